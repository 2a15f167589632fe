package com.ibm.hmc.ui.console.datetime;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Panel bean for the date/time tab container. Ok forwards the event to the parent tasks first and
 * only then posts its own request.
 */
public class DateTimeTabBean extends PanelBean
{
    //Trace Strings
    private static final String TRACE_MASKT = "JDATTIMT";
    private static final String TRACE_MASKF = "JDATTIMF";
    private static final String TRACE_MASKD = "JDATTIMD";

    // Constants
    public static final String TAB_PANEL_OK_BUTTON = "OkButton";
    private static final String CANCEL_BUTTON = "CancelButton";
    private static final String CANCEL = "CANCEL";
    public static final String TAB_PANEL = "DateTimeTabPanel";

    ///////////////////////////////////////////////////////////////////////////////
    //
    // Interface methods
    //
    ///////////////////////////////////////////////////////////////////////////////

        /**
     * method: getCapabilities
     *  StartOfDocumentation.
     *  The UserTaskManager will call this method before making any user interface.
     *
     * Return: null, no capabilities are defined.
     *
     *  EndOfDocumentation
     */
    public Capabilities getCapabilities() {return null;} // getCapabilities

    /**
     * method: verifyChanges
     *  StartOfDocumentation.
     *  Called when no IllegalUserDataExceptions have been raised.
     *
     */
    public void verifyChanges() throws IllegalUserDataException {return;}

        /**
     * method: load
     *  StartOfDocumentation.
     *
     * Load user data into the UserTaskManager.
     */
    public void load() {return;}

    /**
     * method: save
     *  StartOfDocumentation.
     *
     * The UserTaskManager will call this method to store any pertinent data
     * (such as changes within the bean) into the persistent repository.
     *
     */
    public void save() {return;}  // save    

    /**
     * method: prepare
     *  StartOfDocumentation.
     *<p>
     *<code>
     *
     * Called when bean is ready.
     *
     * NOTE:
     *       Don't call setData callback on the UserTaskManager within this method!
     *</code>
     *</p>
     */
    public void prepare()
    {
        // The trace text names the constructor, but this runs from prepare().
        Trace.trace(TRACE_MASKT,"<> DateTimeTabBean.ctor()");

    } // prepare

    ///////////////////////////////////////////////////////////////////////////////
    //
    // Overriding FW Methods
    //
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * method: panelAction
     *  StartOfDocumentation.
     *
     * Will handle panel actions.
     *
     */

    public void panelAction(TaskActionEvent tae)  {

        //Log it
        Trace.trace(TRACE_MASKT,"-> DateTimeTabBean.panelAction() for "+getBeanName());
        Trace.trace(TRACE_MASKF," DateTimeTabBean() elementName is "+ tae.getElementName()+" and cmd is "+tae.getActionCommand());

        //Create a panel tasklet request for my action request
        PanelTaskletRequest req = new PanelTaskletRequest();

        try
        {
            //Now lets look at the elementname              
            String sElementName = tae.getElementName();
            
            // if the user clicked Cancel
            if(sElementName.endsWith(CANCEL_BUTTON)
                || tae.getActionCommand().equals(CANCEL))
            {

                // Unlike AddNtpServerBean, the disposing request carries no "panel" entry.
                Trace.trace(TRACE_MASKT,"-- about to post Cancel command, disposing "+this);
                
                // Dispose of myself
                req.setDisposed();
                
                // Post the request
                postTaskletRequest(req);
            }

               // if the user clicked Ok
            else if(sElementName.equals(TAB_PANEL_OK_BUTTON))
            {
                Trace.trace(TRACE_MASKF,"-- about to post 'Ok'button selection...");            

                //Ask the UTM to post the parental actions for me.
                postParentalAction(tae,this);
                
                //Trace
                Trace.trace(TRACE_MASKF,"All parental actions completed");
                          
                // Set up the command for the panel
                req.setData("cmd", TAB_PANEL_OK_BUTTON);

                // Set up the panel name
                req.setData("panel", TAB_PANEL);
                
                // Post the request
                postTaskletRequest(req);
            
            }
        }

        catch(IllegalUserDataException e)
        {
          // The error is swallowed after tracing. No request is posted for this event.
          Trace.trace(TRACE_MASKF,"-- IllegalUserDataException detected, bypassing...");
        }
        catch(Exception e)
        {
            Trace.trace(TRACE_MASKF,"-- unexpected exception occurred, e is: "+e);
            Trace.trace(TRACE_MASKF,e);

            // Unexpected errors dispose the tab bean rather than keep a partly applied Ok.
            dispose();
        }

        Trace.trace(TRACE_MASKT,"<- DateTimeTabBean.panelAction()");
    }

} // eof DateTimeTabBean
