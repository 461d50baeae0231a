package net.lib.channel;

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
        byte[] grown = new byte[held.length + data.length];
        System.arraycopy(held, 0, grown, 0, held.length);
        System.arraycopy(data, 0, grown, held.length, data.length);
        held = grown;
    }

    /**
     * Move the oldest bytes into an array, as many as it holds or as are
     * held.
     *
     * @param into    Array to fill.
     * @return        Number of bytes moved.
     */
    public int read(byte[] into) {
        int n = Math.min(into.length, held.length);
        System.arraycopy(held, 0, into, 0, n);
        byte[] rest = new byte[held.length - n];
        System.arraycopy(held, n, rest, 0, rest.length);
        held = rest;
        return n;
    }

};
