package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Panel bean for changing which client adapters are mapped to one physical fibre channel port. It
 * works in delta mode: it remembers the rows checked at construction and reports only the rows
 * added or removed.
 */
public class FibreChannelAssignmentPanelBean extends PanelBean {
   final static String TRM = "FibreChannelAssignmentPanelBean";

   private ItemDescriptor[][] m_idPartitionTable;
   private ColumnDescriptor[] m_cdPartitionTableStructure;
   private int[] m_iPartitionTableSelection;
   private int[] initial_selection;

   private String m_sAvailableConnections; //< # of Connections available
   private boolean m_bForceRemoval;// from UI

   /*
    * centralize the names of the fields we may show the user
    */
   static private final String[] FNAMES = {
      VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(),
      VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString(),
      VIOSlscmdFields.FIELD_LSMAP.WWPNS.toString(),
      VIOSlscmdFields.FIELD_LSMAP.FC.toString()
   };

   private VIOS2DHashMap fc_curr_maps;
   private HashMap fc_adapt_data;
   private String fc_adapt_name, fc_adapt_pl;

   /**
    * Constructor
    */
   public FibreChannelAssignmentPanelBean(VIOS2DHashMap fc_curr_maps, HashMap fc_adapt_data){
       log("-> FibreChannelAssignmentPanelBean");
       this.fc_curr_maps = fc_curr_maps;
       this.fc_adapt_data = fc_adapt_data;

       // Each row is keyed by the client adapter's physical location code (SVFC_PL). Column 0's
       // name holds that key, and the later lookups depend on it.
       m_idPartitionTable = VIOSCommon.buildTable(FNAMES,fc_curr_maps, VIOSlscmdFields.FIELD_NPIV_MAP.SVFC_PL.toString());

       fc_adapt_name = (String) fc_adapt_data.get(
               VIOSlscmdFields.FIELD_NPIV.NAME.toString());
       fc_adapt_pl = (String) fc_adapt_data.get(
               VIOSlscmdFields.FIELD_NPIV.PHYSLOC.toString());

       log("FibreChannelAssignmentPanelBean adapter name " + fc_adapt_name +
               " pl " + fc_adapt_pl);


      /* make a list of the adapters that are already assigned to the same
       * Physical card.
       */
      ArrayList<String> arrLstCurr = new ArrayList();

      // Collects the location codes of mappings whose FC field equals this adapter's name. These
      // become the rows that start out checked.
      Iterator iterator = fc_curr_maps.iterator();

      while (iterator.hasNext()) {
        Map.Entry pairs = (Map.Entry) iterator.next();
        String adapt_name = (String) ( (HashMap) pairs.getValue()).get(
            VIOSlscmdFields.FIELD_LSMAP.FC.toString());
        // fc_adapt_name is the receiver, so a null value in the mapping is a plain mismatch. A
        // null adapter name in fc_adapt_data would fail here instead.
        if (fc_adapt_name.equals(adapt_name)) {
          String mapping_pl =
              (String) ( (HashMap) pairs.getValue()).get(
                  VIOSlscmdFields.FIELD_NPIV_MAP.SVFC_PL.toString());
          arrLstCurr.add(mapping_pl);
          log("FibreChannelAssignmentPanelBean adding " + mapping_pl +
              " as already assigned.");
        }
      }

      // There is one slot per already-assigned mapping. If a location code matches no table row,
      // its slot stays 0 and row 0 looks preselected. If several rows match, the last one wins.
      initial_selection = new int[arrLstCurr.size()];
      for(int i = 0 ; i < arrLstCurr.size() ; i ++){
        for (int k = 0; k < m_idPartitionTable.length; k++) {

           String iddd_pl = m_idPartitionTable[k][0].getName();

           if(arrLstCurr.get(i).equals(iddd_pl)){
              initial_selection[i] = k;
              log("FibreChannelAssignmentPanelBean matched already assigned plc " + iddd_pl + " at row " + k);
           }
        }

      }

      //initially checked rows are the already assigned ones
      m_iPartitionTableSelection = initial_selection;

      for(int j=0;j< m_iPartitionTableSelection.length; j ++){
         log("FibreChannelAssignmentPanelBean init selection " + m_iPartitionTableSelection[j]);
      }


      //init the available connections text
      m_sAvailableConnections = (String) fc_adapt_data.get(VIOSlscmdFields.FIELD_NPIV.AVAIL_PORTS.toString());

      log("FibreChannelAssignmentPanelBean map contents - " + fc_curr_maps.toString());


      log("<- FibreChannelAssignmentPanelBean");

   }

   /**
    * Setter for PartitionTableSelection element.
    *
    * @param fc_partitions currently selected partitions
    * @throws IllegalUserDataException if the provided data is incorrect or
    * causing another problem
    */
   public void setPartitionTableSelection(int[] fc_partitions)
       throws IllegalUserDataException {

     String conflictTitle = "";
     String conflictName = "";
     String plTitle, curFC;

     // Index of the column that shows which FC port each row is currently mapped to.
     int c = VIOSCommon.getColumnIndex(VIOSlscmdFields.FIELD_LSMAP.FC.toString(), FNAMES);
     for (int i = 0; i < fc_partitions.length; i++) {

         plTitle = m_idPartitionTable[fc_partitions[i]][c].getTitle();
         if (plTitle == null) {
           plTitle = "";
         } else {
           plTitle = plTitle.trim();
         }

      curFC = plTitle;

      // A row conflicts only when it already maps to a different port. Blank or "None" means
      // unmapped. Only the last conflicting row is reported. curFC can never be null here, because
      // plTitle was normalized above.
      if (!fc_adapt_name.equals(curFC) && !("None".equals(curFC)) && (curFC != null)
          && !("".equals(curFC))) {
        conflictTitle = plTitle;
        conflictName = m_idPartitionTable[fc_partitions[i]][0].getName();
      }
    }
    // On a conflict the new selection is dropped and the previous one is kept. Otherwise any old
    // error text is cleared.
    if(!conflictName.equals("")){
      //conflict, no can do
       String msg =  (new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                   "VIOS_ERROR_FC_ALREADY_ASSIGNED",
                                   new String[] {conflictTitle})).toString();
       showError(msg);
       return;
    }else{
       showError("");
    }

     m_iPartitionTableSelection = fc_partitions;
   }

   /**
    * Find out what the user wants based on their selections.
    * @return the user's mapping map - if it's length is 0 then he had no changes
    */
   private VIOS2DHashMap getSelectedInfo() {
      final String methodTag = "getSelectedInfo";
      int i,j;
      log("-> " + methodTag);
      VIOS2DHashMap map = new VIOS2DHashMap();

      /**
       * This logic now shifts into a delta mode.
       * look at the selected arr and what we started with and send back
       * to the control logic only the *changes* they want.
       */

      for (i = 0; i < m_iPartitionTableSelection.length; i++) {
         // Rows that are checked now but were not at the start become assignments to this
         // adapter's physical location.
         if(!VIOSCommon.inArray( initial_selection, m_iPartitionTableSelection[i]) ){
            String iddd_pl = m_idPartitionTable[m_iPartitionTableSelection[i]][0].getName();
            log(methodTag + " need to assign " + iddd_pl);
            map.put(iddd_pl, VIOSlscmdFields.FIELD_NPIV_MAP.SVFC_PL.toString(), iddd_pl);
            map.put(iddd_pl, "VIOS_targets",fc_adapt_pl);
         }
      }

      // Rows that were checked at the start but are not now become unassignments, marked with
      // target "None". An empty result means nothing changed.
      for (i = 0; i < initial_selection.length; i++) {
         if(!VIOSCommon.inArray( m_iPartitionTableSelection, initial_selection[i]) ){
            String iddd_pl = m_idPartitionTable[initial_selection[i]][0].getName();
            log(methodTag + " need to UNassign " + iddd_pl);
            map.put(iddd_pl, VIOSlscmdFields.FIELD_NPIV_MAP.SVFC_PL.toString(), iddd_pl);
            map.put(iddd_pl, "VIOS_targets","None");
         }
      }


      log("<- " + methodTag  + " user made " + map.getLength() + " changes.");
      return map;
   }


   /*
    * Checks whether any initially assigned or currently selected adapter is
    * connected to a running lpar and shows the confirmation group accordingly.
    */
   private boolean areLparsRunning(){
       final String methodTag = "areLparsRunning - ";
       boolean lpar_running = false;
       log("-> " + methodTag);
       // This loop runs before the selection loop so that removing a mapping from a running client
       // is also caught. Both loops assume each location code has an entry in fc_curr_maps. If
       // there is none, pop() would give nothing to read the bean from.
       for (int i = 0; i < initial_selection.length; i++) {
          String iddd_pl =  m_idPartitionTable[initial_selection[i]][0].getName();
          VIOS2DHashMap target = fc_curr_maps.filter( VIOSlscmdFields.FIELD_NPIV_MAP.SVFC_PL.toString(), iddd_pl);
          HashMap map =  target.pop();
          PILPARDataBean bean = (PILPARDataBean) map.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString());
          if (bean != null) {
             if (bean.isRunning()) {
                lpar_running = true;
             }
          }
       }

       /////////////////////////////////Now start iterating over the items the user is currently selecting
       for (int i = 0; i < m_iPartitionTableSelection.length; i++) {

         String iddd_pl = m_idPartitionTable[m_iPartitionTableSelection[i]][0].getName();

         VIOS2DHashMap cur_target = fc_curr_maps.filter( VIOSlscmdFields.FIELD_NPIV_MAP.SVFC_PL.toString(), iddd_pl );
         HashMap map = cur_target.pop();

         PILPARDataBean bean = (PILPARDataBean) map.get(
             VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString());
         //if it's running, then we want to bail and prompt for confirmation
         if (bean != null) {
            if (bean.isRunning()) {
               lpar_running = true;
               log(methodTag + " fc card at pl " + iddd_pl + " connected to " +
                   "running lpar");
            }
         }else{
            log(methodTag + " bean null for " + iddd_pl);
         }
      }

      // Shows or hides the confirmation group to match the result. The null check lets this run
      // before the panel is attached.
      if(userTaskManager!=null){
          userTaskManager.setShown("ConfirmationGrp", lpar_running);
      }

       log("<- " + methodTag);
       return lpar_running;
   }



   /**
    * Getter for PartitionTableSelection element.
    *
    * @return current PartitionTableSelection
    */
   public int[] getPartitionTableSelection() {
      return m_iPartitionTableSelection;
   }

   /**
    * Setter for PartitionTableRowAt element.
    * @param rPartitionTableRowAt new partition table row element
    * @param iPartitionTableRow new partition row index
    * @throws IllegalUserDataException if the provided data is incorrect or
    * causing another problem.
    */
   public void setPartitionTableRowAt(int iPartitionTableRow,
                                      ItemDescriptor[] rPartitionTableRowAt)
       throws IllegalUserDataException {
      m_idPartitionTable[iPartitionTableRow] = rPartitionTableRowAt;
      // A row edit can change what is selected, so the running-LPAR check and the confirmation
      // group are refreshed.
      areLparsRunning();
   }

   /**
    * Getter for PartitionTableRowAt element.
    *
    * @return PartitionTableRowAt information for selected partition table row
    * @param iPartitionTableRow index of the selected partition table row
    */
   public ItemDescriptor[] getPartitionTableRowAt(int iPartitionTableRow) {
      return m_idPartitionTable[iPartitionTableRow];
   }

   /**
    * Getter of PartitionTable number of rows.
    *
    * @return PartitionTable number of rows
    */
   public int getPartitionTableRowCount() {
      return m_idPartitionTable.length;
   }

   /**
    * Getter for PartitionTableRowStatus element.
    * @return PartitionTableRowStatus The row status of a specific row in the table.
    */
   public int getPartitionTableRowStatus() {
      // Every row reports the same fixed status, 3.
      return 3;
   }

   /**
    * Gets this bean's Capabilities.
    * @return The Capabilities of this bean.
    */
   public Capabilities getCapabilities() {
      return null;
   }

   /**
    * Verifies valid changes to model fields.
    * @throws IllegalUserDataException if the provided data is incorrect or
    * causing a problem.
    */
   public void verifyChanges() throws IllegalUserDataException {
   }


   /**
    * Setter for available connections element.
    *
    * @param aval_cons new available connections string
    * @throws IllegalUserDataException if the provided data is incorrect or
    * causing another problem
    */
   public void setAvailableConnections(String aval_cons)
       throws IllegalUserDataException {
     m_sAvailableConnections = aval_cons;
   }

   public String getAvailableConnections() {
     return m_sAvailableConnections;
   }


   /**
    * Setter for force removal.
    * @param to_force new force removal
    * @throws IllegalUserDataException if the provided data is incorrect or
    * causing another problem
    */
   public void setForceRemoval(boolean to_force)
       throws IllegalUserDataException {
      m_bForceRemoval = to_force;
   }

   public boolean isForceRemoval() {
      return m_bForceRemoval;
   }

   /**
    * Load initial data.
    */
   public void load() {
   }

   /**
    * Prepare the panel before it is shown.
    */
   public void prepare() {
     // Runs before the first display so the confirmation group matches the preselected rows.
     areLparsRunning();

     // refresh all elements
      userTaskManager.refreshAllElements();

  }

  /**
   * Save data as necessary.
   */
  public void save() {
  }



  public void panelAction(TaskActionEvent taskActionEvent) throws IllegalUserDataException
  {
    final String methodTag = "panelAction";
    log("-> " + methodTag);

    String actionCommand = taskActionEvent.getActionCommand();


    PanelTaskletRequest ptRequest = new PanelTaskletRequest();

    ptRequest.setData("SourcePanel", "ModifyFibreChannelAssignment");

    // Both the generic cancel and the cancel button end the panel the same way.
    if (actionCommand.endsWith("CANCEL") ||
        actionCommand.endsWith("CancelBtn")) {
        log(methodTag + " cancel event detected, requesting bean disposal.");
      ptRequest.setData("ACTION", "CancelBtn");
      postTaskletRequest(ptRequest);
    }else if (actionCommand.endsWith("OKBtn")) {
        log(methodTag + " ok press detected. grabbing user's selections: ");

        VIOS2DHashMap selected_info = getSelectedInfo();
        // If nothing changed, the panel is closed as if cancelled, and no empty request goes to
        // the tasklet.
        if(selected_info.getLength() < 1){
           log(methodTag + " no changes requested. setting cancel action" +
               " and returning.");
           ptRequest.setData("ACTION", "CancelBtn");
           postTaskletRequest(ptRequest);
           return;
        }

        //check that no running lpars are affected unless forced
        if(areLparsRunning() && !isForceRemoval() ){
           String errmsg =  (new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                       "VIOS_MUST_FORCE")).toString();
           showError(errmsg);
           return;
        }

        log(methodTag + " detected "+ selected_info.getLength() +" changes. flowing back" +
            " to tasklet.");

        ptRequest.setData("ACTION", "OKBtn");

        // The tasklet receives only the delta map built by getSelectedInfo.
        ptRequest.setData("VIOS_targets", selected_info);
        postTaskletRequest(ptRequest);
    }else{
        log(methodTag + " unknown action " + actionCommand);
    }

    log("<- " + methodTag);
  }


  /**
   * Show text as error message or hide it by making empty.
   *
   * @param message
   */
  private void showError(String message)
  {

      String mountPrefix = getMountPrefix();
      String warningTxtLabel = "ErrorText";
      // An empty message hides the error element. Any other text shows it.
      boolean is_msg_displayed = !"".equals(message);
      userTaskManager.setValue(warningTxtLabel, message);
      userTaskManager.setShown(warningTxtLabel, is_msg_displayed);
      userTaskManager.refreshElement(warningTxtLabel);
      return;
  }


  /**
   * Log a message to the logger.
   *
   * @param m message to log
   */
  protected void log(String m) {
        HMCLogger.info("GUI_SERVER",
                       TRM,m);
  }
}
