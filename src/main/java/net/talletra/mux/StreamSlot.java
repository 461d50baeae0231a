package net.talletra.mux;

import net.lib.channel.stream.ByteSource;
import net.lib.channel.stream.ChannelException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a number of byte streams according to the byte source provided by the
 * caller, presenting the "next" byte available to the caller, wherever it
 * lives. (Think of it as a byte stream against a virtual, variably-overlayed,
 * file, the bytes of which may fall anywhere within a set of source streams.)
 */
public class StreamSlot {
    /**
     * Vector of Byte instances containing stream-identifying serial numbers,
     * which must be unique within this object.
     */
    private Vector serials;
    /**
     * Hashtable mapping the Byte serial number to each ByteSource.
     */
    private Hashtable sources;
    /**
     * If true, then all logical streams had definite termination points, within
     * some number of other streams in which they were interleaved.
     */
    private boolean complete;
    /**
     * Target for the data read out of the overlaid streams.
     */
    private ChunkSink sink;
    /**
     * Error message texts, decoded when the class is loaded.
     */
    private static String[] messages;

    static {
        String[] encoded = { "", "" };
        messages = new String[encoded.length];
        for (int n = 0 ; n < encoded.length ; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0 ; i < chars.length ; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 96;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 124;
                        break;
                    default:
                        key = 27;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            messages[n] = new String(chars).intern();
        }
    }

    /**
     * Create a new, empty slot.
     */
    public StreamSlot(ChunkSink sink) {
        this.sink = sink;
        serials = new Vector();
        sources = new Hashtable();
        complete = true;
    }

    /**
     * Place a new stream into this slot, given its ByteSource and serial
     * number.
     *
     * @param in      ByteSource from which this virtual stream will be read.
     * @param n       Index number of the stream.
     */
    public void register(ByteSource in, byte n) {
        Byte serial = new Byte(n);
        //  Serials are appended in arrival order
        serials.addElement(serial);
        sources.put(serial, in);
    }

    /**
     * Remove an overlaid stream from processing.
     *
     * @param n       Serial number of the stream in question.
     * @return        ByteSource instance that was unregistered
     */
    public ByteSource unregister(byte n) {
        Byte serial = new Byte(n);
        ByteSource result = (ByteSource)sources.remove(serial);
        if (result != null)
            serials.removeElement(serial);
        return result;
    }

    /**
     * Feed an overlaid packet into its ByteSource.
     *
     * @param n       Serial number of the ByteSource to feed.
     * @param data     Byte array to place into the ByteSource.
     */
    public void feed(byte n, byte[] data) throws ChannelException {
        ByteSource source = (ByteSource)sources.get(new Byte(n));
        //  "Don't write that to me; we're over."
        if (source == null)
            throw new ChannelException(messages[0] + n);
        source.supply(data);
        if (source.isExhausted()) {
            complete = complete && source.endedCleanly();
            unregister(n);
        }
    }

    /**
     * Trigger all streams once to flush their internal buffers and detect
     * stream termination.
     */
    public void flush() throws ChannelException {
        for (int i = 0 ; i < serials.size() ; i++) {
            Object key = serials.elementAt(i);
            byte n = ((Byte)key).byteValue();
            ByteSource source = (ByteSource)sources.get(key);
            source.supply(new byte[0]);
            if (source.isExhausted()) {
                complete = complete && source.endedCleanly();
                unregister(n);
                //  The next stream has moved into this index
                i--;
            }
        }
    }

    /**
     * Read bytes out of the overlaid stack of byte sources.
     *
     * @param len     Number of bytes to read out of this overlaid stack --
     *                not necessarily the number of bytes that come out of
     *                each slot.
     * @return        Byte array, which will normally be of length len.
     */
    public synchronized byte[] read(int len) throws ChannelException {
        if (len == 0)
            return new byte[0];
        //  Read until we find no data
        ByteArrayOutputStream baos = new ByteArrayOutputStream(len);
        int progress = Integer.MAX_VALUE;
        //  Per-stream share of the request; the last channel may be short.
        int maxPer = (int)Math.ceil((double)len / serials.size());
        while (progress > 0 && baos.size() < len) {
            progress = 0;
            //  First try to get this many, then try for more (up to block
            // max.)
            int block = Math.max(8, Math.min(64, Math.min(len - baos.size(),
                maxPer)));
            for (int i = 0 ; i < serials.size() && baos.size() < len ; i++) {
                //  Retrieve from ourselves, then cycle the queue
                Byte serial = (Byte)serials.elementAt(0);
                serials.removeElementAt(0);
                serials.addElement(serial);
                byte n = serial.byteValue();
                ByteSource source = (ByteSource)sources.get(serial);
                byte[] got = source.take(block);
                if (got.length > 0) {
                    progress += got.length;
                    try {
                        sink.route(got, n, baos);
                    } catch(IOException ioe) {
                        throw new ChannelException(messages[1]
                         + ioe.getMessage(), ioe);
                    }
                }
                //  See if this was the last data on this stream
                if (source.isExhausted()) {
                    complete = complete && source.endedCleanly();
                    unregister(n);
                }
            }
        }
        return baos.toByteArray();
    }

    /**
     * Tell whether all our channels have gone away (i.e. the ones we have are
     * empty) and were all "explicitly" complete.
     *
     * @return        True if all streams came in as "complete" and are now
     *                exhausted.
     */
    public boolean isComplete() {
        return isEmpty() && complete;
    }

    public boolean isEmpty() {
        return sources.size() == 0;
    }


};
