package net.talletra.mux;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Takes each chunk that a StreamSlot reads from one of its sources.
 */
public interface ChunkSink {

    /**
     * Route a chunk of a substream.
     *
     * @param chunk   Bytes read from the substream.
     * @param n       Serial number of the substream.
     * @param out     Output of the slot's read.
     */
    public void route(byte[] chunk, byte n, ByteArrayOutputStream out)
        throws IOException;

};
