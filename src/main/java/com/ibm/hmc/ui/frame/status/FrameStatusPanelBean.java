package com.ibm.hmc.ui.frame.status;

import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * This is the presentation bean for the Frame Status panel. It is responsible 
 * for interpreting frame failover data for a given frame.
 *
 */
public class FrameStatusPanelBean extends PanelBean {
    
    private static final String TRACE_MASKT      = "AGFRCSTT"; // trace entry, exit, throw
    private static final String TRACE_MASKF      = "AGFRCSTF"; // trace e-c-a conditions
    private static final String OK_BUTTON        = "Button1";
    private static final String CANCEL_BUTTON    = "Button2";
    
    private static final String TRACE_MASKD = "AGFRCSTD"; // trace detailed info
    
    /**
     * These are looked up once for each bean instance, when the instance is created.
     */
    private final String SIDE_A = HSCResourceBundleUtil.getMessage(
            "SFPResourceBundle", "TOPOLOGY_SIDE_A");
    private final String SIDE_B = HSCResourceBundleUtil.getMessage(
            "SFPResourceBundle", "TOPOLOGY_SIDE_B");
    private final String SIDE_UNAVAILABLE = HSCResourceBundleUtil.getMessage(
            "CECBundle", "UNAVAILABLE");

    // The connection beans that this bean will parse
    private Collection m_connectionBeans = null;  
    // The internal name of the frame we're getting info from
    private String m_intName = null;
    
    // The data in the table
    private ItemDescriptor[][] m_idConnectionStatusTable = new ItemDescriptor[0][0];
    // The column headers for the table
    private ColumnDescriptor[] m_cdConnectionStatusTableStructure = new ColumnDescriptor[] { };
    // The selection in the table
    private int[] m_iConnectionStatusTableSelection = new int[0];

    /**
     * This method is invoked to set the row selections in the failover table.
     *
     * @param int[] The array of selected row indices.
     * @throws IllegalUserDataException Thrown if there was a problem storing the row selections.
     */
    public void setConnectionStatusTableSelection(int[] param) throws IllegalUserDataException {
        // The array is stored as given, without a copy, and null is not rejected.
        m_iConnectionStatusTableSelection = param;
    }

    /**
     * This method is invoked to get the row selections in the failover table.
     *
     * @return int[] The array of selected row indices.
     */
    public int[] getConnectionStatusTableSelection() {
        return m_iConnectionStatusTableSelection;
    }

    /**
     * This method is invoked for each row of the failover table.
     *
     * @param int The row index.
     * @param ItemDescriptor[] The table data.
     * @throws IllegalUserDataException Thrown if there was a problem storing the row data.
     */
    public void setConnectionStatusTableRowAt(int idx, ItemDescriptor[] param) throws IllegalUserDataException {
        // The index must be below the current row count, or the array store throws.
        m_idConnectionStatusTable[idx] = param;
    }

    /**
     * This method is invoked to get the raw table data for the failover table.
     *
     * @param int The row index.
     * @return ItemDescriptor[] The row data at the given index.
     */
    public ItemDescriptor[] getConnectionStatusTableRowAt(int idx) {
        return m_idConnectionStatusTable[idx];
    } 

    /**
     * This method is invoked upon creation of a new failover table.
     *
     * @return int length of the table data.
     */
    public int getConnectionStatusTableRowStatus() {
        // This is a fixed value that does not depend on the table contents.
        return 3;
    } 

    /**
     * This method is invoked upon creation of a new failover table.
     *
     * @return int length of the table data.
     */
    public int getConnectionStatusTableRowCount() {
        // The row count is zero until populateConnectionTable finds a matching bean.
        return m_idConnectionStatusTable.length;
    } 

    /**
     * Returns the column structure of the failover table.
     *
     * @return the columns header for the table 
     */
    public ColumnDescriptor[] getConnectionStatusTableRowStructure() {
        // The column structure is an empty array, and nothing in this class ever sets it.
        return m_cdConnectionStatusTableStructure;
    } 
    
    /**
     * Constructor for the FrameStatusPanelBean. Sets the instance variables.
     * 
     * @param connectionBeans The connection classes to parse
     * @param intName The frame's internal name
     */
    public FrameStatusPanelBean(Collection connectionBeans, String intName) {
        super();
        m_connectionBeans = connectionBeans;
        m_intName = intName;
    }

    /**
     * Prepare the panel
     */
    public void prepare() {
    }
    
    /**
     * Populates the connection table from the connection beans passed in.
     * Details from the ipAddress, locCode, state and error code fields are used.
     * @return True if successful, false otherwise
     */
    public boolean populateConnectionTable() {
        log("Populating Table");
        // A bean belongs to this frame only when the first entry of its MTMS list equals this
        // internal name; beans with a null or empty MTMS list are skipped.
        String intName = m_intName;
        // Rows of {ipAddress, locCode, state, errorCode} for the beans of this frame
        Collection conList = new ArrayList<String[]>();
        
        for (Iterator iter = m_connectionBeans.iterator(); iter.hasNext();){
            PIConnectionDataBean conBean = (PIConnectionDataBean)iter.next();
            List<String> mtmsList = conBean.getMTMS();
            log("intName is "+intName);
            if (mtmsList != null && !mtmsList.isEmpty() &&
                    conBean.getMTMS().get(0).equals(intName)){
                // Get Ip Address
                String ipAddress = conBean.getIPAddress();
                // Get locCode
                String locCode = "";
                List<String> locCodeList = conBean.getLocCode();
                if (locCodeList != null && !locCodeList.isEmpty()){
                    locCode = getLocCode(locCodeList.get(0));
                }
                // Get connection state
                String state = "";
                List<UnsignedInt16> stateList = conBean.getState();
                if (stateList != null && !stateList.isEmpty()){
                    state = PIHscUtil.getConnStateString(stateList.get(0));
                }
                // Get error code
                String errorCode = "";
                List<String> errorCodeList = conBean.getConnectionErrorCode();
                if (errorCodeList != null && !errorCodeList.isEmpty()){
                    errorCode = errorCodeList.get(0);
                }
                // Add details as a row in the collection
                conList.add(new String[] {ipAddress, locCode, state, errorCode});
            }
        }
        
        if (!conList.isEmpty()){
            // The table is rebuilt only when at least one bean matches this frame; otherwise the
            // previous table, initially empty with zero rows, is kept.
            m_idConnectionStatusTable = new ItemDescriptor[conList.size()][4];
            int index = 0;
            String[] colNames = {"IPAddress", "ServProcRole", "ConnState", "ErrorCode"};
            //Write the collection to the table
            for (Iterator iter = conList.iterator(); iter.hasNext();){
                String[] nextRow = (String[])iter.next();
                for (int i=0; i<4; i++){
                    // Item names join the row index, column index and column name, so row 1 column
                    // 2 gives "3ConnState". Different cells can share a name: row 0 column 1 and
                    // row 1 column 0 both start with "1".
                    m_idConnectionStatusTable[index][i] = new ItemDescriptor
                    (index + i + colNames[i], nextRow[i]);
                }
                index++;
            }
        }
        // This returns true even when no row was added.
        return true;
    }
    
    /**
    * This method is called by AUIML when the user presses a button in the panel.
    * The button tags in this method match those in the AUIML file and
    * this is how we match up the commands.
    * 
    * @param TaskActionEvent The event typically has a tag of the button and the type of button.
    */
    public void panelAction(TaskActionEvent e) {

        log(" panelAction() eltName is " + e.getElementName() + " and cmd is " + e.getActionCommand());
        PanelTaskletRequest req = new PanelTaskletRequest();
        
        // Cancel and OK both dispose the panel. Any other element still posts a request, but
        // without the disposed flag.
        if (e.getElementName().equals(CANCEL_BUTTON)) {
            log("-> panelAction() CANCEL Button.");            
            req.setDisposed();
        } else if (e.getElementName().equals(OK_BUTTON) ){	
            log("-> panelAction() Ok Button.");           
            req.setDisposed();
        } 
        
        postTaskletRequest(req);
    }
    
    /**
     * Converts the locCode value to the corresponding text used
     * in SFP.
     * 
     * @param locCode The locCode parameter 
     * @return String The corresponding String for SFP
     */
    private String getLocCode(String locCode){
        String locCodeString = locCode;
        // Only the exact strings SIDE_A and SIDE_B are translated, while any value starting with
        // SIDE_UNKNOWN becomes the unavailable text. Other values pass through unchanged.
        if ("SIDE_A".equals(locCode)){
            locCodeString = SIDE_A;
        } else if ("SIDE_B".equals(locCode)){
            locCodeString = SIDE_B;
        } else if (locCode != null && locCode.startsWith("SIDE_UNKNOWN")){
            locCodeString = SIDE_UNAVAILABLE;
        }
        return locCodeString;
    }
    
    /**
     * Logs appropriate trace message.
     * 
     * @param logMsg The parameter for the message
     */
    private void log(String logMsg) {
        Trace.trace(TRACE_MASKD, logMsg);
    }
}
