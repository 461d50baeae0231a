package net.talletra.mux;

import net.lib.channel.ByteFifo;
import net.lib.channel.stream.ByteSource;
import net.lib.channel.stream.ChannelException;
import net.lib.channel.stream.framing.FrameDecoder;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A ChannelRouter reintegrates a multiplexed channel and presents all its
 * contents as a single channel. Packets contain serial numbers which identify
 * substreams internal to the multiplexed stream.
 */

public class ChannelRouter implements ByteChannel {

    /**
     * Vector of StreamSlot objects representing the currently-active output
     * virtual streams. The ChannelRouter priority scheme dictates that the
     * streams be kept in different slots; the current 11-level scheme implies
     * 11 slots.
     */
    private Vector slots;
    /**
     * Deframer with which we reassemble the multiplexed channel into its
     * component segments.
     */
    private FrameDecoder framer = new FrameDecoder();
    /**
     * Output buffer.
     */
    protected ByteFifo buffer = new ByteFifo();
    /**
     * Table of serial number Bytes, to slot indexes.
     */
    private Hashtable slotIndex = new Hashtable();
    /**
     * Error message for an empty block, decoded when the class is loaded.
     */
    private static String emptyBlockMessage;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0 ; i < chars.length ; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        emptyBlockMessage = new String(chars).intern();
    }

    /**
     * Create a new ChannelRouter instance, and initialize it to receive
     * streams.
     */
    public ChannelRouter() {
        int i;
        //  Create priority slots
        slots = new Vector();
        for (i = 10 ; i >= 0 ; i--) {
            slots.addElement(new StreamSlot(new RouterSink(this)));
        }
    }

    /**
     * Assign a ByteSource to a channel slot, identified by its serial number.
     * This method uses zero-based indexing to place the channel into a new
     * slot.
     *
     * @param src     ByteSource containing the packet data.
     * @param i       Slot index number into which to place the ByteSource.
     * @param n       Serial number for this channel.
     */
     public void assign(ByteSource src, int i, Object n) {
         if (i > 10)
             i = 10;
         else if (i < 0)
             i = 0;
         StreamSlot slot = (StreamSlot)slots.elementAt(i);
         slot.register(src, ((Byte)n).byteValue());
         slotIndex.put(n, new Integer(i));
     }

     /**
      * Put a chunk of multiplexer data onto the channel. Every complete
      * block is routed to the slot of its serial number.
      *
      * @param chunk   Byte array to feed to the ChannelRouter for
      *                decoding.
      */
     public synchronized void push(byte[] chunk) throws ChannelException {
        framer.append(chunk);
        //  If there's "data available," then we have a block; feed it through
        while (framer.hasFrame()) {
            byte[] next = framer.nextFrame();
            //  Less than one-byte "blocks" are not allowed
            if (next.length <= 0)
                throw new ChannelException(emptyBlockMessage);
            //  Each block must start with a serial byte; strip it off
            byte n = next[0];
            byte[] stripped = new byte[next.length - 1];
            System.arraycopy(next, 1, stripped, 0, stripped.length);
            //  Assign to one of the slots
            Integer sIndex = (Integer)slotIndex.get(new Byte(n));
            if (sIndex != null) {
                StreamSlot slot = (StreamSlot)slots.elementAt(sIndex.intValue());
                slot.feed(n, stripped);
            }
        }
        //  Now use this as a "tick" to collect any stream-terminations
        for (int i = 10 ; i >= 0 ; i--) {
            StreamSlot slot = (StreamSlot)slots.elementAt(i);
            slot.flush();
        }
     }

     /**
      * Return the first nonempty StreamSlot, searching from the highest
      * index down, or the last slot checked if all are empty.
      *
      * @return        StreamSlot that shall be used for reading.
      */
     private StreamSlot pickSlot() {
         boolean found = false;
         StreamSlot s = null;
         for (int j = 10 ; found == false && j >= 0 ; j--) {
             s = (StreamSlot)slots.elementAt(j);
             found = !s.isEmpty();
         }
         return s;
     }

     /**
      * Return the Vector of StreamSlot objects.
      *
      * @return        Vector of StreamSlot objects used in the router.
      */
     protected Vector getSlots() {
         return slots;
     }

     /**
      * Read buffered bytes from this multiplexed channel, returning up to the
      * number requested (and none of the following.) The output is guaranteed
      * to contain no more than len bytes; it may contain fewer (or none) if
      * that is all that is currently available.
      *
      * @param len     Maximum number of bytes to return..
      * @return        Byte array limited by the number of bytes requested.
      */
     public byte[] read(int len) throws ChannelException {
         if (len == 0)
             return new byte[0];
         //  Read at least as many as needed into the buffer
         if (buffer.available() < len) {
             //  But at each read, only read one slot.
             StreamSlot slot = pickSlot();
             int stillNeeded = len - buffer.available();
             byte[] bytes = slot.read(stillNeeded);
             buffer.put(bytes);
         }
         //  Now return up to the requested number
         len = Math.min(len, buffer.available());
         if (len == 0)
             return new byte[0];
         byte[] got = new byte[len];
         buffer.read(got);
         return got;
     }

     /**
      * Return a boolean indication of whether all streams were completed
      * sanely. Useful only after all streams are finished.
      *
      * @return        True if all our streams were "explicitly" complete.
      */
     public boolean allComplete() {
         boolean result = true;
         for (int i = 10 ; i >= 0 ; i--) {
             StreamSlot slot = (StreamSlot)slots.elementAt(i);
             result = result && slot.isComplete();
         }
         return result;
     }

     /**
      * Tell whether this channel's slots are all now empty.
      *
      * @return        True if all our streams have terminated.
      */
      public boolean allEmpty() {
          boolean result = true;
          for (int i = 10 ; i >= 0 ; i--) {
              StreamSlot slot = (StreamSlot)slots.elementAt(i);
              result = result && slot.isEmpty();
          }
          return result;
      }

};
