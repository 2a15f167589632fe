package com.ibm.hmc.common.lpar;

/**
 * Holder for static memory-mode helpers only; it declares no instance state.
 */
public abstract class LparMem {

	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	
	public static final int MEM_TYPE_DEDICATED = 255;
	
	/**
	 * The two entitled checks each test against the other constant, so a value outside 0 and 1
	 * reads as manual and as default at once.
	 */
	public static final int MEM_ENTITLED_MODE_DEFAULT = 0;
	public static final int MEM_ENTITLED_MODE_MANUAL = 1;

	/**
	 * Check if memory mode is dedicated shared
	 * @param memMode The memory mode to check
	 * @return True if it's shared dedicated mode, false if not
	 */
	public static boolean isDedicatedSharedMode(int memMode){
		// Gives the same result as isMemModeDedicated: true only for 255.
		if(memMode == MEM_TYPE_DEDICATED) return true;
		else return false;
	}
	
	/**
	 * Check if the memory mode is shared (not dedicated memory)
	 * @param memMode The memory mode to check.
	 * @return True if the memory mode is shared, false otherwise.
	 */
	public static boolean isMemModeShared(int memMode){
		
		// Any value other than 255 counts as shared, including values this class defines no
		// constant for.
		if(memMode != MEM_TYPE_DEDICATED){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Check if the memory mode is dedicated (not shared memory)
	 * @param memMode The memory mode to check.
	 * @return True if the memory mode is dedicated, false otherwise.
	 */
	public static boolean isMemModeDedicated(int memMode){
		
		if(memMode == MEM_TYPE_DEDICATED){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Check if the entitled mode is defined in a manual mode
	 * @param entitledMode Entitled mode to check.
	 * @return True if its manual entitled mode, false if its default mode.
	 */
	public static boolean isEntitledModeManual(int entitledMode)
	{
		// We use the fact that there is only two states. In future if new state are added then we may need to change
		// this simple check to a more specific one
		
		if(entitledMode != MEM_ENTITLED_MODE_DEFAULT) return true;
		else return false;
	}
	
	/**
	 * Check if the entitled mode is defined in a default mode.
	 * @param entitledMode Entitled mode to check.
	 * @return True if its default entitled mode, false if not.
	 */
	public static boolean isEntitledModeDefault(int entitledMode)
	{
		// We use the fact that there is only two states. In future if new state are added then we may need to change
		// this simple check to a more specific one
		
		if(entitledMode != MEM_ENTITLED_MODE_MANUAL) return true;
		else return false;
	}
}
