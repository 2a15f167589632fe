/*
 * Runs a prepared command line on a background thread and mirrors its output into a progress panel
 * owned by the originating tasklet. run opens the progress panel under PROGRESS_ID, appends a
 * GUI_USERID argument, executes the command with this object as its listener, and then ends the
 * progress panel. The output callbacks feed trimmed lines into m_cumulativeMsg, which grows with
 * each line. When the progress panel reports that it has ended, progressEnded checks the recorded
 * result and the plan file, optionally opens the viewer, and posts a dispose request for the
 * bean's panel.
 */
package com.ibm.hmc.ui.sysplan.createPlan;

import com.ibm.hmc.ui.sysplan.viewPlan.ViewSystemPlanTask;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandListener;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.EndEvent;
import com.ibm.hwmca.fw.util.cmd.OutputEvent;
import com.ibm.hwmca.fw.util.cmd.StartEvent;

import java.io.File;

public class CreateSysPlanThread extends Thread implements CommandListener, ProgressEndedListener
{
  //---------------------------------------------------------
  // Member Data
  //---------------------------------------------------------
  protected static final String TRACE_MASKT = "LDWGUI T";
  protected static final String TRACE_MASKD = "LDWGUI D";
  protected static final String TRACE_MASKF = "LDWGUI F";

  private PanelTasklet m_originTasklet = null;
  private String[] m_command = null;
  private CreateSystemPlanBean m_bean = null;
  /**
   * Stays null if Command.exec throws, which makes progressEnded skip both the viewer and the
   * dispose request.
   */
  private CommandResult m_execResult = null; 
  /**
   * Seeded with the title in run; each later line is nested into a join message with the previous
   * text, so the panel shows the whole history.
   */
  private LocalizableText m_cumulativeMsg = null;

  public static final String PROGRESS_ID = "CreateSysPlan";
  /**
   * 2 * 60 * 60 * 1000 = 7,200,000 milliseconds, passed as the command's time limit.
   */
  private static final int TWOHOURS = 2*60*60*1000;

  //---------------------------------------------------------
  /**
   *
   *  Constructor.
   *
   */
  // ---------------------------------------------------------
    public CreateSysPlanThread( PanelTasklet originTasklet, String[] command, CreateSystemPlanBean bean )
    {
      super();

      m_originTasklet = originTasklet;
      m_command = command;
      m_bean = bean;
      
      if ( Trace.LEVEL >= 1 )
      {
        Trace.trace( TRACE_MASKT, "<> CreateSysPlanThread()" );
      }

    }

  //---------------------------------------------------------
  /**
   *
   *  Main run method for this thread.
   *
   */
  // ---------------------------------------------------------

    public void run()
    {
      if ( Trace.LEVEL >= 1 )
      {
        Trace.trace( TRACE_MASKT, "-> CreateSysPlanThread.run()" );
      }
      try {

      m_cumulativeMsg = new LocalizableText( "com.ibm.hsc.common.bundles.SysPlanBundle", "CREATE_PLAN_TITLE"); 
      ProgressStartEvent progress = new ProgressStartEvent( 
	  new LocalizableText( "com.ibm.hsc.common.bundles.SysPlanBundle", "CREATE_PLAN_TITLE"),
          new ProgressData[] {new ProgressData((ObjectId) null) },
          (long) 0, m_cumulativeMsg, PROGRESS_ID);
      // Registering this object means progressEnded runs on this same instance, which can read
      // m_execResult and m_bean.
      progress.setProgressEndedListener(this);
      m_originTasklet.startProgress(progress );

      // Make a copy of the commandline with an additional argument for the user
      // id.
      String extended[] = new String[m_command.length + 1];
      // The copy is one slot longer, so a 7-argument command becomes 8; the last slot stays null
      // until the user id is written below.
      System.arraycopy(m_command,0,extended,0, m_command.length);
      m_command = extended;

      // Get the userid from the UserContext and use that to set up the last
      // argument [see the copy above].
      String user_id = UserContext.getCurrentUserContext().getUserid();
      if ( Trace.LEVEL >= 2)
      {
        Trace.trace(TRACE_MASKF, "CreateSysPlanThread GUI userid: " + user_id);
      } 
      m_command[m_command.length - 1] = "GUI_USERID=" + user_id; 
      
      // This joined string is used only in the trace; it is built even when tracing is off.
      String sTemp = new String();
      for (int i = 0; i < m_command.length; i++)
      {
        sTemp += m_command[i] + " ";
      }
      if ( Trace.LEVEL >= 2)
      {
        Trace.trace(TRACE_MASKF, "CreateSysPlanThread calling command: " + sTemp);
      }


      try
      {
        // Passing this object as the CommandListener routes the command's stdout and stderr
        // through addStdOut and addStdErr into the progress text.
        m_execResult = Command.exec( m_command, TWOHOURS, this );
      }
      catch (CommandException e)
      {
        // The failure message is added to the progress text so the user sees it; m_execResult is
        // left unset.
        Object[] parmarray1 = { e.getMessage() };
        MessageText errmsg = new MessageText( "com.ibm.hsc.common.bundles.SysPlanBundle",
                                              "MSGTXT_CMD_FAILURE",
                                               parmarray1);

        updateProgressMsg( errmsg.toString() );
      }
      }
      catch (Exception e)
      {
        if (Trace.LEVEL >= 2)
        {
          Trace.trace( TRACE_MASKF, "-- unexpected exception caught executing create system plan run thread. e is: " + e );
        }
      }

      // Kept outside the outer try so the progress panel is ended after both success and failure.
      try
      {
        ProgressEndEvent endProg = new ProgressEndEvent(PROGRESS_ID);
        endProg.setAutoDismissal(-1);
        m_originTasklet.endProgress(endProg);
      }
      catch (TaskletException exc)
      {
        if (Trace.LEVEL >= 1)
        {
          Trace.trace(TRACE_MASKT, "TaskletException: " + exc.getMessage() );
        }
      }

     
      if (Trace.LEVEL >= 1)
      {
        Trace.trace(TRACE_MASKT, "<- CreateSysPlanThread.run()");
      }
    }
    
  //---------------------------------------------------------
  /**
   *
   *  Update the progress panel.
   *
   */
  // ---------------------------------------------------------
    protected void updateProgressMsg( String msgText )
    {
      if (Trace.LEVEL >= 1)
      {
        Trace.trace(TRACE_MASKT, "CreateSysPlanThread.updateProgressMsg: " + msgText);
      }

      if (msgText != null)
      {
    	if (m_cumulativeMsg == null) {
    		m_cumulativeMsg = new LocalizableText("");
    	}  else {
    		// Each call wraps the previous text: after the title and the lines "a" and "b", the
    		// text is join(join(title, a), b).
    		m_cumulativeMsg = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle",
  									"BACKUP_JOIN_TWO_MESSAGES",
  									new Object []{m_cumulativeMsg, msgText});
        }
    	try
        {
          // The full accumulated text is sent on every update, not just the new line.
          m_originTasklet.updateProgress( new ProgressUpdateEvent( new ProgressData( m_cumulativeMsg ), PROGRESS_ID) );
        }
        catch (TaskletException e)
        {
          if (Trace.LEVEL >= 2)
          {
            Trace.trace(TRACE_MASKF, "Exception caught while updating the progress panel. exc is " + e);
          }
        }
      }
    }

  //---------------------------------------------------------
  /**
   *
   *  Indicates that the command has started.
   *
   */
  // ---------------------------------------------------------
  public void execStarted(StartEvent e)
  {
    if (Trace.LEVEL >= 1)
    {
      Trace.trace(TRACE_MASKT, "<> CreateSysPlanThread.execStarted()");
    }
  }

  //---------------------------------------------------------
  /**
   *
   *  Add text Stdout events. Can be null!
   *
   */
  // ---------------------------------------------------------
    public void addStdOut ( OutputEvent e )
    {
      String curStr = e.getChars();

      // Output with no characters, or only whitespace, is dropped so that no empty joins are
      // added.
      if (curStr != null)
      {
        curStr = curStr.trim();

        if (curStr.length() > 0)
        {
  	      updateProgressMsg( curStr );
        }
      }

    }

  //---------------------------------------------------------
  /**
   *
   *  Add text Stderr events.  Can be null!
   *
   */
  // ---------------------------------------------------------
    public void addStdErr ( OutputEvent e )
    {
      String curStr  = e.getChars();

      // Error output goes into the same accumulated text as standard output, in the order the
      // lines arrive.
      if (curStr != null)
      {
        curStr = curStr.trim();

        if (curStr.length() > 0)
        {
  	      updateProgressMsg( curStr );
        }
      }

    }

  //---------------------------------------------------------
  /**
   *
   *  Indicates that the command has ended.
   *  The exit value is only traced.
   *
   */
  // ---------------------------------------------------------
    public void execEnded ( EndEvent e )
    {
      if (Trace.LEVEL >= 1)
      {
        // Success is not decided here; progressEnded reads the exit value from m_execResult
        // instead.
        Trace.trace(TRACE_MASKT, "<> CreateSysPlanThread.execEnded() rc= " + e.getExitValue());
      }
    }

//  ---------------------------------------------------------
  /**
   *
   *  ProgressEndedListener interface implementation
   *
   */
  // ---------------------------------------------------------
    public void progressEnded(String id) 
    {
      if ( Trace.LEVEL >= 2 )
      {
        Trace.trace( TRACE_MASKF, "-> CreateSysPlanThread.progressEnded()");
      }
      // Before starting this thread, the tasklet writes the corrected name ending in .sysplan back
      // into the bean, so this is the file name that was passed to the command.
      String sysPlanName = m_bean.getSysPlanNameEdit();
      boolean viewCheckBox = m_bean.isViewCheckbox();

      File filePlan = new File("/opt/hsc/data/sysplan" + File.separator + sysPlanName);
      
      // All three conditions must hold; otherwise the create panel stays open with the accumulated
      // messages visible.
      if (m_execResult != null && m_execResult.getExitValue() == 0 && filePlan.exists())
      {
        try
        {
          if (viewCheckBox)
          {
            launchViewer(sysPlanName);
          }
          // Disposes the create panel after success, whether or not the viewer was opened. If
          // launchViewer throws, this step is skipped and the panel remains.
          PanelTaskletRequest request = new PanelTaskletRequest();
          request.setDisposed();
          m_originTasklet.postRequest(m_bean.getBeanName(), request);
        }
        catch (Exception e)
        {
          if (Trace.LEVEL >= 1)
          {
            Trace.trace(TRACE_MASKT, "<> CreateSysPlanThread.launchViewer exception " + e);
          }
        }
      }
      if ( Trace.LEVEL >= 2 )
      {
        Trace.trace( TRACE_MASKF, "<- CreateSysPlanThread.progressEnded()");
      }
    }

//  ---------------------------------------------------------
  /**
   *
   *  launch the viewer to view the newly created sys plan.
   *
   */
  // ---------------------------------------------------------
  private void launchViewer(String sysPlanName) throws TaskletException
  {
    // Opens the viewer with the tasklet's presentation parameters, so it is launched in the same
    // presentation context as the create task.
    ViewSystemPlanTask.launchViewer(sysPlanName, null, m_originTasklet.getPresentationTaskParms());
  }
}
