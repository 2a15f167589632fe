/*
 * Backs the interactive processing panel of a partition profile by forwarding every interactive
 * getter and setter to the processor panel bean given at construction, which holds the values.
 * verifyChanges checks that the desired interactive value lies between min and max before the
 * panel is accepted. prepare makes the three interactive fields read-only when asked, and panel
 * actions are handed to the processor panel as well. init and save do no work beyond logging,
 * since no value is kept in this bean.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean class for the interactive panel. Delegates the interactive values
 * to the processor panel.
 *
 */
public class PIProfileInteractivePanelBean extends PIProfAbstractPanelBean {

	private static final String TRACE_MASKT = "AGPRINTT";
	private static final String TRACE_MASKF = "AGPRINTF";
	private static final String TRACE_MASKD = "AGPRINTD";

	protected boolean m_readOnly = false;
	/** Reference to the processor panel.
	 */
	private PIProfileProcessorPanelBean m_parentBean = null;

	
	
	public PIProfileInteractivePanelBean(boolean readOnly, PIProfileProcessorPanelBean parentBean, PILPARProfileDataBean newProfileBean){
		super(newProfileBean);
        setBeanName("PIProfileInteractivePanelBean");
        m_readOnly = readOnly;
		// Must be non-null, since every accessor, verifyChanges and panelAction dereference it
		// without a check.
		m_parentBean = parentBean;
		
	}
	/**
     * Verifies the interactive panel constraints.  Calls
     * verifyInteractiveConstrains() to verify interactive constraints.
     * 
     * @throws IllegalUserDataException containing type of error detected
     * 
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException {
        verifyInteractiveConstrains();
    }
    /**
     * Prevalidates that the interactive values of the processor page are in the
     * expected range (min-max).
     * 
     * 
     * @throws IllegalUserDataException
     */
    private void verifyInteractiveConstrains() 
    throws IllegalUserDataException 
    {
        log("-> verifyInteractiveConstrains");
        
        
        // Runs before the getters below are read, so the range check uses the stored element
        // values.
        userTaskManager.storeAllElements();
    	StringBuffer buffer = new StringBuffer();
    	boolean bError = false;
    	    
    	// check to see if Interactive initial/desired is in range: MIN <= Desired <= MAX 
        if (((getMinInteractive() > getDesiredInteractive()) || (getDesiredInteractive() > getMaxInteractive())))
        {
        	// Bounds are inclusive: min 0.2, desired 0.5, max 0.4 fails because 0.5 exceeds 0.4,
        	// while a desired value equal to min or max passes.
        	buffer.append(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_INTERACTIVE_NOT_IN_RANGE"));
        	bError = true;        	
        }
        
        if (bError)
        {	
        	IllegalUserDataException ex = new IllegalUserDataException(buffer.toString());
        	// The error points at the MinInteractive element whichever bound was broken.
        	ex.setFailingElement(getMountPrefix() + "MinInteractive");        	
        	throw ex;
        }

        log("<- verifyInteractiveConstrains");
    }
	
	public String getInteractiveDesiredProcessing() {
        // Each accessor logs and forwards to the processor panel, so a value set here is read back
        // from there and shared with that panel.
        String string = m_parentBean.getInteractiveDesiredProcessing();
        log("returns " + string);
        return string;
    }

    public void setInteractiveDesiredProcessing(String entitlement) throws IllegalUserDataException {
        log("(" + entitlement + ")");
        m_parentBean.setInteractiveDesiredProcessing(entitlement);
    }

    public String getOptimalInteractiveRange() {
        String string = m_parentBean.getOptimalInteractiveRange();
        log("returns " + string);
        return string;
    }

	public void setOptimalInteractiveRange(String string) throws IllegalUserDataException {
        log("(" + string + ")");
        m_parentBean.setOptimalInteractiveRange(string);
    }

	/**
	 * @return  the min interactive value.
	 */
	public double getMinInteractive() {
        double result = m_parentBean.getMinInteractive();
        log("returns " + result);
        return result;
    }
    public void setMinInteractive(double value) throws IllegalUserDataException {
        log("(" + value + ")");
        m_parentBean.setMinInteractive(value);
    }
	/**
	 * @return  the initial interactive value
	 */
	public double getDesiredInteractive() {
        double result = m_parentBean.getDesiredInteractive();
        log("returns " + result);
        return result;
    }
    public void setDesiredInteractive(double value) throws IllegalUserDataException {
        log("(" + value + ")");
        m_parentBean.setDesiredInteractive(value);
    }
    
	/**
	 * @return the max interactive value
	 */
	public double getMaxInteractive() {
        double result = m_parentBean.getMaxInteractive();
        log("returns " + result);
        return result;
    }
    public void setMaxInteractive(double value) throws IllegalUserDataException {
        log("(" + value + ")");
        m_parentBean.setMaxInteractive(value);
    }
	@Override
	public void prepare(){
		log("called");	
        super.prepare();
        if (m_readOnly) {
            // In read-only mode the three interactive value fields are made read-only rather than
            // disabled.
            userTaskManager.setReadOnly(getMountPrefix() + "InteractiveMin", true);
            userTaskManager.setReadOnly(getMountPrefix() + "Interactive", true);
            userTaskManager.setReadOnly(getMountPrefix() + "InteractiveMax", true);
            
        }

	}
	
	/**
	 * Passes all panel actions to the parent processor panel.
	 */
    @Override
    public void panelAction(TaskActionEvent event){
        log("(" + event + ")");
        // Every action goes to the processor panel, so this panel has no action handling of its
        // own.
        m_parentBean.panelAction(event);
       
    }
	@Override
	protected void init() {
	}
	@Override
	public void save() {
		// Only logs; the values were already forwarded to the processor panel as each setter ran.
		log("called");
	}

	
 
}
