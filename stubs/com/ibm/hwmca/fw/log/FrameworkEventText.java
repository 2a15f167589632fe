/*
 * Stand-in for the console framework's text of a system event: the event number with its
 * substitution values.
 */
package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.LocalizableText;

public class FrameworkEventText extends LocalizableText
{
    public FrameworkEventText(short eventId, Object[] subst)
    {
        super(null, "Event " + eventId + (subst == null ? "" : " " + java.util.Arrays.toString(subst)), subst);
    }
}
