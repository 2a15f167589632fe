/*
 * Holds the administrator contact fields for one wizard panel: company, administrator name, email,
 * two phone numbers and two fax numbers. The constructor copies the current values from the
 * CustomerInfoData inside the CustomerContactInit it receives, and keeps that init's
 * CustomerContactState. Each navigation handler first pulls the panel input into the bean and then
 * passes the bean to saveAdminState1 on the kept state. The handlers differ in validation: Next
 * requires company, administrator name and phone to be non-blank, while Back saves whatever was
 * entered. Both handlers return the same state object.
 */
package com.ibm.hsc.iw.tasks.custinfo;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;

import java.io.Serializable;

public class AdministratorBean1 extends WizardTaskBean implements CustomerContactConstants
{
  private static final String TRACE_MASKT = "JIWZA1BT";
  private static final String TRACE_MASKF = "JIWZA1BF";
  private static final String TRACE_MASKD = "JIWZA1BD";

  private String m_sCompanyName;
  private String m_sAdministratorName;
  private String m_sEmailAddress;
  private String m_sPhoneNumber;
  private String m_sAlternatePhoneNumber;
  private String m_sFaxNumber;
  private String m_sAlternateFaxNumber;

  /**
   * Kept from the init object. Both navigation handlers call saveAdminState1 on it with this bean
   * and then return it as their result.
   */
  private CustomerContactState customerContactState;

  /**
   * Save the initialization data object and retrieve the saved data.
   * The saved contact data is stored in member variables.
   * 
   * @param initObject must be an object of type CustomerContactInit
   * @see CustomerContactInit
   */
  public AdministratorBean1(Object initObject)
  {
    // An argument of any other type fails the cast below with ClassCastException. A null argument
    // passes the cast but fails with NullPointerException when getCustomerContactState is called.
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->AdministratorBean1()");
    
    // Save the CustomerContactState reference
    CustomerContactInit customerContactInit = (CustomerContactInit) initObject;
    customerContactState = customerContactInit.getCustomerContactState();

    // Save the initialization data
    CustomerInfoData customerInfoData = customerContactInit.getCustomerInfoData();

    // Initialize member variables with current data
    setCompanyName(customerInfoData.getAdminCompany());
    setAdministratorName(customerInfoData.getAdminName());
    setEmailAddress(customerInfoData.getAdminEmail());
    setPhoneNumber(customerInfoData.getAdminPhone());
    setAlternatePhoneNumber(customerInfoData.getAdminAltPhone());
    setFaxNumber(customerInfoData.getAdminFax());
    setAlternateFaxNumber(customerInfoData.getAdminAltFax());
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--AdministratorBean1()");
  }
  
  /**
   * This setter and the other six store the value as given, including null or empty. None of them
   * throws the declared IllegalUserDataException.
   */
  public void setCompanyName(String name) throws IllegalUserDataException
  {
    m_sCompanyName = name;

    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->setCompanyName(" + m_sCompanyName + ")");
  }

  public String getCompanyName()
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->getCompanyName() = " + m_sCompanyName);
    return m_sCompanyName;
  }

  public void setAdministratorName(String name) throws IllegalUserDataException
  {
    m_sAdministratorName = name;
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->setAdministratorName(" + m_sAdministratorName + ")");
  }
  public String getAdministratorName()
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->getAdministratorName() = " + m_sAdministratorName);
    return m_sAdministratorName;
  }

  public void setEmailAddress(String name) throws IllegalUserDataException
  {
    m_sEmailAddress = name;
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->setEmailAddress(" + m_sEmailAddress + ")");
  }
  public String getEmailAddress()
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->getEmailAddress() = " + m_sEmailAddress);
    return m_sEmailAddress;
  }

  public void setPhoneNumber(String name) throws IllegalUserDataException
  {
    m_sPhoneNumber = name;
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->setPhoneNumber(" + m_sPhoneNumber + ")");
  }

  public String getPhoneNumber()
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->getPhoneNumber() = " + m_sPhoneNumber);
    return m_sPhoneNumber;
  }

  public void setAlternatePhoneNumber(String name) throws IllegalUserDataException
  {
    m_sAlternatePhoneNumber = name;
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->setAlternatePhoneNumber(" + m_sAlternatePhoneNumber + ")");
  }
  public String getAlternatePhoneNumber()
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->getAlternatePhoneNumber() = " + m_sAlternatePhoneNumber);
    return m_sAlternatePhoneNumber;
  }

  public void setFaxNumber(String name) throws IllegalUserDataException
  {
    m_sFaxNumber = name;
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->setFaxNumber(" + m_sFaxNumber + ")");
  }
  public String getFaxNumber()
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->getFaxNumber() = " + m_sFaxNumber);
    return m_sFaxNumber;
  }

  public void setAlternateFaxNumber(String name) throws IllegalUserDataException
  {
    m_sAlternateFaxNumber = name;
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->setAlternateFaxNumber(" + m_sAlternateFaxNumber + ")");
  }
  
  public String getAlternateFaxNumber()
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->getAlternateFaxNumber() = " + m_sAlternateFaxNumber);
    return m_sAlternateFaxNumber;
  }  

  /**
   * Returns null, so this bean supplies no capabilities.
   */
  public Capabilities getCapabilities()
  {
    return null;
  }

  /**
   * Does nothing; every field is already set by the constructor.
   */
  public void load()
  {
  }
  
  /**
   * No action command is handled. Every event is traced as unknown and then written to the
   * microcode log.
   */
  public void panelAction(TaskActionEvent event)
  {
    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT, "-->panelAction() : " + "\n\t" + "Bean Name     : " + getBeanName() + "\n\t"
                  + "CurrentElement: " + event.getCurrentElement() + "\n\t" + "ElementName   : "
                  + event.getElementName() + "\n\t" + "ActionCommand : " + event.getActionCommand());
    }

    if (2 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
    }
    
    // Entry 1 under LOG_INFO1. backButtonHit writes entry 2 under the same constant, so the short
    // value tells the two call sites apart.
    new AusMicrocodeLog(LOG_INFO1, (short) 1).writeEntryFromTaskletClient();

    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT, "<--panelAction(...)");
    }
  }

  /**
   * Steps run in a fixed order: store the panel input, then check company, administrator name and
   * phone in turn. The first blank field throws, so later checks do not run and the state is not
   * saved. Email, alternate phone and both fax numbers are optional. For example, with company
   * "X", administrator "  " and phone "", the administrator check throws error 0503 and the phone
   * check never runs. A null in any of the three checked fields raises NullPointerException at its
   * trim call.
   */
  public Serializable nextButtonHit() throws WizardTaskException
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->nextButtonHit()");
    
    // Store the panel input into the bean
    try
    {
      // If storing fails, a WizardTaskException with null title and message is thrown before any
      // check runs or any state is saved.
      userTaskManager.storeAllElements();
    }
    catch (IllegalUserDataException ex) { throw new WizardTaskException(null, null, false); }

    // Check for required company name
    if (getCompanyName().trim().equals(""))
    {
      // trim removes surrounding spaces, so a value of only spaces counts as blank, the same as an
      // empty string.
      LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", "REQUIRED_FIELD_ERROR_TITLE", null);
      HSCLocalizableMsg errMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W",
                                                       "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                       "0502", null);
      throw new WizardTaskException(title, errMsg);
    }
    
    // Check for required administrator name
    if (getAdministratorName().trim().equals(""))
    {
      LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", "REQUIRED_FIELD_ERROR_TITLE", null);
      HSCLocalizableMsg errMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W",
                                                       "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                       "0503", null);
      throw new WizardTaskException(title, errMsg);
    }
    
    // Check for required phone number
    if (getPhoneNumber().trim().equals(""))
    {
      // Once this last check passes, the three required fields are known to be non-blank when
      // saveAdminState1 runs.
      LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CustomerContactText", "REQUIRED_FIELD_ERROR_TITLE", null);
      HSCLocalizableMsg errMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W",
                                                       "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                                                       "0504", null);
      throw new WizardTaskException(title, errMsg);
    }

    // Save the state
    customerContactState.saveAdminState1(this);

    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--nextButtonHit()");
    return customerContactState;
  }
  
  /**
   * Saves the entered values without enforcing the required fields. The three elements are made
   * optional so that storing is not rejected for blanks, and then they are made mandatory again so
   * that a later Next still enforces them.
   */
  public Serializable backButtonHit()
  {
    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->backButtonHit()");
    // Save the state
    try
    {
      if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, " before setMandatory false calls");
      // The element names are built from the mount prefix plus a fixed suffix, and they must match
      // the element names on the panel.
      userTaskManager.setMandatory(getMountPrefix() + "CompanyName", false);
      userTaskManager.setMandatory(getMountPrefix() + "AdminName", false);
      userTaskManager.setMandatory(getMountPrefix() + "PhoneNumber", false);
      if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, " before storeAllElements");
      try
      { 
        // A storing failure is traced and otherwise ignored. The field values stay whatever they
        // were before the call, or whatever the call had set before it failed.
        userTaskManager.storeAllElements(); 
      } 
      catch (IllegalUserDataException dummy) 
      {
        if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "   backButtonHit() - IllegalUserDataException exception in storeAllElements");
      }
      if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, " after storeAllElements");
      // Restores the mandatory flags that were cleared above. This runs even when storing failed.
      userTaskManager.setMandatory(getMountPrefix() + "CompanyName", true);
      userTaskManager.setMandatory(getMountPrefix() + "AdminName", true);
      userTaskManager.setMandatory(getMountPrefix() + "PhoneNumber", true);
      if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, " after setMandatory true calls");
    }
    catch(TaskDefinitionException ex) 
    { 
      // A setMandatory failure skips every later call in the block, so some elements may be left
      // optional. The failure is logged as entry 2, and the state is still saved below.
      if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "   backButtonHit() - setMandatory call failed");
      new AusMicrocodeLog(LOG_INFO1, (short) 2).writeEntryFromTaskletClient();
    }

    // Runs on every path through this method, so Back always records the current field values,
    // blank or not.
    customerContactState.saveAdminState1(this);

    if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--backButtonHit()");

    // Returns the same state instance that nextButtonHit returns.
    return customerContactState;
  }
  
}
