/*
 * Handles asynchronous service-processor events: it keeps lists of server subscriptions grouped by
 * event type, owns the listener that delivers messages to it, and provides helpers that subclasses
 * call from handleEvent. handSvrEvtSubs passes an event's data to every subscription registered
 * for that type. Each platform helper reads a virtual port from the start of the event data and
 * maps it to a location code through the system manager. It then raises an indication or sends a
 * request to the service processor, and getFspEventMask picks the registration mask by location
 * and event width.
 */
package com.ibm.hsc.objmgr.sys;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.sys.PlatformEventLogBean;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.fsp.AsyncEventHandler;
import com.ibm.hsc.fsp.AsyncEventListener;
import com.ibm.hsc.fsp.FspSvrAsyncSubscription;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public abstract class OmSysAsyncEvtHandler implements AsyncEventHandler {
	// Attributes
	protected OmSysMgr mSysMgr;
	/**
	 * Created once in the constructor with this handler as its target, and closed only by
	 * stopListener.
	 */
	protected AsyncEventListener mAsyncListener;
	/**
	 * Maps an Integer event type to a Vector of FspSvrAsyncSubscription. A type's Vector is
	 * created on its first subscribe and stays in the table afterwards, even when unsubscribe
	 * empties it.
	 */
	protected Hashtable mSvrEvtSubscriptions = new Hashtable();

	// Constants
	protected static final int FSP_EVENT_TARGET = 0x7000;
	protected static final int FSP_EVENT_OPCODE = 0x0001;
	
	protected static final String FSP_ASYNC_EVENT = "ASYNC_EVENT_NOTIFICATION";
	protected static final String FSP_EVENT_MASK_LENGTH = "MASK_LENGTH";
	protected static final String FSP_EVENT_MASK_DATA = "DATA";
	protected static final String HYPER_PIPE_RESP_ASYNC = "HYPER_PIPE_RESP_ASYNC";
	protected static final String HYPER_PIPE_RESP_ASYNC_EXCH_CAPS = "HYPER_PIPE_RESP_ASYNC_EXCH_CAPS";
	
	/**
	 * getFspEventMask returns the eight-byte masks when the system manager reports 64-bit event
	 * support; each four-byte mask below equals the first four bytes of its eight-byte
	 * counterpart.
	 */
	protected static final byte[] FSP_PRIMARY_EVENT_REG_MASK_64 = {
		(byte) 0x7F, (byte) 0xFD, (byte) 0x18, (byte) 0x00, (byte) 0xf0, (byte) 0x00, (byte) 0x00, (byte) 0x00
	};

	protected static final byte[] FSP_SECONDARY_EVENT_REG_MASK_64 = {
		(byte) 0x0B, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x40, (byte) 0x00, (byte) 0x00, (byte) 0x00
	};

	protected static final byte[] FSP_BPC_EVENT_REG_MASK_64 = {
		(byte) 0x03, (byte) 0x00, (byte) 0x13, (byte) 0xFE, (byte) 0x06, (byte) 0x00, (byte) 0x00, (byte) 0x00
	};

	
	protected static final byte[] FSP_PRIMARY_EVENT_REG_MASK = {
		(byte) 0x7F, (byte) 0xFD, (byte) 0x18, (byte) 0x00
	};

	protected static final byte[] FSP_SECONDARY_EVENT_REG_MASK = {
		(byte) 0x0B, (byte) 0x00, (byte) 0x00, (byte) 0x00
	};

	protected static final byte[] FSP_BPC_EVENT_REG_MASK = {
		(byte) 0x03, (byte) 0x00, (byte) 0x13, (byte) 0xFE
	};

	protected static final int FSP_BROADCAST_EVT_BIT = 0x01;
	protected static final int FSP_CEC_STATE_CHANGE_EVT_BIT = 0x02;
	protected static final int FSP_PHYP_STATE_CHANGE_EVT_BIT = 0x03;
	protected static final int FSP_TAKEOVER_EVT_BIT = 0x04;
	protected static final int FSP_VSERIAL_SESSION_CLOSED = 0x05;
	protected static final int FSP_PFT_EVT_LOG_EVT_BIT = 0x06;
	protected static final int FSP_PFT_DUMP_EVT_BIT = 0x07;
	protected static final int FSP_NEW_SRC_EVT_BIT = 0x08;
	protected static final int FSP_LOCK_CHANGE_EVT_BIT = 0x09;
	private static final int FSP_CLIENT_DISCONNECTED = 0x0a;
	protected static final int FSP_SMA_EVT_BIT = 0x0b;
	protected static final int FSP_NON_CONCURRENT_ACTIVATE_BACKUP_FSP_CHANGE_EVT_BIT = 0x0c;
	protected static final int FSP_SAVE_AREA_CHANGE_EVT_BIT = 0x0d;
	protected static final int FSP_VTERM_AVL_EVT_BIT = 0x0f;
	protected static final int FSP_CEC_NAME_CHANGE_EVT_BIT = 0x13;
	protected static final int FSP_SYS_ATTN_CHANGE_EVT_BIT = 0x14;

	
	/**
	 * Constructor
	 */
	public OmSysAsyncEvtHandler(OmSysMgr sysMgr) {
		mSysMgr = sysMgr;
		// Create the async listener.
		HMCLogger.log("Create the async event listener");
		// The listener receives a reference to this handler before any subclass constructor body
		// has run, so subclass fields are still unset at that point.
		mAsyncListener = new AsyncEventListener(this);
		try {
			HMCLogger.log("init the async event listener");
		}
		catch (Throwable e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * subscribe for the specified event
	 * 
	 * @param subscription the specified subscription
	 */
	public void subscribe(FspSvrAsyncSubscription subscription) {
		// Duplicates are not checked: subscribing the same object twice adds it twice, and it then
		// receives each event of that type twice.
		Integer evtType = new Integer(subscription.getEventType());
		Vector evtSubs = (Vector)mSvrEvtSubscriptions.get(evtType);
		if (evtSubs == null)
		{
			evtSubs = new Vector();
			mSvrEvtSubscriptions.put(evtType, evtSubs);
		} 	
		
		HMCLogger.log("Add new svr subscription: " + subscription);
		evtSubs.addElement(subscription);
	}

	/**
	 * unsubscribe the specified subscription.
	 * 
	 * @param subscription the specified subscription
	 */
	public void unsubscribe(FspSvrAsyncSubscription subscription) {
		HMCLogger.log("unsubscribe "+subscription);
		Integer evtType = new Integer(subscription.getEventType());
		// Remove from the subscription list.
		Vector evtSubs = (Vector)mSvrEvtSubscriptions.get(evtType);
		if (evtSubs == null || evtSubs.size() < 1) {
			HMCLogger.log("cannot find svr subs for evt: " + evtType);
			return;
		}
		
		// Removes only the first element equal to the subscription; a subscription that is not
		// present is ignored without a log entry, and an emptied Vector stays in the table.
		evtSubs.remove(subscription);
	}

	
	/**
	 * Unsubscribe all the server events 
	 */
	public void clearServerEventSubscriptions() {
		// Unsubscribe all the server events subsriptions.
		Enumeration enu = mSvrEvtSubscriptions.elements();
		// Each subscription is closed, but this method itself neither removes subscriptions from
		// their Vectors nor clears the table.
		while (enu.hasMoreElements()) {
			Vector vec = (Vector)enu.nextElement();
			// Close each subscription
			for (int i = 0; i < vec.size(); i++)
				((FspSvrAsyncSubscription)vec.elementAt(i)).close();
		}
	}
	
	
	/**
	 * handles the server events
	 */
	protected void handSvrEvtSubs(int evtType , byte[] data) {
		// Every subscription registered for the type receives the same data array, in registration
		// order; a type with no subscribers drops the event silently.
		Integer evt = new Integer(evtType);
		Vector evtSubs = (Vector)mSvrEvtSubscriptions.get(evt);
		if (evtSubs == null || evtSubs.size() < 1)
			return;
			
		for (int i = 0; i < evtSubs.size(); i++)
			((FspSvrAsyncSubscription)evtSubs.elementAt(i)).addEvent(data); 
	}
	
	/**
	 * Stop the async messages listener.
	 * When sys mgr closes, it should be called to stop the listener.
	 */
	public void stopListener() {
		mAsyncListener.close();
	}

	/**
	 * gets the async connection listener
	 *
	 * @return AsyncEventListener the asynced connection listener.
	 */
	public AsyncEventListener getAsyncListener() {
		return mAsyncListener;
	}

	// ---------- Implementation of AsyncEventHandler ---------- //
	/**
	 * Handle the special async event.
     *
	 * @param message contains the Hardware Server Message object passed back
	 * @return boolean always false here
	 */
	public boolean handleSpecialEvent(HardwareServerMessage message) {
		return false;
	}
	
	abstract public void handleEvent(HardwareServerMessage message);
	
	public void connectionChanged() {
	}

	protected void handlePlatformLogEvent(byte[] data) {

		// The virtual port is read from offset 0 of the event data and turned into the location
		// code that identifies the service processor in both the query and the indication.
		int vport = HardwareServerMessage.bytesToUInt(data, 0);
		String location = mSysMgr.getCmdMgr().getLocationCodeByVport(vport);
		
		try {
			// Passes 61440 as given. Indication 301 is sent only when at least one entry comes
			// back, with the entry ID as a Long followed by the location; any failure is printed
			// and swallowed.
			PlatformEventLogBean result = mSysMgr.getCmdHelper().getCurrentFspLogEntryId(new UnsignedInt16(61440), location);
			if (result.getEventSize() > 0) {
				Long entryId = new Long(result.getEntryLogId(0).longValue());
				Vector args = new Vector();
				args.addElement(entryId);
				args.addElement(location);
				HSCEventIndicationMgr.getInstance().sendIndication(301, mSysMgr.getObject(), args); 
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	protected void handlePlatformDumpEvent(byte[] data) {

		// This handler and the next two have no try block, so a failure in the lookup or in
		// sendIndication reaches the caller; each sends only the location as the indication
		// argument.
		int vport = HardwareServerMessage.bytesToUInt(data, 0);
		String location = mSysMgr.getCmdMgr().getLocationCodeByVport(vport);
		
		HSCEventIndicationMgr.getInstance().sendIndication(302, mSysMgr.getObject(), location); 
	}
	
	protected void handleReadyToActivateBackupFspEvent(byte[] data) {		
	
		int vport = HardwareServerMessage.bytesToUInt(data, 0);
		String location = mSysMgr.getCmdMgr().getLocationCodeByVport(vport);
		
		HSCEventIndicationMgr.getInstance().sendIndication(312, mSysMgr.getObject(), location); 
	}
	
	protected void handleClientDisconnected(byte[] data) {		
	
		int vport = HardwareServerMessage.bytesToUInt(data, 0);
		String location = mSysMgr.getCmdMgr().getLocationCodeByVport(vport);
		
		HSCEventIndicationMgr.getInstance().sendIndication(311, mSysMgr.getObject(), location); 
	}

	protected void acknowledgeFspEvent(byte[] data) {
		// Failures are printed and swallowed, so a failed acknowledgement does not interrupt the
		// caller's event handling.
		try {
			int vport = HardwareServerMessage.bytesToUInt(data, 0);
			String location = mSysMgr.getCmdMgr().getLocationCodeByVport(vport);
		
			mSysMgr.getCmdHelper().acknowledgeOutstandingEvents(location);
		}catch (Throwable e) {
			e.printStackTrace();
		}
		
	}
		
	/**
	 * Location must be non-null and is matched case-sensitively. PRIMARY and SECONDARY get their
	 * own masks, and any other value, including a lowercase primary, gets the BPC mask; for
	 * example, SECONDARY with 64-bit support returns the eight-byte secondary mask.
	 */
	byte[] getFspEventMask(String location) {
		HMCLogger.log("OmSysAsyncEvtHandler:getFspEventMask()");
		if (mSysMgr.support64bitEvent(location)) {
			if (location.equals("PRIMARY"))
				return FSP_PRIMARY_EVENT_REG_MASK_64;
			else if (location.equals("SECONDARY")) { 
				return FSP_SECONDARY_EVENT_REG_MASK_64;
			}
			else {
				return FSP_BPC_EVENT_REG_MASK_64;
			}
		}
		else {
			if (location.equals("PRIMARY"))
				return FSP_PRIMARY_EVENT_REG_MASK;
			else if (location.equals("SECONDARY")) 
				return FSP_SECONDARY_EVENT_REG_MASK;
			else {
				return FSP_BPC_EVENT_REG_MASK;
			}
		}
	
	}
	
}
