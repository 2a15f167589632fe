/*
 * Panel bean that holds one flag saying whether call answer is allowed. The tasklet sets it from
 * the inbound configuration when the panel first opens. When a parent action arrives whose command
 * ends in "ParentalCommit", parentalAction posts a tasklet request carrying Source
 * "CallAnswerPanel", Command "Commit" and the bean itself, and the tasklet then copies
 * isAllowCallAnswer back into the configuration. In each action handler, any RuntimeException is
 * logged through AusMicrocodeLog with code 5 and is not rethrown, so the panel keeps running after
 * a failure.
 */
package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * Inbound connectivity panel bean for Call-Answer.
 * FBM: CallAnswerPanel.
 *
 */
public class CallAnswerBean extends PanelBean implements InboundConnectivityConstants
{

    /**
     * TRACE_MASKT marks method entry and exit.
     */
    private static final String TRACE_MASKT = "JRCSCABT";
    /**
     * TRACE_MASKF traces values and branch decisions inside methods.
     */
    private static final String TRACE_MASKF = "JRCSCABF";
    private static final String TRACE_MASKD = "JRCSCABD";

    //----------------------------------------------------------------------------
    // Instance variables
    //----------------------------------------------------------------------------

    private boolean m_bAllowCallAnswer;


    //----------------------------------------------------------------------------
    // Logging
    //----------------------------------------------------------------------------

    private static final ClassLogInfo classLogInfo =
        new ClassLogInfo((byte) -88, (byte) -124, "RCS-CAnsBean");


    //----------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------

    /**
     * Constructor.
     */
    public CallAnswerBean()
    {
        Trace.trace(TRACE_MASKT, "<> CallAnswerBean()");
    }

    //----------------------------------------------------------------------------
    // Bean methods
    //----------------------------------------------------------------------------

    /**
     * Sets Allow Call Answer property.
     *
     * @param    bAllowCallAnswer-- flag
     * @exception  IllegalUserDataException
     */
    public void setAllowCallAnswer(boolean bAllowCallAnswer)
        throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKF, "-> setAllowCallAnswer(" + bAllowCallAnswer + ")");
        // CallAnswerTasklet calls this on the initial request with the configured value and reads
        // it back through isAllowCallAnswer when it handles Commit.
        m_bAllowCallAnswer = bAllowCallAnswer;

        Trace.trace(TRACE_MASKF, "<- setAllowCallAnswer()");
    }

    /**
     * Gets Allow Call Answer property.
     *
     * @return True if call answer is allowed.
     */
    public boolean isAllowCallAnswer()
    {
        return m_bAllowCallAnswer;
    }

    //----------------------------------------------------------------------------
    // PanelBean methods.
    //----------------------------------------------------------------------------

    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Validate changed data.
     *
     * @exception IllegalUserDataException If data is invalid.
     */
    public void verifyChanges()
        throws IllegalUserDataException
    {
        final String methodName = "verifyChanges()";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        Trace.trace(TRACE_MASKT, "<- " + methodName);
    }

    public void load()
    {
        final String methodName = "load()";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        Trace.trace(TRACE_MASKT, "<- " + methodName);
    }

    public void save()
    {
        final String methodName = "save()";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        Trace.trace(TRACE_MASKT, "<- " + methodName);
    }

    public void prepare()
    {
        final String methodName = "prepare()";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        // The data bean is refreshed before the UTM elements are transformed, so the elements are
        // built from current data; in this class both methods only trace entry and exit.
        updateDataBeanInfo(true);
        updateUTMElements();

        Trace.trace(TRACE_MASKT, "<- " + methodName);
    }

  /* -------------------------------------------------------------------------- */
  /*   Overridable framework methods                                            */
  /* -------------------------------------------------------------------------- */

    public void panelAction(TaskActionEvent taskActionEvent)
    {
        final String methodName = "panelAction(" + taskActionEvent + ")";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        try
        {
            //Placeholder in the event we ever have something happening here.
            taskActionEvent.getElementName();

            Trace.trace(TRACE_MASKF, "Unknown element");
         }
        catch (RuntimeException e)
        {
            // A null event reaches this point as a NullPointerException from getElementName (the
            // trace string itself just shows "null"), and it is logged here and not propagated.
            new AusMicrocodeLog(classLogInfo, (short) 5, e).writeEntryFromTaskletClient();
        }

        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }


    public void parentalAction(TaskActionEvent taskActionEvent, PanelBean child)
    {
        final String methodName = "parentalAction(" + taskActionEvent + ")";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        try
        {
            /* Retrieve action command.
             */
            String command = taskActionEvent.getActionCommand();
            // A null command becomes "" so that the equals and endsWith checks below cannot throw.
            command = (null == command)?"":command;

            Trace.trace(TRACE_MASKF, "command=" + command);

            // The commit branch is matched by suffix, so both "ParentalCommit" and
            // "XParentalCommit" post a commit, while a null or empty command only traces.
            if (command.equals(""))
            {
                // No action for unspecified command.
                Trace.trace(TRACE_MASKF, "Unspecified command");
            }
            else if (command.endsWith("ParentalCommit"))
            {
                /* Send request to tasklet updating the tasklet data to the values in this bean.
                 */
                try
                {
                    // send request to tasklet
                    PanelTaskletRequest request = new PanelTaskletRequest();
                    request.setSource("CallAnswerBean");
                    request.setData("Source", "CallAnswerPanel");
                    request.setData("Command", "Commit");
                    // The tasklet casts this entry back to CallAnswerBean and reads the flag from
                    // it, so it must be the bean instance itself.
                    request.setData("Bean", this);
                    // Source and Command have to equal exactly "CallAnswerPanel" and "Commit",
                    // otherwise the tasklet answers with noAction and the flag is not saved.
                    postTaskletRequest(request);
                }
                catch (IllegalUserDataException e)
                {
                    // do nothing
                }
            }
            else
            {
                // unknown command
                Trace.trace(TRACE_MASKF, "Unknown command");
            }
        }
        catch (RuntimeException e)
        {
            new AusMicrocodeLog(classLogInfo, (short) 5, e).writeEntryFromTaskletClient();
        }

        Trace.trace(TRACE_MASKT, "<- parentalAction()");
    }


    public void update(Object parameters)
    {
        final String methodName = "update()";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        // If parameters is null or not a HashMap, the NullPointerException or ClassCastException
        // from the cast is caught and logged below.
        try
        {
            // Get parameters.
            String command = (String) ((HashMap) parameters).get("Command");
            command = (null == command)?"":command;

            // Every command value, empty or not, leads only to a trace, and no bean state changes
            // in update.
            Trace.trace(TRACE_MASKF, "command=" + command);

            // Determine the command.
            if (command.equals(""))
            {
                // Do nothing to update on an unspecified command.
                Trace.trace(TRACE_MASKF, "Unspecified command");
            }
            else
            {
                // Do nothing to update on an unknown command
                Trace.trace(TRACE_MASKF, "Unknown command");
            }
        }
        catch (RuntimeException e)
        {
            // Logged with code 5 from the tasklet client side, the same way as in the other action
            // handlers.
            new AusMicrocodeLog(classLogInfo, (short) 5, e).writeEntryFromTaskletClient();
        }

        Trace.trace(TRACE_MASKT, "<- " + methodName);
    }


  /* -------------------------------------------------------------------------- */
  /*   Panel methods per spec                                                   */
  /* -------------------------------------------------------------------------- */

    /**
     * This method updates the data bean from data maintained by the tasklet.<br>
     *
     * @param bFullTasklet True if full tasklet.
     */
    private void updateDataBeanInfo(boolean bFullTasklet)
    {
        // In this body the flag appears only in the trace text.
        final String methodName = "updateDataBeanInfo(" + bFullTasklet + ")";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    }


    /**
     * This method transforms UTM from data maintained by data bean.<br>
     */
    private void updateUTMElements()
    {
        final String methodName = "updateUTMElements()";
        Trace.trace(TRACE_MASKT, "-> " + methodName);

        Trace.trace(TRACE_MASKT, "<- " + methodName);
    }

}
