/*
 * Turns partition return codes from i5/OS, RPA/RMC and VIOS client reports into formatted error
 * and warning text, and reports each finding to a summary panel. parseOS400Rc, parseRpaRC,
 * parseViosRc and processIntermediateStateLpars each append to per-source text fields and to lists
 * of partitions that must be shut down or are in an intermediate state, calling
 * summaryPanel.update and countError or countWarning as they go. getPartitionErrorsText and
 * getPartitionWarningsText then join those pieces into sectioned text, so they give full results
 * only after the parse methods have run. Message wording comes from the PIIoCMMessage string table
 * through RVUtility, with placeholders filled from a shared substitution map. isLinuxRunning
 * queries partition info once, caches the answer and fills a partition-ID-to-OS-type cache that
 * parseRpaRC reads to label partitions.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVIOClientLparList;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The separators, headers, convertPartitionID and selectedSystem used below are not declared in
 * this class and are inherited through FFYDataPanel.
 */
public class FFYPartitionStatusDataPanel extends FFYDataPanel {
	/**
	 * Rebuilt by getPartitionErrorsText from the lists and per-source texts below;
	 * partitionWarningText is rebuilt the same way by getPartitionWarningsText.
	 */
	private String                partitionErrorText = "";
	private String          partitionWarningText = "";
	/**
	 * Per-source message texts: an empty string means nothing has been recorded, and each later
	 * entry is appended after SEPARATOR and a newline.
	 */
	private String               os400ErrorText = "";
	private String             os400WarningText = "";
	private String                 rpaErrorText = "";
	private String               rpaWarningText = "";
	/**
	 * Holds the VIOS client warnings built by parseViosRc, joined the same way.
	 */
	private String                      vioText = "";

	/**
	 * Partition ID strings; duplicates are not filtered, so a partition reported twice is listed
	 * twice.
	 */
	private Vector<Object> intermediateStatePartitions = new Vector<Object>();
	private Vector<Object>        partitionsToShutDown = new Vector<Object>();

	/**
	 * Placeholder values for string-table lookups, shared across calls: parseOS400Rc clears it,
	 * but parseRpaRC only overwrites keys, so keys set by an earlier call stay in the map.
	 */
	private Map<String ,String> subs = new HashMap<String, String>(); 
	private FFYSummaryStatusDataPanel summaryPanel;
	/**
	 * Once true, isLinuxRunning returns linuxRunning without querying partition info again.
	 */
	private boolean linuxStatusKnown = false;
	private boolean linuxRunning = false;
	/**
	 * Maps an lparID string to its osType; filled only by isLinuxRunning and read by parseRpaRC,
	 * so RPA partitions are labelled by OS only after that query has run.
	 */
	private Map partitionIDToTypeCache = new HashMap();

	/**
	 * Setting the value also marks it as known, which stops isLinuxRunning from issuing its query.
	 */
	protected void setLinuxRunning(boolean lr) {
		linuxStatusKnown=true;
		linuxRunning=lr;
	}

	public FFYPartitionStatusDataPanel(FFYSummaryStatusDataPanel summaryPanel) {
		this.summaryPanel = summaryPanel;
	}

	/**
	 * Converts the numeric ID with convertPartitionID before storing, so both overloads store ID
	 * strings.
	 */
	private void addShutdownPartition(int partitionIDNum) {
		String partitionID = convertPartitionID(partitionIDNum);	
		partitionsToShutDown.add(partitionID);
	}

	public void addShutdownPartition(String partitionID) {
		partitionsToShutDown.add(partitionID);
	}

	public void addIntermediateStatePartition(String partitionID) {
		intermediateStatePartitions.add(partitionID);
	}

	/**
	 * Builds the error text in a fixed order: partitions to shut down, intermediate-state
	 * partitions, i5/OS errors, then RPA errors, each section starting with its separator and a
	 * blank line.
	 */
	public String getPartitionErrorsText() {
		if (!partitionsToShutDown.isEmpty()) {
			partitionErrorText = SHUTDOWN_SEPARATOR + "\n" + "\n";
			String shutdownMsg = RVUtility.getStrTableString("shutdown.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null);
			partitionErrorText += shutdownMsg;
			Iterator<Object> iter = partitionsToShutDown.iterator();
			// The first ID is appended without a comma and the rest with ", ", so IDs A and B give
			// "A, B"; calling next() first works because the list was checked as non-empty.
			partitionErrorText += iter.next().toString();

			while (iter.hasNext()) {
				partitionErrorText += ", " + iter.next().toString();
			}
			partitionErrorText += "\n";
		}

		if (!intermediateStatePartitions.isEmpty()) {
			partitionErrorText += INTERMEDIATE_SEPARATOR + "\n" + "\n";
			String intermediateMsg = RVUtility.getStrTableString("intermediate.msg","com.ibm.hsc.ccfw.service.io.PIIoCMMessage",null);
			partitionErrorText += intermediateMsg;
			Iterator<Object> iter = intermediateStatePartitions.iterator();
			partitionErrorText += iter.next().toString();

			while (iter.hasNext()) {
				partitionErrorText += ", " + iter.next().toString();
			}
			partitionErrorText += "\n";
		}

		// A newline goes between sections only when text already exists, so the first section
		// never starts with a blank line.
		if (!os400ErrorText.equals("")) {
			if (!partitionErrorText.equals("")){
				partitionErrorText += "\n";
			}
			partitionErrorText += OS400_ERROR_SEPARATOR + "\n" + "\n" + os400ErrorText;
		}
		if (!rpaErrorText.equals("")) {
			if (!partitionErrorText.equals("")){
				partitionErrorText += "\n";
			}
			partitionErrorText += RPA_ERROR_SEPARATOR + "\n" + "\n" + rpaErrorText;
		}
		return partitionErrorText;	      
	}

	/**
	 * Joins i5/OS warnings, RPA warnings and VIOS warnings in that order, adding a newline between
	 * sections only when earlier text exists.
	 */
	public String getPartitionWarningsText() {
		if (!os400WarningText.equals("")) {
			partitionWarningText = OS400_WARNING_SEPARATOR + "\n" + "\n" + os400WarningText;
		}
		if (!rpaWarningText.equals("")) {
			if (!partitionWarningText.equals("")){
				partitionWarningText += "\n";
			}
			partitionWarningText += RPA_WARNING_SEPARATOR + "\n" + "\n" + rpaWarningText;
		}
		if (!vioText.equals("")) {
			if (!partitionWarningText.equals("")){
				partitionWarningText += "\n";
			}
			partitionWarningText += VIO_WARNING_SEPARATOR + "\n" + "\n" + vioText;
		}
		return partitionWarningText;
	}

	/**
	 * The first message is stored as is; later ones follow SEPARATOR and a newline, so two
	 * messages M1 and M2 give M1, SEPARATOR, newline, M2.
	 */
	private void addOs400ErrorString(String msgIdentifier) {
		if (os400ErrorText.equals("")) {
			os400ErrorText = msgIdentifier;
		} else {
			os400ErrorText += SEPARATOR + "\n" + msgIdentifier;
		}
	}

	private void addRpaErrorString(String msgIdentifier) {
		if (rpaErrorText.equals("")) {
			rpaErrorText = msgIdentifier;
		} else {
			rpaErrorText += SEPARATOR + "\n" + msgIdentifier;
		}
	}

	private void addOs400WarningString(String msgIdentifier) {
		if (os400WarningText.equals("")) {
			os400WarningText = msgIdentifier;
		} else {
			os400WarningText += SEPARATOR + "\n" + msgIdentifier;
		}
	}

	private void addRpaWarningString(String msgIdentifier) {
		if (rpaWarningText.equals("")) {
			rpaWarningText = msgIdentifier;
		} else {
			rpaWarningText += SEPARATOR + "\n" +  msgIdentifier;
		}
	}

	/**
	 * Reports one i5/OS partition: flags it for shutdown if it cannot be evacuated, then turns
	 * each non-zero return code into a full message filed as an error or a warning by its
	 * string-table severity.
	 */
	public void parseOS400Rc(PIIOOS400RetCodes os400) {
		int partitionIDNum      = os400.getPartitionID();
		String partitionID = convertPartitionID(partitionIDNum);
		
		boolean nodeEvacuationCapable = os400.isNodeEvacuationCapable();
		// A partition that is not evacuation capable is both listed for shutdown and counted as
		// one error, apart from any return-code messages below.
		if (!nodeEvacuationCapable) {
			addShutdownPartition(partitionID);
			summaryPanel.countError();
			String partitionNotEvacCapable = "Partition Not Evacuation Capable";
			summaryPanel.update(partitionNotEvacCapable);
		}

		// Cleared so values from an earlier call, such as a returncode, cannot leak into this
		// partition's messages.
		subs.clear();
		subs.put("partitiontype", "i5/OS");
		subs.put("partitionid", partitionID);
		
		// If there are return codes with errors or warnings, record the message identifiers in their own lists
		String rcPrefix = "os400.rc.";        
		List retCodesVec = os400.getReturnCodesVec();
		int numReturnCodes = retCodesVec.size();
		Trace.trace("XRVPREPF", "parseOS400Rc returnCodesVec: " + retCodesVec.toString());
		Trace.trace("XRVPREPF", "parseOS400Rc numRcs: " + numReturnCodes);
		for(int j=0; j<numReturnCodes; j++) {
			byte[] retData = null;
			String part2 = null;
			String part3 = null;
			String part4 = null;
			String part5 = null;			
			String partitionIDStr = "";

			// Elements of the return-code list are unboxed as Integer; each index j also selects
			// the matching response data entry below.
			int rc = (Integer) retCodesVec.get(j);
			Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.parseOS400Rc: rc "+rc+" from partition "+partitionIDNum);
			List responseDataByteArray = os400.getResponseDataVec();
			Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.parseOS400Rc responseDataVec: "+responseDataByteArray.toString());
			
			// Codes at or above 0xFF00 use cim.rc. keys and all others use os400.rc. keys, so
			// 0xFF01 looks up cim.rc.<hex>.msg and 0x0102 looks up os400.rc.<hex>.msg.
			if (rc >= 0xFF00) {
				rcPrefix = "cim.rc.";
			}
			else {
				rcPrefix = "os400.rc.";
			}
				
			if (rc != 0) {    // if not success
				String hexStr = PIIoConcurrentMaintenance.toHexStr_4(rc);
				subs.put("returncode", "0x"+hexStr);      // the Return Code hex value
				// Integer division drops the low byte: 0x1234 / 0x100 is 0x12, times 0x100 gives
				// 0x1200, so the code-type text comes from the key rc.1200.
				int rc2 = (rc / 0x100) * 0x100;    // strip off the least significant byte
				subs.put("returncodetype", RVUtility.getStrTableString("rc."+PIIoConcurrentMaintenance.toHexStr_4(rc2), "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null));
				part2 = RVUtility.getStrTableString("partition.id.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				part3 = RVUtility.getStrTableString("partition.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				part4 = RVUtility.getStrTableString("returncode.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				part5 = RVUtility.getStrTableString("returncode.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				part5 += "\n";

				// The lines are chained as partition ID, partition type, return code, then
				// return-code type, each on its own line.
				part2 = partitionIDStr + part2;
				part3 = part2 + "\n" +part3;
				part4 = part3 + "\n" +part4;
				part5 = part4 + "\n" +part5;
				
				String msgIdentifier = MESSAGE_HEADER+"\n";
				msgIdentifier += RVUtility.getStrTableString(rcPrefix+hexStr+".msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				msgIdentifier += "\n";
				part5 = part5 + msgIdentifier;      // returnCodeMsg
				
				String  additionalDataID = rcPrefix+hexStr+".additionaldata.msg";
				String  additionalDataMsg = RVUtility.getStrTableString(additionalDataID, "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs, true);
				// The code treats a lookup result equal to its key as a missing entry, so
				// additional data is added only when the string table has a template for this
				// code.
				if (!additionalDataMsg.equals(additionalDataID)) {
					// Identifier and additional data exist
					retData = (byte[]) responseDataByteArray.get(j);   // elements are byte[]
				   	String additionalData = PIIoConcurrentMaintenance.resolveAdditionalData(additionalDataMsg, retData, null);
					part5 += ADDITIONAL_DATA_HEADER+"\n"+additionalData+"\n";
				}

				String  recoveryID = rcPrefix+hexStr+".recovery.msg";
				String  recoveryMsg = RVUtility.getStrTableString(recoveryID, "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				if (!recoveryMsg.equals(recoveryID)) {
					// Recovery exists
					part5 += RECOVERY_HEADER + "\n" + recoveryMsg + "\n";
				}

				String mnemonic = RVUtility.getStrTableString(rcPrefix+hexStr+".mnemonic","com.ibm.hsc.ccfw.service.io.PIIoCMMessage",subs);
				summaryPanel.update(mnemonic+" (0x"+hexStr+")");
				// Only a severity of exactly "ERROR" counts as an error; any other value,
				// including a missing entry, is counted and filed as a warning.
				if (RVUtility.getStrTableString(rcPrefix+hexStr+".severity","com.ibm.hsc.ccfw.service.io.PIIoCMMessage",subs).equals("ERROR")) {
					summaryPanel.countError();
					addOs400ErrorString(part5);
				} else {
					summaryPanel.countWarning();
					addOs400WarningString(part5);
				}
			}
		}      
	}
	
	/**
	 * RPA return codes 0, 3 and 4 produce no message on their own.
	 */
	private int [] getRPAReturnCodesToIgnore () {
		int [] returnCodesToIgnore = {
				0,   // success
				3,
				4
				};
	
		return returnCodesToIgnore;
	}
	
	/**
	 * For RMC only 0 produces no message.
	 */
	private int [] getRMCReturnCodesToIgnore () {
		int [] returnCodesToIgnore = {
				0    // success
				};
		
		return returnCodesToIgnore;

	}
	
	/**
	 * Linear scan that stops at the first match; an empty array makes every code non-ignorable.
	 */
	private boolean isIgnorable(int rc, int[] ignoreableCodes) {
		boolean ignoreable = false;
		
		for (int i=0;ignoreable==false && i < ignoreableCodes.length; i++) {
			if (rc == ignoreableCodes[i])
				ignoreable = true;
		}
		
		if (ignoreable == false) {
			Trace.trace("XRVPREPT","FFYPartitionStatusDataPanel.isIgnorable: rc = "+rc+", ignoreable = false");
			return false;
		}
		else {
			Trace.trace("XRVPREPT","FFYPartitionStatusDataPanel.isIgnorable: rc = "+rc+", ignoreable = true");
			return true;
		}			
	} 
	
	/**
	 * Reports one RPA partition from its RPA and RMC return codes: rc 6 becomes a warning, any
	 * other non-ignorable RPA code an error, and otherwise a non-ignorable RMC code an error.
	 */
	public void parseRpaRC(PIIORpaRetCodes rpa) {
		String partitionIDStr = "";
		
		int[] rpaReturnCodesToIgnore = getRPAReturnCodesToIgnore();
		int[] rmcReturnCodesToIgnore = getRMCReturnCodesToIgnore();
		
		String partitionIDNum = rpa.getLparName();  // not numeric for RPA, might be for RMC

		String partQualifier = null;
		String partitionID = "";
		// Asterisks and hyphens become underscores before splitting, so "5*TYPE-MODEL*SERIAL"
		// gives tokens 5, TYPE, MODEL and SERIAL.
		String[] mtmPartQualifierToken = partitionIDNum.trim().replace('*', '_').replace('-', '_').split("_"); // split string into tokens using "_" as the delimiter
		if (mtmPartQualifierToken.length > 2) {
			partQualifier = mtmPartQualifierToken[0];
			// Integer.valueOf throws NumberFormatException when the first of three or more tokens
			// is not numeric, and the name is then used as given.
			try {
				// With three or more tokens the first is taken as the partition number, so token
				// "5" is converted by convertPartitionID and also kept as partQualifier for the
				// type lookup.
				partitionID       = convertPartitionID(Integer.valueOf(mtmPartQualifierToken[0]));
			} catch (NumberFormatException e) {
				partitionID = partitionIDNum;
			}
			Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.parseRpaRC successful lparName split/convert: " + partitionID);
		} else {
			// With fewer than three tokens partQualifier stays null, so the partition type later
			// falls back to "RPA".
			partitionID = partitionIDNum;
			Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.parseRpaRC couldn't split the LparName: " + partitionIDNum);
		}
 		
		Integer errorCategoryObj = rpa.getRetCodeErrorType();  
		Integer rmcRCObj = rpa.getRmcRetCode();
		Integer rpaRCObj = rpa.getRpaRetCode();
		String  userException    = rpa.getUserException();
		// A null code becomes 0, which both ignore lists contain, so a missing code never triggers
		// a message by itself.
		int rmcRC = (rmcRCObj == null)?0:rmcRCObj.intValue();
		int rpaRC = (rpaRCObj == null)?0:rpaRCObj.intValue();
		int errorCategory = (errorCategoryObj == null)?0:errorCategoryObj.intValue();

		Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.parseRpaRC: rc "+rpaRC+" from partition "+partitionID);
		
		boolean ignoreableRPARc = isIgnorable(rpaRC, rpaReturnCodesToIgnore);
		boolean ignoreableRMCRc = isIgnorable(rmcRC, rmcReturnCodesToIgnore);
		
		// For example rpaRC 3 with rmcRC 0 records nothing, while rpaRC 3 with rmcRC 5 reaches the
		// RMC branch below.
		if (!ignoreableRPARc || !ignoreableRMCRc){    // if either RC is not ignorable
			// Code 6 is reported as a warning, with its type text from the rc.0200 key, rather
			// than as an error.
			if (rpaRC == 6) {
				subs.put("partitionid", partitionID);
				
				String part1 = MESSAGE_HEADER+"\n"+userException+"\n";
				String part2 = RVUtility.getStrTableString("partition.id.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				String part3;
								
				String partitionType = null;
				if (partQualifier != null) {
					// The cache is keyed by lparID as returned by isLinuxRunning, so the first
					// name token must match that form for a hit.
					partitionType = (String)partitionIDToTypeCache.get(partQualifier);
				}
				if (partitionType == null) {
					partitionType = "RPA";  // lookup failed
				}
										
				subs.put("partitiontype", partitionType);
				part3 = RVUtility.getStrTableString("partition.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
				
				// Unlike the i5/OS path, no returncode placeholder is set here, so the message
				// shows only the code type and the user exception text.
				subs.put("returncodetype", RVUtility.getStrTableString("rc.0200", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null));
				String part4 = RVUtility.getStrTableString("returncode.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
	
				String part5 = partitionIDStr + part2 + "\n"+ part3 + "\n" + part4 +"\n" + part1;

				summaryPanel.update("Linux Warning rc: " + rpaRC);
				addRpaWarningString(part5);
				summaryPanel.countWarning();
			} else {
				if (!ignoreableRPARc) {
					subs.put("partitionid", partitionID);
					
					String part1 = MESSAGE_HEADER+"\n"+userException+"\n";
					String part2 = RVUtility.getStrTableString("partition.id.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);

					String partitionType = null;
					if (partQualifier != null) {
						partitionType = (String)partitionIDToTypeCache.get(partQualifier);
					}
					if (partitionType == null) {
						partitionType = "RPA";  // lookup failed
					}
	
					subs.put("partitiontype", partitionType);
					String part3 = RVUtility.getStrTableString("partition.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
					
					subs.put("returncodetype", RVUtility.getStrTableString("rc.0300", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null));
					String part4 = RVUtility.getStrTableString("returncode.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);

					String part5 = partitionIDStr + part2 + "\n" + part3 + "\n" + part4 + "\n"+ part1;

					// Code -1 also puts the partition on the shutdown list, so it appears in the
					// shutdown section as well as among the RPA errors.
					if (rpaRC == -1) {     // partition is not evacuation capable
						addShutdownPartition(partitionID);
						String partitionNotEvacCapable = "Partition Not Evacuation Capable";
						summaryPanel.update(partitionNotEvacCapable);
					}
					else {			
						summaryPanel.update("RPA Partition Error - RPA rc: " + rpaRC);
					}

					addRpaErrorString(part5);
					summaryPanel.countError();

				} else if (!ignoreableRMCRc) {    // the rmcRC is not ignoreable
					subs.put("partitiontype", "RMC");
					String part1 = RVUtility.getStrTableString("partition.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
					
					subs.put("returncodetype", RVUtility.getStrTableString("rc.0300", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", null));
					String part2 = RVUtility.getStrTableString("returncode.type.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
					
					String hexStr = PIIoConcurrentMaintenance.toHexStr_4(rmcRC);
					subs.put("returncode", "0x"+hexStr);      
					String part3 = RVUtility.getStrTableString("returncode.msg", "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
					String part4 = MESSAGE_HEADER + "\n" +userException + "\n";

					// The order here differs from the RPA branches: type, return code, code type,
					// then the user exception text.
					String part5 = partitionIDStr + part1 +"\n"+ part3 + "\n" + part2 + "\n" +part4;
					summaryPanel.update("RPA Partition Error - RMC rc: " + rmcRC);
					addRpaErrorString(part5);
					summaryPanel.countError();
				}
			}
		}
	}

	/**
	 * Processes a VIOS client notice, adding a warning message that names the VIOS partition,
	 * the slot location code and the list of affected client partitions.
	 * @param vioclientNotices
	 */
	public void parseViosRc(PIVIOClientLparList vioclientNotices) {
		
		vioclientNotices.getErrorCode();
		String slotLocCode		= vioclientNotices.getSlotLocCode();
		String lparName 				= vioclientNotices.getVIOSLparName();
		Vector vioClientList = vioclientNotices.getVioClientList();
		
		Trace.trace("XRVPREPT","FFYPrepareForHotNodeRepairOrUpgrade.parseAllRcs: got VIOS notice from "+lparName);
		
		// A local map shadows the shared field, so VIOS placeholders never mix with the partition
		// placeholders.
		Map<String, String> subs = new HashMap<String, String>();
		String list = "";
		// Client entries are joined with ", ", so clients X and Y give "X, Y" and an empty client
		// list gives an empty string.
		for (Iterator iter = vioClientList.iterator(); iter.hasNext();) {
			String str = iter.next().toString();
			list += str;
			if (iter.hasNext()) {
				list += ", ";
			}
		}
		
		String identifier;
		subs.clear();
		subs.put("slotLocCode", slotLocCode);
		subs.put("lparName", lparName);
		subs.put("vioClientList", list);
		
		identifier = "vio.msg";
		String msg1sub = RVUtility.getStrTableString(identifier, "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
		// A found template is prefixed with its header; a missing one leaves the key text in
		// place, which then appears in the message.
		if (!msg1sub.equals(identifier)) {                 // If message exists
			msg1sub = MESSAGE_HEADER+"\n"+msg1sub;
		}
		String msg2sub = "";
		identifier = "vio.recovery.msg";
		msg2sub = RVUtility.getStrTableString(identifier, "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
		if (!msg2sub.equals(identifier)) {                 // If Recovery data exists
			msg2sub = RECOVERY_HEADER+"\n"+msg2sub;
		}
		
		String msg3sub = "";
		identifier = "vio.additionaldata.msg";
		msg3sub = RVUtility.getStrTableString(identifier, "com.ibm.hsc.ccfw.service.io.PIIoCMMessage", subs);
		if (!msg3sub.equals(identifier)) {                 // If Additional data exists
			msg3sub = ADDITIONAL_DATA_HEADER+"\n"+msg3sub;
		}

		// The three parts are always joined with newlines, so each notice adds three lines even
		// when some templates are missing.
		String msg = msg1sub+"\n"+msg2sub+"\n"+msg3sub;
		
		if (vioText.equals("")){
			vioText = msg;
		}
		else {
			vioText += SEPARATOR+"\n"+msg;
		}
		summaryPanel.update("VIOS Client Warning for "+lparName);
		summaryPanel.countWarning();
	}

	/**
	 * Returns the cached Linux status, or on the first call queries partition info for
	 * selectedSystem and fills the type cache as a side effect.
	 */
	private boolean isLinuxRunning() {
		Trace.trace("XRVPREPF","->FFYPartitionStatusDataPanel.isLinuxRunning");
		if (linuxStatusKnown) {
	      Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.isLinuxRunningCheck returns predetermined value");
		}
		else {
			// Setting false first marks the status as known, so a null query result still ends the
			// querying and yields false.
			setLinuxRunning(false);
		   Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.isLinuxRunning - issuing getPartitionInfo query against: "+selectedSystem);
		   
		   // selectedSystem must split into at least three tokens, since indexes 0 to 2 are passed
		   // to getPartitionInfo.
		   String [] mtmPartQualifierToken = selectedSystem.trim().replace('*', '_').replace('-', '_').split("_"); // split string into tokens using "_" as the delimiter
			Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.isLinuxRunning mtms[]: " + mtmPartQualifierToken[0] + mtmPartQualifierToken[1] + mtmPartQualifierToken[2]);

	      Map[] partitionInfo=ServiceAgentUtils.getPartitionInfo(mtmPartQualifierToken[0],mtmPartQualifierToken[1],mtmPartQualifierToken[2]);
	      if (partitionInfo != null) {
	      	for (int i=0; i < partitionInfo.length; i++) {
	      	 	String partNumber = (String)partitionInfo[i].get("lparID");
	      	 	String partName   = (String)partitionInfo[i].get("hostName");
	      	 	String ipAddrs    = (String)partitionInfo[i].get("ipAddress");
		      	String partState  = (String)partitionInfo[i].get("active");
		      	String partOS     = (String)partitionInfo[i].get("osType");
		      	String partOSVer  = (String)partitionInfo[i].get("osLevel");
		      	Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.isLinuxRunning: "+"lparID="+partNumber+" hostName="+partName+" ipAddress="+ipAddrs+" active="+partState+" osType="+partOS+" osLevel="+partOSVer);
		      	// Linux counts as running when any partition has active equal to "3" and an osType
		      	// of Linux in any case; later partitions cannot reset it to false.
		      	if (partState.equals("3") && partOS.equalsIgnoreCase("Linux")){
		      		Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.isLinuxRunning: "+"Active Linux partition found");
		      		setLinuxRunning(true);
		      	}
		      	// add this to the part number to partition type cache
		      	Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.isLinuxRunning: "+"caching "+partNumber+partOS);	      		
		      	// Every partition is cached, not only Linux ones, so parseRpaRC can label any
		      	// partition by its OS type.
		      	partitionIDToTypeCache.put(partNumber, partOS);
	      	}
	      }
	      else {
				Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.isLinuxRunning: "+"no Partition info returned - assume Linux is NOT running");
	      }
		}
		
		Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.isLinuxRunning: "+linuxRunning);
		return linuxRunning;
	}

	/**
	 * Each bean in the list adds its converted ID to the intermediate-state list, counts one error
	 * and updates the summary; an empty list does nothing.
	 */
	public void processIntermediateStateLpars(ArrayList<?> lparsInIntermediateState) {
		int num = lparsInIntermediateState.size();
		if (num>0) {
			Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.processIntermediateStateLpars: num = " + num);

			Iterator iter = lparsInIntermediateState.iterator();
         while (iter.hasNext()) {
      		// Elements must be PILPARDataBean instances with a non-null lparID for the cast and
      		// intValue call to succeed.
      		PILPARDataBean lpar = (PILPARDataBean)iter.next();
      		String partitionID = convertPartitionID(lpar.getLparID().intValue());
    		Trace.trace("XRVPREPF","FFYPartitionStatusDataPanel.processIntermediateStateLpars: "+partitionID);
      		addIntermediateStatePartition(partitionID);
      		summaryPanel.countError();
      		String partitionNotEvacCapable = "Partition in Intermediate State";
      		summaryPanel.update(partitionNotEvacCapable);
         }
      }
	}
}
