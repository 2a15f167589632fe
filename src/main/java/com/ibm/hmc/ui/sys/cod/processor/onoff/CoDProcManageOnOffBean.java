/*
 * Bean behind the panel for managing processor On/Off capacity: it holds the values shown on the
 * panel as strings and doubles, plus flags set by the caller. prepare reads the processors in use
 * and available, then picks one of three layouts: activate when none are in use, change when some
 * are in use and changing is enabled, or disabled inputs otherwise. It also sets attribute 29 of
 * the days field and fills the status text. panelAction forwards every panel event, together with
 * the bean itself, to the tasklet side as a new request.
 */
package com.ibm.hmc.ui.sys.cod.processor.onoff;

import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ResourceBundle;

public class CoDProcManageOnOffBean extends CecBasePanelBean implements CecTaskConstants {

	private String m_sOnOffProcStatus;
	private String m_sOnOffProcsInUse;
	private String m_sOnOffProcsAvailableForUse;
	private String m_sOnOffProcDaysRemainingInCurActrivation;
	private String m_sOnOffHoursRemaining;
	private String m_sOnOffProcDaysRemainingInCurEnablement;
	private String m_sOnOffUnreturnedProcDays;
	private double m_dNumOfOnOffProc;
	private double m_dOnOffNewDaysRequested;
	private String m_sOnOffNewProcsRequested;
	private String m_sNewHoursRequestedLabel;
	private String m_sNewOnOffRequestedLabel;
	/**
	 * Read only by prepare: with processors in use, false leaves the count and days inputs
	 * disabled.
	 */
	private boolean m_isChangeProcEnabled = false;
	/**
	 * Raw status code, narrowed to a byte in prepare before it is turned into status text.
	 */
	private int m_iStatus;
	/**
	 * Added in prepare to the days remaining in the current activation for the days field.
	 */
	private int m_iAvailableProcDaysLeft;

	private final static String TRACE_MASKT = "CODMOOFT";
	private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.onoff.res.CoDProcessorManageOnOff";
	
	public CoDProcManageOnOffBean() {
	}

	public String getOnOffProcStatus() {
		return m_sOnOffProcStatus;
	}

	public void setOnOffProcStatus(String sOnOffProcStatus) throws IllegalUserDataException {
		m_sOnOffProcStatus = sOnOffProcStatus;
	}

	public String getOnOffProcsInUse() {
		return m_sOnOffProcsInUse;
	}

	public void setOnOffProcsInUse(String sOnOffProcsInUse) throws IllegalUserDataException {
		m_sOnOffProcsInUse = sOnOffProcsInUse;
	}

	public String getOnOffProcsAvailableForUse() {
		return m_sOnOffProcsAvailableForUse;
	}

	public void setOnOffProcsAvailableForUse(String sOnOffProcsAvailableForUse)
			throws IllegalUserDataException {
		m_sOnOffProcsAvailableForUse = sOnOffProcsAvailableForUse;
	}

	public String getOnOffProcDaysRemainingInCurActrivation() {
		return m_sOnOffProcDaysRemainingInCurActrivation;
	}

	public void setOnOffProcDaysRemainingInCurActrivation(
			String sOnOffProcDaysRemainingInCurActrivation)
			throws IllegalUserDataException {
		m_sOnOffProcDaysRemainingInCurActrivation = sOnOffProcDaysRemainingInCurActrivation;
	}
	
	public String getOnOffHoursRemaining() {
		return m_sOnOffHoursRemaining;
	}

	public void setOnOffHoursRemaining(String sOnOffHoursRemaining)
			throws IllegalUserDataException {
		m_sOnOffHoursRemaining = sOnOffHoursRemaining;
	}

	public String getOnOffProcDaysRemainingInCurEnablement() {
		return m_sOnOffProcDaysRemainingInCurEnablement;
	}

	public void setOnOffProcDaysRemainingInCurEnablement(
			String sOnOffProcDaysRemainingInCurEnablement)
			throws IllegalUserDataException {
		m_sOnOffProcDaysRemainingInCurEnablement = sOnOffProcDaysRemainingInCurEnablement;
	}

	public String getOnOffUnreturnedProcDays() {
		return m_sOnOffUnreturnedProcDays;
	}

	public void setOnOffUnreturnedProcDays(String sOnOffUnreturnedProcDays)
			throws IllegalUserDataException {
		m_sOnOffUnreturnedProcDays = sOnOffUnreturnedProcDays;
	}

	public double getNumOfOnOffProc() {
		return m_dNumOfOnOffProc;
	}

	public void setNumOfOnOffProc(double dNumOfOnOffProc)
			throws IllegalUserDataException {
		m_dNumOfOnOffProc = dNumOfOnOffProc;
	}

	public double getOnOffNewDaysRequested() {
		return m_dOnOffNewDaysRequested;
	}

	public void setOnOffNewDaysRequested(double dOnOffNewDaysRequested)
			throws IllegalUserDataException {
		int val = (int) dOnOffNewDaysRequested;
		int daysenabled = Integer.parseInt(getOnOffProcDaysRemainingInCurEnablement ( ));
		m_dOnOffNewDaysRequested = dOnOffNewDaysRequested;
	}

	public String getOnOffNewProcsRequested() {
		return m_sOnOffNewProcsRequested;
	}

	public void setOnOffNewProcsRequested(String sOnOffNewProcsRequested)
			throws IllegalUserDataException {
		m_sOnOffNewProcsRequested = sOnOffNewProcsRequested;
	}

	public String getNewHoursRequestedLabel() {
		return m_sNewHoursRequestedLabel;
	}

	public void setNewHoursRequestedLabel(String newHoursRequestedLabel) {
		m_sNewHoursRequestedLabel = newHoursRequestedLabel;
	}

	public String getNewOnOffRequestedLabel() {
		return m_sNewOnOffRequestedLabel;
	}

	public void setNewOnOffRequestedLabel(String newOnOffRequestedLabel) {
		m_sNewOnOffRequestedLabel = newOnOffRequestedLabel;
	}

	public void setIsChangeProcEnabled(boolean isChangeProcEnabled) {
		m_isChangeProcEnabled = isChangeProcEnabled;
	}

	public boolean getIsChangeProcEnabled() {
		return m_isChangeProcEnabled;
	}

	public void setStatus(int istat) {
		m_iStatus = istat;
	}
	
	public void setAvailableProcDaysLeft(int iavldays) {
		m_iAvailableProcDaysLeft = iavldays;
	}
	
	/**
	 * Reads fields set earlier, so the counts, the days remaining, setIsChangeProcEnabled,
	 * setStatus and setAvailableProcDaysLeft must all be set before this runs.
	 */
	public void prepare() {
		/*Set the relevant label for the fields*/
		int iProcsInUse = CoDTaskAssistant.getIntValue( getOnOffProcsInUse( ) );
		// getIntValue turns the string fields into ints for the comparison and sums below.
		int iAvlProc = CoDTaskAssistant.getIntValue( getOnOffProcsAvailableForUse( ) );
		logInfo(TRACE_MASKT, "Num in Use " + iProcsInUse + " \n", "available for use " + iAvlProc );
		
		// No processors in use: show the activate text and set attribute 29 of the count field to
		// the available count, for example 4 available gives "4".
		if( iProcsInUse == 0 ) {
			final String m_sOnOffActivateLabel = CoDTaskAssistant.getMessage("MANAGE_ONOFF_PROC_ACTIVATE_LABEL");
			userTaskManager.setValue("DeactivateLabel", m_sOnOffActivateLabel );
			userTaskManager.setAttribute("NumOfOnOffProc", 29, iAvlProc + "" );
		}
		else {
			// With processors in use, the change layout joins the change text and the panel's own
			// deactivate text with two line breaks, and sets attribute 29 to in use plus
			// available, for example 2 and 3 give "5".
			if( m_isChangeProcEnabled ) {
				final String m_sOnOffActivateLabel = CoDTaskAssistant.getMessage("CHANGE_ONOFF_PROC_ACTIVATE_LABEL");
				final String m_sOnOffDeActivateLabel = getAuimlMessage("OnOffWizardPanel.DeactivateLabel.VALUE");
				userTaskManager.setValue("DeactivateLabel", m_sOnOffActivateLabel + "<br><br>" + m_sOnOffDeActivateLabel );
				
				String m_sNewProcCountLabel = CoDTaskAssistant.getMessage("NEW_ONOFF_PROC_COUNT_LABEL");
				userTaskManager.setCaptionText("NumOfOnOffProc", m_sNewProcCountLabel);
				
				String m_sNewProcDaysLabel = CoDTaskAssistant.getMessage("NEW_ONOFF_PROC_DAYS_LABEL");
				userTaskManager.setCaptionText("NumHoursRequestedString", m_sNewProcDaysLabel);
				userTaskManager.setAttribute("NumOfOnOffProc", 29, (iProcsInUse + iAvlProc) + "" );
			}
			else {
				// Changing is not enabled, so both request inputs are greyed out and attribute 29
				// of the count field is left unset.
				userTaskManager.setEnabled("NumOfOnOffProc", false);
				userTaskManager.setEnabled("NumHoursRequestedString", false);
			}
		}
		
		int iProcDaysLeft = CoDTaskAssistant.getIntValue( getOnOffProcDaysRemainingInCurActrivation() );
		// Applies in every layout: for example 10 days left available and 5 remaining in the
		// current activation give "15".
		userTaskManager.setAttribute("OnOffWizardPanel.NumHoursRequestedString", 29, (m_iAvailableProcDaysLeft + iProcDaysLeft) + "" );
		// The cast keeps only the low eight bits, so a status of 300 is passed on as 44.
		setOnOffProcStatus(CoDTaskAssistant.convertOnOffState((byte)m_iStatus) );
	}

	/* (non-Javadoc)
	 * @see com.ibm.hmc.ui.sys.common.CecBasePanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 */

	public void panelAction(TaskActionEvent oEvent) {
		String methodName = "panelAction";
		PanelTaskletRequest request = new PanelTaskletRequest();
		logInfo( TRACE_MASKT, methodName, "->" );

		logInfo( TRACE_MASKT, "Event is ", oEvent.toString());

		String command = oEvent.getElementName( );
		String action = oEvent.getActionCommand( );
		// A CANCEL action marks the request disposed but still posts it with the event, so the
		// receiving side sees the cancel too.
		if( action.equals( "CANCEL" )) {
			request.setDisposed( );
		}
		// The event goes under the same key the tasklets in this package read for button handling;
		// the bean goes under its own key.
		request.setData( "HMCTaskletData_Event", oEvent );
		request.setData( "HMCTaskletData_Bean", this );
		postTaskletRequest( request );
		logInfo( TRACE_MASKT, methodName, "<-" );
	}

	private void debugThis( String obj )
	{
		logInfo("CoDProcManageOnOffBean >>> ", "debugThis", obj);
	}
	
	private void showErrorMessage( String title, String body )
	{
		try {
			LocalizableText titl = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", title );
			MessageText bod = new MessageText( null, body, null, MsgType.ERROR_MESSAGE, "      " );
			CommonMsgApp.showMessageBox( userTaskManager, titl, bod );
		}
		catch ( HException e ) {
			logInfo(TRACE_MASKT, "showErrorMessage", e.getMessage());
		}
	}
	
	private String getAuimlMessage( String key )
	{
		// Loads the panel's own bundle in the current user's locale; a missing bundle or key
		// throws MissingResourceException.
		ResourceBundle bunl = ResourceBundle.getBundle( AUIML_FILE, UserContext.getCurrentUserContext().getLocale() );
		String str = bunl.getString(key);
		return str;
	}
}
