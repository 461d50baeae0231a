package net.calnovan;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * An extension of the Exception class which allows exceptions to be
 * chained.
 */
public class ChainedException extends Exception {

    /**
     * Nested cause.
     */
    Throwable cause;
    /**
     * Text printed before the cause's stack trace, decoded when the class is
     * loaded.
     */
    private static String causePrefix;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0 ; i < chars.length ; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        causePrefix = new String(chars).intern();
    }

    /**
     * Create a new empty ChainedException with the current
     * execution position as the stack trace.
     */
    public ChainedException() {
        super();
    }

    /**
     * Create a new ChainedException with no cause and the given
     * diagnostic detail.
     *
     * @param msg Explanatory message.
     */
    public ChainedException(String msg) {
        super(msg);
    }

    /**
     * Create a new ChainedException with cause and diagnostic detail.
     *
     * @param msg   Explanatory message.
     * @param cause Root cause exception.
     */
    public ChainedException(String msg, Throwable cause) {
        this(msg);
        this.cause = cause;
    }

    /**
     * Create a new ChainedException with no diagnostic detail and
     * the given root cause exception.
     *
     * @param cause Root cause exception.
     */
    public ChainedException(Throwable cause) {
        this();
        this.cause = cause;
    }

    /**
     * Obtain the cause exception.
     *
     * @return Nested Throwable.
     */
    public Throwable getCause() {
        return cause;
    }

    /**
     * Print the stack trace of this exception to standard error.
     */
    public void printStackTrace() {
        super.printStackTrace(System.err);
        if (cause != null) {
            System.err.print(causePrefix);
            cause.printStackTrace(System.err);
        }
    }

    /**
     * Print the stack trace of this exception to a PrintStream.
     */
    public void printStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
        if (cause != null) {
            ps.print(causePrefix);
            cause.printStackTrace(ps);
        }
    }

    /**
     * Print the stack trace of this exception to a PrintWriter.
     */
    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        if (cause != null) {
            pw.print(causePrefix);
            cause.printStackTrace(pw);
        }
    }

};
