/*
 * Brings the pending settings of logical partitions on one CEC back in line with their runtime
 * values, for memory, processors and interactive performance, and clears or unassigns locked I/O
 * slots for named partitions. Each public method reads a vector of partition names from the input
 * (the I/O method also reads a parallel vector of slot DRC indexes), holds a CEC-wide FSP lock for
 * the whole batch, and handles each partition in its own try block, so a failure there is only
 * logged and the loop moves on. Names whose handling raised nothing are written into element 0 of
 * the output vector as a string array. GlobalConfig.callMethodsWithValues decides both how input
 * elements are unwrapped and whether the output is a bare CIMValue or a CIMProperty named
 * "Successes". Errors outside the per-partition loop surface as PIHscServerException, and the lock
 * is released in finally.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspHmcInfoData;
import com.ibm.hsc.fsp.cmdhelpers.FspLparPerformance;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Holds only static methods and constants; being abstract it cannot be instantiated directly, and
 * callers invoke the three recovery methods on the class itself.
 */
public abstract class PIDlparRecovery
{
	/**
	 * Passed in both the minimum and maximum positions of the pending memory and shared
	 * processor-unit setters, with the runtime value between them, so only the middle argument
	 * carries a value read from the partition.
	 */
	private static final UnsignedInt32 MIN_MAX_CONSTANT = new UnsignedInt32(-1l);
	/**
	 * The largest 16-bit unsigned value, passed in the minimum and maximum positions of the
	 * processor and interactive-performance setters around the runtime value.
	 */
	private static final UnsignedInt16 MIN_MAX_PROC = new UnsignedInt16(65535); 
	/**
	 * Default lock owner class: a slot whose CurLockOwnerClass or PendLockOwnerClass property is
	 * null is treated as having this class.
	 */
	private static final short OWNER_CLASS_OTHER = 0;
	/**
	 * Owner class value that makes ioDlparRecovery read the matching CurLockOwnerId or
	 * PendLockOwnerId property and clear or unassign the slot.
	 */
	private static final short OWNER_CLASS_HMCLPAR = 1;
	/**
	 * Passed as the owner and/or pool id in every setIoSlotOwnerAndPoolId call made by
	 * ioDlparRecovery.
	 */
	private static final UnsignedInt16 UNASSIGNED = new UnsignedInt16(65535);
	/**
	 * Priority argument used by every setIoSlotOwnerAndPoolId call in ioDlparRecovery.
	 */
	private static final UnsignedInt8 IO_PRIORITY_DESIRED = new UnsignedInt8((short)1);
	 
    /**
     * Memory recovery for each named partition in state 2: first aligns pending entitled memory
     * with runtime entitled memory when the partition has a memory mode other than 255, then
     * aligns pending allocated memory with runtime memory read through the command helper. Returns
     * UnsignedInt8 0 whenever it returns normally; per-partition results are reported only through
     * the Successes array in _output.
     */
    public static CIMValue memDlparRecovery(Vector _input, Vector _output,
                                                OmCecMgr _cecMgr, ProviderCIMOMHandle handle, CIMObjectPath cop)
                                                throws PIHscServerException
    {
        Vector Failures = new Vector();
        Vector Successes = new Vector();
        HMCLogger.log("In memDlparRecovery");
        HMCLogger.log("Got here for sure");
        HMCLogger.log("The cec manager is :" + _cecMgr);

        int mode = 64;

        HMCLogger.log("Getting the cmdhelper");
        _cecMgr.getCmdHelper();
        HMCLogger.log("Got the cmdhelper");

        String cecName = _cecMgr.getCecName();
        HMCLogger.log("The cec Name is : " + cecName);
        Trace.trace("apcshscT",
                        "-> PIDlparRecovery.memDlparRecovery");

        FspLockHelper lockHelper = null;
        try
        {
            HMCLogger.log("Getting the input values");
            Vector vParitionName;
            // Element 0 of the input is a CIMValue whose value is the name vector when the flag is
            // set, otherwise a CIMProperty that wraps such a CIMValue; a wrong type here throws
            // before the lock is taken.
            if(GlobalConfig.callMethodsWithValues)
            {
            	vParitionName = (Vector)((CIMValue)_input.elementAt(0)).getValue(); 
            }
            else
            {
            	vParitionName = (Vector)((CIMProperty)_input.elementAt(0)).getValue().getValue(); 
            }
            
            // The lock is built only after the input is read, so an input failure leaves
            // lockHelper null and the finally block unlocks nothing; once built, unlock runs in
            // finally even if lock() itself throws.
            lockHelper = new FspLockHelper(_cecMgr.getFspLockMgr(),mode);
            lockHelper.addCecLock(_cecMgr.getObjectId());
            lockHelper.lock();

            // One pass per name; every step for a partition happens under the single CEC lock
            // taken above.
            for (int k = 0 ; k < vParitionName.size() ; k++)
            {
                // Isolates each partition: any Throwable below is logged and skips the Successes
                // entry for this name only.
                try
                {
                    String partitionName = (String)vParitionName.elementAt(k);
                    HMCLogger.log("The Partition Name is :" + partitionName);
                    // A name with no manager on this CEC raises nothing, so it falls through to
                    // the Successes entry without any change being made.
                    OmLparMgr lparMgrObj = _cecMgr.getLparMgr(partitionName);
                    if(lparMgrObj != null)
                    {
                        // If the Partition is not running, then skip the current partition.
                        int partitionState = lparMgrObj.getLparState().intValue();
                        HMCLogger.log("The Partition State is :" + partitionState);
                        // Only state value 2 is processed; partitions in any other state are still
                        // reported as successes because no exception occurs.
                        if(2 == partitionState)
                        {
                            RObject partition = lparMgrObj.getObject();
                            UnsignedInt8 currMemMode = (UnsignedInt8)partition
                                                                .getProperty(R50Partition.Index_CurrMemMode);
                            // A null mode or a mode of 255 skips the entitled-memory sync; the
                            // same test at the pending-memory step below picks between PIVRMUtils
                            // and setLparPendingMemory.
                            if( (null != currMemMode) && (currMemMode.intValue() != 255) )
                            {
                            	// Sync up the pending entitled memory with the runtime one
                                String name = (String)partition.getProperty("Name");
                                // The id is the text of Name before the first "*", e.g. "12*abc"
                                // gives 12; a Name without "*" makes substring throw, which fails
                                // this partition through the per-partition catch.
                                UnsignedInt16 id = new UnsignedInt16(name.substring(0,name.indexOf("*")));
                                    UnsignedInt32 runtimeEntMem = (UnsignedInt32)partition
                                                                   .getProperty(R50Partition.Index_RuntimeEntMem);
                                    UnsignedInt32 pendEntMem = (UnsignedInt32)partition
                                                                                                  .getProperty(R50Partition.Index_PendEntMem);
                                    // Values are compared with intValue, so the call is made only
                                    // when runtime and pending entitled memory differ; a null
                                    // property throws and fails this partition.
                                    if(runtimeEntMem.intValue() != pendEntMem.intValue())
                                    {
                                       // Built on the partition's own RObject; the runtime
                                       // entitled memory goes in the entitled position and the
                                       // NO_CHANGE constants fill the pending-memory and weight
                                       // positions, while the entitlement usage is read from the
                                       // same object.
                                       PIVRMUtils vrmUtilsObj = new PIVRMUtils(_cecMgr,partition,handle,cop);
                                       vrmUtilsObj.setPendingMem(PIVRMUtils.NO_CHANGE_PEND_MEM,
                                                runtimeEntMem,id,
                                                (UnsignedInt8)partition.getProperty(R50Partition.Index_EntUsage),
                                                vrmUtilsObj.NO_CHANGE_VRM_WEIGHT);
                                    }
                            }
                            int lparId = lparMgrObj.getLparIndex();
                            HMCLogger.log("The lpar id is :" + lparId);
                            Trace.trace("apcshscF",
                            "The lpar id is :" + lparId);
                            // The LPAR index wrapped as a 16-bit unsigned id is the key for every
                            // command-helper call below.
                            UnsignedInt16 lopar = new UnsignedInt16(lparId);

                            
                            // Both memory figures come from the command helper for this index, not
                            // from the RObject properties used in the entitled-memory step.
                            UnsignedInt32 pendAllocMem = _cecMgr.getCmdHelper().getCurrAndPendLparMem(lopar).getPendAllocMem();
                            HMCLogger.log("The Current allocated memory is : " + pendAllocMem);

                            UnsignedInt32 runtimeMem = _cecMgr.getCmdHelper().getRuntimeLparMem(lopar).getRuntimeMem();
                            HMCLogger.log("The runtime memory is : " + runtimeMem);
                                    
                            // For example runtime 4096 and pending 2048 differ, so pending memory
                            // is set to 4096; equal values leave the partition untouched.
                            if(runtimeMem.longValue() != pendAllocMem.longValue())
                            {
                            	HMCLogger.log("Setting the Pending memory");
                            	
                            	// setting the pending memory on CEC layer
                            	if( (null != currMemMode) && (currMemMode.intValue() != 255) )
                            	{
                            		// Fetches the partition object from the CEC manager by index,
                            		// which is a separate lookup from lparMgrObj.getObject() used
                            		// above.
                            		RObject lparObj = _cecMgr.getLparObject(lparId);

                            		PIVRMUtils vrmUtilsObj1 = new PIVRMUtils(
                            		_cecMgr, lparObj, handle, cop); 
                            		// The runtime memory is passed boxed as a Long in the first
                            		// position, with NO_CHANGE constants for entitled memory,
                            		// entitlement usage and weight.
                            		vrmUtilsObj1.setPendingMem(new Long(runtimeMem.longValue()), 
                            		vrmUtilsObj1.NO_CHANGE_ENT_MEM, 
                            		lopar, 
                            		vrmUtilsObj1.NO_CHANGE_ENT_USAGE, 
                            		vrmUtilsObj1.NO_CHANGE_VRM_WEIGHT);
                            	}
                            	else
                            	{
                            		// Partitions with no memory mode or mode 255 go through the
                            		// command helper directly, using the CEC's recommended HPT
                            		// ratio and MIN_MAX_CONSTANT in the min and max positions
                            		// around the runtime memory.
                            		_cecMgr.getCmdHelper().setLparPendingMemory(lopar,
                            		_cecMgr.getRecommandedHptRatio(),
                            		MIN_MAX_CONSTANT, runtimeMem, 
                            		MIN_MAX_CONSTANT);
                            	}
                                HMCLogger.log("The partition has updated its runtime memory to :" + runtimeMem);

                            }                   
                        }
                    }
                    HMCLogger.log("Adding the partition Name to the Success vector");
                    // Reached only if nothing above threw, including for names that were skipped
                    // because of a missing manager or a state other than 2.
                    Successes.addElement(partitionName);
                }
                catch(Throwable t)
                {
                    // The failure is printed and logged, and the loop continues with the next
                    // name; this partition is left out of Successes.
                    t.printStackTrace();
                    HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
                }

            }

            HMCLogger.log("partition success number: " + Successes.size());

            // Guarantees index 0 exists before setElementAt, which would otherwise throw on an
            // empty output vector; an existing element 0 is replaced.
            if(_output.size() == 0)
            {
                _output.setSize(1);
            }

            // The output form mirrors the input form chosen by the same flag: a bare string-array
            // CIMValue, or a CIMProperty named "Successes" holding it.
            if(GlobalConfig.callMethodsWithValues)
            {
            	CIMValue cimvalue = new CIMValue(Successes, new CIMDataType(CIMDataType.STRING_ARRAY));
            	_output.setElementAt(cimvalue, 0);
            }
            else
            {
	            // Create a CIM Property here for success and set it into 0th field
	            CIMProperty cimProp = new CIMProperty("Successes", new CIMValue(Successes, new CIMDataType(CIMDataType.STRING_ARRAY)));
	            _output.setElementAt(cimProp,0);                
            }
            
        }

        catch (Throwable t) {
            // Only failures outside the per-partition try reach here, such as bad input, lock
            // acquisition or output writing.
            t.printStackTrace();
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            // A PIHscServerException keeps its own id; any other Throwable is wrapped with id
            // "2959".
            if(t instanceof PIHscServerException)
            	throw (PIHscServerException)t;

            throw new PIHscServerException("2959", t);
        }
        finally
        {
            // Runs on both normal and exceptional exit, so the CEC lock never outlives the call
            // once the helper exists.
            if (lockHelper != null) {
                HMCLogger.log("Releasing the FSP LOCK");
                lockHelper.unlock();
            }
            Trace.trace("apcshscT",
                            "<- PIDlparRecovery.memDlparRecovery");
        }

        return new CIMValue(new UnsignedInt8((short)0));

    }

    /**
     * Processor recovery for each named partition in state 2: copies runtime processor settings
     * into the pending settings when they differ, using dedicated or shared setters depending on
     * CurProcMode, and also copies runtime interactive performance into pending for definition
     * states 129 and 130. Returns UnsignedInt8 0 on normal completion, with results reported
     * through Successes in _output.
     */
    public static CIMValue cpuDlparRecovery(Vector _input, Vector _output,
                                                OmCecMgr _cecMgr)
                                                throws PIHscServerException
    {
        Vector Failures = new Vector();
        Vector Successes = new Vector();
        HMCLogger.log("In cpuDlparRecovery");

        Trace.trace("apcshscT",
                    "-> PIDlparRecovery.cpuDlparRecovery");

        int mode = 64;
        _cecMgr.getCmdHelper();

        String cecName = _cecMgr.getCecName();
        HMCLogger.log("The cec Name is : " + cecName);

        FspLockHelper lockHelper = null;
        try
        {
            Vector vParitionName;
            
            if(GlobalConfig.callMethodsWithValues)
            {
            	vParitionName = (Vector)((CIMValue)_input.elementAt(0)).getValue(); 
            }
            else
            {
            	vParitionName = (Vector)((CIMProperty)_input.elementAt(0)).getValue().getValue(); 
            }

            // Same lock protocol as memDlparRecovery: taken after the names are read and released
            // in finally when the helper was created.
            lockHelper = new FspLockHelper(_cecMgr.getFspLockMgr(),mode);
            lockHelper.addCecLock(_cecMgr.getObjectId());
            lockHelper.lock();
            
            for (int k = 0 ; k < vParitionName.size() ; k++)
            {
                try
                {
                	String partitionName = (String)vParitionName.elementAt(k);
                    HMCLogger.log("The Partition Name is :" + partitionName);
                    OmLparMgr lparMgrObj = _cecMgr.getLparMgr(partitionName);
                    if(lparMgrObj != null)
                    {
                        // If the Partition is not running, then skip the current partition.
                        int partitionState = lparMgrObj.getLparState().intValue();
                        HMCLogger.log("The Partition State is :" + partitionState);
                        // Only state value 2 is processed; other states and missing managers still
                        // count as successes.
                        if(2 == partitionState)
                        {
                            int lparId = lparMgrObj.getLparIndex();
                            HMCLogger.log("The lpar id is :" + lparId);
                            Trace.trace("apcshscF",
                            "The lpar id is :" + lparId);
                            UnsignedInt16 lopar = new UnsignedInt16(lparId);
                            
                            // CurProcMode is cast to UnsignedInt8 without a null check, so a
                            // missing property throws and fails this partition.
                            RObject partition = lparMgrObj.getObject();
                            // Check if its DED or SHA
                            short procMode = ((UnsignedInt8)partition.getProperty("CurProcMode")).shortValue();
                           
                            FspLparProcessingInfo pendlaprocinfo = null;
                            FspLparProcessingInfo runlaprocinfo = null;
                           
                            // The shared-dedicated mode reads the Ded variants of both pending and
                            // runtime processing info; the branch on procMode below then uses
                            // whichever pair was fetched.
                            if(lparMgrObj.isSharedDedicatedProcMode()) {
                                pendlaprocinfo = _cecMgr.getCmdHelper().getPendingDedLparProcessingInfo(lopar);
                                runlaprocinfo = _cecMgr.getCmdHelper().getRuntimeDedLparProcessingInfo(lopar);
                            }
                            else {
                                pendlaprocinfo = _cecMgr.getCmdHelper().getPendingLparProcessingInfo(lopar);
                                runlaprocinfo = _cecMgr.getCmdHelper().getRuntimeLparProcessingInfo(lopar);
                            }
                           
                            HMCLogger.log("The processor mode value is :" + procMode);
                           
                            // Mode 255 takes the path that calls the dedicated-processor setters;
                            // every other mode value takes the shared path.
                            if(procMode == 255)
                            {
                                // sync up the pending proc and runtime proc
                                
                                // Get the object and set the pending proc to runtimeproc
                                UnsignedInt16 desired = pendlaprocinfo.getAllocProcs();
                                HMCLogger.log("The pending proc is :" + desired);
                                UnsignedInt16 runtime = runlaprocinfo.getRuntimeProcs();
                                HMCLogger.log("The runtime proc is :" + runtime);

                                // Compares pending allocated processors with runtime processors;
                                // for example pending 2 and runtime 4 sets pending to 4, equal
                                // counts make no call.
                                if(runtime.intValue() != desired.intValue()) {
                                    HMCLogger.log("Setting the pending processor for dedicated");
                                    // The choice of setter depends on CEC support, not on the
                                    // partition's shared-dedicated mode tested earlier; both
                                    // setters get MIN_MAX_PROC around the runtime count.
                                    if(_cecMgr.isLPARSharedDedicatedProcSupported()){                                    
                                        _cecMgr.getCmdHelper().setLparPendingSharedDedicatedProcessors(lopar,
                                                MIN_MAX_PROC,
                                                runtime,
                                                MIN_MAX_PROC);
                                    }
                                    else {
                                        _cecMgr.getCmdHelper().setLparPendingDedicatedProcessors(lopar,
                                                MIN_MAX_PROC,
                                                runtime,
                                                MIN_MAX_PROC);                                        
                                    }
                                    
                                    HMCLogger.log("The partition has updated its pending proc to :" + runtime);

                                }
                            }

                            else
                            {
                                // In this path the runtime values come from getAllocProcs,
                                // getAllocProcUnits and getUncappedWeight of the runtime info, the
                                // same getters used on the pending info.
                                HMCLogger.log("Setting the pending processor for shared");
                                
                                // Get the pending Virtual Processors
                                UnsignedInt16 desired = pendlaprocinfo.getAllocProcs();                                
                                
                                // Get the pending process units
                                UnsignedInt32 desiredProcUnits = pendlaprocinfo.getAllocProcUnits();
                                
                                // Get the pending uncapped wt
                                UnsignedInt8 desiredUnCappedWt = pendlaprocinfo.getUncappedWeight();

                                HMCLogger.log("The pending Virtual Proc is :" + desired);
                                HMCLogger.log("The pending Proc units is :" + desiredProcUnits);
                                HMCLogger.log("The pending Uncapped wt is :" + desiredUnCappedWt);


                                // get the runtime Virtual Processors
                                UnsignedInt16 runtime = runlaprocinfo.getAllocProcs();

                                //  get the runtime process units
                                UnsignedInt32 runtimeProcUnits = runlaprocinfo.getAllocProcUnits();

                                //  get the runtime uncapped wt
                                UnsignedInt8  runtimeUnCappedWt = runlaprocinfo.getUncappedWeight();

                                HMCLogger.log("The run Virtual Proc is :" + runtime);
                                HMCLogger.log("The run Proc units is :" + runtimeProcUnits);
                                HMCLogger.log("The run Uncapped wt is :" + runtimeUnCappedWt);
                                
                                // Any one differing field triggers a single call that rewrites all
                                // three; for example pending 2/200/128 against runtime 3/300/128
                                // sets virtual processors to 3, units to 300 and weight to 128.
                                if( (desired.intValue() != runtime.intValue()) || 
                                    (desiredProcUnits.longValue() != runtimeProcUnits.longValue()) ||
                                    (desiredUnCappedWt.shortValue() != runtimeUnCappedWt.shortValue()) )
                                {
                                    HMCLogger.log("Setting the pending processor for shared");
                                    // The processor type is taken from the pending info, so only
                                    // virtual processors, processing units and uncapped weight are
                                    // replaced by runtime values.
                                    _cecMgr.getCmdHelper().setLparPendingSharedProcessors(lopar,
                                                pendlaprocinfo.getProcType(),
                                                MIN_MAX_PROC,
                                                runtime,
                                                MIN_MAX_PROC,
                                                MIN_MAX_CONSTANT,
                                                runtimeProcUnits,
                                                MIN_MAX_CONSTANT,
                                                runtimeUnCappedWt);
                                }
                            }
                            // For these definition states also sync the pending interactive performance
                            int definitionState = ((UnsignedInt8)lparMgrObj.getObject()
                                                        .getProperty(R50Partition.Index_DefinitionState)).intValue();
                            // DefinitionState is read from a fresh getObject() call and cast
                            // without a null check; only values 129 and 130 enter this step, and
                            // other values skip it without error.
                            if((130 == definitionState) ||
                                  (129 == definitionState))
                            {
                                // Runtime and pending interactive performance both come from one
                                // getLparPerformance call for this index.
                                FspLparPerformance lparperf = _cecMgr.getCmdHelper().getLparPerformance(lopar);
                                UnsignedInt16 runtime = lparperf.getRuntimeInteractivePerf();
                                UnsignedInt16 desired = lparperf.getPendAllocInteractivePerf();
                                HMCLogger.log("runtime performance: " + runtime);
                                HMCLogger.log("pending performance: " + desired);
                                // Compared with equals on the UnsignedInt16 objects; only a
                                // difference leads to the setter call.
                                if(!runtime.equals(desired))
                                {
        							// Runtime performance goes in the middle position with
        							// MIN_MAX_PROC in the minimum and maximum positions.
        							_cecMgr.getCmdHelper().setLparPendingPerformance(lopar,
        										MIN_MAX_PROC, 
        										runtime,
        										MIN_MAX_PROC);
        							HMCLogger.log("update pending performance to " + runtime);
                                }

                            }

                        }
               
                    }
                    HMCLogger.log("Adding the partition Name to the Success vector");
                    // As in the memory method, a name is added only when none of the steps above
                    // threw.
                    Successes.addElement(partitionName);
                }
                catch(Throwable t)
                {
                    t.printStackTrace();
                    // Logged and dropped so the remaining partitions are still processed under the
                    // same lock.
                    HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
                    
                }

            }

            HMCLogger.log("partition success number: " + Successes.size());

            if(_output.size() == 0) {
                _output.setSize(1);
            }
            
            if(GlobalConfig.callMethodsWithValues)
            {
            	CIMValue cimvalue = new CIMValue(Successes, new CIMDataType(CIMDataType.STRING_ARRAY));
            	_output.setElementAt(cimvalue, 0);
            }
            else
            {
	            // Create a CIM Property here for success and set it into 0th field
	            CIMProperty cimProp = new CIMProperty("Successes", new CIMValue(Successes, new CIMDataType(CIMDataType.STRING_ARRAY)));
	            _output.setElementAt(cimProp,0); 
            }
            
        }
        catch (Throwable t) {
            t.printStackTrace();
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if(t instanceof PIHscServerException)
            	throw (PIHscServerException)t;
            
            // Non-PIHscServerException failures outside the loop are wrapped with id "2960".
            throw new PIHscServerException("2960", t);
        }
        finally
        {
            if (lockHelper != null) {
                HMCLogger.log("Releasing the FSP LOCK");
                lockHelper.unlock();
            }
            Trace.trace("apcshscT",
                            "<- PIDlparRecovery.cpuDlparRecovery");
        }

        // The return value carries no per-partition outcome; callers read Successes from _output
        // instead.
        return new CIMValue(new UnsignedInt8((short)0));

    }

    /**
     * I/O slot recovery: for each name paired by position with a slot DRC index, finds that slot
     * among the partition's associated slots and, depending on the slot's current and pending lock
     * owner classes and whether the partition is powered off, clears the HMC slot lock or
     * unassigns the slot's owner and pool. Unlike the other two methods it does not check the
     * partition state. Returns UnsignedInt8 0 on normal completion.
     */
    public static CIMValue ioDlparRecovery(Vector _input, Vector _output, OmCecMgr _cecMgr, ProviderCIMOMHandle handle) throws PIHscServerException
    {
        Vector Failures = new Vector();
        Vector failedSlots = new Vector();
        Vector Successes = new Vector();
        int remainingdrcIndex = 0;
        HMCLogger.log("In ioDlparRecovery");
        Trace.trace("apcshscT", "-> PIDlparRecovery.ioDlparRecovery");
        int mode = 64;
        _cecMgr.getCmdHelper();

        String cecName = _cecMgr.getCecName();
        HMCLogger.log("The cec Name is : " + cecName);

        FspLockHelper lockHelper = null;
        Hashtable newlopars = new Hashtable();
        // Read once before the loop; together with isNewSlotLockEnumerations it decides every
        // choice between clearHmcSlotLock and setIoSlotOwnerAndPoolId below.
        boolean clearHmcSlotLockCapable = _cecMgr.isClearHmcSlotLockSupported();
        HMCLogger.log("clearHmcSlotLockCapable = " + clearHmcSlotLockCapable);
        try
        {
        	Vector vParitionName;
        	Vector vSlotDrcIndex;
        	
        	// Input element 0 holds partition names and element 1 holds DRC indexes; the two
        	// vectors are paired by index in the loop.
        	if(GlobalConfig.callMethodsWithValues)
        	{
                vParitionName = (Vector)((CIMValue)_input.elementAt(0)).getValue(); 
                vSlotDrcIndex = (Vector)((CIMValue)_input.elementAt(1)).getValue(); 
        	}
        	else
        	{
                vParitionName = (Vector)((CIMProperty)_input.elementAt(0)).getValue().getValue(); 
                vSlotDrcIndex = (Vector)((CIMProperty)_input.elementAt(1)).getValue().getValue(); 
        	}

            // The CEC lock covers the HMC slot-info read and every slot change below.
            lockHelper = new FspLockHelper(_cecMgr.getFspLockMgr(),mode);
            lockHelper.addCecLock(_cecMgr.getObjectId());
            lockHelper.lock();
            // Stays -1 unless the HMC info-slot data has at least two entries; it is only compared
            // with owner ids further down.
            int hmcLparSlotId = -1;
	        try{
	        	
	        	// Any failure reading the slot info is swallowed, leaving hmcLparSlotId at -1 and
	        	// letting recovery continue.
	        	UnsignedInt16[] numSlotInfo = FspHmcInfoData.getNumOfHMCInfoSlots(_cecMgr.getCmdMgr());
	        	if((numSlotInfo != null) && (numSlotInfo.length >= 2))
	        	{
	        		hmcLparSlotId = numSlotInfo[1].intValue();                
	        	}
	        }catch(Throwable t){}
	   
            // Iterates by the name vector's length; a shorter DRC-index vector makes elementAt
            // throw for the extra names, which fails just those partitions.
            for (int k = 0 ; k < vParitionName.size() ; k++)
            {
                try
                {
                    String partitionName = (String)vParitionName.elementAt(k);
                    // The DRC index must be an UnsignedInt32 element, otherwise the cast throws
                    // and this partition fails.
                    UnsignedInt32 desired = (UnsignedInt32)vSlotDrcIndex.elementAt(k); // Get the slot Drc index from the user
                    HMCLogger.log("The Partition Name is :" + partitionName);
                    // An unknown name changes nothing and is still recorded as a success.
                    OmLparMgr lparMgrObj = _cecMgr.getLparMgr(partitionName);
                    if(lparMgrObj != null)
                    {
                            int lparId = lparMgrObj.getLparIndex();
                            HMCLogger.log("The lpar id is :" + lparId);
                            Trace.trace("apcshscF","The lpar id is :" + lparId);
                            UnsignedInt16 lopar = new UnsignedInt16(lparId);
                           
                            // checkSlotBelongsToPartition may throw RException or a parse error,
                            // which fails this partition; a null result means the index is not
                            // among this partition's slots.
                            RObject partition = lparMgrObj.getObject();
                            
                            // get the slot object for the same drc index
                            RObject slotObj = checkSlotBelongsToPartition(partition, desired);
                            
                            // The powered-off flag selects between assigning the slot to this
                            // partition's own id and unassigning it in the branches below.
                            boolean isPoweredoff = lparMgrObj.isThisLparPoweredOff(lopar);
                            HMCLogger.log("isPoweredoff = " + isPoweredoff);
                            // When no slot matches the DRC index nothing is changed, yet the name
                            // is still added to Successes.
                            if(slotObj != null) {
                                HMCLogger.log("The slot object is :" + slotObj);

                                short Curropernerclass = OWNER_CLASS_OTHER;
                                UnsignedInt8 currOwnerClass = (UnsignedInt8) slotObj.getProperty("CurLockOwnerClass");
                                
                                if(currOwnerClass != null)
                                	Curropernerclass =  currOwnerClass.shortValue();

                                // Defaults to 0xFFFF, kept when the current owner class is not HMC
                                // LPAR or the owner id property is null.
                                int currownerId = 0xFFFF;
                                UnsignedInt16 currownerdid = null;
                               
                                if(Curropernerclass == OWNER_CLASS_HMCLPAR) {
                                    
                                    currownerdid = (UnsignedInt16) slotObj.getProperty("CurLockOwnerId");
                                    if( currownerdid != null)
                                    	currownerId = currownerdid.intValue();
                                }

                                // get the pending lock owner class
                                short Tempdedcurropernerclass = OWNER_CLASS_OTHER;
                                // The pending owner class is read independently of the current one
                                // and defaults to OWNER_CLASS_OTHER when null.
                                UnsignedInt8 tempcurrOwnerClass = (UnsignedInt8) slotObj.getProperty("PendLockOwnerClass");
                                if(tempcurrOwnerClass != null)
                                    Tempdedcurropernerclass =  tempcurrOwnerClass.shortValue();
                                HMCLogger.log("The currOwnerClass is :" + Curropernerclass);

                                // Pending owner id, defaulting to 0xFFFF unless the pending owner
                                // class is HMC LPAR and PendLockOwnerId is present.
                                int pendingLparId = 0xFFFF;
                                if (Tempdedcurropernerclass == OWNER_CLASS_HMCLPAR) {
                                    UnsignedInt16 tempdedcurrownerdid = (UnsignedInt16) slotObj.getProperty
                                    ("PendLockOwnerId");
                                    if( tempdedcurrownerdid != null)
                                    	pendingLparId = tempdedcurrownerdid.intValue();
                                }
                                                 
                                // Three cases: current owner HMC LPAR, current owner OTHER
                                // (including a null class), and any other current class, which
                                // acts only when the pending owner is HMC LPAR and the lock-clear
                                // support flags are set.
                                if(OWNER_CLASS_HMCLPAR == Curropernerclass)
                                {
                                    HMCLogger.log("hmclpar is the lock owner");                                
                                    
                                    HMCLogger.log("isNewSlotLockEnumeration = " + _cecMgr.isNewSlotLockEnumerations());
                                    // Powered-off partition: clear the HMC slot lock when both
                                    // support flags hold, otherwise set the slot's owner to this
                                    // partition with an unassigned pool.
                                    if(isPoweredoff) 
                                    {
                                        if (_cecMgr.isNewSlotLockEnumerations() && clearHmcSlotLockCapable) 
                                        {
                                            _cecMgr.getCmdHelper().clearHmcSlotLock(desired,
                                                            new UnsignedInt16(0));    
                                        }
                                        else
                                        {
                                            _cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(desired,
                                                                    lopar,
                                                                    UNASSIGNED,
                                                                    IO_PRIORITY_DESIRED);
                                        }
                                    }
                                    else
                                    {
                                         // Records whether clearHmcSlotLock ran, so the
                                         // pending-owner step below does not unassign again after
                                         // a clear.
                                         boolean cleared = false;
                                         if ((currownerId != 0xFFFF) || (currownerId != hmcLparSlotId)) {
                                             //Force clear the lock so that irrespective of whether owner is to be changed or not, lock will be cleared
                                             if (_cecMgr.isNewSlotLockEnumerations() && clearHmcSlotLockCapable) 
                                             {
                                                 _cecMgr.getCmdHelper().clearHmcSlotLock(desired,
                                                                 new UnsignedInt16(0));
                                                 cleared = true;
                                             }
                                        }
                                        try
                                        {                                            
                                            // Unassigns both owner and pool; this runs whether or
                                            // not the lock was cleared just above.
                                            _cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(desired,                                                            
                                                UNASSIGNED,
                                                UNASSIGNED,
                                                IO_PRIORITY_DESIRED);
                                        }
                                        catch(PIHscServerException cmde)
                                        {
                                        	// Error "1511" is ignored. Any other
                                        	// PIHscServerException id is rethrown and fails this
                                        	// partition.
                                        	if(cmde.getHscExId().equals("1511"))
                                        	{
                                        		;// Do nothing here as the lock is already cleared
                                        	}
                                        	else
                                        	{
                                        		// Any id other than "1511" propagates to the
                                        		// per-partition catch and leaves this partition out
                                        		// of Successes.
                                        		throw cmde;
                                        	}
                                        }

                                        // If the pending owner is the HMC lpar, clear it up explicitly.
                                        if (Tempdedcurropernerclass == OWNER_CLASS_HMCLPAR) {
                                            if (  ((pendingLparId != 0xFFFF) || (pendingLparId != hmcLparSlotId)) && 
                                                   (cleared == false) ) {
                                            	// Unlike the first unassign call, this catch
                                            	// rethrows no id, so a failure here does not fail
                                            	// the partition.
                                            	try
                                            	{
													_cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(desired,                                                            
														UNASSIGNED,
														UNASSIGNED,
														IO_PRIORITY_DESIRED);
                                            	}
                                            	catch(PIHscServerException cmde)
                                            	{
                                            		if(cmde.getHscExId().equals("1511"))
                                            		{
                                            			;// Do nothing here as the lock is already cleared
                                            		}
                                            	}
                                            }                                         
                                        }   
                                    }  
                                }
                                else if (OWNER_CLASS_OTHER == Curropernerclass)                                
                                {
                                      // Same powered-off handling as the HMC LPAR owner case.
                                      if(isPoweredoff)
                                      {
                                          if (_cecMgr.isNewSlotLockEnumerations() && clearHmcSlotLockCapable)
                                          {
                                              _cecMgr.getCmdHelper().clearHmcSlotLock(desired,new UnsignedInt16(0));
                                          }
                                          else
                                          {
                                              _cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(desired,
                                                                              lopar,
                                                                              UNASSIGNED,
                                                                              IO_PRIORITY_DESIRED);
                                          }
                                      }
                                      else
                                      {
                                          HMCLogger.log("Unassigning the slot");
                                          // No catch surrounds this unassign, so any failure,
                                          // including id "1511", fails this partition.
                                          _cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId( desired,
                                                                       UNASSIGNED,
                                                                       UNASSIGNED,
                                                                       IO_PRIORITY_DESIRED);
                                            
                                      	// If the pending owner is the HMC lpar, clear it up explicitly.
                                      	if (Tempdedcurropernerclass == OWNER_CLASS_HMCLPAR) {
                                      		if ( (pendingLparId != 0xFFFF) || (pendingLparId != hmcLparSlotId) ) {
                                      			// Exceptions from this second unassign are caught
                                      			// and none is rethrown.
                                      			try
                                      			{
                                      				_cecMgr.getCmdHelper().setIoSlotOwnerAndPoolId(desired,                                                            
                                      						UNASSIGNED,
                                      						UNASSIGNED,
                                      						IO_PRIORITY_DESIRED);
                                      			}
                                      			catch(PIHscServerException cmde)
                                      			{
                                      				if(cmde.getHscExId().equals("1511"))
                                      				{
                                      					;// Do nothing here as the lock is already cleared
                                      				}
                                      			}
                                      		}                                         
                                      	}
                                      }
                               }
                               else if(Tempdedcurropernerclass == OWNER_CLASS_HMCLPAR && 
                                       _cecMgr.isNewSlotLockEnumerations() && 
                                       clearHmcSlotLockCapable)

                               {
                            	   // Clears the lock for a slot whose current owner class is
                            	   // neither OTHER nor HMC LPAR but whose pending owner is HMC
                            	   // LPAR.
                            	   _cecMgr.getCmdHelper().clearHmcSlotLock(desired,new UnsignedInt16(0)); 
                               }

                            }
                    }
                    HMCLogger.log("Adding the partition Name to the Success vector");
                    // Reached for every name that raised nothing, including unknown names and
                    // unmatched slots.
                    Successes.addElement(partitionName);
                }
                catch(Throwable t)
                {
                    t.printStackTrace();
                    HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
                }
            }   // for loop ends here
           
            HMCLogger.log("partition success number: " + Successes.size());
            
            if(_output.size() == 0)
            {
                _output.setSize(1);
            }
            
            if(GlobalConfig.callMethodsWithValues)
            {
            	CIMValue cimvalue = new CIMValue(Successes, new CIMDataType(CIMDataType.STRING_ARRAY));
            	_output.setElementAt(cimvalue, 0);
            }
            else
            {
	            // Create a CIM Property here for success and set it into 0th field
	            CIMProperty cimProp = new CIMProperty("Successes", new CIMValue(Successes, new CIMDataType(CIMDataType.STRING_ARRAY)));
	            _output.setElementAt(cimProp, 0);
            }
            
        }
        catch(Throwable t){
            t.printStackTrace();
            HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
            if(t instanceof PIHscServerException)
            	throw (PIHscServerException)t;
            
            // Failures outside the loop are wrapped with id "2962" unless already a
            // PIHscServerException.
            throw new PIHscServerException("2962", t);
        }
        finally
        {
            if (lockHelper != null){
                HMCLogger.log("Releasing the FSP LOCK");
                lockHelper.unlock();
            }
            Trace.trace("apcshscT","<- PIDLPARUtils.ioDlparRecovery");
        }
        return new CIMValue(new UnsignedInt8((short)0));
    }

    /**
     * Walks the partition's associators for relationship 90 and returns the first slot whose
     * DeviceID, parsed as a decimal long, equals the requested DRC index; returns null when none
     * match or the association vector is null.
     */
    private static RObject checkSlotBelongsToPartition(RObject partition, UnsignedInt32 currentSlotdrcIndex) throws RException
    {
        HMCLogger.log("In checkSlotBelongsToPartition");
        Vector associationObjects = partition.associators(90);
        if(associationObjects != null ) {
            Enumeration enu = associationObjects.elements();
            while(enu.hasMoreElements()){
                RObject tempSlotObj = (RObject) enu.nextElement();
                String  deviceID = (String) tempSlotObj.getProperty("DeviceID");
                // DeviceID must be a decimal number; a non-numeric value throws
                // NumberFormatException, and a null one throws as well, ending the search with an
                // exception instead of a null result.
                UnsignedInt32 temp = new UnsignedInt32(java.lang.Long.parseLong(deviceID));
                HMCLogger.log("The drcIndex is : " + temp);
                // The first match wins, so later slots with the same index are never examined.
                if(currentSlotdrcIndex.equals(temp)) {
                    HMCLogger.log("Found a match for the drcindex");
                    return tempSlotObj;
                }
            }
        }
        return null; // No slot of this partition has the given drc index
    }
}
