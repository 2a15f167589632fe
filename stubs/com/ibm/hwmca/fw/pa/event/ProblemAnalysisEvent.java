/*
 * Stand-in for the console framework's problem-analysis event, the base of the events that
 * problem analysis routines analyse.
 */
package com.ibm.hwmca.fw.pa.event;

public class ProblemAnalysisEvent implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;
}
