/*
 * Wraps a JCA RSA key pair and creates a fresh Cipher or Signature on each call, so an instance
 * holds no state beyond its keys and creation time. Only generate() sets both halves; the
 * one-argument constructor sets the public half alone, so decrypt and sign then fail with
 * EncryptException, as RSAKeyTest expects. generate, crypt, sign and verify rethrow each
 * GeneralSecurityException as EncryptException with the provider's message.
 */
package cn.brarilin.uaf.common.crypto;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Date;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * RSA key: encrypts and verifies with the public key, decrypts and signs with the private key.
 */
public class RSAKey implements IAsymetricKey {
	private static final String SIGN_ALGORITHM = "SHA256withRSA";

	private PublicKey publicKey;
	private PrivateKey privateKey;
	private Date createTime;

	/**
	 * Holds no key until generate() is called.
	 */
	public RSAKey() {
	}

	/**
	 * a key with the public part only.
	 */
	public RSAKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}

	@Override
	public void generate() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			// A 2048-bit modulus, which also bounds how much one encrypt call can take (see
			// crypt).
			generator.initialize(2048);
			KeyPair pair = generator.generateKeyPair();
			publicKey = pair.getPublic();
			privateKey = pair.getPrivate();
			// createTime is set only here, so a key built from a public key alone reports null.
			createTime = new Date();
		} catch (GeneralSecurityException e) {
			throw new EncryptException("can't generate key: " + e.getMessage());
		}
	}

	@Override
	public byte[] encrypt(byte[] data) {
		return crypt(Cipher.ENCRYPT_MODE, publicKey, data);
	}

	@Override
	public byte[] decrypt(byte[] data) {
		return crypt(Cipher.DECRYPT_MODE, privateKey, data);
	}

	private static byte[] crypt(int mode, Key key, byte[] data) {
		try {
			// PKCS#1 v1.5 padding takes 11 bytes, so with a 2048-bit key one call encrypts at most
			// 256 - 11 = 245 bytes. Longer data makes doFinal throw, which surfaces as
			// EncryptException.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(mode, key);
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new EncryptException("rsa failed: " + e.getMessage());
		}
	}

	@Override
	public byte[] sign(byte[] data) {
		try {
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(privateKey);
			signature.update(data);
			return signature.sign();
		} catch (GeneralSecurityException e) {
			throw new EncryptException("can't sign: " + e.getMessage());
		}
	}

	@Override
	public boolean verify(byte[] data, byte[] sign) {
		try {
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initVerify(publicKey);
			signature.update(data);
			// Altered data yields false rather than an exception, as RSAKeyTest checks.
			return signature.verify(sign);
		} catch (GeneralSecurityException e) {
			throw new EncryptException("can't verify: " + e.getMessage());
		}
	}

	@Override
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @return Base64 text of the X.509 encoded public key.
	 */
	public String getPublicKeyContent() {
		// Needs a public key: before generate() publicKey is null and this throws
		// NullPointerException.
		return Base64.encodeBase64String(publicKey.getEncoded());
	}
}
