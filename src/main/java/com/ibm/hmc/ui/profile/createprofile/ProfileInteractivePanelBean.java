/*
 * Backs the interactive-processing part of a profile's processor settings. Every value getter and
 * setter forwards to the parent processor panel bean, so both panels read and write one set of
 * values. init() copies the desired, minimum and maximum interactive values from the profile for
 * OS/400 profiles only, then has the parent update its interactive processor units.
 * verifyChanges() stores all panel elements and rejects a desired value outside the range from
 * minimum to maximum.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;

import org.snia.wbem.cim.UnsignedInt16;

public final class ProfileInteractivePanelBean extends ProfAbstractPanelBean
{
    /**
     * Holds all interactive values; this bean keeps none of its own.
     */
    private final ProfileProcessorPanelBean m_parentBean;
    
    public ProfileInteractivePanelBean( ProfileProcessorPanelBean ppPanelBean,
    									PILPARProfileDataBean profileBean){
    	super(profileBean);
    	m_parentBean=ppPanelBean;
    	setBeanName("ProfileInteractivePanelBean");
    }

    public void verifyChanges()	throws IllegalUserDataException {
    	verifyInteractiveConstrains();
    }
    
	/**
	 * Method to verify interactive processing info and
	 * notify user for any changes she/he needs to make for
	 * valid values.
	 * 
	 * @throws IllegalUserDataException
	 *             if the desired value is outside the min/max range
	 */
	private void verifyInteractiveConstrains() throws IllegalUserDataException {
		log("-> verifyInteractiveConstrains");
		
		// Elements are stored first so the check sees the values just entered rather than stale
		// ones.
		userTaskManager.storeAllElements();

		StringBuffer messageBuffer = new StringBuffer();
		boolean fail = false;
		
		// Both bounds are inclusive. For example, min 10, desired 5, max 50 fails, while desired
		// 10 or 50 passes.
		if( getMinInteractive() > getDesiredInteractive() || 
			getDesiredInteractive() > getMaxInteractive() ){
			
			messageBuffer.append(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_INTERACTIVE_NOT_IN_RANGE"));
            fail =true; 
		}
		
		if (fail) {
			IllegalUserDataException ex = new IllegalUserDataException(messageBuffer.toString());
			// The minimum field is flagged even when it is the maximum bound that was exceeded.
			ex.setFailingElement(getMountPrefix()+"MinInteractive");
			throw ex;
		}
		log("<- verifyInteractiveConstrains");
	}

    /* 
     * All these values are shared with ProfileProcessorPanelBean,
     * so all access is delegated to it.
     */
    
	public String getInteractiveDesiredProcessing() {
		return m_parentBean.getInteractiveDesiredProcessing();
	}
	
	public void setInteractiveDesiredProcessing(String interactiveProcessing) throws IllegalUserDataException {
		m_parentBean.setInteractiveDesiredProcessing(interactiveProcessing);
	}
	
	public String getOptimalInteractiveRange() {
		return m_parentBean.getOptimalInteractiveRange();
	}
	
	public void setOptimalInteractiveRange(String interactiveRange) throws IllegalUserDataException {
		m_parentBean.setOptimalInteractiveRange(interactiveRange);
	}
	
	public double getMinInteractive() {
		return m_parentBean.getMinInteractive();
	}
	
	public void setMinInteractive(double minInteractive) throws IllegalUserDataException {
		m_parentBean.setMinInteractive(minInteractive);
	}
	
	public double getDesiredInteractive() {
		return m_parentBean.getDesiredInteractive();
	}
	
	public void setDesiredInteractive(double desiredInteractive) throws IllegalUserDataException {
		m_parentBean.setDesiredInteractive(desiredInteractive);
	}
	
	public double getMaxInteractive() {
		return m_parentBean.getMaxInteractive();
	}
	
	public void setMaxInteractive(double maxInteractive) throws IllegalUserDataException {
		m_parentBean.setMaxInteractive(maxInteractive);
	}
    
	
	protected void init()	{
	    // Interactive values only apply to OS/400 profiles.
		if(m_newProfileBean.isOS400Prof()){
			UnsignedInt16 uint=null;
            // desired
            uint = m_newProfileBean.getDesiredInteractive();
            if(uint != null) {
                // Each value is copied only when the profile has one; otherwise the parent keeps
                // its current value. The 16-bit integer widens to the double setter.
                setDesiredInteractive(uint.intValue());
            }
            uint = m_newProfileBean.getMinInteractive();
            if(uint != null) {
                setMinInteractive(uint.intValue());
            }
            uint = m_newProfileBean.getMaxInteractive();
            if(uint != null){
                setMaxInteractive(uint.intValue());
            }
            
            // Runs after all three values are set, so the units are computed from the loaded
            // range.
            m_parentBean.updateInteractiveProcUnits();
		}
        
	}
}
