package cn.vlabs.rest.protocal;

import com.thoughtworks.xstream.XStream;

/**
 * Stand-in for cn.vlabs.rest, which no registry serves: the answer to a call, a result or an
 * error code (not 0) with its message. XSTREAM writes and reads calls and answers.
 */
public class Envelope {
	public static final XStream XSTREAM = new XStream();
	static {
		XSTREAM.allowTypesByWildcard(new String[] { "cn.**" });
	}

	private Object result;
	private int errorCode;
	private String message;

	public Envelope(Object result) {
		this.result = result;
	}

	public Envelope(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public boolean isError() {
		return errorCode != 0;
	}

	public Object getResult() {
		return result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}
}
