/*
 * Holds bytes in one array: put appends to its end and read takes from its front, so bytes always
 * leave in the order they arrived.
 */
package net.lib.channel;

import net.calnovan.ByteUtils;

/**
 * A first-in, first-out buffer of bytes.
 */
public class ByteFifo {

    /**
     * Bytes held, oldest first.
     */
    private byte[] held = new byte[0];

    /**
     * Return the number of bytes held.
     *
     * @return     Number of bytes held.
     */
    public int available() {
        return held.length;
    }

    /**
     * Append bytes to the buffer.
     *
     * @param data    Bytes to append.
     */
    public void put(byte[] data) {
        held = ByteUtils.concat(held, ByteUtils.subBytes(data, 0, data.length));
    }

    /**
     * Move the oldest bytes into an array, as many as it holds or as are
     * held.
     *
     * @param into    Array to fill.
     * @return        Number of bytes moved.
     */
    public int read(byte[] into) {
        // An empty buffer or an empty array moves nothing and returns 0; with 5 bytes held and a
        // 3-byte array, 3 bytes move and 2 stay.
        int n = Math.min(into.length, held.length);
        System.arraycopy(held, 0, into, 0, n);
        held = ByteUtils.subBytes(held, n, held.length - n);
        return n;
    }

};
