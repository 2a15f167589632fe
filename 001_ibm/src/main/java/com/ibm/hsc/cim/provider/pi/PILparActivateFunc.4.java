package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PILparActivateFunc 
{
	/**
	 * Marks partitions not bootable after resources were taken from them. Processor, memory, BSR
	 * and huge page data are handled in that order, then the plain lparIDs set, and 5250 CPW last.
	 * Each section is skipped when its data or its lparIDs array is null or empty.
	 */
	public static void setStolenLparsToNotBootable (HashSet lparIDs, Hashtable lparProcTypes, OmCecMgr cecMgr, PIResourcesAllocationUtils.AllocMemAndLparInfo stolenMemData, PIResourcesAllocationUtils.AllocProcAndLparInfo stolenProcData, 
							PIResourcesAllocationUtils.Alloc5250CPWAndLparInfo stolen5250CPWData, UnsignedInt16 bootLparID, PIResourcesAllocationUtils.AllocHugePageMemAndLparInfo stolenHugePageMemData, PIBsrAllocationUtils.AllocBsrAndLparInfo stolenBsrData) throws PIHscServerException
	{
		Trace.trace("appahscT", "-> PILparActivateFunc.setStolenLparsToNotBootable");
		Trace.trace("appahscF", "lparIDs = "+lparIDs);
		Trace.trace("appahscF", "procTypes = "+lparProcTypes);
		Trace.trace("appahscF", "cecMgr = "+cecMgr);
		HMCLogger.log("setStolenLparsToNotBootable -->");
		HMCLogger.log("lparIDs = "+lparIDs);
		HMCLogger.log("procTypes = "+lparProcTypes);

		HMCLogger.log("stolenMemData = "+stolenMemData);
		HMCLogger.log("stolenProcData = "+stolenProcData);
		HMCLogger.log("stolen5250CPWData = "+stolen5250CPWData);
		HMCLogger.log("stolenHugePageMemData = "+stolenHugePageMemData);
		HMCLogger.log("stolenBsrData = "+stolenBsrData);
		if(stolenProcData != null && stolenProcData.lparIDs != null && stolenProcData.lparIDs.length > 0) 
		{
			UnsignedInt32 lparAlcProcUnits;
			UnsignedInt8 procType;
			
			boolean isNotBootableDueToProc = false;
			
			//we get here only if procs were taken from this lpar
			for (int i = 0; i < stolenProcData.lparIDs.length; i++)
			{	
				isNotBootableDueToProc = false;
				UnsignedInt16 currLpar = stolenProcData.lparIDs[i];
				// An ID of 0xFFFF is an unused entry. Every section skips it before touching the
				// partition.
				if(!currLpar.equals(new UnsignedInt16(0xFFFF)))
				{	
					RObject lparObj = null; 
					try{
						// The partition manager is looked up by a key of the form
						// "<lparID>*<cecName>". If the object cannot be read, this partition is
						// skipped and its pending processor settings are left alone.
						OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
						lparObj = lparMgr.getObject();
					} catch (RException re)
					{
						//can happen if not bootable and proc definitions
						continue;
					}
					UnsignedInt32 zeroProcUnits = new UnsignedInt32(0);
					UnsignedInt16 zeroProcs = new UnsignedInt16(0);
					procType = (UnsignedInt8)stolenProcData.lparProcTypes.get(currLpar);
					
					FspLparProcessingInfo lparProcessingInfo = new FspLparProcessingInfo();
					
					// Here -1 and 0xFFFF act as "unset" markers, sent for min and max so that only
					// the allocated value is written.
					UnsignedInt32 unsetProcUnits = new UnsignedInt32(-1);
					UnsignedInt16 unsetProcs = new UnsignedInt16(0xFFFF);
					lparAlcProcUnits = (UnsignedInt32)stolenProcData.lparProcSettings.get(currLpar);
					
					// Defaults to 0 when PendSharingMode cannot be read. A null read is passed on
					// as is.
					UnsignedInt8 sharingMode = new UnsignedInt8((short)0);
					try
					{
						sharingMode = (UnsignedInt8)lparObj.getProperty("PendSharingMode");
					} catch (RException e){}

					// A procType of 255 takes the dedicated branch, which sets procType 255 below.
					// Any other value, including null, takes the shared branch, which sets
					// procType 0.
					if(procType != null && !procType.equals(new UnsignedInt8((short)255)))
					{
						//shared
						if(lparAlcProcUnits != null && !lparAlcProcUnits.equals(zeroProcUnits))
						{
							long minProcUnitValue = 0;
							long maxProcUnitValue = 0;
							int minProcs = 0;
							int maxProcs = 0;
							
							//need to find min proc units and min proc for the lpar
							
							try
							{
								// Missing Pend* properties leave their bound at 0, and so does any
								// failure here. With maxProcs left at 0, any alcProcs above 0
								// counts as an error below.
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								lparObj = lparMgr.getObject();
								UnsignedInt32 atrMinProcUnitsInt32 = (UnsignedInt32) lparObj.getProperty("PendMinProcUnits");
								if(null != atrMinProcUnitsInt32){
									minProcUnitValue = atrMinProcUnitsInt32.longValue();
								}
								UnsignedInt32 atrMaxProcUnitsInt32 = (UnsignedInt32) lparObj.getProperty("PendMaxProcUnits");
								if( null != atrMaxProcUnitsInt32 ){
									maxProcUnitValue = atrMaxProcUnitsInt32.longValue();
								}
								UnsignedInt16 atrMinProcsInt16 = (UnsignedInt16)lparObj.getProperty("PendMinProcs");
								if( null != atrMinProcsInt16){
									minProcs = atrMinProcsInt16.intValue();
								}
								UnsignedInt16 atrMaxProcsInt16 = (UnsignedInt16)lparObj.getProperty("PendMaxProcs");
								if( null != atrMaxProcsInt16){
									maxProcs = atrMaxProcsInt16.intValue();
								}
							} catch(Throwable e){
								e.printStackTrace();
							}
							boolean procErr = false;
							int newAlcProcs = 0;
							// Fewer units than the partition's pending minimum cannot be brought
							// into range, so the partition becomes not bootable.
							if(lparAlcProcUnits.longValue() < minProcUnitValue) 
							{
								procErr = true;
							} else 
							{
								// Falls back to 10 units per processor when MinProcUnit cannot be
								// read.
								int minProcUnit_int = 10;
								try
								{
									UnsignedInt16 minProcUnits = (UnsignedInt16)cecMgr.getObject().getProperty("MinProcUnit");
									minProcUnit_int = minProcUnits.intValue();
								} catch(Throwable e)
								{
									e.printStackTrace(); 
								}
								// This is the most virtual processors the units can back. For
								// example, 150 units with a minimum of 10 allow 15.
								int maxProcsByUnits = (int)(lparAlcProcUnits.longValue()/minProcUnit_int);
								int alcProcs;
								//round the processing units up to whole processors
								if(lparAlcProcUnits.longValue() % 100 != 0)
								{
									alcProcs = (int)(lparAlcProcUnits.longValue()/100) + 1;
								} else
								{
									alcProcs = (int)(lparAlcProcUnits.longValue()/100);
								}
								// Below the minimum, the count is raised to minProcs only if the
								// units can still back that many. Above maxProcs it is an error.
								// Otherwise alcProcs is kept as it is.
								if(alcProcs < minProcs) 
								{
									if(minProcs <= maxProcsByUnits) {
										newAlcProcs = minProcs;
									}
									else {
										procErr = true;
									}
								} else if(alcProcs > maxProcs)
								{
									procErr = true;
								} else 
									newAlcProcs = alcProcs;
							}
							// On error every processor value is zeroed. Otherwise only the
							// allocated processors and units are set, and min and max stay unset.
							if(procErr)
							{
								isNotBootableDueToProc = true;
								
								lparProcessingInfo.setMinProcs(zeroProcs);
								lparProcessingInfo.setAllocProcs(zeroProcs);
								lparProcessingInfo.setMaxProcs(zeroProcs);
								
								lparProcessingInfo.setMinProcUnits(zeroProcUnits);
								lparProcessingInfo.setAllocProcUnits(zeroProcUnits);
								lparProcessingInfo.setMaxProcUnits(zeroProcUnits);
								
								lparProcessingInfo.setProcType(new UnsignedInt8((short)0));
								lparProcessingInfo.setSharingMode(sharingMode);
							} else 
							{
								lparProcessingInfo.setMinProcs(unsetProcs);
								lparProcessingInfo.setAllocProcs(new UnsignedInt16(newAlcProcs));
								lparProcessingInfo.setMaxProcs(unsetProcs);
								
								lparProcessingInfo.setMinProcUnits(unsetProcUnits);
								lparProcessingInfo.setAllocProcUnits(lparAlcProcUnits);
								lparProcessingInfo.setMaxProcUnits(unsetProcUnits);
								
								lparProcessingInfo.setProcType(new UnsignedInt8((short)0));
								lparProcessingInfo.setSharingMode(sharingMode);
							}
						} else 
						{
							lparProcessingInfo.setMinProcs(zeroProcs);
							lparProcessingInfo.setAllocProcs(zeroProcs);
							lparProcessingInfo.setMaxProcs(zeroProcs);
							
							lparProcessingInfo.setMinProcUnits(zeroProcUnits);
							lparProcessingInfo.setAllocProcUnits(zeroProcUnits);
							lparProcessingInfo.setMaxProcUnits(zeroProcUnits);
							
							lparProcessingInfo.setProcType(new UnsignedInt8((short)0));
							lparProcessingInfo.setSharingMode(sharingMode);
							
							isNotBootableDueToProc = true;
						}
					} else
					{	
						// A null lparAlcProcUnits throws here. The catch keeps hsaProcUnits at 0,
						// which leads to the not-bootable branch.
						long hsaProcUnits = 0;
						try{
							hsaProcUnits = lparAlcProcUnits.longValue();
						}catch(Throwable e){
						}
						// Anything under 100 units is less than one whole dedicated processor. For
						// example, 250 units give 2 processors, and the remainder is dropped.
						if(hsaProcUnits == 0 || (hsaProcUnits/100) == 0)
						{
							lparProcessingInfo.setMinProcs(zeroProcs);
							lparProcessingInfo.setAllocProcs(zeroProcs);
							lparProcessingInfo.setMaxProcs(zeroProcs);
							
							lparProcessingInfo.setProcType(new UnsignedInt8((short)255));
							lparProcessingInfo.setSharingMode(sharingMode);
							
							isNotBootableDueToProc = true;
						} else 
						{
							lparProcessingInfo.setMinProcs(unsetProcs);
							lparProcessingInfo.setAllocProcs(new UnsignedInt16((int)lparAlcProcUnits.longValue()/100));
							lparProcessingInfo.setMaxProcs(unsetProcs);
							
							lparProcessingInfo.setProcType(new UnsignedInt8((short)255));
							lparProcessingInfo.setSharingMode(sharingMode);
						}
								
						if(cecMgr.isLPARSharedDedicatedProcSupported() == true)
						{
							// Donor mode defaults to 1 when PendDonorMode cannot be read. It is
							// only sent when the CEC supports shared dedicated processors.
							UnsignedInt8 donorMode = new UnsignedInt8((short)1);
							try
							{
								donorMode = (UnsignedInt8)lparObj.getProperty("PendDonorMode");
							}catch(RException e)
							{
								//donor doesn't exist
							}
							
							lparProcessingInfo.setDonorMode(donorMode);
						}
					}
					
					// The definition state map repeats in every section: 2 becomes 1, 4 becomes 3,
					// 0x42 becomes 0x41, and 0x82 becomes 0x81. Any other state, 0x81 included, is
					// written back unchanged.
					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					int setDefState = 0;
					boolean defStateHasChanged = false;
					if(isNotBootableDueToProc)
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else
					{
						//bootable
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
					}
					
					// A failure to set the slot state stops the whole method with
					// PIHscServerException. Partitions handled earlier keep their changes.
					if(setDefState != 0) 
					{
						try
						{
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
						} catch (Throwable e)
						{
							if(!(e instanceof PIHscServerException))
							{
								throw new PIHscServerException("146D", e);
							} else
							{
								throw (PIHscServerException)e;
							}
						}
						// The object is cloned before DefinitionState is changed, so the
						// indication carries both the old and new state. A failure while updating
						// or sending the indication is ignored, because the slot state is already
						// set.
						if (setDefState != 0) {
							try{
								HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();
								
								//before Config change
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								RObject previousLpar = (RObject)lparMgr.getObject().clone();
								
								//set Config change as happen
								lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
								
								//Send IE
								eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
							} catch (Throwable e){}
						}
					}
					
					// Pending processor values are written for every partition that reaches this
					// point, whether or not it is bootable.
					PIResourcesAllocationUtils.setPendingProc(currLpar, lparProcessingInfo, cecMgr);
				}
			}
		}
		if(stolenMemData != null && stolenMemData.lparIDs != null && stolenMemData.lparIDs.length > 0)
		{
			UnsignedInt32 zeroMem = new UnsignedInt32(0);
			for (int i = 0; i < stolenMemData.lparIDs.length; i++)
			{
				UnsignedInt16 currLpar = stolenMemData.lparIDs[i];
				if(!currLpar.equals(new UnsignedInt16(0xFFFF)))
				{
					//check first if lpar's min,max and desired memory should be updated with 0
					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					int setDefState = 0;
					boolean defStateHasChanged = false;
					// Zero memory from stolenMemData makes the partition not bootable. In state
					// 0x42, zero memory in either reserve area alone is also enough for state
					// 0x41.
					if(zeroMem.equals(stolenMemData.lparMem[i]))
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else 
					{
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x42 && (zeroMem.equals(stolenMemData.lparReserv1Mem[i]) || zeroMem.equals(stolenMemData.lparReserv2Mem[i])))
						{
							setDefState = 0x41;
						}
					}
					if(setDefState != 0) 
					{
						try
						{
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
						} catch (Throwable e)
						{
							if(!(e instanceof PIHscServerException))
							{
								throw new PIHscServerException("146D", e);
							} else
							{
								throw (PIHscServerException)e;
							}
						}
						if (setDefState != 0) {
							//before Config change
							RObject previousLpar = null;

							try{
								HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								previousLpar = (RObject)lparMgr.getObject().clone();
								lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
								//Send IE
								eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
							} catch (Throwable e){}
						}
					}
					if(zeroMem.equals(stolenMemData.lparMem[i]))
					{
						// Zero memory writes 0 for min, desired and max. Otherwise only the
						// desired value is set, with min and max left as -1 (unset).
						PIResourcesAllocationUtils.setPendingMemory(currLpar, stolenMemData.lparMem[i], stolenMemData.lparMem[i], stolenMemData.lparMem[i], new UnsignedInt8((short)255), cecMgr);
					}
					else
					{
						UnsignedInt32 minMem = new UnsignedInt32(-1L);
						UnsignedInt32 reqMem = stolenMemData.lparMem[i];
						UnsignedInt32 maxMem = new UnsignedInt32(-1L);
						PIResourcesAllocationUtils.setPendingMemory(currLpar, minMem, reqMem, maxMem, new UnsignedInt8((short)255), cecMgr);
					}
					
					//set MM pending values to 0 if necessary
					if(lparDefState == 0x42 || lparDefState == 0x41)
					{
						UnsignedInt32 zero = new UnsignedInt32(0);
						UnsignedInt32 negative = new UnsignedInt32(-1L);
						
						UnsignedInt32 minReserv1 = negative;
						UnsignedInt32 reqReserv1 = stolenMemData.lparReserv1Mem[i];
						UnsignedInt32 maxReserv1 = negative;
						
						if(zeroMem.equals(stolenMemData.lparReserv1Mem[i]))
						{
							minReserv1 = zero;
							maxReserv1 = zero;
						}
						
						UnsignedInt32 minReserv2 = negative;
						UnsignedInt32 reqReserv2 = stolenMemData.lparReserv2Mem[i];
						UnsignedInt32 maxReserv2 = negative;
						
						if(zeroMem.equals(stolenMemData.lparReserv2Mem[i]))
						{
							minReserv2 = zero;
							maxReserv2 = zero;
						}
						
						PIResourcesAllocationUtils.setMMLparPendingMemory(currLpar, minReserv1, reqReserv1, maxReserv1, minReserv2, reqReserv2, maxReserv2, cecMgr); 
					}
				}
			}
		}
		if(stolenBsrData != null && stolenBsrData.lparIDs != null && stolenBsrData.lparIDs.length > 0)
		{
			UnsignedInt32 zeroMem = new UnsignedInt32(0);
			for (int i = 0; i < stolenBsrData.lparIDs.length; i++)
			{
				UnsignedInt16 currLpar = stolenBsrData.lparIDs[i];
				if(currLpar.equals(new UnsignedInt16(0xFFFF)))
				{
					HMCLogger.log("BSR."+currLpar+" is 0xFFFF, so no need to set it to not bootable");
					continue;  // no need for un-allocated bsr device
				}else {
					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					int setDefState = 0;
					boolean defStateHasChanged = false;
					// A BSR value of zero makes the partition not bootable. The BSR assignment is
					// written either way.
					if(zeroMem.equals(stolenBsrData.lparBsr[i]))
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else 
					{
						//Bootable
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
					}

					if(setDefState != 0) 
					{
						try
						{
							HMCLogger.log("BSR.setting lparID  "+currLpar+" to not bootable");
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
						} catch (Throwable e)
						{
							if(!(e instanceof PIHscServerException))
							{
								throw new PIHscServerException("146D", e);
							} else
							{
								throw (PIHscServerException)e;
							}
						}

						if (setDefState != 0) {
							//before Config change
							try{
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								RObject previousLpar = (RObject)lparMgr.getObject().clone();
								HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();
								lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
								//Send IE
								eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
							} catch (Throwable e){}
						}
					}
					HMCLogger.log("| BSR.setLparBsrAssignment "+stolenBsrData.lparBsr[i]+" on lpar "+currLpar);
					PIBsrAllocationUtils.setLparBsrAssignment(currLpar, stolenBsrData.lparBsr[i], cecMgr);

				} 
			}
		}

		if(stolenHugePageMemData != null && stolenHugePageMemData.lparIDs != null && stolenHugePageMemData.lparIDs.length > 0)
		{
			// Huge page values are compared as UnsignedInt16, unlike the UnsignedInt32 values used
			// for memory and BSR.
			UnsignedInt16 zeroMem = new UnsignedInt16(0);
			for (int i = 0; i < stolenHugePageMemData.lparIDs.length; i++)
			{
				UnsignedInt16 currLpar = stolenHugePageMemData.lparIDs[i];
				if(currLpar.equals(new UnsignedInt16(0xFFFF)))
				{
					HMCLogger.log("HPM."+currLpar+" is 0xFFFF, so no need to set it to not bootable");
					continue;
				}else {
					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					int setDefState = 0;
					boolean defStateHasChanged = false;
					// A huge page value of zero makes the partition not bootable. The value is
					// written as min, desired and max alike.
					if(zeroMem.equals(stolenHugePageMemData.lparMem[i]))
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else 
					{
						//Bootable
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
					}

					if(setDefState != 0) 
					{
						try
						{
							HMCLogger.log("HPM.setting lparID  "+currLpar+"to not bootable");
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
						} catch (Throwable e)
						{
							if(!(e instanceof PIHscServerException))
							{
								throw new PIHscServerException("146D", e);
							} else
							{
								throw (PIHscServerException)e;
							}
						}

						if (setDefState != 0) {
							try{
								HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();

								//before Config change
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								RObject previousLpar = (RObject)lparMgr.getObject().clone();

								//set Config change as happen
								lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
								//Send IE
								eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
							} catch (Throwable e){}
						}
					}
					HMCLogger.log("HPM.setPending "+stolenHugePageMemData.lparMem[i]+" on lpar "+currLpar);
					PIResourcesAllocationUtils.setPendingHugePageMemory(currLpar, stolenHugePageMemData.lparMem[i], stolenHugePageMemData.lparMem[i], stolenHugePageMemData.lparMem[i], cecMgr);
				} 
			}
		}

		
		// Every partition in lparIDs gets the state change with no resource check. No pending
		// values are written for them.
		if(null !=  lparIDs){
			Iterator iter = lparIDs.iterator();
			while(iter.hasNext()){
				UnsignedInt16 currLpar = (UnsignedInt16) iter.next();
				if(currLpar.equals(new UnsignedInt16(0xFFFF))){
					continue;
				}

				int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
				int setDefState = 0;
				if(lparDefState == 2)
				{
					setDefState = 1;
				}
				else if(lparDefState == 4)
				{
					setDefState = 3;
				}
				else if(lparDefState == 0x42)
				{
					setDefState = 0x41;
				}
				else if(lparDefState == 0x82)
				{
					setDefState = 0x81;
				}
				else if(lparDefState == 0x81) 
				{
				}
				if(setDefState != 0) 
				{
					try
					{
						cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
					} catch (Throwable e)
					{
						if(!(e instanceof PIHscServerException))
						{
							throw new PIHscServerException("146D", e);
						} else
						{
							throw (PIHscServerException)e;
						}
					}
					if (setDefState != 0) {
						try{
							//before Config change
							HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();
							OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
							RObject previousLpar = (RObject)lparMgr.getObject().clone();

							//set Config change as happen
							lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));

							//Send IE
							eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
						} catch (Throwable e){}
					}
				}
			}
		}
		
		
		
		// isHMCSupported1 stays false if the CEC property cannot be read.
		RObject obj1 = cecMgr.getObject();
		boolean isHMCSupported1 = false;
		try{
			isHMCSupported1 = ((Boolean)obj1.getProperty(R50ComputerSystem.Index_AllowHmcAssignInteractive)).booleanValue();
		}catch(Throwable e){
		}
		if(stolen5250CPWData != null && stolen5250CPWData.lparIDs != null && stolen5250CPWData.lparIDs.length > 0)
		{
			for (int i = 0; i < stolen5250CPWData.lparIDs.length; i++)
			{
				UnsignedInt16 currLpar = stolen5250CPWData.lparIDs[i];
				if(!currLpar.equals(new UnsignedInt16(0xFFFF)))
				{
					HSCEventIndicationMgr eiMgr = null;
					RObject prevLparObj = null;

					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					OmLparMgr lparMgr;
					RObject lparObj;
					int intMin5250CPW  = 0;
					try
					{
						lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
						lparObj = lparMgr.getObject();
					} catch (Throwable e)
					{
						//can happen if not bootable and 5250 CPW definitions
						continue;
					}
					// intMin5250CPW stays 0 when PendMinInteractivePerf cannot be read or is null.
					// A NullPointerException from a null value is not caught here.
					try
					{
						UnsignedInt16 min5250CPW  = (UnsignedInt16)lparObj.getProperty("PendMinInteractivePerf");
						intMin5250CPW   = min5250CPW.intValue();
					} catch (RException e)
					{
					}

					boolean defStateHasChanged = false;
					int setDefState = 0;
					UnsignedInt16 lpar5250CPWSet = (UnsignedInt16)stolen5250CPWData.lpar5250CPWSettings.get(currLpar);
					// The partition becomes not bootable only when its CPW is gone (null or 0) and
					// it needs a CPW minimum above 0.
					if((lpar5250CPWSet == null || lpar5250CPWSet.equals(new UnsignedInt16(0))) && (intMin5250CPW > 0) )
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else 
					{
						//Bootable
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
					}
					if(setDefState != 0) 
					{
						try
						{
							// In this section the object is cloned after the slot state is set,
							// and any failure, including a failed indication, stops the method.
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
							prevLparObj = (RObject)lparMgr.getObject().clone();
							eiMgr = HSCEventIndicationMgr.getInstance();

							//set Config change as happen
							lparObj.setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
							
							//Send IE
							eiMgr.sendIndication(4, lparMgr.getObject(), prevLparObj);
						} catch (Throwable e)
						{
							throw new PIHscServerException("146D", e);
						}
					}
					// A null entry means no new CPW value, so nothing is written. Zero with a
					// positive minimum frees the CPW. Otherwise only the requested value is set,
					// with min and max as 0xFFFF.
					if(lpar5250CPWSet != null)   // 5250 new value
					{						
						if (lpar5250CPWSet.equals(new UnsignedInt16(0)) && (intMin5250CPW > 0))
						{ // free the 5250 CPW of this lpar
							PIResourcesAllocationUtils.free5250CPW(currLpar,cecMgr);
						}
						else
						{
							UnsignedInt16 min5250CPW = new UnsignedInt16(0xFFFF);
							UnsignedInt16 req5250CPW = lpar5250CPWSet;
							UnsignedInt16 max5250CPW = new UnsignedInt16(0xFFFF);
							PIResourcesAllocationUtils.setPendingInteractivePerf(currLpar, min5250CPW, req5250CPW, max5250CPW, cecMgr);
						}
					}
				}
			}
		}
		
		Trace.trace("appahscT", "PILparActivateFunc.setStolenLparsToNotBootable <-");
		
	}
}
