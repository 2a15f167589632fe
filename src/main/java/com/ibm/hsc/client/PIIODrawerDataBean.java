/*
 * Holds one I/O drawer's location, ID, type, model, serial number and table of associated buses as
 * a keyed property bean, built empty or from a unit client object. The typed getters and setters
 * share the key constants. compareTo orders drawers by their ID string, and toString emits just
 * the location code as a delimited record.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.rep.client.RClientObject;

import java.util.Hashtable;

public class PIIODrawerDataBean extends PIDataBean {
    // keys
    public static final String  KEY_DRAWER_LOC_CODE = "unit_phys_loc";
    public static final String  KEY_DRAWER_ID = "unit_id";
    public static final String  KEY_DRAWER_TYPE = "unit_type";
    public static final String  KEY_DRAWER_MODEL = "unit_model";
    public static final String  KEY_DRAWER_SERIAL = "unit_serial_num";
    public static final String  KEY_DRAWER_BUSES = "associated_buses";

    /**
     * This is the class's only key set; getDefaultKeys and getExtendedKeys both return a fresh
     * copy of it.
     */
    private static final String[] s_extendedKeys =
    {
        KEY_DRAWER_LOC_CODE,
        KEY_DRAWER_ID,
        KEY_DRAWER_TYPE,
        KEY_DRAWER_MODEL,
        KEY_DRAWER_SERIAL,
        KEY_DRAWER_BUSES
    };

    /**
     * The drawer location code and the drawer ID both come from the unit's LocationCode property,
     * so the two start out equal. Type, model and serial come from Type, Model and SerialNum, and
     * the bus table is left for setBuses. A property that isn't a String throws ClassCastException
     * at its cast.
     */
    public PIIODrawerDataBean( RClientObject unitClientObj )
    {
        super(s_extendedKeys);

        setProperty(KEY_DRAWER_LOC_CODE, (String) unitClientObj.getProperty("LocationCode"));
        setProperty(KEY_DRAWER_ID, (String) unitClientObj.getProperty("LocationCode"));
        setProperty(KEY_DRAWER_TYPE, (String) unitClientObj.getProperty("Type"));
        setProperty(KEY_DRAWER_MODEL, (String) unitClientObj.getProperty("Model"));
        setProperty(KEY_DRAWER_SERIAL, (String) unitClientObj.getProperty("SerialNum"));

    }

    public PIIODrawerDataBean()
    {
        super(s_extendedKeys);
    }

    public static String[] getDefaultKeys()
    {
        return s_extendedKeys.clone();
    }

    public static String[] getExtendedKeys()
    {
        return s_extendedKeys.clone();
    }

    //==========================================//
    //       Accessor and Mutator methods       //
    //==========================================//
    public String getDrawerLocCode()
    {
        return (String) getProperty(KEY_DRAWER_LOC_CODE);
    }
    public String getDrawerID()
    {
        return (String) getProperty(KEY_DRAWER_ID);
    }
    public String getDrawerType()
    {
        return (String) getProperty(KEY_DRAWER_TYPE);
    }
    public String getDrawerModel()
    {
        return (String) getProperty(KEY_DRAWER_MODEL);
    }
    public String getDrawerSerial()
    {
        return (String) getProperty(KEY_DRAWER_SERIAL);
    }
    public Hashtable getBuses()
    {
        return (Hashtable) getProperty(KEY_DRAWER_BUSES);
    }

    public void setDrawerLocCode(String drawerLocCode)
    {
        setProperty(KEY_DRAWER_LOC_CODE, drawerLocCode);
    }
    public void setDrawerID(String drawerID)
    {
        setProperty(KEY_DRAWER_ID, drawerID);
    }
    public void setDrawerType(String drawerType)
    {
        setProperty(KEY_DRAWER_TYPE, drawerType);
    }
    public void setDrawerModel(String drawerModel)
    {
        setProperty(KEY_DRAWER_MODEL, drawerModel);
    }
    public void setDrawerSerial(String drawerSerial)
    {
        setProperty(KEY_DRAWER_SERIAL, drawerSerial);
    }
    public void setBuses(Hashtable buses)
    {
        setProperty(KEY_DRAWER_BUSES, buses);
    }

    // orders drawers by their drawer ID
    public final int compareTo( Object o ) throws ClassCastException
    {
        // Drawer ID strings compare lexicographically, so U1 sorts before U2 but U10 also sorts
        // before U2. If either ID is missing the drawers count as equal, and a non-drawer argument
        // throws ClassCastException.
        if ( this == o ) return 0;

        PIIODrawerDataBean driBean = (PIIODrawerDataBean) o;
        if (getProperty(KEY_DRAWER_ID)!=null && driBean.getProperty(KEY_DRAWER_ID)!=null) {
            String thisId = (String)getProperty(KEY_DRAWER_ID);
            String rId = (String)driBean.getProperty(KEY_DRAWER_ID);

            return ( thisId.compareTo(rId));
        }

        return 0;
    }

    //================================================================//
    //                Overwrite base class's method                               //
    //================================================================//

    /**
     * @return String The bean represented in CSV format, taking requestedKeys into
     *         accordance.
     */
    public String toString( String[] requestedKeys, boolean tagKeys, String fieldDelimit )
    {
        // Of all requested keys, only unit_phys_loc produces a field; every other key, including
        // the drawer ID and the bus table, is skipped.
        CSVRecord csvRec = new CSVRecord(
            true,
            fieldDelimit); // field delimiter to use
        String key;

        for (int i = 0; i < requestedKeys.length; i++)
        {
            key = requestedKeys[i];
            if (KEY_DRAWER_LOC_CODE.equals(key)) {
                CSVRecord.append(csvRec, key, (String)getProperty(KEY_DRAWER_LOC_CODE), tagKeys );
            }
        }

        return csvRec.toString();
    }

}
