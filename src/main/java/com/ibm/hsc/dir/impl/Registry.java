/*
 * Directory object that maps string keys to typed values and serializes them as an int header
 * length (8 on write), an int entry count, then per entry a key-length byte, the ASCII key, a
 * type-code byte, a value-length byte and the value bytes. getBytes sizes its buffer with
 * getBufferLength and writes each entry through addString and addObject, with getObjectType and
 * getSerializedLength choosing code and length in both passes. readBytes reverses this, jumping to
 * the stored header length and decoding each value in buildValue. Entries are written in HashMap
 * iteration order, and put, get, remove and clear act on the same map that serialization reads.
 */
package com.ibm.hsc.dir.impl;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.fe.DirectoryObject;
import com.ibm.hsc.dir.fe.DirectoryObjectAbsract;
import com.ibm.hsc.dir.fe.DirectoryUtil;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The Registry object: a directory object holding a set of typed key-value
 * pairs.
 */
@SuppressWarnings("unused")
public class Registry extends DirectoryObjectAbsract {

    /**
     * Holds only values that getObjectType accepts when serialized: the eight boxed primitives,
     * the four CIM unsigned types and String.
     */
    private HashMap<String, Object> data = new HashMap<String, Object>();

    public static final String OBJECT_NAME = "ms.registry"; //$NON-NLS-1$

    public static final String CLASS_NAME = "com.ibm.hsc.dir.impl.Registry"; //$NON-NLS-1$

    private short version = 1;

    /**
     * The string code lies outside the objectLength table, so a string's length comes from the
     * string itself rather than the table.
     */
    private static final byte OBJECT_TYPE_STRING = 0x64;

    // this length is the length of the values - note OBJECT_TYPE_STRING is not
    // here
    private static final byte objectLength[] = { 0, // unused
            1, // byte
            2, // short
            4, // int
            8, // long
            4, // float
            8, // double
            1, // boolean
            2, // char
            1, // UnsignedInt8
            2, // UnsignedInt16
            4, // UnsignedInt32
            8 // UnsignedInt64
    };

    // this is 4 for a Registry's header length field, plus 4 for the number
    // of entries
    private static final byte DEFAULT_HEADER_LENGTH = 0x4 + 0x4;

    private static final byte OBJECT_TYPE_BYTE = 0x1;
    private static final byte OBJECT_TYPE_SHORT = 0x2;
    private static final byte OBJECT_TYPE_INT = 0x3;
    private static final byte OBJECT_TYPE_LONG = 0x4;
    private static final byte OBJECT_TYPE_FLOAT = 0x5;
    private static final byte OBJECT_TYPE_DOUBLE = 0x6;
    private static final byte OBJECT_TYPE_BOOLEAN = 0x7;
    private static final byte OBJECT_TYPE_CHAR = 0x8;
    private static final byte OBJECT_TYPE_UINT8 = 0x9;
    private static final byte OBJECT_TYPE_UINT16 = 0xa;
    private static final byte OBJECT_TYPE_UINT32 = 0xb;
    private static final byte OBJECT_TYPE_UINT64 = 0xc;

    /**
     * Per-instance ASCII encoder used by addString; a new encoder reports unmappable characters,
     * so a non-ASCII character raises CharacterCodingException there.
     */
    private Charset charset = Charset.forName("US-ASCII"); //$NON-NLS-1$
    private CharsetEncoder encoder = charset.newEncoder();

    /**
     * Set to 8 by getBufferLength and to the stream's stored value by readBytes; toString reports
     * it.
     */
    private int headerLength;




    @Override
    public ByteBuffer getBytes() throws DirectoryException {
        // Computed before allocation so the buffer exactly fits the header plus every entry; the
        // same call also sets headerLength.
        int bufferLength = getBufferLength();
        int nEntries = data.size();

        // the key length, value type and value length are 1 byte each, plus key and value
        ByteBuffer buffer = ByteBuffer.allocate(bufferLength);

        // pack the header length
        buffer.putInt(DEFAULT_HEADER_LENGTH);

        // and the number of entries
        buffer.putInt(nEntries);

        // pack the data - it is a set/collection of the key-value pairs
        for (String key : data.keySet()) {
            // Both this loop and getBufferLength walk keySet, so byte order in the output follows
            // HashMap order, not insertion order.
            Object value = data.get(key);
            buffer.put((byte) key.length());
            addString(buffer, key);

            addObject(buffer, value);
        }

        // The buffer is returned without a rewind or flip, so its position sits after the last
        // entry written.
        return buffer;
    }


    private void addObject(ByteBuffer buffer, Object value) throws DirectoryException {

        // Type and length come from the same helpers getBufferLength uses, keeping the bytes
        // written equal to the size allocated.
        int objectType = getObjectType(value);
        int length = getSerializedLength(objectType, value);

        buffer.put((byte) objectType);
        // Values are written with a one-byte length, read back unsigned, so strings longer than
        // 255 chars do not fit.
        buffer.put((byte) length);
        // Each case writes exactly objectLength[type] bytes in big-endian order, the ByteBuffer
        // default, matching the reads in buildValue.
        switch (objectType) {
            case OBJECT_TYPE_STRING:
                addString(buffer, (String) value);
                break;

            case OBJECT_TYPE_BYTE:
                buffer.put((Byte) value);
                break;

            case OBJECT_TYPE_SHORT:
                buffer.putShort((Short) value);
                break;

            case OBJECT_TYPE_INT:
                buffer.putInt((Integer) value);
                break;

            case OBJECT_TYPE_LONG:
                buffer.putLong((Long) value);
                break;

            case OBJECT_TYPE_FLOAT:
                buffer.putFloat((Float) value);
                break;

            case OBJECT_TYPE_DOUBLE:
                buffer.putDouble((Double) value);
                break;

            case OBJECT_TYPE_BOOLEAN:
                // Booleans become 1 or 0; buildValue reads only 1 as true.
                buffer.put((byte) ((Boolean) value ? 1 : 0));
                break;

            case OBJECT_TYPE_CHAR:
                buffer.putChar((Character) value);
                break;

            case OBJECT_TYPE_UINT8:
                buffer.put(((UnsignedInt8) value).byteValue());
                break;

            case OBJECT_TYPE_UINT16:
                // Unsigned values are written as their raw bits: UnsignedInt16 65535 goes out as
                // short -1, i.e. bytes FF FF, and buildValue masks it back to 65535.
                buffer.putShort(((UnsignedInt16) value).shortValue());
                break;

            case OBJECT_TYPE_UINT32:
                buffer.putInt(((UnsignedInt32) value).intValue());
                break;

            case OBJECT_TYPE_UINT64:
                buffer.putLong(((UnsignedInt64) value).longValue());
                break;

            default:
                throw new DirectoryException("INTERNAL_LOGIC_ERROR"); //$NON-NLS-1$
        }
    }


    private void addString(ByteBuffer buffer, String string) {

        CharBuffer cb = CharBuffer.wrap(string);
        try {
            // On a coding failure nothing is written for this string and the exception is only
            // logged.
            buffer.put(encoder.encode(cb));
        } catch (CharacterCodingException e) {
            log("addString(" + buffer.capacity() + ", " + string + "): Ignoring Exception: " + e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

    }


    protected int getBufferLength() throws DirectoryException {

        int length = 0;

        for (String key : data.keySet()) {
            Object length2 = data.get(key);
            int l = getSerializedLength(getObjectType(length2), length2);
            // Per entry: key-length byte, key chars, type byte, value-length byte, value; a 3-char
            // key with an Integer adds 1+3+1+1+4 = 10, and with the 8-byte header the total is 18.
            length += +1 + key.length() + 1 + 1 + l;
        }

        headerLength = DEFAULT_HEADER_LENGTH;
        return length + headerLength;
    }


    protected int getObjectType(Object obj) throws DirectoryException {
        // Checked in order: boxed primitives first, then the CIM types override them, then String
        // overrides all; anything else, including null, leaves 0 and throws.
        int retValue = (obj instanceof Byte) ? OBJECT_TYPE_BYTE :
        // Java Primitives
                (obj instanceof Short) ? OBJECT_TYPE_SHORT :
                        (obj instanceof Integer) ? OBJECT_TYPE_INT :
                                (obj instanceof Long) ? OBJECT_TYPE_LONG :
                                        (obj instanceof Float) ? OBJECT_TYPE_FLOAT :
                                                (obj instanceof Double) ? OBJECT_TYPE_DOUBLE :
                                                        (obj instanceof Boolean) ? OBJECT_TYPE_BOOLEAN :
                                                                (obj instanceof Character) ? OBJECT_TYPE_CHAR : 0x0;
        retValue = (obj instanceof UnsignedInt8) ? OBJECT_TYPE_UINT8 :
        // CIM Scalars
                (obj instanceof UnsignedInt16) ? OBJECT_TYPE_UINT16 :
                        (obj instanceof UnsignedInt32) ? OBJECT_TYPE_UINT32 :
                                (obj instanceof UnsignedInt64) ? OBJECT_TYPE_UINT64 : retValue;

        retValue = (obj instanceof String) ? OBJECT_TYPE_STRING : retValue;
        if (0x0 == retValue) {
            throw new DirectoryException("INTERNAL_LOGIC_ERROR"); //$NON-NLS-1$
        }

        return retValue;
    }

    /**
     * A string's length is its char count, which equals its ASCII byte count only when every char
     * is ASCII.
     */
    protected int getSerializedLength(int objectType, Object object) throws DirectoryException {

        int retLength = 0;

        if (OBJECT_TYPE_STRING == objectType) {
            retLength = ((String) object).length();
        } else {
            // Codes from getObjectType are 1 to 12 or the string code, so this branch only rejects
            // negative codes passed in directly.
            if (objectType < 0) {
                throw new DirectoryException("INVALID_KEY"); //$NON-NLS-1$
            }
            // fixed size objects take their length from the table
            retLength = objectLength[objectType];
        }

        return retLength;
    }




    @Override
    public String getObjectName() {
        return OBJECT_NAME;
    }




    @Override
    public short getVersion() {
        return this.version;
    }




    @Override
    public DirectoryObject initialize(OmCecMgr cec) throws DirectoryException {
        // Clears this instance's map but returns a different Registry seeded with a single Long
        // entry of 0.
        data.clear();
        Registry reg = new Registry();
        reg.put("test.key.long", new Long(0)); //$NON-NLS-1$

        return reg;
    }




    @Override
    public boolean merge(DirectoryObject data, boolean override) throws DirectoryException {
        return false;
    }




    @Override
    public void readBytes(ByteBuffer buffer) throws DirectoryException {

        // The stored header length is used as an absolute offset from the buffer start, so any
        // bytes between the entry count and that offset are skipped.
        headerLength = buffer.getInt();
        int nEntries = buffer.getInt();

        buffer.position(headerLength);

        data.clear();
        for (int x = 0; x < nEntries; x++) {
            int keyLength = buffer.get() & 0xFF;
            String key;

            byte bytes[] = new byte[keyLength];
            buffer.get(bytes);
            // The key is decoded with the platform default charset, whereas keys are encoded as
            // ASCII on write.
            key = new String(bytes);

            byte valueType = buffer.get();
            int valueLength = buffer.get() & 0xFF;

            // The lengths are unsigned bytes, as DirectoryUtil.getShortString reads them, so 128 to
            // 255 are read as written.
            bytes = new byte[valueLength];
            buffer.get(bytes);
            // The full value bytes are consumed even when buildValue does not recognise the type,
            // so the next entry still starts at the right offset.
            Object value = buildValue(valueType, valueLength, bytes);

            data.put(key, value);
        }
    }




    private Object buildValue(byte valueType, int valueLength, byte[] bytes) throws DirectoryException {
        Object retValue = null;

        ByteBuffer buffer = ByteBuffer.wrap(bytes);

        // Fixed-size types read from the front of the value bytes; an unknown type code falls to
        // default and yields null, which is stored under the key.
        switch (valueType) {

            case OBJECT_TYPE_BYTE:
                retValue = buffer.get();
                break;

            case OBJECT_TYPE_SHORT:
                retValue = buffer.getShort();
                break;

            case OBJECT_TYPE_INT:
                retValue = buffer.getInt();
                break;

            case OBJECT_TYPE_LONG:
                retValue = buffer.getLong();
                break;

            case OBJECT_TYPE_FLOAT:
                retValue = new Float(buffer.getFloat());
                break;

            case OBJECT_TYPE_DOUBLE:
                retValue = new Double(buffer.getDouble());
                break;

            case OBJECT_TYPE_BOOLEAN:
                retValue = (buffer.get() == 1) ? true : false;
                break;

            case OBJECT_TYPE_CHAR:
                retValue = buffer.getChar();
                break;

            case OBJECT_TYPE_UINT8:
                // The byte is masked, so stored byte 0xFF passes 255 to the UnsignedInt8
                // constructor.
                retValue = new UnsignedInt8((short) (buffer.get() & 0xFF));
                break;

            case OBJECT_TYPE_UINT16:
                // Masking undoes the sign extension: bytes FF FF read as short -1 become 65535.
                retValue = new UnsignedInt16(buffer.getShort() & 0xFFFF);
                break;

            case OBJECT_TYPE_UINT32:
                // The long mask keeps the result non-negative: bytes FF FF FF FF give 4294967295,
                // not -1.
                retValue = new UnsignedInt32(buffer.getInt() & 0xFFFFFFFFL);
                break;

            case OBJECT_TYPE_UINT64:
                retValue = new UnsignedInt64(UnsignedInt64.valueOf(buffer.getLong()));
                break;

            case OBJECT_TYPE_STRING:
                // The string length comes from the value-length byte, so 0 to 255 ASCII bytes are
                // read.
                retValue = DirectoryUtil.getString(buffer, valueLength);
                break;

            default:
                break;
        }

        return retValue;
    }




    @Override
    public void restore(OmCecMgr cec, int option) throws DirectoryException {
    }




    @Override
    public void setVersion(short version) {
        this.version = version;
    }




    public Object get(String key) {
        return data.get(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    private void log(String string) {
        DirectoryUtil.log("Registry: " + string); //$NON-NLS-1$
    }

    @Override
    @Deprecated
    public Object getData(byte key) throws DirectoryException {
        return null;
    }

    @Override
    @Deprecated
    public void setData(byte key, Object value) throws DirectoryException {
        
    }
    
    @Override
    public boolean equals(Object other) {
        // Sizes must match first, so checking every key of this map against the other covers both
        // maps; the first mismatching value is logged and ends the loop.
        boolean equals = true;
        
        if ( null == other ) {
            return false;
        }
        
        if ( !(other instanceof Registry) ) {
            return false;
        }
        
        Registry otherRegistry = (Registry)other;
        
        if ( data.size() != otherRegistry.data.size() ) {
            return false;
        }
        
        for ( String key : data.keySet() ) {
            Object mine = data.get(key);
            Object theirs = otherRegistry.data.get(key);
            
            // A key missing from the other map gives theirs null, and equals on a non-null value
            // then returns false.
            if ( !mine.equals(theirs) ) {
                log("equals(): " + key + ": " + mine + " != " + theirs);
                equals = false;
                break;
            }
        }
        
        return equals;
    }
    
    public void remove(String key) {
        data.remove(key);
    }

    @Override
    public String toString() {
        return "{headerLength=" + headerLength + "; nEntries=" + data.size() + "; data = " + data + "}";
    }
    
    @Override
    public StringBuffer toXML(String indent) {
        StringBuffer xml = new StringBuffer();

        xml.append(indent + "<object name=\"" + OBJECT_NAME + "\" class=\"" + CLASS_NAME + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

        // Each entry becomes an item element whose type is the value's runtime class name and
        // whose text is its toString.
        for ( String key : data.keySet() ) {
            Object value = data.get(key);
            
            String type = value.getClass().getName();
            String element = value.toString();

            xml.append(indent + "\t<item name=\"" + key + "\" type=\"" + type + "\">" + element + "</item>\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        }

        xml.append(indent + "</object>\n"); //$NON-NLS-1$

        return xml;
    }
    
    public void clear() {
        data.clear();
    }
}
