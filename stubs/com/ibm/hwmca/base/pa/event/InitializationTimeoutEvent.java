/*
 * Stand-in for class InitializationTimeoutEvent of the console's base problem analysis: the event
 * a distributed analysis domain sends its routines when the wait for its initialization has run
 * out.
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;

public class InitializationTimeoutEvent extends ProblemAnalysisEvent
{
    private static final long serialVersionUID = 1L;
}
