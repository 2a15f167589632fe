/*
 * Holds one virtual Fibre Channel slot's settings as keyed properties on top of
 * PIVirtualSlotDataBean. Three constructors fill it: one from a PropertyBean, one from an RObject,
 * and one from per-slot values that createBeansFromProfileData uses. Each of them starts with the
 * no-argument constructor, which registers the superclass keys plus this class's keys.
 * setTopologyData builds the topology text, taking the server or client form from the adapter
 * type. toString and toStringForProf then write the properties as CSV, showing the adapter type as
 * "client" or "server" and the two WWPNs as zero-padded hex digits.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hsc.client.rmc.RmcTopologyBean;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Utility class for managing Virtual FC Slot data
 *
 */
public class PIVirtualFCDataBean extends PIVirtualSlotDataBean implements SystemPlanInterface {

    // adapterType
    public static final short CLIENT = 0;
    /**
     * Values of the adapter_type property. isServer, isClientAdapter, getDeviceAttrString and the
     * wwpns branch of toString all compare its shortValue against these.
     */
    public static final short SERVER = 1;

    public static final short MIN_REMOTE_SLOT_NUMBER = 2;
    /**
     * Number of hex digits each WWPN is left-padded to by getWWPNFormatString. A 64-bit value
     * never has more than 16 hex digits, so the padding only ever adds zeros.
     */
    public static final short WWPN_LENGTH = 16;
    public static final String KEY_DEVICE_ATTRIBUTES = "adapter_type";
    public static final String KEY_REMOTE_PARTITION_ID = "remote_lpar_id";
    public static final String KEY_REMOTE_PARTITION_NAME = "remote_lpar_name";
    public static final String KEY_REMOTE_SLOT_NUMBER = "remote_slot_num";
    public static final String KEY_WWPN1 = "wwpn1";
    public static final String KEY_WWPN2 = "wwpn2";
    /**
     * No property is stored under this key. toString builds its column from wwpn1 and wwpn2.
     */
    public static final String KEY_WWPNS = "wwpns";
    public static final String KEY_TOPOLOGY = "topology";
    public static final String KEY_SERVER_NAME = "fc_server_name";
    public static final String KEY_PHYS_PORT_NAME = "phys_port_name";
    public static String      EMPTY_TOPOLOGY = ("///");
    /**
     * Returned by getTopology when no topology has been stored. setTopologyData also uses it for
     * the three client fields when a client adapter gets no topology bean.
     */
    public static String      UNAVAILABLE = "unavailable";
    /**
     * Topology text left for a server adapter when setTopologyData receives a null bean.
     */
    public static String      FC_NONE = "none";


    /**
     * Column order for CLI listing. getCLIKeys returns a copy of it, and getCLIFormatKeys returns
     * a copy with topology added at the end.
     */
    private static final String[] LSHWRES_KEYS;
    static {
        LSHWRES_KEYS = new String[] {
                "lpar_name",
                "lpar_id",
                "slot_num",
                KEY_DEVICE_ATTRIBUTES,
                "state",
                "is_required",
                KEY_REMOTE_PARTITION_ID,
                KEY_REMOTE_PARTITION_NAME,
                KEY_REMOTE_SLOT_NUMBER,
                KEY_WWPNS,
        };
    }

    /**
     * Keys added after the superclass keys to build both s_defaultKeys and s_constructorKeys. It
     * is declared above the static blocks that read its length, so it is already set when they
     * run; if it were declared below them it would still be null there.
     */
    private static final String[] CONSTRUCTOR_KEYS = new String[] {
        KEY_DEVICE_ATTRIBUTES,
        KEY_REMOTE_PARTITION_ID,
        KEY_REMOTE_PARTITION_NAME,
        KEY_REMOTE_SLOT_NUMBER,
        KEY_WWPN1,
        KEY_WWPN2,
        KEY_SERVER_NAME,
        KEY_PHYS_PORT_NAME,
        KEY_TOPOLOGY
         };

    private static final String[] s_defaultKeys;
    static {
        // construct KEYS from superclass + member keys
        String[] SUPER_DEFAULT_KEYS = PIVirtualSlotDataBean.getDefaultKeys();
        // The superclass keys come first and this class's nine keys follow. For example, with N
        // superclass keys the array has N+9 entries, and adapter_type sits at index N.
        s_defaultKeys = new String[SUPER_DEFAULT_KEYS.length + CONSTRUCTOR_KEYS.length];
        System.arraycopy(SUPER_DEFAULT_KEYS, 0, s_defaultKeys, 0,
                SUPER_DEFAULT_KEYS.length);
        System.arraycopy(CONSTRUCTOR_KEYS, 0, s_defaultKeys,
                SUPER_DEFAULT_KEYS.length, CONSTRUCTOR_KEYS.length);
    }

    private static final String[] s_constructorKeys;
    static {
        // construct KEYS from superclass + member keys
        String[] SUPER_CONSTRUCTOR_KEYS = PIVirtualSlotDataBean.getConstructorKeys();
        s_constructorKeys = new String[SUPER_CONSTRUCTOR_KEYS.length + CONSTRUCTOR_KEYS.length];
        System.arraycopy(SUPER_CONSTRUCTOR_KEYS, 0, s_constructorKeys, 0,
                SUPER_CONSTRUCTOR_KEYS.length);
        System.arraycopy(CONSTRUCTOR_KEYS, 0, s_constructorKeys,
                SUPER_CONSTRUCTOR_KEYS.length, CONSTRUCTOR_KEYS.length);

    }

    /**
     * Passes 7, the same value the PropertyBean constructor stores under config, together with the
     * combined key list. Every other constructor calls this first, so the key set is in place
     * before any property is set.
     */
    public PIVirtualFCDataBean() {
        //don't construct from bean data, only variables
        super((short) 7, s_constructorKeys);
    }

    /**
     * Copies upper-case fields from the PropertyBean, parsing numeric strings into the CIM
     * unsigned types. IS_REQUIRED must already be an UnsignedInt8 rather than a string; a value of
     * 1 means required and any other value means not required.
     */
    protected PIVirtualFCDataBean(PropertyBean propBean) {
        this();

        // common props
        setProperty("lpar_id", new UnsignedInt16((String)propBean.getProperty("LPARID")));
        setProperty("lpar_name", (String)propBean.getProperty("LPAR_NAME"));
        setProperty("slot_num", new UnsignedInt16((String)propBean.getProperty("SLOT_ID")));
        setProperty("config", new UnsignedInt8((short) 7));
        setProperty("slot_name", (String)propBean.getProperty("SLOT_NAME"));
        setProperty("state", new UnsignedInt8((String)propBean.getProperty("RUNTIME_STATE")));
        // WWPNs are stored here as UnsignedInt64, the type getWWPN1/getWWPN2 cast to.
        setProperty(KEY_WWPN1, new UnsignedInt64((String)propBean.getProperty("WWPN1")));
        setProperty(KEY_WWPN2, new UnsignedInt64((String)propBean.getProperty("WWPN2")));
        // A missing IS_REQUIRED property makes this line throw NullPointerException, because
        // intValue is called on null.
        if (((UnsignedInt8)propBean.getProperty("IS_REQUIRED")).intValue()==1){
            setProperty("is_required", Boolean.TRUE );
        } else {
            setProperty("is_required", Boolean.FALSE );
        }
        setProperty(KEY_REMOTE_PARTITION_NAME, (String)propBean.getProperty("CONFIGURED_REMOTE_LPARNAME"));
        setProperty(KEY_REMOTE_PARTITION_ID, new UnsignedInt16((String)propBean.getProperty("CONFIGURED_REMOTE_LPARID")));
        setProperty(KEY_REMOTE_SLOT_NUMBER, new UnsignedInt16((String)propBean.getProperty("CONFIGURED_REMOTE_SLOT")));
        setProperty(KEY_DEVICE_ATTRIBUTES, new UnsignedInt8((String)propBean.getProperty("TYPE")));
        setProperty("connect_status", new UnsignedInt8((String)propBean.getProperty("STATUS")));
        setProperty("drc_name", propBean.getProperty("DRC_NAME"));
        // for default topology
        setProperty(KEY_PHYS_PORT_NAME, "");
        setProperty(KEY_SERVER_NAME, "");

        DBG("Constructor propBean=" + propBean);

    }

    /**
     * The partition ID is taken from parentId through LparUtils, and the slot number is parsed
     * from the object's Name string. The remote partition name is not set here; setExtendedData
     * can fill it in later from a map.
     */
    public PIVirtualFCDataBean(RObject robject, String parentId, String parentName)
            throws RException {
        this();

        // construct from base elem. Separate for Vfc
        setPartitionID(new UnsignedInt16(LparUtils.getPartitionId(parentId)));
        setPartitionName(parentName);

        String slotNumStr = (String) robject.getProperty("Name");
        setSlotNumber(new UnsignedInt16(slotNumStr));

        setDeviceAttributes((UnsignedInt8) robject
                .getProperty("DeviceAttribute"));
        Boolean isRequired = (Boolean) robject
                .getProperty("Required");
        // A missing Required property is treated the same as false.
        if (isRequired == null || (!isRequired.booleanValue()))
            setRequired(Boolean.FALSE);
        else
            setRequired(Boolean.TRUE);

        setRuntimeState((UnsignedInt8) robject
                .getProperty("RuntimeState"));

        setWWPN1((UnsignedInt64) robject.getProperty("WWPN1"));
        setWWPN2((UnsignedInt64) robject.getProperty("WWPN2"));

        setRemotePartitionId((UnsignedInt16) robject
                .getProperty("RemoteLparID"));
        setRemoteSlotNumber((UnsignedInt16) robject
                .getProperty("RemoteSlotID"));
        String drcName = (String) robject.getProperty("DrcName");
        // The DRC name is stored only when the object supplies one.
        if (drcName != null) {
            setDRCName(drcName);
        }
    }

    /**
     * Used for profile data. Partition ID and name are left unset, so getPartitionId returns
     * whatever the superclass holds for lpar_id.
     */
    protected PIVirtualFCDataBean(UnsignedInt16 slotNumber,
            UnsignedInt16 remotePartitionID, UnsignedInt16 remoteSlotNumber,
            UnsignedInt8 deviceAttributes, Boolean required, UnsignedInt64 wwpn1,
            UnsignedInt64 wwpn2) {
        this();

        setSlotNumber(slotNumber);

        setRemotePartitionId(remotePartitionID);

        setRemoteSlotNumber(remoteSlotNumber);

        setDeviceAttributes(deviceAttributes);

        setRequired(required);

        setWWPN1(wwpn1);
        setWWPN2(wwpn2);
    }

    /**
     *
     * @param profileData
     *            Map of data from Profile
     * @param beans
     *            Map of beans to be filled, keyed by slot number
     */
    protected static void createBeansFromProfileData(Map profileData, Map beans) {

        // The profile vectors are parallel lists read by the same index. Every vector must be at
        // least as long as VirFCSlotNum, or get(i) throws. For example, slot numbers [3,4] with
        // connecting partitions [2,5] pair slot 3 with partition 2 and slot 4 with partition 5.
        Vector slotsNumVector = (Vector) profileData
                .get("VirFCSlotNum");
        // there won't always be virtual FC slots
        if (null != slotsNumVector) {
            Vector remoteLParID = (Vector) profileData
                    .get("VirFCConnectingLpars");
            Vector remoteSlotNum = (Vector) profileData
                    .get("VirFCConnectingSlots");
            Vector deviceAttributes = (Vector) profileData
                    .get("VirFCDeviceAttributes");
            Vector isRequiredVector = (Vector) profileData
                    .get("VirFCSlotReqDesAttribute");
            Vector wwpn1Vector = (Vector) profileData
                    .get("VirFCWWPN1");
            Vector wwpn2Vector = (Vector) profileData
                    .get("VirFCWWPN2");
            for (int i = 0; i < slotsNumVector.size(); i++) {
                // Only a stored 1 means required; every other value becomes FALSE.
                Boolean isRequired = (1 == ((UnsignedInt8) isRequiredVector.get(i))
                        .shortValue()) ? Boolean.TRUE : Boolean.FALSE;
                PIVirtualFCDataBean dataBean = new PIVirtualFCDataBean(
                        (UnsignedInt16) slotsNumVector.get(i),
                        (UnsignedInt16) remoteLParID.get(i), (UnsignedInt16) remoteSlotNum.get(i),
                        (UnsignedInt8) deviceAttributes.get(i),
                        isRequired,
                        (UnsignedInt64) wwpn1Vector.get(i),
                        (UnsignedInt64) wwpn2Vector.get(i));

                // Beans are keyed by slot number, so a repeated slot number replaces the bean put
                // earlier for that slot.
                beans.put(dataBean.getSlotNumber(), dataBean);
            }
        }

    }

    /**
     * Returns array of data keys used in this bean.
     *
     * @return array of keys
     */
    public static String[] getDefaultKeys() {
        // Returns a copy so callers cannot change the shared static array.
        return s_defaultKeys.clone();
    }

    /**
     * Returns array of data keys used in this bean for CLI.
     *
     * @return array of keys
     */
    public static String[] getCLIKeys() {
        return LSHWRES_KEYS.clone();
    }

    /**
     * Returns array of data keys used in this bean for CLI.
     *
     * @return array of keys
     */
    public static String[] getCLIFormatKeys() {
        // One slot longer than the CLI keys, with topology in the last place. For example, the 10
        // CLI keys become 11.
        String[] cliKeys = new String[LSHWRES_KEYS.length + 1];
        System.arraycopy(LSHWRES_KEYS, 0, cliKeys, 0, LSHWRES_KEYS.length);
        cliKeys[LSHWRES_KEYS.length] = KEY_TOPOLOGY;
        return cliKeys;
    }

    public UnsignedInt16 getPartitionId() {
        return (UnsignedInt16) getProperty("lpar_id");
    }

    @Override
    public UnsignedInt16 getSlotNumber() {
        return (UnsignedInt16) getProperty("slot_num");
    }

    public void setDeviceAttributes(UnsignedInt8 deviceAttributes) {
        setProperty(KEY_DEVICE_ATTRIBUTES, deviceAttributes);
    }

    public UnsignedInt8 getDeviceAttributes() {
        return (UnsignedInt8) getProperty(KEY_DEVICE_ATTRIBUTES);
    }

    /**
     * A null vector is ignored and any earlier topology is kept. A vector that is stored is later
     * printed by getTopology through its toString.
     */
    public void setTopologyBean(Vector PathV) {
        if (PathV != null) {
            setProperty(KEY_TOPOLOGY, PathV);
        }
    }

    /**
     * The bean is dereferenced directly, so it must not be null.
     */
    public void setServerTopologyData( RmcTopologyBean bean ) {
        setProperty(KEY_PHYS_PORT_NAME, bean.getPhysPort());
        setProperty(KEY_SERVER_NAME, bean.getName() );
    }

    public String getPhysPort() {
        return getProperty(KEY_PHYS_PORT_NAME) == null ? "" : (String)getProperty(KEY_PHYS_PORT_NAME);
    }

    public String getServerName() {
        return getProperty(KEY_SERVER_NAME) == null ? "" : (String)getProperty(KEY_SERVER_NAME);
    }

    public boolean isServer()
    {
        // Needs adapter_type to be set; otherwise the cast value is null and shortValue throws.
        return SERVER == ((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue();
    }

    public String getTopology() {
        Object value = getProperty(KEY_TOPOLOGY);
        return (value == null) ? UNAVAILABLE : value.toString();
    }

    public void setTopology(String topo) {
        setProperty(KEY_TOPOLOGY, topo);
    }
    
    /**
     * For a server adapter, the text uses the bean's name and physical port with empty client
     * fields, or stays "none" when the bean is null. For a client adapter, the server name and
     * port come from this bean's own properties. A null bean gives three unavailable client
     * fields, zero paths give empty client fields, and otherwise there is one entry per path.
     */
    public void setTopologyData( RmcTopologyBean topology )
    {
        TRC("->> setTopologyData contents=" + this);
        String topo = null;                  // initial blank value
        String pairSep = "/"    ;
        String pathSep = (",")      ;       // path sep
        topo = FC_NONE;
        if( isServer() )
        {
            // topology may be null, so be careful
            if( topology != null ) {
                topo= RmcTopologyBean.buildVFCTopoDisplay("", "", "", topology.getName(), topology.getPhysPort() );
            }
        } else {  // fall through to client code
            TRC("getTopology client");
            String server = getServerName();
            String physPort = getPhysPort();
            if( topology == null ) {
                topo= RmcTopologyBean.buildVFCTopoDisplay(UNAVAILABLE, UNAVAILABLE, UNAVAILABLE, server, physPort );
            }
            else if( topology.getPathCount() == 0 ){
                topo= RmcTopologyBean.buildVFCTopoDisplay("", "", "", server, physPort );
            }
            else
            {
                //
                // Multiple entries are possible
                topo = "";
                String lastname = "";
                for ( int i = 0; i < topology.getPathCount(); i++ )
                {
                    String client = topology.getName();
                    String port = topology.getPathParent(i);
                    String state = topology.getPathStatus(i);
                    // A blank or missing path status is mapped as status "1". Any other status is
                    // trimmed before it is mapped.
                    if( state == null || state.trim().length() == 0 )
                        state = RmcTopologyBean.mapPathStatus("1");
                    else
                        state = RmcTopologyBean.mapPathStatus(state.trim());
                    // Adds a comma before every entry except the first, so two paths give
                    // "entry0,entry1".
                    if( i > 0 )
                        topo = topo + pathSep;
                    topo = topo + RmcTopologyBean.buildVFCTopoDisplay(client, state, port, server, physPort);
                }
            }
        }
        TRC("<<- setTopologyData topo="+topo);
        setTopology(topo);
    }

    public void setRemotePartitionId(UnsignedInt16 remotePartitionId) {
        setProperty(KEY_REMOTE_PARTITION_ID, remotePartitionId);
    }

    public UnsignedInt16 getRemotePartitionId() {
        return (UnsignedInt16) getProperty(KEY_REMOTE_PARTITION_ID);
    }

    public void setRemotePartitionName(String name) {
        setProperty(KEY_REMOTE_PARTITION_NAME, name);
    }

    public String getRemotePartitionName()
    {
        return (String) getProperty(KEY_REMOTE_PARTITION_NAME);
    }

    public void setRemoteSlotNumber(UnsignedInt16 remoteSlotNumber) {
        setProperty(KEY_REMOTE_SLOT_NUMBER, remoteSlotNumber);
    }

    public UnsignedInt16 getRemoteSlotNumber() {
        return (UnsignedInt16) getProperty(KEY_REMOTE_SLOT_NUMBER);
    }

    public UnsignedInt64 getWWPN1() {
        return (UnsignedInt64) getProperty(KEY_WWPN1);
    }

    public UnsignedInt64 getWWPN2() {
        return (UnsignedInt64) getProperty(KEY_WWPN2);
    }

    public void setWWPN1(UnsignedInt64 wwpn1) {
        setProperty(KEY_WWPN1, wwpn1);
    }

    public void setWWPN2(UnsignedInt64 wwpn2) {
        setProperty(KEY_WWPN2, wwpn2);
    }

    /**
     * Returns data bean as CSV string using the given separator.
     *
     * @return CSV data string
     */
    @Override
    public String toString(String[] keys, boolean quoted, String separator) {
        // Handles this class's keys in place and hands every other key to the superclass's
        // appendCSVRecord. The output keeps the order of the keys array.
        CSVRecord record = new CSVRecord(true, separator);
        String currentKey;
        for (int i = 0; i < keys.length; i++) {
            currentKey = keys[i];
            if(KEY_TOPOLOGY.equals(currentKey)) {
                CSVRecord.append(record, currentKey, getTopology(), quoted);
            } else if (KEY_DEVICE_ATTRIBUTES.equals(currentKey)) {
                CSVRecord.append(record, currentKey,
                        getDeviceAttrString(), quoted);
            } else if (KEY_REMOTE_PARTITION_ID.equals(currentKey)) {
                CSVRecord.append(record, currentKey,
                        getProperty(KEY_REMOTE_PARTITION_ID), quoted);
            } else if (KEY_REMOTE_PARTITION_NAME.equals(currentKey)) {
                //Need to take care of null values.
                if(getProperty(KEY_REMOTE_PARTITION_NAME ) != null )
                    CSVRecord.append(record, currentKey,
                        getProperty(KEY_REMOTE_PARTITION_NAME), quoted);
                else
                    CSVRecord.append(record, currentKey,"", quoted);
            } else if (KEY_REMOTE_SLOT_NUMBER.equals(currentKey)) {
                CSVRecord.append(record, currentKey,
                        getProperty(KEY_REMOTE_SLOT_NUMBER), quoted);
            } else if (KEY_WWPNS.equals(currentKey)) {
                // A server adapter has no WWPNs to show. For quoted output nothing is appended for
                // this key; for unquoted output a null is appended to keep a blank column.
                if (SERVER == ((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue()) {
                    if(!quoted) {
                        // require blank
                        CSVRecord.append(record, currentKey, (String)null, quoted);
                    }
                } else {
                    // Prints the pair only for a client adapter whose two WWPNs are both set. In
                    // every other case the column is empty.
                    if (getWWPN1() != null && getWWPN2() != null && isClientAdapter()) {
                        CSVRecord.append(record, currentKey,
                        getWWPNFormatString(), quoted);
                    } else {
                        CSVRecord.append(record, currentKey, "", quoted);
                    }
                }
            } else {
                super.appendCSVRecord(record, currentKey, quoted);
            }
        }
        return record.toString();
    }

    /**
     * Any value other than 0 is shown as "server". An unset adapter type throws here.
     */
    private String getDeviceAttrString() {
        if (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue() == CLIENT) {
            return "client";
        } else {
            return "server";
        }
    }

    public String toStringForProf() {
        // Slash-separated profile fields in a fixed order: slot, adapter type, remote partition
        // ID, remote partition name, remote slot, WWPN pair, and required flag. Empty strings
        // stand in for a missing name or missing WWPNs, so each field keeps its position.
        CSVRecord record = new CSVRecord(true, "/");

        record.add(getProperty("slot_num"));
        record.add(getDeviceAttrString());
        record.add(getRemotePartitionId());
        String  name = getRemotePartitionName();
        if( name != null)
            record.add(name);
        else
            record.add("");
        record.add(getRemoteSlotNumber());
        if (getWWPN1() != null && getWWPN2() != null && isClientAdapter()) {
            record.add(getWWPNFormatString());
        } else {
            record.add("");
        }
        record.add(getIsRequiredString());

        return record.toString();
    }

    /**
     * Each WWPN is written as hex and left-padded with zeros to 16 digits, and the two are joined
     * with a comma. For example, 0x1234 becomes 0000000000001234. Long.toHexString prints a value
     * with the high bit set as its full 16-digit two's-complement form, so no padding is needed
     * for it.
     */
    private String getWWPNFormatString() {
        String fixedPadding = "0";
        String wwpn1 = Long.toHexString(getWWPN1().longValue());
        String wwpn2 = Long.toHexString(getWWPN2().longValue());
        if (wwpn1.length() < WWPN_LENGTH) {
            while (wwpn1.length() != WWPN_LENGTH) {
                wwpn1 = fixedPadding.concat(wwpn1);
            }
        }
        if (wwpn2.length() < WWPN_LENGTH) {
            while (wwpn2.length() != WWPN_LENGTH) {
                wwpn2 = fixedPadding.concat(wwpn2);
            }
        }
        StringBuffer wwpn = new StringBuffer(wwpn1);
        wwpn.append(",");
        wwpn.append(wwpn2);
        return wwpn.toString();
    }

    /**
     * Looks up the remote partition ID in the map. The name stays as it was when the ID is null or
     * not in the map.
     */
    public void setExtendedData(Map partitionIdNameMap) {
        UnsignedInt16 partitionId = getRemotePartitionId();
        if(null != partitionId
                && partitionIdNameMap.containsKey(partitionId)) {
            setRemotePartitionName((String)partitionIdNameMap.get(
                    partitionId));
        }
    }

    public String getDrcName(){
        return (String) getProperty("drc_name");
    }

    /**
     * Null-safe form of the check. It returns false when no attribute is given, whereas the
     * instance method below throws when adapter_type is unset.
     */
    public static boolean isClientAdapter(UnsignedInt8 deviceAttrib) {
        if (null != deviceAttrib) {
            return (deviceAttrib.intValue() == CLIENT);
        }
        return false;
    }

    public boolean isClientAdapter() {
        if (((UnsignedInt8)getProperty(KEY_DEVICE_ATTRIBUTES)).shortValue() == CLIENT) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * debug and TRC print to standard error with a class prefix. DBG drops its message, so the DBG
     * call in the PropertyBean constructor still builds its string but prints nothing.
     */
    public static void debug( String s )
    {
        System.err.println("|*| PIVirtualFCDataBean." + s );
    }
    public static void TRC( String s )
    {
        System.err.println("TRC: PIVirtualFCDataBean." + s );
    }
    public static void DBG( String s )
    {
    }

}
