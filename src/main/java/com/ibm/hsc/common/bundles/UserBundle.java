package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Texts of console users and their resource assignments.
 */
public class UserBundle extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.UserBundle";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "ALL_LPARS", "All LPARs" },
        { "CEC_ASSIGNMENT", "CEC Management" },
        { "COMMAND_HELP", "Command help" },
        { "HMC_USERS", "HMC users" },
        { "MANAGE_USERS", "Manage users" },
        { "MANAGE_USER_PASSWORDS", "Manage user passwords" },
        { "MANAGE_USER_ROLES", "Manage user roles" },
        { "PASSWORD_DIALOG_TITLE", "Password dialog" },
        { "PASSWORD_EXPIRATION_MESSAGE", "Password expiration: {0}, {1}" },
        { "REMOTEAUTH_DIALOG_TITLE", "Remote authentication dialog" },
        { "REMOTEAUTH_XLOCK_MESSAGE", "Remote authentication xlock" },
        { "UNAVAIL_RESOURCE", "Unavail resource" },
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
