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
    private void addTo(String name, Object item)
    {
        if (item instanceof java.util.Collection)
            list(name).addAll((java.util.Collection) item);
        else if (item != null)
            list(name).add(item);
    }

    public void addAssociatedCECSystem(Object systems)
    {
        addTo("AssociatedCECSystems", systems);
    }

    public void addCeComments(String commentType, String commentText)
    {
        list("CeComments").add(commentType + ": " + commentText);
    }

    public java.util.List getCeComments()
    {
        return list("CeComments");
    }

    public void addParts(Object parts)
    {
        addTo("Parts", parts);
    }

    public Object getEEDFilename()
    {
        return props.get("EEDFilename");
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

    public void setCallHome(boolean callHome)
    {
        props.put("CallHome", callHome);
    }

    public void setClusterSystem(Object clusterSystem)
    {
        props.put("ClusterSystem", clusterSystem);
    }

    public void setEED(Object eed)
    {
        props.put("EED", eed);
    }

    public void setErrorLogLabelID(Object errorLogLabelID)
    {
        props.put("ErrorLogLabelID", errorLogLabelID);
    }

    public void setEventSeverity(Object eventSeverity)
    {
        props.put("EventSeverity", eventSeverity);
    }

    public void setExtSrc(int index, Object extSrc)
    {
        props.put("ExtSrc" + index, extSrc);
    }

    public void setFailingPartitionID(String failingPartitionID)
    {
        props.put("FailingPartitionID", failingPartitionID);
    }

    public void setFailingPartitionName(String failingPartitionName)
    {
        props.put("FailingPartitionName", failingPartitionName);
    }

    public long setFirstReportedTimestamp(long firstReportedTimestamp)
    {
        Object before = props.put("FirstReportedTimestamp", firstReportedTimestamp);
        return before == null ? 0L : (Long) before;
    }

    public void setHMCLocale(Object hmcLocale)
    {
        props.put("HMCLocale", hmcLocale);
    }

    public void setHmcFailingAdapter(String hmcFailingAdapter)
    {
        props.put("HmcFailingAdapter", hmcFailingAdapter);
    }

    public void setLastReportedTimestamp(Object lastReportedTimestamp)
    {
        props.put("LastReportedTimestamp", lastReportedTimestamp);
    }

    public void setNlsMessages(Object nlsMessages)
    {
        props.put("NlsMessages", nlsMessages);
    }

    public void setNotificationType(com.ibm.hwmca.fw.util.LocalizableText notificationType)
    {
        props.put("NotificationType", notificationType);
    }

    public void setNotifyCustomer(boolean notifyCustomer)
    {
        props.put("NotifyCustomer", notifyCustomer);
    }

    public void setOwningSystem(Object owningSystem)
    {
        props.put("OwningSystem", owningSystem);
    }

    public void setPartitionHostName(Object partitionHostName)
    {
        props.put("PartitionHostName", partitionHostName);
    }

    public void setPartitionID(Object partitionID)
    {
        props.put("PartitionID", partitionID);
    }

    public void setPartitionName(Object partitionName)
    {
        props.put("PartitionName", partitionName);
    }

    public void setPartitionOSType(Object partitionOSType)
    {
        props.put("PartitionOSType", partitionOSType);
    }

    public void setPlatformLogID(Object platformLogID)
    {
        props.put("PlatformLogID", platformLogID);
    }

    public void setPreferredOperatingSystem(String preferredOperatingSystem)
    {
        props.put("PreferredOperatingSystem", preferredOperatingSystem);
    }

    public void setReportingRemoteMachineSystem(Object reportingRemoteMachineSystem)
    {
        props.put("ReportingRemoteMachineSystem", reportingRemoteMachineSystem);
    }

    public void setSequenceNumber(Object sequenceNumber)
    {
        props.put("SequenceNumber", sequenceNumber);
    }

    public void setServiceableEventCreationTimestamp(long serviceableEventCreationTimestamp)
    {
        props.put("ServiceableEventCreationTimestamp", serviceableEventCreationTimestamp);
    }

    public void setSubsystemID(int subsystemID)
    {
        props.put("SubsystemID", subsystemID);
    }

    public void setSupportingSurvInfo(com.ibm.hwmca.p.pa.problem.SupportingSurveillanceInfo supportingSurvInfo)
    {
        props.put("SupportingSurvInfo", supportingSurvInfo);
    }

    public void setSupportsSRCLookup(boolean supportsSRCLookup)
    {
        props.put("SupportsSRCLookup", supportsSRCLookup);
    }

    public void setSurveillanceProblem(boolean surveillanceProblem)
    {
        props.put("SurveillanceProblem", surveillanceProblem);
    }

    public void setSwitchNetworkID(Object switchNetworkID)
    {
        props.put("SwitchNetworkID", switchNetworkID);
    }

    public void setSymptomString(String symptomString)
    {
        props.put("SymptomString", symptomString);
    }

    public Object setSystemLogID(Object systemLogID)
    {
        return props.put("SystemLogID", systemLogID);
    }

    public void addPart(com.ibm.hwmca.p.pa.fru.PIFru part)
    {
        list("Parts").add(part);
    }

    public void addProblemDataSet(com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor dataSet)
    {
        list("ProblemDataSet").add(dataSet);
    }

    public void addSecondaryDataEvent(com.ibm.hwmca.xfw.pa.event.CommonDataEvent event)
    {
        list("SecondaryDataEventList").add(event);
    }

    public java.util.List getAssociatedFileList()
    {
        return list("AssociatedFileList");
    }

    /** The domain the problem was found in. */
    public void setDomain(com.ibm.hwmca.fw.domain.Domain domain)
    {
        props.put("Domain", domain);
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
    public void setPrimaryDataEvent(com.ibm.hwmca.xfw.pa.event.CommonDataEvent primaryDataEvent)
    {
        props.put("PrimaryDataEvent", primaryDataEvent);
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
        return props.get("SequenceNumber");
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

    public void setCustomerDescription(String customerDescription)
    {
        props.put("CustomerDescription", customerDescription);
    }

    public void setDumpPending(boolean dumpPending)
    {
        props.put("DumpPending", dumpPending);
    }

    public boolean isDumpPending()
    {
        return flag("DumpPending");
    }

    public void setEEDLocation(String eedLocation)
    {
        props.put("EEDLocation", eedLocation);
    }

    public void setFailingSystem(com.ibm.hwmca.fw.pa.system.PASystem failingSystem)
    {
        props.put("FailingSystem", failingSystem);
    }

    public void setManuallyInitiated(boolean manuallyInitiated) throws java.beans.PropertyVetoException
    {
        props.put("ManuallyInitiated", manuallyInitiated);
    }

    public void setProblemNumber(int problemNumber)
    {
        props.put("ProblemNumber", problemNumber);
    }

    public void setRefcode(String refcode)
    {
        props.put("Refcode", refcode);
    }

    public void setPrimaryAnalyzingConsoleSystem(com.ibm.hwmca.fw.pa.system.PASystem primaryAnalyzingConsoleSystem)
    {
        props.put("PrimaryAnalyzingConsoleSystem", primaryAnalyzingConsoleSystem);
    }

    public void setReplicatable(boolean replicatable)
    {
        props.put("Replicatable", replicatable);
    }

    public void setServiceableEventText(com.ibm.hwmca.fw.util.LocalizableText serviceableEventText)
    {
        props.put("ServiceableEventText", serviceableEventText);
    }

    public void setDescription(com.ibm.hwmca.base.util.BaseMessageText description)
    {
        props.put("Description", description);
    }
}
