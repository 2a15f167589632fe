/*
 * Backs the save-order panel. It holds the user's choice between saving order information to
 * removable media and sending it to a remote site, the remote site, file name, user ID and
 * password typed for the latter, and the temporary and output file names the back end sets. The
 * framework calls load to blank the entry fields and prepare to fill in the panel caption and
 * label. The two radio setters act at once: one enables or disables the four remote fields, the
 * other posts a request carrying this bean. On OK, panelAction runs checkForFields and posts the
 * event with this bean only when nothing required is empty; on Cancel it posts a disposed request
 * instead.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class CoDSaveOrderInfoBean extends CecBasePanelBean implements CecTaskConstants
{
  // trace bundle type
  private final String TRACE_MASKT = "CODSOIBT";

  // members
  private boolean m_bSaveFileSelection = false;
  /**
   * Radio state for the media choice. Setting it true posts a request at once, and the tasklet
   * reads it on OK to decide whether to reserve a device and copy the file.
   */
  private boolean m_bSaveMediaSelection = false;

  /**
   * Remote-site entry values. load resets all four to empty strings, and checkForFields reports
   * any that are null or empty while the remote choice is on.
   */
  private String m_sRemoteSite;
  private String m_sFileName;
  private String m_sUserID;
  private String m_sPassword;

  private static final String TMP_INFO_SAVE_FILE = "/tmp/";

  /**
   * Full path of the temporary order file. The tasklet takes the part from the last '/' onward to
   * name the copy on media, and passes the whole path to the remote write and to the file removal;
   * load does not reset it.
   */
  private String m_tmpFileName;
  private String m_device = null;
  /**
   * Cleared to an empty string by load; otherwise set and read only through its accessors in this
   * class.
   */
  private String m_memOrderInfoTmpFile;
  private String m_memOrderInfoOutFile;
  /**
   * Panel caption. It stays null until prepare fills in a default, so a title a caller sets before
   * prepare is kept.
   */
  private String m_billingTitle = null;
  /**
   * Label text for the panel. prepare replaces null with the COD_SAVE_ORDER_LABEL_VALUE message
   * and leaves any earlier value untouched.
   */
  private String m_sSaveMemoryInfoLabel;

  // Bean Parameters
  private static final String BEAN_NAME = "CoDSaveOrderInfoBean";
  /**
   * Names of the panel elements that setSaveFileSelection enables or disables as a group; they are
   * looked up by these exact strings.
   */
  private static final String RemoteSiteLabel = "RemoteSiteLabel";
  private static final String FileNameLabel = "FileNameLabel";
  private static final String UserIDLabel = "UserIDLabel";
  private static final String PasswordLabel = "PasswordLabel";
  
  /**
   * CoDSaveOrderInfoBean
   * -------------------------------------------------------------------------------------
   * PURPOSE: set bean name
   * -------------------------------------------------------------------------------------
   * @param strCECName CEC name / MNS name
   * -------------------------------------------------------------------------------------
   */
  public CoDSaveOrderInfoBean(String strCECName)
  {
    // Both the bean name and the CEC name are stored through the base class; prepare later reads
    // getCecName to build the default caption.
    setBeanName(BEAN_NAME);
    setCecName(strCECName);
  }
  
  
  /**
   * getRemoteSite
   * -------------------------------------------------------------------------------------
   * PURPOSE: get RemoteSite
   * -------------------------------------------------------------------------------------
   * @return m_sRemoteSite
   * -------------------------------------------------------------------------------------
   */
  public String getRemoteSite()
  {
    return m_sRemoteSite;
  }
  /**
   *  setRemoteSite
   * -------------------------------------------------------------------------------------
   * PURPOSE: set Remote Site
   * -------------------------------------------------------------------------------------
   * 
   */
  public void setRemoteSite(String sRemoteSite) throws IllegalUserDataException
  {
    m_sRemoteSite = sRemoteSite;
  }
  
  /**
   *  getFileName
   * -------------------------------------------------------------------------------------
   * PURPOSE: get File Name
   * -------------------------------------------------------------------------------------
   * @return m_sFileName file name
   * -------------------------------------------------------------------------------------
   */
  public String getFileName()
  {
    return m_sFileName;
  }
  
  /**
   *  setFileName
   * -------------------------------------------------------------------------------------
   * PURPOSE: set File Name
   * -------------------------------------------------------------------------------------
   * @param sFileName File Name
   * -------------------------------------------------------------------------------------
   */
  public void setFileName(String sFileName) throws IllegalUserDataException
  {
    m_sFileName = sFileName;
  }
  
  /**
   * getUserID
   * -------------------------------------------------------------------------------------
   * PURPOSE: get User ID
   * -------------------------------------------------------------------------------------
   * @return m_sUserID
   * -------------------------------------------------------------------------------------
   */
  public String getUserID()
  {
    return m_sUserID;
  }
  
  /**
   *  setUserID
   * -------------------------------------------------------------------------------------
   * PURPOSE: set User ID
   * -------------------------------------------------------------------------------------
   * @param sUserID User ID
   * -------------------------------------------------------------------------------------
   */
  public void setUserID(String sUserID) throws IllegalUserDataException
  {
    m_sUserID = sUserID;
  }
  
  /**
   *  getPassword
   * -------------------------------------------------------------------------------------
   * PURPOSE: get password
   * -------------------------------------------------------------------------------------
   * @return m_sPassword password
   * -------------------------------------------------------------------------------------
   */
  public String getPassword()
  {
    return m_sPassword;
  }
  
  /**
   * setPassword
   * -------------------------------------------------------------------------------------
   * PURPOSE: set password
   * -------------------------------------------------------------------------------------
   * @param sPassword password
   * -------------------------------------------------------------------------------------
   */
  public void setPassword(String sPassword) throws IllegalUserDataException
  {
    m_sPassword = sPassword;
  }
  
  
  /**
   * verifyChanges 
   * -------------------------------------------------------------------------------------
   * PURPOSE: verify changes
   * -------------------------------------------------------------------------------------
   */
  public void verifyChanges() throws IllegalUserDataException
  {
  }
  
  /**
   * getSaveFileSelection 
   * -------------------------------------------------------------------------------------
   * PURPOSE: get remote save radio button selection
   * -------------------------------------------------------------------------------------
   * @return save file selection boolean
   * -------------------------------------------------------------------------------------
   */
  public boolean getSaveFileSelection()
  {
  	return m_bSaveFileSelection;
  }
  
  /**
   * getBillingTitle 
   * -------------------------------------------------------------------------------------
   * PURPOSE: getBillingTitle
   * -------------------------------------------------------------------------------------
   */
  public String getBillingTitle()
  {
  	return m_billingTitle;
  }
  
  /**
   * setBillingTitle 
   * -------------------------------------------------------------------------------------
   * PURPOSE: setBillingTitle
   * -------------------------------------------------------------------------------------
   */
  public void setBillingTitle(String sTitle)
  {
  	m_billingTitle = sTitle;
  }
  
  /**
   * setSaveFileSelection 
   * -------------------------------------------------------------------------------------
   * PURPOSE: set remote save radio button selection
   * -------------------------------------------------------------------------------------
   * @return Nothing
   * -------------------------------------------------------------------------------------
   */
  public void setSaveFileSelection(boolean bSelection)
  {
    // The flag is stored first because the loop passes the stored value. The four remote fields
    // therefore become editable exactly when the remote choice is selected, and are greyed out
    // otherwise.
    m_bSaveFileSelection = bSelection;
    
    String [] keys = {RemoteSiteLabel, FileNameLabel, UserIDLabel, PasswordLabel };
    
    // set the components enabled or disabled 
    for (int i = 0; i < keys.length; i++)
  	  userTaskManager.setEnabled(keys[i], m_bSaveFileSelection);
  }
  
  
  /**
   * getSaveMediaSelection 
   * -------------------------------------------------------------------------------------
   * PURPOSE: get media radio button selection
   * -------------------------------------------------------------------------------------
   * @return save media selection boolean
   * -------------------------------------------------------------------------------------
   */
  public boolean getSaveMediaSelection()
  {
    return m_bSaveMediaSelection;
  }

 /**
  *  setSaveMediaSelection
  * -------------------------------------------------------------------------------------
  * PURPOSE: set media radio button selection
  * -------------------------------------------------------------------------------------
  *  @param bSelection save media selection
  * -------------------------------------------------------------------------------------
  */
  public void setSaveMediaSelection(boolean bSelection) throws IllegalUserDataException
  {
    // Only a true value posts the media request; clearing the choice just records false and posts
    // nothing.
    m_bSaveMediaSelection = bSelection;
     
    // open Media Selection Panel 
    if (m_bSaveMediaSelection)
      openMediaDeviceSelectionPanel();
  }

  
  /**
   * openMediaDeviceSelectionPanel
   * -------------------------------------------------------------------------------------
   * PURPOSE: post a request to open the media device selection panel
   * -------------------------------------------------------------------------------------
   */ 
  private void openMediaDeviceSelectionPanel()
  {
    // Initialize tasklet request
    PanelTaskletRequest request = new PanelTaskletRequest();

    // Marks the request as the media-choice request. It carries no event, so unless it is initial,
    // disposed or cancelled, the tasklet's service finds no OK event and its finally block answers
    // with noAction.
    request.setData("FLOPPY_SELECTION", "YES");
    
    // Set shared tasklet request data elements
    request.setData("HMCTaskletData_Bean",this);
    // The tasklet reads the bean back from HMCTaskletData_Bean, so it sees the selections as they
    // stand when the request is posted.
    postTaskletRequest(request);  
  }
  
  
  /**
   *  load
   * -------------------------------------------------------------------------------------
   * PURPOSE: load values into bean properties and widgets that appear on task panel
   * -------------------------------------------------------------------------------------
   */
  public void load()
  {
  	String METHOD_NAME = "load";
  	
  	logInfo(TRACE_MASKT, METHOD_NAME, "->");
 
  	// Every entry field starts as an empty string rather than null, so checkForFields reports each
  	// one as empty until the user types a value.
  	m_sRemoteSite = "";
  	m_sFileName = "";
  	m_sUserID = "";
  	m_sPassword = "";
    
  	// Resets only the memory-order temp file name; m_tmpFileName and m_memOrderInfoOutFile keep
  	// whatever the back end set.
  	m_memOrderInfoTmpFile = "";
    
  	logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  }
    

  
  /**
   *  prepare 
   * -------------------------------------------------------------------------------------
   * PURPOSE: setup widgets
   * -------------------------------------------------------------------------------------
   */
   public void prepare()
  {
    super.prepare();
    
    String METHOD_NAME = "prepare";
    
  	logInfo(TRACE_MASKT, METHOD_NAME, "->");
  	String sCoDMessageInfoLabel = getMessage("COD_SAVE_ORDER_LABEL_VALUE");
    String sPanelName = "CoDSaveOrderPanel";

    // Defaults the caption to the COD_SAVE_CODE_INFORMATION message, a space and the CEC name. For
    // example, message text "Save" and CEC "SysA" give "Save SysA". A title set before prepare is
    // left as it is.
    if(getBillingTitle() == null)
    {
      setBillingTitle(getMessage("COD_SAVE_CODE_INFORMATION") + " " + getCecName());
    }
     
    // The caption goes to the element named CoDSaveOrderPanel, the same name the tasklet uses for
    // its main panel.
    getUserTaskManager().setCaptionText(sPanelName,getBillingTitle());
    
    // Logs the label before it is defaulted, so a null in this trace means the default message is
    // about to be used.
    logInfo(TRACE_MASKT, "MEMORY INFOLABEL is " + getSaveMemoryInfoLabel(), "");
    if (getSaveMemoryInfoLabel() == null)
    {
      setSaveMemoryInfoLabel(sCoDMessageInfoLabel);
    }  
  	logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  }
  
  /**
   * setMemOrderInfoTmpFile
   * -------------------------------------------------------------------------------------
   * BACK END METHOD 
   * PURPOSE: set temp file for mem order information 
   * -------------------------------------------------------------------------------------
   */
  public void setMemOrderInfoTmpFile(String memOrderInfoTmpFile)
  {
    m_memOrderInfoTmpFile = memOrderInfoTmpFile;
  }
  
  /**
   * getMemOrderInfoTmpFile 
   * -------------------------------------------------------------------------------------
   * BACK END METHOD
   * PURPOSE: get Memory Order Information Tempoary File 
   *-------------------------------------------------------------------------------------
   */
  public String getMemOrderInfoTmpFile()
  {
    return m_memOrderInfoTmpFile;
  }

  /**
   * setMemOrderInfoOutFile
   * -------------------------------------------------------------------------------------
   * BACK END METHOD
   * PURPOSE: set memory order output file 
   * -------------------------------------------------------------------------------------
   */
  public void setMemOrderInfoOutFile(String memOrderInfoOutFile)
  {
    m_memOrderInfoOutFile = memOrderInfoOutFile;
  }
  
  /**
   * getMemOrderInfoOutFile 
   * -------------------------------------------------------------------------------------
   * BACK END METHOD
   * PURPOSE: Get memory order information output file 
   * -------------------------------------------------------------------------------------
   */
  public String getMemOrderInfoOutFile()
  {
    return m_memOrderInfoOutFile;
  }
  
  /**
   * setTmpFileName 
   * -------------------------------------------------------------------------------------
   * BACK END METHOD
   * PURPOSE: Set tempoary file name 
   * -------------------------------------------------------------------------------------
   */
  public void setTmpFileName(String tmpFileName)
  {
    m_tmpFileName = tmpFileName;
  }
  
  /**
   * getTmpFileName 
   * -------------------------------------------------------------------------------------
   * BACK END METHOD
   * PURPOSE: get tempoary file name
   * -------------------------------------------------------------------------------------
   */
  public String getTmpFileName()
  {
    return m_tmpFileName;
  }

  /**
   * setDevice
   * -------------------------------------------------------------------------------------
   * BACK END METHOD
   * PURPOSE: set device name
   * -------------------------------------------------------------------------------------
   */
  public void setDevice(String device)
  {
    m_device = device;
  }
  
  /**
   * getSaveMemoryInfoLabel
   * -------------------------------------------------------------------------------------
   * PURPOSE: get SaveMemoryInfoLabel 
   * -------------------------------------------------------------------------------------
   */
  public String getSaveMemoryInfoLabel()
  {
    return m_sSaveMemoryInfoLabel;
  }
  
  /**
   * setSaveMemoryInfoLabel
   * -------------------------------------------------------------------------------------
   * PURPOSE: set SaveMemoryInfoLabel 
   * -------------------------------------------------------------------------------------
   */
  public void setSaveMemoryInfoLabel(String infoLabel)
  {
    m_sSaveMemoryInfoLabel = infoLabel;
  }
  
  
  /**
   * checkForFields
   * -------------------------------------------------------------------------------------
   * PURPOSE: verify if fields are missing 
   * -------------------------------------------------------------------------------------
   * @return error found boolean 
   * -------------------------------------------------------------------------------------
   */
  private boolean checkForFields()
  {
  	String METHOD_NAME = "checkForFields";
  	logInfo(TRACE_MASKT, METHOD_NAME, "->"); 
    // With the remote choice off there is nothing to check. False is returned at once and
    // panelAction goes on to post the OK event; this early return skips the exit trace.
    if(m_bSaveFileSelection == false)
    {
  		return false;
  	}
  	// The two arrays are parallel: value i lines up with label i. The order (remote site, file
  	// name, user ID, password) must stay the same in both, or errors name the wrong field.
  	String [] FieldsToSave = {m_sRemoteSite, m_sFileName, m_sUserID, m_sPassword};
  	// getRBMessage returns the key itself when lookup fails, so the error list then shows the raw
  	// key instead of a localized label.
  	String [] FieldToError = {getRBMessage("CoDSaveOrderPanel.RemoteSiteLabel.TEXT"), 
  	                          getRBMessage("CoDSaveOrderPanel.FileNameLabel.TEXT"),
  	                          getRBMessage("CoDSaveOrderPanel.UserIDLabel.TEXT"),
  	                          getRBMessage("CoDSaveOrderPanel.PasswordLabel.TEXT")};
  	
  	// Collects one label plus a newline for each missing field. For example, an empty user ID and
  	// a null password give the user ID label, "\n", the password label, "\n".
  	String emptyFields = "";
  	
  	for (int i=0;i<FieldsToSave.length;i++)
  	{ 
      String fStr = FieldsToSave[i];
      // Null and empty values are logged together here; the branches below treat both cases as
      // missing.
      if (fStr == null || fStr.equals(""))
      {
        logInfo(TRACE_MASKT, "checking for " + FieldToError[i], " Value - " + fStr + "-");
      }
      if (fStr != null)
      {
        if (fStr.equals(""))
          emptyFields += FieldToError[i] + "\n";
      }
      else
        emptyFields +=  FieldToError[i] + "\n";
  	}
  	
    // The result is true when at least one field is missing and the error box was attempted, and
    // false when all four are filled; panelAction keeps the panel open on true.
    boolean dismissPanel = true;

    if(emptyFields.length() > 0) 
  	{
  		LocalizableText title = new LocalizableText(getMessage("COD_SAVE_TO_REMOTE_ERROR_TITLE"));
  		// The newline-separated list is the single MessageFormat argument of the
  		// EMPTY_FIELDS_ERROR text.
  		String message = MessageFormat.format(getRBMessage("EMPTY_FIELDS_ERROR"),new Object[]{emptyFields});
  		MessageText messageText = new MessageText(null, message, null, null, " ");
  		try {
  			// Any failure showing the box is swallowed, so the method still returns true and the
  			// panel stays open without a visible message.
  			CommonMsgApp.showMessageBox(userTaskManager, title, messageText, MsgType.ERROR_MESSAGE);
  		} catch (Exception e) {}
  	}
  	else
  		dismissPanel = false;	
  	
  	logInfo(TRACE_MASKT, METHOD_NAME, "<-");
  	return dismissPanel;		
  }
  
  /**
   * panelAction
   * -------------------------------------------------------------------------------------
   * @param event TaskActionEvent
   * -------------------------------------------------------------------------------------
   */
  public void panelAction(TaskActionEvent event)
  {
  	final String sMETHOD_NAME = "panelAction";
  	logInfo(TRACE_MASKT, sMETHOD_NAME, "->");
    
    PanelTaskletRequest request = new PanelTaskletRequest();
    // Cancel marks the request disposed but still posts it with the event. The tasklet's service
    // sees the disposed state first, removes the temp file and closes the panel.
    if (event.getActionCommand().equals("CANCEL"))
    {
      request.setDisposed();
    }
    else if (event.getActionCommand().equals("OK"))
    {
    	// When a field is missing, the method returns here without posting. The tasklet never sees
    	// this OK and the user can fill in the fields; this path also skips the exit trace.
    	if (checkForFields())
    		return;
    }
    
    // Every other command, and an OK that passed the check, is posted with the event and this
    // bean; the tasklet acts only on element names ending in OK.
    request.setData("HMCTaskletData_Event",event);
    request.setData("HMCTaskletData_Bean",this);
    postTaskletRequest(request);  

    logInfo(TRACE_MASKT, sMETHOD_NAME, "<-");
    
  }
  
  
  /**
   * getRBMessage
   * -------------------------------------------------------------------------------------
   * PURPOSE: returns the resource bundle message
   * -------------------------------------------------------------------------------------
   * @param key The message identifier
   * @return the localized message, or the key itself if it cannot be looked up
   * -------------------------------------------------------------------------------------
   */
  private String getRBMessage(String key)
  {
    try {
      // The bundle is looked up again for the current user's locale on every call.
      ResourceBundle resources = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.cod.common.res.CoDSaveOrder", UserContext.getCurrentUserContext().getLocale());
      return resources.getString(key);  
    }
    catch (Exception e) {}
    // Any lookup failure, such as a missing bundle or key, ends here and hands back the key
    // unchanged.
    return key;
  }
  
}
