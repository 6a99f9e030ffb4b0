package cn.brarilin.uaf.common.exception;

/**
 * define user authentication error code. when user access a service, this
 * proxy may occur error. this class define a common error code for uaf an
 * temporary proxy login.
 * 
 */
public class ErrorCode {
	/**
	 * wrong proxy.
	 */
	public static final int WRONG_PROXY = 401;

	/**
	 * access forbidden.
	 */
	public static final int ACCESS_FORBIDDEN = 403;

	/**
	 * if target login server not a vlab, You should first login into a vlab
	 * server.
	 */
	public static final int NOT_LOGIN = 402;

	/**
	 * These values are separate from the 100000-range codes in ExceptionCode and are not used by
	 * ExceptionUtil.
	 */
	public static final int USER_EXIST = 404;

	public static final int USER_NOT_FOUND = 405;
}
