/*
 * Keeps an ordered table of configuration strings, each with a primary VIOS id and an optional
 * list of additional VIOS ids. Three parallel vectors share one index per entry: addConfStr
 * appends to all three and removeConfStr removes from all three, so an index from getIndex shifts
 * after an earlier entry is removed. Each additional list starts as null and is created on the
 * first addAddAssign for that entry.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class VscsiAssign
{
  /**
   * Must stay the same length as mViosVec and mAddAssignVec, since position i in each describes
   * the same entry.
   */
  private Vector mConfStrVec;
  private Vector mViosVec;
  private Vector mAddAssignVec;  // Vector of vector of UnsignedInt16 (VIOS ids)
  
  public VscsiAssign()
  {
    mConfStrVec = new Vector();
    mViosVec = new Vector();
    mAddAssignVec = new Vector();
  }

  public VscsiAssign(VscsiAssign copy)
  {
    // Vector.clone copies only the outer vector, so the inner additional-id vectors stay shared
    // with copy.
    mConfStrVec = (Vector)copy.mConfStrVec.clone();
    mViosVec = (Vector)copy.mViosVec.clone();
    mAddAssignVec = (Vector)copy.mAddAssignVec.clone();
  }
  
  public void addConfStr(String confStr, UnsignedInt16 assignToViosId)
  {
    // A duplicate string is logged and ignored, keeping the three vectors the same length.
    if (mConfStrVec.contains(confStr))
    {
      HMCLogger.log("addConfStr: already exist confStr="+confStr);
    }
    else
    {
      mConfStrVec.add(confStr);
      mViosVec.add(assignToViosId);
      // Null keeps this entry's index aligned until an additional id is added.
      mAddAssignVec.add(null);
    }
  }
  
  public void addAddAssign(int conStrIdx, UnsignedInt16 viosId)
  {
    // A bad index is only logged; no exception reaches the caller.
    if ((conStrIdx >= mAddAssignVec.size()) || (conStrIdx < 0))
    {
      HMCLogger.log("addAddAssign: not exist index="+conStrIdx);
      return;
    }
    Vector addAssignVec = (Vector)mAddAssignVec.get(conStrIdx);
    if (addAssignVec == null)
    {
      addAssignVec = new Vector();
      mAddAssignVec.setElementAt(addAssignVec, conStrIdx);
    }
    addAssignVec.add(viosId);
  }
  
  public void removeAddAssign(int conStrIdx, UnsignedInt16 viosId)
  {
    if ((conStrIdx >= mAddAssignVec.size()) || (conStrIdx < 0))
    {
      HMCLogger.log("removeAddAssign: not exist index="+conStrIdx);
      return;
    }
    Vector addAssignVec = (Vector)mAddAssignVec.get(conStrIdx);
    if (addAssignVec != null)
    {
      // Vector.remove(Object) drops only the first equal id.
      addAssignVec.remove(viosId);
    }
  }
  
  public void addAddAssign(String confStr, UnsignedInt16 viosId)
  {
    int idx = mConfStrVec.indexOf(confStr);
    if (idx < 0)
    {
      HMCLogger.log("addAddAssign: does not exist confStr="+confStr);
      return;
    }
    UnsignedInt16 primaryViosId = (UnsignedInt16)mViosVec.get(idx);
    // Unlike the index overload, this skips an id equal to the primary: with primary 3, adding 3
    // changes nothing.
    if (!viosId.equals(primaryViosId))
    {
      Vector addAssignVec = (Vector)mAddAssignVec.get(idx);
      if (addAssignVec == null)
      {
        addAssignVec = new Vector();
        mAddAssignVec.setElementAt(addAssignVec, idx);
      }
      addAssignVec.add(viosId);
    }
  }
  
  public Vector getAddAssign(int idx)
  {
    // Returns null when no additional id was ever added.
    return (Vector)mAddAssignVec.get(idx);
  }
  
  public void removeConfStr(String confStr)
  {
    int idx = mConfStrVec.indexOf(confStr);
    if (idx >= 0)
    {
      mConfStrVec.remove(idx);
      mViosVec.remove(idx);
      mAddAssignVec.remove(idx);
    }
    else
    {
      HMCLogger.log("removeConfStr: not exist confStr="+confStr);
    }
  }
  
  public int size()
  {
    return mConfStrVec.size();
  }
  
  public Vector getConfStrs(UnsignedInt16 viosId)
  {
    Vector assignToVios = new Vector();
    UnsignedInt16 id;
    
    for (int i=0; i<mViosVec.size(); i++)
    {
      id = (UnsignedInt16)mViosVec.get(i);
      if (id.equals(viosId))
        assignToVios.add((String)mConfStrVec.get(i));
    }
    return assignToVios;
  }

  public Vector getAssignment(int idx)
  {
    Vector assignment = new Vector();
    // The result holds the string, the primary id and the additional list, in that order.
    assignment.add(mConfStrVec.get(idx));
    assignment.add(mViosVec.get(idx));
    assignment.add(mAddAssignVec.get(idx)); // may be null
    
    return assignment;
  }

  public void setAssignment(int idx, UnsignedInt16 viosId)
  {
    // Only the primary changes; the additional list is left as it was.
    mViosVec.setElementAt(viosId, idx);
  }
  
  public int getIndex(String confStr)
  {
    return mConfStrVec.indexOf(confStr);
  }

  public UnsignedInt16 getViosId(int idx)
  {
    return (UnsignedInt16)mViosVec.get(idx);
  }
}
