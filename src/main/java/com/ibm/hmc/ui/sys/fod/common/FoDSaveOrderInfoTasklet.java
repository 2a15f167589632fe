/*
 * Drives the Save Order Info task: it shows the panel backed by FoDSaveOrderInfoBean and, on OK,
 * copies the order information temp file to a removable media device, sends it to a remote site,
 * or both, as the bean's selections say. service routes each request: the first shows the panel
 * with the bean passed in through redirect data, later OK events call processSave, and dispose or
 * cancel end the task. The save steps report through the shared field m_canExit, and service
 * removes the temp file and disposes only when it is true. The selected device is kept in
 * m_theDevice so media can be released.
 */
package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;

public class FoDSaveOrderInfoTasklet extends CoDCommonBaseTasklet {

	private final String TRACE_MASKT = "FODSHSOT";

	/*
	 * Caption text for confirm message box.
	 */
	private LocalizableText m_titleText = null;

	/*
	 * Text to diplay in confirm message box.
	 */
	private MessageText m_msgText = null;

	private final String AUIML_FILE = "com.ibm.hmc.ui.sys.fod.common.res.FoDSaveOrder";
	private static final String MAIN_PANEL = "FoDSaveOrderPanel";
	private static final String OK_BUTTON = "OK";

	protected boolean m_taskTerminated = false;

	/**
	 * Bean shared with the panel. It comes from redirect data on the first request and is replaced
	 * by the one carried in each later request.
	 */
	private FoDSaveOrderInfoBean m_SaveOrderBean = null;

	private MediaServicesUtil m_msu = null;

	/**
	 * Device picked during media selection, or null if selection failed. A non-null value means
	 * media is held and must be released.
	 */
	private MediaDevice m_theDevice = null;
	/**
	 * Set true by the no-choice path, the media-skipped path and a finished media copy, and set
	 * false by a failed remote save. service reads it after processSave to decide whether to
	 * delete the temp file and close the panel.
	 */
	private boolean m_canExit = false;

	/**
	 * Handles the panel requests of the Save Order Info task.
	 */
	@Override
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		
		logInfo(TRACE_MASKT, "Service", "->");
		try {
			TaskActionEvent tae = (TaskActionEvent) request.getData("HMCTaskletData_Event");

			String floppySelection = (String) request.getData("FLOPPY_SELECTION");

			m_msgText = null;
			m_titleText = null;

			if (request.isDisposed() || request.isCanceled()) {
				
				// On dispose or cancel the temp file is removed first. If no bean was ever set,
				// the resulting null pointer is caught inside removeTmpFile.
				removeTmpFile(m_SaveOrderBean);
				response.dispose();
				
			} else {
				if (request.isInitialRequest()) {
					processInitialRequest(request, response);
				} else {
					// check if user clicked OK
					if (tae != null && tae.getElementName().endsWith(OK_BUTTON)) {
						processSave(request, response);
						if (m_canExit) {
							removeTmpFile(m_SaveOrderBean);
							response.dispose();
						}
					}
				}
			}
		} finally {
			// Makes sure every request gets a response, even when a step threw or chose none.
			if (!response.isResponseSet()) {
				response.noAction();
			}
		}

		logInfo(TRACE_MASKT, "Service", "<-");
	}

	// **************************************************************************
	/**
	 * Performs initial processing for the Save Order Info task.
	 *
	 * @param req
	 *            The <code>PanelTasklet</code> request instance.
	 *
	 * @param rsp
	 *            The <code>PanelTasklet</code> response instance.
	 *
	 * @exception TaskletException
	 *                Thrown when the task cannot be completed.
	 */
	// **************************************************************************

	@Override
	protected void processInitialRequest(PanelTaskletRequest req, PanelTaskletResponse rsp) throws TaskletException {
		String methodName = "processInitialRequest";
		logInfo(TRACE_MASKT, methodName, "->");

		Object redirectData = getRedirectData();
		PresentationTaskParms taskParms = getPresentationTaskParms();
		// initialize
		if (redirectData instanceof HashMap) {
			HashMap hm = (HashMap) redirectData;
			PresentationTaskParms tps = (PresentationTaskParms) hm.get("PresentationTaskParms");
			m_SaveOrderBean = (FoDSaveOrderInfoBean) hm.get("SAVE_ORDER_INFO_BEAN");
		}

		rsp.replace(AUIML_FILE, MAIN_PANEL, m_SaveOrderBean);

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	private void processSave(PanelTaskletRequest req, PanelTaskletResponse rsp) throws TaskletException {
		String methodName = "processSave";
		logInfo(TRACE_MASKT, methodName, "->");

		// The bean carried in the request reflects the user's latest edits on the panel.
		m_SaveOrderBean = (FoDSaveOrderInfoBean) req.getData("HMCTaskletData_Bean");

		int containerID = 0;
		int nodeIndex = 0;

		boolean saveMediaSelection = m_SaveOrderBean.getSaveMediaSelection();
		boolean saveFileSelection = m_SaveOrderBean.getSaveFileSelection();

		// check if user selected a saving option
		if (!saveMediaSelection && !saveFileSelection) {
			m_canExit = true;
			return;
		}

		if (saveMediaSelection) {
			// show initial media selection panel
			openMediaDeviceSelectionPanel(req, rsp);
			// saveToFloppy runs only when a device was obtained. When selection fails, m_canExit
			// is not set true here.
			if (m_theDevice != null) {
				saveToFloppy(m_SaveOrderBean);
			}
		} else {
			m_canExit = true;
		}

		// The remote save runs after the media step. With both options chosen, a remote failure
		// sets m_canExit false and keeps the panel open even after a successful copy to media.
		if (saveFileSelection) {
			saveToRemote(m_SaveOrderBean);
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	private void openMediaDeviceSelectionPanel(PanelTaskletRequest req, PanelTaskletResponse rsp) throws TaskletException {
		String methodName = "openMediaDeviceSelectionPanel";
		logInfo(TRACE_MASKT, methodName, "->");

		m_SaveOrderBean = (FoDSaveOrderInfoBean) req.getData("HMCTaskletData_Bean");

		try {
			m_msu = new MediaServicesUtil(this);
			m_theDevice = m_msu.prepareRemoveableMedia(0, new LocalizableText(
					"FoDSaveOrderInfoTasklet"), true, true, null, false);

		} catch (MediaServicesUtilException e) {
			// Clearing the device keeps processSave from calling saveToFloppy, and keeps finalize
			// from releasing media, after a failed selection.
			m_theDevice = null;
			e.printStackTrace();
			logException(TRACE_MASKT, "openMediaDeviceSelectionPanel", "Failed to openMediaDeviceSelectionPanel.", e);
			// error type 11 (cancelled by the user) gets no message box
			if (e.getErrorType() != 11) {
				showExceptionMessage(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR_TITLE"), e);
			}
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	public void saveToFloppy(FoDSaveOrderInfoBean soBean) throws TaskletException {
		String methodName = "saveToFloppy";
		logInfo(TRACE_MASKT, methodName, "->");

		LocalizableText msg = null;
		try {

			// Copy the temp file to the mount point of the selected media
			// while a busy dialog is shown
			String tmpFileNameLocal = soBean.getTmpFileName();
			// The name is cut at the last '/', keeping the slash. For "/tmp/abc.txt" the index is
			// 4 and the length 12, so "/abc.txt" is appended to the device mount point.
			int index = soBean.getTmpFileName().lastIndexOf('/');
			int length = soBean.getTmpFileName().length();
			String fileNameLocal = soBean.getTmpFileName().substring(index, length);
			String outFileName = m_theDevice.getMountPointString() + fileNameLocal;

			m_titleText = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "COD_SHOW_ORDER_INFORMATION");
			showBusyDialog(m_titleText, m_titleText);
			Thread.sleep(1000);
			FileUtilities.copy(tmpFileNameLocal, outFileName);
			destroyBusyDialog();
			// Set only after the copy completes. Every catch below leaves m_canExit as it was.
			m_canExit = true;

		} catch (MediaDeviceLockException e) {
			e.printStackTrace();
			showExceptionMessage(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR_TITLE"), e);
			logException(TRACE_MASKT, "saveToFloppy", "Failed to saveToFloppy.", e);
		} catch (IOException e) {
			e.printStackTrace();
			String caption = HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR_TITLE");
			logException(TRACE_MASKT, "saveToFloppy", "Failed to saveToFloppy.", e);
			showExceptionMessage(caption, e);
			// After the error box, IO and interrupt failures are rethrown as
			// IllegalUserDataException. A media lock failure only shows the box and returns
			// normally.
			throw new IllegalUserDataException();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			showExceptionMessage(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR_TITLE"), ie);
			logException(TRACE_MASKT, "saveToFloppy", "Failed to saveToFloppy.", ie);
			throw new IllegalUserDataException();
		} finally {
			// Media is released whenever a device was selected, whether or not the copy worked.
			// The busy dialog is closed here as well, in case an exception skipped the earlier
			// call.
			if (m_theDevice != null) {
				try {
					m_msu.releaseMedia();
				} catch (MediaServicesUtilException e) {
					logException(TRACE_MASKT, "saveToFloppy", "Failed to release Media", e);
				}
			}
			destroyBusyDialog();
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	private void saveToRemote(FoDSaveOrderInfoBean soBean) throws TaskletException {
		String methodName = "saveToRemote";
		logInfo(TRACE_MASKT, methodName, "->");
		try {
			// The local temp file is sent to the remote site under the file name the user typed,
			// with the user's ID and password, all read from the bean as submitted on OK.
			writeOrderInfoToRemoteSite(soBean.getRemoteSite(),
					soBean.getTmpFileName(),
					soBean.getFileName(),
					soBean.getUserID(),
					soBean.getPassword());
		} catch (IOException ioe) {
			String caption = HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_REMOTE_ERROR_TITLE");

			LocalizableText titleText = new LocalizableText(caption);
			String text = HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_REMOTE_ERROR2");
			MessageText messageText = new MessageText(null, text, null, MsgType.ERROR_MESSAGE, " ");

			showMessageBox(true, titleText, messageText, null, null);
			// Keeping the panel open lets the user correct the remote details and press OK again.
			m_canExit = false;
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	private void removeTmpFile(FoDSaveOrderInfoBean soBean) {
		String methodName = "removeTmpFile";
		logInfo(TRACE_MASKT, methodName, "->");
		try {
			// A null bean, as on a dispose that comes before any request sets one, raises the
			// NullPointerException caught here. It is logged, and the task still ends.
			removeOrderInfoTmpFile(soBean.getTmpFileName());
		} catch (NullPointerException npe) {
			logException(TRACE_MASKT, "removeTmpFile", "Failed to removeTmpFile.", npe);
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	private void showExceptionMessage(String caption, Throwable t) throws TaskletException {
		String methodName = "showExceptionMessage";
		logInfo(TRACE_MASKT, methodName, "->");
		String msg = t.getMessage();
		LocalizableText titleText = null;
		// The exception's message fills {0} of the COD_SAVE_TO_FLOPPY_ERROR pattern. This pattern
		// serves media selection failures as well as copy failures.
		String text = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "COD_SAVE_TO_FLOPPY_ERROR"), msg);
		MessageText messageText = new MessageText(null, text, null, MsgType.ERROR_MESSAGE, " ");

		showMessageBox(true, new LocalizableText(caption), messageText, null, null);

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	@Override
	protected void finalize() {
		// If a device was ever selected, media is released once more when the tasklet object is
		// finalized. Release failures are only logged.
		if (m_theDevice != null) {
			try {
				m_msu.releaseMedia();
			} catch (MediaServicesUtilException e) {
				logException(TRACE_MASKT, "finalize", "Failed to release Media", e);
			}
		}
	}

}
