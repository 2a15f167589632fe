/*
 * Stand-in for class DistributedDataEvent of the common problem-analysis framework: a data event (with the log data it came from) told to the consoles of a distributed analysis domain; properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 * The framework's log listener reads an event back from a log entry: the event made with the
 * entry as its data parses the entry's data (parseLogData, the subclass's parseData).
 */
package com.ibm.hwmca.xfw.pa.event;

public class DistributedDataEvent extends CommonDataEvent
{
    private static final long serialVersionUID = 1L;

    protected byte[] logData;
    protected String refcode;
    protected com.ibm.hwmca.fw.util.LocalizableText svcEventText;

    private String dataIdValue;
    private long firstReportedTimeValue;
    private Object data;
    private com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident incidentValue;

    public DistributedDataEvent(Object data)
    {
        this.data = data;
    }

    public DistributedDataEvent(String a0)
    {
    }

    public DistributedDataEvent(Object data, String domainId)
    {
        this.data = data;
        setDomainId(new com.ibm.hwmca.fw.domain.DomainIdentifier(domainId));
    }

    protected DistributedDataEvent()
    {
    }

    /** Reads the event from the data of its log entry. */
    public void parseLogData(byte[] data) throws com.ibm.hwmca.fw.HException
    {
        logData = data;
        parseData();
    }

    /** Sets the event's properties from logData; a subclass parses its own form. */
    protected void parseData() throws com.ibm.hwmca.fw.HException
    {
    }

    public Object getAssociatedSystemList()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getAssociatedSystemList is not provided by the stand-in");
    }

    public Object getData()
    {
        return data;
    }


    public Object getEventSeverity()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getEventSeverity is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.pa.system.PASystem getFailingEnclosureSystem()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getFailingEnclosureSystem is not provided by the stand-in");
    }

    public long getFirstReportedTime()
    {
        return firstReportedTimeValue;
    }

    public java.util.List getFruList()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getFruList is not provided by the stand-in");
    }

    /** The consoles' locales the framework adds to an event it analyses; none here. */
    public Object getHMCLocales()
    {
        return null;
    }


    public Object getNLSMessages()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getNLSMessages is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.util.LocalizableText getNotificationType()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getNotificationType is not provided by the stand-in");
    }

    public int getPlatformLogID()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getPlatformLogID is not provided by the stand-in");
    }

    public String getRefcode()
    {
        return refcode;
    }

    /** The system that reported the event: the event's system. */
    public com.ibm.hwmca.fw.pa.system.PASystem getReportingSystem()
    {
        return getSystem();
    }

    public int getSubsystemID()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getSubsystemID is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.util.LocalizableText getSvcEventText()
    {
        return svcEventText;
    }


    public boolean isPhypFspSurvEvent()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.isPhypFspSurvEvent is not provided by the stand-in");
    }

    public boolean isSurveillanceError()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.isSurveillanceError is not provided by the stand-in");
    }

    public void setData(Object data)
    {
        this.data = data;
    }

    public void setIncident(com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident incident)
    {
        incidentValue = incident;
    }

    public void setDataId(String dataId)
    {
        dataIdValue = dataId;
    }


    public void setFirstReportedTime(long firstReportedTime)
    {
        firstReportedTimeValue = firstReportedTime;
    }

    public void setRefcode(String refcode)
    {
        this.refcode = refcode;
    }

    public void setSvcEventText(com.ibm.hwmca.fw.util.LocalizableText svcEventText)
    {
        this.svcEventText = svcEventText;
    }

}
