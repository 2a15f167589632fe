/*
 * Backs a panel that creates a virtual disk in a storage pool. The constructor builds the storage
 * pool and hosted partition dropdowns from the maps it is given, and load() resets the name, size
 * and units fields. The framework then calls the setters with the user's entries. On OK,
 * panelAction stores all form elements, converts the size to MB, checks it against the chosen
 * pool's SIZE value and posts a create request; on cancel it posts a cancel request. load() must
 * run before OK is handled, because it sets the units that getSizeInMB reads.
 */
package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.SortingValueDescriptor;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

public class CreateVirtualDiskPanelBean extends PanelBean {

   private String m_sDiskName;
   /**
    * Dropdown entries for the pools: the title is what the user sees, and the name is the pool key
    * sent in the request and used to look up sp_info.
    */
   private SortingValueDescriptor[] m_vdStoragePools;
   /**
    * Index into m_vdStoragePools, not a pool name; set by matching a title in setStoragePools.
    */
   private int m_iStoragePools;
   private double m_dSize;
   private String m_sUnits;
   private SortingValueDescriptor[] m_vdUnits;
   private SortingValueDescriptor[] m_vdAssignedPartitions;
   /**
    * Index into m_vdAssignedPartitions; the constructor starts it at 0, so the first partition is
    * chosen until setAssignedPartitions matches a title.
    */
   private int m_iAssignedPartitions;
   
   /**
    * Pool data keyed by pool name; panelAction reads its SIZE column for the chosen pool.
    */
   private VIOS2DHashMap sp_info = null;
   
   private String TRM = "WAKA CreateVirtualDiskPanelBean - ";
   
   public CreateVirtualDiskPanelBean(VIOS2DHashMap sp_info_in, 
                                     VIOS2DHashMap hosted_partition_info) {
      sp_info = sp_info_in;
      // Every row of sp_info becomes an entry, with no filtering by pool type.
      this.m_vdStoragePools = VIOSCommon.buildStoragePoolList(sp_info);
      initAssignedPartitions(hosted_partition_info);
   }

   private void initAssignedPartitions(VIOS2DHashMap hosted_partition_info) {
       
       log("-> initAssignedPartitions");
       //create a dropdown list item for each partition hosted by this vios
       this.m_iAssignedPartitions = 0;
       this.m_vdAssignedPartitions = 
           VIOSCommon.buildPartitionsList(hosted_partition_info);
       log("<- initAssignedPartitions");
   }
   
   public void setDiskName(String sDiskName) 
   throws IllegalUserDataException { this.m_sDiskName  = sDiskName; }

   public String getDiskName() { return this.m_sDiskName; }

    public ValueDescriptor[] getStoragePoolsList() { return this.m_vdStoragePools; }

    public void setStoragePools(String sStoragePools)
    throws IllegalUserDataException { 
        log("-> setStoragePools");
        // The loop does not break, so with duplicate titles the last match wins (titles a, b, a
        // with "a" gives index 2). An unmatched title leaves the earlier index in place.
        for (int i=0;i<this.m_vdStoragePools.length;i++){
            if (sStoragePools.equals(this.m_vdStoragePools[i].getTitle())) {
                //set to index
                this.m_iStoragePools = i;
                log("setStoragePools pool is now "+sStoragePools); 

            }
        }
        log("<- setStoragePools");
    }

    public String getStoragePools() { 
        // If the pool list is empty, index 0 is out of range and this throws.
        return this.m_vdStoragePools[this.m_iStoragePools].getTitle(); 
    }

   public void setSize(double dSize) throws IllegalUserDataException {
       this.m_dSize = dSize;
   }

   public double getSize() { return this.m_dSize; }

   public ValueDescriptor[] getUnitsList() { return this.m_vdUnits; }

   public void setUnits(String sUnits) throws IllegalUserDataException {
       this.m_sUnits = sUnits;
   }

   public String getUnits() { return this.m_sUnits; }
   
   public ValueDescriptor[] getAssignedPartitionsList() {
       return m_vdAssignedPartitions; 
   }

   public void setAssignedPartitions(String sAssignedPartitions)
   throws IllegalUserDataException {
       log("-> setAssignedPartitions");
       // Matches by title in the same way as setStoragePools: the last duplicate wins and an
       // unknown title keeps the old index.
       for (int i=0;i<this.m_vdAssignedPartitions.length;i++){
               if (sAssignedPartitions.equals(this.m_vdAssignedPartitions[i].getTitle())) {
                   //set to index
                   this.m_iAssignedPartitions = i;
                   log("setAssignedPartitions lpar is now "+sAssignedPartitions); 
               }
       }
       log("<- setAssignedPartitions");   
   }

   public String getAssignedPartitions() { 
       String responseData = m_vdAssignedPartitions[m_iAssignedPartitions].getTitle();
       log("<- getAssignedPartitions responded with "+responseData);
       return responseData; 
   }
   
   public Capabilities getCapabilities() { return null; }

    @Override
    public void verifyChanges()
            throws IllegalUserDataException {
    }

   @Override
   public void load() {
      this.m_sDiskName = "";
      this.m_dSize = 0;
      this.m_sUnits = "MB";

      //build the sizes units list
      this.m_vdUnits = new SortingValueDescriptor[3];
      this.m_vdUnits[0] = new SortingValueDescriptor("MB", "MB");
      this.m_vdUnits[1] = new SortingValueDescriptor("GB", "GB");      
      this.m_vdUnits[2] = new SortingValueDescriptor("TB", "TB");
     
      // Resets the pool choice to the first entry each time the panel loads. The partition index
      // is reset only in the constructor.
      this.m_iStoragePools = 0;
      
   }

   @Override
   public void save() {  }

   @Override
   public void prepare() {  }

   @Override
   public void update(Object eventSource) {  }
   
   /**
    * Converts the size to whole MB with 1024-based units. For example, 1.5 GB becomes 1.5 * 1024 =
    * 1536.0, which is returned as "1536".
    */
   private String getSizeInMB() {
       //derive our size in MB
       //figure out what units they want
       double multiplier = 1.0;
       if (this.m_sUnits.equals("GB") ) 
           multiplier = 1024.0;
       else if (this.m_sUnits.equals("TB") )
           multiplier = 1024.0 * 1024.0;
       //use them as a multiplier to derive MB
       
       double newSize = this.m_dSize * multiplier; 

       long roundedNewSize = Math.round(newSize);
              
       // The check runs on the rounded value, so 0.4 MB rounds to 0 and is rejected with
       // VirtualDiskSize as the failing element, just like zero or a negative size.
       if(roundedNewSize <= 0)
       {
           LocalizableText text1 =
               new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                   "VIOS_MUST_SPECIFY_SIZE");

           IllegalUserDataException e1 = new IllegalUserDataException(text1.toString());
           e1.setFailingElement("VirtualDiskSize");
           throw e1;
       }
       
       return String.valueOf(Math.round(newSize));
       
   }

    /**
     * Handles the panel's OK and cancel actions.
     * @param event The <code>TaskActionEvent</code> received
     * @exception com.ibm.ui.framework.IllegalUserDataException
     */
    public void panelAction( TaskActionEvent event ) 
    throws IllegalUserDataException {

       String TID = "panelAction";
       log("-> "+TID);

       //catch cancel type events
       String command = event.getActionCommand();
       if ( command.endsWith("CANCEL") ||
               command.endsWith("CancelBtn")) {
           
           log(TID+" cancel event detected, requesting bean disposal.");
           
           PanelTaskletRequest plr = new PanelTaskletRequest();
           // input fields
           plr.setData( "ACTION", "CancelBtn" );
           plr.setData( "SourcePanel",  "CreateVirtualDiskPanelBean" );
           postTaskletRequest( plr );  //post it

       } else if (command.endsWith("OKBtn") ) {
           log(TID+" Caught OK button.");
           //launch the target task, collecting the data we need from our form
           getUserTaskManager().storeAllElements();          
           log(TID+" Supposedly all elements were saved...");           
           
           PanelTaskletRequest plr = new PanelTaskletRequest();
           
           String storagePool = 
               m_vdStoragePools[m_iStoragePools].getName();
           // Reads the chosen pool's SIZE entry as a string. An exception from getSizeInMB or
           // checkForSpace leaves this method before any request is posted.
           String curSpSize = 
               (String)sp_info.get(storagePool, 
                   VIOSlscmdFields.FIELD_LSSP.SIZE.toString());
           String newSize = getSizeInMB(); 
           
           //check if theres enough space 
           VIOSCommon.checkForSpace(newSize, curSpSize, "VirtualDiskSize");
           
           plr.setData( "ACTION", "OKBtn" );
           plr.setData( "SourcePanel", "CreateVirtualDiskPanelBean");
           plr.setData("VIOS_name", 
               m_sDiskName);
           plr.setData("VIOS_sp", 
               storagePool);
           //use newSize as the string that it is
           plr.setData("VIOS_size", 
               newSize);
           // Sends the name of the chosen partition entry, not its displayed title.
           plr.setData("VIOS_svsa_physloc", 
               m_vdAssignedPartitions[m_iAssignedPartitions].getName() );
           postTaskletRequest( plr );  //post off the create request
       } else 
           log(TID+"Unknown action detected.");
       
       log("<- "+TID);     
   }
   
   /**
    * Every message is logged at info level under the GUI_SERVER component, with TRM as the prefix.
    */
   protected void log(String s) {

       //wrap a trace prefix record around all debug statements
       HMCLogger.info( "GUI_SERVER", TRM, s);

   }
    
}
