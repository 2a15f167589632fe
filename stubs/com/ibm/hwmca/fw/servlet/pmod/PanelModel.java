/*
 * Stand-in for the console framework's web panel model: a panel definition (by resource name)
 * shown in the user's browser, its values read from a data bean, its buttons reported to the
 * model's action listeners. There is no browser here: render() writes the panel to the
 * framework trace; no user acts on it, so its listeners hear of no action.
 */
package com.ibm.hwmca.fw.servlet.pmod;

import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PanelModel
{
    private final String panelName;
    private final PmDataBean bean;
    private final Locale[] locales;
    private final List listeners = new ArrayList();

    public PanelModel(String panelName, PmDataBean bean, Locale[] locales)
    {
        this.panelName = panelName;
        this.bean = bean;
        this.locales = locales;
    }

    public void addModelActionListener(ModelActionListener listener)
    {
        synchronized (listeners)
        {
            listeners.add(listener);
        }
    }

    /** Shows the panel. */
    public void render()
    {
        Trace.trace("PMODEL  ", "panel " + panelName + " shown", bean);
    }

    /** Closes the panel. */
    public void dispose()
    {
        Trace.trace("PMODEL  ", "panel " + panelName, "disposed");
    }
}
