/*
 * Panel bean that turns a details map into one localized line of text, which it exposes as its
 * options output. setDetails stores the map, reads the PROCESSORS value, picks the activate or
 * deactivate message from the UtilityCoD resource and stores the formatted text through
 * setOptionsOutput, where getOptionsOutput returns it. load, verifyChanges and save do nothing,
 * and panelAction only traces the event.
 */
package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Map;

public class ProcessorPoolDetailsBean extends PanelBean
{
    private static final String CLASS_NAME = "[ProcessorPoolDetailsBean] ";
    private static final String TRACE_MASKT = "XTIMPPDT";
    private static final String TRACE_MASKF = "XTIMPPDF";
    private static final String TRACE_MASKD = "XTIMPPDD";

    private static final String MESSAGE_FILE = "com.ibm.hmc.ui.console.schedops.res.UtilityCoD";
    private static final String MESSAGE_ACTIVATE = "ZST.Details.Activate";
    private static final String MESSAGE_DEACTIVATE = "ZST.Details.Deactivate";

    private static final String KEY_OPERATION = "OPERATION";
    private static final String KEY_PROCESSORS = "PROCESSORS";

    private static final String OPERATION_ACTIVATE = "ACTIVATE";
    private static final String OPERATION_DEACTIVATE = "DEACTIVATE";

    /**
     * Starts empty, so getOptionsOutput returns "" rather than null until setDetails has run.
     */
    private String m_sOptionsOutput = "";
    /**
     * Set by setDetails and read only inside it.
     */
    private Map details;

    public void setOptionsOutput (String sOptionsOutput) throws IllegalUserDataException
    {
        m_sOptionsOutput = sOptionsOutput;

        return;
    }


    public String getOptionsOutput ()
    {
        return m_sOptionsOutput;
    }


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

    public void setDetails(Map details)
    {
        // Traces the field before it is reassigned, so the first call logs null rather than the
        // incoming map.
        Trace.trace( TRACE_MASKT, ">> setDetails() : " + this.details );

        this.details = details;

        // The map is dereferenced here, so a null map throws NullPointerException. As in
        // ProcessorPoolPSchedulable, a count of 0 or less means deactivation; ProcessorPoolBean
        // sends no OPERATION entry.
        String processors = (String) this.details.get(KEY_PROCESSORS);
        // The activate message is the default, and only a count that parses to 0 or less switches
        // it. For example, "3" keeps activate, while "0" or "-2" select deactivate. For "abc" or a
        // null value, parseInt throws NumberFormatException, the empty catch swallows it, and
        // activate stays.
        String message = MESSAGE_ACTIVATE;
        try {
            if (Integer.parseInt(processors) <= 0) message = MESSAGE_DEACTIVATE;
        } catch (NumberFormatException e) {
        }

        // The raw PROCESSORS string is the message's only argument, so an unparsable value is
        // shown exactly as received.
        setOptionsOutput(new LocalizableText(MESSAGE_FILE, message, new String[] {processors}).toString());

        Trace.trace( TRACE_MASKT, "<< setDetails()" );

        return;
    }
}
