package cn.brarilin.uaf.common.exception;

/**
 * base of the exceptions of a remote uaf call, with the error code of ExceptionCode.
 */
public class UAFRemoteException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the constructors, so callers can branch on it rather than on the message text.
	 */
	private int code;

	public UAFRemoteException(int code, String message) {
		super(message);
		this.code = code;
	}

	public UAFRemoteException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
