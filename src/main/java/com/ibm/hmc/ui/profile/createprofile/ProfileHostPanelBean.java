package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * PanelBean for profile Host IDs panel. 
 */
public final class ProfileHostPanelBean extends ProfAbstractPanelBean {
    /**
     * the column ID of the partition ID
     */
    private static final String PARTITION_ID_CLM = "PARTITION_ID_CLM";
    /**
     * the column index of the partition ID
     */
    private static final int PARTITION_ID_INDEX = 0;
    /**
     * the column ID of the partition name
     */
    private static final String PARTITION_NAME_CLM = "PARTITION_NAME_CLM";
    /**
     * the column index of the partition name
     */
    private static final int PARTITION_NAME_INDEX = 1;
    /**
     * the column number of the table
     */
    private static final int COLUMN_COUNT = 2;
    /**
     * the minimum number of row
     */
    private static final int MINIMUM_ROW_COUNT = 5;
    /** 
     * name of add button
    */
    private static final String ADD_BUTTON = "Add";
    /** 
     * name of remove button
    */
    private static final String REMOVE_BUTTON = "Remove";
    /**
     * name of add  button variable
     */
    protected String addButtonName = null;
    /**
     * name remove button variable
     */
    protected String removeButtonName = null;

    private final static String PROFILE_BUNDLE = "PIHSCCommonBundle";
    /**
     * Both messages are resolved when the bean is constructed and are reused for every error
     * dialog.
     */
    private final String m_NotInt = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "NOT_INT");
    private final String m_AboveMaxHost =
            HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "ABOVE_MAX_HOST");

    /**
     * The CEC Data Bean that contains data relevant to the CEC
     */
    PICECDataBean m_cecBean = null;
    
	/**
	 * The Profile Data Bean that contains data relevant to the new Profile
	 */
    protected PILPARProfileDataBean m_profBean = null;

    /* Partition IDs mapped to partition names.
     * e.g.  {1=mylpar1, 5=myLpar5, 2=mylpar2}
     */    
    protected Map m_lparNamesAndIds = null;
    /**
     * the maximum number of hosting partitions, as text
     */
    protected String m_sMaxHost;
    /**
     * the value of m_sMaxHost
     */
    protected int m_iMaxHost;
    /**
     * the selected host id
     */
    protected String m_sAddedHostId;
    /**
     * the list ID and names
     */
    protected ValueDescriptor[] m_vdAddedHostId;
    /**
     * to store all the selected values
     */
    protected int[] m_iHostListSelection;

    
    /**
     * The PARTITION_ID_CLM and PARTITION_NAME_CLM are flags to indicate the column of the table
     */
    protected ItemDescriptor[][] m_idHostList;
    /**
     * the row count of the table
     */
    protected int m_iRowCount;
    /**
     * the counter used to build unique element name suffixes
     */
    protected int m_iCounter;
/**
 * Constructor for ProfileHostPanelBean.
 * 
 * @param cecBean
 * @param profBean
 * @param lparNamesAndIds
 */
    public ProfileHostPanelBean(PICECDataBean cecBean,
    		PILPARProfileDataBean profBean, Map lparNamesAndIds) {
    	
    	super(profBean);
        m_cecBean = cecBean;
        m_profBean = profBean;
        m_lparNamesAndIds = lparNamesAndIds;
    }
    /**
     * @see com.ibm.ui.framework.TaskBean#prepare()
     */
    @Override
    public void prepare() {
        super.prepare();
        // Each prepare() calls init(), which rebuilds the table and resets the row count to 0. Any
        // rows added and not yet saved are dropped.
        init();
    }
    
    @Override
    public void panelAction(TaskActionEvent e) {
        log("->");
        // Buttons are matched by the end of the element name, so a mount prefix in front of the
        // name does not matter. A null event is ignored. init() must have run first, because it
        // sets the button names.
        if ((e != null) && (e.getElementName().endsWith(addButtonName))) {
            performAddBtnAction(e);
        } else if ((e != null) && (e.getElementName().endsWith(removeButtonName))) {
            performRemoveBtnAction(e);
        }
    }
    
    

    /**
     * @see com.ibm.ui.framework.TaskBean#save()
     */
    @Override
    public void save() {
    
        log("->");
        if (null != m_profBean) {
            log("<> row count = " + m_iRowCount);
            // Only the first m_iRowCount rows are saved; the placeholder rows after them are
            // ignored. The column 0 title of each saved row must parse as an unsigned 16-bit
            // number.
            UnsignedInt16[] hostIds = new UnsignedInt16[m_iRowCount];
            ItemDescriptor id = null;
            for (int i = 0; i < m_iRowCount; i++) {
                id = m_idHostList[i][0];
                String hostId = id.getTitle();
                log("<> title = " + hostId);
                hostIds[i] = new UnsignedInt16(hostId);
            }            
            m_profBean.setHostingLpars(hostIds);
        } // end of if null != m_profBean
        log("<-");
    }

    /**
     * getter for the variable of m_sMaxHost
     * @see maxHost
     */
    public String getMaxHost() {
        return m_sMaxHost;
    }

    /**
     * setter for the variable of m_sMaxHost
     * @see maxHost
     */
    public void setMaxHost(String maxHost) throws IllegalUserDataException {
        m_sMaxHost = maxHost;
    }

    /**
     * getter for the variable of m_sAddedHostId
     * @see addedHostId
     */
    public String getAddedHostId() {
        return m_sAddedHostId;
    }

    /**
     * setter for the variable of m_sAddedHostId
     * @see addedHostId
     */
    public void setAddedHostId(String addedHostId) throws IllegalUserDataException {
        m_sAddedHostId = addedHostId;
    }

    /** 
     * getter for the variable of m_vdAddedHostId
     * @see addedHostIdList
     */
    public ValueDescriptor[] getAddedHostIdList() {
        return m_vdAddedHostId;
    }

    /**
     * setter for the variable of m_vdAddedHostId
     * @see addedHostIdList
     */
    public void setAddedHostIdList(ValueDescriptor[] v)
        throws IllegalUserDataException {
    }

    /**
     * this is for the multi row selection of the list
     * @see hostListSelection
     * 
     * getter for the variable of m_iHostListSelection
     */
    public int[] getHostListSelection() {
        return m_iHostListSelection;
    }

    /**
     * setter for the variable of m_iHostListSelection
     * @see hostListSelection
     */
    public void setHostListSelection(int[] selection) throws IllegalUserDataException {
    
    	int iLen = selection.length;
        StringBuffer sb = new StringBuffer("GUI-ABC :: selected = {");
        for (int index = 0; index < iLen; index++) {
            sb.append(selection[index]);
            if (index < (iLen - 1)) {
                sb.append(", ");
            }
        }
        sb.append("}");
        m_iHostListSelection = selection;
    }
    
    
/**
 * getter for the row of the tableList
 * @See  hostListRowAt
 * @param row
 * @return
 */
    public ItemDescriptor[] getHostListRowAt(int row) {
        return m_idHostList[row];
    }

    /** 
     * setter for the row of the tableList
     * @See hostListRowAt
     */
    public void setHostListRowAt(int row, ItemDescriptor[] selLpar) {
        m_idHostList[row] = selLpar;
    }

    /**
     * getter for the rowCount of the tableList
     * @See  hostListRowCount
     */
    public int getHostListRowCount() {
        int count = 0;
        if (m_idHostList != null) {
            count = m_idHostList.length;
        }
        return count;
    }

    /**
     * getter for the rowStatus of the tableList
     * @See hostListRowStatus
     */
    public int getHostListRowStatus() {
        // Every row reports the same fixed status value.
        return 3;
    }

    /**
     * Method addOneHost.
     * 
     * @param partitionName
     * @throws IllegalUserDataException
     */
    public void addOneHost(String partitionName) throws IllegalUserDataException {
       
    	log("->");
        ItemDescriptor[] hostId = null;
        // The limit is checked before duplicates. When the table is full, even a duplicate id
        // produces the above-maximum message.
        if (m_iRowCount >= m_iMaxHost) {
            MessageText iuie =
                CecTaskAssistant.createErrorMessageText(PROFILE_BUNDLE, "ABOVE_MAX_HOST", new Object[0]);
            displayErrorMsg("ProfileP07Hosting.AddedHostId", m_AboveMaxHost, iuie);
            return;
        }
        // Make sure there are no duplicate host IDs!
        String id = partitionName;
        // A duplicate is detected by comparing column 0 titles and is ignored without any message.
        for (int i=0; i<m_iRowCount; i++) {
            hostId = m_idHostList[i];
            String tmpId = hostId[0].getTitle();
            if (id.equals(tmpId)) {
                // Duplicate host ID found, return now!
                return;
            }
        }
        String partitionId = null;
        if (m_lparNamesAndIds != null) {
            partitionId = (String) m_lparNamesAndIds.get(partitionName);
        }
        String suffix = String.valueOf(getSuffix());
        hostId = new ItemDescriptor[COLUMN_COUNT];
        hostId[PARTITION_ID_INDEX] = new ItemDescriptor(PARTITION_ID_CLM + suffix, partitionName);
        hostId[PARTITION_NAME_INDEX] = new ItemDescriptor(PARTITION_NAME_CLM + suffix, partitionId);
        // This index is always within the array. m_iRowCount is below m_iMaxHost, and init() sized
        // the array to at least m_iMaxHost rows.
        m_idHostList[m_iRowCount] = hostId;

        // increment the row
        m_iRowCount++;

        // The table is refreshed only after the row count has been incremented, so the new row is
        // included.
        userTaskManager.refreshAllElements();
    }

    /**
     * Method getSuffix.
     * @return the suffix which is used to make the name of the element.
     */
    protected int getSuffix() {
        m_iCounter++;
        // The counter wraps before it can overflow. After reaching Integer.MAX_VALUE it becomes 0,
        // so suffixes stay non-negative.
        if (m_iCounter == Integer.MAX_VALUE) {
            m_iCounter = 0;
        }
        return m_iCounter;
    }

    /**
     * Method init.
     * Initialises fields and tables
     */
    @Override
    protected void init() {
        log("->");
        addButtonName = ADD_BUTTON;
        removeButtonName = REMOVE_BUTTON;
        // Get the IDs from system model
        m_iMaxHost = m_cecBean.getMaxHostingPartitions().intValue();
        m_sMaxHost = String.valueOf(m_iMaxHost);
        m_iRowCount = 0;
        m_iCounter = 0;
        m_vdAddedHostId = new ValueDescriptor[0];

        if (m_lparNamesAndIds != null && !m_lparNamesAndIds.isEmpty()) {
            populateHostIds(m_lparNamesAndIds);
        }
        
        // The table never has fewer than MINIMUM_ROW_COUNT rows. For example, a maximum of 3 hosts
        // gives 5 rows, and a maximum of 8 gives 8 rows.
        int max = Integer.parseInt(m_sMaxHost);
        if (max < MINIMUM_ROW_COUNT) {
            max = MINIMUM_ROW_COUNT;
        }

        m_idHostList = new ItemDescriptor[max][COLUMN_COUNT];
        ItemDescriptor[] desc = null;
        ItemDescriptor id = null;
        for (int i = 0; i < max; i++) {
            desc = new ItemDescriptor[COLUMN_COUNT];
            // Placeholder rows are named by their index. Rows added later take their names from
            // getSuffix().
            desc[0] = new ItemDescriptor(PARTITION_ID_CLM + i, "");
            desc[1] = new ItemDescriptor(PARTITION_NAME_CLM + i, "");
            m_idHostList[i] = desc;
        }
        log("<-");
    }

    /**
     * Method performAddBtnAction.
     * @param e
     */
    protected void performAddBtnAction(TaskActionEvent e) {
    
        log("->");
        // Current UI values are stored into the bean first, so getAddedHostId() returns what the
        // user chose.
        userTaskManager.storeAllElements();
        String hostLpar = getAddedHostId();
        // Parse out the Id and rely on it all coming back if it is in the list
        int leftIndex = hostLpar.indexOf('(');
        int rightIndex = hostLpar.indexOf(')', leftIndex + 1);
        if (leftIndex > -1 && rightIndex > leftIndex) {
            hostLpar = hostLpar.substring(leftIndex + 1, rightIndex);
        }
        // The id must consist only of digits and fit in an unsigned 16-bit value. For example,
        // "12" is accepted, while "" and "-1" are rejected with the not-an-integer message.
        if (!hostLpar.matches("0*[0-9]{1,5}") || Integer.parseInt(hostLpar) > 65535) {
            MessageText iuie =
                CecTaskAssistant.createErrorMessageText(PROFILE_BUNDLE, "NOT_INT", new Object[0]);
            displayErrorMsg(
                "PartProfWiz.ProfileP07Hosting.AddedHostId",
                m_NotInt,
                iuie);
            log("<-");
            return;
        }
        addOneHost(hostLpar);
        log("<-");
    }

    /**
     * @param element
     * @param msg
     * @param iuie
     */
    private void displayErrorMsg(String element, String msg, MessageText iuie) {
        try {
            CommonMsgApp.showMessageBox(
                    this.userTaskManager,
                    new LocalizableText(msg),
                    iuie);
        } catch (HException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method performRemoveBtnAction.
     * @param e
     */
    protected void performRemoveBtnAction(TaskActionEvent e) {
        log("->");
        // The selection is stored from the UI before it is read, so the rows removed are the ones
        // currently selected.
        userTaskManager.storeAllElements();

        removeHosts(getHostListSelection());

        log("<-");
    }

    /**
     * Method populateHostIds.
     * @param lparNamesAndIds
     */
    protected void populateHostIds(Map lparNamesAndIds) {

        log("->");
        ArrayList idList = new ArrayList(); //stores all the lpar id (lpar number) " partition name(id)"
        Iterator iter = null;
        ValueDescriptor vds[] = null;
        Object obj = null;
        if (null != lparNamesAndIds) {
        	
			/*
			 * Format of list entry: partition name followed by lpar number in parentheses.
			 * Ex. lpar name lpar1 with number 2 gives lpar1(2)
			 */
            
			// key = lparID; value=partitionName
			for (Object key : lparNamesAndIds.keySet()) {
				String value = (String) lparNamesAndIds.get(key);
				// Every entry whose value equals the current partition's value is left out, so the
				// current partition cannot host itself.
				if (value.equals(lparNamesAndIds.get(m_profBean.getLparId()))) { // condition to exclude current lpar
																					
				} else {
					idList.add(value + "(" + key.toString() + ")");
				}
			} // end of for lparNamesAndIds.keySet()
            
            String[] sdata = (String[]) idList.toArray(new String[0]);
            if (sdata.length > 0) {
                if (sdata.length > 1) {
                    // The sort is by string, so "lpar10(3)" comes before "lpar2(1)".
                    Arrays.sort(sdata);
                }
                
                m_vdAddedHostId = new ValueDescriptor[sdata.length];
                for (int index = 0; index < sdata.length; index++) {
                    m_vdAddedHostId[index] = new ValueDescriptor(sdata[index], sdata[index]);
                }
                // The first sorted entry becomes the default choice in the add list.
                m_sAddedHostId = m_vdAddedHostId[0].getTitle();
            }
        } // end of if lparNamesAndIds != null
    }
    
    /**
     * Method removeHosts.
     * selectedRows are the selected rows in the table
     * This method removes selected rows from the table
     */
    protected void removeHosts(int[] selectedRows) {
    
        log("-> with (selectedRows = " + selectedRows + ")");
        // A null or empty selection leaves the table unchanged.
        if (selectedRows == null || selectedRows.length == 0) {
            return;
        }
        
        // Set rows to removed
        for (int i = 0; i < selectedRows.length; i++) {
            // Selected indexes must be valid row indexes. Rows are first marked as removed and
            // then compacted, so removing several rows at once does not shift the indexes still to
            // be processed.
            m_idHostList[selectedRows[i]] = null;
        }

        // Move the remaining rows up to fill the gaps left by removed rows
        // We have to guarantee that the non-remove row which is replacing the remove row
        // has not been already replaced itself, or else we lose one copy of that row
        int real_row_count = 0;
        // Compaction keeps the remaining rows in their order. For example, rows 0 to 3 with row 1
        // removed become rows 0, 1 and 2, holding the old rows 0, 2 and 3.
        for (int i=0; i<m_iRowCount; i++)  {
            if (m_idHostList[i] != null) {
                if (i != real_row_count) {
                    m_idHostList[real_row_count] = m_idHostList[i];
                    m_idHostList[i] = null;
                }
                real_row_count++;
            }
        }
        
        // Refill emptied slots with placeholder rows
        for (int i = real_row_count; i < m_idHostList.length; i++) {
            if (m_idHostList[i] == null) {
                String suffix = String.valueOf(getSuffix());
                m_idHostList[i] = new ItemDescriptor[COLUMN_COUNT];
                m_idHostList[i][0] = new ItemDescriptor(PARTITION_ID_CLM + suffix, "");
                m_idHostList[i][1] = new ItemDescriptor(PARTITION_NAME_CLM + suffix, "");
            }
        }

        // Update the tot row count
        m_iRowCount = real_row_count;
        
        // Update the host list selection - all rows selected are removed
        setHostListSelection(new int[0]);

        // display the list again        
        userTaskManager.refreshAllElements();

        log("<-");
    }
}
