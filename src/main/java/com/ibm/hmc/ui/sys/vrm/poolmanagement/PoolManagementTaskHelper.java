/*
 * Base class for sub-tasks that each build one pool-management panel. It shares the caller's pool
 * container and CEC client and takes the memory-pool client from that CEC client once, at
 * construction.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement;

import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

public abstract class PoolManagementTaskHelper {
	
	protected final MemoryPoolContainer m_container;
	public final MemPoolClient m_memPoolClient;
	protected final PIHSCCECClient m_cecClient;
	
	/**
	 * cecClient must not be null, because the memory-pool client is read from it here.
	 */
	public PoolManagementTaskHelper(MemoryPoolContainer container, PIHSCCECClient cecClient)
	{
		m_container = container;
		m_memPoolClient = cecClient.getMemPoolClient();
		m_cecClient = cecClient;
	}
	
	/**
	 * The initial flag is true when the panel is the first one shown for the task, as opposed to
	 * one opened later from a menu.
	 */
	abstract public void buildPanel(PanelTaskletResponse response, boolean initial) throws PIHscClientException;
	
	abstract protected void addRules();
	
	protected final void log(String prefix, String message)
	{
		HMCLogger.info("GUI_SERVER", prefix, message);
	}

}
