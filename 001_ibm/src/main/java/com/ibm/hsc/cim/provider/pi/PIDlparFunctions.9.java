package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Static helpers for dynamic LPAR processor operations.
 */
public abstract class PIDlparFunctions
{

	/**
	 * Adds ("a") or removes processors and processing units through RMC,
	 * then applies the uncapped weight if one is given.
	 */
	private static void rmcDLPARCpuOp(PIHSCRMCClient hscRMCClient, short sHWSysId, long sHWPartId, short iProcUnits, int iOut, short iGrpId,String StartOrStop, boolean isInHmcOnlyEnvironment )  throws PIHscServerException{
			
			HMCLogger.log("in<- PIDlparFunctions : rmcDLPARCpuOp");
			
			// "a" selects the add path. Any other value, not only a specific remove code, takes
			// the remove path.
			if ( StartOrStop.equals( "a" ) ) {
				
				// A value of -1 or 0 means there are no processing units to change, so the RMC
				// call is skipped. The add path changes processing units before whole processors.
				if ( sHWPartId == -1 || sHWPartId == 0 ) {
					HMCLogger.log ("---------- NO_PROC_UNITS ---------------");
				} else {
					try {
						HMCLogger.log("Starting RMC call for Proc Units");
						// Passing -1 in the processor and weight slots limits this RMC call to
						// processing units only.
						hscRMCClient.rmcDLPARCpuOp(-1, sHWPartId, -1, iOut, iGrpId, StartOrStop );
						HMCLogger.log("Finished RMC Entitled Capacity call for operation: " + StartOrStop);						
					} 
					catch (Throwable t) {
						HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
						
						if ( t instanceof HSCRMCException ) {
							HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC VARY ON operation - " + t);
							t.printStackTrace();
							
							String lsErrMsg = t.getMessage();
							int liIdxSrt = -1;
							String stdErr = null;
							
							// The message between the last "standard error is:" and the last "The
							// RMC return code is" is passed as the 294E argument. If the first
							// marker is missing, the argument is null.
							if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
								stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
							}
							
							throw new PIHscServerException("294E", new String[]{stdErr}, null);
						}
						
						// A PIHscServerException passes through unchanged. Any other failure is
						// wrapped as 294E.
						if ( !( t instanceof PIHscServerException ) ) {
							HMCLogger.log("addCpu: caught non-PIHscServerException exception during RMC VARY ON operation - " + t);
							t.printStackTrace();
							PIHscServerException ptse = new PIHscServerException( "294E", t);
							throw ptse;
						}
						HMCLogger.log("addCpu: caught PIHscServerException exception during RMC VARY ON operation - " + t);
						throw (PIHscServerException)t;
					}
				}
				
				// A processor count of -1 or 0 skips the processor RMC call.
				if ( sHWSysId == -1 || sHWSysId == 0 ) {
					HMCLogger.log ("---------- NO_PROCS ---------------");
				} else {
					try {
						HMCLogger.log( "Starting RMC call to add Procs");
						
						// In an HMC-only environment the whole count goes in one call. Otherwise
						// one processor is sent per call. If a call fails partway through, the
						// earlier calls stay applied and are not rolled back.
						if ( isInHmcOnlyEnvironment ) {
							hscRMCClient.rmcDLPARCpuOp(sHWSysId, -1L, -1, iOut, iGrpId, StartOrStop );						
							
						} else {
							// For example, a count of 3 makes three calls that each pass 1.
							for ( int ii = 0; ii < sHWSysId ; ii++ ) {
								hscRMCClient.rmcDLPARCpuOp(1, -1L, -1, iOut, iGrpId, StartOrStop );
							}
					
						}
						HMCLogger.log( "Finished RMC call to add Procs");
					} 
					catch (Throwable t) {
						HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
						
						if ( t instanceof HSCRMCException ) {
							HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC VARY ON operation - " + t);
							t.printStackTrace();
							
							String lsErrMsg = t.getMessage();
							int liIdxSrt = -1;
							String stdErr = null;
							
							if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
								stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
							}
							
							throw new PIHscServerException( "294E", new String[]{stdErr}, null );
						}
						
						if ( !( t instanceof PIHscServerException ) ) {
							HMCLogger.log("rmcDLPARCpuOp: caught non-PIHscServerException exception during RMC VARY ON operation - " + t);
							t.printStackTrace();
							PIHscServerException ptse = new PIHscServerException( "294E", t);
							throw ptse;
						}
						HMCLogger.log( "rmcDLPARCpuOp: caught PIHscServerException exception during RMC VARY ON operation - " + t);
						throw (PIHscServerException)t;
					}
				}
			}
			else {
				// The remove path changes whole processors before processing units, which is the
				// reverse of the add order.
				if ( sHWSysId == -1 || sHWSysId == 0 ) {	// no processors to remove
					HMCLogger.log ("---------- NO_PROCS ---------------");
				} else {							
					try {
						HMCLogger.log("Starting RMC call to remove Procs");
						
						if ( isInHmcOnlyEnvironment ) {
							hscRMCClient.rmcDLPARCpuOp(sHWSysId, -1L, -1, iOut, iGrpId, StartOrStop );						
						} else {
							for ( int ii = 0; ii < sHWSysId ; ii++ ) {
								hscRMCClient.rmcDLPARCpuOp(1, -1L, -1, iOut, iGrpId, StartOrStop );
							}
					
						}
						
						HMCLogger.log("Finished RMC call to remove Procs");
					} 
					catch (Throwable t) {
						HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
						
						if ( t instanceof HSCRMCException ) {
							HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC VARY OFF operation - " + t);
							t.printStackTrace();
							
							String lsErrMsg = t.getMessage();
							int liIdxSrt = -1;
							String stdErr = null;
							
							if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
								stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
							}
							
							// A failed RMC removal is reported as 294F. Non-RMC failures below are
							// still wrapped as 294E.
							throw new PIHscServerException( "294F", new String[]{stdErr}, null);
						}
						
						if ( !( t instanceof PIHscServerException ) ) {
							HMCLogger.log("rmcDLPARCpuOp: caught non-PIHscServerException exception during RMC VARY OFF operation - " + t);
							t.printStackTrace();
							PIHscServerException ptse = new PIHscServerException( "294E", t);
							throw ptse;
						}
						HMCLogger.log("rmcDLPARCpuOp: caught PIHscServerException exception during RMC VARY OFF operation - " + t);
						throw (PIHscServerException)t;
					}
				}
				
				if ( sHWPartId == -1 || sHWPartId == 0 ) { // no units to remove!
					HMCLogger.log( "---------- NO_PROC_UNITS ---------------");
				} else {
					try {
						HMCLogger.log( "Starting RMC call for Proc Units");
						hscRMCClient.rmcDLPARCpuOp( -1, sHWPartId, -1, iOut, iGrpId, StartOrStop );
						HMCLogger.log("Finished RMC Entitled Capacity call for operation: " + StartOrStop);			
					} 
					catch (Throwable t) {
						HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
						
						if ( t instanceof HSCRMCException ) {
							HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC VARY OFF operation - " + t);
							t.printStackTrace();
							
							String lsErrMsg = t.getMessage();
							int liIdxSrt = -1;
							String stdErr = null;
							
							if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
								stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
							}
							
							throw new PIHscServerException( "294F", new String[]{stdErr}, null );
						}
						
						if ( !( t instanceof PIHscServerException ) ) {
							HMCLogger.log("rmcDLPARCpuOp: caught non-PIHscServerException exception during RMC VARY OFF operation - " + t);
							t.printStackTrace();
							PIHscServerException ptse = new PIHscServerException( "294E", t);
							throw ptse;
						}
						HMCLogger.log("rmcDLPARCpuOp: caught PIHscServerException exception during RMC VARY OFF operation - " + t);
						throw (PIHscServerException)t;
					}
				}
			}
			
			// -1 means no uncapped weight is given. This step runs after the processor and unit
			// changes for both add and remove, and only if those changes did not throw.
			if ( iProcUnits == -1 ) {
				HMCLogger.log ("---------- NO_UNCAPPED_WEIGHT ---------------");
			} else {
				try {
					HMCLogger.log( "Started RMC call to modify uncapped weight");
					// iProcUnits is sent in the weight slot, with -1 in the processor and unit
					// slots.
					hscRMCClient.rmcDLPARCpuOp( -1, -1L, iProcUnits, iOut, iGrpId, StartOrStop );
					HMCLogger.log( "Finished RMC call to add uncapped weight");
				} 
				catch (Throwable t) {
					HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
					
					if ( t instanceof HSCRMCException ) {
						HMCLogger.log("rmcDLPARCpuOp: caught RMC exception during RMC uncappedWeight operation - " + t);
						t.printStackTrace();
						
						String lsErrMsg = t.getMessage();
						int liIdxSrt = -1;
						String stdErr = null;
						
						if ((liIdxSrt = lsErrMsg.lastIndexOf("standard error is:")) >= 0) {
							stdErr = lsErrMsg.substring(liIdxSrt + "standard error is:".length(), lsErrMsg.lastIndexOf("The RMC return code is"));						
						}
						
						// The error code follows the operation, 294E for add and 294F for remove.
						if ( StartOrStop.equals( "a" ) ) {
							throw new PIHscServerException( "294E", new String[]{stdErr}, null);
						}
						else {
							throw new PIHscServerException( "294F", new String[]{stdErr}, null);
						}
					}
					if ( !( t instanceof PIHscServerException ) ) {
						HMCLogger.log("rmcDLPARCpuOp: caught non-PIHscServerException exception during RMC uncappedWeight operation - " + t);
						t.printStackTrace();
						PIHscServerException ptse = new PIHscServerException( "294E", t);
						throw ptse;
					}
					HMCLogger.log("rmcDLPARCpuOp: caught PIHscServerException exception during RMC uncappedWeight operation - " + t);
					throw (PIHscServerException)t;
				}
			}
			
			HMCLogger.log("out-> PIDlparFunctions : rmcDLPARCpuOp");
			}
	
	
	
	/**
	 * Runs the vary on/off processing for processors while holding the FSP
	 * processor lock.
	 */
	public static void varyOnOffProcessing(CIMObjectPath path,
			Vector modifiedProps,
			Vector ppe,
            OmCecMgr omCECMgr,
            ProviderCIMOMHandle ch) throws PIHscServerException
            {
	
		HMCLogger.log("in<- PIDlparFunctions : varyOnOffProcessing");
		
		FspLockHelper lockHelper= null ;
		
		// The FSP lock manager defines the meaning of this lock type value.
		int lockType = 64;
		
		try{
			// lockHelper is assigned before lock() is called. This way the finally block still
			// reaches unlock() when addProcLock or lock throws.
			lockHelper= new FspLockHelper(omCECMgr.getFspLockMgr(),lockType);
			lockHelper.addProcLock(omCECMgr.getObjectId());
			lockHelper.lock();
			
			// modifiedProps is read by position. Index 0 must be the virtual processor count, then
			// 1 min procs, 2 processing units, 3 processing mode, 4 vary on/off flag and 5 dynamic
			// load flag. Changing this order silently mixes up the values or causes a
			// ClassCastException, which is then reported as 294E.
			UnsignedInt16 tempVP =  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(0)).getValue().getValue();
			UnsignedInt16 onOffMinProcs=  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(1)).getValue().getValue();
			UnsignedInt32 procUnits = (UnsignedInt32)((CIMProperty)modifiedProps.elementAt(2)).getValue().getValue();
			UnsignedInt16 tempProcMode =  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(3)).getValue().getValue();
			// The command helper takes the processing mode as UnsignedInt8, so the UnsignedInt16
			// value is narrowed through its short value.
			UnsignedInt8 procMode= new UnsignedInt8(tempProcMode.shortValue());
			
			
			UnsignedInt16 varyOnOffFlag=  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(4)).getValue().getValue();
			UnsignedInt16 dynLoadFlag=  (UnsignedInt16)((CIMProperty)modifiedProps.elementAt(5)).getValue().getValue();
			
			omCECMgr.getCmdHelper().varyOnOffProcessing(tempVP,dynLoadFlag,onOffMinProcs,procMode,procUnits,varyOnOffFlag);
			
			HMCLogger.log("out-> PIDlparFunctions : varyOnOffProcessing");
		
		}catch(Throwable t){
			HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("leaving addCpu: caught exception - " + t);
			t.printStackTrace();
			// Any failure while holding the lock, including a ClassCastException from the property
			// casts, is rethrown as a PIHscServerException.
			if(!(t instanceof PIHscServerException))
			{
				PIHscServerException ptse = new PIHscServerException("294E", t);
				throw ptse;
			}
			
			throw (PIHscServerException)t;
		}finally{
			//release FSP Lock.
			try{
			    if ( lockHelper != null ) {
			    	HMCLogger.log("leaving addCpu: Releasing the FSP LOCK");
			    	lockHelper.unlock();
			    }
			    Trace.trace( "aplphscT", "<- PIDLPARUtils.addCpu method" );
			}catch(Throwable t1){
				t1.printStackTrace();
			}			
		}
		
	}		
	            
	/**
	 * Builds a map of the partition's current processor settings, keyed by CIM property name. A
	 * null value is replaced by a fixed sentinel so that later code always finds every key.
	 */
	private static Hashtable getLparProcessorInfo(CIMInstance lParpartInst,CIMInstance sysInst,OmCecMgr omCECMgr, ProviderCIMOMHandle ch) throws PIHscServerException
	{
		Hashtable lParProcInfo = new Hashtable();
		
		CIMValue value=null;
		//current processing mode
		value = lParpartInst.getProperty("CurProcMode").getValue();

		HMCLogger.log("procModeVal = " + value);

		short procModeVal;

		// A null processing mode is stored as 255, the largest UnsignedInt8 value.
		if(value!=null)
		{
			procModeVal = ((UnsignedInt8)value.getValue()).shortValue();			
		}
		else
			procModeVal = 255;

		lParProcInfo.put("CurProcMode", new UnsignedInt8(procModeVal));

		
		//Read processor counts, processing units, interactive performance, sharing mode and uncapped weight.
		lParProcInfo.put("CurMaxProcs",
				(UnsignedInt16)lParpartInst.getProperty("CurMaxProcs").getValue().getValue());

		lParProcInfo.put("CurMinProcs",
				(UnsignedInt16)lParpartInst.getProperty("CurMinProcs").getValue().getValue());

		lParProcInfo.put("CurAllocProcs",
				(UnsignedInt16)lParpartInst.getProperty("CurAllocProcs").getValue().getValue());
		
		// A null processing-unit value is stored as UnsignedInt32 built from -1L, which callers
		// must treat as unset.
		if (lParpartInst.getProperty("CurMaxProcUnits").getValue() == null) {
			lParProcInfo.put("CurMaxProcUnits", new UnsignedInt32(-1L));
		} else {
			lParProcInfo.put("CurMaxProcUnits",
					(UnsignedInt32)lParpartInst.getProperty("CurMaxProcUnits").getValue().getValue());
		}

		if (lParpartInst.getProperty("CurMinProcUnits").getValue() == null) {
			lParProcInfo.put("CurMinProcUnits", new UnsignedInt32(-1L));
		} else {
			lParProcInfo.put("CurMinProcUnits",
					(UnsignedInt32)lParpartInst.getProperty("CurMinProcUnits").getValue().getValue());
		}

		if (lParpartInst.getProperty("CurAllocProcUnits").getValue() == null) {
			lParProcInfo.put("CurAllocProcUnits", new UnsignedInt32(-1L));
		} else {
			lParProcInfo.put("CurAllocProcUnits",
					(UnsignedInt32)lParpartInst.getProperty("CurAllocProcUnits").getValue().getValue());
		}
		// A null interactive performance value is stored as 65535, the largest UnsignedInt16
		// value.
		if (lParpartInst.getProperty("CurAllocInteractivePerf").getValue() == null) {
			lParProcInfo.put("CurAllocInteractivePerf", new UnsignedInt16(65535));
		} else {
			lParProcInfo.put("CurAllocInteractivePerf",
					(UnsignedInt16)lParpartInst.getProperty("CurAllocInteractivePerf").getValue().getValue());
		}
		if (lParpartInst.getProperty("CurMaxInteractivePerf").getValue() == null) {
			lParProcInfo.put("CurMaxInteractivePerf", new UnsignedInt16(65535));
		} else {
			lParProcInfo.put("CurMaxInteractivePerf",
					(UnsignedInt16)lParpartInst.getProperty("CurMaxInteractivePerf").getValue().getValue());
		}
		if (lParpartInst.getProperty("CurMinInteractivePerf").getValue() == null) {
			lParProcInfo.put("CurMinInteractivePerf", new UnsignedInt16(65535));
		} else {
			lParProcInfo.put("CurMinInteractivePerf",
					(UnsignedInt16)lParpartInst.getProperty("CurMinInteractivePerf").getValue().getValue());
		}
		// A null sharing mode is stored as 255, the same sentinel used for processing mode.
		if (lParpartInst.getProperty("CurSharingMode").getValue() == null) {
			lParProcInfo.put("CurSharingMode", new UnsignedInt8((short)255));
		} else {
			lParProcInfo.put("CurSharingMode",
					(UnsignedInt8)lParpartInst.getProperty("CurSharingMode").getValue().getValue());
		}
		// The weight is read as UnsignedInt8 but stored as UnsignedInt16. This keeps the 65535
		// sentinel apart from every real weight, which can be at most 255.
		if (lParpartInst.getProperty("CurUncappedWeight").getValue() == null) {
			lParProcInfo.put("CurUncappedWeight", new UnsignedInt16(65535));
		} else {
			UnsignedInt8 uncappedWeight= (UnsignedInt8) lParpartInst.getProperty("CurUncappedWeight").getValue().getValue();
			lParProcInfo.put("CurUncappedWeight", new UnsignedInt16(uncappedWeight.intValue()));

		}
		// The returned Hashtable is new on every call, so callers may change it freely.
		return lParProcInfo;
	}       

}
