package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RObject;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;

/**
 * This class implements the function of activate specified logical partition.
 *
 */
public class PILparActivateFunc {

	/**
	 * Moves each listed partition whose I/O resources were taken over to its
	 * corresponding new definition state and sends a state change indication for it.
	 * 
	 * @param lparsWithStolenResources partition IDs; 0xFFFF entries are skipped
	 * @param cecMgr
	 * @throws PIHscServerException
	 */
	public static void setStolenLparsToNotBootable(ArrayList lparsWithStolenResources, 
			OmCecMgr cecMgr) throws PIHscServerException {
		Iterator lparsWithStolenResourcesEnum = lparsWithStolenResources.iterator();
		while(lparsWithStolenResourcesEnum.hasNext()) {
			UnsignedInt16 lparID = (UnsignedInt16)lparsWithStolenResourcesEnum.next();
			// A fresh 0xFFFF value is built on every pass; equals compares by value, so a matching
			// entry is skipped.
			if(lparID.equals(new UnsignedInt16(0xFFFF))) {
				//no stolen resources
				continue;
			}
			//map the current definition state of the partition to its new state
			int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(lparID).intValue();
			int newLparDefState, bootable;
			newLparDefState = bootable = 0;
			// Each mapping lowers the state by one: 2 to 1, 4 to 3, 66 to 65, 130 to 129. Any
			// other state gives 0, so nothing is written and no indication is sent.
			if(lparDefState == 2) {
				newLparDefState = 1;
			} else if(lparDefState == 4) {
				newLparDefState = 3;
			} else if(lparDefState == 66) {
				newLparDefState = 65;
			} else if (lparDefState == 130) {
				newLparDefState = 129;
				bootable = 1;
			} else if (lparDefState == 129) {
				//just leave the values alone
				bootable = 1;
			}
			//set the new lpar state
			if(0 != newLparDefState) {
				//set the new state
				try {
					cecMgr.getCmdHelper().setLparSlotDefinitionState(lparID,
							new UnsignedInt8((short) newLparDefState));
				} catch (Throwable t) { 
					// A PIHscServerException is rethrown as it is, and any other failure is
					// wrapped as 146D, so one partition's failure ends the loop for the rest.
					if(t instanceof PIHscServerException) {
						throw (PIHscServerException)t;
					}else {
						throw new PIHscServerException("146D", t);
					}
				}
				//raise a state changed indication for the lpar
				//if we haven't set the lpar state, don't send the indication
				if(0 != newLparDefState) {
					try {
						HSCEventIndicationMgr indMgr =
							HSCEventIndicationMgr.getInstance();
						OmLparMgr lparMgr = cecMgr.getLparMgr(lparID+"*"+cecMgr.getCecName());
						// The snapshot is cloned before the property is changed so the indication
						// carries both the old and the new definition state; any failure here is
						// swallowed because the state is already set.
						RObject oldLparObj = (RObject)lparMgr.getObject().clone();
						lparMgr.getObject().setProperty("DefinitionState",
								new UnsignedInt8((short) newLparDefState));
						indMgr.sendIndication(4,
								lparMgr.getObject(), oldLparObj);
					} catch (Throwable t){
						//ok if this fails
					}
				}
			}
		}
	}
    /**
     * For Full system partition active
     * Builds the list of PCI slots in the CEC's I/O drawers that are not allocated
     * to the partition being activated.
     * 
     * @param actiEnvironment
     * @return the slot IDs, or null if the I/O drawers cannot be found
     * @throws PIHscServerException
     */
    static UnsignedInt32[] getFsparIOSlots(ActivateEnv actiEnvironment) throws PIHscServerException {
    	Trace.trace("appahscT", "-> PILparActivateFunc.getFsparIOSlots");
    	Trace.trace("appahscF", "actiEnvironment = "+actiEnvironment);
		CIMInstance slotInst = null;
		String sysName = null;
		int iParLoc = -1;
		int iParLpar = -1;
		Vector<UnsignedInt32> ioSlotVec = new Vector<UnsignedInt32>();
		String namespace = actiEnvironment.getNamespace();
		CIMOMHandle cimOmHdl = actiEnvironment.getCimHandle();
		String sysCecNam = actiEnvironment.getCecName();
		CIMObjectPath cecPath = actiEnvironment.getCecPath();
		CIMObjectPath assocPath = new CIMObjectPath("IBMHSC_UsingIODrawer", namespace);
		Vector<CIMObjectPath> ioUnitPathVec = null;
		try {
			ioUnitPathVec = CimomWrapper.associatorNames(cimOmHdl,assocPath, cecPath, "IBMHSC_IODrawer", "Antecedent", "Dependent");
		} catch (CIMException e){
			// An association failure, like a null result, returns null rather than an empty array,
			// so callers have to tell "no drawers found" apart from "no free slots".
			return null;
		}
		if (null == ioUnitPathVec) {
			return null;
		}
        if(Trace.LEVEL >= 3) {Trace.trace("appahscD", "ioUnitPathVec "+ioUnitPathVec);}

    	Enumeration ioUnitPahtEnum = ioUnitPathVec.elements();
		Vector<CIMInstance> partPahtVec = null;
		CIMObjectPath iut = null;
		while (ioUnitPahtEnum.hasMoreElements()){
			iut = (CIMObjectPath) ioUnitPahtEnum.nextElement();
			partPahtVec = null;
			try {
				Vector<CIMObjectPath> slotPathVec = CimomWrapper.associatorNames(cimOmHdl, new CIMObjectPath("IBMHSC_IODrawerSlot", namespace), iut, 
						"IBMHSC_PCISlot", "GroupComponent", "PartComponent");
					
					if (slotPathVec != null && slotPathVec.size() > 0){
						Enumeration pathselem = slotPathVec.elements();
						CIMObjectPath path;
	
						while (pathselem.hasMoreElements()){
							path = (CIMObjectPath)pathselem.nextElement();
							slotInst = CimomWrapper.getInstance(cimOmHdl, path, cimOmHdl.getClass(path, false), false);
							UnsignedInt32 slotId = new UnsignedInt32(
									Long.parseLong((String) slotInst.getProperty("DeviceID").getValue().getValue()));
	
							partPahtVec = null;
							try {
								partPahtVec =  CimomWrapper.associators(cimOmHdl, new CIMObjectPath("IBMHSC_AllocatedSlot", namespace), path,
									"IBMHSC_Partition", "PartComponent", "GroupComponent", false, false, null);
							} catch (CIMException cimNotFound){
								partPahtVec = null;
							}
							
							// A lookup failure for a single slot counts as "not allocated" and
							// adds the slot, instead of aborting the whole scan.
							if (null == partPahtVec || partPahtVec.size() <= 0){
								// The slot is not allocated to any partition,
								// so we directly add it into ioSlotVec
								ioSlotVec.add(slotId);
								continue;
							}
							
							// partition name format is <lparID>*<cecName>
							sysName = (String) ((CIMInstance)partPahtVec.firstElement()).getProperty("Name").getValue().getValue();
							iParLoc = sysName.indexOf('*');
							// This assumes the name has the <lparID>*<cecName> form. Without a
							// '*', indexOf returns -1 and substring throws, which the outer catch
							// reports as 03FA.
							iParLpar = Integer.parseInt(sysName.substring(0, iParLoc));
							sysName = sysName.substring(iParLoc +1);
							// A slot is left out only when it is allocated to the partition being
							// activated on this CEC. Slots held by other partitions, or by
							// partitions named for another CEC, are kept.
							if (sysName.equals(sysCecNam)) {
								if (iParLpar != actiEnvironment.getLparID() ) {
									ioSlotVec.add(slotId);
								}
							} else {
									ioSlotVec.add(slotId);
							}
						}
					}
					
			} catch (Throwable t) {
				if (t instanceof PIHscServerException) {
					throw (PIHscServerException)t;
				}else {
					// Any non-PI failure on a drawer, such as a missing DeviceID or a non-numeric
					// ID, aborts the whole result as 03FA rather than skipping that drawer.
					throw new PIHscServerException("03FA", null);
				}
			}
		}
		Trace.trace("appahscT", "PILparActivateFunc.getFsparIOSlots <-");
		return (UnsignedInt32 [])ioSlotVec.toArray(new UnsignedInt32[ioSlotVec.size()]);
    }

    /**
     * Resolves the tagged I/O DRC indexes of a profile.
     * 
     * @return load source, alt load source, console, alt console and ECS DRC indexes
     * @throws PIHscServerException
     */
    static UnsignedInt32[] getProfTagIOSetting(
    		Hashtable profProps, DesiredRequiredIOVec ioInfo, 
    		PIResourcesAllocationUtils.VirtualIOInfo vioInfo,  
    		OmCecMgr cecMgr, 
    		UnsignedInt16 lparID) throws PIHscServerException {
    	Trace.trace("appahscT", "-> PILparActivateFunc.getProfTagIOSetting");
    	Trace.trace("appahscF", "profProps = "+profProps);
    	Trace.trace("appahscF", "ioInfo = "+ioInfo);
    	Trace.trace("appahscF", "vioInfo = "+vioInfo);
    	Trace.trace("appahscF", "cecMgr = "+cecMgr);
    	Trace.trace("appahscF", "lparID = "+lparID);
		final int TAGGEDIO_INFO_FLAGS = 5;
		UnsignedInt32[] taggedIOs = new UnsignedInt32[TAGGEDIO_INFO_FLAGS];
		UnsignedInt32 loadSourceDRCIndex = null;
		UnsignedInt32 altLoadSourceDRCIndex = null;
		UnsignedInt32 consoleDRCIndex = null;
		UnsignedInt32 altConsoleDRCIndex = null;
		UnsignedInt32 ecsDRCIndex = null;
		//load source, alt load source, console, alt console, EcsDRC.
		
		boolean isTaggedIO ;
		boolean isFullSysPartProf;
		FspCmdHelper fspCmdHelper = cecMgr.getCmdHelper();
		// Defaults to 4 when vioInfo or its maxVIOSlots is absent. Tagged indexes at or above this
		// bound are rejected with 0627.
		int iMaxViO = 4;
		if (vioInfo != null && null != vioInfo.maxVIOSlots) {
			iMaxViO = vioInfo.maxVIOSlots.intValue();
		}
		
		isFullSysPartProf = ((UnsignedInt8)profProps.get("FullSysPartProf")).intValue() == 1;
		Vector taggedIO = (Vector)profProps.get("TaggedIOInfo");

		int requiredIs2 = 0;
		//get load source
		loadSourceDRCIndex = (UnsignedInt32)profProps.get("LoadSourceDRCIndex");
		if (cecMgr.isSquadronsCec() && loadSourceDRCIndex == null) {
			HMCLogger.log("ERROR: load source is not defined in the profile for OS400 partition");
			throw new PIHscServerException("0629",null);
		}
		isTaggedIO = false;
		// Element n of TaggedIOInfo flags entry n of the result in order: load source, alt load
		// source, console, alt console, ECS. A list that is too short leaves the later entries
		// untagged.
		if (null != taggedIO && taggedIO.size() > 0) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(0);
			if (null != boolObj && boolObj.booleanValue()){
				isTaggedIO = true;
			}
		}
		if (!isTaggedIO) {
		requiredIs2 = 0;
		if (null != ioInfo && ioInfo.requiredIOs.contains(loadSourceDRCIndex)) {
			requiredIs2 = 1;
		}
		} else {
		 //load source should be virtual scsi
			if (null != vioInfo){
				// This only narrows the index when tagged; it fails if the profile has no load
				// source. On a non-Squadrons CEC, that null case is not caught earlier.
				UnsignedInt16 drcIndex = new UnsignedInt16((int)loadSourceDRCIndex.longValue());	
				UnsignedInt16[] aVirScsi = vioInfo.virSCSIAdapters;
				if (null != aVirScsi && aVirScsi.length > 0) {
					int i = 0 ;
					// The match is found by position, so virSCSIRequired must be parallel to
					// virSCSIAdapters. If nothing matches, the raw profile index is kept and
					// requiredIs2 stays 0.
					for (; i < aVirScsi.length; i++ ) {
						if (drcIndex.equals(aVirScsi[i])) {
							Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID,drcIndex);
							loadSourceDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
							if (vioInfo.virSCSIRequired[i].intValue() == 2) {
								requiredIs2 = 1;
							}
							break;
						}
					}

				}
			}
		}
		// A full system partition profile skips the required check. Otherwise the load source has
		// to be a required I/O, or for a tagged load source a required virtual SCSI adapter (value
		// 2). For example, a Squadrons CEC with an optional load source fails with 0628.
		if (null != loadSourceDRCIndex) {
			if (isFullSysPartProf){
			} else if (cecMgr.isSquadronsCec()){
				if (0 == requiredIs2){
					throw new PIHscServerException("0628",null);
				}
			} else {
				//non-squadron model: a zero load source index is allowed
				if (0 == requiredIs2 && loadSourceDRCIndex.intValue() != 0){
					throw new PIHscServerException("0628", null); 
				}
			}
		}
		//get AltLoad source
		altLoadSourceDRCIndex = (UnsignedInt32)profProps.get("AltLoadSourceDRCIndex");
		isTaggedIO = false;
		if (null != taggedIO && taggedIO.size() > 1) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(1);
			if (null != boolObj && boolObj.booleanValue()) {
				isTaggedIO = true;
			}
		}

		if (isTaggedIO && null != altLoadSourceDRCIndex) {
			// The first clause is always true for an unsigned value, so only the upper bound
			// decides. For example, with iMaxViO = 4, index 4 is rejected and index 3 is mapped.
			if (altLoadSourceDRCIndex.longValue() >= 0
					&& altLoadSourceDRCIndex.longValue() >= iMaxViO) {
				throw new PIHscServerException("0627", null);
			} else {
				Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID, new UnsignedInt16(altLoadSourceDRCIndex.intValue()));	
				altLoadSourceDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
			}
		}
		// A missing index becomes 0. An untagged index with no physical location code is also
		// reset to 0, so each of the five slots in the result is never null except the load
		// source.
		if (null == altLoadSourceDRCIndex) {
			altLoadSourceDRCIndex = new UnsignedInt32(0);
		} else {
			String antcdPhysLoc = cecMgr.drcIndexToLocationCode(altLoadSourceDRCIndex);
			if (!isTaggedIO && (null == antcdPhysLoc ||  antcdPhysLoc.trim().length() <= 0)) {
				altLoadSourceDRCIndex = new UnsignedInt32(0);
			}
		}
		//get Console Index
		consoleDRCIndex = (UnsignedInt32)profProps.get("ConsoleDRCIndex");

		isTaggedIO = false;
		if (null != taggedIO && taggedIO.size() > 2) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(2);
			if (null != boolObj && boolObj.booleanValue()) {
				isTaggedIO = true;
			}
		}
		if (isTaggedIO && null != consoleDRCIndex) {
			if (consoleDRCIndex.longValue() >= 0
					&& consoleDRCIndex.longValue() >= iMaxViO) {
				throw new PIHscServerException("0627", null);
			} else {
				Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID, new UnsignedInt16(consoleDRCIndex.intValue()));
				
				consoleDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
			}
		}
		if (null == consoleDRCIndex) {
			consoleDRCIndex = new UnsignedInt32(0);
		} else {
			String antcdPhysLoc = cecMgr.drcIndexToLocationCode(consoleDRCIndex);
			UnsignedInt16 logicalPortID = cecMgr.heaLogicalPortDrcIndexToLogicalID(consoleDRCIndex);
			// The console may be a HEA logical port that has no physical location code, so it is
			// kept whenever a logical port ID resolves.
			if (!isTaggedIO && (null == antcdPhysLoc ||  antcdPhysLoc.trim().length() <= 0) && null == logicalPortID) {
				consoleDRCIndex = new UnsignedInt32(0);
			}
		}
		//get AltConsole Index
		altConsoleDRCIndex = (UnsignedInt32)profProps.get("AltConsoleDRCIndex");
		isTaggedIO = false;
		if (null != taggedIO && taggedIO.size() > 3) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(3);
			if (null != boolObj && boolObj.booleanValue()) {
				isTaggedIO = true;
			}
		}
		if (isTaggedIO && null != altConsoleDRCIndex) {
			if (altConsoleDRCIndex.longValue() >= 0
					&& altConsoleDRCIndex.longValue() >= iMaxViO) {
				throw new PIHscServerException("0627", null);
			} else {
				Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID, new UnsignedInt16(altConsoleDRCIndex.intValue()));
				altConsoleDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
			}
		}
		if (null == altConsoleDRCIndex) {
			altConsoleDRCIndex = new UnsignedInt32(0);
		} else {
			String antcdPhysLoc = cecMgr.drcIndexToLocationCode(altConsoleDRCIndex);
			UnsignedInt16 logicalPortID = cecMgr.heaLogicalPortDrcIndexToLogicalID(altConsoleDRCIndex);
			if (!isTaggedIO && (null == antcdPhysLoc ||  antcdPhysLoc.trim().length() <= 0) && null == logicalPortID) {
				altConsoleDRCIndex = new UnsignedInt32(0);
			}
		}
		//get Ecs Index
		ecsDRCIndex = (UnsignedInt32)profProps.get("ECSDRCIndex");
		isTaggedIO = false;
		if (null != taggedIO && taggedIO.size() > 4) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(4);
			if (null != boolObj && boolObj.booleanValue()) {
				isTaggedIO = true;
			}
		}
		if (isTaggedIO && null != ecsDRCIndex) {
			if (ecsDRCIndex.longValue() >= 0
					&& ecsDRCIndex.longValue() >= iMaxViO) {
				throw new PIHscServerException("0627", null);
			} else {
				Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID, new UnsignedInt16(ecsDRCIndex.intValue()));
				ecsDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
			}
		}
		if (null == ecsDRCIndex) {
			ecsDRCIndex = new UnsignedInt32(0);
		} else {
			String antcdPhysLoc = cecMgr.drcIndexToLocationCode(ecsDRCIndex);
			if (!isTaggedIO && (null == antcdPhysLoc ||  antcdPhysLoc.trim().length() <= 0)) {
				ecsDRCIndex = new UnsignedInt32(0);
			}
		}
		// The load source is the only entry not defaulted to 0, so it can be null when the profile
		// omits it on a non-Squadrons CEC.
		taggedIOs[0] = loadSourceDRCIndex; //load src
		taggedIOs[1] = altLoadSourceDRCIndex; //alt load src
		taggedIOs[2] = consoleDRCIndex; //console
		taggedIOs[3] = altConsoleDRCIndex; //altconsole
		taggedIOs[4] = ecsDRCIndex; //ecsIO
		Trace.trace("appahscT", "PILparActivateFunc.getProfTagIOSetting <-");
		return taggedIOs;
   }

}
