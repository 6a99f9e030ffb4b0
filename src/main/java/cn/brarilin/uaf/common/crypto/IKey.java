package cn.brarilin.uaf.common.crypto;

import java.util.Date;

/**
 * Common operations of a key: encrypt, decrypt, creation time and key generation.
 */
public interface IKey {
	/**
	 * encrypt data.
	 * 
	 * @param data
	 *            raw data
	 * @return enctrypt data
	 */
	byte[] encrypt(byte[] data);

	/**
	 * decrypt data.
	 * 
	 * @param data
	 *            encrypted data
	 * @return raw data
	 */
	byte[] decrypt(byte[] data);

	/**
	 * get key create time.
	 * 
	 * @return key create time
	 */
	Date getCreateTime();

	/**
	 * generate key data.
	 */
	void generate();
}
