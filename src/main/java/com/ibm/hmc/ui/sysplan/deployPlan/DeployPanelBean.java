package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hmc.ui.sysplan.SystemPlanMessageEvent;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Base for the Deploy System Plan wizard panels; all of them share one DeployContextBean and one
 * AUIML file.
 */
public abstract class DeployPanelBean extends PanelBean  {
	
	/** User Interface Element: Panel event name for this bean.. */
	public static final String UPDATE_PANEL_EVENT = "UPDATE_PANEL_EVENT";
	
	/** User Interface Element: Panel event/element name to launch View System Plan */
	public static final String VSP_SYS_PLAN = "VIEW_SYSTEM_PLAN";
	
	/** User Interface Element: Parameter for View System Plan to specify which partition to activate on the table */
	public static final String VSP_PARTITION_ID = "VIEW_SYSTEM_PLAN_ID";
	
	/** Element ID for the Back Button in this panel */
	public static final String BACK_BUTTON = "BackButton";
	public static final String NEXT_BUTTON = "NextButton";
	public static final String DEPLOY_BUTTON = "DeployButton";
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String OS_RESOURCE_BUTTON = "DefineResourceButton";
	public static final String OS_SETTINGS_BUTTON = "ModifySettingsButton";
	public static final String SAVE_BUTTON = "SaveButton";
	
	protected DeployContextBean m_context;
	
	private int m_stepId;
	private boolean m_backButtonEnabled;
	private boolean m_nextButtonEnabled;
	private boolean m_deployButtonEnabled;
	private boolean m_cancelButtonEnabled;
	
	/*Has the panel data been loaded into the panel session data?*/
	private boolean m_isLoaded; 
	
	/** trace mask */
	protected static final String TRACE_MASKT = "LDWGUI T";
	protected static final String TRACE_MASKD = "LDWGUI D";
	protected static final String TRACE_MASKF = "LDWGUI F";
	
	private boolean m_continueProcessing;
	
	/**
	 * Constructs a DeployPanelBean.
	 * 
	 * @param context a Bean which is used to share data around the Deploy SystemPlan flow.
	 * @param stepId the step number assigned to this panel bean
	 */
	public DeployPanelBean(DeployContextBean context, int stepId){
		super();
		m_context = context;
		m_stepId = stepId;
		// getPanelName is abstract and runs here before subclass fields are set, so overrides must
		// not depend on instance state.
		setBeanName(getPanelName());
        m_isLoaded = false;
        m_continueProcessing = true;
	}
	
	/**
	 * Returns the AUIML file used for the deploy panels.
	 */
	public String getAuimlSource(){
		return "com.ibm.hmc.ui.sysplan.deployPlan.res.DeploySystemPlanAuiml";
	}
	
	/**
	 * Returns the name of the AUIML panel associated with this Bean. 
	 */
	public abstract String getPanelName();
	
	/**
	 * Returns the panel bean that follows this one.
	 * 
	 * @return
	 */
	public abstract DeployPanelBean getNextPanel();
	
	/**
	 * Meant to store all the information entered into the panel into the context.
	 * Refresh the information in the context with the changes made on the panel. 
	 */
	public abstract void storeData();
	
	/**
	 * @param backEnabled
	 * @param nextEnabled
	 * @param deployEnabled
	 * @param cancelEnabled
	 */
	public void setButtonEnablement(boolean backEnabled,
			boolean nextEnabled, boolean deployEnabled, boolean cancelEnabled){
		
		m_backButtonEnabled = backEnabled;
		m_nextButtonEnabled = nextEnabled;
		m_deployButtonEnabled = deployEnabled;
		m_cancelButtonEnabled = cancelEnabled;
	}
	
	/**
	 * @return
	 */
	public boolean isBackButtonEnabled(){
		return m_backButtonEnabled;
	}
	
	/**
	 * @return
	 */
	public boolean isCancelButtonEnabled(){
		return m_cancelButtonEnabled;
	}
	
	/**
	 * @return
	 */
	public boolean isDeployButtonEnabled(){
		return m_deployButtonEnabled;
	}
	
	/**
	 * @return
	 */
	public boolean isNextButtonEnabled(){
		return m_nextButtonEnabled;
	}
	
	/**
	 * @param enabled
	 */
	public void setBackButtonEnabled(boolean enabled){
		m_backButtonEnabled = enabled;
	}
	
	/**
	 * @param enabled
	 */
	public void setCancelButtonEnabled(boolean enabled){
		m_cancelButtonEnabled = enabled;
	}
	
	/**
	 * @param enabled
	 */
	public void setDeployButtonEnabled(boolean enabled){
		m_deployButtonEnabled = enabled;
	}
	
	/**
	 * @param enabled
	 */
	public void setNextButtonEnabled(boolean enabled){
		m_nextButtonEnabled = enabled;
	}
	
	/**
	 * Prepare method for environment-specific panel initialization needed
	 * to run on the UI thread. Sets up elements that need to be initialized or
	 * that modify the UI appearance for the next panel.
	 */
	public void prepare(){		
		// Button states come from the stored flags, so setButtonEnablement must be called before
		// prepare to take effect.
		getUserTaskManager().setEnabled(BACK_BUTTON, isBackButtonEnabled());
		getUserTaskManager().setEnabled(NEXT_BUTTON, isNextButtonEnabled());
		getUserTaskManager().setEnabled(DEPLOY_BUTTON, isDeployButtonEnabled());
		getUserTaskManager().setEnabled(CANCEL_BUTTON, isCancelButtonEnabled());
	}
	
	/**
	 * @return
	 */
	public DeployContextBean getContext(){
		return m_context;
	}
	
	/**
	 *  Executes an action based on which button on this panel was clicked.
	 * 
	 * @param taskActionEvent the event that occured on the window, i.e. button click
	 */
	public void panelAction(TaskActionEvent taskActionEvent){
		Trace.trace(TRACE_MASKT, "-> DeployPanelBean.panelAction");
		PanelTaskletRequest ptRequest = new PanelTaskletRequest();
		String eName = taskActionEvent.getElementName();
		String aComm = taskActionEvent.getActionCommand();
        
		/* Cancel button selected */
        if (eName.equals(CANCEL_BUTTON) || aComm.equals("CANCEL")) {
        	// Cleans up and closes the panel
            ptRequest.setDisposed();
            
        }
        /* All other buttons should store data */
        else if (eName.equals(NEXT_BUTTON)
        		|| eName.equals(BACK_BUTTON) || eName.equals(DEPLOY_BUTTON))
        {
            // Stores the data from all elements in the panel.
            getUserTaskManager().storeAllElements();
        }
        else{
            // Unknown event type just return
            Trace.trace(TRACE_MASKT, "<- DeployPanelBean.panelAction else{ return; }");
            // Other element names are ignored and no request is posted.
            return; 
        }
        
        // Passes an event, bean, and source to the panel listener.
        ptRequest.setData("EVENT", taskActionEvent);
        ptRequest.setData("BEAN", this);
        // The timestamp keeps request sources distinct between posts from the same bean.
        ptRequest.setSource("DeployPanelBean." + getBeanName() + "." + System.currentTimeMillis());
        postTaskletRequest(ptRequest);
		Trace.trace(TRACE_MASKT, "<- DeployPanelBean.panelAction");
	}
    
    /**
     * This is the step ID for this AUIML panel.
     * 
     * @return m_stepId
     */
    public int getStepId(){
        return m_stepId;
    }
    
    /**
     * @return m_isLoaded
     */
    public boolean isLoaded(){
        return m_isLoaded;
    }
    
    /**
     * The loaded flag indicates if the data has already been loaded into the 
     * panel session from the context.
     * 
     * @param loaded
     */
    public void setLoaded(boolean loaded){
        m_isLoaded = loaded;
    }
    
    public void setContinueProcessing(boolean b){
		m_continueProcessing = b;
	}
    
    /**
     * Sends a request to display a message. The message will be displayed
     * in its own window.
     */
    protected void sendShowMessageRequest(String messageString, 
            String[] messageLocalizableObjects, MsgType messageType) {
        
        Trace.trace(TRACE_MASKT, "-> DeployPanelBean.sendShowMessageRequest");
        
        // With no bundle, messageString is passed to SystemPlanMessageEvent unchanged.
        final String localBundle = null;
        
        SystemPlanMessageEvent event = new SystemPlanMessageEvent(localBundle, 
        		messageString, messageLocalizableObjects, messageType);
        
        PanelTaskletRequest basePTR = new PanelTaskletRequest();
        
        basePTR.setData("SystemPlanMessageEvent", event);
        
        postTaskletRequest(basePTR);
        
        Trace.trace(TRACE_MASKT, "<- DeployPanelBean.sendShowMessageRequest");
    }
    
    public boolean isContinueProcessing(){
		return m_continueProcessing;
	}
}
