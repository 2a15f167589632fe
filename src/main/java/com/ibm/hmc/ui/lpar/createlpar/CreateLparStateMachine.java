package com.ibm.hmc.ui.lpar.createlpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.wizard.AbstractCreateLparAndProfileWizardTasklet;
import com.ibm.hmc.ui.lpar.createlpar.rules.CreateLparStateMachineRuleValidator;
import com.ibm.hmc.ui.profile.createprofile.ProfAbstractPanelBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;

import java.util.List;

/**
 * <p>
 * This is the state machine object for the CreateLparTasklet and
 * its subclasses.  The state machine is used to navigate the series
 * of panels for use in the wizard.  This class understands the
 * created rules and how to apply them in order to redirect the 
 * user.
 * </p>
 * 
 */
public class CreateLparStateMachine implements StateMachine {
    
    /**
     * Page last shown; getNextGroup compares against it to tell a new move from a repeated call on
     * the same page.
     */
    private int m_previousPage=0;
    
    private final AbstractCreateLparAndProfileWizardTasklet.ProfilePanelBeanGroupContainer m_beanGroup;
    
    private final PILPARProfileDataBean m_newProfileBean;
    
    private final CreateLparStateMachineRuleValidator m_validator;

    private boolean m_valid=true;
    private IllegalUserDataException m_currentException;

    public CreateLparStateMachine(AbstractCreateLparAndProfileWizardTasklet.ProfilePanelBeanGroupContainer beanGroup, List list, PILPARProfileDataBean beanIn) {
        m_beanGroup = beanGroup;
        m_newProfileBean = beanIn;
        m_validator = new CreateLparStateMachineRuleValidator(list, m_beanGroup);
    }
    
    public int getGroupPosition(final int groupNumber) {
        //
        // Unused since we are doing the calculations here
        //
        return 2;
    }
    
    public final int getPreviousPage() {return m_previousPage;}
    
    /**
     * Saves the page being left, lets the rules redirect the target, refreshes both pages, then
     * records the result as the new previous page.
     */
    public int getNextGroup(final int currentPageIn) {
        log ("-> getNextGroup() current passed: " + currentPageIn);
        int nextPage = currentPageIn;
        // A repeat request for the page already recorded skips saving and rule lookup.
        if(currentPageIn == m_previousPage) {
            log ("   getNextGroup() Cycled through");
            // reset validity so that an exception raised
            // during verify() does not stick
            setValid(true);
        } else {
            log ("   getNextGroup() verified");
            // Save runs before the rule lookup so the validator sees the values just entered.
            callSave(m_previousPage);
            nextPage = getNextPage(currentPageIn);
            refreshBeans(nextPage);
            m_previousPage = nextPage;
            // reset validity so that an exception raised
            // during verify() does not stick
            setValid(true);
        }
        log ("<- getNextGroup() next group: " + nextPage + "  previous: " + m_previousPage);
        return nextPage;
    }
    
    private void setValid(final boolean valid) {
        m_valid = valid;
    }
    
    public boolean isValid() {
        return m_valid;
    }
    
    public IllegalUserDataException getValidationException() {
        return m_currentException;
    }
    
    /**
     * Returns the proposed page unless a rule for the group being left gives another. Example:
     * previous 3, proposed 4 is a forward move (direction 1); proposed 6 is a jump (direction 0);
     * proposed 3 means no move.
     */
    private int getNextPage(final int proposedNext) {
        log ("-> getNextPage() preposedNext passed in: " + proposedNext + " compared to previous: " + m_previousPage);
        int nextPage = proposedNext;
        byte direction;
        final int numJumps = Math.abs(nextPage - m_previousPage);
        
        if(numJumps > 1) {
            // jump
            direction = 0;
            log ("   getNextPage() we jumped");
        } else if((nextPage > m_previousPage) && (numJumps == 1)) {
            //
            // moving forward one page
            //
            direction = 1;
            log ("   getNextPage() moving forward");
        } else if((nextPage < m_previousPage) && (numJumps == 1)) {
            //
            // going back one page
            //
            direction = 2;
            log ("   getNextPage() moving backward");
        } else {
            //
            // we are not moving at all - so bail out
            //
            log ("<- getNextPage() not moving, bye!");
            return nextPage;
        }
        
        // Rules are keyed on the group being left, not the one being entered.
        final String groupName = m_beanGroup.getGroupOnPage(m_previousPage);
        log ("   getNextPage() group looking for: " + groupName);
        if(m_beanGroup.doesGroupExist(groupName)) {
            //
            // If we have this group stored as a bean element in the TaskBeanGroup
            // then we will pass it into the validator along with what direction
            // we are moving.  Form there the validator will determine if there is 
            // a change, and if so return the page to go to.
            //
            final int pageFound = m_validator.getDestinationPage(
                                              direction, 
                                              m_newProfileBean.isFullSystemProfile(), 
                                              m_newProfileBean.isHEAProfile(), 
                                              (byte) -1, 
                                              groupName);
            // A result of -1 means no rule applies and the proposed page stands.
            if(pageFound != -1) {
                nextPage = pageFound;
            }
            log ("   getNextPage() page found: " + pageFound);
        }

        log ("<- getNextPage() moving to page: " + nextPage);
        return nextPage;
    }
    
    
    
    /**
     * Returns false when the page has no bean; otherwise the bean's own validity after
     * verifyChanges.
     */
    public final boolean verify(int currentPage)
    {
    	// Do this so that the defaults from the last time will not prevent user from moving next
    	setValid(true);

    	final String groupName = m_beanGroup.getGroupOnPage(currentPage);
        log ("-> verify group: " + groupName);
		final ProfAbstractPanelBean pBean2 = m_beanGroup.getProfilePanelBeanOnPage(currentPage);

    	if(pBean2 != null)
    	{
            pBean2.setValid(true);
            try {
                pBean2.verifyChanges();
            } catch(IllegalUserDataException ex) {
                final String msg = ex.getMessage();
                log ("   verify message: " + msg);
                // Kept so getValidationException can report it; not cleared when a later verify
                // succeeds.
                m_currentException = ex;
                setValid(false);
            }
            return pBean2.isValid();
    	}
        log ("<- verify");
        return false;
    }

    private void callSave(int currentPage)
    {
        log ("-> callSave");
        final ProfAbstractPanelBean pBean1 = m_beanGroup.getProfilePanelBeanOnPage(currentPage);
        if(pBean1 != null) {
			pBean1.save();
		}
    	log ("<- callSave");
    }


    private void refreshBeans(int nextPage)
    {
        log ("-> refreshBeans");
        ProfAbstractPanelBean pBean = m_beanGroup.getProfilePanelBeanOnPage(m_previousPage);
        if(pBean != null) {
			pBean.refresh();
		}

        // Avoids refreshing the same bean twice when the page did not change.
        if(m_previousPage != nextPage)
        {
        	pBean = m_beanGroup.getProfilePanelBeanOnPage(nextPage);
        	if(pBean != null) {
				pBean.refresh();
			}
        }
        log ("<- refreshBeans");
    }
    
    private void log(String message) {
        HMCLogger.info("GUI_SERVER", "CRT_LPAR", "CreateLparStateMachine:  " + message );
    }

}
