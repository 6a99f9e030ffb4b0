/*
 * Handler contract for registering users, checking emails and usernames, and finding accounts by
 * email.
 */
package cn.brarilin.uaf.common.api;

import cn.brarilin.uaf.common.trans.UnifiedUser;

public interface IRegisterService extends IUAFService {
	boolean register(UnifiedUser reUser);
	boolean checkEmail(String email);
	boolean checkUserName(String userName);
	String getAccount(String email);
}
