/*
 * Stand-in for the console framework's base text bundle: the bundle of the framework's base
 * tasks' texts, holding those the project looks up (the problem report title).
 */
package com.ibm.hwmca.base.util;

import java.util.ListResourceBundle;

public class BaseTextBundle extends ListResourceBundle
{
    private static final Object[][] CONTENTS = {
        { "reptprob.general.title", "Report a Problem" },
    };

    public static String getBundleName()
    {
        return BaseTextBundle.class.getName();
    }

    protected Object[][] getContents()
    {
        return CONTENTS;
    }
}
