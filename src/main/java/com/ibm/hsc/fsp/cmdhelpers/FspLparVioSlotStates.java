package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the slot state of a range of virtual slots for one partition, read with
 * GET_VIRTUAL_IO_SLOT_STATE.
 */
public class FspLparVioSlotStates 
{
  private UnsignedInt16 mCurMaxVSlots;
  private UnsignedInt16 mPendMaxVSlots;
  private VioSlotState[] mSlotStates;
  
  private static final String GET_VIRTUAL_IO_SLOT_STATE = 
               "GET_VIRTUAL_IO_SLOT_STATE";

  private static final String CURRENT_MAX_SLOTS = "CURRENT_MAX_SLOTS";
  private static final String PENDING_MAX_SLOTS = "PENDING_MAX_SLOTS";
  private static final String VSLOT_LIST_ID   = "VSLOT_LIST_ID";
  private static final String SLOT_NUMBER   = "SLOT_NUMBER";
  private static final String CONFIG_STATE  = "CONFIG_STATE";
  private static final String CUR_OWNER_CLS  = "CUR_OWNER_CLS";
  private static final String CUR_LOCK_OWNER  = "CUR_LOCK_OWNER";
  private static final String PEND_OWNER_CLS  = "PEND_OWNER_CLS";
  private static final String PEND_LOCK_OWNER  = "PEND_LOCK_OWNER";
  private static final String REMAIN_SLOT  = "REMAIN_SLOT";
  private static final String TRUNK_PRIORITY = "TRUNK_PRIORITY";
  
  /**
   * Empty string regardless of state.
   */
  @Override
  public String toString() {
    String result = "";
    String curMaxSlots = "curMaxVSlots=";
    String pendMaxSlots = "pendMaxVSlots=";
    String slotStates = "slotStates=";
    
    if (mCurMaxVSlots != null) 
      curMaxSlots +=  (mCurMaxVSlots.toString());
    
    if (mPendMaxVSlots != null) 
      pendMaxSlots += (mPendMaxVSlots.toString());

    if (mSlotStates != null)
    {
      for (int i = 0; i < mSlotStates.length; i++) {
        slotStates += mSlotStates[i].toString() + " ";
      }
    }
    
    result = curMaxSlots + "; " + pendMaxSlots + "; " + slotStates;
    return result;
  }

  /**
   * Method to run command GET_VIRTUAL_IO_SLOT_STATE.
   * 
   * @param mgr the FSPCmdMgr object
   * @param lparId  the logical partition ID for the LPAR target
   * @param startSlot the start slot
   * @param endSlot the end slot, the start slot when null
   * 
   * Notes:
   *    1. This method will loop through the command and collect the
   *       VioSlotState of the slots up to the endSlot.
   */
  public void getFspLparVioSlotStatesCmd( 
       FSPCmdMgr mgr, UnsignedInt16 lparId, UnsignedInt16 startSlot, 
       UnsignedInt16 endSlot) 
           throws PIHscServerException, PIHscCmdMgrException 
  {
    // Gathers the slots from all passes before they are turned into the array.
    Vector ss = new Vector();
    
    UnsignedInt16 nextSlot = startSlot;
    UnsignedInt16 remainSlot;
    
    if (endSlot == null)
    {
      endSlot = startSlot;
    }
    
    while(true) 
    {
      UnsignedInt16 lastSlot = null;

      Hashtable cmdHash =
        mgr.doPhypCommand(
          GET_VIRTUAL_IO_SLOT_STATE,
          new String[] { lparId.toString(), nextSlot.toString(), endSlot.toString()},
          0,
          null,
          null,
          null,
          null,
          nextSlot); 

      mCurMaxVSlots = (UnsignedInt16)
                         cmdHash.get(CURRENT_MAX_SLOTS);
      mPendMaxVSlots = (UnsignedInt16)
                         cmdHash.get(PENDING_MAX_SLOTS);
    
      Object[] slots = (Object[])cmdHash.get(VSLOT_LIST_ID);
  
      // Throws NullPointerException if a reply has no slot list.
      for (int i = 0; i < slots.length; i++) {
        VioSlotState curSS = new VioSlotState();
        Hashtable curSlot = (Hashtable)slots[i];
        
        curSS.slotNumber = (UnsignedInt16)curSlot.get(SLOT_NUMBER);
        
        // if this is the last slot in this set, save it for the
        // next pass
        if (i == (slots.length-1)) {
          lastSlot = curSS.slotNumber;
        }
        
        curSS.slotState = (UnsignedInt8)curSlot.get(CONFIG_STATE);
        curSS.curLockOwnerClass = (UnsignedInt8)
                             curSlot.get(CUR_OWNER_CLS);
        curSS.currentSlotLockOwner = (UnsignedInt16)
                             curSlot.get(CUR_LOCK_OWNER);
        curSS.pendLockOwnerClass = (UnsignedInt8)
                             curSlot.get(PEND_OWNER_CLS);
        curSS.pendingSlotLockOwner = (UnsignedInt16)
                             curSlot.get(PEND_LOCK_OWNER);
        
        
        // A missing trunk priority is stored as 0, not null.
        if (curSlot.get(TRUNK_PRIORITY) != null)
          curSS.trunkPriority = (UnsignedInt8)curSlot.get(TRUNK_PRIORITY);
        else
          curSS.trunkPriority = new UnsignedInt8("0");
          
        ss.addElement(curSS);
      }
      
      // Throws NullPointerException if a reply has no REMAIN_SLOT value.
      remainSlot = (UnsignedInt16)(cmdHash.get(REMAIN_SLOT));
      
      // a remaining count > 0 means we have more slots on this lpar
      if (remainSlot.intValue() > 0) 
      {
        // we had slots in this request
        if (lastSlot != null) {
          // The next pass starts one past the last slot returned, for example after slot 15 it
          // asks from 16.
          nextSlot = new UnsignedInt16(lastSlot.intValue()+1);
        } 
        // no slots in this request and it was not a request from slot 0 to the end
        else if (endSlot.intValue() != 0 || nextSlot.intValue() != 0)
        {
          // If nothing came back, the loop stops. A request from slot 0 to the end is sent
          // once more with the end set to the remaining slot count.
          break;
        }
        
        // we requested to the end, so stop at the last remaining slot
        if (endSlot.intValue() == 0)
          endSlot = (UnsignedInt16)(cmdHash.get(REMAIN_SLOT));
          
      } else 
          break;
    }
    
    // The array is rebuilt only after the loop ends, so an exception thrown during a pass leaves
    // the previous states in place.
    mSlotStates = new VioSlotState[ss.size()];
    mSlotStates = (VioSlotState[]) ss.toArray(mSlotStates);
  }

  //getter methods
  public UnsignedInt16 getCurMaxVirtualIOSlots()  
  {
    return mCurMaxVSlots;
  }

  public UnsignedInt16 getPendMaxVirtualIOSlots()  
  {
    return mPendMaxVSlots;
  }

  public VioSlotState[] getVioSlotStates() 
  {
    return mSlotStates;
  }

}
