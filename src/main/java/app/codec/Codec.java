package app.codec;

/**
 * Turns bytes into an encoded form and back.
 */
public abstract class Codec {

	/**
	 * @param data
	 *            the plain bytes
	 * @return the encoded bytes
	 * @throws CodecException
	 */
	public abstract byte[] encode(byte[] data) throws CodecException;

	/**
	 * @param data
	 *            the encoded bytes
	 * @return the plain bytes
	 * @throws CodecException
	 */
	public abstract byte[] decode(byte[] data) throws CodecException;
}
