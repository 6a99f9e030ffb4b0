/*
 * Completes a single sign-on login. A ticket from the request is sent to the remote UAF service
 * for a signed credential, which is checked against the service's public key. The user inside is
 * handed to a pluggable login service. The key is fetched once over HTTP, written under
 * WEB-INF/conf, read back and kept in a static field shared by all instances. If the login service
 * lets the request continue, the client is sent to terminateURL: redirected to an allowed portal
 * host, forwarded to a valid in-application path, or given 400. init must run first to create the
 * login service and read the UAF base URL.
 */
package cn.brarilin.uaf.common.http.servlet;

import cn.brarilin.uaf.common.RemoteServiceConnection;
import cn.brarilin.uaf.common.api.IUniLoginService;
import cn.brarilin.uaf.common.crypto.KeyFile;
import cn.brarilin.uaf.common.crypto.RSAKey;
import cn.brarilin.uaf.common.exception.UAFRemoteException;
import cn.brarilin.uaf.common.trans.PublicKeyEnvelope;
import cn.brarilin.uaf.common.trans.SignedEnvelope;
import cn.brarilin.uaf.common.trans.UnifiedUser;
import cn.brarilin.uaf.common.trans.UserCredentialEnvelope;
import cn.brarilin.uaf.common.util.Base64Util;
import cn.brarilin.uaf.common.util.StringUtil;
import cn.brarilin.uaf.common.util.UAFUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class UnifyUAFServlet extends HttpServlet{

	private static Logger log=Logger.getLogger(UnifyUAFServlet.class);
	
	/**
	 * Guarded by the class lock in getUnifiedUser, it stays null until a key file has been read
	 * and parsed, so a failed fetch is retried on the next request.
	 */
	private static RSAKey umtKey = null;
	/**
	 * Set by downloadUMTKey; loadUMTKeyFromLocal reads it, so the two are always called in that
	 * order.
	 */
	private String keyPath;
	private String uafurl;
	private IUniLoginService loginService;
	
	@Override
	public void destroy(){
		super.destroy();
		if(loginService != null){
			loginService.destroy();
		}
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		log.info("登录来了");
		handleLogin(request,response);
		log.info("处理登录完成");
	}
	
	private void handleLogin(HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException {
		UnifiedUser uniUser = getUnifiedUser(request,response);
		if(uniUser != null){
			// When onLogin returns false, this servlet writes nothing further to the response.
			boolean iscontinue = loginService.onLogin(uniUser, request, response);
			if(iscontinue){
				// 登录之后的跳转地址
				String terminateURL=request.getParameter("terminateURL");
				// Only hosts accepted by isPortalURL get a browser redirect; any other target must
				// pass localPath and is forwarded inside this web application.
				if(isPortalURL(terminateURL)){
					log.info("kyzx terminateUrl");
					response.sendRedirect(terminateURL);
				}else{
					String path = localPath(terminateURL);
					RequestDispatcher rd = path == null ? null : request.getServletContext().getRequestDispatcher(path);
					// A missing terminateURL, a path refused by localPath, and a path the
					// container cannot dispatch all end in 400.
					if(rd == null){
						response.sendError(HttpServletResponse.SC_BAD_REQUEST);
					}else{
						rd.forward(request,response);
					}
				}
			}
		}else{
			// No response is written here when no user was obtained.
			log.error("Get Unified User failed!");
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		this.doGet(request, response);
	}

	private static boolean isPortalURL(String url) {
		if (url == null) {
			return false;
		}
		String host;
		try {
			host = new URI(url).getHost();
		} catch (URISyntaxException e) {
			return false;
		}
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.ENGLISH);
		if ("10.10.1.29".equals(host)) {
			return true;
		}
		for (String domain : new String[]{"portal-one.example", "portal-two.example"}) {
			// The leading dot keeps a host such as xportal-one.example from matching
			// portal-one.example.
			if (host.equals(domain) || host.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}

	// 站内跳转地址须是规范的绝对路径, 且不在WEB-INF、META-INF之下, 否则为null
	private static String localPath(String url) {
		if (url == null) {
			return null;
		}
		try {
			URI uri = new URI(url);
			String path = uri.getRawPath();
			// Comparing the raw path with the decoded, normalized one refuses dot segments such as
			// /a/../WEB-INF/x and also any percent-encoded path such as /docs%20x.
			if (uri.getScheme() != null || uri.getRawAuthority() != null || !path.startsWith("/")
					|| !path.equals(uri.normalize().getPath())) {
				return null;
			}
			// Path parameters after ; are removed and a slash is appended before the
			// case-insensitive prefix test. For example, /web-inf;x=1/a becomes /WEB-INF/A/, and a
			// bare /WEB-INF becomes /WEB-INF/, so both are refused.
			String dir = (path.replaceAll(";[^/]*", "") + "/").toUpperCase(Locale.ENGLISH);
			return dir.startsWith("/WEB-INF/") || dir.startsWith("/META-INF/") ? null : url;
		} catch (URISyntaxException e) {
			return null;
		}
	}

	private void downloadUMTKey(HttpServletRequest request) {
		String publicKeyUrl = uafurl+"/getUAFPublicKey";
		String umtPublicKeyContent = UAFUtil.getPublicKey(publicKeyUrl);
		try {
			// A failed write is only logged; loadUMTKeyFromLocal then reads whatever file is
			// already at this path.
			keyPath = getServletContext().getRealPath("/")+"/WEB-INF/conf/umtpublickey.txt";
			FileUtils.writeStringToFile(new File(keyPath), umtPublicKeyContent);
		} catch (IOException e) {
			log.error("failed:write umtpublickey to file("+keyPath+")", e);
		}
	}

	private void loadUMTKeyFromLocal(HttpServletRequest request) {
		// If the file is absent, umtKey stays null; a read failure becomes an unchecked exception
		// that leaves the request.
		if (new File(keyPath).exists()) {
			KeyFile keyFile = new KeyFile();
			try {
				umtKey = keyFile.loadFromPublicKeyContent(PublicKeyEnvelope.valueOf(FileUtils.readFileToString(new File(keyPath))).getPublicKey());
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("");
			}
		}
	}

	@SuppressWarnings("deprecation")
	private UnifiedUser getUnifiedUser(HttpServletRequest request, HttpServletResponse response) {
		// Starts empty rather than null, so a missing ticket or a failed remote call reaches the
		// emptiness check below.
		String signedCredential="";
		String ticket = request.getParameter("ticket");
		if(ticket!=null && !"".equals(ticket)) {
			try{
				log.info("remote ticket request");
				RemoteServiceConnection remoteCon = new RemoteServiceConnection(uafurl);
				signedCredential = remoteCon.sendService("User.verifyTicket", new Object[]{ticket}).toString();
			} catch (UAFRemoteException e) {
				log.error("remote call failed: "+e.getMessage());
			} 

		}
		// Only one request at a time can fetch and parse the key; later requests find umtKey set
		// and skip this block. The key is obtained even when no ticket was given.
		synchronized (UnifyUAFServlet.class) {
			if (umtKey == null) {
				downloadUMTKey(request);
				loadUMTKeyFromLocal(request);
			}
		}
		if (umtKey != null){
			if (StringUtil.isNotEmpty(signedCredential)) {
				// The remote result is Base64 text; decoded, it is a signed envelope whose
				// signature must match umtKey before its content is parsed as a user credential.
				signedCredential = Base64Util.decodeBase64(signedCredential);
				SignedEnvelope signedData = SignedEnvelope.valueOf(signedCredential);
				if (signedData.verify(umtKey)) {
					String content = signedData.getContent();
					UserCredentialEnvelope uce = UserCredentialEnvelope.valueOf(content);
					return uce.getUser();
				} else {
					log.error("UAF credential verify failed.");
				}
			} else {
				log.error("signedCredential is empty");
			}
		}
		return null;
	}
	
	@Override
	public void init() throws ServletException{
		// The named class needs a public no-arg constructor; any failure to load or initialise it
		// aborts servlet startup. A missing parameter is only logged, and loginService then stays
		// null.
		String login=getServletContext().getInitParameter("uafLoginClass");
		if(login!=null){
			try{
				loginService = (IUniLoginService)Class.forName(login).newInstance();
				loginService.init(getServletContext());
			}catch(Exception e){
				log.error(e.getMessage());
				throw new ServletException(e);
			}
		}else{
			log.error("Init parameter login is not init!");
		}
		// A missing uafurl is only logged; the value is later joined into the key download URL and
		// passed to the ticket call.
		uafurl=getServletContext().getInitParameter("uafurl");
		if(uafurl==null)
		{
			log.error("The base UAF url is request!");
		}
	}
}
