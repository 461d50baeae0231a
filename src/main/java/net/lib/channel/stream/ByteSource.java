/*
 * Buffers one substream whose length is fixed at construction. supply adds bytes as they arrive,
 * take removes them from the front, and the two queries report whether the substream is done.
 * Bytes beyond the length are dropped rather than buffered. Dropping any of them marks the
 * substream as not ended cleanly, which isExhausted alone cannot show.
 */
package net.lib.channel.stream;

import net.calnovan.ByteUtils;

/**
 * One substream of a multiplexed channel, of a length known in advance. Its
 * bytes are supplied as they arrive and taken as they are read.
 */
public class ByteSource {

    /**
     * Length of the substream in bytes.
     */
    private int length;
    /**
     * Number of bytes supplied so far, up to length.
     */
    private int received;
    /**
     * Bytes supplied and not yet taken.
     */
    private byte[] buffered = new byte[0];
    /**
     * False once more than length bytes were supplied.
     */
    private boolean clean = true;

    /**
     * Create a new ByteSource for a substream.
     *
     * @param length  Length of the substream in bytes.
     */
    public ByteSource(int length) {
        this.length = length;
    }

    /**
     * Buffer bytes of the substream; bytes past its length are dropped.
     *
     * @param data    Bytes that arrived, possibly none.
     */
    public void supply(byte[] data) {
        // With length 3, nothing received yet and 4 bytes supplied, keep is 3, so one byte is
        // dropped and clean becomes false. Once the substream is full, keep is 0, so any non-empty
        // supply clears clean, while an empty one leaves it as it was.
        int keep = Math.min(data.length, length - received);
        if (keep < data.length)
            clean = false;
        buffered = ByteUtils.concat(buffered, ByteUtils.subBytes(data, 0, keep));
        received += keep;
    }

    /**
     * Take up to max buffered bytes.
     *
     * @param max     Maximum number of bytes to return.
     * @return        The oldest buffered bytes; an empty array if none.
     */
    public byte[] take(int max) {
        int n = Math.min(max, buffered.length);
        byte[] got = ByteUtils.subBytes(buffered, 0, n);
        // The rest shifts to the front, so repeated takes return bytes in arrival order.
        buffered = ByteUtils.subBytes(buffered, n, buffered.length - n);
        return got;
    }

    /**
     * Tell whether the whole substream has arrived and been taken.
     *
     * @return        True once all length bytes were supplied and taken.
     */
    public boolean isExhausted() {
        // Both conditions must hold: bytes that were fully received but are still buffered do not
        // count as exhausted.
        return received == length && buffered.length == 0;
    }

    /**
     * Tell whether the substream ended at its length.
     *
     * @return        False once more than length bytes were supplied.
     */
    public boolean endedCleanly() {
        return clean;
    }

};
