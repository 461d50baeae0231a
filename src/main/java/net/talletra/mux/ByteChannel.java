package net.talletra.mux;

import net.lib.channel.stream.ChannelException;

/**
 * A single channel of bytes that can be read.
 */
public interface ByteChannel {

    /**
     * Read up to len bytes from the channel.
     *
     * @param len     Maximum number of bytes to return.
     * @return        Byte array of at most len bytes.
     */
    public byte[] read(int len) throws ChannelException;

};
