package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardPopUpBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Presents the Modem Configuration panel to the user
 *
 */
public class ModemConfigBean extends WizardPopUpBean
                             implements ConnectivityConstants
{

   // Trace constants
   private static final String TRACE_MASKT = "JIWZMCBT";
   private static final String TRACE_MASKD = "JIWZMCBD";
   private static final String TRACE_MASKF = "JIWZMCBF";

   /**
    * Radio group state arrives as an array; an empty array means no selection, which the OK
    * handling treats as tone.
    */
   private      String[]          m_sDialTypeSelection  = new String[0]; // "ToneRadioButton" or "PulseRadioButton"
   private      boolean           m_bWaitForDialTone    = false;         // bean property
   private      boolean           m_bEnableSpeaker      = false;         // bean property
   private      String            m_sDialPrefix         = "";            // bean property
   private      String            initDialTypeSelection = "ToneRadioButton"; // default


   /**
    * Constructor - starts by extracting the contents from the ChangeModemConfig
    * object passed in - this contains the dial type, wait for dial tone, enable
    * speaker and dial prefix settings.  Based on the dial type, set the default
    * DialTypeSelection to either Tone or Pulse.
    */
   public ModemConfigBean(Object input)
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> ModemConfigBean()");

      setBeanName("com.ibm.hsc.iw.tasks.connectivity.ModemConfigBean");

      ChangeModemConfig modCfg = (ChangeModemConfig)input;

      String dial;

      // dial type 1 is pulse, anything else is tone
      if (modCfg.getDialType() == 1)
         dial = "PulseRadioButton";
      else
         dial = "ToneRadioButton";

      // Only the initial choice is recorded here; prepare copies it into the selection array, so
      // setting it after prepare has no effect on the panel.
      setInitDialTypeSelection(dial);

      setWaitForDialTone(modCfg.isWaitForDialTone());
      setEnableSpeaker(modCfg.isEnableSpeaker());
      setDialPrefix(modCfg.getDialPrefix());

      if (Trace.LEVEL >= 1)  Trace.trace(TRACE_MASKT, "<- ModemConfigBean()");
   }


   /**
    * To set the dialTypeSelection <p>
    *
    * @param dialTypeSelection  the new dialTypeSelection to set
    */
   public void setDialTypeSelection(String[] dialTypeSelection)
      throws IllegalUserDataException
   {
      m_sDialTypeSelection = dialTypeSelection;
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> setDialTypeSelection()");
   }


   /**
    * To get the dialTypeSelection <p>
    *
    * @return     The dialTypeSelection
    */
   public String[] getDialTypeSelection()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> getDialTypeSelection()");
      return m_sDialTypeSelection;
   }


   /**
    * To set waitForDialTone property. <p>
    *
    * @param trueOrfalse  the new waitForDialTone setting
    */
   public void setWaitForDialTone(boolean trueOrfalse)
      throws IllegalUserDataException
   {
      m_bWaitForDialTone = trueOrfalse;
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> setWaitForDialTone(" + m_bWaitForDialTone + ")");
   }


   /**
    * To get waitForDialTone property <p>
    *
    * @return     waitForDialTone setting
    */
   public boolean isWaitForDialTone()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> isWaitForDialTone() " + m_bWaitForDialTone);
      return m_bWaitForDialTone;
   }


    /**
     * To set enableSpeaker property. <p>
     *
     * @param trueOrfalse  the new enableSpeaker setting
     */
   public void setEnableSpeaker(boolean trueOrfalse)
      throws IllegalUserDataException
   {
      m_bEnableSpeaker = trueOrfalse;
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> setEnableSpeaker(" + m_bEnableSpeaker + ")");
   }


    /**
     * To get enableSpeaker property. <p>
     *
     * @return     enableSpeaker setting
     */
   public boolean isEnableSpeaker()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> isEnableSpeaker() " + m_bEnableSpeaker);
      return m_bEnableSpeaker;
   }


    /**
     * To set the dialPrefix <p>
     *
     * @param dialPrefix  the new dialPrefix to set
     */
   public void setDialPrefix(String dialPrefix)
      throws IllegalUserDataException
   {
      m_sDialPrefix = dialPrefix;
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> setDialPrefix(" + m_sDialPrefix + ")");
   }


    /**
     * To get the dialPrefix <p>
     *
     * @return     The dialPrefix
     */
   public String getDialPrefix()
   {
      if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> getDialPrefix() " + m_sDialPrefix);

      return m_sDialPrefix;
   }


   public Capabilities getCapabilities()
   {
      return null;
   }


   public void load()
   {
   }


   public void setInitDialTypeSelection(String sDialTypeSelection)
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> setInitDialTypeSelection(" + sDialTypeSelection + ")");
      initDialTypeSelection = sDialTypeSelection;
   }


   public void prepare()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> prepare()");

      // Update the UI elements with their defaults
      updateDataBeanInfo(true);

      // Set the UI elements to their appropriate default states
      updateUTMElements();

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- prepare()");
   }


   public void panelAction(TaskActionEvent action)
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> panelAction(" + action + ")");

      String elementName = action.getElementName();
      String actionCommand = action.getActionCommand();

      // Based on which button was hit, determine what action to take
      if (elementName.endsWith("OkButton"))
      {
         if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Modem config OK button hit");

         // Build up the ChangeModemConfig object which contains the editable
         // fields of the Modem Configuration panel, after a storeAllElements
         // in case the user has hit a tab key or ESC, and close with it.
         userTaskManager.storeAllElements();

         // Dial type codes mirror the constructor: 1 is pulse, every other value means tone.
         int dialType = 0;                                  // tone
         String[] sDialTypeSelection = getDialTypeSelection();
         // Guards against an empty selection array; dialType stays 0 (tone) in that case.
         if (sDialTypeSelection.length >= 1)
         {
            // Only the first entry is examined; any value other than the pulse button name yields
            // tone.
            if (sDialTypeSelection[0].equals("PulseRadioButton")) dialType = 1;   // pulse
         }
         ChangeModemConfig cmc = new ChangeModemConfig(
                                           getDialPrefix(),        // dial prefix
                                           isWaitForDialTone(),    // wait for dial tone
                                           isEnableSpeaker(),      // enable speaker
                                           dialType);              // dial type

         close(cmc);
      }
      else
      {
         if (actionCommand.equals("CANCEL"))
         {
            // Cancel was hit on panel
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Modem config X-Cancel button hit");
            dispose();

         }
         else
         {
            // This should never happen
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown element: " + elementName);
            // Both the element name and command are traced because neither matched a known button.
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown action Command: " + actionCommand);
            (new AusMicrocodeLog(LOG_INFO_MODEM_CONFIG, (short) 1)).writeEntryFromTaskletClient();
         }
      }

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- panelAction()");
   }


   private void updateDataBeanInfo(boolean initialize)
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialize + ")");

      if (initialize == true)
      {
         // Set default dial selection
         m_sDialTypeSelection = new String[1];
         // Replaces any earlier selection with a one-element array holding the initial choice, so
         // updateUTMElements always finds an entry after prepare.
         m_sDialTypeSelection[0] = initDialTypeSelection;
      }

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
   }


   private void updateUTMElements()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

      // The task manager may not yet be attached; in that case no panel element is touched.
      if (userTaskManager != null)
      {
         String sMountPrefix = getMountPrefix();

         // Set dial type
         if (m_sDialTypeSelection.length >= 1)
         {
            // Anything other than the pulse button name selects the tone button, so an unexpected
            // value still leaves one button selected.
            if (m_sDialTypeSelection[0].equals("PulseRadioButton"))
            {
               userTaskManager.setSelected(sMountPrefix + "PulseRadioButton",true);
            } else
            {
            userTaskManager.setSelected(sMountPrefix + "ToneRadioButton",true);
            }
         }

         // Refresh after setting the selection so the panel shows the new state.
         userTaskManager.refreshAllElements();
      }

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
   }

}
