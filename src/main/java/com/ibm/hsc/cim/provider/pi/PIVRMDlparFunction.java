/*
 * Applies memory DLPAR changes to one partition in three ways: changing its entitled memory by a
 * given amount, setting its VRM weight, or resetting entitled memory to a base total with default
 * entitled usage. Each entry point first reads its CIM input properties and the partition's
 * repository object into fields. It then builds a PIVRMUtils, takes its lock and runs a
 * ComplexCommandImpl chain. The first failed command is written into an "EntMemRMCError" out
 * parameter and rethrown. Results come back as a CIMValue return code: 0 on success, or 9 when
 * checkAvailableMem returns a ReleasePartitionBean.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.util.CommandException;
import com.ibm.hmc.common.util.ComplexCommandImpl;
import com.ibm.hmc.common.util.PIHSCCommand;
import com.ibm.hmc.common.util.SetPendingVRMWeight;
import com.ibm.hmc.common.util.VaryOnOffMem;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class  PIVRMDlparFunction
{
    private OmCecMgr mCecMgr;
    private String mCecName;
    private CIMObjectPath mLparObjPath = null;
    private ProviderCIMOMHandle mCimomHandle;
    private int mOpCode;
    private int mMem; // memory to add or remove
    private UnsignedInt16 mTimeout;
    private PIHSCRMCClient mRMCClient;
    private short mDetail;
    private boolean mNoRMCConnection;
    private int mLmb_size;
    private int mLparType;
    private String mLparInternalName;
    private UnsignedInt16 mLparId_val;
    private int mLparId;
    /**
     * Return code given by entMemoryRequired when checkAvailableMem returns a
     * ReleasePartitionBean.
     */
    private static final short ENTITLED_MEM_REQUORED = 9;
    /**
     * Set true only in extractParametersForAddRemove, when DLPARCapabilities is present and
     * CurrMemMode is present and not 255; while it is false, initializeOp rejects type 1
     * partitions that have an RMC connection.
     */
    private boolean mVRMCapable=false; 
    private PIHSCRMCClientFactory mRcf;
    private PIVRMUtils mMemUtils;
    /**
     * Allocated entitled memory from the "CurrEntMem" property; mMem is added to or subtracted
     * from this base.
     */
    private UnsignedInt32 mAllocMem;
    /**
     * Target entitled memory for op codes 1 and 2, e.g. 2048 allocated plus 512 requested gives
     * 2560.
     */
    private UnsignedInt32 mNum;
    private RObject mLparObj;
    /**
     * Requested VRM weight, read from the first input property when the op code is neither 1 nor
     * 2.
     */
    private int mWeight;
    private String mLparName;

    /**
     * Only stores the context; the partition object and all request values are read later, per
     * call, by the extract methods.
     */
    protected PIVRMDlparFunction(OmCecMgr cecMgr, ProviderCIMOMHandle ch, CIMObjectPath lparObjPath) throws PIHscServerException
    {
        mCecMgr = cecMgr;
        mCecName = mCecMgr.getCecName();
        mLparObjPath = lparObjPath;
        mCimomHandle = ch;
    }

    /**
     * This method is used for doing VRM Dlpar operations.
     * 
     * @param opCode
     * @param inParams
     * @param outParams
     * @return the return code value
     * @throws PIHscServerException
     * @throws CIMException
     * @throws RException 
     */
    protected CIMValue doVirMemDlparOp(int opCode, Vector inParams, Vector outParams)
            throws PIHscServerException, CIMException, RException {
        
        // Cleared first so entries left in the caller's vector never appear in the result.
        outParams.clear();
        mOpCode = opCode;
        HMCLogger.log("entered to doVirMemDlparOp()");
        try {

            // Must run first: it fills mLparObj, mMem or mWeight, the RMC client and mMemUtils,
            // and takes the lock that the finally block releases.
            initializeOp(inParams);
            UnsignedInt8 currentMemMode = (UnsignedInt8) mLparObj
                    .getProperty("CurrMemMode");
            // A CurrMemMode of 255 ends the operation with message A444 for the user-defined name;
            // extractParametersForAddRemove treats the same value as not VRM capable.
            if (currentMemMode.intValue() == 255) {
                throw new PIHscServerException("A444", new String[] { mLparName }, null);
            }
            boolean drComplete = true; // for ent mem add or remove
            boolean drmgrAdd=true;
            long amount=0L;
            // Pending values feed the sync and the command chain, while runtime values decide
            // whether an in-partition add or subtract is needed.
            UnsignedInt32 reqEntMem = (UnsignedInt32) mLparObj
                    .getProperty(R50Partition.Index_PendEntMem);
            UnsignedInt16 pendWeight = new UnsignedInt16(((UnsignedInt8) mLparObj
                    .getProperty(R50Partition.Index_PendVRMWeight)).intValue());
            UnsignedInt8 weight = (UnsignedInt8) mLparObj
                    .getProperty(R50Partition.Index_RuntimeVRMWeight);
            UnsignedInt32 currEntMem = (UnsignedInt32) mLparObj
                    .getProperty(R50Partition.Index_RuntimeEntMem);
            UnsignedInt8 entMemStatus = (UnsignedInt8) mLparObj
                    .getProperty(R50Partition.Index_EntUsage);
            ReleasePartitionBean bean;
            HMCLogger.log("op code is " + mOpCode);
            // Op codes 1 and 2 change entitled memory by mMem; every other op code is treated as a
            // weight request and only range-checked here.
            if ((mOpCode == 1
                    || mOpCode == 2)) {
                HMCLogger.log("inside add end meme");
                mMemUtils.checkMinMaxMemLimit(mMem, mOpCode);
                boolean isInCluster = mMemUtils.isLparInCluster(mLparObjPath, mCimomHandle);
                // Sync the pending entitled memory with the current value before changing it.
                if (isInCluster == false) {
                    // A sync failure is printed and replaced by message A43E naming the partition;
                    // partitions for which isLparInCluster is true skip the sync entirely.
                    try {
                        mMemUtils.syncPendingMemToCurrentMemEnt(mLparId_val, reqEntMem.intValue()
                                , entMemStatus, pendWeight);
                    } catch (PIHscServerException e) {
                        e.printStackTrace();
                        throw new PIHscServerException("A43E", new String[] { mLparName }, null);
                    }
                }
                // Op code 1 needs two out slots (ReleasePartitionBean at 0, EntMemRMCError at 1)
                // and op code 2 only the error slot at 0, matching the index checkCmdFail picks.
                if (mOpCode == 1) {
                    mNum = new UnsignedInt32(mAllocMem.intValue() + mMem);
                    outParams.clear();
                    outParams.setSize(2);
                } else {
                    mNum = new UnsignedInt32(mAllocMem.intValue() - mMem);
                    outParams.clear();
                    outParams.setSize(1);
                }
                HMCLogger.log("in the ent mem add-remove case");
                // The target is compared with the runtime value, not the allocated one, and the
                // difference is scaled by 1048576: target 4096 against runtime 3072 gives an add
                // of 1024 * 1048576 = 1073741824. Equal values clear drComplete.
                if (mNum.intValue() > currEntMem.intValue()) {
                    drmgrAdd=true;
                    amount = ((mNum.intValue()-currEntMem.intValue()))*1048576L;
                    HMCLogger.log("drmgr command should add "+amount);
                } else if (mNum.intValue() < currEntMem.intValue()) {
                    drmgrAdd=false;
                    amount = ((currEntMem.intValue()-mNum.intValue()))*1048576L;
                    HMCLogger.log("drmgr command should subtract "+amount);
                } else {
                    drComplete =false;
                    HMCLogger.log("drmgr command is not required lpar is already has the required value");
                }
            } else {
                // The weight comes from an UnsignedInt8, so the check matches that type's 0..255
                // span; out of range gives A43F carrying the value.
                if (mWeight < 0 || mWeight > 255) {
                    throw new PIHscServerException("A43F", new String[] { new Integer(mWeight).toString() }, null);
                }
            }
            
            // Op codes other than 1, 2 and 5 match no case and reach the good response without
            // running a command.
            switch (mOpCode) {
            case 1:
                HMCLogger.log("in the ent mem add case");
                // A non-null bean goes encoded into slot 0 and code 9 is returned with an empty
                // error text; the finally block still releases the lock.
                bean = mMemUtils.checkAvailableMem(mLparId, mMem);
                if (bean != null) {
                    HMCLogger.log("need to steel. returning ReleasePartitionBean");
                    mMemUtils.setOutParam(bean.encode(), "ReleasePartitionBean", outParams, 0);
                    return entMemoryRequired(outParams, 1);
                }
                mMemUtils.setOutParam("", "ReleasePartitionBean", outParams, 0);
                HMCLogger.log("no need to steel");
            // Case 1 has no break, so after a passed memory check it continues here and add and
            // remove share one command chain.
            case 2:
                // Builds the chain from the pending and target values with manual entitled usage
                // and unchanged weight; drComplete, drmgrAdd and amount carry the runtime delta
                // worked out above.
                ComplexCommandImpl cmdImpl = mMemUtils.setComplCmd(reqEntMem, mNum, mLparId_val,
                        entMemStatus, PIVRMUtils.VRM_ENTITLED_USAGE_MANUAL,
                        mMemUtils.NO_CHANGE_VRM_WEIGHT, drComplete, drmgrAdd, amount,
                        mTimeout, mDetail, (byte) 1, false);

                cmdImpl.execute();
                HMCLogger.log("add rem outparam = " + outParams);
                // Throws on the first failed command; otherwise writes the success text into the
                // error slot.
                checkCmdFail(cmdImpl, outParams, mOpCode);
                break;
                
            case 5: {
                HMCLogger.log("in the set vrm case");
                outParams.setSize(1);
                ComplexCommandImpl cmdToExecute = null;
                boolean execute=false;
                boolean setPendingVRM=true;
                int reqVal=0;
                int setPendingVal=3;
                // Lowering the weight uses setPendingVal 4 and VaryOnOffMem with false, and
                // raising it uses 3 and true. E.g. runtime 128, requested 100 gives reqVal 28 and
                // setPendingVal 4.
                if (weight.intValue() > mWeight) {
                   HMCLogger.log("in the vrm wet remove case");
                   setPendingVRM=false;
                   reqVal=weight.intValue()-mWeight;
                   setPendingVal=4;
                   execute=true;
                } else if (weight.intValue() < mWeight) {
                   HMCLogger.log("in the vrm wet add case");
                   reqVal=mWeight- weight.intValue();
                   execute=true;
                } else 
                {
                    HMCLogger.log("drmgr command is not required lpar is already has the required value");
                }
                // With equal weights nothing runs and cmdToExecute stays null, which checkCmdFail
                // treats as success.
                if(execute)
                {
                    PIHSCCommand setVRMWeight = new SetPendingVRMWeight(
                            mMemUtils.NO_CHANGE_ENT_MEM, mLparId_val, entMemStatus,
                            pendWeight, new UnsignedInt16(mWeight), mMemUtils, setPendingVal);
                    // The pending-weight command is placed first in the chain, ahead of
                    // VaryOnOffMem, which receives the weight delta reqVal and the RMC client.
                    cmdToExecute = new ComplexCommandImpl(new PIHSCCommand[] { setVRMWeight });
                    cmdToExecute.addCommand(new VaryOnOffMem(setPendingVRM, reqVal, mLparId_val,
                            mRMCClient, mNoRMCConnection, mTimeout, mDetail, (byte) 2, mCecMgr,
                            mCimomHandle, false, mMemUtils.NO_CHANGE_ENT_MEM, mMemUtils, mAllocMem,
                            new UnsignedInt16(mWeight)));
                    cmdToExecute.execute();
                }
                checkCmdFail(cmdToExecute, outParams, mOpCode);
                break;
            }
            }
        } catch (CommandException e) {
            e.printStackTrace();
            throw new PIHscServerException(e.getMessage());
        } finally {
            // Runs on every exit, including the early code-9 return; the null check covers a
            // failure before any PIVRMUtils exists.
            if (mMemUtils != null)
                mMemUtils.releaseLock();
        }

        return goodResponse();

    }

    /**
     * This is a helper method to do error processing based on result of operation
     * 
     * @param cmdImpl
     * @param outParams
     * @param opCode
     * @throws PIHscServerException
     */
    private void checkCmdFail(ComplexCommandImpl cmdImpl, Vector outParams, int opCode)
            throws PIHscServerException {
        String sucess = "Operation Success";
        // Picks the out slot for the error text: index 1 for op codes 1 and 6, whose slot 0 holds
        // the ReleasePartitionBean, and index 0 for 2, 5 and any other code.
        int j = 0;
        if (opCode == 1
                || opCode == 6)
            j = 1;
        else if (opCode == 2
                || opCode == 5)
            j = 0;
        if (cmdImpl != null && cmdImpl.isExecutionFailed()) {
            // Only the first failed command is reported. Its error key is looked up in
            // HSCCIMExceptionBundle for the out parameter, while the thrown exception keeps the
            // raw key plus the partition name and the command's stderr.
            PIHSCCommand c = cmdImpl.getListOfCommandsFailed().get(0);
            HMCLogger.log("FAIL code  " + c.getErrorMsg());
            String code = HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", c
                    .getErrorMsg());
            mMemUtils.setOutParam(code, "EntMemRMCError", outParams, j);
            if ((c instanceof VaryOnOffMem) && (opCode == 2)) {
            }
            throw new PIHscServerException(c.getErrorMsg(), new String[] { mLparName,
            c.getStdErr() }, null);
        }
        mMemUtils.setOutParam(sucess, "EntMemRMCError", outParams, j);
    }

    /**
     * This method does all the initializations like getting the lpar object, lock and rmc client for doing dlpar operations.
     * 
     * @param inParams
     * @throws PIHscServerException
     * @throws CIMException
     * @throws RException 
     */
    private void initializeOp(Vector inParams) throws PIHscServerException, CIMException, RException {
        
        HMCLogger.log("FFG: Enter initializeOp");
        // The lock is taken only after extraction succeeds, so a bad parameter or missing
        // partition fails without holding it.
        extractParametersForAddRemove(inParams);
        
       HMCLogger.log("mVRMCapable ="+mVRMCapable+"mLparType = "+mLparType+"mNoRMCConnection = "+mNoRMCConnection);
        // An RPA partition with an RMC connection must be VRM capable.
            if ((mVRMCapable == false) && (mLparType == 1)) {
                // Without an RMC connection the check is skipped, and partitions of type 129 are
                // never rejected here.
                if (mNoRMCConnection != true) {
                throw new PIHscServerException("2957", new String[] { mLparName }, null);
                }
            }        
        // Gets the RMC client that getRmcClient creates only for type 1 partitions with an RMC
        // connection.
        mMemUtils = new PIVRMUtils(mCecMgr, mLparObj, mRMCClient, mNoRMCConnection,mCimomHandle, mLparObjPath);
        mMemUtils.obtainLock(mLparObjPath);
        HMCLogger.log("FFG: Exit initializeOp");
    }

    /**
     * This method is used to get the values from the input parameters for the ent mem add-rem operation.
     * 
     * @param inParams
     * @throws PIHscServerException
     * @throws CIMException
     * @throws RException 
     */
    private void extractParametersForAddRemove(Vector inParams) throws PIHscServerException, CIMException, RException {
        HMCLogger.log("inParms  : " + inParams.size());
        // getCIMInstance returns null instead of throwing, so a missing instance is turned into an
        // exception here.
        CIMInstance lparInstance = getCIMInstance(mLparObjPath, mCimomHandle);
        if (lparInstance == null) {
            throw new PIHscServerException("cant get lpar instance");
        }
        mLparInternalName = (String) lparInstance.getProperty("Name").getValue().getValue();
        HMCLogger.log("lpar in ternal name is " + mLparInternalName);
        HMCLogger.log("lpar name: " + mLparInternalName);
        HMCLogger.log("cec name: " + mCecName);

        // the lpar id is the part of the internal name before the '*'
        mLparId_val = new UnsignedInt16(mLparInternalName.substring(0, mLparInternalName
                .indexOf("*")));
        // mLparId_val was parsed from the text before '*', e.g. "12*abc" gives 12; a name without
        // '*' makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
        mLparId = mLparId_val.intValue();
        try {
            // A repository failure is printed and replaced by message 2916.
            mLparObj = mCecMgr.getLparObject(mLparId_val.intValue());
        } catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException("2916", null);
        }
        mLparName = (String) mLparObj.getProperty(R50Partition.Index_UserDefinedName);
        HMCLogger.log("lparID = " + mLparId);
        // Input layout: [0] amount or weight, [1] timeout, [2] detail, [3] noRMCConnection. Op
        // codes 1 and 2 expect an UnsignedInt32 amount and others an UnsignedInt8 weight; any
        // other type gives a ClassCastException.
        CIMProperty num32 = (CIMProperty) inParams.elementAt(0);
        HMCLogger.log("num32 : " + num32.toString());
        if (mOpCode == 1
                || mOpCode == 2) {
            mMem = ((UnsignedInt32) num32.getValue().getValue()).intValue();
        } else {
            mWeight = ((UnsignedInt8) num32.getValue().getValue()).intValue();
        }
        HMCLogger.log("num : " + mMem);

        mTimeout = (UnsignedInt16) ((CIMProperty) inParams.elementAt(1)).getValue()
                .getValue();
        HMCLogger.log("timeout : " + mTimeout.intValue());

        mDetail = ((UnsignedInt16) ((CIMProperty) inParams.elementAt(2)).getValue()
                .getValue()).shortValue();
        HMCLogger.log("deatil : " + mDetail);
        mNoRMCConnection = ((Boolean) ((CIMProperty) inParams.elementAt(3)).getValue()
                .getValue()).booleanValue();
        HMCLogger.log("noRMCConnection : " + mNoRMCConnection);
        mLmb_size = mCecMgr.getLMBSize();
        HMCLogger.log("lmb size is " + mLmb_size);
        HMCLogger.log("memory adding is " + mMem);

        // Allocated entitled memory, the base for the op 1 and 2 target.
        mAllocMem = (UnsignedInt32) mLparObj.getProperty("CurrEntMem");

        // Must follow the mLparObj and mNoRMCConnection assignments, since getRmcClient reads
        // both.
        getRmcClient();
        HMCLogger.log("lpar name = " + mLparInternalName);
        HMCLogger.log("mRMCClient = " + mRMCClient);
        UnsignedInt32 tempCapabilities = (UnsignedInt32) mLparObj.getProperty("DLPARCapabilities");
        int capability = 0;
        // The capability value is only logged; VRM capability depends on the property being
        // present and on CurrMemMode being present and not 255.
        if (tempCapabilities != null) {
            capability = tempCapabilities.intValue();
            UnsignedInt8 virtualMemMode= (UnsignedInt8) mLparObj.getProperty(R50Partition.Index_CurrMemMode);
            HMCLogger.log("checking for dlparCapabilities = " + capability + "memMode =" + virtualMemMode);
            if (virtualMemMode != null) {
                if ( virtualMemMode.intValue()!=255)
                    {
                    mVRMCapable=true;
                    }
            }
        }
        HMCLogger.log("dlparCapabilities = " + capability);
    }
    /**
     * Creates the RMC client for an RPA partition with an RMC connection.
     * 
     * @throws PIHscServerException
     * @throws RException
     */
    private void getRmcClient() throws PIHscServerException, RException {        

        // Type 1 partitions with an RMC connection get a client from the per-CEC factory, keyed by
        // internal name; in all other cases mRMCClient is left as it was.
        mLparType = getPartitionType();
        if (1 == mLparType)
        {
            if (false == mNoRMCConnection)
            {
                mRcf = PIHSCRMCClientFactory.getInstance(mCecName);
                try {
                    mRMCClient = mRcf.createRMCClient(mLparInternalName);
                } catch (HSCException e) {
                    e.printStackTrace();
                    throw new PIHscServerException("2952", null);
                }
            }
        }
    }

    /**
     * This method returns the CIM instance object of the logical partition
     * 
     * @param o
     * @param ch
     * @return the instance, or null if it cannot be found
     */
    private CIMInstance getCIMInstance(CIMObjectPath o, ProviderCIMOMHandle ch)
            throws CIMException {
        CIMInstance lparInst = null;
        try {
            // Looks up the class of the path first and passes it to CimomWrapper; a CIMException
            // from either call is logged and null is returned instead.
            lparInst = CimomWrapper.getInstance(ch, o, ch.getClass(o, false), false);
        } catch (CIMException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
        }
        return lparInst;
    }
    private int getPartitionType() throws RException
    {
        HMCLogger.log( "getPartitionType()" );
        short defState;
        defState = ((UnsignedInt8)mLparObj.getProperty(R50Partition.Index_DefinitionState)).shortValue();
        HMCLogger.log( "defState = " + defState);
        // Definition states 129 and 130 map to 129, which the log labels OS400; every other state
        // maps to 1, labelled RPA, the only type getRmcClient and initializeOp act on.
        if ((130 != defState) &&
           (129 != defState))
        {
            HMCLogger.log( "getPartitionType() -> RPA partition");
            return 1;
        }
        else
        {
                HMCLogger.log("getPartitionType() -> OS400 partition");
                return 129;
        }
    }

    /**
     * Sets the RC to 0 if everything is fine;
     * 
     * @return the good return code value
     */
    private static CIMValue goodResponse() {
        return new CIMValue(new UnsignedInt8((short) 0));
    }

    /**
     * Leaves the error slot empty at the given index, so the caller gets the bean without error
     * text, and returns code 9.
     */
    private CIMValue entMemoryRequired(Vector outParams, int outParamsIndex) {
        mMemUtils.setOutParam("", "EntMemRMCError", outParams, outParamsIndex);
        return new CIMValue(new UnsignedInt8(ENTITLED_MEM_REQUORED));
    }

    private void extractParametersForEntUsage(Vector inParams) throws CIMException, PIHscServerException,
            RException {
        // Input layout differs from the add/remove request: [0] timeout, [1] detail, [2]
        // noRMCConnection, with no amount.
        mTimeout = (UnsignedInt16) ((CIMProperty) inParams.elementAt(0)).getValue()
                .getValue();
        HMCLogger.log("timeout : " + mTimeout.intValue());
        mDetail = ((UnsignedInt16) ((CIMProperty) inParams.elementAt(1)).getValue()
                .getValue()).shortValue();
        HMCLogger.log("deatil : " + mDetail);
        mNoRMCConnection = ((Boolean) ((CIMProperty) inParams.elementAt(2)).getValue()
                .getValue()).booleanValue();
        HMCLogger.log("noRMCConnection : " + mNoRMCConnection);

        CIMInstance lparInstance = getCIMInstance(mLparObjPath, mCimomHandle);
        if (lparInstance == null) {
            throw new PIHscServerException("cant get lpar instance");
        }
        mLparInternalName = (String) lparInstance.getProperty("Name").getValue().getValue();
        HMCLogger.log("lpar in ternal name is " + mLparInternalName);
        // the lpar id is the part of the internal name before the '*'
        mLparId_val = new UnsignedInt16(mLparInternalName.substring(0, mLparInternalName
                .indexOf("*")));
        mLparId = mLparId_val.intValue();
        try {
            mLparObj = mCecMgr.getLparObject(mLparId_val.intValue());
        } catch (RException e) {
            e.printStackTrace();
            throw new PIHscServerException("2916", null);
        }
        mLparName = (String) mLparObj.getProperty(R50Partition.Index_UserDefinedName);
        // Built without an RMC client and without taking a lock; setEntitledUsageToAuto replaces
        // it once the memory checks pass.
        mMemUtils = new PIVRMUtils(mCecMgr, mLparObj, mCimomHandle, mLparObjPath);
    }
    public CIMValue setEntitledUsageToAuto(Vector inParams, Vector<String> outParams)
            throws PIHscServerException, RException, CIMException 
     { 
        outParams.clear();
        // Slot 0 holds the ReleasePartitionBean text and slot 1 the error text, matching op code 6
        // in checkCmdFail.
        outParams.setSize(2);
        extractParametersForEntUsage(inParams);
        // The target is the base total from PIVRMUtils, compared first with the allocated
        // CurrEntMem and later with the runtime value.
        int reqEntMem = mMemUtils.getTotalBaseEntMem(mLparObj);
        UnsignedInt32 currEntMem = (UnsignedInt32) mLparObj
                .getProperty(R50Partition.Index_CurrEntMem);
        UnsignedInt8 entUsage = (UnsignedInt8) mLparObj
                .getProperty(R50Partition.Index_EntUsage);
        UnsignedInt32 currRuntaimEntMem = (UnsignedInt32) mLparObj
                .getProperty(R50Partition.Index_RuntimeEntMem);
        int currEntMemVal = currEntMem.intValue();
        ReleasePartitionBean bean = null;

        // Stays NO_CHANGE_ENT_MEM when the allocated value already equals the target, so the
        // command chain leaves entitled memory alone.
        UnsignedInt32 entMemToAdd = mMemUtils.NO_CHANGE_ENT_MEM;

        boolean drComplete = true; // for ent mem add or remove
        boolean drmgrAdd=true;
        long amount=0L;
        boolean changeEntMem = false;
        HMCLogger.log("inside setEntitledUsageToAuto reqEntMem = " +reqEntMem +" currEntMem = "+currEntMemVal);
        UnsignedInt8 currentMemMode = (UnsignedInt8) mLparObj
        .getProperty("CurrMemMode");
        UnsignedInt16 pendWeight = new UnsignedInt16(((UnsignedInt8) mLparObj
                        .getProperty(R50Partition.Index_RuntimeVRMWeight)).intValue());

        if (currentMemMode.intValue() == 255) {
        throw new PIHscServerException("A444", new String[] { mLparName }, null);
        }    
        try
            {
        // An increase is checked as op 1 plus free memory, a decrease as op 2; e.g. target 3072
        // with 2048 allocated checks 1024 as an add.
        if (reqEntMem != currEntMemVal) {
            
            HMCLogger.log("need to modify ent mem");
            entMemToAdd = new UnsignedInt32(reqEntMem);
            changeEntMem = true;
            if (reqEntMem > currEntMemVal) {
                
                mMemUtils.checkMinMaxMemLimit(reqEntMem - currEntMemVal,
                        1);
                bean = mMemUtils.checkAvailableMem(mLparId, reqEntMem - currEntMemVal);
            } else {
                mMemUtils.checkMinMaxMemLimit(currEntMemVal - reqEntMem,
                        2);
            }
            // Returns code 9 before any RMC client is created or obtainLock is called.
            if (bean != null) {
                mMemUtils.setOutParam(bean.encode(), "ReleasePartitionBean", outParams, 0);
                return entMemoryRequired(outParams, 1);
            }
        }
        
        // Same runtime delta as in doVirMemDlparOp: target 2048 against runtime 2560 gives
        // drmgrAdd false and amount 512 * 1048576 = 536870912.
        if (reqEntMem > currRuntaimEntMem.intValue()) {
            drmgrAdd=true;
            amount = ((reqEntMem-currRuntaimEntMem.intValue()))*1048576L;
            HMCLogger.log("drmgr command should add "+amount);
        } else if (reqEntMem < currRuntaimEntMem.intValue()) {
            drmgrAdd=false;
            amount = ((currRuntaimEntMem.intValue()-reqEntMem))*1048576L;
            HMCLogger.log("drmgr command should subtract "+amount);
        } else 
        { drComplete =false;
            HMCLogger.log("drmgr command is not required lpar is already has the required value");
        }
       
        HMCLogger.log("reqEntMem = " + reqEntMem);
        HMCLogger.log("entMemToadd = " + entMemToAdd);
        mMemUtils.setOutParam("", "ReleasePartitionBean", outParams, 0);
        // Only now is the RMC client made and the utils rebuilt with it, then locked; the earlier
        // utils had no client.
        getRmcClient();
        mMemUtils = new PIVRMUtils(mCecMgr, mLparObj, mRMCClient, mNoRMCConnection, mCimomHandle, mLparObjPath);
        mMemUtils.obtainLock(mLparObjPath);

        UnsignedInt32 reqVal = (UnsignedInt32) mLparObj
                .getProperty(R50Partition.Index_PendEntMem);
        // Pending memory is synced only when entitled memory changes and the partition is not in a
        // cluster; a sync failure becomes A43E.
        if (changeEntMem && (!mMemUtils.isLparInCluster(mLparObjPath, mCimomHandle))) {
            try {
                mMemUtils.syncPendingMemToCurrentMemEnt(mLparId_val, reqVal.intValue(),
                        mMemUtils.NO_CHANGE_ENT_USAGE, mMemUtils.NO_CHANGE_VRM_WEIGHT);
            } catch (PIHscServerException e) {
                e.printStackTrace();
                throw new PIHscServerException("A43E", new String[] { mLparName }, null);
            }
        }
        // The pending value reqVal, the target or NO_CHANGE_ENT_MEM, and default entitled usage
        // drive the chain; the weight stays unchanged.
        ComplexCommandImpl cmdImpl = mMemUtils.setComplCmd(reqVal, entMemToAdd, mLparId_val,
                mMemUtils.NO_CHANGE_ENT_USAGE, PIVRMUtils.VRM_ENTITLED_USAGE_DEFAULT,
                mMemUtils.NO_CHANGE_VRM_WEIGHT, drComplete, drmgrAdd, amount, mTimeout, mDetail,
                (byte) 1, false);
        cmdImpl.execute();
        // Op code 6 routes the error text to slot 1.
        checkCmdFail(cmdImpl, outParams, 6);
        HMCLogger.log("before catch outparam = " + outParams);
            } catch (CommandException e) {
                e.printStackTrace();
                throw new PIHscServerException(e.getMessage());
            } finally {
                // Runs on every exit from the try block, including the code-9 return.
                if (mMemUtils != null)
                    mMemUtils.releaseLock();
                HMCLogger.log(" outparam = " + outParams);
            }

            return goodResponse();        
    }
}
