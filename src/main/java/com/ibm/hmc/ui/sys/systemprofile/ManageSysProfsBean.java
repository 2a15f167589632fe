package com.ibm.hmc.ui.sys.systemprofile;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The bean for System Profile Manager
 */
public final class ManageSysProfsBean extends PanelBean {

   /**
    * Trace mask used for logger
    */
   private static final String TRACE_MASKD    = "MANSYSPF";
   
   /**
    * Definition for cancel button
    */
   private static final String CANCEL_BUTTON = "OkButton";
   /**
    * The match in panelAction is exact and case-sensitive, so a command of "Cancel" does not
    * dispose the panel.
    */
   private static final String CANCEL_ACTION = "CANCEL";

   /**
    * Variables for the profile table
    */
   private ItemDescriptor[][] m_profileTable;
   /**
    * Never null once the constructor has run, because generateProfileTable first resets it to an
    * empty array; manageButtonFunctions and getProfileSelections read its length without a null
    * check.
    */
   private int[]              m_profileTableSelection;
   
   /**
    * Access List
    */
   private final List m_accessList;
   
   /**
    * The managed system name (and its user defined name)
    */
   private String m_cecName = null;



   
   /**
    * Instantiates a new ManageSysProfsBean.
    * 
    * @param systemProfileStringList
    *            List of system profiles on manageSystemProfile panel.
    * @param accessList
    *            List of privileges
    */
   public ManageSysProfsBean(List systemProfileStringList, List accessList)
   {
      // Must be assigned before refreshSystemProfileList, since that call reaches
      // manageButtonFunctions, which reads the access list.
      this.m_accessList = accessList;
      refreshSystemProfileList(systemProfileStringList);
   }
   
   /**
    * Handles the action events of the panel; ok/cancel dispose the panel.
    * 
    * @param event
    *           The action event to be handled.
    */
   public void panelAction(TaskActionEvent event)
   {
      log(" panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand());
      
      PanelTaskletRequest request = new PanelTaskletRequest();
      
      String elementName = event.getElementName() ;
      // A button is matched by the end of its element name, so any element whose name ends in
      // "OkButton" disposes the panel, as does the CANCEL command from any element.
      if (elementName.endsWith(CANCEL_BUTTON) || event.getActionCommand().equals(CANCEL_ACTION))
      {
         log("-> panelAction() CANCEL Button.");
         request.setDisposed();
      }
      
      // Every event is posted, including a cancel; a cancel request is only marked disposed first,
      // so the receiver still gets the event and this bean.
      request.setData("HMCTaskletData_Event", event);
      request.setData("HMCTaskletData_Bean", this);
      postTaskletRequest(request);
   }  


   /**
    * Prepare. ManageSysProfs panel is getting almost empty and needs to have its title set.
    */
   public void prepare()
   {
      log(" MYPROFILE :  prepare ");
      // fill the title of the panel 
      String title = HSCResourceBundleUtil.getMessage("ProfileBundle", "MANAGE_SYSTEM_PROFILE", "", 
                                        new String[] {this.m_cecName} ); 
      log(" MYPROFILE :  prepare title =  " + title);
      // The title embeds m_cecName, so setCecUserDefinedName should be called before prepare;
      // otherwise null is passed as the message argument.
      userTaskManager.setCaptionText("SystemProfileMainPanel", title);
      // Buttons are recomputed here because earlier refreshes may have run before userTaskManager
      // existed and so changed no button.
      manageButtonFunctions();
   }

   /*** describing the systemProfile Table  ****/
   
   
   /**
    * Get the number of rows in the profile table.
    * 
    * @return The number of rows in the profile table.
    */
   public int getProfileTableRowCount() {
      // After construction the table is never null; a null profile list gives zero rows.
      return m_profileTable.length;
   }

   /**
    * Returns the status of the rows in the profile table.
    * 
    * @return The status flags of the rows.
    */
   public int getProfileTableRowStatus()  {
	   return 3;
   }

   /**
    * Set the selection of the profile table and update the buttons accordingly.
    * 
    * @param newSelection
    *           The newly selected indices.
    */
   public void setProfileTableSelection(int[] newSelection) 
   {
      m_profileTableSelection = newSelection;
      manageButtonFunctions();
   }
   
   /**
    * Get the selection from the profile table.
    * 
    * @return The selection of the profile table.
    */
   public int[] getProfileTableSelection() 
   {
      return m_profileTableSelection;
   }
     
   /**
    * Set the item descriptor of the row at the specified index of the profile table.
    * 
    * @param index
    *           The index of a row in the table.
    * @param newRow
    *           The newly edited item descriptors on the row.
    */
   public void setProfileTableRowAt(int index, ItemDescriptor[] newRow)
   {
      // The index is not range-checked; an index outside 0 to row count minus one throws
      // ArrayIndexOutOfBoundsException.
      m_profileTable[ index ] = newRow;
   }

   /**
    * Get the item descriptor on the row at the specified index of the profile table.
    * 
    * @param index
    *           The index of a row in the table.
    * @return The item descriptor on the row.
    */
   public ItemDescriptor[] getProfileTableRowAt(int index)
   {
      return m_profileTable[ index ];
   }
   
  

   /**
    * Internal method to convert a list of profile names into a table.
    * 
    * @param systemProfileStringList
    * @param oldSelection The previously selected profile
    * @return void
    */
   private void generateProfileTable(List systemProfileStringList, String oldSelection)
   {
      log("generateProfileTable() system profiles: " + systemProfileStringList);
      log("generateProfileTable() selection: " + oldSelection);
      
      // The selection is cleared before the table is rebuilt, so stale indices never point past
      // the end of a shorter new table.
      clearSelection();

      if(systemProfileStringList != null)
      {
         // One column per row, holding the profile name as both name and value.
         m_profileTable = new ItemDescriptor[systemProfileStringList.size()][1];
         int i = 0;
         for (Iterator iter = systemProfileStringList.iterator(); iter.hasNext();)
         {
            String profileName = (String) iter.next();

            m_profileTable[i][0] = new ItemDescriptor(profileName, profileName);
            // If the old name occurs more than once, each match replaces the selection, so the
            // last matching row ends up selected. A null oldSelection never matches.
            if (profileName.equals(oldSelection))
            {
               // Selecting here also refreshes the buttons, and refresh does this again once the
               // whole table is built.
               setProfileTableSelection(new int[] { i });
               log("generateProfileTable() setting selection: " + i);
            }    
            log("generateProfileTable() adding row: " + m_profileTable[i][0]);
            i++;
         }
      }
      else
      {
         // A null list gives an empty table, and with no selection only New can be enabled.
         m_profileTable = new ItemDescriptor[0][2];
      }
    
   }
    
   
   /**
    * An external method to change the System Profiles available for selection
    * @param systemProfileStringList    list of System Profile names
    * @return  void
    */
   protected void refreshSystemProfileList(List systemProfileStringList)
   {
      refreshSystemProfileListWithOldSelection(systemProfileStringList, null);
   }
    
   /**
    * An external method to change the system profiles available for selection.
    * This method will re-select the old profile selection if it can be found in the list.
    * @param systemProfileStringList A list of system profile names.
    * @param oldSelection old profile selection
    * @return void
    */
   public void refreshSystemProfileListWithOldSelection(List systemProfileStringList, String oldSelection)
   {
      generateProfileTable(systemProfileStringList, oldSelection);
      // Buttons and screen elements are refreshed only after the table and selection are both
      // rebuilt.
      refresh();
   }
   
   /**
    * Remove any selection that exists in the table
    */
   private void clearSelection() 
   {
	  m_profileTableSelection = new int[0];
   }
      
   /**
    * Refresh this screen
    * @return void
    */
   private void refresh()
   {
	  manageButtonFunctions();
      if (userTaskManager != null) 
      {
         userTaskManager.refreshAllElements();
      }
    }
   
   /********  everything needed for maintaining Managed Systems selection  ********/
   
   /**
    * Get the name of the first profile that is currently selected.
    * 
    * @return The name of the selected profile.
    */
   protected String getSelectedProfile()
   {
      // Throws IndexOutOfBoundsException when nothing is selected, so callers should check
      // isProfileSelected first.
      return (String)getProfileSelections().get(0);
   }

   /**
    * Get the list of selected profiles.
    * 
    * @return The list of selected profiles.
    */
   protected List getProfileSelections()
   {
      int[] selectedRows = m_profileTableSelection;
      int size = selectedRows.length;
      List names = new ArrayList(size);
      for (int i = 0; i < size; i++)
      {
         // A row replaced by null through setProfileTableRowAt is skipped, so the list can be
         // shorter than the selection.
         ItemDescriptor[] item = getProfileTableRowAt(selectedRows[i]);
         if (item != null)
         {
        	names.add(item[0].getName());
         }
      }
      return names;
   }

   /**
    * If a profile is selected.
    * 
    * @return true if a profile is selected.
    */
   protected boolean isProfileSelected()
   {
      int curIndex = m_profileTableSelection.length;
      if (curIndex > 0)
         return true;
      return false;
   }
   
   /**
    * Manage button functions depending on the selection and the access list.
    */
   private void manageButtonFunctions() {
      boolean activateEnabled = false;
      boolean copyEnabled = false;
      boolean newEnabled = false;
      boolean deleteEnabled = false;
      boolean editEnabled = false;
      boolean validateEnabled = false;

      int profileLength = this.m_profileTableSelection.length;

      // Access is checked per selection size: none selected allows only New, one selected allows
      // every single-profile action, and several selected allow only Delete.
      if (profileLength == 0) // nothing selected
      {
         if (m_accessList.contains(new String("ActionMenu.NewProf")))
            newEnabled = true;

      }
      else if (profileLength == 1) // only one selected
      {
        if (m_accessList.contains(new String("ActionMenu.ActivateProf")))
         activateEnabled = true;
        if (m_accessList.contains(new String("ActionMenu.CopyProf")))
         copyEnabled = true;
        if (m_accessList.contains(new String("ActionMenu.DeleteProf")))
         deleteEnabled = true;
        if (m_accessList.contains(new String("ActionMenu.EditProf")))
         editEnabled = true;
        if (m_accessList.contains(new String("ActionMenu.ValidateProf")))
         validateEnabled = true;
      } else
      { // more than one selected
        if (m_accessList.contains(new String("ActionMenu.DeleteProf")))
         deleteEnabled = true;
      }

      // All six buttons are set on every call, so a button not enabled above is actively disabled.
      enableButton("ActionMenu.ActivateProf", activateEnabled);
      enableButton("ActionMenu.CopyProf", copyEnabled);
      enableButton("ActionMenu.NewProf", newEnabled);
      enableButton("ActionMenu.DeleteProf", deleteEnabled);
      enableButton("ActionMenu.EditProf", editEnabled);
      enableButton("ActionMenu.ValidateProf", validateEnabled);

   }
   
   /**
    * Internal method to enable/disable a button.
    * @param elementName
    * @param enabled
    * @return void
    */
   private void enableButton(String elementName, boolean enabled)
   {
       // Without a task manager nothing is changed; prepare later recomputes the buttons.
       if (userTaskManager != null) 
       {
          userTaskManager.setEnabled(elementName, enabled);
       }

   }
   
   
   /**
    * Logging. 
    * @param message
    */
   private void log(String message) {
      HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
   }


   /**
    * Set the managed system name (user Defined - machine type - serial number)
    * @param cecUserDefinedName the managed system name
    */
   public void setCecUserDefinedName(String cecUserDefinedName) {
      m_cecName = cecUserDefinedName;
   }
   
}
