/*
 * Drives dynamic processor changes on a partition by forwarding add, remove, move and set
 * requests, plus a processor data query, to adapter methods through CvMethodRouter keyed by the
 * client's object id. addCpu, removeCpu and setCpu share doDlparCpuOperation, which packs counts,
 * processing units, sharing mode, uncapped weight, interactive value, timeout, detail level and
 * the noRMCConnection flag into an input map and hands back the adapter's output map, which
 * reportsError checks for IsError. moveCpu builds its own map with a destination slot id. In add,
 * remove and move, a sharing-mode request with both counts at -1 goes through setCpu alone and
 * returns 1; otherwise the result is the count, else the units, else 1.
 */
package com.ibm.hmc.idp.dlpar;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.IdpDlparClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.rep.client.R50ClientQueryHelper;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientObjectId;

import java.util.HashMap;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Uses m_client, debug, getMessage, isOS400 and getPartitionSlotId, which this class does not
 * declare and so inherits from IdpDlparCommon.
 */
public class IdpDlparProcessor extends IdpDlparCommon {

	/**
	 * Localized resource label substituted as {0} into the INFO_ADD_HMC and INFO_REMOVE_HMC
	 * progress messages built by addCpu and removeCpu.
	 */
	public final String INFO_PROCESSING_RES = HSCResourceBundleUtil
			.getMessage("PIDLPARBundle",
					"INFO_PROCESSING_RES",
					"processing resources");

	public IdpDlparProcessor(IdpDlparClient client) {
		super(client);
	}
	
	/**
	 * Adds processors or processing units to this partition, or only changes sharing mode and
	 * weight when both counts are -1. Adapter errors reported in the result map are collected into
	 * infoMsg and raised after the try blocks, while thrown exceptions are logged and rethrown
	 * inside them.
	 */
	public int addCpu(int desiredProcessing_units, long desiredSysProcPool, int wantModifyPoolSize,
			int wantModifyOpGrp, int timeout, short dlparOpt,
			boolean startNewSession, short wantProcType) throws PIHscClientException {
		
		int retVal = 0;
		long max_avail_proc_units = 0;
		int max_avail_procs = 0;
    	boolean isError = false;

		debug("in addCpu /////////////////////////////////////"
				+ "\nnumProcs = " + desiredProcessing_units
				+ "\nnumProcUnits = " + desiredSysProcPool
				+ "\ninteractive = " + wantModifyPoolSize 
				+ "\nuncappedWeight = " + wantModifyOpGrp
				+ "\nTimeout = " + timeout 
				+ "\nDetailLevel = " + dlparOpt 
				+ "\nsharingMode = " + wantProcType);
		
		String infoMsg = getMessage("INFO_ADD_HMC", "HMC adding {0} ......\n", new String[] {INFO_PROCESSING_RES});

		try {
			debug("Starting addCpu call");
			
			// A wantProcType of -1 means no sharing-mode change, so the weight passes through as
			// given.
			if (wantProcType != -1){
				// validate to proceed with the set operation
				if (wantProcType == 0){
					debug("going to CAPPED - setting uncappedWeight to 0 ===== ");
					// Capped mode (0) forces the uncapped weight sent to the adapter to 0,
					// whatever the caller passed.
					wantModifyOpGrp = 0;
				}
				
				// With both counts at -1 there is nothing to add, so setCpu applies mode and
				// weight and the method returns 1 without calling doDlparCpuOperation. When
				// wantProcType is -1 this shortcut is skipped and an all -1 request still reaches
				// the adapter.
				if (desiredProcessing_units == -1 && desiredSysProcPool == -1){
					// no processors or processing units given, so only the set operation is needed
					debug("addCpu: CALLING SET OPERATION to SET sharing mode ================="); 
					setCpu(wantProcType, wantModifyOpGrp, wantModifyPoolSize, timeout, startNewSession);
					debug("exit addCpu: set operation successful");
					
					return 1;
				}			
			}
			
			RClientObject obj = m_client.getRClientObject();
			if (isOS400()){
				if (((UnsignedInt8)obj.getProperty("CurProcMode")).intValue() == 255){
					max_avail_procs = ((UnsignedInt16)obj.getProperty("CurAllocProcs")).intValue();
				}
				else{
					if (desiredProcessing_units != -1){
						max_avail_procs = ((UnsignedInt16)obj.getProperty("CurAllocProcs")).intValue();
					}
					if (desiredSysProcPool != -1){
						max_avail_proc_units = ((UnsignedInt32)obj.getProperty("CurAllocProcUnits")).longValue();
					}
				}
			}
			
			try {
				// Arguments are passed by position: this method's wantModifyOpGrp lands in
				// doDlparCpuOperation's fifth parameter, sent as uncappedWeight, and
				// wantModifyPoolSize in the sixth, sent as interactive.
				HashMap results = doDlparCpuOperation("addCpu"
						,desiredProcessing_units
						,desiredSysProcPool
						,wantProcType
						,wantModifyOpGrp
						,wantModifyPoolSize
						,timeout
						,dlparOpt
						,startNewSession);
				debug("CLIENT - well returned from CPU RPA"
						+"\nresults = " + results);
				
				// Check for ErrorID, and update return values
				isError = reportsError(results);
				// results is null when the adapter returned no outputs; reportsError treats that
				// as success.
				if (isError)
				{
					infoMsg += (String)results.get("InfoMsg");
					debug("Call to doDlparCpuOperationAdd returned some error: \n"+infoMsg);
				}
			} catch (Throwable t)
			{ 
				HSCLogUtils.clientLog(t,HSCLogUtils._DLPARClassLogInfo);
				debug("Hit exception in doDlparCpuOperationAdd----------------");
				// A PIHscClientException, including one wrapped here, is rethrown unchanged by the
				// outer catch after a second clientLog call, so only failures outside this inner
				// try get the infoMsg prefix.
				if (!(t instanceof PIHscClientException))
					throw new PIHscClientException(t.getMessage());
				else
					throw (PIHscClientException)t;
			} 
		}
		catch(Throwable ex) {
			HSCLogUtils.clientLog(ex,HSCLogUtils._DLPARClassLogInfo);
			// Reached for unchecked failures outside the inner try, such as a property cast in the
			// OS400 branch; their message is appended to the localized progress text.
			if (!(ex instanceof PIHscClientException))
			{
				infoMsg += ex.getMessage();
				throw new PIHscClientException(infoMsg);
			} 
			else
				throw (PIHscClientException)ex;
		}

		// Thrown outside the try so the adapter's InfoMsg, prefixed by the progress text, is
		// reported under code 294E without passing through the logging catch above.
		if (isError)
			throw new PIHscClientException("294E", "HSCCIMExceptionBundle", "294E", new String[] {infoMsg});

		// Returns the processor count if given, else the processing units narrowed to int, else 1;
		// for example -1 processors and 150 units gives 150, and -1 with -1 gives 1.
		if (desiredProcessing_units == -1)
			if (desiredSysProcPool == -1)
				retVal = 1;
			else
				retVal = (int)desiredSysProcPool;
		else
			retVal = desiredProcessing_units;

		return retVal;
	}

	/**
	 * Calls the adapter's getProcessorData with no inputs and copies its outputs into a Hashtable
	 * under Cur* keys, boxed as Short, Integer or Long. Each output is cast to its unsigned CIM
	 * type and unboxed, so a missing key raises NullPointerException and a value of another type
	 * raises ClassCastException; neither is caught by the PIHscClientException handler.
	 */
	public Hashtable getProcessorData() throws PIHscClientException {
		HashMap inputParameters = new HashMap();
		HashMap outputParameters = new HashMap();
		
		debug("in getProcessorData -----------------------------------");
		
		try {
			CvMethodRouter
			.getMethodRouter()
			.callAdapterMethod(
					m_client.getObjectId(),"getProcessorData",
					inputParameters, outputParameters);
			
			Hashtable data = new Hashtable();
			long availProcs = 0;
			int curProcs, maxProcs, minProcs;
			curProcs = maxProcs = minProcs = 0;
			long curProcUnits = 0;
			long maxProcUnits = 0;
			long minProcUnits = 0;
			
			short procMode = ((UnsignedInt8)outputParameters.get("procMode")).shortValue();
			availProcs = ((UnsignedInt32)outputParameters.get("availProcs")).longValue();
			
			curProcs = ((UnsignedInt16)outputParameters.get("currAllocProcs")).intValue();
			maxProcs = ((UnsignedInt16)outputParameters.get("curMaxProcs")).intValue();
			minProcs = ((UnsignedInt16)outputParameters.get("curMinProcs")).intValue();
			
			curProcUnits = ((UnsignedInt32) outputParameters.get("currAllocProcUnits")).longValue();
			maxProcUnits = ((UnsignedInt32) outputParameters.get("curMaxProcUnits")).longValue();
			minProcUnits = ((UnsignedInt32) outputParameters.get("curMinProcUnits")).longValue();
			
			// The adapter's sharingMode output is held in desiredSysProcPool and stored as
			// CurSharingMode.
			short desiredSysProcPool = ((UnsignedInt8) outputParameters.get("sharingMode")).shortValue();
			int uncappedWeight = ((UnsignedInt16) outputParameters.get("uncappedWeight")).intValue();
			
			int curAllocInteractivePerf = ((UnsignedInt16) outputParameters.get("curAllocInteractivePerf")).intValue();
			int maxInteractivePerf      = ((UnsignedInt16) outputParameters.get("curMaxInteractivePerf")).intValue();
			int minInteractivePerf      = ((UnsignedInt16) outputParameters.get("curMinInteractivePerf")).intValue();
					
			// 255 is the dedicated processor mode
			if (procMode == 255) {
				debug(" ----- DEDICATED ------ "
						+ "\navail Procs = " + availProcs
						+ "\ncur Procs = " + curProcs
						+ "\nmax Procs = " + maxProcs
						+ "\nmin Procs = " + minProcs);
			}
			else {
				debug(" ----- SHARED ------ "
						+ "\navail Virt Procs = " + availProcs
						+ "\ncur Virt Procs = " + curProcs
						+ "\nmax Virt Procs = " + maxProcs
						+ "\nmin Virt Procs = " + minProcs
						+ "\navail Virt Procs = " + availProcs
						+ "\ncur Virt Procs = " + curProcs
						+ "\nmax Virt Procs = " + maxProcs
						+ "\nmin Virt Procs = " + minProcs
						+ "\ncurProcUnits = " + curProcUnits
						+ "\nmaxProcUnits = " + maxProcUnits
						+ "\nminProcUnits = " + minProcUnits
						+ "\nsharingMode = " + desiredSysProcPool
						+ "\nuncappedWeight = " + uncappedWeight
				);
			}
			
			debug("curInteractivePerf = " + curAllocInteractivePerf
					+ "\nmaxInteractivePerf = " + maxInteractivePerf
					+ "\nminInteractivePerf = " + minInteractivePerf);

			data.put("CurProcMode", new Short(procMode));
			// The adapter's availProcs output is published under the CurAvailProcUnits key.
			data.put("CurAvailProcUnits", new Long(availProcs));
			data.put("CurAllocProcs", new Integer(curProcs));
			data.put("CurMaxProcs", new Integer(maxProcs));
			data.put("CurMinProcs", new Integer(minProcs));
			data.put("CurAllocProcUnits", new Long(curProcUnits));
			data.put("CurMaxProcUnits", new Long(maxProcUnits));
			data.put("CurMinProcUnits", new Long(minProcUnits));
			data.put("CurSharingMode", new Short(desiredSysProcPool));
			data.put("CurUncappedWeight", new Integer(uncappedWeight));
			data.put("CurAllocInteractivePerf", new Integer(curAllocInteractivePerf));
			data.put("CurMaxInteractivePerf", new Integer(maxInteractivePerf));
			data.put("CurMinInteractivePerf", new Integer(minInteractivePerf));
			

			return data;
					
		} catch (PIHscClientException pee) {
			HSCLogUtils.clientLog(pee,HSCLogUtils._DLPARClassLogInfo);
	        pee.printStackTrace();
			// Marked as logged after clientLog so callers can tell it has already been logged.
			pee.setAlreadyLogged(true);
			throw pee;
			
		} 
	}

	/**
	 * Moves processors or processing units from this partition to destLpar, which the adapter
	 * receives as a slot id. Unlike addCpu it builds the input map itself, adding destLparID, and
	 * maps wantModifyOpGrp to uncappedWeight and wantModifyPoolSize to interactive directly. The
	 * output map is only logged by size; success means the adapter call did not throw.
	 */
	public int moveCpu (int desiredProcessing_units, long desiredSysProcPool, String destLpar, boolean isIntName,
			int wantModifyPoolSize, int wantModifyOpGrp, int timeout, short dlparOpt, boolean startNewSession, short wantProcType) 
					throws PIHscClientException {

		int rc = 0;
		
		int destID = 0;
		String destName = destLpar;
		debug("in moveCpu /////////////////////////////////////"
				+ "\nnumProcs = " + desiredProcessing_units
				+ "\nnumProcUnits = " + desiredSysProcPool
				+ "\ndestLpar = " + destLpar
				+ "\nisIntName = " + isIntName
				+ "\ninteractive = " + wantModifyPoolSize 
				+ "\nuncappedWeight = " + wantModifyOpGrp
				+ "\nTimeout = " + timeout 
				+ "\nDetailLevel = " + dlparOpt 
				+ "\nnoRMCConnection (which means force) = " + startNewSession
				+ "\nsharingMode = " + wantProcType);

		// With isIntName, a destLpar that does not already contain the parent's internal name is
		// expanded into a full partition internal name; otherwise it is used as given. destLpar
		// must be non-null because destName.trim() dereferences it below.
		if ( isIntName && (destLpar.indexOf( m_client.getParentObject().getIntName() ) == -1)) {
			destName = LparUtils.createPartitionInternalName(m_client.getParentObject().getIntName(), destLpar);
		}
		
		debug("moveCpu() <> destName = " + destName);
				
		// The destination is resolved before the set-only shortcut, so even a mode-only request
		// performs this lookup.
		RClientObjectId destLparObjId = new R50ClientQueryHelper().getPartitionObjectId(m_client.getParentObject().getIntName(), destName.trim());

		// Wraps the destination in its own IdpDlparClient under the same parent IdpCecClient so
		// its internal name can be read for the slot lookup.
		IdpDlparClient destLparClient = 
						IdpDlparClient.getInstance(
							CvObjectAdapter.getInstance().getMOMObjectId(destLparObjId),
							(IdpCecClient)m_client.getParentObject());
		
		getPartitionSlotId(m_client.getIntName());
		
		destID = getPartitionSlotId(destLparClient.getIntName());
		debug("PWANG:destID=" + destID);
		
		if (wantProcType != -1){
			// validate to proceed with the set operation
			if (wantProcType == 0){
				debug("going to CAPPED - setting uncappedWeight to 0 ===== ");
				wantModifyOpGrp = 0;
			}
			
			if (desiredProcessing_units == -1 && desiredSysProcPool == -1){
				// no processors or processing units given, so only the set operation is needed
				setCpu(wantProcType, wantModifyOpGrp, wantModifyPoolSize, timeout, startNewSession);
				debug("exit setCpu: set operation successful");
				
				return 1;
			}else{				
				debug("setCpu: setting mode/uncapped weight");
				// When counts are also given, mode and weight are applied first by setCpu with
				// interactive -1, then cleared to -1 so the move request carries only counts,
				// interactive value and destination.
				setCpu(wantProcType, wantModifyOpGrp, -1, timeout, startNewSession);
				debug("moveCpu, uncapped weight already set, ignore mode and weight.");
				
				wantProcType = -1;
				wantModifyOpGrp = -1;
			}
		}
		
		HashMap inputParameters = new HashMap();
		HashMap outputParameters = new HashMap();
		inputParameters.put("numProcs", new UnsignedInt16(desiredProcessing_units));
		inputParameters.put("numProcUnits", new UnsignedInt32(desiredSysProcPool));
		inputParameters.put("sharingMode", new UnsignedInt8(wantProcType));
		inputParameters.put("uncappedWeight", new UnsignedInt16(wantModifyOpGrp));
		inputParameters.put("interactive", new UnsignedInt16(wantModifyPoolSize));
		inputParameters.put("timeout", new UnsignedInt16(timeout));
		inputParameters.put("detailLevel", new UnsignedInt8(dlparOpt));
		inputParameters.put("noRMCConnection", startNewSession);
		inputParameters.put("destLparID", new UnsignedInt16(destID));

		try {
			debug("Start calling CIM method moveCpu");
			
			CvMethodRouter
			.getMethodRouter()
			.callAdapterMethod(
					m_client.getObjectId(),"moveCpu",
					inputParameters, outputParameters);
			debug("Finish calling cpu CIM method moveCpu");
			debug(" ReturnObject -- retObj");


		} catch (PIHscClientException pee) {
			HSCLogUtils.clientLog(pee,HSCLogUtils._DLPARClassLogInfo);
			pee.setAlreadyLogged(true);
			pee.printStackTrace();
			throw pee;
		} catch (Throwable t) {
			HSCLogUtils.clientLog(t,HSCLogUtils._DLPARClassLogInfo);
			debug("exception invoking CIMMethod in doDlparCpuOperation ======= " + t);
			t.printStackTrace();
			throw new PIHscClientException(t.getMessage());
		} 
		
		debug("outParams SIZE ================ " + outputParameters.size());

		// Same result rule as addCpu: the count, else the units narrowed to int, else 1.
		if (desiredProcessing_units == -1)
			if (desiredSysProcPool == -1)
				rc = 1;
			else
				rc = (int)desiredSysProcPool;
		else
			rc = desiredProcessing_units;

		return rc;
    }

	/**
	 * Removes processors or processing units from this partition with the same sharing-mode
	 * shortcut and argument order as addCpu, but without reading partition properties first. An
	 * IsError result is raised at once as 294F with the adapter's InfoMsg appended to the
	 * localized progress text.
	 */
	public int removeCpu(int desiredProcessing_units, long desiredSysProcPool, int wantModifyPoolSize,
			int wantModifyOpGrp, int timeout, short dlparOpt,
			boolean startNewSession, short wantProcType) throws PIHscClientException {
		
		debug("in removeCpu /////////////////////////////////////"
				+ "\nnumProcs = " + desiredProcessing_units
				+ "\nnumProcUnits = " + desiredSysProcPool
				+ "\ninteractive = " + wantModifyPoolSize 
				+ "\nuncappedWeight = " + wantModifyOpGrp
				+ "\ntimeout = " + timeout 
				+ "\ndetailLevel = " + dlparOpt 
				+ "\nsharingMode = " + wantProcType
				+ "\nStarting RMC removeCpu call");
		int retVal = 0;
		boolean isError = false;
		String infoMsg = getMessage("INFO_REMOVE_HMC", "HMC removing {0} ......\n", new String[] {INFO_PROCESSING_RES});

		HashMap results = null;
		try {
			if (wantProcType != -1){
				// validate to proceed with the set operation
				if (wantProcType == 0){
					debug("going to CAPPED - setting uncappedWeight to 0 ===== ");
					wantModifyOpGrp = 0;
				}
				
				if (desiredProcessing_units == -1 && desiredSysProcPool == -1){
					// no processors or processing units given, so only the set operation is needed
					debug("removeCpu: CALLING SET OPERATION to SET sharing mode ================="); 
					setCpu(wantProcType, wantModifyOpGrp, wantModifyPoolSize, timeout, startNewSession);
					debug("exit addCpu: set operation successful");
					
					return 1;
				}			
			}
			
			try {
				results = doDlparCpuOperation("removeCpu"
						,desiredProcessing_units
						,desiredSysProcPool
						,wantProcType
						,wantModifyOpGrp
						,wantModifyPoolSize
						,timeout
						,dlparOpt
						,startNewSession);
			}catch (PIHscClientException pee) {
				// Logged and marked here; the outer catch rethrows a PIHscClientException without
				// logging it again.
				HSCLogUtils.clientLog(pee,HSCLogUtils._DLPARClassLogInfo);
				debug("removeCpu: got exception trying to set pending.... "+pee);
				pee.setAlreadyLogged(true);
				throw pee;
			}
		} catch (Throwable t)
		{ 
			// Only failures that are not PIHscClientException are logged here and wrapped with the
			// progress text in front; a PIHscClientException from setCpu's shortcut passes through
			// as is.
			if (!(t instanceof PIHscClientException))
			{
				HSCLogUtils.clientLog(t,HSCLogUtils._DLPARClassLogInfo);
				infoMsg += t.getMessage();
				throw new PIHscClientException(infoMsg);
			} 
			else
				throw (PIHscClientException)t;
		} 
		
		debug("CLIENT - well returned from CPU RPA"
				+"\nresults = " + results);
		
		// Check for ErrorID, and update return values
		isError = reportsError(results);
		// isError is true only for a non-null results map, so the get below has a map to read.
		if (isError)
		{
			infoMsg += (String)results.get("InfoMsg");
			throw new PIHscClientException("294F", "HSCCIMExceptionBundle", "294F", new String[] {infoMsg});
		}

		if (desiredProcessing_units == -1)
			if (desiredSysProcPool == -1)
				retVal = 1;
			else
				retVal = (int)desiredSysProcPool;
		else
			retVal = desiredProcessing_units;

		return retVal;
	}


	/**
	 * Changes only sharing mode, uncapped weight and interactive value by calling the adapter's
	 * addCpu method with both counts at -1 and detail level 4. Its desiredSysProcPool parameter
	 * carries the uncapped weight and wantModifyOpGroup the interactive value, matching the order
	 * in which add, remove and move pass them. Returns 0 on success; an IsError result throws a
	 * PIHscClientException whose message is the adapter's InfoMsg.
	 */
	public int setCpu(short wantProcType, int desiredSysProcPool, int wantModifyOpGroup, int timeout, boolean startNewSession) throws PIHscClientException
	{	
		debug("in setCpu /////////////////////////////////////"
				+ "\nsharing mode = " + wantProcType
				+ "\ninteractive = " + wantModifyOpGroup
				+ "\nuncappedWeight = " + desiredSysProcPool
				+ "\nTimeout = " + timeout 
				+ "\nStarting setCpu call");
		
	    HashMap results = null;
	    
	    results = doDlparCpuOperation("addCpu"
				,-1
				,-1
				,wantProcType
				,desiredSysProcPool
				,wantModifyOpGroup
				,timeout
				,(short)4
				,startNewSession);

		if (reportsError(results))
			throw new PIHscClientException((String)results.get("InfoMsg"));

		debug("Finished setCpu call");
		return 0;
	}


	/**
	 * Delegates to the parent client, which must be an IdpCecClient for the cast to succeed, to
	 * get the interactive range for the given processing units.
	 */
	public UnsignedInt16[] getOptimalInteractiveRange (UnsignedInt32 nprocUnits) throws PIHscClientException 
	{
		debug("in getOptimalInteractiveRange()");
		
		return ((IdpCecClient)m_client.getParentObject()).queryOptimalInteractiveRange(nprocUnits);
	}


	/**
	 * Tells whether the output parameters of doDlparCpuOperation carry IsError true; null
	 * results, as returned when the adapter sent none, carry no error.
	 */
	private static boolean reportsError(HashMap results)
	{
		// A missing IsError key, or a value that is not a Boolean, also counts as no error.
		return results != null && Boolean.TRUE.equals(results.get("IsError"));
	}


	/**
	 * Packs one CPU request into the adapter's input map and invokes the named adapter method on
	 * this partition's object id; callAdapterMethod fills outputParameters in place. A
	 * PIHscClientException is logged, marked and rethrown; anything else is logged and wrapped
	 * with its message only. An empty output map is returned as null, so callers must tolerate
	 * null, as reportsError does.
	 */
	private HashMap doDlparCpuOperation(String method, int desiredProcessing_units, long desiredSysProcPool,
			short wantProcType, int wantModifyPoolSize, int wantModifyOpGrp, int timeout, 
			short dlparOpt, boolean startNewSession) throws PIHscClientException{
		
		HashMap inputParameters = new HashMap();
		HashMap outputParameters = new HashMap();

		// There really isn't a return value here ==> work with OUT params
		inputParameters.put("numProcs", new UnsignedInt16(desiredProcessing_units));
		inputParameters.put("numProcUnits", new UnsignedInt32(desiredSysProcPool));
		inputParameters.put("sharingMode", new UnsignedInt8(wantProcType));
		// Positional mapping: the fifth parameter fills uncappedWeight and the sixth fills
		// interactive, and callers order their arguments to match.
		inputParameters.put("uncappedWeight", new UnsignedInt16(wantModifyPoolSize));
		inputParameters.put("interactive", new UnsignedInt16(wantModifyOpGrp));
		inputParameters.put("timeout", new UnsignedInt16(timeout));
		inputParameters.put("detailLevel", new UnsignedInt8(dlparOpt));
		// startNewSession is autoboxed to a Boolean under the noRMCConnection key.
		inputParameters.put("noRMCConnection", startNewSession);
		
		try {
			debug("Start calling CIM method"+method);
			
			CvMethodRouter
			.getMethodRouter()
			.callAdapterMethod(
					m_client.getObjectId(),method,
					inputParameters, outputParameters);
			debug("Finish calling cpu CIM method"+method);
			debug(" ReturnObject -- retObj");


		} catch (PIHscClientException pee) {
			HSCLogUtils.clientLog(pee,HSCLogUtils._DLPARClassLogInfo);
			pee.setAlreadyLogged(true);
			pee.printStackTrace();
			throw pee;
		} catch (Throwable t) {
			HSCLogUtils.clientLog(t,HSCLogUtils._DLPARClassLogInfo);
			debug("exception invoking CIMMethod in doDlparCpuOperation ======= " + t);
			t.printStackTrace();
			throw new PIHscClientException(t.getMessage());
		} 
		debug("outParams SIZE ================ " + outputParameters.size());

		if (outputParameters.size() > 0)
		{
			return outputParameters;
		}

		// no output parameters were returned
		return null;
	}
}
