package com.ibm.hmc.ui.sys.systemprofile;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.NodeDescriptorTreeNode;
import com.ibm.hmc.ui.common.TreeNode;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parent abstract class for MVC bean that drives the Create system profile panel and the Modify
 * system profiles.
 * 
 */
public abstract class CreateModifySystemProfileAbstractBean extends PanelBean
{

    private final static String TRACE_MASKD = "MODSYSPF";
    protected final static String OK_BUTTON = "OKButton";
    protected static final String ADD_BUTTON = "AddButton";

    private static final String CANCEL_BUTTON = "CancelButton";
    protected static final String ADDALL_BUTTON = "AddAllButton";
    protected static final String REMOVE_BUTTON = "RemoveButton";
    protected static final String REMOVEALL_BUTTON = "RemoveAllButton";
    protected static final String EXPANDALL_BUTTON = "ExpandAllButton";
    protected static final String COLLAPSEALL_BUTTON = "CollapseAllButton";

    protected static final String CREATE_SYSTEM_PROFILE_COMMAND = "CreateSystemProfile";
    protected static final String MODIFY_SYSTEM_PROFILE_COMMAND = "ModifySystemProfile";

    private static final String SYSTEM_KEY = "System";
    protected static final String SYSTEM_PROFILE_NAME_FIELD = "SysProfName";
    protected static final String SYSTEM_PROFILE_TABLE = "SysProfTable";
    protected static final String SYSTEM_TREE = "LparTree";
    protected static final String EXPAND_ACTION = "ExpandTree";
    protected static final String COLLAPSE_ACTION = "CollapseTree";

    private final static String OPEN_PARAN = "(";
    private final static String CLOSE_PARAN = ")";
    private final static String LPAR_NAME_WITH_ID_REGEX = "\\([0-9]+\\)";
    protected final static String LEADIN_TEXT = "SysProfLeadIn";
    protected final static String PANEL_TITLE = "SystemProfile";

    private final Map m_profileMap;
    private final Pattern m_pattern;
    private String m_sysProfileName;
    private boolean m_modified = false;
    protected final String m_cecName;
    private int[] m_systemProfileTableSelection;
    private ItemDescriptor[][] m_systemProfileTable;

    private Map m_lparTreeMap;
    private NodeDescriptor[] m_lparTreeSelection;
    private String m_treeParent;

    /**
     * Build the MVC bean.
     * 
     * @param cecName the name of the target CEC for this object.
     * @param profileMap the PILPARProfileDataBeans that are available for this objects. Must not
     *            be <code>null</code>.
     * @param sysPrfBean system profile data bean that contains system information and profile mappings
     */
    public CreateModifySystemProfileAbstractBean(String cecName, Map profileMap, PISysProfDataBean sysPrfBean)
    {
        // The table is built first and the pattern and CEC name are set after it, so table
        // building must not rely on m_pattern or m_cecName; buildLparTree also needs m_profileMap,
        // which is why it is assigned first.
        m_profileMap = profileMap;
        // With a null bean this ends in removeAllProfiles, which sets m_modified to true, so a
        // freshly created panel already reports itself as modified.
        buildSystemProfileTable(sysPrfBean);
        buildLparTree(cecName);
        m_pattern = Pattern.compile(LPAR_NAME_WITH_ID_REGEX);
        m_cecName = cecName;
    }

    /**
     * Every path, including Cancel and unknown element names, falls through to post a request
     * carrying the event and this bean; only the SpecialCommand data differs.
     */
    public final void panelAction(TaskActionEvent actEvt)
    {
        String eltName = actEvt.getElementName();
        log(" panelAction() eltName is " + eltName);

        PanelTaskletRequest request = new PanelTaskletRequest();

        if (eltName != null)
        {
            if (eltName.equals(CANCEL_BUTTON))
            {
                log("   panelAction() CANCEL Button.");
                request.setDisposed();
            }
            else if (eltName.equals(EXPANDALL_BUTTON))
            {
                // Panel values are stored before the tree flags change and refreshed after, so
                // user edits made since the last round trip are not lost by the refresh.
                userTaskManager.storeAllElements();
                expandOrCollapseTree(EXPAND_ACTION);
                userTaskManager.refreshAllElements();
            }
            else if (eltName.equals(COLLAPSEALL_BUTTON))
            {
                userTaskManager.storeAllElements();
                expandOrCollapseTree(COLLAPSE_ACTION);
                userTaskManager.refreshAllElements();
            }
            else
            {
                // Storing all elements first pushes the current name field and selections into
                // this bean before the button handlers read them.
                userTaskManager.storeAllElements();

                // user clicked some button
                if (eltName.equals(OK_BUTTON))
                {
                    // An empty table never reaches handlePost; the panel is told to show the
                    // no-partition message instead.
                    if (m_systemProfileTable.length == 0)
                    {
                        request.setData("SpecialCommand", "NO_LPAR_MESSAGE");
                        log("Sending command: NO_LPAR_MESSAGE");
                    }
                    else
                    {
                        handlePost(request);
                    }
                }
                else if (eltName.equals(ADD_BUTTON))
                {
                    // Throws IllegalUserDataException when the partition is already in the table,
                    // so the request below is not posted in that case.
                    addSelectedProfile();
                }
                else if (eltName.equals(ADDALL_BUTTON))
                {
                    addAllProfiles();
                }
                else if (eltName.equals(REMOVE_BUTTON))
                {
                    removeSelectedProfile();
                }
                else if (eltName.equals(REMOVEALL_BUTTON))
                {
                    removeAllProfiles();
                }
            }
        }

        request.setData("HMCTaskletData_Event", actEvt);
        request.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(request);
    }

    /**
     * Handle the posting of the request to the tasklet for process.
     * 
     * @param request the request to be posted.
     */
    protected abstract void handlePost(PanelTaskletRequest request);

    /**
     * Given that this bean can be built to create a new system profile or modify an existing one,
     * the user can modify the data. This method returns <code>true</code> of the bean has been
     * modified.
     * 
     * @return <code>true</code> if the bean data has been modified.
     */
    protected final boolean isModified()
    {
        return m_modified;
    }

    /**
     * Log a message against the GUI_SERVER logging facility.
     * 
     * @param msg the message to log.
     */
    protected void log(String msg)
    {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
    }

    /**
     * Enable the add button.
     * 
     * @param enabled <code>true</code> to enable the add button.
     */
    protected void enableAddButton(boolean enabled)
    {
        if (userTaskManager != null)
            userTaskManager.setEnabled(ADD_BUTTON, enabled);
    }

    /**
     * Enable the remove button.
     * 
     * @param enabled <code>true</code> to enable the remove button.
     */
    protected void enableRemoveButton(boolean enabled)
    {
        if (userTaskManager != null)
            userTaskManager.setEnabled(REMOVE_BUTTON, enabled);
    }

    /**
     * Enable the remove all button.
     * 
     * @param enabled <code>true</code> to enable the remove all button.
     */
    protected void enableRemoveAllButton(boolean enabled)
    {
        if (userTaskManager != null)
            userTaskManager.setEnabled(REMOVEALL_BUTTON, enabled);
    }

    /**
     * Determine if the current selection in the tree is a profile item and return <code>true</code>
     * if so.
     * 
     * @return <code>true</code> if the selected tree element is a profile.
     */
    protected boolean isSelectionAProfile()
    {
        /*
         * A node is a profile only, if it has associated profile data. Otherwise it is created for
         * ui purposes
         */
        if (this.getSelectedProfileFromTree() == null)
            return false;
        else
            return true;
    }

    /**
     * Return a data bean that will be given to the back-end code to save a new system profile.
     * 
     * @return a PISysProfDataBean that represents the new system profile data.
     * @throws PIHscClientException if any issues return the information to build a valid data bean
     *             for return.
     */
    protected final PISysProfDataBean getNewSystemProfileBean() throws PIHscClientException
    {
        // Throws rather than returning a bean with empty arrays, because a system profile needs at
        // least one partition.
        int size = m_systemProfileTable.length;
        PISysProfDataBean sysProfBean = null;
        if (size == 0)
        {
            String excTxt = HSCResourceBundleUtil.getMessage("ProfileBundle",
                "EMPTY_SYS_PROFILE_MSG");
            throw new PIHscClientException(excTxt);
        }

        sysProfBean = new PISysProfDataBean();

        String partNames[] = new String[size];
        String profNames[] = new String[size];
        String partIds[] = new String[size];

        // Each table row becomes one index in three parallel arrays, so partNames[i], profNames[i]
        // and partIds[i] always describe the same partition.
        for (int i = 0; i < size; ++i)
        {
            ItemDescriptor[] row = m_systemProfileTable[i];
            // strip off the lpar id in order to store in system profile defn
            String lparName = row[0].getName();
            // Column 0 holds the display form "name (id)"; for "lp1 (3)" this yields "lp1" here
            // and "3" below.
            partNames[i] = stripPartitionNumber(lparName);
            profNames[i] = row[1].getName();
            partIds[i] = stripPartitionName(lparName);

            log("getNewSystemProfileBean() lparName " + i + ": " + partNames[i]);
            log("getNewSystemProfileBean() profName " + i + ": " + profNames[i]);
            log("getNewSystemProfileBean() lparId " + i + ": " + partIds[i]);
        }
        log("getNewSystemProfileBean() profile name " + m_sysProfileName);

        sysProfBean.setName(m_sysProfileName);
        sysProfBean.setPartNames(partNames);
        sysProfBean.setProfNames(profNames);
        sysProfBean.setPartIDs(partIds);

        log("getNewSystemProfileBean() bean returned: " + sysProfBean);

        return sysProfBean;
    }

    /**
     * Build the initial system profile table given the information in the PISysProfDataBean.
     * 
     * @param oldSysProfBean the object containing the system profile information.
     */
    private void buildSystemProfileTable(PISysProfDataBean oldSysProfBean)
    {
        log("buildSystemProfileTable() system profiles: " + oldSysProfBean);

        // A null bean means a new profile, which starts with an empty table; otherwise the three
        // arrays from the bean are taken to have the same length as profNames.
        if (oldSysProfBean != null)
        {
            String[] lparNames = oldSysProfBean.getPartNames();
            String[] profNames = oldSysProfBean.getProfNames();
            String[] lparIds = oldSysProfBean.getPartIDs();

            // Calculate the rows and colums and create the matrix
            m_systemProfileTable = new ItemDescriptor[profNames.length][2];

            for (int i = 0; i < profNames.length; ++i)
            {
                log("buildSystemProfileTable() partId: " + lparIds[i]);
                log("buildSystemProfileTable() partName: " + lparNames[i]);
                String lparName = formatLparName(lparIds[i], lparNames[i]);
                log("buildSystemProfileTable() formatted partName: " + lparName);
                m_systemProfileTable[i][0] = new ItemDescriptor(lparName, lparName);
                m_systemProfileTable[i][1] = new ItemDescriptor(profNames[i], profNames[i]);
            }
            // refresh only touches userTaskManager when it is non-null, so calling it during
            // construction is allowed.
            refresh();
        }
        else
        {
            // start with an empty table
            removeAllProfiles();
        }
    }

    /**
     * Build the hierarchy tree that contains the cec and lpars.
     * 
     * @param cecName target cec.
     */
    private void buildLparTree(String cecName)
    {
        // Sorting requires the map keys to be mutually comparable Strings; the loop below casts
        // them to String.
        List keys = new ArrayList(m_profileMap.keySet());
        // sort lpars alphabetically
        java.util.Collections.sort(keys);
        // This is only an initial capacity; profiles are counted per partition rather than per
        // bean, so the map may grow past it.
        int size = keys.size() + m_profileMap.size() + 2; // lpars + profiles + system + root
        m_lparTreeMap = new HashMap(size);

        Collection lparChildren = new ArrayList(keys.size());
        int i = 0;
        for (Iterator it = keys.iterator(); it.hasNext(); ++i)
        {
            String lparName = "";
            String lparKey = (String) it.next();
            String lparId = "";
            // Partition nodes are keyed by their sorted position, for example "lpar0", "lpar1", so
            // keys change whenever the partition set changes.
            String currentLparId = "lpar" + i;

            List profiles = (List) m_profileMap.get(lparKey);
            List profileChildren = null;
            if (profiles != null)
            {
                profileChildren = new ArrayList(profiles.size());
                int j = 0;
                for (Iterator pit = profiles.iterator(); pit.hasNext(); ++j)
                {
                    PILPARProfileDataBean profDataBean = (PILPARProfileDataBean) pit.next();
                    // The id and display name are taken from the first profile only, on the
                    // premise that all profiles in one list share a partition. A partition with an
                    // empty or null list keeps an empty display name.
                    if (lparId.length() == 0) // only first time since it's the same
                    {
                        String rawId = profDataBean.getLparId();
                        lparId = LparUtils.getPartitionId(rawId);
                        lparName = formatLparName(rawId, lparKey);
                        log("buildLparTree() lparId: " + lparId);
                    }
                    // key is constructed from lparId + profile position
                    String profId = lparId + "profile" + i + "-" + j;
                    NodeDescriptorTreeNode desc = new NodeDescriptorTreeNode(profId, profDataBean
                        .getName(), null, profDataBean);
                    profileChildren.add(profId);
                    m_lparTreeMap.put(profId, desc);
                }
            }

            // Sorting orders the children by key string, not by profile name, so "profile2-10"
            // sorts before "profile2-2".
            if (profileChildren != null)
                java.util.Collections.sort(profileChildren);

            NodeDescriptorTreeNode lparDesc = new NodeDescriptorTreeNode(currentLparId, lparName,
                profileChildren, null);

            lparChildren.add(currentLparId);
            m_lparTreeMap.put(currentLparId, lparDesc);
        }

        // The tree is root (key null) to System to partitions to profiles; HashMap allows the null
        // key that getLparTreeChildren uses for the root.
        NodeDescriptorTreeNode systemDesc = new NodeDescriptorTreeNode(SYSTEM_KEY, cecName,
            lparChildren, null);
        List systemChildren = new ArrayList();

        systemChildren.add(SYSTEM_KEY);
        m_lparTreeMap.put(SYSTEM_KEY, systemDesc);
        NodeDescriptorTreeNode root = new NodeDescriptorTreeNode(null, "root", systemChildren, null);
        m_lparTreeMap.put(null, root);

        log("Tree: " + m_lparTreeMap);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // Bean JavaBeans methods
    // ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the name to use as the new/current profile name.
     * 
     * @return the profile name
     */
    public String getSysProfName()
    {
        return m_sysProfileName;
    }

    /**
     * Set the profile name.
     * 
     * @param profName new name of profile.
     */
    public void setSysProfName(String profName)
    {
        // Any set, even with the same value, marks the bean modified.
        m_sysProfileName = profName;
        m_modified = true;
    }

    /**
     * Set the current selected row(s) from the tree.
     * 
     * @param selection selected row(s) of the tree.
     */
    public final void setLparTreeSelection(NodeDescriptor[] selection)
    {
        m_lparTreeSelection = selection;
        // Add is enabled only while the first selected node carries profile data, which only leaf
        // nodes do.
        enableAddButton(isSelectionAProfile());
    }

    /**
     * Get the current selected row(s) from the tree.
     * 
     * @return the current selection.
     */
    public NodeDescriptor[] getLparTreeSelection()
    {
        return m_lparTreeSelection;
    }

    /**
     * Set the parent node whose children are returned by {@link #getLparTreeChildren()}.
     * 
     * @param parent parent tree to check for children
     */
    public void setLparTreeTreeParent(String parent)
    {
        m_treeParent = parent;
    }

    /**
     * Return a list of the current children for the parent set in
     * {@link #setLparTreeTreeParent(String)}.
     * 
     * @return the current children at the root node.
     */
    public final NodeDescriptor[] getLparTreeChildren()
    {
        // A null m_treeParent looks up the root node stored under the null key.
        TreeNode parent = (TreeNode) m_lparTreeMap.get(m_treeParent);
        if (parent == null || !parent.hasChildren())
        {
            return null;
        }

        Collection c = parent.getChildren();
        List kids = new ArrayList(c.size());
        for (Iterator it = c.iterator(); it.hasNext();)
        {
            String keyName = (String) it.next();
            TreeNode node = (TreeNode) m_lparTreeMap.get(keyName);
            // Keys with no node in the map are skipped rather than returned as null entries.
            if (node instanceof NodeDescriptorTreeNode)
            {
                NodeDescriptorTreeNode dNode = (NodeDescriptorTreeNode) node;
                kids.add(dNode.getNode());
            }
        }
        return (NodeDescriptor[]) kids.toArray(new NodeDescriptor[kids.size()]);
    }

    /**
     * Determine the row count for the system profile table.
     * 
     * @return the row count for the system profile table.
     */
    public int getSystemProfileTableRowCount()
    {
        log("getSystemProfileTableRowCount() " + m_systemProfileTable.length);
        return m_systemProfileTable.length;
    }

    /**
     * Return the row status used for the rows of the system profile table.
     * 
     * @return the row status value.
     */
    public int getSystemProfileTableRowStatus()
    {
        // Every row reports the same fixed status value.
        return 3;
    }

    /**
     * Set the system profile table selected rows.
     * 
     * @param selection new selected rows.
     */
    public final void setSystemProfileTableSelection(int[] selection)
    {
        m_systemProfileTableSelection = selection;
        // A null selection array throws here, whereas refresh tolerates null.
        enableRemoveButton(m_systemProfileTableSelection.length > 0);
    }

    /**
     * Return the current system profile table selections.
     * 
     * @return array of selected system profile tables rows.
     */
    public int[] getSystemProfileTableSelection()
    {
        return m_systemProfileTableSelection;
    }

    /**
     * Set the data for a single row of the table. This method is implemented only to support
     * cutting and pasting of the table. A row in a System profile table contains an Id of the LPAR
     * (column 0), and a profile for that lpar (column 1).
     * 
     * @param row row to update with the new table cell values.
     * @param args new row values for a single row in the table.
     */
    public void setSystemProfileTableRowAt(int row, ItemDescriptor[] args)
    {
        // row must be within the current table bounds, and args replaces the stored row array
        // itself.
        m_systemProfileTable[row] = args;
    }

    /**
     * Get the data for a single row of the table. A row in a System profile table contains an Id of
     * the LPAR (column 0), and a profile for that lpar (column 1).
     * 
     * @param row row to retrieve the values.
     * @return the values for the specified row.
     */
    public ItemDescriptor[] getSystemProfileTableRowAt(int row)
    {
        return m_systemProfileTable[row];
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // End Bean JavaBeans methods
    // ///////////////////////////////////////////////////////////////////////////////////////////////

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // Private methods
    // ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * This method is used when the Expand or Collapse All button is pressed to expand or collapse
     * the tree.
     */
    protected void expandOrCollapseTree(String action)
    {
        // Every node in the map, including root and System, is set to the same expand state; all
        // values must be NodeDescriptorTreeNode or the cast fails.
        for (Iterator it = m_lparTreeMap.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            TreeNode node = (TreeNode) e.getValue();
            NodeDescriptor desc = ((NodeDescriptorTreeNode) node).getNode();
            desc.setExpandRequested(action.equals(EXPAND_ACTION));
            log("operating on a node.");
        }
    }

    /**
     * Update the button states from the table contents and selection and refresh the panel
     * elements.
     */
    protected void refresh()
    {
        enableRemoveAllButton(m_systemProfileTable != null && m_systemProfileTable.length > 0);
        enableRemoveButton(m_systemProfileTableSelection != null
            && m_systemProfileTableSelection.length > 0);
        if (userTaskManager != null)
        {
            userTaskManager.refreshAllElements();
        }
    }

    /**
     * Remove all profiles from the table.
     */
    private void removeAllProfiles()
    {
        // A zero-row table, not null, is kept so the length checks elsewhere stay valid.
        m_systemProfileTable = new ItemDescriptor[0][2];

        // User should be able to add all of these back with no problem
        clearTableSelections();
        refresh();
        m_modified = true;
    }

    /**
     * Remove the profile that is currently selected.
     */
    private void removeSelectedProfile()
    {
        int rowsDeleted = 0;
        // Selection indices are assumed to be ascending, because each one is shifted down by the
        // rows already removed.
        for (int selection = 0; selection < m_systemProfileTableSelection.length; ++selection)
        {
            // since the selection contains the current selected top level row
            // within the profile table and since we are modifying it, decrement
            // the current selection by the number that have been deleted to que
            // into the current view of the table.
            ItemDescriptor[] row = getSystemProfileTableRowAt(m_systemProfileTableSelection[selection]
                - rowsDeleted);
            String lparName = row[0].getName();
            String profileName = row[1].getName();

            // A match is by partition name only, so the selected row always matches itself.
            boolean exists = profileExistsInTable(lparName, profileName);
            log("removeSelectedProfile() exists: " + exists);

            if (exists)
            {
                ItemDescriptor originalProfileTable[][] = m_systemProfileTable;
                // Exactly one row is expected to match both names; if none matched, the last slot
                // would stay null, and if two matched, the copy would overrun.
                m_systemProfileTable = new ItemDescriptor[originalProfileTable.length - 1][2];

                // Copy over elements, skipping deletion
                int i = 0;
                for (int rowCtr = 0; rowCtr < originalProfileTable.length; ++rowCtr)
                {
                    row = originalProfileTable[rowCtr];
                    String nextLparName = row[0].getName();
                    String nextProfName = row[1].getName();
                    if (nextLparName.equals(lparName) && nextProfName.equals(profileName))
                    {
                        // deleting this one, increment the number deleted
                        ++rowsDeleted;
                    }
                    else
                    {
                        m_systemProfileTable[i][0] = originalProfileTable[rowCtr][0];
                        m_systemProfileTable[i][1] = originalProfileTable[rowCtr][1];
                        ++i;
                    }
                }
            }
        }
        // Selection indices are stale once rows shift, so they are cleared instead of adjusted.
        clearTableSelections();
        refresh();
        m_modified = true;
    }

    /**
     * Clean or empty the current table selections.
     */
    private void clearTableSelections()
    {
        m_systemProfileTableSelection = new int[0];
    }

    /**
     * Add the profile currently selected profile in the tree.
     * 
     * @throws IllegalUserDataException if the profile/lpar combination is present in the table.
     */
    private void addSelectedProfile() throws IllegalUserDataException
    {
        // Only reached from the Add button, which is enabled only when this returns non-null.
        PILPARProfileDataBean selectedLpar = getSelectedProfileFromTree();
        log("Selected tree-leaf: " + selectedLpar);

        String formattedName = formatLparName(selectedLpar.getLparId(), selectedLpar.getLparName());
        String profName = selectedLpar.getName();

        boolean exists = profileExistsInTable(formattedName, profName);
        log("addSelectedProfile() exists: " + exists);
        // A partition may appear once no matter which profile is chosen, so a different profile of
        // the same partition is also rejected.
        if (exists)
        {
            String excTxt = HSCResourceBundleUtil.getMessage(
                "PIHscCmdLineBundle", "DUPLICATE_PARTITIONS", "",
                new String[]
                    { profName });
            log("addSelectedProfile exception: " + excTxt);
            IllegalUserDataException ex = new IllegalUserDataException(excTxt);
            // The error is reported against the name field, not the tree.
            ex.setFailingElement(SYSTEM_PROFILE_NAME_FIELD);
            throw ex;
        }

        // Copy current items to a temp first dimension array
        // and add new one
        ItemDescriptor originalSysProfTable[][] = m_systemProfileTable;
        m_systemProfileTable = new ItemDescriptor[originalSysProfTable.length + 1][2];

        // Copy over elements
        int i = 0;
        for (; i < originalSysProfTable.length; ++i)
        {
            m_systemProfileTable[i][0] = originalSysProfTable[i][0];
            m_systemProfileTable[i][1] = originalSysProfTable[i][1];
        }

        // Add the new row
        addProfileToTable(i++, formattedName, profName);
        clearTableSelections();
        refresh();
        m_modified = true;
    }

    /**
     * Formats the partition name to requirements. Adds the partition name followed by a space and
     * then the lpar id in parentheses.
     * 
     * @param lparId the raw lpar id
     * @param lparName the partition name
     * @return the formatted partition name
     */
    private String formatLparName(String lparId, String lparName)
    {
        String partitionId = LparUtils.getPartitionId(lparId);
        String formattedLparName;
        // When no numeric id can be derived, the raw id is shown in the parentheses instead.
        if (partitionId == null || partitionId.equals(""))
            formattedLparName = lparName + " " + OPEN_PARAN + lparId
                + CLOSE_PARAN;
        else
            formattedLparName = lparName + " " + OPEN_PARAN
                + partitionId + CLOSE_PARAN;
        return formattedLparName;
    }

    /**
     * Add the have name and profile into the table at the given index, in that order.
     * 
     * @param index add the given lpar and profile names into this table row.
     * @param lparName name of logical partition to add.
     * @param profName name of profile to add for the given lpar row.
     */
    private void addProfileToTable(int index, String lparName, String profName)
    {
        m_systemProfileTable[index][0] = new ItemDescriptor(lparName, lparName);
        m_systemProfileTable[index][1] = new ItemDescriptor(profName, profName);
    }

    /**
     * Determine if the LPAR is already in the table.
     * 
     * @param lparName the LPAR name to match.
     * @param profName the profile name, used for logging only.
     * @return {@code true} if the lparName is currently present in a table row.
     */
    private boolean profileExistsInTable(String lparName, String profName)
    {

        log("profileExistsInTable() lparName: " + lparName + "  profileName: " + profName);

        for (int i = 0; i < m_systemProfileTable.length; ++i)
        {
            log("row " + i + "col 0: " + m_systemProfileTable[i][0]);
            log("row " + i + "col 1: " + m_systemProfileTable[i][1]);
            String currLparName = m_systemProfileTable[i][0].getName();
            log("profileExistsInTable() currLparName: " + currLparName);
            // a lpar is only allowed to appear once
            if (currLparName.equals(lparName))
                return true;
        }
        return false;
    }

    // ///////////////////////////////////////////////////
    // Method implementing Add All button
    // ///////////////////////////////////////////////////
    private void addAllProfiles()
    {
        Collection profileBeans = m_profileMap.values();
        // Add All replaces the whole table; rows added earlier that are not default profiles are
        // dropped.
        if ((profileBeans == null) || (profileBeans.isEmpty()))
        {
            return;
        }

        List lparList = new ArrayList(profileBeans.size());

        // collect the profiles of all lpars into a single list
        log("addAllProfiles() profileBeans: " + profileBeans.size());
        for (Iterator it = profileBeans.iterator(); it.hasNext();)
        {
            List lparBeans = (List) it.next();
            // Every map value is cast to List, so a null value would make addAll throw.
            lparList.addAll(lparBeans);
        }

        // for a single lpar, filter out just the default profile

        if ((lparList != null) && (!lparList.isEmpty()))
        {
            List defaultProfile = new ArrayList(lparList.size());
            for (Iterator it = lparList.iterator(); it.hasNext();)
            {
                PILPARProfileDataBean lpar = (PILPARProfileDataBean) it.next();
                Boolean isDefault = lpar.isDefaultProfile();
                log("addAllProfiles() default? " + isDefault);
                // A null default flag is treated the same as false.
                if ((isDefault != null) && (isDefault.equals(Boolean.TRUE)))
                {
                    defaultProfile.add(lpar);
                    log("addAllProfiles() added bean to list");
                }
            }
            // If no partition has a default profile, the table is left untouched and not marked
            // modified; unlike Add, the selections are not cleared here.
            if ((defaultProfile != null) && (!defaultProfile.isEmpty()))
            {
                log("addAllProfiles() list size: " + defaultProfile.size());
                m_systemProfileTable = new ItemDescriptor[defaultProfile.size()][2];
                int index = 0;
                for (Iterator lit = defaultProfile.iterator(); lit.hasNext();)
                {
                    PILPARProfileDataBean prof = (PILPARProfileDataBean) lit.next();
                    String formatedName = formatLparName(prof.getLparId(), prof.getLparName());
                    addProfileToTable(index++, formatedName, prof.getName());
                }

                refresh();
                m_modified = true;
            }
        }
    }

    // ////////////////////////////////////////////////
    // Finding the selected profile in the tree
    // //////////////////////////////////////////////
    private PILPARProfileDataBean getSelectedProfileFromTree()
    {
        PILPARProfileDataBean sel = null;
        if (m_lparTreeSelection != null)
        {
            // Only the first selected node is used; an empty, non-null selection array throws
            // here.
            String selName = m_lparTreeSelection[0].getName();
            // Non-profile nodes carry a null object, which is how the tree tells a partition from
            // a profile.
            sel = (PILPARProfileDataBean) ((TreeNode) m_lparTreeMap.get(selName)).getObject();
        }
        return sel;
    }

    // Extract the partition id from a formatted "name (id)" value
    private String stripPartitionName(String lparName)
    {
        // The id is taken from after the last "(" up to the last ")" in the whole string, which
        // is the id suffix appended by formatLparName.
        int i = lparName.lastIndexOf(CLOSE_PARAN);
        String partitionNum;
        Matcher m = m_pattern.matcher(lparName);
        if (m.find())
        {
            log("stripPartitionName() matched");
            partitionNum = lparName.substring(lparName.lastIndexOf(OPEN_PARAN) + 1, i).trim();
        }
        else
        {
            // If there is no "(digits)" part, the whole value is returned as the id.
            partitionNum = lparName;
        }
        log("stripPartitionName() number returned: " + partitionNum);
        return partitionNum;
    }

    // Extract the partition name from a formatted "name (id)" value
    private String stripPartitionNumber(String lparName)
    {
        String name;
        int i = lparName.lastIndexOf(OPEN_PARAN);
        Matcher m = m_pattern.matcher(lparName);
        if (m.find())
        {
            log("stripPartitionNumber() matched");
            // The space before "(" is dropped; the last "(" in the string is used, which starts
            // the id suffix.
            name = lparName.substring(0, i - 1); // -1 for extra space between name and paran
        }
        else
        {
            name = lparName;
        }

        log("stripPartitionNumber() name returned: " + name);

        return name;
    }
}
