package cn.brarilin.uaf.common.exception;

/**
 * this file define exception codes used in uaf.
 * 
 * 
 */
public class ExceptionCode {

	/**
	 * Only holds constants, so it is never instantiated.
	 */
	private ExceptionCode() {

	}

	// remoteException code
	/**
	 * system internal error - such as uaf server fault.
	 */
	public static final int SYSTEM_INTERNAL_ERROR = 100000;
	/**
	 * the entity exists.
	 */
	public static final int ENTITY_EXIST_ERROR = 100001;
	/**
	 * the entity is not exist.
	 */
	public static final int ENTITY_NOT_EXIST_ERROR = 100002;

	/**
	 * you should first login into a vmt server.
	 */
	public static final int LOGIN_VMT_ERROR = 100003;

	/**
	 * you don't have the authority to access the resource.
	 */
	public static final int FORBIDDEN_ACCESS_ERROR = 100004;

	/**
	 * parameter error.
	 */
	public static final int PARAMETER_ERROR = 100005;

	/**
	 * connect time out with server.
	 */
	public static final int CONNECT_TIME_OUT = 110001;

}
