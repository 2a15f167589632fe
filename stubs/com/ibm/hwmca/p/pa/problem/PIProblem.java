/*
 * Stand-in for class PIProblem of the platform problem analysis: the platform's problem, the one
 * its analysis routines fill and open. Properties set on it are kept and read back (a list
 * property collects what is added to it); opening it adds it to the problem manager.
 */
package com.ibm.hwmca.p.pa.problem;

public class PIProblem extends com.ibm.hwmca.xfw.pa.problem.CommonProblem
{
    private static final long serialVersionUID = 1L;

    private final java.util.Map props = new java.util.HashMap();

    private java.util.List list(String name)
    {
        java.util.List l = (java.util.List) props.get(name);
        if (l == null)
            props.put(name, l = new java.util.ArrayList());
        return l;
    }

    private java.util.Map map(String name)
    {
        java.util.Map m = (java.util.Map) props.get(name);
        if (m == null)
            props.put(name, m = new java.util.HashMap());
        return m;
    }

    private boolean flag(String name)
    {
        return Boolean.TRUE.equals(props.get(name));
    }

    private Number number(String name)
    {
        Number v = (Number) props.get(name);
        return v == null ? Integer.valueOf(0) : v;
    }

    /** Adds an item, or each item of a collection, to the list property. */
    private void addTo(String name, Object a0)
    {
        if (a0 instanceof java.util.Collection)
            list(name).addAll((java.util.Collection) a0);
        else if (a0 != null)
            list(name).add(a0);
    }

    public void addAssociatedCECSystem(Object a0)
    {
        addTo("AssociatedCECSystems", a0);
    }

    public void addCeComments(String a0, String a1)
    {
        list("CeComments").add(a0 + ": " + a1);
    }

    public java.util.List getCeComments()
    {
        return list("CeComments");
    }

    public void addParts(Object a0)
    {
        addTo("Parts", a0);
    }

    public Object getEEDFilename()
    {
        return (Object) props.get("EEDFilename");
    }

    public String getEventSeverity()
    {
        return (String) props.get("EventSeverity");
    }

    public String getExtension()
    {
        return (String) props.get("Extension");
    }

    public long getFirstReportedTimestamp()
    {
        return number("FirstReportedTimestamp").longValue();
    }

    public String getFixDescription()
    {
        return (String) props.get("FixDescription");
    }

    public long getLastReportedTimestamp()
    {
        return number("LastReportedTimestamp").longValue();
    }

    public com.ibm.hwmca.fw.util.LocalizableText getNotificationStatus()
    {
        return (com.ibm.hwmca.fw.util.LocalizableText) props.get("NotificationStatus");
    }

    public com.ibm.hwmca.fw.util.LocalizableText getNotificationType()
    {
        return (com.ibm.hwmca.fw.util.LocalizableText) props.get("NotificationType");
    }

    public com.ibm.hwmca.fw.pa.system.PASystem getOwningSystem()
    {
        return (com.ibm.hwmca.fw.pa.system.PASystem) props.get("OwningSystem");
    }

    public java.util.List getPanelData()
    {
        return list("PanelData");
    }

    public String getPlatformLogID()
    {
        return (String) props.get("PlatformLogID");
    }

    public java.util.Map getProblemData()
    {
        return map("ProblemData");
    }

    public java.util.List getSecondaryDataEventList()
    {
        return list("SecondaryDataEventList");
    }

    public com.ibm.hwmca.fw.pa.system.PASystem getSecondaryReportingSystem()
    {
        return (com.ibm.hwmca.fw.pa.system.PASystem) props.get("SecondaryReportingSystem");
    }

    public com.ibm.hwmca.fw.pa.problem.history.ServiceHistory getServiceHistory()
    {
        return (com.ibm.hwmca.fw.pa.problem.history.ServiceHistory) props.get("ServiceHistory");
    }

    public long getServiceableEventCreationTimestamp()
    {
        return number("ServiceableEventCreationTimestamp").longValue();
    }

    public com.ibm.hwmca.fw.util.LocalizableText getServiceableEventText()
    {
        return (com.ibm.hwmca.fw.util.LocalizableText) props.get("ServiceableEventText");
    }

    public String getSubsystemID()
    {
        return (String) props.get("SubsystemID");
    }

    public String getSymptomString()
    {
        return (String) props.get("SymptomString");
    }

    public boolean isAllowManualCallHome()
    {
        return flag("AllowManualCallHome");
    }

    public boolean isAllowManualCallHomeEED()
    {
        return flag("AllowManualCallHomeEED");
    }

    public boolean isProblemClosed()
    {
        return flag("ProblemClosed");
    }

    public boolean isSupportsSRCLookup()
    {
        return flag("SupportsSRCLookup");
    }

    public boolean isSurveillanceProblem()
    {
        return flag("SurveillanceProblem");
    }

    public void serviceAuthorized()
    {
        props.put("serviceAuthorized", Boolean.TRUE);
    }

    public void setCallHome(boolean a0)
    {
        props.put("CallHome", a0);
    }

    public void setClusterSystem(Object a0)
    {
        props.put("ClusterSystem", a0);
    }

    public void setEED(Object a0)
    {
        props.put("EED", a0);
    }

    public void setErrorLogLabelID(Object a0)
    {
        props.put("ErrorLogLabelID", a0);
    }

    public void setEventSeverity(Object a0)
    {
        props.put("EventSeverity", a0);
    }

    public void setExtSrc(int a0, Object a1)
    {
        props.put("ExtSrc" + a0, a1);
    }

    public void setFailingPartitionID(String a0)
    {
        props.put("FailingPartitionID", a0);
    }

    public void setFailingPartitionName(String a0)
    {
        props.put("FailingPartitionName", a0);
    }

    public long setFirstReportedTimestamp(long a0)
    {
        Object before = props.put("FirstReportedTimestamp", a0);
        return before == null ? 0L : (Long) before;
    }

    public void setHMCLocale(Object a0)
    {
        props.put("HMCLocale", a0);
    }

    public void setHmcFailingAdapter(String a0)
    {
        props.put("HmcFailingAdapter", a0);
    }

    public void setLastReportedTimestamp(Object a0)
    {
        props.put("LastReportedTimestamp", a0);
    }

    public void setNlsMessages(Object a0)
    {
        props.put("NlsMessages", a0);
    }

    public void setNotificationType(com.ibm.hwmca.fw.util.LocalizableText a0)
    {
        props.put("NotificationType", a0);
    }

    public void setNotifyCustomer(boolean a0)
    {
        props.put("NotifyCustomer", a0);
    }

    public void setOwningSystem(Object a0)
    {
        props.put("OwningSystem", a0);
    }

    public void setPartitionHostName(Object a0)
    {
        props.put("PartitionHostName", a0);
    }

    public void setPartitionID(Object a0)
    {
        props.put("PartitionID", a0);
    }

    public void setPartitionName(Object a0)
    {
        props.put("PartitionName", a0);
    }

    public void setPartitionOSType(Object a0)
    {
        props.put("PartitionOSType", a0);
    }

    public void setPlatformLogID(Object a0)
    {
        props.put("PlatformLogID", a0);
    }

    public void setPreferredOperatingSystem(String a0)
    {
        props.put("PreferredOperatingSystem", a0);
    }

    public void setReportingRemoteMachineSystem(Object a0)
    {
        props.put("ReportingRemoteMachineSystem", a0);
    }

    public void setSequenceNumber(Object a0)
    {
        props.put("SequenceNumber", a0);
    }

    public void setServiceableEventCreationTimestamp(long a0)
    {
        props.put("ServiceableEventCreationTimestamp", a0);
    }

    public void setSubsystemID(int a0)
    {
        props.put("SubsystemID", a0);
    }

    public void setSupportingSurvInfo(com.ibm.hwmca.p.pa.problem.SupportingSurveillanceInfo a0)
    {
        props.put("SupportingSurvInfo", a0);
    }

    public void setSupportsSRCLookup(boolean a0)
    {
        props.put("SupportsSRCLookup", a0);
    }

    public void setSurveillanceProblem(boolean a0)
    {
        props.put("SurveillanceProblem", a0);
    }

    public void setSwitchNetworkID(Object a0)
    {
        props.put("SwitchNetworkID", a0);
    }

    public void setSymptomString(String a0)
    {
        props.put("SymptomString", a0);
    }

    public Object setSystemLogID(Object a0)
    {
        return props.put("SystemLogID", a0);
    }

    public void addPart(com.ibm.hwmca.p.pa.fru.PIFru a0)
    {
        list("Parts").add(a0);
    }

    public void addProblemDataSet(com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor a0)
    {
        list("ProblemDataSet").add(a0);
    }

    public void addSecondaryDataEvent(com.ibm.hwmca.xfw.pa.event.CommonDataEvent a0)
    {
        list("SecondaryDataEventList").add(a0);
    }

    public java.util.List getAssociatedFileList()
    {
        return list("AssociatedFileList");
    }

    /** The domain the problem was found in. */
    public void setDomain(com.ibm.hwmca.fw.domain.Domain a0)
    {
        props.put("Domain", a0);
    }

    public com.ibm.hwmca.fw.domain.Domain getDomain()
    {
        return (com.ibm.hwmca.fw.domain.Domain) props.get("Domain");
    }

    public com.ibm.hwmca.fw.pa.fedc.FEDCKey getFEDCKey()
    {
        return (com.ibm.hwmca.fw.pa.fedc.FEDCKey) props.get("FEDCKey");
    }

    public com.ibm.hwmca.fw.pa.system.PASystem getFailingSystem()
    {
        return (com.ibm.hwmca.fw.pa.system.PASystem) props.get("FailingSystem");
    }

    public String getPMH()
    {
        return (String) props.get("PMH");
    }

    public java.util.List getParts()
    {
        return list("Parts");
    }

    public com.ibm.hwmca.fw.pa.system.PASystem getPrimaryAnalyzingConsoleSystem()
    {
        return (com.ibm.hwmca.fw.pa.system.PASystem) props.get("PrimaryAnalyzingConsoleSystem");
    }

    /** The data event the problem was made from. */
    public void setPrimaryDataEvent(com.ibm.hwmca.xfw.pa.event.CommonDataEvent a0)
    {
        props.put("PrimaryDataEvent", a0);
    }

    public com.ibm.hwmca.xfw.pa.event.CommonDataEvent getPrimaryDataEvent()
    {
        return (com.ibm.hwmca.xfw.pa.event.CommonDataEvent) props.get("PrimaryDataEvent");
    }

    public java.util.List getProblemDataSet()
    {
        return list("ProblemDataSet");
    }

    public int getProblemNumber()
    {
        return number("ProblemNumber").intValue();
    }

    public int getProblemState()
    {
        return number("ProblemState").intValue();
    }

    public String getRefcode()
    {
        return (String) props.get("Refcode");
    }

    public java.util.List getReplacedParts()
    {
        return list("ReplacedParts");
    }

    public com.ibm.hwmca.fw.pa.system.PASystem getReportingRemoteMachineSystem()
    {
        return (com.ibm.hwmca.fw.pa.system.PASystem) props.get("ReportingRemoteMachineSystem");
    }

    public Object getSequenceNumber()
    {
        return (Object) props.get("SequenceNumber");
    }

    public boolean isCallHome()
    {
        return flag("CallHome");
    }

    public boolean isCollectFFDC()
    {
        return flag("CollectFFDC");
    }

    public void localize()
    {
    }

    public Object open()
    {
        try
        {
            com.ibm.hwmca.fw.pa.problem.ProblemManager.getProblemManager().open(this);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public void primaryServiceAuthorized()
    {
        props.put("primaryServiceAuthorized", Boolean.TRUE);
    }

    public void setCustomerDescription(String a0)
    {
        props.put("CustomerDescription", a0);
    }

    public void setDumpPending(boolean a0)
    {
        props.put("DumpPending", a0);
    }

    public boolean isDumpPending()
    {
        return flag("DumpPending");
    }

    public void setEEDLocation(String a0)
    {
        props.put("EEDLocation", a0);
    }

    public void setFailingSystem(com.ibm.hwmca.fw.pa.system.PASystem a0)
    {
        props.put("FailingSystem", a0);
    }

    public void setManuallyInitiated(boolean a0) throws java.beans.PropertyVetoException
    {
        props.put("ManuallyInitiated", a0);
    }

    public void setProblemNumber(int a0)
    {
        props.put("ProblemNumber", a0);
    }

    public void setRefcode(String a0)
    {
        props.put("Refcode", a0);
    }

    public void setPrimaryAnalyzingConsoleSystem(com.ibm.hwmca.fw.pa.system.PASystem a0)
    {
        props.put("PrimaryAnalyzingConsoleSystem", a0);
    }

    public void setReplicatable(boolean a0)
    {
        props.put("Replicatable", a0);
    }

    public void setServiceableEventText(com.ibm.hwmca.fw.util.LocalizableText a0)
    {
        props.put("ServiceableEventText", a0);
    }

    public void setDescription(com.ibm.hwmca.base.util.BaseMessageText a0)
    {
        props.put("Description", a0);
    }
}
