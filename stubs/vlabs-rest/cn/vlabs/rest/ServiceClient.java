package cn.vlabs.rest;

import cn.vlabs.rest.protocal.Envelope;

import com.thoughtworks.xstream.XStreamException;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * Stand-in for cn.vlabs.rest, which no registry serves: posts a call (service name and param) as
 * XStream XML and gives the result of the answer; an error answer or a failed exchange is thrown.
 */
public class ServiceClient {
	private ServiceContext context;
	private HttpClient client = new HttpClient();

	public ServiceClient(ServiceContext context) {
		this.context = context;
	}

	public Object sendService(String service, Object param) throws ServiceException {
		PostMethod post = new PostMethod(context.getUrl());
		try {
			String call = Envelope.XSTREAM.toXML(new Object[] { service, param });
			post.setRequestEntity(new StringRequestEntity(call, "text/xml", "UTF-8"));
			if (!context.isKeepAlive()) {
				post.setRequestHeader("Connection", "close");
			}
			client.executeMethod(post);
			Envelope answer = (Envelope) Envelope.XSTREAM.fromXML(post.getResponseBodyAsString());
			if (answer.isError()) {
				throw new ServiceException(answer.getErrorCode(), answer.getMessage());
			}
			return answer.getResult();
		} catch (IOException | XStreamException e) {
			// -1: no answer came from the service
			throw new ServiceException(-1, e.getMessage());
		} finally {
			post.releaseConnection();
		}
	}
}
