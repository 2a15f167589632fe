package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * wrapper class for partition hca information. Making easy to use the value.
 */
public class FspHCAInfo {
	
	/**
	 * Holds one adapter entry from a GET_HCA_INFO reply; every field is copied at construction and
	 * never changes after that.
	 */
	private UnsignedInt8 mInterfaceType;     
	private UnsignedInt8 mPort1ConnState;   
	private UnsignedInt8 mPort2ConnState;
	private UnsignedInt8 mHmcAllocationAllowed;
	private UnsignedInt8 mAdapterState;
	private UnsignedInt32 mDrcIndex;
	private UnsignedInt16 mLocCodeLength;
	private String mLocCode;
	
	private static final String INTERFACE_TYPE  = "INTERFACE_TYPE";     	
	private static final String PORT1_CONN_STATE  = "PORT1_CONN_STATE";   
	private static final String PORT2_CONN_STATE  = "PORT2_CONN_STATE";
	private static final String HMC_ALLOCATION_ALLOWED  = "HMC_ALLOCATION_ALLOWED";
	private static final String ADAPTER_STATE  = "ADAPTER_STATE";
	private static final String DRC_INDEX  = "DRC_INDEX";
    private static final String LOC_CODE_LENGTH  = "LOC_CODE_LENGTH";
    private static final String LOCATION_CODE  = "LOCATION_CODE";
	
	/**
	 * Constructor
	 * @param info host channel adapter feature info
	 */
	protected FspHCAInfo(Hashtable info) {
		// A key missing from the reply leaves its field null; a value of some other type throws
		// ClassCastException here.
		mInterfaceType = (UnsignedInt8)info.get(INTERFACE_TYPE);
		mPort1ConnState = (UnsignedInt8)info.get(PORT1_CONN_STATE);
		mPort2ConnState = (UnsignedInt8)info.get(PORT2_CONN_STATE);
		mHmcAllocationAllowed = (UnsignedInt8)info.get(HMC_ALLOCATION_ALLOWED);
		mAdapterState = (UnsignedInt8)info.get(ADAPTER_STATE);
		mDrcIndex = (UnsignedInt32)info.get(DRC_INDEX);
		// The length field is kept as reported and is not checked against the location code
		// string.
		mLocCodeLength = (UnsignedInt16)info.get(LOC_CODE_LENGTH);
		mLocCode = (String)info.get(LOCATION_CODE);
	}

	/**
	 * @return Interface Type
	 */
	public UnsignedInt8 getInterfaceType(){
		return mInterfaceType;
	}

	/**
	 * @return port1 connection state of host channel adapter.
	 */
	public UnsignedInt8 getPort1ConnState(){
		return mPort1ConnState;
	}

	/**
	 * @return port2 connection state of host channel adapter.
	 */
	public UnsignedInt8 getPort2ConnState(){
		return mPort2ConnState;
	}
	
	/**
	 * @return HMC Allocation Allowed.
	 */
	public UnsignedInt8 getHMCAllocAllowed(){
		return mHmcAllocationAllowed;
	}
	
	/**
	 * @return Adapter State.
	 */
	public UnsignedInt8 getAdapterState(){
		return mAdapterState;
	}
	
	/**
	 * @return DRC Index.
	 */
	public UnsignedInt32 getDrcIndex(){
		return mDrcIndex;
	}
	
	/**
	 * @return Loc Code Length. 
	 */
	public UnsignedInt16 getLocCodeLength(){
		return mLocCodeLength;
	}
	
	/**
	 * @return Location Code. 
	 */
	public String getLocCode(){
		return mLocCode;
	}
}
