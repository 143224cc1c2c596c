/*
 * Encrypts a password under a key built from the account and token and returns it as Base64, so
 * the same three inputs always give the same text. encodePassWord is static and does not need the
 * singleton.
 */
package com.ixneza.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encoding for login and registration: AES-128/ECB/PKCS5Padding of the UTF-8 password with
 * the key MD5(account + token) (a null token counts as ""), written as standard Base64. The server
 * decodes it with the same key.
 */
public class AES128 {
	private static AES128 instance;

	public static synchronized AES128 getInstance() {
		if (instance == null) {
			instance = new AES128();
		}
		return instance;
	}

	public static String encodePassWord(String account, String password, String token) {
		if (password == null) {
			return null;
		}
		try {
			String seed = (account == null ? "" : account) + (token == null ? "" : token);
			// The 16-byte MD5 digest has exactly the key length that AES-128 needs.
			byte[] key = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			// Any failure is logged and returned as null, which is also the result for a null
			// password, so callers cannot tell the two cases apart.
			L.e("AES128", "encodePassWord failed: " + e);
			return null;
		}
	}
}
