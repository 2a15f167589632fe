/*
 * Adds, removes and moves partition memory on one CEC, turning megabyte requests into LMB counts,
 * and also reports a partition's memory figures through the static getMemInfo. The addMem,
 * removeMem and moveMem entries take a migration lock and a CEC code update lock. Their workers
 * then take an FSP lock, re-read the partition, check limits and change pending memory. They vary
 * memory through an RMC call for RPA partitions, or through the command helper otherwise. When a
 * vary step fails or only partly succeeds, pending memory is reset toward what the partition
 * really holds. The error goes out both as an exception and as a string entry in outParams.
 * Operation state lives in instance fields filled by the extract methods, so each call starts with
 * extraction and one instance should run one operation at a time.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.client.rmc.PIHSCRMCClientImpl;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspLparMemory;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.HashSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Built with the CEC instance, the source partition path, the CEC manager and the CIMOM handle;
 * every operation reuses these four and overwrites the other fields.
 */
public class PIDlparMemory {

	/**
	 * Passed in the two slots around the LMB count in every setLparPendingMemory call in this
	 * class; no caller ever varies it.
	 */
	private static final UnsignedInt32 MIN_MAX_CONSTANT = new UnsignedInt32(-1L);

	// ERROR constants
	private static final String MOF_REMOVE_MEM_RMC_ERROR = "removeMemRMCError";
	/**
	 * Names of the output properties carrying the remove and add outcome: the string "0" on
	 * success, otherwise exception text. In moveMem the remove entry sits at index 0 and the add
	 * entry at index 1 of outParams.
	 */
	private static final String MOF_ADD_MEM_RMC_ERROR = "addMemRMCError";

	//Memory constants
	private static final String MOF_MIN_MEM = "minMem";

	/**
	 * Property names getMemInfo emits; MOF_AVAIL_MEM is spelled allocMem but carries the available
	 * memory figure, so clients read it under that name.
	 */
	private static final String MOF_AVAIL_MEM = "allocMem";
	private static final String MOF_MAX_MEM = "maxMem";
	private static final String MOF_CURR_MIN_MEM = "currentMinMem";

	private static final String MOF_CURR_ALLOC_MEM = "currentAllocMem";
	private static final String MOF_CURR_MAX_MEM = "currentMaxMem";
	private static final String MOF_PEND_MIN_MEM = "pendingMinMem";

	private static final String MOF_PEND_ALLOC_MEM = "pendingAllocMem";
	private static final String MOF_PEND_MAX_MEM = "pendingMaxMem";
	private static final String MOF_RUNTIME_MEM = "runtimeMem";

	private static final String MOF_RUNTIME_MIN_MEM = "runtimeMinMem";

	// partition types
	private static final String RPA_PARTITION = "RPA_PARTITION";
	
	/**
	 * Results of getPartitionType; every vary and error-reporting branch compares against
	 * RPA_PARTITION, so anything not RPA takes the OS400 path.
	 */
	private static final String OS400_PARTITION = "OS400_PARTITION";

	
	//error msg delimiters
	private static final String RMC_RETURN_CODE_STRING = "The RMC return code is";
	/**
	 * Markers used to cut the operating system's standard error text out of an RMC exception
	 * message: the text between the last occurrence of the first marker and the last occurrence of
	 * the second.
	 */
	private static final String PROC_IO_STD_ERR_STRING = "standard error is:";
	/**
	 * Flags for commitLparBatch: COMMIT applies the batched pending changes in moveMem0, NO_COMMIT
	 * is sent from setPendingForMove when queuing fails.
	 */
	private static final UnsignedInt8 NO_COMMIT = new UnsignedInt8((short)0);
	private static final UnsignedInt8 COMMIT = new UnsignedInt8((short)1);
	
	// CEC mode value for Genesis / Manufacturing (MGM) mode
	private static final int MANU_GENESIS_MODE = 0;
    /**
     * Number of setLparPendingMemory commands setPendingForMove queues, source then destination;
     * startLparBatchMode must report at least this many or the move stops with 296D before
     * anything is queued.
     */
    private static final short NUM_OF_BATCH_MODE_COMMANDS_FOR_MOVE_MEM = 2;

	/**
	 * Per-operation state: addMem, removeMem and moveMem all read and overwrite these fields
	 * through the extract methods and the vary steps, so a single instance must not run two
	 * operations at once.
	 */
	private CIMInstance mCecInst = null;
	private CIMObjectPath mLparObjPath = null;

	private OmCecMgr mCecMgr = null;
	private ProviderCIMOMHandle mCimHandle = null;
	private CIMInstance mLparInst = null;
	/**
	 * Read from the CEC Mode property; when it equals MANU_GENESIS_MODE, add and remove skip sync,
	 * limit checks and the pending change, and the vary recovery code skips resetting pending.
	 */
	private int mMode = MANU_GENESIS_MODE;
    private int mCecState = 0;
    /**
     * Set by the OS400 vary steps after they append their success entry; the catch blocks of
     * addMem0 and removeMem0 test it so a later failure does not append a second outcome entry.
     * Reset by each add/remove extraction.
     */
    private boolean mOutFilled = false;
	private UnsignedInt16 mLparID  = null;
	private UnsignedInt32 mAllocMem = null;
	private int mNum = 0;
	private UnsignedInt16 mTimeout = null;
	private short mDetail = 0;
	private String mCecIntName = "";
	/**
	 * When true, the RPA vary steps make no RMC call and only report "0"; the OS400 paths ignore
	 * it.
	 */
	private boolean mNoRMCConnection = false;
	private String mLparIntName = "";
	/**
	 * LMB size in the same unit as the megabyte inputs; every conversion divides by it with
	 * integer division.
	 */
	private int mLmbSize =0;
	/**
	 * Target allocation in LMBs after add or remove, computed right after extraction and used both
	 * for setPendingMem and as the OS400 vary target.
	 */
	private UnsignedInt32 mMem = null;
	/**
	 * Starting allocation in LMBs; recovery paths set pending back to this, or to this minus the
	 * LMBs already removed.
	 */
	private UnsignedInt32 mAllocMemLMB = null;
	private UnsignedInt32 mNum32 = null;
	private String mCecName = null;
	/**
	 * Destination path built by checkWLMPolicy in the source's namespace; used for the destination
	 * instance, the destination cluster check and the permission check.
	 */
	private CIMObjectPath mDesLparPath = null;
	private String mDestIntName = "";
	private UnsignedInt16 mDestLparID = null;
	private String mDestination = "";
    /**
     * Move counterparts of mOutFilled for outParams slot 0 (remove) and slot 1 (add), reset by
     * extractParamsForMove.
     */
    private boolean mRemoveFilled = false;
    private boolean mAddFilled = false;
    
// extra parameters for the move memory command
	private UnsignedInt32 mMemToRemove = null;
	private UnsignedInt32 mMemToAdd = null;
	/**
	 * Count handed to startLparBatchMode; extractParamsForMove always sets it to
	 * NUM_OF_BATCH_MODE_COMMANDS_FOR_MOVE_MEM.
	 */
	private UnsignedInt16 mNoOfCmd = null;
	private UnsignedInt32 mDestAllocMem =null;
	/**
	 * Destination path built by extractParamsForMove under a fixed namespace; used only to read
	 * the destination partition type.
	 */
	private CIMObjectPath mDestLparPath = null;
	/**
	 * Move bookkeeping in LMBs: mSucceeded holds the success count from a failed destination RMC
	 * add, mSucceededSource the LMBs taken from the source (what the destination is asked to
	 * take), mSucceededDest the LMBs the destination received.
	 */
	private int mSucceeded = 0;
	private int mSucceededDest = 0;
	private int mSucceededSource = 0;

	/**
	 * The migration and code update helpers live for the whole public call; the FSP helper only
	 * for the worker, between obtainFspLock and releaseFspLock.
	 */
	private FspLockHelper mMigLockHelper = null;
	private FspLockHelper mCuLockHelper = null;
	private FspLockHelper mFspLockHelper = null;
    /**
     * Lock type handed to the FspLockHelper built in obtainFspLock.
     */
    private int mLockType = 64;
    private String mLparType = "";
    private String mDestLparType = "";

	// Dest Lpar Inst
	private CIMInstance mDestLparInst = null;
	
	// VRM Utils instance
	private PIVRMUtils	m_vrmUtils = null;

	/**
	 * Stores the four collaborators without checks; the CEC instance later supplies LMBSize, Mode,
	 * State and Name, and lparObjPath names the partition memory is added to or taken from.
	 */
	PIDlparMemory(CIMInstance cecInst, CIMObjectPath lparObjPath, OmCecMgr cecMgr, ProviderCIMOMHandle cimHandle) {
		mCecInst = cecInst;
		mLparObjPath = lparObjPath;
		mCecMgr = cecMgr;
		mCimHandle = cimHandle;
	}

	/**
	 * Wraps addMem0 in the migration and code update locks; an RException from locking or from the
	 * worker becomes 0262, and the finally always calls releaseMigrationLock, which skips helpers
	 * that were never created.
	 */
	CIMValue addMem(Vector inParams, Vector outParams) throws PIHscServerException {
		HMCLogger.log("Entering PIDlparMemory::addMem() cimom " + mCimHandle);
    	try {
    		obtainMigrationLock();
    		return addMem0(inParams, outParams);
    	} catch (RException e) {
    		e.printStackTrace();
    		throw new PIHscServerException("0262");
    	} finally {
    		releaseMigrationLock();
    	}
	}
  
    /**
     * Adds mNum MB: extract inputs, lock, re-read the partition, and outside MGM mode sync pending
     * to current, check the maximum and raise pending; then vary on, by RMC for RPA partitions or
     * by the command helper otherwise. Failures append an add-error entry for non-RPA partitions
     * and rethrow.
     */
    private CIMValue addMem0(Vector inParams, Vector outParams) throws PIHscServerException {
    	HMCLogger.log("Entering PIDlparMemory::addMem0() ");
        extractParametersForAddRemove(inParams);
        // Example: allocMem 1024 MB, mNum 512 MB and LMB 256 MB give (1024 + 512) / 256 = 6 LMBs
        // as the new target.
        mMem = new UnsignedInt32((mAllocMem.intValue() + mNum) / mLmbSize);
        HMCLogger.log("Amount of memory after Add : " + mMem);
        try {
			// Locked before reading the instance so the limits and pending values checked below
			// hold until releaseFspLock runs in the finally.
			obtainFspLock();
    	    // Re-read rather than trusting the caller's allocMem; the limit check and the
    	    // CurrMemMode test use these fresh values.
    	    mLparInst = getCIMInstance(mLparObjPath, mCimHandle);
    	    // In MGM mode no sync, limit check or pending change happens here; only the vary step
    	    // runs.
    	    if (mMode != MANU_GENESIS_MODE ){

					HMCLogger.log("PIDlparMemory::addMem0():cec is not MGM mode");
    			//Check if the Lpar is in a cluster
    			boolean isInCluster = isLparInCluster(mLparObjPath, mCimHandle);
    			if (!isInCluster) {
					// Partitions in a user-defined cluster skip the sync; otherwise pending is
					// first brought up to current, which throws 297A when pending is below
					// current.
					syncInPendingMemToCurrentMem(mCecMgr, mLparID, mLparInst, mLmbSize);
    			}
    			// Compares CurAllocMem plus mNum with CurMaxMem and throws 2907 carrying the
    			// remaining headroom when the sum is larger.
    			checkMaxMemLimit();
    			//Set Pending memory        

                int currMemMode = 255;
                // CurrMemMode defaults to 255 when the property has no value; any other value
                // routes the pending change through PIVRMUtils, and m_vrmUtils then stays set for
                // the recovery code in the vary steps.
                CIMValue currMemModeValue = mLparInst.getProperty("CurrMemMode").getValue();
                if (currMemModeValue != null)
                {
                    currMemMode = ((UnsignedInt8)currMemModeValue.getValue()).intValue();
                }

                if (currMemMode != 255)
                {
                    m_vrmUtils = new PIVRMUtils(mCecMgr,
                                                mCecMgr.getLparObject(mLparID.intValue()),
                                                mCimHandle, mLparObjPath);
                    m_vrmUtils.setPendingMem(new Long(mMem.longValue()),
                                             m_vrmUtils.NO_CHANGE_ENT_MEM,
                                             mLparID,
                                             m_vrmUtils.NO_CHANGE_ENT_USAGE,
                                             m_vrmUtils.NO_CHANGE_VRM_WEIGHT );
                }

                else
                {
    			// Only on the helper path: free memory is checked, and partitions the allocation
    			// draws on are handled, before pending is raised to mMem.
    			checkAvailableMem();
                    setPendingMem();
                }
    		}
			// The vary step depends on the partition type read at extraction.
			if (RPA_PARTITION.equals(mLparType)) {
    			varyOnMemForRPA(outParams);
    		} else {
    			varyOnMemForOS400(outParams);
    		}  
		} catch (PIHscServerException pe) {
			// RPA failures are excluded because the RMC helpers append their own entry; mOutFilled
			// keeps an OS400 success entry from being followed by an error entry.
			if (!RPA_PARTITION.equals(mLparType) && !mOutFilled) {
    			outParams.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
                        new CIMValue(pe.toString(), new CIMDataType(CIMDataType.STRING))));
			}
			HMCLogger.log("addMem error : " + pe.toString());
            HSCLogUtils.serverLog(pe, HSCLogUtils._PartActClassLogInfo);
			throw pe;
        } catch (Throwable t) {
        	if (!RPA_PARTITION.equals(mLparType) && !mOutFilled) {
	    		outParams.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
	             new CIMValue(t.toString(), new CIMDataType(CIMDataType.STRING))));
        	}
            HMCLogger.log("addMem error : " + t.toString());
		    t.printStackTrace();
		    throw new PIHscServerException("2920", t);
		} finally {
			// Released here, before addMem drops the migration and code update locks, so locks
			// unwind in reverse order.
			releaseFspLock();
		}
        HMCLogger.log("Exiting::PIDLparMemory::addMem0()");
        // Success returns an unsigned 8-bit 0; every failure throws instead.
        return new CIMValue(new UnsignedInt8((short)0));
    }
    
    /**
     * Same lock wrapping as addMem, around removeMem0.
     */
    CIMValue removeMem(Vector inParams, Vector outParams) throws PIHscServerException {
    	HMCLogger.log("Entering::PIDlparMemory::removeMem() cimom = " + mCimHandle);
		try {
			obtainMigrationLock();
			return removeMem0(inParams, outParams);
 		} catch (RException e) {
			e.printStackTrace();
			throw new PIHscServerException("0262");
		} finally {
			releaseMigrationLock();
		}
    }
    
    /**
     * Removes mNum MB: mirrors addMem0 but tolerates one kind of failed sync, checks the minimum
     * and CurrEntMem, and may leave pending alone when it is already low enough; OS400 partitions
     * are then polled until runtime memory settles.
     */
    private CIMValue removeMem0(Vector inParams, Vector outParams) throws PIHscServerException {
    	HMCLogger.log("Entering:PIDlparMemory::removeMem0()"); 
		extractParametersForAddRemove(inParams); 
        // Example: allocMem 2048 MB, mNum 512 MB and LMB 256 MB give (2048 - 512) / 256 = 6 LMBs.
        mMem = new UnsignedInt32((mAllocMem.intValue() - mNum) / mLmbSize);
        HMCLogger.log("amount of memory after remove:" + mMem.intValue());
        try {
			obtainFspLock();
    	    mLparInst = getCIMInstance(mLparObjPath, mCimHandle);
            // Snapshot taken before any change so the sync error handling and the skip test below
            // compare the same values.
            int curAllocMem = ((UnsignedInt32)mLparInst.getProperty("CurAllocMem").getValue().getValue()).intValue();
            int pendAllocMem = ((UnsignedInt32)mLparInst.getProperty("PendAllocMem").getValue().getValue()).intValue();
    		if (mMode != MANU_GENESIS_MODE) {

				HMCLogger.log("PIDlparMemory::removeMem0():cec is not MGM mode");
	    		//Check for cluster
	    		boolean isInCluster = isLparInCluster(mLparObjPath, mCimHandle);
	    		if (!isInCluster) {
                    try {
					syncInPendingMemToCurrentMem(mCecMgr, mLparID, mLparInst, mLmbSize);
                    } catch (PIHscServerException pisex) {
                        // syncInPendingMemToCurrentMem throws 297A when current is above pending
                        // and wraps setter failures as 0637; failures are swallowed only while
                        // current exceeds pending, all others propagate.
                        if (curAllocMem > pendAllocMem) {
                            // Current mem is bigger than pending, we are probably in COD power off situation
                            HMCLogger.log("JDOE:sync in pending failed. Might be in Cod OnOff Situation.");
                        } else {
                            // Really a failure here
                            throw pisex;
                        }
                    }
	    		}
    			// Throws 2908 carrying the removable amount when CurAllocMem minus mNum would fall
    			// below CurMinMem.
    			checkMinMemLimit();

                // Skip setting pending if it is already lowered enough below current
                if (pendAllocMem < curAllocMem && curAllocMem-mNum >= pendAllocMem) {
                    // Reached when pending is already below current by at least mNum. Example:
                    // current 2048, pending 1024, mNum 512 gives 1536 >= 1024, so pending is not
                    // touched.
                    HMCLogger.log("JDOE:Skip set pending in case previousset failed and wer were returning code memory");
                } else {
                    	//Set pending memory
                    int currMemMode = 255;
                    CIMValue currMemModeValue = mLparInst.getProperty("CurrMemMode").getValue();

                    if (currMemModeValue != null)
                    {
                        currMemMode = ((UnsignedInt8)currMemModeValue.getValue()).intValue();
                    }

                    if (currMemMode != 255)
                    {
                        RObject lparObject = mCecMgr.getLparObject(mLparID.intValue());
                        // CurrEntMem must still fit after removal. Example: current 4096,
                        // CurrEntMem 3072, mNum 2048: 3072 > 2048, so A44E reports 1024 as the
                        // amount that may be removed.
                        UnsignedInt32 currEntMem = (UnsignedInt32)lparObject.getProperty(R50Partition.Index_CurrEntMem);

                        if (currEntMem.intValue() > (curAllocMem - mNum))
                        {
                            throw new PIHscServerException("A44E",
                                                           new String[] { new Integer(curAllocMem - currEntMem.intValue()).toString()} , null );
                        }

                        m_vrmUtils = new PIVRMUtils(mCecMgr,
                                                    lparObject,
                                                    mCimHandle, mLparObjPath);
                        m_vrmUtils.setPendingMem(new Long(mMem.longValue()),
                                                 m_vrmUtils.NO_CHANGE_ENT_MEM,
                                                 mLparID,
                                                 m_vrmUtils.NO_CHANGE_ENT_USAGE,
                                                 m_vrmUtils.NO_CHANGE_VRM_WEIGHT );
                    } else {
			setPendingMem();
                    }
                }
			}

    		// RPA partitions remove through RMC; others vary off through the command helper and
    		// are then polled, which can throw 2935 on a partial result.
    		if (RPA_PARTITION.equals(mLparType)) {
    			varyOffMemForRPA(outParams);
    		} else {
    			varyOffMemForOS400(outParams);
    			runtimeCheckForAddRemove(outParams);
    		}
        } catch (PIHscServerException pse) {
            // Same output rule as addMem0: one remove-error entry for non-RPA partitions unless a
            // success entry is already present.
            HSCLogUtils.serverLog(pse, HSCLogUtils._PartActClassLogInfo);
            if (!RPA_PARTITION.equals(mLparType) && !mOutFilled) {
            	outParams.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR,
            	new CIMValue(pse.toString(), new CIMDataType(CIMDataType.STRING))));
			}
            throw pse;
        } catch (Throwable t) {
        	// Other throwables are wrapped as 2922 after the same output check.
        	if (!RPA_PARTITION.equals(mLparType) && !mOutFilled) {
        	  outParams.addElement(new  CIMProperty(MOF_ADD_MEM_RMC_ERROR , 
		              new CIMValue(t.toString(), new CIMDataType(CIMDataType.STRING)))); 
			}
            HMCLogger.log("removeMem error : " + t.toString());
            throw new PIHscServerException("2922", t);
        } finally {
			releaseFspLock();
		}
        return new CIMValue(new UnsignedInt8((short)0));
	}

    /**
     * Same lock wrapping as addMem, around moveMem0.
     */
    CIMValue moveMem(Vector inParams, Vector outParams) throws PIHscServerException {
    	HMCLogger.log("Entering::PIDlparMemory::moveMem()");
    	try {
    		obtainMigrationLock();
    		return moveMem0(inParams, outParams);
    	} catch (RException e) {
    		e.printStackTrace();
    		throw new PIHscServerException("0262");
    	} finally {
    		releaseMigrationLock();
    	}
    }
    
    /**
     * Moves mNum MB from source to destination: validate inputs, policy and permission, lock both
     * partitions, sync both, check CurrMemMode and limits, then commit both pending changes in one
     * batch. It then varies off the source, works out how many LMBs really left it, and varies
     * that many onto the destination.
     */
    private CIMValue moveMem0(Vector inParams, Vector outParams) throws PIHscServerException {
    	HMCLogger.log("Entering::PIDlparMemory::moveMem0()");
		  HMCLogger.log("inParms for moveMem() = " + inParams.toString());
      
        // Both outcome slots exist before any step so later code can replace index 0 (remove) and
        // index 1 (add) with set; the preset "0" stays unless a step writes there.
        outParams.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, 
              new CIMValue("0", new CIMDataType(CIMDataType.STRING)))); 
        outParams.addElement( new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
        	    new CIMValue("0", new CIMDataType(CIMDataType.STRING)))); 
    	// Order matters: extraction sets mDestIntName, checkWLMPolicy builds mDesLparPath from it,
    	// and checkPermission uses that path; all three run before the FSP lock is taken.
    	extractParamsForMove(inParams);
    	checkWLMPolicy();
    	checkPermission();
    	try {
    		// mDestLparID is set by now, so obtainFspLock also locks the destination partition.
    		obtainFspLock();
    		HMCLogger.log("check for a source isLparInCluster()");
            mLparInst = getCIMInstance(mLparObjPath, mCimHandle);
			boolean isInCluster = isLparInCluster(mLparObjPath, mCimHandle);
			if (!isInCluster) {
			    syncInPendingMemToCurrentMem(mCecMgr, mLparID, mLparInst, mLmbSize);
			}
			// Fetched through mDesLparPath, the same path the destination cluster check uses.
			mDestLparInst = getCIMInstance(mDesLparPath, mCimHandle);
			HMCLogger.log("check for a dest isLparInCluster()");
			isInCluster = isLparInCluster(mDesLparPath, mCimHandle);
			if (!isInCluster) {				
			     syncInPendingMemToCurrentMem(mCecMgr, mDestLparID, mDestLparInst, mLmbSize);
			}

            // Either partition with a CurrMemMode other than 255 stops the move with A459 naming
            // that partition.
            CIMValue currMemModeValue = mLparInst.getProperty("CurrMemMode").getValue();

            if (currMemModeValue != null)
            {
                if (((UnsignedInt8)currMemModeValue.getValue()).intValue() != 255)
                {
                    throw new PIHscServerException("A459",
                                                   new String[] { (String)mLparInst.getProperty("UserDefinedName").getValue().getValue() } , null );
                }
            }

            CIMValue destCurrMemModeValue = mDestLparInst.getProperty("CurrMemMode").getValue();

            if (destCurrMemModeValue != null)
            {
                if (((UnsignedInt8)destCurrMemModeValue.getValue()).intValue() != 255)
                {
                    throw new PIHscServerException("A459",
                                                   new String[] { (String)mDestLparInst.getProperty("UserDefinedName").getValue().getValue() } , null );
                }
            }

			// The source must stay at or above its minimum, and the destination at or below its
			// maximum, once mNum MB moves.
			checkMinMemLimit();
			checkMaxMemLimitForDest();			
			HMCLogger.log("Start the Batch command");
			// Example: if the helper reports 1 when 2 were requested, 296D carries "2" and "1" and
			// nothing is queued.
			UnsignedInt16 startBatchCommand = mCecMgr.getCmdHelper().startLparBatchMode(mNoOfCmd);
			if (startBatchCommand.shortValue() < NUM_OF_BATCH_MODE_COMMANDS_FOR_MOVE_MEM) {
				throw new PIHscServerException("296D", 
				   new String[]{mNoOfCmd.toString(), startBatchCommand.toString()}, null);
			}
			HMCLogger.log("StartBatch command over");
			// Both pending changes are queued here and applied together by the commit below; if
			// queuing fails, setPendingForMove discards the batch.
			setPendingForMove();
			HMCLogger.log("Start the Commit Batch command");
			mCecMgr.getCmdHelper().commitLparBatch(COMMIT);
			HMCLogger.log("CommitBatch Over");
			// A source vary-off failure writes slot 0 for non-RPA sources unless already filled
			// and rethrows; the outer catch then also writes slot 1 under its own condition.
			try {
                if (RPA_PARTITION.equals(mLparType)) {
					varyOffForRPAMove(outParams);
				} else {
					varyOffForOS400Move(outParams);
				}
            } catch (PIHscServerException pse) {
                HSCLogUtils.serverLog(pse, HSCLogUtils._PartActClassLogInfo);
                if (!RPA_PARTITION.equals(mLparType) && !mRemoveFilled) {
                  String temp = pse.toString();
          		  outParams.set(0, new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, 
          		  new CIMValue(temp, new CIMDataType(CIMDataType.STRING))));
                }
                throw pse;
			}
			// mSucceeded is only assigned in varyOnRPADestForMove, which runs later, so here it is
			// 0 on a new instance or left from an earlier move. At 0 the full request counts as
			// removed, e.g. 1024 MB at 256 MB LMBs gives 4.
			if (RPA_PARTITION.equals(mLparType)) {
			  if (mSucceeded == 0) {
				  mSucceededSource = mNum / mLmbSize;
			  } else {
					mSucceededSource = mSucceeded;
			  }		
			} else {
			  // For OS400 sources mSucceededSource comes from the runtime poll instead.
			  runtimeCheckForMove(outParams);
			}
			// The destination branch uses the destination's own type, which can differ from the
			// source's.
			if (RPA_PARTITION.equals(mDestLparType)) {
				varyOnRPADestForMove(outParams);
			} else {
				varyOnOS400DestForMove(outParams);
                
			}
		} catch (PIHscServerException pse) {
            // Destination-side failures, and earlier ones that reach here, write slot 1 for
            // non-RPA destinations unless a success entry is already there.
            HSCLogUtils.serverLog(pse, HSCLogUtils._PartActClassLogInfo);
            if (!RPA_PARTITION.equals(mDestLparType) && !mAddFilled) {
			   outParams.set(1, new CIMProperty(MOF_ADD_MEM_RMC_ERROR,
			   new CIMValue(pse.toString(), new CIMDataType(CIMDataType.STRING))));
            }
            throw pse;
        } catch (Throwable t) {
        	// Other throwables are wrapped as 2921 after writing slot 1 under the same filled
        	// check.
        	if (!RPA_PARTITION.equals(mLparType) && !mAddFilled) {
        	outParams.set(1, new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
        	        new CIMValue(t.toString(), new CIMDataType(CIMDataType.STRING)))); 
			}
            HMCLogger.log("MoveMem error : " + t.toString());
            throw new PIHscServerException("2921", t);
        } finally {
			releaseFspLock();
		}
    	HMCLogger.log("Exiting::PIDlparMemory::moveMem0()");
        return new CIMValue(new UnsignedInt8((short)0));
    }
    
	// public entries to vary on/off memory on the partition
	public static void varyOnMemory(OmCecMgr cecMgr, Vector params) throws PIHscServerException {
		HMCLogger.log("in<- PIDlparMemory : varyOnMemory");

		// Reads partition ID, target value and timeout from params indexes 0 to 2 and hands them
		// unchanged to varyOnOffMemory; unlike the internal OS400 paths, the timeout is not
		// multiplied by 60.
		UnsignedInt16 lparId = (UnsignedInt16)((CIMProperty)params.elementAt(0)).getValue().getValue();
		int minVal = ((UnsignedInt32)((CIMProperty)params.elementAt(1)).getValue().getValue()).intValue();
		UnsignedInt16 timeOut = (UnsignedInt16)((CIMProperty)params.elementAt(2)).getValue().getValue();
		
		cecMgr.getCmdHelper().varyOnOffMemory(lparId, timeOut, minVal);
		
		HMCLogger.log("out-> PIDlparMemory : varyOnMemory");
	}
	// public entries to vary on/off memory on the partition
	public static void varyOffMemory(OmCecMgr cecMgr, Vector params) throws PIHscServerException {
		HMCLogger.log("in<- PIDlparMemory : varyOffMemory");

		// Makes the identical varyOnOffMemory call as varyOnMemory; nothing here distinguishes the
		// two except the log text.
		UnsignedInt16 lparId = (UnsignedInt16)((CIMProperty)params.elementAt(0)).getValue().getValue();
		int minVal = ((UnsignedInt32)((CIMProperty)params.elementAt(1)).getValue().getValue()).intValue();
		UnsignedInt16 timeOut = (UnsignedInt16)((CIMProperty)params.elementAt(2)).getValue().getValue();
		
		cecMgr.getCmdHelper().varyOnOffMemory(lparId, timeOut, minVal);
		
		HMCLogger.log("out-> PIDlparMemory : varyOffmemory");
	}

	// Logical memory block size of the CEC
	private static int getLMBSize(CIMInstance instance) {
		// Every caller except getMemInfo divides by this result without first testing it for 0.
		return ((UnsignedInt16)instance.getProperty("LMBSize").getValue().getValue()).intValue();
	}

	// Function sets the Pending memory to the current allocated memory
	// This function basically undoes / sync the pending memory to the cur 
	// alloc mem
	private void syncInPendingMemToCurrentMem(OmCecMgr cecMgr, UnsignedInt16 lparId, CIMInstance lparInst, int lmbSize) throws PIHscServerException {
		// Brings pending allocation to current before a new change: pending above current is set
		// to current's LMB count, pending below current throws 297A, equal values send nothing.
		int currAllocMem;
		int pendAllocMem;

		currAllocMem = ((UnsignedInt32)lparInst.getProperty("CurAllocMem").getValue().getValue()).intValue();
		pendAllocMem = ((UnsignedInt32)lparInst.getProperty("PendAllocMem").getValue().getValue()).intValue();

        HMCLogger.log("Check for out of sync: currAllocMem=" + currAllocMem + ", pendAllocMem=" + pendAllocMem);
        if (currAllocMem != pendAllocMem) {
            if (currAllocMem >= pendAllocMem) {
                // pending below current is not synced up
        throw new PIHscServerException("297A");
        }

            HMCLogger.log("Pending and Current are OUT OF SYNC, calling sync in routine");
			// Example: current 1024 MB, pending 1536 MB, LMB 256 MB sends 4 LMBs as the new
			// pending value.
			UnsignedInt32 numOfLmbs = new UnsignedInt32(currAllocMem / lmbSize);
			try {
                HMCLogger.log("calling sync in set pending with value " + numOfLmbs.intValue() + " lmbs");
				cecMgr.getCmdHelper().setLparPendingMemory(lparId, cecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT, numOfLmbs, MIN_MAX_CONSTANT);
                HMCLogger.log("sync in set pending succeeded");
            } catch (PIHscServerException pisex) {
                HMCLogger.log("sync in pending/current failed");
                pisex.printStackTrace();
				// Setter failures are rewrapped as 0637 naming the partition ID, with the original
				// as cause.
				throw new PIHscServerException("0637", new String[]{lparId.toString()}, pisex);
			}
		} else {
            HMCLogger.log("Pending and Current are IN SYNC");
		}
	}

	/**
	 * A null result, or a first element of 0xFFFF with a second of -1, means not in a cluster; any
	 * other pair is decided by isUserDefinedCluster on the first element. Example: {0xFFFF, -1}
	 * returns false without that call.
	 */
	private boolean isLparInCluster(CIMObjectPath lparObj, ProviderCIMOMHandle cimHandle) throws PIHscServerException {
		boolean isInCluster = false;
		int[] wlmInfo = PIClusterModifier.getLparClusterInfo(cimHandle, lparObj);
		if (wlmInfo!=null) {
			HMCLogger.log("isLparInCluster(): wlmInfo[0]="+wlmInfo[0]+", wlmInfo[1]="+wlmInfo[1]);
			if (wlmInfo[0] == 0xFFFF && wlmInfo[1] == -1) {
				// not in eWLM group
				HMCLogger.log("lpar is not in eWLM group");
				isInCluster = false;
			} else if (PIClusterModifier.isUserDefinedCluster(wlmInfo[0])) {
				HMCLogger.log("lpar is in eWLM group");
				isInCluster = true;
			} else {
				HMCLogger.log("lpar is not in eWLM group");
				isInCluster = false;
			}
		} else {
			HMCLogger.log("isLparInCluster(): wlmInfo is null");
			isInCluster = false;
		}
		return isInCluster;
	}
	
	// Wraps call to the RMC add
	private void addMemRMC(int drmmgrCmd, int newTimeout, short newDetail,
	                        String newCecIntName, String newLparIntName, Vector outParams)
	                        throws PIHscServerException, HSCRMCException, HSCException {

        // Runs the RMC add for drmmgrCmd LMBs and appends exactly one add-outcome entry: the
        // exception text when client creation or the RMC call fails, otherwise "0". An
        // HSCRMCException is held and thrown from the finally after the entry is written; an
        // HSCException from client creation is rethrown at once.
        HMCLogger.log("Entering::PIDlparMemroy::addMemRMC()");
        boolean errorOccured = false;
        HSCRMCException exception = null;

		// The RMC return value is only logged; success or failure is signalled by exceptions
		// alone.
		int val = -1;
        PIHSCRMCClient lparHmcHSCRMCClient = null;
		
		try {
			PIHSCRMCClientFactory clientFactory = PIHSCRMCClientFactory.getInstance(newCecIntName);
			try {
			    HMCLogger.log("creating a RMC client");
			    lparHmcHSCRMCClient = clientFactory.createRMCClient(newLparIntName);
			} catch (HSCRMCException e) {
			    exception = e;
                HMCLogger.log("adding HSCRMCException for createRMCClient() : " + e.toString());
                outParams.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
                errorOccured = true;
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			} catch (HSCException e) {
                HMCLogger.log("adding HSCException for createRMCClient() : " + e.toString());
                outParams.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
                errorOccured = true;
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			    throw e;
			}
			
	
	        HMCLogger.log("calling RMC to add " + drmmgrCmd + " lmbs");
            // After an HSCRMCException from client creation the client is null, so the call is
            // skipped and the held exception is thrown by the finally.
            if (lparHmcHSCRMCClient != null)
	        val = lparHmcHSCRMCClient.rmcDLPAROp(drmmgrCmd, newTimeout, newDetail, "mem", null, "a");
        } catch (HSCRMCException e) {
            exception = e;
            HMCLogger.log("adding HSCRMCException for rmcDLPAROp : " + e.toString());
            outParams.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
            errorOccured = true;
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
        } finally {
            HMCLogger.log("return val for drmgr add : " + val);
            if (!errorOccured) {
                outParams.add(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
            }
            if (exception != null) {
                HMCLogger.log("about to throw exception : " + exception.toString());
                throw exception;
            }
        }
    }
	
	/**
	 * Remove counterpart of addMemRMC with the same one-entry rule, writing remove-outcome entries
	 * and passing "r" instead of "a"; for a failed RMC call the entry holds getMessage() rather
	 * than toString().
	 */
	private void removeMemRMC(int drmmgrCmd, int newTimeout, short newDetail,
	                            String newCecIntName, String newLparIntName,
	                            Vector outParams)
	                            throws PIHscServerException, HSCRMCException, HSCException
    {
		HSCRMCException exception = null;
        HMCLogger.log("Entering removeMemRMC()");
        int val = -1;
        PIHSCRMCClient lparHmcHSCRMCClient = null;
        boolean errorOccured = false;
		try {
		
	        PIHSCRMCClientFactory clientFactory = PIHSCRMCClientFactory.getInstance(newCecIntName);
	        
	        try {
	            lparHmcHSCRMCClient = clientFactory.createRMCClient(newLparIntName);

	        } catch (HSCRMCException e) {
	            exception = e;
	            outParams.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
	            errorOccured = true;
	            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);

			} catch (HSCException e) {
                HMCLogger.log("remove HSCException for createRMCClient() : " + e.toString());
	            outParams.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
	            errorOccured = true;
	            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			    throw e;
			}
			
	        if (lparHmcHSCRMCClient != null)
            val = lparHmcHSCRMCClient.rmcDLPAROp(drmmgrCmd, newTimeout, newDetail, "mem", null, "r");
		} catch (HSCRMCException e) {
            exception = e;
            e.printStackTrace();
            outParams.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue(e.getMessage(), new CIMDataType(CIMDataType.STRING))));
            errorOccured = true;
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
        } finally {
            HMCLogger.log("return val for drmgr remove : " + val);
            if (!errorOccured) {
                outParams.add(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
            }
            if (exception != null) {
                throw exception;
            }
        }
    }

    /**
     * Reads DefinitionState: values 129 and 130 give OS400_PARTITION, every other value gives
     * RPA_PARTITION. A CIMException from the lookup is logged and not rethrown.
     */
    private String getPartitionType(CIMObjectPath lparObjPath, ProviderCIMOMHandle cimHandle) {
		HMCLogger.log("getPartitionType()");
		CIMInstance lparInst = null;
		try {
			lparInst = CimomWrapper.getInstance(cimHandle, lparObjPath, cimHandle.getClass(lparObjPath, false), false);
			HMCLogger.log("found the lparInst");
		} catch (CIMException e) {
			HMCLogger.log("ERROR: cannot find partition instance");
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
		}
		short defState = ((UnsignedInt8)lparInst.getProperty("DefinitionState").getValue().getValue()).shortValue();
		HMCLogger.log("defState = " + defState);
		if (130 != defState &&
			129 != defState) {
			HMCLogger.log("getPartitionType() -> RPA partition");
			return RPA_PARTITION;
		} else {
			HMCLogger.log("getPartitionType() -> OS400 partition");
			return OS400_PARTITION;
		}
	}


	/**
	 * Looks the instance up through CimomWrapper with the class of the same path; a CIMException
	 * is logged and null is returned instead of thrown.
	 */
	private CIMInstance getCIMInstance(CIMObjectPath objPath, ProviderCIMOMHandle cimHandle) throws CIMException {
		CIMInstance lparInst = null;
		try {
    		lparInst = CimomWrapper.getInstance(cimHandle, objPath, cimHandle.getClass(objPath, false), false);
		} catch (CIMException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			HMCLogger.log("ERROR: cannot find partition instance");
		}		
		return lparInst;
	}
    /**
     * Asks the partition through RMC to add mNum / mLmbSize LMBs. On a partial failure outside MGM
     * mode pending is reset to the starting LMBs plus those added, and 2931 is thrown carrying the
     * standard-error text cut from the RMC message.
     */
    private void varyOnMemForRPA(Vector outParams) throws PIHscServerException, RException {
    	HMCLogger.log("Entering:PIDlparMemory::addMemForRPA()");		
    	if (!mNoRMCConnection){
    			try {
                    HMCLogger.log("making a call to RMC add on lpar " + mLparIntName + " with value " + mNum + " lmbs");
                    addMemRMC(mNum / mLmbSize, mTimeout.intValue(), mDetail,
                        mCecIntName, mLparIntName, outParams);
					
					HMCLogger.log("RMC call over");
			    } catch (HSCRMCException e) {
                    HMCLogger.log("Error when drmgr executes -a cmd, RECOVERY Started");

                    int succeeded = e.getNumberOfSuccesses();
                    HMCLogger.log("Requested : "+mNum / mLmbSize+" , Succeeded : "+succeeded);
                    if (mMode != MANU_GENESIS_MODE) {
				    	
						HMCLogger.log("PIDlparMemory::varyOnMemForRPA():cec is not MGM mode");
                        	// set pending back to the original amount plus what was added
                        	HMCLogger.log("RMC VaryOn failed, going to set pending (recover) " + ((mAllocMem.intValue() / mLmbSize) + succeeded) + " lmbs back");
                            // Example: allocMem 1024 MB at 256 MB LMBs with 1 LMB added before the
                            // failure resets pending to 4 + 1 = 5, through PIVRMUtils when addMem0
                            // used it.
                            if (m_vrmUtils != null)
                            {
                                m_vrmUtils.setPendingMem(new Long((mAllocMem.intValue() / mLmbSize) + succeeded),
                                                         m_vrmUtils.NO_CHANGE_ENT_MEM,
                                                         mLparID,
                                                         m_vrmUtils.NO_CHANGE_ENT_USAGE,
                                                         m_vrmUtils.NO_CHANGE_VRM_WEIGHT );
                            }

                            else
                            {
				mCecMgr.getCmdHelper().setLparPendingMemory(mLparID,
                						    mCecMgr.getRecommandedHptRatio(),
                						    MIN_MAX_CONSTANT,
                						    new UnsignedInt32(((mAllocMem.intValue() / mLmbSize) + succeeded)),
                						    MIN_MAX_CONSTANT);
                            }
                            HMCLogger.log("RPA Recovery is over");
                    }

		    			HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
        	    String msg = e.getMessage();
                String tcodeStr = null;
                // tcodeStr stays null when the message has no standard-error marker.
                int index = msg.lastIndexOf(PROC_IO_STD_ERR_STRING);
                if (index >= 0) {
                    tcodeStr = msg.substring(index + PROC_IO_STD_ERR_STRING.length(), msg.lastIndexOf(RMC_RETURN_CODE_STRING));
                }
	        					
                throw new PIHscServerException("2931",
                    new String[]{tcodeStr}, e );
	        					
		    } catch (HSCException e) {
                HMCLogger.log("adding HSCException for createRMCClient() : " + e.toString());
	            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
				throw new PIHscServerException("2931",
				    new String[]{e.toString()}, e);
	        }
		} else {
			// Without an RMC connection nothing is varied here; the pending change made earlier
			// stands and the outcome is reported as "0".
			outParams.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
                new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
		}
	}

	/**
	 * Asks PIResourcesAllocationUtils whether mNum32 can be allocated to this partition; any
	 * exception from that call is swallowed and surfaces as 03F9 through the null result. Less
	 * allocated than requested gives 2914; otherwise partitions listed in lparIDs go to
	 * setStolenLparsToNotBootable with a fresh empty set.
	 */
	private void checkAvailableMem() throws PIHscServerException {
		HMCLogger.log("Entering:PIDlparMemory::checkAvailableMem()");
		  mLparObjPath.getNameSpace();
		  PIResourcesAllocationUtils.AllocMemAndLparInfo memAllocateInfo = null;
		  try {
			UnsignedInt32 value = new UnsignedInt32(0L);
			memAllocateInfo = PIResourcesAllocationUtils.checkMemForAlloc(mNum32, mNum32, mNum32, value,  value, value, value, value, value, 
                        		mLparObjPath, mCecName, mCimHandle, false);
		  } catch (Throwable th) {th.printStackTrace();}
		  if (null == memAllocateInfo) {
		      HMCLogger.log("ERROR: unable to allocate mem for partition");
				throw new PIHscServerException("03F9", null);
		  }

        if (memAllocateInfo.allocatedMem.longValue() < mNum32.longValue()) 
        {
            HMCLogger.log("addMem:NOT ENOUGH MEMORY AVAILABLE FOR DLPAR ADD OPERATION.");
            throw new PIHscServerException("2914", null);
        }
        else
        {
            HashSet participatedPartitionHandles = new HashSet();
            if (null != memAllocateInfo.lparIDs) {
                 PILparActivateFunc.setStolenLparsToNotBootable(participatedPartitionHandles, null, mCecMgr, memAllocateInfo, null);
            }
        }
	    	HMCLogger.log("Exiting:PIDlparMemory::checkAvailableMem()");
	}

	/**
	 * Sends mMem, the target LMB count computed by addMem0 or removeMem0, as the partition's
	 * pending allocation.
	 */
	private void setPendingMem() throws PIHscServerException {
		HMCLogger.log("Entering:PIDlparMemory::setPendingMem()");
		mCecMgr.getCmdHelper().setLparPendingMemory(mLparID, mCecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT, mMem, MIN_MAX_CONSTANT);
		HMCLogger.log("Exiting:PIDlparMemory::setPendingMem()");
	}
	
	/**
	 * Varies the partition to mMem LMBs through the command helper with the timeout multiplied by
	 * 60 (5 becomes 300). Success appends "0" and sets mOutFilled; failure outside MGM mode resets
	 * pending to the starting allocation and rethrows the original exception.
	 */
	private void varyOnMemForOS400(Vector outParams) throws PIHscServerException, RException{
		try {
			HMCLogger.log("Entering:PIDlparMemory::varyOnOffmemForOS400()");
			int varyOnMemory = mMem.intValue();
			mCecMgr.getCmdHelper().varyOnOffMemory(mLparID, new UnsignedInt16(mTimeout.intValue() * 60), varyOnMemory);
			outParams.addElement(new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
                new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
			HMCLogger.log("Vary On Over");
			mOutFilled = true;
		} catch (PIHscServerException pse) {
			if (mMode != MANU_GENESIS_MODE) {
				
				HMCLogger.log("PIDlparMemory::varyOnMemForOS400():cec is not MGM mode");
				HMCLogger.log("OS400 VaryOn failed, going to set pending(recover) " + (mAllocMem.intValue()/mLmbSize) + " lmbs back");
                // Example: allocMem 1024 MB at 256 MB LMBs resets pending to 4 LMBs, through
                // PIVRMUtils when addMem0 used it.
                if (m_vrmUtils != null)
                {
                    m_vrmUtils.setPendingMem(new Long(mAllocMem.intValue() /mLmbSize),
                                             m_vrmUtils.NO_CHANGE_ENT_MEM,
                                             mLparID,
                                             m_vrmUtils.NO_CHANGE_ENT_USAGE,
                                             m_vrmUtils.NO_CHANGE_VRM_WEIGHT );
                }

                else
                {
				mCecMgr.getCmdHelper().setLparPendingMemory(mLparID, mCecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(mAllocMem.intValue() /mLmbSize), MIN_MAX_CONSTANT);
				}
				
				HMCLogger.log("OS400 Recovery is over");
				
			}
			throw pse;
        }
    }

    /**
     * Reads add/remove inputs by position: 0 partition ID, 1 current allocation in MB, 2 amount in
     * MB, 3 timeout, 4 detail, 5 CEC internal name, 6 no-RMC flag. It then derives LMB values,
     * requires the CEC Name and rejects non-divisible amounts (2951) and a powered-off CEC (2912).
     */
    private void extractParametersForAddRemove(Vector inParams) throws PIHscServerException
    {
        mOutFilled = false;
        HMCLogger.log("inParms  : " + inParams.size());
        mLparID = (UnsignedInt16)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
        HMCLogger.log("lparID : " + mLparID.toString());
        mAllocMem = (UnsignedInt32)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
        HMCLogger.log("allocMem : " + mAllocMem.intValue());
        CIMProperty num = (CIMProperty)inParams.elementAt(2);
        mNum32 = (UnsignedInt32) num.getValue().getValue();
        HMCLogger.log("num32 : " + mNum32.toString());
        mNum = ((UnsignedInt32)num.getValue().getValue()).intValue();
        HMCLogger.log("num : " + mNum);
        mTimeout = (UnsignedInt16)((CIMProperty)inParams.elementAt(3)).getValue().getValue();
        HMCLogger.log("timeout : " + mTimeout.intValue());
        mDetail = ((UnsignedInt16)((CIMProperty)inParams.elementAt(4)).getValue().getValue()).shortValue();
        HMCLogger.log("deatil : " + mDetail);
        mCecIntName = (String)((CIMProperty)inParams.elementAt(5)).getValue().getValue();
        HMCLogger.log("cecIntName : " + mCecIntName);
        mNoRMCConnection = (Boolean)((CIMProperty)inParams.elementAt(6)).getValue().getValue();
        HMCLogger.log("noRMCConnection : " + mNoRMCConnection);

        // Example: partition 3 on CEC internal name "C1" gives "3*C1"; the RMC calls address the
        // partition by this name.
        mLparIntName = mLparID.toString().trim() + "*" + mCecIntName;
        HMCLogger.log("lparIntName : " + mLparIntName);
        mLmbSize = getLMBSize(mCecInst);
        // Integer division: an allocation of 1000 MB at 256 MB LMBs counts as 3 LMBs.
        mAllocMemLMB = new UnsignedInt32(mAllocMem.intValue()/mLmbSize);
        try
        {
            mCecName = (String)mCecInst.getProperty("Name").getValue().getValue();
        }

        catch(Throwable t)
        {
            HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo );
            // A missing CEC Name is reported as 2523 naming the property; mCecName is later passed
            // to checkAvailableMem.
            throw new PIHscServerException( "2523",
                                            new String[] {"R50ComputerSystem.Name"}, t );
        }

        // Amounts PIVRMUtils.checkForLmbDivisable rejects for this LMB size are refused with 2951
        // carrying the amount.
        if (!PIVRMUtils.checkForLmbDivisable(mNum, mLmbSize) ){
			String[] errorStrings = new String[1];
			errorStrings[0] = Integer.toString(mNum);
			throw new PIHscServerException("2951",
					errorStrings, null);
		 }
		// Type, mode and state are read after the amount check, so a bad amount is reported even
		// when the CEC is powered off.
		mLparType = getPartitionType(mLparObjPath, mCimHandle);
        mMode   = ((UnsignedInt8)mCecInst.getProperty("Mode").getValue().getValue()).intValue();
        HMCLogger.log("mode = " + mMode);
        mCecState = ((UnsignedInt8)mCecInst.getProperty("State").getValue().getValue()).intValue();
        HMCLogger.log("cecState = " + mCecState);
        if (CecState.isPowerOff(mCecState)) {
            HMCLogger.log("CEC is powered off - can't do DLPAR op!");
            throw new PIHscServerException("2912", null);
        }
	    	
        HMCLogger.log("Input values are : \nlparID = " + mLparID.toString() +
                      "\nallocMem = " + mAllocMem.intValue() +
                      "\nnum = " + mNum +
                      "\ntimeout = " + mTimeout.intValue() +
                      "\ndetail = " + mDetail +
                      "\ncecIntName = " + mCecIntName +
                      "\nnoRMCConnection = " + mNoRMCConnection +
                      "\nlparIntName = " + mLparIntName);
    }
	/**
	 * Asks the partition through RMC to remove mNum / mLmbSize LMBs. On a partial failure pending
	 * is reset to the starting LMBs minus those removed, unless the skip test below holds or the
	 * CEC is in MGM mode, and 2932 is thrown with a localized partial-success message.
	 */
	private void varyOffMemForRPA(Vector outParams) throws PIHscServerException, RException{
		if (!mNoRMCConnection) {
			try {
				HMCLogger.log("making a RMC call to remove " + mNum / mLmbSize + " lmbs");
			    removeMemRMC(mNum / mLmbSize, mTimeout.intValue(), mDetail,
		                     mCecIntName, mLparIntName, outParams);
				HMCLogger.log("RMC call is over");
			} catch (HSCRMCException e) {
                HMCLogger.log("Error when drmgr executes -r cmd, RECOVERY started");
                int succeeded = e.getNumberOfSuccesses();
		        HMCLogger.log("Requested : "+mNum / mLmbSize +" , Succeeded : "+succeeded);
		        HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
		        
                HMCLogger.log("VaryOff failed, going to set pending(recover) " + (mAllocMemLMB.intValue() - succeeded) + " lmbs back");

                // Snapshot read by removeMem0; recovery is skipped when pending is below current
                // and current minus mNum is strictly above pending. Example: current 2048, pending
                // 1536, mNum 512: 1536 > 1536 is false, so recovery runs.
                int curAllocMem = ((UnsignedInt32)mLparInst.getProperty("CurAllocMem").getValue().getValue()).intValue();
                int pendAllocMem = ((UnsignedInt32)mLparInst.getProperty("PendAllocMem").getValue().getValue()).intValue();
                // no recovery if pending is already lowered enough below current
     
                if (pendAllocMem < curAllocMem && curAllocMem-mNum > pendAllocMem) {
                    HMCLogger.log("JDOE:skip set pending memory in case previousset failed and we were returning cod memory");
                } else {
		    if (mMode != MANU_GENESIS_MODE ){
				
				HMCLogger.log("PIDlparMemory::varyOffMemForRPA():cec is not MGM mode");
				HMCLogger.log("PIDlparMemory::varyOffMemForRPA(): vary off failed, try to recover");
                if (m_vrmUtils != null)
                {
                    // Example: starting at 8 LMBs with 1 removed before the failure, pending goes
                    // to 7.
                    m_vrmUtils.setPendingMem(new Long(mAllocMemLMB.intValue() - succeeded),
                                             m_vrmUtils.NO_CHANGE_ENT_MEM,
                                             mLparID,
                                             m_vrmUtils.NO_CHANGE_ENT_USAGE,
                                             m_vrmUtils.NO_CHANGE_VRM_WEIGHT );
                }

                else
                {
				mCecMgr.getCmdHelper().setLparPendingMemory(mLparID,
							mCecMgr.getRecommandedHptRatio(),
							MIN_MAX_CONSTANT,
							 new UnsignedInt32((mAllocMemLMB.intValue() - succeeded)),
							 MIN_MAX_CONSTANT);
                }
				HMCLogger.log("Recovery is over");
			}
			}

            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "DLPAR_REM_MEM",
                                             "DLPAR Remove memory resources partially succeeded:");
            // {0} is the removed amount in MB (successes times LMB size) and {1} the requested MB,
            // e.g. 1 LMB of 256 MB against 1024 requested; the standard-error text is appended
            // after it.
            String msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "DLPAR_REM_FAIL_REASON",
                                                          "The operating system prevented all of the requested memory from being removed. Amount of memory removed: {0} MB of {1} MB. The detailed output of the OS operation follows:",
                                                          new String[]{ "" + (succeeded * mLmbSize),
                                                                        "" + mNum });
            String errMsg = e.getMessage();
            String stdErr = null;
            int index = errMsg.lastIndexOf(PROC_IO_STD_ERR_STRING);
            if (index >= 0) {
                stdErr = errMsg.substring(index + PROC_IO_STD_ERR_STRING.length(), errMsg.lastIndexOf(RMC_RETURN_CODE_STRING));
            }
            msg += stdErr;
            throw new PIHscServerException("2932", new String[]{msg}, e);		        
			} catch (HSCException e) {
				HMCLogger.log("remove HSCException for createRMCClient() : " + e.toString());
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
				throw new PIHscServerException("2932", new String[]{e.toString()}, e);
			}
		} else {
			outParams.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, 
				             new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
		}
	}
	
	/**
	 * After an OS400 vary-off, polls runtime memory every 30 seconds until it equals allocMem
	 * minus mNum in MB or the elapsed time equals the timeout in seconds. Read failures become a
	 * remove-error entry rather than an exception; a partial result with a known runtime value
	 * resets pending and throws 2935.
	 */
	private void runtimeCheckForAddRemove(Vector outParams) throws PIHscServerException{
		// runtime check: wait until the runtime memory reaches the expected amount
		HMCLogger.log("Entering::PIDlparMemory::runtimeCheckForAddRemove()");
        // RPA removals are judged by RMC success counts instead, so nothing is polled.
        if (RPA_PARTITION.equals(mLparType)) {
            return;
        }

		int rVal = 0;

		Object runtimeLparMem = null;
		int succeededSource;

		try { 
	        // Target in MB; runtime is read in LMBs and multiplied by mLmbSize before comparing.
	        int icff = mAllocMem.intValue()-mNum;
	        HMCLogger.log("afterRemove="+icff);
			// polling every 30 seconds
			int interval = 30;
			long totalTime = 0;
			// Elapsed time grows by exactly 30 per pass and the limit is a multiple of 60, so the
			// equality test is reached; with a timeout of 0 the loop ends only once the amounts
			// match.
			long timeOutInSc = mTimeout.intValue() * 60;
			while (true) {
				HMCLogger.log("sleeping 30 seconds....");
				Thread.currentThread().sleep(interval*1000);
				totalTime += interval;
				runtimeLparMem = mCecMgr.getCmdHelper().getRuntimeLparMem(mLparID);
				rVal = ((FspLparMemory)runtimeLparMem).getRuntimeMem().intValue();
				HMCLogger.log("pending="+icff+" mb and current/runtime="+(rVal*mLmbSize)+" mb");
				// Example: timeout 5 gives at most 10 polls, the last after 300 seconds.
				if (totalTime==timeOutInSc || icff==rVal*mLmbSize) {
					HMCLogger.log("timed out in " + totalTime + " seconds");
					break;
				}
			}
			
        } catch (InterruptedException e) {
        	HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
            outParams.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, 
            new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING)))); 

        } catch (PIHscCmdMgrException e) {
        	HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: command manager exception :" + e.toString());
            outParams.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, 
            new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING)))); 
            
        } catch (PIHscServerException e) {
        	HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("PIHscServerException:" + e.toString());
            outParams.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR, 
            new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING)))); 
        } finally {
        	// Computed even after a failed read; with rVal still 0 the test below is false, so no
        	// cleanup or error follows.
        	succeededSource = mAllocMemLMB.intValue()-rVal;
        	HMCLogger.log("succeededSource="+succeededSource);
	}

	// Example: starting at 8 LMBs, removing 4, runtime reads 6: 2 removed differs from 4, so
	// pending is set to 6 LMBs and 2935 reports 1024 MB requested against 512 MB removed.
	if (succeededSource != (mNum / mLmbSize) && rVal!=0) {
		// Internal cleanup on this failure
		HMCLogger.log("Internal Cleanup for OS400: requested=" + mAllocMemLMB + ",succeeded=" +  succeededSource + ",set pending=" +  rVal + " lmbs");

        // Same skip test as the RPA recovery: no pending reset when pending is already more than
        // mNum below current; 2935 is thrown either way.
        int curAllocMem = ((UnsignedInt32)mLparInst.getProperty("CurAllocMem").getValue().getValue()).intValue();
        int pendAllocMem = ((UnsignedInt32)mLparInst.getProperty("PendAllocMem").getValue().getValue()).intValue();
        // no cleanup if pending is already lowered enough below current

        if (pendAllocMem < curAllocMem && curAllocMem-mNum > pendAllocMem) {
            HMCLogger.log("Skip, in case previous set failed and we returning cod memory");
        } else {
		    mCecMgr.getCmdHelper().setLparPendingMemory(mLparID, mCecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(rVal), MIN_MAX_CONSTANT);
		    HMCLogger.log("Internal Cleanup for OS400 is over");
        }
        
        String[] errorStrings = new String[4];
        errorStrings[0] = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove");
        errorStrings[1] = HSCResourceBundleUtil.getMessage("CECBundle", "COD_MEMORY", "Memory");
        errorStrings[2] = Integer.toString(mNum) + " MB";
        errorStrings[3] = Integer.toString(succeededSource * mLmbSize) + " MB";
		throw new PIHscServerException("2935",
				errorStrings, null);		
	}

	HMCLogger.log("Exiting::PIDLparMemory::runtimeCheckForOS400()");
	}

	/**
	 * Varies the partition down to mMem LMBs; success appends a "0" remove entry and sets
	 * mOutFilled. On failure, outside MGM mode and unless the skip test holds, pending is reset to
	 * the starting LMB count; the original exception is rethrown either way.
	 */
	private void varyOffMemForOS400(Vector outParams) throws PIHscServerException, RException{
         HMCLogger.log("Entering:PIDlparMemory::varyOffMemForOS400()");
		 try {
            int varyOffMem = mMem.intValue();
            HMCLogger.log("Start Varying Off " + varyOffMem + " on " + mLparID);
			mCecMgr.getCmdHelper().varyOnOffMemory(mLparID, new UnsignedInt16(mTimeout.intValue() * 60), varyOffMem);
			outParams.addElement(new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR ,
                new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
			mOutFilled = true;
			HMCLogger.log("Exiting:PIDlparMemory::varyOffMemForOS400");
		 } catch (PIHscServerException e) {
            HMCLogger.log("VaryOff failed, going to set pending(recover) " + mAllocMemLMB.intValue() + " lmbs back");

            int curAllocMem = ((UnsignedInt32)mLparInst.getProperty("CurAllocMem").getValue().getValue()).intValue();
            int pendAllocMem = ((UnsignedInt32)mLparInst.getProperty("PendAllocMem").getValue().getValue()).intValue();

            // Same strict skip test as varyOffMemForRPA, on the snapshot removeMem0 loaded.
            if (pendAllocMem < curAllocMem && curAllocMem-mNum > pendAllocMem) {
                HMCLogger.log("JDOE: skip set pending in case previous set failed and we were returning cod memory");
            } else {
		if (mMode != MANU_GENESIS_MODE ){
				HMCLogger.log("PIDlparMemory::varyOffMemForOS400:cec is not MGM mode");
				HMCLogger.log("vary off failed, try to recover");
                if (m_vrmUtils != null)
                {
                    m_vrmUtils.setPendingMem(new Long(mAllocMemLMB.intValue()),
                                             m_vrmUtils.NO_CHANGE_ENT_MEM,
                                             mLparID,
                                             m_vrmUtils.NO_CHANGE_ENT_USAGE,
                                             m_vrmUtils.NO_CHANGE_VRM_WEIGHT );
                }

                else
                {
				mCecMgr.getCmdHelper().setLparPendingMemory(mLparID, mCecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT, mAllocMemLMB, MIN_MAX_CONSTANT);
				}
				HMCLogger.log("Recovery is over");
		}
            }
			throw e;
		 }
    }

    
    /**
     * Reads move inputs by position: 0 to 6 as for add/remove, then 7 destination, 8 destination
     * partition ID, 9 destination allocation in MB. A powered-off CEC is refused before the
     * destination inputs are read; then the destination path, divisibility check, both types and
     * both pending targets follow.
     */
    private void extractParamsForMove(Vector inParams) throws PIHscServerException
    {
        HMCLogger.log("Entering:PIDlparMemory::extractParamsForMove()");
        mRemoveFilled = false;
        mAddFilled = false;
        // Cleared so nothing from an earlier call is used before moveMem0 re-reads the source
        // instance.
        mLparInst = null;
        mLparID = (UnsignedInt16)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
        HMCLogger.log("lparID = " + mLparID);
        mAllocMem     = (UnsignedInt32)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
        HMCLogger.log("allocMem = " + mAllocMem);
        mNum                 = ((UnsignedInt32)((CIMProperty)inParams.elementAt(2)).getValue().getValue()).intValue();
        HMCLogger.log("num = " + mNum);
        mTimeout = (UnsignedInt16)((CIMProperty)inParams.elementAt(3)).getValue().getValue();
        HMCLogger.log("timeout = " + mTimeout);
        mDetail = ((UnsignedInt16)((CIMProperty)inParams.elementAt(4)).getValue().getValue()).shortValue();
        HMCLogger.log("detail = " + mDetail);
        mCecIntName = (String)((CIMProperty)inParams.elementAt(5)).getValue().getValue();
        HMCLogger.log("cecIntName = " + mCecIntName);
        mLparIntName = mLparID.toString().trim() + "*" + mCecIntName;
        mNoRMCConnection = (Boolean)((CIMProperty)inParams.elementAt(6)).getValue().getValue();
        HMCLogger.log("noRMCConnection = " + mNoRMCConnection);
        mMode = ((UnsignedInt8)mCecInst.getProperty("Mode").getValue().getValue()).intValue();
        HMCLogger.log("mode = " + mMode);
        mCecState = ((UnsignedInt8)mCecInst.getProperty("State").getValue().getValue()).intValue();
        HMCLogger.log("cecState = " + mCecState);
        if (CecState.isPowerOff(mCecState)) {
            HMCLogger.log("CEC is powered off - can't do DLPAR op!");
            throw new PIHscServerException("2912", null);
        }
        //extra params
        int destLmbSize = -1;
        mDestination = (String)((CIMProperty)inParams.elementAt(7)).getValue().getValue();
        HMCLogger.log("destination = " + mDestination);
        mDestLparID = (UnsignedInt16)((CIMProperty)inParams.elementAt(8)).getValue().getValue();
        HMCLogger.log("destLparID = " + mDestLparID);
        // The destination internal name reuses the source's CEC internal name, so both partitions
        // are addressed on the same CEC.
        mDestIntName = mDestLparID.toString().trim() + "*" + mCecIntName;
        mDestAllocMem = (UnsignedInt32)((CIMProperty)inParams.elementAt(9)).getValue().getValue();
        HMCLogger.log("destAllocMem = " + mDestAllocMem);
        mNoOfCmd = new UnsignedInt16(NUM_OF_BATCH_MODE_COMMANDS_FOR_MOVE_MEM);
        // lmbsize, lmbdivide, instancelpar
        mLmbSize = getLMBSize(mCecInst);
        HMCLogger.log("check for lmb");
        mDestLparPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
        mDestLparPath.addKey("Name", new CIMValue(new String(mDestLparID + "*" + mCecIntName)));
        mDestLparPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));

        if (!PIVRMUtils.checkForLmbDivisable(mNum, mLmbSize) ){
            String[] errorStrs = new String[1];
            errorStrs[0] = Integer.toString(mNum);
            throw new PIHscServerException("2951",
                                           errorStrs, null);
        }
        HMCLogger.log("getting destLparInst");
        mLparType = getPartitionType(mLparObjPath, mCimHandle);

        mDestLparType = getPartitionType(mDestLparPath, mCimHandle);
        // Example: source 2048 MB, destination 1024 MB, mNum 512 MB, LMB 256 MB give 6 LMBs to
        // keep on the source and 6 for the destination.
        mMemToRemove = new UnsignedInt32((mAllocMem.intValue()-mNum)/mLmbSize);
        mMemToAdd = new UnsignedInt32((mDestAllocMem.intValue()+mNum)/mLmbSize);
        mAllocMemLMB = new UnsignedInt32(mAllocMem.intValue()/mLmbSize);
        HMCLogger.log("Input values are : \nlparID = " + mLparID.toString() +
                "\nallocMem = " + mAllocMem.intValue() +
                "\nnum = " + mNum +
                "\ntimeout = " + mTimeout.intValue() +
                "\ndetail = " + mDetail +
                "\ncecIntName = " + mCecIntName +
                "\nnoRMCConnection = " + mNoRMCConnection +
                "\nlparIntName = " + mLparIntName +
                "\ndestination = " + mDestination +
                "\ndestLparID = " + mDestLparID.toString() +
                "\ndestIntName = " + mDestIntName +
                "\ndestAllocMem = " + mDestAllocMem.intValue() +
                "\nmemToRemove = " + mMemToRemove.intValue() +
                "\nmemToAdd = " + mMemToAdd.intValue());
        HMCLogger.log("Exiting::PIDlparMemory::extractParamsForMove()");
    }
	/**
	 * Queues source then destination pending changes in the open batch. On any failure the batch
	 * is closed with NO_COMMIT so neither change applies; a PIHscServerException is rethrown as
	 * is, others are wrapped as 2933. An exception from the NO_COMMIT call itself would replace
	 * the original.
	 */
	private void setPendingForMove( ) throws PIHscServerException {
		HMCLogger.log("Entering:PIDlparMemory::setPendingForMove()");
		try {
            HMCLogger.log("First SET PENDING on lparID : " + mLparID + " with value : " + mMemToRemove.intValue());
			mCecMgr.getCmdHelper().setLparPendingMemory(mLparID, mCecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT, mMemToRemove, MIN_MAX_CONSTANT);
			HMCLogger.log("First SET Pending Over");
			HMCLogger.log("Second SET PENDING on destLparID : " + mDestLparID + " with destAllocMem : " + mMemToAdd.intValue());
			mCecMgr.getCmdHelper().setLparPendingMemory(mDestLparID, mCecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT, mMemToAdd, MIN_MAX_CONSTANT);
			HMCLogger.log("Second SET Pending Over");
		} catch (Throwable t) {
			HMCLogger.log("Caught exception issuing commands to batch stream");
			HMCLogger.log("Exception = "  + t);
			mCecMgr.getCmdHelper().commitLparBatch(NO_COMMIT);

            // the following logic re-sets the exception to
            // PIHscServerException and throws it back
            if (t instanceof PIHscServerException)
            {
                throw (PIHscServerException) t;
            }

            throw new PIHscServerException("2933", t);
        }
        HMCLogger.log("Exiting:PIDlparMemory::setPendingForMove()");
    }
        /**
         * Builds mDesLparPath from mDestIntName in the source's namespace and asks
         * PIClusterModifier.checkWlmPolicy whether the move is allowed; a non-zero first element
         * refuses it with 0500.
         */
        private void checkWLMPolicy() throws PIHscServerException
        {
		mDesLparPath = new CIMObjectPath("IBMHSC_Partition", mLparObjPath.getNameSpace());
		mDesLparPath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
		mDesLparPath.addKey("Name", new CIMValue(mDestIntName));
		// Check the eWLM policy for moving memory between source and destination
		int[] wlmResult = PIClusterModifier.checkWlmPolicy(7, mCimHandle, mLparObjPath, mDesLparPath, -1);
		if (wlmResult[0] != 0) {
        	    HMCLogger.log("WLM: do not allow to MOVE MEM among \n  "+mLparObjPath+"\n  "+mDesLparPath);
        	    throw new PIHscServerException("0500");
		}
        }
        /**
         * Checks dlparOperation permission on the destination partition only; a false result and
         * any exception while checking both give 1584.
         */
        private void checkPermission() throws PIHscServerException {
		// Check if user has privilege on the destination resource
        boolean hasPrivilege = false;
			try {
				String resId = PIHmcAccessUtils.getInternalResInstId(mDesLparPath);
				Vector destResourceIds = new Vector();
				destResourceIds.addElement(resId);
				hasPrivilege = PIHscProviderUtils.checkPermission(destResourceIds, "dlparOperation");
	} catch (Throwable t) {
			throw new PIHscServerException("1584"); }
	   	if (!hasPrivilege) {
			throw new PIHscServerException("1584");
		}
	}
        /**
         * Removes mNum / mLmbSize LMBs from the source through RMC. removeMemRMC writes into a
         * private vector so its single entry replaces slot 0 rather than being appended after the
         * two preset entries.
         */
        private void varyOffForRPAMove(Vector outParams) throws PIHscServerException {
		if (!mNoRMCConnection) {
		    try {
                HMCLogger.log("making a RMC call to remove " + mNum +" lmbs on source lpar " + mLparIntName);		
				Vector rmcOutParams = new Vector();
		        removeMemRMC(mNum/mLmbSize, mTimeout.intValue(), mDetail, mCecIntName, mLparIntName ,rmcOutParams);    
					            
				if (rmcOutParams.size() > 0 ) {
                     outParams.set(0, rmcOutParams.get(0));
				}
				HMCLogger.log("RMC call over");
            } catch (HSCRMCException e) {
                HMCLogger.log("Error when drmgr excecutes -r cmd on source");
                	// The batch already committed both pending changes, so both are rolled back:
                	// destination to its starting LMBs, source to its starting LMBs minus those
                	// removed. Example: destination 1024 MB gives 4; source 8 LMBs with 1 removed
                	// gives 7.
                	int succeeded= e.getNumberOfSuccesses();
                HMCLogger.log("Requested : "+mNum/mLmbSize +" , Succeeded : "+succeeded);
                HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                
                HMCLogger.log("Recovery on dest lpar : calling SET PENDING with value "+(mDestAllocMem.intValue()/mLmbSize));
		 	mCecMgr.getCmdHelper().setLparPendingMemory(mDestLparID,
							mCecMgr.getRecommandedHptRatio(),
							MIN_MAX_CONSTANT,
							new UnsignedInt32(mDestAllocMem.intValue()/mLmbSize),
							MIN_MAX_CONSTANT);
		    HMCLogger.log("Recovery on dest lpar : SET Pending Over");
			HMCLogger.log("Recovery on source lpar : calling SET PENDING with value : " + (mAllocMemLMB.intValue()-succeeded));
		    mCecMgr.getCmdHelper().setLparPendingMemory(mLparID,
								 mCecMgr.getRecommandedHptRatio(),
								MIN_MAX_CONSTANT,
								new UnsignedInt32(mAllocMemLMB.intValue()-succeeded),
								MIN_MAX_CONSTANT);
					 
			HMCLogger.log("Recovery on source lpar : SET Pending Over"); 

            String msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                                                       "DLPAR_REM_FAIL_REASON",
                                                       "The operating system prevented all of the requested memory from being removed. Amount of memory removed: {0} MB of {1} MB. The detailed output of the OS operation follows:",
                                                       new String[]{ "" + (succeeded * mLmbSize),
                                                                     "" + mNum }
                                                         );

            String stdErr = null;
            String msgFri = e.getMessage();
            int index = msgFri.lastIndexOf(PROC_IO_STD_ERR_STRING);
            if (index >= 0) {
                stdErr = msgFri.substring(index + PROC_IO_STD_ERR_STRING.length(), msgFri.lastIndexOf(RMC_RETURN_CODE_STRING));
            }
            msg += stdErr;
			throw new PIHscServerException("2933",new String[] {msg}, e);	
		} catch (HSCException e) {
                	HMCLogger.log("move HSCException for createRMCClient() : " + e.toString());
                	HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
			throw new PIHscServerException("2933", 
						       new String[]{e.toString()} , e);
		}
	} else {
            	// Without an RMC connection the source is not varied and slot 0 reports "0"; the
            	// committed pending changes stand.
            	outParams.set(0, new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR , new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
	}
        }
        /**
         * Varies the source down to mMemToRemove LMBs; success writes "0" to slot 0 and sets
         * mRemoveFilled. On failure both committed pending changes go back to the starting
         * allocations before the original exception is rethrown.
         */
        private void varyOffForOS400Move(Vector outParams) throws PIHscServerException {
            try {
                int varyOffMemOfSource = mMemToRemove.intValue();
		        HMCLogger.log("Source VaryOff started with value "+varyOffMemOfSource);
                mCecMgr.getCmdHelper().varyOnOffMemory(mLparID, new UnsignedInt16(mTimeout.intValue() * 60), varyOffMemOfSource);
                outParams.set(0, new CIMProperty(MOF_REMOVE_MEM_RMC_ERROR , new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
                HMCLogger.log("Source VaryOff Over");
                mRemoveFilled = true;				            	
            } catch (PIHscServerException e) {
                HMCLogger.log("Recovery on dest lpar : calling SET PENDING with value "+(mDestAllocMem.intValue()/mLmbSize));
                mCecMgr.getCmdHelper().setLparPendingMemory(mDestLparID,
					    mCecMgr.getRecommandedHptRatio(),
					    MIN_MAX_CONSTANT,
					    new UnsignedInt32(mDestAllocMem.intValue()/mLmbSize),MIN_MAX_CONSTANT);
		        HMCLogger.log("Recovery on dest lpar : SET Pending Over");
			HMCLogger.log("Recovery on source lpar : calling SET PENDING with value : " +mAllocMemLMB.intValue());
		        mCecMgr.getCmdHelper().setLparPendingMemory(mLparID,
				    mCecMgr.getRecommandedHptRatio(),
				    MIN_MAX_CONSTANT,
				    mAllocMemLMB,
				    MIN_MAX_CONSTANT);
			HMCLogger.log("Recovery on source lpar : SET Pending Over");
                        String errMsg = "DLPAR Move Memory: Source Vary Off Failed in OS400.\n"+ e.getMessage();
					            throw e;
					        }
    }
    
    /**
     * For OS400 sources, polls runtime memory every 30 seconds as runtimeCheckForAddRemove does.
     * On a timeout with a mismatch the destination pending gets only what really left the source
     * and the source pending is set to runtime. Errors go to slot 1 rather than being thrown, and
     * the finally always derives mSucceededSource.
     */
    private void runtimeCheckForMove(Vector outParams) throws PIHscServerException
    {
        HMCLogger.log("Starting runtime check routine ....");
        int runtimeLparMem = 0;
        Object runtimeLparObject = null;

        if (RPA_PARTITION.equals(mLparType)) {
            return;
        }
        try {
        	int icff = mAllocMem.intValue()-mNum;
        	HMCLogger.log("afterRemove="+icff);
			// polling every 30 seconds
			int interval = 30;
			long totalTime = 0;
			// Same timing rule as runtimeCheckForAddRemove: at most timeout × 2 polls, and none
			// ending on time when the timeout is 0.
			long timeOutInSc = mTimeout.intValue() * 60;
            while (true) {
            	HMCLogger.log("waited "+totalTime+"seconds, sleeping "+interval+" more seconds....");
				Thread.currentThread().sleep(interval*1000);
            	totalTime += interval;
                runtimeLparObject = mCecMgr.getCmdHelper().getRuntimeLparMem(mLparID);
				runtimeLparMem = ((FspLparMemory)runtimeLparObject).getRuntimeMem().intValue();
				HMCLogger.log("source values are: pending="+icff+" mb and current/runtime="+(runtimeLparMem*mLmbSize)+" mb");
	            if (totalTime==timeOutInSc || icff==runtimeLparMem*mLmbSize) {
	            	HMCLogger.log("timed out in " + totalTime + " seconds");

                    if (icff!=runtimeLparMem*mLmbSize) {
                    	// Timed out with pending != current-runtime: set dest pending to the
                    	// memory actually removed, then sync source pending to runtime.

                    	// This is dest check
                        int missing = mAllocMem.intValue()/mLmbSize - runtimeLparMem;
                        // Example: source started at 8 LMBs and runtime reads 6, so 2 are missing;
                        // a destination starting at 4 LMBs gets pending 6 and the source pending
                        // becomes 6.
                        if (missing >=0) {
                            int newPending = mDestAllocMem.intValue()/mLmbSize + missing;
                            HMCLogger.log("setting pending (" +newPending+") to destination");
					        mCecMgr.getCmdHelper().setLparPendingMemory(mDestLparID,
							mCecMgr.getRecommandedHptRatio(),
							MIN_MAX_CONSTANT,
							new UnsignedInt32(newPending),
							MIN_MAX_CONSTANT);
                        }

                    	// This is source check
                    	HMCLogger.log("pending("+icff+" mb) is not equal to current/runtime("+(runtimeLparMem*mLmbSize)+" mb), need to sync current to pending");
                		mCecMgr.getCmdHelper().setLparPendingMemory(mLparID, mCecMgr.getRecommandedHptRatio(), MIN_MAX_CONSTANT, new UnsignedInt32(runtimeLparMem), MIN_MAX_CONSTANT);
                    }
	            	break;
	            }
            }

        } catch (InterruptedException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
            outParams.set(1, new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
               new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
        } catch (PIHscCmdMgrException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
            outParams.set(1, new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
				new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
        } catch (PIHscServerException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
            outParams.set(1, new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
			new CIMValue(e.toString(), new CIMDataType(CIMDataType.STRING))));
        } finally {
            // If the runtime value could not be read, assume nothing was removed
	    mSucceededSource = (runtimeLparMem == 0) ? 0 : mAllocMemLMB.intValue()-runtimeLparMem;
        }
        // mSucceededSource is now set from the finally. Example: 8 starting LMBs and runtime 4
        // give 4; a runtime never read stays 0 and gives 0, so the destination is asked for
        // nothing beyond its starting LMBs.
        HMCLogger.log("Stopping runtime check routine ....");
    }

	/**
	 * Adds mSucceededSource LMBs to the destination through RMC, writing the outcome into slot 1
	 * through a private vector. A partial failure records the success count and, when it differs
	 * from what left the source, sets destination pending to its starting LMBs plus that count
	 * before throwing 2933.
	 */
	private void varyOnRPADestForMove(Vector outParams) throws PIHscServerException {
		if (!mNoRMCConnection) {
			boolean foundError = false;
        	try {
            	HMCLogger.log("making a call to RMC to Vary On destination lpar");
            	Vector rmcOutParams = new Vector();
                addMemRMC(mSucceededSource, mTimeout.intValue(), mDetail,
                    mCecIntName, mDestIntName, rmcOutParams);
                if (rmcOutParams.size() > 0 ) {
                    outParams.set(1, rmcOutParams.get(0));
                }
                HMCLogger.log("RMC call over");
			} catch (HSCRMCException e) {
		        HMCLogger.log("Error when drmgr executes -a on dest lpar");	
		        mSucceeded = e.getNumberOfSuccesses();
                mSucceededDest = mSucceeded;
				foundError = true;
                HMCLogger.log("Requested : "+mSucceededSource+" , Succeeded : "+mSucceeded);

                // Example: destination at 4 LMBs with 3 of 4 added gives pending 7. Only the
                // destination pending is adjusted here; the source keeps what was removed.
                if (mSucceededSource != mSucceededDest) {
                    mMemToAdd = new UnsignedInt32(mDestAllocMem.intValue()/mLmbSize + mSucceededDest);
                    HMCLogger.log("Recovery on dest lpar : calling SET PENDING with value : " + mMemToAdd.intValue());
					    	mCecMgr.getCmdHelper().setLparPendingMemory(mDestLparID,
							mCecMgr.getRecommandedHptRatio(),
							MIN_MAX_CONSTANT,
                            mMemToAdd,
							MIN_MAX_CONSTANT);
		            HMCLogger.log("Recovery on dest lpar : SET Pending Over");
                }
		            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
                 String errMsg = e.getMessage();
                 String stdErr = null;
                 int index = errMsg.lastIndexOf(PROC_IO_STD_ERR_STRING);
                 if(index >= 0) {
                     stdErr = errMsg.substring(index + PROC_IO_STD_ERR_STRING.length(), errMsg.lastIndexOf(RMC_RETURN_CODE_STRING));
                 }
                 errMsg = stdErr;
				throw new PIHscServerException("2933",new String[]{errMsg}, e);	
					} catch (HSCException e) {
		        mSucceededDest = 0;
						foundError = true;
						HMCLogger.log("adding HSCException for createRMCClient() : " + e.toString());
						HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
						throw new PIHscServerException("2931",
							new String[]{e.toString()}, e);
					} finally {
						// On success, an mSucceededDest still at 0 is taken to mean everything
						// requested arrived.
						if (!foundError && (mSucceededDest == 0)) {
				mSucceededDest = mSucceededSource;
			}
		}
			} else {
            	outParams.set(1, new CIMProperty(MOF_ADD_MEM_RMC_ERROR,
            	new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
			}		
    }
    /**
     * Varies the destination up to its starting LMBs plus mSucceededSource. Success records that
     * count as received and writes "0" to slot 1; failure resets destination pending to its
     * starting LMBs and rethrows. A successful vary that moved less than requested still throws
     * 2935.
     */
    private void varyOnOS400DestForMove(Vector outParams) throws PIHscServerException {
        try {
				// Example: destination 1024 MB at 256 MB LMBs with 4 removed from the source gives
				// a target of 8 LMBs.
				int varyOnMemOnDest = (mDestAllocMem.intValue()/mLmbSize) + mSucceededSource;
		            HMCLogger.log("Dest VaryON started with value "+varyOnMemOnDest);
            mCecMgr.getCmdHelper().varyOnOffMemory(mDestLparID,new UnsignedInt16(mTimeout.intValue()*60),varyOnMemOnDest);
					mSucceededDest = mSucceededSource;
            outParams.set(1, new CIMProperty(MOF_ADD_MEM_RMC_ERROR, 
				new CIMValue("0", new CIMDataType(CIMDataType.STRING))));
					HMCLogger.log("Dest VaryON Over");
					mAddFilled = true;
			} catch (PIHscServerException e) {
				HMCLogger.log("Recovery on dest lpar : calling  SET PENDING with value : " +(mDestAllocMem.intValue()/mLmbSize));				    		
				mCecMgr.getCmdHelper().setLparPendingMemory(mDestLparID,
						mCecMgr.getRecommandedHptRatio(),
						MIN_MAX_CONSTANT,
						new UnsignedInt32(mDestAllocMem.intValue()/mLmbSize),							      
						MIN_MAX_CONSTANT);
	    					HMCLogger.log("Recovery on dest lpar : SET Pending Over");
					mSucceededDest = 0;
					String errMsg = "DLPAR Move Memory: Destination Vary ON Failed in OS400.\n"+  e.getMessage();
					throw e;
        }
		// Example: 1024 MB (4 LMBs) requested but only 2 left the source: 2935 reports 1024 MB
		// against 512 MB. mAddFilled is already true, so moveMem0 keeps the "0" in slot 1.
		if (mSucceededDest != (mNum / mLmbSize)) {
            String[] errorStrings = new String[4];
            errorStrings[0] = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove");
            errorStrings[1] = HSCResourceBundleUtil.getMessage("CECBundle", "COD_MEMORY", "Memory");
            errorStrings[2] = Integer.toString(mNum) + " MB";
            errorStrings[3] = Integer.toString((mSucceededDest * mLmbSize)) + " MB";
			throw new PIHscServerException("2935",
					errorStrings, null);		
		}
    }
    
    /**
     * Example: current 2048, max 3072, mNum 1536: 3584 > 3072, so 2907 reports 1024 MB of
     * headroom.
     */
    private void checkMaxMemLimit() throws PIHscServerException{
      int curAllocMem = ((UnsignedInt32)mLparInst.getProperty("CurAllocMem").getValue().getValue()).intValue();
      int curMaxMem = ((UnsignedInt32)mLparInst.getProperty("CurMaxMem").getValue().getValue()).intValue();
      int excess = curMaxMem - curAllocMem;
      if ((curAllocMem + mNum) > curMaxMem){
        		String[] errorStrs = new String[1];
        		errorStrs[0] = new Integer(excess).toString();
          	throw new PIHscServerException("2907", errorStrs, null);
          }
    }
    /**
     * Example: current 2048, min 1024, mNum 1536: 512 < 1024, so 2908 reports 1024 MB removable.
     */
    private void checkMinMemLimit() throws PIHscServerException{
      int curAllocMem = ((UnsignedInt32)mLparInst.getProperty("CurAllocMem").getValue().getValue()).intValue();
      int curMinMem = ((UnsignedInt32)mLparInst.getProperty("CurMinMem").getValue().getValue()).intValue();
      int excess = curAllocMem - curMinMem;
      if ((curAllocMem - mNum) < curMinMem){
        		String[] errorStrs = new String[1];
        		errorStrs[0] = new Integer(excess).toString();
          	throw new PIHscServerException("2908", errorStrs, null);
          }
    }
    /**
     * Same test as checkMaxMemLimit against the destination instance, which moveMem0 loads first.
     */
    private void checkMaxMemLimitForDest() throws PIHscServerException{
      int curAllocMem = ((UnsignedInt32)mDestLparInst.getProperty("CurAllocMem").getValue().getValue()).intValue();
      int curMaxMem = ((UnsignedInt32)mDestLparInst.getProperty("CurMaxMem").getValue().getValue()).intValue();
      int excess = curMaxMem - curAllocMem;
      if ((curAllocMem + mNum) > curMaxMem){
        		String[] errorStrs = new String[1];
        		errorStrs[0] = new Integer(excess).toString();
          	throw new PIHscServerException("2907" , errorStrs, null);
          }
        }
        /**
         * Takes the migration lock on the source partition, where any failure becomes A203, then
         * the CEC code update lock, whose failures propagate unchanged (an RException becomes 0262
         * in the public wrappers). Both helpers stay in fields for releaseMigrationLock.
         */
        private void obtainMigrationLock() throws PIHscServerException, RException {
		try {
			mMigLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(),
				0);
			mMigLockHelper.addMigrationLock(mLparObjPath, 0, false);
			
			HMCLogger.log("obtain migration lock...");
			mMigLockHelper.lock(0, 1);
			
		}catch (Throwable t) {
			throw new PIHscServerException("A203", null);
		}
			// Obtain code update lock on Cec
		mCuLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 0);
		mCuLockHelper.addCecCodeUpdateLock(mCecMgr.getObjectId(), 0, true);
		mCuLockHelper.lock();        
    }

    /**
     * Unlocks code update first, then migration; both share one try, so an exception from the
     * first unlock skips the second, and errors are only logged.
     */
    private void releaseMigrationLock() {
    	// Release code update lock and migration lock
    	try {
			if (null != mCuLockHelper) {
				HMCLogger.log("Releasing the FSP CU LOCK");
				mCuLockHelper.unlock();
			}
			if (null != mMigLockHelper) {
				mMigLockHelper.unlock( );
			}
        } catch (Throwable t) {
			HMCLogger.log("caught exception when release the FSP CU lock");
			t.printStackTrace();
        }
    }

	/**
	 * Gathers the CEC memory lock, the source partition lock, the destination partition lock when
	 * mDestLparID is set, and the CEC CoD code lock into one helper, then takes them all in a
	 * single lock call.
	 */
	private void obtainFspLock() throws PIHscServerException, RException {
		HMCLogger.log("locking FSP for mem...With Lpar locks");
    	mFspLockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), mLockType);
		// get cec mem lock
    	mFspLockHelper.addMemLock(mCecMgr.getObjectId(), 64, false);
        // get source lpar lock
		RObjectId lparId = new RObjectId("root/ibmhscS1_0", 51);
		// The partition key is the ID, "*", and the manager's CEC name, e.g. 3 on "C1" gives
		// "3*C1".
		lparId.setKeyValue(R50Partition.Key_Name, mLparID+"*"+mCecMgr.getCecName());
		lparId.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
    	mFspLockHelper.addLparLock(lparId, 64, false);
    	if (null != mDestLparID) {
    		// if move mem, get dest lpar lock
    		RObjectId destLparId = new RObjectId("root/ibmhscS1_0", 51);
			destLparId.setKeyValue(R50Partition.Key_Name, mDestLparID+"*"+mCecMgr.getCecName());
			destLparId.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
    		mFspLockHelper.addLparLock(destLparId, 64, false);
    	}
    	// get cod code lock
    	mFspLockHelper.addCecCoDCodeLock(mCecMgr.getObjectId(), 0, false);
    	// lock the resource
    	mFspLockHelper.lock();
    }

	/**
	 * Unlock errors are logged and swallowed, so an exception in the worker's finally cannot
	 * replace the worker's own exception.
	 */
	private void releaseFspLock() {
		// release fsp lock
		try {
			if (null != mFspLockHelper) {
				HMCLogger.log("Releasing the FSP LOCK");
				mFspLockHelper.unlock( );
			}
		} catch (Throwable t) {
			HMCLogger.log("caught exception when release the FSP lock");
			t.printStackTrace();
		}
	}

    /**
     * Appends 11 memory properties for one partition to memProps, refusing an LMB size of 0 with
     * 2924. Most values come straight from the partition instance. Available memory comes from
     * PIResourcesAllocationUtils, and the runtime minimum from the command helper, raised to the
     * pinned memory when that is larger.
     */
    public static void getMemInfo(CIMInstance cecInst, CIMInstance lparInst,
            Vector memProps, OmCecMgr cecMgr, CIMObjectPath lparObjPath,
                ProviderCIMOMHandle cimHandle) throws PIHscServerException
    {
        if(1 <= Trace.LEVEL)
        {
            Trace.trace("appahscT", "-> PIDlparFunction.getMemInfo");
        }

        int lmbSize = 0;
        long availMemSize = 0;
        int curMinMem = 0;
        int curAllocMem = 0;
        int curMaxMem = 0;
        int pendMinMem = 0;
        int pendAllocMem = 0;
        int pendMaxMem = 0;
        int runtimeMem = 0;
        int runtimeMinMem = 0;

        String nameSpace = lparObjPath.getNameSpace();


        lmbSize =   getLMBSize(cecInst);
        HMCLogger.log("PIDlparFunctions.java -> getMemInfo() -> lmbSize = " + lmbSize);
		
		if( lmbSize == 0 )
		{
			String[] errorStrings = new String[1];
			errorStrings[0] = Integer.toString(lmbSize);
		    throw new PIHscServerException("2924", errorStrings, null);
		}

        availMemSize    =   PIResourcesAllocationUtils.getAvailableMem(    lparInst, 
                                                                        cecInst, 
                                                                        cimHandle, 
                                                                         nameSpace);

        HMCLogger.log("PIDlparFunctions -> getMemInfo -> Available Memory : " + availMemSize);

        pendMinMem      =   ((UnsignedInt32)lparInst.getProperty("PendMinMem").getValue().getValue()).intValue();

        pendMaxMem      =   ((UnsignedInt32)lparInst.getProperty("PendMaxMem").getValue().getValue()).intValue();

        curMinMem       =   ((UnsignedInt32)lparInst.getProperty("CurMinMem").getValue().getValue()).intValue();

        curAllocMem     =   ((UnsignedInt32)lparInst.getProperty("CurAllocMem").getValue().getValue()).intValue();

        curMaxMem       =   ((UnsignedInt32)lparInst.getProperty("CurMaxMem").getValue().getValue()).intValue();

        pendMinMem      =   ((UnsignedInt32)lparInst.getProperty("PendMinMem").getValue().getValue()).intValue();

        pendAllocMem    =   ((UnsignedInt32)lparInst.getProperty("PendAllocMem").getValue().getValue()).intValue();

        pendMaxMem      =   ((UnsignedInt32)lparInst.getProperty("PendMaxMem").getValue().getValue()).intValue();

        runtimeMem      =   ((UnsignedInt32)lparInst.getProperty("RuntimeMem").getValue().getValue()).intValue(); 

        String lparName = (String)lparInst.getProperty("Name").getValue().getValue();
        int delimterIndex = lparName.indexOf('*');
        // The partition ID is the part of Name before '*', e.g. "7*C1" gives 7.
        int lparId = Integer.parseInt(lparName.substring(0,delimterIndex));
        FspLparMemory runtimeLparMem = cecMgr.getCmdHelper().getRuntimeLparMem(new UnsignedInt16(lparId));
        // Without a runtime result the minimum stays 0, so the pinned amount alone decides it.
        if (runtimeLparMem != null)
        {
            // check for possible null value
            runtimeMinMem  =   runtimeLparMem.getRuntimeMinMem().intValue();
            HMCLogger.log("runtimeMinMem="+runtimeMinMem); 
        }
        int pinnedMem = getLparPinnedMem(lparInst);
        if(pinnedMem > runtimeMinMem)
        {
	        runtimeMinMem = pinnedMem;
        }

        memProps.addElement(new CIMProperty(MOF_AVAIL_MEM,
            getCIMValueFromLong(availMemSize)));
        // minMem and pendingMinMem both carry PendMinMem, and maxMem and pendingMaxMem both carry
        // PendMaxMem.
        memProps.addElement(new CIMProperty(MOF_MIN_MEM,
            getCIMValueFromInt(pendMinMem)));
        memProps.addElement(new CIMProperty(MOF_MAX_MEM,
            getCIMValueFromInt(pendMaxMem)));
        memProps.addElement(new CIMProperty(MOF_CURR_MIN_MEM,
            getCIMValueFromInt(curMinMem)));

        memProps.addElement(new CIMProperty(MOF_CURR_ALLOC_MEM,
            getCIMValueFromInt(curAllocMem)));

        memProps.addElement(new CIMProperty(MOF_CURR_MAX_MEM,
            getCIMValueFromInt(curMaxMem)));
        memProps.addElement(new CIMProperty(MOF_PEND_MIN_MEM,
            getCIMValueFromInt(pendMinMem)));

        memProps.addElement(new CIMProperty(MOF_PEND_ALLOC_MEM,
            getCIMValueFromInt(pendAllocMem)));
        memProps.addElement(new CIMProperty(MOF_PEND_MAX_MEM,
            getCIMValueFromInt(pendMaxMem)));
        memProps.addElement(new CIMProperty(MOF_RUNTIME_MEM,
            getCIMValueFromInt(runtimeMem)));
        memProps.addElement(new CIMProperty(MOF_RUNTIME_MIN_MEM,
                    getCIMValueFromInt(runtimeMinMem)));                        
        
        if(1 <= Trace.LEVEL)
        {
            Trace.trace("appahscT",
                "<- PIDlparFunction.getMemInfo");
        }
    }

    private static CIMValue getCIMValueFromInt(int i)
    {
        return new CIMValue(new UnsignedInt32(i));
    }

    /**
     * Used only for the available-memory figure, which PIResourcesAllocationUtils returns as a
     * long.
     */
    private static CIMValue getCIMValueFromLong(long l)
    {
        return new CIMValue(new UnsignedInt32(l));
    }

    /**
     * Queries pinned memory through RMC by the partition's Name unless DefinitionState is 130;
     * that state, and any exception during the query, give 0, which leaves getMemInfo's runtime
     * minimum unchanged.
     */
    private static int getLparPinnedMem( CIMInstance lparInst)
    {
        int lparPinnedMem = 0;
        boolean runtimeAllowed = true; 
        try
        {       
            if(((UnsignedInt8)lparInst.getProperty("DefinitionState")
                 .getValue().getValue()).intValue() == 
                130)
            { 
                runtimeAllowed = false; 
            }       
        
            if(runtimeAllowed)
            {
                String lparName  = (String)(lparInst.getProperty("Name").getValue().getValue());
                HMCLogger.log("lparName="+lparName);       
                lparPinnedMem = PIHSCRMCClientImpl.rmcGetLparPinnedMemory(lparName);
            }
        }
        catch(Throwable t)
        { 
        
        }
        
        HMCLogger.log("<- getPinnedMem ="+lparPinnedMem);   
        return lparPinnedMem;
    }
}
