package com.ibm.hmc.ui.tools.cmdtask;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Handles the command window dialog: a command input field, an output table
 * and commit, clear and close buttons.
 */
public class CmdWindowBean extends PanelBean implements TaskActionListener {

    // ########
    // editable fields
    private String m_sCmdInputEdit;
    private transient ItemDescriptor[] m_idCmdOutputTable;
    private transient ColumnDescriptor[] m_cdCmdOutputTableStructure;
    private int[] m_iCmdOutputTableSelection;
    
    
    private String [] displayedText = null; 
    private boolean showNativeConnectionsPanel = true;

    // ########
    // constants
    // the names are used as last part of the Element name
    //       '<panelName>.<fieldName>'   or '<panelName>.<tableName>'
    private static final String OUTPUT_TABLE_NAME = "CmdOutputTable";
    private static final String CMD_ENTRY_FIELD_NAME = "CmdInputEdit";
    private static final String COMMIT_BUTTON_NAME = "CommitButton";
    private static final String CLEAR_BUTTON_NAME = "ClearButton";
    private static final String CLOSE_BUTTON_NAME = "CloseButton";
    private static final String CMD_PANEL_NAME = "CmdWindowPANEL";

    // panel name used to build the output table element name
    private String tabPanelName = CMD_PANEL_NAME;   

    // ########
    // uses Trace
    private static final String TRACE_MASKT = "HNTDB CT";
    private static final String TRACE_MASKF = "HNTDB CF";
    private static final String TRACE_MASKD = "HNTDB CD";


    /** Create a new panel.
     */
    public CmdWindowBean() 
    {    
        setBeanName("CmdWindowBean");
    }

    private void setDisplayedText(String [] text){
    	displayedText = text;
    }

    /** 
     * Returns the list of rows in the scrollable output table 
     * Accesses class variable
     */
    private ItemDescriptor[] getTable()
    {
        return m_idCmdOutputTable;
    }
    
    /** 
     * set the table selection to one line
     * modifies classvariable
     */
    private void setTableSelection(int selectedRow)
    {
        // The selection is replaced by a one-element array, so exactly one row is selected.
        this.m_iCmdOutputTableSelection = new int[1];
        this.m_iCmdOutputTableSelection [0]= selectedRow;
    }
    
    /**
     * build the full element name of the output table
     * @return '<panelName>.<tableName>'
     */
	private String getTableName()
	{
		// Builds the element name used for refreshes, for example "CmdWindowPANEL.CmdOutputTable".
		return tabPanelName +'.'+OUTPUT_TABLE_NAME; 
	}

	/**
	 * insert contents of OutputTables
	 */
    private void updateTable(String panelName)
    {
        Trace.trace(TRACE_MASKF, "-> CmdWindowBean.updateTable()");
        
        if (displayedText!= null){
            
            Trace.trace(TRACE_MASKF, "   number of lines to display is " + displayedText.length);

            if(panelName.equals(CMD_PANEL_NAME))
            {       
            	// A fresh array sized to the new text replaces the old rows instead of adding to
            	// them. For example, three lines give rows CmdWindowPANEL0, CmdWindowPANEL1 and
            	// CmdWindowPANEL2.
            	m_idCmdOutputTable =   new ItemDescriptor[displayedText.length];

            	ItemDescriptor[] curTable = m_idCmdOutputTable;
                for (int i= 0; displayedText != null && i < displayedText.length; i++)
                {                   
                    // one row per line, named <panelname><lineindex>
                    curTable[i] = new ItemDescriptor(panelName+ String.valueOf(i), displayedText[i]);
                }
            }            
        }
        Trace.trace(TRACE_MASKF, "<- CmdWindowBean.updateTable()");
    }

    /**
     * issue the command in input field
     * @param  userTaskManager used to store the input element
     */
    private void issueCmd(UserTaskManager userTaskManager)
    {
        Trace.trace(TRACE_MASKF, "-> CmdWindowBean.issueCmd()");
        
        try {
            // The selection is emptied before a new command, so no row index from the previous
            // output is kept.
            this.m_iCmdOutputTableSelection = new int[0]; 

            // store the command input field into the bean
            String buttonCaller = CMD_PANEL_NAME +'.'+ CMD_ENTRY_FIELD_NAME;
            Trace.trace(TRACE_MASKF, "   tell UTM to store element " + buttonCaller);
            // Storing the entry field copies the typed command into the bean through
            // setCmdInputEdit. It must come before getCmdInputEdit is read for the request.
            userTaskManager.storeElement(buttonCaller);

            // build tasklet request od type panel
            // now pass the request the the panel bean
            PanelTaskletRequest request = new PanelTaskletRequest();
            // The "request" key tells the tasklet which panel sent the command. The "cmd" key
            // carries the command text.
            request.setData("request", CMD_PANEL_NAME);
            request.setData("cmd", this.getCmdInputEdit());
            
            // post the request to PanelTasklet
            postTaskletRequest(request); 
            
        } catch (IllegalUserDataException exc)
        {
            Trace.trace(TRACE_MASKT, "   caught exc " + exc);
            exc.printStackTrace();
        }
        Trace.trace(TRACE_MASKF, "<- CmdWindowBean.issueCmd()");
   }

    //######
    // close the dialog
    private void close(UserTaskManager userTaskManager){
        Trace.trace(TRACE_MASKF, "-> CmdWindowBean.close()");
        PanelTaskletRequest request = new PanelTaskletRequest();
        // A disposed request with no data asks the tasklet to remove the panel.
        request.setDisposed();
        postTaskletRequest(request); 
    }
    
    
    // ########
    // clear Input
    /** 
     * remove the list elements
     * @param  userTaskManager utm is needed to store the element
     */
    private void clearContent(UserTaskManager userTaskManager)
    {
        Trace.trace(TRACE_MASKF, "-> CmdWindowBean.clearContent()");
        
        try {
            // prepare for listener
            this.m_sCmdInputEdit = "";
            this.m_idCmdOutputTable = new ItemDescriptor[0];
            this.m_cdCmdOutputTableStructure = new ColumnDescriptor[0];
            this.m_iCmdOutputTableSelection = new int[0]; 

            // point to the cmdInput field 
            String buttonCaller = CMD_PANEL_NAME +'.'+ CMD_ENTRY_FIELD_NAME;
            Trace.trace(TRACE_MASKF, "   tell UTM to store element " + buttonCaller);
            userTaskManager.storeElement(buttonCaller);
            
            // store the output also
            userTaskManager.storeElement(CMD_PANEL_NAME +'.'+ OUTPUT_TABLE_NAME);

            // build tasklet request od type panel
            // now pass the request the the panel bean
            PanelTaskletRequest request = new PanelTaskletRequest();
            // The "clear" request tells the tasklet to drop its output as well.
            request.setData("request", "clear");
                        
            // post the request to PanelTasklet
            postTaskletRequest(request); 
            
        } catch (IllegalUserDataException exc)
        {
            Trace.trace(TRACE_MASKT, "   caught exc " + exc);
            exc.printStackTrace();
        }
        Trace.trace(TRACE_MASKF, "<- CmdWindowBean.issueCmd()");
   }
    
    // ########
    /**
     * Called if backend wants to refresh view content
     * @param object lines to display in the output table
     */
    public void update(Object object)
    {
        Trace.trace(TRACE_MASKF, "-> update()");

        Trace.trace(TRACE_MASKF, "  UTM is " + this.getUserTaskManager());
        Trace.trace(TRACE_MASKF, "  this is " + this);

        UserTaskManager utm = this.getUserTaskManager();
        // The cast comes before the null check. A null object casts to a null array, and the else
        // branch handles it.
        String [] callBackcontent = (String []) object;
        if(object != null){      	   
            // new data, will be displayed
            this.setDisplayedText(callBackcontent);
            // tabPanelName is CMD_PANEL_NAME, so updateTable rebuilds the row array. With any
            // other name, the old rows stay in place.
            updateTable(tabPanelName);
            
            // point the User Task Manager to the output table
            String tableName = this.getTableName();
            Trace.trace(TRACE_MASKF, "  tell UTM to refresh element " + tableName);
            // tab refresh to enable changes
            utm.refreshElement(tableName);
            
        } else {
            // show empty table
            Trace.trace(TRACE_MASKF, "-> update() object == null");
            // A null update empties the input, table and selection, then redraws every element so
            // none shows stale content.
            this.load();
            utm.refreshAllElements();
        }
        Trace.trace(TRACE_MASKF, "<- update()");
    }
  

    // called from UTM
    public void panelAction(TaskActionEvent event){
        Trace.trace(TRACE_MASKT, "-> CmdWindowBean.panelAction()");
        Trace.trace(TRACE_MASKF, "   event is " + event);
        Trace.trace(TRACE_MASKF, "   action command is " + event.getActionCommand());
        Trace.trace(TRACE_MASKF, "   this is " + this);
        String fullElementName = event.getElementName();
        Trace.trace(TRACE_MASKF, "   element name is [" + fullElementName+  "]");
        // get hold of the UTM
        UserTaskManager utm = (UserTaskManager) event.getSource();
        Trace.trace(TRACE_MASKF, "   UTM is " + utm);
      
        // check if this is the right bean, otherwise let it handles the request        
        CmdWindowBean otherThis = (CmdWindowBean) utm.getDataObjects()[0];
        if(this != otherThis){
            otherThis.panelAction(event);
        } else {
            // add reaction, 
            String actionCommand = event.getActionCommand();
            Trace.trace(TRACE_MASKF, "CmdWindowBean actionCommand " + actionCommand);

            // ########
            // issue the command
            if(fullElementName.indexOf(COMMIT_BUTTON_NAME) >= 0) {
                issueCmd(utm);
            }
            else if(fullElementName.indexOf(CLEAR_BUTTON_NAME) >= 0) {
                clearContent(utm);
            }
            else if(fullElementName.indexOf(CLOSE_BUTTON_NAME) >= 0) {
                Trace.trace(TRACE_MASKF, "   closebutton ");
                // remove the panel
                close(utm);
            }
        }
        Trace.trace(TRACE_MASKT, "<- CmdWindowBean.panelAction()");
      }
   
    //######
    // accessors for the command input field
    public String getCmdInputEdit()
    {
        return m_sCmdInputEdit;
    }

    public void setCmdInputEdit(String sCmdInputEdit) throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKF, "<> CmdWindowBean.setTcpIpEdit(" + sCmdInputEdit + ")");
        this.m_sCmdInputEdit = sCmdInputEdit;
    }
    
    //######
    // accessors for OUTPUT
    public ColumnDescriptor[] getCmdOutputTableRowStructure()
    {
        return this.m_cdCmdOutputTableStructure;
    }

    public int getCmdOutputTableRowStatus()
    {
        // Every row reports the same status value.
        return 3;
    }

    public int getCmdOutputTableRowCount()
    {
    	Trace.trace(TRACE_MASKF, "<> CmdWindowBean.getPingTableRowCount(), count is " + this.m_idCmdOutputTable.length);
    	// Reads the current row array. load() or clearContent() leave it empty rather than null.
    	return this.m_idCmdOutputTable.length;
    }

    public ItemDescriptor[] getCmdOutputTableRowAt(int iRow)
    {
    	Trace.trace(TRACE_MASKF, "<> CmdWindowBean.getCmdOutputTableRowAt(" + iRow + ")");
    	// Each row is one ItemDescriptor wrapped in a one-element array. iRow must lie in 0..row
    	// count-1.
    	return new ItemDescriptor[] {this.m_idCmdOutputTable[iRow]};
    }

    /**
     * Rows are display only, so edits from the panel are not taken back.
     */
    public void setCmdOutputTableRowAt(int iRow, ItemDescriptor[] idData) throws IllegalUserDataException
    {
    }

    // TableSelection
    public int[] getCmdOutputTableSelection()
    {
    	return this.m_iCmdOutputTableSelection; 	
    }
    
    public void setCmdOutputTableSelection(int[] iArray) throws IllegalUserDataException
    {
    	this.m_iCmdOutputTableSelection = iArray; 	
	}

  
    /**
    * resets the input field, the output table and the selection
    */
    public void load()
    {
        // Resets the panel to its empty state. update(null) calls this as well.
        this.m_sCmdInputEdit = "";
        this.m_idCmdOutputTable = new ItemDescriptor[0];
        this.m_cdCmdOutputTableStructure = new ColumnDescriptor[0];
        this.m_iCmdOutputTableSelection = new int[0]; 
    }

    public Capabilities getCapabilities()
    {
        // No capabilities are reported for this panel.
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    public void save()
    {
    }

    public void prepare()
    {
    }

}
