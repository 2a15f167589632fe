package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.ui.sys.service.CageInfo;
import com.ibm.hmc.ui.sys.service.FrameInfo;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionEvent;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The Add or Install procedural manages a list of cages that have been
 * selected as the target install locations for enclosures included in the Add or
 * Install procedure.
 */
public class AddInstallEnclosureSelectLocationBean extends PanelBean
    implements TaskSelectionListener, AddInstallHardwareConstants,
               TraceUtilTraceable
{
//  ______________________________________________________________________

   /** The trace identifier for the trace util for this class. */
   private final static TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

   /** The trace mask for debug level tracing within this class. */
   private static final String TRACE_MASKD = "JADSLBND";

   /** The trace mask for full level tracing within this class. */
   private static final String TRACE_MASKF = "JADSLBNF";

   /** The trace mask for standard level tracing within this class. */
   private static final String TRACE_MASKT = "JADSLBNT";
//  ______________________________________________________________________

   /**
    * The collection of AddInstallRemoveBeanUtil methods used to accomplish
    * various hardware introduction operations commonly used across several GUI
    * JavaBeans.
    */
   private AddInstallRemoveBeanUtil addInstallRemoveBeanUtil =
      new AddInstallRemoveBeanUtil(
         TRACE_MASKT,
         TRACE_MASKF,
         TRACE_MASKD);
//  ______________________________________________________________________

   /**
    * The identifier for the panel bean table element displaying all of
    * the frame locations available for installing the selected enclosure.
    */
   private static final String FRAME_LOCATION_TABLE="FrameLocationTable";

   /**
    * The aiSelectedFrameLocationTableIndices field contains the indices to the rows
    * within the frame location table which have been selected for 
    * installing the enclosure.
    */
   private int[] aiSelectedFrameLocationTableIndices = null;
//  ______________________________________________________________________

   /**
    * The identifier for the panel bean table element displaying the
    * cages chosen as pending install locations for the enclosure.
    */
   private static final String PENDING_ACTIONS_TABLE="PendingActionsTable";

   /**
    * The panelBean field contains the current panelBean being used
    * by the tasklet for determining the FrameInfo and EnclosureGuiInfo
    * objects controlling the introduction processing..
    */
   private PanelBean panelBean = null;

   /**
    * The aiSelectedPendingActionsTableIndices field contains the indices to the rows
    * within the pending actions table which are currently selected.
    */
   private int[] aiSelectedPendingActionsTableIndices = null;

   /**
    * The alLocTabFrameCageInfo field contains the List of CageInfo objects
    * shown in the frame location table.
    */
   private ArrayList alLocTabFrameCageInfo = null;

   /**
    * The lhsPendTabFrameCageInfo field identifies the set of CageInfo objects
    * currently being managed by the Pending Actions table.
    */
   private LinkedHashSet lhsPendTabFrameCageInfo = null;

   /**
    * The strSelectedSystem holds the name of the managed system on which hardware
    * will be installed.
    */
   private String strSelectedSystem = null;
   
   /**
    * The frameInfo field contains the FrameInfo object identifying
    * the frame into which the enclosure will be placed.
    */
   private FrameInfo frameInfo = null;
   
   /**
    * The enclosureGuiInfo field contains the EnclosureGuiInfo identifying
    * the enclosure which will be installed in the frame specified in
    * the frameInfo field.
    */
   private EnclosureGuiInfo enclosureGuiInfo = null;

   /**
    * The strSelectedEnclosure holds the identification of the new enclosure type-model
    * specified for installation on the managed system.
    */
   private String strSelectedEnclosure = null;

//  ______________________________________________________________________

   public final static AddInstallEnclosureSelectLocationBean newInstance(AddInstallEnclosureSelectFrameBean prevBean)
   {
      // The constructors are private, so these factories are the only way to create the panel, and
      // each one records which bean launched it.
      return new AddInstallEnclosureSelectLocationBean(prevBean);
   }

   public final static AddInstallEnclosureSelectLocationBean newInstance(AddInstallEnclosureBean prevBean)
   {
      return new AddInstallEnclosureSelectLocationBean(prevBean);
   }
   
   /**
    * This constructs a new bean from the frame selection panel bean and keeps
    * a copy of that bean.
    * @param prevBean The frame selection panel bean this panel is launched from.
    */
   private AddInstallEnclosureSelectLocationBean(AddInstallEnclosureSelectFrameBean prevBean)
   {
      // A fresh copy of the previous bean is kept, so later changes to prevBean do not alter the
      // state this panel can return to through getPanelBean.
      this.panelBean = new AddInstallEnclosureSelectFrameBean(prevBean);
      this.strSelectedSystem = prevBean.getSelectedSystem();
      this.frameInfo = prevBean.getSelectedFrameInfo();
      this.enclosureGuiInfo = prevBean.getEnclosureGuiInfo();
   }

//  ______________________________________________________________________

   /**
    * This constructs a new bean from the enclosure panel bean and keeps
    * a copy of that bean.
    * @param prevBean The enclosure panel bean this panel is launched from.
    */
   private AddInstallEnclosureSelectLocationBean(AddInstallEnclosureBean prevBean)
   {
      // On this path frameInfo is left null unless setFrameInfo is called later. getSelectedFrame
      // then passes null to getDisplayMTMS.
      this.panelBean = new AddInstallEnclosureBean(prevBean);
      this.strSelectedSystem = prevBean.getSelectedSystem();
      this.enclosureGuiInfo = prevBean.getSelectedPendingEnclosureGuiInfo();
   }
   
   /**
    * This returns a copy of the PanelBean from which this bean was launched.
    * @return A copy of the previous PanelBean.
    */
   public PanelBean getPanelBean()
   {
      PanelBean newPanelBean = null;
      
      // panelBean is assigned only by the two constructors, so it holds one of the two bean types.
      // A new copy is returned on every call, so the caller can change it without touching the
      // kept bean.
      if (panelBean instanceof AddInstallEnclosureSelectFrameBean)
      {
         newPanelBean = new AddInstallEnclosureSelectFrameBean((AddInstallEnclosureSelectFrameBean)panelBean);
      }
      else
      {
         // The else branch covers only AddInstallEnclosureBean. A third launching bean type would
         // fail this cast with ClassCastException.
         newPanelBean = new AddInstallEnclosureBean((AddInstallEnclosureBean)panelBean);
      }
      return(newPanelBean);
   }

//  ______________________________________________________________________

   /**
    * Returns the name of the managed system selected for this operation.
    * 
    * @return String Managed system as specified from call to "setSelectedSystem()"
    */
   public String getSelectedSystem()
   {
      return strSelectedSystem;
   }
//  ______________________________________________________________________

   /**
    * Sets the name of the managed system selected for this operation.
    */
   public void setSelectedSystem(String strSelectedSystem)
   {
      this.strSelectedSystem = strSelectedSystem;
   }
//  ______________________________________________________________________

   /**
    * Get the target frame into which the new enclosure will be installed.
    * 
    * @return The target frame where the enclosure will be placed.
    */
   public FrameInfo getFrameInfo()
   {
      return frameInfo;
   }

   /**
    * Set the target frame into which the new enclosure will be installed.
    */
   public void setFrameInfo(FrameInfo frameInfo)
   {
      this.frameInfo = frameInfo;
   }
//  ______________________________________________________________________

   /**
    * @return Returns the enclosureGuiInfo.
    */
   public EnclosureGuiInfo getEnclosureGuiInfo()
   {
      return enclosureGuiInfo;
   }
   /**
    * @param enclosureGuiInfo The enclosureGuiInfo to set.
    */
   public void setEnclosureGuiInfo(EnclosureGuiInfo enclosureGuiInfo)
   {
      this.enclosureGuiInfo = enclosureGuiInfo;
   }
//  ______________________________________________________________________

   /**
    * Set the name of the new enclosure for installation on the managed system.
    */
   public void setSelectedEnclosure(String strSelectedEnclosure)
       throws IllegalUserDataException
   {
      this.strSelectedEnclosure = strSelectedEnclosure;
   }
//  ______________________________________________________________________
   
   /**
    * Returns the name of the hardware enclosure selected for installation on this managed system.
    * @return String The display type-model of the enclosure held in enclosureGuiInfo.
    */
   public String getSelectedEnclosure()
   {
      // This value is derived from enclosureGuiInfo, not from strSelectedEnclosure. The value
      // given to setSelectedEnclosure is kept only for tracing.
      return addInstallRemoveBeanUtil.getDisplayMTM(enclosureGuiInfo);
   }
//  ______________________________________________________________________

   /**
    * The setFrameCageInfo method specifies the locations which are valid locations for install
    * along with descriptions for each cage.  Each element of this LinkedHashSet must be an object
    * of the class named CageInfo.
    * @param setOfFrameCageInfo A Set containing CageInfo objects.
    * @throws IllegalUserDataException In the case the Set is null or empty, or any object pointed
    * to by an element of this Set is not an instance of the class CageInfo.
    */
   public void setFrameCageInfo(LinkedHashSet setOfFrameCageInfo)
       throws IllegalUserDataException
   {
      // A null or empty set is rejected here, so on success the Frame Location table has at least
      // one row.
      if ((setOfFrameCageInfo == null) || (setOfFrameCageInfo.size() == 0))
      {
         StringBuffer errorMsg = new StringBuffer("The input parameter setOfFrameCageInfo must be a non-null value");
         errorMsg.append(" referencing a Set containing at least one element.");
         throw new IllegalUserDataException(errorMsg.toString());
      }
      
      // The list follows the iteration order of the set, so row N of the Frame Location table is
      // the Nth cage supplied.
      alLocTabFrameCageInfo = new ArrayList(setOfFrameCageInfo.size());
      Iterator elems = setOfFrameCageInfo.iterator();
      int index = 0;
      while (elems.hasNext())
      {
         try
         {
            CageInfo availableCage = (CageInfo) elems.next();
            alLocTabFrameCageInfo.add(availableCage);
            // index counts the elements accepted so far, so the error message names the position
            // of the first non-CageInfo element. For example, index=1 means the second element.
            // The cages added before the failing one stay in alLocTabFrameCageInfo.
            index++;
         } catch (ClassCastException e)
         {
            StringBuffer errorMsg = new StringBuffer("The input set element at index=");
            errorMsg.append(index);
            errorMsg.append(" is not an instance of ");
            errorMsg.append(CageInfo.class.getName());
            errorMsg.append(".");
            if (Trace.LEVEL >= 2)
            {
               Trace.trace(TRACE_MASKF, "-- " + errorMsg.toString() + "  Throwing IllegalUserDataException");
            }
            throw new IllegalUserDataException(errorMsg.toString());
         }
      }
   }
//  ______________________________________________________________________

   /**
    * The getSelectedFrameCageInfoPendingAction method returns the CageInfo object associated with
    * cage selected within the Pending Actions table.
    * @return CageInfo The CageInfo object associated with the cage selected within the
    * pending actions table; or null if no row is selected.
    */
   public CageInfo getSelectedFrameCageInfoPendingAction()
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallEnclosureSelectLocationBean", "getSelectedFrameCageInfoPendingAction", TraceUtilVoid.INSTANCE);

      CageInfo selectedPendingActionCageInfo = null;
      
      int[] aiSelectedPendTabIndices = getPendingActionsTableSelection();
      if ((aiSelectedPendTabIndices != null) && (aiSelectedPendTabIndices.length > 0))
      {
         // The pending set is a LinkedHashSet, so toArray returns cages in insertion order, the
         // same order getPendingActionsTableRowAt uses to build rows. A selected index of 2
         // therefore names the third cage added. Only the first selected index is used.
         selectedPendingActionCageInfo = (CageInfo)lhsPendTabFrameCageInfo.toArray()[aiSelectedPendTabIndices[0]];
      }

      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallEnclosureSelectLocationBean", "getSelectedFrameCageInfoPendingAction", selectedPendingActionCageInfo);
      return selectedPendingActionCageInfo;
   }
//  ______________________________________________________________________

   public void load()
   {

   }
//  ______________________________________________________________________

   public void prepare()
   {
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectLocationBean.prepare()");
      }
      TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);
            
      UserTaskManager taskManager = super.getUserTaskManager();

      taskManager.addTaskSelectionListener(this, FRAME_LOCATION_TABLE);
      taskManager.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE);

      // The tables are refreshed from the bean before their attributes are set.
      taskManager.refreshAllElements();
      taskManager.setAttribute(PENDING_ACTIONS_TABLE,
                               16,
                               "SINGLE");

      // Add, Remove and Launch start disabled because no rows are selected when the panel opens.
      // Back is always available.
      taskManager.setEnabled("AddButton",false);
      taskManager.setEnabled("RemoveButton",false);
      taskManager.setEnabled("BackButton",true);

      taskManager.setEnabled("LaunchProcedureButton",false);
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectLocationBean.prepare()");      
      }
   }
//  ______________________________________________________________________

   public void verifyChanges() throws IllegalUserDataException
   {

   }
//  ______________________________________________________________________

   public void save()
   {

   }
//  ______________________________________________________________________

   public void panelAction(TaskActionEvent event) throws IllegalUserDataException
   {
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.panelAction(TaskActionEvent)");
      }
      
      String elementName = event.getElementName();
      if (Trace.LEVEL >= 2)
      {
         StringBuffer debugMsg = new StringBuffer("-- task action event element name is: ");
         debugMsg.append(elementName);
         debugMsg.append(" for ");
         debugMsg.append(this);
         debugMsg.append(".");
         Trace.trace(TRACE_MASKF, debugMsg.toString());
      }
      
      try
      {
         // Element names are matched exactly here. Cancel and Finish are matched by suffix or by
         // action command further down, so panels with prefixed button names still close the task.
         if (elementName.equals("AddButton"))
         {
            if (Trace.LEVEL >= 2)
            {
               Trace.trace(TRACE_MASKF, "-- panelAction <Add> selected...");
            }
            handleAddButtonClickedAction();
         }
         else if (elementName.equals("RemoveButton"))
         {
            if (Trace.LEVEL >= 2)
            {
               Trace.trace(TRACE_MASKF, "-- panelAction <Remove> selected...");
            }
            handleRemoveButtonClickedAction();
         }           
         else if (elementName.equals("BackButton"))
         {
            if (Trace.LEVEL >= 2)
            {
               Trace.trace(TRACE_MASKF, "-- panelAction <Back> selected...");
            }
            handleBackButtonClicked();
         }
         else if (elementName.equals("LaunchProcedureButton"))
         {
            if (Trace.LEVEL >= 2)
            {
               StringBuffer debugMsg = new StringBuffer("-- panelAction <Launch Procedure> selected.");
               Trace.trace(TRACE_MASKF, debugMsg.toString());
            }
            handleLaunchProcedureButtonClicked();
         }
         else if (elementName.endsWith("CancelButton")||
                  event.getActionCommand().equals("CANCEL")||
                  elementName.endsWith("FinishButton")||
                  event.getActionCommand().equals("FINISH"))
         {
            if (Trace.LEVEL >= 2)
            {
               Trace.trace(TRACE_MASKF, "-- TaskletRequest.setDisposed(), postTaskletRequest()");
            }
            PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
            taskletRequest.setDisposed();
            super.postTaskletRequest(taskletRequest);
         }
      } catch (IllegalUserDataException iude)
      {
         if (Trace.LEVEL >= 2)
         {
            StringBuffer debugMsg = new StringBuffer("-- iude exception encountered during panelAction, <");
            debugMsg.append(iude);
            debugMsg.append(">");
            Trace.trace(TRACE_MASKF, debugMsg.toString());
         }
         throw iude;
      } catch (Exception e)
      {
         if (Trace.LEVEL >= 2)
         {
            StringBuffer debugMsg = new StringBuffer("-- exception encountered during panelAction, <");
            debugMsg.append(e);
            debugMsg.append(">");
            Trace.trace(TRACE_MASKF, debugMsg.toString());
         }
         // The panel is disposed instead of rethrowing, so an unexpected failure in a handler
         // closes the panel.
         super.dispose();
      }
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.panelAction(TaskActionEvent)");
      }
   }
//  ______________________________________________________________________

   /**
    * This adds the target cages in the Frame Location table into the list of cages managed
    * by the Pending Actions table.
    */
   private void handleAddButtonClickedAction()
   {
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectLocationBean.handleAddButtonClickedAction()");
      }
      
      UserTaskManager taskManager = super.getUserTaskManager();
      
      // Store off the current selections for each table and initialize any data
      // members that will hold these selections.
      taskManager.storeAllElements();
      
      TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);
      
      // The pending set is created lazily. The row-count and row getters treat null as an empty
      // table.
      if (lhsPendTabFrameCageInfo == null)
      {
         lhsPendTabFrameCageInfo = new LinkedHashSet();
      }
      
      if (aiSelectedFrameLocationTableIndices != null)
      {
         for (int selectedLocTabFrameCageIndex = 0; 
              selectedLocTabFrameCageIndex < aiSelectedFrameLocationTableIndices.length;
              selectedLocTabFrameCageIndex++)
         {
            int locTabFrameCageIndex = aiSelectedFrameLocationTableIndices[selectedLocTabFrameCageIndex];
            
            CageInfo listedCageInfo = (CageInfo)alLocTabFrameCageInfo.get(locTabFrameCageIndex);
            // A cage that is already pending is skipped and only traced, so adding the same
            // location twice never creates a duplicate row.
            if (lhsPendTabFrameCageInfo != null && lhsPendTabFrameCageInfo.contains(listedCageInfo))
            {
               StringBuffer msg = new StringBuffer("the cage at ");
               msg.append("locCode=\"");
               msg.append(listedCageInfo.getCageInfo().getProperty("loc_code"));
               msg.append("\" is already in the PendingActions table");
               TRACE_UTIL.trace(2, TRACE_MASKF, "--", null, TraceUtilFormat.SINGLE_LINE, msg);
            }
            else
            {
               // Cages that cannot hold the enclosure type are skipped and only traced. No error
               // reaches the user, so one Add may add only some of the selected rows.
               if (addInstallRemoveBeanUtil.canInstallEnclosureType(enclosureGuiInfo.getType(), listedCageInfo))
               {
                  // Add the cage listed in the LocationTable to the set of managed
                  // CageInfo objects in this bean.
                  lhsPendTabFrameCageInfo.add(alLocTabFrameCageInfo.get(locTabFrameCageIndex));
               }
               else
               {
                  StringBuffer msg = new StringBuffer("the selected enclosure type=\"");
                  msg.append(enclosureGuiInfo.getType());
                  msg.append("\" can not be installed in the cage at ");
                  msg.append("locCode=\"");
                  msg.append(listedCageInfo.getCageInfo().getProperty("loc_code"));
                  msg.append("\".");
                  TRACE_UTIL.trace(2, TRACE_MASKF, "--", null, TraceUtilFormat.SINGLE_LINE, msg);
               }
            }
         }
      }
      
      // Reset the Loc-Code-Table selections and update the table display.
      setFrameLocationTableSelection(null);
      
      // If the PendingActions table now holds exactly one row, clear the
      // PendingActions table row selection.
      if (lhsPendTabFrameCageInfo.size() == 1)
      {
         setPendingActionsTableSelection(null);
      }
      
      taskManager.refreshAllElements();
      
      // Add stays disabled until a new Frame Location selection event re-evaluates the selected
      // rows.
      taskManager.setEnabled("AddButton", false);

      // Remove and Launch Procedure both depend on a pending row still being selected after the
      // steps above.
      boolean hasTableSelection =
         ((aiSelectedPendingActionsTableIndices != null) &&
          (aiSelectedPendingActionsTableIndices.length > 0));
      
      taskManager.setEnabled("LaunchProcedureButton", hasTableSelection);
      taskManager.setEnabled("RemoveButton", hasTableSelection);

      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectLocationBean.handleAddButtonClickedAction()");
      }
   } //end handleAddButtonClickedAction
//  ______________________________________________________________________

   /**
    * This removes the selected rows in Pending Actions table. 
    */
   private void handleRemoveButtonClickedAction()
   {
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectLocationBean.handleRemoveButtonClickedAction()");
      }
      
      TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);

      UserTaskManager taskManager = super.getUserTaskManager();

      // Store off the current selections for each table and initialize any data
      // members that will hold these selections.
      taskManager.storeAllElements();
      
      // Extract the array of objects within the pending actions table, which will
      // be used to remove rows from the tables based on selection.
      CageInfo[] pendActArray =
         (CageInfo[])lhsPendTabFrameCageInfo.toArray(new CageInfo[lhsPendTabFrameCageInfo.size()]);

      // Iterate across all of the rows selected within the Pending-Actions table
      // and remove them, starting from the highest index.
      for (int row = (aiSelectedPendingActionsTableIndices.length - 1); row >= 0; row--)
      {
         // The indices point into pendActArray, a snapshot taken before any removal. Each cage is
         // removed from the set by identity, not by position, so removing one row does not shift
         // the indices of the rest. Walking from the highest index keeps that reasoning valid even
         // if the loop is later changed to remove by position.
         CageInfo cageInfo = pendActArray[aiSelectedPendingActionsTableIndices[row]];

         // Remove the selected row from the parent list which contains the real data.
         lhsPendTabFrameCageInfo.remove(cageInfo);
      }
      
      // Reset the Pending-Actions table selections and update the table display.
      setPendingActionsTableSelection(null);
      
      taskManager.refreshAllElements();
      
      // Disable the <Remove> button now that there are no selected rows in the table.
      taskManager.setEnabled("RemoveButton", false);
      
      // If there are no rows in the pending actions table, disable the <Launch Procedure>
      // button on this panel.
      taskManager.setEnabled("LaunchProcedureButton", (lhsPendTabFrameCageInfo.size() > 0));
      
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectLocationBean.handleRemoveButtonClickedAction()");
      }
      return;
   }
//  ______________________________________________________________________

   private void handleLaunchProcedureButtonClicked()
   {
      // Set up a request to run the install-enclosure-in-frame command
      PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
      // The tasklet receives this bean itself, not a copy. The command reads the pending cages and
      // enclosure from it.
      taskletRequest.setData("bean", this);
      taskletRequest.setData("source", "AddInstallEnclosureSelectLocation");
      taskletRequest.setData("cmd", "InstallEnclosureInFrameCommand");
      super.postTaskletRequest(taskletRequest);
   }
//  ______________________________________________________________________

   private void handleBackButtonClicked() throws IllegalUserDataException
   {
      // Set up a request to go back and reselect the frame
      PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
      // This bean is passed back so the tasklet can rebuild the frame selection panel from
      // getPanelBean.
      taskletRequest.setData("bean", this);
      taskletRequest.setData("source", "AddInstallEnclosureSelectLocation");
      taskletRequest.setData("cmd", "ReselectFrameCommand");
      super.postTaskletRequest(taskletRequest);
   }
//  ______________________________________________________________________

   public Capabilities getCapabilities()
   {
      return null;
   }
//  ______________________________________________________________________

   public void selected(ModelSelectionEvent event)
   {

   }
//  ______________________________________________________________________

   public void selectionChanged(TaskSelectionEvent event)
   {
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectFrameBean.selectionChanged(TaskSelectionEvent)");
      }
      
      String elementName = event.getElementName();
      if (Trace.LEVEL >= 2)
      {
         StringBuffer debugMsg = new StringBuffer("-- the task element causing the event to be generated is '");
         debugMsg.append(elementName);
         debugMsg.append("'.");
         Trace.trace(TRACE_MASKF, debugMsg.toString());
      }
      // Events from any other element are ignored.
      if (elementName.equals(FRAME_LOCATION_TABLE))
      {
         frameLocationTableSelectionChanged();
      }
      else if (elementName.equals(PENDING_ACTIONS_TABLE))
      {
         pendingActionsTableSelectionChanged();
      }
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectFrameBean.selectionChanged(TaskSelectionEvent)");
      }
   } // end selectionChanged
//  ______________________________________________________________________

   /**
    * This enables the Add button when at least one selected location is not already
    * in the Pending Actions table and can hold the selected enclosure type.
    */
   private void frameLocationTableSelectionChanged()
   {
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectLocationBean.frameLocationTableSelectionChanged()");
      }
      
      UserTaskManager taskManager = super.getUserTaskManager();
      // The selection must be stored from the UI before getFrameLocationTableSelection reflects
      // the user's latest choice.
      taskManager.storeAllElements();

      int[] aiSelectedFrameLocRows = getFrameLocationTableSelection();
      if ((aiSelectedFrameLocRows == null) || (aiSelectedFrameLocRows.length == 0))
      {
         // No rows are selected, so disable the Add button.
         taskManager.setEnabled("AddButton", false);
      }
      else
      {
         // Check each selected row in the table to determine whether it is not in the
         // Pending Actions table and it is a cage which can be used by the enclosure.
         boolean bEnableAddButton = false;
         for (int selectedLocTabFrameCageIndex = 0; 
              selectedLocTabFrameCageIndex < aiSelectedFrameLocRows.length;
              selectedLocTabFrameCageIndex++)
         {
            int listedCageIndex = aiSelectedFrameLocRows[selectedLocTabFrameCageIndex];
            
            CageInfo listedCageInfo = (CageInfo)alLocTabFrameCageInfo.get(listedCageIndex);
         
            boolean bNotInPendingActionsTable = ((lhsPendTabFrameCageInfo == null) ||
                                                 (! lhsPendTabFrameCageInfo.contains(listedCageInfo)));
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "bNotInPendingActionsTable", TraceUtilFormat.SINGLE_LINE, Boolean.valueOf(bNotInPendingActionsTable));

            // The && skips the compatibility check for cages that are already pending. Those never
            // count toward enabling Add.
            boolean bIsCageUsableByEnclosure =
               (bNotInPendingActionsTable && addInstallRemoveBeanUtil.canInstallEnclosureType(enclosureGuiInfo.getType(), listedCageInfo));
            
            // Add is enabled if any one selected row is usable. Rows that are not usable are
            // filtered again in handleAddButtonClickedAction.
            bEnableAddButton |= bIsCageUsableByEnclosure;
            TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "bEnableAddButton", TraceUtilFormat.SINGLE_LINE, Boolean.valueOf(bEnableAddButton));
         }
         taskManager.setEnabled("AddButton", bEnableAddButton);
      }

      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectLocationBean.frameLocationTableSelectionChanged()");
      }
   } // end frameLocationTableSelectionChanged
//  ______________________________________________________________________

   /**
    * This updates the <Remove> and <Launch Procedure> buttons based on whether one or more rows have been
    * selected on the Pending Actions table.  Additionally, the selection is reduced to its first row.
    */
   private void pendingActionsTableSelectionChanged()
   {
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectLocationBean.pendingActionsTableSelectionChanged()");
      }
      
      UserTaskManager taskManager = super.getUserTaskManager();
      taskManager.storeAllElements();

      // Enable the <Remove> button based on whether or not one row is selected
      // in the Pending Actions table.
      int[] aiSelectedPendingRows = getPendingActionsTableSelection();
      if ((aiSelectedPendingRows == null) || (aiSelectedPendingRows.length == 0))
      {
         // If there are no rows selected from the table, then disable the remove button.
         if (Trace.LEVEL >= 2)
         {
            StringBuffer debugMsg = new StringBuffer("-- 0 rows in the ");
            debugMsg.append(PENDING_ACTIONS_TABLE);
            debugMsg.append(" table are currently selected, disabling <Remove> and <Launch Procedure> buttons.");
            Trace.trace(TRACE_MASKF, debugMsg.toString());
         }
         taskManager.setEnabled("RemoveButton",false); 
         taskManager.setEnabled("LaunchProcedureButton",false); 
      }
      else
      {
         // Restrict the selection to its first element
         int[] selectedRow = new int[1];
         selectedRow[0] = aiSelectedPendingRows[0]; 
         setPendingActionsTableSelection(selectedRow);
         taskManager.refreshAllElements();
         if (Trace.LEVEL >= 2)
         {
            StringBuffer debugMsg = new StringBuffer("-- 1 row in the ");
            debugMsg.append(PENDING_ACTIONS_TABLE);
            debugMsg.append(" table is currently selected, enabling <Remove> and <Launch Procedure> buttons.");
            Trace.trace(TRACE_MASKF, debugMsg.toString());
         }
         taskManager.setEnabled("RemoveButton",true); 
         taskManager.setEnabled("LaunchProcedureButton",true); 
      }
      if (Trace.LEVEL >= 1)
      {
         Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectLocationBean.pendingActionsTableSelectionChanged()");
      }
   } // end pendingActionsTableSelectionChanged
//  ______________________________________________________________________

   public int getFrameLocationTableRowStatus()
   {
      return 3;
   }

   public int getFrameLocationTableRowCount()
   {
      // A null list reports zero rows, for example before setFrameCageInfo is called.
      int locTabNRows = (alLocTabFrameCageInfo != null ? alLocTabFrameCageInfo.size() : 0);
      TRACE_UTIL.traceMethod(1,
                             TRACE_MASKT,
                             "<> ", 
                             TraceUtilFormat.SINGLE_LINE,
                             "AddInstallEnclosureSelectLocationBean",
                             "getFrameLocationTableRowCount",
                             new Integer(locTabNRows));
      return locTabNRows;
   }

//  ______________________________________________________________________

   public void setFrameLocationTableSelection(int[] aSelectedIndices)
      throws IllegalUserDataException
   {
      TRACE_UTIL.traceMethod(1,
                             TRACE_MASKT,
                             "-> ",
                             TraceUtilFormat.SINGLE_LINE,
                             "AddInstallEnclosureSelectLocationBean", "setFrameLocationTableSelection",
                             new String[] {"aSelectedIndices"}, // (input parm name)
                             new Object[] {aSelectedIndices},   // (input parm value)
                             TraceUtilVoid.INSTANCE); // (return value)

      // Null and an empty array both mean no selection. This is allowed even when the table has no
      // rows.
      if ((aSelectedIndices == null) || (aSelectedIndices.length == 0))
      {
         aiSelectedFrameLocationTableIndices = null;
      }
      else
      if ((alLocTabFrameCageInfo == null) || (alLocTabFrameCageInfo.size() == 0))
      {
         StringBuffer errorMsg = new StringBuffer("there are no rows in the '");
         errorMsg.append(FRAME_LOCATION_TABLE);
         errorMsg.append("' table to select.");
         TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, errorMsg.toString());
         throw new IllegalUserDataException(errorMsg.toString());
      }
      else
      {
         aiSelectedFrameLocationTableIndices = new int[aSelectedIndices.length];
         for (int row = 0; row < aSelectedIndices.length; row++)
         {
            // Each index must fall in 0..size-1. For example, with 4 cages, 4 is rejected. An
            // invalid index throws after earlier entries were already written to the new array.
            if ((aSelectedIndices[row] < 0) || (aSelectedIndices[row] >= alLocTabFrameCageInfo.size()))
            {
               StringBuffer errorMsg = new StringBuffer("the input index aSelectedIndices[");
               errorMsg.append(row);
               errorMsg.append("]=");
               errorMsg.append(aSelectedIndices[row]);
               errorMsg.append(" is outside the bounds [0..");
               errorMsg.append(alLocTabFrameCageInfo.size() - 1);
               errorMsg.append("] of the ");
               errorMsg.append(FRAME_LOCATION_TABLE);
               errorMsg.append(" table.");
               TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, errorMsg.toString());
               throw new IllegalUserDataException(errorMsg.toString());
            }
            aiSelectedFrameLocationTableIndices[row] = aSelectedIndices[row];
         }
      }
      
      TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "this.aiSelectedFrameLocationTableIndices", TraceUtilFormat.SINGLE_LINE, this.aiSelectedFrameLocationTableIndices);
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallEnclosureSelectLocationBean", "setFrameLocationTableSelection", TraceUtilVoid.INSTANCE);
   } // end setFrameLocationTableSelection
//  ______________________________________________________________________

   public int[] getFrameLocationTableSelection()
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallEnclosureSelectLocationBean", "getFrameLocationTableSelection", TraceUtilVoid.INSTANCE);

      int[] aFrameLocationTableSelection = null;
      if (aiSelectedFrameLocationTableIndices != null)
      {
         // A copy is returned so callers cannot change the stored selection through the array.
         aFrameLocationTableSelection = new int[aiSelectedFrameLocationTableIndices.length];
         System.arraycopy(aiSelectedFrameLocationTableIndices,
                          0,
                          aFrameLocationTableSelection,
                          0,
                          aiSelectedFrameLocationTableIndices.length);
      }

      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallEnclosureSelectLocationBean", "getFrameLocationTableSelection", aFrameLocationTableSelection);
      return aFrameLocationTableSelection;
   }
//  ______________________________________________________________________

   /**
    * The setFrameLocationTableRowAt method would update the values of the data elements
    * identified by 'iRow' based on the contents of the ItemDescriptor objects
    * pointed to by the elements in the 'aNewRowContents' array.  This method is a
    * noop, as the AddInstallEnclosureSelectLocationBean does not modify the contents
    * of this table.
    * @param iRow The row in the table to set.
    * @param aNewRowContents The array of objects representing the new value for the
    * visible row contents for the identified row.
    */
   public void setFrameLocationTableRowAt(int iRow, ItemDescriptor[] aNewRowContents) throws IllegalUserDataException
   {
      //This is a noop.  No changes to this table are permitted through this bean
   }
//  ______________________________________________________________________

   /**
    * Get the row from the Frame Location table at the requested index. Returns the  array of ItemDescriptor objects
    * from which the specified TableModel will build the specified row in the specified table.
    * 
    * @param iTableRow - The row in the table to be displayed.
    * @return Returns an array of ItemDescriptors for a given row.
    * @throws IllegalUserDataException If iTableRow is not within the bounds of the table.
    */
   public ItemDescriptor[] getFrameLocationTableRowAt(int iTableRow) throws IllegalUserDataException
   {
      TRACE_UTIL.traceMethod(1,
                             TRACE_MASKT,
                             "-> ",
                             TraceUtilFormat.SINGLE_LINE,
                             "AddInstallEnclosureSelectLocationBean",
                             "getFrameLocationTableRowAt",
                             new String[]{"iRow"},
                             new Object[]{new Integer(iTableRow)},
                             TraceUtilVoid.INSTANCE);
      
      if ((alLocTabFrameCageInfo == null) ||
          (alLocTabFrameCageInfo.size() == 0) ||
          (iTableRow < 0) ||
          (iTableRow >= alLocTabFrameCageInfo.size()))
      {
         // For an empty or null list the message reports the bounds as [0..0].
         int maxIndex = ((alLocTabFrameCageInfo != null) && (alLocTabFrameCageInfo.size() != 0) ? alLocTabFrameCageInfo.size() - 1 : 0);
         StringBuffer errorMsg = new StringBuffer("the input index iRow=");
         errorMsg.append(iTableRow);
         errorMsg.append(" is not within the bounds [0..");
         errorMsg.append(maxIndex);
         errorMsg.append("] of the ");
         errorMsg.append(FRAME_LOCATION_TABLE);
         errorMsg.append(" table.");
         TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, errorMsg.toString());
         throw new IllegalUserDataException(errorMsg.toString());
      }

      // Extract the cage shown at this row of the table.
      CageInfo pendingCageInfo = (CageInfo) alLocTabFrameCageInfo.get(iTableRow);

      // The element ids carry the row number, for example "loccode2", so the ids in each row are
      // distinct.
      ItemDescriptor[] aListedFrameRow = new ItemDescriptor[3];

      aListedFrameRow[0] =
         new ItemDescriptor
            ("loccode" + iTableRow,
             (String) pendingCageInfo.getCageInfo().getProperty("frame_loc_code"));

      aListedFrameRow[1] = new ItemDescriptor
         ("mtms" + iTableRow,
          (String) pendingCageInfo.getCageInfo().getProperty("type_model_serial_num"));

      aListedFrameRow[2] = new ItemDescriptor
         ("desc" + iTableRow,
          pendingCageInfo.getCageContentDescription());

      StringBuffer debugMsg = new StringBuffer("AddInstallEnclosureSelectLocationBean.getFrameLocationTableRowAt()");
      debugMsg.append(" >> ");
      debugMsg.append(aListedFrameRow.getClass().getName());
      debugMsg.append(" { ");
      debugMsg.append(aListedFrameRow[0].getTitle());
      debugMsg.append(", ");
      debugMsg.append(aListedFrameRow[1].getTitle());
      debugMsg.append(", ");
      debugMsg.append(aListedFrameRow[2].getTitle());
      debugMsg.append(" }");
      TRACE_UTIL.trace(1, TRACE_MASKT, "<- ", null, TraceUtilFormat.SINGLE_LINE, debugMsg);

      return (aListedFrameRow);
   }

//  ______________________________________________________________________

    public int getPendingActionsTableRowStatus()
    {
      return 3;
    }

    public int getPendingActionsTableRowCount()
    {
      int pendActNRows = (lhsPendTabFrameCageInfo != null ? lhsPendTabFrameCageInfo.size() : 0);
      TRACE_UTIL.traceMethod(1,
                             TRACE_MASKT,
                             "<> ", 
                             TraceUtilFormat.SINGLE_LINE,
                             "AddInstallEnclosureSelectLocationBean",
                             "getPendingActionsTableRowCount",
                             new Integer(pendActNRows));
      return pendActNRows;
    }

//  ______________________________________________________________________

    public void setPendingActionsTableSelection(int[] aSelectedRowIndices)
       throws IllegalUserDataException
    {
      TRACE_UTIL.traceMethod
         (1,
          TRACE_MASKT,
          "-> ",
          TraceUtilFormat.SINGLE_LINE,
          "AddInstallEnclosureSelectLocationBean",
          "setPendingActionsTableSelection",
          new String[] {"aSelectedRowIndices"}, // (input parm name)
          new Object[] {aSelectedRowIndices},   // (input parm value)
          TraceUtilVoid.INSTANCE); // (return value)
      
      // Null or empty clears the pending selection. handleAddButtonClickedAction and
      // handleRemoveButtonClickedAction rely on this.
      if ((aSelectedRowIndices == null) || (aSelectedRowIndices.length == 0))
      {
         // An empty array is specified, clear the selections from the Pending-Actions table.
         aiSelectedPendingActionsTableIndices = null;
      }
      else
      if ((lhsPendTabFrameCageInfo == null) || (lhsPendTabFrameCageInfo.size() == 0))
      {
         StringBuffer errorMsg = new StringBuffer("The '");
         errorMsg.append(PENDING_ACTIONS_TABLE);
         errorMsg.append("' table has no rows to select.");
         TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "Throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, errorMsg.toString());
         throw new IllegalUserDataException(errorMsg.toString());
      }
      else
      {
         int maxRowIndex = (lhsPendTabFrameCageInfo.size() - 1);
         aiSelectedPendingActionsTableIndices = new int[aSelectedRowIndices.length];

         // Validate the positions of the input selected indicies against the index-range of the pending actions table.
         for (int row = 0; row < aSelectedRowIndices.length; row++)
         {
            if ((row < 0) || (row > maxRowIndex))
            {
               StringBuffer errorMsg = new StringBuffer("The input element aSelectedIndices[");
               errorMsg.append(row).append("]=");
               errorMsg.append(aSelectedRowIndices[row]);
               errorMsg.append(" is not within the bounds of the ");
               errorMsg.append(PENDING_ACTIONS_TABLE);
               errorMsg.append(" table indicies[0..");
               errorMsg.append(maxRowIndex).append("].");
               if (Trace.LEVEL >= 2)
               {
                  Trace.trace(TRACE_MASKF, "-- " + errorMsg.toString() + " Throwing IllegalUserDataException.");
               }
               throw new IllegalUserDataException(errorMsg.toString());
            }
            aiSelectedPendingActionsTableIndices[row] = aSelectedRowIndices[row];
         }
      }

      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "AddInstallEnclosureSelectLocationBean", "setPendingActionsTableSelection", TraceUtilVoid.INSTANCE);
   } // end setPendingActionsTableSelection
//  ______________________________________________________________________

    public int[] getPendingActionsTableSelection()
    {
      int[] aSelectedIndices = null;
      if (aiSelectedPendingActionsTableIndices != null)
      {
         // A copy is returned so callers cannot change the stored selection.
         aSelectedIndices = new int[aiSelectedPendingActionsTableIndices.length];

         System.arraycopy(aiSelectedPendingActionsTableIndices,
                          0,
                          aSelectedIndices,
                          0,
                          aiSelectedPendingActionsTableIndices.length);
      }
      
      return aSelectedIndices;
    }
//  ______________________________________________________________________

    /**
     * The setPendingActionsTableRowAt method would update the values of the data elements
     * identified by 'iRow' based on the contents of the ItemDescriptor objects
     * pointed to by the elements in the 'aNewRowContents' array.  This method is a
     * noop, as the AddInstallEnclosureSelectLocationBean does not modify the contents
     * of this table.
     * @param iRow The row in the table to set.
     * @param aNewRowContents The array of objects representing the new value for the
     * visible row contents for the identified row.
     */
    public void setPendingActionsTableRowAt(int iRow, ItemDescriptor[] aNewRowContents) throws IllegalUserDataException
    {
       // This is a noop.  No changes to this table via this bean.
    }
//  ______________________________________________________________________

   /**
   * Get the row from the Pending Actions table at the requested index. Returns the array of ItemDescriptor objects from
   * which the specified TableModel will build the specified row in the specified table.
   * 
   * @param iRow The row in the table to be displayed.
   * @throws IllegalUserDataException If iRow is not within the bounds of the
   * pending actions table rows.
   * @return Returns an array of ItemDescriptors for a given row.
   */
    public ItemDescriptor[] getPendingActionsTableRowAt(int iRow) throws IllegalUserDataException
    {
       TRACE_UTIL.traceMethod(1,
                              TRACE_MASKT,
                              "-> ",
                              TraceUtilFormat.SINGLE_LINE,
                              "AddInstallEnclosureSelectLocationBean",
                              "getPendingActionsTableRowAt",
                              new String[]{"iRow"},
                              new Object[]{new Integer(iRow)},
                              TraceUtilVoid.INSTANCE);
       
       ItemDescriptor[] aPendActTabRow = null;
       
       // An empty or null pending set throws for every index, including 0.
       if ((lhsPendTabFrameCageInfo == null) || (lhsPendTabFrameCageInfo.size() == 0))
       {
          StringBuffer errorMsg = new StringBuffer("The input index iRow=");
          errorMsg.append(iRow);
          errorMsg.append(" is not within the bounds [0..");
          errorMsg.append(0);
          errorMsg.append("] of the '");
          errorMsg.append(PENDING_ACTIONS_TABLE);
          errorMsg.append("' table.");
          TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "throwing IllegalUserDataException", TraceUtilFormat.SINGLE_LINE, errorMsg.toString());
          throw new IllegalUserDataException(errorMsg.toString());
       }

       int iAppendTableSize = lhsPendTabFrameCageInfo.size();
       if ((iRow < 0) || (iRow >= iAppendTableSize))
       {
          StringBuffer errorMsg = new StringBuffer("The input array index=").append(iRow);
          errorMsg.append(" is not within the bounds of the ");
          errorMsg.append(PENDING_ACTIONS_TABLE);
          errorMsg.append(" table indicies[0..");
          errorMsg.append(iAppendTableSize - 1).append("].");
          if (Trace.LEVEL >= 2)
          {
             Trace.trace(TRACE_MASKF, "-- " + errorMsg.toString() + " Throwing IllegalUserDataException.");
          }
          throw new IllegalUserDataException(errorMsg.toString());
       }
       // Rows are built from the set in insertion order, the same order
       // getSelectedFrameCageInfoPendingAction indexes.
       CageInfo[] pendActArray =
          (CageInfo[])lhsPendTabFrameCageInfo.toArray(new CageInfo[lhsPendTabFrameCageInfo.size()]);
       aPendActTabRow = buildPendingActionsTableRow(pendActArray, iRow);
       
       TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "AddInstallEnclosureSelectLocationBean", "getPendingActionsTableRowAt", aPendActTabRow);
       return(aPendActTabRow);
    }
//  ______________________________________________________________________

   /**
    * Returns  array of ItemDescriptor objects from which the specified TableModel will build
    * the specified row in the Pending Actions table.
    * 
    * @param  pendActArray  The cages held by the Pending Actions table.
    * @param  iIndex        The row in the table to be displayed.
    * @return Returns an array of ItemDescriptors for a given row.
    */
    private ItemDescriptor[] buildPendingActionsTableRow(CageInfo[] pendActArray, int iIndex)
    {
       if (Trace.LEVEL >= 1)
       {
          Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureSelectLocationBean.buildPendingActionsTableRow()");
       }
       
       ItemDescriptor[] aPendActTabRow = null;

       // Extract the selected frame and cage from the pendActArray object.
       CageInfo cageInfo = pendActArray[iIndex];

       aPendActTabRow = new ItemDescriptor[2];

       // Add the frame location code column for this row of the table.
       String frameLocCode = (String) cageInfo.getCageInfo().getProperty("frame_loc_code");
       ItemDescriptor frameLocCodeIndexView = new ItemDescriptor("frameloc" + iIndex, frameLocCode);
       // The cage is attached as the user object, so a row can be mapped back to its CageInfo
       // without using its position.
       frameLocCodeIndexView.setUserObject(cageInfo);
       aPendActTabRow[0] = frameLocCodeIndexView;

       // Add the enclosure description column for this row of the table.
       String enclosureDesc = addInstallRemoveBeanUtil.getDisplayMTM(enclosureGuiInfo);
       // Every pending row shows the same enclosure, because this panel installs a single
       // enclosure type in each chosen cage.
       ItemDescriptor enclosureDescriptionIndexView = new ItemDescriptor("desc" + iIndex, enclosureDesc);
       enclosureDescriptionIndexView.setUserObject(enclosureGuiInfo);
       aPendActTabRow[1] = enclosureDescriptionIndexView;

       if (Trace.LEVEL >= 2)
       {
          StringBuffer debugMsg = new StringBuffer("-- returning 'PendingActionsTableRow' at ").append(iIndex);
          debugMsg.append(" = {").append(aPendActTabRow[0].getTitle());
          debugMsg.append(", ").append(aPendActTabRow[1].getTitle()).append("}");
          Trace.trace(TRACE_MASKF, debugMsg.toString());
       }

       if (Trace.LEVEL >= 1)
       {
          Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureSelectLocationBean.buildPendingActionsTableRow()");
       }
       return aPendActTabRow;
      }
//  ______________________________________________________________________

   /**
    * This user interface is decidedly verbose due to the heavy use
    * of tables of elements.  As more and more aspects of the user
    * interface are managed by listener methods, more and more
    * aspects of this bean's data members also need be managed
    * via listener methods rather than publicly accessible data
    * members.
    */
   

   /**
    * The setSelectedFrame method is a noop; the selected frame is taken
    * from the frameInfo field.
    * @param frame The frame selected for install operations.
    * @throws IllegalUserDataException
    */
   public void setSelectedFrame(String frame)
      throws IllegalUserDataException
   {
   }
//  ______________________________________________________________________

   public String getSelectedFrame()
   {
      // The frame shown is derived from frameInfo. setSelectedFrame does not change it.
      return addInstallRemoveBeanUtil.getDisplayMTMS(frameInfo);
   }
//  ______________________________________________________________________

   public Map traceObjectAttributes()
   {
      // Collections and arrays are copied so the trace shows the state at this moment. The HashSet
      // copy of the pending cages does not keep their row order.
      LinkedHashMap traceObjAttrs = new LinkedHashMap();

      traceObjAttrs.put("strSelectedSystem", strSelectedSystem);
      traceObjAttrs.put("frameInfo", frameInfo);
      traceObjAttrs.put("enclosureGuiInfo", enclosureGuiInfo);
      traceObjAttrs.put("strSelectedEnclosure", strSelectedEnclosure);
      traceObjAttrs.put("alLocTabFrameCageInfo",
                        (alLocTabFrameCageInfo != null ? new ArrayList(alLocTabFrameCageInfo) : null));
      
      int[] aiSelectedIndices = null;
      if (aiSelectedFrameLocationTableIndices != null)
      {
         aiSelectedIndices = new int[aiSelectedFrameLocationTableIndices.length];
         System.arraycopy(aiSelectedFrameLocationTableIndices, 0, aiSelectedIndices, 0, aiSelectedFrameLocationTableIndices.length);
      }
      traceObjAttrs.put("aiSelectedFrameLocationTableIndices", aiSelectedIndices);

      traceObjAttrs.put("lhsPendTabFrameCageInfo", (lhsPendTabFrameCageInfo != null ? new HashSet(lhsPendTabFrameCageInfo) : null));
      aiSelectedIndices = null;
      if (aiSelectedPendingActionsTableIndices != null)
      {
         aiSelectedIndices = new int[aiSelectedPendingActionsTableIndices.length];
         System.arraycopy(aiSelectedPendingActionsTableIndices, 0, aiSelectedIndices, 0, aiSelectedPendingActionsTableIndices.length);
      }
      traceObjAttrs.put("aiSelectedPendingActionsTableIndices", aiSelectedIndices);

      return (traceObjAttrs);
   }

}
