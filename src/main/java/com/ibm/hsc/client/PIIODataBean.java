/*
 * Groups a status value, a slot bean and an added-slot bean under three fixed keys, and toString
 * prints them as a multi-line text block ending with an end marker.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.SimplePropertyBean;

import java.util.Vector;

public class PIIODataBean extends SimplePropertyBean {
    public static final String IOR_DATA_STATUS = "IOR_DATA_STATUS";
    public static final String SLOT_BEAN = "SLOT_BEAN";
    public static final String ADD_IOR_SLOT_BEAN = "ADD_IOR_SLOT_BEAN";
    public static final String[] IODataKeys = {IOR_DATA_STATUS, SLOT_BEAN, ADD_IOR_SLOT_BEAN};

    /**
     * Reads the first three entries of keys() by position as the status, slot and added-slot keys,
     * so it needs at least three keys in that order. A stored slot value that isn't a
     * PIIOSlotDataBean, or an added value that isn't a PIIORSlotBean, throws ClassCastException.
     */
    public String toString()
    {
        Vector keys = keys();
        StringBuffer sb = new StringBuffer();

        sb.append("\n");

        // Return code as status
        String retCodeKey = (String)keys.get(0);
        Object retCode = getProperty(retCodeKey);
        sb.append(retCodeKey + "=" + retCode);
        sb.append(", ");
        sb.append("\n");

        // PIIO Slot data bean
        String slotKey = (String)keys.get(1);
        Object slotBean = getProperty(slotKey);
        if (slotBean == null)
            sb.append(slotKey + "=null");
        else
        {
            sb.append(slotKey + ":");
            sb.append(((PIIOSlotDataBean)slotBean).toString());
        }
        sb.append(", ");
        sb.append("\n");

        // Additional Add Slot data bean
        String newSlotKey = (String)keys.get(2);
        Object newSlotBean = getProperty(newSlotKey);
        if (newSlotBean == null)
            sb.append(newSlotKey + "=null");
        else
        {
            sb.append(newSlotKey + ":");
            sb.append(((PIIORSlotBean)newSlotBean).toString());
        }

        sb.append("\n END OF DATABEAN");
        return sb.toString();
    }

    public PIIODataBean() {
        super(IODataKeys);
    }
}
