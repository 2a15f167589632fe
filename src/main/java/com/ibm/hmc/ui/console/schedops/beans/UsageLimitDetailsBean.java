/*
 * Panel bean that renders an OPERATION/MINUTES map, as built by UsageLimitBean.parentalAction,
 * into one localized line. For SET, setDetails formats the Set message with the minutes as its
 * argument. For REMOVE, it uses the Remove message with no argument. For any other operation, the
 * previous output is left unchanged. getOptionsOutput returns the stored text.
 */
package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Map;

public class UsageLimitDetailsBean extends PanelBean
{
    private static final String CLASS_NAME = "[UsageLimitDetailsBean] ";
    private static final String TRACE_MASKT = "XTIMULDT";
    private static final String TRACE_MASKF = "XTIMULDF";
    private static final String TRACE_MASKD = "XTIMULDD";

    private static final String MESSAGE_FILE = "com.ibm.hmc.ui.console.schedops.res.UtilityCoD";
    private static final String MESSAGE_SET = "ZST.Details.Set";
    private static final String MESSAGE_REMOVE = "ZST.Details.Remove";

    private static final String KEY_OPERATION = "OPERATION";
    private static final String KEY_MINUTES = "MINUTES";

    private static final String OPERATION_SET = "SET";
    private static final String OPERATION_REMOVE = "REMOVE";

    /**
     * Starts empty, so a map whose operation matches neither branch leaves "" as the output.
     */
    private String m_sOptionsOutput = "";
    private Map details;


    public void load()
    {

    }


    public void verifyChanges() throws IllegalUserDataException
    {
    }


    public Capabilities getCapabilities()
    {
        // No capabilities are reported for this panel.
        return null;
    }


    public void save()
    {
    }


    public void panelAction( TaskActionEvent event )
    {
        Trace.trace( TRACE_MASKT, ">> panelAction()" );
        Trace.trace( TRACE_MASKT, "-- Bean Name       : " + getBeanName() );
        Trace.trace( TRACE_MASKT, "-- Current Element : " + event.getCurrentElement() );
        Trace.trace( TRACE_MASKT, "-- Element Name    : " + event.getElementName() );
        Trace.trace( TRACE_MASKT, "-- Action Command  : " + event.getActionCommand() );
        Trace.trace( TRACE_MASKT, "<< panelAction()" );

        return;
    }


    public void setOptionsOutput (String sOptionsOutput) throws IllegalUserDataException
    {
        m_sOptionsOutput = sOptionsOutput;

        return;
    }


    public String getOptionsOutput ()
    {
        return m_sOptionsOutput;
    }


    public void setDetails(Map details)
    {
        // Traces the field before reassignment, so it logs the previous map rather than the new
        // one.
        Trace.trace( TRACE_MASKT, ">> setDetails() : " + this.details );

        this.details = details;

        // A null map throws NullPointerException here, while a missing key yields null and matches
        // neither branch.
        String operation = (String) this.details.get(KEY_OPERATION);
        String minutes = (String) this.details.get(KEY_MINUTES);

        // The constant is the receiver of equals, so a null operation falls through without an
        // exception.
        if (OPERATION_SET.equals(operation))
        {
            // The minutes string is substituted as given; for example, "30" is shown as 30.
            setOptionsOutput(new LocalizableText(MESSAGE_FILE, MESSAGE_SET, new String[] {minutes}).toString());
        }
        else if (OPERATION_REMOVE.equals(operation))
        {
            // The remove message takes no arguments, so the MINUTES entry is ignored.
            setOptionsOutput(new LocalizableText(MESSAGE_FILE, MESSAGE_REMOVE).toString());
        }

        Trace.trace( TRACE_MASKT, "<< setDetails()" );

        return;
    }
}
