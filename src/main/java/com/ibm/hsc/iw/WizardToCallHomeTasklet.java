package com.ibm.hsc.iw;

import com.ibm.hwmca.fw.certs.NetInfoChangedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * A tasklet that shows the Call Home transition panel and then redirects, passing along the
 * redirect data it received on the initial request.
 */
public class WizardToCallHomeTasklet extends PanelTasklet implements WizardConstants
{
    /** Trace identifier for trace */
    private static final String TRACE_MASKT = "JIWZTCTT";

    /** Trace identifier for fine level trace */
    private static final String TRACE_MASKF = "JIWZTCTF";
    
    /** Trace identifier for debug trace */
    private static final String TRACE_MASKD = "JIWZTCTD";

    /**
     * Captured only on the initial request and reused for every later redirect.
     */
    private HashMap redirectData = null;

    /**
     * Log a Throwable that was encountered while processing a request for this Tasklet.
     * Only traces the call.
     *
     * @param throwable Throwable to be logged
     *
     */
    public void logException(Throwable throwable)
    { // Method logException(Throwable)
        // Exceptions are only traced here; logging is done by WizardToCallHomeTask.
        Trace.trace(TRACE_MASKT, "<> logException() ");
        return;
        
    } // Method logException(Throwable)

    /**
     * Shows the transition panel on the initial request and redirects to the Call Home
     * wizard or the NetInfoChangedTasklet depending on the user's choice.
     *
     * @param request the tasklet request
     * @param response the tasklet response
     *
     * @throws TaskletException
     */
    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response)
        throws TaskletException
    { // Method service(...)
        
        String command = null;

        Trace.trace(TRACE_MASKT, "-> service() ");

        if (request.isInitialRequest())
        { // Initial PanelTaskletRequest

            // This data must be saved now because later requests redirect with it.
            redirectData = (HashMap) getRedirectData();

            Trace.trace(TRACE_MASKF, "redirectData = " + redirectData);
            
            PanelBean wizardToCallHomeBean = new WizardToCallHomeBean();

            wizardToCallHomeBean.setBeanName("WizardToCallHomeBean");
        
            // Pass this task to the PanelBean

            response.replace("com.ibm.hsc.iw.res.GuidedSetupWizard",
                             "TransitionToCallHome",
                             wizardToCallHomeBean);

        } // Initial PanelTaskletRequest

        else if(request.isDisposed())
        { // Panel was Disposed (Cancel from the framework)
            
            Trace.trace(TRACE_MASKF, "request is disposed");

            // Redirect the same request to the NetInfoChangedTasklet

            response.redirect(NetInfoChangedTasklet.class.getName(), redirectData);
            
        } // Panel was Disposed (Cancel from the framework)
        
        else
        { // other cases (command driven)
                
            command = (String)request.getData("Action");

            // A missing Action is treated the same as an empty command.
            if(command==null)
            { // no command

                command = "";

            } // no command

            Trace.trace(TRACE_MASKF, "command=" + command);

            if (command.equals(""))
            { // no command
                
                Trace.trace(TRACE_MASKF, "Unspecified command");
                response.noAction();
                
            } // no command
            else if (command.equals("Button1"))
            { // Process the "Finish" Button command
                
                // The bean always sends a non-null Data value for Button1.
                String selection = (String)request.getData("Data");
            
                // The comparison is exact and case-sensitive; any other value only traces and sets
                // no response.
                if (selection.equals("LaunchNow"))			
                { // redirect to the Call Home wizard
                    Trace.trace(TRACE_MASKF, "Redirecting to the Call Home Wizard");
                    
                    response.redirect("com.ibm.hwmca.p.wizard.callhome.CallHomeWizardTasklet", redirectData);
                    
                } // redirect to the Call Home wizard

                else if (selection.equals("DeferLaunch"))
                { // redirect to the task to take care of network change
                    Trace.trace(TRACE_MASKF, "Redirecting to the NetInfoChangedTasklet");

                    response.redirect("com.ibm.hwmca.fw.certs.NetInfoChangedTasklet", redirectData);
                
                } // redirect to the task to take care of network change
                
                else
                { // other cases
                    Trace.trace(TRACE_MASKF, "Selected is unknown: " + (String)request.getData("Data"));
                } // other cases
            
            } // Process the "Finish" Button command
            
            else if (command.equals("CANCEL"))
            { // Process the "Cancel" Button command
                // redirect to the task to take care of network change
            
                Trace.trace(TRACE_MASKF, "Redirecting to the NetInfoChangedTasklet");
            
                // Cancel leads to the same target as DeferLaunch and as a disposed panel.
                response.redirect("com.ibm.hwmca.fw.certs.NetInfoChangedTasklet", redirectData);
                
            } // Process the "Cancel" Button command
            else
            { // other situations
                
                Trace.trace(TRACE_MASKF, "Unknown command");
                response.noAction();
            
            } // other situations
                
        } // other cases (command driven)
        
        Trace.trace(TRACE_MASKT, "<- service() ");
        
    } // Method service(...)

} // public class WizardToCallHomeTasklet extends PanelTasklet implements WizardConstants
