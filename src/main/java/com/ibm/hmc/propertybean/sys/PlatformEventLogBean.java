/*
 * Keeps an ordered list of event records in one bean property, where each record is a map holding
 * two UnsignedInt32 ids under the public key constants. The constructor stores an empty list,
 * addEvent appends to it, and the getters read entries by position. Each method fetches the list
 * through getProperty on every call rather than caching it.
 */
package com.ibm.hmc.propertybean.sys;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;
import java.util.LinkedList;

import org.snia.wbem.cim.UnsignedInt32;

public class PlatformEventLogBean extends PropertyBean {

	public 	static final String ENTRY_LOG_ID = "LogEntryId";
	public	static final String PLATFORM_EVENT_LOG_ID = "PlatformEventLogId";
	
	private static final String KEY_PLATFORM_EVENT_LOG = "PlatformEventLog";
	
	private static final String[]		BEAN_KEYS = { KEY_PLATFORM_EVENT_LOG 
										};
	
	public PlatformEventLogBean() {
		super(BEAN_KEYS);
		LinkedList PlatformEventLog = new LinkedList();
		// Every other method casts this property to LinkedList and uses it directly, so it is set
		// before any event can be added.
		setProperty(KEY_PLATFORM_EVENT_LOG, PlatformEventLog);
	}

	public void addEvent( UnsignedInt32 LogEntryId, UnsignedInt32 PlatformEventLogId ){
		LinkedList PlatformEventLog = (LinkedList) getProperty(KEY_PLATFORM_EVENT_LOG);
		HashMap Value = new HashMap();
		Value.put(ENTRY_LOG_ID, LogEntryId);
		Value.put(PLATFORM_EVENT_LOG_ID, PlatformEventLogId);
		PlatformEventLog.add(Value);
	}

	
	public int getEventSize() {
		LinkedList PlatformEventLog = (LinkedList) getProperty(KEY_PLATFORM_EVENT_LOG);
		return PlatformEventLog.size();
	}

	
	public HashMap getEvent(int index) {
		LinkedList PlatformEventLog = (LinkedList) getProperty(KEY_PLATFORM_EVENT_LOG);
		// The index is zero-based in insertion order; LinkedList.get throws
		// IndexOutOfBoundsException for an index below 0 or at or past getEventSize().
		return (HashMap) PlatformEventLog.get(index);
	}

	public UnsignedInt32 getEntryLogId(int index){
		HashMap Value = getEvent(index);
		return (UnsignedInt32)Value.get(ENTRY_LOG_ID);
	}

	public UnsignedInt32 getPlatformEventLogId(int index){
		HashMap Value = getEvent(index);
		return (UnsignedInt32)Value.get(PLATFORM_EVENT_LOG_ID);
	}
}
