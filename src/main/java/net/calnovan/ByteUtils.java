package net.calnovan;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * General byte twiddling utilities.
 */ 
public class ByteUtils {

    /**
     * Error message for out-of-bounds extraction, decoded when the class is
     * loaded.
     */
    private static String boundsMessage;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0 ; i < chars.length ; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 21;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        boundsMessage = new String(chars).intern();
    }
    
    /**
     * Convert an integer to 4 bytes.
     *
     * @param x    Integer value to place into bytes.
     * @return     Byte array with the equivalent integer value.
     */
    public static byte[] intToBytes(int x) {
        byte[] outBytes = new byte[4];
        for (int i = 0 ; i < 4 ; i++) {
            outBytes[i] = (byte)((x >> (8 * i)) & 0xFF);
        }
        return outBytes;
    }
    
    /**
     * Return the value of an integer stored in bytes.
     *
     * @param bytes    Byte array.
     * @return         Integer equivalent of the byte array.
     */
    public static int bytesToInt(byte[] bytes) {
        if (bytes == null)
            bytes = new byte[0];
        int result = 0;
        int nbytes = 4;
        if (bytes.length < nbytes)
            nbytes = bytes.length;
        for (int i = 0 ; i < nbytes ; i++) {
            result += (bytes[i] & 0xFF) << (8 * i);
        }
        return result;
    }
    
    /**
     * Convert a long integer to bytes.
     *
     * @param l    Long int to convert.
     * @return     Byte array equivalent.
     */
    public static byte[] longToBytes(long l) {
        byte[] outBytes = new byte[8];
        for (int i = 0 ; i < 8 ; i++) {
            outBytes[i] = (byte)((l >> (8 * i)) & 0xFF);
        }
        return outBytes;
    }

    /**
     * Return the value of a long integer stored in bytes.
     *
     * @param bytes    Byte array.
     * @return         Long integer equivalent to the array.
     */
    public static long bytesToLong(byte[] bytes) {
        if (bytes == null)
            bytes = new byte[0];
        long result = 0;
        int nbytes = 8;
        if (bytes.length < nbytes)
            nbytes = bytes.length;
        for (int i = 0 ; i < nbytes ; i++) {
            result += (bytes[i] & 0xFFL) << (8 * i);
        }
        return result;
    }
    
    /**
     * Treat a signed byte as if it were unsigned (i.e. add 256 if it's
     * negative.)
     *
     * @param b    Byte to treat as unsigned.
     * @return     Byte returned as an int.
     */
    public static int unsignedByte(byte b) {
        int value = b;
        if (b < 0)
            value += 256;
        return value;
    }
    
    /**
     * Check two byte arrays for equality.
     *
     * @param b1    Byte array to check.
     * @param b2    Byte array to check.
     * @return      True if the two arrays are the same length and contain
     *              identical bytes, otherwise false.
     */
    public static boolean bytesEqual(byte[] b1, byte[] b2) {
        if (b1 == null && b2 == null)
            return true;
        if (b1 == null || b2 == null)
            return false;
        if (b1.length != b2.length)
            return false;
        boolean result = true;
        for (int i = 0 ; i < b1.length && result ; i++) {
            if (b1[i] != b2[i])
                result = false;
        }
        return result;
    }
    
    /**
     * Concatenate two byte arrays.
     *
     * @param b1    Byte array.
     * @param b2    Byte array.
     * @return      b1 and b2 placed in a third array, containing b1+b2 bytes.
     */
    public static byte[] concat(byte[] b1, byte[] b2) {
        if (b1 == null && b2 == null)
            return null;
        if (b1 == null || b1.length == 0)
            return b2;
        if (b2 == null || b2.length == 0)
            return b1;
        byte[] outbuf = new byte[b1.length + b2.length];
        System.arraycopy(b1, 0, outbuf, 0, b1.length);
        System.arraycopy(b2, 0, outbuf, b1.length, b2.length);
        return outbuf;
    }
        
    /**
     * Extract a subbuffer (a new array) from an existing byte array.
     *
     * @param buffer    Byte array.
     * @param start     Starting offset in buffer to extract from.
     * @param len       Length of subbuffer to extract.
     * @return          New array containing start...start+len bytes from the
     *                  original buffer.
     * @throws ArrayIndexOutOfBoundsException   if the parameters exceed the
     * bounds of the input array.
     */
    public static byte[] subBytes(byte[] buffer, int start, int len)
        throws ArrayIndexOutOfBoundsException {
        if (start + len > buffer.length || len < 0)
            throw new ArrayIndexOutOfBoundsException(boundsMessage);
        byte[] substuff = new byte[len];
        System.arraycopy(buffer, start, substuff, 0, substuff.length);
        return substuff;
    }
        
    /**
     * Read an InputStream to get all available data from it.
     *
     * @param in    InputStream to read from. Note that not all
     *              InputStreams return either data or EOF-type conditions
     *              when reading... some will just return zero-length
     *              byte arrays without signalling in any way.
     * @return      Byte array of everything that came in.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int l;
        byte[] buffer = new byte[128];  
        l = 0;
        //  Reads until end of stream; zero-length reads are skipped. Some
        // InputStreams may block at the end of file instead.
        while (in.available() >= 0 && l >= 0) {
            l = in.read(buffer, 0, buffer.length);
            if (l < 1)
                continue;
            os.write(buffer, 0, l);
        }
        return os.toByteArray();        
    }

    /**
     * GZip-compress the input bytes and return the compressed equivalent.
     *
     * @param bytes    Byte array to compress.
     * @return         Byte array containing the GZIP equivalent.
     *
     * Involves allocating several streams and writing all their
     * contents; please use sparingly. (:
     */
    public static byte[] gzip(byte[] bytes) throws UtilException {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(baos);
            gos.write(bytes, 0, bytes.length);
            gos.finish();
            gos.close();
            baos.close();
            return baos.toByteArray();
        } catch (IOException ioe) {
            throw new UtilException(ioe);
        }
    }
    
    /**
     * Uncompress with GZip and return the result.
     *
     * @param bytes    Byte array to decompress.
     * @return         Byte array containing the uncompressed bytes.
     *
     * Involves allocating several InputStreams and writing all their
     * contents; please use sparingly. (:
     */
    public static byte[] gunzip(byte[] bytes) throws UtilException {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            GZIPInputStream gis = new GZIPInputStream(bais);
            byte[] outbytes;
            try {
                outbytes = readAll(new BufferedInputStream(gis));
            } finally {
                gis.close();
            }
            bais.close();
            return outbytes;
        } catch (IOException ioe) {
            throw new UtilException(ioe);
        }
    }
                  
};
