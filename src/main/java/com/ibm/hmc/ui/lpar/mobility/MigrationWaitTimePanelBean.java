package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.ui.framework.IllegalUserDataException;

/**
 * The WaitTimePanelBean is used to set the wait time for a migration operation. It holds a
 * double for the migration wait time. The wizard's open method (prepare) sets it back to its default
 * universal value.
 */
public class MigrationWaitTimePanelBean extends MigrationCommonBean{

	
	//Double representing the wait time label. Needs to start at 5 as the default value.
	private double m_dWaitTimeLabel;
	
	/**************Get and Set Methods ****************/
	
	/**
	 * Sets the Wait time for the migration.
	 * 	
	 * @param	dWaitTimeLabel - the wait time label for the migration table wizard
	 * @return	nothing
	 */
	public void setWaitTimeLabel(double dWaitTimeLabel) throws IllegalUserDataException{
		// No range is checked; any double is stored.
		m_dWaitTimeLabel = dWaitTimeLabel;
	}
	
	/**
	 * Method that gets the migration wait time 
	 * @return	the migration wait time
	 */
	public double getWaitTimeLabel(){
		return m_dWaitTimeLabel;
	}
	

	/************** Overriden Methods ****************/
	
	@Override
	public void prepare(){
		//This ensures the default "5" is always shown when the wizard opens.
		m_dWaitTimeLabel = 5;
	}

}
