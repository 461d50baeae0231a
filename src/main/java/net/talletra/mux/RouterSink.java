/*
 * Writes each chunk a slot reads straight into that slot's output, so bytes come out in the order
 * they were read and the serial number plays no part.
 */
package net.talletra.mux;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The sink a ChannelRouter gives each of its slots: chunks go straight to the
 * slot's output.
 */
public class RouterSink implements ChunkSink {

    /**
     * Router whose slots this sink serves.
     */
    private ChannelRouter router;

    /**
     * Create a new RouterSink for a router.
     *
     * @param router  Router whose slots this sink serves.
     */
    public RouterSink(ChannelRouter router) {
        this.router = router;
    }

    public void route(byte[] chunk, byte n, ByteArrayOutputStream out)
        throws IOException {
        out.write(chunk);
    }

};
