package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.client.PIBpaAcdlInfoBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.client.PIFruCodeBean;
import com.ibm.hsc.client.PIFruCodeBeanV2;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import com.ibm.hmc.propertybean.cec.PIFirmwareUpdatePropertyBean;
import com.ibm.hsc.client.PICECDataBean;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PIBpaAcdlInfoBeanV2;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.fw.util.MessageText;
import java.util.ListIterator;
import com.ibm.hmc.common.frame.FrameStateText;
import com.ibm.hsc.client.PIBpcPowerStatusBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.cec.CecStateText;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.util.HSCVPD;
import com.ibm.hsc.common.util.TaskLockManager;
import com.ibm.hsc.client.PIFspConfigInfoBean;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RObject;

public class TargettedFsp implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants {
	
	public static final int NOT_N_MODE_POWER = 0;
	public static final int N_MODE_POWER = 1;
	public static final int ACDL_PENDING = 2;
	public static final int ACDL_DONE_BOTH_SIDES = 0;
	public static final int ACDL_DONE_THIS_SIDE = 1;
	public static final int ACDL_BUSY = 2;
	public static final int ACDL_FAILED = 3;
	public static final int ACDL_FAILED_FW_MISMATCH = 4;
	public static final int ACDL_PENDING_SINGLE_SIDED = 5;
	public static final int ACDL_PENDING_POWER_CYCLE = 6;
	public static final int ACDL_NOT_RUN_NOT_PENDING = 7;
	public static final int ACDL_NOT_DONE = 99;
	private static final String TRACE_MASKT = "XUPDFSPT";
	private static final String TRACE_MASKF = "XUPDFSPF";
	private static final String TRACE_MASKD = "XUPDFSPD";
    /*
     * Used to wait for ACDL
     */

	private Integer acdlLock = new Integer(0);
	private int acdlMinutes;
    /*
     * ACDL progress tracking
     */

	private Integer acdlPhase;
	private int acdlReturnCode;
	private String acdlSide;
	private int acdlSideFromAsynch;
	private boolean backupDisconnected;
    //
    // Provides access to info in the bean remotely for this managed system.
    // This is the bean for the FSP.
    //
	private PIHSCCECClient beanProvider = null;
    //
    // Provides access to other methods remotely for this managed system.
    // This is the bean for the FSP.
    //
	private PIHSCSysClient spProvider;
	private PIUpdater currentUpdater;
	private boolean doesFrameFSPHaveSlave;
	private boolean executingWaitLoop;
	private CvFrame frame;
    //
    // Provides access to info in the bean remotely for this managed system.
    // This is the bean for the BPA.
    //
	private PIHSCFrameClient frameProvider;
    //
    // This is true if the target is a BPC rather than an FSP.
    //
	private boolean fspForBpa;
	private boolean gotAcdlAsynch;
	private int lastAcdlSide;
    /*
     * For communicating with HSC
     */

	private String mtms;
	private boolean primaryDisconnected;
	private boolean rebootDone;
    /*
     * Whether the ACDL wait is running.
     */

	private boolean runningAcdl;
	protected Integer slaveUpdateLock = new Integer(0);
	private boolean waitingOnPrimary;
	private boolean waitingOnBackup;
    /*
     * Whether auto failover is to be turned back on
     */

	private boolean autoFailOverEnabled = false;
	protected Integer writeSlaveReturnCode;
	private static final int value0 = 0;
	private static final int value1 = 1;
	private static final int value2 = 2;
	private static final int value3 = 3;
	private static final int value4 = 4;
	private static final int value5 = 5;
	private static final int value6 = 6;
	private static final int value7 = 7;
	private static final int value8 = 8;
	private static final int value16 = 16;
	private static final int value32 = 32;
	private static final int value17 = 17;
	private static final int value18 = 18;
	private static final int value20 = 20;
	private static final int value24 = 24;
	private static final int value33 = 33;
	private static final int value34 = 34;
	private static final int value36 = 36;
	private static final int value40 = 40;
    //
    // For PLCK Timer Refresh Thread
    //
	private Integer refreshPLCKLock = new Integer(0);
	private boolean masterPLCKflag = false;
	private boolean slavePLCKflag = false;
    /*
     * PIUpdates-mapped object to be updated by this targetted object.
     */

	private PIUpdateableComponent masterPIUpdateableComponent;
	private PIUpdateableComponent slavePIUpdateableComponent;
	private int globalMaxFrus = 0;
	private PIUpdatesOwner updatesOwner;
	private boolean redundantErrorDHCP = false;
	/* Failover stuff */
	private Integer eventLock = new Integer(0);
	private boolean failoverInProgress = false;
	private boolean failoverDone = false;
	private boolean primaryReconnected;
	private boolean backupReconnected;
    //
    //  Type of component update; 2 is a BPC firmware update.
    //
	private int compType = 0;
    // true = single BPC system, want to ignore errors caused by
	// SIDEB not being present
	private boolean singleBPCMode = false;
	private boolean sideAStartedFromAsync = false;
	private boolean sideADoneFromAsync = false;
	private boolean sideBStartedFromAsync = false;
	private boolean sideBDoneFromAsync = false;
	private boolean HMCInitiatedACDL = false;
    // "Does this update require a power cycle to complete?"
	private boolean disruptivePowerCandidate = false;
    // Set when the component has recently been rebooted; allows waiting for
    // a stable state before a retry.
	private boolean recentReboot = false;
	private int squadronsWaitTime = 0;
	
	
    public TargettedFsp (String mtms, CvComputerSystem fspCS, PIUpdatesOwner updatesOwner) throws HException {
    	Trace.trace(TRACE_MASKT, "-> TargettedFsp()");
    	initTargettedFsp(mtms, true, updatesOwner);

   		int fValue = 0;
    	try {
    		// A missing property or one of another type is caught below, leaving fValue at 0 and
    		// so compType at 0.
    		fValue = ((UnsignedInt16) fspCS.getProperty("InterfaceFamily")).intValue();
    	}
    	catch(Exception e) {
    		Trace.trace(TRACE_MASKF, "getProperty took an exception ", e);
    	}
    	Trace.trace(TRACE_MASKF, "Family = " + Integer.toHexString(fValue));
    	// Map the interface family to the update component type
    	if(fValue == 0x46) {
    		compType = 1;
		}
		else if(fValue == 0x65) {
			compType = 3;
		}
		else {
			compType = 0;
		}
    	// compType indexes TYPE_DESCR, so every value assigned in the constructors must be a valid
    	// index into it.
    	Trace.trace(TRACE_MASKF, "Setting type to " + TYPE_DESCR[compType]);

    	Trace.trace(TRACE_MASKT, "<- TargettedFsp()");
	}

    public TargettedFsp (String mtms, CvFrame fspFrame, PIUpdatesOwner updatesOwner) throws HException {
    	Trace.trace(TRACE_MASKT, "-> TargettedFsp()");
    	initTargettedFsp(mtms, false, updatesOwner);

    	frame = fspFrame;
    	doesFrameFSPHaveSlave = true;
    	
    	// If isSlaveFSPExists throws, doesFrameFSPHaveSlave stays true from the line above, so a
    	// failed query is treated as having a slave and singleBPCMode stays false.
    	try {
        	doesFrameFSPHaveSlave = frame.isSlaveFSPExists();
        	Trace.trace(TRACE_MASKF, "this.doesFrameFSPHaveSlave=" + (doesFrameFSPHaveSlave?"true":"false"));
        	if(!doesFrameFSPHaveSlave) {
        		// Allow update against systems with redundancy missing if AllowSingleBPC exists 
        		File allowSingleBPC = new File("/opt/ccfw/data/AllowSingleBPC");
        		if(allowSingleBPC.exists()) {
        			Trace.trace(TRACE_MASKF, "AllowSingleBPC file exists");
        			singleBPCMode = true;
        		}
        	}
    	}
    	catch (Exception e) {
        	Trace.trace(TRACE_MASKF, "Attempt to query for slave FSP returned an exception [" + e +"]");
        	StackTraceElement[] ste = e.getStackTrace();
        	for(int p=0;p<ste.length;p++) {
        		Trace.trace(TRACE_MASKF, ste[p].toString());
        	}
    	}

    	try {
    		// A failure here is only traced, so compType keeps its prior value from
    		// initTargettedFsp and the frame is still built.
    		int x = frameProvider.isEclipzFrame();
    		Trace.trace(TRACE_MASKF, "isEclipz = " + x);
    		if(x == 0) {
    			compType = 2;
    		}
			else {
				compType = 4;
			}
    	}
    	catch(Exception e) {
    		Trace.trace(TRACE_MASKF, "isEclipzFrame took an exception ", e);
    	}
    	Trace.trace(TRACE_MASKF, "Setting compType to " + TYPE_DESCR[compType]);
    	int frameType = -1;
    	try {
        	PIFrameDataBean fdb;
        	String[] requestedAttributes = new String[] {"Capability"};
    		fdb = frameProvider.getFrameDataBean(requestedAttributes);

        	if(fdb == null) {
        		throw new PIUpdateException((short) -1766,"PIFrameDataBean is null",
        				this.updatesOwner.getLogErrorsAsInfo());
            }
        	frameType = fdb.getFrameType().intValue();
    	}
    	catch(Throwable t) {
    		Trace.trace(TRACE_MASKF, "getFrameDataBean failed", t);
    		throw new PIUpdateException((short) -1766,t,
    				this.updatesOwner.getLogErrorsAsInfo());
    	}
    	Trace.trace(TRACE_MASKF, "Setting frameType to " + frameType);
    	// Only a frame with compType 4 (isEclipzFrame returned nonzero) and frameType 0 is marked
    	// a disruptive power candidate; every other combination leaves the flag false.
    	if(compType == 4 && frameType == 0) {
			Trace.trace(TRACE_MASKF, "P6 IH frame is a disruptive power candidate");
    		disruptivePowerCandidate = true;
    	}
    	else {
			Trace.trace(TRACE_MASKF, "Not a disruptive power candidate");
    	}

    	Trace.trace(TRACE_MASKT, "<- TargettedFsp()");
	}

	/**
	 * Reports completion of a code update on one side to the system provider.
	 */
	public void codeUpdateComplete(String side, short completionType) throws PIHscClientException {
    	Trace.trace(TRACE_MASKT, "-> codeUpdateComplete() completionType = " + completionType);
		// For a BPA target the caller's side name is mapped before the provider call, and the
		// mapped name is also what the PLCK refresh receives.
		if(fspForBpa) {
			side = getBpaSide(side);
		}
		spProvider.codeUpdateComplete(side, completionType);
		// A PLCK refresh is started only for completion type 2, and only after the provider call
		// returned without throwing.
		if (completionType == 2){
			startPLCKRefresh(side);
		}
    	Trace.trace(TRACE_MASKT, "<- codeUpdateComplete()");
		return;
	}
    
    /**
     * Commits a code update on the given side, retrying while the target is not yet stable and
     * failing with an update-type specific error otherwise.
     */
    public void commitCodeUpdate(String side, short updateType) throws HException, PIHscClientException {
    	Trace.trace(TRACE_MASKT, "-> commitCodeUpdate() " + side);
		if(fspForBpa) {
			side = getBpaSide(side);
		}
		
		boolean retryOperation = true;
		squadronsWaitTime = 0;
		// Retries for as long as waitForSquadronsStableState returns true; squadronsWaitTime is
		// reset first so each commit starts a fresh wait budget.
		while (retryOperation) {
			try {
				spProvider.commitCodeUpdate(side, updateType);
				retryOperation = false;
	    	}
			catch(PIHscClientException e) {
	    		Trace.trace(TRACE_MASKF, "commitCodeUpdate got exception ", e);
	    		retryOperation = waitForSquadronsStableState(side, e);
	    		if (!retryOperation) {
		    		PIUpdateException pie;
		    		// The error id depends on updateType: 1 is a T to P copy (-1956), 2 is a P to
		    		// T copy (-1878), anything else is treated as a side swap (-1978).
		    		if(updateType == 1) {
		        		Trace.trace(TRACE_MASKF, "Failed while copying code from the T side to the P side on" + side);
		        		pie = new PIUpdateException((short) -1956, e);
		        	}
		        	else if(updateType == 2) {
		        		Trace.trace(TRACE_MASKF, "Failed while copying code from the P side to the T side on " + side);
		        		pie = new PIUpdateException((short) -1878, e);
		        	}
	    			else {
		        		Trace.trace(TRACE_MASKF, "Failed while swapping sides on " + side);
		        		pie = new PIUpdateException((short) -1978, e);
		        	}
		    		throw pie;
	    		}
	    	}
		}

    	Trace.trace(TRACE_MASKT, "<- commitCodeUpdate()");
		return ;
	}
	
	/**
	 * Does nothing unless this target is a BPA frame. A nonzero return code is only traced; only a
	 * client exception fails the call.
	 */
	public void sendBPAOfflineMessage(String side) throws PIUpdateException {
    	Trace.trace(TRACE_MASKT, "-> sendBpaOfflineMessage");

    	if(fspForBpa) {
        	Trace.trace(TRACE_MASKF, "sending BPAOffline to:" + mtms + " " + side);
    		try {
        		int rc = frameProvider.sendBPAOfflineMessage(side);
        		if(rc != 0) {
        			Trace.trace(TRACE_MASKF, "sendBPAOfflineMessage() returned rc = " + rc +
        					".  Ignoring the error!");
        		}
		    	try {
					// Pauses 15 seconds after the offline message before returning; an interrupt
					// just ends the pause early and the interrupt is not restored.
					Thread.currentThread().sleep(15000);
				}
				catch(InterruptedException e) {	}
        	}
    		catch(PIHscClientException e) {
    			throw new PIUpdateException((short) -1761,e,
    					new LocalizableText[] {new LocalizableText(mtms)});
    		}
    	}
		
    	Trace.trace(TRACE_MASKT, "<- sendBpaOfflineMessage");
    	return;
	}

    /**
     * Builds one summary bean for the side followed by one detail bean per FRU. Any side other
     * than "SIDE_A" is reported as side B.
     */
    public List getPowerFruCodeLevels(String side) throws PIUpdateException {
    	Trace.trace(TRACE_MASKT, "-> getPowerFruCodeLevels(" + side + ")");
    	ArrayList rc = new ArrayList();
    	String [] summary_keys;
    	String side_description;
    	String status_mode_key,status_progress_key,frus_completed_key,frus_to_load_key,total_frus_key;
		if(side.equals("SIDE_A")) {
    		summary_keys = ACDL_SUMMARY_A_KEYS;
    		side_description = new LocalizableText
            ("com.ibm.hsc.common.bundles.UpdatesBundle","SIDE_A").toString();
    		status_mode_key = "status_mode_a";
    		status_progress_key = "status_progress_a";
    		frus_completed_key = "frus_completed_a";
            frus_to_load_key = "frus_to_load_a";
            total_frus_key = "total_frus_a";
    	}
    	else {
			summary_keys = ACDL_SUMMARY_B_KEYS;
			side_description = new LocalizableText
			("com.ibm.hsc.common.bundles.UpdatesBundle","SIDE_B").toString();
    		status_mode_key = "status_mode_b";
    		status_progress_key = "status_progress_b";
    		frus_completed_key = "frus_completed_b";
            frus_to_load_key = "frus_to_load_b";
            total_frus_key = "total_frus_b";
		}
		PIHMCStringDataBean  fruCodeDiff = new PIHMCStringDataBean(summary_keys);
		PIBpaAcdlInfoBean pibab = getAcdlStatus(side);
		fruCodeDiff.setKeyValue(status_mode_key,getACDLModeString(pibab.getSystemStatusMode()));
		fruCodeDiff.setKeyValue(status_progress_key,getACDLProgressString(pibab.getSystemStatusProgress()));
		fruCodeDiff.setKeyValue(frus_completed_key,pibab.getNoOfFruCompleted().toString());
        fruCodeDiff.setKeyValue(frus_to_load_key,pibab.getNoOfFruToLoad().toString());
        PIFruCodeBean fruCodes = pibab.getFruList();
        // Total FRUs is the list size, which may differ from the completed and to-load counts the
        // firmware reports.
        fruCodeDiff.setKeyValue(total_frus_key, Integer.toString(fruCodes.size()));
        rc.add(fruCodeDiff);
    	List secs3 = getACDLDetail(fruCodes,side_description);
    	rc.addAll(secs3);
    	Trace.trace(TRACE_MASKT, "<- getPowerFruCodeLevels()");
		return rc;
    }
    
	/**
	 * Returns an empty list when fruCodes is empty. V2 beans carry only the FRU levels; older
	 * beans also carry DSP levels under separate keys.
	 */
	public List getACDLDetail(PIFruCodeBean fruCodes,
			String side_description) {
    	Trace.trace(TRACE_MASKT, "-> getACDLDetail()");
		List rc = new ArrayList();
		
		for(int x=0;x<fruCodes.size();x++) {
			PIHMCStringDataBean fdb;
		    if (fruCodes instanceof PIFruCodeBeanV2) {
		        fdb = new PIHMCStringDataBean(ACDL_DETAIL_KEYS_V2);
		        fdb.setKeyValue("fru_level", convertToHex(((PIFruCodeBeanV2) fruCodes).getActualCodeLevelV2(x)));
		        fdb.setKeyValue("fru_level_expected",
		                convertToHex(((PIFruCodeBeanV2) fruCodes).getExpectedCodeLevelV2(x)));
		    }
		    else {
		        fdb = new PIHMCStringDataBean(ACDL_DETAIL_KEYS);
		        fdb.setKeyValue("fru_level", convertToHex(fruCodes.getActualCodeLevel(x)));
		        fdb.setKeyValue("fru_level_expected", convertToHex(fruCodes.getExpectedCodeLevel(x)));
		        fdb.setKeyValue("dsp_level", convertToHex(fruCodes.getActualCodeLevel1(x)));
		        fdb.setKeyValue("dsp_level_expected", convertToHex(fruCodes.getExpectedCodeLevel1(x)));
		    }
			fdb.setKeyValue("mtms",mtms);
			fdb.setKeyValue("side",side_description);
			fdb.setKeyValue("loc_code",fruCodes.getLocCode(x));
			fdb.setKeyValue("status",getFRUStatusString(fruCodes.getFruStatus(x)));
			rc.add(fdb);
		}
    	Trace.trace(TRACE_MASKT, "<- getACDLDetail()");
		return rc;
	}

	/**
	 * Unknown mode values still get a string; the raw value is always shown in hex ahead of the
	 * localized name.
	 */
	private String getACDLModeString(UnsignedInt8 mode) {
    	Trace.trace(TRACE_MASKT, "-> getACDLModeString()");
		String modeN;
		switch(mode.intValue()) {
			case 0: {
				modeN = "ACDL_N_MODE";
				break;
			}
			case 1: {
					modeN = "ACDL_2N_MODE";
					break;
			}
			case 2: {
				modeN = "ACDL_NPLUS1_MODE";
				break;
			}
			default: {
				modeN = "ACDL_UNKNOWN";
			}
		}
	
		String modeString = (new LocalizableText
			("com.ibm.hsc.common.bundles.UpdatesBundle", modeN)).toString();
		String retval = convertToHex(mode) + " ("+modeString+")";
    	Trace.trace(TRACE_MASKT, "<- getACDLModeString() [" + retval + "]");
		return retval;
	}

	/**
	 * Values 0 to 7 match the ACDL_* status constants defined above; other values show as unknown
	 * with their hex value.
	 */
	private String getACDLProgressString(UnsignedInt8 progress) {
    	Trace.trace(TRACE_MASKT, "-> getACDLProgressString()");
		String progressN;
		switch(progress.intValue()) {
			case ACDL_DONE_BOTH_SIDES: {
				progressN = "ACDL_COMPLETED_BOTH";
				break;
			}
			case 1: {
				progressN = "ACDL_COMPLETED_SIDE";
				break;
			}
			case ACDL_BUSY: {
				progressN = "ACDL_IN_PROGRESS";
				break;
			}
			case ACDL_FAILED: {
				progressN = "ACDL_FAILED";
				break;
			}
			case ACDL_FAILED_FW_MISMATCH: {
				progressN = "ACDL_BPC_MISMATCH";
				break;
			}
			case ACDL_PENDING_SINGLE_SIDED: {
				progressN = "ACDL_CANNOT_RUN";
				break;
			}
			case ACDL_PENDING_POWER_CYCLE: {
				progressN = "ACDL_PENDING";
				break;
			}
			case ACDL_NOT_RUN_NOT_PENDING: {
				progressN = "ACDL_NOT_RUN";
				break;
			}
			default: {
				progressN = "ACDL_UNKNOWN";
			}
		}
		String progressString = (new LocalizableText
			("com.ibm.hsc.common.bundles.UpdatesBundle", progressN)).toString();
		String retval = convertToHex(progress) + " ("+progressString+")";
    	Trace.trace(TRACE_MASKT, "<- getACDLProgressString() [" + retval + "]");
		return retval;
	}

	/**
	 * Decodes the status as a bit mask. For example 0x05 yields "required + pending", checked from
	 * the low bit upward, and 0 yields "not required".
	 */
	private String getFRUStatusString(UnsignedInt8 status) {
    	Trace.trace(TRACE_MASKT, "-> getFRUStatusString()");
		int s = status.intValue();
		StringBuffer fss = new StringBuffer();
		// Each set status bit adds its text, joined by " + "
		boolean lastBit = false;
		if(s == 0) {
			fss.append((new LocalizableText(
				("com.ibm.hsc.common.bundles.UpdatesBundle"),"FRU_UPDATE_NOT_REQUIRED")).toString());
		}
		else {
			if((s&0x01)==0x01) {
				if(lastBit) { fss.append(" + "); }
				fss.append((new LocalizableText(
					("com.ibm.hsc.common.bundles.UpdatesBundle"),"FRU_UPDATE_REQUIRED")).toString());
				lastBit = true;
			}
			if((s&0x02)==0x02) {
				if(lastBit) { fss.append(" + "); }
				fss.append((new LocalizableText(
					("com.ibm.hsc.common.bundles.UpdatesBundle"),"FRU_UPDATE_IN_PROGRESS")).toString());
				lastBit = true;
			}
			if((s&0x04)==0x04) {
				if(lastBit) { fss.append(" + "); }
				fss.append((new LocalizableText(
					("com.ibm.hsc.common.bundles.UpdatesBundle"),"FRU_UPDATE_PENDING")).toString());
				lastBit = true;
			}
			if((s&0x08)==0x08) {
				if(lastBit) { fss.append(" + "); }
				fss.append((new LocalizableText(
					("com.ibm.hsc.common.bundles.UpdatesBundle"),"FRU_REDUNDANCY_FAILED")).toString());
				lastBit = true;
			}
			if((s&0x10)==0x10) {
				if(lastBit) { fss.append(" + "); }
				fss.append((new LocalizableText(
					("com.ibm.hsc.common.bundles.UpdatesBundle"),"FRU_UPDATE_COMPLETE")).toString());
				lastBit = true;
			}
			if((s&0x20)==0x20) {
				if(lastBit) { fss.append(" + "); }
				fss.append((new LocalizableText(
					("com.ibm.hsc.common.bundles.UpdatesBundle"),"FRU_UPDATE_FAILED")).toString());
				lastBit = true;
			}
			if((s&0x40)==0x40) {
				if(lastBit) { fss.append(" + "); }
				fss.append((new LocalizableText(
					("com.ibm.hsc.common.bundles.UpdatesBundle"),"FRU_BACKEND_REQUIRED")).toString());
				lastBit = true;
			}
			if((s&0x80)==0x80) {
				// The highest bit is last, so lastBit is not set afterward.
				if(lastBit) { fss.append(" + "); }
				fss.append((new LocalizableText(
					("com.ibm.hsc.common.bundles.UpdatesBundle"),"FRU_BACKEND_FAILED")).toString());
			}					
		}
		String opt2 = fss.toString();
		String retval = convertToHex(status) + " ("+opt2+")";
    	Trace.trace(TRACE_MASKT, "<- getFRUStatusString() [" + retval + "]");
		return retval;
	}

	/**
	 * Writes side A then side B with a separator between them; any write failure is reported as
	 * error -1760 and the rest of the dump is skipped.
	 */
	public void dumpPowerFruCodeLevels(BufferedWriter bw)
			throws PIUpdateException {
    	Trace.trace(TRACE_MASKT, "-> dumpPowerFruCodeLevels()");

    	try {
    		bw.write("FRAME - MTMS " + mtms + System.getProperty("line.separator"));
    		bw.write("Primary BPC Managed ACDL FRUs Return Data" + System.getProperty("line.separator"));
    		dumpPowerFruCodeLevels("SIDE_A",bw);
    		bw.write(" " + System.getProperty("line.separator") + "----------" + System.getProperty("line.separator") + " " + System.getProperty("line.separator"));
    		bw.write("Secondary BPC Managed ACDL FRUs Return Data" + System.getProperty("line.separator"));
    		dumpPowerFruCodeLevels("SIDE_B",bw);
    	}
    	catch(IOException ioe) {
    		throw new PIUpdateException((short) -1760, ioe,
    				updatesOwner.getLogErrorsAsInfo());    		
    	}
    	Trace.trace(TRACE_MASKT, "<- dumpPowerFruCodeLevels()");
    	return;
    }

    /**
     * Dump the ACDL info for the specified side to the writer.
     * 
     * @param side  the side to query
     * @param bw  the writer receiving the dump
     * @throws IOException
     * @throws PIUpdateException
     */
    public void dumpPowerFruCodeLevels( final String side, BufferedWriter bw ) throws IOException, PIUpdateException {
    	Trace.trace( "XUPDFSPT", "-> dumpPowerFruCodeLevels()" ); //$NON-NLS-1$
    	
    	String statusText;
    	
    	// The ACDL status is read once, and every line of the dump comes from that one snapshot.
    	PIBpaAcdlInfoBean acdlInfo = getAcdlStatus( side );
    	String newLine = System.getProperty("line.separator");
    	
    	UnsignedInt8 bpaSide = acdlInfo.getBpaSide();
    	int iBpaSide = bpaSide.intValue();
    	String hexValue = convertToHex( bpaSide );
    	
    	bw.write( "BPA side = 0x" + hexValue ); //$NON-NLS-1$
    	// Side 1 is printed as A and side 2 as B. Any other value is still dumped, labelled
    	// unknown.
    	if( iBpaSide == 1 ) {
    		bw.write( "  (" + "side A" + ")" + newLine ); //$NON-NLS-1$ $NON-NLS-2$
    	} else if( iBpaSide == 2 ) {
    		bw.write( "  (" + "side B" + ")" + newLine ); //$NON-NLS-1$ $NON-NLS-2$
    	} else {
    		bw.write( "  (" + "unknown side" + ")" + newLine ); //$NON-NLS-1$ $NON-NLS-2$
    	}
    	bw.write( " " + newLine ); //$NON-NLS-1$
    	
    	// A failure to read either marker LID is only traced, so the rest of the dump is still
    	// written.
    	try {
        	CommonMarkerLID marker = new CommonMarkerLID( this, side, CommonMarkerLID.SIDE_T );
    		
    		Integer iLevel = new Integer( 0 );
    		String sLevel = Integer.toString( marker.getLevel() );
    		
    		// The platform id and the service pack id are joined with no separator, and then "_"
    		// and the level are appended.
    		bw.write( "t-side Common Marker LID = " + marker.getPlatformID() + marker.getServicePackID() + "_" + sLevel + newLine );
    	} catch( HException e ) {
    		Trace.trace( "XUPDFSPT", "HException from CommonMarkerLID for T-SIDE" );
    	}
    		
    	try {
        	CommonMarkerLID marker = new CommonMarkerLID( this, side, CommonMarkerLID.SIDE_P );
    		
    		Integer iLevel = new Integer( 0 );
    		String sLevel = Integer.toString( marker.getLevel() );
    		
    		bw.write( "p-side Common Marker LID = " + marker.getPlatformID() + marker.getServicePackID() + "_" + sLevel + newLine );
    	} catch( HException e ) {
    		Trace.trace( "XUPDFSPT", "HException from CommonMarkerLID for P-SIDE" );
    	}
    		    	
    	bw.write( " " + newLine ); //$NON-NLS-1$
    
    	statusText = getACDLModeString( acdlInfo.getSystemStatusMode() );
    	bw.write( "System status mode = 0x" + statusText + newLine ); //$NON-NLS-1$
    	
    	statusText = getACDLProgressString( acdlInfo.getSystemStatusProgress() );
    	bw.write( "System status progress = 0x" + statusText + newLine ); //$NON-NLS-1$
    
    	UnsignedInt8 fruCompleted = acdlInfo.getNoOfFruCompleted();
    	bw.write( "Number of FRUs completed = " + fruCompleted + newLine ); //$NON-NLS-1$
    	
    	UnsignedInt8 fruToLoad = acdlInfo.getNoOfFruToLoad();
    	bw.write( "Number of FRUs that will be loaded = " + fruToLoad + newLine ); //$NON-NLS-1$
    		
    
    	String fruLevelActual;
    	String fruLevelExpected;
    	String dspLevelActual;
    	String dspLevelExpected;
    	
    	String loc;
    	
    	PIFruCodeBean fruCodeBean = acdlInfo.getFruList();
    	int fruCount = fruCodeBean.size();
    	
    	bw.write( "Total number of FRUs = " + fruCount + newLine + " " + newLine ); //$NON-NLS-1$
    	
    	for( int index = 0; index < fruCount; index++ ) {
    		loc = fruCodeBean.getLocCode( index );
    		
    		statusText = getFRUStatusString( fruCodeBean.getFruStatus( index ) );
    	
    		fruLevelActual = null;
    		fruLevelExpected = null;
    		
    		dspLevelActual = null;
    		dspLevelExpected = null;
    		
    		// V2 beans report a single pair of code levels. For older beans the second pair is
    		// also read and printed as the DSP levels.
    		if( fruCodeBean instanceof PIFruCodeBeanV2 ) {
    			fruLevelActual = convertToHex( ((PIFruCodeBeanV2)fruCodeBean).getActualCodeLevelV2( index ) );
    			fruLevelExpected = convertToHex( ((PIFruCodeBeanV2)fruCodeBean).getExpectedCodeLevelV2( index ) );
    			
    		} else {
    			fruLevelActual = convertToHex( fruCodeBean.getActualCodeLevel( index ) );
    			fruLevelExpected = convertToHex( fruCodeBean.getExpectedCodeLevel( index ) );
    			
    			dspLevelActual = convertToHex( fruCodeBean.getActualCodeLevel1( index ) );
    			dspLevelExpected = convertToHex( fruCodeBean.getExpectedCodeLevel1( index ) );
    		}
    		
    		bw.write( "Data for FRU with location code = [" + loc + "]" + newLine ); //$NON-NLS-1$
    		
    		bw.write( "  FRU status = 0x" + statusText + newLine ); //$NON-NLS-1$
    		
    		bw.write( "    FRU code level actual  /  expected = 0x" + fruLevelActual + "  /  0x" + fruLevelExpected + newLine ); //$NON-NLS-1$
    		
    		// dspLevelActual is null only for V2 beans, and that is why the DSP line is skipped for them.
    		if( dspLevelActual != null ) {
    			bw.write( "    DSP code level actual  /  expected = 0x" + dspLevelActual + "  /  0x" + dspLevelExpected + newLine ); //$NON-NLS-1$
    		}
    		bw.write( " " + newLine ); //$NON-NLS-1$
    	}
    	
    	Trace.trace( "XUPDFSPT", "<- dumpPowerFruCodeLevels()" ); //$NON-NLS-1$
    }

    /**
     * Convert a UnsignedInt8 into a 2 digit hex number.
     * 
     * @param value  UnsignedInt8 to convert
     * 
     * @return String 2 digit hex number.
     */
    private String convertToHex ( UnsignedInt8 value ) {
    	return convertToHex( value.intValue(), 2 ); 
    }
    
    /**
     * Convert a UnsignedInt16 into a 4 digit hex number.
     * 
     * @param value  UnsignedInt16 to convert
     * 
     * @return String 4 digit hex number.
     */
    private String convertToHex ( UnsignedInt16 value ) {
    	return convertToHex( value.intValue(), 4 ); 
    }
    
    /**
     * Convert a UnsignedInt32 into a 8 digit hex number.
     * 
     * @param value  UnsignedInt32 to convert
     * 
     * @return String 8 digit hex number.
     */
    private String convertToHex ( UnsignedInt32 value ) {
    	return convertToHex( value.intValue(), 8 ); 
    }
    
    /**
     * Convert an int into a hex number of <digits> digits.
     * 
     * @param value  int to convert
     * @param digits  int of digits for the hex number
     * 
     * @return String hex number.
     */
    private String convertToHex ( int value, int digits ) {
    	// The eight leading zeros pad any result up to 8 digits before the last digits are cut
    	// off. For example, 0x1F with 2 digits becomes "000000001F", and cutting it leaves "1F". A
    	// negative int gives 8 hex digits, so only the low digits survive.
    	String hexValue = "00000000" + Integer.toHexString( value ).toUpperCase(); //$NON-NLS-1$
    	int length = hexValue.length();
    	// If digits is greater than 8 plus the hex length, the start index goes negative and
    	// substring throws. The callers only pass 2, 4 and 8.
    	hexValue = hexValue.substring( length - digits );
    	return hexValue;
    }
    
    /**
     * Translate the BPA side from BPC type to BPP type.
     * @param side
     * @return the translated side
     */
    public String getBpaSide(String side) {
        Trace.trace("XUPDFSPT", "-> getBpaSide"); //$NON-NLS-1$

        // Any side value other than "SIDE_A", "SIDE_B" or "slave" maps to SIDE_A. Only "slave"
        // selects side B.
        String result = "SIDE_A";

        // A null side throws NullPointerException here.
        if (side.equals("SIDE_A") || side.equals("SIDE_B")) {
            Trace.trace("XUPDFSPF", "Side info already translated to BPC."); //$NON-NLS-1$
            result = side;
        } else if (side.equals("slave")) { //$NON-NLS-1$
            result = "SIDE_B";
        }

        Trace.trace("XUPDFSPT", "<- getBpaSide(" + result + ")"); //$NON-NLS-1$//$NON-NLS-2$

        return result;
    }

    /**
     * Get the code update status.
     * 
     * @param side
     *            the side to query; translated first if this is a BPA
     * @return Vector containing strings describing the current update status.
     * 
     * @throws PIHscClientException
     */
    public Vector getCodeUpdateStatus(String side) throws PIHscClientException {
    	// if this is a BPA, translate the side        	
    	if (fspForBpa) {
        	// The caller's side string is replaced only for a Bulk Power. An FSP passes it through
        	// unchanged.
        	side = getBpaSide( side );
        }
    
    	return spProvider.getCodeUpdateStatus(side);
    }

    /**
     * Get the firmware update status.
     * 
     * @return Firmware update status property bean
     * @throws HException
     */
    public PIFirmwareUpdatePropertyBean getFirmwareUpdateStatus()
        throws HException {
        return getFirmwareUpdateStatus("master");
    }

    public PIFirmwareUpdatePropertyBean getFirmwareUpdateStatus(String role)
        throws HException {
        Trace.trace("XUPDFSPT", "-> getFirmwareUpdateStatus()"); //$NON-NLS-1$

        PIFirmwareUpdatePropertyBean retVal = null;

        try {
            // Call the util layer to get the firmware update status.
            retVal = beanProvider.getFirmwareUpdateStatus(role);

        } catch (Throwable cause) {
            // Every throwable, including runtime errors, is wrapped so that callers only ever see
            // an HException.
            Trace.trace( "XUPDFSPF", "Caught throwable ", cause );
            
            HException ex = null;
            if (cause instanceof HException) {
                ex = (HException) cause;
            } else {
                // An existing HException is rethrown as is, so that its own error id is kept.
                ex = new PIUpdateException((short) -1948, cause, updatesOwner
                    .getLogErrorsAsInfo());
            }

            throw ex;
        }

        Trace.trace("XUPDFSPT", "<- getFirmwareUpdateStatus()"); //$NON-NLS-1$

        return retVal;
    }

    public String getMTMS() {
        Trace
            .trace("XUPDFSPT", "<> getMTMS() returns [" + mtms + "]"); //$NON-NLS-1$ //$NON-NLS-2$
        return mtms;
    }

    /**
     * Returns the current state of this FSP or Bulk Power.
     * @throws PIUpdateException
     * @throws HException
     */
    public UnsignedInt8 getState() throws HException {
    	Trace.trace( "XUPDFSPT", "-> getState()" ); //$NON-NLS-1$
        // When no client can be created, 0 is returned after a trace instead of an exception.
        // Callers cannot tell this apart from a real state of 0.
        UnsignedInt8 retVal = new UnsignedInt8((short)0);
        
        if( fspForBpa ) {
        	try {
        		PIHSCFrameClient client = updatesOwner.createFrameClient( mtms );
        	
        		if( client == null ) Trace.trace( "XUPDFSPF", "New Frame Client is null."); //$NON-NLS-1$
        		else {
        			// The new client replaces the cached frameProvider. Later Bulk Power queries
        			// such as handleBPALock and isP1MarkerCapable use this one.
        			frameProvider = client;
            	
            		// Get the current state
            		// There's other stuff on this object, let's only get 'state'
            		String[] attr = new String[1];
            		attr[0] = "state";
            	
            		// Call HSC-IDP to get the state.
            		Trace.trace( "XUPDFSPF", "Calling getFrameDataBean" ); //$NON-NLS-1$
            		PIFrameDataBean frameDataBean = frameProvider.getFrameDataBean( attr );
            
            		retVal = frameDataBean.getState();
        		}
        	} catch (PIHscClientException e) {
        		Trace.trace("XUPDFSPF", "getFrameDataBean failed", e);
        		throw new PIUpdateException((short) -1766, e, updatesOwner.getLogErrorsAsInfo());
        	}
        } else {
        
        	try {
        		PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        		if( client == null ) Trace.trace( "XUPDFSPF", "New FSP Client is null."); //$NON-NLS-1$
        		else {
        			// The new client always replaces beanProvider. The failover queries below only
        			// fill it when it is still null.
        			beanProvider = client;
        	
        			// Get the current state
        			// There's other stuff on this object, let's only get 'state'
        			String[] attr = new String[1];
        			attr[0] = "state";

        			// Call HSC-IDP to get the state.
        			PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        			retVal = cecDataBean.getCecState();
        		}
        	} catch( PIHscClientException e ) {
        		Trace.trace( "XUPDFSPF", "getCECDataBean failed", e ); //$NON-NLS-1$
        		throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        	}
        }
        Trace.trace( "XUPDFSPT", "<- getState(" + retVal + ")" ); //$NON-NLS-1$ //$NON-NLS-2$ 
    	return retVal;
    }

    /**
     * Return true if this FSP is failover capable; false, otherwise.
     * 
     * @return true if failover capable
     * @throws HException
     */
    public boolean isFailOverCapable() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.isFailOverCapable()" ); //$NON-NLS-1$

        boolean retVal = false;
        
        // If this is a Bulk Power, there's no failover
        if( fspForBpa ) {
        	// A Bulk Power never supports failover, so no client is created.
        	return false;
        }
        
        try {
        	PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        	if( client != null ) {    		

        		// An existing beanProvider is kept and used for the query. The newly created
        		// client only serves as a null check and as a first-time fill.
        		if( beanProvider == null ) {
        			beanProvider = client;
        		}

        		// Get the failover status
        		// There's other stuff on this object, let's only get the failover info
        		String[] attr = new String[1];
        		attr[0] = "sp_failover_capable";

        		// Call HSC-IDP to get the state.
        		PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        		retVal = cecDataBean.isFspFailoverCapable();
        	}
        } catch( PIHscClientException e ) {
        	Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        	throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        }
    	Trace.trace( "XUPDFSPT", "<- TargettedFsp.isFailOverCapable() ", new Boolean( retVal ) ); //$NON-NLS-1$
    	return retVal;
    }

    /**
     * Return true if this FSP is failover enabled; false, otherwise.
     * 
     * @return true if failover enabled
     * @throws HException
     */
    public boolean isFailOverEnabled() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.isFailOverEnabled()" ); //$NON-NLS-1$

        boolean retVal = false;

        // If this is a Bulk Power, there's no failover
        if( fspForBpa ) {
        	return false;
        }

        try {
        	PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        	if( client != null ) {
        		if( beanProvider == null ) { 
        			beanProvider = client;
        		}

        		// Get the failover status
        		// There's other stuff on this object, let's only get the failover info
        		String[] attr = new String[1];
        		attr[0] = "sp_failover_enabled";

        		// Call HSC-IDP to get the state.
        		PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        		retVal = cecDataBean.isFspFailoverEnabled();
        	}
        } catch( PIHscClientException e ) {
        	Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        	throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        }
    	Trace.trace( "XUPDFSPT", "<- TargettedFsp.isFailOverEnabled() ", new Boolean( retVal ) ); //$NON-NLS-1$
    	return retVal;
    }

    /**
     * Return true if this FSP is failover ready; false, otherwise.
     * 
     * @return true if failover ready
     * @throws HException
     */
    public boolean isFailOverReady() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.isFailOverReady()" ); //$NON-NLS-1$

        boolean retVal = false;

        // If this is a Bulk Power, there's no failover
        if( fspForBpa ) {
        	return false;
        }

        try {
        	PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        	if( client != null ) {
        		if( beanProvider == null ) {
        			beanProvider = client;
        		}

        		// Get the failover status
        		// There's other stuff on this object, let's only get the failover info
        		String[] attr = new String[1];
        		attr[0] = "sp_failover_state";

        		// Call HSC-IDP to get the state.
        		PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        		// Ready is true only when the reported value is exactly 1. Any other value means
        		// not ready.
        		retVal = cecDataBean.getFspFailoverReady().intValue() == 1;
        	}
        } catch( PIHscClientException e ) {
        	Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        	throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        }
        Trace.trace( "XUPDFSPT", "<- TargettedFsp.isFailOverReady() ", new Boolean( retVal ) ); //$NON-NLS-1$
        return retVal;
    }

    /**
     * Returns the FSP failover not ready state, or -1 for a Bulk Power
     * or when no client could be created.
     * 
     * @return the not ready state
     * @throws HException
     */
    public int getFailOverNotReadyState() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.getFailOverNotReadyState()" ); //$NON-NLS-1$

        // -1 marks both the Bulk Power case and the case where the client is null, as distinct
        // from a state read from the CEC.
        int retVal = -1;

        // If this is a Bulk Power, there's no failover state
        if( fspForBpa ) {
        	return retVal;
        }

        try {
        	PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        	if( client != null ) {
        		if( beanProvider == null ) { 
        			beanProvider = client;
        		}

        		// Get the failover status
        		// There's other stuff on this object, let's only get the failover info
        		String[] attr = new String[1];
        		attr[0] = "sp_failover_state";

        		// Call HSC-IDP to get the state.
        		PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        		retVal = cecDataBean.getFspFailoverNotReadyState().intValue();
        	}
        } catch( PIHscClientException e ) {
        	Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        	throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        }
        Trace.trace( "XUPDFSPT", "<- TargettedFsp.getFailOverNotReadyState() ", new Integer( retVal ) ); //$NON-NLS-1$
        return retVal;
    }

    /**
     * Returns true if this Server or Bulk Power is P1 marker capable.
     * 
     * @return  boolean true if TargettedFsp is P1 Marker capable.
     */
    public boolean isP1MarkerCapable() throws HException {
    	Trace.trace( "XUPDFSPT", "-> TargettedFsp.isP1Capable()" ); //$NON-NLS-1$

        boolean retVal = false;

        // If this is a Bulk Power
        if( fspForBpa ) {
            try {
            	// There's other stuff on this object, let's only get the capability
            	String[] attr = new String[1];
            	attr[0] = "Capability";
            	
           		// Call HSC-IDP to get the capabilty.
           		Trace.trace( "XUPDFSPF", "Calling getFrameDataBean" ); //$NON-NLS-1$
           		// This reuses frameProvider as last set by getState(). It is not refreshed here,
           		// so getState() must have succeeded for a Bulk Power first.
           		PIFrameDataBean frameDataBean = frameProvider.getFrameDataBean( attr );
           
        		if( frameDataBean != null ) retVal = frameDataBean.isP1MarkerCapable();
        	} catch (Throwable e) {
        		Trace.trace( "XUPDFSPF", "getFrameDataBean failed" + e );  //$NON-NLS-1$
        		// The exception is built so that it gets logged, but it is never thrown.
        		new PIUpdateException( (short) -1766, e, updatesOwner.getLogErrorsAsInfo() );
        		// The failure is only traced; the method goes on and returns false
        		
        		     Trace.trace("XUPDFSPF", "Printing out stack trace."); //$NON-NLS-1$
        		     StackTraceElement stack[] = e.getStackTrace();
        		     for (int i = 0; i < stack.length; i++) {
        		       Trace.trace("XUPDFSPF", stack[i].toString());
        		       }
        			
        	}
        } else {
        	try {
        		// Unlike the failover queries, a non-null client always replaces beanProvider
        		// here.
        		PIHSCCECClient client = updatesOwner.createFspClient( mtms );

        		if( client != null ) {
        			beanProvider = client;

        			// There's other stuff on this object, let's only get the capability
        			String[] attr = new String[1];
        			attr[0] = "capability";

        			// Call HSC-IDP to get the capabilty.
        			PICECDataBean cecDataBean = beanProvider.getCECDataBean( attr );

        			// Get the capaility bit field.
        			if( cecDataBean != null ) retVal = cecDataBean.isP1MarkerCapable();
        		}
        	} catch( PIHscClientException e ) {
        		Trace.trace( "XUPDFSPF", "getCECDataBean failed" + e ); //$NON-NLS-1$
        		throw new PIUpdateException( (short) -2026, e, updatesOwner.getLogErrorsAsInfo() );
        	}
        }
        Trace.trace( "XUPDFSPT", "<- TargettedFsp.isP1Capable(" + retVal + ")" ); //$NON-NLS-1$
        return retVal;
    }

    /**
     * Performs lock of unlock operations on the BPA lock
     * 
     * @param lock if true, the lock is attempted, otherwise it is released.
     * @return true on success, false otherwise
     */
    public boolean handleBPALock(boolean lock) throws PIUpdateException {
    	Trace.trace("XUPDFSPT", "-> TargettedFsp.handleBPALock()");
    	
    	if (fspForBpa) {
    		try {
    			Integer rc = new Integer(0);
    			if (lock) {
    				Trace.trace( "XUPDFSPF", "Lock requested." );
    				
    				/*
    				 * Another console may take the lock between the query
    				 * and the lock request below.
    				 */
    				
    				// first, query the lock
    				Hashtable answer = frameProvider.bpaLockAction(2);
    			
	    			// A non-zero ReturnCode from the query means the lock state is unknown, so the
	    			// method reports failure rather than trying to lock.
	    			rc = (Integer) answer.get("ReturnCode");
	    			if (!rc.equals(new Integer(0))) {
	    				Trace.trace("XUPDFSPF", "Query lock failed, rc = " + rc);
	    				return false;
	    			}
	    			
    				Integer held = (Integer) answer.get("LockOwnership");
    				String owner = (String) answer.get("OwningEntryMtms");
    				
    				// Any non-zero LockOwnership counts as held by someone, including this
    				// console; the owner string is used only for the trace.
    				if (!held.equals(new Integer(0))) {
    					Trace.trace("XUPDFSPF", "Lock held by " + owner + ". Returning.");
    					return false;
    				}
    				
	    			// There is no active lock.  Lock it.
	    			answer = frameProvider.bpaLockAction(0);
	    			
	    			rc = (Integer) answer.get("ReturnCode");
	    			if (!rc.equals(new Integer(0))) {   // 0 is returned, lock was obtained successfully
	    				// Code 38 means the frame is already locked. Only an owner that is null,
	    				// empty or "none" is treated as a stale lock that may be forced open; a
	    				// named owner is left alone.
	    				if (rc.intValue() == 38) {		// 38 -  already locked - check lockholder

	    					owner = (String) answer.get("OwningEntryMtms");
	    					
	    					if ((owner == null) || (owner.length() == 0) || (owner.equals("none"))) {
	    						Trace.trace("XUPDFSPF", "Null lockholder, issuing force unlock");
	    						// The result of the force unlock is overwritten unchecked. Success
	    						// is judged solely by the return code of the retried lock that
	    						// follows.
	    						answer = frameProvider.bpaLockAction(3);
	    						
	    						// retry lock
	    	        			answer = frameProvider.bpaLockAction(0);
	    	        			
	    	        			rc = (Integer) answer.get("ReturnCode");
	    	        			
	    	        			if (!rc.equals(new Integer(0))) {
	    	        				// Still got an error.
	    	        				Trace.trace("XUPDFSPF", "Lock failed, rc = " + rc);
	    				
	    	        				return false;
	    	        			}    					
	    					} else {
	    						Trace.trace("XUPDFSPF", "Lock held by " + owner + ". Returning.");		
	    						return false;
	    					}
	    				} else {
	    					Trace.trace("XUPDFSPF", "Lock failed, rc = " + rc);
	    				
	    					return false;
	    				}
	    			}     				
					
    			} else {
    				// The return code of the release is not checked. An unlock request always
    				// reports success unless the client throws.
    				Trace.trace( "XUPDFSPF", "Unlock requested." );
    				
    				// Release the lock.
	    			frameProvider.bpaLockAction(1);
    			}
    		} catch (PIHscClientException e) {
    			LocalizableText msg = new LocalizableText(mtms);
    			
    			// The exception carries the MTMS as its message insert, so the error names the
    			// frame whose lock action failed.
    			throw new PIUpdateException( (short) -1758, e, new LocalizableText[] {msg});
    		}
    	}

    	// True is also returned when this is not a Bulk Power, so callers may call this for any
    	// target without a type check.
    	Trace.trace("XUPDFSPT", "<- TargettedFsp.handleBPALock()");    	
    	return true;
    }

	public void handleAsyncEvent(int change, Object key) {
		Trace.trace("XUPDFSPT", "-> handleAsyncEvent()");
		if (change==305) { // ACDL status change
			Trace.trace("XUPDFSPF", "Got ACDL status change asynch event");
			Trace.trace("XUPDFSPF", "runningAcdl=" + runningAcdl);
			if (runningAcdl) {
				try {
					boolean allDone = false;
					int side;
					int statusProgress;
					if (key instanceof Hashtable) {
						Hashtable hashtable = (Hashtable) key;
						allDone = areFrusDone(hashtable);
						String whichMTMS = mtms + " ACDL async ";
						// Side progress is tracked only for an ACDL started by processACDL; events
						// from an ACDL started elsewhere only wake the waiter.
						if (HMCInitiatedACDL == true) { // a different HMC or an operator might have started ACDL			
							statusProgress = ((Short)hashtable.get("SystemStatusProgress")).intValue();
							side = ((Short)hashtable.get("BPASide")).intValue();
							Trace.trace("XUPDFSPF", whichMTMS + "Side = " + side + " statusProgress = " + statusProgress);
							acdlReturnCode = ACDL_NOT_DONE; // not finished yet
							if (statusProgress == ACDL_BUSY) { // busy
								if (side == 1) {
									Trace.trace("XUPDFSPF", whichMTMS + "Side A running");
									sideAStartedFromAsync = true;
								}
								else {
									Trace.trace("XUPDFSPF", whichMTMS + "Side B running");
									sideBStartedFromAsync = true;
								}
							}
							else if (statusProgress == 1 || statusProgress == ACDL_DONE_BOTH_SIDES) { // idle or done
								if (side == 1) {
									Trace.trace("XUPDFSPF", whichMTMS + "Side A done");
									if (sideAStartedFromAsync == true) {
										sideADoneFromAsync = true;	
									}
									else {
										Trace.trace("XUPDFSPF", whichMTMS + "Ignoring Side A done, no running async");					
									}
								}
								else {
									Trace.trace("XUPDFSPF", whichMTMS + "Side B done");
									if (sideBStartedFromAsync == true) {
										sideBDoneFromAsync = true;	
									}
									else {
										Trace.trace("XUPDFSPF", whichMTMS + "Ignoring Side B done, no running async");					
									}
								}
								// Code 0 is set only when both sides reported done after first
								// reporting busy, so a done report with no prior busy report on
								// its side cannot finish the ACDL.
								if (sideADoneFromAsync == true && sideBDoneFromAsync == true) {
									Trace.trace("XUPDFSPF", whichMTMS + "Finished on both sides");
									acdlReturnCode = ACDL_DONE_BOTH_SIDES;
								}
							}
							else if (statusProgress == ACDL_FAILED) { // failed
								Trace.trace("XUPDFSPF", whichMTMS + "ACDL failed");
								acdlReturnCode = ACDL_FAILED;
							}
						}
					}
					// Wakes processACDL even when no final code was set, so it waits again with
					// the timeout that areFrusDone just recomputed.
					synchronized (acdlLock) {
						gotAcdlAsynch = true;
						acdlLock.notify();
					}
				} catch (HException e) {
					Trace.trace("XUPDFSPF", "Got an exception trying to check where ACDL completed all FRUs.");
				}
			} // if (runningAcdl) {			
		}
		// Connection events for the service processors; change 2 is treated as a disconnect and
		// the others are checked for connection state 0.
		if ((change==4 || change==1 || change==2 ) && key instanceof CIMInstance) {
			CIMValue valueCIMValue = null;
			UnsignedInt16 connectionState = null;
			CIMProperty locationCodeCP = null;
			CIMValue locationCodeCV = null;
			String locCode = null;
			int primary = 0;
			int secondary = 0;
			CIMInstance instance = (CIMInstance)key;
			CIMProperty cp = instance.getProperty("ConnectionState");
			if (cp!=null){
				valueCIMValue = cp.getValue();
			}
			// Each step runs only if the previous one found a value, so a missing property
			// anywhere in the chain leaves locCode null and the event is skipped.
			if (valueCIMValue!=null)
				connectionState = (UnsignedInt16)valueCIMValue.getValue();
			if (connectionState!=null)
				locationCodeCP = instance.getProperty("LocationCode");		
			if (locationCodeCP!=null)
				locationCodeCV = locationCodeCP.getValue();
			if (locationCodeCV!=null)
				locCode = (String)locationCodeCV.getValue();
			if (locCode!=null) {
				String whichMTMS = mtms + " " + locCode + " ";
				
				if (locCode.equalsIgnoreCase("SECONDARY") || locCode.equalsIgnoreCase("SIDE_B"))
					secondary = 1;
				else if (locCode.equalsIgnoreCase("PRIMARY") || locCode.equalsIgnoreCase("SIDE_A"))
					primary = 1;
				else
					Trace.trace("XUPDFSPF", "Unknown locCode " + locCode);				
				
				synchronized (eventLock) {
					if (change==2) { // disconnect
						Trace.trace("XUPDFSPF", whichMTMS + "disconnected");
						if (secondary!=0 && waitingOnBackup==true) {
							backupDisconnected=true;	
						}
						else if (primary!=0 && waitingOnPrimary==true) {
							primaryDisconnected=true;
						}
						else{
							Trace.trace("XUPDFSPF", "Ignored unexpected event " + whichMTMS + "disconnected");
						}
					}
					else if (connectionState.intValue()==0) { // connected
						Trace.trace("XUPDFSPF", whichMTMS + "connected connState " + connectionState.intValue());
						
						// A reconnect counts only if this side is being waited on and its
						// disconnect was seen first, so a connect event before the reboot goes
						// down is ignored.
						if (((secondary!=0 && waitingOnBackup==true && backupDisconnected==true ) || 
								(primary!=0 && waitingOnPrimary==true && primaryDisconnected==true))) {
							
							// during a failover, notify only after both primary and secondary reconnect;
							//    otherwise notify when either one reconnects.
							if (secondary!=0)
								backupReconnected = true;
							else
								primaryReconnected = true;
							
							// During a failover both sides must reconnect before the waiter is
							// woken; otherwise one reconnect ends the wait.
							if (failoverInProgress == true) {								
								if (backupReconnected == true && primaryReconnected == true) {
									failoverDone = true;
									eventLock.notify();
								}
							}
							else {
								rebootDone = true;
								eventLock.notify();
							}	
						}
						else {
							Trace.trace("XUPDFSPF", "Ignored unexpected event " + whichMTMS + "connected");
						}
					} else {
						Trace.trace("XUPDFSPF", "Ignored event " + whichMTMS + "conn state " + connectionState.intValue());
					}
				}
			}
		}
		Trace.trace("XUPDFSPT", "<- handleAsyncEvent()");
	}		

	 public boolean isForBpa(){
		Trace.trace("XUPDFSPT", "<> isForBpa() returns " + (fspForBpa ? "true" : "false"));
		return fspForBpa;
	}
		
	public boolean isBpaFspRedundant(){
		doesFrameFSPHaveSlave = frame.isSlaveFSPExists();
		Trace.trace("XUPDFSPT", "<> isBpaFspredundant() returns " + (doesFrameFSPHaveSlave? "true" : "false"));
		return doesFrameFSPHaveSlave;
	}

	public int isNModePower() throws PIUpdateException {
		int retval = isNModePower("SIDE_A");
		
		// Side B is checked only when side A is not in N-mode and the frame is known to have a
		// slave FSP; doesFrameFSPHaveSlave is set by isBpaFspRedundant, so it stays false until
		// that has been called.
		if (retval == 0 && doesFrameFSPHaveSlave == true)
			retval = isNModePower("SIDE_B");
		return retval;
	}	
	
	/*
	 * Returns 1 when the side is in N-mode, 2 when a single node FRU update is in progress,
	 * 0 otherwise.
	 */
	public int isNModePower(String side) throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> isNModePower()");
		int iRetVal = 99;
		boolean bNMode = true;
		boolean bSingleNodeFRUUpdate = true;
		int mtProvValue;

		Trace.trace("XUPDFSPF", "Checking ACDL status on side = ["+side+"].");

	   	PIBpaAcdlInfoBean acdlBean = getAcdlStatus(side);

		mtProvValue = acdlBean.getSystemStatusMode().intValue();
		int progress = acdlBean.getSystemStatusProgress().intValue();
		Trace.trace("XUPDFSPF", "nMode for [" + side + "] is " + mtProvValue);
		
		// A nonzero mode means not N-mode; progress 5 or 6 then marks a single node FRU update.
		if (mtProvValue != 0) {
			bNMode = false;
			if (progress != ACDL_PENDING_SINGLE_SIDED && progress != ACDL_PENDING_POWER_CYCLE) {
				bSingleNodeFRUUpdate = false;
			}
		}
		if (bNMode) {
			iRetVal = 1;
		}
		else if (bSingleNodeFRUUpdate) {
			iRetVal = 2;
		}
		else{
			iRetVal = 0;
		}
		
		Trace.trace("XUPDFSPT", "<> isNModePower() returns " + iRetVal);		
		return iRetVal;
	}

	public boolean isRedundant(PIUpdatesOwner owner) {
		Trace.trace("XUPDFSPT", "-> isRedundant()");
		boolean redundant = false;
		if (isForBpa()) {
			if (isBpaFspRedundant()) {
				redundant = true;
			}
		}
		else if (owner.doesCECHaveSlaveFSP()) {
			redundant = true;
		}
		Trace.trace("XUPDFSPT", "<- isRedundant() returns " + (redundant ? "true" : "false"));
		return redundant;
	}

	public Hashtable openPhypFile(Vector lid, Vector startAddr, Vector len, Vector destAddr, Vector data,
			Vector options) throws PIHscClientException
	{
		return openPhypFile("master", lid, startAddr, len, destAddr, data, options);
	}

	public Hashtable openPhypFile(String role, Vector lid, Vector startAddr, Vector len, Vector destAddr,
			Vector data, Vector options) throws PIHscClientException
	{
		return beanProvider.openPhypFile(role, lid, startAddr, len, destAddr, data, options);
	}

	public void powerOff() throws PIHscClientException
	{
		beanProvider.powerOff();
	}

	public void powerOn() throws PIHscClientException
	{
		beanProvider.powerOn();
	}

	public void processACDL(PIUpdater piupdater) throws PIUpdateException {
		if (singleBPCMode) {
			Trace.trace("XUPDFSPF", "Single BPC mode.  ACDL skipped.");
			return;
		}
		// Subscribed before starting ACDL so no status event is lost, and always unsubscribed in
		// finally even when ACDL fails.
		subscribeForEvents(305); // ACDL status change events
		try {
			processACDL(1, piupdater);
		} catch (PIUpdateException e) {
			throw e;
		} finally {
			unsubscribeForEvents(305);
		}
	}

	/**
	 * Starts ACDL on the master (1) or slave (2) BPA side and waits until it is done,
	 * has failed or has timed out.
	 */
	public void processACDL(int bpaindex, PIUpdater piupdater) throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> processACDL()");		
		this.currentUpdater = piupdater;
		// Phase value1 is shown while an ACDL already running is waited out; the phase then
		// becomes bpaindex + 2 for the one started here.
		acdlPhase = new Integer(value1);
		waitForAcdlDone();
		acdlPhase = new Integer(bpaindex+2);
		String toLoad = getBpaSide("master");
		if (bpaindex == 2) {
			toLoad = getBpaSide("slave");
		}
		acdlSide = toLoad;		// side checked by checkFrusDone
		// these will be set if we see events indicating that ACDL has worked or failed.
		runningAcdl = true;
		// Refreshes acdlMinutes and the phase for the side about to load before the wait uses
		// them.
		checkFrusDone();
		// The status and side flags are reset before startACDL so events from an earlier run
		// cannot be counted for this one.
		acdlReturnCode = ACDL_NOT_DONE;
		sideAStartedFromAsync = false; 
		sideADoneFromAsync = false;
		sideBStartedFromAsync = false;
		sideBDoneFromAsync = false;
		HMCInitiatedACDL = true;  		
		try {
			Hashtable hashtable1 = frameProvider.startACDL(toLoad);
			int retval = ((Short)hashtable1.get("ReturnCode")).intValue();
			// Any nonzero ReturnCode is reported as -1771, but the catch below also catches that
			// exception and rethrows it wrapped as -1772.
			if (retval != 0)
				throw new PIUpdateException((short) -1771, "Start ACDL for BPA " + mtms + " failed, ReturnCode=" + retval);
		} catch (Exception e) {
			throw new PIUpdateException((short) -1772, e);
		}
		// now we'll loop to wait for Done or Failed (aka timeout) 
		synchronized(acdlLock) {
			gotAcdlAsynch = true;
			// The loop runs while no final code has been set and each wait was ended by an event;
			// gotAcdlAsynch is primed true so the first wait happens, and a wait that times out
			// without an event leaves it false and ends the loop.
			while (acdlReturnCode == ACDL_NOT_DONE && gotAcdlAsynch == true) {
				gotAcdlAsynch = false;
				try {
					// The timeout is recomputed by areFrusDone from FRUs still to load, so each
					// event can lengthen or shorten the next wait; acdlMinutes of 0 would make
					// this wait with no timeout.
					acdlLock.wait(acdlMinutes*60000);
				} catch (InterruptedException e) {
					Trace.trace("XUPDFSPF", "Caught InterruptedException" + e);
				}
			}
			runningAcdl = false;
			HMCInitiatedACDL = false;
		}
		// Code 99 after the loop means no final status arrived in time; the bean is polled once
		// more so an ACDL that finished without a final event is not reported as a timeout.
		if (acdlReturnCode == ACDL_NOT_DONE && !checkFrusDone())
			throw new PIUpdateException((short) -1768, "ACDL timed out.");		
		// Code 3 can come from an async event or from areFrusDone; the bean is polled once more
		// before failing.
		if (acdlReturnCode == ACDL_FAILED) {
			checkFrusDone();
			throw new PIUpdateException((short) -1767, "ACDL has failed.");		
		}		
		Trace.trace("XUPDFSPT", "<- processACDL()");
	}

	/* Proxied SP API Methods --------------------------------------- */

	public void readLID (String location, Vector lid, Vector numComps) throws PIHscClientException
	{
		if( fspForBpa )
			location = getBpaSide( location );
		spProvider.readLID( location, lid, numComps );
	}	
	
	public void readSpecialLID( String location, Vector lid, Vector startAddr, Vector len, Vector destAddr, Vector data ) throws PIHscClientException
	{
		if( fspForBpa )
			location = getBpaSide( location );
		spProvider.readSpecialLID( location, lid, startAddr, len, destAddr, data );
	}

		public void rebootServiceProcessor(String role) throws HException
	{
		Trace.trace("XUPDFSPT", "-> rebootServiceProcessor()");
		// true when the slave SP is to be rebooted
		boolean slaveSP =false;
		if (role.equals("slave")) {
			slaveSP=true;
		}

		if ( fspForBpa )
		{
			role = getBpaSide( role );
			sendBPAOfflineMessage( role );
		}
		else
		{
			stopPLCKRefresh(role);
		}

		final int defaultMaxWaitTime = 20;
		int maxWaitTime = defaultMaxWaitTime;
		// The file, when present, overrides the default wait of 20 minutes; an unreadable file
		// keeps the default.
		File ftmp = new File("/opt/ccfw/data/RebootTime");
		if (ftmp.exists()) {
			try {
				maxWaitTime = PIUpdatesOwner.readFileIntoInteger(ftmp);
			} catch (Throwable e) {
				Trace.trace("XUPDFSPF", "Using default maxWaitTime " + maxWaitTime + " Caught Throwable" + e);
			}
		}
 		boolean rebootStarted = false;
		try {
			// Flags and subscription are set while holding eventLock, so handleAsyncEvent cannot
			// process a reconnect before this thread is waiting on it.
			synchronized(eventLock) {
				resetAsyncEventFlags();
				if (slaveSP) {
					waitingOnBackup = true;
				}
				else {
					waitingOnPrimary = true;
				}
				// set up async event handling, parent must unsubscribe
				subscribeForEvents(4);
				rebootStarted = true;
				try {
					spProvider.rebootServiceProcessor(role);
				} catch (PIHscClientException hscclientexception) {
					String hec = hscclientexception.getHscExId();
					// These exception ids are taken as a timeout of the reboot request and are not
					// an error; the reboot is confirmed by the connection events.
					if(hec.equals("1400") || hec.equals("0255") ||hec.equals("0273")) {
						// a timeout is fine here; the disconnected and reconnected events are what we wait on.
						Trace.trace("XUPDFSPF", "Timeout from rebootServiceProcessor is OK.");
					} else {
						throw new PIUpdateException((short) -1980, hscclientexception);
					}
				}
				try {
					// released by handleAsyncEvent on reconnect, or by the timeout
					eventLock.wait(maxWaitTime*60000);
				} catch (InterruptedException e) {
					Trace.trace("XUPDFSPF", "Wait for reboot interrupted.");
				}
				Trace.trace("XUPDFSPF", "After wait. rebootDone = " + rebootDone);
				// Flags are cleared so events arriving after the wait are ignored.
				resetAsyncEventFlags();
			}
			
			waitForReconnect(!slaveSP, slaveSP, "UPD0185");
			
				if (!slaveSP && !fspForBpa) {
					getTaskLock(true);				
				}			
				waitForStableState(!slaveSP, slaveSP, "UPD0185");
		
		} catch (HException e) {
			throw e;
		} finally {
			//if any exceptions were thrown, ensure that we clean up the event flags and subscription
			resetAsyncEventFlags();
			// Unsubscribe only if the subscription was made, so an exception before it does not
			// unsubscribe what was never subscribed.
			if (rebootStarted) {
				unsubscribeForEvents(4);
			}
		}
		// Set only when the reboot and both waits ended without an exception.
		recentReboot = true;
		Trace.trace("XUPDFSPT", "<- rebootServiceProcessor()");
	}

	public void reIPL() throws PIHscClientException
	{
		beanProvider.reIPL();
	}

	public void setCodeUpdateOwner( String location, short owner ) throws PIHscClientException
	{
		if ( fspForBpa )
			location = getBpaSide( location );
		spProvider.setCodeUpdateOwner( location, owner );
	}

	
	public void startCodeUpdate( String location, short mode, int upload ) throws HException, PIHscClientException
	{
		Trace.trace("XUPDFSPT", "-> startCodeUpdate() "+location);
		int sides = 1; // set to the default value of 1
		if ( fspForBpa )
			location = getBpaSide( location );
		
		   boolean shouldRetry = true;
		   squadronsWaitTime = 0; // lets start the wait time with 0
		   // Retries until the call succeeds; waitForSquadronsStableState decides whether the
		   // error allows another try, and squadronsWaitTime is reset for each new call.
		   while (shouldRetry){
		      try{
			spProvider.startCodeUpdate(location, mode, upload, (short) sides);
			shouldRetry= false;
		       }catch(PIHscClientException stateE){
			   Trace.trace("XUPDFSPF", "startCodeUpdate got exception ", stateE);
			   shouldRetry = waitForSquadronsStableState(location, stateE);
			   if (!shouldRetry){
			   	throw new PIUpdateException((short) -1983, stateE);
			   }
			}
                }
		Trace.trace("XUPDFSPT", "<- startCodeUpdate() "+location);
	}
	
	public short startFirmwareUpdate( short mode, int level ) throws PIHscClientException
	{
		return startFirmwareUpdate("master", mode, level);
	}

	public short startFirmwareUpdate( String role, short mode, int level ) throws PIHscClientException
	{
		return beanProvider.startFirmwareUpdate(role, mode, level);
	}

	public void writeLID( String location, Vector lid, Vector updateOptions ) throws PIHscClientException
	{
		short val = (short) 0;

		if ( fspForBpa )
			location = getBpaSide( location );

		spProvider.writeLID(location, lid, updateOptions, val);
	}

	public void deleteLID( String location, Vector lid ) throws PIHscClientException
	{
		Trace.trace("XUPDFSPT", "-> deleteLID()");
		if( fspForBpa )
			location = getBpaSide( location );
		spProvider.deleteLID(location, lid);
		Trace.trace("XUPDFSPT", "<- deleteLID()");
	}

	
	private boolean areFrusDone(Hashtable hashtable) throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> areFrusDone()");
		boolean isdone = false;
		int completed = ((Short) hashtable.get("NoOfFRUCompleted")).intValue();
		int totFruToLoad = ((Short) hashtable.get("NoOfFRUToLoad")).intValue();
		int systemstatusprogress = ((Short) hashtable.get("SystemStatusProgress")).intValue();
		int bpaSide = ((Short) hashtable.get("BPASide")).intValue();
		isdone = areFrusDone(bpaSide, completed, totFruToLoad, systemstatusprogress);
		Trace.trace("XUPDFSPT", "<- areFrusDone() returns " + isdone);
		return isdone;
	}

	private boolean areFrusDone(int side, int completed, int totFruToLoad, int systemstatusprogress) throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> areFrusDone()");
		// If systemstatusprogress = 0 we completed
		// If systemstatusprogress = 1 we are idle
		// If systemstatusprogress = 2 we are currently busy updating
		// If systemstatusprogress = 3 we have failed
		boolean isdone = false;
	    acdlSideFromAsynch = side;
	    
		// A change of BPA side between reports moves the phase shown in UPD0039 to 2; a
		// lastAcdlSide of -1 disables this check.
		if(lastAcdlSide != -1 && lastAcdlSide != acdlSideFromAsynch) {
			acdlPhase = new Integer(2);
		}

		// Set the number of minutes to wait
		acdlMinutes = 14 + (7*(totFruToLoad - completed));
		Trace.trace("XUPDFSPF", "completed=" + completed + " toLoad=" + totFruToLoad + " statusProgress="+systemstatusprogress);
		Trace.trace("XUPDFSPF", "this.acdlMinutes = " + acdlMinutes + " this.acdlSideFromAsynch=" +  acdlSideFromAsynch);

		// No progress message is sent when there are no FRUs to load.
		if (totFruToLoad != 0)
		{
	            LocalizableText[] params = new LocalizableText[4];
	            params[0] = new LocalizableText(Integer.toString(completed)); 
	            params[1] = new LocalizableText(Integer.toString(totFruToLoad));
	            params[2] = new LocalizableText(acdlPhase.toString());
	            params[3] = new LocalizableText(mtms);
	            if( masterPIUpdateableComponent!=null )
	      	      		currentUpdater.updateInProgress("UPD0039", params, masterPIUpdateableComponent); 
	            if( slavePIUpdateableComponent!=null )
	      	    	      currentUpdater.updateInProgress("UPD0039", params, slavePIUpdateableComponent);
		}

		   // Progress 0 (done) and 1 (idle) both count as finished; 3 (failed) also counts as
		   // finished but sets the failure code.
		   if (systemstatusprogress == ACDL_DONE_BOTH_SIDES || systemstatusprogress == 1) {
			isdone = true;
		    }
		   if (systemstatusprogress == ACDL_FAILED) {
			isdone = true;
			acdlReturnCode = ACDL_FAILED;		
		    }
		    
		Trace.trace("XUPDFSPT", "<- areFrusDone() returns " + isdone);
		return isdone;
	}

	/*
	 * Uses getAcdlStatus() to determine if acdlSide is still running ACDL.
	 */
	private boolean checkFrusDone() throws PIUpdateException {
		Trace.trace("XUPDFSPT", "-> checkFrusDone()");
	   	PIBpaAcdlInfoBean acdlBean = getAcdlStatus(acdlSide);

		int 	completed = acdlBean.getNoOfFruCompleted().intValue();
		int 	totFruToLoad = acdlBean.getNoOfFruToLoad().intValue();
		int 	systemstatusprogress = acdlBean.getSystemStatusProgress().intValue();
		int 	bpaSide = acdlBean.getBpaSide().intValue();
		boolean isdone = areFrusDone(bpaSide, completed, totFruToLoad, systemstatusprogress);
		Trace.trace("XUPDFSPT", "<- checkFrusDone() returns " + isdone);
		return isdone;
	}

    /**
     * Initializes the state and creates the HSC clients for the given MTMS.
     * @param mtm The MTMS of the BPA or CEC in question
     * @param aChar true for a CEC, false for a BPA
     * @param aPIUpdatesOwner the owner of this update
     * @throws HException if the clients cannot be created
     */

    private void initTargettedFsp(String mtm, boolean aChar,
            PIUpdatesOwner aPIUpdatesOwner) throws HException {
        Trace.trace("XUPDFSPT", "-> initTargettedFsp() for MTMS [" + mtm + "]");

        /*
         * Initialize state
         */

        mtms = new String(mtm);
        runningAcdl = false;
        lastAcdlSide = -1;
        executingWaitLoop = false;
        masterPIUpdateableComponent = null;
        slavePIUpdateableComponent = null;
        globalMaxFrus = 0;
        updatesOwner = aPIUpdatesOwner;
        resetAsyncEventFlags();
        recentReboot = false;

        try {
            fspForBpa = false;
            // aChar false means a BPA: only frameProvider is created and beanProvider stays null;
            // true means a CEC and frameProvider stays unset.
            if (false == aChar) {
                fspForBpa = true; // FSP for this BPA
            }

            PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
            if (false == aChar) {
                frameProvider = factory.createFrameClient(mtms, true);
                spProvider = factory.createSysClient(frameProvider);
            } else {
                beanProvider = factory.createCECClient(mtms, true);
                spProvider = factory.createSysClient(beanProvider);
            }
        } catch (Throwable theThrowable) {
            Trace.trace("XUPDFSPF", "Failed attempting to create FSP client "
                    + theThrowable);
            LocalizableText[] values = new LocalizableText[1];
            values[0] = new LocalizableText(mtms);
            throw new PIUpdateException((short) -2048,
                    theThrowable, values, updatesOwner.getLogErrorsAsInfo());
        }

        Trace.trace("XUPDFSPF", " this.beanProvider=" + beanProvider + " this.frameProvider=" + frameProvider);
        Trace.trace("XUPDFSPT", "<- initTargettedFSP()");
    }

    /**
     * Reads the ACDL status of one side, retrying on a non-zero return code.
     * @param side "SIDE_A" or "SIDE_B"
     * @return the ACDL status
     * @throws PIUpdateException after too many failures or on an HSC error
     */
    private PIBpaAcdlInfoBean getAcdlStatus(String side) throws PIUpdateException {
        Trace.trace("XUPDFSPT", "-> getAcdlStatus()");
        LocalizableText[] values = new LocalizableText[1];
        PIBpaAcdlInfoBean acdlStatus = null;

        int returnCode = 0;
        boolean holdingReturnCode = true;
        // Up to 11 reads with a non-zero return code are made, with one minute between them, so a
        // side that keeps failing delays the caller about 10 minutes before -1775 is thrown.
        int retriesAllowed = 10;
        int held_retryCtr = 1;
        while (holdingReturnCode) { // Loop until success or too many failures
            try {
                // compType 2 reads through getAcdlStatusP5; every other type needs frameProvider,
                // which only the BPA path of initTargettedFsp creates.
                if (this.compType != 2) {
                    // Get ACDL status from the frame client.
                    PIBpaAcdlInfoBeanV2 acdlStatusV2 = frameProvider.getACDLStatusV2(side);
                    // The V2 result is copied field by field into the older bean type so both
                    // paths return the same type.
                    acdlStatus = new PIBpaAcdlInfoBean();
                    acdlStatus.setBpaSide(acdlStatusV2.getBpaSide());
                    acdlStatus.setReturnCode(acdlStatusV2.getReturnCode());
                    acdlStatus.setSystemStatusMode(acdlStatusV2.getSystemStatusMode());
                    acdlStatus.setSystemStatusProgress(acdlStatusV2.getSystemStatusProgress());
                    acdlStatus.setNoOfFruCompleted(acdlStatusV2.getNoOfFruCompleted());
                    acdlStatus.setNoOfFruToLoad(acdlStatusV2.getNoOfFruToLoad());
                    acdlStatus.setFruList(acdlStatusV2.getFruListV2());
                } else {
                    // Get ACDL status through the P5 interface.
                    acdlStatus = this.getAcdlStatusP5(side);
                }

                returnCode = acdlStatus.getReturnCode().intValue();
                if (returnCode != 0) { // See if too many failures to handle
                                       // this condition
                    if (held_retryCtr > retriesAllowed) {
                        Trace.trace("XUPDFSPF", "Got " + held_retryCtr
                                + "ACDL status failures. Throwing exception.");
                        // Leave loop and report this error condition
                        values[0] = new LocalizableText(this.mtms);
                        throw new PIUpdateException(
                                (short) -1775,
                                "Get ACDL status for BPA " + mtms
                                        + " failed, ReturnCode=" + returnCode,
                                values, updatesOwner.getLogErrorsAsInfo());
                    } else { // Retrying counts failures, notify and retry.
                        Trace.trace("XUPDFSPF", "ACDL status failure #" + held_retryCtr
                                + " Retrying.");
                        try {
                            // An interrupt only shortens this pause; the retry still goes ahead.
                            Thread.sleep(60000);
                        } catch (InterruptedException ie) {
                            Trace.trace("XUPDFSPF", "Caught InterruptedException" + ie);
                        }
                        held_retryCtr++;
                    }
                } else {
                    holdingReturnCode = false;
                    // Update the global maximum #frus count
                    int thisFruCount = acdlStatus.getFruList().size();
                    if (thisFruCount > globalMaxFrus) {
                        globalMaxFrus = thisFruCount;
                        Trace.trace("XUPDFSPF", "Set globalMaxFrus to " + globalMaxFrus);
                    }
                }
            }

            catch (PIHscClientException piHSCClientException) {
                Trace.trace("XUPDFSPF", "Got exception trying to read ACDL status ",
                        piHSCClientException);
                // Leave loop and report the exception
                values[0] = new LocalizableText(this.mtms);
                throw new PIUpdateException(
                        (short) -1776,
                        piHSCClientException, values, updatesOwner.getLogErrorsAsInfo());
            }
        } // Loop around to retry the ACDL status retrieval
        Trace.trace("XUPDFSPT", "<- getAcdlStatus()");
        return acdlStatus;
    }

    private void waitForAcdlDone() throws PIUpdateException {
        Trace.trace("XUPDFSPT", "-> waitForAcdlDone()");
        boolean done = false;
        int statusProgressonA = 0;
        int statusProgressonB = 0;
        PIUpdateException theEx = null;
        // All ACDL wait state is read and written under acdlLock, and acdlLock.wait() needs this
        // monitor to be held.
        synchronized (acdlLock) {
            // Wait at least 14 minutes, plus 7 minutes per FRU still to load
            acdlMinutes = 14;
            try {
                // First check - determine # FRUs that will be updated for
                // total est. wait time
                PIBpaAcdlInfoBean lclAcdlBean;
                lclAcdlBean = getAcdlStatus("SIDE_A");
                int nofFrusOnA = lclAcdlBean.getNoOfFruToLoad().intValue();
                statusProgressonA = lclAcdlBean.getSystemStatusProgress().intValue();
                Trace.trace("XUPDFSPF", "Before wait loop toLoadonA=" + nofFrusOnA
                        + " statusProgressonA=" + statusProgressonA);

                PIBpaAcdlInfoBean lclAcdlBeanB;
                lclAcdlBeanB = getAcdlStatus("SIDE_B");
                int nofFrusOnB = lclAcdlBeanB.getNoOfFruToLoad().intValue();
                int statusProgressonB_before = lclAcdlBeanB.getSystemStatusProgress()
                        .intValue();
                Trace.trace("XUPDFSPF", "Before wait loop toLoadonB=" + nofFrusOnB
                        + " statusProgressonB=" + statusProgressonB_before);

                int waitToA = 14 + 7 * nofFrusOnA;
                int waitToB = 14 + 7 * nofFrusOnB;
                if (waitToA > acdlMinutes) {
                    acdlMinutes = waitToA;
                }
                if (waitToB > acdlMinutes) {
                    acdlMinutes = waitToB;
                }

                // Only side A's progress decides completion: 0 is taken as done on both sides, and
                // 3, 4 or 6 as failed.
                if (statusProgressonA == ACDL_DONE_BOTH_SIDES) { // ACDL complete on both sides
                    Trace.trace("XUPDFSPF", "ACDL is done on both sides.");
                    done = true;
                } else if ((statusProgressonA == ACDL_FAILED)
                        || (statusProgressonA == ACDL_FAILED_FW_MISMATCH)
                        || (statusProgressonA == ACDL_PENDING_POWER_CYCLE)) {
                    // ACDL has failed. No need to wait.
                    theEx = new PIUpdateException((short) -1767,
                            "ACDL has failed.");
                    done = true;
                } else {
                    // ACDL still running. Report its progress.
                    int myNofFrus = 0;
                    int myProgress = 0;

                    // Progress 1 on side A means side B is the one loading, so B's counts and side
                    // are reported; otherwise A's are.
                    if (statusProgressonA == 1) {
                        myNofFrus = nofFrusOnB;
                        myProgress = lclAcdlBeanB.getNoOfFruCompleted().intValue();
                        acdlSideFromAsynch = lclAcdlBeanB.getBpaSide().intValue();
                    } else {
                        myNofFrus = nofFrusOnA;
                        myProgress = lclAcdlBean.getNoOfFruCompleted().intValue();
                        acdlSideFromAsynch = lclAcdlBean.getBpaSide().intValue();
                    }

                    // With no FRUs left to load, no progress callback is sent.
                    if (myNofFrus != 0) {
                        // Issue an update-in-progress callback only when FRUs remain
                        LocalizableText[] values = new LocalizableText[4];
                        values[0] = new LocalizableText(Integer.toString(myProgress));
                        values[1] = new LocalizableText(Integer.toString(myNofFrus));
                        // acdlPhase must be set before this point, or toString() on a null Integer
                        // throws here.
                        values[2] = new LocalizableText(acdlPhase.toString());
                        values[3] = new LocalizableText(mtms);
                        final MessageText message = new MessageText(
                                "com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                "UPD0039", values);

                        if (masterPIUpdateableComponent != null) {
                            currentUpdater.updateInProgress("UPD0039",
                                    values, masterPIUpdateableComponent);
                        }

                        if (slavePIUpdateableComponent != null) {
                            currentUpdater.updateInProgress("UPD0039",
                                    values, slavePIUpdateableComponent);
                        }
                    }
                }
            }
            catch (HException e) {
                // Status could not be read; estimate the wait from the largest
                // FRU count seen so far, or use a default.
                Trace.trace("XUPDFSPF",
                        "Got an exception on initial check for if ACDL is in progress");
                Trace.trace("XUPDFSPF", "globalMaxFrus = " + globalMaxFrus);

                if (globalMaxFrus != 0) {
                    // Uses the largest FRU list seen by earlier status reads, e.g. 4 FRUs give 14
                    // + 28 = 42 minutes; 112 minutes is used when none has been seen.
                    acdlMinutes = (14 + (globalMaxFrus * 7));
                } else {
                    acdlMinutes = 112;
                }
            }

            if (!done) {
                runningAcdl = true;
                // Primed true so the loop body runs at least once; it is cleared at the top of
                // every pass.
                gotAcdlAsynch = true; // Init to prime the wait loop
                executingWaitLoop = true;
                // The loop continues only while a notify set gotAcdlAsynch during the last wait; a
                // pass that ends without one (a plain timeout) ends the loop even if ACDL is still
                // running.
                while (!done && gotAcdlAsynch) {
                    gotAcdlAsynch = false; // Reset for next loop
                    // lastAcdlSide holds the side being waited on only while this thread sits in
                    // wait(), and goes back to -1 as soon as the wait returns.
                    lastAcdlSide = acdlSideFromAsynch;
                    try {
                        // The timeout is re-armed on every pass, so each pass waits up to the full
                        // estimate again; e.g. 3 FRUs on the busier side give 14 + 7*3 = 35
                        // minutes, i.e. 2,100,000 ms per pass.
                        acdlLock.wait(acdlMinutes * 60 * 1000);
                    } catch (InterruptedException e) {
                        Trace.trace("XUPDFSPF", "Caught InterruptedException" + e);
                    }
                    lastAcdlSide = -1;
                    PIBpaAcdlInfoBean lclAcdlBean;
                    // A status failure here is not caught, so it leaves the method with
                    // runningAcdl and executingWaitLoop still true.
                    lclAcdlBean = getAcdlStatus("SIDE_A");
                    // If it's done, (progressA == 0) then we're done.
                    statusProgressonA = lclAcdlBean.getSystemStatusProgress().intValue();
                    Trace.trace("XUPDFSPF", "after wait() statusProgressonA="
                            + statusProgressonA);
                    if (statusProgressonA == ACDL_DONE_BOTH_SIDES) { // ACDL complete on both sides
                        done = true;
                        Trace.trace("XUPDFSPF", "ACDL is done on both sides.");
                    } else if ((statusProgressonA == ACDL_FAILED)
                            || (statusProgressonA == ACDL_FAILED_FW_MISMATCH)
                            || (statusProgressonA == ACDL_PENDING_POWER_CYCLE)) {
                        // ACDL has failed. No need to wait.
                        theEx = new PIUpdateException((short) -1767,
                                "ACDL has failed.");
                        done = true;
                    }
                }

                // Cleared before the side B check so events that arrive afterwards see that no
                // wait is running.
                runningAcdl = false;
                executingWaitLoop = false;

                if (!done) {
                    // Wait ended without ACDL finishing or failing on side A
                    short timedOutCode = (short) -1768;

                    // When side A still reports 1, side B alone decides: 0 or 1 counts as success,
                    // 3, 4 or 6 as failed, and anything else as a timeout.
                    if (statusProgressonA == 1) { // ACDL in prog
                        // Since we timed out, let's check SIDEB
                        PIBpaAcdlInfoBean lclAcdlBean = getAcdlStatus("SIDE_B");
                        statusProgressonB = lclAcdlBean.getSystemStatusProgress()
                                .intValue();
                        Trace.trace("XUPDFSPF", "after loop, statusProgressonB="
                                + statusProgressonB);

                        if ((statusProgressonB == ACDL_DONE_BOTH_SIDES) || (statusProgressonB == 1)) {
                            // ACDL in progress or complete. Proceed.
                        } else if ((statusProgressonB == ACDL_FAILED)
                                || (statusProgressonB == ACDL_FAILED_FW_MISMATCH)
                                || (statusProgressonB == ACDL_PENDING_POWER_CYCLE)) {
                            // ACDL has failed. Give up.
                            theEx = new PIUpdateException((short) -1767,
                                    "ACDL has failed.");
                        } else {
                            theEx = new PIUpdateException(timedOutCode,
                                    "ACDL timed out.");
                        }
                    } else {
                        theEx = new PIUpdateException(timedOutCode, "ACDL timed out.");
                    }
                }
            }

            // Thrown inside the synchronized block, so the monitor is released as the exception
            // propagates.
            if (theEx != null) {
                throw theEx;
            }
        }

        Trace.trace("XUPDFSPT", "<- waitForAcdlDone()");
    }

    /*
     * Subscribers to asynchronous events, listed per MTMS.
     */

    // table for ACDL events
    private static Hashtable acdlTable = null;

    // table for connection events
    private static Hashtable connTable = null;

    // guards both tables
    private static Integer subscriptionLock = new Integer(0);

    /**
     * Registers this FSP for asynchronous events of the given type.
     * @param anEventType - 305 for ACDL events, otherwise connection events
     */
    public void subscribeForEvents(int anEventType) {
        Trace.trace("XUPDFSPT", "-> subscribeForEvents()");
        // Must come before the table lookup: the handler's constructor is what creates acdlTable
        // and connTable.
        SubscriptionHandler.init();
        String mtms = getMTMS();

        Object table = null;
        synchronized (subscriptionLock) {
            if (anEventType == 305) {
                Trace.trace("XUPDFSPF", "Type = ACDL events");
                table = acdlTable;
            } else { // Must be a connection event
                Trace.trace("XUPDFSPF", "Type = Connection events");
                table = connTable;
            }
            // Event type 305 selects the ACDL table; any other value selects the connection table.
            List SubscriptionName = (List) ((Hashtable) table).get(mtms);

            /*
             * One list of subscribers per MTMS.
             */
            if (SubscriptionName == null) {
                Trace.trace("XUPDFSPF", "MTMS [" + mtms
                        + "] not in table, adding mtms to table");
                SubscriptionName = new ArrayList();
            } else {
                Trace.trace("XUPDFSPF", "MTMS [" + mtms + "] already in table");
            }

            Trace.trace("XUPDFSPF", "MTMS [" + mtms + "] adding fsp [" + this + "]");
            // The same object can be added more than once, and it then receives each event once
            // per entry.
            SubscriptionName.add(this);
            if (anEventType == 305) {
                ((Hashtable) table).put(mtms, SubscriptionName);
            } else {
                ((Hashtable) table).put(mtms, SubscriptionName);
            }
        }
        Trace.trace("XUPDFSPT", "<- subscribeForEvents()");
    }

    /**
     * Removes this FSP from the subscriber list for its MTMS; event type 305 means ACDL events,
     * anything else connection events.
     */
    public void unsubscribeForEvents(int evtType) {
        Trace.trace("XUPDFSPT", "-> unsubscribeForEvents()");
        String mtms = getMTMS();
        Object table = null;
        synchronized (subscriptionLock) {
            if (evtType == 305) {
                Trace.trace("XUPDFSPF", "Type = ACDL events");
                table = acdlTable;
            } else { // Must be a connection event
                Trace.trace("XUPDFSPF", "Type = Connection events");
                table = connTable;
            }
            List SubscriptionName = (List) ((Hashtable) table).get(mtms);

            if (SubscriptionName != null) {
                // Only the first matching entry is removed
                int foundInx = SubscriptionName.indexOf(this);

                if (foundInx != -1) { // Entry found
                    Trace.trace("XUPDFSPF", "MTMS [" + mtms + "] removing fsp ["
                            + this + "]");
                    SubscriptionName.remove(foundInx);
                } else { // Did not find this entry, but entry for MTMS exists
                    Trace.trace("XUPDFSPF", "MTMS [" + mtms + "] fsp [" + this
                            + "] not found");
                }
                // If we're now empty, delete the entry
                if (SubscriptionName.size() == 0) {
                    Trace.trace("XUPDFSPF", "Last fsp entry for MTMS [" + mtms
                            + "] removing table entry");
                    if (evtType == 305) {

                        ((Hashtable) table).remove(mtms);
                    } else {
                        ((Hashtable) table).remove(mtms);
                    }
                }
            } else {
                Trace.trace("XUPDFSPF", "MTMS [" + mtms
                        + "] not in table, fsp [" + this + "]");
            }
        }
        Trace.trace("XUPDFSPT", "<- unsubscribeForEvents()");
    }

    private static class SubscriptionHandler implements PAHscEventListener {
        private static SubscriptionHandler theHandler = null;

        private static PAHscEventHandler heHandler = null;

        /**
         * Creates the shared handler, and with it the event subscriptions, on first
         * use.
         */
        public static synchronized void init() {
            Trace.trace("XUPDFSPT", "-> SubscriptionHandler.init()");
            // Synchronized so that only one handler, and one set of subscriptions and tables, is
            // ever created.
            if (theHandler == null) {
                theHandler = new SubscriptionHandler();
            }

            Trace.trace("XUPDFSPT", "<- SubscriptionHandler.init()");
        }

        private SubscriptionHandler() {
            Trace.trace("XUPDFSPT", "-> SubscriptionHandler()");

            // Setup Event handling
            heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());

            // ACDL progress and connection changes
            Trace.trace("XUPDFSPF", "Starting a subscription to ACDL async events.");
            heHandler.addSubscription(305,
                    "IBMHSC_Frame");
            Trace.trace("XUPDFSPF", "Starting a subscription to MODIFY events.");
            heHandler.addSubscription(4,
                    "IBMHSC_Connection");
            Trace.trace("XUPDFSPF", "Starting a subscription to ADD events.");
            heHandler.addSubscription(1,
                    "IBMHSC_Connection");
            Trace.trace("XUPDFSPF", "Starting a subscription to DELETE events.");
            heHandler.addSubscription(2,
                    "IBMHSC_Connection");

            // The tables are created only after the subscriptions are added; subscribe and lookup
            // paths depend on init having run first.
            acdlTable = new Hashtable();
            connTable = new Hashtable();
            Trace.trace("XUPDFSPT", "<- SubscriptionHandler()");
        }

        /**
         * Invoked for all events; passes them to the FSPs subscribed for the MTMS.
         */
        @Override
        public void hscEventOccured(HSCEvent aHSCEvent) {
            String eventMTMS = null;
            Object newObject = null;
            List clientSet = null;

            Trace.trace("XUPDFSPT", "-> hscEventOccured()");

            int evtType = aHSCEvent.getEventType();

            if (evtType == 305) {
                Trace.trace("XUPDFSPF", "Got ACDL status change asynch event");

                newObject = aHSCEvent.getNewObject();
                newObject.getClass().getName();
                // Trying to obtain the MTMS of the BPA
                if (newObject instanceof CIMInstance) {
                    CIMInstance ci = (CIMInstance) newObject;
                    CIMProperty prop = ci.getProperty("Name");
                    if (prop != null) {
                        CIMValue val = prop.getValue();
                        if (val != null) {
                            eventMTMS = (String) val.getValue();
                        }
                    }
                }

                // For ACDL events the object passed to subscribers is the old object, not the one
                // the MTMS was read from.
                newObject = aHSCEvent.getOldObject();
                newObject.getClass().getName();
                if (eventMTMS != null) {
                    clientSet = (List) acdlTable.get(eventMTMS);
                } else {
                    Trace.trace("XUPDFSPF",
                            "eventMTMS is null, cannot match subscribers");
                }
            }

            if ((evtType == 4)
                    || (evtType == 1)
                    || (evtType == 2)) {
                if (evtType == 4) {
                    Trace.trace("XUPDFSPF", "evtType = EVENT_MODIFY_OBJECT");
                }
                if (evtType == 1) {
                    Trace.trace("XUPDFSPF", "evtType = EVENT_ADD_OBJECT");
                }
                if (evtType == 2) {
                    Trace.trace("XUPDFSPF", "evtType = EVENT_DELETE_OBJECT");
                }

                String cname = aHSCEvent.getObjectType();
                // Connection events for any other object type reach no subscriber.
                if (cname.equals("IBMHSC_Connection")) {

                    newObject = aHSCEvent.getNewObject();
                    newObject.getClass().getName();
                    // Trying to obtain the MTMS of the system
                    if (newObject instanceof CIMInstance) {
                        CIMInstance ci = (CIMInstance) newObject;
                        CIMProperty prop = ci.getProperty("SystemName");
                        if (prop != null) {
                            CIMValue val = prop.getValue();
                            if (val != null) {
                                eventMTMS = (String) val.getValue();
                            }
                        }
                    }
                    if (eventMTMS != null) {
                        clientSet = (List) connTable.get(eventMTMS);
                    } else {
                        Trace.trace("XUPDFSPF",
                                "eventMTMS is null, cannot match subscribers");
                    }
                }
            }

            if (clientSet == null) {
                Trace.trace("XUPDFSPF", "No FSPs were subscribed");
            } else {
                // Iterates the shared list without subscriptionLock, so subscribing or
                // unsubscribing during delivery can change the list while it is being walked.
                for (ListIterator linx = clientSet.listIterator(); linx.hasNext();) {
                    TargettedFsp selectedClient = (TargettedFsp) linx.next();
                    Trace.trace("XUPDFSPF", "Sending Async event to FSP=["
                            + selectedClient + "]");
                    selectedClient.handleAsyncEvent(evtType, newObject);
                }
            }
            Trace.trace("XUPDFSPT", "<- hscEventOccured()");
        }
    }

    /**
     * Turns auto failover off for a component with a slave FSP, when failover is
     * capable and enabled.
     */

    public void disableAutoFailOver() throws HException {
        Trace.trace("XUPDFSPT", "-> TargettedFsp.disableAutoFailOver() ");
        PICECDataBean cecDataBean = null;

        boolean doIt = true;

        // Only compType 1 with a slave FSP is handled; every other case returns without change.
        if (compType != 1) {
            Trace.trace("XUPDFSPF", "type = " + TYPE_DESCR[compType]
                    + " - no action");
            doIt = false;
        }

        if (doIt && (slavePIUpdateableComponent == null)) {
            Trace.trace("XUPDFSPF", "No slave FSP - no action");
            doIt = false;
        }

        if (doIt) {
            try {
                String[] att = { "sp_failover_capable",
                        "sp_failover_enabled",
                        "sp_failover_state" };
                // Keep an existing client; otherwise use the one just created
                PIHSCCECClient beanp = updatesOwner.createFspClient(mtms);
                if (beanp == null) {
                    Trace.trace("XUPDFSPF", "createFspClient() returned null");
                    throw new PIUpdateException((short) -2026,
                            "createFspClient() returned null");
                }
                if (beanProvider == null) {
                    beanProvider = beanp;
                }
                cecDataBean = beanProvider.getCECDataBean(att);
            }

            catch (PIHscClientException e) {
                Trace.trace("XUPDFSPF", "getCECDataBean failed" + e);
                throw new PIUpdateException((short) -2026, e);
            }
            if (cecDataBean == null) {
                Trace.trace("XUPDFSPF", "getCECDataBean() returned null");
                throw new PIUpdateException((short) -2026,
                        "getCECDataBean() returned null");
            }

            // Failover is turned off only when it is both capable and enabled; the second argument
            // is true when the ready state is anything but 1.
            if (cecDataBean.isFspFailoverCapable() && cecDataBean.isFspFailoverEnabled()) {
                setAutoFailOver(false, // Turn off
                        (cecDataBean.getFspFailoverReady().intValue() != 1)); // true when
                                                                              // failover is
                                                                              // not ready
            }
        }

        Trace.trace("XUPDFSPT", "<- TargettedFsp.disableAutoFailOver() ");
    }

    /**
     * Turns auto failover back on for a component with a slave FSP, when it was
     * enabled.
     */
    public void enableAutoFailOver() {
        Trace.trace("XUPDFSPT", "->TargettedFsp.enableAutoFailOver() ");
        boolean doIt = true;

        // The same type-1-with-slave rule as disableAutoFailOver applies here.
        if (compType != 1) {
            Trace.trace("XUPDFSPF", "type = " + TYPE_DESCR[compType]
                    + " - no action");
            doIt = false;
        }

        if (doIt && slavePIUpdateableComponent == null) {
            Trace.trace("XUPDFSPF", "No slave FSP - no action");
            doIt = false;
        }

        // Failover is turned back on only when autoFailOverEnabled is set.
        if (doIt && autoFailOverEnabled) {
            try {
                // A failure is only traced, so the rest of the update goes on with failover off.
                setAutoFailOver(true, // Turn on
                        false);
            } catch (HException e) {
                // In order not to stop entire update process, just log the exception
                Trace.trace("XUPDFSPD", "Enable autofailover failed with exception:", e);
            }
        }

        Trace.trace("XUPDFSPT", "<- TargettedFsp.enableAutoFailOver() ");
    }

    /**
     * Sets auto fail over enabled to the desired value.
     */
   private void setAutoFailOver(boolean onOff, boolean ignoreErrors) throws HException {
      Trace.trace("XUPDFSPT", "-> TargettedFsp.setAutoFailOver()", new Boolean(onOff));

      final char quote = '"';
      final String q = new String( new char[] {quote});
      String mtms = getMTMS();
      String rc =  "";
      // Informational id logged after a successful command: -1750 when turning fail over off,
      // -1749 when turning it on.
      int infoIndex = -1750;

      try {
         //
         // If the FSP supports auto fail over.
         //
         if (isFailOverCapable()) {
             int value = 0;
             if (onOff) {
                value = 1;
                infoIndex = -1749;
             }
             else {
                value = 0;
                autoFailOverEnabled = false;
             }

            //
            //  Set for the SP
            //
             String unProtectedCommand = "chsyscfgUPD -r sys -m " + mtms + " -i sp_failover_enabled=" + value;

             // Runs as root. Success or failure is judged only by the exit value; stdout and
             // stderr are only traced.
             CommandResult result = Command.execAsRoot(unProtectedCommand);

             if (result.getExitValue() != 0)
             {
                Trace.trace("XUPDFSPF", "Command " + unProtectedCommand + " returned a non-zero return code. rc = "
                               + result.getExitValue());
                Trace.trace("XUPDFSPF", "stderr is <" + result.getStdErr() + ">");
                Trace.trace("XUPDFSPF", "stdout is <" + result.getStdOut() + ">");
                if (!ignoreErrors) {
                   LocalizableText [] replacements = new LocalizableText[1];
                   replacements[0] = new LocalizableText(mtms);
                   // This is thrown inside the try, so the catch below sees it. Because it is an
                   // HException it is rethrown unchanged rather than wrapped as -1754.
                   throw new PIUpdateException((short) -1755, "chsyscfg failed.", replacements);
                } else  {
                	PIUpdateException.logInformational((short) -1755);
                }
             } else {
            	 PIUpdateException.logInformational((short) infoIndex);
            	 if (!onOff) {
            		 autoFailOverEnabled = true; 
            	 }
             }
         } // isFailOverCapable

      }
            catch (Exception ex) {
        // With ignoreErrors set, every failure, including a thrown exception, ends in an
        // informational log and the method returns normally.
        if (!ignoreErrors) {
        	HException nehf = null;
        
        	if(ex instanceof HException) {
   	
				nehf = (HException)ex;
			}
        	else {
			LocalizableText [] replacements = new LocalizableText[1];
            replacements[0] = new LocalizableText(mtms);
            // Any non-HException, runtime exceptions included, is wrapped with id -1754 and the
            // MTMS as its replacement text.
            nehf = new PIUpdateException((short) -1754, "chsyscfg threw an exception" + ex, replacements);
			}
        
        throw nehf;
        }
        else {
        	PIUpdateException.logInformational((short) -1754);
        }
            }

      Trace.trace("XUPDFSPT", "<-TargettedFsp.setAutoFailOver()");
   }      // End setAutoFailOver()

   /**
    * Refresh PLCK timer for both Master and Slave in case one of them is being updated
    * Entry to this method needs no synchronization with other threads
    */
   void refreshPLCKTimerThread () {

	   Trace.trace("XUPDFSPT", "-> refreshPLCKTimerThread");

	   // The refresh thread holds this lock for its whole life, but wait() releases it, so
	   // startPLCKRefresh and stopPLCKRefresh can still get in between refreshes. The loop ends
	   // only when both flags are false, and that is the only way the thread exits.
	   synchronized(refreshPLCKLock) {
		   while (masterPLCKflag||slavePLCKflag) {
			   refreshPLCK();
			   try { 
				   Trace.trace("XUPDFSPF", "PLCK refresh: wait 1 minute");
				   // Returns after a minute, or sooner when stopPLCKRefresh calls notify. Either
				   // way the flags are checked again before the next refresh, so a stop is seen at
				   // once.
				   refreshPLCKLock.wait(60000);
			   } catch (InterruptedException e) {
				   // An interrupt does not end the thread. The loop goes round again and keeps
				   // refreshing while either flag is set.
				   Trace.trace("XUPDFSPF", "PLCK refresh: got interrupted exception");
			   }
		   }  
	   }

	   Trace.trace("XUPDFSPT", "<- refreshPLCKTimerThread");
   } //refreshPLCKTimerThread

   /**
    * Inline the PLCK Timer Refresh to be used by the Refresh Thread and in stopPLCKRefresh
    */
   private void refreshPLCK() {
	   Trace.trace("XUPDFSPT", "-> refreshPLCK");

	   try {
		   // Both callers hold refreshPLCKLock. A failure on the master refresh skips the slave
		   // refresh for this pass. The exception is only traced, so the timer thread keeps
		   // running.
		   if (masterPLCKflag) {			// Master refresh
			   spProvider.refreshPLCKTimer("Master");
		   } 
		   if (slavePLCKflag) {		// Slave refresh
			   spProvider.refreshPLCKTimer("Slave");
		   } 
	   } catch (Exception e) {
		   Trace.trace("XUPDFSPF", "exception while refreshing PLCK timer", e);
	   }

	   Trace.trace("XUPDFSPT", "<- refreshPLCK");
   } //refreshPLCK

   /**
    * Starts refreshing the PLCK timer for the given side, creating the
    * refresh thread only if none is running yet.
    */
   void startPLCKRefresh (String fspTarget) {
	   Trace.trace("XUPDFSPT", "-> startPLCKRefresh fspTarget = " + fspTarget);
	   //
	   // For a BPC no need for PLCK timer refresh, just return
	   //
	   if (fspForBpa == false) {
		   synchronized (refreshPLCKLock) {
			   // This is read before the flag below is set, so only the call that finds both sides
			   // idle spawns a thread. A later call only sets its flag, and the running thread
			   // picks that side up on its next pass.
			   boolean goodtogo = ((masterPLCKflag)||(slavePLCKflag)) ? false : true;		// true if "both false" already
			   // Only the exact lowercase "slave" selects the slave side. Any other value,
			   // "Master" included, sets the master flag. A null target throws before any flag
			   // changes.
			   if (fspTarget.equals("slave")) {		// "slave"				
				   slavePLCKflag = true;
			   }	else {							// "Master"
				   masterPLCKflag = true;
			   }
			   if (goodtogo) {
				   Trace.trace("XUPDFSPF", "Creating new PLCK timer refresh thread");
				   // We need to refresh at least one. Spawn a thread to do the refresh every minute
				   Thread plckRefreshThread = new Thread(new Runnable() {
					   public void run() {
						   refreshPLCKTimerThread();
					   }
				   }, "Thread to refresh PLCK Timer");
				   // A daemon thread, so a refresh loop still running does not keep the JVM alive.
				   plckRefreshThread.setDaemon(true);
				   plckRefreshThread.start();
			   } 
		   }
	   } else {
		   Trace.trace("XUPDFSPF", "PLCK timer refresh not needed for BPC");		   
	   }
	   Trace.trace("XUPDFSPT", "<- startPLCKRefresh");

   } //startPLCKRefresh

   /**
    * Keep PLCK Timer Refresh Thread running if either side under update process, stop if both false
    */
   void stopPLCKRefresh (String fspTarget) {
	   Trace.trace("XUPDFSPT", "-> stopPLCKRefresh fspTarget = " + fspTarget);
	   
	   synchronized (refreshPLCKLock) {
		   // The caller holds the lock, so this last refresh cannot overlap a pass of the refresh
		   // thread. It still covers the side that is about to be cleared.
		   refreshPLCK();										// Final refresh before clearing the flags
		   // "all" clears both sides. Any target other than "all" or "slave" clears only the
		   // master.
		   if (fspTarget.equals("all")){
			   masterPLCKflag = false;
			   slavePLCKflag = false;
		   } else {
			   if (fspTarget.equals("slave")) {
				   slavePLCKflag = false;
			   } else {
				   masterPLCKflag = false;
			   }
		   }
		   // There is never more than one waiting thread, because only the start call that found
		   // both sides idle created one, so notify() is enough.
		   if ((!masterPLCKflag)&&(!slavePLCKflag)) {			// Wake the refresh thread so it can stop
			   refreshPLCKLock.notify();
		   }
	   }

	   Trace.trace("XUPDFSPT", "<- stopPLCKRefresh");

   } //stopPLCKRefresh

    /**
     * Constant for a redundant BPC.
     */
    private static final String[] RedundantBPCLocCodes    = { "SIDE_A", "SIDE_B" };
    /**
     * Constant for a non-redundant BPC.
     */
    private static final String[] NonRedundantBPCLocCodes = { "SIDE_A" };
    /**
     * Constant for a redundant FSP.
     */
    private static final String[] RedundantFSPLocCodes    = { "PRIMARY", "SECONDARY" };
    /**
     * Constant for a non-redundant FSP.
     */
    private static final String[] NonRedundantFSPLocCodes = { "PRIMARY" };

    private static final int timePerFru = 5;

   /**
    * determine if this FSP is ready for update.
    * The connection status is always checked; unless this is a quick check
    * the code update state and the power state are checked too.
    *
    * @param owner the <tt>PIUpdatesOwner</tt> being checked
    * @param quickCheck true to check only the connection status.
    * @param errorMsgs buffer to add errors to.
     * @param refcodeList List of Refcodes.
     * @param extraInfoList List of Extra Info
    * @return whether this is updatable
    */
   public boolean isReadyForUpdate(PIUpdatesOwner owner, boolean quickCheck, StringBuffer errorMsgs, ArrayList refcodeList, ArrayList extraInfoList) {
	  boolean checkRedundant = false;
      // Bit 1 is the connection check and is always on. A full check adds 2 (power) and 4 (code
      // update), giving 7.
      int readinessChecks = 1;

      if (quickCheck == false) {
	         readinessChecks = readinessChecks | 2 | 4;
	  } 
      // checkRedundant is false here, so the FSP path decides redundancy from the owner alone.
      return isReadyForUpdate(owner, readinessChecks, errorMsgs, refcodeList, extraInfoList, checkRedundant);
   }       // End isReadyForUpdate.

    /**
     * determine if this FSP is ready for update.
     * The connection status is always checked; bit 4 of readinessChecks adds the
     * code update state check and bit 2 adds the power state check.
     *
     * @param owner the <tt>PIUpdatesOwner</tt> being checked
     * @param readinessChecks What checks to perform.
     * @param errorMsgs buffer to add errors to.
     * @param refcodeList List of refcodes.
     * @param extraInfoList List of extra info strings.
     * @param checkRedundant true to always check both redundant FSP locations.
     * @return whether this is updatable
     */
    public boolean isReadyForUpdate(PIUpdatesOwner owner, int readinessChecks, StringBuffer errorMsgs, ArrayList refcodeList, ArrayList extraInfoList, boolean checkRedundant) {
        boolean allOK = true;

        Trace.trace("XUPDFSPT", "-> isReadyForUpdate");

        //
        // The sys connection status bean that describes the connected state of this FSP.
        // or the BPC.
        //
        PISysConnStatusBean beanSC = null;
        //
        // The list of locCodes that we must verify is connected.
        //
        String[] locCodesToCheck = null;

        // A BPA target is read through frameProvider and an FSP target through beanProvider. Each
        // path reports its own internal error ids (-174x with UPD0092 against -173x/-1727 with
        // UPD0093).
        if (isForBpa()) {
            try {
                beanSC = frameProvider.getConnectionStatus();
            }
            catch (PIHscClientException ex) {
                allOK = false;
                Trace.trace("XUPDFSPF", "exception in frameProvider.getConnectionStatus", ex);
                // On this failure locCodesToCheck stays null. The allOK guards below keep it from
                // reaching the later checks.
                readinessCheckInternalError((short) -1745, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
            }
            if (allOK) {
                if (beanSC != null) {
                	//
                	//  If in single BPC mode this BPC is treated as fully functional.
                	//  No need to check for SIDE_B to be present and connected as SIDE_A is enough.
                	//
                	if (singleBPCMode) {
                		Trace.trace("XUPDFSPF", "Single BPC mode.  Check only for SIDE A.");
                		// In single BPC mode only SIDE_A has to be present and connected, here and
                		// in every later check that takes this list.
                		locCodesToCheck = NonRedundantBPCLocCodes;
                	} else {	
                		locCodesToCheck = RedundantBPCLocCodes;
                	}
                    allOK = isConnected(beanSC, locCodesToCheck, errorMsgs);
                    if (!allOK) {
                    	// isConnected has already appended the messages. This only adds the
                    	// refcode pattern for them.
                    	addToRefcodeList("B303*", refcodeList, extraInfoList);
                    }
                }
                else {
                    allOK = false;
                    Trace.trace("XUPDFSPF", "frameProvider.getConnectionStatus returned a null bean");
                    readinessCheckInternalError((short) -1744, "UPD0092", "franeProvider.getConnectionStatus returned null", errorMsgs, refcodeList, extraInfoList);
                }
            }
            // The checks run in a fixed order: connection, then code update state (bit 4), then
            // power (bit 2). Each runs only if everything before it passed, so a failed connection
            // stops the rest.
            if (allOK && (readinessChecks & 4) != 0) {
                try {
                    allOK = checkCodeUpdateStatus(locCodesToCheck, errorMsgs);
                }
                catch (PIHscClientException ex) {
                    allOK = false;
                    Trace.trace("XUPDFSPF", "exception in getCodeUpdateStatus()", ex);
                    readinessCheckInternalError((short) -1726, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
                }
            }
            if (allOK && (readinessChecks & 2) != 0) {
                // It gets the same location list that passed the connection check.
                allOK = isPowerReadyForUpdate(locCodesToCheck, owner, errorMsgs, refcodeList, extraInfoList);
            }
        }
        else {
            //
            // The sys connection status bean that describes the connected state of this FSP.
            //
            PISysConnStatusBean beanFSP = null;
            try {
                beanFSP = beanProvider.getConnectionStatus();
            }
            catch (PIHscClientException ex) {
                allOK = false;
                Trace.trace("XUPDFSPF", "exception in beanProvider.getConnectionStatus", ex);
                readinessCheckInternalError((short) -1738, "UPD0093", ex, errorMsgs, refcodeList, extraInfoList);
            }
            if (allOK) {
                if (beanFSP != null) {
                	//
                	// If asked, always check both redundant FSP locations.
                	//		
                    if (checkRedundant || isRedundant(owner)) {
                        locCodesToCheck = RedundantFSPLocCodes;
                    }
                    else {
                        locCodesToCheck = NonRedundantFSPLocCodes;
                    }
                    allOK = isConnected(beanFSP, locCodesToCheck, errorMsgs);
                    if (!allOK) {
                    	addToRefcodeList("B303*", refcodeList, extraInfoList);
                    }
                }
                else {
                    allOK = false;
                    Trace.trace("XUPDFSPF", "getConnectionStatus returned a null bean");
                    readinessCheckInternalError((short) -1737, "UPD0093", "getConnectionStatus returned null", errorMsgs, refcodeList, extraInfoList);
                }
            }

            if (allOK && (readinessChecks & 4) != 0) {
                try {
                    allOK = checkCodeUpdateStatus(locCodesToCheck, errorMsgs);
                }
                catch (PIHscClientException ex) {
                    allOK = false;
                    Trace.trace("XUPDFSPF", "exception in getCodeUpdateStatus()", ex);
                    readinessCheckInternalError((short) -1727, "UPD0093", ex, errorMsgs, refcodeList, extraInfoList);
                }
            }
            
            if (allOK && (readinessChecks & 2) != 0) {
                // beanFSP is non-null here because allOK would be false otherwise.
                allOK = isFSPReadyForUpdate(beanFSP, locCodesToCheck,
                                            owner, errorMsgs, refcodeList, extraInfoList);
            }
        }

        // errorMsgs is only ever appended to. Messages from earlier calls on the same buffer stay
        // in it.
        if (!allOK) {
            Trace.trace("XUPDFSPF", "!allOK. Error msgs = " + errorMsgs.toString());
        }
        Trace.trace("XUPDFSPT", "<- isReadyForUpdate returns " + allOK);
        return allOK;
    }       // End isReadyForUpdate.

    /**
     * Return whether the indicated connection(s) in the FSP/BPA bean appear good.
     *
     * @param bean the PISysConnStatusBean to check for connection status.
     * @param locationCodes location codes to check.
     * @param errorMsgs buffer to which errors are appended.
     * @return true if config appears good.
     */
    public boolean isConnected(PISysConnStatusBean bean, String[] locationCodes, StringBuffer errorMsgs) {
        Trace.trace("XUPDFSPT", "-> isConnected - 2");

        boolean connectedOK = true;

        // Localized error reason.
        LocalizableText localErrorMessages = null;
        // Error message
        String errorMessage = "UPD0071";
        // Replacements for the error message.
        String[] params = new String[3];

        // Every location is checked, and one message is appended for each one that fails, so
        // several may be added. An empty array returns true.
        for (int i = 0; i < locationCodes.length; i++) {
            Trace.trace("XUPDFSPF", "Searching for connection for " + locationCodes[i]);
            // True if one good connection to a component found.
            boolean oneGoodConnectionFound = false;
            boolean connectionFound = false;

            // The bean may hold more than one entry per location code. The scan stops at the first
            // well-connected one, so one good path is enough.
            for (int j = 0; oneGoodConnectionFound == false && j < bean.size(); j++) {

                String curLocCode = bean.getLocCode(j);
                Trace.trace("XUPDFSPF", "Looking at connection for locCode = " + curLocCode);

                if (curLocCode.equals(locationCodes[i])) {
                    connectionFound = true;
                    if (bean.isWellConnected(j)) {
                        Trace.trace("XUPDFSPF", "isWellConnected() returned true");
                        oneGoodConnectionFound = true;
                    }
                    else {
                        // Try to provide reasonable extra message info
                        if (bean.isCmdFailed(j)) {
                            // Needed to localize the error reason.
                            localErrorMessages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                     "UPD0068");
                            // params[2] is overwritten by each bad entry, so the message shows the
                            // reason from the last bad entry seen for this location.
                            params[2] = localErrorMessages.toString();
                        }
                        else {
                            // The error reason for a bad connection provided by HMC.
                            params[2] = new String(bean.getErrReason(j));
                        }
                    }
                }
            }

            // No entry at all for this location gives the "not found" reason instead of a
            // connection reason.
            if (!connectionFound) {
                // Try to provide reasonable extra message info
                // Needed to localize the error reason.
                localErrorMessages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                         "UPD0069");
                params[2] = localErrorMessages.toString();
            }

            if (!oneGoodConnectionFound) {
                connectedOK = false;
                // display friendly name instead of system plane name.
                params[0] = new String (getNameString(locationCodes[i]));
                params[1] = new String (getMTMS());
                LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", errorMessage, params);

                Trace.trace("XUPDFSPF", "Bad connection: Error msg = " + messages.toString());
                errorMsgs.append(messages.toString());
            }

        }           // End for i < locationCodes.length.

        Trace.trace("XUPDFSPT", "<- isConnected returns " + connectedOK);
        return connectedOK;
    }       // End isConnected.

    /**
     * Return whether the indicated components in the FSP/BPA bean appear to be powered on
     * and working.
     *
     * @param locationCodes location codes to check.
     * @param owner The HMC object being checked.
     * @param errorMsgs buffer to which errors are appended.
     * @param refcodeList refcode list.
     * @param extraInfoList Extra info list.
     * @return true if config appears good.
     */
    public boolean isPowerReadyForUpdate(String[] locationCodes, PIUpdatesOwner owner, StringBuffer errorMsgs, ArrayList refcodeList, ArrayList extraInfoList) {
        Trace.trace("XUPDFSPT", "-> isPowerReadyForUpdate");

        boolean powerReadyOK = true;
        // Error message for bad connections.
        String errorMessage = null;
        // Replacements array.
        String[] params = new String[3];

        //
        // First look at the state of the top level FSP.
        // Frame state of standby-standby is good.
        //
        if (powerReadyOK) {
            Trace.trace("XUPDFSPF", "Checking BPC state");
            try {
                // The frame state is checked first and for every component type. A failure here
                // skips all the checks that follow.
                int frameState = this.getState().intValue();
                boolean goodState = FrameStateText.standbyStandbyState(frameState);
                // Single BPC mode also accepts standby/not available, since side B may be absent.
                if (! goodState && singleBPCMode && FrameStateText.standbyNotAvailableState(frameState)) {
		        Trace.trace("XUPDFSPF", "Single BPC mode, tolerate standby/not available state");
		        goodState = true;
                }
                if (!goodState) {
                    powerReadyOK = false;
                    params[0] = new String(PIUpdatesOwner.getStateString(frameState, true));
                    params[1] = new String(getMTMS());
                    params[2] = new String(FrameStateText.getStandbyStandbyStateString());
                    LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", 
                                                                  "UPD0090", params);
                    Trace.trace("XUPDFSPF", "Bad state: Error msg = " + messages.toString());
                	addToRefcodeList("140*", refcodeList, extraInfoList);
                    errorMsgs.append(messages.toString());
                }
            } catch (HException ex) {
                powerReadyOK = false;
                Trace.trace("XUPDFSPF", "getState() threw an exception",ex);
                readinessCheckInternalError((short) -1743, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
            }
        }


        // Only compType 2 runs the N-mode and BPC status bit checks. Every other type runs the
        // frame health check instead.
        if (compType == 2) {
            //
            //  All the remaining checks are to be done only for a BPC firmware update.
            //

            //
            //  Now look at the NMode Power state of the BPAs.
            //
            if (powerReadyOK) {
                Trace.trace("XUPDFSPF", "Checking NMode Power and ACDL Pending");
                // The loop goes on past a failing side, so each bad side gets its own message.
                for (int i = 0; i < locationCodes.length; i++) {
                    try {
                        // A result of 1 or 2 fails the check (UPD0080 for 1, UPD0081 for 2) unless
                        // in single BPC mode. Other values pass.
                        int sideNModePower = isNModePower(locationCodes[i]);
                        if (sideNModePower == 1 || sideNModePower == 2) {
                            if (singleBPCMode) {
				    Trace.trace("XUPDFSPF", "Single BPC mode, tolerate ACDL error");	
                            } else {
				    powerReadyOK = false;
				    String[] modeParams = new String[2];
				    modeParams[0] = new String(getNameString(locationCodes[i]));
				    modeParams[1] = new String(getMTMS());
				    errorMessage = "UPD0080";
				    if (sideNModePower == 2) {
					errorMessage = "UPD0081";
				    }
				    LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
										   errorMessage, modeParams);

				    Trace.trace("XUPDFSPF", "Bad state: Error msg = " + messages.toString());
				    addToRefcodeList("140*", refcodeList, extraInfoList);
				    errorMsgs.append(messages.toString());
                            }
                        }
                    }
                    catch (PIUpdateException ex) {
                        powerReadyOK = false;
                        Trace.trace("XUPDFSPF", "isNModePower() threw an exception",ex);
                        readinessCheckInternalError((short) -1742, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
                    }
                }
            }

            //
            // Create a PIBpcPowerStatusBean in order to call getGoodPowerStatus()
            PIBpcPowerStatusBean beanPS = null;

            if (powerReadyOK) {
                Trace.trace("XUPDFSPF", "Checking BPC status bits");
                try {
                    // Called only when the earlier power checks passed. A null bean is reported as
                    // internal error -1746.
                    beanPS = frameProvider.readBpaPowerStatus();
                }
                catch (PIHscClientException ex) {
                    powerReadyOK = false;
                    Trace.trace("XUPDFSPF", "exception in frameProvider.readBpaPowerStatus", ex);
                    readinessCheckInternalError((short) -1747, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
                }
            }
            if (powerReadyOK) {
                if (beanPS != null) {
                    for (int i = 0; i < locationCodes.length; i++) {
                        boolean oneGoodPowerStatus = false;
                        boolean powerStatusFound = false;
                        int goodPowerStatus;
                        // A status of 1 or 2 clears powerStatusFound, so the scan goes on to any
                        // later entry with the same location code. Any other status stops the scan
                        // at this entry.
                        for (int j = 0; powerStatusFound == false && j < beanPS.size(); j++) {
                            Trace.trace("XUPDFSPF", "Searching for connection for " + locationCodes[i]);
                            String curLocCode = beanPS.getLocCode(j);
                            Trace.trace("XUPDFSPF", "Looking at connection for locCode = " + curLocCode);
                            if (curLocCode.equals(locationCodes[i])) {

                                LocalizableText localizedMessage = null;
                                goodPowerStatus = beanPS.getGoodPowerStatus(j);
                                powerStatusFound = true;
                                switch (goodPowerStatus) {
                                    // OK status
                                    case 0:
                                        oneGoodPowerStatus = true;
                                        break;
                                    // Keep searching.
                                    case 1:
                                    case 2:
                                        powerStatusFound = false;
                                        break;
                                    case 4:
                                        errorMessage = "UPD0084";
                                        // Get the localized message
                                        localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                               errorMessage);
                                        params[2] = localizedMessage.toString();
                                        break;
                                    case 5:
                                        errorMessage = "UPD0085";
                                        // Get the localized message
                                        localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                               errorMessage);
                                        params[2] = localizedMessage.toString();
                                        break;
                                    // Mailbox not good.
                                    case 6:
                                	// In single BPC mode a missing mailbox is tolerated and
                                	// counted as good.
                                	if (singleBPCMode) {
						Trace.trace("XUPDFSPF", "Single BPC mode, tolerate no mailbox");
						oneGoodPowerStatus = true;
                                	} else {
					    errorMessage = "UPD0086";
					    // Get the localized message
					    localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
										   errorMessage);
					    params[2] = localizedMessage.toString();
                                	}
                                        break;
                                    case 7:
                                        errorMessage = "UPD0087";
                                        // Get the localized message
                                        localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                               errorMessage);
                                        params[2] = localizedMessage.toString();
                                        break;
                                    default:
                                        // Any other status.
                                        errorMessage = "UPD0091";
                                        // Get the localized message
                                        localizedMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                               errorMessage);
                                        params[2] = localizedMessage.toString();
                                        break;
                                }         // End switch
                            }             // End found locCode.
                        }                 // End for j= 0 to beanPS.size()

                        // Also reached when no entry matches this location. In that case params[2]
                        // keeps whatever an earlier pass last set.
                        if (!oneGoodPowerStatus) {
                            powerReadyOK = false;
                            params [0] = new String (getNameString(locationCodes[i]));
                            params [1] = new String (getMTMS());

                            LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0083", params);
                            Trace.trace("XUPDFSPF", "Bad connection: Error msg = " + messages.toString());
                        addToRefcodeList("140*", refcodeList, extraInfoList);
                            errorMsgs.append(messages.toString());

                        }
                    }            // End for i= 0 to locationCodes.length
                }                 // end beanPS != null
                else {
                    powerReadyOK = false;
                    Trace.trace("XUPDFSPF", "readBpaPowerStatus returned a null bean");
                    readinessCheckInternalError((short) -1746, "UPD0092", "readBpaPowerStatus returned null", errorMsgs, refcodeList, extraInfoList);
                }
            }                              // End if powerReadyOK
        }   // End if compType == BPCFirmwareUpdate.
        else {
            //
            // Otherwise call the frame health check.
            //
            if (powerReadyOK) {
                Trace.trace("XUPDFSPF", "Calling BPC Health check");
                // All locations are checked even after one fails, so each unhealthy side gets a
                // message.
                for (int i = 0; i < locationCodes.length; i++) {
                    try {
                        // The health check is made per location code. Only the first return code
                        // and return data entry are read.
                        PIFrameReturnBean frameReturnBean = frameProvider.checkFrameHealth(locationCodes[i]);
                        int returnCode = frameReturnBean.getReturnCode(0).intValue();
                        Trace.trace("XUPDFSPF", "BPC Health check return code = " + returnCode);
                        // A nonzero return code means the check itself failed and is reported as
                        // internal error -1722. A zero code with nonzero data means the frame is
                        // unhealthy and is reported to the user as UPD0168.
                        if (returnCode == 0) {
                            int returnData = frameReturnBean.getReturnData(0).intValue();
                            Trace.trace("XUPDFSPF", "BPC Health check return data = " + returnData);
                            if (returnData != 0) {
                                powerReadyOK = false;
                                params [0] = new String (getNameString(locationCodes[i]));
                                params [1] = new String (getMTMS());

                                LocalizableText messages = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0168", params);
                            	addToRefcodeList("140*", refcodeList, extraInfoList);
                                errorMsgs.append(messages.toString());
                            }
                        }             // end if return code == 0
                        else {
                            powerReadyOK = false;
                            readinessCheckInternalError((short) -1722, "UPD0092", "frameProvider.checkFrameHealth returned nonzero", errorMsgs, refcodeList, extraInfoList);
                        }
                    }
                    catch (PIHscClientException ex) {
                        powerReadyOK = false;
                        Trace.trace("XUPDFSPF", "exception in frameProvider.checkFrameHealth", ex);
                        readinessCheckInternalError((short) -1721, "UPD0092", ex, errorMsgs, refcodeList, extraInfoList);
                    }
                }                   // end for i = 0 the locationCodes.length.
            }                       // end if powerReadyOK
        }

        Trace.trace("XUPDFSPT", "<- isPowerReadyForUpdate returns " + powerReadyOK);
        return powerReadyOK;

    }     // End isPowerReadyForUpdate.


    /** 
     * Verifies that a system is ready for firmware update
     * 
     * @param piSysConn A PISysConnStatusBean representing the connection status
     * @param connList An array of connection names for the given system
     * @param theJob The PIUpdatesOwner for the current firmware update job
     * @param failureReasons A StringBuffer that will receive the reasons for 
     * update failure (if any)
     * @return "true" if the system's FSPs are ready for update
     */
    public boolean isFSPReadyForUpdate(PISysConnStatusBean piSysConn,
                                       String[] connList,
                                       PIUpdatesOwner theJob,
                                       StringBuffer failureReasons,
                                       ArrayList mtmsList,
                                       ArrayList refcodeList)
    {
        Trace.trace("XUPDFSPT", "-> isFSPReadyForUpdate");

        // Set the default results
        boolean readyForUpdate = true;
        PIRedundantFspInfoBean piRedundantFspInfo = null;
        final int bufLen = 3;
        String argsBuf[] = new String[bufLen];
        int state = 0;
        boolean possibleDHCPError = false;
        
        // * * * * * * * * * * * * * * * *
        // Phase 1: Power state check
        // * * * * * * * * * * * * * * * *
        if (readyForUpdate == true)
        {
            Trace.trace("XUPDFSPF", "Checking FSP state");
            // Check the power state of the CEC
            try
            {
                // State is read first because Phase 3 also reuses it. Running, power-off, recovery
                // and standby are the only states accepted.
                state = getState().intValue();
                boolean stateOk = false;
                if (CecState.isRunning(state) ||
                    CecState.isPowerOff(state) ||
                    CecState.isRecovery(state) || 
                    CecState.isStandbyMode(state))
                {
                    stateOk = true;
                }
                if (stateOk == false)
                { // Failure - reason string, B181*mtms
                    readyForUpdate = false;
                    argsBuf[0] = new String(PIUpdatesOwner.getStateString(state,false));
                    argsBuf[1] = new String(getMTMS());
                    // This lists the acceptable states for the message. Keep it in step with the
                    // isRunning, isPowerOff, isRecovery and isStandbyMode checks above.
                    argsBuf[2] = 
                           CecStateText.getReadyStateString() + ", " + //$NON-NLS-1$
                           CecStateText.getStandbyStateString() + ", " + //$NON-NLS-1$
                           CecStateText.getNoPowerStateString() + ", " + //$NON-NLS-1$
                           CecStateText.getRecoveryStateString();
                    LocalizableText failMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0079",argsBuf);	
                    Trace.trace("XUPDFSPF", "Bad state: Error msg = " + failMsg.toString()); //$NON-NLS-1$
                    addToRefcodeList("B181*",mtmsList,refcodeList);
                    failureReasons.append(failMsg.toString());
                }
            } 
            catch (HException e)
            {   // Failure - HException message from getState()
                readyForUpdate = false;
                Trace.trace("XUPDFSPF", "getState threw an exception", e); //$NON-NLS-1$
                readinessCheckInternalError((short) -1739,
                                            "UPD0093",
                                            e,
                                            failureReasons,
                                            mtmsList,
                                            refcodeList);
            }
        }
        
        // * * * * * * * * * * * * * * * * * * * *
        // Phase 2: Secondary FSP check (if any)
        // * * * * * * * * * * * * * * * * * * * *
        if (readyForUpdate == true)
        {
            Trace.trace("XUPDFSPF", "Checking Secondary FSP");
            // Get the redundant FSP info
            try
            {
                // A null bean is treated as an internal error with its own error id, -1740,
                // separate from the exception id, -1741.
                piRedundantFspInfo = beanProvider.getRedundantFspInfoExt();
            } catch (PIHscClientException e)
            {
                readyForUpdate = false;
                Trace.trace("XUPDFSPF", "exception in beanProvider.getRedundantFspInfoExt", e); //$NON-NLS-1$
                readinessCheckInternalError((short) -1741,
                                            "UPD0093",
                                            e,
                                            failureReasons,
                                            mtmsList,
                                            refcodeList);

            }
            if (readyForUpdate == true)
            {
                if (piRedundantFspInfo != null)
                {
                    int firmwareCapable = 
                        piRedundantFspInfo.getFirmwareCapable();

                    Trace.trace("XUPDFSPF", "getFirmwareCapable returns " + firmwareCapable);
                    // If firmware or hardware is not redundancy-capable, the secondary FSP is not
                    // checked at all and this phase passes.
                    if (firmwareCapable == 1)
                    {
                        int hardwareCapable = 
                                piRedundantFspInfo.getHardwareCapable();
                        Trace.trace("XUPDFSPF", "getHardwareCapable returns " + hardwareCapable);
                        if (hardwareCapable == 1)
                        {
                            int secFspStatus = piRedundantFspInfo.getSecFspStatus();
                            Trace.trace("XUPDFSPF", "getSecFspStatus returns " + secFspStatus);

						    // This only writes a trace line. Every secFspStatus value falls
						    // through to the checks below.
						    if (secFspStatus != 3)
						    {
							    Trace.trace("XUPDFSPF", "firmware supports V2 or later");
						    }

                            int redundancySetting = piRedundantFspInfo.getEnablementPolicy();
                            Trace.trace("XUPDFSPF", "redundancy setting = " + redundancySetting);

                            if (secFspStatus == 0)
                            {
                                Trace.trace("XUPDFSPF", "Secondary FSP not installed");
                            }

                            if (secFspStatus == 2)
                            {
                                Trace.trace("XUPDFSPF", "Secondary FSP not supported");
                            }

                            if (secFspStatus == 1)
                            {
                                Trace.trace("XUPDFSPF", "Secondary FSP is installed - check it");

                                int fspDataSize = piRedundantFspInfo.
                                                    getFspConfigData().size();

                                // A non-empty FSP config list means the bean carries the newer
                                // readiness data, so isReady() and the readiness reason are used.
                                // Otherwise only the older secondary FSP state value is inspected.
                                if (fspDataSize > 0)
                                { // V3 output - use isReady() and the readiness reason
                                    Trace.trace("XUPDFSPF", "firmware supports V3 output. Number of FSPs = " + fspDataSize);
                                    if (piRedundantFspInfo.isReady() == true)
                                    {
                                        Trace.trace("XUPDFSPF", "failover ready... secondary must be ok");
                                    }
                                    else
                                    {
                                        Trace.trace("XUPDFSPF", "failover not ready...checking reason");
                                        int reason = piRedundantFspInfo.getReadinessReason();
                                        
                                        Trace.trace("XUPDFSPF", "Failover disabled reason is: "+Integer.toHexString(reason));
                                        
                                        LocalizableText ltMsg = checkFailoverReadinessReasonCode(reason);
                                        
                                        // A null message from checkFailoverReadinessReasonCode
                                        // means this reason code does not block the update, and
                                        // readiness is left unchanged.
                                        if (ltMsg != null)
                                        {
                                            readyForUpdate = false;
                                            argsBuf[2] = ltMsg.toString();
                                        }
                                    }
                                }
                                else
                                {   // job not ready if the secondary FSP is not functional or garded
                                    int secFspState = piRedundantFspInfo.getSecFspState();
                                    Trace.trace("XUPDFSPF", "getSecFspState returns " + secFspState);
                                    // Secondary FSP states other than 0 and 5 leave the system
                                    // ready.
                                    switch (secFspState)
                                    {
                                        case 0:
                                        {
                                            Trace.trace("XUPDFSPF", "Secondary FSP not functional");
                                            readyForUpdate = false;
                                            argsBuf[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0088").toString(); //$NON-NLS-1$
                                            // If either FSP is running GA7 prior to SP3, flag this condition
                                            if ((masterPIUpdateableComponent.firmwareRedundantErrorDHCP()) || (slavePIUpdateableComponent.firmwareRedundantErrorDHCP()))                                                
                                            {
                                                Trace.trace("XUPDFSPF", "One or both FSPs running GA7 prior to SP3");
                                                possibleDHCPError = true;
                                            }
                                            break;
                                        }
                                        case 5: // Garded
                                        {
                                            Trace.trace("XUPDFSPF", "Secondary FSP garded");
                                            readyForUpdate = false;
                                            argsBuf[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0089").toString(); //$NON-NLS-1$
                                            break;
                                        }
                                    }
                                }
                            }
                        } // if hardwareCapable
                    } // if firmwareCapable
                    
                    // This is reached only when the secondary FSP checks above set readyForUpdate
                    // to false. argsBuf[2] already holds the specific reason, and slots 0 and 1
                    // are filled here for UPD0083.
                    if (readyForUpdate == false)
                    {   // Failure - secondary FSP not ready, B181*mtms
                        argsBuf[0] = new String(getNameString("PRIMARY")); // We are using a part, not System argument
                        argsBuf[1] = new String(getMTMS());
                        LocalizableText failMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0083",argsBuf);
                        Trace.trace("XUPDFSPF", "Bad secondary FSP info: Error msg = " + failMsg.toString()); //$NON-NLS-1$
                        // Suppress this message the first time a possible DHCP error is detected
                        if ((possibleDHCPError) && (redundantErrorDHCP == false)) 
                        {
                        	Trace.trace("XUPDFSPF", "Msg supressed - DHCP error detected for first time"); //$NON-NLS-1$
                        	redundantErrorDHCP = true;
                        }
                        else
                        {
                            addToRefcodeList("B181*",mtmsList,refcodeList);
                            failureReasons.append(failMsg.toString());
                        }
                    }
                }
                else
                {   // Failure - Null return from getRedundantFspInfoExt
                    readyForUpdate = false;
                    Trace.trace("XUPDFSPF", "getRedundantFspInfoExt returned a null bean"); //$NON-NLS-1$
                    readinessCheckInternalError((short) -1740,
                                                "UPD0093",
                                                "getRedundantFspInfoExt returned null", //$NON-NLS-1$
                                                failureReasons,
                                                mtmsList,
                                                refcodeList);
                }
            }
        }
        
        // * * * * * * * * * * * * * * * * * * * * * *
        // Phase 3: Partial Genesis check
        // * * * * * * * * * * * * * * * * * * * * * *
        if (readyForUpdate == true)
        {
            Trace.trace("XUPDFSPF", "Checking for half-genesis condition");
            /* Don't do this check if the power has been power'd off
             */
            if (CecState.isPowerOff(state) == false)
            {
                   try
                   {
                       if (isHalfGenesis() == true)
                       {   // Failure - Partial genesis
                           readyForUpdate = false;
                           // Only argsBuf[0] is refreshed. Slots 1 and 2 are passed to UPD0152
                           // unchanged and can be non-null only if an earlier phase wrote them,
                           // which does not happen on this path.
                           argsBuf[0] = new String(getMTMS());
                           LocalizableText failMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0152",argsBuf); 
                           Trace.trace("XUPDFSPF", "Bad state: Error msg = " + failMsg.toString()); //$NON-NLS-1$
                           failureReasons.append(failMsg.toString());
                       }
                   } catch (HException e)
                   {   // Failure - HException message from isHalfGenesis()
                       readyForUpdate = false;
                       Trace.trace("XUPDFSPF", "exception in isHalfGenesis", e); //$NON-NLS-1$
                       readinessCheckInternalError((short) -1723,
                                                       "UPD0093",
                                                       e,
                                                       failureReasons,
                                                       mtmsList,
                                                       refcodeList);
                   }
            }
            else
            {
                   Trace.trace("XUPDFSPF", "Power off state, can't be half-genesis");
            }
        }
        // * * * * * * * * * * * * * * * * * * * *
        // Phase 4: Task lock check
        // * * * * * * * * * * * * * * * * * * * *
        if (readyForUpdate == true)
        {
            Trace.trace("XUPDFSPF", "Checking the task lock");
            /* Check the task lock.
             * If it is held, report the task that holds it to the customer
             */                               
            String taskLockedByName = null;

            try
            {
                taskLockedByName = TaskLockManager.isLocked(beanProvider);
            } catch (Exception e)
            {   // Failure - Exception from isLocked
                readyForUpdate = false;
                Trace.trace("XUPDFSPF", "exception in TaskLockManager.isLocked", e); //$NON-NLS-1$
                readinessCheckInternalError((short) -1678,"UPD0093",
                                                e,
                                                failureReasons,
                                                mtmsList,
                                                refcodeList);
            }
            // When isLocked throws, taskLockedByName stays null, so only the internal-error reason
            // is reported and not a lock message as well.
            if (taskLockedByName != null)
            {
                readyForUpdate = false;
                String args[] = new String[]{taskLockedByName};
                LocalizableText ltTaskName = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0160", args);
                argsBuf[0] = new String(getNameString("PRIMARY")); // We are using a part, not System argument
                argsBuf[1] = new String(getMTMS());
                argsBuf[2] = ltTaskName.toString();
                // Unlike the other failures, a held task lock adds a reason but no refcode.
                failureReasons.append(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages","UPD0083",argsBuf).toString()); //$NON-NLS-1$
            }
        }
        Trace.trace("XUPDFSPT" , "<- isFSPReadyForUpdate returns "+readyForUpdate);
        
        return readyForUpdate;
    }
    
    /**
     * Utility method to return a localized, human-readable string corresponding to a component type
     * @param typeConstant A string that represents the component type
     */
    public String getNameString(String typeConstant)
    {
            String key = null;
        // Any type other than the four listed returns the literal "UNKNOWN" rather than a
        // localized string. A null typeConstant throws.
        if (typeConstant.equals("PRIMARY"))
        {
            key = "UPD0075"; //$NON-NLS-1$
        }
        else if (typeConstant.equals("SECONDARY"))
        {
            key = "UPD0076"; //$NON-NLS-1$
        }
        else if (typeConstant.equals("SIDE_A"))
        {
            key = "UPD0077"; //$NON-NLS-1$
        }
        else if (typeConstant.equals("SIDE_B"))
        {
            key = "UPD0078"; //$NON-NLS-1$
        }

        String retVal = "UNKNOWN";
        if (key != null)
        {
            LocalizableText lt = new LocalizableText( "com.ibm.hsc.common.bundles.UpdatesBundleMessages", key );
            retVal = lt.toString();
        }
        return retVal;
    }
    
    /**
     * Handles an internal failure during the readiness check. Generates the appropriate
     * exception, adds the exception to the minimum log severity log, and defines a failure 
     * reason string.
     */
    void readinessCheckInternalError(short errorId,
                                     String msgId,
                                     String addtlInfo,
                                     StringBuffer failureReasons,
                                     ArrayList mtmsList,
                                     ArrayList refcodeList)
    {
        // Passing a null exception makes the shared method record addtlInfo instead.
        readinessCheckInternalError(errorId, msgId, addtlInfo, null, failureReasons,
                                    mtmsList, refcodeList);
    }

    /**
     * Handles an internal failure during the readiness check. Generates the appropriate
     * exception, adds the exception to the minimum log severity log, and defines a failure 
     * reason string.
     */
    void readinessCheckInternalError(short errorId,
                                     String msgId,
                                     Exception e,
                                     StringBuffer failureReasons,
                                     ArrayList mtmsList,
                                     ArrayList refcodeList)
    {
        readinessCheckInternalError(errorId, msgId, null, e, failureReasons,
                                    mtmsList, refcodeList);
    }

    /**
     * Handles an internal failure during the readiness check. Generates the appropriate
     * exception, adds the exception to the minimum log severity log, and defines a failure 
     * reason string.
     */
    void readinessCheckInternalError(short errorId,
                                     String msgId,
                                     String addtlInfo,
                                     Exception e,
                                     StringBuffer failureReasons,
                                     ArrayList mtmsList,
                                     ArrayList refcodeList)
    {
        // This appends exactly one UPD message with the E302 refcode to failureReasons and adds
        // the refcode to the lists, with duplicate pairs skipped.
        Trace.trace("XUPDFSPT", "-> readinessCheckInternalError");
        
        // Generate an E302 error point reported against the HMC
        String mtms = null;
        try
        {
            HSCVPD vpd = new HSCVPD();
            String type = HSCVPD.getHMCModelType(vpd.getHSCModel());
            String serialNumber = vpd.getHSCSerialNumber();
            mtms = type + "*" + serialNumber;
        }
        catch (Exception ggg)
        {
            Trace.trace("XUPDFSPF","HSCVPD threw an exception",ggg);
        }
        
        
        String lowerOrderBytes = Integer.toHexString(errorId);
        // errorId is a negative short widened to int, so its hex form is eight digits with the
        // first four all "f". For example -1739 gives "fffff935", substring(4) leaves "f935", and
        // the refcode becomes "E302F935". A zero or positive errorId gives fewer than five hex
        // digits and substring(4) throws.
        String errorString = "E302"+lowerOrderBytes.substring(4).toUpperCase();
        // The refcode is paired with the HMC's own type*serial rather than the CEC's MTMS. When
        // HSCVPD fails, mtms stays null and a null MTMS is stored in the list.
        addToRefcodeList(errorString,mtms,mtmsList,refcodeList);
        
        String args[] = new String[1];
        args[0] = errorString;
        LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgId, args);
        failureReasons.append( lt.toString() );
        
        if (e != null)
        {
            // The PIUpdateException is constructed and then dropped without being thrown. Only its
            // constructor's side effect, which goes by the owner's getLogErrorsAsInfo setting,
            // takes place, and the readiness check carries on normally.
            new PIUpdateException(errorId,e,updatesOwner.getLogErrorsAsInfo());
        }
        else
        {
            new PIUpdateException(errorId,addtlInfo,updatesOwner.getLogErrorsAsInfo());            
        } 
        
        Trace.trace("XUPDFSPT", "<- readinessCheckInternalError");
    }
    
    /**
     * Adds a refcode, with this CEC's MTMS, to the lists.  If the pair has already been added, it ignores this
     * and does not add it twice.
     * @param refcode The refcode which we want added
     * @param mtmsList The list of MTMS strings
     * @param refcodeList The list of refcodes
     */
    public void addToRefcodeList(String refcode, ArrayList mtmsList,ArrayList refcodeList)
    {
        addToRefcodeList(refcode,getMTMS(),mtmsList,refcodeList);
    }
    
    /**
     * Adds a refcode and MTMS pair to the lists.  If the pair has already been added, it ignores this
     * and does not add it twice.
     * @param refcode The refcode which we want added
     * @param mtms The MTMS which we want added to the repeating MTMS ArrayList
     * @param mtmsList The list of MTMS strings
     * @param refcodeList The list of refcodes
     */
    public void addToRefcodeList(String refcode, String mtms, ArrayList mtmsList,ArrayList refcodeList)
    {
        Trace.trace("XUPDFSPT", "-> addToRefcodeList");

        String mtmsArray [] = (String[])mtmsList.toArray(new String[0]);
        String refcodeArray [] = (String[])refcodeList.toArray(new String[0]);
    
        boolean found = false;
        // Walks the two lists as parallel arrays, where index ii of mtmsList pairs with index ii
        // of refcodeList. If refcodeList is shorter than mtmsList, refcodeArray[ii] throws.
        for (int ii=0; (found == false) && ii < mtmsArray.length; ii++)
        {
            if (refcodeArray[ii].equals(refcode))
            {
                // An entry with a null MTMS matches any MTMS for the same refcode. This lets an
                // HMC-level entry whose VPD lookup failed stand in for every pair with that
                // refcode.
                if (mtmsArray[ii] == null)
                {
                    found = true;
                }
                else if ( mtmsArray[ii].equals(mtms))
                {
                    found = true;
                }
            }
            if (found)
            {
                Trace.trace("XUPDFSPF", refcode + ", " + mtms + " already in list");
            }
        }  
        
        if (found == false)
        {
            Trace.trace("XUPDFSPF", refcode + ", " + mtms + " Not in list");
            mtmsList.add(mtms);
            refcodeList.add(refcode);
        }
        
        Trace.trace("XUPDFSPT", "<- addToRefcodeList");
    }
    
    /**
     * Sets the PIUpdateableComponent that represents the master FSP for this
     * CEC
     * 
     * @param piUpdateableComponent The PIUpdateableComponent that represents the master FSP
     * contained in this CEC.
     */
    public void setMasterPIUpdateableComponent(PIUpdateableComponent piUpdateableComponent)
    {
        Trace.trace("XUPDFSPT" , "<> setMasterPIUpdateableComponent");
        masterPIUpdateableComponent = piUpdateableComponent;
    }
    
    /**
     * Returns the PIUpdateableComponent that represents the master FSP contained in this
     * CEC
     * 
     * @return The PIUpdateableComponent that represents the master FSP contained in this
     * CEC
     */
    public PIUpdateableComponent getMasterPIUpdateableComponent()
    {
        Trace.trace("XUPDFSPT" , "<> getMasterPIUpdateableComponent");
        return masterPIUpdateableComponent;
    }
    
    /**
     * Sets the PIUpdateableComponent that represents the slave FSP for this
     * CEC
     * 
     * @param piUpdateableComponent The PIUpdateableComponent that represents the slave FSP
     * contained in this CEC.
     */
    public void setSlavePIUpdateableComponent(PIUpdateableComponent piUpdateableComponent)
    {
        Trace.trace("XUPDFSPT" , "<> setSlavePIUpdateableComponent");
        slavePIUpdateableComponent = piUpdateableComponent;
    }
    
    /**
     * Returns the PIUpdateableComponent that represents the slave FSP contained in this
     * CEC
     * 
     * @return The PIUpdateableComponent that represents the slave FSP contained in this
     * CEC
     */
    public PIUpdateableComponent getSlavePIUpdateableComponent()
    {
        Trace.trace("XUPDFSPT" , "<> getSlavePIUpdateableComponent");
        return slavePIUpdateableComponent;
    }
    
    /**
     * Returns the side from which the platform will IPL at the next IPL,
     * as reported for the master FSP.
     * 
     * @return The platform IPL side
     * 
     * @throws HException if the IPL side cannot be retrieved
     */
    public int getOriginalPlatformIplSide() throws HException
    {
        Trace.trace("XUPDFSPT" , "-> getOriginalPlatformIplSide" );
        
        int ipSide = -1;
        
        try
        {
            // The IPL side is always read from the master FSP. It stays -1 only if the call
            // throws, and in that case the exception is rethrown.
            ipSide = beanProvider.getOriginalPlatformIplSide( "master");
        }
        catch (PIHscClientException e)
        {
            Trace.trace("XUPDFSPF", "Got exception from getOriginalPlatformIplSide()", e ); //$NON-NLS-1$
            throw new PIUpdateException((short) -1736,
                    e,
                    updatesOwner.getLogErrorsAsInfo());
        }
        
        Trace.trace("XUPDFSPT" , "<- getOriginalPlatformIplSide " + ipSide);
        
        return ipSide;
    }
    
    /**
     * Get the estimated ACDL time for this CEC.  
     * @return The estimated ACDL time, 5 per FRU of the side with the most FRUs,
     * or 0 in single BPC mode.
     */
    public int getEstimatedAcdlTime()
    {
        Trace.trace("XUPDFSPT", "-> getEstimatedAcdlTime()");
        int fruCountMax=0;
        
        // If we're in single bpc mode, bail out now, since we'll be skipping ACDL.
        if (singleBPCMode == true)
        {
            Trace.trace("XUPDFSPF", "Single BPC mode.  ACDL will be skipped.");
            return fruCountMax;
        }

        try
        {
            // The ACDL time is 5 per FRU on the larger side. For example, 3 FRUs on SIDE_A and 4
            // on SIDE_B give 20.
            int acdlFruCount = getAcdlStatus("SIDE_A").getFruList().size();
            if (acdlFruCount > fruCountMax)
            {
                fruCountMax = acdlFruCount;
            }
            acdlFruCount = getAcdlStatus("SIDE_B").getFruList().size();
            if (acdlFruCount > fruCountMax)
            {
                fruCountMax = acdlFruCount;
            }
        }
        catch (PIUpdateException e)
        {
            Trace.trace("XUPDFSPF", "PIUpdateException in getEstimatedAcdlTime(). ", e );
            // Use a fixed default of 2 FRUs.
            if (fruCountMax==0)
            {
                fruCountMax = 2;
            }
        }
    
        int retVal = 5*fruCountMax;
        
        Trace.trace("XUPDFSPT", "<- getEstimatedAcdlTime() returns: " + retVal);
    
        return retVal;
    }
    
    
	/**
	 * Get a reference back to the Updates Owner for this TargettedFsp object
	 * 
	 * @return A reference to the PIUpdatesOwner to which this object belongs
	 */
	public PIUpdatesOwner getOwner() 
	{
		Trace.trace("XUPDFSPT", "<> TargettedFsp.getOwner()"); //$NON-NLS-1$
		return updatesOwner;
	}
	
	/**
	 * Returns whether the Secondary FSP DHCP / redundancy error has already been
	 * detected, so that its message is suppressed only once.
	 * 
	 * @return True if the error has already been detected
	 */
	public boolean getRedundantDHCPError()
	{
		Trace.trace("XUPDFSPT", "<> getRedundantDHCPError() " + redundantErrorDHCP);
		return redundantErrorDHCP;
	}
	
	/**
	 * Sets the value indicating whether or not an error message was received indicating possible DHCP problem.
	 * @param passedValue True if the possible DHCP error has already been detected
	 */
	public void setRedundantDHCPError(boolean passedValue)
	{
		Trace.trace("XUPDFSPT", "<> setRedundantDHCPError() " + passedValue);
		redundantErrorDHCP = passedValue;
	}
    
    public int getCodeUpdateStatusValue(String side) throws PIHscClientException
    {
    	Trace.trace("XUPDFSPT", "-> TargettedFsp.getCodeUpdateStatusValue()" );
    	
    	int commandValue = 0;
    	Vector theVector = getCodeUpdateStatus(side);
    	// Element 1 of the status vector is taken as the command status byte. This assumes at
    	// least two elements with an UnsignedInt8 at that index, otherwise the call throws.
    	UnsignedInt8 value = (UnsignedInt8)theVector.elementAt(1);

        commandValue = value.intValue();

    	Trace.trace("XUPDFSPT", "<- TargettedFsp.getCodeUpdateStatusValue() returns " + commandValue);
    	return commandValue;
    }
    
    public boolean isCodeUpdateInProgress(String side) throws PIHscClientException
    {
    	Trace.trace("XUPDFSPT", "-> TargettedFsp.isCodeUpdateInProgress()" );

    	boolean retVal = false;
 		// The 1 to 4 range must stay the same as the in-progress range in checkCodeUpdateStatus.
 		int commandValue = getCodeUpdateStatusValue(side);
		
		// Any value between 1 and 4 indicates an update is in progress
		if (commandValue >=1 && commandValue <=4 )
		{
			retVal = true;
		}

    	Trace.trace("XUPDFSPT", "<- TargettedFsp.isCodeUpdateInProgress() returns " + retVal);
    	return retVal;
    }

    public boolean checkCodeUpdateStatus(String[] componentList, StringBuffer errorBuffer) throws PIHscClientException
    {
    	Trace.trace("XUPDFSPT", "-> checkCodeUpdateStatus()");
    	
    	// set the return value based on whether or not a failure condition is encountered
    	boolean flowThroughOK = true;
    	
    	// Check the command status from the getCodeUpdateStatus call for each
    	// component, reporting every component that is not in a clean state.
    	for (int ii=0; ii < componentList.length; ii++)
    	{
    		String side = componentList[ii];
    		// PRIMARY and SECONDARY are mapped to the "master" and "slave" sides. Any other entry
    		// is passed through unchanged as the side name.
    		if (componentList[ii].equals("PRIMARY"))
    		{
    			side = "master";
    		}
    		else if (componentList[ii].equals("SECONDARY"))
    		{
    			side = "slave";
    		}

            Trace.trace("XUPDFSPF", "Checking code update status for "+side); //$NON-NLS-1$
            int commandValue = getCodeUpdateStatusValue(side);

            // If the return command code is "Command Not Applicable" (0x00), 
    		// then no update is active, and all is well.  Do not report on this.
    		if (commandValue != 0)
    		{
    			// Update error flowing back out to the caller.
    			flowThroughOK = false;

				String messageKey = null;
				String[] messagePares = null;
				
				// an update is in progress
				if (commandValue >=1 && commandValue <=4)
				{
					messageKey = "UPD0126";
					messagePares = new String[2];
				}
				// some kind of problem indicated
				else
				{
					// machine-type cannot perform
					if (commandValue == 5)
					{
						messageKey = "UPD0127";
						messagePares = new String[2];
					}
					// generic capability failure
					else
					{	
						messageKey = "UPD0128";
						messagePares = new String[3];
						messagePares[2] = Integer.toString(commandValue);
					}
				}
				
				// report the problem to the trace and the error buffer
				messagePares[0] = new String(getNameString(componentList[ii]));
				messagePares[1] = new String(getMTMS());
				LocalizableText failMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageKey, messagePares);
				Trace.trace("XUPDFSPF","Bad code update status = " + failMsg.toString() );
				errorBuffer.append(failMsg.toString());
    		}
    	}
    	
    	Trace.trace("XUPDFSPT", "<- checkCodeUpdateStatus returns " + flowThroughOK);
    	return flowThroughOK;
    }
	
	public void codeUpdateFailover() throws HException {
		Trace.trace("XUPDFSPT", "-> codeUpdateFailover()");
		// The override file, if it exists and can be parsed, replaces the 20 minute default. Any
		// read failure keeps the default and is only traced.
		int maxWaitMinutes = 20;
		/* allow override of the default timeout */
		final String kFileName = "/opt/ccfw/data/FailoverTime";
		File f = new File(kFileName);
		if (f.exists()) {
			try {
				maxWaitMinutes = PIUpdatesOwner.readFileIntoInteger(f);
			}
			catch (Throwable t) {
				Trace.trace("XUPDFSPF","Using default maxWaitTime "
						+ maxWaitMinutes + " Caught Throwable" + t);
			}
		}
		PIRedundantFspInfoBean rediBean = getRedundantInfoBean();

		// Sides are captured before failover so role swapping can be verified afterwards. Role 1
		// is looked up as the primary and role 2 as the backup.
		int b4PrimarySide, b4BackupSide, afterPrimarySide;
		b4PrimarySide = getFSPSide(1, rediBean);
		b4BackupSide = getFSPSide(2, rediBean);

		boolean monitoringForFspEvents = false;

		try {
			// eventLock is held from subscribing through the wait so a role-change event that
			// arrives right after the failover request cannot notify before this thread is
			// waiting; the event handler presumably synchronizes on the same object.
			synchronized (eventLock) {
				/* Subscribe for events */
				resetAsyncEventFlags();

				failoverInProgress = true;
				waitingOnBackup = true;
				waitingOnPrimary = true;
				subscribeForEvents(4);
				monitoringForFspEvents = true;

				if (masterPLCKflag) {
					stopPLCKRefresh("master");
				}
				PIUpdateException.logInformational((short) -1693);
				try {
					beanProvider.codeUpdateFailover();
				} catch (PIHscClientException e) {
					String hscExId = e.getHscExId();
					// These client error ids mean the failover request timed out or lost contact
					// because the firmware already started switching, so they are treated as the
					// failover having begun; any other id aborts with -1692.
					if (hscExId.equals("1400")
							|| hscExId
							.equals("0255")
							|| hscExId
							.equals("0273")) {
						/*
						 * These are ok -- meaning that FW has taken off.
						 */
						Trace.trace("XUPDFSPF",
								"Timeout from codeUpdateFailover is OK.");
					} else {
						throw new PIUpdateException(
								(short) -1692, e);
					}
				}

				try {
					/*
					 * Wait for the PRIMARY_FSP and BACKUP_FSP events
					 */
					eventLock.wait(maxWaitMinutes * 60000);
				} catch (InterruptedException ex) {
					Trace
					.trace("XUPDFSPF",
					"Wait for failover interrupted.");
				}

				Trace
				.trace("XUPDFSPF",
						"After wait. failoverDone = "
						+ failoverDone);

				resetAsyncEventFlags();
			}

			/*
			 * Now check the FSP roles
			 */
			waitForReconnect(true /* waitOnPrimary */, true /* waitOnBackup */,
					"UPD0186");

			rediBean = getRedundantInfoBean();
			afterPrimarySide = getFSPSide(1, rediBean);
			// Success requires a full swap of sides: the old primary side must now be the backup
			// and the old backup side must now be the primary. If getFSPSide returns -1 for both
			// before and after, the comparison can still pass.
			if (b4PrimarySide != getFSPSide(2, rediBean) ||
					b4BackupSide != afterPrimarySide) {
				throw new PIUpdateException((short) -1690, "The FSPs did not change roles.");
			}
			/*
			 * If we get here, the FSPs have changed roles.
			 */
			Trace.trace("XUPDFSPF",
					"Roles changed - FSP failover was successful.");

			// relock the task lock before waiting for a stable state.
			getTaskLock(true);

			// wait for the FSPs to reach a stable state.
			waitForStableState(true /*cecStable*/, true /*fspsStable*/, "UPD0186");

		} catch (HException e) {
			throw e;
		}

		finally {
			// This runs on every exit, including exceptions, so the async flags never stay set.
			// The unsubscribe happens only if the subscribe step was reached.
			resetAsyncEventFlags();
			if (monitoringForFspEvents)
				unsubscribeForEvents(4);
		}
		Trace.trace("XUPDFSPT", "<- codeUpdateFailover()");
	}

	/*
	 * returns the side of the FSP with the given role, or -1 if none matches.
	 */
	private int getFSPSide(int fspRole, PIRedundantFspInfoBean rediBean)
	throws HException {
		Trace.trace("XUPDFSPT", "-> getFSPSide()");
		int found = -1;
		PIFspConfigInfoBean fspInfo = rediBean.getFspConfigData();
		int size = fspInfo.size();
		for (int ix = 0; ix < size; ix++) {
			int fspR = fspInfo.getFspRole(ix);
			int fspSide = fspInfo.getFspSide(ix);
			if (fspR == fspRole) {
				Trace.trace("XUPDFSPF", "Matched FSP Role = " + fspR
						+ " FSP side = " + fspSide);
				found = fspSide;
			}
			else {
				Trace.trace("XUPDFSPF", "Did not matched FSP Role = " + fspR
						+ " FSP side = " + fspSide);
			}
		}
		Trace.trace("XUPDFSPT", "<- getFSPSide() " + found);
		return found;

	}
	/*
	 * decides if you should use code update failover or not.
	 */
	public boolean useCodeUpdateFailover(final boolean throwIfFailoverDisabled) 
	throws HException {
		Trace.trace("XUPDFSPT", "-> useCodeUpdateFailover()");
		boolean useFailover = true;

		if (useFailover && compType <= 2) {
			Trace.trace("XUPDFSPF", "P5 system - do not use failover");
			useFailover = false;
		}
		if (useFailover && fspForBpa) {
			Trace.trace("XUPDFSPF", "BPC, do not use failover");
			useFailover = false;
		}

		if (useFailover) { /* follow the decision tree.... */

			PIRedundantFspInfoBean rediBean = getRedundantInfoBean();

			/* 1. is redundancy enabled? */
			if (rediBean.getEnablementPolicy() == 1) {
				Trace.trace("XUPDFSPF","redundancy is enabled - failover possible");
			}
			else {
				Trace.trace("XUPDFSPF","redundancy is NOT enabled - failover not possible");
				useFailover = false;
			}

			/* 2. is failover ready? */
			if (useFailover) {
				if (rediBean.isReady()) {
					Trace.trace("XUPDFSPF", "failover ready... use it");
				} else {
					Trace.trace("XUPDFSPF",
							"failover not ready...checking reason");
					int result = rediBean.getReadinessReason();

					Trace.trace("XUPDFSPF",
							"Failover disabled reason is: "
							+ Integer.toHexString(result));
					/*
					 * 3. check why failover is not ready.
					 */

					/*
					 * 3.1 check fw level mismatch.
					 */

					if (result == 3) {
						Trace.trace("XUPDFSPF",
						"code level mismatch - use failover");
					}
					/*
					 * 3.5 HE backup no path to phyp and code level mismatch
					 */
					else if (result == 21) {
						Trace.trace(
								"XUPDFSPF",
						"HE - backup has no path to phyp and code level mismatch - do not use failover");
						useFailover = false;

					}
					/*
					 * 3.2 is redundant fsp installed?
					 */
					else if (result == 2) {
						Trace.trace("XUPDFSPF",
						"Secondary FSP not present - do not use failover");
						useFailover = false;
					}
					/*
					 * 3.3 does the firmware level support redundancy?
					 */
					else if (result == 15) {
						Trace.trace("XUPDFSPF",
						"Firmware does not support redundancy - do not use failover");
						useFailover = false;
					}
					/*
					 * 4.0 something else went wrong.
					 */
					else {
						// Reasons 2, 15 and 21 always return false quietly. Any other not-ready
						// reason either throws -1687 with a localized explanation or, when
						// throwIfFailoverDisabled is false, returns false.
						if (throwIfFailoverDisabled) {
							LocalizableText reason[] = new LocalizableText[1];
							reason[0] = checkFailoverReadinessReasonCode(result);
							throw new PIUpdateException(
									(short) -1687, "Failover not allowed",
									reason, updatesOwner.getLogErrorsAsInfo());
						} else {
							Trace.trace("XUPDFSPF",
							"Failover will not work - do not use failover");
							useFailover = false;
						}
					}
				}
			}

		} /* end if (useFailover) to check the decision tree. */

		Trace.trace("XUPDFSPT", "<- useCodeUpdateFailover() " + useFailover);
		return useFailover;
	}

	public int getCompType() {
		Trace.trace("XUPDFSPT", "<>TargettedFsp.getCompType() = " + compType);
		return compType;
	}

	/**
	 * The result is true only for compType 1, when no override file exists, and when the CEC
	 * reports failover capable and enabled but a fresh attempt to enable redundancy fails with id
	 * 0293. Any other failure of that attempt throws -1755.
	 */
	public boolean isHalfGenesis() throws HException {
		Trace.trace("XUPDFSPT", "-> isHalfGenesis()");
		boolean halfGenesis = true;
		final String kFileName = "/opt/ccfw/data/DisableHalfGenesisCheck";
		File f = new File(kFileName);
		if (f.exists()) {
			Trace.trace("XUPDFSPF","Override file exists, DO NOT do half-genesis check!!");
			halfGenesis = false;
		}

		/* 0. only a P5 FSP is checked for half genesis */
		if (halfGenesis && compType != 1) {
			Trace.trace("XUPDFSPF", "Not a P5 FSP - halfGenesis=False");
			halfGenesis = false;
		}
		PICECDataBean cecData = null;
		PIHSCCECClient client = null;
		PIUpdateException error = null;
		if (halfGenesis) {
			/* 1. get the CEC DataBean */
			try {
				client = updatesOwner.createFspClient(mtms);
				if (client != null) {
					cecData = client
					.getCECDataBean(new String[] {
							"sp_failover_capable", /* 1. not failover capable, fail */
							"sp_failover_enabled" /* 2. failover enabled... */});
				} else {
					error = new PIUpdateException(
							(short) -2026, "Error getting CEC client", updatesOwner.getLogErrorsAsInfo());
				}
			}
			catch (PIHscClientException ex) {
				Trace.trace("XUPDFSPF", "getCECDataBean failed", ex);
				error = new PIUpdateException(
						(short) -2026, ex, updatesOwner.getLogErrorsAsInfo());
			}

			if (error != null) {
				throw error;
			}
		}
		/* 2. see if we have failover capable */
		if (halfGenesis && !cecData.isFspFailoverCapable()) {
			halfGenesis = false;
			Trace.trace("XUPDFSPF", "Not failover capable - halfGenesis=False");
		}

		/* 3. see if we have failover enabled... if we do, don't half genesis */
		if (halfGenesis && !cecData.isFspFailoverEnabled()) {
			halfGenesis = false;
			Trace.trace("XUPDFSPF", "Failover not enabled - halfGenesis=False");
		}

		/* 4. try again to enable failover and see what happens
		 */
		if (halfGenesis) {
			try {
				// Success of this call proves failover can be enabled, so no half-genesis
				// condition exists.
				client.setRedundantFspPolicy(
						1, 0xffff);
				//setting worked, so no half-genesis
				halfGenesis = false;
				Trace.trace("XUPDFSPF", "setRedundantFspPolicy() succeeded - halfGenesis=False");
			}
			catch (PIHscClientException ex) {
				//any error other than 0293 is a failure to enable failover
				String eid = ex.getHscExId();
				if (!eid.equals("0293")) {
					Trace.trace("XUPDFSPF", "setRedundantFspPolicy() failed: ",
							ex);
					LocalizableText reason[] = new LocalizableText[1];
					reason[0] = new LocalizableText(mtms);
					throw new PIUpdateException((short) -1755,
							"error enabling failover.", reason,
							updatesOwner.getLogErrorsAsInfo());
				}	

				//if we got here, halfGenesis stays true
				Trace.trace("XUPDFSPF", "Half Genesis condition detected!!!");
			}
		}


		Trace.trace("XUPDFSPT", "<- isHalfGenesis()=" + halfGenesis);
		return halfGenesis;
	} /* end is HalfGenesis */


	/**
	 * Returns null for the reasons treated as acceptable (2, 3, 5, 11, 15, 21). Otherwise it
	 * returns the message for a known reason, or UPD0141 with the code in hex, for example 0x1f
	 * for 31.
	 */
	private static LocalizableText checkFailoverReadinessReasonCode(
			final int code) {
		Trace.trace("XUPDFSPT", "-> checkFailoverReadinessReasonCode() " + code);
		LocalizableText msg = null;
		if (code == 2) {
			Trace.trace("XUPDFSPF", "OK - redundant FSP not installed");
		} else if (code == 3) {
			Trace.trace("XUPDFSPF", "OK - code level mismatch");
		} else if (code == 4) {
			Trace.trace("XUPDFSPF", "Configuration mismatch detected");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0132");
		} else if (code == 5) {
			Trace.trace("XUPDFSPF", "OK - redundancy disabled");
		} else if (code == 6) {
			Trace.trace("XUPDFSPF", "IPL or power off in progress.");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0133");
		} else if (code == 7) {
			Trace.trace("XUPDFSPF", "Code update in progress.");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0134");
		} else if (code == 8) {
			Trace.trace("XUPDFSPF", "System dump in progress");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0135");
		} else if (code == 9) {
			Trace.trace("XUPDFSPF", "Failover in progress");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0131");
		} else if (code == 10) {
			Trace.trace("XUPDFSPF", "Generic error on FSP");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0136");
		} else if (code == 11) {
			Trace.trace("XUPDFSPF",
			"OK - HW doesn't support redundant FSP");
		} else if (code == 12) {
			Trace.trace("XUPDFSPF",
			"Redundant FSP states do not match");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0137");
		} else if (code == 13) {
			Trace.trace("XUPDFSPF",
			"Cannot establish communication between redundant FSPs.");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0138");
		} else if (code == 14) {
			Trace.trace("XUPDFSPF", "Secondary FSP manually deconfigured");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0130");
		} else if (code == 15) {
			Trace.trace("XUPDFSPF",
			"OK - firmware doesn't support redundancy");
		} else if (code == 16) {
			Trace.trace("XUPDFSPF",
			"A concurrent maintenance operation is in progress");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0139");
		} else if (code == 17) {
			Trace.trace("XUPDFSPF",
			"Device mismatch detected");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0140");
		} else if (code == 18) {
			Trace.trace("XUPDFSPF",
			"Secondary FSP garded");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0143");
		} else if (code == 19) {
			Trace.trace("XUPDFSPF",
			"Failover temporarily disabled");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0170");
		} else if (code == 20) {
			Trace.trace("XUPDFSPF",
			"No path to PHYP");
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0171");
		} else if (code == 21) {
			Trace.trace("XUPDFSPF",
			"OK - HE backup has no path to phyp and code level mismatch");
		}
		else {
			Trace.trace("XUPDFSPF",
			"Unexpected error code");
			String[] args = { "0x" + Integer.toHexString(code) };
			msg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0141", args);
		}

		Trace.trace("XUPDFSPT", "<- checkFailoverReadinessReasonCode()");
		return msg;
	} /* end checkFailoverReadinessReasonCode() */


	/**
	 * Uses the same compType and BPA exclusions as useCodeUpdateFailover, but checks only the
	 * enablement policy and never readiness.
	 */
	public boolean isRedundancyEnabled() throws HException {
		Trace.trace("XUPDFSPT", "-> isRedundancyEnabled()");
		boolean ok = true;

		if (ok && compType <= 2) {
			Trace.trace("XUPDFSPF", "P5 system - redundancy not applicable");
			ok = false;
		}
		if (ok && fspForBpa) {
			Trace.trace("XUPDFSPF", "BPC, redundancy not applicable");
			ok = false;
		}
		if (ok) {
			PIRedundantFspInfoBean rediBean = getRedundantInfoBean();
			if (rediBean.getEnablementPolicy() == 1) {
				Trace.trace("XUPDFSPF","redundancy is enabled");
			}
			else {
				Trace.trace("XUPDFSPF","redundancy is NOT enabled");
				ok = false;
			}
		}
		Trace.trace("XUPDFSPT", "<- isRedundancyEnabled() " + ok);
		return ok;
	}

	/**
	 * Never returns null: a client exception becomes -1741 and a null bean becomes -1740.
	 */
	private PIRedundantFspInfoBean getRedundantInfoBean() throws HException {
		Trace.trace("XUPDFSPT", "-> getRedundantInfoBean()");
		PIRedundantFspInfoBean rFspInfo = null;
		try {
			rFspInfo = beanProvider.getRedundantFspInfoExt();
		} catch (PIHscClientException ex) {
			Trace.trace("XUPDFSPF","exception in beanProvider.getRedundantFspInfoExt", ex);
			throw new PIUpdateException((short) -1741,
					"exception in getRedundantFspInfoExt()",
					updatesOwner.getLogErrorsAsInfo());
		}
		if (rFspInfo == null) {
			Trace.trace("XUPDFSPF", "getRedundantFspInfoExt returned a null bean");
			throw new PIUpdateException((short) -1740,
					"getRedundantFspInfoExt() returned null",
					updatesOwner.getLogErrorsAsInfo());
		}

		Trace.trace("XUPDFSPT", "<- getRedundantInfoBean()");
		return rFspInfo;
	}

	public void getTaskLock() throws HException {
		Trace.trace("XUPDFSPT", "-> getTaskLock()");
		getTaskLock(false);
		Trace.trace("XUPDFSPT", "<- getTaskLock()");
	}

	/*
	 * @param relock - relock an existing lock instead of taking a new one.
	 */
	public void getTaskLock(boolean relock) throws HException {
		Trace.trace("XUPDFSPT", "-> getTaskLock() relock = " + relock);
		/* bpc does not lock */
		if (fspForBpa) {
			Trace.trace("XUPDFSPT", "<- getTaskLock() no lock for BPC");
			return;
		}	

		String lockedUser = null;
		try {
			if (relock) {
				lockedUser = TaskLockManager.relock(beanProvider);
			} else {
				lockedUser = TaskLockManager.lock(beanProvider);
			}
		} catch (Exception e) {
			Trace.trace("XUPDFSPF", "Caught exception ", e);
			LocalizableText[] props = { new LocalizableText(mtms) };
			throw new PIUpdateException((short) -1678, e, props);
		}

		// A non-null result names the user who holds the lock, so the lock was not acquired.
		if (lockedUser != null) {
			/*
			 * The lock is held by another user.
			 */
			LocalizableText[] prop = { new LocalizableText(lockedUser) };
			throw new PIUpdateException((short) -1677,
			"Lock is locked", prop);
		}
		Trace.trace("XUPDFSPT", "<- getTaskLock()");
	}

	/**
	 * Takes the task lock of this FSP for the given updater, unless the updater skips task locks.
	 * @return whether a lock was taken and must be released with releaseFSPLock
	 */
	public boolean getFSPLock(PIUpdater updater) throws HException {
		Trace.trace("XUPDFSPT", "<> getFSPLock() skipTaskLocks = " + updater.isSkipTaskLocks());
		if (updater.isSkipTaskLocks()) {
			return false;
		}
		getTaskLock();
		return true;
	}

	public void releaseFSPLock() throws HException {
		Trace.trace("XUPDFSPT", "<> releaseFSPLock()");
		releaseTaskLock();
	}

	public void releaseTaskLock() throws HException {
		Trace.trace("XUPDFSPT", "-> releaseTaskLock()");
		try {
			TaskLockManager.unlock(beanProvider);
		} catch (Exception e) {
			Trace.trace("XUPDFSPF", "Caught exception ", e);
			LocalizableText[] props = { new LocalizableText(mtms) };
			throw new PIUpdateException((short) -1678, e, props);

		}
		Trace.trace("XUPDFSPT", "<- releaseTaskLock()");
	}
	
	/**
	 * Returns the distinct mtms strings of CEC cages and, if requested, the owners of IO cages in
	 * this frame. Cages whose type is 255 are treated as empty.
	 */
	public List getAssociatedCECs(boolean includeIoOwners) throws HException {
		Trace.trace("XUPDFSPT", "-> getAssociatedCECs()");
		Trace.trace("XUPDFSPF", "frame mtms = " + mtms
				+ " includeIOOwners = " + includeIoOwners);
		List ret = new ArrayList();
		LocalizableText[] props = { new LocalizableText(mtms) };
		try {
			OmFrameMgr frame = null;
			frame = (OmFrameMgr) OmSysMgr.getSysMgr(mtms);
			if (frame != null) {
				Vector cages = new Vector();
				frame.getCageObjectList(cages);
				int noCages = cages.size();
				for (int ix = 0; ix < noCages; ix++) {
					Object currObj = cages.get(ix);
					RObject rObj = (RObject) currObj;
					//get the cage type
					int cageType = ((UnsignedInt8) rObj.getProperty("CageType")).intValue();			
					if (cageType == 255) {
						Trace.trace("XUPDFSPF", "Cage is empty");
						continue;
					}
					// This local mtms shadows the frame mtms field; the field is still used for
					// error properties.
					String mtms = null;
					//
					// get the string representation of the Mtms Instead
					int cageMask = cageType & 0xf0;
					if (cageMask == 16) {
						mtms = (String) rObj.getProperty("CageMtms");
						Trace.trace("XUPDFSPF","Found CEC cage, mtms = [" + mtms + "]");
					} else if (cageMask == 32) {
						if (includeIoOwners) {
							mtms = (String) rObj.getProperty("OwnerMtms");
							Trace.trace("XUPDFSPF", "Found IO cage, owner mtms = [" + mtms + "]"); 
						}
						else {
							Trace.trace("XUPDFSPF", "IO cage - excluding IO Owners");
						}
					} else {
						Trace.trace("XUPDFSPF", "Skipping cage type = " + cageType);
					}
					if (mtms != null){
						if (!ret.contains(mtms)) {
							Trace.trace("XUPDFSPF", "Adding " + mtms + " to CEC List");
							ret.add(mtms);
						}
					}
				}
			} else {
				throw new PIUpdateException((short) -1720,
				"Frame manager object was null", props, updatesOwner.getLogErrorsAsInfo());
			}
		} catch (Exception e) {
			Trace.trace("XUPDFSPF", "Caught exception ", e);
			HException pie = null;
			// Update exceptions, including the -1720 thrown for a null frame manager, are rethrown
			// unchanged. Other failures are wrapped as -1720.
			if (e instanceof HException) {
				pie = (HException)e;
			} else {
				pie = new PIUpdateException((short) -1720,
						e, props, updatesOwner.getLogErrorsAsInfo());
			}
			throw pie;
		}
		Trace.trace("XUPDFSPT", "<- getAssociatedCECs()");
		return ret;
	}

    /**
     * Builds an ACDL status bean from the frame's hashtable. Each scalar key must be present and
     * hold a Short, and each list key must hold a Vector at least as long as "LocationCode".
     */
    private PIBpaAcdlInfoBean getAcdlStatusP5(String side) throws PIUpdateException, PIHscClientException {
        Trace.trace("XUPDFSPT", "-> getAcdlStatusP5()"); //$NON-NLS-1$
        Hashtable acdl = frameProvider.getACDLStatus(side);
        PIBpaAcdlInfoBean bean = new PIBpaAcdlInfoBean();

        bean.setReturnCode(new UnsignedInt8(((Short) acdl.get("ReturnCode"))
                .shortValue()));
        bean.setBpaSide(new UnsignedInt8(
                ((Short) acdl.get("BPASide")).shortValue()));
        bean.setNoOfFruCompleted(new UnsignedInt8(((Short) acdl
                .get("NoOfFRUCompleted")).shortValue()));
        bean.setNoOfFruToLoad(new UnsignedInt8(
                ((Short) acdl.get("NoOfFRUToLoad")).shortValue()));
        bean.setSystemStatusMode(new UnsignedInt8(((Short) acdl
                .get("SystemStatusMode")).shortValue()));
        bean.setSystemStatusProgress(new UnsignedInt8(((Short) acdl
                .get("SystemStatusProgress")).shortValue()));

        // Get the Vectors of location codes, first and second levels, from
        // the returned values.
        PIFruCodeBean fruList=new PIFruCodeBean(); 
        Vector locationCodeVector = (Vector) acdl.get("LocationCode");
        Vector FRUStatusVector = (Vector) acdl.get("FruStatus");
        Vector LItemVector = (Vector) acdl.get("ActualCodeLevel1");
        Vector LItemExpectedVector = (Vector) acdl.get("ExpectedCodeLevel1");
        Vector HItemVector = (Vector) acdl.get("ActualCodeLevel2");
        Vector HItemExpectedVector = (Vector) acdl.get("ExpectedCodeLevel2");

        // "LocationCode" sets the count; entry i of every other vector is stored at index i, so
        // the vectors must stay aligned by position.
        int locationCodeVectorSize = locationCodeVector.size();
        for (int i = 0; i < locationCodeVectorSize; i++) {
            fruList.setLocCode((String) locationCodeVector.get(i), i);
            fruList.setFruStatus(
                    (UnsignedInt8) FRUStatusVector.get(i), i);
            fruList.setActualCodeLevel(
                    (UnsignedInt16) LItemVector.get(i), i);
            fruList.setExpectedCodeLevel(
                    (UnsignedInt16) LItemExpectedVector.get(i), i);
            fruList.setActualCodeLevel1(
                    (UnsignedInt16) HItemVector.get(i), i);
            fruList.setExpectedCodeLevel1(
                    (UnsignedInt16) HItemExpectedVector.get(i), i);
        }
        bean.setFruList(fruList);

        Trace.trace("XUPDFSPT", "<- getAcdlStatusP5()"); //$NON-NLS-1$
        return bean;
    }

    /*
     * Wait the max wait time for the managed system to go from some intermediate
     * state to a stable state
     */
    public void waitForStableState(
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {
        // The limit is in minutes, because each retry sleeps 60 seconds. It comes from the
        // StableStateWaitTime file and defaults to 20.
        Trace.trace("XUPDFSPT", "-> waitForStableState() no max time");
        waitForStableState(readMaxStableStateWaitTime(), masterFsp, slaveFsp, msg);
        Trace.trace("XUPDFSPT", "<- waitForStableState()");
    }

    public void checkForStableState(
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {
        // A wait time of zero gives exactly one status check and no sleep, so this either returns
        // at once or throws.
        Trace.trace("XUPDFSPT", "<> checkForStableState()");
        waitForStableState(0, masterFsp, slaveFsp, msg);
    }

    /*
     * If there is a slave firmware component, its state is checked too, so a
     * timeout can name the secondary side. If there is no slave firmware
     * component, only the master is checked.
     */
    private void waitForStableState(
            int maxWaitTime, 
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {

        Trace.trace("XUPDFSPT", "-> waitForStableState()");

        int maxRetries = maxWaitTime;
        int timesTried = 0;

        boolean stable = false;

        // "Will contain code level or BPC state used to determine whether stable"
        int masterCodeLevel = 0, slaveCodeLevel = 0;

        // "If we caught an exception, save it so it can be used as a chained
        // exception if needed"
        PIHscClientException masterPIHscClientException = null;
        PIHscClientException slavePIHscClientException = null;

        // The slave side is polled only when the caller asks for it and a slave component exists.
        // Otherwise slaveCodeLevel stays 0 and never blocks stability.
        boolean sourceTracking = false;
        if (slaveFsp) {
            sourceTracking = (slavePIUpdateableComponent != null);
        }

        while ((!stable) && (timesTried <= maxRetries)) {

            // Results are cleared on every pass, so after the loop they describe only the last
            // check. Any timeout therefore reflects the final state, not an earlier one.
            masterPIHscClientException = null;
            slavePIHscClientException = null;

            masterCodeLevel = 0;
            slaveCodeLevel = 0;

            if (masterFsp) {
                try {

                    masterCodeLevel = getCodeUpdateStatusValue("master");

                    Trace.trace("XUPDFSPF",
                            "Master status is " + masterCodeLevel);

                } catch (PIHscClientException phce) {
                    Trace.trace("XUPDFSPF",
                            "Exception from getCodeUpdateStatusValue() for master",
                            phce);
                    masterPIHscClientException = phce;
                }
            }

            /*
             * Sometimes caller will not want to know the slave (BPC or
             * secondary) state (e.g. we are doing the primary in a single BPC
             * system). That's OK
             */
            if (sourceTracking) {

                try {

                    slaveCodeLevel = getCodeUpdateStatusValue("slave");

                    Trace.trace("XUPDFSPF",
                            "Slave status is " + slaveCodeLevel);

                } catch (PIHscClientException phce) {
                    Trace.trace("XUPDFSPF",
                            "Exception from getCodeUpdateStatusValue() for slave",
                            phce);
                    slavePIHscClientException = phce;
                }
            }

            // A status of 5 means the side has not reached a stable state yet.
            if (!((masterPIHscClientException != null) 
                    || (masterCodeLevel == 5) 
                    || (slavePIHscClientException != null)
                    || (slaveCodeLevel == 5))) {
                stable = true;
            } else if (!(timesTried == maxRetries)) {
                try {
                    Thread.currentThread().sleep(60000);
                } // wait 1 minute
                catch (InterruptedException ie) {
                    Trace.trace("XUPDFSPF", "Caught InterruptedException" + ie);
                }
            }
            timesTried++;
        }

        if (!stable) {
            Trace.trace("XUPDFSPF", "Wait for FSP to reach stable state has timed out.");
            // "Construct an exception that describes the timeout."

            PIUpdateException piue = null;
            // Message inserts: [0] is the side name, [1] the machine type/model/serial, and [2]
            // the caller's message key from the updates bundle.
            LocalizableText[] lt = new LocalizableText[3];
            lt[1] = new LocalizableText(mtms);
            lt[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",msg);

            // The slave exception is built first so the master block below can replace it. When
            // both sides fail, the master side is the one reported.
            if (slavePIHscClientException != null) {
                if (fspForBpa) {
                    lt[0] = new LocalizableText(
                            getNameString("SIDE_B"));
                    piue = new PIUpdateException(
                            (short) -1729,
                            slavePIHscClientException, lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    lt[0] = new LocalizableText(
                            getNameString("SECONDARY"));
                    piue = new PIUpdateException(
                            (short) -1724,
                            slavePIHscClientException, lt, updatesOwner.getLogErrorsAsInfo());
                }
            } else if ((slaveCodeLevel == 5)) {
                if (fspForBpa) {
                    lt[0] = new LocalizableText(
                            getNameString("SIDE_B"));
                    piue = new PIUpdateException(
                            (short) -1733,
                            "The Side B BPC never reached a stable state.", lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    lt[0] = new LocalizableText(
                            getNameString("SECONDARY"));
                    piue = new PIUpdateException(
                            (short) -1728,
                            "The secondary Service Processor never reached a stable state.",
                            lt, updatesOwner.getLogErrorsAsInfo());
                }
            }

            // "Change the context to master if an exception was seen for it."
            if (masterPIHscClientException != null) {
                if (fspForBpa) {
                    lt[0] = new LocalizableText(
                            getNameString("SIDE_A"));
                    piue = new PIUpdateException(
                            (short) -1730,
                            masterPIHscClientException, lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    lt[0] = new LocalizableText(
                            getNameString("PRIMARY"));
                    piue = new PIUpdateException(
                            (short) -1725,
                            masterPIHscClientException, lt, updatesOwner.getLogErrorsAsInfo());
                }
            } else if ((masterCodeLevel == 5)) {
                if (fspForBpa) {
                    lt[0] = new LocalizableText(
                            getNameString("SIDE_A"));
                    piue = new PIUpdateException(
                            (short) -1734,
                            "The Side A BPC never reached a stable state.", lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    lt[0] = new LocalizableText(
                            getNameString("PRIMARY"));
                    piue = new PIUpdateException(
                            (short) -1735,
                            "The primary Service Processor never reached a stable state.",
                            lt, updatesOwner.getLogErrorsAsInfo());
                }
            }

            // Reaching this point means the last check failed on at least one side, so one of the
            // branches above has set piue.
            throw piue;
        }

        Trace.trace("XUPDFSPT", "<- waitForStableState()");
    }

    /*
     * Wait the max power on time for the primary (and backup if tracking) FSPs
     * to reconnect
     */
    public void waitForReconnect(
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {
        Trace.trace("XUPDFSPT", "-> waitForReconnect() no max time");
        // The limit is in minutes and defaults to 20. It is replaced by the RebootTime file when
        // that file exists and parses, and any failure while reading keeps the default.
        int maxWaitTime = 20;
        File source = new File("/opt/ccfw/data/RebootTime");
        if (source.exists()) {
            try {
                maxWaitTime = PIUpdatesOwner.readFileIntoInteger(source);
            } catch (Throwable t) {
                Trace.trace("XUPDFSPF","Using default maxWaitTime " + maxWaitTime + " Caught Throwable", t);
            }
        }
        waitForReconnect(maxWaitTime, masterFsp, slaveFsp, msg);
        Trace.trace("XUPDFSPT", "<- waitForReconnect()");
    }

    /**
     * Runs two phases that share the same retry limit. First both requested sides must show as
     * connected, then the CEC or frame state must become connected.
     */
    private void waitForReconnect(
            int maxWaitTime, 
            boolean masterFsp, 
            boolean slaveFsp, 
            String msg) throws HException {

        Trace.trace("XUPDFSPT", "-> waitForReconnect()");

        // Retries work as in waitForStableState: maxWaitTime + 1 polls with a one-minute sleep
        // between them.
        int maxRetries = maxWaitTime;
        int timesTried = 0;

        boolean isConnected = false;

        // "Assume both FSPs (or the master FSP) is reconnected if they are not
        // being tracked."
        // "If we are tracking, assume they are not connected until we learn
        // otherwise."
        boolean masterFspConnected = false;

        boolean backupFspConnected = false;

        boolean sourceTracking = false;
        if (slaveFsp) {
            sourceTracking = (slavePIUpdateableComponent != null);
        }

        String[] masterCheck = new String[1];
        String[] backupCheck = new String[1];

        // Side names depend on the owner. A BPA has sides A and B, and a CEC has primary and
        // secondary.
        if (fspForBpa) {
            masterCheck[0] = ("SIDE_A");
            backupCheck[0] = ("SIDE_B");
        } else {
            masterCheck[0] = ("PRIMARY");
            backupCheck[0] = ("SECONDARY");
        }

        while ((!isConnected) && (timesTried <= maxRetries)) {
            // Flags are reset on every pass, so a side that drops after connecting counts as
            // disconnected again.
            masterFspConnected = false;
            backupFspConnected = false;
            try {
                PISysConnStatusBean connectionStatus=null;
                
                //get the connection status
                if (fspForBpa)
                    connectionStatus = frameProvider.getConnectionStatus();
                else
                	connectionStatus = beanProvider.getConnectionStatus();

                StringBuffer failureBuffer = new StringBuffer();
                if (connectionStatus != null) {
                    if (masterFsp) {
                        masterFspConnected = isConnected(connectionStatus, masterCheck, failureBuffer);
                    }
                    if (sourceTracking) {
                        backupFspConnected = isConnected(connectionStatus, backupCheck, failureBuffer);
                    }
                } else {
                    Trace.trace("XUPDFSPF",
                      "null bean from getConnectionStatus()");
                }

            } catch (PIHscClientException phce) {
                Trace.trace("XUPDFSPF",
                  "exception from getConnectionStatus()", phce);
            }

            // A side that is not being checked counts as connected. With masterFsp false and no
            // tracking, the first pass succeeds.
            if ((!masterFsp || masterFspConnected)
                    && (!sourceTracking || backupFspConnected)) {
                isConnected = true;
            } else {
                if (!(timesTried == maxRetries)) {
                    try {
                        Thread.currentThread().sleep(60000);
                    } // wait 1 minute
                    catch (InterruptedException ie) {
                        Trace.trace("XUPDFSPF", "Caught InterruptedException"
                                + ie);
                    }
                }
                timesTried++;
            }
        }

        if (!isConnected) {
            Trace.trace("XUPDFSPF", "Wait for reconnect has timed out.");
            // "Construct an exception that describes the timeout."

            PIUpdateException piue = null;
            LocalizableText[] lt = new LocalizableText[3];
            lt[1] = new LocalizableText(mtms);
            lt[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",msg);

            if ((sourceTracking) && !(backupFspConnected)) {
                lt[0] = new LocalizableText(getNameString(backupCheck[0]));
                if (fspForBpa) {
                    Trace.trace("XUPDFSPF", "BPC-B did not reconnect.");
                    piue = new PIUpdateException(
                            (short) -1731,
                            "BPC-B never reconnected.", lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    Trace.trace("XUPDFSPF",
                            "Secondary FSP did not reconnect.");
                    piue = new PIUpdateException(
                            (short) -1748,
                            "Secondary FSP never reconnected.", lt, updatesOwner.getLogErrorsAsInfo());
                }
            }

            // Checked after the backup, so a master failure overwrites the backup's exception and
            // is the one thrown.
            if (masterFsp && !(masterFspConnected)) {
                lt[0] = new LocalizableText(getNameString(masterCheck[0]));
                if (fspForBpa) {
                    Trace.trace("XUPDFSPF", "BPC-A did not reconnect.");
                    piue = new PIUpdateException(
                            (short) -1732,
                            "BPC-A never reconnected.", lt, updatesOwner.getLogErrorsAsInfo());
                } else {
                    Trace.trace("XUPDFSPF", "Primary FSP did not reconnect.");
                    piue = new PIUpdateException(
                            (short) -1915,
                            "Primary FSP never reconnected.", lt, updatesOwner.getLogErrorsAsInfo());
                }
            }

            throw piue;
        }

		// allow some time for the cec state to come up to non-zero,
		boolean finalStateOK = false;
		int finalState = 0;

        // The state phase gets a fresh retry count, so the worst case is about twice maxWaitTime
        // minutes in total.
        timesTried = 0;

		while ((!finalStateOK) && (timesTried <= maxRetries)) {
			finalState = getState().intValue();
            // A state of 0 never counts as connected. Any other value must pass the frame or CEC
            // connected test for this owner type.
            if ((finalState == 0) || (fspForBpa && !FrameStateText.isConnected(finalState)) || (!fspForBpa && !CecState.isConnected(finalState))) {
				// "Sleep for a minute and try again."
				if (!(timesTried == maxRetries)) {
					try {
                        Thread.currentThread().sleep(60000);
                    } // wait 1 minute 
					catch (InterruptedException ie) {
						Trace.trace("XUPDFSPF", "Caught InterruptedException"
								+ ie);
					}
				}
				timesTried++;
			} else {
				finalStateOK = true;
			}
		}
        if (!finalStateOK) {
			PIUpdateException piue = null;
			LocalizableText[] lt=new LocalizableText[3];
			lt[1]=new LocalizableText(mtms);
			lt[2]=new LocalizableText(msg);
			// "Depending on this FSP is for a BPC or not, change the message text."
			if (fspForBpa) {
				// The last state seen is reported as text, using the frame state table for a BPA
				// and the CEC table otherwise.
				lt[0]=new LocalizableText(PIUpdatesOwner.getStateString(
                        finalState,true));
				piue = new PIUpdateException(
						(short) -1718,
						"Frame state never returned to connected.", lt, updatesOwner.getLogErrorsAsInfo());
			} else {
				lt[0]=new LocalizableText(PIUpdatesOwner.getStateString(
						finalState,false));
				piue = new PIUpdateException(
						(short) -1719,
						"CEC state never returned to connected.", lt, updatesOwner.getLogErrorsAsInfo());
			}
			throw piue;
		}

		Trace.trace("XUPDFSPT","<- waitForReconnect()");
	}

	/*
	 * After a power cycle, wait for the primary and backup FSPs to reconnect,
	 * then wait for them to reach a stable state.
	 */
    public void powerCycleReconnect() throws HException {
        Trace.trace("XUPDFSPT", "-> powerCycleReconnect()"); 

        // "Reconnect first."
        waitForReconnect(true, true, "UPD0187");

        // If the primary reconnected, take the task lock again.
        if ((!fspForBpa) && (primaryReconnected)) {
            getTaskLock(true);
        }
        // "Now wait for the state to settle."
        waitForStableState(true, true,
                "UPD0187");
        Trace.trace("XUPDFSPT", "<- powerCycleReconnect()"); 
    }

    public boolean isDisruptivePowerCandidate() {
        Trace.trace("XUPDFSPT", "<> isDisruptivePowerCandidate() "+disruptivePowerCandidate);
        return disruptivePowerCandidate;
    }

    /**
     * Returns false whenever a status query fails, because exceptions are caught and logged.
     */
    public boolean isACDLComplete() {
        Trace.trace("XUPDFSPT", "-> isACDLComplete()");
        boolean iscomplete = false;

        // "Single BPC update is a special case."
        if (singleBPCMode) {
            Trace.trace("XUPDFSPF",
                    "Single BPC mode.  Indicate ACDL complete.");
            iscomplete = true;

        } else {

            try {
                // "Check the status on side A."
                int status = getAcdlStatus("SIDE_A").getSystemStatusProgress()
                        .intValue();
                Trace.trace("XUPDFSPF", "StatusProgress on A = " + status);
                // Progress 0 on side A covers both sides. Progress 1 means only A is done, so B
                // must be asked. Any other value leaves the result false.
                if (status == 0) {
                    Trace.trace("XUPDFSPF",
                            "BPC-A says ACDL is complete on both sides");
                    iscomplete = true;

                } else if (status == 1) {
                    // "If the status of side A is 1, then side B is not
                    // known to be complete."
                    Trace.trace("XUPDFSPF",
                            "ACDL done on A only, checking B");
                    int statusBPCB = getAcdlStatus("SIDE_B")
                            .getSystemStatusProgress().intValue();

                    Trace.trace("XUPDFSPF", "StatusProgress on B = "
                            + statusBPCB);

                    // Side B counts as done at progress 0 or 1. Any other value leaves the result
                    // false.
                    if ((statusBPCB == 0) || (statusBPCB == 1)) {
                        Trace.trace("XUPDFSPF", "ACDL is complete");
                        iscomplete = true;
                    }
                }

            } catch (Exception e) {
                Trace.trace("XUPDFSPF", "Caught exception ", e);
            }

        }

        Trace.trace("XUPDFSPT","<- isACDLComplete() "+iscomplete);
		return iscomplete;
	}

    /**
     * Clears every callback flag under eventLock. Callers already holding the lock re-enter it,
     * because Java monitors are reentrant.
     */
    private void resetAsyncEventFlags() {
        Trace.trace("XUPDFSPT", "<> resetAsyncEventFlags()");
        synchronized (eventLock) {
            rebootDone = false;
            failoverDone = false;
            failoverInProgress = false;
            waitingOnPrimary = false;
            waitingOnBackup = false;
            primaryDisconnected = false;
            primaryReconnected = false;
            backupDisconnected = false;
            backupReconnected = false;
        }
    }

	/**
	 * The flags are reset and waitingOnPrimary is set before subscribing, and all of it happens
	 * under the lock. This keeps an early event from finding stale flags left by an earlier cycle.
	 */
	public void powerCycleSubscribe() {
        Trace.trace("XUPDFSPT", "-> powerCycleSubscribe()");
        synchronized (eventLock) {
            resetAsyncEventFlags();
            waitingOnPrimary = true;
            subscribeForEvents(4);
        }
        Trace.trace("XUPDFSPT", "<- powerCycleSubscribe()");
    }

    public void powerCycleUnsubscribe() {
        Trace.trace("XUPDFSPT", "-> powerCycleUnsubscribe()");
        synchronized (eventLock) {
            // The flags are cleared under the lock before unsubscribing, so no waiting state
            // remains afterwards.
            resetAsyncEventFlags();
            unsubscribeForEvents(4);
        }
        Trace.trace("XUPDFSPT", "<- powerCycleUnsubscribe()");
    }

	/*
	 * Given an exception, determine whether or not we should retry the
	 * operation. 
     * We should retry only for the 3351 hsc exception and only for a component
     * type of 2 or lower. Also, we wait only if we have not exceeded the value
     * of the /opt/ccfw/data/StableStateWaitTime time; otherwise a stable state
     * exception is thrown.
	 */

	public boolean waitForSquadronsStableState(String msg, PIHscClientException phce) throws HException {
		Trace.trace("XUPDFSPT","-> waitForSquadronsStableState()");
		boolean retrying=true;
		
		// "No retry on squadrons unless there is a single BPC or its the primary FSP."
		if (retrying) {
			// Only component types 2 and below are retried.
			if (compType > 2) {
				Trace.trace("XUPDFSPF","Not a Squadrons component");
				retrying=false;
			}
		}			
		
		// "No retry if this is really an exception that we should just throw out."
		if (retrying) {
			// Only HSC exception id "3351" is retried. Every other id returns false.
			if (!phce.getHscExId().equals("3351")) {
				Trace.trace("XUPDFSPF","Error is not incorrect FSP/BPC state.");
				retrying=false;
			}
		}
		
		int maxRetries = 0;
		String maxRetriesKey = "";
		if (retrying) {
			// The wait budget comes from StableStateWaitTime only after a recent reboot. Otherwise
			// it is 0, and the check below throws at once.
			if (recentReboot) {
				maxRetries = readMaxStableStateWaitTime();
				maxRetriesKey = "UPD0185";
			} else {
				// The component has not been rebooted, so no waiting is done.
				Trace.trace("XUPDFSPF","Component has not been rebooted");
				maxRetries = 0;
				maxRetriesKey = "UPD0188";
			}
			// squadronsWaitTime grows with every retry and is never reset in this class. The
			// budget therefore covers all calls on this object, not just one. For example, with a
			// limit of 20, the 21st call throws.
			if (squadronsWaitTime >= maxRetries) {
                Trace.trace("XUPDFSPF", "Retry time exceeded.....");
				PIUpdateException piue = null;
				LocalizableText[] lt=new LocalizableText[3];
				lt[1]=new LocalizableText(mtms);
				lt[2]=new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                  maxRetriesKey);
				// msg picks the side named in the exception: "SIDE_B", "SIDE_A", "slave", and
				// anything else means the primary.
				if (msg.equals("SIDE_B")) {
					lt[0] = new LocalizableText(
							getNameString("SIDE_B"));
					piue = new PIUpdateException(
                      (short) -1733,
						"The Side B BPC never reached a stable state.", lt,
                        updatesOwner.getLogErrorsAsInfo());
				} else {
					if (msg.equals("SIDE_A")) {
						lt[0] = new LocalizableText(
								getNameString("SIDE_A"));
						piue = new PIUpdateException(
                          (short) -1734,
								"The Side A BPC never reached a stable state.",
                                lt, updatesOwner.getLogErrorsAsInfo());
					} else {
						if (msg.equals("slave")) {
							lt[0] = new LocalizableText(
									getNameString("SECONDARY"));
							piue = new PIUpdateException(
                              (short) -1728,
                              "The secondary Service Processor never reached a stable state.",
                              lt, updatesOwner.getLogErrorsAsInfo());
						} else {
							lt[0] = new LocalizableText(
									getNameString("PRIMARY"));
							piue = new PIUpdateException(
                              (short) -1735,
								"The primary Service Processor never reached a stable state.",
                                lt, updatesOwner.getLogErrorsAsInfo());
						}
					}
				}
				throw piue;
			}
		}	
			
		if (retrying) {
			Trace.trace("XUPDFSPF","Meets all criteria.  Sleeping for 60 seconds before retry.");
			try {
				Thread.currentThread().sleep(60000);
			} // wait 1 minute 
			catch (InterruptedException ie) {
				Trace.trace("XUPDFSPF","Caught InterruptedException"+ie);
			}
            // Counted after the sleep, even an interrupted one, so each retry uses one unit of the
            // budget.
            squadronsWaitTime++;
            Trace.trace("XUPDFSPF", "Iteration " + squadronsWaitTime + " of "+ maxRetries
                            + ". Sleep ended, operation will be retried.");
		}

		Trace.trace("XUPDFSPT","<- waitForSquadronsStableState() "+retrying);
		return retrying;
	}
	
	/**
	 * Returns the stable-state wait limit in minutes, since callers sleep 60 seconds per unit. The
	 * default is 20 and is kept if the file is missing or cannot be read.
	 */
	public int readMaxStableStateWaitTime() {
		Trace.trace("XUPDFSPT","-> readMaxStableStateWaitTime()");
		int maxWaitTime = 20;
		File source=new File("/opt/ccfw/data/StableStateWaitTime");
		if (source.exists()) {
			try {
				maxWaitTime=PIUpdatesOwner.readFileIntoInteger(source);
			} catch (Throwable t) {
                Trace.trace("XUPDFSPF","Using default maxWaitTime " + maxWaitTime + " Caught Throwable", t);
            }
		} 
		
		Trace.trace("XUPDFSPT","<- readMaxStableStateWaitTime() "+maxWaitTime);
		return maxWaitTime;
    }
}
