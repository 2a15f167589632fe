/*
 * Stand-in for the service framework's common procedure panel data: the panel title and text, and
 * the state of its controls by name (hidden, disabled, captions); the Cancel, Help and Previous
 * buttons are the controls "ButtonCancel", "ButtonHelp" and "ButtonPrevious".
 */
package com.ibm.hwmca.fw.service.panel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CommonDataBean extends GenericGuiPanelBean
{
    private String panelTitle;
    private String text;
    private final Set hidden = new HashSet();
    private final Set disabled = new HashSet();
    private final Map captions = new HashMap();

    public String getPanelTitle() { return panelTitle; }
    public void setPanelTitle(String panelTitle) { this.panelTitle = panelTitle; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public void hideControl(String control) { hidden.add(control); }
    public boolean isControlHidden(String control) { return hidden.contains(control); }

    public void disableControl(String control) { disabled.add(control); }
    public void enableControl(String control) { disabled.remove(control); }
    public boolean isControlEnabled(String control) { return !disabled.contains(control); }

    public void setCaption(String control, String caption) { captions.put(control, caption); }
    public String getCaption(String control) { return (String) captions.get(control); }

    public void hideCancelButton() { hideControl("ButtonCancel"); }
    public void hideHelpButton() { hideControl("ButtonHelp"); }
    public void disablePreviousButton() { disableControl("ButtonPrevious"); }

    public String toString()
    {
        StringBuilder sb = new StringBuilder(getTemplateName());
        if (panelTitle != null)
            sb.append(" \"").append(panelTitle).append('"');
        if (text != null)
            sb.append(": ").append(text);
        return sb.toString();
    }
}
