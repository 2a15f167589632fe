package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardPopUpBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Presents the Service Agreement panel to the user.
 */
public class ServiceAgreementBean extends WizardPopUpBean
                       implements ConnectivityConstants
{

   // Tracing constants
   private static final String TRACE_MASKT = "JIWZSABT";
   private static final String TRACE_MASKD = "JIWZSABD";
   private static final String TRACE_MASKF = "JIWZSABF"; 

   private String m_sText;// bean property
   private LocalizableText    agreementText;


    /**
     * The only constructor for this PopUp card.
     */
   public ServiceAgreementBean(Object input)
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-->ServiceAgreementBean()");

      setBeanName("com.ibm.hsc.iw.tasks.connectivity.ServiceAgreementBean");

      // The input must be a LocalizableText; setAgreementText dereferences it for tracing, so a
      // null input throws when tracing is on.
      setAgreementText((LocalizableText)input);            

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<--ServiceAgreementBean()");
   }


   /**
    * To set the text <p>
    *
    * @param text  the new text to set
    */
   public void setText(String text)
      throws IllegalUserDataException
   {
      m_sText = text;
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->setText:\n" + m_sText);
   }


   /**
    * To get the text <p>
    *
    * @return     The text
    */
   public String getText()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getText()");
      return m_sText;
   }


    public Capabilities getCapabilities()
    {
        return null;
    }


   public void load()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->load()");

      // load clears the text; prepare then fills it from agreementText, so prepare must follow
      // load for the text to appear.
      m_sText = "";

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--load()");
   }


   public void prepare()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->prepare()");

      // Update the UI elements with default values and tool tips
      updateDataBeanInfo(true);

      // Set the UI elements to their appropriate default states.
      updateUTMElements();

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--prepare()");
   }


   public void setAgreementText(LocalizableText theText)
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->setAgreementText(" + theText.getBundleName() + ")");
      agreementText = theText;
   }


   /**
    *  This panel contains an ACCEPT button, a DECLINE button and a journal 
    *  box.  If the user hits ACCEPT then the user has agreed to the terms
    *  of the service agreement found in the text box and the panel closes
    *  with an accepted result.  If DECLINE is hit, the panel closes with a
    *  declined result.  X-cancel can also be hit, which just disposes of
    *  the panel.
    */
   public void panelAction(TaskActionEvent action)
   {
      String elementName = action.getElementName();
      String actionCommand = action.getActionCommand();

      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-->panelAction() : "
         + "\n\tBean Name     : " + getBeanName()
         + "\n\tCurrentElement: " + action.getCurrentElement()
         + "\n\tElementName   : " + action.getElementName()
         + "\n\tActionCommand : " + action.getActionCommand());

      // Based on which button was hit, determine what action to take
      if (elementName.endsWith("AcceptButton"))
      {
         if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Service Agreement ACCEPT button hit");

         // Accept and Decline both close with a result; only the X-cancel path disposes without
         // one.
         close(new ServiceAgreementResult(true));
      }
      else if (elementName.endsWith("DeclineButton"))
      {
         if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Service Agreement DECLINE button hit");

         close(new ServiceAgreementResult(false));
      }
      else if (actionCommand.equals("CANCEL"))
            {
         if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Service Agreement CANCEL X button hit");
               dispose();
            }
            else
            {
         // This should never happen
         if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
         (new AusMicrocodeLog(LOG_INFO_SERVICE_AGREEMENT, (short) 1)).writeEntryFromTaskletClient(); 
            }

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--panelAction()");

   }

    
   private void updateDataBeanInfo(boolean initialize)
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->updateDataBeanInfo(" + initialize + ")");

      if (initialize)
      {
         // Converted to a String once here; later changes to agreementText are not shown until
         // prepare runs again.
         setText(agreementText.toString());
      }

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--updateDataBeanInfo()");
   }


   private void updateUTMElements()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- updateUTMElements()");

      // Unlike ModemConfigBean, there is no null check, so this needs userTaskManager to be set
      // before prepare.
      userTaskManager.refreshAllElements();

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
   }

}
