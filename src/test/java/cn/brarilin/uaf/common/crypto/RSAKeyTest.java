/*
 * Checks RSAKey against one key pair generated once for the class: signing and verifying,
 * encrypting and decrypting, and a public key rebuilt from its published XML text through
 * PublicKeyEnvelope and KeyFile. DATA mixes Chinese and ASCII text, so its UTF-8 bytes are not
 * plain ASCII.
 */
package cn.brarilin.uaf.common.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.brarilin.uaf.common.trans.PublicKeyEnvelope;
import cn.brarilin.uaf.common.trans.SignedEnvelope;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

public class RSAKeyTest {
	private static final byte[] DATA = "统一认证 uaf".getBytes(StandardCharsets.UTF_8);

	private static RSAKey key = new RSAKey();

	@BeforeClass
	public static void generate() {
		key.generate();
	}

	@Test
	public void signVerifyEncryptDecrypt() {
		assertNotNull(key.getCreateTime());
		byte[] sign = key.sign(DATA);
		assertTrue(key.verify(DATA, sign));
		byte[] changed = DATA.clone();
		// Changing one byte of the data must make the old signature fail.
		changed[0]++;
		assertFalse(key.verify(changed, sign));
		assertArrayEquals(DATA, key.decrypt(key.encrypt(DATA)));
	}

	@Test
	public void publicKeyFromTextVerifiesOnlyUnchangedContent() {
		String published = new PublicKeyEnvelope(key.getPublicKeyContent()).toString();
		RSAKey publicKey = new KeyFile().loadFromPublicKeyContent(PublicKeyEnvelope.valueOf(published).getPublicKey());
		SignedEnvelope envelope = SignedEnvelope.valueOf(new SignedEnvelope("<user>alice</user>", key).toString());
		assertTrue(envelope.verify(publicKey));
		// Replacing the content inside the XML keeps the old signature bytes, so verification must
		// fail.
		assertFalse(SignedEnvelope.valueOf(envelope.toString().replace("alice", "mallory")).verify(publicKey));
		assertArrayEquals(DATA, key.decrypt(publicKey.encrypt(DATA)));
	}

	@Test(expected = EncryptException.class)
	public void publicKeyAloneCannotDecrypt() {
		// A key with only the public half has no private key, so decrypt throws EncryptException.
		new KeyFile().loadFromPublicKeyContent(key.getPublicKeyContent()).decrypt(key.encrypt(DATA));
	}
}
