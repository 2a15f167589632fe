package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardPopUpBean;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This bean allows the user to change the phone number and comment
 * associated with an existing destination.
 */
public class EditPhoneNumberBean extends WizardPopUpBean
                                 implements ConnectivityConstants
{

   
   // Tracing constants
   private static final String TRACE_MASKT = "JIWZAPNT";
   private static final String TRACE_MASKD = "JIWZAPND";
   private static final String TRACE_MASKF = "JIWZAPNF";

   private String m_sDialPrefix;    // bean property
   private String m_sPhoneNumber;   // bean property
   private String m_sComment;       // bean property

   private PhoneInfo phoneInfo;     // original PhoneInfo


    /**
     * The only constructor for this PopUp bean.  The passed in object must be
     * of type AddEditPhoneInfo and must have a non-null old PhoneInfo specified.
     */
   public EditPhoneNumberBean(Object input)
   {
      if (Trace.LEVEL >= 1)  Trace.trace(TRACE_MASKT, "-> EditPhoneNumberBean()");

      setBeanName("com.ibm.hsc.iw.tasks.connectivity.EditPhoneNumberBean");

      // The cast throws ClassCastException for any other input type, and a null input throws
      // NullPointerException on the next line.
      AddEditPhoneInfo  addEditPhoneInfo = (AddEditPhoneInfo)input;

      setDialPrefix(addEditPhoneInfo.getDialPrefix());
      // Held unchanged for the life of the bean; it seeds the panel fields and supplies the fields
      // the user cannot edit.
      phoneInfo = addEditPhoneInfo.getOldPhoneInfo();

      if (Trace.LEVEL >= 1)  Trace.trace(TRACE_MASKT, "<- EditPhoneNumberBean()");
   }


    /**
     * To set the dialPrefix <p>
     *
     * @param dialPrefix  the new dialPrefix to set
     */
   public void setDialPrefix(String dialPrefix)
      throws IllegalUserDataException
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> setDialPrefix(" + dialPrefix + ")");
      m_sDialPrefix = dialPrefix;
   }


    /**
     * To get the dialPrefix <p>
     *
     * @return     The dialPrefix
     */
    public String getDialPrefix()
    {
       if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> getDialPrefix() = " + m_sDialPrefix);
       return m_sDialPrefix;
    }


    /**
     * To set the phoneNumber <p>
     *
     * @param phoneNumber  the new phoneNumber to set
     */
   public void setPhoneNumber(String phoneNumber)
      throws IllegalUserDataException
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> setPhoneNumber(" + phoneNumber + ")");

      // The trim happens before validation, so surrounding blanks never cause a rejection and the
      // stored value is always the trimmed one. A null argument throws NullPointerException here.
      m_sPhoneNumber = phoneNumber.trim();
      //Validate phone number
      LocalizableText errMessage = PhoneInfo.validatePhoneNumber(m_sPhoneNumber);
      // A non-null message means the number failed validation; m_sPhoneNumber already holds the
      // rejected value when the exception is thrown.
      if (errMessage != null)
      {
         throw new IllegalUserDataException(errMessage.toString());
      }

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- setPhoneNumber()");
    }


    /**
     * To get the phoneNumber <p>
     *
     * @return     The phoneNumber
     */
   public String getPhoneNumber()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> getPhoneNumber() " + m_sPhoneNumber);

      return m_sPhoneNumber;
   }


    /**
     * To set the comment <p>
     *
     * @param comment  the new comment to set
     */
   public void setComment(String comment)
      throws IllegalUserDataException
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> setComment(" + comment + ")");
      m_sComment = comment;
   }


    /**
     * To get the comment <p>
     *
     * @return     The comment
     */
   public String getComment()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> getComment() " + m_sComment);

      return m_sComment;
   }


    public Capabilities getCapabilities()
    {
        return null;
    }


   public void load()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> load()");
   }


   public void prepare()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> prepare()");

      // Update the UI elements with default values and tool tips
      updateDataBeanInfo(true);

      // Set the UI elements to their appropriate default states.
      updateUTMElements();

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- prepare()");
   }


   public void panelAction(TaskActionEvent action)
   {
      try
      {
         if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> panelAction(" + action + ")");

         String elementName = action.getElementName();
         String actionCommand = action.getActionCommand();

         // Based on which button was hit, determine what action to take
         if (elementName.endsWith("OkButton"))
         {
            // OK button
            // Before returning the PhoneInfo object, store all elements so the
            // dialPrefix, phoneNumber and comment fields hold the current panel
            // values.
            userTaskManager.storeAllElements();
            // storeAllElements must run first so the setters have pushed the panel values into the
            // bean; a phone number that fails validation surfaces as IllegalUserDataException and
            // the panel stays open.
            close(new AddEditPhoneInfo(getDialPrefix(),      // new dialPrefix
                  phoneInfo,                                 // old PhoneInfo
                  createUpdatedPhoneInfo()));                // new PhoneInfo
         }
         else
         {
            if (actionCommand.equals("CANCEL"))
            {
               // Cancel was hit on panel
               dispose();
            }
            else
            {
               // This should never happen
               if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown element");
               (new AusMicrocodeLog(LOG_INFO_PHONE_NUMBER_EDIT, (short) 1)).writeEntryFromTaskletClient();
            }
         }
      }
      catch (IllegalUserDataException ide)
      {
         // Only under HTML is the validation error passed back to the caller; otherwise it is
         // swallowed and the panel simply remains.
         if (CommonSystem.getCommonSystem().isUsingHTML())
         {
            throw ide;
         }
      }
      catch (Exception exception)
      {
         (new AusMicrocodeLog(LOG_INFO_PHONE_NUMBER_EDIT, (short) 1, exception)).writeEntryFromTaskletClient();
         // Any other failure is logged and the panel is closed without a result.
         dispose();
      }
      finally
      {
         if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- panelAction()");
      }
   }


   private void updateDataBeanInfo(boolean initialize)
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialize + ")");

      if (initialize)
      {
         // Initial panel values come from the old PhoneInfo, so the edit starts from the current
         // number and description.
         m_sPhoneNumber = phoneInfo.getPhoneNumber();
         m_sComment  = phoneInfo.getDescription();
      }

      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
   }


   private void updateUTMElements()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
   }


   private PhoneInfo createUpdatedPhoneInfo()
   {
      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> createUpdatedPhoneInfo()");

      // Get the data from panel - trimmed
      String ph  = m_sPhoneNumber.trim(); 
      // Both fields must be non-null here; a null description from the old PhoneInfo would throw
      // at this point.
      String desc = m_sComment.trim(); 
      
      String predefinedNumber;
      String isoCountryCode;
      String isoSubdivisionCode;

      // Predefined number and ISO country and subdivision codes are copied from the original so
      // only number and description change.
      predefinedNumber  = phoneInfo.getPredefinedNumber();
      isoCountryCode      = phoneInfo.getIsoCountryCode();
      isoSubdivisionCode  = phoneInfo.getIsoSubdivisionCode();

      PhoneInfo newPi = new PhoneInfo(ph, desc, isoCountryCode, isoSubdivisionCode, predefinedNumber);


      if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- createUpdatedPhoneInfo() " + newPi);
      return newPi;
   }

}
