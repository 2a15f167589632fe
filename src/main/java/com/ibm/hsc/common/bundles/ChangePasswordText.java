package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Texts of the guided setup wizard task that changes console passwords.
 */
public class ChangePasswordText extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.ChangePasswordText";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "INTERNAL_ERROR_TITLE", "Internal Error" },
        { "PASSWORD_ERROR_TITLE", "Password error" },
        { "STEP_DESCRIPTION", "Change the password of user {0}" },
        { "TASK_DESCRIPTION", "Change the passwords of the console's predefined users" },
        { "TITLE_BAR_EXT", "Password of {0}" },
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
