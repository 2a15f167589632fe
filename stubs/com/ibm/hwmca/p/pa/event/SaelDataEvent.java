/*
 * Stand-in for interface SaelDataEvent of the platform problem analysis: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.pa.event;

public interface SaelDataEvent
{

    int getCalledHome();

    Object getClusterSystem();

    Object getEED();

    Object getErrorLogLabel();

    com.ibm.hwmca.fw.pa.system.PASystem getFailingEnclosureSystem();

    Object getHPSNetworkID();

    java.util.List getPanelData();

    Object getPartitionHostName();

    String getPartitionID();

    Object getPartitionName();

    Object getPartitionOSType();

    com.ibm.hwmca.fw.pa.system.PASystem getReportingSystem();

    long getSaelFirstReportedTime();

    Object getSeqNum();

    int getSubsystemID();

    String getSymptomString();

    Object getSystemLogId();

    boolean isSurveillanceError();

    long timeStringToLong(Object timeString);
}
