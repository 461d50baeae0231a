/*
 * Checks ByteUtils number conversions, concatenation, slicing, stream reading and gzip round
 * trips, including that slicing past the end and gunzipping bytes that are not gzip both fail.
 */
package net.calnovan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ByteUtilsTest {

    private byte[] data = "some bytes".getBytes();

    @Test
    public void numbersRoundTrip() {
        assertEquals(-123456789, ByteUtils.bytesToInt(ByteUtils.intToBytes(-123456789)));
        // Ints are stored low byte first, so 0x0201 gives 1, 2, 0, 0.
        assertArrayEquals(new byte[] { 1, 2, 0, 0 }, ByteUtils.intToBytes(0x0201));
        assertEquals(-1234567890123L, ByteUtils.bytesToLong(ByteUtils.longToBytes(-1234567890123L)));
        assertEquals(255, ByteUtils.unsignedByte((byte) -1));
    }

    @Test
    public void concatAndSubBytes() throws Exception {
        byte[] both = ByteUtils.concat(data, "!".getBytes());
        assertEquals("some bytes!", new String(both));
        // subBytes takes an offset and then a length: offset 5, length 5 of "some bytes!" is
        // "bytes".
        assertEquals("bytes", new String(ByteUtils.subBytes(both, 5, 5)));
        assertArrayEquals(both, ByteUtils.readAll(new ByteArrayInputStream(both)));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void subBytesPastEndFails() {
        // Offset 5 plus length 6 is 11, one past the 10 bytes of data.
        ByteUtils.subBytes(data, 5, 6);
    }

    @Test
    public void gunzipUndoesGzip() throws Exception {
        assertArrayEquals(data, ByteUtils.gunzip(ByteUtils.gzip(data)));
    }

    @Test(expected = UtilException.class)
    public void gunzipOfOtherBytesFails() throws Exception {
        ByteUtils.gunzip(data);
    }

};
