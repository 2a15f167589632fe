/*
 * Turns actions on a property sheet panel into tasklet requests. panelAction sends events whose
 * element name ends with "CANCEL" to the cancel handler, and all other events, including a null
 * one, to the OK handler. Each handler marks a new PanelTaskletRequest as disposed, stores the
 * event and this bean in it, and posts it.
 */
package com.ibm.hmc.ui.common.ioproperties;

import com.ibm.hmc.ui.lpar.LparBasePanelBean;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Property Sheet panel class
 */
public class PhysicalIOPropertySheet extends LparBasePanelBean implements LparTaskConstants{
	// Tracing masks
    private static final String TRACE_MASKT = "AGLPIOST";

    private static final String TRACE_MASKF = "AGLPIOSF";

    private static final String TRACE_MASKD = "AGLPIOSD";
    
    /**
     * Matched as a suffix, so an element name such as "PANEL_CANCEL" counts as a cancel.
     */
    private static final String CANCEL_BUTTON = "CANCEL";

    public PhysicalIOPropertySheet() {
        super();
    }

    public void panelAction(TaskActionEvent event) {

    	System.out.println("GUI-CHY :: CREATELPAR : PhysicalIOPropertySheet.panelAction() with evt: " + event);
    	
        // The null check runs first, so a null event skips getElementName and goes to the OK path.
        if (event != null && event.getElementName().endsWith(CANCEL_BUTTON)){
        	performCancelBtnAction(event);
        } else{
        	performOKBtnAction(event);
        }
    }
    
    /*
     * This method implements Cancel Button action
     */
    protected void performCancelBtnAction(TaskActionEvent event) {
        String methodName = "performCancelBtnAction";
        logInfo(TRACE_MASKT, methodName, "-> with (evt = " + event + ")");
        
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setDisposed();
        // The event and this bean are stored under the keys "Panel_Event" and "Panel_Bean".
        request.setData("Panel_Event", event);
        request.setData("Panel_Bean", this);
        postTaskletRequest(request);

        logInfo(TRACE_MASKT, methodName, "<-");
    }

    /*
     * This method implements OK Button action
     */
    protected void performOKBtnAction(TaskActionEvent event) {
        String methodName = "performOKBtnAction";
        logInfo(TRACE_MASKT, methodName, "-> with (evt = " + event + ")");
        
        // The request is built the same way as in the cancel path, so only the stored event tells
        // the two apart.
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setDisposed();
        request.setData( "Panel_Event" , event );
        request.setData( "Panel_Bean" , this);
        postTaskletRequest( request );

        logInfo(TRACE_MASKT, methodName, "<-");
    }
}
