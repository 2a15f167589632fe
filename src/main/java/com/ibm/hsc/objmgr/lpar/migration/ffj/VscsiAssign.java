/*
 * Keeps a list of vscsi configuration strings, each paired at the same index with its assigned
 * vios id and a vector of additional candidate vios ids. The three parallel vectors grow and
 * shrink together in addConfStr and removeConfStr, so an index from getIndex addresses all three,
 * and getAssignment returns them as a three-element vector. A candidate vector stays null until
 * the first addAddAssign for its index.
 */
package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class VscsiAssign {
	private Vector mConfStrVec = new Vector();
	private Vector mViosVec = new Vector();
	private Vector mAddAssignVec = new Vector();
	
	public VscsiAssign()
	{
	}
	
	/**
	 * The clones are shallow, so each existing candidate vector is shared with oldOne and
	 * additions through either object show in both.
	 */
	public VscsiAssign(VscsiAssign oldOne)
	{
		mConfStrVec = (Vector)oldOne.mConfStrVec.clone();
		mViosVec = (Vector)oldOne.mViosVec.clone();
		mAddAssignVec = (Vector)oldOne.mAddAssignVec.clone();
	}
	
	/**
	 * Duplicate strings are ignored so each string keeps a single index; its candidate slot starts
	 * as null.
	 */
	public void addConfStr(String confStr, UnsignedInt16 vios)
	{
		if (mConfStrVec.contains(confStr))
		{
			HMCLogger.log("addConfStr: already exist confStr=" + confStr);
			return;
		}
		mConfStrVec.add(confStr);
		mViosVec.add(vios);
		mAddAssignVec.add(null);
	}
	
	public void addAddAssign(int ndx, UnsignedInt16 addAssign)
	{
		if (ndx >= mAddAssignVec.size() || ndx < 0)
		{
			HMCLogger.log("addAddAssign: not exist index=" + ndx);
		}
		Vector addAssigns = (Vector)mAddAssignVec.get(ndx);
		if (addAssigns == null)
		{
			addAssigns = new Vector();
			mAddAssignVec.setElementAt(addAssigns, ndx);
		}
		addAssigns.add(addAssign);
	}
	
	public void removeAddAssign(int ndx, UnsignedInt16 rmAssign)
	{
		if (ndx >= mAddAssignVec.size() || ndx < 0)
		{
			HMCLogger.log("removeAddAssign: not exist index=" + ndx);
		}
		Vector addAssigns = (Vector)mAddAssignVec.get(ndx);
		if (addAssigns != null)
		{
			addAssigns.remove(rmAssign);
		}
	}
	
	/**
	 * Unlike the index form, a candidate equal to the current assignment is skipped: if index 2
	 * holds vios 5, adding 5 leaves it unchanged.
	 */
	public void addAddAssign(String confStr, UnsignedInt16 addAssign)
	{
		int ndx = mConfStrVec.indexOf(confStr);
		if (ndx < 0)
		{
			HMCLogger.log("addAddAssign: does not exist confStr=" + confStr);
			return;
		}
		if (addAssign.equals(mViosVec.get(ndx)))
		{
			return; //same as existing one
		}
		Vector addAssigns = (Vector)mAddAssignVec.get(ndx);
		if (addAssigns == null)
		{
			addAssigns = new Vector();
			mAddAssignVec.setElementAt(addAssigns, ndx);
		}
		addAssigns.add(addAssign);
	}
	
	public Vector getAddAssign(int ndx)
	{
		return (Vector)mAddAssignVec.get(ndx);
	}
	
	public void removeConfStr(String confStr)
	{
		int ndx = mConfStrVec.indexOf(confStr);
		if (ndx >= 0)
		{
			mConfStrVec.remove(ndx);
			mViosVec.remove(ndx);
			mAddAssignVec.remove(ndx);
		}
		else
		{
			HMCLogger.log("removeConfStr: not exist confStr=" + confStr);
		}
	}
	
	public int size()
	{
		return mConfStrVec.size();
	}
	
	/**
	 * Collects every config string whose assigned vios equals the given id, in index order.
	 */
	public Vector getConfStrs(UnsignedInt16 vios)
	{
		Vector confStrs = new Vector();
		for (int i = 0; i < mViosVec.size(); i ++)
		{
			if (((UnsignedInt16)mViosVec.get(i)).equals(vios))
			{
				confStrs.add((String)mConfStrVec.get(i));
			}
		}
		return confStrs;
	}
	
	public Vector getAssignment(int ndx)
	{
		Vector result = new Vector();
		result.add(mConfStrVec.get(ndx)); //String
		result.add(mViosVec.get(ndx)); //UnSignedInt16
		result.add(mAddAssignVec.get(ndx)); //Addition assignments
		return result;
	}
	
	public void setAssignment(int ndx, UnsignedInt16 vios)
	{
		mViosVec.setElementAt(vios, ndx);
	}
	
	public int getIndex(String confStr)
	{
		return mConfStrVec.indexOf(confStr);
	}
	
	public UnsignedInt16 getViosId(int ndx)
	{
		return (UnsignedInt16)mViosVec.get(ndx);
	}
}
