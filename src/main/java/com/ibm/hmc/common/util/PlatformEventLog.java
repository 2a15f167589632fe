package com.ibm.hmc.common.util;

/**
 *  Platform event log List Types
 */
 
public final class PlatformEventLog 
{

	/** Return the list of most recent events */
	public static final int LIST_MOST_RECENT = 1;
	/** Return a list of messages from the specified entry id */	
	public static final int LIST_FROM_ENTRY_ID = 2;	

	/** Information logs */
	public static final int INFORMATION_LOG_FLAG = ( 0x01 << 15 );
	/** Hidden messages */
	public static final int HIDDEN_EVENTS_FLAG = ( 0x01 << 14 );
	/** Acknowledged messages */
	public static final int HMC_ACKNOWLEDGED_EVENTS_FLAG = ( 0x01 << 13 );
	/** PHYP acknowledged messages */	
	public static final int PHYP_ACKNOWLEDGED_EVENTS_FLAG = ( 0x01 << 12 );
	/** Reverse order */
	public static final int REVERSE_ORDER_EVENTS_FLAG = (0x01 << 11);		


}
