package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This is the client interface of the Memory Pool Workflow.
 */
public interface MemPoolClient {

    /**
     * Retrieve the memory pool information.
     *
     * @return A data bean containing the requested Memory Pool attributes.
     * @throws PIHscClientException PIHscClientException
     */
    MemPoolDataBean getMemPoolInfo() throws PIHscClientException;

    /**
     * Retrieve the memory pool information.
     *
     * @param memPoolProps Array of programming internal property names of the requested attributes.
     * @param refresh      Refresh all objects created by the client.
     * @return A data bean containing the requested Memory Pool attributes.
     * @throws PIHscClientException PIHscClientException
     */
    MemPoolDataBean getMemPoolInfo(String[] memPoolProps,
                                   boolean refresh) throws PIHscClientException;

    /**
     * createMemoryPool API.
     *
     * @param memPoolBean class Object
     * @return ReleasePartitionBean
     * @throws PIHscClientException PIHscClientException
     */
    ReleasePartitionBean createMemPool(MemPoolDataBean memPoolBean)
            throws PIHscClientException;

    /**
     * Creates the memory pool with a Service Partition.
     *
     * @param memPoolBean memory pool data
     * @param pspBean     Service Partition data
     * @return ReleasePartitionBean
     * @throws PIHscClientException PIHscClientException
     */
    ReleasePartitionBean createMemPool(MemPoolDataBean memPoolBean,
                                       MemDeviceDataBean pspBean) throws PIHscClientException;

    /**
     * Removes the memory pool.
     *
     * @param internalName String
     * @param reserveFlag  boolean
     * @throws PIHscClientException PIHscClientException
     */
    void deleteMemPool(String internalName,
                       boolean reserveFlag) throws PIHscClientException;

    /**
     * Modifies the Service Partition of a memory pool.
     *
     * @param oldPoolId    String
     * @param oldPoolState boolean
     * @param pspId        String
     * @param pspState     boolean
     * @throws PIHscClientException PIHscClientException
     */
    void modifyPsp(String oldPoolId,
                   boolean oldPoolState, String pspId, boolean pspState)
            throws PIHscClientException;

    /**
     * Modifies the Service Partition of a memory pool.
     *
     * @param oldPoolId    String
     * @param oldPoolState boolean
     * @param oldpspId     String
     * @param oldPspState  boolean
     * @param newpspId     String
     * @param newPspState  boolean
     * @param pspData      MemDeviceDataBean
     * @throws PIHscClientException PIHscClientException
     */
    void modifyPsp(String oldPoolId,
                   boolean oldPoolState, String oldpspId,
                   boolean oldPspState, String newpspId,
                   boolean newPspState, MemDeviceDataBean pspData)
            throws PIHscClientException;

    /**
     * Adds the Service Partition into the memory pool.
     *
     * @param poolId      pool id
     * @param poolState   pool state
     * @param pspId       Service Partition id
     * @param persistFlag persist flag
     * @throws PIHscClientException PIHscClientException
     */
    void addPsp(String poolId,
                boolean poolState, String pspId,
                boolean persistFlag) throws PIHscClientException;

    /**
     * Adds the Service Partition into the memory pool.
     *
     * @param poolId      pool id
     * @param poolState   pool state
     * @param pspId       Service Partition id
     * @param persistFlag persist flag
     * @param pspBean     Service Partition data
     * @throws PIHscClientException PIHscClientException
     */
    void addPsp(String poolId,
                boolean poolState, String pspId,
                boolean persistFlag, MemDeviceDataBean pspBean)
            throws PIHscClientException;

    /**
     * Remove the Service Partition from the memory pool.
     *
     * @param poolId      pool id
     * @param poolState   pool state
     * @param pspId       Service Partition id
     * @param persistFlag persist flag
     * @throws PIHscClientException PIHscClientException
     */
    void removePsp(String poolId,
                   boolean poolState, String pspId,
                   boolean persistFlag) throws PIHscClientException;

    /**
     * Adds the paging devices into the memory pool.
     *
     * @param poolId      pool id
     * @param poolState   pool state
     * @param dataBeanObj paging device data
     * @throws PIHscClientException PIHscClientException
     */
    void addPagingDevices(String poolId,
                          boolean poolState, MemDeviceDataBean dataBeanObj)
            throws PIHscClientException;

    /**
     * Remove the paging devices from the memory pool.
     *
     * @param poolId          pool id
     * @param refreshCimCache boolean
     * @param dataBeanObj     paging device data
     * @throws PIHscClientException PIHscClientException
     */
    void removePagingDevices(String poolId,
                             boolean refreshCimCache, MemDeviceDataBean dataBeanObj)
            throws PIHscClientException;

    /**
     * getPagingDeviceInfo .<br/>
     *
     * @param pagingDeviceUris  String[]
     * @param pagingDeviceProps String[]
     * @param refreshCimCache   boolean
     * @return MemDeviceDataBean
     * @throws PIHscClientException PIHscClientException
     */
    MemDeviceDataBean getPagingDeviceInfo(String[] pagingDeviceUris,
                                          String[] pagingDeviceProps,
                                          boolean refreshCimCache) throws PIHscClientException;

    /**
     * getPagingDeviceInfo .<br/>
     *
     * @param pagingDeviceUris  String[]
     * @param pagingDeviceProps String[]
     * @param refreshCimCache   boolean
     * @return MemDeviceDataBean
     * @throws PIHscClientException PIHscClientException
     */
    MemDeviceDataBean getPagingDeviceInfo(String[] pagingDeviceUris,
                                          boolean refreshCimCache, String[] pagingDeviceProps) throws PIHscClientException;

    /**
     * getBlockDeviceInfo.<br/>
     *
     * @param pagingProps1     String[]
     * @param refreshCimCache  boolean
     * @param pagingDeviceUris String[]
     * @return MemDeviceDataBean
     * @throws PIHscClientException PIHscClientException
     */
    MemDeviceDataBean getBlockDeviceInfo(String[] pagingDeviceUris, boolean refreshCimCache, String[] pagingProps1)
            throws PIHscClientException;

    /**
     * getBlockDeviceInfo.<br/>
     *
     * @param pagingProps1     String[]
     * @param refreshCimCache  boolean
     * @param pagingDeviceUris String[]
     * @param pagingProps2     String[]
     * @return MemDeviceDataBean
     * @throws PIHscClientException PIHscClientException
     */
    MemDeviceDataBean getBlockDeviceInfo(String[] pagingDeviceUris, boolean refreshCimCache, String[] pagingProps1,
                                         String[] pagingProps2) throws PIHscClientException;

    /**
     * Unlike the other block and paging device queries, this takes no URIs, property names or
     * refresh flag. The returned map declares no key or value types, so callers must cast what
     * they read from it. Also note that the two getPagingDeviceInfo overloads differ only in
     * parameter order: (String[], String[], boolean) versus (String[], boolean, String[]). Moving
     * the boolean therefore selects the other overload.
     */
    HashMap getBlockAndPagingDeviceInfo() throws PIHscClientException;

    /**
     * getCommonBlockDeviceInfo.<br/>
     *
     * @param mmbListUris      String[]
     * @param refreshCimCache  boolean
     * @param mmbListItemProps String[]
     * @param mmbProps         String[]
     * @return MemDeviceDataBean
     * @throws PIHscClientException PIHscClientException
     */
    MemDeviceDataBean getCommonBlockDeviceInfo(String[] mmbListUris,
                                               boolean refreshCimCache, String[] mmbListItemProps, String[] mmbProps) throws PIHscClientException;

    /**
     * getNonCommonBlockDeviceInfo.<br/>
     *
     * @param mmbuBlockListUris java.lang.String[]
     * @param refreshCimCache   boolean
     * @param mmbuBlockProps    String[]
     * @param mmbProps          String[]
     * @return MemDeviceDataBean
     * @throws PIHscClientException PIHscClientException
     */
    MemDeviceDataBean getNonCommonBlockDeviceInfo(String[] mmbuBlockListUris,
                                                  boolean refreshCimCache, String[] mmbuBlockProps, String[] mmbProps)
            throws PIHscClientException;

    /**
     * ModifyMemoryPoolSize.<br/>
     *
     * @param memPoolPara memory pool data
     * @return ReleasePartitionBean
     * @throws PIHscClientException PIHscClientException
     */
    ReleasePartitionBean modifyMemPoolSize(MemPoolDataBean memPoolPara) throws PIHscClientException;

    /**
     * Cleans up stale pending memory resources.<br/>
     *
     * @param memoryPoolID         memory pool id
     * @param mMPVUFlagsForCleanup cleanup flags
     * @throws PIHscClientException PIHscClientException
     */
    void cleanupStaleDevices(String memoryPoolID, UnsignedInt8 mMPVUFlagsForCleanup) throws PIHscClientException;

}
