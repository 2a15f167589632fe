/*
 * Backs a panel for editing which I/O pool ids a logical partition belongs to. The constructor
 * loads the system's pools, the pool ids used by I/O slots and the partition's current pools.
 * prepare snapshots that list and builds a two-column table of each pool id and whether any slot
 * uses it. panelAction sends Add and Remove to addIOPool and removeIOPool, which rebuild the table
 * and refresh it. Cancel restores the snapshot, OK hands the event and bean to the tasklet, and
 * hasChanged compares the edited list with the snapshot.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.propertybean.cec.PIIOPoolPropertyBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Panel bean whose getter and setter pairs for MaxIOPool, PoolList and PoolTable carry the element
 * values, while the ArrayList fields hold the editing state behind them.
 */
public class PIIOPoolPanelBean extends AbstractLparPanelBean {

    private String m_sMaxIOPool;

    private String m_sPoolList;

    private ValueDescriptor[] m_vdPoolList;

    private ItemDescriptor[][] m_idPoolTable;

    private ColumnDescriptor[] m_cdPoolTableStructure;

    private int[] m_iPoolTableSelection;

    private boolean m_readOnly = false;

    /**
     * Pool id strings for the partition: sorted when loaded, with later additions appended at the
     * end; this is the list the panel edits.
     */
    private ArrayList m_lparIOPoolsList = new ArrayList();

    /**
     * System pools; getPoolListList treats each element as a PIIOPoolPropertyBean.
     */
    private ArrayList m_systemIOPoolsList = new ArrayList();

    /**
     * Pool id strings, trimmed, read from slots that have a pool; buildIoPoolTable uses them to
     * decide the YES or NO adapter column.
     */
    private ArrayList m_ioSlotPoolIds = new ArrayList();

    /**
     * Copy of the partition list taken in prepare; Cancel restores it and hasChanged compares
     * against it.
     */
    private ArrayList m_savePoolsList = new ArrayList();

    private static final String CANCEL_BUTTON = "IOPoolCancelButton";
    
    private static final String OK_BUTTON = "IOPoolOkButton";

    private static final String IO_POOL_TABLE = "IOPoolTable";

    private static final String POOL_LIST = "IOPools";
    
    private static final String MAX_POOLS = "MaxIOPool";

    private static final String CANCEL_ACTION = "CANCEL";

    private final String YES = HSCResourceBundleUtil.getMessage(
            "PIHSCCommonBundle", "YES");

    private final String NO = HSCResourceBundleUtil.getMessage(
            "PIHSCCommonBundle", "NO");

    private static final String SEPARATOR = "*";

    private static final String UNSIGNEDINT = "65535";

    private String BUNDLE_FILE = "HSCExceptionBundle";

    /**
     * Largest pool id addIOPool accepts; zero is the smallest.
     */
    private static final int MAXID = 65534;

    private String ioPoolWithAdapter = HSCResourceBundleUtil.getMessage("ProfileBundle",
            "EMPTY_SYS_PROFILE_MSG");

    private static final String ADD_BUTTON = "AddBtn";

    private static final String REMOVE_BUTTON = "RemoveBtn";

    /**
     * Maps each listed pool id to whether a slot uses it; buildIoPoolTable fills it and
     * removeIOPool checks it.
     */
    private HashMap lparPoolMap = new HashMap();

    private static final String TITLE_MSG = "IOPools Error";

    /**
     * Built once, with 0 and MAXID as the range bounds; used for blank, non-numeric and
     * out-of-range input alike.
     */
    private static final String RANGE_ERROR = HSCResourceBundleUtil.getMessage(
            "PIHSCCommonBundle", "INVALID_POOL", null,
            new Object[] { "0", Integer.toString(MAXID) });

    private static final String LPAR_PROPS = "com.ibm.hmc.ui.lpar.lparproperties.res.LparProperties";

    private LocalizableText titleText;

    private MessageText msgText;
    
    private String m_captionText;

    /**
     * Constructor
     */
    public PIIOPoolPanelBean(boolean readOnly, String[] ioPools, List allIOPools, Map ioSlots)
    {
        // initBean runs first so every array field is non-null even before prepare builds the
        // table.
        initBean();

        this.m_readOnly = readOnly;
        setSystemIOPoolList(allIOPools);
        // Slot pool ids have to be loaded before prepare calls buildIoPoolTable, or every row
        // would show NO and every pool could be removed.
        setIOSlots(ioSlots);
        setLparIOPoolList(ioPools);

    }

    /**
     * This method is used to handle button event
     */
    @Override
    public void panelAction(TaskActionEvent event)
    {
        String elementName = event.getElementName();
        String actionCommand = event.getActionCommand();
        event.getCurrentElement();
        PanelTaskletRequest trq = new PanelTaskletRequest();
        if (elementName != null)
        {
            // Cancel replaces the edited list with the snapshot from prepare, so edits made before
            // Cancel are dropped, and then closes the panel.
            if (elementName.equals(CANCEL_BUTTON) || actionCommand.equals(CANCEL_ACTION)) {
                m_lparIOPoolsList = (ArrayList)m_savePoolsList.clone();
                trq.setDisposed();
                postTaskletRequest( trq );
                return;

            }
            if (elementName.equals(ADD_BUTTON))
            {
                // Stores the panel's element values first, so addIOPool reads the id the user just
                // typed through getPoolList.
                getUserTaskManager().storeAllElements();
                addIOPool();
                return;

            } else if (elementName.equals(REMOVE_BUTTON))
            {
                // Likewise stores the current table selection before removeIOPool reads
                // m_iPoolTableSelection.
                getUserTaskManager().storeAllElements();
                removeIOPool();
                return;

            } else if(elementName.equals(OK_BUTTON)) {
                // OK is not handled here; the event and this bean go to the tasklet, which can
                // read getLparIOPoolList from the bean.
                trq.setData("HMCTaskletData_Event", event);
                trq.setData("HMCTaskletData_Bean", this);
                postTaskletRequest(trq);
            }
        }
    }

    /**
     * This sets the max io pool.
     * 
     * @param maxpool
     */
    public void setMaxIOPool(String maxpool) throws IllegalUserDataException
    {
        m_sMaxIOPool = maxpool;
    }

    /**
     * This gets the max io pool
     * 
     * @return max io pool
     */
    public String getMaxIOPool()
    {
        return m_sMaxIOPool;
    }

    /**
     * This gets the IO pool list.
     * 
     * @return the IO pool list
     */
    public ValueDescriptor[] getPoolListList()
    {
        String sep = SEPARATOR;
        String poolId;
        ValueDescriptor vd;
        PIIOPoolPropertyBean ioPoolBean = null;
        // Rebuilt on each call with one entry per system pool; the key is id, separator, index and
        // the text is the id alone, so pool 7 in slot 2 becomes key "7*2" with text "7".
        m_vdPoolList = new ValueDescriptor[m_systemIOPoolsList.size()];

        for (int iIndex = 0; iIndex < m_systemIOPoolsList.size(); iIndex++) {
            ioPoolBean = (PIIOPoolPropertyBean)m_systemIOPoolsList.get(iIndex);
            poolId = new Integer(ioPoolBean.getPoolId()).toString();            
            vd = new ValueDescriptor(poolId + sep + iIndex, poolId +
                    "");
            m_vdPoolList[iIndex] = vd;
        }

        return m_vdPoolList;

    }

    /**
     * This sets the IO pool list.
     * 
     * @param addPoolID
     */
    public void setPoolList(String addPoolID) throws IllegalUserDataException
    {
        m_sPoolList = addPoolID;
    }

    /**
     * This gets the IO pool list
     * 
     * @return IO pool list
     */
    public String getPoolList()
    {
        return m_sPoolList;
    }

    /**
     * This sets the IO pool table selection.
     * 
     * @param selectedIndices
     */
    public void setPoolTableSelection(int[] selectedIndices) throws IllegalUserDataException
    {
        m_iPoolTableSelection = selectedIndices;
    }

    /**
     * This gets the IO pool table selection.
     * 
     * @return IO pool table selection
     */
    public int[] getPoolTableSelection()
    {
        return m_iPoolTableSelection;
    }

    /**
     * This is used to set the pool table row
     */
    public void setPoolTableRowAt(int row, ItemDescriptor[] columns) throws IllegalUserDataException
    {
        // Row must already exist in the table from buildIoPoolTable; the array is not resized
        // here.
        m_idPoolTable[row] = columns;
    }

    /**
     * This is used to get the pool table row
     */
    public ItemDescriptor[] getPoolTableRowAt(int row)
    {
        return m_idPoolTable[row];
    }

    /**
     * This is used to get the pool table row count
     */
    public int getPoolTableRowCount()
    {
        return m_idPoolTable.length;
    }

    /**
     * This is used to get pool table row status
     */
    public int getPoolTableRowStatus()
    {
        return 3;
    }

    /**
     * This is used to get the pool table row structure
     */
    public ColumnDescriptor[] getPoolTableRowStructure()
    {
        return m_cdPoolTableStructure;
    }

    /**
     * This is used to get the capabilities
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * This is used to varify the changes
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    /**
     * This is used to initialize the PIIOPoolPanelBean panel bean
     */
    public void initBean()
    {
        // Every element value starts empty; the table stays zero rows until prepare builds it.
        m_sMaxIOPool = "";
        m_sPoolList = "";
        m_vdPoolList = new ValueDescriptor[0];
        m_idPoolTable = new ItemDescriptor[0][0];
        m_cdPoolTableStructure = new ColumnDescriptor[0];
        m_iPoolTableSelection = new int[0];
    }

    @Override
    public void prepare()
    {
        super.prepare();

        // The snapshot is taken before the table is built, so hasChanged reports false until Add
        // or Remove changes the list.
        m_savePoolsList = (ArrayList)m_lparIOPoolsList.clone();
        buildIoPoolTable();
        // Starts with no row selected, so Remove does nothing until the user picks a row.
        setPoolTableSelection(new int[0]);

    }

    @Override
    public void save()
    {
    // Do nothing
    }

    private void setLparIOPoolList(String[] ioPools) {
        if (ioPools != null) {
            // Arrays.sort orders the caller's array in place as strings, so "10" comes before "9".
            Arrays.sort(ioPools);
            for (int i = 0; i < ioPools.length; i++) {
                m_lparIOPoolsList.add(ioPools[i]);
            }
        }
    }

    public ArrayList getLparIOPoolList() {
        return m_lparIOPoolsList;
    }

    private void buildIoPoolTable()
    {
        ItemDescriptor poolIdStr;

        ItemDescriptor adapterInfo;

        if (m_lparIOPoolsList != null) {
            // Allocates a fresh array sized to the list, so rows for removed pools disappear on
            // each rebuild.
            m_idPoolTable = new ItemDescriptor[m_lparIOPoolsList.size()][2];
            int i = 0;
            int k = 0;
            while (i < m_lparIOPoolsList.size()) {
                String poolId;
                String adapters = NO;
                poolId = (String)m_lparIOPoolsList.get(i);
                // The id is trimmed before the lookup because setIOSlots stores trimmed ids; a
                // pool that a slot uses is marked YES and true in lparPoolMap.
                if (m_ioSlotPoolIds.contains(poolId.trim())) {
                    adapters = YES;
                    lparPoolMap.put(poolId, new Boolean(true));
                } else {
                    adapters = NO;
                    lparPoolMap.put(poolId, new Boolean(false));
                }

                // The row index prefixes both item names, for example "0poolIdStr" and "0adapters"
                // for the first row, so each cell name is unique.
                poolIdStr = new ItemDescriptor(k + "poolIdStr", poolId);
                m_idPoolTable[i][0] = poolIdStr;

                adapterInfo = new ItemDescriptor(k + "adapters", adapters);
                m_idPoolTable[i++][1] = adapterInfo;
                k++;
            }
        }
    }

    /**
     * This is used to get IO Pools List
     * 
     * @return the IO pools list
     */
    public ValueDescriptor[] getIOPoolsList()
    {
        String sep = SEPARATOR;
        ValueDescriptor vd;
        m_vdPoolList = new ValueDescriptor[m_systemIOPoolsList.size()];
        for (int iIndex = 0; iIndex < m_systemIOPoolsList.size(); iIndex++)
        {
            // Same key format as getPoolListList, but built from each element's own string form
            // instead of a pool id.
            vd = new ValueDescriptor(m_systemIOPoolsList.get(iIndex) + sep + iIndex, m_systemIOPoolsList.get(iIndex) + "");
            m_vdPoolList[iIndex] = vd;
        }

        return m_vdPoolList;
    }

    /**
     * This is used to set the systemIOPoolsList
     * 
     * @param systemIOPoolsList
     */
    public void setSystemIOPoolList(List systemIOPoolsList)
    
    {
        // Copies the caller's list, so later changes to that list do not reach this bean.
        m_systemIOPoolsList = new ArrayList(systemIOPoolsList);
    }

    /**
     * This is used to add IO Pool
     * 
     * @throws IllegalUserDataException
     */
    public void addIOPool() throws IllegalUserDataException
    {

        Object poolIdObj = null;
        int poolidAsInt = 0;
        // The trimmed text is what gets stored, so " 12 " is saved as "12".
        String poolIdStr = getPoolList().trim();

        if (!poolIdStr.equals("")) {
            try {
                poolidAsInt = Integer.parseInt(poolIdStr);
            } catch (NumberFormatException nfe) {
                IllegalUserDataException iude = new IllegalUserDataException(
                        RANGE_ERROR);
                iude.setFailingElement(POOL_LIST);
                throw iude;
            }

            // Ids range from 0 to MAXID inclusive: 65534 passes and 65535 fails.
            if (poolidAsInt > MAXID || poolidAsInt < 0) {
                IllegalUserDataException iude = new IllegalUserDataException(
                        RANGE_ERROR);
                iude.setFailingElement(POOL_LIST);
                throw iude;

            }

            // The limit counts pools already listed; with a maximum of "4" and four pools listed,
            // a fifth is refused and the message reports 4.
            if (m_lparIOPoolsList.size() >= new Integer(getMaxIOPool())
                    .intValue()) {
                String maxPools = Integer.toString(m_lparIOPoolsList.size());
                String message = HSCResourceBundleUtil.getMessage(
                        "PIHSCCommonBundle", "MAX_NUM_IO_POOLS",
                        null, new Object[] { maxPools });

                IllegalUserDataException iude = new IllegalUserDataException(
                        message);
                iude.setFailingElement(MAX_POOLS);
                throw iude;

            }
            // Duplicates are found by string match on the trimmed text.
            if (m_lparIOPoolsList.contains(poolIdStr)) {
                String message = HSCResourceBundleUtil.getMessage(
                        "PIHSCCommonBundle", "DUPLICATE_POOL_ID",
                        null, new Object[] { poolIdStr });

                IllegalUserDataException iude = new IllegalUserDataException(
                        message);
                iude.setFailingElement(POOL_LIST);
                throw iude;

            }
            poolIdObj = poolIdStr;
            m_lparIOPoolsList.add(poolIdObj);
            // The table is rebuilt from the list and then refreshed, so the new id shows as the
            // last row.
            buildIoPoolTable();
            userTaskManager.refreshElement(IO_POOL_TABLE);

        } else {
            IllegalUserDataException iude = new IllegalUserDataException(
                    RANGE_ERROR);
            iude.setFailingElement(POOL_LIST);
            throw iude;
        }

    }

    /**
     * This is used to remove the IO Pool
     */
    public void removeIOPool() throws IllegalUserDataException
    {
        Object removePoolId = null;
        int poolId = 0;
        int item = 0;

        // get item(s) being removed
        if ((m_iPoolTableSelection.length > 0) && (m_idPoolTable.length > 0))
        {
            int[] rowsSelected = m_iPoolTableSelection;

            // Only the first selected index is used, even when several rows are selected.
            item = rowsSelected[0];
            removePoolId = (String)m_lparIOPoolsList.get(item);
            // Looks the id up with trim(), while buildIoPoolTable stored the id as given; ids
            // added through addIOPool are already trimmed.
            if (((Boolean)lparPoolMap.get(((String)removePoolId).trim())).booleanValue()){
                String message = HSCResourceBundleUtil.getMessage(
                        "PIHSCCommonBundle", "CANNOT_REMOVE_POOL_ID",
                        null, new Object[] { removePoolId });
                // The message box appears first, then the exception also reports the failure to
                // the framework, and the pool stays in the list.
                displayError(TITLE_MSG, message);
                
                IllegalUserDataException iude = new IllegalUserDataException(
                        message);
                throw iude;
            }
            // Removes by position, which matches the table because each row i comes from list
            // entry i.
            m_lparIOPoolsList.remove(item);
            buildIoPoolTable();
            // Selection is cleared because the remaining rows shift up and the old index would
            // point at another pool.
            setPoolTableSelection(new int[0]);
            userTaskManager.refreshElement(IO_POOL_TABLE);

        }
    }

    private void setIOSlots(Map ioSlots) {
        if (ioSlots != null) {
            String aKey;
            Set keys;

            // Each value is cast to PIIOSlotDataBean; a slot whose pool string equals UNSIGNEDINT
            // adds nothing, and an id used by several slots is added each time.
            keys = ioSlots.keySet();
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                aKey = (String)iter.next();
                UnsignedInt16 poolVal = ((PIIOSlotDataBean)ioSlots.get(aKey)).getIoPool();
                // slots not assigned to any pool carry the unsigned 16-bit maximum
                if (!poolVal.toString().equals(UNSIGNEDINT)) {
                    m_ioSlotPoolIds.add(poolVal.toString().trim());
                }
            }
        }
    }

    /**
     * Display the error message
     */
    private void displayError(String title, String text) {
        titleText = new LocalizableText(BUNDLE_FILE, title);
        msgText = new MessageText(BUNDLE_FILE, text, null,
                MsgType.ERROR_MESSAGE, "      ");
        try {
            // Any Throwable from showing the box is caught and printed, so removeIOPool still goes
            // on to throw its exception.
            CommonMsgApp.showMessageBox(userTaskManager, titleText, msgText);
        } catch (Throwable ex) {
            System.out.println("TESTING Failed to call CommonMsgApp.showMessageBox() method, t: " + ex);
            ex.printStackTrace();
        }
    }
    
    public void setCaptionText(String captionText) {
        m_captionText = captionText;
    }
    
    public boolean hasChanged() {
        // ArrayList.equals compares element by element in order, so removing a pool and adding it
        // back gives true when the pool had been the last entry, and false otherwise.
        return !m_savePoolsList.equals(m_lparIOPoolsList);
    }
}
