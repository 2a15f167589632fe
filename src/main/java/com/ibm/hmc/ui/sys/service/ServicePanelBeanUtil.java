package com.ibm.hmc.ui.sys.service;

import com.ibm.hmc.ui.sys.serviceableevents.SFPException;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CIMUtils;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Vector;

public class ServicePanelBeanUtil {

	private static final String TRACE_MASKD = "JSFPUTLD";
	private static final String TRACE_MASKF = "JSFPUTLF";
	private static final String TRACE_MASKT = "JSFPUTLT";

	/**
	 * Checks for special (non-SM_Security) access to SFP functions
	 *
	 * @param user user to check access for
	 *
	 * @return boolean (true if user has access to SFP functions)
	 */

	public static boolean checkSFPAccess(String user)
			throws SFPException
	{
		// Zero is the only return code that grants access; any other code from CheckAccess denies
		// it.
		int accessResult = 0;

		// Check that the user can repair serviceable events on the SFP plugin item

		try {

			AcaClient accessClient = new AcaClient();
			// Traces the exact user, permission, plugin item and action being checked.
			Trace.trace(TRACE_MASKF,"accessClient.CheckAccess("+user+","+"WebSMPermission"+
					","+"SFPPluginItem"+","+"RepairServEvent"+")");
           	accessResult =
           			accessClient.CheckAccess(user,"WebSMPermission",
           					"SFPPluginItem","RepairServEvent");
		} catch (Exception e)
		{
			Trace.trace(TRACE_MASKF,"Exception using AcaClient "+ e +"\n Setting"
					+ " write access to false");

			// Any exception while checking forces a non-zero code, so a failed check denies access
			// instead of granting it.
			accessResult = 1;
		}
		Trace.trace(TRACE_MASKF,"Return code from CheckAccess was " + accessResult);
		// This method never throws SFPException despite its signature, because all exceptions are
		// caught above.
		if (accessResult == 0)
			return true;
		else
			return false;
	}    // end checkSFPAccess

	/**
	 * Gets a Vector of Vectors containing information about the FSp managed systems
	 *
	 * @return Vector of SPLite Vectors containing information
	 */

	public static Vector getMachineInfo() throws SFPException {

		Trace.trace(TRACE_MASKT,"-> ServicePanelBeanUtilUtil.getMachineInfo()");

		//	Get the CE and CS names from the HMC
		Vector machines = null;
		try {
		// A client failure is wrapped as SFPException code "0008", with an exit trace written
		// before the throw.
		machines = CIMUtils.getCECsInfo();
		} catch (PIHscClientException e) {
			SFPException se = new SFPException("0008", e);
			Trace.trace(TRACE_MASKT,"<- ServicePanelBeanUtilUtil.getMachineInfo()");
			throw se;
		}
		// Callers always get a Vector; an empty one means no machines were reported.
		if (machines == null) {
			machines = new Vector();
		}

		Trace.trace(TRACE_MASKT,"<- ServicePanelBeanUtilUtil.getMachineInfo()");
		return machines;
	}

	/**
	 * Shows SFP error message in messageBox
	 *
	 * @param message
	 * @param tasklet
	 * @throws TaskletException
	 */

	public static LocalizableText showSFPErrorMessageBox(String message,
			PanelTasklet tasklet) throws TaskletException
	{
		return showSFPMessageBox(message, MsgType.ERROR_MESSAGE,
				"SFP_MESSAGE_ERROR_TITLE", tasklet);
	}

	/**
	 * Shows SFP info message in messageBox
	 *
	 * @param message
	 * @param tasklet
	 * @throws TaskletException
	 */

	public static LocalizableText showSFPInfoMessageBox(String message,
			PanelTasklet tasklet) throws TaskletException
	{
		return showSFPMessageBox(message, MsgType.INFORMATION_MESSAGE,
				"SFP_MESSAGE_INFO_TITLE", tasklet);
	}

	/**
	 * Shows SFPmessage in messageBox.
	 *
	 * @param message
	 * @param msgType
	 * @param boxTitle
	 * @param tasklet
	 * @throws TaskletException
	 */
	private static LocalizableText showSFPMessageBox(String message,
			com.ibm.hwmca.fw.util.MsgType msgType, String boxTitle,
			PanelTasklet tasklet) throws TaskletException
	{
		LocalizableText title = new LocalizableText(
				"com.ibm.hsc.common.bundles.SFPResourceBundle", boxTitle);
		HSCLocalizableMsg hscMessage = null;

		// "S" and the SFP message bundle go together; the platform variant uses "P" and
		// PlatformBundleMessages instead.
		hscMessage = new HSCLocalizableMsg(msgType,
				"S",
				"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", message, null);

		return showMessageBox(true, title, hscMessage, tasklet);
	}

	/**
	 * Shows Platform error message in messageBox
	 *
	 * @param message
	 * @param tasklet
	 * @throws TaskletException
	 */

	public static LocalizableText showPlatformErrorMessageBox(String message,
			PanelTasklet tasklet) throws TaskletException
	{
		return showPlatformMessageBox(message, MsgType.ERROR_MESSAGE,
				"PLFMGT_MESSAGE_ERROR_TITLE", tasklet);
	}

	/**
	 * Shows Platform info message in messageBox
	 *
	 * @param message
	 * @param tasklet
	 * @throws TaskletException
	 */

	public static LocalizableText showPlatformInfoMessageBox(String message,
			PanelTasklet tasklet) throws TaskletException
	{
		return showPlatformMessageBox(message, MsgType.INFORMATION_MESSAGE,
				"PLFMGT_MESSAGE_INFO_TITLE", tasklet);
	}

	/**
	 * Shows Platform message in messageBox.
	 *
	 * @param message
	 * @param msgType
	 * @param boxTitle
	 * @param tasklet
	 * @throws TaskletException
	 */
	private static LocalizableText showPlatformMessageBox(String message,
			com.ibm.hwmca.fw.util.MsgType msgType, String boxTitle,
			PanelTasklet tasklet) throws TaskletException
	{
		LocalizableText title = new LocalizableText(
				"com.ibm.hsc.common.bundles.PlatformBundle", boxTitle);
		HSCLocalizableMsg hscMessage = null;

		hscMessage = new HSCLocalizableMsg(msgType,
				"P",
				"com.ibm.hsc.common.bundles.PlatformBundleMessages", message, null);

		return showMessageBox(true, title, hscMessage, tasklet);
	}

	/**
	 * Shows platform/SFP message in messageBox
	 *
	 * @param modal - a boolean that indicates whether the message box is modal
	 * @param title - a localizable text object representing the title of the message box
	 * @param msg -a localizable message
	 * @param tasklet - the tasklet to be used to show the message box.
	 * @throws TaskletException
	 */
	private static LocalizableText showMessageBox(boolean modal,
			LocalizableText title, HSCLocalizableMsg msg, PanelTasklet tasklet)
			throws IllegalArgumentException, TaskletException
	{
		// Both callers always pass a new message, so this check only matters for new callers. A
		// null tasklet is not checked and fails at the call below.
		if (msg == null)
		{
			throw new IllegalArgumentException(
					"The msg argument is invalid.");
		}
		// Shows exactly one message. The three trailing nulls are passed to the tasklet unchanged,
		// and the tasklet's LocalizableText result is returned to the caller.
		return tasklet.showMessageBox(
				modal,
				title,
				new MessageText[]
				{ new MessageText(msg.getResourceBundleName(), msg.getKey(),
						msg.getSubstitutionData(), msg.getType(), msg.getMsgId()) },
				null, null, null);
	}

}	// end ServicePanelBeanUtil
