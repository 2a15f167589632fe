/*
 * Base tasklet for the partition migration wizard. It packs the wizard's choices into a positional
 * Vector, runs validation or the migration through the partition client, and reports progress and
 * outcome on a modal status panel. showStatusDialog opens that panel, registers the status bean
 * and this tasklet in a static table keyed by the partition's internal name, builds the migration
 * thread and posts a request carrying the bean. The thread calls validateAndMigrate and then
 * checkForErrors, which logs a system event, sets the final status and posts an error request on
 * failure. The static updateStatus receives progress tables and finds the matching bean through
 * the shared table, while showStopDialog aborts the migration and sets a flag that makes the
 * thread skip its error check.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.mobility.common.MobilityTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILparMigrLparDataBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class MigrationCommonTasklet extends PanelTasklet {

	/**
	 * When true, the migration thread only sleeps instead of calling the partition client, and
	 * showStopDialog interrupts that thread instead of calling abort().
	 */
	protected boolean m_testpurpose = false;

	protected final static String TRACE_MASKT = "JLPARMIT";

	protected final static String TRACE_MASKD = "JLPARMiD";

	/**
	 * Request data key under which the status panel bean travels in posted requests;
	 * showStopDialog reads it back from incoming requests.
	 */
	protected final String BEAN_KEY = "HMCTaskletData_Bean";

	protected final String EVENT_KEY = "HMCTaskletData_Event";

	/**
	 * Error id that logException passes to the microcode log.
	 */
	protected final short TASKLET_ERRID = 257;

	protected final String PANELNAME = "Migration_Wiz";

	protected final String ERRORPANEL = "Mig_Finish_Error";

	protected static final String AUIML_FILE = "com.ibm.hmc.ui.lpar.mobility.res.LPARMigration";

	/**
	 * Progress bar value that marks a finished migration.
	 */
	protected static final int SUCCESS_PERCENT = 100;

	protected final String SIMPLE_VALIDATE = "SimpleValidate";

	protected final String MIGRATE = "Migrate";

	protected final String MSP_INFO = "MSPInfo";

	protected final String VSCSIINFO = "VSCSIINFO";

	protected final String ACTION_KEY = "HMCTaskletData_Action";

	protected final String DATA_KEY = "HMCTaskletData_DataKey";

	protected PIHSCCECClient m_cecClient;

	protected PIHSCLPARClient m_lparClient;

	protected PIHSCConsoleClient connClient;

	protected MigrationTargetPanelBean m_targetPanelBean = null;

	protected MigrationCECPanelBean m_cecPanelBean = null;

	protected MigrationFramePanelBean m_framePanelBean = null;

	protected MigrationProfilePanelBean m_profilePanelBean = null;

	protected MigrationVLANPanelBean m_vlanPanelBean = null;

	protected MigrationVSCSIPanelBean m_vscsiPanelBean = null;

	protected MigrationMSPPanelBean m_mspPanelBean = null;

	protected MigrationWaitTimePanelBean m_waitPanelBean = null;

	protected MigrationErrorPanelBean m_errorPanelBean = null;

	protected MigrationSharedPoolBean m_sharedProcPanelBean = null;

	protected MigrationSharedMemPanelBean m_sharedMemPanelBean = null;

	protected MigrationRedundantPagingViosPanelBean m_reduntantPagingViosPanelBean = null;

	/**
	 * Thread built by createMigrationThread; showStopDialog interrupts it in test mode.
	 */
	protected Thread m_migrationThread = null;

	/**
	 * Set by showStopDialog after a confirmed abort; the migration thread then skips
	 * checkForErrors so a later result cannot overwrite the aborted status.
	 */
	protected boolean m_isMigrationAborted = false;

	/**
	 * Static table shared by all instances, so the static updateStatus can reach per-partition
	 * state. Each partition uses two keys: its name maps to its status bean, and its name plus
	 * THISTASKLET maps to its tasklet (for example "lp1" and "lp1THISTASKLET").
	 */
	protected static Hashtable m_instanceTable = new Hashtable();

	protected static String THISTASKLET = "THISTASKLET";

	/**
	 * Returns null when no status panel is registered for the name, which updateStatus treats as
	 * "nothing to update".
	 */
	protected static MigrationStatusPanelBean getStatusBean(String lparName) {
		MigrationStatusPanelBean bean = (MigrationStatusPanelBean) m_instanceTable.get(lparName);
		Trace.trace(TRACE_MASKT, "Got status bean for " + lparName + "\n" + bean);
		Trace.trace(TRACE_MASKT, "getStatusBean(): m_instanceTable.size() = "
				+ m_instanceTable.size());
		return bean;
	}

	/**
	 * Uses the suffixed key, so it never returns the status bean stored under the plain name.
	 */
	protected static MigrationCommonTasklet getCommonTasklet(String lparName) {
		MigrationCommonTasklet tasklet = (MigrationCommonTasklet) m_instanceTable
				.get(lparName + THISTASKLET);
		Trace.trace(TRACE_MASKT, "Got Common Tasklet " + lparName + "\n" + tasklet);
		Trace.trace(TRACE_MASKT, "getCommonTasklet(): m_instanceTable.size() = "
				+ m_instanceTable.size());
		return tasklet;
	}

	/**
	 * Both entries are written together, so later lookups by either key refer to the same
	 * migration. A second call for the same name replaces both.
	 */
	protected static void setStatusBean(String lparName, MigrationStatusPanelBean bean,
			MigrationCommonTasklet tasklet) {
		Trace.trace(TRACE_MASKT, "Setting status bean for " + lparName + "\n" + bean);
		m_instanceTable.put(lparName, bean);
		m_instanceTable.put(lparName + THISTASKLET, tasklet);
		Trace.trace(TRACE_MASKT, "setStatusBean(): m_instanceTable.size() = "
				+ m_instanceTable.size());
	}

	/**
	 * Removes both keys so neither the bean nor the tasklet stays reachable through the static
	 * table.
	 */
	protected static void removeStatusBean(String lparName) {
		Trace.trace(TRACE_MASKT, "removing status bean for " + lparName);
		m_instanceTable.remove(lparName);
		m_instanceTable.remove(lparName + THISTASKLET);
		Trace.trace(TRACE_MASKT, "removeStatusBean(): m_instanceTable.size() = "
				+ m_instanceTable.size());
	}

	/**
	 * Only traces entry and exit; requests are not handled here.
	 */
	public void service(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException {
		debug("service ->");
		debug("service <-");
	}

	/**
	 * log an exception
	 */
	@Override
	public void logException(Throwable e) {
		// The throwable is wrapped in an HException and written to the microcode log under
		// TASKLET_ERRID.
		Trace.trace(TRACE_MASKT, "-> logException()");

		HException hex = new HException(e);
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hex);
		log.log();

		Trace.trace(TRACE_MASKT, "<- logException()");
	}

	/**
	 * Asks the partition client only for the listed properties rather than the whole bean.
	 */
	protected PILPARDataBean getLPARBean() throws PIHscClientException {

		String propNames[] = { "state", "lpar_name", "internal_name", "lpar_id",
				"mem_mode_for_mig", "curr_proc_mode", "psp_usage_for_mig" };

		return m_lparClient.getLPARDataBean(propNames);
	}

	/**
	 * Fetches only the managed system name and its partition configuration capabilities.
	 */
	protected PICECDataBean getCECBean() throws PIHscClientException {
		String[] cecProps = new String[] { "cecName", "hyp_lpconfig_capabilities" };
		return m_cecClient.getCECDataBean(cecProps);
	}

	/**
	 * Opens the modal status panel, then registers its bean under the partition's internal name so
	 * updateStatus can find it. It then builds the migration thread and posts a STATUSBEAN request
	 * carrying the data vector and the bean. migrationData must have the layout built by
	 * getMigrationInfoVector.
	 */
	protected void showStatusDialog(Vector migrationData, PanelTaskletResponse resp)
			throws TaskletException {

		System.out.println("TOM: In showStatusDialog with v = " + migrationData);

		// Create the status panel bean
		MigrationStatusPanelBean statusBean = new MigrationStatusPanelBean();

		statusBean.setBeanName("STATUSBEAN");
		// The title is the localized status text followed by a space and the partition's
		// user-defined name.
		String title = getMessage("Mig_Status.TEXT") + " "
				+ m_lparClient.getUserDefinedName();
		LocalizableText titleText = new LocalizableText(title);

		// Open the status panel
		resp.openModalChild(new DisplayAreaDescriptorData(AUIML_FILE, "Mig_Status", statusBean, titleText,
				null), null);

		// Set the status bean to the static variable so that updateStatus can
		// access it
		setStatusBean(m_lparClient.getIntName(), statusBean, this);

		// Create the migration thread
		createMigrationThread(migrationData, resp, statusBean);

		// The "status" flag, the migration data and the bean in this request are what the
		// STATUSBEAN handler receives.
		PanelTaskletRequest req = new PanelTaskletRequest();

		req.setData("status", new Boolean(true));

		req.setData("MigrationData", migrationData);

		// Keep the status bean in the request
		req.setData(BEAN_KEY, statusBean);

		postRequest("STATUSBEAN", req);
	}

	// Updates the status panel of the partition named in the given table
	// with the migration progress it carries
	public static void updateStatus(Hashtable updateInfo) {

		Trace.trace(TRACE_MASKT, "updateStatus" + " ->");

		String lparKey = (String) updateInfo.get("SRC_LPAR_INT_NAME");

		Trace.trace(TRACE_MASKT, "updating status for " + lparKey);

		// First get the correct status bean from Hashtable
		MigrationStatusPanelBean bean = getStatusBean(lparKey);

		// Progress for a partition without an open status panel is traced and dropped.
		if (bean == null) {
			Trace.trace(TRACE_MASKT, "No Status bean found for lpar key " + lparKey);
			return;
		}

		Long totalBytes = (Long) updateInfo.get("TOTAL_BYTES");

		String lparUserName = (String) (updateInfo.get("DESP_LPAR_NAME"));

		String currentState = (String) updateInfo.get("CURRENT_MIGRATION_STATE");

		Long bytesSent = (Long) updateInfo.get("BYTES_SENT");

		Long bytesLeft = (Long) updateInfo.get("BYTES_LEFT");

		Integer migrationSide = (Integer) updateInfo.get("MIGRATION_SIDE");

		Long bytesReceived = (Long) updateInfo.get("BYTES_RECEIVED");

		// Percent of bytes already sent, truncated. For example, 200 total and 50 left give (150 /
		// 200) * 100 = 75. With 0 total the double division yields NaN, which the int cast turns
		// into 0.
		int percentage = (int) ((double) (totalBytes - bytesLeft) / (double) totalBytes * 100);

		Trace.trace(TRACE_MASKT, "Sending Migration status, percent - " + percentage
				+ ", state - " + currentState);

		MigrationCommonTasklet common = getCommonTasklet(lparKey);

		// The status text comes from a fresh query of the partition's migration state through the
		// tasklet registered for the same key.
		bean.setAbortedStatus(MigrationCommonTasklet.getMessage("MIGRATION_TASK"),
				common.getMigrationState());

		bean.setProgressBar(percentage);
	}

	/**
	 * Asks Yes/No and returns true only for Yes. Any other choice returns false.
	 */
	protected boolean confirmCancellation() throws TaskletException {

		debug("showStopDialog ->");

		// The partition's user-defined name is appended directly to the localized title.
		String title = getMessage("EXIT_MESSAGE_TITLE");
		title = title + m_lparClient.getUserDefinedName();
		LocalizableText titleText = new LocalizableText(title);

		String message = getMessage("EXIT_MESSAGE");
		MessageText[] messageText = { new MessageText(null, message, null, null, " ") };

		LocalizableText choice = showMessageBox(true, titleText, messageText, null,
				MsgType.QUESTION_MESSAGE, new LocalizableText[] {
						CommonMsgApp.YES_BUTTON, CommonMsgApp.NO_BUTTON });

		if (choice.equals(CommonMsgApp.YES_BUTTON)) {
			debug("User confirmed cancel operation");
			// Operation confirmed by user for cancellation
			return true;
		}

		debug("showStopDialog <-");

		return false;
	}

	/**
	 * The status bean is read from the request under BEAN_KEY, so the request must come from the
	 * status panel flow that stored it there.
	 */
	protected void showStopDialog(PanelTaskletRequest req, PanelTaskletResponse resp)
			throws TaskletException {

		debug("showStopDialog ->");

		String caption = getMessage("StopLparMigration.TEXT");
		LocalizableText captionText = new LocalizableText(caption);

		String title = getMessage("StopLparMigration.StopCaptionLabel.VALUE");
		MessageText[] messageText = { new MessageText(null, title, null, null, " ") };

		MigrationStatusPanelBean bean = (MigrationStatusPanelBean) req.getData(BEAN_KEY);

		LocalizableText choice = showMessageBox(true, captionText, messageText, null,
				MsgType.QUESTION_MESSAGE, new LocalizableText[] {
						CommonMsgApp.YES_BUTTON, CommonMsgApp.NO_BUTTON });

		// Only Yes triggers the abort. After a No the migration continues untouched.
		if (choice.equals(CommonMsgApp.YES_BUTTON)) {
			// Operation confirmed by user for abortion
			debug("User confirmed abort operation, so abort");

			try {
				// In test mode no abort reaches the partition client; interrupting the sleeping
				// thread ends the simulated migration instead.
				if (!m_testpurpose) {
					m_lparClient.abort();
				} else
					m_migrationThread.interrupt();

				// The buttons are enabled and the status is set here because the thread's own
				// completion path is skipped once m_isMigrationAborted is set.
				bean.enableButtons();

				bean.setAbortedStatus(getMessage("ABORT"), getMessage("SUCCESS"));

				m_isMigrationAborted = true;
			} catch (PIHscClientException ce) {
				debug("Exception while aborting ");
				showErrorBox(ce);
			}

		}

		debug("showStopDialog <-");
	}

	/**
	 * Builds the thread that runs the migration and stores it in m_migrationThread. The thread
	 * reports through statusBean and resp. migrData uses the index layout of
	 * getMigrationInfoVector.
	 */
	protected void createMigrationThread(final Vector migrData,
			final PanelTaskletResponse resp, final MigrationStatusPanelBean statusBean) {

		debug("createMigrationThread ->");

		m_migrationThread = new Thread() {

			public void run() {
				// Simulated run: after 5000 ms the buttons are enabled. An interrupt from
				// showStopDialog skips that, and the stop dialog enables them itself.
				if (m_testpurpose) {
					debug("Just Test purpose sleeping");
					try {
						Thread.sleep(5000);
						statusBean.enableButtons();
					} catch (InterruptedException ie) {
						debug("INTERRUPTED " + ie.getMessage());
					}
				} else {
					// Index 12 holds the remote flag and index 15 holds the redundant paging flag.
					// Both are Boolean objects, so a missing entry would fail the cast or the
					// unboxing.
					try {
						// Perform the migration
						boolean isRemoteMigration = ((Boolean) migrData.elementAt(12))
								.booleanValue();

						boolean hasRedundantPaging = ((Boolean) migrData.elementAt(15))
								.booleanValue();

						// Remote host and user stay null for a local migration and are read from
						// indexes 13 and 14 only when the remote flag is set.
						String remoteHmc = null;
						String remoteUser = null;

						if (isRemoteMigration) {
							remoteHmc = (String) migrData.elementAt(13);
							remoteUser = (String) migrData.elementAt(14);
						}

						PIMigPropBean migPropBean = null;

						debug("Started migration process: isRemoteMigration = "
								+ isRemoteMigration);
						
						System.out.println("TOM: about to call validateAndMigrate with : " + migrData);

						// Four validateAndMigrate overloads are chosen from the two flags. Only
						// the redundant paging variants pass the redundant type (16) and the
						// primary paging name (17).
						if (hasRedundantPaging) {
							UnsignedInt16 redundantType = (UnsignedInt16) migrData.elementAt(16);
							String primaryPspName = (String) migrData.elementAt(17);

							// Remote and local variants differ only in passing the host and user
							// or passing nulls in their place.
							if (isRemoteMigration)
								migPropBean = m_lparClient.validateAndMigrate(
										(String) migrData.elementAt(0),
										(String) migrData.elementAt(1),
										(HashMap) migrData.elementAt(2),
										(HashMap) migrData.elementAt(3),
										(String) migrData.elementAt(4),
										(String) migrData.elementAt(5),
										(String) migrData.elementAt(6),
										(String) migrData.elementAt(7),
										(String) migrData.elementAt(8),
										(String) migrData.elementAt(9), remoteHmc,
										remoteUser, (UnsignedInt16) migrData.elementAt(10),
										(UnsignedInt16) migrData.elementAt(11), redundantType,
										primaryPspName, null);

							else
								migPropBean = m_lparClient.validateAndMigrate(
										(String) migrData.elementAt(0),
										(String) migrData.elementAt(1),
										(HashMap) migrData.elementAt(2),
										(HashMap) migrData.elementAt(3),
										(String) migrData.elementAt(4),
										(String) migrData.elementAt(5),
										(String) migrData.elementAt(6),
										(String) migrData.elementAt(7),
										(String) migrData.elementAt(8),
										(String) migrData.elementAt(9), null, // Remote Hmc
										null, // Remote User
										(UnsignedInt16) migrData.elementAt(10),
										(UnsignedInt16) migrData.elementAt(11), // Wait Time
										redundantType, primaryPspName, null);
						} else {
							// Without redundant paging, the local variant omits the remote
							// arguments entirely rather than passing nulls.
							if (isRemoteMigration)
								migPropBean = m_lparClient.validateAndMigrate(
										(String) migrData.elementAt(0),
										(String) migrData.elementAt(1),
										(HashMap) migrData.elementAt(2),
										(HashMap) migrData.elementAt(3),
										(String) migrData.elementAt(4),
										(String) migrData.elementAt(5),
										(String) migrData.elementAt(6),
										(String) migrData.elementAt(7),
										(String) migrData.elementAt(8),
										(String) migrData.elementAt(9), remoteHmc,
										remoteUser, (UnsignedInt16) migrData.elementAt(10),
										(UnsignedInt16) migrData.elementAt(11));

							else
								migPropBean = m_lparClient.validateAndMigrate(
										(String) migrData.elementAt(0),
										(String) migrData.elementAt(1),
										(HashMap) migrData.elementAt(2),
										(HashMap) migrData.elementAt(3),
										(String) migrData.elementAt(4),
										(String) migrData.elementAt(5),
										(String) migrData.elementAt(6),
										(String) migrData.elementAt(7),
										(String) migrData.elementAt(8),
										(String) migrData.elementAt(9),
										(UnsignedInt16) migrData.elementAt(10),
										(UnsignedInt16) migrData.elementAt(11)); // Wait Time
						}

						// If the user hasn't aborted the migration then check
						// for errors and show error late shift panel
						if (!m_isMigrationAborted) {
							// checkForErrors fills the bar only on success. This line fills it on
							// error too, so the bar ends at 100 in both cases.
							boolean isInError = checkForErrors(resp, migPropBean, statusBean);
							if (isInError)
								statusBean.setProgressBar(SUCCESS_PERCENT);
						}

					} catch (PIHscClientException ce) {
						// A client failure shows an error box, marks the task failed on the status
						// panel and enables its buttons so the user can close it.
						debug("Failed during migration process " + ce.getMessage());

						showErrorBox(ce);

						String migrationTask = getMessage("MIGRATION_TASK");

						String failed = getMessage("FAILED");

						statusBean.setAbortedStatus(migrationTask, failed);

						statusBean.enableButtons();
					} catch (TaskletException te) {
						// A TaskletException here comes from checkForErrors posting its request
						// and is only traced.
						debug("Failed to post request " + te.getMessage());
					}
				}

			}
		};

		debug("createMigrationThread <-");
	}

	/**
	 * Builds a non-wizard error bean from the migration result and logs a success or failure
	 * system event. It sets the status text, fills the bar on success and enables the buttons. On
	 * failure it also posts a "migerror" request carrying the error bean and status bean. Returns
	 * true when the result is in error.
	 */
	protected boolean checkForErrors(PanelTaskletResponse resp, PIMigPropBean migPropBean,
			MigrationStatusPanelBean bean) throws TaskletException {

		MigrationErrorPanelBean errorBean = new MigrationErrorPanelBean();

		errorBean.setIsWizard(false);

		errorBean.setErrorMessage(migPropBean);

		debug("checkForErrors(): Is it in error -> " + errorBean.isInError());

		logEvent(migPropBean, errorBean);

		String status = null;
		String migrationTask = getMessage("MIGRATION_TASK");

		status = errorBean.isInError() ? getMessage("FAILED") : getMessage("SUCCESS");

		bean.setAbortedStatus(migrationTask, status);

		if (!errorBean.isInError())
			bean.setProgressBar(SUCCESS_PERCENT);

		bean.enableButtons();

		if (errorBean.isInError()) {
			PanelTaskletRequest req = new PanelTaskletRequest();
			req.setData("migerror", new Boolean(true));
			req.setData("errorBean", errorBean);
			req.setData(BEAN_KEY, bean);

			postRequest("STATUSBEAN", req);
		}

		// If the migration is in error then the error late shift panel will
		// show it.
		return errorBean.isInError();
	}

	/**
	 * Trace lines are prefixed with the runtime class name, so subclasses appear under their own
	 * names.
	 */
	protected void debug(Object obj) {
		Trace.trace(TRACE_MASKT, this.getClass().getName() + ": " + obj);
	}

	/**
	 * Looks keys up in the panel resource bundle for the current user's locale. A missing key
	 * makes ResourceBundle.getString throw MissingResourceException. It is static so updateStatus
	 * can use it.
	 */
	protected static String getMessage(String key) {
		return ResourceBundle.getBundle(AUIML_FILE, UserContext.getCurrentUserContext().getLocale()).getString(key);
	}

	/**
	 * Shows the exception's message in a blocking error box. A failure to show the box is only
	 * traced.
	 */
	protected void showErrorBox(PIHscClientException ce) {

		debug("-> showErrorBox()");

		try {

			MessageText message = new MessageText(null, ce.getMessage(), null, null,
					" ");

			String caption = getMessage("MIGRATION_PROCESS_ERROR_TITLE");

			showMessageBox(true, new LocalizableText(caption),
					message, MsgType.ERROR_MESSAGE, null);
		} catch (TaskletException te) {
			debug("Exception in showing exception message " + ce);
		}

		debug("<- showErrorBox()");

	}

	/**
	 * Looks up the message by key and shows it with the common error title. blockOnCompletion is
	 * passed through to the message box.
	 */
	protected void showErrorMessage(String errorMessageKey, boolean blockOnCompletion) {
		debug("-> showErrorMessage()");

		try {

			String message = getMessage(errorMessageKey);

			MessageText messageText = new MessageText(null, message, null, null, " ");

			String title = getMessage("MIGRATION_PROCESS_ERROR_TITLE");

			showMessageBox(blockOnCompletion, new LocalizableText(title), messageText, null,
					null);

			debug("<- showErrorMessage()");
		} catch (TaskletException te) {
			debug("Exception in showing message " + te.getMessage());
		}

		debug("<- showErrorMessage()");
	}

	/**
	 * Packs the wizard choices into the positional Vector that performSimpleValidation and the
	 * migration thread read by index. 0 CEC internal name, 1 profile, 2 VSCSI map, 3 VLAN map, 4-7
	 * the two paging partitions as long/short name pairs, 8-9 pool id and name, 10 fixed 0, 11
	 * wait time, 12 remote flag, 13-14 remote host and user, 15 redundant paging flag, 16
	 * redundant type, 17-18 primary paging name and id.
	 */
	protected Vector getMigrationInfoVector(boolean hasMsp, // Whether MSP
															// names are
															// supplied
			int remote, // Migration type
			String RemoteMc, // Remote Hmc Name
			String RemoteUser, // Remote Hmc User Name
			String cecPanelWanted, // CEC
			String profilePanelWanted, // Profile name
			HashMap vscsiMap, // VSCSI Map
			HashMap vlanMap, // VLAN Map
			String mspNames[], // MSP names
			String chosenSharedPoolID, // Shared pool ID
			String chosenSharedPoolName, // Shared pool Name
			boolean hasRedundantPaging, // hasRedundantPaging
			UnsignedInt16 redundantType, // Shared Mem Redundant Type
			String primaryPspNameStr, // PrimaryPSP Name
			String primaryPspIdStr, // PrimaryPSP Id
			String waitTimePanelWanted) {

		String mspLongName1 = null;
		String mspLongName2 = null;

		String mspName1 = null;
		String mspName2 = null;

		// mspNames must then hold at least four entries in the order long name 1, name 1, long
		// name 2, name 2. Otherwise all four stay null.
		if (hasMsp && mspNames != null) {
			mspLongName1 = mspNames[0];
			mspName1 = mspNames[1];
			mspLongName2 = mspNames[2];
			mspName2 = mspNames[3];
		}

		// An empty profile name is sent as null.
		if (profilePanelWanted != null && profilePanelWanted.length() <= 0)
			profilePanelWanted = null;

		// A missing or empty wait time defaults to "5", which the UnsignedInt16 at index 11 then
		// parses.
		if (waitTimePanelWanted == null || waitTimePanelWanted.length() <= 0)
			waitTimePanelWanted = "5";

		String internalCecName = null;

		// Remote migrations resolve the internal name through the CEC panel bean, which must be
		// set by then. Local ones resolve it through MobilityTaskAssistant.
		if (isRemoteMigration(RemoteMc, RemoteUser))
			internalCecName = m_cecPanelBean.getInternalCecName(cecPanelWanted);
		else
			internalCecName = MobilityTaskAssistant.getIntNameFromName(cecPanelWanted);

		// This flag checks only for null, unlike isRemoteMigration, which also rejects empty
		// strings. For example, host "" with user "u" resolves the CEC name locally but stores
		// true at index 12.
		boolean isRemote = true;

		if ((null == RemoteMc) || (null == RemoteUser))
			isRemote = false;

		debug("--------------->\n" + "internal name " + internalCecName + "\n"
				+ "Profile name " + profilePanelWanted + "\n" + "VSCSI Map " + vscsiMap
				+ "\n" + "VLAN Map " + vlanMap + "\n" + "MSP1 int name  " + mspName1
				+ "\n" + "MSP1 usr name  " + mspLongName2 + "\n" + "MSP2 int name  "
				+ mspName2 + "\n" + "MSP2 usr name  " + mspLongName2 + "\n"
				+ "Migration type " + remote + "\n" + "Remote HMC " + RemoteMc + "\n"
				+ "Remote User " + RemoteUser + "\n" + "Selected pool id "
				+ chosenSharedPoolID + "\n" + "Selected pool name " + chosenSharedPoolName
				+ "\n" + "SharedMem Redundant Type " + redundantType + "\n"
				+ "Primary PSP Name" + primaryPspNameStr + "\n" + "Primary PSP ID"
				+ primaryPspIdStr + "\n" + "Wait time " + waitTimePanelWanted);

		// The add order fixes the indexes, so a change here must match every elementAt read in
		// this class.
		Vector migrationInfo = new Vector();
		migrationInfo.add(internalCecName);
		migrationInfo.add(profilePanelWanted);
		migrationInfo.add(vscsiMap);
		migrationInfo.add(vlanMap);
		migrationInfo.add(mspLongName1);
		migrationInfo.add(mspName1);
		migrationInfo.add(mspLongName2);
		migrationInfo.add(mspName2);
		migrationInfo.add(chosenSharedPoolID);
		migrationInfo.add(chosenSharedPoolName);
		// Fixed value 0 at this index
		migrationInfo.add(new UnsignedInt16("0"));
		// Wait time
		migrationInfo.add(new UnsignedInt16(waitTimePanelWanted));
		// Remote or Local Migration type flag
		migrationInfo.add(new Boolean(isRemote));
		// Remote Hmc
		migrationInfo.add(RemoteMc);
		// Remote Hmc User
		migrationInfo.add(RemoteUser);

		// hasRedundant Paging flag
		migrationInfo.add(new Boolean(hasRedundantPaging));
		// Shared Mem Redundant Type
		migrationInfo.add(redundantType);
		// Primary PSP Name
		migrationInfo.add(primaryPspNameStr);
		// Primary PSP ID
		migrationInfo.add(primaryPspIdStr);
		return migrationInfo;
	}

	/**
	 * Runs validation only, with no migration, through validateOnly. The remote host and user are
	 * passed only when index 12 is true, while indexes 10, 11, 16 and 17 are always passed.
	 * Exceptions from the client propagate to the caller.
	 */
	protected PIMigPropBean performSimpleValidation(Vector migrData) throws PIHscClientException {
		debug("performSimpleValidation->");
		PIMigPropBean migPropBean = null;

		HashMap vscsiInputMap = (HashMap) migrData.elementAt(2);
		HashMap vlanInputMap = (HashMap) migrData.elementAt(3);

		String remoteHmc = null;
		String remoteUser = null;
		// Both flags are Boolean entries written by getMigrationInfoVector.
		boolean isRemoteMigration = ((Boolean) migrData.elementAt(12)).booleanValue();
		boolean hasRedundantPaging = ((Boolean) migrData.elementAt(15)).booleanValue();

		if (isRemoteMigration) {
			remoteHmc = (String) migrData.elementAt(13);
			remoteUser = (String) migrData.elementAt(14);
		}

		UnsignedInt16 redundantType = null;
		String primaryPspnameStr = null;
		String secondaryPspIdStr = null;

		if (hasRedundantPaging) {
			redundantType = (UnsignedInt16) migrData.elementAt(16);
			primaryPspnameStr = (String) migrData.elementAt(17);
			secondaryPspIdStr = (String) migrData.elementAt(18);
		}

		System.out.println("TOM: going to validaOnly with: " + migrData);
		migPropBean = m_lparClient.validateOnly((String) migrData.elementAt(0),
				(String) migrData.elementAt(1), vscsiInputMap, vlanInputMap,
				(String) migrData.elementAt(4), (String) migrData.elementAt(5),
				(String) migrData.elementAt(6), (String) migrData.elementAt(7),
				(String) migrData.elementAt(8), (String) migrData.elementAt(9), remoteHmc,
				remoteUser, (UnsignedInt16) migrData.elementAt(10),
				(UnsignedInt16) migrData.elementAt(11), (UnsignedInt16) migrData.elementAt(16),
				(String) migrData.elementAt(17), null);

		debug("performSimpleValidation<-");

		return migPropBean;
	}

	/**
	 * Returns the localized migration state of this partition, queried by its user-defined name.
	 * An empty result or any throwable from the lookup falls back to the CECBundle
	 * "CPU_STATUS_UNKNOWN" text.
	 */
	protected String getMigrationState() {
		debug("getMigrationState ->");

		String lparName[] = new String[1];
		lparName[0] = m_lparClient.getUserDefinedName();

		try {
			Vector v = m_cecClient.getMigrLparDataBeans(lparName, false);
			// Only the first returned bean is used.
			if (v.size() > 0) {
				PILparMigrLparDataBean migrLparBean = (PILparMigrLparDataBean) v.elementAt(0);
				debug("getMigrationState <-");
				return getMigrationStateString(migrLparBean);
			}
		} catch (PIHscClientException me) {
			debug("Got exception calling getMigrLparDataBeans for " + lparName[0]);
		} catch (Throwable t) {
			debug("Got Throwable calling getMigrLparDataBeans for " + lparName[0]);
			t.printStackTrace(System.out);
		}
		debug("getMigrationState <-");
		return HSCResourceBundleUtil.getMessage("CECBundle", "CPU_STATUS_UNKNOWN");
	}

	/**
	 * Maps the numeric state to a localized string: 9, 10 and 12 get their own keys, 13 to 15
	 * share the migrating key, 16 is complete, and other values are shown as their number. It
	 * returns null when the bean has no state.
	 */
	private String getMigrationStateString(PILparMigrLparDataBean migrLparBean) {
		String migStateStr = null;
		if (migrLparBean.getMigrationState() != null) {
			switch (migrLparBean.getMigrationState().intValue()) {
			case 9:
				// Not migrated
				migStateStr = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
						"LPAR_MIG_STATE_NOT_MIGRATING");
			break;
			case 10:
				// Not migrated
				migStateStr = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
						"LPAR_MIG_STATE_ENABLED");
			break;
			case 12:
				// Not migrated
				migStateStr = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
						"LPAR_MIG_STATE_ABORTED");
			break;
			case 13:
			case 14:
			case 15:
				// Under-going
				migStateStr = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
						"LPAR_MIG_STATE_MIGRATING");
			break;
			case 16:
				// Migrated
				migStateStr = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
						"LPAR_MIG_STATE_COMPLETE");
			break;

			// Other states are shown by their number
			default:
				migStateStr = migrLparBean.getMigrationState().toString();
				break;
			}

			// A lost connection suffix is appended for every state except 9. For example, state 14
			// with a lost connection yields the migrating text followed by the lost connection
			// text.
			if ((migrLparBean.getMigrationState().intValue() != 9)
					&& (migrLparBean.isLostConnection())) {
				migStateStr += HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
						"LPAR_MIG_STATE_LOST_CONNECTION");
			}
		}

		return migStateStr;
	}

	/**
	 * True only when both host and user are non-null and non-empty. For example, ("hmc2", "")
	 * gives false.
	 */
	public static boolean isRemoteMigration(Object remoteHmc, Object remoteUser) {

		boolean hmcVali = (null != remoteHmc && !"".equals(remoteHmc)) ? true : false;
		boolean userVali = (null != remoteUser && !"".equals(remoteUser)) ? true : false;
		return (hmcVali && userVali ? true : false);
	}

	/**
	 * Writes a system event for the migration result. Remote migrations use id 2381 with seven
	 * parameters, and local ones use 2380 with four. The last parameter is FAILED or SUCCEEDED,
	 * depending on the error bean.
	 */
	private void logEvent(PIMigPropBean that, MigrationErrorPanelBean theError) {

		// log our success or failure migrating the LPAR
		this.debug("logEvent(migPropBean = " + that + "; errorBean = " + theError);
		String user = UserContext.getCurrentUserContext().getUserid();
		String lpar = that.getMigratingLparName();
		String srcCECName = that.getSrcCecMtms();
		String tgtCECName = that.getDestCecMtms();
		String srcHMCName = that.getSourceHmcIpAddress();
		String remoteHmc = that.getRemoteHmcHostName();
		String remoteUsr = that.getRemoteHmcUserName();
		// Remote is decided from the host and user recorded in the result bean, not from the
		// wizard's input vector.
		boolean isRemote = isRemoteMigration(remoteHmc, remoteUsr);
		int eventID = 0;
		String[] msgParm = null;
		String eventMsg = null;
		String error = theError.isInError() ? "FAILED" : "SUCCEEDED";
		this.debug("logEvent(): isRemoteMigration = " + isRemote);
		if (isRemote) {
			eventID = 2381;
			msgParm = new String[] { lpar, srcHMCName, srcCECName, remoteHmc, remoteUsr,
					tgtCECName, error };
			eventMsg = "UserName " + user + " : Remote Migration of Partition " + lpar
					+ " from Source (HMC: " + srcHMCName + "; Managed System: " + srcCECName
					+ ") to Target (HMC: " + remoteHmc + "; User: " + remoteUsr
					+ "; Managed System: " + tgtCECName + ") " + error;
		} else {
			eventID = 2380;
			msgParm = new String[] { lpar, srcCECName, tgtCECName, error };
			eventMsg = "UserName " + user + " : Migration of Partition " + lpar
					+ " from Managed System " + srcCECName + " to " + tgtCECName + " "
					+ error;
		}
		this.debug("logEvent(): Calling logSystemEvent(" + eventID + ", " + eventMsg
				+ ", " + this.array2string(msgParm) + ", " + user);

		HSCLogUtils.logSystemEvent((short) eventID, eventMsg, msgParm, user);
	}

	/**
	 * Joins entries with a trailing ", " after each one, so {"a", "b"} becomes "a, b, ". Null
	 * entries appear as "null".
	 */
	private String array2string(String[] msgParm) {
		StringBuffer ad = new StringBuffer();
		for (String i : msgParm) {
			ad.append(i);
			ad.append(", ");
		}
		return ad.toString();
	}
}
