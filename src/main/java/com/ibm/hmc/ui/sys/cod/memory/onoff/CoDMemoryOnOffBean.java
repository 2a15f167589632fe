/*
 * Holds the text values shown on the On/Off CoD memory panel and decides whether the
 * unreturned-memory row is displayed. Each value is kept as a ready-formatted string that the
 * tasklet sets, and the getter and setter pairs expose these values to the panel by property name.
 * The hide flag is read only in prepare, so setHideUnreturned must be called before prepare for
 * the row to be hidden. Nothing in this class clears the flag once it is set.
 */
package com.ibm.hmc.ui.sys.cod.memory.onoff;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskDefinitionException;

public class CoDMemoryOnOffBean extends CecBasePanelBean implements
		CecTaskConstants {

	private static final String TRACE_MASKT = "CODMEOOT";

	/**
	 * Values arrive already formatted, such as a count followed by the GB label, so no parsing or
	 * unit conversion happens in this class.
	 */
	private String m_sOnOffMemInUse = null;
	private String m_sOnOffMemStatus = null;
	private String m_sOnOffMemAvailableForOnOffUse = null;
	private String m_sOnOffMemUnitSize = null;
	private String m_sOnOffMemUnitDaysRemaininginCurActivation = null;
	private String m_sOnOffHoursRemainingInCurDayPeriod = null;
	private String m_sOnOffMemUnitDaysRemainingInCurEnablement = null;
	private String m_sOnOffUnreturnedMemory = null;
	/**
	 * Defaults to false, so the unreturned row stays visible unless the tasklet sets this flag.
	 * The tasklet sets it when unreturned memory comes to zero or less after division.
	 */
	private boolean m_bHideUnreturned = false;
	
	public String getOnOffMemInUse() {
    	return m_sOnOffMemInUse;
    }

	/**
	 * Each setter stores its argument unchanged, including null, and none of them actually throws
	 * the declared IllegalUserDataException.
	 */
	public void setOnOffMemInUse(String m_sOnOffMemInUse)
			throws IllegalUserDataException {
		this.m_sOnOffMemInUse = m_sOnOffMemInUse;
	}
	
	public String getOnOffMemStatus() {
    	return m_sOnOffMemStatus;
    }

	public void setOnOffMemStatus(String m_sOnOffMemStatus)
			throws IllegalUserDataException {
		this.m_sOnOffMemStatus = m_sOnOffMemStatus;
	}
	
	public String getOnOffMemAvailableForOnOffUse() {
    	return m_sOnOffMemAvailableForOnOffUse;
    }

	public void setOnOffMemAvailableForOnOffUse(String m_sOnOffMemAvailableForOnOffUse)
			throws IllegalUserDataException {
		this.m_sOnOffMemAvailableForOnOffUse = m_sOnOffMemAvailableForOnOffUse;
	}
	
	public String getOnOffMemUnitSize() {
    	return m_sOnOffMemUnitSize;
    }

	public void setOnOffMemUnitSize(String m_sOnOffMemUnitSize)
			throws IllegalUserDataException {
		this.m_sOnOffMemUnitSize = m_sOnOffMemUnitSize;
	}
	
	public String getOnOffMemUnitDaysRemaininginCurActivation() {
    	return m_sOnOffMemUnitDaysRemaininginCurActivation;
    }

	public void setOnOffMemUnitDaysRemaininginCurActivation(String m_sOnOffMemUnitDaysRemaininginCurActivation)
			throws IllegalUserDataException {
		this.m_sOnOffMemUnitDaysRemaininginCurActivation = m_sOnOffMemUnitDaysRemaininginCurActivation;
	}
	
	public String getOnOffHoursRemainingInCurDayPeriod() {
    	return m_sOnOffHoursRemainingInCurDayPeriod;
    }

	public void setOnOffHoursRemainingInCurDayPeriod(String m_sOnOffHoursRemainingInCurDayPeriod)
			throws IllegalUserDataException {
		this.m_sOnOffHoursRemainingInCurDayPeriod = m_sOnOffHoursRemainingInCurDayPeriod;
	}
	
	public String getOnOffMemUnitDaysRemainingInCurEnablement() {
    	return m_sOnOffMemUnitDaysRemainingInCurEnablement;
    }
	
	public void setOnOffMemUnitDaysRemainingInCurEnablement(String m_sOnOffMemUnitDaysRemainingInCurEnablement)
			throws IllegalUserDataException {
		this.m_sOnOffMemUnitDaysRemainingInCurEnablement = m_sOnOffMemUnitDaysRemainingInCurEnablement;
	}
	
	public String getOnOffUnreturnedMemory() {
    	return m_sOnOffUnreturnedMemory;
    }
	
	public void setOnOffUnreturnedMemory(String m_sOnOffUnreturnedMemory)
			throws IllegalUserDataException {
		this.m_sOnOffUnreturnedMemory = m_sOnOffUnreturnedMemory;
	}
	
	/**
	 * Unlike the other properties, this flag has no getter, so its only effect is through prepare.
	 */
	public void setHideUnreturned ( boolean bHideUnreturned  ) {
		m_bHideUnreturned = bHideUnreturned;
	}
    
	/**
	 * When the flag is set, this hides the label named UnreturnedMemoryDaysLabel through
	 * userTaskManager. If the call raises TaskDefinitionException, the exception is caught and the
	 * label's visibility is left as it was.
	 */
	public void prepare() {

		if ( m_bHideUnreturned ) {
			try {
				userTaskManager.setShown("UnreturnedMemoryDaysLabel", false);
			} catch (TaskDefinitionException e) {
			}
		}
		
	}; 
}
