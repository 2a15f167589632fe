/*
 * Handles asynchronous hardware-server messages for a frame. handleEvent parses each payload into
 * a PIParseResponse and, for target 0x7000, routes it by opcode to a private handler. An FSP
 * notification (opcode 1) carries a flag byte array whose bits select platform-log, dump,
 * name-change and power-save-complete handling, and it is acknowledged afterwards in a finally
 * block. The name, frame-number, frame-info and BPC-state handlers each hold the Lock for the
 * frame's system name while they call into OmFrameMgr, and release it in finally. ACDL and
 * fill-and-drain events are turned into data sent through HSCEventIndicationMgr.
 */
package com.ibm.hsc.objmgr.frame;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.cmdhelpers.BpaFrameInfo;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.OmUtils;
import com.ibm.hsc.objmgr.sys.OmSysAsyncEvtHandler;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.io.IOException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * handlePlatformLogEvent, handlePlatformDumpEvent, acknowledgeFspEvent and the mSysMgr field are
 * not declared here and come from OmSysAsyncEvtHandler.
 */
public class OmFrameAsyncHandler extends OmSysAsyncEvtHandler{

	/**
	 * Bit positions looked up in the DATA flag array of an FSP notification; handleFSPEvent tests
	 * only bits 6, 7, 19 and 37.
	 */
	private static final int FSP_PFT_EVT_LOG_EVT_BIT = 6;
	private static final int FSP_PFT_DUMP_EVT_BIT = 7;
	private static final int FSP_CEC_NAME_CHANGE_EVT_BIT = 19;
	private static final int BPA_ENV_CHANGE_EVT_BIT = 22;
	private static final int BPA_FNM_ERROR_EVT_BIT = 23;
	private static final int BPA_FED_SWITCH_EVT_BIT = 24;
	private static final int BPA_FRU_LED_EVT_BIT = 25;
	private static final int BPA_FRAME_NUM_EVT_BIT = 26;
	private static final int BPA_FRAME_INFO_EVT_BIT = 27;
	private static final int BPA_ACT_FRU_READY_EVT_BIT = 28;
	private static final int BPA_BPC_STATE_EVT_BIT = 29;
	private static final int BPA_ACDL_STATUS_EVT_BIT = 30;
	private static final int BPA_SERVICE_POWER_SAVE_MODE_COMPLETE_EVT_BIT = 37;
	private static final int BPA_FDT_MWU_EVT_BIT = 38;

	/**
	 * Minor opcodes that handleEvent compares with resp.getOpCode() when the target is 0x7000.
	 */
	protected static final int BPA_MSG_PASSING_STATE_OPCODE = 0xa015;
	protected static final int BPA_ENV_CHANGE_OPCODE        = 0xa016;
	protected static final int BPA_FNM_ERROR_OPCODE         = 0xa017;
	protected static final int BPA_FED_SWITCH_OPCODE        = 0xa018;
	protected static final int BPA_FRU_LED_OPCODE           = 0xa019;
	protected static final int BPA_FRAME_NUM_OPCODE         = 0xa01a;
	protected static final int BPA_FRAME_INFO_OPCODE        = 0xa01b;
	protected static final int BPA_ACT_FRU_READY_OPCODE     = 0xa01c;
	protected static final int BPA_BPC_STATE_OPCODE         = 0xa01d;
	protected static final int BPA_ACDL_STATUS_OPCODE       = 0xa01e;
	protected static final int BPA_MWU_FDT_STATUS_OPCODE    = 0xA026;


	/**
	 * Layout keys for PIParseResponse: handleAcdlEvent uses the plain ACDL layout for non-Eclipz
	 * frames and V2 for Eclipz frames, and the fill-and-drain layout yields its raw bytes under
	 * ASYNC_DATA.
	 */
	private static final String ASYNC_ACDL_STATUS = "ASYNC_ACDL_STATUS";
	private static final String ASYNC_ACDL_STATUS_V2 = "ASYNC_ACDL_STATUS_V2";
	private static final String BPA_ASYNC_MWU_FDT_DATA 	    = "BPA_ASYNC_MWU_FDT_DATA";
	private static final String ASYNC_DATA = "ASYNC_DATA";
	
	/**
	 * Same object as the inherited mSysMgr, cast once so frame-only calls need no cast; the
	 * constructor throws ClassCastException for any other OmSysMgr subtype.
	 */
	private OmFrameMgr mFrameMgr;
	
	public OmFrameAsyncHandler(OmSysMgr sysMgr){
		super(sysMgr);
		mFrameMgr = (OmFrameMgr)sysMgr;
	}
	
	/**
	 * The opcode tests are separate ifs rather than else-ifs, but op has a single value, so at
	 * most one branch runs. Frame-info, BPC-state and fill-and-drain handlers get the raw payload
	 * rather than resp because they parse the bytes themselves. The outer catch of Throwable means
	 * a parse or handler failure is printed and the event is dropped without reaching the caller.
	 */
	public void handleEvent(HardwareServerMessage event){
		int minorCode = event.getMinorOpCode();
		byte[] vpByteArray = event.getVirtualPortInByteArray();
		byte[] eventData = event.getPayload();
		PIParseResponse resp;

		try{
			HMCLogger.log("Handles event for "+mSysMgr.getSysName()+" minorCode is "+minorCode);
			resp = new PIParseResponse(eventData);	
			HMCLogger.log("after parse response");
			int pi  = resp.getTarget();
			int op = resp.getOpCode();
			
			HMCLogger.log("target: "+pi+" opcode: "+op);
			// Full-communication-enabled notices go to the system manager together with the
			// virtual port bytes.
			if(pi == 0x7000 && op == 0xa021){
				HMCLogger.log("got an event bpc full commu enabled");
				mSysMgr.handleFullSysCommuEnabled(vpByteArray);
			}
			
			if (pi == 0x7000 && op == 1) {
				HMCLogger.log("fsp event");
				// The finally block makes acknowledgeFspEvent run for this port even when
				// handleFSPEvent throws; that exception still reaches the outer catch afterwards.
				try {
					handleFSPEvent(resp, vpByteArray);
				}
				finally {
					acknowledgeFspEvent(vpByteArray);
				}
			}
			
			if(pi == 0x7000 && op == BPA_FRU_LED_OPCODE){
				HMCLogger.log("got an event bpc fru led state change");
				handleFruLedEvent(resp);
			}
			if(pi == 0x7000 && op == BPA_FRAME_NUM_OPCODE){
				HMCLogger.log("got an event bpc frame num change");
				handleFrameNumChange();
			}
			if(pi == 0x7000 && op == BPA_FRAME_INFO_OPCODE){
				HMCLogger.log("got an event bpc frame info change");
				handleFrameInfoChange(eventData);
			}
			if(pi == 0x7000 && op == BPA_ACT_FRU_READY_OPCODE){
				HMCLogger.log("got an event act fru ready");
				handleActFruReadyEvent(resp);
			}
			if(pi == 0x7000 && op == BPA_BPC_STATE_OPCODE){
				HMCLogger.log("got an event bpc state change");
				handleBpcStateChange(eventData);
			}
			if(pi == 0x7000 && op == BPA_ACDL_STATUS_OPCODE){
				HMCLogger.log("got an event acdl");
				handleAcdlEvent(resp);
			}
			if(pi == 0x7000 && op == BPA_MWU_FDT_STATUS_OPCODE){
				HMCLogger.log("got an event FDT for Fill and Drain Tool");
				handleMWUFDTEvent( eventData);
			}
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Parses the payload with the fill-and-drain layout and forwards the ASYNC_DATA byte array
	 * unchanged as indication 315 for mSysMgr.getObject().
	 */
	private void handleMWUFDTEvent(byte[] eventData) {
		Hashtable data = new Hashtable();
		try {
			data  =  PIParseResponse.parseByCmd(BPA_ASYNC_MWU_FDT_DATA, eventData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] aysncData = (byte[]) data.get(ASYNC_DATA);
		System.out.println("Fill&Drain handleMWUFDTEvent aysncData.length " + aysncData.length);
		HSCEventIndicationMgr.getInstance().sendIndication(315,
				                                            mSysMgr.getObject(), aysncData);
	}
	
	/**
	 * The four bits are tested independently, so one notification can trigger several handlers, in
	 * the order log, dump, name change, power-save complete. An exception stops the remaining
	 * checks and propagates to handleEvent, whose finally still sends the acknowledgement.
	 */
	private void handleFSPEvent(PIParseResponse resp, byte[] vpByteArray) throws Exception {
		
		HMCLogger.log("Entering::OmFrameAsyncHandler::handleFSPEvent()");
		
		Hashtable asyncData = resp.getParsedData("ASYNC_EVENT_NOTIFICATION");
		byte[] evtFlags = (byte[])asyncData.get("DATA");
		
		OmUtils utilsInstance = OmUtils.getInstance();

		boolean isBitOn;
	
		isBitOn = utilsInstance.isBitOnInByteArray(evtFlags, FSP_PFT_EVT_LOG_EVT_BIT);
		if (isBitOn) {
			HMCLogger.log("got an event bpc platform event log");
			handlePlatformLogEvent(vpByteArray);			
		}
		
		isBitOn = utilsInstance.isBitOnInByteArray(evtFlags, FSP_PFT_DUMP_EVT_BIT);
		if (isBitOn) {
			HMCLogger.log("got an event bpc platform dump");
			handlePlatformDumpEvent(vpByteArray);			
		}
		
		isBitOn = utilsInstance.isBitOnInByteArray(evtFlags, FSP_CEC_NAME_CHANGE_EVT_BIT);
		if (isBitOn) {
			HMCLogger.log("got an event fsp cec name change");
			handleUserDefNameChange();			
		}
		
		isBitOn = utilsInstance.isBitOnInByteArray(evtFlags, BPA_SERVICE_POWER_SAVE_MODE_COMPLETE_EVT_BIT);
		if (isBitOn) {
			HMCLogger.log("got an event bpa service power save mode complete");
			handleServicePowerSaveModeCompleteEvent();			
		}
		
		HMCLogger.log("Exiting::OmFrameAsyncHandler::handleFSPEvent()");
	}
	
	/**
	 * Calls userDefNameChanged while holding the Lock keyed on "root/ibmhscS1_0" and the system
	 * name. If getInstance throws, lock stays null and only a message is logged. If lock() throws,
	 * lock is already set, so unlock is still attempted.
	 */
	private void handleUserDefNameChange() {

		Lock lock = null;
		
		try {
			lock = Lock.getInstance("root/ibmhscS1_0", mFrameMgr.getSysName());
			//lock the cec
            lock.lock(4);
            mFrameMgr.userDefNameChanged();
            

            
		} catch(Throwable t) {
			t.printStackTrace();
		}
		finally {
			if(lock != null){
				try {
				  lock.unlock();
				  HMCLogger.log("released the cimom cec lock in bpa usr def name event handler");
				} catch(Throwable f) {
					f.printStackTrace();
				}
			}
			else
				HMCLogger.log("could not get lock  in bpa usr def name event handler");
		}
	}
	
	/**
	 * Sends indication 314 with no data and takes no lock.
	 */
	private void handleServicePowerSaveModeCompleteEvent() {

		HMCLogger.log("OmFrameAsyncHandler::handleServicePowerSaveModeCompleteEvent()");
		HSCEventIndicationMgr.getInstance().sendIndication(314, 
				mSysMgr.getObject(), null);
		return;
	}
	
	/**
	 * Same lock, call and unlock pattern as handleUserDefNameChange, around frameNumChanged; the
	 * event payload is not read.
	 */
	private void handleFrameNumChange() {
		Lock lock = null;
		try {
			lock = Lock.getInstance("root/ibmhscS1_0", mFrameMgr.getSysName());
			//lock the cec
            lock.lock(4);
            mFrameMgr.frameNumChanged();
		} catch(Throwable t) {
			t.printStackTrace();
		}
		finally {
			if(lock != null){
				try {
				  lock.unlock();
				  HMCLogger.log("released the cimom cec lock in bpa frame num event handler");
				} catch(Throwable f) {
					f.printStackTrace();
				}
			}
			else
				HMCLogger.log("could not get lock  in bpa frame num event handler");
		}
	}

	/**
	 * The raw message is decoded only after the lock is taken. A decode failure therefore skips
	 * frameInfoChanged but still releases the lock.
	 */
	private void handleFrameInfoChange(byte[] response) {
		Lock lock = null;
		try {
			lock = Lock.getInstance("root/ibmhscS1_0", mFrameMgr.getSysName());
			//lock the cec
			lock.lock(4);
			BpaFrameInfo info = BpaFrameInfo.getFrameInfoFromAsync(response);
			mFrameMgr.frameInfoChanged(info);
		} catch(Throwable t) {
			t.printStackTrace();
		}
		finally {
			if(lock != null){
				try {
					lock.unlock();
					HMCLogger.log("released the cimom cec lock in bpa frame info event handler");
				} catch(Throwable f) {
					f.printStackTrace();
				}
			}
			else
				HMCLogger.log("could not get lock  in bpa frame info event handler");
		}

	}

	/**
	 * Byte 27 of the raw message is taken as the new BPC state. Example: a 40-byte message with
	 * response[27]=0x10 sets the frame-number-change-pending state and then passes 0x10 to
	 * bpcStateChanged. A message whose byte 27 is anything else clears the pending state, calls
	 * unlockFrame(true) and reports that value. A null message or one of 27 bytes or fewer also
	 * clears the pending state and unlocks the frame, but skips bpcStateChanged.
	 */
	private void handleBpcStateChange(byte[] response) {
		Lock lock = null;
		try {
			lock = Lock.getInstance("root/ibmhscS1_0", mFrameMgr.getSysName());
			//lock the cec
			lock.lock(4);
			
			// The length test guards the index, so a short message falls into the else branch
			// instead of throwing.
			if(response != null && response.length > 27 && 
					response[27] == (byte)0x10) {
				  mFrameMgr.getCmdMgr().setFrameNumChangePendingState();
			}
			else {
				mFrameMgr.getCmdMgr().unsetFrameNumChangePendingState();
				mFrameMgr.unlockFrame(true);
			}

			
			// The state is reported only after the pending flag has been updated, and only when
			// byte 27 exists.
			if(response != null && response.length > 27) {
				HMCLogger.log("new bpc state: "+response[27]);
				mFrameMgr.bpcStateChanged(response[27]);
			}
			

		} catch(Throwable t) {
			t.printStackTrace();
		}
		finally {
			if(lock != null){
				try {
					lock.unlock();
					HMCLogger.log("released the cimom cec lock in bpc state event handler");
				} catch(Throwable f) {
					f.printStackTrace();
				}
			}
			else
				HMCLogger.log("could not get lock  in bpc state event handler");
		}

	}

	private void handleFruLedEvent(PIParseResponse resp) {
		
	}

	private void handleActFruReadyEvent(PIParseResponse resp) {
		
		
	}
	

	/**
	 * Header fields become Shorts, and each FRU becomes one slot in a set of parallel arrays.
	 * Indication 305 is sent even when parsing throws partway, carrying whatever hashParse held at
	 * that point, which may be an empty table.
	 */
	private void handleAcdlEvent(PIParseResponse resp){
		boolean isEclipzFrame = mFrameMgr.isEclipzFrame();
		Hashtable hashParse = new Hashtable();
		Short bpaSide= null;
		Short SystemStatusMode= null;
		Short SystemStatusProgress= null;
		Short NoOfFRUCompleted= null;
		Short NoOfFRUToLoad= null;
		try {
			HMCLogger.log("resp: "+resp);

			if (isEclipzFrame != true) {
				Hashtable acdlHash = resp.getParsedData(ASYNC_ACDL_STATUS);
				HMCLogger.log("acdlData: "+acdlHash);
				bpaSide = ((UnsignedInt8)acdlHash.get("BPA_SIDE")).shortValue();
				SystemStatusMode = ((UnsignedInt8)acdlHash.get("SYSTEM_STATUS_MODE")).shortValue();
				SystemStatusProgress = ((UnsignedInt8)acdlHash.get("SYSTEM_STATUS_PROGRESS")).shortValue();
				NoOfFRUCompleted = ((UnsignedInt8)acdlHash.get("FRU_COMPLETED")).shortValue();
				NoOfFRUToLoad = ((UnsignedInt8)acdlHash.get("FRU_TO_LOAD")).shortValue();

				hashParse.put("BPASide", new Short(bpaSide));
				hashParse.put("SystemStatusMode", new Short(SystemStatusMode));
				hashParse.put("SystemStatusProgress", new Short(SystemStatusProgress));
				hashParse.put("NoOfFRUCompleted", new Short(NoOfFRUCompleted));
				hashParse.put("NoOfFRUToLoad", new Short(NoOfFRUToLoad));

				// Each element is a per-FRU Hashtable, and all six arrays share its index, so slot
				// i of LocationCode pairs with slot i of every code-level array. An empty list
				// produces zero-length arrays.
				Object[] frulist = (Object[])acdlHash.get("CODE_LEVEL_LIST");
				int arrayLength = frulist.length;
				String[] ListLocationCode = new String[arrayLength];
				int[] ListFruState = new int[arrayLength];
				int[] ListActualCodeLevel1 = new int[arrayLength];
				int[] ListExpectedCodeLevel1 = new int[arrayLength];
				int[] ListActualCodeLevel2 = new int[arrayLength];
				int[] ListExpectedCodeLevel2 = new int[arrayLength];

				int index =0;
				while(index < frulist.length){
					Hashtable frulisthash = (Hashtable)frulist[index];

					ListFruState[index] = ((UnsignedInt8)frulisthash.get("FRU_STATUS")).intValue();
					ListLocationCode[index] = (String) frulisthash.get("LOC_CODE");
					HMCLogger.log("The location code is :"+ListLocationCode[index]);
					ListActualCodeLevel1[index] = ((UnsignedInt16)frulisthash.get("ACT_CODE_LEVEL")).intValue();
					HMCLogger.log("The actual code level is :"+ListActualCodeLevel1[index]);
					ListExpectedCodeLevel1[index] = ((UnsignedInt16)frulisthash.get("EXPECTED_CODE_LEVEL")).intValue();
					HMCLogger.log("The expected code level is :"+ListExpectedCodeLevel1[index]);

					// ACT_CODE_LEVEL1 and EXPECTED_CODE_LEVEL1 are optional and fill the *Level2
					// arrays, with 0 when absent. For example, a FRU with only ACT_CODE_LEVEL=3
					// gives ActualCodeLevel1[i]=3 and ActualCodeLevel2[i]=0.
					UnsignedInt16 actCodeLevel1 = (UnsignedInt16)frulisthash.get("ACT_CODE_LEVEL1");
					if(actCodeLevel1 == null)
						ListActualCodeLevel2[index]=0;
					else
						ListActualCodeLevel2[index] = actCodeLevel1.intValue();
					HMCLogger.log("The actual code level 1 is :"+ListActualCodeLevel2[index]);

					UnsignedInt16 expCodeLevel1 = (UnsignedInt16)frulisthash.get("EXPECTED_CODE_LEVEL1");
					if(expCodeLevel1 == null)
						ListExpectedCodeLevel2[index]=0;
					else
						ListExpectedCodeLevel2[index] = expCodeLevel1.intValue();

					HMCLogger.log("The expected code level 1 is :"+ListExpectedCodeLevel2[index]);
					index++;
				}
				hashParse.put("LocationCode",ListLocationCode);
				hashParse.put("FruStatus",ListFruState);
				hashParse.put("ActualCodeLevel1", ListActualCodeLevel1);
				hashParse.put("ExpectedCodeLevel1",ListExpectedCodeLevel1);
				hashParse.put("ActualCodeLevel2",ListActualCodeLevel2);
				hashParse.put("ExpectedCodeLevel2",ListExpectedCodeLevel2);

			}
			else {
				Hashtable acdlHash = resp.getParsedData(ASYNC_ACDL_STATUS_V2);
				HMCLogger.log("acdlData: "+acdlHash);
				bpaSide = ((UnsignedInt8)acdlHash.get("BPA_SIDE")).shortValue();
				SystemStatusMode = ((UnsignedInt8)acdlHash.get("SYSTEM_STATUS_MODE")).shortValue();
				SystemStatusProgress = ((UnsignedInt8)acdlHash.get("SYSTEM_STATUS_PROGRESS")).shortValue();
				NoOfFRUCompleted = ((UnsignedInt8)acdlHash.get("FRU_COMPLETED")).shortValue();
				NoOfFRUToLoad = ((UnsignedInt8)acdlHash.get("FRU_TO_LOAD")).shortValue();

				hashParse.put("BPASide", new Short(bpaSide));
				hashParse.put("SystemStatusMode", new Short(SystemStatusMode));
				hashParse.put("SystemStatusProgress", new Short(SystemStatusProgress));
				hashParse.put("NoOfFRUCompleted", new Short(NoOfFRUCompleted));
				hashParse.put("NoOfFRUToLoad", new Short(NoOfFRUToLoad));

				// V2 entries carry 32-bit levels and a single actual/expected pair, so hashParse
				// for an Eclipz frame has no ActualCodeLevel2 or ExpectedCodeLevel2 keys.
				Object[] frulist = (Object[])acdlHash.get("CODE_LEVEL_LIST_V2");
				int arrayLength = frulist.length;
				String[] ListLocationCode = new String[arrayLength];
				int[] ListFruState = new int[arrayLength];
				int[] ListActualCodeLevel1 = new int[arrayLength];
				int[] ListExpectedCodeLevel1 = new int[arrayLength];

				HMCLogger.log("frulist.length:"+frulist.length);

				int index =0;
				while(index < frulist.length){
					Hashtable frulisthash = (Hashtable)frulist[index];

					ListFruState[index] = ((UnsignedInt8)frulisthash.get("FRU_STATUS")).intValue();
					HMCLogger.log("fru status:"+ListFruState[index]);
					ListLocationCode[index] = (String) frulisthash.get("LOC_CODE");
					ListActualCodeLevel1[index] = ((UnsignedInt32)frulisthash.get("ACT_CODE_LEVEL_V2")).intValue();
					ListExpectedCodeLevel1[index] = ((UnsignedInt32)frulisthash.get("EXPECTED_CODE_LEVEL_V2")).intValue();
					index++;
				}
				hashParse.put("LocationCode",ListLocationCode);
				hashParse.put("FruStatus",ListFruState);
				hashParse.put("ActualCodeLevel1", ListActualCodeLevel1);
				hashParse.put("ExpectedCodeLevel1",ListExpectedCodeLevel1);

			}

		}
		catch(Throwable r) {
			HMCLogger.log("GOT an exception parsing ACDL Async Event");
			r.printStackTrace();
		}

		HSCEventIndicationMgr.getInstance().sendIndication(305, mSysMgr.getObject(), hashParse);
	}

	/**
	 * Only prints the throwable; no state is changed.
	 */
	public void handleError(Throwable t) {
		t.printStackTrace();		
	}

	
}
