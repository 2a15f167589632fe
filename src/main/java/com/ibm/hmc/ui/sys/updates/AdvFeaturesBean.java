/*
 * Drives a panel whose radio group chooses one action and whose buttons post tasklet requests.
 * load defaults the selection to the RetrieveItem element. prepare shows, hides, enables or
 * disables elements according to the flags in savedDisabledOptions, which setDisabledOptions must
 * set before prepare runs. update can switch the selection to RemActItem and refresh the panel.
 * panelAction first stores the panel into the bean. For OK, AdvTargetButton or SysInfoButton it
 * posts a request naming the command, and OK also carries the selected element id. Cancel or any
 * failure disposes the panel. Element names are always getMountPrefix() followed by a fixed
 * suffix.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class AdvFeaturesBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{
  //----------------------------------------------------------------
  // Trace Constants
  //----------------------------------------------------------------
  private static final String TRACE_MASKT = "XUPDAFBT";
  private static final String TRACE_MASKF = "XUPDAFBF";
  private static final String TRACE_MASKD = "XUPDAFBD";
  //----------------------------------------------------------------
  // Logging Information Objects
  //----------------------------------------------------------------
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)2,
                                                                                "AdvFeaturesBean");
  //----------------------------------------------------------------
  // Attributes
  //----------------------------------------------------------------
  private String[] m_sUpdateBGSelection;
	/**
	 * Backing value for the TargetOutput element, which prepare hides.
	 */
	private String m_sTargetOutput;
  /**
   * Option flags from setDisabledOptions; they stay 0 until set. prepare passes them to the
   * UpdatePanelUtilities checks to decide which items to disable or show.
   */
  private int savedDisabledOptions;

  public AdvFeaturesBean()
  {
    setBeanName("AdvFeaturesPanel");
  }


  public void setUpdateBGSelection( String[] value ) throws IllegalUserDataException
  {
    m_sUpdateBGSelection = value;
  }

  public String[] getUpdateBGSelection()
  {
    return( m_sUpdateBGSelection );
  }

	
	public void setTargetOutput( String value ) throws IllegalUserDataException
  	{
   		m_sTargetOutput = value;
  	}

	public String getTargetOutput()
	{
	    return m_sTargetOutput;
	}

  public void setDisabledOptions(int savedDisabledOptions)
  {
    this.savedDisabledOptions = savedDisabledOptions;
  }

	//----------------------------------------------------------------
	// Returns the capabilities of this task.
	// @return The capabilities of this task.
	//----------------------------------------------------------------
	public Capabilities getCapabilities()
	{
    return( null );
	}


  /**
   * Method to verify that any changes are ok.
   */
  public void verifyChanges() throws IllegalUserDataException
  {
  }

  /**
   * Acts only when the event equals the string RemActItem and a task manager exists; any other
   * event, including null, just traces entry and exit.
   */
  public void update( Object event )
  {
    Trace.trace( TRACE_MASKT, "-> AdvFeaturesBean.update()" );
    // If the event is RemActItem, select it and refresh.
    if( "RemActItem".equals( event )
        && ( null != getUserTaskManager() ) )
    {
      Trace.trace( TRACE_MASKT, "AdvFeaturesBean.update(): Refresh All Elements." );

      // Uses the same prefix-plus-suffix form as load, so OK later posts this id.
      // refreshAllElements then pushes the new selection back onto the panel.
      setUpdateBGSelection( new String[] { getMountPrefix() + "RemActItem" });

      getUserTaskManager().refreshAllElements();
    }

    Trace.trace( TRACE_MASKT, "<- AdvFeaturesBean.update()" );
  }

  //----------------------------------------------------------------
  // Method:  load
  // Purpose: Creates and loads any initial data.
  // Input:   nothing.
  // Returns: nothing.
  // Throws:  nothing.
  //----------------------------------------------------------------
  public void load()
  {
    // Default selection when the panel loads: a single element id, the mount prefix followed by
    // RetrieveItem. OK later posts element 0 of this array.
    m_sUpdateBGSelection = new String[] { getMountPrefix() + "RetrieveItem" };
  }

  public void prepare()
  {
    Trace.trace( TRACE_MASKT, "<> AdvFeaturesBean.prepare()" );
    UserTaskManager tm = getUserTaskManager();

    // These flag checks only ever disable an element or show the message label; none of them
    // re-enables anything, except the AcceptPTItem check below, which sets the state either way.
    if (UpdatePanelUtilities.isConcurrentUpdatingOptionDisabled(savedDisabledOptions))
    {
      tm.setShown(getMountPrefix() + "Msg1Label", true);
    }

    if (UpdatePanelUtilities.isRemoveAndActivateOptionDisabled(savedDisabledOptions))
    {
      tm.setEnabled(getMountPrefix() + "RemActItem", false);
    }
    // SysInfoItem is always disabled and hidden, with SysInfoButton enabled and shown in its
    // place, whatever the flags say.
    tm.setEnabled(getMountPrefix() + "SysInfoItem", false);
    tm.setShown(getMountPrefix() + "SysInfoItem", false);
    tm.setEnabled(getMountPrefix() + "SysInfoButton", true);
    tm.setShown(getMountPrefix() + "SysInfoButton", true);

    // AcceptPTItem is always shown; only its enabled state depends on the flags, through
    // isRejectOptionDisabled.
    tm.setShown(getMountPrefix() + "AcceptPTItem", true);
    if (UpdatePanelUtilities.isSyncOptionDisabled(savedDisabledOptions))
    {
      tm.setEnabled(getMountPrefix() + "SynchItem", false);
    }

    if (UpdatePanelUtilities.isRejectOptionDisabled(savedDisabledOptions))
    {
      tm.setEnabled(getMountPrefix() + "AcceptPTItem", false);
    } else {
      tm.setEnabled(getMountPrefix() + "AcceptPTItem", true);
    }

   
    if (UpdatePanelUtilities.isAcceptOptionDisabled(savedDisabledOptions))
    {
      tm.setEnabled(getMountPrefix() + "AcceptItem", false);
    }
    
    // Hide the target output field and the advanced target button.
    tm.setShown(getMountPrefix() + "TargetOutput", false);
    tm.setShown(getMountPrefix() + "AdvTargetButton", false);
  }

  public void save(){
  }

  //----------------------------------------------------------------
  // Method:  panelAction
  // Purpose: Dispatches action to the appropriate operation.
  // Input:   paramActionEvent, the event that was triggered.
  // Returns: nothing.
  // Throws:  nothing.
  //----------------------------------------------------------------
  public void panelAction( TaskActionEvent paramActionEvent )
  {
    Trace.trace( TRACE_MASKT, "-> AdvFeaturesBean.panelAction()" );

    try
    {
      String strActionCommand = paramActionEvent.getActionCommand();
      Trace.trace( TRACE_MASKF, " [panelAction()] action command: '" + strActionCommand + "'." );
    
      UserTaskManager utm = getUserTaskManager();
      // Runs before any branch, cancel included, so m_sUpdateBGSelection holds the user's choice
      // when OK reads it; if storing throws, the catch disposes the panel.
      utm.storeAllElements();

      // Commands are matched by suffix, so a command carrying a mount prefix in front of OKButton
      // still matches. Cancel is tested first, and a null command throws into the catch.
      if (strActionCommand.endsWith("CancelButton")
          || strActionCommand.endsWith("CANCEL"))
      {
        // cancel action
        // --------------
        dispose();
      }
      else if( strActionCommand.endsWith( "OKButton" ) )
      {
        PanelTaskletRequest ptlr = new PanelTaskletRequest();
        ptlr.setData("command", "OKButton");
        // Sends the full element id of the chosen radio item, for example the mount prefix
        // followed by RetrieveItem right after load. An empty or null array throws into the catch,
        // and nothing is posted.
        ptlr.setData("button", m_sUpdateBGSelection[0]);

        postTaskletRequest(ptlr);
      }
      else if( strActionCommand.endsWith( "AdvTargetButton" ) ) {
          PanelTaskletRequest ptlr = new PanelTaskletRequest();
          ptlr.setData( "command", "AdvTargetButton" );

          postTaskletRequest( ptlr );
      }
      else if( strActionCommand.endsWith( "SysInfoButton" ) ) {
          PanelTaskletRequest ptlr = new PanelTaskletRequest();
          ptlr.setData( "command", "SysInfoButton" );

          postTaskletRequest( ptlr );
      }
      else
      {
        Trace.trace( TRACE_MASKF, "[panelAction()] Ignore the unexpected action command." );
      }
    }//try
    catch (Exception e)
    {
      // Any exception is traced, logged with this bean's fixed message id and followed by
      // disposing the panel; nothing is rethrown.
      Trace.trace( TRACE_MASKT, " [panelAction()] exception: " + e );

      new FrameworkLog(classLogInfo,
                       (short) -1564,
                       e).log();
      
      dispose();
    }//catch

    Trace.trace( TRACE_MASKT, "<- AdvFeaturesBean.panelAction()" );
  }
}
