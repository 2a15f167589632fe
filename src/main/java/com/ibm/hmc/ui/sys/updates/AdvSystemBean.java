/*
 * Backs a single-table panel in the same way as the frame table bean, but over its own system
 * table fields. load empties the table, the column structure and the selection, and the row
 * accessors index straight into the table array. OK stores the panel into the bean and posts
 * command "OKButton" with the row index under "tableSelection", but only when exactly one row is
 * selected. Cancel disposes at once, other commands are traced and ignored, and exceptions are
 * logged and dispose the panel.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

public class AdvSystemBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{
  //----------------------------------------------------------------
  // Trace Constants
  //----------------------------------------------------------------
  private static final String TRACE_MASKT = "XUPDASBT";
  private static final String TRACE_MASKF = "XUPDASBF";
  private static final String TRACE_MASKD = "XUPDASBD";
  //----------------------------------------------------------------
  // Logging Information Objects
  //----------------------------------------------------------------
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)2,
                                                                                "AdvSystemBean");
  //----------------------------------------------------------------
  // Attributes
  //----------------------------------------------------------------
  private ItemDescriptor[][] m_idSystemTable;
  /**
   * Column structure returned by getSystemTableRowStructure; empty after load.
   */
  private ColumnDescriptor[] m_cdSystemTableStructure;
  /**
   * Selected row indices, set by storeAllElements through setSystemTableSelection. OK posts only
   * when this holds exactly one index.
   */
  private int[] m_iSystemTableSelection;

  // Accessors for the "Systems" table
  
  public void setSystemTableSelection( int[] value ) throws IllegalUserDataException
  {
    m_iSystemTableSelection = value;
  }
	
  public int[] getSystemTableSelection()
  {
    return m_iSystemTableSelection;
  }
  
  public void setSystemTableRowAt( int row, ItemDescriptor[] value ) throws IllegalUserDataException
  {
    // Writes in place; while the table is empty after load, any row number throws
    // ArrayIndexOutOfBoundsException.
    m_idSystemTable[row] = value;
  }
	
  public ItemDescriptor[] getSystemTableRowAt(int row)
  {
    return m_idSystemTable[row];
  }
	
  public int getSystemTableRowCount()
  {
    return 0;
  }
	
  public int getSystemTableRowStatus()
  {
    return 3;
  }
	
  public ColumnDescriptor[] getSystemTableRowStructure()
  {
    return m_cdSystemTableStructure;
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
    // Everything starts empty, so until the panel stores a selection an OK press takes the no-row
    // branch.
    m_idSystemTable = new ItemDescriptor[0][0];
    m_cdSystemTableStructure = new ColumnDescriptor[0];
    m_iSystemTableSelection = new int[0];
  }
	
  public void save()
  {}

  public void panelAction( TaskActionEvent paramActionEvent )
  {
    Trace.trace( TRACE_MASKT, "-> AdvSystemBean.panelAction()" );

    try
    {
      String strActionCommand = paramActionEvent.getActionCommand();
      Trace.trace( TRACE_MASKF, " [panelAction()] action command: '" + strActionCommand + "'." );

      // Cancel is matched by suffix and tested first; it disposes without storing panel values.
      if (strActionCommand.endsWith("CancelButton")
          || strActionCommand.endsWith("CANCEL"))
      {
        // cancel action
        // --------------
        dispose();
      }
      else if( strActionCommand.endsWith( "OKButton" ) )
      {
        // Must precede reading the selection: it fills m_iSystemTableSelection from the panel's
        // current table state.
        getUserTaskManager().storeAllElements();
        
        // get the selected table row number
        int[] iSelection  = getSystemTableSelection();
        // Example: {5} posts Integer 5; {1, 4} is ignored with a trace; an empty array or null is
        // ignored as no selection.
        if(null != iSelection && iSelection.length ==1)
        {
          
          Integer selectedRow = new Integer(iSelection[0]);
          Trace.trace( TRACE_MASKF, " [panelAction()] Selected row: " + selectedRow.toString());
          
          // Create a request object to allow the Task to communicate with Tasklet.
          PanelTaskletRequest ptlr = new PanelTaskletRequest();
          
          //Set the command action
          ptlr.setData( "command", "OKButton" );
          
          //Set the selected row number
          ptlr.setData( "tableSelection", selectedRow );
          
          //
          // Post the message to Tasklet indicating that the system table 'Ok' button
          // was selected.
          postTaskletRequest(ptlr);
        }
        else if(null != iSelection && iSelection.length > 1)
        {
          Trace.trace( TRACE_MASKF, " [panelAction()] Ignore the action. More than one row was selected in the table.");
        }
        else
        {
          Trace.trace( TRACE_MASKF, " [panelAction()] Ignore the action. No row was selected in the table.");
        }
      }
      else
      {
        Trace.trace( TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
      }
    }//try
    catch (Exception e)
    {
      // Any exception is traced, logged under this bean's fixed message id, and closes the panel;
      // nothing propagates to the caller.
      Trace.trace( TRACE_MASKT, " [panelAction()] exception: " + e );

      new FrameworkLog(classLogInfo,
                       (short) -1562,
                       e).log();
      
      dispose();
    }//catch
    
    Trace.trace( TRACE_MASKT, "<- AdvSystemBean.panelAction()" );
  }
}
