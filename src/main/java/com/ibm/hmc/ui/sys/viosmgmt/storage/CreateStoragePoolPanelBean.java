package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.SortingValueDescriptor;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hsc.common.util.ParanoidNameFormat;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * Panel bean for creating a storage pool, either disk-backed from selected physical volumes or
 * file-backed inside an existing logical volume pool; the type is tracked by its translated
 * display string.
 */
public class CreateStoragePoolPanelBean extends PanelBean {
   
   private String m_sPoolName;
   private boolean m_bMakeDefault;
   private String type_fb_displayable;
   private String type_db_displayable;
   private String m_sType;
   private int m_iStoragePools;
   private SortingValueDescriptor[] m_vdStoragePools;
   private ItemDescriptor[] m_vdType;
   private double m_dSize;
   private String m_sUnits;
   private SortingValueDescriptor m_vdUnits[];
   
   private ItemDescriptor m_idPhysVolmnTbl[][];
   private ColumnDescriptor m_cdPhysVolmnTblStructure[];
   private int m_iPhysVolmnTblSelection[];
   private VIOS2DHashMap pv_state, sp_state;
   
   private String TRM = "WAKA CreateStoragePoolPanelBean - ";
   
   private static final String[] FNAMES = {
      VIOSlscmdFields.FIELD_LSPV.NAME.toString(),
      VIOSlscmdFields.FIELD_LSPV.SIZE.toString(),
      VIOSlscmdFields.FIELD_LSPV.PHYSLOC.toString()
   };
   private String m_sStoragePoolName;
   
   public CreateStoragePoolPanelBean(VIOS2DHashMap pv_state_input, 
                                     VIOS2DHashMap sp_state_input) {
      pv_state = pv_state_input;
      sp_state = sp_state_input;
      
      //build our list of existing vios level sps
      VIOS2DHashMap fbpools = sp_state.filter(
                                 VIOSlscmdFields.FIELD_LSSP.TYPE.toString(),
                                 VIOSlscmdFields.SP_TYPES.LVPOOL.toString());
      m_vdStoragePools = VIOSCommon.buildStoragePoolList(fbpools);
      
      //cache our translated strings
      type_fb_displayable = 
          new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_FILE_BACKED").toString();
      type_db_displayable = 
         new LocalizableText(
                 "com.ibm.hsc.common.bundles.CECBundle", "VIOS_DISK_BACKED").toString();    
   }

   public void setSize(double dSize) throws IllegalUserDataException {
       m_dSize = dSize;
   }

   public double getSize() { return m_dSize; }

   public ValueDescriptor[] getUnitsList() { return m_vdUnits; }

   public void setUnits(String sUnits) throws IllegalUserDataException {
       m_sUnits = sUnits;
   }

   public String getUnits() { return m_sUnits; }
   
    public ValueDescriptor[] getStoragePoolsList() { return this.m_vdStoragePools; }

    /**
     * Maps the chosen title back to an index; if no title matches, the previous index is kept, and
     * if several match, the last one wins.
     */
    public void setStoragePools(String sStoragePools)
    throws IllegalUserDataException {
        log("-> setStoragePools");
        for (int i=0;i<this.m_vdStoragePools.length;i++){
            if (sStoragePools.equals(this.m_vdStoragePools[i].getTitle())) {
                //set to index
                this.m_iStoragePools = i;
                log("setStoragePools pool is now "+sStoragePools); 

            }
        }
        log("<- setStoragePools"); 

    }

    /**
     * Throws if there are no logical volume pools, since index 0 of an empty list is read.
     */
    public String getStoragePools() {
        return this.m_vdStoragePools[this.m_iStoragePools].getTitle();
    }
    
    
   public ItemDescriptor[] getTypeList() { return m_vdType; }

   /**
    * The pool name is stored before visibility changes so that the refresh done in
    * updateVisibility does not lose what was typed.
    */
   public void setType(String sType) {
      if ( this.userTaskManager != null )
          this.userTaskManager.storeElement(
              getMountPrefix() + "PoolName");     
      // Visibility is computed from m_sType after the new value is assigned, so the panel
      // reflects the chosen type.
      this.m_sType = sType; 
      updateVisibility();
   }
   
   public String getType() { return m_sType; }

   public void setPoolName(String sPoolName) 
   throws IllegalUserDataException { m_sPoolName  = sPoolName; }

   public String getPoolName() { return m_sPoolName; }
   
   public void setMakeDefault(boolean bMakeDefault) 
   throws IllegalUserDataException { m_bMakeDefault = bMakeDefault; }

   public boolean isMakeDefault() { return m_bMakeDefault; }

   /**
    * Replaces the current selection of the physical volume table.
    * @param iSelection the selected row indices
    * @throws com.ibm.ui.framework.IllegalUserDataException
    */
   public void setPhysVolmnTblSelection(int iSelection[]) 
   throws IllegalUserDataException {

       String TID = "setPhysVolmnTblSelection";
       log("-> "+TID);
       //just slam the new data in
       this.m_iPhysVolmnTblSelection = iSelection;
       log("<- "+TID);

   }

   public int[] getPhysVolmnTblSelection() { 
       
       String TID = "getPhysVolmnTblSelection";
       log("-> "+TID);
       log("<- "+TID); 
       return m_iPhysVolmnTblSelection;
   }
   
   /**
    * Table rows are read-only, so edits coming back from the panel are ignored.
    */
   public void setPhysVolmnTblRowAt(int iRow, ItemDescriptor[] vdText)
      throws IllegalUserDataException {
      return;
  }

    public ItemDescriptor[] getPhysVolmnTblRowAt(int iPhysVolmnTblRow) {
        String TID = "getPhysVolmnTblRowAt";
        log("-> "+TID);
        log(TID
                +"Responding with data for row "+iPhysVolmnTblRow);
        log("<- "+TID);
        return m_idPhysVolmnTbl[iPhysVolmnTblRow];
    }

    public int getPhysVolmnTblRowCount() {
       String TID = "getPhysVolmnTblRowCount";
       log("-> "+TID);
       log("<- "+TID+"Returning row count as "+m_idPhysVolmnTbl.length);
       return m_idPhysVolmnTbl.length;
    }

    public int getPhysVolmnTblRowStatus() {
       return 3;
    }

    public ColumnDescriptor[] getPhysVolmnTblRowStructure() { 
       return m_cdPhysVolmnTblStructure; 
    }
    
    public Capabilities getCapabilities() { return null; }

    
    @Override
    public void verifyChanges()
            throws IllegalUserDataException {

        log("-> verifyChanges ");
        
        // Disk-backed pools need at least one selected volume; file-backed pools are checked for
        // free space in the chosen parent pool.
        if(this.type_db_displayable.equals(this.m_sType))
        {
            VIOS2DHashMap selectedPv = getSelectedPvInfo();
                    
            if(selectedPv.getLength() < 1)
            {
                log("verifyChanges  pv type, but no pv's selected.");
                IllegalUserDataException e = new IllegalUserDataException(
                        new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                "VIOS_ERROR_PV_NO_SELECTION").toString());
                // The error is reported against the Type element, since the table itself may be
                // hidden.
                e.setFailingElement("Type");
                throw e;
            }
        }
        else
        {
            //check that the selected parent pool has enough free space
            String requestedSize = getSizeInMB(); 
            String selectedPool = m_vdStoragePools[m_iStoragePools].getName(); 
            // FREE is read as a string from the pool's row, so the parent pool must be present in
            // sp_state.
            String sizeAvailable =
                (String)sp_state.get(selectedPool,
                        VIOSlscmdFields.FIELD_LSSP.FREE.toString());
            VIOSCommon.checkForSpace(requestedSize, sizeAvailable, "SpSize"); 
        }
        
        log("<- verifyChanges ");
    }

    public void setStoragePoolName(String m_sStoragePoolName)
    throws IllegalUserDataException {
        this.m_sStoragePoolName = m_sStoragePoolName;
        
    }

    public String getStoragePoolName() {
        return this.m_sStoragePoolName;
    }

   /**
    * Resets every field to its default each time the panel loads: disk-backed type, size 0 in MB,
    * first parent pool, empty selection.
    */
   @Override
   public void load() {
       
       String TID = "load";
       log("-> "+TID);

       this.m_bMakeDefault = false;
       this.m_sStoragePoolName = "";
       
       // An empty array, not null, so getSelectedPvInfo and verifyChanges can read its length
       // before any selection is made.
       this.m_iPhysVolmnTblSelection = new int[0];
       
       //load up our pool type options, and setup the selection
       this.m_vdType = new ItemDescriptor[2];
       this.m_vdType[0] = new ItemDescriptor(type_fb_displayable, type_fb_displayable);
       this.m_vdType[1] = new ItemDescriptor(type_db_displayable, type_db_displayable);
       this.m_sType = type_db_displayable;
       
       m_iStoragePools = 0;
       
       this.m_dSize = 0;
       this.m_sUnits = "MB";
       
       //build our units list
       this.m_vdUnits = new SortingValueDescriptor[3];
       this.m_vdUnits[0] = new SortingValueDescriptor("MB", "MB");
       this.m_vdUnits[1] = new SortingValueDescriptor("GB", "GB");      
       this.m_vdUnits[2] = new SortingValueDescriptor("TB", "TB"); 
       
       //build our pvs table data
       this.m_idPhysVolmnTbl = VIOSCommon.buildTable(FNAMES, pv_state);
       
       log("<- "+TID);

   }
   
   /**
    * Without a task manager there are no panel elements yet, so nothing is shown or hidden.
    */
   private void updateVisibility() throws IllegalUserDataException {
       if (this.userTaskManager == null) 
           return;
       
       //alter the visibility of the selection table and text fields
       String sMountPrefix = getMountPrefix();       
       
       if ( type_db_displayable.equals(
               this.m_sType)) {
           //show / hide display elements to disk-backed pool support
           this.userTaskManager.setShown(
               sMountPrefix + "FileBackGrp", false);
           // With no physical volumes, the table is hidden and the error explains why a
           // disk-backed pool cannot be made.
           if ( this.m_idPhysVolmnTbl.length < 1) {
               //show the error for no pvs, and hide the table itself
               showError(
                   new LocalizableText(
                       "com.ibm.hsc.common.bundles.CECBundle", 
                       "VIOS_ERROR_SP_CREATE_NO_PVS").toString());
               this.userTaskManager.setShown(
                   sMountPrefix + "TableGrp", false);
           } else {
               //things are good, show table, clear error
               this.userTaskManager.setShown(
                   sMountPrefix + "TableGrp", true);
               showError("");                
           }
       } else {
           //hide the selection table, show the file-backed fields, clear error
           this.userTaskManager.setShown(
               sMountPrefix + "TableGrp", false);
           this.userTaskManager.setShown(
               sMountPrefix + "FileBackGrp", true);
           showError("");
       }
       userTaskManager.refreshAllElements();
   }
   
   /**
    * Converts the entered size to whole MB using 1024-based factors, so 1.5 GB becomes "1536" and
    * 2 TB becomes "2097152".
    */
   private String getSizeInMB() 
   throws IllegalUserDataException {
       
       //break down how many MB are represented by the various units we support
       double multiplier = 1.0;
       if (m_sUnits.equals("GB")) 
           multiplier = 1024.0;
       else if (m_sUnits.equals("TB")) 
           multiplier = 1024.0 * 1024.0;
       //do our math, and return as a straight int string
       
       double newSize = m_dSize * multiplier;
              
       // Checked before rounding, so a value like 0.3 MB passes and is sent as "0".
       if(newSize <= 0.0)
       {
           LocalizableText text1 =
               new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                   "VIOS_MUST_SPECIFY_SIZE");

           IllegalUserDataException e1 = new IllegalUserDataException(text1.toString());
           e1.setFailingElement("SpSize");
           throw e1;
       }
       
       
       return String.valueOf(Math.round(newSize));
   }
   
   private VIOS2DHashMap getSelectedPvInfo() {
       //discover our currently selected pvs, package them up into a new list and return it
       String TID = "getSelectedSpInfo";
       log("-> "+TID);
       
       //lookup the column we are interested on
       int name_column = getColumnIndex(VIOSlscmdFields.FIELD_LSPV.NAME.toString());     
              
       //confirm that the user has made a selection
       if(this.m_iPhysVolmnTblSelection.length < 1)
       {
           //nothing is selected, bail out early, returning an empty map
           log("<- "+TID+" nothing selected, bailing.");
           return new VIOS2DHashMap();
       }
       VIOS2DHashMap new_data = new VIOS2DHashMap();
       //attempt to discover our selected disks
       for(int i = 0; i < this.m_iPhysVolmnTblSelection.length; i++)
       {
           //cache our index
           int cp_index = m_iPhysVolmnTblSelection[i];
           String lookup_key = this.m_idPhysVolmnTbl[cp_index][name_column].getTitle();
           //add it to the hash for  a lookup
           log(TID+" packaging a record for "+lookup_key);
           new_data.insert(lookup_key, this.pv_state.getAll(lookup_key));
           
       }
       
       log("<- "+TID+" returning map with "+new_data.getLength()+" entries.");
       return new_data;
       
   }
   
   /**
    * Returns -1 when the key is not among FNAMES, which would make any later row lookup throw.
    */
   private int getColumnIndex(String key) {
       
       int index = -1;
       for(int i = 0; i < FNAMES.length; i++)
       {
           if(FNAMES[i].equals(key))
               return i;
       }
       
       return index;
   }
   
   @Override
   public void save() {  }
   
   @Override
   public void prepare() {
       updateVisibility();
       
   }

   @Override
   public void update(Object eventSource) { }

    /**
     * Handles the panel's OK and cancel actions.
     * @param event The <code>TaskActionEvent</code> received
     * @exception com.ibm.ui.framework.IllegalUserDataException
     */
    public void panelAction( TaskActionEvent event )throws IllegalUserDataException {

       String TID = "panelAction";
       log("-> "+TID);
       String command = event.getActionCommand();
       
       //catch cancel type events
       if ( command.endsWith("CancelBtn") ||
            command.endsWith("CANCEL") ) {
           log(TID+" cancel event detected, requesting bean disposal.");
          
          PanelTaskletRequest plr = new PanelTaskletRequest();
          // input fields
          plr.setData( "ACTION", "CancelBtn");
          plr.setData( "SourcePanel", "CreateStoragePoolPanelBean" );
          postTaskletRequest( plr );  //post it
       } else if (command.endsWith("OKBtn") )  {
           //caught ok event, attempt to launch a new task with the data collected
           
           //save all form data
           log(TID+" ok event detected, requesting utm element store...");
           // Storing all elements first pushes the panel values into the setters before they are
           // read below.
           this.getUserTaskManager().storeAllElements();
                     
           //validate the pool name
           ParanoidNameFormat check = new ParanoidNameFormat();
           try {
               // Pool name errors are pinned to the PoolName element with the mount prefix so the
               // panel can highlight it.
               check.parse( m_sPoolName );
           } catch (IllegalUserDataException iude){
               iude.setFailingElement(
                   getMountPrefix() + "PoolName");
               throw iude;
           } 
                      
           //build the create request
           PanelTaskletRequest plr = new PanelTaskletRequest();
           plr.setData( "SourcePanel", "CreateStoragePoolPanelBean");
           plr.setData( "ACTION", "OKBtn");
           //add each property in the form
           plr.setData("VIOS_name", 
               this.m_sPoolName); 
           // If m_sType matches neither translated string, the request is posted without a type or
           // targets.
           if(this.type_db_displayable.equals(m_sType)) {                     
               //setup for a disk backed pool create
               plr.setData("VIOS_type",
                   VIOSlscmdFields.SP_TYPES.LVPOOL.toString());
               
                plr.setData("VIOS_targets",
                    getSelectedPvInfo());
           } else if ( this.type_fb_displayable.equals(m_sType)) {
               //setup for a file backed pool create
               plr.setData("VIOS_type",
                   VIOSlscmdFields.SP_TYPES.FBPOOL.toString());    
               //derive our size in MB, and add it to the packet
               String pool_size_str = getSizeInMB(); 
            
               //fire in the target parent sp, and the pool size
               plr.setData("VIOS_targets", 
                   this.m_vdStoragePools[this.m_iStoragePools].getName()); 
               plr.setData("VIOS_size", 
                   pool_size_str);  
           }
           
           postTaskletRequest( plr );  //post off the create request

       } else
           log(TID+" unknown action found: "+command);
       
       log("<- "+TID);
   }

    /**
     * Show the error message and make the warning group visible on the panel
     * @param errMsg error message to show on the panel. If this is the empty string,
     * then the error text and warning text group will be hidden
     */
    private void showError(String errMsg) {
        String prefix = getMountPrefix();
        String warningElementId = prefix + "WarningTxtMsg";
        String warningGroupId = prefix + "WarningGrp";

        // determine if there is a message
        boolean showError = !"".equals(errMsg);

        //set the error text
        userTaskManager.setValue(warningElementId, errMsg);

        //set visible property
        userTaskManager.setShown(warningGroupId, showError);
        userTaskManager.refreshAllElements();
    }
   
   protected void log(String s) {

       //wrap a trace prefix record around all debug statements
       HMCLogger.info( "GUI_SERVER", TRM, s);

   }
   
}
