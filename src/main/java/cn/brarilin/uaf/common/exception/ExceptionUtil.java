package cn.brarilin.uaf.common.exception;

import cn.vlabs.rest.ServiceException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {
	/**
	 * change service exception to uaf exception.
	 * 
	 * @param se
	 *            rest exception.
	 */
	public static UAFRemoteException changeException(ServiceException se) {
		// Only four codes get a specific exception; all other codes, including
		// SYSTEM_INTERNAL_ERROR, fall to default.
		int errorCode = se.getCode();
		UAFRemoteException re = null;
		switch (errorCode) {
		case ExceptionCode.ENTITY_EXIST_ERROR:
			re = new EntityExistException(se.getCode(), se.getMessage(), se);
			break;
		case ExceptionCode.ENTITY_NOT_EXIST_ERROR:
			re = new EntityNotExistException(se.getCode(), se.getMessage(), se);
			break;
		case ExceptionCode.PARAMETER_ERROR:
			re = new ParameterInvalidException(se.getCode(), se.getMessage(), se);
			break;
		case ExceptionCode.FORBIDDEN_ACCESS_ERROR:
			re = new ForbiddernException(se.getCode(), se.getMessage(), se);
			break;
		default:
			// The default replaces the original code and message, which stay reachable only
			// through the cause.
			re = new ConnectTimeOutException(ExceptionCode.CONNECT_TIME_OUT,
					"connect time out to server!", se);
			break;
		}
		return re;
	}

	/**
	 * get stack trace from certain throwable.
	 * 
	 * @param t
	 *            the throwable to get stack trace.
	 * @return the string of stack trace.
	 */
	public static String getStackTrace(Throwable t) {
		// A null throwable gives null, not an empty string.
		if (t == null) {
			return null;
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		sw.flush();
		try {
			// Closing a StringWriter has no effect on its contents, so the IOException is ignored.
			sw.close();
		} catch (IOException e) {
		}
		return sw.toString();
	}
}
