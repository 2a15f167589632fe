package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.path.InvalidStateException;
import com.ibm.hwmca.fw.rcs.path.PathCancelReason;
import com.ibm.hwmca.fw.rcs.path.PathCancelledException;
import com.ibm.hwmca.fw.rcs.path.PathCancelledListener;
import com.ibm.hwmca.fw.rcs.path.PathFailedException;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.rcs.path.PathState;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.rcs.path.RemoteServiceCallHomePath;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;

/**
 * Management console VPN call-back session for the Inbound Connectivity panel of the Remote Support
 * function area for Webserver Manager.
 */
public class CallBackSessionThread extends Thread implements InboundConnectivityConstants, PathCancelledListener {

    private static final String TRACE_MASKT = "JRCSCSTT";   // trace path mask
    private static final String TRACE_MASKF = "JRCSCSTF";   // trace failure/errors mask
    private static final String TRACE_MASKD = "JRCSCSTD";   // trace detail info mask

    /** Class log information for use with logging. */
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
        (byte) 0x55, "RCS-CBakThrd");                       // management console VPN call-back field values

    /**
     * toString() of a new thread includes its name, so request IDs from different session threads
     * have different prefixes.
     */
    private String          taskletRequestId    = toString();           // tasklet request identifier prefix
    private int             taskletRequestNum   = 0;                    // tasklet request sequence number
    private PanelTasklet    originTasklet;                              // panel tasklet
    private CecInfo         consoleInfo;                                // management console object identifier
    RcsPath                 sessionPath         = null;                 // management console VPN call-back session

    private boolean         success             = false;                // indicates whether session succeeded
    private boolean         canceled            = false;                // indicates whether session canceled
    private Object          cancelLock          = new Object();         // lock to sync cancel access

    public CallBackSessionThread(PanelTasklet originTasklet, CecInfo consoleInfo) {
        // The start time is added to the name so threads from separate sessions can be told apart
        // in traces.
        super("RCS Call-Back Session Thread " + new Date());

        // Initialize object's final data fields...
        this.originTasklet = originTasklet;
        this.consoleInfo = consoleInfo;

        // Create the HWMCA path object...
        new LocalizableText("Remote service VPN session");
        // The path is created here, but nothing is waited for or opened until run().
        sessionPath = new RemoteServiceCallHomePath(PathPlatform.STORAGE, true, consoleInfo, null);

        Trace.trace(TRACE_MASKT, "<> CallBackSessionThread()");
    }

    // Method of the Runnable interface...
    public void run() {

        Object[] args = null;

        Trace.trace(TRACE_MASKT, "-> Session beginning");

        // Display session beginning message...
        updateStatus("SESSION_BEGIN", null);

        // Open the session...
        try {
            // Display waiting for open message...
            updateStatus("CONNECTION_WAITING", null);

            // Wait for the path to be available...
            sessionPath.waitForAvailability();

            // Set a listener for any cancels from Path Management...
            sessionPath.setCancelListener(this);

            // Display connection opening message...
            updateStatus("CONNECTION_OPENING", null);

            // Open the session and issue connection result message...
            sessionPath.open();
            // open() can return without the path being ACTIVE; that case is reported as a failure
            // instead of through an exception.
            if (sessionPath.getPathIdentifier().getState() == PathState.ACTIVE) {
                success = true;
                updateStatus("CONNECTION_SUCCESS", null);

                // Notify CallBackSessionBean...
                try {
                    PanelTaskletRequest tr = new PanelTaskletRequest();
                    tr.setSource(getUniqueTaskletRequestId());
                    tr.setData("Source", "CallBackSessionPanel");
                    tr.setData("Command", "SessionOpen");
                    // The panel-side bean learns the session is connected only through this
                    // request; if posting fails, it is traced and the session still stays open.
                    originTasklet.postRequest("CallBackSessionBean", tr);
                }
                catch (TaskletException e) {
                    Trace.trace(TRACE_MASKT, "TaskletException: " + e.getMessage());
                }

                // Keep the session open until it is canceled...
                synchronized (cancelLock) {
                    // The loop checks the flag rather than relying on the wait alone, so a
                    // spurious wakeup or interrupt cannot end the session early; the 60 second
                    // timeout only triggers a recheck.
                    while (!canceled) {
                        try { cancelLock.wait(60000); }
                        catch (InterruptedException ex) { }
                    }
                }
            }
            else {
                updateStatus("CONNECTION_FAILED", null);
            }

            // Display connection closing message and shutdown...
            updateStatus("CONNECTION_CLOSING", null);
            // The close in the normal path is reached whether or not the path became active.
            sessionPath.close();
        }
        catch (InvalidStateException e) {
            Trace.trace(TRACE_MASKF, "Invalid path state");
            args = new Object[] { "" };
            // Fills the message placeholder with an empty string, because this case has no detail
            // to report.
            updateStatus("CONNECTION_FAILED", args);
        }
        catch (PathCancelledException e) {
            Trace.trace(TRACE_MASKF, "Path already canceled");
            updateStatus("CONNECTION_CANCELED", null);
        }
        catch (PathFailedException e) {
            Trace.trace(TRACE_MASKF, "Path failed");
            args = new Object[] { "" };
            updateStatus("CONNECTION_FAILED", args);
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "Uncaught exception");
            // Only unexpected exceptions close the path here; the specific path exceptions above
            // do not call close().
            args = new Object[] { "(" + e.getMessage() + ")" };
            updateStatus("CONNECTION_FAILED", args);
            updateStatus("CONNECTION_CLOSING", null);
            sessionPath.close();
        }

        // Display session success or failure message...
        if (success) { updateStatus("SESSION_SUCCESS", null); }
        else { updateStatus("SESSION_FAILED", null); }

        // Notify CallBackSessionBean of session complete...
        try {
            PanelTaskletRequest tr = new PanelTaskletRequest();
            tr.setSource(getUniqueTaskletRequestId());
            tr.setData("Source", "CallBackSessionPanel");
            tr.setData("Command", "SessionComplete");
            // Always sent last so the bean clears its in-progress state and the start button is
            // enabled again.
            originTasklet.postRequest("CallBackSessionBean", tr);
        }
        catch (TaskletException ex) {
            Trace.trace(TRACE_MASKT, "TaskletException: " + ex.getMessage());
        }

        Trace.trace(TRACE_MASKT, "<- Session ending");
    }

    /** Called to cancel the session. */
    public void cancel() {
        Trace.trace(TRACE_MASKT, "-> cancel()");

        // Setting the flag under cancelLock and notifying wakes the wait loop in run() right away;
        // a cancel before the wait still takes effect because the loop checks the flag first.
        synchronized (cancelLock) {
            canceled = true;
            cancelLock.notifyAll();
        }

        Trace.trace(TRACE_MASKT, "<- cancel()");
    }

    /**
     * Handler indicating that the session has been canceled by an external action.
     *
     * @param reason reason code for the cancel
     */
    public void pathCancelled(PathCancelReason reason) {
        // Called from path management when it cancels the path; it reports the cancel and then
        // ends the hold loop in the same way as cancel().
        Trace.trace(TRACE_MASKT, "-> pathCancelled()");

        // Let main loop know about cancel...
        updateStatus("CONNECTION_CANCELED", null);
        synchronized (cancelLock) {
            canceled = true;
            cancelLock.notifyAll();
        }

        Trace.trace(TRACE_MASKT, "<- pathCancelled()");
    }

    /**
     * Generates and posts a status update request to CallBackSessionBean for CallBackSessionPanel.
     *
     * @param statusCode status code
     * @param args values for message placeholders, null if none needed
     */
    private void updateStatus(String statusCode, Object[] args) {
        // Create the status message object...
        LocalizableText sessionStatus = new LocalizableText(
                "com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", statusCode, args);

        // Post status update...
        try {
            PanelTaskletRequest tr = new PanelTaskletRequest();
            tr.setSource(getUniqueTaskletRequestId());
            tr.setData("Source", "CallBackSessionPanel");
            tr.setData("Command", "UpdateStatus");
            tr.setData("StatusInfo", sessionStatus);
            originTasklet.postRequest("CallBackSessionBean", tr);
        }
        catch (TaskletException ex) {
            Trace.trace(TRACE_MASKT, "TaskletException: " + ex.getMessage());
        }
    }

    /**
     * Returns a unique tasklet request ID.
     *
     * @return a unique tasklet request ID.
     */
    private Object getUniqueTaskletRequestId() {
        String seqNum;

        // Synchronized because run() and the cancel callback can ask for IDs from different
        // threads; for example a thread whose toString is "T" yields "T-1", "T-2" and so on.
        synchronized (this) {
            StringBuffer sb = new StringBuffer();
            sb.append(taskletRequestId);
            sb.append("-");
            sb.append(++taskletRequestNum);
            seqNum = sb.toString();
        }

        return seqNum;
    }
}
