/*
 * Starts the example web application in an embedded Jetty on a free loopback port, with the
 * sign-in service under /uaf. It drives the app over HTTP both as a browser and as a remote
 * client. Sign-in tests follow the redirect from /uaf/login, which issues a ticket, to the
 * application's /login, which redeems it; service tests send calls through
 * RemoteServiceConnection. All tests share one server and one static user map, so accounts
 * registered in one test persist into the others, and each test uses different names.
 */
package cn.brarilin.uaf.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import cn.brarilin.uaf.common.exception.ConnectTimeOutException;
import cn.brarilin.uaf.common.exception.EntityNotExistException;
import cn.brarilin.uaf.common.exception.ExceptionCode;
import cn.brarilin.uaf.common.exception.UAFRemoteException;
import cn.brarilin.uaf.common.http.rest.filter.APIFilter;
import cn.brarilin.uaf.common.trans.ElementMeta;
import cn.brarilin.uaf.common.trans.ServiceMeta;
import cn.brarilin.uaf.common.trans.SignedEnvelope;
import cn.brarilin.uaf.common.trans.UnifiedUser;
import cn.brarilin.uaf.common.trans.UserCredentialEnvelope;
import cn.brarilin.uaf.common.util.Base64Util;
import cn.vlabs.rest.server.Predefined;
import cn.vlabs.rest.server.RestServlet;
import cn.vlabs.rest.server.filter.RestContext;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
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
	private static RemoteServiceConnection app;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the operating system pick a free port; the real one is read back after
		// start().
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext webapp = new WebAppContext("example/webapp", "/");
		// An extra RestServlet at /closed hosts only Verify behind APIFilter, with an ipconfig
		// file that does not exist. The last test uses it to show that such a filter refuses every
		// caller.
		ServletHolder closed = webapp.addServlet(RestServlet.class, "/closed/uafServices");
		closed.setInitParameter("services", "Verify=cn.brarilin.uaf.common.http.rest.RestVerifyServiceImpl");
		closed.setInitParameter("filters", APIFilter.class.getName());
		closed.setInitParameter("ipconfig", "/WEB-INF/conf/missing.properties");
		server.setHandler(webapp);
		server.start();
		// Valid only after start(); before that the connector has no local port.
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// the servlet reads uafurl when it first serves
		webapp.getInitParams().put("uafurl", base + "/uaf");
		// Shared client for the Register, Verify and InfoQuery calls used by several tests.
		app = new RemoteServiceConnection(base);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Each test reuses one HttpClient, whose state keeps cookies, so the session set during
	 * sign-in is sent again to /welcome. Passing follow=false stops at a 302 so the test can read
	 * its Location header.
	 */
	private static GetMethod get(HttpClient browser, String url, boolean follow) throws Exception {
		GetMethod get = new GetMethod(url);
		get.setFollowRedirects(follow);
		browser.executeMethod(get);
		return get;
	}

	/**
	 * The service URL points back to the application's /login with terminateURL, and is encoded
	 * once more so its own query survives as one parameter. For alice and /welcome:
	 * base/uaf/login?username=alice&service= followed by the encoded
	 * base/login?terminateURL=%2Fwelcome.
	 */
	private static String signIn(String username, String terminateURL) throws Exception {
		String service = base + "/login?terminateURL=" + URLEncoder.encode(terminateURL, "UTF-8");
		return base + "/uaf/login?username=" + username + "&service=" + URLEncoder.encode(service, "UTF-8");
	}

	private static String location(GetMethod get) {
		// Throws NullPointerException when the answer has no Location header, which fails the
		// test.
		return get.getResponseHeader("Location").getValue();
	}

	@Test
	public void usersSignInOneAfterTheOther() throws Exception {
		HttpClient browser = new HttpClient();
		for (String username : new String[] { "alice", "bob" }) {
			// The second sign-in in the same session must replace the first user, so the welcome
			// line changes from alice to bob.
			assertEquals("Welcome, " + username, get(browser, signIn(username, "/welcome"), true).getResponseBodyAsString().trim());
		}
	}

	@Test
	public void unknownTicketSignsNobodyIn() throws Exception {
		HttpClient browser = new HttpClient();
		// An unknown ticket ends in an empty body and leaves the session without a user.
		assertEquals("", get(browser, base + "/login?ticket=unknown&terminateURL=/welcome", true).getResponseBodyAsString());
		assertEquals("Nobody is signed in.", get(browser, base + "/welcome", true).getResponseBodyAsString().trim());
	}

	@Test
	public void portalTerminateURLIsRedirectedTo() throws Exception {
		HttpClient browser = new HttpClient();
		// Stops at the sign-in service's redirect, whose Location carries the fresh ticket for
		// /login.
		String ticketURL = location(get(browser, signIn("carol", "http://portal-one.example/home"), false));
		GetMethod login = get(browser, ticketURL, false);
		// An absolute terminateURL outside the application is answered with a 302 to it, not with
		// a forward.
		assertEquals(302, login.getStatusCode());
		assertEquals("http://portal-one.example/home", location(login));
	}

	@Test
	public void onlyPublicPathsAreForwardedTo() throws Exception {
		HttpClient browser = new HttpClient();
		// A path under WEB-INF and a missing terminateURL both get 400 instead of a forward.
		assertEquals(400, get(browser, signIn("erin", "/WEB-INF/web.xml"), true).getStatusCode());
		String noTerminateURL = base + "/uaf/login?username=erin&service=" + URLEncoder.encode(base + "/login", "UTF-8");
		assertEquals(400, get(browser, noTerminateURL, true).getStatusCode());
	}

	@Test
	public void remoteServiceGivesCredentialOrException() throws Exception {
		String ticketURL = location(get(new HttpClient(), signIn("dave", "/welcome"), false));
		// The ticket is everything after "ticket=" (7 characters), since it comes last in the
		// Location.
		Object[] ticket = { ticketURL.substring(ticketURL.indexOf("ticket=") + 7) };
		RemoteServiceConnection uaf = new RemoteServiceConnection(base + "/uaf");
		// The answer is Base64 of a SignedEnvelope's XML, whose content is a
		// UserCredentialEnvelope's XML. The signature is not checked here.
		String signed = Base64Util.decodeBase64((String) uaf.sendService("User.verifyTicket", ticket));
		String credential = SignedEnvelope.valueOf(signed).getContent();
		assertEquals("dave", UserCredentialEnvelope.valueOf(credential).getUser().getUsername());
		try {
			// Tickets are single-use: redeeming the same ticket a second time must fail with
			// EntityNotExistException.
			uaf.sendService("User.verifyTicket", ticket);
			fail("a used ticket");
		} catch (EntityNotExistException expected) {
		}
		try {
			// Nothing listens on loopback port 1, so the failed exchange must surface as
			// ConnectTimeOutException with code CONNECT_TIME_OUT.
			new RemoteServiceConnection("http://127.0.0.1:1").sendService("User.verifyTicket", ticket);
			fail("nothing listens");
		} catch (ConnectTimeOutException e) {
			assertEquals(ExceptionCode.CONNECT_TIME_OUT, e.getCode());
		}
	}

	@Test
	public void registeredUserVerifiesWithRightPasswordOnly() throws Exception {
		// frank stays in the shared user map for the rest of the run.
		app.sendService("Register.regist", new UnifiedUser("frank", "secret", "frank@example.org"));
		assertEquals("frank", ((UnifiedUser) app.sendService("Verify.verifyUser", new Object[] { "frank", "secret" })).getUsername());
		// A wrong password gives a null result rather than an exception.
		assertNull(app.sendService("Verify.verifyUser", new Object[] { "frank", "wrong" }));
	}

	@Test
	public void registrationRefusesTakenNames() throws Exception {
		assertEquals(true, app.sendService("Register.regist", new UnifiedUser("gina", "pw", "gina@example.org")));
		assertEquals(true, app.sendService("Register.regist", new UnifiedUser("hugo", "pw", "hugo@example.org")));
		// Registering gina again fails with false even with another password and email; the first
		// account stays.
		assertEquals(false, app.sendService("Register.regist", new UnifiedUser("gina", "other", "other@example.org")));
		assertEquals(false, app.sendService("Register.checkUserName", "gina"));
		assertEquals(true, app.sendService("Register.checkUserName", "ivan"));
		// checkEmail is true only for an email that no account has, and hugo's is taken.
		assertEquals(false, app.sendService("Register.checkEmail", "hugo@example.org"));
		assertEquals(true, app.sendService("Register.checkEmail", "ivan@example.org"));
		assertEquals("hugo", app.sendService("Register.getAccount", "hugo@example.org"));
		assertNull(app.sendService("Register.getAccount", "ivan@example.org"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void serviceDataFillsTheMeta() throws Exception {
		app.sendService("Register.regist", new UnifiedUser("jane", "pw", "jane@example.org"));
		// new Object[0] means a call with no arguments.
		ServiceMeta meta = (ServiceMeta) app.sendService("InfoQuery.metaQuery", new Object[0]);
		// injectData fills each element from the data map: element 0 takes its info from key
		// username and its title from title.username, while its link keeps the literal value.
		meta.injectData((Map<String, String>) app.sendService("InfoQuery.dataQuery", "jane"));
		List<ElementMeta> elements = meta.getElementList();
		assertEquals("jane", elements.get(0).getInfo());
		assertEquals("User name", elements.get(0).getTitle());
		assertEquals("link.home", elements.get(0).getLink());
		assertEquals("jane@example.org", elements.get(1).getInfo());
	}

	@Test
	public void apiFilterLetsListedAndOwnAddressesThrough() throws Exception {
		APIFilter filter = new APIFilter();
		filter.init(new RestContext() {
			public String getParameter(String name) {
				return null;
			}

			public String getRealPath(String path) {
				return "example/webapp" + path;
			}
		});
		assertNull(filter.doFilter(null, null, () -> "192.0.2.10", null));
		assertNull(filter.doFilter(null, null, () -> "127.0.0.1", null));
		assertSame(Predefined.AUTHORIZE_FAILED, filter.doFilter(null, null, () -> "198.51.100.7", null));
		try {
			// The /closed servlet's ipconfig names a missing file, so even the loopback caller is
			// refused. The refusal arrives as the cause of the UAFRemoteException.
			new RemoteServiceConnection(base + "/closed").sendService("Verify.verifyUser", new Object[] { "frank", "secret" });
			fail("a missing address file lets nobody through");
		} catch (UAFRemoteException e) {
			assertEquals(Predefined.AUTHORIZE_FAILED.getMessage(), e.getCause().getMessage());
		}
	}
}
