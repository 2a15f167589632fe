package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.ui.framework.IllegalUserDataException;

/**
 * JavaBean for the utility COD processor usage
 * tasks
 */
public class UtilityCoDProcUsagePanelBean extends
		UtilizationDetailPanelBean 
{

	/**
	 * The name is spelled Sysem in the field and its accessors, so bindings must use that
	 * spelling.
	 */
	private String m_sManagedSysem;
	private String m_sConsoleTime;
	private String m_sProcMinsUsed;
	private String m_sTotalUnreportedProcMins;
	
	/*
	 * Set the current managed system
	 */
	public void setManagedSysem(String sManaged) throws IllegalUserDataException
	{
		// The declared IllegalUserDataException is never thrown by the shown body; the value is
		// stored as given.
		m_sManagedSysem = sManaged;
	}

	public String getManagedSysem()
	{
		return m_sManagedSysem;
	}

	
	/**
	 * Set the Console Time
	 * @param slog the time as a formatted string
	 */
	public void setConsoleTime(String slog) throws IllegalUserDataException
	{
		m_sConsoleTime = slog;
	}


	/**
	 * get the console time as a string
	 */
	public String getConsoleTime()
	{
		return m_sConsoleTime;
	}
	
	/**
	 * Set processor minutes used
	 * @param spmu the number of proc minutes used as a string
	 */
	public void setProcMinsUsed(String spmu) throws IllegalUserDataException
	{
		// The minute count is kept as a string, so no numeric range is checked.
		m_sProcMinsUsed = spmu;
	}


	/**
	 * get the number of proc minutes used as a string
	 */
	public String getProcMinsUsed()
	{
		return m_sProcMinsUsed;
	}
	
	/**
	 * Set the number of total unreported processor minutes
	 * @param urpm the total unreported processor minutes as a string
	 */
	public void setTotalUnreportedProcMins(String urpm) throws IllegalUserDataException
	{
		m_sTotalUnreportedProcMins = urpm;
	}
	
	/**
	 * Get the total number of unreported processor minutes
	 */
	public String getTotalUnreportedProcMins()
	{
		return m_sTotalUnreportedProcMins;
	}
}
