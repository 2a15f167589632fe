package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.PIActionValidatePlan;
import com.ibm.hsc.command.PIActionValidateResult;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

/**
 *  The ValidatePlan panel checks whether the selected system plan of interest can be deployed
 *  on the selected managed system.
 *
 */
public class ValidateBean extends UpdateDeployPanelBean {

	private String m_sInstructionsLabel;
	private ItemDescriptor[][] m_idProgressTable;
	private ColumnDescriptor[] m_cdProgressTableStructure;
	private int[] m_iProgressTableSelection;
	private String m_sValidationEdit; /* output */

	private static final String PANEL_NAME = "StepValidateSystemPlan";

	/**
	 *  The constructor.
	 *  @param context
	 *  @param stepId
	 *
	 */
	public ValidateBean( DeployContextBean context, int stepId ) {
		super( context, stepId );
	}

	// label
	public void setInstructionsLabel( String sInstructionsLabel )
			throws com.ibm.ui.framework.IllegalUserDataException {
		m_sInstructionsLabel = sInstructionsLabel;
	}

	public String getInstructionsLabel() {
		return m_sInstructionsLabel;
	}

	// table of progress
	public void setProgressTableSelection( int[] iSelected )
			throws com.ibm.ui.framework.IllegalUserDataException {
		m_iProgressTableSelection = iSelected;
	}

	public int[] getProgressTableSelection() {
		return m_iProgressTableSelection;
	}

	public void setProgressTableRowAt( int iRow, ItemDescriptor[] idValue )
			throws com.ibm.ui.framework.IllegalUserDataException {
		m_idProgressTable[iRow] = idValue;
	}

	public ItemDescriptor[] getProgressTableRowAt( int iRow ) {
		return m_idProgressTable[iRow];
	}

	public int getProgressTableRowCount() {
		return m_idProgressTable.length;
	}

	/**
	 * A fixed status value, handed back unchanged for every row.
	 */
	public int getProgressTableRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getProgressTableRowStructure() {
		return m_cdProgressTableStructure;
	}

	// output
	public void setValidationEdit( String sValidationEdit )
			throws com.ibm.ui.framework.IllegalUserDataException {
		m_sValidationEdit = sValidationEdit;
	}

	public String getValidationEdit() {
		return m_sValidationEdit;
	}

	/**
	 *  Required by the PanelPeer abstraction class that is used
	 *  with the Universal UI Application.
	 *
	 */
    public Capabilities getCapabilities() {
		return null;
	}

	/**
	 *  Required by the PanelPeer abstraction class that is used
	 *  with the Universal UI Application.
	 *
	 */
	@Override
    public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 *  Required by the PanelPeer abstraction class that is used
	 *  with the Universal UI Application.
	 *
	 */
	@Override
    public void load() {
		if (isLoaded()) {
			return;
		}
		setLoaded(true);
	}

	/**
	 *  Required by the PanelPeer abstraction class that is used
	 *  with the Universal UI Application.
	 *
	 *  This panel has no user data to save.
	 *
	 */
	@Override
    public void storeData() {
	}

	/**
	 *  This method is overridden because we create a new deploy panel bean
	 *  object whenever the user presses Back or Next, and so we have to
	 *  properly set the name of this panel.
	 */
	@Override
    public String getPanelName() {
		return PANEL_NAME;
	}

	/**
	 *  This method is used to prepare for displaying the panel.  It is called
	 *  before the panel is displayed.
	 *
	 *  1.  Disable all buttons.  They are enabled again when the validation
	 *      thread finishes.
	 *  2.  Put the validation-in-progress text in the instructions.
	 *  3.  Call buildTable to build the initial table.  This 2-d table only
	 *      includes information to be displayed.
	 *  4.  Start the thread to do the validation.
	 *
	 */
	@Override
    public void prepare() {
		Trace.trace( "LDWGUI T", "-> ValidatePlan.prepare" );
		super.prepare();

		// If validation was previously completed successfully, we don't need to do any more work.
		if (m_validationSuccessful) {
			return;
		}

		// Disable buttons.
		setButtonEnablement( false, false, false, false );
		update( null );
		m_sInstructionsLabel = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_VALIDATION_LABEL",
				"The wizard is now validating whether system plan {0}, can be deployed on managed system {1}",
				new Object[] {m_context.getSelectedPlan(), m_context.getSelectedSystem()} );

		try {
			// If buildTable throws, the table stays as it was and the worker thread's writes to
			// rows 0 and 1 fail, leaving validation unsuccessful.
			m_idProgressTable = buildTable();
		} catch( Exception e ) {
			Trace.trace( "LDWGUI F", "ValidateBean.prepare: Exception - ", e );
		}
		// The column structure is empty and the selection has nothing selected; the validation
		// messages start from an empty string on each run.
		m_cdProgressTableStructure = new ColumnDescriptor[0];

		// Initalize the other table stuff that won't change.
		m_iProgressTableSelection = new int[0];
		m_sValidationEdit = "";

		// Indicate that validation has not been completed successfully.
		m_validationSuccessful = false;

		// Run the validation on a separate thread to allow Validate-in-Progress panel UI to start.
		validateThread_m = new ValidateThread();
		validateThread_m.start();

		Trace.trace( "LDWGUI T", "<- ValidatePlan.prepare" );
	}

	/**
	 *  This method is used to add a validation message to the GUI and is called on the ValidateThread.
	 */
	public void addValidationMessage( String sMessage ) {
		Trace.trace( "LDWGUI T", "-> ValidatePlan.addValidationMessage" );
		// A null message throws here; each message is trimmed and ends with a newline, so lines
		// build up in order.
		String sTrimmedMessage = sMessage.trim();

		if( m_sValidationEdit == null ) {
			m_sValidationEdit = "";
		}
		m_sValidationEdit = m_sValidationEdit + sTrimmedMessage + ( "\n" );
		Trace.trace( "LDWGUI T", "<- ValidatePlan.addValidationMessage" );
	}

	/**
	 *  This method is used to create the 2-d array of JTable information.
	 *  We have to copy in everything to make sure that all of the columns
	 *  are present in the array.
	 */

	private ItemDescriptor[][] buildTable() throws Exception {
		Trace.trace( "LDWGUI T", "-> ValidatePlan.buildTable" );
		// Row 0 is hardware and row 1 is partition, each with a title and a status; the thread
		// updates column 1 of each row by these fixed indices.
		ItemDescriptor tempArray[][] = new ItemDescriptor[2][];
		ItemDescriptor tempRow[] = new ItemDescriptor[2];

		String hardwareValidation = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_VALIDATION_HARDWARE",
				"Hardware validation", null);
		String partitionValidation = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_VALIDATION_PARTITION",
				"Partition validation", null);
		String inProgress = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_IN_PROGRESS", "In Progress",
				null);
		tempRow[0] = new ItemDescriptor( "HARDWARE_TITLE", hardwareValidation );
		tempRow[1] = new ItemDescriptor( "HARDWARE_STATUS", inProgress );
		tempArray[0] = tempRow;

		tempRow = new ItemDescriptor[2];
		tempRow[0] = new ItemDescriptor( "PARTITION_TITLE",partitionValidation );
		tempRow[1] = new ItemDescriptor( "PARTITION_STATUS", "" );
		tempArray[1] = tempRow;

		Trace.trace( "LDWGUI T", "<- ValidatePlan.buildTable" );
		return tempArray;
	}

	/**
	 *  This method overrides the super class to determine the next panel to
	 *  return.  If there are eligible partition actionable items we go to that
	 *  options panel.  Otherwise, we go to the operating system install options panel.
	 *
	 */
	@Override
    public DeployPanelBean getNextPanel() {
		// A type 1 options panel is built first only to check for eligible partition items; if it
		// has none, a type 2 panel is used, and it continues only when there are OS install items.
		DeployOptionsBean nextPanel = new DeployOptionsBean(1,
				getContext(), getStepId() + 1);
		if (nextPanel.hasEligiblePartitionActionableItems()) {
			return nextPanel;
		} else {
			nextPanel = new DeployOptionsBean(2, getContext(), getStepId() + 1);
			nextPanel.setContinueProcessing(nextPanel.hasOsInstallItems());
			return nextPanel;
		}
	}

	/**
	 *  This thread performs the hardware validation and, if the hardware is valid,
	 *  the partition validation.  The progress table and the validation messages
	 *  are updated as it goes, and the buttons are re-enabled when it finishes.
	 *
	 */
	class ValidateThread extends Thread {

		String inProgress_m = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_IN_PROGRESS", "In Progress",
				null);
		private boolean hardwareIsValid = false;

		@Override
		public void run() {
			Trace.trace( "LDWGUI T", "-> ValidatePlan.run" );

			// Tell the user the validation data is being gathered.
			try {
				LocalizableText validationGather = new LocalizableText ("com.ibm.hsc.common.bundles.SysPlanBundle", "DEPLOY_VALIDATION_GATHER");
				addValidationMessage(validationGather.toString());
				sendUpdatePanelRequest();

				// Validate plan hardware.
				validateHardware();

				// Validate plan partition data only if the plan hardware is good.
				if (hardwareIsValid) {
					// The partition row starts with an empty status in buildTable and is only
					// switched to In Progress once hardware validation has passed.
					m_idProgressTable[1][1].setTitle( inProgress_m );
					sendUpdatePanelRequest();
					validatePartition();
				}
			} catch (Throwable t) {
			}

			String plan = m_context.getSelectedPlan();
			String system = m_context.getSelectedSystem();
			Object[] args = new Object[] {plan, system};
			// Only validatePartition sets this to true, so a hardware failure, a skipped partition
			// step or an exception all leave Next disabled.
			if( m_validationSuccessful ) {
				setNextButtonEnabled(true);
				getUserTaskManager().setEnabled("NextButton", isNextButtonEnabled());
				setInstructionsLabel(HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_VALIDATION_COMPLETE",
						"Hardware and Partition Validation are complete for system plan '{0}' and managed system '{1}'", args));
			} else {
				setInstructionsLabel(HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_VALIDATION_FAIL",
						"Validation failed.  System plan '{0}' can not be deployed on managed system '{1}'. Please review validation messages.",
						args));
			}

			// Re-enable the Back and Cancel buttons.
			setBackButtonEnabled(true);
			setCancelButtonEnabled(true);
			getUserTaskManager().setEnabled("BackButton", isBackButtonEnabled());
			getUserTaskManager().setEnabled("CancelButton", isCancelButtonEnabled());
			sendUpdatePanelRequest();
			Trace.trace( "LDWGUI T", "<- ValidatePlan.run" );
		}

		private void validateHardware() {
			String successfulStr = HSCResourceBundleUtil.getMessage( "SysPlanBundle", "DEPLOY_SUCCESSFUL", "Successful", null );
			String failedStr = HSCResourceBundleUtil.getMessage( "SysPlanBundle", "DEPLOY_FAILED", "Failed", null );

			Trace.trace( "LDWGUI T", "-> ValidatePlan.validateHardware" );
			try {
				// Validate hardware and display validation messages to output area.
				PIActionValidateResult validateResult = PIActionValidatePlan.validateHardware(m_context.getActionHandle());
				Vector msgs = validateResult.getValidationMessages();
				int msgCnt = (msgs == null ? 0 : msgs.size());
				if (msgCnt > 0) {
					display(HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_VALIDATION_HARDWARE_MSGS",
							"Hardware validation messages:", null));
				}
				for (int i = 0; i < msgCnt; i++) {
					display((String)msgs.get(i));
				}

				// Update the validation table display based upon the hardware status.
				hardwareIsValid = validateResult.isValid();
				if (hardwareIsValid) {
					m_idProgressTable[0][1].setTitle(successfulStr);
				} else {
					m_idProgressTable[0][1].setTitle(failedStr);
				}
			} catch (Exception ex) {
				// Validation failed. Set the validation failed flag and then display failed status and error.
				m_validationSuccessful = false;
				m_idProgressTable[0][1].setTitle(failedStr);
				Trace.trace(  "LDWGUI F", "ValidateThread.validateHardware: Exception - ", ex );
				display(ex.getMessage());
				sendUpdatePanelRequest();
			}
			Trace.trace( "LDWGUI T", "<- ValidatePlan.validateHardware" );
		}

		private void validatePartition() {
			String successfulStr = HSCResourceBundleUtil.getMessage( "SysPlanBundle", "DEPLOY_SUCCESSFUL", "Successful", null );
			String failedStr = HSCResourceBundleUtil.getMessage( "SysPlanBundle", "DEPLOY_FAILED", "Failed", null );

			Trace.trace( "LDWGUI T", "-> ValidatePlan.validatePartition" );
			try {
				// Validate the partitions and display validation messages to output area.
				PIActionValidateResult validateResult = PIActionValidatePlan.validatePartitions(m_context.getActionHandle());
				Vector msgs = validateResult.getValidationMessages();
				int msgCnt = (msgs == null ? 0 : msgs.size());
				if (msgCnt > 0) {
					display(HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_VALIDATION_PARTITION_MSGS",
							"Partition validation messages:", null));
				}
				for (int i = 0; i < msgCnt; i++) {
					display((String)msgs.get(i));
				}

				// Update the validation table display based upon the validation status.
				if (validateResult.isValid()) {
					m_idProgressTable[1][1].setTitle(successfulStr);
					// This is the only place where the whole validation is marked successful.
					m_validationSuccessful = true;	// Everything is valid.
				} else {
					m_idProgressTable[1][1].setTitle(failedStr);
				}
				display(HSCResourceBundleUtil.getMessage( "SysPlanBundle", "DEPLOY_VALIDATION_COMPLETE",
						"Hardware and Partition Validation Complete", new Object[] {m_context.getSelectedPlan(), m_context.getSelectedSystem()} ) );
			} catch (Exception ex) {
				// Validation failed. Set the validation failed flag and then display failed status and error.
				m_validationSuccessful = false;
				// Unlike a hardware failure, the exception message here goes only to the trace and
				// not to the message area.
				m_idProgressTable[1][1].setTitle(failedStr);
				Trace.trace(  "LDWGUI F", "ValidateThread.validatePartition: Exeption - ", ex );
			}

			Trace.trace( "LDWGUI T", "<- ValidatePlan.validatePartition" );
		}

		/**
		 * Messages of two or fewer characters after trimming are dropped; longer ones are added
		 * untrimmed and trimmed again by addValidationMessage.
		 */
		private void display( String s ) {
			String test = s.trim();

			if( test.length() > 2 ) {
				addValidationMessage( s );
			}
		}

	}

	private ValidateThread validateThread_m;
	private boolean m_validationSuccessful;
}
