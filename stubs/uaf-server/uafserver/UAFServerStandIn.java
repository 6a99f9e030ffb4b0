package uafserver;

import cn.brarilin.uaf.common.crypto.RSAKey;
import cn.brarilin.uaf.common.exception.ExceptionCode;
import cn.brarilin.uaf.common.trans.PublicKeyEnvelope;
import cn.brarilin.uaf.common.trans.SignedEnvelope;
import cn.brarilin.uaf.common.trans.UnifiedUser;
import cn.brarilin.uaf.common.trans.UserCredentialEnvelope;
import cn.brarilin.uaf.common.util.Base64Util;
import cn.vlabs.rest.ServiceException;
import cn.vlabs.rest.server.annotation.RestMethod;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the UAF server, a sign-in service: one key pair per JVM. As a servlet it serves
 * /getUAFPublicKey and /login?username=U&service=URL, which signs U in without a password and
 * redirects to URL with a one-time ticket; hosted by RestServlet as User, it serves verifyTicket.
 */
public class UAFServerStandIn extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final RSAKey KEY = new RSAKey();
	static {
		KEY.generate();
	}

	private static final Map<String, String> TICKETS = new ConcurrentHashMap<String, String>();

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if ("/uaf/getUAFPublicKey".equals(request.getServletPath())) {
			response.setContentType("text/xml;charset=UTF-8");
			response.getWriter().write(new PublicKeyEnvelope(KEY.getPublicKeyContent()).toString());
			return;
		}
		String ticket = UUID.randomUUID().toString();
		TICKETS.put(ticket, request.getParameter("username"));
		String service = request.getParameter("service");
		response.sendRedirect(service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
	}

	@RestMethod("verifyTicket")
	public String verifyTicket(String ticket) throws ServiceException {
		String username = TICKETS.remove(ticket);
		if (username == null) {
			throw new ServiceException(ExceptionCode.ENTITY_NOT_EXIST_ERROR, "no ticket " + ticket);
		}
		String credential = new UserCredentialEnvelope(new UnifiedUser(username, null, null)).toString();
		return Base64Util.encodeBase64(new SignedEnvelope(credential, KEY).toString());
	}
}
