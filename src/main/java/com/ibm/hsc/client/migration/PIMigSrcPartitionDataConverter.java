/*
 * Converts one partition's description between two shapes, in both directions. One shape is a
 * nested hashtable of strings keyed by names such as lpar_id and SourceLparConfig, with
 * Processors, ProcessorCapacity, Memory and adapter vectors inside it. The other is a flat table
 * of CIM unsigned values keyed by the KEY_HMC_* names and wrapped in PIMigSrcPartitionData.
 * getSrcPartitionData goes inward through updateLparInfo, updateLparConfig and the per-section
 * helpers. getSrcLparInfoHash goes back outward through updateLparConfigHash. Most mappings are
 * pairs of overloaded private methods, one per direction, that turn mode words into numeric codes
 * and back. The class keeps no mutable state, so calls need no set order.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.math.BigInteger;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Converts source partition data between the migration hashtables and PIMigSrcPartitionData.
 */
public class PIMigSrcPartitionDataConverter
  extends PIMigObjectConverter {

	/**
	 * Used only as the second argument to getDecodedBytes when the inactive state string is
	 * decoded.
	 */
	private static final int s_MTUSize = 1024;
	
    /**
     * These names are the property keys of the flat table. The inward path writes them with
     * setPropHash, and the outward path reads them back through PIMigSrcPartitionData.getProperty.
     */
    protected static final String KEY_HMC_PARTITION_ID                 = "PartitionID";
    protected static final String KEY_HMC_PARTITION_NAME               = "UserDefinedName";
    protected static final String KEY_HMC_PARTITION_TYPE               = "DefinitionState";
    protected static final String KEY_HMC_MIN_PROCS                    = "CurMinProcs";
    protected static final String KEY_HMC_DES_PROCS                    = "CurAllocProcs";
    protected static final String KEY_HMC_MAX_PROCS                    = "CurMaxProcs";
    protected static final String KEY_HMC_MIN_PROC_UNITS               = "CurMinProcUnits";
    protected static final String KEY_HMC_DES_PROC_UNITS               = "CurAllocProcUnits";
    protected static final String KEY_HMC_MAX_PROC_UNITS               = "CurMaxProcUnits";
    protected static final String KEY_HMC_PROCESSOR_MODE               = "CurProcMode";
    protected static final String KEY_HMC_SHARING_MODE                 = "CurSharingMode";
    protected static final String KEY_HMC_DONOR_MODE                   = "CurDonorMode";
    protected static final String KEY_HMC_UNCAPPED_WEIGHT              = "CurUncappedWeight";
    protected static final String KEY_HMC_PROCESSOR_COMPAT_MODE        = "ProcCompatMode";
    /**
     * This has the same value as KEY_HMC_PROCESSOR_COMPAT_MODE, so both name one entry. The inward
     * path fills it from desired_proc_compat_mode, and updateLparConfigHash reads it for both
     * processor_compatibility_mode and desired_proc_compat_mode.
     */
    protected static final String KEY_HMC_DESIRED_PROCESSOR_COMPAT_MODE= "ProcCompatMode";
    protected static final String KEY_HMC_ACTUAL_PROCESSOR_COMPAT_MODE = "ActualProcCompatMode";
    protected static final String KEY_HMC_MIN_MEMORY                   = "CurMinMem";
    protected static final String KEY_HMC_DES_MEMORY                   = "CurAllocMem";
    protected static final String KEY_HMC_MAX_MEMORY                   = "CurMaxMem";
    protected static final String KEY_HMC_MEMORY_MODE                  = "CurrMemMode";
    protected static final String KEY_HMC_ENTITLE_MEMORY               = "CurrEntMem";
    protected static final String KEY_HMC_VRM_WEIGHT                   = "CurrVRMWeight";
    protected static final String KEY_HMC_ENTITLED_USAGE               = "EntUsage";
    protected static final String KEY_HMC_PSP_USAGE                    = "PSPUsage";
    protected static final String KEY_HMC_HPT_RATIO                    = "HptRatio";
    protected static final String KEY_HMC_BOOT_MODE                    = "BootMode";
    protected static final String KEY_HMC_KEY_LOCK                     = "Keylock";
    protected static final String KEY_HMC_AUTO_START_ENABLED           = "PowerOnWithHypervisor";
    protected static final String KEY_HMC_MAC_ADDRESS_BASE             = "MacAddressBase";
    protected static final String KEY_HMC_VIRTUAL_SLOTS                = "CurMaxVirtualIOSlots";
    /**
     * "Name", "RemoteLparID" and "Required" are shared by the SCSI, Ethernet and fibre channel
     * adapter keys. They never collide because each adapter gets its own hashtable.
     */
    protected static final String KEY_HMC_VSCSI_SLOT_NUMBER            = "Name";
    protected static final String KEY_HMC_VSCSI_RMT_LPAR_ID            = "RemoteLparID";
    protected static final String KEY_HMC_VSCSI_IS_REQUIRED            = "Required";
    protected static final String KEY_HMC_VETHER_SLOT_NUMBER           = "Name";
    protected static final String KEY_HMC_VETHER_IS_IEEE               = "IsIEEE";
    protected static final String KEY_HMC_VETHER_VLAN_ID               = "PVlanID";
    protected static final String KEY_HMC_VFC_SLOT_NUMBER              = "Name";
    protected static final String KEY_HMC_VFC_RMT_LPAR_ID              = "RemoteLparID";
    protected static final String KEY_HMC_VFC_IS_REQUIRED              = "Required";
    protected static final String KEY_HMC_VFC_WWPN1                    = "WWPN1";
    protected static final String KEY_HMC_VFC_WWPN2                    = "WWPN2";
    protected static final String KEY_HMC_VETHER_VSWITCH_ID            = "vSwitchID";
    protected static final String KEY_HMC_VETHER_VSWITCH_NAME          = "vSwitchName";
    protected static final String KEY_HMC_VETHER_IS_REQUIRED           = "Required";
    protected static final String KEY_HMC_VETHER_ADD_VLANS             = "AddVlans";
    protected static final String KEY_HMC_LPAR_PROFILES                = "PartitionProfiles";
    protected static final String KEY_HMC_INACT_LPAR_STATE             = "InactMigStateData";
    protected static final String KEY_HMC_SHARED_POOL_UTIL_AUTHOROTY   = "SharedPoolUtilizationAuthority";
    protected static final String KEY_HMC_TIME_REFERENCE               = "TimeRefAttribute";
    
    /**
     * Every member is static, so an instance carries nothing.
     */
    public PIMigSrcPartitionDataConverter() {}
    
    /**
     * Builds the flat table from the section that getHash returns for "SourceInfo.SourceLparInfo".
     * When that section is null, updateLparInfo returns at once, and the result wraps an empty
     * hashtable.
     */
    public static PIMigSrcPartitionData getSrcPartitionData(
            Hashtable sourceInfo) throws PIHscServerException {
        Hashtable retHash = new Hashtable();
        Hashtable sourceLparInfo = getHash(sourceInfo, "SourceInfo.SourceLparInfo");
        updateLparInfo(retHash, sourceLparInfo);
        return new PIMigSrcPartitionData(retHash);
    }

    /**
     * Passes a null lparID, so a null lparData here yields null rather than a table holding only
     * an id.
     */
    public static Hashtable getSrcLparInfoHash(PIMigSrcPartitionData lparData) throws PIHscServerException {
    	return getSrcLparInfoHash(lparData, null);	
    }

    /**
     * Produces the outward nested table with lpar_id, lpar_name, SourceLparConfig, Profile and
     * InactiveState. These are the same keys that updateLparInfo reads, so the two directions
     * mirror each other.
     */
    public static Hashtable getSrcLparInfoHash(PIMigSrcPartitionData lparData, String lparID) throws PIHscServerException {
        Hashtable srcLparInfoHash = new Hashtable();
        if (lparData == null) {
        	// Null data with a null id means nothing is known, so the caller gets null instead of
        	// an empty table.
        	if (lparID == null)
        		return null;
        	// we have a valid lpar_id but no further information about this lpar
        	setPropHashWithStr(srcLparInfoHash, "lpar_id", new UnsignedInt16(lparID.substring(0, lparID.indexOf("*"))));
        	// The id is the text before the first "*", so "12*x" gives 12. An id with no "*" gives
        	// indexOf -1, and substring then throws.
        	return srcLparInfoHash;
        }
        setPropHashWithStr(srcLparInfoHash, "lpar_id", lparData.getProperty(KEY_HMC_PARTITION_ID));
        setPropHashWithStr(srcLparInfoHash, "lpar_name", lparData.getProperty(KEY_HMC_PARTITION_NAME));
        Hashtable sourceLparConfig = new Hashtable();
        // The config table is attached before it is filled. If updateLparConfigHash returns early
        // because there is no partition type, SourceLparConfig is still present but empty.
        srcLparInfoHash.put("SourceLparConfig", sourceLparConfig);
        updateLparConfigHash(sourceLparConfig, lparData);
        // The profile vector travels as one encoded string under "Profile". getProfiles(String)
        // decodes it again on the inward path.
        setPropHashWithStr(srcLparInfoHash, "Profile",
            getProfiles((Vector)lparData.getProperty(KEY_HMC_LPAR_PROFILES)));
        setPropHashWithStr(srcLparInfoHash, "InactiveState",
            getInactiveLparState((Vector)lparData.getProperty(KEY_HMC_INACT_LPAR_STATE)));
        return srcLparInfoHash;
    }

    /**
     * Inward Ethernet conversion. It reads the string-valued tables under "VirtualEthernetAdapter"
     * and writes typed tables under "VirEthernetAdapters".
     */
    private static void addVEtherAdapters(Hashtable retHash, Hashtable sourceHash) {
    	Vector v_vetherAdapters = (Vector) sourceHash.get("VirtualEthernetAdapter");
    	int count = 0;
    	// A missing source vector leaves count at 0, so the loop is skipped but an empty output
    	// vector is still stored.
    	if (v_vetherAdapters != null)
    		count = v_vetherAdapters.size();

    	Vector v_vetherAdaptersArray = new Vector(count);
    	// The vector is stored before it is filled, so the key exists even when there are no
    	// adapters.
    	retHash.put("VirEthernetAdapters", v_vetherAdaptersArray);
    	for (int i = 0; i < count; i++) {
    		Hashtable h_vetherAdapter = new Hashtable();
    		v_vetherAdaptersArray.add(h_vetherAdapter);
    		Hashtable currVetherAdapter = (Hashtable)v_vetherAdapters.get(i);
    		// The slot number stays a String here. Only the flags, VLAN id and switch id are
    		// converted to unsigned types.
    		setPropHash(h_vetherAdapter, KEY_HMC_VETHER_SLOT_NUMBER, (String)currVetherAdapter.get("virtual_slot_number"));
    		setPropHash(h_vetherAdapter, KEY_HMC_VETHER_IS_IEEE, toUInt8((String)currVetherAdapter.get("is_ieee")));
    		setPropHash(h_vetherAdapter, KEY_HMC_VETHER_VLAN_ID, toUInt16(currVetherAdapter.get("vlan_id")));
    		setPropHash(h_vetherAdapter, KEY_HMC_VETHER_VSWITCH_ID, toUInt8((String)currVetherAdapter.get("vswitch_id")));
    		setPropHash(h_vetherAdapter, KEY_HMC_VETHER_VSWITCH_NAME, (String)currVetherAdapter.get("vswitch_name"));
    		setPropHash(h_vetherAdapter, KEY_HMC_VETHER_IS_REQUIRED, toBoolean(currVetherAdapter.get("is_required")));
    		// This holds a Vector of UnsignedInt16, or null when additional_vlan_ids is absent or
    		// empty.
    		setPropHash(h_vetherAdapter, KEY_HMC_VETHER_ADD_VLANS, getAdditionalVlanIds(currVetherAdapter));    		
	    }
    }
    
    /**
     * Splits a comma list into UnsignedInt16 values, so "10,20" gives [10, 20]. StringTokenizer
     * skips empty pieces, so "10,,20" also gives two entries. A null or empty string gives null,
     * not an empty vector.
     */
    private static Vector getAdditionalVlanIds(Hashtable h_vetherAdapter) {
    	String vlanIds = (String)h_vetherAdapter.get("additional_vlan_ids");
    	Vector v_vlanIds = null;
    	if (vlanIds != null && vlanIds.length() != 0) {
    		v_vlanIds = new Vector();
    		StringTokenizer s_vlanIds = new StringTokenizer(vlanIds, ",");
    		while ( s_vlanIds.hasMoreTokens() ) {
   				String val = s_vlanIds.nextToken();
   				UnsignedInt16 uint16val = new UnsignedInt16(val);
   				v_vlanIds.add(uint16val);
    		}
    	}
    	HMCLogger.log("MIG: getAdditionalVlanIds() <- retValue = " + v_vlanIds);
    	return v_vlanIds;
    }
    
    /**
     * Outward Ethernet conversion, the reverse of the overload above. It reads
     * "VirEthernetAdapters" and writes string tables under "VirtualEthernetAdapter".
     */
    private static void addVEtherAdapters(Hashtable retHash, PIMigSrcPartitionData lparData) {
    	Vector v_vetherAdaptersArray = (Vector) lparData.getProperty("VirEthernetAdapters");
    	int count = 0;
    	if (v_vetherAdaptersArray != null)
    		count = v_vetherAdaptersArray.size();

    	Vector v_vetherAdapters = new Vector(count);
    	retHash.put("VirtualEthernetAdapter", v_vetherAdapters);
    	for (int i = 0; i < count; i++) {
    		Hashtable h_vetherAdapter = new Hashtable();
    		v_vetherAdapters.add(h_vetherAdapter);
    		Hashtable currVetherAdapter = (Hashtable)v_vetherAdaptersArray.get(i);
    		// The slot number goes through setPropHash unchanged. The other fields go through
    		// setPropHashWithStr.
    		setPropHash(h_vetherAdapter, "virtual_slot_number", currVetherAdapter.get(KEY_HMC_VETHER_SLOT_NUMBER));
    		setPropHashWithStr(h_vetherAdapter, "is_ieee", currVetherAdapter.get(KEY_HMC_VETHER_IS_IEEE));
    		setPropHashWithStr(h_vetherAdapter, "vlan_id", currVetherAdapter.get(KEY_HMC_VETHER_VLAN_ID));
    		setPropHashWithStr(h_vetherAdapter, "vswitch_id", currVetherAdapter.get(KEY_HMC_VETHER_VSWITCH_ID));
    		setPropHashWithStr(h_vetherAdapter, "vswitch_name", currVetherAdapter.get(KEY_HMC_VETHER_VSWITCH_NAME));    		
    		setPropHashWithStr(h_vetherAdapter, "is_required", currVetherAdapter.get(KEY_HMC_VETHER_IS_REQUIRED));
    		// A missing VLAN vector comes back as "", not null, so additional_vlan_ids is still
    		// passed to setPropHash.
    		setPropHash(h_vetherAdapter, "additional_vlan_ids", getAdditionalVlanIds((Vector)currVetherAdapter.get(KEY_HMC_VETHER_ADD_VLANS)));
	    }
    }

    /**
     * Joins the ids with commas and no trailing comma, so [10, 20] gives "10,20". A null or empty
     * vector gives "".
     */
    private static String getAdditionalVlanIds(Vector v_vlanIds) {
       	int vlanIdsCount = 0;
       	String retStr = "";
       	if (v_vlanIds != null)
       		vlanIdsCount = v_vlanIds.size();
       	HMCLogger.log("MIG: getAdditionalVlanIds() <> vlanIdsCount = " + vlanIdsCount);
       	for(int i = 0; i < vlanIdsCount; i++) {
       		UnsignedInt16 vlanId = (UnsignedInt16)v_vlanIds.elementAt(i);
       		retStr += vlanId.toString();
    		// A comma is added only between entries. For three ids, it is added after indexes 0
    		// and 1 only.
    		if( i != vlanIdsCount - 1 )
    			retStr += ",";
    	}
       	HMCLogger.log("MIG: getAdditionalVlanIds() <- retStr = " + retStr);
    	return retStr;
    }
    
    /**
     * Writes each WWPN as hex with no prefix and keeps the comma even when a side is missing. Both
     * null gives ",", and only the first present gives "abc,". The inward path parses hex with
     * BigInteger, so the value survives, though any leading zeros are lost: "0a" comes back as
     * "a".
     */
    private static String getWWPNStr (UnsignedInt64 wwpn1, UnsignedInt64 wwpn2) {
    	String wwpn1Str = (wwpn1 == null) ? "" : wwpn1.toString(16);
    	String wwpn2Str = (wwpn2 == null) ? "" : wwpn2.toString(16);
    	return wwpn1Str + "," + wwpn2Str;
    }
    
    /**
     * Inward fibre channel conversion. Unlike the SCSI and Ethernet vectors, the key
     * "VirtualFibreChannelAdapter" is the same on both sides.
     */
    private static void addVFCAdapters(Hashtable retHash, Hashtable sourceHash) {
    	sourceHash.get("VirtualFibreChannelAdapter");
    	Vector v_vfibreChannelAdapters = (Vector) sourceHash.get("VirtualFibreChannelAdapter");
    	int count = 0;
    	if (v_vfibreChannelAdapters != null)
    		count = v_vfibreChannelAdapters.size();

    	Vector v_vfcAdaptersArray = new Vector(count);
    	retHash.put("VirtualFibreChannelAdapter", v_vfcAdaptersArray);

    	for (int i = 0; i < count; i++) {
    		Hashtable h_vfcAdapter = new Hashtable();
    		v_vfcAdaptersArray.add(h_vfcAdapter);
    		Hashtable currVfcAdapter = (Hashtable)v_vfibreChannelAdapters.get(i);
    		setPropHash(h_vfcAdapter, KEY_HMC_VFC_SLOT_NUMBER, (String)currVfcAdapter.get("virtual_slot_number"));
    		setPropHash(h_vfcAdapter, KEY_HMC_VFC_RMT_LPAR_ID, toUInt16(currVfcAdapter.get("remote_lpar_id")));
    		setPropHash(h_vfcAdapter, KEY_HMC_VFC_IS_REQUIRED, toBoolean(currVfcAdapter.get("is_required")));
    		// The source holds both WWPNs as one string of hex numbers split by commas.
    		String wwpnsStr = (String) currVfcAdapter.get("wwpns");
    		HMCLogger.log("addVFCAdapters() <> wwpnsStr = " + wwpnsStr);
    		if (wwpnsStr != null && wwpnsStr.length() != 0) {
    			StringTokenizer s_wwpnStr = new StringTokenizer(wwpnsStr, ",");
    			// The first token becomes WWPN1 and the second becomes WWPN2. Further tokens are
    			// ignored, and a missing token leaves its key unset.
    			if ( s_wwpnStr.hasMoreTokens() ) {
    				String wwpnStrHex = s_wwpnStr.nextToken();
    				// BigInteger with radix 16 throws NumberFormatException on text that is not
    				// hex.
    				setPropHash(h_vfcAdapter, KEY_HMC_VFC_WWPN1, new UnsignedInt64(new BigInteger(wwpnStrHex, 16)) );
    			}
    			if ( s_wwpnStr.hasMoreTokens() ) {
    				String wwpnStrHex = s_wwpnStr.nextToken();
    				setPropHash(h_vfcAdapter, KEY_HMC_VFC_WWPN2, new UnsignedInt64(new BigInteger(wwpnStrHex, 16)) );
    			}
    		}
	    }
    }
    
    /**
     * Outward fibre channel conversion. It reads typed adapter tables and rebuilds the single
     * wwpns string through getWWPNStr.
     */
    private static void addVFCAdapters(Hashtable retHash, PIMigSrcPartitionData lparData) {
    	Vector v_vfcAdaptersArray = (Vector) lparData.getProperty("VirtualFibreChannelAdapter");
    	int count = 0;
    	if (v_vfcAdaptersArray != null)
    		count = v_vfcAdaptersArray.size();
    	
    	HMCLogger.log("addVFCAdapters() count = " + count);
    	
    	Vector v_vfcAdapters = new Vector(count);
    	retHash.put("VirtualFibreChannelAdapter", v_vfcAdapters);
    	for (int i = 0; i < count; i++) {
    		Hashtable h_vfcAdapter = new Hashtable();
    		v_vfcAdapters.add(h_vfcAdapter);
    		Hashtable currVfcAdapter = (Hashtable)v_vfcAdaptersArray.get(i);
    		// The slot number goes through setPropHash unchanged. The remote id and required flag
    		// go through setPropHashWithStr.
    		setPropHash(h_vfcAdapter, "virtual_slot_number", currVfcAdapter.get(KEY_HMC_VFC_SLOT_NUMBER));
    		setPropHashWithStr(h_vfcAdapter, "remote_lpar_id", currVfcAdapter.get(KEY_HMC_VFC_RMT_LPAR_ID));
    		setPropHashWithStr(h_vfcAdapter, "is_required", currVfcAdapter.get(KEY_HMC_VFC_IS_REQUIRED));
    		setPropHash(h_vfcAdapter, "wwpns",
    			getWWPNStr((UnsignedInt64)currVfcAdapter.get(KEY_HMC_VFC_WWPN1),
    			(UnsignedInt64)currVfcAdapter.get(KEY_HMC_VFC_WWPN2)));
	    }
    }

    /**
     * Inward virtual SCSI conversion. It reads "VirtualScsiAdapter" and writes "VirSCSIAdapters",
     * converting the remote partition id to UInt16 and the required flag to Boolean.
     */
    private static void addVSCSIAdapters(Hashtable retHash, Hashtable sourceHash) {
       	Vector v_vscsiAdapters = (Vector) sourceHash.get("VirtualScsiAdapter");
    	int count = 0;
    	if (v_vscsiAdapters != null) {
    		count = v_vscsiAdapters.size();
    	}

    	// An empty vector is stored even when there is no source vector, as in the other adapter
    	// converters.
    	Vector v_vscsiAdaptersArray = new Vector(count);
    	retHash.put("VirSCSIAdapters", v_vscsiAdaptersArray);

    	for (int i = 0; i < count; i++) {
    		Hashtable h_vscsiAdapter = new Hashtable();
    		v_vscsiAdaptersArray.add(h_vscsiAdapter);
    		Hashtable currVscsiAdapter = (Hashtable)v_vscsiAdapters.get(i);
    		setPropHash(h_vscsiAdapter, KEY_HMC_VSCSI_SLOT_NUMBER, (String)currVscsiAdapter.get("virtual_slot_number"));
    		setPropHash(h_vscsiAdapter, KEY_HMC_VSCSI_RMT_LPAR_ID, toUInt16(currVscsiAdapter.get("remote_lpar_id")));
    		setPropHash(h_vscsiAdapter, KEY_HMC_VSCSI_IS_REQUIRED, toBoolean(currVscsiAdapter.get("is_required")));
	    }
    }

    
    /**
     * Outward virtual SCSI conversion. It reads "VirSCSIAdapters" and writes string tables back
     * under "VirtualScsiAdapter".
     */
    private static void addVSCSIAdapters(Hashtable retHash, PIMigSrcPartitionData lparData) {
    	Vector v_vscsiAdaptersArray = (Vector) lparData.getProperty("VirSCSIAdapters");
    	int count = 0;
    	if (v_vscsiAdaptersArray != null)
    		count = v_vscsiAdaptersArray.size();

    	Vector v_vscsiAdapters = new Vector(count);
    	retHash.put("VirtualScsiAdapter", v_vscsiAdapters);
    	for (int i = 0; i < count; i++) {
    		Hashtable h_vscsiAdapter = new Hashtable();
    		v_vscsiAdapters.add(h_vscsiAdapter);
    		Hashtable currVscsiAdapter = (Hashtable)v_vscsiAdaptersArray.get(i);
    		setPropHash(h_vscsiAdapter, "virtual_slot_number", currVscsiAdapter.get(KEY_HMC_VSCSI_SLOT_NUMBER));
    		setPropHashWithStr(h_vscsiAdapter, "remote_lpar_id", currVscsiAdapter.get(KEY_HMC_VSCSI_RMT_LPAR_ID));
    		setPropHashWithStr(h_vscsiAdapter, "is_required", currVscsiAdapter.get(KEY_HMC_VSCSI_IS_REQUIRED));
	    }
    }

    /**
     * Maps the boot word to a code: normal 1, ds 2, sms 3, of 4, dd 5. Any other word, null
     * included, gives null.
     */
    private static UnsignedInt8 getBootMode(String sourceBootMode) {
        UnsignedInt8 hmcBootMode = null;
        if ("normal".equals(sourceBootMode))
            hmcBootMode = new UnsignedInt8((short)1);
        else if ("dd".equals(sourceBootMode))
            hmcBootMode = new UnsignedInt8((short)5);
        else if ("ds".equals(sourceBootMode))
            hmcBootMode = new UnsignedInt8((short)2);
        else if ("sms".equals(sourceBootMode))
            hmcBootMode = new UnsignedInt8((short)3);
        else if ("of".equals(sourceBootMode))
            hmcBootMode = new UnsignedInt8((short)4);
        return hmcBootMode;
    }

    /**
     * The exact inverse of the overload above. Null stays null, and a code outside 1 to 5 falls
     * through the switch and returns null.
     */
    private static String getBootMode(UnsignedInt8 hmcBootMode) {
        if (hmcBootMode == null)
            return (null);
        String sourceBootMode = null;
        switch(hmcBootMode.shortValue()) {
        case 1:
            sourceBootMode = "normal";
            break;
        case 2:
            sourceBootMode = "ds";
            break;
        case 3:
            sourceBootMode = "sms";
            break;
        case 4:
            sourceBootMode = "of";
            break;
        case 5:
            sourceBootMode = "dd";
        }
        return sourceBootMode;
    }

    /**
     * Maps a compatibility word to a code. "enhanced" and "POWER6_enhanced" both give 1, and
     * "default" gives 63. An unknown word or null gives null.
     */
    private static UnsignedInt8 getCompatMode(String sourceCompatMode) {
        UnsignedInt8 hmcCompatMode = null;
        if("enhanced".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)1);          
        else if("default".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)63);
        else if("POWER5".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)0);
        else if("POWER6".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)2);
        else if("POWER6_enhanced".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)1);
        else if("POWER6+".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)3);
        else if("POWER6+_enhanced".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)5);
        else if("POWER7".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)4);
        else if("POWER7_enhanced".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)6);
        else if("POWER7+".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)7);
        else if("POWER7+_enhanced".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)8);
        else if("POWER8".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)9);
        else if("POWER8_enhanced".equals(sourceCompatMode))
            hmcCompatMode = new UnsignedInt8((short)10);
        return hmcCompatMode;
    }

    /**
     * Null stays null, and any code not listed, 63 included, gives "default". Code 1 always gives
     * "POWER6_enhanced", so an input of "enhanced" does not come back as "enhanced".
     */
    private static String getCompatMode(UnsignedInt8 hmcCompatMode) {
        if (hmcCompatMode == null)
            return (null);
        String sourceCompatMode = "default";
        if (hmcCompatMode.shortValue() == 1)
            sourceCompatMode = "POWER6_enhanced";
        else if(hmcCompatMode.shortValue() == 0) 
            sourceCompatMode = "POWER5";
        else if(hmcCompatMode.shortValue() == 2) 
            sourceCompatMode = "POWER6";
        else if(hmcCompatMode.shortValue() == 3) 
            sourceCompatMode = "POWER6+";
        else if(hmcCompatMode.shortValue() == 4) 
            sourceCompatMode = "POWER7";
        else if(hmcCompatMode.shortValue() == 5) 
            sourceCompatMode = "POWER6+_enhanced";
        else if(hmcCompatMode.shortValue() == 6) 
            sourceCompatMode = "POWER7_enhanced";
        else if(hmcCompatMode.shortValue() == 7) 
            sourceCompatMode = "POWER7+";
        else if(hmcCompatMode.shortValue() == 8)
            sourceCompatMode = "POWER7+_enhanced";
        else if(hmcCompatMode.shortValue() == 9) 
            sourceCompatMode = "POWER8";
        else if(hmcCompatMode.shortValue() == 10) 
            sourceCompatMode = "POWER8_enhanced";
        return sourceCompatMode;
    }

    /**
     * Accepts only "rpa", which maps to 2. Null or empty gives null. Any other non-empty text is
     * logged and raises PIHscServerException "0601", which aborts the whole inward conversion.
     */
    private static UnsignedInt8 getDefinitionState(String partitionType)
            throws PIHscServerException {
        UnsignedInt8 hmcDefinitionState = null;
        if ("rpa".equals(partitionType))
            hmcDefinitionState = new UnsignedInt8((short)2);
        else
        if (partitionType != null && partitionType.length() > 0) {
            HMCLogger.log("MIG: INVALID_PARTITION_TYPE, lparType = " + partitionType);
            throw new PIHscServerException("0601", null);
        }
        return hmcDefinitionState;
    }

    /**
     * Never returns null. "dedicated donate" gives 1 and everything else gives 0. An unexpected
     * non-empty word is only logged, and only when the processor mode is "dedicated".
     */
    private static UnsignedInt8 getDonorMode(String donorMode, String processorMode) {
        UnsignedInt8 ret = new UnsignedInt8((short)0);
        if("dedicated donate".equals(donorMode))
            ret = new UnsignedInt8((short)1);
        else
        if(donorMode != null && donorMode.length() > 0 && !"dedicated donate none".equals(donorMode)) { 
             if("dedicated".equals(processorMode))
        	    HMCLogger.log("MIG: INVALID_DONOR_MODE, donorModeStr = " + donorMode);
        }
        return ret;
    }

    /**
     * Null passes through as null. Otherwise getEncodedString turns the vector into one string
     * stored under "InactiveState".
     */
    private static String getInactiveLparState(Vector inactiveLparState) {
        if(inactiveLparState == null)
            return null;
        else
            return getEncodedString(inactiveLparState);
    }

    /**
     * The inverse of the encoding above, decoded with s_MTUSize. The declared Object return is
     * stored under KEY_HMC_INACT_LPAR_STATE as it is.
     */
    private static Object getInactiveLparState(String encodedState) {
        return getDecodedBytes(encodedState, s_MTUSize);
    }

    /**
     * "normal" gives 4 and "manual" gives 2. Any other word, null included, gives null.
     */
    private static UnsignedInt8 getKeylock(String sourceKeyLock) {
        UnsignedInt8 hmcKeyLock = null;
        if ("normal".equals(sourceKeyLock))
            hmcKeyLock = new UnsignedInt8((short)4);
        else if ("manual".equals(sourceKeyLock))
            hmcKeyLock = new UnsignedInt8((short)2);
        return hmcKeyLock;
    }

    /**
     * Only code 2 gives "manual". Null, 4 and any other code all give "normal", so the outward
     * keylock is never null.
     */
    private static String getKeylock(UnsignedInt8 hmcKeyLock) {
        String sourceKeyLock = "normal";
        if ((hmcKeyLock != null) && (hmcKeyLock.shortValue() == 2))
            sourceKeyLock = "manual";
        return sourceKeyLock;
    }

    /**
     * Codes 1 and 2 both give "rpa", and any other code is logged and throws "0601".
     * updateLparConfigHash calls this only after it has checked that the property is non-null.
     */
    private static String getPartitionType(UnsignedInt8 definitionState)
            throws PIHscServerException {
        String partitionType = null;
        if (definitionState.intValue() == 2 ||
            definitionState.intValue() == 1)
            partitionType = "rpa";
        else if (definitionState != null) { 
            HMCLogger.log("MIG: INVALID_DEFINITION_STATE, defState = " + definitionState);
            throw new PIHscServerException("0601", null);
        }
        return partitionType;
    }

    /**
     * Never returns null. "ded" gives 255, and anything else, null included, gives 0.
     */
    private static UnsignedInt8 getMemMode(String memMode) {

    	UnsignedInt8 memModeVal = new UnsignedInt8((short)0);
    	
    	if ("ded".equals(memMode)) {
    		memModeVal = new UnsignedInt8((short)255);		
    	}
    	return memModeVal;
    }
    
    private static String getMemMode(UnsignedInt8 memModeVal) {

    	// Null or 255 gives "ded", and any other code gives "shared". A missing inward mode is
    	// stored as 0, so it returns here as "shared".
    	if ((memModeVal != null) && (memModeVal.shortValue() != 255)) 
    		return "shared";

    	return "ded";
    }

    /**
     * "custom" gives 1, and anything else, null included, gives 0.
     */
    private static UnsignedInt8 getEntUsage(String entUsage) {

    	UnsignedInt8 entUsageVal = new UnsignedInt8((short)0);
    	
    	if ("custom".equals(entUsage)) {
    		entUsageVal = new UnsignedInt8((short)1);		
    	}
    	return entUsageVal;
    }
    
    private static String getEntUsage(UnsignedInt8 entUsageVal) {

    	// Only 1 gives "custom". Null and every other code give "auto".
    	if ((entUsageVal != null) && (entUsageVal.intValue() == 1)) 
    		return "custom";

    	return "auto";
    }

    /**
     * Never returns null. "dedicated" gives 255, the code the outward getProcMode reads back as
     * "dedicated", and anything else gives 0.
     */
    private static UnsignedInt8 getProcMode(String processorMode) {
           	UnsignedInt8 procModeVal = new UnsignedInt8((short)0);
        	if ("dedicated".equals(processorMode)) {
        		procModeVal = new UnsignedInt8((short)255);
        	}
        	return procModeVal;
        }
    
    /**
     * Null stays null. 255 reads as "dedicated" and all else as "shared".
     */
    private static String getProcMode(UnsignedInt8 procModeVal) {
        	return (procModeVal == null) ? null : (procModeVal.shortValue() == 255) ?
        		"dedicated" : "shared";
        }

    /**
     * Outward profiles. A null vector gives null, so "Profile" is then stored with a null value.
     */
    private static String getProfiles(Vector lparProfiles) {
       if (lparProfiles == null) {
    	   return null;
       }
       // Handle the case of existing but empty profiles vector.
	   return (getHashsEncodedString(lparProfiles));	   
    }

    /**
     * Inward profiles. A null string gives a new empty Vector rather than null, so
     * KEY_HMC_LPAR_PROFILES always holds a vector when this runs.
     */
    private static Vector getProfiles(String encodedProfiles) {
    	Vector profileVals = new Vector();
    	if (encodedProfiles == null)
    		return profileVals;
    	return(getDecodedHashs(encodedProfiles));
    }

    /**
     * "capped" and "normal" both give 0, and "uncapped" and "hoard" both give 1. Any other
     * non-empty word is logged, and that case and null both give null.
     */
    private static UnsignedInt8 getSharingMode(String sharingModeStr) {
           UnsignedInt8 sharingModeHMC = null;
           if("capped".equals(sharingModeStr))
               sharingModeHMC = new UnsignedInt8((short)0);
           else
           if("uncapped".equals(sharingModeStr))
               sharingModeHMC = new UnsignedInt8((short)1);
           else
           if("normal".equals(sharingModeStr))
               sharingModeHMC = new UnsignedInt8((short)0);
           else
           if("hoard".equals(sharingModeStr))
               sharingModeHMC = new UnsignedInt8((short)1);
           else
           if(sharingModeStr != null && sharingModeStr.length() > 0)
               HMCLogger.log("MIG: INVALID_PROC_SHARING_MODE, shareModeStr = " + sharingModeStr);
           return sharingModeHMC;
       }

    /**
     * The sharing code alone is ambiguous, so the processor mode picks the word set. Processor
     * code 0 gives capped or uncapped, and any other, such as 255, gives normal or hoard. For
     * example, sharing 1 with processor 255 gives "hoard". Sharing codes other than 0 and 1 give
     * null, as does either input being null.
     */
    private static String getSharingMode(UnsignedInt8 sharingModeVal, UnsignedInt8 procModeVal) {
        String sharingModeStr = null;
        if(sharingModeVal == null || procModeVal == null)
            return null;
        if(procModeVal.intValue() == 0) {
            if(sharingModeVal.intValue() == 0)
                sharingModeStr = "capped";
            else
            if(sharingModeVal.intValue() == 1)
                sharingModeStr = "uncapped";
        } else
        if(sharingModeVal.intValue() == 0)
            sharingModeStr = "normal";
        else
        if(sharingModeVal.intValue() == 1)
            sharingModeStr = "hoard";
        return sharingModeStr;
    }

    /**
     * Returns null for a null or empty weight. Otherwise toUInt8 parses the text, as in "128".
     */
    private static UnsignedInt8 getUncappedWeight(String weightStr,
    		String sharingModeStr, String processorModeStr) {
           UnsignedInt8 uncappedWeight = null;
           if(weightStr != null) {
    	       if(weightStr.length() > 0) {
    			// the sharing and processor modes are not consulted
    	    	   uncappedWeight = toUInt8(weightStr);
    	       }
           }
           return uncappedWeight;
       }
   
    /**
     * A null section leaves retHash untouched. The name is copied only when present, and profiles
     * and inactive state are converted only when SourceLparConfig exists.
     */
    private static void updateLparInfo(Hashtable retHash,
            Hashtable sourceLparInfo) throws PIHscServerException {
        if(sourceLparInfo == null)
            return;
        // lpar_id becomes an Integer through toInteger, unlike the unsigned CIM types used
        // elsewhere.
        setPropHash(retHash, KEY_HMC_PARTITION_ID, toInteger((String)sourceLparInfo.get("lpar_id")));
        if(sourceLparInfo.get("lpar_name") != null)
            setPropHash(retHash, KEY_HMC_PARTITION_NAME, (String)sourceLparInfo.get("lpar_name"));
        Hashtable sourceLparConfig = (Hashtable)sourceLparInfo.get("SourceLparConfig");
        if(sourceLparConfig != null) {
            updateLparConfig(retHash, sourceLparConfig);
            setPropHash(retHash, KEY_HMC_LPAR_PROFILES, getProfiles((String)sourceLparInfo.get("Profile")));
            setPropHash(retHash, KEY_HMC_INACT_LPAR_STATE, getInactiveLparState((String)sourceLparInfo.get("InactiveState")));
        }
    }

    /**
     * The partition type is converted first, so an invalid type throws before anything else in the
     * config is read. Everything after it depends on a Processors section.
     */
    private static void updateLparConfig(Hashtable retHash,
    		Hashtable sourceLparConfig) throws PIHscServerException {
        setPropHash(retHash, KEY_HMC_PARTITION_TYPE, getDefinitionState((String)sourceLparConfig.get("partition_type")));
        Hashtable sourceProcs = (Hashtable)sourceLparConfig.get("Processors");
        // Without Processors, no processor, memory, boot or adapter data is converted.
        // ProcessorCapacity and Memory are passed straight to helpers that call get on them, so
        // they are expected whenever Processors is present.
        if(sourceProcs != null) {
            updateLparProcs(retHash, sourceProcs);
            updateLparProcUnits(retHash, (Hashtable)sourceLparConfig.get("ProcessorCapacity"));
            // processor_mode feeds three conversions: the mode code itself, the donor mode check
            // and the uncapped weight call.
            setPropHash(retHash, KEY_HMC_PROCESSOR_MODE, getProcMode((String)sourceLparConfig.get("processor_mode")));
            setPropHash(retHash, KEY_HMC_SHARING_MODE, getSharingMode((String)sourceLparConfig.get("sharing_mode")));
            setPropHash(retHash, KEY_HMC_DONOR_MODE, getDonorMode((String)sourceLparConfig.get("donor_mode"), (String)sourceLparConfig.get("processor_mode")));
            setPropHash(retHash, KEY_HMC_UNCAPPED_WEIGHT, getUncappedWeight((String)sourceLparConfig.get("uncapped_weight"), (String)sourceLparConfig.get("sharing_mode"), (String)sourceLparConfig.get("processor_mode")));
            // The desired mode goes under "ProcCompatMode" and the effective mode under
            // "ActualProcCompatMode".
            setPropHash(retHash, KEY_HMC_PROCESSOR_COMPAT_MODE, getCompatMode((String)sourceLparConfig.get("desired_proc_compat_mode")));
            setPropHash(retHash, KEY_HMC_ACTUAL_PROCESSOR_COMPAT_MODE, getCompatMode((String)sourceLparConfig.get("effective_proc_compat_mode")));
            updateLparMemory(retHash, (Hashtable)sourceLparConfig.get("Memory"));
            
            setPropHash(retHash, KEY_HMC_BOOT_MODE, getBootMode((String)sourceLparConfig.get("boot_mode")));
            setPropHash(retHash, KEY_HMC_KEY_LOCK, getKeylock((String)sourceLparConfig.get("keylock")));
           
            // auto_start_enabled is parsed straight by toUInt8 with no blank check, unlike the
            // fields below.
            setPropHash(retHash, KEY_HMC_AUTO_START_ENABLED, toUInt8((String)sourceLparConfig.get("auto_start_enabled")));
            String macAddrBase = (String)sourceLparConfig.get("mac_address_base");
            
            // The MAC base is hex text parsed with radix 16. Blank or missing values are skipped
            // rather than converted.
            if (macAddrBase != null && macAddrBase.trim().length() > 0)
            	setPropHash(retHash, KEY_HMC_MAC_ADDRESS_BASE, toUInt64(macAddrBase, 16));

            String maxVirtualIoSlots = (String)sourceLparConfig.get("max_virtual_slots");
            // The blank check here and in the next two fields leaves the key unset instead of
            // parsing whitespace.
            if (maxVirtualIoSlots != null && maxVirtualIoSlots.trim().length() > 0)
            	setPropHash(retHash, KEY_HMC_VIRTUAL_SLOTS, toUInt16(maxVirtualIoSlots));
            
            String utilAuthority = (String)sourceLparConfig.get("shared_pool_util_authority");
            if (utilAuthority != null && utilAuthority.trim().length() > 0)
              	setPropHash(retHash, KEY_HMC_SHARED_POOL_UTIL_AUTHOROTY, toUInt8(utilAuthority));

            String timeRef = (String)sourceLparConfig.get("time_reference");
            if (timeRef != null && timeRef.trim().length() > 0)
              	setPropHash(retHash, KEY_HMC_TIME_REFERENCE, toUInt8(timeRef));
            
            // Adapters come last. Each helper stores its own vector key even when it has no
            // adapters.
            addVSCSIAdapters(retHash, sourceLparConfig);
            addVEtherAdapters(retHash, sourceLparConfig);
            addVFCAdapters(retHash, sourceLparConfig);
        }
    }
    
    /**
     * Fills the outward SourceLparConfig table from the flat data. This mirrors updateLparConfig,
     * using setPropHashWithStr for every value.
     */
    private static void updateLparConfigHash(Hashtable lparConfig,
    		PIMigSrcPartitionData lparData) throws PIHscServerException {
        // Without a partition type, nothing at all is written, so the config table stays empty.
        // This check is also what keeps null out of getPartitionType.
        if(lparData.getProperty(KEY_HMC_PARTITION_TYPE) == null)
            return;
        setPropHashWithStr(lparConfig, "partition_type",
        		getPartitionType((UnsignedInt8)lparData.getProperty(KEY_HMC_PARTITION_TYPE)));
        
        // The processor counts and processor units below are copied as stored, without conversion.
        Hashtable hmcProcessors = new Hashtable();
        lparConfig.put("Processors", hmcProcessors);
        setPropHashWithStr(hmcProcessors, "min", lparData.getProperty(KEY_HMC_MIN_PROCS));
        setPropHashWithStr(hmcProcessors, "desired", lparData.getProperty(KEY_HMC_DES_PROCS));
        setPropHashWithStr(hmcProcessors, "max", lparData.getProperty(KEY_HMC_MAX_PROCS));
        
        Hashtable hmcProcessorCapacity = new Hashtable();
        lparConfig.put("ProcessorCapacity", hmcProcessorCapacity);
        setPropHashWithStr(hmcProcessorCapacity, "min", lparData.getProperty(KEY_HMC_MIN_PROC_UNITS));
        setPropHashWithStr(hmcProcessorCapacity, "desired", lparData.getProperty(KEY_HMC_DES_PROC_UNITS));
        setPropHashWithStr(hmcProcessorCapacity, "max", lparData.getProperty(KEY_HMC_MAX_PROC_UNITS));
        
        setPropHashWithStr(lparConfig, "processor_mode", getProcMode((UnsignedInt8)lparData.getProperty(KEY_HMC_PROCESSOR_MODE)));
        // The sharing word needs the processor mode code to choose between capped/uncapped and
        // normal/hoard.
        setPropHashWithStr(lparConfig, "sharing_mode", getSharingMode((UnsignedInt8)lparData.getProperty(KEY_HMC_SHARING_MODE), (UnsignedInt8)lparData.getProperty(KEY_HMC_PROCESSOR_MODE)));
        setPropHashWithStr(lparConfig, "uncapped_weight", lparData.getProperty(KEY_HMC_UNCAPPED_WEIGHT));
        // Collapses the detailed compatibility code into "default" or "enhanced": the *_enhanced
        // codes (1, 5, 6, 8, 10) become "enhanced", and everything else becomes "default". A
        // missing property also becomes "default".
        switch(lparData.getProperty(KEY_HMC_PROCESSOR_COMPAT_MODE) == null ? -1 : ((UnsignedInt8)lparData.getProperty(KEY_HMC_PROCESSOR_COMPAT_MODE)).shortValue()) {
        case 0:
       	case 2:
       	case 3:
       	case 4:
       	case 7:
       	case 9:
       	case 63:
       	case 64:
       		setPropHashWithStr(lparConfig, "processor_compatibility_mode", "default");
       		break;

       	case 1:
       	case 5:
       	case 6:
       	case 8:
       	case 10:
       		setPropHashWithStr(lparConfig, "processor_compatibility_mode", "enhanced");
       		break;

       	default:
           setPropHashWithStr(lparConfig, "processor_compatibility_mode",
           		"default");
           break;
        }
        // This reads the same "ProcCompatMode" entry that the switch above used, but turns it into
        // the detailed word rather than default or enhanced.
        setPropHashWithStr(lparConfig, "desired_proc_compat_mode",
        		getCompatMode((UnsignedInt8)lparData.getProperty(KEY_HMC_DESIRED_PROCESSOR_COMPAT_MODE)));
        setPropHashWithStr(lparConfig, "effective_proc_compat_mode",
        		getCompatMode((UnsignedInt8)lparData.getProperty(KEY_HMC_ACTUAL_PROCESSOR_COMPAT_MODE)));
        Hashtable hmcMemory = new Hashtable();
        lparConfig.put("Memory", hmcMemory);
        setPropHashWithStr(hmcMemory, "min", lparData.getProperty(KEY_HMC_MIN_MEMORY));
        setPropHashWithStr(hmcMemory, "desired", lparData.getProperty(KEY_HMC_DES_MEMORY));
        setPropHashWithStr(hmcMemory, "max", lparData.getProperty(KEY_HMC_MAX_MEMORY));
        // Some code seems to rely on memory_mode and some on mode, so lets set both.
        Hashtable hmcIoEntitledMem = new Hashtable();
        hmcMemory.put("IoEntitledMem", hmcIoEntitledMem);
        HMCLogger.log("MIG: updateLparConfigHash() <> entMem = " + lparData.getProperty(KEY_HMC_ENTITLE_MEMORY));
        setPropHashWithStr(hmcIoEntitledMem, "entitled_mem", lparData.getProperty(KEY_HMC_ENTITLE_MEMORY));
        // A missing usage code becomes "auto".
        setPropHashWithStr(hmcIoEntitledMem, "usage", getEntUsage((UnsignedInt8)lparData.getProperty(KEY_HMC_ENTITLED_USAGE)));
     
        setPropHashWithStr(hmcMemory, "hpt_ratio", lparData.getProperty(KEY_HMC_HPT_RATIO));
        setPropHashWithStr(hmcMemory, "mode", getMemMode((UnsignedInt8)lparData.getProperty(KEY_HMC_MEMORY_MODE)));
        setPropHashWithStr(hmcMemory, "memory_mode", getMemMode((UnsignedInt8)lparData.getProperty(KEY_HMC_MEMORY_MODE)));
        
        setPropHashWithStr(hmcMemory, "weight", lparData.getProperty(KEY_HMC_VRM_WEIGHT));
        setPropHashWithStr(hmcMemory, "psp_usage", lparData.getProperty(KEY_HMC_PSP_USAGE));
        // The boot mode may come out null. The keylock on the next line never does.
        setPropHashWithStr(lparConfig, "boot_mode", getBootMode((UnsignedInt8)lparData.getProperty(KEY_HMC_BOOT_MODE)));
        setPropHashWithStr(lparConfig, "keylock", getKeylock((UnsignedInt8)lparData.getProperty(KEY_HMC_KEY_LOCK)));
        setPropHashWithStr(lparConfig, "auto_start_enabled", lparData.getProperty(KEY_HMC_AUTO_START_ENABLED));
        
        // The MAC base is written back as hex, the form the inward path parses with radix 16.
        UnsignedInt64 macAddrBase = (UnsignedInt64)lparData.getProperty(KEY_HMC_MAC_ADDRESS_BASE);
        if (macAddrBase != null)
        	setPropHashWithStr(lparConfig, "mac_address_base", macAddrBase.toString(16));
        
        setPropHashWithStr(lparConfig, "max_virtual_slots", lparData.getProperty(KEY_HMC_VIRTUAL_SLOTS));
        setPropHashWithStr(lparConfig, "shared_pool_util_authority", lparData.getProperty(KEY_HMC_SHARED_POOL_UTIL_AUTHOROTY));
        setPropHashWithStr(lparConfig, "time_reference", lparData.getProperty(KEY_HMC_TIME_REFERENCE));
        // Adapters go into the config table, matching where updateLparConfig reads them from.
        addVSCSIAdapters(lparConfig, lparData);
        addVEtherAdapters(lparConfig, lparData);
        addVFCAdapters(lparConfig, lparData);
    }
    
    /**
     * Memory sizes become UInt32. Entitled memory is read only when the IoEntitledMem sub-table
     * exists.
     */
    private static void updateLparMemory(Hashtable retHash, Hashtable sourceMemory) {
        setPropHash(retHash, KEY_HMC_MIN_MEMORY, toUInt32((String)sourceMemory.get("min")));
        setPropHash(retHash, KEY_HMC_DES_MEMORY, toUInt32((String)sourceMemory.get("desired")));
        setPropHash(retHash, KEY_HMC_MAX_MEMORY, toUInt32((String)sourceMemory.get("max")));

        Hashtable ioEntitledMem = (Hashtable)sourceMemory.get("IoEntitledMem");        
        if(ioEntitledMem != null) {
            setPropHash(retHash, KEY_HMC_ENTITLE_MEMORY, toUInt32((String)ioEntitledMem.get("entitled_mem")));
               setPropHash(retHash, KEY_HMC_ENTITLED_USAGE, getEntUsage((String)ioEntitledMem.get("usage")));
        }

        setPropHash(retHash, KEY_HMC_HPT_RATIO, toUInt8((String)sourceMemory.get("hpt_ratio")));
        // Some code seems to rely on memory_mode and some on mode, 
        // so check for both.
        String memMode = (String)sourceMemory.get("memory_mode");
        if (memMode == null) {
           memMode = (String)sourceMemory.get("mode");	
        }
        HMCLogger.log("MIG: updateLparMemory() <> memMode = " + memMode);
        // getMemMode never returns null, so a missing mode under both keys is stored as 0.
        setPropHash(retHash, KEY_HMC_MEMORY_MODE, getMemMode(memMode));
        HMCLogger.log("MIG: updateLparMemory() <> vrmWeight = " + sourceMemory.get("weight"));
        // The weight and PSP usage values are logged raw before conversion, which shows the text
        // that toUInt8 received.
        setPropHash(retHash, KEY_HMC_VRM_WEIGHT, toUInt8((String)sourceMemory.get("weight")));
        
        HMCLogger.log("MIG: updateLparMemory() <> pspUsage = " + sourceMemory.get("psp_usage"));
        setPropHash(retHash, KEY_HMC_PSP_USAGE, toUInt8((String)sourceMemory.get("psp_usage")));

    }
    
    /**
     * Processor counts become UInt16.
     */
    private static void updateLparProcs(Hashtable retHash, Hashtable sourceProcs) {
        setPropHash(retHash, KEY_HMC_MIN_PROCS, toUInt16((String)sourceProcs.get("min")));
        setPropHash(retHash, KEY_HMC_DES_PROCS, toUInt16((String)sourceProcs.get("desired")));
        setPropHash(retHash, KEY_HMC_MAX_PROCS, toUInt16((String)sourceProcs.get("max")));
    }
    
    /**
     * Processor units become UInt32, a wider type than the counts. The table passed in must not be
     * null.
     */
    private static void updateLparProcUnits(Hashtable retHash, Hashtable sourceProcUnits) {
        setPropHash(retHash, KEY_HMC_MIN_PROC_UNITS,     
        		toUInt32((String)sourceProcUnits.get("min")));
        setPropHash(retHash, KEY_HMC_DES_PROC_UNITS, 
        		toUInt32((String)sourceProcUnits.get("desired")));
        setPropHash(retHash, KEY_HMC_MAX_PROC_UNITS, 
        		toUInt32((String)sourceProcUnits.get("max")));
    }
}
