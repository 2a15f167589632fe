/*
 * Builds a snapshot of one host channel adapter's capacity from a PHYP GET_HCA_CAPABILITIES_INFO
 * response table, as FspHCACmds.getHCACapInfo does. The constructor copies the maximum and
 * available counts. It then unpacks the unassigned GUID list and the assigned GUID/LPAR list into
 * arrays. For every assigned LPAR it sends a further assignment query through the FspHCACmds
 * shared instance, and turns that LPAR's QP share into a level stored in a third parallel array.
 * Getters expose the arrays by index, and isValidGUID searches both GUID lists.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class FspHCACapInfo

{
	private UnsignedInt16 mMaxNumIntEQs;
	private UnsignedInt16 mMaxNumNonIntEQs;
	private UnsignedInt32 mMaxNumQPs;
	private UnsignedInt32 mMaxNumCQs;
	private UnsignedInt32 mMaxNumHPMRS;
	private UnsignedInt32 mMaxNumMRMWS;
	private UnsignedInt16 mAvailNumIntEQs;
	private UnsignedInt16 mAvailNumNonIntEQs;
	private UnsignedInt32 mAvailNumQPs;
	private UnsignedInt32 mAvailNumCQs;
	private UnsignedInt32 mAvailNumHPMRS;
	private UnsignedInt32 mAvailNumMRMWS;
	private UnsignedInt8  mGUIDsOrderScheme;	
	private UnsignedInt16 mNumUnAssignedGuids;
	/**
	 * Holds NUM_UNASSIGN_GUIDS entries and stays null when that count is zero.
	 */
	private UnsignedInt64 []  mUnAssignedGUIDList;	
	private UnsignedInt16 mNumAssignedGuids;
	/**
	 * mAssignedGUIDList, mAssignedLPARIDList and mResourceCapList are parallel: index i of each
	 * describes the same assignment entry, and all three stay null when NUM_ASSIGN_GUIDS is zero.
	 */
	private UnsignedInt64 []  mAssignedGUIDList;
	private UnsignedInt16 [] mAssignedLPARIDList;	
	private UnsignedInt8  [] mResourceCapList;
	
	/**
	 * Keys into the response Hashtable; each value must be the UnsignedInt type the constructor
	 * casts it to, or a ClassCastException follows.
	 */
	private static final String MAX_NUM_INT_EQS               = "MAX_NUM_INT_EQS";
	private static final String MAX_NUM_NONINT_EQS            = "MAX_NUM_NONINT_EQS";
	private static final String MAX_NUM_QPS                   = "MAX_NUM_QPS";
	private static final String MAX_NUM_CQS                   = "MAX_NUM_CQS";
	private static final String MAX_NUM_HPMRS                 = "MAX_NUM_HPMRS";
	private static final String MAX_NUM_MRMWS                 = "MAX_NUM_MRMWS";
	private static final String AVAIL_NUM_INT_EQS             = "AVAIL_NUM_INT_EQS";
	private static final String AVAIL_NUM_NONINT_EQS          = "AVAIL_NUM_NONINT_EQS";
	private static final String AVAIL_NUM_QPS                 = "AVAIL_NUM_QPS";
	private static final String AVAIL_NUM_CQS                 = "AVAIL_NUM_CQS";
	private static final String AVAIL_NUM_HPMRS               = "AVAIL_NUM_HPMRS";
	private static final String AVAIL_NUM_MRMWS               = "AVAIL_NUM_MRMWS";
	private static final String GUID_ORDER_SCHEME             = "GUID_ORDER_SCHEME";
	private static final String NUM_UNASSIGN_GUIDS            = "NUM_UNASSIGN_GUIDS";
	private static final String HCA_UNASSIGNMENT_LIST         = "HCA_UNASSIGNMENT_LIST";
	private static final String UNASSIGNED_GUID               = "UNASSIGNED_GUID";
	private static final String NUM_ASSIGN_GUIDS              = "NUM_ASSIGN_GUIDS";
	private static final String HCA_ASSIGNMENT_LIST           = "HCA_ASSIGNMENT_LIST";
	private static final String ASSIGNED_GUID                 = "ASSIGNED_GUID";
	private static final String ASSIGNED_LPARID               = "ASSIGNED_LPARID";

	
	/**
	 * mgr and drcIndex are not stored; they are used only to query each assigned LPAR's
	 * allocation, so the constructor can also fail with whatever that extra PHYP command throws.
	 */
	protected FspHCACapInfo(
	    Hashtable response, 
	    FSPCmdMgr mgr, 
	    UnsignedInt32 drcIndex)
	    throws PIHscServerException
	{	  
		this.mMaxNumIntEQs = (UnsignedInt16)response.get(MAX_NUM_INT_EQS);		
		this.mMaxNumNonIntEQs = (UnsignedInt16)response.get(MAX_NUM_NONINT_EQS);		
		this.mMaxNumQPs = (UnsignedInt32)response.get(MAX_NUM_QPS);		
		this.mMaxNumCQs = (UnsignedInt32)response.get(MAX_NUM_CQS);		
		this.mMaxNumHPMRS = (UnsignedInt32)response.get(MAX_NUM_HPMRS);
		this.mMaxNumMRMWS = (UnsignedInt32)response.get(MAX_NUM_MRMWS);
		this.mAvailNumIntEQs = (UnsignedInt16)response.get(AVAIL_NUM_INT_EQS);		
		this.mAvailNumNonIntEQs = (UnsignedInt16)response.get(AVAIL_NUM_NONINT_EQS);
		this.mAvailNumQPs = (UnsignedInt32)response.get(AVAIL_NUM_QPS);
		this.mAvailNumCQs = (UnsignedInt32)response.get(AVAIL_NUM_CQS);
		this.mAvailNumHPMRS = (UnsignedInt32)response.get(AVAIL_NUM_HPMRS);		
		this.mAvailNumMRMWS = (UnsignedInt32)response.get(AVAIL_NUM_MRMWS);		
		// NUM_UNASSIGN_GUIDS and NUM_ASSIGN_GUIDS must be present because their intValue is read
		// without a null check; the other counts simply come out null when missing.
		this.mNumUnAssignedGuids = (UnsignedInt16)response.get(NUM_UNASSIGN_GUIDS);
		this.mGUIDsOrderScheme = (UnsignedInt8)response.get(GUID_ORDER_SCHEME);
		
		if (this.mNumUnAssignedGuids.intValue() > 0)
		{		
			// The array is sized from the count while the loop walks the list's own length, so the
			// response is expected to make the two agree.
			this.mUnAssignedGUIDList = new UnsignedInt64 [this.mNumUnAssignedGuids.intValue()];
			Object [] unassignedEntries = (Object [])response.get(HCA_UNASSIGNMENT_LIST);
			Hashtable unassignedEntry;
			for (int i=0; i<unassignedEntries.length; i++)
			{
				unassignedEntry = (Hashtable)unassignedEntries[i];
				this.mUnAssignedGUIDList[i] = (UnsignedInt64)unassignedEntry.get(UNASSIGNED_GUID);			
			}
		}
		this.mNumAssignedGuids = (UnsignedInt16)response.get(NUM_ASSIGN_GUIDS);
		
		if (this.mNumAssignedGuids.intValue() > 0)
		{		
			this.mAssignedGUIDList = new UnsignedInt64 [this.mNumAssignedGuids.intValue()];
			this.mAssignedLPARIDList = new UnsignedInt16 [this.mNumAssignedGuids.intValue()];
			this.mResourceCapList = new UnsignedInt8 [this.mNumAssignedGuids.intValue()];
			Object [] assignedEntries = (Object [])response.get(HCA_ASSIGNMENT_LIST);
			Hashtable assignedEntry;
			for (int i=0; i<assignedEntries.length; i++)
			{
				assignedEntry = (Hashtable)assignedEntries[i];
				this.mAssignedGUIDList[i] = (UnsignedInt64)assignedEntry.get(ASSIGNED_GUID);
				this.mAssignedLPARIDList[i] = (UnsignedInt16)assignedEntry.get(ASSIGNED_LPARID);

				// One GET_HCA_ASSIGNMENT_INFO command is sent per assigned entry, so a
				// getHCACapInfo call costs 1 + N PHYP commands for N assigned LPARs.
				FspHCAAssignInfo hcaAssignInfo = FspHCACmds.getInstance().getHCAAssignInfo(mgr, drcIndex, this.mAssignedLPARIDList[i]);
				
				// set resource level
				double num_qps = hcaAssignInfo.getNumOfQPs().doubleValue();				
				// Relies on mMaxNumQPs having been set earlier in the constructor; reading it
				// before the MAX_NUM_QPS step would give null.
				double max_num_qps = this.getMaxNumOfQPs().doubleValue();
				
				// the level is the fraction of the maximum QPs (1, 1/4, 1/8, 1/16)
				// that matches the assigned QPs within +/- 1; 0 if none matches
				int level=0;
				double top = (max_num_qps * 1.0);
				double half = (max_num_qps * 0.25);
				double quart = (max_num_qps * 0.125);		
				double eighth = (max_num_qps * 0.0625);
				// Example: max 1024 and 256 assigned gives top 1024, outside 255..257, then half
				// 256, inside, so level 3. With 100 assigned, no value lies within 1 and the level
				// stays 0. Checks run from the largest fraction down, so the first window that
				// matches wins.
				if (top >= num_qps - 1 && top <= num_qps + 1)
					level=4;
				else if (half >= num_qps - 1 && half <= num_qps + 1)
					level=3;
				else if (quart >= num_qps - 1 && quart <= num_qps + 1)
					level=2;
				else if (eighth >= num_qps - 1 && eighth <= num_qps + 1)
					level=1;	

				this.DBG("num_qps = " + num_qps + " max_num_qps = " + max_num_qps + " level = " + level);
				
				// The stored level is always 0 to 4, and 0 is also logged as a warning.
				this.mResourceCapList[i] = new UnsignedInt8((short)(level));
				if (level<=0)
				    DBG("WARNING: level==0, PHYP problem?");
			}
		}		
	}
	
	public UnsignedInt16 getMaxNumOfIntEQs()
	{
		return this.mMaxNumIntEQs;
	}
	
	public UnsignedInt16 getMaxNumOfNonIntEQs()
	{
		return this.mMaxNumNonIntEQs;
	}
	
	public UnsignedInt32 getMaxNumOfQPs()
	{
		return this.mMaxNumQPs;
	}
	
	public UnsignedInt32 getMaxNumOfCQs()
	{
		return this.mMaxNumCQs;
	}
	
	public UnsignedInt32 getMaxNumOfHPMRS()
	{
		return this.mMaxNumHPMRS;
	}
	
	public UnsignedInt32 getMaxNumOfMRMWS()
	{
		return this.mMaxNumMRMWS;
	}
	
	public UnsignedInt16 getAvailNumOfIntEQs()
	{
		return this.mAvailNumIntEQs;
	}
	
	public UnsignedInt16 getAvailNumOfNonIntEQs()
	{
		return this.mAvailNumNonIntEQs;
	}
	
	public UnsignedInt32 getAvailNumOfQPs()
	{
		return this.mAvailNumQPs;
	}
	
	public UnsignedInt32 getAvailNumOfCQs()
	{
		return this.mAvailNumCQs;
	}
	
	public UnsignedInt32 getAvailNumOfHPMRS()
	{
		return this.mAvailNumHPMRS;
	}
	
	public UnsignedInt32 getAvailNumOfMRMWS()
	{
		return this.mAvailNumMRMWS;
	}	

	public UnsignedInt8 getGUIDOrderScheme()
	{
		return this.mGUIDsOrderScheme;
	}	
	
	public UnsignedInt16 getNumUnAssignedGUIDs()
	{
		return this.mNumUnAssignedGuids;
	}

	/**
	 * i must be below getNumUnAssignedGUIDs; when that count is zero the array is null and this
	 * throws NullPointerException.
	 */
	public UnsignedInt64 getUnAssignedGUID(int i)
	{
		return this.mUnAssignedGUIDList[i];
	}
	
	/**
	 * Returns the internal array itself, or null when there are no unassigned GUIDs.
	 */
	public UnsignedInt64[] getUnAssignedGUIDList()
	{
		return this.mUnAssignedGUIDList;
	}
	
	public UnsignedInt16 getNumAssignedGUIDs()
	{
		return this.mNumAssignedGuids;	
	}

	/**
	 * Shares index i and the null-when-empty rule with getAssignedLPARID and getResourceCap.
	 */
	public UnsignedInt64 getAssignedGUID(int i)
	{
		return this.mAssignedGUIDList[i];
	}
	
	public UnsignedInt64[] getAssignedGUIDList()
	{
		return this.mAssignedGUIDList;
	}

    public UnsignedInt16 getAssignedLPARID(int i) {
        return mAssignedLPARIDList[i];
    }

    public UnsignedInt16[] getAssignedLPARIDList() {
        return mAssignedLPARIDList;
    }

	/**
	 * Returns the 0 to 4 level that the constructor derived for assignment i from its QP share.
	 */
	public UnsignedInt8 getResourceCap(int i)
	{
		return this.mResourceCapList[i];
	}
	
	public UnsignedInt8 [] getResourceCapList()
	{
		return this.mResourceCapList;
	}

    /**
     * Compares string forms, so distinct UnsignedInt64 objects holding the same value match.
     * Assigned GUIDs are searched before unassigned ones, and a null list is skipped. origGUID
     * must be non-null whenever either list exists.
     */
    public boolean isValidGUID(UnsignedInt64 origGUID) {

        System.out.println("TRUCSTUFF.2 ->> isValidGUID " + origGUID);
        // First search in the assigned 
        if (this.mAssignedGUIDList != null) {
            for(int i=0; i < this.mAssignedGUIDList.length; i++) {
                if (mAssignedGUIDList[i].toString().equals(origGUID.toString())) {
                    System.out.println("Is in Assg list");
                    return true;
                }
            }
        }
        // Now search in the Unassigned
        if (this.mUnAssignedGUIDList != null) {
            for(int i=0; i < this.mUnAssignedGUIDList.length; i++) {
                if (mUnAssignedGUIDList[i].toString().equals(origGUID.toString())) {
                    System.out.println("Is in unAssg list");
                    return true;
                }
            }
        }
        System.out.println("<<- isValidGUID? FALSE!");
        return false;
    }

	/**
	 * Sends constructor traces to HMCLogger with the HCA_DBG prefix.
	 */
	private static void DBG (String msg)
	{
	    HMCLogger.log("HCA_DBG: "+msg);
	}

}
