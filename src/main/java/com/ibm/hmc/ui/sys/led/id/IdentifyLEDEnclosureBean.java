package com.ibm.hmc.ui.sys.led.id;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This bean holds and displays the information needed by the user to determine what system enclosure is to be
 * identified.  Each enclosure is shown as a row of the enclosure LED table, with its description, MTMS and
 * LED state.
 * 
 * Cancelling the panel disposes of it; the other panel actions are posted as tasklet requests.
 */

public class IdentifyLEDEnclosureBean extends PanelBean
                                      implements TaskSelectionListener {

   private final static String TRACE_MASKT = "JIDXLEDT";
   private final static String TRACE_MASKF = "JIDXLEDF";
   private final static String TRACE_MASKD = "JIDXLEDD";

   /**
    * Table stores a structure with entries for the enclosure locationCode and information on the
    * enclosure's frus
    */
   protected final static String ENCLOSURE_IDENTIFY_LED_TABLE_NAME="EnclosureLEDTable";
   private HashMap hmEnclosureIdentLEDStruct = null;
   private HashSet hsEnclosureLocCode = null;
   private IdentifyLEDStruct selectedEnclosureIdLEDStruct = null;

   /**
    * The selected 'hosting system' in which the enclosures displayed in this panel are housed.
    */
   private String m_sSelectedSystem;

   private transient ItemDescriptor   m_idEnclosureLEDTable[][];
   private transient ColumnDescriptor m_cdEnclosureLEDTableStructure[];
   
   // Translated placeholder strings
   private final static String UNKNOWN="Unknown";
   private final String UNKNOWN_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle","UNKNOWN", UNKNOWN);
   private final static  String NOT_AVAILABLE="Not Available";
   private final String NOT_AVAILABLE_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle","NOT_AVAILABLE", NOT_AVAILABLE);
   
   // These keys are used to extract translated strings for displayable labels...  it does NOT specify
   // the canonical value of the label (i.e. English(default))
   private final String LED_STATE_ON_TRANS        = HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_ON", "On");
   private final String LED_STATE_OFF_TRANS       = HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_OFF", "Off");
   private final String LED_NOT_PRESENT_TRANS     = HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_NONE", "no LED present");
   private final String LED_RESERVED_TRANS        = HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_RESERVED", "reserved");
   private final String LED_UNKNOWN_TRANS         = HSCResourceBundleUtil.getMessage("SFPResourceBundle","LED_STATE_UNKNOWN", "unknown LED state");
   private final String EMPTY_TRANS               = HSCResourceBundleUtil.getMessage("SFPResourceBundle","EMPTY", "empty");
   private final String LED_STATE_ACTIVE_TRANS    = HSCResourceBundleUtil.getMessage("SFPResourceBundle","ACTIVE", "Active");
   private final String LED_STATE_INACTIVE_TRANS  = HSCResourceBundleUtil.getMessage("SFPResourceBundle","INACTIVE", "Inactive");

   static final String PANEL_IDENTIFY_LED_ENCLOSURE        ="IdentifyLEDEnclosurePanel";
   static final String PANEL_IDENTIFY_LED_FRU              ="IdentifyLEDFRUPanel";

   // List of commands used by this bean
   static final String COMMAND_CANCEL                      ="CancelButton";
   static final String COMMAND_SUCCESS                     ="OPSuccessful";
   static final String COMMAND_CANCEL_FRU                  ="CancelFRUPanelButton";
   static final String COMMAND_SELECTED_MENU_LIST_FRUS     ="SelectedMenu.ListFRUs";
   static final String COMMAND_ACTIVATE_ENCLOSURE_IDENTIFY_LED    ="ActivateEnclosureLEDButton";
   static final String COMMAND_DEACTIVATE_ENCLOSURE_IDENTIFY_LED  ="DeactivateEnclosureLEDButton";
   static final String COMMAND_REFRESH_ENCLOSURE                   ="RefreshEnclosurePanelButton";
   static final String COMMAND_ACTIVATE_FRU_IDENTIFY_LED           ="ActivateFRULEDButton";
   static final String COMMAND_DEACTIVATE_FRU_IDENTIFY_LED         ="DeactivateFRULEDButton";
   static final String COMMAND_REFRESH_FRU                         ="RefreshFRUPanelButton";
   static final String COMMAND_DO_ENCLOSURE_UPDATE                 ="DoEnclosurePanelUpdate";
   static final String COMMAND_DO_FRU_UPDATE                       ="DoFRUPanelUpdate";
   static final String COMMAND_POST_ENCLOSURE_ERROR                ="PostEnclosureError";
   static final String COMMAND_POST_FRU_ERROR                      ="PostFRUError";

   static final String CANCEL ="CANCEL";

   // List of keys used in update message
   static final String KEY_SOURCE = "Source";
   static final String KEY_COMMAND = "Command";
   static final String KEY_BEAN = "DataBean";

   // Enclosure update commands
   static final String UPDATE_IDENT_LED_ENCLOSURE_TABLE = "refreshEnclTable";

   /**
    * Returns no value.
    *
    * Adds the given enclosures to the enclosures held by this bean, replacing any enclosure with
    * the same location code.  The selected enclosure is cleared unless an enclosure with its
    * location code is in the given list.
    *
    * @param    ArrayList enclIdentLEDStruct  The list of enclosures.  The array list consists of
    *                                         IdentifyLEDStruct objects each of which is an enclosure
    *                                         identified by the LocationCode attribute.
    */
   public void setEnclosureIdentifyLEDStruct(ArrayList enclIdentLEDStruct)
   {
     if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"-> IdentifyLEDEnclosureBean.setEnclosureIdentifyLEDStruct(ArrayList)");  

     // The previous selection's location code is kept before the selection is cleared, so the
     // selection can move to the new struct that has the same code. With no selection the string
     // "null" stands in, so the equals call below needs no null check.
     String selectedEnclLocCode = (selectedEnclosureIdLEDStruct != null) ? selectedEnclosureIdLEDStruct.getLocCode() : "null";
     // The selection is cleared up front. It stays null unless the incoming list holds an
     // enclosure with the old selection's location code.
     selectedEnclosureIdLEDStruct = null;
     // A null list leaves the held enclosures as they are but still clears the selection.
     if (enclIdentLEDStruct != null)
     {
       if (2 <= Trace.LEVEL)
       {
         StringBuffer sb = new StringBuffer("-- processing ").append(enclIdentLEDStruct.size()).append(" enclosures.");
         Trace.trace(TRACE_MASKF,sb.toString());            
       }

       // The map and set are created only once and sized from this first list. Later calls merge
       // into them, and no call in this class ever removes an enclosure code from either one.
       if (hmEnclosureIdentLEDStruct == null)
       {                   
          hmEnclosureIdentLEDStruct = new HashMap(enclIdentLEDStruct.size());
          hsEnclosureLocCode = new HashSet(enclIdentLEDStruct.size());
       }

       Iterator it = enclIdentLEDStruct.iterator();
       while (it.hasNext())
       {
          IdentifyLEDStruct enclStruct = (IdentifyLEDStruct)it.next();
          String locCode = enclStruct.getLocCode();
          // The map and the set always hold the same location codes. The set supplies the order in
          // which table rows are built, and the map supplies the struct for each code.
          hmEnclosureIdentLEDStruct.put(locCode,enclStruct);
          // Adding a duplicate code to the set has no effect, so a re-sent enclosure keeps a
          // single row while the map entry is replaced.
          hsEnclosureLocCode.add(locCode);
         
          // Only a code equal to the saved one restores the selection. Because every struct is
          // checked, the last duplicate in the list wins.
          if (selectedEnclLocCode.equals(locCode)) 
          {
             selectedEnclosureIdLEDStruct = enclStruct;
          }          
         
          if (2 <= Trace.LEVEL)
          {
             StringBuffer sb = new StringBuffer("-- adding enclosure with locCode=\"").append(locCode);
             sb.append("\" to my list of enclosures.");
             Trace.trace(TRACE_MASKF,sb.toString());            
          }
       }      
       
     }

     if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"<- IdentifyLEDEnclosureBean.setEnclosureIdentifyLEDStruct(ArrayList)");
   }


   /**
    * Adds or replaces the given enclosure identify LED struct, keyed by its location code.
    */
   public void updateEnclosureIdentifyLEDStruct(IdentifyLEDStruct identIdLEDStruct)
   {
     // Like the string above, "null" is only a trace label here. A null struct returns before this
     // value is used as a key.
     String enclosureLocCode = (identIdLEDStruct != null) ? identIdLEDStruct.getLocCode() : "null";
     if (1 <= Trace.LEVEL)
     {
        StringBuffer sb = new StringBuffer("-> IdentifyLEDEnclosureBean.updateEnclosureIdentifyLEDStruct(identIdLEDStruct=");
        sb.append(enclosureLocCode).append(")");
        Trace.trace(TRACE_MASKT,sb.toString());            
        Trace.trace(TRACE_MASKT,"-- input enclosure:");
        if (identIdLEDStruct != null)
           identIdLEDStruct.traceContents(1,TRACE_MASKT,7);
     }
     if (identIdLEDStruct == null)
     { // we are done - no updated enclosure
     }
     else
     {
        // The collections are created lazily, so this method can run before any full list has been
        // set.
        if (hmEnclosureIdentLEDStruct == null)
        {
           hmEnclosureIdentLEDStruct = new HashMap();
           hsEnclosureLocCode = new HashSet();
        }

        // Only a new code goes into the set. This keeps the set and the map holding the same keys,
        // with one table row per code.
        if (!hmEnclosureIdentLEDStruct.containsKey(enclosureLocCode))
        {
           if (2 <= Trace.LEVEL)
              Trace.trace(TRACE_MASKF,new StringBuffer("-- specified enclosure is new, adding...").toString());            

           hsEnclosureLocCode.add(enclosureLocCode);
        } else hmEnclosureIdentLEDStruct.remove(enclosureLocCode);

        // The new struct replaces any old one for this code. The selection still refers to the old
        // struct until the selection is set again.
        hmEnclosureIdentLEDStruct.put(enclosureLocCode,identIdLEDStruct);        
     }

     // The trace level and domain are passed through, so nothing is traced below level 2.
     traceContents(2,TRACE_MASKF,7);
     if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"<- IdentifyLEDEnclosureBean.updateEnclosureIdentifyLEDStruct(IdentifyIdLEDStruct=\")");  
   }


   /**
    * Returns the list of enclosure identify LED structs held by this bean, or null if there are none.
    */
   public ArrayList getEnclosureIdentifyLEDStruct()
   {
     ArrayList enclosureIdStructList = null;
     // Returns null only when no enclosures were ever set. Once the collections exist, the result
     // is a fresh list, possibly empty, in set iteration order.
     if (hsEnclosureLocCode != null) 
     {
       enclosureIdStructList = new ArrayList();
       Iterator it = hsEnclosureLocCode.iterator();
       while (it.hasNext())
       {
          String locCode = (String)it.next();
          // The set and the map share their keys, so this lookup finds a struct for every code.
          IdentifyLEDStruct enclStruct = (IdentifyLEDStruct)hmEnclosureIdentLEDStruct.get(locCode);
          enclosureIdStructList.add(enclStruct);
       }           
     }
     return enclosureIdStructList;
   }

   /**
    * Returns the identify LED struct of the selected enclosure, or null if none is selected.
    */
   public IdentifyLEDStruct getSelectedEnclosureIdentifyLEDStruct()
   {
     if (1 <= Trace.LEVEL)
     Trace.trace(TRACE_MASKT,"-> IdentifyLEDEnclosureBean.getSelectedEnclosureIdentifyLEDStruct()");  

     if (1 <= Trace.LEVEL)
     {       
        StringBuffer sb = new StringBuffer("<- IdentifyLEDEnclosureBean.getSelectedEnclosureIdentifyLEDStruct()::");
        if (selectedEnclosureIdLEDStruct != null)
           sb.append("encLocCode=\"").append(selectedEnclosureIdLEDStruct.getLocCode()).append("\"");
        else sb.append("null");
  
        Trace.trace(TRACE_MASKT,sb.toString());  
     }        
     return selectedEnclosureIdLEDStruct;
   }




   /**
    * Sets the 'selected system'.
    * 
    * @param    sMTMS                 string representing the system
    */
   public void setSelectedSystem( String sMTMS )
   {
       m_sSelectedSystem = sMTMS;
   }


   /**
    * Returns the 'selected system'.
    *
    * @return    string representing the system
    */
   public String getSelectedSystem()
   {
       return m_sSelectedSystem;
   }



   /**
    * Returns no value.
    *
    * Sets the selected enclosure representing an enclosure among the list of enclosures presented to the user.
    *
    * @param    String enclosure_loc_code   The enclosure's location code, or null to clear the selection.
    * 
    * @throws IllegalUserDataException if the location code is not in the list of enclosures.
    */
   public void setSelectedEnclosure(String enclosure_loc_code) throws IllegalUserDataException
   {
      if (1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT,"->setSelectedEnclosure");

      // A null code clears the selection without consulting the enclosure map.
      if (enclosure_loc_code == null)
         selectedEnclosureIdLEDStruct = null;
      else
      {
         // An unknown code, or no enclosures at all, is rejected and the current selection is left
         // unchanged.
         if ((hmEnclosureIdentLEDStruct == null) || (!hmEnclosureIdentLEDStruct.containsKey(enclosure_loc_code)))
            throw new IllegalUserDataException("The selected enclosure=\""+enclosure_loc_code +"\" is not in my list of enclosures.");
         selectedEnclosureIdLEDStruct = (IdentifyLEDStruct)hmEnclosureIdentLEDStruct.get(enclosure_loc_code);
      }
   }


   /**
    * Returns the unique location code of the selected enclosure.
    * @return   the enclosure's (unique) location code
    */
   public String getSelectedEnclosure()
   {
     return (selectedEnclosureIdLEDStruct != null) ? selectedEnclosureIdLEDStruct.getLocCode() : null;
   }



   /**
    * Returns no value.
    *
    * Sets the selected enclosure identity table row as a function of the selected row indices.  This
    * may only select one enclosure locaton code (only the first index is used).
    *
    * @param    int row_idxs[]                    The selected row indices of the enclosure table.
    * 
    * @throws IllegalUserDataException                if the selected row index is not in the enclosure table rows.
    */
   public void setEnclosureLEDTableSelection(int row_idxs[]) throws IllegalUserDataException
   {
     if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"-> IdentifyLEDEnclosureBean.setEnclosureLEDTableSelection(int[])");

     // Only the first selected index is used. A null or empty array means deselect.
     if ((row_idxs != null) && (row_idxs.length > 0))
     {
       int selectedEnclRowIdx = row_idxs[0];
       // The index is checked only against the number of held enclosures.
       if ((hmEnclosureIdentLEDStruct == null) || (selectedEnclRowIdx >= hmEnclosureIdentLEDStruct.size()))
       {
          StringBuffer sb = new StringBuffer("The '").append(ENCLOSURE_IDENTIFY_LED_TABLE_NAME);
          sb.append("' does not have row index=").append(selectedEnclRowIdx).append(".");

          if (2 <= Trace.LEVEL)
             Trace.trace(TRACE_MASKF,"-- "+sb.toString()+"  Throwing IllegalUserDataException.");

          throw new IllegalUserDataException(sb.toString());
       }
       else
       {
         // The row index is turned into an enclosure by its position in the set's iteration order,
         // the order the table rows are built in. For example, index 1 picks the second code the set iterates.
         IdentifyLEDStruct enclStructList[] = new IdentifyLEDStruct[hmEnclosureIdentLEDStruct.size()];
         enclStructList = (IdentifyLEDStruct[])getEnclosureIdentifyLEDStruct().toArray(enclStructList);          

         IdentifyLEDStruct selEnclosureStruct = enclStructList[selectedEnclRowIdx];
         // The selection goes through setSelectedEnclosure so the same map check applies.
         setSelectedEnclosure(selEnclosureStruct.getLocCode());
         if (2 <= Trace.LEVEL)
         {
            StringBuffer sb = new StringBuffer("-- selected enclosure locCode=\"");
            sb.append(selEnclosureStruct.getLocCode()).append("\".");
            Trace.trace(TRACE_MASKF,sb.toString());
         }
       }
     }
     else 
     { // no selection means we deselected any selection
       // Deselecting cannot throw, because a null code skips the lookup.
       setSelectedEnclosure(null);
       if (2 <= Trace.LEVEL)
       {
         StringBuffer sb = new StringBuffer("-- no rows selected.");
         Trace.trace(TRACE_MASKF,sb.toString());
       }
     }

     if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"<- IdentifyLEDEnclosureBean.setEnclosureLEDTableSelection(int[])");  
   }


   /**
    * Returns the row selections that are currently registered in the bean object.
    * 
    * @return The row selections that are currently registered in the bean object.
    */
   public int[] getEnclosureLEDTableSelection()
   {
      int selections[] = null;
      // Returns null when no enclosures exist, an empty array when none is selected, and otherwise
      // one index.
      if (hmEnclosureIdentLEDStruct != null)
      {
        selections = new int[]{};
        Iterator it = hsEnclosureLocCode.iterator();

        int selIdx = 0;
        while (it.hasNext())
        {
          // The struct is compared by identity, so a struct replaced after it was selected is no
          // longer found.
          if (hmEnclosureIdentLEDStruct.get(it.next()) == selectedEnclosureIdLEDStruct)
          {
            selections = new int[1];
            // The index counts positions in the set's iteration order, the same order that
            // setEnclosureLEDTableSelection uses.
            selections[0] = selIdx;
            break;
          }
          selIdx++;
        }          
      }
      return selections;
   }
             


   /**
    * Returns no value.
    *
    * Sets the row item descriptors located at row_idx.
    *
    * @param int row_idx int index associated with the item descriptor array
    * @param ItemDescriptor row[] array of ItemDescriptor objects that define a single
    *                                     row entity
    */
   public void setEnclosureLEDTableRowAt(int row_idx, ItemDescriptor row[])
   {
      // Table rows are stored and read by direct array index, so an index outside the array
      // throws.
      m_idEnclosureLEDTable[row_idx]=row;
   }


   /**
    * Returns the rows item descriptors at row_idx.
    *
    * @param int row_idx int index associated with the item descriptor array
    *
    * @return The array of item descriptors at row_idx
    */
   public ItemDescriptor[] getEnclosureLEDTableRowAt(int row_idx)
   {
      return m_idEnclosureLEDTable[row_idx];
   }


   /**
    *  Fetch the number of rows in the default table.  Rows are added through the user task manager,
    *  so this always returns 0.
    *  
    * @return The row count of the enclosure list table.
    */
   public int getEnclosureLEDTableRowCount()
   {
      return 0;
   }


   /**
    * Returns the status associated with the table data
    *
    * @return The status associated with the table data
    */
   public int getEnclosureLEDTableRowStatus()
   {
      // The status value is fixed and does not depend on the table contents.
      return 3;
   }


   /**
    * Returns the array of column descriptors that define the table structure.
    *
    * @return The array of column descriptors that define the table structure.
    */
   public ColumnDescriptor[] getEnclosureLEDTableRowStructure()
   {
      return m_cdEnclosureLEDTableStructure;
   }


   /**
    * This method is invoked by the framework to determine the bean's capabilities.
    *
    * @return Capabilities object that encapsulates this bean's capabilities.
    *
    */
   public Capabilities getCapabilities()
   {
      return null;
   }


   /**
    * This method is invoked to cause the bean to complete any changes that may have been done
    * to the presentation element.  This bean does nothing here.
    *
    */
   @Override
   public void verifyChanges()
   {
   }

  /**
    * This method is invoked to ask the bean to load its contents.  This bean only traces the call.
    *
    */
  @Override
  public void load()
  {
    if (1 <= Trace.LEVEL) 
      Trace.trace(TRACE_MASKT,"<> IdentifyLEDEnclosureBean.load()");  
  }


   /**
    * This method is invoked to cause the bean to save its contents.  This bean does nothing here.
    *
    */
   @Override
   public void save()
   {
   }


   /**
    * This method is invoked to prepare the bean.  It registers the bean as selection listener of the
    * enclosure table, disables the enclosure actions and fills the table with the enclosures held by
    * this bean.
    *
    */
   @Override
   public void prepare()
   {
     if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"-> IdentifyLEDEnclosureBean.prepare()");

      // All actions and table changes go through the user task manager of this panel.
      UserTaskManager utm = getUserTaskManager();
      if (2 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKF,"-- In 'Identify LED - Select Enclosure' panel... prepare()");

      try
      {
         // The bean registers as the selection listener for the enclosure table, so later
         // selection changes reach selectionChanged.
         utm.addTaskSelectionListener(this,ENCLOSURE_IDENTIFY_LED_TABLE_NAME);
         // No row is selected yet, so the actions that need an enclosure start disabled.
         // selectionChanged turns them back on.
         utm.setEnabled(IdentifyLEDEnclosureBean.COMMAND_SELECTED_MENU_LIST_FRUS,false);
         utm.setEnabled(IdentifyLEDEnclosureBean.COMMAND_ACTIVATE_ENCLOSURE_IDENTIFY_LED,false);
         utm.setEnabled(IdentifyLEDEnclosureBean.COMMAND_DEACTIVATE_ENCLOSURE_IDENTIFY_LED,false);
         
         // Now populate the table with the enclosure data held by this bean.
         if ((hmEnclosureIdentLEDStruct != null) && (hmEnclosureIdentLEDStruct.size() > 0))
         {
           ItemDescriptor enclOutputTableRow[] = null;

           // Rows follow the set's iteration order, numbered from 0 by row.
           Iterator itLocCode = hsEnclosureLocCode.iterator();
           int row = 0;
           while (itLocCode.hasNext())
           {
             String enclLocCode = (String)itLocCode.next();
             IdentifyLEDStruct enclStruct = (IdentifyLEDStruct)hmEnclosureIdentLEDStruct.get(enclLocCode);

             // Each row has three columns: description, MTMS and displayable LED state.
             enclOutputTableRow = new ItemDescriptor[3];

             String sDesc = enclStruct.getDescription();
             // Item names carry the row number so that each cell name is unique, for example
             // "desc0", "mtms0", "state0" for the first row.
             enclOutputTableRow[0] = new ItemDescriptor("desc"+row, sDesc);
             // Every cell carries the enclosure struct as its user object, so any column leads
             // back to the enclosure.
             enclOutputTableRow[0].setUserObject(enclStruct);

             String sMTMS =  enclStruct.getMTMS();
             enclOutputTableRow[1] = new ItemDescriptor("mtms"+row, sMTMS);
             enclOutputTableRow[1].setUserObject(enclStruct);

             String sState = enclStruct.getDisplayableLEDState();
             enclOutputTableRow[2] = new ItemDescriptor("state"+row, sState);
             enclOutputTableRow[2].setUserObject(enclStruct);

             // Any exception from the task manager stops population at that row and is only
             // traced, so prepare itself never fails.
             utm.addRow(ENCLOSURE_IDENTIFY_LED_TABLE_NAME,row,enclOutputTableRow);

             if (2 <= Trace.LEVEL)
             {
               StringBuffer rowDesc = new StringBuffer("-- created row={mtms=\"").append(sMTMS).append("\", ");
               rowDesc.append("desc=\"").append(sDesc).append("\", ");
               rowDesc.append("state=\"").append(sState).append("\"}");
               Trace.trace(TRACE_MASKF,rowDesc.toString());
             }
             row++;
           }
         }
         else if (2 <= Trace.LEVEL)
              Trace.trace(TRACE_MASKF,"-- no enclosures to populate the Identify LED panel with");
      }
      catch (Exception e)
      {
         if (2 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKF,"-- unexpected exception caught during prepare(), e is "+e);
      }

      if (1 <= Trace.LEVEL)
         Trace.trace( TRACE_MASKT, "<- IdentifyLEDEnclosureBean.prepare()" );
   }


    /**
     * This method is invoked to ask the bean to examine an update and (if necessary) update the bean
     * state.
     *
     * @param  oUpdate    this represents the update object that needs to be examined and then used to update
     *                    the bean.
     */
   @Override
   public void update( Object oUpdate )
   {
      if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"-> IdentifyLEDEnclosureBean.update(Object)");  

      // The update must be a HashMap holding the command and bean keys; anything else fails on
      // this cast.
      HashMap parms = (HashMap)oUpdate;
      String command = (String)parms.get(KEY_COMMAND);
      // The enclosure list is read from the bean passed in the update, which may be a different
      // instance from this one.
      IdentifyLEDEnclosureBean identLEDEnclBean = (IdentifyLEDEnclosureBean)parms.get(KEY_BEAN);

      // A missing command is treated as the empty string, so the equals checks below cannot fail
      // on null and the command is reported as unknown.
      if (command == null) command = "";
      UserTaskManager userTaskManager = getUserTaskManager();         
      if (command.equals(UPDATE_IDENT_LED_ENCLOSURE_TABLE))
      {
        if (2 <= Trace.LEVEL) 
           Trace.trace(TRACE_MASKF,"-- in processing for UPDATE_IDENT_LED_ENCLOSURE_TABLE");       

     	// When the command is the table refresh, a missing bean entry fails here.
     	ArrayList enclosureList = identLEDEnclBean.getEnclosureIdentifyLEDStruct();
        
        if ((enclosureList != null) && (enclosureList.size() > 0))      
        {
          if (2 <= Trace.LEVEL) 
             Trace.trace(TRACE_MASKF,"-- number of entries to update in table is: "+enclosureList.size());              
          // The incoming enclosures are merged into this bean first, which also moves the
          // selection to the matching new struct.
          setEnclosureIdentifyLEDStruct(enclosureList);

          ItemDescriptor enclOutputTableRow[] = null;

          // Build the new table rows before clearing the table
          Iterator iterator = hsEnclosureLocCode.iterator();
          int row = 0;
          ArrayList tableRows = new ArrayList();
          while (iterator.hasNext())
          {
     		String locCode = (String)iterator.next();
			IdentifyLEDStruct enclStruct = (IdentifyLEDStruct)hmEnclosureIdentLEDStruct.get(locCode);

            enclOutputTableRow = new ItemDescriptor[3];

            String sDesc = enclStruct.getDescription();
            // Unlike prepare, only the MTMS cell carries the struct as its user object here.
            enclOutputTableRow[0] = new ItemDescriptor("desc"+row, sDesc);

            String sMTMS =  enclStruct.getMTMS();
            enclOutputTableRow[1] = new ItemDescriptor("mtms"+row, sMTMS);
            enclOutputTableRow[1].setUserObject(enclStruct);

            String sState = enclStruct.getDisplayableLEDState();
            enclOutputTableRow[2] = new ItemDescriptor("state"+row, sState);

            // The rows are collected first so the table is emptied only once all new rows exist.
            tableRows.add(enclOutputTableRow);

            if (2 <= Trace.LEVEL)
            {
               StringBuffer rowDesc = new StringBuffer("-- created row={mtms=\"").append(sMTMS).append("\", ");
               rowDesc.append("desc=\"").append(sDesc).append("\", ");
               rowDesc.append("state=\"").append(sState).append("\"}");
               Trace.trace(TRACE_MASKF,rowDesc.toString());
            }
            row++;
          }

          // Remove rows until the table is empty (signalled by an exception), then add the new rows
          try
          {
             // Row 0 is removed repeatedly until the task manager throws. That exception is the
             // only end signal for this loop.
             while (true)
                userTaskManager.removeRow(ENCLOSURE_IDENTIFY_LED_TABLE_NAME,0);
          }
          catch (Exception e) 
          { 
            if (2 <= Trace.LEVEL) 
               Trace.trace(TRACE_MASKF,"-- (expected) removeRow exception: "+e);       

            // The new rows are added only inside the catch, that is, once the table has been
            // emptied. If removeRow never threw, no rows would be added.
            for (int idx = 0; idx < tableRows.size(); idx++)
              userTaskManager.addRow(ENCLOSURE_IDENTIFY_LED_TABLE_NAME,idx,(ItemDescriptor[])tableRows.get(idx));

          }
        }
        else
        {
          if (2 <= Trace.LEVEL) 
             Trace.trace(TRACE_MASKF,"-- no enclosures to populate Identify LED panel with");       
          // With no incoming enclosures the table is emptied the same way, and the held enclosures
          // and selection are left as they were.
          try
          {
             while (true) 
                userTaskManager.removeRow(ENCLOSURE_IDENTIFY_LED_TABLE_NAME,0);
          }
          catch (Exception e) 
          { 
            if (2 <= Trace.LEVEL) 
               Trace.trace(TRACE_MASKF,"-- (expected) removeRow exception: "+e);
          }
        }
      }
      else
      {
        if (2 <= Trace.LEVEL)
           Trace.trace(TRACE_MASKF,"-- unknown command received: <"+command+">");          
      }    

      if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"<- IdentifyLEDEnclosureBean.update(Object)");  
   }


    /**
     *
     * This method is invoked to react to an action performed by the user on the container.
     * @param e the <code>TaskActionEvent</code> that caused this call.
     *
     * @throws IllegalUserDataException if an illegal data was discovered.
     */
    public void panelAction(TaskActionEvent e) throws IllegalUserDataException
    {
      if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"-> IdentifyLEDEnclosureBean.panelAction(TaskActionEvent) for "+this.getBeanName());

      traceContents(2,TRACE_MASKF, 7 );

      // The element name decides the request. The checks below match by suffix, so any element
      // name ending in a command name counts as that command.
      String sTransactionID = e.getElementName();
      if (2 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKF,"-- element name is: "+sTransactionID+", 'this (bean)' is: "+this);

      try
      {
         PanelTaskletRequest ptr = new PanelTaskletRequest();
         // The request carries the command and this bean, so the handler can read the bean's
         // selection and enclosures.
         ptr.setData(KEY_COMMAND, sTransactionID);
         ptr.setData(KEY_BEAN, this);
         // Either the cancel button suffix or the CANCEL action command disposes of the enclosure
         // panel.
         if (sTransactionID.endsWith(IdentifyLEDEnclosureBean.COMMAND_CANCEL) || (e.getActionCommand().equals(IdentifyLEDEnclosureBean.CANCEL)))
         {
            ptr.setData(KEY_SOURCE, IdentifyLEDEnclosureBean.PANEL_IDENTIFY_LED_ENCLOSURE);

            // Mark the request as disposing of the panel.
            ptr.setDisposed();
         }
         else if ((sTransactionID.endsWith(IdentifyLEDEnclosureBean.COMMAND_CANCEL_FRU)) || (e.getActionCommand().equals(IdentifyLEDEnclosureBean.CANCEL)))
             {
               ptr.setData(KEY_SOURCE, IdentifyLEDEnclosureBean.PANEL_IDENTIFY_LED_FRU);
               ptr.setDisposed();
             }
             else  if ((sTransactionID.endsWith(IdentifyLEDEnclosureBean.COMMAND_REFRESH_ENCLOSURE)) ||
                       (sTransactionID.endsWith(IdentifyLEDEnclosureBean.COMMAND_ACTIVATE_ENCLOSURE_IDENTIFY_LED)) ||
                       (sTransactionID.endsWith(IdentifyLEDEnclosureBean.COMMAND_DEACTIVATE_ENCLOSURE_IDENTIFY_LED)) ||
                       (sTransactionID.endsWith(IdentifyLEDEnclosureBean.COMMAND_SELECTED_MENU_LIST_FRUS)))
                   {
                     // The refresh, activate, deactivate and list-FRUs commands are all posted
                     // with this panel as their source. Any other element is posted without a
                     // source.
                     ptr.setData(KEY_SOURCE, IdentifyLEDEnclosureBean.PANEL_IDENTIFY_LED_ENCLOSURE);

                     if (sTransactionID.endsWith(IdentifyLEDEnclosureBean.COMMAND_REFRESH_ENCLOSURE))
                     {
                       UserTaskManager userTaskManager = getUserTaskManager();                       
                       // On refresh the table rows are about to be replaced, so the
                       // selection-based actions are disabled and the GUI selection is cleared
                       // until the user selects again.
                       userTaskManager.setEnabled(IdentifyLEDEnclosureBean.COMMAND_SELECTED_MENU_LIST_FRUS,false);
                       userTaskManager.setEnabled(IdentifyLEDEnclosureBean.COMMAND_ACTIVATE_ENCLOSURE_IDENTIFY_LED,false);
                       userTaskManager.setEnabled(IdentifyLEDEnclosureBean.COMMAND_DEACTIVATE_ENCLOSURE_IDENTIFY_LED,false);

                       // Clear out the selection on the GUI panel for the enclosure selection
                       userTaskManager.setSelectedRows(ENCLOSURE_IDENTIFY_LED_TABLE_NAME,null);
                     }
                   }

         // Every path that reaches this line posts the request, including commands that match no
         // branch.
         postTaskletRequest(ptr);
      }
      catch (IllegalUserDataException uiEx)
      {
         // An IllegalUserDataException is rethrown so the framework sees it. Any other failure
         // disposes of the panel and is not reported.
         throw (uiEx);
      }
      catch( Exception ex )
      {
         dispose();
      }

      if (1 <= Trace.LEVEL)
         Trace.trace( TRACE_MASKT, "<- IdentifyLEDEnclosureBean.panelAction()");
   }



    /**
     * Notification that the selection generated by the user has changed.
     * @param event a <code>TaskSelectionEvent</code> that caused this call.
     */
    public void selectionChanged(TaskSelectionEvent event)
    {
      if (1 <= Trace.LEVEL)
        Trace.trace(TRACE_MASKT,"-> IdentifyLEDEnclosureBean.selectionChanged(TaskSelectionEvent)");  

      String elementName = event.getElementName();
      if (2 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKF,"-- event is from: "+elementName);

      int selRows[] = null;
      // Only the enclosure table's selection is read, whatever element sent the event.
      UserTaskManager userTaskManager = getUserTaskManager();            
      {
        selRows = userTaskManager.getSelectedRows(ENCLOSURE_IDENTIFY_LED_TABLE_NAME);
        // This call can throw IllegalUserDataException even though selectionChanged declares no
        // exceptions. For this to compile, IllegalUserDataException must be unchecked, so it
        // passes straight to the caller.
        setEnclosureLEDTableSelection(selRows);

        // With nothing selected, all three enclosure actions are disabled.
        if ((selRows == null) || (selRows.length <= 0))
        {
          userTaskManager.setEnabled(IdentifyLEDEnclosureBean.COMMAND_SELECTED_MENU_LIST_FRUS,false);
          userTaskManager.setEnabled(IdentifyLEDEnclosureBean.COMMAND_ACTIVATE_ENCLOSURE_IDENTIFY_LED,false);
          userTaskManager.setEnabled(IdentifyLEDEnclosureBean.COMMAND_DEACTIVATE_ENCLOSURE_IDENTIFY_LED,false);             
        }
        else 
        { // user selected an enclosure, check if the enclosure has FRUs with an identify LED
          // A selection was just set from a non-empty row array, so this struct is expected not to
          // be null.
          IdentifyLEDStruct identLEDStruct = getSelectedEnclosureIdentifyLEDStruct();
          boolean bEnclosureHasFRUs = false;

          String encLocCode = identLEDStruct.getLocCode();
          ArrayList fruList = identLEDStruct.getFRUList();
          // A null or empty FRU list leaves the list-FRUs action disabled.
          if ((fruList != null) && (fruList.size() > 0))
          {
            bEnclosureHasFRUs = true;
          }

          if (2 <= Trace.LEVEL)
          {
             StringBuffer sb = new StringBuffer("-- the selected enclosure locCode=\"").append(encLocCode);
             sb.append("\" ");
             sb.append(bEnclosureHasFRUs?"has a FRU list.":"does not have a FRU list.");
             Trace.trace(TRACE_MASKF,sb.toString());
          }

          if (bEnclosureHasFRUs)
          { // determine that the enclosures' FRUs have an LED so that the FRU list GUI button should be enabled vs. disabled
            Iterator it = fruList.iterator();
            // The flag is reset, so the list-FRUs action is enabled only if at least one FRU has
            // an identify indicator. The loop stops at the first such FRU.
            bEnclosureHasFRUs = false;

            while (it.hasNext() && !bEnclosureHasFRUs)
            {
              IdentifyLEDStruct fruStruct = (IdentifyLEDStruct)it.next();
              if (fruStruct.isIndicatorImplemented())
                 bEnclosureHasFRUs = true;
            }
            if (2 <= Trace.LEVEL)
            {
              StringBuffer sb = new StringBuffer("-- the selected enclosure locCode=\"").append(encLocCode);
              sb.append("\" ");              
              sb.append(bEnclosureHasFRUs?"has FRUs with LEDs.":"does not have any FRUs with LEDs.");
              Trace.trace(TRACE_MASKF,sb.toString());
            }
          }

          if (2 <= Trace.LEVEL)
          {
             StringBuffer sb = new StringBuffer("-- ");
             sb.append(bEnclosureHasFRUs?"enabling '":" disabling '");
             sb.append(IdentifyLEDEnclosureBean.COMMAND_SELECTED_MENU_LIST_FRUS).append("' menu item.");
             Trace.trace(TRACE_MASKF,sb.toString());
          }
          // The list-FRUs action depends on the FRUs, while activate and deactivate below depend
          // only on the enclosure's own indicator.
          userTaskManager.setEnabled(IdentifyLEDEnclosureBean.COMMAND_SELECTED_MENU_LIST_FRUS,bEnclosureHasFRUs);

          // Now with respect to the enclosures' LED panel buttons, ensure that it is enabled if it had an
          // indicator.
          boolean bEnclosureHasLED = identLEDStruct.isIndicatorImplemented();                
          if (2 <= Trace.LEVEL)
          {
             StringBuffer sb = new StringBuffer("-- the selected enclosure locCode=\"").append(encLocCode);
             sb.append("\" ");
             sb.append(bEnclosureHasLED?"has an LED:  Enabling the '":"does not have an LED:  Disabling the '");
             sb.append(IdentifyLEDEnclosureBean.COMMAND_ACTIVATE_ENCLOSURE_IDENTIFY_LED).append("' and '");
             sb.append(IdentifyLEDEnclosureBean.COMMAND_DEACTIVATE_ENCLOSURE_IDENTIFY_LED).append("' buttons.");
             Trace.trace(TRACE_MASKF,sb.toString());
          }
             
          // Activate and deactivate are always enabled or disabled together.
          userTaskManager.setEnabled(IdentifyLEDEnclosureBean.COMMAND_ACTIVATE_ENCLOSURE_IDENTIFY_LED,bEnclosureHasLED);
          userTaskManager.setEnabled(IdentifyLEDEnclosureBean.COMMAND_DEACTIVATE_ENCLOSURE_IDENTIFY_LED,bEnclosureHasLED);
          traceContents(2,TRACE_MASKF,7);
        }           
      }
      if (1 <= Trace.LEVEL)
         Trace.trace(TRACE_MASKT,"<- IdentifyLEDEnclosureBean.selectionChanged(TaskSelectionEvent)");  
   }


    /**
     * This is helper method which will trace the contents of this bean using the specified parameters.
     */
    public void traceContents( int trace_level, String trace_domain, int indentation )
    {
        // Nothing is traced unless the current trace level reaches trace_level.
        if( trace_level <= Trace.LEVEL )
        {
            // The indentation is the number of leading spaces. A negative value throws
            // NegativeArraySizeException.
            char achSpace[] = new char[indentation];

            for( int iter = 0;iter < indentation;iter++ )
            {
                achSpace[iter] = ' ';
            }

            String sSpaces = new String( achSpace );
            StringBuffer sbTrace = new StringBuffer( sSpaces ).append(this.getClass().getName()).append(":");

            Trace.trace(trace_domain, sbTrace.toString());
            sbTrace.setLength(0);
            sbTrace.append(sSpaces).append("    selectedSystem=\"");
            sbTrace.append((m_sSelectedSystem!=null?m_sSelectedSystem:"null")).append("\", ");
            Trace.trace(trace_domain, sbTrace.toString());
            sbTrace.setLength(0);
            sbTrace.append(sSpaces).append("    selectedEnclosure=\"");
            sbTrace.append((selectedEnclosureIdLEDStruct!=null?selectedEnclosureIdLEDStruct.getLocCode():"null")).append("\", ");
            Trace.trace(trace_domain, sbTrace.toString());

            if (hmEnclosureIdentLEDStruct != null)
            {
              sbTrace.setLength(0);
              sbTrace.append(sSpaces).append("    enclosures={");
              Trace.trace(trace_domain, sbTrace.toString());

              // Enclosures are traced in map values order.
              Iterator it = hmEnclosureIdentLEDStruct.values().iterator();
              while (it.hasNext())
              {
                 sbTrace.setLength(0);
                 IdentifyLEDStruct enclStruct = (IdentifyLEDStruct)it.next();
                 // Each enclosure is traced 8 spaces deeper than this bean. For example, an
                 // indentation of 7 gives the enclosures 15.
                 enclStruct.traceContents( trace_level, trace_domain, 8+indentation );
              }
              sbTrace.setLength(0);
              sbTrace.append(sSpaces).append("    }");
              Trace.trace(trace_domain, sbTrace.toString());
            }
            else 
            {
              sbTrace.setLength(0);              
              sbTrace.append(sSpaces).append("    enclosures=null");
              Trace.trace(trace_domain, sbTrace.toString());
            }
        }
    }
}
