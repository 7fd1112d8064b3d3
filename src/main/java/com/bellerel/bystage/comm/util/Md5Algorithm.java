/*
 * A single shared instance does the signing. The text is hashed as UTF-8 bytes, and the 16-byte
 * digest is spelled as 32 lower-case hex characters.
 */
package com.bellerel.bystage.comm.util;

import java.security.MessageDigest;

/**
 * MD5 signature of the payment parameters: the hex digest of content + "&key=" + key.
 */
public class Md5Algorithm {

	private static final Md5Algorithm INSTANCE = new Md5Algorithm();

	public static Md5Algorithm getInstance() {
		return INSTANCE;
	}

	public String sign(String content, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((content + "&key=" + key).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops a negative byte from sign-extending, so -1 becomes "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Any failure gives null, and no sign string equals null.
			return null;
		}
	}
}
