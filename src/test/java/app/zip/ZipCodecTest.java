/*
 * Checks that ZipCodec.decode undoes encode on a line of repeated text, and that decoding only the
 * first half of the encoded bytes throws CodecException.
 */
package app.zip;

import static org.junit.Assert.assertArrayEquals;

import app.codec.CodecException;
import net.calnovan.ByteUtils;

import org.junit.Test;

public class ZipCodecTest {

	private ZipCodec codec = new ZipCodec();

	private byte[] data = "a line of text, and again: a line of text".getBytes();

	@Test
	public void decodeGivesEncodedBytesBack() throws Exception {
		assertArrayEquals(data, codec.decode(codec.encode(data)));
	}

	@Test(expected = CodecException.class)
	public void zipCutShortFails() throws Exception {
		byte[] zip = codec.encode(data);
		codec.decode(ByteUtils.subBytes(zip, 0, zip.length / 2));
	}
}
