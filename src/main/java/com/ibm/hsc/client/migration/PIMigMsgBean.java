/*
 * Carries one message for the migration code: an identifier, its substitution parameters, an
 * NLS-encoded form and a default English text. Each value is stored under its own key in the
 * PropertyBean base. The typed getters read a value back by casting the stored object.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.util.PropertyBean;

public class PIMigMsgBean extends PropertyBean
{
    public static final String MIG_PROP_MESSAGE_ID             = "MIG_PROP_MESSAGE_ID";

    public static final String MIG_PROP_MESSAGE_PARMS          = "MIG_PROP_MESSAGE_PARMS";

    public static final String MIG_PROP_NLS_ENCODED_MSG_STRING = "MIG_PROP_NLS_ENCODED_MSG_STRING";

    public static final String MIG_PROP_DEFAULT_ENGLISH_MESSAGE= "MIG_PROP_DEFAULT_ENGLISH_MESSAGE";

    /**
     * Key list handed to the PropertyBean constructor; a new property needs a constant here as
     * well as a getter and setter.
     */
    private static final String[] MIG_MSG_KEYS = { MIG_PROP_MESSAGE_ID,
                                                      MIG_PROP_MESSAGE_PARMS,
                                                      MIG_PROP_NLS_ENCODED_MSG_STRING,
                                                      MIG_PROP_DEFAULT_ENGLISH_MESSAGE };


    public PIMigMsgBean() 
    {
        super(MIG_MSG_KEYS);
    }


    public String getMessageId() 
    {
        return (String) getProperty(MIG_PROP_MESSAGE_ID);
    }

    public void setMessageId(String id) 
    {
        setProperty(MIG_PROP_MESSAGE_ID, id);
    }


    /**
     * Returns the parameter array as stored; the cast fails if something other than a String array
     * was set under this key.
     */
    public String[] getMessageParms() 
    {
    	return (String[]) getProperty(MIG_PROP_MESSAGE_PARMS);
    }

    public void setMessageParms(String[] parms) 
    {
        setProperty(MIG_PROP_MESSAGE_PARMS, parms);
    }


    public String getNlsEncodedMsgString() 
    {
        return (String) getProperty(MIG_PROP_NLS_ENCODED_MSG_STRING);
    }

    public void setNlsEncodedMsgString(String nlsEncodedMsgString) 
    {
        setProperty(MIG_PROP_NLS_ENCODED_MSG_STRING, nlsEncodedMsgString);
    }


    public String getDefaultEnglishMessage() 
    {
        return (String) getProperty(MIG_PROP_DEFAULT_ENGLISH_MESSAGE);
    }

    public void setDefaultEnglishMessage(String defaultEnglishMessage) 
    {
        setProperty(MIG_PROP_DEFAULT_ENGLISH_MESSAGE, defaultEnglishMessage);
    }


}

// end PIMigMsgBean
