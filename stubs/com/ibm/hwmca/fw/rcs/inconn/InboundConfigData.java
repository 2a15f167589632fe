/*
 * Stand-in for the remote connection framework's inbound connectivity configuration: whether
 * remote service may call in (call answer), whether unattended service is allowed, the modem's
 * phone number, and the unattended period (a duration type, a number of days, or a temporary
 * start and end in the named time zone).
 */
package com.ibm.hwmca.fw.rcs.inconn;

import java.util.Date;

public class InboundConfigData implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private boolean allowCallAnswer;
    private boolean allowUnattendedService;
    private String modemPhoneNumber;
    private int unattendedDurationType;
    private int unattendedAutoDays;
    private Date unattendedTempStart;
    private Date unattendedTempEnd;
    private String unattendedTempTimeZoneId;

    public boolean isAllowCallAnswer() { return allowCallAnswer; }
    public void setAllowCallAnswer(boolean b) { allowCallAnswer = b; }

    public boolean isAllowUnattendedService() { return allowUnattendedService; }
    public void setAllowUnattendedService(boolean b) { allowUnattendedService = b; }
    public String getModemPhoneNumber() { return modemPhoneNumber; }
    public void setModemPhoneNumber(String s) { modemPhoneNumber = s; }
    public int getUnattendedDurationType() { return unattendedDurationType; }
    public void setUnattendedDurationType(int t) { unattendedDurationType = t; }
    public int getUnattendedAutoDays() { return unattendedAutoDays; }
    public void setUnattendedAutoDays(int d) { unattendedAutoDays = d; }
    public Date getUnattendedTempStart() { return unattendedTempStart; }
    public void setUnattendedTempStart(Date d) { unattendedTempStart = d; }
    public Date getUnattendedTempEnd() { return unattendedTempEnd; }
    public void setUnattendedTempEnd(Date d) { unattendedTempEnd = d; }
    public void setUnattendedTempTimeZoneId(String id) { unattendedTempTimeZoneId = id; }
}
