/*
 * Reconciles a CEC's partition manager objects with the partition names cached in its save area,
 * where cache index i holds partition i+1. While the hypervisor runs, update first checks each
 * cached name against the FSP's defined slot states, putting the CEC into recovery state and
 * throwing on any disagreement. It then walks the CEC's existing partition objects, deleting those
 * absent from the cache and refreshing or creating managers for the rest. Finally it creates
 * managers for cached partitions that had no object. mCecObj and mSaveArea are reloaded from the
 * CEC manager on each call.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * update LPAR manager objects of a CEC manager
 *
 * @see OmCecMgr
 */
public class OmCecLparsUpdater 
{
  private OmCecMgr      mCecMgr;
  private RObject       mCecObj;
  private FspCmdHelper  mCmdHelper;
  private PIHMCSaveArea mSaveArea;

  /**
   * the constructor
   *
   *@param dCecMgr the CEC manager
   */
  public OmCecLparsUpdater(OmCecMgr dCecMgr) 
  {
    mCecMgr = dCecMgr;
    // The command helper is fetched once here and reused for the FSP name and VSP queries in every
    // update.
    mCmdHelper = mCecMgr.getCmdHelper();
  }


  /// @cond
  public boolean update() throws RException, PIHscServerException, PIHscCmdMgrException
  {
    // Refreshes existing partitions without forcing.
    return update(false);
  }
  /// @endcond 


  /**
   * update LPAR objects
   *
   *@param dForce should we force updating?
   *@return true if new lpar shows up, or false
   */
  public boolean update(boolean dForce) throws RException, PIHscServerException, PIHscCmdMgrException
  {
    String lparName = null;

    // Becomes true only in the final loop, when a cached partition had no partition object and a
    // manager was created for it; managers created for objects that already exist leave it false.
    boolean result = false;

    mCecObj = mCecMgr.getObject();
    mSaveArea = mCecMgr.getSaveArea();

    Map mAllDefined = null;
    HashMap mAllVspData = null;

    // Defined-slot states and VSP data are fetched only while the hypervisor runs. When they are
    // null, the FSP cross-checks below are skipped and null VSP data is passed on.
    if (mCecMgr.isHypervisorRunning())
    {
      // get all defined slots
      mAllDefined = mCecMgr.getDefinedSlotStates();
      if(mCecMgr.isVspUberSupported())
      {
        mAllVspData = mCmdHelper.getAllLparVspData();
      }
    }

    // get all existings partition names in the cache
    String[] saveCache = mSaveArea.getAllPartitionNamesFromCache();

    // get the number of defined slots
    int numOfLparSlots = saveCache.length;
    HMCLogger.log("numOfLparSlots="+numOfLparSlots);

    // check if there are existing lpar names
    boolean lparLabelExists = false;
    // lparLabelExists is true when at least one cached name is non-null and non-empty.
    for (int i=0; i < numOfLparSlots; i++) 
    {
      if ( saveCache[i] != null && !saveCache[i].equals("") ) 
      {
        lparLabelExists = true;
        break;
      }
    }

    if(mCecMgr.isHypervisorRunning())
    {
      // In switchable mode 0, make the FSP name of partition 1 match the cached name,
      // or create the management partition if no names are cached
      UnsignedInt8 switchableMode = (UnsignedInt8)mCecMgr.getProperty("Mode");
      if(switchableMode != null)
      {
        if(switchableMode.intValue() == 0)
        {
          if(lparLabelExists)
          {
            UnsignedInt16 lparID = new UnsignedInt16(1);
            String      defLparLabel = mCmdHelper.getLparUserDefName(lparID);

            // saveCache[0] holds partition 1's cached name.
            String      cachedName = saveCache[0];
            if (!defLparLabel.equals(cachedName) )
            {
              mCmdHelper.setLparName(lparID, cachedName);
            }
          }
          else
          {
            OmCecMgmUtils mgmUtils = new OmCecMgmUtils(mCecMgr);
            // With no cached names, the management partition is created and its returned name is
            // put in slot 0, so the loop below registers it as partition 1.
            saveCache[0] = mgmUtils.createMgmPartition();
          }
        }
      }
    }

    // insert the cached partition in the hashtable
    Hashtable pnames = new Hashtable();
    for (int i=0; i < numOfLparSlots; i++) 
    {
      UnsignedInt16 lparID = new UnsignedInt16(i+1);
      if ( saveCache[i] != null && !saveCache[i].equals("") ) 
      {
        HMCLogger.log("++++++++ lpar found: " + (i+1) + " [" + saveCache[i] + "]");
        pnames.put(lparID, saveCache[i]);

        if (mAllDefined != null) 
        {
          // check FSP and save area
          UnsignedInt8 defined = (UnsignedInt8)mAllDefined.get(lparID);
          // A non-zero defined state must agree with the save area's OS type after mapping: states
          // 129 and 130 map to 129, 65 and 66 to 4, 3 and 4 to 65, 17 and 18 to 2, and any other
          // to 1. For example, state 66 passes only if the save area holds 4.
          if (  defined != null &&  0 != defined.intValue() )
          {
            // defined
            int osType = 1;
            if ( 130 == defined.intValue() || 129 == defined.intValue())
            {
              osType = 129;
            }
            else 
            {
              if ( 66 == defined.intValue() || 65 == defined.intValue() )
              {
                osType = 4;
              }
              else if ( 4 == defined.intValue() || 3 == defined.intValue() )
              {
                osType = 65;
              }
              else if ( 18 == defined.intValue() || 17 == defined.intValue() )
              {
                osType = 2; 
              }
            }
            if (mSaveArea.getPartitionOsType(i+1) != osType) {
              HMCLogger.log("lpar " + (i+1) + " osType mismatched");
              HMCLogger.log("lpar " + (i+1) + " at FSP: " + osType);
              HMCLogger.log("lpar " + (i+1) + " at SaveArea: " + mSaveArea.getPartitionOsType(i+1));
              HMCLogger.log("put cec into recovery state");
              mCecMgr.setCecRecoveryState();
              throw new PIHscServerException("0006", null);
            }
          } 
          else 
          {
            HMCLogger.log("++++ lpar " + (i+1) + " found in SaveArea but not defined in FSP");
            HMCLogger.log("put cec into recovery state");
            mCecMgr.setCecRecoveryState();
            throw new PIHscServerException("0006", null);
          } 
        } // end if
      } 
      else if (mAllDefined != null) 
      {
        // check FSP
        UnsignedInt8 defined = (UnsignedInt8)mAllDefined.get(lparID);
        // A partition missing from the cache but defined (non-zero) in the FSP is also a mismatch;
        // undefined or absent states are ignored.
        if (defined != null && defined.intValue() != 0)
        {
          // state != undefined
          HMCLogger.log("++++ lpar " + (i+1) + " not defined in save area");
          HMCLogger.log("partitions in FSP differ from partitions in the save area.");
          HMCLogger.log("put cec into recovery state");
          mCecMgr.setCecRecoveryState();
          throw new PIHscServerException("0006", null);
        } // end if 
      } // end if 
    } // end for


    // compare the partition names in the cache with existing LPAR slot objects and update the objects
    Vector lpars = mCecObj.associatorNames(99);
    if (lpars != null) 
    {
      for (Enumeration en = lpars.elements(); en.hasMoreElements(); ) 
      {
        RObjectId next = (RObjectId)en.nextElement();
        RObject lparObj = next.getObject();
        lparName = (String)lparObj.getProperty(R50Partition.Index_Name);

        // The ID is the text before the first '*' of the object's Name, so "3*cecA" gives 3; it is
        // the key into pnames.
        int idx = Integer.parseInt(lparName.substring(0, lparName.indexOf("*")));
        UnsignedInt16 lparID = new UnsignedInt16(idx);
        String nameInCache = (String)pnames.get(lparID);
        if (nameInCache == null) 
        {
          // no longer existing
          HMCLogger.log("[OM] no longer existing partition: " + lparName);
          // delete existing objects
          mCecMgr.deleteLpar(lparName, false);
        } 
        else 
        {
          // existing one
          Object o = mCecMgr.getLparMgr(lparName);
          // This partition's VSP data is wrapped under "ALL_VSP_DATA"; without data, null is
          // passed to updateLparAll.
          HashMap allVspData = null;
          if(mAllVspData != null)
          {
            Object vspData = mAllVspData.get(lparID);
            if(vspData != null)
            {
              allVspData = new HashMap();
              allVspData.put("ALL_VSP_DATA", vspData);
            }
          }
          if (o == null) 
          {
            // create a new lpar object
            OmLparMgr lparMgr = mCecMgr.createLparMgr(lparName, nameInCache);
            mCecMgr.addLparMgr(lparMgr);
            // put lparMgr into INIT state only if the hypervisor is not running
            if(!mCecMgr.isHypervisorRunning()) {
              lparMgr.setInitState();
            }
            lparMgr.setSentCreationEvent();
            lparMgr.updateLparAll(false,allVspData);
          } 
          else 
          {
            HMCLogger.log("[OM] existing partition: " + lparName);
            OmLparMgr lparMgr = (OmLparMgr)o;
            lparMgr.updateLparAll(dForce,allVspData);
          }
          // Removing handled IDs leaves pnames holding only cached partitions that have no object
          // yet.
          pnames.remove(lparID);
        }
      } // end for
    } 

    Enumeration penum = pnames.keys();
    while(penum.hasMoreElements())
    {
      UnsignedInt16 lparID = (UnsignedInt16)penum.nextElement();
      String name = (String)pnames.get(lparID);
      StringBuffer nameBuf = new StringBuffer(lparID.toString());
      // New managers are named "<id>*<CEC name>", so ID 3 on CEC "cecA" gives "3*cecA", matching
      // the format parsed above.
      nameBuf.append("*").append(mCecMgr.getCecName());
      lparName = nameBuf.toString();
      OmLparMgr lparMgr = mCecMgr.createLparMgr(lparName, name);
      mCecMgr.addLparMgr(lparMgr);
      // put lparMgr into INIT state only if the hypervisor is not running
      if(!mCecMgr.isHypervisorRunning()) {
        lparMgr.setInitState();
      }
      HashMap allVspData = null;
      if(mAllVspData != null)
      {
        Object vspData = mAllVspData.get(lparID);
        if(vspData != null)
        {
          allVspData = new HashMap();
          allVspData.put("ALL_VSP_DATA", vspData);
        }
      }
      HMCLogger.log("[OM] new partition: " + lparName);
      lparMgr.updateLparAll(false,allVspData);
      result = true;
    }
    return result;
  }
}
