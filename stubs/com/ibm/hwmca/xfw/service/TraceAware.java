/*
 * Stand-in for the console framework's interface of an object that tells the trace which of
 * its attributes to write: name to value.
 */
package com.ibm.hwmca.xfw.service;

import java.util.Map;

public interface TraceAware
{
    Map traceObjectAttributes();
}
