/*
 * Stand-in for class PILog of the platform services: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.log;

public class PILog
{

    public PILog(com.ibm.hwmca.fw.log.FrameworkClassLogInfo logInfo, short eventId, com.ibm.hsc.common.exceptions.PIHscClientException exception)
    {
    }

    public PILog(com.ibm.hwmca.fw.log.FrameworkClassLogInfo logInfo, short eventId, Exception exception)
    {
    }

    public void log()
    {
        throw new UnsupportedOperationException("PILog.log is not provided by the stand-in");
    }
}
