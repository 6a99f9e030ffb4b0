/*
 * Keeps the example application's accounts in one static map keyed by user name, and answers
 * password checks, registration, name and email checks and info queries from it. register adds an
 * account; verify and the Register checks read it back. onLogin stores the signed-in user in the
 * HTTP session, where WelcomeServlet reads it back.
 */
package example;

import cn.brarilin.uaf.common.api.IInfoQueryService;
import cn.brarilin.uaf.common.api.IRegisterService;
import cn.brarilin.uaf.common.api.IUniLoginService;
import cn.brarilin.uaf.common.api.IVerifyUserService;
import cn.brarilin.uaf.common.trans.ServiceMeta;
import cn.brarilin.uaf.common.trans.UnifiedUser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The example application's part that the context parameters name, over one in-memory map of
 * users.
 */
public class ExampleUsers implements IUniLoginService, IVerifyUserService, IRegisterService, IInfoQueryService {

	/**
	 * Static, so every instance of this class sees the same accounts. Concurrent, so requests can
	 * read and add without extra locking. The shown code never removes an entry.
	 */
	private static final Map<String, UnifiedUser> USERS = new ConcurrentHashMap<String, UnifiedUser>();

	@Override
	public void init(ServletContext context) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean onLogin(UnifiedUser user, HttpServletRequest request, HttpServletResponse response) {
		// The attribute key "user" must match the one WelcomeServlet reads back.
		request.getSession().setAttribute("user", user);
		return true;
	}

	@Override
	public UnifiedUser verify(String username, String password) {
		UnifiedUser user = USERS.get(username);
		// An unknown name and a wrong password both give null, so the caller can't tell them
		// apart.
		return user != null && user.getPassword().equals(password) ? user : null;
	}

	@Override
	public boolean register(UnifiedUser reUser) {
		// putIfAbsent makes the check and the insert one atomic step. When a name is registered
		// twice, the first call returns true; the second returns false and leaves the stored
		// account unchanged.
		return USERS.putIfAbsent(reUser.getUsername(), reUser) == null;
	}

	@Override
	public boolean checkEmail(String email) {
		// True means the email is free. It reuses getAccount's scan, so the cost grows with the
		// number of accounts.
		return getAccount(email) == null;
	}

	@Override
	public boolean checkUserName(String userName) {
		return !USERS.containsKey(userName);
	}

	@Override
	public String getAccount(String email) {
		// Linear scan over all accounts. email must not be null, since equals is called on it. If
		// two accounts share an email, whichever the iteration meets first is returned.
		for (UnifiedUser user : USERS.values()) {
			if (email.equals(user.getEmail())) {
				return user.getUsername();
			}
		}
		return null;
	}

	@Override
	public ServiceMeta queryServiceMeta() {
		ServiceMeta meta = new ServiceMeta();
		meta.setName("example");
		// The first two arguments are keys into the map that queryServiceData returns. The web app
		// test shows the third argument kept as given.
		meta.addElement("username", "title.username", "link.home");
		meta.addElement("email", "title.email", "link.home");
		return meta;
	}

	@Override
	public Map<String, String> queryServiceData(String username) {
		Map<String, String> data = new HashMap<String, String>();
		UnifiedUser user = USERS.get(username);
		if (user != null) {
			data.put("username", user.getUsername());
			data.put("email", user.getEmail());
		}
		// Titles are added even for an unknown user, so the map is never empty. For jane it holds
		// username, email and the two titles.
		data.put("title.username", "User name");
		data.put("title.email", "Email");
		return data;
	}
}
