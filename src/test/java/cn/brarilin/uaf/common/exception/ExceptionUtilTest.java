/*
 * Checks how ExceptionUtil.changeException maps a ServiceException code to a UAFRemoteException
 * subclass, and how getStackTrace treats null and a real throwable.
 */
package cn.brarilin.uaf.common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.vlabs.rest.ServiceException;

import org.junit.Test;

public class ExceptionUtilTest {

	@Test
	public void eachCodeGetsItsException() {
		// Each row pairs a code with the class expected for it; for these four codes the code and
		// message carry over unchanged.
		Object[][] cases = { { ExceptionCode.ENTITY_EXIST_ERROR, EntityExistException.class },
				{ ExceptionCode.ENTITY_NOT_EXIST_ERROR, EntityNotExistException.class },
				{ ExceptionCode.PARAMETER_ERROR, ParameterInvalidException.class },
				{ ExceptionCode.FORBIDDEN_ACCESS_ERROR, ForbiddernException.class } };
		for (Object[] c : cases) {
			UAFRemoteException e = ExceptionUtil.changeException(new ServiceException((Integer) c[0], "m"));
			assertEquals(c[1], e.getClass());
			assertEquals(c[0], e.getCode());
			assertEquals("m", e.getMessage());
		}
		// Internal and login errors both become ConnectTimeOutException with code
		// CONNECT_TIME_OUT, whatever code came in, with the original exception as the cause.
		for (int code : new int[] { ExceptionCode.SYSTEM_INTERNAL_ERROR, ExceptionCode.LOGIN_VMT_ERROR }) {
			ServiceException se = new ServiceException(code, "m");
			UAFRemoteException e = ExceptionUtil.changeException(se);
			assertEquals(ConnectTimeOutException.class, e.getClass());
			assertEquals(ExceptionCode.CONNECT_TIME_OUT, e.getCode());
			assertEquals(se, e.getCause());
		}
	}

	@Test
	public void stackTraceOfThrowable() {
		// null gives null, not an empty string.
		assertNull(ExceptionUtil.getStackTrace(null));
		assertTrue(ExceptionUtil.getStackTrace(new IllegalStateException("broken")).contains("IllegalStateException: broken"));
	}
}
