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
        { "0000", "Wizard status: message (0000): {0}" },
        { "0005", "Wizard status: message (0005)" },
        { "0006", "Notification: internal error (0006)" },
        { "0007", "Notification: message (0007)" },
        { "0008", "Wizard frame: message (0008)" },
        { "0104", "Change password: message (0104): {0}" },
        { "0105", "Change password: the operation failed (0105): {0}" },
        { "0106", "Change password: internal error (0106)" },
        { "0108", "Change password: password error (0108): {0}" },
        { "0201", "Change password: password error (0201)" },
        { "0202", "New users1: role error (0202)" },
        { "0203", "Change password: password error (0203)" },
        { "0204", "New users: message (0204): {0}" },
        { "0205", "New users: the operation failed (0205): {0}" },
        { "0206", "New users1: username error (0206)" },
        { "0208", "New users: internal error (0208)" },
        { "0209", "New users: internal error (0209)" },
        { "0210", "New users1: username error (0210)" },
        { "0211", "New users1: username error (0211)" },
        { "0212", "New users1: password error (0212): {0}" },
        { "0300", "General transition: the operation failed (0300)" },
        { "0419", "Authorization: the operation failed (0419)" },
        { "0420", "Add address: the operation failed (0420)" },
        { "0429", "Authorization: message (0429)" },
        { "0500", "Customer contact: message (0500): {0}" },
        { "0502", "Administrator bean1: required field error (0502)" },
        { "0503", "Administrator bean1: required field error (0503)" },
        { "0504", "Administrator bean1: required field error (0504)" },
        { "0505", "System: required field error (0505)" },
        { "0506", "System: required field error (0506)" },
        { "0507", "System: required field error (0507)" },
        { "0600", "Connectivity: message (0600)" },
        { "0601", "Connectivity: the operation failed (0601)" },
        { "0603", "Connectivity: message (0603)" },
        { "0604", "Connectivity: the operation failed (0604)" },
        { "0605", "Configure dial up: no dialup entry (0605)" },
        { "0606", "Configure pass thru: no passthru entry (0606)" },
        { "1000", "Network settings1: networksettings error (1000)" },
        { "1001", "Network settings: networksettings error (1001)" },
        { "1002", "Network settings: message (1002)" },
        { "1004", "Network settings: message (1004): {0}" },
        { "1005", "Network settings: message (1005): {0}" },
        { "1006", "Network settings: message (1006): {0}" },
        { "1007", "Network settings: message (1007): {0}" },
        { "1008", "Network settings: message (1008)" },
        { "1009", "Network settings: message (1009)" },
        { "1010", "Network settings: message (1010)" },
        { "1011", "Network settings: message (1011)" },
        { "1012", "Network settings: message (1012)" },
        { "1013", "Network settings: message (1013)" },
        { "1014", "Network settings: message (1014)" },
        { "1015", "Network settings1: networksettings error (1015): {0}" },
        { "1016", "Network settings: message (1016)" },
        { "1017", "Network settings: message (1017)" },
        { "1018", "Network settings1: networksettings error (1018)" },
        { "1022", "Network settings1: networksettings error (1022)" },
        { "1036", "Network settings: message (1036)" },
        { "1037", "Network settings: message (1037)" },
        { "1047", "Network settings: message (1047)" },
        { "1048", "Network settings: message (1048): {0}, {1}" },
        { "1049", "Network settings9firewall modal: networksettings error (1049)" },
        { "1050", "Network settings9firewall modal: networksettings error (1050)" },
        { "1055", "Network settings6: networksettings error (1055)" },
        { "1059", "Network settings: message (1059): {0}, {1}" },
        { "1061", "Network settings: message (1061): {0}" },
        { "1063", "Network settings: message (1063)" },
        { "1064", "Network settings: message (1064)" },
        { "1065", "Network settings: message (1065): {0}" },
        { "1066", "Network settings: message (1066): {0}" },
        { "1067", "Network settings11dns: networksettings error (1067): {0}" },
        { "1068", "Network settings12suffix: networksettings error (1068): {0}" },
        { "1069", "Network settings: message (1069): {0}" },
        { "1070", "Network settings: message (1070): {0}" },
        { "1073", "Network settings: message (1073)" },
        { "1076", "Network settings: message (1076)" },
        { "1077", "Network settings: message (1077): {0}" },
        { "1079", "Network settings: message (1079): {0}, {1}" },
        { "1082", "Network settings5: networksettings error (1082)" },
        { "1083", "Network settings5: networksettings error (1083)" },
        { "1084", "Network settings5: networksettings error (1084)" },
        { "1085", "Network settings9firewall2: networksettings error (1085)" },
        { "1086", "Network settings9firewall2: networksettings error (1086)" },
        { "1087", "Network settings9firewall2: networksettings error (1087)" },
        { "1088", "Network settings9firewall modal: networksettings error (1088)" },
        { "1089", "Network settings9firewall modal: networksettings error (1089)" },
        { "1091", "Network settings11dns: networksettings error (1091)" },
        { "1092", "Network settings11dns: networksettings error (1092)" },
        { "1093", "Network settings12suffix: networksettings error (1093)" },
        { "1094", "Network settings12suffix: networksettings error (1094)" },
        { "1216", "Network settings: message (1216): {0}, {1}" },
        { "1218", "Network settings: message (1218)" },
        { "1219", "Network settings: message (1219): {0}" },
        { "1220", "Network settings: message (1220)" },
        { "1221", "Network settings11dns: networksettings error (1221)" },
        { "1222", "Network settings10: networksettings error (1222)" },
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
