package com.ibm.hmc.ui.common.vio;

/**
 * This is the class which defines all of the constants used to enable functions for various
 * components in the Logical Partition Installation wizard pages.
 * 
 */
public final class Function
{
	// General function, can be used by any page
	/**
	 * Turns on and off checks to see if the panel buttons are allowed to enabled or disabled. Do
	 * not disable panel buttons when it is set to <code>false</code> on this switch.
	 * 
	 */
	public static final byte ENABLE_PANEL_BUTTONS = 0x7F;

	// VIOGeneralPage
	public static final byte CREATE_SCSI_SERVER = 0;
	public static final byte CREATE_SCSI_CLIENT = 1;
	public static final byte CREATE_SERIAL_SERVER = 2;
	public static final byte CREATE_SERIAL_CLIENT = 3;
	public static final byte CREATE_ETHERNET = 4;
	public static final byte CREATE_VASI = 5;

	// VIOPropertyPage, virtual panel within VIOGeneralPage
	public static final byte DELETE = 6;
	public static final byte ENABLE_OPTIONS = 7;
	public static final byte ENABLE_DETAILS = 8;
	public static final byte DELETE_REQUIRED = 9;
	public static final byte DELETE_DEFAULT_SERIAL = 10;
	public static final byte RMC_MESSAGE_PROMPT = 11;
	public static final byte CAN_EDIT_CURRENT = 12;
	public static final byte ALLOW_REQUIRED = 13;

	// VIOOptionsPage, virtual panel within VIOGeneralPage
	public static final byte ALLOW_SLOTS_2_TO_10 = 14;
	public static final byte MAX_ADAPTERS_MUST_BE_GREATER_THAN_10 = 15;
	public static final byte SHOW_RESERVED_SLOT_NUMBERS = 16;
	public static final byte ONLY_ALLOW_SLOT_2_FOR_VASI = 17;
	public static final byte MAX_DEFAULT_TO_20 = 18;
	public static final byte EDIT_MAX_ADAPTERS = 19;

	// VIOServerRequiredPage
	public static final byte DELETE_VASI = 20;

	// VIOSharedStoragePage
	public static final byte CREATE_FC_CLIENT = 21;
	public static final byte CREATE_FC_SERVER = 22;

	/**
	 * Holds constants only and is never instantiated.
	 */
	private Function()
	{
	}
}
