/*
 * Stand-in for the service framework's display of a repair procedure, which the framework hands
 * to the procedure in its data (under "DISPLAY_HANDLE"). There is no screen: a panel shown with
 * replace or update is written to the framework trace and answered as it stands, with its preset
 * selections, by the button that goes on ("ButtonNext"); the busy dialog's title and text are
 * written to the trace when it opens and when it goes.
 */
package com.ibm.hwmca.fw.service.panel;

import java.util.Map;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class GenericGui
{
    private LocalizableText busyText;

    /** Shows the named template of the panel resource with the bean's data; gives the bean as answered. */
    public GenericGuiPanelBean replace(String panelResource, String templateName, GenericGuiPanelBean bean, Map userData) throws HException
    {
        Trace.trace("SVCPANEL", panelResource + "/" + templateName, bean);
        bean.setElementName("ButtonNext");
        return bean;
    }

    /** Shows the bean's panel again with its changed data. */
    public GenericGuiPanelBean update(GenericGuiPanelBean bean, Map userData) throws HException
    {
        return replace(null, bean.getTemplateName(), bean, userData);
    }

    public synchronized void showBusyDialog(LocalizableText title, LocalizableText text, Map userData)
    {
        busyText = text;
        Trace.trace("SVCBUSY ", String.valueOf(title), text);
    }

    public synchronized void destroyBusyDialog(Map userData)
    {
        if (busyText != null)
            Trace.trace("SVCBUSY ", "done", busyText);
        busyText = null;
    }
}
