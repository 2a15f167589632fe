/*
 * Stand-in for the console framework's interface of a problem analysis routine that analyses the
 * events handed to it.
 */
package com.ibm.hwmca.fw.pa.event;

public interface ProblemAnalysisEventListener
{
    void analyze(ProblemAnalysisEvent event);
}
