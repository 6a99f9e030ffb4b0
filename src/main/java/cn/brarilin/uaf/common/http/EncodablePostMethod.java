package cn.brarilin.uaf.common.http;

import org.apache.commons.httpclient.methods.PostMethod;

/**
 * The EncodablePostMethod is an implementation of {@link HttpMethod} that is
 * specifically a <tt>POST</tt> and can return a character set.
 */
public class EncodablePostMethod extends PostMethod {

	/**
	 * char set.
	 */
	private String encode;

	/**
	 * Constructor
	 * 
	 * @param uri
	 *            The <tt>POST</tt> method's URL
	 * @param encode
	 *            the request char set
	 */
	public EncodablePostMethod(String uri, String encode) {
		super(uri);

		this.encode = encode;
	}

	/**
	 * encode
	 */
	@Override
	public String getRequestCharSet() {
		// Overrides the charset that HttpClient uses to encode the request body and parameters.
		return this.encode;
	}
}
