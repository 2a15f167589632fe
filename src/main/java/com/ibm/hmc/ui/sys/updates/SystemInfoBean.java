/*
 * Panel bean that shows firmware update details for one target, or only sets the page title when
 * it is the frame of a multi-target page. The two-argument constructor stores the
 * SysInfoEcInternalCodeData and caches its EC stream count. prepare then uses that data to show or
 * hide the reason output and two columns, and calls setSysInfo to copy name, status, reason and
 * location into the output fields and add one EC table row per stream through userTaskManager. It
 * also enables the IO and power FRU buttons from flags that must be set before prepare runs.
 * panelAction turns button presses into tasklet requests that carry the event and a command
 * string, or a disposed request for Close and Cancel.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Iterator;

public class SystemInfoBean extends PanelBean implements
      FirmwareUpdateConstants, PIUpdateErrorIds
{
   private static final String TRACE_MASKT = "XUPDSIBT";
   private static final String TRACE_MASKF = "XUPDSIBT";
   private static final String TRACE_MASKD = "XUPDSIBT";

   /**
    * Log identity passed to every FrameworkLog this bean writes, in setSysInfo and in panelAction.
    */
   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
         (byte) 2, "SystemInfoBean");

   /**
    * The four string outputs are filled only by setSysInfo, from the internal code data, and read
    * back through their getters.
    */
   private String m_sStatusOutput;

   private String m_sReasonOutput;

   private String m_sLocationOutput;

   private String m_sNameOutput;

   /**
    * Read and written only by index through setEcTableRowAt and getEcTableRowAt; the rows built in
    * setSysInfo go to userTaskManager, not into this array.
    */
   private ItemDescriptor[][] m_idEcTable;

   private ColumnDescriptor[] m_cdEcTableStructure;

   private int[] m_iEcTableSelection;

   /**
    * Source of all target data; it stays null when the no-argument constructor is used.
    */
   SysInfoEcInternalCodeData internalCodeData;

   /**
    * Read only in prepare, so setIoButtonStatus and setFruButtonStatus change the buttons only if
    * called before prepare.
    */
   private boolean enableIoButton = true;// by default

   private boolean enableFruButton = false;// by default

   /**
    * Cells per EC row; setSysInfo fills indexes 0 through 10, and the trace loop reads every one
    * of them.
    */
   public static final int NUMBER_COLUMNS = 11;

   /**
    * Captured once in the constructor; setSysInfo adds rows only when it is above zero and the EC
    * data is also valid.
    */
   int ecCount;

   /**
    * Set true only by the no-argument constructor; prepare then sets the caption and skips all
    * target handling.
    */
   private boolean isMultipleTargetFrameBean = false;

   public SystemInfoBean()
   {
      Trace.trace(TRACE_MASKT, "<> SystemInfoBean.constructor");
      isMultipleTargetFrameBean = true;
   }

   /**
    * The data must be non-null, because getCount is called on it at once; isEcValid is read here
    * only for tracing.
    */
   public SystemInfoBean(LocalizableText localizableText,
         SysInfoEcInternalCodeData data)
   {
      Trace.trace(TRACE_MASKT, "-> SystemInfoBean(SysInfoData)");

      setDisplayableBeanName(localizableText);

      internalCodeData = data;
      ecCount = internalCodeData.getCount();

      if (internalCodeData.isEcValid())
      {
         Trace.trace(TRACE_MASKT, "internalCodeData.isEcValid == TRUE");
      }
      else
      {
         Trace.trace(TRACE_MASKT, "internalCodeData.isEcValid == FALSE");

      }
      Trace.trace(TRACE_MASKT, "!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!");
      Trace.trace(TRACE_MASKT, "NUMBER of EC STREAMS for this target is " + ecCount);
      Trace.trace(TRACE_MASKT, "!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!#!");

      Trace.trace(TRACE_MASKT, "<- SystemInfoBean(SysInfoData)");
      return;
   }

   public void setStatusOutput(String sStatus) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.setStatusOutput");

      m_sStatusOutput = sStatus;
   }

   public String getStatusOutput()
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.getStatusOutput: " + m_sStatusOutput);

      return m_sStatusOutput;
   }

   public void setReasonOutput(String sReason) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.setReasonOutput");

      m_sReasonOutput = sReason;
   }

   public String getReasonOutput()
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.getReasonOutput: " + m_sReasonOutput);

      return m_sReasonOutput;
   }

   public void setLocationOutput(String sLocation) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.setLocationOutput");

      m_sLocationOutput = sLocation;
   }

   public String getLocationOutput()
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.getLocationOutput: " + m_sLocationOutput);

      return m_sLocationOutput;
   }

   public void setNameOutput(String sName) throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.setNameOutput");

      m_sNameOutput = sName;
   }

   public String getNameOutput()
   {
      Trace.trace(TRACE_MASKT, "<-> SystemInfoBean.getNameOutput: " + m_sNameOutput);

      return m_sNameOutput;
   }

   public void setEcTableSelection(int[] iEcTable) throws IllegalUserDataException
   {
      m_iEcTableSelection = iEcTable;
   }

   public int[] getEcTableSelection()
   {
      return m_iEcTableSelection;
   }

   public void setEcTableRowAt(int iIndex, ItemDescriptor[] idRow)
         throws IllegalUserDataException
   {
      m_idEcTable[iIndex] = idRow;
   }

   public ItemDescriptor[] getEcTableRowAt(int iIndex)
   {
      return m_idEcTable[iIndex];
   }

   /**
    * Fixed value; it does not follow m_idEcTable or the number of rows added in setSysInfo.
    */
   public int getEcTableRowCount()
   {
      return 0;
   }

   public int getEcTableRowStatus()
   {
      return 3;
   }

   public ColumnDescriptor[] getEcTableRowStructure()
   {
      return m_cdEcTableStructure;
   }

   public void setIoButtonStatus(boolean status)
   {
      enableIoButton = status;
   }

   public void setFruButtonStatus(boolean status)
   {
      enableFruButton = status;
   }

   public Capabilities getCapabilities()
   {
      return null;
   }

   @Override
   public void verifyChanges() throws IllegalUserDataException
   {
   }

   @Override
   public void load()
   {
   }

   @Override
   public void save()
   {
   }

   /**
    * Runs one of two branches: full target setup for a single-target bean, or only the caption for
    * the multi-target frame.
    */
   @Override
   public void prepare()
   {
      Trace.trace(TRACE_MASKT, "-> SystemInfoBean.prepare()");

      /*
       *  If this panel is part of a multi target 
       *  systeminfo page, we don't want to set
       *  the title here
       */
      if (!isMultipleTargetFrameBean)
      {
         // An invalid EC state only traces here; row building is skipped later by the isEcValid
         // check in setSysInfo.
         if (!internalCodeData.isEcValid())
         {
            Trace.trace(TRACE_MASKT, "internalCodeData.isEcValid is FALSE so Hide structures");
         }

         // The reason field is shown only while updates are disabled for the target, and hidden
         // otherwise.
         if (internalCodeData.isUpdateDisabled())
         {
            userTaskManager.setShown(getMountPrefix() + "ReasonOutput", true);
         }
         else
         {
            userTaskManager.setShown(getMountPrefix() + "ReasonOutput", false);
         }

         // Column3 and Column4 are hidden by id when the data asks for it; nothing in this bean
         // shows them again.
         if (internalCodeData.isHideColumns())
         {
            userTaskManager.setShown(getMountPrefix() + "Column3", false);
            userTaskManager.setShown(getMountPrefix() + "Column4", false);
         }
         // Fills the outputs and EC rows before the buttons are enabled; the enable flags are read
         // as they stand at this point.
         setSysInfo();

         userTaskManager.setEnabled(
               getMountPrefix() + "ViewIoButton", enableIoButton);
         userTaskManager.setEnabled(getMountPrefix()
               + "ViewPowerFruButton", enableFruButton);
      }
      //if this pane is part a multi target panel
      else
      {
         //set the title
         userTaskManager.setCaptionText("SystemInfoTPanel",
               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                     "SYSTEM_INFORMATION_TITLE").toString());
      }

      Trace.trace(TRACE_MASKT, "<- SystemInfoBean.prepare()");
      return;
   }

   private void setSysInfo()
   {

      Trace.trace(TRACE_MASKT, "-> SystemInfoBean.setSysInfo()");
      String space = " ";

      // A failure in any getter or setter is logged and then swallowed, so the EC rows are still
      // built, and fields not yet set keep their earlier values.
      try
      {
         setNameOutput(internalCodeData.getTargetName());
         setStatusOutput(internalCodeData.getUpdateStatus());

         setReasonOutput(internalCodeData.getDisableReason());

         setLocationOutput(internalCodeData.getRepositoryLocation());
      }
      catch (Exception e)
      {
         HException ex = new HException(e);
         FrameworkLog log = new FrameworkLog(classLogInfo, (short) -1576, ex);
         log.log();
      }

      //add each EC Row to the Ec table for this target
      ItemDescriptor[] idRow = null;
      // Raised before each row is built, so the first row is 1; it is both the row key given to
      // addRow and the suffix of rowID.
      int rowNumber = 0;

      Trace.trace(TRACE_MASKT, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
      Trace.trace(TRACE_MASKT, "number of EC Streams: " + ecCount);
      Trace.trace(TRACE_MASKT, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

      // Both checks are needed: a positive count alone does not add rows if the EC data is not
      // valid.
      if (ecCount > 0 && internalCodeData.isEcValid())
      {

         Iterator iter = internalCodeData.getAllSysInfoEcData().iterator();

         while (iter.hasNext())
         {
            rowNumber++;
            SysInfoEcData data = (SysInfoEcData) iter.next();
            SysInfoLevelData levelData = new SysInfoLevelData();
            // The target MTMS joined to the row number gives an id unique per row; for a target
            // "ABC", row 2 gives "ABC2", so cell 5 is titled "Installed LevelABC2".
            String rowID = internalCodeData.getTargetMTMS() + rowNumber;

            // A new array per row, so no row shares cells with another row passed to addRow.
            idRow = new ItemDescriptor[NUMBER_COLUMNS];

            idRow[0] = new ItemDescriptor("EC " + "Number" + rowID, data.getEcNumber());
            idRow[1] = new ItemDescriptor("Firmware Type" + rowID, data.getEcType()
                  .toString());
            idRow[2] = new ItemDescriptor("MTMS" + rowID, data.getEcMTMS());

            // Columns 3 through 9 each take the level of a different SysInfoLevelData from the
            // same EC entry; each entry must return a non-null level, because toString is called
            // on it.
            levelData = data.getRetrievableLevelData();
            idRow[3] = new ItemDescriptor("Retrievable Level" + rowID, levelData.getLevel()
                  .toString());

            levelData = data.getRetrievableconcurrentLevelData();
            idRow[4] = new ItemDescriptor("Retrievable concurrent Level" + rowID, levelData
                  .getLevel().toString());

            levelData = data.getInstalledLevelData();
            idRow[5] = new ItemDescriptor("Installed Level" + rowID, levelData.getLevel()
                  .toString());

            levelData = data.getActivatedLevelData();
            idRow[6] = new ItemDescriptor("Activated Level" + rowID, levelData.getLevel()
                  .toString());

            levelData = data.getAcceptedLevelData();
            idRow[7] = new ItemDescriptor("Accepted Level" + rowID, levelData.getLevel()
                  .toString());

            levelData = data.getCurrentDeferredLevelData();
            idRow[8] = new ItemDescriptor("Deferred Level" + rowID, levelData.getLevel()
                  .toString());

            levelData = data.getPlatformIPLLevelData();
            idRow[9] = new ItemDescriptor("Platform IPL Level" + rowID, levelData.getLevel()
                  .toString());

            idRow[10] = new ItemDescriptor("Update Control" + rowID, data
                  .getUpdateControlData().toString());

            for (int jj = 0; jj < NUMBER_COLUMNS; jj++)
            {
               Trace.trace(TRACE_MASKT, "Created id[" + jj + "] = " + idRow[jj].getTitle());
            }

            // The table id carries the mount prefix, like the button and column ids in prepare.
            userTaskManager.addRow(getMountPrefix() + "EcTable", rowNumber, idRow);
         } //end of while loop
      }

      Trace.trace(TRACE_MASKT, "<- SystemInfoBean.setSysInfo()");
      return;
   }

   /**
    * Action commands are matched by suffix; any other command posts nothing, and any exception is
    * logged and the panel disposed.
    */
   public void panelAction(TaskActionEvent evt)
   {
      String function;

      function = evt.getActionCommand();
      Trace.trace(TRACE_MASKT, "-> SystemInfoBean.panelAction()" + function);

      try
      {
         PanelTaskletRequest request = new PanelTaskletRequest();

         // endsWith lets commands that carry a prefix before the button name match, as the ids
         // built with getMountPrefix do.
         if (function.endsWith("ViewIoButton"))
         {
            Trace.trace(TRACE_MASKT,
                  "IO_DETAILS_BUTTON pressed!  gather detail data for this target");

            request.setData("event", evt);
            request.setData("command", "ViewIoButton");
            postTaskletRequest(request);
         }
         else if (function.endsWith("ViewPowerFruButton"))
         {
            Trace
                  .trace(TRACE_MASKT,
                        "POWER_FRU_DETAILS_BUTTON pressed! Gather powerfru data for this target "
                              + internalCodeData.getTargetName());
            request.setData("event", evt);
            request.setData("command", "ViewPowerFruButton");
            // Only the power FRU request carries the target name; the IO request sends just the
            // event and command.
            request.setData("target", internalCodeData.getTargetName());

            postTaskletRequest(request);
         }
         else if (function.endsWith("CloseButton")
               || function.endsWith("CANCEL"))
         {

            Trace.trace(TRACE_MASKT, "handling the Close Button or Cancel action");
            request.setData("event", evt);
            // Marks the request as disposing, so Close and Cancel send the event with no command
            // string.
            request.setDisposed();
            postTaskletRequest(request);
         }
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
         FrameworkLog log;
         log = new FrameworkLog(classLogInfo, (short) -1541, e);
         log.log();

         // Disposes the panel after any failure, so a broken action does not leave it open.
         dispose();
      }

      Trace.trace(TRACE_MASKT, "<- SystemInfoBean.panelAction()");
   }
}
