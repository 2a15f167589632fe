/*
 * Builds a message whose text is the caller's prefix, then the id, a space and the bundle text
 * fetched through HSCResourceBundleUtil, and keeps that string and the id alongside the base class
 * state. getMsgText and toString both return the stored string, and both getMsgType forms report
 * an error type whatever the id.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

/**
 * Class to use the standard base MessageText class but loading messages
 * using our own resource bundle.
 *
 * 
 * @see MessageText
 */

public class MessageTextExt extends MessageText {

    private String message=null;
    private String messageID=null; 
    public static final String ucodePrefix="HMCU";
    

    public MessageTextExt(String prefix, String bundleName, String id) {
        super(bundleName, id);
        // The third argument is the default text given to the lookup, so prefix HMCU with id 0123
        // yields "HMCU0123 " followed by either the bundle text or that default.
        message = prefix + id + " " + HSCResourceBundleUtil.getMessage(bundleName, id, "Error displaying message "+id
                                   +"\n");
        messageID =id;
    }

    public MessageTextExt(String prefix, String bundleName, String id, Object[] parms) {
        super(bundleName, id, parms);
        // Same layout as the other constructor, with parms also passed to the lookup.
        message = prefix + id + " " + HSCResourceBundleUtil.getMessage(bundleName, id, "Error displaying message "+id
                                   +"\n", parms);
        messageID =id;
    }

    public String getMsgId()
    {
        return messageID;
    }
    
    public String getMsgText()
    {
        return message;
    }

    public MsgType getMsgType()
    {
        return MsgType.ERROR_MESSAGE;
    }

    public static MsgType getMsgType(String msgID)
    {
        // msgID is not read, so every id maps to an error type.
        return MsgType.ERROR_MESSAGE;
    }

    public String toString()
    {
        return message;
    }

}
