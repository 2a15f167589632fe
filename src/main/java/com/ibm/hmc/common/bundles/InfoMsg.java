package com.ibm.hmc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Informational messages of the managed system tasks.
 */
public class InfoMsg extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hmc.common.bundles.InfoMsg";

    static final Object[][] _contents =
    {
        { "PowerSavingInfo", "The request to change the power saver mode was sent to the managed system. The change can take some time to complete." },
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
