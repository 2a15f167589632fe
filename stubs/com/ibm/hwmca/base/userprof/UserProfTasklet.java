/*
 * Stand-in for the console framework's user profiles tasklet, of which the project calls only
 * loadPlugin(): it loads the console's user profiles plugin once, the class that the system
 * property "com.ibm.hwmca.base.userprof.plugin" names (by default the console's own
 * com.ibm.hsc.access.zGlue.UserProfilesPluginImpl), and answers null when it cannot be loaded.
 */
package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.util.Trace;

public class UserProfTasklet
{
    public static final String PLUGIN_PROPERTY = "com.ibm.hwmca.base.userprof.plugin";
    private static final String DEFAULT_PLUGIN = "com.ibm.hsc.access.zGlue.UserProfilesPluginImpl";

    private static UserProfilesPlugin plugin;

    public static synchronized UserProfilesPlugin loadPlugin()
    {
        if (plugin == null)
        {
            String name = System.getProperty(PLUGIN_PROPERTY, DEFAULT_PLUGIN);
            try
            {
                plugin = (UserProfilesPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
            }
            catch (Throwable t)
            {
                Trace.trace("UserProfTasklet", "loadPlugin " + name, t);
            }
        }
        return plugin;
    }
}
