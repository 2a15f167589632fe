package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Numbered messages of the guided setup wizard and its tasks (network settings, date and time, users, passwords, service agent).
 */
public class GuidedSetupWizardMessages extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "0000", "The wizard has finished. The tasks reported:<BR>{0}" },
        { "0001", "No task of the wizard could be started." },
        { "0002", "The task {0} could not be started and is skipped." },
        { "0003", "The wizard panel could not be shown: an internal error occurred." },
        { "0004", "Do you want to exit the wizard?" },
        { "0005", "The wizard has finished. No changes were made." },
        { "0006", "Only one entry can be selected. Select a single entry and try again." },
        { "0007", "Select an entry from the table first." },
        { "0008", "There is nothing to finish yet: complete the tasks of the wizard first." },
        { "0011", "The changes take effect after you log off and log on again." },
        { "0012", "The console must be restarted for the changes to take effect." },
        { "0016", "Log off and log on again for the changes to take effect." },
        { "0017", "Restart the console for the changes to take effect." },
        { "0104", "The password of user {0} was changed." },
        { "0105", "The password of user {0} could not be changed." },
        { "0106", "The change password task could not start: an internal error occurred." },
        { "0108", "The password is not valid: {0}" },
        { "0201", "The passwords entered do not match. Enter the same password twice." },
        { "0202", "Select a role for the user." },
        { "0203", "Enter the new password, then retype it." },
        { "0204", "User {0} was created with the role {1}." },
        { "0205", "User {0} with the role {1} could not be created." },
        { "0206", "Enter a user ID." },
        { "0208", "The users could not be created: an internal error occurred." },
        { "0209", "The users could not be created: an internal error occurred." },
        { "0210", "This user ID was already entered for creation. Enter a different user ID." },
        { "0211", "A user with this user ID already exists. Enter a different user ID." },
        { "0212", "The user ID or password is not valid: {0}" },
        { "0300", "The wizard step could not be shown: an internal error occurred." },
        { "0419", "Enter the first authorized user ID before the second one." },
        { "0420", "Enter an e-mail address." },
        { "0429", "Set up service connectivity first, then authorize the users." },
        { "0430", "The service agent setting was changed: {0}" },
        { "0431", "The service agent setting could not be changed (return code {1}): {0}" },
        { "0432", "The IBM IDs could not be saved, the console has no service agent store for them: {0}" },
        { "0433", "E-mail notification of problem events was turned on." },
        { "0500", "The customer contact information was saved." },
        { "0502", "Enter the company name." },
        { "0503", "Enter the administrator name." },
        { "0504", "Enter the phone number." },
        { "0505", "Enter the street address." },
        { "0506", "Enter the city or locality." },
        { "0507", "Enter the postal code." },
        { "0600", "The outbound connectivity settings were saved." },
        { "0601", "The outbound connectivity settings could not be saved." },
        { "0603", "The modem settings were saved." },
        { "0604", "The modem settings could not be saved." },
        { "0605", "Add at least one phone number for the dial-up connection." },
        { "0606", "Add at least one pass-through system." },
        { "1000", "Enter a console name." },
        { "1001", "The network settings could not be shown: an internal error occurred." },
        { "1002", "Network settings:" },
        { "1004", "Console name: {0}" },
        { "1005", "Domain name: {0}" },
        { "1006", "Description: {0}" },
        { "1007", "LAN adapter {0}:" },
        { "1008", "Media speed: automatically detected" },
        { "1009", "Media speed: 10 Mbps half duplex" },
        { "1010", "Media speed: 10 Mbps full duplex" },
        { "1011", "Media speed: 100 Mbps half duplex" },
        { "1012", "Media speed: 100 Mbps full duplex" },
        { "1013", "Media speed: 1000 Mbps half duplex" },
        { "1014", "Media speed: 1000 Mbps full duplex" },
        { "1015", "The description can have at most {0} characters." },
        { "1016", "Interface type: private network" },
        { "1017", "Interface type: open network" },
        { "1018", "The console name is not valid. Use letters, digits and hyphens only." },
        { "1022", "The domain name is not valid." },
        { "1036", "DHCP server: on" },
        { "1037", "DHCP server: off" },
        { "1047", "IP address: obtained automatically" },
        { "1048", "IP address: {0}, network mask: {1}" },
        { "1049", "Enter an IP address and a network mask for the host." },
        { "1050", "Select a host to remove." },
        { "1055", "The gateway address is not valid." },
        { "1059", "DHCP server address: {0}, network mask: {1}" },
        { "1061", "The settings of LAN adapter {0} could not be updated." },
        { "1063", "DNS: enabled" },
        { "1064", "DNS: disabled" },
        { "1065", "DNS servers: {0}" },
        { "1066", "  {0}" },
        { "1067", "The IP address is not valid: {0}" },
        { "1068", "The domain suffix is not valid: {0}" },
        { "1069", "Domain suffixes: {0}" },
        { "1070", "  {0}" },
        { "1073", "Firewall rules:" },
        { "1076", "Application, allowed hosts:" },
        { "1077", "  {0} (port {1}), {2}" },
        { "1079", "DHCP address range: {0} to {1}" },
        { "1082", "Enter an IP address and a network mask." },
        { "1083", "Enter an IP address." },
        { "1084", "Enter a network mask." },
        { "1085", "Select an application first." },
        { "1086", "Select an application first." },
        { "1087", "Select an application." },
        { "1088", "Enter an IP address and a network mask." },
        { "1089", "Select a host to remove." },
        { "1091", "Enter a DNS server address." },
        { "1092", "Select a DNS server to remove." },
        { "1093", "Enter a domain suffix." },
        { "1094", "Select a domain suffix to remove." },
        { "1216", "Default gateway: {0} on {1}" },
        { "1218", "Default gateway: none" },
        { "1219", "Host name: {0}" },
        { "1220", "Host name: not set" },
        { "1221", "Enter at least one DNS server, or disable DNS." },
        { "1222", "Select at least one LAN adapter to configure." },
        { "2000", "The IPv6 prefix length is not valid. Enter a number from 0 to 128." },
        { "2001", "The IPv6 address is not valid." },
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
