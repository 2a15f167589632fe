package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.HSCPanelBean;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean for the panel that offers to launch the Call Home wizard now or later.
 *
 */
public class WizardToCallHomeBean extends HSCPanelBean implements WizardConstants
{
    /** Trace identifier for trace */
    private static final String TRACE_MASKT = "JIWZTCBT";

    /** Trace identifier for fine level trace */
    private static final String TRACE_MASKF = "JIWZTCBF";
    
    /** Trace identifier for debug trace */
    private static final String TRACE_MASKD = "JIWZTCBD";

    /**
     * The log info is shared by all instances; the byte value is passed through unchanged.
     */
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "WizardToCallHomeBean");

    /** Array to hold the launch button group selection */
    private String[] m_sLaunchButtonGroupSelection = new String[]
    { }; // array

    /**
     * Sets the launch button group selection information.
     *
     * @param sSelection
     *
     */
    public void setLaunchButtonGroupSelection(String[] sSelection)
    throws IllegalUserDataException
    { // Method setLaunchButtonGroupSelection()
        
        // sSelection must not be null, because its length is read before it is stored.
        if (sSelection.length >= 1)
            Trace.trace(TRACE_MASKT, "-> setLaunchButtonGroupSelection(" + sSelection[0] + ")");
        else
            Trace.trace(TRACE_MASKT, "-> setLaunchButtonGroupSelection(none)");

        m_sLaunchButtonGroupSelection = sSelection;
        
        Trace.trace(TRACE_MASKT, "<- setLaunchButtonGroupSelection()");
        
        return;

    } // Method setLaunchButtonGroupSelection()

    /**
     * Returns the launch button group selection information.
     *
     * @return String[] selected launch button group entries
     *
     */
    public String[] getLaunchButtonGroupSelection()
    { // Method getLaunchButtonGroupSelection()
        
        if (m_sLaunchButtonGroupSelection.length >= 1)
            Trace.trace(TRACE_MASKT, "<> getLaunchButtonGroupSelection() " + m_sLaunchButtonGroupSelection[0]);
        else
            Trace.trace(TRACE_MASKT, "<> getLaunchButtonGroupSelection() none");

        return m_sLaunchButtonGroupSelection;

    } // Method getLaunchButtonGroupSelection()

    /**
     * Returns the capabilities for this Bean.
     *
     * @return Capabilities
     *
     */
    public Capabilities getCapabilities()
    { // Method getCapabilities()

        // No capabilities are provided for this bean.
        return null;

    } // Method getCapabilities()

    /**
     * Verifies end user input.
     *
     */
    public void verifyChanges()
    throws IllegalUserDataException
    { // Method verifyChanges()

        Trace.trace(TRACE_MASKT, "-> verifyChanges()");

        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
        
        return;

    } // Method verifyChanges()

    /**
     * Populate Bean with Server based data
     *
     */
    public void load()
    { // Method load()
        Trace.trace(TRACE_MASKT, "-> load()");

        Trace.trace(TRACE_MASKT, "<- load()");
        
        return;

    } // Method load()

    /**
     * Commit Bean to Server database
     *
     */
    public void save()
    { // Method save()

        Trace.trace(TRACE_MASKT, "-> save()");

        Trace.trace(TRACE_MASKT, "<- save()");
        
        return;

    } // Method save()

    /**
     * prepare for display
     *
     */
    public void prepare()
    { // Method prepare()

        Trace.trace(TRACE_MASKT, "-> prepare()");

        // The data beans are refreshed before the UTM elements are updated, matching the order of
        // the two calls here.
        updateDataBeanInfo(true);

        updateUTMElements();

        Trace.trace(TRACE_MASKT, "<- prepare()");
        
        return;

    } // Method prepare()
    
    /**
     * Process user events presented to the UTM Screen
     *
     * @param event the task action event received by the UTM Screen
     *
     */
    public void panelAction(TaskActionEvent event)
    { // Method panelAction(TaskActionEvent)

        Trace.trace(TRACE_MASKT, "-> panelAction(" + event +")");
        
        try
        { // try block
            PanelTaskletRequest request_PanelTaskletRequest = null;
            String actionCommand = event.getActionCommand();

            // Action commands are compared case-sensitively. The selection values below are
            // compared ignoring case.
            if(actionCommand.equals("Button1"))
            { // the "finish" button was pressed
                
                // If nothing has been selected, reading index 0 throws; the catch below logs the
                // error and disposes the panel.
                String ltype = m_sLaunchButtonGroupSelection[0];
                if (ltype.equalsIgnoreCase("LaunchNow"))
                { // Handle "Launch Now" option for Call Home now
                    Trace.trace(TRACE_MASKF, " panelAction LaunchNow action");
                    // Post a request so the tasklet can redirect according to the selection.

                    request_PanelTaskletRequest = null;
                
                    request_PanelTaskletRequest = new PanelTaskletRequest();
                
                    request_PanelTaskletRequest.setSource("WizardToCallHomeBean");
                
                    request_PanelTaskletRequest.setData("Source", "WizardToCallHomeBean");

                    request_PanelTaskletRequest.setData("Action", event.getActionCommand());
                
                    // The selection string is forwarded as "Data". The tasklet compares it
                    // exactly, so a value whose case differs from "LaunchNow" or "DeferLaunch"
                    // reaches the tasklet's unknown-selection branch there.
                    request_PanelTaskletRequest.setData("Data", ltype);
                    // Post the request (the called tasklet will do what needs to be done)
                    postTaskletRequest(request_PanelTaskletRequest);
                
                } // Handle "Launch Now" option for Call Home now
                
                else if (ltype.equalsIgnoreCase("DeferLaunch"))
                { // Handle "Defer Launch" option for Call Home
                    Trace.trace(TRACE_MASKF, " panelAction DeferLaunch action");
                    // Post a request so the tasklet can redirect according to the selection.

                    request_PanelTaskletRequest = null;
                
                    request_PanelTaskletRequest = new PanelTaskletRequest();
                
                    request_PanelTaskletRequest.setSource("WizardToCallHomeBean");
                
                    request_PanelTaskletRequest.setData("Source", "WizardToCallHomeBean");

                    request_PanelTaskletRequest.setData("Action", event.getActionCommand());
                
                    request_PanelTaskletRequest.setData("Data", ltype);
                    // Post the request (the called tasklet will do what needs to be done)
                    postTaskletRequest(request_PanelTaskletRequest);
                
                } // Handle "Defer Launch" option for Call Home
                else
                { // not expected
                    Trace.trace(TRACE_MASKF, " panelAction unknown selection = " + ltype + "");
                } // not expected
            
            } // the "finish" button was pressed
            else if(actionCommand.equals("CANCEL"))
            { // the "cancel" button was pressed
                
                Trace.trace(TRACE_MASKF, " panelAction cancel action" + actionCommand);
                // Post a request so the tasklet can handle the cancel.

                request_PanelTaskletRequest = null;
                    
                request_PanelTaskletRequest = new PanelTaskletRequest();
                    
                request_PanelTaskletRequest.setSource("WizardToCallHomeBean");
                    
                request_PanelTaskletRequest.setData("Source", "WizardToCallHomeBean");

                request_PanelTaskletRequest.setData("Action", event.getActionCommand());
                    
                // Cancel carries no selection, so "Data" is null.
                request_PanelTaskletRequest.setData("Data", null);
                // Post the request (the called tasklet will do what needs to be done)
                postTaskletRequest(request_PanelTaskletRequest);
                    
            } // the "cancel" button was pressed
            else
            { // not expected
                    
                Trace.trace(TRACE_MASKF, " panelAction unknown command = " + actionCommand + "\t" + actionCommand.equals("Button1") + "\t" + actionCommand.equals("CANCEL"));
                    
            } // not expected
            
        } // try block
        catch(Exception e)
        { // unexpected exception
            // Any failure is logged and the panel is disposed. The tasklet then handles the
            // disposed request by redirecting to NetInfoChangedTasklet.
            new FrameworkLog(classLogInfo, (short) 7, e).log();

            dispose();

        } // unexpected exception

        Trace.trace(TRACE_MASKT, "<- panelAction()");
        
    } // Method panelAction(TaskActionEvent)

    /**
     * Refresh representation of Bean data elements.
     *
     * @param bCompletelyRepopulate If true, recreate the Bean's data structures
     *                              before populating them.  If false, the data
     *                              structures already exist and only the data is
     *                              to be refreshed.
     *
     */
    private void updateDataBeanInfo(boolean bCompletelyRepopulate)
    { // Method updateDataBeanInfo(boolean)
        
        Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + bCompletelyRepopulate + ")");

        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
        
        return;

    } // Method updateDataBeanInfo(boolean)
    
    /**
     * Updates the UTMBean elements.
     *
     */
    private void updateUTMElements()
    { // Method updateUTMElements()

        Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

        Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
        
        return;

    } // Method updateUTMElements()

} // public class WizardToCallHomeBean
