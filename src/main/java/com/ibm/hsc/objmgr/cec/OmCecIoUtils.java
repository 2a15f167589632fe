package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Lookups over the drawer, bus and slot associations of a CEC. Most of them return an empty
 * collection or null instead of throwing.
 */
public class OmCecIoUtils
{	
	private OmCecMgr mCecMgr;	
	
	public OmCecIoUtils(OmCecMgr mgr)
    {
    	mCecMgr = mgr;
    }
	
	public Collection getDrawerList()
	{
		RObject csAssoc = mCecMgr.getObject();
		Vector <RObject> drawerList = null;
		try {
			// An RException is swallowed here, so callers cannot tell a failed lookup from a CEC
			// with no drawers.
			drawerList = csAssoc.associators(143);
		} catch (RException e) {
			
		}

		if (null == drawerList)
		{
			return new LinkedList(); // create a new list just in case someone calls size or loops through it
		}
		return drawerList;
	}
	
	public RObject getDrawer(String drawerLocationCode)
	{
		RObject drawer = null;
		
		Collection drawerList = getDrawerList();
		Iterator iter = drawerList.iterator();
		while(iter.hasNext())
		{
			RObject tmpDrawer = (RObject)iter.next();
			
			try {
				String locationCode = (String)tmpDrawer.getProperty("LocationCode");
				// Calling equals on the argument means a null drawerLocationCode throws
				// NullPointerException. A drawer whose property read fails is skipped.
				if (drawerLocationCode.equals(locationCode))
				{
					drawer = tmpDrawer;
					break;
				}
			} catch (RException e) {
			}
		}
		
		return drawer;
	}
	
	public Collection getBusList(String drawerLocationCode)
	{
		Collection busList;
		
		try
		{
			RObject drawer = getDrawer(drawerLocationCode);
			if (null == drawer)
			{
				busList = new LinkedList(); // create a new list just in case someone calls size or loops through it
			}
			else
			{
				busList = drawer.associators(115);
			}

		}
		catch(RException e)
		{
			e.printStackTrace();
			busList = new LinkedList(); // create a new list just in case someone calls size or loops through it
		}

		return busList;
	}
	
	/**
	 * Every drawer is searched and all matching buses are collected, so the result may hold
	 * several buses with the same location code.
	 */
	public Collection getBusListFromBusLocationCode(String busLocationCode)
	{
		LinkedList matchingBuses = new LinkedList();
		
		Collection drawerList = getDrawerList();
		Iterator iter = drawerList.iterator();
		while(iter.hasNext())
		{
			RObject tmpDrawer = (RObject)iter.next();
			try {
				Collection tmpList = tmpDrawer.associators(115);
				// search the buses associated with the drawer for matching bus location codes
				if (null != tmpList)
				{
					Iterator tmpIter = tmpList.iterator();
					while (tmpIter.hasNext())
					{
						RObject bus = (RObject)tmpIter.next();
						String busLc = (String)bus.getProperty("LocationCode");
						// A bus with a null LocationCode throws NullPointerException here. That is
						// not an RException, so it is not caught.
						if (busLc.equals(busLocationCode))
						{
							// found a match, add it to the list 
							HMCLogger.log("found matching bus: "+busLc);
							// An RException for one drawer drops that drawer's remaining buses but
							// continues with the next drawer.
							matchingBuses.add(bus);
						}
					}
				}
			} catch (RException e) {}
			
		}
		
		return matchingBuses;
	}
	
	public RObject getBusOfSlot(RObject slot)
	{
		RObject bus = null;
        try
        {
			Vector busVector = slot.associators(139);
			if (null != busVector && busVector.size() > 0)
			{
				bus = (RObject)busVector.get(0);
			}
		}
		catch (RException e)
		{
			HMCLogger.log("INTERNAL ERROR: no bus found for slot: " + slot);
			e.printStackTrace();
		}
		
		return bus;
	}
	
	/**
	 * Returns true as soon as a slot owned by lparId is found that is not flagged as a PHB slot. A
	 * null CurLockOwnerId throws NullPointerException.
	 */
	public boolean isPHBEnabled(RObject bus, int lparId) throws  RException
	{
		boolean phbFound = false;
		// loop through the slots
		Collection slotList = getSlotListFromBus(bus);
		HMCLogger.log("phb slots: "+slotList.size());
		
		Iterator iter = slotList.iterator();
		while(iter.hasNext())
		{
			RObject slot = (RObject)iter.next();
			HMCLogger.log("slot: "+slot.getProperty("SlotLocation"));
			UnsignedInt16 tmp = (UnsignedInt16) slot.getProperty("CurLockOwnerId");
			int ownerId = tmp.intValue();
			HMCLogger.log("owner: "+ownerId);

			if (ownerId == lparId)
			{
				if (!isPHBSlot(slot))
				{
					phbFound = true;
					HMCLogger.log("PHB is enabled: "+bus.getProperty("LocationCode"));
					break;
				}
			}
		}
		return phbFound;
	}
	
	public Collection getSlotList(RObject drawerOrObj)
	{
		Collection slotList=null;
		try
		{
			slotList = drawerOrObj.associators(116);
			if (null == slotList)
			{
				slotList = new LinkedList();
			}
		} catch (RException e) {
			slotList = new LinkedList();
		}
		
		return slotList;
	}

	public Collection getSlotList(String drawerLocationCode)
	{
		RObject drawer = getDrawer(drawerLocationCode);
		if (null == drawer)
		{
			return new LinkedList();
		}
		return getSlotList(drawer);
	}
	
	public Collection getSlotListFromBus(RObject bus)
	{
		Collection slotList=null;
		
		try
		{
			slotList = bus.associators(139);
			if (null == slotList)
			{
				slotList = new LinkedList();
			}
		} catch (RException e) {
			slotList = new LinkedList();
		}
		
		return slotList;
	}
	
	public RObject getSlot(RObject drawer, String drcName)
	{
		RObject slot = null;
		
		Collection slotList = getSlotList(drawer);
		Iterator iter = slotList.iterator();
		while(iter.hasNext())
		{
			RObject tmpSlot = (RObject)iter.next();
			
			try 
			{
				String drc = (String)tmpSlot.getProperty("DrcName");
				if (drcName.equals(drc))
				{
					slot = tmpSlot;
					break;
				}
			} catch (RException e) {
				// continue on...
			}
		}
		
		return slot;
	}

	/**
	 * Returns the first match across drawers in their association order, or null if no slot has
	 * this DRC name.
	 */
	public RObject getSlot(String drcName)
	{
		RObject slot = null;
		
		Collection drawerList = getDrawerList();
		Iterator iter = drawerList.iterator();
		while(iter.hasNext())
		{
			RObject drawer = (RObject)iter.next();
			HMCLogger.log("checking drawer: " + drawer);
			
			slot = getSlot(drawer, drcName);
			if (null != slot)
			{
				break;
			}
		}
		
		return slot;
	}
	
	public RObject getAssignedLparOfSlot(RObject slotObj)
	{
		RObject lpar = null;
		try
		{
			// Only the first associated partition is returned. A lookup failure gives null, the
			// same as no assignment.
			Vector lparList = slotObj.associators(90);
			if (null != lparList && !lparList.isEmpty())
            {
            	HMCLogger.log("lpar size: "+lparList.size());
				lpar = (RObject)lparList.get(0);
            }
		}
		catch (RException e2)
		{
		}
		return lpar;
	}

    static public boolean isPHBSlot(RObject obj)
    {
        UnsignedInt8 miscFlags;
        boolean isPHB = false;

        try
        {
            miscFlags = (UnsignedInt8)obj.getProperty("MiscellaneousFlags");
            // Bit 0x80 of MiscellaneousFlags marks the slot. A missing property or a read failure
            // counts as not set.
            if (miscFlags != null && (miscFlags.byteValue() & 0x80) == 0x80)
            {
            	HMCLogger.log("isPHBSlot miscFlags: 0x"+Integer.toHexString(miscFlags.intValue()));
                isPHB = true;
            }
        }
        catch (RException rex)
        {
        }

        return isPHB;
    }
    
    /**
	 * Returns a ArrayList of DRC indexes corresponding to the Device ID's
	 * of the slot with given DrcName or all slots of the drawer with the given LocationCode
	 * 
	 * @param name
	 * @param flag
	 * @return the DRC indexes, empty on failure
	 */
	public ArrayList getAlldrcindexes(String name, int flag)
	{
		HMCLogger.log("getAlldrcindexes ->");
		ArrayList drcIndexes  =  new ArrayList();
		
		try
		{
			// Flag 1 means a drawer location code and 3 means a slot DRC name. Any other flag
			// returns an empty list.
			if(flag==1)//drawer flag
			{
				drcIndexes = getdrawerdrcindexes(name);
			}
			else if(flag==3)//slot flag
			{
				drcIndexes = getdrcindexes(name);
			}
		} 
		catch (RException e) 
		{
			HMCLogger.log("getAlldrcindexes: Returning empty list");
			e.printStackTrace();
		}
		finally
		{
			HMCLogger.log("<- getAlldrcindexes");
			// The return inside finally also discards any unchecked exception thrown above, so
			// this method never throws.
			return drcIndexes;
		}
    }
	
    /**
	 * Returns a ArrayList of DRC Indexes
	 * corresponding to the Device ID's of all slots of the drawer with the given LocationCode
	 * @param Name
	 * @return the DRC indexes
	 */
	public ArrayList getdrawerdrcindexes(String Name) throws RException
	{
		HMCLogger.log("-> getdrawerdrcindexes");
		ArrayList deviceList = new ArrayList();
		// An unknown drawer name makes getDrawer return null, which reaches getSlotList(RObject)
		// and throws NullPointerException there.
		Collection slotList = getSlotList(getDrawer(Name));
		HMCLogger.log("slotList: "+slotList);
		Iterator iter = slotList.iterator();
		while(iter.hasNext()){
			RObject tmpObj = (RObject)iter.next();
			// Entries may be null when a slot has no DeviceID.
			String Index = (String) tmpObj.getProperty("DeviceID");
			deviceList.add(Index);  
			 HMCLogger.log("DRC Index is" +Index);
		}
		
		HMCLogger.log("<- getdrawerdrcindexes");
		return deviceList;
	}
	
	/**
	 * Returns a ArrayList of DRC Indexes 
	 * corresponding to the Device ID of the slot with given DrcName
	 * @param Name
	 * @return the DRC indexes
	 */
	public ArrayList getdrcindexes(String Name)throws RException
	{
		 HMCLogger.log("-> getdrcindexes");
		 ArrayList deviceList = new ArrayList();
		 RObject slot = getSlot(Name);
		 if(null == slot)
		 {
			 return deviceList;
		 }
		 String Index = (String) slot.getProperty("DeviceID");
		 HMCLogger.log("DRC Index is" +Index);
		 deviceList.add(Index);  
		 HMCLogger.log("<- getdrcindexes");
		 return deviceList;
	}
}
