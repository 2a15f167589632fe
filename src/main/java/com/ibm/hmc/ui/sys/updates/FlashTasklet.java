package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class is invoked to handle the user flash panel.<br>
 * This panel allows the user to select if the flash firmware update is to be
 * activated from the t-side or from the p-side.
 * </p>
 */
public class FlashTasklet extends UpdatePanelUtilities implements
		FirmwareUpdateConstants, PIUpdateErrorIds {

	/** The main trace mask for this class. */
	private static final String TRACE_MASKT = "XUPDFSTT";
	/** The flow trace mask for this class. */
	private static final String TRACE_MASKF = "XUPDFSTF";
	/** The data trace mask for this class. */
	private static final String TRACE_MASKD = "XUPDFSTD";
	/**
	 * Flag to indicate if the fw update is to be activated from the t-side.
	 */
	private boolean activateFromTSide;
    private static FrameworkClassLogInfo classLogInfo =new FrameworkClassLogInfo((byte) 2, "FlashTasklet");


	/**
	 * Creates a flash selection tasklet for handling the flash selection panel.
	 */
	public FlashTasklet() {
		// Passing true to the superclass constructor is required by UpdatePanelUtilities; the
		// title below is set only after the superclass has been built.
		super(true);
		Trace.trace(TRACE_MASKT, "-> FlashTasklet constructor");
		defaultTitle = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
				"FLASH_SIDE_SELECTION_TITLE");
		Trace.trace(TRACE_MASKT, "<- FlashTasklet constructor");
	}

	/**
	 * 
	 * This method override will handle the service of the Flash panel.
	 */
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> FlashTasklet.service()");

		try {
			// Are we terminating?
			if ((request.isDisposed()) || (request.isCanceled())) {
				Trace.trace(TRACE_MASKF,
						" [FlashTasklet.service()] Terminate task "
								+ "because the main Flash panel is "
								+ "being disposed.");
				response.terminate();
			} else if (request.isInitialRequest()) {
					Trace
							.trace(TRACE_MASKF,
									" [FlashTasklet.service()] Handle initial request");

					// Display busy message.
					showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "FLASH_SIDE_SELECTION_TITLE"),
							new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT"));
					
					// The target ids come from the parent task and are resolved into managed
					// objects, and the list is cached in initialTargets. Later requests on this
					// tasklet loop over that cached list, so the initial request must run first or
					// the OK path fails on a null array.
					initialTargets = (ManagedObject[])getObjectsForIds(
							        getParent().
									        getPresentationTaskParms().getTargetIds(),
									        Class.forName("com.ibm.hmc.cv.mom.CvProvidedObject"));
					
					// Ensure that all the Managed Objects in the target list
					// have all their subcomponents created.
					forceComponentListCreation(initialTargets);

					// Remove the busy message.
					destroyBusyDialog();

					// Initialize the readiness check overrides.
					initReadinessCheckOverrides();

					// The flash panel is shown only when the readiness check passes. When it
					// fails, readyForUpdate is given the response and decides what is shown, so
					// this branch adds nothing.
					if (readyForUpdate(false, response, initialTargets)) {
						// Replace the current panel with the main flash panel.
						FlashBean bean = new FlashBean();

						bean.setTargetOutput(
								new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", 
										"STANDARD_TARGETING").toString());
						response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "FlashPanel", bean);
					} // End if readyForUpdate
			} else {
					// Determine the subcommand that tasklet was invoked with.
					Object object = request.getData("command");
					// A non-initial request is taken to carry a "command" string. If it is
					// missing, endsWith throws and the outer catch ends the task with an error.
					String subcommand = (String) object;

					// The match is on the suffix because the command value may carry a prefix
					// before the button name.
					if (subcommand.endsWith("AdvancedButton")) {
						Trace
								.trace(TRACE_MASKF,
										" [FlashTasklet.service()] Handle the Advanced Targeting button.");
						LocalizableText title = null;

						// The title is null, so the child tasklet supplies its own title.
						response
								.openModalChild(new DisplayAreaDescriptorDelegate(
										"com.ibm.hmc.ui.sys.updates.AdvTargetingTasklet", title));
					} else {
						// Determine which button the user selected for
						// targeting.
						Trace
								.trace(TRACE_MASKF,
										" [FlashTasklet.service()] Handle the OK button.");
						// The radio selection is read by suffix. Any value not ending in
						// "TsideItem" counts as p-side, and a missing value throws and is handled
						// by the outer catch.
						String object1 = (String) request.getData("button");
						String buttonSet = object1;
						Trace.trace(TRACE_MASKF,
								" [FlashTasklet.service()] The selected radio "
										+ "button is: '" + buttonSet + "'");

						// Determine the source from which the flash update
						// is activated.
						if (buttonSet.endsWith("TsideItem")) {
							Trace.trace(TRACE_MASKF,
									" [FlashTasklet.service()] The user "
											+ "selected t-side flash");
							activateFromTSide = true;
						} else {
							Trace.trace(TRACE_MASKF,
									" [FlashTasklet.service()] The user "
											+ "selected p-side flash");
							activateFromTSide = false;
						}

						Trace.trace(TRACE_MASKT,
								" [FlashTasklet.service()] Before confirm, "
										+ "activateFromTSide set to: "
										+ activateFromTSide);

						//
						// Prompt user for confirmation..
						//

						boolean confirmed = confirmUserSelection();

						// The side is applied only after the user presses OK. On cancel the
						// tasklet stays open with noAction, so the user can choose again.
						if (confirmed) {
							// Display the busy dialog message.
							showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
									"FLASH_SIDE_SELECTION_TITLE"),
									new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT"));

							//
							// Set the flash-from-tside for each one of the
							// selected targets.
							//
							for (int i = 0; i < initialTargets.length; i++) {
								PIUpdatesOwner fwMom = UpdatePanelUtilities
										.getPIOwnerForManagedObject(initialTargets[i]);
								PIUpdater fwUpdater = (PIUpdater) fwMom
										.getUpdaterInstance();
								Trace.trace(TRACE_MASKT,
										" [FlashTasklet.service()] "
												+ "About to call "
												+ "PIUpdater.setActivateFromTSide"
												+ " with activateFromTSide set to: "
												+ activateFromTSide);
								// A failure on one target is logged and the loop goes on, so the
								// remaining targets still get the setting. The success message is
								// shown even if some targets failed.
								try {
									// Errors for this owner are reset to full severity before the
									// call, so a failure here is not logged as info.
									fwMom.setLogErrorsAsInfo(false);
									fwUpdater.setActivateFromTSide(activateFromTSide);
								} catch (HException e) {
									Trace.trace(TRACE_MASKF,
											"[FlashTasklet.service()] Caught exception on "+
											"setActivateFromTSide: ",e);
									logException(e);
								}
							} // End for initialTargets.length

							//
							// The user selections were recorded.
							// Display an informational message, terminate this
							// tasklet, and destroy the busy message shown above.
							//
							showMessage("UPD8008", "UPD0094", new String[]{
									CommonMsgApp.OK_BUTTON.toString()}, new LocalizableText[]{
									CommonMsgApp.OK_BUTTON});

							Trace
									.trace(TRACE_MASKF,
											" [FlashTasklet.service()] "
													+ "Terminate task because work has completed.");

							// The busy dialog opened above is destroyed only after terminate has
							// been queued, so it stays up until the response is final.
							response.terminate();
							
							destroyBusyDialog();
						} else {
							// User canceled from the confirmation panel.
							Trace
									.trace(TRACE_MASKF,
											" [FlashTasklet.service()] User canceled the confirmation panel.");
							response.noAction();
						}
					} // End else of Advanced button test
				}

		} catch (Throwable t) {
			// Any failure, including a failed class lookup or a cast error, ends the task with
			// message id -1604 instead of leaving the panel open.
			displayErrorAndTerminate(t, (short) -1604, response);
		}

		Trace.trace(TRACE_MASKT, "<- FlashTasklet.service()");
	}

	/**
	 * Confirm the user's selections with a confirmation panel.
	 * 
	 * @return boolean indicating if the user confirmed the changes.
	 */
	private boolean confirmUserSelection() {
		Trace.trace(TRACE_MASKT, "-> FlashTasklet.confirmUserSelection");
		boolean confirmed = false;

		LocalizableText result = null;

		try {

			// Show the message box to confirm the user's selection.
			String messageKey = "UPD0002";

			if (activateFromTSide) {
				// t-side maps to UPD0002 and p-side to UPD0003, so the confirmation text names the
				// side that was chosen.
				messageKey = "UPD0002";
			} else {
				messageKey = "UPD0003";
			}

			result = showMessageBox(
					true,
					new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
							"UPD8002"),
					new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageKey),
					null,
					new LocalizableText[] { CommonMsgApp.OK_BUTTON, 
							CommonMsgApp.CANCEL_BUTTON });
		} catch (TaskletException te) {
			// If the box cannot be shown, result stays null and the method returns false, so a
			// failure here counts as a cancel.
			Trace.trace(TRACE_MASKF,
					" [confirmUserSelection] Exception working with "
							+ "message box!");
		}

		// Only an exact match on the OK label confirms. A closed box or any other button counts as
		// not confirmed.
		confirmed = ((null != result) && (result.toString().equals(CommonMsgApp.OK_BUTTON.toString())));

		Trace.trace(TRACE_MASKT,
				"<- FlashTasklet.confirmUserSelection, returning " + confirmed);

		return confirmed;
	}

    
    /**
     * Log the exception.
     * 
     */
    public void logException(Throwable t) {
        Trace.trace(TRACE_MASKT, "-> FlashTasklet.logException()");
        Trace.trace(TRACE_MASKT, "   processing exception: "+t);
        // Every error from this tasklet is logged under the fixed id -1593, whatever exception is
        // passed in.
        new FrameworkLog(classLogInfo, 
                (short) -1593, 
                t).log();
        
        Trace.trace(TRACE_MASKT, "<- FlashTasklet.logException()");
    }
}
