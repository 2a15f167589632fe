/*
 * Holds the text values and display flags for a utility CoD processor capacity settings panel. The
 * tasklet in this package fills the values and flags from the processor data before the panel is
 * shown. prepare() then reads only the flags and hides or disables panel elements through
 * userTaskManager, so every setter call must come before prepare(). Each flag starts false, so an
 * element stays in its panel-defined state unless a setter turns its flag on.
 */
package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;

public class CoDProcessorUtilityCapacitySettingsPanelBean extends CecBasePanelBean implements CecTaskConstants {
	
	
	//private variables for binding
	private String m_sUtilityCodProcStatus;
	/**
	 * Each value is stored exactly as passed; the tasklet fills most of them with toString() of a
	 * numeric property, and the limit with a localized "NONE" message when minutes remaining is
	 * absent.
	 */
	private String m_sUtilityCodProc;
	private String m_sUtilityCodProcAvailable;
	private String m_sUtilityCodDaysRemaining;
	private String m_sUtilityCodProcLimit;
	private String m_sUtilityCodProcMinutesRemaining;
	private String m_sUtilityCodProcMinutesThismonth;
	private String m_sUtilityCodProcMinutesLastmonth;
	private String m_sUtilityCodProcMinutesTotal;
	private String m_sUtilityCodUnrepotedProcMinutes;
	private String m_sUtilityCodProcReportingThreshold;
	private String m_sUtilityCodProcReportingLimit;
	private String m_sUtilityCodProcDaysRemainingToReport;
	private String m_sUtilityCodProcLastReportingCodeEntered;
	private String m_sUtilityCodProcMinutesReported;
	
	
	//Flags to control whether or not panel fields should be hidden
	private boolean b_hideProcDaysField = false;
	/**
	 * The report-code flag covers two panel elements at once, because the last reporting code and
	 * the minutes reported with it are either both known or both unknown.
	 */
	private boolean b_hideReportCodeFields = false;
	/**
	 * Set by the tasklet when minutes remaining is null; in that case the minutes-remaining string
	 * is never set and stays null.
	 */
	private boolean b_hideProcMinField = false;
	
	// if the buyback license is running unlimited. If so, disable all panel
	// elements except the activation code and status
	private boolean m_bIsRunningUnlimited = false;

	private static final String TRACE_MASKT = "CODCSUTIL";

	
	public String getUtilityCodDaysRemaining() {
		return m_sUtilityCodDaysRemaining;
	}

	/**
	 * Setters only store the value; none of them checks or converts it, even though each declares
	 * IllegalUserDataException.
	 */
	public void setUtilityCodDaysRemaining(String utilityCodDaysRemaining) throws IllegalUserDataException {
		m_sUtilityCodDaysRemaining = utilityCodDaysRemaining;
	}

	public String getUtilityCodProc() {
		return m_sUtilityCodProc;
	}

	public void setUtilityCodProc(String utilityCodProc) throws IllegalUserDataException {
		m_sUtilityCodProc = utilityCodProc;
	}

	public String getUtilityCodProcAvailable() {
		return m_sUtilityCodProcAvailable;
	}

	public void setUtilityCodProcAvailable(String utilityCodProcAvailable) throws IllegalUserDataException {
		m_sUtilityCodProcAvailable = utilityCodProcAvailable;
	}

	public String getUtilityCodProcDaysRemainingToReport() {
		return m_sUtilityCodProcDaysRemainingToReport;
	}

	public void setUtilityCodProcDaysRemainingToReport(String utilityCodProcDaysRemainingToReport) throws IllegalUserDataException {
		m_sUtilityCodProcDaysRemainingToReport = utilityCodProcDaysRemainingToReport;
	}

	public String getUtilityCodProcLastReportingCodeEntered() {
		return m_sUtilityCodProcLastReportingCodeEntered;
	}

	public void setUtilityCodProcLastReportingCodeEntered(String utilityCodProcLastReportingCodeEntered) throws IllegalUserDataException {
		m_sUtilityCodProcLastReportingCodeEntered = utilityCodProcLastReportingCodeEntered;
	}

	public String getUtilityCodProcLimit() {
		return m_sUtilityCodProcLimit;
	}

	public void setUtilityCodProcLimit(String utilityCodProcLimit) throws IllegalUserDataException {
		m_sUtilityCodProcLimit = utilityCodProcLimit;
	}

	public String getUtilityCodProcMinutesLastmonth() {
		return m_sUtilityCodProcMinutesLastmonth;
	}

	public void setUtilityCodProcMinutesLastmonth(String utilityCodProcMinutesLastmonth) throws IllegalUserDataException {
		m_sUtilityCodProcMinutesLastmonth = utilityCodProcMinutesLastmonth;
	}

	public String getUtilityCodProcMinutesRemaining() {
		return m_sUtilityCodProcMinutesRemaining;
	}

	public void setUtilityCodProcMinutesRemaining(String utilityCodProcMinutesRemaining) throws IllegalUserDataException {
		m_sUtilityCodProcMinutesRemaining = utilityCodProcMinutesRemaining;
	}

	public String getUtilityCodProcMinutesReported() {
		return m_sUtilityCodProcMinutesReported;
	}

	public void setUtilityCodProcMinutesReported(String utilityCodProcMinutesReported) throws IllegalUserDataException {
		m_sUtilityCodProcMinutesReported = utilityCodProcMinutesReported;
	}

	public String getUtilityCodProcMinutesThismonth() {
		return m_sUtilityCodProcMinutesThismonth;
	}

	public void setUtilityCodProcMinutesThismonth(String utilityCodProcMinutesThismonth) throws IllegalUserDataException {
		m_sUtilityCodProcMinutesThismonth = utilityCodProcMinutesThismonth;
	}

	public String getUtilityCodProcMinutesTotal() {
		return m_sUtilityCodProcMinutesTotal;
	}

	public void setUtilityCodProcMinutesTotal(String utilityCodProcMinutesTotal) throws IllegalUserDataException {
		m_sUtilityCodProcMinutesTotal = utilityCodProcMinutesTotal;
	}

	public String getUtilityCodProcReportingLimit() {
		return m_sUtilityCodProcReportingLimit;
	}

	public void setUtilityCodProcReportingLimit(String utilityCodProcReportingLimit) throws IllegalUserDataException {
		m_sUtilityCodProcReportingLimit = utilityCodProcReportingLimit;
	}

	public String getUtilityCodProcReportingThreshold() {
		return m_sUtilityCodProcReportingThreshold;
	}

	public void setUtilityCodProcReportingThreshold(String utilityCodProcReportingThreshold) throws IllegalUserDataException {
		m_sUtilityCodProcReportingThreshold = utilityCodProcReportingThreshold;
	}

	public String getUtilityCodProcStatus() {
		return m_sUtilityCodProcStatus;
	}

	public void setUtilityCodProcStatus(String utilityCodProcStatus) throws IllegalUserDataException {
		m_sUtilityCodProcStatus = utilityCodProcStatus;
	}

	public String getUtilityCodUnrepotedProcMinutes() {
		return m_sUtilityCodUnrepotedProcMinutes;
	}

	public void setUtilityCodUnrepotedProcMinutes(String utilityCodUnrepotedProcMinutes) throws IllegalUserDataException {
		m_sUtilityCodUnrepotedProcMinutes = utilityCodUnrepotedProcMinutes;
	}
	
	//Setters for hiding panel fields
	public void setHideProcDaysField(boolean hideProcDaysField){
		// These setters only record intent; nothing changes on screen until prepare() reads the
		// flag, and passing false never re-shows an element.
		b_hideProcDaysField = hideProcDaysField;
	}
	public void setHideReportCodeFields(boolean hideReportCodeFields){
		b_hideReportCodeFields = hideReportCodeFields;
	}
	public void setHideProcMinField(boolean hideProcMinField){
		b_hideProcMinField = hideProcMinField;
	}
	

	/**
	 * @param isRunningUnlimited
	 *            the isRunningUnlimited to set
	 */
	public void setRunningUnlimited(boolean isRunningUnlimited) {
		// The tasklet sets this to true only when the raw utility state equals 6, and to false
		// otherwise, including when the state property is absent.
		m_bIsRunningUnlimited = isRunningUnlimited;
	}

	/**
	 * @return the isRunningUnlimited
	 */
	public boolean isRunningUnlimited() {
		return m_bIsRunningUnlimited;
	}
	
	// PREPARE
	@Override
	public void prepare() {
		// If hideProcDaysField is true, we hide the label and field for days until forced reporting
		if(b_hideProcDaysField){
			// The checks below are independent, so any mix of them can apply in one call;
			// prepare() only ever hides or disables and never shows or enables an element.
			userTaskManager.setShown("String22", false);
		}
		
		// If hideReportCodeFields is true, we hide the label and field for the last reporting code entered
		// and for the number of minutes reported with the last reporting code entered
		if(b_hideReportCodeFields){
			// Both elements are hidden together so that a report code is never shown without its
			// minute count.
			userTaskManager.setShown("String23", false);
			userTaskManager.setShown("String24", false);
		}
		
		// If hideProcMinField is true, we hide the label and field for the processor minutes remaining
		if(b_hideProcMinField){
			// Hiding here does not clear the stored value, which the tasklet leaves null in this
			// case.
			userTaskManager.setShown("String29", false);
		}
		
		// If the buyback feature is running unlimited, we disable all fields
		// except the Utility COD Status and Utility COD Activation Code fields
		if (isRunningUnlimited()) {
			// Disabling applies on top of any hiding above; an element can end up both hidden and
			// disabled, and the status and activation code elements are left untouched.
			userTaskManager.setEnabled("Group4", false);
			userTaskManager.setEnabled("String19", false);
			userTaskManager.setEnabled("String21", false);
		}

	}
	
	
}
