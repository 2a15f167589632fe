/*
 * Backs the logical HEA page used while creating a partition profile. It turns the profile's
 * stored logical port and capability strings into a port table, lets the user configure or clear
 * the port on the selected row, and writes both string lists back to the profile bean in save().
 * prepare() must run before the table is used: it loads the physical HEAs and fills the
 * HEA-to-location map, which populateCapMap() and createAssignedAdapters() both read, and only
 * then builds the rows through HeaUtils. m_assignedAdapters, keyed by lowercase hea/port
 * group/physical port, is the shared state that configConfirmed(), the clear action and save()
 * read and change. When a memory panel is linked, its shared-memory mode hides the table.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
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

/**
 * Relies on m_newProfileBean, userTaskManager, getMountPrefix and postTaskletRequest from
 * ProfAbstractPanelBean.
 */
public class LHEACreateProfPanelBean
  extends ProfAbstractPanelBean
{
   private static final String GROUP1 = "Group1";
   private static final String STATE_GROUP = "StateGroup";
   /**
    * Same name as TABLE_NAME: this constant is used to show or hide the table, TABLE_NAME to read
    * its selection and refresh it.
    */
   private static final String HEAPROFILE_TABLE = "HEAProfileTable";
   private static final String LHEA_NOT_ALLOWED_VRM = "LHEA_NOT_ALLOWED_VRM";
   private static final String LHEA_LEADIN_TEXT = "LHEA_LEADIN_TEXT";
   private static final String PROFILE_BUNDLE = "ProfileBundle";
   // column index of physical port ID
   private static final int PHY_PORT_ID_INDEX = 1;
   // column index of port group ID
   private static final int PORT_GROUP_ID_INDEX = 2;
   // column index of logical port
   private static final int LOGICAL_PORT_INDEX = 3;
   // column index of allowed VLAN ID
   private static final int ALLOWED_VLAN_INDEX = 4;
   
   /**
    * panelAction matches these with endsWith, so an element name carrying extra text before them
    * still selects the button.
    */
   private static final String CONFIGURE_BUTTON =
      "HEAProfCreateProps.HEAConfigButton";
   private static final String CLEAR_BUTTON =
      "HEAProfCreateProps.HEAClearButton";
   public static final String LHEACONFIG = "LHEAConfig";
   private static final String CUSTOM_CAP_GROUP =
      "CustomCapabilityGroup";
   private static final String CAPABILITY_GROUP =
      "HEAProfileButtonGroup";
   private static final String TABLE_NAME =
      "HEAProfileTable";
   
   //table content and structure
   private ItemDescriptor m_idProfHeaTbl[][];
   private ColumnDescriptor m_cdProfHeaTblStructure[];
   
   private boolean m_allowedAllVlanIds = false;
   private boolean showStateGroup = false;
   
   private String m_configureButton = null;
   private String m_clearButton = null;
   
   
   private final PIHSCCECClient m_cecClient;
   
   // All the adapters that are assigned to the profile, keyed by
   // hea id/port group id/physical port id
   private final Map m_assignedAdapters;
   /**
    * Physical location code to "heaId/capability", filled in populateCapMap and pruned in save to
    * HEAs that keep a logical port.
    */
   private final Map m_heaEasySettingsMap;
   /**
    * HEA id to physical location code, filled in prepare; it is the key source for capabilities
    * and gives each LHEAEntry its location.
    */
   private HashMap m_heaLocMap;
   /**
    * Row index (Integer) to the HEA id of that row, filled by buildPortsList and read by
    * configConfirmed to find rows on the same HEA.
    */
   private HashMap m_heaRowMap;
   
   //array of hea ids
   private String m_heaids[] = null;
   // heautility handle 
   private final HeaUtils heaUtils;
   
   // logical port info
   private String m_allowedVlanIds[] = null;
   private String m_logPort = null;
   private String m_logPortLocCode = null;
   private String m_logPortDrcIndex = null;
   
   private ArrayList m_customCap = null;
   /**
    * IDs of HEAs reported as non functional, passed to buildPortsList with the full id list.
    */
   private String m_nonfunc[] = null;
   
   private String description = null;
   
   /**
    * Set only by the second constructor; prepare registers this panel with it and follows its
    * shared-memory mode.
    */
   private ProfileMemoryBasicPanelBean m_memoryBean = null;
   
   /**
    * Without a memory panel, prepare leaves the LHEA allowance and description untouched.
    */
   public LHEACreateProfPanelBean(final PILPARProfileDataBean profBean, final PIHSCCECClient cecClient) {
      super(profBean);
      setBeanName("LHEACreateProfPanelBean");
      m_configureButton = CONFIGURE_BUTTON;
      m_clearButton = CLEAR_BUTTON;
      
      m_cecClient = cecClient;
      heaUtils = new HeaUtils(m_cecClient);
      m_assignedAdapters = new HashMap();
      m_heaEasySettingsMap = new HashMap();
      m_heaLocMap = new HashMap();
      m_heaRowMap = new HashMap();
   }
   
   /**
    * Same setup as the other constructor plus the memory panel link used in prepare.
    */
   public LHEACreateProfPanelBean(final PILPARProfileDataBean profBean, final PIHSCCECClient cecClient, final ProfileMemoryBasicPanelBean memBean) {
      super(profBean);
      setBeanName("LHEACreateProfPanelBean");
      m_configureButton = CONFIGURE_BUTTON;
      m_clearButton = CLEAR_BUTTON;
      
      m_cecClient = cecClient;
      heaUtils = new HeaUtils(m_cecClient);
      m_assignedAdapters = new HashMap();
      m_heaEasySettingsMap = new HashMap();
      m_heaLocMap = new HashMap();
      m_heaRowMap = new HashMap();
      m_memoryBean = memBean;
   }
   
   
   public HeaUtils getHeaUtils() {
      return heaUtils;
   }
   
   public void init() {}
   
   /**
    * Starts with no rows and no columns; buildTable later replaces the rows, while the column
    * array is not reassigned anywhere else in this class.
    */
   public void load()
   {
      // there are no ports until we prepare
      m_idProfHeaTbl = new ItemDescriptor[][] {
      };
      m_cdProfHeaTblStructure = new ColumnDescriptor []{
      };
   }
   
   public void prepare() {
      log("-> prepare");
      
      super.prepare();
      ArrayList heaPhyAdapterArray = null;
      try {
         // A failure here is only printed: the list stays null, no ids are set, heaCount stays 0
         // and the state group stays hidden.
         heaPhyAdapterArray = heaUtils.getHEAPhyDeviceInfo();
      } catch (Throwable th) {
         th.printStackTrace();
      }
      int heaCount = 0;
      int nonFuncHeaCount = 0;
      // Keyed 0, 1, 2… in discovery order so the ids can be copied into m_nonfunc in the same
      // order.
      HashMap non_functional_heas = new HashMap();
      
      if (heaPhyAdapterArray != null) {
         heaCount = heaPhyAdapterArray.size();
         m_heaids = new String[heaCount];
         PIHEABean hbean = null;
         for (int i = 0; i < heaCount; i++) {
            hbean = (PIHEABean) heaPhyAdapterArray.get(i);
            m_heaids[i] = hbean.getHeaId();
            m_heaLocMap.put(hbean.getHeaId(), hbean.getHeaPhyLoc());
            if (hbean.getHeaStateString().equals("non functional")) {
               non_functional_heas.put(new Integer(nonFuncHeaCount), m_heaids[i]);
               nonFuncHeaCount++;
               log("non functional hea--->>" + m_heaids[i]);
               log("count--->>" + nonFuncHeaCount);
            }
         }
         m_nonfunc = new String[nonFuncHeaCount];
         for (int i = 0; i < nonFuncHeaCount; i++) {
            m_nonfunc[i] = (String)non_functional_heas.get(new Integer(i));
         }
      }
      
      // Order matters: both calls read m_heaLocMap filled above, and buildTable passes the
      // assigned adapters to buildPortsList.
      populateCapMap();
      createAssignedAdapters();
      buildTable();
      // Example: two HEAs both non functional gives true; one of two, or no HEAs at all, gives
      // false.
      showStateGroup = ((nonFuncHeaCount == heaCount) && (nonFuncHeaCount > 0));
        
      // the state group (warning text) is shown only when every hea is non functional
      (userTaskManager).setShown(getMountPrefix() + STATE_GROUP, showStateGroup);
      if(m_memoryBean != null) {
          m_memoryBean.setLheaPanel(this);          
          // Shared-memory mode disallows LHEA, which also clears the assignment of the selected
          // row, if any.
          if(m_memoryBean.isMemorySharedMode()) setLheaAllowed(false);
          else setLheaAllowed(true);
      }
      
      log("<- prepare");
   }

   private void populateCapMap() {
      // Each entry is "heaId/capability" and the capability must parse as an integer, or
      // NumberFormatException leaves the method. Example: "h1/07" with h1 at location L becomes L
      // -> "h1/7". An id missing from m_heaLocMap lands under a null key.
      String[] capArray = m_newProfileBean.getLHEACapabilities();
      if (capArray != null && capArray.length > 0)
      {
         for (int i = 0; i < capArray.length; i++) {
            String temp = capArray[i];
            int idx = temp.indexOf("/");
            String heaId = temp.substring(0, idx);
            String capity = temp.substring(idx+1, temp.length()); 
            m_heaEasySettingsMap.put((String) m_heaLocMap.get(heaId), heaId+"/"+new Integer(capity));
         }
      }
   }
   
   public void buildTable() 
   {
      try{
          // On a client error the old rows are kept, an error box is shown and the refresh is
          // skipped.
          m_idProfHeaTbl = heaUtils.buildPortsList(m_heaids, m_nonfunc, (HashMap)m_assignedAdapters, m_heaRowMap, m_heaLocMap);
      } catch (PIHscClientException pie) {
         pie.printStackTrace();
         this.showErrorBox(pie);
         return;
      }
      
      try {
         log("refreshing ports table..");
         getUserTaskManager().refreshElement("HEAProfCreateProps." + TABLE_NAME);
      } catch (TaskDefinitionException tde) {
         log("exception in refreshElement");
         tde.printStackTrace();
      }
   }
   
   
   /**
    * LHEA selection has changed
    */
   public void setProfHeaTblSelection(int[] selected)
      throws IllegalUserDataException {
      
      log("inside setprofiletblselection--->>");
      ItemDescriptor[] temp = getCurrentRow();
      // Index 1 is the physical port column; a row with the title "non-functional" there disables
      // both buttons, shows the message and throws IllegalUserDataException to the caller.
      ItemDescriptor curItem = (temp == null) ? null : temp[1];
      
      log("current item" + curItem);
      if (curItem != null && curItem.getTitle().equals("non-functional"))
      {
         String nonFuncErrorMsg = null;
         nonFuncErrorMsg = HSCResourceBundleUtil.getMessage("CECBundle", "HEA_NON_FUNCTIONAL");
         log("message-->>" + nonFuncErrorMsg);
         
         if (userTaskManager != null)
         {
            userTaskManager.setEnabled(getMountPrefix()
               + "HEAConfigButton", false);
            userTaskManager.setEnabled(getMountPrefix()
               + "HEAClearButton", false);
         }
         
         IllegalUserDataException ex = new IllegalUserDataException(nonFuncErrorMsg);
         log("@@@do we come here@@@");
         showErrorBox(nonFuncErrorMsg);
         throw ex;
      }
      
      // if no row is selected, disable the configure and clear buttons
      try
      {
         // Buttons are enabled only while at least one row is selected.
         if (userTaskManager != null && selected.length == 0)
         {
            userTaskManager.setEnabled(getMountPrefix()
               + "HEAConfigButton", false);
            userTaskManager.setEnabled(getMountPrefix()
               + "HEAClearButton", false);
         }
         else
         {
            userTaskManager.setEnabled(getMountPrefix()
               + "HEAConfigButton", true);
            userTaskManager.setEnabled(getMountPrefix()
               + "HEAClearButton", true);
         }
      }
      catch (TaskDefinitionException e)
      {
         log("setEnabled " + e.getMessage());
      }
   }
   
   
   public int[] getProfHeaTblSelection()
   {
      // Returns an empty array when there is no task manager or the lookup fails, so callers can
      // test the length.
      int selected[] = new int[0];
      if (userTaskManager != null)
      {
         try
         {
            selected = userTaskManager.getSelectedRows(getMountPrefix()
               + TABLE_NAME);
         }
         catch (TaskDefinitionException e)
         {
            log("getProfHeaTblSelection " + e.getMessage());
         }
      }
      return selected;
   }
   
   
   public void setProfHeaTblRowAt(int index, ItemDescriptor[] id)
      throws IllegalUserDataException
   {
      // No bounds check: index must lie within the rows built by buildTable.
      m_idProfHeaTbl[index] = id;
   }
   
   public ItemDescriptor[] getProfHeaTblRowAt(int index)
   {
      return m_idProfHeaTbl[index];
   }
   
   public int getProfHeaTblRowCount()
   {
      int count = 0;
      // A null table counts as zero rows.
      if (m_idProfHeaTbl != null)
         count = m_idProfHeaTbl.length;
      return count;
   }
   public int getProfHeaTblRowStatus()
   {
      return 3;
   }
   
   public ColumnDescriptor[] getProfHeaTblRowStructure() {
      return m_cdProfHeaTblStructure;
   }
   
   public Map getAssignedLHEAs() {
      // Returns the live map, so changes made by callers change what save writes.
      return m_assignedAdapters;
   }
   
   public void setLogicalPortId(String logPort) {
      m_logPort = logPort;
   }
   
   public String getLogicalPortId() {
      return m_logPort;
   }
   
   public void setLogicalPortDrcIndex(String drcIndex) {
      m_logPortDrcIndex = drcIndex;
   }
   
   public String getLogicalPortDrcIndex() {
      return m_logPortDrcIndex;
   }
   
   public void setLogicalPortLocCode(String loccode) {
      m_logPortLocCode = loccode;
   }
   
   public String getLogicalPortLocCode() {
      return m_logPortLocCode;
   }
   
   public String[] getAllowedVlanIds() {
      return m_allowedVlanIds;
   }
   
   public void setAllowedVlanIds(String[] ids) {
      m_allowedVlanIds = ids;
   }
   
   public void setAllowAllVlanIds(boolean all) {
      m_allowedAllVlanIds = all;
   }
   
   public boolean isAllowAllVlanIds() {
        return m_allowedAllVlanIds;
   }
   /**
    * Call back from Host Ethernet Configuration dialog. Saves the logical
    * port and allowed vlan ids to the selected row
    */
   public boolean configConfirmed()
   {
      log("->");
      
      int addedPorts = 0;
      String logPort1 = null;
      String logPort2 = null;
      
      // validation code starts here
      LHEAEntry currentLP = getCurrentLP();
      // Without a selected row there is no entry to update, so the map is left untouched and false
      // is returned.
      if (currentLP == null)// something is wrong we cannot fix it here
      {
         log("Failed to get the current LP info");
         return false;
      }
      
      // The entered id is written into the entry before the check, so the current row is compared
      // using the value just entered.
      currentLP.setLogicalPortId(getLogicalPortId());
      if (getLogicalPortId() == null) {}
      else {
         // Counts rows in the selected entry's port group on the same HEA, taking the current
         // row's id from the entry and the other row's id from its logical port cell.
         for (int i = 0; i < m_idProfHeaTbl.length; i++) {
            Integer index = new Integer(i);
            String HEAID = (String)m_heaRowMap.get(index);
            
            // rows of the same port group on the same hea
            if(m_idProfHeaTbl[i][PORT_GROUP_ID_INDEX] != null && m_idProfHeaTbl[i][PORT_GROUP_ID_INDEX].getTitle().equals(currentLP.getPortGroupId()) 
               && currentLP.getHeaId().equals(HEAID))
            {
               addedPorts++;
               if (m_idProfHeaTbl[i][PHY_PORT_ID_INDEX].getTitle().equals(currentLP.getPhysicalPortId())) {
                  // this is the current logical port being configured
                  logPort1 = currentLP.getLogicalPortId();
               } else {
                  // the possible conflict
                  logPort2 = m_idProfHeaTbl[i][LOGICAL_PORT_INDEX].getTitle();
               }
            }
         } // for
          // both ports are configured for the profile
         if (addedPorts == 2 && logPort1.equals(logPort2)) {
            showErrorBox("HEA_LOG_PORT_ASSIGNED");
            return false;
         }
      }
      // heaUtils applies the entered values to the map and current row; getCurrentLP is read again
      // and gives the same entry while the selection is unchanged.
      heaUtils.configConfirmed((HashMap) m_assignedAdapters, getCurrentLP(),
         getLogicalPortId(),
         getLogicalPortDrcIndex(),
         getLogicalPortLocCode(),
         getAllowedVlanIds(),
         getCurrentRow());
      userTaskManager.refreshElement("HEAProfCreateProps." + TABLE_NAME);
      log("m_assignedAdapters=" + m_assignedAdapters);
      log("<-");
      // User data has been validated
      return true;
   }
   
   public String getClearBtnName() {
      return m_clearButton;
   }
   
   public String getConfigBtnName() {
      return m_configureButton;
   }
   
   public void panelAction(TaskActionEvent e)
   {
      
      String buttonName = e.getElementName();
      // Null element names are ignored; any other element matches neither button and does nothing.
      if ((buttonName != null) && (buttonName.endsWith(CLEAR_BUTTON)))
      {
         log("Clear Button has been clicked ...");
         performClearBtnAction();
      }
      else if ((buttonName != null) && (buttonName.endsWith(CONFIGURE_BUTTON)))
      {
         log("Configure Button has been clicked ...");
         performConfigBtnAction(e);
      }
   }
   
   
   
   /**
    * Convert the lhea logical port from the profile bean into the slots to be
    * used for the current profile being created
    */
   private void createAssignedAdapters() {
      
      int numSlots = 6;
      
      String[] out = new String[numSlots];
      
      log("getting m_profBean.getLHEALogicalPorts()");
      String[] it = m_newProfileBean.getLHEALogicalPorts();
      if (it != null)
      {
         for (int i = 0; i < it.length; i++) {
            log("m_profBean.getLHEALogicalPorts[" + i + "]=" + it[i]);
         }
      }
      
      log("getting m_profBean.getLHEACapabilities()");
      String[] caps = m_newProfileBean.getLHEACapabilities();
      if (caps != null)
      {
         for (int i = 0; i < caps.length; i++) {
            log("m_profBean.getLHEACapabilities[" + i + "]=" + caps[i]);
         }
      }
      
      // get each logical port, parse then put into the assigned adapters map
      if (it != null && it.length > 0)
      {
         for (int i = 0; i < it.length; i++) {
            log("LHEA entries are exists, building LHEAEntry object");
            // The first three fields are hea id, port group and physical port and form the key;
            // the fourth and fifth go to LHEAEntry as they are; a sixth is the logical port drc
            // index, otherwise an empty string. Fewer than five fields throw
            // ArrayIndexOutOfBoundsException.
            String[] parts = it[i].split("/");
            
            // put this lha into the map
            String drcIndex = parts.length == 6 ? parts[5] : "";
            
            LHEAEntry lhe = new LHEAEntry(parts[0], parts[1],
               parts[2],
               parts[3],
               parts[4],
               drcIndex, // logical port drc index
               (String) m_heaLocMap.get(parts[0]));// physical loc code
            log("LHEAEntry[" + i + "]=" + lhe);
            
            // Lowercased so the key matches the one performClearBtnAction builds from the entry.
            m_assignedAdapters
               .put(parts[0].toLowerCase() + "/" + parts[1].toLowerCase() + "/" + parts[2].toLowerCase(),
                  lhe);
         }
      }
   }
   
   /**
    * Pass all the assigned logical ports back to profile bean
    */
   public void save() {
      log("-> save");
      log("save().m_assignedAdapters.size()=" + m_assignedAdapters.size());
      String[] values = null;
      // One profile entry per assigned port, written in the HashMap's iteration order.
      values = new String[m_assignedAdapters.size()];
      Iterator temp = m_assignedAdapters.values().iterator();
      LHEAEntry lhe = null;
      String profileEntry = null;
      for (int i = 0; temp.hasNext(); i++) {
         lhe = (LHEAEntry) temp.next();
         profileEntry = lhe.getProfileEntry();
         values[i] = profileEntry;
         log("<> save configured lhea: " + values[i]);
      }
      
      log("<> configured lhea count = " + values.length);
      
      m_newProfileBean.setHEALogicalPorts(values);
      
      
      String[] capabilities;
      
      // An empty logical port list writes an empty capability list, dropping every stored
      // capability.
      if (values.length == 0)
      {
         // Since no Logical HEA's are configured, no LHEA manageable
         // physical HEAs should have
         // a capability value.
         capabilities = new String[0];
      }
      else
      {
         // Set the easy settings map based on the logical heas assigned.
         Collection capSet = new HashMap(m_heaEasySettingsMap).values();
         // capSet is a copy of the values, so removing from m_heaEasySettingsMap inside the loop
         // doesn't disturb the iteration.
         boolean isAssigned = false;
         // loop through the cap set and REMOVE the heas which is not
         // assigned with a logical port.
         for (Iterator it1 = capSet.iterator(); it1.hasNext();) {
           String capStr = (String) it1.next();
           String capid = capStr.split("/")[0];
           isAssigned = false;
           // loop through the values array
           for (int count = 0; count < values.length; count++) {
             String logicalheaid = values[count].split("/")[0];
             if (capid.equals(logicalheaid)) {
               isAssigned = true;
               break;
             }
           }
           
           if (isAssigned == false)// then remove the hea from the map
           {
             // The map is keyed by location, so the HEA id is mapped back to its location to
             // remove it; the removal stays in the field, so a later save with a port on that HEA
             // writes capability 0.
             String loccode = (String) m_heaLocMap.get(capid);
             m_heaEasySettingsMap.remove(loccode);
           }
         }
         
         // loop through the values array and add the heas without a
         // capability with cap 0
         
         HashMap t = new HashMap();
         // Assigned HEAs with no capability in the copy get "heaId/0"; t is keyed by HEA id, so
         // several ports on one HEA add only one entry.
         for (int i = 0; i < values.length; i++) {
           String leachstr = values[i].split("/")[0];
           boolean isKeyExist = false;
           for (Iterator it1 = capSet.iterator(); it1.hasNext();) {
             String capid1 = ((String) it1.next()).split("/")[0];
             isKeyExist = false;
             if (capid1.equals(leachstr)) {
               isKeyExist = true;
               break;
             }
           }
           if (isKeyExist == false) {
             t.put(leachstr, leachstr + "/" + new Integer("0"));
           }
         }// for i
         log("1210man cap map  " + t);
         // Example: settings {L1: "h1/4", L2: "h2/8"} and ports on h1 and h3 remove L2, add
         // "h3/0", and write ["h3/0", "h1/4"].
         capabilities = new String[m_heaEasySettingsMap.size() + t.size()];
         
         int i = 0;
         Iterator iter1 = t.values().iterator();
         String capval = null;
         while (iter1.hasNext()) {
           capval = (String) iter1.next();
           capabilities[i] = capval;
           log("<> save lhea capability: " + capabilities[i]);
           i++;
         }
           iter1 = m_heaEasySettingsMap.values().iterator();
            while (iter1.hasNext()) {
              capval = (String) iter1.next();
              capabilities[i] = capval;
              log("<> save lhea capability: " + capabilities[i]);
              i++;
            }
      }
      
      
      
      

      m_newProfileBean.setLHEACapabilities(capabilities);

       try
	    {
	      // A conversion failure is only logged; the capability strings set above stay in the
	      // profile bean.
	      PIProfCommandUtils.convertLHEACapabilitiesToCardTypes(
	         m_newProfileBean, m_cecClient);
	    }
	    catch (PIHscClientException e)
	    {
	      log("convertLHEACapabilitiesToCardTypes "
	         + e.getMessage());
	    }
      log("<- save");
   }
   
   
   public LHEAEntry getCurrentLP()
   {
      // get the port entry of the selected row
      LHEAEntry lhe = null;
      ItemDescriptor[] iDesc = getCurrentRow();
      if (iDesc == null) {
         return lhe;
      }
      // The LHEAEntry is carried as the user object of the physical port cell; null is returned
      // when nothing is selected.
      lhe = (LHEAEntry) iDesc[PHY_PORT_ID_INDEX].getUserObject();
      return lhe;
   }
   
   private ItemDescriptor[] getCurrentRow()
   {
      ItemDescriptor[] itemDesc = null;
      int[] ppSelected = getProfHeaTblSelection();
      if (ppSelected != null && ppSelected.length > 0)
      {
         // Only the first selected index is used.
         int i = ppSelected[0];
         itemDesc = m_idProfHeaTbl[i];
      }
      return itemDesc;
   }
   
   private void performClearBtnAction()
   {
      log("->");
      int[] ppSelected = getProfHeaTblSelection();
      if (ppSelected != null && ppSelected.length > 0)
      {
         ItemDescriptor[] cData = getCurrentRow();
         ItemDescriptor tableItem = cData[PHY_PORT_ID_INDEX];
         LHEAEntry lhe = (LHEAEntry) tableItem.getUserObject();
         // check if this logical port has been used for this profile
         String logPortKey = lhe.getHeaId().toLowerCase() + "/"
            + lhe.getPortGroupId().toLowerCase() + "/"
            + lhe.getPhysicalPortId().toLowerCase();
         
         // Only a port that was assigned has its entry and cells blanked; an unassigned row is
         // left as it was.
         Object o = m_assignedAdapters.remove(logPortKey);
         log("performClearBtnAction(), removed key = " + o);
         if (o != null)
         {
            lhe = (LHEAEntry) tableItem.getUserObject();
            lhe.setLogicalPortId("");
            lhe.setAllowedVlanIds("");
            tableItem.setUserObject(lhe);
            cData[LOGICAL_PORT_INDEX].setTitle("");
            cData[ALLOWED_VLAN_INDEX].setTitle("");
         }
         
         if (userTaskManager != null)
         {
            // The selection is dropped and the table refreshed so the blanked cells show.
            userTaskManager.setSelectedRows(getMountPrefix() + TABLE_NAME,
               null);
            userTaskManager.refreshElement("HEAProfCreateProps." + TABLE_NAME);
         }
      }
      log("<-");
   }
   
   @SuppressWarnings("unused")
   protected void performConfigBtnAction(TaskActionEvent e)
   {
      log("-> performConfigBtnAction");
      int ppSelected[] = getProfHeaTblSelection();
      log("performConfigBtnAction.ppSelected.length=" + ppSelected.length);
      // Nothing is posted without a selected row; the request carries only the LHEACONFIG marker.
      if (ppSelected != null && ppSelected.length > 0)
      {
         log("posting request...");
         PanelTaskletRequest taskletReq = new PanelTaskletRequest();
         taskletReq.setData(LHEACONFIG, LHEACONFIG);
         postTaskletRequest(taskletReq);
      }
      log("<- performConfigBtnAction");
   }
   /**
    *  Displays the error message
    */
   private void showErrorBox(PIHscClientException ex)
   {
      try
      {
         // Text, bundle and message id come from the exception, the title from the ADAPTERS key of
         // CECBundle; a failure to show the box is only logged.
         MessageText mtMessage = new MessageText(ex.getBundleName(), ex
            .getMessage(), null, MsgType.ERROR_MESSAGE, ex.getMsgId());
         LocalizableText title = new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS");
         CommonMsgApp.showMessageBox(userTaskManager, title, mtMessage, null,
            null);
         
      }
      catch (HException e)
      {
         log("ShowErrorBox failed" + e.getMessage());
      }
   }
   public void showErrorBox(String msgid)
   {
      try
      {
         // msgid is looked up as a key in ProfileBundle, under the HEA_TITLE title, with a blank
         // message id.
         LocalizableText title = new LocalizableText(
            "com.ibm.hsc.common.bundles.ProfileBundle", "HEA_TITLE");
         MessageText mtMessage =
            new MessageText("com.ibm.hsc.common.bundles.ProfileBundle", msgid, null,
               MsgType.ERROR_MESSAGE, "        ");
         CommonMsgApp.showMessageBox(userTaskManager, title, mtMessage, null,
            null);
         
      }
      catch (HException e)
      {
         log("ShowErrorBox failed" + e.getMessage());
      }
   }
   
   public void setLheaAllowed(boolean allowed) {
      // The description switches between the lead-in text and the not-allowed text; disallowing
      // also clears the selected row's assignment before the table and Group1 are hidden.
      if(allowed) description = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, LHEA_LEADIN_TEXT);
      else {description = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, LHEA_NOT_ALLOWED_VRM);
      /*clear the assignment of the selected port*/
      this.performClearBtnAction();
      }
      if (userTaskManager != null)
      {
         userTaskManager.setShown(getMountPrefix() + HEAPROFILE_TABLE, allowed);
         userTaskManager.setShown(getMountPrefix() + GROUP1, allowed);
         // The state group is re-shown only when prepare found every HEA non functional.
         if(showStateGroup) userTaskManager.setShown(getMountPrefix() + STATE_GROUP, allowed);
      }
   }
   /**
    * Holds whichever text setLheaAllowed or setDescription set last; null until one of them runs.
    */
   public String getDescription() {
      return description;
   }
   public void setDescription(String description) {
      this.description = description;
   }
   
}
