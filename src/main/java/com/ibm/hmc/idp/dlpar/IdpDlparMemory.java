package com.ibm.hmc.idp.dlpar;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.IdpDlparClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.rep.client.R50ClientQueryHelper;
import com.ibm.hsc.rep.client.RClientObjectId;

import java.util.HashMap;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class IdpDlparMemory extends IdpDlparCommon {
	
	/**
	 * Constructor
	 * 
	 * @param idpDlparClient the partition client the memory operations act on
	 */
	public IdpDlparMemory(IdpDlparClient idpDlparClient) {
		super(idpDlparClient);
    }
	
	public int addMem(int memSize, int currPendingMem, 
			int timeout, short ignoreError, boolean suppressDAR) throws PIHscClientException {
		
		Trace.trace("accmhscT", "->PIHscDlparCIMClient.addMem");	
		
		debug("in addMem()");

		int retMem = 0; //updated mem

		short destLparID = getPartitionSlotId(m_client.getIntName());

		HashMap inputParameters = new HashMap();
		inputParameters.put("DestinationSlotID", new UnsignedInt16(destLparID));
		inputParameters.put("PendingMem", new UnsignedInt32((long) currPendingMem));
		inputParameters.put("quantity", new UnsignedInt32((long) memSize));
		inputParameters.put("timeout", new UnsignedInt16(timeout));
		inputParameters.put("detail", new UnsignedInt16(ignoreError));
		inputParameters.put("cecIntName", m_client.getParentObject().getIntName());
		inputParameters.put("noRMCConnection", suppressDAR);
		
		debug("inParms count = " + inputParameters.size());
		
		try {
			debug("calling addMem() on provider");
			doDlparMemOperation("addMem", inputParameters);
			// The result is computed as pending plus added, not re-queried. For example, 2048
			// pending plus 512 added returns 2560. Int overflow is not checked.
			retMem =  currPendingMem + memSize; //updated mem
		} catch (PIHscClientException e) {
			debug("Error calling addMem() on provider : " + e.toString());
			e.printStackTrace();
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			throw e;
		}
		Trace.trace("accmhscT", "<-PIHscDlparCIMClient.getMemoryData");	
		return retMem;
	}
	
	public int addReservedMem(int memSize, int currPendingMem, int currPendingResMem, short srr, 
			int timeout, short ignoreError, boolean suppressDAR ) throws PIHscClientException {
		
		Trace.trace("accmhscT", "->PIHscDlparCIMClient.addReservedMem");	
		
		debug("in addReservedMem()");

		int retVal = 0;

		short destLparID = getPartitionSlotId(m_client.getIntName());

		HashMap inputParameters = new HashMap();
		inputParameters.put("DestinationSlotID", new UnsignedInt16(destLparID));
		inputParameters.put("PendingMem", new UnsignedInt32((long) currPendingMem));
		inputParameters.put("PendingReservedMem", new UnsignedInt32((long) currPendingResMem));
		inputParameters.put("quantity", new UnsignedInt32((long) memSize));
		// The reserved memory type goes out as an 8-bit unsigned value here, while
		// removeReservedMem sends it as 16-bit. Keep each as it is unless the provider side is
		// changed to match.
		inputParameters.put("resMemType", new UnsignedInt8(srr));
		inputParameters.put("timeout", new UnsignedInt16(timeout));
		inputParameters.put("detail", new UnsignedInt16(ignoreError));
		inputParameters.put("cecIntName", m_client.getParentObject().getIntName());
		inputParameters.put("noRMCConnection", suppressDAR);
		
		debug("inParms count = " + inputParameters.size());
		try {
			debug("calling addReservedMem() on provider");
			doDlparMemOperation("addReservedMem", inputParameters);
			// Only general pending memory is counted in the return; currPendingResMem is sent to
			// the provider but does not change the returned value.
			retVal =  currPendingMem + memSize; //updated mem
		} catch (PIHscClientException e) {
			debug("Error calling addMem() on provider : " + e.toString());
			e.printStackTrace();
			// Logging is skipped if an inner call already logged this exception, which avoids
			// duplicate log entries for the same failure.
			if(!e.alreadyLogged()) {
				HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
				e.setAlreadyLogged(true);
			}
			throw e;
		}
		Trace.trace("accmhscT", "<-PIHscDlparCIMClient.addReservedMem");
		return retVal;
	}
	
	/**
	 * Move memory from current partition to destinationPartition.
	 * 
	 * @param memSize, the amount of memory to be moved.
	 * @param destPartitionName, the name of the destination partition.
	 * @param useInternalNames, ignored; the destination name is looked up as given.
	 * @param timeout, controls timeout behavior, used to determine how long the provider should wait during synchronous calls.
	 * @param ignoreError, specifies whether to ignore weakly correlated errors, or abort processing and throw exception.
	 * @param suppressDAR, controls whether to suppress DAR application in the operation.
	 * @return updated pending memory of the source partition
	 * @throws PIHscClientException
	 */
	public int moveMem(int memSize, String destPartitionName, boolean useInternalNames,
			int timeout, short ignoreError, boolean suppressDAR) throws PIHscClientException {
		
		debug("in moveMem()");

		// This reads the source partition's pending allocation from the provider before the move,
		// so the caller does not have to supply it. The cast fails with NullPointerException only
		// if the key were absent, which getMemoryData never allows since it always fills every
		// key.
		int currPendingMem = (Integer) getMemoryData().get("pendAllocMem");

		String parentCecName = m_client.getParentObject().getIntName();
		// The destination name is looked up exactly as given, after trimming. The useInternalNames
		// argument is not used on this path, and false is passed on below so the delegate does not
		// convert the name again.
		RClientObjectId destPartitionId = new R50ClientQueryHelper().getPartitionObjectId(parentCecName, destPartitionName.trim());
		IdpDlparClient destDlparClient = IdpDlparClient.getInstance(CvObjectAdapter.getInstance().getMOMObjectId(destPartitionId), (IdpCecClient) m_client.getParentObject());
		// Both pending values are fetched before the move, so the provider receives the state seen
		// at call time. Another change between these reads and the move is not detected here.
		int destPendingMem = ((Integer) destDlparClient.getMemoryData().get("pendAllocMem")).intValue();

		return moveMem(memSize, currPendingMem, destPendingMem, destPartitionName,  false,  timeout,  ignoreError,  suppressDAR);
	}
	
	public int moveMem(int memQty, int currPendingMemory, int destCurrPendingMemory,
			String destPartitionName, boolean useInternalNames, int timeout, short ignoreError, boolean suppressDAR) throws PIHscClientException {

		debug("in moveMem()");

		Trace.trace("accmhscT", "->PIHscDlparCIMClient.moveMem"); 

		int retVal = 0;

		IdpDlparClient destDlparClient = null;

		Object inParamMSSourceConnection = null;
		Object inParamMSSrcIPAddress = null;
		Object inParamMSDestIPAddress = null;

		String intPartitionName = destPartitionName;

		// When true, the display name is turned into the partition's internal name under the
		// parent CEC before the lookup. When false, the name must already be the internal one.
		if (useInternalNames) {// if false, internal names of each partition
			intPartitionName = LparUtils.createPartitionInternalName(m_client.getParentObject().getIntName(), destPartitionName);
		}

		String parentCecName = m_client.getParentObject().getIntName();
		
		RClientObjectId destPartitionId = new R50ClientQueryHelper().getPartitionObjectId(parentCecName, intPartitionName.trim());
		destDlparClient = IdpDlparClient.getInstance(CvObjectAdapter.getInstance().getMOMObjectId(destPartitionId), (IdpCecClient) m_client.getParentObject());

		short sourceLparID =  getPartitionSlotId(m_client.getIntName());
		short destLparID =  getPartitionSlotId(destDlparClient.getIntName());

		HashMap inputParameters = new HashMap();
		// The key is "DestinationSlotID", but for a move it carries the source partition's slot.
		// The real destination slot travels separately as "destLparID".
		inputParameters.put("DestinationSlotID", new UnsignedInt16(sourceLparID));
		inputParameters.put("PendingMem", new UnsignedInt32((long) currPendingMemory));
		inputParameters.put("quantity", new UnsignedInt32((long) memQty));
		inputParameters.put("timeout", new UnsignedInt16(timeout));
		inputParameters.put("detail", new UnsignedInt16(ignoreError));
		inputParameters.put("cecIntName", m_client.getParentObject().getIntName());
		inputParameters.put("noRMCConnection", suppressDAR);
		inputParameters.put("destination", intPartitionName);
		inputParameters.put("destLparID", new UnsignedInt16(destLparID));

		inputParameters.put("destPendingMem", new UnsignedInt32((long) destCurrPendingMemory));

		try {
			debug("calling moveMem() on provider");
			doDlparMemOperation("moveMem", inputParameters);
			// The returned value is the source's new pending memory, assuming the move succeeded
			// in full. For example, 4096 pending minus 1024 moved gives 3072. It is computed
			// locally, not read back from the provider.
			retVal =  currPendingMemory - memQty; //updated mem
		} catch (PIHscClientException e) {
			debug("Error calling removeMem() on provider");
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			e.setAlreadyLogged(true);
			e.printStackTrace();
			throw e;
		} finally {
			Trace.trace("accmhscT", "<-PIHscDlparCIMClient.moveMem"); 
		}
		return retVal;
	}
	
	public int removeMem(int memSize, int currPendingMem, int timeout, 
			short ignoreError, boolean suppressDAR) throws PIHscClientException {

		debug("in removeMem()");

		Trace.trace("accmhscT", "->PIHscDlparCIMClient.removeMem"); 

		int retVal = 0;

		short destLparID =  getPartitionSlotId(m_client.getIntName());

		HashMap inputParameters = new HashMap();
		inputParameters.put("DestinationSlotID", new UnsignedInt16(destLparID));
		inputParameters.put("PendingMem", new UnsignedInt32((long) currPendingMem));
		inputParameters.put("quantity", new UnsignedInt32((long) memSize));
		inputParameters.put("timeout", new UnsignedInt16(timeout));
		inputParameters.put("detail", new UnsignedInt16(ignoreError));
		inputParameters.put("cecIntName", m_client.getParentObject().getIntName());
		inputParameters.put("noRMCConnection", suppressDAR);
		
		try {
			debug("calling removeMem() on provider");
			doDlparMemOperation("removeMem", inputParameters);
			retVal = currPendingMem - memSize; //updated mem
		} catch (PIHscClientException e) {
			debug("Error calling removeMem() : " + e.toString());
			e.printStackTrace();
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			e.setAlreadyLogged(true);
			throw e;
		} 
		Trace.trace("accmhscT", "<-PIHscDlparCIMClient.removeMem"); 
		return retVal;
	}
	
	public int removeReservedMem(int memSize, int currPendingMem, int currPendingResMem, short srr,
			int timeout, short ignoreError, boolean suppressDAR) throws PIHscClientException {
		
		debug("in removeResMem()");

		Trace.trace("accmhscT", "->PIHscDlparCIMClient.removeResMem"); 

		int retVal = 0;

		short destLparID = getPartitionSlotId(m_client.getIntName());

		HashMap inputParameters = new HashMap();
		inputParameters.put("DestinationSlotID", new UnsignedInt16(destLparID));
		inputParameters.put("PendingMem", new UnsignedInt32((long) currPendingMem));
		inputParameters.put("quantity", new UnsignedInt32((long) memSize));
		inputParameters.put("timeout", new UnsignedInt16(timeout));
		inputParameters.put("detail", new UnsignedInt16(ignoreError));
		inputParameters.put("cecIntName", m_client.getParentObject().getIntName());
		inputParameters.put("noRMCConnection", suppressDAR);
		inputParameters.put("PendingReservedMem", new UnsignedInt32((long) currPendingResMem));
		inputParameters.put("resMemType", new UnsignedInt16(srr));

		try {
			debug("calling removeReservedMem() on provider");
			doDlparMemOperation("removeReservedMem", inputParameters);	
			// As in removeMem, the return is general pending memory minus the amount;
			// currPendingResMem only goes to the provider.
			retVal = currPendingMem - memSize; //updated mem
		} catch (PIHscClientException e) {
			debug("Error calling removeReservedMem() : " + e.toString());
			e.printStackTrace();
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			e.setAlreadyLogged(true);
			throw e;
		} finally {
			Trace.trace("accmhscT", "<-PIHscDlparCIMClient.removeResMem");
		}
		return retVal;
	}
	
	public Hashtable getMemoryData() throws PIHscClientException {

		debug("in getMemoryData()");

		Trace.trace("accmhscT", "->PIHscDlparCIMClient.getMemoryData"); 
		try {
			HashMap outParams = new HashMap();
			HashMap inputParameters = new HashMap();

			debug("calling getMemInfo() on provider");
			CvMethodRouter.getMethodRouter().callAdapterMethod(
					m_client.getObjectId(), "getMemInfo",
					inputParameters, outParams);

			Hashtable memData = new Hashtable();

			long availMem = 0;
			int myMinMem = 0;
			int myMaxMem = 0;
			int currMinMem = 0;
			int currAllocMem = 0;
			int currMaxMem = 0;
			int pendMinMem = 0;
			int pendAllocMem = 0;
			int pendMaxMem = 0;
			int runtimeMem = 0;
			int runtimeMinMem = 0;

			// If the provider returns no out parameters, every field stays 0 and a map of zeros is
			// returned rather than an error. Callers cannot tell "no data" from real zero values.
			if (outParams != null && outParams.size() > 0) {

				// updated availMem (long)
				availMem = ((UnsignedInt32) outParams.get("allocMem")).longValue();

				// updated myMinMem (int)
				myMinMem = ((UnsignedInt32) outParams.get("minMem")).intValue();

				// updated myMaxMem (int)
				myMaxMem = ((UnsignedInt32) outParams.get("maxMem")).intValue();

				// updated currMinMem (int)
				currMinMem = ((UnsignedInt32) outParams.get("currentMinMem")).intValue();

				// updated currAllocMem (int)
				currAllocMem = ((UnsignedInt32) outParams.get("currentAllocMem")).intValue();

				// updated currMaxMem (int)
				currMaxMem = ((UnsignedInt32) outParams.get("currentMaxMem")).intValue();

				// updated pendMinMem (int)
				pendMinMem = ((UnsignedInt32) outParams.get("pendingMinMem")).intValue();

				// updated pendAllocMem (int)
				pendAllocMem = ((UnsignedInt32) outParams.get("pendingAllocMem")).intValue();

				// updated pendMaxMem (int)
				pendMaxMem = ((UnsignedInt32) outParams.get("pendingMaxMem")).intValue();

				// updated runtimeMem (int)
				runtimeMem =  ((UnsignedInt32) outParams.get("runtimeMem")).intValue();

				// updated runtimeMinMem (int)
				runtimeMinMem =  ((UnsignedInt32) outParams.get("runtimeMinMem")).intValue();

			}

			// Every key is always present in the returned table, so callers such as moveMem can
			// cast a lookup without a null check.
			memData.put("availMem", new Long(availMem));
			memData.put("minMem", new Integer(myMinMem));
			memData.put("maxMem", new Integer(myMaxMem));
			memData.put("currMinMem", new Integer(currMinMem));
			memData.put("currAllocMem", new Integer(currAllocMem));
			memData.put("currMaxMem", new Integer(currMaxMem));
			memData.put("pendMinMem", new Integer(pendMinMem));
			memData.put("pendAllocMem", new Integer(pendAllocMem));
			memData.put("pendMaxMem", new Integer(pendMaxMem));
			memData.put("runtimeMem", new Integer(runtimeMem));
			memData.put("runtimeMinMem", new Integer(runtimeMinMem));

			return memData;

		} catch (PIHscClientException e) {

			debug("Error getting getMemInfo()");
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			e.setAlreadyLogged(true);
			throw e;
		} finally {
			Trace.trace("accmhscT", "<-PIHscDlparCIMClient.getMemoryData"); 
		}

	}
	
	public Hashtable getResMemoryData() throws PIHscClientException {

		debug("in getResMemoryData()");

		Trace.trace("accmhscT", "->PIHscDlparCIMClient.getResMemoryData"); 
		try {

			HashMap inputParameters = new HashMap();
			HashMap outParams = new HashMap();

			debug("calling getResMemInfo() on provider, objecId " + m_client.getObjectId() );
			CvMethodRouter.getMethodRouter().callAdapterMethod(
					m_client.getObjectId(), "getResMemInfo",
					inputParameters, outParams);

			Hashtable memData = new Hashtable();

			long availMem = 0;
			int myMinMem = 0;
			int myMaxMem = 0;
			int currMinMem = 0;
			int currAllocMem = 0;
			int currMaxMem = 0;
			int pendMinMem = 0;
			int pendAllocMem = 0;
			int pendMaxMem = 0;
			int runtimeMem = 0;
			int runtimeMinMem = 0;
			int res1_currMinMem = 0;
			int res1_currAllocMem = 0;
			int res1_currMaxMem = 0;
			int res1_pendMinMem = 0;
			int res1_pendAllocMem = 0;
			int res1_pendMaxMem = 0;
			int res2_currMinMem = 0;
			int res2_currAllocMem = 0;
			int res2_currMaxMem = 0;
			int res2_pendMinMem = 0;
			int res2_pendAllocMem = 0;
			int res2_pendMaxMem = 0;

			// This reads the same base fields as getMemoryData plus two reserved sets. Every
			// listed key must be present once any out parameter exists, or the cast-and-unbox
			// throws NullPointerException.
			if (outParams != null && outParams.size() > 0) {

				// updated availMem (long)
				availMem = ((UnsignedInt32) outParams.get("allocMem")).longValue();

				// updated myMinMem (int)
				myMinMem = ((UnsignedInt32) outParams.get("minMem")).intValue();

				// updated myMaxMem (int)
				myMaxMem = ((UnsignedInt32) outParams.get("maxMem")).intValue();

				// updated currMinMem (int)
				currMinMem = ((UnsignedInt32) outParams.get("currentMinMem")).intValue();

				// updated currAllocMem (int)
				currAllocMem = ((UnsignedInt32) outParams.get("currentAllocMem")).intValue();

				// updated currMaxMem (int)
				currMaxMem = ((UnsignedInt32) outParams.get("currentMaxMem")).intValue();

				// updated pendMinMem (int)
				pendMinMem =  ((UnsignedInt32) outParams.get("pendingMinMem")).intValue();

				// updated pendAllocMem (int)
				pendAllocMem =  ((UnsignedInt32) outParams.get("pendingAllocMem")).intValue();

				// updated pendMaxMem (int)
				pendMaxMem =  ((UnsignedInt32) outParams.get("pendingMaxMem")).intValue();

				// updated runtimeMem (int)
				runtimeMem =  ((UnsignedInt32) outParams.get("runtimeMem")).intValue();

				// updated runtimeMinMem (int)
				runtimeMinMem =  ((UnsignedInt32) outParams.get("runtimeMinMem")).intValue();

				// updated res1_currMinMem (int)
				res1_currMinMem =  ((UnsignedInt32) outParams.get("reserved1CurMinMem")).intValue();

				// updated res1_currAllocMem (int)
				res1_currAllocMem =  ((UnsignedInt32) outParams.get("reserved1CurAllocMem")).intValue();

				// updated res1_currMaxMem (int)
				res1_currMaxMem =  ((UnsignedInt32) outParams.get("reserved1CurMaxMem")).intValue();

				// updated res1_pendMinMem (int)
				res1_pendMinMem =  ((UnsignedInt32) outParams.get("reserved1PendMinMem")).intValue();

				// updated res1_pendAllocMem (int)
				res1_pendAllocMem =  ((UnsignedInt32) outParams.get("reserved1PendAllocMem")).intValue();

				// updated res1_pendMaxMem (int)
				res1_pendMaxMem =  ((UnsignedInt32) outParams.get("reserved1PendMaxMem")).intValue();

				// updated res2_currMinMem (int)
				res2_currMinMem =  ((UnsignedInt32) outParams.get("reserved2CurMinMem")).intValue();

				// updated res2_currAllocMem (int)
				res2_currAllocMem =  ((UnsignedInt32) outParams.get("reserved2CurAllocMem")).intValue();

				// updated res2_currMaxMem (int)
				res2_currMaxMem =  ((UnsignedInt32) outParams.get("reserved2CurMaxMem")).intValue();

				// updated res2_pendMinMem (int)
				res2_pendMinMem =  ((UnsignedInt32) outParams.get("reserved2PendMinMem")).intValue();

				// updated res2_pendAllocMem (int)
				res2_pendAllocMem =  ((UnsignedInt32) outParams.get("reserved2PendAllocMem")).intValue();

				// updated res2_pendMaxMem (int)
				res2_pendMaxMem =  ((UnsignedInt32) outParams.get("reserved2PendMaxMem")).intValue();

			}

			memData.put("availMem", new Long(availMem));
			memData.put("minMem", new Integer(myMinMem));
			memData.put("maxMem", new Integer(myMaxMem));
			memData.put("currMinMem", new Integer(currMinMem));
			memData.put("currAllocMem", new Integer(currAllocMem));
			memData.put("currMaxMem", new Integer(currMaxMem));
			memData.put("pendMinMem", new Integer(pendMinMem));
			memData.put("pendAllocMem", new Integer(pendAllocMem));
			memData.put("pendMaxMem", new Integer(pendMaxMem));
			memData.put("runtimeMem",new Integer(runtimeMem));
			memData.put("runtimeMinMem", new Integer(runtimeMinMem));
			memData.put("reserved1CurMinMem", new Integer(res1_currMinMem));
			memData.put("reserved1CurAllocMem", new Integer(res1_currAllocMem));
			memData.put("reserved1CurMaxMem", new Integer(res1_currMaxMem));
			memData.put("reserved1PendMinMem", new Integer(res1_pendMinMem));
			memData.put("reserved1PendAllocMem", new Integer(res1_pendAllocMem));
			memData.put("reserved1PendMaxMem", new Integer(res1_pendMaxMem));
			memData.put("reserved2CurMinMem", new Integer(res2_currMinMem));
			memData.put("reserved2CurAllocMem", new Integer(res2_currAllocMem));
			memData.put("reserved2CurMaxMem", new Integer(res2_currMaxMem));
			memData.put("reserved2PendMinMem", new Integer(res2_pendMinMem));
			memData.put("reserved2PendAllocMem", new Integer(res2_pendAllocMem));
			memData.put("reserved2PendMaxMem", new Integer(res2_pendMaxMem));

			return memData;

		} catch (PIHscClientException e) {

			debug("Error getting getMemInfo()");
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			e.setAlreadyLogged(true);
			throw e;
		} finally {
			Trace.trace("accmhscT", "<-PIHscDlparCIMClient.getResMemoryData"); 
		}

	}
	
	/**
	 * Runs one memory DLPAR operation through the method router and turns a non-zero RMC error
	 * code in the out parameters into a PIHscClientException. Every exception passing through is
	 * logged and marked already logged before being rethrown.
	 */
	private void doDlparMemOperation(String operation, HashMap inputParameters)
			throws PIHscClientException {

		String errorCode = null;
		HashMap outParams = new HashMap();
		boolean error = false;

		
		try {

			CvMethodRouter.getMethodRouter().callAdapterMethod(
					m_client.getObjectId(), operation, inputParameters, outParams);

			if (outParams != null && outParams.size() > 0) {

				
				debug("doDlparMemOperation after invoke : outparams > " + outParams.toString());

				if ("addMem".equals(operation) || "addReservedMem".equals(operation)) {
					// The provider must return "addMemRMCError" whenever it returns any out
					// parameters for an add. A missing key gives null here and the equals call
					// throws NullPointerException rather than PIHscClientException.
					errorCode = (String) outParams.get("addMemRMCError");
					if (!errorCode.equals("0")) {
						// add returned error
						error = true;
					}
				} else if ("removeMem".equals(operation) || "removeReservedMem".equals(operation)) {
					// As with add, a remove that returns out parameters must include
					// "removeMemRMCError" or this line fails with NullPointerException.
					errorCode = (String) outParams.get("removeMemRMCError");
					if (!errorCode.equals("0")) {
						// remove returned error
						error = true;
					}
				} else if ("moveMem".equals(operation)) {
					// A move is checked first through the add step's code, "addMemRMCError". Any
					// code other than "0" marks the move as failed.
					errorCode = (String) outParams.get("addMemRMCError");
					if (!errorCode.equals("0")) {
						// add returned error
						error = true;
					}

					// Only when the provider returns exactly two out parameters is the remove
					// step's code read here; with one entry only the add result is checked. In the
					// catch path below the remove code is instead read whenever present, guarded
					// against null.
					if (outParams.size() == 2) {
						// remove also returned error
						errorCode = (String) outParams.get("removeMemRMCError");
						if (!errorCode.equals("0")) {
							// remove returned error
							error = true;
						}
					}
				}

			}

			if (error) {
				// if error code non-zero, throw

				PIHscClientException e = null;
                // The message bundle entries 2931, 2932 and 2933 take one substitution argument,
                // which is the raw error code string from the provider.
                String[] exceptionString = {null};
                
                exceptionString[0] = errorCode;

				if ("addMem".equals(operation) || "addReservedMem".equals(operation)) {
					e = new PIHscClientException("2931",
							"HSCCIMExceptionBundle", "2931", exceptionString);
				} else if ("removeMem".equals(operation) || "removeReservedMem".equals(operation)) {
					e = new PIHscClientException("2932",
							"HSCCIMExceptionBundle", "2932", exceptionString);
				} else {
					e = new PIHscClientException("2933",
							"HSCCIMExceptionBundle", "2933", exceptionString);
				}

				debug(operation + "." + e.getMessage());
				throw e;
			}

		} catch (PIHscClientException e) {
			debug("dlpar mem exception: " + e.toString());
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			e.setAlreadyLogged(true);

			PIHscClientException ex_to_throw = null;

			debug("DLPAR Mem exception = " + e.toString());
			// If the router call itself failed before filling outParams, the map is empty and the
			// original exception is rethrown unchanged after logging.
			if (outParams != null && outParams.size() > 0) {

				debug("outParams : " + outParams.size());
				debug("outParams : " + outParams.toString());

				String[] exceptionString = {null};

				if ("addMem".equals(operation) || "addReservedMem".equals(operation)) {
					errorCode = (String) outParams.get("addMemRMCError");
					if (!errorCode.equals("0")) {
						exceptionString[0] = errorCode;
						ex_to_throw = new PIHscClientException("2931",
								"HSCCIMExceptionBundle", "2931", exceptionString);
					}

				} else if ("removeMem".equals(operation) || "removeReservedMem".equals(operation)) {
					errorCode = (String) outParams.get("removeMemRMCError");
					if (!errorCode.equals("0")) {
						exceptionString[0] = errorCode;
						ex_to_throw = new PIHscClientException("2932",
								"HSCCIMExceptionBundle", "2932", exceptionString);
					}
				} else if ("moveMem".equals(operation)) {
					// For a move both step codes are joined, add first and then remove, separated
					// by a newline. For example add "5" and remove "7" give "5\n7"; if both are
					// "0" the string stays empty and no new exception is built.
					String errorString = "";
					errorCode = (String) outParams.get("addMemRMCError");
					// add returned error
					if (!errorCode.equals("0"))
						errorString += errorCode + "\n";

					// remove error may be absent when only the add step reported
					errorCode = (String) outParams.get("removeMemRMCError");
					if (errorCode != null && !errorCode.equals("0")) {
						// remove returned error
						errorString += errorCode;
					}

					// Trimming makes a lone trailing newline count as empty, but a non-zero add
					// code always leaves non-blank text, so this test only fails when both codes
					// are "0" or absent.
					if (errorString.trim().length() > 0) {
						exceptionString[0] = errorString;
						ex_to_throw = new PIHscClientException("2933",
								"HSCCIMExceptionBundle", "2933", exceptionString);
					}
				}

				if (null != ex_to_throw) {
					debug("dlparMemOperation:: " + ex_to_throw.getMessage());
					throw ex_to_throw;
				}
			}

			debug("doDlparMemOperation : exception > " + e.getMessage());
			throw e;

		}

	}
	
	/**
     * Method to add entitled memory.
     * 
     * @param memQty -
     *            The amount of entitled memory to be added to the partition.
     * @param timeout -
     *            Timeout value passed to the provider.
     * @param ignoreError -
     *            Error handling detail passed to the provider.
     * @param suppressDAR
     *            - Clients must specify boolean value for suppressing DAR (true
     *            to suppress).
     * @return the ReleasePartitionBean returned by the provider, or null if
     *         none was returned.
     * @throws PIHscClientException -
     *             Details about the exception
     */
	public ReleasePartitionBean addEntMem(UnsignedInt32 memQty, int timeout,
			short ignoreError, boolean suppressDAR) throws PIHscClientException {

		HashMap<String,Object> inparamVal = new HashMap<String,Object>();
		HashMap outparam = new HashMap();
		inparamVal.put("quantity", memQty);
		inparamVal.put("timeout", new UnsignedInt16(timeout));
		inparamVal.put("detail", new UnsignedInt16(ignoreError));
		inparamVal.put("noRMCConnection", suppressDAR);

		CvMethodRouter.getMethodRouter().callAdapterMethod(
				m_client.getObjectId(), "AddMemEntitledMemory", inparamVal, outparam);

		ReleasePartitionBean bean;
		// The bean arrives as an encoded string. It is decoded only when it is non-empty;
		// otherwise null is returned, so callers must handle null.
		String beanString = (String) outparam.get("ReleasePartitionBean");
		HMCLogger.log("in idp out param release partiton bean is " + beanString + " ***");
		// if the bean is null or empty string, return a null bean
		if (beanString == null || (beanString.length()) == 0) {
			bean = null;
		} else {
			bean = (ReleasePartitionBean) ReleasePartitionBean
					.decode(beanString);
		}
		return bean;
	}

	/** 
     * Method to remove entitled memory.
     * 
     * @param memQty -
     *            The amount of entitled memory to be removed from the partition.
     * @param timeout -
     *            Timeout value passed to the provider.
     * @param ignoreError -
     *            Error handling detail passed to the provider.
     * @param suppressDAR
     *            - Clients must specify boolean value for suppressing DAR (true
     *            to suppress).
     * @throws PIHscClientException -
     *             Details about the exception
     */

	public void removeEntMem(UnsignedInt32 memQty, int timeout, short ignoreError,
    		boolean suppressDAR) throws PIHscClientException {

		HashMap<String,Object> inparamVal = new HashMap<String,Object>();
		HashMap outparam = new HashMap();
		inparamVal.put("quantity", memQty);
		inparamVal.put("timeout", new UnsignedInt16(timeout));
		inparamVal.put("detail", new UnsignedInt16(ignoreError));
		inparamVal.put("noRMCConnection", suppressDAR);

		// No error code is read from the out parameters here. Only exceptions raised by the method
		// router report failure.
		CvMethodRouter.getMethodRouter().callAdapterMethod(
				m_client.getObjectId(), "RemoveMemEntitledMemory", inparamVal, outparam);
		
	}
	
	/** 
     * Method to set the variable memory capacity weight.
     * 
     * @param weight -
     *         The variable memory capacity weight.
     * @param timeout -
     *            Timeout value passed to the provider.
     * @param ignoreError -
     *            Error handling detail passed to the provider.
     * @param suppressDAR
     *            - Clients must specify boolean value for suppressing DAR (true
     *            to suppress).
     * @throws PIHscClientException -
     *             Details about the exception
     */

	public void setVarMemCapWeight(UnsignedInt8 weight, int timeout, short ignoreError,
    		boolean suppressDAR) throws PIHscClientException {

		HashMap<String,Object> inparamVal = new HashMap<String,Object>();
		HashMap outparam = new HashMap();
		inparamVal.put("weight", weight);
		inparamVal.put("timeout", new UnsignedInt16(timeout));
		inparamVal.put("detail", new UnsignedInt16(ignoreError));
		inparamVal.put("noRMCConnection", suppressDAR);

		// As with removeEntMem, failures are reported only through exceptions from the router
		// call.
		CvMethodRouter.getMethodRouter().callAdapterMethod(
				m_client.getObjectId(), "SetVariableMemoryCapacityWeight", inparamVal, outparam);
		
	}

	/** 
     * Method to reset the high water mark for entitled memory.
     * 
     * @param timeout -
     *            Timeout value passed to the provider.
     * @param ignoreError -
     *            Error handling detail passed to the provider.
     * @throws PIHscClientException -
     *             Details about the exception
     */
	
	public void resetHighWaterMarkEntMem(int timeout, short ignoreError) throws PIHscClientException{
		// No DAR suppression flag is sent for this operation, unlike the other entitled memory
		// calls.
		HashMap<String,Object> inparamVal = new HashMap<String,Object>();
		inparamVal.put("timeout", new UnsignedInt16(timeout));
		inparamVal.put("detail", new UnsignedInt16(ignoreError));
		HashMap outparam = new HashMap();

		CvMethodRouter.getMethodRouter().callAdapterMethod(
				m_client.getObjectId(), "resetHighWaterMarkEntMem", inparamVal, outparam);
	}

	/**
	 * Method to set the entitled usage to auto-calculated.
	 * 
	 * @param timeout -
	 *            Timeout value passed to the provider.
	 * @param ignoreError -
	 *            Error handling detail passed to the provider.
	 * @param suppressDAR
	 *            - Clients must specify boolean value for suppressing DAR (true
	 *            to suppress).
	 * @return the ReleasePartitionBean returned by the provider, or null if
	 *         none was returned.
	 * @throws PIHscClientException -
	 *             Details about the exception
	 */

	public ReleasePartitionBean setEntitledUsageToAuto(int timeout, short ignoreError,
			boolean suppressDAR) throws PIHscClientException {

		HashMap inparamVal = new HashMap();
		ReleasePartitionBean bean = null;
		inparamVal.put("timeout", new UnsignedInt16(timeout));
		inparamVal.put("detail", new UnsignedInt16(ignoreError));
		inparamVal.put("noRMCConnection", suppressDAR);
		HashMap outparam = new HashMap(1);
		CvMethodRouter.getMethodRouter().callAdapterMethod(
				m_client.getObjectId(), "setEntitledUsageToAuto", inparamVal, outparam);
		String beanString = (String) outparam.get("ReleasePartitionBean");
		HMCLogger.log("in idp out param release partiton bean is "+ beanString + " ***");
		// if the bean is null or empty string, return a null bean
		if (beanString == null || (beanString.length()) <= 0) {
			bean = null;
		} else {
			bean = (ReleasePartitionBean) ReleasePartitionBean
					.decode(beanString);
		}
		return bean;
	}

}
