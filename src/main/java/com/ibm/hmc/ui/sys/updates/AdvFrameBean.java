/*
 * Backs a single-table panel. load starts the table with no rows, no columns and no selection, and
 * the row accessors read and write the table array by index. On OK, panelAction stores the panel
 * into the bean. It posts the selected row index under "tableSelection" with command "OKButton"
 * only when exactly one row is selected; zero or several selected rows are traced and ignored. A
 * cancel command disposes the panel without storing, and an exception is logged before the panel
 * is disposed.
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

public class AdvFrameBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{
  //----------------------------------------------------------------
  // Trace Constants
  //----------------------------------------------------------------
  private static final String TRACE_MASKT = "XUPDAMBT";
  private static final String TRACE_MASKF = "XUPDAMBF";
  private static final String TRACE_MASKD = "XUPDAMBD";
  //----------------------------------------------------------------
  // Logging Information Objects
  //----------------------------------------------------------------
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)2,
                                                                                "AdvFrameBean");
  //----------------------------------------------------------------
  // Attributes
  //----------------------------------------------------------------
  private String m_sFrameListOutput;
  /**
   * Row data indexed by row number. While it is the empty array set by load, any index passed to
   * the row accessors is out of bounds.
   */
  private ItemDescriptor[][] m_idFrameTable;
  private ColumnDescriptor[] m_cdFrameTableStructure;
  /**
   * Indices of the selected rows, written through setFrameTableSelection when storeAllElements
   * runs; panelAction acts only when it holds exactly one entry.
   */
  private int[] m_iFrameTableSelection;


  public void setFrameListOutput( String value) throws IllegalUserDataException
  {
    m_sFrameListOutput = value;
  }
	
  public String getFrameListOutput()
  {
    return m_sFrameListOutput;
  }

  // Accessors for the "Frames" table
  
  public void setFrameTableSelection( int[] value ) throws IllegalUserDataException
  {
    m_iFrameTableSelection = value;
  }
	
  public int[] getFrameTableSelection()
  {
    return m_iFrameTableSelection;
  }
  
  public void setFrameTableRowAt( int row, ItemDescriptor[] value ) throws IllegalUserDataException
  {
    m_idFrameTable[row] = value;
  }
	
  public ItemDescriptor[] getFrameTableRowAt(int row)
  {
    return m_idFrameTable[row];
  }
	
  public int getFrameTableRowCount()
  {
    return 0;
  }
	
  public int getFrameTableRowStatus()
  {
    return 3;
  }
	
  public ColumnDescriptor[] getFrameTableRowStructure()
  {
    return m_cdFrameTableStructure;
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
    // Empty table, column structure and selection, so OK with nothing selected by the user takes
    // the no-row branch.
    m_idFrameTable = new ItemDescriptor[0][0];
    m_cdFrameTableStructure = new ColumnDescriptor[0];
    m_iFrameTableSelection = new int[0];
  }
	
  public void save()
  {}

  public void panelAction( TaskActionEvent paramActionEvent )
  {
    Trace.trace( TRACE_MASKT, "-> AdvFrameBean.panelAction()" );

    try
    {
      String strActionCommand = paramActionEvent.getActionCommand();
      Trace.trace( TRACE_MASKF, " [panelAction()] action command: '" + strActionCommand + "'." );

      // Unlike OK, cancel disposes without first storing the panel values.
      if (strActionCommand.endsWith("CancelButton")
          || strActionCommand.endsWith("CANCEL"))
      {
        // cancel action
        // --------------
        dispose();
      }
      else if( strActionCommand.endsWith( "OKButton" ) )
      {
        
        
        // Copies panel state, including the table selection, into the bean before it is read
        // below; otherwise the selection would still be the empty array from load or a previously
        // stored one.
        getUserTaskManager().storeAllElements();
        
        // get the selected table row number
        int[] iSelection  = getFrameTableSelection();
        // Example: a selection of {2} posts Integer 2; {0, 3} is traced and ignored; {} or null
        // falls to the final branch and is ignored as no selection.
        if(null != iSelection && iSelection.length == 1)
        {
          
          // The row index is boxed here and carried by the request under "tableSelection"; it is
          // not checked against the table's size.
          Integer selectedRow = new Integer(iSelection[0]);
          Trace.trace( TRACE_MASKF, " [panelAction()] Selected row: " + selectedRow.toString());
          
          // Create a request object to allow the Task to communicate with Tasklet.
          PanelTaskletRequest ptlr = new PanelTaskletRequest();
          
          //Set the command action
          ptlr.setData( "command", "OKButton" );
          
          //Set the selected row number
          ptlr.setData( "tableSelection", selectedRow );
          
          //
          // Post the message to Tasklet indicating that the Frame table 'Ok' button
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
      // Any exception, such as a null action command, is traced, logged with this bean's fixed
      // message id, and closes the panel; it is not rethrown.
      Trace.trace( TRACE_MASKT, " [panelAction()] exception: " + e );

      new FrameworkLog(classLogInfo,
                       (short) -1563,
                       e).log();
      
      dispose();
    }//catch
    
    Trace.trace( TRACE_MASKT, "<- AdvFeaturesBean.panelAction()" );
  }
}
