/*
 * Defines byte codes for the frame code: one numbering space of return codes grouped by cause,
 * several small detail-code tables (error, power-on state, JTAG, VPD and TOD), cage types and cage
 * status values. No two return codes share a value. The detail tables reuse low values such as
 * 0x01 for unrelated meanings, so a detail byte can only be read together with the table it
 * belongs to.
 */
package com.ibm.hmc.idp.frame;

/**
 * The class is abstract and holds only static constants, so it is read through the class name and
 * not instantiated directly.
 */
public abstract class IdpBpaConstants {   
    /* Return codes */
    public static final byte RETURN_CODE_SUCCESS = (byte) 0x00;
    /**
     * Codes 0x01 to 0x05 name failures in initialisation, connecting, sending and receiving, apart
     * from the application-level ranges that start at 0x21.
     */
    public static final byte RETURN_CODE_NETC_INIT = (byte) 0x01;                 
    public static final byte RETURN_CODE_CONNECT_FAILED = (byte) 0x02;
    public static final byte RETURN_CODE_SEND_FAILED = (byte) 0x03;
    public static final byte RETURN_CODE_RECEIVE_FAILED = (byte) 0x04;
    public static final byte RETURN_CODE_RECEIVE_NETC_STATUS = (byte) 0x05;     

    // Reliable NETC error
    public static final byte RETURN_CODE_AUTH_ID = (byte) 0x10;
    /**
     * Authentication failures sit at 0x10 and 0x11, between the transport codes and the 0x2x
     * destination and source codes.
     */
    public static final byte RETURN_CODE_AUTH_PASSWORD = (byte) 0x11;

    // Application level errors
    // Destination
    public static final byte RETURN_CODE_CAGE_NOT_FOUND = (byte) 0x21;
    public static final byte RETURN_CODE_FRU_NOT_FOUND = (byte) 0x22;
    public static final byte RETURN_CODE_POWER_BOUNDARY = (byte) 0x23;
    public static final byte RETURN_CODE_BPC_DETECT_DCA = (byte) 0x24;
    public static final byte RETURN_CODE_INVALID_DESTINATION = (byte) 0x25;

    // Source
    public static final byte RETURN_CODE_INVALID_SOURCE = (byte) 0x26;

    // Cage error
    public static final byte RETURN_CODE_INTEGRITY_CHECK = (byte) 0x30;

    // Indicator
    public static final byte RETURN_CODE_INVALID_INDICATOR_OP = (byte) 0x43;

    // Code level
    public static final byte RETURN_CODE_DCA_APP_TABLE = (byte) 0x45;
    public static final byte RETURN_CODE_FRU_DOWNLOAD_CODE = (byte) 0x46;
    public static final byte RETURN_CODE_FRU_DOWNLOAD_TABLE = (byte) 0x47;

    public static final byte RETURN_CODE_NO_CAGE_DATA = (byte) 0x48;

    // Other
    public static final byte RETURN_CODE_ERROR_IN_COMMAND = (byte) 0x4A;
    /**
     * A single return byte selects one meaning, so any new code must avoid every value already
     * used, including the consecutive run 0x4A to 0x4F.
     */
    public static final byte RETURN_CODE_INVALID_STATE = (byte) 0x4B;
    public static final byte RETURN_CODE_INVALID_PCI_DATA = (byte) 0x4C;
    public static final byte RETURN_CODE_PCI_NOT_INITIALIZED = (byte) 0x4D;
    public static final byte RETURN_CODE_NO_MASTER_DCA = (byte) 0x4E;

    // JTAG
    public static final byte RETURN_CODE_JTAG_ERROR = (byte) 0x4F;

    // System busy 
    public static final byte RETURN_CODE_SYSTEM_BUSY = (byte) 0x52;
    
    //Standby in progress 
    public static final byte RETURN_CODE_STANDBY_IN_PROGRESS = (byte) 0x55;

    // Timeout
    public static final byte RETURN_CODE_TIMEOUT = (byte) 0x5A;

    // Offer
    public static final byte RETURN_CODE_PT_CODE_OFFER = (byte) 0x70;

    // PEL
    public static final byte RETURN_CODE_LOG_NOT_AVAILABLE = (byte) 0x73;

    // VPD
    public static final byte RETURN_CODE_VPD_DATA_RANGE = (byte) 0x81;
    /**
     * From 0x81 upward the values exceed 127, so the cast stores them as negative bytes: 0x85
     * becomes -123, and comparing a byte to the int literal 0x85 is false, so compare against
     * these constants instead.
     */
    public static final byte RETURN_CODE_VPD_CHECKSUM = (byte) 0x85;
    public static final byte RETURN_CODE_VPD_WRITE_CHECKSUM = (byte) 0x86;
    public static final byte RETURN_CODE_VPD_UNKNOWN = (byte) 0x87;
    /**
     * The VPD return codes are split: 0x81 and 0x85 to 0x88 here, and 0x9B further down.
     */
    public static final byte RETURN_CODE_VPD_WRITE_FAILED = (byte) 0x88;

    // Cage VPD
    public static final byte RETURN_CODE_CODE_LEVEL_EXPECTED = (byte) 0x90;

    // Communication error
    public static final byte RETURN_CODE_COMM_ERROR = (byte) 0x94;
    public static final byte RETURN_CODE_BPC_LIC_DETECTED_ERROR = (byte) 0x95;

    // VPD
    public static final byte RETURN_CODE_SECURE_VPD_ERROR = (byte) 0x9B;

    // Cage VPD
    public static final byte RETURN_CODE_THERMAL_CALIBRATION = (byte) 0x9C;
    public static final byte RETURN_CODE_CURRENT_CALIBRATION = (byte) 0x9D;
    
    /** Original error codes **/
    public static final byte ERROR_INVALID_COMMAND = 0x01;
    /**
     * Every value in these detail tables is below 0x80, so the literals fit in a byte without a
     * cast.
     */
    public static final byte ERROR_INVALID_COMMAND_LENGTH = 0x02;
    public static final byte ERROR_PARAMTER_OUT_OF_RANGE = 0x03;

    /** Power on error codes **/
    public static final byte STATE_UEPO_NOT_COMPLETE = 0x01;
    public static final byte STATE_CEC_CAGE_POWERED_ON = 0x02;
    public static final byte STATE_CAGE_NOT_POWERED_ON = 0x03;
    public static final byte STATE_CEC_CAGE_NOT_POWERED_ON = 0x05;

    /** JTAG error codes **/
    public static final byte JTAG_WRONG_CAGE_TYPE = 0x01;
    public static final byte JTAG_WRITE_BUFFER = 0x03;
    public static final byte JTAG_SET_FUNCTION_BIT = 0x04;
    public static final byte JTAG_NO_RESPONSE = 0x05;
    public static final byte JTAG_READ_BUFFER = 0x06;
    public static final byte JTAG_DATA_ERROR = 0x07;

    /** VPD error codes **/
    public static final byte VPD_ZERO = 0x01;
    public static final byte VPD_READ_FAILURE = 0x02;
    public static final byte VPD_MAJORITY = 0x03;
    public static final byte VPD_MATCHING = 0x04;
    public static final byte VPD_NOT_COMPLETE = 0x05;

    /** TOD error codes **/
    public static final byte LIC_COMM_ERROR = 0x1A;
    public static final byte LIC_DC_VOLTAGE = 0x21;
    public static final byte LIC_NO_COMMAND = 0x61;

    /** CAGE Type **/
    public static final byte CAGE_TYPE_BPA_IH = (byte) 0x00;
    /**
     * Cage types group by high nibble: 0x0x for the BPA and PMU kinds, 0x1x for CEC, 0x2x for I/O
     * drawers with 0x2F as the unknown I/O type, and 0x30 for the switch.
     */
    public static final byte CAGE_TYPE_BPA_H = (byte) 0x01;
    public static final byte CAGE_TYPE_PMU = (byte) 0x02;
    public static final byte CAGE_TYPE_BPA_IO = (byte) 0x03;
    public static final byte CAGE_TYPE_CEC = (byte) 0x10;
    public static final byte CAGE_TYPE_SRX_CEC = (byte) 0x11;
    public static final byte CAGE_TYPE_BCIO_DRAWER = (byte) 0x20;
    public static final byte CAGE_TYPE_BCIOX_DRAWER = (byte) 0x21;
    public static final byte CAGE_TYPE_BCIOXG_DRAWER = (byte) 0x22;
    public static final byte CAGE_TYPE_UNKNOWN_IO = (byte) 0x2F;
    public static final byte CAGE_TYPE_FED_SWITCH = (byte) 0x30;

    /** CEC/CAGE Status **/
    public static final byte CAGE_STATUS_ORPHANED_IO = (byte) 0x80;
    /**
     * Each status value has exactly one bit set (0x80, 0x10, 0x02, 0x01), and 0x80 needs the cast
     * because it becomes -128 as a byte.
     */
    public static final byte CAGE_STATUS_MTMS = (byte) 0x10;
    public static final byte CAGE_STATUS_POWER_ON = (byte) 0x02;
    public static final byte CAGE_STATUS_POWER_ON_FAILED = (byte) 0x01;

}
