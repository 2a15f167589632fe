/*
 * Stand-in for the console framework's problem-analysis event manager, to which an event generator
 * belongs.
 */
package com.ibm.hwmca.fw.pa.event;

public class ProblemAnalysisEventManager
{
}
