package com.ibm.hmc.ui.tools.cmdtask;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * The generic tool tasklet that will run a command requested from its panel.
 * The standard output of the command is displayed, and the error output of a
 * command that fails.
 */

public class CmdTasklet extends PanelTasklet
{
	/** Constant identifying the "all trace" mask. */
	private final String TRACE_MASKT = "JCMDTSKT";
	
	/** Constant identifying the "debug" trace mask. */
	private final String TRACE_MASKD = "JCMDTSKD";
	
	/** Event key. */
	private final String EVENT_KEY = "HMCTaskletData_Event";
		
	/** Errid for a tasklet */
	private final short TASKLET_ERRID = 0x0101;
	

	private final String AUIML_FILE = "com.ibm.hmc.ui.tools.cmdtask.res.CmdWindow";
    private static final String COMMIT_BUTTON = "CommitButton";
    private static final String MAIL_PANEL = "CmdWindowPANEL";
    
    /** Variable to hold a localized title.*/
	private LocalizableText titleText = null;
	
	/** Variable to hold a message string. */
	private MessageText msgText = null;	
	
	public void service(PanelTaskletRequest req, PanelTaskletResponse rsp) throws TaskletException 
   {
		final String METHOD_NAME = "service";
		Trace.trace(TRACE_MASKT, "CmdTasklet -> " + METHOD_NAME + "()");
      try 
      {
    	  TaskActionEvent event = (TaskActionEvent) req
				.getData(EVENT_KEY);
        msgText = null;
        titleText = null;
    	  if (event != null) {
    		  Trace.trace(TRACE_MASKD, "  " + METHOD_NAME + "() element passed:"+event.getElementName());
    	  }		
    	  
        if (req.isDisposed() || req.isCanceled())
        {
          rsp.dispose();            // close the window
        }
        else if (req.isInitialRequest()) { 
          // set up initial GUI
        	  processInitialRequest(rsp);
        }
        else {
        // Delegate the response ask to the correct processing method 
		String requestType = (String)req.getData("request");

		if(requestType.equals(MAIL_PANEL)) {
            processCommand(req, rsp);
         } else if(requestType.equals("clear")) {
        	 rsp.update(null);
        	 
		} else {
            rsp.noAction();
		}
        }
		
      } 
      finally 
		{ 
        if (!rsp.isResponseSet()) { 
          // flag that we didn't do anything to respond to the latest event
            rsp.noAction();
        }
	   }
      
      Trace.trace(TRACE_MASKT, "CmdTasklet <- "+METHOD_NAME + "()");
	}
	
	/**
	 * Overrides ancestor's method so we can log the exception accordingly
	 * @param e
	 */
	public void logException(Throwable e){ 
		String me = "-> logException()";  

		Trace.trace(TRACE_MASKT, me);

		HException hmcException = new HException(e);
		  
		AusMicrocodeLog mcLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,TASKLET_ERRID,hmcException);
		mcLog.log(); 

		Trace.trace(TRACE_MASKT, "<- logException()"); 

	}
	
	/**
	 * Processes the initial request from the Framework.
	 * 
	 * @param response Tasklet response object that we update.
	 * @exception TaskletException
	 */
	private void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
		final String me = "CmdTasklet -> processInitialRequest()";
		Trace.trace(TRACE_MASKT, me);
      //get the presentation task parms for this task
     getPresentationTaskParms(); 

     response.replace(AUIML_FILE,
            MAIL_PANEL, // panel bean name
            new CmdWindowBean());   // data bean
     
     Trace.trace(TRACE_MASKT, "CmdTaslket <- processInitialRequest()");
	}

	/**
	 * Processes the command request sent from the panel
	 * @param req The input request
	 * @param rsp The tasklet control object.
	 * @exception TaskletException
	 */
	private void processCommand(PanelTaskletRequest req,
			PanelTaskletResponse rsp)
		throws TaskletException
	{
		final String method = "processCommand()";
		try{
			Trace.trace(TRACE_MASKD,"<- " +method + " Beginning rebuild");
			String command = (String) req.getData("cmd");
			String output = "";
			try{
	             CommandResult result = Command.exec(command);
	             // a command that fails shows its error output after its standard output
	             output = result.getExitValue() == 0 ? result.getStdOut() : result.getStdOut() + result.getStdErr();
	             //trim the output and replace the newline character
	             if(output.length()>0)
	             {
	            	 output = output.trim();
	             }
	             Trace.trace(TRACE_MASKD,method + " stdOut "+output+" index of newline "+output.indexOf("\n"));
	
	             output = output.replaceAll("\n", "__EOL__<br>");
			} catch (CommandException ce) {
				output = ce.getMessage();
			}
			String[] data = new String[] {output};
			rsp.update(data);
			Trace.trace(TRACE_MASKD,"-> "+method + " Completed rebuild");
		}catch(Throwable t){
			t.printStackTrace();
		}
		
	}
	
}
