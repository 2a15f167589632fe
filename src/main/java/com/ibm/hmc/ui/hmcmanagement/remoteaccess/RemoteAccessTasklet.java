/*
 * Runs the remote access (SSH) panel. On the first request it builds a RemoteAccessBean preset
 * from the current SSH state and shows the panel; on an OK action it reads the bean back and runs
 * the sshd control script with force_start or force_stop. The script's exit value decides the
 * outcome: zero logs system event 2290, while a nonzero exit or an exec or interrupt failure shows
 * an error box and logs event 2291. Dispose and cancel requests close the panel, and other actions
 * get no response unless one was already set.
 */
package com.ibm.hmc.ui.hmcmanagement.remoteaccess;

import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.IOException;

public class RemoteAccessTasklet extends LoggingEnabledTasklet {

    private static final String TRACE_MASKD = "JREMACCD";

    private static final String AUIML_FILE = "com.ibm.hmc.ui.hmcmanagement.remoteaccess.res.HSCRemoteAuiml";

    private static final short TASKLET_ERRID = 0x101;

    private static final String OK_BUTTON = "OK";

    private static final String EVENT_KEY = "HMCTaskletData_Event";

    private static final String PANELNAME = "HSCRemoteDialog";

    /**
     * Ten spaces put in front of the error text in every error box.
     */
    private static final String BLANK_PATCH = "          ";

    private static final String PLATFORM_BUNDLE = "PlatformBundle";

    private static final String DECRYPT_COMMAND = "/opt/hsc/bin/hscdc ";

    private static final String HMC_SSHD = "/etc/rc.d/hmcsshd";

    private static final String SSH_START = " force_start";

    private static final String SSH_STOP = " force_stop";

    /**
     * Error text and title are looked up from the platform bundle once per tasklet instance and
     * reused by all three error paths.
     */
    private String m_msg = HSCResourceBundleUtil.getMessage(PLATFORM_BUNDLE, "SSH_ENABLEMENT_FAILED");

    private String m_title = HSCResourceBundleUtil.getMessage(PLATFORM_BUNDLE, "SSH_ENABLEMENT_FAILED_TITLE");

    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response) throws TaskletException {
        log("-> service()");
        TaskActionEvent evt = (TaskActionEvent) request.getData(EVENT_KEY);

        // Dispose or cancel takes priority, so a cancelled request never reaches the OK branch
        // even if its event says OK.
        if (request.isDisposed() || request.isCanceled()) {
            log("  disposing");
            response.dispose();
        } else {
            if (request.isInitialRequest()) {
                processInitialRequest(response);
            } else {
                // evt may be null when no event was attached; OK is matched by suffix, so a
                // command such as DialogOK also counts, and the panel is disposed once
                // processRemoteAccessChange returns.
                if ((evt != null) && (evt.getActionCommand().endsWith(OK_BUTTON))) {
                    log("Clicked OK, processing changes.");
                    processRemoteAccessChange(request);
                    response.dispose();
                } else if (!response.isResponseSet()) {
                    response.noAction();
                }
            }
        }
        log("<- service()");
    }

    private void processRemoteAccessChange(PanelTaskletRequest request) throws TaskletException {

        // The bean is the one panelAction attached under this key, so its flag is the value stored
        // when OK was pressed.
        RemoteAccessBean rA_Bean = (RemoteAccessBean) request.getData("HMCTaskletData_Bean");

        boolean remoteAccess = rA_Bean.isssh();

        log("SSH enablement " + remoteAccess);

        // The user ID is taken before the try so both the success and the failure events can name
        // the user.
        String userID = UserContext.getCurrentUserContext().getUserid();

        boolean bStatus = false;
        String[] parmdata = null;
        try {
            Runtime processMain = Runtime.getRuntime();
            ProcessHandler ph;
            // The sshd control script is run through hscdc with its path encrypted
            if (remoteAccess) {
               parmdata = new String[] {"Enable"};
               ph = new ProcessHandler(processMain.exec(DECRYPT_COMMAND + Crypt.encrypt(HMC_SSHD) + SSH_START));
               // bStatus is set from the script's exit value below, so only a zero exit logs
               // event 2290 as success.
            } else {
               parmdata = new String[] {"Disable"};
               ph = new ProcessHandler(processMain.exec(DECRYPT_COMMAND + Crypt.encrypt(HMC_SSHD) + SSH_STOP));
            }
            log("Remote Access  STDOUTPUT " + ph.getStdOut());
            log("Remote Access  STDERROR " + ph.getStdErr());
            log("Remote Access  EXITVAL " + ph.getExitValue());
            // The exit value is read after the output has been logged; exit 0 sets bStatus true,
            // while exit 1 leaves it false, so the error box shows and the finally block logs
            // 2291.
            bStatus = (ph.getExitValue() == 0);
            if (bStatus) {
                HSCLogUtils.logSystemEvent((short) 2290, "Modified remote access Successful.", parmdata, userID);
            } else {
                showMessageBox(true, new LocalizableText(m_title), new MessageText(null, BLANK_PATCH + m_msg),
                      MsgType.ERROR_MESSAGE, null);
            }
        } catch (InterruptedException ie){
              HSCLogUtils.serverLog(ie, HSCLogUtils._CECClassLogInfo);
              log("processRemoteAccessChange() InterruptedException: " + ie.getLocalizedMessage());
              ie.printStackTrace();
              showMessageBox(true, new LocalizableText(m_title), new MessageText(null, BLANK_PATCH + m_msg),
                    MsgType.ERROR_MESSAGE, null);

        } catch (IOException ioe) {
              HSCLogUtils.serverLog(ioe, HSCLogUtils._CECClassLogInfo);
              log("processRemoteAccessChange() IOException: " + ioe.getLocalizedMessage());
              showMessageBox(true, new LocalizableText(m_title), new MessageText(null, BLANK_PATCH + m_msg),
                    MsgType.ERROR_MESSAGE, null);
        } finally {
              // Runs when exec threw or the script exited nonzero, after the error box has been
              // shown; parmdata holds Enable or Disable since it is set before exec.
              if (!bStatus) {
              HSCLogUtils.logSystemEvent((short) 2291, "Modified remote access failed.", parmdata, userID);
              }
         }
     }


    private void processInitialRequest(PanelTaskletResponse response) {
        log("-> processInitialRequest()");
        RemoteAccessBean rABean = new RemoteAccessBean();
        
        // sshEnabled returns a Boolean that may be null; then the bean keeps its default of false,
        // so an unknown state shows SSH as off.
        Boolean sshOn = GeneralUtil.sshEnabled();
        if (sshOn != null)
            rABean.setssh(sshOn);
        // Shows the panel defined in the AUIML resource, with this bean as its data.
        response.replace(AUIML_FILE, PANELNAME, rABean);
    }

    /**
     * Traces the throwable, prints its stack and writes a microcode log entry under error ID 0x101
     * with the throwable wrapped in an HException.
     */
    @Override
    public void logException(Throwable t) {
        log("-> logException()" + t.getMessage());
        t.printStackTrace();
        HException e = new HException(t);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, e).log();
        log("<- logException()");
    }
    
    /**
     * Each message goes to both the HMC logger and the trace under the same mask.
     */
    private void log(String msg) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
        Trace.trace(TRACE_MASKD, msg);
    }

}
