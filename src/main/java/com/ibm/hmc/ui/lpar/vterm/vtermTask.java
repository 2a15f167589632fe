package com.ibm.hmc.ui.lpar.vterm;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.connmgr.AppletProxy;
import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.AppletTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * Hsc vterm task for starting a vterm viewer session on the HMC and creating a vterm server thread.
 */
public class vtermTask extends AppletTask {

    private Client taskletClient;

    private Connection conn;

    private AppletProxy proxy;

    private int appletPort;

    private int appletToken;

    private String cecName;

    private String cecIntName;

    private String lparName;

    private String lparId;

    private String cecUserDefName;

    private String lparUserDefName;

    private String serialNum;

    private String userId;

    protected PIHSCCECClient m_cecClient = null;

    protected PIHSCLPARClient m_lparClient = null;

    private static final String EMPTY_STRING = "";

    /** error identifier - task error */
    public static final short TASK_ERRID = 0x0102; // 258

    /** connection name */
    public static final String CONNECTION_NAME = "VTERM_TASKLET_CONN";

    /** logging mask for displaying function tracing */
    private static final String TRACE_MASKD = "XVTTSK D";

    /** logging mask for displaying unexpecting error tracing */
    private static final String TRACE_MASKF = "XVTTSK F";

    /** logging mask for displaying general function tracing */
    private static final String TRACE_MASKT = "XVTTSK T";

    /**
     * start the vterm task
     * 
     * @param parms Object
     * @throws TaskletException
     */
    public vtermTask(PresentationTaskParms parms) throws TaskletException {
        super(parms);
    }

    ///////////////////////////////////////////////////////////////////////////
    // methods
    ///////////////////////////////////////////////////////////////////////////
    /**
     * runTask is called by the base class to run the task in the correct thread
     * 
     * @throws Exception
     */

    protected Object runTask() throws Exception {
        Trace.trace(TRACE_MASKT, "-> vtermtTask.runTask()");
        Object retValue = null;

        // parms supplied by HMC framework, passed in by client task so we can get
        // access to our Lpar target
        final PresentationTaskParms taskParms = parms;
        final ObjectId[] targetIds = taskParms.getTargetIds();

        try {
            // The tasklet must be started and connected before the proxy can give out a port and
            // token for the applet.
            taskletClient = new Client("com.ibm.hmc.ui.lpar.vterm.vtermTasklet", null);
            taskletClient.init();
            TaskletRequest startReq = new TaskletRequest();
            startReq.setData("CMD", "START");
            // start the tasklet; the response is not used
            taskletClient.request(startReq);

            // create the connection with the tasklet so we can get requests from it
            conn = taskletClient.connect(CONNECTION_NAME, null);

            // The return value is ignored.
            conn.getSocket();

            // wrap the connection in an applet proxy
            proxy = new AppletProxy(conn);

            // get the token and port the applet uses
            appletToken = proxy.getAppletToken();
            appletPort = proxy.getAppletPort();

            String requestServerName = getHMCSession().getUserContext().getRequestServerName();

            // Find CEC and partition
            lparName = (String) targetIds[0].getKeyProperty("Name");
            lparId = LparUtils.getPartitionId(lparName);
            cecIntName = LparUtils.getPartitionCecName(lparName);
            // Splits the CEC part at '*'. For example, "sysA*1234" gives cecName "sysA" and
            // serialNum "1234". cecIntName keeps the unsplit value for the client lookup.
            cecName = getCecName(LparUtils.getPartitionCecName(lparName));
            serialNum = getSerialNumber(LparUtils.getPartitionCecName(lparName));
            // Create a client to the cec
            m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecIntName, true);
            m_lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(targetIds[0], m_cecClient);
            cecUserDefName = m_cecClient.getUserDefinedName();
            lparUserDefName = m_lparClient.getUserDefinedName();
            String ourHostname;
            try {
                Trace.trace(TRACE_MASKF, "ourHostname=" + requestServerName);
                InetAddress localaddr = InetAddress.getByName(requestServerName);
                ourHostname = localaddr.getHostAddress();

            }
            catch (UnknownHostException un_ex) {
                Trace.trace(TRACE_MASKF, "Caught unknown host exception");
                // A name that cannot be resolved leaves ADDR null in the applet parameters instead
                // of failing the task.
                ourHostname = null;
            }

            // create the user interface properties
            HashMap uiParams = new HashMap();

            uiParams.put("PORT", Integer.toString(appletPort));
            uiParams.put("TOKEN", Integer.toString(appletToken));
            uiParams.put("ADDR", ourHostname);
            uiParams.put("SLOT_NUM", lparId);
            uiParams.put("MACH_TYPE", cecName);
            uiParams.put("SERIAL_NUM", serialNum);
            uiParams.put("TITLE", requestServerName + " : " + lparUserDefName + " / " + cecUserDefName);

            // the applet token is left out of the trace
            HashMap traceParams = new HashMap(uiParams);
            traceParams.remove("TOKEN");
            Trace.trace(TRACE_MASKT, "vtermTask.runTask() params" + traceParams);

            // check if we are local or remote end user
            final UserContext userContext = UserContext.getCurrentUserContext();

            // Make sure the user is on the local HMC or is on remote login
            // and has vterm locally enabled
            if (userContext.isLocalContext() || remoteVtermEnabled()) {

                showApplet("/applets/pseries_vterm.jar,/applets/appletssl.jar",
                        "com.ibm.hwmca.p.vt.applet.VtApplet", uiParams);
                // A failure while logging must not be taken as a failed open, so it is caught here
                // rather than by the outer handler.
                try {
                    final String[] auiKeysStr = new String[3];
                    auiKeysStr[0] = lparUserDefName;
                    auiKeysStr[1] = lparId;
                    auiKeysStr[2] = cecUserDefName;
                    userId = UserContext.getCurrentUserContext().getUserid();
                    // log task on log file
                    HSCLogUtils.logSystemEvent((short) 2014, "Virtual terminal has been opened  on partition "
                                    + auiKeysStr[0] + " with LPAR ID " + auiKeysStr[1] + " on managed system "
                                    + auiKeysStr[2], auiKeysStr, userId);
                }
                catch (Exception ex) {
                    Trace.trace(TRACE_MASKF, "Caught unknown logging exception");
                }
            }
            else {
                CommonMsgApp.showMessageBox(null, new LocalizableText(
                        "com.ibm.hsc.common.bundles.WUIAccessBundle", "OPEN_VTERM"), CecTaskAssistant
                        .createErrorMessageText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "0209",
                                new String[]{EMPTY_STRING}), null, null);
                // update log with failure operation
                final String[] auiKeysStr2 = new String[1];
                auiKeysStr2[0] = cecUserDefName;
                userId = userContext.getUserid();
                HSCLogUtils.logSystemEvent((short) 2069, "Remote virtual terminal connection failed on "
                                + "managed system " + auiKeysStr2[0], auiKeysStr2, userId);
                // Leaves without waiting or sending END; the finally block still terminates the
                // tasklet client.
                return retValue;
            }

            Trace.trace(TRACE_MASKT, "vtermTask: waiting for connection to end");
            // block this task thread here, waiting for the connection with the
            // applet proxy to go away
            proxy.waitForConnectionEnd();
            Trace.trace(TRACE_MASKT, "vtermTask: connection ended.. tell the tasklet to end");

            // The tasklet is told to end before the connection is closed.
            TaskletRequest endReq = new TaskletRequest();
            endReq.setData("CMD", "END");
            taskletClient.request(endReq);

            // the applet has ended; close the connection
            Trace.trace(TRACE_MASKT, "vtermTask: closing the Connection");
            conn.close();
        }
        catch (Exception ex) {
            final String[] auiKeysStr = new String[3];
            auiKeysStr[0] = lparUserDefName;
            auiKeysStr[1] = lparId;
            auiKeysStr[2] = cecUserDefName;
            userId = UserContext.getCurrentUserContext().getUserid();
        	HSCLogUtils.logSystemEvent((short) 2015, "Virtual terminal failed to open  on partition "
                            + auiKeysStr[0] + " with LPAR ID " + auiKeysStr[1] + " on managed system "
                            + auiKeysStr[2], auiKeysStr, userId);
            
        }
        finally {
            Trace.trace(TRACE_MASKT, "vtermTask: terminating");
            if (taskletClient != null) {
                // Runs on every path, including the early return for a refused remote user.
                taskletClient.terminate();
            }
        }
        Trace.trace(TRACE_MASKT, "<- vtermTask.runTask()");
        return retValue;
    }

    /**
     * @param ex Object throwable
     */
    public void logException(Throwable ex) {
        final HException hEx = new HException(ex);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, hEx).log();
        ex.printStackTrace(System.out);
    }

    ///////////////////////////////////////////////////////////////////////////
    // overrides
    ///////////////////////////////////////////////////////////////////////////
    /**
     * forceTermination is called by the base class when the task is forced to end
     * 
     * @param reason String
     */
    protected void forceTermination(String reason) {
        Trace.trace(TRACE_MASKF, "<> vtermTask.forceTermination: reason=" + reason);
        // proxy is only assigned after the tasklet connects, so it is null if termination comes
        // before that point.
        if (proxy != null) {
            proxy.close();
        }
    }

    /**
     * check whether remote vterm is enabled for normal users, i.e. whether the
     * vtermon marker file exists
     * 
     * @return true if remote vterm is enabled
     */
    private boolean remoteVtermEnabled() {
        final String METHODNAME = "remoteVtermEnabled";
        boolean enabled = false;
        // Only the file's existence is checked; its content is not read.
        File f = new File("/var/hsc/vterm/", "vtermon");
        if (f.exists()) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Extract the cecname given the CEC_Name*Serial_Number format
     * 
     * @param lparname The lparname with the CEC_Name*Serial_Number appended
     * @return The CEC Name part
     */
    private String getCecName(String lparname) {
        int starIndex = lparname.indexOf('*');
        if (-1 == starIndex)
            return EMPTY_STRING;
        return lparname.substring(0, starIndex);
    }

    /**
     * Extract the serial number given the CEC_Name*Serial_Number format
     * 
     * @param lparname The lparname with the CEC_Name*Serial_Number appended
     * @return The serial number part
     */
    private String getSerialNumber(String lparname) {
        int starIndex = lparname.indexOf('*');
        if (-1 == starIndex)
            return EMPTY_STRING;
        // Everything after the first '*'; returns "" when there is no '*'.
        return lparname.substring((starIndex + 1));
    }

    
}
