package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Common console texts: resource names, buttons and the error messages shared by several tasks.
 */
public class HSCCommonBundle extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.HSCCommonBundle";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "2916", "The partition could not be found in the database.  Execute a rebuild managed system operation, and try again." },
        { "8010", "The system profile was not found.  Please check your entry and retry the command." },
        { "AND", "and" },
        { "CANNOT_GET_LED", "Can not get LED" },
        { "CLOSE", "Close" },
        { "COMMAND_LINE_ERROR", "Command line error" },
        { "COMMAND_LINE_ERROR_DUPLICATE_ATTRIBUTES", "There cannot be any duplicate attributes entered. Please retry command." },
        { "COMMAND_LINE_ERROR_INVALID_RESOURCE_TYPE", "There is an invalid resource type entered. The valid values are m,l and s. Please retry command: {0}" },
        { "COMMAND_LINE_ERROR_IO_ATTRIBUTE", "Command line error IO attribute" },
        { "COMMAND_LINE_ERROR_KERBEROS_BOTH", "Cannot specify both IP address and hostName.\n" },
        { "COMMAND_LINE_ERROR_KERBEROS_CLOCKSKEW", "Kerberos clockskew must be an integer.\n" },
        { "COMMAND_LINE_ERROR_KERBEROS_DREALM", "Cannot specifiy a default realm with add or remove.\n" },
        { "COMMAND_LINE_ERROR_KERBEROS_MODIFY", "Cannot specify modify options with remove.\n" },
        { "COMMAND_LINE_ERROR_KERBEROS_NOTBOTH", "Must specify an IP address or a hostName.\n" },
        { "COMMAND_LINE_ERROR_KERBEROS_REALM", "Must specifiy a realm.\n" },
        { "COMMAND_LINE_ERROR_KERBEROS_TICKET", "Kerberos ticketlifetime malformed.\n" },
        { "COMMAND_LINE_ERROR_NO_ATTRIBUTE_VALUE_ASSIGNED", "There is an attribute with no value assign. Please retry command." },
        { "COMMAND_LINE_ERROR_REMOTE_WEB_UI_FAILED", "Command line error remote web ui failed" },
        { "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS", "The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command are -t. Please check your entry and retry the command: {0}" },
        { "COMMAND_LINE_ERROR_SERVER_NOT_FOUND", "An error occurred while attempting to connect to the remote server. Verify the parameters are correct and try the command again." },
        { "COMMAND_LINE_ERROR_SET_TSO_FAILED", "Command line error set tso failed" },
        { "COMMAND_LINE_ERROR_SPECIFY_ONE_OR_MORE", "Command line error specify one or more: {0}" },
        { "COMMAND_LINE_ERROR_SYSLOGD_SETTINGS", "Command line error syslogd settings" },
        { "COMMAND_LINE_ERROR_SYSLOG_PARAMETER", "Cannot specify both IP address and hostName.\n" },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_AUTH", "The corrective service package did not properly authenticate. The package may be invalid. Obtain a new copy of the corrective service package and try the operation again." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_CORRUPT_DATA", "The signature of the corrective service file did not match the expected value.  A file contained within the service bundle may be corrupt. Obtain a new copy of the corrective service package and try the operation again." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_FILE_CORRUPT", "An error occurred while unpacking the corrective service file. The file may be corrupt, or the HMC may have run out of disk space. Please retry the command." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_FILE_MISSING", "The corrective service file was not found on the server. Ensure the correct fully qualified path and file name has been specified for the file parameter and retry the command." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_FS_FULL", "The filesystem on the HMC is full. Contact your next level of support to resolve this problem." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_GENERAL", "An unspecified error occurred while installing corrective service to this HMC. Verify all parameters and try the command again. If the problem persists, contact your next level of support." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_IMAGE_ERR", "An internal problem was encountered while installing the HMC corrective service package. View the HMC log file to determine the cause and try the operation again." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_LEVEL", "The version of HMC service is incompatible with the currently installed HMC software.  Ensure the correct service filename has been specified and try the operation again." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_MISSING_SIG", "A required file is missing from the service package. Contact your next level of support to resolve this problem." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_PREREQ", "The corrective service file was NOT successfully applied due to missing pre-requisites." },
        { "COMMAND_LINE_ERROR_UPDATE_HMC_WRONG_PASSWORD", "An incorrect user ID and password combination was entered. Specify a valid user ID and password and retry the command." },
        { "COMMAND_LINE_ERROR_XNTP_PARAMETER_INVALID", "Cannot specify --ntpversion.\n" },
        { "COMMAND_LINE_ERROR_XNTP_SERVER_NOTFOUND", "Command line error xntp server notfound" },
        { "COMMAND_LINE_ERROR_XNTP_SETTINGS", "Command line error xntp settings" },
        { "COMMAND_LINE_INVALID_PARAMETERS", "An invalid parameter was entered for this command. Please try again" },
        { "COMMAND_LINE_WARNING_UPDATE_HMC_NEXT", "The corrective service file was successfully applied. Additional service packages are required." },
        { "COMMAND_LINE_WARNING_UPDATE_HMC_REBOOT", "The corrective service file was successfully applied. A mandatory reboot is required but was not specified on the command syntax." },
        { "COMMAND_MUST_CONTAIN_PARAMETERS", "Command must contain parameters" },
        { "DISABLED", "Disabled" },
        { "ENABLED", "Enabled" },
        { "ERROR_NET_1", "An error was detected using the current HMC's network configuration.  A duplicate IP address and system hostname may be the cause of this problem.  Verify this system's network settings via the 'Customize Network Settings' task.  This HMC's network interface has been temporarily disabled and the hostname set to 'localhost.localdomain'." },
        { "ERROR_NET_TITLE", "Network Error" },
        { "GUI_ERROR_KERBEROS_CMD_FAILED_1", "Gui error kerberos command failed" },
        { "GUI_ERROR_KERBEROS_CMD_FAILED_2", "Gui error kerberos command failed" },
        { "GUI_ERROR_KERBEROS_REALM_INVALID", "Gui error kerberos realm invalid" },
        { "GUI_ERROR_KERBEROS_SERVER_INVALID", "Gui error kerberos server invalid" },
        { "HMC_PASSWORD", "Password:" },
        { "HMC_TITLE", "HMC" },
        { "HMC_UPDATE_HELP", "updhmc - apply corrective service to the HMC\n\nUsage: updhmc -t {m | l | s} [-h host -u user (-p password | -i)] [-f file] [-c] [-r] [--help]\n\n  -t  where the service comes from: m media, l a file on the HMC, s a server (by FTP)\n  -f  the service file (required with -t l and -t s)\n  -h  the server's host name or IP address\n  -u  the user on the server\n  -p  that user's password\n  -i  prompt for the password\n  -c  remove the file from the HMC after the update\n  -r  reboot the HMC after the update\n  --help  print this help" },
        { "HOSTNAME_RESET", "Your hostname has been set to 'localhost' in order to allow the HSC to start.\nUse 'Customize Network Settings' under 'System Configuration' to correct your network settings." },
        { "INVALID_INT_VALUE", "Invalid int value" },
        { "INVALID_NUMBER_FORMAT", "Invalid number format" },
        { "LICENSE_ACCEPT", "Accept" },
        { "LICENSE_ACCEPT_INFO", "\n\n\tIf you accept the terms of this license agreement, select 'Accept.'  \n\tOtherwise, select 'Do Not Accept.'  If you do not accept \n\tthe terms of this license agreement, the current task will terminate.\n\n" },
        { "LICENSE_AGREEMENT_TITLE", "Hardware Management Console License Agreement" },
        { "LICENSE_DONT_ACCEPT", "Do Not Accept" },
        { "MANAGED_SYSTEM", "Managed System" },
        { "NA", "Na" },
        { "NO", "No" },
        { "NOT_FOUND_IN_LIST", "Not found in list: {0}" },
        { "OK", "Ok" },
        { "PARTITION_NOT_FOUND", "The partition entered was not found. Please check your entry and retry the command." },
        { "PROFILE_MODIFICATION_ERROR", "Profile modification error" },
        { "WAIT_COMMAND_INFO_TITLE", "Wait command information" },
        { "YES", "Yes" },
    };

    public Object[][] getContents()
    {
        return _contents;
    }

    public static String getName()
    {
        return myName;
    }
}
