/*
 * Adapts a pluggable user-verification handler to one rest operation. init loads the class named
 * by uafVerifyClass and calls its init. handleVerify forwards the username and password to that
 * handler, and destroy releases it.
 */
package cn.brarilin.uaf.common.http.rest;

import cn.brarilin.uaf.common.api.IVerifyUserService;
import cn.brarilin.uaf.common.trans.UnifiedUser;
import cn.vlabs.rest.ServiceException;
import cn.vlabs.rest.server.annotation.Destroy;
import cn.vlabs.rest.server.annotation.Init;
import cn.vlabs.rest.server.annotation.RestMethod;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public class RestVerifyServiceImpl {

	private static final Logger log = Logger
			.getLogger(RestVerifyServiceImpl.class);

	private IVerifyUserService verifyService;

	@Init
	public void init(ServletContext context) {
		try {
			String className = context
					.getInitParameter("uafVerifyClass");
			log.info("Init verify handle by " + className);
			// Any failure here is only logged, so verifyService stays null, and handleVerify needs
			// a successful init.
			verifyService = (IVerifyUserService) Class.forName(className)
					.newInstance();
			verifyService.init(context);
		} catch (Exception e) {
			log.error("verify user init error: " + e.getLocalizedMessage());
		}
	}

	@RestMethod("verifyUser")
	public UnifiedUser handleVerify(String username, String passwd)
			throws ServiceException {
		log.info("verify handle begin!");
		UnifiedUser ret = verifyService.verify(username, passwd);
		log.info("verify handle end!");
		return ret;
	}

	@Destroy
	public void destroy() {
		// Skips cleanup when init never produced a handler.
		if (verifyService != null) {
			verifyService.destroy();
		}
	}
}
