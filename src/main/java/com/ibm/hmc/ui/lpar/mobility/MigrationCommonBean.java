package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ResourceBundle;

/**
 * Abstract Migration BackingBean for JCEC wizard components.
 * 1. This class is extended by each panel's data bean (refer to each panel data
 *    bean for detail descriptions). 2. Provides a 'debug'
 * method that prints to the HSC trace (if enabled). 3. Provides a Migration specific
 *    'panelAction' method that fires TaskActionEvents
 *    to the backing (tasklet) bean. 4. Supports the wizards disposable property setting
 *    given and action command of 'CANCEL'.
 * 
 */
public abstract class MigrationCommonBean extends PanelBean
{

  // Trace Mask used by MKS
  protected static final String TRACE_MASKT = "JCECSTAT";
  /**
   * Kept alongside TRACE_MASKT, but debug() traces only under TRACE_MASKT.
   */
  protected final String TRACE_MASKD = "JCECSTAD";
  protected static final String CANCEL_BUTTON = "CancelButton";
  protected final String BEAN_KEY = "HMCTaskletData_Bean";
  protected final String EVENT_KEY = "HMCTaskletData_Event";
  protected final String ACTION_KEY = "HMCTaskletData_Action";
  protected final String DATA_KEY = "HMCTaskletData_DataKey";
  protected final String PANELNAME = "Migration_Wiz";
  private boolean m_isActiveMigration = false;
  private boolean m_bIsMigration = false;
  private boolean m_isMemoryModeShared = false;
  /*
   * ResourceBundle for message
   */
  protected static final String AUIML_FILE = "com.ibm.hmc.ui.lpar.mobility.res.LPARMigration";

  /**
   * Opaque payload sent with every panel action under DATA_KEY. It stays null unless a subclass
   * assigns it.
   */
  protected Object m_data = null;

  // -------------------------------------------------------------------------
  // --------------------------- GENERAL --------------------------------
  // -------------------------------------------------------------------------
  //
  // -- Infrastructure methods
  // -------------------------------------------------------------------------

  /**
   * setEnabled
   * 
   * Sets the enabled state of a panel component 
   *    by componentID and refreshes
   * the UI.
   * 
   * @param id the component ID
   * @param enabled (true/false) indicates enabled state
   */
  public void setEnabled(String id, boolean enabled)
  {  
    // The change reaches the screen only after the element is refreshed, so the refresh must
    // follow the state change.
    userTaskManager.setEnabled(id, enabled);
    userTaskManager.refreshElement(id);
  } // setEnabled


  /**
   * setSelected
   * 
   * Sets the selected state of a check box or other panel component whicch
   * can be selected by componentID and refreshes the UI.
   * 
   * @param id the component ID
   * @param selected (true/false) indicates selected state
   * 
   */
  public void setSelected(String id, boolean selected)
  {  
    // As in setEnabled, the refresh must follow so the new selection state is drawn.
    userTaskManager.setSelected(id, selected);
    userTaskManager.refreshElement(id);
  } // setSelected

  
  /**
   * Wizard state flags. They are set by the owner of the bean and read only by subclasses through
   * the protected accessors.
   */
  public void setIsMigration( boolean migration ) {
	  m_bIsMigration = migration;
  }
  
  protected boolean isMigration() {
	 return m_bIsMigration;
  }


  public void setActiveMigration( boolean active ) {
	  m_isActiveMigration = active;
  }
  
  protected boolean isActiveMigration() {
  	  return m_isActiveMigration; 
  }

  public void setMemoryModeShared(boolean m_isMemoryModeShared) {
	this.m_isMemoryModeShared = m_isMemoryModeShared;
  }
  
  protected boolean isMemoryModeShared() {
  	return m_isMemoryModeShared;
  }
  
 /**
  * panelAction
  * 
  * Creates a PanelTaskletRequest and inserts the TaskActionEvent; then sends
  * the request to the backing tasklet.
  * 
  * @param TaskActionEvent - event; the event to process, such as "CANCEL"
  *    from a panel action
  * 
  */
  public void panelAction(TaskActionEvent event)
  {
    // Traces the full event so the action that was posted can be seen in the trace.
    debug("-> MKS: ENTER ->" + this.getClass().getName() + "<- panelAction()\n" + event);
    PanelTaskletRequest request = new PanelTaskletRequest();

    // -- For JCEC wizard: If you wish to 'trap' the CANCEL button and
    // perform some additional processing you must do this from the tasklet
    // Detection is shown here, but we still send the event to the tasklet.
    if (event.getActionCommand().equals("CANCEL"))
    {
      request.setDisposed();
    } 
    
    // Add event, bean and data to request
    request.setData(EVENT_KEY, event);
    request.setData(BEAN_KEY, this);
    request.setData(DATA_KEY, m_data);
    postTaskletRequest(request);
  } // panelAction


  // -------------------------------------------------------------------------
  // ----------------------- UTILITY --------------------------------
  // -------------------------------------------------------------------------
  //
  // -- UTILITY
  // -------------------------------------------------------------------------

  /**
   * debug
   * 
   * A central method that ensures the trace object type (tracing) is 
   *    called in a consistewnt way.
   * 
   * @param message (object) the message to display. Tracing internally calls
   *     message.toString() when formatting the message.
   * 
   */
  protected void debug(Object message)
  {  
  	// The class name is prefixed so each panel bean's trace lines can be told apart under the
  	// shared mask.
  	Trace.trace(TRACE_MASKT, this.getClass().getName() + " -- " + message);
  } // debug

  /**
   * createArrayFromID
   * 
   * Create a language-neutral array by ID based on a descriptor (ID).
   * 
   * @param ItemDescriptor keyID - descriptor object based on an ID.
   * @param ItemDescriptor additionalInfoID
   * @return a 3-element array MUST be of length [3]. For the Migration 
   *     UI, it contains the following information in each slot of 
   *     the array:
   * 
   *     1.  title - the title description
   *     2.  name  - the ID
   *     3.  additionalInfo - the part of the user object before '*'
   * 
   */
  protected String[] createArrayFromID(ItemDescriptor keyID,
      ItemDescriptor additionalInfoID)
  {
    // Initialize
    String[] info = new String[3];

    // Get the title and name in language-neutral form
    String title = keyID.getTitle();
    // The name comes from the second descriptor's title, not from keyID.
    String name = additionalInfoID.getTitle();

    info[0] = title;
    info[1] = name;

    // Other information is found in the user object.
    String userObject = (String) additionalInfoID.getUserObject();
    // With no '*' in the user object, slot 2 stays the empty string.
    String platform = "";
    int index = userObject.indexOf('*');
    if (index >= 0)
    {
      platform = userObject.substring(0, index);
    } // if
    info[2] = platform;
    return info;
  } // createArrayFromID
  
  /**
   * The bundle is looked up on each call with the current user's locale, so messages follow
   * whoever is running the task. An unknown key throws MissingResourceException.
   */
  protected static String getMessage(String key){
      return ResourceBundle.getBundle(AUIML_FILE,
              UserContext.getCurrentUserContext().getLocale()).getString(key);
  }

} // End class 'MigrationCommonBean'
