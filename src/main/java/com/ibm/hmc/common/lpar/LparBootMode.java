package com.ibm.hmc.common.lpar;

/**
 * This abstract class contains definitions of LPAR boot modes.
 * 
 */
public abstract class LparBootMode {

	/**
	 * Boot mode: normal
	 */
	public static final int BOOT_MODE_NORMAL = 1;

	/**
	 * Boot mode: diag from stored image
	 */
	public static final int BOOT_MODE_DIAG_STORED = 2;

	/**
	 * Boot mode: SMS
	 */
	public static final int BOOT_MODE_SMS = 3;

	/**
	 * Boot mode: open firmware
	 */
	public static final int BOOT_MODE_OPEN_FIRMWARE_OK = 4;

	/**
	 * Boot mode: Diag from default image
	 */
	public static final int BOOT_MODE_DIAG_DEFAULT = 5;

	/**
	 * These are the boot mode strings that getRPABootModeString returns. The name of each constant
	 * differs from its text, for example DIAG_STORE and OPEN_FW.
	 */
	public static final String NORMAL_BOOT_MODE_STRING = "NORMAL";
	public static final String DIAGNOSTIC_STORED_BOOT_MODE_STRING = "DIAG_STORE";
	public static final String SMS_BOOT_MODE_STRING = "SMS";
	public static final String OPEN_FIRMWARE_BOOT_MODE_STRING = "OPEN_FW";
	public static final String DIAGNOSTIC_DEFAULT_BOOT_MODE_STRING = "DIAG";
	private static final String EMPTY_STRING = "";

	/**
	 * Translates the input integer boot mode value into a String boot mode representation; either {@link LparBootMode#NORMAL_BOOT_MODE_STRING}, {@link LparBootMode#DIAGNOSTIC_STORED_BOOT_MODE_STRING},
	 * {@link LparBootMode#SMS_BOOT_MODE_STRING}, {@link LparBootMode#OPEN_FIRMWARE_BOOT_MODE_STRING}, or {@link LparBootMode#DIAGNOSTIC_DEFAULT_BOOT_MODE_STRING}.
	 * 
	 * @param intBootMode the boot mode as integer value; BOOT_MODE_NORMAL, BOOT_MODE_DIAG_STORED, BOOT_MODE_SMS, BOOT_MODE_OPEN_FIRMWARE_OK, or BOOT_MODE_DIAG_DEFAULT.
	 * @return the boot mode string format, or an empty string for an unknown value.
	 */
	public static String getRPABootModeString(int intBootMode) {
		// Every switch branch assigns a value, so the result is never null.
		String rpaBootModeString = null;
		switch (intBootMode) {
			case BOOT_MODE_NORMAL:
				rpaBootModeString = NORMAL_BOOT_MODE_STRING;
				break;
			case BOOT_MODE_DIAG_STORED:
				rpaBootModeString = DIAGNOSTIC_STORED_BOOT_MODE_STRING;
				break;
			case BOOT_MODE_SMS:
				rpaBootModeString = SMS_BOOT_MODE_STRING;
				break;
			case BOOT_MODE_OPEN_FIRMWARE_OK:
				rpaBootModeString = OPEN_FIRMWARE_BOOT_MODE_STRING;
				break;
			case BOOT_MODE_DIAG_DEFAULT:
				rpaBootModeString = DIAGNOSTIC_DEFAULT_BOOT_MODE_STRING;
				break;
			// Any unknown mode, including 0 and negative values, gives "", not null.
			default:
				rpaBootModeString = EMPTY_STRING;
		}
		return rpaBootModeString;
	}
}
