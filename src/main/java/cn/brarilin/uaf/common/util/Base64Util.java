/*
 * Converts strings to and from Base64, reading the plain text as UTF-8 on both sides.
 */
package cn.brarilin.uaf.common.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class Base64Util {

	public static String encodeBase64(String content) {
		try {
			return new String(Base64.encodeBase64(content.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("Unable encode to base64 content.", e);
		}
	}
	
	public static String decodeBase64(String content) {
		try {
			// The input is read in the platform default charset, which covers Base64's ASCII
			// alphabet; only the decoded bytes are read as UTF-8.
			return new String(Base64.decodeBase64(content.getBytes()), "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("Unable decode base64 from conent", e);
		} 
	}
}
