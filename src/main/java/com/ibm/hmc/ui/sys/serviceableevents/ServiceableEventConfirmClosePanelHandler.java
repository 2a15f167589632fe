/*
 * Handles the reply from the close-confirmation dialog. After the base handler has had its turn,
 * it adds the entered name and comments to each selected problem and closes it, one key at a time.
 * A failing key does not stop the remaining keys, and the last failure is reported once all keys
 * are done. Whatever the outcome, it then pops two panel handlers and disposes the parent bean's
 * panel.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

public class ServiceableEventConfirmClosePanelHandler extends PanelHandler
{
   //Trace Maskes
   private static final String TRACE_MASKD = "JSEVENTD";
   private static final String TRACE_MASKF = "JSEVENTF";
   private static final String TRACE_MASKT = "JSEVENTT";
   
   public void service(PanelTaskletRequest request,
                       PanelTaskletResponse response,
                       MultiPanelTasklet tasklet) throws TaskletException
   {

      if(1<=Trace.LEVEL)Trace.trace(TRACE_MASKT, "->ServiceableEventConfirmClosePanelHandler.service()");
      
      super.service(request, response, tasklet);
      if(!response.isResponseSet())
      {
          SFPServiceableEventConfirmCloseBean bean =
             (SFPServiceableEventConfirmCloseBean)request.getData("bean");
          TaskActionEvent event = 
             (TaskActionEvent)request.getData("event");
          try{
             // The returned element name is not used, so every event that reaches this point runs
             // the close loop.
             event.getElementName();
             String comments = bean.getComments();
             String name = bean.getName();
             String keys[] = bean.getProblemKeys();
             Throwable keepT = null;
             // A null key array skips the loop, and no error is raised.
             for(int i=0;(keys!=null)&&(i<keys.length);i++)
             {
                String key = keys[i];
                try
                {
                   SelectServiceableEvent.commentAndCloseProblem(key, name, comments);
                }
                catch(Throwable t)
                {
                   //keep going, but remember
                   keepT = t;
                }
             }
             if(null != keepT)
             {
                // Rethrowing here sends the remembered failure to the catch blocks below, so an
                // SFPException keeps its own message.
                throw keepT;
             }
          }
          catch (SFPException sfpe)
          {
             tasklet.showSFPErrorMessageBox(sfpe);
          }
          catch (Throwable t)
          {
             // A failure other than SFPException is logged with the value 5 and shown as message
             // "0047".
             AusMicrocodeLog log = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short)5, new HException(t));
             
             log.log();
             tasklet.showSFPErrorMessageBox("0047");
          }
          finally
          {
             // The first pop removes this handler and the second removes the handler beneath it.
             // Both pops and the dispose run even after an error, so the user always leaves the
             // dialog and its parent panel.
             tasklet.popPanelHandler();
             response.dispose(bean.getParentBean().getBeanName());
             tasklet.popPanelHandler();
          }
       }
       // Exit trace; it is also reached when the base handler already set a response.
       if(1<=Trace.LEVEL)Trace.trace(TRACE_MASKT, "<-ServiceableEventConfirmClosePanelHandler.service()");
   }   
}
