/*
 * Drives the parameter panels for a scheduled usage limit operation. An initial create request
 * shows a new UsageLimitBean on the create panel. An initial display request gives the stored
 * parameters map to a UsageLimitDetailsBean on the details panel. A save event from the create
 * bean adopts the panel's DATA map as the parameters without converting it. getOperationParameters
 * returns that map, or throws while no initial request or save has provided one.
 */
package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.ui.console.schedops.beans.UsageLimitBean;
import com.ibm.hmc.ui.console.schedops.beans.UsageLimitDetailsBean;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

public class UsageLimitSubTasklet extends OperationParametersTasklet
{
    /*
     * Class name.
     */
    private static final String                 CLASS_NAME = "[UsageLimitSubTasklet] ";

    /*
     * Trace masks.
     */
    private static final String                 TRACE_MASKT = "XTIMPPTT";
    private static final String                 TRACE_MASKF = "XTIMPPTF";
    private static final String                 TRACE_MASKD = "XTIMPPTD";

    /*
     * auiml
     */
    private static final String                 AUIML_FILE  = "com.ibm.hmc.ui.console.schedops.res.UtilityCoD";
    private static final String                 CREATE_BEAN = "UsageLimitBean";
    private static final String                 CREATE_PANEL = "UsageLimitPanel";
    /**
     * The display bean name differs from CREATE_BEAN, so events from the details panel fall
     * through to the no-action branch.
     */
    private static final String                 DISPLAY_BEAN = "UsageLimitDetailsBean";
    private static final String                 DISPLAY_PANEL = "UsageLimitDetailsPanel";
    private static final String                 SAVE_BUTTON = "SaveButton";
    private static final String                 KEY_OPERATION = "OPERATION";
    private static final String                 KEY_MINUTES = "MINUTES";
    private static final String                 OPERATION_SET = "SET";
    private static final String                 OPERATION_REMOVE = "REMOVE";

    private Object                              requestType;
    private OperationTarget                     target;
    private Map                                 parameters;

    /**
     * Constructor.
     */
    public UsageLimitSubTasklet()
    {
        super();
    }



    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, ">> service()");

        String source = (String)request.getData("SOURCE");
        String action = (String)request.getData("ACTION");

        Trace.trace(TRACE_MASKF, "-- SOURCE = " + source);
        Trace.trace(TRACE_MASKF, "-- ACTION = " + action);

        try {
            if (request.isInitialRequest()) {
                Trace.trace(TRACE_MASKF, "   Processing initial request ...");

                // Every initial request overwrites all three fields, so a display request without
                // PARAMETERS leaves parameters null.
                requestType = request.getData("REQUEST");
                target = (OperationTarget)request.getData("TARGET");
                parameters = (Map)request.getData("PARAMETERS");
                Trace.trace(TRACE_MASKF, "-- request    = " + requestType);
                Trace.trace(TRACE_MASKF, "-- target     = " + target);
                Trace.trace(TRACE_MASKF, "-- parameters = " + parameters);

                // A missing REQUEST value throws NullPointerException here, which is wrapped as
                // TaskletException.
                if (requestType.equals("REQUEST_CREATE")) {
                    UsageLimitBean bean = new UsageLimitBean();
                    bean.setBeanName(CREATE_BEAN);
                    response.replace(AUIML_FILE, CREATE_PANEL, bean);

                } else if (requestType.equals("REQUEST_DISPLAY")) {
                    UsageLimitDetailsBean bean = new UsageLimitDetailsBean();
                    bean.setBeanName(DISPLAY_BEAN);
                    // The details bean is given the same map object that getOperationParameters
                    // later returns.
                    bean.setDetails(parameters);
                    response.replace(AUIML_FILE, DISPLAY_PANEL, bean);

                } else {
                    Trace.trace(TRACE_MASKF, "-- Invalid request received ...");
                    response.noAction();
                }
            } else if (source.endsWith(CREATE_BEAN) && action.endsWith(SAVE_BUTTON)) {
                // save data
                saveParameters(request);
                response.noAction();
            } else {
                Trace.trace(TRACE_MASKF, "-- Invalid request received ...");
                response.noAction();
            }
        } catch (Exception e) {
            // Casts and null dereferences above surface to the framework as TaskletException.
            throw new TaskletException(e);
        }

        Trace.trace(TRACE_MASKT, "<< service()");
    }


    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.schedops.OperationParametersTasklet#logException(java.lang.Throwable)
     */
    public void logException(Throwable exception)
    {
        Trace.trace(TRACE_MASKF, "<> logException()");
        Trace.trace(TRACE_MASKF, exception);
    }


    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.schedops.OperationParametersTasklet#getOperationParameters()
     */
    public Object getOperationParameters()
    {
        // Throws until an initial request supplied a map or a save stored a non-null DATA value.
        if (parameters == null)
        {
            throw new IllegalStateException("parameters not set");
        }

        return parameters;
    }



    /*********************************************************************
     * PRIVATE METHODS
     *********************************************************************/

    private void saveParameters(PanelTaskletRequest request)
    {
        Trace.trace(TRACE_MASKF, ">> saveParameters()");

        // The DATA map is stored as is, without checking its keys; a null DATA leaves
        // getOperationParameters throwing.
        parameters = (HashMap)request.getData("DATA");

        Trace.trace(TRACE_MASKF, "<< saveParameters() : " + parameters);
    }
}
