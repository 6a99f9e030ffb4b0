/*
 * Lifecycle base for handlers: init gets the servlet context, and destroy ends its use.
 */
package cn.brarilin.uaf.common.api;

import javax.servlet.ServletContext;

public interface IUAFService {
	void init(ServletContext context);
	
	void destroy();
}
