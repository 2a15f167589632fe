package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.OSInstallStatusMessageStore;
import com.ibm.hsc.command.PIActionDeployItem;
import com.ibm.hsc.command.PIActionDeployResult;
import com.ibm.hsc.command.PIActionableItem;
import com.ibm.hsc.command.PIActionableItemProfileOS;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Progress panel for a plan deploy: one table row per step (an optional backup row first, then
 * partition actions, then OS install actions), run in order on a background thread that writes
 * each row's status title and prepends output lines to the message field.
 */
public class DeployProgressBean extends UpdateDeployPanelBean
{

  public static final String PANEL_NAME = "DeployProgress";

  private static final String STOP_BUTTON = "StopButton";

  private static final String CLOSE_BUTTON = "CloseButton";

  private static final String OSINSTALL_NOTE = "NoteOSLabel";

  private String m_sSysplanLabel;

  private String m_sSystemLabel;

  private ItemDescriptor[][] m_idProgressTable;

  private ColumnDescriptor[] m_cdProgressTableStructure;

  private int[] m_iProgressTableSelection;

  private String m_sMessageEdit;

  private boolean m_deployContinue;

  private int m_curDeployingItem;

  private DeployActionItemThread m_deployThread;

  private boolean m_ignoreStop = false;

  private String m_statusSuccess = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_SUCCESSFUL", "Successful", null);

  private String m_statusFail = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_FAILED", "Failed", null);

  private String m_statusInProgress = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_IN_PROGRESS", "In Progress", null);

  private String m_statusStopped = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_STOPPED", "Stopped", null);

  private String m_sDeploymentStatus;

  private boolean m_currentStepOsIntall;
  
  private boolean m_isOsIntallStepActive;

  public DeployProgressBean(DeployContextBean context, int iReason)
  {
    super(context, iReason);

    setIgnoreStop(false);
  }
  
  /**
   * Handles the stop button; other events are passed to the parent.
   */
  public void panelAction(TaskActionEvent event)
  {
  
  	Trace.trace("LDWGUI T", "-> DeployProgressBean.panelAction");
  	
    // Stop clicks are ignored between sendUpdatePanelRequest and the next update call, that is,
    // while a panel refresh is pending.
    if (event.getElementName().equalsIgnoreCase(STOP_BUTTON) && !(isIgnoreStop()))
    {
    
      // Disabled first so a second click cannot be handled while this stop is processed.
      getUserTaskManager().setEnabled(STOP_BUTTON, false);
      m_deployContinue = false;
      if (m_deployThread != null)
      {
      	PIActionableItem theItem = m_deployThread.getActionItem();
      	// An OS install step is killed at once instead of waiting for it to end. The tasklet is
      	// sent a cancel request, and Stop and m_deployContinue are turned back on so the remaining
      	// steps keep running; isDeployInProgress then reports false while the OS step is active.
      	if( theItem instanceof PIActionableItemProfileOS  )
      	{
      	  ((PIActionableItemProfileOS)theItem).killActionItem();	
      		setOsIntallStepActive(true);
      		PanelTaskletRequest request = new PanelTaskletRequest();
      	  request.setCanceled();
      	  request.setData("BEAN", this); // tell the tasklet who sent the request
      	  postTaskletRequest(request);
      	  getUserTaskManager().setEnabled(STOP_BUTTON, true);
      	  m_deployContinue = true;
      	  getUserTaskManager().refreshElement(STOP_BUTTON);
      	  return;
      	  
      	}
      }  
      getUserTaskManager().refreshElement(STOP_BUTTON);
    }
    else
    {
      // check if the complete or cancel actions were taken, if so kill the deploy
      if (event.getActionCommand().equals("COMPLETE") || event.getActionCommand().equals("CANCEL"))
      {
        m_deployContinue = false;
      }
      super.panelAction(event); // pass through the event to the parent
    }
    Trace.trace("LDWGUI T", "<- DeployProgressBean.panelAction");
  }

  /**
   * Sets the system plan label.
   * 
   * @param sPlanLabel
   * 
   * @throws IllegalUserDataException
   */
  public void setSysplanLabel(String sPlanLabel) throws IllegalUserDataException
  {
    m_sSysplanLabel = sPlanLabel;
  }

  /**
   * Returns the system plan label.
   * 
   * @return the current value of the field as a String.
   */
  public String getSysplanLabel()
  {
    return m_sSysplanLabel;
  }

  /**
   * Sets the system label.
   * 
   * @param sSystemLabel
   * @throws IllegalUserDataException
   */
  public void setSystemLabel(String sSystemLabel) throws IllegalUserDataException
  {
    m_sSystemLabel = sSystemLabel;
  }

  /**
   * Returns the system label.
   * 
   * @return the current value of the field as a String.
   */
  public String getSystemLabel()
  {
    return m_sSystemLabel;
  }

  /**
   * Sets the progress table selection.
   * 
   * @param iProgressTableSelection
   * @throws IllegalUserDataException
   */
  public void setProgressTableSelection(int[] iProgressTableSelection) throws IllegalUserDataException
  {
    m_iProgressTableSelection = iProgressTableSelection;
  }

  /**
   * Returns the progress table selection.
   * 
   * @return the selected row indices.
   */
  public int[] getProgressTableSelection()
  {
    return m_iProgressTableSelection;
  }

  public void setProgressTableRowAt(int row, ItemDescriptor[] profileTableRow) throws IllegalUserDataException
  {
    m_idProgressTable[row] = profileTableRow;
  }

  public ItemDescriptor[] getProgressTableRowAt(int row)
  {
    return m_idProgressTable[row];
  }

  public int getProgressTableRowCount()
  {
    return m_idProgressTable.length;
  }

  public int getProgressTableRowStatus()
  {
    return 3;
  }

  public ColumnDescriptor[] getProgressTableRowStructure()
  {
    return m_cdProgressTableStructure;
  }

  /**
   * Sets the field to be used.
   * 
   * @param sMessageEdit
   * @throws IllegalUserDataException
   */
  public void setMessageEdit(String sMessageEdit) throws IllegalUserDataException
  {
    m_sMessageEdit = sMessageEdit;
  }

  /**
   * Returns the field
   * 
   * @return the current value of the field as a String.
   */
  public String getMessageEdit()
  {
    return m_sMessageEdit;
  }

  public void addProgressMessage(String sMessage)
  {
    String trimmedMsg = sMessage.trim();
    // New lines are prepended, so the newest message shows first. For example, "a" and then "b"
    // gives "\n*  b\n*  a".
    String msgDisplay = "\n*  " + trimmedMsg;
    m_sMessageEdit = msgDisplay + m_sMessageEdit;
  }

  /**
   * Sets the status title of the given row.
   * 
   * @param row
   * @param sTitle
   */
  public void setProgressTableTitle(int row, String sTitle)
  {
    Trace.trace("LDWGUI T", "-> DeployProgressBean.setProgressTableTitle for row: " + row + " value: " + sTitle);
    m_idProgressTable[row][0].setTitle(sTitle);
    Trace.trace("LDWGUI T", "<- DeployProgressBean.setProgressTableTitle");
  }
  
  public Capabilities getCapabilities()
  {
    return null;
  }

  public void verifyChanges() throws IllegalUserDataException
  {
  }

  /**
   * Sets the field to be used.
   * 
   * @param sDeploymentStatus
   * @throws IllegalUserDataException
   */
  public void setDeploymentStatus(String sDeploymentStatus) throws IllegalUserDataException
  {
    m_sDeploymentStatus = sDeploymentStatus;
  }

  /**
   * Returns the field
   * 
   * @return the current value of the field as a String.
   */
  public String getDeploymentStatus()
  {
    return m_sDeploymentStatus;
  }

  public void load()
  {
    Trace.trace("LDWGUI T", "-> DeployProgressBean.load");
    if (isLoaded())
      return;

    try
    {
      m_sSysplanLabel = m_context.getSelectedPlan();
      m_sSystemLabel = m_context.getSelectedSystem();
      m_idProgressTable = buildTable();
      m_iProgressTableSelection = new int[0];
      m_sMessageEdit = "";
      m_deployContinue = true;
      m_sDeploymentStatus = m_statusInProgress;

    } catch (Exception e)
    {
      Trace.trace("LDWGUI F", "DeployProgressBean.load: exception ", e);
    }
    setLoaded(true);
    Trace.trace("LDWGUI T", "<- DeployProgressBean.load");
  }

  public void prepare()
  {
    getUserTaskManager().setEnabled(CLOSE_BUTTON, false);
    getUserTaskManager().setEnabled(STOP_BUTTON, true);
    // set the icon image for tab
    getUserTaskManager().setCaptionImageSrc("Icon", "com/ibm/hwmca/fw/images/animatedclock.gif");
    getUserTaskManager().setShown(OSINSTALL_NOTE, false);
    startThread();
  }

  private ItemDescriptor[][] buildTable() throws Exception
  {
    Trace.trace("LDWGUI T", "-> DeployProgressBean.buildTable");
    ArrayList partAitems = m_context.getSelectedPartitionActionableItems();
    ArrayList osAitems = m_context.getSelectedOsinstallActionableItems(true);
    int partRows = partAitems == null ? 0 : partAitems.size();
    // The backup row is added only when there are partition actions; with no rows of either kind,
    // the table is empty and the thread does nothing but report completion.
    int partBackupRow = partRows == 0 ? 0 : 1;
    int osRows = osAitems == null ? 0 : osAitems.size();
    int rows = partBackupRow + partRows + osRows;

    int row = 0;
    ItemDescriptor[][] progressTable = new ItemDescriptor[rows][];
    if (partBackupRow > 0) // add row to do backup
    {
      ItemDescriptor[] rowItemDesc = new ItemDescriptor[2];
      String backupActionDesc = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_ACTION_BACKUP_DESC",
          "Backup existing partition configuration data", null);
      rowItemDesc[0] = new ItemDescriptor("STATUS_BECKUP", "");
      rowItemDesc[1] = new ItemDescriptor("BACKUP", backupActionDesc);
      progressTable[row] = rowItemDesc;
      row++;
    }
    // add partition actions
    for (int i = 0; i < partRows; i++)
    {
      ItemDescriptor rowItemDesc[] = new ItemDescriptor[2];
      DeploymentStepInfo stepInfo = (DeploymentStepInfo) partAitems.get(i);
      String description = stepInfo.getActionDescription();
      ItemDescriptor[] rowItem = new ItemDescriptor[2];
      rowItem[0] = new ItemDescriptor("STATUS_" + row, "");
      // The step index recorded is the table row, which already counts the backup row. For
      // example, with a backup row and 2 partition actions, the first OS action is row 3.
      stepInfo.setDeploymentStep(row);
      stepInfo.setUsesMsgStore(false);
      rowItem[0].setUserObject(stepInfo); // store the partition action step info
      rowItem[1] = new ItemDescriptor("NAME_" + row, description);
      progressTable[row] = rowItem;
      row++;
    }
    // add os install actions
    for (int i = 0; i < osRows; i++)
    {
      ItemDescriptor rowItemDesc[] = new ItemDescriptor[2];
      DeploymentStepInfo stepInfo = (DeploymentStepInfo) osAitems.get(i);
      String description = stepInfo.getActionDescription();
      ItemDescriptor[] rowItem = new ItemDescriptor[2];
      rowItem[0] = new ItemDescriptor("STATUS_" + row, "");
      stepInfo.setDeploymentStep(row);
      // OS install actions are deployed on their own thread with a message store so status can be
      // polled; partition actions are deployed synchronously.
      stepInfo.setUsesMsgStore(true);
      rowItem[0].setUserObject(stepInfo); // store the os action step info
      rowItem[1] = new ItemDescriptor("NAME_" + row, description);
      progressTable[row] = rowItem;
      row++;
    }
    Trace.trace("LDWGUI T", "<- DeployProgressBean.buildTable");
    return progressTable;
  }

  public void save()
  {
  }

  public String getPanelName()
  {
    return PANEL_NAME;
  }

  public DeployPanelBean getNextPanel()
  {
    return null;
  }

  public void storeData()
  {
  }

  private void startThread()
  {
    // create a new thread to deploy the action items
    m_deployThread = new DeployActionItemThread();
    m_deployThread.start();
  }

  public boolean isDeployInProgress()
  {
    // check if the deploy thread is running; an active os install step
    // is not reported as in progress
  	if( m_currentStepOsIntall && isOsIntallStepActive())
  	{
  		return false;
  	}
    return (m_deployThread != null && m_deployThread.isAlive());
  }

  private void display(String sMessageLine)
  {
    String trimmedData = sMessageLine.trim();
    // Blank or one-character lines are dropped once trimmed.
    if (trimmedData.length() > 1)
      addProgressMessage(trimmedData);
  }

  public void update(Object data)
  {

    super.update(data);
    setIgnoreStop(false);
  }

  protected void sendUpdatePanelRequest()
  {
    // Set before the refresh request and cleared in update, so Stop is ignored while a refresh is
    // outstanding.
    setIgnoreStop(true);
    super.sendUpdatePanelRequest();
  }

  class DeployActionItemThread extends Thread
  {

    private boolean m_deployStatus = true;

    private PIActionableItem m_actionItem;

    public DeployActionItemThread()
    {

    }

    class MsgStoreDeployActionThread extends Thread
    {

      private PIActionableItem m_itemWithMsgStore;

      private OSInstallStatusMessageStore m_msgStore;

      public MsgStoreDeployActionThread(PIActionableItem itemToDeploy, OSInstallStatusMessageStore msgStore)
      {

        m_itemWithMsgStore = itemToDeploy;

        m_msgStore = msgStore;
      }

      public void run()
      {
      	Trace.trace("LDWGUI T", "-> MsgStoreDeployActionThread.run for item " + m_itemWithMsgStore.getActionText());
      	try
        {
      		if (m_itemWithMsgStore instanceof PIActionableItemProfileOS)
      		{
      			// Marks an OS install step as running for isDeployInProgress; the flag is cleared
      			// below whether the deploy ends normally or with an exception.
      			m_currentStepOsIntall = true;
      		}
          PIActionDeployResult actionResult = PIActionDeployItem.deployItem(m_context.getActionHandle(), m_itemWithMsgStore, m_msgStore);

          // display the given return messages
          // The first message is a repeat of the last one and can be ignored
          Vector retMessages = actionResult.getResultMessages();
          Vector deployedMessages = new Vector();
          int retMsgLen = retMessages == null ? 0 : retMessages.size();
          for (int i = 0; i < retMsgLen; i++)
          {
            String msg = ((String) retMessages.get(i)).trim();
            // Lines of two characters or fewer are dropped as noise.
            if (msg.length() > 2)
            {
              deployedMessages.add(msg);
            }
          }
          int deployedMsgLength = deployedMessages == null ? 0 : deployedMessages.size();
          // On success with more than one kept line, the first line is skipped because it repeats
          // an earlier one. On failure, every line is shown, last to first, so the error line
          // comes first.
          int startIndex = deployedMsgLength > 1 && actionResult.getRc() == 0 ? 1 : 0;
          if (actionResult.getRc() != 0) // action failure provide more detailed trace
          {
            // the error message may be at the end so show the messages from last to first
            for (int i = deployedMsgLength - 1; i >= startIndex; i--)
            {
              String msg = (String) deployedMessages.get(i);
              display(msg);
            }
            DeploymentStepInfo deploymentStepInfo = (DeploymentStepInfo) m_idProgressTable[m_curDeployingItem][0]
                .getUserObject();
            handleFailure(deploymentStepInfo.getActionDescription());
          } else if (actionResult.getRc() == 0) // succeeded provide shorter detailed trace
          {
            // display the return messages but skip the first one it is just a line duplicate
            for (int i = startIndex; i < deployedMsgLength; i++)
            {
              String msg = (String) deployedMessages.get(i);
              display(msg);
            }
            setProgressTableTitle(m_curDeployingItem, m_statusSuccess);
          }
        } catch (Exception e)
        {
          DeploymentStepInfo deploymentStepInfo = (DeploymentStepInfo) m_idProgressTable[m_curDeployingItem][0]
              .getUserObject();
          handleFailure(deploymentStepInfo.getActionDescription());
          // os install processing is done so set the flag to false
          m_currentStepOsIntall = false;
        }
      	// os install processing is done so set the flag to false
        m_currentStepOsIntall = false;
      	Trace.trace("LDWGUI T", "<- MsgStoreDeployActionThread.run");
      }
    }

    public void run()
    {
    	Trace.trace("LDWGUI T", "-> DeployActionItemThread.run");

      // loop through the selected action items
      int tableLen = getProgressTableRowCount();

      // Stops at the first failed step (handleFailure clears m_deployStatus) or once Stop clears
      // m_deployContinue; the check runs before each step, so a Stop only takes effect after the
      // current step finishes.
      for (int i = 0; i < tableLen && m_deployStatus && m_deployContinue; i++)
      {
        m_curDeployingItem = i;
        ItemDescriptor[] deployItemInfo = m_idProgressTable[i];

        // check if the user data is null then we have a backup to perform
        if (deployItemInfo[0].getUserObject() == null)
        {
          handleBackup();
        } else
        // do the one action item only for deploy
        {
          DeploymentStepInfo deploymentStepInfo = (DeploymentStepInfo) deployItemInfo[0].getUserObject();

          if (deploymentStepInfo.isUsesMsgStore())
          {
            handleMsgStoreDeploy(deploymentStepInfo.getAItem());
          } else
          {
            handleDeploy(deploymentStepInfo.getAItem());
          }
        }
        sendUpdatePanelRequest();
      }
      // m_curDeployingItem still holds the last step started, so the stop message names that step.
      // On a stop, the backup row has no user object, so the backup description is used for it.
      if (m_deployContinue == false && m_curDeployingItem < tableLen)
      {
        DeploymentStepInfo deploymentStepInfo = (DeploymentStepInfo) m_idProgressTable[m_curDeployingItem][0]
            .getUserObject();
        String stepDescription = deploymentStepInfo == null ? HSCResourceBundleUtil.getMessage("SysPlanBundle",
            "DEPLOY_ACTION_BACKUP_DESC", "Backup existing partition configuration data", null) : deploymentStepInfo
            .getActionDescription();
        String message = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_PROGRESS_STOP",
            "Deployment stopped by user after step: {0}", new Object[] { stepDescription });
        display(message);
        getUserTaskManager().setEnabled(STOP_BUTTON, false);
        getUserTaskManager().setEnabled(CLOSE_BUTTON, true);
        getUserTaskManager().setCaptionImageSrc("Icon", "com/ibm/hwmca/fw/images/transparent.gif");
        m_sDeploymentStatus = m_statusStopped;
        m_context.closeActionHandle();
      } else if (m_deployStatus == true)
      {
        String message = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_PROGRESS_COMPLETE", "Deployment complete", null);
        display(message);
        m_context.closeActionHandle();
        getUserTaskManager().setEnabled(STOP_BUTTON, false);
        getUserTaskManager().setEnabled(CLOSE_BUTTON, true);
        getUserTaskManager().setCaptionImageSrc("Icon", "com/ibm/hwmca/fw/images/transparent.gif");
        m_sDeploymentStatus = message;
      }
      // Final refresh so the panel shows the ending status, buttons and caption icon.
      sendUpdatePanelRequest();
      Trace.trace("LDWGUI T", "<- DeployActionItemThread.run");
    }

    private void handleBackup()
    {
      setProgressTableTitle(m_curDeployingItem, m_statusInProgress);
      // Pushes the "In Progress" title to the panel before the backup, which may take a while.
      sendUpdatePanelRequest();
      String message = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_ACTION_BACKUP_DESC",
          "Backup existing partition configuration data", null);

      try
      {
        // A PIHscClientException carries a message that is shown to the user; any other exception
        // only fails the step.
        String backupMsg = PISystemPlanUtils.backupPartitionConfig(m_context.getActionHandle());
        display(backupMsg);
        setProgressTableTitle(m_curDeployingItem, m_statusSuccess);
      } catch (PIHscClientException abe)
      {
        display(abe.getMessage());
        handleFailure(message);
      } catch (Exception e)
      {
        handleFailure(message);
      }

    }

    private void handleDeploy(PIActionableItem itemToDeploy)
    {
      setActionItem(itemToDeploy);

      setProgressTableTitle(m_curDeployingItem, m_statusInProgress);

      sendUpdatePanelRequest();

      try
      {
        // deploy a single action item
        PIActionDeployResult actionResult = PIActionDeployItem.deployItem(m_context.getActionHandle(), getActionItem());

        // display the given return messages
        // The first message is a repeat of the last one and can be ignored
        Vector retMessages = actionResult.getResultMessages();
        Vector deployedMessages = new Vector();
        int retMsgLen = retMessages == null ? 0 : retMessages.size();
        for (int i = 0; i < retMsgLen; i++)
        {
          String msg = ((String) retMessages.get(i)).trim();
          if (msg.length() > 2)
          {
            deployedMessages.add(msg);
          }
        }
        int deployedMsgLength = deployedMessages == null ? 0 : deployedMessages.size();
        int startIndex = deployedMsgLength > 1 && actionResult.getRc() == 0 ? 1 : 0;
        if (actionResult.getRc() != 0) // action failure provide more detailed trace
        {
          // the error message may be at the end so show the messages from last to first
          for (int i = deployedMsgLength - 1; i >= startIndex; i--)
          {
            String msg = (String) deployedMessages.get(i);
            display(msg);
          }
          DeploymentStepInfo deploymentStepInfo = (DeploymentStepInfo) m_idProgressTable[m_curDeployingItem][0]
              .getUserObject();
          handleFailure(deploymentStepInfo.getActionDescription());
        } else if (actionResult.getRc() == 0) // succeeded provide shorter detailed trace
        {

          // display the return messages but skip the first one it is just a line duplicate
          for (int i = startIndex; i < deployedMsgLength; i++)
          {
            String msg = (String) deployedMessages.get(i);
            display(msg);
          }
          setProgressTableTitle(m_curDeployingItem, m_statusSuccess);
        }
      } catch (Exception e)
      {
        Trace.trace("LDWGUI F", "DeployActionItemThread.handleDeploy: Exception - ", e);
        DeploymentStepInfo deploymentStepInfo = (DeploymentStepInfo) m_idProgressTable[m_curDeployingItem][0]
            .getUserObject();
        handleFailure(deploymentStepInfo.getActionDescription());
      }
    }

    private void handleMsgStoreDeploy(PIActionableItem itemToDeploy)
    {
      setActionItem(itemToDeploy);

      setProgressTableTitle(m_curDeployingItem, m_statusInProgress);

      sendUpdatePanelRequest();

      // deploy a single action item
      OSInstallStatusMessageStore msgStore = new OSInstallStatusMessageStore();

      // create the thread to deploy the action item
      MsgStoreDeployActionThread deployThread = new MsgStoreDeployActionThread(getActionItem(), msgStore);

      // This thread polls the store while the deploy runs, showing new messages and refreshing the
      // panel about every 30 seconds.
      deployThread.start();

      // do seperate loop to pick up more recent status messages
      while (deployThread.isAlive())
      {

        while (msgStore.hasMoreMessages())
        {

          String message = msgStore.getNextMessage();
          display(message);
        }
        // reset the timer for another status update
        sendUpdatePanelRequest();

        try
        {
          Thread.sleep(30 * 1000);
        } catch (InterruptedException e)
        {
          // just keep going if we have any error
          e.printStackTrace();
        }
      }

      // display any last messages from thread completion
      while (msgStore.hasMoreMessages())
      {

        String message = msgStore.getNextMessage();
        display(message);
      }
    }

    /**
     * Marks the step and the whole deploy failed, stops the loop, closes the action handle, and
     * leaves only Close enabled.
     */
    private void handleFailure(String description)
    {
      m_deployStatus = false;
      String message = HSCResourceBundleUtil.getMessage("SysPlanBundle", "DEPLOY_PROGRESS_FAIL", "Deployment failed on step: {0}",
          new Object[] { description });
      display(message);
      m_context.closeActionHandle();
      getUserTaskManager().setEnabled(STOP_BUTTON, false);
      getUserTaskManager().setEnabled(CLOSE_BUTTON, true);
      getUserTaskManager().setCaptionImageSrc("Icon", "com/ibm/hwmca/fw/images/transparent.gif");

      m_sDeploymentStatus = m_statusFail;
      setProgressTableTitle(m_curDeployingItem, m_statusFail);
    }

    /**
     * Synchronized because the Stop handler on the UI side reads the current item while this
     * thread sets it.
     */
    public synchronized PIActionableItem getActionItem()
    {
      return m_actionItem;
    }

    public synchronized void setActionItem(PIActionableItem actionItem)
    {
      m_actionItem = actionItem;
    }
  }

  public synchronized boolean isIgnoreStop()
  {
    return m_ignoreStop;
  }

  public synchronized void setIgnoreStop(boolean ignoreStop)
  {
    m_ignoreStop = ignoreStop;
  }

	public boolean isOsIntallStepActive() {
		return m_isOsIntallStepActive;
	}
	
	public void setOsIntallStepActive(boolean isOsIntallStepActive ) {
		m_isOsIntallStepActive = isOsIntallStepActive;
	}

public void killOsInstallAction()
	{
		Trace.trace("LDWGUI T", "DeployProgressBean.killOsInstallAction: Kill Action Item called");
    // Throws if called before prepare has started the deploy thread.
    PIActionableItem theItem = m_deployThread.getActionItem();
    if( theItem instanceof PIActionableItemProfileOS  )
    {
      ((PIActionableItemProfileOS)theItem).killActionItem();	
    }
	}
}
