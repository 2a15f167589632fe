/*
 * Stores a node controller's location code and numeric status as properties under a fixed two-key
 * list. The key-driven toString writes a CSV field for each requested key it knows and turns the
 * status code into text through getStatusStr. Keys it does not know are skipped. The plain
 * toString instead shows the raw status object.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

import org.snia.wbem.cim.UnsignedInt16;


public class PINodeControllerDumpInfoBean extends PIDataBean
{



    private static final String KEY_NODE_CONTROLLER_LOCATION_CODE = "loc_code";
    private static final String KEY_NODE_CONTROLLER_STATUS        = "state";

    /**
     * Status codes decoded by getStatusStr; code 1 maps to the "Error" text, not to a
     * deconfiguration label.
     */
    public final static short AUTO_DECONFIG   = 1;
    public final static short MANUL_DECONFIG  = 2;
    public final static short NOT_READY       = 3;
    public final static short READY           = 4;


    private static final String STR_ERROR           = "Error";
    private static final String STR_MANUL_DECONFIG  = "Manually Deconfigured";
    private static final String STR_NOT_READY       = "Not Ready";
    private static final String STR_OPERATIONAL     = "Operational";

    private static final String[] s_defaultKeys =  { KEY_NODE_CONTROLLER_LOCATION_CODE,
    			                             KEY_NODE_CONTROLLER_STATUS
	};

    public PINodeControllerDumpInfoBean(UnsignedInt16 status, String locationCode)
    {
        super(s_defaultKeys);
        setProperty(KEY_NODE_CONTROLLER_STATUS,status);
        setProperty(KEY_NODE_CONTROLLER_LOCATION_CODE,locationCode);
    }


    public String getLocationCode()
    {
			return (String)getProperty(KEY_NODE_CONTROLLER_LOCATION_CODE);
    }

    public UnsignedInt16 getStatus()
    {
			return (UnsignedInt16)getProperty(KEY_NODE_CONTROLLER_STATUS);
    }
    
    /**
     * Maps the four known codes to fixed text; any other value falls back to its own toString, and
     * a null status throws NullPointerException at intValue().
     */
    public String getStatusStr(UnsignedInt16 status)
    {
    	
    	String strStatus = "";
    	
    	switch(status.intValue())
    	{
    		case AUTO_DECONFIG:
    		{
    			strStatus = STR_ERROR;
    			break;
    		}
    		case MANUL_DECONFIG:
    		{
    			strStatus = STR_MANUL_DECONFIG;
    			break;
    		}
    		case NOT_READY:
    		{
    			strStatus = STR_NOT_READY;
    			break;
    		}
    		case READY:
    		{
    			strStatus = STR_OPERATIONAL;
    			break;
    		}
    		default:
    			strStatus = status.toString();
    			break;
    			
    	}
    	
    	return strStatus;	
    }

    public static String[] getValidKeys()
    {
    	return s_defaultKeys;
    }

    @Override
    public String toString(String[] keys, boolean prettyPrint, String delim)
    {
		CSVRecord csvRec = new CSVRecord(true, delim);
		// Each key that matches neither property adds no field, so the output can have fewer
		// columns than keys were requested.
		for (int i = 0; i < keys.length; i++)
		{
    			String key = keys[i];
    			
        		if(KEY_NODE_CONTROLLER_LOCATION_CODE.equals(key))
        		{
                    CSVRecord.append(csvRec, key, getProperty(KEY_NODE_CONTROLLER_LOCATION_CODE), prettyPrint);
				}
        		else if(KEY_NODE_CONTROLLER_STATUS.equals(key))
        		{
        			CSVRecord.append(csvRec, key, getStatusStr(getStatus()), prettyPrint);
				}
				
		}
		return csvRec.toString();
    }
    @Override
    public String toString()
    {
	// Appends the UnsignedInt16 status object itself rather than the text from getStatusStr.
	StringBuffer sb = new StringBuffer();
    sb.append("node_controller_loc_code=")
    	.append(getLocationCode())
    	.append(",node_controller_status=")
    	.append(getStatus());
    
	return sb.toString();
    }

}
