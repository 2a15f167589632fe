/*
 * Runs the welcome panel of an installation wizard and supplies the state machine that picks which
 * panel group is shown next. load() creates the key/value map that setKeyValuePair writes to, so
 * it must run before any pair is stored. prepare() installs an InstallHmcWizStateMachine on the
 * user task manager if it has none. When the welcome panel raises an event, panelAction passes
 * this bean and the four subordinate beans to that machine. 'Next' and 'finish' events are
 * forwarded to the subordinate beans through postParentalAction. The nested machine skips group 2
 * when the repository type is "internet", and at group 3 it checks the proceed flag.
 */
package com.ibm.hmc.ui.console.efix;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *  PURPOSE  
 *  
 *  This class is the wrapper bean for the wizard. It holds references to the 
 *  subordinate beans and hands them to the state machine used by the wizard, 
 *  which is also provided here. 
 * 
 * 
 */
public class InstallHmcWizWelcomeBean extends PanelBean
{
	// Constants

	private static final String  TRACE_MASKT_S 			= "JEFIXWWT";
	/**
	 * Mask for flow messages in panelAction and getNextGroup; TRACE_MASKT_S marks method entry,
	 * exit and event details.
	 */
	private static final String  TRACE_MASKF_S 			= "JEFIXWWF";
	private static final String  TRACE_MASKD_S 			= "JEFIXWWD";

	//
	// Member variables
	//
	
	private String m_sName;	
	private String m_sMtms;
	private String m_sOrigInstDate;
	private String m_sVersion;
	private String m_sRelease;
	private String m_sServicePack;
	private String m_sBuildLevel;
	private String m_sBaseVersion;
	
	// HMC Installation Wizard Panel Beans
	private InstallHmcWizRepositoryBean m_bRepositoryBean;
	private InstallHmcWizOptionsBean m_bOptionsBean;
	private InstallHmcWizPackageBean m_bPackageBean;
	private InstallHmcWizConfirmBean m_bConfirmBean;
	
	/**
	 * Stays null until load() runs, so setKeyValuePair must not be called before load().
	 */
	private Map beanData;			// table of data associated with string keys
	
	//
	// Setters & getters
	//
	
	public void setName(String sNewValue) throws IllegalUserDataException
	{
		m_sName = sNewValue;
	}
	
	public String getName()
	{
		return m_sName;
	}
	
	public void setMtms(String sNewValue) throws IllegalUserDataException
	{
		m_sMtms = sNewValue;
	}
	
	public String getMtms()
	{
		return m_sMtms;
	}
	
	public void setOrigInstDate(String sNewValue) throws IllegalUserDataException
	{
		m_sOrigInstDate = sNewValue;
	}
	
	public String getOrigInstDate()
	{
		return m_sOrigInstDate;
	}
	
	public void setVersion(String sNewValue) throws IllegalUserDataException
	{
		m_sVersion = sNewValue;
	}
	
	public String getVersion()
	{
		return m_sVersion;
	}
	
	public void setRelease(String sNewValue) throws IllegalUserDataException
	{
		m_sRelease = sNewValue;
	}
	
	public String getRelease()
	{
		return m_sRelease;
	}
	
	public void setServicePack(String sNewValue) throws IllegalUserDataException
	{
		m_sServicePack = sNewValue;
	}
	
	public String getServicePack()
	{
		return m_sServicePack;
	}
	
	public void setBuildLevel(String sNewValue) throws IllegalUserDataException
	{
		m_sBuildLevel = sNewValue;
	}
	
	public String getBuildLevel()
	{
		return m_sBuildLevel;
	}
	
	public void setBaseVersion(String sNewValue) throws IllegalUserDataException
	{
		m_sBaseVersion = sNewValue;
	}
	
	public String getBaseVersion()
	{
		return m_sBaseVersion;
	}
	
	// Panel Beans Setters & Getters
	
	public void setRepositoryBean(InstallHmcWizRepositoryBean oNewValue)
	{
		m_bRepositoryBean = oNewValue;
	}
	
	public InstallHmcWizRepositoryBean getRepositoryBean()
	{
		return m_bRepositoryBean;
	}
	
	public void setOptionsBean(InstallHmcWizOptionsBean oNewValue)
	{
		m_bOptionsBean = oNewValue;
	}
	
	public InstallHmcWizOptionsBean getOptionsBean()
	{
		return m_bOptionsBean;
	}
	
	public void setPackageBean(InstallHmcWizPackageBean oNewValue)
	{
		m_bPackageBean = oNewValue;
	}
	
	public InstallHmcWizPackageBean getPackageBean()
	{
		return m_bPackageBean;
	}
	
	public void setConfirmBean(InstallHmcWizConfirmBean oNewValue)
	{
		m_bConfirmBean = oNewValue;
	}
	
	public InstallHmcWizConfirmBean getConfirmBean()
	{
		return m_bConfirmBean;
	}
	
	//
	// Methods
	//

	public Capabilities getCapabilities()
	{
		// no capabilities are specified
	   return null;
	}
	
	public void verifyChanges() throws IllegalUserDataException
	{		
	}
	
	public void save()
	{
	}
	
	public void load()
	{
		Trace.trace(TRACE_MASKT_S, "-> InstallHmcWizWelcomeBean.load()");
		
		// A new map is made on each load(), so pairs stored before a reload are dropped.
		beanData = new HashMap();
	}
	
	public void prepare()
	{	
		Trace.trace(TRACE_MASKT_S, "-> InstallHmcWizWelcomeBean.prepare()");

		// A machine already set on the manager is kept; panelAction later casts whatever is set to
		// InstallHmcWizStateMachine, so the machine present must be of that type.
		if (getUserTaskManager().getStateMachine() == null)
		{
			userTaskManager.setStateMachine(new InstallHmcWizStateMachine());
		}
	}
	
	/**
	 * This method is the event consumer. A cancel disposes the panel, an event 
	 * of the welcome panel itself configures the state machine, and 'next' and 
	 * 'finish' events are passed on to the subordinate beans.
	 * 
	 *   @param	event	The TaskActionEvent for subsequent analysis (input)
	 */
	public void panelAction(TaskActionEvent event)
	{
		PanelTaskletRequest  oRequest = null;
		
		Trace.trace(TRACE_MASKT_S, "-> InstallHmcWizWelcomeBean.panelAction()");
		Trace.trace(TRACE_MASKT_S, "actionCommand: " + event.getActionCommand());
		Trace.trace(TRACE_MASKT_S, "currentElement: " + event.getCurrentElement());
		Trace.trace(TRACE_MASKT_S, "elementName: " + event.getElementName());
		Trace.trace(TRACE_MASKT_S, "source: " + event.getSource());
		Trace.trace(TRACE_MASKT_S, "-----------");
											
		oRequest = new PanelTaskletRequest();
				
		// Cancel is checked first, so it disposes the panel whatever element raised the event.
		if (event.getActionCommand().equals("CANCEL"))
		{	
			oRequest.setDisposed();	
			postTaskletRequest(oRequest);
		}
		else if (event.getElementName().endsWith("WizWelcomePanel"))
		{
			// configure the state machine with the references
			// to the subordinate beans for this panel
			
			Trace.trace(TRACE_MASKF_S, "WizWelcomePanel panel event received when element is the WizWelcomePanel itself...");
			
			// Any non-cancel event from an element whose name ends in WizWelcomePanel wires up the
			// machine, whatever its action command; this is how the machine gets its bean
			// references.
			InstallHmcWizStateMachine oStateMachine = null;
						
			// Relies on prepare() having installed the machine; if none is set, the calls below
			// fail on a null reference.
			oStateMachine = (InstallHmcWizStateMachine)userTaskManager.getStateMachine();
			
			oStateMachine.setWelcomeBean(this);
			oStateMachine.setRepositoryBean(getRepositoryBean());
			oStateMachine.setOptionsBean(getOptionsBean());
			oStateMachine.setPackageBean(getPackageBean());
			oStateMachine.setConfirmBean(getConfirmBean());
		}
		else if (event.getActionCommand().equals("WIZARD_NEXT") && !event.getElementName().endsWith("WizWelcomePanel"))
		{
			// Welcome-panel events were all taken by the branch above, so only the WIZARD_NEXT
			// command decides this case.
			Trace.trace(TRACE_MASKF_S, "about to post parentalAction to subordinate beans for WIZARD_NEXT action...");
			// The event is handed on with this bean as the parent, so each subordinate bean can
			// act on the same 'next' press.
			postParentalAction(event, this); 
		}
		else if (event.getActionCommand().equals("HmcCorrectiveServiceWizard") && 
					event.getElementName().endsWith("HmcCorrectiveServiceWizard"))
		{ 
			// 'Finish' pressed, tell the subordinate beans so they can complete
			Trace.trace(TRACE_MASKF_S, "'Finish' button selected - ready to post tasklet request to complete the installation...");
			// 'Finish' is recognised only when both the action command and the element name match
			// the wizard name.
			postParentalAction(event, this);
		}
		else
		{
			// Any other event posts no request, so the panel stays as it is.
			Trace.trace(TRACE_MASKT_S, "actionCommand, <" + event.getActionCommand() + "> is not handled at this time. Returning without posting request.");
		}

		Trace.trace(TRACE_MASKT_S, "<- InstallHmcWizWelcomeBean.panelAction() for: " + this.getBeanName());
	} 
	
	/**
	 * Package-private helper; it fails on a null map if load() has not yet run.
	 */
	void setKeyValuePair(String stringKey, String stringValue) {
		
		beanData.put(stringKey, stringValue); // if key already exists, stringValue will replace its old value
	}
	
	//
	// Inner and nested classes
	//
	//////////////////////////////

	class InstallHmcWizStateMachine implements StateMachine
	{
		/**
		 * Holds the last group returned; getNextGroup compares the requested group with it to tell
		 * a backward move from a forward one.
		 */
		public int currentPanel = 0;  // Start at the beginning

		/**
		 * Read with equals() whenever group 2 or 3 is requested, so it must be set before the
		 * wizard reaches those groups.
		 */
		public String m_sRepositoryType;	
		public String m_sServerType;
		/**
		 * Unboxed in the group 3 cases, so it must be non-null before group 3 is requested.
		 */
		public Boolean m_bWizardProceed;
		
		public InstallHmcWizWelcomeBean welcomeBean; // 'this' reference
		
		// References to subordinate beans
		public InstallHmcWizRepositoryBean repositoryBean;
		public InstallHmcWizOptionsBean optionsBean;
		public InstallHmcWizPackageBean packageBean;
		public InstallHmcWizConfirmBean confirmBean;

		/**
		 * Maps the requested group to the group actually shown and records the result in
		 * currentPanel. For example, with type "internet" and currentPanel 1, a request for 2
		 * gives 2 - 1 = 1, so group 2 is skipped and 3 is returned. From currentPanel 3, the same
		 * request gives -1 and returns 1.
		 */
		public int getNextGroup(int next)
		{
			Trace.trace(TRACE_MASKT_S, "-> InstallHmcWizWelcomeBean.InstallHmcWizStateMachine.getNextGroup()");
			Trace.trace(TRACE_MASKF_S, "'next' value (input) is: " + next + ", currentPanel value is: " + currentPanel);
			
			switch(next)
			{
				case 0:
					currentPanel = 0;
					return 0;
				case 1:
					currentPanel = 1;
					return 1;
				case 2:
				{
					// For an "internet" repository, group 2 is never shown; a backward move lands
					// on 1 and a forward move on 3.
					if (getRepositoryType().equals("internet")) 
					{
						if ((next - currentPanel) < 0) // going back
						{
							currentPanel = 1;
							return 1;
						}
						else
						{
							currentPanel = 3;
							return 3;
						}
					}
					else 
					{
						currentPanel = 2;
						return 2;
					}
				}	
				case 3:
				{
					if (getRepositoryType().equals("internet"))
					{
						// For group 3, a backward move means currentPanel was above 3 (for example
						// 4), and the wizard stays on group 3.
						if ((next - currentPanel) < 0) // going back
						{
							Trace.trace(TRACE_MASKF_S, "case 3, state a");
							currentPanel = 3;
							return 3;
						}
						else
						{
							// Moving forward with the proceed flag false sends an "internet"
							// repository back to group 1, since group 2 is skipped for it.
							if (getWizardProceed())
							{
								Trace.trace(TRACE_MASKF_S, "case 3, state b");
								currentPanel = 3;	
								return 3;
							}
							else
							{
								Trace.trace(TRACE_MASKF_S, "case 3, state c");
								currentPanel = 1;
								return 1;
							}

						}
					}
					else
					{
						// For any other repository type, a false proceed flag returns to group 2
						// instead of 1.
						if (getWizardProceed())
						{
							Trace.trace(TRACE_MASKF_S, "case 3, state d");
							currentPanel = 3;	
							return 3;
						}
						else
						{	
							Trace.trace(TRACE_MASKF_S, "case 3, state e");
							currentPanel = 2;
							return 2;
						}
					}
				}
				case 4: // end of line
				{
					// The first request for group 4 shows it. A second request while already on 4
					// wraps back to group 1.
					if (currentPanel != 4)
					{
						currentPanel = 4;
						return 4;
					}
					else
					{
						currentPanel = 1;
						return 1;
					}
				}
				// Any other index, including negative ones, resets the wizard to group 0.
				default:
					Trace.trace(TRACE_MASKF_S, "unexpected 'next' value - should never reach this");
					currentPanel = 0;
					return 0;
			}
		}
		
		/**
		 * Returns 2 for every group, whatever index is passed in.
		 */
		public int getGroupPosition(int group)
		{
			return 2;
		}
		
		public void setRepositoryType(String reposType) {
			m_sRepositoryType = reposType;
		}
		public String getRepositoryType() {
			return m_sRepositoryType;
		}
		
		public void setServerType(String srvrType) {
			m_sServerType = srvrType;
		}
		public String getServerType() {
			return m_sServerType;
		}
		
		public void setWizardProceed(Boolean wizardProceed) {
			m_bWizardProceed = wizardProceed;
		}
		public Boolean getWizardProceed() {
			return m_bWizardProceed;
		}
		
		/**
		 * Set from panelAction together with the four subordinate beans when the welcome panel
		 * raises an event.
		 */
		public void setWelcomeBean(InstallHmcWizWelcomeBean myWelcomeBean)
        {
			welcomeBean = myWelcomeBean;
        }
        public InstallHmcWizWelcomeBean getWelcomeBean()
        {
            return welcomeBean;
        }
		
		// Repository Panel Bean
		public void setRepositoryBean(InstallHmcWizRepositoryBean bean)
		{
			repositoryBean = bean;
		}
        public InstallHmcWizRepositoryBean getRepositoryBean()
        {
            return repositoryBean;
        }
        
        // Options Panel Bean
        public void setOptionsBean(InstallHmcWizOptionsBean bean)
		{
			optionsBean = bean;
		}
        public InstallHmcWizOptionsBean getOptionsBean()
        {
            return optionsBean;
        }
        
        // Package Panel Bean
        public void setPackageBean(InstallHmcWizPackageBean bean)
		{
			packageBean = bean;
		}
        public InstallHmcWizPackageBean getPackageBean()
        {
            return packageBean;
        }
        
        // Confirm Panel Bean
        public void setConfirmBean(InstallHmcWizConfirmBean bean)
		{
			confirmBean = bean;
		}
        public InstallHmcWizConfirmBean getConfirmBean()
        {
            return confirmBean;
        }
	}
}
