package cn.vlabs.rest.server.filter;

import cn.vlabs.rest.RestSession;
import cn.vlabs.rest.protocal.Envelope;

import java.lang.reflect.Method;

/**
 * Stand-in for cn.vlabs.rest, which no registry serves: runs before each call; an answer that is
 * not null is given instead of calling the method.
 */
public interface Filter {
	void init(RestContext context);

	Envelope doFilter(Method method, Object[] args, RequestContext context, RestSession session);

	void destroy();
}
