/*
 * Tracks which pool-management panel is current and remembers one earlier state so the wizard can
 * step back. The setters go through setState, which saves the current state first;
 * setToPreviousState swaps the two.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement;

public final class PoolManagementStateManager {
	
	private enum STATE { 
		POOL_LIST,
		POOL_LIST_REFRESH, 
		CREATE, 
		PROPERTIES, 
		EDIT, 
		REMOVE};
	private STATE m_state;
	private STATE m_previousState;
	
	public final static boolean ONE_POOL_SUPPORT_ONLY = true;
	public final static boolean REDUNDANCY_ENABLED = true;
	
	public PoolManagementStateManager (STATE state)
	{
		m_state = state;
	}
	
	public PoolManagementStateManager () 
	{
		m_state = STATE.PROPERTIES;
	}
	
	/**
	 * Assigns the state directly instead of through setState, so the remembered previous state
	 * stays the one saved when the create began.
	 */
	public void completedCreate()
	{
		m_state = STATE.PROPERTIES;
	}
	
	public void completedEdit() {
		m_state = STATE.PROPERTIES;
	}
	
	public boolean isPoolListState()
	{
		return m_state.equals(STATE.POOL_LIST);
	}
	
	public boolean isPropertiesState()
	{
		return m_state.equals(STATE.PROPERTIES);
	}
	
	/**
	 * Swaps current and previous: after PROPERTIES then setEditState, one call gives PROPERTIES
	 * with EDIT remembered, and a second call returns to EDIT.
	 */
	public void setToPreviousState()
	{
		STATE temp = m_state;
		setState(m_previousState);
		m_previousState = temp;
		
	}
	
	public boolean isCreateState()
	{
		return m_state.equals(STATE.CREATE);
	}
	
	public String toString()
	{
		return "STATE " + m_state;
	}
	
	public void setCreateState()
	{
		setState(STATE.CREATE);
	}
	
	public void setPropertiesState ()
	{
		setState (STATE.PROPERTIES);
	}
	
	public void setEditState()
	{
		setState(STATE.EDIT);
	}
	private void setState(STATE state) {
		m_previousState = m_state;
		m_state = state;
	}

}
