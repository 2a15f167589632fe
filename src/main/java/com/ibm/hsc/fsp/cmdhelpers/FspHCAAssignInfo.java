package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * This object represents the criteria that is specific to allocating a particular 
 * HCA in a partition.
 */
public class FspHCAAssignInfo {
    // Values given by HSC 
    private UnsignedInt16 mNumIntEQs;
    private UnsignedInt16 mNumNonIntEQs;
    private UnsignedInt32 mNumQPs;
    private UnsignedInt32 mNumCQs;
    private UnsignedInt32 mNumHPMRS;
    private UnsignedInt32 mNumMRMWS;
    
    // Values returned by FSP for this partition
    private UnsignedInt32 mDrcIndex;
    private UnsignedInt64 mAssignedGUID;
    
	// Hashtable fields
    private static final String DRC_INDEX =  "DRC_INDEX";
	private static final String ASSIGNED_GUID = "ASSIGNED_GUID";    
	private static final String NUM_INT_EQS = "NUM_INT_EQS";
	private static final String NUM_NONINT_EQS = "NUM_NONINT_EQS";
	private static final String NUM_QPS = "NUM_QPS";
	private static final String NUM_CQS = "NUM_CQS";
	private static final String NUM_HPMRS = "NUM_HPMRS";
	private static final String NUM_MRMWS = "NUM_MRMWS";    
    
    
    // ensures only command package can create an instance
    protected FspHCAAssignInfo(Hashtable hash) {
    	// Assign the fsp returned fields
    	mDrcIndex =  (UnsignedInt32)hash.get(DRC_INDEX);
        mNumIntEQs = (UnsignedInt16)hash.get(NUM_INT_EQS);
        mNumNonIntEQs = (UnsignedInt16)hash.get(NUM_NONINT_EQS);
	    mNumQPs = (UnsignedInt32)hash.get(NUM_QPS);
	    mNumCQs = (UnsignedInt32)hash.get(NUM_CQS);
	    mNumHPMRS = (UnsignedInt32)hash.get(NUM_HPMRS);
	    mNumMRMWS = (UnsignedInt32)hash.get(NUM_MRMWS);
		mAssignedGUID =  (UnsignedInt64)hash.get(ASSIGNED_GUID);
	    
    }
    /**
     * Returns the allocated index.
     */
    public UnsignedInt32 getDrcIndex() {
        return mDrcIndex;
    }
    public UnsignedInt16 getNumOfIntEQs() {
        return mNumIntEQs;
    }
    public UnsignedInt16 getNumOfNonIntEQs() {
        return mNumNonIntEQs;
    }
    public UnsignedInt32 getNumOfQPs() {
        return mNumQPs;
    }
    public UnsignedInt32 getNumOfCQs() {
        return mNumCQs;
    }
    public UnsignedInt32 getNumOfHPMRS() {
        return mNumHPMRS;
    }
    public UnsignedInt32 getNumOfMRMWS() {
        return mNumMRMWS;
    }
    
    public UnsignedInt64 getAssignedGUID() {
    	return mAssignedGUID;
    }
}
