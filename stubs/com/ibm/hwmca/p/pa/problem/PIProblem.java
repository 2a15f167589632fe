/*
 * Stand-in for class PIProblem of the platform problem analysis: the platform's common problem;
 * the console's classes receive it and call the members it declares, which its concrete problems
 * give.
 */
package com.ibm.hwmca.p.pa.problem;

public abstract class PIProblem extends com.ibm.hwmca.xfw.pa.problem.CommonProblem
{
    private static final long serialVersionUID = 1L;


    public abstract void addAssociatedCECSystem(Object a0);

    public abstract void addCeComments(String a0, String a1);

    /** The CE comments added to the problem. */
    public abstract java.util.List getCeComments();

    public abstract void addParts(Object a0);

    public abstract Object getEEDFilename();

    public abstract String getEventSeverity();

    public abstract String getExtension();

    public abstract long getFirstReportedTimestamp();

    public abstract String getFixDescription();

    public abstract long getLastReportedTimestamp();

    public abstract com.ibm.hwmca.fw.util.LocalizableText getNotificationStatus();

    public abstract com.ibm.hwmca.fw.util.LocalizableText getNotificationType();

    public abstract com.ibm.hwmca.fw.pa.system.PASystem getOwningSystem();

    public abstract java.util.List getPanelData();

    public abstract String getPlatformLogID();

    public abstract java.util.Map getProblemData();

    public abstract java.util.List getSecondaryDataEventList();

    public abstract com.ibm.hwmca.fw.pa.system.PASystem getSecondaryReportingSystem();

    public abstract com.ibm.hwmca.fw.pa.problem.history.ServiceHistory getServiceHistory();

    public abstract long getServiceableEventCreationTimestamp();

    public abstract com.ibm.hwmca.fw.util.LocalizableText getServiceableEventText();

    public abstract String getSubsystemID();

    public abstract String getSymptomString();

    public abstract boolean isAllowManualCallHome();

    public abstract boolean isAllowManualCallHomeEED();

    public abstract boolean isProblemClosed();

    public abstract boolean isSupportsSRCLookup();

    public abstract boolean isSurveillanceProblem();

    public abstract void serviceAuthorized();

    public abstract void setCallHome(boolean a0);

    public abstract void setClusterSystem(Object a0);

    public abstract void setEED(Object a0);

    public abstract void setErrorLogLabelID(Object a0);

    public abstract void setEventSeverity(Object a0);

    public abstract void setExtSrc(int a0, Object a1);

    public abstract void setFailingPartitionID(String a0);

    public abstract void setFailingPartitionName(String a0);

    public abstract long setFirstReportedTimestamp(long a0);

    public abstract void setHMCLocale(Object a0);

    public abstract void setHmcFailingAdapter(String a0);

    public abstract void setLastReportedTimestamp(Object a0);

    public abstract void setNlsMessages(Object a0);

    public abstract void setNotificationType(com.ibm.hwmca.fw.util.LocalizableText a0);

    public abstract void setNotifyCustomer(boolean a0);

    public abstract void setOwningSystem(Object a0);

    public abstract void setPartitionHostName(Object a0);

    public abstract void setPartitionID(Object a0);

    public abstract void setPartitionName(Object a0);

    public abstract void setPartitionOSType(Object a0);

    public abstract void setPlatformLogID(Object a0);

    public abstract void setPreferredOperatingSystem(String a0);

    public abstract void setReportingRemoteMachineSystem(Object a0);

    public abstract void setSequenceNumber(Object a0);

    public abstract void setServiceableEventCreationTimestamp(long a0);

    public abstract void setSubsystemID(int a0);

    public abstract void setSupportingSurvInfo(com.ibm.hwmca.p.pa.problem.SupportingSurveillanceInfo a0);

    public abstract void setSupportsSRCLookup(boolean a0);

    public abstract void setSurveillanceProblem(boolean a0);

    public abstract void setSwitchNetworkID(Object a0);

    public abstract void setSymptomString(String a0);

    public abstract Object setSystemLogID(Object a0);
}
