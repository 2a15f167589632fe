package com.ibm.hmc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Texts shown while a managed system task is in progress.
 */
public class InProgressMsg extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hmc.common.bundles.InProgressMsg";

    static final Object[][] _contents =
    {
        { "PowerSavingInProgress", "Changing the power saver mode of the managed system. Please wait." },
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
