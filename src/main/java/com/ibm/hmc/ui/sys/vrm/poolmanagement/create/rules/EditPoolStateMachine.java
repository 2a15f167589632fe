package com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.BeanGroupContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.AbstractPoolManagementPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.poolproperties.DeviceChangeSelectionPanelBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;

import java.util.List;

/**
 * The purpose of this class is to provide forward and back 
 * navigation within the pool edit wizard.
 */
public final class EditPoolStateMachine implements StateMachine 
{

	// Last page we were on
	private int m_previousPage = 0;

	// Beangroup
	private final BeanGroupContainer m_beanGroup;
	
	// Validator 
	private final EditPoolRuleValidator m_validator;

	// Validity of the last move and the last validation exception
	private boolean m_valid;
	private IllegalUserDataException m_currentException;

	/**
	 * Creates the state machine from the bean group and the rules.
	 * 
	 * @param beanGroup
	 * @param rules
	 */
	public EditPoolStateMachine(BeanGroupContainer beanGroup, List<EditPoolRule> rules) 
	{
		super();
		m_beanGroup = beanGroup;
		m_validator = new EditPoolRuleValidator(rules, m_beanGroup);
	}

	/**
	 * Obtain the previous page 
	 * @return int
	 */
	public final int getPreviousPage() 
	{
		return m_previousPage;
	}

	
	/**
	 * Always returns 2.
	 */
	@Override
	public int getGroupPosition(int arg0) 
	{
		return 2;
	}

	/**
	 * Looking for the next group...
	 */
	@Override
	public int getNextGroup(int currentPage) 
	{
		log("-> getNextGroup() current passed: " + currentPage);
		// presume we're going to stay on the current page
		int nextPage = currentPage;
		// Seeing the same page again means the framework is repeating the call for a page already
		// reached, so nothing is verified or saved and the move stays valid.
		if (currentPage == m_previousPage) {
			log("   getNextGroup() Cycled through");
			setValid(true);
		} else {
			log("   getNextGroup() verified");
			// verify values
			verify(m_previousPage);
			if (!isValid()) {
				// stay on the page that failed validation
				nextPage = m_previousPage;
			} else {
				// save
				callSave(m_previousPage);
				// find where we're going
				nextPage = getNextPage(currentPage);
				// refresh the beans
				refreshBeans(nextPage);
				m_previousPage = nextPage;
			}
		}
		log("<- getNextGroup() next group: " + nextPage + "  previous: " + m_previousPage);
		return nextPage;
	}


	/**
	 * Determines the page to move to from the previous page, using the rules.
	 * Returns the proposed page if not moving or if no rule matches.
	 * @param preposedNext
	 * @return int
	 */
	private int getNextPage(int preposedNext) 
	{
		log("-> getNextPage() preposedNext passed in: " + preposedNext + " compared to previous: " + m_previousPage);
		int nextPage = preposedNext;
		// potential actions: 0 jump, 1 forward, 2 back
		byte function;
		
		// what is the difference between previous m_previousPage and the proposed preposedNext???
		int difference = Math.abs(nextPage - m_previousPage);
		// A move of more than one page is a jump and uses function 0, which matches rules of any
		// function for the group.
		if ( difference > 1 ) 
		{
			log("   getNextPage() we jumped");
			// Forward and back map to the function values 1 and 2 that rules are built with.
			function = 0;
		} 
		else if ( nextPage > m_previousPage && difference == 1 ) 
		{
			log("   getNextPage() moving forward");
			function = 1;
		}
		else if (nextPage < m_previousPage && difference == 1) 
		{
			log("   getNextPage() moving backward");
			function = 2; 
		}
		else
		{
			log("<- getNextPage() not moving, bye!");
			return nextPage; 
		}
		
		
		// what group are we looking for
		// lookup the group on the current page(previousPage)
		String dataGroup = m_beanGroup.getGroupOnPage(m_previousPage);
		log("   getNextPage() group looking for: " + dataGroup);
		// Defaults to no change when the device change panel is absent or its bean has another
		// type.
		Boolean changeRequested = Boolean.FALSE;
		
		if ( m_beanGroup.doesGroupExist("DeviceChangeSelectionPanel") ) 
		{
			PanelBean bean = m_beanGroup.getPanelBean("DeviceChangeSelectionPanel");
			if ( bean instanceof DeviceChangeSelectionPanelBean ) 
			{
				DeviceChangeSelectionPanelBean devicePanel = (DeviceChangeSelectionPanelBean) bean;
				changeRequested = devicePanel.isDeviceChangeRequested();
			}
		}
		log("   getNextPage() changeRequested: " + changeRequested);
		
		// does the group exist?
		if ( m_beanGroup.doesGroupExist(dataGroup) ) 
		{
			int page;
			
			// now lookup page for the group on the next page 
			// what is the next page?
			page = m_validator.getDestinationPage(function, changeRequested, dataGroup);
			log("validator " + m_validator.toString());
			
			log("page returned " + page);
			
			if (page != -1) 
			{
				nextPage = page;
			} 
			log("   getNextPage() page found: " + page);
		}
		else
		{
			log("   getNextPage() group not found");
		}
		log("<- getNextPage() moving to page: " + nextPage);
		return nextPage;
	}

	/**
	 * calls a save action on a page
	 * @param page
	 */
	private void callSave(int page) 
	{
		log("-> callSave");
		PanelBean bean = m_beanGroup.getPanelBeanOnPage(page);
		if (bean != null) 
		{
			bean.save();
		}
		log("<- callSave");
	}

	/**
	 * refresh the panels
	 * @param nextPage
	 */
	private final void refreshBeans(int nextPage) 
	{
		log("-> refreshBeans");
		// refresh the current moving off from panel
		PanelBean bean = m_beanGroup.getPanelBeanOnPage(m_previousPage);
		// Only pool management beans have refresh; other panel beans are skipped.
		if (bean != null && bean instanceof AbstractPoolManagementPanelBean) 
		{
			AbstractPoolManagementPanelBean panel = (AbstractPoolManagementPanelBean) bean;
			panel.refresh();
		}
		// refresh the destination page that we are moving to unless we are on the same page that we used to be
		if (m_previousPage != nextPage) 
		{
			bean = m_beanGroup.getPanelBeanOnPage(nextPage);
			if (bean != null && bean instanceof AbstractPoolManagementPanelBean) 
			{
				AbstractPoolManagementPanelBean panel = (AbstractPoolManagementPanelBean) bean;
				panel.refresh();
			}
		}
		log("<- refreshBeans");
	}

	/**
	 * Log utility 
	 * @param message
	 */
	private void log(String message) 
	{
		HMCLogger.info("GUI_SERVER", "MNG_POOL", EditPoolStateMachine.class.getSimpleName() + ":  " + message);
	}
	
	/**
	 * set the class variable flag indicating that we were successful in moving
	 * or unsuccessful in moving 
	 * @param isValid
	 */
	private void setValid(boolean isValid) 
	{
		m_valid = isValid;
	}

	/**
	 * true if we are valid, false if we are not valid returns a boolean   
	 * @return boolean 
	 */
	public boolean isValid() 
	{
		return m_valid;
	}

	/**
	 * Return the Exception 
	 * @return IllegalUserDataException 
	 */
	public IllegalUserDataException getValidationException() 
	{
		return m_currentException;
	}


	/**
	 * Verify calls verifyChanges on the panel bean on the given page and
	 * returns the bean's validity, or false if there is no bean on the page.
	 * 
	 * @param page
	 */
	public final boolean verify(int page) 
	{
		setValid(true);
		String groupName = m_beanGroup.getGroupOnPage(page);
		log("-> verify group: " + groupName);
		// pull the bean from the list of panels
		AbstractPoolManagementPanelBean currentPoolPanel = (AbstractPoolManagementPanelBean) m_beanGroup.getPanelBeanOnPage(page);
		if (currentPoolPanel != null) 
		{
			currentPoolPanel.setValid(true);
			try 
			{
				currentPoolPanel.verifyChanges();
			} 
			catch (IllegalUserDataException e) 
			{
				String message = null;
				message = e.getMessage();
				log("   verify message: " + message);
				// The exception is kept for getValidationException and not cleared by later
				// successful checks.
				m_currentException = e;
				setValid(false);
			}
			// ask the panelbean if we think we're valid
			return currentPoolPanel.isValid();
		}
		log("<- verify");
		return false;
	}

}
