package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

/**
 * The PIFoDKeyDataBean holds information about a particular FoD key.
 * Such as the FoD type and conformation needed flag etc.
 */
public class PIFoDKeyDataBean extends PIDataBean
{
	public static final String KEY_FOD_TYPE = "fod_type";
    public static final String KEY_CONF_NEEDED = "conf_needed";
    public static final String KEY_CONF_MSG_ID = "conf_msg_id";
    public static final String KEY_KEY_INFO_MSG = "key_info_msg";

    private static final String[] s_defaultKeys = 
    {
    	KEY_FOD_TYPE,
        KEY_CONF_NEEDED,
        KEY_CONF_MSG_ID,
        KEY_KEY_INFO_MSG,
    };

    /**
     * Constructor.
     */
    public PIFoDKeyDataBean()
    {
        super(s_defaultKeys);

    }
    
    /**
     * Public static method that returns all valid keys for the default format.
     */
    public static String[] getDefaultKeys()
    {
        return (s_defaultKeys.clone());
    }
    
    /**
     * Public static method that returns all valid keys for the extended format.
     */
    public static String[] getExtendedKeys()
    {
        // The extended format is identical to the default format for this bean. Both return
        // separate copies of the same key list.
        return (s_defaultKeys.clone());
    }

    /**
     * Get the FoD type.
     */
    public int getFoDType()
    {
        // Unboxing throws NullPointerException if the FoD type was never set, since the empty
        // constructor sets no values.
        return ( (Integer)getProperty(KEY_FOD_TYPE) ).intValue();
    }

    /**
     * Get the conf needed indicator.
     */
    public boolean getConfNeededVal()
    {
        // Unboxing throws NullPointerException if the flag was never set, so callers must set it
        // before reading it.
        return ( (Boolean)getProperty(KEY_CONF_NEEDED) ).booleanValue();
    }
    

    /**
     * Get the conf msg id.
     */
    public String getConfMsgID()
    {
        return (String)getProperty(KEY_CONF_MSG_ID);
    }
    
    /**
     * Get the key info msg.
     */
    public String getKeyInfoMsg()
    {
        return (String)getProperty(KEY_KEY_INFO_MSG);
    }


    /**
     * Set the FoD type.
     */
    public void setFoDType(int intVal)
    {
    	// The int is stored boxed as an Integer, which getFoDType casts back, so the stored type
    	// must stay Integer.
    	setProperty(KEY_FOD_TYPE, new Integer(intVal));
    }

    /**
     * Set the conf needed val.
     */
    public void setConfNeededVal(boolean boolVal)
    {
    	// The flag is stored as a Boolean to match the cast in getConfNeededVal.
    	setProperty(KEY_CONF_NEEDED, Boolean.valueOf(boolVal));
    }
    
    /**
     * Set the conf msg ID.
     */
    public void setConfMsgID(String sVal)
    {
    	setProperty(KEY_CONF_MSG_ID, sVal);
    }


    /**
     * Set the key info msg.
     */
    public void setKeyInfoMsg(String sVal)
    {
    	setProperty(KEY_KEY_INFO_MSG, sVal);
    }


    /**
     * Create a CSV string from the properties of this object.
     * The passed 'keys' defines which properties which are of interest and
     * how they should be added to the CSV record:
     * <ul><li><b>keys</b> - The array of key Strings that will be used to get
     * the properties out of this object to add to the CSV record.</li></ul>
    */
    public String toString(	String[] keys,
    						boolean noKeys,
							String separator )
    {		
	// Use record instance to handle details
	// about the separator and format.	
	CSVRecord record = new CSVRecord(true, separator );

	// Unrecognised keys are ignored, and fields are emitted in the order the caller lists them.
	for(int i=0; i<keys.length; i++)
        {
	    String key = keys[i];
	    if( KEY_FOD_TYPE.equals(key) )
	    {
	        CSVRecord.append(record,
				 key,			
				 getProperty(KEY_FOD_TYPE),							
				 noKeys);
	    }
	        
	    else if( KEY_CONF_NEEDED.equals(key) )
        {
            CSVRecord.append(record,
                             key,			
                             getProperty(KEY_CONF_NEEDED),							
                             noKeys);
        }
        else if( KEY_CONF_MSG_ID.equals(key) )
        {
            CSVRecord.append(record,
                             key,			
                             getProperty(KEY_CONF_MSG_ID),								 
                             noKeys);
        }
        else if( KEY_KEY_INFO_MSG.equals(key) )
        {
            CSVRecord.append(record,
                             key,			
                             getProperty(KEY_KEY_INFO_MSG),								 
                             noKeys);
        }
	}

	return record.toString();
	
    }
}
