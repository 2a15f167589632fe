package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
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

public abstract class PIDlparFunctions
{

	private static final UnsignedInt32 MIN_MAX_CONSTANT = new UnsignedInt32(-1L);
	private static final UnsignedInt8 NO_COMMIT = new UnsignedInt8((short)0);
	private static final UnsignedInt8 COMMIT = new UnsignedInt8((short)1);

	/**
	 * Moves memory from the source partition (targetObject, lparID) to the destination partition
	 * (destLparID) on the same CEC. inParms must hold, in order: lparID, allocMem, num (MB to
	 * move), timeout (minutes), detail, cecIntName, noRMCConnection, destination, destLparID and
	 * destAllocMem. outParms receives removeMemRMCError at index 0 and addMemRMCError at index 1.
	 */
	private static CIMValue moveMem0(CIMInstance inst, CIMObjectPath targetObject, OmCecMgr internalContext, 
			Vector inParms, Vector outParms, ProviderCIMOMHandle _ch)
			throws PIHscServerException
	{

		if (1 <= Trace.LEVEL) Trace.trace("appahscT", "-> PIDlparFunction.moveMem");

		debug("Entering moveMem0()");
		
		debug("inParms for moveMem() = " + inParms.toString());

		// Both output slots are seeded with "0" first so the later outParms.set(0, ...) and set(1,
		// ...) calls always have an element to replace.
		outParms.addElement(new CIMProperty("removeMemRMCError", new CIMValue("0", new CIMDataType(9))));
		outParms.addElement(new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(9))));
		
		//variables to determine if removing or adding errors occurred 
		int _removingMemVaryOffOccurred = 0;
		int _varyOnMemAddingOccurred  = 0;
		
		CIMValue v = null;

		//method input variables
		UnsignedInt16 lparID = null;
		UnsignedInt32 allocMem = null;
		int num = 0;
		UnsignedInt16 timeout = null;
		short detail = 0;
		String cecIntName = null;
		boolean noRMCConnection = false;
		String lparIntName = null;
		int lparID_int = -1;

		String destination = null;
		UnsignedInt16 destLparID = null;
		String destIntName = null;
		UnsignedInt32 destAllocMem = null;
		
		//fetch method input parameters
		v = (CIMValue) ((CIMProperty) inParms.elementAt(0)).getValue();
		lparID = (UnsignedInt16) ((CIMValue) v).getValue();
		debug("lparID = " + lparID);
		
		v = (CIMValue) ((CIMProperty) inParms.elementAt(1)).getValue();
		allocMem = (UnsignedInt32) ((CIMValue) v).getValue();
		debug("allocMem = " + allocMem);
		
		v = (CIMValue) ((CIMProperty) inParms.elementAt(2)).getValue();
		num = ((UnsignedInt32) ((CIMValue) v).getValue()).intValue();
		debug("num = " + num);

		v = (CIMValue) ((CIMProperty) inParms.elementAt(3)).getValue();
		timeout = (UnsignedInt16) ((CIMValue) v).getValue();
		debug("timeout = " + timeout);
		
		v = (CIMValue) ((CIMProperty) inParms.elementAt(4)).getValue();
		detail = ((UnsignedInt16) ((CIMValue) v).getValue()).shortValue();
		debug("detail = " + detail);
		
		v = (CIMValue) ((CIMProperty) inParms.elementAt(5)).getValue();
		cecIntName = (String) ((CIMValue) v).getValue();
		debug("cecIntName = " + cecIntName);

		// Internal partition names take the form "<lpar id>*<cec internal name>". For example, id
		// 5 gives "5*" followed by cecIntName.
		lparIntName = lparID.toString().trim() + "*" + cecIntName;

		v = (CIMValue) ((CIMProperty) inParms.elementAt(6)).getValue();
		noRMCConnection = ((Boolean) ((CIMValue) v).getValue()).booleanValue();
		debug("noRMCConnection = " + noRMCConnection);

		//fetch more method input parameters
		v = (CIMValue) ((CIMProperty) inParms.elementAt(7)).getValue();
		destination = (String) ((CIMValue) v).getValue();
		debug("destination = " + destination);
		
		v = (CIMValue) ((CIMProperty) inParms.elementAt(8)).getValue();
		destLparID =  (UnsignedInt16) ((CIMValue) v).getValue();
		debug("destLparID = " + destLparID);

		destIntName = destLparID.toString().trim() + "*" + cecIntName;
		
		// WLM check
		int[] maxMemAllocTo = null;
		// Although named lparCOP, this path points at the destination partition. The WLM check,
		// the permission check and the destination instance lookup all use it.
		CIMObjectPath lparCOP = new CIMObjectPath("IBMHSC_Partition", targetObject.getNameSpace());
		lparCOP.addKey("CreationClassName",new CIMValue("IBMHSC_Partition"));
		lparCOP.addKey("Name",new CIMValue(destIntName));

		maxMemAllocTo = PIClusterModifier.checkWlmPolicy(7, _ch, targetObject, lparCOP, -1);
		
		// A nonzero first element from the WLM policy check forbids moving memory between these
		// partitions.
		if(maxMemAllocTo[0] != 0){
			HMCLogger.log("WLM: do not allow to MOVE MEM among \n  " + targetObject + "\n  " + lparCOP);
			throw new PIHscServerException("0500");
		}

		boolean privileged; 
		//check for the authorization
		try
		{
			String mtminfo = PIHmcAccessUtils.getInternalResInstId(lparCOP);
			// creating the vector with the required properties
			Vector propVec = new Vector();

			propVec.addElement(mtminfo);
			
			// Permission is checked against the destination partition. Both a failed check and an
			// exception during the check give the same error 1584.
			privileged = PIHscProviderUtils.checkPermission(propVec,"dlparOperation");

		}
		catch (Throwable em)
		{
			throw new PIHscServerException("1584");
		}

		if (!privileged) {
			throw new PIHscServerException("1584");
		}
		
		//fetch more method input parameters
		v = (CIMValue) ((CIMProperty) inParms.elementAt(9)).getValue();
		destAllocMem = (UnsignedInt32) ((CIMValue) v).getValue();
		debug("destAllocMem = " + destAllocMem);
		
		// batch mode options
		UnsignedInt16 anUnsignedInt16 = new UnsignedInt16(2);

		//add this to check for LMB
		int LMB_Size = getLMBSize(inst);

		debug("check for lmb");
		
		//initialize destination lpar path
		CIMObjectPath destLparCOP = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
		String destLparName = destLparID.toString() + "*" + cecIntName;
		destLparCOP.addKey("Name",new CIMValue(new String(destLparName)));
		destLparCOP.addKey("CreationClassName",new CIMValue("IBMHSC_Partition"));
		
		// num must be a whole number of logical memory blocks. All later pending values are
		// expressed in blocks, not MB.
		boolean isDivisable = checkForLmbDivisable(num, LMB_Size);
		if(!isDivisable){
			String[] args = new String[1];
			args[0] = Integer.toString(num);
			throw new PIHscServerException("2951", args, null);
		}
		
		//updating the variables
		int rem = allocMem.intValue() - num;
		UnsignedInt32 rmAllocMem = new UnsignedInt32(rem/LMB_Size);
		int add = destAllocMem.intValue() + num;
		UnsignedInt32 addAllocMem = new UnsignedInt32(add/LMB_Size);
		UnsignedInt32 srcAllocMem = new UnsignedInt32(allocMem.intValue() / LMB_Size);
		// input values
		debug("Input values are : \n"
				+"lparID = " +lparID.toString()+"\n"
				+"allocMem = " +allocMem.intValue()+"\n"
				+"num = " + num +"\n"
				+"timeout = "+ timeout.intValue()+"\n"
				+"detail = " + detail+"\n"
				+"cecIntName = " +cecIntName+"\n"
				+"noRMCConnection = " +noRMCConnection+"\n"
				+"lparIntName = " +lparIntName+"\n"
				+"destination = " + 	destination+"\n"
				+"destLparID = " + destLparID.toString()+"\n"
				+"destIntName = " +destIntName+"\n"
				+"destAllocMem = " +destAllocMem.intValue()+"\n"
				+"memToRemove = " + rmAllocMem.intValue()+"\n"
				+"memToAdd = " + addAllocMem.intValue()
			);
		
		//get the fsp_lock
		
		FspLockHelper fspLock = null;
		int flags = 64;
		
		try {
			
			debug("locking FSP...");
			
			// The memory and CoD locks are only registered here and taken by lock(). The finally
			// block at the end always releases them, even when a later step throws.
			fspLock = new FspLockHelper(((OmCecMgr)internalContext).getFspLockMgr(),flags);
			fspLock.addMemLock(((OmCecMgr)internalContext).getObjectId(),0, false);
			fspLock.addCecCoDCodeLock(((OmCecMgr)internalContext).getObjectId());
			fspLock.lock();
			
		
			// get objects required for calculation
			CIMInstance memAllocInstSource = getCIMInstance(targetObject,_ch);
			CIMInstance memAllocInstDest = null;
			
			debug("check for a source isLparInCluster()");
			// Pending memory is synced to current memory only for partitions that are not in a
			// cluster. This is done before the new pending values are set.
			boolean isSrcsLPARinCluster = isLparInCluster(targetObject, _ch);
			if(!isSrcsLPARinCluster){
				syncInPendingMemToCurrentMem((OmCecMgr)internalContext, lparID, memAllocInstSource, LMB_Size);
			}
			
			debug("getting destLparInst");
			memAllocInstDest = getCIMInstance(lparCOP,_ch);
				
			debug("check for a dest isLparInCluster()");
			boolean isDstLPARinCluster = isLparInCluster(lparCOP, _ch);
			if(!isDstLPARinCluster){
				syncInPendingMemToCurrentMem((OmCecMgr)internalContext, destLparID, memAllocInstDest, LMB_Size);
			}
			
			//START - sendin commands to dlpar
			
			//start the batch buffer
			debug("Start the Batch command");
			((OmCecMgr)internalContext).getCmdHelper().startLparBatchMode(anUnsignedInt16);
			debug("StartBatch command over");
			try{
				// to update the pending of the source
				debug("First SET PENDING on lparID : " + lparID +" with value : "+ rmAllocMem.intValue());
				((OmCecMgr)internalContext).getCmdHelper().setLparPendingMemory(lparID, ((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT,rmAllocMem, MIN_MAX_CONSTANT);
				debug("First SET Pending Over");
				//to update the pending of the dest
				debug("Second SET PENDING on destLparID : " + destLparID +" with destAllocMem : "+ addAllocMem.intValue());
				((OmCecMgr)internalContext).getCmdHelper().setLparPendingMemory(destLparID,((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT,addAllocMem, MIN_MAX_CONSTANT);
				debug("Second SET Pending Over");
			}catch(Throwable ec){
				HMCLogger.log("Caught exception issuing commands to batch stream");
				HMCLogger.log("Exception = " + ec);
				((OmCecMgr)internalContext).getCmdHelper().commitLparBatch(NO_COMMIT);
				//2933=An error occurred when attempting to start the dynamic logical partitioning operation.{0}
				if(ec instanceof PIHscServerException){
					throw (PIHscServerException)ec;
				}
				throw new PIHscServerException("2933",ec);
			}
			
			debug("Start the Commit Batch command");
			((OmCecMgr)internalContext).getCmdHelper().commitLparBatch(COMMIT);
			debug("CommitBatch Over");
			

	     //END - sendin commands to dlpar
			
			//start removing memory from the lpar
			//RMC call has to be made only to RPA partitions
			
			int removedLMB = 0;
			try {
				//RMC call has to be made only to RPA partitions
				
				
				if(!("RPA_PARTITION".equals(getPartitionType(targetObject,_ch)))){
					try {
					    int anonDebugVar = rmAllocMem.intValue();
						debug("Source VaryOff started with value "+ anonDebugVar);
						
						//calling hmccmds of varyoff
						((OmCecMgr)internalContext).getCmdHelper().varyOnOffMemory(lparID, new UnsignedInt16(timeout.intValue()*60), anonDebugVar);
						
						outParms.set(0,new CIMProperty("removeMemRMCError", new CIMValue("0", new CIMDataType(9))));						
						debug("Source VaryOff Over");
						//varyOff is completed successfully so a flag : _removingMemVaryOffOccurred set as _removingMemVaryOffOccurred =1
						_removingMemVaryOffOccurred  = 1;
					}catch (PIHscServerException pihscserex) {
						
						// put the pending values back
						
						
						debug("Recovery on dest lpar : calling SET PENDING with value "+(destAllocMem.intValue()/LMB_Size));
						(((OmCecMgr)internalContext)).getCmdHelper().setLparPendingMemory(destLparID, ((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(destAllocMem.intValue()/LMB_Size), MIN_MAX_CONSTANT);
						debug("Recovery on dest lpar : SET Pending Over");
						debug("Recovery on source lpar : calling SET PENDING with value : "+ srcAllocMem.intValue());
						(((OmCecMgr)internalContext)).getCmdHelper().setLparPendingMemory(lparID, ((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT,srcAllocMem , MIN_MAX_CONSTANT);
						debug("Recovery on source lpar : SET Pending Over");
						
						String errmsg= "DLPAR Move Memory: Source Vary Off Failed in OS400."+"\n" + pihscserex.getMessage();
						
						throw pihscserex;
					}
					
					
				}else{
				//RPA_PARTITION
				
				
					if(noRMCConnection == false){
				
						try {
							debug("making a RMC call to remove "+num+" lmbs on source lpar "+ lparIntName);
							Vector affectedLmbs = new Vector();
							// RMC removal is asked for a block count (num / LMB_Size), not MB. The
							// first affected entry, if any, becomes the removeMemRMCError output.
							removeMemRMC(num/LMB_Size,timeout.intValue() , detail, cecIntName, lparIntName,affectedLmbs);
							if(affectedLmbs.size() > 0){
								outParms.set(0,affectedLmbs.get(0));
							}
							debug("RMC call over");
						} catch (HSCRMCException anRMCException) {
							debug("Error when drmgr excecutes -r cmd on source");
							//need to find out the actual removed lmbs from the exception 
							removedLMB = anRMCException.getNumberOfSuccesses();
							debug("Requested : "+(num/LMB_Size)+" , Succeeded : "+removedLMB);
							
							HSCLogUtils.serverLog(anRMCException, HSCLogUtils._PartActClassLogInfo);
							String removeMemRMCErrorMessages = null;
							
							
							// put the pending values back
							// in hmccmds set to pending values
							
							debug("Recovery on dest lpar : calling SET PENDING with value "+(destAllocMem.intValue()/LMB_Size));
							(((OmCecMgr)internalContext)).getCmdHelper().setLparPendingMemory(destLparID, ((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(destAllocMem.intValue()/LMB_Size), MIN_MAX_CONSTANT);
							debug("Recovery on dest lpar : SET Pending Over");
							
							debug("Recovery on source lpar : calling SET PENDING with value : "+ (srcAllocMem.intValue()-removedLMB));
							(((OmCecMgr)internalContext)).getCmdHelper().setLparPendingMemory(lparID, ((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(srcAllocMem.intValue()-removedLMB), MIN_MAX_CONSTANT);
							debug("Recovery on source lpar : SET Pending Over");
							
							
							String memRemovalRecoveryErrors = HSCResourceBundleUtil.getMessage(
									"PIDLPARBundle", 
									"DLPAR_REM_FAIL_REASON", 
									"The operating system prevented all of the requested memory from being removed. Amount of memory removed: {0} MB of {1} MB. The detailed output of the OS operation follows:", 
									new String[]{
											removedLMB*LMB_Size+"",
											num+""});
							removeMemRMCErrorMessages = anRMCException.getMessage();
							String stderror = null;
							// Only the text between the last "standard error is:" and the last
							// "The RMC return code is" is kept from the RMC message for the error
							// text.
							int indx = removeMemRMCErrorMessages.lastIndexOf("standard error is:");
							if(indx>=0){
								stderror = removeMemRMCErrorMessages.substring(indx+"standard error is:".length(), removeMemRMCErrorMessages.lastIndexOf("The RMC return code is"));
							}
							removeMemRMCErrorMessages =memRemovalRecoveryErrors+stderror;
							
							throw new PIHscServerException("2933", new String[]{removeMemRMCErrorMessages}, anRMCException);
						} catch (HSCException aHmcRMCException) {
							debug("move HSCException for createRMCClient() : " + aHmcRMCException.toString());
							HSCLogUtils.serverLog(aHmcRMCException, HSCLogUtils._PartActClassLogInfo);
							String[] messageFnO = new String[]{aHmcRMCException.toString()};
							throw new PIHscServerException("2933", messageFnO, aHmcRMCException);
						}
					}else{
						outParms.set(0,new CIMProperty("removeMemRMCError", new CIMValue("0", new CIMDataType(9))));
					}
				}
			
			} catch (PIHscServerException hex1) {
				HSCLogUtils.serverLog(hex1, HSCLogUtils._PartActClassLogInfo);
				if(!("RPA_PARTITION".equals(getPartitionType(targetObject,_ch))) && _removingMemVaryOffOccurred == 0){
					outParms.set(0, new CIMProperty("removeMemRMCError", new CIMValue(hex1.toString(), new CIMDataType(9))));
				}
				throw hex1;			
			}
			
			
			// poll until mems are removed			
			debug("Starting runtime check routine ....");
			int runtimeDiffOld = 0;
			int runtimeDiff = 0;
			int diff = 0;
			if("RPA_PARTITION".equals(getPartitionType(targetObject,_ch))){
				// On the RPA success path removedLMB is still 0, because a partial removal has
				// already thrown. So diff is the full requested block count.
				if(removedLMB ==0 ){
					diff = num/LMB_Size;
				}else{
					diff = removedLMB;
				}
			}else{
				try {
					
					// poll the runtime memory of the source instead of its static memory
					long currentTime = 0L;
					// The loop polls every 30 seconds until runtime memory reaches the new size,
					// or until currentTime equals finalTime. Since finalTime is timeout * 60, it
					// is always a multiple of 30. For example, a timeout of 5 allows at most 10
					// polls.
					long finalTime = timeout.intValue() * 60;
					
					int intAlloContInSource = allocMem.intValue() - num;
					
		        	debug("afterRemove=" + intAlloContInSource);
					
		        	// implement the loop
		        	do
                    {
		        		debug("waited " + currentTime + "seconds, sleeping 30 more seconds....");
						Thread.currentThread().sleep(30 * 1000);
						currentTime += 30L;
						

						//hmccmds runtime
						runtimeDiff = ((OmCecMgr)internalContext).getCmdHelper().getRuntimeLparMem(lparID).getRuntimeMem().intValue();
					   
					   debug("source values are: pending=" + intAlloContInSource + " mb" + " and current/runtime="	+ (runtimeDiff * LMB_Size) + " mb");
					   
					   if ((currentTime == finalTime) || (intAlloContInSource == (runtimeDiff * LMB_Size)))
					   {
						   debug("timed out in " + currentTime + " seconds");
						   // On timeout, sampleInt is the number of blocks actually removed, the
						   // original source blocks minus runtime blocks. The destination pending
						   // is raised by only that amount, and the source pending is set to its
						   // runtime value.
						   if((intAlloContInSource != (runtimeDiff * LMB_Size))){
							   int sampleIntMPS = allocMem.intValue()/LMB_Size;
							   int sampleInt = sampleIntMPS - runtimeDiff;
							   if(sampleInt >= 0){
									   int upToDestPending = destAllocMem.intValue()/LMB_Size + sampleInt;
									   debug("setting pending ("+upToDestPending+") to destination");
									   (((OmCecMgr)internalContext)).getCmdHelper().setLparPendingMemory(destLparID, ((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(upToDestPending), MIN_MAX_CONSTANT);
								   
							   }
							   debug("pending("+intAlloContInSource+" mb) is not equal to current/runtime("+(runtimeDiff * LMB_Size)+" mb), need to sync current to pending");
							   (((OmCecMgr)internalContext)).getCmdHelper().setLparPendingMemory(lparID, ((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(runtimeDiff), MIN_MAX_CONSTANT);
						   }
						   break;
					   }
                   } while (intAlloContInSource != (runtimeDiff * LMB_Size));
					
				} catch (InterruptedException e1) {
					HSCLogUtils.serverLog(e1, HSCLogUtils._PartActClassLogInfo);
					debug("ERROR: cannot find partition instance");
					outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(e1.toString(), new CIMDataType(9))));
				} catch (PIHscCmdMgrException e2) {
					HSCLogUtils.serverLog(e2, HSCLogUtils._PartActClassLogInfo);
					debug("ERROR: cannot find partition instance");
					outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(e2.toString(), new CIMDataType(9))));
				} catch (PIHscServerException e3) {
					HSCLogUtils.serverLog(e3, HSCLogUtils._PartActClassLogInfo);
					debug("ERROR: cannot find partition instance");
					outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(e3.toString(), new CIMDataType(9))));
				}finally{
					// diff becomes the number of blocks really removed from the source. It decides
					// how much is added to the destination below.
					diff = srcAllocMem.intValue() - runtimeDiff;
				}
			}
			//done with polling
			debug("Stopping runtime check routine ....");
			
			//START - adding mem
			int removedLMBForAdding = 0;

			//if the target partition is RPA_PARTITION make RMC call
			destLparCOP = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
			destLparName = destLparID.toString() + "*" + cecIntName;
			destLparCOP.addKey("Name",new CIMValue(new String(destLparName)));
			destLparCOP.addKey("CreationClassName",new CIMValue("IBMHSC_Partition"));
			
			//RMC call has to be made only to RPA partitions
			if(("RPA_PARTITION".equals(getPartitionType(destLparCOP,_ch)))){
				if(noRMCConnection == false){
					
					int drmgrAddFailed = 0;// set when drmgr did not add the requested memory to the destination
					
					try{
	
						debug("making a call to RMC to Vary On destination lpar");
						Vector affectedLmbs =  new Vector();
						// The destination receives diff blocks, the amount actually freed on the
						// source, not the amount requested.
						addMemRMC(diff,timeout.intValue(),detail,cecIntName,destIntName, affectedLmbs);							
						if(affectedLmbs.size() > 0){
							outParms.set(1,affectedLmbs.get(0));
						}
						debug("RMC call over");
					}catch (HSCRMCException anRMCException) {
						debug("Error when drmgr executes -a on dest lpar");
			
		
						removedLMBForAdding = anRMCException.getNumberOfSuccesses();
						drmgrAddFailed = 1;
						debug("Requested : "+diff+" , Succeeded : "+removedLMBForAdding);
						// For a partial add, the destination pending is set to its original blocks
						// plus the blocks that were actually added.
						if(diff != removedLMBForAdding){
							// set the destination pending to what was actually added
							UnsignedInt32 destPendingMem = new UnsignedInt32(destAllocMem.intValue()/LMB_Size + removedLMBForAdding);
							debug("Recovery on dest lpar : calling SET PENDING with value : " + destPendingMem.intValue());
							((OmCecMgr)internalContext).getCmdHelper().setLparPendingMemory(destLparID, ((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT, destPendingMem, MIN_MAX_CONSTANT);
							debug("Recovery on dest lpar : SET Pending Over");
						}
						
						HSCLogUtils.serverLog(anRMCException, HSCLogUtils._PartActClassLogInfo);
						String addMemRMCErrorMessages = anRMCException.getMessage();
						String stderror = null;
						int indx = addMemRMCErrorMessages.lastIndexOf("standard error is:");
						if(indx>=0){
							stderror = addMemRMCErrorMessages.substring(indx+"standard error is:".length(), addMemRMCErrorMessages.lastIndexOf("The RMC return code is"));
						}
						throw new PIHscServerException("2933", new String[]{stderror}, anRMCException);
					}catch (HSCException aHmcRMCException) {
						removedLMBForAdding = 0;
						drmgrAddFailed = 1;
						debug("adding HSCException for createRMCClient() : " + aHmcRMCException.toString());
						HSCLogUtils.serverLog(aHmcRMCException, HSCLogUtils._PartActClassLogInfo);
						throw new PIHscServerException("2931", new String[]{aHmcRMCException.toString()}, aHmcRMCException);
					}finally{
						// When no exception occurred, the whole diff is taken as added.
						if(drmgrAddFailed == 0 && removedLMBForAdding == 0){
							removedLMBForAdding = diff;
						}
					}
				}else{
					outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(9))));
				}
			}else{					
				//Call varyOn for the current pending for destination on the destination.
				int addedLMB;
				try {
					
					//need to vary on only the removed lmb's worth of memory
					int anVYOp = destAllocMem.intValue()/LMB_Size + diff;
					debug("Dest VaryON started with value "+anVYOp);
					//calling hmccmds vary on
					((OmCecMgr)internalContext).getCmdHelper().varyOnOffMemory(destLparID, new UnsignedInt16(timeout.intValue()*60), anVYOp);
					addedLMB = diff;
					
					outParms.set(1, new CIMProperty("addMemRMCError", new CIMValue("0", new CIMDataType(9))));
					
					debug("Dest VaryON Over");
					//varyOn is completed successfully so a flag : _varyOnMemAddingOccurred set as _varyOnMemAddingOccurred =1
					_varyOnMemAddingOccurred  = 1;
					
				} catch (PIHscServerException pihscserex) {
					// undo the pending 
					
					
					debug("Recovery on dest lpar : calling  SET PENDING with value : " + (destAllocMem.intValue()/LMB_Size));
					
					((OmCecMgr)internalContext).getCmdHelper().setLparPendingMemory(destLparID, ((OmCecMgr)internalContext).getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(destAllocMem.intValue()/LMB_Size),  MIN_MAX_CONSTANT);
					
					debug("Recovery on dest lpar : SET Pending Over");
					boolean varyOnExecuted = false;
					String errMsg = "DLPAR Move Memory: Destination Vary ON Failed in OS400."+"\n"+ pihscserex.getMessage();
					
					throw  pihscserex;
				}
	
				// For partitions that are not RPA, error 2935 is raised when fewer blocks moved
				// than requested. The placeholders show the requested MB and the MB actually
				// added.
				if(addedLMB != (num/LMB_Size)){
					String [] placeHolder = new String[4];
					placeHolder[0] = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove");
					placeHolder[1] = HSCResourceBundleUtil.getMessage("CECBundle", "COD_MEMORY", "Memory");
					placeHolder[2] = Integer.toString(num) + " MB";
					placeHolder[3] = Integer.toString(addedLMB*LMB_Size)+" MB";
					throw new PIHscServerException("2935", placeHolder, null);
				}
			}
		
		} catch (PIHscServerException exp1) {
			HSCLogUtils.serverLog(exp1, HSCLogUtils._PartActClassLogInfo);
			// For partitions that are not RPA, the error text is written to addMemRMCError only
			// when vary-on had not yet succeeded.
			if(!("RPA_PARTITION".equals(getPartitionType(destLparCOP,_ch))) && _varyOnMemAddingOccurred  == 0){
				outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(exp1.toString(), new CIMDataType(9))));
			}
			throw exp1;
		} catch(Throwable ae1){
			// Any other throwable is recorded in the same way for partitions that are not RPA,
			// then wrapped as 2921.
			if(!("RPA_PARTITION".equals(getPartitionType(targetObject,_ch))) && _varyOnMemAddingOccurred  == 0){
				outParms.set(1,new CIMProperty("addMemRMCError", new CIMValue(ae1.toString(), new CIMDataType(9))));
			}
			debug("addMem error : " + ae1.toString());
			throw new PIHscServerException("2921",ae1);
		} finally{
			// Errors while unlocking are only printed, so they never replace the method's own
			// result or exception.
			try{
				if (fspLock != null) {
	                debug("Releasing the FSP LOCK");
					fspLock.unlock() ;
				}
				Trace.trace("aplphscT", "<- PIDlparFunctions.moveMem()");
			}catch(Throwable tex){
				debug("caught exception when release the FSP lock in moveMem()");
				tex.printStackTrace();
			}
		}
		
		debug("Exiting moveMem()");
		
		if (1 <= Trace.LEVEL) Trace.trace("appahscT", "<- PIDlparFunction.moveMem");

		// A return value of 0 signals a completed move. Every failure leaves by an exception
		// instead.
		return new CIMValue(new UnsignedInt8((short) 0));		
	}

}
