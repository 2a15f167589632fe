package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.io.UnsupportedEncodingException;

/**
 * Set of methods for handling a String that is passed as a NULL terminated
 * string across the opensp core interface.
 */
public class PIFspString {
    private int m_stringLength = 0;    // Length of the string returned
    // from String.length().
    private String m_original = null;
    private byte[] m_rawBytes = null;  // Raw bytes that make up the string.
    private byte[] m_paddedBytes = null;   // The string byte array + null pad.
    private int m_padBytes = 0;        // The number of pad bytes added.
    private int m_rawLength = 0;
    private int m_paddedLength = 0;
    private String hexString = null;

    /**
     * Constructor for a PIFspString object.
     *
     * @param     initString  String that will be formatted to match FSP requirements.
     */
    public PIFspString(String initString) {
        // A null initString throws NullPointerException here.
        this.m_stringLength = initString.length();
        this.m_original = initString;

        try {
            // Characters outside ASCII are encoded as '?' by getBytes. If the charset were
            // missing, m_rawBytes would stay null and the next line would throw.
            this.m_rawBytes = initString.getBytes("US-ASCII");
        } catch (java.io.UnsupportedEncodingException e) {
            HMCLogger.info("acomutlL", "UnsupportedEncodingException: ", e);
        }

        this.m_rawLength = this.m_rawBytes.length;
    }

    /**
     * Get the length of the string represented by this object without pad bytes.
     *
     * @return    The raw length of the byte array representing the String.
     */
    public int getRawLength() {
        return this.m_rawLength;
    }

    /**
     * Get the length of the string represented by this object including pad bytes.
     *
     * @return    The padded length of the byte array representing the String.
     */
    public int getPaddedLength() {
        // This stays 0 until getPaddedBytes has run.
        return this.m_paddedLength;
    }

    /**
     * Get the String as an array of bytes padded with zero bytes up to the next
     * multiple of 4. At least one pad byte is always added.
     * The String will be converted into bytes using USASCII character encoding.
     *
     * @return    A byte array representing the initialization String.
     */
    public byte[] getPaddedBytes() {
        // Always adds 1 to 4 zero bytes, so the string stays NUL terminated. For example, length 8
        // gets 4 pad bytes (12 total) and length 5 gets 3 (8 total).
        this.m_padBytes = 4 - (this.m_rawLength % 4);
        this.m_paddedBytes = new byte[this.m_padBytes + this.m_rawLength];
        System.arraycopy(this.m_rawBytes, 0, this.m_paddedBytes, 0, this.m_rawLength);
        this.m_paddedLength = this.m_paddedBytes.length;

        return this.m_paddedBytes;
    }

    public String getPaddedHexString() {
        // The padded bytes are built lazily. Later calls reuse the cached array, but each call to
        // getPaddedBytes rebuilds it.
        if (this.m_paddedBytes == null) 
            getPaddedBytes();

        return ByteUtilities.toHexString(this.m_paddedBytes);
    }

    public String getRawHexString() {
        if (this.m_rawBytes == null) 
            return null;

        return ByteUtilities.toHexString(this.m_rawBytes);
    }

    /**
    * Returns the number of pad bytes added by the last invocation of
    * getPaddedBytes(), or 0 if getPaddedBytes() has not been called.
    *
    * @return The number of pad bytes added by the last invocation of
    * getPaddedBytes()
    * or 0 if getPaddedBytes() has not been called.
    */
    public int getNumPadBytes() {
        return this.m_padBytes;
    }

    public String toString() {
        return this.m_original;
    }
}
