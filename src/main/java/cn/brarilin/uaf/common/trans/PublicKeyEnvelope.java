package cn.brarilin.uaf.common.trans;

/**
 * the public key of uaf, as it is published.
 */
public class PublicKeyEnvelope {
	private String publicKey;

	public PublicKeyEnvelope(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	/**
	 * Reads the XML that toString writes. XML of another allowed type ends in ClassCastException.
	 */
	public static PublicKeyEnvelope valueOf(String xml) {
		return (PublicKeyEnvelope) XmlText.XSTREAM.fromXML(xml);
	}

	@Override
	public String toString() {
		return XmlText.XSTREAM.toXML(this);
	}
}
