/*
 * Checks that a ChainedException's printed trace shows its own message first and, further on, the
 * cause's trace starting on a new line with the cause's class and message.
 */
package net.calnovan;

import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class ChainedExceptionTest {

    @Test
    public void traceEndsWithCauseTrace() {
        StringWriter text = new StringWriter();
        new ChainedException("outer", new IllegalStateException("inner"))
            .printStackTrace(new PrintWriter(text));
        String trace = text.toString();
        int own = trace.indexOf("ChainedException: outer");
        int cause = trace.indexOf(System.getProperty("line.separator")
            + "java.lang.IllegalStateException: inner");
        assertTrue(own >= 0 && cause > own);
    }

};
