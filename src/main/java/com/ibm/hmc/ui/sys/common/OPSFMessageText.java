/*
 * Builds the display text for a message: getMsgText looks up the localized text for the stored
 * bundle and key, then fills its {0}-style placeholders from the substitution arguments when any
 * were given.
 */
package com.ibm.hmc.ui.sys.common;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

import java.text.MessageFormat;
import java.util.Locale;

public class OPSFMessageText extends MessageText{

    
    public OPSFMessageText(String bundleName, String key, String[] args, MsgType messageType)
    {
        super(bundleName, key, args, messageType, "        ");
    }
    
    
    public String getMsgText(Locale locale)
    {
        String textToDisplay =  HSCResourceBundleUtil.getMessage(locale, getBundleName(), getKey());
        
        // With no arguments the looked-up text is returned as is, so quotes and braces in it are
        // never parsed as a MessageFormat pattern.
        if( getSubstitutionData() == null)
        {
            return textToDisplay;
        }
        else
        {
            MessageFormat msgFormat = new MessageFormat(textToDisplay); 
            
            return msgFormat.format(getSubstitutionData());
        }
    }
}
