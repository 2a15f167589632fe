/*
 * Test directory object whose content is a run of identical bytes: getBytes writes length copies
 * of the low byte of value, and readBytes rebuilds length and value from such a buffer and prints
 * and asserts on any byte that differs. Equality depends only on length and value, so the name set
 * by the three-argument constructor does not affect it. The other interface methods do nothing or
 * return null, false or the fixed version 1.
 */
package com.ibm.hsc.dir.impl;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.fe.DirectoryObject;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.nio.ByteBuffer;

/**
 * This is a dummy implementation of a Directory object. It is meant to be used
 * for test only. It performs no real work.
 */
public class DummyObject implements DirectoryObject {

    private String objectName = "DummyObject"; //$NON-NLS-1$

    private static final String CLASS = "com.ibm.hsc.dir.impl.DummyObject"; //$NON-NLS-1$

    /**
     * Number of bytes getBytes emits; readBytes replaces it with the capacity of the buffer it is
     * given.
     */
    private int length = 0;
    /**
     * Only the low byte is written, so a value of 0x141 serializes the same as 0x41.
     */
    private int value = 0;

    public DummyObject() {

    }

    public DummyObject(int value, int length, String name) {
        this.value = value;
        this.length = length;
        this.objectName = name;
    }

    @Override
    public ByteBuffer getBytes() throws DirectoryException {
        // With value 0x41 and length 3 the buffer holds 41 41 41; the rewind puts the position
        // back to 0 so a reader starts at the first byte instead of at the end.
        ByteBuffer buffer = ByteBuffer.allocate(length);

        for (int i = 0; i < length; i++) {
            buffer.put(((byte) value));
        }

        buffer.rewind();
        return buffer;
    }

    @Override
    public Object getData(byte key) throws DirectoryException {
        return null;
    }

    @Override
    public String getObjectName() {
        return this.objectName;
    }

    @Override
    public short getVersion() {
        return 1;
    }

    @Override
    public DirectoryObject initialize(OmCecMgr cec) throws DirectoryException {
        return null;
    }

    @Override
    public boolean merge(DirectoryObject data, boolean override) throws DirectoryException {
        return false;
    }

    @Override
    public void readBytes(ByteBuffer bb) throws DirectoryException {

        assert null != bb;
        // Capacity, not remaining, sets the count, so the buffer is expected to be read from
        // position 0.
        length = bb.capacity();
        byte initValue = 0;
        for (int i = 0; i < length; i++) {
            byte retValue = bb.get();

            // initValue is taken from the first nonzero byte, and every later byte is compared
            // with it; leading zero bytes never count as mismatches.
            if (0 == initValue) {
                initValue = retValue;
            }

            value = initValue;

            if (retValue != initValue) {
                System.out.println("Error verifying: offset : " + i + " : " + retValue + " != " + initValue); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            // The assert only fires when assertions are enabled; the println above reports the
            // mismatch either way.
            assert (retValue == initValue) : "offset : " + i + " : " + retValue + " != " + initValue; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    @Override
    public void restore(OmCecMgr cec, int option) throws DirectoryException {

    }

    @Override
    public void setData(byte key, Object value) throws DirectoryException {

    }

    @Override
    public void setVersion(short version) {


    }

    @Override
    public boolean equals(Object obj) {
        boolean retValue = false;

        if (!(obj instanceof DummyObject)) {
            return retValue;
        }

        DummyObject other = (DummyObject) obj;

        if ((length == other.length) && (value == other.value)) {
            retValue = true;
        }

        return retValue;
    }

    @Override
    public StringBuffer toXML(String indent) {
        StringBuffer xml = new StringBuffer();

        xml.append(indent + "<object name=\"" + objectName + "\" class=\"" + CLASS + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

        xml.append(indent + "\t<objectName>" + objectName + "</objectName>\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        xml.append(indent + "\t<id>" + value + "</id>\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


        xml.append(indent + "\t<length>" + length + "</length>\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        xml.append(indent + "</object>\n"); //$NON-NLS-1$

        return xml;
    }
}
