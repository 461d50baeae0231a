/*
 * Parses hexadecimal text into bytes, two digits a byte, with the high digit first.
 */
package app.codec.text;

/**
 * Conversions between text and bytes.
 */
public class StringBytes {

	private static final String HEX_DIGITS = "0123456789abcdef";

	/**
	 * @param hex
	 *            two hexadecimal digits a byte, in either case
	 * @return the bytes the digits stand for
	 * @throws NumberFormatException
	 *             if the text is not hexadecimal digits in pairs
	 */
	public static byte[] toBytes(String hex) {
		// An odd count cannot be split into pairs, so it fails before any parsing; an empty string
		// gives an empty array.
		if (hex.length() % 2 != 0) {
			throw new NumberFormatException(hex);
		}

		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// Lowercasing lets "A" to "F" match, and indexOf gives -1 for any other character,
			// which the check below catches.
			int high = HEX_DIGITS.indexOf(Character.toLowerCase(hex.charAt(2 * i)));
			int low = HEX_DIGITS.indexOf(Character.toLowerCase(hex.charAt(2 * i + 1)));
			if (high < 0 || low < 0) {
				throw new NumberFormatException(hex);
			}
			// For "Af", high is 10 and low is 15, giving 175, which the cast stores as -81.
			out[i] = (byte) ((high << 4) | low);
		}
		return out;
	}
}
