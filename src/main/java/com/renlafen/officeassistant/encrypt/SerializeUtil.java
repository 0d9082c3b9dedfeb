/*
 * Hashes text with SHA-1 and writes the 20-byte digest as 40 lower-case hex characters, high
 * nibble first.
 */
package com.renlafen.officeassistant.encrypt;

import java.security.MessageDigest;

public class SerializeUtil {

	/** The SHA-1 digest of the UTF-8 text, as lower-case hex. */
	public static String SHAEncode(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				// The mask drops sign extension: byte 0xAB (-85) gives 'a', then 'b'.
				hex.append(Character.forDigit((b >> 4) & 0xF, 16));
				hex.append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
