/*
 * Computes the MD5 digest of a byte array, getting a new MessageDigest on each call so that no
 * state is shared between callers.
 */
package app.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests of byte arrays.
 */
public class Digest {

	/**
	 * @param data
	 *            the bytes to digest
	 * @return the MD5 digest of data
	 */
	public static byte[] hash(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this unchecked wrap is not expected to be
			// reached.
			throw new RuntimeException(e);
		}
	}
}
