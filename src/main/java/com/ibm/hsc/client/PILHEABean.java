package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the attributes of one logical HEA as typed CIM unsigned values (UnsignedInt8, 16 and 32).
 * The getters return them as strings, or null when they are unset.
 */
public class PILHEABean extends PIDataBean {

    /**
     * The HEA adapter ID attribute identifier. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>A String identifying the HEA.</li>
     * </ul>
     */
    public static final String KEY_HEA_ID = "adapter_id";

    /**
     * The Logical HEA name string. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>A String identifying the logical HEA.</li>
     * </ul>
     */
    public static final String KEY_LHEA_ID = "lhea_id";

    /**
     * The Logical HEA DRC Index. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>A String identifying the DRC Index.</li>
     * </ul>
     */
    public static final String KEY_DRC_INDEX = "drc_index";

    /**
     * The Logical HEA DRC Name. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>A String identifying the DRC Name.</li>
     * </ul>
     */
    public static final String KEY_DRC_NAME = "drc_name";

    /**
     * The Logical HEA assigned LPAR Id attribute identifier. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>A UnsignedInt16 identifying the LPAR ID.</li>
     * </ul>
     */
    public static final String KEY_LPAR_ID = "lpar_id";

    /**
     * The Logical HEA assigned LPAR name attribute identifier. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>A String identifying the LPAR name.</li>
     * </ul>
     */
    public static final String KEY_LPAR_NAME = "lpar_name";

    /**
     * The Logical HEA assigned LPAR internal name attribute identifier. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>A String identifying the LPAR internal name.</li>
     * </ul>
     */
    public static final String KEY_LPAR_INTERNAL_NAME = "lpar_internal_name";

    /**
     * The Logical HEA easy setting attribute identifier. <br>
     * Possible output parameter values are:
     * <ul>
     * <li>A String identifying the settings.</li>
     * </ul>
     */
    public static final String KEY_EASY_SETTING = "capability";

    /**
     * The HEA assigned number of internal event queues attribute identifier.
     * <br>
     * Possible input parameter values are:
     * <ul>
     * <li>None (option not valid)</li>
     * </ul>
     * Possible filter parameter values are:
     * <ul>
     * <li>None</li>
     * </ul>
     * Possible output parameter values are:
     * <ul>
     * <li>A UnsignedInt16 identifying the number of internal event queues
     * assigned to this HEA.</li>
     * </ul>
     */
    public static final String KEY_ASSIGN_NUM_INTEQS = "ieq";

    /**
     * The HEA assigned number of non-internal event queues attribute identifier.
     * <br>
     * Possible input parameter values are:
     * <ul>
     * <li>None (option not valid)</li>
     * </ul>
     * Possible filter parameter values are:
     * <ul>
     * <li>None</li>
     * </ul>
     * Possible output parameter values are:
     * <ul>
     * <li>A UnsignedInt16 identifying the number of non-internal event queues
     * assigned to this HEA.</li>
     * </ul>
     */
    public static final String KEY_ASSIGN_NUM_NON_INTEQS = "nieq";

    /**
     * The HEA assigned number of queue pairs attribute identifier. <br>
     * Possible input parameter values are:
     * <ul>
     * <li>None (option not valid)</li>
     * </ul>
     * Possible filter parameter values are:
     * <ul>
     * <li>None</li>
     * </ul>
     * Possible output parameter values are:
     * <ul>
     * <li>A UnsignedInt32 identifying the number of queue pairs assigned to
     * this HEA.</li>
     * </ul>
     */
    public static final String KEY_ASSIGN_NUM_QPS = "qp";

    /**
     * The HEA assigned number of completion queues attribute identifier. <br>
     * Possible input parameter values are:
     * <ul>
     * <li>None (option not valid)</li>
     * </ul>
     * Possible filter parameter values are:
     * <ul>
     * <li>None</li>
     * </ul>
     * Possible output parameter values are:
     * <ul>
     * <li>A UnsignedInt32 identifying the number of completion queues assigned
     * to this HEA.</li>
     * </ul>
     */
    public static final String KEY_ASSIGN_NUM_CQS = "cq";

    /**
     * The HEA assigned number of memory regions attribute identifier. <br>
     * Possible input parameter values are:
     * <ul>
     * <li>None</li>
     * </ul>
     * Possible filter parameter values are:
     * <ul>
     * <li>None</li>
     * </ul>
     * Possible output parameter values are:
     * <ul>
     * <li>A UnsignedInt32 identifying the number of memory regions assigned to
     * this HEA.</li>
     * </ul>
     */
    public static final String KEY_ASSIGN_NUM_MRS = "mr";

    /**
     * Public constants that are not referenced in this class.
     */
    public static final int CUSTOM = 0x5;

    public static final int BASE_MINIMUM = 0;

    // the array positions of the various member variables
    // for the CSV toString method.
    public final int HEA_ID_FIELD = 0;

    public final int LHEA_ID_FIELD = 1;

    public final int LPAR_NAME_FIELD = 2;

    public final int LPAR_ID_FIELD = 3;

    public final int EASY_SETTING_FIELD = 4;

    public final int ASSIGN_NUM_INTEQS_FIELD = 5;

    public final int ASSIGN_NUM_NON_INTEQS_FIELD = 6;

    public final int ASSIGN_NUM_QPS_FIELD = 7;

    public final int ASSIGN_NUM_CQS_FIELD = 8;

    public final int ASSIGN_NUM_MRS_FIELD = 9;

    /**
     * This order defines the bean's property set. toString emits fields in the order of the keys
     * passed in, not this one.
     */
    private static String[] s_defaultKeys = new String[] { KEY_HEA_ID, KEY_LHEA_ID, KEY_DRC_INDEX, KEY_DRC_NAME, KEY_LPAR_ID, KEY_LPAR_NAME, KEY_LPAR_INTERNAL_NAME, KEY_EASY_SETTING,
            KEY_ASSIGN_NUM_INTEQS, KEY_ASSIGN_NUM_NON_INTEQS, KEY_ASSIGN_NUM_QPS, KEY_ASSIGN_NUM_CQS, KEY_ASSIGN_NUM_MRS };

    /**
     * This is the CLI subset: it leaves out KEY_LHEA_ID and KEY_LPAR_INTERNAL_NAME.
     */
    private static String[] s_CLIKeys = new String[] { KEY_HEA_ID, KEY_DRC_INDEX, KEY_DRC_NAME, KEY_LPAR_ID, KEY_LPAR_NAME, KEY_EASY_SETTING, KEY_ASSIGN_NUM_INTEQS, KEY_ASSIGN_NUM_NON_INTEQS,
            KEY_ASSIGN_NUM_QPS, KEY_ASSIGN_NUM_CQS, KEY_ASSIGN_NUM_MRS };

    /**
     * Default constructor.
     *
     */
    public PILHEABean() {
        super(s_defaultKeys);
    }

    /**
     * Constructor with list attributes. <br>
     * Sets the attributes:
     * <ul>
     * <li>KEY_HEA_ID</li>
     * <li>KEY_LPAR_INTERNAL_NAME</li>
     * <li>KEY_LPAR_NAME</li>
     * <li>KEY_DRC_INDEX</li>
     * <li>KEY_DRC_NAME</li>
     * <li>KEY_EASY_SETTING</li>
     * <li>KEY_LPAR_ID</li>
     * </ul>
     * and, if given, the assigned numbers (ieq, nieq, qp, cq, mr in this order).
     */
    public PILHEABean(String headId, String lparInternalName, String lparName, String drcIndex, String drcName, UnsignedInt8 easySetting, Vector assignNums, UnsignedInt16 lparId) {
        // Only the arguments shown are set. The lhea ID stays unset.
        super(s_defaultKeys);
        // Must have these...
        setHeaId(headId);
        // Any argument may be null; the plain setters store it without checking.
        setLHeaDrcIndex(drcIndex);
        setLHeaDrcName(drcName);
        setLparInternalName(lparInternalName);
        setLparId(lparId);
        setLparName(lparName);
        // set the assign nums if we got them.
        if (assignNums != null) {
            // The assignNums vector must hold at least five String elements in the order ieq,
            // nieq, qp, cq, mr. A shorter vector throws ArrayIndexOutOfBoundsException, and a
            // non-String element throws ClassCastException.
            setAssignNumIntEqs(new UnsignedInt16((String) assignNums.elementAt(0)));
            setAssignNumNonintEqs(new UnsignedInt16((String) assignNums.elementAt(1)));
            setAssignNumQps(new UnsignedInt32((String) assignNums.elementAt(2)));
            setAssignNumCqs(new UnsignedInt32((String) assignNums.elementAt(3)));
            setAssignNumMrs(new UnsignedInt32((String) assignNums.elementAt(4)));
        }
        // This writes to standard output on every construction.
        System.out.println("easySetting---." + easySetting);
        // set the easySettingValue
        setEasySetting(easySetting);
    }

    /**
     * Creates a HEA instance with PowerVM Management specific attribute values.
     *
     * @param lparInternalName
     *            The logical parition internal name.
     */
    public PILHEABean(String lparInternalName) {
        // Only the internal partition name is set, so every other getter returns null until its
        // setter is called.
        super(s_defaultKeys);
        setLparInternalName(lparInternalName);
    }

    /**
     * Constructor that takes a list of attributes.
     *
     * @param attrList
     * @param separatorChar
     * @throws PIHscClientException
     */
    public PILHEABean(String attrList, String separatorChar, boolean withAssignNums, boolean toRemove) throws PIHscClientException {
        // The positions used below are the *_FIELD constants: 0 adapter ID, 2 partition name, 3
        // partition ID, 4 easy setting, and 5 to 9 the assigned numbers. separatorChar is a
        // regular expression for String.split, and a line with fewer fields than an index used
        // throws ArrayIndexOutOfBoundsException.
        super(s_defaultKeys);
        // get the individual items from the attrList
        String[] attrs = attrList.split(separatorChar);

        // The assigned numbers are read only when both flags are true. Each one is parsed, and a
        // non-numeric value throws PIHscClientException carrying the adapter ID. Because the
        // adapter ID is set further down, that ID is still null when one of these values fails.
        if ((withAssignNums) && (toRemove)) {
            setAssignNumCqs(attrs[ASSIGN_NUM_CQS_FIELD]);
            setAssignNumIntEqs(attrs[ASSIGN_NUM_INTEQS_FIELD]);
            setAssignNumMrs(attrs[ASSIGN_NUM_MRS_FIELD]);
            setAssignNumNonintEqs(attrs[ASSIGN_NUM_NON_INTEQS_FIELD]);
            setAssignNumQps(attrs[ASSIGN_NUM_QPS_FIELD]);
        }

        // This UnsignedInt8 constructor is given the raw string without the Short.parseShort check
        // that setEasySetting(String) performs.
        setEasySetting(new UnsignedInt8(attrs[EASY_SETTING_FIELD]));
        setHeaId(attrs[HEA_ID_FIELD]);
        // The partition ID and partition name are exclusive here. The literal "null" in the ID
        // field means no ID was given, and the name field is stored in its place. The null test
        // never fires for an element produced by split.
        if ((attrs[LPAR_ID_FIELD] != null) && (!attrs[LPAR_ID_FIELD].equals("null"))) {
            setLparId(attrs[LPAR_ID_FIELD]);
        } else
            setLparName(attrs[LPAR_NAME_FIELD]);
    }

    /**
     * This returns the shared array itself, not a copy, so a caller that changes an element
     * changes the keys for every new bean.
     */
    public static String[] getAllKeys() {
        return s_defaultKeys;
    }

    /**
     * Returns the HEA attribute identifiers to be used by the PowerVM Management
     * on Power Systems servers CLI.
     *
     * @return The HEA attribute identifiers to be used by the PowerVM Management
     *         on Power Systems servers CLI.
     *
     */
    public static String[] getCLIKeys() {
        // As with getAllKeys, this returns the shared array without copying it.
        return s_CLIKeys;
    }

    /**
     * Returns the DRC Index. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_DRC_INDEX</li>
     * </ul>
     *
     * @return The string.
     */
    public String getDrcIndex() {
        return (String) getProperty(KEY_DRC_INDEX);
    }

    /**
     * Returns the DRC Name. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_DRC_NAME</li>
     * </ul>
     *
     * @return The string.
     */
    public String getDrcName() {
        return (String) getProperty(KEY_DRC_NAME);
    }

    /**
     * Returns the unique logical HEA adapter ID. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_LHEA_ID</li>
     * </ul>
     *
     * @return The string.
     */
    public String getLheaId() {
        return (String) getProperty(KEY_LHEA_ID);
    }

    /**
     * Returns the HEA's assigned number of completion queues. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_CQS</li>
     * </ul>
     *
     * @return The string.
     */
    public String getAssignNumCqs() {
        // When the stored value is not an UnsignedInt32, this throws ClassCastException. The other
        // assigned-number getters behave the same way with their own types.
        if (getProperty(KEY_ASSIGN_NUM_CQS) != null)
            return ((UnsignedInt32) getProperty(KEY_ASSIGN_NUM_CQS)).toString();
        else
            return null;
    }

    /**
     * Returns the HEA's assigned number of internal event queues. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_INTEQS</li>
     * </ul>
     *
     * @return The string.
     */
    public String getAssignNumIntEqs() {
        if (getProperty(KEY_ASSIGN_NUM_INTEQS) != null)
            return ((UnsignedInt16) getProperty(KEY_ASSIGN_NUM_INTEQS)).toString();
        else
            return null;
    }

    /**
     * Returns the HEA's assigned number of memory regions. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_MRS</li>
     * </ul>
     *
     * @return The string.
     */
    public String getAssignNumMrs() {
        if (getProperty(KEY_ASSIGN_NUM_MRS) != null)
            return ((UnsignedInt32) getProperty(KEY_ASSIGN_NUM_MRS)).toString();
        else
            return null;
    }

    /**
     * Returns the HEA's assigned number of non-internal event queues. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_NON_INTEQS</li>
     * </ul>
     *
     * @return The string.
     */
    public String getAssignNumNonintEqs() {
        if (getProperty(KEY_ASSIGN_NUM_NON_INTEQS) != null)
            return ((UnsignedInt16) getProperty(KEY_ASSIGN_NUM_NON_INTEQS)).toString();
        else
            return null;
    }

    /**
     * Returns the HEA's assigned number or queue pairs. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_QPS</li>
     * </ul>
     *
     * @return The string value.
     */
    public String getAssignNumQps() {
        if (getProperty(KEY_ASSIGN_NUM_QPS) != null)
            return ((UnsignedInt32) getProperty(KEY_ASSIGN_NUM_QPS)).toString();
        else
            return null;
    }

    /**
     * Returns the unique HEA adapter ID. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_HEA_ID</li>
     * </ul>
     *
     * @return The string.
     */
    public String getHeaId() {
        return (String) getProperty(KEY_HEA_ID);
    }

    /**
     * Returns the HEA's assigned LPAR ID, if available. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_LPAR_ID</li>
     * </ul>
     *
     * @return The string.
     */
    public String getLparId() {
        UnsignedInt16 lparId = (UnsignedInt16) getProperty(KEY_LPAR_ID);
        if (lparId == null) {
            return null;
        }
        return lparId.toString();
    }

    /**
     * Returns the HEA's easy setting. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_EASY_SETTING</li>
     * </ul>
     *
     * @return The string.
     */
    public String getEasySetting() {
        UnsignedInt8 easySetting = (UnsignedInt8) getProperty(KEY_EASY_SETTING);
        if (easySetting == null) {
            return null;
        }
        return easySetting.toString();

    }

    /**
     * Returns the HEA's assigned LPAR name, if available. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_LPAR_NAME</li>
     * </ul>
     *
     * @return The string.
     */
    public String getLparName() {
        return (String) getProperty(KEY_LPAR_NAME);
    }

    /**
     * Returns the Logical partition internal name. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_LPAR_INTERNAL_NAME</li>
     * </ul>
     *
     * @return The string.
     */
    public String getLparInternalName() {
        return (String) getProperty(KEY_LPAR_INTERNAL_NAME);
    }

    /**
     * Sets the HEA's logical assigned virtual HEA ID. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_LHEA_ID</li>
     * </ul>
     *
     * @param LHeaId
     *            The logical HEA ID.
     */
    public void setLheaId(String LHeaId) {
        setProperty(KEY_LHEA_ID, LHeaId);
    }

    /**
     * Sets the logical partition internal name. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_LPAR_INTERNAL_NAME</li>
     * </ul>
     *
     * @param lparInternalName
     *            The assignment of this logical HEA to a logical partition.
     */
    public void setLparInternalName(String lparInternalName) {
        setProperty(KEY_LPAR_INTERNAL_NAME, lparInternalName);
    }

    /**
     * Sets the HEA's assigned number of completion queues. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_CQS</li>
     * </ul>
     *
     * @param assignNumCqs
     *            The assigned number of completion queues.
     */
    public void setAssignNumCqs(UnsignedInt32 assignNumCqs) {
        setProperty(KEY_ASSIGN_NUM_CQS, assignNumCqs);
    }

    /**
     * Parses and sets the HEA's assigned number of completion queues.
     *
     * @param cqs
     *            The number as a string.
     * @throws PIHscClientException
     *             if the value is not a number.
     */
    public void setAssignNumCqs(String cqs) throws PIHscClientException {
        UnsignedInt32 cqsInt = null;
        try {
            // This is the only assigned-number setter that parses with Long. The qp and mr setters
            // use Integer.parseInt, so values above Integer.MAX_VALUE fail there even though
            // UnsignedInt32 could hold them.
            cqsInt = new UnsignedInt32(Long.parseLong(cqs));
        } catch (NumberFormatException nfe) {
            // The adapter ID in this message is whatever is set at the time of the call, and may
            // be null.
            String[] msgInserts = { getHeaId(), "cq", cqs };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_CAPABILITY_VALUE", msgInserts, null);
        }
        setProperty(KEY_ASSIGN_NUM_CQS, cqsInt);
    }

    /**
     * Sets the HEA's assigned number of internal event queues. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_INTEQS</li>
     * </ul>
     *
     * @param assignNumIntEqs
     *            The assigned number of internal event queues.
     */
    public void setAssignNumIntEqs(UnsignedInt16 assignNumIntEqs) {
        setProperty(KEY_ASSIGN_NUM_INTEQS, assignNumIntEqs);
    }

    /**
     * Parses and sets the HEA's assigned number of internal event queues.
     *
     * @param intEqs
     *            The number as a string.
     * @throws PIHscClientException
     *             if the value is not a number.
     */
    public void setAssignNumIntEqs(String intEqs) throws PIHscClientException {
        UnsignedInt16 intEqsInt = null;
        try {
            // A number outside the unsigned 16-bit range passes Integer.parseInt. What happens to
            // it then depends on the UnsignedInt16 constructor, not on this catch block.
            intEqsInt = new UnsignedInt16(Integer.parseInt(intEqs));
        } catch (NumberFormatException nfe) {
            String[] msgInserts = { getHeaId(), "ieq", intEqs };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_CAPABILITY_VALUE", msgInserts, null);
        }
        setProperty(KEY_ASSIGN_NUM_INTEQS, intEqsInt);
    }

    /**
     * Sets the HEA's assigned number of memory regions. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_MRS</li>
     * </ul>
     *
     * @param assignNumMrs
     *            The assigned number of memory regions.
     */
    public void setAssignNumMrs(UnsignedInt32 assignNumMrs) {
        setProperty(KEY_ASSIGN_NUM_MRS, assignNumMrs);
    }

    /**
     * Parses and sets the HEA's assigned number of memory regions.
     *
     * @param mrs
     *            The number as a string.
     * @throws PIHscClientException
     *             if the value is not a number.
     */
    public void setAssignNumMrs(String mrs) throws PIHscClientException {
        UnsignedInt32 mrsInt = null;
        try {
            // Integer.parseInt rejects anything above 2147483647, so large memory-region counts
            // throw PIHscClientException here.
            mrsInt = new UnsignedInt32(Integer.parseInt(mrs));
        } catch (NumberFormatException nfe) {
            String[] msgInserts = { getHeaId(), "mr", mrs };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_CAPABILITY_VALUE", msgInserts, null);
        }
        setProperty(KEY_ASSIGN_NUM_MRS, mrsInt);
    }

    /**
     * Sets the HEA's assigned number of non-internal event queues. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_NON_INTEQS</li>
     * </ul>
     *
     * @param assignNumNonintEqs
     *            The assigned number of non-internal event queues.
     */
    public void setAssignNumNonintEqs(UnsignedInt16 assignNumNonintEqs) {
        setProperty(KEY_ASSIGN_NUM_NON_INTEQS, assignNumNonintEqs);
    }

    /**
     * Parses and sets the HEA's assigned number of non-internal event queues.
     *
     * @param nonintEqs
     *            The number as a string.
     * @throws PIHscClientException
     *             if the value is not a number.
     */
    public void setAssignNumNonintEqs(String nonintEqs) throws PIHscClientException {
        UnsignedInt16 nonintEqsInt = null;
        try {
            nonintEqsInt = new UnsignedInt16(Integer.parseInt(nonintEqs));
        } catch (NumberFormatException nfe) {
            String[] msgInserts = { getHeaId(), "nieq", nonintEqs };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_CAPABILITY_VALUE", msgInserts, null);
        }
        setProperty(KEY_ASSIGN_NUM_NON_INTEQS, nonintEqsInt);
    }

    /**
     * Sets the HEA's assigned number of queue pairs. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_ASSIGN_NUM_QPS</li>
     * </ul>
     *
     * @param assignNumQps
     *            The assigned number of queue pairs.
     */
    public void setAssignNumQps(UnsignedInt32 assignNumQps) {
        setProperty(KEY_ASSIGN_NUM_QPS, assignNumQps);
    }

    /**
     * Parses and sets the HEA's assigned number of queue pairs.
     *
     * @param qps
     *            The number as a string.
     * @throws PIHscClientException
     *             if the value is not a number.
     */
    public void setAssignNumQps(String qps) throws PIHscClientException {
        UnsignedInt32 qpsInt = null;
        try {
            // This has the same Integer limit as setAssignNumMrs.
            qpsInt = new UnsignedInt32(Integer.parseInt(qps));
        } catch (NumberFormatException nfe) {
            String[] msgInserts = { getHeaId(), "qp", qps };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_CAPABILITY_VALUE", msgInserts, null);
        }
        setProperty(KEY_ASSIGN_NUM_QPS, qpsInt);
    }

    /**
     * Sets the unique HEA ID. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_HEA_ID</li>
     * </ul>
     *
     * @param headId
     *            The HEA adapter ID.
     */
    public void setHeaId(String headId) {
        setProperty(KEY_HEA_ID, headId);
    }

    /**
     * Sets the Logical HEA DRC Index. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_DRC_INDEX</li>
     * </ul>
     *
     * @param drcIndex
     *            The DRC index.
     */
    public void setLHeaDrcIndex(String drcIndex) {
        setProperty(KEY_DRC_INDEX, drcIndex);
    }

    /**
     * Sets the Logical HEA DRC Name. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_DRC_NAME</li>
     * </ul>
     *
     * @param drcName
     *            The DRC name.
     */
    public void setLHeaDrcName(String drcName) {
        setProperty(KEY_DRC_NAME, drcName);
    }

    /**
     * Sets a logical partition ID to be assigned to the logical HEA. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_LPAR_ID</li>
     * </ul>
     *
     * @param lparId
     *            The logical partition ID to add.
     */
    public void setLparId(UnsignedInt16 lparId) {
        setProperty(KEY_LPAR_ID, lparId);
    }

    /**
     * This parses the string form. Non-numeric input throws PIHscClientException with the
     * INVALID_ATTRIBUTE_VALUE inserts (key, value), not the adapter ID.
     */
    public void setLparId(String lparId) throws PIHscClientException {
        UnsignedInt16 val = null;
        try {
            val = new UnsignedInt16(Integer.parseInt(lparId));
        } catch (NumberFormatException nfe) {
            String[] msgInserts = { KEY_LPAR_ID, lparId };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", msgInserts, null);
        }
        setProperty(KEY_LPAR_ID, val);
    }

    /**
     * Sets a logical partition name to be assigned to the logical HEA. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_LPAR_NAME</li>
     * </ul>
     *
     * @param lparName
     *            The logical partition name to add.
     */
    public void setLparName(String lparName) {
        setProperty(KEY_LPAR_NAME, lparName);
    }

    /**
     * Sets the easy setting attribute on the HEA. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_EASY_SETTING</li>
     * </ul>
     *
     * @param easySetting
     *            The easy setting attribute.
     */
    public void setEasySetting(UnsignedInt8 easySetting) {
        setProperty(KEY_EASY_SETTING, easySetting);
    }

    /**
     * Sets the easy setting attribute on the HEA. <br>
     * Possible identifiers are:
     * <ul>
     * <li>KEY_EASY_SETTING</li>
     * </ul>
     *
     * @param easySetting
     *            the easy setting to be applied.
     * @throws PIHscClientException
     *             thrown if a bad value has been provided.
     */
    public final void setEasySetting(String easySetting) throws PIHscClientException {
        UnsignedInt8 clientEasySetting = null;
        try {
            // Short.parseShort accepts values from -32768 to 32767. A narrower 8-bit range is left
            // to the UnsignedInt8 constructor.
            clientEasySetting = new UnsignedInt8(Short.parseShort(easySetting));
        } catch (NumberFormatException nfe) {
            String[] msgInserts = { KEY_EASY_SETTING, easySetting };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_LHEA_EASY_SETTING", msgInserts, null);
        }
        setProperty(KEY_EASY_SETTING, clientEasySetting);
    }

    /**
     * See super.
     */
    public final String toString(String[] keys, boolean removeEmptyStrings, String separator) {
        // This produces a single CSV line. Unknown keys are skipped silently, and KEY_LHEA_ID and
        // KEY_LPAR_INTERNAL_NAME are never emitted even when requested.
        CSVRecord csvRecord = new CSVRecord(true, separator);
        // go through the individual keys and append them to the
        // CVSRecord.
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (KEY_HEA_ID.equals(key)) {
                // Missing identity fields print as "unavailable", while missing settings and
                // counts below print as "none".
                CSVRecord.append(csvRecord, key, getHeaId() == null ? "unavailable" : getHeaId(), removeEmptyStrings);
            } else if (KEY_DRC_INDEX.equals(key)) {
                CSVRecord.append(csvRecord, key, getDrcIndex() == null ? "unavailable" : getDrcIndex(), removeEmptyStrings);
            } else if (KEY_DRC_NAME.equals(key)) {
                CSVRecord.append(csvRecord, key, getDrcName() == null ? "unavailable" : getDrcName(), removeEmptyStrings);
            } else if (KEY_LPAR_ID.equals(key)) {
                CSVRecord.append(csvRecord, key, getLparId() == null ? "unavailable" : getLparId(), removeEmptyStrings);
            } else if (KEY_LPAR_NAME.equals(key)) {
                CSVRecord.append(csvRecord, key, getLparName() == null ? "unavailable" : getLparName(), removeEmptyStrings);
            } else if (KEY_EASY_SETTING.equals(key)) {
                CSVRecord.append(csvRecord, key, getEasySetting() == null ? "none" : getEasySetting(), removeEmptyStrings);
            } else if (KEY_ASSIGN_NUM_INTEQS.equals(key)) {
                CSVRecord.append(csvRecord, key, getAssignNumIntEqs() == null ? "none" : getAssignNumIntEqs(), removeEmptyStrings);
            } else if (KEY_ASSIGN_NUM_NON_INTEQS.equals(key)) {
                CSVRecord.append(csvRecord, key, getAssignNumNonintEqs() == null ? "none" : getAssignNumNonintEqs(), removeEmptyStrings);
            } else if (KEY_ASSIGN_NUM_QPS.equals(key)) {
                CSVRecord.append(csvRecord, key, getAssignNumQps() == null ? "none" : getAssignNumQps(), removeEmptyStrings);
            } else if (KEY_ASSIGN_NUM_CQS.equals(key)) {
                CSVRecord.append(csvRecord, key, getAssignNumCqs() == null ? "none" : getAssignNumCqs(), removeEmptyStrings);
            } else if (KEY_ASSIGN_NUM_MRS.equals(key)) {
                CSVRecord.append(csvRecord, key, getAssignNumMrs() == null ? "none" : getAssignNumMrs(), removeEmptyStrings);
            }
        }
        return csvRecord.toString();

    }
}
