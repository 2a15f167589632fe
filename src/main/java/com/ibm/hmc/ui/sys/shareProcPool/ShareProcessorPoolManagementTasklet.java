/*
 * Drives the shared processor pool management panels for one managed system. The initial request
 * checks that the system supports shared processor pools, reads its partitions and its pool
 * configuration, and shows a sheet with a pool view panel and a partition view panel. Clicking a
 * link in either view opens a modal child panel: one modifies a pool's attributes, the other moves
 * a partition to a different pool. OK on that child applies the change through the pool or
 * partition client, writes a system event, refreshes the matching view table and disposes the
 * child. The client, system bean and pool handle are stored by the initial request and reused by
 * every later handler, so that request must succeed before any link or OK event is handled.
 */
package com.ibm.hmc.ui.sys.shareProcPool;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.idp.client.SharedProcPool;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class ShareProcessorPoolManagementTasklet
  extends LoggingEnabledTasklet
{
  private static final String TRACE_MASKT = "VSPPTASL";
  private static final String OK_BUTTON = "OkButton";
  private static final String MODIFY_BUTTON = "ModifyButton";
  private static final String POOL_VIEW_PANEL_BEAN = "ShareProcessorPoolViewPanelBean";
  private static final String PART_VIEW_PANEL_BEAN = "ShareProcessorPartitionViewPanelBean";
  private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.shareProcPool.res.ShareProcessorPoolManagement";
  private static final String QUERY_ERROR = "qError";
  private static final String MODIFICATION_ERROR = "modError";
  private static final String MOVE_ERROR = "moveError";
  static final String LINK = "Link";
  private static final String MAIN_PANEL = "ShareProcessorPoolSheet";
  private static final String POOL_VIEW_PANEL = "ShareProcessorPoolViewPanel";
  private static final String PARTITION_VIEW_PANEL = "ShareProcPoolPartitionViewPanel";
  private static final String ATTRIBUTE_PANEL = "ModifyShareProcAttributePanel";
  private static final String MOVE_PART_PANEL = "MovePartitionToDiffPoolPanel";
  /**
   * These three fields are set only by processInitialRequest. m_sharedProcPool stays null when the
   * system lacks pool support or when the initial query throws.
   */
  private PIHSCCECClient m_cecClient = null;
  private PICECDataBean m_cecBean = null;
  private SharedProcPool m_sharedProcPool;
  /**
   * These are the partition attribute keys requested when the partition list is read: the work
   * group ID and the pending shared processor pool name.
   */
  private String[] m_lparKeys;
  
  private void debug(String message)
  {
    HMCLogger.info("GUI_SERVER", "VSPPTASL", " " + message);
  }
  
  public void logException(Throwable t)
  {
    String func = "logException";
    
    debug(func + " ->");
    (new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short)257, t)).log();
    debug(func + " <-");
  }
  
  /**
   * The order of the branches decides precedence. A disposed or cancelled request is closed before
   * anything else. The two OK-button checks run before the generic link check, so an event that
   * matches both is applied as a change rather than opening another child. The OK checks match any
   * element name that ends in "OkButton" on the modify or move panel bean.
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException
  {
    String func = "service";
    debug(func + " ->");
    
    TaskActionEvent event = (TaskActionEvent)request.getData("HMCTaskletData_Event");
    PanelBean panelBean = (PanelBean)request.getData("HMCTaskletData_Bean");
    if ((request.isDisposed()) || (request.isCanceled()))
    {
      response.dispose();
    }
    else if (request.isInitialRequest())
    {
      processInitialRequest(response);
    }
    else if ((event != null) && ((panelBean instanceof ModifyShareProcPoolAttributePanelBean)) && (event.getElementName().endsWith("OkButton")))
    {
      processAttributeChanges(request, response);
    }
    else if ((event != null) && ((panelBean instanceof MovePartitionPanelBean)) && (event.getElementName().endsWith("OkButton")))
    {
      processMovePartChanges(panelBean, request, response);
    }
    else if ((event != null) && (event.getActionCommand().endsWith("Link")))
    {
      handleInternalPanelEvent(panelBean, request, response);
    }
    else if (!response.isResponseSet()) {
      response.noAction();
    }
    debug(func + " <-");
  }
  
  private void processInitialRequest(PanelTaskletResponse response)
    throws TaskletException
  {
    String func = "processInitialRequest";
    debug(func + " ->");
    
    // Only the first target ID is used; the task operates on that single managed system.
    ObjectId[] targetIds = getPresentationTaskParms().getTargetIds();
    try
    {
      this.m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(targetIds[0]);
      this.m_cecBean = this.m_cecClient.getCECDataBean();
      // When pool support is missing, a message box is shown and the request ends with noAction.
      // The view sheet is never built and the pool handle is never fetched.
      if (!this.m_cecBean.isSharedProcPoolSupported())
      {
        MessageText messageText = new MessageText("com.ibm.hsc.common.bundles.CECBundle", "SPP_CAPABILITY_NOT_FOUND", null, MsgType.ERROR_MESSAGE, "\t\t  ");
        
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "SHARED_PROCESSOR_POOL"), messageText, MsgType.ERROR_MESSAGE, null);
        
        response.noAction();
        return;
      }
      this.m_lparKeys = new String[] { "work_group_id", "pend_shared_proc_pool_name", };
      
      Vector lparDataBeans = this.m_cecClient.getLPARDataBeans(null, this.m_lparKeys, true);
      
      this.m_sharedProcPool = this.m_cecClient.getSharedProcPool();
      PISharedProcessorPoolDataBean dataBean = this.m_sharedProcPool.getSharedProcPoolConfig(null, null, true);
      
      String desc = this.m_cecBean.getUserDefinedName();
      ShareProcessorPoolViewBean shareProcessorPoolViewBean = new ShareProcessorPoolViewBean("ShareProcessorPoolSheet");
      
      DisplayAreaDescriptorData mainAreaData = new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.shareProcPool.res.ShareProcessorPoolManagement", "ShareProcessorPoolSheet", shareProcessorPoolViewBean, new LocalizableText(desc), "frame");
      
      List childPanelBeansList = new ArrayList(2);
      
      // The partition view bean is created first because the pool view bean keeps a reference to
      // it.
      ShareProcessorPartitionViewPanelBean partViewBean = new ShareProcessorPartitionViewPanelBean(lparDataBeans);
      ShareProcessorPoolViewPanelBean shareViewBean = new ShareProcessorPoolViewPanelBean(dataBean, partViewBean);
      
      // Both child panels are mounted in the main sheet by giving its name,
      // ShareProcessorPoolSheet, as the parent.
      DisplayAreaDescriptorData shareProcessorPoolViewPanelDesc = new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.shareProcPool.res.ShareProcessorPoolManagement", "ShareProcessorPoolViewPanel", shareViewBean, null, "ShareProcessorPoolViewPanel", "ShareProcessorPoolSheet");
      
      childPanelBeansList.add(shareProcessorPoolViewPanelDesc);
      DisplayAreaDescriptorData shareProcessorPartitionViewPanelDesc = new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.shareProcPool.res.ShareProcessorPoolManagement", "ShareProcPoolPartitionViewPanel", partViewBean, null, "ShareProcPoolPartitionViewPanel", "ShareProcessorPoolSheet");
      
      childPanelBeansList.add(shareProcessorPartitionViewPanelDesc);
      DisplayAreaDescriptorData[] childPanelBeans = (DisplayAreaDescriptorData[])childPanelBeansList.toArray(new DisplayAreaDescriptorData[childPanelBeansList.size()]);
      
      response.replace(mainAreaData, childPanelBeans);
      String s = HSCResourceBundleUtil.getMessage("CECBundle", "SHARED_PROCESSOR_POOL");
      // The title is only stored here. ShareProcessorPoolViewBean puts it into the caption when
      // its prepare method runs.
      shareProcessorPoolViewBean.setTitle(s + ": " + this.m_cecBean.getUserDefinedName());
    }
    catch (PIHscClientException e)
    {
      // On a query failure the error box is shown and the method returns without a replace or a
      // noAction.
      showErrorBox(e, "qError");
      return;
    }
    debug(func + " <-");
  }
  
  private void handleInternalPanelEvent(PanelBean panelBean, PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException
  {
    String func = "handleInternalPanelEvent";
    debug(func + " ->");
    boolean readOnlyFlag = false;
    // Any nonzero result from the ManageSPP access check makes the child panels read-only for the
    // current user.
    if (HscLoginModule.getAcaClientHandle().CheckAccess(UserContext.getCurrentUserContext().getUserid(), "WUIPermission", "cec:", "ManageSPP") != 0) {
      readOnlyFlag = true;
    }
    // The link value identifies the clicked row. It is passed to the child bean, and the OK
    // handlers read it back from the request to find the same row again.
    String link = (String)request.getData("Link");
    debug("link got " + link);
    if ((panelBean instanceof ShareProcessorPoolViewPanelBean))
    {
      ModifyShareProcPoolAttributePanelBean modBean = new ModifyShareProcPoolAttributePanelBean((ShareProcessorPoolViewPanelBean)panelBean, link, readOnlyFlag);
      
      processModifyShareProcAttrTask(modBean, response);
    }
    else if ((panelBean instanceof ShareProcessorPartitionViewPanelBean))
    {
      PISharedProcessorPoolDataBean pisharedproc;
      try
      {
        // The pool configuration is queried again on every partition link click instead of reusing
        // the bean from the initial request, and the result is handed to the move panel. A query
        // failure shows the error box and opens no child.
        pisharedproc = this.m_sharedProcPool.getSharedProcPoolConfig(null, null, false);
      }
      catch (PIHscClientException e)
      {
        showErrorBox(e, "qError");
        return;
      }
      MovePartitionPanelBean bean1 = new MovePartitionPanelBean((ShareProcessorPartitionViewPanelBean)panelBean, pisharedproc, link, readOnlyFlag);
      
      processMoveShareProcPoolTask(bean1, response);
    }
    debug(func + " <-");
  }
  
  private void processModifyShareProcAttrTask(ModifyShareProcPoolAttributePanelBean panelBean, PanelTaskletResponse response)
  {
    String func = "processModifyShareProcAttrTask";
    debug(func + " ->");
    response.openModalChild("com.ibm.hmc.ui.sys.shareProcPool.res.ShareProcessorPoolManagement", "ModifyShareProcAttributePanel", panelBean);
    debug(func + " <-");
  }
  
  private void processMoveShareProcPoolTask(MovePartitionPanelBean panelBean, PanelTaskletResponse response)
  {
    String func = "processMoveShareProcPoolTask";
    debug(func + " ->");
    response.openModalChild("com.ibm.hmc.ui.sys.shareProcPool.res.ShareProcessorPoolManagement", "MovePartitionToDiffPoolPanel", panelBean);
    debug(func + " <-");
  }
  
  private void processAttributeChanges(PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException
  {
    String func = "processAttributeChanges";
    debug(func + " ->");
    
    // The edited pool data comes from the request. Both view beans are fetched by their panel bean
    // names, so the tables they hold can be refreshed after the change.
    PISharedProcessorPoolDataBean sbean = (PISharedProcessorPoolDataBean)request.getData("HMCTaskletData_Data");
    
    String link = (String)request.getData("Link");
    debug("sbean " + sbean);
    ShareProcessorPoolViewPanelBean shareProcessorPoolViewPanelBean = (ShareProcessorPoolViewPanelBean)request.getData("ShareProcessorPoolViewPanelBean");
    
    ShareProcessorPartitionViewPanelBean shareProcessorPartitionViewPanelBean = (ShareProcessorPartitionViewPanelBean)request.getData("ShareProcessorPartitionViewPanelBean");
    
    // Column 1 of the clicked row holds the pool's current name. That name appears in the busy
    // dialog and in both log events, and it is used to rename matching partition rows.
    String old_pool = shareProcessorPoolViewPanelBean.getCurrentRow(link)[1].getTitle();
    
    showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "SHARED_PROCESSOR_POOL"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "MODIFYING_SPP", new String[] { old_pool }));
    String name = UserContext.getCurrentUserContext().getUserid();
    String s_o = this.m_cecBean.getUserDefinedName();
    String logComp = "";
    boolean poolName = false;
    boolean propName = false;
    // logComp lists only the attributes the edit set, joined by " and ". For example, with a new
    // name and a new maximum but no reserved value, it becomes "pool name and maximum capacity".
    // If no attribute was set, it stays empty.
    if (sbean.getNewPoolName() != null)
    {
      logComp = "pool name";
      poolName = true;
      debug("npool");
    }
    if (sbean.getPendReservedProcUnits() != null)
    {
      if (poolName) {
        logComp = logComp + " and ";
      }
      logComp = logComp + "reserved capacity";
      propName = true;
      debug("nres");
    }
    if (sbean.getMaxProcUnits() != null)
    {
      if ((poolName) || (propName)) {
        logComp = logComp + " and ";
      }
      logComp = logComp + "maximum capacity";
      debug("nmax");
    }
    String succMsg = "User name " + name + " : Modify " + logComp + " for " + "shared processor pool" + " " + old_pool + " " + "succeeded" + " " + s_o;
    try
    {
      try
      {
        // The system event is logged only after setSharedProcPoolConfig returns. The pool
        // configuration is then read again so that the row for link shows the values the system
        // now reports.
        this.m_sharedProcPool.setSharedProcPoolConfig(sbean);
        HSCLogUtils.logSystemEvent((short)2336, succMsg, new String[] { logComp, old_pool, s_o }, name);
        
        PISharedProcessorPoolDataBean s = this.m_sharedProcPool.getSharedProcPoolConfig(new String[] { old_pool }, null, true);
        
        shareProcessorPoolViewPanelBean.updatePoolViewTbl(s, link);
        // After a rename, partition rows that still show the old pool name are changed to the new
        // name taken from the fresh configuration.
        if (poolName)
        {
          String poolname = s.getSharedProcPoolName();
          shareProcessorPartitionViewPanelBean.updatePoolName(old_pool, poolname);
        }
      }
      catch (PIHscClientException e)
      {
        HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
        HSCLogUtils.logSystemEvent((short)2337, "User name " + name + " : Modify " + logComp + " for " + "shared processor pool" + " " + old_pool + " " + "failed" + " " + s_o, new String[] { logComp, old_pool, s_o }, name);
        
        showErrorBox(e, "modError");
      }
    }
    finally
    {
      try
      {
        destroyBusyDialog();
      }
      catch (TaskletException e)
      {
        debug("Attempted to destroy busy dialog");
      }
    }
    response.dispose();
    
    debug(func + " <-");
  }
  
  private void processMovePartChanges(PanelBean panelBean, PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException
  {
    String func = "processMovePartChanges";
    debug(func + " ->");
    
    PILPARDataBean s = null;
    
    MovePartitionPanelBean movePartBean = (MovePartitionPanelBean)panelBean;
    
    ShareProcessorPartitionViewPanelBean shareProcessorPartitionViewPanelBean = (ShareProcessorPartitionViewPanelBean)request.getData("ShareProcessorPartitionViewPanelBean");
    
    String link = (String)request.getData("Link");
    debug("link fro req " + link);
    String shareProcPool = movePartBean.getShareProcPool();
    
    String partname = null;
    
    // The pool selected on the move panel is the key into both maps. sppIdMap gives its numeric
    // ID, which is shown in the busy dialog and the event text. sppNameMap gives its name.
    HashMap newSppMap = movePartBean.getsppIdMap();
    String sppId = ((UnsignedInt8)newSppMap.get(shareProcPool)).toString();
    
    showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CHANGING_SPP_ID"), new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CHANGING_SPP_ID", new String[] { sppId }));
    String name = UserContext.getCurrentUserContext().getUserid();
    
    String s_o = this.m_cecClient.getUserDefinedName();
    String succMsg = "User name " + name + " : " + "Move partition to shared processor pool" + " " + sppId + " " + "succeeded" + " " + s_o;
    try
    {
      try
      {
        // A partition client is created for the chosen partition name, and its current data is
        // read back. Only the pending processor type and pending pool name are changed before the
        // data is written back.
        PIHSCLPARClient lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(this.m_cecClient, movePartBean.getpartitionName(), false);
        
        s = movePartBean.getLparDataBean();
        movePartBean.getpartitionId();
        
        HashMap oldSppMap = movePartBean.getsppNameMap();
        
        UnsignedInt8 procType = (UnsignedInt8)newSppMap.get(shareProcPool);
        
        PILPARDataBean lparData = lparClient.getLPARDataBean();
        
        String newpoolname = (String)oldSppMap.get(shareProcPool);
        lparData.setPendProcType(procType);
        lparData.setPendSharedProcPoolName(newpoolname);
        
        lparClient.setLPARDataBean(lparData);
        
        // The partition's LPAR ID, not its name, is used as the first argument of the success
        // event.
        partname = s.getLparID().toString();
        HSCLogUtils.logSystemEvent((short)2338, succMsg, new String[] { partname, sppId, s_o }, name);
        
        // The partition table row for link is refreshed from the move panel's partition bean.
        shareProcessorPartitionViewPanelBean.updatePartitionTbl(s, link);
      }
      catch (PIHscClientException e)
      {
        // On failure, the move panel's partition bean has its pending pool ID and name reset to
        // the values for the original pool, using the same two maps. partname is still null in the
        // failure event when the exception came before the LPAR ID was read.
        String oldId = movePartBean.getOldProcPool();
        
        UnsignedInt8 procType = (UnsignedInt8)movePartBean.getsppIdMap().get(oldId);
        
        String poolname = (String)movePartBean.getsppNameMap().get(oldId);
        // the partition bean is only known once the LPAR client was created
        if (s != null)
        {
          s.setPendProcType(procType);
          s.setPendSharedProcPoolName(poolname);
        }
        
        HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
        HSCLogUtils.logSystemEvent((short)2339, "User name " + name + " : " + "Move partition to shared processor pool" + " " + sppId + " " + "failed" + " " + s_o, new String[] { partname, sppId, s_o }, name);
        
        showErrorBox(e, "moveError");
      }
    }
    finally
    {
      try
      {
        destroyBusyDialog();
      }
      catch (TaskletException e)
      {
        debug("Attempted to destroy busy dialog");
      }
    }
    response.dispose();
    
    debug(func + " <-");
  }
  
  /**
   * The error type only selects the dialog title: qError gives SPP_QUERY_ERROR, modError gives
   * SPP_MODIFICATION_ERROR and moveError gives LPAR_MOVE_ERROR. Any other value leaves the title
   * key null. The message body is always built from the exception's own bundle, message ID and
   * arguments.
   */
  private void showErrorBox(PIHscClientException e, String errorType)
    throws TaskletException
  {
    String func = "showErrorBox";
    debug(func + " ->");
    
    String key = null;
    if (errorType.equals("qError")) {
      key = HSCResourceBundleUtil.getMessage("CECBundle", "SPP_QUERY_ERROR");
    } else if (errorType.equals("modError")) {
      key = HSCResourceBundleUtil.getMessage("CECBundle", "SPP_MODIFICATION_ERROR");
    } else if (errorType.equals("moveError")) {
      key = HSCResourceBundleUtil.getMessage("CECBundle", "LPAR_MOVE_ERROR");
    }
    MessageText messageText = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
    
    showMessageBox(true, new LocalizableText(key), messageText, null, null);
    
    debug(func + " <-");
  }
}
