package cn.vlabs.rest.server;

import cn.vlabs.rest.protocal.Envelope;

/**
 * Stand-in for cn.vlabs.rest, which no registry serves: answers that filters give.
 */
public class Predefined {
	public static final Envelope AUTHORIZE_FAILED = new Envelope(403, "authorize failed");
}
