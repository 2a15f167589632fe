package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;

import java.util.HashMap;
import java.util.Vector;

/**
 * This is a Wizard Bean implementation that associates a wizard pane with a panel
 * bean. Provides various options to specify the panel where the input from the
 * user would be dispayed/updated into
 */

public abstract class WizardPanelBean extends ProfAbstractPanelBean
{

    // The associated state machine for displaying a wizard
    protected StateMachine m_stateMachine;

    // Collection of all the user interface beanIDs (ids of the individual components, namely
    // fields / radioButtons etc.) on a panel
    protected Vector m_beanIDs = null;

    /*---------- Constructors ----------*/

  
    /**
     * The default constructor for the WizardPanelBean
     * 
     * @param beanIDsparam
     *            The various individual bean names on the panel
     * @param beanName
     *            The beanName representing the name of the panel
     * @param dataGroup
     *            The data group of the panel
     * @param stateMachine
     *            The state machine associated with the wizard
     */
    protected WizardPanelBean(HashMap beanIDsparam, String beanName,String dataGroup,StateMachine stateMachine)
    {
        // Delegates with XML validation turned off, so the superclass falls back to its own
        // non-XML validation.
        this(beanIDsparam, beanName,dataGroup, stateMachine, false);
    }

    /**
     * Constructor with XML validation option
     * 
     * @param beanIDsparam
     *            The various individual bean names on the panel
     * @param beanName
     *            The beanName representing the name of the panel
     * @param dataGroup
     *            The data group of the panel
     * @param stateMachine
     *            The state machine associated with the wizard
     * @param useXmlValidation
     *            Whether or not to use XML information from the responses as the soul source of validation
     */
    protected WizardPanelBean(HashMap beanIDsparam, String beanName,String dataGroup, StateMachine stateMachine, boolean useXmlValidation)
    {
        // The superclass receives the bean IDs, name, data group and validation flag; this class
        // only keeps the state machine.
        super(beanIDsparam, beanName,dataGroup, useXmlValidation);        
        m_stateMachine = stateMachine;
    }

    /*---------- Inherited Methods Implementations ----------*/

    /**
     * Overrides the superclass prepare()
     */
    public void prepare()
    {
        String methodName = "prepare";
        logInfo("AGLPAPBT", methodName, "->"); 

        // First call super
        super.prepare();

        // Now set up the state machine on the utm
        // if the task uses a dialog framework rather than embedding our state
        // machine under a panel
        if (m_utm != null && m_utm.getStateMachine() == null)
            m_utm.setStateMachine(m_stateMachine);

        logInfo("AGLPAPBT", methodName, "<-"); 
    }   

 

  
    // ---- Messaging support ----

    /**
     * Stores the bean IDs, adding the data group to them
     */
    public void setBeanIDs(Vector newIDs)
    {
        // The data group is appended to the caller's own vector, so repeated calls with the same
        // vector add it again; a null vector is stored as null.
        if (newIDs != null)
        {
            newIDs.add(m_dataGroup);
        }

        m_beanIDs = newIDs;
    }

    public static com.ibm.hwmca.fw.util.MessageText createErrorMessageText(String errorID, String componentID,Object[]parms)
    {
    	// Message text creation is shared with the create-LPAR task so both wizards build their
    	// errors the same way.
    	return CecTaskAssistant.createErrorMessageText(errorID,componentID,parms);    	
    }

    /**
     * Shows the message in a box instead of throwing, so the declared IllegalUserDataException is
     * never raised here.
     */
    public void displayErrorMsg(String failingElement, String errMessage, MessageText messageText)
            throws IllegalUserDataException
    {

        logInfo("AGLPAPBT", "displayErrorMsg", "-> (failingElement = " + failingElement + ", errMessage = " + errMessage + ")");
        LocalizableText msgText = new LocalizableText(errMessage);
        try {
        	CommonMsgApp.showMessageBox(getUserTaskManager(), msgText, messageText);
        	
		}catch (HException e) {
			e.printStackTrace();
		}
     
    }

    // ---- Element helpers: element names are taken without the mount prefix; they do nothing
    // before prepare() has kept the user task manager ----

    protected String getFullyQualifiedElementName(String name)
    {
        return getMountPrefix() + name;
    }

    protected void setAttribute(String name, int attribute, String value)
    {
        if (m_utm != null)
            m_utm.setAttribute(getFullyQualifiedElementName(name), attribute, value);
    }

    protected void setEnabled(String name, boolean enabled)
    {
        if (m_utm != null)
            m_utm.setEnabled(getFullyQualifiedElementName(name), enabled);
    }

    protected void setShown(String name, boolean shown)
    {
        if (m_utm != null)
            m_utm.setShown(getFullyQualifiedElementName(name), shown);
    }

    protected void refreshElement(String name)
    {
        if (m_utm != null)
            m_utm.refreshElement(getFullyQualifiedElementName(name));
    }

    protected void storeElements(String[] names)
    {
        for (int i = 0; m_utm != null && i < names.length; i++)
            m_utm.storeElement(getFullyQualifiedElementName(names[i]));
    }

    protected void storeAllElements()
    {
        if (m_utm != null)
            m_utm.storeAllElements();
    }

    protected void debugPrintln(String msg)
    {
        log(msg);
    }

}
