package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;

import java.io.Serializable;

/**
 * Simple class to hold and transport 
 * a dial prefix and old and new phone information.
 */

public class AddEditPhoneInfo implements Serializable {
	
	private final static String TRACE_MASKD = "JIWZAEHD";
	private final static String TRACE_MASKF = "JIWZAEHF";
	private final static String TRACE_MASKT = "JIWZAEHT";
	
	// fields
	private String dialPrefix;
	private PhoneInfo oldPhoneInfo;
	private PhoneInfo newPhoneInfo;
	
	/**
	 * constructor
	 * @param dialPrefix the dialPrefix for this phone
	 * @param oldPhoneInfo the old PhoneInfo system
	 * @param newPhoneInfo the new settings for this system
	 */
	public AddEditPhoneInfo(String dialPrefix, PhoneInfo oldPhoneInfo, PhoneInfo newPhoneInfo) {
		// All three values are stored as given, with no copy or null check. Later changes to the
		// PhoneInfo objects show through the getters.
		this.dialPrefix = dialPrefix;
		this.oldPhoneInfo = oldPhoneInfo;
		this.newPhoneInfo = newPhoneInfo;
	}
	
	/**
	 *  This method is provided for unit testing purposes.
	 */

	public static void main(String[] args) {
	}
	
	/**
	 * Get the dialPrefix
	 * @return The dialPrefix
	 */
	public String getDialPrefix() 
	{
		// The constructor is the only place dialPrefix is set, since the class has no setter for
		// it.
		return dialPrefix;
	}
	
	/**
	 * Get the newPhoneInfo
	 * @return The newPhoneInfo
	 */
	public PhoneInfo getNewPhoneInfo() 
	{
		return newPhoneInfo;
	}

	/**
	 * Get the oldPhoneInfo
	 * @return The oldPhoneInfo
	 */
	public PhoneInfo getOldPhoneInfo() 
	{
		// Can be null, since neither the constructor nor setOldPhoneInfo rejects null.
		return oldPhoneInfo;
	}

	/**
	 * Set the oldPhoneInfo
	 * @param The old PhoneInfo
	 */
	public void setOldPhoneInfo(PhoneInfo phoneInfo) 
	{
		this.oldPhoneInfo = phoneInfo;
	}

	/**
	 * Set the newPhoneInfo
	 * @param The new PhoneInfo
	 */
	public void setNewPhoneInfo(PhoneInfo phoneInfo) 
	{
		this.newPhoneInfo = phoneInfo;
	}
}
