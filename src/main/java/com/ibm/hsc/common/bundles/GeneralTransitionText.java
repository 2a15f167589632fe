package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Texts of the guided setup wizard transition panels.
 */
public class GeneralTransitionText extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.GeneralTransitionText";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "ERROR", "Error" },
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
