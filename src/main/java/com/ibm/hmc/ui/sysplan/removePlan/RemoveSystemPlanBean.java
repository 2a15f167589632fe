package com.ibm.hmc.ui.sysplan.removePlan;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This Bean defines the required panel capabilities as well as populating the
 * panel data structures.
 */
public class RemoveSystemPlanBean extends PanelBean
{

	private String m_sSysplanEdit = null;
	
	
    /**
     * Class Constructor
     * 
     * @param sysplanEdit the name of the selected system plan
     */
	public RemoveSystemPlanBean(String sysplanEdit) {
		this.m_sSysplanEdit = sysplanEdit;
	}
    
    /**
     * Method that returns the name of the system plan selected.
     * 
     * @return the selected system plan name
     */
    public String getSysplanEdit() {
    	return m_sSysplanEdit;
    }
    

    /**
     *  
     * Update operation is not supported in this panel 
     */
    public Capabilities getCapabilities()
    {
    	return null;
    }
    
    /**
     * No verification is needed for this panel.
     * 
     * @throws IllegalUserDataException
     *             if unable to verify the changes
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        return;
    }

    /**
     * Not used
     */
    public void load()
    {
       return;
    }


    public void save() {
    	return;
    }    
    
	/**
	 * This method is invoked whenever the UI encounters an event on this panel. 
	 */
	public void panelAction(TaskActionEvent event) {
		PanelTaskletRequest request = new PanelTaskletRequest();

		if (event.getElementName().equals("CancelButton") || event.getActionCommand().equals("CANCEL")) {
			request.setDisposed();
		} else if (event.getElementName().equals("RemoveButton") || event.getActionCommand().equals("COMPLETE")) {
            getUserTaskManager().storeAllElements();
		} else {
			return;
		}

		request.setData("EVENT", event);
		request.setData("BEAN", this);
		request.setSource("ImportSystemPlanBean." + 
				getBeanName() + "." + 
				System.currentTimeMillis());

		postTaskletRequest(request);
	}

}
