package com.ibm.hsc.dir.fe;

import com.ibm.hsc.common.exceptions.DirectoryException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.zip.Adler32;

/**
 * This class is a utility class containing static methods, including the
 * checksum calculation, string extraction and logging.
 */
public class DirectoryUtil {
    private static boolean debug = true;

    private static Charset charset;
    private static CharsetEncoder charEncoder;

    protected static final String ASCII_ENCODING = "US-ASCII"; //$NON-NLS-1$

    static {
        // Runs once at class load so getString and getCharEncoder have an encoder before any
        // caller can set one.
        initStringEncoder();
    }

    /**
     * Rebuilds the encoder from US-ASCII, replacing any encoder installed through setCharEncoder.
     */
    public static synchronized void initStringEncoder() {
        charset = Charset.forName(ASCII_ENCODING);
        setCharEncoder(charset.newEncoder());
    }

    public static synchronized void setCharEncoder(CharsetEncoder charEncoder) {
        DirectoryUtil.charEncoder = charEncoder;
    }

    /**
     * @return the charEncoder
     */
    public static CharsetEncoder getCharEncoder() {
        return charEncoder;
    }

    /**
     * host side check sum calculation.
     * 
     * @param data
     *            - data for which checksum needs to be calculated.
     * @return - check sum value.
     */
    public static synchronized long checksum(byte[] data) {

        long hostCrc = 0;
        Adler32 adler = new Adler32();
        adler.update(data);
        hostCrc = adler.getValue();

        return hostCrc;
    }

    /*
     * Method to get a 2 bytes length string value
     */
    protected static String getLongString(ByteBuffer bb) throws DirectoryException {

        // The length prefix is a signed 16-bit value, so a prefix above 0x7FFF reads as negative
        // and the array allocation throws.
        return getString(bb, bb.getShort());
    }

    /**
     * Given a ByteBuffer and a length, extract a String
     * 
     * @param bb
     *            The ByteBuffer
     * @param length
     *            The number of bytes to read
     * @return The extracted String
     */
    public static String getString(ByteBuffer bb, int length) throws DirectoryException {
        // A negative length throws NegativeArraySizeException; a length past the remaining bytes
        // throws BufferUnderflowException with the position unchanged.
        byte[] b = new byte[length];
        bb.get(b, 0, b.length);

        try {
            return new String(b, ASCII_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new DirectoryException("ENCODING_ERROR"); //$NON-NLS-1$
        }
    }



    /*
     * Method to get a single byte length string value
     */
    protected static String getShortString(ByteBuffer bb) throws DirectoryException {

        // The length byte is read as unsigned, so prefixes 0x80 to 0xFF give lengths of
        // 128 to 255.
        return getString(bb, bb.get() & 0xFF);

    }

    /**
     * Log the specified string.
     * 
     * @param string
     *            - string to log.
     */
    public static void log(String string) {
        // Printing is on by default because debug starts as true.
        if (debug) {
            System.out.println("dir: " + string); //$NON-NLS-1$
        }
    }

    /**
     * @return debug
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * set debug
     * 
     * @param d
     *            the debug to set
     */
    public static void setDebug(boolean d) {
        DirectoryUtil.debug = d;
    }
}
