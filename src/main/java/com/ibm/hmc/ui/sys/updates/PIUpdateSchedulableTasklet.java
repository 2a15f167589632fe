/*
 * Panel tasklet that collects and shows the parameters of the scheduled concurrent update. On the
 * initial request it keeps the request type, target and existing parameters, then replaces the
 * view with a create panel, or for display with a panel chosen by whether the saved selection ends
 * in "SupportItem". A later save from the create bean first shows the license agreement and stores
 * the radio-button choice only if it is accepted. getOperationParameters then returns that map to
 * the scheduler, where PIUpdateSchedulable reads the same key. Any throwable during a request is
 * shown in a message box and ends the task.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

public class PIUpdateSchedulableTasklet extends OperationParametersTasklet implements PISchedulableConstants, PIUpdateErrorIds, FirmwareUpdateConstants
{
    private static final String CLASS_NAME = "[PIUpdateSchedulableTasklet] ";
    private static final String TRACE_MASKT = "XUPDSHTT";
    private static final String TRACE_MASKF = "XUPDSHTF";
    private static final String TRACE_MASKD = "XUPDSHTD";
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
                                                        (byte) 2,
                                                        new String("PIUpdateSchedulableTasklet") );

    /**
     * State kept across requests to the same tasklet instance: set by the initial request, with
     * parameters later replaced by saveParameters.
     */
    private Object requestType;
    private OperationTarget target;
    private Map parameters;
    private boolean licenseAgreement = false;

    public PIUpdateSchedulableTasklet() {
    }

    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                        throws TaskletException
    {
        Trace.trace(TRACE_MASKT,"->" + CLASS_NAME + ".service()");

        String source = (String)request.getData("SOURCE");
        String action = (String)request.getData("ACTION");

        Trace.trace(TRACE_MASKF,CLASS_NAME + "   SOURCE = " + source);
        Trace.trace(TRACE_MASKF,CLASS_NAME + "   ACTION = " + action);

        try {
            if(request.isInitialRequest() == true) {
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   Processing initial request ...");
                requestType = request.getData("REQUEST");
                target = (OperationTarget)request.getData("TARGET");
                parameters = (Map)request.getData("PARAMETERS");
                // Request types other than create and display get no action.
                if(requestType.equals("REQUEST_CREATE")) {
                    // replace if the initial request is for creating a scheduled op
                    SchedBean bean = new SchedBean();
                    bean.setBeanName("CreateSchedBean");
                    bean.setCreateMode(true);
                    response.replace("com.ibm.hmc.ui.sys.updates.res.SchedulableRes","SchedPanel",bean);
                }
                else if(requestType.equals("REQUEST_DISPLAY")) {
                    // replace if the initial request is for displaying a scheduled op
                    SchedBean bean = new SchedBean();
                    bean.setCreateMode(false);
                    // In display mode the selection comes from the parameters given with the
                    // initial request; any value not ending in "SupportItem", including a website
                    // choice, gets the website panel.
                    String selection = (String)parameters.get("Radio Button Selection");
                    Trace.trace(TRACE_MASKT,CLASS_NAME + ".service():   selection = " + selection);
                    Trace.trace(TRACE_MASKT, "  selection is really " + selection.endsWith("SupportItem"));
                    if(selection.endsWith("SupportItem")) {
                        bean.setBeanName("DisplayRetainBean");
                        response.replace("com.ibm.hmc.ui.sys.updates.res.SchedulableRes","RetainPanel",bean);
                    }
                    else {
                        bean.setBeanName("DisplayWebsiteBean");
                        response.replace("com.ibm.hmc.ui.sys.updates.res.SchedulableRes","WebsitePanel",bean);
                    }
                }
                else {
                    Trace.trace(TRACE_MASKF, CLASS_NAME + "   Invalid initial request received ...");
                    response.noAction();
                }
            }
            else if((source.endsWith("CreateSchedBean") == true) &&
                    (action.endsWith("SaveButton") == true)) {
            	licenseAgreement = UpdatePanelUtilities.displayLicenseAgreement();
            	if(licenseAgreement==true){
            		// save the values in the HashMap.
            		saveParameters(request);
            	}
            	else{
            		Trace.trace(TRACE_MASKT, CLASS_NAME + "   User did not agree to license");
            	}
                // No action follows in either case; if the license is declined, parameters keep
                // whatever the initial request supplied.
                response.noAction();
            }
            else {
                // invalid request received - log and take no action
                Trace.trace(TRACE_MASKF, CLASS_NAME + "   Invalid request received ...");
                response.noAction();
            }
        }
        catch(Throwable t) {
            Trace.trace(TRACE_MASKT,"Caught throwable: ",t);

            PIUpdateException ex = null;
            // A PIUpdateException keeps its own message text; any other throwable is wrapped with
            // id -1609, the same id that logException logs with.
            if (t instanceof PIUpdateException) {
                ex = (PIUpdateException)t;
            } else {
               ex = new PIUpdateException((short)(-1609),t);
            }

            // now display to the user in a message box
            try {
                showMessageBox(true,new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                  "UPD8004"),
                               ex.getMessageText(),
                               null,
                                null);
            }
            catch (TaskletException ee) {
                Trace.trace(TRACE_MASKF, "Exception working with message box!");
            }

            // finally terminate the task
            Trace.trace(TRACE_MASKT, "Terminate task due to nonrecoverable error.");
            response.terminate();
        }

        Trace.trace(TRACE_MASKT,"<-" + CLASS_NAME + ".service()");
    }

    public void logException(Throwable t) {
        Trace.trace(TRACE_MASKF,"<>" + CLASS_NAME + ".logException(" + t + ")");
        FrameworkLog log = new FrameworkLog(logInfo, (short)(-1609), t);
        log.log();
    }

    public Object getOperationParameters() {
        Trace.trace(TRACE_MASKT,"<>" + CLASS_NAME + ".getOperationParameters() returns:" + parameters);

        // Thrown when neither the initial request supplied parameters nor a save stored them.
        if(parameters == null) {
            throw new IllegalStateException("parameters not set");
        }
        return parameters;
    }

    /*
     * Saves the radio button selection as the operation parameters.
     */
    private void saveParameters(PanelTaskletRequest request) {
        Trace.trace(TRACE_MASKF, "->" + CLASS_NAME  + ".saveParameters()");

        // A new map holding only the selection replaces any previous parameters, so other keys
        // from the initial request are dropped.
        HashMap data = (HashMap)request.getData("DATA");

        // get RadioButton selection
        String selection = (String)data.get("Radio Button Selection");

        // save our stuff as parameters in a HashMap
        parameters = new HashMap();
        parameters.put("Radio Button Selection",selection);

        Trace.trace(TRACE_MASKF, CLASS_NAME + ".saveParameters():  Radio Button selection = " + selection);
	            Trace.trace(TRACE_MASKT,"<-" + CLASS_NAME + ".saveParameters()");
    }

}
