/*
 * Stand-in for class DistributedDataEvent of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.event;

public class DistributedDataEvent
{
    protected Object logData;
    protected Object refcode;
    protected Object svcEventText;

    private String dataIdValue;
    private long firstReportedTimeValue;
    private String refcodeValue;
    private Object svcEventTextValue;
    private com.ibm.hwmca.fw.pa.system.PASystem systemValue;

    public DistributedDataEvent(Object a0)
    {
        logData = a0;
        refcode = a0;
        svcEventText = a0;
    }

    public DistributedDataEvent(String a0)
    {
    }

    public DistributedDataEvent(Object a0, String a1)
    {
        logData = a0;
        refcode = a0;
        svcEventText = a0;
    }

    protected DistributedDataEvent()
    {
    }

    public Object getAssociatedSystemList()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getAssociatedSystemList is not provided by the stand-in");
    }

    public Object getData()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getData is not provided by the stand-in");
    }

    public Object getDomainId()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getDomainId is not provided by the stand-in");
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

    public Object getFruList()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getFruList is not provided by the stand-in");
    }

    public Object getHMCLocales()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getHMCLocales is not provided by the stand-in");
    }

    public Object getIncidentPoolId()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getIncidentPoolId is not provided by the stand-in");
    }

    public Object getNLSMessages()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getNLSMessages is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.util.LocalizableText getNotificationType()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getNotificationType is not provided by the stand-in");
    }

    public String getPlatformLogID()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getPlatformLogID is not provided by the stand-in");
    }

    public String getRefcode()
    {
        return refcodeValue;
    }

    public com.ibm.hwmca.fw.pa.system.PASystem getReportingSystem()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getReportingSystem is not provided by the stand-in");
    }

    public int getSubsystemID()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getSubsystemID is not provided by the stand-in");
    }

    public Object getSvcEventText()
    {
        return svcEventTextValue;
    }

    public java.util.ArrayList getSystem()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.getSystem is not provided by the stand-in");
    }

    public boolean isPhypFspSurvEvent()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.isPhypFspSurvEvent is not provided by the stand-in");
    }

    public boolean isSurveillanceError()
    {
        throw new UnsupportedOperationException("DistributedDataEvent.isSurveillanceError is not provided by the stand-in");
    }

    public void setDataId(String a0)
    {
        dataIdValue = a0;
    }

    public Object setDomainId(String a0)
    {
        throw new UnsupportedOperationException("DistributedDataEvent.setDomainId is not provided by the stand-in");
    }

    public void setFirstReportedTime(long a0)
    {
        firstReportedTimeValue = a0;
    }

    public void setRefcode(String a0)
    {
        refcodeValue = a0;
    }

    public void setSvcEventText(Object a0)
    {
        svcEventTextValue = a0;
    }

    public void setSystem(com.ibm.hwmca.fw.pa.system.PASystem a0)
    {
        systemValue = a0;
    }
}
