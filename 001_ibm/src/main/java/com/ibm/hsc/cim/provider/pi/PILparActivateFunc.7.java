package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspISeriesPerfRanges;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspRequiredMemoryInfo;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparActResourceUpdater;
import com.ibm.hsc.objmgr.lpar.OmLparHCAAllocationUtils;
import com.ibm.hsc.objmgr.lpar.OmLparHEAAllocationUtils;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.OmLparSniAllocationUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;

public class PILparActivateFunc {

	/**
	 * Runs in the actual Activate operation.
	 * Sets the resource.
	 */
	static void doFsparResource(ActivateEnv actiEnvironment, ActivateOverrideAttrs overrideAttrs)
	throws PIHscServerException
	{

        Trace.trace("appahscT", "-> PILparActivateFunc.doFsparResource");
        Trace.trace("appahscF", "actiEnvironment = " + actiEnvironment);
        Trace.trace("appahscF", "overrideAttrs = " + overrideAttrs);

        OmCecMgr cecMgr = actiEnvironment.getCecMgr();
		RObject cecRO = cecMgr.getObject();
		FspCmdHelper cmd_helper_work = cecMgr.getCmdHelper();
		if (Trace.LEVEL >= 3)
			Trace.trace("appahscD", "cecMgr " + cecMgr);
		int lparID 					= actiEnvironment.getLparID();
		UnsignedInt16 lparIDOri 	= new UnsignedInt16(lparID);
		UnsignedInt32[] fspIOSlots 	= null;
		OmLparMgr om_lpar_mgr		= null;
		try {
			om_lpar_mgr = cecMgr.getLparMgr(lparIDOri+"*"+cecMgr.getCecName());
		}
		catch (Throwable ex) {
			throw new PIHscServerException("2916",null);
		}

		RObject lparObject = om_lpar_mgr.getObject();
		Hashtable profProps = actiEnvironment.getProfProps();
		int reqLparType = actiEnvironment.getLparType();
		boolean isVDemand = false;
		boolean isVDemandWithWS = false;
		boolean isOS400 = false;
		boolean isAIX = false;
		if (reqLparType == 129)
			isVDemand = true;
		else if (reqLparType == 1)
			isVDemandWithWS = true;
		else if (reqLparType == 65)
			isOS400 = true;
		else if (reqLparType == 4)
			isAIX = true;

		// Try to turn off other non bootable lpars.
		// -----------------------------------------
		setOtherNotBootable(actiEnvironment.getCimHandle(), actiEnvironment.getCecPath(), lparID, cecMgr);

		// The definition state codes differ from the LPAR type codes for OS400 and AIX. Type 65
		// maps to state 3 and type 4 maps to state 65, so these two mappings must not be unified.
		if (actiEnvironment.lparBootable()) {
			UnsignedInt8 reqLpardefstate = null;
			if (isVDemand) {
				reqLpardefstate = new UnsignedInt8((short) 129);
			} else if (isVDemandWithWS) {
				reqLpardefstate = new UnsignedInt8((short) 1);
			} else if (isOS400) {
				reqLpardefstate = new UnsignedInt8((short) 3);
			} else if (isAIX) {
				reqLpardefstate = new UnsignedInt8((short) 65);
			}
			try {
				cmd_helper_work.setLparSlotDefinitionState(lparIDOri, reqLpardefstate);
			} catch (Throwable hscExcpt) {
				if (hscExcpt instanceof PIHscServerException) {
					throw (PIHscServerException) hscExcpt;
				} else {
					throw new PIHscServerException("146D", hscExcpt);
				}
			}

			try {
				// send event indication after resource update
				HSCEventIndicationMgr hscEventIndicationMgr = HSCEventIndicationMgr.getInstance();
				// A clone is taken before the update so that the indication carries both the old
				// and the new object.
				RObject oldLparRO = (RObject) om_lpar_mgr.getObject().clone();

				OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
				resourceUpdater.setLparDefState(reqLpardefstate);

				hscEventIndicationMgr.sendIndication(4, om_lpar_mgr.getObject(), oldLparRO);
			} catch (Throwable t) { // ignore
			}
		}

		// if service lpar, try to set it
		UnsignedInt16 brand = null;
		// get brand.
		try {
			brand = (UnsignedInt16) cecRO.getProperty("Brand");
		} catch (Throwable ex) {
			// ignore
		}
		if (brand != null) {
			// The service partition is set only for a 129-type partition on an iSeries brand, and
			// only when it does not already hold service authority. A missing property counts as
			// false.
			if (PIHscUtil.isISeriesBrand(brand) && isVDemand) {
				boolean isService = false;
				try {
					isService = ((Boolean) lparObject.getProperty("ServiceAuthority")).booleanValue();
				} catch (Throwable ex) {
					// ignore error
				}
				if (isService == false) {
					try {
						cmd_helper_work.setServiceLparId(lparIDOri);
					} catch (PIHscCmdMgrException hscExcpt) {
						// Codes 1552 and 1400 from the command layer become a 0233 error that
						// names the partition. All other codes propagate unchanged.
						if (hscExcpt.getHscExId().equals("1552")
								|| hscExcpt.getHscExId().equals("1400")) {
							throw new PIHscServerException("0233", new String[] {"" + lparIDOri }, hscExcpt);
						} else {
							throw hscExcpt;
						}
					}

				}
			}
		}

		// try to write memory to FSP
		UnsignedInt8 reqAeState = null;
		// The AE state codes follow a third mapping: types 1 and 65 map to 1, type 4 maps to 2,
		// and type 129 maps to 3. Any other type leaves the state null.
		if (isVDemandWithWS || isOS400) {
			reqAeState = new UnsignedInt8((short) 1);
		} else if (isAIX) {
			reqAeState = new UnsignedInt8((short) 2);
		} else if (isVDemand) {
			reqAeState = new UnsignedInt8((short) 3);
		}

		UnsignedInt32 fspPendMinMem = new UnsignedInt32(0);
		UnsignedInt32 fspPendAllocMem = new UnsignedInt32(0);
		UnsignedInt32 fspPendMaxMem = new UnsignedInt32(0);
		UnsignedInt32 fspInstalledMem = new UnsignedInt32(0);
		UnsignedInt32 fspInstalledRegions = new UnsignedInt32(0);
		long rsrcLMBSizeLong = 0;
		long fspConfigurableRegions = 0;
		// A value of 255 means automatic. A null or 0 recommendation, or any failure reading it,
		// also resolves to 255.
		UnsignedInt8 hptRatioUInt8 = new UnsignedInt8((short) 255); // init as auto;
		try {
			hptRatioUInt8 = cecMgr.getRecommandedHptRatio();
			System.out.println("hptRatio 1 = " + hptRatioUInt8);
			if (hptRatioUInt8 == null || hptRatioUInt8.intValue()==0)
				hptRatioUInt8 = new UnsignedInt8((short) 255);
		} catch (Throwable t) {
			hptRatioUInt8 = new UnsignedInt8((short) 255);
		}

		// An override hpt ratio of null, 0 or 255 falls back to the recommended ratio, and a
		// missing recommendation becomes 255. The override path does not catch exceptions from
		// getRecommandedHptRatio.
		if (overrideAttrs != null) {
			hptRatioUInt8 = overrideAttrs.hptRatio;
			if (hptRatioUInt8 == null || hptRatioUInt8.intValue()==0 || hptRatioUInt8.equals(new UnsignedInt8((short) 255))) {
				hptRatioUInt8 = cecMgr.getRecommandedHptRatio();
	            if (hptRatioUInt8 == null || hptRatioUInt8.intValue()==0)
	                hptRatioUInt8 = new UnsignedInt8((short) 255);
			}
		}

		try {
			fspPendMinMem = (UnsignedInt32) lparObject.getProperty("PendMinMem");
			fspPendAllocMem =  (UnsignedInt32) lparObject.getProperty("PendAllocMem");
			fspPendMaxMem =  (UnsignedInt32) lparObject.getProperty("PendMaxMem");
			fspInstalledMem = (UnsignedInt32) cecRO.getProperty("InstalledMemory");

			rsrcLMBSizeLong = 0;
			rsrcLMBSizeLong = ((UnsignedInt16) cecRO.getProperty(R50ComputerSystem.Index_LMBSize)).longValue();
			if(fspInstalledMem != null) {
                fspInstalledRegions = new UnsignedInt32(fspInstalledMem.longValue()/rsrcLMBSizeLong);
            }
			// If the LMB size property is missing, rsrcLMBSizeLong stays 0 and this division
			// throws. The catch then leaves the remaining values at their defaults of zero.
			fspConfigurableRegions = ((UnsignedInt32)cecRO.getProperty("ConfigurableMem")).longValue() / rsrcLMBSizeLong;
		} catch (Throwable ex) {
			// ignore
		}

		FspRequiredMemoryInfo reqMemInfo = null;
		try {
			reqMemInfo = cmd_helper_work.getRequiredMinimumMemoryForMaximum(reqAeState, hptRatioUInt8,
					fspInstalledRegions);
		} catch (PIHscCmdMgrException hscExcpt) {
			throw new PIHscServerException("0400", hscExcpt);
		}

		UnsignedInt32 fspMaxMemRegion = fspInstalledRegions;
		UnsignedInt32 fspMinMemRegion = reqMemInfo.getReqMinMemRegionsAssignedToLpar();
		
		boolean needReReadMemInfo = false;

		// This first write only happens when the pending values differ. It sets minimum and
		// desired to the required minimum and maximum to all installed regions. The later full
		// write then checks against needReReadMemInfo.
		if ((fspPendMinMem.longValue() != fspMinMemRegion.longValue()*rsrcLMBSizeLong)
				|| (!fspPendAllocMem.equals(fspPendMinMem)) || (!fspPendMaxMem.equals(fspInstalledMem))) {
			cmd_helper_work.setLparPendingMemory(lparIDOri, hptRatioUInt8, fspMinMemRegion, fspMinMemRegion,
					fspMaxMemRegion);
			needReReadMemInfo = true;
		}
		// user may modify auto IPL flags
		doFsparUserSetAutoIpl(lparIDOri, profProps, overrideAttrs, isVDemand, cecMgr);

		// set elect err reporting if necessary.
		// the property must be partition profile attribute
		if (isVDemand && cecMgr.isLPARElectErrReportingSupported()) {
			UnsignedInt8 currentElectFlag = null;
			try {
				currentElectFlag =(UnsignedInt8) lparObject.getProperty("ElectErrReporting");
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			UnsignedInt8 setElectFlag = (UnsignedInt8) profProps.get("ElectErrReporting");
			// A missing profile flag is replaced by 0, but nothing is written in that case. The
			// FSP is set only when the profile value differs from the current value.
			if (setElectFlag == null) {
				setElectFlag = new UnsignedInt8((short) 0);
			} else if ((currentElectFlag.shortValue() != setElectFlag.shortValue()) && cecMgr.isLPARElectErrReportingSupported()) {
				try {
					cecMgr.getCmdHelper().setLparAttributes(lparIDOri, setElectFlag);
					OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
					resourceUpdater.updateLparElectErrReporting(setElectFlag);
				} catch (PIHscCmdMgrException hscExcpt) {
					if (hscExcpt.getHscExId().equals("1552")
							|| hscExcpt.getHscExId().equals("1400")) {
						throw new PIHscServerException("146D", hscExcpt);
					} else {
						throw hscExcpt;
					}
				}
			}
		}

		fspIOSlots = getFsparIOSlots(actiEnvironment);
		// all IO slots are set to Desired
		UnsignedInt8[] slotStates = new UnsignedInt8 [fspIOSlots.length];
		for(int i=0; i< fspIOSlots.length; i++) {
			slotStates[i] = new UnsignedInt8((short) 1);
		}

		if (isVDemand) {
			// The array returned by the profile tag lookup is indexed 0 to 4, so it must hold at
			// least five entries.
			UnsignedInt32[] byDrcIndexsAry = getProfTagIOSetting(profProps, null, null, cecMgr, lparIDOri);
			PIResourcesAllocationUtils.doSetPendingIO(lparIDOri, fspIOSlots, slotStates, null, null, byDrcIndexsAry[0],
					byDrcIndexsAry[1], byDrcIndexsAry[2], byDrcIndexsAry[3], byDrcIndexsAry[4], cecMgr);
		} else {
			PIResourcesAllocationUtils.doSetPendingIO(lparIDOri, fspIOSlots, slotStates, null, null, null, null, null, null,
					null, cecMgr);
		}

		// Allocate SNI Resources here
		OmLparSniAllocationUtils sniAllocationUtils = new OmLparSniAllocationUtils(om_lpar_mgr);
		sniAllocationUtils.allocateAllSNI();
		// Allocate HCA Resources here
		@SuppressWarnings("unchecked")
		Vector hcaAdaptersVector = (Vector) profProps.get("HCAAdapters");
		OmLparHCAAllocationUtils hcaAllocationUtils = new OmLparHCAAllocationUtils(om_lpar_mgr);
		hcaAllocationUtils.allocateAllHCAAdapters(hcaAdaptersVector);

		// HEA Adapter Allocation for this lpar
    	HashSet notBootableLparsFromHEA = new HashSet();
    	OmLparHEAAllocationUtils heaAllocationUtils = new OmLparHEAAllocationUtils(om_lpar_mgr);
        try {
        	heaAllocationUtils.allocateAllHEAAdapters(notBootableLparsFromHEA);
    	} catch (RException rex) {
    		rex.printStackTrace();
    		throw new PIHscServerException("066A", new String[] { "REPOSITORY ERROR IN HEA ACTIVATION"} , null );    		
    	}
    	// Partitions whose HEA resources were moved to this partition are marked not bootable, so
    	// they cannot later start with resources they no longer own.
    	if(!notBootableLparsFromHEA.isEmpty()) {
    		// mark the lpars whose HEA resources were taken as not bootable
    		Iterator stolenLparsFromHEA = notBootableLparsFromHEA.iterator();
    		ArrayList lparIDsListNotBootable = new ArrayList();
    		while(stolenLparsFromHEA.hasNext()){
    			UnsignedInt16 lparID1 = (UnsignedInt16) stolenLparsFromHEA.next();
    			lparIDsListNotBootable.add(lparID1);
    		}
    		setStolenLparsToNotBootable(lparIDsListNotBootable, cecMgr);
    		HMCLogger.log("HEA : notBootableLparsFromHEA maked as non bootable -->"+notBootableLparsFromHEA);        		
    	}
		
		
		
		long procUnits = 0;
		long installedProcessors = 0;
		try {
			procUnits = ((UnsignedInt32) cecRO.getProperty("ConfigurableProcUnits")).longValue();
			installedProcessors = ((UnsignedInt32) cecRO.getProperty("InstalledProcessors")).longValue();
		} catch (Throwable ex) {
			// ignore
		}

		// Processing units are hundredths of a processor. A whole multiple of 100 means dedicated
		// processors; for example, 800 units gives 8 processors.
		long tmpVal = procUnits;
		tmpVal = tmpVal%100;
		boolean isDeditcatedProcessors = (tmpVal == 0)?true:false;

		FspISeriesPerfRanges minMaxProc = null;

		CIMObjectPath cecPath = actiEnvironment.getLparPath();

		CIMOMHandle cimHandle = actiEnvironment.getCimHandle();
		try {
			CimomWrapper.getInstance(cimHandle, cecPath, cimHandle.getClass(cecPath, false), false);
		} catch (CIMException e) {
			throw new PIHscServerException("2916",null);
		}

		PIResourcesAllocationUtils.AllocProcAndLparInfo procLparInfo = new PIResourcesAllocationUtils.AllocProcAndLparInfo();
		FspLparProcessingInfo lparProcInfo = new FspLparProcessingInfo();

		if (isDeditcatedProcessors){
			procLparInfo.allocatedProc = new UnsignedInt16((int)(procUnits)/100);

			lparProcInfo.setProcType(new UnsignedInt8((short)255));
            lparProcInfo.setSharingMode(new UnsignedInt8((short)0));
            if(cecMgr.isLPARSharedDedicatedProcSupported()) {
                lparProcInfo.setDonorMode(new UnsignedInt8((short)0));
            }
            lparProcInfo.setMinProcs(new UnsignedInt16(1));
            lparProcInfo.setMaxProcs(new UnsignedInt16((int)installedProcessors/100));
            lparProcInfo.setAllocProcs(procLparInfo.allocatedProc);
		}else{
			// In shared mode the processor count is rounded up by one. For example, 750 units
			// gives 8 virtual processors while all 750 units stay allocated.
			procLparInfo.allocatedProc = new UnsignedInt16((int)(procUnits)/100+1);
			procLparInfo.allocatedProcUnits = new UnsignedInt32(procUnits);

			lparProcInfo.setProcType(new UnsignedInt8((short)0));
			lparProcInfo.setSharingMode(new UnsignedInt8((short)0));
			lparProcInfo.setMinProcs(new UnsignedInt16(1));
			lparProcInfo.setAllocProcs(procLparInfo.allocatedProc);
			lparProcInfo.setMaxProcs(new UnsignedInt16((int)(cmd_helper_work.getCodProcessorInfo().getTotalInstalledProcs()).longValue()/100));

			// A minimum of 10 units is used when the CEC does not report MinProcUnit.
			long minProcUnit = 10;
			try {
				minProcUnit = ((UnsignedInt32) cecMgr.getObject().getProperty("MinProcUnit")).longValue();
			} catch (Throwable ex) {
				minProcUnit = 10;
			}
			lparProcInfo.setMinProcUnits(new UnsignedInt32(minProcUnit));
			lparProcInfo.setAllocProcUnits(procLparInfo.allocatedProcUnits);
			lparProcInfo.setMaxProcUnits(cmd_helper_work.getCodProcessorInfo().getTotalInstalledProcs());
		}

		PIResourcesAllocationUtils.setPendingProc(lparIDOri, procLparInfo, lparProcInfo, cecMgr);

		// interactive performance
		boolean assignToCEC = false;
		try {
			assignToCEC = ((Boolean) cecRO.getProperty(R50ComputerSystem.Index_AllowHmcAssignInteractive)).booleanValue();
		} catch (Throwable ex) {
			// ignore
		}
		// Interactive performance is set only for 129-type partitions when the CEC allows the HMC
		// to assign it. Minimum, desired and maximum are set to the valid range, with desired
		// equal to the maximum. Missing range values default to 0.
		if (isVDemand && assignToCEC) {
			try {
				minMaxProc = cmd_helper_work.getLparValidPerformanceRanges(cmd_helper_work.getCodProcessorInfo().getTotalInstalledProcs());
			} catch (PIHscCmdMgrException hscExcpt) {
				try {
					HSCLogUtils.serverLog(
							hscExcpt, HSCLogUtils._LPARClassLogInfo);
				} catch (Throwable logEx) {
				}

				throw new PIHscServerException("0401", hscExcpt);
			}
			UnsignedInt16 minIntPerf = new UnsignedInt16(0);
			UnsignedInt16 maxIntPerf = new UnsignedInt16(0);
			try {
				minIntPerf = minMaxProc.getMinIntPerf();
			} catch (Throwable ex) {
				minIntPerf = new UnsignedInt16(0);
			}
			try {
				maxIntPerf = minMaxProc.getMaxIntPerf();
			} catch (Throwable ex) {
				maxIntPerf = new UnsignedInt16(0);
			}

			PIResourcesAllocationUtils.setPendingInteractivePerf(lparIDOri, minIntPerf, maxIntPerf, maxIntPerf,
					cecMgr);
		}
		
		// The pending allocation read back for partition 0 is taken out of the configurable
		// regions, so this partition receives whatever partition 0 does not hold.
		UnsignedInt32 currAutoManagedIntMem = cmd_helper_work.getCurrAndPendLparMem(new UnsignedInt16(0)).getPendAllocMem();

		// assign all MEMORY to current partition
		UnsignedInt32 fspNewAutoManagedIntMem = new UnsignedInt32((long)(fspConfigurableRegions - currAutoManagedIntMem.longValue()));
		UnsignedInt32 fspNewPendAllocMemRegion = new UnsignedInt32(fspNewAutoManagedIntMem.longValue()*rsrcLMBSizeLong);
		// A write is needed when the first write above changed the pending values, or when the
		// repository minimum, desired or maximum differs from the target. Otherwise the FSP is
		// left untouched.
		if ((needReReadMemInfo  && (fspNewPendAllocMemRegion.longValue() != (fspMinMemRegion.longValue()*rsrcLMBSizeLong)))|| 
				(fspPendMinMem.longValue() != (fspMinMemRegion.longValue()*rsrcLMBSizeLong)) ||
				(!fspPendAllocMem.equals(fspNewPendAllocMemRegion)) || (!fspPendMaxMem.equals(fspInstalledMem))) {
			try {
				// write min/max to FSP
				cmd_helper_work.setLparPendingMemory(lparIDOri, hptRatioUInt8, fspMinMemRegion, fspNewAutoManagedIntMem, fspMaxMemRegion);
			} catch (PIHscCmdMgrException hscExcpt) {
				if(hscExcpt.getHscExId().equals("1552") || hscExcpt.getHscExId().equals("1400")){
					throw new PIHscServerException("061C",hscExcpt);
				}
				else if (hscExcpt.isExtendedError()) {
					CmdExtendedError exErr = hscExcpt.getExtendedError();
					CmdExtendedError[] errs = exErr.getErrorArray();
					if (errs != null && errs.length > 0) {
						CmdExtendedError err1 = errs[0];
						// Only the first entry of the extended error array is examined. Any other
						// code, or an empty array, rethrows the original exception unchanged.
						if (err1.extractErrorCode() == 1073799170L) {
							// not enough memory for hypervisor: retry with a reduced desired amount
							byte[] memValB = err1.getErrorParms();
							if (memValB != null && memValB.length > 0) {
								// The error parameters are read as a signed big-endian region
								// count. It is scaled by the LMB size before the extra hypervisor
								// memory is computed.
								BigInteger memVal = new BigInteger(memValB);
								HMCLogger.log("memVal = "+memVal);
								long phyhpNeeded =PIResourcesAllocationUtils.getAdditionPhypMemNeeded(memVal.longValue()*rsrcLMBSizeLong, rsrcLMBSizeLong, cmd_helper_work);

								// The retry lowers the desired amount by the extra hypervisor
								// memory. Example: 960 regions at LMB 256 is 245760; if 1024 more
								// is needed, the new desired amount is 244736, written back as 956
								// regions.
								long newDesAmount = fspNewAutoManagedIntMem.longValue()*rsrcLMBSizeLong - phyhpNeeded;
								HMCLogger.log("newDesAmount = "+newDesAmount);
								// The retry never goes below the minimum the FSP reported. If the
								// reduced amount is less than the minimum, activation fails with
								// both values in the message.
								if(newDesAmount < (fspMinMemRegion.longValue()*rsrcLMBSizeLong))
									throw new PIHscServerException("03EC",new String[] {Long.toString(newDesAmount),Long.toString((fspMinMemRegion.longValue()*rsrcLMBSizeLong))},null);
								try {
									cmd_helper_work.setLparPendingMemory(lparIDOri, hptRatioUInt8, fspMinMemRegion, new UnsignedInt32(newDesAmount/rsrcLMBSizeLong), fspMaxMemRegion);
									// The repository update below records the reduced amount, not
									// the amount that was first requested.
									fspNewPendAllocMemRegion = new UnsignedInt32(newDesAmount);
								} catch (Throwable ex) {
									throw new PIHscServerException("061C", ex);
								}
							} else {
								throw new PIHscServerException("061C", hscExcpt);
							}
						} else {
							throw hscExcpt;
						}
					} else {
						throw hscExcpt;
					}
				} else {
					throw hscExcpt;
				}
			}

			// The repository update and event run only after the FSP write succeeds. Failures here
			// are printed and ignored, so the repository can lag behind the FSP.
			try {
				// send event indication after resource update
				HSCEventIndicationMgr hscEventIndicationMgr = HSCEventIndicationMgr.getInstance();
				RObject oldLparRO = (RObject) om_lpar_mgr.getObject().clone();

				OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
				resourceUpdater.updateLparPendMem(new UnsignedInt32(fspMinMemRegion.longValue()*rsrcLMBSizeLong), 
                					fspNewPendAllocMemRegion, 
                					new UnsignedInt32(fspMaxMemRegion.longValue()*rsrcLMBSizeLong));

				hscEventIndicationMgr.sendIndication(4, om_lpar_mgr.getObject(), oldLparRO);
			} catch (Throwable t) { // ignore
				t.printStackTrace();
			}
		}
	
		//set hugepage
		UnsignedInt8 hugePageCapability = null;
		try {
			hugePageCapability = 
				(UnsignedInt8) cecRO.getProperty(R50ComputerSystem.Index_HugePageSupportFlag);
		} catch (Exception t) { // ignore
			t.printStackTrace();
		}
		if (hugePageCapability != null) {
			short hugePageCapVal = hugePageCapability.shortValue();
			HMCLogger.log("HugePageCapability="+hugePageCapVal);
			// Huge page regions are assigned only when the capability flag is 2. Every
			// configurable region becomes both the desired and the maximum amount.
			if (hugePageCapVal == 2) {

				// try to read min/max from repository

				UnsignedInt16 reposMinHugePageRegions = new UnsignedInt16(0);
				UnsignedInt16 reposDesiredHugePageRegions = new UnsignedInt16(0);
				UnsignedInt16 reposMaxHugePageRegions = new UnsignedInt16(0);
				UnsignedInt16 currHugePageRegions = new UnsignedInt16(0);
				int configHugePageRegions = 0;
				try {
					reposMinHugePageRegions =  (UnsignedInt16) lparObject.getProperty("PendMinHugePageRegions");
					reposDesiredHugePageRegions = (UnsignedInt16)lparObject.getProperty("PendAllocHugePageRegions");
					reposMaxHugePageRegions =  (UnsignedInt16)lparObject.getProperty("PendMaxHugePageRegions");

					UnsignedInt16 tmpObj = (UnsignedInt16)cecRO.getProperty("ConfigurableHugePageRegions");
					if (tmpObj != null) {
						configHugePageRegions = tmpObj.intValue();					
					}
				} catch (Throwable ex) {
					// ignore
				}
				currHugePageRegions = new UnsignedInt16(configHugePageRegions);

				// desired amount written back to the repository
				UnsignedInt16 newDesiredHugePageRegions = new UnsignedInt16(0);
				// all configurable huge page regions go to this partition
				UnsignedInt16 fspDesiredHugePageRegions = new UnsignedInt16(configHugePageRegions);

		        // If any repository huge page value reads as null, nothing is written to the FSP
		        // or the repository.
		        if ((reposMinHugePageRegions == null) || (reposDesiredHugePageRegions == null) || (reposMaxHugePageRegions == null)) // if cannot read from repository
				{
		        	// do not write to FSP
		        } else
				if ((!reposDesiredHugePageRegions.equals(fspDesiredHugePageRegions)) ||
                		(!reposMaxHugePageRegions.equals(fspDesiredHugePageRegions)))
				{
		        	try {
		                cmd_helper_work.setLparPendingHugePageMemory(lparIDOri, reposMinHugePageRegions, fspDesiredHugePageRegions, currHugePageRegions);
		            } catch (PIHscCmdMgrException hscExcpt) {
		                
		                if(hscExcpt.getHscExId().equals("1552") || hscExcpt.getHscExId().equals("1400")) {
		                    throw new PIHscServerException("061C",hscExcpt);
		                } else if (hscExcpt.isExtendedError()) {
		                    CmdExtendedError exErr = hscExcpt.getExtendedError();
		                    CmdExtendedError[] errs = exErr.getErrorArray();
		                    if (errs != null && errs.length > 0) {
		                        CmdExtendedError err1 = errs[0];
		                        if (err1.extractErrorCode() == 1073799170L) {
		                            // not enough memory for hypervisor: retry with a reduced desired amount
		                            byte[] memValB = err1.getErrorParms();
		                            if (memValB != null && memValB.length > 0) {
										BigInteger memValB2 = new BigInteger(memValB);
										HMCLogger.log("memVal = " + memValB2);
										// The error parameters here are used directly as a huge
										// page region count, with no LMB scaling.
										int additionPhypMemNeededLong = memValB2.intValue();

										int newDesAmountLong = fspDesiredHugePageRegions.intValue() - additionPhypMemNeededLong;

										HMCLogger.log("newDesAmount = " + newDesAmountLong);
										if (newDesAmountLong < reposMinHugePageRegions.intValue())
											throw new PIHscServerException("03EC", new String[]{
													Integer.toString(newDesAmountLong),
													Integer.toString(reposMinHugePageRegions.intValue())}, null);


		                                try {
		                                	cmd_helper_work.setLparPendingHugePageMemory(lparIDOri, reposMinHugePageRegions, new UnsignedInt16(newDesAmountLong), currHugePageRegions);
		                                	// newDesiredHugePageRegions is set only on the retry
		                                	// path. After a first write that succeeds, the
		                                	// repository is updated with 0 as the desired value.
		                                	newDesiredHugePageRegions = new UnsignedInt16(newDesAmountLong);
		                                } catch (Throwable ex) {
		                                    throw new PIHscServerException("061C", ex);
		                                }
		                            } else {
		                                throw new PIHscServerException("061C", hscExcpt);
		                            }
		                        } else {
		                            throw hscExcpt;
		                        }
		                    } else {
		                        throw hscExcpt;
		                    }
		                } else {
		                    throw hscExcpt;
		                }
		            }
		        	try {
		        		// send event indication after resource update
		        		HSCEventIndicationMgr hscEventIndicationMgr = HSCEventIndicationMgr.getInstance();
		        		RObject oldLparRO = (RObject) om_lpar_mgr.getObject().clone();

		        		OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
		        		resourceUpdater.updateLparPendHugePageMem(reposMinHugePageRegions, newDesiredHugePageRegions, currHugePageRegions);

		        		hscEventIndicationMgr.sendIndication(4, om_lpar_mgr.getObject(), oldLparRO);
		        	} catch (Throwable t) { // ignore
		        		t.printStackTrace();
		        	}
		        }
			}
		}

		// BSR arrays
		if (cecMgr.isBsrSupported()) {
			UnsignedInt32 reposBSRArrays = new UnsignedInt32(0);
			int configBSRArraysVal = 0;
			try {
				reposBSRArrays = (UnsignedInt32) lparObject.getProperty("CurAllocBSRArrays");
				configBSRArraysVal = ((UnsignedInt32) cecRO.getProperty("BSRArrayNum")).intValue();
			} catch (Throwable ex) {
				// ignore
			}

			UnsignedInt32 configBSRArrays = new UnsignedInt32(configBSRArraysVal);
			// If reading the BSR properties fails, both values can stay 0 and compare equal, so no
			// assignment is made. A successful FSP write is followed by a repository update that
			// ignores its own failures.
			if (!reposBSRArrays.equals(configBSRArrays)) {
				try {
					cmd_helper_work.setLparBsrAssignment(lparIDOri, configBSRArrays);
				} catch (PIHscCmdMgrException hscExcpt) {
					throw new PIHscServerException("07CB", hscExcpt);
				}
				try {
					// update the repository
					OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
					resourceUpdater.updateLparBsr(configBSRArrays);
				} catch (Throwable t) { // ignore
					t.printStackTrace();
				}
			}
		}

		Trace.trace("appahscT", "PILparActivateFunc.doFsparResource <-");
	}

}
