package cn.brarilin.uaf.common.trans;

/**
 * the credential of a signed in user, as uaf signs it.
 */
public class UserCredentialEnvelope {
	private UnifiedUser user;

	public UserCredentialEnvelope(UnifiedUser user) {
		this.user = user;
	}

	public UnifiedUser getUser() {
		return user;
	}

	/**
	 * The test reads this XML from SignedEnvelope.getContent. The cast fails on XML of another
	 * type.
	 */
	public static UserCredentialEnvelope valueOf(String xml) {
		return (UserCredentialEnvelope) XmlText.XSTREAM.fromXML(xml);
	}

	@Override
	public String toString() {
		return XmlText.XSTREAM.toXML(this);
	}
}
