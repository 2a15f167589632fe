/*
 * Runs a panel task that moves memory from one logical partition to another. service handles each
 * request: the initial request builds CEC, LPAR and DLPAR clients for the first target and shows
 * either the move panel or a not-supported panel, and an OK event checks the panel bean's values,
 * may ask for confirmation, then calls processChanges under a busy dialog. processChanges turns
 * the GB and MB fields into megabytes, checks them against the memory region size, calls moveMem
 * and logs a system event. The clients and panelBean set by processInitialRequest are state that
 * the OK path reads, so the initial request has to come first.
 */
package com.ibm.hmc.ui.lpar.dlpar.MoveMem;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.IdpDlparClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

public class MoveMemTasklet extends LoggingEnabledTasklet {

	private final String TRACE_MASKT = "DLMVMEMT";
	private final String TRACE_MASKF = "DLMVMEMF";
	private final String TRACE_MASKD = "DLMVMEMD";

	/**
	 * Resolved once per instance and passed as the argument of error message 2924 when the amount
	 * is not a region-size multiple.
	 */
	private String HMC_ACCESS = HSCResourceBundleUtil.getMessage("CECBundle", "HMC_ACCESS");

	private PIHSCLPARClient m_lparClient = null;
	private PIHSCCECClient m_cecClient = null;
	private PIHSCDlparClient m_dlparClient = null;
	private PILPARDataBean m_lparDataBean = null;
	private PICECDataBean m_cecDataBean = null;

	private MoveMemBean panelBean = null;
	private boolean m_dlparEnabled = false;
	/**
	 * Reset on every OK event and set true only when the source is RPA without an RMC connection;
	 * it reaches moveMem only if the user then pressed OK.
	 */
	private boolean noRMCConnForMoveMem = false;

	public MoveMemTasklet() {
		super();
	}

	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> service()");

		try {
			// notification loop
			TaskActionEvent data = (TaskActionEvent) request.getData("HMCTaskletData_Event");

			// A disposed or canceled request closes the task before any event is looked at.
			if (request.isDisposed() || request.isCanceled()) {
				response.dispose();
			} else if (request.isInitialRequest()) {
				processInitialRequest(request, response);
			} else if ((data != null) && (data.getElementName().equals("OKButton"))) {
				// An RPA source cannot go below its pinned memory; the message gives the
				// releasable memory split into GB and MB. Returning leaves the response unset, so
				// the finally block answers with noAction and the panel stays open.
				if (panelBean.getIsSourceRPA() && panelBean.pendingIsLessThanPinned()) {
					LocalizableText okBtn = CommonMsgApp.OK_BUTTON;
					showMessageBox(
							true,
							new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle",
									"DLPAR_MEM_INVALID_INPUT_TITLE"),
							new MessageText("com.ibm.hsc.common.bundles.PIDLPARBundle",
									"ERR_MEMORY_CANNOT_SET_BELOW_PINNED",
									new Object[] { new Integer(panelBean.getSourceReleaseableMemoryGB()),
											new Integer(panelBean.getSourceReleaseableMemoryMB()) },
									MsgType.INFORMATION_MESSAGE, "         "), MsgType.WARNING_MESSAGE,
							new LocalizableText[] { okBtn });
					return;
				}
				// The requested amount may not exceed what the source can actually give up; the
				// message names both partitions and the movable limit in GB and MB.
				if (panelBean.getActualMovableMemory() < panelBean.getToMoveMemory()) {
					LocalizableText okBtn = CommonMsgApp.OK_BUTTON;
					showMessageBox(
							true,
							new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle",
									"DLPAR_MEM_INVALID_INPUT_TITLE"),
							new MessageText(
									"com.ibm.hsc.common.bundles.PIDLPARBundle",
									"ERR_MEMORY_MOVE_ABOVE_AVAILABLE",
									new Object[] { panelBean.getSourceLparName(),
											panelBean.getDestinationPartitionCombobox(),
											new Integer(panelBean.getActualMovableMemoryGB()),
											new Integer(panelBean.getActualMovableMemoryMB()) },
									MsgType.INFORMATION_MESSAGE, "         "),
							MsgType.WARNING_MESSAGE, new LocalizableText[] { okBtn });
					return;
				}

				// Cleared here so a value set by an earlier OK event cannot carry into this move.
				noRMCConnForMoveMem = false;
				if (panelBean.getIsSourceRPA() && !panelBean.getSourceRMCconnected()) {
					noRMCConnForMoveMem = true;
					LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle",
							"NO_RMC_TITLE");
					MessageText msgText = new MessageText("com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC");
					LocalizableText[] buttons = { CommonMsgApp.OK_BUTTON, CommonMsgApp.CANCEL_BUTTON };
					LocalizableText result = showMessageBox(true, title, msgText, MsgType.WARNING_MESSAGE, buttons);
					// Any answer other than OK, such as Cancel, abandons the move without calling
					// processChanges.
					if (!result.equals(CommonMsgApp.OK_BUTTON)) {
						return;
					}
				}

				showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "MODIFYING_MEMORY"),
						new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "MODIFYING_MEMORY"));
				// The task closes only when processChanges returns true; false means the amount
				// was rejected, so the panel stays open for correction.
				if (processChanges(request, response)) {
					response.dispose();
				}
			}

		} finally {
			// Garantees that the busy dialog is released when handling either
			// AUI or Java exceptions
			try {
				// Runs on every path, including the early returns before the busy dialog was
				// shown; a TaskletException here is swallowed so it cannot hide an exception
				// already in flight.
				destroyBusyDialog();
			} catch (TaskletException e) {
				// ignore
			}

			// Guarantees every request gets some response even when no branch set one.
			if (!response.isResponseSet()) {
				response.noAction();
			}
		}
		Trace.trace(TRACE_MASKT, "<- service()");

		return;
	}

	private boolean processChanges(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		// Result is in megabytes, e.g. 2 GB and 512 MB give 2*1024+512 = 2560; with a 256 MB
		// region size 2560 % 256 = 0 and the move goes ahead, with 1024 the remainder is 512 and
		// it is rejected.
		int memoryToMove = panelBean.getToMoveGB() * 1024 + panelBean.getToMoveMB() * 1;
		int currentMemory = m_lparDataBean.getCurAllocMem().intValue();
		int timeout = panelBean.getTimeoutValue();
		short detailLevel = panelBean.getDetailLevelValue();
		int memRegionSize = m_cecDataBean.getMemoryRegionSize().intValue();
		String userName = UserContext.getCurrentUserContext().getUserid();
		String toLPAR = panelBean.getDestinationPartitionCombobox();

		try {
			// Tracing requested memory values and LPAR to move memory to
			HMCLogger.info("GUI_SERVER", TRACE_MASKT,
					"memoryToMove, destinationPartition, timeout, detailLevel, !m_dlparClient.isRMCConnectionExist()");
			// Logs the values in the same order as the header line logged just before it.
			HMCLogger.info(
					"GUI_SERVER",
					TRACE_MASKT,
					memoryToMove + ", " + panelBean.getDestinationPartitionCombobox() + ", " + timeout + ", "
							+ detailLevel + ", " + !m_dlparClient.isRMCConnectionExist());

			// The amount moved must be a multiple of the memory region size
			if (0 == (memoryToMove % memRegionSize)) {
				m_dlparClient.moveMem(memoryToMove, panelBean.getDestinationPartitionCombobox(), false, timeout,
						detailLevel, noRMCConnForMoveMem);
				String eventHmcName = m_cecClient.getUserDefinedName();
				// Event 2207 records a successful move and 2208 in the catch block a failed one,
				// each with the source name, target partition and system name.
				HSCLogUtils.logSystemEvent((short) 2207, "User name " + userName
						+ " : Move Memory Successful " + eventHmcName, new String[] {
						m_dlparClient.getUserDefinedName(), toLPAR, eventHmcName }, userName);
				return true;
			} else {
				// Rejects the amount and returns false so service keeps the panel open.
				showMessageBox(
						true,
						new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle",
								"PEND_MEM_MUST_BE_A_MULTIPLE_OF_LMB"),
						CecTaskAssistant.createErrorMessageText("com.ibm.hsc.common.bundles.CecNoConnSrcBundle",
								"2924", new String[] { HMC_ACCESS }), null, null);
				return false;
			}
		} catch (PIHscClientException e) {
			// A client failure is traced, written to the server log, recorded as event 2208 and
			// shown; returning true closes the task after the error box.
			e.printStackTrace();
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in processChanges", e);
			HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			String eventHmcName = m_cecClient.getUserDefinedName();
			HSCLogUtils.logSystemEvent((short) 2208, "User name " + userName
					+ " : Move Memory Failed" + eventHmcName, new String[] { m_dlparClient.getUserDefinedName(),
					toLPAR, eventHmcName }, userName);
			showErrorBox(e);
			return true;
		} catch (NullPointerException e) {
			// A NullPointerException is wrapped as the generic DLPAR command failure 2931 so
			// showErrorBox can render it; unlike the client failure, no system event is logged.
			PIHscClientException pe = new PIHscClientException("2931",
					"PIDLPARBundle", "DLPAR_COMMAND_FAILED", null, e);
			e.printStackTrace();
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in processChanges", e);
			showErrorBox(pe);
			return true;
		}
	}

	/**
	 * Wraps the throwable in an HException and writes it to the microcode log with code 257.
	 */
	@Override
	public void logException(Throwable t) {

		Trace.trace(TRACE_MASKT, "-> logException()");

		HException e = new HException(t);
		AusMicrocodeLog amcl = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 257, e);
		amcl.log();

		Trace.trace(TRACE_MASKT, "<- logException()");
		return;
	}

	private void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> processInitialRequest()");

		// Only the first target id is used for every client below.
		ObjectId[] targetId = getPresentationTaskParms().getTargetIds();

		try {

			String lparName = (String) targetId[0].getKeyProperty("Name");
			// The CEC name is derived from the partition name, and the CEC client is built before
			// the LPAR and DLPAR clients because both take it as an argument.
			String cecName = LparUtils.getPartitionCecName(lparName);

			// Create an instance of CEC client
			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, true);
			m_cecDataBean = m_cecClient.getCECDataBean();
			// Create an instance of LPAR client
			m_lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(targetId[0], m_cecClient);
			m_dlparClient = IdpDlparClient.getInstance(targetId[0], m_cecClient);

			m_lparDataBean = m_lparClient.getLPARDataBean();

			// Shared memory mode partitions are refused with an error box and noAction before
			// panelBean is created.
			if (m_lparDataBean.isMemModeShared()) {
				MessageText msgText = new MessageText("com.ibm.hsc.common.bundles.CECBundle",
						"DLPAR_MOVE_NOT_SUPPORTED", null, MsgType.ERROR_MESSAGE, "        ");
				showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS"), msgText,
						MsgType.ERROR_MESSAGE, null);
				response.noAction();
				return;
			}

			// Create the MoveMemBean for the panel.
			panelBean = new MoveMemBean(m_cecClient, m_lparClient, m_dlparClient);
			panelBean.setBeanName("MoveMemBean");

			// Check to see if lpar supports dlpar
			m_dlparEnabled = m_dlparClient.dlparEnabled("mem");

			if (m_dlparEnabled) {
				HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Creating MoveMemPanel for " + lparName);
				response.replace("com.ibm.hmc.ui.lpar.dlpar.MoveMem.res.MoveMemAuiml", "MoveMemPanel", panelBean);
			} else {
				HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Creating DlparNotSupportedPanel for " + lparName);
				response.replace("com.ibm.hmc.ui.lpar.dlpar.MoveMem.res.MoveMemAuiml", "DlparNotSupportedPanel",
						panelBean);
			}

		} catch (Exception e) {
			// Any setup failure becomes error 2931 and is shown; no response is set here, so
			// service's finally block supplies noAction.
			e.printStackTrace();
			PIHscClientException pe = new PIHscClientException("2931",
					"PIDLPARBundle", "DLPAR_COMMAND_FAILED", null, e);
			HMCLogger.info("GUI_SERVER", TRACE_MASKT, "Exception in processInitialRequest", e);
			showErrorBox(pe);
		}

		Trace.trace(TRACE_MASKT, "<- processInitialRequest()");
	}

	/**
	 * Builds the message text from the exception's own bundle name, message id and arguments.
	 */
	private void showErrorBox(PIHscClientException pe) throws TaskletException {
		Trace.trace(TRACE_MASKT, "<- showErrorBox()" + pe.getMessage());
		MessageText errMsg = CecTaskAssistant.createErrorMessageText(pe.getBundleName(), pe.getMsgId(), pe.getArgs());
		showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "ERR_HMC_EXCEPTION"),
				errMsg, null, null);
	}

}
