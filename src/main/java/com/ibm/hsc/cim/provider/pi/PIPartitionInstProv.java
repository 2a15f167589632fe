/*
 * Serves CIM requests for the IBMHSC_Partition class by joining the CIM repository, reached
 * through CimomWrapper, with the managed system, reached through the per-CEC OmCecMgr and its
 * command helper, save area, LPAR managers and indication manager. Reads, enumerations and queries
 * pass straight through to CimomWrapper or to the base class's inner provider. Creation, deletion
 * and modification make their managed-system changes first, then update the repository or the CEC
 * manager's partition list. Every write path splits a Name of the form "<id>*<managed system
 * name>" to find the slot id and the CEC manager. Deletion and modification take a migration lock,
 * then NVRAM and partition locks, and release them in reverse order; failures surface as
 * PIHscServerException codes, or as HSCCIMException on the read paths.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.common.lpar.LparProc;
import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.cim.provider.pi.lpar.LPARAvailPriorityMethProv;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.exceptions.PISystemException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmMemPoolLparAssignment;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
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
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/*
 * <P>
 * Description: Provider for the regular CIM requests for the
 *        IBMHSC_Partition class.
 * <P>
 */
public class PIPartitionInstProv extends com.ibm.hsc.cim.provider.pi.PIHscIProviderBase
{
    private static final String CLASS_NAME="PIPartitionInstProv";

    /**
     * Row of asterisks appended to the closing debug log message of enumeration, query and get
     * calls when debug level 2 is on, so each call's log is framed by the asterisk line that opens
     * its first message.
     */
    private static final String SEPERATOR = "****************************************";

    public PIPartitionInstProv() {
    }

    /**
     * Stores the CIMOM handle that the enumeration, get, set, delete, WLM policy check and
     * getCecName paths pass to CimomWrapper and the helper classes.
     */
    protected PIPartitionInstProv(ProviderCIMOMHandle cimomHandle) {
        this.m_CimomHandle = cimomHandle;
    }

    /**
     * Path enumeration is handed straight to CimomWrapper with this provider's handle and the
     * caller's arguments; no partition-specific filtering or checking happens here.
     */
    @Override
    public Vector enumInstancesPathImpl(CIMObjectPath objectPath, boolean deep, CIMClass cimClass) throws PIHscServerException, CIMException {
        return CimomWrapper.enumInstances(m_CimomHandle, objectPath, deep, cimClass);
    }

    @Override
    public Vector associatorsImpl(CIMObjectPath objectPath,
            CIMObjectPath assocClass, String assocRole, String resultClass,
            String resultRole, boolean iOnlyNames, boolean iKeysOnly,
            String[] propertyList) throws PIHscServerException, CIMException {
        return null;
    }

    @Override
    public Vector associatorNamesImpl(CIMObjectPath objectPath,
            CIMObjectPath assocClass, String assocRole, String resultClass,
            String resultRole) throws PIHscServerException, CIMException {
        return null;
    }

    @Override
    public Vector referencesImpl(CIMObjectPath objectPath,
            CIMObjectPath resultClass, String role, boolean iOnlyNames,
            boolean iKeysOnly, String[] propertyList)
            throws PIHscServerException, CIMException {
        return null;
    }

    @Override
    public Vector referenceNamesImpl(CIMObjectPath objectPath,
            CIMObjectPath resultClass, String role)
            throws PIHscServerException, CIMException {
        return null;
    }

    /**
     * Generic create requests are refused with message 2520 on every call; partitions are created
     * through the static createPartition, which receives the handle and namespace explicitly
     * instead of using this instance's fields.
     */
    @Override
    public CIMObjectPath createInstanceImpl(CIMObjectPath obj,
            CIMInstance inst) throws PIHscServerException {
        throw new PIHscServerException("2520", null);
    }

  
    /**
     * Creates a partition on the managed system and registers it in the CIM repository.
     *
     * @param cimomHandle - ProviderCIMOMHandle value
     * @param namespace - String class's namespace
     * @param opPath - CIMObjectPath user-spec'd objectpath to class
     * @param instToCreate - CIMInstance user-spec'd new class instance
     * @return The object path of the created partition
     * @exception PIHscServerException CIM-spec'd server errors
     */
  
    public static CIMObjectPath createPartition(ProviderCIMOMHandle cimomHandle,
            String namespace, CIMObjectPath opPath, CIMInstance instToCreate) throws PIHscServerException {
        int partId;
        int key_sep_ndx;
        String clusterName = "";
        String cecName;
		String pName;
		try{
		    // Name must be present on the requested instance; a missing property or value raises
		    // NullPointerException, which is reported as 2523 naming R50Partition.Name before
		    // anything else is read.
		    pName = (String)instToCreate.getProperty("Name").getValue().getValue();
		}catch(NullPointerException nullPointerException){
		    throw new PIHscServerException("2523" ,new String []{"R50Partition.Name"}, nullPointerException);
		}
		
        // For a requested Name "3*SysA" the separator index is 1, so the id text is "3" and
        // cecName is "SysA". A Name with no '*' gives index -1, so substring throws before any
        // change is made on the managed system.
        key_sep_ndx = pName.indexOf((int)'*');
        partId = Integer.parseInt(pName.substring(0, key_sep_ndx));
        cecName = pName.substring(key_sep_ndx + 1);

        // The CEC manager found by name supplies the command helper, save area, LPAR managers and
        // indication manager used through the rest of the creation, so every step below acts on
        // the same managed system.
        OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);

        try{
            if (1 <= Trace.LEVEL) {
                Trace.trace("aplphscT", "-> createInstance");
            }

            if (2 <= Trace.LEVEL) {
                Trace.trace("aplphscF", "op =" + opPath);
            }
            
            CIMInstance assiatantInst = null; 
            CIMObjectPath assiatantOp = null; 
            
            String userdefinedName;
            String partitionName = "";
            String partitionNamespace = namespace;
            
			if (2 <= Trace.LEVEL) {
			    Trace.trace("aplphscF", "cecName = " + cecName);
			}
			
            FspCmdHelper cmdHelper = cecMgr.getCmdHelper();

            // Becomes true only after the first definition-state call succeeds; the outer catch
            // reads it to decide whether to reset the slot to state 0 as its rollback.
            boolean setSlotDefinitionState = false;
            CIMObjectPath associatorObjPath;
            try {
                // Path to the managed system's IBMHSC_ComputerSystem instance, keyed by class name
                // and cecName. It serves the prerequisite checks, the LMB size lookup, the slot
                // selection, the repository update and the restore marking after a failure.
                associatorObjPath = new CIMObjectPath("IBMHSC_ComputerSystem", partitionNamespace);
                associatorObjPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
                associatorObjPath.addKey("Name", new CIMValue(cecName));
                CIMInstance cecInstance = CimomWrapper.getInstance(cimomHandle, associatorObjPath, cimomHandle.getClass(associatorObjPath, false), false);

                try {
                    userdefinedName = (String)instToCreate.getProperty("UserDefinedName").getValue().getValue();
                } catch (NullPointerException nullPointerException) {
                    throw new PIHscServerException("2523", new String[]{"R50Partition.UserDefinedName"}, nullPointerException);
                }

                // Prerequisites are checked before any hypervisor call in this method, so if this
                // throws, the managed system has not been changed by this creation.
                PIPartitionInstProvUtils.checkCreatePrereq(cecInstance, opPath, instToCreate, cecMgr);

                // Defaults to 0 when the requested instance carries the property without a value;
                // a present value is cast to UnsignedInt8 and sent with the name below.
                CIMValue sharedPoolUtilizationAuthorityValue = instToCreate.getProperty("SharedPoolUtilizationAuthority").getValue();
                UnsignedInt8 sharedPoolUtilizationAuthority = new UnsignedInt8((short)0);
                if (sharedPoolUtilizationAuthorityValue != null)
                {
                    sharedPoolUtilizationAuthority = (UnsignedInt8)sharedPoolUtilizationAuthorityValue.getValue();
                }
                boolean vspNeeded = false;

                int dedicatedProcessors = 0;

                // DefinitionState is mandatory here; a missing value raises NullPointerException,
                // which the catch below turns into 05EB. The same number is sent to the hypervisor
                // and later chosen between the save-area flag values.
                int requestedDefinitionState = ((UnsignedInt8)instToCreate.getProperty("DefinitionState").getValue().getValue()).intValue();

                // partId is replaced by the slot the helper picks, so the id parsed from the
                // requested Name is used only until this point; every hypervisor call and the
                // final Name use this value.
                partId = PIPartitionInstProvUtils.checkAndGetUndefLparForCreate(associatorObjPath, opPath, instToCreate, cimomHandle, cecMgr);

                try {
                    // Defining the slot is the first change on the managed system; later failures
                    // in this block undo it by writing state 0 back.
                    cmdHelper.setLparSlotDefinitionState(new UnsignedInt16(partId), new UnsignedInt8((short)requestedDefinitionState));
                    setSlotDefinitionState = true;
                } catch (PISystemException pise) {
                    // Records whether the failure was recovered by taking memory from elsewhere;
                    // when no recovery happens the original exception is rethrown unchanged below.
                    boolean memorysetBySteal = false;
                    if (pise.isExtendedError()) {
                        CmdExtendedError[] errs = pise.getExtendedError().getErrorArray();
                        if((errs != null) && (errs.length > 0)) {
                            CmdExtendedError err = errs[0];
                            // Only the first entry of the extended error array is examined, and
                            // its code is logged next to the one value that triggers the memory
                            // recovery.
                            long errCode = err.extractErrorCode();
                            HMCLogger.log(new StringBuilder().append("errCode = ").append(errCode).append("\nPIHscConstants.PHYP_EXT_ERR_ERROR  |0xE002 = ").append(0x4000E002L).toString());
                            // the hypervisor reports that it needs more memory for the new partition
                            if (errCode == 0x4000E002L) {
                                byte[] parms = err.getErrorParms();
                                if ((parms != null) && (parms.length > 0)) {
                                    UnsignedInt16 lmbSize;
                                    try {
                                        // LMB size is read from the managed system's CIM instance;
                                        // any failure, including an absent property, becomes 2523
                                        // naming R50ComputerSystem.LMBSize.
                                        lmbSize = (UnsignedInt16)cecInstance.getProperty("LMBSize").getValue().getValue();
                                    }
                                    catch(Throwable excp)
                                    {
                                        throw new PIHscServerException("2523" ,new String []{"R50ComputerSystem.LMBSize"}, excp);
                                    }
                                    // The error parameters are read as one big-endian signed
                                    // integer: bytes 0x00 0x10 give 16, and with an LMB size of
                                    // 256 the product handed on is 16 times 256, that is 4096.
                                    BigInteger memVal = new BigInteger(parms);
                                    HMCLogger.log("memVal = "+memVal);
                                    // getAdditionPhypMemNeeded turns the product into the amount
                                    // passed to stealMemForCreateLpar for this slot; the
                                    // definition call is then retried once, and a second failure
                                    // propagates to the outer catch of this block.
                                    PIPartitionInstProvUtils.stealMemForCreateLpar(PIResourcesAllocationUtils.getAdditionPhypMemNeeded((memVal.longValue()*lmbSize.longValue()), lmbSize.longValue(), cmdHelper), new UnsignedInt16(partId), cecName, cimomHandle, partitionNamespace, cecMgr);
                                    cmdHelper.setLparSlotDefinitionState(new UnsignedInt16(partId), new UnsignedInt8((short) requestedDefinitionState));
                                    memorysetBySteal = true;
                                }
                            }
                        }
                    }
                    // A different error code, a missing parameter array or a failure without
                    // extended error data is rethrown as the original exception.
                    if (!memorysetBySteal) {
                        throw pise;
                    }
                }
                try {
                    // Name and shared pool authority are set after the slot exists; if either
                    // fails, the slot is reset to state 0 here and the error rethrown, with
                    // anything other than a server exception turned into 05EB.
                    cmdHelper.setLparName(new UnsignedInt16(partId), userdefinedName);
                    cmdHelper.setLparSharedPoolUtilizationAuthority(new UnsignedInt16(partId), sharedPoolUtilizationAuthority);
                } catch (Throwable t) {
                    cmdHelper.setLparSlotDefinitionState(new UnsignedInt16(partId), new UnsignedInt8((short)0));
                    HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
                    t.printStackTrace();
                    if (t instanceof PIHscServerException) {
                        throw (PIHscServerException)t;
                    } else {
                        throw new PIHscServerException("05EB",null);   
                    }
                } 


                // Without a save area the creation stops with 0005; the outer catch then resets
                // the slot when the flag shows it was defined.
                PIHMCSaveArea saveArea = cecMgr.getSaveArea();
                if (saveArea == null) {
                    throw new PIHscServerException("0005", null);
                }
                // Chooses save-area flags from the requested definition state: 1 gives 0x01, 0x81
                // gives 0x81, 0x41 gives 0x04 and 3 gives 0x41. Any other state is rejected with
                // 0601 after the slot was already defined, so the outer catch resets it.
                int pipPflags = 0;
                if (requestedDefinitionState == 1)
                {
                    pipPflags = 0x01;
                }        else if (requestedDefinitionState == 0x81)
                {
                    pipPflags = 0x81;
                }        else if (requestedDefinitionState == 0x41)
                {
                    pipPflags = 0x04;
                }        else if (requestedDefinitionState == 3)
                {
                    pipPflags = 0x41;
                }        else
                {
                    throw new PIHscServerException("0601", null);
                }
			
                // Records the slot id, user-defined name and chosen flags in the save area; this
                // is the last step covered by the rollback of the slot definition.
                saveArea.setLparGetPipRmPip(partId, userdefinedName, (byte)pipPflags);


            }         catch (Throwable t) {
                // Each failure in the definition phase is logged, the slot is reset to 0 when it
                // had been defined, and the caller sees the original server exception or 05EB.
                HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
                t.printStackTrace();
                if (setSlotDefinitionState) {
                    cmdHelper.setLparSlotDefinitionState(new UnsignedInt16(partId), new UnsignedInt8((short)0));
                }
                if (t instanceof PIHscServerException) {
                    throw (PIHscServerException)t;
                } else {
                    throw new PIHscServerException("05EB",null);
                }
            }
		
            // The managed-system side is complete from here; the instance is prepared for the
            // repository with PartitionState 0 and a Name rebuilt from the chosen slot.
            instToCreate.setProperty("PartitionState", new CIMValue(new UnsignedInt8((short)0), new CIMDataType(CIMDataType.UINT8)));
		
            // For slot 7 on SysA the stored Name becomes "7*SysA", whatever id the caller put in
            // the requested Name.
            partitionName = partId +"*"+cecName;
		
            instToCreate.setProperty("Name", new CIMValue(partitionName));
		
            // Create the object path
            CIMObjectPath partitionObjectPath = new CIMObjectPath("IBMHSC_Partition", instToCreate.getKeyValuePairs());
            //Set MIGRATION_STATUS to migratable
            instToCreate.setProperty("MigrationState", new CIMValue(new UnsignedInt8((short)9)));

            // The namespace is set after the path is built from the instance keys, so the
            // repository path lands in the caller's namespace.
            partitionObjectPath.setNameSpace(partitionNamespace);
				
            try{
                // Writes the new partition and its link to the managed system into the repository;
                // the returned path is what createPartition finally returns.
                assiatantOp = PIPartitionInstProvUtils.updateCimRepoForCreate(associatorObjPath, partitionObjectPath, instToCreate, cimomHandle);
			
                HMCLogger.log("Creating the lpar manager for new partition " + partitionName);
                // The new LPAR manager is registered with the CEC manager here; the
                // getLparMgr(partId) lookup after the cluster step depends on this registration.
                OmLparMgr partition = cecMgr.createLparMgr(partitionName);
                cecMgr.addLparMgr(partition);

                try {
                    // Creation indication (type 1) with no previous instance; the manager is
                    // marked as having sent it only when sending succeeds, and a send failure is
                    // logged without failing the creation.
                    cecMgr.getIndMgr().sendIndication(1, instToCreate, null);
                    partition.setSentCreationEvent();
                } catch(Throwable e) {
                    HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
                    e.printStackTrace();
                }
            }catch (Throwable t) {
                // A repository or manager failure is not rethrown, because the partition already
                // exists on the managed system; instead the managed system's instance is marked
                // for restore and the creation continues to the cluster and reload steps.
                HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
                // mark the managed system as needing a restore
                try {
                    // Re-reads the managed system instance, takes a copy through filterProperties,
                    // sets State 253 on the copy and writes it back; a modification indication
                    // (type 4) then carries the changed and the previous instance.
                    CIMInstance associatedInstance = CimomWrapper.getInstance(cimomHandle, associatorObjPath, cimomHandle.getClass(associatorObjPath, false), false);
                    CIMInstance modifiedCecInstance = associatedInstance.filterProperties(null, true, true);
                    modifiedCecInstance.setProperty("State", new CIMValue(new UnsignedInt8((short)253)));
                    CimomWrapper.setInstance(cimomHandle, associatorObjPath, modifiedCecInstance);
                    try {
                        cecMgr.getIndMgr().sendIndication(4, modifiedCecInstance, associatedInstance);
                    }catch(Throwable e){
                        HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
                        e.printStackTrace();
                    }
                }catch(Throwable t1){
                    // Failures while marking the managed system for restore are only logged, under
                    // the restore log category instead of the partition one.
                    HSCLogUtils.serverLog(t1, HSCLogUtils._RestoreClassLogInfo);
                }
            }
		
            // Updates cluster membership for the new partition's path with no cluster id, using
            // the CEC manager and the caller's namespace.
            PIClusterModifier.changeCluster(cimomHandle, assiatantOp, (UnsignedInt16) null, cecMgr, namespace);
		
            HMCLogger.log("Calling reloadPartitionInfoProfFromPhyp to sync up Repository and Save Area with PHYP values.");
            // Reloads partition information and the profile from the hypervisor so the repository
            // and the save area hold the values the hypervisor actually applied.
            OmLparMgr lparMgr = cecMgr.getLparMgr(partId);
            lparMgr.reloadPartitionInfoProfFromPhyp();
            return assiatantOp;
		
		}catch(Throwable t){
			// Outermost guard for the cluster, reload and restore steps: errors are logged once
			// more and anything other than a server exception becomes 05EB.
			HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
			if(t instanceof PIHscServerException){
				throw (PIHscServerException)t;
			}else{
				throw new PIHscServerException("05EB",null);		
			}
		}
		
	}

  /**
   * Deletes a partition under locks: WLM policy check, CEC lookup, migration lock, then NVRAM and
   * partition locks, then deletePartition, with all locks released in finally.
   */
  @Override
  public void deleteInstanceImpl(CIMObjectPath op) throws PIHscServerException {
      // Only the first entry of the policy result decides; any nonzero action blocks the deletion
      // with 0500 before the CEC is looked up or any lock is taken.
      int resourceAction = PIClusterModifier.checkWlmPolicy(4, m_CimomHandle, op, null, -1)[0];
      
      if (resourceAction != 0) {
          HMCLogger.log("WLM: do not allowed to delete " + op);
          throw new PIHscServerException("0500");
      }
      
      //Check for cec and create an object of it.
      String cecName;
      
      try {
          // The CEC name comes from the stored instance's Name, so a partition that cannot be read
          // from the repository fails here with 0200.
          cecName = getCecName(op);
        } catch (CIMException s) {
            throw new PIHscServerException("0200", s); 
        }
      OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
      // Lock type given to the second helper; the migration helper is created with type 0.
      int migrationLockType = 0x00000040;
      FspLockHelper migrationLockHelper = null;
      FspLockHelper lockHelper = null;
      //Acquire the fsp lock first
      try{
          // The migration lock is taken first, and any failure to get it ends the call with A203
          // before the other locks. Its helper is assigned before locking, so finally still calls
          // unlock on it.
          try {
              migrationLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
              migrationLockHelper.addMigrationLock(op, 0, false);
              migrationLockHelper.lock(0, 1);
          } catch (Throwable tlock) {
              // Error occurred on migration lock, will not perform operation.
              throw new PIHscServerException("A203",null);       
          }
          
          // NVRAM lock on the managed system and a lock on this partition are acquired together,
          // only after the migration lock is held.
          lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), migrationLockType);
          lockHelper.addNvramLock(cecMgr.getObjectId());
          lockHelper.addLparLock(op);
          lockHelper.lock();

          deletePartition(m_CimomHandle, op, cecName);
          
      } catch(Throwable e) {
          // Non-server errors are rewrapped with only their message text; server exceptions keep
          // their type and code.
          e.printStackTrace();
          if (!(e instanceof PIHscServerException)) {
              throw new PIHscServerException(e.getMessage());
          } else {
              throw (PIHscServerException)e;   
          }
      } finally {
          // Locks are released in reverse order of acquisition, each only when its helper was
          // created.
          if(lockHelper != null){
              lockHelper.unlock();  
          }
          if (migrationLockHelper != null){
              migrationLockHelper.unlock();
          }
      }
  }
  
  
  /**
   * Deletes the partition on the managed system and removes it from the object manager.
   *
   * @param cimomHandle - ProviderCIMOMHandle value
   * @param partitionOp - CIMObjectPath value
   * @param cecName - cec name
   */
  public static void deletePartition(ProviderCIMOMHandle cimomHandle, CIMObjectPath partitionOp, String cecName)
  	throws PIHscServerException,PIHscCmdMgrException, RException {

      CIMInstance associatedInstance;
      UnsignedInt16 partId;
      short curDefStateOnCec = 0;
      short requestedDefinitionState = 0;
      HMCLogger.log("JPDelete:  Entering PIPartitionInstProv.deletePartition");
      OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
      FspCmdHelper cmdHelper = cecMgr.getCmdHelper();

      // Task prerequisites are checked before the instance is read, so a failed check leaves the
      // partition untouched by this method.
      PIPartitionInstProvUtils.checkTaskPrereqs(partitionOp, cimomHandle, cecMgr, cecName);         
      
      
      try {
          associatedInstance = CimomWrapper.getInstance(cimomHandle, partitionOp, cimomHandle.getClass(partitionOp, false), false);
          partId = PIPartitionInstProvUtils.getPartId(associatedInstance);

          UnsignedInt8 defState = (UnsignedInt8)associatedInstance.getProperty("DefinitionState").getValue().getValue();
          curDefStateOnCec = defState.shortValue();
          // Steps the stored definition state down by one for four states: 2 to 1, 4 to 3, 130 to
          // 129 and 66 to 65; any other state is reused as is. The stepped value is written before
          // the I/O slots are released, and the slot is cleared to 0 at the end.
          requestedDefinitionState = curDefStateOnCec;
          if(2 == curDefStateOnCec)
          {
              requestedDefinitionState = 1;
          }
          else if(4 == curDefStateOnCec)
          {
              requestedDefinitionState = 3;
          }
          else if(130 == curDefStateOnCec)
          {
              requestedDefinitionState = 129;
          }
          else if(66 == curDefStateOnCec)
          {
              requestedDefinitionState = 65;
          }

          // True only when shared memory pools are supported and the first associated profile
          // object reports a shared memory mode through LparMem.isMemModeShared.
          boolean vrmProfileActive = false;
          HMCLogger.log("SKDelete:  checking for lpar vrm profile activated before");
          OmLparMgr lparMgr = cecMgr.getLparMgr(partitionOp);
          RObject lparObj = lparMgr.getObject();
          // Only the first associated object is examined; a null or empty result leaves
          // vrmProfileActive false and skips the paging-device cleanup.
          Vector lparProfileVect = lparObj.associators(87);
          if(lparProfileVect != null && lparProfileVect.size() > 0)
          {
              RObject  lparProfileObj = (RObject)lparProfileVect.firstElement();
              if (cecMgr.isSharedMemPoolsSupported()) {
                  UnsignedInt8 activeProfileMemMode =(UnsignedInt8) lparProfileObj.getProperty(R50LparProfile.Index_MemMode);
                  if ((activeProfileMemMode != null) && (LparMem.isMemModeShared(activeProfileMemMode.intValue()))) {
                      HMCLogger.log("SKDelete:  activated profile memMode  =  "+ activeProfileMemMode);
                      vrmProfileActive = true;
                  }
              }
          }
          HMCLogger.log("SKDelete:  VRM Profile activated  =  "+ vrmProfileActive);
          boolean vrmDelFlag = false;
          //Check if lpar VRM profile is activated.
          if(vrmProfileActive)
          {
              HMCLogger.log("SKDelete:  Entering VRM partition deletion..");
              // The partition's current memory mode value is used as the pool id; a byte value of
              // -1 (0xFF) skips the cleanup, so vrmDelFlag stays false.
              UnsignedInt8 currntMemMode = PIPartitionInstProvUtils.getPartCurMemMode(associatedInstance);
              OmSharedMemPoolMgr omSmpMgr = new OmSharedMemPoolMgr(cecMgr);
              UnsignedInt8 poolId = currntMemMode;
              HMCLogger.log("SKDelete:  poolId = " + poolId);
              if (poolId.byteValue() != (byte)-1) {
                  // Both stream ids are read as required properties; a missing one raises
                  // NullPointerException, which is not caught in this method and reaches the
                  // caller.
                  UnsignedInt64 streamPrimary = (UnsignedInt64)associatedInstance.getProperty("StreamIDForPrimary").getValue().getValue();
                  UnsignedInt64 streamSecondary = (UnsignedInt64)associatedInstance.getProperty("StreamIDForSecondary").getValue().getValue();
                  OmMemPoolLparAssignment lparPoolObj = new OmMemPoolLparAssignment(cecMgr);
                  
                  RObject vrmPoolObject = lparPoolObj.getPoolObject(poolId); 
                  UnsignedInt8 mPspUsage = (UnsignedInt8)associatedInstance.getProperty("PSPUsage").getValue().getValue();
                  HMCLogger.log("SKDelete: pspUsage = "+mPspUsage);
                  PIVRMUtils piUtils = new PIVRMUtils(cecMgr);
                  // Looks up the names of the pool's primary and secondary paging service
                  // partitions for this partition's PSPUsage, returned under PRIMARY_PSP and
                  // SECONDARY_PSP.
                  HashMap pspHash = piUtils.getPSPNames(vrmPoolObject, mPspUsage);
                  HMCLogger.log("SKDelete: pspHash--->"+pspHash);
                  String Primary = (String)pspHash.get(PIVRMUtils.PRIMARY_PSP);
                  String Secondary = (String)pspHash.get(PIVRMUtils.SECONDARY_PSP);
                  HMCLogger.log("SKDelete: primary = "+ Primary + "  secondary = " +Secondary);
                  HMCLogger.log("SKDelete: primary stream id = "+streamPrimary);
                  HMCLogger.log("SKDelete: secondary stream id = "+streamSecondary);
                  HMCLogger.log("SKDelete: deactivating paging device");
                  // A paging device is deactivated only for a nonzero stream id with a known
                  // partition name; deactivation errors are printed and ignored so that the
                  // deletion continues.
                  if((streamPrimary != null) &&(streamPrimary.longValue() != 0)&&(Primary != null))
                  {
                      OmLparMgr.getLparMgr(cecMgr, Primary);
                      try{
                      omSmpMgr.deactivatePagingDevice(Primary,streamPrimary);
                      }catch(Throwable t)
                      {
                          t.printStackTrace();
                      }
                  }
                  if((streamSecondary != null) &&(streamSecondary.longValue() != 0) && (Secondary!= null))
                  {
                      OmLparMgr.getLparMgr(cecMgr, Secondary);
                      try{

                          omSmpMgr.deactivatePagingDevice(Secondary,streamSecondary);
                      }catch(Throwable t)
                      {
                          t.printStackTrace();
                      }
                  }
                  HMCLogger.log("SKDelete: invalidating stream ");
                  //Update Streamsets in cecmgr
                  
                  OmSharedMemPoolUtils.invalidateStream(cecMgr, partId, poolId);
                  
                  // After the stream set for this partition and pool is invalidated, the slot
                  // receives the stepped-down state and vrmDelFlag records that this was done.
                  HMCLogger.log("SKDelete: setting lpar not bootable, vrm prof active case  ");
                  cmdHelper.setLparSlotDefinitionState(partId, new UnsignedInt8(requestedDefinitionState));
                  vrmDelFlag = true;
              
              }
          }
          
          // A partition whose PSP attribute is 0x01 cannot be deleted while any associated pool
          // names its id as first or second PSP; each pool is checked in turn and the first match
          // throws 11C0 with the user-defined name.
          if (cecMgr.isSharedMemPoolsSupported()) {
              UnsignedInt8 pspAttr = (UnsignedInt8)lparObj.getProperty(R50Partition.Index_PspAttribute);
              HMCLogger.log("SKDelete:  psp attribute value = "+ pspAttr);
              // the partition is a paging service partition
              if(pspAttr!= null && pspAttr.intValue() == 0x01)
              {
                  HMCLogger.log("SKDelete:  Entering PSP partition deletion");
                  Vector poolPspAssoc = lparObj.associators(136);
                  UnsignedInt8 pspInUseBy = null;
                  HMCLogger.log("SKDelete: poolPspAssoc size = "+poolPspAssoc.size());
                  if(poolPspAssoc != null)
                  {
                      for(int i=0; i<poolPspAssoc.size();i++)
                      {
                          RObject tmpObj = (RObject)poolPspAssoc.elementAt(i);
                          if(tmpObj != null)
                          {
                              pspInUseBy = (UnsignedInt8)tmpObj.getProperty(R50MemPool.Index_MemPoolID);
                              HMCLogger.log("SKDelete: this lpar or psp is associated with pool id =" + pspInUseBy);
                              UnsignedInt16 psp1Id = (UnsignedInt16)tmpObj.getProperty(R50MemPool.Index_Psp1ID);
                              UnsignedInt16 psp2Id = (UnsignedInt16)tmpObj.getProperty(R50MemPool.Index_Psp2ID);
                              if(partId.equals(psp1Id) || partId.equals(psp2Id)) {
                                  String lparUDname = (String)lparObj.getProperty(R50Partition.Index_UserDefinedName);
                                  HMCLogger.log("SKDelete: this lpar is being used by pool=" + pspInUseBy);
                                  throw new PIHscServerException("11C0", new String[]{lparUDname}, null);
                              }
                          }
                      }
                  }
              }
          }
          HMCLogger.log("SKDelete:  end of vrm handling "); 
          if(vrmProfileActive && !vrmDelFlag)
          {
              cmdHelper.setLparSlotDefinitionState(partId, new UnsignedInt8(requestedDefinitionState));
              HMCLogger.log("SKDelete: setting lpar not bootable, no vrm profile vrm  ");
          }
          else
          {
              cmdHelper.setLparSlotDefinitionState(partId, new UnsignedInt8(requestedDefinitionState));
              HMCLogger.log("SKDelete: setting lpar not bootable, no vrm profile ");
          }
          
          // I/O slots are found through the IBMHSC_AllocatedSlot association from the partition to
          // IBMHSC_PCISlot in the fixed namespace root/ibmhscS1_0; a CIMException from this lookup
          // is treated as having no slots.
          CIMObjectPath allocatedSlotPath = null;
          Vector enumInstances = null;
          try {
              allocatedSlotPath = new CIMObjectPath("IBMHSC_AllocatedSlot", "root/ibmhscS1_0");
              enumInstances = CimomWrapper.associators(cimomHandle, allocatedSlotPath, partitionOp, "IBMHSC_PCISlot",
                                                                  "GroupComponent", "PartComponent"     
                                                                  , false, false, null);            
            
          }catch(CIMException cime){
              enumInstances = null;
          }
          if((enumInstances != null) && (enumInstances.size() > 0))
          {
              // release the I/O slots owned by the partition
              for (Enumeration enumerator = enumInstances.elements(); enumerator.hasMoreElements();) 
              {
                  CIMInstance ci = (CIMInstance) enumerator.nextElement();
                  // DeviceID must be a decimal string: "12" gives slot 12. Each slot's owner and
                  // pool id are set to 0xFFFF with a final argument of 1.
                  UnsignedInt32 slotNumber = new UnsignedInt32(Long.parseLong((String)ci.getProperty("DeviceID").getValue().getValue()));
                  cmdHelper.setIoSlotOwnerAndPoolId(slotNumber,new UnsignedInt16(0xFFFF),new UnsignedInt16(0xFFFF), new UnsignedInt8((short)1));
              }
          }
      }catch(CIMException cime){
          throw new PIHscServerException("05E0", cime);
      }
	  // Cluster information is read after the I/O slots are released; a null or empty result skips
	  // the cluster update.
	  int[] lparClusterInfo = PIClusterModifier.getLparClusterInfo(cimomHandle, partitionOp);

	  if (lparClusterInfo != null && lparClusterInfo.length >= 1 && lparClusterInfo[0] == 0xFFFF) {
		  // 0xFFFF is UNDEF_CLUSTER_ID, among the output parameters. 
	       
	      // If cluster size >= 2, call changeCluster().
		  if (lparClusterInfo.length >= 2 && lparClusterInfo[1] > 1) { 
			PIClusterModifier.changeCluster(cimomHandle, partitionOp, (UnsignedInt16) null, cecMgr, "root/ibmhscS1_0");
          } 
      }    
      // Clearing the slot to state 0 is the last hypervisor step, after the stepped-down state
      // written earlier.
      cmdHelper.setLparSlotDefinitionState(partId, new UnsignedInt8((short)0));
		
      // Uses the Name read before any change to drop the partition from the CEC manager, passing
      // true to deleteLpar.
      String lparName = ((String)associatedInstance.getProperty("Name").getValue().getValue());
      cecMgr.deleteLpar(lparName, true);
     
      HMCLogger.log("JPDelete:  Exiting PIPartitionInstProv.deletePartition");
  }

  /**
   * Enumerates stored instances through CimomWrapper; every error is logged and rethrown wrapped
   * in HSCCIMException, and the trace exit line is written in finally even on failure.
   */
  public Vector enumInstancesImpl(CIMObjectPath objectPath, boolean deep,CIMClass cimClass) throws CIMException{
	  try{ 
		  if(GlobalConfig.debugLevel(2) > 0){
			  HMCLogger.log("****************************************\nPIPartitionInstProv.enumInstances");
		  }
		  if (1 <= Trace.LEVEL) {
			  Trace.trace("aplphscT", "-> PIPartitionInstProv.enumInstances");
		  }
		  return CimomWrapper.enumInstances(m_CimomHandle, objectPath, deep, cimClass);
	  } catch (Throwable th) {
		  HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
		  throw new HSCCIMException(th);
	  } finally {
		  if (1 <= Trace.LEVEL) {
			  Trace.trace("aplphscT", "<- PIPartitionInstProv.enumInstances");
		  }
	  }
	}
  
  /**
   * Same as the three-argument form, but passes localOnly through and logs a closing banner when
   * the enumeration succeeds.
   */
  @Override
  public Vector enumInstancesImpl(CIMObjectPath objectPath, boolean deep,CIMClass cimClass, boolean localOnly) throws CIMException{
	  try{ 
		  if(GlobalConfig.debugLevel(2) > 0){
			  HMCLogger.log("****************************************\nPIPartitionInstProv.enumInstances");
		  }
		  if (1 <= Trace.LEVEL) {
			  Trace.trace("aplphscT", "-> enumInstances");
		  }
		  Vector v= CimomWrapper.enumInstances(m_CimomHandle, objectPath, deep, cimClass, localOnly);
		  if(GlobalConfig.debugLevel(2) > 0){
			  HMCLogger.log("PIPartitionInstProv.enumInstances"+SEPERATOR);
		  }
		  return v;
	  } catch (Throwable th) {
		  HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
		  throw new HSCCIMException(th);
	  } finally {
		  if (1 <= Trace.LEVEL) {
			  Trace.trace("aplphscT", "<- PIPartitionInstProv.enumInstance");
		  }
	  }
	}
  
  /**
   * Logs the entry and forwards to execQueryImpl with unchanged arguments.
   */
  @Override
  public Vector execQuery(CIMObjectPath objectPath, String query, int queryLanguage, CIMClass cimClass) throws CIMException{
  	HMCLogger.log("========================PIPartitionInstProv.execQuery");
  	return execQueryImpl(objectPath, query, queryLanguage, cimClass);
  }

  /**
   * Runs the query on the inner provider held by the base class; errors are logged and wrapped in
   * HSCCIMException like the other read paths.
   */
  @Override
  public Vector execQueryImpl(CIMObjectPath objectPath, String query, int queryLanguage, CIMClass cimClass) throws CIMException{
	  try{ 
		  if(GlobalConfig.debugLevel(2) > 0){
			  HMCLogger.log("****************************************\nPIPartitionInstProv.execQuery");
		  }
		  if (1 <= Trace.LEVEL) {
			  Trace.trace("aplphscT", "-> PIPartitionInstProv.execQuery");
		  }
		  Vector v = m_InnerIProvider.execQuery(objectPath, query, queryLanguage, cimClass);
		  if(GlobalConfig.debugLevel(2) > 0){
			  HMCLogger.log("PIPartitionInstProv: end of execQuery\n"+SEPERATOR);
		  }
		  return v;
	  } catch (Throwable th) {
		  HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
		  throw new HSCCIMException(th);
	  } finally {
		  if (1 <= Trace.LEVEL) {
			  Trace.trace("aplphscT", "<- PIPartitionInstProv.execQuery");
		  }
	  }
  }

  /**
   * Reads one stored instance through CimomWrapper with the caller's class and localOnly flag;
   * errors are logged and wrapped in HSCCIMException.
   */
  @Override
  public CIMInstance getInstanceImpl(CIMObjectPath objectPath, CIMClass cimClass, boolean localOnly) throws CIMException{
	  try{
		  if(GlobalConfig.debugLevel(2) > 0){
			  HMCLogger.log("****************************************\nPIPartitionInstProv.getInstance");
		  }
		  if (1 <= Trace.LEVEL) {
			  Trace.trace("aplphscT", "-> PIPartitionInstProv.getInstance");
		  }  
		  CIMInstance c = CimomWrapper.getInstance(m_CimomHandle, objectPath, cimClass, localOnly);
		  if(GlobalConfig.debugLevel(2) > 0){
			  HMCLogger.log("PIPartitionInstProv: end of getInstance\n"+SEPERATOR);
		  }
		  return c;
	  } catch (Throwable th) {
		  HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
		  throw new HSCCIMException(th);
	  } finally {
		  if (1 <= Trace.LEVEL) {
			  Trace.trace("aplphscT", "<- PIPartitionInstProv.getInstance");
		  }
	  }
  }

  /*
   * Applies the changed partition attributes to the managed system, the HMC save area
   * and the CIM repository, then sends a modification indication.
   */
  @Override
  public void setInstanceImpl(CIMObjectPath objectPath, CIMInstance instanceToChange)
  		 throws PIHscServerException  {
	  HMCLogger.log("In setInstance! .... ");
	  CIMInstance processedInst = instanceToChange;    

	  if(GlobalConfig.debugLevel(2) > 0){
		  HMCLogger.log("****************************************\nPIPartitionInstProv.setInstance");
	  }
	  if (1 <= Trace.LEVEL) {
		  Trace.trace("aplphscT", "-> PIPartitionInstProv.setInstance");
	  }
	  if(GlobalConfig.debugLevel(2) > 0){
		  HMCLogger.log("========op = "+objectPath +"\n========ci = "+processedInst);
	  }   
	  String oldUserDefinedNameString = "";
	  CIMObjectPath objPathReference = null;
	  String cecNamespace = this.m_Namespace;
	  String namespace = "";
	  
	  // A Name without a value fails with 2523 before any lock is taken, because both the CEC and
	  // the slot id are derived from it.
	  CIMValue partitionNameValue = processedInst.getProperty("Name").getValue();
	  if(null == partitionNameValue)
		  throw new PIHscServerException("2523" ,new String []{"R50Partition.Name"}, null);
	  
	    String partitionNameString = (String)partitionNameValue.getValue();
	    String cecName;
	    int key_sep_ndx;
	    // Same "<id>*<cec>" split as in createPartition: "4*SysB" gives id 4 and CEC "SysB".
	    key_sep_ndx = partitionNameString.indexOf('*');
	    int partitionId = Integer.parseInt(partitionNameString.substring(0, key_sep_ndx));
	    cecName = partitionNameString.substring(key_sep_ndx+1);
	    OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
	    
	    // Lock type for the NVRAM and partition lock helper, the same value deleteInstanceImpl
	    // uses.
	    int lockType = 0x00000040; 
	   	FspLockHelper migrationLockHelper = null;
	   	FspLockHelper lockHelper = null;
	   	
	   	try{
	   	     // The migration lock comes first, and failing to get it gives A203; the NVRAM and
	   	     // partition locks follow, and all are released in finally.
	   	     try {
	   	         migrationLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
	   	         migrationLockHelper.addMigrationLock(objectPath, 0, false);
	   	         migrationLockHelper.lock(0, 1);        
	   	     } catch (Throwable tlock) {
	   	         throw new PIHscServerException("A203",null);       
	   	     }
	   	    lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), lockType);
	   	    lockHelper.addNvramLock(cecMgr.getObjectId());
	   	    lockHelper.addLparLock(objectPath);
	   	    lockHelper.lock();
	   		 
				CIMClass referenceClass = new CIMClass(objectPath.getObjectName());
	
				objPathReference = objectPath;
				// The stored instance is the baseline: each attribute below is sent to the managed
				// system only where the request differs from it. An unreadable instance fails with
				// 1586.
				CIMInstance reference = CimomWrapper.getInstance(m_CimomHandle, objPathReference, referenceClass, false);	
	
				if(null == reference)
					  throw new PIHscServerException("1586" ,new String []{objectPath.toString()}, null);
				HMCLogger.log("oldInstance = "+reference);
				HMCLogger.log("newInstance = "+processedInst);

				oldUserDefinedNameString = (String)reference.getProperty("UserDefinedName").getValue().getValue();
				
				// Parses the same id prefix again as an UnsignedInt16 for the command helper;
				// partitionId holds the int form used for the LPAR manager lookup.
				UnsignedInt16 partId = new UnsignedInt16(Integer.parseInt(partitionNameString.substring(0, key_sep_ndx)));
				HMCLogger.log("Partition ID: "+partId);
				
				String cecNameValue = "";
				
				String newUserDefinedNameString = (String)processedInst.getProperty("UserDefinedName").getValue().getValue();
				
				// Name validation and the duplicate check run before any hypervisor call, so an
				// invalid or duplicate name changes nothing on the managed system.
				PIPartitionInstProvUtils.validateLparName(newUserDefinedNameString);
				HMCLogger.log("new user name = "+newUserDefinedNameString);
				/*
				 * check whether a partition with the same name already exists
				 */
				CIMObjectPath cecOp = new CIMObjectPath("IBMHSC_ComputerSystem", cecNamespace);
				cecOp.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
				cecOp.addKey("Name", new CIMValue(cecName));
				// When checkDupLparName reports a match for the new name under this managed
				// system, given this partition's id, the call fails with 05DE.
				if(PIHscCimObjUtils.checkDupLparName(m_CimomHandle, cecOp, newUserDefinedNameString, partId.intValue())){
					throw new PIHscServerException("05DE", new String[]{newUserDefinedNameString}, null);
				}
				
				// Each attribute is read from both the stored and the requested instance; a
				// property without a value becomes null, and null on the request side means the
				// attribute is left unchanged.
				CIMValue oldSharedPoolUtilizationAuthorityValue = reference.getProperty("SharedPoolUtilizationAuthority").getValue();
				UnsignedInt8 oldSharedPoolUtilizationAuthority = null;
				if (oldSharedPoolUtilizationAuthorityValue != null)
					oldSharedPoolUtilizationAuthority = (UnsignedInt8)oldSharedPoolUtilizationAuthorityValue.getValue();

				CIMValue sharedPoolUtilizationAuthorityValue = processedInst.getProperty("SharedPoolUtilizationAuthority").getValue();
				UnsignedInt8 sharedPoolUtilizationAuthority = null;
				if (sharedPoolUtilizationAuthorityValue != null)
					sharedPoolUtilizationAuthority = (UnsignedInt8)sharedPoolUtilizationAuthorityValue.getValue();
				
				CIMValue oldHostingPartitionIds = reference.getProperty("HostingPartitions").getValue();
				// Hosting partition lists are turned from Vector values into UnsignedInt16 arrays,
				// so Arrays.equals can compare them and the command helper can receive them.
				UnsignedInt16[] hostingPartitionIdsArray = null;
				UnsignedInt16[] oldHostingPartitionIdsArray = null;
				if(oldHostingPartitionIds != null)
					oldHostingPartitionIdsArray = (UnsignedInt16[])((Vector)oldHostingPartitionIds.getValue()).toArray(new UnsignedInt16[0]);
				
				CIMValue hostingPartitionIds = processedInst.getProperty("HostingPartitions").getValue();
				if(hostingPartitionIds != null)
					hostingPartitionIdsArray = (UnsignedInt16[])((Vector)hostingPartitionIds.getValue()).toArray(new UnsignedInt16[0]);
				
				CIMValue oldIplSourceValue = reference.getProperty("IPLSource").getValue();
				CIMValue iplSourceValue = processedInst.getProperty("IPLSource").getValue();
				UnsignedInt8 oldIplSource = null;
				UnsignedInt8 iplSource = null;
				if(oldIplSourceValue != null)
					oldIplSource = (UnsignedInt8)oldIplSourceValue.getValue();
				if(iplSourceValue != null)
					iplSource = (UnsignedInt8)iplSourceValue.getValue();
				 
				CIMValue oldKeylockValue = reference.getProperty("Keylock").getValue();
				CIMValue keylockValue = processedInst.getProperty("Keylock").getValue();
				UnsignedInt8 oldKeylock = null;
				UnsignedInt8 keylock = null;
				if(oldKeylockValue != null)
					oldKeylock = (UnsignedInt8)oldKeylockValue.getValue();
				if(keylockValue != null)
					keylock = (UnsignedInt8)keylockValue.getValue();
				
				CIMValue oldQAutoPowerOnValue = reference.getProperty("PowerOnWithHypervisor").getValue();
				CIMValue qAutoPowerOnValue = processedInst.getProperty("PowerOnWithHypervisor").getValue();
				UnsignedInt8 oldQAutoPowerOn = null;
				UnsignedInt8 qAutoPowerOn = null;
				if(oldQAutoPowerOnValue != null)
					oldQAutoPowerOn = (UnsignedInt8)oldQAutoPowerOnValue.getValue();
				if(qAutoPowerOnValue != null)
					qAutoPowerOn = (UnsignedInt8)qAutoPowerOnValue.getValue();
				
				CIMValue oldRedundantErrorValue = reference.getProperty("RedundantPath").getValue();
				CIMValue redundantErrorValue = processedInst.getProperty("RedundantPath").getValue();
				UnsignedInt8 oldRedundantError = null;
				UnsignedInt8 redundantError = null;
				if(oldRedundantErrorValue != null)
					oldRedundantError = (UnsignedInt8)oldRedundantErrorValue.getValue();
				if(redundantErrorValue != null)
					redundantError = (UnsignedInt8)redundantErrorValue.getValue();
				
				CIMValue oldPartitionAvailabilityPriorityValue = reference.getProperty("PartitionAvailabilityPriority").getValue();
				CIMValue partitionAvailabilityPriorityValue = processedInst.getProperty("PartitionAvailabilityPriority").getValue();
				// Unlike the other stored values, the stored availability priority defaults to 0
				// when it has no value.
				UnsignedInt16 oldPartitionAvailabilityPriority = new UnsignedInt16(0);
				UnsignedInt16 partitionAvailabilityPriority = null;
				if(oldPartitionAvailabilityPriorityValue != null)
					oldPartitionAvailabilityPriority = (UnsignedInt16)oldPartitionAvailabilityPriorityValue.getValue();
				if(partitionAvailabilityPriorityValue != null)
					partitionAvailabilityPriority = (UnsignedInt16)partitionAvailabilityPriorityValue.getValue();
				
				// LPAR Availability Priority is supported.
                if (cecMgr.isLPARAvailabilityPrioritySupported() && (partitionAvailabilityPriority != null) && (oldPartitionAvailabilityPriority == null || !oldPartitionAvailabilityPriority.equals(partitionAvailabilityPriority))) {
                    //if LPAR has changed, modify partition availability priority.
                    LPARAvailPriorityMethProv lapMethProv = new LPARAvailPriorityMethProv(cecMgr);
                    // Sent only when supported and the request differs: stored 100 and requested
                    // 150 pushes 150 through LPARAvailPriorityMethProv. This happens outside the
                    // inner try, so its errors reach only the outer catch.
                    lapMethProv.setLparAvailPriority(partitionAvailabilityPriority, cecMgr.getLparMgr(partitionId));
                }
                
				CIMValue oldTempElectErrReporting = reference.getProperty("ElectErrReporting").getValue();
				CIMValue tempElectErrReporting = processedInst.getProperty("ElectErrReporting").getValue();
				UnsignedInt8 oldElectErrReporting = null;
				UnsignedInt8 newElectErrReporting = null;
				if (oldTempElectErrReporting != null)
				{
				    oldElectErrReporting = (UnsignedInt8)oldTempElectErrReporting.getValue();
				}
				if (tempElectErrReporting != null)
				{
				    newElectErrReporting = (UnsignedInt8)tempElectErrReporting.getValue();
				}
	
				FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
				
				try{
				    
				    // The current definition state is read live from the hypervisor, not from the
				    // repository; a partition that isPartitionType matches with type 0 is rejected
				    // with 05E0.
				    UnsignedInt8 curDefState = cmdHelper.getLparSlotDefinitionState(partId);
	
					if (2 <= Trace.LEVEL) {
					    Trace.trace("aplphscF", "curDefStateOnCec = " + curDefState);
				    }
				    if (LparTypeUtils.isPartitionType(curDefState, 0)) {
					    throw new PIHscServerException("05E0", new String[] {oldUserDefinedNameString}, null);
				    }
	
				    // The save area is looked up by CEC name; without one nothing is changed and
				    // 0005 is raised.
				    PIHMCSaveArea pihmcSaveArea = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);
				    if(null == pihmcSaveArea){
					    throw new PIHscServerException("0005",null);
				    }
				    
					int currentDefinitionState = curDefState.intValue();
					  
				    // The OS type derived from the live definition state is stored in the save
				    // area together with a changed name.
				    int osType = LparTypeUtils.getOsType(currentDefinitionState);
				    HMCLogger.log("osType: "+osType);
				    
				    
					// Names are compared after trimming, so a change only in surrounding spaces is
					// not applied; the save area is updated before the hypervisor name.
					if(!oldUserDefinedNameString.trim().equals(newUserDefinedNameString.trim()))
					{	                        
						pihmcSaveArea.setPartitionInfo(partId.intValue(),
						                               newUserDefinedNameString,
						                               (byte)osType);
					    cmdHelper.setLparName(partId, newUserDefinedNameString);
		            }
				    
					// Gathers IPL source, keylock and auto power-on changes so they reach the
					// hypervisor in one setLparVSPAttributes call; when none changed, no call is
					// made.
					FspVspAttr vspAttr = new FspVspAttr();
					
					boolean needsVSPChange = false;

					// IPL source, tagged I/O data and electronic error reporting are handled only
					// for partitions that isOS400Partition accepts by their live definition state.
					if(LparTypeUtils.isOS400Partition(currentDefinitionState)){
						if(iplSource != null && (oldIplSource == null || !oldIplSource.equals(iplSource))){
							vspAttr.setIplSource(iplSource);
							needsVSPChange = true;
						}
						// Tagged IO Attribute handling.
						PIPartitionInstProvUtils.setTaggedIOData(reference, processedInst, cmdHelper);

						if (cecMgr.isLPARElectErrReportingSupported() && null != newElectErrReporting
						        && (null == oldElectErrReporting || !oldElectErrReporting.equals(newElectErrReporting))) {
						    cmdHelper.setLparAttributes(partId, newElectErrReporting);
						}

					}
					// Stored keylock 1 and requested 2 puts 2 into vspAttr and marks the VSP
					// change; a requested null leaves the keylock out.
					if(keylock != null && (oldKeylock == null || !oldKeylock.equals(keylock))){
						vspAttr.setKeylock(keylock);
						needsVSPChange = true;
					}
							
					if(qAutoPowerOn != null && (oldQAutoPowerOn == null || !oldQAutoPowerOn.equals(qAutoPowerOn))){
						vspAttr.setAutoIpl(qAutoPowerOn);
						needsVSPChange = true;
					}
					
					if (needsVSPChange) {
						cmdHelper.setLparVSPAttributes(partId, vspAttr);
					}
					
					// Redundant error path and shared pool authority each go out as their own
					// command when changed; the redundant path also requires support on the
					// managed system.
					if (cecMgr.isLPARRedundantErrorPathSupported() && redundantError != null && (oldRedundantError == null || !oldRedundantError.equals(redundantError))) {
						cmdHelper.setLparRedundantErrorPath(partId, redundantError);
					}
					if(sharedPoolUtilizationAuthority != null && (oldSharedPoolUtilizationAuthority == null ||
							!oldSharedPoolUtilizationAuthority.equals(sharedPoolUtilizationAuthority))) {
						cmdHelper.setLparSharedPoolUtilizationAuthority(partId, sharedPoolUtilizationAuthority);
					}
					
					
					// If shared mode attributes has to be changed
		            CIMValue tmpVal = reference.getProperty("CurProcMode").getValue();
		            // Donor and sharing modes are read only when the stored current processor mode
		            // is dedicated and the managed system supports shared dedicated processors;
		            // otherwise both stay null and no mode change is sent.
		            if (tmpVal != null) {
		                int dedProcMode = ((UnsignedInt8) tmpVal.getValue()).intValue();
		                UnsignedInt8 oldDonorMode = null;
		                UnsignedInt8 newDonorMode = null;
		                UnsignedInt8 oldSharingMode = null;
		                UnsignedInt8 newSharingMode = null;

		                if (LparProc.isProcModeDedicated(dedProcMode) && cecMgr.isLPARSharedDedicatedProcSupported()) {
		                    CIMValue oldDonorModeValue = reference.getProperty("PendDonorMode").getValue();
		                    CIMValue newDonorModeValue = processedInst.getProperty("PendDonorMode").getValue();
		                    if (oldDonorModeValue != null) {
		                        oldDonorMode = (UnsignedInt8) oldDonorModeValue.getValue();
		                    }
		                    if (newDonorModeValue != null) {
		                        newDonorMode = (UnsignedInt8) newDonorModeValue.getValue();
		                    }

		                    CIMValue oldSharingModeValue = reference.getProperty("PendSharingMode").getValue();
		                    CIMValue newSharingModeValue = processedInst.getProperty("PendSharingMode").getValue();
		                    if (oldSharingModeValue != null) {
		                        oldSharingMode = (UnsignedInt8) oldSharingModeValue.getValue();
		                    }
		                    if (newSharingModeValue != null) {
		                        newSharingMode = (UnsignedInt8) newSharingModeValue.getValue();
		                    }

		                }

		                // Both requested modes must be present; the change is sent when either one
		                // differs or either stored value is missing, with 255 as the first
		                // argument and the new modes after it.
		                if (null != newSharingMode && null != newDonorMode
		                        && (null == oldSharingMode || null == oldDonorMode
		                        || !oldSharingMode.equals(newSharingMode) || !oldDonorMode
		                                .equals(newDonorMode))) {
		                    cmdHelper.setLparPendingProcessoringMode(partId,
		                            new UnsignedInt8((short) 255),
		                            newSharingMode, newDonorMode);
		                    // The two modes are mirrored into the save-area profile only when a
		                    // previous profile can be read and its stored values differ or are
		                    // missing; a failed read leaves the profile as is, and write failures
		                    // become 0054.
		                    Hashtable tmpLparProfileData = new Hashtable();
		                    tmpLparProfileData.put("DonorMode", newDonorMode);
		                    tmpLparProfileData.put("SharingMode", newSharingMode);
		                    Hashtable previousLparProfileData = null;
		                    try {
		                        try {
		                            previousLparProfileData = pihmcSaveArea
		                                    .getPartitionInfoProfile(partId.intValue());
		                        } catch (Throwable e) {
		                            HSCLogUtils.serverLog(e,
		                                    HSCLogUtils._LPARClassLogInfo);
		                        }
		                        if (previousLparProfileData != null) {
		                            UnsignedInt8 donorModeVal = (UnsignedInt8) previousLparProfileData
		                                    .get("DonorMode");
		                            UnsignedInt8 sharingModeVal = (UnsignedInt8) previousLparProfileData
		                                    .get("SharingMode");
		                            if ((null != donorModeVal)
		                                    && (null != sharingModeVal)) {
		                                if (!donorModeVal.equals(newDonorMode)
		                                        || !sharingModeVal
		                                                .equals(newSharingMode)) {
		                                    pihmcSaveArea.setPartitionInfoProfile(partId
		                                            .intValue(), tmpLparProfileData);
		                                }
		                            } else {
		                                pihmcSaveArea.setPartitionInfoProfile(partId
		                                        .intValue(), tmpLparProfileData);
		                            }
		                        }
		                    } catch (Throwable t) {
		                        throw new PIHscServerException("0054", new String[] {newUserDefinedNameString}, t);
		                    }
		                }
		            }
		            
					//Hosting Partition Ids are changed.
					if(hostingPartitionIdsArray != null && ( ( oldHostingPartitionIdsArray == null && hostingPartitionIdsArray.length > 0) || ( oldHostingPartitionIdsArray != null && !Arrays.equals(oldHostingPartitionIdsArray, hostingPartitionIdsArray)))){
						// Sent when the request has a list and either nothing was stored and the
						// list is non-empty, or the arrays differ element by element: stored [1,2]
						// against requested [1,3] is sent, an empty request with nothing stored is
						// not.
						cmdHelper.setLparHostingPartitionIds(partId, hostingPartitionIdsArray);
					}
					
					// Collects profile entries for one save-area write; an entry is added only
					// when the previous profile was read and its stored value is absent or
					// differs.
					Hashtable newLparProfileData = new Hashtable();
					Hashtable previousLparProfileData = null;
					
					try {
					    // A failed read is logged and leaves previousLparProfileData null, which
					    // skips every profile comparison below.
					    previousLparProfileData = pihmcSaveArea.getPartitionInfoProfile(partId.intValue());
					} catch (Throwable e) {
					    HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
					}

					if(LparTypeUtils.isOS400Partition(currentDefinitionState)){
							if (null != iplSource && null != previousLparProfileData)  {
								UnsignedInt8 value = (UnsignedInt8)previousLparProfileData.get("IPLSource");
								if ((null == value) || !value.equals(iplSource)) {
								    newLparProfileData.put("IPLSource", iplSource);
								}
							}
						    if (null != newElectErrReporting && cecMgr.isLPARElectErrReportingSupported() && null != previousLparProfileData) {
							    UnsignedInt8 value = (UnsignedInt8)previousLparProfileData.get("ElectErrReporting");
							    if ((null == value) || !value.equals(newElectErrReporting)) {
								newLparProfileData.put("ElectErrReporting", newElectErrReporting);
							    }
						    }
							
					}
					
		            
		            // Keylock is compared against the profile for every partition type, unlike the
		            // IPL source and error-reporting entries, which need isOS400Partition.
		            if (null != keylock && null != previousLparProfileData)  {
		                UnsignedInt8 value = (UnsignedInt8)previousLparProfileData.get("KeyLock");
		                if ((null == value) || !value.equals(keylock)) {
		                    newLparProfileData.put("KeyLock", keylock);
		                }
		            }
		            
					
					// If MSP attribute has to be changed
		            setUnsignedInt8Value(reference, processedInst, "MspAttribute", "setMspAttribute", cmdHelper, partId);
		            
		            // If Time Reference attribute has to be changed
		            setUnsignedInt8Value(reference, processedInst, "TimeRefAttribute", "setTimeReferenceAttribute", cmdHelper, partId);

				   	// The collected table is written even when it holds no entries; a write
				   	// failure becomes 0246 with the new name.
				   	try {
					    pihmcSaveArea.setPartitionInfoProfile(partId.intValue(), newLparProfileData);
					} catch (Throwable t) {
					    throw new PIHscServerException("0246", new String[] {newUserDefinedNameString}, t);
					
					}
	
				   	
				} catch (Throwable t) {
				    t.printStackTrace();
				    HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
				    if (GlobalConfig.debugLevel(2) > 0) {
				    	HMCLogger.log("End of setInstance\n" + SEPERATOR);
				    }
		            if (!(t instanceof PIHscServerException)) {
		                throw new PIHscServerException("05ED", new String[] {oldUserDefinedNameString}, t);
		            } else {
				    	throw (PIHscServerException)t;
		            }
				}
		   	
		   	// The repository is updated only after the hypervisor and save-area phase completes,
		   	// using the instance getFilterNewInst builds from the request and the stored baseline.
		   	CIMInstance newFilteredClass = PIPartitionInstProvUtils.getFilterNewInst(processedInst,reference);

			CimomWrapper.setInstance(m_CimomHandle, objectPath, newFilteredClass);
		   	
            // Modification indication (type 4) with the requested and the stored instance; a send
            // failure lands in the outer catch and becomes 05ED even though the repository was
            // already written.
            cecMgr.getIndMgr().sendIndication(4, processedInst, reference);
			
		} catch(Throwable t) {
		    t.printStackTrace();
		    HSCLogUtils.serverLog(t, HSCLogUtils._LPARClassLogInfo);
		    if (!(t instanceof PIHscServerException)) {
		        throw new PIHscServerException("05ED", new String[] {oldUserDefinedNameString}, t);
		    } else {
		        throw (PIHscServerException)t;
		    }
		} finally {
		    // Locks are released in reverse order of acquisition, and the trace exit line follows
		    // in every case.
		    if (lockHelper != null) {
				lockHelper.unlock();
			}
			if (migrationLockHelper != null) {
			    migrationLockHelper.unlock();
			}
		
		   if (1 <= Trace.LEVEL) {
		       Trace.trace("aplphscT", "<- PIPartitionInstProv.setInstance");
		   }
		}
  }   
  
  /**
   * This method is used to get a CEC name for given objectPath
   * @param objectPath
   * @return String value
   */
  public String getCecName(CIMObjectPath objectPath) throws CIMException{
      String cecName="";
      String partitionName;
        CIMInstance partitionInstance = CimomWrapper.getInstance(m_CimomHandle, objectPath, m_CimomHandle.getClass(objectPath, false), false);
        partitionName = ((String)partitionInstance.getProperty("Name").getValue().getValue()).trim();
        if (GlobalConfig.debugLevel(2) > 0 ) {
        	HMCLogger.log("partitionName = "+partitionName);
        }
        // Returns the text after the first '*' in the trimmed stored Name: "12*SysA" gives "SysA".
        // A Name without '*' gives index -1, so the whole name is returned.
        int sepNdx = partitionName.indexOf('*');
        cecName = partitionName.substring(sepNdx+1);
        if(2 <= Trace.LEVEL){
            Trace.trace("aplphscF", "cecName = "+cecName);
        }
        if (GlobalConfig.debugLevel(2) > 0 ) {
        	HMCLogger.log("cecName = "+cecName);
        }
  return cecName;
  }
  
  /**
   * Returns the value of the first key named "Name" in the path, or null when no such key exists;
   * the repository is not read.
   */
  public static String getCecNameFromKeys(CIMObjectPath op) throws CIMException{
      String cecNamespace = null;
	  Vector objectPathKeyVector = op.getKeys();
	  int size = objectPathKeyVector.size();
	  for (int i = 0; i<size; i++) {
	      CIMProperty cp = (CIMProperty) objectPathKeyVector.elementAt(i);
	      if (cp.getName().equals("Name")) {
	          cecNamespace = (String)cp.getValue().getValue();
	          break;
	      }
	  }
	  if (GlobalConfig.debugLevel(6) > 0){
		  HMCLogger.log("In PIPartitionInstProv.getCecName(). cecName = "+cecNamespace);
	  }
	  return cecNamespace;
  }

  /**
   * Applies one UnsignedInt8 attribute by reflection: methodName must name a public method on the
   * helper's runtime class taking (UnsignedInt16, UnsignedInt8), which receives the slot id and
   * the requested value.
   */
  private static void setUnsignedInt8Value(CIMInstance reference, CIMInstance processedInst,
		  							   String attributeName, String methodName, FspCmdHelper cmdHelper, UnsignedInt16 partId){
	  CIMValue oldAtributeValue = reference.getProperty(attributeName).getValue();
	  CIMValue newAttributeValue = processedInst.getProperty(attributeName).getValue();
	  
	  HMCLogger.log("MKS:In setUnsignedInt8Value(), Setting value for "+attributeName);
	  Object oldVal = null,newVal=null;
	  
	  if(oldAtributeValue!=null)
		  oldVal = oldAtributeValue.getValue();
	  HMCLogger.log("MKS: Old Val "+oldVal);
	  if(newAttributeValue!=null)
		  newVal = newAttributeValue.getValue();
	  HMCLogger.log("MKS: New Val "+newVal);
	  // Calls the setter when the request has a value and the stored one is absent, or when the
	  // stored CIMValue does not equal the requested one; for MspAttribute, stored 0 and requested
	  // 1 calls setMspAttribute(partId, 1).
	  if( (newAttributeValue != null && oldAtributeValue == null) || ( oldAtributeValue != null && !oldAtributeValue.equals(newAttributeValue)) ){
		  //Invoke generic method
		  Class[] paramTypes = new Class[] {UnsignedInt16.class , UnsignedInt8.class};
		  Object[] methodParams = new Object[] {partId ,newVal};
		  
		  // Reflection failures, including an exception thrown by the setter itself and wrapped in
		  // InvocationTargetException, are only logged, so setInstanceImpl continues and the
		  // attribute keeps its value on the managed system.
		  try {
			  Class clazz = cmdHelper.getClass();
			CIMValue returnValue = (CIMValue)clazz.getMethod(methodName, paramTypes).invoke(cmdHelper, methodParams);
		  } catch (NoSuchMethodException e) {
			  HMCLogger.log("In setUnsignedInt8Value(), setting " +attributeName +"No such method as " +methodName);
		  } catch (SecurityException e) {
			  HMCLogger.log("In setUnsignedInt8Value(), setting " + attributeName +"SecurityException "+e.getMessage());
		  } catch (IllegalAccessException e) {
			  HMCLogger.log("In setUnsignedInt8Value(), setting " + attributeName +"IllegalAccessException "+e.getMessage());
		  } catch (IllegalArgumentException e) {
			  HMCLogger.log("In setUnsignedInt8Value(), setting " + attributeName +"IllegalArgumentException "+e.getMessage());
		  } catch (InvocationTargetException e) {
			  HMCLogger.log("In setUnsignedInt8Value(), setting " + attributeName +"InvocationTargetException "+e.getMessage());
		  }
		  

	  }
  }
  
}
