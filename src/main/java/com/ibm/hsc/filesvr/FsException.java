/*
 * Checked exception that carries a numeric error id and up to two optional detail objects; the
 * packet classes use it to report failures such as a wrong op code, packet state or field value.
 * Primitive long details are boxed, so both detail slots always hold objects, and toString appends
 * the id in hex and each non-null detail on its own line.
 */
package com.ibm.hsc.filesvr;

public class FsException extends Exception {

    /**
     * Ids are grouped by range: 0x1x for packet and field validation, 0x100 for a missing file,
     * 0x2xx for socket errors, 0x3xx for I/O errors and 0x80x for scan and open-file state.
     */
    public static final int    SUCCESS                     = 0x00000000;

    public static final int    FAILURE                     = 0x00000001;

    public static final int    INVALID_SIGNATURE           = 0x00000010;

    public static final int    INVALID_PACKET_LENGTH       = 0x00000011;

    public static final int    INVALID_PACKET_VERSION      = 0x00000012;

    public static final int    INVALID_OP_CODE             = 0x00000013;

    public static final int    INVALID_PACKET_STATE        = 0x00000014;

    public static final int    INVALID_FILE_NAME           = 0x00000015;

    public static final int    INVALID_FILE_NAME_LENGTH    = 0x00000016;

    public static final int    INVALID_FILE_TYPE           = 0x00000017;

    public static final int    INVALID_FILE_LIST_FORMAT    = 0x00000018;

    public static final int    INVALID_FILE_FIELD          = 0x00000019;

    public static final int    MISSING_FILE_FIELD          = 0x0000001A;

    public static final int    INVALID_OFFSET              = 0x0000001B;

    public static final int    INVALID_FILE_ACTION         = 0x0000001C;

    public static final int    INVALID_LENGTH              = 0x0000001D;

    public static final int    FILE_NOT_FOUND              = 0x00000100;

    public static final int    SOCKET_FAILURE              = 0x00000200;

    public static final int    SOCKET_CLOSED               = 0x00000201;

    public static final int    IO_FAILURE                  = 0x00000300;

    public static final int    SCAN_ALREADY_RUNNING        = 0x00000801;

    public static final int    ERROR_CREATING_SCAN_TASK    = 0x00000802;

    public static final int    FILE_NOT_OPEN               = 0x00000803;

    public FsException(int id) {
        m_id = id;
    }

    public FsException(int id, long details) {
        m_id = id;
        // Boxed so the value fits the Object field; every constructor taking a long detail does
        // the same.
        m_details1 = new Long(details);
    }

    public FsException(int id, Object details) {
        m_id = id;
        m_details1 = details;
    }

    public FsException(int id, long details1, long details2) {
        m_id = id;
        m_details1 = new Long(details1);
        m_details2 = new Long(details2);
    }

    public FsException(int id, long details1, Object details2) {
        m_id = id;
        m_details1 = new Long(details1);
        m_details2 = details2;
    }

    public FsException(int id, Object details1, long details2) {
        m_id = id;
        m_details1 = details1;
        m_details2 = new Long(details2);
    }

    public FsException(int id, Object details1, Object details2) {
        m_id = id;
        m_details1 = details1;
        m_details2 = details2;
    }

    public int getId() {
        return (m_id);
    }

    /**
     * Starts from the default exception text, then adds the id in hex without leading zeros, so
     * INVALID_OP_CODE prints as 13 and FILE_NOT_FOUND as 100. A detail line is skipped when that
     * detail is null, so an exception built from an id alone prints only the id line.
     */
    public String toString() {
        String retVal = super.toString() + ": " + "\n" + "     Exception Id: "
                + Integer.toHexString(m_id) + "\n";

        if (m_details1 != null) {
            retVal += "     Details 1:    " + m_details1.toString() + "\n";
        }

        if (m_details2 != null) {
            retVal += "     Details 2:    " + m_details2.toString() + "\n";
        }

        return (retVal);
    }

    /**
     * Defaults to FAILURE, although every constructor shown overwrites it.
     */
    protected int    m_id        = FAILURE;

    protected Object m_details1  = null;

    protected Object m_details2  = null;

}
