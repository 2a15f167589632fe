package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.UserInfo;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;

import java.util.Locale;
import java.util.Vector;

public class HMCCommandsTasklet extends Tasklet
{
  private static final String TRACE_MASKT = "JCMDTSKT";
  private static final String TRACE_MASKF = "JCMDTSKF";
  private static final String TRACE_MASKD = "JCMDTSKD";

  /**
   * Severity code passed to FrameworkLog in logException.
   */
  private static final short TASKLET_ERROR = 24;

  public void init(Object initParam) throws TaskletException {
  }

  public void service(TaskletRequest req, TaskletResponse res) throws TaskletException
  {
    HMCCommandsTask serviceObject = null;
    try
    {
      if (req == null)
      {
        // Internal error
        String[] inserts = {"HMCCommandsTasklet.service()"};
        throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_INTERNAL_ERROR", inserts, null);
      }

      // The initial request carries no command, so it is answered without running anything.
      if (req.isInitialRequest())
      {
        res.noAction();
        return;
      }

      // The command object sent by the client under CMD_CLASS; a wrong type throws
      // ClassCastException, which the catch below reports like any other failure.
      serviceObject = (HMCCommandsTask) req.getData("CMD_CLASS");
      if (serviceObject == null)
      {
        // Internal error
        String[] inserts = {"HMCCommandsTasklet.service()"};
        throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_INTERNAL_ERROR", inserts, null);
      }

      // initialize the user info for this thread, falling back to the
      // default locale and user id if no user context is available.
      Locale userLoc = Locale.getDefault();   // locale to use in case user context is not passed
      // Used when no UserContext exists; a context with a null locale keeps the default locale but
      // still sets its user id.
      String userId = "unknownuser";  // user id to use in case user context is not passed

      UserContext uCtx = UserContext.getCurrentUserContext();
      if (uCtx != null) {
	userId = uCtx.getUserid();
	if (uCtx.getLocale() != null)
	  userLoc = uCtx.getLocale();
      }
      else if (Trace.LEVEL >= 2)
	Trace.trace(TRACE_MASKF, "No UserContext exists. Using userid, locale");

      // Per-thread user data; every path past this point must call removeUser so the next request
      // on this pooled thread does not inherit it.
      UserInfo.addUser(userId, userLoc);
      if (Trace.LEVEL >= 2)
	Trace.trace(TRACE_MASKF, "CommandsTasklet, creating UserInfo. userid=" + userId + " locale=" + userLoc.toString());

      // perform the command tasklet operation on the server
      serviceObject.performCommand();
    } 
    catch (Throwable t)
    {
      // Errors and Exceptions
      Vector taskletOutput = new Vector();
      taskletOutput.addElement(t);
      // RC -1 with the Throwable as the only output element is the failure form HMCCommandsTask
      // checks for.
      res.setData("RC", new Integer(-1));
      res.setData("OUTPUT", taskletOutput);
      res.noAction();
      // An exception thrown before addUser still reaches this call, so removeUser may run with no
      // user added.
      UserInfo.removeUser();
      return;
    }

    // Need to remove user info object from the Thread Local Storage
    UserInfo.removeUser();

    // Successful completion,  return output to cmd line client
    res.setData("RC", new Integer(serviceObject.taskletRC));
    // On success RC and OUTPUT come from the fields the command set while running.
    res.setData("OUTPUT", serviceObject.taskletOutput);
    res.noAction();
  }

  private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 'U', "HMCCommandsTasklet");

  public void logException(Throwable e)
  {
    FrameworkLog aLog = new FrameworkLog(classLogInfo, TASKLET_ERROR, e);
    aLog.log();
  }
}
