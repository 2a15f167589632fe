/*
 * Builds and prints a record of one service processor or frame connection. The RObject constructor
 * reads the object's property table, stores MTMS, location code and state as one-element vectors
 * through setProperty, and derives an error code vector from the state and three reason fields.
 * toString then walks a key list chosen by the caller, usually from getExtendedKeys or getCLIKeys,
 * and renders each key in its own branch, turning resource type, location codes and states into
 * display text. The resource type and the vector properties have to be set, by a constructor or
 * the setter, before toString or getResourceType is called.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Connection details for one service processor or frame; MTMS, location code, state and error code
 * are kept as vectors so toString can print several values joined by commas.
 */
public class PIConnectionDataBean
    extends PIDataBean
{
    /**
     * The key names are the property names stored through setProperty, and toString passes the
     * same name to CSVRecord.append along with each value.
     */
    public static final String KEY_RESOURCE_TYPE = "resource_type";
    public static final String KEY_MTMS = "type_model_serial_num";
    public static final String KEY_LOC_CODE = "loc_code";
    public static final String KEY_SERVICE_PROC = "sp";
    public static final String KEY_SIDE = "side";
    public static final String KEY_IP_ADDRESS = "ipaddr";
    public static final String KEY_ALT_IP_ADDRESS = "alt_ipaddr";
    public static final String KEY_STATE = "state";
    public static final String KEY_CONNECTION_ERROR_CODE = "connection_error_code";
    public static final String KEY_FRU_LOCATION_CODE = "sp_phys_loc";
    /**
     * toString compares the stored resource type against FSP_RESOURCE and BPC_RESOURCE, and the
     * RObject constructor treats a ConnectionState equal to CONNECTED as having no error.
     */
    public static final int FSP_RESOURCE = 0;
    public static final int BPC_RESOURCE = 1;
    public static final int CONNECTED = 0;
    /**
     * getResourceTypeString picks one of the two resource strings, and getLocCodeString picks one
     * of the sp and side strings.
     */
    public static final String STRING_FSP_RESOURCE = "sys";
    public static final String STRING_BPC_RESOURCE = "frame";
    public static final String STRING_SP_PRIMARY = "primary";
    public static final String STRING_SP_SECONDARY = "secondary";
    public static final String STRING_SP_FAIL_OVER_PRIMARY = "failed primary";
    public static final String STRING_SP_UNKNOWN = "unavailable";
    public static final String STRING_SIDE_A = "a";
    public static final String STRING_SIDE_B = "b";
    public static final String STRING_SIDE_UNKNOWN = "unavailable";
    /**
     * The extended list is the CLI list plus loc_code at the end; toString has no branch for
     * loc_code, so asking for it adds no column to the output.
     */
    private static final String[] s_extendedKeys
        = { KEY_RESOURCE_TYPE, KEY_MTMS, KEY_SERVICE_PROC, KEY_SIDE,
            KEY_FRU_LOCATION_CODE, KEY_IP_ADDRESS, KEY_ALT_IP_ADDRESS,
            KEY_STATE, KEY_CONNECTION_ERROR_CODE, KEY_LOC_CODE };
    /**
     * loc_code is left out here; its value reaches the output only through the sp and side
     * columns, which are built from it.
     */
    private static final String[] s_CLIKeys
        = { KEY_RESOURCE_TYPE, KEY_MTMS, KEY_SERVICE_PROC, KEY_SIDE,
            KEY_FRU_LOCATION_CODE, KEY_IP_ADDRESS, KEY_ALT_IP_ADDRESS,
            KEY_STATE, KEY_CONNECTION_ERROR_CODE };

    /**
     * Starts with no values; toString reads the resource type and the MTMS, location code, state
     * and error vectors without checking them for null, so they have to be set before it is
     * called.
     */
    public PIConnectionDataBean() {
        super(s_extendedKeys);
    }                               // PIConnectionDataBean

    /**
     * The resourceType given here decides which of the sp, side and sp_phys_loc columns get a
     * value: FSP_RESOURCE fills sp and sp_phys_loc, and BPC_RESOURCE fills side.
     */
    public PIConnectionDataBean(RObject rConnection,
                                int resourceType) throws RException
    {
        // This constructor requires a non-null RObject, since its properties are read right away.
        this();
        // Each property is looked up by its CIM name; an absent name gives null from the
        // Hashtable, and that null is stored or added to the vector as it is.
        Hashtable properties = rConnection.getProperties();

        // Only 0 is printed as "sys"; every other value, including unexpected ones, prints as
        // "frame".
        setProperty(KEY_RESOURCE_TYPE, new Integer(resourceType));

        // Each vector built here holds exactly one element, which may be null; toString prints a
        // null MTMS entry as unavailable.
        Vector vector = new Vector();
        vector.add(properties.get("SystemName"));
        setProperty(KEY_MTMS, vector);

        // The raw location code is kept, and getLocCodeString maps it only when printing, for
        // example SIDE_A to a and PRIMARY to primary.
        vector = new Vector();
        vector.add(properties.get("LocationCode"));
        setProperty(KEY_LOC_CODE, vector);

        // The raw UnsignedInt16 is stored, not text; getStateString turns it into words with the
        // US locale at print time.
        vector = new Vector();
        vector.add(properties.get("ConnectionState"));
        setProperty(KEY_STATE, vector);
        // These four values are stored as single objects, not vectors; the side stored here is not
        // read by toString, whose side column comes from the location code vector instead.
        setProperty(KEY_IP_ADDRESS, properties.get("IPAddress"));
        setProperty(KEY_ALT_IP_ADDRESS, properties.get("AlternativeIp"));
        setProperty(KEY_SIDE, properties.get("FspSide"));
        setProperty(KEY_FRU_LOCATION_CODE, properties.get("FRULocationCode"));

        // The error code vector is always set, but it stays empty when the connection is up, when
        // the state is missing, or when any of the three reason parts is missing.
        vector = new Vector();
        // The state is read again from the table, rather than from the vector above, so that it
        // can be compared as a number.
        UnsignedInt16 state
            = (UnsignedInt16)properties.get("ConnectionState");
        // CONNECTED is 0, so any non-zero state counts as an error.
        if (state != null
            && state.intValue() != CONNECTED)
        {
            // ExtReasonCode and IntReasonCat are 16-bit CIM values and IntReasonCode is 32-bit;
            // this matches the hex widths used below.
            UnsignedInt16 extReasonCode
                = (UnsignedInt16)properties.get("ExtReasonCode");
            UnsignedInt16 intReasonCategory
                = (UnsignedInt16)properties.get("IntReasonCat");
            UnsignedInt32 intReasonCode
                = (UnsignedInt32)properties.get("IntReasonCode");
            if ((null != extReasonCode)
                && (null != intReasonCategory)
                && (null != intReasonCode))
            {
                // The code is built as ext-cat-int in hex, and the internal code is given a width
                // of 8, for example "xx-yy-0000abcd"; the extended reason code and the category
                // use the default width of ByteUtilities.
                String codeString
                    = ByteUtilities.toHexString(extReasonCode) + "-"
                        + ByteUtilities.toHexString(intReasonCategory) + "-"
                        + ByteUtilities.toHexString(intReasonCode, 8);
                // The hex code goes through PIHscUtil.getCecOpPanelValue together with the fixed
                // byte 0xfe, and the vector holds that call's result, not the raw hex text.
                vector.add(PIHscUtil.getCecOpPanelValue(codeString,
                                                        new UnsignedInt8((short)0xfe)));
            }
        }
        // With one state entry and at most one code, the error vector is never longer than the
        // state vector, which the error code branch of toString depends on when it indexes both.
        setProperty(KEY_CONNECTION_ERROR_CODE, vector);
    }                               // PIConnectionDataBean

    /**
     * The default list is the extended one, so default output asks for loc_code as well.
     */
    public static String[] getDefaultKeys() {
        return getExtendedKeys();
    }                               // getDefaultKeys

    public static String[] getExtendedKeys() {
        // Both key getters return copies, so a caller may reorder or edit its array without
        // changing what later calls return.
        return s_extendedKeys.clone();
    }                               // getExtendedKeys

    public static String[] getCLIKeys() {
        return s_CLIKeys.clone();
    }                               // getCLIKeys

    public int getResourceType() {
        // Unboxes the stored Integer, so this needs the resource type to have been set first.
        return ((Integer)getProperty(KEY_RESOURCE_TYPE)).intValue();
    }                               // getResourceType

    public Vector getMTMS() {
        return ((Vector)getProperty(KEY_MTMS));
    }                               // getMTMS

    public Vector getLocCode() {
        return (Vector)(getProperty(KEY_LOC_CODE));
    }                               // getLocCode

    public String getIPAddress() {
        return (String)getProperty(KEY_IP_ADDRESS);
    }                               // getIPAddress

    public String getAltIPAddress() {
        return (String)getProperty(KEY_ALT_IP_ADDRESS);
    }                               // getAltIPAddress

    public Vector getState() {
        return (Vector)(getProperty(KEY_STATE));
    }                               // getState

    public Vector getConnectionErrorCode() {
        return (Vector)(getProperty(KEY_CONNECTION_ERROR_CODE));
    }                               // getConnectionErrorCode

    /**
     * Returns null, not an empty vector, when no FRU location code is set.
     */
    public Vector getFruLocCode() {
        // Whatever object is stored is wrapped in a new one-element vector: a stored String
        // becomes its only element, and a stored Vector would become one nested element.
        Vector result = null;

        Object fruLocCodeObj = getProperty(KEY_FRU_LOCATION_CODE);
        if (fruLocCodeObj != null) {
            result = new Vector();
            result.add(fruLocCodeObj);
        }
        return result;
    }                               // getFruLocCode

    /**
     * Sets resource type indicating FSP or BPC.
     */
    public void setResourceType(int type) {
        // Any int is accepted; a value of 2, for example, fills neither sp nor side nor
        // sp_phys_loc, because each of those branches tests for exactly one of the two constants.
        setProperty(KEY_RESOURCE_TYPE, new Integer(type));
    }                               // setResourceType(int)

    /**
     * {@inheritDoc}
     */
    public String toString(String[] keys, boolean quotesRequired, String delimiter)
    {
        // The outer record uses the caller's delimiter, while every multi-value field is built as
        // its own comma-joined CSVRecord and then appended as a single string.
        CSVRecord csvRecord = new CSVRecord(true, delimiter);
        // Columns come out in the order of keys, and a key that matches no branch adds nothing.
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            // Every branch assumes the resource type is already set, because the Integer unboxing
            // would throw if it were null.
            if (KEY_RESOURCE_TYPE.equals(key)) {
                CSVRecord.append(csvRecord, key, getResourceTypeString(), quotesRequired);
            } else {
                if (KEY_MTMS.equals(key)) {
                    Vector vec = (Vector)getProperty(PIConnectionDataBean.KEY_MTMS);
                    // If the MTMS vector was never set, this line throws; the vector is only
                    // guaranteed to exist when the bean was built from an RObject.
                    if (vec.size() > 0) {
                        // A vector holding one value and one null, for example, prints as that
                        // value and unavailable joined by a comma.
                        CSVRecord multiValue = new CSVRecord(true, ",");
                        for (int j = 0; j < vec.size(); j++) {
                            String value = (String)vec.get(j);
                            if (value == null) {
                                value = UNAVAILABLE;
                            }
                            multiValue.add(value);
                        }
                        CSVRecord.append(csvRecord, key, multiValue.toString(), quotesRequired);
                    } else {
                        CSVRecord.append(csvRecord, key, UNAVAILABLE, quotesRequired);
                    }
                } else {
                    // The service processor role is shown only for FSP resources and the side only
                    // for BPC resources; both are taken from the location code vector.
                    if (KEY_SERVICE_PROC.equals(key)) {
                        if (((Integer)getProperty(PIConnectionDataBean.KEY_RESOURCE_TYPE)).intValue()
                            == PIConnectionDataBean.FSP_RESOURCE)
                        {
                            Vector vec = (Vector)getProperty(PIConnectionDataBean.KEY_LOC_CODE);
                            if (vec.size() > 0) {
                                CSVRecord multiValue = new CSVRecord(true, ",");
                                for (int j = 0; j < vec.size(); j++) {
                                    String value = (String)vec.get(j);
                                    // Unlike the MTMS branch, null entries are not replaced here;
                                    // getLocCodeString itself returns unavailable for a null code.
                                    multiValue.add(getLocCodeString(value));
                                }
                                CSVRecord.append(csvRecord, key, multiValue.toString(), quotesRequired);
                            } else {
                                CSVRecord.append(csvRecord, key, UNAVAILABLE, quotesRequired);
                            }
                        } else {
                            // The empty column for the other resource type is written only without
                            // quotes, which keeps the columns lined up in plain output and drops
                            // the field from quoted output.
                            if (!quotesRequired) {
                                // The null is cast to String to select the String overload of
                                // append.
                                CSVRecord.append(csvRecord, key, (String)null, quotesRequired);
                            }
                        }
                    } else {
                        if (KEY_SIDE.equals(key)) {
                            if (((Integer)getProperty(PIConnectionDataBean.KEY_RESOURCE_TYPE)).intValue()
                                == PIConnectionDataBean.BPC_RESOURCE)
                            {
                                Vector vec = (Vector)getProperty(PIConnectionDataBean.KEY_LOC_CODE);
                                if (vec.size() > 0) {
                                    CSVRecord multiValue = new CSVRecord(true, ",");
                                    for (int j = 0; j < vec.size(); j++) {
                                        String value = (String)vec.get(j);
                                        // The same mapping serves both columns, so SIDE_B prints
                                        // as b here, and a PRIMARY code in this column would print
                                        // as primary.
                                        multiValue.add(getLocCodeString(value));
                                    }
                                    CSVRecord.append(csvRecord, key, multiValue.toString(), quotesRequired);
                                } else {
                                    CSVRecord.append(csvRecord, key, UNAVAILABLE, quotesRequired);
                                }
                            } else {
                                if (!quotesRequired) {
                                    CSVRecord.append(csvRecord, key, (String)null, quotesRequired);
                                }
                            }
                        } else {
                            if (KEY_IP_ADDRESS.equals(key)) {
                                // The stored value is passed as it is, without a cast to String,
                                // so whatever type was stored reaches append unchanged.
                                if (getProperty(PIConnectionDataBean.KEY_IP_ADDRESS) != null) {
                                    CSVRecord.append(csvRecord, key, getProperty(PIConnectionDataBean.KEY_IP_ADDRESS), quotesRequired);
                                } else {
                                    CSVRecord.append(csvRecord, key, UNAVAILABLE, quotesRequired);
                                }
                            } else {
                                if (KEY_ALT_IP_ADDRESS.equals(key)) {
                                    if (getProperty(PIConnectionDataBean.KEY_ALT_IP_ADDRESS) != null) {
                                        CSVRecord.append(csvRecord, key, getProperty(PIConnectionDataBean.KEY_ALT_IP_ADDRESS), quotesRequired);
                                    } else {
                                        CSVRecord.append(csvRecord, key, UNAVAILABLE, quotesRequired);
                                    }
                                } else {
                                    if (KEY_STATE.equals(key)) {
                                        Vector vec = (Vector)getProperty(PIConnectionDataBean.KEY_STATE);
                                        if (vec.size() > 0) {
                                            CSVRecord multiValue = new CSVRecord(true, ",");
                                            for (int j = 0; j < vec.size(); j++) {
                                                // Entries are cast to UnsignedInt16, the type the
                                                // RObject constructor stores, and each is turned
                                                // into text by getStateString.
                                                UnsignedInt16 value = (UnsignedInt16)vec.get(j);
                                                multiValue.add(getStateString(value));
                                            }
                                            CSVRecord.append(csvRecord, key, multiValue.toString(), quotesRequired);
                                        } else {
                                            CSVRecord.append(csvRecord, key, UNAVAILABLE, quotesRequired);
                                        }
                                    } else {
                                        if (KEY_CONNECTION_ERROR_CODE.equals(key)) {
                                            Vector vec
                                                = (Vector)getProperty(PIConnectionDataBean.KEY_CONNECTION_ERROR_CODE);
                                            if (vec.size() > 0) {
                                                CSVRecord multiValue = new CSVRecord(true, ",");
                                                // Without quotes the error code column is always
                                                // written; with quotes it is written only if at
                                                // least one state entry is non-zero.
                                                boolean displayErrorCode = !quotesRequired;
                                                Vector connectedState = (Vector)getProperty(PIConnectionDataBean.KEY_STATE);
                                                for (int j = 0; j < vec.size(); j++) {
                                                    multiValue.add(vec.get(j));
                                                    // This lookup assumes the state vector holds at
                                                    // least as many entries as the error code vector,
                                                    // since it is indexed with the same j.
                                                    if (connectedState.get(j) != null) {
                                                        if (((UnsignedInt16)connectedState.get(j)).intValue() != 0) {
                                                            displayErrorCode = true;
                                                        }
                                                    }
                                                }
                                                // Example: with quotes, an error vector holding one
                                                // code and a state vector holding 1 writes that
                                                // code; with state 0 instead, no field is written
                                                // for this key.
                                                if (displayErrorCode) {
                                                    CSVRecord.append(csvRecord, key, multiValue.toString(), quotesRequired);
                                                }
                                            } else {
                                                // An empty string is used here, not "unavailable",
                                                // so a healthy connection shows a blank error code.
                                                if (!quotesRequired) {
                                                    CSVRecord.append(csvRecord, key, "", quotesRequired);
                                                }
                                            }
                                        } else {
                                            if (KEY_FRU_LOCATION_CODE.equals(key)) {
                                                if (((Integer)getProperty(PIConnectionDataBean.KEY_RESOURCE_TYPE)).intValue()
                                                    == PIConnectionDataBean.FSP_RESOURCE)
                                                {
                                                    Vector vec = null;
                                                    Object fruLocCodeObj
                                                        = getProperty(PIConnectionDataBean.KEY_FRU_LOCATION_CODE);
                                                    // The FRU location code may be stored as a single
                                                    // String, as the RObject constructor does, or as a
                                                    // Vector, so both forms are accepted.
                                                    if ((fruLocCodeObj == null)
                                                            || (fruLocCodeObj instanceof String))
                                                    {
                                                        vec = new Vector();
                                                        if (fruLocCodeObj != null) {
                                                            vec.add(fruLocCodeObj);
                                                        }
                                                    } else {
                                                        vec = (Vector)getProperty(PIConnectionDataBean.KEY_FRU_LOCATION_CODE);
                                                    }
                                                    // An empty vector, whether stored directly or built
                                                    // above from a null value, prints as unavailable.
                                                    if (vec.size() > 0) {
                                                        CSVRecord multiValue = new CSVRecord(true, ",");
                                                        for (int j = 0; j < vec.size(); j++) {
                                                            String value = (String)vec.get(j);
                                                            multiValue.add(value);
                                                        }
                                                        CSVRecord.append(csvRecord, key, multiValue.toString(), quotesRequired);
                                                    } else {
                                                        CSVRecord.append(csvRecord, key, UNAVAILABLE, quotesRequired);
                                                    }
                                                } else {
                                                    // Frames get the same treatment as in the sp column:
                                                    // a blank field in plain output and no field at all
                                                    // when quotes are required.
                                                    if (!quotesRequired) {
                                                        CSVRecord.append(csvRecord, key, (String)null, quotesRequired);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return csvRecord.toString();
    }                               // toString

    /**
     * Only two results are possible, so this column never shows unavailable, even for resource
     * type values other than 0 and 1.
     */
    private String getResourceTypeString() {
        String result = null;
        int resourceTypeVal =
            ((Integer)getProperty(PIConnectionDataBean.KEY_RESOURCE_TYPE)).intValue();
        if (resourceTypeVal == FSP_RESOURCE) {
            result = PIConnectionDataBean.STRING_FSP_RESOURCE;
        } else {
            result = PIConnectionDataBean.STRING_BPC_RESOURCE;
        }
        return result;
    }                               // getResourceTypeString

    /**
     * Maps one location code to display text, and a null code gives unavailable. The tests are
     * case sensitive, so side_a passes through unchanged, while SIDE_UNKNOWN_X becomes unavailable
     * through the prefix test.
     */
    private String getLocCodeString( String locCode )
    {
      String locString = UNAVAILABLE;

      if ( locCode != null )
      {
        // SIDE_A and SIDE_B must match exactly, while the unknown values only need to start with
        // the given prefix; any other code is passed through unchanged.
        if ( locCode.equals( "SIDE_A" ))
        {
          locString = PIConnectionDataBean.STRING_SIDE_A;
        }       
        else if ( locCode.equals( "SIDE_B" ))
        {
          locString = PIConnectionDataBean.STRING_SIDE_B;
        }
        else if ( locCode.startsWith( "SIDE_UNKNOWN" ))
        {
          locString = PIConnectionDataBean.STRING_SIDE_UNKNOWN;
        }
        else if ( locCode.equals( "PRIMARY" ))
        {
          locString = PIConnectionDataBean.STRING_SP_PRIMARY;
        }
        else if ( locCode.equals( "SECONDARY" ))
        {
          locString = PIConnectionDataBean.STRING_SP_SECONDARY;
        }
        else if ( locCode.equals( "FAIL_OVER_PRIMARY" ))
        {
          locString = PIConnectionDataBean.STRING_SP_FAIL_OVER_PRIMARY;
        }
        else if ( locCode.startsWith( "UNKNOWN" ))
        {
          locString = PIConnectionDataBean.STRING_SP_UNKNOWN;
        }
        else
        {
          // Codes matching none of the tests above are printed exactly as they were stored.
          locString = locCode;
        }
      }

      return locString;
    } // getLocCodeString

    private String getStateString( UnsignedInt16 state )
    {
      // Locale.US keeps the state text the same no matter which locale the host uses.
      return PIHscUtil.getConnStateString(state, Locale.US);
    } // getStateString

}                                   // class PIConnectionDataBean
