package cn.brarilin.uaf.common.util;

import cn.brarilin.uaf.common.http.EncodableGetMethod;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.log4j.Logger;

public class UAFUtil {
	private static final Logger log = Logger.getLogger(UAFUtil.class);

	/**
	 * get the public key text of uaf.
	 * 
	 * @param url
	 *            the address of the public key.
	 * @return the body of the answer, null on failure.
	 */
	public static String getPublicKey(String url) {
		EncodableGetMethod method = new EncodableGetMethod(url, "UTF-8");
		try {
			// Any status but 200 is logged and gives null, as an I/O error does. Callers must
			// handle null.
			if (new HttpClient().executeMethod(method) == HttpStatus.SC_OK) {
				// The body is read here, before releaseConnection in finally frees the connection
				// on every path.
				return method.getResponseBodyAsString();
			}
			log.error("get public key failed: " + method.getStatusLine());
		} catch (IOException e) {
			log.error("get public key failed: " + e.getMessage());
		} finally {
			method.releaseConnection();
		}
		return null;
	}
}
