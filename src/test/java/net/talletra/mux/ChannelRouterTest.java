/*
 * Feeds a ChannelRouter framed bytes and checks what its reads return. Each frame built by frame()
 * is a 4-byte little-endian length followed by a body of one serial byte and the data, so the
 * length counts the serial byte as well.
 */
package net.talletra.mux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.calnovan.ByteUtils;
import net.lib.channel.stream.ByteSource;
import net.lib.channel.stream.ChannelException;

import org.junit.Test;

public class ChannelRouterTest {

    private ChannelRouter router = new ChannelRouter();

    private static byte[] frame(int serial, String data) {
        byte[] body = ByteUtils.concat(new byte[] { (byte) serial },
            data.getBytes());
        return ByteUtils.concat(ByteUtils.intToBytes(body.length), body);
    }

    private String read() throws ChannelException {
        return new String(router.read(100));
    }

    @Test
    public void readsHigherSlotFirstAndEachStreamInOrder() throws Exception {
        router.assign(new ByteSource(6), 2, Byte.valueOf((byte) 1));
        router.assign(new ByteSource(4), 7, Byte.valueOf((byte) 2));
        byte[] all = ByteUtils.concat(ByteUtils.concat(frame(1, "abc"),
            frame(2, "wx")), ByteUtils.concat(frame(9, "zz"),
            ByteUtils.concat(frame(1, "def"), frame(2, "yz"))));
        // The pushes cut at byte 5, inside the first 8-byte frame, and at byte 17, inside the
        // header of the serial-9 frame, so frames must be joined across pushes; the serial-9 frame
        // has no source and neither fails nor shows up in a read.
        router.push(ByteUtils.subBytes(all, 0, 5));
        router.push(ByteUtils.subBytes(all, 5, 12));
        router.push(ByteUtils.subBytes(all, 17, all.length - 17));
        // The source assigned 7 is read before the one assigned 2, and each read gives all of that
        // source's bytes at once.
        assertEquals("wxyz", read());
        assertEquals("abcdef", read());
        assertTrue(router.allEmpty());
        assertTrue(router.allComplete());
    }

    @Test
    public void bytesPastLengthAreNotComplete() throws Exception {
        router.assign(new ByteSource(3), 0, Byte.valueOf((byte) 1));
        router.push(frame(1, "abcd"));
        // Only 3 of the 4 bytes are kept, so the source did not end cleanly.
        assertEquals("abc", read());
        assertFalse(router.allComplete());
    }

    @Test(expected = ChannelException.class)
    public void emptyFrameFails() throws Exception {
        // A zero length leaves no room for the serial byte.
        router.push(ByteUtils.intToBytes(0));
    }

    @Test(expected = ChannelException.class)
    public void frameAfterEndFails() throws Exception {
        router.assign(new ByteSource(2), 0, Byte.valueOf((byte) 1));
        router.push(frame(1, "ab"));
        read();
        // The source has already received and given out both of its bytes.
        router.push(frame(1, "c"));
    }

};
