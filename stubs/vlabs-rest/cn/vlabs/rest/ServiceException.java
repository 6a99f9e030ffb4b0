package cn.vlabs.rest;

/**
 * Stand-in for cn.vlabs.rest, which no registry serves: an error answer of a service, with its
 * code.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	private int code;

	public ServiceException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
