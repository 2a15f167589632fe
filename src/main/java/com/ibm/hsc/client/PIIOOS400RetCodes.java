package com.ibm.hsc.client;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Property bean for one partition's return codes and response data, with either capabilities or a
 * unit location code set by the four-argument constructors.
 */
public class PIIOOS400RetCodes extends PropertyBean {
	private static final String KEY_PARTITION_ID = "PartitionId";
	private static final String KEY_RETURN_CODES = "ReturnCodes";
	private static final String KEY_RESPONSE_DATA = "ResponseData";
	private static final String KEY_CAPABILITIES = "Capabilities";
	private static final long NODE_EVACUATION_CAPABILITY = 0x6000000000000000L;
	private static final String KEY_UNIT_LOCATION_CODE = "UnitLocCode";
	
	private static final String[] s_defaultKeys = new String[] {
		KEY_PARTITION_ID,
		KEY_RETURN_CODES,
		KEY_RESPONSE_DATA,
		KEY_CAPABILITIES,
		KEY_UNIT_LOCATION_CODE
	};
	
	/**
	 * Holds the return codes and response data of the specified partition
	 * @param partitionID
	 * @param rtnCodes
	 * @param responseData
	 */
	public PIIOOS400RetCodes(int partitionID, List rtnCodes, List responseData){

		super(s_defaultKeys);
		setProperty("PartitionId", new UnsignedInt16(partitionID));
		setProperty("ReturnCodes", rtnCodes);
		setProperty("ResponseData", responseData);
	}
	
	/**
	 * Holds the return codes, response data and capabilities of the specified partition
	 * @param partitionID
	 * @param rtnCodes
	 * @param responseData
	 * @param capabilities
	 */
	public PIIOOS400RetCodes(int partitionID, LinkedList rtnCodes, LinkedList responseData, long capabilities){
		// Capabilities stays unset when the three-argument constructor is used;
		// getLparCapabilities and checkCapability then read it as 0.
		this(partitionID,rtnCodes,responseData);
		setProperty("Capabilities", new Long(capabilities));
	}
	
	/**
	 * Holds the return codes, response data and unit location code of the specified partition
	 * @param partitionID
	 * @param rtnCodes
	 * @param responseData
	 * @param unitLocCode
	 */
	public PIIOOS400RetCodes(int partitionID, LinkedList rtnCodes, LinkedList responseData, String unitLocCode){
		this(partitionID,rtnCodes,responseData);
		setProperty(KEY_UNIT_LOCATION_CODE, unitLocCode);		
	}
	
	public int getPartitionID(){
		return ((UnsignedInt16)getProperty(KEY_PARTITION_ID)).intValue();
	}
	
	public List getReturnCodesVec(){
		return (List)getProperty(KEY_RETURN_CODES);
	} 
	
	/**
	 * Converts Number[] elements to byte[] in place, so the stored list itself changes on first
	 * call and later calls see byte[] entries.
	 */
	public List getResponseDataVec(){
			
		List data = (List)getProperty(KEY_RESPONSE_DATA);
		for(int i = 0; i < data.size(); i++){
			Object element = data.get(i);
			if(element instanceof Number[])
				data.set(i, ByteUtilities.numberArrayToByteArray((Number[])element));
		}
		
		return data;
	} 
	
	public long getLparCapabilities(){
		long caps = 0L;
		Long cap = (Long)getProperty(KEY_CAPABILITIES);
		if(null != cap)
			caps = cap.longValue();
		return caps;
	}
	
	public String getUnitLocCode(){
		return (String)getProperty(KEY_UNIT_LOCATION_CODE);
	}
	
	/**
	 * The unit location code is not included in this text.
	 */
	public String toString(){
		return  "partition id: " + getProperty(KEY_PARTITION_ID)
		      + ", rtn codes: " + getProperty(KEY_RETURN_CODES)
		      + ", resp data: " + convertArray((List)getProperty(KEY_RESPONSE_DATA))
		      + ", caps: " + getProperty(KEY_CAPABILITIES);
	}
	
	/**
	 * Writes each list element as a bracketed, comma-terminated run, e.g. a byte[] {1,2} plus an
	 * empty Number[] gives "[1,2,][]"; elements of other types give "[]".
	 */
	private String convertArray(List dataVect){
		StringBuffer dataBuf = new StringBuffer();
		Iterator iter = dataVect.iterator();
		while(iter.hasNext()){
			dataBuf.append("[");
			Object dataObj = iter.next();
			if(dataObj instanceof Number[]){
				Number[] array = (Number[])dataObj;
				for(int i = 0; i < array.length; i++){
					dataBuf.append(array[i].toString() + ",");
				}	
			} else if (dataObj instanceof byte[]){
				byte[] array = (byte[])dataObj;
				for(int i = 0; i < array.length; i++){
					dataBuf.append(array[i] + ",");
				}
			}
			dataBuf.append("]");
		}
		// Every call to toString also logs the formatted data.
		debugData("data: " + dataBuf.toString());
		return dataBuf.toString(); 
	}	

	public boolean isNodeEvacuationCapable() {
		return checkCapability(NODE_EVACUATION_CAPABILITY);
	}
	
	/**
	 * True only when every bit of the mask is set in the capabilities; for the node evacuation
	 * mask both of its two top-adjacent bits must be on.
	 */
	private boolean checkCapability(long capabilityValue) {
		long feature = capabilityValue;
		// Reads the capabilities through getLparCapabilities, which defaults to 0 when unset.
		long capabilities = getLparCapabilities();
		if(feature == (feature & capabilities)) {
			return true;
		}

		return false;
	}
	
	private void debugData(String data){
		HMCLogger.log(data);
	}
	
}
