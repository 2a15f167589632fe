package com.ibm.hsc.client;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.rep.client.RClientObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class PILPARProfileDataBean extends PIDataBean implements SystemPlanInterface {

	/*
	 * Builds an RClientObject holding the properties of this profile bean.
	 */
	
	public RClientObject getRClientObject() throws PIHscClientException {

		// Builds the repository object from this bean's getters. A scalar property is set only
		// when its getter returns non-null, so absent values leave the key out. Adapter maps
		// become groups of parallel Vectors, one group per adapter kind.
		RClientObject sysplanObj = new RClientObject();

		// Every getter is read once up front and the local values are used from here on.
		String settingID = getSettingId();
		String partitionname= getLparId();
		String userDefName= getName();
		UnsignedInt16 desCpu= getDesiredCpu();
		UnsignedInt16 minCpu= getMinCpu();
		UnsignedInt16 maxCpu=getMaxCpu();
		UnsignedInt32 desMem=getDesiredMem();
		UnsignedInt32 minMem=getMinMem();
		UnsignedInt32 maxMem=getMaxMem();
		UnsignedInt16 desHugeMem=getDesiredHugePageMem();
		UnsignedInt16 minHugeMem=getMinHugePageMem();
		UnsignedInt16 maxHugeMem=getMaxHugePageMem();
		UnsignedInt8 m_mmReserve1Type=getM_mmReserve1Type();
        UnsignedInt32 m_mmReserve1DesMem=getM_mmReserve1DesMem();
        UnsignedInt32 m_mmReserve1MinMem=getM_mmReserve1MinMem();
        UnsignedInt32 m_mmReserve1MaxMem=getM_mmReserve1MaxMem();
        UnsignedInt8 m_mmReserve2Type=getM_mmReserve2Type();
        UnsignedInt32 m_mmReserve2DesMem=getM_mmReserve2DesMem();
        UnsignedInt32 m_mmReserve2MinMem=getM_mmReserve2MinMem();
        UnsignedInt32 m_mmReserve2MaxMem=getM_mmReserve2MaxMem();
        UnsignedInt8 procType=getProcType();
        UnsignedInt8 electErrReporting=getElectErrReporting();
        UnsignedInt8 sharedMode=getSharingMode();
        UnsignedInt8 donorMode=getDonorMode();
        UnsignedInt8 compMode=getLparProcCompatMode();
        UnsignedInt8 uncapWeight=getUncappedWeight();
        UnsignedInt32 lsDrcID=getLsDrcIndex();
        UnsignedInt32 altlsDrcId=getAltLsDrcIndex();
        UnsignedInt32 consoleDrcId=getConsoleDrcIndex();
        UnsignedInt32 altConsoleDrcID=getAltConsoleDrcIndex();
        UnsignedInt32 ecsDrcId=getEcsDrcIndex();
        Boolean taggedIO[]=getTaggedIOInfo();
        UnsignedInt32 minProcUnits=getMinProcUnit();
    	UnsignedInt32 desProcUnits=getDesiredProcUnit();
    	UnsignedInt32 maxProcUnits=getMaxProcUnit();
    	
        UnsignedInt8 bootMode=getBootMode();
        UnsignedInt8 sfpSurv=getSfpSurveillance();
        UnsignedInt8 autoIPLParam=getAutoIpl();
        UnsignedInt8 redundantErrParam=getRedundantErrPath();
        UnsignedInt16 hostingLpars[]=getHostingLpars();
        UnsignedInt8 virtualOptiConnectPool=getVirtualOptiConnectPool();
        UnsignedInt8 hslOptiConnectPool=getHslOptiConnectPool();
        UnsignedInt16 minInteractivePerf=getMinInteractive();
        UnsignedInt16 desInteractivePerf=getDesiredInteractive();
        UnsignedInt16 maxInteractivePerf=getMaxInteractive();
        UnsignedInt16 maxVirtualSlots=getMaxVirtualSlots();
        String sniDeviceId[]=getSniDeviceId();
        String hcaAdp[]=getHCAAdapters();
        String lheaLogicalPort[]=getLHEALogicalPorts();
        String lheaCaps[]=getLHEACapabilities();
        String lheaDaughterCards[]=getLHEACardTypes();
        UnsignedInt8 profileType=getProfileType();
        UnsignedInt16 lparAffinityGroupID[]=	getLparPoolIds();
        Map virtualSerialAdapters=getVirtualSerialAdapters();
        Map virtualSCSIAdapters=getVirtualSCSIAdapters();
        Map virtualFCAdapters=getVirtualFCAdapters();
        Map virtualSMCAdapters=getVirtualSMCAdapters();
        Map virtualEthernetAdapters=getVirtualEthernetAdapters();
        Map ioAdapters=getIoSlots();
        UnsignedInt16 clusterId = getClusterID();
        
		//start by figuring the number of adapters of various types
		int numIOAdapters = 0;
		int numSerialAdapters = 0;
		int numSCSIAdapters = 0;
		int numFCAdapters = 0;
		int numSMCAdapters = 0;
		
		// A null map counts as zero adapters. The arrays below are then allocated with length 0
		// rather than left null.
		if (ioAdapters!=null) {
			numIOAdapters = ioAdapters.size();
		}
		
		if (virtualSerialAdapters!=null) {
			numSerialAdapters = virtualSerialAdapters.size();
		}
		
		if (virtualSCSIAdapters!=null) {
			numSCSIAdapters = virtualSCSIAdapters.size();
		}
		
		if (virtualFCAdapters!=null) {
			numFCAdapters = virtualFCAdapters.size();
		}
		
		if(virtualSMCAdapters!= null)
			numSMCAdapters = virtualSMCAdapters.size();
		
		//now build arrays for each type of virtual slot that was there
		UnsignedInt32 []ioSlots = new UnsignedInt32[numIOAdapters];
		UnsignedInt16 []ioPoolIDs = new UnsignedInt16[numIOAdapters];
		String []ioRequirement = new String[numIOAdapters];
		
		// Serial, SCSI, FC and SMC arrays are allocated even when their count is 0. Their null
		// checks further down are therefore always true, and each of these properties is still
		// set, as an empty Vector, when there are no adapters of that kind.
		UnsignedInt16 []virSerialServerLPARs = new UnsignedInt16[numSerialAdapters];
		UnsignedInt16 []virSerialServerSlotNum = new UnsignedInt16[numSerialAdapters];
		UnsignedInt16 []virSerialAdapters = new UnsignedInt16[numSerialAdapters];
		UnsignedInt8 []virSerialDeviceAttributes = new UnsignedInt8[numSerialAdapters];
		UnsignedInt8 []virSerialSupportHMCClients = new UnsignedInt8[numSerialAdapters];
		String []virSerialSlotReqDesAttribute = new String[numSerialAdapters];
		
		UnsignedInt16 []virSCSIServerLPARs = new UnsignedInt16[numSCSIAdapters];
		UnsignedInt16 []virSCSIServerSlotNum = new UnsignedInt16[numSCSIAdapters];
		UnsignedInt16 []virSCSIAdapters = new UnsignedInt16[numSCSIAdapters];
		UnsignedInt8 []virSCSIDeviceAttributes = new UnsignedInt8[numSCSIAdapters];
		UnsignedInt8 []virSCSISupportHMCClients = new UnsignedInt8[numSCSIAdapters];
		String []virSCSISlotReqDesAttribute = new String[numSCSIAdapters];
		
		UnsignedInt16 []virFCConnectingLpars = new UnsignedInt16[numFCAdapters];
		UnsignedInt16 []virFCConnectingSlots = new UnsignedInt16[numFCAdapters];
		UnsignedInt16 []virFCSlotNum = new UnsignedInt16[numFCAdapters];
		UnsignedInt8 []virFCDeviceAttributes = new UnsignedInt8[numFCAdapters];
		String []virFCSlotReqDesAttribute = new String[numFCAdapters];
		UnsignedInt64 []virFCWWPN1 = new UnsignedInt64[numFCAdapters];
		UnsignedInt64 []virFCWWPN2 = new UnsignedInt64[numFCAdapters];
		
		UnsignedInt16 []SMCAVirSlotNum = new UnsignedInt16[numSMCAdapters];
		UnsignedInt16 []SMCARemoteVirSlotNum = new UnsignedInt16[numSMCAdapters];
		UnsignedInt16 []SMCARemoteLparID = new UnsignedInt16[numSMCAdapters];
		UnsignedInt32 []SMCARIOBus = new UnsignedInt32[numSMCAdapters];
		UnsignedInt32 []SMCADRCIndex = new UnsignedInt32[numSMCAdapters];
		
		
		int numEthernetAdapters = 0;
		if (virtualEthernetAdapters!=null) {
			numEthernetAdapters = virtualEthernetAdapters.size();
		}
		UnsignedInt16 []virtualLanSlotIds = new UnsignedInt16[numEthernetAdapters];
		UnsignedInt8 []ieees = new UnsignedInt8[numEthernetAdapters];
		UnsignedInt8 []vlanTrunkAdapters = new UnsignedInt8[numEthernetAdapters];
		UnsignedInt8 []vlanTrunkPriorities = new UnsignedInt8[numEthernetAdapters];
		UnsignedInt16 []pvlanIds = new UnsignedInt16[numEthernetAdapters];
		UnsignedInt8 []vSwitchID = new UnsignedInt8[numEthernetAdapters];
		// Holds the number of additional VLAN ids each Ethernet adapter contributes to the flat
		// addVlans array. A reader uses these counts to split addVlans back into per-adapter runs.
		UnsignedInt16 []addVlanNums = new UnsignedInt16[numEthernetAdapters];
		// This array stays null when there are no Ethernet adapters. It is the only adapter array
		// that can be null, so "AddVlans" is the only adapter property left out entirely in that
		// case.
		UnsignedInt16 []addVlans = null;
		String []vlanSlotReqDesAttribute = new String[numEthernetAdapters];
		
		
		//initialize loop variables now
		int index = 0;
		
		//build the virtual IO slot arrays.  
		if (numIOAdapters>0) {
			// The cast assumes every value in the I/O slot map is a PIProfileIOSlotDataBean. Any
			// other type throws ClassCastException and nothing is returned.
			for (Iterator it = ioAdapters.values().iterator(); it.hasNext();) {
				PIProfileIOSlotDataBean ioAdapter = (PIProfileIOSlotDataBean) it.next();
				ioSlots[index] = ioAdapter.getDrcIndex();
				ioPoolIDs[index] = ioAdapter.getIoPoolId();
				UnsignedInt8 ioSlotReq = ioAdapter.getIsRequired();
				// For physical I/O slots a required flag of 1 maps to "R". A null flag or any
				// other value maps to "D".
				String strReq = "D";
				if (ioSlotReq!=null && ioSlotReq.intValue()==1) {
					strReq = "R";
				}
				
				ioRequirement[index] = strReq;
				index++;
			}
		}
		
		//build the virtual serial slot arrays
		if (numSerialAdapters>0) {
			// Reset so the serial arrays are filled from position 0 and not continued from the I/O
			// slot count.
			index=0;
			for (Iterator it = virtualSerialAdapters.values().iterator(); it.hasNext();) {
				PIVirtualSerialDataBean serialAdapter = (PIVirtualSerialDataBean) it.next();
				
				virSerialAdapters[index] = serialAdapter.getSlotNumber();
				virSerialDeviceAttributes[index] = serialAdapter.getConfigurationState();
				virSerialDeviceAttributes[index] = serialAdapter.getDeviceAttributes();
				virSerialServerLPARs[index] = serialAdapter.getServerPartitionID();
				virSerialServerSlotNum[index] = serialAdapter.getServerSlotNumber();
				UnsignedInt8 req = serialAdapter.getSupportsHMC();
				virSerialSupportHMCClients[index] = req;
				
				// Unlike I/O slots, virtual adapters treat a value of 2 as required. A null flag
				// or any other value falls back to "D".
				UnsignedInt8 serialReq = serialAdapter.getRequired();
				String strReq = "D";
				if (serialReq!=null && serialReq.intValue()==2) {
					strReq = "R";
				}
				virSerialSlotReqDesAttribute[index] = strReq;
				
				index++;
			}
		}
		
		
		//build the virtual scsi slot arrays
		if (numSCSIAdapters>0) {
			// Reset so the SCSI arrays start at position 0.
			index=0;
			for (Iterator it = virtualSCSIAdapters.values().iterator(); it.hasNext();) {
				PIVirtualSCSIDataBean scsiAdapter = (PIVirtualSCSIDataBean) it.next();
				
				virSCSIAdapters[index] = scsiAdapter.getSlotNumber();
				virSCSIDeviceAttributes[index] = scsiAdapter.getConfigurationState();
				virSCSIDeviceAttributes[index] = scsiAdapter.getDeviceAttributes();
				virSCSIServerLPARs[index] = scsiAdapter.getServerPartitionID();
				virSCSIServerSlotNum[index] = scsiAdapter.getServerSlotNumber();
				
				//there is no supports HMC in PIVirtualSCSIDataBean.  
				virSCSISupportHMCClients[index] = null;
				
				UnsignedInt8 scsiReq = scsiAdapter.getRequired();
				String strReq = "D";
				// Same rule as serial: only 2 means "R".
				if (scsiReq!=null && scsiReq.intValue()==2) {
					strReq = "R";
				}
				virSCSISlotReqDesAttribute[index] = strReq;
				
				index++;
			}
		}
		
		//build the virtual fc slot arrays
		if (numFCAdapters>0) {
			// Reset so the FC arrays start at position 0.
			index=0;
			for (Iterator it = virtualFCAdapters.values().iterator(); it.hasNext();) {
				PIVirtualFCDataBean fcAdapter = (PIVirtualFCDataBean) it.next();
				
				virFCSlotNum[index] = fcAdapter.getSlotNumber();
				virFCDeviceAttributes[index] = fcAdapter.getDeviceAttributes();
				virFCConnectingLpars[index] = fcAdapter.getRemotePartitionId();
				virFCConnectingSlots[index] = fcAdapter.getRemoteSlotNumber();
				virFCWWPN1[index] = fcAdapter.getWWPN1();
				virFCWWPN2[index] = fcAdapter.getWWPN2();
				
				
				UnsignedInt8 fcReq = fcAdapter.getRequired();
				String strReq = "D";
				// Same rule as the other virtual adapters: only 2 means "R".
				if (fcReq!=null && fcReq.intValue()==2) {
					strReq = "R";
				}
				virFCSlotReqDesAttribute[index] = strReq;
				
				index++;
			}
		}
		
		//build the virtual SMC slot arrays
		if (numSMCAdapters>0) {
			// Reset so the SMC arrays start at position 0.
			index=0;
			for (Iterator it = virtualSMCAdapters.values().iterator(); it.hasNext();) {
				PIVirtualSMCAdapterDataBean smcAdapter = (PIVirtualSMCAdapterDataBean) it.next();	
				SMCAVirSlotNum[index] = smcAdapter.getSlotNumber();
				SMCARemoteVirSlotNum[index] = smcAdapter.getRemoteSlotNumber();
				SMCARemoteLparID[index] = smcAdapter.getRemotePartitionID();
				SMCADRCIndex[index] = smcAdapter.getHubDRCIndex();
				SMCARIOBus[index] = smcAdapter.getBusNumber();
				index++;
			}
		}
		
		
		
		if (numEthernetAdapters>0) {
			// Collects the additional VLAN ids of every adapter into one flat list, appended in
			// adapter order.
			ArrayList addVlansList = new ArrayList();
			// Reset so the Ethernet arrays start at position 0.
			index=0;
			for (Iterator it = virtualEthernetAdapters.values().iterator(); it.hasNext();) {
				PIVirtualEthernetDataBean ethernetAdapter = (PIVirtualEthernetDataBean) it.next();
				
				virtualLanSlotIds[index] = ethernetAdapter.getSlotNumber();
				pvlanIds[index] = ethernetAdapter.getPvid();
				vSwitchID[index] = ethernetAdapter.getVSwitchId();
				ieees[index] = ethernetAdapter.getIeee();
				vlanTrunkAdapters[index] = ethernetAdapter.getTrunk();
				vlanTrunkPriorities[index] = ethernetAdapter.getTrunkPriority();
				
				UnsignedInt8 tempReq = ethernetAdapter.getRequired();
				String strReq = null;
				if (tempReq != null && tempReq.intValue() == 2) {
					strReq = "R";	//required
				}else{
					strReq = "D";	//desired
				}
				vlanSlotReqDesAttribute[index] = strReq;	
				
				//count and collect the additional VLAN ids of this adapter
				UnsignedInt16 tempAdd[] = ethernetAdapter.getAdditionalVids();
				// An adapter with no additional ids still gets a count entry of 0. This keeps
				// addVlanNums the same length as the other Ethernet arrays. For example, adapters
				// with extra ids {10,11}, none and {20} give AddVlanNum [2,0,1] and AddVlans
				// [10,11,20].
				if (tempAdd==null) {
					addVlanNums[index] = new UnsignedInt16(0);
				}else{
					// The count is the array length wrapped as UnsignedInt16.
					addVlanNums[index] = new UnsignedInt16(tempAdd.length); 
					for(int vlanInd=0; vlanInd<tempAdd.length; vlanInd++){
						addVlansList.add(tempAdd[vlanInd]);
						
					}
					
				}
				index++;
			}
			//this turns our ArrayList into a vlan array
			addVlans = (UnsignedInt16[]) addVlansList.toArray(new UnsignedInt16[addVlansList.size()]);
		}
		
		
		// This fixed class name is set on every object, whatever the bean contains.
		sysplanObj.setProperty("PartitionCreationClassName","IBMHSC_Partition");
		
		// When no setting id is present, an UnsignedInt16 of 65535 is stored under "SettingID"
		// instead of leaving the key out. The key therefore always exists, but its value type
		// differs between the two branches: a String in one, UnsignedInt16 in the other.
		if (settingID!= null){
			sysplanObj.setProperty("SettingID",settingID);
		}else{
			UnsignedInt16 unassignedSettingId = new UnsignedInt16(65535);
			sysplanObj.setProperty("SettingID", unassignedSettingId);
		}
		
		if (profileType!= null){
			sysplanObj.setProperty("FullSysPartProf",profileType);
		}
		
		if (partitionname!= null){
			sysplanObj.setProperty("PartitionName",partitionname);
		}
		
		if (userDefName!= null){
			sysplanObj.setProperty("UserDefinedName",userDefName);
		}
		
		
		if(desCpu!= null) {
			sysplanObj.setProperty("DesiredCPUCount",desCpu);
		}
		
		if (minCpu!=null) {
			sysplanObj.setProperty("MinimumCPUCount",minCpu);	
		}
		
		if (maxCpu!=null) {
			sysplanObj.setProperty("MaximumCPUCount",maxCpu);
		}
		
		if (desMem!=null) {
			sysplanObj.setProperty("DesiredMemory",desMem);	
		}
		
		if (minMem!=null) {
			sysplanObj.setProperty("MinimumMemory",minMem);	
		}
		
			if (maxMem!=null) {
			sysplanObj.setProperty("MaximumMemory",maxMem);
		}
			
		if (desHugeMem!=null) {
			sysplanObj.setProperty("DesiredHugePageMemory",desHugeMem);	
		}
		
		if (minHugeMem!=null) {
			sysplanObj.setProperty("MinimumHugePageMemory",minHugeMem);	
		}
		
			if (maxHugeMem!=null) {
			sysplanObj.setProperty("MaximumHugePageMemory",maxHugeMem);
		}
			
			if (m_mmReserve1Type!=null) {
				sysplanObj.setProperty("Reserve1Type",m_mmReserve1Type);
			}
			if (m_mmReserve1DesMem!=null) {
				// The bean's desired reserve memory is stored under a "CurrMem" key, so the
				// property names here do not match the getter names.
				sysplanObj.setProperty("Reserve1CurrMem",m_mmReserve1DesMem);
			}
			
			if (m_mmReserve1MinMem!=null) {
				sysplanObj.setProperty("Reserve1MinMem",m_mmReserve1MinMem);
			}
	     	if (m_mmReserve1MaxMem!=null) {
				sysplanObj.setProperty("Reserve1MaxMem",m_mmReserve1MaxMem);
			}
	     	if (m_mmReserve2Type!=null) {
				sysplanObj.setProperty("Reserve2Type",m_mmReserve2Type);
			}
			if (m_mmReserve2DesMem!=null) {
				// As with the first reserve, desired memory goes into the "CurrMem" key.
				sysplanObj.setProperty("Reserve2CurrMem",m_mmReserve2DesMem);
			}
			
			if (m_mmReserve2MinMem!=null) {
				sysplanObj.setProperty("Reserve2MinMem",m_mmReserve2MinMem);
			}
	     	if (m_mmReserve2MaxMem!=null) {
				sysplanObj.setProperty("Reserve2MaxMem",m_mmReserve2MaxMem);
			}
	     	if (procType!=null) {
				sysplanObj.setProperty("ProcMode",procType);
			}
	     	if (electErrReporting!=null) {
				sysplanObj.setProperty("ElectErrReporting",electErrReporting);
			}
	     	if (sharedMode!=null) {
				sysplanObj.setProperty("SharingMode",sharedMode);
			}
	     	if (donorMode!=null) {
				sysplanObj.setProperty("DonorMode",donorMode);
			}
	     	if (compMode!=null) {
				// The processor compatibility mode is stored under "ProcessorMode", while the
				// processor type is stored under "ProcMode". Keep the two keys apart.
				sysplanObj.setProperty("ProcessorMode",compMode);
			}
	     	if (uncapWeight!=null) {
				sysplanObj.setProperty("UncappedWeight",uncapWeight);
			}
	     	if (lsDrcID!=null) {
				sysplanObj.setProperty("LoadSourceDRCIndex",lsDrcID);
			}
	     	if (altlsDrcId!=null) {
				sysplanObj.setProperty("AltLoadSourceDRCIndex",altlsDrcId);
			}
	     	if (consoleDrcId!=null) {
				sysplanObj.setProperty("ConsoleDRCIndex",consoleDrcId);
			}
	     	if (altConsoleDrcID!=null) {
				sysplanObj.setProperty("AltConsoleDRCIndex",altConsoleDrcID);
			}
	     	if (ecsDrcId!=null) {
				sysplanObj.setProperty("ECSDRCIndex",ecsDrcId);
			}
	     	if (taggedIO!=null) {
	     		// Array-valued properties are passed as Vectors. Arrays.asList wraps the array and
	     		// the Vector constructor copies its elements, keeping the original element order.
	     		Vector tempTaggedIO = new Vector(Arrays.asList(taggedIO));
				sysplanObj.setProperty("TaggedIOInfo",tempTaggedIO);
			}
	     	if(minProcUnits != null){
	     		sysplanObj.setProperty("MinProcUnit", minProcUnits);
	     	}
	     	if(desProcUnits != null){
	     		sysplanObj.setProperty("DesiredProcUnit", desProcUnits);
	     	}
	     	if(maxProcUnits != null){
	     		sysplanObj.setProperty("MaxProcUnit", maxProcUnits);
	     	}
	     	// ioSlots, ioRequirement and ioPoolIDs are never null at this point, so these three
	     	// properties are always set, possibly as empty Vectors.
	     	if( ioSlots != null){
	     		Vector tempIOSlots = new Vector(Arrays.asList(ioSlots));
				sysplanObj.setProperty("IOSlots",tempIOSlots);
				
	     	}
	     	
  if(ioRequirement!= null) {
  			Vector tempIoRequirement = new Vector(Arrays.asList(ioRequirement));
			sysplanObj.setProperty("IORequirement",tempIoRequirement);
		}     	
	     	
  if(ioPoolIDs!= null) {
  			Vector tempIOPoolIDs = new Vector(Arrays.asList(ioPoolIDs));
			sysplanObj.setProperty("IOPoolIDs",tempIOPoolIDs);
		} 
	     	
			if (bootMode!=null) {
				sysplanObj.setProperty("BootMode",bootMode);
			}
			
			if (sfpSurv!=null) {
				sysplanObj.setProperty("SFPSurveillance",sfpSurv);
			}
			
			if (autoIPLParam!=null) {
				sysplanObj.setProperty("AutoIPLEnabled",autoIPLParam);
			}
			
			if (redundantErrParam!=null) {
				sysplanObj.setProperty("RedundantPath",redundantErrParam);
			}
			
			
			if (hostingLpars!=null) {
				Vector tempHostingLpars = new Vector(Arrays.asList(hostingLpars));
				sysplanObj.setProperty("HostingPartitions",tempHostingLpars);
			}
			
			if (virtualOptiConnectPool!=null) {
				sysplanObj.setProperty("VirtualOptiConnectPool",virtualOptiConnectPool);
			}
			
			if (hslOptiConnectPool!=null) {
				sysplanObj.setProperty("HSLOptiConnectPool",hslOptiConnectPool);
			}
			
			if (minInteractivePerf!=null) {
				sysplanObj.setProperty("MinInteractivePerf",minInteractivePerf);
			}
			
			if (desInteractivePerf!=null) {
				sysplanObj.setProperty("DesiredInteractivePerf",desInteractivePerf);
			}
			
			if (maxInteractivePerf!=null) {
				sysplanObj.setProperty("MaxInteractivePerf",maxInteractivePerf);
			}
			
			if(maxVirtualSlots != null) {
				sysplanObj.setProperty("MaxVirtualSlots", maxVirtualSlots);
			}
			
			
		  if(virSerialServerLPARs!= null) {
      			Vector tempVirSerServerLPARs = new Vector(Arrays.asList(virSerialServerLPARs));
				sysplanObj.setProperty("VirSerialServerLPARs",tempVirSerServerLPARs);
			} 
			
			if(virSerialServerSlotNum!= null) {
      			Vector tempVirSerialServerSlotNum = new Vector(Arrays.asList(virSerialServerSlotNum));
				sysplanObj.setProperty("VirSerialServerSlotNum",tempVirSerialServerSlotNum);
			} 
			
			if(virSerialAdapters!= null) {
      			Vector tempVirSerialAdapters  = new Vector(Arrays.asList(virSerialAdapters));
				sysplanObj.setProperty("VirSerialAdapters",tempVirSerialAdapters);
			}
			
			if(virSerialDeviceAttributes!= null) {
      			Vector tempVirSerialDeviceAttributes = new Vector(Arrays.asList(virSerialDeviceAttributes));
				sysplanObj.setProperty("VirSerialDeviceAttributes",tempVirSerialDeviceAttributes);
			} 
			
			if(virSerialSupportHMCClients!= null) {
      			Vector tempVirSerialSupportHMCClients = new Vector(Arrays.asList(virSerialSupportHMCClients));
				sysplanObj.setProperty("VirSerialSupportHMCClients",tempVirSerialSupportHMCClients);
			} 
			
			if(virSerialSlotReqDesAttribute!= null) {
      			Vector tempVirSerialSlotReqDesAttribute = new Vector(Arrays.asList(virSerialSlotReqDesAttribute));
				sysplanObj.setProperty("VirSerialSlotReqDesAttribute",tempVirSerialSlotReqDesAttribute);
			}
			
			if(virSCSIServerLPARs!= null) {
      			Vector tempVirSCSIServerLPARs = new Vector(Arrays.asList(virSCSIServerLPARs));
				sysplanObj.setProperty("VirSCSIServerLPARs",tempVirSCSIServerLPARs);
			} 
			
			if(virSCSIServerSlotNum!= null) {
      			Vector tempVirSCSIServerSlotNum = new Vector(Arrays.asList(virSCSIServerSlotNum));
				sysplanObj.setProperty("VirSCSIServerSlotNum",tempVirSCSIServerSlotNum);
			} 
			
			if(virSCSIAdapters!= null) {
      			Vector tempVirSCSIAdapters = new Vector(Arrays.asList(virSCSIAdapters));
				sysplanObj.setProperty("VirSCSIAdapters",tempVirSCSIAdapters);
			}
			
			if(virSCSIDeviceAttributes!= null) {
      			Vector tempVirSCSIDeviceAttributes = new Vector(Arrays.asList(virSCSIDeviceAttributes));
				sysplanObj.setProperty("VirSCSIDeviceAttributes",tempVirSCSIDeviceAttributes);
			} 
			
			if(virSCSISupportHMCClients!= null) {
      			Vector tempVirSCSISupportHMCClients = new Vector(Arrays.asList(virSCSISupportHMCClients));
				sysplanObj.setProperty("VirSCSISupportHMCClients",tempVirSCSISupportHMCClients);
			}
			
			if(virSCSISlotReqDesAttribute!= null) {
      			Vector tempVirSCSISlotReqDesAttribute = new Vector(Arrays.asList(virSCSISlotReqDesAttribute));
				sysplanObj.setProperty("VirSCSISlotReqDesAttribute",tempVirSCSISlotReqDesAttribute);
			}
			
			   if(virFCConnectingLpars!= null) {
	      			Vector tempVirFCConnectingLpars = new Vector(Arrays.asList(virFCConnectingLpars));
					sysplanObj.setProperty("VirFCConnectingLpars",tempVirFCConnectingLpars);
				} 
				
				if(virFCConnectingSlots!= null) {
	      			Vector tempVirFCConnectingSlots = new Vector(Arrays.asList(virFCConnectingSlots));
					sysplanObj.setProperty("VirFCConnectingSlots",tempVirFCConnectingSlots);
				} 
				
				if(virFCSlotNum!= null) {
	      			Vector tempVirFCSlotNum  = new Vector(Arrays.asList(virFCSlotNum));
					sysplanObj.setProperty("VirFCSlotNum",tempVirFCSlotNum);
				}
				
				if(virFCDeviceAttributes!= null) {
	      			Vector tempVirFCDeviceAttributes = new Vector(Arrays.asList(virFCDeviceAttributes));
					sysplanObj.setProperty("VirFCDeviceAttributes",tempVirFCDeviceAttributes);
				} 
				
				if(virFCSlotReqDesAttribute!= null) {
	      			Vector tempVirFCSlotReqDesAttribute = new Vector(Arrays.asList(virFCSlotReqDesAttribute));
					sysplanObj.setProperty("VirFCSlotReqDesAttribute",tempVirFCSlotReqDesAttribute);
				} 
				
				if(virFCWWPN1!= null) {
	      			Vector tempVirFCWWPN1  = new Vector(Arrays.asList(virFCWWPN1));
					sysplanObj.setProperty("VirFCWWPN1",tempVirFCWWPN1);
				}
				
				if(virFCWWPN2!= null) {
	      			Vector tempVirFCWWPN2  = new Vector(Arrays.asList(virFCWWPN2));
					sysplanObj.setProperty("VirFCWWPN2",tempVirFCWWPN2);
				}
				
				if(SMCAVirSlotNum!= null) {
	      			Vector tempVirSMCAVirSlotNum  = new Vector(Arrays.asList(SMCAVirSlotNum));
					sysplanObj.setProperty("SMCAVirSlotNum",tempVirSMCAVirSlotNum);
				}
				
				if(SMCADRCIndex!= null) {
	      			Vector tempVirSMCADRCIndex  = new Vector(Arrays.asList(SMCADRCIndex));
					sysplanObj.setProperty("SMCADRCIndex",tempVirSMCADRCIndex);
				}
				
				if(SMCARIOBus!= null) {
	      			Vector tempVirSMCARIOBus  = new Vector(Arrays.asList(SMCARIOBus));
					sysplanObj.setProperty("SMCARIOBus",tempVirSMCARIOBus);
				}
				
				if(SMCARemoteLparID!= null) {
	      			Vector tempVirSMCARemoteLparID  = new Vector(Arrays.asList(SMCARemoteLparID));
					sysplanObj.setProperty("SMCARemoteLparID",tempVirSMCARemoteLparID);
				}
				
				if(SMCARemoteVirSlotNum!= null) {
	      			Vector tempVirSMCARemoteVirSlotNum  = new Vector(Arrays.asList(SMCARemoteVirSlotNum));
					sysplanObj.setProperty("SMCARemoteVirSlotNum",tempVirSMCARemoteVirSlotNum);
				}
				
				if(virtualLanSlotIds!= null) {
	      			Vector tempVirtualLanSlotIds  = new Vector(Arrays.asList(virtualLanSlotIds));
					sysplanObj.setProperty("VirtualLanSlotIDs",tempVirtualLanSlotIds);
				}
				
				if(ieees!= null) {
	      			Vector tempIees  = new Vector(Arrays.asList(ieees));
					sysplanObj.setProperty("IEEE",tempIees);
				}
				
				if(vlanTrunkAdapters!= null) {
	      			Vector tempVlanTrunkAdapters = new Vector(Arrays.asList(vlanTrunkAdapters));
					sysplanObj.setProperty("VLANTrunkAdapter",tempVlanTrunkAdapters);
				} 
				
				if(vlanTrunkPriorities!= null) {
	      			Vector tempVlanTrunkPriorities = new Vector(Arrays.asList(vlanTrunkPriorities));
					sysplanObj.setProperty("VLANTrunkPriority",tempVlanTrunkPriorities);
				}
				
				if(pvlanIds!= null) {
	      			Vector tempPvlanIds = new Vector(Arrays.asList(pvlanIds));
					sysplanObj.setProperty("PVLANID",tempPvlanIds);
				}
				
				if(vSwitchID!= null) {
	      			Vector tempVSwitchID = new Vector(Arrays.asList(vSwitchID));
					sysplanObj.setProperty("vSwitchID",tempVSwitchID);
					// A log line is written every time, because vSwitchID is never null here, even
					// when it is empty.
					HMCLogger.log("VSWITCH: setting vswitch id to the repository..");
				}
				
				// AddVlanNum and AddVlans must stay consistent: the sum of the counts in
				// AddVlanNum equals the length of AddVlans.
				if(addVlanNums!= null) {
	      			Vector templAddVlanNums = new Vector(Arrays.asList(addVlanNums));
					sysplanObj.setProperty("AddVlanNum",templAddVlanNums);
				} 
				
				if(vlanSlotReqDesAttribute!= null) {
	      			Vector tempVlanSlotReqDesAttribute = new Vector(Arrays.asList(vlanSlotReqDesAttribute));
					sysplanObj.setProperty("VLANSlotReqDesAttribute",tempVlanSlotReqDesAttribute);
				} 
				// Null only when there were no Ethernet adapters. In that case the key is left out
				// rather than set to an empty Vector.
				if(addVlans!= null) {
	      			Vector tempAddVlans  = new Vector(Arrays.asList(addVlans));
					sysplanObj.setProperty("AddVlans",tempAddVlans);
				}
				
				if(sniDeviceId!= null) {
	      			Vector tempSniDeviceID  = new Vector(Arrays.asList(sniDeviceId));
					sysplanObj.setProperty("SNIDeviceID",tempSniDeviceID);
				}
				
				if(hcaAdp != null) {
	      			Vector tempHcaAdp  = new Vector(Arrays.asList(hcaAdp));
					sysplanObj.setProperty("HCAAdapters",tempHcaAdp);
				}
				
				if(lheaDaughterCards!= null) {
	      			Vector tempLheaDaughterCards  = new Vector(Arrays.asList(lheaDaughterCards));
					sysplanObj.setProperty("LHEADaughterCardTypes",tempLheaDaughterCards);
				}
				
				if(lheaLogicalPort!= null) {
	      			Vector tempLheaLogicalPort  = new Vector(Arrays.asList(lheaLogicalPort));
					sysplanObj.setProperty("LHEALogicalPorts",tempLheaLogicalPort);
				}
				
				if(lheaCaps!= null) {
	      			Vector tempLheaCaps  = new Vector(Arrays.asList(lheaCaps));
					sysplanObj.setProperty("LHEACaps",tempLheaCaps);
				}
     
				  // The pool ids from getLparPoolIds are stored under "PartitionIOPools".
				  if(lparAffinityGroupID!= null) {
		      			Vector tempLparPoolId = new Vector(Arrays.asList(lparAffinityGroupID));
						sysplanObj.setProperty("PartitionIOPools",tempLparPoolId);
					}
				  
				 // The cluster id is stored under "EWLMGroupID".
				 if (clusterId != null) {
					 sysplanObj.setProperty("EWLMGroupID", clusterId);
				 }
						
				
				return sysplanObj;
	}
}
