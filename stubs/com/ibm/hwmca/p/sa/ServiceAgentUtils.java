/*
 * Stand-in for class ServiceAgentUtils of the platform services: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.sa;

public class ServiceAgentUtils
{

    /** An e-mail notification entry: the address and which events it is sent (ESA.All or ESA.CallHomeOnly). */
    public static class EmailValueObject
    {
        public String EmailAddress;
        public String EmailSetting;

        public EmailValueObject(String address, String setting)
        {
            EmailAddress = address;
            EmailSetting = setting;
        }
    }

    /** E-mail entries by upper-case address, in the order they were added. */
    private static final java.util.Map emailEntries = new java.util.LinkedHashMap();

    private static boolean emailSettingValue;
    private static String emailSMTPServerValue;
    private static String emailPortValue;
    private static String ftpFirewallExclusionListValue = "";
    private static String ftpFirewallPassiveModeValue;
    private static String ftpFirewallHostNameValue;
    private static int ftpFirewallPortValue;
    private static String ftpFirewallTypeValue;
    private static String ftpFirewallUserNameValue;
    private static String ftpFirewallUserPasswordValue;
    private static boolean ftpOffLoadSettingValue;
    private static int ftpPortValue;
    private static String ftpServerDirectoryValue;
    private static String ftpServerNameValue;
    private static String ftpServerPassiveModeValue;
    private static String ftpServerUserNameValue;
    private static String ftpServerUserPasswordValue;

    public static Boolean ESACheckRSF(String machineType, String model, String serial)
    {
        throw new UnsupportedOperationException("ServiceAgentUtils.ESACheckRSF is not provided by the stand-in");
    }

    public static String ESAConvertFileName(String a0, String a1, String a2, String a3, String a4, String a5, String a6, String a7, Object a8)
    {
        throw new UnsupportedOperationException("ServiceAgentUtils.ESAConvertFileName is not provided by the stand-in");
    }

    public static int ESASendEEDRequest(int a0, String a1, String a2, String a3, java.io.File a4)
    {
        throw new UnsupportedOperationException("ServiceAgentUtils.ESASendEEDRequest is not provided by the stand-in");
    }

    public static int ESASendEmailMsg(String a0, com.ibm.hwmca.fw.util.LocalizableText subject, com.ibm.hwmca.fw.util.LocalizableText message)
    {
        throw new UnsupportedOperationException("ServiceAgentUtils.ESASendEmailMsg is not provided by the stand-in");
    }

    /** @return 0 when added, 1 when the address is already there */
    public static int addEmailEntry(String address, String setting)
    {
        synchronized (emailEntries) {
            String key = address.toUpperCase();
            if (emailEntries.containsKey(key)) {
                return 1;
            }
            emailEntries.put(key, new EmailValueObject(address, setting));
            return 0;
        }
    }

    public static void buildProblemDescriptionFile(com.ibm.hwmca.p.pa.problem.PIProblem problem, String inputFileName, String type)
    {
        throw new UnsupportedOperationException("ServiceAgentUtils.buildProblemDescriptionFile is not provided by the stand-in");
    }

    public static int buildZipFile(String zipFileName, java.util.ArrayList fileLocations, boolean a2)
    {
        throw new UnsupportedOperationException("ServiceAgentUtils.buildZipFile is not provided by the stand-in");
    }

    public static java.util.Map getEmailList()
    {
        synchronized (emailEntries) {
            return new java.util.LinkedHashMap(emailEntries);
        }
    }

    public static String getEmailPort()
    {
        return emailPortValue;
    }

    public static String getEmailSMTPServer()
    {
        return emailSMTPServerValue;
    }

    public static boolean getEmailSetting()
    {
        return emailSettingValue;
    }

    public static String getFtpFirewallExclusionList()
    {
        return ftpFirewallExclusionListValue;
    }

    public static String getFtpFirewallHostName()
    {
        return ftpFirewallHostNameValue;
    }

    public static String getFtpFirewallPassiveMode()
    {
        return ftpFirewallPassiveModeValue;
    }

    public static String getFtpFirewallPort()
    {
        return String.valueOf(ftpFirewallPortValue);
    }

    public static String getFtpFirewallType()
    {
        return ftpFirewallTypeValue;
    }

    public static String getFtpFirewallUserName()
    {
        return ftpFirewallUserNameValue;
    }

    public static boolean getFtpOffLoadSetting()
    {
        return ftpOffLoadSettingValue;
    }

    public static String getFtpPort()
    {
        return String.valueOf(ftpPortValue);
    }

    public static String getFtpServerDirectory()
    {
        return ftpServerDirectoryValue;
    }

    public static String getFtpServerName()
    {
        return ftpServerNameValue;
    }

    public static String getFtpServerPassiveMode()
    {
        return ftpServerPassiveModeValue;
    }

    public static String getFtpServerUserName()
    {
        return ftpServerUserNameValue;
    }

    public static Object getHmcType()
    {
        throw new UnsupportedOperationException("ServiceAgentUtils.getHmcType is not provided by the stand-in");
    }

    public static java.util.Map[] getPartitionInfo(String a0, String a1, String a2)
    {
        throw new UnsupportedOperationException("ServiceAgentUtils.getPartitionInfo is not provided by the stand-in");
    }

    public static int removeAllEmailEntries()
    {
        synchronized (emailEntries) {
            emailEntries.clear();
            return 0;
        }
    }

    /** @return 0 when removed, 2 when the address is not there */
    public static int removeEmailEntry(String address)
    {
        synchronized (emailEntries) {
            return emailEntries.remove(address.toUpperCase()) != null ? 0 : 2;
        }
    }

    public static int sendEmailMsgToAddresses(String[] addresses, com.ibm.hwmca.fw.util.LocalizableText subject, com.ibm.hwmca.fw.util.LocalizableText message)
    {
        throw new UnsupportedOperationException("ServiceAgentUtils.sendEmailMsgToAddresses is not provided by the stand-in");
    }

    public static int setEmailPort(int emailPort)
    {
        emailPortValue = String.valueOf(emailPort);
        return 0;
    }

    public static int setEmailSMTPServer(String emailSMTPServer)
    {
        emailSMTPServerValue = emailSMTPServer;
        return 0;
    }

    public static int setEmailSetting(boolean emailSetting)
    {
        emailSettingValue = emailSetting;
        return 0;
    }

    public static void setFtpFirewallExclusionList(String ftpFirewallExclusionList)
    {
        ftpFirewallExclusionListValue = ftpFirewallExclusionList;
    }

    public static void setFtpFirewallHostName(String ftpFirewallHostName)
    {
        ftpFirewallHostNameValue = ftpFirewallHostName;
    }

    public static Object setFtpFirewallPassiveMode(String ftpFirewallPassiveMode)
    {
        ftpFirewallPassiveModeValue = ftpFirewallPassiveMode;
        return null;
    }

    public static void setFtpFirewallPort(int ftpFirewallPort)
    {
        ftpFirewallPortValue = ftpFirewallPort;
    }

    public static void setFtpFirewallType(String ftpFirewallType)
    {
        ftpFirewallTypeValue = ftpFirewallType;
    }

    public static void setFtpFirewallUserName(String ftpFirewallUserName)
    {
        ftpFirewallUserNameValue = ftpFirewallUserName;
    }

    public static void setFtpFirewallUserPassword(String ftpFirewallUserPassword)
    {
        ftpFirewallUserPasswordValue = ftpFirewallUserPassword;
    }

    public static void setFtpOffLoadSetting(boolean ftpOffLoadSetting)
    {
        ftpOffLoadSettingValue = ftpOffLoadSetting;
    }

    public static void setFtpPort(int ftpPort)
    {
        ftpPortValue = ftpPort;
    }

    public static void setFtpServerDirectory(String ftpServerDirectory)
    {
        ftpServerDirectoryValue = ftpServerDirectory;
    }

    public static void setFtpServerName(String ftpServerName)
    {
        ftpServerNameValue = ftpServerName;
    }

    public static void setFtpServerPassiveMode(String ftpServerPassiveMode)
    {
        ftpServerPassiveModeValue = ftpServerPassiveMode;
    }

    public static void setFtpServerUserName(String ftpServerUserName)
    {
        ftpServerUserNameValue = ftpServerUserName;
    }

    public static void setFtpServerUserPassword(String ftpServerUserPassword)
    {
        ftpServerUserPasswordValue = ftpServerUserPassword;
    }

    private static boolean serviceAgentRunning;

    /** Starts the console's Service Agent: it is marked running and the start is traced. */
    public static synchronized void startServiceAgent()
    {
        serviceAgentRunning = true;
        com.ibm.hwmca.fw.util.Trace.trace("ServiceAgentUtils", "startServiceAgent", "Service Agent started");
    }

    /** Stops the console's Service Agent started with startServiceAgent. */
    public static synchronized void stopServiceAgent()
    {
        if (serviceAgentRunning)
            com.ibm.hwmca.fw.util.Trace.trace("ServiceAgentUtils", "stopServiceAgent", "Service Agent stopped");
        serviceAgentRunning = false;
    }
}
