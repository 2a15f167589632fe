/*
 * Stand-in for interface ProblemSummary of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.pa.problem;

public interface ProblemSummary
{

    java.util.List getFRUList();

    String getFailingMTMS();

    com.ibm.hwmca.fw.util.LocalizableText getFirmwareFix();

    String getOwningMTMS();

    String getPLID();

    String getPMH();

    String getPrimaryAnalyzingConsoleMTMS();

    String getPrimaryAnalyzingConsoleObjectName();

    String getPrimaryReportingMTMS();

    int getProblemNumber();

    String getProblemState();

    String getRefcode();

    java.util.List getReplacedFRUList();

    String getReportingObjectName();

    String getSecondaryReportingMTMS();

    com.ibm.hwmca.fw.util.LocalizableText getServiceableEventText();

    String getUuid();

    int getintProblemNumber();

    int getintProblemState();

    long getlongEventCreationTime();

    long getlongFirstReportedTime();

    long getlongLastReportedTime();

    boolean isAllowManualCallHome();

    boolean isSupportsSRCLookup();
}
