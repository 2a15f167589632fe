/*
 * Reconciles a partition's virtual VASI adapter objects in the repository with the slot table the
 * caller passes in, keyed by slot number. The constructor caches the partition object, its id and
 * the system's command helper from the partition manager. update first walks the adapters already
 * linked to the partition through association 135: it refreshes those whose slot is still in the
 * table and deletes the rest. It then creates objects for the slots left in the table. Both passes
 * end in the same property refresh.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.common.cec.PhypCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspVioVasiConfig;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50VirtualVASI;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class OmLparVvasiUpdater
{
    private OmLparMgr mLparMgr = null;
    private OmCecMgr mCecMgr = null;
    private RObject mLparObj = null;
    private RObjectId mLparOid = null;
    private int updateFlag = 0;
   	private FspCmdHelper mCmdHelper = null;
   	private FSPCmdMgr mCmdMgr = null;

   	/**
   	 * Everything is read once from the partition manager, so a new updater is needed if that
   	 * manager's partition or system changes.
   	 */
   	public OmLparVvasiUpdater(OmLparMgr lparMgr)
    {
    	mLparMgr = lparMgr;
       	mLparObj = mLparMgr.getObject();
       	mLparOid = mLparMgr.getObjectId();
       	mCecMgr = mLparMgr.getCecMgr();
       	mCmdHelper = mCecMgr.getCmdHelper();
       	mCmdMgr = mCecMgr.getCmdMgr();
    }
    
    /**
     * Each table value is either a bare VioSlotState or an ArrayList whose element 0 is the
     * VioSlotState and element 1 a ready FspVioVasiConfig. The table is changed in place: matched
     * slots are removed, so only new slots remain for the second pass.
     */
    public void update(Hashtable vasiVioSlotList) throws RException, PIHscServerException, PIHscCmdMgrException
    {
    	Vector hostEth = null;
    	PhypCapabilities cap = mLparMgr.getCecMgr()
    			.getPhypExchangeCapabilities();
    	// 135: partition to virtual VASI association
    	Vector referencedVirtualVASIAdapters = mLparObj.associators(135);
    	if (referencedVirtualVASIAdapters != null) {
    		FspVioVasiConfig vvasiConfig = null;
    		Enumeration en = referencedVirtualVASIAdapters.elements();
    		    		
    		while (en.hasMoreElements()) {
    			RObject virtualVasiObj = (RObject) en.nextElement();
    			String slotNumber = (String) virtualVasiObj
    					.getProperty("Name");
    			// The adapter's Name property holds the slot number as text and is turned into the
    			// table key, so "5" looks up UnsignedInt16(5).
    			UnsignedInt16  UnsignedInt16 = new UnsignedInt16(slotNumber);
    			VioSlotState vioVasiSlot = null;
    			Object vioSlot=vasiVioSlotList.get(UnsignedInt16);
    			ArrayList vioVasiData=null;
    			if(vioSlot!=null)
                {
                    if(vioSlot instanceof VioSlotState )
                    {
                    	vioVasiSlot=(VioSlotState) vioSlot;      
                    }
                    else 
                    {
                    	vioVasiData=(ArrayList)vioSlot;
                    	vioVasiSlot=(VioSlotState)vioVasiData.get(0);
                    }
                }
    			// A linked adapter whose slot no longer appears in the table, or appears with a
    			// null state, is removed from the repository.
    			if(vioVasiSlot==null)
                {
    				deleteVvasi(virtualVasiObj);
    				continue;
                }
    			
    			// With no prefetched config the adapter data is queried per slot, using the
    			// version 2 call when the platform reports variable VASI streams support.
    			if(vioVasiData==null)
                {
    				if (cap.isVASIVariableStreamsSupported()){
    					vvasiConfig = mCmdHelper.getVasiAdapterInfo_V2((
    						new UnsignedInt16(mLparMgr.getLparIndex())), UnsignedInt16);
    				}
    				else{
            				vvasiConfig = mCmdHelper.getVasiAdapterInfo((
                				new UnsignedInt16(mLparMgr.getLparIndex())), UnsignedInt16);
                		}
                }
    			else
                {
    				vvasiConfig=(FspVioVasiConfig)vioVasiData.get(1); 
                }
    			
    			boolean valChanged = updateVvasiInstance(virtualVasiObj, vvasiConfig, vioVasiSlot);  
    			// Removing the handled slot keeps the second loop from creating a duplicate object
    			// for it.
    			vasiVioSlotList.remove(UnsignedInt16);
    		}
        }
    	//Create objects for the remaining new slots
    	FspVioVasiConfig vvasiConfig = null;
    	// Enumerates the values, not the keys, so each element is a slot state or a state/config
    	// list as above.
    	Enumeration keys = vasiVioSlotList.elements();
   	 	VioSlotState vioVasiSlot = null;
    	while (keys.hasMoreElements()) {
    		vioVasiSlot = null;
    	    Object zz=keys.nextElement();
    	    vioVasiSlot=null;
    	    ArrayList ll=null;
    	    if(zz instanceof VioSlotState )
            {
    	    	vioVasiSlot=(VioSlotState)zz;      
            }
            else 
            {
            	ll=(ArrayList)zz;
            	vioVasiSlot=(VioSlotState)ll.get(0);
            }
    	    // If any slot object with this number already exists for the partition, it is passed
    	    // to deleteVslotWithDiffType and no VASI object is created for this slot in this call.
    	    RObject vslotobj=OmLparVscsiUpdater.getSameSlotNum(vioVasiSlot.slotNumber,mLparMgr.getLparName());
    	    if(vslotobj!=null)
    	    {
    	    	OmLparVscsiUpdater.deleteVslotWithDiffType(vslotobj,
    					mLparMgr);
    	    	continue;
    	    }
    		
    	    // Same choice as the first pass: query the adapter data per slot unless the table
    	    // already supplied it at index 1.
    	    if(ll==null)
            {
    			if (cap.isVASIVariableStreamsSupported())
    			{
    				HMCLogger
    				.log("IN OMVvasiUpdater : getting  getVasiAdapterInfo Version 2(3.2).....");
    				vvasiConfig = mCmdHelper.getVasiAdapterInfo_V2(new UnsignedInt16(
    					mLparMgr.getLparIndex()), vioVasiSlot.slotNumber);
    			}
    			else
                {
    				HMCLogger
    				.log("IN OMVvasiUpdater : getting getVasiAdapterInfo Version 1 (3.1).....");
    				vvasiConfig = mCmdHelper.getVasiAdapterInfo(new UnsignedInt16(
    					mLparMgr.getLparIndex()), vioVasiSlot.slotNumber);
                }
            }
    		else
            {
    			vvasiConfig=(FspVioVasiConfig)ll.get(1);
            }
    		HMCLogger.log("[OM] VASI: vvasiConfig="+vvasiConfig);
    		
    		createNewVvasiInstance(vvasiConfig, vioVasiSlot);
    	}
    }
  
    /**
     * The object is added and linked to the partition before its properties are set, so the
     * property refresh works on a stored instance.
     */
    private void createNewVvasiInstance(FspVioVasiConfig vvasiConfig, VioSlotState vioSlot)
    throws RException
    {
    	HMCLogger.log("[OM] Creating a VASI adapter instance ");
    	// The key is built from the fixed class names, the slot number as Name and the partition
    	// name as SystemName, matching the Name that update later reads back.
    	RObjectId vvasiId = new RObjectId("root/ibmhscS1_0",
    			64);
    	vvasiId.setKeyValue(R50VirtualVASI.Key_CreationClassName,
    			"IBMHSC_VirtualVASI");
    	vvasiId.setKeyValue(R50VirtualVASI.Key_Name, vioSlot.slotNumber.toString());
    	vvasiId.setKeyValue(R50VirtualVASI.Key_SystemCreationClassName,
    	        "IBMHSC_Partition");
    	vvasiId.setKeyValue(R50VirtualVASI.Key_SystemName, mLparMgr.getLparName());
    	RObject vvasiObject = new RObject(vvasiId);
    	vvasiObject.addInstance();
    	vvasiObject.addAssociation(135, mLparOid);
    	HMCLogger.log("lpar id = " + mLparMgr.getLparName() + "virtual slot = "
            		+ vioSlot.slotNumber);
    	boolean retval = updateVvasiInstance(vvasiObject, vvasiConfig, vioSlot);
    }    
 
    private boolean updateVvasiInstance(RObject obj, FspVioVasiConfig vvasiConfig , VioSlotState currentSlotConfig) throws RException
    {
    	boolean valChanged = false;
    	boolean proChanged;
    	proChanged=updateVvasiProperties(obj, vvasiConfig, currentSlotConfig);
    	if(proChanged==true)
    		valChanged=true;
    	return valChanged;
    }
 
    /**
     * Returns true if any setProperty call reports a change. NumOfStreams and StreamType are
     * written only when the config carries them, so a config without them leaves earlier stored
     * values in place.
     */
    private boolean updateVvasiProperties(RObject vvasiObj, FspVioVasiConfig vvasiConfig, 
    		VioSlotState currentSlotConfig) throws RException
    {
    	HMCLogger.log("[OM] Updating VASI" + " properties");
    	boolean chaged=false;
    	if(vvasiObj.setProperty("DrcIndex", vvasiConfig.getDrcIndex())){
    		chaged = true;
    	}
    	if(vvasiObj.setProperty("DrcName", vvasiConfig.getDrcName())){
        	chaged = true;
    	}    
    	if(null!=vvasiConfig.getNumOfStreams()){
    		if(vvasiObj.setProperty("NumOfStreams", vvasiConfig.getNumOfStreams())){
    			chaged = true;
    		}   
    	}    	
    	if(null!=vvasiConfig.getStreamType()){
    		if(vvasiObj.setProperty("StreamType", vvasiConfig.getStreamType())){
    			chaged = true;
    		}   	    		
    	}
    	return chaged;
    }
    /**
     * A null argument is ignored; otherwise the instance is removed from the repository.
     */
    public void deleteVvasi(RObject refvvasi) throws RException
    {
    	if(refvvasi!=null)
        {
            HMCLogger.log("[OM] Deleting VASI instance");
            refvvasi.deleteInstance();
        }
    }
}
