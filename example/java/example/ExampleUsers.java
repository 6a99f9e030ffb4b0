package example;

import cn.brarilin.uaf.common.api.IUniLoginService;
import cn.brarilin.uaf.common.trans.UnifiedUser;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The example application's part that the context parameters name.
 */
public class ExampleUsers implements IUniLoginService {

	@Override
	public void init(ServletContext context) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean onLogin(UnifiedUser user, HttpServletRequest request, HttpServletResponse response) {
		request.getSession().setAttribute("user", user);
		return true;
	}
}
