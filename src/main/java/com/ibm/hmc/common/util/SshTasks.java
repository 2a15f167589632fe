/*
 * Holds one task of an SSH session as parsed by SshSessions, and can end it by running queryssh
 * kill as root with the task's PID.
 */
package com.ibm.hmc.common.util;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

final public class SshTasks
{
    private String taskName;
    private String userName;
    private String ttyID;
    private String startTime;
    private String elapsedTime;
    private String taskPID;
    
    private static final String KILLTASK = "queryssh kill";
    /**
     * The argument order differs from the field order SshSessions parses: name, user, tty, start
     * time, elapsed time, then PID.
     */
    public SshTasks(String taskName, String username, String ttyId, String startTime, String elapsedTime, String pid)
    {
        this.taskName = taskName;
        this.userName = username;
        this.ttyID = ttyId;
        this.startTime = startTime;
        this.elapsedTime = elapsedTime;
        this.taskPID = pid;
    }
    /**
     * Only an exception fails this call. It is rethrown as HSCException, carrying the command's
     * stderr when execAsRoot returned a result and the exception message otherwise. A non-zero
     * exit value raises nothing.
     */
    public void terminateTask() throws Exception
    {
        CommandResult cmdRslt = null;
        Command cmd = null;
        int cmdExitValue = 0;
        String cmdResult = ""; //$NON-NLS-1$
        
        try
        {
            cmdRslt = Command.execAsRoot(KILLTASK+ " " +taskPID);
            cmdExitValue = cmdRslt.getExitValue();
            cmdResult = cmdRslt.getStdOut();
        }
        catch (Exception e)
        {
            if (cmdRslt != null)
                throw new HSCException(cmdRslt.getStdErr());
            else
                throw new HSCException(e.getMessage());
        }
    }
    public String getTaskName()
    {
        return this.taskName;
    }
    public String getUserName()
    {
        return this.userName;
    }
    public String getTtyID()
    {
        return this.ttyID;
    }
    public String getStartTime()
    {
        return this.startTime;
    }
    /**
     * Returns the elapsed time string exactly as read from the queryssh task output.
     */
    public String getElpasedTime()
    {
        return this.elapsedTime;
    }
    public String getTaskPID()
    {
        return this.taskPID;
    }
}
