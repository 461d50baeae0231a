/*
 * Collects raw bytes in pending and cuts complete frames off its front. Callers append chunks of
 * any size, check hasFrame, and only then call nextFrame, so a frame may span many appends.
 */
package net.lib.channel.stream.framing;

import net.calnovan.ByteUtils;

/**
 * Reassembles frames from raw channel bytes. Each frame is a 4-byte length,
 * low byte first, followed by that many bytes.
 */
public class FrameDecoder {

    /**
     * Raw bytes not yet taken as frames.
     */
    private byte[] pending = new byte[0];

    /**
     * Add raw channel bytes.
     *
     * @param chunk   Bytes from the channel.
     */
    public void append(byte[] chunk) {
        pending = ByteUtils.concat(pending,
            ByteUtils.subBytes(chunk, 0, chunk.length));
    }

    /**
     * Tell whether a whole frame is buffered.
     *
     * @return        True if nextFrame() has a frame to return.
     */
    public boolean hasFrame() {
        // The four header bytes must be present before the length is read; with 7 bytes pending
        // and a header saying 4, only 3 bytes follow, so there is no frame yet.
        return pending.length >= 4
            && pending.length - 4 >= ByteUtils.bytesToInt(pending);
    }

    /**
     * Remove and return the next whole frame's contents.
     *
     * @return        The bytes of the frame, without its length.
     */
    public byte[] nextFrame() {
        // The header stays in pending until this point, and here 4 + len bytes are removed;
        // without a true hasFrame first, the slices below can run past the end and throw.
        int len = ByteUtils.bytesToInt(pending);
        byte[] frame = ByteUtils.subBytes(pending, 4, len);
        pending = ByteUtils.subBytes(pending, 4 + len,
            pending.length - 4 - len);
        return frame;
    }

};
