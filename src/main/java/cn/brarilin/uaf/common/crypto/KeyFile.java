package cn.brarilin.uaf.common.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * loads RSA keys from their text.
 */
public class KeyFile {

	/**
	 * @param content
	 *            Base64 text of the X.509 encoded public key, as RSAKey.getPublicKeyContent gives it.
	 * @return a key that can encrypt and verify.
	 */
	public RSAKey loadFromPublicKeyContent(String content) {
		try {
			// The key has no private part. Encrypt and verify work; decrypt and sign end in
			// EncryptException.
			return new RSAKey(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decodeBase64(content))));
		} catch (GeneralSecurityException e) {
			// Only the message of the cause is kept.
			throw new EncryptException("can't load public key: " + e.getMessage());
		}
	}
}
