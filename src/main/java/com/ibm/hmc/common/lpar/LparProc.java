package com.ibm.hmc.common.lpar;

/**
 * This abstract class contains definitions of LPAR processor modes.
 * 
 */
public abstract class LparProc {
	private static final String EMPTY_STRING = "";

	/**
	 * Processor type: dedicated
	 */
	public static final int PROC_TYPE_DEDICATED = 255; // (0xFF)

	/**
	 * Processor sharing mode: capped
	 */
	public static final int PROC_SHARING_MODE_CAPPED = 0;

	/**
	 * Processor sharing mode: uncapped
	 */
	public static final int PROC_SHARING_MODE_UNCAPPED = 1;

	/**
	 * Processor sharing mode: dedicated
	 */
	public static final int PROC_SHARING_MODE_DEDICATED_NORMAL = 0;

	/**
	 * Processor sharing mode: dedicated
	 */
	public static final int PROC_SHARING_MODE_DEDICATED_HOARD = 1;

	/**
	 * This method determines whether the specified procSharingMode value is indeed a capped type.
	 * If it is capped shared type, the return value is TRUE, and FALSE otherwise.
	 * 
	 * @param procSharingMode the integer representation of the processing sharing mode, 
	 * representative of PROC_SHARING_MODE_CAPPED, or PROC_SHARING_MODE_UNCAPPED.
	 * @return true if one of the capped-share processors.
	 */
	public static boolean isSharingModeCapped(int procSharingMode) {
		boolean returnValue = false;
		if (procSharingMode == PROC_SHARING_MODE_CAPPED) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * This method determines whether the specified procSharingMode is a uncapped share.
	 * If it is uncapped shared type, the return value is TRUE, and FALSE otherwise.
	 * 
	 * @param procSharingMode the integer representation of the processor sharing mode,
	 * representative of PROC_SHARING_MODE_CAPPED, or PROC_SHARING_MODE_UNCAPPED.
	 * @return true if one of the uncapped-share processors.
	 */
	public static boolean isSharingModeUnCapped(int procSharingMode) {
		boolean returnValue = false;
		if (procSharingMode == PROC_SHARING_MODE_UNCAPPED) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Check the setting for dedicated shared.
	 * 
	 * @param sharedProcessorPoolId the integer representation of shared processor pool id.
	 * @return true if the value is PROC_SHARING_MODE_DEDICATED_NORMAL.
	 */
	public static boolean isDedicatedSharedMode(int sharedProcessorPoolId) {
		boolean returnValue = false;
		if (sharedProcessorPoolId == PROC_SHARING_MODE_DEDICATED_NORMAL) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Check the setting for dedicated hoard mode.
	 * 
	 * @param sharedProcessorPoolId the integer representation of shared processor pool id.
	 * @return true if the value is PROC_SHARING_MODE_DEDICATED_HOARD.
	 */
	public static boolean isDedicatedHoardMode(int sharedProcessorPoolId) {
		boolean returnValue = false;
		if (sharedProcessorPoolId == PROC_SHARING_MODE_DEDICATED_HOARD) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * This method checks whether the specified procType value is indeed a shared mode.
	 * If it is shared type, the return value is TRUE , and FALSE otherwise.
	 * 
	 * @param procType the integer representation of the processor mode, 
	 * where PROC_TYPE_DEDICATED means this is a dedicated proc type.
	 * @return true means that this is a shared processor mode. Otherwise, in the dedicated mode.
	 */
	public static boolean isProcModeShared(int procType) {
		// Anything other than 255 counts as shared, including values that are out of range.
		boolean returnValue = false;
		if (procType != PROC_TYPE_DEDICATED) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * This method checks whether the specified procType value is indeed a dedicated mode.
	 * If it is dedicated type, the return value is TRUE , and FALSE otherwise.
	 * 
	 * @param procType the integer representation of the processor mode, where PROC_TYPE_DEDICATED means this is a dedicated proc type.
	 * @return true means that this is a dedicated processor mode. Otherwise, in the shared mode.
	 */
	public static boolean isProcModeDedicated(int procType) {
		boolean returnValue = false;
		if (procType == PROC_TYPE_DEDICATED) {
			returnValue = true;
		}
		return returnValue;
	}

}
