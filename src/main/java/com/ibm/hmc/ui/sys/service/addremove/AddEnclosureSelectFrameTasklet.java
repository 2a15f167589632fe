/*
 * Runs one panel step of an add-enclosure flow as a panel tasklet. On the first request it shows a
 * panel built from a bean handed in as redirect data. Later GUI requests are routed by their "cmd"
 * string. NextButton builds a location bean, fills in the frame cage info for the selected frame
 * and redirects to the location tasklet. BackButton redirects to AddEnclosureTasklet with the
 * enclosure bean, refreshBean pushes the bean back to the panel, and any other command does
 * nothing. Disposed or canceled requests close the panel, and exceptions passed to logException
 * are written to the microcode log.
 */
package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.ui.sys.service.FrameInfo;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.util.HashMap;

/**
 * Stateless between requests apart from the helper objects below; each call to service reads
 * everything it needs from the request or the redirect data.
 */
public class AddEnclosureSelectFrameTasklet extends PanelTasklet implements
AddInstallHardwareConstants
{
    /**
     * The trace masks are static, so they are already set when this instance field is initialized,
     * even though they are declared below it.
     */
    private final AddInstallRemoveTaskletUtil addInstallRemoveTaskletUtil =
        new AddInstallRemoveTaskletUtil(TRACE_MASKT, TRACE_MASKD, TRACE_MASKF);
    /**
     * Only the T and F masks are traced in this class; the D mask is only handed on to the two
     * helper objects.
     */
    private static final String TRACE_MASKD = "JADENSFD";
    private static final String TRACE_MASKF = "JADENSFF";
    private static final String TRACE_MASKT = "JADENSFT";
    private AddInstallRemoveBeanUtil addInstallRemoveBeanUtil =
        new AddInstallRemoveBeanUtil(TRACE_MASKT, TRACE_MASKF, TRACE_MASKD);
    /**
     * Used both as the panel name in response.replace and in trace text, so the two always name
     * the same panel.
     */
    private static final String ADD_ENCLOSURE_SELECT_FRAME_PANEL =
        "AddInstallEnclosureSelectFrame";
    private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();
    /**
     * Identifies this class in the microcode log entries that logException writes.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88,
        (byte) -127, "SFPAddHW");
    /**
     * Every exception logged by logException uses this same error id.
     */
    private static final short ERRID_0000 = 0;

    /**
     * Initialize the tasklet.
     */
    @Override
    public void init() throws TaskletException
    {
        super.init();
    }

    /**
     * The initial-request test comes first, so a first request is never treated as a dispose or a
     * GUI action. Anything that is neither initial, disposed nor canceled is handled as a panel
     * action.
     */
    public void service(PanelTaskletRequest request,
        PanelTaskletResponse response) throws TaskletException
    {
        // Entry and exit tracing runs only when the global trace level is at least 1; the detailed
        // flow messages need level 2.
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> "
                + "AddEnclosureSelectFrameTasklet.service(PanelTaskletRequest, PanelTaskletResponse)");

        if (request.isInitialRequest())
        {
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "-- "
                    + "panelTaskletRequest.isInitialRequest().");
            serviceInitialRequest(response);
        }
        else if (request.isDisposed() || request.isCanceled())
        {
            if (2 <= Trace.LEVEL)
                Trace.trace(
                    TRACE_MASKF,
                    "-- "
                        + "panelTaskletRequest.isDisposed() or "
                        + "isCanceled, issue panelTaskletResponse.dispose().");
            // Closes the panel and performs no other cleanup.
            response.dispose();
        }
        else
        {
            if (2 <= Trace.LEVEL)
                Trace
                    .trace(TRACE_MASKF, "-- "
                        + "panelTaskletRequest is the result "
                        + "of a GUI interaction.");
            serviceActionRequest(request, response);
        }

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- "
                + "AddEnclosureSelectFrameTasklet.service(PanelpanelTaskletRequest"
                + ", PanelTaskletResponse)");
    }

    @Override
    public void logException(Throwable e)
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,
                "-> AddEnclosureSelectFrameTasklet.logException()");
        if (2 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKF, "-- processing exception: " + e);

        // The Throwable is wrapped in an HException because that is the form AusMicrocodeLog takes
        // here.
        HException he = new HException(e);
        AusMicrocodeLog parseFailedException = new AusMicrocodeLog(_logInfo,
            ERRID_0000, he);
        // Each call writes one log entry, using the fixed class log info and ERRID_0000.
        parseFailedException.writeEntry(null);

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,
                "<- AddEnclosureSelectFrameTasklet.logException()");
    }

    /*
     * Service an initial request directed to this tasklet. The only
     * initialization data accepted by this tasklet is wrapped within an
     * instance of a AddInstallEnclosureSelectFrameBean.
     */
    private void serviceInitialRequest(PanelTaskletResponse response)
        throws TaskletException
    {
        if (1 <= Trace.LEVEL)
            Trace
                .trace(
                    TRACE_MASKT,
                    "-> AddEnclosureSelectFrameTasklet.serviceInitialRequest(PanelTaskletRequest, PanelTaskletResponse)");

        Object initializationData = null;
        AddInstallEnclosureSelectFrameBean bean = null;
        try
        {
            // A redirect object of the wrong type is caught as ClassCastException and rethrown as
            // TaskletException. A null redirect passes the cast and is rejected by the null check
            // below.
            bean = (AddInstallEnclosureSelectFrameBean) super.getRedirectData();
        }
        catch (ClassCastException ex)
        {
            StringBuffer msg = new StringBuffer(
                "Caught ClassCastException (").append(ex.getMessage());
            msg.append(") retrieving AddInstallEnclosureSelectFrameBean")
                .append(" instance from request with key ");
            msg.append("bean").append(".");

            if (2 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "-- " + msg.toString()
                    + "  Throwing TaskletException");
            }

            throw new TaskletException(msg.toString());
        }

        // Both failure paths throw TaskletException before any response is issued, so the panel is
        // never shown without a bean.
        if (bean == null)
        {
            StringBuffer msg = new StringBuffer(
                "Missing required PanelTaskletRequest data (instance of ")
                .append(AddInstallEnclosureSelectFrameBean.class.getName())
                .append(") at key ");
            msg.append("bean").append(".");

            if (2 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "-- " + msg.toString()
                    + "  Throwing TaskletException.");
            }
            throw new TaskletException(msg.toString());
        }
        else
        {
            if (2 <= Trace.LEVEL)
            {
                StringBuffer msg = new StringBuffer(
                    "-- the selected target system is ");
                msg.append(bean.getSelectedSystem());
                msg.append(".");
                Trace.trace(TRACE_MASKF, msg.toString());

                msg.setLength(0);
                msg.append("-- the selected enclosure is ");
                // The enclosure is traced as a display machine type and model formatted by the
                // bean helper, not as the raw EnclosureGuiInfo.
                msg.append(addInstallRemoveBeanUtil.getDisplayMTM(bean
                    .getEnclosureGuiInfo()));
                msg.append(".");
                Trace.trace(TRACE_MASKF, msg.toString());
            }
        }

        // issue response to replace the current panel with the
        // Add Install Enclosure Select Frame panel

        if (2 <= Trace.LEVEL)
        {
            StringBuffer msg = new StringBuffer("-- launching ").append(
                ADD_ENCLOSURE_SELECT_FRAME_PANEL).append(" panel.");
            Trace.trace(TRACE_MASKF, msg.toString());
        }

        // The first argument is the resource bundle that holds the panel definition. The bean
        // becomes the panel's data, so later action requests carry it back under "bean".
        response.replace("com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware",
            ADD_ENCLOSURE_SELECT_FRAME_PANEL, bean);

        if (1 <= Trace.LEVEL)
            Trace
                .trace(
                    TRACE_MASKT,
                    "<- AddEnclosureSelectFrameTasklet.serviceInitialRequest(PanelTaskletRequest, PanelTaskletResponse)");
    }

    /*
     * Service an action request from the Add Install Enclosure Select Frame
     * panel.
     */
    private void serviceActionRequest(PanelTaskletRequest request,
        PanelTaskletResponse response) throws TaskletException
    {
        if (1 <= Trace.LEVEL)
            Trace
                .trace(
                    TRACE_MASKT,
                    "-> AddEnclosureTasklet.serviceActionRequest(PanelTaskletRequest, PanelTaskletResponse)");

        // Every action request must carry a String under "cmd". The comparisons below call equals
        // on it, so a null cmd would raise NullPointerException and a non-String value would raise
        // ClassCastException.
        String cmd = (String) request.getData("cmd");

        if (2 <= Trace.LEVEL)
        {
            StringBuffer msg = new StringBuffer("-- taskletRequest is the ")
                .append("result of '").append(cmd).append("' action.");
            Trace.trace(TRACE_MASKF, msg.toString());
        }

        // Matching is exact and case-sensitive; for example "nextbutton" falls through to the
        // unsupported branch.
        if (cmd.equals("NextButton"))
        {
            serviceNextButtonClickedAction(request, response);
        }
        else if (cmd.equals("BackButton"))
        {
            serviceBackButtonClickedAction(request, response);
        }
        else if (cmd.equals("refreshBean"))
        {
            serviceRefreshBeanAction(request, response);
        }
        else
        {
            if (2 <= Trace.LEVEL)
            {
                StringBuffer msg = new StringBuffer("-- the '").append(cmd);
                msg.append("' action, is currently not supported by this ");
                msg
                    .append("tasklet.  No action will be taken.");
                Trace.trace(TRACE_MASKF, msg.toString());
            }
            // An unknown command leaves the panel as it is rather than failing the request.
            response.noAction();
        }

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,
                "<- AddEnclosureTasklet.serviceActionRequest("
                    + "PanelTaskletRequest, PanelTaskletResponse)");
    }

    /**
     * Echoes the panel bean back to the panel unchanged, so the client redraws from its current
     * values.
     */
    private void serviceRefreshBeanAction(PanelTaskletRequest request,
        PanelTaskletResponse response)
    {
        if (1 <= Trace.LEVEL)
            Trace
                .trace(
                    TRACE_MASKT,
                    "-> AddEnclosureSelectFrameTasklet.serviceRefreshBeanAction(PanelTaskletRequest, PanelTaskletResponse)");

        // Unlike the Next and Back actions, the bean is read from the "data" key, and it is not
        // checked for null before being sent back.
        AddInstallEnclosureSelectFrameBean bean = (AddInstallEnclosureSelectFrameBean) request
            .getData("data");

        // create a map and add to it the changes made to the bean by the
        // AddEnclosureSelectFrameTasklet.

        int initialCapacity = 2;
        // Holds exactly two entries: the command under "cmd" and the bean under "bean".
        HashMap replaceData = new HashMap(initialCapacity);

        // add a String representing the actionCmd to replaceData.

        replaceData.put("cmd", "refreshBean");

        // add instance of the input bean to be updated to replaceData.

        replaceData.put("bean", bean);

        if (2 <= Trace.LEVEL)
        {
            StringBuffer msg = new StringBuffer("-- calling update on '").append(
                ADD_ENCLOSURE_SELECT_FRAME_PANEL).append("' panel bean");
            msg.append(" with data from the ").append(
                "AddInstallEnclosureSelectFrameBean");
            Trace.trace(TRACE_MASKF, msg.toString());
        }

        // The first argument names the panel bean to update; the map gives the panel both the
        // command to apply and the bean instance to take values from.
        response
            .update("AddInstallEnclosureSelectFrameBean",
                replaceData);

        if (1 <= Trace.LEVEL)
            Trace
                .trace(
                    TRACE_MASKT,
                    "<- AddEnclosureSelectFrameTasklet.serviceRefreshBeanAction(PanelTaskletRequest, PanelTaskletResponse)");
    }

    /*
     * Service the Next button.
     */
    private void serviceNextButtonClickedAction(PanelTaskletRequest request,
        PanelTaskletResponse response) throws TaskletException
    {
        if (1 <= Trace.LEVEL)
            Trace
                .trace(
                    TRACE_MASKT,
                    "-> AddEnclosureSelectFrameTasklet.serviceNextButtonClickedAction(PanelTaskletRequest, PanelTaskletResponse)");

        // A missing bean stops the step with TaskletException before any location bean is built.
        AddInstallEnclosureSelectFrameBean bean = (AddInstallEnclosureSelectFrameBean) request
            .getData("bean");

        if (bean == null)
        {
            StringBuffer msg = new StringBuffer(
                "Missing required PanelTaskletRequest data (instance of ")
                .append(AddInstallEnclosureSelectFrameBean.class.getName())
                .append(") at key ");
            msg.append("bean").append(".");

            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "-- " + msg.toString()
                    + "  Throwing TaskletException.");

            throw new TaskletException(msg.toString());
        }

        // The location bean is created from the frame bean, and that is where the frame and
        // enclosure info read by populateFrameCageInfo comes from.
        AddInstallEnclosureSelectLocationBean redirectData = AddInstallEnclosureSelectLocationBean
            .newInstance(bean);

        // create the next tasklet to invoke as a subtasklet invocation
        // and issue the response.

        populateFrameCageInfo(redirectData);

        if (2 <= Trace.LEVEL)
        {
            StringBuffer msg = new StringBuffer("-- redirecting to subtasklet ")
                .append(AddEnclosureSelectLocationTasklet.class.getName())
                .append(".");
            Trace.trace(TRACE_MASKF, msg.toString());
        }

        // This redirect runs only after populateFrameCageInfo returns normally. If no frame was
        // selected, its TaskletException ends the method first, so the location tasklet always
        // receives a bean with frame cage info set. The presentation task parameters inherited
        // from PanelTasklet are passed along unchanged.
        response.redirect(AddEnclosureSelectLocationTasklet.class.getName(),
            redirectData, super.presentationTaskParms, null, true);

        if (1 <= Trace.LEVEL)
            Trace
                .trace(
                    TRACE_MASKT,
                    "<- AddEnclosureSelectFrameTasklet.serviceNextButtonClickedAction(PanelTaskletRequest, PanelTaskletResponse)");
    }

    /*
     * Service the Back button.
     */
    private void serviceBackButtonClickedAction(PanelTaskletRequest request,
        PanelTaskletResponse response) throws TaskletException
    {
        // Uses TraceUtil instead of direct Trace calls; the first argument is the minimum trace
        // level, here 1, the same as the entry and exit tracing elsewhere.
        TRACE_UTIL.trace(1, TRACE_MASKT, "-> ", null,
            TraceUtilFormat.SINGLE_LINE, new StringBuffer(
                "AddEnclosureSelectFrameTasklet.serviceBackButtonClickedAction")
                .append("(PanelTaskletRequest, PanelTaskletResponse)"));

        // Back needs the same bean under "bean" as Next, and a null one is rejected the same way.
        AddInstallEnclosureSelectFrameBean bean = (AddInstallEnclosureSelectFrameBean) request
            .getData("bean");

        if (bean == null)
        {
            StringBuffer msg = new StringBuffer(
                "Missing required PanelTaskletRequest data (instance of ")
                .append(AddInstallEnclosureSelectFrameBean.class.getName())
                .append(") at key ");
            msg.append("bean").append(".");

            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "throwing TaskletException",
                TraceUtilFormat.SINGLE_LINE, msg.toString());
            throw new TaskletException(msg.toString());
        }

        // Dumps the whole enclosure bean across several lines at trace level 1, so it shows
        // whenever entry tracing is on.
        TRACE_UTIL.trace(1, TRACE_MASKT, "-- ", "enclosureBean",
            TraceUtilFormat.MULTI_LINE, bean.getEnclosureBean());

        // create the next tasklet to invoke as a subtasklet invocation
        // and return the response.

        if (2 <= Trace.LEVEL)
        {
            StringBuffer msg = new StringBuffer("-- launching subtasklet ")
                .append(AddEnclosureSelectLocationTasklet.class.getName())
                .append(".");
            Trace.trace(TRACE_MASKF, msg.toString());
        }

        // Back goes to AddEnclosureTasklet with only the enclosure bean taken from the current
        // bean. It uses the two-argument redirect, without the presentation parameters Next
        // passes.
        response.redirect(AddEnclosureTasklet.class.getName(), bean
            .getEnclosureBean());

        TRACE_UTIL.trace(1, TRACE_MASKT, "<- ", null,
            TraceUtilFormat.SINGLE_LINE, new StringBuffer(
                "AddEnclosureSelectFrameTasklet.serviceBackButtonClickedAction")
                .append("(PanelTaskletRequest, PanelTaskletResponse)"));
    }
    
    /**
     * Requires a non-null FrameInfo on the model and throws TaskletException otherwise. The
     * EnclosureGuiInfo must also be non-null, because its type is read without a check. On success
     * the model's frame cage info is replaced by the lookup result.
     */
    private void populateFrameCageInfo(AddInstallEnclosureSelectLocationBean model) throws TaskletException
    {
        // Both values are read before the check so that the lookup below can use them directly.
        FrameInfo frameInfo = model.getFrameInfo();
        EnclosureGuiInfo enclosureGuiInfo = model.getEnclosureGuiInfo();

        // assert required initialization data is present on the
        // AddInstallEnclosureSelectLocationBean

        if (frameInfo == null)
        {

            StringBuffer msg = new StringBuffer("A frame must be selected ")
                .append("in the ")
                .append(AddInstallEnclosureSelectLocationBean.class.getName())
                .append(" passed as initialization data to this tasklet.");

            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "-- " + msg.toString()
                    + "  Throwing TaskletException");

            // Thrown before any lookup, so the model is left unchanged when no frame was selected.
            throw new TaskletException(msg.toString());
        }

        // look up the frame cage info for the enclosure in the selected frame.
        
        String frameName = frameInfo.getName();
        // Despite its name, this value comes from the frame's machine type; it is passed as the
        // lookup's machine type argument, with the model and serial number read separately.
        String p_Machine_Type_Model = frameInfo.getMachineType();
        String p_Model = frameInfo.getModel();
        String p_Serial_Number = frameInfo.getSerialNumber();
        // The lookup key combines the enclosure type with the frame's name, machine type, model
        // and serial number. Whatever the helper returns, including null, is stored on the model
        // as is.
        model.setFrameCageInfo(addInstallRemoveTaskletUtil.getFrameCageInfoForEnclosure(
        		enclosureGuiInfo.getType(), frameName, p_Machine_Type_Model, p_Model,
                    p_Serial_Number));
    }
}
