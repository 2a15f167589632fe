/*
 * Runs a multi-panel wizard that deploys system plans, with service() called once per panel
 * request and choosing its work from the request state and from the data keys the request carries.
 * The initial request builds a new DeployContextBean from the task's first target and from the
 * plan and managed-system lists, and shows the welcome panel only when both lists are non-empty.
 * Later button events move through m_beans, a history of panel beans indexed by step id, so Back
 * returns a cached bean and Next reuses or builds the following one. Launch events open modal
 * child panels for install resources and OS install settings. A disposed or cancelled request may
 * first ask the user to kill a running OS install step or to save modified settings. The current
 * request and response are kept in fields, and the private helpers read them from there, so
 * service() must set them before any helper runs.
 */
package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hmc.ui.irm.ManagePanelListTasklet;
import com.ibm.hmc.ui.irm.beans.ManagePanelListBean;
import com.ibm.hmc.ui.sysplan.SystemPlanMessageEvent;
import com.ibm.hmc.ui.sysplan.SystemPlanUtils;
import com.ibm.hmc.ui.sysplan.viewPlan.ViewSystemPlanTask;
import com.ibm.hsc.command.PISystemPlanList;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class DeploySystemPlanTasklet extends PanelTasklet {

    /**
     * Step id given to the welcome panel; it is also that bean's position in m_beans.
     */
    public static final int FISRT_PANEL = 0;
    /**
     * Request data keys: EVENT carries the TaskActionEvent of a button press and BEAN the panel
     * bean that raised it.
     */
    public static final String EVENT = "EVENT";
    public static final String BEAN = "BEAN";
    
	private static final String	TRACE_MASKT				= "LDWGUI T"; // trace entry/exit
	private static final String	TRACE_MASKD				= "LDWGUI D";  // debug messages
	private static final String	TRACE_MASKF				= "LDWGUI F"; // errors
    /**
     * Request data key whose string value names the button or child panel behind a launch request;
     * its values are matched near the end of service().
     */
    public static final String LAUNCH_PANEL_EVENT = "LAUNCH_PANEL_EVENT";
    
  	/**
  	 * Scratch title and message texts, overwritten by each dialog this class shows; no state
  	 * passes between dialogs through them.
  	 */
  	private LocalizableText titleText = null;
    private MessageText msgText = null;
    
    /**
     * Assigned at the start of every service() call so the helpers can reach the current request
     * and response.
     */
    private PanelTaskletRequest m_request;
	private PanelTaskletResponse m_response;
	private TaskActionEvent m_event;
	/**
	 * Deploy state shared by the wizard beans; a new one is created by loadFirstPanel() on each
	 * initial request.
	 */
	private DeployContextBean m_context;
	
	/**
	 * Panel history: position i holds the bean for step id i, so Next looks at index stepId+1 and
	 * Back at stepId-1.
	 */
	private ArrayList m_beans = new ArrayList();
	/**
	 * Panel bean that pressed DefineResourceButton; when the install resource panel is later
	 * closed, this bean is told to send an update request for its panel.
	 */
	private UpdateDeployPanelBean m_irwLaunchBean;
	
	/**
	 * The order of checks matters: a disposed or cancelled request is handled first, then the
	 * initial request, and only then the data keys of a normal request.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
	{
		DeployPanelBean bean;
		Object currentBean;
		UpdateDeployPanelBean updateBean;
		String viewSystemPlan;
		SystemPlanMessageEvent messageEvent;
		DeployContextBean contextBean;
		Trace.trace(TRACE_MASKT, "-> DeploySystemPlanTasklet.service");
		
		m_request = request;
		m_response = response;
		if ( m_request.isDisposed() || m_request.isCanceled() )
		{
			// Closing a wizard panel carries a DeployPanelBean, while closing the install resource
			// panel carries a ManagePanelListBean and takes the else branch below.
			currentBean = m_request.getData( BEAN );
			if ( currentBean instanceof DeployPanelBean )
			{
			    if ( currentBean != null )
			    {
			        if ( currentBean instanceof DeployProgressBean )
			        {
			            DeployProgressBean progressBean = (DeployProgressBean)currentBean;
    			        // While a deploy runs, the close is ignored and the panel stays.
    			        if ( progressBean.isDeployInProgress() )
    			        {
    			            m_response.noAction();
    			            Trace.trace(TRACE_MASKT, "<- DeploySystemPlanTasklet.service Inside: if( bean instanceof DeployProgressBean ) ");
    			            return;
    			        }
    			        else if ( progressBean.isOsIntallStepActive() )
    			        {
    			            // An OS install step is active, so the user is asked whether to kill
    			            // it. Only a match with the first option counts as Yes; any other
    			            // answer takes the No path.
    			            titleText = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.SysPlanBundle",
                                    "TITLE_DEPLOY_CANCELED_KILL");
        	        
                    		MessageText questionText = new MessageText(
                    		        "com.ibm.hsc.common.bundles.SysPlanBundle", 
                    		        "MSGTXT_DEPLOY_KILL");
                    		
                    		LocalizableText [] options = new LocalizableText[] {
                    		        new LocalizableText(
                    		                "com.ibm.hsc.common.bundles.SysPlanBundle", 
                    		                "DEPLOY_QUESTION_AFFIRMATIVE" ),
                    		        new LocalizableText(
                    		                "com.ibm.hsc.common.bundles.SysPlanBundle", 
                    		                "DEPLOY_QUESTION_NEGATIVE" )                    		                
                    		};
        	        
                    		LocalizableText rtnMsg = showMessageBox(true, titleText, questionText, MsgType.QUESTION_MESSAGE, options);
                    		if ( options[0].equals( rtnMsg ) )
                    		{   // User selected Yes: kill the OS install action
                    		    progressBean.killOsInstallAction();
                            }
                    	    else
                            {   // User selected No
                		        progressBean.setOsIntallStepActive(false);
                		        m_response.noAction();
                	        }
    			        }
			        }
			        
			        // Reached for any wizard bean whose deploy is not in progress, including after
			        // the kill question above, whatever its answer.
			        contextBean = ((DeployPanelBean)currentBean).getContext();
			        // With unsaved OS install settings, Yes swaps the closing panel for the save
			        // panel instead of ending the task, and No ends the task at once.
			        if( contextBean.isSaveModified() )
			        {
			            titleText = new LocalizableText(
	                            "com.ibm.hsc.common.bundles.SysPlanBundle",
	                            "SAVE_OS_INSTALL_TITLE");
	
	                    MessageText questionText = new MessageText(
	                            "com.ibm.hsc.common.bundles.SysPlanBundle", 
	                            "MSGTXT_SAVE_QUESTION");
	            
	                    LocalizableText [] options = new LocalizableText[] {
	                            new LocalizableText(
	                                    "com.ibm.hsc.common.bundles.SysPlanBundle", 
	                                    "DEPLOY_QUESTION_AFFIRMATIVE" ),
	                            new LocalizableText(
	                                    "com.ibm.hsc.common.bundles.SysPlanBundle", 
	                                    "DEPLOY_QUESTION_NEGATIVE" )                    		                
	                        };
	                    
	                    LocalizableText rtnMsg = showMessageBox(true, titleText, questionText, MsgType.QUESTION_MESSAGE, options);
                		if ( options[0].equals( rtnMsg ) )
                		{ // User selected Yes
                		    SaveOsInstallSettingsBean lauchBean = new SaveOsInstallSettingsBean(contextBean);
                		    m_response.replace("com.ibm.hmc.ui.sysplan.deployPlan.res.DeploySystemPlanAuiml", "SaveInstallSettings", lauchBean);
                		    Trace.trace(TRACE_MASKT, "<- DeploySystemPlanTasklet.service Inside: if( options[0].equals(rtnMsg) )");
                		    return;
                		}
                	    else
                        { // User selected No
            		        m_response.terminate();
      		                Trace.trace(TRACE_MASKT, "<- DeploySystemPlanTasklet.service Inside: if( contextBean.isSaveModified() )");
                		    return;
            	        }
			        }
    			}
    			// No unsaved settings: the whole task is terminated.
    			m_response.terminate();
            }
			else
			{
			    // This needs m_irwLaunchBean to have been stored by an earlier
			    // DefineResourceButton request.
			    if ( currentBean instanceof ManagePanelListBean )
			    {
			        m_irwLaunchBean.sendUpdatePanelRequest();
			    }
			    m_response.dispose();
			}
			
			
			Trace.trace(TRACE_MASKT, "<- DeploySystemPlanTasklet.service Inside:  if( m_request.isDisposed() || m_request.isCanceled() )");
			return;
		}
		else if ( m_request.isInitialRequest())
		{
			// Builds the context and shows the welcome panel, or a message when no plan exists.
			loadFirstPanel();
			Trace.trace(TRACE_MASKT, "<- DeploySystemPlanTasklet.service Inside: else if( m_request.isInitialRequest() )");
			return;
		}

		else
		{
			// All keys are read first, but only the first non-null one in the order event, update,
			// view, message, launch is handled; for example, a request carrying both an event and
			// a launch key is treated as a button press.
			m_event = (TaskActionEvent)m_request.getData(EVENT);
			updateBean = (UpdateDeployPanelBean)m_request.getData("UPDATE_PANEL_EVENT");
			viewSystemPlan = (String)m_request.getData("VIEW_SYSTEM_PLAN" );
			messageEvent = (SystemPlanMessageEvent)m_request.getData("SystemPlanMessageEvent");
			String launchPanelEvent = (String)m_request.getData(LAUNCH_PANEL_EVENT);
			if ( m_event != null )
			{
				Object obean = m_request.getData(BEAN);
				if( !(obean instanceof DeployPanelBean))
				{ // Let the IRM tasklet handle any events generated by the manage install resource panel.
				    Trace.trace(TRACE_MASKD, "DeploySystemPlanTasklet.service: Passing control to ManagePanelListTasklet");
				    ManagePanelListTasklet panelTasklet = new ManagePanelListTasklet();
				    panelTasklet.service(request, response);
					Trace.trace(TRACE_MASKT, "<- DeploySystemPlanTasklet.service Inside: if( !(obean instanceof DeployPanelBean) )");
					return;
				}
				bean = (DeployPanelBean)obean;
				// Runs before the element name is checked, so it also happens for elements that
				// end in noAction().
				bean.storeData();
				if ( m_event.getElementName().equals("NextButton") )
				{                            
				    processNextButton(bean);
				}
				else if ( m_event.getElementName().equals("BackButton") )
				{                           
				    processBackButton(bean);
				}
				else if ( m_event.getElementName().equals("DeployButton") )
				{                           
				    processDeployButton(bean);
				}
				else 
	            {
				    // Any other element of a wizard panel leaves the panel as it is.
				    m_response.noAction();
	            }
			}
			else if ( updateBean != null )
			{
			    processUpdateEvents(updateBean);
			}
			else if ( viewSystemPlan != null )
			{
			    // The plan id comes from a second key of the same request.
			    launchViewer( viewSystemPlan, (String)m_request.getData("VIEW_SYSTEM_PLAN_ID" ));
			}
			else if ( messageEvent != null )
			{			    
			    showMessageEvent(messageEvent);
			}	
	        else if ( launchPanelEvent != null )
	        {
	            if ( launchPanelEvent.equals( "DefineResourceButton") )
	            {
	                Trace.trace(TRACE_MASKD, "DeploySystemPlanTasklet.service: Launching the manage install resource panel");
	                // Kept so that closing the install resource panel can make this panel send its
	                // update request; see the ManagePanelListBean case at the top of service().
	                m_irwLaunchBean = (UpdateDeployPanelBean)m_request.getData( BEAN );	                
	                m_response.openModalChild("com.ibm.hmc.ui.irm.res.IRMAuiml",
	                        "ManagePanel", new ManagePanelListBean() );
	            }
	            else if ( launchPanelEvent.equals( "ModifySettingsButton") )
	            {
	                // ModifySettingsButton and SaveButton expect BEAN to hold a
	                // CustomizeOsInstallBean, which the new child bean is built from.
	                CustomizeOsInstallBean contextPanel = (CustomizeOsInstallBean)m_request.getData( BEAN );
	                ModifyInstallSettingsBean lauchBean = new ModifyInstallSettingsBean(contextPanel);
	                m_response.openModalChild("com.ibm.hmc.ui.sysplan.deployPlan.res.DeploySystemPlanAuiml",
	                        "ModifyInstallSettings", lauchBean );
	            }
	            else if ( launchPanelEvent.equals( "SaveButton") )
	            {                
	                CustomizeOsInstallBean contextPanel = (CustomizeOsInstallBean)m_request.getData( BEAN );
	                SaveOsInstallSettingsBean lauchBean = new SaveOsInstallSettingsBean(contextPanel);
	                m_response.openModalChild("com.ibm.hmc.ui.sysplan.deployPlan.res.DeploySystemPlanAuiml",
	                        "SaveInstallSettings", lauchBean );
	            }
	            else if ( launchPanelEvent.equals( "DefineInstallResource") )
	            { // close handles exit and cancel events
	                m_response.dispose();
	            }
	            else if ( launchPanelEvent.equals( "ModifyInstallSettings") )
	            { // close handles exit and cancel events
	                m_response.dispose();
	            }
	            else if ( launchPanelEvent.equals( "SaveInstallSettings") )
	            { // report the save result and return to the calling panel
	                SaveOsInstallSettingsBean saveBean = (SaveOsInstallSettingsBean)m_request.getData( BEAN );
	                // An error message takes precedence, so if both are set only the error is
	                // shown, and if neither is set no dialog appears before the calling panel
	                // returns.
	                if ( saveBean.getErrorMessage() != null )
	                {
	                    SystemPlanMessageEvent errorMsg = saveBean.getErrorMessage();
	                    titleText = new LocalizableText(
	                            "com.ibm.hsc.common.bundles.SysPlanBundle",
	                            errorMsg.getMsgTitleKey());
	            
	                    msgText = new MessageText(
	                           "com.ibm.hsc.common.bundles.SysPlanBundle", 
	                           errorMsg.getMsgKey(), errorMsg.getMsgArgs());
	            
	                    showMessageBox(true, titleText, msgText, MsgType.ERROR_MESSAGE, null);
	                }
	                else if ( saveBean.getSuccessMessage() != null )
	                {
	                    SystemPlanMessageEvent successMsg = saveBean.getSuccessMessage();
	                    titleText = new LocalizableText(
	                            "com.ibm.hsc.common.bundles.SysPlanBundle",
	                            successMsg.getMsgTitleKey());
	            
	                    msgText = new MessageText(
	                            "com.ibm.hsc.common.bundles.SysPlanBundle", 
	                            successMsg.getMsgKey(), successMsg.getMsgArgs());
	            
	                    showMessageBox(true, titleText, msgText, MsgType.INFORMATION_MESSAGE, null);	                    
	                }
	                DeployPanelBean fromBean = saveBean.getFromBean();
	                m_response.replace(fromBean.getAuimlSource(), fromBean.getPanelName(), fromBean);
	                Trace.trace(TRACE_MASKT, "<- DeploySystemPlanTasklet.service - Inside: else if( launchEvent.equals(SaveOsInstallSettingsBean.PANEL_NAME) )");
	                return;
	            }
	        }
			else 
            {
			    // A request with none of the known keys changes nothing.
			    m_response.noAction();
            }
			Trace.trace(TRACE_MASKT, "<- DeploySystemPlanTasklet.service");
			return;
		}
	}
	
	/**
	 * Does nothing with the throwable it receives.
	 */
	public void logException(java.lang.Throwable e)
    {
		return;
    }
	
	/**
	 * Shows a message sent by a panel under a generic title, with key, arguments and message type
	 * taken from the event. A failure to show it is only traced, and the current panel stays
	 * either way.
	 */
	private void showMessageEvent(SystemPlanMessageEvent msgEvent)
	{
		Trace.trace( TRACE_MASKT, "-> DeploySystemPlanTasklet.showMessageEvent" );		
		
		LocalizableText eventTitle = new LocalizableText(
		        "com.ibm.hsc.common.bundles.SysPlanBundle",
		        "TITLE_GENERIC_MSG");

		MessageText eventText = new MessageText(
		        "com.ibm.hsc.common.bundles.SysPlanBundle", 
		        msgEvent.getMsgKey(), msgEvent.getMsgArgs());

		try
        {
            showMessageBox(true, eventTitle, eventText, msgEvent.getMsgType(), null);
        }
        catch ( TaskletException e )
        {
            Trace.trace( TRACE_MASKF, "DeploySystemPlanTasklet.showMessageEvent: TaskletException - ", e );
        }
	    
        m_response.noAction();
        Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.showMessageEvent" );
		return;
	}
	
	/**
	 * Asks the response to update the panel named by the bean, passing an empty string as the
	 * second argument.
	 */
	private void processUpdateEvents(DeployPanelBean panelBean)
	{
		Trace.trace( TRACE_MASKT, "-> DeploySystemPlanTasklet.processUpdatesEvents" );		
		m_response.update( panelBean.getBeanName(), "");
		Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.processUpdatesEvents" );
		return;
	}
	
	/*
	 * Set up the deploy context and show the first panel
	 */
	private void loadFirstPanel() throws TaskletException 
	{
		int systemList;
		int planList;
		Trace.trace( TRACE_MASKT, "-> DeploySystemPlanTasklet.loadFirstPanel" );
		DeployPanelBean bean;
		// The context must exist before the two setters below, which store into it.
		this.m_context = new DeployContextBean();
		setSelectedPlan();
		setSelectedSystem();
		
		// With no plans the user is told and noAction() is set, but the system list is still
		// fetched below.
		planList = setPlanList();
		if ( planList == 0 )
		{
		    titleText = new LocalizableText(
                    "com.ibm.hsc.common.bundles.SysPlanBundle",
                    "TITLE_CMD_FAILED");
	        
    		msgText = new MessageText(
    		        "com.ibm.hsc.common.bundles.SysPlanBundle", 
    		        "MSGTXT_DEPLOY_NO_SYSPLAN");
    		showMessageBox(true, titleText, msgText, MsgType.INFORMATION_MESSAGE, null);
    		m_response.noAction();
		}
        
		systemList = setSystemList();		
		// The welcome panel appears only when both counts are positive; for example, 3 plans and 0
		// systems show no panel from here.
		if ( systemList > 0 && planList > 0 )
		{
			// Its step id FISRT_PANEL (0) matches its index in m_beans only if m_beans is empty at
			// this point.
			bean = new WelcomeBean(m_context, FISRT_PANEL);
			m_beans.add(bean);
			m_response.replace(bean.getAuimlSource(), bean.getPanelName(), bean);
		}
		Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.loadFirstPanel" );
		return;
	}
	
	/**
	 * Preselects a plan when the task was launched on a CvSystemPlan object, using that object's
	 * Name key. Any exception, such as an empty target array, is swallowed and leaves the plan
	 * unset.
	 */
	private void setSelectedPlan()
	{
		String selectedPlan = null;
		ObjectId objectId;
		Trace.trace( TRACE_MASKT, "-> DeploySystemPlanTasklet.setSelectedPlan" );		
		try
		{
			objectId = this.presentationTaskParms.getTargetIds()[0];
			
			if ( objectId.getClassName().equals("CvSystemPlan") )
			{
				selectedPlan = (String)objectId.getKeyProperty("Name");
				if ( selectedPlan != null )
                {
				    m_context.setSelectedPlan(selectedPlan);	
                }
			}
		}
		catch (Exception ex)
		{
		}
		Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.setSelectedPlan " + selectedPlan );
		return;
	}
	
	/**
	 * Preselects a system when the task was launched on a CvComputerSystem, using its
	 * UserDefinedName property, and marks the launch as system-based. A target matches at most one
	 * of this method and setSelectedPlan(), since each compares the class name with a different
	 * value.
	 */
	private void setSelectedSystem()
	{
		String selectedSys = null;
		ObjectId objectId;
		Trace.trace( TRACE_MASKT, "-> DeploySystemPlanTasklet.setSelectedSystem" );
		try
		{
			objectId = this.presentationTaskParms.getTargetIds()[0];
			
			if ( objectId.getClassName().equals("CvComputerSystem") )
			{
				selectedSys =  (String)ManagedObjectManager.getManagedObjectManager().getProperty(objectId, "UserDefinedName");
				if ( selectedSys != null )
                {
				    m_context.setSelectedSystem(selectedSys);	
				    m_context.setSystemLaunch(true);
                }
			}
		}
		catch (Exception ex)
		{
		}
		Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.setSelectedSystem " + selectedSys );
		return;
	}
	
	/**
	 * Runs the lssysplan command, sorts the result with SysPlanInfoComparator and stores it in the
	 * context. Any exception is swallowed, so the context may receive null and 0 is returned; if
	 * only the sort fails, the unsorted list is still stored and counted.
	 */
	private int setPlanList()
	{
		Vector planList = null;
		Trace.trace( TRACE_MASKT, "-> DeploySystemPlanTasklet.setPlanList" );
		/*
		 * Get System Plan List 
		 */
		try 
		{
		    String [] planCommandString = new String [] {"lssysplan"};
			planList = PISystemPlanList.callCommandFromGUI( planCommandString);
			
			Collections.sort(planList, new SysPlanInfoComparator() );
		}
		catch (Exception ex)
		{
		}
		m_context.setPlanList(planList);
		Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.setPlanList return value = " + (planList == null ? 0 : planList.size()));
		return (planList == null ? 0 : planList.size());
	}
		
	/**
	 * Counts managed systems by the length of the first row of the returned array, which is cast
	 * to String[]. On a TaskletException or a null result it returns 0 and leaves the context's
	 * system list untouched; a first row of two strings returns 2.
	 */
	private int setSystemList()
	{
		Trace.trace( TRACE_MASKT, "-> DeploySystemPlanTasklet.setSystemList");
		Object [][] systemList = null;		
		try
        {
		    systemList = SystemPlanUtils.getManagedSystems( this, m_request, m_response, "MSGTXT_DEPLOY_NO_ACTIVE_MANAGED_SYSTEMS" );
        }
        catch ( TaskletException e )
        {
            Trace.trace( TRACE_MASKF, "DeploySystemPlanTasklet.setSystemList: Exception: ", e );
        }
		
		if ( systemList == null)
        {
		    return 0;
        }
		
		m_context.setSystemList(systemList);
		String [] temp = (String [])systemList[0];
		Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.setSystemList: return value = " + (temp == null ? 0 : temp.length));
		return (temp == null ? 0 : temp.length);
	}
	
	/**
	 * Finds the bean for the step after inBean and shows it. If m_beans already holds one because
	 * the user went Back earlier, it is reused, unless the context is marked reset, in which case
	 * a new bean from getNextPanel() overwrites that slot. Otherwise a new bean is appended. For
	 * example, with steps 0 to 2 cached, Next from step 0 reuses index 1, while Next from step 2
	 * appends at index 3.
	 */
	private void processNextButton(DeployPanelBean inBean) throws TaskletException
	{
		DeployPanelBean nextBean;
		
		Trace.trace( TRACE_MASKT, "-> DeploySystemPlanTasklet.processNextButton" );
		
		nextBean = null;

		int index = inBean.getStepId();
		// True when index+1 is already a position in m_beans, that is, when size is greater than
		// index+1.
		if ( (m_beans.size() - 1) >= (index + 1))
		{
			if ( m_context.isReset() )
			{    
			    nextBean = inBean.getNextPanel();
			    // A null next panel leaves the current panel shown and m_beans unchanged.
			    if (nextBean == null)
			    {
			        Trace.trace( TRACE_MASKF, "DeploySystemPlanTasklet.processNextButton: bean.getNextPanel() returned null");
			        Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.processNextButton" );
			        m_response.noAction();
			        return;
			    }
			    m_beans.set((index + 1), nextBean);
			}
			else
			{
				nextBean = (DeployPanelBean)m_beans.get(index + 1);
			}
			
		}
        else
		{
            nextBean = inBean.getNextPanel();
			if (nextBean == null) 
			{
			    Trace.trace( TRACE_MASKF, "DeploySystemPlanTasklet.processNextButton: bean.getNextPanel() returned null");
			    Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.processNextButton" );
			    m_response.noAction();
			    return;
			}
			// Here size is at most index+1; when it equals index+1, the new bean lands at position
			// index+1, keeping position and step id aligned.
			m_beans.add(nextBean);
		}			
		
		// The next bean reports whether anything is left to deploy. If nothing is, the user is
		// told and the panel is disposed instead of shown, though the bean was still stored in
		// m_beans above.
		if (nextBean.isContinueProcessing())
		{
		    m_response.replace(nextBean.getAuimlSource(), nextBean.getPanelName(), nextBean);
		}
		else
        { // Tell the user that they have no more operating systems that can be deployed
		    titleText = new LocalizableText(
                    "com.ibm.hsc.common.bundles.SysPlanBundle",
                    "TITLE_GENERIC_MSG");

    		msgText = new MessageText(
    		        "com.ibm.hsc.common.bundles.SysPlanBundle", 
    		        "MSGTXT_DEPLOY_OPTIONS_ALL_DEPLOYED", null);
            showMessageBox(true, titleText, msgText, MsgType.INFORMATION_MESSAGE, null);
            m_response.dispose();
        }
			
		Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.processNextButton" );
	}
	
	/**
	 * Shows the cached bean one step back. stepId must be at least 1, since the welcome panel at
	 * position 0 has no predecessor in m_beans.
	 */
	private void processBackButton(DeployPanelBean inBean) throws TaskletException
	{
		DeployPanelBean previousBean;
		Trace.trace( TRACE_MASKT, "-> DeploySystemPlanTasklet.processBackButton" );
		previousBean = (DeployPanelBean)m_beans.get(inBean.getStepId() - 1);
					
		m_response.replace(previousBean.getAuimlSource(), previousBean.getPanelName(), previousBean);
		Trace.trace( TRACE_MASKT, "<- DeploySystemPlanTasklet.processBackButton" );
	}
	
	/**
	 * Hands the plan to the system plan viewer together with this task's parameters, and leaves
	 * the wizard panel unchanged.
	 */
	private void launchViewer( String launchMsgId, String invSysPlan ) throws TaskletException
	{
	    ViewSystemPlanTask.launchViewer( launchMsgId, invSysPlan, this.getPresentationTaskParms() );
	    this.m_response.noAction();
	}
	
	/**
	 * Deploy asks for confirmation only when the context reports actionable OS install items
	 * (queried with true); with null it goes straight to processNextButton() without a question.
	 */
	private void processDeployButton(DeployPanelBean inBean) throws TaskletException
	{
	    
	    if ( inBean.getContext().getSelectedOsinstallActionableItems(true) == null)
        {
	        processNextButton(inBean);
        }
	    else
	    {
    	    titleText = new LocalizableText(
                    "com.ibm.hsc.common.bundles.SysPlanBundle",
                    "TITLE_CONFIRM_DEPLOY");
    	        
    		MessageText questionText = new MessageText(
    		        "com.ibm.hsc.common.bundles.SysPlanBundle", 
    		        "MSGTXT_OS_DEPLOY_CONFIRM");
    		
    		LocalizableText [] options = new LocalizableText[] {
    		        new LocalizableText(
    		                "com.ibm.hsc.common.bundles.SysPlanBundle", 
    		                "DEPLOY_QUESTION_AFFIRMATIVE" ),
    		        new LocalizableText(
    		                "com.ibm.hsc.common.bundles.SysPlanBundle", 
    		                "DEPLOY_QUESTION_NEGATIVE" )                    		                
    		};
    		
    		LocalizableText rtnMsg = showMessageBox(true, titleText, questionText, MsgType.QUESTION_MESSAGE, options); 
    		// Only a match with the second option counts as No; any other answer, including one
    		// that matches neither option, goes on to the next step.
    		if ( options[1].equals( rtnMsg ) )
    		{
    		// The user selected No (dont deploy)
    		    inBean.setDeployButtonEnabled(false);
                // The current panel is shown again with its Deploy button disabled.
                m_response.replace(inBean.getAuimlSource(), inBean.getBeanName(), inBean);
    		}
    		else
    		{ // The user selected Yes (deploy)
    		    processNextButton(inBean);
    		}
	    }
	}
}
