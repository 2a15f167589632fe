package com.ibm.hmc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Warning messages of the managed system tasks.
 */
public class WarningMsg extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hmc.common.bundles.WarningMsg";

    static final Object[][] _contents =
    {
        { "PowerSavingWarning", "Changing the power saver mode lowers the processor frequency and the performance of the managed system. Do you want to continue?" },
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
