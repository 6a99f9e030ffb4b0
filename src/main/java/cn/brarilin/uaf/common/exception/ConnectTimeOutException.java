/*
 * Remote error that ExceptionUtil.changeException returns, with code CONNECT_TIME_OUT, for any
 * service error code it does not map to another subclass.
 */
package cn.brarilin.uaf.common.exception;

public class ConnectTimeOutException extends UAFRemoteException {

	private static final long serialVersionUID = 6981267136514523929L;

	public ConnectTimeOutException(int code, String message) {
		super(code, message);
	}

	public ConnectTimeOutException(int code, String message, Throwable se) {
		super(code, message, se);
	}
}
