/*
 * Wraps the result of an activate-power-domain command and tracks its progress afterwards. The
 * static parse methods build a status from the response bean's "RC" property and data from its
 * "NUM_PROGRESS_CODES" property, then pair them in a new response. After that, processSRC passes
 * each progress code to the registered listeners, and endProgress marks the command finished and
 * swaps in a status holding the final return code. waitForCompletion returns true only if
 * endProgress has run, so another thread must call it while the caller waits. Listeners receive
 * only the processSRC calls made after they were added.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.ActivatePowerDomainResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ActivatePowerDomainResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ActivatePowerDomainResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.ActivationReason;
import com.ibm.hwmca.p.service.managedsystem.hw.AsynchResponseSrcListener;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SrcEventObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class PIActivatePowerDomainResponse implements ActivatePowerDomainResponse
{
   /**
    * Set only by endProgress; waitForCompletion reads it between sleeps to decide whether to keep
    * waiting.
    */
   private boolean bProgressEnded = false;
   /**
    * Listeners are kept in the order they were added, and processSRC notifies them in that order.
    */
   private Vector vSrcEventListeners = new Vector();
   private PIActivatePowerDomainResponseData responseData = null;
   private PIActivatePowerDomainResponseStatus responseStatus = null;
   
   /**
    * Casts "RC" to Short and "NUM_PROGRESS_CODES" to Integer, so a property of any other type
    * fails with ClassCastException; the activation reason is stored in the status.
    */
   static final PIActivatePowerDomainResponse parse(FruType fruType,
                                                    ActivationReason activationReason,
                                                    String locationCode,
                                                    PropertyBean response)
   {
      Short rc = (Short) response.getProperty("RC");
      PIActivatePowerDomainResponseStatus status = new PIActivatePowerDomainResponseStatus(fruType,
                                                                                           activationReason,
                                                                                           locationCode,
                                                                                           rc);
      
      Integer numProgressCodes = (Integer) response.getProperty("NUM_PROGRESS_CODES");
      
      PIActivatePowerDomainResponseData data = new PIActivatePowerDomainResponseData(numProgressCodes);
      
      return new PIActivatePowerDomainResponse(status, data);
   }
   
   /**
    * Same as the other parse except that the status gets no activation reason, so it stays null,
    * and endProgress later carries that null into the replacement status.
    */
   static final PIActivatePowerDomainResponse parse(FruType fruType, String locationCode, PropertyBean response)
   {
      Short rc = (Short) response.getProperty("RC");
      PIActivatePowerDomainResponseStatus status = new PIActivatePowerDomainResponseStatus(fruType, locationCode, rc);
      
      Integer numProgressCodes = (Integer) response.getProperty("NUM_PROGRESS_CODES");
      
      PIActivatePowerDomainResponseData data = new PIActivatePowerDomainResponseData(numProgressCodes);
      
      return new PIActivatePowerDomainResponse(status, data);
   }
   
   public PIActivatePowerDomainResponse(PIActivatePowerDomainResponseStatus responseStatus,
                                        PIActivatePowerDomainResponseData responseData)
   {
      this.responseStatus = responseStatus;
      this.responseData = responseData;
   }
   
   public ActivatePowerDomainResponseData getResponseData()
   {
      return responseData;
   }
   
   public ActivatePowerDomainResponseStatus getResponseStatus()
   {
      return responseStatus;
   }
   
   public void addProgressSRCListener(AsynchResponseSrcListener listener)
   {
      vSrcEventListeners.add(listener);
   }
   
   public boolean waitForCompletion(int numSeconds)
   {
      boolean completedOK = false;
      
      final int ONE_HALF_MINUTE = 30000;
      
      // The loop runs numSeconds / 30 times using integer division: 95 seconds gives 3 sleeps (90
      // s), and anything under 30 gives no wait at all. The flag is checked only between sleeps,
      // so completion can be noticed up to 30 seconds late.
      for (int index = 0; (index < (numSeconds / 30)) && ! bProgressEnded; index++)
      {
         try
         {
            Thread.sleep(ONE_HALF_MINUTE);
         }
         catch (InterruptedException ie)
         {
            // On interrupt, index is set to the limit, and the loop's increment then ends it; the
            // interrupt status is not set again, and the method goes on to report the flag.
            index = numSeconds / 30;
         }
      }
      
      // Timeout and interrupt both lead here, and both report false unless endProgress has already
      // run.
      if (bProgressEnded)
      {
         completedOK = true;
      }
      
      return completedOK;
   }
   
   public FspCommandName getCommandName()
   {
      return ActivatePowerDomainResponse.COMMAND_NAME;
   }
   
   public boolean commandCompletedSuccessfully()
   {
      // Delegates to whichever status is current, which may be the one endProgress put in with the
      // final code.
      return responseStatus.commandCompletedSuccessfully();
   }
   
   public Map traceObjectAttributes()
   {
      Map traceAttributes = new LinkedHashMap();
      traceAttributes.put("responseStatus", responseStatus);
      traceAttributes.put("responseData", responseData);
      return traceAttributes;
   }
   
   void endProgress(Short responseStatusValue)
   {
      // The old status is replaced, not changed: the FRU type, activation reason and location code
      // carry over, and only the return code is new.
      bProgressEnded = true;
      responseStatus = new PIActivatePowerDomainResponseStatus(responseStatus.getFruType(),
                                                                responseStatus.getActivationReason(),
                                                                responseStatus.getLocationCode(),
                                                                responseStatusValue);
   }
   
   void processSRC(int progressCode, int timeStamp, String addlDataWord8, String addlDataWord9)
   {
      // A single event, with this response as its source, is shared by every listener.
      SrcEventObject srcEvent = new SrcEventObject(this, progressCode, timeStamp, addlDataWord8, addlDataWord9);
      
      Iterator iter = vSrcEventListeners.iterator();
      
      while (iter.hasNext())
      {
         AsynchResponseSrcListener listener = (AsynchResponseSrcListener) iter.next();
         
         // If a listener throws, the remaining listeners are skipped and the exception reaches the
         // caller of processSRC.
         listener.progressCodeChanged(srcEvent);
      }
   }
}
