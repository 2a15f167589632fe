package com.ibm.hmc.ui.sys.status;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * the Tasklet for the service processor failover status panel
 * 
 */

public final class CECStatusTasklet extends LoggingEnabledTasklet
{
	// trace and error log id
	private static final String TRACE_MASKD = "JCECSTAD";

	// data for request and event
	private static final String BEAN_KEY = "HMCTaskletData_Bean";
	private static final String EVENT_KEY = "HMCTaskletData_Event";

	private static final short TASKLET_ERRID = 257;

	private static final String PANELNAME = "FailoverFSPPanel";

	private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.status.res.FailoverFSPPanel";

	/**
	 * Passed as the restriction argument to setRedundantFspPolicy so that only the failover value
	 * changes and the existing FSP restriction is kept.
	 */
	private static final int FSP_RESTRICTION_USE_CURRENT_SETTING = -1;

	// elementaction values
	private static final String OK_BUTTON = "Button1";

	/**
	 * Values passed to setRedundantFspPolicy; processStatus maps the checkbox boolean onto these,
	 * false to 0 and true to 1.
	 */
	private static final int DISABLE_FAILOVER = 0;
	private static final int ENABLE_FAILOVER = 1;

	private PIHSCCECClient m_cecClient;

	/**
	 * default constructor
	 */
	public CECStatusTasklet()
	{
	};

	/**
	 * Service method for Servers corresponding panel. Responsible for
	 * processing all Server requests, and routing the requests to the
	 * appropriate sub-methods in this Tasklet
	 * 
	 * @param request -
	 *            data needed to be processed
	 * @param response -
	 *            to store the data and return to PLI
	 * 
	 * @exception TaskletException -
	 *                can't handle the request
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		log("-> service()");
		// Create an object to hold the data from the task assistant.
		TaskActionEvent data = (TaskActionEvent) request.getData(EVENT_KEY);

		if (data != null)
		{
			log("  service() element passed:" + data.getElementName());
		}

		// A disposed or canceled request always ends the panel, even if the OK button event came
		// with it.
		if (!(request.isDisposed() || request.isCanceled()))
		{
			// Create the layout for the initial panel request.
			if (request.isInitialRequest())
			{
				processInitialRequest(response);
			}
			else if ((data != null) && (data.getElementName().endsWith(OK_BUTTON)))
			{
				// The change is applied before the panel is disposed, so an error box from
				// processStatus is shown while the panel still exists.
				processStatus(request);
				response.dispose();
			}
		}
		else
		{
			log("  disposing");
			response.dispose();
		}

		// Every path must set a response; noAction covers later requests that are neither the
		// initial one nor the OK button.
		if (!response.isResponseSet())
		{
			// Default response if no panel was created
			response.noAction();
		}
		log("<- service()");
	}

	/**
	 * Handle and log any unexpected exceptions that can occur in normal
	 * processing.
	 * 
	 * @param e
	 *            the unexpected exception that occurred
	 */
	@Override
	public void logException(Throwable e)
	{
		log("-> logException()");
		HException hException = new HException(e);
		new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hException).log();
		log("<- logException()");
	}

	private void processInitialRequest(PanelTaskletResponse response) throws TaskletException
	{
		log("-> processInitialRequest()");
		ObjectId[] targetIds = this.getPresentationTaskParms().getTargetIds();

		// Obtain the target object.
		ObjectId target = null;

		Vector<PIConnectionDataBean> conns = null;
		String intName = null;

		// Create the panel.
		CECStatusBean statusBean = null;

		PICECDataBean cecBean = null;

		// Only the first target is used; an empty target array throws
		// ArrayIndexOutOfBoundsException here.
		target = targetIds[0];
		try
		{
			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(target);
			String[] keys =
			{ "sp_failover_capable", "sp_failover_enabled",
					"sp_failover_state", "sp_failover_reason" };
			cecBean = m_cecClient.getCECDataBean(keys);
			// Connections are fetched in the same try as the CEC data, so a failure in either
			// shows the error box and no panel is built.
			conns = PIHSCClientObjectFactory.getInstance().createConnectionClient().getConnectionDataBeansCIMOnly(
					PIConnectionDataBean.getExtendedKeys());
			log("  processInitialRequest() created CEC and Connection clients");

		}
		catch (PIHscClientException hce)
		{
			log("<- processInitialRequest() " + hce.getMessage());
			showErrorBox(hce);
			return;
		}

		statusBean = new CECStatusBean(conns, m_cecClient.getIntName());

		// failover is offered whenever the system is capable
		boolean fspRestrictionEnabled = cecBean.isFspFailoverEnabled();
		// The failover controls are shown whenever the system is capable; when it is not capable
		// the whole group stays hidden.
		boolean fspRestriction = cecBean.isFspFailoverCapable();

		log("Failover is " + fspRestriction + " for - " + m_cecClient.getUserDefinedName());
		// set the failover capability
		statusBean.setFailoverCapable(fspRestriction);
		statusBean.setShowFailoverEnabledCheckBox(fspRestriction);
		statusBean.setShowFailoverGroup(fspRestriction);
		log("failover cap " + fspRestriction);
		log("failover enabled " + fspRestrictionEnabled);
		if (fspRestriction)
		{
			// get readiness
			UnsignedInt8 readinessObj = cecBean.getFspFailoverReady();
			UnsignedInt32 reasonObj = cecBean.getFspFailoverNotReadyState();

			// Both values are needed to label the state, so a missing one hides the failover group
			// rather than showing partial data.
			if ((readinessObj != null) && (reasonObj != null))
			{
				// both aren't null so update the readiness
				int readiness = readinessObj.intValue();
				int reason = reasonObj.intValue();
				log("Readiness " + readiness + " - reason " + reason);
				String failoverState = "";
				// Readiness 0 shows "not ready" with the state string and 1 shows "ready"; any
				// other value leaves the state label empty and labels the reason by its code.
				if (readiness == 0)
				{
					failoverState = HSCResourceBundleUtil.getMessage(
							"CECBundle", "CEC_NOT_READY");
					statusBean.setFailoverReasonLabel(cecBean.getFspFailoverStateString());
				}
				else if (readiness == 1)
				{
					failoverState = HSCResourceBundleUtil.getMessage("CECBundle", "READY");
					statusBean.setFailoverReasonLabel(HSCResourceBundleUtil.getMessage(
							"CECBundle", "FAILOVER_INSTALLED_OPERATIONAL"));
				}
				else
				{
					statusBean.setFailoverReasonLabel(GeneralUtil.getFailoverReasonString(reason));
				}
				statusBean.setFailoverStateLabel(failoverState);
				// The original value is recorded here so processStatus can skip the call when the
				// user leaves the checkbox unchanged.
				statusBean.setFailoverEnabled(fspRestrictionEnabled);
				statusBean.setFailoverEnabledOriginal(fspRestrictionEnabled);
			}
			else
			{
				// don't show the failover section
				statusBean.setShowFailoverGroup(false);
			}

		}

		statusBean.populateConnectionTable();

		// Create the fully-qualified panel description data object.
		// the title is the cec name
		String title = getAuimlMessage(PANELNAME + ".TEXT") + ": "
				+ m_cecClient.getUserDefinedName();

		log("Title is " + title);

		DisplayAreaDescriptorData dadd = new DisplayAreaDescriptorData(AUIML_FILE, PANELNAME, statusBean,
				new LocalizableText(title), null);

		response.replace(dadd, null);
		log("<- processInitialRequest()");
	}

	/**
	 * Returns the key itself when the bundle or entry is missing, so the title still shows text
	 * rather than failing.
	 */
	private String getAuimlMessage(String key)
	{
		String value = key;
		String bundleName = AUIML_FILE;

		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, UserContext
					.getCurrentUserContext().getLocale());
			value = bundle.getString(key);

		}
		catch (MissingResourceException e)
		{
			// Just return the key
			log("Failed to get message for " + key);
		}
		return value;
	}

	private void showErrorBox(PIHscClientException hce) throws TaskletException
	{
		log("<- showErrorBox()" + hce.getMessage());

		MessageText mb = CecTaskAssistant.createErrorMessageText(hce.getBundleName(), hce.getMsgId(), hce.getArgs());

		showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "REDUNDANT_FSP_DIALOG_ERROR"),
				mb, null, null);

	}

	/**
	 * process failover
	 */
	private void processStatus(PanelTaskletRequest request) throws TaskletException
	{
		log("-> processStatus()");
		CECStatusBean statusBean = (CECStatusBean) request.getData(BEAN_KEY);

		// The bean is the one the panel posted back, holding the checkbox value the user chose.
		boolean requestedValue = statusBean.isFailoverEnabled();

		log("   processStatus() failover value: " + requestedValue);

		// nothing changes, just return
		if (requestedValue == statusBean.isFailoverEnabledOriginal())
		{
			log("-> processStatus() Nothing changed to set the Failover value");
			return;
		}

		// this only happens if the failover State is changed
		int changingValue = DISABLE_FAILOVER;
		if (requestedValue == true)
		{
			changingValue = ENABLE_FAILOVER;
		}
		log("   processStatus() new failover value: " + changingValue);

		// try to set the appropriate state
		try
		{

			// use current value for fsp restriction
			m_cecClient.setRedundantFspPolicy(changingValue, FSP_RESTRICTION_USE_CURRENT_SETTING);

		}
		catch (PIHscClientException hce)
		{
			// display as second popup
			showErrorBox(hce);

			log("   processStatus() Exception: " + hce.getMessage());

		}

	}

	private void log(String message)
	{
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
	}

}
