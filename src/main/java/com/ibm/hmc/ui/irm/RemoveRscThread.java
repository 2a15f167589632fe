/*
 * Runs a resource-removal command on its own thread and shows the command's output in a progress
 * panel of the originating tasklet. run opens the panel with this object as its end listener,
 * executes the command with this object as command listener, and then ends the panel. Output
 * arriving through addStdOut and addStdErr is trimmed and added to one cumulative message, and the
 * whole message is sent again on each update. When the panel reports its end through
 * progressEnded, a second command runs only if the result that run stored shows exit value 0.
 */
package com.ibm.hmc.ui.irm;

import com.ibm.hmc.ui.irm.beans.ManagePanelListBean;
import com.ibm.hmc.ui.irm.beans.RemoveRscBean;
import com.ibm.hmc.ui.irm.utils.ManageUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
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

import java.io.OutputStream;

public class RemoveRscThread extends Thread implements CommandListener, ProgressEndedListener {
    
    /**
     * In this class TRACE_MASKT goes with trace level 1 checks and TRACE_MASKF with level 2
     * checks.
     */
    protected final static String TRACE_MASKT  = "LDWGUI T";                // trace techniques
    protected final static String TRACE_MASKD  = "LDWGUI D";                // trace data
    protected final static String TRACE_MASKF  = "LDWGUI F";                // trace flow
    private PanelTasklet m_originTasklet = null;
    private String m_commandStr = null;
    private String m_commandDefStr = null;
    /**
     * Stays null when Command.exec throws, and that keeps progressEnded from running the follow-up
     * command.
     */
    private CommandResult m_execResult = null;                      // commandResult from execution
    private OutputStream m_commandOutputStream;                     // captured from execStarted               
    private LocalizableText m_cumulativeMsg = null;        	
    /**
     * Holds every message added so far, joined by <br>; each progress update sends the whole
     * buffer, not just the newest line.
     */
    private StringBuffer m_cumulativeBufMsg = new StringBuffer();
    private ManagePanelListBean m_bean = null;
    private RemoveRscBean o_bean = null;
    /**
     * The end event and the update events write this same text as a literal, so changing the value
     * here alone would leave those events under the old ID.
     */
    public static final String PROGRESS_ID = "RemoveRsc";                   // should be unique within tasklet 
    /**
     * Command timeout in milliseconds: 7,200,000 ms = 7,200 s = 2 hours.
     */
    private static final int TWOHOURS = 7200000;
	  
    public RemoveRscThread(PanelTasklet originTasklet, String commandStr, String commandDefStr,
            					 ManagePanelListBean bean, RemoveRscBean o_bean) {
	// make a copy of parms passed on constructor
	m_originTasklet = originTasklet;                      
	m_commandStr = commandStr;
	m_commandDefStr = commandDefStr;
	m_bean = bean;
	this.o_bean = o_bean;
        if (1 <= Trace.LEVEL)                                                   
	    Trace.trace(TRACE_MASKT, "<> RemoveRscThread()" );              // trace techniques
    }
    
    /**
     * Progress starts before the command so that output callbacks have a panel to update. The
     * end-progress block sits outside the outer try, so it is still reached when starting the
     * panel or running the command fails.
     */
    public void run() {
    	if (1 <= Trace.LEVEL) {
    	    Trace.trace(TRACE_MASKT, "-> RemoveRscThread.run()" );
    	}

    	try {
    		// The same bundle key supplies both the panel title and the first message, so the
    		// panel opens showing its title text.
    		m_cumulativeMsg = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "REMOVE_RESOURCE_TITLE"); 	
    		ProgressStartEvent startEvent = new ProgressStartEvent(                  
    				new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "REMOVE_RESOURCE_TITLE"),	
    				new ProgressData[] {new ProgressData((ObjectId)null)},      
    				0, m_cumulativeMsg,                                        
    				PROGRESS_ID);                                     
    		// Registering here makes the framework call progressEnded when the panel ends, and the
    		// follow-up command runs there.
    		startEvent.setProgressEndedListener(this);
    		m_originTasklet.startProgress(startEvent);     
    		
  		  	UserContext.getCurrentUserContext().getUserid(); 
  		  	
            /*
             * Exec the remove command with a provided listener that will track execution status 
             */
            if (2 <= Trace.LEVEL) {
            	String s = "RemoveRscThread calling command: " + m_commandStr;
            	Trace.trace(TRACE_MASKF, s);
            }
            
            try { 
            	// Passing this object as listener sends execStarted, addStdOut, addStdErr and
            	// execEnded here while the command runs; the returned result is kept for
            	// progressEnded.
            	m_execResult = Command.exec(m_commandStr,TWOHOURS, this);  		//Execute the command for remove resource
                
            } catch (CommandException exc) {                             // failure to even exec command
                // save some info about remove resources failing 
            	Object[] args = new Object[] {exc.getMessage()};
            	String msg =(new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle",
    					"MSGTXT_CMD_FAILURE", args)).toString();  
    			
            	// A launch failure is shown in the progress panel instead of being thrown, and
            	// m_execResult stays null.
            	updateProgressMsg(msg);
            }
    	} catch (Exception e) {
    		// Any other exception only produces a level-2 trace, and control goes on to end the
    		// progress.
    		if (2 <= Trace.LEVEL) {
    			String s = "-- unexpected exception caught executing create system plan run thread. e is: " + e;
    			Trace.trace(TRACE_MASKF, s);
    		}
           
        }
        
        try {
    		ProgressEndEvent endEvent = new ProgressEndEvent("RemoveRsc");
    		endEvent.setAutoDismissal(-1);                //progress ends when we endProgress
    		m_originTasklet.endProgress(endEvent);	
    	} catch (TaskletException te) {
    		if (1 <= Trace.LEVEL) {
    		    Trace.trace(TRACE_MASKT,  "TaskletException: " + te.getMessage()); // trace techniques
    		}    
    	}
    	
        if (1 <= Trace.LEVEL)                                                   
    	    Trace.trace(TRACE_MASKT, "<- RemoveRscThread.run()" );              
    		
    }
   
    /**
     * Null input is ignored. Example: after messages A and B the buffer holds A<br>B, and the
     * update event carries that whole text as a new ProgressData. A TaskletException from the
     * panel is only traced, and the message stays in the buffer, so it appears with the next
     * successful update.
     */
    protected void updateProgressMsg(String msg) {
    	if (1 <= Trace.LEVEL)     
    	    Trace.trace(TRACE_MASKT, "-> RemoveRscThread.updateProgressMsg");              
    	if (msg != null) {
	        if (m_cumulativeBufMsg.length() > 0){
	    	  m_cumulativeBufMsg.append("<br>" + msg);
	        } else {
	    	  m_cumulativeBufMsg.append(msg);
	        }
	        
	        try
            {
	        	ProgressData progressData = new ProgressData(new LocalizableText(m_cumulativeBufMsg.toString()));
	        	ProgressUpdateEvent event = new ProgressUpdateEvent(progressData,"RemoveRsc");  
	            m_originTasklet.updateProgress(event);                    // update the progress panel
            }
            catch (TaskletException exc)                                  // problem with tasklet?
            {
	            if (2 <= Trace.LEVEL)                                                   
	    	    Trace.trace(TRACE_MASKF, "Exception caught while updating the progress panel. exc is " + exc);
            }	
    	} 

    	if (1 <= Trace.LEVEL)     
    	    Trace.trace(TRACE_MASKT, "<- RemoveRscThread.updateProgressMsg");              
      
    }
    
    public void execStarted(StartEvent startEvent) {
    	if (1 <= Trace.LEVEL) 
    		Trace.trace(TRACE_MASKT, "<> RemoveRscThread.execStarted()" );
    	m_commandOutputStream = startEvent.getOutputStream(); 
    }
    
    /**
     * Empty or whitespace-only chunks are dropped so they add no blank <br> entries; stdout and
     * stderr both feed the same cumulative message without any marker.
     */
    public void addStdOut(OutputEvent stdoutEvent) {
    	String msg = stdoutEvent.getChars(); 
    	if (msg != null) {
    		msg = msg.trim();
    		if (msg.length() > 0) {
    			updateProgressMsg(msg);
    		}      
    	}  
    }
    
    public void addStdErr(OutputEvent stderrEvent) {
    	String msg = stderrEvent.getChars();
    	if (msg != null) {
    		msg = msg.trim();
    		if (msg.length() > 0) {
    			updateProgressMsg(msg);
    		}
    	}	  
    }
   
    
    /**
     * Only traces the exit value; the result that progressEnded checks comes from the return value
     * of Command.exec.
     */
    public void execEnded(EndEvent endEvent) {
    	if (1 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKT, "<> RemoveRscThread.execEnded() rc= " + endEvent.getExitValue() );
    	}
    }
    
    /**
     * Runs after the panel ends. The id is not examined. A launch failure (null result) or a
     * non-zero exit value skips the follow-up command, and the value that runCommand returns is
     * not used here.
     */
    public void progressEnded(String id) {
        if (2 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKF, "-> RemoveRscThread.progressEnded()");
        
        // if the remove command succeeded, run the follow-up command
        if ((m_execResult != null) && (m_execResult.getExitValue() == 0)) {
        	ManageUtils mUtil = new ManageUtils();
        	
	        mUtil.runCommand(m_commandDefStr);  
        }
     
        if (2 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKF, "<- RemoveRscThread.progressEnded()");
    }
}
