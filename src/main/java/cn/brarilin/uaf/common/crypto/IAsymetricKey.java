package cn.brarilin.uaf.common.crypto;

/**
 * 
 * Asymetric encrypt interface
 * 
 */
public interface IAsymetricKey extends IKey {
	/**
	 * sign data.
	 * 
	 * @param data
	 *            input data which will be signed.
	 * @return signature
	 */
	byte[] sign(byte[] data);

	/**
	 * verify data and sign.
	 * 
	 * @param data
	 *            input data.
	 * @param sign
	 *            sign value
	 * @return true if the verification passed.
	 */
	boolean verify(byte[] data, byte[] sign);

}
