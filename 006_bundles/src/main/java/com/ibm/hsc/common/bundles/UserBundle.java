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
