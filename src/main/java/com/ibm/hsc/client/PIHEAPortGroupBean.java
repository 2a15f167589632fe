/*
 * Holds one port group of an adapter as keyed values in the inherited property store, and writes
 * them out as a separator-delimited record. Values come in two ways: string setters parse text and
 * throw PIHscClientException when it is not a number, and the five-argument constructor reads an
 * adapter RObject, picks this group's entries out of its per-group arrays, and builds the
 * unassigned logical port data from a list of logical port objects. Getters turn the stored
 * unsigned integer objects back into strings. toString(keys, ...) walks the requested keys and
 * uses "unavailable" or "none" where a value is missing.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50LogicalPort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHEAPortGroupBean extends PIDataBean {

	public static final String KEY_HEA_ID = "adapter_id";
	public static final String KEY_PORT_GROUP_ID = "port_group";
	public static final String KEY_PHY_PORT_ID = "phys_port_ids";
	public static final String KEY_UNASGND_LOG_PORT_ID = "unassigned_logical_port_ids";
	public static final String KEY_CURR_PORT_GROUP_MCS_VALUE = "curr_port_group_mcs_value";
	public static final String KEY_PEND_PORT_GROUP_MCS_VALUE = "pend_port_group_mcs_value";
	public static final String KEY_VALID_PORT_GROUP_MCS_VALUES = "valid_port_group_mcs_values";
	public static final String KEY_UNASSIGNED_LOG_PORT_DRC_INDICES = "unassigned_log_port_drc_indices";

	/**
	 * Full key set used by the constructors. The CLI set below is the same except that it leaves
	 * out the DRC indices key.
	 */
	private static String[] s_defaultKeys = { KEY_HEA_ID, KEY_PORT_GROUP_ID, KEY_PHY_PORT_ID, KEY_UNASGND_LOG_PORT_ID,
			KEY_CURR_PORT_GROUP_MCS_VALUE, KEY_PEND_PORT_GROUP_MCS_VALUE, KEY_VALID_PORT_GROUP_MCS_VALUES, KEY_UNASSIGNED_LOG_PORT_DRC_INDICES };
	private static String[] s_CLIKeys    = { KEY_HEA_ID, KEY_PORT_GROUP_ID, KEY_PHY_PORT_ID, KEY_UNASGND_LOG_PORT_ID,
			KEY_CURR_PORT_GROUP_MCS_VALUE, KEY_PEND_PORT_GROUP_MCS_VALUE, KEY_VALID_PORT_GROUP_MCS_VALUES};


	public PIHEAPortGroupBean() {
		super(s_defaultKeys);
	}

	/**
	 * Throws PIHscClientException when portgrpId is not a valid short, because
	 * setPortGroupId(String) parses it.
	 */
	public PIHEAPortGroupBean(String headId,
			String portgrpId) throws PIHscClientException {
		super(s_defaultKeys);
		setHeaId(headId);
		setPortGroupId(portgrpId);
	}

	/**
	 * Builds the bean from the adapter object. portGroupPhysPorts maps each port group id to an
	 * ArrayList of UnsignedInt8 physical port ids. valMCS is stored as the valid MCS values.
	 * drcIndex, which may be null, holds logical port RObjects.
	 */
	public PIHEAPortGroupBean( RObject mgmt, UnsignedInt8 portGroupIds, HashMap portGroupPhysPorts, UnsignedInt16[] valMCS, Vector drcIndex)
	throws RException {
		super(s_defaultKeys);
		setHeaId((String) mgmt.getProperty(R50HEA.Index_DeviceID));
		setPortGroupId(portGroupIds);

		// Looks up the physical port list with the same port group id object as the key.
		ArrayList physPorts = (ArrayList) portGroupPhysPorts.get(portGroupIds);
		 setPhyPortIds((UnsignedInt8[]) physPorts.toArray(new UnsignedInt8[physPorts.size()])); 
        
        // locate the position of this port group within the adapter's port group list
        int index = -1;
        	UnsignedInt8[] portGroup = (UnsignedInt8[]) mgmt.getProperty(R50HEA.Index_PortGroupIDs);
	        // Stops at the first id that equals this group's, so index is the group's position in
	        // PortGroupIDs. The current and pending MCS arrays are read at that same position. For
	        // example, with ids [0, 1] and group 1, index is 1 and the second entry of each array
	        // is used.
	        for(index=0;index<portGroup.length;index++) {
	        		if(portGroup[index].intValue()== portGroupIds.intValue())
	        				break;
	        }       

		setCurrPortGroupMcsValue(((UnsignedInt16[]) mgmt.getProperty(R50HEA.Index_CurMCSVal))[index]);
		setPendPortGroupMcsValue(((UnsignedInt16[]) mgmt.getProperty(R50HEA.Index_PendMCSVal))[index]);		   
		setValidPortGroupMcsValue(valMCS);


		// When drcIndex is null, neither unassigned property is set. getUnassignedLogicalPortIds
		// then returns an empty array, and toString prints "none".
		if(drcIndex!=null) {
			String [] unassignLPortDrcIndex= new String[drcIndex.size()];

			UnsignedInt16[] unAssignLogicalPortId= new UnsignedInt16[drcIndex.size()];

			// Position i of both arrays comes from the same logical port, so the names (stored as
			// DRC indices) stay aligned with the ids.
			for(int i=0;i<drcIndex.size();i++){
				RObject temp   =(RObject)drcIndex.elementAt(i);
				unassignLPortDrcIndex[i]=(String)temp.getProperty(R50LogicalPort.Index_Name);
				unAssignLogicalPortId[i]=(UnsignedInt16)temp.getProperty(R50LogicalPort.Index_ID);
				HMCLogger.log("unAssignLogicalPortId[j]-->" + unAssignLogicalPortId[i]);
			}

			setUnassignLPortDrcIndex(unassignLPortDrcIndex);
			setUnassignedLogicalPortIds(unAssignLogicalPortId);
		}  

		System.out.println("NEW MARKER0000");
	}


	public  static String[] getAllKeys() {

		return s_defaultKeys;
	}

	public  static String[] getCLIKeys() {

		return s_CLIKeys;
	}


	/**
	 * An unset property gives an empty array, never null. Null elements stay null at their
	 * position.
	 */
	public String[] getPhyPortIds() {
		UnsignedInt8[] portIds = (UnsignedInt8[]) getProperty(KEY_PHY_PORT_ID);
		if (portIds == null) {
			return new String[0];
		}
		String[] res = new String[portIds.length];
		for (int i = 0; i < portIds.length; i++) {
			if (portIds[i] == null) {
				res[i] = null;
			} else {
				res[i] = portIds[i].toString();
			}
		}
		return res;
	}

	/**
	 * Same conversion as getPhyPortIds, for UnsignedInt16 ids.
	 */
	public String[] getUnassignedLogicalPortIds() {
		UnsignedInt16[] portIds = (UnsignedInt16[]) getProperty(KEY_UNASGND_LOG_PORT_ID);
		String[] res;
		if (portIds == null) {
			res = new String[0];
		} else {
			res = new String[portIds.length];
			for (int i = 0; i < portIds.length; i++) {
				if (portIds[i] == null) {
					res[i] = null;
				} else {
					res[i] = portIds[i].toString();
				}
			}
		}
		return (res);
	}

	public String getHeaId() {
		return (String) getProperty(KEY_HEA_ID);
	}

	/**
	 * Returns null when unset, and toString turns that into "unavailable".
	 */
	public String getPortGroupId() {
		UnsignedInt8 portGrpId = (UnsignedInt8) getProperty(KEY_PORT_GROUP_ID);
		if (portGrpId == null) {
			return null;
		}
		return portGrpId.toString();
	}

	/**
	 * Returns null when unset, and toString turns that into "none".
	 */
	public String getPendPortGroupMcsValue() {
		UnsignedInt16 value = (UnsignedInt16) getProperty(KEY_PEND_PORT_GROUP_MCS_VALUE);
		if (value == null) {
			return null;
		}
		return value.toString();
	}

	public String getCurrPortGroupMcsValue() {
		UnsignedInt16 value = (UnsignedInt16) getProperty(KEY_CURR_PORT_GROUP_MCS_VALUE);
		if (value == null) {
			return null;
		}
		return value.toString();
	}

	/**
	 * Unlike the port id getters, this returns null when the property is unset, not an empty
	 * array. Null entries are left null.
	 */
	public String[] getValidPortGroupMcsValues() {
		UnsignedInt16[] valIds = (UnsignedInt16[]) getProperty(KEY_VALID_PORT_GROUP_MCS_VALUES);
		if (valIds == null) {
			return null;
		}
		String[] res = new String[valIds.length];
		for (int i = 0; i < valIds.length; i++) {
			if (valIds[i] != null) {
				res[i] = valIds[i].toString();
			}		  	
		}
		return res;
	}

	/**
	 * Passes the null through, so toString can print "unavailable". Otherwise the values are
	 * joined with commas through CSVRecord.
	 */
	public String getValidPortGroupMcsValuesString() {
		CSVRecord csvRec = new CSVRecord(true, ",");
		String[] valMcsVals= getValidPortGroupMcsValues();	    
		                                                   
		if (valMcsVals == null) {	
			return null;
		}
		for (int i = 0; i < valMcsVals.length; i++) {
			csvRec.add(valMcsVals[i]);
		}
		return csvRec.toString();
	}

	/**
	 * An empty array gives "none". Any other array is joined with commas. toString always passes
	 * the getter's result here, and that is never null.
	 */
	public String getUnassignedLogicalPortIdString(String[] portIds) {
		CSVRecord rec1 = new CSVRecord(true, ",");
		if (portIds.length == 0) {
			return ("none");
		}
		for (int i = 0; i < portIds.length; i++) {
			rec1.add(portIds[i]);
		}
		return rec1.toString();
	}
	/**
	 * Same as above for physical port ids. An empty array gives "none".
	 */
	public String getPhyPortIdString(String[] portIds) {
		CSVRecord rec1 = new CSVRecord(true, ",");
		if (portIds.length == 0) {
			return ("none");
		}
		for (int i = 0; i < portIds.length; i++) {
			rec1.add(portIds[i]);
		}
		return rec1.toString();
	}

	public void setPhyPortIds(UnsignedInt8[] phyPortIds) {
		setProperty(KEY_PHY_PORT_ID, phyPortIds);
	}

	public void setUnassignedLogicalPortIds(UnsignedInt16[] unAssignedLogicalPortIds) {
		setProperty(KEY_UNASGND_LOG_PORT_ID, unAssignedLogicalPortIds);
	}

	public void setHeaId(String headId) {
		setProperty(KEY_HEA_ID, headId);
	}

	/**
	 * Parses with Short.parseShort. Non-numeric text, null, or a value outside the short range
	 * raises NumberFormatException, which is rethrown as PIHscClientException with the key and the
	 * raw text as message inserts.
	 */
	public void setPortGroupId(String portGroupId) throws PIHscClientException {
		UnsignedInt8 intVal = null;
		try {
			intVal = new UnsignedInt8(Short.parseShort(portGroupId));
		} catch (NumberFormatException e) {
			String[] msgInserts = { KEY_PORT_GROUP_ID, portGroupId };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"INVALID_PORT_GROUP_ID", msgInserts, null);
		}
		setProperty(KEY_PORT_GROUP_ID, intVal);
	}

	public void setPortGroupId(UnsignedInt8 portGroupId) {
		setProperty(KEY_PORT_GROUP_ID, portGroupId);
	}

	public void setPendPortGroupMcsValue(UnsignedInt16 pendPortGroupMcsVal) {
		setProperty(KEY_PEND_PORT_GROUP_MCS_VALUE, pendPortGroupMcsVal);
	}

	/**
	 * The UnsignedInt16 string constructor does the parsing. Only NumberFormatException is
	 * converted to PIHscClientException with the key and text as inserts.
	 */
	public void setPendPortGroupMcsValue(String mcsValStr) throws PIHscClientException {
		UnsignedInt16 intVal = null;
		try {
			intVal = new UnsignedInt16(mcsValStr);
		} catch (NumberFormatException e) {
			String[] msgInserts = { KEY_PEND_PORT_GROUP_MCS_VALUE, mcsValStr };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"INVALID_PORT_GROUP_MCS_VALUE", msgInserts, null);
		}
		setProperty(KEY_PEND_PORT_GROUP_MCS_VALUE, intVal);
	}

	public void setValidPortGroupMcsValue(UnsignedInt16[] validPortGroupMcsVals) {
		setProperty(KEY_VALID_PORT_GROUP_MCS_VALUES, validPortGroupMcsVals);
	}

	public void setUnassignLPortDrcIndex(String[] unassignLPortDrcIndex){
		setProperty(KEY_UNASSIGNED_LOG_PORT_DRC_INDICES, unassignLPortDrcIndex);
	}

	public void setCurrPortGroupMcsValue(UnsignedInt16 currPortGroupMcsValue) {
		setProperty(KEY_CURR_PORT_GROUP_MCS_VALUE, currPortGroupMcsValue);
	}

	/**
	 * Appends only the keys that match a branch below, in the order given. Any other key,
	 * including the DRC indices key, adds nothing. Missing identifiers become "unavailable", and
	 * missing MCS values become "none".
	 */
	@Override
	public final String toString(String[] keys, boolean addQuotes, String separator) {
		CSVRecord recHsl = new CSVRecord(true, separator);
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			if (KEY_HEA_ID.equals(key)) {
				CSVRecord.append(recHsl, key, getHeaId() == null ? "unavailable" : getHeaId(), addQuotes);
			} else if (KEY_PORT_GROUP_ID.equals(key)) {
				CSVRecord.append(recHsl, key,  getPortGroupId() == null ? "unavailable" : getPortGroupId(), addQuotes);
			} else if (KEY_CURR_PORT_GROUP_MCS_VALUE.equals(key)) {
				CSVRecord.append(recHsl, key,  getCurrPortGroupMcsValue() == null ? "none" : getCurrPortGroupMcsValue(), addQuotes);
			} else if (KEY_PEND_PORT_GROUP_MCS_VALUE .equals(key)) {
				CSVRecord.append(recHsl, key,  getPendPortGroupMcsValue() == null ? "none" : getPendPortGroupMcsValue(), addQuotes);
			} else if (KEY_PHY_PORT_ID .equals(key)) {
				CSVRecord.append(recHsl, key,  getPhyPortIdString(getPhyPortIds()), addQuotes);
			} else if (KEY_UNASGND_LOG_PORT_ID .equals(key)) {
				CSVRecord.append(recHsl, key,  getUnassignedLogicalPortIdString(getUnassignedLogicalPortIds()), addQuotes);
			} else if (KEY_VALID_PORT_GROUP_MCS_VALUES .equals(key)) {
				CSVRecord.append(recHsl, key,  getValidPortGroupMcsValuesString() == null ? "unavailable" : getValidPortGroupMcsValuesString(), addQuotes);
			}  
		}
		return recHsl.toString();
	}
}
