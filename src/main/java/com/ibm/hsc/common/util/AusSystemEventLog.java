package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * An entry of the console's system event log: an event text (an AusEventText or any localizable
 * message) under a short event name. An entry read back from the log can be wrapped to get its
 * event text.
 */
public class AusSystemEventLog extends SystemEventLog {

    public AusSystemEventLog(LocalizableText eventText, String eventName) {
        super(eventText, eventName);
    }

    /**
     * Wrap an entry read from the log.
     */
    public AusSystemEventLog(Log event) {
        super(eventTextOf(event), event.getName());
    }

    /**
     * Write the entry to the system event log.
     */
    public void writeEntry() {
        log(LogAttributes.INFO_LOG);
    }

    private static LocalizableText eventTextOf(Log event) {
        if (event instanceof SystemEventLog && ((SystemEventLog) event).getEventText() != null) {
            return ((SystemEventLog) event).getEventText();
        }

        StringBuffer sb = new StringBuffer();
        String[] text = event.getText();
        for (int i = 0; i < text.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(text[i]);
        }
        return new LocalizableText(sb.toString());
    }
}
