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
	private Integer acdlLock = new Integer(0);
	private int acdlMinutes;
	private Integer acdlPhase;
	private int acdlReturnCode;
	private String acdlSide;
	private int acdlSideFromAsynch;
	private boolean backupDisconnected;
	private PIHSCCECClient beanProvider = null;
	private PIHSCSysClient spProvider;
	private PIUpdater currentUpdater;
	private boolean doesFrameFSPHaveSlave;
	private boolean executingWaitLoop;
	private CvFrame frame;
	private PIHSCFrameClient frameProvider;
	private boolean fspForBpa;
	private boolean gotAcdlAsynch;
	private int lastAcdlSide;
	private String mtms;
	private boolean primaryDisconnected;
	private boolean rebootDone;
	private boolean runningAcdl;
	protected Integer slaveUpdateLock = new Integer(0);
	private boolean waitingOnPrimary;
	private boolean waitingOnBackup;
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
	private Integer refreshPLCKLock = new Integer(0);
	private boolean masterPLCKflag = false;
	private boolean slavePLCKflag = false;
	private PIUpdateableComponent masterPIUpdateableComponent;
	private PIUpdateableComponent slavePIUpdateableComponent;
	private int globalMaxFrus = 0;
	private PIUpdatesOwner updatesOwner;
	private boolean redundantErrorDHCP = false;
	private Integer eventLock = new Integer(0);
	private boolean failoverInProgress = false;
	private boolean failoverDone = false;
	private boolean primaryReconnected;
	private boolean backupReconnected;
	private int compType = 0;
	private boolean singleBPCMode = false;
	private boolean sideAStartedFromAsync = false;
	private boolean sideADoneFromAsync = false;
	private boolean sideBStartedFromAsync = false;
	private boolean sideBDoneFromAsync = false;
	private boolean HMCInitiatedACDL = false;
	private boolean disruptivePowerCandidate = false;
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
    public void commitCodeUpdate(String side, short updateType) throws HException {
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
			case 0: {
				progressN = "ACDL_COMPLETED_BOTH";
				break;
			}
			case 1: {
				progressN = "ACDL_COMPLETED_SIDE";
				break;
			}
			case 2: {
				progressN = "ACDL_IN_PROGRESS";
				break;
			}
			case 3: {
				progressN = "ACDL_FAILED";
				break;
			}
			case 4: {
				progressN = "ACDL_BPC_MISMATCH";
				break;
			}
			case 5: {
				progressN = "ACDL_CANNOT_RUN";
				break;
			}
			case 6: {
				progressN = "ACDL_PENDING";
				break;
			}
			case 7: {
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
}
