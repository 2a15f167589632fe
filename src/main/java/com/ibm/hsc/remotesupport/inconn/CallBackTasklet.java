package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Tasklet handling management console call-back for the Inbound Connectivity category of the Remote
 * Support function area of the WEBSM GUI.  This tasklet manages the loading of the Call-Back panel
 * and also the management of the call-back session(s).
 */
public class CallBackTasklet extends PanelTasklet implements InboundConnectivityConstants {

    private static final String TRACE_MASKT = "JRCSCBTT";   // trace path mask
    private static final String TRACE_MASKF = "JRCSCBTF";   // trace failure/errors mask
    private static final String TRACE_MASKD = "JRCSCBTD";   // trace detail info mask

    /** Class log information for use with logging. */
    private static final ClassLogInfo classLogInfo = new ClassLogInfo(
        (byte) 0xa8, (byte) 0x84, "RCS-CBakTskl");          // management console VPN call-home field values

    private CallBackSessionThread   cbSessionThread;                    // current call-back session thread

    public CallBackTasklet() {
        Trace.trace(TRACE_MASKT, "<> CallBackTasklet()");
    }

    @Override
    public void init() throws TaskletException {
        Trace.trace(TRACE_MASKT, "<> init()");
    }

    @Override
    public void destroy() {
        Trace.trace(TRACE_MASKT, "-> destroy()");

        // Deactivate any call-home session in-progress...
        deactiviateSessionThread();

        // Any active session is cancelled before the tasklet is torn down so its thread does not
        // wait indefinitely.
        super.destroy();
        Trace.trace(TRACE_MASKT, "<- destroy()");
    }

    public void service(PanelTaskletRequest tr, PanelTaskletResponse tresp) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> service(" + tr + ", " + tresp + ")");

        try {
            // The first request replaces the main panel with the Call-Back panel bean, built from
            // the parent tasklet's inbound configuration and this console's details.
            if (tr.isInitialRequest()) {
                // Initial Call-Back request, get the configuration and load the Call-Back panel bean...
                InboundConfigData configData =
                		((InboundConnectivityTasklet) getParent()).getInboundConfigData();

                // Use the tasklet response class to replace the main panel
                // with a data bean to be executed
                tresp.replace("com.ibm.hsc.remotesupport.inconn.res.InboundConnRes2", "CallBackPanel",
                    new CallBackBean(configData, createCecInfo(HMC.getHMC())));
            }
            else if (tr.isDisposed() || tr.isCanceled()) {
                // Request was disposed or canceled, terminate this Call-Back tasklet...
                tresp.terminate();
            }
            else {
                // Non-initial request, get the source identifier...
                String panelName = (String) tr.getData("Source");

                Trace.trace(TRACE_MASKF, "source=" + panelName);
                // Requests are routed by their "Source" value; a missing or unknown source gets no
                // action instead of an error.
                if ((panelName == null) || (panelName.equals(""))) {
                    // Panel source is not specified, trace a warning...
                    Trace.trace(TRACE_MASKF, "Unspecified source");
                    tresp.noAction();
                }
                else if (panelName.equals("CallBackPanel")) {
                    // Forward request to the Call-Back panel for processing...
                    serviceCallBackPanel(tr, tresp);
                }
                else if (panelName.equals("CallBackSessionPanel")) {
                    // Forward request to the Call-Back Session panel for processing...
                    serviceCallBackSessionPanel(tr, tresp);
                }
                else {
                    // Panel source is unrecognized or unsupported, trace a warning...
                    Trace.trace(TRACE_MASKF, "Unknown source");
                    tresp.noAction();
                }
            }
        }
        catch (TaskletException e) { throw e; }
        catch (Exception e) { throw new TaskletException(e); }

        Trace.trace(TRACE_MASKT, "<- service()");
    }

    /**
     * Logs the specified Exception in the WEBSM MicroCodeLog.
     *
     * @param e the exception to be logged
     */
    @Override
    public void logException(Throwable e) {
        Trace.trace(TRACE_MASKT, "-> logException(" + e + ")");

        // Log exception...
        new AusMicrocodeLog(classLogInfo, (short) 4, e).writeEntry(null);

        Trace.trace(TRACE_MASKT, "<- logException()");
    }

    /**
     * Services requests for the Call-Back panel.  Request types supported are: open the session
     * panel and commit configuration.
     *
     * @param tr the Tasklet Request to be serviced
     * @param tresp the Tasklet Response used to respond to the Tasklet Request
     * @throws TaskletException if an exception occurs
     */
    private void serviceCallBackPanel(PanelTaskletRequest tr, PanelTaskletResponse tresp)
        throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> serviceCallBackPanel()");
        
        // Determine the command...
        String command = (String) tr.getData("Command");
        Trace.trace(TRACE_MASKF, "command=" + command);

        if ((command == null) || (command.equals(""))) {
            // Request is not specified...
            Trace.trace(TRACE_MASKF, "Unspecified command");
            tresp.noAction();
        }
        else if (command.equals("OpenSessionPanel")) {
            // Open the Call-Back Session panel...
            CallBackSessionBean data = new CallBackSessionBean();
            data.setBeanName("CallBackSessionBean");
            // The console details the Call-Back panel sends are passed to the session bean so a
            // later Start request can hand them to the session thread.
            data.setConsoleInfo((CecInfo) tr.getData("ConsoleInfo"));

            tresp.openModalChild("com.ibm.hsc.remotesupport.inconn.res.InboundConnRes2", "CallBackSessionPanel", data);
        }
        else if (command.equals("Commit")) {
            // Process the commit request...
            CallBackBean panelBean = (CallBackBean) tr.getData("Bean");
            if (panelBean != null) {
                InboundConfigData configData =
                		((InboundConnectivityTasklet) getParent()).getInboundConfigData();

                configData.setAllowUnattendedService(panelBean.isAllowUnattended());
                configData.setModemPhoneNumber(panelBean.getModemPhoneNumber());

                String[] durationTypeSelection = panelBean.getDurationTypeSelection();
                // With no duration type selected, 0 is stored.
                int durationType = 0;
                if (durationTypeSelection != null && durationTypeSelection.length > 0) {
					durationType = panelBean.getUnattendedDurationType(durationTypeSelection[0]);
				}
                configData.setUnattendedDurationType(durationType);
                // The day count is cast to int, so any fractional part is dropped.
                configData.setUnattendedAutoDays((int) panelBean.getUnattendedAutoDays());
                
                // The temporary start and end times are parsed in the server's default time zone,
                // and that zone's ID is stored with them so they can be read the same way later.
                TimeZone tz = TimeZone.getDefault();
                
                configData.setUnattendedTempStart(panelBean.stringToDate(panelBean.getUnattendedTempStart(), tz));
                configData.setUnattendedTempEnd(panelBean.stringToDate(panelBean.getUnattendedTempEnd(), tz));
                configData.setUnattendedTempTimeZoneId(tz.getID());
            }

            // Commit changes only the in-memory configuration object and sends no UI response.
            tresp.noAction();
        }
        else {
            // Command is unrecognized or unsupported, trace a warning...
            Trace.trace(TRACE_MASKF, "Unknown command");
            tresp.noAction();
        }

        Trace.trace(TRACE_MASKT, "<- serviceCallBackPanel()");
    }

    /**
     * Services requests for the Call-Back Session panel.
     *
     * @param tr the Tasklet Request to be serviced
     * @param tresp the Tasklet Response used to respond to the Tasklet Request
     * @throws TaskletException if an exception occurs
     */
    private void serviceCallBackSessionPanel(PanelTaskletRequest tr, PanelTaskletResponse tresp)
        throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> serviceCallBackSessionPanel()");

        // Determine the command...
        String command = (String) tr.getData("Command");
        Trace.trace(TRACE_MASKF, "command=" + command);

        if (command == null || command.equals("")) {
            // Command is unspecified...
            Trace.trace(TRACE_MASKF, "Unspecified command");
            tresp.noAction();
        }
        else if (command.equals("Start")) {
            // Create and start the call-back session thread...
            CecInfo consoleInfo = (CecInfo) tr.getData("ConsoleInfo");
            // A new Start replaces the reference without cancelling the earlier thread, so only
            // the latest thread can be stopped through Stop or destroy().
            cbSessionThread = new CallBackSessionThread(this, consoleInfo);
            cbSessionThread.start();
            tresp.noAction();
        }
        else if (command.equals("Stop")) {
            // Stop the session but keep the panel open...
            deactiviateSessionThread();
            tresp.noAction();
        }
        else if (command.equals("UpdateStatus")) {
            // Forward the status update...
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("Command", command);
            data.put("StatusInfo", tr.getData("StatusInfo"));
            // Status from the session thread comes back through the tasklet and is forwarded to
            // the bean's update() under the same command name.
            tresp.update("CallBackSessionBean", data);
        }
        else if (command.equals("SessionOpen")) {
            // Update RssfSessionBean property...
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("Command", command);
            // This update is addressed to "RssfSessionBean", not "CallBackSessionBean".
            tresp.update("RssfSessionBean", data);
        }
        else if (command.equals("SessionComplete")) {
            // Forward the status update...
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("Command", command);
            tresp.update("CallBackSessionBean", data);
        }
        else if (command.equals("Cancel")) {
            // Close the panel...
            tresp.dispose();
        }
        else {
            // Specified command is unrecognized or unsupported...
            Trace.trace(TRACE_MASKF, "Unknown command");
            tresp.noAction();
        }

        Trace.trace(TRACE_MASKT, "<- serviceCallBackSessionPanel()");
    }

    /** Stops the call-back session thread. */
    private void deactiviateSessionThread() {
        Trace.trace(TRACE_MASKT, "-> deactivateSessionThread()");

        if (cbSessionThread != null) {
            // cancel() only signals the thread; it does not wait for the path to close.
            cbSessionThread.cancel();
        }
        else {
            Trace.trace(TRACE_MASKF, "No session thread active");
        }

        Trace.trace(TRACE_MASKT, "<- deactivateSessionThread()");
    }

    /**
     * Returns the CEC information as an object of the CecInfo class.
     * 
     * @param info HMC information
     * @return CEC information as an object of the CecInfo class
     */
    private CecInfo createCecInfo(HMC info) {
        String machineType = info.getMachineType();
        String machineModel = info.getMachineModel();
        String machineSerial = info.getMachineSerial();
        info.getName();

        java.util.List<String> notApplicable = new ArrayList<String>();
        // The console is described as type "HMC" with an empty list.
        return new CecInfo(machineType, machineModel, machineSerial, "HMC", notApplicable);
    }
}
