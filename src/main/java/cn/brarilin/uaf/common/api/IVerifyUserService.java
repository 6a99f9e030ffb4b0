package cn.brarilin.uaf.common.api;

import cn.brarilin.uaf.common.trans.UnifiedUser;

/**
 * A pluggable service that checks a username and password and returns the user's details.
 */
public interface IVerifyUserService extends IUAFService {

	/**
	 * verify the username and password.
	 * 
	 * @param username
	 *            username.
	 * @param password
	 *            password.
	 * @return user info if verify successfully.
	 */
	UnifiedUser verify(String username, String password);
}
