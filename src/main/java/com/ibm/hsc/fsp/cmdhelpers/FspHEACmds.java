/*
 * Wraps hypervisor commands for HEA adapters, ports, port groups and logical HEAs, each sent
 * through FSPCmdMgr.doPhypCommand as a command name plus an array of argument strings made from
 * the unsigned CIM values' toString. Query methods either return the reply Hashtable as is or hand
 * it to a result type, and setters and deletes discard the reply. Paged queries send offset token
 * 0 first, then resend with the reply's NEXT_OFFSET_TOKEN until it is 0, copying each page into
 * one array sized from a total count in the first reply. Apart from the lazily created single
 * instance from getInstance, the class keeps no state between calls.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspHEACmds {
	/**
	 * The one shared instance, created on the first getInstance call.
	 */
	private static FspHEACmds mInstance;
	/**
	 * Private so that callers outside the class obtain the object only through getInstance.
	 */
	private FspHEACmds() {

	}
	/**
	 * Package-private accessor that builds the instance on the first call and returns that same
	 * object on every later call.
	 */
	static FspHEACmds getInstance() {
		if (mInstance == null) {
			mInstance = new FspHEACmds();
		}
		return mInstance;
	}
	
	/**
	 * Returns the unwrapped reply of the logical HEA assignment query for one DRC index and
	 * logical HEA index; getLogicalHEALogicalPortAssignInfo sends the same command and copies
	 * fields from this reply.
	 */
	public Hashtable getLogicalHEAInfo(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt16 logicalHeaIndex)
			throws PIHscServerException, PIHscCmdMgrException {
		return fspCmdMgr.doPhypCommand(
				"GET_LOGICAL_HEA_ASSIGNMENT_INFO_V2",
				new String[] { heaDrcIndex.toString(),
						logicalHeaIndex.toString() });
	}

	/**
	 * Gathers every physical HEA across all reply pages into one array of FspHEAInfo, one element
	 * per entry in each page's HEA_LIST.
	 */
	public FspHEAInfo[] getAllPhysicalHEAInfo(FSPCmdMgr fspCmdMgr)
	throws PIHscServerException, PIHscCmdMgrException {

		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getAllPhysicalHEAInfo() ");

		// Token 0 asks for the first page; each reply names the token of the page after it.
		UnsignedInt16 offsetToken = new UnsignedInt16(0);
		Hashtable retnHash = fspCmdMgr.doPhypCommand("GET_ALL_PHYSICAL_HEA_INFO", new String[]{offsetToken.toString()});
		UnsignedInt16 totalAdap = (UnsignedInt16) retnHash.get("TOTAL_NUM_ADAPTERS");
		UnsignedInt16 nextOffsetToken = (UnsignedInt16)retnHash.get("NEXT_OFFSET_TOKEN");
		Object[] returnedHEAHashes = (Object[]) retnHash.get("HEA_LIST");
		// The array is sized once from TOTAL_NUM_ADAPTERS in the first reply, and every page
		// writes into it. For example, with a total of 5, a first page of 3 fills slots 0 to 2,
		// and a second page of 2 fills slots 3 and 4 before a token of 0 ends the loop. If the
		// pages hold fewer entries than the total, the trailing slots stay null.
		FspHEAInfo[] heaInfoArr = new FspHEAInfo[totalAdap.intValue()];
		for(int i=0;i<returnedHEAHashes.length;i++){
			Hashtable heaHash = (Hashtable)returnedHEAHashes[i];
			heaInfoArr[i] = new FspHEAInfo(heaHash);
		}
		
		// Index of the next free slot, advanced after each page.
		int totalNumObjs = returnedHEAHashes.length;
		// fetch the remaining pages
		while(nextOffsetToken.intValue() != 0){
			retnHash = fspCmdMgr.doPhypCommand("GET_ALL_PHYSICAL_HEA_INFO", new String[]{nextOffsetToken.toString()});
			nextOffsetToken = (UnsignedInt16) retnHash.get("NEXT_OFFSET_TOKEN");
			returnedHEAHashes = (Object[]) retnHash.get("HEA_LIST");
			// A missing or empty page ends the loop even when the token is not yet 0.
			if(returnedHEAHashes == null || returnedHEAHashes.length == 0){
				break;
			}
			for(int i=0;i<returnedHEAHashes.length;i++){
				Hashtable heaHash = (Hashtable)returnedHEAHashes[i];
				heaInfoArr[totalNumObjs+i] = new FspHEAInfo(heaHash);
			}
			totalNumObjs +=returnedHEAHashes.length;						
		}

		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds getAllPhysicalHEAInfo() ");
		return heaInfoArr;
	}
	
	/**
	 * Sends the capabilities query for one adapter and builds FspHEACapInfo from the reply
	 * together with the command manager, the DRC index and the MGC flag.
	 */
	public FspHEACapInfo getPhysicalHEACapInfo(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, boolean isMGCEnabled)
			throws PIHscServerException, PIHscCmdMgrException {

		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getPhysicalHEACapInfo() ");
		FspHEACapInfo heaCapInfo = null;
		Hashtable retnHash = fspCmdMgr.doPhypCommand("GET_PHYSICAL_HEA_CAPABILITIES_INFO_V2",
				new String[] { heaDrcIndex.toString() });
		heaCapInfo = new FspHEACapInfo(fspCmdMgr, retnHash, heaDrcIndex, isMGCEnabled);
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds getPhysicalHEACapInfo() ");
		return heaCapInfo;
	}
	
	/**
	 * Collects the raw per-logical-port hashes of one port group across all pages and returns them
	 * in a new Hashtable under the single key LOGICAL_PORT_LIST_. Returns null when the first page
	 * has no ports, so callers must check for null.
	 */
	public Hashtable getLogicalPortInfoPerPortGroup(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup)
			throws PIHscServerException, PIHscCmdMgrException {

		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getLogicalPortInfoPerPortGroup ");
		Hashtable resultHash = new Hashtable();
		UnsignedInt16 offsetToken = new UnsignedInt16(0);
		Hashtable returnedHash = fspCmdMgr.doPhypCommand(
				"GET_HEA_LOGICAL_PORT_INFO_PER_PORT_GROUP",
				new String[] { heaDrcIndex.toString(), portGroup.toString(),offsetToken.toString() });
		//create fixed length array to hold all logical ports
		UnsignedInt16 totalLogicalPorts = (UnsignedInt16) returnedHash.get("TOTAL_LOGICAL_PORTS");
		// Sized from TOTAL_LOGICAL_PORTS in the first reply; later pages append after the entries
		// already copied.
		Object[] allLogicalPortHashes = new Object[totalLogicalPorts.intValue()];
		UnsignedInt16 nextOffsetToken = (UnsignedInt16) returnedHash.get("NEXT_OFFSET_TOKEN");
		Object[] retrievedLogPortHash = (Object[]) returnedHash.get("LOGICAL_PORT_LIST_");
		//if this array is null or empty return null
		if(retrievedLogPortHash == null || retrievedLogPortHash.length == 0){
			// The null return happens before any further page is requested, even if
			// NEXT_OFFSET_TOKEN is not 0.
			return null;
		}
		// Write position in allLogicalPortHashes, advanced by each page's size.
		int length = retrievedLogPortHash.length;
		for(int i =0;i<retrievedLogPortHash.length;i++){
			allLogicalPortHashes[i] = retrievedLogPortHash[i];
		}
		
		while(nextOffsetToken.intValue() != 0){
			returnedHash = fspCmdMgr.doPhypCommand(
					"GET_HEA_LOGICAL_PORT_INFO_PER_PORT_GROUP",
					new String[] { heaDrcIndex.toString(), portGroup.toString(), nextOffsetToken.toString()});
			retrievedLogPortHash = (Object[]) returnedHash.get("LOGICAL_PORT_LIST_");
			// each reply carries the token for the next page, 0 when none remain
			nextOffsetToken = (UnsignedInt16) returnedHash.get("NEXT_OFFSET_TOKEN");
			// An empty or missing page ends the paging early, and the slots left unfilled stay
			// null.
			if(retrievedLogPortHash == null || retrievedLogPortHash.length == 0){
				break;
			}
			for(int i=0;i<retrievedLogPortHash.length;i++){
				allLogicalPortHashes[length+i] = retrievedLogPortHash[i];
			}
			length+=retrievedLogPortHash.length;					
		}
		// The key keeps the trailing underscore used by the reply, so readers of the result look
		// it up under the same name.
		resultHash.put("LOGICAL_PORT_LIST_",allLogicalPortHashes);
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds getLogicalPortInfoPerPortGroup() ");
		return resultHash;
	}

	/**
	 * Fetches one physical port's configuration and wraps it in FspHEAPhysicalPortConfig, with
	 * entry and exit logging; getHEAPhysicalPortConfigInfo sends the same command without logging.
	 */
	public FspHEAPhysicalPortConfig getHEAPhysicalPortConfig(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup,UnsignedInt8 port)
			throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getHEAPhysicalPortConfig() ");
		FspHEAPhysicalPortConfig physicalPort = null;
		Hashtable retnHash = fspCmdMgr.doPhypCommand("GET_HEA_PHYSICAL_PORT_CONFIG_INFO",
				new String[] { heaDrcIndex.toString(),portGroup.toString(),port.toString() });
		physicalPort = new FspHEAPhysicalPortConfig(retnHash);
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds getHEAPhysicalPortConfig() ");
		return physicalPort;
	}

	/**
	 * Builds one FspHEAAssignInfo per logical port of a logical HEA by combining two queries. The
	 * first query fetches the logical HEA's own assignment, and its resource fields are copied
	 * into every port entry. The second query pages through the port assignments. Returns null
	 * when the port count is 0.
	 */
	public FspHEAAssignInfo[] getLogicalHEALogicalPortAssignInfo(FSPCmdMgr fspCmdMgr,UnsignedInt32 heaDrcIndex, 
			UnsignedInt16 logicalHeaIndex) throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getLogicalHEALogicalPortAssignInfo");
		// This reply is read only as the source of the DRC and resource fields copied into each
		// port hash below.
		Hashtable retnHash = fspCmdMgr.doPhypCommand(
				"GET_LOGICAL_HEA_ASSIGNMENT_INFO_V2",
				new String[] { heaDrcIndex.toString(), logicalHeaIndex.toString() });
		
		// Port assignment paging starts from token 0, just like the other paged queries.
		UnsignedInt16 offset = new UnsignedInt16(0);
		Hashtable portAssignHash = fspCmdMgr.doPhypCommand(
				"GET_LOGICAL_PORT_ASSIGNMENT_INFO",
				new String[] { heaDrcIndex.toString(), logicalHeaIndex.toString(), offset.toString() });
		UnsignedInt16 nextOffsetToken = (UnsignedInt16) portAssignHash.get("NEXT_OFFSET_TOKEN");

		// _NUM_LOGICAL_PORTS sizes the result array for all pages; a count of 0 returns null
		// without reading LOGICAL_PORT_LIST.
		UnsignedInt16 _NUM_LOGICAL_PORTS = (UnsignedInt16) portAssignHash.get("_NUM_LOGICAL_PORTS");
		System.out.println("numLogicalPorts-->" + _NUM_LOGICAL_PORTS);
		FspHEAAssignInfo[] heaLogPortInfoArr = null;
		if(_NUM_LOGICAL_PORTS.intValue() != 0){
			heaLogPortInfoArr =  new FspHEAAssignInfo[((UnsignedInt16) portAssignHash.get("_NUM_LOGICAL_PORTS")).intValue()];	
		}
		else{
			return null;
		}
		
		// Unlike the other paged methods, this first page is used without a null or empty check,
		// so a reply with a nonzero port count must carry LOGICAL_PORT_LIST.
		Object[] returnedArr = (Object[]) portAssignHash.get("LOGICAL_PORT_LIST");

		for(int i =0;i<returnedArr.length;i++){
			Hashtable heaAssignHash = (Hashtable)returnedArr[i];
			//put the same things from HEAInfo Hash into the individual Logical Port hash
			System.out.println("heaAssignHash-->" + heaAssignHash.toString());
			// The eight keys are put into the reply's port hash itself before FspHEAAssignInfo is
			// built, so the constructor sees the logical HEA's fields alongside the port's own
			// fields.
			heaAssignHash.put("DRC_NAME", retnHash.get("DRC_NAME"));
			heaAssignHash.put("DRC_INDEX", retnHash.get("DRC_INDEX"));
			heaAssignHash.put("NUM_INT_EQS", retnHash.get("NUM_INT_EQS"));
			heaAssignHash.put("NUM_NONINT_EQS", retnHash.get("NUM_NONINT_EQS"));
			heaAssignHash.put("NUM_QPS", retnHash.get("NUM_QPS"));
			heaAssignHash.put("NUM_MRS", retnHash.get("NUM_MRS"));
			heaAssignHash.put("NUM_CQS", retnHash.get("NUM_CQS"));
			heaAssignHash.put("RESOURCE_LEVEL", retnHash.get("RESOURCE_LEVEL"));						
			heaLogPortInfoArr[i] = new FspHEAAssignInfo(heaAssignHash);
		}
		
		// Next free slot in heaLogPortInfoArr; for example, after a first page of 4 ports, the
		// second page starts writing at index 4.
		int length = returnedArr.length;
		// fetch the remaining pages
		while(nextOffsetToken.intValue() != 0){
			// This loop has no empty-page break and stops only when the reply's token is 0.
			Hashtable pageHash = fspCmdMgr.doPhypCommand(
					"GET_LOGICAL_PORT_ASSIGNMENT_INFO",
					new String[] { heaDrcIndex.toString(), logicalHeaIndex.toString(), nextOffsetToken.toString() });
			nextOffsetToken = (UnsignedInt16) pageHash.get("NEXT_OFFSET_TOKEN");
			returnedArr = (Object[]) pageHash.get("LOGICAL_PORT_LIST");
			for(int i=0;i<returnedArr.length;i++){
				Hashtable heaAssignHash = (Hashtable)returnedArr[i];
				heaAssignHash.put("DRC_NAME", retnHash.get("DRC_NAME"));
				heaAssignHash.put("DRC_INDEX", retnHash.get("DRC_INDEX"));
				heaAssignHash.put("NUM_INT_EQS", retnHash.get("NUM_INT_EQS"));
				heaAssignHash.put("NUM_NONINT_EQS", retnHash.get("NUM_NONINT_EQS"));
				heaAssignHash.put("NUM_QPS", retnHash.get("NUM_QPS"));
				heaAssignHash.put("NUM_MRS", retnHash.get("NUM_MRS"));
				heaAssignHash.put("NUM_CQS", retnHash.get("NUM_CQS"));
				heaAssignHash.put("RESOURCE_LEVEL", retnHash.get("RESOURCE_LEVEL"));
				// Entries are stored at the running offset, so the total of all pages must not
				// exceed _NUM_LOGICAL_PORTS from the first page.
				heaLogPortInfoArr[length+i] = new FspHEAAssignInfo(heaAssignHash);
			}
			length+=returnedArr.length;					
		}
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds getLogicalHEALogicalPortAssignInfo ");
		return heaLogPortInfoArr;
	}
	
	/**
	 * Returns the port group reply unwrapped, with logging; getPortGroupInfo sends the same
	 * command and likewise returns the raw reply.
	 */
	public Hashtable getHEAPortGroupInfo(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup)
			throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getHEAPortGroupInfo() ");
		Hashtable phypCommandHashtable = fspCmdMgr.doPhypCommand("GET_HEA_PORT_GROUP_INFO",
				new String[] { heaDrcIndex.toString(),portGroup.toString() });
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds getHEAPortGroupInfo() ");
		return phypCommandHashtable;
	}
	
	/**
	 * Same port group query as getHEAPortGroupInfo, but without logging, and the reply is wrapped
	 * in FspHEAPortGroupInfo along with the requested port group number.
	 */
	public FspHEAPortGroupInfo getFspHEAPortGroupInfo(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup)
			throws PIHscServerException, PIHscCmdMgrException {
		Hashtable phypCommandHashtable = fspCmdMgr.doPhypCommand("GET_HEA_PORT_GROUP_INFO",
				new String[] { heaDrcIndex.toString(),portGroup.toString() });
		
		return new FspHEAPortGroupInfo(phypCommandHashtable, portGroup);
	}
	
	/**
	 * Same command as getHEAPhysicalPortConfig, without the log lines.
	 */
	public FspHEAPhysicalPortConfig getHEAPhysicalPortConfigInfo(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup, UnsignedInt8 port)
			throws PIHscServerException, PIHscCmdMgrException {
		Hashtable phypCommandHashtable = fspCmdMgr.doPhypCommand("GET_HEA_PHYSICAL_PORT_CONFIG_INFO",
				new String[] { heaDrcIndex.toString(),portGroup.toString(),port.toString() });
		
		return new FspHEAPhysicalPortConfig(phypCommandHashtable);
	}

	/**
	 * Wraps the physical port status reply in FspHEAPhyPortStateList; getActualPortStatus returns
	 * this same command's reply unwrapped.
	 */
	public FspHEAPhyPortStateList getHEAPhysicalPortStateList(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup,UnsignedInt8 port)
			throws PIHscServerException, PIHscCmdMgrException {
		Hashtable phypCommandHashtable = fspCmdMgr.doPhypCommand("GET_HEA_PHYSICAL_PORT_STATUS",
				new String[] { heaDrcIndex.toString(),portGroup.toString(),port.toString()});
		
		return new FspHEAPhyPortStateList(phypCommandHashtable);
	}
	
	/**
	 * Wraps the whole slot lock reply in FspHEAIOLockList, while getHEALPortSlotLockInfo sends the
	 * same command and instead indexes its list by DRC index.
	 */
	public FspHEAIOLockList getHEALogPortSlotLockInfo(FSPCmdMgr fspCmdMgr,UnsignedInt32 heaDrcIndex)
			throws PIHscServerException, PIHscCmdMgrException {
		Hashtable phypCommandHashtable = fspCmdMgr.doPhypCommand("GET_HEA_LOGICAL_PORT_SLOT_LOCK_INFO",
				new String[] { heaDrcIndex.toString()});
		/*
		 * We have successfully fetched our HashList of IOLock values. 
		 * Now, pack all these into a single class
		 */
		return new FspHEAIOLockList(phypCommandHashtable);
	}
	/**
	 * Deletes the logical port assignment identified by the adapter DRC index and logical HEA
	 * index, and returns nothing from the reply.
	 */
	public void deleteLogicalPortAssignment(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt16 logicalHeaIndex)
	throws PIHscServerException, PIHscCmdMgrException {
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds deleteLogicalPortAssignment() ");			
	
		fspCmdMgr.doPhypCommand("DELETE_HEA_LOGICAL_PORT_ASSIGNMENT",
				new String[] { heaDrcIndex.toString(),logicalHeaIndex.toString() });
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds deleteLogicalPortAssignment() ");

	}
	
	/**
	 * Deletes the logical HEA identified by the adapter DRC index and logical HEA index, and
	 * discards the reply.
	 */
	public void deleteLogicalHEA(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt16 logicalHeaIndex)
	throws PIHscServerException, PIHscCmdMgrException {
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds deleteLogicalHEA() ");

		fspCmdMgr.doPhypCommand("DELETE_LOGICAL_HEA",
				new String[] { heaDrcIndex.toString(),
						logicalHeaIndex.toString() });
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds deleteLogicalHEA()");	
	}
	
	/**
	 * Sets the resource counts of one logical HEA. The argument order is DRC index, logical HEA
	 * index, interrupt EQs, non-interrupt EQs, QPs, MRs, CQs and resource level, which are the
	 * same fields getLogicalHEALogicalPortAssignInfo reads back from the V2 assignment query.
	 */
	public void setLogicalHEAAssignmentInfo(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt16 logicalHeaIndex,
			UnsignedInt16 numInterruptEQs, UnsignedInt16 numNoninterruptEQs,
			UnsignedInt32 numQPs, UnsignedInt32 numMRs, UnsignedInt32 numCQs,
			UnsignedInt8 resourceLevel) throws PIHscServerException,
			PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds setLogicalHEAAssignmentInfo() ");
		System.out.println("heaDrcIndex-->" + heaDrcIndex);
		fspCmdMgr.doPhypCommand(
				"SET_LOGICAL_HEA_ASSIGNMENT_INFO_V2",
				new String[] { heaDrcIndex.toString(), logicalHeaIndex.toString(),
						numInterruptEQs.toString(),
						numNoninterruptEQs.toString(), numQPs.toString(),
						numMRs.toString(), numCQs.toString(),
						resourceLevel.toString() });
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds setLogicalHEAAssignmentInfo() ");
	}

	/**
	 * Assigns a logical port to a physical port of a logical HEA. ipAddressList is packed into a
	 * single argument by ByteUtilities.toHexString. This is the only call in the class that also
	 * passes heaDrcIndex as an extra argument to doPhypCommand.
	 */
	public void setLogicalPortAssignmentInfo(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt16 logicalHeaIndex, UnsignedInt8 port,
			UnsignedInt16 logicalPortIndex, UnsignedInt16[] ipAddressList)
			throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds setLogicalPortAssignmentInfo() ");
		System.out.println("\n\ndrcIndexLPort-->" + heaDrcIndex.toString());
		fspCmdMgr.doPhypCommand(
				"SET_LOGICAL_PORT_ASSIGNMENT_INFO",
				new String[] { heaDrcIndex.toString(),
						logicalHeaIndex.toString(), port.toString(),
						logicalPortIndex.toString(),
						ByteUtilities.toHexString(ipAddressList) },heaDrcIndex);
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds setLogicalPortAssignmentInfo() ");
	}

	/**
	 * Returns the raw physical port status reply for one port of a port group.
	 */
	public Hashtable getActualPortStatus(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup,UnsignedInt8 Port)
			throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getActualPortStatus() ");			
	
		Hashtable phypCommandHashtable = fspCmdMgr.doPhypCommand(
				"GET_HEA_PHYSICAL_PORT_STATUS",
				new String[] { heaDrcIndex.toString(),
						portGroup.toString(),Port.toString() });
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds getActualPortStatus() ");
		return phypCommandHashtable;
	}
	
	/**
	 * Returns the raw port group reply; the result is the same as getHEAPortGroupInfo apart from
	 * the log text.
	 */
	public Hashtable getPortGroupInfo(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup)
			throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getPortGroupInfo() ");			
	
		Hashtable phypCommandHashtable = fspCmdMgr.doPhypCommand(
				"GET_HEA_PORT_GROUP_INFO",
				new String[] { heaDrcIndex.toString(),
						portGroup.toString()});
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds getPortGroupInfo() ");
		return phypCommandHashtable;
	}	
	//	 * Commands for HEA Port monitor
	/**
	 * Retrieve the Physical Port Counters
	 *
	 * @param fspCmdMgr
	 * @param heaDrcIndex
	 * @param portGroup
	 * @param port
	 * @return the counters reported for the port
	 * @throws PIHscServerException
	 * @throws PIHscCmdMgrException
	 */
	public Hashtable getHEAPhysicalPortCounters(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup, UnsignedInt8 port)
			throws PIHscServerException, PIHscCmdMgrException {
		// The counters reply is returned unwrapped and without logging.
		return fspCmdMgr.doPhypCommand(
				"GET_HEA_PHYSICAL_PORT_COUNTERS",
				new String[] { heaDrcIndex.toString(),
				portGroup.toString(), port.toString()});
	}
	/**
	 * Sets the configuration of one physical port. Values are sent in this order: DRC index, port
	 * group, port, address list entries, primary list entries, speed, duplex and flow control.
	 */
	public void setPhysicalPortConfiguration(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup, UnsignedInt8 port,
            UnsignedInt16 addressListEntries, UnsignedInt16 primaryListEntries,
            UnsignedInt8 speedMbps, UnsignedInt8 duplex, UnsignedInt8 flowControl)
            throws PIHscServerException, PIHscCmdMgrException {
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds setPhysicalPortConfiguration()");
		fspCmdMgr.doPhypCommand(
				"SET_HEA_PHYSICAL_PORT_CONFIG", 
				new String[] { heaDrcIndex.toString(),portGroup.toString(),
						port.toString(),addressListEntries.toString(), 
						primaryListEntries.toString(),speedMbps.toString(),
						duplex.toString(),flowControl.toString()});
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds setPhysicalPortConfiguration()");
	}
	/**
	 * Sends SET_HEA_PORT_GROUP_CONFIG with mcsVal as the only configuration value for the port
	 * group.
	 */
	public void setPendMCSVal(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup, UnsignedInt16 mcsVal)
	throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds setPendMCSVal()");			
	
		fspCmdMgr.doPhypCommand(
				"SET_HEA_PORT_GROUP_CONFIG",
				new String[] { heaDrcIndex.toString(), 
						portGroup.toString(),mcsVal.toString()});
		
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds setPendMCSVal()");	
	}
	/**
	 * Pages through the non-functional HEA list in the same way as getAllPhysicalHEAInfo, but the
	 * command is keyed by heaIndex rather than a DRC index. The array is sized from
	 * NUM_NON_FUNC_HEA in the first reply.
	 */
	public FspHEANonFunctionalInfo[] getNonFunctionalHEAConfig(FSPCmdMgr fspCmdMgr,
			UnsignedInt16 heaIndex)
	throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getNonFunctionalHEAConfig()");
		UnsignedInt16 offsetToken = new UnsignedInt16(0);
		Hashtable retnHash = fspCmdMgr.doPhypCommand(
				"GET_NONFUNCTIONAL_HEA_CONFIG_INFO",
				new String[] { heaIndex.toString(),offsetToken.toString() });
		
		UnsignedInt16 nextOffsetToken = (UnsignedInt16) retnHash.get("NEXT_OFFSET_TOKEN");
		FspHEANonFunctionalInfo[] nonfuncInfoArr = new FspHEANonFunctionalInfo[((UnsignedInt16) retnHash.get("NUM_NON_FUNC_HEA")).intValue()];
		// The first page is read without a null check, so the first reply must carry
		// NON_FUNC_HEA_LIST; only later pages may be missing or empty.
		Object[] returnedHashes = (Object[]) retnHash.get("NON_FUNC_HEA_LIST");
		for(int i=0;i<returnedHashes.length;i++){
			Hashtable nonFuncHash = (Hashtable)returnedHashes[i];
			nonfuncInfoArr[i] = new FspHEANonFunctionalInfo(nonFuncHash);
		}
		
		int totalNumObjs = returnedHashes.length;
		// fetch the remaining pages
		while(nextOffsetToken.intValue() != 0){
			retnHash = fspCmdMgr.doPhypCommand("GET_NONFUNCTIONAL_HEA_CONFIG_INFO",
					new String[] { heaIndex.toString(),nextOffsetToken.toString() });
			nextOffsetToken = (UnsignedInt16) retnHash.get("NEXT_OFFSET_TOKEN");
			returnedHashes = (Object[]) retnHash.get("NON_FUNC_HEA_LIST");
	
			// A missing or empty later page stops the paging, leaving the remaining slots null.
			if(returnedHashes == null || returnedHashes.length == 0){
				break;
			}
			for(int i=0;i<returnedHashes.length;i++){
				Hashtable nonFuncHash = (Hashtable)returnedHashes[i];
				nonfuncInfoArr[totalNumObjs+i] = new FspHEANonFunctionalInfo(nonFuncHash);
			}
			totalNumObjs +=returnedHashes.length;						
		}
		
		return nonfuncInfoArr;
	}
	
	/**
	 * Turns the slot lock list into a Hashtable keyed by each entry's LOGICAL_PORT_DRC_INDEX, with
	 * the entry's own hash as the value.
	 */
	public Hashtable getHEALPortSlotLockInfo(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 heaDrcIndex)
			throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getHEALPortSlotLockInfo");
		Hashtable returnedHash_get = fspCmdMgr.doPhypCommand(
				"GET_HEA_LOGICAL_PORT_SLOT_LOCK_INFO",
				new String[] { heaDrcIndex.toString() });
		Object[] returnedHash = (Object[]) returnedHash_get.get("LOGICAL_PORT_LOCK_LIST");
		
		Hashtable resultHash = new Hashtable();
		
		for(int loop=0;loop<returnedHash.length;loop++){
			Hashtable lockHash = (Hashtable) returnedHash[loop];
			// If two entries share a DRC index, the later one replaces the earlier one, and
			// Hashtable throws NullPointerException on an entry that lacks the key.
			resultHash.put((UnsignedInt32)lockHash.get("LOGICAL_PORT_DRC_INDEX"),lockHash);
		}
		return resultHash;
	}
	/**
	 * Returns the location code reply for one physical port unwrapped.
	 */
	public Hashtable getPhyPortLocCode(FSPCmdMgr fspCmdMgr,UnsignedInt32 heaDrcIndex, UnsignedInt8 portGroup, UnsignedInt8 port)
	throws PIHscServerException, PIHscCmdMgrException {
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEACmds getPhyPortLocCode() ");
		String cmdName = "GET_HEA_PHYSICAL_PORT_LOC_CODE";
		Hashtable resultHash = fspCmdMgr.doPhypCommand(cmdName,
				new String[] {heaDrcIndex.toString(),portGroup.toString(),port.toString()});
		HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEACmds getPhyPortLocCode() ");
		return resultHash;
	}
	}
