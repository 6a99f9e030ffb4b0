package cn.vlabs.rest.server.filter;

/**
 * Stand-in for cn.vlabs.rest, which no registry serves: the hosting servlet, as filters see it.
 */
public interface RestContext {
	String getParameter(String name);

	String getRealPath(String path);
}
