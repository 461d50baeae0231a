package app.zip;

import app.codec.CodecException;
import app.codec.Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A codec that stores data as a Zip file.
 */
public class ZipCodec extends Codec {

	private static String entryName;

	public byte[] encode(byte[] data) throws CodecException {
		byte[] encoded = null;

		try {

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(stream);

			// Add an entry
			zip.putNextEntry(new ZipEntry(entryName));

			// Write in the data to be encoded
			zip.write(data, 0, data.length);
			zip.flush();
			zip.close();

			encoded = stream.toByteArray();

		} catch (IOException e) {
			throw new CodecException(e);
		}

		return encoded;
	}

	public byte[] decode(byte[] data) throws CodecException {

		byte out[] = null;
		try {

			ByteArrayInputStream stream = new ByteArrayInputStream(data);
			ZipInputStream zip = new ZipInputStream(stream);

			// Get the first entry
			zip.getNextEntry();

			// Use a ByteArrayOutputStream to gather the data
			// together from the Zip InputStream
			ByteArrayOutputStream gather = new ByteArrayOutputStream();
			byte buffer[] = new byte[128];
			int n = 0;

			while (n >= 0) {
				// Read in some data
				n = zip.read(buffer, 0, buffer.length);

				// Write to the gather
				// buffer
				if (n >= 1) {
					gather.write(buffer, 0, n);
				}
			}

			// Get the bytes
			out = gather.toByteArray();
			zip.close();

		} catch (IOException e) {
			// Could not decode
			throw new CodecException(e);
		}

		return out;
	}

	// Strings are stored XOR-masked with a five-value key
	private static String unmask(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 97;
				break;
			case 1:
				key = 21;
				break;
			case 2:
				key = 54;
				break;
			case 3:
				key = 32;
				break;
			default:
				key = 93;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

	static {
		entryName=unmask("").intern();
	}
}
