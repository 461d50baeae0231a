/*
 * Encodes like a plain ZipCodec, but decodes the bytes given to the constructor with the argument
 * appended after them. This lets a zip held in two parts be decoded by supplying only the second
 * part.
 */
package app.store;

import app.codec.Codec;
import app.codec.CodecException;
import app.zip.ZipCodec;
import net.calnovan.ByteUtils;

/**
 * A ZipCodec that decodes the bytes it was built from, followed by the data
 * it is given.
 *
 */
public class ZipCodecHolder extends Codec {

	private ZipCodec zip = new ZipCodec();

	private byte[] held;

	/**
	 * @param bytes
	 *            the start of the zipped data, or null for none
	 */
	public ZipCodecHolder(byte[] bytes) {
		held = bytes;
	}

	public byte[] encode(byte[] data) throws CodecException {
		return zip.encode(data);
	}

	public byte[] decode(byte[] data) throws CodecException {
		// held is never changed, so every decode call puts the same bytes in front again.
		return zip.decode(ByteUtils.concat(held, data));
	}
}
