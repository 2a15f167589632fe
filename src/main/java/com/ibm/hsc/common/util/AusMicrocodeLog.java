package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * An entry of the console's microcode log, written by the class its ClassLogInfo names: a
 * reason code (the class's error id), the exception or text behind it, and any lines added with
 * add(). writeEntry adds the caller's data and records the entry; an entry is written once.
 */
public class AusMicrocodeLog extends FrameworkLog {

    private static final String TRACE_MASK = "HSCAUSML";

    private boolean written = false;

    public AusMicrocodeLog(ClassLogInfo logInfo, short errorId) {
        super(logInfo, errorId);
    }

    public AusMicrocodeLog(ClassLogInfo logInfo, short errorId, Throwable throwable) {
        super(logInfo, errorId, throwable);
    }

    /**
     * An entry for a command or call that ended with a return code.
     * 
     * @param logInfo the writing class
     * @param type the kind of entry within the class (0: a failed command)
     * @param errorId the class's error id, the entry's reason code
     * @param returnCode the return code of the command or call
     * @param text a further line of text, or null
     */
    public AusMicrocodeLog(ClassLogInfo logInfo, short type, short errorId, int returnCode, String text) {
        super(logInfo, errorId);
        add("type " + type + " rc " + returnCode);
        if (text != null) {
            add(text);
        }
    }

    /**
     * Write the entry as an error entry, with the caller's data.
     * 
     * @param data further data of the entry (a LocalizableText, a String or any object), or null
     */
    public void writeEntry(Object data) {
        writeEntry(AusMicrocodeLogAttributes.ERROR_LOG, data);
    }

    /**
     * Write the entry with the given attributes and the caller's data.
     * 
     * @param attributes error or informational, traced or not
     * @param data further data of the entry (a LocalizableText, a String or any object), or null
     */
    public synchronized void writeEntry(AusMicrocodeLogAttributes attributes, Object data) {
        if (written) {
            return;
        }

        if (data instanceof LocalizableText) {
            add(((LocalizableText) data).toUnlocalizedString());
        } else if (data != null) {
            add(data.toString());
        }

        log(attributes);
    }

    /**
     * Write the entry from a tasklet, which runs on the user's side of the console; the entry is
     * written as an error entry.
     */
    public void writeEntryFromTaskletClient() {
        writeEntry(AusMicrocodeLogAttributes.ERROR_LOG, null);
    }

    /**
     * Record the entry; traced attributes also put the entry and the stack of its exception on
     * the trace.
     */
    public synchronized void log(LogAttributes attributes) {
        written = true;

        if (attributes instanceof AusMicrocodeLogAttributes
                && ((AusMicrocodeLogAttributes) attributes).isTraced()) {
            StringBuffer sb = new StringBuffer();
            sb.append(getName()).append(" reason ").append(getReasonCode());
            String[] text = getText();
            for (int i = 0; i < text.length; i++) {
                sb.append(" | ").append(text[i]);
            }
            Trace.trace(TRACE_MASK, sb.toString());
            if (getThrowable() != null) {
                Trace.trace(TRACE_MASK, getThrowable());
            }
        }

        super.log(attributes);
    }
}
