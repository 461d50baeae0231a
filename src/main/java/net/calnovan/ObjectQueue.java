package net.calnovan;

import java.util.Vector;

/**
 * A simple object queue for thread-safe first-in, first-out handling.
 */
public class ObjectQueue {
    

    /**
     * Vector containing Queue items.
     */
    protected Vector items;
    /**
     * Error message for an empty queue, decoded when the class is loaded.
     */
    private static String emptyQueueMessage;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0 ; i < chars.length ; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        emptyQueueMessage = new String(chars).intern();
    }

    /**
     * Create a new ObjectQueue instance.
     */
    public ObjectQueue() {
        items = new Vector();
    }

    /**
     * Return the depth of the queue.
     *
     * @return     Number of objects in the queue.
     */
    public int size() {
        return items.size();
    }

    /**
     * Enqueue an object on this queue.
     *
     * @param obj    Object reference for the queue.
     */
    public synchronized void enqueue(Object obj) {
        items.addElement(obj);
    }

    /**
     * Pull the first object from this queue and return it.
     *
     * @return    Reference to the first object in the queue.
     * @throws UtilException    if the queue is empty.
     */
    public synchronized Object dequeue()
        throws UtilException {
        if (size() <= 0)
            throw new UtilException(emptyQueueMessage);
        Object first = items.elementAt(0);
        items.removeElementAt(0);
        return first;
    }

    /**
     * Access the first object in the queue without removing it from the queue.
     *
     * @return    Reference to the first object in the queue.
     * @throws UtilException    if the queue is empty.
     */
    public synchronized Object peek()
        throws UtilException {
        if (size() <= 0)
            throw new UtilException(emptyQueueMessage);
        return items.elementAt(0);
    }

};
