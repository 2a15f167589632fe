package com.ibm.hsc.common.util;

import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConnectionClient;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.net.InetAddress;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

public class CIMUtils {
	
	public static final char MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR = '_';  
	
	public static final char CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR  = '*';
	public static final char MTM_SEPARATOR = '-';
	
	public static final char CIM_PARTITION_NAME_SEPARATOR_CHAR = '*';
	
	private static final String TRACE_MASKD = "JCIMUTLD";
	private static final String TRACE_MASKF = "JCIMUTLF"; // level 2
	private static final String TRACE_MASKT = "JCIMUTLT"; // level 1
	
	private static String savedHMCMTMS = null;
	
	private CIMUtils() {
	}
	
	public static void main(String args[]) {
		final String mtm1 = "eserver xSeries 336 -[7310CR3]-*28ABCDE";
		final String mtm2 = "7310CR4";
		final String mtm3 = "7310-CR4";
		final String mtm4 = null;
		System.out.println(transformMTM(mtm1));
		System.out.println(transformMTM(mtm2));
		System.out.println(transformMTM(mtm3));
		System.out.println(transformMTM(mtm4));
		final String hmcInfo = "HscName" + '=' + "6792LPU*KLKPL4N;" + 
		"HscHostName" + '=' + "hmc-host.example;" + 
		"HscIPAddr" + '=' + "203.0.113.10;" +
		"HscAddIPs" + '=' + "203.0.113.10;" +
		"CredID" + '=' + "CRED_ID_PLACEHOLDER;" +
		"RMCKey" + '=' + "RMC_KEY_PLACEHOLDER;" + 
		"RMCKeyLength" + '=' + "8;";
		final String hmcIPAddr = getIPAddressFromHMCInfo(hmcInfo);
		final String mtms = getMTMSFromHMCInfo(hmcInfo);
		System.out.println("getIPAddressFromHMCInfo(" + hmcInfo + ") returned " + hmcIPAddr);
		System.out.println("getMTMSFromHMCInfo(" + hmcInfo + ") returned " + mtms);
		try {
			PIHscUtil.initHscUtil(3);

			if (args.length >= 2) {
				final String hmcMTMS = getHMCMTMS();
				System.out.println("HMC MTMS is " + hmcMTMS);
			}
			
			// getCECsInfo and getCECs never return null; they return an empty Vector when no
			// console client exists.
			final Vector cecInfos = getCECsInfo();
			if ((cecInfos != null) && (cecInfos.size() > 0)) {
				CECInfo cecInfo;
				for (Enumeration e = cecInfos.elements(); e.hasMoreElements();) {
					cecInfo = (CECInfo)e.nextElement();
					System.out.println("Got CEC by getCECsInfo: " + cecInfo.getCECModelType() + ", " + cecInfo.getCECSerialNumber() + ", " + cecInfo.getCECMachineName());
				}				
			} else {
				System.out.println("No CECs found by getCECsInfo.");
			}
			
			final Vector cecs = getCECs();
			if ((cecs != null) && (cecs.size() > 0)) {
				for (Enumeration e = cecs.elements(); e.hasMoreElements();) {
					System.out.println("Got CEC by getCECs: " + (String)e.nextElement());
				}				
			} else {
				System.out.println("No CECs found by getCECs.");
			}
			
			final Hashtable partitionInfos = getPartitionInfo();
			if (partitionInfos != null) {
				Iterator iterator = partitionInfos.values().iterator();         
				while (iterator.hasNext()) {
					System.out.println("Got partition by getPartitionInfo: " + (PartitionInfo)iterator.next());			
				}
			} else {
				System.out.println("No partitions found by getPartitionInfo.");
			}
						
			if (args.length >= 1) {
				if (args[0].equalsIgnoreCase("RedundantPath")) { 
					// The RedundantPath command needs exactly slotId, CEC MTM and CEC MS after it.
					if (args.length == 4) {
						if (isRedundantPathEnabled(args[1], args[2], args[3])) {
							System.out.println("Redundant path error reporting is enabled for partition " + makePartitionName(args[2], args[3], args[1]) + ".");
						} else {
							System.out.println("Redundant path error reporting is NOT enabled for partition " + makePartitionName(args[2], args[3], args[1]) + ".");
						}
					} else {
						displayHelp();
					}
				} else {
					displayHelp();
				}
			} else {
				displayHelp();
			}
		} catch (PIHscClientException e) {
			e.printStackTrace();
		}
	}
	
	private static void displayHelp() {
		System.out.println("Usage: java " + CIMUtils.class.getName() + " [RedundantPath partitionSlotId CECMTM CECMS]");
	}	

	/**
	 * Requests from the HMC and returns a vector of CECInfo for all CECs managed by the HMC.
	 * 
	 * @return the CECInfo of the CECs
	 * @throw PIHscClientException if a problem occurs
	 *
	 */
    public static Vector getCECsInfo() throws PIHscClientException {
    	final Vector cecInfos = new Vector();     	
		final Vector pihscCECDataBeans = getCECDataBeans(new String[] {"type_model", "serial_num", "name"});
		if (pihscCECDataBeans != null) {
			PICECDataBean pihscCECDataBean;
			for (Iterator iterator = pihscCECDataBeans.iterator(); iterator.hasNext();) {
				pihscCECDataBean = (PICECDataBean)iterator.next();
				cecInfos.addElement(new CECInfo(pihscCECDataBean.getTypeModel(),
												pihscCECDataBean.getSerial(),
												pihscCECDataBean.getUserDefinedName()));
			}
		}
		return cecInfos;
    }
   
	/**
	 * Requests from the HMC and returns a vector of the type model and serial, separated by '_', of all CECs managed by the HMC.
	 * @return the Vector of type model and serial of all CECs managed by the HMC.
	 * @throw PIHscClientException if a problem occurs.
	 *
	 */
    public static Vector getCECs() throws PIHscClientException {
    	final Vector cecs = new Vector();     	
		final Vector pihscCECDataBeans = getCECDataBeans(new String[] {"type_model", "serial_num"});
		if (pihscCECDataBeans != null) {
			PICECDataBean pihscCECDataBean;
			for (Iterator iterator = pihscCECDataBeans.iterator(); iterator.hasNext();) {
				pihscCECDataBean = (PICECDataBean)iterator.next();
				cecs.addElement(pihscCECDataBean.getTypeModel() + MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR +
								pihscCECDataBean.getSerial());
			}
		}
		return cecs;
    }
    
    /**
     * Retrieves from the HMC the CEC's HMCs.
     * @return the Vector of Hashtables mapping IP address to MTMS of the CEC's HMCs, or null if none.
     * @throw PIHscClientException if a problem occurs.
     * @see com.ibm.hmc.idp.client.PIHSCCECClient.getAllPHYPHmcInfo
     */
    public static Vector getHSCs(String cecMTM, String cecMS) throws PIHscClientException {
    	final Vector hmcIpAndMTMsVec = new Vector();
    	// The first map holds only the HMC that matches the local HMC's MTMS.
    	final Hashtable matchingHmcHashtable = new Hashtable(1);
    	final Hashtable otherHmcHashtable = new Hashtable();
		final PIHSCCECClient pihscCECClient = getCECClient(cecMTM, cecMS);
		if (pihscCECClient != null) {
			final Hashtable hmcInfoHashtable = pihscCECClient.getAllPHYPHmcInfo();
			if (hmcInfoHashtable != null) {			
				final String localHmcMTMS = getHMCMTMS2();
				// An empty local MTMS means HSCVPD data was not 7+7 chars; no HMC is returned at
				// all in that case.
				if (localHmcMTMS.length() > 0) {					
					UnsignedInt8 slotNum;
					String hmcInfo;
					String hmcIP;
					String hmcMTMS;					
					for (Iterator iter = hmcInfoHashtable.entrySet().iterator(); iter.hasNext();) {
						final Map.Entry mapEntry = (Map.Entry)iter.next();
						slotNum = (UnsignedInt8)mapEntry.getKey();
						hmcInfo = (String)mapEntry.getValue();
						if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "found HMC at slotNum of " + slotNum + ": " + hmcInfo);
						hmcIP = getIPAddressFromHMCInfo(hmcInfo);
						hmcMTMS = getMTMSFromHMCInfo(hmcInfo);
						if ((hmcIP != null) && (hmcMTMS != null)) {
							// Try to ensure that the map contains only those that match the local HMC's MTMS.
							if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "comparing " + hmcMTMS + " to local MTMS of " + localHmcMTMS);
							// Only the first HMC matching the local MTMS goes into the matching
							// map; later duplicates of that MTMS land in the other map.
							if ((0 == matchingHmcHashtable.size()) && (hmcMTMS.equals(localHmcMTMS))) {
								matchingHmcHashtable.put(hmcIP, hmcMTMS);
							} else {
								otherHmcHashtable.put(hmcIP, hmcMTMS);
							}							
						}
					}									
					// If one of the HMCs listed in the returned data matches the HMC we are running on,
					// return that HMC first, followed by the remaining HMCs. Without a match nothing is returned.
					if (1 == matchingHmcHashtable.size()) {
						hmcIpAndMTMsVec.add(matchingHmcHashtable);
					}
					// The other HMCs are added only after a match, so callers can rely on element
					// 0 being the local HMC's map.
					if ((1 == hmcIpAndMTMsVec.size()) && (0 < otherHmcHashtable.size())) {
						hmcIpAndMTMsVec.add(otherHmcHashtable);
					}
				} else {
					if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "The local HMC could not be determined.");
				}
			} else {
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "no HMCs found");
			}
		} else {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "CEC client not found for " + makeCECName(cecMTM, cecMS));
		}		
		// Callers get null rather than an empty Vector when nothing matched.
		if (hmcIpAndMTMsVec.size() > 0) {
			return hmcIpAndMTMsVec;
		} else {
			return null;
		}
    }
 
    /**
     * Retrieves from the HMC the CEC's I/O drawers.
     * @return the Vector of type-model and serial number separated by '_'.
     * @throw PIHscClientException if a problem occurs.
     * @see com.ibm.hmc.idp.client.PIHSCCECClient.getIoDrawerConfigIdAndMtms
     *
     */
    public static Vector getIODrawers(String cecMTM, String cecMS) throws PIHscClientException {
    	Vector ioDrawersVec = null;    	
		final PIHSCCECClient pihscCECClient = getCECClient(cecMTM, cecMS);
		if (pihscCECClient != null) {
			// The returned array is used without a null test, so a null array would throw here.
			final PIIODrawerConfigIdDataBean[] ioDrawers = pihscCECClient.getIoDrawerConfigIdAndMtms(PIIODrawerConfigIdDataBean.getDefaultKeys());
			ioDrawersVec = new Vector();
			for (int i = 0; i < ioDrawers.length; i++) {
				final String drawerMachineType = ioDrawers[i].getDrawerModel();
				final String drawerModelType = ioDrawers[i].getDrawerType();
				String drawerSerial = ioDrawers[i].getDrawerSerialNum();
				
				// Drawer type-model is built as type + '-' + model; if either is null it is "" and
				// the entry starts with '_'.
				final String drawerTypeModel = (drawerMachineType != null && drawerModelType != null) ? (drawerModelType + MTM_SEPARATOR + drawerMachineType) : "";
				if (drawerSerial == null) {
					drawerSerial = "";
				} 
				// Removes a 3-char "-P1" or "-P2" suffix, so "ABC1234-P2" becomes "ABC1234" and
				// both SPCN ports of one drawer report the same serial.
				if (drawerSerial.endsWith("-P1") || drawerSerial.endsWith("-P2")) {
					// strip the trailing SPCN port number denoted by "-Pi".
					drawerSerial = drawerSerial.substring(0, drawerSerial.length() - 3);
				}
				ioDrawersVec.add(drawerTypeModel + MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR + drawerSerial);
			}
		}
		return ioDrawersVec;
    }
 
	/**
	 * Builds VPD records for the unallocated adapters in the CEC's I/O drawers.
	 * The first element is the VPD header.
	 */
	public static Vector getUnallocatedIODrawers(String cecMTM, String cecMS) throws PIHscClientException {
		final String VPD_HEADER_FRUS = "*FC ????????\n*VC 20.0\n*N2 "; 
		final String VPD_HEADER_FRUS2 = "*FC ????????\n*VB Unallocated Adapter\n*DS ";
		final String VPD_LOCATION_CODE_PREFIX = "*YL ";	// Location code: drawer location code - card slot location
		final String VPD_DRAWER_MTMS = "*SE ";
		final String VPD_DRAWER_TYPE_MODEL = "*TM ";
		final String VPD_VPD_INFOS_PREFIX = "*VI ";
		Vector v = null;
		// The host name is looked up but its value is not used here.
		_getHostName();
		final PIHSCCECClient pihscCECClient = getCECClient(cecMTM, cecMS);
		if (pihscCECClient != null) {
			final PIIODrawerConfigIdDataBean[] ioDrawers = pihscCECClient.getIoDrawerConfigIdAndMtms(PIIODrawerConfigIdDataBean.getDefaultKeys());
			final Date date = new Date();
			v = new Vector();
			// Element 0 is always the header with the current date, so a CEC with no unallocated
			// slots yields a one-element Vector; null means the CEC client was not found.
			v.addElement(VPD_HEADER_FRUS + date + "\n");
			
			for (int i = 0; i < ioDrawers.length; i++) {
				final String drawerMachineType = ioDrawers[i].getDrawerModel();
				final String drawerModelType = ioDrawers[i].getDrawerType();
				String drawerSerial = ioDrawers[i].getDrawerSerialNum();
				final String locationCode = ioDrawers[i].getLocationCode();				
				if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "Found I/O Drawer of " +  ioDrawers[i]);
				Trace.trace(TRACE_MASKF, " drawerModel = " + drawerMachineType);
				Trace.trace(TRACE_MASKF, " drawerType = " + drawerModelType);
				Trace.trace(TRACE_MASKF, " drawerSerial = " + drawerSerial);
				Trace.trace(TRACE_MASKF, " drawerLocation = " + locationCode);
				}
				final String drawerTypeModel = (drawerMachineType != null && drawerModelType != null) ? (drawerModelType + MTM_SEPARATOR + drawerMachineType) : "";
				if (drawerSerial == null) {
					drawerSerial = "";
				}
				if (drawerSerial.endsWith("-P1") || drawerSerial.endsWith("-P2")) {
					// strip the trailing SPCN port number denoted by "-Pi".
					drawerSerial = drawerSerial.substring(0, drawerSerial.length() - 3);
				}
				// Get the PIHSCIOClient with the current I/O location code.
				final PIHSCIOClient pihscIOClient = pihscCECClient.getIOClient(new String[] { locationCode}, null, null);				
				if (pihscIOClient != null) {
					if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Found PIHSCIOClient of " + pihscIOClient);
					final Hashtable drawerHashtable = pihscIOClient.getIODrawerDataBeanHash(true);
					if (drawerHashtable != null) {						
						for (Enumeration drawerHashtableEnum = drawerHashtable.elements(); drawerHashtableEnum.hasMoreElements();) {
							final PIIODrawerDataBean ioDrawerDataBean = (PIIODrawerDataBean)drawerHashtableEnum.nextElement();
							if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Found PIIODrawerDataBean of " + ioDrawerDataBean);
							final Hashtable ioBusHashtable = ioDrawerDataBean.getBuses();
							if (ioBusHashtable != null) {
								for (Enumeration busHashtableEnum = ioBusHashtable.elements(); busHashtableEnum.hasMoreElements();) {
									final PIIOBusDataBean ioBus = (PIIOBusDataBean)busHashtableEnum.nextElement();
									if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Found PIIOBusDataBean of " + ioBus);
									for (Enumeration slothashtableEnum = ioBus.getSlots().elements(); slothashtableEnum.hasMoreElements();) {
										final PIIOSlotDataBean ioSlot = (PIIOSlotDataBean)slothashtableEnum.nextElement();
										if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Found PIIOSlotDataBean of " + ioSlot);
										// 65535 in owner marks the slot as unallocated; a slot
										// whose vendor and device IDs are both 65535 has no stored
										// device data and is skipped.
										if ((ioSlot.getOwner().intValue() == 65535) && // unallocated
												// filter out those having no stored device information
												!((ioSlot.getPciVendorId().intValue() == 65535) && (ioSlot.getPciDeviceId().intValue() == 65535))) {
											String ioLoc = ioSlot.getLocation();
											ioLoc = (ioLoc != null)? ioLoc : "";
											String desc = ioSlot.getBestKnownDescription();
											desc = (desc != null)? desc : "";
											// toString on the PCI class is called before the null
											// test, so that test only covers a null string result.
											String vpd = ioSlot.getPciClass().toString();
											vpd = (vpd != null)? vpd : "";
											// Each record holds description, drawer type-model,
											// serial, the location as drawer code + '-' + slot,
											// and PCI class, in that order.
											v.addElement(VPD_HEADER_FRUS2 + desc + "\n" + VPD_DRAWER_TYPE_MODEL + drawerTypeModel + "\n" + VPD_DRAWER_MTMS + drawerSerial + "\n" + VPD_LOCATION_CODE_PREFIX +
													locationCode + "-" + ioLoc + "\n" + VPD_VPD_INFOS_PREFIX + vpd + "\n");
										}
									}
								}
							}
						}						
					}
				}
			}	
		}
		return v;
	}

	/**
	 * Never returns null or empty; any lookup failure or empty name gives "localhost".
	 */
	public static String _getHostName() {
		try {
			final String hostName = InetAddress.getLocalHost().getHostName();
			return ((hostName != null) && (hostName.length() > 0))? hostName : "localhost";
		} catch (Exception e) {
			return "localhost";
		}
	}

	/**
	 * Retrieves from the HMC the Vital Product Data for the platform firmware.
	 * 
	 * @return Vital Product Data for the platform firmware.
	 * @throw PIHscClientException if a problem occurs.
	 *
	 */
    public static String getVPD() throws PIHscClientException {
		final String VPD_HEADER = "*FC ????????\n*VC 20.0\n*N2 ";
    	final StringBuffer sb = new StringBuffer(VPD_HEADER);
		
    	// Date.toString stamps the header; the console VPD is "" when unavailable.
    	sb.append(new Date() + "\n" + getConsoleVPD());
    	
    	// The firmware release string comes from fixed values in getConsoleVersion, not from the
    	// HMC.
    	sb.append("*FC ????????\n" + "*DS Platform Firmware\n" + "*RM " + getConsoleVersion() + "\n");
		return sb.toString();
    }
    
	/**
	 * Replaces only the first occurrence of oldChar; returns s unchanged if absent and null for
	 * null input.
	 */
	private static String replaceFirst(final String s, final char oldChar, final char newChar) {
		String ret = null;
		if (s != null) {
			int index = s.indexOf(oldChar);
			if (index != -1) {
				final StringBuffer sb = new StringBuffer(s);
				sb.setCharAt(index, newChar);
				ret = sb.toString();
			} else {
				ret = s;
			}
		}
		return ret;
	}
	
    public static boolean isInSMPMode(final String cecMTM, final String cecMS) throws PIHscClientException {
		boolean smpMode = false;
		final PICECDataBean cecDataBean = getCECDataBean(cecMTM, cecMS, new String[] { "hvMode" });
		if (cecDataBean != null) {
			// The SMP result comes from isMfgDefaultConfig on the bean fetched with the "hvMode"
			// key.
			smpMode = cecDataBean.isMfgDefaultConfig();
		} else {
			// A missing CEC is an error here, not a false result.
			throw new PIHscClientException("1781", null, "CEC " + cecMTM + " " + cecMS + " not found");
		}
		return smpMode;    	
    }
	
	/**
	 * Requests from the HMC and returns the PartitionInfo of all partitions managed by the HMC, keyed by internal name.
	 * 
	 * @return the PartitionInfo by internal name, or null if none
	 * @throw PIHscClientException if a problem occurs
	 *
	 */
	public static Hashtable getPartitionInfo() throws PIHscClientException {
		final Hashtable partitions = new Hashtable();
		final Vector cecClients = getCECClients();
		String[] propertyNames = new String[] { "internal_name", "lpar_name", "state" };
		Vector lparDataBeans;
		PILPARDataBean lparDataBean;
		String partitionId;
		// getCECClients never returns null, so the loop is safe when no console client exists.
		for (Iterator cecClientsIterator = cecClients.iterator(); cecClientsIterator.hasNext();) {
			lparDataBeans = getLparDataBeans((PIHSCCECClient)cecClientsIterator.next(), propertyNames);
			for (Iterator lparDataBeansIterator = lparDataBeans.iterator(); lparDataBeansIterator.hasNext();) {				
				lparDataBean = (PILPARDataBean)lparDataBeansIterator.next();
				partitionId = lparDataBean.getInternalName();
				// Keys are internal names; a duplicate name from another CEC overwrites the
				// earlier entry.
				partitions.put(partitionId, new PartitionInfo(partitionId, lparDataBean.isRunning(), lparDataBean.getUserDefinedName()));
			}			
		}
		// Returns null, not an empty table, when no partitions were found.
		if (partitions.size() == 0) return null;
		return partitions;
	}	
	
	/**
	 * Returns null unless Name, UserDefinedName and PartitionState are all present.
	 */
	public static PartitionInfo getPartitionInfo(final CIMInstance cimInstance) {
		String partitionName = null;
		String partitionUserDefinedName = null;
		UnsignedInt8 partitionRunningInstanceState = null;
		PartitionInfo partitionInfo = null;
		if (cimInstance != null) {
			partitionName = (String)getPropertyValue(cimInstance, "Name");
			if (partitionName != null) {
				partitionUserDefinedName = (String)getPropertyValue(cimInstance, "UserDefinedName");
				if (partitionUserDefinedName != null) {
					partitionRunningInstanceState = (UnsignedInt8)getPropertyValue(cimInstance, "PartitionState");
					if (partitionRunningInstanceState != null) {
						partitionInfo = new PartitionInfo(partitionName, LparState.isLparPowerOn(partitionRunningInstanceState.intValue()), partitionUserDefinedName);
					}
				}
			}
		}
		return partitionInfo;
	}
	
    /**
     * cimInstance must not be null. Returns null when the property or its value is missing.
     */
    public static Object getPropertyValue(final CIMInstance cimInstance, final String propertyName) {
		final CIMProperty cimProperty = cimInstance.getProperty(propertyName);
		if (cimProperty != null) {
			final CIMValue cimValue = cimProperty.getValue();
			if (cimValue != null) {
				return cimValue.getValue();
			}
		}
		return null;    	
    }

    public static String getHMCMTMS() throws PIHscClientException {
    	// MTMS's from the HMC. The format used is MTM"*"Serial.
    	return getHMCMTMS0(CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR);
    }
    
    // The internal version. The format used is MTM"_"Serial.
    private static String getHMCMTMS2() throws PIHscClientException {
    	return getHMCMTMS0(MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR);
    }
        
    // The format used is MTM + mtmsSeparatorChar + Serial, or "" if the MTM or serial is not 7 chars long.
    private static String getHMCMTMS0(final char mtmsSeparatorChar) throws PIHscClientException {
    	String hmcMTMS = "";    	
    	try {    		
    		HSCVPD hsc = new HSCVPD();
    		String mtm = transformMTM(hsc.getHSCModel());
    		if ((mtm != null) && (mtm.length() == 7)) {
    			final String serial =  hsc.getHSCSerialNumber();    			
    			if ((serial != null) && (serial.length() == 7)) {
    				hmcMTMS = mtm.substring(0, 4) + MTM_SEPARATOR + mtm.substring(4) + mtmsSeparatorChar + serial;    				
    			}
    		}
    	} catch (HSCCIMException e) {
	    	if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "HSCIMException caught : " + e);
				Trace.trace(TRACE_MASKF, e);
			}
			throw new PIHscClientException("1781", null, e.toString());    		
    	}    	
    	return hmcMTMS;    	
    }
    
    public static String getHMCMTM() throws PIHscClientException {
    	final String mtms = getHMCMTMS();
    	int index = 0;
    	if (mtms.length() > 0) {
			// Splits on the first '*'; the MTM part keeps its '-', e.g. "7310-CR3".
			index = mtms.indexOf(CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR);
			if (index != -1) {
				return mtms.substring(0, index);    		
			}    		    		
    	}
    	return "";
    }
    
    public static String getHMCMS() throws PIHscClientException {
    	final String mtms = getHMCMTMS();
    	int index = 0;
    	if (mtms.length() > 0) {
			index = mtms.indexOf(CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR);
			if (index != -1) {
				// MS's from the HMC begin one char after the separator.
				return mtms.substring(index + 1);    		
			}   		
    	}
    	return "";
    }
    
    /**
     * Frame names arrive as "MTM*serial" and are returned with '_'; null when there are none.
     */
    static Vector getBPAs() throws PIHscClientException {
    	final Vector names = getFrameNames();
    	Vector bpas = new Vector();
    	for (Iterator iter = names.iterator(); iter.hasNext();) {
    		final String frameInternalName = (String)iter.next();
    		// The internal name is machine type*serial; "_" is used as the separator here.
    		bpas.add(replaceFirst(frameInternalName, CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR, MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR));
    	}
    	if (bpas.size() > 0) {
    		return bpas;
    	} else {
    		return null;
    	}
    }
    
    static Vector getBPAs(final String cecMTM, final String cecMS) throws PIHscClientException {
    	Vector bpas = new Vector();
    	// getFrameDataBeans never returns null, so no null test is needed here.
    	final Vector frameDataBeans = getFrameDataBeans(cecMTM, cecMS, new String[] {"frame_name"});
		for (Iterator iterator = frameDataBeans.iterator(); iterator.hasNext();) {
			final PIFrameDataBean frameDataBean = (PIFrameDataBean)iterator.next();
			// Frame beans that do not also appear as a type-1 connection are dropped.
			if (isFrame(frameDataBean)) {
				// The internal name is machine type*serial; "_" is used as the separator here.
				bpas.add(replaceFirst(frameDataBean.getInternalName(), CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR, MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR));
			}
		}
    	if (bpas.size() > 0) {
    		return bpas;
    	} else {
    		return null;
    	}    	
    }
    
    /**
     * For a partition name "slotId*MTM*MS" this returns the text before the first '*', or null.
     */
    public static String getSlotId(final String mtmsAndSlotId) {
    	int index = 0;
    	if (mtmsAndSlotId != null) {
			index = mtmsAndSlotId.indexOf(CIM_PARTITION_NAME_SEPARATOR_CHAR);
			if (index != -1) {
				return mtmsAndSlotId.substring(0, index);    		
			}    		    		
    	}
    	return null;    	
    }
    
    public static String getCECMTM(final String mtmsAndSlotId) {
    	int index = 0;
    	int secondIndex = 0;	
    	String mtm = null;
    	if (mtmsAndSlotId != null) {
			index = mtmsAndSlotId.indexOf(CIM_PARTITION_NAME_SEPARATOR_CHAR);
			// Needs a second '*' after the first; "5*9117-570*10ABCDE" gives "9117-570". Returns
			// null otherwise.
			if ((index != -1) && (mtmsAndSlotId.length() > index + 1)) {
				secondIndex = mtmsAndSlotId.indexOf(CIM_PARTITION_NAME_SEPARATOR_CHAR, index + 1);
				if (secondIndex != -1) {
					mtm = mtmsAndSlotId.substring(index + 1, secondIndex);
				}
			}		
    	}
    	return mtm;    	    	    	
    }

    public static String getCECMS(final String mtmsAndSlotId) {
    	int index = 0;
    	int secondIndex = 0;	
    	String ms = null;
    	if (mtmsAndSlotId != null) {
			index = mtmsAndSlotId.indexOf(CIM_PARTITION_NAME_SEPARATOR_CHAR);
			if ((index != -1) && (mtmsAndSlotId.length() > index + 1)) {
				secondIndex = mtmsAndSlotId.indexOf(CIM_PARTITION_NAME_SEPARATOR_CHAR, index + 1);
				// The serial must be non-empty; a trailing '*' gives null.
				if ((secondIndex != -1) && (mtmsAndSlotId.length() > secondIndex + 1)) {
					ms = mtmsAndSlotId.substring(secondIndex + 1);
				}
			}		
    	}
    	return ms;    	    	    	
    }
    
    public static boolean isSurveillanceEnabled(final String slotId, final String cecMTM, final String cecMS) {
    	boolean surveillanceIsEnabled = false;    	
    	if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> isSurveillanceEnabled(" + slotId + ", " + cecMTM + ", " + cecMS + ")");
    	try {
    		// SMP mode counts as surveillance enabled without looking at the partition.
    		if (isInSMPMode(cecMTM, cecMS)) {
    			surveillanceIsEnabled = true;
    		} else {
    			final PILPARDataBean pihscLPARDataBean = getLPARDataBean(cecMTM, cecMS, slotId, new String[] { "state", "curr_profile" });
        		if (pihscLPARDataBean != null) {
        			// Only a running partition with an active profile is checked; all other cases
        			// return false.
        			if (pihscLPARDataBean.isRunning()) {
		    			String profileName = pihscLPARDataBean.getActiveProfile();
		    			if ((profileName != null) && (profileName.length() > 0)) {
		        			final Vector profileNameVector = new Vector();
		        			profileNameVector.add(profileName);	            			
		            		final PIHSCCECClient pihscCECClient = getCECClient(cecMTM, cecMS);
		            		if (pihscCECClient != null) {
		    					final Vector lparProfileDataBeans =  pihscCECClient.getLPARProfileDataBeans(makePartitionName(cecMTM, cecMS, slotId), true, profileNameVector);
		    					if (lparProfileDataBeans != null) {
		    						final Iterator iterator = lparProfileDataBeans.iterator();
		    						// Only the first returned profile is checked; a value of 1
		    						// means enabled.
		    						if (iterator.hasNext()) {
		    		    				final PILPARProfileDataBean profileDataBean = (PILPARProfileDataBean)iterator.next();
		    		    				final UnsignedInt8 sfpSurveillance = profileDataBean.getSfpSurveillance();							
		    		    				if ((sfpSurveillance != null) && (sfpSurveillance.intValue() == 1)) {
		    		    					surveillanceIsEnabled = true;
		    		    				}
		    		    				
		    		    			}
		    					} 
		            		} 	            			            			
		    			} 
        			} 
        		} 
    		}
    	} catch (PIHscClientException e) {    		
    	}
    	if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- isSurveillanceEnabled(...) returning " + surveillanceIsEnabled);
    	return surveillanceIsEnabled;
    }
      
    /**  
     * @param cecMTM
     * @param cecMS
     * @param slotId
     * @return the partition name as slotId*cecMTM*cecMS
     */
    public static String makePartitionName(final String cecMTM, final String cecMS, final String slotId) {
		// Argument order differs from the result: (mtm, ms, slot) gives "slot*mtm*ms".
		return slotId + CIM_PARTITION_NAME_SEPARATOR_CHAR + cecMTM + CIM_PARTITION_NAME_SEPARATOR_CHAR + cecMS;
    }
    
    public static String makeCECName(final String cecMTM, final String cecMS) {
		return cecMTM + CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR + cecMS;
    } 
    
    public static String makeFrameInternalName(final String frameMTM, final String frameMS) {
		return frameMTM + CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR + frameMS;
    }    
    
    /**
     * @param cecMTM
     * @param cecMS
     * @param propertyNames
     * @return com.ibm.hsc.client.PICECDataBean
     */
    private static PICECDataBean getCECDataBean(final String cecMTM, 
    											final String cecMS,
    											final String[] propertyNames) throws PIHscClientException {
		PICECDataBean cecDataBean = null;
		PIHSCCECClient pihscCECClient = getCECClient(cecMTM, cecMS);
		if (pihscCECClient != null) {
			if (propertyNames != null) {
				cecDataBean = pihscCECClient.getCECDataBean(propertyNames);
			} else {
				cecDataBean = pihscCECClient.getCECDataBean();	
			}			
		}
		return cecDataBean;   	
    }
    
    /**
     * @param cecMTM
     * @param cecMS
     * @return the LPAR data beans of the CEC, or null if the CEC client is not found
     * @throws PIHscClientException 
     */
    private static Vector getLparDataBeans(final String cecMTM, final String cecMS) throws PIHscClientException {
    	Vector lparDataBeans = null;
		PIHSCCECClient pihscCECClient = getCECClient(cecMTM, cecMS); 		
		if (pihscCECClient != null) {
			lparDataBeans = getLparDataBeans(pihscCECClient, PILPARDataBean.getExtendedKeys());
		}
		return lparDataBeans;
    }
    
    private static Vector getCECDataBeans(final String[] propertyNames) throws PIHscClientException {
		final Vector cecDataBeans = new Vector();
		PIHSCConsoleClient pihscConsoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
		if (pihscConsoleClient != null) {
			final Vector pihscCecClients = pihscConsoleClient.getCECs();
			if (pihscCecClients != null) {
				for (Iterator iterator = pihscCecClients.iterator(); iterator.hasNext();) {
					final PIHSCCECClient pihscCECClient = (PIHSCCECClient)iterator.next();
					// A null property list fetches the bean with its default keys. One bean is
					// added per CEC client, and a null bean is added as is.
					if (propertyNames != null) {
						cecDataBeans.add(pihscCECClient.getCECDataBean(propertyNames));
					} else {
						cecDataBeans.add(pihscCECClient.getCECDataBean());
					}
				}
			}
		}   		
		return cecDataBeans;
    }
    
    private static Vector getCECClients() throws PIHscClientException {
		Vector cecClients = null;
		PIHSCConsoleClient pihscConsoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
		if (pihscConsoleClient != null) {
			cecClients = pihscConsoleClient.getCECs();
		}
		// Callers can iterate the result without a null test.
		if (cecClients == null) cecClients = new Vector();
		return cecClients;
	}
    
    /**
     * @param cecMTM
     * @param cecMS
     * @param slotId
     * @param propertyNames
     * @return com.ibm.hsc.client.PILPARDataBean
     */
    private static PILPARDataBean getLPARDataBean(final String cecMTM, 
												  final String cecMS,
												  final String slotId, 
												  final String[] propertyNames) throws PIHscClientException {
		PILPARDataBean lparDataBean = null;		
		// The partition is addressed by CEC name "MTM*MS" plus slot id.
		PIHSCLPARClient pihscLparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(makeCECName(cecMTM, cecMS), slotId, true);
		if (pihscLparClient != null) {
			if (propertyNames != null) {
    			lparDataBean = pihscLparClient.getLPARDataBean(propertyNames);
    		} else {
    			lparDataBean = pihscLparClient.getLPARDataBean();
    		}  		
		}		
		return lparDataBean;    	
    }    
    
    /**
     * @param pihscCECClient
     * @param propertyNames
     * @return the LPAR data beans of the CEC's partitions, never null
     */
    private static Vector getLparDataBeans(final PIHSCCECClient pihscCECClient, final String[] propertyNames) throws PIHscClientException {
		Vector lparDataBeans = new Vector();
		Vector partitionNames = pihscCECClient.getPartitionNames();
		if (partitionNames != null) {
			final String[] internalNames = new String[partitionNames.size()];
			for (int i = 0; i < partitionNames.size(); ++i) {
				// Each element is a String array whose first entry is the internal name.
				internalNames[i] = ((String[])partitionNames.elementAt(i))[0];
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "found and added LPAR internal name of " + ((String[])partitionNames.elementAt(i))[0]);
			}
			lparDataBeans = pihscCECClient.getLPARDataBeans(internalNames, true);
			// A null from the client becomes an empty Vector so callers never see null.
			if (lparDataBeans == null) lparDataBeans = new Vector();
		}
		return lparDataBeans;
    }
    
    /**
     * @param cecMTM
     * @param cecMS
     * @param propertyNames
     * @return the frame data beans of the frames containing the CEC
     */
    private static Vector getFrameDataBeans(final String cecMTM, final String cecMS, final String[] propertyNames) throws PIHscClientException {
		final Vector frameDataBeans = new Vector();
		final Vector frameNames = getFrameNames();
		if (frameNames != null) {
			for (Iterator iterator = frameNames.iterator(); iterator.hasNext();) {
				final String frameNames2 = (String)iterator.next(); 
				final String frameMTM = getMTM(frameNames2);
				final String frameMS = getMS(frameNames2);
				final PIHSCFrameClient pihscFrameClient = getFrameClient(frameMTM, frameMS);
				if (pihscFrameClient != null) {
					final Vector cecNames = getCECs(pihscFrameClient);
					String cecName;
					for (Iterator iterator2 = cecNames.iterator(); iterator2.hasNext();) {
						cecName = (String)iterator2.next();
						// The internal names in this list will have it's serial number separated by an '_' instead of 
						// '*' as it is in CIM. For example "6789_1067QDB instead of 6789*1067QDB.
						cecName = replaceFirst(cecName, MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR, CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR);							
						// One frame bean is added per matching cage, so a frame holding the CEC in
						// several cages appears more than once.
						if (cecMTM.equals(getMTM(cecName)) &&  cecMS.equals(getMS(cecName))) {
							frameDataBeans.addElement(pihscFrameClient.getFrameDataBean(propertyNames));
						}							
					}
				}
			}
		} 		
		return frameDataBeans;    	
    }
    
    /**
	 * @return the MTMS of all frames
	 * @throws PIHscClientException 
	 */
	private static Vector getFrameNames() throws PIHscClientException {
		final Vector frameNames = new Vector();
		PIHSCConnectionClient pihscConnectionClient = getConnectionClient();
		if (pihscConnectionClient != null) {
			final Vector connectionDataBeans = pihscConnectionClient.getConnectionDataBeans(new String[] { "resource_type", "type_model_serial_num"});
			if (connectionDataBeans != null) {
				PIConnectionDataBean connectionDataBean;
				Vector mtms;
				String mtm;
				for(Iterator iterator = connectionDataBeans.iterator(); iterator.hasNext();) {
					connectionDataBean = (PIConnectionDataBean)iterator.next();
					// Resource type 1 is the only one collected here as a frame; its MTMS strings
					// are "MTM*serial".
					if (connectionDataBean.getResourceType() == 1) {
						// Each connection may have many MTMS's.
						mtms = connectionDataBean.getMTMS();
						if (mtms != null) {
							for (Iterator mtmsIterator = mtms.iterator(); mtmsIterator.hasNext();) {
								// For example 9119*2352102
								mtm = (String)mtmsIterator.next();
								if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "found frame with MTMS of " + mtm);
								frameNames.addElement(mtm);
							}
						}							
					}
				}
			}
		}
		return frameNames;
	}
	
    /**
     * @param frameMTM
     * @param frameMS
     * @return the frame client, or null if the client factory is not available
     */
    private static PIHSCFrameClient getFrameClient(final String frameMTM, final String frameMS) throws PIHscClientException {
    	PIHSCFrameClient pihscFrameClient = null;
    	final PIHSCClientObjectFactory pihscClientObjectFactory = PIHSCClientObjectFactory.getInstance();
    	if (pihscClientObjectFactory != null) {
    		pihscFrameClient = pihscClientObjectFactory.createFrameClient(makeFrameInternalName(frameMTM, frameMS), true);
    	}
		return pihscFrameClient;    	
    }
  
    /**
	 * @param pihscFrameClient
	 * @return the owner MTMS of the frame's cages, with '_' as the separator
	 * @throws PIHscClientException 
	 */
	private static Vector getCECs(PIHSCFrameClient pihscFrameClient) throws PIHscClientException {
		final Vector cecs = new Vector();
		final PICageInfoDataBean[] cageInfoArray = pihscFrameClient.getFrameCageInfo();
		if ((cageInfoArray != null) && (cageInfoArray.length > 0)) {
			for (int i = 0; i < cageInfoArray.length; ++i) {
				final PICageInfoDataBean cageInfoBean = cageInfoArray[i];
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "found cage with owner MTMS of " + cageInfoBean.getOwnerMtms() + " and cage type of " + cageInfoBean.getCageType());							
				String ownerMtms = cageInfoBean.getOwnerMtms();
				if (ownerMtms != null) {
					// Converts "9119*2352102" to "9119_2352102"; owners that are null are skipped.
					ownerMtms = replaceFirst(ownerMtms, CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR, MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR);							
					cecs.addElement(ownerMtms);
				}
			}
		}
		return cecs;
	}

	/**
     * @param hmcInfo
     * @return the HMC's IP address, or null if not found
     */
    private static String getIPAddressFromHMCInfo(final String hmcInfo) {
		String ip = null;
		final String delims = ";";
		// hmcInfo must not be null; split would throw. split never returns null, so the null test
		// below always passes.
		final String[] tokens = hmcInfo.split(delims);
		String[] subTokens;
		if (tokens != null) {
			for (int i = 0; i < tokens.length; ++i) {
				subTokens = tokens[i].split("=");
				// Tokens without exactly one '=' are skipped, so a value that itself contains '='
				// is never matched.
				if ((subTokens != null) && (subTokens.length == 2)) {
					if (subTokens[0].equals("HscIPAddr")) {
						ip = subTokens[1];
						break;
					}
				}
			}
		}
    	return ip;
    }
    
    /**
     * @param hmcInfo
     * @return the HMC's MTMS with '_' as the separator, or null if not found
     */
    private static String getMTMSFromHMCInfo(final String hmcInfo) {
		String mtms = null;
		final String delims = ";";
		final String[] tokens = hmcInfo.split(delims);
		String[] subTokens;
		String longMtms;
		String mtm;
		String ms;
		if (tokens != null) {
			for (int i = 0; i < tokens.length; ++i) {
				subTokens = tokens[i].split("=");
				if ((subTokens != null) && (subTokens.length == 2)) {
					if (subTokens[0].equals("HscName")) {
						longMtms = subTokens[1];
						// For example ABC1234*12DEFGH
						if ((longMtms != null) && 
							(longMtms.length() >= 15) &&
							(longMtms.charAt(longMtms.length() - 8) == CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR)) {
							mtm = transformMTM(longMtms.substring(0, longMtms.length() - 8));
							// A first part that does not reduce to 7 chars makes the whole result
							// null, even though the key was found.
							if (mtm.length() != 7) return null;
							ms = longMtms.substring(longMtms.length() - 7);
							// Rebuilds "6792LPU*KLKPL4N" as "6792-LPU_KLKPL4N", the same form
							// getHMCMTMS2 yields, so getHSCs can compare them with equals.
							mtms = mtm.substring(0, 4) + MTM_SEPARATOR + mtm.substring(4, 7) + MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR + ms;
						}
						// Only the first HscName token is examined; a malformed one still ends the
						// search and leaves the result null.
						break;
					}
				}
			}
		}
    	return mtms;
    }    
    
    /** 
     * @param cecMTM
     * @param cecMS
     * @return the CEC client
     */
    private static PIHSCCECClient getCECClient(final String cecMTM, final String cecMS) throws PIHscClientException {
        final String cecName = makeCECName(cecMTM, cecMS);    	
    	// The CEC is addressed by "MTM*MS" from makeCECName.
    	return PIHSCClientObjectFactory.getInstance().createCECClient(cecName, true);
    }
    
    /**
     * @return the connection client
     */
    private static PIHSCConnectionClient getConnectionClient() throws PIHscClientException {
    	return PIHSCClientObjectFactory.getInstance().createConnectionClient();    	
    }
    
    /**
	 * @return the console VPD, or "" if not available
     * @throws PIHscClientException 
	 */
	private static String getConsoleVPD() throws PIHscClientException {		
		String vpd = null;
		final PIHSCConsoleClient consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
		if (consoleClient != null) {
			vpd = consoleClient.getVpd();		
			Trace.trace(TRACE_MASKF, "getVpd() returned " + vpd);
		} else {
			Trace.trace(TRACE_MASKF, "consoleClient is null");
		}
		if (vpd == null) vpd = "";
		return vpd;
	}
	
	/**
	 * Helper method for VPD
	 */
	private static String getConsoleVersion(){
		String consoleVersion;
		String consoleVersionStr = "7";
		String consoleReleaseStr = "3";
		String consoleModStr = "4";
		String consoleFixStr = "0.3";
		consoleVersion = "V" + consoleVersionStr + "R" + consoleReleaseStr + "." + consoleModStr + "." + consoleFixStr;		
		return consoleVersion;
	}
	
    /**
     * Returns whether or not the given PIFrameDataBean is a frame. For some TYPE_MODEL address supported machines there is
     * no corresponding BPA/FSP frame. For such machines the PIFrameDataBean will exist but may not be a true frame.
     * @param frameDataBean the PIFrameDataBean to check
     * @return true if it is a frame or false if not.
     * @throws PIHscClientException 
     */    
    private static boolean isFrame(final PIFrameDataBean frameDataBean) throws PIHscClientException {
    	boolean isFrame = false;
    	final String frameMTM = (String)frameDataBean.getProperty("type_model");
    	final String frameMS = (String)frameDataBean.getProperty("serial_num");    	
    	if ((frameMTM != null) && (frameMS != null)) {
    		final PIHSCConnectionClient pihscConnectionClient = getConnectionClient();
    		if (pihscConnectionClient != null) {
    			final Vector connectionDataBeans = pihscConnectionClient.getConnectionDataBeans(new String[] { "resource_type", "type_model_serial_num"});
    			if (connectionDataBeans != null) {
    				PIConnectionDataBean connectionDataBean;
    				Vector mtms;
    				String mtm;
    				for(Iterator iterator = connectionDataBeans.iterator(); iterator.hasNext();) {
    					connectionDataBean = (PIConnectionDataBean)iterator.next();
    					if (connectionDataBean.getResourceType() == 1) {
    						// Each connection may have many MTMS's.
    						mtms = connectionDataBean.getMTMS();
    						if (mtms != null) {
    							for (Iterator mtmsIterator = mtms.iterator(); mtmsIterator.hasNext();) {
    								// For example 9119*2352102
    								mtm = (String)mtmsIterator.next();
    								if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "found frame with MTMS of " + mtm);
    								// Returns as soon as any type-1 connection lists this frame's
    								// MTM and serial.
    								if (frameMTM.equals(getMTM(mtm)) && frameMS.equals(getMS(mtm))) {
    									return true;
    								}    								
    							}
    						}							
    					}
    				}
    			}
    		}
    	}
    	return isFrame;
    }
    
	/**
	 * @param mtmMS
	 * @return the part before the '*' separator, or "" if there is none
	 */
	private static String getMTM(final String mtmMS) {
		// mtmMS must not be null. Splits at the first '*'; no '*' gives "".
		String mtm = "";
		final int charIndex = mtmMS.indexOf(CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR); 
		if (charIndex != -1) {
			mtm = mtmMS.substring(0, charIndex);			
		}
		return mtm;
	}
	
	/**
	 * @param mtmMS
	 * @return the part after the '*' separator, or "" if there is none
	 */
	private static String getMS(final String mtmMS) {
		String ms = "";
		final int charIndex = mtmMS.indexOf(CIM_MACHINE_TYPE_MODEL_AND_SERIAL_SEPARATOR_CHAR); 
		if (charIndex != -1) {
			ms = mtmMS.substring(charIndex + 1);
		}
		return ms;
	}	

    public static boolean isRedundantPathEnabled(final String slotId, final String cecMTM, final String cecMS) {
    	boolean rspRedundentErrPathEnabled = false;    	
    	if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> isRedundantPathEnabled(" + slotId + ", " + cecMTM + ", " + cecMS + ")");
    	try {
			final PILPARDataBean pihscLparDataBean = getLPARDataBean(cecMTM, cecMS, slotId, new String[] { "redundant_err_path_reporting" });
    		if (pihscLparDataBean != null) {
    			// With no partition found or on a client error, false is returned and the cause is
    			// only traced.
    			rspRedundentErrPathEnabled = pihscLparDataBean.isFspRedundentErrPathEnabled();
    		} else {
    			Trace.trace(TRACE_MASKF, "LPAR instance is not found.");
    		}
    	} catch (PIHscClientException e) {
    		Trace.trace(TRACE_MASKF, "PIHscClientException caught getting LPAR data bean: " + e);
    		Trace.trace(TRACE_MASKF, e);
		}   	
    	if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- isRedundantPathEnabled(...) returning " + rspRedundentErrPathEnabled);
    	return rspRedundentErrPathEnabled;    	
    }
    
	/**
	 * Transform the MTM from the format returned by the remote_rmcp CIM instance to the format used on the HMC.
	 * e.g. "IBM eserver P5 570 -[9117CH1]" to "9117CH1"
	 * 
	 * @param proprietaryMTM the MTM from the format returned by the remote_rmcp CIM instance
	 * @return the MTM in the format used on the HMC
	 */
	private static String transformMTM(final String proprietaryMTM) {
		// Get the proprietary MTM obtained in between the left and right square brackets. e.g. from
		// "IBM eserver P5 570 -[9117CH1]" we get "9117CH1"
		String mtm = null;	
		int leftbracketIndex;
		int rightBracketIndex;
		StringBuffer stringBuffer;
		if (proprietaryMTM != null) {
			leftbracketIndex = proprietaryMTM.indexOf('[');
			rightBracketIndex = proprietaryMTM.indexOf(']');
			// Accepts only a bracket pair exactly 8 apart, so exactly 7 characters between them;
			// "-[7310CR3]" gives "7310CR3". The first '[' and first ']' are used, so an earlier
			// stray bracket makes the test fail.
			if ((leftbracketIndex > -1) &&
				(rightBracketIndex > -1) &&
				((rightBracketIndex - leftbracketIndex) == 8)) {
				stringBuffer = new StringBuffer();
				stringBuffer.append(proprietaryMTM.substring(leftbracketIndex + 1, leftbracketIndex + 5));
				stringBuffer.append(proprietaryMTM.substring(leftbracketIndex + 5, leftbracketIndex + 8));
				mtm = stringBuffer.toString();
			} else if ((proprietaryMTM.length() == 8) && (proprietaryMTM.charAt(4) == MTM_SEPARATOR)) { 
			    // If we come here it is 9117-CH1 (8 chars long/contains '-').
			    // Transform 9117-CH1 to 9117CH1
				stringBuffer = new StringBuffer();
				stringBuffer.append(proprietaryMTM.substring(0, 4));
				stringBuffer.append(proprietaryMTM.substring(5));
				mtm = stringBuffer.toString();								
			} else {
			    // Return what is returned for now. The caller will have to detect that the expected format is anything other than
			    // square brackets around the 7 chars of MTM.
				mtm = proprietaryMTM;								
			}
		}
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<-> transformMTM(" + proprietaryMTM + ") returning : " + mtm);
		return mtm;
	}    
    
}
