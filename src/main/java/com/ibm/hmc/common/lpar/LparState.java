package com.ibm.hmc.common.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.Locale;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values 0 to 8 and 252 are raw partition states. 250, 251 and 253 are display codes that
 * convertToStatus produces from a state and a mask state.
 */
public abstract class LparState
{

	public static final int PARTITION_POWERED_OFF = 0;
	public static final int PARTITION_POWERED_OFF_POWER_ON_IN_PROGRESS = 1;
	public static final int PARTITION_POWERED_ON = 2;
	public static final int PARTITION_POWERED_ON_POWER_OFF_IN_PROGRESS = 3;
	public static final int PARTITION_POWER_ON_FAILED = 4;
	public static final int PARTITION_UNIT_ATTENTION = 5;
	public static final int PARTITION_DELETED = 6;
	public static final int PARTITION_TASK_HAS_DIED = 7;
	public static final int PARTITION_POWER_ON_FIRMWARE_PROMPT = 8;

	public static final int PARTITION_NOT_AVAILABLE = 252;
	
	// This is not a state in fact, but it is very usefull for the client
	public static final int ACTIVE_MIG_STATE = 250;

	// This is not a state in fact, but it is very usefull for the client
	public static final int INACTIVE_MIG_STATE = 251;
	
	// This is not a state in fact, but it is very useful for the client
    public static final int HW_DISC_STATE = 253;
	
	/**
	 * A mask state of 9 turns masking off: convertToStatus returns the status unchanged.
	 */
	public static final int MASK_STATE_INVALID = 9;

	public static String getLparStateString(UnsignedInt8 status){
		// Passing a null mask means the status is shown without masking, in Locale.US.
		return getStateString(status, null);
	}
	
	public static String getLparStateString(UnsignedInt8 status, Locale locale){
		// Passing a null mask means the status is shown without masking, in the given locale.
		return getStateString(status, null, locale);
	}
	
	/**
	 * Any value without its own case, including 252, gets the unavailable text. Power-on failed,
	 * unit attention, deleted and task died all share the ERROR text.
	 */
	private static String getLparStateString(int state, Locale locale){

		String state_string;
		
		switch (state) {
			case LparState.PARTITION_POWERED_OFF:		state_string = HSCResourceBundleUtil.getMessage(locale, "PIHSCCommonBundle","LPAR_STATE_NOT_ACTIVATED");	break; 	 		//$NON-NLS-1$//$NON-NLS-2$
			case LparState.PARTITION_POWERED_ON: 		state_string = HSCResourceBundleUtil.getMessage(locale, "PIHSCCommonBundle","LPAR_STATE_RUNNING"); 		break; 			//$NON-NLS-1$//$NON-NLS-2$
			case LparState.PARTITION_POWER_ON_FAILED: 	state_string = HSCResourceBundleUtil.getMessage(locale, "PIHSCCommonBundle","ERROR"); 	break; 	//$NON-NLS-1$//$NON-NLS-2$
			 // TODO Description for following states to refine
			case LparState.PARTITION_UNIT_ATTENTION: 
			case LparState.PARTITION_DELETED: 
			case LparState.PARTITION_TASK_HAS_DIED: 	state_string = HSCResourceBundleUtil.getMessage(locale, "PIHSCCommonBundle","ERROR"); 		break; 	//$NON-NLS-1$//$NON-NLS-2$
			// The firmware prompt and hardware discovery texts come from LPARBundle; all the
			// others come from PIHSCCommonBundle.
			case LparState.PARTITION_POWER_ON_FIRMWARE_PROMPT: 	state_string = HSCResourceBundleUtil.getMessage(locale, "LPARBundle","LPAR_STATE_OPEN_FIRMWARE"); 		break; 	//$NON-NLS-1$//$NON-NLS-2$
			case LparState.PARTITION_POWERED_ON_POWER_OFF_IN_PROGRESS:	state_string = HSCResourceBundleUtil.getMessage(locale, "PIHSCCommonBundle","LPAR_STATE_SHUTDOWN"); break; 	//$NON-NLS-1$//$NON-NLS-2$
			case LparState.PARTITION_POWERED_OFF_POWER_ON_IN_PROGRESS: 	state_string = HSCResourceBundleUtil.getMessage(locale, "PIHSCCommonBundle","LPAR_STATE_STARTING"); 	break; 	//$NON-NLS-1$//$NON-NLS-2$
			case LparState.INACTIVE_MIG_STATE:			state_string = HSCResourceBundleUtil.getMessage(locale, "PIHSCCommonBundle","LPAR_MIG_STATE_NOT_ACTIVATED"); break; 	//$NON-NLS-1$//$NON-NLS-2$
			case LparState.ACTIVE_MIG_STATE:			state_string = HSCResourceBundleUtil.getMessage(locale, "PIHSCCommonBundle","LPAR_MIG_STATE_RUNNING"); break; 	//$NON-NLS-1$//$NON-NLS-2$
			case LparState.HW_DISC_STATE:				state_string = HSCResourceBundleUtil.getMessage(locale, "LPARBundle","HW_DISC");	break; 	//$NON-NLS-1$//$NON-NLS-2$
			case LparState.PARTITION_NOT_AVAILABLE:		
			default:									state_string = HSCResourceBundleUtil.getMessage(locale, "PIHSCCommonBundle","LPAR_STATE_UNAVAILABLE"); break; 	//$NON-NLS-1$//$NON-NLS-2$
		}

		
		return state_string;
	}

	/**
	 * Indicates whether the given partition state is considered as powered off. 
	 * @param state An LPAR state.
	 * @return true If the state indicates that the partition is powered off.
	 */
	public static boolean isLparPowerOff(int state)
	{
		return ((LparState.PARTITION_POWERED_OFF == state));
	}

	/**
	 * Indicates whether the given partition state is considered as deleted. 
	 * @param state An LPAR state.
	 * @return true If the state indicates that the partition is deleted.
	 */
	public static boolean isLparDeleted(int state)
	{
		return (LparState.PARTITION_DELETED == state);
	}
	
	/**
	 * Indicates whether the given partition state is considered as powered on. 
	 * @param state An LPAR state.
	 * @return true If the state indicates that the partition is powered on.
	 */
	public static boolean isLparPowerOn(int state)
	{
		return (LparState.PARTITION_POWERED_ON == state);
	}

	/**
	 * Indicates whether the given partition state is considered as powered on the firmware. 
	 * @param state An LPAR state.
	 * @return true If the state indicates that the partition is powered on the firmware.
	 */
	public static boolean isStatePowerOnFirmware(int state)
	{
		return (LparState.PARTITION_POWER_ON_FIRMWARE_PROMPT == state);
	}
	
	
	/**
	 * Indicates whether the given partition state is considered as powered on with power off in progress. 
	 * @param state An LPAR state.
	 * @return true If the state indicates that the partition is POWERED_ON_POWER_OFF_IN_PROGRESS
	 */
	public static boolean isStatePowerOffPowerOnInProgress(int state)
	{
		return (LparState.PARTITION_POWERED_ON_POWER_OFF_IN_PROGRESS == state);
	}
	
	public static boolean isStateActiveMigration(int state)	{
		return LparState.ACTIVE_MIG_STATE == state;
	}
	
	public static String getStateString(UnsignedInt8 status, UnsignedInt8 maskState){
		// This overload uses Locale.US, not the JVM default locale.
		return getStateString(status, maskState, Locale.US);
	}
	
	public static String getStateString(UnsignedInt8 status, UnsignedInt8 maskState, Locale locale){

		// A null status is shown as unavailable. A null mask is replaced by 9 so that no remapping
		// happens.
		if(status == null) status = new UnsignedInt8((short)LparState.PARTITION_NOT_AVAILABLE);
		if(maskState == null) maskState = new UnsignedInt8((short)LparState.MASK_STATE_INVALID);

		UnsignedInt8 temp = convertToStatus(status, maskState);

		return getLparStateString(temp.intValue(), locale);
	}
	
	/**
	 * Provide the status value to use for getting the string to print for the status
	 * based on the partition state and mask state.
	 * 
	 * @param status	The status used to print the status string
	 * @param maskState	The mask state such as some of status are not considered
	 * @return The status to print
	 * 
	 */
	public static UnsignedInt8 convertToStatus(UnsignedInt8 status, UnsignedInt8 maskState){
		
		// Both arguments must be non-null. Examples: status 2 with mask 1 gives 253; status 2 with
		// mask 0 gives 250; status 0 with mask 0 gives 251; status 0 with mask 1 stays 0; status 4
		// stays 4 under any mask.
		UnsignedInt8 temp;  
		short statusValue = status.shortValue();
		short maskStateValue = maskState.shortValue();

		if(maskStateValue == LparState.MASK_STATE_INVALID){
			temp = status;
		}
		else if(statusValue == LparState.PARTITION_POWERED_OFF_POWER_ON_IN_PROGRESS || 
				statusValue == LparState.PARTITION_POWERED_ON ||
				statusValue == LparState.PARTITION_POWERED_ON_POWER_OFF_IN_PROGRESS || 
				statusValue == LparState.PARTITION_POWER_ON_FIRMWARE_PROMPT){
			// a mask state of 1 maps to hardware discovery
			if(maskStateValue == 1){
				// Only the running or transitional states 1, 2, 3 and 8 can become the
				// hardware-discovery code.
				temp = new UnsignedInt8((short)LparState.HW_DISC_STATE);
			}
			else
				temp = new UnsignedInt8((short)LparState.ACTIVE_MIG_STATE);
		}
		else if(statusValue == LparState.PARTITION_POWERED_OFF && maskStateValue != 1){
			// A powered-off partition is shown as an inactive migration unless the mask is 1.
			temp = new UnsignedInt8((short)LparState.INACTIVE_MIG_STATE);
		}
		else {
			temp = status;
		}
		
		return temp;
	}
}
