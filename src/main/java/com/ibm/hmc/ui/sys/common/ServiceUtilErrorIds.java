package com.ibm.hmc.ui.sys.common;

/**
 * Interface class that holds the error ids and log event names
 * for the service utilities.
 *
 */
public interface ServiceUtilErrorIds {
    /**
     * *********************************
     * ConnectionMonitoring Error IDs  *
     * *********************************
     */

    //  Event ID and Name constants.
    public static final String CONNECTION_MONITORING_EVENT_NAME = "ConnectionMonitoring";

    //  Unexpected Exception.
    public static final short CONNECTION_MONITORING_UNEXPECTED_EXCEPTION = 0x00000001;

    //  Unexpected SFP exception.
    public static final short CONNECTION_MONITORING_UNEXPECTED_SFPEXCEPTION = 0x00000002;

    //  Unexpected PanelTasklet failure.
    public static final short CONNECTION_MONITORING_UNEXPECTED_TASKLET = 0x00000003;

     //  Unexpected PanelTask failure.
    public static final short CONNECTION_MONITORING_UNEXPECTED_TASK = 0x00000004;

    /**
     * *********************************
     * SysAttnLed Error IDs            *
     * *********************************
     */

    //  Event ID and Name constants.
    public static final String SYS_ATTN_LED_LOG_EVENT_NAME = "SFPUtilSALED"; // $NON-NLS-1$

    // PanelTasklet Failure
    public static final short SYS_ATTN_LED_TASKLET_GENERAL_ERROR = 0x00000010; // 16

    // SysAttnLedDataBean fetch failure
    public static final short SYS_ATTN_LED_FETCH_ERROR = 0x00000011;

    // SysAttnLedDataBean fetch failure
    public static final short SYS_ATTN_LED_FETCH_PARTITION_ERROR = 0x00000012;

    // SysAttnLedDataBean update failure
    public static final short SYS_ATTN_LED_SET_ERROR = 0x00000013;

    // SysAttnLedDataBean update failure
    public static final short SYS_ATTN_LED_SET_PARTITION_ERROR = 0x00000014;

    // Confirm msg update failure
    public static final short SYS_ATTN_LED_CONFIRM_MSG_ERROR = 0x00000015;

    // CEC Client failure
    public static final short SYS_ATTN_LED_CEC_CLIENT_ERROR = 0x00000016;

    // PanelTask Failure
    public static final short SYS_ATTN_LED_TASK_GENERAL_ERROR = 0x00000017;

    /**
     * *********************************
     * ManageDumps Error IDs            *
     * *********************************
     */

    //  Event ID and Name constants.
    public static final String MANAGE_DUMPS_LOG_EVENT_NAME = "SFPUtilDump"; // $NON-NLS-1$

    // PanelTasklet Failure
    public static final short MANAGE_DUMPS_TASKLET_GENERAL_ERROR = 0x00000020; // 32

    // ManageDumps Initial Request Failure
    public static final short MANAGE_DUMPS_INITIAL_REQUEST_ERROR = 0x00000021;

    //  CEC Client failure
    public static final short MANAGE_DUMPS_FETCH_CLIENT_ERROR = 0x00000022;

    // CEC Client failure
    public static final short MANAGE_DUMPS_INITIATE_DUMP_ERROR = 0x00000023;

    // Refresh ManageDumps Main Panel Failure
    public static final short MANAGE_DUMPS_MAIN_REFRESH_ERROR = 0x00000024;

    // Mount DVD Failure
    public static final short MANAGE_DUMPS_DVD_MOUNT_ERROR = 0x00000025;

    // FTP Failure
    public static final short MANAGE_DUMPS_FTP_ERROR = 0x00000026;

    // PanelTask Failure
    public static final short MANAGE_DUMPS_TASK_GENERAL_ERROR = 0x00000027;

    /**
     * *********************************
     * IdentifyLed Error IDs            *
     * *********************************
     */

    //  Event ID and Name constants.
    public static final String IDENTIFY_LED_LOG_EVENT_NAME = "SFPUtilIdLED"; // $NON-NLS-1$

    // PanelTasklet Failure
    public static final short IDENTIFY_LED_TASKLET_GENERAL_ERROR = 0x00000040; // 64

	// QueryUpdateState Failure
	public static final short IDENTIFY_LED_QUERY_UPDATE_STATE_ERROR = 0x00000041;

    /**
     * Ids are short values grouped by function in blocks of 16; each group of a function must stay
     * within its own block.
     */
    public static final short IDENTIFY_LED_STRUCT_LIST_ERROR = 0x00000042;

    // CEC Client failure
    public static final short IDENTIFY_LED_CEC_FRAME_CLIENT_ERROR = 0x00000043;

    // Unexpected Exception
    public static final short IDENTIFY_LED_UNEXPECTED_EXCEPTION = 0x00000044;

    // EnclosureState update failure
    public static final short IDENTIFY_LED_ENCLOSURE_STATE_UPDATE_ERROR = 0x00000045;

    // FruState update failure
    public static final short IDENTIFY_LED_FRU_STATE_UPDATE_ERROR = 0x00000046;

    // PanelTask Failure
    public static final short IDENTIFY_LED_TASK_GENERAL_ERROR = 0x00000047;

    /**
     * *********************************
     * LampTest Error IDs              *
     * *********************************
     */

    //  Event ID and Name constants.
    public static final String LAMP_TEST_LOG_EVENT_NAME = "SFPUtilLamp"; // $NON-NLS-1$

    // PanelTasklet Failure
    public static final short LAMP_TEST_TASKLET_GENERAL_ERROR = 0x00000050; // 80

    //  CEC Client failure
    public static final short LAMP_TEST_CEC_CLIENT_ERROR = 0x00000053;

    //  Lamp Test failure
    public static final short LAMP_TEST_FAILED = 0x00000054;

    // PanelTask Failure
    public static final short LAMP_TEST_TASK_GENERAL_ERROR = 0x00000055;

    //  Get Enclousre Info
    public static final short GET_ENCLOSURE_INFO_FAILED = 0x00000060;

    //  Set IO Drawer MTMS
    public static final short SET_IO_DRAWER_MTMS_FAILED = 0x00000061;

    //  Set IO Drawer config id
    public static final short SET_IO_DRAWER_CONFIG_ID_FAILED = 0x00000062;

    /**
     * These three ids follow the enclosure and drawer group and have no name of their own.
     */
    public static final short ERRID_0063 = 0x00000063;

    public static final short ERRID_0064 = 0x00000064;

    public static final short ERRID_0065 = 0x00000065;
    /**
     * ************************************
     * Power On/Off Unit Error IDs        *
     * ************************************
     */

    //  Event ID and Name constants.
    public static final String POWER_ON_OFF_UNIT_LOG_EVENT_NAME = "SFPUtilPwr";

    // PanelTasklet Error
    public static final short POWER_ON_OFF_UNIT_TASKLET_GENERAL_ERROR = 0x00000070;

    //  Unexpected PanelTask exception on power on unit dialog.
    public static final short POWER_ON_OFF_UNIT_DIALOG_ERROR = 0x00000071;

    //  Unexpected PanelTask exception in Power On/Off Unit Initial Panel.
    public static final short POWER_ON_OFF_UNIT_INITIAL_PANEL_ERROR = 0x00000072;

    // PanelTask Failure
    public static final short POWER_ON_OFF_UNIT_TASK_GENERAL_ERROR = 0x00000073;

    /**
     * ************************************
     * RIO Topology Error IDs             *
     * ************************************
     */

    //  Event ID and Name constants.
    public static final String RIO_TOPOLOGY_LOG_EVENT_NAME = "SFPRIOTopo";

    // PanelTasklet Error
    public static final short RIO_TOPOLOGY_TASKLET_GENERAL_ERROR = 0x00000090;

    // PanelTask Failure
    public static final short RIO_TOPOLOGY_TASK_GENERAL_ERROR = 0x00000091;

    /**
     * ************************************
     * Report System Problem Error IDs    *
     * ************************************
     */

    //  Event ID and Name constants.
    public static final String REPORT_SYSTEM_PROBLEM_EVENT_NAME = "SFPUtilRepSP";

    // PanelTask Error
    public static final short REPORT_SYSTEM_PROBLEM_TASK_ERROR = 0x00000110;

    // PanelTasklet Error
    public static final short REPORT_SYSTEM_PROBLEM_TASKLET_ERROR = 0x00000111;

    /**
     * ************************************
     * Operator Service Function Error IDs    *
     * ************************************
     */

    // PanelTasklet Error
    public static final short SRVUTIL_OPSF_TASKLET_ERROR = 0x00004000;

    // Service error
    public static final short SRVUTIL_OPSF_SERVICE_ERROR = 0x00004001;

	// OPSF Partition Level function Error
	public static final short SRVUTIL_OPSF_PARTITION_FUNCTION_ERROR = 0x00004002;
	
    // OPSF System Level function Error
    public static final short SRVUTIL_OPSF_SYSTEM_FUNCTION_ERROR = 0x00004003;

}
