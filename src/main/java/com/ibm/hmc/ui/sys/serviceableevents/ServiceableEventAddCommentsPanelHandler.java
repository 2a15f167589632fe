/*
 * Handles events from the add-comments panel. The base PanelHandler sees each request first; only
 * if it set no response does this handler act. On OK, it opens the close-confirmation dialog,
 * built from the add-comments bean, and pushes the handler that will service that dialog. Errors
 * are logged and reported as message "0002", and the finally block guarantees some response.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

public class ServiceableEventAddCommentsPanelHandler extends PanelHandler
{
   //Component Names
   public static final String OK_CMD = "OK";
   public static final String NEW_COMMENTS_COMPONENT = "NewComments";
   public static final String NAME_COMPONENT = "Name";
   
   //Trace Maskes
   private static final String TRACE_MASKD = "JSEVENTD";
   private static final String TRACE_MASKF = "JSEVENTF";
   private static final String TRACE_MASKT = "JSEVENTT";
   
   public void service(PanelTaskletRequest request,
                       PanelTaskletResponse response,
                       MultiPanelTasklet tasklet) throws TaskletException
   {
      if(1<=Trace.LEVEL)Trace.trace(TRACE_MASKT, "->ServiceableEventAddCommentsPanelHandler.service()");
      
      // The base handler runs first. Any response it sets causes everything below to be skipped.
      super.service(request, response, tasklet);
      if(!response.isResponseSet())
      {
          SFPServiceableEventAddCommentsBean bean =
             (SFPServiceableEventAddCommentsBean)request.getData("bean");
          TaskActionEvent event = 
             (TaskActionEvent)request.getData("event");
          try{
             String clientCmdName = event.getElementName();
             
             // Only OK is acted on. Other elements fall through to the finally block, which
             // answers with noAction.
             if (clientCmdName.equals(OK_CMD))
             {
                if(2<=Trace.LEVEL)Trace.trace(TRACE_MASKF, "ServiceableEventAddCommentsPanelHandler.service(): attempting to save comments");
                
                //confirm
                response.openModalChild( "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventConfirmCloseAuiml",
                                         "SFPServiceableEventConfirmClose",
                                         new SFPServiceableEventConfirmCloseBean(bean));
                // The confirm handler is pushed on top of this one. It later pops two handlers,
                // which removes itself and this handler.
                tasklet.pushPanelHandler(new ServiceableEventConfirmClosePanelHandler());
             } 
          }
          catch (Throwable t)
          {
             // Any failure, including a missing bean or event, is logged with the value 3 and
             // shown as message "0002".
             AusMicrocodeLog log = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short)3, new HException(t));
             
             log.log();
             tasklet.showSFPErrorMessageBox("0002");
          }
          finally
          {
             // Ensures a response even when the error box did not set one.
             if(!response.isResponseSet()) response.noAction();
          }
       }
       if(1<=Trace.LEVEL)Trace.trace(TRACE_MASKT, "<-ServiceableEventAddCommentsPanelHandler.service()");
   }
}
