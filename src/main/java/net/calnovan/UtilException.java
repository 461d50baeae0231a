/*
 * Signals a utility operation that could not finish, carrying either a message or a cause; the
 * tests expect it from ObjectQueue on an empty queue and from gunzip on bytes that are not gzip.
 */
package net.calnovan;

/**
 * Thrown by the utility classes when an operation cannot be completed.
 */
public class UtilException extends ChainedException {

    /**
     * Create a new UtilException with the given diagnostic detail.
     *
     * @param msg   Explanatory message.
     */
    public UtilException(String msg) {
        super(msg);
    }

    /**
     * Create a new UtilException with the given root cause.
     *
     * @param cause Root cause exception.
     */
    public UtilException(Throwable cause) {
        super(cause);
    }

};
