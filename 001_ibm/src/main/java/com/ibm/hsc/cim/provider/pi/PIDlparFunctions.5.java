package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.PIHSCRMCClientImpl;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspLparMemory;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Static entry points for CIM provider memory and CPU DLPAR methods; each reads its arguments from
 * the Vector by position, so callers must keep the order the methods index.
 */
public abstract class PIDlparFunctions {

    private static final UnsignedInt8 COMMIT = new UnsignedInt8((short) 1);

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: varyOnMemory
    // Parameters: OmCecMgr
    // Vector of inParams
    //
    // Description: This function receives memory size and identifier, then
    // calls corresponding function from cmdHelper.
    // /////////////////////////////////////////////////////////////////////////////
    public static void varyOnMemory(OmCecMgr mgr, Vector inParams)
	throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.varyOnMemory");
	HMCLogger.log("in<- PIDlparFunctions : varyOnMemory");

	// Expected order is lpar id, memory size, CEC id; a missing or differently typed element fails
	// here with an index or cast exception.
	CIMProperty propLparId = (CIMProperty) inParams.elementAt(0);
	UnsignedInt16 lparId = (UnsignedInt16) propLparId.getValue().getValue();
	CIMProperty propMemSize = (CIMProperty) inParams.elementAt(1);
	UnsignedInt32 u_memSize = (UnsignedInt32) propMemSize.getValue()
		.getValue();
	// intValue() turns the unsigned 32-bit size into a signed int, so a size above
	// Integer.MAX_VALUE arrives negative at varyOnOffMemory.
	int memSize = u_memSize.intValue();
	CIMProperty propCecId = (CIMProperty) inParams.elementAt(2);
	UnsignedInt16 cecId = (UnsignedInt16) propCecId.getValue().getValue();

	// Vary on and vary off both call varyOnOffMemory with the same arguments, so the direction is
	// not chosen in this method.
	mgr.getCmdHelper().varyOnOffMemory(lparId, cecId, memSize);
	HMCLogger.log("out-> PIDlparFunctions : varyOnMemory");
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<- PIDlparFunction.varyOnMemory");
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: varyOffMemory
    // Parameters: OmCecMgr
    // Vector of inParams
    //
    // Description: This function receives memory size and identifier, then
    // calls corresponding function from cmdHelper.
    // /////////////////////////////////////////////////////////////////////////////
    public static void varyOffMemory(OmCecMgr mgr, Vector inParams)
	throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.varyOffMemory");

	HMCLogger.log("in<- PIDlparFunctions : varyOffMemory");
	CIMProperty propLparId = (CIMProperty) inParams.elementAt(0);
	UnsignedInt16 lparId = (UnsignedInt16) propLparId.getValue().getValue();
	CIMProperty propMemSize = (CIMProperty) inParams.elementAt(1);
	UnsignedInt32 u_memSize = (UnsignedInt32) propMemSize.getValue()
		.getValue();

	int memSize = u_memSize.intValue();

	CIMProperty propCecId = (CIMProperty) inParams.elementAt(2);
	UnsignedInt16 cecId = (UnsignedInt16) propCecId.getValue().getValue();

	// Same call as varyOnMemory; nothing in this method marks the request as a vary off.
	mgr.getCmdHelper().varyOnOffMemory(lparId, cecId, memSize);
	HMCLogger.log("out-> PIDlparFunctions : varyOffmemory");

	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<- PIDlparFunction.varyOffMemory");
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: startLparBatchMode
    // Parameters: OmCecMgr
    // Vector of inParams
    // Vector of outParams
    //
    // Description: This function checks if the number of operations in batch is
    // supported or not and retuns the actual number of batched operations
    // /////////////////////////////////////////////////////////////////////////////
    public static void startLparBatchMode(OmCecMgr mgr, Vector inParams,
	    Vector outParams) throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.startLparBatchMode");
	HMCLogger.log("in<- PIDlparFunctions : startLparBatchMode()");

	CIMProperty propReqBatchSize = (CIMProperty) inParams.elementAt(0);
	UnsignedInt16 reqBatchSize = (UnsignedInt16) propReqBatchSize
		.getValue().getValue();

	// Just check what actual operations can be in batch
	UnsignedInt16 u_actualBatchSize = mgr.getCmdHelper().startLparBatchMode(
		reqBatchSize);
	// Type code 3 is passed to CIMDataType unchanged and must match the UnsignedInt16 value it
	// wraps.
	CIMProperty propActualBatchSize = new CIMProperty("actualBatchSize", new CIMValue(
		u_actualBatchSize, new CIMDataType(3)));
	outParams.addElement(propActualBatchSize);

	HMCLogger.log("out-> PIDlparFunctions : startLparBatchMode()");
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<- PIDlparFunction.startLparBatchMode");
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: commitLparBatch
    // Parameters: OmCecMgr
    //
    // Description: This function commits the batched lpar operations
    // through cmdHelper.
    // /////////////////////////////////////////////////////////////////////////////
    public static void commitLparBatch(OmCecMgr mgr)
	    throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.commitLparBatchMode");
	HMCLogger.log("in<- PIDlparFunctions : commitLparBatch()");

	// The batch is committed with the fixed COMMIT flag value of 1.
	mgr.getCmdHelper().commitLparBatch(COMMIT);

	HMCLogger.log("out-> PIDlparFunctions : commitLparBatchMode()");
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<-  PIDlparFunction.commitLparBatchMode");
    }

    private static int getLMBSize(CIMInstance cage) {
	UnsignedInt16 uLMBSize = (UnsignedInt16) cage.getProperty("LMBSize")
		.getValue().getValue();
	// LMBSize is unsigned 16-bit, so the int result is always between 0 and 65535.
	int LMBSize = uLMBSize.intValue();
	return LMBSize;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: getMemInfo
    // Parameters: Cage instance
    // Lpar instance
    // Vector of outParams
    // OmCecMgr
    //
    // Description: This function retrieves the LMB size from the cage instance
    // and gets the memory available to allocate.
    // Then it gets the minimum, maximum, current and pending values of
    // lpar memory and adds them as different properties
    // to the outParams Vector.
    // /////////////////////////////////////////////////////////////////////////////

    public static void getMemInfo(CIMInstance lmc, CIMInstance lpar,
	    Vector outParams, OmCecMgr mgr, CIMObjectPath cop,
	    ProviderCIMOMHandle ch) throws PIHscServerException {
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "-> PIDlparFunction.getMemInfo");

	// Only runtimeMinMem has an initial value; it stays 0 when no runtime memory record is
	// returned.
	int lmbSize, pendMinMem, pendMaxMem, currentMinMem, currentAllocMem, currentMaxMem, pendingMinMem, pendingAllocMem, pendingMaxMem, runtimeMem, runtimeMinMem = 0;
	long ul_allocableMem = 0;
	String name_space = cop.getNameSpace();

	lmbSize = getLMBSize(lmc);
	HMCLogger.log("PIDlparFunctions.java -> getMemInfo() -> lmbSize = "
		+ lmbSize);

	// A zero LMB size is rejected with error 2924 before any memory values are read, and the zero
	// is passed as the message parameter.
	if (lmbSize == 0) {// if LMB size is zero then return error
	    String[] parms = { Integer.toString(lmbSize) };
	    throw new PIHscServerException("2924", parms, null);
	}
	ul_allocableMem = PIResourcesAllocationUtils.getAvailableMem(lpar, lmc,
		ch, name_space);
	HMCLogger.log("PIDlparFunctions -> getMemInfo -> Available Memory : "
		+ ul_allocableMem);
	pendMinMem = ((UnsignedInt32) lpar.getProperty("PendMinMem")
		.getValue().getValue()).intValue();

	pendMaxMem = ((UnsignedInt32) lpar.getProperty("PendMaxMem")
		.getValue().getValue()).intValue();

	currentMinMem = ((UnsignedInt32) lpar.getProperty("CurMinMem")
		.getValue().getValue()).intValue();

	currentAllocMem = ((UnsignedInt32) lpar.getProperty("CurAllocMem")
		.getValue().getValue()).intValue();

	currentMaxMem = ((UnsignedInt32) lpar.getProperty("CurMaxMem")
		.getValue().getValue()).intValue();

	// PendMinMem and PendMaxMem are each read twice, so minMem always equals pendingMinMem and
	// maxMem always equals pendingMaxMem.
	pendingMinMem = ((UnsignedInt32) lpar.getProperty("PendMinMem")
		.getValue().getValue()).intValue();

	pendingAllocMem = ((UnsignedInt32) lpar.getProperty("PendAllocMem")
		.getValue().getValue()).intValue();

	pendingMaxMem = ((UnsignedInt32) lpar.getProperty("PendMaxMem")
		.getValue().getValue()).intValue();

	runtimeMem = ((UnsignedInt32) lpar.getProperty("RuntimeMem")
		.getValue().getValue()).intValue();

	// the lpar id is the part of the name before '*'
	String name = (String) lpar.getProperty("Name").getValue().getValue();
	// A name with no '*' makes indexOf return -1, and substring throws; a non-numeric prefix makes
	// parseInt throw NumberFormatException. Example: "5*abc" gives id 5.
	int lparID = Integer.parseInt(name.substring(0, name.indexOf('*')));
	UnsignedInt16 uLparID = new UnsignedInt16(lparID);

	FspLparMemory lparMemory = mgr.getCmdHelper().getRuntimeLparMem(uLparID);
	if (lparMemory != null) {
	    runtimeMinMem = lparMemory.getRuntimeMinMem().intValue();
	    HMCLogger.log("runtimeMinMem=" + runtimeMinMem);
	}

	// The reported minimum is the larger of the runtime minimum and the pinned memory, so it is
	// never below the pinned amount; with runtime 1024 and pinned 2048, 2048 is reported.
	int runtimeMinPinnedMem = getLparPinnedMem(lpar);
	if (runtimeMinPinnedMem > runtimeMinMem)
	    runtimeMinMem = runtimeMinPinnedMem;

	/* add the partition memory configuration data into the output */

	CIMProperty outProp = new CIMProperty("allocMem",
		getCIMValueFromLong(ul_allocableMem));
	// Output properties are added in a fixed order; callers that read outParams by position depend
	// on this sequence.
	outParams.addElement(outProp);

	outProp = new CIMProperty("minMem", getCIMValueFromInt(pendMinMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("maxMem", getCIMValueFromInt(pendMaxMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("currentMinMem",
		getCIMValueFromInt(currentMinMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("currentAllocMem",
		getCIMValueFromInt(currentAllocMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("currentMaxMem",
		getCIMValueFromInt(currentMaxMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("pendingMinMem",
		getCIMValueFromInt(pendingMinMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("pendingAllocMem",
		getCIMValueFromInt(pendingAllocMem));
	outParams.addElement(outProp);

	outProp = new CIMProperty("pendingMaxMem",
		getCIMValueFromInt(pendingMaxMem));
	outParams.addElement(outProp);

	/* add current running memory */
	outProp = new CIMProperty("runtimeMem", getCIMValueFromInt(runtimeMem));
	outParams.addElement(outProp);

	/* add current running minimum memory */
	outProp = new CIMProperty("runtimeMinMem",
		getCIMValueFromInt(runtimeMinMem));
	outParams.addElement(outProp);
	if ( Trace.LEVEL >= 1)
	    Trace.trace("appahscT", "<- PIDlparFunction.getMemInfo");
	return;
    }

    /**
     * Returns 0 for an inactive partition, and also on any failure, because every Throwable is
     * caught here.
     */
    private static int getLparPinnedMem(CIMInstance lparInstance) {
	int pinnedMem = 0;
	boolean isActive = true;

	try {
	    // definition state 130 means the partition is not active
	    if ((((UnsignedInt8) lparInstance.getProperty("DefinitionState")
		    .getValue().getValue()).intValue() == 130)) {
		isActive = false;
	    }

	    if (isActive) {
		String lparName = (String) lparInstance
			.getProperty("Name").getValue().getValue();

		HMCLogger.log("lparName=" + lparName);

		// Pinned memory is looked up by the full partition Name, not by the numeric id taken from
		// it.
		pinnedMem = PIHSCRMCClientImpl.rmcGetLparPinnedMemory(lparName);
	    }
	} catch (Throwable t) {
	    // pinned memory stays 0 on failure
	}

	HMCLogger.log("<- getPinnedMem =" + pinnedMem);
	return pinnedMem;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: The following functions return the CIMValue of the data type
    // specified in the function name from the input parameter
    // /////////////////////////////////////////////////////////////////////////////
    private static CIMValue getCIMValueFromInt(int value) {
	return new CIMValue(new UnsignedInt32(value));
    }

    private static CIMValue getCIMValueFromLong(long value) {
	// The long is wrapped as UnsignedInt32, so the available memory has to fit in 32 unsigned bits
	// for this conversion.
	return new CIMValue(new UnsignedInt32(value));
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Function Name: cpuDlparTask
    // Parameters: CIMObjectPath cop
    // Vector cpuData
    // Vector outArgs
    // OmCecMgr
    //
    // Description: This function obtains the migration lock as well as
    // the CEC code update lock and calls cpuDlparTask0() to do
    // the CPU Dlpar operation. Both locks are released afterwards.
    // /////////////////////////////////////////////////////////////////////////////

    protected static CIMValue cpuDlparTask(CIMObjectPath cop, Vector cpuData,
	    Vector outArgs, OmCecMgr mgr, ProviderCIMOMHandle ch)
	    throws PIHscServerException {

	FspLockHelper flh = null;
	FspLockHelper flh1 = null;

	debug("Entering cpuDlparTask()");

	try {

	    try {
		// The migration lock is taken first and the CEC code update lock second; the finally block
		// releases them in reverse order.
		flh = new FspLockHelper(mgr.getFspLockMgr(), 0);
		flh.addMigrationLock(cop, 0, false);
		HMCLogger.log("cpuDlparTask: obtain migration lock...");
		flh.lock(0, 1);
	    } catch (Throwable t) {
		// Any failure while getting the migration lock becomes error A203, and the original cause
		// is dropped.
		throw new PIHscServerException("A203", null);
	    }

	    flh1 = new FspLockHelper(mgr.getFspLockMgr(), 0);
	    flh1.addCecCodeUpdateLock(mgr.getObjectId(), 0, true);

	    // An RException thrown by this lock call or by cpuDlparTask0 becomes error 0262; the
	    // finally block still releases any lock helper that was created.
	    flh1.lock();

	    return cpuDlparTask0(cop, cpuData, outArgs, mgr, ch);

	} catch (RException e) {
	    e.printStackTrace();
	    throw new PIHscServerException("0262");
	} finally {
	    try {
		// A helper that was created is unlocked even if its lock call failed, so unlock runs
		// without a prior successful lock.
		if (flh1 != null) {
		    debug("Releasing the FSP CU LOCK");
		    flh1.unlock();
		}
		if (flh != null) {
		    flh.unlock();
		}
	    } catch (Throwable t) {
		debug("caught exception when release the FSP CU lock");
		t.printStackTrace();
	    }
	}
    }

}
