/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, keyed by the caller's
 * string plus a fixed three-character suffix. encrypt turns UTF-8 text into Base64 ciphertext
 * without line breaks, and decrypt reverses that with the same Base64 flags. A ciphertext can only
 * be read back by decrypt given the same key argument. Both methods check the key length the same
 * way and turn crypto failures into null.
 */
package com.ralvovio.hollow.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密工具类
 */
public class AesUtil {
	/**
	 * ECB takes no IV, so the same key and plaintext always give the same ciphertext.
	 */
	private static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";

	/**
	 * Prints a fixed Base64 ciphertext, then the result of decrypt on it with the package name as
	 * key.
	 */
	public static void main(String[] args) {
		System.out.println("加密后的字符串:" + "zVCsf+iATnSKs4bnCfF8bbijACI2aFk+vC1/DNLlWV7P1MfUqAj3d9do9Pm7YUCUz+VpaZ3ZdNnHR7dXXJQnEwRNsqQ5jrm2j+OCLjKeS8GPBF2I7Fz4V2/8eJd7wWuAMM44sqanDMw5D6RCGhojjivhklnSzN7WLcpW98SPWg7TPsULimg+NtoJxGoVuZABGVNWiDTQz5UHckOkgy/suA==");
		String plainText = AesUtil.decrypt("com.ralvovio.hollow","zVCsf+iATnSKs4bnCfF8bbijACI2aFk+vC1/DNLlWV7P1MfUqAj3d9do9Pm7YUCUz+VpaZ3ZdNnHR7dXXJQnEwRNsqQ5jrm2j+OCLjKeS8GPBF2I7Fz4V2/8eJd7wWuAMM44sqanDMw5D6RCGhojjivhklnSzN7WLcpW98SPWg7TPsULimg+NtoJxGoVuZABGVNWiDTQz5UHckOkgy/suA==");
		// 取得加密前的原文
		System.out.println("解密后的字符串:" + plainText);
	}

	/**
	 * 加密
	 *
	 * @param sSrc 明文
	 * @return 加密后的字符串
	 */
	public static String encrypt(String sKey, String sSrc) {
		// The suffix is added before the length check, so callers must pass a 13- or 29-character
		// key to reach 16 or 32 characters.
		sKey = sKey + "mwx";
		// Input that StringUtils.isEmpty accepts comes back as-is before the key is checked, so it
		// never raises the key-length error.
		if (StringUtils.isEmpty(sSrc)) {
			return sSrc;
		}
		int keyLength = sKey.length();
		if (keyLength != 16 && keyLength != 32) {
			throw new IllegalArgumentException("key必须是16位或32位");
		}
		try {
			// key键
			SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes(), "AES");
			// 算法
			Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
			// 初始化为加密模式
			cipher.init(Cipher.ENCRYPT_MODE, keyspec);
			// PKCS5 pads to whole 16-byte blocks: a 5-byte text gives 16 cipher bytes, which
			// Base64 turns into 24 characters.
			byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
			// 加密后统一的字节数组转String
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
				IllegalBlockSizeException | UnsupportedEncodingException | BadPaddingException e) {
			// Only the listed checked exceptions become null; the IllegalArgumentException from
			// the length check still reaches the caller.
			return null;
		}
	}

	/**
	 * 解密
	 *
	 * @param sSrc 解密前的String字符串
	 * @return 解密后的原字符串
	 */
	public static String decrypt(String sKey, String sSrc) {
		sKey = sKey + "mwx";
		if (StringUtils.isEmpty(sSrc)) {
			return sSrc;
		}
		int keyLength = sKey.length();
		if (keyLength != 16 && keyLength != 32) {
			throw new IllegalArgumentException("key必须是16位或32位");
		}
		try {
			// key键
			SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes(), "AES");
			// 使用加密时采用的算法
			Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
			// 初始化为解密模式
			cipher.init(Cipher.DECRYPT_MODE, keyspec);
			// NO_WRAP matches encrypt's encoding, so the input must be the single-line Base64 that
			// encrypt returns.
			byte[] decrypted = cipher.doFinal(Base64.decode(sSrc, Base64.NO_WRAP));
            return new String(decrypted, "utf-8");
		} catch (Exception e) {
			// Any exception, such as malformed Base64 or bad padding from a wrong key, gives null.
			return null;
		}
	}

}
