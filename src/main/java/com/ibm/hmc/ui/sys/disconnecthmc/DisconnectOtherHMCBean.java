/*
 * Backs a table panel that lists other HMCs from a map the tasklet supplies, one row per map
 * entry. The constructor attaches a logging context, sizes the table from the map and then fills
 * it. It also selects the first row and enables OK only when at least one row was added. The panel
 * framework reads rows, structure and selection through the getters and setters. panelAction hands
 * each button event plus this bean to the tasklet through a posted request, and the tasklet later
 * calls getSelectHMC to learn which HMC to disconnect.
 */
package com.ibm.hmc.ui.sys.disconnecthmc;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.logger.LoggingContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DisconnectOtherHMCBean extends PanelBean
{
	private final String		TRACE_MASKD		= "JDISCOND";
    
    /**
     * One row per map entry, in key-set iteration order; each row is replaced by four items: map
     * key, name, IP and a localized YES/NO lock flag.
     */
    private ItemDescriptor[][]  m_hmcTable;

    /**
     * Starts empty and becomes {0} once buildTable adds any row, so getSelectHMC can only succeed
     * after that.
     */
    private int[]               m_hmcTableSelection;

    private ColumnDescriptor [] m_hmcTableStructure;
    
    private final static String OK_BUTTON = "OKButton";
    
    private final static String CANCEL_BUTTON = "CancelButton";
    
    /**
     * Keyed by HMC name; each value is cast without checks to a List holding Strings at 0 and 1
     * and a Boolean at 2.
     */
    private Map m_connectionMap; 
    
    /**
     * Set only when buildTable adds a row; prepare uses it to enable OK.
     */
    private boolean m_found = false;
    
    public DisconnectOtherHMCBean(Map connectionMap)
    {
		super();
		createLoggingContext();
		
		m_connectionMap = connectionMap;
		
        // setup must run first because it allocates the array that buildTable writes rows into.
        setup();
        buildTable();
        setBeanName("DisconnectOtherHMCBean");
    }

    public void panelAction(TaskActionEvent evt)
    {
        log(" panelAction() eltName is " + evt.getElementName() + " and cmd is " + evt.getActionCommand()); //$NON-NLS-1$ //$NON-NLS-2$
        
        PanelTaskletRequest request = new PanelTaskletRequest();
        
        // Cancel marks the request disposed, which makes the tasklet's service dispose the panel.
        if(evt.getElementName().equals(CANCEL_BUTTON))
        {
            Trace.trace(TRACE_MASKD,"-> panelAction() CANCEL Button."); //$NON-NLS-1$
            request.setDisposed();
        }
        else if(evt.getElementName().equals(OK_BUTTON))
        {
            Trace.trace(TRACE_MASKD,"-> panelAction() Ok Button."); //$NON-NLS-1$
            // Storing all elements before posting lets the tasklet read the selection the user
            // made rather than the initial {0}.
            getUserTaskManager().storeAllElements();
        }
        
        // These keys must match EVENT_KEY and BEAN_KEY in the tasklet, which reads the event and
        // bean back by them.
        request.setData("HMCTaskletData_Event", evt);
        request.setData("HMCTaskletData_Bean", this);

        postTaskletRequest(request);
    }

    public void prepare()
    {
        getUserTaskManager().setEnabled(OK_BUTTON, m_found);
    }
    
    public int getHMCTableRowCount()
    {
    	return m_hmcTable.length;
    }

    public int getHMCTableRowStatus()
    {
        return 3;
    }

    public ColumnDescriptor[] getHMCTableRowStructure()
    {
        return m_hmcTableStructure;
    }

    public void setHMCTableSelection(int[] selection) throws IllegalUserDataException
    {
        m_hmcTableSelection = selection;
    }

    public int[] getHMCTableSelection()
    {
        return m_hmcTableSelection;
    }

    public void setHMCTableRowAt(int rc, ItemDescriptor [] id) throws IllegalUserDataException
    {
        m_hmcTable[rc] = id;
    }


    public ItemDescriptor[] getHMCTableRowAt(int rc)
    {
        return m_hmcTable[rc];
    }

    public String getSelectHMC()
    {
       // Uses only the first selected index and returns column 0's title, which buildTable sets to
       // the map key; an empty selection throws ArrayIndexOutOfBoundsException.
       return getHMCTableRowAt(getHMCTableSelection()[0])[0].getTitle();
    }
    
    private void setup()
    {
    	m_hmcTable = new ItemDescriptor [m_connectionMap.size()][3];

        m_hmcTableSelection = new int [0];
        m_hmcTableStructure = new ColumnDescriptor [0];
    }
    
    private void buildTable()
    {
    	if (m_connectionMap != null)
    	{	
    		int count = 0;
    		String hmcName = null;
    		String hmcIp = null;
    		String hmcIpField = "name";
    		String hmcStatField = "lock";
    		    		
        	Set keyset = m_connectionMap.keySet();

        	Iterator valueListIt = keyset.iterator();
        	while (valueListIt.hasNext())
        	{
        		String key = (String) valueListIt.next();
        		List list = (List) m_connectionMap.get(key);
        		hmcName = (String)list.get(0);
        		hmcIp = (String)list.get(1);
        		Boolean bool = (Boolean)list.get(2);
        		// The counter is appended to the previous name rather than to the base, so three
        		// rows give field names name0, name01 and name012 (and lock0, lock01, lock012).
        		hmcIpField = hmcIpField + count;
        		hmcStatField = hmcStatField + count;
        		
        		ItemDescriptor[] itemDec = new ItemDescriptor[4];
        		itemDec[0] = new ItemDescriptor(key, key);
        		itemDec[1] = new ItemDescriptor(hmcName, hmcName);
        		itemDec[2] = new ItemDescriptor(hmcIpField, hmcIp);
        		// The Boolean at index 2 picks the YES or NO text from the common bundle.
        		itemDec[3] = new ItemDescriptor(hmcStatField, bool.booleanValue() ? new LocalizableText("com.ibm.hsc.common.bundles.HSCCommonBundle", "YES").toString() : new LocalizableText("com.ibm.hsc.common.bundles.HSCCommonBundle","NO").toString()); 

        		setHMCTableRowAt(count, itemDec);
        		
        		count++;
        	}
        	
        	if (count > 0)
        	{
        		setHMCTableSelection(new int[]{0});
        		m_found = true;
        	}
    	}
    }
    
    private void log(String detailMsg)
    {
    	HMCLogger.info("GUI_SERVER", TRACE_MASKD, detailMsg);
    	Trace.trace(TRACE_MASKD,detailMsg);
    }
    
    private void createLoggingContext()
    {
        LoggingContext loggingContext = new LoggingContext("GUI_SERVER");      
        loggingContext.attachToThread();
    }
}
