package cn.brarilin.uaf.common.trans;

/**
 * one element of a ServiceMeta: its info, title and link.
 */
public class ElementMeta {
	/**
	 * All fields start null. The test shows ServiceMeta.injectData filling info and title while
	 * the link keeps its given value.
	 */
	private String info;
	private String title;
	private String link;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
