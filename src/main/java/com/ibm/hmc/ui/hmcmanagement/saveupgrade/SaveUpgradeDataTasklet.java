/*
 * Drives the save-upgrade-data wizard, using one SaveUpgradeDataBean shared by a main frame and
 * two child panels. The initial request creates that bean and registers the panels. Later requests
 * carry the bean's TaskActionEvent under the event key. When that event's command equals the main
 * panel name, the save runs on the chosen media behind a busy dialog, a completion box is shown
 * and the panel is disposed. A PIHscClientException is reported in an error box and also disposes
 * the panel; the finally block always makes sure a response is set and the busy dialog is
 * destroyed.
 */
package com.ibm.hmc.ui.hmcmanagement.saveupgrade;

import com.ibm.hmc.common.upgrade.SaveUpgradeData;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

public class SaveUpgradeDataTasklet extends LoggingEnabledTasklet {

    // Common trace identifier for all Save Type tasklet classes
    private static final String TRACE_MASKD = "JSAVEUPD";

    // Parameters found in the Event object passed in the request
    private static final String EVENT_KEY = "HMCTaskletData_Event";

    // hsc error id for AusMicrocodeLog
    private static final short TASKLET_ERRID = 0x0101;

    // AUIML file name and path
    protected static final String AUIML_FILE = "com.ibm.hmc.ui.hmcmanagement.saveupgrade.res.SaveUpgradeDataAuiml";

    // Panel names defined in AUIML
    private static final String MAIN_PANEL = "SaveUpgradeDataWizard";
    /**
     * These names serve both as AUIML panel names and as the tasklet identifiers of the two wizard
     * pages.
     */
    private static final String SAVEUPGRADEPANEL_1 = "SaveUpgradePanel1";
    private static final String SAVEUPGRADEPANEL_2 = "SaveUpgradePanel2";

    // Definition of constants for the "save type" panel
    public static final String DISKDVD_PARAM    = "diskdvd";
    public static final String DISK_PARAM       = "disk";

    /**
     * Ten spaces placed in front of the finish message text; the MessageText that carries it is
     * built with a null message id.
     */
    private static final String NO_MSG_ID_PATCH = "          ";

    private final String m_saveUpgradeTitle;
    private final String m_saveUpgradeBusyMessage;
    private final String m_saveUpgradeFinishMessage;

    /**
     * Set only by processInitialRequest, so a finish event must not arrive before the initial
     * request.
     */
    private SaveUpgradeDataBean m_saveUpgradeBean;


    // -------------------
    // Public
    // -------------------

    public SaveUpgradeDataTasklet() {

        // Fetch title and messages from the resource bundle for the dialogs
        m_saveUpgradeTitle = HSCResourceBundleUtil
                .getMessage("PlatformBundle", "SAVEUPGRADE_OVERVIEW_KEY");
        // Both messages are looked up once by numeric key and reused on every finish.
        m_saveUpgradeBusyMessage = HSCResourceBundleUtil
                .getMessage("PlatformBundleMessages", "0031");
        m_saveUpgradeFinishMessage = HSCResourceBundleUtil
                .getMessage("PlatformBundleMessages", "0020");

    }

    // service
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {
        log("-> service()");

        // Null when no event was attached, such as on the initial request; the null check in the
        // finish branch relies on this.
        TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);

        try {

            // Dispose and cancel are checked first, so they win even over an initial request.
            if (request.isDisposed() || request.isCanceled()) {
                log("  disposing");
                response.dispose();
            } else if (request.isInitialRequest()) {
                processInitialRequest(response);
            } else if (event != null && event.getActionCommand().equals(MAIN_PANEL)) {
                log("service() getActionCommand equals:" + event.getActionCommand());
                log("service() starting command.");
                showBusyDialog(new LocalizableText(m_saveUpgradeTitle), new LocalizableText(
                        m_saveUpgradeBusyMessage));

                // Finally we run the command here; a PIHscClientException is
                // handled by the catch block below
                processSaveUpgradeData();

                log("service() finished.");

                showMessageBox(true, new LocalizableText(m_saveUpgradeTitle), new MessageText(
                        null, NO_MSG_ID_PATCH + m_saveUpgradeFinishMessage),
                        MsgType.INFORMATION_MESSAGE, null);

                // Exit panel if the command is issued without problems
                response.dispose();
            }

        } catch (PIHscClientException e) {
            // Exit panel if error occurs
            showErrorBox(e);
            response.dispose();
        } finally {
            // Wizard Next and Back events match no branch, so this gives them a no-action
            // response. It also covers a TaskletException thrown by showErrorBox, because finally
            // still runs.
            if (!response.isResponseSet()) {
                response.noAction();
            }
            // Runs on every path, including failures after showBusyDialog, so the busy dialog is
            // not left open.
            destroyBusyDialog();
        }
        log("<- service()");
    }

    @Override
    public void logException(Throwable t) {
        log("-> logException()" + t.getMessage());
        t.printStackTrace();
        // The throwable is wrapped in an HException and recorded in the microcode log under the
        // tasklet error id, in addition to the stack trace.
        short errorID = TASKLET_ERRID;
        HException he = new HException(t);
        AusMicrocodeLog amc = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, errorID, he);
        amc.log();

        log("<- logException()");

    }

    // -------------------
    // Private
    // -------------------

    private void processInitialRequest(PanelTaskletResponse response) {

        log("-> processInitialRequest()");

        // A new bean is built on each initial request, so the wizard restarts at page 0 with hard
        // disk preselected.
        m_saveUpgradeBean = new SaveUpgradeDataBean(isUserPEMode());

        // Both children get the same bean as the main area, so the media picked on page one is
        // what processSaveUpgradeData reads later.
        DisplayAreaDescriptorData [] daddArray = new DisplayAreaDescriptorData[2];

        // The main panel
        DisplayAreaDescriptorData mainArea = new DisplayAreaDescriptorData(AUIML_FILE,
                MAIN_PANEL, m_saveUpgradeBean, null, "frame");

        // Then the save type page (page 1)
        daddArray[0] = new DisplayAreaDescriptorData(AUIML_FILE
                        , SAVEUPGRADEPANEL_1            // AUIML Panel Name
                        , m_saveUpgradeBean             // Bean attached to this panel
                        , null                          // No specified ActionListener
                        , SAVEUPGRADEPANEL_1            // Tasklet Identifier
                        , MAIN_PANEL                    // Parent Name
        );

        // Then the second page
        daddArray[1] = new DisplayAreaDescriptorData(AUIML_FILE
                        , SAVEUPGRADEPANEL_2            // AUIML Panel Name
                        , m_saveUpgradeBean             // Bean attached to this panel
                        , null                          // No specified ActionListener
                        , SAVEUPGRADEPANEL_2            // Tasklet Identifier
                        , MAIN_PANEL                    // Parent Name
        );

        response.replace(mainArea, daddArray);
        
        log("<- processInitialRequest()");
    }

    private void processSaveUpgradeData() throws PIHscClientException {

        log("-> processSaveUpgradeData()");

        // The selection is read here only for the trace; the media itself is decided by isDVDSave
        // and isUSBSave.
        String selection = m_saveUpgradeBean.getMediaType();
        log("processSaveUpgradeData() selection: " + selection );

        SaveUpgradeData saveUpgradeData = new SaveUpgradeData();
        SaveUpgradeData.MEDIA media = null;
        // These compare against localized button text. Any other value, including the default hard
        // disk text, falls through to HARD_DISK; for example an untouched selection makes both
        // checks false.
        if (m_saveUpgradeBean.isDVDSave()) {
            media = SaveUpgradeData.MEDIA.DVD;
        } else if (m_saveUpgradeBean.isUSBSave()) {
            media = SaveUpgradeData.MEDIA.USB_KEY;
        } else {
            media = SaveUpgradeData.MEDIA.HARD_DISK;
        }
        // A PIHscClientException here propagates to service, which then skips the completion box
        // and shows the error box instead.
        saveUpgradeData.performCommand( media );


        log("<- processSaveUpgradeData()");
    }

    /**
     * The result is the bean's flag for offering DVD; with true the list holds hard disk, DVD and
     * USB in that order.
     */
    private boolean isUserPEMode() {
        return true;
    }

    private void showErrorBox(PIHscClientException e) throws TaskletException {
        log("<- showErrorBox()" + e.getMessage());

        // The error text is rebuilt from the exception's own bundle name, message id and arguments
        // rather than from getMessage.
        MessageText msg = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(),
                e.getArgs());

        showMessageBox(true, new LocalizableText(m_saveUpgradeTitle), msg, null, null);
    }

    private void log(String text) {

        HMCLogger.info("GUI_SERVER", TRACE_MASKD, text);

    }

}
