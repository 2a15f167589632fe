package com.ibm.hmc.ui.sys.updates;

import java.io.Serializable;

/**
 * A data container for between-panel data that are used globally
 * within the call request.
 */
public class MesRedirectData implements FirmwareUpdateConstants, Serializable 
{


	// Trace constants
	private static final String TRACE_MASKT = "XUPDMRDT";

	private static final String TRACE_MASKF = "XUPDMRDF";

	private static final String TRACE_MASKD = "XUPDMRDD";
	/**
	 * Null until a repository item is stored; callers must allow for that.
	 */
	private RepositoryItem savedReposItem = null;

	/**
	 * Stores the reference, not a copy, for later panels in the same request.
	 */
	public void setRepositoryItem(RepositoryItem item)
	{
		savedReposItem = item;
	}
	
	public RepositoryItem getRepositoryItem()
	{
		return savedReposItem;
	}
}
