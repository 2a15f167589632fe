package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;

/**
 * Handles user interaction with the StepSummary panel.
 */
public class SummaryBean extends DeployPanelBean {

	// These are used to map to element names defined in auiml
	public  static final String PANEL_NAME = "StepSummary";

    // Labels
    private String m_sSysplanLabel;
    private String m_sSystemLabel;    

    private ItemDescriptor[][] m_idDeploymentStepsTable;
    private ColumnDescriptor[] m_cdDeploymentStepsTableStructure;
    private int[] m_iDeploymentStepsTableSelection;

	private static final String OSINSTALL_NOTE = "NoteOSLabel";

	/**
	 * Constructor...
	 * @param context
	 */
	public SummaryBean(DeployContextBean context, int step) {
		super(context, step);
        // The button flags are set once at construction; panelAction additionally re-enables
        // Deploy on every action.
        setButtonEnablement(true, false, true, true );
	}
	
    /** Handle actions on the panel.
     * 
     * @param tae TaskActionEvent.
     */    
    @Override
    public void panelAction(TaskActionEvent tae) {
		// force this button on
		setDeployButtonEnabled(true);
		super.panelAction(tae);
	}

    /**
     * 
     * @param sLabel 
     * @throws IllegalUserDataException
     */
    public void setSysplanLabel(String sLabel) throws IllegalUserDataException {
        m_sSysplanLabel=sLabel;
    }

    /**
     * @return the system plan label
     */
    public String getSysplanLabel() {
        return m_sSysplanLabel;
    }

    /**
     * 
     * @param sLabel 
     * @throws IllegalUserDataException
     */
    public void setSystemLabel(String sLabel) throws IllegalUserDataException {
        m_sSystemLabel=sLabel;
    }

    /**
     * @return the system label
     */
    public String getSystemLabel() {
        return m_sSystemLabel;
    }

    /**
     * Sets the selection of the deployment steps table.
     * 
     * @param selection The selected indices.
     */
    public void setDeploymentStepsTableSelection(int[] selection) throws IllegalUserDataException {
        m_iDeploymentStepsTableSelection = selection;
    }

    /**
     * Gets the selection of the deployment steps table.
     * 
     * @return The selected indices.
     */
    public int[] getDeploymentStepsTableSelection() {
        return m_iDeploymentStepsTableSelection;
    }

    /**
     * Sets a row
     *
     * @param item the row index
     * @param data the values for the row.
     * @throws IllegalUserDataException
     */
    public void setDeploymentStepsTableRowAt(int item, ItemDescriptor[] data) throws IllegalUserDataException {
        m_idDeploymentStepsTable[item] = data;
    }

    /**
     * Gets the individual item row
     *
     * @param item the row index
     * @return selected row
     */
    public ItemDescriptor[] getDeploymentStepsTableRowAt(int item) {
        return m_idDeploymentStepsTable[item];
    }

    /**
     * Gets the table row count
     * @return number of rows
     */
    public int getDeploymentStepsTableRowCount() {
        return m_idDeploymentStepsTable.length;
    }

    /**
     * Gets the table row status
     * @return the row status
     */
    public int getDeploymentStepsTableRowStatus() {
        // A fixed status is returned for every row.
        return 3;
    }

    /**
     * Gets the table row structure.
     * @return table structure
     */
    public ColumnDescriptor[] getDeploymentStepsTableRowStructure() {
        return m_cdDeploymentStepsTableStructure;
    }

	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Loads the labels and the table (if not already loaded)
	 * 
	 * @see PanelBean#load()
	 */
	@Override
	public void load() {
        Trace.trace("LDWGUI T", "-> SummaryBean.load");
		// The table is built only once per bean, so later changes to the selected items are not
		// reflected on this panel.
		if (isLoaded()) {
			return;
		}

		try {
			m_sSysplanLabel = m_context.getSelectedPlan();
			m_sSystemLabel = m_context.getSelectedSystem();
			m_idDeploymentStepsTable = buildTable();
			m_cdDeploymentStepsTableStructure = new ColumnDescriptor[0];
			m_iDeploymentStepsTableSelection = new int[0];
		} catch (Exception e) {
			Trace.trace("LDWGUI F", "SummaryBean.load: Exception - ", e);
		}
		
		setLoaded(true);
        Trace.trace("LDWGUI T", "<- SummaryBean.load");
	}
	/**
	 * Method prepare()
	 */
	@Override
	public void prepare() {
        super.prepare();
		getUserTaskManager().setShown(OSINSTALL_NOTE, false);
	}

	/**
	 * Method buildTable()
	 * @return the table rows: backup step, partition steps, then OS install steps
	 * @throws Exception
	 */
	private ItemDescriptor[][] buildTable() throws Exception {
        Trace.trace("LDWGUI T", "-> SummaryBean.buildTable");
	    
		ArrayList paitems 			= m_context.getSelectedPartitionActionableItems();
		ArrayList osinstallitems 	= m_context.getSelectedOsinstallActionableItems(true);

		// The partition group gets one extra slot for the backup row; a null list yields 0 rows.
		// Example: 2 partition and 3 OS items give ipsize 3 and iosize 3, an array of 6. The array
		// always has room for the backup row.
		int ipsize = ((paitems == null) ? 0 : paitems.size()+1);
		int iosize = ((osinstallitems == null) ? 0 : osinstallitems.size());
	    ItemDescriptor[][] data = new ItemDescriptor[Math.max(1, ipsize+iosize)][];

		// Need to dynamically create label names/descriptions
		StringBuffer buffer = new StringBuffer();
		String label = null;
		String name  = null;

		// Add the backup partition name
	    name = "BACKUP";
	    label =	HSCResourceBundleUtil.getMessage(
				"SysPlanBundle", "DEPLOY_ACTION_BACKUP_DESC",
				"Backup existing partition configuration data", null);
        // Row 0 is always the backup step, even when no partition list exists.
        data[0] = new ItemDescriptor[] { new ItemDescriptor(name, label) };

		// Partition rows fill slots 1 to ipsize-1 and are named NAME_0, NAME_1, and so on.
		for (int i=0; i < ipsize-1; i++) {
        	buffer.delete(0, buffer.length());
			name = buffer.append("NAME").append("_").append(i).toString();
			label =  ((DeploymentStepInfo)paitems.get(i)).getActionDescription();
            data[i+1] = new ItemDescriptor[] { new ItemDescriptor(name, label) };
		}
		
		// With a null partition list, ipsize is 0 and OS rows start at slot 0, overwriting the
		// backup row.
		if (iosize > 0) {
			// Here we need to be careful to globally number the labels
			int yi = 0;
			// OS rows keep the global index in their name, for example NAME_3 to NAME_5 in the
			// example above.
			for (int i=ipsize; i < (ipsize+iosize); i++) {
            	buffer.delete(0, buffer.length());
    			name = buffer.append("NAME").append("_").append(i).toString();
				label =  ((DeploymentStepInfo)osinstallitems.get(yi)).getActionDescription();
	            data[i] = new ItemDescriptor[] { new ItemDescriptor(name, label) };
	            yi++;
			}			
		}

		Trace.trace("LDWGUI T", "<- SummaryBean.buildTable");
        return data;

	}

	/**
	 * @see PanelBean#save()
	 */
	@Override
	public void save() {
	}

	/**
	 * 
	 * @see DeployPanelBean#storeData()
	 * This is an information-only panel, nothing to store on Next
	 */
	@Override
	public void storeData() {
	}

	/**
	 * returns the current panel name to the caller
	 * @return PANEL_NAME (above)
	 */
	@Override
	public String getPanelName() {
		return PANEL_NAME;
	}

	/**
	 * @see com.ibm.hmc.ui.sysplan.deployPlan.DeployPanelBean#getNextPanel()
	 */
	@Override
	public DeployPanelBean getNextPanel() {
		// move to the next panel in the wizard sequence
		return new DeployProgressBean(getContext(), getStepId() + 1);
	}

}
