/*
 * Signals denied access; ExceptionUtil.changeException builds it for FORBIDDEN_ACCESS_ERROR and
 * keeps the service exception as cause.
 */
package cn.brarilin.uaf.common.exception;

public class ForbiddernException extends UAFRemoteException {

	private static final long serialVersionUID = 6981267136514523929L;

	public ForbiddernException(int code, String message) {
		super(code, message);
	}

	public ForbiddernException(int code, String message, Throwable se) {
		super(code, message, se);
	}

}
