/*
 * Holds the entries of a GET_HCA_NONCONFIG_LIST response, each a table of DRC index, LPAR id and
 * GUID, together with the offset token for the next page. Later pages are appended through
 * mergeNonConfigAsgn.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class FspHCANonConfigInfo {

	// get_hca_nonconfig_list values (for nonconfig)

	public static final String DRC_INDEX = "DRC_INDEX";

	public static final String LPARID = "LPARID";

	public static final String ASSIGNED_GUID = "ASSIGNED_GUID";

	public static final String OFFSET_TOKEN = "OFFSET_TOKEN";

	public static final String NONCONFIG_GUID_LIST = "NONCONFIG_GUID_LIST";

	private int mOffsetToken = 0;

	private int mNumGUIDs = 0;

	private Vector mAssignmentVec;

	/**
	 * Exceptions are caught and logged, so a malformed response leaves the count at 0 with
	 * whatever offset or empty vector was already read.
	 */
	protected FspHCANonConfigInfo(Hashtable response) {
		DBG("->> FspHCANonConfigInfo resp=" + response);
		try {
			this.mOffsetToken = ((UnsignedInt16) response.get(OFFSET_TOKEN))
					.intValue();
			Object[] vec = (Object[]) response.get(NONCONFIG_GUID_LIST);
			this.mAssignmentVec = new Vector();

			Hashtable my_val;
			for (int i = 0; i < vec.length; i++) {
				my_val = (Hashtable) vec[i];
				DBG("i=" + i + " hash=" + my_val);
				mAssignmentVec.add(my_val);
			}
			// mNumGUIDs is kept equal to the vector size, and index loops over the entries rely on
			// that.
			this.mNumGUIDs = mAssignmentVec.size();

		}
		catch (Throwable thr) {
			DBG("Get exception!");
			thr.printStackTrace();
		}
		DBG("<<- FspHCANonConfigInfo num bad GUID=" + this.mNumGUIDs);

	}

	public int getNumGUIDs() {
		return this.mNumGUIDs;
	}

	public int getOffsetToken() {
		return this.mOffsetToken;
	}

	public Hashtable getNonConfigAsgn(int i) {
		Hashtable val = (Hashtable) mAssignmentVec.get(i);
		HMCLogger.log("getNonConfigAssignment val=" + val);

		return val;
	}

	/**
	 * Returns the internal Vector itself, so changes made through it alter this object without
	 * updating mNumGUIDs.
	 */
	public Vector getNonConfigAsgnVector() {
		return this.mAssignmentVec;
	}

	/**
	 * The count is refreshed inside the loop, so an empty vector leaves it unchanged, which still
	 * matches the size.
	 */
	public void mergeNonConfigAsgn(Vector vec) {
		for (int i = 0; i < vec.size(); i++) {
			this.mAssignmentVec.add(vec.get(i));
			this.mNumGUIDs = this.mAssignmentVec.size();
		}
	}
	
	/**
	 * Each entry is read through getNonConfigAsgn, so building this string also logs every entry.
	 */
	public String toString()
	{
	    String ret="";	    
 		ret+="numGUIDs="+getNumGUIDs()+"\n";
		for (int i=0; i<getNumGUIDs(); i++)
		{
		    Hashtable bad = getNonConfigAsgn(i);
		    ret+=" drcIndx="+bad.get(DRC_INDEX);
		    ret+=" lparId="+bad.get(LPARID);
		    ret+=" GUID="+bad.get(ASSIGNED_GUID)+"\n";
		}
		return ret;
	}
	
	private void DBG (String msg)
	{
	    HMCLogger.log(msg+"\n");
	}

}
