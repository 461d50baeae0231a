/*
 * Decodes a byte buffer with a Codec and splits the result into named byte records in a
 * ByteArrayMap. read and readInto drain a stream and pass the bytes to parseRecords, which decodes
 * them through getCodec and then loops over records laid out as a 4-byte name length, the name
 * bytes, a 4-byte value length and the value bytes. A null codec is replaced by a ZipCodecHolder
 * built from null, so getCodec never returns null after construction. Malformed or truncated input
 * ends in an IOException, and any records read before the fault stay in the target map.
 */
package app.store;

import app.codec.CodecException;
import app.codec.Codec;
import net.calnovan.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads many small records into a ByteArrayMap, from more compact binary forms.
 *
 */
public class BundleReader {

	private Codec codec;

	public BundleReader() {
		this((Codec) null);
	}

	/**
	 * Read using a ZipCodecHolder built from the given bytes
	 * 
	 * @param bytes
	 */
	public BundleReader(byte[] bytes) {
		this(new ZipCodecHolder(bytes));
	}

	/**
	 * Read from an encoded source
	 * 
	 * @param codec
	 */
	public BundleReader(Codec codec) {
		setCodec(codec);
	}

	protected void setCodec(Codec coder) {
		// Set the codec
		if (coder != null) {
			codec = coder;
		} else {
			// Falling back here keeps parseRecords from calling decode on a null codec.
			codec = new ZipCodecHolder(null);
		}
	}

	protected Codec getCodec() {
		return codec;
	}

	public ByteArrayMap read(final InputStream in) throws IOException {

		ByteArrayMap out = new ByteArrayMap();

		readInto(out, in);

		return out;
	}

    private static String[] errorMessages;

	public void readInto(ByteArrayMap into, final InputStream in)
			throws IOException {

        parseRecords(into, ByteUtils.readAll(in));
	}

    public void parseRecords(ByteArrayMap into, byte[] rawBytes) throws IOException {

        byte[] buffer = null;

		try {
			buffer = getCodec().decode(rawBytes);
		} catch (CodecException ex) {
			// Codec failures are rethrown as IOException, so callers handle a single exception
			// type.
			throw new IOException(errorMessages[3] + ex.toString());
		}

		// Write records into this store
		ByteArrayInputStream bin = new ByteArrayInputStream(buffer);

		while (bin.available() > 0) {
			// Read in the 4-byte name length
			byte buf[] = null;

			int nBuf = 4;

			// Each length and payload is checked against available() before reading, so a
			// truncated buffer raises IOException instead of yielding a short array.
			if (bin.available() >= nBuf) {
				buf = new byte[nBuf];
				bin.read(buf, 0, nBuf);
			} else {
				throw new IOException(errorMessages[2]);
			}

			int namelen = ByteUtils.bytesToInt(buf);

			// Lengths outside 0..1000 for names, and 0..500000 for values, are rejected before
			// allocating, so a corrupt length cannot request a huge array.
			if (namelen < 0 || namelen > 1000) {
				throw new IOException(
						errorMessages[1] + namelen);
			}

			if (bin.available() >= namelen) {
				buf = new byte[namelen];
				bin.read(buf, 0, namelen);
			} else {
				throw new IOException(errorMessages[6]);
			}

			String name = new String(buf);

			// Likewise for value length
			if (bin.available() >= nBuf) {
				buf = new byte[nBuf];
				bin.read(buf, 0, nBuf);
			} else {

				throw new IOException(errorMessages[0]);
			}

			int vlen = ByteUtils.bytesToInt(buf);

			if (vlen < 0 || vlen > 500000) {

				throw new IOException(
						errorMessages[5] + vlen);
			}

			if (bin.available() >= vlen) {
				buf = new byte[vlen];
				bin.read(buf, 0, vlen);
			} else {
				throw new IOException(errorMessages[4]);
			}

			// A repeated name replaces the earlier value.
			into.put(name, buf);
		}
	}

	// Strings are stored XOR-masked with a five-value key
	private static String unmask(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 49;
				break;
			case 1:
				key = 111;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 21;
				break;
			default:
				key = 35;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

	static {
		errorMessages=new String[]{unmask("").intern(),unmask("").intern(),unmask("").intern(),unmask("").intern(),unmask("").intern(),unmask("").intern(),unmask("").intern()};
	}
}
