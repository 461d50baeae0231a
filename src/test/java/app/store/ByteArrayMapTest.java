/*
 * Checks ByteArrayMap's conversion to Properties, its equality by the contents of its byte arrays
 * rather than by array identity, and that putAll copies only entries with String keys and
 * byte-array values.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

public class ByteArrayMapTest {

	private static ByteArrayMap map(String a, String b) {
		ByteArrayMap map = new ByteArrayMap();
		map.put("a", a.getBytes());
		if (b != null) {
			map.put("b", b.getBytes());
		}
		return map;
	}

	@Test
	public void toPropertiesHoldsText() {
		assertEquals("two", map("one", "two").toProperties().getProperty("b"));
	}

	@Test
	public void equalsComparesContents() {
		assertTrue(map("one", "two").equals(map("one", "two")));
		assertFalse(map("one", "two").equals(map("one", "three")));
		// A map with no key "b" is not equal either.
		assertFalse(map("one", "two").equals(map("one", null)));
	}

	@Test
	public void putAllSkipsOtherValues() {
		Hashtable from = new Hashtable();
		from.put("a", "one".getBytes());
		from.put("b", "two");
		// Neither this Integer key nor the String value above is kept, so only "a" arrives.
		from.put(Integer.valueOf(3), "three".getBytes());
		ByteArrayMap map = new ByteArrayMap();
		map.putAll(from);
		assertEquals(map("one", null), map);
	}
}
