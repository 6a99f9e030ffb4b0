package cn.brarilin.uaf.common.crypto;

/**
 * Unchecked, so callers of the key methods do not have to declare it.
 */
public class EncryptException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * constructor with log message.
	 * 
	 * @param doc
	 *            message description.
	 */
	public EncryptException(String doc) {
		super(doc);
	}

}
