// Stand-in for the terminal emulator's session: the names of the session settings the callers
// set, and the presentation space keys are sent through.
package com.ibm.eNetwork.ECL;

public class ECLSession {
    public static final String SESSION_VT_AUTOWRAP_ON = "true";
    public static final String SESSION_CURSOR_MOVEMENT_STATE_OFF = "false";
    public static final String SESSION_TRACE_DS = "DS";
    public static final String SESSION_TRACE_TRANSPORT = "TRANSPORT";

    private final ECLPS ps;

    public ECLSession(ECLPS ps) {
        this.ps = ps;
    }

    public ECLPS GetPS() {
        return ps;
    }
}
