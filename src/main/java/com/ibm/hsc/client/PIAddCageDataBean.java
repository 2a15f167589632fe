package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PIHscUtil;

/**
 * Data bean class encapsulating the data of an add cage operation.
 */
public class PIAddCageDataBean
    extends PIDataBean
{
    /** Key for the 'owned' property */
    public static final String KEY_OWNED = "owned";
    /** Key for the 'occupied' property */
    public static final String KEY_OCCUPIED = "occupied";
    /** Key for the 'power state' property */
    public static final String KEY_POWER_STATE = "powerstate";
    /** Key for the 'return value type' property */
    public static final String KEY_RET_VAL_TYPE = "retValType";
    /** Key for the 'return code' property */
    public static final String KEY_RET_CODE = "retCode";
    /** Key for the 'error data' property */
    public static final String KEY_ERROR_DATA = "errorData";

    /**
     * Both getDefaultKeys and getExtendedKeys return copies of this one array, so the default and
     * extended key sets are always the same.
     */
    private static final String[] s_defaultKeys = { KEY_OWNED, KEY_OCCUPIED,
        KEY_POWER_STATE, KEY_RET_VAL_TYPE, KEY_RET_CODE, KEY_ERROR_DATA };

    /**
     * Default constructor for a PIAddCageDataBean instance.
     */
    public PIAddCageDataBean()
    {
        super(s_defaultKeys);
    }

    /**
     * Constructor for a PIAddCageDataBean instance.
     * @param unowned True if the 'unowned' flag for the CEC should be set;
     * false otherwise.
     * @param occupied True if the CEC cage is occupied; false otherwise.
     * @param poweredOff True if the CEC cage is powered off; false otherwise.
     * @param retVal The return value type.
     * @param retCode The return code.
     * @param errorData The error data.
     */
    public PIAddCageDataBean(boolean unowned,
        boolean occupied, boolean poweredOff, int retVal,
        int retCode, int errorData)
    {
        this();
        // The stored 'owned' value is the inverse of the unowned argument, so passing unowned=true
        // stores Boolean.FALSE under KEY_OWNED.
        setProperty(KEY_OWNED, (unowned ? Boolean.FALSE : Boolean.TRUE));
        setProperty(KEY_OCCUPIED, (occupied ? Boolean.TRUE : Boolean.FALSE));
        // The stored power state is the inverse of poweredOff: true means powered on, which is why
        // isPoweredOff negates getPowerState.
        setProperty(KEY_POWER_STATE,
            (poweredOff ? Boolean.FALSE : Boolean.TRUE));
        setProperty(KEY_RET_VAL_TYPE, new Integer(retVal));
        setProperty(KEY_RET_CODE, new Integer(retCode));
        setProperty(KEY_ERROR_DATA, new Integer(errorData));
    }

    /**
     * Constructor for a PIAddCageDataBean instance.
     * @param unowned True if the 'unowned' flag for the CEC should be set;
     * false otherwise.
     * @param occupied True if the CEC cage is occupied; false otherwise.
     * @param poweredOff True if the CEC cage is powered off; false otherwise.
     */
    public PIAddCageDataBean(boolean unowned,
        boolean occupied, boolean poweredOff)
    {
        // Only the three flags are set here; the return value type, return code and error data
        // keys stay unset, so their int getters cast whatever getProperty yields for an unset key.
        this();
        setProperty(KEY_OWNED, (unowned ? Boolean.FALSE : Boolean.TRUE));
        setProperty(KEY_OCCUPIED, (occupied ? Boolean.TRUE : Boolean.FALSE));
        setProperty(KEY_POWER_STATE,
            (poweredOff ? Boolean.FALSE : Boolean.TRUE));
    }

    /**
     * Get the list of supported default property keys. The returned list will
     * contain the following keys:
     * <ul>
     * <li>KEY_OWNED</li>
     * <li>KEY_OCCUPIED</li>
     * <li>KEY_POWER_STATE</li>
     * <li>KEY_RET_VAL_TYPE</li>
     * <li>KEY_RET_CODE</li>
     * <li>KEY_ERROR_DATA</li>
     * </ul>
     * @return The list of supported default property keys.
     */
    public static String[] getDefaultKeys()
    {
        // A clone is returned so callers cannot reorder or overwrite the shared static key list.
        return s_defaultKeys.clone();
    }

    /**
     * Get the list of supported extended property keys. The returned list will
     * contain the following keys:
     * <ul>
     * <li>KEY_OWNED</li>
     * <li>KEY_OCCUPIED</li>
     * <li>KEY_POWER_STATE</li>
     * <li>KEY_RET_VAL_TYPE</li>
     * <li>KEY_RET_CODE</li>
     * <li>KEY_ERROR_DATA</li>
     * </ul>
     * @return The list of supported extended property keys.
     */
    public static String[] getExtendedKeys()
    {
        return s_defaultKeys.clone();
    }

    /**
     * Unowned flag state accessor method.
     */
    public boolean isUnowned()
    {
        // Derived from the stored 'owned' flag rather than kept separately, so it always mirrors
        // the constructor's unowned argument.
        return !getOwned();
    }

    /**
     * Owned flag state accessor method.
     */
    public boolean getOwned()
    {
        // Throws ClassCastException if the property holds something other than a Boolean, and
        // NullPointerException if it holds null.
        return ((Boolean) getProperty(KEY_OWNED)).booleanValue();
    }

    /**
     * Occupied flag state accessor method.
     */
    public boolean isOccupied()
    {
        return getOccupied();
    }

    /**
     * Occupied flag state accessor method.
     */
    public boolean getOccupied()
    {
        return ((Boolean) getProperty(KEY_OCCUPIED)).booleanValue();
    }

    /**
     * Powered off flag state accessor method.
     */
    public boolean isPoweredOff()
    {
        return !getPowerState();
    }

    /**
     * Power State flag accessor method.
     */
    public boolean getPowerState()
    {
        return ((Boolean) getProperty(KEY_POWER_STATE)).booleanValue();
    }

    /**
     * Return value type accessor method.
     */
    public int getRetValType()
    {
        // The three int getters unbox an Integer, so they fail with NullPointerException when
        // built by the three-argument constructor.
        return ((Integer) getProperty(KEY_RET_VAL_TYPE)).intValue();
    }

    /**
     * Return code accessor method.
     */
    public int getRetCode()
    {
        return ((Integer) getProperty(KEY_RET_CODE)).intValue();
    }

    /**
     * Error data accessor method.
     */
    public int getErrorData()
    {
        return ((Integer) getProperty(KEY_ERROR_DATA)).intValue();
    }

    /**
     * Returns a String representation of this PIAddCageDataBean instance.
     * @param keys The list of keys indicating what property values should be
     * included in the returned String representation.
     * @param keyNames Set to true if the property names should be represented
     * in the returned String representation. Set to false if only the values
     * should be represented.
     * @param sep The character to use as a separator between fields in the
     * String representation.
     * @return A String representation of this PIAddCageDataBean.
     */
    public String toString(String[] keys, boolean keyNames, String sep)
    {
        StringBuffer response = new StringBuffer("");
        StringBuffer bldr;
        String key;

        // Keys are emitted in the caller's order; unknown keys are skipped silently and a repeated
        // key is emitted once per occurrence.
        for (int ii = 0; ii < keys.length; ii++)
        {
            key = keys[ii];
            if (KEY_OWNED.equals(key))
            {
                bldr = new StringBuffer();
                if (keyNames)
                {
                    bldr.append(key).append("=");
                }
                // The raw 'owned' value is printed, not the unowned argument, so unowned=true
                // prints "owned=false".
                bldr.append(((Boolean) getProperty(KEY_OWNED)).booleanValue());
                response.append(PIHscUtil.formatField(bldr.toString(), sep))
                        .append(sep);
            }
            else if (KEY_OCCUPIED.equals(key))
            {
                bldr = new StringBuffer();
                if (keyNames)
                {
                    bldr.append(key).append("=");
                }
                bldr.append(
                    ((Boolean) getProperty(KEY_OCCUPIED)).booleanValue());
                response.append(PIHscUtil.formatField(bldr.toString(), sep))
                        .append(sep);
            }
            else if (KEY_POWER_STATE.equals(key))
            {
                bldr = new StringBuffer();
                if (keyNames)
                {
                    bldr.append(key).append("=");
                }
                bldr.append(
                     ((Boolean) getProperty(KEY_POWER_STATE)).booleanValue());
                response.append(PIHscUtil.formatField(bldr.toString(), sep))
                        .append(sep);
            }
            else if (KEY_RET_VAL_TYPE.equals(key))
            {
                bldr = new StringBuffer();
                if (keyNames)
                {
                    bldr.append(key).append("=");
                }
                bldr.append((Integer) getProperty(KEY_RET_VAL_TYPE));
                response.append(PIHscUtil.formatField(bldr.toString(), sep))
                        .append(sep);
            }
            else if (KEY_RET_CODE.equals(key))
            {
                bldr = new StringBuffer();
                if (keyNames)
                {
                    bldr.append(key).append("=");
                }
                bldr.append((Integer) getProperty(KEY_RET_CODE));
                response.append(PIHscUtil.formatField(bldr.toString(), sep))
                        .append(sep);
            }
            else if (KEY_ERROR_DATA.equals(key))
            {
                bldr = new StringBuffer();
                if (keyNames)
                {
                    bldr.append(key).append("=");
                }
                bldr.append((Integer) getProperty(KEY_ERROR_DATA));
                response.append(PIHscUtil.formatField(bldr.toString(), sep))
                        .append(sep);
            }
        }

        // Remove the ending separator.
        String responseStr = response.toString();
        // Every emitted field is followed by sep, so one trailing copy is cut; with no matching
        // keys the result is the empty string.
        if (responseStr.endsWith(sep))
        {
            responseStr = responseStr.substring(0,
                responseStr.length() - sep.length());
        }

        return responseStr;
    }

}
