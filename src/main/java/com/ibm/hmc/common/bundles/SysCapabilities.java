package com.ibm.hmc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Names of managed system capabilities shown in the system properties.
 */
public class SysCapabilities extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hmc.common.bundles.SysCapabilities";

    static final Object[][] _contents =
    {
        { "sp_power_saving_capable", "Service processor power saving capable" },
        { "platform_power_saving_capable", "Platform power saving capable" },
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
