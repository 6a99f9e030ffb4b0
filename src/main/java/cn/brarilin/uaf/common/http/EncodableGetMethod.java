package cn.brarilin.uaf.common.http;

import org.apache.commons.httpclient.methods.GetMethod;

/**
 * The EncodableGetMethod is an implementation of {@link HttpMethod} that is
 * specifically a <tt>GET</tt> and can return a character set.
 */
public class EncodableGetMethod extends GetMethod {

	/**
	 * char set
	 */
	private String encode;

	/**
	 * Constructor
	 * 
	 * @param uri
	 *            The <tt>GET</tt> method's URL
	 * @param encode
	 *            the request char set
	 */
	public EncodableGetMethod(String uri, String encode) {

		super(uri);

		this.encode = encode;
	}

	/**
	 * encode
	 */
	@Override
	public String getRequestCharSet() {
		// Overrides the charset that HttpClient uses to encode the request, for example for the
		// query string.
		return this.encode;
	}
}
