/*
 * Collects PSN data by sending one BPA command through FSPCmdMgr and converting the Hashtable
 * response into a tree of records. collectPSNDataCmd copies the header fields into this object and
 * builds one BpcNDSRecord per NDS_LIST entry via createNDSRecord. That method builds one
 * BpcPDSRecord per PDS_LISTS entry via createPDSRecord, which passes the first MIB table to the
 * PDS record. Every response key is read with a direct cast, so each value must already have the
 * type named here. The getters only reflect data after a successful collectPSNDataCmd; before that
 * they return the constructor defaults.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class BpcPSNRecord  {
	
	/**
	 * One BpcNDSRecord per NDS_LIST entry, at the same index; a slot stays null if building that
	 * entry threw.
	 */
	private Object[]		mNDS = null;
	/**
	 * Command name sent when psnVersionCode is 1; COLLECT_PSN_DATA2 is sent for every other code.
	 */
	private static final String COLLECT_PSN_DATA = "COLLECT_PSN_DATA";
	private static final String COLLECT_PSN_DATA2 = "COLLECT_PSN_DATA2";
	private final String VERSION = "VERSION";
	/**
	 * Keys of the top-level response Hashtable.
	 */
	private static final String NUM_NDS = "NUM_NDS";
	private static final String NDS_SIZE = "NDS_SIZE";
	private static final String OFFSET1 = "OFFSET";
	private static final String NDS_LIST = "NDS_LIST";
	private UnsignedInt16 version;
	private UnsignedInt16 numNDS;
	private UnsignedInt16 NDSSize;
	private UnsignedInt16 offsetNDS;
	private Object[] listOfNDS = null;
	private HashMap NDSList = new HashMap();
	private HashMap PDSList = new HashMap();
	private UnsignedInt16 status;
	/**
	 * Keys read from each NDS Hashtable inside NDS_LIST.
	 */
	private static final String VLAN_S_LOC_CODE_LENGTH = "VLAN_LOCATION_LENGTH";
	private static final String VLAN_S_LOC_CODE = "VLAN_SWITCH_LOC_CODE";
	private static final String VLAN_MAP_FLAG = "VLANMAP_CONFIG_FLAG";
	private static final String VLAN_ENA_FLAG = "VLANENABLED_CONFIG_FLAG";
	private static final String PORT_VID_FLAG = "PORTVID_CONFIG_FLAG";
	private static final String NET_SWITCH_BIST_STATUS = "NET_SWITCH_BIST_STATUS";
	
	private static final String VLAN_MAP = "VLAN_MAP";
	private static final String MAC_ADDR = "MAC_ADDR";
	private static final String VLAN_ENABLE = "VLAN_ENABLE";
	
	/**
	 * NUM_OF_PDS, PDS_SIZE and PDS_LISTS are read from the NDS table; PDS_LISTS holds one
	 * Hashtable per port.
	 */
	private static final String NUM_OF_PDS = "NUM_OF_PDS";
	private static final String PDS_SIZE = "PDS_SIZE";
	private static final String OFFSET2 = "OFFSET";
	private static final String PDS_LISTS = "PDS_LISTS";
	
	/**
	 * Keys read from each PDS Hashtable inside PDS_LISTS.
	 */
	private static final String VLAN_PORT_NO = "VLAN_PORT_NO";
	
	private static final String EXP_IP_ADDRESS_LENGTH = "EXP_IP_ADDRESS_LENGTH";
	private static final String EXP_IP_ADDRESS_OF_DEVICE = "EXP_IP_ADDRESS";
	private static final String BPC_A_IP_LENGTH = "BPC_A_IP_LENGTH";
	private static final String IP_ADD_OF_DEVICE_BY_BPCA = "IP_ADD_OF_DEVICE_BY_BPCA";
	private static final String BPC_B_IP_LENGTH = "BPC_B_IP_LENGTH";
	private static final String IP_ADD_OF_DEVICE_BY_BPCB = "IP_ADD_OF_DEVICE_BY_BPCB";
	private static final String MAC_LENGTH = "MAC_LENGTH";
	private static final String MAC_ADD_OF_DEVICE = "MAC_ADD_OF_DEVICE";	
	private static final String LINK_STATUS = "LINK_STATUS";
	private static final String LINK_SPEED = "LINK_SPEED";
	private static final String PORT_DUPLEX_MODE = "PORT_DUPLEX_MODE";
	private static final String PORT_VID = "PORT_VID";
	
	// MIB Data
	private static final String MIB_STRUCT_SIZE = "MIB_STRUCT_SIZE";

	/**
	 * MIB_LISTS holds an array of which only element 0 is handed to the PDS record.
	 */
	private static final String MIB_STRUCT  = "MIB_STRUCT";
	private static final String MIB_LISTS  = "MIB_LISTS";

	static BpcPSNRecord[] psnData;
	/**
	 * Shared instance returned by getInstance, created on first use.
	 */
	private static BpcPSNRecord mInst;
     
     /**
      * Zero and empty defaults keep the getters and getAllNDS non-null before any collection;
      * status is left null until a response arrives.
      */
     BpcPSNRecord () {
    	// Constructor:  Initialize private variables with default values.
		mNDS = new Object[0];  // Empty array instead of null so callers can iterate safely.
		version = new UnsignedInt16((short) 0);
		numNDS = new UnsignedInt16((short) 0);
		NDSSize = new UnsignedInt16((short) 0);
		offsetNDS = new UnsignedInt16((short) 0);
		listOfNDS = new Object[0];
	}

	/**
	 * The first call creates the instance and later calls return the same object, so each
	 * collectPSNDataCmd on it overwrites the previous results.
	 */
	static BpcPSNRecord getInstance() {
		if (mInst == null) {
			mInst = new BpcPSNRecord();
		}
		return mInst;
	}

	/**
	 * Collects the PSN data from the BPA. Sends COLLECT_PSN_DATA when
	 * psnVersionCode is 1, otherwise COLLECT_PSN_DATA2, and fills this
	 * record from the response.
	 * 
	 * @return this record, or null if no response was received
	 */
	public BpcPSNRecord collectPSNDataCmd(FSPCmdMgr hsc, int psnVersionCode) throws PIHscServerException,
			PIHscCmdMgrException {
		
		HMCLogger.log(" 13S: collectNetworkDataCmd..... BpcPSNRecord ");
		
		Vector vector = new Vector();	
		Hashtable responseData = null;

		// The same timeout is passed to doBPACommand for both command variants.
		int timeoutval = 960000; //set as default timeout
		
		// Example: psnVersionCode 1 sends COLLECT_PSN_DATA, while 2, 0 or any other value sends
		// COLLECT_PSN_DATA2; the code is also passed down to each PDS record.
		switch (psnVersionCode) {
		
		case 1:
			
			// Step 1: COLLECT_PSN_DATA
			responseData = hsc.doBPACommand(
					COLLECT_PSN_DATA, null, timeoutval);
			break;	
		default:
			// Step 1: COLLECT_PSN_DATA2
			responseData = hsc.doBPACommand(
					COLLECT_PSN_DATA2, null, timeoutval);
			break;
		}
		
		// On a null response the method returns null before touching any field, so results from an
		// earlier call remain readable.
		if (responseData != null) {
			Hashtable tabRC =  responseData;
			HMCLogger.log(" 13S: RETURN collectNetworkDataCmd..... BpcPSNRecord RESPONSE "+tabRC.size());
		
			//Step 2: Retrive the values from the HashTable and assign every value to the variable.
			UnsignedInt16 t_numNDS = (UnsignedInt16) responseData.get(NUM_NDS);
			Object[] t_listOfNDS = (Object[]) responseData.get(NDS_LIST);
			version = (UnsignedInt16) responseData.get(VERSION);
			numNDS = t_numNDS;
			offsetNDS = (UnsignedInt16) responseData.get(OFFSET1);
			NDSSize = (UnsignedInt16) responseData.get(NDS_SIZE);
			listOfNDS = t_listOfNDS;
			
			//Step 3: Add the status returned as int into the status.
			Integer trc = (Integer) responseData.get("ERROR_TYPE");
			status = new UnsignedInt16((short) trc.intValue()); 	
			
			// Step 4: Get values from HASH Table and add them to the NDSRecord.
			HMCLogger.log(" 13S: RETURN collectNetworkDataCmd..... BpcPSNRecord this.status "+this.status);
			
			// mNDS is reallocated to the NDS_LIST length (0 when the list is absent), discarding
			// earlier records; its size follows the list, not NUM_NDS.
			mNDS = new Object[t_listOfNDS != null ? t_listOfNDS.length : 0];
			
			if (t_listOfNDS != null && t_listOfNDS.length != 0) {
				HMCLogger.log("NDS list length is:" + t_listOfNDS.length);
				
			}else if(t_listOfNDS == null){
				HMCLogger.log("NDS List is null");
			}else{
				HMCLogger.log("NDS list is empty");
			}
		
			// Each entry must be a Hashtable; any failure while building one entry is printed and
			// that slot stays null, while the loop moves on to the next entry.
			for (int i = 0; t_listOfNDS != null && i < t_listOfNDS.length; i++) {
					try {			
						Hashtable orig_nds = (Hashtable) t_listOfNDS[i];
						HMCLogger.log("BPC: responseData before orig_nds PDS_SIZE : "+orig_nds.get("PDS_SIZE"));
						BpcNDSRecord ndsRecord = createNDSRecord(orig_nds, new BpcNDSRecord(), psnVersionCode);
						mNDS[i]=ndsRecord;	
				
					} catch (Throwable e) {
						e.printStackTrace();
					}
				HMCLogger.log(" 13S: FINISH collectNetworkDataCmd..... BpcPSNRecord  ");
				
			}
		} else {
			System.err.println("BPC: 13S: WARNING - Response is null");
			return null;
		}

		// Returns this same instance, whose fields were just refreshed.
		return  this;

	}
	
	/**
	 * Returns the internal array itself, so callers see later collections replace it.
	 */
	public Object[] getAllNDS() {
		return mNDS;
	}

	/**
	 * Create an NDS record out of the provided response data
	 * 
	 * @param t_responseData
	 *            Structure containing NDS response data
	 * @param t_orig_nds
	 *            NDS record to fill
	 * @return NDS record
	 */

	// STEP 5:
	private BpcNDSRecord createNDSRecord(Hashtable t_responseData, BpcNDSRecord t_orig_nds, int psnVersionCode) {

		// Copies each NDS field from the response table into the given record by key and returns
		// that record.
		t_orig_nds.setVLANLocLength((UnsignedInt16) t_responseData.get(VLAN_S_LOC_CODE_LENGTH));
		
		HMCLogger.log("13S: createNDSRecord getVLANLocLength : "+t_orig_nds.getVLANLocLength()+" ..also.. "+ (UnsignedInt16) t_responseData.get(VLAN_S_LOC_CODE_LENGTH));
		
		t_orig_nds.setVLANSLocCode((String) t_responseData.get(VLAN_S_LOC_CODE));
		t_orig_nds.setVLANMapFlag((UnsignedInt32) t_responseData.get(VLAN_MAP_FLAG));
		t_orig_nds.setVLANEnaFlag((UnsignedInt32) t_responseData.get(VLAN_ENA_FLAG));
		t_orig_nds.setPORTVIDFlag((UnsignedInt32) t_responseData.get(PORT_VID_FLAG));
		
		t_orig_nds.setNetSwitchBISTStatus((UnsignedInt64) t_responseData.get(NET_SWITCH_BIST_STATUS));
		t_orig_nds.setVLANMap((UnsignedInt64) t_responseData.get(VLAN_MAP));
		t_orig_nds.setMACAddr((UnsignedInt32) t_responseData.get(MAC_ADDR));
		t_orig_nds.setVLANEnable((UnsignedInt8) t_responseData.get(VLAN_ENABLE)); 
		t_orig_nds.setPDSSize((UnsignedInt16) t_responseData.get(PDS_SIZE));
		
		//create pds record
		UnsignedInt8 numofpds = (UnsignedInt8) t_responseData.get(NUM_OF_PDS);
		t_orig_nds.setNumOfPDS(numofpds);  			
		Object[] listOfPds = (Object[]) t_responseData.get(PDS_LISTS);

		Vector vecPds = new Vector(numofpds.intValue());
		System.out.println(" Num of PDS in each NDS "+numofpds.intValue()); 
		
		// A PDS entry that fails is printed and skipped, so the vector can be shorter than
		// PDS_LISTS, and unlike mNDS it holds no null placeholder.
		for (int j = 0; j < listOfPds.length; j++) {
				System.out.println(" calling PDS  "+j); 
				try {
					vecPds.add(createPDSRecord((Hashtable) listOfPds[j], new BpcPDSRecord(), psnVersionCode));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			
		}
		// The vector replaces any PDS list previously held by the NDS record.
		t_orig_nds.setPDSLists(vecPds);
		return t_orig_nds;
	
	}

	/**
	 * Set each PDS record's attributes
	 * 
	 * @param t_responseData
	 *            Structure containing PDS response data
	 * @param t_orig_pds
	 *            PDS record to fill
	 * @return PDS record
	 */
	private BpcPDSRecord createPDSRecord(Hashtable t_responseData, BpcPDSRecord t_orig_pds, int psnVersionCode) {

		HashMap MIBList = new HashMap();
		// Copies each PDS field from the port table into the given record by key.
		t_orig_pds.setVLANPortNO((UnsignedInt32) t_responseData.get(VLAN_PORT_NO));
		
		HMCLogger.log("13S: createPDSRecord VLANPortNumber : "+t_orig_pds.getVLANPortNO()+" ..also.. "+ (UnsignedInt32) t_responseData.get(VLAN_PORT_NO));
		// PSN data 3
		t_orig_pds.setExpIPAddressLength((UnsignedInt16) t_responseData.get(EXP_IP_ADDRESS_LENGTH));
		
		t_orig_pds.setExpIPAddressOfdevice((String) t_responseData.get(EXP_IP_ADDRESS_OF_DEVICE));
	
		// PSN Data 4
		t_orig_pds.setBpc_A_IPLength((UnsignedInt16) t_responseData.get(BPC_A_IP_LENGTH));
		t_orig_pds.setIPAddOfDeviceByBpcA((String) t_responseData.get(IP_ADD_OF_DEVICE_BY_BPCA));
	
	
		t_orig_pds.setBpc_B_IPLength((UnsignedInt16) t_responseData.get(BPC_B_IP_LENGTH));
		t_orig_pds.setIPAddOfDeviceByBpcB((String) t_responseData.get(IP_ADD_OF_DEVICE_BY_BPCB));
	
		t_orig_pds.setMacLength((UnsignedInt16) t_responseData.get(MAC_LENGTH));
		t_orig_pds.setMacAddressOfDevice((String) t_responseData.get(MAC_ADD_OF_DEVICE));
		
		// MIB data
		t_orig_pds.setLinkStatus((UnsignedInt32) t_responseData.get(LINK_STATUS));
		t_orig_pds.setLinkSpeed((UnsignedInt32) t_responseData.get(LINK_SPEED));
		t_orig_pds.setPortDuplexMode((UnsignedInt32) t_responseData.get(PORT_DUPLEX_MODE));
		t_orig_pds.setPortVID((UnsignedInt16) t_responseData.get(PORT_VID));	
		
		// The MIB structure size is stored on the record and passed, together with the
		// psnVersionCode, with the first MIB_LISTS table to setMIBVector.
		UnsignedInt16 mibsize = (UnsignedInt16) t_responseData.get(MIB_STRUCT_SIZE);
		t_orig_pds.setMIBStructSize(mibsize);
		MIBList.put(MIB_STRUCT_SIZE,mibsize);
		
		Object[] listOfPds = (Object[]) t_responseData.get(MIB_LISTS);
		t_orig_pds.setMIBVector((Hashtable)listOfPds[0],mibsize.intValue(), psnVersionCode);
		 
		return t_orig_pds;
	}

	/**
	 * Returns the size of subsequent NDS records
	 * 
	 * @return size
	 */
	public UnsignedInt16 getNDSSize() {
		return NDSSize;
	}

	/**
	 * Returns the number of provided NDS records
	 * 
	 * @return NDS count
	 */
	public UnsignedInt16 getNumNDS() {
		return numNDS;
	}

	/**
	 * Returns the version of data which is returned
	 * 
	 * @return version
	 */
	public UnsignedInt16 getVersion() {
		return version;
	}

	/**
	 * @return the status
	 */
	public UnsignedInt16 getStatus() {
		// Stays null until a response has been received.
		return status;
	}

	/**
	 * Print the keys of the hashtable and the classes of their values to
	 * standard output
	 * 
	 * @param inputHashTable
	 *            the hashtable to print
	 */
	private void printHashTable(Hashtable inputHashTable) {
		// Prints each key and the class of its value to standard output; no value or class from
		// the table is changed.
		Enumeration enumeration = inputHashTable.keys();

		while (enumeration.hasMoreElements()) {

			Object key = enumeration.nextElement();

			System.out.print("BpcPSNRecord: key: " + key + "; ");

			Object element = inputHashTable.get(key);
			System.out.println("BpcPSNRecord value: "+element.getClass());
		}
	}

}
