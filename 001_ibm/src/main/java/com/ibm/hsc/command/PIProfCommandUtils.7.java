package com.ibm.hsc.command;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIProfCommandUtils {
	
	private static String[] validateHEALogicalPorts(String[] logicalPorts, PIHSCCECClient client) throws PIHscClientException {
		// first check the capability of the cec for HEA
		PICECDataBean cecDataBean = client.getCECDataBean(new String[] {"lhea_capable"});
		if (!cecDataBean.isHEASupported()) {
			throw new PIHscClientException("8000",
					"HSCExceptionBundle", "066B", null, null);
		}
		
		if (logicalPorts == null || logicalPorts.length == 0) {
			return null;
		}
		String multiValAttr = "lhea_logical_ports";
		String badArgValueKey = "\"\"<adapter_id>/<port_group>/<phys_port_id>/<logical_port_id>/[<vlan_id_list>]\"\"";
		String[][] logPortFields = PIHMCCommandUtils.parseMultiAttrObjList(logicalPorts, 5, "/", multiValAttr, badArgValueKey);
		 
		// now, validate each individual logical port information
		String[] interestedIds = new String[]{};
		String[] interestedAdapters = new String[]{};
		String[] interestedPorts = new String[]{};
		boolean ignoreGroupsOnPorts = false;
		
		ArrayList logPorts = client.getHEALogicalPortInfo(interestedAdapters, interestedIds, interestedPorts, ignoreGroupsOnPorts );
		String lpDrcIndex = null;
		for (int i = 0; i < logPortFields.length; i++) {
			boolean isIntegerValue = false;
			String attrVal = null;
			attrVal = logPortFields[i][0];
			try {
				if (attrVal == null || attrVal.length() == 0) {
					throw new NumberFormatException();
				}
				// Adapter ids are parsed as hexadecimal, so "23000000" and "2a" both pass; an
				// empty or null id is turned into the same failure as a non-hex one.
				Long.parseLong(attrVal, 16);
			} catch (NumberFormatException e) {
				isIntegerValue = true;
			}
			// The flag is set when parsing fails, so despite its name a true value means the
			// adapter id is invalid.
			if(isIntegerValue) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_HEA_ADAPTER_ID",
						parms, null);	
			}
			
			attrVal = null;
			try {
				attrVal = logPortFields[i][1];
				new UnsignedInt8(attrVal);
				
			} catch (NumberFormatException e) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_PORT_GROUP_ID",
						parms, null);	
			}
			attrVal = null;
			try {
				attrVal = logPortFields[i][2];
				new UnsignedInt8(attrVal);
				
			} catch (NumberFormatException e) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_PHYSICAL_PORT_ID",
						parms, null);	
			}
			attrVal = null;
			boolean ErroneousLhea = true;
			try {
				attrVal = logPortFields[i][3];
				new UnsignedInt16(attrVal);
			} catch (NumberFormatException e) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_LOGICAL_PORT_ID",
						parms, null);	
			}
			
			// Every CEC logical port is scanned with no break, so when several match on adapter,
			// port group and logical port id the last match's DRC index wins. The physical port id
			// is not part of the match.
			for (int k = 0; k < logPorts.size(); k++ ) {
				PIHEALogPortBean logPort = (PIHEALogPortBean) logPorts.get(k);
				if(logPort.getLogicalPortId() != null && logPort.getHeaId() != null && logPort.getPortGroupId() != null) {
					
					if ( (logPort.getLogicalPortId().trim().equals(logPortFields[i][3].trim())) && (logPort.getHeaId().trim().equalsIgnoreCase(logPortFields[i][0].trim())) && (logPort.getPortGroupId().trim().equals(logPortFields[i][1].trim())) ){
						lpDrcIndex = logPort.getLogicalPortDrcIndex();
						HMCLogger.log("Found the LP Drc Index "+lpDrcIndex);
						HMCLogger.log("For LP Id " + logPortFields[i][3]);
						ErroneousLhea = false;
					}
				}
			}	
			// The error is raised whenever no CEC logical port matched, not only when bean values
			// were null.
			if (ErroneousLhea) {
				HMCLogger.log("Log Port Bean had null values");
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_HEA_LOGICAL_PORT_ATTR",
						parms, null);	
			}
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(logPortFields[i][0].toLowerCase() + "/");
			strBuf.append(logPortFields[i][1] + "/");
			strBuf.append(logPortFields[i][2] + "/");
			
			// The rebuilt entry carries the logical port DRC index from the CEC between the
			// logical port id and the VLAN list, e.g. "2a/1/0/3/<drcIndex>/10,20".
			strBuf.append(logPortFields[i][3]+ "/" + lpDrcIndex +"/");
			try {      
				if(logPortFields[i][4].length() >0 )
				{
					// "none" becomes an empty VLAN list and "all" becomes 65535; any other value
					// must be a comma-separated list that validateVlanIds accepts.
					if (logPortFields[i][4].equals("none")) {
						logPortFields[i][4] = logPortFields[i][4].replaceFirst("none", "");
					}
					else if (logPortFields[i][4].equals("all")) {
						logPortFields[i][4] = logPortFields[i][4].replaceFirst("all", "65535");
					}else{					
					PIHEALogPortBean.validateVlanIds(logPortFields[i][4].split(","), multiValAttr);
					}
					strBuf.append(logPortFields[i][4]) ;
				}

			} catch (NumberFormatException e) {
				String[] parms = { multiValAttr, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_VLAN_ID",
						parms, null);	
			}
			// The caller's array is rewritten in place, so after this call each entry has the DRC
			// index inserted and the adapter id lowercased.
			logicalPorts[i] = strBuf.toString();
			HMCLogger.log("The modified logical port id string is "+ logicalPorts[i]);
		}
		return logicalPorts;
	}

		/**
		 * Compares every pair of entries, O(n^2), by logical port index. Matching ignores case, so
		 * adapter ids that differ only in letter case count as duplicates.
		 */
		private static void checkDuplicateHEALogicalPorts(String[] logicalPorts) throws PIHscClientException {
			
			//parse the hea logical port strings
			for (int i = 0; i < logicalPorts.length; i++) {
				String logicalPortInd = getHEALogicalPortIndex(logicalPorts[i]);
				for (int j = i + 1; j < logicalPorts.length; j++) {
					String nextLogicalPortInd = getHEALogicalPortIndex(logicalPorts[j]);
					if (logicalPortInd.equalsIgnoreCase(nextLogicalPortInd)) {
						
						String origAttrVal = null;

						String LPValue = logicalPorts[j];
						// Drops the last two slash-separated fields to recover the user's
						// adapter/group/phys/logical prefix, e.g. "2a/1/0/3/drc/10" gives
						// "2a/1/0/3". If there is no VLAN list, the trailing slash counts as a
						// field.
						origAttrVal  = LPValue.substring(0,LPValue.lastIndexOf("/", LPValue.lastIndexOf("/") - 1));

						String[] parms = { origAttrVal  };
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",
								"DUPLICATE_LOGICAL_PORTS",
								parms, null);
					}
				}			
			}
		}
		
		/**
		 * Expects logical ports already rewritten by validateHEALogicalPorts. Each capability
		 * adapter must have at least one logical port. Any logical port adapter without a
		 * capability gets a default "<adapter>/0" capability added to the profile before card
		 * types are derived.
		 */
		private static void validateLHEACapsAndLogicalPorts(PILPARProfileDataBean profileBean, PIHSCCECClient client) throws PIHscClientException {
			//check for duplicate lhea logical ports
			String[] logicalPorts = profileBean.getLHEALogicalPorts();
			if (logicalPorts != null) {
				checkDuplicateHEALogicalPorts(logicalPorts);
			}
			
			HMCLogger.log("Validating Logical Ports v/s Capabilities");
			
			String[] caps = profileBean.getLHEACapabilities();
			ArrayList capsAdapters = new ArrayList();
			if (caps != null) {
				for (int i = 0; i < caps.length; i++) {
					// Assumes every capability contains a slash; without one, indexOf returns -1
					// and substring throws.
					int firstSlash = caps[i].indexOf ("/");
					String curCapAdapter = caps[i].substring(0,firstSlash);
					if (!capsAdapters.contains(curCapAdapter)) {
						capsAdapters.add(curCapAdapter);
						HMCLogger.log("Added Capability adapter id - "+curCapAdapter);
					}
					else {
						String[] parms = { curCapAdapter  };
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",
								"DUPLICATE_LHEA_CAPABILITIES",
								parms, null);						
					}
					
				}
			}
			
			ArrayList logPortAdapters = new ArrayList();
			if (logicalPorts != null) {
				for (int i = 0; i < logicalPorts.length; i++) {
					int firstSlash = logicalPorts[i].indexOf ("/");
					String curLPAdapter = logicalPorts[i].substring(0,firstSlash);
					if (!logPortAdapters.contains(curLPAdapter)) {
						logPortAdapters.add(curLPAdapter);
						HMCLogger.log("Added Logical Port adapter id - "+curLPAdapter);
					}
				}
			}
			
			for (int i = 0; i < capsAdapters.size(); i++) {
				if (logPortAdapters.contains(capsAdapters.get(i))) {
					// valid hea adapter id 
					HMCLogger.log("Found a logical port for every capability");
				}
				else {
					// no logical port found for the adapter id
					String[] parms = { (String) capsAdapters.get(i)  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_LHEA_CAPABILITIES",
							parms, null);					
				}
			}
			boolean modifyFlag = false;
			ArrayList capsList = null;
			if (caps != null) {
			  capsList = new ArrayList(Arrays.asList(caps));
			}
			else{
				capsList = new ArrayList();
			}
			// Only adapters with logical ports but no listed capability get the default; existing
			// capabilities are kept unchanged and in order.
			for (int i = 0; i < logPortAdapters.size(); i++) {
				if(capsAdapters.contains(logPortAdapters.get(i)))
					continue;
				else
				{
					String defaultCap = (String) logPortAdapters.get(i);
					capsList.add(defaultCap.concat("/0") );
					modifyFlag = true;
				}
			}
			if(modifyFlag){
				String[] modifiedCaps = (String[]) capsList.toArray(new String[capsList.size()]);
				HMCLogger.log("The capabilites in the profile are: ");
				for (int i = 0; i < modifiedCaps.length; i++) {
					HMCLogger.log(modifiedCaps[i]);
				}
				profileBean.setLHEACapabilities(modifiedCaps);
			}
			
			PIProfCommandUtils.convertLHEACapabilitiesToCardTypes(profileBean, client);
					
		}

		private static void validateLHEACapabilities( String[] caps, PIHSCCECClient client) throws PIHscClientException {
			PICECDataBean cecDataBean = client.getCECDataBean(new String[] {"lhea_capable"});
			// first check the capability of the cec for HEA
			if (!cecDataBean.isHEASupported()) {
				throw new PIHscClientException("8000",
						"HSCExceptionBundle", "066B", null, null);
			}
			
			if (caps == null || caps.length == 0) {
				return;
			}
			
			String multiValAttr = "lhea_capabilities";
			String badArgValueKey = "\"\"<adapter_id>/<capability>/<ieq>/<nieq>/<qp>/<cq>/<mr>\"\"";
			String attrName;
			String attrVal;
			
			// Entries with only two fields leave columns 2 to 6 null, and the check below relies
			// on that to detect the short form.
			String [][] individualCaps = new String [caps.length][7];
			
			for (int i = 0; i < caps.length; i++) {
				// Lowercasing is written back into the caller's array, so later slash-based
				// lookups see lowercase adapter ids.
				caps[i] = caps[i].toLowerCase();
				CSVRecord eachLhea = new CSVRecord(caps[i], true, "/");
				Iterator fieldIdx = eachLhea.iterator();
				int fields = eachLhea.size();
				
				// either only the adapter id and capability, or all seven fields
				if (fields != 7 && fields != 2) {
					String[] parms = { multiValAttr, badArgValueKey };
						throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_COMBO_ATTR_FORMAT",
							parms, null);
				}
				for (int j = 0; j < fields; j++) {
					individualCaps[i][j] = (String) fieldIdx.next();
				}
			}
			for (int i = 0; i < individualCaps.length; i++) {
				boolean isIntegerValue = false;
				boolean isCapabilityValue = false;
				int cap = -1;
				
				attrName = multiValAttr;
				attrVal = null;
				
				attrVal = individualCaps[i][0];

				try {
					if (attrVal == null || attrVal.length() == 0) {
						throw new NumberFormatException();
					}
					Long.parseLong(attrVal, 16);
				} catch (NumberFormatException e) {
					isIntegerValue = true;
				}
				if(isIntegerValue) { 
				String[] parms = { attrName, attrVal};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"INVALID_HEA_ADAPTER_ID",
						parms, null);	}
				boolean noCapVals = false;
				if ((individualCaps[i][2] == null) && (individualCaps[i][3] == null)
						&& (individualCaps[i][4] == null) && (individualCaps[i][5] == null)
								&& (individualCaps[i][6] == null)) {
					noCapVals = true;
				}
				attrVal = null;
				try {
										
					attrVal = individualCaps[i][1];
					cap = Integer.parseInt(attrVal);
					// Easy settings 0 to 4 are accepted with or without queue values. Setting 5
					// means custom, which requires all seven fields.
					if (cap < 0 || cap > 5 || (noCapVals && cap == 5)) {
						throw new NumberFormatException();
					}
				} catch (NumberFormatException e) {
					isCapabilityValue = true;
					
				}
				if (isCapabilityValue) {
				String[] parms = { individualCaps[i][0], attrVal,"0 - 4", Integer.toString(5)  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_LHEA_EASY_SETTING",
							parms, null);
				}
				if(cap!=5) {
				if(!noCapVals) {
				// A seven-field entry with a non-custom setting must leave ieq, nieq, qp and cq
				// empty. The mr field is not checked here.
				if((individualCaps[i][2]).length() != 0 || (individualCaps[i][3]).length() != 0 
				|| (individualCaps[i][4]).length() != 0 || (individualCaps[i][5]).length() != 0) 
				{	String[] parms = { individualCaps[i][0]  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_CAPABILITIES_FOR_EASY_SETTING",
							parms, null);	}
				else {
					// Removes the last five characters, meaning the five trailing slashes of an
					// all-empty seven-field entry such as "2a/3/////" which becomes "2a/3". This
					// only holds when mr is empty too.
					int strriperLen = caps[i].length() ;
					caps[i] = caps[i].substring(0, strriperLen -5);
					HMCLogger.log("The capability after being stripped off is "+caps[i]);
					}
				}
				}else{
				
				attrVal = null;
				attrName = "ieq";
				boolean isTypeValue = false;
				try {
					attrVal = individualCaps[i][2];
					new UnsignedInt16(attrVal);
					
				} catch (NumberFormatException e) {
					isTypeValue = true;
				}
	
				// Fields are checked in order and stop at the first failure, so attrName and
				// attrVal name the offending field in the error below.
				if(!isTypeValue) {
				try {
					attrName = "nieq";
					attrVal = individualCaps[i][3];
					new UnsignedInt16(attrVal);
				} catch (NumberFormatException e) {
					isTypeValue = true;
				}
				}
				if(!isTypeValue) {
				try {
					attrName = "qp";
					attrVal = individualCaps[i][4];
					new UnsignedInt32(attrVal);
				} catch (NumberFormatException e) {
					isTypeValue = true;
				} 
				}
				if(!isTypeValue) {
				try {
					attrName = "cq";
					attrVal = individualCaps[i][5];
					new UnsignedInt32(attrVal);
				} catch (NumberFormatException e) {
					isTypeValue = true;
				} 
				}
				if(!isTypeValue) {
				try {
					attrName = "mr";
					attrVal = individualCaps[i][6];
					new UnsignedInt16(attrVal);
				} catch (NumberFormatException e) {
					isTypeValue = true;
				}
				}
				
				if (isTypeValue) {
				// An empty value is reported as missing instead of invalid.
				if(attrVal.length() == 0){
						String[] parms = { individualCaps[i][0], attrName};
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"MISSING_LHEA_CAPABILITY_VALUE",
							parms, null);					
				}
				else {
					String[] parms = { individualCaps[i][0], attrName,attrVal  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_LHEA_CAPABILITY_VALUE",
							parms, null);					
				}
				}
				}
				
				}	
			// Checks duplicates on the lowercased, possibly stripped entries, so "2A/1" and "2a/2"
			// collide.
			HashMap lheaMap = new HashMap(caps.length);
			for (int i = 0; i < caps.length; i++) {
				int firstSlash = caps[i].indexOf ("/");
				String curLhea = caps[i].substring(0,firstSlash);
				if (!lheaMap.containsKey(curLhea)) {
					lheaMap.put(curLhea, caps[i]);
				}
				else {
					// more than one capability for the same adapter id
					String[] parms = { curLhea  };
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"DUPLICATE_LHEA_CAPABILITIES",
							parms, null);					
				}
			}
			
		}

		public static void convertLHEACapabilitiesToCardTypes(PILPARProfileDataBean bean, PIHSCCECClient client) throws PIHscClientException{
			String[] capabilityList = bean.getLHEACapabilities();
			String[] cardTypeEntry = null;
			// With no capabilities, the card types are set to null, clearing any previous value.
			if (capabilityList != null && capabilityList.length != 0) {
				cardTypeEntry = new String[capabilityList.length];
				String[] capAdapters = new String[capabilityList.length]; 
				for (int i = 0; i < capabilityList.length; i++) {
					int slashIndex = capabilityList[i].indexOf("/");
					capAdapters[i] = capabilityList[i].substring(0, slashIndex);
				}
				ArrayList heaBeansList = client.getHEAPhyDeviceInfo(capAdapters);
				// Card types are filled by the order the CEC returns adapters, not by capability
				// order. The array is sized by capability count, so it keeps trailing nulls if
				// fewer adapters come back.
				for(int i = 0; i < heaBeansList.size(); i++){
					PIHEABean curHEABean = (PIHEABean) heaBeansList.get(i);
					String capAdapter = curHEABean.getHeaId();
					String cardType;
					if(curHEABean.getCardType() == null){
						HMCLogger.log(" The card type is null in PIHEABean");
						cardType = null;
					}
					else
						cardType = curHEABean.getCardType().toString();
					
					// A bean without a card type produces the literal text "<adapter>/null".
					cardTypeEntry[i] = capAdapter +"/" +cardType ;
					HMCLogger.log("cardTypes[j]-->" +cardTypeEntry[i] );
				}
			}
			HMCLogger.log("cardTypes-->"+ cardTypeEntry);
			bean.setLHEACardTypes(cardTypeEntry);
			
		}
		
		private static void validateVirtualEthAdapters(PILPARProfileDataBean profBean, PIHSCCECClient client) throws PIHscClientException {
			Map virtualAdaptersInfo = profBean.getVirtualEthernetAdapters();
			int numAdapters = virtualAdaptersInfo.size();
			Iterator iter = virtualAdaptersInfo.values().iterator();

			// query the CEC to get its capabilities related to virtual Ethernet adapters
			PICECDataBean cecDataBean = client.getCECDataBean(new String[] {"max_vlans_per_port", "hyp_lpconfig_capabilities"});
							
			for (int i = 0; i < numAdapters; i++) {
				PIVirtualEthernetDataBean curAdapter = (PIVirtualEthernetDataBean) iter.next();
				
				// Slot number, PVID and IEEE flag are unboxed without null checks, so each adapter
				// must have them set.
				int slot = curAdapter.getSlotNumber().intValue();
				profBean.getMaxVirtualSlots().intValue();
				
				// port vlan id must be in the range 1 - 4094
				int portVlanId = curAdapter.getPvid().intValue();
				if (portVlanId < 1 || portVlanId > 4094) {
					String[] parms = { String.valueOf(slot), "port_vlan_id" , String.valueOf(portVlanId)};
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle",
							"INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
							parms, null);
				}
				
				
				// checks related to additional vlan ids 
				UnsignedInt16[] addVlanIds = curAdapter.getAdditionalVids();
				if (addVlanIds != null && addVlanIds.length != 0) {
					
					// if ieee 802.1q is not supported, ADDl VLAN IDs are not allowed.
					if (curAdapter.getIeee().shortValue() == 0) {
						String[] parms = { String.valueOf(slot)};
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",
								"ADDL_VLAN_IDS_NOT_ALLOWED",
								parms, null);
					}
					
					// number of addl VLAN ids must be less than the max allowed per port
					if (addVlanIds.length >= cecDataBean.getMaxVLANIDsPerPort().intValue()) {
						String[] parms = { String.valueOf(slot), cecDataBean.getMaxVLANIDsPerPort().toString()};
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle",
								"TOO_MANY_VLAN_IDS",
								parms, null);
					}
					
					for (int j = 0; j < addVlanIds.length; j++) {
						int tempVlanId = addVlanIds[j].intValue();
						
						// addl vlan id must be in the range 2 - 4094
						if (tempVlanId < 2 || tempVlanId > 4094) {
							String[] parms = { String.valueOf(slot), "addl_vlan_ids", String.valueOf(tempVlanId)};
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",
									"INVALID_VIRTUAL_ADAPTER_ATTR_VALUE",
									parms, null);
						}
						// addl vlan id cannot be equal to port vlan id
						if (tempVlanId == portVlanId) {
							String[] parms = { String.valueOf(slot)};
							throw new PIHscClientException("8000",
									"PIHscCmdLineBundle",
									"DUPLICATE_VLAN_IDS" ,
									parms, null);
						}
						// addl vlan id cannot be equal to another addl vlan id
						for (int k = j + 1; k < addVlanIds.length; k++) {
							if (tempVlanId == addVlanIds[k].intValue()) {
								String[] parms = { String.valueOf(slot)};
								throw new PIHscClientException("8000",
										"PIHscCmdLineBundle",
										"DUPLICATE_VLAN_IDS" ,
										parms, null);
							}
						}
					}
				}
				
				UnsignedInt8 trunkPriority = curAdapter.getTrunkPriority();
				if (trunkPriority != null) {
					// Trunk and priority are only derived when the adapter has no explicit trunk
					// value. A priority of 0 means not a trunk, and 1 to 15 makes it a trunk.
					if (curAdapter.getTrunk() == null) {
						if (trunkPriority.shortValue() == 0) {
							curAdapter.setTrunk(new UnsignedInt8((short) 0));
							curAdapter.setTrunkPriority(new UnsignedInt8((short) 0));
						}
						else {
							if (trunkPriority.shortValue() > 15) {
								String[] parms = { String.valueOf(slot), "trunk_priority", trunkPriority.toString()};
								throw new PIHscClientException("8000",
										"PIHscCmdLineBundle",
										"INVALID_VIRTUAL_ADAPTER_ATTR_VALUE" ,
										parms, null);
							}
							// 	 trunk cannot be 0 if trunk priority is valid
							curAdapter.setTrunk(new UnsignedInt8((short) 1));
							// On a CEC without trunk priority support, the adapter stays a trunk
							// but the priority is stored as 0.
							if (!cecDataBean.isTrunkPrioritySupported()) {
								curAdapter.setTrunkPriority(new UnsignedInt8((short) 0));
							}
						}
					}
				} else {
					// With no priority given, the adapter is forced to non-trunk, overriding any
					// trunk value already set.
					curAdapter.setTrunk(new UnsignedInt8((short) 0));
					curAdapter.setTrunkPriority(new UnsignedInt8((short) 0));
				}
			}
		}
	}
