package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.propertybean.cec.PIWlmClusterPropertyBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Arrays;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class ClusterPropsPanelBean extends AbstractLparPanelBean {

   // BUNDLE_FILE includes file name of message.
   private String                  BUNDLE_FILE  = "HSCExceptionBundle"; //$NON-NLS-1$
   /**
    * Message texts are resolved once per bean from the exception bundle; the range text is filled
    * with 0 and 4095 to match MIN_GROUP_ID and MAX_GROUP_ID.
    */
   private String                  illegalGrpNumber = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "059B"); //$NON-NLS-1$
   private String                  rangeError   = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "059C", null,                                                                                                                  new Object[] { "0", "4095" });   
   final private static int        MIN_GROUP_ID = 0;
   final private static int        MAX_GROUP_ID = 4095;
   private static final int        COLUMN_COUNT = 2;
   private static final String FAIL_OVER        =  "FailOverPool";             //$NON-NLS-1$ 
   /**
    * 65535 marks a partition with no cluster group; it is shown as NONE and written back when NONE
    * is chosen.
    */
   final private static int NO_GRP_MSK = 0xffff;
   private String                  m_sMaxPwrLpars;       // Max Hosting Partitions prop
   private String                  m_sWlmGroup;          // Cluster ID prop
   private String                  m_sOriginalWlmGroup;  // Cluster ID prop as initially loaded
   private String                  m_sNewWlmGroup;       // New value for the Cluster ID prop
   private ValueDescriptor []      m_vdNewWlmGroup;      // Choices for the new Cluster ID prop
   private String                  m_sHslPool;           // Opticonnect HSL Pool property
   private String                  m_sVirtPool;          // Opticonnect Virtual Pool property
   private double                  m_dFailOverPool;           // IaSVP I
   private ValueDescriptor []      m_vdFailOverPool;             // IaSVP I
   
   private boolean          m_newGroupModified = false;
   private static final String     NONE         = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "NONE");
   
   private ItemDescriptor          m_idPowerControlTable[][] = null;
   
   private PIHSCCECClient m_cecClient = null;
   /**
    * Shadows the superclass field of the same name; both are set from the same constructor
    * argument.
    */
   private PILPARDataBean m_lparDataBean = null;
   private PICECDataBean m_cecDataBean = null;

   /**
    * Constructor
    * @param isReadOnly
    * @param cecClient
    * @param lparDataBean
    * @param cecDataBean
    */
   public ClusterPropsPanelBean(boolean isReadOnly, PIHSCCECClient cecClient, PILPARDataBean lparDataBean, PICECDataBean cecDataBean) {
      super(isReadOnly, lparDataBean);
      m_cecClient = cecClient;
      m_lparDataBean = lparDataBean;
      m_cecDataBean = cecDataBean;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
    */
   @Override
   public void prepare() {
      log("starts"); //$NON-NLS-1$
      super.prepare();
      UnsignedInt16 maxPwrLpars = m_cecDataBean.getMaxHostingPartitions();
      UnsignedInt16 wlmGroup = m_lparDataBean.getClusterID();
      UnsignedInt8 virtPool = m_lparDataBean.getVirtualOptiConnect();
      UnsignedInt8 hslPool = m_lparDataBean.getHSLOptiConnect();
      UnsignedInt16[] clusterLparArr = m_lparDataBean.getHostingPartitions();
      String [] clusterLparNames = new String[clusterLparArr.length];
      
      boolean isOS400 = m_lparDataBean.isOS400();

      // need to get wlm groups from existing partitions
      PIWlmClusterPropertyBean clusterProps = null;
      try{
         // A failure here leaves clusterProps null or the name array partly filled with nulls;
         // both exceptions are only printed.
         clusterProps = m_cecClient.getLparsInClusters(null);
         for(int i=0; i<clusterLparArr.length; i++) {
            UnsignedInt16 lparId = clusterLparArr[i];
            String lparName = m_cecClient.getLparName(lparId);
            // Entries are "name:id"; the table code below splits on ':' and takes parts 0 and 1,
            // so a null entry is skipped there.
            clusterLparNames[i] = lparName + ":" + lparId.toString(); //$NON-NLS-1$
         }
      }catch(PIHscClientException ex){
         ex.printStackTrace();
      }
      catch(Exception e){       
         e.printStackTrace();
      }
      
      if(clusterProps != null){
         Set temp = clusterProps.getClusterIdList();
         //filter out NO_GRP_MSK(65535) if present
         temp.remove(NO_GRP_MSK);
         Integer[] clusterIdArr = ((Integer[])temp.toArray(new Integer[0]));
         Arrays.sort(clusterIdArr);
         // Slot 0 is reserved for NONE so the sorted ids start at index 1, e.g. {7, 3} gives NONE,
         // 3, 7.
         ValueDescriptor [] vd = new ValueDescriptor[clusterIdArr.length + 1];
         String label = null;
         for(int i=0; i<clusterIdArr.length; i++) {
            label = clusterIdArr[i].toString();
            vd[i+1] = new ValueDescriptor(label,label);
         }
         //add default group_none after sorting
         vd[0] = new ValueDescriptor(NONE,NONE);

         setNewWlmGroupList(vd);
         //set the default value to group_none
         //this is to make ValueDescriptor3Selection happy.
         m_sNewWlmGroup=NONE;
      }
      // Hide the fail-over pool
      // virtPool was only valid for OS/400
      userTaskManager.setShown(getMountPrefix()+FAIL_OVER, false);

      // The Communication section is shown only for OS/400 partitions, and only they get the
      // virtual pool value.
      if( !isOS400)
         userTaskManager.setShown(getMountPrefix()+"Communication", false);
      else
         setVirtPool(virtPool.toString());
         
      if( hslPool != null)
         setHslPool(hslPool.toString());
         
      if( maxPwrLpars != null)
         setMaxPwrLpars(maxPwrLpars.toString());
         
      if( wlmGroup != null)
      {
         String wlmGrpString = NONE;
         // The no-group marker is displayed as NONE rather than as 65535.
         if(wlmGroup.intValue()!=NO_GRP_MSK){
            wlmGrpString = wlmGroup.toString();
         }
         // Kept as the baseline that setNewWlmGroup compares against to decide whether the group
         // changed.
         m_sOriginalWlmGroup=wlmGrpString;

         setWlmGroup(wlmGrpString);
         
         m_sNewWlmGroup = wlmGrpString;
         
         System.out.println("SOS-DEBUG :: LPAR_PROPERTY : FLU : m_sNewWlmGroup = "+m_sNewWlmGroup);
      }
      if(clusterLparNames != null) {
         ItemDescriptor []rowItemDescriptor;
         String [] partition = null;
         int selectedIndex;
         int powerControlTableRowCount = clusterLparNames.length;
         int columnCount = getColumnCount();
         int maxMemColumns = columnCount;
         // Rows are allocated for every partition, but rows whose id is 65535 are skipped, leaving
         // null rows at the end of the table.
         m_idPowerControlTable =
            new ItemDescriptor[powerControlTableRowCount][maxMemColumns];
         selectedIndex = 0;
         for( int i = 0; i < powerControlTableRowCount; i++){
             if (clusterLparNames[i] == null) continue;
             partition = clusterLparNames[i].split(":") ;
             String partitionName = partition[0];
             
             String partitionId = partition[1];
             // each row needs its own descriptor array
             rowItemDescriptor = new ItemDescriptor[columnCount];
             // The first column's key combines id and name with '*', while its display value is
             // the id alone.
             rowItemDescriptor[0] = new ItemDescriptor((partitionId+"*"+partitionName),partitionId);
             rowItemDescriptor[1] = new ItemDescriptor(partitionName,partitionName);
             // filter 65535
             if (partitionId !=null && ! partitionId.equals("65535")) {
                 m_idPowerControlTable[selectedIndex] = rowItemDescriptor;
                        selectedIndex++;
             }
         }
      }
      // Reset the group_modified flag
      setGroupModified(false);
      // Disable the Wlm group pull-down menu if users don't
      // have the authority to change
      if(isReadOnly())
         userTaskManager.setEnabled(getMountPrefix()+"NewWlmGrp", false);
      log("ends");								 //$NON-NLS-1$
   }

   
   /**
    * Sets the object's max pwr lpars string
    * 
    * @param str a value for the max pwr lpars string
    * @throws IllegalUserDataException
    *             Thrown if an illegal value is detected
    */
   public void setMaxPwrLpars(String str) throws IllegalUserDataException {
      m_sMaxPwrLpars = str;
   }

   /**
    * Gets the object's max pwr lpars string
    * 
    * @return String the value for the max pwr lpars string
    */
   public String getMaxPwrLpars() {
      return m_sMaxPwrLpars;
   }
   
   /**
    * Sets the object's cluster ID string
    * 
    * @param str a value for the cluster ID string
    * @throws IllegalUserDataException
    *             Thrown if an illegal value is detected
    */
   public void setWlmGroup(String str) throws IllegalUserDataException {
      m_sWlmGroup = str;
   }

   /**
    * Gets the object's cluster ID string
    * 
    * @return String the value for the cluster ID string
    */
   public String getWlmGroup() {
      return m_sWlmGroup;
   }

   /**
    * Gets the object's New Cluster ID option string
    * 
    * @return String array denoting the new ids
    */
   public ValueDescriptor[] getNewWlmGroupList() {
      return m_vdNewWlmGroup;
   }

   /**
    * Sets the object's New Cluster ID options
    * 
    * @param vdWlmGroup the choices for the new ids
    * @throws IllegalUserDataException
    */
   public void setNewWlmGroupList(ValueDescriptor vdWlmGroup[]) throws IllegalUserDataException {
      m_vdNewWlmGroup = vdWlmGroup;
   }

   
   /**
    * The new WLM group has been modified. Verify the new WLM setting and set the value if the setting is valid.
    * @param newValue String representing the new WLM name
    * @throws IllegalUserDataException Throws this exception if the new WLM setting is invalid. Events from the properties panel will not be processed.
    */
   public void setNewWlmGroup(String newValue) throws IllegalUserDataException {
      // A null value throws NullPointerException here; surrounding blanks are ignored.
      newValue = newValue.trim();
      log("("+newValue+")");
      
      // Make sure we can parse the group id
      parseGroupId(newValue);

      // If the last known value is different from the new setting, notify the wlm group has been modified
      if((!m_sOriginalWlmGroup.equals(newValue))&&(!newValue.equals(""))) {
         setGroupModified(true);
      } else {
         setGroupModified(false);
      }

      // so long as the new value is not white space
      if(!newValue.equals("")){
         // Set the latest known value of the new WLM grp
         m_sNewWlmGroup = newValue;
      }
   }
   
/**
 * Gets the object's new WLM grp string
 * @return String the value for the new WLM grp string
 */
public String getNewWlmGroup(){
   return m_sNewWlmGroup;
}
   


   private int getColumnCount(){
      return COLUMN_COUNT;
   }
   
   /**
    * @return
    */
   public int getPowerControlTableRowCount() {
      int rowCount = 0;
      if(m_idPowerControlTable != null) {
         rowCount = m_idPowerControlTable.length;
      }
      return rowCount;
   }

   /**
    * @param i
    * @return
    */
   public ItemDescriptor[] getPowerControlTableRowAt(int i) {
      ItemDescriptor[] rowItemDescriptor = null;
      if(m_idPowerControlTable != null) {
         rowItemDescriptor = m_idPowerControlTable[i];
      }
      return rowItemDescriptor;
   }

   /**
    * @param i
    * @param rowItemDescriptor
    */
   public void setPowerControlTableRowAt(int i, ItemDescriptor[] rowItemDescriptor) {
      if(m_idPowerControlTable != null) {
         m_idPowerControlTable[i] = rowItemDescriptor;
      }
   }

   /**
    * @param string
    */
   public void setHslPool(String string) {
      m_sHslPool = string;
   }

   public String getHslPool() {
      return m_sHslPool;
   }
   /**
    * @param string
    */
   public void setVirtPool(String string) {
      m_sVirtPool = string;
   }

   public String getVirtPool() {
      return m_sVirtPool;
   }

   public ValueDescriptor[] getFailOverPoolList() {
       return m_vdFailOverPool;
    }


   
    /**
     * Sets the object's IaSVP value.
     * @param value the value to set for IaSVP
     * @throws IllegalUserDataException thrown if an illegal data exception was encountered
     */
    public void setFailOverPool(double value) throws IllegalUserDataException {
         m_dFailOverPool = value;
    }
    
    /**
     * Gets the currently selected IaSVP.
     * @return a value representing the selected IaSVP
     */
    public double getFailOverPool() {
   
         return m_dFailOverPool;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
     */
    @Override
    public void load() {

    }

   /**
    * @param b
    */
   public void setGroupModified(boolean b) {
      m_newGroupModified=b;
   }

   /**
    * @return
    */
   public boolean getGroupModified() {
      return m_newGroupModified;
   }

   private void parseGroupId(String newValue) throws IllegalUserDataException {
      // If this is the default value of none or blank... do not assign a valid group id
      if(!NONE.equals(newValue) && !newValue.equals("")){
         // Any non-digit, including a minus sign, is rejected, so only 0 to 4095 pass; e.g. "4096"
         // fails the range check.
         if (newValue.matches(".*[^0-9].*")) { //$NON-NLS-1$
            throw new IllegalUserDataException(illegalGrpNumber);
         }
         // A digit string too long for an int throws NumberFormatException, not
         // IllegalUserDataException.
         Integer idNum = new Integer(newValue);
         if (idNum.intValue()<MIN_GROUP_ID || idNum.intValue()>MAX_GROUP_ID) {
            throw new IllegalUserDataException(rangeError);
         }
      }
   }

   /* (non-Javadoc)
    * @see com.ibm.hwmca.fw.tasklet.PanelBean#verifyChanges()
    */
   @Override
   public void verifyChanges() throws IllegalUserDataException {
   }
   
   
   /* (non-Javadoc)
    * @see com.ibm.hwmca.fw.tasklet.PanelBean#save()
    */
   @Override
   public void save() {
      log("called"); //$NON-NLS-1$
      // WLM NEW WLM GRP 
      if (getGroupModified()) {
         log("The Wlm group setting was modified!"); //$NON-NLS-1$
         String newWlmGrpString = getNewWlmGroup();
         log("getNewWlmGroup() returns " + newWlmGrpString); //$NON-NLS-1$
         // NONE is stored as the 65535 no-group marker; any other value has already passed
         // parseGroupId.
         if (!newWlmGrpString.equals(NONE)){
            log("Setting the new value to " + newWlmGrpString);                           //$NON-NLS-1$
            m_lparDataBean.setClusterID(new UnsignedInt16(newWlmGrpString));
         }
         else {
            log("Setting the new value to " + NO_GRP_MSK);                           //$NON-NLS-1$
            m_lparDataBean.setClusterID(new UnsignedInt16(NO_GRP_MSK));
         }
         // Marks the bean dirty so the changed cluster id is picked up with the partition bean.
         setModified(true);
      }
      log("ends"); //$NON-NLS-1$      
   }

   // Panel actions are only logged here
   @Override
   public void panelAction(TaskActionEvent event) {
         // Overrides the superclass action handling, so no tasklet request is posted from this
         // panel.
         log("called??");
         
   }

   /**
    * Returns an array of selected indecies from the current m_idPowerControlTable.
    * @return An array of integers representing all the selected indexes.
    */
   public int[] getPowerControlTableSelection() {
      // for now just return an empty array....
      return new int[]{};
   }
   
}
