/*
 * Shows, for one logical partition, the HEA logical ports it owns and the resources of the logical
 * adapter behind a selected port, with every query made through a HeaUtils built from the given
 * CEC client. load must run before prepare, because prepare reads the m_bhea flag and the m_heaids
 * array that load sets. load gathers the adapter list and their ids, fills lheaHash from adapter
 * location to logical adapter bean, and shows an error message when no adapter is functional.
 * prepare then either closes the panel or sets the caption and fills the logical ports table.
 * Selecting a port row looks up that row's adapter location in lheaHash and fills the resource
 * allocation table from the bean found.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class HEAPropsPanelBean extends AbstractLparPanelBean implements LparTaskConstants 
{
    
    /**
     * Column key prefixes: each cell's key is its prefix followed by the cell's value, so a
     * physical port id of 1 gets the key PHY_PORT_ID_CLM1.
     */
    private static final String PHY_PORT_LOC_CLM = "PHY_PORT_LOC_CLM";
    private static final String PHY_PORT_ID_CLM = "PHY_PORT_ID_CLM";
	private static final String PORT_GROUP_ID_CLM = "PORT_GROUP_ID_CLM";
	private static final String LOGICAL_PORT_ID_CLM = "LOG_PORTS_ID_CLM";
	private static final String ALLOWED_VLAN_IDS_CLM = "ALLOWED_VLAN_IDS";

	/**
	 * Positions of the five cells in each logical ports row, running from 0 to COLUMN_COUNT - 1.
	 */
	private static final int PHY_PORT_LOC_INDEX = 0;
	private static final int PHY_PORT_ID_INDEX = 1;
	private static final int PORT_GROUP_ID_INDEX = 2;	
	private static final int LOGICAL_PORT_ID_INDEX = 3;
	private static final int ALLOWED_VLAN_IDS_INDEX = 4;
	
	/**
	 * Width of a logical ports row; buildLHEAResourceAllocation also uses it as the row count of
	 * the resource table, which holds exactly five resource rows.
	 */
	protected static final int COLUMN_COUNT = 5;


    
	/**
	 * Element names that panelAction treats as closing the panel; prepare sends CANCEL_BUTTON
	 * itself when no adapter works.
	 */
	private static final String OK_BUTTON = "OkButton";
	private static final String CANCEL_BUTTON = "CancelButton";

	private static final String PROF_BUNDLE = "ProfileBundle";
	/**
	 * Resource bundle base name that prepare reads, in the user's locale, for the caption text.
	 */
	private static final String HEA_PROPS = "com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs";
    
    protected static HashMap m_capabilityStrMap = null;
    protected PICECDataBean m_cecDataBean = null;
    protected PILPARDataBean m_lparDataBean = null;
    protected PIHSCCECClient m_cecClient = null;

	/**
	 * Carries out every adapter, port and logical adapter query for this panel, using the CEC
	 * client given to the constructor.
	 */
	private HeaUtils heaUtils = null;

    protected ItemDescriptor [][]     m_idLogicalPortsTable = null;
    private ColumnDescriptor []     m_cdLogicalPortsTableStructure;
    private int []                  m_iLogicalPortsTableSelection;
    /**
     * Set by load when the count of non functional adapters equals the adapter count, and makes
     * prepare close the panel instead of building it.
     */
    private boolean m_bhea = false;
    private ArrayList m_heaList = null;
    /**
     * m_heaids[i] holds the id of the adapter at index i of m_heaList, so the two stay in the same
     * order.
     */
    private String[] m_heaids = null;
    
    /**
     * Labels for the five resource rows, read from LPARBundle in the constructor; because they are
     * static, each new panel overwrites the values shared by every instance.
     */
    private static String CQ = null;
    private static String MR = null;
    private static String IEQ = null;
    private static String NIEQ = null;
    private static String QP = null;

    
    /**
     * Maps an adapter's physical location code to a logical adapter bean for this partition; load
     * fills it and a row selection reads it.
     */
    Hashtable lheaHash = new Hashtable();
    /**
     * Two-column rows of resource label and assigned count, built only when a logical port row is
     * selected.
     */
    protected ItemDescriptor [][] m_idPhyHeaResAllocationTable = null;
    private ColumnDescriptor []     m_cdPhyHeaResAllocationTableStructure;
    private int []                  m_iPhyHeaResAllocationTableSelection;
    /**
     * Constructor - builds a HEA properties panel
     * @param cecDataBean a cec data bean
     * @param lparDataBean a lpar data bean instance
     * @param cecClient the cec client used to query the HEA data
     */
    public HEAPropsPanelBean(PICECDataBean cecDataBean, PILPARDataBean lparDataBean, PIHSCCECClient cecClient)
    {
        super(lparDataBean);
        m_lparDataBean = lparDataBean;
        m_cecClient = cecClient;
		heaUtils = new HeaUtils(cecClient);

		CQ = HSCResourceBundleUtil.getMessage("LPARBundle", "LHEA_CQ");
		MR = HSCResourceBundleUtil.getMessage("LPARBundle", "LHEA_MR");
		IEQ = HSCResourceBundleUtil.getMessage("LPARBundle", "LHEA_IEQ");
		NIEQ = HSCResourceBundleUtil.getMessage("LPARBundle", "LHEA_NIEQ");
		QP = HSCResourceBundleUtil.getMessage("LPARBundle", "LHEA_QP");

		m_capabilityStrMap = new HashMap();   
    }

    /**
     * Load the panel from the data bean
	 * Also loads the Hashtable lheaHash with 
	 * hea location codes and the corresponding PILHEABean's
     */
    public void load(){    
        debug("in load = ->");

        // Empty tables make the row count getters return 0 until buildLogicalPortTable or a
        // selection fills them.
        m_idLogicalPortsTable = new ItemDescriptor [][] {};
        m_cdLogicalPortsTableStructure = new ColumnDescriptor [] {};
        m_iLogicalPortsTableSelection = new int [] {};
        
        m_idPhyHeaResAllocationTable = new ItemDescriptor [][] {};
        m_cdPhyHeaResAllocationTableStructure = new ColumnDescriptor [] {};
        m_iPhyHeaResAllocationTableSelection = new int [] {};
        String j= "";
        ArrayList lhea = null;
        Object obj = null;
		try {
			// If this query throws, load returns before m_heaids is set, so on a first load
			// buildLogicalPortTable finds it null and does nothing; m_bhea also stays false, so
			// prepare still runs.
			m_heaList = heaUtils.getHEAPhyDeviceInfo();
		} catch (PIHscClientException e2) {
			e2.printStackTrace();
			return;
			}
		int heaListCount = 0;
		int nonFunctPorts = 0;
		
		if(m_heaList!=null)
			heaListCount = m_heaList.size();
		m_heaids = new String[heaListCount];
		for (int i=0;i<heaListCount;i++) {
			PIHEABean tempHEABean = (PIHEABean)m_heaList.get(i);
			// The state must match the exact text "non functional" for an adapter to count toward
			// closing the panel.
			if(tempHEABean.getHeaStateString().equals("non functional"))
				nonFunctPorts++;
			j = tempHEABean.getHeaPhyLoc();
			m_heaids[i] = tempHEABean.getHeaId();
       		try {
       			debug("calling getLHEALogicalInfo() with heaId="+m_heaids[i]+" and lpar name="+m_lparDataBean.getInternalName());
       			// If this call throws, the adapter is skipped, so the previous adapter's result is
       			// not put in the table again under the current location.
       			lhea = heaUtils.getLHEALogicalInfo(new String[] {m_heaids[i]},new String[] {m_lparDataBean.getInternalName()}, false);
       		}
       		catch(Throwable e) {
       			debug("exception when getLHEALogicalInfo()");
       			e.printStackTrace();
       			continue;
       		}
       		
       		if (lhea != null && lhea.size()>0){
       			for (int k=0;k<lhea.size();k++){
       				// Every bean is stored under the same adapter location, so when the call
       				// returns several beans for one adapter, only the last one stays in the map.
       				lheaHash.put(j,(PILHEABean)lhea.get(k));
       				debug("the lheaHash values for j are "+lheaHash);
       			}
       		}
			}
				// With no adapters both counts are 0, so this test also passes; the message is
				// shown and the panel is flagged to close.
				if(nonFunctPorts==heaListCount){
					try{
						String strMessage = HSCResourceBundleUtil.getMessage("CECBundle","ALL_HEA_NON_FUNCTIONAL");
						MessageText mtMessage  =
							new MessageText("com.ibm.hsc.common.bundles.CECBundle", strMessage,
											null, MsgType.ERROR_MESSAGE, "        ");
						LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");
								CommonMsgApp.showMessageBox(getUserTaskManager(),
								title,
								mtMessage,
								null, null);
					}
					catch(HException hex){
						debug("showMessagebox failed");
						hex.printStackTrace();  
					}
				m_bhea = true;
		}

	}

    /**
     * post-load - sets the caption and builds the logical ports table.
     */
    public void prepare() {
		
		// m_bhea comes from load, so calling prepare without a prior load always builds the panel.
		if (m_bhea) {
			// Posting a dispose request does not end this method, so it returns here to skip
			// building the caption and table after the cancel.
			panelAction(new TaskActionEvent(getUserTaskManager(), CANCEL_BUTTON, "CANCEL"));
			return;
			}

    	ResourceBundle res = ResourceBundle.getBundle(HEA_PROPS, UserContext.getCurrentUserContext().getLocale());
        // The caption is the bundle's HEALPARProps.TEXT, then " : ", then the partition's
        // user-defined name.
        getUserTaskManager().setCaptionText("HEALPARProps", res.getString("HEALPARProps.TEXT") + " : " + m_lparDataBean.getUserDefinedName());
        buildLogicalPortTable();
    }
    
    public void buildLogicalPortTable() {
        String methodName = "buildLogicalPortTable";
        debug(methodName + " ->");
        // m_heaids is null only when load has not stored the adapter ids, and the table then stays
        // empty.
        if (m_heaids == null)
            return;

        Object lhea = null;
        Object lh = null;
		ArrayList phyPort = null;
        ArrayList lpList = null;
        Object pb = null;
        Object lb = null;
        PIHEAPhyPortBean tip = null;
        Object logPort = null;
        String allowedVlanIdKey = null;
	   	

        try {
            // This first query spans all adapters at once and only sizes the table: one row for
            // each logical port of this partition across every adapter.
            lpList = heaUtils.getHEALogicalPortInfo(m_heaids, new String[] {m_lparDataBean.getInternalName()}, null, false);
            debug("lpList1 totlen =" + lpList.size());
            
        }
        catch(Throwable e) {
            debug("exception when getHEALogicalPortInfo()");
            e.printStackTrace();
            return;
        }
        
        m_idLogicalPortsTable = new ItemDescriptor [lpList.size()][COLUMN_COUNT ];
        int k =0;
        
        // Second pass, one adapter at a time; the shared row index k runs across adapters, so each
        // adapter's rows follow the previous adapter's rows in m_heaList order.
        for (int i=0;i<m_heaList.size();i++) {

			PIHEABean tempHEABean = (PIHEABean)m_heaList.get(i);
			
	       	try {
	       		phyPort = heaUtils.getHEAPhysicalPortInfo(new String[] {tempHEABean.getHeaId()});
	            lpList = heaUtils.getHEALogicalPortInfo(new String[] {tempHEABean.getHeaId()},new String[] {m_lparDataBean.getInternalName()}, null, false);
	            debug("lpList2= i "+i+" "+lpList);
	        }
	        catch(Throwable e) {
	            debug("exception when getHEALogicalPortInfo()");
	            e.printStackTrace();
	            continue;
	        }

			if (lpList!=null){
				for (int j=0;j<lpList.size();j++){
					PIHEALogPortBean lpb = (PIHEALogPortBean)lpList.get(j);
					ItemDescriptor [] lportsRowDesc = new ItemDescriptor [COLUMN_COUNT];
					// Scans the adapter's physical ports and stops at the first one whose port
					// group id and physical port id both equal the logical port's, so tip supplies
					// that port's location code.
					for (int l =0;l<phyPort.size();l++){
						tip = (PIHEAPhyPortBean)phyPort.get(l);
						if (lpb.getPortGroupId().equals(tip.getPortGroupId())&&lpb.getPhysicalPortId().equals(tip.getPhyPortId()))
							break;
					}
					
					// The shown location joins the adapter location and the port location with " -
					// ", so LOC1 and PORT1 give "LOC1 - PORT1"; setLogicalPortsTableSelection
					// later cuts this text at its first space to find the adapter location.
					lportsRowDesc[PHY_PORT_LOC_INDEX] = new ItemDescriptor(PHY_PORT_LOC_CLM+tempHEABean.getHeaPhyLoc()+" - "+tip.getPhyPortLocCode(), tempHEABean.getHeaPhyLoc()+" - "+tip.getPhyPortLocCode());
					lportsRowDesc[PHY_PORT_ID_INDEX] = new ItemDescriptor(PHY_PORT_ID_CLM+lpb.getPhysicalPortId(), lpb.getPhysicalPortId());
					lportsRowDesc[PORT_GROUP_ID_INDEX] = new ItemDescriptor(PORT_GROUP_ID_CLM+lpb.getPortGroupId(), lpb.getPortGroupId());
					lportsRowDesc[LOGICAL_PORT_ID_INDEX] = new ItemDescriptor(LOGICAL_PORT_ID_CLM+lpb.getLogicalPortId(), lpb.getLogicalPortId());

					String allowedVlanIds = "";
                    String[] vlanIds = lpb.getVlanIds();
					// A null VLAN list leaves the cell text empty.
					if (vlanIds!=null) {
					    //use special text for case of all vlans
                        if (vlanIds.length>0 && vlanIds[0].equals("65535")) {
                            allowedVlanIds = HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "HEA_ALLOWED_ALL_VLAN_IDS");
                        } 
    					else {
	                        // Joins the ids with commas, so {"10","20"} gives "10,20," and the
	                        // trailing comma is then cut to give "10,20".
	                        for (int l =0; l<vlanIds.length; l++) 
	                            allowedVlanIds += vlanIds[l] + ",";
	                        // For an empty array nothing is appended, lastIndexOf returns -1, and
	                        // the text stays empty.
	                        if (allowedVlanIds.lastIndexOf(",") > 0)
	                            allowedVlanIds = allowedVlanIds.substring(0, allowedVlanIds.lastIndexOf(","));
    				    }
    				} 

                    lportsRowDesc[ALLOWED_VLAN_IDS_INDEX] = new ItemDescriptor(ALLOWED_VLAN_IDS_CLM+allowedVlanIdKey, allowedVlanIds);
                    m_idLogicalPortsTable[k] = lportsRowDesc;
    				k++;
                    
				}
            }
        }
        debug(methodName + " <-");
    }
    
    /**
     * Fills the resource allocation table with five label and value rows in a fixed order: queue
     * pairs, completion queues, interrupt event queues, non-interrupt event queues and memory
     * regions. Each row holds the resource label and the count assigned to this logical adapter.
     */
    private void buildLHEAResourceAllocation(PILHEABean lhea){
		debug("in buildLHEAResourceAllocation =->  :::");
		// A null bean, for example a location missing from lheaHash, leaves the previous table
		// unchanged.
		if (lhea==null) return;
		// A new array replaces the old table, so rows from the previously selected adapter never
		// stay behind.
		m_idPhyHeaResAllocationTable = new ItemDescriptor [COLUMN_COUNT][2];
		Object obj =null; 
		Object lb =null; 
		
		ItemDescriptor[] descRow1 = new ItemDescriptor[2];
		descRow1[0] = new ItemDescriptor("QP", QP);
		descRow1[1] = new ItemDescriptor("QP_VALUE", lhea.getAssignNumQps());
		m_idPhyHeaResAllocationTable[0] = descRow1;
		debug("in buildLHEAResourceAllocation =->  :::after QP");
		
		ItemDescriptor[] descRow2 = new ItemDescriptor[2];
    	descRow2[0] = new ItemDescriptor("CQ", CQ);
    	descRow2[1] = new ItemDescriptor("CQ_VALUE", lhea.getAssignNumCqs());
    	m_idPhyHeaResAllocationTable[1] = descRow2;
    	
    	debug("in buildLHEAResourceAllocation =->  :::after completion queue");
    	ItemDescriptor[] descRow3 = new ItemDescriptor[2];
    	descRow3 [0] = new ItemDescriptor("IEQ", IEQ);
    	descRow3 [1] = new ItemDescriptor("IEQ_VALUE", lhea.getAssignNumIntEqs());
    	m_idPhyHeaResAllocationTable[2] = descRow3;
    	debug("in buildLHEAResourceAllocation =->  :::after IEQ");
    	
    	ItemDescriptor[] descRow4 = new ItemDescriptor[2];
    	descRow4 [0] = new ItemDescriptor("NEIQ", NIEQ);
    	descRow4 [1] = new ItemDescriptor("NEIQ_VALUE", lhea.getAssignNumNonintEqs());
    	m_idPhyHeaResAllocationTable[3] = descRow4;
    	debug("in buildLHEAResourceAllocation =->  :::after NIEQ");
    	
    	ItemDescriptor[] descRow5 = new ItemDescriptor[2];
    	descRow5 [0] = new ItemDescriptor("MR", MR);
    	descRow5 [1] = new ItemDescriptor("MR_VALUE", lhea.getAssignNumMrs());
    	m_idPhyHeaResAllocationTable[4] = descRow5;
    	debug("in buildLHEAResourceAllocation =->  :::after MR");
	
    }
    
	/**
	 * Reports the width of a logical ports row.
	 */
	public int getColumnCount() {
		return COLUMN_COUNT;
	}
    
    
    /**
         * Load a resource allocation table row status.
         * @return the table selection status
         */
        public int getPhyHeaResAllocationTableRowStatus() {
            return 3;
    }
    /**
         * Allow a pluginCtrl component to change the resource allocation selection.
         */
        public void setPhyHeaResAllocationTableSelection(int [] selectedRows) throws IllegalUserDataException {
           
            // Only stores the rows; the resource table itself is rebuilt when a logical port row
            // is selected.
            m_iPhyHeaResAllocationTableSelection = selectedRows;
            
        }
    
        /**
         * Allow another pluginCtrl component to query the resource allocation selection.
         */
        public int [] getPhyHeaResAllocationTableSelection() {
            return m_iPhyHeaResAllocationTableSelection;
        }
    
        /**
         * Resource allocation table interface.
         */
        public ColumnDescriptor [] getPhyHeaResAllocationTableStructure() {
            // Stays the empty array set in load, since no column descriptors are built in this
            // class.
            return m_cdPhyHeaResAllocationTableStructure;
        }
        
        public int getPhyHeaResAllocationTableRowCount() {
            // Returns 0 when the table is null; after load it is an empty array, which also gives
            // 0.
            if (m_idPhyHeaResAllocationTable != null)  {
                return m_idPhyHeaResAllocationTable.length;
            }
            return 0;
        }
     
        public ItemDescriptor [] getPhyHeaResAllocationTableRowAt(int rowIndex) {
            // rowIndex must be between 0 and the row count minus 1, since the array is indexed
            // without a check.
            return m_idPhyHeaResAllocationTable[rowIndex];
        }
        
        public void setPhyHeaResAllocationTableRowAt(int rowIndex, ItemDescriptor [] row) {
            m_idPhyHeaResAllocationTable[rowIndex] = row;
        }
       
    /**
     * Allow a pluginCtrl component to change the logical port selection.
     */    
    public void setLogicalPortsTableSelection(int [] selectedRows) throws IllegalUserDataException {
    	// Selecting a logical port row rebuilds the resource table for that row's adapter.
    	debug("entering setter selection method");
        m_iLogicalPortsTableSelection = selectedRows;
        // Needs at least one selected row; only the first one decides which adapter's resources
        // are shown.
        int selRowInd = m_iLogicalPortsTableSelection[0]; 
    	String heaLocCode = m_idLogicalPortsTable[selRowInd][0].getTitle();
    	// Keeps the text before the first space; for rows built by buildLogicalPortTable this is
    	// the adapter location, which is the lheaHash key.
    	heaLocCode = heaLocCode.substring(0, heaLocCode.indexOf(' '));
    	debug("the hea loc code is"+heaLocCode);
    	// When lheaHash is empty, the resource table keeps whatever it showed before.
    	if (lheaHash.size()>0){
    	debug("building LHEAResourceAllocation..."+(PILHEABean)lheaHash.get(heaLocCode));

    	buildLHEAResourceAllocation((PILHEABean)lheaHash.get(heaLocCode));
    	}
        
    }
    
    /**
     * Allow another pluginCtrl component to query the logical port selection.
     */
    public int [] getLogicalPortsTableSelection() {
        return m_iLogicalPortsTableSelection;
    }
    
    /**
     * Row selection status
     */
    public int getLogicalPortsTableRowStatus() {
        return 3;
    }
/**
 * Logical ports table interface.
 */
    public ColumnDescriptor [] getLogicalPortsTableStructure() {
        return m_cdLogicalPortsTableStructure;
    }
    
    public int getLogicalPortsTableRowCount() {
        // Returns 0 when the table is null; after load it is an empty array, which also gives 0.
        if (m_idLogicalPortsTable != null)  {
            return m_idLogicalPortsTable.length;
        }
        return 0;
    }
 
    public ItemDescriptor [] getLogicalPortsTableRowAt(int rowIndex) {
        // rowIndex must be between 0 and the row count minus 1, since the array is indexed without
        // a check.
        return m_idLogicalPortsTable[rowIndex];
    }
    
    public void setLogicalPortsTableRowAt(int rowIndex, ItemDescriptor [] row) {
        m_idLogicalPortsTable[rowIndex] = row;
    }
   
    

    /**
     * Perform actions based on the user response to a pluginCtrl component.
     */
    public void panelAction(TaskActionEvent ae) {
        debug("panelAction" + " ->");
        String comp = ae.getElementName();
        PanelTaskletRequest ptr = new PanelTaskletRequest ();
        // Either button disposes the panel by posting a disposed tasklet request, and any other
        // element name is ignored; prepare depends on this to close the panel through
        // CANCEL_BUTTON.
        if(comp.equals(OK_BUTTON) ||
           comp.equals(CANCEL_BUTTON) ) {
            ptr.setDisposed ();
            postTaskletRequest(ptr);
    }
}
    
    /**
     * Writes trace text to standard output, prefixed with the class name, for every debug call in
     * this class.
     */
    private void debug(String s){ System.out.println("Halvard:HEA:HEAPropsPanelBean." + s); }
}
