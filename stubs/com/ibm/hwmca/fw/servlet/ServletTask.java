/*
 * Stand-in for the console framework's servlet task: a presentation task that opens a browser
 * window (its frame name, title and size) on the URL the task gives. There is no browser here:
 * runTask() writes the window it would open to the framework trace and gives the URL.
 */
package com.ibm.hwmca.fw.servlet;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public abstract class ServletTask extends PresentationTask
{
    private PanelModelTaskPortal portal;

    public ServletTask(PresentationTaskParms parms)
    {
        super(parms);
    }

    /** The URL the task's window opens on. */
    public abstract String getServletUrl();

    public LocalizableText getWindowTitle()
    {
        return null;
    }

    public String getFrameName()
    {
        return getClass().getName().replace('.', '_');
    }

    public int getWindowWidth()
    {
        return 800;
    }

    public int getWindowHeight()
    {
        return 600;
    }

    /** The portal of the task in its session. */
    public synchronized PanelModelTaskPortal getPanelModelTaskPortal()
    {
        if (portal == null)
            portal = new PanelModelTaskPortal(this, getHMCSession());
        return portal;
    }

    protected Object runTask() throws Exception
    {
        String url = getServletUrl();
        LocalizableText title = getWindowTitle();
        Trace.trace("SERVLET ", "window " + getFrameName() + " (" + getWindowWidth() + "x" + getWindowHeight() + ") "
            + (title == null ? "" : title.toString()), url);
        return url;
    }
}
