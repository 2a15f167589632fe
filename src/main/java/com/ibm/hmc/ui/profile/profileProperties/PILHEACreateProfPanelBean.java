/*
 * Backs a profile panel that lists host Ethernet adapter (HEA) physical ports in a table and lets
 * the user assign or clear a logical port on each. prepare() reads the HEA devices through
 * HeaUtils and records their ids, location codes and non-functional ones. It then loads the
 * profile's capability and logical-port strings into maps keyed by location and by
 * "heaId/portGroup/physicalPort", and builds the table rows from them. The Configure button posts
 * a tasklet request carrying a child dialog bean. Logical port values are passed in through
 * setters before configConfirmed() applies them, while Clear removes an assignment. save() writes
 * the assigned entries and capability strings back to the profile bean.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hmc.ui.profile.createprofile.LHEAEntry;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.command.PIProfCommandUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PILHEACreateProfPanelBean extends PIProfAbstractPanelBean {
    private static final String HEAPROF_CREATE_PROPS_HEAPROFILE_TABLE = "HEAProfCreateProps.HEAProfileTable";
    private static final String HEACLEAR_BUTTON = "HEAClearButton";
    private static final String HEACONFIG_BUTTON = "HEAConfigButton";
    private static final String GROUP1 = "Group1";
    private static final String STATE_GROUP = "StateGroup";
    private static final String HEAPROFILE_TABLE = "HEAProfileTable";

    //Message keys in profile bundle
    private static final String LHEA_NOT_ALLOWED_VRM = "LHEA_NOT_ALLOWED_VRM";
    private static final String LHEA_LEADIN_TEXT = "LHEA_LEADIN_TEXT";

    private static final String PROFILE_BUNDLE = "ProfileBundle";

    private static final String TRACE_MASKT = "AGPRIBGT"; // PILHEACreateProfPanelBean

    protected static final String PANEL_EVENT = "Panel_Event";
    protected static final String PANEL_BEAN = "Panel_Bean";
    protected static final String CHILD_PANEL_BEAN = "Child_Panel_Bean";

    /**
     * Column positions inside each row's ItemDescriptor array; column 0 is not read here.
     */
    private static final int PHY_PORT_ID_INDEX = 1;
    private static final int PORT_GROUP_ID_INDEX = 2;
    private static final int LOGICAL_PORT_INDEX = 3;
    private static final int ALLOWED_VLAN_INDEX = 4;

    private static final String CONFIGURE_BUTTON = "HEAProfCreateProps.HEAConfigButton";
    private static final String CLEAR_BUTTON = "HEAProfCreateProps.HEAClearButton";

    public static final String LHEACONFIG = "LHEAConfig";

    /**
     * One ItemDescriptor array per table row; the outer index equals the row index returned by the
     * table selection and the Integer key of m_heaRowMap.
     */
    private ItemDescriptor[][] m_idProfHeaTbl;
    private ColumnDescriptor[] m_cdProfHeaTblStructure;

    private boolean m_allowedAllVlanIds = false;

    protected PIHSCCECClient m_cecClient = null;
    protected boolean m_readOnly = false;

    private String m_configureButton = null;
    private String m_clearButton = null;

    //map to store the currently assigned adapters(Base objects)
    protected final Map m_assignedAdapters;

    /**
     * Keyed by HEA physical location code, taken from m_heaLocMap; values are capability strings
     * of the form "heaId/rest".
     */
    private Map m_heaEasySettingsMap;

    /**
     * HEA id to physical location code, filled in prepare() before any lookup in populateCapMap,
     * createAssignedAdapters or save.
     */
    private HashMap m_heaLocMap;
    /**
     * Integer row index to HEA id; passed to buildPortsList and read by configConfirmed to know
     * which HEA a row belongs to.
     */
    private HashMap m_heaRowMap;
    private final HeaUtils heaUtils;
    private String[] m_heaids = null;
    private String[] m_allowedVlanIds = null;
    private String m_logPort = null;
    private String m_logPortLocCode = null;
    private String m_logPortDrcIndex = null;
    /**
     * Ids of the HEAs whose state string is "non functional"; stays null until prepare() reads the
     * devices successfully.
     */
    private String nonfunc[] = null;
    private PIProfileMemoryPanelBean m_memoryBean;
    private String description;
    private boolean showStateGroup = false;

    public PILHEACreateProfPanelBean(boolean readOnly, PILPARProfileDataBean m_newProfileBean, PIHSCCECClient cecClient, PIProfileMemoryPanelBean memoryBean){
        super(m_newProfileBean);
        setBeanName("PILHEACreateProfPanelBean");
        m_readOnly = readOnly;
        m_cecClient = cecClient;
        m_configureButton = "HEAProfCreateProps.HEAConfigButton";
        m_clearButton = "HEAProfCreateProps.HEAClearButton";
        m_cecClient = cecClient;
        // HeaUtils is built from m_cecClient, so the client must be assigned before this line.
        heaUtils = new HeaUtils(m_cecClient);
        m_assignedAdapters = new HashMap();
        m_heaEasySettingsMap = new HashMap();
        m_heaLocMap = new HashMap();
        m_heaRowMap = new HashMap();
        m_memoryBean = memoryBean;
    }

    public HeaUtils getHeaUtils(){
        return heaUtils;
    }

    public void init(){
    }

    public void load(){
        // Create "empty" table descriptions for the GUI to be displayed initially before the
        // GUI is completely populated. (without this step, GUI will initially show undesired icons
        //  when the table is not filled or only filled partially)
        m_idProfHeaTbl = new ItemDescriptor[0][0];
        m_cdProfHeaTblStructure = new ColumnDescriptor[0];
    }

    /**
     * Each step below depends on the maps filled by the earlier steps, so the order of calls here
     * must be kept.
     */
    public void prepare(){
        log("starts");
        // The state group stays hidden until it is known whether every HEA is non functional.
        userTaskManager.setShown(getMountPrefix() + STATE_GROUP, false);
        super.prepare();
        ArrayList <PIHEABean> hea = null;
        // If reading the devices fails, hea stays null: m_heaids and nonfunc keep their earlier
        // values, and the state group remains hidden.
        try{
            hea = heaUtils.getHEAPhyDeviceInfo();
        }
        catch (Throwable ex){
            ex.printStackTrace();
        }
        // Non-functional ids are collected under keys 0..count-1 so that nonfunc can be sized
        // after counting. For example, with three HEAs of which the second and third are non
        // functional, temp_map becomes {0:id2, 1:id3} and nonfunc becomes [id2, id3].
        HashMap temp_map = new HashMap();
        int index = 0;
        int count = 0 ;
        if (hea != null){
            int sizeofMap = hea.size();
            m_heaids = new String [sizeofMap];
            PIHEABean bean = null;
            for(int i = 0 ; i < sizeofMap ; i++){
                PIHEABean currBean = hea.get(i);
                m_heaids[i] = currBean.getHeaId();
                m_heaLocMap.put(currBean.getHeaId(), currBean.getHeaPhyLoc());
                if (currBean.getHeaStateString().equals("non functional")){
                    temp_map.put(new Integer(count),m_heaids[i]);
                    count++;
                    log("non functional hea--->>"+m_heaids[i]);
                    log("count--->>"+count);
                }
            }
            nonfunc = new String [count];
            for (int i = 0 ; i < count ; i++){
                nonfunc[i] = (String)temp_map.get(new Integer(i));
            }
        }
        // These calls look up location codes in m_heaLocMap, filled just above, and the port table
        // is built from the assigned adapters, so this order is required.
        populateCapMap();
        createAssignedAdapters();
        buildPortTable();
        // Shown only when at least one HEA exists and all of them are non functional: 2 of 2 shows
        // it, 1 of 2 or 0 of 0 hides it.
        showStateGroup = (hea != null) && (count == hea.size()) && (count > 0);
        userTaskManager.setShown(getMountPrefix() + STATE_GROUP, showStateGroup);
        if (getUserTaskManager() != null){
            String text = null;
            text = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "HEA_PROF_PROPERTIES_TITLE");
            log("text=" + text);
            try{
                userTaskManager.setCaptionText(getMountPrefix() + "HEAProfCreateProps", text);
            }
            catch(Throwable t){
                t.printStackTrace();
            }
        }
        // In read-only mode the table's attribute 16 is set to "NONE" and Group1 is hidden.
        if (m_readOnly){
            userTaskManager.setAttribute(getMountPrefix() + HEAPROFILE_TABLE, 16, "NONE");
            userTaskManager.setShown(getMountPrefix() + GROUP1, false);
        }
        // Registers this bean with the memory bean; in shared memory mode setLheaAllowed(false)
        // hides the table and clears the selected assignment.
        if(m_memoryBean != null){
            m_memoryBean.setLheaBean(this);
            if(m_memoryBean.isMemoryModeShared()){
                setLheaAllowed(false);
            }
            else{
                setLheaAllowed(true);
            }
        }
        log("ends");
    }

    /**
     * Elements are matched by suffix because their names carry the mount prefix; any other element
     * is ignored.
     */
    public void panelAction(TaskActionEvent event){
        String elementName = event.getElementName();
        if (elementName != null && elementName.
                endsWith("HEAProfCreateProps.HEAClearButton")){
            log("Clear Button has been clicked ...");
            performClearBtnAction();
        }
        else
            if (elementName != null && elementName.
                    endsWith("HEAProfCreateProps.HEAConfigButton")){
                log("Configure Button has been clicked ...");
                performConfigBtnAction(event);
            }
    }

    public void save(){
        log("-> save");
        String[] lharesult;
        log("save().m_assignedAdapters.size()=" + m_assignedAdapters.size());
        // The array is filled in the HashMap's iteration order, not in table order.
        lharesult = new String[m_assignedAdapters.size()];
        int count = 0;
        Iterator it = m_assignedAdapters.values().iterator();
        LHEAEntry obj = null;
        while (it.hasNext()) {
            obj = (LHEAEntry)it.next();
            lharesult[count] = obj.getProfileEntry();
            log("<> save configured lhea: " + lharesult[count]);
            count++;
        }
        log("<> configured lhea count = " + lharesult.length);
        m_newProfileBean.setHEALogicalPorts(lharesult);

        //Build the capability entries for the assigned HEAs
        String[] capresult = null; //This result includes entry about vrm change
        // With no assigned ports, the capabilities become an empty array and m_heaEasySettingsMap
        // is left untouched.
        if(lharesult.length == 0) capresult = new String[0];
        else{
            //refresh easy settings map, if lhea was removed from a slot
            Collection col = new HashMap(m_heaEasySettingsMap).values();
            Iterator iter = col.iterator();
            String tmpAcap = null;
            String tmpAcapId = null;
            while(iter.hasNext()){
                tmpAcap = (String)iter.next();
                // Only the HEA id before the first "/" is compared with the id part of each
                // logical-port entry.
                tmpAcap = tmpAcap.split("/")[0];
                boolean remove = true;
                for(int i = 0; i < lharesult.length; i++){
                    if(tmpAcap.equals(lharesult[i].split("/")[0])){
                        remove = false;
                        break;
                    }
                }

                if(remove == true){
                    // The settings map is keyed by location, so the unused HEA id is turned into
                    // its location code before removal.
                    tmpAcapId = (String)m_heaLocMap.get(tmpAcap);
                    m_heaEasySettingsMap.remove(tmpAcapId);
                }
            }

            // HEA ids that have assigned ports but no capability entry in the snapshot get the
            // default "id/0". The map is keyed by id, so several ports on one HEA give a single
            // entry.
            HashMap manCap = new HashMap();

            for(int i = 0; i < lharesult.length; i++){
                String lha = lharesult[i].split("/")[0];
                boolean add = true;
                Iterator it1 = col.iterator();
                while(it1.hasNext()){
                    String lha1 = (String)it1.next();
                    lha1 = lha1.split("/")[0];
                    if(lha1.equals(lha)){
                        add = false;
                        break;
                    }
                }
                if(add == true){
                    manCap.put(lha, lha + "/" + new Integer("0"));
                }
            }
            // Ids removed at 240 cannot match any lharesult id, so using the older snapshot here
            // adds nothing wrong. For example, ports on A and B with the snapshot {locA:"A/2"}
            // give manCap {B:"B/0"} and capresult ["B/0", "A/2"].
            log("1210man cap map  "+manCap);

            // Default entries come first, then the easy-settings entries; the array size is the
            // sum of both maps.
            capresult = new String[m_heaEasySettingsMap.size() + manCap.size()];
            int i = 0;
            //get man cap entries which are not in easy settings map
            Iterator it2 = manCap.values().iterator();
            while(it2.hasNext()){
                capresult[i] = (String) it2.next();
                log("<> save lhea capability: " + capresult[i]);
                i++;
            }
            //get easy settings cap entrie
            it2 = m_heaEasySettingsMap.values().iterator();
            while(it2.hasNext()){
                capresult[i] = (String) it2.next();
                log("<> save lhea capability: " + capresult[i]);
                i++;
            }
        }

        m_newProfileBean.setLHEACapabilities(capresult);
        try{
            // A conversion failure is only logged; the capability strings set just above remain on
            // the profile bean.
            PIProfCommandUtils.convertLHEACapabilitiesToCardTypes(m_newProfileBean, m_cecClient);
        }
        catch (PIHscClientException e){
            log("convertLHEACapabilitiesToCardTypes " + e.getMessage());
        }
        log("<- save");
    }

    public void buildPortTable(){
        try{
            // Rows are built from the HEA ids, the non-functional list, the assignments and the
            // location map; the row map is passed along and later read by row index in
            // configConfirmed.
            m_idProfHeaTbl = heaUtils.buildPortsList(m_heaids, nonfunc, (HashMap)m_assignedAdapters, m_heaRowMap,m_heaLocMap);
        }
        catch (PIHscClientException ex){
            ex.printStackTrace();
            // On failure an error box is shown and the table is not refreshed.
            showErrorBox(ex);
            return;
        }
        try{
            log("refreshing ports table..");
            getUserTaskManager().refreshElement(HEAPROF_CREATE_PROPS_HEAPROFILE_TABLE);
        }
        catch (TaskDefinitionException ex){
            log("exception in refreshElement");
            ex.printStackTrace();
        }
    }

    /**
     * The title checked comes from the table's current first selected row, not from the rows
     * argument.
     */
    public void setProfHeaTblSelection(int[] rows) throws IllegalUserDataException{
        log("inside setprofiletblselection--->>");
        ItemDescriptor[] ids = getCurrentRow();
        ItemDescriptor id = (ids == null) ? null : ids[PHY_PORT_ID_INDEX];
        log("current item" + id);
        String currItem = (id == null) ? "" : id.getTitle();
        // Values are stored from every element before the check, so the panel state is up to date
        // when buttons are toggled.
        userTaskManager.storeAllElements();
        // For a non-functional port, both buttons are disabled, an error box is shown and
        // IllegalUserDataException is thrown with the same message.
        if (currItem.equals("non-functional")){
            String msg_not_functional = HSCResourceBundleUtil.getMessage("CECBundle", "HEA_NON_FUNCTIONAL");
            log("message-->>" + msg_not_functional);
            if (userTaskManager != null){
                userTaskManager.setEnabled(getMountPrefix() + HEACONFIG_BUTTON, false);
                userTaskManager.setEnabled(getMountPrefix() + HEACLEAR_BUTTON, false);
            }
            IllegalUserDataException ill = new IllegalUserDataException(msg_not_functional);
            log("@@@do we come here@@@");
            showErrorBox(msg_not_functional);
            throw ill;
        }
        else{
            try{
                // An empty selection disables Configure and Clear; any selected row enables both.
                if ((userTaskManager != null) && (rows.length == 0)){
                    userTaskManager.setEnabled(getMountPrefix() + HEACONFIG_BUTTON, false);
                    userTaskManager.setEnabled(getMountPrefix() + HEACLEAR_BUTTON, false);
                }
                else{
                    userTaskManager.setEnabled(getMountPrefix() + HEACONFIG_BUTTON, true);
                    userTaskManager.setEnabled(getMountPrefix() + HEACLEAR_BUTTON, true);
                }
            }
            catch (TaskDefinitionException ex){
                log("setEnabled " + ex.getMessage());
            }
        }
    }

    public int[] getProfHeaTblSelection(){
        int[] selectedRows = null;
        // Returns null when no task manager is attached, which getCurrentRow treats as no
        // selection.
        if (userTaskManager != null){
            selectedRows = userTaskManager.getSelectedRows(getMountPrefix() + HEAPROFILE_TABLE);
        }
        return selectedRows;
    }

    /**
     * No bounds check: nRowIndex must be below getProfHeaTblRowCount().
     */
    public void setProfHeaTblRowAt(int nRowIndex, ItemDescriptor tableRow[]) throws IllegalUserDataException{
        m_idProfHeaTbl[nRowIndex] = tableRow;
    }

    public ItemDescriptor[] getProfHeaTblRowAt(int nRowIndex){
        return m_idProfHeaTbl[nRowIndex];
    }

    public int getProfHeaTblRowCount(){
        int rowCount = 0;
        if (m_idProfHeaTbl != null){
            rowCount = m_idProfHeaTbl.length;
        }
        return rowCount;
    }

    public int getProfHeaTblRowStatus(){
        return 3;
    }

    public ColumnDescriptor[] getProfHeaTblRowStructure(){
        return m_cdProfHeaTblStructure;
    }

    public Map getAssignedLHEAs(){
        return m_assignedAdapters;
    }

    public void setLogicalPortId(String port){
        m_logPort = port;
    }

    public String getLogicalPortId(){
        return m_logPort;
    }

    public void setLogicalPortDrcIndex(String port){
        m_logPortDrcIndex = port;
    }

    public String getLogicalPortDrcIndex(){
        return m_logPortDrcIndex;
    }

    public void setLogicalPortLocCode(String port){
        m_logPortLocCode = port;
    }

    public String getLogicalPortLocCode(){
        return m_logPortLocCode;
    }

    public String[] getAllowedVlanIds(){
        return m_allowedVlanIds;
    }

    public void setAllowedVlanIds(String[] vlanIds){
        m_allowedVlanIds = vlanIds;
    }

    public void setAllowAllVlanIds(boolean allowAll){
        m_allowedAllVlanIds = allowAll;
    }

    public boolean isAllowAllVlanIds(){
        return m_allowedAllVlanIds;
    }

    /**
     * Checks the logical port id given through setLogicalPortId against the other port of the same
     * port group and HEA, then passes the setter values to HeaUtils; returns false when nothing is
     * selected or the id is already taken.
     */
    public boolean configConfirmed(){
        log("->");
        int count = 0;
        String lplhea2 = null;
        String lplhea1 = null;
        String lp2 = null;
        String lp1 = null;
        LHEAEntry rowObj = getCurrentLP();
        if (rowObj == null){
            log("Failed to get the current LP info");
            return false;
        }
        String lpidtemp = rowObj.getLogicalPortId();
        // The new id is put on the entry before the scan so it counts as lp1; on rejection the
        // previous id is restored.
        rowObj.setLogicalPortId(getLogicalPortId());
        if (getLogicalPortId() != null){
            // Compare the new logical port with the one of the other port in the same port group
            for (int i = 0; i < m_idProfHeaTbl.length; i++){
                String lhaid = (String)m_heaRowMap.get(new Integer(i));
                if ((m_idProfHeaTbl[i][PORT_GROUP_ID_INDEX] != null) &&
                    (m_idProfHeaTbl[i][PORT_GROUP_ID_INDEX].getTitle().equals(rowObj.getPortGroupId())) && (rowObj.getHeaId().equals(lhaid))){
                    count++;
                    if (m_idProfHeaTbl[i][PHY_PORT_ID_INDEX].getTitle().equals(rowObj.getPhysicalPortId())){
                        lp1 = rowObj.getLogicalPortId();
                    }
                    else{
                        lp2 = m_idProfHeaTbl[i][LOGICAL_PORT_INDEX].getTitle();
                    }
                }
            }
            // The duplicate check runs only when the group has exactly two ports. For example, if
            // port 1 of group 1 shows logical port "2" and the user picks "2" for port 0, an error
            // is shown and false is returned.
            if (count == 2){
                if (lp1.equals(lp2)){
                    showErrorBox("HEA_LOG_PORT_ASSIGNED");
                    rowObj.setLogicalPortId(lpidtemp);
                    log("the failure causes the log port id to be set to" + lpidtemp);
                    return false;
                }
            }
        }
        // HeaUtils updates the assigned map and the selected row with the logical port, DRC index,
        // location code and VLAN values; setters must be called before this method.
        heaUtils.configConfirmed((HashMap)m_assignedAdapters, getCurrentLP(), getLogicalPortId(),
                                 getLogicalPortDrcIndex(), getLogicalPortLocCode(), getAllowedVlanIds(), getCurrentRow());
        userTaskManager.refreshElement(HEAPROF_CREATE_PROPS_HEAPROFILE_TABLE);
        log("m_assignedAdapters=" + m_assignedAdapters);
        log("<-");
        return true;
    }

    public String getClearBtnName(){
        return m_clearButton;
    }

    public String getConfigBtnName(){
        return m_configureButton;
    }

    /**
     * The LHEAEntry is kept as the user object of column 1; returns null when no row is selected.
     */
    public LHEAEntry getCurrentLP(){
        LHEAEntry lpEntry = null;
        ItemDescriptor[] currRow = getCurrentRow();
        if (currRow == null){
            return lpEntry;
        }
        lpEntry = (LHEAEntry)currRow[PHY_PORT_ID_INDEX].getUserObject();
        return lpEntry;
    }

    /**
     * Build the map of assigned adapters from the LHEA logical port entries of the profile.
     */
    protected void createAssignedAdapters(){
        String[] singleParts = new String[6];
        log("getting m_profBean.getLHEALogicalPorts()");
        String[] lphvids = m_newProfileBean.getLHEALogicalPorts();
        if (lphvids != null){
            for (int i = 0; i < lphvids.length; i++){
                log("m_profBean.getLHEALogicalPorts[" + i + "]=" + lphvids[i]);
            }
        }
        if ((lphvids != null) && (lphvids.length > 0)){
            LHEAEntry lheaEntry = null;
            //build key
            StringBuffer key = new StringBuffer();
            for (int count = 0; count < lphvids.length; count++){
                log("LHEA entries are exists, building LHEAEntry object");
                // Entries with fewer than five "/" fields are skipped, and a sixth field, when
                // present, holds the allowed VLAN ids. For example, "h1/1/0/x/y" gives the key
                // "h1/1/0" and empty VLAN ids.
                singleParts = lphvids[count].split("/");
                String allowedvids = "";
                if (singleParts.length >= 5){
                    if (singleParts.length == 6){
                        allowedvids = singleParts[5];
                    }
                    lheaEntry = new LHEAEntry(singleParts[0], singleParts[1], singleParts[2], singleParts[3], 
                                              singleParts[4],
                                              allowedvids, (String)m_heaLocMap.get(singleParts[0]));
                    log("LHEAEntry[" + count + "]=" + lheaEntry);
                    key.append(singleParts[0].toLowerCase());
                    key.append("/");
                    key.append(singleParts[1].toLowerCase());
                    key.append("/");
                    key.append(singleParts[2].toLowerCase());
                    // A later entry with the same key replaces the earlier one.
                    m_assignedAdapters.put(key.toString(), lheaEntry);
                    // The buffer is emptied so it can be reused for the next key.
                    key.delete(0, key.length());
                }
            }
        }
    }

    /**
     * Every entry must contain a "/". The text before the first "/" is the HEA id and the rest is
     * kept after it, keyed by that HEA's location. An id with no known location is stored under a
     * null key, and later entries for the same location overwrite earlier ones.
     */
    private void populateCapMap(){
        String[] capEntries = m_newProfileBean.getLHEACapabilities();
        if(capEntries != null && capEntries.length > 0){
            String cap = null;
            for (int i = 0; i < capEntries.length; i++){
                cap = capEntries[i];
                int index = cap.indexOf("/");
                String id = cap.substring(0, index);
                String vrm = cap.substring(index + 1, cap.length());
                String loc = (String)m_heaLocMap.get(id);
                m_heaEasySettingsMap.put(loc, id + "/" + vrm);
            }
        }
    }

    /**
     * Uses only the first selected row; returns null when nothing is selected.
     */
    private ItemDescriptor[] getCurrentRow(){
        ItemDescriptor[] tableRow = null;
        int[] tempRowNo = getProfHeaTblSelection();
        int selectedIndex = 0;
        if ((tempRowNo != null) && (tempRowNo.length > 0)){
            selectedIndex = tempRowNo[0];
            tableRow = m_idProfHeaTbl[selectedIndex];
        }
        return tableRow;
    }

    /**
     * Does nothing without a selection, so calling it from setLheaAllowed(false) with no row
     * selected has no effect.
     */
    protected void performClearBtnAction(){
        log("->");
        //get the rows selected in the ports table
        int[] tempRowNo = getProfHeaTblSelection();
        if ((tempRowNo != null) && (tempRowNo.length > 0)){
            ItemDescriptor[] tableRow = getCurrentRow();
            ItemDescriptor phealc = tableRow[PHY_PORT_ID_INDEX];
            LHEAEntry selRow = (LHEAEntry)phealc.getUserObject();
            //build key
            StringBuffer key = new StringBuffer();
            key.append(selRow.getHeaId().toLowerCase());
            key.append("/");
            key.append(selRow.getPortGroupId().toLowerCase());
            key.append("/");
            key.append(selRow.getPhysicalPortId().toLowerCase());
            Object obj = m_assignedAdapters.remove(key.toString());
            log("performClearBtnAction(), removed key = " + obj);
            // Only an assigned port has its logical port and VLAN ids cleared, both on the entry
            // and in the table columns.
            if (obj != null){ //it is in the m_assignedAdapters map
                LHEAEntry userObj = (LHEAEntry)phealc.getUserObject();
                userObj.setLogicalPortId("");
                userObj.setAllowedVlanIds("");
                phealc.setUserObject(userObj);
                ItemDescriptor logHealcPort = tableRow[LOGICAL_PORT_INDEX];
                logHealcPort.setTitle("");
                ItemDescriptor allVlans = tableRow[ALLOWED_VLAN_INDEX];
                allVlans.setTitle("");
            }
            //disable the buttons and clear the selection
            if (userTaskManager != null){
                userTaskManager.setEnabled(getMountPrefix() + HEACONFIG_BUTTON, false);
                userTaskManager.setEnabled(getMountPrefix() + HEACLEAR_BUTTON, false);
                userTaskManager.setSelectedRows(getMountPrefix() + HEAPROFILE_TABLE, null);
                userTaskManager.refreshElement(HEAPROF_CREATE_PROPS_HEAPROFILE_TABLE);
            }
        }
        log("<-");
    }

    /**
     * Start the LHEA Configure dialog
     * @param event
     */
    private void performConfigBtnAction(TaskActionEvent event){
        log("-> performConfigBtnAction");
        try{
            // The child bean is given this bean, and the request carries the event, this bean and
            // the child under the three panel keys; any failure is only printed.
            PILHEAConfigDialogPanelBean childBean = new PILHEAConfigDialogPanelBean(this);
            getProfHeaTblSelection();
            PanelTaskletRequest panelTaskletReq = new PanelTaskletRequest();
            panelTaskletReq.setData(PANEL_EVENT, event);
            panelTaskletReq.setData(PANEL_BEAN, this);
            panelTaskletReq.setData(CHILD_PANEL_BEAN, childBean);
            postTaskletRequest(panelTaskletReq);
        }
        catch (Throwable t){
            t.printStackTrace();
        }
        log("<- performConfigBtnAction");
    }

    /**
     * Show the error message of a client exception.
     */
    private void showErrorBox(PIHscClientException ex){
        try{
            // Message text, bundle and message id come from the exception, and the title comes
            // from the "ADAPTERS" key of CECBundle.
            MessageText messageText = new MessageText(ex.getBundleName(), ex.getMessage(), null, MsgType.ERROR_MESSAGE, ex.getMsgId());
            LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");
            CommonMsgApp.showMessageBox(userTaskManager, title, messageText, null, null);
        }
        catch (HException hex){
            log("ShowErrorBox failed" + hex.getMessage());
        }
    }

    /**
     * Show the error message.
     */
    public void showErrorBox(String msg_key){
        try{
            // msg_key is looked up in ProfileBundle, with "HEA_TITLE" from the same bundle as the
            // title.
            LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "HEA_TITLE");
            MessageText messageText =
                new MessageText("com.ibm.hsc.common.bundles.ProfileBundle", msg_key, null, MsgType.ERROR_MESSAGE, "        ");
            CommonMsgApp.showMessageBox(userTaskManager, title, messageText, null, null);
        }
        catch (HException hex){
            log("ShowErrorBox failed" + hex.getMessage());
        }
    }

    /**
     * Sets the lead-in or not-allowed description and shows or hides the table and Group1.
     * Disallowing also clears the selected row's assignment.
     */
    public void setLheaAllowed(boolean allowed){
        if (allowed){
            description = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, LHEA_LEADIN_TEXT);
        }
        else{
            description = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, LHEA_NOT_ALLOWED_VRM);
            performClearBtnAction();
        }
        userTaskManager.setShown(getMountPrefix() + HEAPROFILE_TABLE, allowed);
        userTaskManager.setShown(getMountPrefix() + GROUP1, allowed);
        // The state group is shown again only if prepare() found every HEA non functional.
        if(showStateGroup){
            userTaskManager.setShown(getMountPrefix() + STATE_GROUP, allowed);
        }
    }

    public String getDescription(){
        return description;
    }

    public void setDescription(String description){
        this.description = description;
    }
}
