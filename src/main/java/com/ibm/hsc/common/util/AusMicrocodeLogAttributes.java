package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.log.MicrocodeLogAttributes;

/**
 * How an AusMicrocodeLog entry is written: as an error entry or an informational one, and
 * whether the entry (with the stack of its exception) is also written to the trace.
 */
public class AusMicrocodeLogAttributes extends MicrocodeLogAttributes {

    /** An informational entry, not traced. */
    public static final AusMicrocodeLogAttributes INFO_LOG = new AusMicrocodeLogAttributes(false, false);

    /** An informational entry about an error, also traced. */
    public static final AusMicrocodeLogAttributes INFO_ERROR_LOG = new AusMicrocodeLogAttributes(false, true);

    /** An error entry, also traced. The attributes writeEntry uses when none are given. */
    public static final AusMicrocodeLogAttributes ERROR_LOG = new AusMicrocodeLogAttributes(true, true);

    /** An error entry, not traced. */
    public static final AusMicrocodeLogAttributes ERROR_LOG_NO_TRACE = new AusMicrocodeLogAttributes(true, false);

    private final boolean trace;

    public AusMicrocodeLogAttributes(boolean error, boolean trace) {
        super(error);
        this.trace = trace;
    }

    /**
     * @return true if the entry is also written to the trace
     */
    public boolean isTraced() {
        return trace;
    }
}
