// Stand-in for the terminal emulator's trace registry: the trace sinks the beans write to.
package com.ibm.eNetwork.beans.HOD.trace;

import java.util.ArrayList;
import java.util.List;

import com.ibm.eNetwork.HOD.trace.RASTrace;

public class BeanTrace {
    private static final List listeners = new ArrayList();

    public static synchronized void addTraceListener(RASTrace trace) {
        listeners.add(trace);
    }
}
