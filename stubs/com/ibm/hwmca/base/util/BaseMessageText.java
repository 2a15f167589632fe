/*
 * Stand-in for the console framework's base message: a MessageText named by its message id
 * (e.g. "XPA7680") in the framework's own message catalogue, with substitution values. The
 * catalogue is the framework's and is not part of the console, so the message shows as its id
 * followed by its substitution values.
 */
package com.ibm.hwmca.base.util;

import java.util.Locale;

import com.ibm.hwmca.fw.util.MessageText;

public class BaseMessageText extends MessageText
{
    public BaseMessageText(String msgId)
    {
        this(msgId, null);
    }

    public BaseMessageText(String msgId, Object[] subst)
    {
        super(null, msgId, subst, null, msgId);
    }

    public String toString(Locale locale)
    {
        return toUnlocalizedString();
    }
}
