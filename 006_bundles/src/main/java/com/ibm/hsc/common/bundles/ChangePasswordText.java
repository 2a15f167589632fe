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
        { "INTERNAL_ERROR_TITLE", "Internal error" },
        { "PASSWORD_ERROR_TITLE", "Password error" },
        { "STEP_DESCRIPTION", "Step description: {0}" },
        { "TASK_DESCRIPTION", "Task description" },
        { "TITLE_BAR_EXT", "Title bar: {0}" },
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
