package com.ibm.hmc.ui.sys.updates;

/**
 * PIUpdate wide set of values that need to be available to many different classes
 */
public interface PIUpdateDefines {
	public static final String COVER_LETTER_EXTENSION = "xml"; //NON-NLS-1$
	public static final String RPM_EXTENSION = "rpm"; //NON-NLS-1$
	public static final String DATA_AREA = "iqzmsupd.dat"; //NON-NLS-1$
	/**
	 * Each entry is a relative directory ending in "/", so a file name can be appended directly.
	 * The list is ordered and ordinary arrays, so callers can still change its contents.
	 */
	public static final String[] DISCOVERY_CD_PATH = {
			"microcode/SqnP5/", //NON-NLS-1$
			"microcode/EMp6/", //NON-NLS-1$
			"microcode/ELp6/", //NON-NLS-1$
			"microcode/ESp6/", //NON-NLS-1$
			"microcode/EHp6/"}; //NON-NLS-1$
	/**
	 * Same file name as DATA_AREA; changing one without the other makes the two names point at
	 * different files.
	 */
	public static final String DOWNLOAD_DATA_AREA = "iqzmsupd.dat"; //NON-NLS-1$
	public static final int EMERGENCY_FIXPACK_LEVEL = 900;
	public static final String FTP_FIXPACK_LIST = "ftp.fixpack.lst";
	/**
	 * Fixed length expected of a fixpack name; code that cuts or checks names by this count breaks
	 * if the naming format changes.
	 */
	public static final int LENGTH_OF_FIXPACK_NAME = 19;
	public static final String MEDIA_REPOSITORY = "/fixpacks/"; //$NON-NLS-1$
	
	// PI completion codes
	public static final int PI_COMPLETION_SUCCESSFUL = 0;
	/**
	 * These codes are indexes into completionMessage, so they must stay 0..4 and contiguous.
	 * Adding a code means adding its message id at the same position.
	 */
	public static final int PI_COMPLETION_DEFERRED_FIXES = 1;
	public static final int PI_COMPLETION_PARTIALLY_SUCCESSFUL = 2;
	public static final int PI_COMPLETION_POWER_OFF_NOW = 3;
	public static final int PI_COMPLETION_UNSUCCESSFUL = 4;
	//Message codes corresponding to the PI completion codes
	public static final String[] completionMessage = {
		"UPD0177",		//Code 0
		"UPD0178",		//Code 1
		"UPD0179",		//Code 2
		"UPD0107",		//Code 3
		"UPD0180"};		//Code 4

	public static final String TEST_LID_DIRECTORY = "testlid.tst";
	/**
	 * READINESS_CHECK_* values are distinct bits, so they can be combined with | and tested with
	 * &.
	 */
	public static final int READINESS_CHECK_CONNECTIONS = 0x001;
	public static final int READINESS_CHECK_STATE = 0x002;
	public static final int READINESS_CHECK_CODE_UPDATE_STATUS = 0x004;
	/**
	 * DISABLE_* values are single-bit flags that can be ORed into one mask. DISABLE_NONE (0) is
	 * the empty mask and can't be tested with &.
	 */
	public static final int DISABLE_NONE = 0x0000;
	public static final int DISABLE_CONCURRENT = 0x0001;
	public static final int DISABLE_REMOVE_AND_ACTIVATE = 0x0002;
	public static final int DISABLE_SYNC = 0x0004;
	public static final int DISABLE_ACCEPT = 0x0008;
	public static final int DISABLE_REJECT = 0x0010;
	public static final int DISABLE_ACCEPT_MIXED_MSG = 0x0020;
	public static final int DISABLE_REJECT_MIXED_MSG = 0x0040;
	public static final String ACDL_MODE_A_FORMAT = "status_mode_a";
	public static final String ACDL_PROGRESS_A_FORMAT = "status_progress_a";
	public static final String ACDL_COMPLETED_A_FORMAT = "frus_completed_a";
	public static final String ACDL_TOLOAD_A_FORMAT = "frus_to_load_a";
	public static final String ACDL_NUMFRUS_A_FORMAT = "total_frus_a";
	public static final String ACDL_MODE_B_FORMAT = "status_mode_b";
	public static final String ACDL_PROGRESS_B_FORMAT = "status_progress_b";
	public static final String ACDL_COMPLETED_B_FORMAT = "frus_completed_b";
	public static final String ACDL_TOLOAD_B_FORMAT = "frus_to_load_b";
	public static final String ACDL_NUMFRUS_B_FORMAT = "total_frus_b";
	/**
	 * Both summary key arrays list the same five fields in the same order (mode, progress,
	 * completed, to load, total). Code indexing one array by position relies on that order holding
	 * for both sides.
	 */
	public static final String[] ACDL_SUMMARY_A_KEYS = {
		ACDL_MODE_A_FORMAT, ACDL_PROGRESS_A_FORMAT, ACDL_COMPLETED_A_FORMAT, ACDL_TOLOAD_A_FORMAT, ACDL_NUMFRUS_A_FORMAT};
	public static final String[] ACDL_SUMMARY_B_KEYS = {
		ACDL_MODE_B_FORMAT, ACDL_PROGRESS_B_FORMAT, ACDL_COMPLETED_B_FORMAT, ACDL_TOLOAD_B_FORMAT, ACDL_NUMFRUS_B_FORMAT};
	public static final String ACDL_MTMS_FORMAT = "mtms";
	public static final String ACDL_SIDE_FORMAT = "side";
	public static final String ACDL_FRULOCCODE_FORMAT = "loc_code";
	public static final String ACDL_FRUSTATUS_FORMAT = "status";
	public static final String ACDL_FRUACTUAL_FORMAT = "fru_level";
	public static final String ACDL_FRUEXPECTED_FORMAT = "fru_level_expected";
	public static final String ACDL_DSPACTUAL_FORMAT = "dsp_level";
	public static final String ACDL_DSPEXPECTED_FORMAT = "dsp_level_expected";
	public static final String[] ACDL_DETAIL_KEYS = {
		ACDL_MTMS_FORMAT, ACDL_SIDE_FORMAT, ACDL_FRULOCCODE_FORMAT, ACDL_FRUSTATUS_FORMAT, ACDL_FRUACTUAL_FORMAT, ACDL_FRUEXPECTED_FORMAT, ACDL_DSPACTUAL_FORMAT, ACDL_DSPEXPECTED_FORMAT};
	/**
	 * Same as ACDL_DETAIL_KEYS without the two dsp_level keys. The shared first six keys keep the
	 * same positions in both arrays.
	 */
	public static final String[] ACDL_DETAIL_KEYS_V2 = {
		ACDL_MTMS_FORMAT, ACDL_SIDE_FORMAT, ACDL_FRULOCCODE_FORMAT, ACDL_FRUSTATUS_FORMAT, ACDL_FRUACTUAL_FORMAT, ACDL_FRUEXPECTED_FORMAT};

	//Constants used for sync of system images
	public static final int SYNC_NONE = 0;
	/**
	 * SYNC_* values are plain enumerated values, not bit flags; they can't be combined.
	 */
	public static final int SYNC_PRI_TO_SEC = 1;
	public static final int SYNC_SEC_TO_PRI = 2;

	/** Indicates that the CEC has a dual FSP and side A is active. */
	public static final int FSP_SIDE_A = 1;
	/** Indicates that the CEC has a dual FSP and side B is active. */
	public static final int FSP_SIDE_B = 0;
	/** Indicates that the CEC has a dual FSP and the active side cannot be determined. */
	public static final int FSP_SIDE_UNKNOWN = -1;

	/** Indicates that the FSP is on the primary side. */
	public static final int FSP_ROLE_PRIMARY = 1;
	/** Indicates that the FSP is on the secondary side. */
	public static final int FSP_ROLE_SECONDARY = 2;
	
	// Apply options
	public static final int DO_NONE = 0;
	/** Indicates that the Apply or Commit action or combination of actions will be performed on the CEC's firmware image. */
	public static final int DO_FSP = 0x8000;
	/** Indicates that the Apply or Commit action or combination of actions will be performed on the CEC's Hypervisor image. */
	public static final int DO_PHYP = 0x4000;
	/** Indicates that the Apply or Commit action or combination of actions will be performed on the CEC's Platform Firmware image. */
	public static final int DO_PFW = 0x2000;
	/** Indicates that the Apply or Commit action or combination of actions will be performed on all images installed on the CEC. */
	public static final int DO_ALL = DO_FSP | DO_PHYP | DO_PFW;
	

	/*
	 * Types of microcode packages
	 */
	public static final int TYPE_UNKNOWN = 0;
	/**
	 * Type codes index TYPE_DESCR and every EST_TIME_* array. A new type needs one more entry in
	 * each array, or lookups throw ArrayIndexOutOfBoundsException.
	 */
	public static final int TYPE_P5_FSP = 1;
	public static final int TYPE_P5_BPC = 2;
	/**
	 * TYPE_LAST_P5 and TYPE_LAST_P6 mark the highest code of each generation. They must be moved
	 * if a type is inserted into that range.
	 */
	public static final int TYPE_LAST_P5 = TYPE_P5_BPC;
	public static final int TYPE_P6_FSP = 3;
	public static final int TYPE_P6_BPC = 4;
	public static final int TYPE_LAST_P6 = TYPE_P6_BPC;
	/*
	 * Description of each type
	 */
	public static final String TYPE_DESCR[] = {
		"Unknown",
		"P5 FSP",
		"P5 BPC",
		"P6 FSP",
		"P6 BPC"
	};

	/*
	 *  Estimated minimum time for each phase, indexed by type
	 */
	public static final int EST_TIME_APPLY[] =      {18, 18, 15,  4,  4};
	/**
	 * Every EST_TIME_* row has five entries, one per type code 0..4. A 0 means that phase adds no
	 * time for that type.
	 */
	public static final int EST_TIME_COMMIT[] =     {10, 10,  8,  3,  3};
	public static final int EST_TIME_READLID[] =    { 2,  2,  2,  3,  3};
	public static final int EST_TIME_REBOOT[] =     {11,  7, 11,  5, 11};
	public static final int EST_TIME_POWERCEC[] =   {60, 60,  0, 15,  0};
	public static final int EST_TIME_FAILOVER[] =   { 2,  0,  0,  2,  0};

	/*
	 * Updates progression tracking constants
	 */
	//Possible actions that can track an update and be placed in the update performed list
	public static final int RETRIEVE_TRACK = 1;
	/**
	 * Each track code is one more than the previous, giving 1..8. Inserting a value in the middle
	 * renumbers every code after it.
	 */
	public static final int INSTALL_TRACK = RETRIEVE_TRACK + 1;
	public static final int REMOVE_TRACK = INSTALL_TRACK + 1;
	public static final int ACCEPT_TRACK = REMOVE_TRACK + 1;
	public static final int ACTIVATE_TRACK = ACCEPT_TRACK + 1;
	public static final int SYNCH_TRACK = ACTIVATE_TRACK + 1;
	public static final int ACCEPT_PT_TRACK = SYNCH_TRACK + 1;
	public static final int POWER_CYCLE_TRACK = ACCEPT_PT_TRACK + 1;
	
	//Constants used to store the name of the active filesystem (i.e. SIDE) for p6 systems
	public static final int ACTIVE_NONE = 0;
	/**
	 * ACTIVE_T is 1 and ACTIVE_P is 2. ACTIVE_NONE (0) means no active side is recorded.
	 */
	public static final int ACTIVE_T = ACTIVE_NONE + 1;
	public static final int ACTIVE_P = ACTIVE_T + 1;
}
