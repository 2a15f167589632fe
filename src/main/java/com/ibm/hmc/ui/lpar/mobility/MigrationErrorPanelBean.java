/*
 * Turns a PIMigPropBean's detail, error and warning lists into HTML message strings and lets the
 * panel's radio buttons pick which one is shown. setErrorMessage builds the four strings.
 * setRadioButtons then picks a default radio button, preferring error, then warning, then all. The
 * selection setter copies the matching string into the single displayed message. In a wizard the
 * default is picked inside setErrorMessage. Otherwise prepare picks it, so setErrorMessage should
 * run before prepare, or the defaults see null messages.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Vector;

/**
 * Migration Wizard Bean for Error panel
 * 
 */
public class MigrationErrorPanelBean extends MigrationCommonBean
{

  /**
   * Combined text of details, errors and warnings, shown for the "All" choice.
   */
  private String m_sAllErrorMessage = null;
  private String m_sErrorErrorMessage = null;
  private String m_sDetailErrorMessage = null;
  private String m_sWarningMessage = null;
  
  /**
   * The text currently displayed, replaced whenever a radio button is selected.
   */
  private String m_sMessage = null;
  private static final String EMPTY = "";
  private String m_sMigErrorCaption = null;

  private boolean m_bIsWizard = false;
  private String[] m_sErrorPanelRBSelection = null;

  public MigrationErrorPanelBean()
  {
    super();
  }

  // ------------------ Bean Properties -----------------------------
  //
  // -- Methods that set/get data model properties that have been bound
  // to the data bean. (These are invoked by the VM).
  // ------------------------------------------------------------------------

  /**
   *  Used when panel is in a finish page
   */
 public String[] getErrorPanelRBSelection()
  {
    debug("getErrorPanelRBSelection --");

    debug("RB selection is " + m_sErrorPanelRBSelection);
    return m_sErrorPanelRBSelection;
  }

  /**
   *  Get data from UI into the property
   */ 
  public void setErrorPanelRBSelection(String[] sRBSelection) throws IllegalUserDataException
  {
    debug("setErrorPanelRBSelection ->");
    
    // A null array or a null first entry is ignored, keeping the previous selection and message.
    // An ID ending in none of the four suffixes is stored but leaves the message unchanged.
    if (sRBSelection != null && sRBSelection[0] != null) {
      debug("Selected RB is " + sRBSelection[0]);
      if (sRBSelection[0].endsWith("ErrorRB")) {
        setMessage(m_sErrorErrorMessage);
        
      } else if (sRBSelection[0].endsWith("WarningRB")) {
          setMessage(m_sWarningMessage);
     } else if (sRBSelection[0].endsWith("DetailRB")) {
        setMessage(m_sDetailErrorMessage);
     } else if (sRBSelection[0].endsWith("AllRB")) {
        setMessage(m_sAllErrorMessage);
     }
      
      m_sErrorPanelRBSelection = sRBSelection;
    }
    
    debug("setErrorPanelRBSelection <-");
  }

  public boolean isInError() 
  {
    // Empty strings set by initialize count as no error, so only a non-empty error list makes this
    // true.
    return m_sErrorErrorMessage != null && m_sErrorErrorMessage.length() > 0;
  } 
  
  public boolean isInWarning() 
  {
    return m_sWarningMessage != null && m_sWarningMessage.length() > 0;
  }
  
  /**
   *  Returns the error caption.
   */
  public String getMigErrorCaption()
  {
    debug("getMigErrorCaption --");

    return m_sMigErrorCaption;
  }

  /**
   *  Get data from UI into the property
   */
  public void setMigErrorCaption(String sMigErrorCaption) throws IllegalUserDataException
  {
    debug("setMigErrorCaption ->");

    m_sMigErrorCaption = sMigErrorCaption;
    debug("setMigErrorCaption <-");
  }
  
  public String getMessage()
  {
    debug("getMessage --");

    return m_sMessage;
  }

  public void setMessage(String sMessage) throws IllegalUserDataException
  {
    debug("setMessage ->");
    debug("Message " + sMessage);

    m_sMessage = sMessage;
    debug("setMessage <-");
  }

  public void setIsWizard(boolean isWizard) {
      
      m_bIsWizard = isWizard;
  }
  
  public boolean isWizard(){
    return m_bIsWizard;
  }
  /**
   *  Outside the wizard, shows the cancel and help buttons and sets up the radio buttons.
   */
  public void prepare()
  {
    debug("ErrorPanel: prepare ->");
    
    // In a wizard the radio default was already set by setErrorMessage.
    if (!isWizard()) {
      userTaskManager.setShown("ErrorCancelButton",true);
      userTaskManager.setShown("HelpButton",true);
      setRadioButtons();
    }
    
    debug("ErrorPanel: prepare <-");

  } 

  
  public void setErrorMessage(PIMigPropBean pBean) 
  {
    debug("setErrorMessage ->");
    
    // Collect the detail, error and warning messages.
    
    String sError = "";
    Vector errDetailList = pBean.getDetailErrorList();
    debug("Error Vector size is " + errDetailList.size());
    
    // Clears all four strings, so lists that are empty this time leave "" rather than text from an
    // earlier call.
    initialize();
    
    // For example, details ["a","b"], errors ["c"] and no warnings give detail "a<br>b<br>" and
    // error "c<br>". The combined text is "a<br>b<br><br><br>c<br><br><br>".
    if (errDetailList.size() > 0) {
      for (int i = 0; i < errDetailList.size(); i++) {
        sError = sError + (String) errDetailList.elementAt(i) + "<br>";
      }
      
      // Two extra breaks separate each group from the next in the combined text.
      m_sAllErrorMessage = sError + "<br><br>";
      m_sDetailErrorMessage = sError;
    }
    
    sError = "";
    errDetailList = pBean.getErrorList();
    if (errDetailList.size() > 0) {
      for (int i = 0; i < errDetailList.size(); i++) {
        sError = sError + (String) errDetailList.elementAt(i) + "<br>";
      }
      
      // Appends to the combined text, which is at least "" after initialize, so it never starts
      // with "null".
      m_sAllErrorMessage = m_sAllErrorMessage + sError + "<br><br>";
      m_sErrorErrorMessage = sError;
    }
    
    Vector warningList = pBean.getWarningList();
    sError = "";
    if (warningList.size() > 0) {
      for (int i = 0; i < warningList.size(); i++) {
        sError = sError + (String) warningList.elementAt(i) + "<br>";
      }
      
      m_sAllErrorMessage = m_sAllErrorMessage + sError;
      m_sWarningMessage = sError;
    }
    
    debug("setErrorMessage <-");
    
    // If iswizard - do the radio button setup before the page is shown
    if (isWizard())
    	setRadioButtons();
  }
  
  /**
   * Set all Messages to empty string.
   */
  private void initialize()
  {
    m_sAllErrorMessage = EMPTY;
    m_sDetailErrorMessage = EMPTY;
    m_sErrorErrorMessage = EMPTY;
    m_sWarningMessage = EMPTY;
  }

  private void setRadioButtons()
  {
      debug("setRadioButtons ->");
      
      // Errors take priority over warnings; with neither, the combined view is selected. The full
      // ID is built so its suffix matches the checks in setErrorPanelRBSelection.
      if (isInError()) {
          String[] sRB = new String[1];
          sRB[0] =  PANELNAME + ".Mig_Finish_Error.ErrorRB";
          setErrorPanelRBSelection(sRB);
      }
      else if (isInWarning()) {
          String[] sRB = new String[1];
          sRB[0] =  PANELNAME + ".Mig_Finish_Error.WarningRB";
          setErrorPanelRBSelection(sRB);
      }
      else {
          String[] sRB = new String[1];
          sRB[0] =  PANELNAME + ".Mig_Finish_Error.AllRB";
          setErrorPanelRBSelection(sRB);
      }
      
      debug("setRadioButtons <-");
  }
} // End class 'MigrationErrorPanelBean'
