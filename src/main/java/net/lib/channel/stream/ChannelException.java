/*
 * Signals channel data that cannot be routed, with a message and optionally the underlying cause;
 * ChannelRouterTest expects it for an empty frame and for a frame sent to a substream already read
 * to its end.
 */
package net.lib.channel.stream;

import net.calnovan.ChainedException;

/**
 * Thrown when a channel receives data it cannot route.
 */
public class ChannelException extends ChainedException {

    /**
     * Create a new ChannelException with the given diagnostic detail.
     *
     * @param msg   Explanatory message.
     */
    public ChannelException(String msg) {
        super(msg);
    }

    /**
     * Create a new ChannelException with diagnostic detail and cause.
     *
     * @param msg   Explanatory message.
     * @param cause Root cause exception.
     */
    public ChannelException(String msg, Throwable cause) {
        super(msg, cause);
    }

};
