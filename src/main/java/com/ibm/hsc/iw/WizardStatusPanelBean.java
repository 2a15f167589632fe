/*
 * Shows wizard commit steps as a three-column table (description, localized result text, status
 * icon) with an overall running or not-running image, and on the ViewLogButton command shows all
 * commit messages in one message box. load() and update() both call setTable, which rebuilds the
 * cached table, the overall image, an empty column structure and an empty selection from
 * commitStatusList. The UI framework then reads the panel through the CommitStatusTable getters
 * and getOverallStatusImage. getCommitStatusTableRowAt and getCommitStatusTableRowCount read
 * commitStatusList directly rather than the cached table.
 */
package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Iterator;

public class WizardStatusPanelBean extends PanelBean implements WizardConstants
{
   /**
    * In this class MASKD is traced only at level 3 or above, MASKF at level 2 or above, and MASKT
    * at level 1 or above.
    */
   private static final String  TRACE_MASKD                      = "JIWZSPBD";
   private static final String  TRACE_MASKF                      = "JIWZSPBF";
   private static final String  TRACE_MASKT                      = "JIWZSPBT";

   /**
    * Every row is an array of NUM_OF_COLUMNS entries, so each column index below must stay under
    * this count.
    */
   private static final int     NUM_OF_COLUMNS                   = 3;
   private static final int     TASK_DESCRIPTION_COLUMN_INDEX    = 0;
   private static final int     STATUS_COLUMN_INDEX              = 1;
   private static final int     STATUS_IMAGE_COLUMN_INDEX        = 2;

   /**
    * Holds WizardCommitStatus elements and is cast element by element, so any other element type
    * fails with ClassCastException; update() replaces it with the list it receives.
    */
   private ArrayList            commitStatusList                 = null;
   /**
    * Built by setTable and written by setCommitStatusTableRowAt; getCommitStatusTableRowAt builds
    * its rows from commitStatusList instead of reading this array.
    */
   private ItemDescriptor[][]   m_idCommitStatusTable            = null;
   private ColumnDescriptor[]   m_cdCommitStatusTableStructure   = null;
   private int[]                m_iCommitStatusTableSelection    = null;
   /**
    * Stays null until setTable runs from load() or update().
    */
   private String               m_sOverallStatusImage            = null;

   /**
    * Stores the list reference as given; the table and overall image are not built until load() or
    * update() runs.
    */
   public WizardStatusPanelBean(ArrayList commitStatusList)
   {
      this.commitStatusList = commitStatusList;

      setBeanName("WizardStatusPanel");

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->WizardStatusPanelBean()");
   }

   public static void main(String[] args)
   {

   }

   public void panelAction(TaskActionEvent taskactionevent)
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "->panelAction() : \n\tBean Name     : " + getBeanName() + "\n\tCurrentElement: " + taskactionevent.getCurrentElement() + "\n\tElementName   : " + taskactionevent.getElementName() + "\n\tActionCommand : " + taskactionevent.getActionCommand());

      taskactionevent.getElementName();
      String menuCommand = taskactionevent.getActionCommand();

      UserTaskManager userTaskManager = getUserTaskManager();

      // The mount prefix is prepended before comparing, so only this panel's own ViewLogButton
      // matches; every other command goes to the else branch, which logs code 7.
      if (menuCommand.equals(getMountPrefix() + "ViewLogButton"))
      {
         if (userTaskManager != null)
         {
            // Flattens the messages of all statuses in list order; a status whose message array is
            // null adds nothing.
            ArrayList commitTaskletMessages = new ArrayList();

            if (commitStatusList != null)
            {
               for (Iterator it = commitStatusList.iterator(); it.hasNext();)
               {
                  WizardCommitStatus commitStatus = (WizardCommitStatus) it.next();

                  HSCLocalizableMsg[] commitMessages = commitStatus.getMessages();
                  if (commitMessages != null)
                     for (int i = 0; i < commitMessages.length; i++)
                        commitTaskletMessages.add(commitMessages[i]);
               }
            }

            HSCLocalizableMsg errCommitMessage[] = null;
            // Joins each message as id, space, text, then a break tag; two messages A and B give
            // "idA textA<BR>idB textB<BR>", passed as the single argument of message 0000; with no
            // messages, message 0005 is shown without arguments.
            if (commitTaskletMessages.size() > 0)
            {
               StringBuffer sb = new StringBuffer();
               for (int i = 0; i < commitTaskletMessages.size(); i++)
               {
                  HSCLocalizableMsg scm = (HSCLocalizableMsg) commitTaskletMessages.get(i);
                  sb.append(scm.getMsgId() + " " + scm.toString());
                  sb.append("<BR>");
               }
               errCommitMessage = new HSCLocalizableMsg[] { new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "0000", new Object[] { sb.toString() }) };
            }
            else
               errCommitMessage = new HSCLocalizableMsg[] { new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", "0005", null) };

            try
            {
               // A failing message box is logged with code 8; when there is no user task manager,
               // code 9 is logged and nothing is shown.
               HSCPanelBean.showMessageBox(userTaskManager, new LocalizableText("com.ibm.hsc.common.bundles.GuidedSetupWizardText", "STATUS_PANEL_TITLE_EXT", null), "        ", MsgType.INFORMATION_MESSAGE, errCommitMessage);
            }
            catch (HException e)
            {
               new AusMicrocodeLog(LOG_INFO, (short) 8, e).writeEntryFromTaskletClient();
            }
         }
         else
            new AusMicrocodeLog(LOG_INFO, (short) 9).writeEntryFromTaskletClient();
      }
      else
      {
         if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");

         new AusMicrocodeLog(LOG_INFO, (short) 7).writeEntryFromTaskletClient();
      }

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<-panelAction(...)");
   }

   /**
    * A non-null obj must be an ArrayList; it replaces commitStatusList, rebuilds the table, then
    * refreshes the table element and all elements. If obj is null or there is no user task
    * manager, the list and the table are left unchanged.
    */
   @Override
   public void update(Object obj)
   {
      if (Trace.LEVEL >= 2)
         Trace.trace(TRACE_MASKF, "->update(" + obj + ")");

      UserTaskManager userTaskManager = getUserTaskManager();

      if (userTaskManager != null)
      {
         if (obj != null)
         {
            commitStatusList = (ArrayList) obj;
            setTable();
            if (Trace.LEVEL >= 3)
               Trace.trace(TRACE_MASKD, "refreshing while mount prefix is " + getMountPrefix());

            userTaskManager.refreshElement(getMountPrefix() + "CommitStatusTable");
            if (Trace.LEVEL >= 3)
               Trace.trace(TRACE_MASKD, "refreshing all elements");
            userTaskManager.refreshAllElements();
         }
      }

      if (Trace.LEVEL >= 2)
         Trace.trace(TRACE_MASKF, "<-update(...)");
   }

   /**
    * Rebuilds the cached table and the overall image from commitStatusList; it is called from
    * load() and from update().
    */
   private void setTable()
   {
      ItemDescriptor[][] tempTable = null; // new table

      String accVal = null;
      int rowIdx = 0;

      // A null or empty list gives a zero-row table and not_running.gif.
      if ((commitStatusList == null) || (commitStatusList.size() == 0))
      {
         // Not available
         m_idCommitStatusTable = new ItemDescriptor[0][0];
         m_sOverallStatusImage = "not_running.gif";
      }
      else
      {
         tempTable = new ItemDescriptor[commitStatusList.size()][NUM_OF_COLUMNS];
         int finishedCount = 0;
         for (rowIdx = 0; rowIdx < commitStatusList.size(); rowIdx++)
         {
            WizardCommitStatus status = (WizardCommitStatus) commitStatusList.get(rowIdx);
            ItemDescriptor[] rowData = new ItemDescriptor[NUM_OF_COLUMNS];
            String imageNameMotifStr = null;
            String commitResultStr = null;

            // Cell ids have the form WizardStatusPanel.[row][column], so row 2 of this column gets
            // "WizardStatusPanel.[2][0]". A null description becomes an empty string.
            rowData[TASK_DESCRIPTION_COLUMN_INDEX] = new ItemDescriptor("WizardStatusPanel.[" + rowIdx + "][" + TASK_DESCRIPTION_COLUMN_INDEX + "]", (status.getDescription() != null ? status.getDescription().toString() : ""));
            // The success flag has three states: null means pending, true means success and false
            // means failure. Only success and failure count toward finishedCount.
            if (status.getSuccess() == null)
            {
               commitResultStr = "COMMIT_PENDING";
               accVal = "icon_pending.gif";
               imageNameMotifStr = "icon_pending.gif";
            }
            else if (status.getSuccess().booleanValue() == true)
            {
               commitResultStr = "COMMIT_SUCCESS";
               finishedCount++;
               accVal = "icon_success.gif";
               imageNameMotifStr = "icon_success.gif";
            }
            else
            {
               commitResultStr = "COMMIT_FAILURE";
               accVal = "icon_failure.gif";
               imageNameMotifStr = "icon_failure.gif";
               finishedCount++;
            }

            if (Trace.LEVEL >= 3)
               Trace.trace(TRACE_MASKD, "image icon set to " + accVal + " for index " + rowIdx);

            // The result key (COMMIT_PENDING, COMMIT_SUCCESS or COMMIT_FAILURE) is looked up in
            // the GuidedSetupWizardText bundle and stored as text.
            rowData[STATUS_COLUMN_INDEX] = new ItemDescriptor("WizardStatusPanel.[" + rowIdx + "][" + STATUS_COLUMN_INDEX + "]", new LocalizableText("com.ibm.hsc.common.bundles.GuidedSetupWizardText", commitResultStr, null).toString());

            rowData[STATUS_IMAGE_COLUMN_INDEX] = new ItemDescriptor("WizardStatusPanel.[" + rowIdx + "][" + STATUS_IMAGE_COLUMN_INDEX + "]", imageNameMotifStr, imageNameMotifStr);

            tempTable[rowIdx] = rowData;
         }

         m_idCommitStatusTable = tempTable;
         // Overall status stays "running" while any commit is still pending
         if (finishedCount == commitStatusList.size())
         {
            m_sOverallStatusImage = "not_running.gif";
         }
         else
         {
            m_sOverallStatusImage = "running.gif";
         }
      }

      // Empty column structure
      m_cdCommitStatusTableStructure = new ColumnDescriptor[0];

      // No selection by default
      m_iCommitStatusTableSelection = new int[0];
   }

   /*
    * Elements
    */

   // CommitStatusTable
   /**
    * Sets the selection of the table
    * 
    * @param ai
    *           The selection
    * @throws IllegalUserDataException
    */
   public void setCommitStatusTableSelection(int[] ai) throws IllegalUserDataException
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->setCommitStatusTableSelection(" + ai + ")");

      // Stores the array as given, without range or null checks.
      m_iCommitStatusTableSelection = ai;
   }

   /**
    * Gets the selection of the table
    * 
    * @return The selection
    */
   public int[] getCommitStatusTableSelection()
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->getCommitStatusTableSelection() returning " + m_iCommitStatusTableSelection);

      return m_iCommitStatusTableSelection;
   }

   /**
    * Sets the data for a particular row of the table.
    * 
    * @param iIndex
    *           The index of the row the data is being set for
    * @param aidRow
    *           The row values specified as an array of ItemDescriptor objects
    * @throws IllegalUserDataException
    */
   public void setCommitStatusTableRowAt(int iIndex, ItemDescriptor[] aidRow) throws IllegalUserDataException
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->setCommitStatusTableRowAt(" + iIndex + ", " + aidRow + ")");

      // Needs setTable to have run already and iIndex to lie within the cached table's rows.
      m_idCommitStatusTable[iIndex] = aidRow;
   }

   /**
    * Fetches the data for the table row specified in the iIndex.
    * 
    * @param iIndex
    *           The index of the row.
    */
   public ItemDescriptor[] getCommitStatusTableRowAt(int iIndex)
   {
      String imageNameWindows = null;
      String imageNameMotif = null;
      String status = null;

      // Builds the row from the list entry at iIndex, so commitStatusList must be non-null and
      // iIndex must be below its size. The state mapping is the same as in setTable.
      WizardCommitStatus commitStatus = (WizardCommitStatus) commitStatusList.get(iIndex);
      ItemDescriptor[] rtnVal = new ItemDescriptor[NUM_OF_COLUMNS];
      rtnVal[TASK_DESCRIPTION_COLUMN_INDEX] = new ItemDescriptor("WizardStatusPanel.[" + iIndex + "][" + TASK_DESCRIPTION_COLUMN_INDEX + "]", (commitStatus.getDescription() != null ? commitStatus.getDescription().toString() : ""));

      if (commitStatus.getSuccess() == null)
      {
         status = "COMMIT_PENDING";
         imageNameWindows = "icon_pending.gif";
         imageNameMotif = "icon_pending.gif";
      }
      else if (commitStatus.getSuccess().booleanValue() == true)
      {
         status = "COMMIT_SUCCESS";
         imageNameWindows = "icon_success.gif";
         imageNameMotif = "icon_success.gif";
      }
      else
      {
         status = "COMMIT_FAILURE";
         imageNameWindows = "icon_failure.gif";
         imageNameMotif = "icon_failure.gif";
      }

      rtnVal[STATUS_COLUMN_INDEX] = new ItemDescriptor("WizardStatusPanel.[" + iIndex + "][" + STATUS_COLUMN_INDEX + "]", new LocalizableText("com.ibm.hsc.common.bundles.GuidedSetupWizardText", status, null).toString());
      // In every branch the Windows and Motif image names are the same file.
      rtnVal[STATUS_IMAGE_COLUMN_INDEX] = new ItemDescriptor("WizardStatusPanel.[" + iIndex + "][" + STATUS_IMAGE_COLUMN_INDEX + "]", imageNameWindows, imageNameMotif);

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->getCommitStatusTableRowAt(" + iIndex + ") returning " + rtnVal);

      return rtnVal;
   }

   /**
    * Returns the row count for the table
    */
   public int getCommitStatusTableRowCount()
   {
      int rows = 0;

      // A null list reports zero rows, the same as an empty list.
      if (commitStatusList == null)
         rows = 0;
      else
         rows = commitStatusList.size();

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->getCommitStatusTableRowCount() returning " + rows);

      return rows;
   }

   /**
    * Returns the row status for the table
    */
   public int getCommitStatusTableRowStatus()
   {
      int rtnVal = 0;
      // Returns 1 when the list is null and 3 otherwise, including when the list is empty.
      if (commitStatusList == null)
         rtnVal = 1;
      else
         rtnVal = 3;

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->getCommitStatusTableRowStatus() returning " + rtnVal);

      return rtnVal;
   }

   /**
    * Returns the structure for the table
    */
   public ColumnDescriptor[] getCommitStatusTableRowStructure()
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->getCommitStatusTableRowStructure() returning " + m_cdCommitStatusTableStructure);

      // A zero-length array after setTable has run; null before that.
      return m_cdCommitStatusTableStructure;
   }

   /**
    * Gets the overall status image for the table
    */
   public String getOverallStatusImage()
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->getOverallStatusImage() returning " + m_sOverallStatusImage);

      return m_sOverallStatusImage;
   }

   /*
    * End table
    */

   /*
    * Bean methods
    */

   /**
    * The client calls this to determine what capabilities the bean can
    * support.
    */
   public Capabilities getCapabilities()
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<->getCapabilities()");

      return null;
   }

   /**
    * Builds the table contents when the panel is loaded
    */
   @Override
   public void load()
   {
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "->load()");

      // Builds the table so the getters have data when the panel first shows.
      setTable();

      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<-load()");
   }

   /**
    * Nothing entered on this panel is validated or saved; verifyChanges and save are both empty.
    */
   @Override
   public void verifyChanges() throws IllegalUserDataException
   {
   }

   @Override
   public void save()
   {
   }
}
