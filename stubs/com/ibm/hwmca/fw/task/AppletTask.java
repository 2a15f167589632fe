/*
 * Stand-in for the console framework's presentation task that shows an applet to the user.
 * The console here has no browser page to put the applet on: showApplet writes the applet
 * (its archives, class and parameters) to the trace.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

public abstract class AppletTask extends PresentationTask
{
    public AppletTask(PresentationTaskParms parms)
    {
        super(parms);
    }

    public void showApplet(String archives, String appletClass, HashMap parameters)
    {
        Trace.trace("APPLETT ", "AppletTask.showApplet " + appletClass + " from " + archives, parameters);
    }
}
