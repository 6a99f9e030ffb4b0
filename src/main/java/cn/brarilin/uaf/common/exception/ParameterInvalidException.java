/*
 * Signals a bad parameter; ExceptionUtil.changeException builds it for PARAMETER_ERROR and keeps
 * the service exception as its cause.
 */
package cn.brarilin.uaf.common.exception;

public class ParameterInvalidException extends UAFRemoteException {

	private static final long serialVersionUID = -2371760848096001319L;

	public ParameterInvalidException(int code, String message) {
		super(code, message);
	}

	public ParameterInvalidException(int code, String message, Throwable se) {
		super(code, message, se);
	}
}
