package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * CoDProcessorUtilityManageTasklet - Tasklet that manages the Utility CoD processors
 * and the utility processor minute limit of a CEC.
 */

public class CoDProcessorUtilityManageTasklet extends CoDSettingsBaseTasklet
{

    // Tracing masks for specialized debugging
    private static final String TRACE_MASKT = "CODMOOFT";
    private static final String TRACE_MASKF = "MANAGEUCODF";
    private static final String TRACE_MASKD = "MANAGEUCODD";

    // Panel constants
    private static final String CONFIRMATION_PANEL = "UtilityCoDConfirmationPanel";
    private static final String MANAGE_OK_BUTTON = "ManageOkbtn";
    private static final String CONFIRM_OK_BUTTON = "ManageConfOkbtn";

    // Tasklet data areas
    private CoDProcessorUtilityManagePanelBean m_manageBean;
    private PICodProcInfoDataBean m_procBean;

    /**
     * Initialises the tasklet
     */
    public void init()
    {
        AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.utility.res.CoDUtilityProcWizard";
        MAIN_PANEL = "UtilityCoDPanel";
        m_titleTextKey = "MANAGE_COD_OPERATION_TITLE";
        m_errorTitleKey = "MANAGE_UTILITY_COD_ERROR";
        m_isCoDProc = true;
        // Only the key groups at indexes 4 and 5 are fetched. The size of 7 is just an initial
        // capacity hint and does not limit which bits can be set.
        BitSet temp = new BitSet(7);
        temp.set(4);
        temp.set(5);
        m_keysWeNeed = PICodProcInfoDataBean.getKeys(temp);

    }

    /**
     * Do the checks and processing for the Utility COD capable CEC
     * 
     * @param cecData <code>PICECDataBean</code> CEC information data bean
     * @return boolean indicating if this is a Utility COD capable CEC
     * @throws TaskletException
     */
    protected boolean isCapable(PICECDataBean cecData) throws TaskletException
    {
        // The base class checks run first. The utility check only runs when they pass, so a
        // failure there keeps the base class's error key.
        boolean result = super.isCapable(cecData);

        if (result)
        {
            if (!cecData.isCodUtilityProcCapable())
            {
                // The message key for the failure is stored here, and false is returned, instead
                // of throwing an exception.
                m_capErrorKey = "NOT_UTILITY_COD_PROC_CAPABLE";
                result = false;
            }
        }

        return result;
    }

    /**
     * Processes the panel requests
     * 
     * @param request <code>PanelTaskletRequest</code> The panel request data
     * @param response <code>PanelTaskletResponse</code> The panel response object
     * @throws TaskletException Thrown if wizard encounters an expected error e.g. in processing the request.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        logInfo(TRACE_MASKT, "service", "->");
        // These keys must match the ones the panel bean uses when it posts its request:
        // HMCTaskletData_Event and HMCTaskletData_Bean.
        TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
        PanelBean bean = (PanelBean) request.getData("HMCTaskletData_Bean");
        logInfo(TRACE_MASKT,
                "MKS: CoDProcessorUtilityManageTasklet: event is " + event, "\n");

        try
        {
            // A disposed or canceled request closes the response without looking at the event.
            if (!request.isDisposed() && !request.isCanceled())
            {
                if (request.isInitialRequest())
                {
                    // Draw main panel.
                    processInitialRequest(request, response);
                }
                else
                // not initial request
                {
                    if (null != event)
                    {
                        // Examine the event and take the appropriate action
                        if (event.getElementName().endsWith(MANAGE_OK_BUTTON))
                        {
                            // A client error while building the confirmation panel is shown in an
                            // error box, and the task stays open. This includes a minute limit
                            // outside 1 to 65535. Since no response is set in that case, the
                            // finally block releases the page.
                            try
                            {
                                processManageOkButton(request, response);
                            }
                            catch (PIHscClientException hce)
                            {
                                showErrorBox(hce, m_errorTitleKey);
                            }
                        }
                        else if (event.getElementName().endsWith(CONFIRM_OK_BUTTON))
                        {
                            // Other element names are ignored. The finally block still calls
                            // noAction, so the page is not left blocked.
                            processConfirmOkButton(request, response);
                        }
                    }
                }
            }
            else
            {
                response.dispose();
            }

        }
        finally
        {
            // If the response hasn't been set, do so now.
            if (!response.isResponseSet())
            {
                // Release page to allow next request.
                response.noAction();
            }
        }
        logInfo(TRACE_MASKT, "service", "<-");
    }

    /**
     * Builds the bean to be displayed in the main panel.
     * 
     * @param cecBean <code>PICECDataBean</code> CEC information data bean
     * 
     * @param procBean <code>Object</code> processor information data bean
     */
    protected PanelBean setPanelParameters(PICECDataBean cecBean, Object procBean) throws PIHscClientException
    {

        final String METHOD_NAME = "setUtilityCoDParameters";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");

        // The processor bean is kept in a field because the confirmation steps compare the user's
        // new values with the activated count it held at load time.
        m_procBean = (PICodProcInfoDataBean) procBean;

        m_manageBean = new CoDProcessorUtilityManagePanelBean();

        logInfo(TRACE_MASKT, "Utility Proc Bean is " + m_procBean, "");

        // Set values in the dialog
        m_manageBean.setUtilityCodStatus(m_procBean.getUtilityCodStateString());
        // Check for error conditions
        checkUtilityProcState();

        m_manageBean.setUtilityCodInactiveProc(m_procBean.getUtilityProcsAvail().toString());
        // The new-count field starts at the current activated count. If the user leaves it
        // unchanged, getConfirmMessage returns null.
        m_manageBean.setUtilityCodProcNew(new Integer(m_procBean.getUtilityProcsActivated().intValue()));

        // Updating the value enable/disable for utility proc mintues limit
        boolean enable = m_procBean.isUtilityProcMinuteUsageLimitEnabled();
        m_manageBean.setUtilityCodProcMinutesEnable(enable);

        // Remaining minutes and the current limit are only filled in when a limit is enabled.
        // Otherwise those fields keep the bean's defaults.
        if (enable == true)
        {
            m_manageBean.setUtilityCodProcMinutesRemaining(m_procBean
                .getUtilityProcMinutesRemaining().toString());
            m_manageBean.setUtilityCodProcCurrentLimit(m_procBean.getUtilityProcMinuteUsageLimit()
                .toString());
        }

        logInfo(TRACE_MASKT, METHOD_NAME, "<-");
        return m_manageBean;

    }

    /**
     * Handle OK button click
     * 
     * @param request <code>PanelTaskletRequest</code> The panel request data
     * @param response <code>PanelTaskletResponse</code> The panel response object
     * @throws TaskletException Thrown if wizard encounters an expected error e.g. in processing the request.
     */
    private void processManageOkButton(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException, PIHscClientException
    {
        logInfo(TRACE_MASKT, "processManageOkButton", "->");
        DisplayAreaDescriptorData descriptor;
        PanelBean confBean = new CoDProcessorUtilityManageConfPanelBean();

        // setConfirmPanelParameters returns false when neither the processor count nor the limit
        // changed. In that case the task closes without asking for confirmation.
        if (setConfirmPanelParameters((CoDProcessorUtilityManageConfPanelBean) confBean))
        {
            String text = getRBMessage(CONFIRMATION_PANEL + ".TEXT");
            text += ": ";
            text += m_cecClient.getUserDefinedName();
            descriptor =
                new DisplayAreaDescriptorData(AUIML_FILE, CONFIRMATION_PANEL, confBean,
                    new LocalizableText(text), null);
            response.openModalChild(descriptor, null);
        }
        else
        {
            response.dispose();
        }

    }

    /**
     * Handle the OK button on the confirmation panel
     * 
     * @param request <code>PanelTaskletRequest</code> The panel request data
     * @param response <code>PanelTaskletResponse</code> The panel response object
     * @throws TaskletException Thrown if wizard encounters an expected error e.g. in processing the request.
     */
    private void processConfirmOkButton(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException
    {

        final String METHOD_NAME = "processConfirmOkButton";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");

        try
        {
            String title = CoDTaskAssistant.getMessage("MANAGE_COD_OPERATION_TITLE");
            String message = CoDTaskAssistant.getMessage("MANAGE_COD_OPERATION_MESSAGE");

            showBusyDialog(new LocalizableText(title), new LocalizableText(message));

            boolean newEnable = m_manageBean.isCurrentUtilityCodProcMinutesEnable();

            boolean prevEnable = m_manageBean.isPreviousUtilityCodProcMinutesEnable();

            String newLimit = m_manageBean.getUtilityCodProcNewLimit();

            // The limit is applied before the processor count. If the limit call throws, the count
            // change is skipped as well.
            if (newEnable == false && prevEnable == true)
            {

                // Enable to disable: a limit of 0 turns the limit off
                newLimit = "0";
            }
            else if (newEnable == false && prevEnable == false)
            {
                // newLimit is null
                newLimit = null;
            }

            // Log DEBUG
            debug("newlmt =" + newLimit);

            // Initialise the object once
            CodObject codObject = null;

            // When the box stays enabled, an empty new limit means "keep the current one". It is
            // skipped here, just as getConfirmLimitMessage accepted it.
            if (newLimit != null && newLimit.length() > 0)
            {
                // Set using the raw values
                UnsignedInt16 newLimitInt = new UnsignedInt16(newLimit);
                logSystemEvent(newLimitInt.toString());

                codObject = m_cecClient.getCodObject();

                // Set this new processor state in the CEC
                codObject.setUtilityProcMinuteUsageLimit(newLimitInt);
            }

            int newNumber = m_manageBean.getUtilityCodProcNew();

            // If there is a change, set it
            if (newNumber != m_procBean.getUtilityProcsActivated().intValue())
            {
                // The CoD object is fetched only once, even when both the limit and the count
                // change.
                if (codObject == null)
                {
                    codObject = m_cecClient.getCodObject();
                }

                // The count change is logged before manageUtilityProcessors runs, so an event is
                // recorded even if that call fails.
                logSystemEvent(newNumber);

                // Set this new processor state in the CEC
                codObject.manageUtilityProcessors(newNumber);

            }

            destroyBusyDialog();
        }
        catch (PIHscClientException e)
        {
            // On failure, the busy dialog must still be destroyed before the error box is shown.
            e.printStackTrace();
            logInfo(TRACE_MASKT, METHOD_NAME, "<- (could not Manage utility ) " + e.getMessage());
            destroyBusyDialog();
            showErrorBox(e, "MANAGE_UTILITY_COD_ERROR");
        }

        logInfo(TRACE_MASKT, METHOD_NAME, "<-");
        // The task ends after the confirm OK whether the change succeeded or failed.
        response.terminate();
    }

    /**
     * Check if any error message should be displayed - not authorized etc
     */
    private void checkUtilityProcState()
    {
        int utilityState = m_procBean.getUtilityProcState().intValue();
        // The return value is discarded. The call has no visible effect here.
        m_procBean.isUtilityReportingRequired();

        String errorText = null;

        // State 1 (not available) and state 4 (disabled) each have a default message. A nonzero
        // extended state replaces it with a more specific one. State 3 never looks at the extended
        // state. State 5 shows a message only when the extended state is nonzero.
        if (utilityState == 1)
        {
            errorText = CoDTaskAssistant.getMessage("UTILITY_STATE_NOT_AVAILABLE");

            int extended = m_procBean.getUtilityProcExtState().intValue();
            if (extended != 0)
            {
                errorText = getExtendedStatus(extended);
            }
        }
        else if (utilityState == 4)
        {
            errorText = CoDTaskAssistant.getMessage("UTILITY_CODE_DISABLED");

            int extended = m_procBean.getUtilityProcExtState().intValue();
            if (extended != 0)
            {
                errorText = getExtendedStatus(extended);
            }
        }
        else if (utilityState == 3)
        {

            errorText = CoDTaskAssistant.getMessage("UTILITY_CODE_NOT_ENTERED");
        }
        else if (utilityState == 5)
        {
            int extended = m_procBean.getUtilityProcExtState().intValue();
            if (extended != 0)
            {
                errorText = getExtendedStatus(extended);
            }
        }

        // The label is always set, using an empty string when there is no error, so a reload never
        // keeps an old message.
        if (errorText != null)
        {
            m_manageBean.setUtilityErrorLabel(errorText);
        }
        else
        {
            m_manageBean.setUtilityErrorLabel("");
        }
    }

    /**
     * Converts the extended utility state to a string to display
     * 
     * @param _extendedState An int representing the extended utility state
     * @return A String representing the utility state
     */
    private String getExtendedStatus(int _extendedState)
    {

        // Extended states outside 1 to 9 return this literal text as it stands, without
        // localisation.
        String val = "Should not see this message";

        if (_extendedState == 1)
        {
            val = CoDTaskAssistant.getMessage("UTILITY_COD_REPORTING_EXPIRED");
        }
        else if (_extendedState == 2)
        {
            val = CoDTaskAssistant.getMessage("UTILITY_COD_REPORTING_LIMIT");
        }
        else if (_extendedState == 3)
        {
            val = CoDTaskAssistant.getMessage("UTILITY_COD_TRIAL_RUNNING");
        }
        else if (_extendedState == 4)
        {
            val = CoDTaskAssistant.getMessage("UTILITY_COD_ONOFF_RUNNING");
        }
        else if (_extendedState == 5)
        {
            val = CoDTaskAssistant.getMessage("UTILITY_COD_UNREPORTED_TRIAL");
        }
        else if (_extendedState == 6)
        {
            val = CoDTaskAssistant.getMessage("UTILITY_COD_UNREPORTED_ONOFF");
        }
        else if (_extendedState == 7)
        {
            val = CoDTaskAssistant.getMessage("UTILITY_COD_INACTIVE_PROC_NOT_AVAILABLE");
        }
        else if (_extendedState == 8)
        {
            val = CoDTaskAssistant.getMessage("MANUFACTURING_DEFAULT_CONFIGURATION");
        }
        else if (_extendedState == 9)
        {
            val = CoDTaskAssistant.getMessage("MICRO_PARTION_NOT_SUPPORTED");
        }

        return val;
    }

    /**
     * Builds the bean parameters to be displayed in the confirmation panel.
     * 
     * @param confBean CoDProcessorUtilityManageConfPanelBean
     */
    public boolean setConfirmPanelParameters(CoDProcessorUtilityManageConfPanelBean confBean)
        throws PIHscClientException
    {
        final String METHOD_NAME = "setConfirmPanelParameters";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");

        boolean isProc = false;
        boolean isLimit = false;

        // Both messages are always built, so a bad limit throws an exception here even when the
        // processor count also changed.
        String procMessage = getConfirmMessage();
        isProc = procMessage != null;
        if (isProc)
        {
            confBean.setConfirmationProcLabel(procMessage);
        }
        String limitMessage = getConfirmLimitMessage();
        isLimit = limitMessage != null;
        if (isLimit)
        {
            confBean.setConfirmationLimitLabel(limitMessage);
        }

        logInfo(TRACE_MASKT, METHOD_NAME, "<-");
        return isProc || isLimit;

    }

    /*
     * Checks the bean for new values and returns the appropriate confirmation message for the change
     */
    private String getConfirmMessage() throws PIHscClientException
    {

        final String METHOD_NAME = "getConfirmMessage";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");

        int newProc = m_manageBean.getUtilityCodProcNew();
        int curProc = m_procBean.getUtilityProcsActivated().intValue();

        String temp = null;

        logInfo(TRACE_MASKT, "MKS: newProc = " + newProc, ", curProc = " + curProc);

        // Returns null when the count is unchanged, so the caller knows there is no processor
        // change to confirm.
        if (curProc == newProc)
        {
            return temp;
        }
        else if (curProc == 0 && newProc > 0)
        {
            // Activating Inactive processors
            temp =
                MessageFormat.format(CoDTaskAssistant.getMessage("UTILITY_COD_CONFIRM1"),
                    newProc + "");
        }
        else if (curProc > 0 && newProc == 0)
        {
            // Deactivating all active processor
            temp = CoDTaskAssistant.getMessage("UTILITY_COD_CONFIRM2");
        }
        else if (curProc < newProc)
        {
            // Activating inactive processors
            temp =
                MessageFormat.format(CoDTaskAssistant.getMessage("UTILITY_COD_CONFIRM3"), (newProc
                    - curProc)
                    + "", newProc + "");
        }
        else if (curProc > newProc)
        {
            // Deactivating active processors
            temp =
                MessageFormat.format(CoDTaskAssistant.getMessage("UTILITY_COD_CONFIRM4"), (curProc
                    - newProc)
                    + "", newProc + "");
        }

        logInfo(TRACE_MASKT, METHOD_NAME, "<-");

        return temp;

    }

    /*
     * Checks the bean for new values and returns the appropriate confirmation message for the change
     */
    private String getConfirmLimitMessage() throws PIHscClientException
    {

        final String METHOD_NAME = "getConfirmLimitMessage";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");

        String newLimit = m_manageBean.getUtilityCodProcNewLimit();

        // Flags for the checkboxes
        boolean prevEnable = m_manageBean.isPreviousUtilityCodProcMinutesEnable();
        boolean newEnable = m_manageBean.isCurrentUtilityCodProcMinutesEnable();

        logInfo(TRACE_MASKT, "MKS: newEnable = " + newEnable, ", prevEnable = " + prevEnable);

        // Neither box is checked skip
        if (prevEnable == false && newEnable == false)
        {
            return null;
        }

        String temp = null;

        // Utility limited selected
        if (newEnable == true)
        {
            // A value of -1 marks "no limit entered". An empty field passes the check below only
            // when the limit was already enabled.
            int oNewLimit = -1;

            if (newLimit != null && !newLimit.equals(""))
            {

                oNewLimit = CoDTaskAssistant.getIntValue(newLimit);
            }

            // Only check if a limit was entered or the limit was not enabled before
            if (prevEnable == false || oNewLimit >= 0)
            {
                // New limit is in correct range ?
                if (oNewLimit < 1 || oNewLimit > 65535)
                {
                    Vector args = new Vector();
                    throw new PIHscClientException("CECBundle",
                        "NEWLIMIT_FIELD_REQUIRES_VALUE", args);
                }
                // New Limit needs to be +ve
                else
                {

                    temp =
                        MessageFormat.format(CoDTaskAssistant
                            .getMessage("UTILITY_COD_SET_CONFIRM_LIMIT1"), oNewLimit + "",
                            oNewLimit + "");
                }

            }

        }
        // Came from limit Enable
        else if (prevEnable == true && newEnable == false)
        {
            // Limit is being disabled
            temp = CoDTaskAssistant.getMessage("UTILITY_COD_SET_CONFIRM_LIMIT2");
        }

        logInfo(TRACE_MASKT, METHOD_NAME, "<-");
        return temp;

    }

    /**
     * Debug tracing
     * 
     * @param msg Debug string
     */
    private void debug(String msg)
    {
        System.out.println("" + msg);
        logInfo(TRACE_MASKT, "", msg);
    }

    /**
     * Log a system event for a new utility processor minute limit
     * 
     * @param limit new minute limit
     */
    private void logSystemEvent(String limit)
    {
        UserContext context = UserContext.getCurrentUserContext();
        // Event 2334 records the new minute limit together with the CEC's user-defined name.
        HSCLogUtils.logSystemEvent((short) 2334, "", new String[] {limit,
            this.m_cecClient.getUserDefinedName()}, context.getUserid());
    }

    /**
     * Log a system event for a new number of activated utility processors
     * 
     * @param change new number of activated utility processors
     */
    private void logSystemEvent(int change)
    {
        UserContext context = UserContext.getCurrentUserContext();
        // Event 2335 records the new activated processor count together with the CEC's
        // user-defined name.
        HSCLogUtils.logSystemEvent((short) 2335, "", new String[] {change + "",
            this.m_cecClient.getUserDefinedName()}, context.getUserid());
    }

}
