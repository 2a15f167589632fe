/*
 * Wraps memory-pool and paging- and block-device operations on one managed system as calls to
 * named adapter methods. Each operation fills a HashMap of named arguments and passes it, with the
 * object id of the held CEC client, to the router from CvMethodRouter.getMethodRouter(). Queries
 * then read an encoded string back from the return map and decode it into a data bean. Instances
 * are shared per CEC through getInstance, which keeps a static map keyed by the CEC's internal
 * name. Shorter overloads delegate to fuller forms, which replace absent arguments with empty
 * arrays, empty strings or empty beans before the call.
 */
package com.ibm.hmc.idp.mempool;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt8;

public class IdpMemPoolTasks implements MemPoolClient {

    /**
     * The CEC whose object id addresses every adapter call in this class. getInstance replaces it
     * on each cache hit, so a cached instance uses the client most recently passed for its
     * internal name.
     */
    private IdpCecClient mCecClient;
    
    // Cache the IdpMemPoolTasks per CEC, keyed by the CEC's internal name.
    private static HashMap s_cecHash = new HashMap();

    /**
     * Only stores the client; adding the instance to the per-CEC cache is left to getInstance.
     */
    protected IdpMemPoolTasks(IdpCecClient cecClient) {
        super();
        mCecClient = cecClient;
    }

    /**
     * Synchronized on the class so two threads asking for the same internal name at once cannot
     * each create and store their own instance. A miss creates and caches a new object; a hit
     * keeps the cached object but swaps in the given client. Example: calling with client A and
     * then with client B, both having the same internal name, returns the same object both times,
     * which then addresses B.
     */
    public static synchronized IdpMemPoolTasks getInstance(IdpCecClient cecClient) {
        IdpMemPoolTasks idpMPTasks = (IdpMemPoolTasks)s_cecHash.get(cecClient.getIntName());
        if (null == idpMPTasks) {
            idpMPTasks = new IdpMemPoolTasks(cecClient);
            s_cecHash.put(cecClient.getIntName(), idpMPTasks);
        } else {
            idpMPTasks.mCecClient = cecClient;
        }
        return idpMPTasks;
    }

    /**
     * Delegates with a null pool list and isIDs false, so the adapter receives an empty MemPools
     * array.
     */
    public MemPoolDataBean getMemPoolInfo() throws PIHscClientException {
        return getMemPoolInfo(null, false);
    }
    
    public MemPoolDataBean getMemPoolInfo(String[] pools, boolean isIDs) throws PIHscClientException {
        MemPoolDataBean retDataBean = null;

        HashMap args = new HashMap();
        HashMap ret = new HashMap();

        // An empty array is sent in place of null, so MemPools always holds a String array.
        if(null == pools) {
            pools = new String[0];
        }
        args.put("MemPools", pools);
        args.put("IsIDs", Boolean.valueOf(isIDs));

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "GetMemPoolData", args, ret);

        // The pool data comes back as an encoded string under MemPoolDataBean and is rebuilt by
        // MemPoolDataBean.decode.
        String dbString = (String)ret.get("MemPoolDataBean");
        retDataBean = (MemPoolDataBean)MemPoolDataBean.decode(dbString); 
        return retDataBean;
    }

    public ReleasePartitionBean createMemPool(MemPoolDataBean mpBean) 
            throws PIHscClientException {
        // Delegates with no paging devices, which the fuller form replaces with an empty bean.
        return createMemPool(mpBean, null);
    }

    public ReleasePartitionBean createMemPool(MemPoolDataBean mpBean,
            MemDeviceDataBean pagingDevices)
            throws PIHscClientException {
        HashMap args = new HashMap();
        HashMap ret = new HashMap();

        ReleasePartitionBean releaseBean = null;

        // The pool bean crosses the router as its encoded string, not as an object. mpBean must be
        // non-null because encode is called on it.
        args.put("MemPoolDataBean", (mpBean.encode()));

        // Without paging devices an empty MemDeviceDataBean is encoded, so DeviceDataBean is
        // always present in the arguments.
        if (null == pagingDevices) {
            pagingDevices = new MemDeviceDataBean();
        }
        args.put("DeviceDataBean", pagingDevices.encode());

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "CreateVRMPool", args, ret);
        String rpbStr = (String)ret.get("ReleasePartitionBean");
        if ((null != rpbStr) && (rpbStr.length() == 0)) { 
            // A zero length String means there is nothing to decode.
            rpbStr = null;
        }
        // Example: a returned "" was turned into null above, so the method returns null. A missing
        // key also leaves rpbStr null. A non-empty string is decoded by PropertyBean.decode and
        // cast to ReleasePartitionBean.
        if (null != rpbStr) { releaseBean = (ReleasePartitionBean)PropertyBean.decode(rpbStr); }
        
        HMCLogger.log("IdpMemTasks:createMemPool returns:"+releaseBean);
        return releaseBean;
    }

    public void deleteMemPool(String pool, boolean isId) 
            throws PIHscClientException {
        HashMap args = new HashMap();
        HashMap ret = null;
        args.put("MemPool", pool);
        args.put("IsID", Boolean.valueOf(isId));

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "DeleteVRMPool", args, ret);
    }

    public void modifyPsp(String newPsp, boolean isNewPspId, 
            String pool, boolean isPoolId) throws PIHscClientException {
        // Delegates with a null old PSP, later sent as an empty string, and no device bean. Only
        // the new PSP and the pool are given.
        modifyPsp(null, false, newPsp, isNewPspId, pool, isPoolId, null);
    }

    public void modifyPsp(String oldPsp, boolean isOldPspId, String newPsp, boolean isNewPspId,
            String pool, boolean isPoolId, MemDeviceDataBean deviceBean) 
            throws PIHscClientException {
        HashMap args = new HashMap();
        HashMap ret = null;
        args.put("MemPool", pool);
        args.put("IsPoolID", Boolean.valueOf(isPoolId));
        // A null old PSP is sent as an empty string rather than left out, so OldPsp is always
        // present.
        if(null == oldPsp) {
            oldPsp = "";
        }
        args.put("OldPsp", oldPsp);
        args.put("IsOldPspID", Boolean.valueOf(isOldPspId));
        String[] newPsps = new String[]{newPsp};
        args.put("NewPsp", newPsp);
        args.put("IsNewPspID", Boolean.valueOf(isNewPspId));
        // A missing device bean is replaced by an empty one, so DeviceDataBean always carries an
        // encoded string.
        if(null == deviceBean) {
            deviceBean = new MemDeviceDataBean();
        }
        args.put("DeviceDataBean", deviceBean.encode());

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "ModifyPspInPool", args, ret);
    }

    public void addPsp(String psp, boolean isPspId, String pool, boolean isPoolId) 
            throws PIHscClientException {
        // Delegates with a null device bean, which the fuller form replaces with an empty one
        // before encoding.
        addPsp(psp, isPspId, pool, isPoolId, null);
    }

    public void addPsp(String psp, boolean isPspId, String pool, boolean isPoolId,
            MemDeviceDataBean dataBean) 
            throws PIHscClientException {
        HashMap args = new HashMap();
        HashMap ret = null;
        args.put("MemPool", pool);
        args.put("IsPoolID", Boolean.valueOf(isPoolId));
        args.put("Psp", psp);
        args.put("IsPspID", Boolean.valueOf(isPspId));
        if(null == dataBean) {
            dataBean = new MemDeviceDataBean();
        }
        args.put("DeviceDataBean", dataBean.encode());

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "AddPspToPool", args, ret);
    }

    /**
     * Unlike addPsp, no DeviceDataBean is sent. Only the pool and PSP identifiers and their ID
     * flags go to the adapter.
     */
    public void removePsp(String psp, boolean isPspId, String pool, boolean isPoolId) 
            throws PIHscClientException {
        HashMap args = new HashMap();
        HashMap ret = null;
        args.put("MemPool", pool);
        args.put("IsPoolID", Boolean.valueOf(isPoolId));
        args.put("Psp", psp);
        args.put("IsPspID", Boolean.valueOf(isPspId));

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "RemovePspFromPool", args, ret);
    }

    /**
     * bean is encoded without a null check, so it must be supplied. The same holds for
     * removePagingDevices.
     */
    public void addPagingDevices(String pool, boolean isId, MemDeviceDataBean bean)
            throws PIHscClientException {
        HashMap args = new HashMap();
        HashMap ret = null;
        args.put("DeviceDataBean", bean.encode());
        args.put("MemPool", pool);
        args.put("IsID", Boolean.valueOf(isId));

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "AddPagingDevicesToPool", args, ret);
    }

    public void removePagingDevices(String pool, boolean isId, MemDeviceDataBean bean)
            throws PIHscClientException {
        HashMap args = new HashMap();
        HashMap ret = null;
        args.put("DeviceDataBean", bean.encode());
        args.put("MemPool", pool);
        args.put("IsID", Boolean.valueOf(isId));

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "RemovePagingDevicesFromPool", args, ret);
    }

    /**
     * Delegates with a null pool list, sent as an empty array, so the LPAR values are the only
     * filters given.
     */
    public MemDeviceDataBean getPagingDeviceInfo(String[] properties,
            String[] fetchedLpars, boolean isLparIDs) throws PIHscClientException {
        return getPagingDeviceInfo(null, false, properties, fetchedLpars, isLparIDs);
    }

    /**
     * Delegates with no LPAR filter: a null fetchedLpars becomes an empty array, and isLparIDs is
     * false.
     */
    public MemDeviceDataBean getPagingDeviceInfo(String[] pools, boolean isIDs, 
            String[] properties) throws PIHscClientException {
            return getPagingDeviceInfo(pools, isIDs, properties, null, false);
    }

    /**
     * Private fuller form behind both public overloads. A null pools or fetchedLpars becomes an
     * empty array, while properties is sent as given, even when null. The LPAR list goes under
     * FilterValues.
     */
    private MemDeviceDataBean getPagingDeviceInfo(String[] pools, boolean isIDs, 
    	    String[] properties, String[] fetchedLpars, boolean isLparIDs)
            throws PIHscClientException {
        MemDeviceDataBean retDataBean = null;

        HashMap args = new HashMap();
        HashMap ret = new HashMap();

        if(null == pools) {
            pools = new String[0];
        }
        if(null == fetchedLpars) {
            fetchedLpars = new String[0];
        }
        args.put("MemPool", pools);
        args.put("IsID", Boolean.valueOf(isIDs));
        args.put("Properties", properties);
        args.put("FilterValues", fetchedLpars);
        args.put("IsLparID", Boolean.valueOf(isLparIDs));

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "GetPagingDeviceInfo", args, ret);
        
        // The result is read under DeviceBean, the same key the block-device queries read.
        String dbString = (String)ret.get("DeviceBean");
        retDataBean = (MemDeviceDataBean)MemDeviceDataBean.decode(dbString);
        return retDataBean;
    }
    
    public MemDeviceDataBean getBlockDeviceInfo(String[] psps, 
            boolean isIDs, String[] properties) throws PIHscClientException {
            // Delegates with null filters, which the fuller form replaces with four nulls.
            return getBlockDeviceInfo(psps, isIDs, properties, null);
    }
    

    public MemDeviceDataBean getBlockDeviceInfo(String[] psps, 
                    boolean isIDs, String[] properties, String[] filters) 
            throws PIHscClientException {
        MemDeviceDataBean retDataBean = null;

        HashMap args = new HashMap();
        HashMap ret = new HashMap();

        // Null properties or PSP lists are sent as empty arrays, so both keys always hold arrays.
        if(null != properties) {
            args.put("Properties", properties);
        } else {
            args.put("Properties", new String[0]);
        }
        if(null != psps) {
            args.put("Psps", psps);
        } else {
            args.put("Psps", new String[0]);
        }
        
        // VIO Blocked Device Search
        args.put("IsIDs", Boolean.valueOf(isIDs));
        // FilterValues is passed through only when exactly four entries are given. Null, or any
        // other length, is replaced by four nulls. Example: a three-entry filter array is dropped,
        // and the adapter receives {null, null, null, null}.
        if ((null != filters) && (filters.length == 4)){
            args.put("FilterValues", filters);
        } else {
            args.put("FilterValues", new String[]{null,null,null,null});
        } 

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "GetBlockDeviceInfo", args, ret);
        
        String dbString = (String)ret.get("DeviceBean");
        retDataBean = (MemDeviceDataBean)MemDeviceDataBean.decode(dbString);
        return retDataBean;
    }
    
    /**
     * Get the paging and block device information.
     * @return HashMap, containing the paging and block device info.
     * @throws PIHscClientException 
     */
    public HashMap getBlockAndPagingDeviceInfo()
        throws PIHscClientException {

        // No arguments are sent; the adapter returns three encoded beans in ret.
        HashMap args = new HashMap();
        HashMap ret = new HashMap();

       CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "GetBlockAndPagingDeviceInfo", args, ret);
       
        MemDeviceDataBean pagingInfo = 
            (MemDeviceDataBean)MemDeviceDataBean.decode((String)ret.get("PagingDeviceBean"));         
        MemDeviceDataBean blockDeviceInfo = 
            (MemDeviceDataBean)MemDeviceDataBean.decode((String)ret.get("BlockDeviceBean"));        
        MemDeviceDataBean commonBlockDeviceInfo = 
            (MemDeviceDataBean)MemDeviceDataBean.decode((String)ret.get("CommonDeviceBean")); 
        
        // The decoded beans are returned under the same keys the adapter used. Callers therefore
        // read PagingDeviceBean, BlockDeviceBean and CommonDeviceBean from the result.
        HashMap blockAndPagingInfo = new HashMap();
        blockAndPagingInfo.put("PagingDeviceBean", pagingInfo);
        blockAndPagingInfo.put("BlockDeviceBean", blockDeviceInfo);
        blockAndPagingInfo.put("CommonDeviceBean", commonBlockDeviceInfo);

       return blockAndPagingInfo;
    }

    /**
     * Get the common block device information.
     * @throws PIHscClientException 
     */
    public MemDeviceDataBean getCommonBlockDeviceInfo(String[] psps, 
            boolean isIDs, String[] props, String[] filters) throws PIHscClientException {

       // Builds its arguments exactly as getBlockDeviceInfo does, including the four-entry
       // FilterValues rule; only the adapter method name differs.
       HashMap args = new HashMap();
       HashMap ret = new HashMap();

       if(null != props) {
           args.put("Properties", props);
       } else {
           args.put("Properties", new String[0]);
       }
       if(null != psps) {
           args.put("Psps", psps);
       } else {
           args.put("Psps", new String[0]);
       }
       
       args.put("IsIDs", Boolean.valueOf(isIDs));
       if ((null != filters) && (filters.length == 4)){
           args.put("FilterValues", filters);
       } else {
           args.put("FilterValues", new String[]{null,null,null,null});
       } 

       CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "GetCommonBlockDeviceInfo", args, ret);

       String dbString = (String)ret.get("DeviceBean");
       return (MemDeviceDataBean)MemDeviceDataBean.decode(dbString);
    }
    
    /**
     * Get the non common block device information.
     * @throws PIHscClientException 
     */
    public MemDeviceDataBean getNonCommonBlockDeviceInfo(String[] psps, 
            boolean isIDs, String[] props, String[] filters) throws PIHscClientException {
        
       // Uses the same argument rules as getCommonBlockDeviceInfo but calls
       // GetNonCommonBlockDeviceInfo.
       HashMap args = new HashMap();
       HashMap ret = new HashMap();

       if(null != props) {
           args.put("Properties", props);
       } else {
           args.put("Properties", new String[0]);
       }
       if(null != psps) {
           args.put("Psps", psps);
       } else {
           args.put("Psps", new String[0]);
       }
       
       args.put("IsIDs", Boolean.valueOf(isIDs));
       if ((null != filters) && (filters.length == 4)){
           args.put("FilterValues", filters);
       } else {
           args.put("FilterValues", new String[]{null,null,null,null});
       } 

       CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "GetNonCommonBlockDeviceInfo", args, ret);

       String dbString = (String)ret.get("DeviceBean");
       return (MemDeviceDataBean)MemDeviceDataBean.decode(dbString);
    }

    /**
     * Returns a release bean on the same rules as createMemPool: a missing or empty string gives
     * null, and anything else is decoded. dataBean must be non-null because it is encoded.
     */
    public ReleasePartitionBean  modifyMemPoolSize(MemPoolDataBean dataBean)
            throws PIHscClientException {
        HashMap args = new HashMap();
        HashMap ret = new HashMap();
        ReleasePartitionBean releaseBean = null;
        args.put("MemPoolDataBean", dataBean.encode());

        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "ModifyVRMPoolMemory", args, ret);
        String rpbStr = (String)ret.get("ReleasePartitionBean");
        if ((null != rpbStr) && (rpbStr.length() == 0)) { 
            // A zero length String means there is nothing to decode.
            rpbStr = null;
        }        
        if (null!= rpbStr) {
            releaseBean = (ReleasePartitionBean)PropertyBean.decode(rpbStr); 
        }
        HMCLogger.log("IdpMemTasks:modifyMemPoolSize returns:"+releaseBean);
        return releaseBean;

     }

    /**
     * Sends the given name and pool id under userDefinedName and poolId. A null return map is
     * passed, so nothing is read back.
     */
    public void cleanupStaleDevices(String idpRef, UnsignedInt8 poolId)
            throws PIHscClientException {
        HashMap args = new HashMap();
        args.put("userDefinedName", idpRef);
        args.put("poolId", poolId);
        CvMethodRouter.getMethodRouter().callAdapterMethod(mCecClient.getObjectId(), 
                "CleanupStaleDevices", args, null);
}
    
}
