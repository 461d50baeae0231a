package app.store;

import net.calnovan.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A simple wrapper around the java Hashtable class, specifically for the case
 * of storing key, value pairs, where key are Strings and values are byte[]
 * arrays. This is used by the BundleReader class.
 *
 */
public class ByteArrayMap implements Cloneable {

	/**
	 * The list of entries
	 */
	private Hashtable entries = new Hashtable();

	/**
	 * The default character set
	 */
	private static String charsetName;

	public void put(String key, byte[] value) {
		entries.put(key, value);
	}

	public Enumeration keys() {
		return entries.keys();
	}

	public byte[] get(String key) {
		return (byte[]) entries.get(key);
	}

	public int size() {
		return entries.size();
	}

	/**
	 * This does not copy data into the entries, it merely references it from
	 * another map.
	 * 
	 * @param from
	 */
	public void putAll(Hashtable from) {

		// Copy entries over
		Enumeration keyEnum = from.keys();

		while (keyEnum.hasMoreElements()) {
			try {
				String key = (String) keyEnum.nextElement();

				byte[] value = (byte[]) from.get(key);

				if (value != null) {
					put(key, value);
				}
			} catch (ClassCastException ex) {
				// Inconsistant mapping
			}
		}
	}

	/**
	 * Inteperets all the byte arrays as strings in order to build up a
	 * Properties. Returns the properties.
	 * 
	 * @return
	 */
	public Properties toProperties() {

		Properties out = new Properties();

		Enumeration keys = keys();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			byte[] nextValue = get(key);

			// Add to properties
			try {
				out.put(key, new String(nextValue, charsetName));
			} catch (UnsupportedEncodingException e) {
				out.put(key, new String(nextValue));
			}
		}

		return out;
	}

	/**
	 * Returns Properties of this map toString
	 * 
	 * @return
	 */
	public String toString() {
		Properties kv = toProperties();
		return kv.toString();
	}

	protected Object clone() throws CloneNotSupportedException {
		ByteArrayMap clone = (ByteArrayMap) super.clone();
		clone.entries = new Hashtable();

        clone.putAll(entries);
		return clone;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		ByteArrayMap other = null;
		try {
			other = (ByteArrayMap) obj;
		} catch (ClassCastException ex) {
			return false;
		}

		if (other.size() != this.size()) {
			return false;
		}

		Enumeration keys = keys();
		while (keys.hasMoreElements()) {
			String nextKey = (String) keys.nextElement();
			byte[] nextValue = other.get(nextKey);

			if (nextValue == null) {
				return false;
			}

            if (!ByteUtils.bytesEqual(get(nextKey), nextValue)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Hash of the keys and the contents of their values, so that equal maps
	 * hash alike.
	 */
	public int hashCode() {
		int hash = 0;
		Enumeration keys = keys();
		while (keys.hasMoreElements()) {
			String nextKey = (String) keys.nextElement();
			hash += nextKey.hashCode() ^ Arrays.hashCode(get(nextKey));
		}
		return hash;
	}

	// Strings are stored XOR-masked with a five-value key
	private static String unmask(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 45;
				break;
			case 1:
				key = 79;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 72;
				break;
			default:
				key = 1;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

	static {
		charsetName=unmask("").intern();
	}
}
