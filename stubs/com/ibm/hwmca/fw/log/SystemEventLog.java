/*
 * Stand-in for the console framework's system event log entry: an event text under a short key,
 * recorded as a console (component 0) informational entry (see Log).
 */
package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.LocalizableText;

public class SystemEventLog extends Log
{
    private final LocalizableText eventText;

    public SystemEventLog(LocalizableText eventText, String key)
    {
        super((byte) 0, (byte) 0, (short) 0, key, null, null, null, eventText == null ? null : eventText.toString());
        this.eventText = eventText;
    }

    public LocalizableText getEventText() { return eventText; }
}
