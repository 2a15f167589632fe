package com.ibm.hsc.objmgr.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.rmc.RmcViosMgrClient;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmSharedMemPoolMgr
{  
    private OmCecMgr cecMgr;        //the cecmgr object this object belongs to
    
    /**
     * indicates current LPAR is a psp.
     */
    private static final UnsignedInt8  IS_A_PSP   = new UnsignedInt8("1");
    /**
     * indicates current LPAR is not a psp
     */
    private static final UnsignedInt8  NOT_A_PSP   = new UnsignedInt8("0");
    
    /**
     * indicates that there is no client Lpar
     */
    private static final int NO_CLIENT_LPAR_ID = 65535;
    
    /** the object for rmc manipulation **/
    private RmcViosMgrClient rmcClient;
       
     /** flag for CEC to support VRM, TBD
     *   2 - HMC VRM capable is true
     *   4 - NPIV capability info is valid
     * 512 - VIOS VRM capable is true
     */
    public static final long HMC_VRM_CAPABLE = 2;
    public static final long HMC_NPIV_CAPABLE = 4;
    public static final long VIOS_VRM_CAPABLE = 512;
    
    public static final String LV = "lv";
    public static final String PV = "pv";
    public static final String LOGICAL_TYPE = "logical";
    public static final String PHYSICAL_TYPE = "phys";
    public static final String INACTIVE_STATE = "inactive";
    public static final String ACTIVE_STATE = "active";
    
    /* attributes for pool */
    
    /** indicates that psp1 is currently the primary PSP **/
    public static final byte PSP_USAGE_PSP1_IS_PRIMARY = 0;
    
    /** indicates that psp2 is currently the primary PSP **/
    public static final byte PSP_USAGE_PSP2_IS_PRIMARY = 1;
    
    /** indicates that psp1 has primary role and psp2 has secondary role at the current time 
     * but this situction can change in the future as a result of some actions**/
    public static final byte PSP_USAGE_PSP1_IS_PRIMARY_PSP2_IS_SECONDARY = 2;
    
    /** indicates that psp1 has secondary role and psp2 has primary role at the current time 
     * but this situction can change in the future as a result of some actions **/
    public static final byte PSP_USAGE_PSP1_IS_SECONDARY_PSP2_IS_PRIMARY = 3;
    	
    
    /**Query paging devices options **/
    
    /** only query redundant paging devices **/
    public static final byte QUERY_PAGING_DEVICES_OPTION_REDUNDANT_ONLY = 0;
    /** only query non-redundant paging devices **/
    public static final byte QUERY_PAGING_DEVICES_OPTION_NON_REDUNDANT_ONLY = 1;
    
    /** query the redundant and non-redundant paging devices **/
    public static final byte QUERY_PAGING_DEVICES_OPTION_REDUNDANT_AND_NON_REDUNDANT = 2;
    
    
    /**
     * constructor
     * @param cecMgr
     */
    public OmSharedMemPoolMgr(OmCecMgr cecMgr)
    {
       // Each manager serves one CEC and uses its own RMC client.
       this.cecMgr = cecMgr;
       this.rmcClient = new RmcViosMgrClient();
    }
    
    
    /**
     * create the pool using MemPoolDataBean
     * @param poolBean object MemPoolDataBean
     * @param devBean the paging devices to add to the new pool
     */
      public ReleasePartitionBean createVRMPool(MemPoolDataBean poolBean,MemDeviceDataBean devBean,StringBuffer cmdReturnString) throws RException, PIHscServerException
    {
       HMCLogger.log("Entering OmSharedMemPoolMgr::createVRMPool()"); 
       ReleasePartitionBean releaseBean=null;
       //defined variables
       UnsignedInt8 pendPoolID;
       boolean hasPsp1 = false;
       boolean hasPsp2 = false;
       UnsignedInt16 psp1ID = null;
       UnsignedInt16 psp2ID =null;
       String psp1LparName="";
       String psp2LparName="";
       OmLparMgr psp1LparMgr = null;
       OmLparMgr psp2LparMgr = null;
       
       //get the desired pool id
       pendPoolID = poolBean.getMemPoolID();
       // A missing pool id defaults to 0, and the duplicate check below runs against that id.
       if (pendPoolID==null){
           pendPoolID = new UnsignedInt8((short)0);
       }
       
       //check requested pool id is not already used.
       if(OmSharedMemPoolUtils.getPoolObject(cecMgr, pendPoolID)!=null){
           //memory pool is already in use
           throw new PIHscServerException("A431");
       }
       
       //TBD check requests PSP available 
       if (poolBean.getPsp1ID() != null ||
    		   poolBean.getPsp1Name() != null) { 
    	   HMCLogger.log("createVRMPool: psp1 specified.");
           hasPsp1 = true;
           if (poolBean.getPsp1ID() != null) { 
        	   psp1ID = poolBean.getPsp1ID();
        	   psp1LparMgr = OmLparMgr.getLparMgr(cecMgr, psp1ID.intValue());
        	   if (psp1LparMgr == null) { 
        		   throw new PIHscServerException("A41B", new String[] { psp1ID.toString() }, null);
        	   } 
           } else { 
        	   psp1LparMgr = cecMgr.getLparMgrByUsrDefName(poolBean.getPsp1Name());
        	   if (psp1LparMgr == null) { 
        		   throw new PIHscServerException("A41B", new String[] { poolBean.getPsp1Name() }, null);
        	   } 
        	   // When only a name is given, the resolved index is written back into poolBean, so
        	   // configurePoolInfo and the NVRAM save further down see the id.
        	   psp1ID = psp1LparMgr.getLparIndexUint16();
        	   poolBean.setPsp1ID(psp1ID);
           } 
           psp1LparName = psp1LparMgr.getLparName();
       } 
       if (poolBean.getPsp2ID() != null || 
    		   poolBean.getPsp2Name() != null) {
           hasPsp2 = true;
           HMCLogger.log("createVRMPool:psp2 specified."); 
           if (poolBean.getPsp2ID() != null) { 
        	   psp2ID = poolBean.getPsp2ID();
        	   psp2LparMgr = OmLparMgr.getLparMgr(cecMgr, psp2ID.intValue());
        	   if (psp2LparMgr == null) { 
        		   throw new PIHscServerException("A41B", new String[] { psp2ID.toString()}, null);
        	   } 
           } else { 
        	   psp2LparMgr = cecMgr.getLparMgrByUsrDefName(poolBean.getPsp2Name());
        	   if (psp2LparMgr == null) { 
        		   throw new PIHscServerException("A41B", new String[] { poolBean.getPsp2Name() }, null);
        	   }
        	   // The resolved PSP2 index is written back into poolBean for the same reason as
        	   // PSP1.
        	   psp2ID = psp2LparMgr.getLparIndexUint16();
        	   poolBean.setPsp2ID(psp2ID);
           } // PSP2 name case
           psp2LparName = psp2LparMgr.getLparName();
       } // PSP2 specified
       
       
       
       //check dual pal
       if (hasPsp1 && hasPsp2 &&
    		   !cecMgr.isVRMRedundancySupported()) { 
    	   // Two PSPs need redundancy support on the CEC; this is checked after both names or ids
    	   // have been resolved, so an unknown LPAR gives A41B before A466.
    	   throw new PIHscServerException("A466");
       } 
       
       //no psp defined
       if (!hasPsp1 && !hasPsp2){
           // At least one PSP must be given, either by id or by user-defined name.
           throw new PIHscServerException("A434");
       }
       
       //pool size 
       UnsignedInt32 pendingPoolSize = poolBean.getPendMemPoolSize();
       // A null size is rejected here, before validatePoolSize and the memory check use it.
       if (pendingPoolSize == null) {
           //set no memory specified error
           throw new PIHscServerException("A429");
       }
       
       //validate the size of the pool 
       OmSharedMemPoolUtils.validatePoolSize(cecMgr,poolBean);
       
       //query the available memory in host
       if (!OmSharedMemPoolUtils.enoughMemory(cecMgr,pendingPoolSize.intValue())){
           int availableMem=cecMgr.getAvailableMemory();
           // requiredMem is the shortfall, not the full pool size; for example a 4096 pool with
           // 1024 available gives 3072.
           int requiredMem = pendingPoolSize.intValue()-availableMem;
           HMCLogger.log("createVRMPool:not enough free memory on the system. "+
                   "available: "+availableMem+ " required:"+requiredMem);
           //there is no enough free memory
           ReleasePartitionBean tmpBean=
               cecMgr.listMemoryReleasablePartitions(new UnsignedInt8((short)0xFF), null);
           // When the pool does not fit in free memory, a bean listing releasable partitions is
           // returned instead of an exception, but only if some memory can be released; a null or
           // zero releasable total falls through to error A41A.
           if (tmpBean.getTotalMemoryCanBeReleased()!=null &&
               tmpBean.getTotalMemoryCanBeReleased().intValue()!=0 ){
               //fill the releaseBean with the partition id and size can be released
               //needed mem size will be set in the return bean
                  tmpBean.setMemoryType(new UnsignedInt8((short)1));
                  // The caller only learns the shortfall from this bean, and no pool, adapter or
                  // PSP attribute has been created yet when it returns.
                  tmpBean.setMemoryRequired(new UnsignedInt32(requiredMem));
                  HMCLogger.log("Exiting OmSharedMemPoolMgr::createVRMPool with release bean");
                  return tmpBean;
           }
           else{
               HMCLogger.log("createVRMPool(): no partition can be used to release memory!");
               String memSize[] = {Integer.toString(availableMem),pendingPoolSize.toString()};
               throw new PIHscServerException("A41A", memSize, null);
           }
       }
       
	    //check lpars status and pal to see those lpar could be psp
        if (hasPsp1){   
		    OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, psp1LparMgr.getLparName());
		    //before we start creating VRM pool we clean up any existing paging devices and pool on the PSP.
		    //can not use the removePagingDevicesFromPool(), the pool might not be in repository.
		    HMCLogger.log("createVRMPool:clean up Stale devices on psp1:"+psp1ID);
		    cleanupStaleDevices(psp1LparMgr.getLparName(), pendPoolID);
        }
        if (hasPsp2) { 
		    // PSP2 gets the same state, capability and cleanup checks as PSP1, and both checks
		    // finish before either partition is changed, so a failing second PSP leaves the first
		    // untouched.
		    OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, psp2LparMgr.getLparName());
		    HMCLogger.log("createVRMPool:clean up Stale devices on psp2:"+psp2ID);
		    cleanupStaleDevices(psp2LparMgr.getLparName(), pendPoolID);
        }
        
        //add vasi and pool on psp1
        if(hasPsp1){
          HMCLogger.log("createVRMPool: add vasi on psp1");
          OmSharedMemPoolUtils.addVasiAdapters(cecMgr, psp1LparMgr, true);
          HMCLogger.log("createVRMPool:createVRMPool:create paging pool");
          createPagingPool(psp1LparName, pendPoolID, false); 
        }
        if (hasPsp2) { 
          HMCLogger.log("createVRMPool: add vasi on psp2");	
          OmSharedMemPoolUtils.addVasiAdapters(cecMgr, psp2LparMgr, true);
        
          HMCLogger.log("createVRMPool: create paging pool on psp2");
          createPagingPool(psp2LparName, pendPoolID, false);
        }
        
        //TBD todo need to update the /tmp/hsc/psp file for all the vios which will hosting vscsi adapters for PSP
        // set PSP attribute
        if (hasPsp1) 
        	setLparPSPAttribute(psp1ID, IS_A_PSP);
        if (hasPsp2) 
        	setLparPSPAttribute(psp2ID, IS_A_PSP);
        HMCLogger.log("createVRMPool:config pool info");
        //when we config the pool info, need to check if need to store psp1ID or psp2ID.
        configurePoolInfo(poolBean, null, null);
        
        //TBD need to use a centalized message to pass it to NLSMSG
        poolBean.setMemPoolName("DefaultMemPool");
        
        //save the pool to nvram
        HMCLogger.log("createVRMPool:savePoolInfoToNvram");
        // The pool is saved to NVRAM before paging devices are added, so a failure while adding
        // devices leaves a saved pool with no devices.
        OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, poolBean);
        
        //create the paging device
        
        HMCLogger.log("createVRMPool:create paging devices");
        // The dual-PSP device path is taken only when both PSPs were given; otherwise the single
        // PSP that was given is used.
        if (hasPsp1 && hasPsp2)
        	addPagingDevicesToDualPspPool(psp1LparName, psp2LparName, pendPoolID, devBean, psp1LparMgr.getUserDefinedName(), psp2LparMgr.getUserDefinedName(), cmdReturnString);
        else if (hasPsp1) 
        	addPagingDevicesToSinglePspPool(psp1LparName, pendPoolID, devBean, psp1LparMgr.getUserDefinedName(), cmdReturnString);
        else 
        	addPagingDevicesToSinglePspPool(psp2LparName, pendPoolID, devBean, psp2LparMgr.getUserDefinedName(), cmdReturnString);

       
       
       HMCLogger.log("Exiting OmSharedMemPoolMgr::createVRMPool() with releaseBean to be null");
       // releaseBean is still null here; a null return means the pool was created, and a non-null
       // return means memory must be released first.
       return releaseBean;
    }//end of method createVRMPool()
      
      /**
       * delete the VRM Pool
       * @param nameOrID the pool name or pool id
       * @param byID specifies whether the name is pool name or pool id 
       * @param init specifies this is the method called by hsc during server initialization.
       */
    public void deleteVRMPool(String nameOrID,Boolean byID,boolean init)throws PIHscServerException, RException
    {
         HMCLogger.log("Entering OmSharedMemPoolMgr::deleteVRMPool: init = " + init); 
        //query the pool
        UnsignedInt8 netPoolID=null;
        UnsignedInt16 psp1ID =null;
        UnsignedInt16 psp2ID = null;
        RObject poolObj = null;
             poolObj = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, nameOrID, byID);    

             //first make sure all the clients have been deleted.
             if(!init) {
	             // Partitions associated with the pool are its clients; the pool can only be
	             // deleted once none remain, and this check is skipped during initialization.
	             Vector assos=poolObj.associators(126);
	             if (assos !=null && assos.size()>0){
		             String lparList= "";
		             for (int i = 0;i<assos.size();i++){
		            	 RObject lparObj = (RObject)assos.elementAt(i);
		            	 String lparName = (String)lparObj.getProperty(R50Partition.Index_UserDefinedName);
		            	 // The client names are joined with commas for error A430, for example
		            	 // "lpA,lpB".
		            	 lparList = lparList+lparName;
		                 if (i<assos.size()-1){
		                     lparList = lparList+",";
		                 }
		             }
		             HMCLogger.log("deleteVRMPool:lparList:"+lparList);
		             //not the only client, couldn't delete the pool
		             String errParas[] ={lparList};
		             throw new PIHscServerException("A430", errParas, null);
	             }
             } // if not init, check assos

                 // The ids are read from the repository object before anything is changed, because
                 // every later step, including the NVRAM delete, uses them.
                 netPoolID = (UnsignedInt8)poolObj.getProperty(R50MemPool.Index_MemPoolID);

                 psp1ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp1ID);
                 psp2ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp2ID);
                 MemPoolDataBean oBean = new MemPoolDataBean();
                 oBean.setMemPoolID(netPoolID);
                 //set the size to -1 represents that we want to delete this pool
                 oBean.setPendMemPoolSize(new UnsignedInt32(0xFFFFFFFFL));
                 
                 //enitiec the PHYP to delete this pool
                 HMCLogger.log("deleteVRMPool: delete pool from phyp");
                 // The 0xFFFFFFFF size set above is the delete request sent through
                 // configurePoolInfo.
                 configurePoolInfo(oBean, psp1ID, psp2ID);
                 
	             // During initialization the PSP attributes and paging devices are left alone, and
	             // only the hypervisor and NVRAM records are removed.
	             if(!init) {
		             // Unset PSP attribute
		             if (psp1ID != null) {
		            	HMCLogger.log("deleteVRMPool:Unset pspattribute for psp1");
		            	setLparPSPAttribute(psp1ID, NOT_A_PSP);
		            	OmLparMgr tmpMgr = cecMgr.getLparMgr(psp1ID.intValue());
	
		                //remove the paging devices.
		                try {    
		                    // Devices are deactivated before they are removed, and a failure of
		                    // either step is ignored so the NVRAM delete still runs.
		                    deactivateAllPagingDevices(tmpMgr.getLparName(), netPoolID);
		                    removeAllPagingDevices(tmpMgr.getLparName(), netPoolID);
		                } catch (PIHscServerException ee) {
		                    //ignore this error the user wanted to delete the pool anyway
		                }
		             } // end of un-setting psp1
		             if (psp2ID != null) {
		            	HMCLogger.log("deleteVRMPool:Unset pspattribute for psp2");
		            	setLparPSPAttribute(psp2ID, NOT_A_PSP);
		            	OmLparMgr tmpMgr = cecMgr.getLparMgr(psp2ID.intValue());
			
		                //remove the paging devices.
		                try {    
		                    deactivateAllPagingDevices(tmpMgr.getLparName(), netPoolID);
		                    removeAllPagingDevices(tmpMgr.getLparName(), netPoolID);
		                } catch (PIHscServerException ee) {
		                    //ignore this error the user wanted to delete the pool anyway
		                }
		             } // end of un-setting psp2
	             } // end of if !init (remove PSP attribute from LPARs and cleanup paging devices) 
            //delete the saved pool info from server
              HMCLogger.log("deleteVRMPool:delete pool from Nvram");
            // The NVRAM record is deleted last, whether or not init is set.
            OmSharedMemPoolUtils.deletePoolFromNvram(cecMgr, netPoolID);
            
        
            
        //TBD handle  delete paging devices if init is true
        
        HMCLogger.log("Exiting OmSharedMemPoolMgr::deleteVRMPool()");
    }//end of method deleteVRMPool()

    
    /**
     * add a group paging devices to a pool
     * @param deviceBean the paging devices to add
     * @param nameOrID the pool name or pool id
     * @param byID specifies whether nameOrID is the pool id
     */
    public void addPagingDevicesToPool(MemDeviceDataBean deviceBean,
    		                           String nameOrID,Boolean byID, StringBuffer cmdReturnString)throws PIHscServerException, RException
    {
        HMCLogger.log("Entering OmSharedMemPooolMgr::addPagingDevicesToPool()");
        RObject poolObj = null;
        //get the poolid on the server
        
            poolObj = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, nameOrID, byID);
        
        UnsignedInt8 poolID = (UnsignedInt8)poolObj.getProperty(R50MemPool.Index_MemPoolID);
        
        UnsignedInt16 psp1ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp1ID);
        
        UnsignedInt16 psp2ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp2ID);
        
        //there must be at least one psp
        if (psp1ID == null && psp2ID == null){
            HMCLogger.log("addPagingDevicesToPool(): Both PSP IDs cannot be null, repository error");
            throw new PIHscServerException("2523", new String[] {"Psp1ID,Psp2ID"}, null);
        }
        
        
        OmLparMgr psp1LparMgr = null;
        
        OmLparMgr psp2LparMgr = null;
        
        String psp1LparName = null;
        String psp2LparName = null;
                
        if (psp1ID != null) { 
        	 
            //query out whether this server is host on the current host
	    	psp1LparMgr = cecMgr.getLparMgr(psp1ID.intValue());
	    	
	        // A PSP id with no matching LPAR on this CEC is reported as repository error 2521.
	        if (psp1LparMgr == null) {
	        	HMCLogger.log("The repository information about PSP1 is not correct:"+psp1ID);
	        	throw new PIHscServerException("2521");
	        }
	        psp1LparName = psp1LparMgr.getLparName();
	        
        } 
        if (psp2ID != null) {
        	//query out whether psp2 is host on the current host
        	
	         psp2LparMgr = cecMgr.getLparMgr(psp2ID.intValue());
	         if (psp2LparMgr == null) {
	        	 HMCLogger.log("The repository information about PSP2 is not correct:"+psp2ID);
	        	 throw new PIHscServerException("2521");
	         }
	         psp2LparName = psp2LparMgr.getLparName();
        	         
        } 
        
        
		// Dual or single handling is chosen from the repository PSP ids and not from the device
		// bean.
		if (psp1ID != null && psp2ID != null)  {
           addPagingDevicesToDualPspPool(psp1LparName, 
        		   						 psp2LparName, 
        		   						 poolID, 
        		   						 deviceBean, 
        		   						 psp1LparMgr.getUserDefinedName(), 
        		   						 psp2LparMgr.getUserDefinedName(), 
        		   						 cmdReturnString);
        } else { 
    	   if (psp1ID != null)  {
    		   addPagingDevicesToSinglePspPool(psp1LparName, poolID, deviceBean, psp1LparMgr.getUserDefinedName(), cmdReturnString);
    	   } else {
    		   addPagingDevicesToSinglePspPool(psp2LparName, poolID, deviceBean, psp2LparMgr.getUserDefinedName(), cmdReturnString);
    	   }
        } 
        HMCLogger.log("Exiting OmSharedMemPoolMgr::addPagingDevicesToPool().");
    }//end of method addPagingDevicesToPool()
    
    /**
     * removes a group of paging devices from a pool.
     * @param deviceBean paging devices need to be removed.
     * @param nameOrID the pool name or pool id where paging devices are removed from
     * @param byID specifies whether nameOrID is the pool id
     */    
    public void removePagingDevicesFromPool(MemDeviceDataBean deviceBean,
    		   								String nameOrID,
    		   								Boolean byID, StringBuffer cmdReturnString) throws PIHscServerException, RException 
    {
    	HMCLogger.log("Entering OmSharedMemPoolMgr::removePagingDevicesFromPool()"); 
    	RObject poolObj = null;

    	poolObj = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, nameOrID, byID);
    	
    	UnsignedInt8 poolID = (UnsignedInt8)poolObj.getProperty(R50MemPool.Index_MemPoolID);
        
        UnsignedInt16 psp1ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp1ID);
        
        UnsignedInt16 psp2ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp2ID);
        
     //there must be at least one psp
        if (psp1ID == null && psp2ID == null){
            HMCLogger.log("removePagingDevicesFromPool(): Both PSP IDs cannot be null, repository error");
            throw new PIHscServerException("2523", new String[] {"Psp1ID,Psp2ID"}, null);
        }
        // These are typed as Object and cast after the null check.
        Object psp1LparMgr = null;
        
        Object psp2LparMgr = null;
        
        String psp1LparName = null;
        String psp2LparName = null;
        
        
        if (psp1ID != null) { 
        	
        	HMCLogger.log("removePagingDevicesFromPool():psp1 exists in the pool. psp1id:"+psp1ID.toString());
        	//get lpar object 
        	psp1LparMgr = cecMgr.getLparMgr(psp1ID.intValue());
        	if (psp1LparMgr == null) {
                HMCLogger.log("The repository information for PSP1 is incorrect:"+psp1ID);
                throw new PIHscServerException("2521");
        	}
        	psp1LparName = ((OmLparMgr)psp1LparMgr).getLparName();
        	
        }
        
        if (psp2ID != null) {
        	//get lpar object.
        	HMCLogger.log("removePagingDevicesFromPool():psp2 exists in the pool. psp2id:"+psp2ID.toString());
        	psp2LparMgr = cecMgr.getLparMgr(psp2ID.intValue());
        	if (psp2LparMgr == null) {
                HMCLogger.log("The repository inforamtion for PSP2 is incorrect:"+psp2ID);
                throw new PIHscServerException("2521");
        	}
        	psp2LparName = ((OmLparMgr)psp2LparMgr).getLparName();
        }
        // Dual or single removal is chosen from the resolved names, and each name is non-null
        // exactly when its PSP id was non-null.
        if (psp1LparName != null && psp2LparName != null) { 
        	removePagingDevicesFromDualPspPool(psp1LparName, 
        									   psp2LparName, 
        									   poolID, 
        									   deviceBean, 
        									   cmdReturnString);
        } else { 
        	if (psp1LparName != null) 
        		removePagingDevicesFromSinglePspPool(psp1LparName, poolID, deviceBean, cmdReturnString);
        	else 
        		removePagingDevicesFromSinglePspPool(psp2LparName, poolID, deviceBean, cmdReturnString);
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevicesFromPool()");
    }//end of method removePagingDevicesFromPool()
       
    
    /**
     * add the secondary or redundant PSP to the pool
     * @param pagingDevices     the devices that will be configured on the new psp.
     * (The physical devices in existing pool will be "re-configured" on the 
     * new secondary psp automatically.
     * @throws PIHscServerException 
     */
    
    public void addPspToPool(String nameOrID, 
    						 Boolean byID,
    						 String psp, 
    						 Boolean useID,
    						 MemDeviceDataBean pagingDevices, 
    						 StringBuffer cmdReturnString)throws PIHscServerException, RException
    {
        HMCLogger.log("Entering OmSharedMemPoolMgr::addPspToPool");
        RObject poolObj = null;
        boolean isPsp1 = false;
        
        //get the poolid on the server
            poolObj = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, 
            													nameOrID, 
            													byID);
        
        UnsignedInt8 poolID = (UnsignedInt8)
                poolObj.getProperty(R50MemPool.Index_MemPoolID);
        
        UnsignedInt16 psp1ID = (UnsignedInt16)
                poolObj.getProperty(R50MemPool.Index_Psp1ID);
        
        UnsignedInt16 psp2ID = (UnsignedInt16) 
                poolObj.getProperty(R50MemPool.Index_Psp2ID);      
        
        
        
        // A pool holds at most two PSPs.
        if (psp1ID != null && psp2ID != null) { 
        	HMCLogger.log("addPspToPool:already have two PSP's in the pool, can't add one more");
        	throw new PIHscServerException("A460");
        } 
            
        UnsignedInt16 newLparIndex = null; 
        OmLparMgr newLparMgr1 = null;
        

        // With useID the string must parse as a 16-bit unsigned LPAR index; otherwise it is looked
        // up as a user-defined name.
        if (useID) { 
        	newLparIndex = new UnsignedInt16(psp);
        	newLparMgr1 = cecMgr.getLparMgr(newLparIndex.intValue());
        } else { 
        	newLparMgr1 = cecMgr.getLparMgrByUsrDefName(psp);
        } 
        if (newLparMgr1 == null) { 
			HMCLogger.log("couldn't get the Lpar mgr for the new PSP:"+psp);
			throw new PIHscServerException("A41B", new String[] { psp }, null);
        } 
        
        //TBD check if dual pal is supported by system

        newLparIndex = newLparMgr1.getLparIndexUint16();
        String newLparName = newLparMgr1.getLparName();
        
      //if pool is not dual pal enabled, it should have only one psp 
        UnsignedInt16 existingPspIndex = null;
        OmLparMgr srcLparMgr = null;
        if (psp1ID != null) { 
        	existingPspIndex = psp1ID;
        	isPsp1 = true;
        } else { 
        	existingPspIndex = psp2ID;
        } 
        // A partition that is already the pool's PSP cannot be added as the second PSP.
        if (existingPspIndex.intValue() == newLparIndex.intValue()) { 
        	throw new PIHscServerException("A461", new String[] {newLparMgr1.getUserDefinedName() + "(" + newLparMgr1.getLparIndexUint16().toString() +")" }, null);
        } 
        srcLparMgr = cecMgr.getLparMgr(existingPspIndex.intValue());
        if (srcLparMgr == null){
            HMCLogger.log("The Repository info about PSP is incorrect:"+existingPspIndex);
            throw new PIHscServerException("2521");
        }
        // The existing PSP must be running and reachable over RMC, because its physical paging
        // devices are re-created on the new PSP from it.
        if (!srcLparMgr.isLparRunning() || 
        	!srcLparMgr.hasRmcConnection()) { 
        	HMCLogger.log("couldn't add PSP because existing PSP is down");
        	throw new PIHscServerException("A480", new String[] { srcLparMgr.getUserDefinedName() }, null);
        }
        // The new partition is checked and given VASI adapters, a cleanup and a paging pool before
        // the pool configuration names it as a PSP.
        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr,newLparName);
        
          //add vasi device on new logical partition and new Virtual I/O Server
          OmSharedMemPoolUtils.addVasiAdapters(cecMgr, 
        		  							   newLparMgr1, 
        		  							   true);
        
          HMCLogger.log("addPspToPool: clean up Stale devices on the new psp");
          cleanupStaleDevices(newLparName, poolID);
        
          //create paging pool on new logical partition
          HMCLogger.log("addPspToPool: create paging pool on the new psp");
          createPagingPool(newLparName,poolID, false);
        
          //get the pool size from old primary server
          //adding the new server, the pool size can't be changed.
          MemPoolDataBean poolBean = new MemPoolDataBean();
          poolBean.setMemPoolID(poolID);
          poolBean.setPendMemPoolMaxSize((UnsignedInt32)poolObj.getProperty(R50MemPool.Index_PendMaxPoolSize));
          poolBean.setPendMemPoolSize((UnsignedInt32) poolObj.getProperty(R50MemPool.Index_PendPoolSize));
          String sPspLparName = srcLparMgr.getLparName(); 
          // The new partition takes whichever PSP slot is free, so the existing PSP keeps its slot
          // number.
          if (isPsp1) { 
        	  poolBean.setPsp1ID(psp1ID);
              poolBean.setPsp2ID(newLparIndex);
              poolBean.setPsp1Name(sPspLparName);
              poolBean.setPsp2Name(newLparName);
          } else { 
        	  poolBean.setPsp1ID(newLparIndex);
        	  poolBean.setPsp2ID(psp2ID);
        	  poolBean.setPsp1Name(newLparName);
        	  poolBean.setPsp2Name(sPspLparName);
          } 
          
          // Set PSP attribute
          setLparPSPAttribute(newLparIndex, IS_A_PSP);
          // The old psp1ID and psp2ID are passed along with the bean that holds the new pair, so
          // the current and the new PSP assignment both reach configurePoolInfo.
          configurePoolInfo(poolBean, psp1ID, psp2ID);
                 
          //update the pool info on the server
          OmSharedMemPoolUtils.updatePoolObjectPSP(cecMgr, 
        		  								   poolObj, 
        		  								   poolBean.getPsp1ID(), 
        		  								   poolBean.getPsp2ID());

          HMCLogger.log("addPspToPool:savePoolInfo to Nvram");
          OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, poolBean);
          
          //create physical devices
          HMCLogger.log("re-create existing paging devices created from physical devices");
          // Existing physical paging devices are re-created on the new PSP before any
          // user-supplied devices are added.
          reCreatePhysicalPagingDevices(sPspLparName, newLparName,poolID, cmdReturnString);
               //add the logical devices are defined by the user.
           if (pagingDevices!=null && pagingDevices.size()>0){
        	   // The new PSP is passed first here, which is the reverse of the order used by
        	   // addPagingDevicesToPool.
        	   addPagingDevicesToDualPspPool(newLparName, sPspLparName,poolID, pagingDevices, newLparMgr1.getUserDefinedName(), srcLparMgr.getUserDefinedName(), cmdReturnString);
           }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::addPspToPool()");
    }//end of method addPspToPool()
    
}
