package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Texts of the guided setup wizard task that creates console users.
 */
public class NewUsersText extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.NewUsersText";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "COMMIT_DESCRIPTION", "Create user {0} with task role {1}" },
        { "INTERNAL_ERROR_TITLE", "Internal Error" },
        { "PANEL1_INTRO_TEXT", "Enter the new user's name, password and task role." },
        { "PASSWORD_ERROR_TITLE", "Password error" },
        { "ROLE_ERROR_TITLE", "Role error" },
        { "TASK_DESCRIPTION", "Create new users" },
        { "TITLE_BAR_EXT", "New users" },
        { "USERNAME_ERROR_TITLE", "Username error" },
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
