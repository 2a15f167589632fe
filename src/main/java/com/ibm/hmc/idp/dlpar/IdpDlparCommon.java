package com.ibm.hmc.idp.dlpar;

import com.ibm.hmc.idp.client.IdpDlparClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Shared helpers for partition DLPAR operations; subclasses reach the partition through m_client,
 * which must be non-null before any method that reads a property is called.
 */
public class IdpDlparCommon {
	
	protected IdpDlparClient m_client = null;
	private static final String DB_TAG = "IdpDlparTrace >";
	
	public IdpDlparCommon(IdpDlparClient client){
		m_client = client;
	}
	
	public boolean isRMCConnectionExist() throws  PIHscClientException{
		debug("in isRMCConnectionExist()");
		int dlparCapabilitiesValue = 0;
		// A missing DLPARCapabilities property counts as zero, so the partition is then reported
		// as having no RMC connection.
		UnsignedInt32 dlparCapabilities = (UnsignedInt32) m_client.getRClientObject().getProperty("DLPARCapabilities");
		if (dlparCapabilities != null) dlparCapabilitiesValue = dlparCapabilities.intValue();
		debug("DLPAR Capabilities value : " + dlparCapabilitiesValue);
		// Any nonzero capability value, whatever its bits, is taken to mean the connection exists.
		if (dlparCapabilitiesValue == 0)
		{
			debug("R M C   Connection does not exist");
			return false;
		}
		debug("R M C   Connection exists");
		return true;
	}
	
	
	/**
	 * Virtual slot removal; not supported here, always returns 0.
	 */
	public int removeVirtualSlots(Vector slots, int timeout, short detailLevel, boolean noRMCConn) 
		throws PIHscClientException {
		return 0;
    }

	
	/**
	 * Always returns false regardless of the argument.
	 */
	public boolean dlparEnabled(String ipLparConf)
	throws PIHscClientException {
		return false;
	}
    
	/**
	 * Gets the partition type for this object.
	 * @return String Partition Type ("RPA_PARTITION" or "OS400_PARTITION"),
	 *         or null if the definition state is not available
	 */
	public String getPartitionType() {
		debug("in getPartitionType()");
	    // A missing DefinitionState makes this return null, so isRPA and isOS400 then both return
	    // false.
	    UnsignedInt8 defState = (UnsignedInt8)m_client.getRClientObject().getProperty("DefinitionState");
	    short defStateVal = 0;
	    if (defState != null) {
			defStateVal = defState.shortValue();
			debug("defState = " + defStateVal);
			// definition states 129 and 130 mark an OS/400 partition
			int nType=(130 == defStateVal ||
						129 == defStateVal )
			? 0 : 1;
			// Every state other than 129 and 130 is reported as RPA, including states that may not
			// describe a defined partition.
			if ( nType == 0  )  {
			   debug("OS400_PARTITION");
				return "OS400_PARTITION";
			} else {
			   debug("RPA_PARTITION");
			   return "RPA_PARTITION";
			}
		}
		return null;
	  }
	
	String getMessage(String key, String def, Object[] args) {
		return HSCResourceBundleUtil.getMessage(IdpDlparConstants.DLPAR_BUNDLE_NAME, key, def, args);
	}

	void debug(Object object) {
		HMCLogger.log(DB_TAG + ": " + object);
	}

	/**
	 * Checks if this partition is an RPA partition
	 */
	boolean isRPA() {
		return ("RPA_PARTITION".equals(getPartitionType()));
	}

	/**
	 * Checks if this partition is an OS400 partition
	 */
	boolean isOS400() {
		String partType = getPartitionType();
		debug("part type : " + partType);
		return ("OS400_PARTITION".equals(partType));
	}

	/**
	 * Converts Partition Name Spec into Slot Id
	 * @param paramName
	 * @return slot Id
	 */
	short getPartitionSlotId(String paramName) {
		String temp = null;
		// The slot id is the text before the first "*", or the whole name when there is none; for
		// example "5*lpar1" gives 5.
		if (paramName.indexOf(IdpDlparConstants.PARTITION_NAME_SEP) == -1)
			temp = paramName;
		else
			temp = paramName.substring(0, paramName.indexOf(IdpDlparConstants.PARTITION_NAME_SEP));
		// Throws NumberFormatException when the prefix is not a number or lies outside -32768 to
		// 32767, and a null name throws NullPointerException.
		return Short.parseShort(temp);
	}

	/**
	 * Generates the standard Input vector for LPAR operation
	 * @param partName
	 * @return Input Vector
	 */
	private HashMap getInputVector(String partName) {
		HashMap inputVector = new HashMap();
		// A negative slot id reaches UnsignedInt16 as a negative int.
		UnsignedInt16 slotId = new UnsignedInt16(getPartitionSlotId(partName));
		inputVector.put(IdpDlparConstants.MOF_LPAR_SLOT_ID, slotId);
		return inputVector;
	}
	
}
