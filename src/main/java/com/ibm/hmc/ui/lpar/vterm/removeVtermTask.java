package com.ibm.hmc.ui.lpar.vterm;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;

/**
 * Hsc vterm task for removing an existing vterm user client
 */
public class removeVtermTask extends PresentationTask {

    private String portNum;
    private String cecName;
    private String hostName;
    private String lparName;
    private String lparId;
    private String cecUserDefName;
    private String lparUserDefName;
    private String serialNum;
    private String userId;
    private String imageName;
    private static final String EMPTY_STRING = "";

    protected PIHSCCECClient m_cecClient = null;

    protected PIHSCLPARClient m_lparClient = null;

    /** error identifier - task error */
    public static final short TASK_ERRID = 0x0102; // 258

    /** logging mask for displaying function tracing */
    private static final String TRACE_MASKD = "XVTTSK D";

    /** logging mask for displaying unexpecting error tracing */
    private static final String TRACE_MASKF = "XVTTSK F";

    /** logging mask for displaying general function tracing */
    private static final String TRACE_MASKT = "XVTTSK T";

    /**
     * start the remove vterm task
     * 
     * @param parms Object
     * @throws TaskletException
     */
    public removeVtermTask(PresentationTaskParms parms) throws TaskletException {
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
        Trace.trace(TRACE_MASKT, "-> removeVtermtTask.runTask()");
        final String[] myArray = new String[3];

        Object retValue = null;
        // parms supplied by HMC framework, passed in by client task so we can get
        // access to our Lpar target
        final PresentationTaskParms taskParms = parms;
        final ObjectId[] targetIds = taskParms.getTargetIds();
        try {
            // Fixed port that is passed to vxterm together with the local host name.
            portNum = "9735"; /* Port number */

            // Find CEC and partition
            lparName = (String) targetIds[0].getKeyProperty("Name");
            // lparName is the target's "Name" key property, and the partition id and CEC name are
            // both derived from it.
            lparId = LparUtils.getPartitionId(lparName);
            cecName = LparUtils.getPartitionCecName(lparName);
            hostName = InetAddress.getLocalHost().getHostName();
            // Create a client to the cec
            m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, true);
            m_lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(targetIds[0], m_cecClient);
            Trace.trace(TRACE_MASKT, "-> removeVtermTask.runTask() lparClient" + m_lparClient);
            cecUserDefName = m_cecClient.getUserDefinedName();
            lparUserDefName = m_lparClient.getUserDefinedName();

            // Build vterm launch string.
            myArray[0] = "/bin/bash";
            // bash -c runs element 2 as one shell command line, so every value placed in it is
            // parsed by the shell.
            myArray[1] = "-c";
            // the user-defined name is single-quoted so the shell takes it literally
            myArray[2] = "/opt/hsc/bin/vxterm " + hostName + " " + portNum + " '"
                    + String.valueOf(lparName).replace("'", "'\\''") + "' " + 0 + " '"
                    + String.valueOf(lparUserDefName).replace("'", "'\\''") + "'" + " 2";
            // Execute the process

            final Process p = Runtime.getRuntime().exec(myArray);
            // Blocks until vxterm exits; its exit code is not checked, so a non-zero result is
            // still logged as a success.
            p.waitFor();

            // create the user interface strings
            final String[] auiKeysStr = new String[2];
            auiKeysStr[0] = lparUserDefName;
            auiKeysStr[1] = cecUserDefName;
            // obtain principal (may be local context, or external server)
            UserContext userContext = UserContext.getCurrentUserContext();
            userId = userContext.getUserid();
            
            // update log file
            HSCLogUtils.logSystemEvent((short) 2167, "Forced Virtual Terminal Session on logical partition "
                    + auiKeysStr[0] + " in managed system " + auiKeysStr[1] + " to close", auiKeysStr, userId);
            Trace.trace(TRACE_MASKT, "removeVtermTask.runTask() returning");
        }
       	catch(Exception ex) {
       		final String[] auiKeysStr2 = new String[2];
       		auiKeysStr2[0] = lparUserDefName;
       		auiKeysStr2[1] = cecUserDefName;
       		UserContext userContext2 = UserContext.getCurrentUserContext();
            userId = userContext2.getUserid();
       		//update the log file
       		HSCLogUtils.logSystemEvent((short) 2169, "Failed to forced Virtual Terminal Session on logical partition "
                        + auiKeysStr2[0] + " in managed system " + auiKeysStr2[1] + " to close", auiKeysStr2, userId);
       	}

        Trace.trace(TRACE_MASKT, "<- removeVtermTask.runTask()");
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
        Trace.trace(TRACE_MASKF, "<> removeVtermTask.forceTermination: reason=" + reason);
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

}
