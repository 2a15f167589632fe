/*
 * Stand-in for interface PIProblem of the platform problem analysis: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.pa.problem;

public interface PIProblem
{

    void addAssociatedCECSystem(Object a0);

    void addCeComments(String a0, String a1);

    void addPart(com.ibm.hwmca.p.pa.fru.PIFru a0);

    void addParts(Object a0);

    Object getEEDFilename();

    String getEventSeverity();

    String getExtension();

    com.ibm.hwmca.fw.pa.system.PASystem getFailingSystem();

    long getFirstReportedTimestamp();

    String getFixDescription();

    long getLastReportedTimestamp();

    com.ibm.hwmca.fw.util.LocalizableText getNotificationStatus();

    com.ibm.hwmca.fw.util.LocalizableText getNotificationType();

    com.ibm.hwmca.fw.pa.system.PASystem getOwningSystem();

    String getPMH();

    Object getPanelData();

    java.util.List getParts();

    String getPlatformLogID();

    com.ibm.hwmca.fw.pa.system.PASystem getPrimaryAnalyzingConsoleSystem();

    com.ibm.hwmca.xfw.pa.event.CommonDataEvent getPrimaryDataEvent();

    Object getProblemData();

    Object getProblemDataSet();

    int getProblemNumber();

    int getProblemState();

    String getRefcode();

    Object getReplacedParts();

    com.ibm.hwmca.fw.pa.system.PASystem getReportingRemoteMachineSystem();

    java.util.List getSecondaryDataEventList();

    com.ibm.hwmca.fw.pa.system.PASystem getSecondaryReportingSystem();

    Object getServiceHistory();

    long getServiceableEventCreationTimestamp();

    com.ibm.hwmca.fw.util.LocalizableText getServiceableEventText();

    String getSubsystemID();

    String getSymptomString();

    String getUniqueKey();

    boolean isAllowManualCallHome();

    boolean isAllowManualCallHomeEED();

    boolean isCallHome();

    boolean isProblemClosed();

    boolean isSupportsSRCLookup();

    boolean isSurveillanceProblem();

    void serviceAuthorized();

    void setCallHome(boolean a0);

    void setClusterSystem(Object a0);

    void setEED(Object a0);

    void setErrorLogLabelID(Object a0);

    void setEventSeverity(Object a0);

    void setExtSrc(int a0, Object a1);

    void setFailingPartitionID(boolean a0);

    void setFailingPartitionName(boolean a0);

    void setFailingSystem(Object a0);

    long setFirstReportedTimestamp(long a0);

    void setHMCLocale(Object a0);

    void setHmcFailingAdapter(String a0);

    void setLastReportedTimestamp(Object a0);

    void setNlsMessages(Object a0);

    void setNotificationType(com.ibm.hwmca.fw.util.LocalizableText a0);

    void setNotifyCustomer(boolean a0);

    void setOwningSystem(Object a0);

    void setPartitionHostName(Object a0);

    void setPartitionID(Object a0);

    void setPartitionName(Object a0);

    void setPartitionOSType(Object a0);

    void setPlatformLogID(Object a0);

    void setPreferredOperatingSystem(String a0);

    int setRefcode(String a0);

    void setReplicatable(boolean a0);

    void setReportingRemoteMachineSystem(Object a0);

    void setSequenceNumber(Object a0);

    void setServiceableEventCreationTimestamp(long a0);

    void setServiceableEventText(Object a0);

    void setSubsystemID(int a0);

    void setSupportingSurvInfo(com.ibm.hwmca.p.pa.problem.SupportingSurveillanceInfo a0);

    void setSupportsSRCLookup(boolean a0);

    void setSurveillanceProblem(boolean a0);

    void setSwitchNetworkID(Object a0);

    void setSymptomString(String a0);

    Object setSystemLogID(Object a0);
}
