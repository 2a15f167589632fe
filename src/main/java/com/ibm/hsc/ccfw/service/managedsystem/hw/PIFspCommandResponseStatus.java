package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.FspResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for FSP command response statuses. It pairs the command name with the decoded response
 * status, and both are fixed once construction succeeds.
 */
public abstract class PIFspCommandResponseStatus
implements FspCommandResponse
{
	
	private FspResponseStatus fspResponseStatus = null;
	private FspCommandName fspCommandName = null;


	/**
	 * Constructor of the 'PIFspCommandResponseStatus' class instance.
	 * <p>
	 * @param fspCommandName - the <code>FspCommandName</code> class instance 
	 *        that specifies the FSP command name, must be a non-null value.
	 * @param responseStatusValue - the raw FSP response status value associated 
	 *        with the command, must be a non-null value.
	 * <p>
	 */
	PIFspCommandResponseStatus (FspCommandName fspCommandName, Short responseStatusValue)
	{
		
		if (fspCommandName == null) {
			throw new IllegalArgumentException("The 'fspCommandName' input parameter must be a non-null value."); //$NON-NLS-1$
		}
		
		if (responseStatusValue == null) {
			throw new IllegalArgumentException("The 'responseStatusValue' input parameter must be a non-null value."); //$NON-NLS-1$
		}
		
		// The raw short is decoded once, here. The getters below read only the decoded status and
		// never the raw value.
		this.fspResponseStatus = FspResponseStatus.valueOf(responseStatusValue);
		this.fspCommandName = fspCommandName;
	}
	

	/**
	 * Returns the <code>Short</code> object containing the raw FSP response status value.
	 * <p>
	 * @return the <code>Short</code> object containing the raw FSP response status value.
	 * <p>
	 */
    public final Short getResponseStatus()
    {
        return this.fspResponseStatus.toShort();
    }
    

    /**
     * Returns the String that specifies the hexadecimal value of the raw FSP response status value 
     * followed by the associated literal response status value message.
     * <p>
     * @return a String that specifies the hexadecimal value of the raw FSP response status 
     *         value and the associated literal response status value message. 
     * <p>
     */
    public String getResponseStatusValue()
    {
        // Output is the hex form, two spaces, then the status text, so callers that split the
        // string rely on that separator.
        StringBuffer greetingBuffer = new StringBuffer(this.fspResponseStatus.toHexNumberString());
        greetingBuffer.append("  "); //$NON-NLS-1$
        greetingBuffer.append(this.fspResponseStatus.toString());
        return greetingBuffer.toString();
	}

    /**
     * Determines whether the command completed without error.
     * <p>
     * @return boolean {@code true} if the command completed; {@code false} if the command did not complete successfully.
     * <p>
     */
    public boolean commandCompletedSuccessfully()
    {
    	// Uses identity comparison, so success means the decoded status is exactly the
    	// NO_ERROR_0x0000 instance.
    	return this.fspResponseStatus == FspResponseStatus.NO_ERROR_0x0000;
    }
    
    
	/**
	 * Returns a String representation of the FSP response status.
	 * <p> 
	 * @return {@code String} A String containing the hexadecimal FSP response status value 
	 *         and its literal message.
	 * <p> 
	 */
    public final String getStatusMessage()
    {
    	return getResponseStatusValue();
    }
    

	/**
	 * Returns a translated String describing the proposed remedial action associated with the FSP command.
	 * If no translation is found, a default resolution message is returned.
	 * <p> 
	 * @return A String containing the proposed remedial action.
	 * <p> 
	 */
    public final String getResolutionMessage()
    {
    	String baseName = "com.ibm.hwmca.p.service.panel.FspCommandResponseStatusMessages"; //$NON-NLS-1$
	
    	// The key already ends in ".Resolution", and the lookup below uses it as is.
    	// The fallback test compares against this single-suffix form.
    	String messageKey = this.fspCommandName.getFspCommandNameId() + ".Resolution"; //$NON-NLS-1$

    	LocalizableText localizedText = new LocalizableText(baseName, messageKey);
    	String localizedMessage = localizedText.toString();

    	// The LocalizableText output is compared with the key to detect a missing entry. If the
    	// output equals the key, the message is treated as untranslated.
    	if (localizedMessage.equals(messageKey)) {
    		// messageKey changes here, and localizedText is rebuilt so the default key is
    		// looked up.
    		messageKey = new String("Default.Resolution"); //$NON-NLS-1$
    		localizedText = new LocalizableText(baseName, messageKey);
    		localizedMessage = localizedText.toString();
    		
			if (localizedMessage.equals(messageKey)) {
				// Final fallback text when no resolution entry is detected; this text is not
				// localized.
				localizedMessage = "Contact your next level of support.";
			}
    		
    	}

		return localizedMessage;
    }


	/**
	 * Returns a <code>FspCommandName</code> class instance that specifies 
	 * the FSP command name. 
	 * <p>
	 * @return a <code>FspCommandName</code> class instance that 
	 *         specifies the FSP command name. 
	 * <p>
	 */
    public final FspCommandName getCommandName () {
    	return this.fspCommandName;
    }



	/**
	 * Uses LinkedHashMap so trace output always lists the command name before the status.
	 */
	public Map traceObjectAttributes() {
		// Construct a new map that contains the current instance data.
		Map traceMap = new LinkedHashMap();
		traceMap.put ("fspCommandName", this.fspCommandName); 
		traceMap.put ("fspResponseStatus", this.fspResponseStatus); 
		return traceMap;
	}
    


}
