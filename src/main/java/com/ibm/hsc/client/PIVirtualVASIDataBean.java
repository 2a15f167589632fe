/*
 * Describes one VASI slot of a partition, reusing the shared slot properties and adding a stream
 * count and a stream type under two extra keys. Every instance constructor first runs the
 * no-argument one, which fixes the key list and sets the configuration state to the VASI code. The
 * other constructors then fill in values from typed arguments, a repository object or an older
 * property bean, and createBeansFromProfileData builds beans from a profile hashtable. Text output
 * goes through the inherited appendCSVRecord, so VASI beans get the same placeholders, including
 * the VASI handling of runtime state.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class PIVirtualVASIDataBean extends PIVirtualSlotDataBean {

    public static final int MAX_VASI_ADAPTERS = 1;
    public static final int MAX_NUM_OF_MIGRATIONS = 8;
    public static final short MIGR_VASI_TYPE = 1;

    //properties and attributes used by us. In addition to this we use keys from the superclass.
    // keys
    public static final String KEY_NUM_OF_STREAMS = "num_of_streams";
    public static final String KEY_VASI_TYPE = "vasi_type";

    // constants that used as keys for old fashioned PropertyBean.
    public static final String NUM_OF_STREAMS = "NUM_OF_STREAMS";
    /**
     * Uppercase names under which the older PropertyBean stores the stream count and type. The
     * PropertyBean constructor reads both.
     */
    public static final String STREAM_TYPE = "STREAM_TYPE";

    // Key defaults
    private static final String[] s_defaultKeys = new String[]{
            KEY_PARTITION_NAME, KEY_PARTITION_ID,
            KEY_SLOT_NUMBER
    };
    /**
     * Key list passed to the superclass. It leaves out runtime state, connection state, module and
     * slot name.
     */
    private static final String[] s_constructorKeys = {
            KEY_PARTITION_NAME, KEY_PARTITION_ID,
            KEY_SLOT_NUMBER,
            KEY_DRC_NAME,
            KEY_CONFIGURATION_STATE,
            KEY_REQUIRED,
            KEY_NUM_OF_STREAMS,
            KEY_VASI_TYPE,
    };

    // constructor
    public PIVirtualVASIDataBean() {
        super(PIVirtualSlotDataBean.VIRTUAL_VASI_SLOT, s_constructorKeys);
    }

    public PIVirtualVASIDataBean(UnsignedInt16 slotNumber, UnsignedInt8 type, UnsignedInt16 numOfStreams, UnsignedInt16 partitionId) {
        this();
        setSlotNumber(slotNumber);
        // Type and stream count are optional, and null leaves them unset. Slot number and
        // partition ID are stored as given, even when null.
        if (null != type) {
            setType(type);
        }
        if (null != numOfStreams) {
            setNumOfStreams(numOfStreams);
        }
        setPartitionID(partitionId);
    }

    public PIVirtualVASIDataBean(String hostname, int partitionID, RObject robject) throws RException {
        this();
        // The log line calls toString on the repository object first, so a null object fails here
        // before any property is read.
        HMCLogger.log("In PIVirtualVASIDataBean  constructor vasi Robject : " + robject.toString());
        setPartitionID(new UnsignedInt16(partitionID));
        setPartitionName(hostname);
        // The repository "Name" property holds the slot number as text, which is converted to an
        // UnsignedInt16.
        setSlotNumber(new UnsignedInt16((String) robject.getProperty("Name")));
        setDRCName((String) robject.getProperty("DrcName"));
        if (null != robject.getProperty("NumOfStreams")) {
            setNumOfStreams((UnsignedInt16) robject.getProperty("NumOfStreams"));
        }
        if (null != robject.getProperty("StreamType")) {
            setType((UnsignedInt8) robject.getProperty("StreamType"));
        }
        System.out.println("DEVUSER::PIVirtualVASIDataBean constructor");
        // Marks the slot desired. DESIRED is 1, not REQUIRED, so the stored flag is false.
        setRequired(new UnsignedInt8(DESIRED));
    }


    /**
     * Hides the superclass's static getDefaultKeys and returns a copy of the three-key VASI list.
     */
    public static String[] getDefaultKeys() {
        return s_defaultKeys.clone();
    }


    public String toString(String[] keys, boolean setToValueOnly, String delimiter) {
        // Appends each key through the inherited appendCSVRecord in the caller's order, so the
        // output matches what the superclass would build.
        CSVRecord rec = new CSVRecord(true, delimiter);
        for (int i = 0; i < keys.length; i++) {
            super.appendCSVRecord(rec, keys[i], setToValueOnly);
        }
        return rec.toString();
    }

    public String toString() {
        // Gives a value-only, comma-delimited record of partition name, ID and slot number,
        // wrapped in square brackets.
        return "[" + toString(s_defaultKeys, true, ",") + "]";
    }

    // This constructor is for instantiation from an old fashioned PropertyBean.
    protected PIVirtualVASIDataBean(PropertyBean propBean) {
        this();
        HMCLogger.log("In PIVirtualVASIDataBean  constructor  PropertyBean : " + propBean.toString());
        // Unlike the repository constructor, this one leaves the required flag unset.
        // isRequiredSlot therefore reads false and getRequired reports desired.
        setPartitionID(new UnsignedInt16(( String )propBean.getProperty("LPARID")));
        setPartitionName(( String )propBean.getProperty("LPAR_NAME"));
        setSlotNumber(new UnsignedInt16(( String )propBean.getProperty("SLOT_ID")));
        setDRCName(( String )propBean.getProperty("SLOT_PHYLOC"));
        if (null != propBean.getProperty(NUM_OF_STREAMS)) {
            setNumOfStreams(( UnsignedInt16 )propBean.getProperty(NUM_OF_STREAMS));
        }
        if (null != propBean.getProperty(STREAM_TYPE)) {
            setType(( UnsignedInt8 )propBean.getProperty(STREAM_TYPE));
        }

    }

    // Creates a bean for each VASI adapter slot found in the profile hashtable
    // and puts it into the given map, keyed by slot number.
    public static void createBeansFromProfileData(Hashtable ht, Map beans) {
        // The adapter list may arrive as a Vector of UnsignedInt16 or as an UnsignedInt16 array.
        // Any other type throws ClassCastException, and a missing entry leaves the map untouched.
        Object obj = ht.get("VirVASIAdapters");
        UnsignedInt16[] vasiAdaptersPresent = null;

        if (obj != null) { // something is present
            if (obj instanceof Vector) {
                Vector vPresents = (Vector) obj;
                vasiAdaptersPresent = new UnsignedInt16[vPresents.size()];
                for (int i = 0; i < vPresents.size(); i++) {
                    vasiAdaptersPresent[i] = (UnsignedInt16) vPresents.elementAt(i);
                }

            } else {
                vasiAdaptersPresent = (UnsignedInt16[]) obj;
            }
        }

        if (vasiAdaptersPresent != null) {
            String name = (String) ht.get("PartitionName");
            // The partition ID is looked up from the partition name once and shared by every bean
            // built below.
            UnsignedInt16 id = new UnsignedInt16(LparUtils.getPartitionId(name));

            for (int i = 0; i < vasiAdaptersPresent.length; i++) {

                PIVirtualVASIDataBean obdb = new PIVirtualVASIDataBean();
                obdb.setPartitionID(id);
                obdb.setSlotNumber(vasiAdaptersPresent[i]);
                // Each bean carries only partition ID, slot number and the VASI configuration
                // state. A slot number equal to an earlier one replaces that entry in the map.
                beans.put(vasiAdaptersPresent[i], obdb);
            }
        }

    }

    public UnsignedInt16 getNumOfStreams() {
        return (UnsignedInt16) getProperty(KEY_NUM_OF_STREAMS);
    }

    public void setNumOfStreams(UnsignedInt16 numOfStreams) {
        setProperty(KEY_NUM_OF_STREAMS, numOfStreams);
    }

    public UnsignedInt8 getType() {
        return (UnsignedInt8) getProperty(KEY_VASI_TYPE);
    }

    public void setType(UnsignedInt8 type) {
        setProperty(KEY_VASI_TYPE, type);
    }

}
