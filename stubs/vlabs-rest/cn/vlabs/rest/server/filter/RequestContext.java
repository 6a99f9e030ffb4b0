package cn.vlabs.rest.server.filter;

/**
 * Stand-in for cn.vlabs.rest, which no registry serves: the request of a call.
 */
public interface RequestContext {
	String getRemoteAddr();
}
