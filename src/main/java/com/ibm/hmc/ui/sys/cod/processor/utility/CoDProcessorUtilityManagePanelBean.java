package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * Panel bean for the Manage Utility CoD panel. The validated processor count and the error label
 * are held per instance, so each panel keeps its own values.
 */
public class CoDProcessorUtilityManagePanelBean extends CecBasePanelBean implements CecTaskConstants {
	
	//private variables for binding
	private String m_sUtilityCodStatus;
	private String m_sUtilityCodInactiveProc;
	private Integer m_iUtilityCodProcNew;
	private String m_sUtilityCodProcCurrentLimit;
	private String m_sUtilityCodProcMinutesRemaining;
	private String m_sUtilityCodProcNewLimit;
	private boolean m_bUtilityCodProcMinutesEnable = false;
	private String[] m_sUtilityCodProcMinutesEnableSelection;
	/**
	 * Starts at 0 and is changed only by setValidatedUtilityCodProcNew.
	 */
	private int s_UtilityProcessorValue = 0;
	private String m_sUtilityErrorLabel = "";
	
	private static final String TRACE_MASKT = "MANAGEUCOD";
	private static final String TRACE_MASKF = "MANAGEUCODF";
	private static final String TRACE_MASKD = "MANAGEUCODD";
	
	/**
	 * @return the Utility Cod Status
	 */
	public String getUtilityCodStatus() {
		return m_sUtilityCodStatus;
	}
	
	/**
	 * @param Utility Cod Status
	 * @throws IllegalUserDataException
	 */
	public void setUtilityCodStatus(String sUtilityCodStatus) throws IllegalUserDataException {
		m_sUtilityCodStatus = sUtilityCodStatus;
	}
	
	/**
	 * @return the Inactive Cod Proc
	 */
	public String getUtilityCodInactiveProc() {
		return m_sUtilityCodInactiveProc;
	}

	/**
	 * @param Inactive Cod Proc
	 * @throws IllegalUserDataException
	 */
	public void setUtilityCodInactiveProc(String sInactiveCodProc) throws IllegalUserDataException {
		m_sUtilityCodInactiveProc = sInactiveCodProc;
	}
	
	/**
	 * @return the new Cod Proc
	 */
	public Integer getUtilityCodProcNew() {
		return m_iUtilityCodProcNew;
	}
	
	/**
	 * @param new Cod Proc
	 * @throws IllegalUserDataException
	 */
	public void setUtilityCodProcNew(Integer sNewCodProc) throws IllegalUserDataException {
		m_iUtilityCodProcNew = sNewCodProc;
	}
	
	/**
	 * @return the new Cod Proc
	 */
	public int getValidatedUtilityCodProcNew() {
		return s_UtilityProcessorValue;
	}
	
	
	/**
	 * @return boolean
	 */
	public boolean setValidatedUtilityCodProcNew() {
		
		// Unboxing throws a NullPointerException if the new processor value was never set.
		int iNewProcValue = getUtilityCodProcNew();
		debug("newProcValue="+iNewProcValue);
		int iOldProcValue = getValidatedUtilityCodProcNew();
		debug("oldProcValue ="+iOldProcValue);


		// Combines the stored value with the new entry. For example, old 3 and new 0 gives 0, old
		// 5 and new 2 gives 3, and old 2 and new 4 gives 6.
		if ((iOldProcValue > 0) && (iNewProcValue == 0)) {
			s_UtilityProcessorValue = 0;
			debug("1 s_UtilityProcessorValue : "+s_UtilityProcessorValue);
		} else if (iOldProcValue > iNewProcValue) {
			s_UtilityProcessorValue = (iOldProcValue - iNewProcValue);
			debug("2 s_UtilityProcessorValue : "+s_UtilityProcessorValue);
		} else {
			s_UtilityProcessorValue = (iOldProcValue + iNewProcValue);
			debug("s_UtilityProcessorValue : "+s_UtilityProcessorValue);

		}
		
		// parseInt throws NumberFormatException when the inactive count is null or not numeric.
		int iInactiveCodProcValue = Integer.parseInt(getUtilityCodInactiveProc());
		
		boolean eNewProcsValid = true;
		 
		// When the result exceeds the inactive processors it reverts to the old value, puts the
		// error message on the panel and returns false.
		if (s_UtilityProcessorValue > iInactiveCodProcValue)
		{
			s_UtilityProcessorValue = iOldProcValue;
			eNewProcsValid = false;
			
			getUserTaskManager().setValue("manageUtilityErrorLabel", 
			getMessage("UTILITY_COD_INACTIVE_PROC_ERROR"));
			getUserTaskManager().refreshAllElements();
		}
		
		return eNewProcsValid;
	}
	
	/**
	 * @return the current utility cod proc limit
	 */
	public String getUtilityCodProcCurrentLimit() {
		return m_sUtilityCodProcCurrentLimit;
	}
	
	/**
	 * @param current utility cod proc limit
	 * @throws IllegalUserDataException
	 */
	public void setUtilityCodProcCurrentLimit(String sCurrentUtilityCodProcLimit) throws IllegalUserDataException {
		m_sUtilityCodProcCurrentLimit = sCurrentUtilityCodProcLimit;
	}
	
	/**
	 * @return the utility cod proc minutes remaining
	 */
	public String getUtilityCodProcMinutesRemaining() {
		return m_sUtilityCodProcMinutesRemaining;
	}
	
	/**
	 * @param utility cod proc minutes remaining
	 * @throws IllegalUserDataException
	 */
	public void setUtilityCodProcMinutesRemaining(String sCodProcMinutesRemaining) throws IllegalUserDataException {
		m_sUtilityCodProcMinutesRemaining = sCodProcMinutesRemaining;
	}
	
	/**
	 * @return the specified new limit
	 */
	public String getUtilityCodProcNewLimit() {
		return m_sUtilityCodProcNewLimit;
	}
	
	/**
	 * @param new limit
	 * @throws IllegalUserDataException
	 */
	public void setUtilityCodProcNewLimit(String sNewLimit) throws IllegalUserDataException {
		m_sUtilityCodProcNewLimit = sNewLimit;
	}
	
	/**
	 * @param bCheckBox
	 *            the CheckBox initial state to set
	 */
	public void setUtilityCodProcMinutesEnable(boolean bCheckBox) {
		m_bUtilityCodProcMinutesEnable = bCheckBox;
	}

	/**
	 * @return the CheckBox initial state
	 */
	public boolean isPreviousUtilityCodProcMinutesEnable() {
		return m_bUtilityCodProcMinutesEnable;
	}
	
	/**
	 * @return the CheckBox currently selected state
	 */
	public boolean isCurrentUtilityCodProcMinutesEnable() {
		if (m_sUtilityCodProcMinutesEnableSelection != null && m_sUtilityCodProcMinutesEnableSelection.length > 0)
			return m_sUtilityCodProcMinutesEnableSelection[0].equals("Group5"); 
		else
			return false;
	}

	/**
	 * @param bCheckBoxSelection
	 *            the CheckBox selection to set
	 */
	public void setUtilityCodProcMinutesEnableSelection(String[] bCheckBoxSelection) throws IllegalUserDataException {
		// Throws a NullPointerException if it is passed a null array, because length is read
		// before the assignment.
		debug("MKS:1.SETTING "+bCheckBoxSelection.length);
		m_sUtilityCodProcMinutesEnableSelection = 
			bCheckBoxSelection;
	}

	/**
	 * @return the CheckBox selection
	 */
	public String[] getUtilityCodProcMinutesEnableSelection() {
		// Throws a NullPointerException if this is called before any selection has been set.
		debug("MKS:2.GETTING "+m_sUtilityCodProcMinutesEnableSelection.length);
		return m_sUtilityCodProcMinutesEnableSelection;
	}

	/**
	 * @return the Utility Error Label
	 */
	public String getUtilityErrorLabel() {
		return m_sUtilityErrorLabel;
	}

	/**
	 * @param Set the Utility Error Label
	 */
	public void setUtilityErrorLabel(String sUtilityErrorLabel) {
		m_sUtilityErrorLabel = sUtilityErrorLabel;
	}

	
	// PREPARE
	@Override
	public void prepare() {
		
		//Set New Total Utility Procs based on Original Utility Procs in Activated COD Group and the Inactive COD Group
		int iCurrentCodProcValue = CoDTaskAssistant.getIntValue(getUtilityCodInactiveProc());
		// Unboxing throws a NullPointerException if the new processor value is unset.
		int iNewProcNum = getUtilityCodProcNew();
		
		// A non-empty error label disables the new-state field; otherwise attribute 29
		// shows the inactive count plus the new count, for example 4 + 2 gives "6", and Image1 is
		// hidden.
		if (getUtilityErrorLabel() != null && !getUtilityErrorLabel().equals("")){
			userTaskManager.setEnabled("newUtilityProcState", false);
		}
		else{
			userTaskManager.setAttribute("newUtilityProcState", 29, iCurrentCodProcValue + iNewProcNum + "");
			userTaskManager.setShown("Image1", false);
		}
		
		// Set the CheckBoxSelection
    	debug("CheckBox is "+m_bUtilityCodProcMinutesEnable);
	    // Sets the initial checkbox selection from the stored flag, so
	    // getUtilityCodProcMinutesEnableSelection never sees null after prepare.
	    if (m_bUtilityCodProcMinutesEnable){
	    	String[] checked = {"Group5"};
		    setUtilityCodProcMinutesEnableSelection(checked);
	    }else{
	    	setUtilityCodProcMinutesEnableSelection(new String[]{});
	    }
            
	}

	private void debug(String string)
	{
		logInfo(TRACE_MASKT,"tracer",string);
	}

	

	
}
