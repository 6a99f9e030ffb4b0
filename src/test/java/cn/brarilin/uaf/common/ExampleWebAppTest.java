package cn.brarilin.uaf.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.brarilin.uaf.common.exception.ConnectTimeOutException;
import cn.brarilin.uaf.common.exception.EntityNotExistException;
import cn.brarilin.uaf.common.exception.ExceptionCode;
import cn.brarilin.uaf.common.trans.SignedEnvelope;
import cn.brarilin.uaf.common.trans.UserCredentialEnvelope;
import cn.brarilin.uaf.common.util.Base64Util;

import java.net.InetSocketAddress;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example web application as Jetty hosts it, with the UAF server stand-in.
 */
public class ExampleWebAppTest {
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext webapp = new WebAppContext("example/webapp", "/");
		server.setHandler(webapp);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// the servlet reads uafurl when it first serves
		webapp.getInitParams().put("uafurl", base + "/uaf");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static GetMethod get(HttpClient browser, String url, boolean follow) throws Exception {
		GetMethod get = new GetMethod(url);
		get.setFollowRedirects(follow);
		browser.executeMethod(get);
		return get;
	}

	private static String signIn(String username, String terminateURL) throws Exception {
		String service = base + "/login?terminateURL=" + URLEncoder.encode(terminateURL, "UTF-8");
		return base + "/uaf/login?username=" + username + "&service=" + URLEncoder.encode(service, "UTF-8");
	}

	private static String location(GetMethod get) {
		return get.getResponseHeader("Location").getValue();
	}

	@Test
	public void usersSignInOneAfterTheOther() throws Exception {
		HttpClient browser = new HttpClient();
		for (String username : new String[] { "alice", "bob" }) {
			assertEquals("Welcome, " + username, get(browser, signIn(username, "/welcome"), true).getResponseBodyAsString().trim());
		}
	}

	@Test
	public void unknownTicketSignsNobodyIn() throws Exception {
		HttpClient browser = new HttpClient();
		assertEquals("", get(browser, base + "/login?ticket=unknown&terminateURL=/welcome", true).getResponseBodyAsString());
		assertEquals("Nobody is signed in.", get(browser, base + "/welcome", true).getResponseBodyAsString().trim());
	}

	@Test
	public void portalTerminateURLIsRedirectedTo() throws Exception {
		HttpClient browser = new HttpClient();
		String ticketURL = location(get(browser, signIn("carol", "http://portal-one.example/home"), false));
		GetMethod login = get(browser, ticketURL, false);
		assertEquals(302, login.getStatusCode());
		assertEquals("http://portal-one.example/home", location(login));
	}

	@Test
	public void remoteServiceGivesCredentialOrException() throws Exception {
		String ticketURL = location(get(new HttpClient(), signIn("dave", "/welcome"), false));
		Object[] ticket = { ticketURL.substring(ticketURL.indexOf("ticket=") + 7) };
		RemoteServiceConnection uaf = new RemoteServiceConnection(base + "/uaf");
		String signed = Base64Util.decodeBase64((String) uaf.sendService("User.verifyTicket", ticket));
		String credential = SignedEnvelope.valueOf(signed).getContent();
		assertEquals("dave", UserCredentialEnvelope.valueOf(credential).getUser().getUsername());
		try {
			uaf.sendService("User.verifyTicket", ticket);
			fail("a used ticket");
		} catch (EntityNotExistException expected) {
		}
		try {
			new RemoteServiceConnection("http://127.0.0.1:1").sendService("User.verifyTicket", ticket);
			fail("nothing listens");
		} catch (ConnectTimeOutException e) {
			assertEquals(ExceptionCode.CONNECT_TIME_OUT, e.getCode());
		}
	}
}
