/*
 * Base panel bean that turns button actions on a profile dialog into tasklet requests. Each
 * subclass passes its trace mask, panel name and OK and Cancel element names to the constructor.
 * panelAction marks Cancel requests as disposed and stores the panel's element values for OK. It
 * posts every event together with this bean under the same keys that
 * ProcessorRecoveryTasklet.service reads.
 */
package com.ibm.hmc.ui.sys.profileoperation;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public abstract class ProfileAbstractBean extends PanelBean {

	/**
	 * These are set by each constructor, so every instance keeps the values given for its own
	 * subclass.
	 */
	private String TRACE_MASKD;       

	/**
	 * PANEL also serves as an action command that counts as OK.
	 */
	private String PANEL;
	private String OK_BUTTON;
	private String CANCEL_BUTTON;
	
	/**
	 * Localized texts from PIHSCCommonBundle, loaded once per instance for subclasses to use.
	 */
	protected String NO_FILE_SELECTED;
	protected String NO_FILE_SELECTED_TITLE;
	
	private static final String CANCEL_COMMAND = "CANCEL";

	public ProfileAbstractBean(String traceMaskD, String panel, String ok_btn, String cancel_btn)
	{
		TRACE_MASKD = traceMaskD;
		PANEL = panel;
		OK_BUTTON = ok_btn;
		CANCEL_BUTTON = cancel_btn;
		NO_FILE_SELECTED        = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NO_FILE_SELECTED");
		NO_FILE_SELECTED_TITLE  = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NO_FILE_SELECTED_TITLE");
	}

	public void panelAction(TaskActionEvent actionEvent) {
		log(" panelAction() eltName is " + actionEvent.getElementName() 
							+ " and cmd is " + actionEvent.getActionCommand());
		PanelTaskletRequest request = new PanelTaskletRequest();
		
		// Cancel is recognized by element name or by the CANCEL command, and it marks the posted
		// request as disposed.
		if ( actionEvent.getElementName().equals(CANCEL_BUTTON) ||
                actionEvent.getActionCommand().equals(CANCEL_COMMAND) )
        {
            log("-> panelAction() CANCEL Button." );
            request.setDisposed();
        }
        else if ( actionEvent.getElementName().equals(OK_BUTTON) ||
                 actionEvent.getActionCommand().equals(PANEL) )
        {
            
            // OK also matches when the action command equals the panel name. Element values are
            // stored before posting, so the tasklet reads the user's latest edits.
            log("-> panelAction() OK Button." );
	        //	Store all the element changes made on panel for dialog elements
			getUserTaskManager().storeAllElements(); 
			
        }
        
        // Every event is posted, including events from other elements, with the event and this
        // bean under the keys the tasklet looks up.
        request.setData("HMCTaskletData_Event", actionEvent);          
        request.setData("HMCTaskletData_Bean", this);          
    	postTaskletRequest(request);    	
    	log("<- panelAction() for "+getBeanName());

	}
	
	/**
	 * Writes each message to both the HMC logger and the framework trace, using the mask this
	 * instance was given.
	 */
	protected void log(String msg) {
		HMCLogger.info( "GUI_SERVER", TRACE_MASKD, msg );
		Trace.trace(TRACE_MASKD, msg);          
	}

}
