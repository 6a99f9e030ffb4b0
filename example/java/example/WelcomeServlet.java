/*
 * Answers GET with plain UTF-8 text naming the user that ExampleUsers.onLogin stored in the
 * session, or a fixed line when there is none.
 */
package example;

import cn.brarilin.uaf.common.trans.UnifiedUser;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The example application's welcome page: the name of the signed in user.
 */
public class WelcomeServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// getSession() creates a session when none exists, so a first visit gets an empty session
		// and takes the null branch.
		UnifiedUser user = (UnifiedUser) request.getSession().getAttribute("user");
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().println(user == null ? "Nobody is signed in." : "Welcome, " + user.getUsername());
	}
}
