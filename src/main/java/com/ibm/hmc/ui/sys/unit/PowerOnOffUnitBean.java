/*
 * Backs a panel that shows a system's I/O hardware as a tree table of drawers, buses, slots and
 * added E1/E2 entries, and enables the power and advanced buttons to match the selected row.
 * prepare() loads localized labels and builds the whole tree once from the drawer beans passed to
 * the constructor. getSystemIOChildren then serves the tree level by level from the TreeNodeInfo
 * objects attached to each node. Selecting a row records its description and location code under
 * locCodeLock, disables the power buttons and posts a numbered LOC_SELECTED request to the
 * tasklet. update() re-enables the buttons only when the reply still matches the latest selection
 * and reports it in the power domain. panelAction forwards button presses to the tasklet, and
 * prepare must run before any selection or update because it creates the lock.
 */
package com.ibm.hmc.ui.sys.unit;

import com.ibm.hsc.client.PIDataBean;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TreeMap;

/**
 * This class is the bean for the Power On/Off Unit panel.
 * 
 */
public class PowerOnOffUnitBean extends PanelBean {
    private final static String TRACE_MASKD = "JPWRXBND";

    /**
     * Mask for detail messages traced inside methods, while TRACE_MASKT marks method entry and
     * exit.
     */
    private final static String TRACE_MASKF = "JPWRXBNF";

    private final static String TRACE_MASKT = "JPWRXBNT";

    protected final static String TREE_TABLE = "SystemIOTree";

    /**
     * Button element names, used both with setEnabled and to match the element name of a
     * TaskActionEvent in panelAction.
     */
    protected final static String POWER_ON = "PowerOnButton";

    protected final static String POWER_OFF = "PowerOffButton";

    protected final static String ADVANCED_BUTTON = "AdvancedButton";

    // taskManager keys for event notification...
    static final String KEY_LOCCODE = "locCode";
    /**
     * Keys and values placed in tasklet request data; update() expects replies to carry
     * KEY_LOCCODE and a Boolean under KEY_INPOWERDOMAIN.
     */
    static final String KEY_SELSYSTEM = "selSys";
    static final String KEY_DESCRIPTION = "description";
    /**
     * Value sent under EVENT when a row is selected, asking the tasklet to decide whether the
     * location is in a power domain.
     */
    static final String LOC_SELECTED = "locCodeSel";
    static final String KEY_INPOWERDOMAIN = "pwrDomain";
    static final String EVENT = "event";

    /**
     * CANCEL_BUTTON is matched as a suffix of the element name, while CANCEL is matched against
     * the action command.
     */
    static final String CANCEL_BUTTON = "CancelButton";
    static final String OK_BUTTON = "OKButton";
    static final String CANCEL = "CANCEL";

    static final String RESET_LOCK = "ResetServiceLockRadioButton";
    static final String SET_LOCK = "SetServiceLockRadioButton";
    static final String SYS_ACTIVATE = "SystemLevelActivateRadioButton";
    static final String SYS_DEACTIVATE = "SystemLevelDeactivateRadioButton";
    static final String DISPLAY_SERVICE_EFFECT = "DisplayServiceEffectRadioButton";

    /**
     * Incremented before each selection request and sent as its source, so the first selection
     * posts 1 and the second posts 2.
     */
    private int taskletRequestNum = 0;

    /**
     * Set to an empty array by prepare; setSystemIOSelection reads only element 0 of a non-null
     * value.
     */
    private transient TreeTableNodeDescriptor[] m_ttndSystemIOSelection;

    /**
     * Built lazily on the first getSystemIORowStructure call and reused afterwards.
     */
    private transient ColumnDescriptor[] m_cdSystemIO;

    /**
     * Hidden holder whose TreeNodeInfo keeps the drawer nodes; getSystemIOChildren hands these out
     * when the visible "root" node is expanded.
     */
    private transient TreeTableNodeDescriptor m_ttndSysRoot;

    private transient TreeTableNodeDescriptor m_ttndProfRoot;

    private transient TreeNodeInfo m_profRootInfo;

    /**
     * Used as the title of the visible root row and sent with the advanced request.
     */
    private String m_sSelectedSystem = null;

    private String m_sDescription = null;

    /**
     * Holds "root" for the root row, the drawer ID for a drawer row, and otherwise the row's
     * location code column.
     */
    private String lastSelLocCode;

    // protection around lastSelLocCode...
    private transient Object locCodeLock;

    /**
     * Key of the hidden holder node, which is separate from the visible node named "root".
     */
    private static final String M_SYS_ROOT_NAME = "SysRoot";

    /**
     * Appended to a node key to name its description item; for a drawer ID of D, the items are
     * "DDscrp" and "DLoCode".
     */
    private static final String M_DSCRP_COL_SUF = "Dscrp";

    private static final String M_LOCODE_COL_SUF = "LoCode";

    /**
     * Only its values are read, each cast to a drawer bean; the sorted TreeMap in each
     * TreeNodeInfo, not the hash order, decides row order.
     */
    private Hashtable m_ioHash;

    /**
     * Maps a slot's DRC index to its tree node; a later slot with the same index replaces the
     * earlier one.
     */
    private Hashtable m_sysSlots;

    /**
     * Localized labels filled by prepare; UNIT and BUS carry a trailing space so an ID can follow
     * them directly.
     */
    private String DCA;

    private String UNIT;

    private String BUS;

    /**
     * Only stores the drawer beans; the tree is not built until prepare runs.
     */
    public PowerOnOffUnitBean(Hashtable ioHash) {
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.ctor()");
        m_ioHash = ioHash;

        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.ctor()");
    }

    public void setSelectedSystem(String selSys) {
        m_sSelectedSystem = selSys;
    }

    public String getSelectedSystem() {
        return m_sSelectedSystem;
    }

    /**
     * Nothing on this panel is edited in place, so there is nothing to verify; actions go to the
     * tasklet through panelAction.
     */
    @Override
    public void verifyChanges() {
    }

    @Override
    public void save() {
    }

    /**
     * Column order matters: item 0 of each row is the description and item 1 is the location code,
     * which setSystemIOSelection, drcToLocCode and getSlotDescription all rely on.
     */
    public ColumnDescriptor[] getSystemIORowStructure() {
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.getSystemIORowStructure()");
        if (m_cdSystemIO == null) {

            // set up the locale...

            Locale l;

            // Falls back to the JVM default locale when no client user context exists.
            try {
                l = ClientUserContext.staticGetLocale();
            } catch (NullContextException nce) {
                l = Locale.getDefault();
            }

            String sDescription =
                    new LocalizableText("com.ibm.hsc.common.bundles.PIHSCCommonBundle", "DESCRIPTION")
                            .toString(l);

            String sLocationCode =
                    new LocalizableText("com.ibm.hsc.common.bundles.PIHSCCommonBundle",
                            "LOCATION_CODE").toString(l);

            // Two columns, each with a default width of 20.
            m_cdSystemIO = new ColumnDescriptor[2];

            m_cdSystemIO[0] = new ColumnDescriptor("SystemIODescription", sDescription);
            m_cdSystemIO[0].setDefaultWidth(20);

            m_cdSystemIO[1] = new ColumnDescriptor("SystemIOLocationCode", sLocationCode);
            m_cdSystemIO[1].setDefaultWidth(20);
        }
        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.getSystemIORowStructure()");
        return m_cdSystemIO;
    }

    /**
     * Accepts the new selection, sets lastSelLocCode and m_sDescription from the first selected
     * row, and keeps the power buttons disabled until the tasklet answers through update().
     */
    public void setSystemIOSelection(TreeTableNodeDescriptor[] ttName) {
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.setSystemIOSelection()");
        m_ttndSystemIOSelection = ttName;
        boolean canPowerOffPowerOn = false;

        UserTaskManager tm = getUserTaskManager();
        if (m_ttndSystemIOSelection != null) {
            // The visible root row has three empty items; every other row has a description and a
            // location code item.
            ItemDescriptor[] idBuf =
                    m_ttndSystemIOSelection[0].getColumnData();

            // Held so that update() never compares a reply against a half-updated lastSelLocCode.
            synchronized (locCodeLock) {
                m_sDescription = idBuf[0].getTitle();
                lastSelLocCode = idBuf[1].getTitle();
                Trace.trace(TRACE_MASKF, "m_sDescription/lastSelLocCode are <" + m_sDescription
                        + "/" + lastSelLocCode + ">");

                // The root row is marked as "root", so canPowerOffPowerOn stays false and the
                // advanced button is disabled.
                if (m_ttndSystemIOSelection[0].getName().equals("root")) {
                    Trace.trace(TRACE_MASKF, "-- selected treeNode is the root, disable all buttons");
                    lastSelLocCode = "root";
                } else if ((lastSelLocCode != null) && (lastSelLocCode.equals(""))) { // it's a drawer
                    // Drawer rows are built with an empty location column, so an empty location
                    // code marks a drawer and the drawer ID from its bean replaces it.
                    Trace.trace(TRACE_MASKF, "-- treeNode is a drawer/unit");
                    PIIODrawerDataBean drawer =
                            (PIIODrawerDataBean) ((TreeNodeInfo) m_ttndSystemIOSelection[0]
                                    .getUserObject()).getCimBean();
                    lastSelLocCode = drawer.getDrawerID();
                    canPowerOffPowerOn = true;
                }

                Trace.trace(TRACE_MASKF, "-- treeNode is NOT null, lastSelLocCode is "
                        + lastSelLocCode);

                // Only a drawer enables the advanced button here; for other rows update() may
                // still enable it once the tasklet confirms a power domain.
                if (canPowerOffPowerOn) {
                    tm.setEnabled(ADVANCED_BUTTON, true);
                } else {
                    tm.setEnabled(ADVANCED_BUTTON, false);
                }

                // disable power-on/power-off buttons until power domain determination completes

                tm.setEnabled(POWER_ON, false);
                tm.setEnabled(POWER_OFF, false);
            }

            // we now need to tell the tasklet that a new selected location code has been
            // identified...

            PanelTaskletRequest ptr = new PanelTaskletRequest();
            // The source number lets each selection request be told apart, and the location code
            // sent may be "root".
            ptr.setSource(new Integer(++taskletRequestNum));
            ptr.setData(KEY_LOCCODE, lastSelLocCode);
            ptr.setData(EVENT, LOC_SELECTED);

            try {
                // A failed post is only traced, so the power buttons stay disabled for this
                // selection.
                postTaskletRequest(ptr);
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "-- exception posting tasklet request, e is " + e);
            }

        } else {
            // With no selection, all three action buttons are disabled and no request is posted.
            Trace.trace(TRACE_MASKF, "-- treeNode is null");

            tm.setEnabled(ADVANCED_BUTTON, false);

            tm.setEnabled(POWER_ON, false);
            tm.setEnabled(POWER_OFF, false);
        }
        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.setSystemIOSelection()");
    }

    public TreeTableNodeDescriptor[] getSystemIOSelection() {
        return m_ttndSystemIOSelection;
    }

    /**
     * Selection is handled by setSystemIOSelection, so this setter does nothing.
     */
    public void setSystemIO(TreeTableNodeDescriptor ttName) {
    }

    /**
     * A null parent yields one visible "root" row titled with the selected system. The "root" row
     * yields the drawer nodes, and any other node yields the children kept in its TreeNodeInfo.
     */
    public TreeTableNodeDescriptor[] getSystemIOChildren(TreeTableNodeDescriptor parent) {
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.getSystemIOChildren()");
        TreeTableNodeDescriptor[] children = null;
        if (parent == null) { // this will only be valid for the initial instantiation of the
                              // treeTable

            // first, create the top-level root node (not visible in the UI)...
            children = new TreeTableNodeDescriptor[1];
            children[0] =
                    new TreeTableNodeDescriptor("root", m_sSelectedSystem, new ItemDescriptor[] {
                            new ItemDescriptor("a", ""), new ItemDescriptor("b", ""),
                            new ItemDescriptor("c", "")});

        } else { // we're at the level of at least one row in the treetable widget...
            if (parent.getName().equals("root")) { // and, its the "root" of the treeTable...
                // The drawers come back in ascending order of drawer ID because the children are
                // held in a TreeMap.
                children = ((TreeNodeInfo) m_ttndSysRoot.getUserObject()).getChildren();
            } else { // it's not really the root, but, one of the children...
                children = ((TreeNodeInfo) parent.getUserObject()).getChildren();
            }
        }
        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.getSystemIOChildren()");
        return children;
    }

    /**
     * No capabilities are offered by this panel.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    @Override
    public void load() {
    }

    /**
     * Expects a HashMap holding a String location code and a Boolean power-domain flag; if either
     * is missing, a NullPointerException is thrown.
     */
    @Override
    public void update(Object obj) {
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.update()");

        // we receive updates from the tasklet as a consequence of our post of the
        // LOC_SELECTED event due to the location code selection in the treedata...

        UserTaskManager um = getUserTaskManager();

        HashMap results = (HashMap) obj;
        String sLocCode = (String) results.get(KEY_LOCCODE); // the response from the tasklet will be
                                                             // for the most recently selected one;
                                                             // only go further if this is still
                                                             // true...

        boolean inPowerDomain = ((Boolean) results.get(KEY_INPOWERDOMAIN)).booleanValue();

        synchronized (locCodeLock) {
            // Stale replies are dropped: if drawer A is selected and then bus B, a late reply for
            // A no longer matches lastSelLocCode and changes nothing. This method only enables
            // buttons, so a false flag leaves them disabled.
            if (sLocCode.equals(lastSelLocCode)) {
                if (inPowerDomain) {
                    um.setEnabled(ADVANCED_BUTTON, true);

                    um.setEnabled(POWER_ON, true);
                    um.setEnabled(POWER_OFF, true);
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.update()");
    }

    /**
     * Must run before the tree is shown or any selection arrives.
     */
    @Override
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.prepare()");
        
        // retrieve the user locale so the node labels are obtained in the right language...

        UserTaskManager um = getUserTaskManager();
        // The labels must be loaded before buildSystemIO, because drawer, bus and E1/E2 node names
        // include them.
        Locale l = um.getLocale();

        DCA =
                new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "DCA").toString(l);

        UNIT =
                new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "UNIT").toString(l) +
                    " ";

        BUS =
                new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "BUS").toString(l) +
                    " ";

        // Starts with an empty selection rather than null.
        m_ttndSystemIOSelection = new TreeTableNodeDescriptor[0];

        // A fresh slot map is made on each prepare, so drcToLocCode and getSlotDescription only
        // see slots from the latest build.
        m_sysSlots = new Hashtable();

        buildSystemIO(); // the master creation of the System IO tree...

        // disable all buttons until a location is selected and the tasklet returns info...

        locCodeLock = new Object();

        um.setEnabled(ADVANCED_BUTTON, false);

        um.setEnabled(POWER_ON, false);
        um.setEnabled(POWER_OFF, false);

        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.prepare()");
    }

    /**
     * User object attached to every tree node, holding its parent node, its data bean (null for
     * the hidden holder and the E1/E2 entries) and its children keyed by node key. Either value of
     * b_UseTreeMap yields a TreeMap, so children always come back in ascending key order.
     */
    public class TreeNodeInfo {
        private TreeMap m_children;

        private TreeTableNodeDescriptor m_parent;

        private PIDataBean m_cimBean;

        TreeNodeInfo(TreeTableNodeDescriptor parent, PIDataBean cimBean, boolean b_UseTreeMap) {
            m_parent = parent;
            if (b_UseTreeMap) {
                m_children = new TreeMap(); // TreeMap maintains elements in sorted order
            } else {
                m_children = new TreeMap();
            }

            m_cimBean = cimBean;
        }

        /**
         * Adding a second child under an existing name replaces the first one.
         */
        void addChild(String childName, TreeTableNodeDescriptor child) {
            m_children.put(childName, child);
        }

        void removeChild(String childName) {
            m_children.remove(childName);
        }

        void resetChildren() {
            m_children.clear();
        }

        /**
         * Returns a new array in key order, which is empty (not null) when there are no children.
         */
        TreeTableNodeDescriptor[] getChildren() {
            return (((TreeTableNodeDescriptor[]) m_children.values()
                    .toArray(new TreeTableNodeDescriptor[0])));
        }

        boolean hasChildren() {
            if (m_children.size() > 0) {
                return true;
            }
            return false;
        }

        void setParent(TreeTableNodeDescriptor p) {
            m_parent = p;
        }

        TreeTableNodeDescriptor getParent() {
            return m_parent;
        }

        PIDataBean getCimBean() {
            return m_cimBean;
        }
    }

    /*
     * =================================================================== This method removes
     * the passed in node and its recursive subtree from the parent node.
     * ===================================================================
     */
    void removeSubTree(TreeTableNodeDescriptor target, TreeNodeInfo tinfo, // the tree node info of
                                                                           // the passed in tree
                                                                           // node
            TreeNodeInfo pinfo // the tree node info of the parent tree node
    ) {
        // Removes descendants depth-first from their own parents' maps, then drops target from
        // pinfo by its node name, and finally dumps the tree at m_ttndProfRoot to standard output.
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.removeSubTree()");
        if (!target.isLeaf()) {
            // The loop walks an array copy, so removing entries from the maps during the loop does
            // not disturb it.
            TreeTableNodeDescriptor[] children = tinfo.getChildren();
            for (int i = 0; i < children.length; i++) {
                removeSubTree(children[i], (TreeNodeInfo) children[i].getUserObject(), tinfo);
            }
        }

        pinfo.removeChild(target.getName());

        printSubTree(m_ttndProfRoot, 0, true);
        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.removeSubTree()");
    }

    /*
     * =================================================================== This method builds out
     * the supplied bus.
     * ===================================================================
     */
    private void buildBusTree(TreeTableNodeDescriptor parentNode, TreeNodeInfo parentInfo,
            String sUnitLocCode, PIIOBusDataBean busBean) {
        // Adds each slot of busBean as a leaf under the bus node and records it in m_sysSlots. For
        // bus key "D_2" and DRC index "5", the slot key is "D_2_5"; for bus location "L" and slot
        // location "C3", the location column reads "L-C3".
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.buildBusTree()");
        String sDescription = null;

        String sSlot;

        ItemDescriptor idDescription, idLocationCode;

        PIIOSlotDataBean slotBean;

        Locale l = getUserTaskManager().getLocale();

        Enumeration slotChildren = busBean.getSlots().elements();

        while (slotChildren.hasMoreElements()) // get all the slots for the bus
        {
            slotBean = (PIIOSlotDataBean) slotChildren.nextElement();

            // any failure to obtain the description leaves it empty
            try {
                // Any error or a null result leaves the description as an empty string, so one bad
                // slot does not stop the build.
                sDescription = slotBean.getBestKnownDescription();
                if (sDescription == null) {
                    sDescription = "";
                }
            } catch (Throwable t) {
                sDescription = "";
            }

            // Item names follow the slot key plus the column suffix, so they stay unique within
            // the bus.
            idDescription =
                    new ItemDescriptor(parentNode.getName() + "_" + slotBean.getDrcIndex() +
                            M_DSCRP_COL_SUF, sDescription);

            idLocationCode =
                    new ItemDescriptor(parentNode.getName() + "_" + slotBean.getDrcIndex() +
                            M_LOCODE_COL_SUF, sUnitLocCode + "-" + slotBean.getLocation());

            // check if it is a slot reported under an IOP

            if (!slotBean.isIOP()
                    && slotBean.getParentDrcIndex() != null
                    && !slotBean.getParentDrcIndex().equals("0")) {
                sSlot =
                        new LocalizableText("com.ibm.hsc.common.bundles.PIHSCCommonBundle", "IOA_SLOT",
                                new Object[] {slotBean.getLocation()}).toString(l);
            } else {
                sSlot =
                        new LocalizableText("com.ibm.hsc.common.bundles.PIHSCCommonBundle", "SLOT",
                                new Object[] {slotBean.getLocation()}).toString(l);
            }

            TreeTableNodeDescriptor slotNode =
                    new TreeTableNodeDescriptor(parentNode.getName() + "_" + slotBean.getDrcIndex(), // key
                            sSlot, // name
                            new ItemDescriptor[] {idDescription, idLocationCode}, // data
                            null, // node changer
                            null); // action provider

            // The parent stored for the slot is the bus node, and the slot bean is kept for later
            // lookups.
            slotNode.setUserObject(new TreeNodeInfo(parentNode, slotBean, false));

            slotNode.setLeaf(true); // inform JTreeTable that this is a leaf...

            // Slots are keyed within the bus by slot key, so a repeated DRC index in one bus
            // replaces the earlier slot.
            parentInfo.addChild(parentNode.getName() + "_" + slotBean.getDrcIndex(), slotNode);

            // build up a Hashtable which maintains slots for this system
            m_sysSlots.put(slotBean.getDrcIndex(), slotNode);

        }
        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.buildBusTree()");
    }

    /*
     * =================================================================== This method builds out
     * the passed-in drawer.
     * ===================================================================
     */
    private void buildDrawerTree(TreeTableNodeDescriptor rootNode, String locationCode,
            TreeNodeInfo rootInfo, PIIODrawerDataBean drawerBean) {
        // Adds a node per bus of drawerBean, keyed locationCode + "_" + bus ID and given an empty
        // description, then fills in the slots. It can also add two fixed leaf entries, E1 and E2.
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.buildDrawerTree(4)");

        String sBusID, sBusLocationCode;
        TreeNodeInfo busInfo;

        ItemDescriptor idDescription, idLocationCode;

        PIIOBusDataBean busBean;

        // First, the buses get built out (this comes from the PIIODrawerDataBean.getBuses()
        // call...

        Enumeration busChildren = drawerBean.getBuses().elements();
        while (busChildren.hasMoreElements()) // go over all the buses for the drawer
        {
            busBean = (PIIOBusDataBean) busChildren.nextElement();
            sBusID = busBean.getBusID();
            sBusLocationCode = busBean.getBusLocationCode();

            idDescription =
                    new ItemDescriptor(locationCode + "_" + sBusID + M_DSCRP_COL_SUF, "");

            idLocationCode =
                    new ItemDescriptor(locationCode + "_" + sBusID + M_LOCODE_COL_SUF,
                            sBusLocationCode);

            TreeTableNodeDescriptor busNode =
                    new TreeTableNodeDescriptor(locationCode + "_" + sBusID, // key
                            BUS + sBusID, // name
                            new ItemDescriptor[] {idDescription, idLocationCode}, // data
                            null, // node changer
                            null); // action provider

            // set the node's user data (in this case, the parent) and children of this bus...

            busInfo = new TreeNodeInfo(rootNode, busBean, false);
            busNode.setUserObject(busInfo);

            // The bus location code is passed on so each slot's location column can be built as
            // busLocation-slotLocation.
            buildBusTree(busNode, busInfo, sBusLocationCode, busBean);

            rootInfo.addChild(locationCode + "_" + sBusID, busNode);
        }

        // at this point, explicitly add a slot called "E1" and "E2" to the sys Tree...

        if ((locationCode.startsWith("U7040") || locationCode.startsWith("U5791") || locationCode
                .startsWith("U5794"))
                && locationCode.indexOf("-") == -1)
        {
            // Reached only when the drawer ID starts with one of the three listed prefixes and
            // contains no hyphen. For drawer ID D, it adds key "D_E1", location "D-E1" and the DCA
            // label as description.
            String E_num = "E1";

            idDescription =
                    new ItemDescriptor(locationCode + "_" + E_num + M_DSCRP_COL_SUF, DCA);

            idLocationCode =
                    new ItemDescriptor(locationCode + "_" + E_num + M_LOCODE_COL_SUF,
                            locationCode + '-' + E_num);

            TreeTableNodeDescriptor ET_Node =
                    new TreeTableNodeDescriptor(locationCode + "_" + E_num, // key
                            UNIT + locationCode + '-' + E_num, // name
                            new ItemDescriptor[] {idDescription, idLocationCode}, // data
                            null, // node changer
                            null); // action provider

            // set the node's user data as a leaf...

            ET_Node.setUserObject(new TreeNodeInfo(rootNode, null, false));

            // These entries have no data bean, and their location code is not empty, so
            // setSystemIOSelection never treats them as drawers.
            ET_Node.setLeaf(true); // inform JTreeTable that this is a leaf...

            rootInfo.addChild(locationCode + "_" + E_num, ET_Node);

            // try it for second E slot...
            E_num = "E2";

            idDescription =
                    new ItemDescriptor(locationCode + "_" + E_num + M_DSCRP_COL_SUF, DCA);

            idLocationCode =
                    new ItemDescriptor(locationCode + "_" + E_num + M_LOCODE_COL_SUF,
                            locationCode + '-' + E_num);

            // The same steps are repeated for E2, reusing the node variable, which gives key
            // "D_E2" and location "D-E2".
            ET_Node =
                    new TreeTableNodeDescriptor(locationCode + "_" + E_num, // key
                            UNIT + locationCode + '-' + E_num, // name
                            new ItemDescriptor[] {idDescription, idLocationCode}, // data
                            null, // node changer
                            null); // action provider

            // set the node's user data as a leaf...

            ET_Node.setUserObject(new TreeNodeInfo(rootNode, null, false));

            ET_Node.setLeaf(true); // inform JTreeTable that this is a leaf...

            rootInfo.addChild(locationCode + "_" + E_num, ET_Node);
        }
        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.buildDrawerTree()");
    }

    /*
     * =================================================================== This method builds out
     * the System I/O tree. It gets the list of children (drawers) to be written and their names and
     * adds these to the "tree data" that builds out the tree.
     * ===================================================================
     */
    private void buildSystemIO() {
        // Rebuilds the hidden holder and adds one node per drawer bean, keyed by drawer ID. Each
        // node is labelled UNIT plus the ID and has empty description and location columns.
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.buildSystemIO()");
        m_ttndSysRoot = new TreeTableNodeDescriptor(M_SYS_ROOT_NAME, "", new ItemDescriptor[0]);

        m_ttndSysRoot.setUserObject(new TreeNodeInfo(null, null, false));

        Enumeration drawerChildren = m_ioHash.elements();

        if (drawerChildren == null) {
            return;
        }

        TreeNodeInfo sysRootInfo = (TreeNodeInfo) m_ttndSysRoot.getUserObject();

        String sDrawerID;

        ItemDescriptor idDescription, idLocationCode;

        TreeTableNodeDescriptor drawerNode;
        PIIODrawerDataBean drawerBean;
        TreeNodeInfo drawerInfo;

        while (drawerChildren.hasMoreElements()) {
            Trace.trace(TRACE_MASKF, "-- more drawer elements detected");
            drawerBean = (PIIODrawerDataBean) drawerChildren.nextElement();
            sDrawerID = drawerBean.getDrawerID();
            Trace.trace(TRACE_MASKF, "-- drawer id is " + sDrawerID);
            // The empty location column is what setSystemIOSelection later uses to recognize a
            // drawer row.
            idDescription = new ItemDescriptor(sDrawerID + M_DSCRP_COL_SUF, "");

            idLocationCode = new ItemDescriptor(sDrawerID + M_LOCODE_COL_SUF, "");

            drawerNode =
                    new TreeTableNodeDescriptor(sDrawerID, // key
                            UNIT + sDrawerID, // name
                            new ItemDescriptor[] {idDescription, idLocationCode}, // data
                            null, // node changer
                            null); // action provider

            // set the node's user data (in this case, the parent) and children of this drawer...

            drawerInfo = new TreeNodeInfo(m_ttndSysRoot, drawerBean, false);

            drawerNode.setUserObject(drawerInfo);

            // The drawer ID serves as the location code for buildDrawerTree, so every bus key is
            // prefixed by it.
            buildDrawerTree(drawerNode, sDrawerID, drawerInfo, drawerBean);

            // Drawers sharing an ID collapse into one entry, the last one added.
            sysRootInfo.addChild(sDrawerID, drawerNode);

        }
        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.buildSystemIO()");
    }

    /**
     * Returns the slot's location column, such as "L-C3", or null for an unknown DRC index; it
     * relies on m_sysSlots, which prepare creates.
     */
    public String drcToLocCode(String drcIndex) {
        TreeTableNodeDescriptor node = (TreeTableNodeDescriptor) m_sysSlots.get(drcIndex);
        if (node == null) {
            return null;
        }

        return node.getColumnData()[1].getTitle();
    }

    /**
     * Returns the slot's description column, which may be an empty string, or null for an unknown
     * DRC index.
     */
    public String getSlotDescription(String drcIndex) {
        String descr = null;
        TreeTableNodeDescriptor node = (TreeTableNodeDescriptor) m_sysSlots.get(drcIndex);

        if (node != null) {
            descr = node.getColumnData()[0].getTitle();
        }
        return descr;
    }

    /**
     * Prints the items as "(a, b)" using each ItemDescriptor's toString, or "()" when there are
     * none.
     */
    private void printOneRow(ItemDescriptor[] idA) {
        if (idA.length == 0) {
            System.out.print("()");
            return;
        }
        System.out.print("(" + idA[0]);
        for (int i = 1; i < idA.length; i++) {
            System.out.print(", " + idA[i]);
        }
        System.out.print(")");
    }

    /**
     * Ends the dump with a line break after pSubTree.
     */
    private void printSubTree(TreeTableNodeDescriptor node, int depth, boolean linefeed) {
        pSubTree(node, depth, linefeed);
        System.out.println("");
    }

    /**
     * Indents 5 spaces plus 5 per depth, so depth 1 gives 10 spaces. A node with children starts a
     * new line, as does a leaf passed linefeed true; later leaf siblings go on the same line after
     * ",   ". Each node must carry a TreeNodeInfo.
     */
    private void pSubTree(TreeTableNodeDescriptor node, int depth, boolean linefeed) {
        StringBuffer pre = null;
        pre = new StringBuffer();
        pre.append("     ");

        if (node == null) {
            System.out.println("null tree table node");
            return;
        }
        TreeNodeInfo tni = (TreeNodeInfo) node.getUserObject();
        TreeTableNodeDescriptor[] ttnd = tni.getChildren();
        if ((ttnd != null) && (ttnd.length != 0)) {
            System.out.println("");

            for (int i = 0; i < depth; i++) {
                pre.append("     ");
            }
            System.out.print(pre.toString() + node.getName());
            printOneRow(node.getColumnData());

            // call the 1st child with line feed
            pSubTree(ttnd[0], depth + 1, true);

            // call the remaining children without line feed
            for (int i = 1; i < ttnd.length; i++) {
                pSubTree(ttnd[i], depth + 1, false);
            }
        } // when there is no child left
        else {
            if (linefeed == true) {
                System.out.println("");
                for (int i = 0; i < depth; i++) {
                    pre.append("     ");
                }
                System.out.print(pre.toString() + node.getName());
                printOneRow(node.getColumnData());
            } else {
                System.out.print(",   " + node.getName());
                printOneRow(node.getColumnData());
            }
        }
    }

    /*
     * =================================================================== This method maps
     * taskItem commands to corresponding methods.
     * ===================================================================
     */
    public void panelAction(TaskActionEvent tae) {
        // Turns a button press into a tasklet request; unlike selection requests, these carry no
        // source number. lastSelLocCode is read here without taking locCodeLock.
        Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBean.panelAction(TaskActionEvent) for " + this);
        PanelTaskletRequest ptr = new PanelTaskletRequest();

        String sElementName = tae.getElementName();
        Trace.trace(TRACE_MASKF, "PowerOnOffUnitBean.panelAction() element is " + sElementName);
        // A Cancel element or action command posts a disposed request, which closes the panel's
        // link to the tasklet.
        if ((sElementName.endsWith(CANCEL_BUTTON)) || tae.getActionCommand().equals(CANCEL)) {
            Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + this);

            ptr.setDisposed();
            postTaskletRequest(ptr);
        } else if (sElementName.equals(POWER_ON)) {
            Trace.trace(TRACE_MASKF, "-- about to post POWER_ON button selection...");
            // The power requests carry only the event and the last selected location code.
            ptr.setData(EVENT, POWER_ON);
            ptr.setData(KEY_LOCCODE, lastSelLocCode);
            postTaskletRequest(ptr);
        } else if (sElementName.equals(POWER_OFF)) {
            Trace.trace(TRACE_MASKF, "-- about to post POWER_OFF button selection...");
            ptr.setData(EVENT, POWER_OFF);
            ptr.setData(KEY_LOCCODE, lastSelLocCode);
            postTaskletRequest(ptr);
        } else if (sElementName.equals(ADVANCED_BUTTON)) {
            Trace.trace(TRACE_MASKF, "-- about to post the ADVANCED... button selection...");
            // The advanced request also carries the selected system and the last row description.
            ptr.setData(EVENT, ADVANCED_BUTTON);
            ptr.setData(KEY_SELSYSTEM, m_sSelectedSystem);
            ptr.setData(KEY_DESCRIPTION, m_sDescription);
            ptr.setData(KEY_LOCCODE, lastSelLocCode);
            postTaskletRequest(ptr);
        } else {
            // Any other element is only traced, and nothing is posted.
            Trace.trace(TRACE_MASKT, "-- unknown element selected: <" + sElementName + ">");
        }
        Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBean.panelAction()");
    }
}
