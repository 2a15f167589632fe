/*
 * Shows On/Off Capacity on Demand billing information for either processors or memory and lets the
 * user save it. service() dispatches each panel request: the initial request fetches billing data
 * from the managed system and shows the main panel, and a save-button event hands the data to a
 * separate save tasklet. processInitialRequest sets the client, data bean, file extension and
 * memory flag in fields, and later requests reuse them. So it must run before processSave or
 * showErrorBox.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Vector;

public class CoDOnOffBillingTasklet extends CoDCommonBaseTasklet  {

	/**
	 * Trace mask passed to every logInfo call in this tasklet so its entries can be filtered
	 * together.
	 */
	private final String TRACE_MASKT="CODMOOBT";

	private LocalizableText m_titleText = null;
	private MessageText m_msgText = null;

	/**
	 * Task ids compared with the task's "Name" key property to decide whether processor or memory
	 * billing data is shown.
	 */
	private String Proc="com.ibm.hmc.ui.sys.ShowCoDProcBillingTask";
	private String Mem="com.ibm.hmc.ui.sys.ShowCoDMemBillingTask";

	private final String AUIML_FILE = "com.ibm.hmc.ui.sys.cod.common.res.CoDOnOffBilling";
	private static final String MAIN_PANEL = "CoDOnOffBillingInfo";


	private PIHSCCECClient m_cecClient = null;
	private PIOnoffCodBillingInfoDataBean m_bean = null;

	private static final String SAVE_BUTTON = "Savebtn";
	private static final String TMP_INFO_SAVE_FILE = "BillingInfoData";
	/**
	 * Set in processInitialRequest and used by processSave to prefix the temporary file name.
	 */
	private String m_fileExt = "";
	/**
	 * True for the memory task; chooses the memory or processor panel variant, save title and
	 * error-box title.
	 */
	private boolean m_memoryflag = false;


	private static final String SAVE_ORDER_INFO_TASKLET = "com.ibm.hmc.ui.sys.cod.common.CoDSaveOrderInfoTasklet";
	private HashMap m_redirectedData = null;

	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        logInfo(TRACE_MASKT, "service", "->");

        try {
            TaskActionEvent ae = (TaskActionEvent) request.getData("HMCTaskletData_Event");

            // Cleared on each request so text from a previous request is not carried over.
            m_msgText = null;
            m_titleText = null;

            if(request.isDisposed() || request.isCanceled()) {
            	response.dispose();
            }
            else {

            	// initial request. A user right click on a code and select the function.
            	if (request.isInitialRequest()) {
            		processInitialRequest(request, response);
            	}
            	else if (ae!=null){
            		// Only an event whose element name ends with the save button id does anything;
            		// any other event falls through to the noAction in the finally block.
            		if (ae.getElementName().endsWith(SAVE_BUTTON)) processSave(request, response);
            	}

            }
        } finally {
            // Guarantees every path, including exceptions and unhandled events, leaves a response
            // set on the framework.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        logInfo(TRACE_MASKT, "service", "<-");
	}

	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		final String methodName = "processInitialRequest";
		logInfo(TRACE_MASKT, methodName, "->");

		try {
			PresentationTaskParms ptParms = getPresentationTaskParms();

			m_cecClient = CecTaskAssistant.obtainCECClient(ptParms);
			CodObject codObject = m_cecClient.getCodObject();

			String serverProps[] = {
					"sys_type",
					"sys_serial_num",
					"anchor_card_ccin",
					"anchor_card_serial_num",
					"anchor_card_unique_id",
					"enabled",
					"running",
					"resource_id",
					"hist_enabled_resource_days",
					"sequence_num",
					"checksum",
					"activated_onoff_resources",
					"activated_resource_days",
					"expired_resource_days",
					"remaining_resource_days",
					"onoff_resource_days_avail",
					"avail_resources_for_onoff",
					"hist_unreturned_resource_days"
			};

			// Default extension; if the task name matches neither id, it stays "Proc" and the bean
			// and flag keep whatever values they already had.
			m_fileExt = "Proc";
			String name = (String)ptParms.getTaskId().getKeyProperties().get("Name");
			if(name.equals(Proc)){
                m_bean = codObject.getOnoffCodProcBillingInfoDataBean(serverProps);
                m_fileExt = "Proc";
                m_memoryflag = false;
			}
			else if(name.equals(Mem)){
				m_bean = codObject.getOnoffCodMemBillingInfoDataBean(serverProps);
				m_fileExt = "Mem";
				m_memoryflag = true;
			}

			// Replaces the current panel with the main billing panel, backed by the fetched data,
			// the memory flag and the system's user-defined name.
			response.replace(AUIML_FILE, MAIN_PANEL, new CoDOnOffBillingBean(m_bean, m_memoryflag, m_cecClient.getUserDefinedName()));
  		} catch (PIHscClientException pie) {
  			logInfo(TRACE_MASKT, methodName, "<- (could notManageOnOFF) " + pie.getMessage());
  			// On a client failure the error text is built from the exception's bundle, id and
  			// args, shown, and the task is ended.
  			m_msgText = CecTaskAssistant.createErrorMessageText(pie.getBundleName(), pie.getMsgId(), pie.getArgs());
  			showErrorBox(pie, pie.getMessage());
  			response.terminate();
  			logInfo(TRACE_MASKT, methodName, "<-");
  			return;
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	private void processSave(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		final String methodName = "processSave";
		logInfo(TRACE_MASKT, methodName, "->");
		String device = "";


		// Get the bean.
		CoDOnOffBillingBean bean = (CoDOnOffBillingBean)request.getData("HMCTaskletData_Bean");

		PresentationTaskParms ptParms = getPresentationTaskParms();
		// Bean for the save tasklet, created with the system's user-defined name.
		CoDSaveOrderInfoBean saveOrderInfoBean = new CoDSaveOrderInfoBean(m_cecClient.getUserDefinedName());

		String hostname = null;
		UserContext userContext = UserContext.getCurrentUserContext();
		if (userContext != null) {
			hostname = userContext.getUserid();
		}
		// Falls back to a fixed id when there is no user context or no user id, so the temporary
		// file name is never built with a null.
		if(hostname == null) hostname = "hscroot";

		// Sized to 18, the same count as the properties requested in processInitialRequest;
		// setLabelsAndValues fills them from the bean.
		String [] name=new String[18];
		String [] value=new String[18];
		bean.setLabelsAndValues(name, value);
		// Element 0 holds the labels and element 1 the values, in that order.
		Vector vector=new Vector();
	    vector.add(name);
	    vector.add(value);

		// create a tmp file
		String m_memInfoTmpFile = "/tmp/"
				+ ((m_fileExt != null) ? m_fileExt : "") + TMP_INFO_SAVE_FILE
				+ "." + hostname;
		// For example, the memory task with id "hscroot" writes "/tmp/MemBillingInfoData.hscroot";
		// the save bean carries this path to the next tasklet.
		saveOrderInfoToTmpFile(m_memInfoTmpFile,vector);
		saveOrderInfoBean.setTmpFileName(m_memInfoTmpFile);

		// Set the Billing title based on whether this code is for Memory or Processor.
		if (m_memoryflag) {
			// The title is the localized text followed directly by the system's user-defined name.
			saveOrderInfoBean.setBillingTitle(getMessage("COD_SAVE_MEMORY_BILLING_INFORMATION") + m_cecClient.getUserDefinedName());
		}
			else {
				saveOrderInfoBean.setBillingTitle(getMessage("COD_SAVE_PROCESSOR_BILLING_INFORMATION") + m_cecClient.getUserDefinedName());
			}

		//set the Hmap and pass the info to the next tasklet.
		m_redirectedData = new HashMap();
		m_redirectedData.put("PresentationTaskParms", ptParms);
		m_redirectedData.put("SAVE_ORDER_INFO_BEAN", saveOrderInfoBean);
		// Control passes to the save tasklet, which receives the task parameters and the prepared
		// save bean under these keys.
		response.redirect(SAVE_ORDER_INFO_TASKLET, m_redirectedData);
		logInfo(TRACE_MASKT, methodName, "<-");
	}

    /**
     * Shows a modal error built from the exception's bundle and message id, with no substitution
     * arguments. It uses a processor or memory title depending on m_memoryflag. A failure to show
     * the box is logged and not rethrown.
     */
    public void showErrorBox(PIHscClientException exCaught,  String errorMsgFromServer) throws TaskletException {
        logInfo(TRACE_MASKT, "showErrorBox", "->");

    	exCaught.getHscExId();
    	String msgBundle = exCaught.getBundleName();
    	String msgId = exCaught.getMsgId();
    	exCaught.getMessage();

    	MessageText mtMsgFromServer = CecTaskAssistant.createErrorMessageText(msgBundle, msgId, new Object[0]);

		if (m_memoryflag == false){
			m_titleText= new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "COD_PROC_ONOFF_BILLING_TITLE");
		}
		else {
			m_titleText= new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "COD_MEM_ONOFF_BILLING_TITLE");
		}

        try {
            showMessageBox(true, m_titleText, mtMsgFromServer, null, null);
        } catch (TaskletException e) {
            logException(TRACE_MASKT, "showErrorBox", "Failed to show error box.", e);
        }
        logInfo(TRACE_MASKT, "showErrorBox", "<-");
    }

	/**
	 * Looks up a message by key in the "CECBundle" resource bundle.
	 */
	protected String getMessage (String key) {
	    final String bundleName = "CECBundle";
	    String value = null;
	    value = HSCResourceBundleUtil.getMessage(bundleName, key);
	    return value;
	}

}
