/*
 * Adapts a pluggable info-query handler to rest operations. init loads the class named by the
 * uafInfoQueryClass context parameter and initializes it. metaQuery and dataQuery forward to that
 * handler between begin and end log lines, and destroy releases it. Both queries need init to have
 * succeeded first.
 */
package cn.brarilin.uaf.common.http.rest;

import cn.brarilin.uaf.common.api.IInfoQueryService;
import cn.brarilin.uaf.common.trans.ServiceMeta;
import cn.vlabs.rest.ServiceException;
import cn.vlabs.rest.server.annotation.Destroy;
import cn.vlabs.rest.server.annotation.Init;
import cn.vlabs.rest.server.annotation.RestMethod;

import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public class RestInfoQueryServiceImpl {

	private static final Logger log = Logger
			.getLogger(RestInfoQueryServiceImpl.class);

	private IInfoQueryService infoService;

	@Init
	public void init(ServletContext context) {
		try {
			String className = context
					.getInitParameter("uafInfoQueryClass");
			log.info("Init infoQuery handle by " + className);
			// Reflection needs a public no-arg constructor; any load, cast or init failure is only
			// logged and leaves infoService null.
			infoService = (IInfoQueryService) Class.forName(className)
					.newInstance();
			infoService.init(context);
		} catch (Exception e) {
			log.error("query info init error: " + e.getLocalizedMessage());
		}
	}

	@RestMethod("metaQuery")
	public ServiceMeta metaQuery() throws ServiceException {
		log.info("meta infoQuery handle begin!");
		ServiceMeta ret = infoService.queryServiceMeta();
		log.info("meta infoQuery handle end!");
		return ret;
	}

	@RestMethod("dataQuery")
	public Map<String, String> dataQuery(String username)
			throws ServiceException {
		log.info("data infoQuery handle begin!");
		Map<String, String> ret = infoService.queryServiceData(username);
		log.info("data infoQuery handle end!");
		return ret;
	}
	
	@Destroy
	public void destroy(){
		// Covers the case where init failed and no handler was created.
		if (this.infoService != null){
			this.infoService.destroy();
		}
	}
}
