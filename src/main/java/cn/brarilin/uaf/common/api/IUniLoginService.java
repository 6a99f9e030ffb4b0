package cn.brarilin.uaf.common.api;

import cn.brarilin.uaf.common.trans.UnifiedUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This interface is used to handle login action at the server side of uaf.
 * 
 */
public interface IUniLoginService extends IUAFService {

	/**
	 * After username and password is verified, onLogin will be called to handle
	 * login action.
	 * 
	 * @param user
	 *            the account user.
	 * @param request
	 *            http request.
	 * @param response
	 *            http response.
	 * @return true if the login action is handled ok.
	 */
	boolean onLogin(UnifiedUser user, HttpServletRequest request,
			HttpServletResponse response);
}
