/*
 * Posts one non-ASCII parameter with EncodablePostMethod in GBK to a JDK HttpServer on a free
 * port, and compares the raw request body.
 */
package cn.brarilin.uaf.common.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class EncodablePostMethodTest {

	@Test
	public void parametersReachTheServerInTheGivenCharset() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		StringBuilder body = new StringBuilder();
		server.createContext("/", exchange -> {
			// ISO-8859-1 maps each byte to one char, so the body keeps the exact bytes that were
			// sent.
			body.append(new String(IOUtils.toByteArray(exchange.getRequestBody()), "ISO-8859-1"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			EncodablePostMethod post = new EncodablePostMethod("http://127.0.0.1:" + server.getAddress().getPort() + "/", "GBK");
			post.addParameter("name", "统一认证");
			new HttpClient().executeMethod(post);
			// The expected body is the GBK percent-encoding, so a body encoded in UTF-8 would not
			// match.
			assertEquals("name=" + URLEncoder.encode("统一认证", "GBK"), body.toString());
		} finally {
			server.stop(0);
		}
	}
}
