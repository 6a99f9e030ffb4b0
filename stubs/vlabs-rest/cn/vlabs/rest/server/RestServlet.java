package cn.vlabs.rest.server;

import cn.vlabs.rest.RestSession;
import cn.vlabs.rest.ServiceException;
import cn.vlabs.rest.protocal.Envelope;
import cn.vlabs.rest.server.annotation.Destroy;
import cn.vlabs.rest.server.annotation.Init;
import cn.vlabs.rest.server.annotation.RestMethod;
import cn.vlabs.rest.server.filter.Filter;
import cn.vlabs.rest.server.filter.RestContext;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Stand-in for the cn.vlabs.rest host servlet, which no registry serves. Init-params: services
 * holds Name=class pairs and filters the filter classes, both split at white space; the filters
 * read the others. A call Name.method runs the filters, then the service's RestMethod("method").
 */
public class RestServlet extends HttpServlet implements RestContext {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(RestServlet.class);

	private Map<String, Object> services = new HashMap<String, Object>();

	private List<Filter> filters = new ArrayList<Filter>();

	@Override
	public void init() throws ServletException {
		try {
			for (String pair : getInitParameter("services").trim().split("\\s+")) {
				String[] nameAndClass = pair.split("=");
				Object service = Class.forName(nameAndClass[1]).newInstance();
				call(service, Init.class, getServletContext());
				services.put(nameAndClass[0], service);
			}
			String filterNames = getInitParameter("filters");
			if (filterNames != null) {
				for (String name : filterNames.trim().split("\\s+")) {
					Filter filter = (Filter) Class.forName(name).newInstance();
					filter.init(this);
					filters.add(filter);
				}
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Envelope answer = null;
		try {
			Object[] call = (Object[]) Envelope.XSTREAM.fromXML(request.getReader());
			String name = (String) call[0];
			Object service = services.get(name.substring(0, name.lastIndexOf('.')));
			Method method = find(service, name);
			Object[] args = call[1] instanceof Object[] ? (Object[]) call[1] : new Object[] { call[1] };
			for (Filter filter : filters) {
				if (answer == null) {
					answer = filter.doFilter(method, args, request::getRemoteAddr, new RestSession());
				}
			}
			if (answer == null) {
				answer = new Envelope(method.invoke(service, args));
			}
		} catch (InvocationTargetException e) {
			answer = error(e.getCause());
		} catch (Exception e) {
			answer = error(e);
		}
		response.setContentType("text/xml;charset=UTF-8");
		Envelope.XSTREAM.toXML(answer, response.getWriter());
	}

	private static Method find(Object service, String name) throws ServiceException {
		String methodName = name.substring(name.lastIndexOf('.') + 1);
		if (service != null) {
			for (Method method : service.getClass().getMethods()) {
				RestMethod rest = method.getAnnotation(RestMethod.class);
				if (rest != null && rest.value().equals(methodName)) {
					return method;
				}
			}
		}
		throw new ServiceException(500, "no service " + name);
	}

	private static Envelope error(Throwable t) {
		log.error("service failed: " + t);
		if (t instanceof ServiceException) {
			return new Envelope(((ServiceException) t).getCode(), t.getMessage());
		}
		return new Envelope(500, String.valueOf(t));
	}

	private static void call(Object service, Class<? extends Annotation> type, Object... args)
			throws Exception {
		for (Method method : service.getClass().getMethods()) {
			if (method.isAnnotationPresent(type)) {
				method.invoke(service, args);
			}
		}
	}

	@Override
	public String getParameter(String name) {
		return getInitParameter(name);
	}

	@Override
	public String getRealPath(String path) {
		return getServletContext().getRealPath(path);
	}

	@Override
	public void destroy() {
		for (Object service : services.values()) {
			try {
				call(service, Destroy.class);
			} catch (Exception e) {
				log.error("destroy failed: " + e);
			}
		}
		for (Filter filter : filters) {
			filter.destroy();
		}
	}
}
