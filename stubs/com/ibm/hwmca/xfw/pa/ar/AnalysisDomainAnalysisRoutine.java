/*
 * Stand-in for class AnalysisDomainAnalysisRoutine of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.ar;

public class AnalysisDomainAnalysisRoutine
{

    public com.ibm.hwmca.fw.pa.incident.IncidentPool getAnalyzingIncidentPool(Object a0)
    {
        throw new UnsupportedOperationException("AnalysisDomainAnalysisRoutine.getAnalyzingIncidentPool is not provided by the stand-in");
    }
}
