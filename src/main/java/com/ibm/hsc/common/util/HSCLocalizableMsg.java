package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

/**
 * HSCLocalizableMsg is used by the HSC code to make localized messages that
 * have unique message IDs.
 *
 */
public class HSCLocalizableMsg extends LocalizableText 
{
	private static final String TRACE_MASKT = "JHSCLCMT";
	private static final String TRACE_MASKF = "JHSCLCMF";
	private static final String TRACE_MASKD = "JHSCLCMD";

	private MsgType type = null;
	private String component = null;

	/**
     * Constructor
     *
     * @param type The message type. See com.ibm.hwmca.fw.util.MsgType
     * for possible values.
     * @param bundleName The name of the resource bundle to use.
     * @param key The key of the message to use in the resource bundle.
     * @param args An array of arguments to the message (possibly null).
     * @param component Code for the HSC component that generated this message.
     * @exception IllegalArgumentException An invalid value was passed in the arguments.
     */
    public HSCLocalizableMsg(MsgType type, String component, String bundleName, String key, Object[] args)
    	throws IllegalArgumentException
    {
    	// The superclass is built before the checks, so invalid arguments are rejected only after
    	// super() has run.
    	super(bundleName, key, args);

    	if (type == null)
    	{
    		throw new IllegalArgumentException("The type argument is invalid.");
    	}

    	if (component == null) 
    	{
    		throw new IllegalArgumentException("The component argument is invalid.");
    	}
    	
    	if (bundleName == null) 
    	{
    		throw new IllegalArgumentException("The bundleName argument is invalid.");
    	}
    	
    	if (key == null) 
    	{
    		throw new IllegalArgumentException("The key argument is invalid.");
    	}

    	this.type = type;
    	this.component = component;
    	if (Trace.LEVEL >= 1) 
    	{	
			Trace.trace(TRACE_MASKT, "<->HSCLocalizableMsg(" + component + 
						", " + bundleName + 
						", " + key + 
						", " + args + ")");
    	}
    }

	public static void main(String[] args) 
	{
	}


    /**
     * Get a message type. See com.ibm.hwmca.fw.util.MsgType
     */
    public MsgType getType() 
    {
		return(type);
    }

	/**
     * Return the component portion of the message id.
     */
    public String getComponent() 
    {
		return(component);
    }

    
    /**
     * Return the assigned message id
     */
    public String getMsgId() 
    {
        // The ID is "HSC" + component + key. For example, component "P" with key "0155" gives
        // "HSCP0155".
        return("HSC"+getComponent()+getKey());
    }

}
