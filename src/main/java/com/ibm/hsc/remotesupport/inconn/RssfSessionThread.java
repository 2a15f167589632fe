/*
 * Runs one remote-service session on its own thread. The constructor builds a dial path when the
 * connection type ends in "PppAddress" and a call-home path otherwise. run waits for the path,
 * opens it and, if it becomes ACTIVE, holds it open until cancel or pathCancelled sets the
 * canceled flag under cancelLock, then closes it. Each stage is posted to the tasklet for
 * "RssfSessionBean" as a localized "UpdateStatus" message, together with "SessionOpen" and
 * "SessionComplete". Every posted request gets a distinct source from getUniqueTaskletRequestId.
 */
package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.path.InvalidStateException;
import com.ibm.hwmca.fw.rcs.path.PathCancelReason;
import com.ibm.hwmca.fw.rcs.path.PathCancelledException;
import com.ibm.hwmca.fw.rcs.path.PathCancelledListener;
import com.ibm.hwmca.fw.rcs.path.PathFailedException;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.rcs.path.PathPriority;
import com.ibm.hwmca.fw.rcs.path.PathState;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.rcs.path.RemoteServiceCallHomePath;
import com.ibm.hwmca.fw.rcs.path.RemoteServiceDialPath;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;

public class RssfSessionThread
    extends Thread
    implements InboundConnectivityConstants, PathCancelledListener
{

    /**
     * Trace masks: T for entry, exit and tasklet errors, F for the failure branches in run.
     */
    private static final String TRACE_MASKT = "JRCSRSTT";
    private static final String TRACE_MASKF = "JRCSRSTF";
    private static final String TRACE_MASKD = "JRCSRSTD";
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
        (byte)85, "RCS-RssfThrd");

    // Notifications
    private String taskletRequestId;
    private int taskletRequestNum;
    /**
     * Receives every request this thread posts, each one addressed to "RssfSessionBean".
     */
    private PanelTasklet originTasklet;

    // Data
    private String connType;
    private String pppAddress;
    private boolean consoleAccess = false;
    private CecInfo consoleInfo;
    private CecInfo cecInfo;

    // Internal
    RcsPath sessionPath = null;
    /**
     * Set only when the opened path reaches ACTIVE; chooses SESSION_SUCCESS or SESSION_FAILED at
     * the end of run.
     */
    private boolean success = false;
    /**
     * Read and written only under cancelLock.
     */
    private boolean canceled = false;
    private Object cancelLock = new Object();

    public RssfSessionThread(PanelTasklet _tasklet, String _connType, String _pppAddress,
        boolean isConsoleAccess, CecInfo _consoleInfo, CecInfo _cecInfo)
    {
        super("RCS RSSF Session Thread " + (new Date()));

        // Thread.toString includes the thread name, which carries the creation time.
        taskletRequestId = toString();
        taskletRequestNum = 0;

        originTasklet = _tasklet;

        connType = _connType;
        pppAddress = _pppAddress;
        consoleAccess = isConsoleAccess;
        consoleInfo = _consoleInfo;
        cecInfo = _cecInfo;

        // Create Session Path 
        if (connType.endsWith("PppAddress"))
        {
            LocalizableText description = new LocalizableText("Remote service PPP session");

            sessionPath = new RemoteServiceDialPath(PathPriority.HIGH, description, pppAddress, consoleAccess,
                consoleInfo, cecInfo);
        }
        else
        {
            LocalizableText description = new LocalizableText("Remote service VPN session");

            sessionPath = new RemoteServiceCallHomePath(PathPlatform.PISERIES, description, consoleAccess,
                consoleInfo, cecInfo);
        }

        Trace.trace(TRACE_MASKT, "<> RssfSessionThread()");
    }

    public void run()
    {

        Trace.trace(TRACE_MASKT, "-> Session beginning");

        // Each updateStatus call adds one line to the bean's session log.
        updateStatus("SESSION_BEGIN", null);

        try
        {
            updateStatus("CONNECTION_WAITING", null);

            // Wait for path availability
            sessionPath.waitForAvailability();

            // Registered after the availability wait, so pathCancelled can end the hold loop
            // below.
            sessionPath.setCancelListener(this);

            updateStatus("CONNECTION_OPENING", null);

            // Open the path
            sessionPath.open();

            // Any state other than ACTIVE reports CONNECTION_FAILED but still falls through to
            // close the path.
            if (sessionPath.getPathIdentifier().getState() == PathState.ACTIVE)
            {
                success = true;
                updateStatus("CONNECTION_SUCCESS", null);

                try
                {
                    PanelTaskletRequest request = new PanelTaskletRequest();
                    request.setSource(getUniqueTaskletRequestId());

                    request.setData("Source", "RssfSessionPanel");
                    request.setData("Command", "SessionOpen");

                    // Makes the bean switch its console and partition statuses to enabled.
                    originTasklet.postRequest("RssfSessionBean", request);
                }
                catch (TaskletException ex)
                {
                    Trace.trace(TRACE_MASKT, "TaskletException: " + ex.getMessage());
                }

                // We wait until the task has been canceled
                synchronized (cancelLock)
                {
                    // Wait until we're canceled, waking up periodically
                    while (!canceled)
                    {
                        try
                        {
                            cancelLock.wait(60000);
                        }
                        catch (InterruptedException ex)
                        {
                        }
                    }
                }
            }
            else
            // Path State != ACTIVE
            {
                updateStatus("CONNECTION_FAILED", null);
            }

            updateStatus("CONNECTION_CLOSING", null);

            // Close the path
            sessionPath.close();
        }
        catch (InvalidStateException ex)
        {
            Trace.trace(TRACE_MASKF, "Invalid path state");
            // Passes an empty string as the message variable, whereas the catch-all passes the
            // exception text in parentheses.
            updateStatus("CONNECTION_FAILED", new Object[] {""});
        }
        catch (PathCancelledException ex)
        {
            Trace.trace(TRACE_MASKF, "Path already canceled");
            updateStatus("CONNECTION_CANCELED", null);
        }
        catch (PathFailedException ex)
        {
            Trace.trace(TRACE_MASKF, "Path failed");
            updateStatus("CONNECTION_FAILED", new Object[] {""});
        }
        catch (Exception ex)
        {
            Trace.trace(TRACE_MASKF, "Uncaught exception");

            updateStatus("CONNECTION_FAILED", new Object[] {"(" + ex.getMessage() + ")"});
            updateStatus("CONNECTION_CLOSING", null);

            // Close the path
            sessionPath.close();
        }

        // Stays true if the path reached ACTIVE, even if a later step threw.
        if (success)
        {
            updateStatus("SESSION_SUCCESS", null);
        }
        else
        {
            updateStatus("SESSION_FAILED", null);
        }

        // Always posted last, so the bean clears its session flags and re-enables Start.
        try
        {
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setSource(getUniqueTaskletRequestId());
            request.setData("Source", "RssfSessionPanel");
            request.setData("Command", "SessionComplete");

            originTasklet.postRequest("RssfSessionBean", request);
        }
        catch (TaskletException ex)
        {
            Trace.trace(TRACE_MASKT, "TaskletException: " + ex.getMessage());
        }

        Trace.trace(TRACE_MASKT, "<- Session ending");
    }

    /**
     * Sets the flag and wakes run's hold loop, which then closes the path.
     */
    public void cancel()
    {

        Trace.trace(TRACE_MASKT, "-> cancel()");

        synchronized (cancelLock)
        {
            canceled = true;
            cancelLock.notifyAll();
        }

        Trace.trace(TRACE_MASKT, "<- cancel()");
    }

    // PathCancelledListener
    public void pathCancelled(PathCancelReason reason)
    {

        Trace.trace(TRACE_MASKT, "-> pathCancelled()");

        // Posted before waking run, so CONNECTION_CANCELED comes before CONNECTION_CLOSING in the
        // log.
        updateStatus("CONNECTION_CANCELED", null);

        synchronized (cancelLock)
        {
            canceled = true;
            cancelLock.notifyAll();
        }

        Trace.trace(TRACE_MASKT, "<- pathCancelled()");
    }

    /**
     * Builds the message from the InboundConnMsgs bundle using the key and optional variables. A
     * failed post is only traced, so a status line can be lost without ending the session.
     */
    private void updateStatus(String msgProperty, Object[] msgVariables)
    {

        LocalizableText statusText =
            new LocalizableText("com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", msgProperty, msgVariables);

        try
        {
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setSource(getUniqueTaskletRequestId());

            request.setData("Source", "RssfSessionPanel");
            request.setData("Command", "UpdateStatus");
            request.setData("StatusInfo", statusText);

            originTasklet.postRequest("RssfSessionBean", request);
        }
        catch (TaskletException ex)
        {
            Trace.trace(TRACE_MASKT, "TaskletException: " + ex.getMessage());
        }
    }

    /**
     * Returns the base id, a dash and the next counter value, e.g. "<base>-1" then "<base>-2". The
     * synchronized block keeps numbers distinct when run and the cancel callback post at the same
     * time.
     */
    private Object getUniqueTaskletRequestId()
    {

        Object id;

        synchronized (this)
        {
            StringBuffer box = new StringBuffer();

            box.append(taskletRequestId);
            box.append("-");
            box.append(++taskletRequestNum);

            id = box.toString();
        }

        return id;
    }
}
