package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.cv.mom.CvFederationSwitches;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpdateWizardTasklet extends UpdatePanelUtilities implements ProgressEndedListener {

	private static final String TRACE_MASKT = "XUPDUWTT"; // general trace for UpdateWizardTasklet

	private static final String TRACE_MASKF = "XUPDUWTF"; // function calls, parameters and results

	private static final String TRACE_MASKD = "XUPDUWTD"; // data such as components and levels

	private Object savedRedirectData;

	int count = 0;

	private PIMOChangeMgmtInfo[] cecConcurrencyInfo; // CEC/Power concurrency info for each target

	private PICombinedChangeMgmtInfo combinedConcurrencyInfo; // Combined CEC/Power concurrency and I/O info for

												// each target

	private boolean isCecPowerToggleChecked = false; // Current CEC/Power "Include updates" toggle status

	private boolean isIoToggleChecked = false; // Current Adapter "Include updates" toggle status

	private boolean need2ndConfirmPanel = false; // Only disruptive updates need a 2nd confirm panel

	private int tempCecPowerActType; // Temporary for Cec panel, incl. intermediate selections

										// on details panels

	private String reposLocationText; // Repository location text shown on the panels

	Wizard1Bean wizard1Bean = null; // Bean for the first wizard panel

	boolean surveyDone = false;

	boolean cameFromWizard2Panel; // Whether the concurrency panel was opened from Wizard2Panel

	Wizard4Bean licenseWizardBean;

	List detailsTableComponents; // Components shown in the CEC details table

	List detailsTable; // for use in setting and displaying Impacted Components on CecDetailsPanel

	private boolean isFinishEnabled = false;

	private ResourceList updatedResList = null;

	// For progress frame
	private boolean progressDismissed;

	private static final String PROGRESS_PANEL_ID = "ChangeIntCodeWizProgID"; // Progress panel identifier

	private static final int TARGET_NO_UPDATE_SCHEME_SUPPORT = 0;

	private static final int TARGET_NO_APPLICABLE_UPDATES = 1;

	private static final int TARGET_NOT_SELECTED_FOR_ANY_UPDATES = 2;

	private static final int TARGET_HAS_UPDATE_USER_WANTS = 3;

	private boolean allowDeferred = true;

	int[] targetAssessment;

	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2,
			"UpdateWizardTasklet");

	public UpdateWizardTasklet() {
		super(true);
		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet constructor");
		setExplicitTerminate(true);

		savedTrack = 2;
		autoAccept = true;
		defaultTitle = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "WIZARD_TITLE");
		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet constructor");
	}

	/**
	 * Save the redirect data.
	 * 
	 * @param taskInfo data object passed to the tasklet instance
	 * @throws TaskletException if the superclass initialization fails
	 */
	@Override
	public void init(Object taskInfo) throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.init("
				+ (taskInfo == null ? "null" : taskInfo.getClass().getName()) + ")");
		// Save redirect information for returning to the main tasklet.

		savedRedirectData = getRedirectData();
		Trace.trace(TRACE_MASKF, "UpdateWizardTasklet.init() redirectData="
				+ (savedRedirectData == null ? "null" : savedRedirectData.getClass().getName()));

		// pass the data to superclass
		super.init(taskInfo);

		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.init()");
	}

	// Destination panel - WizardPanel1

	/**
	 * This is the PanelHandler for the first wizard panel. Its main function is to determine what panel to
	 * show next.
	 */
	private PanelHandler Wizard1PanelHandler = new PanelHandler() {
		/**
		 * Redirect to the CEC/power, I/O or confirm panel.
		 */
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.Wizard1PanelHandler");

			try {
				if (request.isDisposed() || request.isCanceled()) {
					Trace.trace(TRACE_MASKF, " [Wizard1PanelHandler.service()] "
							+ "Redirect task back to main tasklet because user canceled from a primary panel.");
					response.redirect("com.ibm.hmc.ui.sys.updates.ChangeInternalCodeTasklet", savedRedirectData,
							getPresentationTaskParms(), null);
				} else {
					boolean switchedTasklet = false; // set when the user switched to the release upgrade wizard

					boolean powerCheckPassed = true; // result of the disruptive power check

					// Put up a busy dialog on Wizard Panel 1

					if (!surveyDone) {
						/*
						 * The first time Wizard Panel 1 is displayed the survey is done and the following information
						 * is gathered and saved in memory for later use.
						 */

						showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "WIZARD_TITLE"),
								new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT"));

						// The repository item is prepared only for the survey and released right
						// after it; the later steps here work on the survey results.
						reposItem.prepare();
						runSurvey();

						// surveyDone is set so that coming back to Wizard Panel 1 with Back does
						// not survey again and keeps the user's toggle and selection choices.
						surveyDone = true;

						reposItem.release();

						// Get the concurrency information for the CEC/power updates.
						cecConcurrencyInfo = getConcurrencyInfo(initialTargets, 1, null);

						// For all selected CEC/power targets, determine the overall CEC/power concurrency.
						combinedConcurrencyInfo = new PICombinedChangeMgmtInfo();
						combinedConcurrencyInfo.combineCecPowerInfo(cecConcurrencyInfo, 1);

						// For all selected I/O targets, determine the overall I/O level of impact.
						combinedConcurrencyInfo.combineIoInfo(cecConcurrencyInfo);

						// piUpdOwner is sized to the concurrency array before buildComponentLists
						// fills it by the same index.
						piUpdOwner = new PIUpdatesOwner[cecConcurrencyInfo.length];

						if (combinedConcurrencyInfo.isCecPowerUpdates()) {
							// If there are CEC/power updates, prepare the install
							// type information for displaying on Wizard panel
							currentCecPowerActType = combinedConcurrencyInfo.getCecPowerDefaultInstallType();
							isCecPowerToggleChecked = true;
						}
						if (combinedConcurrencyInfo.isIoUpdates()) {
							// If there are I/O updates, prepare the impact status
							// information for displaying on Wizard panel
							if (combinedConcurrencyInfo.getIoStatus() != TARGET_NOT_SELECTED_FOR_ANY_UPDATES) {
								isIoToggleChecked = true;
							} else {
								isIoToggleChecked = false;
							}
						}
						buildComponentLists();

						destroyBusyDialog();
					}

					// Next, within Wizard Panel 1, check if GA upgrade is available. If so, give user choice of
					// switching tasklets without executing the wizard at all. If
					// we find at least one, we have established that a GA LIC upgrade is available.

					if (isGAUpgradeAvailable()) {
						// Give user choice of continue with update, or go to release upgrade wizard.
						LocalizableText lt_conupdate = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONTINUE_WITH_UPDATE_BUTTON");
						LocalizableText lt_releaseupgrade = new LocalizableText(
								"com.ibm.hsc.common.bundles.UpdatesBundle", "SWITCH_TO_RELEASE_UPGRADE_BUTTON");

						String[] optionsNL = new String[] { lt_conupdate.toString(), lt_releaseupgrade.toString() };
						LocalizableText[] options = new LocalizableText[] { lt_conupdate, lt_releaseupgrade };

						// The choice is compared by its localized text; a null result (the dialog
						// was closed) keeps the user in the update wizard.
						LocalizableText targChosen = showMessage("UPD8008", "UPD0051", optionsNL, options);

						if (null != targChosen && targChosen.toString().equals(lt_releaseupgrade.toString())) {

							// Redirect to release upgrade wizard
							switchTasklet(response);
							// After switchTasklet, wizard1's work is done, no longer used nor shown. So no need
							// to do further checking on the panel logic.
							switchedTasklet = true;
						}
					}

					// Otherwise, go to the next panel.

					if (!switchedTasklet) {
						/*
						 * --------------------------------------------------------------------------------------------
						 * WIZARD PANEL 1 Deal with CEC/power concurrency first if any
						 * --------------------------------------------------------------------------------------------
						 */
						PanelBean panelBean = null; // panel bean for next panel
						String panelName = null; // panel name for next panel

						if (combinedConcurrencyInfo.isCecPowerUpdates()) {
							Trace.trace(TRACE_MASKF,
									" [Wizard1PanelHandler.service()] There are CEC/Power updates to process.");
							// Do Power Check Before going to the next screen.
							powerCheckPassed = doDisruptivePowerCheck(response, true);
							if (powerCheckPassed) {
								targetsNotInNoPowerState = getQuiesceSystemsList();
								if (isMixedConcurrency()) {
									Trace
											.trace(TRACE_MASKF,
													" [Wizard1PanelHandler.service()] CEC/Power updates have mixed concurrency.");
									cameFromWizard2Panel = false; // need to know for return, if continues from
																// details
									panelBean = getCecConcurrencyBean(true);
									panelName = "CecConcurrencyPanel";
									currentPanel = CecConcurrencyPanelHandler;
								} else {
									Trace
											.trace(TRACE_MASKF,
													" [Wizard1PanelHandler.service()] CEC/Power updates have the same concurrency.");
									panelBean = getWizard2Bean();
									panelName = "Wizard2Panel";
									currentPanel = Wizard2PanelHandler;
								}
							}
						} else if (combinedConcurrencyInfo.isIoUpdates()) {
							/*
							 * ----------------------------------------------------------------------------- WIZARD PANEL
							 * 3 ONLY Deal with I/O concurrency next if any, but no CEC/power concurrency.
							 * -----------------------------------------------------------------------------
							 */
							Trace
									.trace(TRACE_MASKF,
											" [Wizard1PanelHandler.service()] There are no CEC/Power updates, but there are I/O updates.");
							// Skip from wizard panel one to wizard panel three.
							panelBean = getWizard3Bean();
							panelName = "Wizard3Panel";
							currentPanel = Wizard3PanelHandler;
						} else { // No CEC/power updates and no I/O updates.
							/*
							 * ------------------------------------------------------------------------- WIZARD PANEL 4
							 * ONLY Deal with if no I/O updates and no CEC/power updates. If we are here, that means all
							 * targets are up to date.
							 * -------------------------------------------------------------------------
							 */
							Trace
									.trace(TRACE_MASKF,
											" [Wizard1PanelHandler.service()] There are neither CEC/Power nor I/O updates. Targets up-to-date.");
							panelBean = getWizard4Bean();
							panelName = "Wizard4Panel";
							currentPanel = Wizard4PanelHandler;
						}
						if (powerCheckPassed) {
							response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", panelName, panelBean);
						}
					}
				}
			} catch (Throwable t) {
				displayErrorAndTerminate(t, (short) -1602, response);
			}

			Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.Wizard1PanelHandler");
		}// end of service
	};

	/**
	 * This is the PanelHandler for the CEC/power panel.
	 */
	private PanelHandler Wizard2PanelHandler = new PanelHandler() {

		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
			Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.Wizard2PanelHandler");

			try {
				if (request.isDisposed() || request.isCanceled()) {
					Trace.trace(TRACE_MASKF, " [Wizard2PanelHandler.service()] "
							+ "Redirect task back to main tasklet because user canceled from a primary panel.");
					response.redirect("com.ibm.hmc.ui.sys.updates.ChangeInternalCodeTasklet", savedRedirectData,
							getPresentationTaskParms(), null);
				} else {
					// A "refresh" request is posted by the CEC concurrency handler when the
					// advanced panel closes, so that this panel can be redrawn in place.
					if (null != request.getData("refresh")) { // Do refresh (returned from advanced panel)

						Trace
								.trace(TRACE_MASKF,
										" [Wizard2PanelHandler.service()]  Send update response to refresh Wizard2Panel on return from advanced panel.");

						List refreshData = new ArrayList(2); // Creates a list of the dynamic data of Panel 2
						Trace.trace(TRACE_MASKF, " [Wizard2PanelHandler.service()]  adding CecPowerStatusValue of "
								+ getCecPowerStatusValue() + " to refresh data.");
						refreshData.add(getCecPowerStatusValue());
						Trace
								.trace(TRACE_MASKF, " [Wizard2PanelHandler.service()]  adding CecPowerActTypeValue of "
										+ getCecPowerActTypeValue(currentCecPowerActType) + " to refresh data.");
						refreshData.add(getCecPowerActTypeValue(currentCecPowerActType));
						response.update("Wizard2Panel", refreshData);

					} else {

						String cmd = (String) request.getData("command");

						Trace.trace(TRACE_MASKF, " [Wizard2PanelHandler.service()] Handle button '" + cmd + "'");

						// For the following decision tree logic, at this point we know Managed System
						// firmware updates (toggle) exist, since we are on this panel.

						isCecPowerToggleChecked = (Boolean) request.getData("toggle");

						if (cmd.endsWith("NextButton")) {

							// Trace the current settings
							Trace.trace(TRACE_MASKF,
									" [Wizard2PanelHandler.service()] Test settings when going to next panel:");
							Trace.trace(TRACE_MASKF, " [Wizard2PanelHandler.service()]  toggle status: "
									+ isCecPowerToggleChecked);
							Trace
									.trace(TRACE_MASKF,
											" [Wizard2PanelHandler.service()]  concurrency status: "
													+ combinedConcurrencyInfo.getCecPowerConcurrencyStatus());
							Trace.trace(TRACE_MASKF,
									" [Wizard2PanelHandler.service()]  install type selection: " + currentCecPowerActType);
							/*
							 * ----------------------------------------------------------------------------------------
							 * WIZARD PANEL 2 Toggle checked, but no targets selected
							 * ----------------------------------------------------------------------------------------
							 */
							if (isCecPowerToggleChecked && !combinedConcurrencyInfo.isAnyCecPowerUpdateSelected(cecConcurrencyInfo)) {
								// User tried to advance with CEC/power updates, but
								// no targets selected. Give error message and don't go forward
								Trace
										.trace(TRACE_MASKF,
												" [Wizard2PanelHandler.service()] CEC/Power toggle is checked, but no targets are selected. User must resolve before continuing.");
								showMessage("UPD8001", "UPD0005");
								response.noAction();
							} else {

								PanelBean panelBean = null; // panel bean for next panel
								String panelName = null; // panel name for next panel
								boolean displayLicenseFirst = false;
								boolean licenseAccepted = false;
								boolean powerCheckPassed = true; // dummy value if no I/O updates

								if (combinedConcurrencyInfo.isIoUpdates()) {

									/*
									 * --------------------------------------------------------------------------------
									 * WIZARD PANEL 3 Deal with I/O updates if any (as much as we can tell at this
									 * point)
									 * --------------------------------------------------------------------------------
									 */
									Trace.trace(TRACE_MASKF, " [Wizard2PanelHandler.service()] There are I/O updates.");
									panelBean = getWizard3Bean();
									panelName = "Wizard3Panel";
									currentPanel = Wizard3PanelHandler;
								} else {

									/*
									 * --------------------------------------------------------------------------------
									 * WIZARD PANEL 4 No I/O updates, deal with CEC/power updates (which exist)
									 * --------------------------------------------------------------------------------
									 */
									Trace.trace(TRACE_MASKF,
											" [Wizard2PanelHandler.service()] There are no I/O updates.");
									// Do power check

									powerCheckPassed = doDisruptivePowerCheck(response, false);

									if (powerCheckPassed) {
										// Now set up to bring up Confirm panel
										panelBean = getWizard4Bean();
										currentPanel = Wizard4PanelHandler;
										panelName = "Wizard4Panel";

										// isFinishEnabled was just set by getWizard4Bean; the
										// license is asked for only when Finish will be enabled.
										if (isFinishEnabled) {
											displayLicenseFirst = true;
										} else {
											Trace
													.trace(TRACE_MASKF,
															" [Wizard2PanelHandler.service()] No new updates, no need for license.  Go straight to the confirm panel");
										}
									}
								}
								if (powerCheckPassed) {
									// Change panel.

									if (displayLicenseFirst) {
										licenseAccepted = UpdatePanelUtilities.displayLicenseAgreement();
									}
									if (displayLicenseFirst && !licenseAccepted) {
										Trace
												.trace(TRACE_MASKT,
														" [Wizard2PanelHandler.service()] Terminate task because user didn't accept license.");
										response.terminate();
									} else {
										response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", panelName,
												panelBean);
									}
								}
							}

						} else if (cmd.endsWith("BackButton")) {

							currentPanel = Wizard1PanelHandler;
							response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "Wizard1Panel", wizard1Bean);
						} else {
							// Advanced: show the CEC concurrency panel
							cameFromWizard2Panel = true; // so can return to correct place later
							CecConcurrencyBean targetBean = getCecConcurrencyBean(false);
							currentPanel = CecConcurrencyPanelHandler;
							response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
									"CecConcurrencyPanel", targetBean);
						}
					}
				}
			} catch (Throwable t) {
				displayErrorAndTerminate(t, (short) -1601, response);
			}

			Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.Wizard2PanelHandler");
		}
	};

	/**
	 * This is the PanelHandler for the I/O panel.
	 */
	private PanelHandler Wizard3PanelHandler = new PanelHandler() {

		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

			Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.Wizard3PanelHandler");

			try {
				if (request.isDisposed() || request.isCanceled()) {
					Trace.trace(TRACE_MASKF, " [Wizard3PanelHandler.service()] "
							+ "Redirect task back to main tasklet because user canceled from a primary panel.");
					response.redirect("com.ibm.hmc.ui.sys.updates.ChangeInternalCodeTasklet", savedRedirectData,
							getPresentationTaskParms(), null);
				} else {

					// The advanced I/O tasklet leaves its changed survey in updatedResList through
					// setUpdatedResourceList; the field is cleared after use so an older list is
					// not applied twice.
					if (null != request.getData("refresh")) { // Returned from the I/O advanced panel; refresh
																// Wizard Panel 3 if the survey was changed there.

						Trace.trace(TRACE_MASKF,
								" [Wizard3PanelHandler.service()] Returned from advanced I/O panel. Check if need to refresh Wizard3Panel.");

						if (null != updatedResList) {
							// Store the updated I/O survey and recombine the I/O information.
							SurveyAndImportHandler.getSurveyAndImportHandler().setEntireIOSurvey(
									updatedResList);
							combinedConcurrencyInfo.combineIoInfo(cecConcurrencyInfo);
							response.update("Wizard3Panel", getIoSelectionImpactValue());
							updatedResList = null;
						} else {
							response.noAction();
						}

					} else {
						String cmd = (String) request.getData("command");

						Trace.trace(TRACE_MASKF, " [Wizard3PanelHandler.service()] Handle button '" + cmd + "'");

						// For the following decision tree logic, at this point we know I/O updates (toggle) exist, since
						// we are on this panel.

						isIoToggleChecked = (Boolean) request.getData("toggle");

						if (cmd.endsWith("NextButton")) {

							// Go to the next panel according to combination of toggle and radio selection
							if (isIoToggleChecked && !combinedConcurrencyInfo.isAnyIoUpdateSelected()) {
								// If I/O toggle is checked, but nothing selected, abort and let user select intent.
								Trace
										.trace(TRACE_MASKF,
												" [Wizard3PanelHandler.service()] I/O toggle is checked, but no devices are selected. User must resolve before continuing.");
								showMessage("UPD8001", "UPD0006");

								response.noAction();
							} else if (isIoToggleChecked
									&& isCecPowerToggleChecked
									&& isDisruptive(currentCecPowerActType)) {

								// If I/O toggle is checked AND CEC POWER toggle is checked AND the selected CEC/Power
								// install type is disruptive, then the user must not be allowed to continue.
								// The following message is displayed and the user stays on the Wizard3 panel.
								Trace
										.trace(TRACE_MASKF,
												" [Wizard3PanelHandler.service()] Both Managed System and I/O toggles are checked, but install type is disruptive. User must resolve before continuing.");
								showMessage("UPD8001", "UPD0043");

								response.noAction();
							} else {
								boolean displayLic = false;
								boolean licAccepted = false;
								// Do power check
								boolean powerCheckPassed = doDisruptivePowerCheck(response, false);
								if (powerCheckPassed) {
									// Now set up to bring up Confirm panel
									Wizard4Bean bean = getWizard4Bean();
									if (isFinishEnabled) {
										displayLic = true;
									} else {
										Trace
												.trace(TRACE_MASKF,
														" [Wizard3PanelHandler.service()] No new updates, no need for license.  Go straight to the confirm panel");
									}

									if (displayLic) {
										licAccepted = UpdatePanelUtilities.displayLicenseAgreement();
									}
									if (displayLic && !licAccepted) {
										Trace
												.trace(TRACE_MASKT,
														" [Wizard3PanelHandler.service()] Terminate task because user didn't accept license.");
										response.terminate();
									} else {
										currentPanel = Wizard4PanelHandler;
										response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "Wizard4Panel",
												bean);
									}
								}
							}
						} else if (cmd.endsWith("BackButton")) {

							// Go back to the previous panel according to combination of toggle and radio selection
							PanelBean prevBean = null; // panel bean for previous panel
							String prevPanelName = null; // panel name for previous panel

							if (combinedConcurrencyInfo.isCecPowerUpdates()) {

								prevBean = getWizard2Bean();
								prevPanelName = "Wizard2Panel";
								currentPanel = Wizard2PanelHandler;
							} else { // No CEC/power updates

								prevBean = wizard1Bean;
								prevPanelName = "Wizard1Panel";
								currentPanel = Wizard1PanelHandler;
							}

							response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", prevPanelName, prevBean);

						} else { // Advanced radio button (only other choice)

							ResourceList entireSurvey = SurveyAndImportHandler.getSurveyAndImportHandler()
									.getEntireIOSurvey();
							if ((null == entireSurvey) || (entireSurvey.size() <= 0)) {
								// Can't pass the entire survey to the input parameter of the I/O tasklet.
								// Ignore the request, and tell the user there's no information to show.
								Trace
										.trace(TRACE_MASKF,
												" [Wizard3PanelHandler.service()] Can't get ResourceList to pass to I/O tasklet. Tell user there are no details to show.");
								showMessage("UPD8001", "UPD0010");

								response.noAction();

							} else {
								HashMap parameters = new HashMap();
								parameters.put("repos", reposItem);
								parameters.put("targets", null);
								parameters.put("survey", entireSurvey);
								parameters.put("readonly", "false");

								// The refresh request is posted before the modal child opens, so
								// this handler gets it again when the child panel closes.
								PanelTaskletRequest fwRequest = new PanelTaskletRequest();
								fwRequest.setData("refresh", "refresh");
								try {
									postRequest("Wizard3Panel", fwRequest);
								} catch (TaskletException e) {
									// Exception when posting a Request object to a panel. Take no action,
									// because the panel is most likely disposed.
								}
								response.openModalChild(new DisplayAreaDescriptorDelegate(
										"com.ibm.hmc.ui.sys.updates.IOSurveyResultsTasklet", parameters));
							}
						}
					}
				}
			} catch (Throwable t) {
				displayErrorAndTerminate(t, (short) -1600, response);
			}

			Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.Wizard3PanelHandler");
		}
	};

	/**
	 * This is the PanelHandler for the Confirm panel.
	 */
	private PanelHandler Wizard4PanelHandler = new PanelHandler() {

		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

			Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.Wizard4PanelHandler");

			try {
				if (request.isDisposed() || request.isCanceled()) {
					Trace.trace(TRACE_MASKF, " [Wizard4PanelHandler.service()] "
							+ "Redirect task back to main tasklet because user canceled from a primary panel.");
					response.redirect("com.ibm.hmc.ui.sys.updates.ChangeInternalCodeTasklet", savedRedirectData,
							getPresentationTaskParms(), null);
				} else {

					String cmd = (String) request.getData("command");
					Trace.trace(TRACE_MASKF, " [Wizard4PanelHandler.service()] Handle button '" + cmd + "'");

					if (cmd.endsWith("FinishButton")) {

						boolean userContinues = true;

						// need2ndConfirmPanel is set by getWizard4Bean only for a disruptive
						// CEC/Power install, which asks for one more OK before the import.
						if (need2ndConfirmPanel) {

							userContinues = isUserContinuingAfterMsg("UPD8020", "UPD0055",
									new String[] { CommonMsgApp.OK_BUTTON.toString(),
											CommonMsgApp.CANCEL_BUTTON.toString() }, new LocalizableText[] {
											CommonMsgApp.OK_BUTTON, CommonMsgApp.CANCEL_BUTTON });

						}
						if (userContinues) {

							// The common frames are handled and their locks taken before
							// doTaskletCommand starts the import thread that uses
							// componentsToUpdate.
							buildComponentLists();
							handleCommonFrames();
							getFrameLocks(componentsToUpdate); // locking common frames as required
							doTaskletCommand(response);

						} else {
							response.noAction();
						}

					} else if (cmd.endsWith("BackButton")) {
						PanelBean prevBean = null; // panel bean for previous panel
						String targetPanel = null; // panel name for previous panel

						// Go back to the previous panel according to toggle selections
						if (combinedConcurrencyInfo.isIoUpdates()) {
							prevBean = getWizard3Bean();
							targetPanel = "Wizard3Panel";
							currentPanel = Wizard3PanelHandler;
						} else if (combinedConcurrencyInfo.isCecPowerUpdates()) {
							prevBean = getWizard2Bean();
							targetPanel = "Wizard2Panel";
							currentPanel = Wizard2PanelHandler;
						} else {

							prevBean = wizard1Bean;
							targetPanel = "Wizard1Panel";
							currentPanel = Wizard1PanelHandler;
						}
						response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", targetPanel, prevBean);
					} else {
						// Acquire info for Impacted Components on the Confirm Panel.
						int index = ((Integer) request.getData("row")).intValue();

						LevelDetailsBean levelBean = new LevelDetailsBean();
						levelBean.setTargetOutput(cecConcurrencyInfo[index].getName());

						List levelTableDetails = getLevelTableData(index);
						if (levelTableDetails.size() > 0) {
							levelBean.setLevelTableList(levelTableDetails);
						}

						List ioLevelTableDetails = getIoLevelTableData(index);
						if (ioLevelTableDetails.size() > 0) {
							levelBean.setIoLevelTableList(ioLevelTableDetails);
						}
						levelBean.setShowIoSection(true);
						currentPanel = LevelDetailsPanelHandler;
						response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "LevelDetailsPanel",
								levelBean);
					}
				}
			} catch (Throwable t) {
				displayErrorAndTerminate(t, (short) -1599, response);
			}

			Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.Wizard4PanelHandler");
		}
	};

	/**
	 * This is the PanelHandler for the CEC concurrency panel.
	 */
	private PanelHandler CecConcurrencyPanelHandler = new PanelHandler() {

		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

			Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.CecConcurrencyPanelHandler");

			try {
				if (request.isDisposed() || request.isCanceled()) {

					// Cancelling returns to wherever the panel came from: a modal child opened
					// from Wizard 2 is disposed, while the full-page panel opened from Wizard 1 is
					// replaced by Wizard Panel 1.
					if (cameFromWizard2Panel) {
						currentPanel = Wizard2PanelHandler;
						response.dispose(); // return to Wizard 2
					} else {
						currentPanel = Wizard1PanelHandler;
						response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "Wizard1Panel", wizard1Bean);
					}

				} else {

					String cmd = (String) request.getData("command");
					Trace.trace(TRACE_MASKF, " [CecConcurrencyPanelHandler.service()] Handle button '" + cmd + "'");

					if (cmd.endsWith("OKButton")) {
						List selections = (List) request.getData("target");
						String newIntType = (String) request.getData("instType");
						Trace
								.trace(TRACE_MASKF, " [CecConcurrencyPanelHandler.service()] Selected install type '"
										+ newIntType + "'");
						SurveyAndImportHandler surveyHandler = SurveyAndImportHandler
								.getSurveyAndImportHandler();

						// Before updating the current target values
						// Go through the advanced selections to see which should be on
						// or off.
						// Step one, build the set of managed objects we are operating on.
						surveyHandler.resetTarget(); // toss old list

						Trace
								.trace(TRACE_MASKD,
										"Work though selectionList to see which CECs are selected for a subset.");

						for (int xx = 0; xx < selections.size(); xx++) {
							Object selctn[] = (Object[]) selections.get(xx);

							boolean newSelection = new Boolean((String) selctn[0]).booleanValue();
							int xxTarget = ((Integer) selctn[1]).intValue();
							PIUpdatesOwner pimoComponent = getPIOwnerForManagedObject(cecConcurrencyInfo[xxTarget]
									.getUpdateTarget());

							// Based upon what the current selection is, add/remove from list
							if (true == newSelection) {
								Trace.trace(TRACE_MASKD, "checkbox is true, add.");

								surveyHandler.addTargetWork(pimoComponent.getCECMTMS(), pimoComponent.getUserName(),
										pimoComponent);
							} else {
								Trace.trace(TRACE_MASKD, "checkbox is false, do not add.");
							}
						}

						// Check for install type conflicts in the selected options, check for
						// both deferred and disruptive issues.
						boolean installTypeConflict = isInstallTypeConflict(selections, newIntType);

						if (!installTypeConflict) { // OK to go ahead and do stuff

							for (int xx = 0; xx < selections.size(); xx++) {
								Object selctn[] = (Object[]) selections.get(xx);

								boolean newSelection = new Boolean((String) selctn[0]).booleanValue();
								int target = ((Integer) selctn[1]).intValue();

								// Update selection possibilities
								cecConcurrencyInfo[target].setSelectedForCecPower(newSelection);

							}

							// Prepare the install type for displaying on Wizard panel 2
							if (newIntType.endsWith("InstallActivateItem")) {
								currentCecPowerActType = 1;
							} else if (newIntType.endsWith("InstallOnlyItem")) {
								currentCecPowerActType = 2;
							} else if (newIntType.endsWith("DisruptiveUserPowerItem")) {
								currentCecPowerActType = 3;
								userPowerControl = true;
							} else { // DisruptiveMsPowerItem
								currentCecPowerActType = 3;
								userPowerControl = false;
							}

							// Update information for the CEC/power updates
							combinedConcurrencyInfo.combineCecPowerInfo(cecConcurrencyInfo, 1);

							buildComponentLists();

							if (cameFromWizard2Panel) {
								// tell panel 2 how to change

								PanelTaskletRequest fwRequest = new PanelTaskletRequest();
								fwRequest.setData("refresh", "refresh");
								try {
									postRequest("Wizard2Panel", fwRequest);
								} catch (TaskletException e) {
									// Exception when posting a Request object to a panel. Take no action,
									// because the panel is most likely disposed.
								}

								currentPanel = Wizard2PanelHandler;
								response.dispose(); // return to Wizard 2 panel
							} else {

								currentPanel = Wizard2PanelHandler;
								response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "Wizard2Panel",
										getWizard2Bean());
							}
						} else { // display error
							response.noAction();
						}
					} else { // must be the details button

						int index = ((Integer) request.getData("tableSelection")).intValue();
						List selections = (List) request.getData("target");
						String newIntType = (String) request.getData("instType");

						// Check for install type conflicts in the selected options, check for
						// both deferred and disruptive issues.
						boolean installTypeConflict = isInstallTypeConflict(selections, newIntType);

						if (!installTypeConflict) { // OK to go ahead and do stuff

							// Prepare the temporary install type for displaying on Details panel
							if (newIntType.endsWith("InstallActivateItem")) {
								tempCecPowerActType = 1;

							} else if (newIntType.endsWith("InstallOnlyItem")) {
								tempCecPowerActType = 2;

							} else if (newIntType.endsWith("DisruptiveUserPowerItem")) {
								tempCecPowerActType = 3;

								// Unlike the install type, userPowerControl is set here at once,
								// even though the selection is not yet committed.
								userPowerControl = true;
							} else { // DisruptiveMsPowerItem
								tempCecPowerActType = 3;

								userPowerControl = false;
							}

							CecDetailsBean detailsBean = new CecDetailsBean();
							detailsBean.setTargetOutput(cecConcurrencyInfo[index].getName());
							detailsBean.setLocationOutput(reposLocationText.toString());
							detailsBean.setInstallationOutput(getCecPowerActTypeValue(tempCecPowerActType));

							detailsTable = getDetailsTableData(index);
							if (detailsTable.size() > 0) {
								detailsBean.setDetailsTableList(detailsTable);
							}

							currentPanel = CecDetailsPanelHandler;
							response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "CecDetailsPanel",
									detailsBean);

						} else {
							response.noAction();
						}
					}
				}
			} catch (Throwable t) {
				displayErrorAndTerminate(t, (short) -1598, response);
			}

			Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.CecConcurrencyPanelHandler");
		}
	};

	/**
	 * This is the PanelHandler for the CEC details panel.
	 */
	private PanelHandler CecDetailsPanelHandler = new PanelHandler() {

		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

			Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.CecDetailsPanelHandler");

			try {
				if (request.isDisposed() || request.isCanceled()) {
					// The details lists are cleared when the panel closes; the next Details press
					// builds them again from getDetailsTableData.
					detailsTable = null; // Release
					detailsTableComponents = null; // Release

					Trace.trace(TRACE_MASKF,
							" [CecDetailsPanelHandler.service()] Dispose the panel and return to Cec Concurrency Panel");
					currentPanel = CecConcurrencyPanelHandler;
					response.dispose();

				} else {

					String cmd = (String) request.getData("command");
					Trace.trace(TRACE_MASKF, " [CecDetailsPanelHandler.service()] Handle button '" + cmd + "'");

					int index = ((Integer) request.getData("tableSelection")).intValue();
					// The table row index selects from detailsTableComponents, which
					// getDetailsTableData filled in the same order as the rows.
					PIUpdateableComponent target = (PIUpdateableComponent) detailsTableComponents.get(index);

					int startLevel = 0; // starting level for cover letter
					int endLevel = 0; // ending level for cover letter
					int startAddtlLevel = 0; // starting level for Addtional levels in the cover letter
					int endAddtlLevel = 0; // ending level for Addtional levels in the cover letter
					boolean showCoverLetter = true; // whether or not to show the cover letter

					// Based on the install type value, determine the range of cover letter to be shown.

					int currentLevel = target.getAppliedLevel();
					int scanDisruptiveLevel = target.getNonDisruptiveStagableLevel();
					int scanConcurrentLevel = target.getStagableLevel();

					if (tempCecPowerActType == 1) { // concurrent case

						// For a concurrent install, the levels run from the next level to the
						// non-disruptive stagable level, e.g. applied 10 and non-disruptive 12
						// gives 11 to 12; levels up to a stagable 15 are shown as additional 13 to
						// 15.
						if (scanDisruptiveLevel != -1) { // check for applicability & valid value

							startLevel = currentLevel + 1; // The first cover letter is for the next level
							endLevel = scanDisruptiveLevel; // The last cover letter is for the non-disruptive
											// concurrently stagable level
							if (scanConcurrentLevel >= scanDisruptiveLevel) { // additional levels beyond the
																// non-disruptive ones
								startAddtlLevel = scanDisruptiveLevel + 1;
								endAddtlLevel = scanConcurrentLevel;
							}
						} else { // not applicable -> skip cover letter display, return notice imediately

							showCoverLetter = false;
						}
					} else { // deferred or disruptive case
						// For deferred and disruptive installs, the range runs to the stagable
						// level, e.g. applied 10 and stagable 14 gives 11 to 14; a stagable level
						// below the applied one means there is nothing to show.
						if (scanConcurrentLevel >= currentLevel) {
							startLevel = currentLevel + 1;
							endLevel = scanConcurrentLevel;
						} else { // not applicable -> skip cover letter display, return notice imediately

							showCoverLetter = false;

						}
					}
					Trace
							.trace(TRACE_MASKF, " [CecDetailsPanelHandler.service()] Cover letter showCoverLetter:["
									+ showCoverLetter + "] start:[" + startLevel + "] end:[" + endLevel + "]");
					Trace.trace(TRACE_MASKF, "     startAddtl:[" + startAddtlLevel + "] endAddtl:[" + endAddtlLevel
							+ "]");

					if (showCoverLetter) {
						/*
						 * Put up a busy dialog on the cover letter information window as it may take a long time to
						 * stream data down from the repository.
						 */

						showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "WIZARD_TITLE"),
								new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT"));
						FixDetailsBean fixBean = new FixDetailsBean();

						fixBean.setTypeOutput(target.getName());
						fixBean.setLevelsOutput(startLevel == endLevel ? Integer.toString(startLevel)
								: (Integer.toString(startLevel) + " - " + Integer.toString(endLevel)));

						reposItem.prepare();
						List clList = target.getStagableCoverLetterInfo();
						reposItem.release();

						String output = "";
						// An empty cover letter list gives one "read failure" text with the start
						// level in it.
						if (clList.isEmpty()) {
							Integer intL1 = new Integer(startLevel);
							output = (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
									"COVER_LETTER_READ_FAILURE", new Integer[] { intL1 })).toString();
						}
						int cl;
						for (cl = 0; cl < clList.size(); cl++) {
							CoverLetterInformation entry = (CoverLetterInformation) clList.get(cl);
							int entryLevel = entry.getLevel();
							if ((startLevel <= entryLevel) && (entryLevel <= endLevel)) {
								output += entry.getFixInformation().toString();
							}
							// The loop depends on the entries being in rising level order: it
							// stops at the first entry at or above the end level, and cl keeps
							// that index so the additional pass starts from there.
							if (entryLevel >= endLevel) {
								break;
							}
						}
						fixBean.setCoverOutput(output);

						// Determine if an additional needs to get displayed
						if (startAddtlLevel > 0) {
							fixBean.setAddtlLevelsOutput(startAddtlLevel == endAddtlLevel ? Integer
									.toString(startAddtlLevel) : (Integer.toString(startAddtlLevel) + " - " + Integer
									.toString(endAddtlLevel)));
							String outputAddtl = "";
							for (int clAddtl = cl; clAddtl < clList.size(); clAddtl++) {
								CoverLetterInformation entry = (CoverLetterInformation) clList.get(clAddtl);
								int entryLevel = entry.getLevel();
								if ((startAddtlLevel <= entryLevel) && (entryLevel <= endAddtlLevel)) {
									outputAddtl += entry.getFixInformation().toString();
								}
								if (entryLevel >= endAddtlLevel) {
									break;
								}
							}
							fixBean.setAddtlCoverOutput(outputAddtl);
							fixBean.setHideAddtlLevelsFlag(false);
						} else {
							fixBean.setHideAddtlLevelsFlag(true);
						}
						destroyBusyDialog();

						currentPanel = FixDetailsPanelHandler;
						response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "FixDetailsPanel",
								fixBean);
					} else { // cover letter show not applicable, return notice

						Trace.trace(TRACE_MASKF,
								" [CecDetailsPanelHandler.service()] No applicable cover letter information is available.");
						showMessage("UPD8001", "UPD0013");

						response.noAction();
					}
				}
			} catch (Throwable t) {
				displayErrorAndTerminate(t, (short) -1597, response);
			}

			Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.CecDetailsPanelHandler");
		}
	};

	/**
	 * This is the PanelHandler for the Fix details panel.
	 */
	private PanelHandler FixDetailsPanelHandler = new PanelHandler() {

		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

			Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.FixDetailsPanelHandler.service()");

			try {
				Trace.trace(TRACE_MASKF,
						" [FixDetailsPanelHandler.service()] Dispose the panel and return to the CEC/Power LIC Level Details panel.");
				currentPanel = CecDetailsPanelHandler;
				response.dispose();

			} catch (Throwable t) {
				displayErrorAndTerminate(t, (short) -1596, response);
			}

			Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.FixDetailsPanelHandler.service()");
		}
	};

	/**
	 * This is the PanelHandler for the LIC details panel.
	 */
	private PanelHandler LevelDetailsPanelHandler = new PanelHandler() {

		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

			Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.LevelDetailsPanelHandler.service()");

			try {
				Trace.trace(TRACE_MASKF,
						" [LevelDetailsPanelHandler.service()] Dispose the panel and return to the Confirm Panel.");
				currentPanel = Wizard4PanelHandler;
				response.dispose();

			} catch (Throwable t) {
				displayErrorAndTerminate(t, (short) -1594, response);
			}

			Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.LevelDetailsPanelHandler.service()");
		}
	};

	/**
	 * This is the method that gets called initially when the wizard is opened. It will then delegate the processing
	 * to the currently active panel handler.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.service()");

		try {
			if (request.isInitialRequest()) {

				// On the first request the targets are resolved from the task parameters; later
				// requests go to currentPanel, which each handler sets before it changes the
				// panel.
				initialTargets = (ManagedObject[])
						getObjectsForIds(getPresentationTaskParms().getTargetIds(),
										Class.forName("com.ibm.hmc.cv.mom.CvProvidedObject"));

				UpdatesRedirectData redirData = (UpdatesRedirectData) request.getData("redir");

				// The repository comes from the redirect data, so without it the wizard cannot run
				// and the task ends through the error path.
				if (null == redirData) {
					Trace
							.trace(TRACE_MASKT,
									" [UpdateWizardTasklet.service()] got null for redirect data - can't determine repository to use");
					throw new TaskletException("Redirect data is null. Cannot determine repository.");
				}

				reposItem = redirData.getRepositoryItem();
				if (null == reposItem) {
					Trace.trace(TRACE_MASKT,
							" [UpdateWizardTasklet.service()] got null for repository item from main tasklet");
					throw new TaskletException("Repository data is null.");
				}

				reposLocationText = reposItem.getRepositoryTypeText();

				Trace.trace(TRACE_MASKT, "[UpdateWizardTasklet.service()] Repository Type is " + reposItem.getReposType()
						+ " Repository Location text is " + reposLocationText);

				wizard1Bean = new Wizard1Bean();

				currentPanel = Wizard1PanelHandler;
				response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "Wizard1Panel", wizard1Bean);

			} else if (null != (String) request.getData("terminate")) {

				// Terminate for real -- the import work has finished
				Trace.trace(TRACE_MASKF,
						" [UpdateWizardTasklet.service()] Redirect task back to main tasklet because work has completed.");

				try {
					response.redirect("com.ibm.hmc.ui.sys.updates.ChangeInternalCodeTasklet", savedRedirectData,
							getPresentationTaskParms(), null);
				} catch (Throwable t) {
					displayErrorAndTerminate(t, (short) -1614, response);
				}

			} else {
				currentPanel.service(request, response);
			}
		} catch (Throwable t) {
			displayErrorAndTerminate(t, (short) -1603, response);
		}

		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.service()");
	}

	/**
	 * This is the destructor of the UpdateWizardTasklet.
	 */
	public void destroy() {
		Trace.trace(TRACE_MASKF, "<> UpdateWizardTasklet.destroy()");
		doCleanup();
	}

	private void runSurvey() throws PIUpdateException {
		reposItem.resetSurvey();

		for (int xx = 0; xx < initialTargets.length; xx++) {

			// We know that the scan items are supposed to be applied to the hardware
			boolean installedAreDesired = true;

			doSurvey(initialTargets[xx], reposItem, installedAreDesired);
		}
	}

	/**
	 * Method to determine if the selected targets have mixed concurrency, i.e. at least one target has all disruptive
	 * updates and at least one other has some concurrent updates.
	 * 
	 * @return True if the selected targets have mixed concurrency.
	 */
	private boolean isMixedConcurrency() {
		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.isMixedConcurrency()");
		boolean mixed = false;

		// Check to see if any target has all disruptive.
		boolean hasAllDisruptive = false;
		for (int xx = 0; xx < cecConcurrencyInfo.length; xx++) {

			// Status 3 means a target whose updates are all disruptive; mixed also needs a
			// selected target with status 2 (all concurrent) or 4 (some concurrent).
			if ((cecConcurrencyInfo[xx].isSelectedForCecPower())
					&& (cecConcurrencyInfo[xx].getStatus() == 3)) {

				hasAllDisruptive = true;

				Trace.trace(TRACE_MASKF, " [isMixedConcurrency()] Target '"
						+ cecConcurrencyInfo[xx].getName() + "' " + "has all disruptive updates.");
				break;
			}
		}

		if (hasAllDisruptive) {
			for (int xx = 0; xx < cecConcurrencyInfo.length; xx++) { // Go look for at least one target that has at
															// least some concurrency

				if ((cecConcurrencyInfo[xx].isSelectedForCecPower())
						&& ((cecConcurrencyInfo[xx].getStatus() == 2) || (cecConcurrencyInfo[xx]
								.getStatus() == 4))) {
					mixed = true;
					Trace.trace(TRACE_MASKF, " [isMixedConcurrency()] Target '"
							+ cecConcurrencyInfo[xx].getName() + "' "
							+ "has at least one concurrent update.");
					break;
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.isMixedConcurrency(), returning: " + mixed);
		return mixed;
	}

	/**
	 * Method to determine if the selected install type conflicts with any selected target. Concurrent install and
	 * activate conflicts with targets that have all disruptive updates, and deferred activation conflicts with targets
	 * that cannot support it. A message is shown for each conflict.
	 * 
	 * @return True if there is a conflict, false if the install type is valid for all selected targets.
	 */
	private boolean isInstallTypeConflict(List selections, String newIntType) throws HException {
		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.isInstallTypeConflict()");
		boolean conflict = false;
		StringBuffer offendTargets = new StringBuffer();

		for (int xx = 0; xx < selections.size(); xx++) {
			Object selctn[] = (Object[]) selections.get(xx);

			boolean newSelection = new Boolean((String) selctn[0]).booleanValue();

			if (newSelection == true) {

				int target = ((Integer) selctn[1]).intValue();

				if ((cecConcurrencyInfo[target].getStatus() == 3)
						&& (newIntType.endsWith("InstallActivateItem"))) {

					conflict = true;
					Trace.trace(TRACE_MASKF, " [isInstallTypeConflict()] Target '"
							+ cecConcurrencyInfo[target].getName() + "' "
							+ "has all disruptive updates and user selected "
							+ "install type of concurrent install and activate.");
					showMessage("UPD8001", "UPD0008");
					break;
				} else if (newIntType.endsWith("InstallOnlyItem")) {

					// getLevelTableData clears allowDeferred as a side effect, so the flag is set
					// to true before each call and read right after it.
					allowDeferred = true;
					getLevelTableData(target);
					if (!allowDeferred) {
						conflict = true;
						Trace.trace(TRACE_MASKF, " [isInstallTypeConflict()] Target '"
								+ cecConcurrencyInfo[target].getName() + "' "
								+ "cannot support deferred activation and user selected "
								+ "install with deferred disruptive activate.");

						String[] oopsie = new String[] { cecConcurrencyInfo[target].getName() };
						LocalizableText badimpact = new LocalizableText(
								"com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0070", oopsie);
						offendTargets.append(badimpact.toString());

					}

				}

			}
		}

		// Deferred conflicts are collected over all targets and shown in one message, while the
		// all-disruptive conflict shows its message and stops at once.
		if (offendTargets.length() > 0) {
			// show the message and remain
			showMessage("UPD8001", "UPD0096", new String[] { offendTargets.toString() }, null);
		}

		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.isInstallTypeConflict(), returning: " + conflict);
		return conflict;
	}

	/**
	 * This is the method to check if deferred is allowed by enumerating all selected targets. Returns false if any of
	 * them cannot support deferred activation.
	 */
	private boolean isDeferredAllowed() throws HException {

		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.isDeferredAllowed()");
		allowDeferred = true;

		if (isCecPowerToggleChecked == true) {

			for (int xx = 0; xx < cecConcurrencyInfo.length; xx++) {

				// Status 1 means there are no updates, so those targets and the unselected ones
				// are left out of the deferred check.
				if ((cecConcurrencyInfo[xx].getStatus() != 1)
						&& (cecConcurrencyInfo[xx].isSelectedForCecPower())) {
					getLevelTableData(xx);
				} else {
					Trace.trace(TRACE_MASKF, "target will not be updated, skip it.");
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.isDeferredAllowed()");
		return allowDeferred;
	}

	/*
	 * Helper methods to create the payload beans for the cec/power panels
	 */

	/**
	 * Create the CEC/Power Concurrency Panel information based upon the current Combined Change Information gathered.
	 */
	private CecConcurrencyBean getCecConcurrencyBean(boolean mixed) throws HException {

		CecConcurrencyBean cecConcurBean = new CecConcurrencyBean();

		if (mixed == true) {
			cecConcurBean.setMixedConcurrencyFlag(true);
		}
		cecConcurBean.setLocationOutput(reposLocationText);

		List tableDetails = getConcurrencyTableData();
		if (tableDetails.size() > 0) {
			cecConcurBean.setConcurrencyTableList(tableDetails);
		}

		cecConcurBean.setConcurrencyOfAllTargets(combinedConcurrencyInfo.getCecPowerInitConcurStatus());
		cecConcurBean.setCurrentInstallType(currentCecPowerActType);
		cecConcurBean.setDeferredAllowed(isDeferredAllowed());
		// getQuiesceSystemsList returns an empty list, never null, so a size of 0 means every
		// target is already powered off.
		cecConcurBean.setAllTargetsInNoPowerState(targetsNotInNoPowerState.size() == 0);
		cecConcurBean.setUserPowerControl(userPowerControl);

		return cecConcurBean;
	}

	/**
	 * Create the Wizard2 Panel information based upon the current Combined Change Information.
	 */
	private Wizard2Bean getWizard2Bean() {

		Wizard2Bean wiz2Bean = new Wizard2Bean();

		wiz2Bean.setLocationOutput(reposLocationText);
		wiz2Bean.setStatusOutput(getCecPowerStatusValue());
		wiz2Bean.setTypeOutput(getCecPowerActTypeValue(currentCecPowerActType));
		wiz2Bean.setCecPowerToggle(isCecPowerToggleChecked);

		return wiz2Bean;
	}

	/**
	 * Create the Wizard3 (I/O) Panel information.
	 */
	private Wizard3Bean getWizard3Bean() {

		Wizard3Bean wiz3Bean = new Wizard3Bean();

		wiz3Bean.setLocationOutput(reposLocationText);
		wiz3Bean.setImpactOutput(getIoSelectionImpactValue());

		wiz3Bean.setIoToggle(isIoToggleChecked);

		return wiz3Bean;
	}

	/**
	 * Create the Wizard4 Panel (Confirm Panel) information.
	 * 
	 * @return Wizard4 panel bean
	 */
	private Wizard4Bean getWizard4Bean() throws HException {

		Wizard4Bean wiz4Bean = new Wizard4Bean();

		LocalizableText targMsg = null;

		// Only a disruptive CEC/power update needs the second confirm panel.
		need2ndConfirmPanel = false;

		// Use the current CEC/power configuration to determine the behavior. If CEC/power status is disruptive,
		// then the message area will show a disruptive message and the booleans will be set to take the
		// user to an additional confirm panel.

		if (combinedConcurrencyInfo.isCecPowerUpdates()) {

			if (isCecPowerToggleChecked) {

				switch (currentCecPowerActType) {
					case 1:
						targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONFIRM_INSTALL_TYPE_CONCURRENT");
						wiz4Bean.setMsgOutput2((new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"VTERM_MESSAGE")).toString());
						wiz4Bean.setHideMsgOutput2Flag(false);
						wiz4Bean.setMsgOutput3((new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"HANDSOFF_MESSAGE")).toString());
						wiz4Bean.setHideMsgOutput3Flag(false);

						break;
					case 2:
						targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONFIRM_INSTALL_TYPE_DEFERRED");
						break;
					default: // disruptive

						targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"CONFIRM_INSTALL_TYPE_DISRUPTIVE");
						wiz4Bean.setMsgOutput2((new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"VTERM_MESSAGE")).toString());
						wiz4Bean.setHideMsgOutput2Flag(false);

						break;
				}
				isFinishEnabled = true;

			} else if (combinedConcurrencyInfo.isIoUpdates()) {

				if (isIoToggleChecked) {
					targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"CONFIRM_INSTALL_TYPE_CONCURRENT");
					isFinishEnabled = true;
				} else {
					targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"CONFIRM_NO_CHANGES_SELECTED");
					isFinishEnabled = false;
				}
			} else {
				targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"CONFIRM_NO_CHANGES_SELECTED");
				isFinishEnabled = false;
			}

		} else if (combinedConcurrencyInfo.isIoUpdates()) {

			if (isIoToggleChecked) {
				targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"CONFIRM_INSTALL_TYPE_CONCURRENT");
				isFinishEnabled = true;
			} else {
				targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"CONFIRM_NO_CHANGES_SELECTED");
				isFinishEnabled = false;
			}

		} else {
			targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
					"CONFIRM_NO_APPLICABLE_CHANGES");
			isFinishEnabled = false;
		}

		wiz4Bean.setFinishButtonStatus(isFinishEnabled);

		List tableDetails = getFirmwareTableData();

		if (tableDetails.size() > 0) {
			wiz4Bean.setFirmwareTableList(tableDetails);
		}

		tableDetails = getFedSwitchList();
		if (tableDetails.size() > 0) {
			wiz4Bean.setFedSwitchTableList(tableDetails);
		}

		// The list of systems to power off is only needed for a disruptive install.

		if ((isCecPowerToggleChecked) && (combinedConcurrencyInfo.isCecPowerUpdates())
				&& (isDisruptive(currentCecPowerActType))) {

			need2ndConfirmPanel = true;
			targetsNotInNoPowerState = getQuiesceSystemsList();

			// With user power control, the user powers off the systems, so the list of systems to
			// power off and the red warning are shown only when the program does it.
			if (!targetsNotInNoPowerState.isEmpty() && !userPowerControl && targetsNotInNoPowerState.size() > 0) {

				wiz4Bean.setDisruptiveTableList(targetsNotInNoPowerState);
				targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"CONFIRM_INSTALL_TYPE_DISRUPTIVE_RED");
			}
		}
		if (isIoToggleChecked) { // when there are actual IO changes

			tableDetails = getTakeOfflineTableData();
			if (tableDetails.size() > 0) {
				wiz4Bean.setIoTableList(tableDetails);
			}
		}

		wiz4Bean.setMsgOutput(targMsg.toString());

		return wiz4Bean;
	}

	/*
	 * Do It Import Operation
	 */

	/**
	 * Determine if anything can be done for the list of targets. Then apply the updates if they can
	 * be done. The reporting for the import operation is monitored through an import listener.
	 * The listener will be given to the PI such that any feedback can be provided back to the UI.
	 * No assumption is made as to whether the feedback may be completed while this method is still
	 * executing or at some later time. This should be suitable since this may be asynchronous.
	 * @throws HException
	 */
	private void doWizardImport() throws HException {

		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.doWizardImport()");

		boolean importStarted = false;
		displayBusyDialog(true);

		// Handles user-initiated power-off
		handleUserPowerControl();

		reposItem.prepare();

		// count is taken again from the concurrency array because buildComponentLists sized
		// targetAssessment, piUpdater and piUpdOwner from that same length.
		count = cecConcurrencyInfo.length;

		// Prepare progress item "targets", i.e. the information is reported
		// to this framework as it completes various pieces of work related to the
		// selected update targets.
		// All of those targets are known before the import operation begins.

		createProgressObjects();

		displayBusyDialog(false);

		// Lock out stuff while we're in here
		synchronized (this) {

			for (int xx = 0; xx < count; xx++) {

				LocalizableText targMsg = null;
				CompletionReportCode targCode = CompletionReportCode.SUCCESS;
				switch (targetAssessment[xx]) {

					case TARGET_NO_APPLICABLE_UPDATES:
						targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"PROGRESS_PANEL_TARGET_UP_TO_DATE");
						break;

					case TARGET_NOT_SELECTED_FOR_ANY_UPDATES:
						targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"PROGRESS_PANEL_TARGET_DESELECTED");
						break;

					case TARGET_HAS_UPDATE_USER_WANTS:
						importStarted = true;
						// Bit value 2 of the owner flags is the I/O bit set in
						// setOwnerInstallFlags; here it only affects tracing.
						if ((piUpdOwner[xx].getFlags() & 2) != 0) {
							Trace.trace(TRACE_MASKF,
									" [UpdateWizardTasklet.doWizardImport()] I/O requested for updater # " + xx);
						}
						break;

					default:
						targMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"PROGRESS_PANEL_CANNOT_UPDATE");
						targCode = CompletionReportCode.FAIL;
						break;
				}

				// This sets an initial assessment of the results and updaters. For those
				// initiated the
				// progress transition is handled by the operationCompleted method.
				if (null != targMsg) {
					CompletionReport targReport = new CompletionReport(cecConcurrencyInfo[xx]
							.getUpdateTarget().getObjectId());
					targReport.setCompletionCode(targCode);
					targReport.setData(targMsg);

					reportListener.completeReport(targReport);
				}
			}

			try {
				if (importStarted) {
					// Determine which updater needs to start the operation.
					int uu = 0;
					// The loop stops at the first index whose owner is non-null; only that one
					// updater is told to import, and it gets the whole piUpdater array together
					// with the global component and level lists.
					for (uu = 0; (uu < count) && (null == piUpdOwner[uu]); uu++) {
						// The loop will break as soon as the first non-null is found.
					}
					// If every owner is null, uu ends equal to count and no import is started, so
					// intStartCount is not raised for it.
					if (uu < count) { // if something to start with, do work
						intStartCount++;

						// Apply the updates, specify false to importsurvey to indicate that updates
						// should only be applied if it is the prerequisite survey.
						piUpdater[uu].importUpdatesThroughLevel(false, 	// don't import survey
								reposItem, // updates found here
								importLevels, // levels selected
								componentsToUpdate, // (ec stream, level, object) tuple for update
								piUpdater,
								updaterLevels);
					}
				}

				processPowerCycleTargets();
			} catch (Exception e) { // Caught exception
				HException pie = null;
				if (e instanceof HException) {
					pie = (HException) e;
				} else {
					pie = new PIUpdateException((short) -1565, e);
				}
				failAllUpdates(pie);

			}
			// Wait until the progress window has been dismissed.
			progressDismissed = false;
			// The loop re-checks progressDismissed after every wake-up, so a spurious wake-up or
			// an interrupt only sends the thread back into wait(); it leaves only once
			// progressEnded has set the flag under the same monitor.
			while (!progressDismissed) {
			try {
				Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.doWizardImport()] entering wait()");
				wait();
				Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.doWizardImport()] leaving wait()");
			} catch (InterruptedException ie) {
				// do nothing
			}
		}

		}
		Trace.trace(TRACE_MASKF,
				" [UpdateWizardTasklet.doWizardImport()] progress window has been dismissed");

		doCleanup();

		PanelTaskletRequest fwRequest = new PanelTaskletRequest();
		fwRequest.setData("terminate", "terminate");
		try {
			// Posting "terminate" with a null panel makes the main service method send the task
			// back to ChangeInternalCodeTasklet.
			postRequest(null, fwRequest);	// null parameter sends request to the tasklet, not panel
		} catch (TaskletException e) {
			logException(e);
		}


		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.doWizardImport()");
	}

	/**
	 * Determine the unstaged information for a list of targets.
	 * 
	 * @param updaterTargets List of updater targets that are to be checked for unstaged updates.
	 * @param importIsConcurrent True if only non-disruptive levels are to be imported.
	 */
	private void getUnstagedImports(List updaterTargets, boolean importIsConcurrent) {
		// for each target, clobber and MUST reset anything
		// it might have above the current applied level

		// Now render the determination for each component.
		for (Iterator pcbIter = updaterTargets.iterator(); pcbIter.hasNext();) {
			PIUpdateableComponent importTarget = (PIUpdateableComponent) pcbIter.next();
			int currentLevel = importTarget.getAppliedLevel();

			// Determine how far the target can be updated.
			int toLevel = importTarget.getNonDisruptiveStagableLevel(); // default to concurrent
			if (importIsConcurrent == false) {
				toLevel = importTarget.getStagableLevel();
			}

			if ((toLevel != -1) && (toLevel > currentLevel)) { // specifies maximum level

				importTarget.setNewUpdateLevel(importTarget.getECNumber(), toLevel);
				importTarget.setBeingUpdated(true);

				if (importIsConcurrent == false && importTarget.isDisruptivePower()) {
					Trace.trace(TRACE_MASKF,
							"Found a disruptive Power update, setting has disruptive flag");
					hasDisruptivePower = true;
				}
			} else { // did not meet the final test
				importTarget.setNewUpdateLevel(null);
				importTarget.setBeingUpdated(false);
			}
		}
	}

	/**
	 * Determine if only concurrent operations will take place.
	 * 
	 * @return True if the operations should be concurrent based on the current list of toggle selections.
	 */
	private boolean isImportConcurrentOnly() {

		boolean importIsConcurrent = true; // concurrent unless otherwise specified

		// Configured for CEC/Power, then do as specified
		if (isCecPowerToggleChecked && combinedConcurrencyInfo.isAnyCecPowerUpdateSelected(cecConcurrencyInfo)) {
			if (currentCecPowerActType != 1) { // Do what the user wants for CEC/PI
				importIsConcurrent = false;
			}
		}
		return importIsConcurrent;
	}

	/*
	 * Methods to fill the tables for the CEC and Power panels
	 */

	/**
	 * Returns a List that contains the level information for the components of one target. Also clears allowDeferred
	 * if any of the components must commit the proposed levels.
	 * 
	 * @return A List of String[] values describing the proposed levels of the individual components of the target.
	 */
	private List getLevelTableData(int target) throws HException {

		List tableList = new ArrayList(); // Mini version of table, for use on this thread only
		List proposedLevels = new ArrayList();

		if (isCecPowerToggleChecked) {
			List powerTargets = UpdatePanelUtilities.getComponentsByManagedObject(cecConcurrencyInfo[target].getUpdateTarget());
			for (Iterator pcbIter = powerTargets.iterator(); pcbIter.hasNext();) {
				PIUpdateableComponent p5Target = (PIUpdateableComponent) pcbIter.next();

				String levelRow[] = new String[4];

				String ECnumber = p5Target.getECNumber();
				levelRow[0] = ECnumber;
				levelRow[1] = p5Target.getName();
				levelRow[2] = p5Target.getMTMS();

				// Add the level hat which to display

				int proposedLevel = 0;

				// Status 0 or 1 shows the applied level; for the concurrent type a non-disruptive
				// level of -1 also falls back to the applied level.
				if ((cecConcurrencyInfo[target].getStatus() != 1)
						&& (cecConcurrencyInfo[target].getStatus() != 0)
						&& isCecPowerToggleChecked) {
					if (currentCecPowerActType == 1) {
						// show the stagable level first
						proposedLevel = p5Target.getNonDisruptiveStagableLevel();
						if (proposedLevel == -1) {
							proposedLevel = p5Target.getAppliedLevel();
						}
					} else {
						proposedLevel = p5Target.getStagableLevel();
					}
				} else { // no changes i.e. 'none' or n/a
					proposedLevel = p5Target.getAppliedLevel();
				}
				levelRow[3] = Integer.toString(proposedLevel);
				// A stagable level of -1 is shown as the applied level so the table never shows
				// -1; the planned-level check below still uses the raw value.
				if (levelRow[3].equals("-1")) {
					levelRow[3] = Integer.toString(p5Target.getAppliedLevel());
				}

				tableList.add(levelRow);

				if (proposedLevel > p5Target.getAppliedLevel()) {
					UpdateLevel updateLevel = new UpdateLevel(ECnumber, proposedLevel);

					if (!proposedLevels.contains(updateLevel)) {
						proposedLevels.add(updateLevel);
					}
				}

			}
			for (Iterator pcbIter = powerTargets.iterator(); pcbIter.hasNext();) {
				PIUpdateableComponent p5Target = (PIUpdateableComponent) pcbIter.next();

				// One component that must commit the planned levels disables deferred activation
				// for this target, and through the field for the caller too.
				if (p5Target.mustCommitNewLevel(false, true, proposedLevels)) {
					Trace.trace(TRACE_MASKT, "Deferred Activate has been disabled");
					allowDeferred = false;
				}
			}
		}

		return (tableList.size() > 0 ? tableList : Collections.EMPTY_LIST);
	}

	/**
	 * Returns a List that contains information about the selected I/O resources of a target. This will be used to
	 * populate the I/O levels table on the level details panel.
	 * 
	 * @return A List of String[] values describing the selected I/O resources. Empty if I/O updates are not included.
	 */
	private List getIoLevelTableData(int target) { // The I/O information to be displayed on the Confirm Panel

		List tableList = new ArrayList(); // Mini version of table, for use on this thread only

		if (isIoToggleChecked == true) {

			PIUpdatesOwner updateTarget = getPIOwnerForManagedObject(cecConcurrencyInfo[target].getUpdateTarget());

			if (null != updateTarget) {

				for (Iterator iter = updateTarget.getIoSelected().iterator(); iter.hasNext();) {
					String levelRow[] = new String[4];

					ResourceItem item = (ResourceItem) iter.next();

					levelRow[0] = item.getPARID();
					levelRow[1] = item.getDEVNM();
					String machine = item.getMachine();
					levelRow[2] = machine;
					levelRow[3] = item.getAvailableLevelAtThisRelease();

					tableList.add(levelRow);
				}
			}
		}
		return (tableList.size() > 0 ? tableList : Collections.EMPTY_LIST);
	}

	/**
	 * Returns a List that contains the concurrency status of each target. This will be used to populate the
	 * concurrency table on the CEC concurrency panel.
	 * 
	 * @return A List of Object[] values describing the concurrency status of each target.
	 */
	private List getConcurrencyTableData() {

		List tableList = new ArrayList(cecConcurrencyInfo.length);

		for (int ind = 0; ind < cecConcurrencyInfo.length; ind++) {

			Object levelRow[] = new Object[4];
			levelRow[0] = new Boolean(cecConcurrencyInfo[ind].isSelectedForCecPower()).toString();

			levelRow[1] = cecConcurrencyInfo[ind].getName();

			switch (cecConcurrencyInfo[ind].getStatus()) {

				case 1:
					levelRow[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"TARGET_CONCURRENCY_STATUS_NO_UPDATES").toString();
					break;
				case 2:
					levelRow[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"TARGET_CONCURRENCY_STATUS_ALL_CONCURRENT").toString();
					break;
				case 3:
					levelRow[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"TARGET_CONCURRENCY_STATUS_ALL_DISRUPTIVE").toString();
					break;
				case 4:
					levelRow[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"TARGET_CONCURRENCY_STATUS_SOME_CONCURRENT").toString();
					break;
				default:
					levelRow[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"TARGET_CONCURRENCY_STATUS_UNABLE_TO_QUERY").toString();
					break;
			}

			levelRow[3] = new Integer(ind);
			tableList.add(levelRow);
		}

		return (tableList.size() > 0 ? tableList : Collections.EMPTY_LIST);
	}

	/**
	 * Returns a List that contains information about the components of a single target. This will be used to populate
	 * the details table on the CEC details panel. The integer passed in indicates which target from the concurrency
	 * list will be used to display information.
	 * 
	 * @return A List of Object[] values describing the levels of the individual components of the target.
	 */

	private List getDetailsTableData(int target) {

		detailsTableComponents = UpdatePanelUtilities.getComponentsByManagedObject(cecConcurrencyInfo[target].getUpdateTarget());

		List tableList = new ArrayList(detailsTableComponents.size());

		int tableIndex = 0;

		for (Iterator pcbIter = detailsTableComponents.iterator(); pcbIter.hasNext();) {
			PIUpdateableComponent p5Target = (PIUpdateableComponent) pcbIter.next();

			Object levelRow[] = new Object[7];

			levelRow[0] = p5Target.getECNumber();
			levelRow[1] = p5Target.getName();
			levelRow[2] = p5Target.getMTMS();

			int currentLevel = p5Target.getAppliedLevel();
			int scanDisruptiveLevel = p5Target.getNonDisruptiveStagableLevel();
			p5Target.getNonDisruptiveApplyLevel();
			int scanConcurrentLevel = p5Target.getStagableLevel();

			levelRow[3] = Integer.toString(currentLevel);
			if (scanDisruptiveLevel > currentLevel) {
				levelRow[4] = Integer.toString(scanDisruptiveLevel);
			} else {
				levelRow[4] = (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"NOT_APPLICABLE_TEXT")).toString();
			} // end cover levelRow[4] choice

			if (scanConcurrentLevel > currentLevel) {
				levelRow[5] = Integer.toString(scanConcurrentLevel);
			}

			else { // not applicable
				levelRow[5] = (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"NOT_APPLICABLE_TEXT")).toString();
			}

			levelRow[6] = new Integer(tableIndex++); // row index

			tableList.add(levelRow);
		}
		return (tableList.size() > 0 ? tableList : Collections.EMPTY_LIST);
	}

	/*
	 * Methods to fill the tables for the Confirm panel
	 */

	/**
	 * Returns a List that contains, for each target other than federation switches, whether firmware and I/O updates
	 * will be done. This will be used to populate the firmware table on the Confirm panel.
	 * 
	 * @return A List of Object[] values describing the update status of each target.
	 */
	private List getFirmwareTableData() {

		List tableList = new ArrayList(cecConcurrencyInfo.length);

		for (int ind = 0; ind < cecConcurrencyInfo.length; ind++) {

			if (!(cecConcurrencyInfo[ind].getUpdateTarget() instanceof CvFederationSwitches)) {

				Object levelRow[] = new Object[4];

				levelRow[0] = cecConcurrencyInfo[ind].getName();

				if (cecConcurrencyInfo[ind].getStatus() != 1) {
					if ((isCecPowerToggleChecked) && (cecConcurrencyInfo[ind].isSelectedForCecPower())) {
						levelRow[1] = new LocalizableText(
								"com.ibm.hsc.common.bundles.UpdatesBundle", "AFFIRMATIVE_TEXT").toString();
					} else {
						levelRow[1] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "NEGATIVE_TEXT")
								.toString();
					}
				} else {
					levelRow[1] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "NEGATIVE_TEXT")
							.toString(); // Not known for non-update targets
				}

				PIUpdatesOwner updateOwner = getPIOwnerForManagedObject(cecConcurrencyInfo[ind].getUpdateTarget());

				// An I/O impact summary of 1 means no I/O work and 2 means none selected; only
				// other values count as I/O being updated.
				if ((null != updateOwner) && (updateOwner.getIoImpactSummary() != 1)) {

					if (isIoToggleChecked && (updateOwner.getIoImpactSummary() != 2)) {
						levelRow[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
								"AFFIRMATIVE_TEXT").toString();
					} else {
						levelRow[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "NEGATIVE_TEXT")
								.toString();
					}
				} else {
					levelRow[2] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "NEGATIVE_TEXT")
							.toString(); // Not known for non-update targets
				}
				levelRow[3] = new Integer(ind); // target index

				tableList.add(levelRow);
			}
		}

		((ArrayList) tableList).trimToSize();
		return (tableList.size() > 0 ? tableList : Collections.EMPTY_LIST);
	}

	private List getFedSwitchList() {

		// Create a text list of the names of all federation switch targets.

		List tableList = new ArrayList(cecConcurrencyInfo.length);
		for (int ind = 0; ind < cecConcurrencyInfo.length; ind++) {
			if (cecConcurrencyInfo[ind].getUpdateTarget() instanceof CvFederationSwitches) {

				tableList.add(cecConcurrencyInfo[ind].getName());
			}
		}

		((ArrayList) tableList).trimToSize();
		return (tableList.size() > 0 ? tableList : Collections.EMPTY_LIST);
	}

	/**
	 * Gets information on the systems that need to be quiesced.
	 * 
	 * @return List of systems that need to be quiesced.
	 * 
	 * @throws HException if the power state of a target cannot be determined
	 */
	private List getQuiesceSystemsList() throws HException {
		Trace.trace(TRACE_MASKT, "-> getQuiesceSystemsList()");

		List tableList = new ArrayList();
		// The user power map is built again on each call, so it lists only targets found now that
		// are not in a no-power or recovery state.
		userPowerControlOwnerMap = new HashMap(); // clear the map before update

		if (isCecPowerToggleChecked) {
			for (int x = 0; x < piUpdOwner.length; x++) {

				if (cecConcurrencyInfo[x].isSelectedForCecPower() && (cecConcurrencyInfo[x].getStatus() != 1)
						&& (piUpdOwner[x] != null)) {

					PIUpdatesOwner updateOwner = piUpdOwner[x];
					String targetName = updateOwner.getReadinessConfName();

					try {
						if ((updateOwner.isNoPowerState()) || (updateOwner.isRecoveryState())) {
							// do nothing
						} else { // any other state, list it and put it in the user power map
							tableList.add(targetName);

							// add to the user power control map, keyed by target name
							userPowerControlOwnerMap.put(targetName, updateOwner);

							Trace.trace(TRACE_MASKF, "getQuiesceSystemsList() Found target '"
									+ targetName + "' not in no power state.");
						}
					} catch (HException pie) {

						Trace.trace(TRACE_MASKF, "getSystemsToPowerOff() caught exception: ", pie);
						String[] targs = new String[] { targetName };
						showMessage("UPD8004", "UPD0015", targs, null);
						// A target whose power state cannot be read is named to the user, and the
						// exception is then passed on so that the caller's panel step stops.
						throw pie;
					}
				}
			}
		}

		// Now add power cycle targets
		addPowerCycleTargetsToPowerOff(tableList);

		((ArrayList) tableList).trimToSize();
		Trace.trace(TRACE_MASKT, "<- getQuiesceSystemsList()");
		return (tableList.size() > 0 ? tableList : Collections.EMPTY_LIST);
	}

	/**
	 * Returns a List that contains information about the I/O resources to take offline. This populates the take offline
	 * table on the Confirm panel.
	 * 
	 * @return A List containing impacted components associated with systems being concurrently updated for I/O.
	 */
	private List getTakeOfflineTableData() {
		List tableList = new ArrayList();

		for (int x = 0; x < cecConcurrencyInfo.length; x++) { // Until there are no more targets

			if (!(cecConcurrencyInfo[x].getUpdateTarget() instanceof CvFederationSwitches)) {

				PIUpdatesOwner updateTarget = getPIOwnerForManagedObject(cecConcurrencyInfo[x].getUpdateTarget());

				if ((null != updateTarget) && (updateTarget.getIoImpactSummary() == 4)) {

					for (Iterator iter = updateTarget.getIoToTakeOffline().iterator(); iter.hasNext();) {
						String levelRow[] = new String[4];

						ResourceItem item = (ResourceItem) iter.next();

						levelRow[0] = cecConcurrencyInfo[x].getName();
						levelRow[1] = item.getPARID();
						levelRow[2] = item.getDEVNM();
						levelRow[3] = item.getMachine();
						tableList.add(levelRow);
					}
				} // end of "take offline"check
			}
		} // end of for loop

		return (tableList.size() > 0 ? tableList : Collections.EMPTY_LIST);
	}

	/*
	 * Methods to control any "set" updates back to the targets
	 */

	/**
	 * Goes through the targets and sets the install flags of each update owner.
	 */
	private void setOwnerInstallFlags() {
		/*
		 * Check the toggles and the owner's I/O impact and set the operations for each PI to do. Since each PI
		 * may be selected differently, per CEC, don't generate the update components from here.
		 */

		for (int xx = 0; xx < cecConcurrencyInfo.length; xx++) {

			PIUpdatesOwner updateOwner = getPIOwnerForManagedObject(cecConcurrencyInfo[xx].getUpdateTarget());

			if (null == updateOwner) { // no update scheme support, nothing to set
				continue;
			}

			if ((isCecPowerToggleChecked == true) && (cecConcurrencyInfo[xx].isSelectedForCecPower())) {

				// Flag value 8 is cleared for targets that get CEC/Power work and set for all
				// others; flag value 2 (I/O) is set only when the I/O toggle is on and the impact
				// summary is not 1 or 2.
				updateOwner.setFlags(false, 8);

			} else {
				updateOwner.setFlags(true, 8);
			}

			if (isIoToggleChecked == true) {
				switch (updateOwner.getIoImpactSummary()) { // For each target, determine the I/O level of impact status

					case 1:
					case 2:
						updateOwner.setFlags(false, 2);
						break;

					default:
						updateOwner.setFlags(true, 2);
						break;
				} // end of switch
			} else { // set to no
				updateOwner.setFlags(false, 2);
			}
		}

	}

	/*
	 * Methods to format the values displayed on the 3 panels
	 */

	/**
	 * Create the CEC/Power concurrency value which is displayed as a message on Wizard Panel 2.
	 */
	private String getCecPowerStatusValue() {

		LocalizableText cecPowerStatusOutput;

		if (combinedConcurrencyInfo.isCecPowerTargetSelected()) {
			// only if some CEC/Power status
			switch (combinedConcurrencyInfo.getCecPowerConcurrencyStatus()) {

				case 2:
					cecPowerStatusOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"COMBINED_CONCURRENCY_STATUS_ALL_CONCURRENT");
					break;

				case 4:
					cecPowerStatusOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"COMBINED_CONCURRENCY_STATUS_SOME_CONCURRENT");
					break;

				default:
					cecPowerStatusOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"COMBINED_CONCURRENCY_STATUS_ALL_DISRUPTIVE");
					break;
			} // end of switch
		} else {
			cecPowerStatusOutput = new LocalizableText(
					"com.ibm.hsc.common.bundles.UpdatesBundle",
					"COMBINED_CONCURRENCY_STATUS_NO_TARGETS_SELECTED");
		}

		return cecPowerStatusOutput.toString();
	}

	/**
	 * Create the CEC/Power install type value which is displayed as a message on Wizard Panel 2.
	 */
	private String getCecPowerActTypeValue(int targetType) {

		LocalizableText cecPowerActTypeOutput;

		switch (targetType) {

			case 1:
				cecPowerActTypeOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"SELECTED_INSTALL_TYPE_CONCURRENT");
				break;

			case 2:
				cecPowerActTypeOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"SELECTED_INSTALL_TYPE_DEFERRED");
				break;

			default:

				if (userPowerControl) {
					cecPowerActTypeOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"SELECTED_INSTALL_TYPE_USER_DISRUPTIVE");
				} else {
					cecPowerActTypeOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
							"SELECTED_INSTALL_TYPE_HMC_DISRUPTIVE");
				}
				break;

		}// end of switch

		return cecPowerActTypeOutput.toString();
	}

	/**
	 * Create the I/O select impact value which is displayed as a message on Wizard Panel 3.
	 */
	private String getIoSelectionImpactValue() {

		LocalizableText ioImpactOutput;

		switch (combinedConcurrencyInfo.getIoStatus()) {

			case PICombinedChangeMgmtInfo.SCCS_IO_STATUS_ALL_CHANGES_CONCURRENT:
				ioImpactOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"IO_IMPACT_CONCURRENT");
				break;
			case PICombinedChangeMgmtInfo.SCCS_IO_STATUS_TAKE_OFFLINE:
				ioImpactOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"IO_IMPACT_TAKE_OFFLINE");
				break;

			default:
				ioImpactOutput = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
						"IO_IMPACT_NONE_SELECTED");
				break;
		} // end of switch
		return ioImpactOutput.toString();

	}

	public void setUpdatedResourceList(ResourceList updatedResList) {
		this.updatedResList = updatedResList;
	}

	/**
	 * Log a Java Exception to the HMC log.
	 * 
	 * @param t the exception to log
	 */
	public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.logException()");

		Trace.trace(TRACE_MASKT, "   processing exception: " + t);
		new FrameworkLog(classLogInfo, (short) -1565, t).log();

		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.logException()");
	}

	public void operationCompleted(UpdaterEvent e) {
		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.operationCompleted()");
		boolean sendProgressReport = true;
		boolean doCleanup = true;
		PIUpdater src = (PIUpdater) e.getSource();

		// Retrieve the operation info from the attachment
		OperationCompletedInfo info = (OperationCompletedInfo) src.getAttachment();
		ObjectId targetObjectId = info.getObjectId();
		CompletionReport progressReport = new CompletionReport(targetObjectId);

		int completionStatus = e.getCompletionStatus();
		LocalizableText msg = e.getMessage();

		Trace.trace(TRACE_MASKF, "   UpdateWizardTasklet.operationCompleted()" + "   PIUpdater: [" + piUpdater
				+ "]," + "   objectId: [" + targetObjectId + "]," + "   status: [" + completionStatus + "],");

		if (null != msg) {
			Trace.trace(TRACE_MASKF, "   msg: [" + msg + "]");
		} else {
			Trace.trace(TRACE_MASKF, " [operationCompleted()] The completion message is null.");
		}

		if (2 == completionStatus) { // partial update
			progressReport.setCompletionCode(CompletionReportCode.PARTIAL_SUCCESS);

			// get the message details
			LocalizableText details = e.getDetailsMessage();
			if (null != details) {
				msg = details;
				Trace.trace(TRACE_MASKF, " [operationCompleted()] The detailed message is '" + msg + "'.");
			}
			progressReport.setData(msg);

		} else if (1 == completionStatus) {
			progressReport.setCompletionCode(CompletionReportCode.SUCCESS);

			String msgID = new String("UPD0118");
			progressReport.setText(new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID));

			// get the message details
			LocalizableText details = e.getDetailsMessage();
			if (null != details) {
				msg = details;
				Trace.trace(TRACE_MASKF, " [operationCompleted()] The detailed message is '" + msg + "'.");
			}
			progressReport.setData(msg);

		} else if (4 == completionStatus) {
			progressReport.setCompletionCode(CompletionReportCode.FAIL);

			// get the message details
			LocalizableText details = e.getDetailsMessage();
			if (null != details) {
				msg = details;
				Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.operationCompleted()] The detailed message is '"
						+ msg + "'.");
			}
			progressReport.setData(msg);

		} else if (3 == completionStatus) { // system must be powered off

			/*
			 * DO NOT SET COMPLETION MSG - YOU CAN'T TELL IF THE POWER DOWN WILL COMPLETE AND COMPLETE THE UPDATE FOR
			 * THEM
			 */
			sendProgressReport = false;
			doCleanup = false;
			if (null != msg) {
				reportListener.intermediateReport(new StepReport(targetObjectId, msg));
			}

			PIUpdatesOwner owner = (PIUpdatesOwner) src.getOwner();
			String targetPanelNL = owner.getUserName() + "  -  " + owner.getCECMTMS();

			Trace.trace(TRACE_MASKF, "operationCompleted() - need to power off " + targetPanelNL);

			// Ask the user to power off the system, then confirm once more
			boolean userContinues = isUserContinuingAfterMsg("UPD8020", "UPD0107", new String[] { targetPanelNL,
					CommonMsgApp.OK_BUTTON.toString(), CommonMsgApp.CANCEL_BUTTON.toString() },
					new LocalizableText[] { CommonMsgApp.OK_BUTTON, CommonMsgApp.CANCEL_BUTTON });

			if (userContinues) {
				userContinues = isUserContinuingAfterMsg("UPD8020", "UPD0110", new String[] { targetPanelNL,
						CommonMsgApp.OK_BUTTON.toString(), CommonMsgApp.CANCEL_BUTTON.toString() },
						new LocalizableText[] { CommonMsgApp.OK_BUTTON, CommonMsgApp.CANCEL_BUTTON });
			}
			// If the user cancels either of the two power-off prompts, the owner's power interlock
			// is cleared.
			if (!userContinues) {
				owner.setPowerInterlock(false);
			}

			Trace.trace(TRACE_MASKF,
					"operationCompleted() - resume install/activate for " + targetPanelNL);

		} else if (info.isFinalOperation()) {
			progressReport.setCompletionCode(CompletionReportCode.SUCCESS);
			String msgID = new String("UPD0094");
			progressReport.setText(new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", msgID));

		} else {
			doCleanup = false;
			sendProgressReport = false;

			if (null != msg) {
				reportListener.intermediateReport(new StepReport(targetObjectId, msg));
			}

			// Mark the next operation of every updater as final and start the apply step
			// for those that still have components to update or I/O to take offline.

			synchronized (this) {

				for (int xx = 0; xx < count; xx++) {
					if (piUpdater[xx] != null) {

						OperationCompletedInfo infoXX = (OperationCompletedInfo) piUpdater[xx].getAttachment();
						infoXX.setFinalOperationFlag(true);
						piUpdater[xx].setAttachment(infoXX);

						PIUpdateableComponentList importComps = getComponentsWithUpdates(updaterComponents[xx]);

						int importCount = importComps.size();
						// The apply step starts when the owner has components with new levels or
						// has the I/O flag (bit value 2) set; otherwise noUpdateNeeded still
						// records progress for that updater.
						if ((importCount > 0) || ((piUpdOwner[xx].getFlags() & 2) != 0)) {
							intStartCount++;

							new ChangeIntStartApply(piUpdater[xx], // updater doing the activating
									currentCecPowerActType,
									true,
									updaterLevels[xx], // level declarations
									reportListener, // report updates back through this
									importComps); // for tracking purposes
						} else {
							// if there are no components you still need to log some
							// for progress and increase count.
							noUpdateNeeded(piUpdater[xx]);
						}
					}

				}
			}
		}

		if (sendProgressReport) {
			reportListener.completeReport(progressReport);
		}

		// intStartCount is raised once for each started operation (the import start and each
		// ChangeIntStartApply) and lowered here once for each report that ends one, so doCleanup
		// runs only after the last outstanding operation ends.
		synchronized (this) {
			if (doCleanup) {

				intStartCount--;
				Trace.trace(TRACE_MASKF, "intStartCount = " + intStartCount);
				if (0 == intStartCount) {
					doCleanup();
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.operationCompleted()");
	}

	/**
	 * Called when the progress window is dismissed; wakes the import thread waiting in doWizardImport.
	 */
	public void progressEnded(String string) {
		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.progressEnded()");

		// Allow others to start.
		synchronized (this) {
			progressDismissed = true;
			Trace.trace(TRACE_MASKF, " [UpdateWizardTasklet.progressEnded()] entering notifyAll()");
			notifyAll();
			Trace.trace(TRACE_MASKF, " [progressEnded()] leaving notifyAll()");
		}

		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.progressEnded()");
	}

	/**
	 * A method that will look at the current target list and determine if any of the associated components have a
	 * new GA stream. If so, then we will return true as it determines that a release upgrade is available.
	 * 
	 * @return boolean indicating whether or not a release upgrade is available.
	 */
	private boolean isGAUpgradeAvailable() {

		Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.isGAUpgradeAvailable()");

		boolean needReleaseUpgrade = false;
		int managedObjects = initialTargets.length;

		for (int x = 0; x < managedObjects; x++) {

			List powerTargets = UpdatePanelUtilities.getComponentsByManagedObject(initialTargets[x]);

			for (Iterator iter = powerTargets.iterator(); iter.hasNext();) {

				PIUpdateableComponent target = (PIUpdateableComponent) iter.next();

				if (null != target.getNewGAEcStream(false)) {
					// only need one to indicate that a release upgrade would be required for the
					// target systems.
					needReleaseUpgrade = true;

					break;
				}
			}

			if (needReleaseUpgrade) {
				// no need to search more.
				break;
			}
		}

		Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.isGAUpgradeAvailable()");

		return needReleaseUpgrade;
	}

	/**
	 * A method that will start the release upgrade tasklet
	 */
	private void switchTasklet(PanelTaskletResponse response) {

		Trace.trace(TRACE_MASKF, "-> UpdateTasklet.switchTasklet()");

		String targBuilderID = "com.ibm.hmc.ui.sys.updates.MesUpgradeTasklet";
		Map targs = new Hashtable();

		MesRedirectData redirectData = getMesRedirectData();

		targs.put("mesredir", redirectData);
		response.redirect(targBuilderID, savedRedirectData, getPresentationTaskParms(), targs);

		Trace.trace(TRACE_MASKF, "<- UpdateWizardTasklet.switchTasklet()");

	}

	private MesRedirectData getMesRedirectData() {
		Trace.trace(TRACE_MASKF, "<> UpdateWizardTasklet.getMesRedirectData()");

		MesRedirectData redirectData = new MesRedirectData();
		redirectData.setRepositoryItem(reposItem);

		return redirectData;
	}

	/**
	 * This method is called when the user selects the finish button on the panel. This will run the import of updates to all
	 * the selected components.
	 */
	private void doTaskletCommand(PanelTaskletResponse response) {

		// The counter is reset before the import thread starts, so counts from an earlier Finish
		// cannot carry over into the cleanup check in operationCompleted.
		intStartCount = 0;

		setOwnerInstallFlags();

		// Run the import on a separate thread.

		Runnable MyImport = new Runnable() {
			public void run() {
				Trace.trace(TRACE_MASKT, "-> UpdateWizardTasklet.wizRunImport.run()");

				try {
					doWizardImport();
				} catch (Throwable t) {
					// Can't do displayErrorAndTaskCompletion here, because we are
					// on a separate thread.
					displayErrorAndSendTerminateRequest(t, (short) -1565);
				}

				Trace.trace(TRACE_MASKT, "<- UpdateWizardTasklet.wizRunImport().run()");
			}
		};
		// The import runs on a daemon thread because doWizardImport blocks until the progress
		// window is dismissed; the panel thread disposes the panel at once and returns.
		Thread t = new Thread(MyImport, "UpdateWizardTasklet import");
		t.setDaemon(true);
		t.start();

		// Hide the panel once the import initiation gets done.
		currentPanel = Wizard1PanelHandler;
		response.dispose();
	}

	/**
	 * Runs through updaters, check toggle states, mark targets accordingly and build the lists of components and levels
	 * to update.
	 */
	private void buildComponentLists() throws HException {

		Trace.trace(TRACE_MASKT, "-> UpdateWizard.buildComponentLists");

		count = cecConcurrencyInfo.length;

		hasDisruptivePower = false;

		piUpdater = new PIUpdater[count];
		updaterComponents = new ArrayList[count];
		componentsToUpdate = new ArrayList();

		targetAssessment = new int[count];

		Trace.trace(TRACE_MASKF,
				" [UpdateWizardTasklet.buildComponentLists()] - about to start the retrieve loop for "
						+ count + " managed objects");

		// Have to reset pieces in the form of level declarations.
		importLevels = new ArrayList();
		updaterLevels = new ArrayList[count];

		for (int xx = 0; xx < count; xx++) {

			piUpdater[xx] = null;
			updaterLevels[xx] = new ArrayList();
			updaterComponents[xx] = new ArrayList();
			boolean CECPInstallD = false;

			// Determine if the target can be updated.
			piUpdOwner[xx] = getPIOwnerForManagedObject(cecConcurrencyInfo[xx].getUpdateTarget());

			// Each target ends with one assessment; piUpdOwner is set to null for every target
			// except those that will be updated, and the import loop and the start search rely on
			// that.
			if ((null == piUpdOwner[xx])) {
				// This target's managed object cannot have its components updated.
				targetAssessment[xx] = TARGET_NO_UPDATE_SCHEME_SUPPORT;

			} else if (((cecConcurrencyInfo[xx].getStatus() == 1) && (piUpdOwner[xx]
					.getIoImpactSummary() == 1))) {

				// Nothing left to do for this target. Remove the owner object such
				// that it may not get utilized again.

				targetAssessment[xx] = TARGET_NO_APPLICABLE_UPDATES;
				piUpdOwner[xx] = null;

			} else if ((isCecPowerToggleChecked && (cecConcurrencyInfo[xx].isSelectedForCecPower()))
					|| ((isIoToggleChecked && (piUpdOwner[xx].getIoImpactSummary() != 2)))) {

				// Only try to do an update for checked targets.
				targetAssessment[xx] = TARGET_HAS_UPDATE_USER_WANTS;

				// CEC/Power levels are only imported for targets selected for CEC/Power updates.
				if (isCecPowerToggleChecked && (cecConcurrencyInfo[xx].isSelectedForCecPower())) {

					CECPInstallD = true;
				}

			} else { // Not selected for any updates, disassociate it.

				targetAssessment[xx] = TARGET_NOT_SELECTED_FOR_ANY_UPDATES;
				piUpdOwner[xx] = null;
			}

			// Now, process the update mechanization for the owner:
			if (piUpdOwner[xx] != null) {

				piUpdater[xx] = (PIUpdater) piUpdOwner[xx].getUpdaterInstance();

				List targets = null;

				// Get the updateable components of the owner.

				try {

					targets = piUpdOwner[xx].getUpdateableComponents();
				} catch (Exception e) {
					updaterComponents[xx] = new ArrayList();
					Trace
							.trace(TRACE_MASKF,
									" [UpdateWizardTasklet.buildComponentLists()] caught exception from getUpdateableComponents()",
									e);
				}

				if (targets != null) {
					updaterComponents[xx] = new ArrayList(targets);
				}

				// Planned levels are set for every remaining owner; for targets not selected for
				// CEC/Power they are cleared again below, so that only I/O work stays.
				getUnstagedImports(updaterComponents[xx], isImportConcurrentOnly());

				// Add the components to the global list. This is done such that the
				// update action can retrieve the common frame lock set.
				// For targets which are not associated with CEC/Power work, just make
				// sure that no new levels are projected.
				Iterator itComp = updaterComponents[xx].iterator();
				while (itComp.hasNext()) {
					PIUpdateableComponent updateTarget = (PIUpdateableComponent) itComp.next();

					if (CECPInstallD) { // if true, then import at the appropriate levels

						// First update according to global list to project desired levels
						// May need to add level to grand level list

						UpdateLevel ul = updateTarget.getNewUpdateLevel();
						if ((ul != null)) {
							if (!importLevels.contains(ul)) {
								importLevels.add(ul);
							}
							// Next update according to owner
							if (!updaterLevels[xx].contains(ul)) {
								updaterLevels[xx].add(ul);
							}
						}
					} else {
						// remove any projected level values
						updateTarget.setNewUpdateLevel(null);
						updateTarget.setBeingUpdated(false);
					}
					// add components to global list, only if not already in list
					if (!componentsToUpdate.contains(updateTarget)) {
						componentsToUpdate.add(updateTarget);

					}

				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- UpdateWizard.buildComponentLists");
	}

	/**
     * Does the disruptive power check if a disruptive CEC/Power install is selected.
     * 
     * @param response PanelTaskletResponse used if panel changes are needed
     * @param doResp boolean indicating if the panel change is needed, 
     *                true if change is needed, false if not 
     * @return  True if we pass the condition check. A message panel will be show if not.
     * @throws HException if we fail the condition check 
     */
    public boolean doDisruptivePowerCheck(PanelTaskletResponse response, boolean doResp)
            throws HException {
        
        Trace.trace(TRACE_MASKT, "-> UpdateWizard.doDisruptivePowerCheck");
        
        boolean passed= true; 
        // The frame check runs only for a chosen disruptive CEC/Power install; otherwise the check
        // passes without calling the superclass.
        if (isCecPowerToggleChecked 
                && combinedConcurrencyInfo.isCecPowerUpdates() 
                && isDisruptive(currentCecPowerActType)){
        
            passed= super.doDisruptivePowerCheck(response, doResp);
        }
        else{
            Trace.trace(TRACE_MASKF, "No disruptive CEC/Power updates selected");
        }

        Trace.trace(TRACE_MASKT, "<- UpdateWizard.doDisruptivePowerCheck");
        
        return passed; 
    }

}// end of class
