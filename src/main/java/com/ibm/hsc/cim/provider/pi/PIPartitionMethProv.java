/*
 * Handles CIM method calls made on a partition. The CIM entry points take the partition's object
 * path, its CEC manager and the in/out parameter vectors. They usually read inputs by position as
 * bare CIMValues or as CIMProperty wrappers, as GlobalConfig.callMethodsWithValues selects, and
 * write results to outParams in the same form. The work goes through the CEC and partition
 * managers, the FSP command helper and PI* helper classes, and several state-changing calls hold
 * FSP locks that are released in finally blocks. Memory add, remove and move are passed to the CEC
 * manager's long-running-task runner, which calls back performLongRunningTask. The Activate*
 * methods all funnel into doActivation.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparProc;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISNIDevice;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscLockUtils;
import com.ibm.hsc.common.util.PIIODescriptionLookup;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspLparSrcEntry;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVirtualOptiConnect;
import com.ibm.hsc.fsp.cmdhelpers.FspTaggedIosForOs400;
import com.ibm.hsc.fsp.cmdhelpers.SrcEntry;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecLongRunningTask;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.OmLparProfGen;
import com.ibm.hsc.objmgr.lpar.ior.OmLparIorAct;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50IOFailOverPool;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Serves both as the method provider and as the OmCecLongRunningTask callback. The memory DLPAR
 * methods pass this object to OmCecMgr.doLongRunningTask, and the runner later calls
 * performLongRunningTask on it with the argument array those methods built.
 */
public class PIPartitionMethProv extends PIHscMProviderBase implements OmCecLongRunningTask {

    /**
     * Property name of the single output that OS400RPACheck writes. RPA_PARTITION and
     * OS400_PARTITION below are the two string values that output can carry.
     */
    private static final String MOF_OS400_RPA = "OS400RPA";

    private static final String RPA_PARTITION = "RPA_PARTITION";

    private static final String OS400_PARTITION = "OS400_PARTITION";

    private static final String CLASS = "PIPartitionMethProv";

    private static final int NON_IOR_ACTIVATION = 0;
    

    /**
     * Matches the name of the PowerOff method in this class.
     */
    public static final String METHOD_POWER_OFF_PARTITION = "PowerOff";
    public static final String METHOD_POWER_ON_PARTITION = "PowerOn";

    private static final String CLASS_NAME = "PIPartitionMethProv";

    /**
     * Updates the partition's DLPAR capability through its OmLparMgr. In values mode all five
     * inputs are read by position and must be present: capability, command, OS, IP and status. In
     * property mode only the first two are required. The partition is found by the Name key of the
     * object path. A missing key, a null CEC manager or an unknown partition each return
     * badResponse instead of throwing.
     */
    public CIMValue setDlparCapability(CIMObjectPath path, 
                                         OmCecMgr cecMgr, 
                                         Vector inParams, 
                                         Vector outParams) throws CIMException, PIHscServerException, RException {

        HMCLogger.log("->> setDlparCapability inParams=" + inParams);

        UnsignedInt32 capVal;
        UnsignedInt32 cmdVal;
        String os = "Unknown";
        String ip = " ";
        // Defaults used when the optional trailing inputs are absent in property form: OS
        // "Unknown", IP a single space, status 0.
        UnsignedInt8 stat = new UnsignedInt8("0");

        // Values mode casts five positional entries directly. A shorter vector or a value of the
        // wrong CIM type fails with an exception and does not fall back to the defaults above.
        if(GlobalConfig.callMethodsWithValues)
        {
            capVal = (UnsignedInt32) ((CIMValue) inParams.elementAt(0)).getValue();

            cmdVal = (UnsignedInt32) ((CIMValue) inParams.elementAt(1)).getValue();
            
            os = (String) ((CIMValue) inParams.elementAt(2)).getValue();
            
            ip = (String) ((CIMValue) inParams.elementAt(3)).getValue();
            
            stat = (UnsignedInt8) ((CIMValue) inParams.elementAt(4)).getValue();
        }
        else
        {
            capVal = (UnsignedInt32)((CIMProperty)inParams.elementAt(0)).getValue().getValue();

            cmdVal = (UnsignedInt32)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
            
            // Parameters after the first two are optional in property form, and the defaults set
            // above are kept for any that are missing.
            if (inParams.size() > 2) os = (String)((CIMProperty)inParams.elementAt(2)).getValue().getValue();

            if (inParams.size() > 3) ip = (String)((CIMProperty)inParams.elementAt(3)).getValue().getValue();
            
            if (inParams.size() > 4) stat = (UnsignedInt8)((CIMProperty)inParams.elementAt(4)).getValue().getValue();
        }
        

        HMCLogger.log("capVal: " + capVal + " cmdVal: " + cmdVal);
        HMCLogger.log("os="+os+"ip="+ip+" stat="+stat);
        // get client name into lparName
        Vector props = path.getKeys();

        // Scans the keys of the path and stops at the first one named "Name". Other keys are
        // skipped, and if none matches, lparName stays null.
        String lparName = null;
        int i = 0;
        CIMProperty prop = null;
        for (i = 0; i < props.size(); i++) {
            prop = (CIMProperty) props.elementAt(i);
            if (prop.getName().equals("Name")) {
                CIMValue val = prop.getValue();
                lparName = (String) val.getValue();
                break;
            }
        }


        if (lparName == null) {
            HMCLogger.log("cannot find partition name from cim object path:" + path);
            return badResponse();
        }

        HMCLogger.log("lparName: " + lparName);

        if (cecMgr == null) {
            HMCLogger.log("no cec mgr for lpar " + lparName);
            return badResponse();
        }

        // Looks the partition up by the full name taken from the key, not by a slot number. A null
        // result falls through to the badResponse at the end.
        OmLparMgr lparMgr = cecMgr.getLparMgr(lparName);

        if (lparMgr != null) {
            HMCLogger.log("calling lparmgt");
            // Partition sub-lock 6 is taken around the capability update and released even if the
            // update throws.
            Lock lock = PIHscLockUtils.getPartitionSubLockInstance(path, 6);

            try {
                lock.lock(1);
                lparMgr.setDlparCapability(capVal, cmdVal, os, ip, stat);
            } finally {
                lock.unlock();
            }

            return goodResponse();
        }

        HMCLogger.log("cannot find  lparmgr for: " + lparName);
        return badResponse();
    }

    /**
     * Reads one SRC entry for a partition slot through the FSP command helper. currentOnly goes
     * unchanged to getLPARCurrentSRC, and the SrcEntry is unwrapped from the returned
     * FspLparSrcEntry. FSP errors propagate: getCurrentSRC fails on them, while
     * getLparExtendedData catches them and leaves out its SRC section.
     */
    private SrcEntry getPartitionSRC(OmCecMgr cecMgr, int lparIndex, boolean currentOnly) throws PIHscServerException {
        SrcEntry src = null;
        // If the FSP is not ready for commands, null is returned and callers report "EMPTY".
        if (cecMgr.isReadyForFSPCmd(3) > 0) {
            FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
            FspLparSrcEntry result = null;

            try {
                result = cmdHelper.getLPARCurrentSRC(lparIndex, currentOnly);
            }
            catch (PIHscServerException pihe) {
                // Exception 2527 is expected and not printed, but it is still rethrown.
                if ((pihe.getHscExId() == null || !pihe.getHscExId().equals("2527"))) {
                    pihe.printStackTrace();
                }
                throw pihe;
            }
            
            src = result.getSrcEntry();
        }
        return src;
    }

    /**
     * Returns the partition's latest SRC as three outputs in a fixed order: sequence number
     * (uint32), SRC text and optional-data text. The single input is the currentOnly flag. The
     * slot index comes from the partition name through LparUtils.getPartitionSlotId. When no entry
     * is available, the outputs are 0, "EMPTY" and "EMPTY".
     */
    public CIMValue getCurrentSRC(CIMObjectPath path, 
                            OmCecMgr cecMgr, 
                            Vector inParams, 
                            Vector outParams) throws PIHscServerException, CIMException {
        String src = "EMPTY";
        String opt = "EMPTY";
        UnsignedInt32 seq = new UnsignedInt32(0L);
        
        int lparIndex = LparUtils.getPartitionSlotId(getLparName(path));
        
        Boolean currentOnly;
        
        if(GlobalConfig.callMethodsWithValues)
        {
            CIMValue invalid = (CIMValue) inParams.elementAt(0);
            currentOnly = (Boolean) invalid.getValue();
        } 
        else
        {
            CIMProperty invalid = (CIMProperty) inParams.elementAt(0);
            currentOnly = (Boolean) invalid.getValue().getValue();
        }

        SrcEntry srcCodeStruct = null;
        // currentOnly is unboxed here, so the caller must always send the flag as a non-null
        // Boolean.
        srcCodeStruct = getPartitionSRC(cecMgr, lparIndex, currentOnly.booleanValue());

        if (null != srcCodeStruct) {
            seq = new UnsignedInt32(srcCodeStruct.getSequence());
            src = srcCodeStruct.toString();
            opt = srcCodeStruct.optionalDataToString();
        }

        // In values mode callers read the outputs by position, so the order (sequence, SRC,
        // optional data) must match the named form below.
        if(GlobalConfig.callMethodsWithValues)
        {
            outParams.add(new CIMValue(seq, new CIMDataType(CIMDataType.UINT32)));
            outParams.add(new CIMValue(src, new CIMDataType(CIMDataType.STRING)));
            outParams.add(new CIMValue(opt, new CIMDataType(CIMDataType.STRING)));
        }
        else
        {
            outParams.add(new CIMProperty("seqNum",new CIMValue(seq, new CIMDataType(CIMDataType.UINT32))));
            outParams.add(new CIMProperty("SRCInfo",new CIMValue(src, new CIMDataType(CIMDataType.STRING))));
            outParams.add(new CIMProperty("optionalData",new CIMValue(opt, new CIMDataType(CIMDataType.STRING))));
        }

        return goodResponse();
    }

    /**
     * Collects a run of SRC history entries for the partition, walking down from a starting
     * sequence number. In both parameter forms the inputs are index 0 the starting sequence
     * number, index 1 the count and index 2 activeOnly, so the count is read before the sequence
     * although it sits second. The outputs are two parallel string arrays, SRC text and optional
     * data, one element per entry collected. When the FSP is not ready, both arrays are empty.
     */
    public CIMValue getSrcFromSeqNum(CIMObjectPath objectPath, OmCecMgr cecMgr, Vector inParams, Vector outParams)
        throws PIHscServerException, CIMException, RException {

        HMCLogger.log("^^^^^^^ GetSrcFromSeqNum <<<-----");
        ArrayList srcArrayList = new ArrayList();

        if (cecMgr.isReadyForFSPCmd(3) > 0) {
            UnsignedInt32 SrcCount = null;
            UnsignedInt32 SrcSequenceNumber = null;
            Boolean activeOnly = false;
            
            if(GlobalConfig.callMethodsWithValues)
            {
                SrcCount = (UnsignedInt32)
                    ((CIMValue) inParams.elementAt(1)).getValue();

                SrcSequenceNumber = (UnsignedInt32)
                    ((CIMValue) inParams.elementAt(0)).getValue();
                    
                activeOnly = (Boolean)
                    ((CIMValue) inParams.elementAt(2)).getValue();
            }
            else
            {
                SrcCount = (UnsignedInt32)
                    ((CIMProperty) inParams.elementAt(1)).getValue().getValue();

                SrcSequenceNumber = (UnsignedInt32)
                    ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
                    
                activeOnly = (Boolean)
                    ((CIMProperty) inParams.elementAt(2)).getValue().getValue();
            }
            
            StringBuffer trace = new StringBuffer();
            FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
            FspLparSrcEntry result = null;
            int count = SrcCount.intValue();
            int seqNum = SrcSequenceNumber.intValue();
            boolean active = activeOnly.booleanValue();
            OmLparMgr lparMgr = cecMgr.getLparMgr(objectPath);
            if (null == lparMgr) {
                // An unknown partition is an error here. setDlparCapability returns badResponse in
                // the same case.
                throw new PIHscServerException("2916", new
                                               String[]{getObjectName(objectPath)}, null);
            }
            // The FSP calls take the numeric partition index from the manager, not the name in the
            // object path.
            int partitionId = lparMgr.getLparIndex();

            // Reads up to count entries, walking backwards from seqNum. The walk stops at sequence
            // 0 or at the first error, and whatever was collected so far is still returned.
            while (count > 0)  {
                try {
                    HMCLogger.log("^^^^^ seqNum = " + seqNum);
                    HMCLogger.log("^^^^^ count = " + count);
                    if (seqNum > 0) {
                        // Worked example: seqNum 10 and count 3 request 10, 9 and 8. seqNum 2 and
                        // count 5 request 2 and 1, then reach 0 and stop with two entries.
                        result = cmdHelper.getLPARSrcFromSeqNum(partitionId, seqNum, active);
                        
                        // A null reply is skipped but still uses up one count and one sequence
                        // number, so fewer entries than requested can come back with no error.
                        if (result != null) {
                            srcArrayList.add(result);
                        }
                        HMCLogger.log("^^^^^ srcList = " + srcArrayList);

                        count--;
                        seqNum--;
                    }
                    else {
                        count = 0;  // got to the last src record for this lpar.
                    }
                }
                catch (PIHscServerException pihse) {
                    // Code 2527 only suppresses the stack trace. The exception is still written to
                    // the server log and still ends the loop.
                    boolean printStack = true;
                    if (pihse.getHscExId() != null && pihse.getHscExId().equals("2527")) {
                        printStack = false;
                    }

                    HMCLogger.log("^^^^ Caught exception....");
                    if (Trace.LEVEL >= 3) {
                        trace("aplphscT", "PartitionMethProv.getSrcFromSeqNum **** Error ****");
                        if (printStack) {
                            pihse.printStackTrace();
                        }
                    }
                    HSCLogUtils.serverLog(pihse, HSCLogUtils._LPARClassLogInfo);

                    trace.append(pihse.getMessage());
                    break;
                }
                catch (RuntimeException e) {
                    // Runtime failures such as a bad cast take the same path: they are logged,
                    // appended to the local trace buffer, and end the walk with the partial list
                    // kept.
                    HMCLogger.log("^^^^ Caught exception....");
                    if (Trace.LEVEL >= 3) {
                        trace("aplphscT", "PartitionMethProv.getSrcFromSeqNum **** Error ****");
                        e.printStackTrace();
                    }
                    HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);

                    trace.append(e.getMessage());
                    break;
                }
            }   //end while


        } //end if isReadyForFSPCmd

        // now loop thru the list to fill the response arrays
        srcArrayList.trimToSize();
        // Entries keep the order in which they were collected, so index 0 of each output array
        // holds the highest sequence number read, and both arrays always have the same length.
        Iterator iter = srcArrayList.iterator();
        String response[] = new String[srcArrayList.size()];
        String optionalData[] = new String[srcArrayList.size()];
        SrcEntry actualSrc;
        FspLparSrcEntry temp;
        int cnt = 0;
        while (iter.hasNext()) {
            temp = (FspLparSrcEntry) iter.next();
            actualSrc = temp.getSrcEntry();
            response[cnt] = actualSrc.toString();
            optionalData[cnt] = actualSrc.optionalDataToString();
            cnt++;
        }
        
        HMCLogger.log("outParams = " + outParams);
        if (outParams == null) {
            outParams = new Vector();
        }
        
        // Values mode returns two bare string arrays in the order SRC text, optional data.
        // Property mode names them SRCInfo and optionalData.
        if(GlobalConfig.callMethodsWithValues)
        {
            outParams.add(new CIMValue(response, new CIMDataType(CIMDataType.STRING_ARRAY)));
            outParams.add(new CIMValue(optionalData, new CIMDataType(CIMDataType.STRING_ARRAY)));
        }
        else
        {
            outParams.add(new CIMProperty("SRCInfo", new CIMValue(response, new CIMDataType(CIMDataType.STRING_ARRAY))));
            outParams.add(new CIMProperty("optionalData", new CIMValue(optionalData, new CIMDataType(CIMDataType.STRING_ARRAY))));
        }

        HMCLogger.log("^^^^^^ outParams = " + outParams);
        HMCLogger.log("^^^^^^ outParamsSize = " + outParams.size());
        return goodResponse();
    }

    /**
     * This method returns the set of virtual panel functions supported for
     * the partition.
     */
    public CIMValue GetSupportedVirtualPanelFunct(CIMObjectPath objectPath,
                                                  OmCecMgr cecMgr,
                                                  Vector inParams,
                                                  Vector outParams) throws PIHscServerException, CIMException {

        // Delegates entirely to PIVirtualPanelFunctions, which writes the supported-function list
        // into outParams itself. inParams is not read.
        PIVirtualPanelFunctions.getSupportedVirtualPanelFunc(getLparName(objectPath), cecMgr, outParams);

        return goodResponse();
    }

    /**
     * Pushes virtual panel function "3" to the partition named in the path. The panel methods
     * below pass their function codes through as strings, and their handling lives in
     * PIVirtualPanelFunctions.
     */
    public CIMValue ImmediateReIPL(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "3");

        return goodResponse();
    }

    /**
     * Pushes virtual panel function "8" while holding a migration lock on this partition. If the
     * helper cannot be built or the lock cannot be taken, the method reports A203 and the panel
     * function is not pushed. A failure to release is only printed, so it never replaces the
     * method's result or an earlier exception.
     */
    public CIMValue EmergencyPowerOff(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        // Starts as null so the finally block can tell whether a helper exists to release.
        FspLockHelper lock = null;
        try {
            try {
                lock = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
                lock.addMigrationLock(objectPath);
                lock.lock(0, 1);
            }
            catch (PIHscServerException phe)
            {
                phe.printStackTrace();
                throw new PIHscServerException("A203", null);
            }
            PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "8");
        }
        finally {
            if (lock != null) {
                try {
                    lock.unlock();
                }
                catch (PIHscServerException pihe) {
                    pihe.printStackTrace();
                }
            }
        }
        return goodResponse();
    }

    /**
     * Pushes virtual panel function "21". No lock is taken and inParams is not read.
     */
    public CIMValue ForceDSTOnConsole(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "21");

        return goodResponse();
    }

    /**
     * Chooses the panel function from a uint8 selection: 0 sends "22" and 1 sends "70". Any other
     * value sends nothing but still returns goodResponse. The selection is always read in property
     * form, whatever callMethodsWithValues says.
     */
    public CIMValue DumpToLoadSrc(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        //check to see which enum was passed into the method
        UnsignedInt8 selection = (UnsignedInt8)((CIMProperty)inParams.elementAt(0)).getValue().getValue();

        if (selection.intValue() == 0)
            PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "22");

        if (selection.intValue() == 1)
            PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "70");

        return goodResponse();
    }

    /**
     * Pushes virtual panel function "34" with no input and no lock.
     */
    public CIMValue MSDIPL(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "34");

        return goodResponse();
    }

    /**
     * Maps selection 0 to panel function "65" and selection 1 to "66". Other values push nothing
     * and still report success. As in DumpToLoadSrc, the input is read only in property form.
     */
    public CIMValue RemoteDSTEnablement(CIMObjectPath objectPath,
            OmCecMgr cecMgr, Vector inParams, Vector outParams)
            throws PIHscServerException, CIMException {

        //Get the in parameter from the vector
        UnsignedInt8 selection = (UnsignedInt8)((CIMProperty)inParams.elementAt(0)).getValue().getValue();

        if (selection.intValue() == 0)
            PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "65");

        if (selection.intValue() == 1)
            PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "66");

        return goodResponse();
    }

    /**
     * Maps selections 0, 1 and 2 to panel functions "67", "68" and "69". The else-if chain pushes
     * at most one of them. Any other value pushes none but returns goodResponse.
     */
    public CIMValue DiskUnitIOPOp(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        //Get the in parameter from the vector
        UnsignedInt8 selection = (UnsignedInt8)((CIMProperty)inParams.elementAt(0)).getValue().getValue();

        if (selection.intValue() == 0) {
            PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "67");
        }
        else if (selection.intValue() == 1) {
            PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "68");
        }
        else if (selection.intValue() == 2) {
            PIVirtualPanelFunctions.pushVirtualPanelFunc(cecMgr, getLparName(objectPath), "69");
        }

        return goodResponse();
    }

    /**
     * This method is used to start batch mode.
     */
    public CIMValue startLparBatchMode(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        // Passes only the CEC manager and the parameter vectors to PIDlparFunctions; the partition
        // path is not forwarded.
        PIDlparFunctions.startLparBatchMode(cecMgr, inParams, outParams);
        return goodResponse();
    }

    /**
     * This method is used to commit a series of Dynamic LPAR
     * functions in batch mode.
     */
    public CIMValue commitLparBatch(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        // Forwards only the CEC manager. Neither the path nor any parameter reaches the commit
        // call.
        PIDlparFunctions.commitLparBatch(cecMgr);
        return goodResponse();
    }

    /*
     * Long Running Task Implementation.
     */
    @Override
    public Object performLongRunningTask(Object[] args) throws Throwable
    {
        // Runs on behalf of OmCecMgr.doLongRunningTask. The argument array must follow the layout
        // the memory methods below build: method name, object path, CEC manager, inParams,
        // outParams. A PIDlparMemory is created first for every call, including the
        // reserved-memory ones that do not use it.
        String   method  = (String)args[0];
        CIMObjectPath  path    = (CIMObjectPath)args[1];
        OmCecMgr cecMgr  = (OmCecMgr)args[2];
        Vector inParams = (Vector)args[3];
        Vector outParams = (Vector)args[4];
        // Building this reads the CEC instance through the CIMOM before the dispatch. A failure in
        // that read therefore stops every operation, not only the ones that use dlparMemory.
        PIDlparMemory dlparMemory = new PIDlparMemory(getCecInstance(path), path, cecMgr, m_CimomHandle);
    
        // Dispatch is by exact method name. An unknown name does nothing and returns null.
        if (method.equals("moveMem")) {
            dlparMemory.moveMem(inParams, outParams);
        }
        if (method.equals("addMem")) {
            dlparMemory.addMem(inParams, outParams);
        }
        if (method.equals("removeMem")) {
            dlparMemory.removeMem(inParams, outParams);
        }
        if (method.equals("addReservedMem")) {
            // addReservedMem also receives the partition instance, which is read here.
            // removeReservedMem below does not.
            PIMMDlparFunctions.addReservedMem(getCecInstance(path), path, cecMgr, inParams, outParams, m_CimomHandle, getLparInstance(path));
        }
        if (method.equals("removeReservedMem")) {
            PIMMDlparFunctions.removeReservedMem(getCecInstance(path), path, cecMgr, inParams, outParams, m_CimomHandle);
        }

        return null;
    }

    /**
     * Runs moveMem as a long-running task: the lockable for "moveMem" comes from the base class
     * and is handed to doLongRunningTask with the packed arguments. The name string must match the
     * dispatch in performLongRunningTask, or the task does nothing. goodResponse is returned once
     * doLongRunningTask returns, so any result reaches the client only through outParams.
     */
    public CIMValue moveMem(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        Lock lock = (Lock) getLockable("moveMem", objectPath, null);
        cecMgr.doLongRunningTask(this, new Object[] {"moveMem", objectPath, cecMgr, inParams, outParams}, lock);
        return goodResponse();
    }

    public CIMValue addMem(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        // Same pattern as moveMem, with "addMem" as both the lock key and the dispatch name.
        Lock lock = (Lock) getLockable("addMem", objectPath, null);
        cecMgr.doLongRunningTask(this, new Object[] {"addMem", objectPath, cecMgr, inParams, outParams}, lock);
        return goodResponse();
    }

    public CIMValue addReservedMem(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        // Same pattern with "addReservedMem". The dispatch for this name goes to
        // PIMMDlparFunctions, not PIDlparMemory.
        Lock lock = (Lock) getLockable("addReservedMem", objectPath, null);
        cecMgr.doLongRunningTask(this, new Object[] {"addReservedMem", objectPath, cecMgr, inParams, outParams}, lock);
        return goodResponse();
    }

    public CIMValue removeMem(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        // Same pattern with "removeMem", dispatched to PIDlparMemory.removeMem.
        Lock lock = (Lock) getLockable("removeMem", objectPath, null);
        cecMgr.doLongRunningTask(this, new Object[] {"removeMem", objectPath, cecMgr, inParams, outParams}, lock);
        return goodResponse();
    }

    public CIMValue removeReservedMem(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        // Same pattern with "removeReservedMem", dispatched to PIMMDlparFunctions.
        Lock lock = (Lock) getLockable("removeReservedMem", objectPath, null);
        cecMgr.doLongRunningTask(this, new Object[] {"removeReservedMem", objectPath, cecMgr, inParams, outParams}, lock);
        return goodResponse();
    }

    /**
     * Unlike add, remove and move, varying memory on runs inline as a static PIDlparMemory call,
     * with no lockable and no long-running task. The path and outParams are not used.
     */
    public CIMValue varyOnMemory(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        PIDlparMemory.varyOnMemory(cecMgr, inParams);
        return goodResponse();
    }

    /**
     * Inline counterpart of varyOnMemory for varying memory off, with the same static call shape.
     */
    public CIMValue varyOffMemory(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException {

        PIDlparMemory.varyOffMemory(cecMgr, inParams);
        return goodResponse();
    }

    /**
     * This method is used to set virtual memory entitled usage to auto.
     */
    public CIMValue setEntitledUsageToAuto(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector<String> outParams) throws PIHscServerException,
            RException, CIMException
    {
        // Returns the helper's own CIMValue instead of goodResponse, so the client sees whatever
        // status PIVRMDlparFunction produces.
        PIVRMDlparFunction dlparFunction = new PIVRMDlparFunction(cecMgr, m_CimomHandle, objectPath);
        return dlparFunction.setEntitledUsageToAuto(inParams, outParams);
    }

    public CIMValue resetHighWaterMarkEntMem(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException, RException {

        // Builds a PIENTMemDetails for this partition and returns its reset status directly. No
        // inputs are read.
        PIENTMemDetails dlparFunction = new PIENTMemDetails(cecMgr, m_CimomHandle, objectPath);
        return dlparFunction.resetHighWaterMarckEntMem();
    }
        
    public CIMValue getEntitledMemDetails(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException, RException { 
                
        // Returns the status from PIENTMemDetails, which also fills outParams. inParams is unused.
        PIENTMemDetails dlparFunction = new PIENTMemDetails(cecMgr, m_CimomHandle, objectPath);
        return dlparFunction.getEntitledMemDetails(outParams);
    }
    
    /**
     * This method is used to add Entitled Memory. 
     * Valid only in Active Memory Sharing capable systems.
     */
    public CIMValue AddMemEntitledMemory(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException, RException {

        // Passes operation code 1 to doVirMemDlparOp. RemoveMemEntitledMemory passes 2 and
        // SetVariableMemoryCapacityWeight passes 5. On a CEC without shared memory pool support,
        // each of the three throws A413 with the CEC name.
        if (cecMgr.isSharedMemPoolsSupported()) { 
            PIVRMDlparFunction dlparFunction = new PIVRMDlparFunction(cecMgr, m_CimomHandle, objectPath);
            return dlparFunction.doVirMemDlparOp(1, inParams, outParams);
        } else {
            throw new PIHscServerException("A413", new String[]{cecMgr.getCecName()}, null);
        }
    }

    /**
     * This method is used to remove Entitled Memory. 
     * Valid only in Active Memory Sharing capable systems.
     */
    public CIMValue RemoveMemEntitledMemory(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException, RException {

        // Same support check as AddMemEntitledMemory, with operation code 2.
        if (cecMgr.isSharedMemPoolsSupported()) { 
            PIVRMDlparFunction dlparFunction = new PIVRMDlparFunction(cecMgr, m_CimomHandle, objectPath);
            return dlparFunction.doVirMemDlparOp(2, inParams, outParams);
        } else {
            throw new PIHscServerException("A413", new String[]{cecMgr.getCecName()}, null);
        }
    }

    /**
     * This method is used to change variable memory capacity weight. 
     * Valid only in Active Memory Sharing capable systems.
     */
    public CIMValue SetVariableMemoryCapacityWeight(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException, RException {

        // Same support check again, with operation code 5.
        if (cecMgr.isSharedMemPoolsSupported()) {
            PIVRMDlparFunction dlparFunction = new PIVRMDlparFunction(cecMgr, m_CimomHandle, objectPath);
            return dlparFunction.doVirMemDlparOp(5, inParams, outParams);
        } else {
            throw new PIHscServerException("A413", new String[]{cecMgr.getCecName()}, null);
        }
    }

    /**
     * This method is used to force VRM failover. 
     * Valid only in Active Memory Sharing capable systems.
     */
    public CIMValue ForceVRMFailOver(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException, RException {

        // Switches the partition to the PSP of its memory pool that is not serving it now.
        // checkLparForFailover runs on the partition first. The current serving side (0 or 1) and
        // the PSP usage then choose the target PSP, its stream id and its instance number. The
        // method then confirms that PSP has an active paging device for the stream and sends the
        // FSP failover. Without shared memory pool support it throws A413.
        if (cecMgr.isSharedMemPoolsSupported()) { 
        
            OmLparMgr partitionMgr = null;
            try {
                // An RException while finding the partition becomes 2916, with no substitution
                // values.
                partitionMgr = cecMgr.getLparMgr(objectPath);
            }
            catch (RException re) {
                re.printStackTrace();
                throw new PIHscServerException("2916", null);
            }
            RObject partitionObject = partitionMgr.getObject();
            FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
            
            OmSharedMemPoolUtils.checkLparForFailover(partitionMgr);
            
            //pull out the current PSPServing parition, only 0 or 1 are valid
            UnsignedInt8 currPspServing = (UnsignedInt8)partitionObject.getProperty(R50Partition.Index_CurrPSPServingPartition);
            // Only serving indexes 0 and 1 are accepted, so the selection below always starts from
            // a known side.
            if ((currPspServing.byteValue() != 0) && (currPspServing.byteValue() != 1))
                throw new PIHscServerException("A491");
            
                    
            // Used only for the paging-device query before the failover.
            OmSharedMemPoolMgr vrmMgr =
                            new OmSharedMemPoolMgr(cecMgr);
            
            //get the mem pool
            RObject memPoolObject = (RObject)cecMgr.getObject().associators(102).get(0);
            // The pool used is the first object returned by the CEC's associators(102). Its pool
            // id and its two PSP ids drive the choice below.
            UnsignedInt8 memPoolID = (UnsignedInt8)memPoolObject.getProperty(R50MemPool.Index_MemPoolID);
            
            UnsignedInt8 pspSide = (UnsignedInt8)partitionObject.getProperty(R50Partition.Index_PSPUsage);
            UnsignedInt16 nonServingPspId = null;
            UnsignedInt64 streamIDForPSP = null;
            // Selection table. PRI_SEC usage with side 0 gives Psp2ID, the secondary stream and
            // instance 1. PRI_SEC with side 1 gives Psp1ID, the primary stream and instance 0.
            // SEC_PRI with side 1 gives Psp1ID, the secondary stream and instance 1. Every other
            // combination, including SEC_PRI with side 0, gives Psp2ID, the primary stream and
            // instance 0.
            int instanceOfNonServingPSP;
            
            //select the PSP, stream id and PSP instance to fail over to
            if ((pspSide.shortValue() == PIVRMUtils.PRI_SEC_PSP_USAGE) && (currPspServing.shortValue() == 0)) {
                nonServingPspId = (UnsignedInt16)memPoolObject.getProperty(R50MemPool.Index_Psp2ID);
                streamIDForPSP = (UnsignedInt64)partitionObject.getProperty(R50Partition.Index_StreamIDForSecondary);
                instanceOfNonServingPSP = 1;
            } else {
                if ((pspSide.shortValue() == PIVRMUtils.PRI_SEC_PSP_USAGE) && (currPspServing.shortValue() == 1)) {
                    nonServingPspId = (UnsignedInt16)memPoolObject.getProperty(R50MemPool.Index_Psp1ID);
                    streamIDForPSP = (UnsignedInt64)partitionObject.getProperty(R50Partition.Index_StreamIDForPrimary);
                    instanceOfNonServingPSP = 0;
                } else {
                    if ((pspSide.shortValue() == PIVRMUtils.SEC_PRI_PSP_USAGE) && (currPspServing.shortValue() == 1)) {
                        nonServingPspId = (UnsignedInt16)memPoolObject.getProperty(R50MemPool.Index_Psp1ID);
                        streamIDForPSP = (UnsignedInt64)partitionObject.getProperty(R50Partition.Index_StreamIDForSecondary);
                        instanceOfNonServingPSP = 1;
                    }
                    else {
                        nonServingPspId = (UnsignedInt16)memPoolObject.getProperty(R50MemPool.Index_Psp2ID);
                        streamIDForPSP = (UnsignedInt64)partitionObject.getProperty(R50Partition.Index_StreamIDForPrimary);
                        instanceOfNonServingPSP = 0;
                    }
                }
            }
            //check for paging devices
            MemDeviceDataBean vrmDeviceBeans = vrmMgr.queryPagingDevice(cecMgr.getLparMgr(nonServingPspId.intValue()).getLparName(), memPoolID, null, streamIDForPSP, "active", null, null, true, null);
            //debug
            System.out.println("paging device in ForceVRMFailOver " + vrmDeviceBeans);
            // Refuses to fail over unless the target PSP has an active paging device for this
            // partition's stream.
            if ((vrmDeviceBeans == null) || (vrmDeviceBeans.size() == 0))
                throw new PIHscServerException("A492", new String[]{partitionMgr.getUserDefinedName()}, null);
            //now force the fail over
            UnsignedInt8 pspId = new UnsignedInt8((short) instanceOfNonServingPSP);
            // The FSP receives the partition index and the chosen instance number, 0 or 1, not the
            // PSP's partition id. That id was used only to find the PSP partition's name for the
            // paging-device check.
            cmdHelper.forceVRMFailOver(partitionMgr.getLparIndexUint16(), pspId);
        } else {
            throw new PIHscServerException("A413", new String[]{cecMgr.getCecName()}, null);
        }
        return goodResponse();
    }

    /**
     * Reports whether the partition is OS400 or RPA, using the DefinitionState of its CIM instance
     * read through the CIMOM. The result goes out as one named CIMProperty in both parameter
     * modes.
     */
    public CIMValue OS400RPACheck(CIMObjectPath objectPath,
            OmCecMgr cecMgr, Vector inParams, Vector outParams)
            throws PIHscServerException, CIMException {
        
        CIMInstance        lparInst = getLparInstance(objectPath);
        CIMProperty        prop = null;
        
        prop = lparInst.getProperty("DefinitionState");
        short defState = ((UnsignedInt8)prop.getValue().getValue()).shortValue();
        
        // setSize(1) truncates or pads outParams to exactly one slot, so anything a caller put
        // there is replaced by the single result at index 0.
        outParams.setSize(1);
        
        // Definition states 129 and 130 are reported as OS400. Every other state is reported as
        // RPA.
        if ((130 != defState) && (129 != defState)) {

            outParams.setElementAt(new CIMProperty(MOF_OS400_RPA, 
                            new CIMValue(RPA_PARTITION, new CIMDataType(CIMDataType.STRING))), 0);
        } else {
            outParams.setElementAt(new CIMProperty(MOF_OS400_RPA, 
                            new CIMValue(OS400_PARTITION, new CIMDataType(CIMDataType.STRING))), 0);
        }

        return goodResponse();
    }

    /**
     * This method returns the memory allowable range for Min, Max and
     * Installed of the given partition.
     */
    public CIMValue getMemInfo(CIMObjectPath objectPath,
                         OmCecMgr cecMgr,
                         Vector    inParams,
                         Vector    outParams) throws PIHscServerException,
                                                     CIMException {
        // Passes both the CEC and the partition CIM instances, each read through the CIMOM, to
        // PIDlparMemory, which fills outParams.
        PIDlparMemory 
            .getMemInfo(getCecInstance(objectPath),getLparInstance(objectPath),
                        outParams, cecMgr, objectPath, m_CimomHandle);
        return goodResponse();
    }

    /**
     * This method returns the Reserved memory allowable range for Min, Max and
     * Installed of the given partition.
     */
    public CIMValue getResMemInfo(CIMObjectPath objectPath,
                         OmCecMgr cecMgr,
                         Vector    inParams,
                         Vector    outParams) throws PIHscServerException,
                                                     CIMException {
        HMCLogger.log("getResMemInfo().inParams="+inParams.toString());
        // Same shape as getMemInfo, but PIMMDlparFunctions answers for reserved memory. inParams
        // is only logged.
        PIMMDlparFunctions
            .getResMemInfo(getCecInstance(objectPath),getLparInstance(objectPath),
                        outParams, cecMgr, objectPath, m_CimomHandle);
        return goodResponse();
    }

    /**
      * This method sets Cluster Group ID in the system and in partition's NVRAM
      */
    public CIMValue SetClusterGroupID(CIMObjectPath copObj,
                                      OmCecMgr      cecMgr,
                                      Vector        inParams,
                                      Vector        outParams) 
                                    throws PIHscServerException, CIMException {

        // Builds the FSP lock helper with this lock value and adds a partition lock for the path.
        // The helper is created before the try block, so the finally always calls unlock, even
        // when adding or taking the lock failed. changeCluster reads inParams itself.
        int coDLocks = 64;

        FspLockHelper lock = new FspLockHelper(cecMgr.getFspLockMgr(), coDLocks);
        try {
            lock.addLparLock(copObj);
            lock.lock();
            //call the appropriate method
            PIClusterModifier.changeCluster(m_CimomHandle, copObj, inParams, cecMgr, m_Namespace);
        }
        finally {
            lock.unlock();
        }
        
        return goodResponse();
    }

    /**
      * This method sets MSP values in the system and in partition's NVRAM
      */
    public CIMValue SetMSP(CIMObjectPath copObj,
                           OmCecMgr      cecMgr,
                           Vector        inParams,
                           Vector        outParams) 
                                    throws PIHscServerException, CIMException {
            
        // Same locking as SetClusterGroupID: a partition lock around PIMspModifier, released in
        // finally.
        int coDLocks = 64;

        FspLockHelper lock = new FspLockHelper(cecMgr.getFspLockMgr(), coDLocks);
        try {
            lock.addLparLock(copObj);
            lock.lock();
            
            //call the appropriate method
            PIMspModifier.changeMspAttribute(m_CimomHandle, copObj, inParams, cecMgr, m_Namespace);
        }
        finally {
            lock.unlock();
        }
        return goodResponse();
    }

    /**
      * This method sets TimeOfDay values and offset values in the system and in partition's NVRAM
      */
    public CIMValue SetTimeReference(CIMObjectPath copObj,
                                     OmCecMgr      cecMgr,
                                     Vector        inParams,
                                     Vector        outParams) 
                                    throws PIHscServerException, CIMException {

        // Same partition-lock pattern around the time reference change.
        int coDLocks = 64;

         FspLockHelper lock = new FspLockHelper(cecMgr.getFspLockMgr(), coDLocks);
        try {
            lock.addLparLock(copObj);
            lock.lock();
            //call the appropriate method
            PITimeReferenceModifier.changeTimeReferenceAttribute(m_CimomHandle, copObj, inParams, cecMgr, m_Namespace);
        }
        finally {
            lock.unlock();
        }
        return goodResponse();
    }

    /**
      * This method changes the default profile
      */
    public CIMValue ChangeDefaultProfile(CIMObjectPath copObj,
                                         OmCecMgr      cecMgr,
                                         Vector        inParams,
                                         Vector        outParams) 
                                    throws PIHscServerException, CIMException {
        // Takes an NVRAM lock on the CEC and a migration lock on the partition in one helper
        // before the default profile changes. An RException while adding either lock becomes 2521,
        // and the helper is still unlocked in finally.
        HMCLogger.log("in ChangeDefaultProfile --> ");
        FspLockHelper lock = new FspLockHelper(cecMgr.getFspLockMgr(), 64);
        try {
            //get nvram lock
            try {
                lock.addNvramLock(cecMgr.getObjectId());
                lock.addMigrationLock(copObj, 0, false);
            }
            catch (com.ibm.hsc.rep.RException re) {
                re.printStackTrace();
                throw new PIHscServerException("2521", null);
            }
            lock.lock();

            //call the appropriate method
            PIDefaultProfModifier.changeDefaultProf(m_CimomHandle, copObj, inParams, cecMgr, m_Namespace);
        }
        finally {
            lock.unlock();
        }

        return goodResponse();
    }

    /**
      * This method sets the OptiConnect value in the system
      */
    public CIMValue SetOptiConnect(CIMObjectPath copObj,
                                   OmCecMgr      cecMgr,
                                   Vector        inParams,
                                   Vector        outParams) 
                                    throws PIHscServerException, CIMException {
        // get lpar mgr to make sure it is os400, else fail.
        OmLparMgr lparMgr = null;
        // Sets either the HSL pool or the virtual OptiConnect pool of an OS400 partition. Input 0
        // is the pool id string, which must parse as a uint8; input 1 is isHSL. The current
        // OptiConnect record is read, one field is changed and the whole record is written back,
        // so the other field keeps its value.
        try {
          lparMgr = cecMgr.getLparMgr(copObj);
          // A non-OS400 partition throws 0640 here. That exception is not an RException, so it
          // passes the catch below unchanged.
          if (!lparMgr.isThisOs400Lpar())
            throw new PIHscServerException("0640", null);
        }
        catch(RException e) {
            // Lookup failures are reported as 2523 with the partition name, and the RException is
            // kept as the cause.
            throw new PIHscServerException("2523", new String[]{getLparName(copObj)}, e);
        }

        if (null == lparMgr) {
          throw new PIHscServerException("2916", new
                                         String[]{getObjectName(copObj)}, null);
        }

        Boolean   isHSL;
        String    poolID = null;
        
         if(GlobalConfig.callMethodsWithValues)
        {
            isHSL = (Boolean) ((CIMValue) inParams.elementAt(1)).getValue();
            poolID = (String) ((CIMValue) inParams.elementAt(0)).getValue();
        }
        else
        {
            isHSL = (Boolean)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
            poolID = (String)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
        }
        
        HMCLogger.log("\nPIPartitionMethProv.SetOptiConnect() - poolID = " + poolID + ", isHSL = " + isHSL + "\n");

        FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
        FspLparVirtualOptiConnect optiConnect;

        // Try to get the partition's current OptiConnect info
        try {
            // Any failure reading the current record, of any Throwable type, is swallowed and a
            // fresh record is used. In that case the field left untouched is written back with
            // whatever that fresh record holds.
            optiConnect = cmdHelper.getLparVirtualOptiConnect(lparMgr.getLparIndexUInt16());
        } catch (Throwable t) {
            optiConnect = new FspLparVirtualOptiConnect();
        }

        // isHSL is unboxed here. Example: isHSL true with poolID "3" sets only the HSL pool to 3.
        if (isHSL) {
            optiConnect.setHslOptiConnect(new UnsignedInt8(poolID));
        } else {
            optiConnect.setVirtualOptiConnect(new UnsignedInt8(poolID));
        }
        
        cmdHelper.setLparVirtualOptiConnect(lparMgr.getLparIndexUInt16(), optiConnect);
        return goodResponse();
    }

    /**
     * This method is used to add one or more processors.
     */
    public CIMValue addCpu(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        // checkParameterSize runs before a fresh PIDlparProcessors is built for this path. addCpu,
        // removeCpu and moveCpu differ only in which helper method they call.
        checkParameterSize(1, inParams);
        PIDlparProcessors dlparFunctions = new PIDlparProcessors(objectPath, cecMgr, m_CimomHandle);
        dlparFunctions.addCpu(inParams, outParams);
        return goodResponse();
    }

    /**
     * This method is used to remove one or more processors.
     */
    public CIMValue removeCpu(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        checkParameterSize(1, inParams);
        PIDlparProcessors dlparFunctions = new PIDlparProcessors(objectPath, cecMgr, m_CimomHandle);
        dlparFunctions.removeCpu(inParams, outParams);
        return goodResponse();
    }

    /**
     * This method is used to move one or more processors.
     */
    public CIMValue moveCpu(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        checkParameterSize(1, inParams);
        PIDlparProcessors dlparFunctions = new PIDlparProcessors(objectPath, cecMgr, m_CimomHandle);
        dlparFunctions.moveCpu(inParams, outParams);
        return goodResponse();
    }

    /**
     * This method is used to get the processor data.
     */
    public CIMValue getProcessorData(CIMObjectPath objectPath,
            OmCecMgr cecMgr, Vector inParams, Vector outParams)
            throws PIHscServerException, CIMException {
        // Static helper call that fills outParams; inParams is not read.
        PIDlparProcessors.getProcessorData(objectPath, outParams, cecMgr, m_CimomHandle);
        return goodResponse();
    }

    /**
     * This method is used to add IO slots.
     */
    public CIMValue addIo(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException, CIMException
    {
        // Returns PIDlparFunctions' own CIMValue instead of goodResponse. The other IO and
        // virtual-adapter wrappers down to addVirtualFC do the same, except addVirtualVASI, which
        // throws.
        return PIDlparFunctions.addIo(objectPath, mgr, inParams, outParams, m_CimomHandle);
    }

    /**
     * This method is used to remove IO slots.
     */
    public CIMValue removeIo(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException, CIMException
    {
        return PIDlparFunctions.removeIo(objectPath, mgr, inParams, outParams, m_CimomHandle);
    }

    /**
     * This method is used to move IO slots.
     */
    public CIMValue moveIo(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        return PIDlparFunctions.moveIo(objectPath, mgr, inParams, outParams, m_CimomHandle);
    }

    /**
     * This method is used to add Host Ethernet Adapter (HEA) resources.
     */
    public CIMValue addLogicalPorts(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        // The HEA operations differ only in the code passed to doHeaDlparOp: 2 here for add, 8 in
        // removeLogicalPorts and 4 in moveLogicalPorts.
        return (new PIHEADlparFunction(mgr,m_CimomHandle,objectPath)).doHeaDlparOp(2, inParams, outParams);
    }

    /**
     * This method is used to remove Host Ethernet Adapter (HEA) resources.
     */
    public CIMValue removeLogicalPorts(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        return (new PIHEADlparFunction(mgr, m_CimomHandle, objectPath)).doHeaDlparOp(8, inParams, outParams);
    }

    /**
     * This method is used to move Host Ethernet Adapter (HEA) resources.
     */
    public CIMValue moveLogicalPorts(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        return (new PIHEADlparFunction(mgr,m_CimomHandle,objectPath)).doHeaDlparOp(4, inParams, outParams);
    }

    /**
     * This method is used to vary the PHB on or off. 
     */
    public CIMValue varyOnOffPHB(CIMObjectPath objectPath,
            OmCecMgr mgr, Vector inParams, Vector outParams)
            throws PIHscServerException, CIMException
    {
        return PIDlparFunctions.varyOnOffPHB(objectPath, mgr, inParams, outParams, m_CimomHandle);
    }

    /**
     * This method is used to get a list of IO slots. 
     */
    public CIMValue getIoSlotInfo(CIMObjectPath objectPath,
            OmCecMgr mgr, Vector inParams, Vector outParams)
            throws PIHscServerException, CIMException
    {
        // Only the manager and the parameter vectors reach the helper; the path is not passed.
        return PIDlparFunctions.getIoSlotInfo(mgr, inParams, outParams);
    }

    /**
     * This method is used to vary the IO slot on. 
     */
    public CIMValue varyOnIo(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        // varyOnIo and varyOffIo make the identical call with mgr and the two vectors, so nothing
        // in this class tells on from off.
        return PIDlparFunctions.varyOnOffIo(mgr, inParams, outParams);
    }

    /**
     * This method is used to vary the IO slot off. 
     */
    public CIMValue varyOffIo(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        return PIDlparFunctions.varyOnOffIo(mgr, inParams, outParams);
    }

    /**
     * This method is used to get a list of virtual IO slots. 
     */
    public CIMValue getVirtualIoSlotInfo(CIMObjectPath objectPath,
            OmCecMgr mgr, Vector inParams, Vector outParams)
            throws PIHscServerException, CIMException
    {
        return PIDlparFunctions.getVirtualIoSlotInfo(mgr, inParams, outParams);
    }

    /**
     * Adding a VASI adapter dynamically is not allowed; this method always fails.
     */
    public CIMValue addVirtualVASI(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        HMCLogger.log("PIPartitionMethProv.addVirtualVASI: VASI DLPAR not allowed.");
        throw new PIHscServerException("294C", new String[]{"DLPAR VASI not allowed."}, null);
    }

    /**
     * This method is used to add virtual ethernet.
     */
    public CIMValue addVirtualEthernet(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        // The virtual-adapter helpers take (path, inParams, outParams, manager), an argument order
        // different from the slot helpers above.
        return PIDlparFunctions.addVirtualEthernet(objectPath, inParams, outParams, mgr);
    }

    /**
     * This method is used to add virtual serial adapter or virtual scsi
     * adapter.
     */
    public CIMValue addVirtualSerialSCSI(CIMObjectPath objectPath,
            OmCecMgr mgr, Vector inParams, Vector outParams)
            throws PIHscServerException, CIMException
    {
        return PIDlparFunctions.addVirtualSerialSCSI (objectPath, inParams,
                                                      outParams, mgr);
    }

    /**
     * This method is used to remove the virtual Slots.
     */
    public CIMValue removeVirtualSlots(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException,
            CIMException
    {
        return PIDlparFunctions.removeVirtualSlots (objectPath, inParams,
                                                    outParams, mgr);
    }

    /**
     * This method is used to add virtual FC adapter.
     */
    public CIMValue addVirtualFC(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws PIHscServerException, CIMException {
        return PIDlparFunctions.addVirtualFC (objectPath, inParams,
                                              outParams, mgr);
    }

    /**
     * Overload that adds a workID, which is never read. This form powers the partition off through
     * powerOffPartition. Unlike the four-argument EmergencyPowerOff, it takes no migration lock
     * and pushes no virtual panel code.
     */
    public CIMValue EmergencyPowerOff(CIMObjectPath objectPath, OmCecMgr cecMgr,
                                      Vector inParams, Vector outParams, String workID) 
                                    throws PIHscServerException, CIMException, RException { 
        PIVirtualPanelFunctions.powerOffPartition(objectPath, cecMgr, m_CimomHandle, m_Namespace);
        return goodResponse();
    }

    /**
     * This method queries the required minimum memory for the specified
     * maximum memory.
     */
    public CIMValue QueryRequiredMinMemoryForMax(CIMObjectPath objectPath, 
                                                OmCecMgr      cecMgr, 
                                                Vector        inParams,
                                                Vector        outParams) throws PIHscServerException, CIMException {
        // Asks the FSP how many memory regions a partition needs at minimum for a given maximum,
        // then converts that count to memory using the CEC's LMB size. The partition id is the
        // text before '*' in the first key of the path. maxMemory is input 0, read in property
        // form only. Any failure extracting either value returns badResponse.
        checkParameterSize(1, inParams);
        FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
        UnsignedInt16 partitionId = null;
        UnsignedInt32 maxMemory = null;
        try {
            //get the partition id from the COP
            String name = (String)((CIMProperty)objectPath.getKeys().get(0)).getValue().getValue();
            // Example: a first key "7*XYZ" gives index 1 and partition id 7. A key without '*'
            // makes substring throw, and the catch below turns that into badResponse.
            int index = name.indexOf("*");
            partitionId = new UnsignedInt16(name.substring(0, index));
            //get the max memory 
            maxMemory = (UnsignedInt32)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
        }
        catch (Throwable t) {
            t.printStackTrace();
            return badResponse();
        }

        //get the lpar definition state
        int defState = cmdHelper.getLparSlotDefinitionState(partitionId).intValue();
        // The definition state that sets the mode comes from the FSP for the parsed slot id, not
        // from the repository object.
        UnsignedInt8 mode = null;
        // Maps the definition state pair to the mode sent to the FSP: states 1–4 to 1, 65/66 to 2,
        // 129/130 to 3. Any other state leaves mode null.
        if ((defState == 2) || (defState == 1) || (defState == 4) || (defState == 3)) {
            mode = new UnsignedInt8((short)1);
        } else if ((defState == 66) || (defState == 65)) {
            mode = new UnsignedInt8((short)2);
        } else if ((defState == 130) || (defState == 129)) {
            mode = new UnsignedInt8((short)3);
        }
        //query the required min memory
        //Initialize HPT flags.
        int hptFlags = 0;
        //Check the lpar is shared mem lpar or not.
        if (partitionId != null) {
            try{
                OmLparMgr lparMgr =
                    cecMgr.getLparMgr(partitionId.intValue());
                if (null != lparMgr) {
                    UnsignedInt8 memModeFlag =
                        (UnsignedInt8)lparMgr.getProperty("CurrMemMode");
                    // Any CurrMemMode other than 255 sets HPT flag 128 for the query. Failures
                    // while reading the mode are logged and the flag stays 0.
                    if ((null != memModeFlag) && (255 != memModeFlag.intValue())) {
                        hptFlags = 128;
                    }
                }

            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }//end of if
        // Passes the mode, the CEC's recommended HPT ratio, the requested maximum and the flags.
        // Only the required minimum region count is kept from the reply.
        UnsignedInt32 minMemRegionsAssignedToLpar = cmdHelper.getRequiredMinimumMemoryForMaximum(mode,
                cecMgr.getRecommandedHptRatio(), maxMemory, hptFlags).getReqMinMemRegionsAssignedToLpar();
        RObject cecObj = cecMgr.getObject(); 
        UnsignedInt16 lmbSize = null;

        int minMem = 0;
        //calculate the min mem by getting the cec lmb size
        if (minMemRegionsAssignedToLpar != null) {
            try {
                lmbSize = (UnsignedInt16)cecObj.getProperty(R50ComputerSystem.Index_LMBSize);
            }
            catch (RException re) {
                throw new PIHscServerException("2523", new String[]{"R50ComputerSystem.LMBSize"}, re);
                
            }
            if (lmbSize != null) {
                // The result is in regions, so it is multiplied by the CEC LMB size. For example,
                // 12 regions × 256 = 3072. If either value is missing, 0 is reported.
                minMem = minMemRegionsAssignedToLpar.intValue() * lmbSize.intValue();
            }
        }
        //return the min mem value
        outParams.setSize(1);
        // MinMemory is always written as a named property at index 0 of a one-slot vector,
        // whatever callMethodsWithValues says.
        outParams.setElementAt(new CIMProperty("MinMemory", 
                                new CIMValue(new UnsignedInt32((long)minMem), 
                                    new CIMDataType(CIMDataType.UINT32))), 0);

        return goodResponse();
    }

    /**
     * Get the virtual serial storage server data from the server.
     */
    public CIMValue GetServerAdapter(CIMObjectPath coID, 
                                            OmCecMgr      inCecMgr,
                                            Vector        inParams, 
                                            Vector        outParams
                                           ) throws PIHscServerException, CIMException 
    {

        // Both adapter queries pass the partition name along with the path, and the helper writes
        // outParams.
        PIVirtualSCSISerialUtils.getServerAdapterData(coID, getLparName(coID), inCecMgr, m_CimomHandle, m_Namespace, inParams, outParams);

        return goodResponse();
    }

    /**
     * Get the single virtual serial terminal client from the server.
     */
    public CIMValue GetClientAdapter(CIMObjectPath coID, 
                                            OmCecMgr      inCecMgr,
                                            Vector        inParams, 
                                            Vector        outParams) throws PIHscServerException, CIMException 
    {
        PIVirtualSCSISerialUtils.getClientAdapterData(coID, getLparName(coID), inCecMgr, m_CimomHandle, m_Namespace, inParams, outParams);

        return goodResponse();
    }

    /**
     * This method is used to set LPAR data. 
     */
    public CIMValue SetLparData(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws CIMException, PIHscServerException, RException        {
        
        //get the lpar name from the COP
        String lparNameID = getLparName(objectPath);
    
        // Applies a full PILPARDataBean to the partition. The encoded bean is input 0. It is
        // decoded, turned into a CIM instance and saved through PIPartitionInstProv. Then, under
        // locks, the bean's cluster id, shared processor pool and default profile are applied,
        // each only when present. An unknown partition throws 2916, and a lookup RException throws
        // 2523.
        OmLparMgr lparMgr = null;
        try {
            lparMgr = cecMgr.getLparMgr(lparNameID);
        }
        catch (com.ibm.hsc.rep.RException re) {
            HMCLogger.log("ERROR: RException retrieving lpar manager");
            re.printStackTrace();
            throw new PIHscServerException("2523", new String[]{lparNameID}, re);
        }
        if (null == lparMgr) {
            throw new PIHscServerException("2916", new
                                           String[]{getObjectName(objectPath)}, null);
        }

        String propBeanStr = null;
        
        if(GlobalConfig.callMethodsWithValues)
        {
            CIMValue cv = (CIMValue)inParams.elementAt(0);
            propBeanStr = (String)cv.getValue();
        }
        else
        {
            CIMProperty prop = (CIMProperty)inParams.elementAt(0);
            propBeanStr = (String)prop.getValue().getValue();
        }
            
        // One decoded bean feeds both the instance save and the later lock-held steps.
        PILPARDataBean bean = (PILPARDataBean)PILPARDataBean.decode(propBeanStr);
        
        CIMInstance lparInst = PIPartitionInstProvUtils.getCIMInstanceFromDataBean(objectPath,bean,m_CimomHandle);
        
        PIPartitionInstProv lparInstProv = new PIPartitionInstProv(m_CimomHandle);
        
        // The instance properties are applied before any lock is taken. Only the cluster, pool and
        // default-profile changes below run under the migration, NVRAM and partition locks.
        lparInstProv.setInstanceImpl(objectPath,lparInst);
            
        // take all the locks necessary for the full lpar save
        int coDLocks = 64;

        FspLockHelper lock = null;
        // Both helpers start as null, so the finally releases only those that were built.
        FspLockHelper nvramLock = null;

        try {
            // take the migration lock
            try {
                lock = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
                lock.addMigrationLock(objectPath, 0, false);
                lock.lock(0, 1);
            }
            catch (Throwable t) {
                // Any Throwable while building or taking the migration lock is reported as A203,
                // without the original exception attached.
                throw new PIHscServerException("A203", null);
            }
            // get the nvram and lpar locks
            nvramLock = new FspLockHelper(cecMgr.getFspLockMgr(), coDLocks);
            // The NVRAM lock on the CEC and the partition lock share one helper and are taken
            // together after the migration lock.
            nvramLock.addNvramLock(cecMgr.getObjectId());
            nvramLock.addLparLock(objectPath);
            nvramLock.lock();


            //get the cluster id out of the properties, and do cluster id
            UnsignedInt16 clusterId = bean.getClusterID();
            // A null cluster id leaves the cluster unchanged.
            if (null != clusterId)
            {
                PIClusterModifier.changeCluster(m_CimomHandle, objectPath, clusterId, cecMgr, m_Namespace);
            }
        
            //if cec is shared pool able
            if (cecMgr.isSharedProcPoolSupported()) {
                //get pend proc type
                UnsignedInt8    pendProcType = bean.getPendProcType();
                //get pend pool name
                String pendPoolName = bean.getPendSharedPoolName();
                //if pending proc type not null
                if ((null != pendProcType || null != pendPoolName) && 
                    (null != pendPoolName || 255 != pendProcType.intValue())) {
                        
                    // The guard above runs the pool change when the bean has a pending pool name,
                    // or a pending processor type other than 255. Example: type 255 with no name
                    // is skipped, while type 0 with no name goes ahead.
                    HMCLogger.log("Change the pool id of the lpar");
                    //check cec state, the pool can only be changed in these states
                    int cecState = 
                        ((UnsignedInt8)cecMgr.getObject().getProperty(R50ComputerSystem.Index_State)).intValue();
                    // The pool can change only when the CEC state is 1, 8 or 17. Any other state
                    // throws 3615.
                    if ((1 != cecState) &&
                        (8 != cecState) &&
                        (17 != cecState)) {
                        throw new PIHscServerException("3615", new String[]{}, null);
                    }
                
                    //get the proc utils object
                    OmSharedProcPoolUtils sppUtils = cecMgr.getSharedProcPoolUtils();
                    // The whole bean is passed, not only the two fields tested above.
                    sppUtils.changePoolAssociation(bean);
                }
            }

            //get the default profile id
            String profileName = bean.getDefaultProfile();
            String profileId = null;
            // The bean carries a profile name. The partition manager converts it to an id, and
            // changeDefaultProf receives that id.
            if (null != profileName) { 
                //get the profile id
                profileId = lparMgr.getProfileId(profileName);
                
                PIDefaultProfModifier.changeDefaultProf(m_CimomHandle, objectPath, profileId, cecMgr, m_Namespace);
            }
        }
        finally {

            // Locks are released in the reverse order they were taken: NVRAM and partition first,
            // then migration.
            if (nvramLock != null) {
                nvramLock.unlock();
            }

            if (lock != null) {
                lock.unlock();
            }
            
            if (Trace.LEVEL >= 1) {
                Trace.trace("aplphscT", "<- PIPartitionMethProv.setInstance");
            }
        }


        return goodResponse();
    }

    /**
     * This method is used to query the LPAR data. 
     */
    public CIMValue GetLPARData(CIMObjectPath obj, 
                                OmCecMgr cecMgr, 
                                Vector inParams, 
                                Vector outParams)
                        throws PIHscServerException 
    {
        // Returns selected partition attributes as one encoded PILPARDataBean string. Input 0 is a
        // uint16 bit mask, read in property form only, and getLparExtendedData fills the bean for
        // the requested bits. The return is a literal uint8 0, not goodResponse. An RException in
        // the lookup or the fill becomes 2523.
        debug("-> GetLPARData  cop: " + obj.toString());
        
        int inMask = ((UnsignedInt16)((CIMProperty)inParams.get(0)).getValue().getValue()).intValue();
        String lparNameID = getLparName(obj);
        
        debug("mask: 0x" + Integer.toHexString(inMask));
        debug("lpar name: " + lparNameID);

        PILPARDataBean bean = new PILPARDataBean();

        try {
            OmLparMgr lparMgr = cecMgr.getLparMgr(lparNameID);
            getLparExtendedData(cecMgr, lparMgr, inMask, bean);
            
            // The bean is encoded after the fill, so the mask it carries shows which requested
            // sections were supplied.
            String str = bean.encode();
            
            if(GlobalConfig.callMethodsWithValues)
            {
                outParams.add(new CIMValue(str, new CIMDataType(CIMDataType.STRING)));
            }
            else
            {
                outParams.add(new CIMProperty("lparData", new CIMValue(str, new CIMDataType(CIMDataType.STRING))));
            }
                                                    
            return new CIMValue(new UnsignedInt8((short)0));
        }
        catch (com.ibm.hsc.rep.RException re) {
            HMCLogger.log("ERROR: RException retrieving lpar manager");
            re.printStackTrace();
            throw new PIHscServerException("2523", new String[]{lparNameID}, re);
        }
        finally {
            debug("<- GetLPARData");
        }
    }

    /**
     * Fills the data bean with the extended partition data selected by the
     * given mask.
     */
    protected void getLparExtendedData(OmCecMgr  cecMgr, 
                                       OmLparMgr lparMgr, 
                                       int       inMask,
                                       PILPARDataBean bean)
                                    throws RException, PIHscServerException {

        // Fills the bean section by section for each bit set in inMask and builds outMask from the
        // sections it supplied. The bits are 0x1 cluster, 0x2 active profile, 0x4 default profile,
        // 0x8 SNI devices, 0x10 SRC, 0x20 shared processor pools and 0x40 assigned PSPs. Bits 0x80
        // and 0x100 are written straight to the bean and never enter outMask. Example: inMask 0x13
        // gives outMask 0x13, or 0x3 if the SRC read throws.
        int         outMask  = 0;
        UnsignedInt16 clusterID = null;
        String      activeProfile = null;
        String      defaultProfile = null;
        ArrayList   sniDevices = new ArrayList();
        SRCEntry    srcEntry = null;
        String      sched_spp = null;
        UnsignedInt8 sched_spp_id = null;
        String      curr_spp = null;
        UnsignedInt8 curr_spp_id = null;
        UnsignedInt16 assignedPSPID1 = null;
        String      assignedPSPName1 = null;
        UnsignedInt16 assignedPSPID2 = null;
        String      assignedPSPName2 = null;
        UnsignedInt16 pspIdForMig = null;
        String        pspNameForMig = null;

        HMCLogger.log("getLparExtendedData: mask: " + Integer.toHexString(inMask));
        // CLUSTER_ID 0x1
        if (PILPARDataBean.isMaskSet(inMask, 1)) {
            clusterID = lparMgr.getClusterGroup();
            // Cluster ids above 0x7fff are reported as 0xffff.
            if (null != clusterID && 0x7fff < clusterID.intValue()) {
                // Example: 0x8000 becomes 0xffff, while 0x7fff and lower values pass through
                // unchanged.
                clusterID = new UnsignedInt16(0xffff);
            }
            outMask = PILPARDataBean.addMask(outMask, 1);
            HMCLogger.log("clusterID set: " + clusterID);
        }
        // ACTIVE_PROFILE - 0x2
        if (PILPARDataBean.isMaskSet(inMask, 2)) {
            activeProfile = lparMgr.getActiveProfileName();
            // A missing profile is reported as an empty string, so the bean never carries null for
            // a requested profile field.
            if (null == activeProfile) {
                activeProfile = "";
            }
            outMask = PILPARDataBean.addMask(outMask, 2);
            HMCLogger.log("active profile set: " + activeProfile);
        }
        // DEFAULT_PROFILE - 0x4
        if (PILPARDataBean.isMaskSet(inMask, 4)) {
            defaultProfile = lparMgr.getDefaultProfileName();
            if (null == defaultProfile) {
                defaultProfile = "";
            }
            outMask = PILPARDataBean.addMask(outMask, 4);
            HMCLogger.log("default profile set: " + defaultProfile);
        }
        //SNI_DEVICES - 0x8
        if (PILPARDataBean.isMaskSet(inMask, 8)) {
            // A null device vector still sets bit 0x8, with an empty list.
            Vector sniDevicesVector = lparMgr.getAllocatedSNIDevices();

            if (null != sniDevicesVector) { 
                RObject cecObj = lparMgr.getObject(); 

                PISNIDevice sniDevice = null; 
                RClientObject device = null; 
                String lparId = null;
                for (int i = 0; i < sniDevicesVector.size(); i++) {
                    
                    device = ((RObject)sniDevicesVector.get(i)).toRClientObject(); 
                    // Each device is tagged with this partition's numeric index and user-defined
                    // name.
                    lparId = String.valueOf(lparMgr.getLparIndex());
                    sniDevice = new PISNIDevice(device, lparId, lparMgr.getUserDefinedName());
                    sniDevices.add(sniDevice);
                }
            }

            outMask = PILPARDataBean.addMask(outMask, 8);
            HMCLogger.log("sni devices set: " + sniDevices);
        }
// SRC 0x10
        try
        {
            if (PILPARDataBean.isMaskSet(inMask, 16)) {
                // Called with currentOnly true. If the FSP is not ready, the text falls back to
                // "EMPTY" and bit 0x10 is still set. An FSP exception skips the rest of this
                // block, which leaves srcEntry null and the bit clear.
                SrcEntry src = getPartitionSRC(cecMgr, lparMgr.getLparIndex(), true);
    
                String actualSrc;
                String actualOptional;
                if (null != src) {
                    actualSrc = src.toString();
                    actualOptional = src.optionalDataToString();
                } else {
                    actualSrc = "EMPTY";
                    actualOptional = "EMPTY";
                }
    
                outMask = PILPARDataBean.addMask(outMask, 16);
                HMCLogger.log("SRC: info: " + actualSrc + " opt data: " + actualOptional);
    
                srcEntry = new SRCEntry(actualSrc, actualOptional, lparMgr.getLparName(), lparMgr.getUserDefinedName());
                HMCLogger.log(srcEntry.toString());
            }
        }
        catch(PIHscServerException pihe)
        {
            pihe.printStackTrace();
        }
// LPAR SPP INFO 0x20
        if (PILPARDataBean.isMaskSet(inMask, 32)) {
            HMCLogger.log("LPAR SPP INFO Mask set in PIPartitionMethProv::getLparExtendedData");
            HMCLogger.log("LPAR ID " + lparMgr.getLparIndex());

            OmCecMgr cecMgr1 = cecMgr;
            OmSharedProcPoolUtils sharedProcPoolUtils = cecMgr1.getSharedProcPoolUtils();

            //Set pending spp up
            UnsignedInt8 value = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_PendProcMode);
            // A dedicated processor mode has no shared pool, so the id and name stay null.
            if (null != value && LparProc.isProcModeDedicated(value.intValue())) {
                value = null;
            }
            // The non-dedicated processor-mode value itself becomes the pending pool id passed to
            // getSharedProcPoolName.
            sched_spp_id = value;
            HMCLogger.log("Pend SPP ID from sppUtilObj.getSharedProcPoolId " + sched_spp_id);
            
            if (null != sched_spp_id) {
                
                sched_spp = sharedProcPoolUtils.getSharedProcPoolName(sched_spp_id);
                
            }
            HMCLogger.log("Pend SPP Name from sppUtilObj.getSharedProcPoolName " + sched_spp);

            // The current side repeats the pending logic on CurProcMode. Bit 0x20 is set even when
            // both modes are dedicated and both names stay null.
            value = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_CurProcMode);
            if (null != value && LparProc.isProcModeDedicated(value.intValue())) {
                value = null;
            }
            curr_spp_id = value;
            HMCLogger.log("Curr SPP ID = " + curr_spp_id);
            //Set active spp up
            if (null != curr_spp_id) {
                
                curr_spp = sharedProcPoolUtils.getSharedProcPoolName(curr_spp_id);
                
            }
            HMCLogger.log("Curr SPP Name = " + curr_spp);
            
            outMask = PILPARDataBean.addMask(outMask, 32);
        }
        //memory mode for migration 0x80
        if (cecMgr.isSharedMemPoolsSupported()) {
            // The three memory-sharing sections (0x80, 0x100 and 0x40) are read only when the CEC
            // supports shared memory pools. Otherwise those bits are ignored even when requested.
            if (PILPARDataBean.isMaskSet(inMask, 128)) {
                //get memmode for migration
                UnsignedInt8 memModeForMig = lparMgr.getMemModeForMig();
           
                HMCLogger.log("Calling bean.setMemModeForMig() with memModeForMig = " + memModeForMig);
                // Written straight to the bean; outMask does not change for 0x80, and the same
                // holds for 0x100 below.
                bean.setMemModeForMig(memModeForMig);
            }
        }

        //PSP usage for migration 0x100
        if (cecMgr.isSharedMemPoolsSupported()) {
            if (PILPARDataBean.isMaskSet(inMask, 256)) {
                UnsignedInt8 pspUsageForMig = lparMgr.getPspUsageForMig();

                HMCLogger.log("Calling bean.setPspUsageForMig() with pspUsageForMig = " + pspUsageForMig);
                bean.setPSPUsageForMig(pspUsageForMig);
            }
        }

        //assigned PSPs 0x40
        if (cecMgr.isSharedMemPoolsSupported()) {
            if (PILPARDataBean.isMaskSet(inMask, 64)) {
                RObject partitionObject = lparMgr.getObject();
                UnsignedInt8 instAMSFlag = (UnsignedInt8)partitionObject.getProperty("CurrMemMode");
                // Only partitions whose CurrMemMode is set and is not 255 get PSP data. For all
                // others, bit 0x40 stays clear.
                if ((null != instAMSFlag) && (255 != instAMSFlag.intValue())) {
                    //get the POOL id
                    try {
                        // Pool "0" is queried, and each PSP id and name below comes from that
                        // pool's data bean. A missing serving side, a missing usage or an empty
                        // pool leaves these fields null and bit 0x40 clear.
                        MemPoolDataBean memPool = cecMgr.getMemPoolData(new String[]
                                { "0" }, Boolean.valueOf(true));
                        //get pspusage
                        UnsignedInt8 pspUsage = (UnsignedInt8)partitionObject.getProperty("PSPUsage");
                        //get pspid
                        UnsignedInt8 currPspServingPartition = (UnsignedInt8)partitionObject.getProperty("CurrPSPServingPartition");
                        
                        //if either var null get out
                        if ((null == currPspServingPartition) || 
                                (null == pspUsage) || (memPool.size() == 0)) {
                        } else { // vars are set
                           
                            // Serving side 255 reports PSP id 255 with no name. Side 0 reports the
                            // pool's PSP1, side 1 reports PSP2, and any other side reports null.
                            if (255 == currPspServingPartition.intValue()) {
                                pspIdForMig = new UnsignedInt16(255);
                                pspNameForMig = null;
                            } else {
                                if (0 == currPspServingPartition.intValue()) {
                                    pspIdForMig = memPool.getPsp1ID();
                                    pspNameForMig = memPool.getPsp1Name();
                                } else if (1 == currPspServingPartition.intValue()) {
                                    pspIdForMig = memPool.getPsp2ID();
                                    pspNameForMig = memPool.getPsp2Name();
                                } else {
                                    pspIdForMig = null;
                                    pspNameForMig = null;
                                }
                            }
        
                            //get the assigned psp data
                            if ((0 == pspUsage.intValue())) {
                                // Usage 0 assigns PSP1 only, 1 assigns PSP2 only, 2 assigns PSP1
                                // then PSP2, and 3 assigns PSP2 then PSP1. Any other usage throws
                                // 01FC, which the catch below only prints. The migration PSP
                                // values set above then remain, but bit 0x40 is not added.
                                assignedPSPID1 = memPool.getPsp1ID();
                                assignedPSPName1 = memPool.getPsp1Name(); 
                            } else if ((1 == pspUsage.intValue())) {
                                assignedPSPID1 = memPool.getPsp2ID();
                                assignedPSPName1 = memPool.getPsp2Name(); 
                            } else if ((2 == pspUsage.intValue())) {
                                assignedPSPID1 = memPool.getPsp1ID();
                                assignedPSPName1 = memPool.getPsp1Name(); 
                                assignedPSPID2 = memPool.getPsp2ID();
                                assignedPSPName2 = memPool.getPsp2Name(); 
                            } else if ((3 == pspUsage.intValue())) {
                                assignedPSPID1 = memPool.getPsp2ID();
                                assignedPSPName1 = memPool.getPsp2Name(); 
                                assignedPSPID2 = memPool.getPsp1ID();
                                assignedPSPName2 = memPool.getPsp1Name(); 
                            } else {
                                throw new PIHscServerException("01FC", null);
                            }
        
                            outMask = PILPARDataBean.addMask(outMask, 64);
                        }
                    } catch (PIHscServerException pihe) {
                        pihe.printStackTrace();
                    }
                }
            }
        }

        
        HMCLogger.log("getLparExtendedData: mask: " + Integer.toHexString(outMask));
        // Every section value is passed in one call, null for sections not filled, together with
        // outMask.
        bean.setExtendedAttributes(clusterID,
                                   activeProfile,
                                   defaultProfile,
                                   sniDevices,
                                   srcEntry,
                                   curr_spp,
                                   sched_spp,
                                   assignedPSPID1,
                                   assignedPSPName1,
                                   assignedPSPID2,
                                   assignedPSPName2,
                                   pspIdForMig,
                                   pspNameForMig,
                                   outMask);
    }

    /**
     * Example: "3*SYS" gives index 1 and returns "SYS".
     */
    private String getCecName(CIMObjectPath obj) {
        String lparPartName = getLparName(obj);
        int index = lparPartName.indexOf("*");

        // The CEC name is everything after the first '*'. A name with no '*' returns the whole
        // name.
        return lparPartName.substring(index+1);
    }

    /**
     * The partition name is the path's object name. Other methods here split it at '*' into a
     * numeric id and the rest.
     */
    private String getLparName(CIMObjectPath obj) {
        return getObjectName(obj);
    }

    /**
     * True when DefinitionState is 1 or 2. A missing state throws 05E0 with the partition's
     * user-defined name, and a repository failure throws 2523.
     */
    private boolean isRPA(OmLparMgr lparMgr) throws PIHscServerException
    {
        boolean is_rpa = false;
        try {
            // get the definition state
            UnsignedInt8 defState = (UnsignedInt8)lparMgr.getProperty("DefinitionState");

            if (null == defState) {
                throw new PIHscServerException("05E0", new String[]{
                                               (String)lparMgr.getProperty("UserDefinedName")}, null);
            }

            // if rpa
            if (defState.intValue() == 1
                || defState.intValue () == 2) {
                is_rpa = true;
            }
        }
        catch(RException re) {
           throw new PIHscServerException("2523", new
                                                  String[]{"DefinitionState"}, re);
        }

        return is_rpa;

    }

    /**
     * Same checks and errors as isRPA, but true when DefinitionState is 3 or 4.
     */
    private boolean isVIOServer(OmLparMgr lparMgr) throws PIHscServerException
    {
        boolean is_vio_server = false;
        try {
            // get the definition state
            UnsignedInt8 defState = (UnsignedInt8)lparMgr.getProperty("DefinitionState");

            if (null == defState) {
                throw new PIHscServerException("05E0", new String[]{
                                               (String)lparMgr.getProperty("UserDefinedName")}, null);
            }

            // if vio server
            if (defState.intValue() == 3
                || defState.intValue () == 4) {
                is_vio_server = true;
            }
        }
        catch(RException re) {
           throw new PIHscServerException("2523", new
                                                  String[]{"DefinitionState"}, re);
        }

        return is_vio_server;
    }

    /**
     * True only when PartitionState is 2. A missing state throws 05DF and a repository failure
     * throws 2523.
     */
    private boolean isRunning(OmLparMgr lparMgr) throws PIHscServerException
    {
        boolean is_running = false;
        try {
            // get the current partition state 
            UnsignedInt8 state = (UnsignedInt8)lparMgr.getProperty("PartitionState");

            if (null == state) {
                throw new PIHscServerException("05DF", new String[]{
                                               (String)lparMgr.getProperty("UserDefinedName")}, null);
            }

            // if partition is running
            if (state.intValue() == 2) {
                is_running = true;
            }
        }
        catch(RException re) {
           throw new PIHscServerException("2523", new
                                                  String[]{"PartitionState"}, re);
        }

        return is_running;
    }

    private CIMInstance getLparInstance(CIMObjectPath copObj) throws CIMException
    {

        // Reads the partition's instance through CimomWrapper, first asking the CIMOM for the
        // class of the path.
        return CimomWrapper.getInstance(m_CimomHandle, copObj, m_CimomHandle.getClass(copObj, false), false);
    }

    /**
     * Builds the CEC path from the part of the partition name after '*', then reads that instance
     * the same way as getLparInstance.
     */
    private CIMInstance getCecInstance(CIMObjectPath copObj) throws CIMException
    {
        String cecName = getCecName(copObj);
        
        CIMObjectPath cecPath = null;

        cecPath = PIResourcesAllocationUtils.constructCecPath(cecName, m_Namespace);

        return CimomWrapper.getInstance(m_CimomHandle, cecPath, m_CimomHandle.getClass(cecPath, false), false);
    }

    /**
     * This method is used to start the LPAR. 
     */
    public CIMValue ActivatePartition(CIMObjectPath objectPath, OmCecMgr cecMgr,
                                   Vector inParams, Vector outParams) 
                                        throws PIHscServerException{

        // Passes no profile id or name. profileId is null, so doActivation skips the lookup and
        // sends a null profile reference.
        HMCLogger.log("In provider ActivatePartition");

        // 255 in each override field means "not overridden". Paging device option 0 leaves
        // FSP-style mode off.
        return doActivation(objectPath, cecMgr, new UnsignedInt8((short) 255),
        						new UnsignedInt8((short) 255),
        						new UnsignedInt8((short) 255),
        						new UnsignedInt8((short) 255),
								new UnsignedInt8((short) 0),
                                null,
                                null,
                                outParams);
    }

    /**
     * This method is used to start the LPAR with a profile.
     */
    public CIMValue ActivateLparProfile(CIMObjectPath objectPath,
            OmCecMgr cecMgr, Vector inParams, Vector outParams)
            throws PIHscServerException, com.ibm.hsc.rep.RException
    {
        String      profileId   = null;
        String      profileName = null;
        HMCLogger.log("before check param size");
        // Input 0 is the profile name and input 1 the profile id. When the id is the sentinel,
        // doActivation finds the id by the name.
        checkParameterSize(2, inParams);
        if(GlobalConfig.callMethodsWithValues)
        {
            profileName = (String) ((CIMValue) inParams.get(0)).getValue();
            profileId = (String) ((CIMValue) inParams.get(1)).getValue();
        }
        else
        {
            profileName = (String) ((CIMProperty) inParams.get(0)).getValue().getValue();
            profileId = (String) ((CIMProperty) inParams.get(1)).getValue().getValue();
        }
        HMCLogger.log("before doActivation");
        UnsignedInt8 unset = new UnsignedInt8((short) 255);
        return doActivation(objectPath, cecMgr, unset, unset, unset, unset,
								 new UnsignedInt8((short) 0), profileId, profileName, outParams);
    }

    /**
     * This method is used to start the LPAR with a Boot mode.
     */
    public CIMValue ActivatePartitionWithBootMode(CIMObjectPath objectPath,
                                               OmCecMgr cecMgr,
                                               Vector inParams,
                                               Vector outParams) throws PIHscServerException {
        // Only the boot mode is overridden. Any failure reading it, such as a missing element or a
        // wrong type, is logged and reported as 01FC.
        checkParameterSize(1, inParams);
        UnsignedInt8 bootMode = null;
        try {
            if(GlobalConfig.callMethodsWithValues)
            {
                bootMode = (UnsignedInt8) ((CIMValue) inParams.get(0)).getValue();
            }
            else
            {
                bootMode = (UnsignedInt8) ((CIMProperty) inParams.get(0)).getValue().getValue();
            }
        }
        catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException("01FC", null);
        }
        UnsignedInt8 unset = new UnsignedInt8((short) 255);
        return doActivation(objectPath, cecMgr, bootMode, unset, unset, unset, new UnsignedInt8((short) 0), null, null, outParams);
    }
    
    public CIMValue ActivateLparProfileWithOptionsWithHpt(CIMObjectPath objectPath,
            OmCecMgr cecMgr, Vector inParams, Vector outParams)
            throws PIHscServerException
    {
        HMCLogger.log("ActivateLparProfileWithOptions");

        // Reads seven inputs in this order: profile name, profile id, boot mode, IPL source,
        // keylock, paging device option, HPT ratio. The HPT ratio is read last but goes to
        // doActivation ahead of the paging device option.
        checkParameterSize(7, inParams);
        String      profileId   = null;
        String      profileName = null;
        UnsignedInt8 bootMode = null;
        UnsignedInt8 ipl_source = null;
        UnsignedInt8 keylock = null;
        UnsignedInt8 hptRatio = null;
        UnsignedInt8 pagingDeviceOption = null;

        try {
            if(GlobalConfig.callMethodsWithValues)
            {
                profileName = (String) ((CIMValue) inParams.get(0)).getValue();
                profileId = (String) ((CIMValue)inParams.get(1)).getValue();
                bootMode = (UnsignedInt8) ((CIMValue) inParams.get(2)).getValue();
                ipl_source = (UnsignedInt8) ((CIMValue) inParams.get(3)).getValue();
                keylock = (UnsignedInt8) ((CIMValue) inParams.get(4)).getValue();
                pagingDeviceOption = (UnsignedInt8) ((CIMValue) inParams.get(5)).getValue();
                hptRatio = (UnsignedInt8) ((CIMValue) inParams.get(6)).getValue();
            }
            else
            {
                profileName = (String) ((CIMProperty) inParams.get(0)).getValue().getValue();
                profileId = (String) ((CIMProperty) inParams.get(1)).getValue().getValue();
                
                bootMode = (UnsignedInt8) ((CIMProperty) inParams.get(2)).getValue().getValue();
                ipl_source = (UnsignedInt8) ((CIMProperty) inParams.get(3)).getValue().getValue();
                keylock = (UnsignedInt8) ((CIMProperty) inParams.get(4)).getValue().getValue();
                pagingDeviceOption = (UnsignedInt8) ((CIMProperty) inParams.get(5)).getValue().getValue();
                hptRatio = (UnsignedInt8) ((CIMProperty) inParams.get(6)).getValue().getValue();
            }
            
        }
        catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException("01FC", null);
        }

        return doActivation(objectPath, cecMgr, bootMode, ipl_source, keylock,
						hptRatio, pagingDeviceOption, profileId, profileName, outParams);
    }

    /**
     * This method is used to start a lpar with a profile and override
     * attributes.
     */
    public CIMValue ActivateLparProfileWithOptions(CIMObjectPath objectPath,
            OmCecMgr cecMgr, Vector inParams, Vector outParams)
            throws PIHscServerException
    {
        HMCLogger.log("ActivateLparProfileWithOptions");

        // Takes the same first six inputs as the HPT variant, with the HPT ratio forced to 255.
        checkParameterSize(6, inParams);
        String      profileId   = null;
        String      profileName = null;
        UnsignedInt8 bootMode = null;
        UnsignedInt8 ipl_source = null;
        UnsignedInt8 keylock = null;
        UnsignedInt8 pagingDeviceOption = null;

        try
        {
            if(GlobalConfig.callMethodsWithValues)
            {
                profileName = (String) ((CIMValue) inParams.get(0)).getValue();
                profileId = (String) ((CIMValue)inParams.get(1)).getValue();
                bootMode = (UnsignedInt8) ((CIMValue) inParams.get(2)).getValue();
                ipl_source = (UnsignedInt8) ((CIMValue) inParams.get(3)).getValue();
                keylock = (UnsignedInt8) ((CIMValue) inParams.get(4)).getValue();
                pagingDeviceOption = (UnsignedInt8) ((CIMValue) inParams.get(5)).getValue();
            }
            else
            {
                profileName = (String) ((CIMProperty) inParams.get(0)).getValue().getValue();
                profileId = (String) ((CIMProperty) inParams.get(1)).getValue().getValue();
                
                bootMode = (UnsignedInt8) ((CIMProperty) inParams.get(2)).getValue().getValue();
                ipl_source = (UnsignedInt8) ((CIMProperty) inParams.get(3)).getValue().getValue();
                keylock = (UnsignedInt8) ((CIMProperty) inParams.get(4)).getValue().getValue();
                pagingDeviceOption = (UnsignedInt8) ((CIMProperty) inParams.get(5)).getValue().getValue();
            
            }
            
        }
        catch (Throwable t) {
            HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException("01FC", null);
        }

        UnsignedInt8 unset = new UnsignedInt8((short) 255);
        return doActivation(objectPath, cecMgr, bootMode, ipl_source, keylock, unset,
								 pagingDeviceOption, profileId, profileName, outParams);
    }

	/**
	 * Shared by the Activate* methods. It resolves the profile id, takes the CEC and CEC CoD code
	 * locks, builds a profile path keyed by partition name and setting id, packs the overrides,
	 * and calls PILparActivateFunc.activatePartition with activation type 0. Example: a sentinel
	 * id with name "p1" looks up p1's id. An unknown name throws 800F and a repository error
	 * throws 07DA.
	 */
	private CIMValue doActivation(CIMObjectPath objectPath,
			OmCecMgr cecMgr,
			UnsignedInt8 bootMode,
			UnsignedInt8 ipl_source,
			UnsignedInt8 keylock,
			UnsignedInt8 hptRatio,
			UnsignedInt8 pagingDeviceOption,
			String profileId,
			String profileName, 
			Vector outParams) throws PIHscServerException
	{
        // The sentinel "~NULL+^VALUE~" as profileId means no id was given. If a real profile name
        // came with it, the id is looked up by that name. If neither was given, the "$$Not$$Set$$"
        // marker is used instead so the activation runs without a profile.
        if(profileId != null 
           && "~NULL+^VALUE~".equals(profileId)) {
            if (profileName != null 
                && !"~NULL+^VALUE~".equals(profileName)) {
                
                OmLparMgr lparMgr = null;
                try {
                    // An RException here is discarded, so the null check below reports the failure
                    // as 2916.
                    lparMgr = cecMgr.getLparMgr(objectPath);
                }
                catch(RException re){}

                if (null == lparMgr) {
                    throw new PIHscServerException("2916", new
                                                   String[]{getObjectName(objectPath)}, null);
                }

                try {
                    profileId = lparMgr.getProfileId(profileName);
                }
                catch(com.ibm.hsc.rep.RException re) {
                    re.printStackTrace();
                    throw new PIHscServerException("07DA", new String[]{profileName}, null);
                }

                if (null == profileId) {
                    throw new PIHscServerException("800F", new String[]
                                                   {profileName}, null);
                }
            }
            else {
                //needed to support the MOF optional parameter feature
                profileId = "$$Not$$Set$$";
            }
        }

		//create the lparinfo
		FspLockHelper lockHelp = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

        // The CEC lock and CEC CoD code lock are held for the whole activation. The lock helper is
        // also handed to activatePartition, and it is always released in finally.
        try { 
        	lockHelp.addCecLock(cecMgr.getObjectId());
        	lockHelp.addCecCoDCodeLock(cecMgr.getObjectId());
        	lockHelp.lock();


	        // The partition's Name property, read while the locks are held, becomes the
	        // PartitionName key of the profile path.
	        String lparName = (String)cecMgr.getLparMgr(objectPath).getObject().getProperty("Name");
            HMCLogger.log("activate partition name: " + lparName);

	        CIMObjectPath profileRef = null;

	        // Null or blank profileId leaves profileRef null. The marker produces a placeholder
	        // path. Any other id produces a profile path keyed by partition name and setting id.
	        if(profileId != null && profileId.trim().length() > 0)
	        {
	            if(profileId.equals("$$Not$$Set$$"))
	            {
	                //needed to support the MOF optional parameter feature
	                profileRef = new CIMObjectPath("$$Not$$Set$$");
	            }
	            else
	            {
	                //make profile cop
	                profileRef = new CIMObjectPath("IBMHSC_LparProfile", m_Namespace);
	                profileRef.addKey("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));
	                profileRef.addKey("PartitionName", new CIMValue(lparName));
	                profileRef.addKey("SettingID", new CIMValue(profileId));
	            }
	        }

            HMCLogger.log("calling PILparActivateFunc.activatePartition: " + profileRef);
            // Carries the boot mode, IPL source, keylock, HPT ratio and paging device option to
            // activatePartition unchanged.
            PILparActivateFunc.ActivateOverrideAttrs activateOverrideAttrs = new PILparActivateFunc.ActivateOverrideAttrs();
            activateOverrideAttrs.bootMode = bootMode;
            activateOverrideAttrs.iplSource = ipl_source;
            activateOverrideAttrs.keylock = keylock;
			activateOverrideAttrs.hptRatio = hptRatio;
			boolean modeFSPStyle = false;
			// Bit 0 of the paging device option selects FSP-style mode. The full option value is
			// still passed along unchanged. pagingDeviceOption must not be null here, and every
			// caller supplies one.
			if( (pagingDeviceOption.intValue() & 0x01) == 0x01)
                modeFSPStyle = true;
			// Example: option 3 sets modeFSPStyle and option 2 does not. Either value is still
			// stored as given.
			activateOverrideAttrs.PagingDeviceOption = pagingDeviceOption;
            // The lock helper already held is handed in, with no workID and activation type 0.
            // IORCollection uses type 1 for its own activation.
            PILparActivateFunc.activatePartition(objectPath,
                                                 profileRef, 
                                                 activateOverrideAttrs, 
                                                 cecMgr, 
                                                 m_CimomHandle,
                                                 lockHelp,
                                                 null /*workID*/,
						0 /*activation type*/,
						outParams,
						modeFSPStyle);
		}
		catch (com.ibm.hsc.rep.RException re) {
            // A repository failure reading the partition becomes 2523 with the full path text, and
            // the finally still releases the locks.
            HMCLogger.log("ERROR: RException retrieving lpar manager");
            re.printStackTrace();
            throw new PIHscServerException("2523", new String[]{objectPath.toString()}, re);
		}
		finally {
			lockHelp.unlock();
		}

	return goodResponse();
	}

    /**
     * This method is used to power off the LPAR. 
     */
    public CIMValue PowerOff(CIMObjectPath objectPath, 
                            OmCecMgr cecMgr, 
                            Vector inParams, 
                            Vector outParams) throws PIHscServerException, CIMException, com.ibm.hsc.rep.RException {
        // get list of dependents, if any
        PICECInfoRetriever helper = new PICECInfoRetriever(cecMgr);
        // Refuses to power off while the retriever lists dependents for the partition; otherwise
        // it powers off through PIVirtualPanelFunctions. Example: dependents ["A", "B"] produce
        // 11CD with the user-defined name and "A, B".
        helper.setCimomHandle(m_CimomHandle);
        helper.setCop(objectPath);
        
        String lparName = getLparName(objectPath);
        // The manager is used only for the user-defined name in the 11CD message. The dependents
        // lookup takes the raw partition name.
        OmLparMgr lparMgr = cecMgr.getLparMgr(lparName);
        String userDefinedName = lparMgr.getUserDefinedName();
        
        ArrayList smpList = helper.getDependentsList(lparName);
        // Power off is refused while dependent partitions are listed, and their names are joined
        // with ", " in the error.
        if (smpList != null && smpList.size() > 0) {
           HMCLogger.log("PowerOff, dependent smp partitions running!!");

           String fullLparStr = null;
           String sep = new String(", ");
           for (int i = 0; i < smpList.size(); i++) {
                if (fullLparStr == null) {
                     fullLparStr = (String) smpList.get(i);
                }
                else {
                     fullLparStr += (sep + (String) smpList.get(i) );
                }
           }
           HMCLogger.log("PowerOff,  smpList = " + smpList);
           HMCLogger.log("PowerOff,  full lpars str = " + fullLparStr);

            throw new PIHscServerException("11CD",
                                            new String[]{userDefinedName, fullLparStr}, null);
        }

        // no dependents, so continue
        PIVirtualPanelFunctions.powerOffPartition(objectPath, cecMgr, m_CimomHandle, m_Namespace);

        return goodResponse();
    }

    /**
     * This method is used to do an OS cooperative shutdown or reboot. 
     */
    public CIMValue OSShutdown(CIMObjectPath objectPath, 
                                OmCecMgr cecMgr, 
                                Vector inParams, 
                                Vector outParams) 
            throws PIHscServerException, CIMException, com.ibm.hsc.rep.RException {
                
        // get list of dependents (if smp), if any
        PICECInfoRetriever helper = new PICECInfoRetriever(cecMgr);
        // Runs the same dependents check as PowerOff; ["A", "B"] produce a newline followed by "A,
        // B". With no dependents, PIOSShutdownReboot reads the shutdown options from inParams.
        helper.setCimomHandle(m_CimomHandle);
        helper.setCop(objectPath);

        String lparName = getLparName(objectPath);
        OmLparMgr lparMgr = cecMgr.getLparMgr(lparName);
        String userDefinedName = lparMgr.getUserDefinedName();
        
        ArrayList smpList = helper.getDependentsList(lparName);
        if (smpList != null && smpList.size() > 0) {
           HMCLogger.log("OSShutdown, dependent smp partitions running!");

           String fullLparStr = null;
           String sep = new String(", ");
           for (int i = 0; i < smpList.size(); i++) {
                if (fullLparStr == null) {
                     // The list here begins with a newline, unlike the power-off message.
                     fullLparStr = new String("\n") + (String) smpList.get(i);
                }
                else {
                     fullLparStr += (sep + (String) smpList.get(i) );
                }
           }
           HMCLogger.log("OSShutdown,  smpList = " + smpList);
           HMCLogger.log("OSShutdown,  full lpars str = " + fullLparStr);

           throw new PIHscServerException("11CD", 
                                           new String[]{userDefinedName, fullLparStr}, null);
        }

        // no dependents, so continue
        PIOSShutdownReboot.osShutdownReboot(objectPath, cecMgr, m_CimomHandle,
                            m_Namespace, inParams, outParams);
        return goodResponse();
    }

    /**
     * This method is used to set the lpar io pool. 
     */
    public CIMValue SetLparIoPool(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException
    {
        // Input 0 is a vector of uint16 pool ids, and toArray needs every element to be an
        // UnsignedInt16 or it throws ArrayStoreException. Example: the name "7*XYZ" with pools [1,
        // 3] sends partition 7 and pools 1 and 3 in one FSP call.
        Vector v = null;
        if(GlobalConfig.callMethodsWithValues)
        {
            v = (Vector) ((CIMValue) inParams.elementAt(0)).getValue();
        }
        else
        {
            v = (Vector) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
        }
        UnsignedInt16[] poolIDs = (UnsignedInt16[])v.toArray(new UnsignedInt16[v.size()]);
        String lparID = getLparName(objectPath);
        int index = lparID.indexOf("*");
        // The partition id is the digits before '*' in the name. A name without '*' makes
        // substring throw.
        int id = Integer.parseInt(lparID.substring(0, index));
        UnsignedInt16 partitionId = new UnsignedInt16(id);

        //get the fsp cmd helper
        FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
        cmdHelper.setLparIoPoolConfiguration(partitionId, poolIDs);

     return goodResponse();
    }

    /**
     * This method is used to send the IO server command. 
     */
    public CIMValue SendIOServerCMD(CIMObjectPath objectPath, OmCecMgr cecMgr,
            Vector inParams, Vector outParams) throws PIHscServerException
    {
        // Delegation only: the helper reads inParams and fills outParams, as do the two client
        // queries below, which receive no path.
        PIIOServer.sendIOServerCmd(objectPath, cecMgr, inParams, outParams);
        return goodResponse();
    }

    /**
     * This method collects Virtual I/O client backing information for a
     * particular partition.
     */
    public CIMValue getVIOClientBackingInfo(CIMObjectPath objectPath,
                                            OmCecMgr      cecMgr,
                                            Vector        inParams,
                                            Vector        outParams) throws PIHscServerException {

        // Only the manager and the two vectors reach the helper; the path is unused.
        PIIOClient.getVIOClientBackingInfo(cecMgr, inParams, outParams);
        return goodResponse();
    }

    /**
     * This method reports virtual I/O connection status for a particular
     * partition on a server
     */
    public CIMValue getVirtualIoConnStatus(CIMObjectPath objectPath, OmCecMgr cecMgr, Vector inParams, Vector outParams)
        throws PIHscServerException, CIMException {
        PIVIOConnStatus.getVirtualIoConnStatus(inParams, outParams, cecMgr);
        return goodResponse();
    }

    /**
     * Flattens one SNI device into six fields, each ended by a colon: device id, DRC index,
     * physical location, network id, partition number and user-defined name. Any missing value
     * becomes "none". Example: "D1", 4096, "L1", 2, "3*S", "lp" gives "D1:4096:L1:2:3:lp:".
     */
    private String encodeSNIInfo(RObject devObject, RObject partitionObject) throws RException {
        //Serialized SNI Devices data
        StringBuffer buffer = new StringBuffer();
        //SNI device id
        String sniDevID = (String)devObject.getProperty("DeviceID");
        buffer.append(sniDevID==null?"none":sniDevID);
        buffer.append(":");
        //device DRC index
        UnsignedInt32 sniDevDrcIndex = (UnsignedInt32) devObject.getProperty("DRCIndex");
        buffer.append((sniDevDrcIndex==null)?"none":sniDevDrcIndex.toString());
        buffer.append(":");
        //Physical location
        String physicalLoc = (String) devObject.getProperty("PhysicalLocation");
        buffer.append(physicalLoc==null?"none":physicalLoc);
        buffer.append(":");
        //Network ID
        UnsignedInt8 networkID = (UnsignedInt8)devObject.getProperty("NetworkID");
        buffer.append(networkID==null?"none":networkID.toString());
        buffer.append(":");
        //partition id
        String lparPartName = (String)partitionObject.getProperty("Name");
        int index = lparPartName.indexOf('*');
        // A missing '*' or a leading '*' gives "none" for the partition id, because index 0 is not
        // accepted.
        if(0 < index) {
            buffer.append(lparPartName.substring(0, index));
        } else {
            buffer.append("none");
        }
        buffer.append(":");
        //partition name
        String lparName = (String)partitionObject.getProperty("UserDefinedName");
        buffer.append(lparName==null?"none":lparName);
        buffer.append(":");
        
        return buffer.toString();
    }
    
    

    /**
     * Returns the partition's virtual ethernet slots as an encoded PropertyBean with one SLOTS
     * property. The partition must be RPA or a VIO server (else 2971) and must be running (else
     * 2978). The partition id is the text of the name before '*', which must be present.
     */
    public CIMValue getVirtualEthernetInfo(CIMObjectPath cop, 
                                           OmCecMgr cecMgr, 
                                           Vector inParams, 
                                           Vector outParams) 
                                                throws PIHscServerException, CIMException {
        
        Trace.trace("aplphscT","PIPartitionMethProvgetVirtualEthernetInfo() <------");                                       
        
        String lparName = getLparName(cop);
        
        String lparID = lparName.substring(0, lparName.indexOf("*"));
        PropertyBean[] vlans = null;
        
        Trace.trace("aplphscT","PIPartitionMethProvgetVirtualEthernetInfo :: lparId " + lparID);                                       
        OmLparMgr lparMgr = null;
        
        try {
            lparMgr = cecMgr.getLparMgr(lparName);
        }
        catch (com.ibm.hsc.rep.RException re) {
            throw new PIHscServerException("2523", new String[]{lparID}, null);
        }
        
        // A lookup exception and a missing manager both give 2523 with the id, without the cause
        // attached.
        if (lparMgr == null) throw new PIHscServerException("2523", new String[]{lparID}, null);
        
        //Make sure a logical partition is an rpa or vio server partition
        boolean is_rpa = isRPA(lparMgr);
        // Both type checks run before the running test, so a missing DefinitionState throws 05E0
        // before anything else decides the outcome.
        boolean is_vio_server = isVIOServer(lparMgr);
        if (!is_rpa && !is_vio_server) {
            throw new PIHscServerException("2971", new String[] {lparID}, null);
        }

        //Make sure partition is running
        boolean is_running = isRunning(lparMgr);
        if (!is_running) {
            throw new PIHscServerException("2978", new String[] {lparName}, null);
        }

        //Get the virtual hardware pages
        CIMObjectPath cpsCOP = PIResourcesAllocationUtils.constructCecPath(cecMgr.getCecName(), m_Namespace);
        PIVirtualIOFunctions pio = new PIVirtualIOFunctions(cecMgr, cpsCOP, m_CimomHandle, "getVirtualEthernetInfo");
        
     
        // A failure to read VLANs is only logged, and SLOTS is returned as null. The SCSI variant
        // below rethrows instead.
        try {
            // The VIO-server flag from above is passed to the helper along with the partition id
            // text.
            vlans = pio.getPartitionVirtualEthernetInfo(lparID, is_vio_server);
        }
        catch (PIHscServerException pihe) {
            Trace.trace("aplphscT","PIPartitionMethProvgetVirtualEthernetInfo :: Exception for lpar " + lparID);                                       

            pihe.printStackTrace();
        }
        
        PropertyBean returnValues = null;

//     Build return object
        returnValues = new PropertyBean (new String[] {"SLOTS"});
        returnValues.setProperty("SLOTS", vlans);

        // A null SLOTS value is still encoded and returned with goodResponse.
        String rv = returnValues.encode();
                
        if(GlobalConfig.callMethodsWithValues)
        {
            outParams.add(new CIMValue(rv, new CIMDataType(CIMDataType.STRING)));
        }
        else
        {
            outParams.add(new CIMProperty("propBean", new CIMValue(rv, new CIMDataType(CIMDataType.STRING))));
        }
        
        return goodResponse();
    }
    
    /**
     * Same checks and output shape as getVirtualEthernetInfo. Here a helper failure is rethrown
     * after printing, so no SLOTS bean is returned.
     */
    public CIMValue getVirtualSCSIInfo(CIMObjectPath cop, 
                                       OmCecMgr cecMgr, 
                                       Vector inParams, 
                                       Vector outParams) 
                                            throws RException, PIHscServerException, CIMException {

        Trace.trace("aplphscT","PIPartitionMethProvgetVirtualSCSIInfo() <------");                                       
        String lparName = getLparName(cop);
        String lparID = lparName.substring(0, lparName.indexOf("*"));
                
        PropertyBean[] adapters = null;

        Trace.trace("aplphscT","PIPartitionMethProvgetVirtualSCSIInfo :: lparId " + lparID);                                       

        OmLparMgr lparMgr = null;
        
        try {
            lparMgr = cecMgr.getLparMgr(lparName);
        }
        catch (com.ibm.hsc.rep.RException re) {
            throw new PIHscServerException("2523", new String[]{lparID}, null);
        }
        
        if (lparMgr == null) throw new PIHscServerException("2523", new String[]{lparID}, null);

        //Make sure a logical partition is an rpa or vio server partition
        boolean is_rpa = isRPA(lparMgr);
        boolean is_vio_server = isVIOServer(lparMgr);
        if (!is_rpa && !is_vio_server) {
            throw new PIHscServerException("2971", new String[] {lparID}, null);
        }

        //Make sure partition is running
        boolean is_running = isRunning(lparMgr);
        if (!is_running) {
            throw new PIHscServerException("2978", new String[] {lparName}, null);
        }

        //Get the virtual hardware pages
        CIMObjectPath cpsCOP = PIResourcesAllocationUtils.constructCecPath(cecMgr.getCecName(), m_Namespace);
        PIVirtualIOFunctions pio = new PIVirtualIOFunctions(cecMgr, cpsCOP, m_CimomHandle, "getVirtualSCSIInfo");
        
        try {
            adapters = pio.getPartitionVirtualSCSIInfo(lparID, is_vio_server);
        }
        catch (PIHscServerException pihe) {
            Trace.trace("aplphscT","PIPartitionMethProvgetVirtualSCSIInfo :: Exception for lpar " + lparID);                                       
            pihe.printStackTrace();
            
            throw pihe;
        } 

        PropertyBean returnValues = null;

// Build return object
        returnValues = new PropertyBean (new String[] {"SLOTS"});
        returnValues.setProperty("SLOTS", adapters);
        
        String rv = returnValues.encode();
        
        if(GlobalConfig.callMethodsWithValues)
        {
            outParams.add(new CIMValue(rv, new CIMDataType(CIMDataType.STRING)));
        } 
        else
        {
            outParams.add(new CIMProperty("propBean", new CIMValue(rv, new CIMDataType(CIMDataType.STRING))));
        }
        
        return goodResponse();
    }

    /**
     * Prefixes log lines with the class name; GetLPARData traces through it.
     */
    private void debug(String msg) {
        HMCLogger.log("PIPartitionMethProv: " + msg);
    }

    /**
     * This method is used to create a profile. 
     */
    public CIMValue createProfile(CIMObjectPath objectPath, OmCecMgr cecMgr,
                         Vector    inParams, Vector    outParams) 
                                            throws PIHscServerException, CIMException {
        // Creates a named profile for the partition through OmLparProfGen, with input 0 as the
        // name. No FSP lock is taken. Any RException, including one from the partition lookup,
        // becomes 2521.
        String profileName = null;
        if(GlobalConfig.callMethodsWithValues)
        {
            profileName = (String) ((CIMValue) inParams.elementAt(0)).getValue();
        }
        else
        {
            profileName = (String) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
        }

        String lparNameID = getLparName(objectPath);
        OmLparMgr lparMgr = null;
        try {
            lparMgr = cecMgr.getLparMgr(lparNameID);
            OmLparProfGen gen = new OmLparProfGen(lparMgr);
            //create the profile object eventually propigating the properties to the object
            gen.createProfile(profileName);
        }
        catch (com.ibm.hsc.rep.RException re) {
            re.printStackTrace();
            throw new PIHscServerException("2521", null);
        }
        return goodResponse();
    }

    /**
     * This method is used to get partition profiles. 
     */
    public CIMValue GetPartitionProfiles(CIMObjectPath obj, OmCecMgr ci,
                Vector inParams, Vector outParams) throws RException, PIHscServerException {

        // Detects the parameter form of each element with instanceof instead of
        // callMethodsWithValues, though the output form still follows the flag. Input 0 is a
        // uint32 options word and input 1 a vector of parameters, and both go to
        // PILparProfileUtils.
        Object inObj = inParams.get(0);
        UnsignedInt32 options;
        if (inObj instanceof CIMValue) {
            options =(UnsignedInt32)((CIMValue)inObj).getValue();
        }
        else {
            options =(UnsignedInt32)((CIMProperty)inObj).getValue().getValue();
        }

        inObj = inParams.get(1);
        Vector params;
        if (inObj instanceof CIMValue) {
            params =(Vector)((CIMValue)inObj).getValue();
        }
        else {
            params =(Vector)((CIMProperty)inObj).getValue().getValue();
        }

        OmLparMgr lparMgr = ci.getLparMgr(getLparName(obj));
        PILparProfileUtils profUtils = new PILparProfileUtils(ci, lparMgr);
        Vector results = profUtils.getPartitionProfiles(options.intValue(), params);
        
        if(GlobalConfig.callMethodsWithValues)
            outParams.add(new CIMValue(results, new CIMDataType(CIMDataType.STRING_ARRAY)));
        else
            outParams.add(new CIMProperty("profBeans", new CIMValue(results, new CIMDataType(CIMDataType.STRING_ARRAY))));

        return goodResponse();
    }


    /**
     * This method is used to create a profile from datbean. 
     */
    public CIMValue CreateProfileFromDataBean(CIMObjectPath cop, OmCecMgr cecMgr,
                                        Vector inParams, Vector outParams) 
                                throws RException, PIHscServerException, CIMException {
        //create the valid lpar mgrs for later use
        OmLparMgr lparMgr = cecMgr.getLparMgr(cop);
        // Creates a profile from an encoded PILPARProfileDataBean given as input 0. The partition
        // must exist, else 2916. The profile instance is built against the partition name from the
        // manager and created through PILPARProfileInstProv using the partition path.
        if (null == lparMgr) {
              throw new PIHscServerException("2916", new
                                             String[]{getObjectName(cop)}, null);
        }
        
        String dataBeanEncoded = null;
        
        if(GlobalConfig.callMethodsWithValues)
        {
            dataBeanEncoded = (String) ((CIMValue) inParams.elementAt(0)).getValue();
        }
        else
        {
            dataBeanEncoded = (String) ((CIMProperty)inParams.elementAt(0)).getValue().getValue();
        }

        PILPARProfileDataBean dataBean = 
            (PILPARProfileDataBean)PILPARProfileDataBean.decode(dataBeanEncoded);
            
        //added to check for VASI DLPAR violations            
        Map vasiMap = dataBean.getVirtualVASIAdapters();
        int numberVASIs = 0;
        if (vasiMap != null) {
            numberVASIs = vasiMap.size();
        }
        // At most one VASI adapter is allowed per profile.
        if (numberVASIs > 1) {
            HMCLogger.log("PIPartitionMethProv.CreateProfileFromDataBean: Too many VASI adapters.");
            // Example: two VASI entries fail with A2EA carrying "1", the count the check allows.
            throw new PIHscServerException("A2EA", new String[]{String.valueOf(1)}, null);
        }

        CIMInstance profileInstance = 
            PILparProfileUtils.getCIMInstanceFromDataBean(dataBean, lparMgr.getLparName(), m_CimomHandle, cecMgr);
            
        PILPARProfileInstProv instProv = new PILPARProfileInstProv(m_CimomHandle);
            
        instProv.createInstanceImpl(cop, profileInstance);
        
        return goodResponse();
    }
    
    /**
     * This method is used to delete the profile.
     */
    public CIMValue DeleteProfile(CIMObjectPath cop, 
                                  OmCecMgr cecMgr,
                                  Vector   inParams, 
                                  Vector   outParams) throws RException, PIHscServerException, CIMException {
        String profileName = null;
        if(GlobalConfig.callMethodsWithValues)
        {
            profileName = (String) ((CIMValue) inParams.elementAt(0)).getValue();
        }
        else
        {
            profileName = (String) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
        }

        // Input 0 is the profile name. PILparProfileUtils performs the delete with the CIMOM
        // handle and CEC manager.
        OmLparMgr lparMgr = cecMgr.getLparMgr(cop);
        
        PILparProfileUtils profUtils = new PILparProfileUtils(cecMgr, lparMgr);
        profUtils.deleteProfile(profileName, m_CimomHandle, cecMgr);
        return goodResponse();
    }
    
    public CIMValue UpdateProfileFromDataBean(CIMObjectPath cop, OmCecMgr cecMgr,
                                        Vector inParams, Vector outParams) 
                                throws PIHscServerException, RException, CIMException {
        // Updates an existing profile from an encoded data bean, with the same VASI limit as
        // creation. The target profile's path is built from the bean's own lparId and settingId,
        // not from the partition in the object path. The object path only supplies the partition
        // name used to build the instance.
        String dataBeanEncoded = null;
        
        if(GlobalConfig.callMethodsWithValues)
        {
            dataBeanEncoded = (String) ((CIMValue) inParams.elementAt(0)).getValue();
        }
        else
        {
            dataBeanEncoded = (String) ((CIMProperty)inParams.elementAt(0)).getValue().getValue();
        }
        
        PILPARProfileDataBean dataBean = 
            (PILPARProfileDataBean)PILPARProfileDataBean.decode(dataBeanEncoded);

        //added to check for VASI DLPAR violations            
        Map vasiMap = dataBean.getVirtualVASIAdapters();
        int numberVASIs = 0;
        if (vasiMap != null) {
            numberVASIs = vasiMap.size();
        }
        if (numberVASIs > 1) {
            HMCLogger.log("PIPartitionMethProv.UpdateProfileFromDataBean: Too many VASI adapters.");
            throw new PIHscServerException("A2EA", new String[]{String.valueOf(1)}, null);
        }
            
        PILPARProfileInstProv instProv = new PILPARProfileInstProv(m_CimomHandle);
        
        String profileName = dataBean.getName(); 
        
        //get the lpar data
        OmLparMgr lparMgr = cecMgr.getLparMgr(cop);
        if (null == lparMgr) {
              throw new PIHscServerException("2916", new
                                             String[]{getObjectName(cop)}, null);
        }

        CIMInstance profileInstance = 
            PILparProfileUtils.getCIMInstanceFromDataBean(dataBean, lparMgr.getLparName(), m_CimomHandle, cecMgr);

        // This repository object id, keyed by creation class IBMHSC_Partition, the bean's lparId
        // and its settingId, is converted into the CIM path passed to setInstanceImpl.
        RObjectId profileObjId = new RObjectId("root/ibmhscS1_0", 45);

        profileObjId.setKeyValue(R50LparProfile.Key_PartitionCreationClassName, "IBMHSC_Partition");
        profileObjId.setKeyValue(R50LparProfile.Key_PartitionName, dataBean.getLparId());
        profileObjId.setKeyValue(R50LparProfile.Key_SettingID, dataBean.getSettingId());

        instProv.setInstanceImpl( RCimUtils.getInstance().getCIMObjectPath(profileObjId), profileInstance);

        return goodResponse();
    }


    /**
     * This method is used to get the lpar io pools. 
     */
    public CIMValue GetLparIoPools(CIMObjectPath cop, 
                            OmCecMgr cecMgr, 
                            Vector   inParams, 
                            Vector   outParams) throws RException {
        // Returns the collection ids of the pools in the partition's associators(125) as a uint16
        // array. Example: collection ids "1" and "3" give [1, 3]. No pools give a zero-length
        // array.
        OmLparMgr lparMgr = cecMgr.getLparMgr(cop);
        RObject lparObject = lparMgr.getObject();
        Vector poolObjects = lparObject.associators(125);
        
        UnsignedInt16[] poolIds = null;

        if (poolObjects != null && poolObjects.size() != 0) {
            poolIds = new UnsignedInt16[poolObjects.size()];
            for (int i = 0; i < poolObjects.size(); i++) {
                RObject poolObject = (RObject) poolObjects.elementAt(i);
                String poolId = (String) poolObject.getProperty(R50IOFailOverPool.Key_CollectionID);
                // A pool without a collection id leaves a null entry at its position.
                if (poolId != null) {
                    poolIds[i] = new UnsignedInt16(poolId);
                }
            }
        } else {
            poolIds = new UnsignedInt16[0];
        }

        if(GlobalConfig.callMethodsWithValues)
        {
            outParams.add(new CIMValue(poolIds, new CIMDataType(CIMDataType.UINT16_ARRAY)));
        }
        else
        {
            outParams.add(new CIMProperty("poolIds", new CIMValue(poolIds, new CIMDataType(CIMDataType.UINT16_ARRAY))));
        }
        return goodResponse();
    }

    /**
     * This method retrieves information on all the tagged IO used by a partition.
     * This includes all load sources, console, and ECS.
     */
    public CIMValue GetTaggedIO(CIMObjectPath objectPath, OmCecMgr cecMgr, 
				Vector inParams, Vector outParams)
						throws RException, CIMException, PIHscServerException {
        // Reports the partition's five tagged IO roles (load source, alternate load source,
        // console, alternate console, ECS) as one encoded PITaggedIODataBean. For each tag it
        // gathers slot details from the partition's virtual hardware pages, plus any HEA logical
        // port with a matching DRC index. Each tag property must be non-null, because each is
        // turned into a string.
        OmLparMgr lparMgr = cecMgr.getLparMgr(objectPath);
        PITaggedIODataBean dataBean = new PITaggedIODataBean();
    
        RObject lparObject = lparMgr.getObject();
    
        // Sequence of tagged slots must be preserved for work below to function properly
        int maxSlots = 5;
        // Positions follow one role order throughout: 0 load source, 1 alternate load source, 2
        // console, 3 alternate console, 4 ECS. The recent alternate load source is stored in the
        // bean but not matched.
        String[] tagIoDrcIndex = new String[maxSlots];
    
        // Construct a lookup object to translate various descriptive codes
        PIIODescriptionLookup lookup = new PIIODescriptionLookup(cecMgr.getBrand());
        
        PIIOSlotDataBean[] slotsInfo = new PIIOSlotDataBean[maxSlots];
        PIHEALogPortBean[] siLogPorts = new PIHEALogPortBean[maxSlots];

        String lparName = null;
        String lparNameId = null;
        //get the lpar name
        lparNameId = (String)lparObject.getProperty(R50Partition.Index_Name);
        
        //parse out the numeric part of the name
        int index = lparNameId.indexOf('*'); 
        // Example: "12*SYS" gives "12". The name must contain '*'.
        lparName = lparNameId.substring(0, index);
        
        //get user define name
        String userDefinedName = (String)lparObject.getProperty(R50Partition.Index_UserDefinedName);
        
        //Get TaggedIOInfo
        Vector taggedIOInfoVector = (Vector)lparObject.getProperty(R50Partition.Index_TaggedIOInfo);
    
        //Get slots info
        UnsignedInt32 loadSrcSlot = (UnsignedInt32)lparObject.getProperty(R50Partition.Index_LoadSourceDRCIndex);
        UnsignedInt32 altLoadSrcSlot = (UnsignedInt32)lparObject.getProperty(R50Partition.Index_AltLoadSourceDRCIndex);
        UnsignedInt32 altLoadSrcSlotrecentData = (UnsignedInt32)lparObject.getProperty(R50Partition.Index_OldAltLoadSourceDRCIndex);
        UnsignedInt32 consoleSlot = (UnsignedInt32)lparObject.getProperty(R50Partition.Index_ConsoleDRCIndex);
        UnsignedInt32 altConsoleSlot = (UnsignedInt32)lparObject.getProperty(R50Partition.Index_AltConsoleDRCIndex);
        UnsignedInt32 ecsSlot = (UnsignedInt32)lparObject.getProperty(R50Partition.Index_ECSDRCIndex);
    
        // Set LPAR specific information into lparData data bean
        dataBean.setLparID(lparName);
        dataBean.setLparName(userDefinedName);
        dataBean.setLsSlot(loadSrcSlot.toString());
        tagIoDrcIndex[0] = loadSrcSlot.toString();
        dataBean.setAltLsSlot(altLoadSrcSlot.toString());
        tagIoDrcIndex[1] = altLoadSrcSlot.toString();
        dataBean.setRecentAltLsSlot(altLoadSrcSlotrecentData.toString());
        dataBean.setConsoleSlot(consoleSlot.toString());
        tagIoDrcIndex[2] = consoleSlot.toString();
        dataBean.setAltConsoleSlot(altConsoleSlot.toString());
        tagIoDrcIndex[3] = altConsoleSlot.toString();
        dataBean.setEcsSlot(ecsSlot.toString());
        tagIoDrcIndex[4] = ecsSlot.toString();
        
        if (taggedIOInfoVector != null) {
            // Pads the flag vector to six entries with nulls so consumers can index each tag
            // position. A vector that already has six or more entries is left alone.
            while (taggedIOInfoVector.size() < 6) {
                taggedIOInfoVector.setSize(6);
            }    
            // Elements must be Boolean or null for this toArray to succeed.
            dataBean.setTaggedIOInfo((Boolean[])taggedIOInfoVector.toArray(new Boolean[taggedIOInfoVector.size()]));
        }
        //Get the virtual hardware pages
        Vector vhwPages = lparObject.associators(90);
    
        if (vhwPages != null) {
            // Each slot object is compared with all five tags through its DeviceID string. A slot
            // that matches none is ignored.
            for (int i = 0; i < vhwPages.size(); i++) {
                RObject ioslotObject = (RObject) vhwPages.get(i);
                String devID = (String)ioslotObject.getProperty("DeviceID");
                
                for (int j = 0; j < maxSlots; j++) {
                    if (devID.equals(tagIoDrcIndex[j])) {
                        PIIOSlotDataBean slotInfo = new PIIOSlotDataBean();
    
                        slotInfo.setDrcIndex (devID);
    
                        String slotLoc = (String)ioslotObject.getProperty("SlotLocation");
                        String loc = null;
                        Vector v = null;

                        //prefix the slot location with the planar location, if any
                        v = ioslotObject.associators(139);
                        if ((null != v) && (0 < v.size())) {
                            loc = (String)((RObject)v.firstElement()).getProperty("LocationCode");
                        }
                        
                        // Example: planar "P1" and slot "C3" give "P1-C3". With no planar, the
                        // result is "C3" alone.
                        if (loc == null) 
                            loc = slotLoc;
                        else 
                            loc += ("-" + slotLoc);
    
                        slotInfo.setLocation(loc);
                        slotInfo.setPciVendorId((UnsignedInt16)ioslotObject.getProperty("VendorID"));
                        slotInfo.setPciDeviceId((UnsignedInt16)ioslotObject.getProperty("PCIDeviceID"));
                        slotInfo.setPciSubsVendId((UnsignedInt16)ioslotObject.getProperty("SubsystemVendorID"));
                        slotInfo.setPciSubsDevId((UnsignedInt16)ioslotObject.getProperty("SubsystemDeviceID"));
                        slotInfo.setPciClass((UnsignedInt16)ioslotObject.getProperty("PCIClassCode"));
                        UnsignedInt16 pciClassCode = slotInfo.getPciClass();
                        // The class description is looked up only when a class code is present,
                        // using the lookup built for this CEC's brand.
                        if (lookup != null && pciClassCode != null) {
                            slotInfo.setPciClassInfo(lookup.lookupClassCode(pciClassCode));
                        }
                        slotInfo.setPciRevisionId((UnsignedInt8)ioslotObject.getProperty("RevisionID"));
                        slotInfo.setBusGrouping((UnsignedInt8)ioslotObject.getProperty("BusGrouping"));
                        slotInfo.setDrcName((String)ioslotObject.getProperty("DrcName"));
                        slotInfo.setOwnerClass((UnsignedInt8)ioslotObject.getProperty("CurLockOwnerClass"));
                        slotInfo.setOwnerId((UnsignedInt16)ioslotObject.getProperty("CurLockOwnerId"));
                        UnsignedInt16 iopInfo = (UnsignedInt16)ioslotObject.getProperty("IOPInfo");
                        
                        // if the info is not null
                        if(iopInfo != null) {
                            // create an array of it to pass
                            byte[] arr = ByteUtilities.intToByteArray(iopInfo.intValue());
                            // parse the array to get the individual bits
                            slotInfo.setIopInfo(ByteUtilities.byteArrayToBitSet(arr));
                        }
                        
                        // os400 vpd support
                        slotInfo.setHasOS400Vpd((UnsignedInt8)ioslotObject.getProperty("HasOS400VPD"));
                        slotInfo.setVpdType((String)ioslotObject.getProperty("VPDType"));
                        slotInfo.setVpdModel((String)ioslotObject.getProperty("VPDModel"));
                        slotInfo.setVpdSerial((String)ioslotObject.getProperty("VPDSerialNum"));
                        // end os400 vpd support
    
                        // If this device has i5OS vpd fields, set the ccin description
                        if (lookup != null && slotInfo.hasi5OSVpd()) {
                            // Example: type "ABCD" and model "001" are looked up as "ABCD-001".
                            slotInfo.setCcinDescription(lookup.lookupCCIN(slotInfo.getVpdType() + '-' + slotInfo.getVpdModel()));
                        }
    
                        // Build array of resource feature codes for this device
                        Vector o_featureCodes = (Vector)ioslotObject.getProperty("FeatureCodesO");
                        Vector l_featureCodes = (Vector)ioslotObject.getProperty("FeatureCodesL");
                        Vector a_featureCodes = (Vector)ioslotObject.getProperty("FeatureCodesA");
    
                        Vector featureCodesVector = (Vector)ioslotObject.getProperty("DescriptionKeys");
    
                        // Feature codes are joined in the order O, A, L, not the order they were
                        // read in. Each string must parse as a uint16.
                        Vector allFeatureCodesVector = new Vector();
                        if (o_featureCodes != null) allFeatureCodesVector.addAll(o_featureCodes);
                        if (a_featureCodes != null) allFeatureCodesVector.addAll(a_featureCodes);
                        if (l_featureCodes != null) allFeatureCodesVector.addAll(l_featureCodes);
    
                        String[] featureCodesArray = (String[])allFeatureCodesVector.toArray(new String[allFeatureCodesVector.size()]);
                        UnsignedInt16[] featureCodes = new UnsignedInt16[featureCodesArray.length];
                        for (int n=0;n<featureCodes.length;n++) {
                            featureCodes[n] = new UnsignedInt16(featureCodesArray[n]);
                        }
                        slotInfo.setFeatureCodes(featureCodes);
    
                        // Descriptions come from DescriptionKeys, a separate list, so their count
                        // need not match the number of feature codes.
                        if (lookup != null && featureCodesVector != null) {
                            String[] descriptionsArray = new String[featureCodesVector.size()];
                            for (int n=0;n<featureCodesVector.size();n++) {
                                descriptionsArray[n] = lookup.lookupDescription((String)featureCodesVector.elementAt(n));
                            }
                            slotInfo.setFeatureCodeDescriptions(descriptionsArray);
                        }
                        else slotInfo.setFeatureCodeDescriptions(new String[0]);

                        int n = j;
                        // Walk forward over every following tag that names the same DRC index, so
                        // one slot that is tagged for several roles (for example load source and
                        // alternate load source) fills each of those entries. Setting j to n then
                        // skips the entries already filled. The loop bound is checked before the
                        // array read.
                        while (n < maxSlots && tagIoDrcIndex[n].equals(devID)) {
                            slotsInfo[n] = slotInfo;
                            n++;
                        }
                        // With tags "100", "100", "200" and device "100", n stops at 2 and the for
                        // loop's own increment then moves j to 3. Index 2 is not compared for this
                        // device, which is correct because the while loop stopped there on a
                        // different value.
                        j = n;
                        // done with that io slot
                    }
                }
            }
        
            // Set the array of slotInfo into the lparData object
            dataBean.setSlotInfo(slotsInfo);	  
        }

        // Now for the HEA logical port data for the slot...
        // First, query the HEA LP for the partition
        Vector in = new Vector(4);
        // The HEA query takes four filters in property form. Only the partition-name filter is
        // filled; the adapter, id and port-group filters are empty vectors.
        Vector out = new Vector(1);
    
        Vector lparNames = new Vector(1);
        lparNames.add(lparNameId);

        in.add(new CIMProperty("heaAdapterId", new CIMValue(new Vector(0), new CIMDataType(CIMDataType.STRING_ARRAY))));
        in.add(new CIMProperty("lParID", new CIMValue(new Vector(0), new CIMDataType(CIMDataType.UINT16_ARRAY))));
        in.add(new CIMProperty("lParName", new CIMValue(lparNames, new CIMDataType(CIMDataType.STRING_ARRAY))));
        in.add(new CIMProperty("portGroupId", new CIMValue(new Vector(0), new CIMDataType(CIMDataType.UINT8_ARRAY))));

        HMCLogger.log("\nPIPartitionMethProv.GetTaggedIO() - inParam = " + in + "\n");
        // The query runs against the CEC's path and writes its single result into out.
        new PIHEAInfoRetriever(cecMgr, m_CimomHandle, RCimUtils.getInstance().getCIMObjectPath(cecMgr.getObjectId())).getHEALogicalPortInfo(in, out, "GetHEALogicalPortInfo");
    
        Vector portsProps = null;
        // The reply form follows callMethodsWithValues even though the request above was built in
        // property form.
        if (GlobalConfig.callMethodsWithValues)
            portsProps = (Vector)((CIMValue)out.firstElement()).getValue();
        else
            portsProps = (Vector)((CIMProperty)out.firstElement()).getValue().getValue();
        
        // A logical port whose DRC index matches no tag leaves siLogPorts unchanged.
        for (int i=0;i<portsProps.size();i++) {
            String logPortStr = (String)portsProps.get(i);
            
            // Each returned string decodes to one logical-port bean.
            PIHEALogPortBean logPort = (PIHEALogPortBean)PropertyBean.decode(logPortStr);
            HMCLogger.log("\nPIPartitionMethProv.GetTaggedIO() - checking logical port " + Integer.parseInt(logPort.getLogicalPortDrcIndex(), 16) + "\n");
            
            for (int j = 0; j < maxSlots; j++) {
                HMCLogger.log("\nPIPartitionMethProv.GetTaggedIO() - checking logical port against tagged slot " + Integer.parseInt(tagIoDrcIndex[j]) + "\n");
                if (Integer.parseInt(tagIoDrcIndex[j]) == Integer.parseInt(logPort.getLogicalPortDrcIndex(), 16)) {
                    int n = j;
                    // Mirrors the slot matching above. The logical port DRC index is parsed as
                    // hexadecimal and the tag as decimal, so "20" from the port matches a tag of
                    // "32". Any tag that is not numeric throws NumberFormatException here.
                    while (n < maxSlots && Integer.parseInt(tagIoDrcIndex[n]) == Integer.parseInt(logPort.getLogicalPortDrcIndex(), 16)) {
                        siLogPorts[n] = logPort;
                        n++;
                    }
                    j = n; // slot entries for ls devices will have the same slot if they are "mirrored"
                }
                //done with this logical port
            }
        }

        // Positions with no matching logical port stay null, and the array is set even when no
        // ports came back.
        dataBean.setSlotLogicalPortInfo(siLogPorts);
    
        // Now encode the data bean and send it
        String rv = dataBean.encode();
        
        if(GlobalConfig.callMethodsWithValues)
        {
            outParams.add(new CIMValue(rv, new CIMDataType(CIMDataType.STRING)));
        }
        else
        {
            outParams.add(new CIMProperty("TaggedIOInfo", new CIMValue(rv, new CIMDataType(CIMDataType.STRING))));
        }
        return goodResponse();
    }

    
    /**
     * This method associates IO slots with OS400 tagged IO values.
     */
    public CIMValue SetTaggedIO(CIMObjectPath objectPath, OmCecMgr mgr, 
				Vector inParams, Vector outParams)
                                 throws RException, PIHscServerException {

        // Applies an encoded PITaggedIODataBean to the partition. Each non-null tag field that
        // differs from the stored DRC index is written to the partition object, and the
        // TaggedIOInfo flags are stored. Only if some tag changed are all five indexes sent to the
        // FSP and a change indication raised.
        String  value;
        if (GlobalConfig.callMethodsWithValues){
            value = (String)((CIMValue) inParams.elementAt(0)).getValue();
        }
        else{
            value = (String)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
        }
        PITaggedIODataBean taggedIO;
        taggedIO = (PITaggedIODataBean)PITaggedIODataBean.decode(value);
    
        UnsignedInt32 loadSrcSlot = null;
        UnsignedInt32 altLoadSrcSlot = null;
        UnsignedInt32 consoleSlot = null;
        UnsignedInt32 altConsoleSlot = null;
        UnsignedInt32 ecsSlot = null;
        Boolean[] taggedIOInfoVector = taggedIO.getTaggedIOInfo();
    
        // Fill lpar information once
        OmLparMgr lparMgr = mgr.getLparMgr(objectPath);
        RObject lparObject = lparMgr.getObject();
        FspCmdHelper cmdHelper = mgr.getCmdHelper();
    
        // Stored tags that are absent compare as 0. Example: with no stored LoadSourceDRCIndex, a
        // bean value "0" counts as unchanged, while "5" marks the data modified.
        UnsignedInt32 currentLoadSrcSlot = new UnsignedInt32(0L);
        UnsignedInt32 currentAltLoadSrcSlot = new UnsignedInt32(0L);
        UnsignedInt32 currentConsoleSlot = new UnsignedInt32(0L);
        UnsignedInt32 currentAltConsoleSlot = new UnsignedInt32(0L);
        UnsignedInt32 currentEcsSlot = new UnsignedInt32(0L);

        boolean dataModified = false;
        RObject oldPartition = (RObject)lparObject.clone();

        //Determine how many of these values are changing
        if (taggedIO.getLsSlot() != null)
            loadSrcSlot = new UnsignedInt32(taggedIO.getLsSlot());
        if (taggedIO.getAltLsSlot() != null)
            altLoadSrcSlot = new UnsignedInt32(taggedIO.getAltLsSlot());
        if (taggedIO.getConsoleSlot() != null)
            consoleSlot = new UnsignedInt32(taggedIO.getConsoleSlot());
        if (taggedIO.getAltConsoleSlot() != null)
            altConsoleSlot = new UnsignedInt32(taggedIO.getAltConsoleSlot());
        if (taggedIO.getEcsSlot() != null)
            ecsSlot = new UnsignedInt32(taggedIO.getEcsSlot());
    
        String lparNameId = "";
        String partitionName = null;
    
        lparNameId = (String)lparObject.getProperty("Name");
        if (null == lparNameId) {
            throw new PIHscServerException("2523", new String[]{
                               "R50Partition.Name"}, new NullPointerException());
        }
    
        //parse out the numeric part of the name
        int index = lparNameId.indexOf('*'); 
        partitionName = lparNameId.substring(0, index);
        // Example: "12*SYS" gives partition id 12 for the FSP calls below.
        UnsignedInt16 partitionId = new UnsignedInt16(Integer.parseInt(partitionName));
        HMCLogger.log("Partition ID:" + partitionId);
    
        //Gather currently assign LS devices
        if(lparObject.getProperty("LoadSourceDRCIndex") != null) {
            currentLoadSrcSlot = (UnsignedInt32)lparObject.getProperty("LoadSourceDRCIndex");
        }
        // A null field in the bean means "leave unchanged". Only a differing value marks the data
        // modified and overwrites the property. The clone taken beforehand keeps the old state for
        // the change indication.
        if(loadSrcSlot != null && !currentLoadSrcSlot.equals(loadSrcSlot)) {
            dataModified = true;
            lparObject.setProperty("LoadSourceDRCIndex", loadSrcSlot);
        }
        if(lparObject.getProperty("AltLoadSourceDRCIndex") != null) {
            currentAltLoadSrcSlot = (UnsignedInt32)lparObject.getProperty("AltLoadSourceDRCIndex");
        }
        if(altLoadSrcSlot != null && !currentAltLoadSrcSlot.equals(altLoadSrcSlot)) {
            dataModified = true;
            lparObject.setProperty("AltLoadSourceDRCIndex", altLoadSrcSlot);
        }
        if(lparObject.getProperty("ConsoleDRCIndex") != null) {
            currentConsoleSlot = (UnsignedInt32)lparObject.getProperty("ConsoleDRCIndex");
        }
        if(consoleSlot != null && !currentConsoleSlot.equals(consoleSlot)) {
            dataModified = true;
            lparObject.setProperty("ConsoleDRCIndex", consoleSlot);
        }
        if(lparObject.getProperty("AltConsoleDRCIndex") != null) {
            currentAltConsoleSlot = (UnsignedInt32)lparObject.getProperty("AltConsoleDRCIndex");
        }
        if(altConsoleSlot != null && !currentAltConsoleSlot.equals(altConsoleSlot)) {
            dataModified = true;
            lparObject.setProperty("AltConsoleDRCIndex", altConsoleSlot);
        }
        if(lparObject.getProperty("ECSDRCIndex") != null) {
            currentEcsSlot = (UnsignedInt32)lparObject.getProperty("ECSDRCIndex");
        }
        if(ecsSlot != null && !currentEcsSlot.equals(ecsSlot)) {
            dataModified = true;
            lparObject.setProperty("ECSDRCIndex", ecsSlot);
        }
    
        //Store the new TaggedIOInfo on the partition object
        if (taggedIOInfoVector != null) {
            // TaggedIOInfo is stored whenever the bean has it, even when no slot changed, and on
            // its own it never triggers the FSP update.
            lparObject.setProperty("TaggedIOInfo", new Vector(Arrays.asList(taggedIOInfoVector)));    
        }
    
        //Only send the tagged IO to the FSP if a slot was changed
        if (dataModified) {
            HMCLogger.log("added null check before calling cmdhelpers");
    
            // Resolve the DRC index of each tagged slot; slots flagged in TaggedIOInfo are looked up through the FSP
            UnsignedInt32 lsSrcData;
            // Each tag whose TaggedIOInfo flag is set and has a new value is resolved through the
            // FSP by treating the value as a virtual slot number, and DRC_INDEX is read from the
            // result. Otherwise the value already stored on the partition object is sent. That
            // stored value may be the new value set above or the unchanged current one.
            if (null != taggedIOInfoVector && 
                taggedIOInfoVector.length > 0 && 
                taggedIOInfoVector[0].booleanValue() &&
                null != loadSrcSlot) {
                // Example: with flag 0 set and load source "5", the FSP is asked for the DRC index
                // of slot 5 on this partition, and that index is sent instead of 5.
                lsSrcData = (UnsignedInt32)cmdHelper.getVirtualIoDrcIndexAndName(partitionId,
                        new UnsignedInt16((int)loadSrcSlot.longValue())).get("DRC_INDEX");
            } else {
                lsSrcData = (UnsignedInt32)lparObject.getProperty("LoadSourceDRCIndex");
            }
            
            UnsignedInt32 altLsSrcData;
            if (null != taggedIOInfoVector && 
                taggedIOInfoVector.length > 1 && 
                taggedIOInfoVector[1].booleanValue() &&
                null != altLoadSrcSlot) {
                altLsSrcData = (UnsignedInt32)cmdHelper.getVirtualIoDrcIndexAndName(partitionId,
                        new UnsignedInt16((int)altLoadSrcSlot.longValue())).get("DRC_INDEX");
            } else {
                altLsSrcData = (UnsignedInt32)lparObject.getProperty("AltLoadSourceDRCIndex");
            }
    
            UnsignedInt32 consoleSrcData;
            if (null != taggedIOInfoVector && 
                taggedIOInfoVector.length > 2 && 
                taggedIOInfoVector[2].booleanValue() &&
                null != consoleSlot) {
                consoleSrcData = (UnsignedInt32)cmdHelper.getVirtualIoDrcIndexAndName(partitionId,
                        new UnsignedInt16((int)consoleSlot.longValue())).get("DRC_INDEX");
            } else {
                consoleSrcData = (UnsignedInt32)lparObject.getProperty("ConsoleDRCIndex");
            }
            
            UnsignedInt32 altConsoleSrcData;
            if (null != taggedIOInfoVector && 
                taggedIOInfoVector.length > 3 &&
                taggedIOInfoVector[3].booleanValue() &&
                null != altConsoleSlot) {
                altConsoleSrcData = (UnsignedInt32)cmdHelper.getVirtualIoDrcIndexAndName(partitionId,
                        new UnsignedInt16((int)altConsoleSlot.longValue())).get("DRC_INDEX");
            } else {
                altConsoleSrcData = (UnsignedInt32)lparObject.getProperty("AltConsoleDRCIndex");
            }
                
            UnsignedInt32 ecsData;
            if (null != taggedIOInfoVector && 
                taggedIOInfoVector.length > 4 &&
                taggedIOInfoVector[4].booleanValue() &&
                null != ecsSlot) {
                ecsData = (UnsignedInt32)cmdHelper.getVirtualIoDrcIndexAndName(partitionId,
                        new UnsignedInt16((int)ecsSlot.longValue())).get("DRC_INDEX");
            } else {
                ecsData = (UnsignedInt32)lparObject.getProperty("ECSDRCIndex");
            }
    
            // All five indexes are sent together, unchanged ones included.
            FspTaggedIosForOs400 taggedData = new FspTaggedIosForOs400();
            taggedData.setLoadSrcDrcIndex(lsSrcData);
            taggedData.setAltLoadSrcDrcIndex(altLsSrcData);
            taggedData.setConsoleDrcIndex(consoleSrcData);
            taggedData.setAltConsoleDrcIndex(altConsoleSrcData);
            taggedData.setEcsDrcIndex(ecsData);
    
            HMCLogger.log("taggedData = " + taggedData);
    
            try {
                cmdHelper.setTaggedIosForOs400(partitionId, taggedData);
            }
            catch (PIHscCmdMgrException cmdEx) {
                long errID;

                // Only FSP extended errors 0xc1 (load source) and 0xc2 (console) get their own
                // messages. Every other failure, including an extended error with no entries,
                // becomes the generic 063C.
                if (cmdEx.isExtendedError()) {
                    CmdExtendedError errors[] = cmdEx.getExtendedError().getErrorArray();

                    if ((null != errors) && (errors.length > 0)) {
                        // Only the first extended error in the array is examined.
                        errID = errors[0].extractErrorCode();
                        if (errID == 0xc1) { // bad load source
                            throw new PIHscServerException("1466", cmdEx);
                        } else if (errID == 0xc2) { // bad console
                            throw new PIHscServerException("1467", cmdEx);
                        }
                        
                        // not one we support
                        // throw generic tagged IO set failed msg
                        throw new PIHscServerException("063C", cmdEx);
                   } else { // ext errs with no error array
                        throw new PIHscServerException("063C", cmdEx);
                   }
                } else { // not a fsp ext err
                    throw new PIHscServerException("063C", cmdEx);
                }
            }
    
            // The indication is sent only after the FSP accepted the tags, carrying both the
            // updated object and the pre-change clone.
            HSCEventIndicationMgr.getInstance().sendIndication(4, lparObject, oldPartition);
        }

        return goodResponse();
    

    } /* End of SetTaggedIO */

    /**
     * This method is used to get SFP surveillance status. 
     */
    public CIMValue isSfpSurveillanceEnabled(CIMObjectPath objectPath, OmCecMgr mgr,
            Vector inParams, Vector outParams) throws com.ibm.hsc.rep.RException
    {
        // Reports whether surveillance is on for the first SFP object in the partition's
        // associators(87). The boolean goes out bare or under the name isEnabled.
        Boolean isEnabled = Boolean.FALSE;
    
        //get SfpSurveillance
        OmLparMgr lparMgr = mgr.getLparMgr(objectPath);
        RObject lparObject = lparMgr.getObject();
        Vector sfpObjectVector = lparObject.associators(87);

        if ((null != sfpObjectVector) &&
            (0 != sfpObjectVector.size())) {

            RObject serviceFocalPoint = (RObject)sfpObjectVector.firstElement();
    
            UnsignedInt8 sfpSurveillance = (UnsignedInt8)serviceFocalPoint.getProperty("SFPSurveillance");

            // Any non-zero SFPSurveillance value counts as enabled. With no associated SFP the
            // result stays false.
            if (0 != sfpSurveillance.intValue()) {
                isEnabled = Boolean.TRUE;
            }

        }
        
        if(GlobalConfig.callMethodsWithValues)
        {
            outParams.add(new CIMValue(isEnabled, new CIMDataType(CIMDataType.BOOLEAN)));
        }
        else
        {
            outParams.add(new CIMProperty("isEnabled", new CIMValue(isEnabled, new CIMDataType(CIMDataType.BOOLEAN))));
        }

        return goodResponse();
    }

    /**
     * This method performs an IOR collection for the partition.
     */
    public CIMValue IORCollection(CIMObjectPath objectPath,
                        OmCecMgr mgr,
                        Vector inParams,
                        Vector outParams)
                       throws RException,PIHscServerException
    {

        // Runs an IOR collection and returns the encoded IO data bean, or an empty string when
        // none comes back. Input 0 is either a profile name or the sentinel.
        OmLparMgr lparMgr = mgr.getLparMgr(objectPath);
        String profileNameEncoded = null;

        if(GlobalConfig.callMethodsWithValues)
        {
            profileNameEncoded = (String)((CIMValue) inParams.elementAt(0)).getValue();
        }
        else
        {
            profileNameEncoded = (String)((CIMProperty) inParams.elementAt(0)).getValue().getValue();
        }

        String ioDataBeanStr = "";
        PIIODataBean ioDataBean;

        // The sentinel in place of a profile name means an IOR activation of the partition itself.
        // Otherwise the named profile is activated for IOR under CEC lock 192, and the virtual
        // terminal data is then collected.
        if ("~NULL+^VALUE~".equals(profileNameEncoded)) {
            // Active the partition to IOR
            ioDataBean = lparMgr.IORActivate();
        }
        else {
            // The named profile's repository id is converted to a CIM path for activatePartition.
            // A CIMException during the conversion becomes 2521.
            RObject profileObject = lparMgr.findProfileByProfileName(profileNameEncoded);
            RObjectId profileObjectId = profileObject.getObjectId();

            CIMObjectPath cop=null;
            try {
                cop = RCimUtils.getInstance().getCIMObjectPath(profileObjectId);
            }
            catch (CIMException ce){
                ce.printStackTrace();
                throw new PIHscServerException("2521");
            }
            
            OmLparIorAct lparIor = null;
            // Only the CEC lock is added, with this helper value. It is held for the activation
            // only, and VtermCollection runs after it is released.
            FspLockHelper lockHelp = new FspLockHelper(mgr.getFspLockMgr(), 192);
            lockHelp.addCecLock(mgr.getObjectId());
            try {
                // get the FSP locks
                HMCLogger.log("PIPartitionMethProv - IORCollection: obtain FSP CEC lock");
                lockHelp.lock();
                
                // This activatePartition form takes no override attributes and uses activation
                // type 1, where doActivation uses 0. The OmLparIorAct it returns drives the
                // collection.
                lparIor = PILparActivateFunc.activatePartition(objectPath, cop, 
                        null, mgr, m_CimomHandle, lockHelp, null/*workID*/, 
                        1);
            }
            finally {
                HMCLogger.log("PIPartitionMethProv - IORCollection: release FSP CEC lock");
                lockHelp.unlock(); // release the FSP locks
            }
            ioDataBean = lparIor.VtermCollection();
        }

        // A null bean from either branch leaves the output as an empty string, never null.
        if (ioDataBean != null) {
            ioDataBeanStr = ioDataBean.encode();
        }

        if(GlobalConfig.callMethodsWithValues)
        {
            outParams.add(new CIMValue(ioDataBeanStr, new CIMDataType(CIMDataType.STRING)));
        } 
        else
        {
            outParams.add(new CIMProperty("encodedIODataBeanStr", new CIMValue(ioDataBeanStr, new CIMDataType(CIMDataType.STRING))));
        }
        return goodResponse();
    }


}
