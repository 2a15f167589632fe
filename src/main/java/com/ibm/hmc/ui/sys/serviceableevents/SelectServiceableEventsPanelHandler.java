/*
 * Handles events from the serviceable-event selection panel. A disposed or cancelled panel ends
 * the task. On OK, the handler reads every filter from the bean and turns any filter set to the
 * client's "all" label into null, meaning no restriction. It then queries the matching problem
 * summaries and opens the overview panel as a modal child, with its handler pushed onto the
 * tasklet. Failures are shown in an error box. The finally block makes sure the OK path always
 * leaves a response set.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.ui.framework.TaskActionEvent;

public class SelectServiceableEventsPanelHandler extends PanelHandler
{
   //Trace Maskes
   private static final String TRACE_MASKD = "JSEVENTD";
   private static final String TRACE_MASKF = "JSEVENTF";
   private static final String TRACE_MASKT = "JSEVENTT";
   
   /**
    * Expects the request data to hold a TaskActionEvent under "event" and a
    * SFPSelectServiceableEventsBean under "bean".
    */
   public void service(PanelTaskletRequest request,
                       PanelTaskletResponse response,
                       MultiPanelTasklet tasklet) throws TaskletException
   {
      if(3<=Trace.LEVEL)Trace.trace(TRACE_MASKT, "->SelectServiceableEventsPanelHandler.service()");
      
      //if panel is disposed or tasklet is cancelled, exit the application
      if(request.isDisposed() || request.isCanceled())
      {
         response.terminate();
      }
      else
      {
         TaskActionEvent event = (TaskActionEvent)request.getData("event");
         SFPSelectServiceableEventsBean bean = (SFPSelectServiceableEventsBean)request.getData("bean");
         
         if(2<=Trace.LEVEL)Trace.trace(TRACE_MASKF, "SelectServiceableEventsPanelHandler.service() about to handle " +event.getElementName());
         String elementName = event.getElementName();
         String clientName = null;
         String number = null;
         String systemMTMS = null;
         String enclosureMTMS = null;
         String problemNumber = null;
         String status = null;
         String locationCode = null;
         String partNumber = null;
         String referenceCode = null;
            
         // Only the OK element is acted on here.
         if (elementName.equals("OK"))
         {
            try {
               
               number = bean.getNumberOfDays();
               systemMTMS = bean.getSystemMTMS();
        
               enclosureMTMS = bean.getEnclosureMTMS();
               problemNumber = bean.getProblemNumber();
               status = bean.getEventStatus();
               locationCode = bean.getLocationCode();
               partNumber = bean.getPartNumber();
               referenceCode = bean.getReferenceCode();
         
               // Each filter equal to the "all" label becomes null. For example, if the system
               // MTMS field shows the "all" label, sMTMS is null and the query does not filter on
               // system MTMS.
               clientName = bean.getClientAllLabel();
               String days = (clientName.equals(number)) ? null : number;
               String sMTMS = (clientName.equals(systemMTMS)) ? null : systemMTMS;
               String eMTMS = (clientName.equals(enclosureMTMS)) ? null : enclosureMTMS;
               String pNumber = (clientName.equals(problemNumber)) ? null : problemNumber;
               String stat = (clientName.equals(status)) ? null : status;
               String lCode = (clientName.equals(locationCode)) ? null : locationCode;
               String pNum = (clientName.equals(partNumber)) ? null : partNumber;
               String rCode = (clientName.equals(referenceCode)) ? null : referenceCode;
         
               //map the label for the status back to open/closed.
               if(stat != null)
               {
                  // Only an exact match with the client's open label maps to OPEN_LABEL. Any other
                  // non-null status text maps to CLOSED_LABEL.
                  if(stat.equals(bean.getClientOpenLabel()))
                  {
                     stat = SFPSelectServiceableEventsBean.OPEN_LABEL;
                  }
                  else
                  {
                     stat = SFPSelectServiceableEventsBean.CLOSED_LABEL;
                  }
               }
            
               if(2<=Trace.LEVEL)Trace.trace(TRACE_MASKF, "SelectServiceableEventsPanelHandler.service() selecting" 
                                              + days + ";" + sMTMS + ";" + eMTMS + ";" + pNumber + ";" + stat 
                                              + ";" + lCode + ";" + pNum + ";" + rCode);

               // The query takes reference codes as an array, so the single chosen code is
               // wrapped. The element is null when "all" was selected.
               String refCodeArray[] = new String[] {rCode};
               
               // The query's argument order differs from the criteria constructor below: days
               // comes after the MTMS values and the reference-code array here, so keep each list
               // in its own order when adding a filter.
               ProblemSummary summaries[] = 
                  SelectServiceableEvent.getMatchingProblemSummaries(stat, pNumber, sMTMS, eMTMS, refCodeArray, days, "0", pNum, lCode, null);
         
               //go to overview panel handler
               SFPSelectServiceableEventsCriteriaBean criteria = 
                  new SFPSelectServiceableEventsCriteriaBean(stat, pNumber, sMTMS, eMTMS, days, pNum, lCode, rCode, true, bean.hasWriteAccess());
               SFPServiceableEventOverviewBean overviewBean =
                  new SFPServiceableEventOverviewBean(summaries, criteria, true, bean.hasWriteAccess());
               // After opening the child panel, the overview handler is pushed so that the tasklet
               // routes the new panel's events to it.
               response.openModalChild( "com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventOverviewAuiml",
                                        "SFPServiceableEventOverview",
                                        overviewBean );
               tasklet.pushPanelHandler(new ServiceableEventOverviewPanelHandler());
               
            }
            catch (SFPException sfpe)
            {
               // An SFPException is shown through its own message.
               if(2<=Trace.LEVEL)Trace.trace(TRACE_MASKF, "SelectServiceableEventsPanelHandler.service() caught SFPException " + sfpe);
               tasklet.showSFPErrorMessageBox(sfpe); 
            }
            catch (Throwable t)
            {
               // Any other failure is logged with the value 4 and shown as message "0001".
               AusMicrocodeLog log = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short)4, new HException(t));
               log.log();
               tasklet.showSFPErrorMessageBox("0001");
            }
            finally
            {
               // Runs after success or failure alike. If neither opening the child nor the error
               // box set a response, noAction is sent so the request still gets an answer.
               if(!response.isResponseSet()) response.noAction();
            }
         }
      }
      if(3<=Trace.LEVEL)Trace.trace(TRACE_MASKT, "<-SelectServiceableEventsPanelHandler.service()");
   }
}
