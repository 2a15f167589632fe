/*
 * Indexes the logical-port lock list from a parsed hash by each port's DRC index, so a caller can
 * ask whether a port is listed and then read its current and pending owner class and ID. The
 * constructor turns each list entry into a four-slot ArrayList whose positions are fixed by the
 * INDEX_ constants, and each getter reads one slot back. Call isLogPortChanged first, because the
 * getters expect the index to be present.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import java.util.ArrayList;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspHEAIOLockList
{
  /**
   * Maps each LOGICAL_PORT_DRC_INDEX value to its owner list; if two entries share an index, the
   * later one replaces the earlier.
   */
  private Hashtable mLogPortChanges = new Hashtable();
  
  private static final int INDEX_CURR_OWNER_CLASS = 0;
  private static final int INDEX_CURR_OWNER_ID = 1;
  private static final int INDEX_PENDING_OWNER_CLASS = 2;
  private static final int INDEX_PENDING_OWNER_ID = 3;
  
  public FspHEAIOLockList(Hashtable hash)
  {
    Object[] ar = (Object[])hash.get("LOGICAL_PORT_LOCK_LIST");
    for (int i=0; i < ar.length; i++)
    {
      Hashtable ht = (Hashtable)ar[i];
      ArrayList al = new ArrayList();
      
      al.add(INDEX_CURR_OWNER_CLASS, ht.get("CURR_OWNER_CLASS"));
      al.add(INDEX_CURR_OWNER_ID, ht.get("CURR_OWNER_ID"));
      
      al.add(INDEX_PENDING_OWNER_CLASS, ht.get("PENDING_OWNER_CLASS"));
      al.add(INDEX_PENDING_OWNER_ID, ht.get("PENDING_OWNER_ID"));
      
      // Hashtable rejects a null key, so an entry without LOGICAL_PORT_DRC_INDEX throws
      // NullPointerException here. Missing owner fields become null slots in the list.
      mLogPortChanges.put(ht.get("LOGICAL_PORT_DRC_INDEX"), al);
    }
  }
  
  public boolean isLogPortChanged(UnsignedInt32 index)
  {
    return mLogPortChanges.containsKey(index);
  }

  public UnsignedInt8 getCurrOwnerClass(UnsignedInt32 index)
  {
    // An index that is not in the map yields null here, and al.get then throws
    // NullPointerException.
    ArrayList al = (ArrayList)mLogPortChanges.get(index);
    return ((UnsignedInt8)al.get(INDEX_CURR_OWNER_CLASS));
  }
  
  public UnsignedInt16 getCurrOwnerID(UnsignedInt32 index)
  {
    ArrayList al = (ArrayList)mLogPortChanges.get(index);
    return ((UnsignedInt16)al.get(INDEX_CURR_OWNER_ID));
  }
  
  public UnsignedInt8 getPendingOwnerClass(UnsignedInt32 index)
  {
    ArrayList al = (ArrayList)mLogPortChanges.get(index);
    return ((UnsignedInt8)al.get(INDEX_PENDING_OWNER_CLASS));
  }
  
  public UnsignedInt16 getPendingOwnerID(UnsignedInt32 index)
  {
    ArrayList al = (ArrayList)mLogPortChanges.get(index);
    return ((UnsignedInt16)al.get(INDEX_PENDING_OWNER_ID));
  }
}
