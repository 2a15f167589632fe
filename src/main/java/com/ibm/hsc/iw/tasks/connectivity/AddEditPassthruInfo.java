package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;

import java.io.Serializable;

/**
 * Simple class to hold and transport 
 * old and new passthru system information.
 */

public class AddEditPassthruInfo implements Serializable {
	
	/**
	 * These trace mask constants are not read anywhere in this class.
	 */
	private final static String TRACE_MASKD = "JIWZAEPD";
	private final static String TRACE_MASKF = "JIWZAEPF";
	private final static String TRACE_MASKT = "JIWZAEPT";
	
	// fields
	private PassthruInfo oldPassthruInfo;		// when adding a passthru system, oldPassthruInfo == null 
	private PassthruInfo newPassthruInfo;
	
	/**
	 * constructor
	 * @param oldPassthruInfo the old setting of this system
	 * @param newPassthruInfo the new settings for this system
	 */
	public AddEditPassthruInfo(PassthruInfo oldPassthruInfo, PassthruInfo newPassthruInfo) {

		// Both references are stored as given, with no copy or null check. Later changes to the
		// objects passed in show through the getters.
		this.oldPassthruInfo = oldPassthruInfo;
		this.newPassthruInfo = newPassthruInfo;
	}
	
	/**
	 *  This method is provided for unit testing purposes.
	 */

	public static void main(String[] args) {
	}
	
	/**
	 * Get the newPassthruInfo
	 * @return The newPassthruInfo
	 */
	public PassthruInfo getNewPassthruInfo() 
	{
		return newPassthruInfo;
	}

	/**
	 * Get the oldPassthruInfo
	 * @return The old setting of this system
	 */
	public PassthruInfo getOldPassthruInfo() 
	{
		// Returns the held reference itself. Callers must allow for null, which the field note
		// ties to adding a system.
		return oldPassthruInfo;
	}

	/**
	 * Set the oldPassthruInfo
	 * @param The old setting of the passthru system
	 */
	public void setOldPassthruInfo(PassthruInfo phoneInfo) 
	{
		this.oldPassthruInfo = phoneInfo;
	}

	/**
	 * Set the newPassthruInfo
	 * @param The new settings for the passthru system
	 */
	public void setNewPassthruInfo(PassthruInfo phoneInfo) 
	{
		this.newPassthruInfo = phoneInfo;
	}
}
