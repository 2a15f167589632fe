/*
 * Keeps the CIM memory pool objects under a CEC in step with the pool data reported by the CEC
 * manager, along with each pool's links to its PSP partitions and those partitions' PspAttribute.
 * update() walks the existing pool objects. It deletes those no longer reported and refreshes the
 * rest through updateMemPoolObj. It also removes each matched entry from the data bean, so
 * createNewMemPoolObjs builds objects only for the entries that remain. Both helpers find
 * partition objects through OmLparMgr from the bean's PSP IDs. They write IS_PSP or IS_NOT_PSP
 * into each partition they link or unlink.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class OmCecMemPoolUpdater
{

    /**
     * Supplies the pool data bean, the CEC's CIM object, its object ID and name, and the context
     * for partition manager lookups.
     */
    private OmCecMgr mCecMgr; // instance of CEC manager

    /**
     * Written into a partition's PspAttribute when a pool links to it; IS_NOT_PSP is written when
     * that link is removed or the pool is deleted.
     */
    public static short IS_PSP = (short)1;

    public static short IS_NOT_PSP = (short)0;

    public OmCecMemPoolUpdater(OmCecMgr cecMgr)
    {
        this.mCecMgr = cecMgr;
    }

    /**
     * Synchronizes the CIM memory pool objects of the CEC with the memory
     * pool data of the CEC manager.
     * 
     * @return true if any memory pool object was changed
     * @throws RException
     */
    public boolean update() throws RException, PIHscServerException, PIHscCmdMgrException
    {
        // Set by any pool that is deleted, created or changed, so the result says whether the CIM
        // pool view differs from before the call.
        boolean isMemPoolChanged = false;
        HMCLogger.log("Entering::OmCecMemPoolUpdater.update()...");
        // This bean is shrunk below as pools are matched, so after the loop it holds only the
        // pools that have no CIM object yet.
        MemPoolDataBean memPoolData = mCecMgr.getMemPoolData();
        // 102: mem pool on CEC association
        Vector CIMMemPools = mCecMgr.getObject().associators(102);

        // With no pool objects yet, every reported pool is created in one pass, and the changed
        // flag is set even when the bean is empty.
        if (CIMMemPools == null || CIMMemPools.isEmpty())
        {
            createNewMemPoolObjs(memPoolData);
            isMemPoolChanged = true;
        }
        else
        // Not Null
        {
            // update CIM Mem Pools
            for (int index = 0; index < CIMMemPools.size(); index++)
            {
                RObject CIMMemPool = (RObject)CIMMemPools.get(index);
                UnsignedInt8 cimMemPoolID = (UnsignedInt8)CIMMemPool
                  .getProperty(R50MemPool.Index_MemPoolID);
                // Looked up by ID on each pass rather than by loop position, because remove()
                // below shifts the bean's later entries; a negative result means the pool is no
                // longer reported.
                int originalIndex = memPoolData.getMemPool(cimMemPoolID);
                if (originalIndex < 0)
                {
                    // 136: mem pool contains partition association
                    Vector members = CIMMemPool
                      .associators(136);
                    // Before a vanished pool is deleted, each partition linked to it gets
                    // IS_NOT_PSP, so no partition keeps the PSP mark for a pool that is gone.
                    if (members != null && !members.isEmpty())
                    {
                        for (int j = 0; j < members.size(); j++)
                        {
                            ((RObject)members.elementAt(j)).setProperty(
                              R50Partition.Index_PspAttribute, new UnsignedInt8(
                                OmCecMemPoolUpdater.IS_NOT_PSP));
                        }
                    }
                    CIMMemPool.deleteInstance();
                    isMemPoolChanged = true;
                }
                else
                {
                    // The bean position is passed, not the pool ID, because updateMemPoolObj reads
                    // the bean's per-pool getters by position.
                    if (updateMemPoolObj(CIMMemPool,
                      memPoolData, originalIndex))
                    {
                        isMemPoolChanged = true;
                    }
                    // Removing the matched entry lets the size check after the loop see only
                    // unmatched pools; with bean pools 1, 2 and 3 and CIM objects for 1 and 3,
                    // only pool 2 is left to create.
                    memPoolData.remove(originalIndex);
                }
            }

            // create instances for new sharedMemPool
            if (memPoolData.size() > 0)
            {
                createNewMemPoolObjs(memPoolData);
                isMemPoolChanged = true;
            }
        }

        HMCLogger.log("Exiting::OmCecMemPoolUpdater.update()");
        return isMemPoolChanged;
    }

    /**
     * create the instance of the MemPool from the MemPoolDataBean
     * 
     * @param memPoolDataBean
     * @throws RException
     */
    private void createNewMemPoolObjs(MemPoolDataBean memPoolDataBean)
      throws RException, PIHscServerException
    {
        HMCLogger.log("Entering::OmCecMemPoolUpdater.createNewSharedMemPool()");

        // Each remaining bean entry becomes one new CIM object, with every pool property taken
        // from position i.
        for (int i = 0; i < memPoolDataBean.size(); i++)
        {
            // 46: mem pool type
            RObject CIM_Mempool = new RObject("root/ibmhscS1_0",
              46);
            CIM_Mempool.setProperty(R50MemPool.Index_SystemName, mCecMgr.getCecName());
            CIM_Mempool.setProperty(R50MemPool.Index_MemPoolID, memPoolDataBean
              .getMemPoolID(i));
            CIM_Mempool.setProperty(R50MemPool.Index_MemPoolName, memPoolDataBean
              .getMemPoolName(i));
            CIM_Mempool.setProperty(R50MemPool.Index_CurrMaxPoolSize, memPoolDataBean
              .getCurrMemPoolMaxSize(i));
            CIM_Mempool.setProperty(R50MemPool.Index_CurrPoolSize, memPoolDataBean
              .getCurrMemPoolSize(i));
            CIM_Mempool.setProperty(R50MemPool.Index_PendMaxPoolSize, memPoolDataBean
              .getPendMemPoolMaxSize(i));
            CIM_Mempool.setProperty(R50MemPool.Index_PendPoolSize, memPoolDataBean
              .getPendMemPoolSize(i));
            CIM_Mempool.setProperty(R50MemPool.Index_SysFwPoolMemory, memPoolDataBean
              .getPhypPoolMem(i));
            CIM_Mempool.setProperty(R50MemPool.Index_Psp1ID, memPoolDataBean
              .getPsp1ID(i));
            CIM_Mempool.setProperty(R50MemPool.Index_Psp2ID, memPoolDataBean
              .getPsp2ID(i));

            // The instance is added before any association is made to it, first to the CEC and
            // then to up to two PSP partitions.
            CIM_Mempool.addInstance();
            CIM_Mempool.addAssociation(
              102, mCecMgr
                .getObjectId());

            // associate this mempool with PSP partition
            // psp1
            UnsignedInt16 memPoolPsp1ID = memPoolDataBean.getPsp1ID(i);
            // A null PSP ID means that slot is unused; an ID whose partition manager is not found
            // is only logged, and the pool is still created without that link.
            if (memPoolPsp1ID != null)
            {
                OmLparMgr oldPspLparMgr = OmLparMgr.getLparMgr(mCecMgr,
                  memPoolPsp1ID.intValue());
                if (oldPspLparMgr != null)
                {
                    RObject psp1PartitionObj = oldPspLparMgr.getObject();
                    HMCLogger.log("JDOE:add mempool psp association for psp1.");
                    CIM_Mempool.addAssociation(136,
                      psp1PartitionObj.getObjectId());
                    // Linking and marking are done together, so a partition's PspAttribute matches
                    // whether it is associated with a pool.
                    psp1PartitionObj.setProperty(R50Partition.Index_PspAttribute,
                      new UnsignedInt8(OmCecMemPoolUpdater.IS_PSP));
                }
                else
                {
                    HMCLogger.log("JDOE:the PSP of the mem pool doesn't exist.");
                }
            }

            // psp2
            UnsignedInt16 memPoolPsp2ID = memPoolDataBean.getPsp2ID(i);
            if (memPoolPsp2ID != null)
            {
                OmLparMgr oldPspLparMgr = OmLparMgr.getLparMgr(mCecMgr,
                  memPoolPsp2ID.intValue());
                if (oldPspLparMgr != null)
                {
                    RObject psp2PartitionObj = oldPspLparMgr.getObject();
                    HMCLogger.log("JDOE:add mempool psp association for psp2.");
                    CIM_Mempool.addAssociation(136,
                      psp2PartitionObj.getObjectId());
                    psp2PartitionObj.setProperty(R50Partition.Index_PspAttribute,
                      new UnsignedInt8(OmCecMemPoolUpdater.IS_PSP));
                }
                else
                {
                    HMCLogger.log("JDOE:the PSP of the mem pool doesn't exist.");
                }
            }
        }

        HMCLogger.log("Exiting::OmCecMemPoolUpdater.createNewSharedMemPool()");
    }

    /**
     * update the memory pool object
     * 
     * @param sharedMemoryPoolObj
     * @param sharedMemPoolDataBean
     * @param memoryPoolId
     * @throws RException
     */
    private boolean updateMemPoolObj(RObject sharedMemoryPoolObj,
      MemPoolDataBean sharedMemPoolDataBean, int memoryPoolId) throws RException,
      PIHscServerException
    {
        // The result is the OR of every setProperty call, whose return is used here as value
        // changed, plus every association added or removed; memoryPoolId is the bean position
        // chosen by update().
        boolean isChanged = false;
        HMCLogger.log("Entering::OmCecMemPoolUpdater.updateSharedMemPool()");

        // These become false only when the bean gives a null PSP ID; a non-null ID whose partition
        // is not found leaves the flag true but the object null, so no link is added for it.
        boolean isNewPsp1Exist = true;
        boolean isNewPsp2Exist = true;
        // Set only by the two current-size properties; it alone decides whether a utilization
        // notice is sent at the end.
        boolean isCurrMemSizeChanged = false;

        if (sharedMemoryPoolObj.setProperty(R50MemPool.Index_SystemName, 
			 mCecMgr.getCecName()))
		{
			isChanged = true;
		}
        
        // currMaxPoolSize
        if (sharedMemoryPoolObj.setProperty(R50MemPool.Index_CurrMaxPoolSize, 
			sharedMemPoolDataBean.getCurrMemPoolMaxSize(memoryPoolId)))
        {
            isChanged = true;
            isCurrMemSizeChanged = true;
        }

        // currPoolSize
        if (sharedMemoryPoolObj.setProperty(R50MemPool.Index_CurrPoolSize, 
			sharedMemPoolDataBean.getCurrMemPoolSize(memoryPoolId)))
        {
            isChanged = true;
            isCurrMemSizeChanged = true;
        }

        // PendMaxPoolSize
        if (sharedMemoryPoolObj.setProperty(R50MemPool.Index_PendMaxPoolSize, 
			sharedMemPoolDataBean.getPendMemPoolMaxSize(memoryPoolId)))
        {
            isChanged = true;
        }

        // PendPoolSize
        if (sharedMemoryPoolObj.setProperty(R50MemPool.Index_PendPoolSize, 
			sharedMemPoolDataBean.getPendMemPoolSize(memoryPoolId)))
        {
            isChanged = true;
        }

        // PhypPoolMemory
        if (sharedMemoryPoolObj.setProperty(R50MemPool.Index_SysFwPoolMemory, 
			sharedMemPoolDataBean.getPhypPoolMem(memoryPoolId)))
        {
            isChanged = true;
        }

        // psp1 id
        if (sharedMemoryPoolObj.setProperty(R50MemPool.Index_Psp1ID, 
			sharedMemPoolDataBean.getPsp1ID(memoryPoolId)))
        {
            isChanged = true;
        }

        // psp2 id
        if (sharedMemoryPoolObj.setProperty(R50MemPool.Index_Psp2ID, 
			sharedMemPoolDataBean.getPsp2ID(memoryPoolId)))
        {
            isChanged = true;
        }

        // update pspAttribute
        // check the new psp obj
        UnsignedInt16 newPsp1ID = sharedMemPoolDataBean.getPsp1ID(memoryPoolId);
        UnsignedInt16 newPsp2ID = sharedMemPoolDataBean.getPsp2ID(memoryPoolId);
        RObject newPsp1Obj = null;
        RObject newPsp2Obj = null;

        if (newPsp1ID == null)
        {
            isNewPsp1Exist = false;
        }
        else
        {
            OmLparMgr lparMgr = OmLparMgr.getLparMgr(mCecMgr, newPsp1ID
              .intValue());
            if (lparMgr != null)
            {
                newPsp1Obj = lparMgr.getObject();
            }
            else
            {
                HMCLogger.log("The new PSP1 for the mem pool doesn't exist.");
            }
        }
        if (newPsp2ID == null)
        {
            isNewPsp2Exist = false;
        }
        else
        {
            OmLparMgr lparMgr = OmLparMgr.getLparMgr(mCecMgr, newPsp2ID
              .intValue());
            if (lparMgr != null)
            {
                newPsp2Obj = lparMgr.getObject();
            }
            else
            {
                HMCLogger.log("The new PSP2 for the mem pool doesn't exist.");
            }
        }

        // get the old psp obj
        Vector partitions = sharedMemoryPoolObj
          .associators(136);
        UnsignedInt16 oldPsp1ID = null;
        UnsignedInt16 oldPsp2ID = null;
        if (partitions != null && !partitions.isEmpty())
        {
            RObject oldPartition = (RObject)partitions.elementAt(0);
            // The digits before the first '*' in the partition Name are parsed as its ID, so "3*x"
            // gives 3; a Name with no '*' makes substring throw StringIndexOutOfBoundsException.
            String partitionName = (String)oldPartition
              .getProperty("Name");
            oldPsp1ID = new UnsignedInt16(Integer.parseInt(partitionName
              .substring(0, partitionName.indexOf('*'))));

            //delete the old association if exists and is not in the same as the new psp
            if (!((isNewPsp1Exist && oldPsp1ID.equals(newPsp1ID)) || (isNewPsp2Exist && oldPsp1ID
              .equals(newPsp2ID))))
            {
                oldPartition.deleteAssociation(
                  136,
                  sharedMemoryPoolObj.getObjectId());
                oldPartition.setProperty(R50Partition.Index_PspAttribute, new UnsignedInt8(
                  OmCecMemPoolUpdater.IS_NOT_PSP));
                isChanged = true;
            }

            //the second partition if exists
            if (partitions.size() > 1)
            {
                RObject secondOldPartition = (RObject)partitions.elementAt(1);
                String secondPartitionName = (String)secondOldPartition
                  .getProperty("Name");
                oldPsp2ID = new UnsignedInt16(Integer.parseInt(secondPartitionName
                  .substring(0, secondPartitionName.indexOf('*'))));

                //delete the old association if exists
                if (!((isNewPsp1Exist && oldPsp2ID.equals(newPsp1ID)) || (isNewPsp2Exist && oldPsp2ID
                  .equals(newPsp2ID))))
                {
                    secondOldPartition.deleteAssociation(
                      136,
                      sharedMemoryPoolObj.getObjectId());
                    secondOldPartition.setProperty(R50Partition.Index_PspAttribute, new UnsignedInt8(
                      OmCecMemPoolUpdater.IS_NOT_PSP));
                    isChanged = true;
                }
            }

            //add the association and attr if new(1) exists and is not same as the old
            if (isNewPsp1Exist && newPsp1Obj != null)
            {
                if ((oldPsp1ID == null || !oldPsp1ID.equals(newPsp1ID))
                  && (oldPsp2ID == null || !oldPsp2ID.equals(newPsp1ID)))
                {
                    newPsp1Obj.addAssociation(136,
                      sharedMemoryPoolObj.getObjectId());
                    newPsp1Obj.setProperty(R50Partition.Index_PspAttribute, new UnsignedInt8(
                      OmCecMemPoolUpdater.IS_PSP));
                    isChanged = true;
                }
            }
            //add the association and attr if new(2) exists and is not same as the old
            if (isNewPsp2Exist && newPsp2Obj != null)
            {
                if ((oldPsp1ID == null || !oldPsp1ID.equals(newPsp2ID))
                  && (oldPsp2ID == null || !oldPsp2ID.equals(newPsp2ID)))
                {
                    newPsp2Obj.addAssociation(136,
                      sharedMemoryPoolObj.getObjectId());
                    newPsp2Obj.setProperty(R50Partition.Index_PspAttribute, new UnsignedInt8(
                      OmCecMemPoolUpdater.IS_PSP));
                    isChanged = true;
                }
            }
        }
        //no existing Psp
        else
        {
            if (isNewPsp1Exist && newPsp1Obj != null)
            {
                newPsp1Obj.addAssociation(136,
                  sharedMemoryPoolObj.getObjectId());
                newPsp1Obj.setProperty(R50Partition.Index_PspAttribute, new UnsignedInt8(
                  OmCecMemPoolUpdater.IS_PSP));
                isChanged = true;
            }
            if (isNewPsp2Exist && newPsp2Obj != null)
            {
                newPsp2Obj.addAssociation(136,
                  sharedMemoryPoolObj.getObjectId());
                newPsp2Obj.setProperty(R50Partition.Index_PspAttribute, new UnsignedInt8(
                  OmCecMemPoolUpdater.IS_PSP));
                isChanged = true;
            }
        }

        // send mem pool config change notification
        UtilizationDataCollection dataCollection = UtilizationDataCollection
          .getInstance(mCecMgr.getCecName());
        if (dataCollection.isEnabled())
        {
            if (isCurrMemSizeChanged)
            {
                HMCLogger.log("Utilization: updateMemPoolObj");
                if (sharedMemoryPoolObj.getProperty("MemPoolID") != null &&
					sharedMemPoolDataBean.getCurrMemPoolSize(memoryPoolId) != null &&
					sharedMemPoolDataBean.getCurrMemPoolMaxSize(memoryPoolId) != null)
                {
                    dataCollection.MemPoolConfigChange(new UnsignedInt8(
						sharedMemoryPoolObj
						.getProperty("MemPoolID").toString()),
						sharedMemPoolDataBean.getCurrMemPoolSize(memoryPoolId),
						sharedMemPoolDataBean.getCurrMemPoolMaxSize(memoryPoolId));
                }
            }
        }
        HMCLogger
          .log("Exiting:OmCecMemPoolUpdater.updateSharedMemPool()");
        return isChanged;
    }
}
