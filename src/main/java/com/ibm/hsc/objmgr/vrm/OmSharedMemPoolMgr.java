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
import com.ibm.hmc.parsers.vios.VRMResponseParser;
import com.ibm.hsc.client.rmc.PspInfoReturnData;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import java.util.ArrayList;
import java.util.List;
import org.snia.wbem.cim.UnsignedInt64;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;

/**
 * One instance serves one managed system; besides the constants it holds only cecMgr and
 * rmcClient, both set in the constructor, so results depend on repository, firmware and VIOS state
 * rather than on earlier calls to this object.
 */
public class OmSharedMemPoolMgr
{  
    // cec manager
    private OmCecMgr cecMgr;        //the cecmgr object this object belongs to
    
    /**
     * indicates current LPAR is a psp.
     */
    private static final UnsignedInt8  IS_A_PSP   = new UnsignedInt8("1");
    // PSP attribute value for an lpar that is not a PSP
    /**
     * indicates current LPAR is not a psp
     */
    private static final UnsignedInt8  NOT_A_PSP   = new UnsignedInt8("0");
    
    /**
     * indicates that there is no client Lpar
     */
    private static final int NO_CLIENT_LPAR_ID = 65535;
    
    // RMC Vios Manager Client
    // A member variable used to send commands down to the VIOS
    /** the object for rmc manipulation **/
    private RmcViosMgrClient rmcClient;
       
     /** flag for CEC to support VRM, TBD
     *   2 - HMC VRM capable is true
     *   4 - NPIV capability info is valid
     * 512 - VIOS VRM capable is true
     */
    public static final long HMC_VRM_CAPABLE = 2;
    /**
     * The capability flags are distinct powers of two (2, 4 and 512), so they can be combined in
     * one long value without overlapping bits.
     */
    public static final long HMC_NPIV_CAPABLE = 4;
    public static final long VIOS_VRM_CAPABLE = 512;
    
    /**
     * Storage type words in the form sent to the VIOS; the add paths below map a block device type
     * of 0 to "pv" and any other type to "lv".
     */
    public static final String LV = "lv";
    public static final String PV = "pv";
    /**
     * queryBlockDevices tests its storageType filter for these substrings: a filter containing
     * "logical" queries logical volumes, one containing "phys" queries physical volumes, and one
     * filter may contain both.
     */
    public static final String LOGICAL_TYPE = "logical";
    public static final String PHYSICAL_TYPE = "phys";
    /**
     * getRedundantPDsFromTwoPsps matches its state filter against these words ignoring case,
     * "inactive" selecting device state 0 and "active" state 1.
     */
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
       // Partition lookups, firmware command helper calls, memory queries and OmSharedMemPoolUtils
       // calls in this class all go through this cecMgr, so it must be the managed system that
       // owns the pool.
       this.cecMgr = cecMgr;
       // A single RMC client is created here and reused for every VIOS command this object sends.
       this.rmcClient = new RmcViosMgrClient();
    }
    
    
    /**
     * create the pool using MemPoolDataBean
     * @param poolBean object MemPoolDataBean
     * @param devBean the paging devices to add to the new pool
     */
      public ReleasePartitionBean createVRMPool(MemPoolDataBean poolBean,MemDeviceDataBean devBean,StringBuffer cmdReturnString) throws RException, PIHscServerException
    {
       // Creates the pool in a fixed order: validate the pool id, PSPs and size; if free memory is
       // short, return a bean of releasable partitions and create nothing; otherwise clean stale
       // devices, add VASI adapters and a paging pool on each PSP, mark the PSPs, configure
       // firmware, save to NVRAM and finally add the requested devices. A null return means the
       // pool was created; per-device add problems are written to cmdReturnString, not thrown.
       HMCLogger.log("Entering OmSharedMemPoolMgr::createVRMPool()"); 
       // Stays null on the success path; the only non-null result is the releasable-partition bean
       // returned when memory is short.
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
       // A request without a pool id targets pool 0; modifyVRMPool applies the same default.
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
    	   // psp1 counts as given when either its id or its user defined name is set; when both
    	   // are set the id is used and the name is ignored.
    	   HMCLogger.log("createVRMPool: psp1 specified.");
           hasPsp1 = true;
           if (poolBean.getPsp1ID() != null) { 
        	   psp1ID = poolBean.getPsp1ID();
        	   psp1LparMgr = OmLparMgr.getLparMgr(cecMgr, psp1ID.intValue());
        	   if (psp1LparMgr == null) { 
        		   throw new PIHscServerException("A41B", new String[] { psp1ID.toString() }, null);
        	   } 
           } else { 
        	   // The lookup goes by user defined name, and an unknown name fails with A41B
        	   // carrying that name rather than an id.
        	   psp1LparMgr = cecMgr.getLparMgrByUsrDefName(poolBean.getPsp1Name());
        	   if (psp1LparMgr == null) { 
        		   throw new PIHscServerException("A41B", new String[] { poolBean.getPsp1Name() }, null);
        	   } 
        	   psp1ID = psp1LparMgr.getLparIndexUint16();
        	   // The id resolved from the name is written back into poolBean, because that bean is
        	   // what configurePoolInfo and savePoolInfoToNvram receive later; without it they
        	   // would get a bean with no psp1 id.
        	   poolBean.setPsp1ID(psp1ID);
           } 
           // The internal partition name from getLparName is what the VIOS and paging pool calls
           // below take; user defined names are used for messages.
           psp1LparName = psp1LparMgr.getLparName();
       } 
       // psp2 is resolved exactly like psp1, so a request may give only psp2, which then becomes
       // the pool's sole PSP.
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
        	   psp2ID = psp2LparMgr.getLparIndexUint16();
        	   poolBean.setPsp2ID(psp2ID);
           } // PSP2 name case
           psp2LparName = psp2LparMgr.getLparName();
       } // PSP2 specified
       
       
       
       //check dual pal
       if (hasPsp1 && hasPsp2 &&
    		   !cecMgr.isVRMRedundancySupported()) { 
    	   // Two PSPs are accepted only when the managed system reports VRM redundancy support; a
    	   // pool with one PSP skips this test.
    	   throw new PIHscServerException("A466");
       } 
       
       //no psp defined
       if (!hasPsp1 && !hasPsp2){
           // This test follows both lookups, so an unknown PSP is reported with A41B before a
           // request with no PSP at all is reported with A434.
           throw new PIHscServerException("A434");
       }
       
       //pool size 
       UnsignedInt32 pendingPoolSize = poolBean.getPendMemPoolSize();
       // The size must be present before validatePoolSize runs; a missing size fails with A429.
       if (pendingPoolSize == null) {
           //set no memory specified error
           throw new PIHscServerException("A429");
       }
       
       //validate the size of the pool 
       OmSharedMemPoolUtils.validatePoolSize(cecMgr,poolBean);
       
       //query the available memory in host
       if (!OmSharedMemPoolUtils.enoughMemory(cecMgr,pendingPoolSize.intValue())){
           // requiredMem is the shortfall, not the pool size: a request of 4096 with 1024
           // available gives 3072.
           int availableMem=cecMgr.getAvailableMemory();
           int requiredMem = pendingPoolSize.intValue()-availableMem;
           HMCLogger.log("createVRMPool:not enough free memory on the system. "+
                   "available: "+availableMem+ " required:"+requiredMem);
           //there is no enough free memory
           ReleasePartitionBean tmpBean=
               cecMgr.listMemoryReleasablePartitions(new UnsignedInt8((short)0xFF), null);
           // When some partitions can release memory, the method returns here before touching any
           // PSP, firmware or NVRAM; the bean is marked with memory type 1 and carries the
           // shortfall as the memory required.
           if (tmpBean.getTotalMemoryCanBeReleased()!=null &&
               tmpBean.getTotalMemoryCanBeReleased().intValue()!=0 ){
               //fill the releaseBean with the partition id and size can be released
               //needed mem size will be set in the return bean
                  tmpBean.setMemoryType(new UnsignedInt8((short)1));
                  tmpBean.setMemoryRequired(new UnsignedInt32(requiredMem));
                  HMCLogger.log("Exiting OmSharedMemPoolMgr::createVRMPool with release bean");
                  return tmpBean;
           }
           else{
               // When nothing can be released the request fails with A41A, whose arguments are the
               // available amount and the full requested size, not the shortfall.
               HMCLogger.log("createVRMPool(): no partition can be used to release memory!");
               String memSize[] = {Integer.toString(availableMem),pendingPoolSize.toString()};
               throw new PIHscServerException("A41A", memSize, null);
           }
       }
       
	    //check lpars status and pal to see those lpar could be psp
        if (hasPsp1){   
		    // Each PSP is state-checked and cleared of leftover devices of this pool id before any
		    // VASI adapter or paging pool is added to either PSP.
		    OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, psp1LparMgr.getLparName());
		    //before we start creating VRM pool we clean up any existing paging devices and pool on the PSP.
		    //can not use the removePagingDevicesFromPool(), the pool might not be in repository.
		    HMCLogger.log("createVRMPool:clean up Stale devices on psp1:"+psp1ID);
		    // cleanupStaleDevices refuses a partition for which isPSP() is true with A45A, so a
		    // partition already acting as a PSP cannot take a new pool through this path.
		    cleanupStaleDevices(psp1LparMgr.getLparName(), pendPoolID);
        }
        if (hasPsp2) { 
		    OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, psp2LparMgr.getLparName());
		    HMCLogger.log("createVRMPool:clean up Stale devices on psp2:"+psp2ID);
		    cleanupStaleDevices(psp2LparMgr.getLparName(), pendPoolID);
        }
        
        //add vasi and pool on psp1
        if(hasPsp1){
          HMCLogger.log("createVRMPool: add vasi on psp1");
          // The VASI adapters are added before the paging pool is created on the same partition.
          OmSharedMemPoolUtils.addVasiAdapters(cecMgr, psp1LparMgr, true);
          HMCLogger.log("createVRMPool:createVRMPool:create paging pool");
          // cleanup false skips clearStreamsForShutdownSMPs; the paths reacting to VIOS code 91
          // are the ones that pass true.
          createPagingPool(psp1LparName, pendPoolID, false); 
        }
        if (hasPsp2) { 
          HMCLogger.log("createVRMPool: add vasi on psp2");	
          OmSharedMemPoolUtils.addVasiAdapters(cecMgr, psp2LparMgr, true);
        
          HMCLogger.log("createVRMPool: create paging pool on psp2");
          // psp2 gets its own paging pool with the same pool id, so both PSPs hold a paging pool
          // for the one firmware pool.
          createPagingPool(psp2LparName, pendPoolID, false);
        }
        
        //TBD todo need to update the /tmp/hsc/psp file for all the vios which will hosting vscsi adapters for PSP
        // set PSP attribute
        if (hasPsp1) 
        	setLparPSPAttribute(psp1ID, IS_A_PSP);
        // PSP attributes are set only after both paging pools exist; a firmware failure here
        // surfaces as A415 from setLparPSPAttribute.
        if (hasPsp2) 
        	setLparPSPAttribute(psp2ID, IS_A_PSP);
        // configurePoolInfo receives null PSP ids here, so an extended firmware error is decoded
        // without them, while the PSP ids themselves travel inside poolBean.
        HMCLogger.log("createVRMPool:config pool info");
        //when we config the pool info, need to check if need to store psp1ID or psp2ID.
        configurePoolInfo(poolBean, null, null);
        
        //TBD need to use a centalized message to pass it to NLSMSG
        poolBean.setMemPoolName("DefaultMemPool");
        
        //save the pool to nvram
        HMCLogger.log("createVRMPool:savePoolInfoToNvram");
        // The name DefaultMemPool set just above is what the NVRAM copy holds, whatever name the
        // request carried.
        OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, poolBean);
        
        //create the paging device
        
        HMCLogger.log("createVRMPool:create paging devices");
        // Devices are added last, after firmware and NVRAM hold the pool; per-device failures land
        // in cmdReturnString and leave the pool in place, while exceptions from the block device
        // queries inside the add routines still propagate.
        if (hasPsp1 && hasPsp2)
        	addPagingDevicesToDualPspPool(psp1LparName, psp2LparName, pendPoolID, devBean, psp1LparMgr.getUserDefinedName(), psp2LparMgr.getUserDefinedName(), cmdReturnString);
        else if (hasPsp1) 
        	addPagingDevicesToSinglePspPool(psp1LparName, pendPoolID, devBean, psp1LparMgr.getUserDefinedName(), cmdReturnString);
        else 
        	addPagingDevicesToSinglePspPool(psp2LparName, pendPoolID, devBean, psp2LparMgr.getUserDefinedName(), cmdReturnString);

       
       
       HMCLogger.log("Exiting OmSharedMemPoolMgr::createVRMPool() with releaseBean to be null");
       // Reached only when the pool was created; releaseBean was never reassigned, so null is
       // returned.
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
         // Deletes in this order: refuse while partitions are still associated (skipped when
         // init), tell firmware to drop the pool, unset the PSP attributes and clear each PSP's
         // paging devices (skipped when init), then delete the NVRAM copy. With init true only the
         // firmware and NVRAM steps run.
         HMCLogger.log("Entering OmSharedMemPoolMgr::deleteVRMPool: init = " + init); 
        //query the pool
        UnsignedInt8 netPoolID=null;
        UnsignedInt16 psp1ID =null;
        UnsignedInt16 psp2ID = null;
        RObject poolObj = null;
             // The pool must already be in the repository; verifyPoolByIDorName resolves nameOrID
             // by id or by name according to byID.
             poolObj = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, nameOrID, byID);    

             //first make sure all the clients have been deleted.
             if(!init) {
	             // Any object associated through association 126 blocks the delete; A430 lists
	             // their user defined names joined by commas, so two partitions named lpA and lpB
	             // give "lpA,lpB".
	             Vector assos=poolObj.associators(126);
	             if (assos !=null && assos.size()>0){
		             String lparList= "";
		             for (int i = 0;i<assos.size();i++){
		            	 RObject lparObj = (RObject)assos.elementAt(i);
		            	 String lparName = (String)lparObj.getProperty(R50Partition.Index_UserDefinedName);
		            	 lparList = lparList+lparName;
		                 // A comma is added only between entries, never after the last one.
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

                 // The pool id and both PSP ids are read from the repository object before
                 // firmware and NVRAM drop the pool, because the cleanup steps below still need
                 // them.
                 netPoolID = (UnsignedInt8)poolObj.getProperty(R50MemPool.Index_MemPoolID);

                 psp1ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp1ID);
                 psp2ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp2ID);
                 // Only the pool id and the delete marker size are filled in; the bean carries no
                 // PSP ids.
                 MemPoolDataBean oBean = new MemPoolDataBean();
                 oBean.setMemPoolID(netPoolID);
                 //set the size to -1 represents that we want to delete this pool
                 oBean.setPendMemPoolSize(new UnsignedInt32(0xFFFFFFFFL));
                 
                 //enitiec the PHYP to delete this pool
                 HMCLogger.log("deleteVRMPool: delete pool from phyp");
                 // The stored PSP ids are passed only so an extended firmware error can be turned
                 // into a message naming the PSPs.
                 configurePoolInfo(oBean, psp1ID, psp2ID);
                 
	             // During server initialisation PSP attributes and paging devices are left alone.
	             if(!init) {
		             // Unset PSP attribute
		             if (psp1ID != null) {
		            	// The PSP attribute is cleared before the devices are touched, so a PSP
		            	// whose device cleanup fails still stops being a PSP.
		            	HMCLogger.log("deleteVRMPool:Unset pspattribute for psp1");
		            	setLparPSPAttribute(psp1ID, NOT_A_PSP);
		            	OmLparMgr tmpMgr = cecMgr.getLparMgr(psp1ID.intValue());
	
		                //remove the paging devices.
		                try {    
		                    // Active streams are deactivated before the pool's devices are
		                    // removed; a PIHscServerException from either step, including the
		                    // partition state check each step runs, is swallowed, while an
		                    // RException still propagates.
		                    deactivateAllPagingDevices(tmpMgr.getLparName(), netPoolID);
		                    removeAllPagingDevices(tmpMgr.getLparName(), netPoolID);
		                } catch (PIHscServerException ee) {
		                    //ignore this error the user wanted to delete the pool anyway
		                }
		             } // end of un-setting psp1
		             // psp2 is handled the same way, whether or not psp1's cleanup succeeded.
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
            // The NVRAM copy is deleted last, in both the init and the normal path.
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
        // Resolves the pool's PSPs from the repository and hands the request to the dual or single
        // PSP add routine; individual device results are written to cmdReturnString.
        HMCLogger.log("Entering OmSharedMemPooolMgr::addPagingDevicesToPool()");
        RObject poolObj = null;
        //get the poolid on the server
        
            poolObj = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, nameOrID, byID);
        
        // The pool id and PSP ids come from the repository object, not from the request.
        UnsignedInt8 poolID = (UnsignedInt8)poolObj.getProperty(R50MemPool.Index_MemPoolID);
        
        UnsignedInt16 psp1ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp1ID);
        
        UnsignedInt16 psp2ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp2ID);
        
        //there must be at least one psp
        if (psp1ID == null && psp2ID == null){
            // A pool record with neither PSP id is a repository inconsistency and fails with 2523
            // naming both fields.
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
	    	
	        // A stored PSP id without a partition manager fails with 2521 before any device is
	        // added.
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
        
        
		// Argument order matters: the dual routine adds a redundant device's base stream on its
		// first PSP and the alternate stream on its second, so psp1 takes the base stream here.
		if (psp1ID != null && psp2ID != null)  {
           addPagingDevicesToDualPspPool(psp1LparName, 
        		   						 psp2LparName, 
        		   						 poolID, 
        		   						 deviceBean, 
        		   						 psp1LparMgr.getUserDefinedName(), 
        		   						 psp2LparMgr.getUserDefinedName(), 
        		   						 cmdReturnString);
        } else { 
    	   // With one PSP, whichever slot is filled is used; a pool holding only psp2 sends its
    	   // devices to psp2.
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
    	// Resolves the pool's PSPs like addPagingDevicesToPool and hands the request to the dual
    	// or single PSP removal routine; per-device results go to cmdReturnString.
    	HMCLogger.log("Entering OmSharedMemPoolMgr::removePagingDevicesFromPool()"); 
    	RObject poolObj = null;

    	poolObj = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, nameOrID, byID);
    	
    	UnsignedInt8 poolID = (UnsignedInt8)poolObj.getProperty(R50MemPool.Index_MemPoolID);
        
        UnsignedInt16 psp1ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp1ID);
        
        UnsignedInt16 psp2ID = (UnsignedInt16)poolObj.getProperty(R50MemPool.Index_Psp2ID);
        
     //there must be at least one psp
        if (psp1ID == null && psp2ID == null){
            // Same repository check as in addPagingDevicesToPool: a pool with no PSP id fails with
            // 2523.
            HMCLogger.log("removePagingDevicesFromPool(): Both PSP IDs cannot be null, repository error");
            throw new PIHscServerException("2523", new String[] {"Psp1ID,Psp2ID"}, null);
        }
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
        // Both names set means a two-PSP pool; the dual routine also checks both PSPs' state
        // before removing anything.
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
        // Turns a one-PSP pool into a two-PSP pool. The new partition fills the empty slot, then
        // gets VASI adapters, a clean paging pool and the PSP attribute; firmware, repository and
        // NVRAM are updated with the new pair; finally the existing PSP's redundant physical
        // devices are mirrored onto the new PSP and any requested devices are added.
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
        
        
        
        // A pool that already has two PSPs cannot take a third and fails with A460.
        if (psp1ID != null && psp2ID != null) { 
        	HMCLogger.log("addPspToPool:already have two PSP's in the pool, can't add one more");
        	throw new PIHscServerException("A460");
        } 
            
        UnsignedInt16 newLparIndex = null; 
        OmLparMgr newLparMgr1 = null;
        

        // useID decides whether psp is read as a partition id or as a user defined name; either
        // way a missing partition fails with A41B carrying the text as given.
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
        // The existing PSP is whichever slot is filled, and isPsp1 records which one so the new
        // partition goes into the other slot.
        if (psp1ID != null) { 
        	existingPspIndex = psp1ID;
        	isPsp1 = true;
        } else { 
        	existingPspIndex = psp2ID;
        } 
        // Adding the existing PSP again fails with A461, whose text is the user defined name
        // followed by the id in parentheses, e.g. "vios1(3)".
        if (existingPspIndex.intValue() == newLparIndex.intValue()) { 
        	throw new PIHscServerException("A461", new String[] {newLparMgr1.getUserDefinedName() + "(" + newLparMgr1.getLparIndexUint16().toString() +")" }, null);
        } 
        // 2521 signals that the stored PSP id has no partition manager.
        srcLparMgr = cecMgr.getLparMgr(existingPspIndex.intValue());
        if (srcLparMgr == null){
            HMCLogger.log("The Repository info about PSP is incorrect:"+existingPspIndex);
            throw new PIHscServerException("2521");
        }
        // The existing PSP must be running with an RMC connection, because its devices are read
        // later to mirror redundant devices onto the new PSP; otherwise A480 names it.
        if (!srcLparMgr.isLparRunning() || 
        	!srcLparMgr.hasRmcConnection()) { 
        	HMCLogger.log("couldn't add PSP because existing PSP is down");
        	throw new PIHscServerException("A480", new String[] { srcLparMgr.getUserDefinedName() }, null);
        }
        // The new partition is checked only after the existing one passes.
        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr,newLparName);
        
          //add vasi device on new logical partition and new Virtual I/O Server
          OmSharedMemPoolUtils.addVasiAdapters(cecMgr, 
        		  							   newLparMgr1, 
        		  							   true);
        
          HMCLogger.log("addPspToPool: clean up Stale devices on the new psp");
          // The new partition is cleared of devices left from this pool id before its paging pool
          // is created; cleanupStaleDevices refuses it with A45A if it already reports isPSP().
          cleanupStaleDevices(newLparName, poolID);
        
          //create paging pool on new logical partition
          HMCLogger.log("addPspToPool: create paging pool on the new psp");
          // cleanup false: no stream clearing is requested when the paging pool is created for a
          // PSP being added.
          createPagingPool(newLparName,poolID, false);
        
          //get the pool size from old primary server
          //adding the new server, the pool size can't be changed.
          MemPoolDataBean poolBean = new MemPoolDataBean();
          poolBean.setMemPoolID(poolID);
          poolBean.setPendMemPoolMaxSize((UnsignedInt32)poolObj.getProperty(R50MemPool.Index_PendMaxPoolSize));
          poolBean.setPendMemPoolSize((UnsignedInt32) poolObj.getProperty(R50MemPool.Index_PendPoolSize));
          String sPspLparName = srcLparMgr.getLparName(); 
          // Slot assignment example: with psp1 = 2 and new partition 7 the pair becomes psp1 = 2,
          // psp2 = 7; with only psp2 = 4 it becomes psp1 = 7, psp2 = 4. The names stored are
          // internal partition names.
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
          // configurePoolInfo gets the old ids, one of them null, only for error decoding; the
          // bean carries the new pair.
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
          // The existing PSP is the source and the new PSP the target; redundant physical devices
          // found on both are created on the new PSP before any requested device is added.
          reCreatePhysicalPagingDevices(sPspLparName, newLparName,poolID, cmdReturnString);
               //add the logical devices are defined by the user.
           if (pagingDevices!=null && pagingDevices.size()>0){
        	   // The new PSP is passed as the first PSP, so a requested redundant device gets its
        	   // base stream on the new PSP and its alternate stream on the existing one,
        	   // whichever slot the new PSP holds.
        	   addPagingDevicesToDualPspPool(newLparName, sPspLparName,poolID, pagingDevices, newLparMgr1.getUserDefinedName(), srcLparMgr.getUserDefinedName(), cmdReturnString);
           }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::addPspToPool()");
    }//end of method addPspToPool()
    

    public void removePspFromPool(String poolIdOrName, Boolean poolByID, String lparIdOrName, Boolean lparByID, StringBuffer buffer) 
    throws PIHscServerException, RException {

    // Removes one PSP from a two-PSP pool. The partition must be one of the two; the remaining PSP
    // must be reachable unless neither is; client partitions are checked and adjusted by
    // checkSMPsForRemoveOrChangePsp; then firmware, repository and NVRAM get the single remaining
    // PSP, the removed partition is unmarked and cleared, and the remaining PSP's devices are
    // marked non-redundant.
    HMCLogger.log("Entering OmSharedMemPoolMgr::removePspFromPool");

    RObject poolObject = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, poolIdOrName, poolByID);
    UnsignedInt8 memPoolId = (UnsignedInt8) poolObject.getProperty(R50MemPool.Index_MemPoolID);

    
    UnsignedInt16 psp1ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp1ID); 
    UnsignedInt16 psp2ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp2ID);  
    
    // A pool with fewer than two PSPs fails with A462, since removing its only PSP would leave
    // none.
    if ((psp1ID == null) || (psp2ID == null)) {
        HMCLogger.log("only have one PSP in the pool, can't remove");
        throw new PIHscServerException("A462");
    }
    
    OmLparMgr lparMgrToRemove;  
    // get the mgr for the lpar that is being removed from the pool
    if (lparByID) {
        // lparByID decides whether lparIdOrName is read as a partition id or a user defined name.
        UnsignedInt16 realPSP = new UnsignedInt16(lparIdOrName);
        lparMgrToRemove = cecMgr.getLparMgr(realPSP.intValue());
    } else {
        lparMgrToRemove = cecMgr.getLparMgrByUsrDefName(lparIdOrName);
    }
    
    if (lparMgrToRemove == null) {
        throw new PIHscServerException("A41B", new String[]{ lparIdOrName }, null);
    }
    
    // The partition is matched to a slot by numeric index, so a name and an id of the same
    // partition select the same slot.
    UnsignedInt16 lpar_id = lparMgrToRemove.getLparIndexUint16();
     
    boolean removePSP1 = false;
    boolean removePSP2 = false;
    
    OmLparMgr lparMgrLeftInPool = null;
    // When the partition is psp1, psp2 is the one left; the next test handles the reverse.
    if (lpar_id.intValue() == psp1ID.intValue()) {
    	removePSP1 = true;
    	lparMgrLeftInPool = cecMgr.getLparMgr(psp2ID.intValue());
    }
    
    if (lpar_id.intValue() == psp2ID.intValue()) {
    	removePSP2 = true;
    	lparMgrLeftInPool = cecMgr.getLparMgr(psp1ID.intValue());
    }
    
    // lparMgrLeftInPool is null both when the remaining PSP has no manager and when the partition
    // matched neither slot; either case fails here with 2521.
    if (lparMgrLeftInPool == null) {
        HMCLogger.log("the repository info about mempool PSP is incorrect:" + psp1ID + "," + psp2ID);
        throw new PIHscServerException("2521");	    
    }
    
    if ((!removePSP1) && (!removePSP2)) {
	throw new PIHscServerException("A463", new String[]{ lparIdOrName }, null);
    }
    boolean skipRedundantPDCRemoval = false;
    // Reachable means running with an RMC connection. If either PSP is reachable, the remaining
    // one must be, else A481: remaining up and removed down proceeds, remaining down and removed
    // up fails. If neither is reachable the removal proceeds with warning A497 appended to buffer,
    // and the redundant device update at the end is skipped.
    if ((lparMgrLeftInPool.isLparRunning() && lparMgrLeftInPool.hasRmcConnection()) || 
	(lparMgrToRemove.isLparRunning() && lparMgrToRemove.hasRmcConnection())) {
    	 if ((!lparMgrLeftInPool.isLparRunning()) || (!lparMgrLeftInPool.hasRmcConnection())) {
		throw new PIHscServerException("A481", new String[]{ lparMgrLeftInPool.getUserDefinedName() }, null);
	}
    } else {
	String warnMsg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
					                    "A497", 
					                    "",
					                     new String[]{ lparMgrLeftInPool.getUserDefinedName(), lparMgrToRemove.getUserDefinedName() });
	// The warning goes to the caller's buffer, not into an exception, so the removal still
	// completes.
	buffer.append(warnMsg);
	skipRedundantPDCRemoval = true;
    }
    // check that the SMPs of the pool allow the PSP to be removed
    checkSMPsForRemoveOrChangePsp(poolObject, removePSP1, removePSP2, lparMgrLeftInPool, lparMgrToRemove);
    	    
    // This runs after checkSMPsForRemoveOrChangePsp has reset inactive client partitions that
    // depended on the removed PSP; the sizes copied here are the stored pending sizes, so removing
    // a PSP does not resize the pool.
    MemPoolDataBean memPoolDataBean = new MemPoolDataBean();
    memPoolDataBean.setMemPoolID(memPoolId);
    
    memPoolDataBean.setPendMemPoolMaxSize((UnsignedInt32) poolObject.getProperty(R50MemPool.Index_PendMaxPoolSize));
    memPoolDataBean.setPendMemPoolSize((UnsignedInt32) poolObject.getProperty(R50MemPool.Index_PendPoolSize));

    // The removed slot is set to null and the kept slot keeps its position, so removing psp1
    // leaves a pool holding only psp2.
    if (removePSP1) {
	memPoolDataBean.setPsp1ID(null);
	memPoolDataBean.setPsp2ID(psp2ID);
	memPoolDataBean.setPsp1Name(null);
	OmLparMgr lparmgr = cecMgr.getLparMgr(psp2ID.intValue());
	memPoolDataBean.setPsp2Name(lparmgr.getLparName());
    } else {
	memPoolDataBean.setPsp1ID(psp1ID);
	memPoolDataBean.setPsp2ID(null);
	OmLparMgr lparmgr = cecMgr.getLparMgr(psp1ID.intValue());
	memPoolDataBean.setPsp1Name(lparmgr.getLparName());
	memPoolDataBean.setPsp2Name(null);
    }
	
    // next configure the pool 
    configurePoolInfo(memPoolDataBean, psp1ID, psp2ID);
        
    // The repository is updated only after firmware accepted the new configuration, since
    // configurePoolInfo throws on failure.
    OmSharedMemPoolUtils.updatePoolObjectPSP(cecMgr, poolObject, memPoolDataBean.getPsp1ID(), memPoolDataBean.getPsp2ID());
	    
    HMCLogger.log("removePspFromPool:savePoolInfo to Nvram");
    OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, memPoolDataBean);
	    	    
    // clear the PSP attribute of the removed lpar
    setLparPSPAttribute(lpar_id, NOT_A_PSP); 
	    
    // The removed partition's devices are cleared only after it is out of the pool and unmarked;
    // any PIHscBaseException is ignored, so an unreachable removed PSP does not fail the removal.
    try {
	deactivateAllPagingDevices(lparMgrToRemove.getLparName(), memPoolId);
	removeAllPagingDevices(lparMgrToRemove.getLparName(), memPoolId);
    } catch (PIHscBaseException e) {
	// errors from the removed paging VIOS are ignored
    }
    // Marks each device listed on the remaining PSP as non-redundant; skipped when neither PSP was
    // reachable, because the remaining PSP could not be asked.
    if (!skipRedundantPDCRemoval) {
    	updateRedundantPagingDevices(memPoolId, lparMgrLeftInPool, buffer);
    }		
    HMCLogger.log("Exiting OmSharedMemPoolMgr::removePspFromPool()");
    return;	
}

public void modifyPSPInPool(String poolIdOrName, Boolean poolByID, 
                            String currentPspLparName, Boolean currentPsplparIdOrUserDefinedName,
                            String newPspLparName, Boolean newPspIdOrUserDefinedName,
                            MemDeviceDataBean memFields, StringBuffer buffer)
			    throws PIHscServerException, RException {
// Dispatches on the pool's PSP count: with two PSPs the named current PSP is replaced; with one,
// the only PSP is replaced and currentPspLparName and its flag are not consulted.
HMCLogger.log("Entering OmSharedMemPoolMgr::modifyPSPInPool()");
    //we will find the pool based on poolByID field
    RObject poolObject = OmSharedMemPoolUtils.verifyPoolByIDorName(cecMgr, poolIdOrName, poolByID);
	    
    UnsignedInt16 psp1ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp1ID); 
    UnsignedInt16 psp2ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp2ID);  
    

    // the pool has two PSPs
    if (psp1ID != null && psp2ID != null) 
    {
        // The dual routine matches currentPspLparName against the pool's PSPs by id or by user
        // defined name, as its flag says.
        modifyPspInDualPspPool(poolObject, currentPspLparName, currentPsplparIdOrUserDefinedName, newPspLparName, newPspIdOrUserDefinedName, memFields, buffer);
    } 
    else
    {   // only one PSP in the pool
        // For a one-PSP pool the new PSP's flag is passed on as the routine's idPSP1.
        modifyPspInSinglePspPool(poolObject, newPspLparName, newPspIdOrUserDefinedName, memFields, buffer);
    }
        
    HMCLogger.log("Exiting OmSharedMemPoolMgr::modifyPSPInPool()");
    return;
}


public ReleasePartitionBean modifyVRMPool(MemPoolDataBean memPoolDataBean) 
throws PIHscServerException, RException {
    // Changes the pool's max and/or pending size. When the change cannot fit it returns a
    // ReleasePartitionBean and changes nothing: memory type 1 when growth exceeds free memory,
    // type 0 when shrinking below the entitled memory plus firmware memory. Otherwise firmware is
    // configured, NVRAM saved and null returned; the PSP ids sent are the stored ones.
    HMCLogger.log("Entering OmSharedMemPoolMgr::modifyVRMPool()");
    ReleasePartitionBean releaseBean =  null;

    HMCLogger.log("PendMemPoolMaxSize:" + memPoolDataBean.getPendMemPoolMaxSize());
    HMCLogger.log("current mem pool max size:" + memPoolDataBean.getCurrMemPoolMaxSize());
    HMCLogger.log("pend pool size:" + memPoolDataBean.getPendMemPoolSize());
    HMCLogger.log("curr pool size:" + memPoolDataBean.getCurrMemPoolSize());

    
    UnsignedInt8 memPoolId = memPoolDataBean.getMemPoolID();
    // Pool 0 is the default, as in createVRMPool.
    if ( memPoolId == null ) {
        memPoolId = new UnsignedInt8((short) 0);
    }
    RObject poolObject = OmSharedMemPoolUtils.getPoolObject(cecMgr, memPoolId);
    // Unlike createVRMPool this requires the pool to exist; A410 names the id.
    if ( poolObject == null ) {
        throw new PIHscServerException("A410", new String[]{ memPoolId.toString() }, null);
    }
    //valid the pool size pendPoolSize, pendMaxPoolSize
    OmSharedMemPoolUtils.validatePoolSize(cecMgr, memPoolDataBean);
	    
    UnsignedInt32 pendPoolSize = (UnsignedInt32) poolObject.getProperty(R50MemPool.Index_PendPoolSize);
    UnsignedInt32 pendMaxPoolSize = (UnsignedInt32) poolObject.getProperty(R50MemPool.Index_PendMaxPoolSize);
    UnsignedInt16 psp1ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp1ID); 
    UnsignedInt16 psp2ID = (UnsignedInt16) poolObject.getProperty(R50MemPool.Index_Psp2ID);
    UnsignedInt32 sysFwMem = (UnsignedInt32) poolObject.getProperty(R50MemPool.Index_SysFwPoolMemory);
    // A missing firmware memory value counts as 0 so the shrink test below still works.
    if (sysFwMem == null) {
	sysFwMem = new UnsignedInt32(0L);
    }

    // if the max pool size is decreased, it must not be less than the pool size
    if ( memPoolDataBean.getPendMemPoolMaxSize() != null ) {
        // Raising the max needs no further test. Lowering it must not go below the requested
        // pending size, or below the stored pending size when none is requested; e.g. stored
        // pending 2048, new max 1024, no new size: A422.
        if ( memPoolDataBean.getPendMemPoolMaxSize().longValue() > pendMaxPoolSize.longValue() ) {
            HMCLogger.log("modifyVRMPool(): Increasing pool Max Size");			       
        } else if ( memPoolDataBean.getPendMemPoolMaxSize().longValue() < pendMaxPoolSize.longValue() ) { 
            HMCLogger.log("modifyVRMPool():We are decreasing the max pool size");				    
            if (    (memPoolDataBean.getPendMemPoolSize() != null && 
                     memPoolDataBean.getPendMemPoolMaxSize().longValue() < memPoolDataBean.getPendMemPoolSize().longValue() )
                 || (memPoolDataBean.getPendMemPoolSize() == null && 
                     memPoolDataBean.getPendMemPoolMaxSize().longValue() < pendPoolSize.longValue() )
               ) {
                HMCLogger.log("modifyVRMPool(): New Pool Max size is less than Current Pool Size!");
                throw new PIHscServerException("A422");
	    }
	} 
    } else
        memPoolDataBean.setPendMemPoolMaxSize( pendMaxPoolSize );
	
    // Three cases on the pending size: larger than stored (needs free memory), smaller (needs room
    // for entitled memory), or equal (only the max is applied). With no pending size given, only
    // the max changes.
    if ( memPoolDataBean.getPendMemPoolSize() != null ){
        if ( memPoolDataBean.getPendMemPoolSize().longValue() > pendPoolSize.longValue() ) {
            HMCLogger.log("modifyVRMPool():We are increasing curr pool size");
            // if not enough free memory, return the partitions that can release memory
            long memDeltaNeeded = memPoolDataBean.getPendMemPoolSize().longValue() - pendPoolSize.longValue();
            // Only the increase must be free: growing from 2048 to 3072 needs 1024 available.
            if (!OmSharedMemPoolUtils.enoughMemory(cecMgr, memDeltaNeeded) ) {
                long free = cecMgr.getAvailableMemory();
                // The shortfall handed back to the caller: an increase of 1024 with 256 free gives
                // 768.
                long noofMbToBeReleased = memDeltaNeeded - free;	
                HMCLogger.log("modifyVRMPool:not enough free memory on the system. required:" + noofMbToBeReleased);
                releaseBean = cecMgr.listMemoryReleasablePartitions(new UnsignedInt8((short)255), null);
                // With nothing releasable the request fails with A41A, whose arguments are the
                // free memory and the whole increase, not the shortfall.
                if (releaseBean.getTotalMemoryCanBeReleased() == null || 
		    releaseBean.getTotalMemoryCanBeReleased().intValue() == 0) {
		    HMCLogger.log("modifyVRMPool(): Insufficient memory in free pool!");
				//provide available memory in free pool and the amount of memory required as error message
				
				int freeMem  = cecMgr.getAvailableMemory();
				throw new PIHscServerException("A41A",
				    new String[]{ Integer.toString(freeMem), Long.toString(memDeltaNeeded) }, null);
		    }	

		    // Type 1 marks a growth request; the method returns before any firmware or NVRAM
		    // change.
		    releaseBean.setMemoryType(new UnsignedInt8((short) 1)); //increase pool size
		    releaseBean.setMemoryRequired(new UnsignedInt32(noofMbToBeReleased));
		    HMCLogger.log("modifyVRMPool size returns releaseBean");
		    return releaseBean;
			} else {
			    HMCLogger.log("modifyVRMPool(): Sufficient memory in free pool");
			    // PSP ids from the request are replaced by the stored ones, so a size change
			    // cannot move the pool to other PSPs.
			    memPoolDataBean.setPsp1ID(psp1ID);
			    memPoolDataBean.setPsp2ID(psp2ID);
			    configurePoolInfo( memPoolDataBean, psp1ID, psp2ID);		   	
		    }

		} else if ( memPoolDataBean.getPendMemPoolSize().longValue() < pendPoolSize.longValue() ){
		    HMCLogger.log("modifyVRMPool():We are decreasing the pool size");

		    // sum the entitled memory of the partitions in the pool
		    Vector lpars = poolObject.associators(126);
		    // Sums the current entitled memory of the associated partitions; a partition without a
		    // value is logged and counts as 0.
		    int   allocatedMem = 0;
				
		    if ( lpars != null && lpars.size() > 0 ) {
		        for ( int i = 0; i < lpars.size(); i++ ) {
		            RObject lparObject = (RObject) lpars.elementAt(i);
		            UnsignedInt32 curMem = (UnsignedInt32) lparObject.getProperty(R50Partition.Index_CurrEntMem);
		            if ( curMem != null ) {
			        allocatedMem += curMem.intValue(); 
		            } else {
		                HMCLogger.log("modifyVRMPool: cur Ent is null, lpar id="+ (UnsignedInt16) lparObject.getProperty("Name"));
		            }		
		        }	
		    }
		    // include the system firmware memory of the pool
		    if (allocatedMem + sysFwMem.longValue() > memPoolDataBean.getPendMemPoolSize().longValue()) {
		        // diff is how far the new size falls short: entitled 3000 plus firmware 200
		        // against a new size of 3000 gives 200 to release.
		        long diff = allocatedMem + sysFwMem.longValue() - memPoolDataBean.getPendMemPoolSize().longValue();

		        HMCLogger.log("modifyVRMPool:allocated entitled memory > pend pool size, require:" + diff);
			      // Releasable partitions are listed for this pool's id here, whereas the growth
			      // path lists them with 255.
			      releaseBean = cecMgr.listMemoryReleasablePartitions(memPoolId, null);
			      if ( releaseBean.getTotalMemoryCanBeReleased() == null || 
				    releaseBean.getTotalMemoryCanBeReleased().longValue() == 0 ) {
				HMCLogger.log("modifyVRMPool(): Total Entitlement needs exceeds pool size specified!");
				
				throw new PIHscServerException("A421");
		            }

		            // Type 0 marks a shrink request; nothing has been changed yet.
		            releaseBean.setMemoryType(new UnsignedInt8((short) 0)); //decrease pool size 
		            releaseBean.setMemoryRequired(new UnsignedInt32(diff));
    			    HMCLogger.log("modifyVRMPool returns releaseBean");
			    return releaseBean;
		        } else {
			    HMCLogger.log("modifyVRMPool(): OK to decrease Pool Size");
			    memPoolDataBean.setPsp1ID(psp1ID);
			    memPoolDataBean.setPsp2ID(psp2ID);
			    configurePoolInfo( memPoolDataBean, psp1ID, psp2ID);
		        }

		    } else {
			    // Equal size: the pending size is sent unchanged together with any new max.
			    HMCLogger.log("modifyVRMPool(): pool size unchanged, apply max pool size");
			    memPoolDataBean.setPsp1ID(psp1ID);
			    memPoolDataBean.setPsp2ID(psp2ID);
			    configurePoolInfo( memPoolDataBean, psp1ID, psp2ID);
		    }
		} else {
		    // No pending size in the request: the stored pending size is filled in so firmware
		    // gets a complete bean.
		    HMCLogger.log("modifyVRMPool:only changing max pool size");
		    memPoolDataBean.setPendMemPoolSize( pendPoolSize );
		    memPoolDataBean.setPsp1ID(psp1ID);
		    memPoolDataBean.setPsp2ID(psp2ID);
		    configurePoolInfo( memPoolDataBean, psp1ID, psp2ID);
		}
		HMCLogger.log("modifyVRMPool:save pool info to Nvram");
		    //populate the data bean with values needing to be updated in NVRAM from poolObjects in the repository
		memPoolDataBean.setMemPoolName("DefaultMemPool");
		// Any size still missing is filled from the repository and the PSP ids are set again, so
		// the saved record is complete.
		if (memPoolDataBean.getPendMemPoolMaxSize() == null) {
		    memPoolDataBean.setPendMemPoolMaxSize(pendMaxPoolSize); 
		}
		if (memPoolDataBean.getPendMemPoolSize() == null) {
		    memPoolDataBean.setPendMemPoolSize(pendPoolSize); 
		}
		memPoolDataBean.setPsp1ID(psp1ID);
		memPoolDataBean.setPsp2ID(psp2ID);
		OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, memPoolDataBean);

		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::modifyVRMPoolSize() with releaseBean to be null");
        // Null here means the change was applied.
        return releaseBean;
    }

    public void cleanupStaleDevices(String lparName, UnsignedInt8 memPoolId)
    throws PIHscServerException, RException {
        // Prepares a partition to become a PSP by clearing devices of this pool id left on it:
        // active streams are deactivated, then all the pool's devices are removed in one call. A
        // partition that already reports isPSP() fails with A45A instead.
        HMCLogger.log("Entering OmSharedMemPoolMgr:cleanupStaleDevices()");
        OmLparMgr lparMgr = cecMgr.getLparMgr(lparName);
        if (lparMgr == null) {
            throw new PIHscServerException("A41B", new String[]{ lparName }, null);
        }
        // paging devices of a PSP are not cleaned up here
        if (lparMgr.isPSP()) {
            throw new PIHscServerException("A45A", new String[]{ lparMgr.getUserDefinedName() }, null);
        }
        // Deactivation comes first; a deactivation failure throws before removeAllPagingDevices is
        // reached.
        deactivateAllPagingDevices(lparName, memPoolId);
        removeAllPagingDevices(lparName, memPoolId);
        HMCLogger.log("Exiting OmSharedMemPoolMgr::cleanupStaleDevices()");
    }

    /**
     * Gets a List of stream Ids for active paging devices of an lpar.
     *
     * @param lparName Name of the lpar, either user defined display or ID.
     * @param memPoolId pool ID of the pool
     * @return List of stream Ids for active paging devices.
     *
     * @throws PIHscServerException
     * @throws RException 
     *
     */
    public List<UnsignedInt64> getActiveDevices(String lparName, UnsignedInt8 memPoolId)
    throws PIHscServerException, RException {
	// Returns the stream ids of this pool's active devices on one VIOS. 83 yields an empty list,
	// 91 creates the missing paging pool (with stream cleanup) and also yields an empty list, and
	// other nonzero codes go to checkViosMgrReturnCode.
	HMCLogger.log("Entering OmSharedMemPoolMgr::getActiveDevices()");
	HMCLogger.log("lparName:" + lparName);
        HMCLogger.log("poolID:" + memPoolId);
	
	PspInfoReturnData returnData;
	
	OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
	
	ArrayList<UnsignedInt64> pagingStreams = new ArrayList<UnsignedInt64>();
	 
	String deviceState = "active";
	HMCLogger.log("getActiveDevices: device state filter sent down: " + deviceState );

	String lparNameWithPoolId = lparName;
	// The state filter "active" is sent to the VIOS, so the reply holds only active devices.
	returnData = rmcClient.queryPagingDevice(lparNameWithPoolId, memPoolId, null, deviceState, null, null,null, false);
	
	OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
	int rc = returnData.getCmdReturnCode();
	if (rc != 0) {
	    HMCLogger.log("get active devices return code:" + rc);
	    if (rc == 83) {
		// lpar doesn't have active PE devices, just return the empty list
		return pagingStreams;
	    }
	    if (rc == 91) {
		    // have no paging pool on my VIOS
		    HMCLogger.log("createPagingDevice:invalid paging pool returned, create the paging pool.");
		    // create the paging pool 
		    createPagingPool(lparName, memPoolId, true);  
		    // no error is passed on, the empty list is returned
		    return pagingStreams;		
  
	    }
	    OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
	}
	HMCLogger.log("getActiveDevices : returnData : " + returnData);
		
	VRMResponseParser pspXmlParser = new VRMResponseParser(null);    
	// lparName must start with the partition id followed by '*', as in "12*vios" giving id 12;
	// without '*' substring(0, -1) throws StringIndexOutOfBoundsException.
	UnsignedInt16 lparId = new UnsignedInt16(lparName.substring(0, lparName.indexOf("*"))); //name contains id and partition

	// get the usefuldisplayname for the error message
	OmLparMgr mgr = cecMgr.getLparMgr(lparName);
	// A41B reports the id parsed from the name when no manager exists; the user defined name feeds
	// the parser's messages.
	if(mgr == null) {
		throw new PIHscServerException("A41B", new String [] {lparId.toString()}, null);
	}
	pspXmlParser.setExtraInfo(null,null, mgr.getUserDefinedName(), lparId);
		
	HMCLogger.log("getActiveDevices:returnData.getPSPXmlData = " +returnData.getPSPXmlData());
	// A null filter leaves all fields of the reply in the parsed bean.
	pspXmlParser.changeFiltering(null);
	pspXmlParser.parse(returnData.getPSPXmlData());	
		
	MemDeviceDataBean pspDevicesBean = pspXmlParser.getMemDeviceDataBean();	
		
	// Only stream ids are returned; the other fields are logged for diagnosis.
	int size = pspDevicesBean.size();
	for (int i = 0; i < size; i++) {
	    HMCLogger.log("getActiveDevices: i = " + i );
	    HMCLogger.log("deviceName:" + pspDevicesBean.getDeviceName(i));
	    HMCLogger.log("lparName" + pspDevicesBean.getLparName(i));
	    HMCLogger.log("Type:" + pspDevicesBean.getType(i));
	    HMCLogger.log("State:" + pspDevicesBean.getState(i));
	    pagingStreams.add(pspDevicesBean.getStreamID(i));
	    HMCLogger.log("streamID added to the returning list: " + pspDevicesBean.getStreamID(i));
	}
		
	HMCLogger.log("Exiting OmSharedMemPoolMgr::getActiveDevices()");
	return pagingStreams;
    }	
    
    /**
     * Deactivates a specified paging device given a stream id for a paging device LPAR and lpar name. 
     *
     * @param lparName Name of the lpar, either user defined display name or Id
     * @param streamId Stream Id of the paging device to be de-activated on PE LPAR
     * 
     * @return int if operation is successful(0) 
     * @throws PIHscServerException 
     */

    public int deactivatePagingDevice(String lparName, UnsignedInt64 streamId)
    throws PIHscServerException {
        // Returns 0 on each success path and reports failure only by exception, so callers such as
        // deactivateAllPagingDevices stop at the first failing stream.
        HMCLogger.log("Entering OmSharedMemPoolMgr::deactivatePagingDevice()");
        HMCLogger.log("lparName:" + lparName);

        PspInfoReturnData returnData;
        
	OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
	
        // The stream id alone identifies the device; no pool id is sent.
        returnData = rmcClient.deactivatePagingDevice(lparName, streamId);

        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int rc = returnData.getCmdReturnCode();
        // rc 83 (no devices available for this partition) is not an error here
        if ((rc != 0) && (rc != 83)) {
        	OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
        }

        HMCLogger.log("Exiting OmSharedMemPoolMgr::deactivatePagingDevice()");
        return 0;
    }
	
    
     /*
     * Activates a specified paging device with the PE lpar, sending down parameters that will be required by an appropriate PE LPAR.
     * 
     * @param lparName VRM source LPAR Name
     * @param streamId, device stream id
     * @param deviceName, paging device name,(server side device name)
     * @param devType, device Type
     * @param psp2Id, secondary paging service partition lpar id    
     * 
     * @return int 0 if operation successful.
     * @throws PIHscServerException
     */

    public int activatePagingDevice(String lparName, UnsignedInt64 streamId, String deviceName, 
                             String devType, UnsignedInt16 psp2Id) throws PIHscServerException
    {
        // Sends the activation with the secondary PSP id as decimal text when one is given. If
        // that attempt returns 80 it retries once without a secondary id, and any nonzero code
        // from the retry goes to checkViosMgrReturnCode; without a secondary id, 80 is handled
        // like any other nonzero code. Returns 0 on success.
        HMCLogger.log("Entering OmSharedMemPoolMgr::activatePagingDevice()");
        HMCLogger.log("lparName:" + lparName);

        PspInfoReturnData returnData;
        
	OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
	 
	// Null stays null, so the VIOS gets no secondary PSP id; an id of 5 is sent as "5".
	String secondPspId = null;
	if (psp2Id != null) {
	    secondPspId = psp2Id.toString();
	}
	returnData = rmcClient.activatePagingDevice(lparName, streamId, deviceName, devType, secondPspId);

        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int rc = returnData.getCmdReturnCode();
        // on rc 80 with a secondary PSP id given, retry without it
        if (secondPspId != null && rc == 80) {
            // try again without secondPspId, just use default one
            returnData = rmcClient.activatePagingDevice(lparName, streamId, deviceName, devType, null);
            OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
            rc = returnData.getCmdReturnCode();
            if (rc != 0) {
                OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
            }
        }
        else if (rc != 0) {
            OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
        }

        HMCLogger.log("Exiting OmSharedMemPoolMgr::activatePagingDevice()");
        return 0;
    }
	
    /**
     * Updates a paging device with a new property value of the device. 
     * 
     * @param lparName, name of the source PE LPAR.
     * @param memPoolId, pool Id
     * @param streamId, a unique uint64 value for device stream ID.
     * @param redundant, redundant paging device property value that is to be updated.
     * @param deviceStateFilter, filter to limit matched devices containing this device state.
     * 
     * @return int 0 if operation successful.
     * @throws PIHscServerException
     * @throws RException
     **/
    public int updatePagingDevice(String lparName, UnsignedInt8 memPoolId, UnsignedInt64 streamId, Boolean redundant, String deviceStateFilter)
    throws PIHscServerException, RException {
	// Sets a device's redundant flag, sent as "yes" or "no". redundant is unboxed, so a null value
	// throws NullPointerException. On 91 the missing paging pool is created with stream cleanup
	// and 0 is returned without retrying the update.
	HMCLogger.log("Entering OmSharedMemPoolMgr::updatePagingDevice()");
	HMCLogger.log("lparName:" + lparName);
	
	PspInfoReturnData returnData;
	String flag = "yes";
	if (!redundant)
	    flag = "no";
	HMCLogger.log("redundantflag:" + flag);
	
	OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
	
	returnData = rmcClient.updatePagingDevice(lparName, streamId, flag, deviceStateFilter);
	OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
	int rc = returnData.getCmdReturnCode();
	if (rc != 0) {
			if (rc == 91) {
				// have no paging pool on my VIOS
				HMCLogger.log("createPagingDevice:invalid paging pool returned, create the paging pool.");
				// create the paging pool 
				createPagingPool(lparName, memPoolId, true);  		
			}
			else {
		    OmSharedMemPoolUtils.checkViosMgrReturnCode(rc);
			}
	}
	
	HMCLogger.log("Exiting OmSharedMemPoolMgr::udpatePagingDevice()");
	return 0;
}

	/******************************************************************************
	 * Object manager for paging space
	 *
	 *****************************************************************************/
	public MemDeviceDataBean getBlockDevices(String vios1Name, String vios2Name,
			UnsignedInt32 minSize,
			UnsignedInt32 maxSize,
			String viosUsage,
			String fcType,
			String[] viosFilters
			) throws PIHscServerException, RException {

		// Builds one list of block devices from two VIOS and returns vios1's bean extended with
		// vios2 entries. With no common devices every vios2 entry is appended. Otherwise vios1
		// entries that appear as redundant names in the common list are tagged with the vios2
		// device name and vios2 as redundant PSP, and only vios2 entries absent from the common
		// list are appended.
		HMCLogger.log("Entering OmSharedMemPoolMgr::getBlockDevices() from two vios");
		HMCLogger.log("vios1:" + vios1Name);
		HMCLogger.log("vios2:" + vios2Name);

		// Used only to tag redundant pairs, so it is read only in the branch with common devices.
		OmLparMgr vios2LparMgr = cecMgr.getLparMgr(vios2Name);

		// Both VIOS are queried with the same size, usage and type filters.
		MemDeviceDataBean bean1 = queryBlockDevices(vios1Name,null, minSize, maxSize, viosUsage, fcType, null);
		MemDeviceDataBean bean2 = queryBlockDevices(vios2Name,null, minSize, maxSize, viosUsage, fcType, null);

		// get common block device
		MemDeviceDataBean commonDeviceBean = queryCommonBlockDeviceNames(vios1Name, vios2Name, maxSize, minSize);

		// if there are no common devices, add all devices of vios2 to the result bean.
		if (commonDeviceBean == null || commonDeviceBean.size() <= 0)
		{
			HMCLogger.log("getBlockDevices():no common block devices found");
			// Appended rows keep vios2's PSP name and id, so each row still shows where the device
			// lives.
			for (int index=0; index<bean2.size(); index++)
			{
				bean1.addBlockDevice(
					bean2.getDeviceName(index),
					bean2.getSize(index),
					bean2.getRedundancyCapability(index),
					bean2.getPhysicalLocationCode(index), 
					bean2.getType(index), 
					bean2.getVasiDrcName(index),
					bean2.getPspName(index), 
					bean2.getPspId(index));
			}
		}
		else
		{
			HMCLogger.log("getBlockDevices():common block devices found on lpar1 and lpar2");
			
			// redundant device must be on the client, aka vios1
			for(int index=0; index<bean1.size(); index ++)
			{
				String deviceName = bean1.getDeviceName(index);
				// The common list holds vios1 names as redundant names and vios2 names as device
				// names, so a vios1 entry is looked up by redundant name and -1 means it has no
				// twin on vios2.
				int res = commonDeviceBean.getDeviceByRedundantName(deviceName);
				if (res != -1)
				{
					// redundant block device
					bean1.setRedundantDeviceName(commonDeviceBean.getDeviceName(res), index);
					// The entry keeps its vios1 data; only the redundant name and PSP fields are
					// filled in.
					bean1.setRedundantPspID(vios2LparMgr.getLparIndexUint16(), index);
					bean1.setRedundantPspName(vios2LparMgr.getUserDefinedName(), index);

				}
			}
			
			// now, add the devices of vios2 that are not common devices
			for (int index=0; index<bean2.size(); index++)
			{
				String deviceName = bean2.getDeviceName(index);
				// vios2 devices in the common list are already represented by their vios1 twin and
				// are not appended again.
				int res = commonDeviceBean.getDeviceByName(deviceName);
				if (res == -1)
				{
					bean1.addBlockDevice(
							deviceName,
							bean2.getSize(index),
							bean2.getRedundancyCapability(index),
							bean2.getPhysicalLocationCode(index), 
							bean2.getType(index), 
							bean2.getVasiDrcName(index),
							bean2.getPspName(index), 
							bean2.getPspId(index));
				}
			}
			
		}
		
		HMCLogger.log("returnBean!!!!!!:"+bean1.toString());
		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::getBlockDevices() on two PSPs");
		
		return bean1;
	}

	/*
	 * Gets all the device names on the client's vios excluding common devices.
	 */
	public MemDeviceDataBean getNonCommonBlockDevices(String lpar1Name, String lpar2Name,UnsignedInt32 min,	UnsignedInt32 max, String filterString, String[] viosFilters) throws PIHscServerException, RException {
		// Returns lpar1's block devices that are not in the common list of lpar1 and lpar2. With
		// no common devices the query result is returned as is; otherwise the remaining devices
		// are copied into a new bean.
		HMCLogger.log("Entering OmSharedMemPoolMgr::getNonCommonBlockDevices()");
		HMCLogger.log("lpar1Name:" + lpar1Name);
		HMCLogger.log("lpar2Name:" + lpar2Name);
		HMCLogger.log("minSize:" + min);
		HMCLogger.log("maxSize:" + max);
		HMCLogger.log("storageType: " + filterString);
		OmLparMgr lpar2Mgr =cecMgr.createLparMgr(lpar1Name); 
		// A41B names lpar1Name when no manager can be obtained for it.
		if (lpar2Mgr == null)
		{
			throw new PIHscServerException("A41B", new String[]{lpar1Name}, null);
		}
	
		MemDeviceDataBean returnBean = new MemDeviceDataBean();

		// Only lpar1 is queried for candidates; lpar2 is used only to find the common devices.
		MemDeviceDataBean bean2 = queryBlockDevices(lpar1Name,null,min,max, null, filterString, viosFilters);
		
		// now, get the common block devices
		MemDeviceDataBean bean1 = getCommonBlockDevices(lpar1Name, lpar2Name, null, null, null, null);
		
		// No common devices means nothing to exclude, so the unfiltered result is returned with
		// PSP fields as the query set them.
		if (bean1.size() == 0)
		{
			// if no common devices, just return the queury result.
			HMCLogger.log("Exiting OmSharedMemPoolMgr::getNonCommonBlockDevices()");
			return bean2;
		}

		boolean found=false;
		for (int index =0; index<bean2.size(); index++)
		{
			found = false;

			String name = bean2.getDeviceName(index);
			// A device is dropped when the common bean has a row with the same device name;
			// otherwise it is copied with lpar2Mgr's name and id as PSP.
			if (bean1.getDeviceByName(name) != -1)
			{
				// found the device in the list, discard this one
				found = true;
			}
			if (!found)
			{
				returnBean.addBlockDevice(name, bean2.getSize(index), bean2.getRedundancyCapability(index), bean2.getPhysicalLocationCode(index), bean2.getType(index), bean2.getVolumeGroupID(index), lpar2Mgr.getUserDefinedName(),lpar2Mgr.getLparIndexUint16());
			}

		}
		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::getNonCommonBlockDevicds() returned merged bean");

		return returnBean;
	}

	public MemDeviceDataBean getCommonBlockDevices(String lpar1Name, String lpar2Name,UnsignedInt32 min, UnsignedInt32 max, String filterString, String[] viosFilters) throws PIHscServerException, RException 
	{		
		// Returns devices usable as redundant pairs between two VIOS. Both VIOS'
		// redundancy-capable block devices and the common name list must be nonempty, else an
		// empty bean is returned. A common pair is kept only when its lpar1 name is in lpar1's
		// list and its lpar2 name in lpar2's list.
		HMCLogger.log("Entering OmSharedMemPoolMgr::getCommonBlockDevices()");
		HMCLogger.log("vios1:" + lpar1Name);
		HMCLogger.log("vios2:" + lpar2Name);
		HMCLogger.log("storage type:" + filterString);
		OmLparMgr lpar1Mgr =cecMgr.getLparMgr(lpar1Name);
		OmLparMgr lpar2Mgr =cecMgr.getLparMgr(lpar2Name);
		
		// filter_type "1" becomes the redundancy filter "yes" in queryBlockDevices, so only
		// redundancy-capable devices are listed.
		MemDeviceDataBean bean1 = queryBlockDevices(lpar1Name, null, min, max, "1", filterString, null);
		if (bean1 == null || bean1.size() == 0)
		{
			HMCLogger.log("No redundant block device found on vios1, return empty bean.");
			return new MemDeviceDataBean();
		}
		
		MemDeviceDataBean bean2 = queryBlockDevices(lpar2Name, null, min, max, "1", filterString, null);
		
		// return empty bean if no block device found on vios2
		if (bean2 == null || bean2.size() == 0)
		{
			HMCLogger.log("No block device found on vios2, return empty bean.");
			return new MemDeviceDataBean();
		}
		
		// now, get the common block devices
		MemDeviceDataBean nameBean = queryCommonBlockDeviceNames(lpar1Name, lpar2Name, max, min);
		
		// if no common devices found, return empty bean
		if (nameBean == null || nameBean.size() == 0)
		{
			HMCLogger.log("No common devices, return empty bean.");
			return new MemDeviceDataBean();
		}
		
		int index1 = -1;
		int index2 = -1;
		MemDeviceDataBean returnBean = new MemDeviceDataBean();
		
		// Each common row names the device on lpar1 (redundant name) and on lpar2 (device name);
		// both must be present in the per-VIOS lists.
		for (int index=0; index<nameBean.size(); index++)
		{
			// get index on vios1
			index1 = bean1.getDeviceByName(nameBean.getRedundantDeviceName(index));
			
			// get index on vios2
			index2 = bean2.getDeviceByName(nameBean.getDeviceName(index));
			
			// if found on both vios's, add to the result bean
			if (index1 != -1 && index2 != -1)
			{
				
				HMCLogger.log("found on both vios's, add to the return bean");
				// Size, capability, type and volume group come from lpar1's entry; location codes
				// come from both, and both VIOS are recorded with name and id.
				returnBean.addBlockDevice(nameBean.getRedundantDeviceName(index),
						                  nameBean.getDeviceName(index),
						                  bean1.getSize(index1), 
						                  bean1.getRedundancyCapability(index1), 
						                  bean1.getPhysicalLocationCode(index1), 
						                  bean2.getPhysicalLocationCode(index2), 
						                  bean1.getType(index1), 
						                  bean1.getVolumeGroupID(index1), 
						                  lpar1Mgr.getUserDefinedName(),
						                  lpar1Mgr.getLparIndexUint16(), 
						                  lpar2Mgr.getUserDefinedName(), 
						                  lpar2Mgr.getLparIndexUint16());
						
			}
			
		}
		
		OmSharedMemPoolUtils.printoutBean(returnBean);
		HMCLogger.log("Exiting OmSharedMemPoolMgr::getCommonBlockDevices()");
		return returnBean;
	}
	

	// queries the paging devices of the given partition
	public MemDeviceDataBean queryPagingDevice(String lparName, UnsignedInt8 pagingSpaceId, 
			String Type, UnsignedInt64 streamID, String volumeGroupID, 
			UnsignedInt32 lowerboundOfSize, UnsignedInt32 upperboundOfSize, 
			Boolean bUseExistingDevices, String[] viosFilter) throws PIHscServerException, RException
		{
		
		// Queries one VIOS's paging devices for a pool without partition filtering. 83 returns an
		// empty bean; 91 creates the paging pool with stream cleanup and then still parses the
		// reply; other nonzero codes go to checkViosMgrReturnCode.
		HMCLogger.log("Entering OmSharedMemPoolMgr::queryPagingDevice()");
		HMCLogger.log("lparName:" + lparName);
	
		MemDeviceDataBean returnData = null;
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);

		String bUseExisting = null;
		// Null stays null; true and false become "yes" and "no".
		if (bUseExistingDevices != null)
			bUseExisting = bUseExistingDevices.booleanValue() ? "yes" : "no";

		PspInfoReturnData returnBean = this.rmcClient.queryPagingDevice(
				lparName, 
				pagingSpaceId, 
				streamID, 
				volumeGroupID, 
				lowerboundOfSize, 
				upperboundOfSize, 
				bUseExisting, 
				false);

		OmSharedMemPoolUtils.checkRMCReturnCode(returnBean.getRmcReturnCode());
		
		// parse the return bean
		int retCmdRtn = returnBean.getCmdReturnCode();
		if ((retCmdRtn != 0) )
		{
			// After creating the pool the method falls through to parsing the reply it already
			// has.
			if (retCmdRtn == 91)
			{
				// paging pool was not created for the partition
				HMCLogger.log("queryPagingDevice:invalid paging pool returned, create the paging pool.");
				createPagingPool(lparName, pagingSpaceId, true);
			}
			else if (retCmdRtn == 83)
			{
				// return an empty bean if no available paging device could be found.
				HMCLogger.log("queryPagingDevice returns empty bean");
				returnData = new MemDeviceDataBean();
				return returnData;
			}
			else
				OmSharedMemPoolUtils.checkViosMgrReturnCode(retCmdRtn);
		}
		
		// returnData is still null here; the parser's bean is read back after parse.
		VRMResponseParser parser = new VRMResponseParser(returnData);
		// lparName must contain '*' with the partition id before it, as in getActiveDevices.
		UnsignedInt16 lparIndex = new UnsignedInt16(lparName.substring(0, lparName.indexOf("*")));
		parser.setExtraInfo(null, null, cecMgr.getLparMgr(lparName).getUserDefinedName(), lparIndex);
		HMCLogger.log("OmSharedMemPoolMgr:queryPagingDevice:returnData.getPSPXmlData = " + returnBean.getPSPXmlData());
		// viosFilter selects which fields the parser keeps.
		parser.changeFiltering(viosFilter);
		parser.parse(returnBean.getPSPXmlData());
		HMCLogger.log("Exiting OmSharedMemPoolMgr::queryPagingDevice()");
		return parser.getMemDeviceDataBean();
	}

	// query devices on the given PSPs
	public MemDeviceDataBean queryPagingDevices(String pspName, UnsignedInt8 pagingSpaceId, 
			String type, UnsignedInt64 StreamID, String volumeGroupID,	UnsignedInt32 lowerboundOfSize, UnsignedInt32 upperboundOfSize, 
			Boolean bUseExistingDevices,	String[] viosFilters,String[]lparFilters, Boolean isId) 
		throws PIHscServerException, RException {
		
		// Queries one PSP's devices for a pool, tags each device with the client partition using
		// its stream, then optionally filters by partition. A null or empty filter returns all
		// tagged devices. With isId true, "none" selects devices in state 0 and other entries are
		// partition ids; with isId false entries are user defined names. Unknown ids fail with
		// 8011 and unknown names with 8012 before the VIOS is asked.
		HMCLogger.log("Entering OmSharedMemPoolMgr::queryPagingDevices() on one PSP with filter");
		HMCLogger.log("lparName:"+ pspName);
		HMCLogger.log("isID:" + isId);

		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, pspName);

		// get the paging pool object
		RObject poolObject = OmSharedMemPoolUtils.getPoolObject(cecMgr, pagingSpaceId);
		
		MemDeviceDataBean returnData = null;

		// set when the filter holds "none" for ids
		int found = 0;
		boolean emptyFilter = false;
		// set when the filter holds lpar ids or names
		boolean lparFilter = false;
		// True only for a non-null, non-empty filter array. isId is unboxed here, so it must be
		// non-null whenever filters are given.
		if (lparFilters != null && (lparFilters == null || lparFilters.length != 0))
		{
			for (int i=0; i<lparFilters.length; i++)
			{
				HMCLogger.log("filter:" + lparFilters[i] + ";");
				// found marks the "none" entry and lparFilter marks any other entry; a filter like
				// {"none", "5"} sets both.
				if (isId && lparFilters[i].equals("none"))
				{
					found = 1;
				}
				else
				{
					lparFilter = true;
				}
			}
		}
		else {
			emptyFilter = true;
		}
		
		// Collects the id and user defined name of every partition known to cecMgr; these lists
		// serve only to validate the filter entries.
		Hashtable properties = cecMgr.getLparMgrHash();		
		Vector lparIdVector = new Vector();
		Vector lparNameVector = new Vector();
		
		Set keySet = properties.keySet();
		Iterator iterator = keySet.iterator();
		
		while (iterator.hasNext()) {
			String key = (String)iterator.next();
			OmLparMgr lparMgr = (OmLparMgr)properties.get(key);
    	
			String lparId = lparMgr.getLparIndexUint16().toString();
			String lparName = (String)lparMgr.getProperty("UserDefinedName");
			
			lparIdVector.add(lparId);
			lparNameVector.add(lparName);
		}
        
		if (lparFilter) {
			// check lpar user defined name and lpar id
			if (isId) // check lpar id
			{
				for (int i=0; i<lparFilters.length; i++)
				{	
					HMCLogger.log("JDOE:lparFilter:" + i + "=" + lparFilters[i]);
					// With ids, "none" is exempt from validation; with names there is no such
					// exemption, so "none" must then be a real partition name.
					if (lparFilters[i].equals("none") == false)
					{
						if (lparIdVector.contains(lparFilters[i]) == false) {
							throw new PIHscServerException("8011", new String[]{lparFilters[i]}, null);
						}
					}
				}				
			}
			else // check lpar user defined name
			{
				for (int i=0; i<lparFilters.length; i++) {
					if (lparNameVector.contains(lparFilters[i]) == false) {
						throw new PIHscServerException("8012", new String[]{lparFilters[i]}, null);
					}
				}
			}
		}

			
		String bUseExisting = null;
		if (bUseExistingDevices != null)
			bUseExisting = bUseExistingDevices.booleanValue() ? "yes" : "no";

		// ask the vios return all paging device bean
		PspInfoReturnData returnBean = this.rmcClient.queryPagingDevice(
				pspName,
				pagingSpaceId, 
				StreamID, 
				volumeGroupID, 
				lowerboundOfSize, 
				upperboundOfSize, 
				bUseExisting, 
				false);
			

		OmSharedMemPoolUtils.checkRMCReturnCode(returnBean.getRmcReturnCode());
		
		// With 83 the outer test below is false and the reply is parsed like a success. 91 creates
		// the paging pool with stream cleanup and returns an empty bean. Any other nonzero code
		// goes to checkViosMgrReturnCode.
		int retCmdRtn = returnBean.getCmdReturnCode();
		
		//only findout if any error exceptions
		if ( (retCmdRtn != 0) && (retCmdRtn != 83))
		{
			if (retCmdRtn == 91)
			{
				//  paging pool was not craeted for the partition
				HMCLogger.log("createPagingDevice:invalid paging pool returned, create the paging pool.");
				createPagingPool(pspName, pagingSpaceId, true);
				HMCLogger.log("Exiting OmSharedMemPoolMgr:queryPagingDevices on one PSP with filter:no paging devices");
				return new MemDeviceDataBean();
			}
			
			if (retCmdRtn == 83)
			{
				HMCLogger.log("Exiting OmSharedMemPoolMgr:queryPagingDevices on one PSP with filter:no paging device on the psp");

				return new MemDeviceDataBean();
			}
			else
			{
				OmSharedMemPoolUtils.checkViosMgrReturnCode(retCmdRtn);
			}
		}
		
	
		// parse the return data
		VRMResponseParser parser = new VRMResponseParser(returnData);
		// pspName must contain '*' with the partition id before it.
		UnsignedInt16 lparIndex = new UnsignedInt16(pspName.substring(0, pspName.indexOf("*")));
		parser.setExtraInfo(null, null, cecMgr.getLparMgr(pspName).getUserDefinedName(), lparIndex);
		parser.changeFiltering(null);
		parser.parse(returnBean.getPSPXmlData());
		returnData = parser.getMemDeviceDataBean();
		
		// go through each paging stream 
		UnsignedInt16 lparID = null;
		String lparUserName = null;
		
		// filter out information about lpar
		Vector streamObjectVector = poolObject.associators(126);
		// For each associated partition object its primary and secondary stream ids are compared
		// with the device rows; the first row whose stream equals either id gets that partition's
		// id and user defined name, and the scan moves to the next partition. E.g. a partition
		// with primary stream 1001 tags the row with stream 1001.
		if (streamObjectVector != null && streamObjectVector.size() > 0) { 

			for (int count = 0; count < streamObjectVector.size(); count ++)	{

				RObject streamObject = (RObject) streamObjectVector.elementAt(count);
						
				UnsignedInt64 streamIDForPrimary = (UnsignedInt64) streamObject.getProperty("StreamIDForPrimary");						
				UnsignedInt64 streamIDForSecondary = (UnsignedInt64) streamObject.getProperty("StreamIDForSecondary");
						
				lparUserName = (String) streamObject.getProperty("UserDefinedName");									
					
				// A partition object whose name has no manager is a repository inconsistency and
				// fails with 2521.
				OmLparMgr lparMgr = cecMgr.getLparMgrByUsrDefName(lparUserName);
				if (lparMgr == null)
				{
					throw new PIHscServerException("2521");
				}
				lparID = lparMgr.getLparIndexUint16();					
				HMCLogger.log("JDOE:lparID = " + lparID);				
				HMCLogger.log("JDOE:streamID = " + streamIDForPrimary);

				if ((streamIDForPrimary != null || streamIDForSecondary != null))
				{
					for (int i=0; i < returnData.size(); i++) 
					{
						HMCLogger.log("paging device stream id:" + returnData.getStreamID(i));
						if (returnData.getStreamID(i) != null)
						{
							if ((streamIDForPrimary != null && returnData.getStreamID(i).longValue() == streamIDForPrimary.longValue()) 
									|| (streamIDForSecondary != null && returnData.getStreamID(i).longValue() == streamIDForSecondary.longValue()))
							{
								returnData.setLparID(lparID, i);
								returnData.setLparName(lparUserName, i);
								HMCLogger.log("found, breaking out, check for the next lpar on the pool");
								break;
							}
						}
							
					}
				}

			}

		}
		
		MemDeviceDataBean returnBean2 = new MemDeviceDataBean();	
		boolean bFound = false;
		int index = 0;
		
		// A non-empty filter builds a new bean; an empty one returns the tagged bean as is.
		if (!emptyFilter) 
		{
			HMCLogger.log("JDOE:filter no empty");
			for (int i=0; i<returnData.size(); i++)
			{
				// A row is kept when "none" was given and its state is 0, or when any filter entry
				// equals its tagged partition id (isId) or name. Rows no partition was tagged to
				// can match only "none".
				bFound = false;
			
				// the "none" filter selects the devices in state 0
				if (found == 1 && returnData.getState(i).shortValue() == 0)
				{
					bFound = true;
				}
				else if (lparFilter)
				{
					HMCLogger.log("get active");
					for (int j=0; j < lparFilters.length; j++) 
					{
						// filter is ID
						if (isId)
						{
							HMCLogger.log("device bean lpar ID:"+ returnData.getLparID(i));
							HMCLogger.log("filter:"+ lparFilters[j]);
							if (returnData.getLparID(i) != null)
							{
								if (returnData.getLparID(i).toString().equals(lparFilters[j]))
								{
									bFound = true;
									break;
								}
							}
						}
						else
						{
							if (returnData.getLparName(i) != null)
							{
								if (returnData.getLparName(i).equals(lparFilters[j]))
								{
									bFound = true;
									break;
								}
							}
						}
					}
				}
				
				if (bFound == true)
				{
					HMCLogger.log("JDOE:Found");
					// Kept rows are copied field by field into consecutive positions starting at
					// 0, so the result has no gaps.
					returnBean2.setBlockState(returnData.getBlockState(i), index);
					returnBean2.setDeviceName(returnData.getDeviceName(i), index);
					returnBean2.setLparID(returnData.getLparID(i), index);
					returnBean2.setLparName(returnData.getLparName(i), index);
					returnBean2.setPhysicalLocationCode(returnData.getPhysicalLocationCode(i), index);
					returnBean2.setPspID(returnData.getPspId(i), index);
					returnBean2.setPspName(returnData.getPspName(i), index);
					returnBean2.setRedundancyCapability(returnData.getRedundancyCapability(i), index);
					returnBean2.setRedundancyUsage(returnData.getRedundancyUsage(i), index);
					returnBean2.setSize(returnData.getSize(i), index);
					returnBean2.setState(returnData.getState(i), index);
					returnBean2.setStreamID(returnData.getStreamID(i), index);
					returnBean2.setType(returnData.getType(i), index);
					returnBean2.setVasiDrcName(returnData.getVasiDrcName(i), index);
					returnBean2.setVolumeGroupID(returnData.getVolumeGroupID(i), index);
					index++;
				}
			}
			HMCLogger.log("Exiting OmSharedMemPoolMgr::queryPagingDevices() on one PSP with filter");
			return returnBean2;
		}
		else
		{
			HMCLogger.log("JDOE:filter is empty, copy all");
			HMCLogger.log("Exiting OmSharedMemPoolMgr::queryPagingDevices() on one PSP with filter");
			// Unfiltered result: every row of the reply, tagged where a partition's stream
			// matched.
			return returnData;
		}
	}

	public MemDeviceDataBean queryPagingDevicesOnTwoPsps(String name,
														 String redundantName,
														 UnsignedInt8 poolID, String poolName,
														 UnsignedInt64 streamID,
														 String vasiDrcName,
														 UnsignedInt32 sizeGteInclusive,
														 UnsignedInt32 sizeLteInclusive,
														 int queryOption, String[] queryResultType, String[] viosFilters, Boolean refresh)
		throws PIHscServerException, RException
	{
		// Combines device queries on two PSPs according to queryOption, whose values match the
		// QUERY_PAGING_DEVICES_OPTION constants: 1 appends the second PSP's devices to the
		// first's, 0 returns the redundant pairs from getRedundantPDsFromTwoPsps, and 2 or any
		// other value returns those pairs followed by each PSP's own device list.
		HMCLogger.log("Entering OmSharedMemPoolMgr::queryPagingDevicesOnTwoPsps():" +
					  "option = " + queryOption);
		HMCLogger.log("vios1 = " + name + ", vios2 = " + redundantName + ", state = " +
					  vasiDrcName + ", streamID =" + streamID + ",minSize = " + sizeGteInclusive +
					  ",maxSize = " + sizeLteInclusive);

		MemDeviceDataBean retDataBean = new MemDeviceDataBean();

		switch( queryOption ){
		case 1:			// query each psp separately and merge the results
			retDataBean = queryPagingDevices(name,poolID,poolName,streamID,
											 vasiDrcName,
											 sizeGteInclusive,sizeLteInclusive,
											 false,queryResultType,viosFilters,refresh);
			MemDeviceDataBean retDataBean2 = queryPagingDevices(redundantName,poolID,poolName,streamID,vasiDrcName,
																sizeGteInclusive,sizeLteInclusive,
																false,queryResultType,viosFilters,refresh);
			// Rows are copied with their own PSP and client partition fields, so each row still
			// shows which PSP holds it.
			for( int i = 0; i < retDataBean2.size(); i++ ){
				retDataBean.addPagingDevice(retDataBean2.getDeviceName(i), retDataBean2.getSize(i),
											retDataBean2.getState(i),
											retDataBean2.getBlockState(i),
											retDataBean2.getRedundancyCapability(i),
											retDataBean2.getRedundancyUsage(i),
											retDataBean2.getPhysicalLocationCode(i),
											retDataBean2.getType(i),
											retDataBean2.getStreamID(i),
											retDataBean2.getVasiDrcName(i),
											retDataBean2.getPspName(i),
											retDataBean2.getPspId(i),
											retDataBean2.getLparName(i),
											retDataBean2.getLparID(i)
											);
			}
			break;
		case 0:
			// combination
			retDataBean = getRedundantPDsFromTwoPsps(name, redundantName,
													 poolID,poolName,
													 streamID,vasiDrcName,
													 sizeGteInclusive,sizeLteInclusive,
													 queryResultType,viosFilters,refresh);
			break;
		// Unknown option values fall into this case.
		case 2:
		default:
			// getAll
			retDataBean = getRedundantPDsFromTwoPsps(name, redundantName,
													 poolID,poolName,
													 streamID,vasiDrcName,
													 sizeGteInclusive,sizeLteInclusive,
													 queryResultType,viosFilters,refresh);
			MemDeviceDataBean retDataBean3 = queryPagingDevices(name,poolID,poolName,streamID,
																vasiDrcName,
																sizeGteInclusive,sizeLteInclusive,
																false,queryResultType,viosFilters,refresh);
			for( int i = 0; i < retDataBean3.size(); i++ ){
				retDataBean.addPagingDevice(retDataBean3.getDeviceName(i), retDataBean3.getSize(i),
											retDataBean3.getState(i),
											retDataBean3.getBlockState(i),
											retDataBean3.getRedundancyCapability(i),
											retDataBean3.getRedundancyUsage(i),
											retDataBean3.getPhysicalLocationCode(i),
											retDataBean3.getType(i),
											retDataBean3.getStreamID(i),
											retDataBean3.getVasiDrcName(i),
											retDataBean3.getPspName(i),
											retDataBean3.getPspId(i),
											retDataBean3.getLparName(i),
											retDataBean3.getLparID(i)
											);
			}
			MemDeviceDataBean retDataBean4 = queryPagingDevices(redundantName,poolID,poolName,streamID,
																vasiDrcName,
																sizeGteInclusive,sizeLteInclusive,
																false,queryResultType,viosFilters,refresh);
			for( int i = 0; i < retDataBean4.size(); i++ ){
				retDataBean.addPagingDevice(retDataBean4.getDeviceName(i), retDataBean4.getSize(i),
											retDataBean4.getState(i),
											retDataBean4.getBlockState(i),
											retDataBean4.getRedundancyCapability(i),
											retDataBean4.getRedundancyUsage(i),
											retDataBean4.getPhysicalLocationCode(i),
											retDataBean4.getType(i),
											retDataBean4.getStreamID(i),
											retDataBean4.getVasiDrcName(i),
											retDataBean4.getPspName(i),
											retDataBean4.getPspId(i),
											retDataBean4.getLparName(i),
											retDataBean4.getLparID(i)
											);
			}
			break;
		}

		HMCLogger.log("Exiting OmSharedMemPoolMgr::queryPagingDevicesOnTwoPsps(), the results are:");
		OmSharedMemPoolUtils.printoutBean(retDataBean);
		return retDataBean;
	}

	public Integer getStreamCount(String lparName, String poolName, boolean refresh)
		throws PIHscServerException
	{
		// Returns the count parsed from the VIOS reply for one pool; refresh is passed through to
		// the VIOS. Any nonzero command code goes to checkViosMgrReturnCode, with no code handled
		// locally.
		HMCLogger.log("Entering OmSharedMemPoolMgr::getStreamCount()");
		HMCLogger.log("lparName:" + lparName);
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);
		PspInfoReturnData returnData = rmcClient.getStreamCount(lparName, poolName, refresh);
		OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
		int cmdrc = returnData.getCmdReturnCode();
		if (cmdrc != 0)
			OmSharedMemPoolUtils.checkViosMgrReturnCode(cmdrc);

		// This parser is built without a bean or partition info, because only the count is read.
		VRMResponseParser parser = new VRMResponseParser();
		parser.parse(returnData.getPSPXmlData());
		HMCLogger.log("Exiting OmSharedMemPoolMgr::getStreamCount()");
		return parser.getCount();
	}

	// Return the common block devices between the two psps
	private MemDeviceDataBean queryCommonBlockDeviceNames(String name1, String name2,
														  UnsignedInt32 minSize, UnsignedInt32 maxSize)
		throws PIHscServerException,RException
	{
		// Finds devices shared by two VIOS: name1's redundancy-capable physical devices, as raw
		// XML from getRedundantBlockDevices, are sent to name2, which answers with the devices it
		// can see too. The parsed rows carry name2's device name and name1's name as the redundant
		// device name. An empty bean means none.
		MemDeviceDataBean ret = new MemDeviceDataBean();

		HMCLogger.log("Entering OmSharedMemPoolMgr::queryCommonBockDeviceNames()");
		

		// A blank XML reply means name1 has no redundant devices; then name2 is not asked and the
		// empty bean is returned.
		String redDev1 = getRedundantBlockDevices(name1);
		if (redDev1 != null && redDev1.trim().length() > 0) {
			OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, name2);
			PspInfoReturnData returnData = rmcClient.queryCommonBlockDevice(name2, redDev1, true, false);
			OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
			int cmdrc = returnData.getCmdReturnCode();
			// 83: no common device on the second psp
			if (cmdrc != 0 && cmdrc != 83)
				OmSharedMemPoolUtils.checkViosMgrReturnCode(cmdrc);
			// 83 means name2 sees none of them, so the empty bean is returned.
			if (cmdrc != 83) {
				VRMResponseParser parser = new VRMResponseParser(null);
				// name2 must contain '*' with the partition id before it.
				String psp2ID = name2.substring(0, name2.indexOf("*"));
				UnsignedInt16 lparId = new UnsignedInt16(psp2ID);
				parser.setExtraInfo(null, null, cecMgr.getLparMgr(name2).getUserDefinedName(), lparId);
				HMCLogger.log("OmSharedMemPoolMgr:queryCommonBlockDeviceNames:returnData.getPSPXmlData = " + returnData.getPSPXmlData());
				// Only the device name and redundant device name are kept from the reply.
				String[] filters = {"device_name", "redundant_device_name"};
				parser.changeFiltering(filters);
				parser.parse(returnData.getPSPXmlData());
				ret = parser.getMemDeviceDataBean();
			} else {
			  HMCLogger.log("Exiting OmSharedMemPoolMgr:queryCommonBlockDeviceNames:" +
							"no common device on the psp2");
			  return ret;
			}

		} else {
			HMCLogger.log("No redundant devices on PSP1");
		}


		for (int i = 0; i < ret.size(); i++) {
			HMCLogger.log("returnBean passed name:" + ret.getRedundantDeviceName(i));
			HMCLogger.log("returnBean name:" + ret.getDeviceName(i));
		}

		HMCLogger.log("Exiting OmSharedMemPoolMgr::queryCommonBlockDevices()");
		return ret;

	}

	// Applies the pool settings; command errors are rethrown as A417 with a readable message
	private void configurePoolInfo(MemPoolDataBean bean,
								   UnsignedInt16 id1, UnsignedInt16 id2)
		throws PIHscServerException,RException {
		// Every firmware pool change in this class goes through here. id1 and id2 are used only to
		// decode an extended error; other errors use the exception's message, or message 1552 when
		// it is empty. Other exception types pass through unchanged.
		HMCLogger.log("Entering OmSharedMemPoolMgr::configurePoolInfo()");

		try {
			this.cecMgr.getCmdHelper().setVRMPoolInfo(bean);
		} catch( PIHscCmdMgrException ex ){
			HMCLogger.log("configurePoolInfo caught exception, ex id:" + ex.getHscExId());
			String msg = "";
			if( ex.isExtendedError() )
				msg = OmSharedMemPoolUtils.convertExtendedErr(ex, this.cecMgr, id1, id2);
			else {
				msg = ex.getMessage();
				if( msg == null || msg.length() == 0 )
					msg = HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "1552");
			}
			HMCLogger.log("configurePoolInfo: err msg:" + msg);
			// The original exception is kept as the cause.
			throw new PIHscServerException("A417", new String[] {msg}, ex);
	    }
		HMCLogger.log("Exiting OmSharedMemPoolMgr::configurePoolInfo()");
		return;
	}
	
	private void addPagingDevicesToDualPspPool( String psp1Name, String psp2Name,
												UnsignedInt8 poolID,MemDeviceDataBean pDevDBean,
												String poolName,String poolName2,
												StringBuffer retMsg)
		throws PIHscServerException,RException
	{
		// For each requested device: check the named PSP belongs to this pool, skip devices
		// already in the pool or not available as block devices on that PSP, then add it. A device
		// found in the common list is added as a redundant pair, base stream on psp1Name and
		// alternate stream on psp2Name, and the psp1 half is removed again if the psp2 half fails.
		// Other devices are added only on the named PSP. Problems are appended to retMsg.
		HMCLogger.log("Entering OmSharedMemPoolMgr::addPagingDevicesToDualPspPool()");
		HMCLogger.log("Psp1 Name:" + psp1Name);
		HMCLogger.log("Psp2 Name:" + psp2Name);
		
		if( pDevDBean == null || pDevDBean.size() == 0 ){
			HMCLogger.log("No device speicifed");
			HMCLogger.log("Exiting OmSharedMemPoolMgr::addPagingDevicesToDualPspPool()");
			return;
		}
		
		int pDevSize = pDevDBean.size();

		// The common list is computed once, with psp1Name as the first VIOS, and serves every
		// device in the loop.
		MemDeviceDataBean commonBlkDevs = getCommonBlockDevices(psp1Name, psp2Name,
																null,null,null,null);
		HMCLogger.log("JDOE:CommonBlockDevs:");
		OmSharedMemPoolUtils.printoutBean(commonBlkDevs);

		// loop thru all paging devices
		for( int i = 0; i < pDevSize; i++ ){
			String pDevName = pDevDBean.getDeviceName(i);

			HMCLogger.log("device name to be added:" + pDevName);
			
			// Rows without a device name are skipped without a message.
			if( pDevName == null || pDevName.length() == 0 ){
				//skip this one
				continue;
			}

			UnsignedInt16 lparID = pDevDBean.getPspId(i);
			String lparName3 = pDevDBean.getPspName(i);
			HMCLogger.log("PSP name specified with device:" + lparName3);

			// A device without a PSP id or name is reported with A468 and skipped.
			if( lparID == null && lparName3 == null ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A468") );
				retMsg.append("\n");
				continue;
			}
			
			OmLparMgr lparMgr = null;
			// for nicer output
			String pspIDName = "";
			// The id is preferred when both are given; pspIDName keeps whatever the caller
			// supplied, for the messages.
			if( lparID != null ){
				pspIDName = lparID.toString();
				lparMgr = this.cecMgr.getLparMgr(lparID.intValue());
			} else{
				pspIDName = lparName3;
				lparMgr = this.cecMgr.getLparMgrByUsrDefName( lparName3);
			}

			if( lparMgr == null ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A490",
																  "", 
																  new String[] {pDevName,
																				pspIDName}
																  ));
				retMsg.append("\n");
				continue;
			}

			String targetLparName = lparMgr.getLparName();
			HMCLogger.log("psp internal name:" + targetLparName);
			// A device whose partition name is neither psp1Name nor psp2Name is reported with A469
			// and skipped.
			if( targetLparName != psp1Name && targetLparName != psp2Name ){
				// the lpar is not related to this pool
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A469",
																  "",
																  new String[] {pDevName,
																				pspIDName} 
																  ));
				retMsg.append("\n");
				continue;
			}

			MemDeviceDataBean vioPDDBean = new MemDeviceDataBean();
			try{
				// The target PSP's current devices for this pool, used to detect duplicates.
				vioPDDBean = this.queryPagingDevices(targetLparName,poolID,
													 null,null,null,
													 null,null,null,
													 null,null,null);
			} catch( PIHscServerException ex ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A483",
																  "",
																  new String[] {lparMgr.getUserDefinedName()}
																  ));
                retMsg.append(":");
                retMsg.append(ex.getErrorMsg());
                retMsg.append("\n");
				// Unlike the other checks this returns instead of continuing, so devices after
				// this one are not attempted.
				return;
			}

			// already have this paging device
			if( vioPDDBean.getDeviceByName(pDevName) != -1 ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A46E",
																  "",
																  new String[] {pDevName,
																				lparMgr.getUserDefinedName()}
																  ));
				retMsg.append("\n");
				continue;
			}
			
			// check if this one is available
			MemDeviceDataBean devBDBean = this.queryBlockDevices(targetLparName,pDevName,
																 null,null,null,null,null);
			// The block device is queried on the target PSP by this device name; an empty result
			// means it is not available there (A46A).
			if( devBDBean == null || devBDBean.size() == 0 ){
				retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																  "A46A",
																  "",
																  new String[] {pDevName,
																				lparMgr.getUserDefinedName()}
																  ));
				retMsg.append("\n");
				continue;
			}

			// the device is available, add it
			boolean isPSP1 = false;
			boolean isPSP2 = false;

			String vios1Name = "";
			String vios2Name = "";
			
			// Records which PSP the device was named on; isPSP1 and isPSP2 steer the logic below,
			// while the vios names are only logged.
			if( targetLparName == psp1Name ){
				HMCLogger.log("matched psp1Name");
				isPSP1 = true;
				vios1Name = psp1Name;
				vios2Name = psp2Name;
			} else{
				HMCLogger.log("matched psp2Name");
				isPSP2 = true;
				vios1Name = psp2Name;
				vios2Name = psp1Name;
			}

			// if the paging device on vios is redundant, then it must be included in
			// commonBlkDevs
			boolean isRedundantPaging = false;
			// A device named on psp1 is found in the common list by device name, one named on psp2
			// by redundant name; a hit makes it a redundant device.
			if( (isPSP1 && commonBlkDevs.getDeviceByName(pDevName) != -1)
				|| ( isPSP2 && commonBlkDevs.getDeviceByRedundantName(pDevName) != -1)){
				isRedundantPaging = true;
			}
				
			if( isRedundantPaging ){
				// now add to the paging device
				// generate the streamID first
				UnsignedInt64 streamID = OmSharedMemPoolUtils.generateStreamId(this.cecMgr,
																			   poolID);
				// The base stream goes to psp1Name and the derived stream to psp2Name; the removal
				// and query paths find the partner with the same derivation.
				UnsignedInt64 streamID2 = OmSharedMemPoolUtils.generateAltStrmId(streamID);
				// Type and size come from the block device query on the PSP the device was named
				// on; type 0 means "pv", anything else "lv".
				UnsignedInt8 ___type = devBDBean.getType(0);
				String type = new String("pv");
				if( ___type.shortValue() != 0 )
					type = "lv";

				String vios1Name2 = vios1Name;

				HMCLogger.log("vios1Name:" + vios1Name2);
				int idx1 = -1;
				int idx2 = -1;

				if( isPSP1 )
					idx1 = commonBlkDevs.getDeviceByName(pDevName);
				HMCLogger.log("index1: "+idx1);

				if( isPSP2 )
					idx2 = commonBlkDevs.getDeviceByRedundantName(pDevName);
				HMCLogger.log("index2:"+idx2);

				String selectedDev = "";
				String ___rPDName = "";

				// selectedDev is the psp1 side and ___rPDName the psp2 side, whichever PSP the
				// user named; naming hdisk5 on psp2 takes the psp1 name from the common row.
				if( idx1 != -1 ){
					selectedDev = pDevName;
					___rPDName = commonBlkDevs.getRedundantDeviceName(idx1);
					HMCLogger.log("deviceNameOnPSP2 : " + ___rPDName);
				} else{
					___rPDName = pDevName;
					selectedDev = commonBlkDevs.getDeviceName(idx2);
					HMCLogger.log("deviceNameOnPSP1:" + selectedDev);
				}

				HMCLogger.log("poolID:" + poolID);
				HMCLogger.log("altStrmID:" + streamID2);
				HMCLogger.log("storageType:" + type);
				// manually roll back the addPagingDevice if it fails on PSP2
				// call the add paging device against vios
				try{
					// psp1 is added first, so a failure here leaves nothing to undo.
					this.addPagingDevice(psp1Name, poolID, streamID, true,
										 selectedDev,devBDBean.getSize(0),type);
				}
				catch(PIHscServerException ex2){
					HMCLogger.log("add pd on psp1 failed");
					ex2.printStackTrace();
					retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																	  "A484",
																	  "",
																	  new String[] {selectedDev,
																					poolName} ));
					retMsg.append(":");
					retMsg.append(ex2.getErrorMsg());
					continue;
				}
				
				// If the psp2 half fails, the psp1 half is removed so no half pair remains; a
				// failing rollback is only printed, and A484 is reported with the psp2 device
				// name.
				try {
					// then add the redundant device on PSP2
					HMCLogger.log("psp2Name:" + psp2Name);
					this.addPagingDevice(psp2Name, poolID, streamID2, true,
										 ___rPDName,devBDBean.getSize(0),type);
				} catch( PIHscServerException ex ){
					// can not add it onto this lpar, return the msg
					ex.printStackTrace();

					// manually rollback the create on PSP1
					HMCLogger.log("Create paging device on PSP2 failed, roll back the creation on PSP1");
					try {
						removePagingDevice(psp1Name,streamID);
					} catch(PIHscServerException ex3){
						ex3.printStackTrace();
					}
					
					retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																	  "A484",
																	  "",
																	  new String[] {___rPDName,
																					poolName2} ));
					retMsg.append(":");
					retMsg.append(ex.getErrorMsg());
					retMsg.append("\n");
					continue;
				}
			} else{
				// generate the streamID first
				UnsignedInt64 streamID = OmSharedMemPoolUtils.generateStreamId(this.cecMgr,
																			   poolID);
				UnsignedInt8 ___type = devBDBean.getType(0);
				String type = new String("pv");
				if( ___type.shortValue() != 0 )
					type = "lv";
				
				// A non-redundant device gets one stream and is added only on the PSP it was named
				// on.
				try{
					this.addPagingDevice(targetLparName, poolID, streamID, false,
										 pDevName,devBDBean.getSize(0),type);
				} catch( PIHscServerException ex ){
					// can not add it on to this lpar
					// return the msg
					HMCLogger.log("add non redundant PD failed");
					ex.printStackTrace();
					retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
																	  "A484",
																	  "",
																	  new String[] { pDevName,
																					 lparMgr.getUserDefinedName()}
																	  ));
					retMsg.append(":");
					retMsg.append(ex.getErrorMsg());
					retMsg.append("\n");
				}
			}
		}

		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::addPagingDevicesToDualPspPool()");
		HMCLogger.log("msg: " + retMsg);

		return;
	}

	private void addPagingDevicesToSinglePspPool( String pspName,
												 UnsignedInt8 poolID,
												  MemDeviceDataBean pDevDBean,
												  String poolName,
												  StringBuffer retMsg)
		throws PIHscServerException,RException
	{
		// Adds requested devices to a one-PSP pool after the same per-device checks as the dual
		// routine: PSP given, PSP known, PSP is this pool's, device not already present, block
		// device available. Problems go to retMsg and the loop continues with the next device.
		HMCLogger.log("Entering OmSharedMemPoolMgr::addPagingDevicesToSinglePspPool()");

		if( pDevDBean == null || pDevDBean.size() == 0 ){
			HMCLogger.log("Exiting OmSharedMemPoolMgr::addPagingDevicesToSinglePspPool(): no device specified");
			return;
		}

		MemDeviceDataBean existedPDDBean = new MemDeviceDataBean();
		try {
			// If the existing devices cannot be listed, A483 is reported and no device is added.
			existedPDDBean = this.queryPagingDevices(pspName, poolID, null,null,null,
													 null,null,null, null, null, null);
		} catch( PIHscServerException ex ){
			retMsg.append( HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle",
															  "A483",
															  "",
															  new String[] {poolName} ));
                retMsg.append(":");
                retMsg.append(ex.getErrorMsg());
                retMsg.append("\n");
			return;
		}
		
		// loop thru all paging devices
		for (int i = 0; i < pDevDBean.size(); i++) {
			String pDevName = pDevDBean.getDeviceName(i);
			UnsignedInt16 lparID = pDevDBean.getPspId(i);
			String lparName2 = pDevDBean.getPspName(i);

			if (pDevName == null || pDevName.length() == 0) {
				HMCLogger.log("Device Name not specified.");
				continue;
			}

			if (lparID == null && lparName2 == null) {
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A468", "", new String[]{pDevName}));
				retMsg.append("\n");
				continue;
			}

			// for nicer output
			OmLparMgr lparMgr;
			String idName = "";
			if (lparID != null) {
				lparMgr = this.cecMgr.getLparMgr(lparID.intValue());
				idName = lparID.toString();
			} else {
				lparMgr = this.cecMgr.getLparMgrByUsrDefName(lparName2);
				idName = lparName2;
			}

			if (lparMgr == null) {
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A490", "", new String[]{pDevName, idName}));
				retMsg.append("\n");
				continue;
			}

			String targetLparName = lparMgr.getLparName();
			// A device naming any partition other than this pool's PSP is reported with A469.
			if (targetLparName != pspName) {
				// the lpar is not related to this pool
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A469", "", new String[]{pDevName, idName}));
				retMsg.append("\n");
				continue;
			}

			// already have this paging device
			if (existedPDDBean.getDeviceByName(pDevName) != -1) {
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A46E", "", new String[]{pDevName, lparMgr.getUserDefinedName()}));
				retMsg.append("\n");
				continue;
			}

			// check if this one is available
			MemDeviceDataBean devBDBean = this.queryBlockDevices(pspName, pDevName,
																 null, null, null, null, null);
			// An empty block device result means the device is not available on the PSP (A46A).
			if (devBDBean.size() == 0) {
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A46A", "", new String[]{pDevName, lparMgr.getUserDefinedName()}));
				retMsg.append("\n");
				continue;
			}

			UnsignedInt8 pdDevType = devBDBean.getType(0);
			// The stream id comes from OmSharedMemPoolUtils for this pool; no alternate stream is
			// made in a one-PSP pool.
			UnsignedInt64 streamID = OmSharedMemPoolUtils.generateStreamId(this.cecMgr, poolID);
			String type = pdDevType.shortValue() == 0 ? "pv" : "lv";
			try {
				String altLparName = "";
				// The size passed here comes from the request row, whereas the dual routine takes
				// it from the block device query.
				this.addPagingDevice(pspName, poolID, streamID, false, pDevDBean.getDeviceName(i),
									 pDevDBean.getSize(i), type);
			} catch (PIHscServerException ex) {
				// can not add it on to this lpar
				// return the msg
				retMsg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A484",
																 "", new String[]{
							pDevName, lparMgr.getUserDefinedName()}));
				retMsg.append(":");
				retMsg.append(ex.getErrorMsg());
				retMsg.append("\n");
				continue;
			}

		}


		HMCLogger.log("Exiting OmSharedMemPoolMgr::addPagingDevicesToSinglePspPool()");
		HMCLogger.log("msg=" + retMsg);

		return;
	}
    
    private void removePagingDevicesFromSinglePspPool(String psp,
            UnsignedInt8 pool_id, MemDeviceDataBean devices, StringBuffer msg)
            throws PIHscServerException, RException
    {
        String deviceName;
        String pspName;
        UnsignedInt16 pspId;
        OmLparMgr pspMgr;
        // Removes requested devices from a one-PSP pool. Each is found in the PSP's current device
        // list; state 0 devices are removed directly, active ones go through
        // deactivateAndRemovePDonOnePsp with the client partition of the stream, which refuses
        // with A41E when that client is running. Per-device problems go to msg.
        HMCLogger.log("Entering OmSharedMemPoolMgr::removePagingDevicesFromSinglePspPool()");

        if (devices == null || devices.size() == 0)
        {
            HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevicesFromSinglePspPool()--no device specified.");
            return;
        }

        MemDeviceDataBean queryDeviceDataBean = new MemDeviceDataBean();        
        // Used only for the A483 message when the device list cannot be read.
        OmLparMgr lparMgr = cecMgr.getLparMgr(psp);
       
        
        try
        {
            // The PSP's devices are listed once for the whole request.
            queryDeviceDataBean = queryPagingDevices(psp, pool_id,
                null, null, null, null, null, null, null, null, null);
        }
        catch (PIHscServerException excp)
        {                    
            msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A483", "", new String[] { lparMgr.getUserDefinedName()}));
            msg.append(":");
            msg.append(excp.getErrorMsg());
            msg.append("\n");
            return;    
        }
        
        for (int loopCounter = 0; loopCounter < devices.size(); loopCounter++)
        {            
            deviceName = devices.getDeviceName(loopCounter);
            pspId = devices.getPspId(loopCounter);
            pspName = devices.getPspName(loopCounter);

            if (deviceName == null || deviceName.length() == 0) 
            {
                continue;
            }

            if (pspId == null && pspName == null)
            {
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A468", "", new String []{deviceName}));
                continue;
            }
            
            String pspNameForMsg = "";
            if (pspId != null)
            {
                pspMgr = cecMgr.getLparMgr(pspId.intValue());
                pspNameForMsg = pspId.toString();
            }
            else//pspName != null
            {
                pspMgr = cecMgr.getLparMgrByUsrDefName(pspName);
                pspNameForMsg = pspName;
            }
        
            if (pspMgr == null) 
            {                            
               msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A490", "", new String[] { deviceName, pspNameForMsg }));        
	           continue;                   
            }
            
            
            // A device naming another partition than this PSP is reported with A469.
            if (pspMgr.getLparName() != psp) 
            {                
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A469", "", new String [] {deviceName, pspNameForMsg}));
                continue;
            }

            // find the paging device in pd_list
            int index = -1;
            // A name missing from the PSP's list is reported with A46B.
            index = queryDeviceDataBean.getDeviceByName(deviceName);
            if (index == -1)
            {
                HMCLogger.log("removePagingDevicesFromPool:cannot find paging device:"+ devices.getDeviceName(loopCounter));
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A46B", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                msg.append("\n");
                continue;
            }

            UnsignedInt8 device_state = queryDeviceDataBean.getState(index);
            if(device_state == null){
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "A455", "", new String[] { deviceName, pspMgr.getUserDefinedName()}));
                msg.append("\n");
                continue;
            }
            UnsignedInt64 streamId = queryDeviceDataBean.getStreamID(index);

            // State 0 is inactive, so the device is removed without a deactivation step.
            if (device_state.intValue() == 0)
            {
                // the paging device that needs to be removed is
                // at inactive state
                HMCLogger.log("Paging device at inactive state");
                
                //Note: do not deactivate it again!
                try
                {
                    removePagingDevice(psp, streamId);
                }
                catch (PIHscServerException excp)
                {
                    msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A485", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                    msg.append(":");
                    msg.append(excp.getErrorMsg());
                    msg.append("\n");
                    continue;            
                }
            }
            else
            {
                // the paging device that needs to be removed is
                // at active state 
                
            	HMCLogger.log("Paging device is active");
            	
            	try
            	{
            		// findVRMStrmLpar gives the client partition using the stream, and false keeps
            		// the running-client check on.
            		deactivateAndRemovePDonOnePsp(psp, pool_id, streamId, deviceName, cecMgr.getCmdHelper().findVRMStrmLpar(streamId), false);
            	}
            	catch (PIHscServerException excp)
                {
                    msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A485", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                    msg.append(":");
                    msg.append(excp.getErrorMsg());
                    msg.append("\n");
                    continue;            
                }
            }
        }// end for loop

        HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevicesFromSinglePspPool()");
        HMCLogger.log("msg = " + msg);
    }
    
        
    
    private void deactivateAndRemovePDonOnePsp(String psp, UnsignedInt8 pool_id, UnsignedInt64 streamId, String devName, UnsignedInt16 lparId, boolean isSkipCheck)
    	throws RException, PIHscServerException, PIHscCmdMgrException 
    {
    	// Chooses by the client partition of the stream: no client (65535) or no manager means
    	// deactivate and remove; a known inactive client means deactivate, remove, invalidate the
    	// stream in firmware and make the partition non-bootable; a known active client means
    	// A41E, or nothing at all when isSkipCheck is true.
    	HMCLogger.log("Entering OmSharedMemPoolMgr:deactivateAndRemovePDonOnePsp()");
    	// 65535 means no client lpar uses the stream
    	if (lparId.intValue() != NO_CLIENT_LPAR_ID)
    	{
        	HMCLogger.log("JDOE:lpar is not NO_CLIENT_LPAR_ID");
       		OmLparMgr lparMgr1 = cecMgr.getLparMgr(lparId.intValue());
    		// A missing manager is handled like no client, without any firmware update.
    		if (lparMgr1 != null)
    		{
    			if (!lparMgr1.isThisLparNotActive())
    			{
                    HMCLogger.log("JDOE:lpar is active");
                    if (isSkipCheck == false)
                    {
                        throw new PIHscServerException("A41E", new String[]{devName,lparMgr1.getUserDefinedName()}, null);
                    }
    			}
    			else
    			{
    	           	// Deactivation precedes removal on the PSP.
    	           	deactivatePagingDevice(psp, streamId);
                    removePagingDevice(psp, streamId);
    				HMCLogger.log("JDOE:invalidate stream id in phyp");
    				// The firmware stream is invalidated only for a known client that is not
    				// active.
    				OmSharedMemPoolUtils.invalidateStream(cecMgr, lparId, pool_id);
    				OmSharedMemPoolUtils.setLparNonBootable(cecMgr, lparId);
    			}
    		}
    		else
    		{
				HMCLogger.log("Lpar doesn't exisit");
		    	deactivatePagingDevice(psp, streamId);
		    	removePagingDevice(psp, streamId);
    		}
    	}
    	else//client lpar is no_client_lpar_id
    	{
            HMCLogger.log("No client lapr"); 
	    	deactivatePagingDevice(psp, streamId);
	    	removePagingDevice(psp, streamId);
    	}	    		    		
    	HMCLogger.log("Exiting OmSharedMemPoolMgr:deactivateAndRemovePDonOnePsp()");
    }        
      
    private void removePagingDevicesFromDualPspPool(String psp1, String psp2,
            UnsignedInt8 pool_id, MemDeviceDataBean devices, StringBuffer msg)
            throws PIHscServerException, RException
    {
        UnsignedInt16 pspId;
        String pspName;
        
        MemDeviceDataBean queryBeans1; 

        // Removes requested devices from a two-PSP pool. For each device the named PSP's list is
        // queried; a standard device is removed as in the one-PSP routine, while a redundant
        // device is paired with its twin on the other PSP through the alternate stream, both
        // streams are deactivated as their clients allow, and both halves are removed, re-adding
        // the first if the second removal fails.
        HMCLogger.log("Entering OmSharedMemPoolMgr::removePagingDevicesFromDualPspPool()");

        if (devices == null || devices.size() == 0) 
        {            
            HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevicesFromDualPspPool()--no device specified");
            return;
        }

        // Both PSPs must pass the state check before anything is removed; a failure aborts the
        // whole request.
        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, psp1);
        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, psp2);
        for (int loopCounter = 0; loopCounter < devices.size(); loopCounter++) 
        {            
            String deviceName = devices.getDeviceName(loopCounter);
            
            HMCLogger.log("DeviceName:"+deviceName);
            pspId = devices.getPspId(loopCounter);
            pspName = devices.getPspName(loopCounter);
            HMCLogger.log("inputPspid:"+pspId+" inputPspName: "+pspName);
            if (pspId == null && pspName == null) 
            {                
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A468", "", new String []{deviceName}));
                continue;
            }
            
            // check if we have a right psp
            
            String pspnameForMsg = "";
            OmLparMgr pspMgr = null;
            if (pspId != null)
            {
                pspnameForMsg = pspId.toString();
                pspMgr = cecMgr.getLparMgr(pspId.intValue());
            }
            else//pspName != null
            {
                pspnameForMsg = pspName;
                pspMgr = cecMgr.getLparMgrByUsrDefName(pspName);
            }            
            
            if (pspMgr==null)
            {
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A490", "", new String [] { deviceName, pspnameForMsg}));
                continue;
            }
            
            String pspName2OnLparMgr= pspMgr.getLparName();
            // Devices naming a partition other than the two PSPs are reported with A469.
            if (pspName2OnLparMgr != psp1 && pspName2OnLparMgr != psp2) 
            {
                
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A469", "", new String [] {deviceName, pspnameForMsg}));               
                continue;
            }
            
            queryBeans1 = new MemDeviceDataBean(); 
            try
            {
                // Each device triggers a fresh query of its PSP, so earlier removals in this loop
                // are reflected.
                queryBeans1 = queryPagingDevices(pspName2OnLparMgr, pool_id,
                    null, null, null, null, null, null, null, null, null);
            }
            catch (PIHscServerException excp)
            {
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A483", "", new String[] { pspMgr.getUserDefinedName()}));
                msg.append(":");
                msg.append(excp.getErrorMsg());
                msg.append("\n");
                // A failed query stops the whole request; remaining devices are not attempted.
                return;
            }

            int index1 = -1;
            index1 = queryBeans1.getDeviceByName(deviceName);
            if (index1 == -1) 
            {
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A46B", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                msg.append("\n");
                continue;
            }

            String pspName1;
            String pspName2;
            // pspName1 is the PSP the device was named on and pspName2 the other one;
            // pspName2OnLparMgr equals pspName1.
            if (pspName2OnLparMgr==psp1)
            {
                HMCLogger.log("Remove PD: psp1Name matched, the deviceName is what PSP1 sees");
                pspName1 = psp1;
                pspName2 = psp2;
            }
            else //use else to cover the condition-- psp2Name is the local lpar name.
            {
                    
                HMCLogger.log("RemovePD: psp2Name matched, the deviceName is what PSP2 sees");
                pspName1 = psp2;
                pspName2 = psp1;
            }
           
            // A null state is reported and the device is skipped.
            UnsignedInt8 device_state = queryBeans1.getState(index1);
            if (device_state == null) 
            {                
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A455","",new String [] {deviceName,pspMgr.getUserDefinedName()}));
                msg.append("\n");
                continue;
            }

            // look up the redundancy usage for this entry.
            Boolean redundantUsage = queryBeans1.getRedundancyUsage(index1);

            // redundantUsage is unboxed by equals below, so a row without a redundancy usage
            // throws NullPointerException, which the catch does not cover.
            UnsignedInt64 streamId = queryBeans1.getStreamID(index1);
            // The twin on the other PSP uses the alternate stream derived from this one.
            UnsignedInt64 streamId2 = OmSharedMemPoolUtils.generateAltStrmId(streamId);
            
            try
            {
                if (redundantUsage.equals(Boolean.TRUE)) 
                {                	
                   	
                	HMCLogger.log("device to be removed is a redundant device.");
                	
                    HMCLogger.log("get the device bean from both PSPs");
                    
                    // get all paging devices bean from both PSPs
                    
                    MemDeviceDataBean queryBeans2 = null;
                    // Option 0 returns merged redundant pairs, filtered to this stream id, with
                    // the named PSP first.
                    queryBeans2 = queryPagingDevicesOnTwoPsps(pspName1, pspName2, pool_id, 
                    		null, streamId, null, null, null, 0, null, null, Boolean.TRUE);
                    
                    // No pair was found, so the device exists only on the named PSP and is removed
                    // there like a standard device; the loop then continues.
                    if (queryBeans2 == null || queryBeans2.size() == 0 )
                    {
                    	
                    	//The redundant PD can only be seen on one PSP
                    	
                       	HMCLogger.log("The redundant PD can only be seen on one PSP.");
                    	if(device_state.intValue() == 0){
                    		HMCLogger.log("the device is inactive.");
	                		removePagingDevice(pspName2OnLparMgr, streamId);
                    }else{
                    	HMCLogger.log("the device is active.");
                    	deactivateAndRemovePDonOnePsp(pspName2OnLparMgr, pool_id, streamId, deviceName, cecMgr.getCmdHelper().findVRMStrmLpar(streamId), false);
                    }
                    	HMCLogger.log("Exiting OmSharedMemPoolMgr:removePagingDeviceFromDualPspPool()");
                    	continue;
                    	
                    }
                    // If both halves are inactive, removal follows directly. Otherwise each
                    // stream's client partition decides: different clients are handled side by
                    // side, the same client once for both streams. A running client stops this
                    // device with A41E.
                    HMCLogger.log("redundant Paging device, check its state...");

                    // redundant devices. 
                    if (queryBeans2.getState(0).intValue() == 0 && queryBeans2.getRedundantState(0).intValue() == 0)
                    {
                    	HMCLogger.log("redundant PD is inactive, no deactivation is needed.");
                    }
                    else
                    {
	    				HMCLogger.log("removePagingDevicesFromPool:device is active.");
	    					
	    				
	    				// find the client lpar using the first stream
	    				UnsignedInt16 lparId = cecMgr.getCmdHelper().findVRMStrmLpar(streamId);
	    			                  	
	                	// find the client lpar using the second stream
	    				UnsignedInt16 lparId2 = cecMgr.getCmdHelper().findVRMStrmLpar(streamId2);
	    				
	    				// Two streams without a client both give 65535 and so take the same-client
	    				// branch.
	    				if (lparId.intValue() != lparId2.intValue())
	                	{
	    					HMCLogger.log("lparID != lparID2");
	    					// 65535 means no client lpar uses the stream
	    					if (lparId.intValue() != NO_CLIENT_LPAR_ID)
	    					{
		    					HMCLogger.log("stream is being used by:"+lparId.intValue());
		    					
		    					OmLparMgr lparMgr1 = cecMgr.getLparMgr(lparId.intValue());
	    						if (lparMgr1 != null)
	    						{
	    			    			if (!lparMgr1.isThisLparNotActive())
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is active");
	    			    	       		msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A41E","", new String [] {deviceName, lparMgr1.getUserDefinedName()}));	
	    			    	    		// A running client on the named side stops this device
	    			    	    		// before anything is deactivated.
	    			    	    		continue;
	    			    			}
	    			    			else
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is not active");
	    			    		       	deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    	    						OmSharedMemPoolUtils.invalidateStream(cecMgr, lparId, pool_id);
	    								OmSharedMemPoolUtils.setLparNonBootable(cecMgr, lparId);
	    			    			}
	    						}
	    						else
	    						{
	    							HMCLogger.log("lpar doesn't exist");
	    					       	deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    						}
	    					}
	    					else//no client lpar
	    					{
		    					HMCLogger.log("no client lpar");
	           	       			deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    					}
	    					    					
	    					// The alternate stream is handled on pspName2 by its own client; if
	    					// that client is running, the loop continues with the first stream
	    					// already deactivated and both halves still present.
	    					if (lparId2.intValue() != NO_CLIENT_LPAR_ID)
	    					{
		    					HMCLogger.log("altstream is being used by:"+lparId2.intValue());
		    					OmLparMgr lparMgr1 = cecMgr.getLparMgr(lparId2.intValue());
	    						if (lparMgr1 != null)
	    						{
	    			    			if (!lparMgr1.isThisLparNotActive())
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is active");
	    			    	       		msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A41E", "", new String[] {deviceName,lparMgr1.getUserDefinedName()}));	
	    			    	    		continue;
	    			    			}
	    			    			else
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is not active");
	    			    		       	deactivatePagingDevice(pspName2, streamId2);
	    	    						OmSharedMemPoolUtils.invalidateStream(cecMgr, lparId2, pool_id);
	    								OmSharedMemPoolUtils.setLparNonBootable(cecMgr, lparId2);
	    			    			}
	    						}
	    						else
	    						{
	    							HMCLogger.log("lpar doesn't exist");
		           	       			deactivatePagingDevice(pspName2, streamId2);
	    						}
	    					}
	    					else//no client lpar
	    					{
		    					HMCLogger.log("no client lpar");
	           	       			deactivatePagingDevice(pspName2, streamId2);
	    					}
	                	}
	                	else
	                	{
	    					// Same client for both streams: both are deactivated and the firmware
	    					// stream is invalidated once.
	    					HMCLogger.log("lparID and lparID2 are the same.");
	                		if (lparId.intValue() != NO_CLIENT_LPAR_ID)
	                		{
	    						HMCLogger.log("JDOE:both streams are being used by the same lpar:"+lparId.intValue());
	    						OmLparMgr lparMgr1 = cecMgr.getLparMgr(lparId.intValue());
	    						if (lparMgr1 != null)
	    						{
	    							if (!lparMgr1.isThisLparNotActive())
	    			    			{
	    	    						HMCLogger.log("JDOE:lpar is active");
	    			    	       		msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A41E", "", new String [] {deviceName, lparMgr1.getUserDefinedName()}));	
	    			    	    		continue;
	    			    			}
	    			    			else
	    			    			{
	    			    				// for both streams
	    	        	       			deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    	        	       			deactivatePagingDevice(pspName2, streamId2);
	    	    						HMCLogger.log("JDOE:invalidate stream id in phyp");
	    	    						OmSharedMemPoolUtils.invalidateStream(cecMgr, lparId, pool_id);
	    								OmSharedMemPoolUtils.setLparNonBootable(cecMgr, lparId);
	    			    			}	
	    						}
	    						else
	    						{
	    							HMCLogger.log("smp doesn't exist, just deactive and remove");
	    			    			deactivatePagingDevice(pspName2OnLparMgr, streamId);
	    			    			deactivatePagingDevice(pspName2, streamId2);
	    						}

	                		}
	                		else
	                		{
		    					HMCLogger.log("No lpar is using the streams");
		    					// for both streams
           	       				deactivatePagingDevice(pspName2OnLparMgr, streamId);
           	       				deactivatePagingDevice(pspName2, streamId2);
	                		}
	    				}
	                }
	                // both streams are in inactive state now.
	
	                HMCLogger.log("remove paging device vios call begins:");
                        
                    // remove the first paging device
                    removePagingDevice(pspName2OnLparMgr, streamId);

                    // The named side was removed first. If the other side's removal fails, the
                    // named side is re-added as redundant with the same stream, its type from the
                    // query and its size from the request row, and A485 is reported.
                    try
                    {
                    	// remove the second paging device                
                        removePagingDevice(pspName2, streamId2);
                    }
                    catch (PIHscServerException excp)
                    {
                    	HMCLogger.log("failed to remove the paging device on the second psp, roll back...");
                        // roll back: add the first paging device again
                        String typeName="";
                        if(queryBeans1.getType(index1).shortValue() == 0){
                        	typeName ="pv";
                        }else{
                        	typeName = "lv";
                        }
                       
                        addPagingDevice(pspName2OnLparMgr, pool_id, 
                        		streamId, true, deviceName, devices.getSize(loopCounter), typeName);
                        msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A485", "", new String [] {deviceName,pspMgr.getUserDefinedName()}));
                        msg.append(":");
                        msg.append(excp.getErrorMsg());
                        msg.append("\n");
                        continue;
                    }
                    
                    
                    HMCLogger.log("remove paging device vios call finished.");                  
                }
                else  // standard paging device
                {
                    // Standard device: removed directly when inactive, otherwise through
                    // deactivateAndRemovePDonOnePsp with the running-client check on.
                    if(device_state.intValue() == 0){
                		removePagingDevice(pspName2OnLparMgr, streamId);
                    }
                    else
                    {
                    	deactivateAndRemovePDonOnePsp(pspName2OnLparMgr, pool_id, streamId, deviceName, cecMgr.getCmdHelper().findVRMStrmLpar(streamId), false);
                    }
                }
            }
            catch (PIHscServerException excp)
            {
                // Catches PIHscServerException from any removal step not caught earlier, including
                // the rollback add, and moves to the next device.
                msg.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A485", "", new String [] {deviceName, pspMgr.getUserDefinedName()}));
                msg.append(":");
                msg.append(excp.getErrorMsg());
                msg.append("\n");
                continue;            
            }
        }// end for loop

        HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevicesFromDualPspPool.");
        HMCLogger.log("msg = " + msg);
    }

	/*
	 * Replaces one of the two PSPs of a dual PSP pool with a new partition.
	 * The old PSP (given by ID or by user defined name) must be one of the
	 * pool's PSPs, and the other PSP must be running with an RMC connection.
	 * 
	 * Procedure: 1. set up the new PSP and create the paging pool on it
	 * 2. configure the pool with the new PSP pair 3. unset the PSP attribute of
	 * the old PSP and remove its paging devices 4. save the pool to NVRAM
	 * 5. re-create the paging devices on the new PSP
	 */
	private void modifyPspInDualPspPool(RObject sharedMemPool, String oldPsp, Boolean idPSP1,
			String newPsp, Boolean idPSP2, MemDeviceDataBean pagingDeviceData, StringBuffer xmlData)
			throws RException, PIHscServerException {

		// idPSP1 says whether oldPsp is an id or a user defined name, and idPSP2 the same for
		// newPsp. The new partition takes over the old PSP's slot (isNewPSP1 or isNewPSP2) and the
		// other PSP (anotherPsp) stays.
		HMCLogger.log("Entering OmSharedMemPoolMgr::modifyPspInDualPspPool()");

		UnsignedInt16 psp1ID = (UnsignedInt16) sharedMemPool.getProperty(R50MemPool.Index_Psp1ID);
		UnsignedInt16 psp2ID = (UnsignedInt16) sharedMemPool.getProperty(R50MemPool.Index_Psp2ID);
		UnsignedInt8 poolID = (UnsignedInt8) sharedMemPool.getProperty(R50MemPool.Index_MemPoolID);
		
		OmLparMgr psp1Mgr = cecMgr.getLparMgr(psp1ID.intValue());
		if (psp1Mgr == null) {
			throw new PIHscServerException("A41B", new String[] { psp1ID.toString()}, null);
		}
		OmLparMgr psp2Mgr = cecMgr.getLparMgr(psp2ID.intValue());
		
		if (psp2Mgr == null) {
			throw new PIHscServerException("A41B", new String[] { psp2ID.toString()}, null);
		}

		String currentUserDefPsp1Name = psp1Mgr.getUserDefinedName();
		String currentUserDefPsp2Name = psp2Mgr.getUserDefinedName();

		boolean isNewPSP1 = false;
		boolean isNewPSP2 = false;
		OmLparMgr oldPspMgr = null;
		UnsignedInt16 anotherPsp = null;
		
		// With ids, oldPsp is also parsed with Integer.parseInt, which throws
		// NumberFormatException for non-numeric text before the A464 test runs.
		if (idPSP1.equals(Boolean.TRUE)) {
			
			if (oldPsp.equals(psp1ID.toString())) {	
				isNewPSP1 = true;
				anotherPsp = psp2ID;
			} else if (oldPsp.equals(psp2ID.toString())) {	
				isNewPSP2 = true;
				anotherPsp = psp1ID;
			}

			Integer oldPSPID = Integer.parseInt(oldPsp);

			oldPspMgr = cecMgr.getLparMgr(oldPSPID.intValue());
		} else {

			if (oldPsp.equals(currentUserDefPsp1Name)) {
				isNewPSP1 = true;
				anotherPsp = psp2ID;
			} else if (oldPsp.equals(currentUserDefPsp2Name)) {
				isNewPSP2 = true;
				anotherPsp = psp1ID;
			}

			oldPspMgr = cecMgr.getLparMgrByUsrDefName(oldPsp);
		}

		// the old PSP has to be one of the two PSPs of the pool
		if (!isNewPSP1 && !isNewPSP2) {
			throw new PIHscServerException("A464", new String[] { oldPsp }, null);
		}
		// The slot test runs first, so an oldPsp matching neither PSP is reported with A464 before
		// its manager is checked.
		if( null == oldPspMgr ) {
			throw new PIHscServerException("A41B", new String[] { oldPsp}, null);
		}		
		
		OmLparMgr anotherPspMgr = cecMgr.getLparMgr(anotherPsp.intValue());
		if( null == anotherPspMgr ) {
			throw new PIHscServerException("A41B", new String[] { anotherPsp.toString()}, null);
		}		

		// The staying PSP must be running with an RMC connection, else A487.
		if( !(anotherPspMgr.isLparRunning() && anotherPspMgr.hasRmcConnection())) {
			throw new PIHscServerException("A487", new String[] {anotherPspMgr.getUserDefinedName()}, null);
		}
		
		// check the new PSP attributes:
		OmLparMgr newPspMgr = null;

		if (idPSP2.equals(Boolean.TRUE)) {
			
			// The new partition must differ from both current PSPs by id, else A420 with the text
			// in parentheses, e.g. "(4)".
			if (newPsp.equals(psp1ID.toString()) || newPsp.equals(psp2ID.toString())) {
				throw new PIHscServerException("A420", new String[] { "(" + newPsp + ")" }, null);
			}
				

			Integer newPSPID = Integer.parseInt(newPsp);

			newPspMgr = cecMgr.getLparMgr(newPSPID.intValue());

		} else {

			// By name the new partition is compared with the user defined names of the old and the
			// staying PSP.
			if( newPsp.equals(oldPspMgr.getUserDefinedName()) || newPsp.equals(anotherPspMgr.getUserDefinedName()))
				throw new PIHscServerException("A420", new String[] { "(" + newPsp + ")" }, null);
			
			newPspMgr = cecMgr.getLparMgrByUsrDefName(newPsp);
		}
		
		if( null == newPspMgr ) {
			throw new PIHscServerException("A41B", new String[] { newPsp}, null);
		}
				
		String newPspName = newPspMgr.getLparName();
		// The new PSP is checked before any client partition or PSP is changed.
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, newPspName);
		
		// Client partitions are checked and inactive dependants reset before the new PSP is set
		// up; the old PSP is passed as the one being removed and the staying one as the remaining
		// PSP.
		checkSMPsForRemoveOrChangePsp(sharedMemPool, isNewPSP1, isNewPSP2, anotherPspMgr, oldPspMgr);
		
		// In this routine the new PSP gets VASI adapters and the PSP attribute before its stale
		// devices are cleared and its paging pool is created.
		OmSharedMemPoolUtils.addVasiAdapters(cecMgr, newPspMgr, true);
		setLparPSPAttribute( newPspMgr.getLparIndexUint16(), IS_A_PSP);
		
		cleanupStaleDevices(newPspMgr.getLparName(), poolID);
		// create pool
		createPagingPool(newPspName, poolID, false);
		MemPoolDataBean memPoolData = new MemPoolDataBean();
		memPoolData.setMemPoolID(poolID);
		memPoolData.setPendMemPoolMaxSize((UnsignedInt32) sharedMemPool.getProperty(R50MemPool.Index_PendMaxPoolSize));
		memPoolData.setPendMemPoolSize((UnsignedInt32) sharedMemPool.getProperty(R50MemPool.Index_PendPoolSize));
		
		// The new partition takes the old one's slot; names stored here are user defined names,
		// while addPspToPool stores internal names.
		if (isNewPSP1) {
			memPoolData.setPsp1ID(newPspMgr.getLparIndexUint16());
		    memPoolData.setPsp2ID(anotherPspMgr.getLparIndexUint16());
		    memPoolData.setPsp1Name(newPspMgr.getUserDefinedName()); 		
			memPoolData.setPsp2Name(anotherPspMgr.getUserDefinedName());
		} else {
			memPoolData.setPsp1ID(anotherPspMgr.getLparIndexUint16());
			memPoolData.setPsp2ID(newPspMgr.getLparIndexUint16());
		    memPoolData.setPsp1Name(anotherPspMgr.getUserDefinedName());
			memPoolData.setPsp2Name(newPspMgr.getUserDefinedName());
		}
		
		// Old ids are passed for error decoding; the bean carries the new pair.
		configurePoolInfo(memPoolData, psp1ID, psp2ID);
		OmSharedMemPoolUtils.updatePoolObjectPSP(cecMgr, sharedMemPool, memPoolData.getPsp1ID(), memPoolData.getPsp2ID());
		
		// The old PSP is unmarked only after firmware and the repository point to the new one;
		// failures clearing its devices are ignored.
		setLparPSPAttribute( oldPspMgr.getLparIndexUint16(), NOT_A_PSP);

		// failures while cleaning up the old PSP's paging devices are ignored
		try {
			deactivateAllPagingDevices(oldPspMgr.getLparName(), poolID);
			
			removeAllPagingDevices(oldPspMgr.getLparName(), poolID);
		} catch (PIHscServerException e) {
		}
		
		HMCLogger.log("modifyPspInDualPspPool:savePoolInfo to Nvram");
		
		OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, memPoolData);

		// The staying PSP's devices are first set non-redundant; the following
		// reCreatePhysicalPagingDevices sets the flag back to true on each staying device it
		// mirrors onto the new PSP.
		updateRedundantPagingDevices(poolID, anotherPspMgr, xmlData);

		// re-create existing paging devices created from physical devices
		HMCLogger.log("re-create existing paging devices created from physical devices");
		// The staying PSP is the source and the new PSP the target.
		reCreatePhysicalPagingDevices(anotherPspMgr.getLparName(), newPspMgr.getLparName(), poolID, xmlData);

		if (pagingDeviceData != null && pagingDeviceData.size() > 0) {
			// The new PSP is the first PSP for requested devices, so their base streams go to it.
			addPagingDevicesToDualPspPool( newPspMgr.getLparName(), anotherPspMgr.getLparName(), poolID,
					pagingDeviceData , newPspMgr.getUserDefinedName(), anotherPspMgr.getUserDefinedName(), xmlData);
		}
		
		HMCLogger.log("Exiting OmSharedMemPoolMgr::modifyPspInDualPspPool()");
	}

	/**
	 * Replaces the PSP of a single PSP pool with a new partition. All
	 * partitions connected to the pool have to be inactive; their pending
	 * memory is reset and they are made non-bootable before the pool is
	 * moved to the new PSP.
	 */
	private void modifyPspInSinglePspPool(RObject sharedMemPool, String newPsp, Boolean idPSP1, 
			MemDeviceDataBean pagingDeviceData, StringBuffer xmlData) throws RException, PIHscServerException {
		// Replaces the pool's only PSP: validate the new partition, refuse while connected
		// partitions are active (A453), clear the old PSP's devices, zero each connected
		// partition's pending memory and make it non-bootable, then set up the new PSP,
		// reconfigure firmware with it as psp1, unmark the old PSP, save to NVRAM and add
		// requested devices.
		HMCLogger.log("Entering OmSharedMemPoolMgr::modifyPspInSinglePspPool()");

		UnsignedInt8 poolID = (UnsignedInt8) sharedMemPool.getProperty(R50MemPool.Index_MemPoolID);
		UnsignedInt16 poolPSP1ID = (UnsignedInt16) sharedMemPool.getProperty(R50MemPool.Index_Psp1ID);
		UnsignedInt16 poolPSP2ID = (UnsignedInt16) sharedMemPool.getProperty(R50MemPool.Index_Psp2ID);
		
		// The only PSP is whichever slot is filled; A434 if neither is.
		UnsignedInt16 availablePspID = (poolPSP1ID != null) ? poolPSP1ID : poolPSP2ID;
		
		if (availablePspID == null) {
			HMCLogger.log("JDOE:modifyPSPInSinglePspPool(): Both PSP IDs cannot be null, atleast one has to be specified");
			throw new PIHscServerException("A434");
		}
		
		OmLparMgr oldPspMgr = cecMgr.getLparMgr(availablePspID.intValue());
		if (oldPspMgr == null) {
			throw new PIHscServerException("A41B", new String[] { availablePspID.toString()}, null);
		}
		
		String currentUserDefPspName = oldPspMgr.getUserDefinedName();		
		OmLparMgr newPspMgr = null;
		
		if (idPSP1.equals(Boolean.TRUE)) {

			// With an id, the new partition must differ from the current PSP's id, else A420.
			if (newPsp.equals(availablePspID.toString())) {
				throw new PIHscServerException("A420", new String[] { "(" + newPsp + ")" }, null);
			}

			// Integer.parseInt throws NumberFormatException for a non-numeric id.
			newPspMgr = cecMgr.getLparMgr(Integer.parseInt(newPsp));

		} else {

			if (newPsp.equals(currentUserDefPspName))
				throw new PIHscServerException("A420", new String[] { "(" + newPsp + ")" }, null);

			newPspMgr = cecMgr.getLparMgrByUsrDefName(newPsp);
		}
		
		if( null == newPspMgr ) {
			throw new PIHscServerException("A41B", new String[] { newPsp}, null);
		}
		
		// partitions connected to the pool
		Vector connectedLpars = sharedMemPool.associators(126);
		
		// Connected partitions are scanned first; any that are active are listed in A453 and
		// nothing is changed. Only when all are inactive are the old PSP's devices cleared and the
		// partitions reset.
		if (connectedLpars != null && connectedLpars.size() > 0) {
		       String activeLparList = "";
		       boolean lparActive = false;
				for (int i = 0; i < connectedLpars.size(); i++) {
					RObject activeLpar = (RObject) connectedLpars.elementAt(i);
					String activeLparName = (String) activeLpar.getProperty(R50Partition.Index_UserDefinedName);
					OmLparMgr activeLparMgr = cecMgr.getLparMgrByUsrDefName(activeLparName);
					if(activeLparMgr.isThisLparNotActive()) continue;
					lparActive = true;
					activeLparList += activeLparName;
					// A comma follows each listed name unless its object is the last in the
					// vector.
					if(i < connectedLpars.size() -1 ) activeLparList += ",";
			}
			if(lparActive == true) {
				HMCLogger.log("JDOE:lparList:" + activeLparList);
				throw new PIHscServerException("A453", new String[] {activeLparList}, null);
			}
			// Device cleanup on the old PSP may fail; the error is printed and the move continues.
			try {
				deactivateAllPagingDevices(oldPspMgr.getLparName(), poolID);
				removeAllPagingDevices(oldPspMgr.getLparName(), poolID);
			} catch(PIHscServerException e) {
				e.printStackTrace();
				HMCLogger.log("Remove all Paging Devices failed, keep going....");
			}
			
			// Each connected partition's pending memory is set to zero through the command helper,
			// and the partition is made non-bootable.
			for (int i = 0; i < connectedLpars.size(); i++) {
							RObject lpar = (RObject) connectedLpars.elementAt(i);
				String currentName = (String) lpar.getProperty(R50Partition.Index_UserDefinedName);
				OmLparMgr lparMgr = cecMgr.getLparMgrByUsrDefName(currentName);
				// set all the VMs pending to 0
				cecMgr.getCmdHelper().setLparPendingMemory(lparMgr.getLparIndexUint16(), new UnsignedInt8((short) 255), new UnsignedInt32(0L), new UnsignedInt32(0L), new UnsignedInt32(0L));
				OmSharedMemPoolUtils.setLparNonBootable(cecMgr,lparMgr.getLparIndexUint16());	
					}
		}
		
		String newPspName = newPspMgr.getLparName();
		// The new PSP is checked only after the connected partitions were reset, so a failing
		// check here leaves them reset.
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, newPspName);
		
		UnsignedInt16 newPspPartitionID  = newPspMgr.getLparIndexUInt16();
		OmSharedMemPoolUtils.addVasiAdapters(cecMgr, newPspMgr, true);
				
		HMCLogger.log("modifyPspInSinglePspPool: clean up Stale devices on the new psp");
		cleanupStaleDevices(newPspName, poolID);
		// Here the cleanup above runs before the attribute is set, so cleanupStaleDevices' isPSP()
		// test sees the partition before it is marked.
		setLparPSPAttribute(newPspPartitionID, IS_A_PSP);
		
		
		HMCLogger.log("modifyPspInSinglePspPool: create paging pool on the new psp");
		createPagingPool(newPspName, poolID, false);
		MemPoolDataBean memPoolData = new MemPoolDataBean();
		memPoolData.setMemPoolID(poolID);

		memPoolData.setPendMemPoolMaxSize((UnsignedInt32) sharedMemPool.getProperty(R50MemPool.Index_PendMaxPoolSize));
		memPoolData.setPendMemPoolSize((UnsignedInt32) sharedMemPool.getProperty(R50MemPool.Index_PendPoolSize));
		// The new PSP goes to slot psp1 and psp2 stays unset, even when the old PSP was in slot
		// psp2.
		memPoolData.setPsp1ID(newPspPartitionID);
		memPoolData.setPsp1Name(newPspName);
		configurePoolInfo(memPoolData, poolPSP1ID, poolPSP2ID);
		// should update the psp stored in pool to the new ID
		OmSharedMemPoolUtils.updatePoolObjectPSP(cecMgr, sharedMemPool, memPoolData.getPsp1ID(), memPoolData.getPsp2ID());
		
		// The old PSP is unmarked after firmware and the repository point to the new one.
		setLparPSPAttribute( availablePspID ,NOT_A_PSP);
		HMCLogger.log("modifyPspInSinglePspPool:savePoolInfo to Nvram");
		OmSharedMemPoolUtils.savePoolInfoToNvram(cecMgr, memPoolData);
		
		// Requested devices are added as non-redundant devices on the new PSP; a null or empty
		// request adds nothing.
		addPagingDevicesToSinglePspPool(newPspName, poolID, pagingDeviceData, newPspMgr.getUserDefinedName(), xmlData);
	
		HMCLogger.log("Exiting OmSharedMemPoolMgr::modifyPspInSinglePspPool()");
	}
	
	/**
	 * Queries the logical and/or physical block devices of one PSP and
	 * returns them in one bean.
	 */
	public MemDeviceDataBean queryBlockDevices(String parition_ID, String userDefinedPsp, UnsignedInt32 startingRow,
			UnsignedInt32 num_rows, String filter_type, String storageType, String[] spfilters)
			throws PIHscServerException {
		// Queries logical then physical block devices of one PSP and returns one bean with logical
		// rows first. filter_type "1" becomes the redundancy filter "yes", any other non-null
		// value "no", null no filter. A storageType containing "logical" and/or "phys" selects the
		// kinds; null selects both; a string containing neither queries nothing and returns an
		// empty bean.
		HMCLogger.log("Entering OmSharedMemPoolMgr::queryBlockDevices() from one psp");
		HMCLogger.log("lparName:" + parition_ID); // Check if PSP state is running
		OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, parition_ID);
		MemDeviceDataBean queryPSData = new MemDeviceDataBean();

		boolean queryPV = true;
		boolean queryLV = true;
		String tempFilterType = null;
		if (filter_type != null) {
			if (filter_type.equals("1")) {
				tempFilterType = "yes";
			} else {
				tempFilterType = "no";
			}
		}

		HMCLogger.log(" The redundancyFilter : " + tempFilterType);
		HMCLogger.log(" The storage type : " + storageType);

		if (storageType == null) {
			queryPV = true;
			queryLV = true;
		} else {
			queryLV = (storageType.indexOf("logical", 0) != -1) ? true : false;
			queryPV = (storageType.indexOf("phys", 0) != -1) ? true : false;
		}
		VRMResponseParser parser = new VRMResponseParser(null);
		parser.changeFiltering(spfilters);
		parser.setRedundantFilter(tempFilterType);
		
		// the partition ID is the part before the '*'
		UnsignedInt16 newPspPartitionID = new UnsignedInt16( parition_ID.substring(0,parition_ID.indexOf("*"))) ;
		// A failure to set the partition info is printed and parsing continues without it.
		try {
			parser.setExtraInfo(null, null, cecMgr.getLparMgr(parition_ID).getUserDefinedName(),newPspPartitionID);
		} catch(Exception e) {
			e.printStackTrace();
		}

		PspInfoReturnData pspData = null;
		// Logical volumes: 83 and 89 leave the bean empty instead of failing.
		if (queryLV == true) {
			pspData = rmcClient.queryBlockDevice(parition_ID, userDefinedPsp, startingRow, num_rows,
					tempFilterType, "lv");
			OmSharedMemPoolUtils.checkRMCReturnCode(pspData.getRmcReturnCode());
			int returnCode = pspData.getCmdReturnCode();
			// return codes 83 and 89 are not treated as errors; they leave no data to parse
			if( returnCode != 0 && returnCode != 83 && returnCode != 89) {
				OmSharedMemPoolUtils.checkViosMgrReturnCode(returnCode);
			}		
			if(returnCode != 83 && returnCode != 89) {
			parser.parse(pspData.getPSPXmlData());
			queryPSData = parser.getMemDeviceDataBean();
			}

		}

		// A separate parser is used for physical volumes so its rows can be appended after the
		// logical ones.
		VRMResponseParser parser2 = new VRMResponseParser(null);
		parser2.changeFiltering(spfilters);
		parser2.setRedundantFilter(tempFilterType);
		HMCLogger.log("JDOE:set extra info in parser2");
		
		try {
			parser2.setExtraInfo(null, null, cecMgr.getLparMgr(parition_ID).getUserDefinedName(),newPspPartitionID);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Physical volumes: only 83 is excused here, not 89.
		if (queryPV == true) {
			System.out.println("Passing physical volume: " + storageType);
			pspData = rmcClient.queryBlockDevice(parition_ID, userDefinedPsp, startingRow, num_rows,
					tempFilterType, "pv");
			OmSharedMemPoolUtils.checkRMCReturnCode(pspData.getRmcReturnCode()); 
			int returnCode = pspData.getCmdReturnCode();
			// return code 83 is not treated as an error; it leaves no data to parse
			if( returnCode != 0 && returnCode != 83) {
				OmSharedMemPoolUtils.checkViosMgrReturnCode(returnCode);
			}

			if(returnCode != 83) {
				parser2.parse(pspData.getPSPXmlData());
				MemDeviceDataBean ret = parser2.getMemDeviceDataBean();
				
				HMCLogger.log("physical device size:" + ret.size());
			
				// append the physical devices after the logical ones
				int index = queryPSData.size();
				// Physical rows are written after the logical ones: 3 logical and 2 physical rows
				// fill positions 0 to 2, then 3 and 4.
				for (int i = 0; i < ret.size(); i++) {
	
					queryPSData.setDeviceName(ret.getDeviceName(i), index + i);
					queryPSData.setSize(ret.getSize(i), index + i);
					queryPSData.setRedundancyCapability(ret.getRedundancyCapability(i), index + i);
					queryPSData.setPhysicalLocationCode(ret.getPhysicalLocationCode(i), (index + i));
					queryPSData.setType(ret.getType(i), index + i);
					queryPSData.setVolumeGroupID(ret.getVolumeGroupID(i), index + i);
					queryPSData.setPspName(ret.getPspName(i), index + i);
					queryPSData.setPspID(ret.getPspId(i), index + i);
					queryPSData.setVasiDrcName(ret.getVasiDrcName(i), index + i);
				}
			}
				
		}
		HMCLogger.log("Exiting OmSharedMemPoolMgr::queryBlockDevices() from one Psp");
		return queryPSData;
	}


    private int removePagingDevice(String viosName,UnsignedInt64 streamId) throws PIHscServerException
    {
        // Removes one stream's device on a VIOS after the state check; 83 counts as success, and 0
        // is returned on each success path.
        HMCLogger.log("Entering OmSharedMemPoolMgr::removePagingDevice()");
        HMCLogger.log("lparName:"+viosName);

        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, viosName);
        PspInfoReturnData returnData=rmcClient.removePagingDevice(viosName,streamId);
        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int retCode=returnData.getCmdReturnCode();
        if((retCode!=0) && (retCode!=83))
        {
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::removePagingDevice()");
        return 0;
    }
    
    private int removeAllPagingDevices(String viosName,UnsignedInt8 poolId) throws PIHscServerException
    {
        // Removes every device of the pool on a VIOS in one command; unlike removePagingDevice, 83
        // is not excused and goes to checkViosMgrReturnCode.
        HMCLogger.log("Entering OmSharedMemPoolMgr::removeAllPagingDevices()");
        HMCLogger.log("lparName:"+viosName);
        HMCLogger.log("poolID:"+poolId);
        
        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, viosName);
        PspInfoReturnData returnData=rmcClient.removeAllPagingDevices(viosName, poolId);
        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int retCode=returnData.getCmdReturnCode();
        if(retCode!=0)
        {
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::removeAllPagingDevices()");
        return 0;
    }       

    /**
     * Common code for static/dynamic add paging device.
     *
     * @param lparName
     * @param poolId
     * @param streamId
     * @param redundant
     * @param deviceName
     * @param size
     * @param deviceType
     * @return 0 - success
     * @throws PIHscServerException
     * @throws RException
     */
    private int addPagingDevice(String lparName, UnsignedInt8 poolId,UnsignedInt64 streamId, boolean redundant,
                                String deviceName, UnsignedInt32 size, String deviceType) throws PIHscServerException, RException {
        // Creates one paging device on a VIOS, sending redundant as "yes" or "no". On 91 it
        // creates the paging pool with stream cleanup and retries once; any nonzero code from the
        // retry goes to checkViosMgrReturnCode. Returns 0 on success.
        HMCLogger.log("Entering OmSharedMemPoolMgr::createPagingDevice()");
        HMCLogger.log("lparName="+lparName);
        HMCLogger.log("poolId = "+poolId);
        HMCLogger.log("JDOE!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName);

        String redundantVal = (redundant) ? "yes" : "no";

        PspInfoReturnData returnData = rmcClient.createPagingDevice(lparName,poolId,streamId,redundantVal,
                                                           deviceName, deviceType, size,true);

        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int retCode = returnData.getCmdReturnCode();

        if(retCode!=0)
        {
            HMCLogger.log("createPagingDevice: vios command return code = "+retCode);
            if(retCode==91) {
                // invalid paging pool
                HMCLogger.log("createPagingDevice:invalid paging pool returned, create the paging pool.");
                // create the paging pool
                createPagingPool(lparName,poolId,true);

                // recreate a paging device
                returnData = rmcClient.createPagingDevice(lparName,poolId,streamId,redundantVal,
                                                       deviceName, deviceType, size,true);

                OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
                retCode = returnData.getCmdReturnCode();
                if(retCode != 0) {
                    OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
                }
            }
            else
            {
                OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
            }
        }

        HMCLogger.log("Exiting OmSharedMemPoolMgr::createPagingDevice()");

        return 0;

    }

    private String getPagingAndStorageInfo(String viosName,OmLparMgr omLparMgr,UnsignedInt8 poolId, StringBuffer message) throws PIHscServerException
    {
        // Returns the VIOS's full paging device XML for the pool, with the query's last flag set
        // to true. 80 appends A494 and returns null so the caller stops; 83 returns whatever XML
        // came back, which may be empty. No partition state check runs here.
        HMCLogger.log("Entering OmSharedMemPoolMgr::getPaingAndStorageInfo()");
        HMCLogger.log("viosName:"+viosName);

        String pspFullXmlData="";

        PspInfoReturnData returnData= rmcClient.queryPagingDevice(viosName, poolId, null, null,null,null, null,true);
        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
        int retCode=returnData.getCmdReturnCode();

        if(retCode==80)        {
            message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A494","",
                               new String[] {omLparMgr.getUserDefinedName()}));
            return null;
        }
        if((retCode!=0) && (retCode!=83)) {
            /* return ok if no common devices */
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }

        pspFullXmlData=returnData.getPSPXmlData();
        HMCLogger.log("Exiting OmSharedMemPoolMgr::getPagingAndStorageInfo()");

        /* pspFullXmlData may return empty string */
        return pspFullXmlData;

    }

    private String getRedundantBlockDevices(String viosName) throws PIHscServerException {

        /* get redundant devices on the exisitng psp */
        HMCLogger.log("Entering OmSharedMemPoolMgr::getRedundantBlockDevices()");
        // Returns the raw XML of physical volumes with redundancy "yes" on the VIOS; with 83 the
        // reply's XML is returned as is, and callers treat a blank string as no devices.
        HMCLogger.log("viosName:" + viosName);

        String pspFullXmlData = "";

        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, viosName);
        PspInfoReturnData returnData= rmcClient.queryBlockDevice(viosName, null, null, null, "yes", "pv");
        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());

        int retCode = returnData.getCmdReturnCode();
        if ((retCode != 0) && (retCode != 83)) {
            /* return ok if no common devices */
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }

        pspFullXmlData = returnData.getPSPXmlData();

        HMCLogger.log("Exiting OmSharedMemPoolMgr::getRedundantBlockDevices()");
        return pspFullXmlData;
    }

    private void setLparPSPAttribute(UnsignedInt16 lparIndex,UnsignedInt8 isPsp) throws RException, PIHscServerException
    {
        // A null index does nothing; an unknown partition fails with A41B and a firmware failure
        // with A415 naming the partition.
        HMCLogger.log("Entering OmSharedMemPoolMgr::setLparPSPAttribute():isPsp = "+isPsp.byteValue());
        if(lparIndex!=null) {
            OmLparMgr psp=cecMgr.getLparMgr(lparIndex.intValue());
            if(psp==null) throw new PIHscServerException("A41B", new String[] {lparIndex.toString()}, null);
            try {
                cecMgr.getCmdHelper().setLparPSPAttribute(lparIndex,isPsp);
            } catch (PIHscCmdMgrException e) {
                HMCLogger.log("KSMITH: setLparPSPAttribute: unable to set PSP attribute");
                throw new PIHscServerException("A415", new String[] {psp.getUserDefinedName()}, e);
            }
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::setLparPSPAttribute()");
    }

    private void reCreatePhysicalPagingDevices(String pspNameWithRecoveryEndableOn,String pspNameWithRecoveryEndableOff, UnsignedInt8 poolId,StringBuffer message) throws PIHscServerException, RException {
        // Mirrors redundant physical devices from the source PSP (first name) onto the target PSP
        // (second name). The source's paging XML is sent to the target, which returns the devices
        // it shares with their stream ids; for each shared device already in the source's list, a
        // redundant pv device is created on the target with the alternate stream and the source
        // size, then the source device is marked redundant. Per-device errors are appended to
        // message.
        HMCLogger.log("Entering OmSharedMemPoolMgr::reCreatePhysicalPagingDevices()");
        OmLparMgr pspWithRecoveryEndableOn= cecMgr.getLparMgr(pspNameWithRecoveryEndableOn);
        OmLparMgr pspWithRecoveryEndableOff= cecMgr.getLparMgr(pspNameWithRecoveryEndableOff);

        MemDeviceDataBean bean=new MemDeviceDataBean();
        MemDeviceDataBean redundantBean=new MemDeviceDataBean();
        /* get the paging and storage info for disabled device */
        String pspFullXmlData=null;
        try {
            pspFullXmlData=getPagingAndStorageInfo(pspNameWithRecoveryEndableOn,pspWithRecoveryEndableOn,poolId,message);
            // Null means 80 was returned and A494 is already in message, so the method stops
            // quietly.
            if(pspFullXmlData==null) return;
        } catch (PIHscServerException e) {
            message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A483","",
                               new String[] {pspWithRecoveryEndableOn.getUserDefinedName()}));
            message.append(":");
            message.append(e.getErrorMsg());
            message.append("\n");
            return;
        }
        MemDeviceDataBean cidBean;
        // Failures of this query are not caught here and reach the caller.
        cidBean=queryPagingDevices(pspNameWithRecoveryEndableOn,poolId,null,null,null,null,null,null,null,null,null);
        // output bean contents

        OmSharedMemPoolUtils.printoutBean(cidBean);

        /* get redundant block devices on the exisitng psp */
        if ((pspFullXmlData != null) && (pspFullXmlData.trim().length() >0)) {
            // The source's full paging XML is the input the target VIOS matches against its own
            // devices.
            PspInfoReturnData returnData=rmcClient.queryCommonBlockDevice(pspNameWithRecoveryEndableOff, pspFullXmlData, true, true);
            OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());

            int retCode = returnData.getCmdReturnCode();
            if ((retCode != 0) && (retCode != 83)) {
                OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
            }
            // 83 means the target shares none of the devices, so nothing is created.
            if(retCode==83)  {
                /* return ok if no common devices */
                HMCLogger.log("Exiting OmSharedMemPoolMgr:queryCommonBlockDeviceNames:no common device on the psp2");
                return;
            }

            /* parse and create the commond block devices on the plspWithSPPRedirectOff */
            VRMResponseParser vrmParser = new VRMResponseParser(null);

            UnsignedInt16 pspNameWithRecoveryEndableOffIndex=pspWithRecoveryEndableOff.getLparIndexUint16();
            vrmParser.setExtraInfo(null, null, pspWithRecoveryEndableOff.getUserDefinedName(), pspNameWithRecoveryEndableOffIndex);

            HMCLogger.log("OmSharedMemPoolMgr:queryCommonBlockDeviceNames:returnData.getPSPXmlData = " + returnData.getPSPXmlData());
            // The parser keeps the device name, redundant device name and stream id.
            vrmParser.changeFiltering(new String[] {"device_name","redundant_device_name","stream_id"});
            vrmParser.parse(returnData.getPSPXmlData());

            MemDeviceDataBean commonBean = vrmParser.getMemDeviceDataBean();
            for(int i = 0; i < commonBean.size(); i++) {
                HMCLogger.log("commonBean passed name:"+commonBean.getRedundantDeviceName(i));
                HMCLogger.log("commonBean name:"+commonBean.getDeviceName(i));
                UnsignedInt64 stream= commonBean.getStreamID(i);
                HMCLogger.log("commonBean stream:"+stream);
                // The target's device uses the alternate of the source stream, the same pairing
                // the dual add path uses.
                UnsignedInt64 redundantStream=OmSharedMemPoolUtils.generateAltStrmId(stream);

                // need to check the existing id
                int ind1 = cidBean.getDeviceByName(commonBean.getRedundantDeviceName(i));
                HMCLogger.log("index in existing PD:"+ind1);
                // Only devices whose source-side name is in the source's current paging device
                // list are mirrored; the size comes from that list.
                if(ind1 != -1) {
                    try {
                        returnData= rmcClient.createPagingDevice(pspNameWithRecoveryEndableOff, poolId,redundantStream,"yes",commonBean.getDeviceName(i),"pv",cidBean.getSize(ind1), true);
                        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());
                        retCode = returnData.getCmdReturnCode();
                        if(retCode!=0)
                        {
                            HMCLogger.log("createPagingDevice: vios command return code = "+retCode);
                            // 80 is reported as A498 naming both devices and both PSPs instead of
                            // raising.
                            if(retCode==80)
                            {
                                message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A498","",
                                                                                            new String[] {commonBean.getDeviceName(i),
                                                                                            pspWithRecoveryEndableOff.getUserDefinedName(),
                                                                                            commonBean.getRedundantDeviceName(i),
                                                                                            pspWithRecoveryEndableOn.getUserDefinedName()
                                }));
                            }
                            else
                            {
                                OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
                            }
                        }
                    } catch (PIHscServerException e) {
                        message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A484","",
                                                                                    new String[] {commonBean.getDeviceName(i),
                                                                                    pspWithRecoveryEndableOff.getUserDefinedName()
                            }));
                        message.append(":");
                        message.append(e.getErrorMsg());
                        message.append("\n");
                    }

                    // The source device is marked redundant whether or not the create above
                    // succeeded.
                    try {
                        updatePagingDevice(pspNameWithRecoveryEndableOn, poolId,stream,new Boolean(true),null);
                    } catch (PIHscServerException e) {
                        message.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A486","",
                                                                                     new String[] {commonBean.getRedundantDeviceName(i),
                                                                                     pspWithRecoveryEndableOn.getUserDefinedName()
                            }));
                        message.append(":");
                        message.append(e.getErrorMsg());
                        message.append("\n");
                    }
                }
            }
            HMCLogger.log("Exiting OmSharedMemPoolMgr::reCreatePhysicalPagingDevices()");
            return;
        }  else {
            HMCLogger.log("No redundant devices on exisitng psp");
        }

    }

    /**
     * Creates a paging pool.
     *
     * @param viosName
     * @param poolId
     * @param cleanup
     * @return 0 - success
     * @throws RException
     * @throws PIHscServerException
     */
    private int createPagingPool(String viosName, UnsignedInt8 poolId, boolean cleanup)
            throws RException, PIHscServerException {
        // Creates the paging pool for a pool id on a VIOS. cleanup is true on the paths reacting
        // to code 91 and then calls clearStreamsForShutdownSMPs. Returns 0 on success.
        HMCLogger.log("Entering OmSharedMemPoolMgr::createPagingPool()");
        HMCLogger.log("lparName:"+viosName);
        HMCLogger.log("poolId:"+poolId);
        HMCLogger.log("cleanup:"+cleanup);

        OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, viosName);
        PspInfoReturnData returnData = rmcClient.createPagingPool(viosName,poolId,null);
        // Stream cleanup runs right after the create request and before the RMC and command return
        // codes are checked.
        if(cleanup)  OmSharedMemPoolUtils.clearStreamsForShutdownSMPs(cecMgr,poolId);

        int retCode = returnData.getCmdReturnCode();

        OmSharedMemPoolUtils.checkRMCReturnCode(returnData.getRmcReturnCode());

        if(retCode!=0) {
            OmSharedMemPoolUtils.checkViosMgrReturnCode(retCode);
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::createPagingPool()");
        return 0;
    }

    private void deactivateAllPagingDevices(String viosName,UnsignedInt8 poolId) throws PIHscServerException, RException {

        HMCLogger.log("Entering OmSharedMemPoolMgr::deactivateAllPagingDevices()");

        // getActiveDevices may create a missing paging pool and return an empty list, leaving
        // nothing to deactivate.
        List<UnsignedInt64> activeList=getActiveDevices(viosName,poolId);
        Iterator<UnsignedInt64> it=activeList.iterator();
        while(it.hasNext()) {
            UnsignedInt64 strmId = it.next();
            HMCLogger.log("deactivateAllPagingDevices: ready to deactivate stream:"+strmId);
            // Streams are deactivated one at a time; an exception stops the loop, leaving later
            // streams active.
            deactivatePagingDevice(viosName,strmId);
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::deactivateAllPagingDevices()");

    }

	/**
	 * @param sharedMemPoolRep - represents the real shared memory pool
	 * @param removePrimary - if true, it means the primaryPSP will be removed
	 * @param removeSecondary - if true, it means the secondaryPSP will be removed
	 * @param secondaryVIOS - the secondary PSP's VIOS parititon's manager
	 * @param primaryVIOS - the primary PSP's VIOS partition's manager
	 * @throws PIHscServerException
	 * @throws RException 
	 */
    private void checkSMPsForRemoveOrChangePsp(RObject sharedMemPoolRep, boolean removePrimary, boolean removeSecondary, OmLparMgr secondaryVIOS, OmLparMgr primaryVIOS) throws PIHscServerException, RException{
        // Two passes over the pool's client partitions. First, each active partition that depends
        // on the PSP being removed is collected: usage 0 when psp1 goes, 1 when psp2 goes, or the
        // redundant usages 2 and 3 either way; if any exist A465 lists them one per line and
        // nothing is changed. Otherwise each inactive dependant has its streams deactivated
        // (errors printed), its pending memory reset with the remaining PSP as primary, and is
        // made non-bootable.
        HMCLogger.log("Entering OmSharedMemPoolMgr::checkSMPsForRemoveOrChangePsp()");
        Vector partitionVector = sharedMemPoolRep.associators(126);
        UnsignedInt8 poolIndex = (UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID);
        UnsignedInt64 MAX_UINT64 = new UnsignedInt64(UnsignedInt64.MAX_VALUE);
        UnsignedInt64 MIN_UINT64 = new UnsignedInt64(UnsignedInt64.MIN_VALUE);
        String errorInfozzz = "\n";
        boolean oneongoingMsg = false;
        // A pool without client partitions passes without changes.
        if(partitionVector != null && partitionVector.size()>0){
            for(int i=0;i<partitionVector.size();i++){
                RObject tempPartition = (RObject)partitionVector.elementAt(i);
                UnsignedInt8 usedPSP = (UnsignedInt8)tempPartition.getProperty(R50Partition.Index_PSPUsage);
                OmLparMgr tempLparMgr = cecMgr.getLparMgr(tempPartition.getObjectId());
                UnsignedInt16 tempLparIndex = tempLparMgr.getLparIndexUint16();
                UnsignedInt64 strmId_primary =(UnsignedInt64) tempPartition.getProperty(R50Partition.Index_StreamIDForPrimary);
                UnsignedInt64 strmId_secondary =(UnsignedInt64) tempPartition.getProperty(R50Partition.Index_StreamIDForSecondary);
                // removePrimary means psp1 is removed and removeSecondary psp2; redundant usages
                // block regardless of which PSP goes.
                if(!tempLparMgr.isThisLparNotActive()&&
                    ((usedPSP.byteValue() == PSP_USAGE_PSP1_IS_PRIMARY && removePrimary)||(usedPSP.byteValue() == PSP_USAGE_PSP2_IS_PRIMARY && removeSecondary)||
                     (usedPSP.byteValue() ==PSP_USAGE_PSP1_IS_PRIMARY_PSP2_IS_SECONDARY)||(usedPSP.byteValue() ==PSP_USAGE_PSP1_IS_SECONDARY_PSP2_IS_PRIMARY))){
                    oneongoingMsg = true;
                    errorInfozzz = errorInfozzz + tempLparMgr.getUserDefinedName();
                    errorInfozzz = errorInfozzz +"\n";
                }
            }
            // The A465 text starts with the PSP being removed, then the blocking partitions, each
            // followed by a newline.
            if(oneongoingMsg){
                throw new PIHscServerException("A465",
                        new String[]{primaryVIOS.getUserDefinedName(), errorInfozzz} , null);
            }else{
                for(int i=0;i<partitionVector.size();i++){
                    RObject tempPartition = (RObject)partitionVector.elementAt(i);
                    UnsignedInt8 usedPSP = (UnsignedInt8)tempPartition.getProperty(R50Partition.Index_PSPUsage);
                    OmLparMgr tempLparMgr = cecMgr.getLparMgr(tempPartition.getObjectId());
                    UnsignedInt16 tempLparIndex = tempLparMgr.getLparIndexUint16();
                    UnsignedInt64 strmId_primary =(UnsignedInt64) tempPartition.getProperty(R50Partition.Index_StreamIDForPrimary);
                    UnsignedInt64 strmId_secondary =(UnsignedInt64) tempPartition.getProperty(R50Partition.Index_StreamIDForSecondary);
                    UnsignedInt8 PSPOfKernel = (UnsignedInt8)tempPartition.getProperty(R50Partition.Index_CurrPSPServingPartition);
                    HMCLogger.log("**************************************");
                    HMCLogger.log("lparID:"+tempLparIndex);
                    HMCLogger.log("Current PSP Usage:"+usedPSP);
                    HMCLogger.log("***************************************");
                    
                    // Only inactive partitions are changed; active ones reaching this pass do not
                    // depend on the removed PSP.
                    if(tempLparMgr.isThisLparNotActive()){
                        if((usedPSP.byteValue() == PSP_USAGE_PSP1_IS_PRIMARY && removePrimary)||(usedPSP.byteValue() == PSP_USAGE_PSP2_IS_PRIMARY&& removeSecondary)){
                            //this is non-redundant 
                            //if removing one of the PSPs, we will make primaryPsp
                            //serving these paritions
                            HMCLogger.log("SMP:"+tempLparIndex+" is non-redundant, the primary PSP will be removed");
                            HMCLogger.log("condition 1");
                            // primaryPSP picks the PSP serving the partition afterwards, using the
                            // PSP usage values: 1 (psp2 primary) when psp1 is removed, 0 (psp1
                            // primary) when psp2 is.
                            UnsignedInt8 primaryPSP = null;
                            if(usedPSP.byteValue()==PSP_USAGE_PSP1_IS_PRIMARY && removePrimary){
                                HMCLogger.log("switch primary psp to psp2");
                                primaryPSP = new UnsignedInt8((short)1);
                            }else{
                                HMCLogger.log("switch primary psp to psp1");
                                primaryPSP = new UnsignedInt8((short)0);
                            }
                            
                        
                             // The stream on the PSP being removed is deactivated first; a failure
                             // is printed and the reset still runs.
                             try{
                                 deactivatePagingDevice(primaryVIOS.getLparName(), strmId_primary);
                                }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                            
                            
                        	//Make it nonredundant so that we can remove primary/secondary psp associated with this partition
                            HMCLogger.log("Make it non-redundant so we can remove the PSP");
                          	// The same reset call is used in each case; only primaryPSP differs.
                          	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                          			tempLparMgr.getLparIndexUint16(), 
                          			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                          			new UnsignedInt8((short)-1),
							      	new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
							      	new UnsignedInt16(65535),new UnsignedInt8((short)-1),
							      	MIN_UINT64,MIN_UINT64);
                          	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                        }else if(usedPSP.byteValue()==PSP_USAGE_PSP1_IS_PRIMARY_PSP2_IS_SECONDARY){
                            // Usage 2: the primary stream is deactivated on the PSP being removed
                            // and the secondary stream on the remaining PSP, in both sub-cases;
                            // primaryPSP becomes 1 when psp1 is removed, else 0.
                            if(removePrimary){
                                HMCLogger.log("condition 2");
                                UnsignedInt8 primaryPSP = new UnsignedInt8((short)1);
                                HMCLogger.log("JDOE:update paging device first");
                                try{   
                                    deactivatePagingDevice(primaryVIOS.getLparName(), strmId_primary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                try{
                                    deactivatePagingDevice(secondaryVIOS.getLparName(), strmId_secondary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                               
                            
                            
                            	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                            			tempLparMgr.getLparIndexUint16(), 
                            			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                            			new UnsignedInt8((short)-1),
										new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
										new UnsignedInt16(65535),new UnsignedInt8((short)-1),
										MIN_UINT64,MIN_UINT64);

                            	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                            }else{
                                HMCLogger.log("condition 3");
                                UnsignedInt8 primaryPSP = new UnsignedInt8((short)0);
                                HMCLogger.log("JDOE:udpate paging device first");
                                try{   
                                    deactivatePagingDevice(primaryVIOS.getLparName(), strmId_primary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                try{
                                    deactivatePagingDevice(secondaryVIOS.getLparName(), strmId_secondary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                               
                            
                            	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                            			tempLparMgr.getLparIndexUint16(), 
                            			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                            			new UnsignedInt8((short)-1),
										new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
										new UnsignedInt16(65535),new UnsignedInt8((short)-1),
										MIN_UINT64,MIN_UINT64);
                            	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                            }
                        }else if(usedPSP.byteValue()==PSP_USAGE_PSP1_IS_SECONDARY_PSP2_IS_PRIMARY){
                            // Usage 3 swaps the streams: the secondary stream is deactivated on
                            // the PSP being removed and the primary stream on the remaining one.
                            if(removePrimary){
                                UnsignedInt8 primaryPSP = new UnsignedInt8((short)1);
                                HMCLogger.log("condition 4");
                                HMCLogger.log("Update paging first");
                                try{
                                    deactivatePagingDevice(primaryVIOS.getLparName(), strmId_secondary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                try{               
                                    deactivatePagingDevice(secondaryVIOS.getLparName(), strmId_primary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                
                            	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                            			tempLparMgr.getLparIndexUint16(), 
                            			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                            			new UnsignedInt8((short)-1),
										new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
										new UnsignedInt16(65535),new UnsignedInt8((short)-1),
										MIN_UINT64,MIN_UINT64);
                            	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                            }else{
                                UnsignedInt8 primaryPSP = new UnsignedInt8((short)0);
                                HMCLogger.log("condition 5");
                                HMCLogger.log("Update paging device first");
                                try{
                                    deactivatePagingDevice(primaryVIOS.getLparName(), strmId_secondary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                try{
                                    deactivatePagingDevice(secondaryVIOS.getLparName(), strmId_primary);
                                   }catch(PIHscServerException e){
                                    e.printStackTrace();
                                }
                                
                            	cecMgr.getCmdHelper().setPendingLparMemoryV2VRM(
                            			tempLparMgr.getLparIndexUint16(), 
                            			(UnsignedInt8)sharedMemPoolRep.getProperty(R50MemPool.Index_MemPoolID),
                            			new UnsignedInt8((short)-1),
										new Long(0L), new Long(0L), new Long(0L), new UnsignedInt32(0),primaryPSP,
										new UnsignedInt16(65535),new UnsignedInt8((short)-1),
										MIN_UINT64,MIN_UINT64);
                            	OmSharedMemPoolUtils.setLparNonBootable(cecMgr, tempLparIndex);
                            }
                        }else{
                            // The remaining PSP is already primary for this non-redundant
                            // partition, so it is left unchanged.
                            HMCLogger.log("PSP usage is non-redunant and the primary is the remaining psp");
                        }
                    }
                }
            }
        }
        HMCLogger.log("Exiting OmSharedMemPoolMgr::checkSMPsForRemoveOrChangePsp()");
        }

    /**This function is used to update all the redundant paging devices visible on VIOS which will be 
     * removed or change its PSP in future
     * @param primary: which VIOS (useage) paging devices should be updated
     * @param dedicatedVIOS: vios instance
     * @param errorInfos: return information
     * @throws PIHscServerException
     * @throws RException
     */
    private void updateRedundantPagingDevices(UnsignedInt8 primary, OmLparMgr dedicatedVIOS, StringBuffer errorInfos) throws PIHscServerException, RException{
        // Sets redundant to no on each device listed for the pool on the given VIOS; primary is
        // passed where the pool id goes. A failed listing appends A483 and returns; a failed
        // update appends A486 and the loop goes on.
        HMCLogger.log("Entering OmSharedMemPoolMgr:updateRedundantPagingDevices()");
        MemDeviceDataBean deviceInfos = new MemDeviceDataBean(); 
        try{
            deviceInfos = queryPagingDevices(dedicatedVIOS.getLparName(),primary, null,null, null, null, null, Boolean.TRUE, null, null, null);
        }catch(PIHscServerException e){
            errorInfos.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A483","",
                    new String[]{dedicatedVIOS.getUserDefinedName()}));
            errorInfos.append(":");
            errorInfos.append(e.getErrorMsg());
            errorInfos.append("\n");
            return;
        }
        if(deviceInfos != null && deviceInfos.size()>0){
            for(int i=0;i<deviceInfos.size(); i++){
                String pDeviceName = deviceInfos.getDeviceName(i);
                UnsignedInt64 streamID = deviceInfos.getStreamID(i);
                try{
                    // No state filter is sent, so the device is updated whatever its state.
                    updatePagingDevice(dedicatedVIOS.getLparName(), primary, streamID,new Boolean(Boolean.FALSE.booleanValue()), null);
                }catch(PIHscServerException e2){
                    errorInfos.append(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle","A486","",
                            new String[]{pDeviceName,dedicatedVIOS.getUserDefinedName()}));
                    errorInfos.append(":");
                    errorInfos.append(e2.getErrorMsg());
                    errorInfos.append("\n");
                }
            }
        }
       HMCLogger.log("Exiting OmSharedMemPoolMgr:updateRedundantPagingDevices()"); 
}
    
    /**This function is used for Remove/Move a SMP
     * get all the redundant paging devices which are visible on both psp1 and psp2
     * 
     * @param pspAID - id of the first VIOS
     * @param pspBID - id of the second VIOS
     * @param primary - PSP usage passed on to the paging device queries
     * @param deviceName - device name filter
     * @param streamId - stream id filter, null for all
     * @param deviceState - "active", "inactive", or null/empty for all
     * @param sizeGreaterThan - lower size filter
     * @param sizeLesserThan - upper size filter
     * @param filterConditions - filter names
     * @param filterValues - filter values
     * @param optValues - optional values flag
     * @return the merged paging devices
     * @throws PIHscServerException
     * @throws RException
     */
    private MemDeviceDataBean getRedundantPDsFromTwoPsps(String pspAID, String pspBID, UnsignedInt8 primary, String deviceName,
            UnsignedInt64 streamId, String deviceState, UnsignedInt32 sizeGreaterThan, UnsignedInt32 sizeLesserThan, String[] filterConditions,
            String[] filterValues, Boolean optValues) throws PIHscServerException, RException{
        // Pairs redundant devices across two PSPs by stream: a psp1 row with stream s pairs with
        // the psp2 row whose stream is generateAltStrmId(s). Unpaired rows on either side are
        // removed, deactivated first when their state is 1; only when that removal fails are they
        // reported, subject to the state and stream filters. Paired rows are merged with a
        // composite state and kept when they pass the filters.
        HMCLogger.log("Entering OmSharedMemPoolMgr::getRedundantPDsFromTwoPsps()");
        MemDeviceDataBean beanx = new MemDeviceDataBean();
        OmLparMgr VIOS1 = cecMgr.getLparMgr(pspAID);
        OmLparMgr VIOS2 = cecMgr.getLparMgr(pspBID);
        HMCLogger.log("JDOE:get all the redundant PDs on vios1:"+pspAID);
        // Both PSPs are listed with the same filters before any pairing.
        MemDeviceDataBean PD_psp1 = queryPagingDevices(pspAID,primary,
                deviceName, null, null, sizeGreaterThan,sizeLesserThan,true,filterConditions,filterValues,optValues);
        HMCLogger.log("JDOE:get all the redundant PDs on vios2:"+pspBID);
        MemDeviceDataBean PD_psp2 = queryPagingDevices(pspBID,primary,
                deviceName, null, null, sizeGreaterThan,sizeLesserThan,true,filterConditions,filterValues,optValues);
        //starting from psp1's pagingdevice, find the respective PSD on psp2
        if(PD_psp1.size()>0){
            for(int i=0;i<PD_psp1.size();i++){
               boolean matchedState = false;
               boolean matchedStrm = false;
               UnsignedInt64 strmId1 =  PD_psp1.getStreamID(i);
               UnsignedInt64 strmId2 =  OmSharedMemPoolUtils.generateAltStrmId(strmId1);
               // -1 means psp1's device has no twin on psp2.
               int index = PD_psp2.getDeviceByStreamID(strmId2);
               if(index == -1){
                   HMCLogger.log("the redundant paging device:"+PD_psp1.getDeviceName(i)+"is only visible on psp1");
                   //a paging device seen only on psp1 is removed, after deactivating it when it is active
                   try{
                       // State 1 is active: such a device is deactivated and removed through the
                       // client check, an inactive one removed directly.
                       if(PD_psp1.getState(i).intValue()==1){
                           UnsignedInt16 lparIndex = cecMgr.getCmdHelper().findVRMStrmLpar(PD_psp1.getStreamID(i));
                           deactivateAndRemovePDonOnePsp(pspAID, primary, PD_psp1.getStreamID(i),
                                   PD_psp1.getDeviceName(i), lparIndex, false);
                       }else{
                           removePagingDevice(pspAID, PD_psp1.getStreamID(i));
                       }
                   }catch(PIHscServerException e){
                       //we will report this weired paging device to user 
                       HMCLogger.log("removing PD: "+PD_psp1.getDeviceName(i)+" on "+pspAID+" failed");
                       e.printStackTrace();
                   
                       // A null or empty state filter matches any state; "inactive" matches state
                       // 0 and "active" state 1, ignoring case.
                       if(deviceState == null ||
                               (deviceState!=null&&deviceState.length()==0) ||
                               ((deviceState != null && deviceState.equalsIgnoreCase("inactive"))&&
                                       PD_psp1.getState(i).shortValue()==0)||
                                       ((deviceState != null && deviceState.equalsIgnoreCase("active"))&&
                                               PD_psp1.getState(i).shortValue()==1)){
                           matchedState = true;
                       }
                       // check if stream ID is on deviceStreamIds
                       if (streamId == null || 
                               ((streamId != null) && (streamId.longValue() == strmId1.longValue()))){              
                           // A null stream filter matches any stream; otherwise it must equal this
                           // psp1 stream.
                           matchedStrm = true;
                       }
                   
                       // A leftover device is reported only when its removal failed and it passes
                       // both filters.
                       if(matchedState & matchedStrm){
                           beanx.addPagingDevice(PD_psp1.getDeviceName(i), null , PD_psp1.getSize(i),
                                   PD_psp1.getState(i), null, PD_psp1.getBlockState(i), null,
                                   PD_psp1.getRedundancyCapability(i), PD_psp1.getRedundancyUsage(i),
                                   PD_psp1.getPhysicalLocationCode(i), null,
                                   PD_psp1.getType(i), strmId1, null, PD_psp1.getVasiDrcName(i), null,
                                   VIOS1.getUserDefinedName(), null, VIOS1.getLparIndexUint16(), null, PD_psp1.getLparName(i), PD_psp1.getLparID(i));
                           HMCLogger.log("not able to remove this weired PD, so add it to the return bean:"+PD_psp1.getDeviceName(i));
                       }
                   }//catch exception
               }else{
                   HMCLogger.log("Found a match, do the merge");
                   UnsignedInt8 state1 = PD_psp1.getState(i); 
                   UnsignedInt8 state2 = PD_psp2.getState(index); 
                   //to decide the result of state
                   UnsignedInt8 compositeState = null;
                   // Composite state: equal states are kept; otherwise 1 wins if either side is 1,
                   // else 2 if either is 2. E.g. 0 and 2 give 2, 1 and 2 give 1.
                   if(state1.shortValue()== state2.shortValue()){
                       compositeState = new UnsignedInt8(state1.shortValue());
                   }else{
                       if((state1.shortValue()==1)||(state2.shortValue()==1)){
                           compositeState = new UnsignedInt8((short)1);
                       }else if((state1.shortValue()==2)||(state2.shortValue()==2)){
                           compositeState = new UnsignedInt8((short)2);
                       }
                   }
                  
                   // check if state is on deviceState
                   if(deviceState == null ||
                           (deviceState!=null&&deviceState.length()==0) ||
                           ((deviceState != null && deviceState.equalsIgnoreCase("inactive"))&&
                           compositeState.shortValue()==0)||
                           ((deviceState != null && deviceState.equalsIgnoreCase("active"))&&
                                   compositeState.shortValue()==1)){
                       matchedState = true;
                       HMCLogger.log("matchedState");
                   }
                   
                   // check if stream ID is on deviceStreamIds
                   if (streamId == null || 
                           ((streamId != null) && (streamId.longValue() == strmId1.longValue()))||
                           ((streamId != null) && (streamId.longValue() ==strmId2.longValue()))){
                       // For a pair the stream filter may match either half.
                       matchedStrm = true;
                       HMCLogger.log("matchedStrm");
                   }
                   UnsignedInt16 lparID = null;
                   String lparName = null;
                   // The client partition comes from the psp1 row when tagged, else from the psp2
                   // row.
                   if(PD_psp1.getLparID(i)!=null||
                           PD_psp2.getLparID(index)!=null){
                       if(PD_psp1.getLparID(i)!=null){
                           lparID = PD_psp1.getLparID(i);
                           lparName = PD_psp1.getLparName(i);
                       }else{
                           lparID = PD_psp2.getLparID(index);
                           lparName = PD_psp2.getLparName(index);
                       }
                   }
                   HMCLogger.log("lparID = "+lparID);
                   HMCLogger.log("lparName = "+lparName);
                   HMCLogger.log("Add this redundant device to return bean");
                   // The merged row holds both device names, states, block states, location codes,
                   // streams, VASI names and PSPs; size, capability, usage and type come from
                   // psp1.
                   if(matchedState & matchedStrm){
                       beanx.addPagingDevice(PD_psp1.getDeviceName(i), PD_psp2.getDeviceName(index), PD_psp1.getSize(i),
                               state1, state2, PD_psp1.getBlockState(i), PD_psp2.getBlockState(index),
                               PD_psp1.getRedundancyCapability(i),PD_psp1.getRedundancyUsage(i),
                               PD_psp1.getPhysicalLocationCode(i), PD_psp2.getPhysicalLocationCode(index),
                               PD_psp1.getType(i), 
                               strmId1, strmId2, PD_psp1.getVasiDrcName(i), PD_psp2.getVasiDrcName(index),
                               VIOS1.getUserDefinedName(), VIOS2.getUserDefinedName(),
                               VIOS1.getLparIndexUint16(), VIOS2.getLparIndexUint16(),
                               lparName,lparID);
                   }
               }
            }
        }
        //now check if PSP2 has some weired PDs which should be reported to user
        HMCLogger.log("check if PSP2 has some weired PDs");
        // The second pass looks only at psp2 rows without a psp1 twin; paired rows were merged in
        // the first pass.
        if(PD_psp2 != null && PD_psp2.size()>0){
            for(int i=0;i<PD_psp2.size();i++){
                boolean matchedState = false;
                boolean matchedStrm = false;
                String pDeviceName = PD_psp2.getDeviceName(i);
                UnsignedInt64 streamId2 = PD_psp2.getStreamID(i);
                // The reverse lookup applies generateAltStrmId to the psp2 stream, so a row counts
                // as paired only when that derivation leads to a psp1 stream.
                UnsignedInt64 strmId1 = OmSharedMemPoolUtils.generateAltStrmId(streamId2);
                int index = PD_psp1.getDeviceByStreamID(strmId1);
                if(index == -1){
                    HMCLogger.log("redundant device only seen on PSP2:"+pDeviceName+" state:"+PD_psp2.getState(i));
                    //If the PD is active, deactivate it before removing it.
                    try{
                        if(PD_psp2.getState(i).intValue()==1){
                            UnsignedInt16 lparIndex = cecMgr.getCmdHelper().findVRMStrmLpar(PD_psp2.getStreamID(i));
                            deactivateAndRemovePDonOnePsp(pspBID, primary, PD_psp2.getStreamID(i),
                                    PD_psp2.getDeviceName(i), lparIndex, false);
                        }else{
                            removePagingDevice(pspBID, PD_psp2.getStreamID(i));
                        }
                    }catch(PIHscServerException e){
                        HMCLogger.log("remove PD: "+PD_psp2.getDeviceName(i)+" on "+pspBID+" failed");
                        e.printStackTrace();
                        //check if this PD is visible as inactive on PSP2
                        //if it's visible as inactive/active along with user's input, add it to return bean
                        if(deviceState == null ||
                                (deviceState!=null&&deviceState.length()==0) ||
                                ((deviceState != null && deviceState.equalsIgnoreCase("inactive"))&&
                                PD_psp2.getState(i).shortValue()==0)||
                                ((deviceState != null && deviceState.equalsIgnoreCase("active"))&&
                                        PD_psp2.getState(i).shortValue()==1)){
                            // Same filters as for psp1 leftovers, applied to the psp2 row's own
                            // state and stream.
                            matchedState = true;
                        }
                        // check if stream ID is on deviceStreamIds
                        if (streamId == null || 
                                ((streamId != null) && (streamId.longValue() == streamId2.longValue()))){              
                            matchedStrm = true;
                        }
                    
                        if(matchedState & matchedStrm){
                            HMCLogger.log("can't remove this weired PD on vios2, add to the returnbean:"+PD_psp2.getDeviceName(i));
                            beanx.addPagingDevice(PD_psp2.getDeviceName(i),null,PD_psp2.getSize(i),
                                        PD_psp2.getState(i), null, PD_psp2.getBlockState(i), null, PD_psp2.getRedundancyCapability(i),
                                        PD_psp2.getRedundancyUsage(i),
                                        PD_psp2.getPhysicalLocationCode(i), null,
                                        PD_psp2.getType(i), streamId2, null,
                                        PD_psp2.getVasiDrcName(i), null,  VIOS2.getUserDefinedName(), null,
                                        VIOS2.getLparIndexUint16(),null,
                                        PD_psp2.getLparName(i), PD_psp2.getLparID(i));
                        }
                    }//catch exception
                }
            }
        }
        
        HMCLogger.log("Exiting OmSharedMemPoolMgr::getRedundantPDsOnTwoPsps(), the results are:");
        
        OmSharedMemPoolUtils.printoutBean(beanx);
        // Rows follow psp1 order, merged pairs mixed with unremovable psp1 leftovers, and
        // psp2-only leftovers come after them.
        return beanx;
    }
}
