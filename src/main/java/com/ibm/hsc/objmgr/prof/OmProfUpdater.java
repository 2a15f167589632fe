/*
 * Merges a table of new values into a partition profile's repository instance and fills in values
 * the data may lack. update first forces the key properties from the owning OmProfMgr and copies
 * each non-key property from the table. It then sets defaults for the shared processor pool ID,
 * virtual switch IDs, memory mode and entitled mode, each gated by what the managed system
 * supports. The instance is written back with setInstance only when a change was counted, and the
 * boolean result reports that.
 */
package com.ibm.hsc.objmgr.prof;

import com.ibm.hmc.common.profile.ProfileType;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50LparProfile;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class OmProfUpdater {
	private OmProfMgr mProfMgr;
    private OmCecMgr mCecMgr;
    private RObject mProfObj;
	
	public OmProfUpdater(OmProfMgr profMgr) {
		mProfMgr = profMgr;
		mCecMgr = profMgr.getLparMgr().getCecMgr();
        mProfObj = profMgr.getObject();
    }
	
    OmProfUpdater() {
    }
	
	public boolean update(Hashtable newPropTab) throws RException {
		HMCLogger.log("[OM]start updating profile: " + mProfMgr.getSettingID());
		boolean modified = false;

		RObject oldProfObj = (RObject)mProfObj.clone();
		// Each setProperty result is taken to mean the value changed, and that is how modified is
		// built up.
		if (mProfObj.setProperty(
				R50LparProfile.Index_PartitionCreationClassName,
				"IBMHSC_Partition")) {
			modified = true;
		}
		if (mProfObj.setProperty(R50LparProfile.Index_PartitionName,
				mProfMgr.getLparMgr().getLparName())) {
			modified = true;
		}
		if (mProfObj.setProperty(R50LparProfile.Index_SettingID, mProfMgr
				.getSettingID())) {
			modified = true;
		}

		RClass rclass = mProfObj.getRClass();
		int cnt = rclass.getNumOfProps();
		// Every non-key property is set from the table, so a property missing from the table is
		// passed null.
		for (int i = 0; i < cnt; i++) { 
            if (rclass.isKey(i) == true) {
              continue;
            }
            String propName = rclass.getPropName(i);
            Object propValue = newPropTab.get(propName);
            // A missing ProcessorMode, or a value of 64 or 0, is stored as 63 and skips the
            // general set below. That change is not counted in modified.
            if (propName.equals("ProcessorMode")) {
                if (propValue == null
					|| ((UnsignedInt8) propValue).intValue() == 64
					|| ((UnsignedInt8) propValue).intValue() == 0) {
					mProfObj
							.setProperty(i,
									new UnsignedInt8(
											(short) 63));
                    continue;
                }
            }
			if (mProfObj.setProperty(i, propValue)) {
				HMCLogger.log("[OM]prof change " + propName + "=" + propValue);
				modified = true;
            }
		}
		
		// Only a null pool ID is filled. It becomes 255 when ProfileType.isPartitionProfile holds
		// for FullSysPartProf and the processor mode is 255, and 0 in every other case.
		if (mCecMgr.isSharedProcPoolSupported()) {
			// if prof's SPP ID is null, meaning that it is moved from SP2 save
			// area, need to create an SPP ID for it
			Object prop =
				mProfObj.getProperty(
						R50LparProfile.Index_SharedProcPoolId);
			if (prop == null) {
				// set the shared processor pool id
				HMCLogger.log("[OM]this prof in save area doesn't have SPP ID. Set the value in rep");
				boolean isFull =
					ProfileType
						.isPartitionProfile(
								(UnsignedInt8) mProfObj.getProperty(
										R50LparProfile.Index_FullSysPartProf));
				UnsignedInt8 procMode =
					(UnsignedInt8) mProfObj.getProperty(
							R50LparProfile.Index_ProcMode);
				if (isFull && procMode.intValue() == 255) {
					// pick 255 to be the uncapped
					mProfObj.setProperty(
							"SharedProcPoolId",
							new UnsignedInt8((short) 255));
					HMCLogger.log("[OM]prof change R50LparProfile.SharedProcPoolId=255");
				} else {
					mProfObj.setProperty(
							"SharedProcPoolId",
							new UnsignedInt8((short) 0));
					HMCLogger.log("[OM]prof change R50LparProfile.SharedProcPoolId=0");
				}
				modified = true;
			}
		}

		if(mCecMgr.isVirtualEthernetSwitchSupported())
		{
			// A filled-in switch ID counts as a change. The setProperty result on the next lines
			// is not counted.
			modified = handleNullVSwitchIds(newPropTab)?true:modified; 
			Object vSwitchIDs = newPropTab.get("vSwitchID");
			mProfObj.setProperty("vSwitchID", vSwitchIDs);
		}
		if (mCecMgr.isSharedMemPoolsSupported())
		{
			// A null memory mode defaults to 255, and the entitled-mode step below reads that
			// value.
			Object prop =
				mProfObj.getProperty(
						R50LparProfile.Index_MemMode);
			if (prop == null) {
				// set memory mode to dedicated
				HMCLogger.log("[OM] prof udpater: MemMode is null, set to dedicated");
				mProfObj.setProperty(
						R50LparProfile.Index_MemMode,
						new UnsignedInt8(
								(short) 255));
				HMCLogger.log("setting modified as true");
				modified = true;
			}
		}
		
		if (mCecMgr.isSharedMemPoolsSupported())
		{
			Object prop =
				mProfObj.getProperty(
						R50LparProfile.Index_EntitledMode);
			if (prop == null) {
				// set entitled mode to automatic unless memory is dedicated
				int tst = ((UnsignedInt8)mProfObj.getProperty(R50LparProfile.Index_MemMode)).intValue();
				HMCLogger.log("[OM] prof udpater: MemMode = "+tst);
				if (((UnsignedInt8)mProfObj.getProperty(R50LparProfile.Index_MemMode)).intValue() != 0xFF){
					HMCLogger.log("[OM] prof udpater: EntitledMode is null, set to automatic");
					mProfObj.setProperty(
							R50LparProfile.Index_EntitledMode,
							new UnsignedInt8(
									(short) 0));
					modified = true;
				}
			}
		}
        if (modified) {
          mProfObj.setInstance();
        }
        return modified;
    }
	
	/**
	 * Makes the table's vSwitchID list at least as long as VirtualLanSlotIDs, with missing or null
	 * entries set to 0. Nothing changes when there are no VLAN slots. For example, 3 slots and
	 * vSwitchID [2] give [2, 0, 0] and a result of true.
	 */
	boolean handleNullVSwitchIds(Hashtable prop)
	{
		boolean retVal = false;
		Vector virtualLanIDs = null;
		if( prop.containsKey("VirtualLanSlotIDs"))	
				virtualLanIDs = (Vector)prop.get("VirtualLanSlotIDs");  
		
		if((null != virtualLanIDs) && (0 != virtualLanIDs.size()))
		{
			Vector vSwitchIds = null;
			
			if(prop.containsKey("vSwitchID"))
			{
				vSwitchIds = (Vector) prop.get("vSwitchID");
			}
			else
				vSwitchIds = new Vector(virtualLanIDs.size());
			
			
			for(int i=0; i<virtualLanIDs.size(); i++)
			{
				UnsignedInt8 vSwitchId = null;
				
				try{
					// Vector.get throws past the end. Catching that leaves vSwitchId null, so the
					// entry is added below.
					vSwitchId = (UnsignedInt8) vSwitchIds.get(i); 
				}
				catch(ArrayIndexOutOfBoundsException aioobe)
				{
					//do nothing.here we depend on null value being set for the vSwitchId
				}
				if(null == vSwitchId)
				{
					// set replaces a stored null. Otherwise i equals the current size, because
					// earlier indexes were filled in order, so add appends at the end.
					if (i < vSwitchIds.size())
						vSwitchIds.set(i, new UnsignedInt8((short) 0));
					else
						vSwitchIds.add(i, new UnsignedInt8((short) 0));
					retVal = true;
				}
				
			}
			
		    System.out.println("Updated vSwitchIds = "+vSwitchIds);
			// The list is put back so the table holds it even when it was created here. update
			// reads it from the table right after this call.
			prop.put("vSwitchID", vSwitchIds);
		}
		
		return retVal;
	}
}
