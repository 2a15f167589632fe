package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.lpar.IdpLparTasks;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.client.RClientObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * IdpCecResources provides methods for dealing with various system state,
 * errors and recoverable migrated resources.
 */
public class IdpCecResources
{
    // ****************************************
    // private static member data
    // ****************************************

private static final Vector EMPTY_VECTOR = new Vector();
    // ****************************************
    // private member data
    // ****************************************
    private IdpCecClient m_cecClient = null;    // parent(Mom) object


    // ****************************************
    // ctor
    // ****************************************
    public IdpCecResources(IdpCecClient cecClient)
    {
        // All adapter calls below use this client's object id.
        m_cecClient = cecClient;
    }


    // ****************************************
    // public methods
    // ****************************************

    /**
     * Gets a vector of PILPARDataBeans describing the processor resources of
     * each Lpar that is recently migrated successfully, but still not
     * committed. Note : An Lpar may have some profiles in recoverable state.
     * Migration has touched some resources in these profiles and the
     * corresponding LPAR will be returned by this API.
     *
     * @return a vector of PILPARDataBean, each providing select processor
     *         information about an Lpar.
     */
    public Vector getRecoverableCPU(Vector systemNames)throws PIHscClientException{

        Vector recoverableCPUDataBeanVec = new Vector();
        IdpLparTasks idpLparTasks = new IdpLparTasks(m_cecClient);
        LinkedList managedLparList = null;

        // A null or empty list asks for every partition.
        if (null == systemNames || 0 == systemNames.size())
        {
            managedLparList = idpLparTasks.getLparsRObject((String[])null, false);
        }
        else
        {
            String[] systemMTMsArray = new String[systemNames.size()];
            // toArray fills the presized array; any non-String element causes ArrayStoreException.
            systemMTMsArray = (String[])systemNames.toArray(systemMTMsArray);
            managedLparList = idpLparTasks.getLparsRObject(systemMTMsArray, false);
        }

        if ((null != managedLparList) && (managedLparList.size() > 0))
        {

            // loop thru managedLpars list to get recoverable CPUs
            for (int i = 0; i < managedLparList.size(); i++)
            {
                RClientObject managedLparPemClientObj = (RClientObject)managedLparList.get(i);

                // an Lpar whose pending processors differ from its runtime
                // processors has recoverable processor resources
                UnsignedInt16 pendAllocProcs = (UnsignedInt16)managedLparPemClientObj
                    .getProperty("PendAllocProcs");

                UnsignedInt16 runtimeProcs = (UnsignedInt16)managedLparPemClientObj
                    .getProperty("RuntimeProcs");

                // Either property being null throws NullPointerException and aborts the whole
                // scan.
                if (pendAllocProcs.intValue() != runtimeProcs.intValue())
                {
                    PILPARDataBean recoverableLpar = new PILPARDataBean(managedLparPemClientObj);
                    recoverableCPUDataBeanVec.addElement(recoverableLpar);
                }
            }
        }
        return recoverableCPUDataBeanVec;
    }


    /**
     * Gets a vector of PIIOSlotDataBeans describing the IO slots of each Lpar
     * that have resources in recovery state. Return empty vector if none.
     *
     * @return a vector of PIIOSlotDataBean, each providing select IO slot
     *         information about an Lpar.
     */
    public Vector getRecoverableIOSlots(Vector lparNames)throws PIHscClientException{

        HashMap inputMap = new HashMap();
        HashMap outputMap = new HashMap();

        if(null == lparNames){
            // The shared empty vector is sent for null so the "lparNames" key is always present;
            // it must never be modified.
            lparNames = EMPTY_VECTOR;
        }
        inputMap.put("lparNames",lparNames);
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(),
            "GetRecoverableIOSlots",inputMap, outputMap);


        Vector slotBeanVec = new Vector<PIIOSlotDataBean>();
        Vector listBeanString = (Vector)outputMap.get("slots");
        // A missing "slots" entry throws NullPointerException.
        int size = listBeanString.size();
        for(int i = 0; i < size;i++) {
            String elemStr = (String)listBeanString.get(i);
            PIIOSlotDataBean slot = (PIIOSlotDataBean)PropertyBean.decode(elemStr);
            slotBeanVec.addElement(slot);
        }
        return slotBeanVec;
    }


    /**
     * Gets a vector of PILPARDataBeans describing the memory resources of each
     * Lpar that is recently migrated successfully, but still not committed.
     * Note : An Lpar may have some profiles in recoverable state. Migration has
     * touched some resources in these profiles and the corresponding LPAR will
     * be returned by this API.
     *
     * @return a vector of PILPARDataBean, each providing select memory
     *         information about an Lpar.
     */
    public Vector getRecoverableMemory(Vector systemNames)throws PIHscClientException{


        IdpLparTasks idpLparTasks = new IdpLparTasks(m_cecClient);

        LinkedList managedLparList = null;
        if(null == systemNames || 0 == systemNames.size())
        {
            managedLparList = idpLparTasks.getLparsRObject((String[])null, false);
        }
        else
        {
            String[] systemMTMsArray = new String[systemNames.size()];
            systemMTMsArray = (String[])systemNames.toArray(systemMTMsArray);
            managedLparList = idpLparTasks.getLparsRObject(systemMTMsArray, false);
        }

        Vector recoverableMemoryDataBeanVec = new Vector();
        // iterate through lpar client objects to get recoverable memory
        if ((null != managedLparList) && (managedLparList.size() > 0))
        {

            for (int i = 0; i < managedLparList.size(); i++)
            {
                RClientObject managedLparRClientObj = (RClientObject)managedLparList
                    .get(i);

                // an Lpar whose pending memory differs from its runtime
                // memory has recoverable memory resources
                UnsignedInt32 pendAllocMemory = (UnsignedInt32)managedLparRClientObj
                    .getProperty("PendAllocMem");

                UnsignedInt32 runtimeMemory = (UnsignedInt32)managedLparRClientObj
                    .getProperty("RuntimeMem");

                // Values are compared as int; UnsignedInt32 values above Integer.MAX_VALUE wrap,
                // but equal values still compare equal.
                if (pendAllocMemory.intValue() != runtimeMemory.intValue())
                {
                    PILPARDataBean lparInRecovery = new PILPARDataBean(
                        managedLparRClientObj);
                    recoverableMemoryDataBeanVec.addElement(lparInRecovery);
                }
            }
        }
        return recoverableMemoryDataBeanVec;
    }


    /**
     * Releases the set of recoverable CPU resources associated with the
     * Lpar(s). If the partitionNames vector is null or empty, then do all of
     * them.
     *
     * @param partitionNames a Vector of Strings containing Lpar names.
     */
    public void recoverCPUResources(Vector partitionNames)throws PIHscClientException{

        HashMap inMap = new HashMap();

        // if we need to do them all, we'll get them through a separate call
        if(null == partitionNames || 0 == partitionNames.size())
        {
            IdpLparTasks tmpTask = new IdpLparTasks(m_cecClient);
            partitionNames = new Vector();
            // The callee fills the new vector with internal names of all partitions.
            tmpTask.getPartitionInternalNames(null, partitionNames);
        }
        inMap.put("PartitionNames", partitionNames);
        // A null output map is passed, so nothing is returned from the adapter.
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(),
            "cpuRecovery",inMap, null);
    }


    /**
     * Releases the set of recoverable IO resources associated with the Lpar.
     *
     * @param partitionNames a Vector of Strings containing Partition names.
     * @param drcIndices a Vector of strings containing DRC indices of the slots
     *    to be released/recovered.
     */
    public void recoverIoResources(Vector partitionNames, Vector drcIndices)throws PIHscClientException{

        // HSC API needs Unsigned32 for drcIndex
        Vector slotlist = new Vector();
        // Each index string must parse as an unsigned 32-bit number or the constructor throws; a
        // null vector throws NullPointerException.
        for(int index = 0; index < drcIndices.size(); ++index)
        {
            String idxstr = (String)drcIndices.get(index);
            UnsignedInt32 ui32 = new UnsignedInt32(idxstr);
            slotlist.add(ui32);
        }

        HashMap inMap = new HashMap();
        // partitionNames is sent as given; unlike CPU and memory recovery, null or empty is not
        // expanded to all partitions.
        inMap.put("PartitionNames", partitionNames);
        inMap.put("DRCIndices", slotlist);

        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(),
            "ioRecovery",inMap, null);
    }


    /**
     * Releases the set of recoverable memory resources associated with the
     * Lpar(s). If the partitionNames vector is null or empty, then do all of
     * them.
     *
     * @param partitionNames a Vector of Strings containing Lpar names.
     */
    public void recoverMemResources(Vector partitionNames)throws PIHscClientException{

        HashMap inMap = new HashMap();

        // if we need to do them all, we'll get them through a separate call
        if(null == partitionNames || 0 == partitionNames.size())
        {
            IdpLparTasks idpLparTasks = new IdpLparTasks(m_cecClient);
            partitionNames = new Vector();
            idpLparTasks.getPartitionInternalNames(null, partitionNames);
        }
        inMap.put("PartitionNames", partitionNames);
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(),
            "memRecovery",inMap, null);
    }


    /**
     * Retrieve the list of memory releasable partitions in a specific Memory
     * Pool.
     *
     * @param memoryPoolID Id of the memory pool
     * @return an instance of PropertyBean which describes the memory releasable
     *    partitions in the memory pool specified.
     */
    public ReleasePartitionBean ListMemoryReleasablePartitions(short memoryPoolID)
        throws PIHscClientException{

        HMCLogger.log("Entering:IdpCecResources::ListMemoryReleasablePartitions()");
        HashMap inputMap = new HashMap();
        HashMap ouputMap = new HashMap();

        // The short is wrapped as UnsignedInt8, so it must fit the 0 to 255 range.
        inputMap.put("PoolID", new UnsignedInt8(memoryPoolID));

        // call HMCAdapter
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_cecClient.getObjectId(),
            "ListMemoryReleasablePartitions",
            inputMap,
            ouputMap );

        String releaseBeanInEncode = (String)ouputMap.get("ReleasePartitionBean");
        ReleasePartitionBean propertybean = (ReleasePartitionBean)PropertyBean
            .decode(releaseBeanInEncode);
        HMCLogger.log("Exiting:IdpCecResources::ListMemoryReleasablePartitions()");
        return propertybean;
    }


    /**
     * Release the memory resource specified.
     *
     * @param releasePartitionBean the set to partitions. The resource to be
     *    released are specified in this bean.
     * @param stopOnErr Indicates whether the operation needs to stop when an
     *    error is encountered.
     * @return a long the total Memory released.
     */
    public long ReleaseMemoryResource(
        ReleasePartitionBean releasePartitionBean,
        boolean stopOnErr
    ) throws PIHscClientException{

        HMCLogger.log("Entering:IdpCecResources::ReleaseMemoryResource()");

        HMCLogger.log("stopOnErr:" + stopOnErr);
        HashMap inputMap = new HashMap();
        HashMap outputMap = new HashMap();

        String releasePartitionEncoded = releasePartitionBean.encode();
        // The primitive is boxed to one of the shared Boolean constants for the map.
        Boolean stopOnErrorFlag = stopOnErr ? Boolean.TRUE : Boolean.FALSE;
        inputMap.put("ReleasePartitionBean", releasePartitionEncoded);
        inputMap.put("StopOnErr", stopOnErrorFlag);

        // call adapter method
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_cecClient.getObjectId(),
            "ReleaseMemoryResource",
            inputMap,
            outputMap);

        UnsignedInt32 totalMemoryReleased = (UnsignedInt32)outputMap.get(
            "TotalMemoryReleased");
        HMCLogger.log("totalMemoryReleased:" + totalMemoryReleased);
        HMCLogger.log("Exiting:IdpCecResources::ReleaseMemoryResource()");
        // A missing "TotalMemoryReleased" value throws NullPointerException here.
        return totalMemoryReleased.longValue();
    }


    /**
     * set the IO slot to a Reserved state.
     *
     * @param slotDrcIndex The DRC index of the slot to be set to Reserved.
     * @param slotRsvdSlotAttr The Reserved Slot Attributes
     */
    public void setMMReservedSlot(
        UnsignedInt32 slotDrcIndex,
        UnsignedInt8 slotRsvdSlotAttr
    ) throws PIHscClientException{

        HMCLogger.log("Entering:IdpCecResources::setMMReservedSlot()");
        HashMap inputMap = new HashMap();
        HashMap outputMap = new HashMap();
        inputMap.put("DRCIndex", slotDrcIndex);
        inputMap.put("RsrvdSlotAttr", slotRsvdSlotAttr);
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_cecClient.getObjectId(),
            "MMSetReservedSlot",
            inputMap,
            outputMap);
        HMCLogger.log("Exiting:IdpCecResources::setMMReservedSlot()");
    }
}
