package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.util.Vector;

public class NetworkSettings2Bean extends WizardTaskBean   implements NetworkSettingsConstants                                            
{

// private class constants
    public static final String BEAN_NAME= "NetworkSettings2Bean";


// trace masks
    private static final String TRACE_MASKT =  "JNSWNS2T"; // trace in this method.   
    private static final String TRACE_MASKF =  "JNSWNS2F"; // trace in finer detail than default set.  
    private static final String TRACE_MASKD =  "JNSWNS2D"; // trace in great detail. 

// error messages
//
    static final short ERRID_0001 = 0x0001;      //Incorrect event passed to panelAction
    static final short ERRID_0002 = 0x0002;      //Incorrect object passed to object constuctor
    static final short ERRID_0003 = 0x0003;      //No bean name on object passed to object constuctor
    

    /**
     * The byte pair and name identify this class in microcode log entries.
     */
    static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) 0xa8, (byte) 0x7e, "NetSet2Bean");
    
    private ItemDescriptor[][] m_idLANAdapters;                 // Display of the Array of LAN adapters with Type, Duplex etc.
    private ColumnDescriptor[] m_cdLANAdaptersStructure;        // Display of the structure of the LAN adapters table.
    private int[]              m_iLANAdaptersSelection;          // Display of selected rows in the LAN Adapters table 
    private boolean            m_bChangeFlag;               // Flag to show that one or more field have been changed
    private Vector             m_vLANNames;                 // LAN adapter names   
    private int[]              m_iVectorIndex;               // Cross reference between the displayable table and the Vector.
    private boolean            m_bBackedIntoPanel;           // True if back arrow on next page was hit.
    
    private static final String LANADAPTERS = "LANAdapters"; 



// 
// default constructor
//
   public NetworkSettings2Bean()  {
       
     if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean Default Constructor"); }   
      
//      initialise variables     
      m_idLANAdapters                 = new ItemDescriptor[0][0];
      m_cdLANAdaptersStructure        = new ColumnDescriptor[0];
      m_iLANAdaptersSelection         = new int[0];  
      m_vLANNames                     = new Vector();
      m_iVectorIndex                  = new int[0];
      m_bChangeFlag                   = false;
      m_bBackedIntoPanel              = false;
      
      setBeanName(BEAN_NAME); // set the get/setBeaName.
       
   } // 
    

    
// Copy constructor for bean.
//
   public NetworkSettings2Bean(NetworkSettings2Bean parmBean)  {
 
     if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean NetworkSettings2Bean Constructor");}   
     
     // call copy  method       
     this.bean2Copy(parmBean);
  
     // initialise change indicator 
     m_bChangeFlag   = false;
     m_bBackedIntoPanel = false;
     
     
   } // end copy constructor for bean. 
 
// Constructor using object parms.
// This requires that the object passed is a panel bean object.
// If the object passed is not a NetworkSettings2Bean then a default bean is created
// and reported as a microcode error.
//
   public NetworkSettings2Bean (Object parmBean)
   {
     String tempObjectName = null;
     
     if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings2Bean Object Constructor");}   
     
     // get the object type
     tempObjectName = ((PanelBean)parmBean).getBeanName();
         
     if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings2Bean Object passed is: "+tempObjectName);}
         
      
     // test that input parm is a  <BEAN_NAME> bean object.
     if ((tempObjectName != null) && (tempObjectName.length()>0))
     {    
          // A matching name is the only check before the cast below. A PanelBean of another class
          // reporting this name would throw ClassCastException.
          if (tempObjectName.equals(BEAN_NAME))
          {
                // copy bean over
                this.bean2Copy((NetworkSettings2Bean)parmBean);
           
                // copy over change indicator                
                this.m_bChangeFlag = ((NetworkSettings2Bean)parmBean).isChanged();
                this.m_bBackedIntoPanel = ((NetworkSettings2Bean)parmBean).isBackedIntoPanel();
          }           
           // should never happen 
          else  
          {     
                // initialise variables   
                m_idLANAdapters                 = new ItemDescriptor[0][0];
                m_cdLANAdaptersStructure        = new ColumnDescriptor[0];
                m_iLANAdaptersSelection         = new int[0];  
                m_vLANNames                     = new Vector();
                m_iVectorIndex                  = new int[0];
                m_bChangeFlag                   = false;
                m_bBackedIntoPanel              = false;

                setBeanName(BEAN_NAME); // set the get/setBeaName.
                
                if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings2Bean ERROR - incorrect object passed on object constructor");}
                 
                // report as a microcode error
                new AusMicrocodeLog(LOG_INFO, ERRID_0002, new Exception(tempObjectName)).writeEntryFromTaskletClient();
          }
     }
     // no bean name passed - should not happen
     else   
     {
                // initialise variables   
                m_idLANAdapters                 = new ItemDescriptor[0][0];
                m_cdLANAdaptersStructure        = new ColumnDescriptor[0];
                m_iLANAdaptersSelection         = new int[0];  
                m_vLANNames                     = new Vector();
                m_iVectorIndex                  = new int[0];
                m_bChangeFlag                   = false;
                m_bBackedIntoPanel              = false;
                setBeanName(BEAN_NAME); // set the get/setBeaName.
                
                if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings2Bean ERROR - incorrect object passed on object constructor");}
                
                // report as a microcode error. 
                new AusMicrocodeLog(LOG_INFO, ERRID_0003).writeEntryFromTaskletClient();
     }
     
   } // end constructor for object   

   
      
   /**
    * Only the selection, names, cross reference and bean name are carried over. The table and
    * column arrays are left empty until load() rebuilds them from m_vLANNames. The array and
    * Vector references are shared with parmBean, not copied.
    */
   private void bean2Copy(NetworkSettings2Bean parmBean)  
   {    
        
        // initialise variables   
        m_idLANAdapters                 = new ItemDescriptor[0][0];
        m_cdLANAdaptersStructure        = new ColumnDescriptor[0];
        
        // as we may have gone through here once already set the variables to what we have
        m_iLANAdaptersSelection         = (parmBean).getLANAdaptersSelection(); 
        m_vLANNames                     = (parmBean).getLANNames();
        m_iVectorIndex                  = (parmBean).getVectorIndex();
        setBeanName(parmBean.getBeanName());
        
   } // end copy bean to this.

// beans get/set methods
   public void   setLANAdaptersSelection(int parmLANAdaptersSelection[]) throws IllegalUserDataException 
   {
     if (parmLANAdaptersSelection==null) {if (Trace.LEVEL >= 1){ Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean setLANAdaptersSelection called: selected[0] = null");}   }
     else if (parmLANAdaptersSelection.length>0){if (Trace.LEVEL >= 1){ Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean setLANAdaptersSelection called: selected[0] = " + parmLANAdaptersSelection[0]);}   }
     else {if (Trace.LEVEL >= 1){ Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean setLANAdaptersSelection called: selected has zero length");}   }
     
     // The array is stored by reference and may be null. Getters hand back the same array, and the
     // change flag is set even when the selection is empty.
     this.m_iLANAdaptersSelection = parmLANAdaptersSelection ;
     this.m_bChangeFlag       = true;    // set change flag 
   }

   public int[] getLANAdaptersSelection()
   {
     if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getLANAdaptersSelection called" );}  
     
     if (m_iLANAdaptersSelection==null)                 {if (Trace.LEVEL >= 2){Trace.trace(TRACE_MASKF, "--NetworkSettings2Bean getLANAdaptersSelection returning null" );}}
     else if (m_iLANAdaptersSelection.length > 0)       {if (Trace.LEVEL >= 2){Trace.trace(TRACE_MASKF, "--NetworkSettings2Bean getLANAdaptersSelection called returning " + m_iLANAdaptersSelection[0]);} }
     else                                               {if (Trace.LEVEL >= 2){Trace.trace(TRACE_MASKF, "--NetworkSettings2Bean getLANAdaptersSelection called returning zero length array");} }
     
     return(this.m_iLANAdaptersSelection);
   }

   
   public void   setLANAdaptersRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException 
   {if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean setLANAdaptersRowAt called - should not occur: index = "+ index); }
        // This writes into the table built by load(). An index outside its row count throws
        // ArrayIndexOutOfBoundsException.
        this.m_idLANAdapters[index] =  items;
        this.m_bChangeFlag      = true;            
   }

   public ItemDescriptor[] getLANAdaptersRowAt(int index)
   {if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getLANAdaptersRowAt called: index = "+ index); }
    return(this.m_idLANAdapters[index]);
   }
   
   public int   getLANAdaptersRowCount() {if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getLANAdaptersRowCount called: count = " + m_idLANAdapters.length ); }
       return(m_idLANAdapters.length);}

   public int      getLANAdaptersRowStatus()        
   { 
       if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getLANAdaptersRowStatus called"); }  
       // A fixed status value is returned for every row.
       return(3);
   }

   public ColumnDescriptor[] getLANAdaptersRowStructure ()
   {
        if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getLANAdaptersRowStructure called"); }  

       return(m_cdLANAdaptersStructure);
 
   } 
   
   public Vector getLANNames() { return m_vLANNames;}  // get method for the name list
   
   public NetworkSettingsLANName getLANName(int parmIndex)
   {   // need to return the value in the vector that corresponds to the value in the 
       // row of the display table.
       if (parmIndex<m_iVectorIndex.length)
       { 
           // get number to use from the array
           if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getLANName called: index = " + parmIndex +" cross reference = "+ m_iVectorIndex[parmIndex]); }
           // The display row is translated through m_iVectorIndex, because hidden adapters leave
           // gaps between table rows and Vector positions.
           return(((NetworkSettingsLANName)m_vLANNames.elementAt(m_iVectorIndex[parmIndex])));
       }
       else
       {  // No match found should not happen.
           if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getLANName called: index = " + parmIndex + " OUT OF RANGE array length = "+ m_iVectorIndex.length ); }
           // An out-of-range row falls back to the first Vector entry. If the Vector is empty,
           // elementAt(0) throws ArrayIndexOutOfBoundsException.
           return(((NetworkSettingsLANName)m_vLANNames.elementAt(0)));
       
       }
   } // end getLANName
   
   public void setVectorIndex(int[] parmIndex)
   { if (Trace.LEVEL >= 1){  Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean setVectorIndex called");}
     m_iVectorIndex = parmIndex;
   }
   
   public int[] getVectorIndex()
   {   // get method for cross reference 
       
       if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getVectorIndex called");}  
       return(m_iVectorIndex);
   } // end getVectorIndex
   
   public int getVectorCrossReference(int parmIndex)
   {   // get method for cross reference 
       // A negative index passes this test and then throws when the array is read.
       if (parmIndex<m_iVectorIndex.length)
       { 
          if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getVectorCrossReference called: index = "+ parmIndex + " cross reference = "+ m_iVectorIndex[parmIndex]);}  
          return(m_iVectorIndex[parmIndex]);
       }
       else
       {  // not match found should not happen.
          if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean getVectorCrossReference called: index = "+ parmIndex + " OUT OF RANGE, array length = "+ m_iVectorIndex.length);} 
          // An out-of-range row yields 0, the same value a real mapping to the first adapter
          // gives, so callers cannot tell the two apart.
          return(0);
       }
   } // end getVectorCrossReference

   public boolean isBackedIntoPanel()
   {
         if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean isBackedIntoPanel returning "+m_bBackedIntoPanel); }
         return(m_bBackedIntoPanel);
   }
    
   public void setBackedIntoPanel(boolean parmBackedIntoPanel)
   {
       if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean setBackedIntoPanel called with "+parmBackedIntoPanel); }
       this.m_bBackedIntoPanel = parmBackedIntoPanel;
   }
   

  
// Lifecycle methods
// =================

//
//getCapabilities
//
   public Capabilities  getCapabilities  ()     
   { 
   
       // null is returned, so no capabilities are offered by this panel.
       return(null); 
   } 
 

//
// load method used to initialise the java bean on a task bean basis
//
   public void load() 
   {   
       if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT, "<->NetworkSettings2Bean load called");}
       
       int iSubscript;
       int iSubscriptOutput;
       int iNoOfActive = 0;
       // Visibility is counted first so the display array can be sized exactly before it is
       // filled.
       int iNoOfLANAdapters = m_vLANNames.size();
       NetworkSettingsLANName tempLanName;
         
       // first find out how many lan adapters are displayable and set up display array
       if (iNoOfLANAdapters >0)
       {
            for (iSubscript = 0; iSubscript < iNoOfLANAdapters; iSubscript++)
            {
                if (((NetworkSettingsLANName)m_vLANNames.get(iSubscript)).isVisible()) iNoOfActive ++;
            } // end for count active adapters
       }
       // initialise LAN adapters table      
       m_idLANAdapters = new ItemDescriptor[iNoOfActive][2];
       if (iNoOfActive>0)
       { // create the cross reference vector index.
           // Replaced only when at least one adapter is visible. With none visible the previous
           // cross reference is kept, so it may no longer match the empty table.
           m_iVectorIndex = new int[iNoOfActive];
           iSubscriptOutput = 0;
           for ( iSubscript = 0; iSubscript < iNoOfLANAdapters; iSubscript++)
           {
                tempLanName = (NetworkSettingsLANName)m_vLANNames.get(iSubscript);
                if (tempLanName.isVisible())
                {
                    // lanAdapterName as the first column.
                    m_idLANAdapters[iSubscriptOutput][0] = new ItemDescriptor("NAME" + iSubscriptOutput , tempLanName.getLANAdapterName());             
                    if (Trace.LEVEL >= 2){Trace.trace(TRACE_MASKF, "--LAN Adapter ["+iSubscriptOutput+"] = " + tempLanName.getLANAdapterName()); }
                    
                    m_idLANAdapters[iSubscriptOutput][1] = new ItemDescriptor("TYPE" + iSubscriptOutput , tempLanName.getLANAdapterTypeString());
                    if (Trace.LEVEL >= 2){Trace.trace(TRACE_MASKF, "--LAN Adapter["+iSubscriptOutput+"] type = " + tempLanName.getLANAdapterTypeString()); }                  
                    
                    // cross reference iSubscripOutput to m_vLANNames
                    m_iVectorIndex[iSubscriptOutput] = iSubscript;
                    if (Trace.LEVEL >= 2){Trace.trace(TRACE_MASKF, "--Index cross reference: Displayable index = "+ iSubscriptOutput + " vector index = "+ iSubscript);}
                    
                    // increment display array index
                    iSubscriptOutput = iSubscriptOutput + 1;
                }
           } // end for number of lan adapters      
       } // end if active adapters > 0
       
       // initialise the column descriptor array
       m_cdLANAdaptersStructure          = new ColumnDescriptor[2];
       // The same localized text serves as both arguments of each column descriptor.
       String tempString = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText","NETWORKSETTINGS_2BEAN_CD_LAN_ADAPTER").toString();
       m_cdLANAdaptersStructure[0]      =  new ColumnDescriptor(tempString, tempString);
       tempString = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText","NETWORKSETTINGS_2BEAN_CD_TYPE").toString();
       m_cdLANAdaptersStructure[1]      =  new ColumnDescriptor(tempString, tempString);

       // A fresh entry resets the selection to the first row. Coming back from the next page keeps
       // the selection the user made earlier.
       if (!isBackedIntoPanel())
       {
           // Make the first LAN adapter selected.
           if (iNoOfLANAdapters > 0)
           {
               m_iLANAdaptersSelection    = new int[1];
               m_iLANAdaptersSelection[0] = 0;
           } 
    
       } // end if not backed into panel
   } // end LoadMethod
   

//
// isChanged loads method used to find out if user has changed mandatory data
//
   public boolean  isChanged() 
   { 
       if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean isChanged returning "+m_bChangeFlag); }
       return(m_bChangeFlag); 
   }
 
// nextButtonHit
   public java.io.Serializable nextButtonHit() throws WizardTaskException  
   {
       if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean nextButtonHit called"); }
       // Moving forward always marks the bean changed, so updateBean on the receiving side takes
       // over its data.
       m_bChangeFlag = true;       // indicate changed 
       // The Object constructor is used so the change and back flags travel with the copy.
       return(new NetworkSettings2Bean((Object)this));
   } // end nextButtonHit
 
// backButtonHit
    public java.io.Serializable backButtonHit() 
    {  if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean backButtonHit called"); }
       // The change flag is not set here. An updateBean on the returned copy applies its data only
       // if it was already marked changed.
       return(new NetworkSettings2Bean((Object)this));  
    } // end backButtonHit 
    
    public void setLANNames(Vector parmLANNames) 
    {  if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean setLANNames called"); }
       m_vLANNames = parmLANNames;
    } // end setLANNames
    
    public void updateBean(NetworkSettings2Bean parmNetworkSettings2Bean)  
    {  if (Trace.LEVEL >= 1){Trace.trace(TRACE_MASKT,"<->NetworkSettings2Bean updateBean called"); }
       // An unchanged source is ignored, so it cannot overwrite this bean's state.
       if (parmNetworkSettings2Bean.isChanged())
       {
          // The setter marks this bean changed as well, and the arrays and Vector become shared
          // with the source bean.
          this.setLANAdaptersSelection(parmNetworkSettings2Bean.getLANAdaptersSelection()); 
          this.m_vLANNames = parmNetworkSettings2Bean.getLANNames();
          this.m_iVectorIndex = parmNetworkSettings2Bean.getVectorIndex();
       }
    } // end updateBean

    
// action event listener to process input events for beans. - PanelBean Method
    public void panelAction(TaskActionEvent parmE) {

        // This trace reads parmE before the null test below, so with tracing on, a null event
        // throws NullPointerException.
        if (Trace.LEVEL >= 1) {  
            Trace.trace(TRACE_MASKT,
                "->panelAction() : " + "\n\tBean Name     : "+ getBeanName() + 
                "\n\tCurrentElement: "+  parmE.getCurrentElement() +  
                "\n\tElementName   : "+  parmE.getElementName() + 
                "\n\tActionCommand : "+  parmE.getActionCommand());
         }
       
        // no events are expected for this bean - treat any event as unknown
        if (parmE != null)
        {
             
              if (Trace.LEVEL >= 2) {  
                  Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
              }

            // report to microcode log

              new AusMicrocodeLog(LOG_INFO, ERRID_0001).writeEntryFromTaskletClient(); 
        }
        
        if (Trace.LEVEL >= 1) {  
            Trace.trace(TRACE_MASKT,"<-NetworkSettings2Bean panelAction(...)");
        }

    } // end *** panelAction (PanelBean method) ***

} // end bean definition
