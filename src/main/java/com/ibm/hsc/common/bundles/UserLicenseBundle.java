package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Texts of the license agreement the console user accepts.
 */
public class UserLicenseBundle extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.UserLicenseBundle";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "LICENSE_ACCEPT", "Agree" },
        { "LICENSE_ACCEPT_INFO", "\n\n\tIf you accept the terms of this agreement, select 'Agree.'  \n\tOtherwise, select 'Do Not Agree.'  If you do not accept \n\tthe terms of this agreement, you will be logged out.\n\n" },
        { "LICENSE_AGREEMENT_TITLE", "User License Agreement" },
        { "LICENSE_DONT_ACCEPT", "Do Not Agree" },
        { "LICENSE_USAGE_INFO", "\n\n\tUsage of the Console is subject to the terms and conditions \n\tof the following agreement.\n\n" },
        { "MISSING_REQUIRED_FILE", "Missing Required file: " },
        { "MISSING_REQUIRED_FILE_TITLE", "Missing Required File" },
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
