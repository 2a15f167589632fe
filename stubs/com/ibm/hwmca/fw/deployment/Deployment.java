/*
 * Stand-in for the console framework's deployment settings: the preferences of a package (the
 * system preferences node of the class's package).
 */
package com.ibm.hwmca.fw.deployment;

import java.util.prefs.Preferences;

public class Deployment
{
    public static Preferences getPreferencesForPackage(Class c)
    {
        return Preferences.systemNodeForPackage(c);
    }
}
