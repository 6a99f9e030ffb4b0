package cn.brarilin.uaf.common.trans;

import cn.brarilin.uaf.common.crypto.IAsymetricKey;

import java.nio.charset.StandardCharsets;

/**
 * a content with the signature of its UTF-8 bytes.
 */
public class SignedEnvelope {
	private String content;
	private byte[] signature;

	/**
	 * signs the content with the private part of the key.
	 */
	public SignedEnvelope(String content, IAsymetricKey key) {
		this.content = content;
		// The signature covers the UTF-8 bytes of the content, so verify must encode the content
		// the same way.
		this.signature = key.sign(content.getBytes(StandardCharsets.UTF_8));
	}

	public String getContent() {
		return content;
	}

	public boolean verify(IAsymetricKey key) {
		return key.verify(content.getBytes(StandardCharsets.UTF_8), signature);
	}

	/**
	 * Reading does not check the signature; only verify does.
	 */
	public static SignedEnvelope valueOf(String xml) {
		return (SignedEnvelope) XmlText.XSTREAM.fromXML(xml);
	}

	@Override
	public String toString() {
		return XmlText.XSTREAM.toXML(this);
	}
}
