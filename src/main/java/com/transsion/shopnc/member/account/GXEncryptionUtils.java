/*
 * AES-CBC helpers whose key comes from a native library loaded at class initialization; both
 * directions share the same fixed IV. aesEncrypt Base64-encodes the UTF-8 text, encrypts that,
 * then Base64-encodes the ciphertext. decrypt therefore returns the inner Base64 string, not the
 * original text.
 */
package com.transsion.shopnc.member.account;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GXEncryptionUtils {

	private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
	static final byte[] iv = "1234567890123456".getBytes();

	static {
		// Loaded once when the class initializes; if the library cannot be loaded, the class fails
		// to initialize and none of its methods can be used.
		System.loadLibrary("jni_encrypt");
	}

	public static native String getKey();

	public static String aesEncrypt(String text) throws Exception {

		if (TextUtils.isEmpty(text)) {
			throw new Exception("text is empty");
		}
		if (TextUtils.isEmpty(getKey())) {
			throw new Exception("can't find jni key");
		}
		text = Base64.encodeToString(text.getBytes("utf-8"), Base64.DEFAULT);
		// 查询 AES 最大密钥长度（结果未使用）
		Cipher.getMaxAllowedKeyLength(ALGORITHM);
		// The key string's bytes in the default charset must be 16, 24 or 32 long, otherwise init
		// throws.
		SecretKeySpec keyspec = new SecretKeySpec(getKey().getBytes(), "AES");
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, new IvParameterSpec(iv));
		byte[] bytes = cipher.doFinal(text.getBytes("utf-8"));
		return new String(Base64.encode(bytes, Base64.DEFAULT));

	}

	/**
	 * Returns null on any failure, such as a bad key, malformed Base64 or a padding error, because
	 * the exception is caught here.
	 */
	public static String decrypt(String content) throws Exception {
		String value = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(getKey().getBytes(), "AES");
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
			byte[] encryted = Base64.decode(content, Base64.DEFAULT);
			byte[] original = cipher.doFinal(encryted);
			value = new String(original, "utf-8");
		} catch (Exception e) {
		}
		return value;
	}

}
