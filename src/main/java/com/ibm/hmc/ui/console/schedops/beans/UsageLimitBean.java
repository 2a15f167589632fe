/*
 * Panel bean where the user chooses to set or remove a usage limit and enters a number of minutes;
 * the choice is passed on as a tasklet request. prepare preselects the set item with the mount
 * prefix in front, and the setters receive the choice and the minute value. When the parent panel
 * fires an action, parentalAction builds an OPERATION/MINUTES map and posts it under that action's
 * command. load, update, verifyChanges and save do nothing beyond tracing.
 */
package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class UsageLimitBean extends PanelBean
{
    private static final String CLASS_NAME = "[UsageLimitBean] ";
    private static final String TRACE_MASKT = "XTIMULBT";
    private static final String TRACE_MASKF = "XTIMULBF";
    private static final String TRACE_MASKD = "XTIMULBD";

    /**
     * These are the element names of the two choice items. Selection values carry the mount prefix
     * ahead of them, so they are matched by suffix.
     */
    private static final String SET_ITEM = "SetLimitItem";
    private static final String REMOVE_ITEM = "RemoveLimitItem";

    private static final String MSG_FILE = "com.ibm.hmc.ui.console.schedops.res.UtilityCoD";
    private static final String MSG_SELECTION = "ZST.Message.InvalidSetRem";
    private static final String MSG_MINUTES = "ZST.Message.InvalidMinutes";

    private static final String KEY_OPERATION = "OPERATION";
    private static final String KEY_MINUTES = "MINUTES";
    private static final String OPERATION_SET = "SET";
    private static final String OPERATION_REMOVE = "REMOVE";

    /**
     * Initial value of the minutes field until the setter replaces it.
     */
    private static final int DEFAULT_MINUTES = 1;
    private static final String DEFAULT_SELECTION = SET_ITEM;

    /**
     * Selected choice values, of which parentalAction reads only element 0. It stays null until
     * prepare or the setter assigns it.
     */
    private String[] m_sSetRemoveChoiceSelection;
    private int      m_iNewLimitEdit = DEFAULT_MINUTES;

    public void prepare()
    {
        Trace.trace( TRACE_MASKT, ">> prepare()" );

        // Because the stored value has the mount prefix in front, parentalAction tests it with
        // endsWith rather than equals.
        setSetRemoveChoiceSelection(new String[] {getMountPrefix() + DEFAULT_SELECTION});

        Trace.trace( TRACE_MASKT, "<< prepare()" );

        return;
    }


    public void load()
    {

    }


    public void update( Object data )
    {
        Trace.trace( TRACE_MASKT, ">> update() : " + data );


        Trace.trace( TRACE_MASKT, "<< update()" );

        return;
    }


    public void verifyChanges() throws IllegalUserDataException
    {
    }


    public Capabilities getCapabilities()
    {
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

        String sActionCommand = event.getActionCommand();

        Trace.trace( TRACE_MASKT, "<< panelAction()" );

        return;
    }


    public void parentalAction( TaskActionEvent event_p, PanelBean pnlBean )
    {
        Trace.trace( TRACE_MASKT, ">> parentalAction()" );
        Trace.trace( TRACE_MASKT, "-- Parent Bean     : " + pnlBean.getBeanName() );
        Trace.trace( TRACE_MASKT, "-- Child Name      : " + getBeanName() );
        Trace.trace( TRACE_MASKT, "-- Current Element : " + event_p.getCurrentElement() );
        Trace.trace( TRACE_MASKT, "-- Element Name    : " + event_p.getElementName() );
        Trace.trace( TRACE_MASKT, "-- Action Command  : " + event_p.getActionCommand() );

        HashMap parameters = new HashMap();
        // Any first value that does not end with SetLimitItem maps to REMOVE; for example, prefix
        // plus "RemoveLimitItem" gives REMOVE. Index 0 relies on a non-empty array. The setter
        // enforces this for non-null input, but a null selection throws NullPointerException here.
        parameters.put(KEY_OPERATION, getSetRemoveChoiceSelection()[0].endsWith(SET_ITEM) ? OPERATION_SET : OPERATION_REMOVE);
        // The minutes are sent as a decimal string, so 15 becomes "15", which is the String form
        // UsageLimitDetailsBean reads back.
        parameters.put(KEY_MINUTES, getNewLimitEdit()+"");

        // The request is named after the parent event's action command, not after this panel's own
        // event.
        sendTaskletRequest(event_p.getActionCommand(), parameters);

        Trace.trace( TRACE_MASKT, "<< parentalAction()" );

        return;
    }

    public void setSetRemoveChoiceSelection(String[] sSetRemoveChoiceSelection) throws IllegalUserDataException
    {
        // A non-null empty array is rejected with the localized InvalidSetRem message. A null
        // array passes this check and is stored.
        if (null != sSetRemoveChoiceSelection && 1 > sSetRemoveChoiceSelection.length)
        {
            LocalizableText ltMessage = new LocalizableText(MSG_FILE, MSG_SELECTION);
            throw new IllegalUserDataException (ltMessage.toString());
        }

        m_sSetRemoveChoiceSelection = sSetRemoveChoiceSelection;

        return;
    }

    public String[] getSetRemoveChoiceSelection ()
    {
        return m_sSetRemoveChoiceSelection;
    }

    /**
     * Stores any int unchecked, including 0 or negative values.
     */
    public void setNewLimitEdit(int iNewLimitEdit_p) throws IllegalUserDataException
    {
        m_iNewLimitEdit = iNewLimitEdit_p;

        return;
    }

    public int getNewLimitEdit ()
    {
        return m_iNewLimitEdit;
    }

    /**
     * Builds a request named bean name, '.', action; for example, bean "X" with action "Y" gives
     * "X.Y". It carries the source bean, the action and the payload under the keys SOURCE, ACTION
     * and DATA, then posts it.
     */
    private void sendTaskletRequest( String sAction_p, Object oData_p )
    {
        PanelTaskletRequest tRequest = new PanelTaskletRequest(getBeanName() +'.'+ sAction_p);
        tRequest.setData("SOURCE", getBeanName());
        tRequest.setData("ACTION", sAction_p);
        tRequest.setData("DATA", oData_p);
        postTaskletRequest(tRequest);

        return;
    }
}
