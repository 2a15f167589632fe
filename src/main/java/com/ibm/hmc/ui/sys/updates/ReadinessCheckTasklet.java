/*
 * Serves the readiness-check task's initial request: it shows a busy dialog, resolves the task's
 * target ids to managed objects, forces creation of their component lists, removes the dialog and
 * then runs the readiness check against the response. A request that arrives already disposed or
 * canceled ends the task instead. Any Throwable raised along the way goes to
 * displayErrorAndTerminate with id -1628, while logException records exceptions under -1627.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Tasklet that builds the component lists for the selected targets and
 * checks whether they are ready for a firmware update.
 */

public class ReadinessCheckTasklet extends UpdatePanelUtilities implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    private static final String TRACE_MASKT = "XUPDRCTT";
    private static final String TRACE_MASKF = "XUPDRCTF";
    private static final String TRACE_MASKD = "XUPDRCTD";

    /**
     * Targets resolved during the initial request and handed to both the list-building step and
     * the readiness check.
     */
    private ManagedObject[] currentTargets;
    
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "ReadinessCheckTasklet");
    
    public ReadinessCheckTasklet()
    {
    }

    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> ReadinessCheckTasklet.service()");

        try
        {
            // Checked first so that a closed or canceled panel terminates the task without doing
            // any work.
            if (!request.isDisposed() && !request.isCanceled())
            {
                if (request.isInitialRequest())
                {
                    Trace.trace(TRACE_MASKF, " [ReadinessCheckTasklet.service()] Handle initial request");
//  Show a busy dialog while the component lists are built.

                    showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "READINESS_CHECK_TITLE"), new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "READINESS_CHECK_MESSAGE"));

                    // The class is loaded by name here, so a failed lookup surfaces as an
                    // exception caught below.
                    currentTargets = (ManagedObject[]) getObjectsForIds(getPresentationTaskParms().getTargetIds(),Class.forName("com.ibm.hmc.cv.mom.CvProvidedObject"));

                    // Runs while the busy dialog is up and before the readiness check on the same
                    // targets.
                    forceComponentListCreation(currentTargets);
    
                    destroyBusyDialog();

					readyForUpdate(false, true, response, currentTargets);
                    Trace.trace(TRACE_MASKF, " [ReadinessCheckTasklet.service()] End of processing.");
                }
                else
                {
                    // Only the initial request does work; any later request is traced and
                    // otherwise ignored.
                    Trace.trace(TRACE_MASKF, " [ReadinessCheckTasklet.service()] Got to the unreachable else clause!!!");
                }
            }
            else
            {
                Trace.trace(TRACE_MASKF, " [ReadinessCheckTasklet.service()] Terminate task because the main panel is being disposed.");
                response.terminate();
            }
        }
        catch (Throwable e)
        {
            // Catches Throwable rather than Exception, so errors such as a failed class lookup
            // also reach the error display and end the task.
            displayErrorAndTerminate(e, (short) -1628, response);
        }
        Trace.trace(TRACE_MASKT, "<- ReadinessCheckTasklet.service()");
    }

    /**
     * Log the specified exception.
     */
    public void logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT, "-> ReadinessCheckTasklet.logException()");
        Trace.trace(TRACE_MASKT, "   processing exception: " + throwable);

        new FrameworkLog(classLogInfo,(short) -1627,throwable).log();

        Trace.trace(TRACE_MASKT, "<- ReadinessCheckTasklet.logException()");
    }
}
