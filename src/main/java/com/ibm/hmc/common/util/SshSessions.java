/*
 * Lists active SSH sessions and their tasks by running the queryssh command as root and parsing
 * its comma-separated output. getAllSessions reads one session per line and builds an SshSessions
 * for each. Each constructor call runs a further queryssh task command for that tty and fills the
 * task list with SshTasks, so listing N sessions runs N+1 commands. destroy and getTaskObj then
 * act on the session's tty and stored tasks.
 */
package com.ibm.hmc.common.util;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final public class SshSessions
{
    private String userName;
    private String ttyID;
    private String accessLocation;
    private String logonTime;
    private int taskCount;
    private List tasks;

    private static final String GETALL_SSHSESSIONS = "queryssh";
    private static final String GETSESSION_TASKS = "queryssh task"; //$NON-NLS-1$
    private static final String LOGOFF_SESSION = "queryssh logoff";
    /**
     * Stores the session fields, then queries the session's tasks. If the command throws, the exit
     * value stays 0 and the output stays empty, so tasks becomes an empty list. If the command
     * exits non-zero, tasks stays null and taskCount stays 0.
     */
    public SshSessions(String userName, String ttyID, String logonTime, String location)
    {
        CommandResult cmdRslt = null;
        Command cmd = null;
        int cmdExitValue = 0;
        String cmdResult = ""; //$NON-NLS-1$
        String cmdString = ""; //$NON-NLS-1$
        this.userName = userName;
        this.ttyID = ttyID;
        this.accessLocation = location;
        this.logonTime = logonTime;
        
        try
        {
            cmdString = GETSESSION_TASKS + " " + ttyID;

            cmdRslt = Command.execAsRoot(cmdString);
            cmdExitValue = cmdRslt.getExitValue();
            cmdResult = cmdRslt.getStdOut();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        int tmpTaskCount = 0;
        List tmpTasks = new ArrayList();
        if(cmdExitValue==0)
        {
            BufferedReader br = new BufferedReader(new StringReader(cmdResult));
            String           line = null;
            String           taskName = "";
            String           taskUser = "";
            String           pidStr = "";
            String           elapsedTime = "";
            String           startTime = "";
            String           tty = "";
            
            try
            {
                while ((line = br.readLine()) != null)
                {
                    // Counted once per line read, so taskCount equals the number of SshTasks
                    // added.
                    tmpTaskCount++;
                    // Each line needs at least nine comma-separated fields. The first four are
                    // joined with spaces into the start time, followed by pid, tty, user, task
                    // name and elapsed time. For example, f0,f1,f2,f3,p,t,u,n,e gives start time
                    // "f0 f1 f2 f3" and pid "p".
                    String[] values = line.split(",");
                    startTime = values[0] + " " + values[1] + " " + values[2] + " " + values[3];
                    pidStr    = values[4];
                    tty       = values[5];
                    taskUser  = values[6];
                    taskName  = values[7];
                    elapsedTime = values[8];
                    
                    tmpTasks.add(new SshTasks(taskName, taskUser, tty, startTime, elapsedTime, pidStr));
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            tasks = tmpTasks;
            taskCount = tmpTaskCount;
        }


    }
    public String getUserName()
    {
        return this.userName;
    }
    public String getTtyID()
    {
        return this.ttyID;
    }
    public String getAccessLocation()
    {
        return this.accessLocation;
    }
    public String getLogonTime()
    {
        return this.logonTime;
    }
    public int getTaskCount()
    {
        return taskCount;
    }
    /**
     * Null when the task query exited non-zero; otherwise a list of SshTasks, which may be empty.
     */
    public List getTasks()
    {
        return tasks;
    }
    /**
     * Logs the session off by tty through queryssh logoff. A non-zero exit value raises nothing,
     * and only an exception fails the call. The exception is rethrown as HSCException, carrying
     * the command's stderr when a result was obtained and the exception message otherwise.
     */
    public void destroy() throws Exception {
        CommandResult cmdRslt = null;
        Command cmd = null;
        int cmdExitValue = 0;
        String cmdResult = ""; //$NON-NLS-1$
        try {
            cmdRslt = Command.execAsRoot(LOGOFF_SESSION+ " " +getTtyID());
            cmdExitValue = cmdRslt.getExitValue();
            cmdResult = cmdRslt.getStdOut();
        } catch (Exception e) {
            if (cmdRslt != null)
                throw new HSCException(cmdRslt.getStdErr());
            else
                throw new HSCException(e.getMessage());
        }
    }
    /**
     * Returns the first stored task whose PID string equals pidStr. Returns null when tasks is
     * null or nothing matches. pidStr must not be null.
     */
    public SshTasks getTaskObj(String pidStr)
    {
        List tmpTasks = null;
        SshTasks rslt = null;
        tmpTasks = tasks;
        if(tmpTasks==null)
            return null;
        Iterator ite = tmpTasks.iterator();
        while(ite.hasNext())
        {
            rslt = (SshTasks)ite.next();
            if(pidStr.equals(rslt.getTaskPID()))
                return rslt;
        }
        return null;
    }
    /**
     * Runs queryssh once and builds one SshSessions per output line, and each of those runs its
     * own task query. Each line needs at least five fields: user, tty, two fields joined by a
     * space into the logon time, and the access location.
     */
    public static List getAllSessions() throws Exception
    {
        CommandResult cmdRslt = null;
        Command cmd = null;
        int cmdExitValue = 0;
        String cmdResult = ""; //$NON-NLS-1$
        try
        {
            cmdRslt = Command.execAsRoot(GETALL_SSHSESSIONS);
            cmdExitValue = cmdRslt.getExitValue();
            cmdResult = cmdRslt.getStdOut();
        }
        catch (Exception e)
        {
            // cmdRslt is non-null only if execAsRoot itself returned, so its stderr is used when
            // reading the result failed afterwards.
            if (cmdRslt != null)
                throw new HSCException(cmdRslt.getStdErr());
            else
                throw new HSCException(e.getMessage());
        }
        List tmpComs = new ArrayList();
        if (cmdResult != null)
        {
            BufferedReader br = new BufferedReader(new StringReader(cmdResult));
            String line = null;

            String userName = "";
            String ttyID = "";
            String accessLoc = "";
            String logonTime = "";
            try
            {
                while ((line = br.readLine()) != null)
                {
                    String[] values = line.split(",");
                    userName = values[0];
                    ttyID = values[1];
                    logonTime = values[2] + " " + values[3];
                    accessLoc = values[4];
                    tmpComs.add(new SshSessions(userName, ttyID, logonTime, accessLoc));
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return tmpComs;
        
    }

}
