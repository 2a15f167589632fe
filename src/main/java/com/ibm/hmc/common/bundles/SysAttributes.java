package com.ibm.hmc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Values of managed system attributes shown in the system properties.
 */
public class SysAttributes extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hmc.common.bundles.SysAttributes";

    static final Object[][] _contents =
    {
        { "power_saving_mode_transitioning", "Changing" },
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
