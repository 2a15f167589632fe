/*
 * Reads a list of encoded message strings from the request, decodes each into one message row, and
 * shows all rows in a single information box headed by the CoD message label and the current task
 * name. The tasklet then terminates, so it handles only its initial request.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.ui.sys.common.CecBaseTasklet;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

import java.util.Vector;

/**
 * 
 * The class is tasklet of asynchronous messages of CoD
 * 
 */
public class CoDAsyncMessageTasklet extends CecBaseTasklet {
	protected static final String TRACE_MASKT = "AGLPBTLT";

	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		final String CLASS_METHOD = "processInitiaRequest";

		// message text
		Vector<String> aMessageList = (Vector<String>) request.getData("Async_Task_Object_Key");
		// A missing list counts as size 0, so the trace line can still be written.
		int messageSize = (aMessageList != null) ? aMessageList.size() : 0;
		logInfo(TRACE_MASKT, CLASS_METHOD, "MKS: Message list size - " + messageSize);

		// if message list is null, provide empty string instead
		MessageText[] messages;
		if (aMessageList != null && aMessageList.size() > 0) {
			messages = new MessageText[aMessageList.size()];
			for (int i = 0; i < aMessageList.size(); i++) {
				// Each entry is decoded through the resource bundle utility before being wrapped,
				// keeping rows in list order.
				String sMsgDetail = HSCResourceBundleUtil.decodeNLSMsg(aMessageList.elementAt(i));
				messages[i] = new MessageText(null, sMsgDetail, null, null, " ");
			}
		}

		else {
			// A null or empty list still yields one blank row, so the box never gets an empty
			// array.
			messages = new MessageText[1];
			messages[0] = new MessageText(null, " ", null, null, " ");
		}

		String sTaskName = getPresentationTaskParms().getUIInfo().getName();
		// The header is the bundle text for COD_MESSAGE, then a colon and space, then the task
		// name.
		String sMsgHeader = CoDTaskAssistant.getMessage("COD_MESSAGE") + ": " + sTaskName;
		showMessageBox(false, new LocalizableText(sMsgHeader), messages, null, MsgType.INFORMATION_MESSAGE, null);

		// terminate this tasklet
		response.terminate();
	}

}
