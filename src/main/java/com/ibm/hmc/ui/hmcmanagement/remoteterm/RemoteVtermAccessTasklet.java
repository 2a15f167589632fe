/*
 * Runs the remote virtual terminal panel, whose single checkbox mirrors whether the vtermon marker
 * file exists under /var/hsc/vterm. The first request builds a RemoteVtermAccessBean from that
 * check. An OK action reads the bean back and, through hscdc, creates the directory and touches
 * the marker to enable, or removes the marker to disable. Event 2070 is logged when that command
 * exits with zero; the finally block removes the busy dialog and logs event 2069 whenever no
 * success was recorded. Dispose and cancel close the panel, and other actions get no response
 * unless one is already set.
 */
package com.ibm.hmc.ui.hmcmanagement.remoteterm;

import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.io.IOException;

public class RemoteVtermAccessTasklet extends LoggingEnabledTasklet {

    private static final String TRACE_MASKD = "JREMVTMD";

    private static final String AUIML_FILE = "com.ibm.hmc.ui.hmcmanagement.remoteterm.res.RemoteVtermAuiml";

    private static final short TASKLET_ERRID = 0x101;

    private static final String OK_BUTTON = "OK";

    private static final String EVENT_KEY = "HMCTaskletData_Event";

    private static final String PANELNAME = "RemoteVterm";

    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response) throws TaskletException {
        log("-> service()");
        TaskActionEvent evt = (TaskActionEvent) request.getData(EVENT_KEY);

        // Dispose or cancel is handled first, so a cancelled request never runs the change even if
        // its event says OK.
        if (request.isDisposed() || request.isCanceled()) {
            log("  disposing");
            response.dispose();
        } else {
            if (request.isInitialRequest()) {
                processInitialRequest(response);
            } else {
                // evt may be null; OK is matched by suffix, and the panel is disposed once the
                // change method returns.
                if ((evt != null) && (evt.getActionCommand().endsWith(OK_BUTTON))) {
                    log("Clicked OK, processing changes.");
                    processRemoteVtermAccessChange(request);
                    response.dispose();
                } else if (!response.isResponseSet()) {
                    response.noAction();
                }
            }
        }
        log("<- service()");
    }

    private void processInitialRequest(PanelTaskletResponse response) {
        log("-> processInitialRequest()");
        RemoteVtermAccessBean rVABean = new RemoteVtermAccessBean();
        
        // The initial state comes from the marker file alone, so the checkbox is checked exactly
        // when /var/hsc/vterm/vtermon exists.
        boolean vTermOn = remoteVtermEnabled();
        log("RemoteVtermAccesTask -- enabled = " + vTermOn);
        rVABean.setvtermBox(vTermOn);
        response.replace(AUIML_FILE, PANELNAME, rVABean);
    }


    // Remote virtual terminals are enabled when the marker file exists
    private boolean remoteVtermEnabled() {
        log("remoteVtermEnabled ...");
        // The directory and name here must match those used in processRemoteVtermAccessChange, or
        // the panel would show a state the change code does not write.
        File vt = new File("/var/hsc/vterm/", "vtermon");
        return vt.exists();
    }


    private void processRemoteVtermAccessChange(PanelTaskletRequest request) throws TaskletException {

        RemoteVtermAccessBean rVTA_Bean = (RemoteVtermAccessBean) request.getData("HMCTaskletData_Bean");

        boolean rVterm = rVTA_Bean.isvtermBox();

        // parms stays null unless a command is about to run, and rVTermBool stays false unless
        // that command exits with 0.
        String userId = UserContext.getCurrentUserContext().getUserid();
        String[] parms = null;
        boolean rVTermBool = false;

        try {
               log("remoteVtermEnabled = " + rVterm);
               ProcessHandler p = null;
               File f = new File("/var/hsc/vterm/", "vtermon");
               File termDir = new File("/var/hsc/vterm/");
               // Each branch acts only when the marker differs from the requested state: enabling
               // with no marker creates it, and disabling with a marker removes it; otherwise no
               // command runs.
               if (rVterm) {
                  if (!f.exists()) {
                     parms = new String[] {"Enable"};
                     // The directory is created with mkdir -p only when missing; its exit value is
                     // logged but not used, since the outcome rests on the touch that follows.
                     if (!termDir.exists()) {
                        Runtime r = Runtime.getRuntime();
                        p = new ProcessHandler(r.exec("/opt/hsc/bin/hscdc " + Crypt.encrypt("mkdir")
                            + " -p " + "/var/hsc/vterm/"));
                        log("processRemoteVtermAccessChange() ret: " + p.getExitValue());
                     }
                     Runtime r = Runtime.getRuntime();
                     p = new ProcessHandler(r.exec("/opt/hsc/bin/hscdc " + Crypt.encrypt("touch") + " "
                             + "/var/hsc/vterm/" + "vtermon"));
                     log("processRemoteVtermAccessChange() ret: " + p.getExitValue());
                     // Success is recorded only when touch exits with 0.
                     rVTermBool = (p.getExitValue() == 0);
                }
               } else {
                  if (f.exists()) {
                     parms = new String[] {"Disable"};
                     Runtime r = Runtime.getRuntime();
                     // Disabling deletes only the marker file and leaves the directory in place.
                     p = new ProcessHandler(
                        r.exec("/opt/hsc/bin/hscdc " + Crypt.encrypt("rm") + " -rf " + "/var/hsc/vterm/"
                               + "vtermon"));
                     log("processRemoteVtermAccessChange() ret: " + p.getExitValue());
                     rVTermBool = (p.getExitValue() == 0);
                  }
           }
           // Event 2070 carries Enable or Disable as its parameter, matching the branch that ran.
           if (rVTermBool) {
               HSCLogUtils.logSystemEvent((short) 2070,
                        "Modified Remote virtual terminal connections - Successful", parms, userId);
           }
        } catch (InterruptedException ie) {
             log("processRemoteAccessChange() InterruptedException: " + ie.getLocalizedMessage());
             HSCLogUtils.serverLog(ie, HSCLogUtils._CECClassLogInfo);
             ie.printStackTrace();
          } catch (IOException e) {
             HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
             log("processRemoteAccessChange() IOException: " + e.getLocalizedMessage());
             e.printStackTrace();
          } finally {
             // The busy dialog is removed on every exit from this method, including when an
             // exception escapes the catches.
             destroyBusyDialog();
              if (!rVTermBool) {
                 HSCLogUtils.logSystemEvent((short) 2069,
                                   "Remote virtual terminal connections - failed", parms, userId);
              }
          }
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
