package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.sys.updates.PIRVMethods;
import com.ibm.hsc.ccfw.service.managedsystem.hw.ServiceInterfaceObjectFactoryImpl;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CommandExecutionResult;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PICecCapabilities;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.RedundantFspUtil;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.ResultsAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.panel.TextOnlyOKButtonDataBean;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.ValueException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.fw.util.MtmsParseException;
import com.ibm.hwmca.p.service.cec.panel.PBCSMAssignDHCP;
import com.ibm.hwmca.p.service.cec.panel.PBQueryCSM;
import com.ibm.hwmca.p.service.cec.sqh.fru.SqHFsp;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultSelectableConcurrencyFru;

import java.text.MessageFormat;
import java.util.Map;
import java.util.Vector;

/**
 * The <tt>PIFspMaintenance</tt> class contains methods to determine service effect, deactivate and
 * activate for FSP maintenance.
 *
 */
public abstract class PIFspMaintenance extends DefaultServiceableElementMaintenance
		implements ServiceableElementMaintenance
{
	/**
	 * The Petrace traceKey used for method entry / exit tracing.
	 */
	protected static final String TRACE_MASKT = "XRVCMWRT";

	/**
	 * The Petrace traceKey used for flow and exception tracing.
	 */
	protected static final String TRACE_MASKF = "XRVCMWRF";

	/**
	 * The Petrace traceKey used to trace details.
	 */
	protected static final String TRACE_MASKD = "XRVCMWRD";

	/**
	 * The maximum number of attempts made to run a CM command.
	 */
	protected static final int MAX_CM_CMD_RETRIES = 2;

	/*
	 * Private constants used in method processing.
	 */
	private static final short FSP_ROLE_PRIMARY = 1;
	private static final short FSP_ROLE_BACKUP = 2;
	private static final short FSP_ROLE_UNKNOWN = 255;

	private static final String DO_INITIAL_FAILOVER = "The FSP being repaired is the primary. Performing administrative failover to the backup FSP...";

	protected static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

	/**
	 * Inner class which defines the fields and methods needed to process a CIM
	 * command required to make system changes in support of a service action
	 * operation.
	 *
	 */
	protected abstract class CimCommandDriver
	{
		/**
		 * Field {@link #operationId_} containing the identifier for the FSP operation which
		 * is to be started.
		 */
		protected String operationId_ = null;

		/**
		 * Field {@link #busyMessage_} containing the text which is to be displayed on the
		 * processing status panel.
		 */
		protected LocalizableText busyMessage_ = null;

		/**
		 * Field {@link #powerDomainLocation_} containing the location code for the FSP being
		 * operated on.
		 */
		protected String powerDomainLocation_ = null;

		/**
		 * Creates an instance of the CimCommandDriver class, storing the input power domain
		 * location code for later use in processing the CIM command / operation.
		 *
		 * @param powerDomainLocation_ The field containing the location code for the FSP being
		 *                             operated on.
		 */
		public CimCommandDriver(String powerDomainLocation_)
		{
			super();

			this.powerDomainLocation_ = powerDomainLocation_;
		}

		/**
		 * Call into the child class to execute the appropriate CIM command / call.
		 *
		 * @return The {@linkplain PropertyBean} containing the result of the processing of
		 *         the CIM command / call.
		 * @throws ServiceableElementMaintenanceException Thrown if a problem was encountered
		 *                                                processing the CIM command / call.
		 */
		public abstract PropertyBean fireCommand() throws ServiceableElementMaintenanceException;

		/**
		 * Returns true if not retrying is an allowable option based on data from
		 * the input <tt>PropertyBean</tt>, false if not.
		 * <p>
		 * The default implementation returns <tt>false</tt>.
		 *
		 * @param pbCmdResult_ The <tt>PropertyBean</tt> containing the results from
		 *                     the attempt to process the CIM command.
		 * @return True if not retrying is an allowable option based on data from
		 *         the input <tt>PropertyBean</tt>, false if not.
		 */
		public boolean canContinueServiceAction(PropertyBean pbCmdResult_)
		{
			return false;
		}

		/**
		 * Returns true if an attempt to retry is likely to succeed based on data in the
		 * input <tt>PropertyBean</tt>, false if not.
		 * <p>
		 * The default implementation returns <tt>false</tt>.
		 *
		 * @param pbCmdResult_ The <tt>PropertyBean</tt> containing the results from
		 *                     the attempt to process the CIM command.
		 * @return True if the retrying the command is likely to succeed based on
		 *         data in the input <tt>PropertyBean</tt>, false if not.
		 */
		public boolean canRetryCommand(PropertyBean pbCmdResult_)
		{
			return false;
		}

		/**
		 * Returns true if the command is deemed to have completed successfully based
		 * on data in the input <tt>PropertyBean</tt>, false if not.
		 *
		 * @param pbCmdResult_ The <tt>PropertyBean</tt> containing the results from
		 *                     the attempt to process the CIM command.
		 * @return True if the command is deemed to have completed successfully based
		 *         on data in the input <tt>PropertyBean</tt>, false if not.
		 */
		public boolean commandCompletedSuccessfully(PropertyBean pbCmdResult_)
		{
			// The result bean must hold "RC" as a Short. Any other type makes this cast throw
			// ClassCastException, and a missing key throws NullPointerException on unboxing.
			int iRC = ((Short) pbCmdResult_.getProperty("RC")).intValue();

			return (iRC == 0) ? true : false;
		}

		/**
		 * Returns a {@linkplain String} containing the message text for
		 * the input {@linkplain PropertyBean}.
		 *
		 * @param pbCmdResult_ The {@linkplain PropertyBean} to be translated.
		 * @return a {@linkplain String} containing the message text for
		 *         the input {@linkplain PropertyBean}.
		 */
		public String getCommandResultMessage(PropertyBean pbCmdResult_)
		{
			int iRC = ((Short) pbCmdResult_.getProperty("RC")).intValue();

			// The RC is mapped through FspResponseStatus, and the message is built with this
			// driver's operationId_. Subclasses therefore need to set operationId_ before any
			// failure can be reported.
			return FspResponseStatus.valueOf(iRC).getStatusMessage(operationId_, pbCmdResult_).toString();
		}

		/**
		 * Returns a {@linkplain String} whose value is the operation identifier
		 * defined for the CIM command / call.
		 *
		 * @return a {@linkplain String} whose value is the operation identifier
		 *         defined for the CIM command / call.
		 */
		public String getOperationId()
		{
			return operationId_;
		}

		/**
		 * Returns a {@linkplain String} whose value is the location code of the
		 * power domain being operated on.
		 *
		 * @return a {@linkplain String} whose value is the location code of the
		 *         power domain being operated on.
		 */
		protected String getPowerDomainLocation()
		{
			return powerDomainLocation_;
		}

		/**
		 * Fires the command up to {@link #MAX_CM_CMD_RETRIES} times, prompting the
		 * user after each failure, and returns a {@link PropertyBean} containing the
		 * last result.
		 *
		 * @return a {@link PropertyBean} containing the result of the last call to
		 *         <tt>fireCommand</tt>.
		 * @throws ServiceableElementMaintenanceException Thrown if a problem is encountered
		 *                                                firing the command or prompting
		 *                                                the user.
		 */
		protected PropertyBean processCimCommand() throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
					"CimCommandDriver", "processCimCommand", TraceUtilVoid.INSTANCE);

			PropertyBean pbCmdResult = null;
			boolean completedSuccessfully = false;

			try
			{
				// There are at most MAX_CM_CMD_RETRIES (2) attempts. The loop stops early when
				// processCimCommandResult reports the command done, which means it succeeded or
				// the user chose not to retry. If the user asks to retry on the last attempt, the
				// loop still ends and returns that failed result.
				for (int i = 0; (i < MAX_CM_CMD_RETRIES) && (!completedSuccessfully); i++)
				{
					showBusy(busyMessage_);

					pbCmdResult = fireCommand();

					PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", "pbCmdResult.getProperty(PICmConstants.RC)", TraceUtilFormat.MULTI_LINE, pbCmdResult.getProperty("RC"));

					destroyBusy();

					// The busy panel is removed before this call, because processCimCommandResult
					// may show a prompt panel. The busy panel must not cover that prompt.
					completedSuccessfully = processCimCommandResult(pbCmdResult);
				}
			}
			catch (ServiceableElementMaintenanceException e)
			{
				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Caught exception processing CM command:  " + e.toString());

				// destroyBusy runs here and again in finally. The shown code calls it repeatedly
				// in the same flow, so a second call is expected to be harmless.
				destroyBusy();

				throw e;
			}
			finally
			{
				destroyBusy();
			}

			PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "CimCommandDriver", "processCimCommand", new Boolean(completedSuccessfully));

			return pbCmdResult;
		}

		/**
		 * Determines if processing of the CIM command is finished based on the result
		 * <tt>PropertyBean</tt> for the CIM command just fired.
		 *
		 * @param pbCmdResult_ The <tt>PropertyBean</tt> result from the call to
		 *                     <tt>fireCommand</tt>.
		 * @return True if the command succeeded or the user did not ask for a retry,
		 *         false if the user requested a retry.
		 * @throws ServiceableElementMaintenanceException Thrown if the prompt panel could
		 *                                                not be set up or displayed.
		 */
		protected boolean processCimCommandResult(PropertyBean pbCmdResult_) throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "CimCommandDriver", "processCimCommandResult", new String[]
			{ "pbCmdResult" }, new Object[]
			{ pbCmdResult_.getClass().getName() }, TraceUtilVoid.INSTANCE);

			// The default is true, so a successful command ends the retry loop without showing any
			// panel.
			boolean commandDone = true;

			if (!commandCompletedSuccessfully(pbCmdResult_))
			{
				ResultsAnd3ButtonGroupDataBean dbStateChangePromptPanel = beanSetup(pbCmdResult_);

				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "CM operation failed, prompting user for next action");

				// .. Display the prompt panel to determine if the user wants to
				// retry the operation.
				commandDone = !doRetry(pbCmdResult_, dbStateChangePromptPanel);
			}

			PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "pbCmdResult", "processCimCommandResult", new Boolean(commandDone));

			return commandDone;
		}

		/**
		 * Creates and initializes a <tt>ResultsAnd3ButtonGroupDataBean</tt> object.
		 *
		 * @param pbCmdResult_ The <tt>PropertyBean</tt> containing the command result
		 *                     which is to be used to initialize the bean.
		 * @return The initialized <tt>ResultsAnd3ButtonGroupDataBean</tt>.
		 * @throws ServiceableElementMaintenanceException Thrown if a problem was
		 *                                                encountered constructing
		 *                                                or initializing the bean.
		 */
		protected ResultsAnd3ButtonGroupDataBean beanSetup(PropertyBean pbCmdResult_) throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE, "PIFspMaintenance", "beanSetup", new String[]
			{ "pbCmdResult" }, new Object[]
			{ pbCmdResult_.getClass().getName() }, TraceUtilVoid.INSTANCE);

			ResultsAnd3ButtonGroupDataBean dbStateChangePromptPanel = new ResultsAnd3ButtonGroupDataBean();

			String strDie = null;

			// .. For this panel we always use 3 action buttons.
			dbStateChangePromptPanel.setButtongroupTitle(PICmText.SELECT_RADIO_BUTTON_GROUP_TITLE.toString());
			dbStateChangePromptPanel.setRadioButton1Title(PICmText.CONTINUE_OP_WITH_STANDBY_POWER_BUTTON_TITLE.toString());

			// .. If the "Continue using Standby Power" action is not allowed / available
			// disable the option on the panel.
			if (!canContinueServiceAction(pbCmdResult_))
				dbStateChangePromptPanel.disableControl("RadioButton1");
			else
				strDie = "RadioButton1";

			dbStateChangePromptPanel.setRadioButton2Title(PICmText.RETRY_CIM_CLIENT_COMMAND_BUTTON_TITLE.toString());

			// .. The retry option is disabled on the panel when canRetryCommand
			// returns false.
			if (!canRetryCommand(pbCmdResult_))
				dbStateChangePromptPanel.disableControl("RadioButton2");
			else if (strDie == null)
				strDie = "RadioButton2";

			// .. The option to delay the operation is always available.
			dbStateChangePromptPanel.setRadioButton3Title(PICmText.DELAY_CM_OP_BUTTON_TITLE.toString());

			// One option is always selected by default. The order of preference is continue, then
			// retry, then delay. Because delay is the final fallback, strDie is never null past
			// this point.
			if (strDie == null)
				strDie = "RadioButton3";

			// .. If no option could be selected throw an exception since the panel
			// is useless and the operation failed.
			if (strDie != null)
			{
				// .. Set the default radio button and flag the panel as initialized.
				dbStateChangePromptPanel.setButtongroupSelection(new String[]
				{ strDie });

				dbStateChangePromptPanel.hideCancelButton();

				// Missing LOCATION is shown as "N/A". A missing DESC falls back to the location
				// text.
				String strLocation = (String) serviceableElement.getProperty("LOCATION");

				if (strLocation == null)
					strLocation = "N/A";

				String strDesc = (String) serviceableElement.getProperty("DESC");

				if (strDesc == null)
					strDesc = strLocation;

				dbStateChangePromptPanel.setLocation(strLocation);
				dbStateChangePromptPanel.setDescription(strDesc);

				dbStateChangePromptPanel.setText("");

				dbStateChangePromptPanel.setResults(getCommandResultMessage(pbCmdResult_));

				PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, "PIFspMaintenance", "beanSetup", dbStateChangePromptPanel);
			}
			else
			{
				StringBuffer sbTraceText = new StringBuffer("ResultsAnd4ButtonGroupDataBean bean setup failed because none of");

				sbTraceText.append("the options can be enabled.");

				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", "throwing ServiceableElementMaintenanceException", TraceUtilFormat.SINGLE_LINE, sbTraceText.toString());

				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", "cmCmdResult", TraceUtilFormat.SINGLE_LINE, pbCmdResult_);

				throw new ServiceableElementMaintenanceException(sbTraceText.toString());
			}

			return dbStateChangePromptPanel;
		}

		/**
		 * Displays the <tt>ResultsAnd3ButtonGroupDataBean</tt> and acts on the
		 * option the user selected.
		 *
		 * @param pbCmdResult_        The <tt>PropertyBean</tt> result of the command.
		 * @param dbStatePromptPanel_ The <tt>ResultsAnd3ButtonGroupDataBean</tt>
		 *                            to be displayed.
		 * @return True if the user has selected the retry option from the
		 *         <tt>ResultsAnd3ButtonGroupDataBean</tt> panel, false otherwise.
		 * @throws ServiceableElementMaintenanceException Thrown if a problem was
		 *                                                encountered displaying
		 *                                                the prompt panel or no
		 *                                                option was selected.
		 */
		protected boolean doRetry(PropertyBean pbCmdResult_, ResultsAnd3ButtonGroupDataBean dbStatePromptPanel_) throws ServiceableElementMaintenanceException
		{
			boolean retry = false;

			try
			{
				GenericGui ggDisplayHandle = (GenericGui) userData.get("DISPLAY_HANDLE");

				ResultsAnd3ButtonGroupDataBean dbResolvedStatePromptPanel;
				dbResolvedStatePromptPanel = (ResultsAnd3ButtonGroupDataBean) ggDisplayHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", dbStatePromptPanel_.getTemplateName(), dbStatePromptPanel_, userData);

				// delay_ is cleared on every prompt. Only a DELAY choice, through
				// delayCMOperation, sets it again.
				delay_ = false; // default case

				if (dbResolvedStatePromptPanel.isFirstRadioButtonSelected())
				{
					// Continue the service action without retrying the command.
					PETrace.petrace(userData, "User has selected CONTINUE service action");
				}
				else if (dbResolvedStatePromptPanel.isSecondRadioButtonSelected())
				{
					retry = true;

					PETrace.petrace(userData, "User has selected RETRY button");
				}
				else if (dbResolvedStatePromptPanel.isThirdRadioButtonSelected())
				{
					PETrace.petrace(userData, "User has selected DELAY button");

					// Choosing DELAY sets the state transition selection to DELAY but returns
					// false. The retry loop then ends, and the caller receives the failed result
					// bean.
					delayCMOperation(powerDomainLocation_, null);
				}
				else
				{
					StringBuffer sbMsg = new StringBuffer("There were not buttons selected on the \"");

					sbMsg.append(dbResolvedStatePromptPanel).append("\" panel.");

					PETrace.petrace(userData, sbMsg.toString());

					throw new ServiceableElementMaintenanceException(sbMsg.toString());
				}
			}
			catch (Exception e)
			{
				// Every failure, including a missing display handle or a failed panel cast, is
				// wrapped into ServiceableElementMaintenanceException.
				PETrace.petrace(userData, e);

				throw new ServiceableElementMaintenanceException(e);
			}

			return retry;
		}

	}

	/**
	 * The capabilities of the CEC the ServiceableElement instance is associated with.
	 */
	protected PICecCapabilities piCecCapabilities = null;

	/**
	 * The name of the CEC the ServiceableElement instance is associated with.
	 */
	protected String strCecName = null;

	/**
	 * Flag passed along with the CEC name indicating if it is an MTMS name.
	 */
	protected boolean bIsMtmsName;

	/**
	 * The host name of the HMC which is <b>managing</b> this ManagedElement
	 * instance.
	 */
	protected String strHmcHostName = null;

	/**
	 * The CIMOM namespace supplied when this instance was created.
	 */
	protected String strCIMOMNamespace = null;

	/**
	 * The client used to perform operations against the CEC being serviced.
	 */
	protected PIHSCCECClient cecClient_ = null;

	/**
	 * The field identifying if there is a redundant FSP defined for the CEC.
	 */
	protected boolean bRedundantFspDefined = false;

	protected Vector vVaryOnIOBusId = null;

	protected String hmcId = null;

	protected int hmcToolType = Integer.MIN_VALUE;

	/*
	 * Private state fields
	 */

	/**
	 * Flag indicating if the user has selected the "Delay" option from a
	 * CM decision panel.
	 */
	protected boolean delay_ = false;

	/**
	 * Flag indicating that the maintenance operation has been exited.
	 */
	protected boolean exited_ = false;

	protected boolean concurrent_ = false;

	/**
	 * Constructor to be called by the classes which extend PIFspMaintenance.
	 *
	 * @param strHmcHostName_      Host name of the HMC.
	 * @param strCecName_          The name of the CEC the ServiceableElement instance is associated with.
	 * @param bIsMtmsName_         True if the CEC name is an MTMS name.
	 * @param strCIMOMNamespace_   The CIMOM namespace.
	 * @param serviceableElement_  The element which defines the FRU to be serviced.
	 * @param mapOfUserData_       The Map of user data supplied by the application.
	 * @throws ServiceableElementMaintenanceException Thrown if an input is null or a problem is encountered
	 *                                                creating the CEC client or querying the redundant FSP.
	 */
	public PIFspMaintenance(String strHmcHostName_,
			String strCecName_,
			boolean bIsMtmsName_,
			String strCIMOMNamespace_,
			ServiceableElement serviceableElement_,
			Map mapOfUserData_) throws ServiceableElementMaintenanceException
	{
		// Call into the super class ctor. This completes initialization for the super
		// class.
		super();

		// .. User data must be provided.
		if (mapOfUserData_ == null)
		{
			// This first check uses the plain TraceUtil because there is no user data map to pass
			// to PETRACE_UTIL yet.
			String strMsgText = "The 'mapOfUserData' input parameter must be a non-null value.";

			TraceUtil.getTraceUtil().trace(2, TRACE_MASKF, "-- ", "Throwing ServiceableElementMaintenanceException", TraceUtilFormat.SINGLE_LINE, strMsgText);

			throw new ServiceableElementMaintenanceException(strMsgText);
		}

		// .. The host name of the HMC must be provided.
		if (strHmcHostName_ == null)
		{
			String strMsgText = "The 'strHmcHostName' input parameter must be a non-null value.";

			PETRACE_UTIL.trace(mapOfUserData_, 2, TRACE_MASKF, "-- ", "Throwing ServiceableElementMaintenanceException", TraceUtilFormat.SINGLE_LINE, strMsgText);

			throw new ServiceableElementMaintenanceException(strMsgText);
		}

		// .. The CIMOM namespace must be provided.
		if (strCIMOMNamespace_ == null)
		{
			String strMsgText = "The 'strCIMOMNamespace' input parameter must be a non-null value.";

			PETRACE_UTIL.trace(mapOfUserData_, 2, TRACE_MASKF, "-- ", "Throwing ServiceableElementMaintenanceException", TraceUtilFormat.SINGLE_LINE, strMsgText);

			throw new ServiceableElementMaintenanceException(strMsgText);
		}

		// .. The ServiceableElement instance must be provided.
		if (serviceableElement_ == null)
		{
			String strMsgText = "The 'serviceableElement' input parameter must be a non-null value.";

			PETRACE_UTIL.trace(mapOfUserData_, 2, TRACE_MASKF, "-- ", "Throwing ServiceableElementMaintenanceException", TraceUtilFormat.SINGLE_LINE, strMsgText);

			throw new ServiceableElementMaintenanceException(strMsgText);
		}

		PETRACE_UTIL.traceMethod(mapOfUserData_, 1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE, "PIFspMaintenance", "ctor", new String[]
		{ "strHostName", "strCecName", "bIsMtmsName", "strCIMOMNamespace", "serviceableElement", "mapOfUserData" }, new Object[]
		{ strHmcHostName_, strCecName_, new Boolean(bIsMtmsName_), strCIMOMNamespace_, serviceableElement_, mapOfUserData_ }, TraceUtilVoid.INSTANCE);

		// The serviceable element and user data are stored before the client is created. The trace
		// calls in the try block below read userData.
		setServiceableElement(serviceableElement_);
		setUserData(mapOfUserData_);

		// .. Save the CEC name and host name for later use.
		this.strCecName = strCecName_;
		this.bIsMtmsName = bIsMtmsName_;
		this.strHmcHostName = strHmcHostName_;
		this.strCIMOMNamespace = strCIMOMNamespace_;

		// .. Create and initialize the CEC client for future use.
		try
		{
			// The CEC client is created once per instance and reused by every later FSP command,
			// LED change and cleanup. A null client is treated the same as a creation failure.
			this.cecClient_ = PIHSCClientObjectFactory.getInstance().createCECClient(this.strCecName, true);
			if (this.cecClient_ == null)
			{
				PETrace.petrace(userData, TRACE_MASKF, "<-! PIFspMaintenance ctor, unable to create PIHSCCECCIMClient (null returned)");
				throw new ServiceableElementMaintenanceException("PIHFspConcurrentMaintenance ctor, unable to create PIHSCCECCIMClient (null returned)");
			}
			PETrace.petrace(userData, TRACE_MASKF, "PIFspMaintenance ctor, PIHSCCECCIMClient created");

			// .. Query the capabilities of the CEC and cache the data.
			this.piCecCapabilities = new PICecCapabilities(cecClient_.getCECDataBean().getFspCapabilities());

			// .. Query the redundant FSP information to determine if a redundant FSP is defined.
			PIRedundantFspInfoBean pbData = cecClient_.getRedundantFspInfoExt();
			int iRedundantFspStatus = pbData.getSecFspStatus();
			int iRedundantFspState = pbData.getSecFspState();
			int iRedundantFspStateReason = pbData.getReadinessReason();
			PETrace.petrace(userData, TRACE_MASKF, "PIFspMaintenance ctor, getRedundantFspInfoExt() returns: <status/state/reason> of <" + iRedundantFspStatus
					+ "/" + iRedundantFspState
					+ "/" + iRedundantFspStateReason + ">");

			// Only a secondary FSP status of exactly 1 marks a redundant FSP as defined. Any other
			// status leaves bRedundantFspDefined false, and the activate and deactivate steps then
			// become no-ops.
			if (iRedundantFspStatus == 1)
			{
				// .. There is a redundant FSP, cache this.
				this.bRedundantFspDefined = true;
			}
		}
		catch (Throwable t)
		{
			PETrace.petrace(mapOfUserData_, "PIFspMaintenance ctor exception caught querying if redundant FSP available: " + t);
			PETrace.petrace(mapOfUserData_, t);
			throw new ServiceableElementMaintenanceException(t);
		}

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ctor ", TraceUtilFormat.MULTI_LINE, "PIFspMaintenance", "ctor", TraceUtilVoid.INSTANCE);
	}

	/*
	 * Hooks for subclasses, called around the FSP activate / deactivate and the
	 * system level activate steps.
	 */
	protected abstract void performPreActivateFspProcessing(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException;

	protected abstract void performPostActivateFspProcessing(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException;

	protected abstract void performPreDectivateFspProcessing(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException;

	protected abstract void performPreSystemLevelActivateProcessing(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException;

	protected abstract void performPostSystemLevelActivateProcessing(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException;

	protected abstract void performPostDeactivateFspProcessing(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException;

	/**
	 * No-op; only traces entry and exit.
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 *
	 * @throws ServiceableElementMaintenanceException
	 */
	@Override
	public void setServiceLock(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "setServiceLock", new String[]
		{ "powerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "setServiceLock", TraceUtilVoid.INSTANCE);
	}

	/**
	 * No-op; only traces.
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 *
	 * @throws ServiceableElementMaintenanceException
	 */
	@Override
	public void resetServiceLock(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "resetServiceLock", new String[]
		{ "powerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		// .. Nothing to do; trace when redundant FSP support is not available.
		if (!piCecCapabilities.nonConcurrentApiSupported() || !bRedundantFspDefined)
			PETrace.petrace(userData, TRACE_MASKF, "resetServiceLock -- noop, redundantFspDefined = false");

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "resetServiceLock", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Runs the pre deactivate hook and, when a redundant FSP is defined and the
	 * non-concurrent API is supported, deactivates the FSP and runs the post
	 * deactivate hook.
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 *
	 * @throws ServiceableElementMaintenanceException
	 */
	public void elementLevelDeactivate(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "elementLevelDeactivate", new String[]
		{ "strPowerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		performPreDectivateFspProcessing(strPowerDomainLocation_);

		// The FSP deactivate command is sent only when both conditions hold. The pre deactivate
		// hook, called above, runs in every case.
		if ((piCecCapabilities.nonConcurrentApiSupported()) && (bRedundantFspDefined))
		{
			// .. Fire the deactivate to the FSP which is selected for service.
			try
			{
				FspDeactivate fspConcurrentHandler = new FspDeactivate(strPowerDomainLocation_);
				fspConcurrentHandler.processCimCommand();
			}
			catch (Throwable t)
			{
				// Service exceptions pass through unchanged so their message is kept. Anything
				// else, including runtime errors, is wrapped.
				if (t instanceof ServiceableElementMaintenanceException)
				{
					throw (ServiceableElementMaintenanceException) t;
				}

				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", t, ServiceableElementMaintenanceException.class);

				throw new ServiceableElementMaintenanceException(t);
			}

			// The post deactivate hook runs only after processCimCommand returns without throwing,
			// even if its last result was a failed RC the user chose to continue past.
			performPostDeactivateFspProcessing(strPowerDomainLocation_);

		}
		else
			PETrace.petrace(userData, TRACE_MASKF, "elementLevelDeactivate -- noop, redundantFspDefined = false");

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "elementLevelDeactivate", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Determines the service effect for the FSP. For a repair or replace on a
	 * system with a redundant FSP the FSP is prepared for the repair first.
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 *
	 * @return Always "NON_CONCURRENT".
	 * @throws ServiceableElementMaintenanceException
	 */
	public String getServiceEffect(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "getServiceEffect", new String[]
		{ "powerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		// .. Check if a redundant FSP is defined.
		if (bRedundantFspDefined)
		{
			// .. It is defined. If the firmware does not support the non-concurrent
			// API, exit the operation.
			if (!piCecCapabilities.nonConcurrentApiSupported())
			{
				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Exiting service action:  The FRU is a redundant FSP and the firmware does not support non-concurrent repair APIs.");

				// exitMaintenanceOperation sets the state transition variables to EXIT but does
				// not throw. This method still goes on to return NON_CONCURRENT.
				exitMaintenanceOperation(strPowerDomainLocation_, PICmText.REDUNDANT_FSP_MAINTENANCE_NOT_SUPPORTED_BY_FIRMWARE.toString());
			}
			else
			{
				// "rvType" is read here as a String and compared by its text. The LED failure
				// panels read the same key as a ServiceActionType. A null value throws
				// NullPointerException at the comparison below.
				String workflowType = (String) super.userData.get("rvType");

				// The FSP is prepared, and may be failed over, only for repair and replace
				// actions. Other action types skip preparation.
				if (workflowType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) || workflowType.equals(ServiceActionType.REPLACE_FRU.toString()))
				{
					// Do any processing required by the service action and return exec status and
					// message.
					CommandExecutionResult ecResult = prepareForFspRepairOperation(strPowerDomainLocation_);

					if (!ecResult.commandSucceeded())
					{
						PETrace.petrace(userData, TRACE_MASKF, "prepareForFspRepairOperation failed, exiting");
						exitMaintenanceOperation(strPowerDomainLocation_, ecResult.getResultMessage());
					}
					else
					{
						PETrace.petrace(userData, TRACE_MASKF, "prepareForFspRepairOperation worked");
					}
				}
			}
		}
		else
		{
			// No redundant FSP is defined; only trace.
			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "The s.");
		}

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "getServiceEffect", "NON_CONCURRENT");

		// .. The service effect is always non-concurrent.
		return "NON_CONCURRENT";
	}

	/**
	 * No-op for FSP service with standby power on.
	 *
	 * @see com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance#systemLevelVerify(java.lang.String)
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 *
	 * @throws ServiceableElementMaintenanceException
	 */
	public void systemLevelVerify(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "systemLevelVerify", new String[]
		{ "powerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		PETrace.petrace(userData, TRACE_MASKF, "systemLevelVerify -- no-op for Fsp service with standby power on.");

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "systemLevelVerify", TraceUtilVoid.INSTANCE);
	}

	/**
	 * No-op for FSP repair.
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 *
	 * @throws ServiceableElementMaintenanceException
	 */

	public void systemLevelDeactivate(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "systemLevelDeactivate", new String[]
		{ "powerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		PETrace.petrace(userData, TRACE_MASKF, "systemLevelDeactivate -- no-op for Fsp COLD repair");

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "systemLevelDeactivate", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Runs the pre and post system level activate hooks; there is no system level
	 * activate for maintenance performed with standby power on.
	 */
	@Override
	public void systemLevelActivate(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "systemLevelActivate", new String[]
		{ "strPowerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		try
		{
			// Any exception from either hook goes through doCleanupAndRethrowException. That runs
			// cleanupFsp for this location and rethrows, so nothing after the catch runs on
			// failure.
			performPreSystemLevelActivateProcessing(strPowerDomainLocation_);

			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "No SystemLevelActivate for maintenance performed with standby power on.");

			performPostSystemLevelActivateProcessing(strPowerDomainLocation_);

		}
		// .. Clean up and rethrow, wrapping anything which is not a
		// ServiceableElementMaintenanceException.
		catch (Exception e)
		{
			doCleanupAndRethrowException(e, strPowerDomainLocation_);
		}

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "systemLevelActivate", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Turns the identify LED at the given location on or off, if the element has an LED.
	 *
	 * @param strLocCode_ The String containing the location code of the part for
	 *                    which the LED state change is being requested.
	 * @param iLedState_  The state to which the LED is being changed (1 turns it on).
	 */
	@Override
	public void identify(String strLocCode_, int iLedState_) throws ServiceableElementMaintenanceException
	{
		PETrace.petrace(userData, TRACE_MASKT, "-> PIFspMaintenance.identify(" + strLocCode_ + "," + iLedState_ + ")");

		try
		{
			// .. Look to see if there is an LED to light / deactivate on this element.
			boolean hasLED = (serviceableElement != null && serviceableElement.getProperty("HAS_LED") != null
					&& ((Boolean) serviceableElement.getProperty("HAS_LED")).booleanValue()) ? true : false;

			// .. No LED, this is a noop.
			if (hasLED)
			{
				try
				{
					// A value of 1 turns the LED on. Every other value is treated as off, both for
					// the busy text and for the failure panel.
					if (iLedState_ == 1)
					{
						LocalizableText busyMsg = new LocalizableText("Turning on LED at location: " + strLocCode_);

						showBusy(busyMsg);
					}
					else
					{
						LocalizableText busyMsg = new LocalizableText("Turning off LED at location: " + strLocCode_);
						showBusy(busyMsg);
					}

					// One location, one state and a third array value of 2 are passed in parallel
					// arrays. Each array holds exactly one entry, so their lengths match.
					cecClient_.setIdentifyLEDStates(new String[]
					{ strLocCode_ }, new Integer[]
					{ new Integer(iLedState_) }, new Integer[]
					{ new Integer(2) });

					destroyBusy();
				}
				catch (Exception e)
				{
					destroyBusy();

					PETrace.petrace(userData, TRACE_MASKT, "!!!PICECConcurrentMaintenance.identify exception caught (ignoring):" + e);
					PETrace.petrace(userData, e);

					if (iLedState_ == 1)
					{
						displayActivateLEDFailed(strLocCode_);
					}
					else
					{
						displayDeactivateLEDFailed(strLocCode_);
					}
				}
				finally
				{
					destroyBusy();
				}

			}
			else
			{
				PETrace.petrace(userData, TRACE_MASKF, "PICECConcurrentMaintenance.identify HAS_LED == false, NO-OP");
			}
		}
		// .. Rethrow ServiceableElementMaintenanceExceptions, wrap anything else.
		catch (Throwable e)
		{
			// Only the ServiceableElementMaintenanceException from displayActivateLEDFailed can
			// reach this block as itself. Anything else is wrapped.
			if (e instanceof ServiceableElementMaintenanceException)
			{
				throw (ServiceableElementMaintenanceException) e;
			}

			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", e, ServiceableElementMaintenanceException.class);

			throw new ServiceableElementMaintenanceException(e);
		}

		PETrace.petrace(userData, TRACE_MASKT, "<- PIFspMaintenance.identify(" + strLocCode_ + "," + iLedState_ + ")");
	}

	/**
	 * When a redundant FSP is defined and the non-concurrent API is supported,
	 * activates the FSP and runs the pre and post activate hooks.
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 *
	 * @throws ServiceableElementMaintenanceException
	 */
	@Override
	public void elementLevelActivate(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKF, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "elementLevelActivate", new String[]
		{ "strPowerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- elementLevelActivate ", null, TraceUtilFormat.SINGLE_LINE, "this.piCecCapabilities.nonConcurrentApiSupported()=" + piCecCapabilities.nonConcurrentApiSupported()
				+ "  bRedundantFspDefined=" + bRedundantFspDefined);

		// .. Only activate if the firmware supports the non-concurrent API and a
		// redundant FSP is defined.
		if ((piCecCapabilities.nonConcurrentApiSupported()) && (bRedundantFspDefined))
		{
			try
			{
				performPreActivateFspProcessing(strPowerDomainLocation_);
				FspActivate fspConcurrentHandler = new FspActivate(strPowerDomainLocation_, cecClient_, userData);
				PropertyBean pbCmdResult = fspConcurrentHandler.processCimCommand();
				// The RC of the last attempt decides the outcome. Zero runs the post activate
				// hook. Any other value exits the operation and shows the FSP status message.
				int iRC = ((Short) pbCmdResult.getProperty("RC")).intValue();

				if (iRC == 0)
				{
					performPostActivateFspProcessing(strPowerDomainLocation_);
				}
				else
				{
					exitMaintenanceOperation(strPowerDomainLocation_, fspConcurrentHandler.getCommandResultMessage(pbCmdResult));
				}
			}
			// .. Clean up and rethrow.
			catch (ServiceableElementMaintenanceException e)
			{
				// doCleanupAndRethrowException always throws. The problem monitor below is cleared
				// only when activation did not throw.
				doCleanupAndRethrowException(e, strPowerDomainLocation_);

			}

			// Clear any past problems.
			((ProblemMonitor) userData.get("PROBLEM_MONITOR")).clear();

		}
		else
			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- elementLevelActivate ", null, TraceUtilFormat.SINGLE_LINE, "NOOP");

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKF, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "elementLevelActivate", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Synchronizes the FSP code levels and then fails over to the backup FSP.
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 *
	 * @throws ServiceableElementMaintenanceException
	 *
	 */
	protected void performCodeUpdateAndFailover(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKF, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "performCodeUpdate", TraceUtilVoid.INSTANCE);

		CommandExecutionResult ecResult = null;

		try
		{
			super.showBusy(new LocalizableText(PICmText.CODE_UPDATE_IN_PROGRESS.toString()));

			RedundantFspUtil redundantFspUtil = new RedundantFspUtil(strCecName, bIsMtmsName);
			// The code levels are synchronised before failover. cleanupFsp runs whether or not the
			// synchronisation succeeded.
			ecResult = redundantFspUtil.synchronizeCodeLevels(true);
			cecClient_.cleanupFsp(strPowerDomainLocation_);

			super.destroyBusy();

			if (!ecResult.commandSucceeded())
			{
				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Code update failed, terminating CM operation.");

				exitMaintenanceOperation(strPowerDomainLocation_, ecResult.getResultMessage());
			}
			else
			{
				// Get the config ID from the CEC
				long cecConfigId = cecClient_.getCECConfigIdCR();

				// Set the config ID back on the CEC
				cecClient_.setCECConfigIdWithoutReset(cecConfigId);
				this.doFspFailover(strPowerDomainLocation_);
			}
		}
		catch (Exception e)
		{
			super.destroyBusy();

			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", e, ServiceableElementMaintenanceException.class);

			throw new ServiceableElementMaintenanceException(e);
		}

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKF, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "performCodeUpdate", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Waits five minutes, then polls the backup FSP once a minute for up to 30
	 * attempts until it is ready.
	 *
	 * @return boolean true indicates that the backup FSP came ready within time allotted.
	 *
	 * @throws ServiceableElementMaintenanceException
	 *
	 */
	protected boolean waitForBackupFspToReconnect() throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "waitForBackupFspToReconnect", TraceUtilVoid.INSTANCE);

		int attemptCnt1 = 0;
		boolean backupFspReady = false;
		final int INTERVAL = 60000; // milliseconds

		// Set the progress bar
		super.showBusy(new LocalizableText(PICmText.WAIT_FOR_BACKUP_RECONNECT.toString()));

		try
		{
			// The first poll starts only after 5 * 60000 ms, which is five minutes. With up to 30
			// one-minute polls after that, the whole wait can last about 35 minutes.
			Thread.sleep(5 * INTERVAL); // try 5 minutes later the first time
		}
		catch (InterruptedException e)
		{
			// ignored, polling starts anyway
		}

		// queryBackupFspConnectionState returns false instead of throwing when the query fails. A
		// failed query therefore counts as "not ready yet" and polling continues.
		for (attemptCnt1 = 0; attemptCnt1 < 30; attemptCnt1++)
		{
			backupFspReady = this.queryBackupFspConnectionState();

			if (backupFspReady)
			{
				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "backup FSP has re-connected after " + attemptCnt1 + " minutes.");
				break;
			}

			try
			{
				Thread.sleep(INTERVAL);
			}
			catch (InterruptedException e)
			{
				// ignored
			}
		}

		super.destroyBusy();

		// The return value is decided by whether the loop broke early, not by backupFspReady. A
		// break on attempt 0 leaves the count at 0 and gives true. Running all 30 attempts leaves
		// it at 30 and gives false.
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "waitForBackupFspToReconnect", new Boolean(backupFspReady));

		// True if the loop was left before the attempts ran out
		return attemptCnt1 < 30;
	}

	/**
	 * Shows the query CSM panel and, if the first option is selected, the DHCP
	 * assignment panel.
	 *
	 * @return always true
	 */
	protected boolean queryCSMAndWaitForIPAddress()
	{
		boolean success = true;

		// create the query csm ask panel
		PBQueryCSM queryDB = new PBQueryCSM();

		queryDB.disablePreviousButton();

		try
		{
			GenericGui ggDisplayHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
			PBQueryCSM dbNextTask1 = (PBQueryCSM) ggDisplayHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", queryDB.getTemplateName(), queryDB, userData);
			// Only the first radio button on the CSM query leads to the DHCP assignment panel.
			// Display failures are ignored, and the method still returns true.
			if (dbNextTask1.isFirstRadioButtonSelected())
			{
				PBCSMAssignDHCP dhcpDB = new PBCSMAssignDHCP();
				dhcpDB.disablePreviousButton();
				PBCSMAssignDHCP dhcpLab = (PBCSMAssignDHCP) ggDisplayHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", dhcpDB.getTemplateName(), dhcpDB, userData);
			}
		}
		catch (Exception e)
		{
			// ignored
		}

		return success;
	}

	/**
	 * Handles sts transitioning to end CM operation.
	 *
	 * @throws ServiceableElementMaintenanceException
	 */
	protected void exitCMOperation() throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "exitCMOperation", TraceUtilVoid.INSTANCE);
		try
		{
			Context ggCtx = (Context) super.userData.get("STS_CONTEXT");

			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Setting SD.USER_SELECTION_VARIABLE to EXIT");

			ggCtx.getVariable("USER_SELECTION_VARIABLE").setValue("EXIT");

			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Setting OVERALL_STATUS_VARIABLE to EXIT");

			ggCtx.getVariable("OVERALL_STATUS_VARIABLE").setValue("EXIT");
		}
		catch (ValueException ve)
		{
			PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "--", ve, ServiceableElementMaintenanceException.class);

			throw new ServiceableElementMaintenanceException(ve);
		}
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "exitCMOperation", TraceUtilVoid.INSTANCE);
	}

	protected boolean prompt(final String strMsgText, final String strOption1, final String strOption2, final String strOption3, final int iTrueOption)
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE, "PIFspMaintenance", "prompt", new String[]
		{ "strMsgText", "strOption1", "strOption2", "strOption3", "iTrueOption" }, new Object[]
		{ strMsgText, strOption1, strOption2, strOption3, new Integer(iTrueOption) }, TraceUtilVoid.INSTANCE);

		ResultsAnd3ButtonGroupDataBean dbStatePromptPanel = new ResultsAnd3ButtonGroupDataBean();

		// .. This panel has up to 3 options; options without a title are hidden.
		dbStatePromptPanel.setText(strMsgText);
		dbStatePromptPanel.setButtongroupTitle(PICmText.SELECT_RADIO_BUTTON_GROUP_TITLE.toString());

		if (strOption1 != null)
			dbStatePromptPanel.setRadioButton1Title(strOption1);
		else
			dbStatePromptPanel.hideControl("RadioButton1");

		if (strOption2 != null)
			dbStatePromptPanel.setRadioButton2Title(strOption2);
		else
			dbStatePromptPanel.hideControl("RadioButton2");

		if (strOption3 != null)
			dbStatePromptPanel.setRadioButton3Title(strOption3);
		else
			dbStatePromptPanel.hideControl("RadioButton3");

		// iTrueOption chooses both the preselected button and the one answer counted as true. 0 is
		// the first button and 1 is the second. Any other value selects the third, but 2 is the
		// only other value that can return true.
		if (iTrueOption == 0)
			dbStatePromptPanel.setButtongroupSelection(new String[]
			{ "RadioButton1" });
		else if (iTrueOption == 1)
			dbStatePromptPanel.setButtongroupSelection(new String[]
			{ "RadioButton2" });
		else
			dbStatePromptPanel.setButtongroupSelection(new String[]
			{ "RadioButton3" });

		dbStatePromptPanel.hideCancelButton();

		String strLocation = (String) serviceableElement.getProperty("LOCATION");
		if (strLocation == null)
		{
			strLocation = "unknown";
		}

		String strDesc = (String) serviceableElement.getProperty("DESC");
		if (strDesc == null)
		{
			strDesc = strLocation;
		}

		dbStatePromptPanel.setLocation(strLocation);
		dbStatePromptPanel.setDescription(strDesc);

		// The text set above is cleared here. The message is shown through setResults instead.
		dbStatePromptPanel.setText("");
		dbStatePromptPanel.setResults(strMsgText);

		boolean isOnList = false;

		try
		{
			GenericGui ggDisplayHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
			ResultsAnd3ButtonGroupDataBean dbResolvedStatePromptPanel = (ResultsAnd3ButtonGroupDataBean) ggDisplayHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", dbStatePromptPanel.getTemplateName(), dbStatePromptPanel, userData);

			if ((dbResolvedStatePromptPanel.isFirstRadioButtonSelected()) && (iTrueOption == 0))
			{
				isOnList = true;
			}
			else if ((dbResolvedStatePromptPanel.isSecondRadioButtonSelected()) && (iTrueOption == 1))
			{
				isOnList = true;
			}
			else if ((dbResolvedStatePromptPanel.isThirdRadioButtonSelected()) && (iTrueOption == 2))
			{
				isOnList = true;
			}
			else
			{
				isOnList = false;
			}
		}
		catch (Exception e)
		{
			isOnList = false;
		}

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "prompt", new Boolean(isOnList));

		return (isOnList);
	}

	/**
	 * Displays the input <tt>ResultsAnd3ButtonGroupDataBean</tt>. If the third
	 * radio button is selected, the <tt>delayCMOperation</tt> method is called.
	 *
	 * @param dbStatePromptPanel_     The <tt>ResultsAnd3ButtonGroupDataBean</tt> to be
	 *                                displayed for this service operation.
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 * @return True if the user has selected the retry option from the displayed
	 *         <tt>ResultsAnd3ButtonGroupDataBean</tt>, false otherwise.
	 * @throws ServiceableElementMaintenanceException
	 */
	protected boolean doRetry(ResultsAnd3ButtonGroupDataBean dbStatePromptPanel_, String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		boolean isOnList = false;

		try
		{
			GenericGui ggDisplayHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
			ResultsAnd3ButtonGroupDataBean dbResolvedStatePromptPanel = (ResultsAnd3ButtonGroupDataBean) ggDisplayHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", dbStatePromptPanel_.getTemplateName(), dbStatePromptPanel_, userData);

			delay_ = false; // default case

			// This overload treats the first button, or no selection, as "do not retry" without
			// throwing. It also returns false on any display failure, unlike the inner doRetry,
			// which throws.
			if (dbResolvedStatePromptPanel.isSecondRadioButtonSelected())
			{
				isOnList = true;
				PETrace.petrace(userData, "User has selected RETRY button");
			}
			else if (dbResolvedStatePromptPanel.isThirdRadioButtonSelected())
			{
				PETrace.petrace(userData, "User has selected DELAY button");

				delayCMOperation(strPowerDomainLocation_, null);
			}
		}
		catch (Exception e)
		{
			isOnList = false;
		}

		return (isOnList);
	}

	/**
	 * Inner class which defines the fields and methods needed to process a CIM
	 * command required for an FSP activate operation.
	 *
	 */
	protected class FspActivate extends CimCommandDriver
	{
		/**
		 * This field shadows the outer cecClient_. fireCommand uses the client passed to the
		 * constructor.
		 */
		PIHSCCECClient cecClient_ = null;
		Map userData_ = null;

		/**
		 * Creates an instance of the FspActivate class, enabling subsequently calling
		 * into the processCimCommand method to execute the FSP activate operation and
		 * wrap the result for further processing
		 *
		 * @param strPowerDomainLocation_ The location code of the power domain
		 * @param cecClient_              The client used to activate the FSP.
		 * @param userData_               The user data map.
		 */
		public FspActivate(String strPowerDomainLocation_, PIHSCCECClient cecClient_, Map userData_)
		{
			super(strPowerDomainLocation_);

			busyMessage_ = new LocalizableText(PICmText.FRU_LEVEL_ACTIVATE.toString());
			operationId_ = "activateFsp";

			this.cecClient_ = cecClient_;
			this.userData_ = userData_;
		}

		@Override
		public PropertyBean fireCommand() throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "FspActivate", "fireCommand", TraceUtilVoid.INSTANCE);

			PropertyBean pbCmdResult = null;

			// .. Call into CIM to activate the FSP.
			try
			{
				pbCmdResult = cecClient_.activateFsp(super.getPowerDomainLocation());
			}
			catch (PIHscClientException e)
			{
				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Caught exception on call to PICmCIMClient.activateFsp:  " + e);

				PETRACE_UTIL.trace(userData, e);

				throw new ServiceableElementMaintenanceException(e);
			}

			PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, "FspActivate", "fireCommand", pbCmdResult);

			return pbCmdResult;
		}

	}

	/**
	 * Inner class which defines the fields and methods needed to process a CIM
	 * command required for an FSP deactivate operation.
	 *
	 */
	protected class FspDeactivate extends CimCommandDriver
	{
		/**
		 * Creates an instance of the FspDeactivate class, enabling subsequently calling
		 * into the processCimCommand method to execute the FSP deactivate operation and
		 * wrap the result for further processing
		 *
		 * @param strPowerDomainLocation_ The location code of the power domain
		 */
		public FspDeactivate(String strPowerDomainLocation_)
		{
			super(strPowerDomainLocation_);

			busyMessage_ = new LocalizableText(PICmText.FRU_LEVEL_DEACTIVATE.toString());
			operationId_ = "DeactivateFsp";
		}

		@Override
		public PropertyBean fireCommand() throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "FspDeactivate", "fireCommand", TraceUtilVoid.INSTANCE);

			PropertyBean pbCmdResult = null;

			// .. Call into CIM to deactivate the FSP.
			try
			{
				// The deactivate command uses the outer class's cecClient_, because FspDeactivate
				// takes no client of its own.
				pbCmdResult = cecClient_.deactivateFsp(super.getPowerDomainLocation());
			}
			catch (PIHscClientException e)
			{
				PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Caught exception on call to PICmCIMClient.FspDeactivate():  " + e);

				PETRACE_UTIL.trace(userData, e);

				throw new ServiceableElementMaintenanceException(e);
			}

			PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, "FspDeactivate", "fireCommand", pbCmdResult);

			return pbCmdResult;
		}

		/**
		 * Returns true if the FSP response status of the result is
		 * FSP_RESPONSE_STATUS_0x0019, false if not.
		 *
		 * @param pbCmdResult_ The <tt>PropertyBean</tt> containing the results from
		 *                     the attempt to process the CIM command.
		 * @return True if the response status is FSP_RESPONSE_STATUS_0x0019.
		 */
		@Override
		public boolean canRetryCommand(PropertyBean pbCmdResult_)
		{
			int iRC = ((Short) pbCmdResult_.getProperty("RC")).intValue();

			// A retry is allowed only when the response status is exactly
			// FSP_RESPONSE_STATUS_0x0019.
			return FspResponseStatus.valueOf(iRC) == FspResponseStatus.FSP_RESPONSE_STATUS_0x0019;
		}
	}

	/**
	 * Frees the service lock, ignoring any error, and then marks the FRU as not
	 * concurrent.
	 *
	 */
	protected void switchToNonConcurrent(String strPowerDomainLocation_)
	{
		PETrace.petrace(userData, TRACE_MASKF, "<> PIFspMaintenance.switchToNonConcurrent");

		try
		{
			// resetServiceLock only traces in this class. Any error it raises is ignored, so the
			// FRU is always marked non-concurrent.
			resetServiceLock(strPowerDomainLocation_);
		}
		catch (Throwable t)
		{
			PETrace.petrace(userData, TRACE_MASKF, "PIFspMaintenance.switchToNonConcurrent, exception caught freeing service lock (ignorning): " + t);
			PETrace.petrace(userData, t);
		}
		finally
		{
			// .. Mark the FRU as not concurrent.
			if (serviceableElement instanceof DefaultSelectableConcurrencyFru)
			{
				((DefaultSelectableConcurrencyFru) serviceableElement).setConcurrent(false);
			}
		}

	}

	/**
	 * Shows the percent complete on the busy panel.
	 *
	 * @param iPercentCplt_ The percent complete.
	 */
	protected void updateProgress(int iPercentCplt_)
	{
		String strMsgText = null;
		StringBuilder sbMsgText = null;

		sbMsgText = new StringBuilder("<html><body>");

		sbMsgText.append("<p>Percent Complete=").append(iPercentCplt_).append("</p>");

		sbMsgText.append("</body></html>");

		strMsgText = sbMsgText.toString();

		// The old busy panel is removed before a new one is shown, so only one progress panel is
		// visible. The sleep that follows keeps each update on screen for at least one second.
		destroyBusy();

		showBusy(new LocalizableText(strMsgText));

		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException ex)
		{
			PETrace.petrace(userData, TRACE_MASKF, "caught InterruptedException " + ex);
		}
	}

	/**
	 * Shows the current step and the last progress SRCs on the busy panel.
	 *
	 * @param iTotalSteps_ The total number of steps.
	 * @param iStepCplt_   The current step.
	 * @param strMajorSrc_ {@linkplain String}.
	 * @param strMinorSrc_ {@linkplain String}.
	 */
	protected void updateProgress(int iTotalSteps_, int iStepCplt_, String strMajorSrc_, String strMinorSrc_)
	{
		String strMsgText = null;
		StringBuilder sbMsgText = null;

		sbMsgText = new StringBuilder("<html><body>");

		sbMsgText.append("<p>Step ").append(iStepCplt_).append(" of ").append(iTotalSteps_).append("</p>");

		// .. Leave a blank line.

		sbMsgText.append("<p></p>");

		sbMsgText.append("<p>Last Major Progress SRC=").append(strMajorSrc_).append("</p>");
		sbMsgText.append("<p>Last Minor Progress SRC=").append(strMinorSrc_).append("</p>");

		sbMsgText.append("</body></html>");

		strMsgText = sbMsgText.toString();

		// When the current step equals the total, for example step 5 of 5, the text reads "Final
		// step" instead of "Step 5 of 5". The SRC lines are rebuilt the same way.
		if (iTotalSteps_ == iStepCplt_)
		{
			// On the last step show "Final step" instead of the step count.

			sbMsgText = new StringBuilder("<html><body>");

			sbMsgText.append("<p>Final step</p>");

			// .. Leave a blank line.

			sbMsgText.append("<p></p>");

			sbMsgText.append("<p>Last Major Progress SRC=").append(strMajorSrc_).append("</p>");
			sbMsgText.append("<p>Last Minor Progress SRC=").append(strMinorSrc_).append("</p>");

			sbMsgText.append("</body></html>");

			strMsgText = sbMsgText.toString();

		}

		destroyBusy();

		showBusy(new LocalizableText(strMsgText));

		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException ex)
		{
			PETrace.petrace(userData, TRACE_MASKF, "caught InterruptedException " + ex);
		}
	}

	/**
	 * Waits several seconds so the user can see the last progress message and
	 * then removes the busy panel.
	 *
	 */
	protected void endProgress()
	{
		try
		{
			// A fixed 6-second pause leaves the last progress message readable before the panel is
			// removed.
			Thread.sleep(6000);
		}
		catch (InterruptedException ex)
		{
			PETrace.petrace(userData, TRACE_MASKF, "caught InterruptedException " + ex);
		}

		destroyBusy();
	}

	/**
	 * Removes any busy panel before progress starts.
	 *
	 */
	protected void startProgress()
	{

		// Remove any progress message which is blocking view.
		destroyBusy();
	}

	/**
	 * Displays the message, if one is given, and then exits the maintenance operation.
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 * @param strAbortServiceMsg_     The String containing the message to be displayed.
	 * @throws ServiceableElementMaintenanceException
	 */
	protected void exitMaintenanceOperation(String strPowerDomainLocation_, String strAbortServiceMsg_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "exitMaintenanceOperation", new String[]
		{ "strPowerDomainLocation", "strAbortServiceMsg" }, new Object[]
		{ strPowerDomainLocation_, strAbortServiceMsg_ }, TraceUtilVoid.INSTANCE);

		// A null message skips the panel and goes straight to exiting the operation.
		if (strAbortServiceMsg_ != null)
		{
			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", "strAbortServiceMsg", TraceUtilFormat.SINGLE_LINE, strAbortServiceMsg_);

			displayTextMessage(strAbortServiceMsg_);
		}

		exitMaintenanceOperation(strPowerDomainLocation_);

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "exitMaintenanceOperation", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Handles sts transitioning to end the CM operation.
	 *
	 * @throws ServiceableElementMaintenanceException
	 */
	private void exitMaintenanceOperation(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "exitMaintenanceOperation", new String[]
		{ "strPowerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		try
		{
			Context ggCtx = (Context) super.userData.get("STS_CONTEXT");

			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Setting SD.USER_SELECTION_VARIABLE to EXIT");

			ggCtx.getVariable("USER_SELECTION_VARIABLE").setValue("EXIT");

			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "Setting OVERALL_STATUS_VARIABLE to EXIT");

			ggCtx.getVariable("OVERALL_STATUS_VARIABLE").setValue("EXIT");

			// exited_ is set only after both state variables have been written. If a
			// ValueException occurs, it stays false.
			exited_ = true;
		}
		catch (ValueException ve)
		{
			PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "--", ve, ServiceableElementMaintenanceException.class);

			throw new ServiceableElementMaintenanceException(ve);
		}

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "exitMaintenanceOperation", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Handles sts transitioning to delay a CM operation.
	 *
	 * @throws ServiceableElementMaintenanceException
	 */
	protected void delayCMOperation(String strPowerDomainLocation_, String strDelayServiceMsg_) throws ServiceableElementMaintenanceException
	{

		try
		{
			Context ggCtx = (Context) super.userData.get("STS_CONTEXT");
			// Only USER_SELECTION_VARIABLE is set to DELAY. The overall status variable is left
			// unchanged, unlike the exit path.
			ggCtx.getVariable("USER_SELECTION_VARIABLE").setValue("DELAY");

			delay_ = true;

			// Show the delay message when one is supplied
			if (strDelayServiceMsg_ != null)
			{
				PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "-- ", "strDelayServiceMsg", TraceUtilFormat.SINGLE_LINE, strDelayServiceMsg_);

				// Present the delay CM op button
				prompt(strDelayServiceMsg_, PICmText.DELAY_CONCURRENT_MAINTENANCE_OPERATION_BUTTON_TITLE.toString(), null, null, 0);
			}
		}
		catch (ValueException ve)
		{
			PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "--", ve, ServiceableElementMaintenanceException.class);

			throw new ServiceableElementMaintenanceException(ve);
		}

	}

	protected void doFspFailover(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "doFspFailover", TraceUtilVoid.INSTANCE);

		boolean isBackupFspReadyForFailover = false;
		CommandExecutionResult initiateAdministrativeFailoverExecResult;

		// Without a redundant FSP, this method does nothing.
		if (bRedundantFspDefined)
		{
			try
			{
				RedundantFspUtil redundantFspUtil = new RedundantFspUtil(strCecName, bIsMtmsName);

				isBackupFspReadyForFailover = redundantFspUtil.isBackupFspReadyForFailover();

				PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "-- ", "isBackupFspReadyForFailover", TraceUtilFormat.SINGLE_LINE, new Boolean(isBackupFspReadyForFailover));

				// .. Fail over only if the backup FSP is ready; otherwise exit the operation.
				if (isBackupFspReadyForFailover)
				{
					super.showBusy(new LocalizableText(PICmText.DO_FINAL_FAILOVER.toString()));
					initiateAdministrativeFailoverExecResult = redundantFspUtil.initiateAdministrativeFailover();
					PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "-- ", "initiateAdministrativeFailoverExecResult", TraceUtilFormat.MULTI_LINE, initiateAdministrativeFailoverExecResult);

					// A failed failover exits the operation but does not throw. The busy panel is
					// still removed in finally.
					if (!initiateAdministrativeFailoverExecResult.commandSucceeded())
					{
						exitMaintenanceOperation(strPowerDomainLocation_, initiateAdministrativeFailoverExecResult.getResultMessage());
					}
				}
				else
				{
					String strMsgFormat = PICmText.FSP_GET_SVCE_EFFECT_FAILED_BKUP_NOT_FAILOVER_CAPABLE_ERR_MSG.toString();
					String strMsgText = MessageFormat.format(strMsgFormat, new Object[]
					{ strPowerDomainLocation_ });

					exitMaintenanceOperation(strPowerDomainLocation_, strMsgText);
				}

			}
			catch (PIHscClientException piex)
			{
				PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "-- ", piex, ServiceableElementMaintenanceException.class);

				throw new ServiceableElementMaintenanceException(piex);
			}
			finally
			{
				super.destroyBusy();
			}
		}

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "doFspFailover", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Displays the panel informing the operator that the LED activation failed. The operator
	 * is given the option to continue or to exit the service action.
	 *
	 */
	protected void displayActivateLEDFailed(String strFRULocCode_) throws ServiceableElementMaintenanceException
	{
		String strMsgText = null;
		String strMsgFormat = null;
		String strOption1 = PICmText.CONTINUE_CM_OP_BUTTON_TITLE.toString();
		String strOption2 = PICmText.EXIT_CONCURRENT_MAINTENANCE_OPERATION_BUTTON_TITLE.toString();
		ServiceActionType rvType = null;
		rvType = (ServiceActionType) userData.get("rvType");

		// .. Get the message text representing the error which occurred
		// attempting to activate the LED.
		if (rvType == ServiceActionType.MES_INSTALL_FRU)
		{
			strMsgFormat = PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString();
		}
		else if (rvType == ServiceActionType.REPAIR_PROBLEM || rvType == ServiceActionType.REPLACE_FRU.getValue())
		{
			strMsgFormat = PICmText.CM_REPAIR_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString();
		}
		else
		{
			strMsgFormat = PICmText.CM_REMOVE_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString();
		}

		strMsgText = MessageFormat.format(strMsgFormat, new Object[]
		{ strFRULocCode_ });

		// prompt returns true only when the first option, continue, was chosen. Any other outcome,
		// including a display failure, exits the operation.
		if (!prompt(strMsgText, strOption1, strOption2, null, 0))
			exitMaintenanceOperation(strFRULocCode_);
	}

	/**
	 * Displays the panel informing the operator that the deactivation of the
	 * LED failed.
	 *
	 */
	protected void displayDeactivateLEDFailed(String strFRULocCode_)
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "displayDeactivateLEDFailed", new String[]
		{ "strFRULocCode" }, new Object[]
		{ strFRULocCode_ }, TraceUtilVoid.INSTANCE);

		String strMsgText = null;
		String strMsgFormat = null;

		// .. Create a TextOnlyOKButtonDataBean object and initialize the data fields.
		TextOnlyOKButtonDataBean dbTextOnlyOKPanel = new TextOnlyOKButtonDataBean();
		ServiceActionType rvType = null;
		rvType = (ServiceActionType) userData.get("rvType");
		if (rvType == ServiceActionType.MES_INSTALL_FRU)
		{
			strMsgFormat = PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString();
		}
		else if (rvType == ServiceActionType.REPAIR_PROBLEM || rvType == ServiceActionType.REPLACE_FRU.getValue())
		{
			// Repair and replace actions reuse the add-FRU message text for the LED-off failure.
			strMsgFormat = PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString();
		}
		else
		{
			strMsgFormat = PICmText.CM_REMOVE_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString();
		}

		strMsgText = MessageFormat.format(strMsgFormat, new Object[]
		{ strFRULocCode_ });

		dbTextOnlyOKPanel.setText(strMsgText);
		dbTextOnlyOKPanel.setPanelTitle(PICmText.LED_DEACTIVATION_FAILED_PANEL_TITLE.toString());

		GenericGui ggDisplayHandle = (GenericGui) userData.get("DISPLAY_HANDLE");

		try
		{
			PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", "TextOnlyOKButtonDataBean", TraceUtilFormat.SINGLE_LINE, strMsgText);

			TextOnlyOKButtonDataBean dbResultsMessage = (TextOnlyOKButtonDataBean) ggDisplayHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", dbTextOnlyOKPanel.getTemplateName(), dbTextOnlyOKPanel, userData);
		}
		catch (HException hex)
		{
			// A failure to display the panel is only traced
			PETRACE_UTIL.trace(userData, hex);
		}

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "displayDeactivateLEDFailed", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Determines whether the backup FSP is ready, true if it is ready for
	 * update, false if not or if the query fails.
	 *
	 * @return True if the backup FSP is ready, false if not.
	 * @throws ServiceableElementMaintenanceException
	 */
	protected boolean queryBackupFspConnectionState() throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "queryBackupFspConnectionState", TraceUtilVoid.INSTANCE);

		boolean backupFspReadyForFailover = false;

		try
		{
			PIRVMethods rvs = new PIRVMethods(strCecName, true);

			// Readiness comes from the update-readiness check created for this CEC name. Any
			// exception here is traced and gives false.
			if (rvs.readyForUpdate())
			{
				backupFspReadyForFailover = true;
				PETrace.petrace(userData, "PIFspMaintenanceFSPs.queryBackupFspConnectionState - ready.");
			}
			else
				PETrace.petrace(userData, "PIFspMaintenanceFSPs.queryBackupFspConnectionState - NOT ready.");
		}
		catch (Throwable t)
		{
			PETrace.petrace(userData, "Exception caught checking initial FSP readiness: " + t);
			PETrace.petrace(userData, t);
		}

		PETRACE_UTIL.traceMethod(super.userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "queryBackupFspConnectionState[" + backupFspReadyForFailover + "]", TraceUtilVoid.INSTANCE);
		return backupFspReadyForFailover;
	}

	protected void doCleanupAndRethrowException(Throwable ex_, String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		// The trace key here is the literal text "TRACE_MASKF", not the value of the constant.
		PETRACE_UTIL.traceMethod(userData, 1, "TRACE_MASKF", "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "doCleanup", new String[]
		{ "thrown", "strPowerDomainLocation" }, new Object[]
		{ ex_, strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		PETrace.petrace(userData, ex_);

		// .. Clean up before rethrowing.
		doCleanup(strPowerDomainLocation_);

		// .. Rethrow service exceptions as they are.
		if (ex_ instanceof ServiceableElementMaintenanceException)
		{
			PETRACE_UTIL.traceMethod(userData, 1, "TRACE_MASKF", "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "doCleanup", TraceUtilVoid.INSTANCE);
			throw (ServiceableElementMaintenanceException) ex_;
		}
		// .. Wrap other types of exceptions.
		else
		{
			PETRACE_UTIL.traceMethod(userData, 1, "TRACE_MASKF", "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "doCleanup", TraceUtilVoid.INSTANCE);
			throw new ServiceableElementMaintenanceException(ex_);
		}
	}

	/**
	 * Cleanup without a power domain location code; nothing is cleaned up in
	 * that case.
	 *
	 */

	protected void doCleanup()
	{
		PETRACE_UTIL.traceMethod(userData, 1, "TRACE_MASKF", "<> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "doCleanup", TraceUtilVoid.INSTANCE);

		// With a null location, doCleanup skips cleanupFsp, so this overload only traces.
		doCleanup(null);
	}

	protected void doCleanup(String strPowerDomainLocation_)
	{
		PETRACE_UTIL.traceMethod(userData, 1, "TRACE_MASKF", "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "doCleanup", new String[]
		{ "strPowerDomainLocation" }, new Object[]
		{ strPowerDomainLocation_ }, TraceUtilVoid.INSTANCE);

		// Cleanup needs both a client and a location. Errors from cleanupFsp are traced and
		// ignored so they cannot hide the original failure.
		if (cecClient_ != null && strPowerDomainLocation_ != null)
		{
			// .. Errors during cleanup are only traced.
			try
			{
				cecClient_.cleanupFsp(strPowerDomainLocation_);
			}
			catch (Throwable t)
			{
				PETrace.petrace(userData, "doCleanup exception calling cecCimClient_.cleanupFsp in cleanup path (ignoring): " + t);
				PETrace.petrace(userData, t);
			}

		}

		PETRACE_UTIL.traceMethod(userData, 1, "TRACE_MASKF", "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "doCleanup", TraceUtilVoid.INSTANCE);
	}

	/**
	 * Waits for the primary FSP to connect and stores the resulting connection
	 * state under "connected" in the given map.
	 *
	 * @param timeout  The time to wait for the primary FSP to connect.
	 * @param pbResult The map receiving the connection state.
	 */

	public void waitForState(int timeout, Map pbResult)
	{
		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "waitForState", TraceUtilVoid.INSTANCE);
		try
		{
			// strCecName must parse as an MTMS. If it does not, the exception is traced and
			// "connected" is never put into pbResult.
			Mtms cecMtms = Mtms.parse(strCecName);
			FspConnectionMonitor fspMonitor = (FspConnectionMonitor) ServiceInterfaceObjectFactoryImpl.getInstance().createInterface(FspConnectionMonitor.class, cecMtms);

			// The wait runs only when the primary FSP is not connected yet. The stored value is
			// read again after the wait, so it can be false after a timeout.
			if (!fspMonitor.isPrimaryFspConnected())
				fspMonitor.waitForPrimaryFspToConnect(timeout);

			pbResult.put("connected", new Boolean(fspMonitor.isPrimaryFspConnected()));

		}
		catch (Exception ex)
		{
			PETrace.petrace(userData, TRACE_MASKF, "PIFspConcurrentMaiantenance.waitForState(): Exception caught: " + ex);
			PETrace.petrace(userData, TRACE_MASKF, ex);
		}

		PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "waitForState", TraceUtilVoid.INSTANCE);
		return;
	}

	/**
	 * Displays a simple text message panel. A failure to display the panel is
	 * only printed.
	 *
	 * @param strAbortServiceMsg_ The String containing the message to be displayed.
	 * @throws ServiceableElementMaintenanceException
	 */
	protected void displayTextMessage(String strAbortServiceMsg_) throws ServiceableElementMaintenanceException
	{

		String text = makeHTML(strAbortServiceMsg_);

		// .. Create a TextOnlyOKButtonDataBean object and initialize the data fields.
		TextOnlyOKButtonDataBean dbTextOnlyOKPanel = new TextOnlyOKButtonDataBean();
		dbTextOnlyOKPanel.setText(makeHTML(text));

		GenericGui ggDisplayHandle = (GenericGui) userData.get("DISPLAY_HANDLE");

		try
		{
			TextOnlyOKButtonDataBean dbResultsMessage = (TextOnlyOKButtonDataBean) ggDisplayHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", dbTextOnlyOKPanel.getTemplateName(), dbTextOnlyOKPanel, userData);
		}
		catch (HException hex)
		{
			hex.printStackTrace();
		}
	}

	/**
	 * Wraps a string into an HTML panel string, converting line feeds to breaks,
	 * unless it already starts with "&lt;html&gt;".
	 *
	 * @param errStr_
	 * @return String HTML
	 */
	protected static String makeHTML(String errStr_)
	{
		String htmlMsgsb_;

		htmlMsgsb_ = errStr_;

		// Text that already starts with "<html>" is returned unchanged. Otherwise it is wrapped in
		// a single paragraph and each "\n" becomes "<br>". For example, "a\nb" becomes
		// "<html><body><p>a<br>b</p></body></html>". A null input throws NullPointerException.
		if (!errStr_.startsWith("<html>"))
		{
			// create html view,
			htmlMsgsb_ = "<html><body><p>" + errStr_ + "</p></body></html>";
			// convert line feeds to breaks
			int i = htmlMsgsb_.indexOf("\n");

			while (i != -1)
			{
				String s1 = htmlMsgsb_.substring(0, i);
				String s2 = htmlMsgsb_.substring(i + 1);
				htmlMsgsb_ = s1 + "<br>" + s2;
				i = htmlMsgsb_.indexOf("\n");
			}
		}
		return htmlMsgsb_;

	}

	/**
	 * Prepare for the FSP repair operation. This requires
	 * <p>
	 * (1) determining the role of the FSP being repaired
	 * (2) if the role is primary, checking that failover is possible and
	 * performing an administrative failover to the backup FSP.
	 *
	 * @param strPowerDomainLocation_ The location code of the power domain
	 *                                whose FSP is being operated on.
	 *
	 * @return The {@linkplain CommandExecutionResult} containing a true value
	 *         if this call succeeds.
	 * @throws ServiceableElementMaintenanceException If this call fails.
	 */

	private CommandExecutionResult prepareForFspRepairOperation(String strPowerDomainLocation_) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "prepareForFspRepairOperation", TraceUtilVoid.INSTANCE);

		CommandExecutionResult ecResult = new CommandExecutionResult(true, null);
		Short pbRole = null;

		try
		{
			PETrace.petrace(userData, "Unable to determine FSP role from FSP query - trying CIM");

			// -- For an SqHFsp, determine the role from the FSP connection monitor.
			if (serviceableElement instanceof SqHFsp)
			{

				String strPowerDomainLocation = (String) serviceableElement.getProperty("LOCATION");

				FspConnectionMonitor fspMonitor = null;

				try
				{
					Mtms cecMtms = Mtms.parse(strCecName);
					fspMonitor = (FspConnectionMonitor) ServiceInterfaceObjectFactoryImpl.getInstance().createInterface(FspConnectionMonitor.class, cecMtms);
				}
				catch (MtmsParseException mtmsex)
				{
					PETRACE_UTIL.trace(userData, mtmsex);

					throw new ServiceableElementMaintenanceException(mtmsex);
				}
				catch (ServiceInterfaceCreationException siex)
				{
					PETRACE_UTIL.trace(userData, siex);

					throw new ServiceableElementMaintenanceException(siex);
				}

				// The FSP is primary only if the primary is connected and its location code
				// matches this element's LOCATION. The backup is checked the same way, and
				// anything else is unknown. A null LOCATION throws NullPointerException here.
				if (fspMonitor.isPrimaryFspConnected() && strPowerDomainLocation.equals(fspMonitor.getPrimaryFspLocationCode()))
					pbRole = new Short(FSP_ROLE_PRIMARY);

				else if (fspMonitor.isSecondaryFspConnected() && strPowerDomainLocation.equals(fspMonitor.getSecondaryFspLocationCode()))
					pbRole = new Short(FSP_ROLE_BACKUP);

				// Otherwise the role is unknown and no failover is done.
				else
					pbRole = new Short(FSP_ROLE_UNKNOWN);

			}
			// .. If we still don't have a value at this point, don't throw a NPE.
			if (pbRole == null)
				throw new ServiceableElementMaintenanceException("Unable to determine FSP role for location: " + serviceableElement.getProperty("LOCATION"));

			PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "-- ", "PICmConstants.FSP_ROLE", TraceUtilFormat.SINGLE_LINE, pbRole);

			// Backup and unknown roles return the initial successful result without a failover.
			// Only a primary FSP is failed over before repair.
			if (pbRole.shortValue() == FSP_ROLE_PRIMARY)
			{
				RedundantFspUtil redundantFspUtil = new RedundantFspUtil(strCecName, bIsMtmsName);

				PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "-- ", "redundantFspUtil.isFspFailoverCapable()", TraceUtilFormat.SINGLE_LINE, new Boolean(redundantFspUtil.isFspFailoverCapable()));

				// Case #1: failover capable
				if (redundantFspUtil.isFspFailoverCapable())
				{
					PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "-- ", "redundantFspUtil.isFspFailoverEnabled()", TraceUtilFormat.SINGLE_LINE, new Boolean(redundantFspUtil.isFspFailoverEnabled()));

					// Case #2: failover enabled
					if (redundantFspUtil.isFspFailoverEnabled())
					{
						PETRACE_UTIL.trace(super.userData, 2,
								TRACE_MASKF, "-- ", "redundantFspUtil.isBackupFspReadyForFailover()", TraceUtilFormat.SINGLE_LINE, new Boolean(redundantFspUtil.isBackupFspReadyForFailover()));

						// Case #3: backup FSP ready, perform the administrative failover
						if (redundantFspUtil.isBackupFspReadyForFailover())
						{
							// The console message is shown before the failover starts, and the
							// busy panel is shown only after it is dismissed.
							displayTextMessage(PICmText.CLOSE_ALL_VTTY_CONSOLES_MSG.toString());
							PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, "initiating AFO");

							// .. Display a message to the user indicating that FSP switching is in
							// progress.
							super.showBusy(new LocalizableText(DO_INITIAL_FAILOVER));

							ecResult = redundantFspUtil.initiateAdministrativeFailover();

							super.destroyBusy();
						}
						else
						{
							// Case #3 else exit SA with not ready message
							String strMsgText = PICmText.FSP_GET_SVCE_EFFECT_FAILED_BKUP_NOT_READY_FOR_AFO_ERR_MSG.toString();

							// Each failed precondition returns an unsuccessful result instead of
							// throwing. getServiceEffect then exits the operation with this
							// message.
							ecResult = new CommandExecutionResult(false, strMsgText);
						}

					}
					// Case #2 else exit SA with not enabled message
					else
					{
						String strMsgFormat = PICmText.FSP_GET_SVCE_EFFECT_FAILED_BKUP_NOT_FAILOVER_ENABLED_ERR_MSG.toString();
						String strMsgText = MessageFormat.format(strMsgFormat, new Object[]
						{ strPowerDomainLocation_ });

						ecResult = new CommandExecutionResult(false, strMsgText);
					}
				}
				// Case #1 else exit SA with not capable message
				else
				{
					String strMsgFormat = PICmText.FSP_GET_SVCE_EFFECT_FAILED_BKUP_NOT_FAILOVER_CAPABLE_ERR_MSG.toString();
					String strMsgText = MessageFormat.format(strMsgFormat, new Object[]
					{ strPowerDomainLocation_ });

					ecResult = new CommandExecutionResult(false, strMsgText);
				}

			}
		}
		catch (PIHscClientException cce)
		{
			PETRACE_UTIL.trace(super.userData, 2, TRACE_MASKF, "-- ", cce, ServiceableElementMaintenanceException.class);

			throw new ServiceableElementMaintenanceException(cce);
		}
		finally
		{
			// The busy panel is removed on every path, including a failover that throws.
			super.destroyBusy();
		}

		PETRACE_UTIL.traceMethod(super.userData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspMaintenance", "prepareForFspRepairOperation", ecResult);

		return ecResult;
	}

}
