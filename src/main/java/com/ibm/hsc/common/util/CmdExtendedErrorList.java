package com.ibm.hsc.common.util;

import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A collection of CmdExtendedErrors.
 * 
 *  Byte stream layout: a 2 byte error count, 2 bytes of padding, then each error
 *  as a 2 byte length (including the length field itself) followed by the error data.
 */
public class CmdExtendedErrorList implements ListIterator {
    /**
     * The list doubles as its own ListIterator; m_position is the cursor shared by next, previous
     * and add, so iterating with appendList moves it on the source list.
     */
    private Vector m_errorList;
    private int m_position = 0;
    static private final int NUMBER_SIZE = 2;
    /**
     * Errors start at byte 4: two bytes of count, then two bytes skipped.
     */
    static private final int ERROR_OFFSET = 2 + NUMBER_SIZE;

    /**
     * Constructor to instantiate a CmdExtendedErrorList.
     */
    public CmdExtendedErrorList() {
        m_errorList = new Vector();
    }

    /**
     * Constructor to instantiate a CmdExtendedErrorList with stream.
     * 
     * @param   error - The CmdExtendedErrors in form of a byte[].
     */
    public CmdExtendedErrorList(byte[] error) {
        m_errorList = new Vector();
        // Null or too-short input yields an empty list rather than an exception.
        if ((error == null) || (error.length < NUMBER_SIZE)) {
            return;
        }
        long number_of_errors = 0;

        for (int i = 0; i < NUMBER_SIZE; i++) {
            // Big-endian count, e.g. bytes 0x01,0x02 give 258.
            number_of_errors |= (error[i] & 0xFF) << ((NUMBER_SIZE - 1 - i) * 8);
        }

        int errOffset = ERROR_OFFSET;
        int errLength;
        // The count is only an upper bound; parsing stops early at the first entry whose length
        // field or body would run past the end of the array.
        for (int i = 0; i < number_of_errors; i++) {
            if (errOffset + 2 > error.length) {
                break;
            }
            // Reads a big-endian length that counts its own two bytes, so a value of 6 means 4
            // bytes of error data follow.
            errLength = ((error[errOffset++] & 0xFF) << 8) | (error[errOffset++] & 0xFF);
            // A length below 2 would move the offset backwards; a length larger than the remaining
            // bytes would read past the array.
            if (errLength < 2 || errLength - 2 > error.length - errOffset) {
                break;
            }

            m_errorList.add(new CmdExtendedError(ByteUtilities.byteCopy(new byte[0], 0, error, errOffset,
                                                                        errLength - 2)));
            errOffset += errLength - 2;
        }

    }

    /**
     * Appends a CmdExtendedError instance to the error list.
     * 
     * @param   - A CmdExtendedError instance.
     */
    public void appendError(CmdExtendedError error) {
        m_errorList.add(error);
    }

    /**
     * Appends a CmdExtendedErrorList instance to the error list.
     * 
     * @param   - A CmdExtendedErrorList instance.
     */
    public void appendList(CmdExtendedErrorList errorList) {
        Object error = null;
        // Uses the other list's shared cursor, so only elements after its current position are
        // copied and its cursor ends at its size.
        for (ListIterator iter = errorList; iter.hasNext();) {
            error = iter.next();
            m_errorList.add(error);
        }
    }

    /**
     * Get the bytes in forms of a byte[].
     * 
     * @return  - The CmdExtendedErrorList instance in form of a byte[].
     */
    public byte[] getBytes() {
        // The two bytes after the count stay zero.
        byte[] ret = new byte[ERROR_OFFSET];
        int number_of_errors = getNumberOfErrors();

        for (int i = 0; i < NUMBER_SIZE; i++) {
            // Counts above 65535 are truncated to their low 16 bits.
            ret[i] = (byte)((number_of_errors >> ((NUMBER_SIZE - 1 - i) * 8)) & 0xFF);
        }

        for (int i = 0; i < number_of_errors; i++) {
            // Each error's bytes are appended as getError returns them; the 2-byte length prefix
            // the constructor expects is not added here.
            ret = ByteUtilities.byteCat(ret, getErrorAt(i).getError());
        }

        return ret;
    }

    /**
     * Gets the CmdExtendedError list as an array.
     * 
     * @return  - The CmdExtendedError list as an array.
     */
    public CmdExtendedError[] getErrorArray() {
        return (CmdExtendedError[])m_errorList.toArray(new CmdExtendedError[] {});
    }

    /**
     * Get an error at a position.
     * 
     * @param   i - The position in the list.
     * @return  - A CmdExtendedError.
     */
    public CmdExtendedError getErrorAt(int i) {
        return (CmdExtendedError)m_errorList.elementAt(i);
    }

    /**
     * Get number of errors.
     * @return  - the number of errors in the list.
     */
    public int getNumberOfErrors() {
        return m_errorList.size();
    }

    /**
     * Print this error list.
     * 
     * @return  - The CmdExtendedErrorList instance in form of a String.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("");
        CmdExtendedError error = null;
        sb.append("Extended Errors:\n");
        if ((m_errorList == null) || (m_errorList.size() < 1)) {
            sb.append("     errors = null.");
            return sb.toString();
        }
        for (int i = 0; i < m_errorList.size(); i++) {
            error = (CmdExtendedError)m_errorList.elementAt(i);
            sb.append("     ErrorCode[" + i + "] = " + Long.toHexString(error.extractErrorCode()) + "\n");
            sb.append("     Correlator = " + Long.toHexString(error.extractModifier()) + "\n");
            byte[] ba = error.getErrorParms();
            // Parameters are shown only while tracing is active.
            if (ba.length > 0 && HscPrintStream.isTraceActive()) {
                sb.append("     Parms = " + new HexDump(ba) + "\n");
            }
        }
        return sb.toString();
    }

    /**
     * Inserts the specified element into the list (optional operation).
     * 
     * @param   o - The element to be inserted.
     */
    public void add(Object o) {
        // Inserts before the cursor and advances past the new element, so a following next() is
        // unaffected.
        m_errorList.add(m_position++, o);
    }

    /**
     * Returns true if this list iterator has more elements when traversing 
     * the list in the forward direction.
     * 
     * @return true if the list iterator has more elements when traversing 
     * the list in the forward direction
     */
    public boolean hasNext() {
        return (m_position < m_errorList.size());
    }

    /**
     *  Returns true if this list iterator has more elements when traversing 
     * the list in the reverse direction.
     * 
     * @return true if the list iterator has more elements when traversing 
     * the list in the reverse direction
     */
    public boolean hasPrevious() {
        return (m_position > 0);
    }

    /**
     * Returns the next element in the list.
     * 
     * @return the next element in the list
     */
    public Object next() {
        if (m_position >= m_errorList.size()) {
            throw new NoSuchElementException();
        }
        return m_errorList.elementAt(m_position++);
    }

    /**
     *  Returns the index of the element that would be returned by a 
     * subsequent call to next.
     * 
     * @return the index of the element that would be returned by a 
     * subsequent call to next.
     */
    public int nextIndex() {
        return m_position;
    }

    /**
     * Returns the previous element in the list.
     * 
     * @return the previous element in the list
     */
    public Object previous() {
        if (m_position <= 0) {
            throw new NoSuchElementException();
        }
        // Post-decrement: returns the element at the old position minus one and leaves the cursor
        // on it.
        return m_errorList.elementAt(m_position--  - 1);
    }

    /**
     *  Returns the index of the element that would be returned by a 
     * subsequent call to previous.
     * 
     * @return the index of the element that would be returned by a 
     * subsequent call to previous.
     */

    public int previousIndex() {
        return m_position - 1;
    }

    /**
     * Not supported
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported
     */
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    /**
     * For testing only.
     * @param args
     */
    public static void main(String[] args) {
        {
            CmdExtendedErrorList errorList = new CmdExtendedErrorList();
            byte[] b1 = { 0x00, 0x00, 0x01, 0x01, 0x01, 0x01 };
            errorList.appendError(new CmdExtendedError(b1));
            byte[] b2 = { 0x00, 0x00, 0x01, 0x01, 0x01, 0x02 };
            errorList.appendError(new CmdExtendedError(b2));
            byte[] b3 = { 0x00, 0x00, 0x01, 0x01, 0x01, 0x03 };
            errorList.appendError(new CmdExtendedError(b3));
            System.out.println("Number of errors = " + errorList.getNumberOfErrors());
            byte[] sb = errorList.getBytes();
            for (int i = 0; i < sb.length; i++) {
                System.out.println("    byte[" + i + "] = " + sb[i]);
            }
            CmdExtendedError error;
            for (ListIterator iter = errorList; iter.hasNext();) {
                System.out.println("Error: ");
                error = (CmdExtendedError)iter.next();
                byte[] bs = error.getError();
                for (int i = 0; i < bs.length; i++) {
                    System.out.println("    byte[" + i + "] = " + bs[i]);
                }
            }
            CmdExtendedErrorList errorList2 = new CmdExtendedErrorList();
            byte[] b4 = { 0x00, 0x00, 0x02, 0x02, 0x02, 0x01 };
            errorList2.appendError(new CmdExtendedError(b4));
            byte[] b5 = { 0x00, 0x00, 0x02, 0x02, 0x02, 0x02 };
            errorList2.appendError(new CmdExtendedError(b5));
            byte[] b6 = { 0x00, 0x00, 0x02, 0x02, 0x02, 0x03 };
            CmdExtendedError bla = new CmdExtendedError(b6);
            bla.setModifier(0xFF);
            errorList2.appendError(bla);
            errorList.appendList(errorList2);
            System.out.println("Number of errors = " + errorList.getNumberOfErrors());
            byte[] sb2 = errorList.getBytes();
            for (int i = 0; i < sb2.length; i++) {
                System.out.println("    byte[" + i + "] = " + sb2[i]);
            }
        }
    }
}
