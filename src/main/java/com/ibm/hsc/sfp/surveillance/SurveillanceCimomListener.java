/*
 * Receives CIM indications and applies partition changes to the surveillance state. Each HSCEvent
 * is unpacked into its new and old CIMInstance. Only IBMHSC_Partition instances with indication
 * types 1, 2, 4 or 16 are forwarded to SurveillancePartitionStateList.updateCIMInfo, together with
 * the shared event list so that event timers can be adjusted.
 */
package com.ibm.hsc.sfp.surveillance;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCEventHandler;
import com.ibm.hsc.indication.client.HSCSubscriptionMgr;

import org.snia.wbem.cim.CIMInstance;

public class SurveillanceCimomListener implements HSCEventHandler
{
   private static final String TRACE_MASKD = "JSURVCLD";
   private static final String TRACE_MASKF = "JSURVCLF";
   private static final String TRACE_MASKT = "JSURVCLT";
   
   private SurveillanceEventList eventList = null;
   private SurveillancePartitionStateList partitionStates = null;
   
   
   /**
    * Holds the same two lists that Surveillance created, so updates act on the active instance's
    * state.
    */
   SurveillanceCimomListener(SurveillanceEventList eventList, SurveillancePartitionStateList partitionStates)
   {
      this.eventList = eventList;
      this.partitionStates = partitionStates;
   }


   public static void main(String[] args) 
   {
   }


   /**
    * Unsynchronized entry point: it only unwraps the event before delegating. The boxed timestamp
    * is used only in the trace.
    */
   @Override
   public void eventOccured(HSCEvent event, HSCSubscriptionMgr mgr, int errorCode)
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> eventOccurred(" + event + ", " + mgr + ", " + errorCode + ")"); }
      
      CIMInstance newInstance = (CIMInstance) event.getNewObject();
      CIMInstance oldInstance = (CIMInstance) event.getOldObject();
      
      eventOccurred(event.getEventType(), newInstance, oldInstance, new Long(event.getTimestamp()));
      
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- eventOccurred(...)"); }
   }

   /**
    * Synchronized so indications are applied one at a time by this listener. Indications without a
    * new instance are ignored.
    */
   private synchronized void eventOccurred(int indicationType, CIMInstance newInstance, CIMInstance oldInstance, Long cimTimeStampInMS)
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> eventOccurred(" + indicationType + ", " + newInstance + ", " + oldInstance + ", " + cimTimeStampInMS + ")"); }

      if (newInstance != null)
      {
         String className = newInstance.getClassName();
         if (Trace.LEVEL >= 3) { Trace.trace(TRACE_MASKD, "className = " + className); }
         
         if (className.equals("IBMHSC_Partition"))
         {
            // only these indication types update the partition states
            switch (indicationType)
            {
               // Any other indication type for a partition is only traced.
               case 1:
               case 2:
               case 4:
               case 16:
                  partitionStates.updateCIMInfo(eventList, indicationType, newInstance, oldInstance);
                  break;
               default:
                  if (Trace.LEVEL >= 2)
                     Trace.trace(TRACE_MASKF, "ignoring event");
                  break;
            }
         }
      }
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- eventOccurred(...)"); }
   }
}
