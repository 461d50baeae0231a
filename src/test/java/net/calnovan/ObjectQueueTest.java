/*
 * Checks that ObjectQueue hands items back in the order they were enqueued, that peek returns the
 * head without removing it, and that dequeue or peek on an empty queue throws UtilException.
 */
package net.calnovan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObjectQueueTest {

    private ObjectQueue queue = new ObjectQueue();

    @Test
    public void firstInFirstOut() throws Exception {
        queue.enqueue("a");
        queue.enqueue("b");
        assertEquals("a", queue.peek());
        assertEquals("a", queue.dequeue());
        assertEquals("b", queue.dequeue());
        assertEquals(0, queue.size());
    }

    @Test(expected = UtilException.class)
    public void dequeueOfEmptyFails() throws Exception {
        queue.dequeue();
    }

    @Test(expected = UtilException.class)
    public void peekOfEmptyFails() throws Exception {
        queue.peek();
    }

};
