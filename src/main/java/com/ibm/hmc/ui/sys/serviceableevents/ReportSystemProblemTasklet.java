/*
 * Lets a user open a problem report against one computer system through a panel task. On the
 * initial request it resolves the first selected target through the managed object manager into
 * targetData, then shows the report panel backed by a new ReportProblemBean. On later requests, a
 * disposed panel ends the task. A RequestServiceButton event reads the description and category
 * from the bean and maps the category to a problem type. It then builds a problem against the live
 * or a newly built remote system, opens it with the problem manager, and shows a confirmation
 * before ending the task. The submit path reads targetData, so it depends on the initial request
 * having run first on this instance.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.ccfw.pa.ar.PIDDEAnalysisRoutine;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;
import com.ibm.ui.framework.TaskActionEvent;

import java.beans.PropertyVetoException;

public class ReportSystemProblemTasklet extends HSCPanelTasklet implements ServiceUtilErrorIds {

	private static final String TRACE_MASKT = "JRPPTSKT";

	private static final String TRACE_MASKF = "JRPPTSKF";

	private static final String TRACE_MASKD = "JRPPTSKD";

	/**
	 * Set only on the initial request and read when a problem is submitted; it stays null when no
	 * target was passed or the object manager returned null for it.
	 */
	private CvComputerSystem targetData = null;

	public ReportSystemProblemTasklet() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.hsc.common.util.HSCPanelTasklet#logException(java.lang.Throwable)
	 */
	public void logException(java.lang.Throwable t) {

		Trace.trace(TRACE_MASKT, "->ReportSystemProblemTasklet.logException(" + t + ")");
		// Wraps the throwable in a microcode log entry built from ReportSystemProblemTask's log
		// info and a fixed entry number, then writes that entry.
		AusMicrocodeLog mcodeLog = new AusMicrocodeLog(ReportSystemProblemTask._logInfo, (short) 273, t);
		mcodeLog.writeEntry(null);

		Trace.trace(TRACE_MASKT, "<-ReportSystemProblemTasklet.logException");
	}

	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> service: ");

		// Three request kinds are handled: the initial one builds the panel, a disposed one ends
		// the task, and any other one is treated as a panel or menu event.
		if (request.isInitialRequest()) {
			ObjectId[] targetList = presentationTaskParms.getTargetIds();
			if ((targetList != null) && (targetList.length > 0)) {
				// Only the first selected target is used; any further targets are ignored.
				ObjectId targetId = targetList[0];
				CvManagedObjectManager mom = CvManagedObjectManager.getManagedObjectManager();
				// The cast assumes the managed object for this id is a CvComputerSystem.
				targetData = (CvComputerSystem) mom.get(targetId);
				LocalizableText targetName = (targetData != null) ? targetData.getDisplayableName() : null;
				Trace.trace(TRACE_MASKF, "target name is " + targetName);
				if (targetData != null) {
					Trace.trace(TRACE_MASKF, "target data class is " + ((Object) targetData).getClass().toString());
				}
			}

			if (targetData == null) {
				// TODO: need to put up problem message dialog
				Trace.trace(TRACE_MASKF, "targetName is null, error?");
			}

			// The panel is shown whether or not a target was resolved.
			response.replace("com.ibm.hmc.ui.sys.serviceableevents.res.ReportProblemRes", "ReportProblemPanel",
					new ReportProblemBean());
		} else if (request.isDisposed()) {
			response.terminate();
		} else {
			// A panel element event arrives under the key "event"; when it is absent, the request
			// is taken to come from a menu whose identifier is stored as a string under
			// "menuevent".
			TaskActionEvent componentEvent = (TaskActionEvent) request.getData("event");
			String componentId = null;
			if (componentEvent == null) {
				componentId = (String) request.getData("menuevent");
			} else {
				componentId = componentEvent.getElementName();
			}

			// Only this element creates a problem; every other identifier falls straight through
			// to ending the task.
			if (componentId.equals("RequestServiceButton")) {
				try {
					// The busy dialog stays up while the problem is built and opened, and the
					// finally block below removes it on every exit path.
					showBusyDialog(
							new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SERVICE_FOCAL_POINT"),
							new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "GENERIC_BUSY"));

					Trace.trace(TRACE_MASKT, "Sending problem");
					ReportProblemBean bean = (ReportProblemBean) request.getData("bean");
					String description = bean.getProblemDescriptionEdit();
					// Only the first selected choice is used.
					String problemCategory = bean.getProblemTypeChoiceSelection()[0];

					// Choice ids map to problem type names, and an unrecognised id keeps this
					// default. For example, "LANChoice" gives "LanProblem" and "AutomaticChoice"
					// gives "TestProblem".
					String problemType = "OtherProblem";
					if (problemCategory.equals("PowerChoice")) {
						problemType = "PowerProblem";
					} else if (problemCategory.equals("CPCChoice")) {
						problemType = "CpcProblem";
					} else if (problemCategory.equals("LANChoice")) {
						problemType = "LanProblem";
					} else if (problemCategory.equals("SoftwareChoice")) {
						problemType = "SoftwareProblem";
					} else if (problemCategory.equals("IOChoice")) {
						problemType = "IOProblem";
					} else if (problemCategory.equals("OtherChoice")) {
						problemType = "OtherProblem";
					} else if (problemCategory.equals("AutomaticChoice")) {
						problemType = "TestProblem";
					}

					Trace.trace(TRACE_MASKF, "problemCategory = " + problemCategory);
					Trace.trace(TRACE_MASKF, "problemType     = " + problemType);

					String mtm = targetData.getMachineType();
					String model = targetData.getModel();
					String serial = targetData.getSerialNumber();

					// prefer the live system known to the RSM, fall back to a new one
					Trace.trace(TRACE_MASKF, "-- target selected is a CEC");
					RemoteSystem system = null;
					// Built from machine type, model and serial; it serves as the lookup key for
					// the live system and is used directly when no live system is returned.
					RemoteSystem cecSystem = new RemoteSystem(mtm, model, serial);

					RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();
					if (rsm != null) {
						system = rsm.getLiveSystem(cecSystem);
						Trace.trace(TRACE_MASKF, "system obtained from RSM is " + system);
					} else {
						Trace.trace(TRACE_MASKF, "unable to obtain RSM?");
					}

					// Covers both a missing remote system manager and a manager that returns no
					// live system for this key.
					if (system == null) {
						system = cecSystem;
						Trace.trace(TRACE_MASKF, "could not obtain system from RSM. Using " + system);
					}

					// The factory is looked up for the chosen system, so the concrete problem
					// created depends on that system.
					ProblemFactory pfact = (ProblemFactory) ServiceInterfaces.getFactory(system, "ProblemFactory");
					Problem problem = pfact.createProblem(system, problemType);

					// Only a CommonProblem is marked as manually initiated and given the user's
					// text and a fixed message id as its description. These fields are set before
					// open so the opened problem carries them.
					if (problem instanceof CommonProblem) {
						((CommonProblem) problem).setManuallyInitiated(true);
						((CommonProblem) problem).setCustomerDescription(description);
						BaseMessageText mid = new BaseMessageText("XPA1646");
						((CommonProblem) problem).setDescription(mid);
					}
					// Support for SRC lookup is decided before the problem is opened.
					if (problem instanceof PIProblem) {
						PIDDEAnalysisRoutine.determineSupportsSRCLookup((PIProblem) problem);
					}

					ProblemManager pmgr = ProblemManager.getProblemManager();
					pmgr.open(problem);

					// determine if problem is primary-managed but not this console
					if (problem instanceof CommonProblem) {
						CommonProblem commonProblem = (CommonProblem) problem;
						Domain d = commonProblem.getDomain();
						if (d instanceof DistributedAnalysisDomain) {
							DistributedAnalysisDomain dad = (DistributedAnalysisDomain) d;
							if (dad.isPrimary() == false) {
								// not primary managed by this console
								// check if there is a valid primary
								if (dad.getPrimary() != null) {
									// primary is valid, invoke primaryServiceAuthorized
									commonProblem.primaryServiceAuthorized();
								}
							}
						}
					}

					try {
						// Removed before the confirmation is shown. The finally block removes it
						// again and ignores any failure, which also covers paths that throw before
						// this point.
						destroyBusyDialog();
					} catch (TaskletException error) {
						// If we can't remove the busy dialog there is nothing we can do
					}
					showMessageBox(
							true,
							new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_INFO_TITLE"),
							new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "S",
									"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0266", null));

				} catch (HException error) {
					// Every failure, checked or not, is traced and rethrown wrapped in a
					// TaskletException. All three catch blocks behave the same way.
					Trace.trace(TRACE_MASKT, error);
					throw new TaskletException(error);
				} catch (PropertyVetoException error) {
					Trace.trace(TRACE_MASKT, error);
					throw new TaskletException(error);
				} catch (Exception error) {
					Trace.trace(TRACE_MASKT, error);
					throw new TaskletException(error);
				} finally {
					try {
						destroyBusyDialog();
					} catch (TaskletException error) {
						// If we can't remove the busy dialog there is nothing we can do
					}
				}
			}

			// Reached after a successful submit or any other event, so each non-initial,
			// non-disposed request that does not throw ends the task.
			response.terminate();

		}
		Trace.trace(TRACE_MASKT, "<- service: ");
	}
}
