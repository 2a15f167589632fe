/*
 * Backs a panel with one radio group. load preselects the StandardItem element under the mount
 * prefix. panelAction stores the panel into the bean before looking at the command. On OK it posts
 * command "OKButton" with the first selected element id under "button". Cancel commands dispose
 * the panel, unknown commands are only traced, and any exception is traced, logged and disposes
 * the panel.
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

public class AdvTypeBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{
  //----------------------------------------------------------------
  // Trace Constants
  //----------------------------------------------------------------
  private static final String TRACE_MASKT = "XUPDATBT";
  private static final String TRACE_MASKF = "XUPDATBF";
  private static final String TRACE_MASKD = "XUPDATBD";
  //----------------------------------------------------------------
  // Logging Information Objects
  //----------------------------------------------------------------
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)2,
                                                                                "AdvTypeBean");
  //----------------------------------------------------------------
  // Attributes
  //----------------------------------------------------------------
  private String[] m_sTypeBGSelection;

  /**
   * Called by storeAllElements with the radio group's selected element ids; panelAction later
   * reads element 0.
   */
  public void setTypeBGSelection( String[] value ) throws IllegalUserDataException
  {
    m_sTypeBGSelection = value;
  }

  public String[] getTypeBGSelection()
  {
    return( m_sTypeBGSelection );
  }

  public Capabilities getCapabilities()
  {
    return null;
  }

  /**
  * Method to verify that any changes are ok.
  */
  public void verifyChanges() throws IllegalUserDataException
  {
  }

  public void load()
  {
    // The default is the full element id, the mount prefix followed by StandardItem, which is what
    // OK posts if the user changes nothing.
    m_sTypeBGSelection = new String[] { getMountPrefix() + "StandardItem" };
  }
	
  public void save()
  {}

  public void panelAction( TaskActionEvent paramActionEvent )
  {
    Trace.trace( TRACE_MASKT, "-> AdvTypeBean.panelAction()" );

    try
    {
      String strActionCommand = paramActionEvent.getActionCommand();
      Trace.trace( TRACE_MASKF, " [panelAction()] action command: '" + strActionCommand + "'." );
      // Runs before every branch, so cancel also stores values first; if storing fails, the catch
      // disposes the panel.
      getUserTaskManager().storeAllElements();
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
        // Only element 0 is sent; a null or empty array throws into the catch, which disposes the
        // panel without posting.
        ptlr.setData("button", m_sTypeBGSelection[0]);
        postTaskletRequest(ptlr);
      }
      else
      {
        Trace.trace( TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
      }
    }//try
    catch (Exception e)
    {
      // Exceptions are traced, logged with this bean's fixed message id and followed by disposal;
      // none are rethrown.
      Trace.trace( TRACE_MASKT, " [panelAction()] exception: " + e );

      new FrameworkLog(classLogInfo,
                       (short) -1561,
                       e).log();
      
      dispose();
    }//catch

    Trace.trace( TRACE_MASKT, "<- AdvTypeBean.panelAction()" );
  }

}
