/*
 * Abstract base for wizard step panels. Subclasses supply nextButtonHit and backButtonHit, and
 * parentalAction runs the matching hook and posts its result as a PanelTaskletRequest with Action,
 * Source and Data entries. postTask, callTask and display send frame requests with the same three
 * keys: postTask and display post without waiting, while callTask waits for the reply's Data.
 * update hands its argument to the displayComplete hook. WizardTaskException failures are shown in
 * a message box or traced, and all other Throwables are logged.
 */
package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletTerminatingException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.Serializable;
import java.util.Map;

public abstract class WizardTaskBean extends HSCPanelBean implements Serializable
{
   private static final String TRACE_MASKD = "JIWZWTBD";
   private static final String TRACE_MASKF = "JIWZWTBF";
   private static final String TRACE_MASKT = "JIWZWTBT";

   /**
    * The toString() result becomes the bean name, which parentalAction and display use in request
    * ids and as Source.
    */
   protected WizardTaskBean()
   {
      super.setBeanName(this.toString());
   }

   public static void main(String[] args)
   {
      if (Trace.LEVEL >= 3)
      {
         StringBuffer sb = new StringBuffer();
         for (int i = 0; i < args.length; i++)
         {
            sb.append(' ');
            sb.append(args[i]);
         }

         Trace.trace(TRACE_MASKD, "main() called with the following parameters :" + sb.toString());
      }
   }

   public final void parentalAction(TaskActionEvent tae, PanelBean bean)
   {
      Serializable data = null;
      UserTaskManager ut = null;

      try
      {
         if (tae != null)
         {
            // The request id is the bean name, a dot, then the action command. If a hook throws,
            // nothing is posted.
            PanelTaskletRequest request = new PanelTaskletRequest(getBeanName() + '.' + tae.getActionCommand());

            // Any other command still posts a request, with Data null and no Action entry.
            if ("NextButton".equals(tae.getActionCommand()))
            {
               data = nextButtonHit();
               request.setData("Action", "NextButton");
            }
            else if ("BackButton".equals(tae.getActionCommand()))
            {
               data = backButtonHit();
               request.setData("Action", "BackButton");
            }

            request.setData("Source", getBeanName());
            request.setData("Data", data);
            // The request is posted through the passed panel bean, not through this one.
            bean.postTaskletRequest(request);
         }
      }
      catch (WizardTaskException wte)
      {
         // Exceptions flagged not to be displayed are only traced at level 3. Display failures log
         // code 8, and a missing task manager logs code 9.
         if (wte.isShouldBeDisplayed())
         {
            ut = bean.getUserTaskManager();
            if (ut != null)
               try
               {
                  showMessageBox(ut, wte.getTitle(), wte.getMsgs());
               }
               catch (HException e)
               {
                  new AusMicrocodeLog(WizardConstants.LOG_INFO, (short) 8, e).writeEntryFromTaskletClient();
               }
            else
               new AusMicrocodeLog(WizardConstants.LOG_INFO, (short) 9).writeEntryFromTaskletClient();
         }
         else
         {
            if (Trace.LEVEL >= 3)
               Trace.trace(TRACE_MASKD, "WizardTaskException thrown that will not be displayed by the wizard infrastructure: " + wte);
         }
      }
      catch (Throwable t)
      {
         if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, t);

         new AusMicrocodeLog(WizardConstants.LOG_INFO, (short) 15, t).writeEntryFromTaskletClient();
      }
   }

   public abstract Serializable nextButtonHit() throws WizardTaskException;

   public abstract Serializable backButtonHit();

   @Override
   public final void verifyChanges() throws IllegalUserDataException
   {
   }

   @Override
   public final void save()
   {
   }

   /**
    * Posts without waiting for a reply; unlike parentalAction and display, it uses
    * getUniqueBeanName for both the id and Source.
    */
   public final void postTask(Serializable serializable)
   {
      PanelTaskletRequest request = null;

      request = new PanelTaskletRequest(getUniqueBeanName());
      request.setData("Action", "FramePostTask");
      request.setData("Source", getUniqueBeanName());
      request.setData("Data", serializable);
      super.postTaskletRequest(request);
   }

   public final Serializable callTask(Serializable serializable) throws WizardTaskException
   {
      PanelTaskletRequest panelTaskletRequest = null;
      Map map = null;

      panelTaskletRequest = new PanelTaskletRequest(getUniqueBeanName());
      panelTaskletRequest.setData("Action", "FrameCallTask");
      panelTaskletRequest.setData("Source", getUniqueBeanName());
      panelTaskletRequest.setData("Data", serializable);

      try
      {
         // Blocks until the reply arrives. If the tasklet terminates, a WizardTaskException is
         // thrown with a null title, one null message and the display flag set to true.
         map = super.getIncrementalData(panelTaskletRequest);
      }
      catch (TaskletTerminatingException taskletterminatingexception)
      {
         throw new WizardTaskException(null, (HSCLocalizableMsg) null);
      }

      // Returns the reply's Data entry, which may be null.
      return (Serializable) map.get("Data");
   }

   @Override
   public final void update(Object obj)
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "->update(" + obj + ")");

      // obj must be Serializable or null, or the cast fails.
      displayComplete((Serializable) obj);

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<-update(...)");
   }

   public final void display(String primaryTextKey, String secondaryTextKey, String instructionsTextKey, Serializable callback)
   {
      PanelTaskletRequest panelTaskletRequest = null;

      // Create the request for displaying the pop-up panel
      panelTaskletRequest = new PanelTaskletRequest(getBeanName() + '.' + "FrameDisplayPanel");
      panelTaskletRequest.setData("Action", "FrameDisplayPanel");
      panelTaskletRequest.setData("Source", getBeanName());
      panelTaskletRequest.setData("Data", new WizardPopUpPanel(primaryTextKey, secondaryTextKey, instructionsTextKey, callback));

      postTaskletRequest(panelTaskletRequest);
   }

   /**
    * Empty by default, so subclasses override it to act on completion codes.
    */
   public void displayComplete(Serializable completionCode)
   {
   }

   /**
    * Uses the same logging codes as parentalAction: 8 when showing fails and 9 when there is no
    * task manager.
    */
   public static void showNoChoiceMessageBox(UserTaskManager ut, LocalizableText title, HSCLocalizableMsg message)
   {
      if (ut != null)
         try
         {
            showMessageBox(ut, title, message);
         }
         catch (HException e)
         {
            new AusMicrocodeLog(WizardConstants.LOG_INFO, (short) 8, e).writeEntryFromTaskletClient();
         }
      else
         new AusMicrocodeLog(WizardConstants.LOG_INFO, (short) 9).writeEntryFromTaskletClient();
   }

   public final void enableNextButton(boolean bEnable)
   {
      WizardFrameBean wizardFrameBean = null;

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "->enableNextButton(" + bEnable + ")");

      // If no frame instance exists, the button state is left unchanged.
      wizardFrameBean = WizardFrameBean.getInstance();
      if (wizardFrameBean != null)
      {
         if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "enabling/disabling next button");

         wizardFrameBean.enableNextButton(bEnable);
      }

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<-enableNextButton(...)");
   }

}
