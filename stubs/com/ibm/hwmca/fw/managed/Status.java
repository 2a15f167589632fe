/*
 * Stand-in for the console framework's status of a managed object: a shared constant with the
 * UI information (name and caption) it shows with; statuses compare by identity. The framework
 * defines the common ones; object types define their own as subclasses.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

public class Status implements java.io.Serializable
{
    public static final Status OPERATING = common("Operating");
    public static final Status NOT_COMMUNICATING = common("Not communicating");
    public static final Status NO_POWER = common("No power");
    public static final Status EXCEPTIONS = common("Exceptions");

    private final UIInfo uiInfo;

    protected Status(UIInfo uiInfo)
    {
        this.uiInfo = uiInfo;
    }

    private static Status common(String name)
    {
        return new Status(new UIInfo(new LocalizableText(name), new LocalizableText(name)));
    }

    public UIInfo getUIInfo()
    {
        return uiInfo;
    }

    public String toString()
    {
        return uiInfo == null ? super.toString() : uiInfo.getName();
    }
}
