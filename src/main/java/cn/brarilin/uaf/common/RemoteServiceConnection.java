/*
 * Sends a named service call with one parameter to an endpoint built from a base address. The
 * client is created with keep-alive on first use and reused by later calls. A service error is
 * logged and rethrown as the matching remote exception.
 */
package cn.brarilin.uaf.common;

import cn.brarilin.uaf.common.exception.ExceptionUtil;
import cn.brarilin.uaf.common.exception.UAFRemoteException;
import cn.vlabs.rest.ServiceClient;
import cn.vlabs.rest.ServiceContext;
import cn.vlabs.rest.ServiceException;

import org.apache.log4j.Logger;

/**
 * connection to the remote uaf services, tried once per call.
 */
public class RemoteServiceConnection {
	private static final Logger log = Logger
			.getLogger(RemoteServiceConnection.class);
	private String url;
	private ServiceClient client;

	public RemoteServiceConnection(String address) throws UAFRemoteException {
		this.url = address.endsWith("/") ? address + "uafServices" : address
				+ "/uafServices";
	}

	public Object sendService(String serviceName, Object param)
			throws UAFRemoteException {
		log.info("try to connect to server : " + url);
		int tried = 0;
		Object ret = null;
		do {
			try {
				if (client == null) {
					ServiceContext context = new ServiceContext(url);
					context.setKeepAlive(true);
					client = new ServiceClient(context);
				}
				// trying to send a service to remote service
				ret = client.sendService(serviceName, param);
				break;
			} catch (ServiceException e) {
				log.error("can't connect to server : " + url);
				throw ExceptionUtil.changeException(e);
			}
		} while (tried++ < 0);

		return ret;
	}

}
