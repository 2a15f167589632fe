package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Contains data for a BPA cage.
 *
 *
 */
public class BpaCage{
	private UnsignedInt8 mCageType;
	private UnsignedInt16 mCageStatus;
	private UnsignedInt8 mCageId;
	private String mTargetLocCode;
	private String mCageLocCode;
	private String mOwnerLocCode;
	
	private static final String CAGE_TYPE = "CAGE_TYPE";
	private static final String CAGE_STATUS = "CAGE_STATUS";
	private static final String CAGE_ID = "CAGE_ID";
	private static final String TAR_LOC_CODE = "TAR_LOC_CODE";
	private static final String CAGE_LOC_CODE = "CAGE_LOC_CODE";
	private static final String OWN_LOC_CODE = "OWN_LOC_CODE";
	
	
	/**
	 * Each field is read by key from the table and cast. A missing key leaves the field null, and
	 * a value of another type throws ClassCastException here rather than later.
	 */
	BpaCage(Hashtable hashtable){
		mCageType = (UnsignedInt8)hashtable.get(CAGE_TYPE);
		mCageStatus = (UnsignedInt16)hashtable.get(CAGE_STATUS);
		mCageId = (UnsignedInt8)hashtable.get(CAGE_ID);
		mTargetLocCode = (String)hashtable.get(TAR_LOC_CODE);
		mCageLocCode = (String)hashtable.get(CAGE_LOC_CODE);
		mOwnerLocCode = (String)hashtable.get(OWN_LOC_CODE);
	}

	public UnsignedInt8 getCageType() {
		return mCageType;
	}

	public UnsignedInt16 getCageStatus() {
		return mCageStatus;
	}

	public UnsignedInt8 getCageId() {
		return mCageId;
	}
	
	/**
	 *  Extract and return the MTMS of the cage.
	 */
	public String getCageMtms() {
		String mtms = null;
		// A cage type of 255 never yields an MTMS. The length test (over 16) matches the
		// 17-character minimum that getMtmsFromLocCode needs. A null cage type throws
		// NullPointerException here.
		if ( (mCageType.intValue() != 255) && 
				(mCageLocCode != null) && (mCageLocCode.length() > 16)) {
			mtms = getMtmsFromLocCode(mCageLocCode);
		}

		return mtms;
	}
	
	/**
	 *  Extract and return the location code of the cage.
	 */
	public String getCageLocationCode() {
		String ret = null;
		// An empty string is treated like null, so callers only ever see null or a non-empty code.
		if ((mCageLocCode != null) && (mCageLocCode.length() >= 1)) {
			ret = mCageLocCode;
		}
		
		return ret;
	}
	
	/**
	 *  Extract and return the target location code attached to the server frame.
	 */
	public String getFrameTargetLocationCode() {
		String ret = null;
		if ((mTargetLocCode != null) && (mTargetLocCode.length() >= 1)){
			ret = mTargetLocCode;
		}
		
		return ret;
	}
	
	
	/**
	 *  Extract and return the MTMS of the owner.
	 */
	public String getOwnerMtms() {
		String ret = null; 
		int type = mCageType.intValue();
		
		// Only types 0x20, 0x21, 0x22 and 0x2f report an owner MTMS. Every other type, 0x23 and
		// 0x24 included, returns null. A null owner location code also gives null through the
		// helper.
		if((type == 0x20) || (type == 0x21) || (type == 0x22) || (type == 0x2f)) {
			ret = getMtmsFromLocCode(mOwnerLocCode);
		} else if ((type == 0x23) || (type == 0x24)) {
			// No owner MTMS is reported for these cage types.
			ret = null;
		} else {
			ret = null;
		} 
		
		return ret;
	}
	
	/**
	 *  Extract and return the location code of the owner.
	 */
	public String getOwnerLocationCode() {
		String ret = null; 
		if((mOwnerLocCode != null) && (mOwnerLocCode.length() >= 1)){
			ret = mOwnerLocCode;
		} 
		
		return ret;
	}

	/**
	 *  Helper method to get mtms from the cage loc code.
	 */
	private String getMtmsFromLocCode(String inStr) {
		// Builds the result from fixed positions in the location code, skipping the first
		// character and the separators at 5 and 9. For "U1234.ABC.1234567" this gives
		// "1234-ABC*1234567". Input shorter than 17 characters returns null. Characters after
		// position 16 are ignored.
		StringBuffer outStr = null;
		
		if ((inStr != null) && (inStr.length() >= 17)) {
			outStr = new StringBuffer();
			outStr.append(inStr.substring(1, 5));
			outStr.append("-");
			outStr.append(inStr.substring(6, 9));
			outStr.append("*");
			outStr.append(inStr.substring(10, 17));
		}
		
		return (outStr == null) ? null : outStr.toString();
	}
}
