/*
 * Runs the release-memory dialog for a set of partitions. On the initial request it wraps the
 * redirected ReleasePartitionBean in a ReleaseMemoryPanelBean and shows that panel. Later requests
 * carry the panel's action event under EVENT_KEY. OK gives each partition a memory-to-be-released
 * amount and then asks the CEC client to release it, while Close or Cancel just dispose the
 * dialog. Both fields are set on the initial request and must exist before OK is handled.
 */
package com.ibm.hmc.ui.common.lpar.releaseres;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.ui.lpar.LparBaseTasklet;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.List;

import org.snia.wbem.cim.UnsignedInt32;

public class ReleaseResourceTasklet extends LparBaseTasklet {    
    private static final String RELEASE_MEMORY_ERROR_TITLE = "RELEASE_MEMORY_ERROR_TITLE";
    
    /**
     * An action is recognized only when its command string equals one of these exactly;
     * ReleaseMemoryPanelBean.panelAction compares against the same constants.
     */
    public static final String OK_BUTTON = "OkButton";
    public static final String CANCEL_BUTTON = "CANCEL";
    public static final String CLOSE_BUTTON = "CloseButton";
    /** Event indicating user action */
    public static final String EVENT_KEY = "HmcTaskletData_Event";
    /** Bean with user data */
    public static final String BEAN_KEY = "HmcTaskletData_Bean";
    /** Redirect data from the LPAR task to this tasklet */
    public static final String RELEASE_LPAR_BEAN_KEY = "Release_Lpar_Bean";
    // To get RESOURCES auiml document
    public static final String RELEASE_LPAR_RESOURCES_AUIML_SOURCE = "com.ibm.hmc.ui.common.lpar.releaseres.res.ReleaseLPARResources";
    /**
     * Passed with the AUIML source to response.replace to choose which panel definition is shown.
     */
    public static final String RELEASE_LPAR_RESOURCES_AUIML_DATAGROUP = "ReleaseMemory";
    
	/** Object holding all lpars' release memory info */
	private ReleasePartitionBean m_releasePartitionBean;
    /** Object holding just the release memory data that will be sent to the
        release memory panel */
    private ReleaseMemoryPanelBean m_memoryReleaseBean;


	/**
	 * The redirect data must be a ReleasePartitionBean or the cast throws; a null bean still gives
	 * a panel with an empty partition list.
	 */
	@Override
	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
	    /* Retrieve the lpar's info selected by the user. This object will be passed to
	     * the release memory panel bean. 
	     */
	    
	    m_releasePartitionBean = (ReleasePartitionBean) this.getRedirectData();
	    
	    m_memoryReleaseBean = new ReleaseMemoryPanelBean(m_releasePartitionBean);
	    
	    log("[ReleaseResourceTasklet] ReleaseResourceTasklet.m_releasePartitionBean = " + m_releasePartitionBean);
	    log("[ReleaseResourceTasklet] ReleaseResourceTasklet.m_memoryReleaseBean = " + m_memoryReleaseBean);
	    
		// The panel shown is the ReleaseMemory group, with m_memoryReleaseBean as its data bean.
		response.replace(ReleaseResourceTasklet.RELEASE_LPAR_RESOURCES_AUIML_SOURCE, 
				ReleaseResourceTasklet.RELEASE_LPAR_RESOURCES_AUIML_DATAGROUP, m_memoryReleaseBean);
	}
	
	/**
	 * The checks run in order: disposal or cancel, then the initial request, then the event. A
	 * request matching none of them, or an event with an unknown command, sets no response here.
	 */
	@Override
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		
	    try {
    	    log("[ReleaseResourceTasklet] ReleaseResourceTasklet.service()");
    		TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);
    		PanelBean bean = (PanelBean) request.getData(BEAN_KEY);
    		String actionCommand = "";
    		// Cancel in the panel bean marks its request disposed, so it ends here rather than in
    		// the button branch.
    		if (request.isDisposed() || request.isCanceled()) {
    			response.dispose();
    		} else if (request.isInitialRequest()) {
    			processInitialRequest(request, response);
    		} else if (event != null) {
    			actionCommand = event.getActionCommand();
    			log("[ReleaseResourceTasklet] actionCommand = " + actionCommand);
    			if (CLOSE_BUTTON.equals(actionCommand) || CANCEL_BUTTON.equals(actionCommand)) {
    				response.dispose();
    			} else if (OK_BUTTON.equals(actionCommand)) {
    			    // If processOKButton throws, the dispose below is skipped and the catch shows
    			    // the error instead.
    			    processOKButton();
    				response.dispose();
    			}
    
    		} 
	    } catch (PIHscClientException e) {
	        // The return still runs the finally block.
	        log("Exception caught by release resource tasklet");
	        e.printStackTrace();
	        showError(e);
	        return;
	    } finally {
	        // Assume we don't want to do anything
	        if ( !response.isResponseSet()) {
	            // Ensures that every path, including an unmatched command, leaves a response set.
	            response.noAction();
	        }
	    }
    }

	
	/**
	 * Every partition in the model gets an amount. For example, with three partitions and rows 0
	 * and 2 selected, partitions 0 and 2 get their full releasable amounts, partition 1 gets 0,
	 * the CEC name comes from partition 0, and the release runs asynchronously.
	 */
	private void processOKButton() throws PIHscClientException {
	    String cecName = null;
	    List<PILPARDataBean> selectedLpars = m_memoryReleaseBean.getSelectedLpars(); 
	    for (int i = 0; i < m_releasePartitionBean.size(); i++){
            PILPARDataBean releasePartDataBean = m_releasePartitionBean.getLparDataBean(i);
            // contains relies on PILPARDataBean equality between the panel's list and this model's
            // beans.
            if (selectedLpars.contains(releasePartDataBean)) {
                UnsignedInt32 amountThisCanRelease = releasePartDataBean.getMemoryCanBeReleased();
                releasePartDataBean.setMemoryToBeReleased(amountThisCanRelease);
                log("[ReleaseResource] Setting memory to be released for lpar " + releasePartDataBean.getUserDefinedName() + ": " + amountThisCanRelease);
                if (cecName == null) {
                    // Take the CEC name from the first selected lpar
                    log("[ReleaseResourceTasklet] lparBean for cecName: " + releasePartDataBean);
                    cecName = LparUtils.getPartitionCecName(releasePartDataBean.getInternalName());
                    log("[ReleaseResourceTasklet] Setting cecName: " + cecName);
                }
            } else {
                // Unselected partitions get an explicit zero because the whole bean is sent in the
                // release call.
                releasePartDataBean.setMemoryToBeReleased(new UnsignedInt32(0L));
                log("[ReleaseResourceTasklet] Setting memory to be released for lpar " + releasePartDataBean.getUserDefinedName() + ": 0");
            }
        }
	    
	    /*
	     * The release is requested synchronously only when exactly one lpar is selected.
	     */
	    boolean deallocIsSynchronous = selectedLpars.size() == 1;
	    // cecName stays null when nothing is selected, so an empty selection sends no release
	    // request.
	    if (m_releasePartitionBean.size() > 0 && cecName != null) {
	        log("[ReleaseResourceTasklet] Calling ReleaseMemoryResource");
	        // The freed amount is only logged.
	        long memoryReleased = IdpCecClient.getInstance(cecName, true).ReleaseMemoryResource(m_releasePartitionBean, deallocIsSynchronous);
	        log("[ReleaseResourceTasklet] ReleaseMemoryResource called; " + memoryReleased + " memory freed.");
	    }	    
	}
	
	public void showError(PIHscClientException ex) throws TaskletException {
	    // The exception message is used as the bundle key for the error text.
	    showError(ex.getMessage());
	}
	
	public void showError(String text) throws TaskletException {
	    String errorText = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", 
	            text );
	    String errorSummary = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", 
	            RELEASE_MEMORY_ERROR_TITLE);
		// Builds the error text from the raw key, while the bundle lookup supplies the box title.
		MessageText messageText = new MessageText(null,text,
		        null, MsgType.ERROR_MESSAGE,
		        " ");
		showMessageBox(true,
			new LocalizableText("Release Resources Error",
				        errorSummary),
			messageText,
			MsgType.ERROR_MESSAGE ,
			null);
	}
}
