/*
 * Builds and serves a table of the partitions in shared processor mode, one row each with name and
 * id, pending pool, allocated units, state and workload group. The constructor builds the rows at
 * once, sorted by pending pool id, and maps each name cell's link key to its row. panelAction
 * turns a clicked link back into that key, selects and scrolls to the row, and posts a request
 * with the key. Other beans then pass the same key to getCurrentPartitionBean and
 * updatePartitionTbl. m_poolMap ties each displayed pool title to its pool id.
 */
package com.ibm.hmc.ui.sys.shareProcPool;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class ShareProcessorPartitionViewPanelBean extends PanelBean {

    private static final String TRACE_MASKT = "VSPPPAN2";

    /**
     * Five cells per row, addressed through the *_INDEX constants below.
     */
    private static final int COLUMN_COUNT = 5;
    /**
     * Upper bound of the pending pool ids the sort loop visits, 0 through 63.
     */
    private static final int POOL_COUNT = 64;

    private static final String PARTITION_NAMEID_CLM = "PARTITION_NAMEID_CLM";
    private static final String PARTITION_POOL_NAMEID_CLM = "PARTITION_POOL_NAMEID_CLM";
    private static final String PARTITION_ASSIGNED_PROC_CLM = "PARTITION_ASSIGNED_PROC_CLM";
    private static final String PARTITION_STATE_CLM = "PARTITION_STATE_CLM";
    private static final String PARTITION_WORKLOAD_CLM = "PARTITION_WORKLOAD_CLM";

    private static final int PARTITION_NAMEID_INDEX = 0;
    private static final int PARTITION_POOL_NAMEID_INDEX = 1;
    private static final int PARTITION_ASSIGNED_PROC_INDEX = 2;
    private static final int PARTITION_STATE_INDEX = 3;
    private static final int PARTITION_WORKLOAD_INDEX = 4;

    private static final String LINK = "Link";

    /**
     * Rows built in the constructor; setPartitionViewTblRowAt replaces whole rows, and the update
     * methods edit cell titles.
     */
    private ItemDescriptor[][] m_idPartitionViewTbl;
    private ColumnDescriptor[] m_cdPartitionViewTblStructure;
    private int[] m_iPartitionViewTblSelection;
    /**
     * Maps a name cell's link key, such as "PARTITION_NAMEID_CLMweb(3)", to its row index as an
     * Integer.
     */
    private HashMap m_LinkRowMap;
    /**
     * Maps a displayed pool title, such as "shared(1)", to the pool id string "1"; entries are
     * only added, never removed.
     */
    private HashMap m_poolMap;
    private Vector m_lparBeans;

    public ShareProcessorPartitionViewPanelBean(Vector lparBeans) {

        this.m_LinkRowMap = new HashMap();
        this.m_poolMap = new HashMap();
        this.m_lparBeans = lparBeans;

        // Built here, so the rows and the link map exist as soon as the bean is constructed.
        buildPartitionViewTable();

    }

    private void debug(String text) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, " " + text);

    }

    /***************************************************************************/
    /** Load method for Tasklet.
     */
    public void load() {
        String methodName = "load";

        debug(methodName + " ->");

        // Each load run resets the selection to no rows.
        m_iPartitionViewTblSelection = new int[] {};

        m_cdPartitionViewTblStructure = new ColumnDescriptor[] {};

        debug(methodName + " <-");
    }

    /***************************************************************************/
    /** Prepare method for Tasklet.
     */
    public void prepare() {
        String methodName = "prepare";

        debug(methodName + " ->");

        ItemDescriptor[] currentRow = null;

        ////////////////
        //
        // Enable Links
        //
        ////////////////

        for (int row = 0; row < m_idPartitionViewTbl.length; row++) {

            // Each row's name cell name, prefixed with the mount prefix, is the element name of
            // its link, and every such link is enabled.
            currentRow = getPartitionViewTblRowAt(row);

            String linktocluster = currentRow[PARTITION_NAMEID_INDEX]
                    .getName();

            getUserTaskManager()
                    .setEnabled(getMountPrefix() + linktocluster, true);

        }

        debug(methodName + " <-");
    }

    private void buildPartitionViewTable() {

        String methodName = "buildPartitionViewTable";

        debug(methodName + " ->");

        ArrayList beansList = null;
        ArrayList sorted = null;
        PILPARDataBean currentBean = null;

        beansList = new ArrayList();

        sorted = new ArrayList();

        // Only partitions in shared processor mode get a row; num below counts them.
        for (int i = 0; i < m_lparBeans.size(); i++) {

            currentBean = (PILPARDataBean) m_lparBeans.get(i);

            if (currentBean.isProcModeShared()) {
                beansList.add(currentBean);
            }

        }

        int num = beansList.size();

        debug("size " + num);

        int index = 0;

        // Order the shared partitions by pool id
        for (int pid = 0; pid < POOL_COUNT; pid++) {

            // The outer loop runs over pool ids and the inner one over partitions, so rows come
            // out grouped by ascending pool id and in input order within a pool. Pools 2, 0, 2
            // give the pool 0 partition first, then the two pool 2 partitions in their original
            // order.
            for (int y = 0; y < num; y++) {

                debug("enter " + pid + " " + y);

                currentBean = (PILPARDataBean) beansList.get(y);

                short beanpoolnum = (currentBean.getPendProcType()).shortValue();

                if (beanpoolnum == (short) pid) {
                    sorted.add(currentBean);
                }

            }

        }

        // Sized by the count of shared partitions.
        m_idPartitionViewTbl = new ItemDescriptor[num][COLUMN_COUNT];

        // Locale of the current user, used for the state text.
        Locale currentLocale = UserContext.getCurrentUserContext().getLocale();

        for (int i = 0; i < num; i++) {
            currentBean = (PILPARDataBean) sorted.get(i);

            debug("lpar " + i + " " + currentBean.getUserDefinedName());

            ItemDescriptor[] rowDescriptors = new ItemDescriptor[COLUMN_COUNT];

            ItemDescriptor idtemp;

            debug("enter " + i);

            String nameid = currentBean.getLparID().toString();
            String name = currentBean.getUserDefinedName();

            // The cell name, which is the column prefix plus name(id), is also the link key; name
            // "web" with id 3 gives the title "web(3)".
            idtemp = new ItemDescriptor(PARTITION_NAMEID_CLM + name
                    + "(" + nameid + ")", name + "(" + nameid + ")");

            rowDescriptors[PARTITION_NAMEID_INDEX] = idtemp;

            // The partition bean rides on the name cell, so getCurrentPartitionBean can return it
            // from the row.
            idtemp.setUserObject(currentBean);

            // Stores i as the row index; index advances in step with i, so the row is stored at
            // the same position.
            m_LinkRowMap.put(PARTITION_NAMEID_CLM + name + "(" + nameid
                    + ")", new Integer(i));

            String poolid = currentBean.getPendProcType().toString();
            String poolname = currentBean.getPendSharedPoolName();

            // The cell name includes the partition id, so pool cells stay distinct across
            // partitions in the same pool.
            idtemp = new ItemDescriptor(PARTITION_POOL_NAMEID_CLM + poolname
                    + nameid + "(" + poolid + ")", poolname + "(" + poolid
                    + ")");
            rowDescriptors[PARTITION_POOL_NAMEID_INDEX] = idtemp;
            m_poolMap.put(poolname + "(" + poolid + ")", poolid);

            // Allocated units are held at 100 per processor, so 150 shows as 1.5.
            double unit = ((currentBean.getCurAllocProcUnits()).doubleValue()) / 100d;

            idtemp = new ItemDescriptor(PARTITION_ASSIGNED_PROC_CLM + nameid
                    + unit, unit + "");
            rowDescriptors[PARTITION_ASSIGNED_PROC_INDEX] = idtemp;

            String status = currentBean.getStateString(currentLocale);

            idtemp = new ItemDescriptor(PARTITION_STATE_CLM + nameid + status,
                    status);
            rowDescriptors[PARTITION_STATE_INDEX] = idtemp;

            String workload;

            UnsignedInt16 clustid = currentBean.getClusterID();

            // 65535 means no workload group is assigned
            if (clustid.intValue() != 65535) {
                workload = clustid.toString();
            } else {
                workload = HSCResourceBundleUtil.getMessage("CECBundle", "NONE");
            }

            idtemp = new ItemDescriptor(PARTITION_WORKLOAD_CLM + nameid
                    + workload, workload);
            rowDescriptors[PARTITION_WORKLOAD_INDEX] = idtemp;

            m_idPartitionViewTbl[index] = rowDescriptors;

            index++;
        }

        debug(methodName + " <-");
    }

    /***************************************************************************/
    /** Set selection property.
     */
    public void setPartitionViewTblSelection(int[] selection)
            throws IllegalUserDataException {

        String methodName = "setPartitionViewTblSelection";

        debug(methodName + " ->");

        // Stored as given; panelAction sets a one-row selection here.
        m_iPartitionViewTblSelection = selection;

        debug(methodName + " <-");

    }

    /***************************************************************************/
    /** Get selection property.
     */
    public int[] getPartitionViewTblSelection() {

        String methodName = "getPartitionViewTblSelection";

        debug(methodName + " ->");

        return m_iPartitionViewTblSelection;

    }

    /***************************************************************************/
    /** Set row value list property.
     */
    public void setPartitionViewTblRowAt(int rowAt,
            ItemDescriptor[] rowElements) throws IllegalUserDataException {

        String methodName = "setPartitionViewTblRowAt";

        debug(methodName + " ->");

        m_idPartitionViewTbl[rowAt] = rowElements;

        debug(methodName + " <-");

    }

    /***************************************************************************/
    /** Get row value list property.
     */
    public ItemDescriptor[] getPartitionViewTblRowAt(int rowAt) {

        String methodName = "getPartitionViewTblRowAt";

        debug(methodName + " ->");

        return m_idPartitionViewTbl[rowAt];

    }

    /***************************************************************************/
    /** Get row count property.
     */
    public int getPartitionViewTblRowCount() {

        String methodName = "getPartitionViewTblRowCount";

        debug(methodName + " ->");

        int rowCount = 0;

        // Reports 0 rows when no table has been built.
        if (m_idPartitionViewTbl != null) {
            rowCount = m_idPartitionViewTbl.length;
        }

        return rowCount;

    }

    /***************************************************************************/
    /** Get current partition user object property.
     */

    public PILPARDataBean getCurrentPartitionBean(String url) {

        String methodName = "getCurrentPartitionBean";

        debug(methodName + " ->");

        ItemDescriptor[] rowElements = null;

        rowElements = getCurrentRow(url);

        // The cast relies on the name cell's user object, which the build sets and
        // updatePartitionTbl replaces.
        return (PILPARDataBean) rowElements[PARTITION_NAMEID_INDEX]
                .getUserObject();
    }

    private ItemDescriptor[] getCurrentRow(String key) {

        String methodName = "getCurrentRow";

        debug(methodName + " ->");

        debug("map " + m_LinkRowMap);
        debug("link " + key);

        // The key must be one recorded in m_LinkRowMap during the build.
        Integer temp = (Integer) m_LinkRowMap.get(key);

        int intoffset = temp.intValue();

        return m_idPartitionViewTbl[intoffset];
    }

    /***************************************************************************/
    /** Handle panel action.
     */
    public void panelAction(TaskActionEvent event) {

        String methodName = "panelAction";

        debug(methodName + " ->");

        String elementName = event.getElementName();

        // Only actions whose command ends in Link are handled; anything else only logs.
        if (event.getActionCommand().endsWith(LINK)) {

            // The element name is the mount prefix followed by the link key, so the second piece
            // of the split is the key, for example "PARTITION_NAMEID_CLMweb(3)".
            String split[] = elementName.split(getMountPrefix());

            String url = split[1];

            PanelTaskletRequest taskletRequest = new PanelTaskletRequest();

            taskletRequest.setData("HMCTaskletData_Event", event);
            taskletRequest.setData("HMCTaskletData_Bean", this);
            taskletRequest.setData(LINK, url);

            Integer temp = (Integer) m_LinkRowMap.get(url);
            int intoffset = temp.intValue();

            // Selects that single row and scrolls the table to it before the request is posted.
            setPartitionViewTblSelection(new int[] { intoffset });
            getUserTaskManager().ensureIndexIsVisible(
                    getMountPrefix() + "PartitionViewTable", intoffset);

            postTaskletRequest(taskletRequest);
        }

        debug(methodName + " <-");
    }

    /**
     * Refreshes a row after a partition's pending pool changes. The pool cell title becomes
     * name(id) from the bean, the bean replaces the row's user object, and the new title is added
     * to m_poolMap so updatePoolName can resolve it.
     */
    public void updatePartitionTbl(PILPARDataBean bean, String key) {

        ItemDescriptor[] currentRow = getCurrentRow(key);

        String poolid = bean.getPendProcType().toString();
        String poolname = bean.getPendSharedPoolName();

        currentRow[PARTITION_POOL_NAMEID_INDEX].setTitle(poolname + "("
                + poolid + ")");
        // Keep LPAR Bean
        currentRow[PARTITION_NAMEID_INDEX].setUserObject(bean);
        m_poolMap.put(poolname + "(" + poolid + ")", poolid);

    }

    /**
     * For each row, the pool cell title is looked up in m_poolMap, and where the id found equals
     * oldname, the title becomes newname followed by oldname in parentheses. With title "a(1)"
     * mapped to "1", updatePoolName("1", "b") gives "b(1)", which is then mapped to "1" so a later
     * rename still resolves it.
     */
    public void updatePoolName(String oldname, String newname) {

        String poolid;
        String currentpool;

        for (int i = 0; i < m_idPartitionViewTbl.length; i++) {

            // Update User Defined Name

            currentpool = m_idPartitionViewTbl[i][PARTITION_POOL_NAMEID_INDEX]
                    .getTitle();

            poolid = (String) m_poolMap.get(currentpool);

            if (poolid.equals(oldname)) {

                m_idPartitionViewTbl[i][PARTITION_POOL_NAMEID_INDEX]
                        .setTitle(newname + "(" + oldname + ")");

                m_poolMap.put(newname + "(" + oldname + ")", oldname);
            }

        }

    }

}
