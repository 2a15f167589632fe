package com.ibm.hsc.ccfw.service.cec;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.ResultsAnd4ButtonGroupDataBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultSelectableConcurrencyFru;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public abstract class PICECConcurrentMaintenance extends DefaultServiceableElementMaintenance
		implements ServiceableElementMaintenance, PAHscEventListener {
	protected static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();
	protected boolean delay_ = false;

	protected class PhypAllIoAsyncFinishListener implements PAHscEventListener {

		private String strCmCommand = null;
		/**
		 * Filled from the event thread in hscEventOccured and read by waitForCompletion, hence the
		 * synchronized collection.
		 */
		private Collection colEventsReceived = Collections.synchronizedCollection(new Vector());
		private PhypAsyncCompletionResult phypAsyncFinishResult = null;
		private PAHscEventHandler heHandler = null;
		private int srcEventId = 0;

		/**
		 * PE Trace Constant
		 */
		private static final String PEC = "XRVCMWRT";

		/**
		 * @param strCmCommand
		 */
		public PhypAllIoAsyncFinishListener(String strCmCommand) {
			super();
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "--> ctor ",
					TraceUtilFormat.SINGLE_LINE, "PhypAllIoAsyncFinishListener", "PhypAllIoAsyncFinishListener",
					new String[] { "strCMCommand" }, new Object[] { strCmCommand }, TraceUtilVoid.INSTANCE);
			this.strCmCommand = strCmCommand;

			// Subscribe before the command is sent so an event of type 308 for
			// IBMHSC_ComputerSystem raised right after it is not lost.
			heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			srcEventId = heHandler.addSubscription(308, "IBMHSC_ComputerSystem");
			try {
				// The constructor blocks 10 seconds after subscribing; an interrupt is ignored.
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<-- ctor ",
					TraceUtilFormat.SINGLE_LINE, "PhypAllIoAsyncFinishListener", "PhypAllIoAsyncFinishListener",
					TraceUtilVoid.INSTANCE);
		}

		/**
		 * @throws ServiceableElementMaintenanceException
		 */
		public synchronized void waitForCompletion() throws ServiceableElementMaintenanceException {
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, PEC, "-> ", TraceUtilFormat.SINGLE_LINE,
					"PhypAllIoAsyncFinishListener", "waitForCompletion", TraceUtilVoid.INSTANCE);

			// flag used to determine if the events were received or timed out.
			boolean bAsyncCompleted = false;

			try {
				do {
					// The outer wait covers 60 slices of 30 seconds (1800000 / 30000), so one pass
					// waits at most about 30 minutes before the timeout result is built.
					for (int i = 0; i < 1800000; i += 30000) {
						// Waiting stops early as soon as any event has been queued or the service
						// action may no longer go on, so a user stop or restart is noticed within
						// one 30 second slice.
						if ((colEventsReceived.size() == 0) && canPerformServiceAction(userData)) {
							try {
								PETrace.petrace(userData, "XRVCMWRD",
										"PhypAllIoAsyncFinishListener.waitForCompletion waiting 30 seconds for async event.");
								// wait() releases this listener's monitor, which hscEventOccured
								// needs before it can queue an event and call notify(); an
								// interrupt only logs and goes on to the next slice.
								wait(30000);
							} catch (InterruptedException e) {
								PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
										TraceUtilFormat.SINGLE_LINE,
										"PhypAllIoAsyncFinishListener.waitForCompletion caught InterruptedException "
												+ e);
								PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
										"PhypAllIoAsyncFinishListener.waitForCompletion colEventsReceived.size()",
										TraceUtilFormat.MULTI_LINE, new Integer(colEventsReceived.size()));
							}
						} else {
							break;
						}
					}

					// Locking the collection keeps hscEventOccured from adding an event while it
					// is being iterated.
					synchronized (colEventsReceived) {
						// Check for a user driven restart or stop
						if (!canPerformServiceAction(userData)) {
							// A stopped or restarted action ends the wait with no event result;
							// the code is 32766 when the managed system is not connected and 32765
							// when it is.
							bAsyncCompleted = true;

							if (!isHmcConnectedToManagedSystem(0, userData)) {
								phypAsyncFinishResult = new PhypAsyncCompletionResult(strCmCommand, 32766, null);
							} else {
								phypAsyncFinishResult = new PhypAsyncCompletionResult(strCmCommand, 32765, null);
							}
						} else {
							// if no event has been received, the wait timed out
							if (colEventsReceived.size() == 0) {
								PETrace.petrace(userData, "XRVCMWRF",
										"PhypAllIoAsyncFinishListener.waitForCompletion Timed out waiting for asyncs.");
								// An empty collection after the full wait ends it with code 32767.
								bAsyncCompleted = true;
								phypAsyncFinishResult = new PhypAsyncCompletionResult(strCmCommand, 32767, null);
							} else {
								for (Iterator iterAsyncEvents = colEventsReceived.iterator(); iterAsyncEvents
										.hasNext();) {
									HSCEvent hscEvent = (HSCEvent) iterAsyncEvents.next();
									PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
											"PhypAllIoAsyncFinishListener.waitForCompletion hscEvent",
											TraceUtilFormat.MULTI_LINE, hscEvent);

									int iEventType = hscEvent.getEventType();

									PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
											"eventType", TraceUtilFormat.SINGLE_LINE, new Integer(iEventType));
									if (iEventType == 308) {
										PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
												"iEventType", TraceUtilFormat.SINGLE_LINE,
												"EventSubscription.EVENT_PHYP_CCM_ALL_IO_ASYNC_FINISH");
										// For event type 308 the old object is read as an int
										// array and handed to the result; if several 308 events
										// are queued, the last one sets the result.
										int[] idle = (int[]) hscEvent.getOldObject();
										phypAsyncFinishResult = new PhypAsyncCompletionResult(strCmCommand, 0, null,
												idle);
										PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
												"evt.getOldObject()", TraceUtilFormat.MULTI_LINE, idle);

										bAsyncCompleted = true;
										PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
												"bAsyncCompleted", TraceUtilFormat.SINGLE_LINE, new Boolean(
														bAsyncCompleted));
										// Other queued events are still traced after a match;
										// bAsyncCompleted stays true.
										continue;
									}

									// Events of any other type leave bAsyncCompleted unchanged, so
									// the do-while repeats.
									PETrace.petrace(userData, "XRVCMWRF",
											"PhypAllIoAsyncFinishListener.waitForCompletion UNMAPPED event type received???");
								}
							}
						}
					}
				} while (!bAsyncCompleted);
			} catch (Throwable t) {
				// A ServiceableElementMaintenanceException is rethrown as is; any other Throwable
				// is wrapped so callers only see that type.
				if (t instanceof ServiceableElementMaintenanceException) {
					throw (ServiceableElementMaintenanceException) t;
				}
				PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
						t,
						ServiceableElementMaintenanceException.class);
				throw new ServiceableElementMaintenanceException(t);
			} finally {
				try {
					// The subscription is always removed on leaving, whether by result or by
					// exception; a failure to remove it is only traced so it cannot hide the real
					// outcome.
					heHandler.removeSubscription(srcEventId);
				} catch (Exception e) {
					PETrace
							.petrace(
									userData,
									"XRVCMWRF",
									"PhypAllIoAsyncFinishListener.waitForCompletion exception removing event registration substriptions: "
											+ e);
					PETrace.petrace(userData, "XRVCMWRF", e);
				}

			}
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, PEC, "<- ", TraceUtilFormat.SINGLE_LINE,
					"PhypAllIoAsyncFinishListener", "waitForCompletion", TraceUtilVoid.INSTANCE);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.ibm.hsc.ccfw.pa.util.PAHscEventListener#hscEventOccured(com.ibm.hsc.indication.client.HSCEvent)
		 */
		@Override
		public synchronized void hscEventOccured(HSCEvent hscEvent) {
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, PEC, "<> ", TraceUtilFormat.MULTI_LINE,
					"PhypAllIoAsyncFinishListener", "hscEventOccured", new String[] { "hscEvent" },
					new Object[] { hscEvent }, TraceUtilVoid.INSTANCE);

			// The add happens under the collection lock so it cannot interleave with the iteration
			// in waitForCompletion.
			synchronized (colEventsReceived) {
				colEventsReceived.add(hscEvent);
			}
			// Wakes waitForCompletion out of its 30 second wait; both methods are synchronized on
			// this listener.
			notify();
		}

		public PhypAsyncCompletionResult getPhypAsyncCompletionResult() {
			// Null until waitForCompletion has finished.
			return (phypAsyncFinishResult);
		}
	}

	/**
	 * Subclasses supply fireCommand and busyMessage_; processCMCommand sends it, shows busy, and
	 * lets the result decide whether to send once more.
	 */
	protected abstract class CMCommandDriver {
		protected LocalizableText busyMessage_;
		protected String operationId_;
		protected String powerDomainLocation_;

		public CMCommandDriver(String powerDomainLocation) {
			powerDomainLocation_ = powerDomainLocation;
		}

		public abstract PICmCommandResult fireCommand() throws ServiceableElementMaintenanceException;

		public void performAdditionalGoodRcProcessing() {
		}

		public String getOperationId() {
			return (operationId_);
		}

		protected String getPowerDomainLocation() {
			return (powerDomainLocation_);
		}

		protected PICmCommandResult processCMCommand(boolean bExitCMCmdOnFailure, boolean bExitCMOpCannotProceed)
				throws ServiceableElementMaintenanceException {
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
					TraceUtilFormat.MULTI_LINE, "CMCommandDriver", "processCMCommand", new String[] {
							"bExitCMCmdOnFailure", "bExitCMOpCannotProceed" }, new Object[] {
							new Boolean(bExitCMCmdOnFailure), new Boolean(bExitCMOpCannotProceed) },
					TraceUtilVoid.INSTANCE);

			PICmCommandResult cmResult = null;

			// When a critical error path is already flagged, the command is not sent at all and
			// null is returned.
			boolean bRetry = isCriticalErrorDetectedPath();// true if
			// critical path
			// is detected.

			if (bRetry) {
				PETrace.petrace(userData, "XRVCMWRF",
						"CMCommandDriver.processCMCommand critical path cleanup detected");
			} else {
				try {
					// The command is sent at most twice; a true result from processCMCommandResult
					// ends the loop.
					for (int i = 0; i < 2 && !bRetry; i++) {
						showBusy(busyMessage_);

						cmResult = fireCommand();
						PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
								"cmCommandDriver.fireCommand()", TraceUtilFormat.MULTI_LINE, cmResult
										.getCommandResultMessage());
						// The busy display is cleared before processCMCommandResult so any user
						// prompt is not hidden behind it.
						destroyBusy();

						bRetry = processCMCommandResult(cmResult, bExitCMCmdOnFailure, bExitCMOpCannotProceed);
					}
				} catch (ServiceableElementMaintenanceException exc) {
					PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
							TraceUtilFormat.SINGLE_LINE, "Caught exception processing CM command:  " + exc.toString());
					destroyBusy();
					throw exc;
				} finally {
					destroyBusy();
				}
			}
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
					TraceUtilFormat.MULTI_LINE, "CMCommandDriver", "processCMCommand",
					(cmResult == null ? "null" : cmResult.getCommandResultMessage()));
			return cmResult;
		}

		protected boolean processCMCommandResult(PICmCommandResult cmCmdResult, boolean bExitCMOpOnCmdFailure,
				boolean bExitCMOpOnCannotProceed) throws ServiceableElementMaintenanceException {
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
					TraceUtilFormat.SINGLE_LINE, "CMCommandDriver", "processCMCommandResult", new String[] {
							"cmCmdResult", "bExitCMOpOnCmdFailure", "bExitCMOpOnCannotProceed" }, new Object[] {
							cmCmdResult.getCommandResultMessage(), new Boolean(bExitCMOpOnCmdFailure),
							new Boolean(bExitCMOpOnCannotProceed) }, TraceUtilVoid.INSTANCE);

			boolean bRetry = false;
			if (!cmCmdResult.commandCompletedSuccessfully()) {
				// A fatal error forces the exit option even when the caller did not ask for it.
				boolean bExitCMOp = cmCmdResult.isFatalError() || bExitCMOpOnCmdFailure;
				if (cmCmdResult.isCriticalError()) {
					// A critical error is posted and ends the loop without prompting the user.
					postCriticalErrorDetected(cmCmdResult.getCommandResultMessage());
					bRetry = true;
				} else if (cmCmdResult.canRetryCommand() || cmCmdResult.canContinueAsNonConcurrentMaintenance()
						|| cmCmdResult.canContinueAsConcurrentMaintenance() || cmCmdResult.canDelayServiceAction()
						|| bExitCMOp) {
					ResultsAnd4ButtonGroupDataBean rab = beanSetup(cmCmdResult, true);
					PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
							TraceUtilFormat.SINGLE_LINE, "CM operation failed, prompting user for next action");
					// doRetry returns true when the user picks retry, so the loop goes on only in
					// that case.
					bRetry = !doRetry(cmCmdResult, rab);
				} else {
					PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
							TraceUtilFormat.SINGLE_LINE,
							"CM operation failed and the command can not be retried, the CM operation can not be delayed, "
									+ "the 'CM operation can be continued despite the error, and the CM operation can not "
									+ "be exited, so the error will not be displayed by this method.");
				}
			} else {
				// Success alone is not enough; the result must also say the CM operation can
				// proceed before the extra good-rc step runs.
				if (cmCmdResult.canCmOperationProceed()) {
					PETrace
							.petrace(
									userData,
									"XRVCMWRF",
									"PICECConcurrentMaintenance.CMCommandDriver.processCMCommand("
											+ cmCmdResult.getPowerDomainLocation() + ") successful");
					// true here means done, so the loop in processCMCommand stops after a success.
					bRetry = true;

					performAdditionalGoodRcProcessing();
				} else {
					if (cmCmdResult.canRetryCommand() || cmCmdResult.canContinueAsNonConcurrentMaintenance()
							|| cmCmdResult.canContinueAsConcurrentMaintenance() || cmCmdResult.canDelayServiceAction()
							|| bExitCMOpOnCannotProceed) {
						PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
								TraceUtilFormat.SINGLE_LINE,
								"Can not proceed with CM operation - probably due to command response status - prompting user for next action");
						ResultsAnd4ButtonGroupDataBean rab = beanSetup(cmCmdResult, true);
						bRetry = !doRetry(cmCmdResult, rab);
					} else {
						// With no option to offer, the result is left false and processCMCommand
						// sends the command again if a try remains.
						PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
								TraceUtilFormat.SINGLE_LINE,
								"Can not proceed with CM operation - probably due to command response status - caller has indicated exit option should not be offered for this case.");
					}
				}
			}

			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
					TraceUtilFormat.SINGLE_LINE, "CMCommandDriver", "processCMCommandResult", new Boolean(bRetry));
			return bRetry;
		}
	}

	/**
	 * This method serves to free the service lock when we have an error out and don't wish to continue the operation.
	 */
	protected void switchToNonConcurrent(String unitName) {
		PETrace.petrace(userData, "XRVCMWRF", "<> PICECConcurrentMaintenance.switchToNonConcurrent");

		try {
			resetServiceLock(unitName);
		} catch (Throwable t) {
			PETrace
					.petrace(
							userData,
							"XRVCMWRF",
							"PICECConcurrentMaintenance.switchToNonConcurrent, exception caught freeing service lock (ignorning): "
									+ t);
			PETrace.petrace(userData, t);
		} finally {
			// Runs even when freeing the lock fails, so the element is always marked
			// non-concurrent.
			if (serviceableElement instanceof DefaultSelectableConcurrencyFru) {
				((DefaultSelectableConcurrencyFru) serviceableElement).setConcurrent(false);
			}
		}
	}

	/**
	 * Make a call to this service to update a progress display showing the percent complete of the current operation.
	 * 
	 * @param percentComplete
	 *            - the percent complete to display.
	 */
	protected void updateProgress(int percentComplete) {
		String progressTextHtml = "<html><body>" + "<p>Percent Complete=" + percentComplete + "</p>" + "</body></html>";
		// The old busy panel is closed first so only one progress panel is shown at a time.
		destroyBusy();
		showBusy(new LocalizableText(progressTextHtml));

		// Slow things down a bit
		try {
			// Each update holds the calling thread one second so the user can read the value.
			java.lang.Thread.sleep(1000);
		} catch (InterruptedException ie) {
			PETrace.petrace(userData, "XRVCMWRF", "caught InterruptedException " + ie);
		}
	}

	/*
	 * Shows the current step of the total number of steps together with the last major and minor progress SRCs.
	 */
	protected void updateProgress(int totalSteps, int currentStep, String majorSrc, String minorSrc) {
		String progressTextHtml = "<html><body>" + "<p>Step " + currentStep + " of " + totalSteps + "</p>" + "<p></p>"
				+ "<p>Last Major Progress SRC=" + majorSrc + "</p>" + "<p>Last Minor Progress SRC=" + minorSrc + "</p>"
				+ "</body></html>";

		// When currentStep equals totalSteps the step count is replaced by "Final step", e.g. 5 of
		// 5.
		if (totalSteps == currentStep) {
			progressTextHtml = "<html><body>" + "<p>Final step</p>" + "<p></p>" + "<p>Last Major Progress SRC="
					+ majorSrc + "</p>" + "<p>Last Minor Progress SRC=" + minorSrc + "</p>" + "</body></html>";
		}
		destroyBusy();
		showBusy(new LocalizableText(progressTextHtml));

		// Slow things down a bit
		try {
			java.lang.Thread.sleep(1000);
		} catch (InterruptedException ie) {
			PETrace.petrace(userData, "XRVCMWRF", "caught InterruptedException " + ie);
		}
	}

	/*
	 * Keeps the last progress shown for 6 seconds before closing it.
	 */
	protected void endProgress() {
		try {
			// The last progress is kept on screen for 6 seconds before it is closed.
			java.lang.Thread.sleep(6000);
		} catch (InterruptedException ie) {
			PETrace.petrace(userData, "XRVCMWRF", "caught InterruptedException " + ie);
		}
		destroyBusy();
	}

	protected void startProgress() {
		destroyBusy();
	}

	protected abstract String getStatusBitMask();

	protected String getFruStateText(BitSet pFruState) {
		String strStateText = "";
		strStateText += "  Present: ";
		// Bits are read by java.util.BitSet index: 31 present, 30 functional, 29 repair, 28 add,
		// 27 remove, 26 CM disabled; note add and remove are not printed in bit order.
		if (pFruState.get(31)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Functional: ";
		if (pFruState.get(30)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Concurrent repair allowed: ";
		if (pFruState.get(29)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Concurrent remove allowed: ";
		if (pFruState.get(27)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Concurrent add allowed: ";
		if (pFruState.get(28)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Concurrent maintenance disabled: ";
		if (pFruState.get(26)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}
		PETrace.petrace(userData, "XRVCMWRF", "FRU state:\n" + strStateText);
		return (strStateText);
	}

	/**
	 * Restore the node resources of the given type to the original node.
	 * 
	 * @throws ServiceableElementMaintenanceException
	 */
	protected void restoreNodeResources(String strSystemName, int enumResourceType)
			throws ServiceableElementMaintenanceException {
		// Nothing is restored while delay_ is set.
		if (!delay_) {
			RestoreNodeResource restoreNodeResource = new RestoreNodeResource(strSystemName, enumResourceType, 1);
			// true, true lets the user be offered exit both on command failure and when the
			// operation cannot proceed.
			PICmCommandResult restoreResult = restoreNodeResource.processCMCommand(true, true);
			PropertyBean restoreResultBean = restoreResult.getPropertyBean();
			DlparError errors[] = processDlparReturnCodes(restoreResultBean);
			// DLPAR errors are only traced here, not thrown.
			if (errors.length > 0) {

				PETRACE_UTIL.trace(userData, 1, "XRVCMWRT", "-- ",
						"RestoreNodeResource PICmConstants.RTYPE_MEM errors", TraceUtilFormat.MULTI_LINE, errors);
			}
		}
	}

	private DlparError[] processDlparReturnCodes(PropertyBean pb) {
		DlparError ret = null;
		ArrayList v = new ArrayList();
		// With no REPEATED_DATA property the result is an empty array, never null.
		PropertyBean pb1 = (PropertyBean) pb.getProperty("REPEATED_DATA");
		if (pb1 != null) {
			for (int i = 0; i < pb1.size(); i++) {
				int iRc = ((Integer) pb1.getProperty("RCS", i)).intValue();
				// Return codes 0 and 21 are not collected as errors; every other row becomes one
				// DlparError built from the same index in RCS, DLPAR_RCS, LPAR_NAMES and MESSAGES.
				if ((iRc != 0) && (iRc != 21)) {
					int iDlparRc = ((Integer) pb1.getProperty("DLPAR_RCS", i)).intValue();
					String strLparName = (String) pb1.getProperty("LPAR_NAMES", i);
					String strMessageText = (String) pb1.getProperty("MESSAGES", i);
					v.add(new DlparError(iRc, iDlparRc, strLparName, strMessageText));
				}
			}
		}
		ret = (DlparError[]) ((DlparError[]) v.toArray(new DlparError[v.size()]));
		return (ret);
	}

}
