package cn.vlabs.rest;

/**
 * Stand-in for cn.vlabs.rest, which no registry serves: where a ServiceClient sends its calls.
 */
public class ServiceContext {
	private String url;
	private boolean keepAlive;

	public ServiceContext(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}
}
