package cn.brarilin.uaf.common.trans;

import com.thoughtworks.xstream.XStream;

/**
 * the XML text form of the envelopes in this package.
 */
class XmlText {
	static final XStream XSTREAM = new XStream();
	static {
		// A single star allows classes directly in this package, not its subpackages. Other types
		// outside XStream's defaults are refused when read.
		XSTREAM.allowTypesByWildcard(new String[] { "cn.brarilin.uaf.common.trans.*" });
	}
}
