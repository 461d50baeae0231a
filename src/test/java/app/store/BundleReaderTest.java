/*
 * Builds bundles as ZipCodec-encoded records, each a name and then a value, both written as a
 * 4-byte length followed by the bytes. It checks that BundleReader maps each name to its value,
 * also when the zipped bytes are given to its constructor instead of the stream. It also checks
 * that input cut short or with an oversized name raises IOException.
 */
package app.store;

import static org.junit.Assert.assertEquals;

import app.zip.ZipCodec;
import net.calnovan.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class BundleReaderTest {

	private static byte[] record(String name, String value) {
		byte[] namePart = ByteUtils.concat(ByteUtils.intToBytes(name.length()),
				name.getBytes());
		byte[] valuePart = ByteUtils.concat(
				ByteUtils.intToBytes(value.length()), value.getBytes());
		return ByteUtils.concat(namePart, valuePart);
	}

	private static ByteArrayMap read(byte[] records) throws Exception {
		byte[] bundle = new ZipCodec().encode(records);
		return new BundleReader().read(new ByteArrayInputStream(bundle));
	}

	@Test
	public void readsRecordsByName() throws Exception {
		byte[] records = ByteUtils.concat(record("a", "one"), record("bb", "two"));
		ByteArrayMap map = read(records);
		assertEquals(2, map.size());
		assertEquals("one", new String(map.get("a")));
		assertEquals("two", new String(map.get("bb")));

		byte[] bundle = new ZipCodec().encode(records);
		// A BundleReader given the whole zipped bundle up front, and then an empty stream, yields
		// an equal map.
		assertEquals(map, new BundleReader(bundle).read(new ByteArrayInputStream(
				new byte[0])));
	}

	@Test(expected = IOException.class)
	public void recordCutShortFails() throws Exception {
		// record("a", "one") is 4+1+4+3 = 12 bytes; keeping 10 leaves a value length of 3 with
		// only 1 byte after it.
		read(ByteUtils.subBytes(record("a", "one"), 0, 10));
	}

	@Test(expected = IOException.class)
	public void nameOver1000BytesFails() throws Exception {
		read(ByteUtils.intToBytes(1001));
	}
}
