/*
 * Keeps the configuration-ID fields of an I/O drawer in the base bean's property store, one value
 * per string key, and renders them as a delimited record. The ten-argument constructor runs the
 * no-argument one first, so the bean is built over the extended key set, and then stores each
 * argument under its key. Each getter casts the stored value back to its type.
 * toString(requestedKeys, tagKeys, fieldDelimit) walks the caller's keys in order and formats each
 * known one with PIHscUtil.formatField. The no-argument toString runs it over every key and wraps
 * the result in brackets.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PIHscUtil;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bean that holds the configuration ID fields of an I/O drawer.
 */
public class PIIODrawerConfigIdDataBean extends PIDataBean {
    // keys
    public static final String  KEY_VERSION                 = "version";
    /**
     * Each key string is also the tag written before a value when toString is called with tagKeys
     * set.
     */
    public static final String  KEY_CONFIG_ID              = "config_id";
    public static final String  KEY_RACK_ADDRESS           = "rack_address";
    public static final String  KEY_RACK_UNIT              = "rack_unit";
    public static final String  KEY_DRAWER_TYPE            = "drawer_type";
    public static final String  KEY_DRAWER_MODEL           = "drawer_model";
    public static final String  KEY_UNIT_STATUS            = "unit_status";
    public static final String  KEY_PLANT_ID               = "plant_id";
    public static final String  KEY_DRAWER_SERIAL_NUM      = "drawer_serial_num";
    public static final String  KEY_LOCATION_CODE         = "location_code";

    /**
     * In ALL_KEYS, the serial number comes before unit status and plant ID. In s_defaultKeys it
     * comes after them, so output order depends on which array is passed in.
     */
    public static final String[] ALL_KEYS = {
        KEY_VERSION,
        KEY_CONFIG_ID,
        KEY_RACK_ADDRESS,
        KEY_RACK_UNIT,
        KEY_DRAWER_TYPE,
        KEY_DRAWER_MODEL,
        KEY_DRAWER_SERIAL_NUM,
        KEY_UNIT_STATUS,
        KEY_PLANT_ID,
        KEY_LOCATION_CODE
    };


    /**
     * Version and unit status values for comparison. The getters return UnsignedInt16 and
     * UnsignedInt8 objects, not shorts.
     */
    public static final short IO_VERSION_1          = 0x00;
    public static final short UNIT_STATUS_ACTIVE    = 0x00;
    public static final short UNIT_STATUS_INACTIVE  = 0x01;

    public static String[] getDefaultKeys()
    {
        // Each call returns a new copy, so a caller that reorders or edits the result leaves the
        // shared static array unchanged.
        return s_defaultKeys.clone();
    }

    public static String[] getExtendedKeys()
    {
        // Gives the same ten keys in the same order as getDefaultKeys, because both fields refer
        // to one array.
        return s_extendedKeys.clone();
    }

    /**
     * This array is declared after the static getters. The getters only run after class
     * initialization, so they always see it assigned.
     */
    private static String[] s_defaultKeys =
    {
        KEY_VERSION,
        KEY_CONFIG_ID,
        KEY_RACK_ADDRESS,
        KEY_RACK_UNIT,
        KEY_DRAWER_TYPE,
        KEY_DRAWER_MODEL,
        KEY_UNIT_STATUS,
        KEY_PLANT_ID,
        KEY_DRAWER_SERIAL_NUM,
        KEY_LOCATION_CODE
    };

    /**
     * This aliases s_defaultKeys rather than copying it, so any change to one array's contents
     * would show through the other.
     */
    private static String[] s_extendedKeys = s_defaultKeys;

    public PIIODrawerConfigIdDataBean()
    {
        // No property is set here. The ten-argument constructor fills them in after this call.
        super(s_extendedKeys);
    }

    /**
     * The parameters follow s_defaultKeys order, with unit status and plant ID before the serial
     * number, not ALL_KEYS order.
     */
    public PIIODrawerConfigIdDataBean( UnsignedInt16 version,
                                      UnsignedInt16 configId,
                                      UnsignedInt16 rackAddr,
                                      UnsignedInt16 rackUnit,
                                      String driType,
                                      String driModel,
                                      UnsignedInt8 unitStatus,
                                      String plantId,
                                      String driSerialNum,
                                      String locCode)
    {
        // Delegates to the no-argument constructor so that the bean is registered with the
        // extended keys before any property is set.
        this();

        // Each argument is stored under its own key. The type, model, plant ID, serial number and
        // location code are strings, and the rest are unsigned CIM integers.
        setProperty(KEY_VERSION, version);
        setProperty(KEY_CONFIG_ID, configId);
        setProperty(KEY_RACK_ADDRESS, rackAddr);
        setProperty(KEY_RACK_UNIT, rackUnit);
        setProperty(KEY_DRAWER_TYPE, driType);
        setProperty(KEY_DRAWER_MODEL, driModel);
        // Unit status is the only 8-bit value. Compare it with UNIT_STATUS_ACTIVE or
        // UNIT_STATUS_INACTIVE through its numeric value, not with equals.
        setProperty(KEY_UNIT_STATUS, unitStatus);
        setProperty(KEY_PLANT_ID, plantId);
        setProperty(KEY_DRAWER_SERIAL_NUM, driSerialNum);
        setProperty(KEY_LOCATION_CODE, locCode);
    }

    public UnsignedInt16 getVersion()
    {
        // The cast throws ClassCastException if a value of another type was stored under this key,
        // for example through a base-class setter.
        return (UnsignedInt16) getProperty(KEY_VERSION);
    }

    public UnsignedInt16 getConfigId()
    {
        return (UnsignedInt16) getProperty(KEY_CONFIG_ID);
    }

    public UnsignedInt16 getRackAddress()
    {
        return (UnsignedInt16) getProperty(KEY_RACK_ADDRESS);
    }

    public UnsignedInt16 getRackUnit()
    {
        return (UnsignedInt16) getProperty(KEY_RACK_UNIT);
    }

    public String getDrawerType()
    {
        return (String) getProperty(KEY_DRAWER_TYPE);
    }

    public String getDrawerModel()
    {
        return (String) getProperty(KEY_DRAWER_MODEL);
    }

    public UnsignedInt8 getUnitStatus()
    {
        return (UnsignedInt8) getProperty(KEY_UNIT_STATUS);
    }

    public String getPlantId()
    {
        return (String) getProperty(KEY_PLANT_ID);
    }

    public String getDrawerSerialNum()
    {
        return (String) getProperty(KEY_DRAWER_SERIAL_NUM);
    }

    public String getLocationCode()
    {
        return (String) getProperty(KEY_LOCATION_CODE);
    }

    /**
     * @return String The bean represented in CSV format, taking requestedKeys into
     *         accordance.
     */
    public String toString( String[] requestedKeys, boolean tagKeys, String fieldDelimit )
    {
        // Fields appear in the order of requestedKeys, not the order of any key array, and a key
        // listed twice is written twice.
        StringBuffer sBuff = new StringBuffer("");

        for (int i = 0; i < requestedKeys.length; i++)
        {
            String key = requestedKeys[i];
            if (KEY_VERSION.equals(key)){
                StringBuffer sb = new StringBuffer();
                // With tagKeys set, each field is written as key=value. Otherwise only the value
                // is written.
                if ( tagKeys ) {
                    // The tag text is the key constant itself, so renaming a key constant changes
                    // the text written before the value.
                    sb.append(key).append("=");
                }
                // A null property is appended as the text "null".
                sb.append((UnsignedInt16)getProperty(KEY_VERSION));
                // Each field is formatted against the delimiter and then followed by one
                // delimiter. The trailing delimiter is removed after the loop. Unknown keys add
                // nothing.
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            } else if (KEY_CONFIG_ID.equals(key)){
                // This branch and each one after it repeat the version branch, changing only the
                // key and the cast of the stored value.
                StringBuffer sb = new StringBuffer();
                if ( tagKeys ) {
                    sb.append(key).append("=");
                }
                sb.append((UnsignedInt16)getProperty(KEY_CONFIG_ID));
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            } else if (KEY_RACK_ADDRESS.equals(key)){
                StringBuffer sb = new StringBuffer();
                if ( tagKeys ) {
                    sb.append(key).append("=");
                }
                sb.append((UnsignedInt16)getProperty(KEY_RACK_ADDRESS));
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            } else if (KEY_RACK_UNIT.equals(key)){
                StringBuffer sb = new StringBuffer();
                if ( tagKeys ) {
                    sb.append(key).append("=");
                }
                sb.append((UnsignedInt16)getProperty(KEY_RACK_UNIT));
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            } else if (KEY_DRAWER_TYPE.equals(key)){
                StringBuffer sb = new StringBuffer();
                if ( tagKeys ) {
                    sb.append(key).append("=");
                }
                sb.append((String)getProperty(KEY_DRAWER_TYPE));
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            } else if (KEY_DRAWER_MODEL.equals(key)){
                StringBuffer sb = new StringBuffer();
                if ( tagKeys ) {
                    sb.append(key).append("=");
                }
                sb.append((String)getProperty(KEY_DRAWER_MODEL));
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            } else if (KEY_UNIT_STATUS.equals(key)){
                StringBuffer sb = new StringBuffer();
                if ( tagKeys ) {
                    sb.append(key).append("=");
                }
                sb.append((UnsignedInt8)getProperty(KEY_UNIT_STATUS));
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            } else if (KEY_PLANT_ID.equals(key)){
                StringBuffer sb = new StringBuffer();
                if ( tagKeys ) {
                    sb.append(key).append("=");
                }
                sb.append((String)getProperty(KEY_PLANT_ID));
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            } else if (KEY_DRAWER_SERIAL_NUM.equals(key)){
                StringBuffer sb = new StringBuffer();
                if ( tagKeys ) {
                    sb.append(key).append("=");
                }
                sb.append((String)getProperty(KEY_DRAWER_SERIAL_NUM));
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            } else if (KEY_LOCATION_CODE.equals(key)){
                StringBuffer sb = new StringBuffer();
                if ( tagKeys ) {
                    sb.append(key).append("=");
                }
                sb.append((String)getProperty(KEY_LOCATION_CODE));
                sBuff.append(PIHscUtil.formatField(sb.toString(), fieldDelimit)).append(fieldDelimit);
            }
        }

        String rc = sBuff.toString();

        // drop the trailing delimiter
        if (rc.endsWith(fieldDelimit)) {
            // The cut uses the delimiter's length, so multi-character delimiters work too. For
            // example, a buffer of "a,b," with delimiter "," becomes "a,b". When no key matched,
            // the buffer is empty and nothing is cut.
            rc = rc.substring(0, rc.length() - fieldDelimit.length());
        }

        // An empty string is returned when requestedKeys is empty or none of its entries is a
        // known key.
        return rc;
    }

    /**
     * This overrides Object.toString, so string concatenation with the bean shows every field, in
     * s_defaultKeys order.
     */
    public String toString()
    {
        // Tagged and comma-separated over the extended keys, wrapped in brackets, for example
        // "[version=0,...]".
        return "[" + toString(s_extendedKeys, true, ",") + "]";
    }
}
