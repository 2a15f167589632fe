package com.ibm.hmc.ui.sys.cod.processor.onoff;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.TaskDefinitionException;

/**
 * CoD Processor OnOff Bean
 *
 */
public class CoDProcessorOnOffBean extends CecBasePanelBean implements CecTaskConstants
{
	private static final String TRACE_MASKT = "CODPROOT";

	/**
	 * Every display value is held as a preformatted string; the tasklet converts numbers before
	 * setting them.
	 */
	private String m_sOnOffCoDProcsInUse;
	private String m_sOnOffProcsAvailableForUse;
	private String m_sOnOffProcDaysRemainingInCurActivation;
	private String m_sOnOffProcHoursRemaining;
	private String m_sOnOffUnreturnedProcDays;
	private String m_sOnOffProcDaysRemainingInCurEnablement;
	private String m_sOnOffCoDStatusLabel;
	/**
	 * Defaults to showing the unreturned label; only setHideUnreturned(true) hides it.
	 */
	private boolean m_bHideUnreturned  = false;
	
	/**
	 * Returns the OnOffCoDProcsInUse.
	 * @return the OnOffCoDProcsInUse.
	 */
	public String getOnOffCoDProcsInUse()
	{
		return m_sOnOffCoDProcsInUse;
	}

	/**
	 * Sets the OnOffCoDProcsInUse.
	 * @param sOnOffCoDProcsInUse OnOffCoDProcsInUse to set.
	 */
	public void setOnOffCoDProcsInUse(String sOnOffCoDProcsInUse)
	{
		m_sOnOffCoDProcsInUse = sOnOffCoDProcsInUse;
	}
	
	/**
	 * Returns the OnOffProcDaysRemainingInCurActivation.
	 * @return the OnOffProcDaysRemainingInCurActivation.
	 */
	public String getOnOffProcDaysRemainingInCurActivation()
	{
		return m_sOnOffProcDaysRemainingInCurActivation;
	}

	/**
	 * Sets the OnOffProcDaysRemainingInCurActivation.
	 * @param sOnOffProcDaysRemainingInCurActivation sOnOffProcDaysRemainingInCurActivation to set.
	 */
	public void setOnOffProcDaysRemainingInCurActivation(String sOnOffProcDaysRemainingInCurActivation)
	{
		m_sOnOffProcDaysRemainingInCurActivation = sOnOffProcDaysRemainingInCurActivation;
	}
	
	/**
	 * Returns the OnOffProcDaysRemainingInCurEnablement.
	 * @return the OnOffProcDaysRemainingInCurEnablement.
	 */
	public String getOnOffProcDaysRemainingInCurEnablement()
	{
		return m_sOnOffProcDaysRemainingInCurEnablement;
	}

	/**
	 * Sets the OnOffProcDaysRemainingInCurEnablement.
	 * @param sOnOffProcDaysRemainingInCurEnablement sOnOffProcDaysRemainingInCurEnablement to set.
	 */
	public void setOnOffProcDaysRemainingInCurEnablement(String sOnOffProcDaysRemainingInCurEnablement)
	{
		m_sOnOffProcDaysRemainingInCurEnablement = sOnOffProcDaysRemainingInCurEnablement;
	}
	
	/**
	 * Returns the OnOffProcHoursRemaining.
	 * @return the OnOffProcHoursRemaining.
	 */
	public String getOnOffProcHoursRemaining()
	{
		return m_sOnOffProcHoursRemaining;
	}

	/**
	 * Sets the OnOffProcHoursRemaining.
	 * @param sOnOffProcHoursRemaining OnOffProcHoursRemaining to set.
	 */
	public void setOnOffProcHoursRemaining(String sOnOffProcHoursRemaining)
	{
		m_sOnOffProcHoursRemaining = sOnOffProcHoursRemaining;
	}
	
	/**
	 * Returns the OnOffProcsAvailableForUse.
	 * @return the OnOffProcsAvailableForUse.
	 */
	public String getOnOffProcsAvailableForUse()
	{
		return m_sOnOffProcsAvailableForUse;
	}

	/**
	 * Sets the OnOffProcsAvailableForUse.
	 * @param sOnOffProcsAvailableForUse OnOffProcsAvailableForUse to set.
	 */
	public void setOnOffProcsAvailableForUse(String sOnOffProcsAvailableForUse)
	{
		m_sOnOffProcsAvailableForUse = sOnOffProcsAvailableForUse;
	}

	/**
	 * Returns the OnOffUnreturnedProcDays.
	 * @return the OnOffUnreturnedProcDays.
	 */
	public String getOnOffUnreturnedProcDays()
	{
		return m_sOnOffUnreturnedProcDays;
	}

	/**
	 * Sets the OnOffUnreturnedProcDays.
	 * @param sOnOffUnreturnedProcDays OnOffUnreturnedProcDays to set.
	 */
	public void setOnOffUnreturnedProcDays(String sOnOffUnreturnedProcDays)
	{
		m_sOnOffUnreturnedProcDays = sOnOffUnreturnedProcDays;
	}
	
	/**
	 * Returns the OnOffCoDStatusLabel.
	 * @return the OnOffCoDStatusLabel.
	 */
	public String getOnOffCoDStatusLabel()
	{
		return m_sOnOffCoDStatusLabel;
	}

	/**
	 * Sets the OnOffCoDStatusLabel.
	 * @param sOnOffCoDStatusLabel OnOffCoDStatusLabel to set.
	 */
	public void setOnOffCoDStatusLabel(String sOnOffCoDStatusLabel)
	{
		m_sOnOffCoDStatusLabel = sOnOffCoDStatusLabel;
	}
	/**
	 * Sets the Hide Unreturned Label.
	 * @param bHideUnreturned true to hide the unreturned proc days label
	 */
	public void setHideUnreturned(boolean bHideUnreturned)
	{
		m_bHideUnreturned = bHideUnreturned;
	}
	
	/**
	 * Applies the hide flag to the panel widget; it never re-shows the label when the flag is
	 * false.
	 */
	public void prepare()
	{
		if (m_bHideUnreturned)
		{
			try 
			{
				// The widget id must match the unreturned-days label in the panel definition.
				userTaskManager.setShown("UnreturnedOnOffProcDaysLabel", false);
			}
			catch (TaskDefinitionException tde)
			{
				//Expected if widget id is not used on task.
			}
		}
	}
}
