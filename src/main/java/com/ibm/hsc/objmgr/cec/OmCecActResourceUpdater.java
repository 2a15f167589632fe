/*
 * Updates the repository links of a CEC's PCI slot when the slot is allocated to or released from
 * a partition. Both public entry points find the slot by DeviceID among the association 116
 * partners of the CEC's association 143 children. They then rework the slot's association 90 links
 * to partitions and its association 140 links to failover pools. Adding makes the named partition
 * the slot's only association 90 partner within this CEC, then moves the slot into the given pool
 * or out of this CEC's pools. Any throwable is logged and printed, never passed to the caller.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50IOFailOverPool;
import com.ibm.hsc.rep.v50.R50PCISlot;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class OmCecActResourceUpdater
{
	private OmCecMgr mCecMgr;

	public OmCecActResourceUpdater(OmCecMgr cecMgr)
	{
		mCecMgr = cecMgr;
	}
	
	public void updateAddIoSlotOwnerAndPoolId(String ownerName, UnsignedInt32 slotID, UnsignedInt16 poolID)
	{
		try
		{
			RObject slot = addAllocatedSlotAssociation(ownerName, slotID);
			if(slot != null)
			{
				// A missing pool id or 65535 means no pool, so the slot is only taken out of this
				// CEC's pools.
				if(poolID == null || poolID.equals(new UnsignedInt16(65535)))
				{
					removeIoSlotInFailOverAssoc(slot);
				}
				else
				{
					addIoSlotInFailOverAssoc(slot, poolID);
				}
			}
		}
		catch(Throwable t)
		{
			HMCLogger.log("Error in updateAddIoSlotOwnerAndPoolId...");
			t.printStackTrace();
		}
	}
	
	public void updateRemoveIoSlotOwnerAndPoolId(UnsignedInt32 slotID)
	{
		try
		{
			RObject slot = removeAllocatedSlotAssociations(slotID);
			if(slot != null)
			{
				removeIoSlotInFailOverAssoc(slot);
			}
		}
		catch(Throwable t)
		{
			HMCLogger.log("Error in updateRemoveIoSlotOwnerAndPoolId...");
			t.printStackTrace();
		}
	}
	
	private RObject addAllocatedSlotAssociation(String ownerName, UnsignedInt32 slotID) throws RException
	{
		OmLparMgr ownerLparMgr = mCecMgr.getLparMgr(ownerName);
		RObject cCecObj = mCecMgr.getObject();
		RObject cLparObj = ownerLparMgr.getObject();
		RObject slotObj = (RObject)cLparObj.clone();
		slotObj = null;
		
		RObject childObj = null;
		Vector cassocs = null;
		Vector cChildObjs = null;
		boolean assocExists = false;
		
		// Null is returned, and the caller then skips the pool update, when the CEC has no
		// association 143 children or no slot matches.
		cChildObjs = cCecObj.associators(143);
		if (cChildObjs == null) {
			return null;
		}
		
		Enumeration cEnum = cChildObjs.elements();
		while(cEnum.hasMoreElements()) {
			childObj = (RObject) cEnum.nextElement();
			cassocs = childObj.associators(116);
			if (cassocs == null) {continue;}
			Enumeration slotEnum = cassocs.elements();
			while (slotEnum.hasMoreElements()) {
				RObject tmp = (RObject) slotEnum.nextElement();
				// DeviceID is held as a string, so the slot id is compared in its toString form.
				// If several slots match, the last one found wins.
				if (((String) tmp.getProperty(R50PCISlot.Index_DeviceID)).equals(slotID.toString())) {
					slotObj = tmp;
					HMCLogger.log("Found slot: " + slotObj);
				}
			}
		}
		
		if (slotObj != null) {
			HMCLogger.log("****Adding allocated slot association!");
			Vector curLparObjs = slotObj.associators(90);
			if(curLparObjs != null && curLparObjs.size() > 0) 
			{
				for(int i = 0; i < curLparObjs.size(); i++) {
					RObject curLparObj = (RObject)curLparObjs.elementAt(i);
					String name = (String)curLparObj.getProperty("Name");
					// The text after the first '*' of a partition's Name is compared with the CEC
					// name, so links to other CECs' partitions are untouched. Among this CEC's
					// partitions, only the owner's link is kept.
					String owner = name.substring(name.indexOf('*')+1);
					if(owner.equals(mCecMgr.getCecName())){
						if(name.equals(ownerLparMgr.getLparName())){
							assocExists = true;
						}else{
							slotObj.deleteAssociation(90, curLparObj.getObjectId());
						}
					}
				}
			}
			// The owner link is added only if it is absent, so repeated calls do not duplicate it.
			if(!assocExists){
				slotObj.addAssociation(90, cLparObj.getObjectId());
			}
		}
		
		return 	slotObj;
	}
	
	private RObject removeAllocatedSlotAssociations(UnsignedInt32 slotID) throws RException
	{
		RObject cCecObj = mCecMgr.getObject();
		RObject slotObj = null;
		
		RObject childObj = null;
		Vector cassocs = null;
		Vector cChildObjs = null;
		
		cChildObjs = cCecObj.associators(143);
		if (cChildObjs == null) {
			return null;
		}
		
		Enumeration cEnum = cChildObjs.elements();
		while(cEnum.hasMoreElements()) {
			childObj = (RObject) cEnum.nextElement();
			cassocs = childObj.associators(116);
			if (cassocs == null) {continue;}
			Enumeration slotEnum = cassocs.elements();
			while (slotEnum.hasMoreElements()) {
				RObject tmp = (RObject) slotEnum.nextElement();
				if (((String) tmp.getProperty(R50PCISlot.Index_DeviceID)).equals(slotID.toString())) {
					slotObj = tmp;
					HMCLogger.log("Found slot: " + slotObj);
				}
			}
		}
		
		if (slotObj != null) {
			// Every association 90 link is deleted, whichever CEC the partition belongs to.
			Vector curLparObjs = slotObj.associators(90);
			if(curLparObjs != null) 
			{
				Enumeration enume = curLparObjs.elements();
				while(enume.hasMoreElements())
				{
					RObject curLparObj = (RObject)enume.nextElement();
					slotObj.deleteAssociation(90, curLparObj.getObjectId());
					HMCLogger.log("****Deleted allocated slot association!");
				}
			}
		}
		
		return 	slotObj;
	}
	
	private void addIoSlotInFailOverAssoc(RObject slotObj, UnsignedInt16 poolID) throws RException
	{
		RObject cCecObj = mCecMgr.getObject();
		// The pool is keyed by class 38, the CEC name, a fixed creation class name and the pool
		// id. A pool missing from the repository is created and linked to the CEC through
		// association 97.
		RObjectId targetObjId = new RObjectId(cCecObj.getNameSpaceId(), 38);
		targetObjId.setKeyValue(R50IOFailOverPool.Key_ComputerSystemName, mCecMgr.getCecName());
		targetObjId.setKeyValue(R50IOFailOverPool.Key_ComputerSystemCreationClassName, "IBMHSC_ComputerSystem");
		targetObjId.setKeyValue(R50IOFailOverPool.Key_CollectionID, poolID.toString());
		
		if(targetObjId.getObject() == null)
		{
			RObject rObj = new RObject(targetObjId);
			rObj.addInstance();
			rObj.addAssociation(97, mCecMgr.getObjectId());
		}
		
		// Clearing this CEC's pool links first leaves the slot in at most one of this CEC's pools
		// after the add.
		removeIoSlotInFailOverAssoc(slotObj);
		
		HMCLogger.log("****Adding slotInIOFailOver association!");
		slotObj.addAssociation(140, targetObjId);
	}
	
	private void removeIoSlotInFailOverAssoc(RObject slotObj) throws RException
	{
		Vector curPoolObjs = slotObj.associators(140);
		if(curPoolObjs != null && curPoolObjs.size() > 0)
		{
			Enumeration enume = curPoolObjs.elements();
			RObject curPoolObj = null;
			while(enume.hasMoreElements())
			{
				curPoolObj = (RObject)enume.nextElement();
				// Only links to pools whose ComputerSystemName equals this CEC are deleted, so
				// links to other CECs' pools survive.
				String owner = (String)curPoolObj.getProperty(R50IOFailOverPool.Index_ComputerSystemName);
				if(owner.equals(mCecMgr.getCecName()))
				{
					slotObj.deleteAssociation(140, curPoolObj.getObjectId());
				}
				// drop the pool once nothing is associated with it anymore
				if(!curPoolObj.hasAssociation(125) && !curPoolObj.hasAssociation(140)) 
				{
					// The emptiness test runs for every pool the slot was linked to, including
					// other CECs' pools.
					curPoolObj.deleteInstance();
				}
			}
		}
	}
}
