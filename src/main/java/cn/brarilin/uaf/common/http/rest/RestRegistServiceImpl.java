/*
 * Adapts a pluggable registration handler to rest operations. init loads the class named by the
 * uafRegisterClass context parameter and calls its init. Each operation then forwards its single
 * argument to that handler between begin and end log lines. Every operation needs init to have
 * succeeded first.
 */
package cn.brarilin.uaf.common.http.rest;

import cn.brarilin.uaf.common.api.IRegisterService;
import cn.brarilin.uaf.common.trans.UnifiedUser;
import cn.vlabs.rest.ServiceException;
import cn.vlabs.rest.server.annotation.Init;
import cn.vlabs.rest.server.annotation.RestMethod;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

/**
 * implementation of register rest services. it get register handle by the param:{uafRegisterClass}
 * 
 *
 */
public class RestRegistServiceImpl {
	private static final Logger log = Logger.getLogger(RestRegistServiceImpl.class);
	
	private IRegisterService iRegisterService;
	
	@Init
	public void init(ServletContext context) {
		try {
			String className = context
					.getInitParameter("uafRegisterClass");
			log.info("Init regist handle by " + className);
			// Reflection needs a public no-arg constructor; a missing parameter, unknown class,
			// wrong type or init error is only logged and leaves iRegisterService null.
			iRegisterService = (IRegisterService) Class.forName(className)
					.newInstance();
			iRegisterService.init(context);
		} catch (Exception e) {
			log.error("regist info init error: " + e.getLocalizedMessage());
		}
	}
	
	@RestMethod("regist")
	public Boolean regist(UnifiedUser reUser) throws ServiceException{
		log.info("regist handle begin!");
		boolean ret = iRegisterService.register(reUser);
		log.info("regist handle end!");
		// The primitive result is boxed into a Boolean on return.
		return ret;
	}
	
	@RestMethod("checkEmail")
	public Boolean checkEmail(String email) throws ServiceException {
		log.info("checkEmail handle begin!");
		boolean ret = iRegisterService.checkEmail(email);
		log.info("checkEmail handle end!");
		return ret;
	}

	@RestMethod("checkUserName")
	public Boolean checkUserName(String userName) throws ServiceException {
		log.info("checkUserName handle begin!");
		boolean ret = iRegisterService.checkUserName(userName);
		log.info("checkUserName handle end!");
		return ret;
	}
	
	@RestMethod("getAccount")
	public String getAccount(String email) throws ServiceException {
		log.info("getAccount handle begin!");
		// Returns whatever the handler gives for the email, null included.
		String ret = iRegisterService.getAccount(email);
		log.info("getAccount handle end!");
		return ret;
	}
	
}
