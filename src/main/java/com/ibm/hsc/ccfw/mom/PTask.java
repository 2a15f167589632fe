package com.ibm.hsc.ccfw.mom;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * <p>Defines a Task specific to pSeries</p>
 * <p>All pSeries tasks are kept in the map returned by
 *    <code>getAllPTasks()</code>.</p>
 **/

public class PTask extends Task {

   /** The externalizable ID for a pSeries Task */
   public static final ClassId CLASS_ID = new com.ibm.hwmca.fw.managed.ClassId(
      "com.ibm.hsc.ccfw.mom", "PTask");
   /**
    * Trace mask for this class; only TRACE_MASKT is used in the code shown.
    */
   private static final String TRACE_MASKT = "JPTASKOT";
   private static final String TRACE_MASKD = "JPTASKOD";
   private static final String TRACE_MASKF = "JPTASKOF";
   /**
    * The two byte values and the name identify this class to the logging framework. They are
    * passed as given and are not checked here.
    */
   static final ClassLogInfo P_TASK_LOG_INFO = new ClassLogInfo((byte) 0xA8,
         (byte) 0x7C, "PTaskObject");
   /**
    * Map connecting Task names to PTasks.
    * @see #getAllPTasks()
    **/
   private static HashMap allTasks       = null;

   /**
    * Constructor - creates a new PTask with the parameter values
    * @param name the task name
    * @param tasklet the asssociated tasklet for the task
    * @param bundle the resource bundle holding the task's UI text
    * @param uiStringKey the key of the task's UI text in the bundle
    * @param objectClasses the permitted object classes that this
    *        task will be applied to. If there are no object classes,
    *        then the task does not require a target.
    **/
   private PTask(String name, String tasklet, String bundle, String uiStringKey, Collection objectClasses) {
      // Both LocalizableText values come from the same bundle and key, so the two UIInfo texts are
      // always identical. Several tasks pass a null bundle and an empty key.
      super(name, new UIInfo(new LocalizableText(bundle, uiStringKey), new LocalizableText(bundle, uiStringKey)));
      // The tasklet is recorded through the superclass. Several tasks share one tasklet name, for
      // example GetTargetTasklet, so a tasklet name does not identify a single task.
      super.addAssociatedTasklet(tasklet);
      // A null collection, not an empty one, is what marks a task as needing no target. An empty
      // collection still takes this branch, so the task prompts for targets while permitting no
      // object classes.
      if (objectClasses != null) {
         super.setPromptForTargets(true);
         super.addPermittedObjects(objectClasses);
      }
      else {
         super.setTargetRequired(false);
      }

      // The trace message is only built when the trace level is at least 1, which avoids string
      // concatenation on the normal path.
      if (Trace.LEVEL >= 1)
         Trace.trace(TRACE_MASKT, "<- PTask(" + name + ", " + tasklet + ", " +
                     objectClasses + ") completed"); 
      // The explicit return has no effect at the end of a constructor.
      return;
   }

   /**
    * This method is empty and does nothing when run.
    */
   public static void main(String[] args) {
   } //PTask.main()

   /**
    * Returns a string description of the task
    **/
   public String toString(){
      // This local is never read.
      Object NLS = null;
      StringBuffer buff = new StringBuffer();
      buff.append("pSeries task with a name of ");
      buff.append(getName());
      return buff.toString();
   } //end PTask.toString

   /**
    * Returns a map connecting task names with the PTask objects
    * associated with each task.
    * @return returns the map connecting task names to the PTasks
    **/
   static synchronized HashMap getAllPTasks() {
      // This local is never read.
      Object NLS = null;

      // Lazy, one-time build of the registry. The method is synchronized, so concurrent first
      // callers cannot each build a separate map or observe a partly filled one. Once built, the
      // same map instance is returned on every later call and is never rebuilt.
      if (allTasks == null) {
         allTasks = new HashMap();

         addTask(allTasks,
                 "com.ibm.hwmca.base.logd.EventLogSummaryApp", // task name
                 "com.ibm.hwmca.base.logd.EventLogSummaryTasklet", // tasklet
                 "com.ibm.hsc.common.bundles.PlatformBundle",
                 "LOGDISP_TITLE_KEY"); // UI info name

         // ShowLog is a separate task name that reuses the event log tasklet and the same title
         // key as EventLogSummaryApp.
         addTask(
               allTasks,
               "com.ibm.hsc.websm.launch.hscmgt.ShowLog", // task name
               "com.ibm.hwmca.base.logd.EventLogSummaryTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.PlatformBundle", "LOGDISP_TITLE_KEY");

         // A null bundle with an empty key means the task has no bundle-backed display text.
         addTask(
               allTasks,
               "com.ibm.hwmca.fw.persist.util.PersistenceOperationsTasklet", "com.ibm.hwmca.fw.persist.util.PersistenceOperationsTasklet", null,
               "");

         addTask(allTasks,
                 "com.ibm.hwmca.base.trace.ConsoleTraceApp",
                 "com.ibm.hwmca.base.trace.ConsoleTraceTasklet",
                 "com.ibm.hsc.common.bundles.PlatformBundle",
                 "SET_TRACE_KEY");

         addTask(allTasks, "com.ibm.hwmca.base.vconevnt.ViewConsoleEvents", // task name
                 "com.ibm.hwmca.base.vconevnt.ViewConsoleEventsTasklet",// tasklet name
                 "com.ibm.hsc.common.bundles.PlatformBundle",
                 "SYSEVENTS_OVERVIEW_KEY");

         addTask(allTasks, "com.ibm.hwmca.base.fmtmedia.FormatMediaApp", // task name
                 "com.ibm.hwmca.base.fmtmedia.FormatMediaTasklet",// tasklet name
                 "com.ibm.hsc.common.bundles.PlatformBundle",
                 "FORMATMEDIA_OVERVIEW_KEY");

         addTask(allTasks, "com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTask",// task name
                 "com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet", // tasklet name
                 null, "");

         addTask(
               allTasks,
               "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet", // task name
               "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet", // tasklet name
               null, "");
         addTask(allTasks, "com.ibm.hwmca.p.settings.network.NetworkSettings_P_Task", // task name
               "com.ibm.hwmca.p.settings.network.NetworkSettings_P_Tasklet", // tasklet name
               "com.ibm.hsc.common.bundles.PlatformBundle",
               "NETWORK_OVERVIEW_KEY");

         addTask(allTasks,
               "com.ibm.hsc.websm.sfp.InstallAddRemoveHardwareTask", // task name
               "com.ibm.hsc.common.util.GetTargetTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.SFPResourceBundle",
               "INSTALL_ADD_REMOVE_HARDWARE");

         addTask(allTasks,
               "com.ibm.hsc.websm.sfp.RepairServiceableEventTask", // task name
               "com.ibm.hsc.websm.sfp.RepairServiceableEventTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.SFPResourceBundle",
               "REPAIR_SERVICEABLE_EVENT_TASK");

         addTask(allTasks,
               "com.ibm.hsc.websm.sfp.ReplacePartsTask", // task name
               "com.ibm.hsc.common.util.GetTargetTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.SFPResourceBundle",
               "REPLACE_PARTS");

         addTask(allTasks,
               "com.ibm.hsc.websm.sfp.ServiceUtilitiesTask", // task name
               "com.ibm.hsc.common.util.GetTargetTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.SFPResourceBundle",
               "SERVICE_UTILITIES");

         addTask(allTasks,
               "com.ibm.hsc.websm.sfp.ManageServiceableEventsTask", // task name
               "com.ibm.hsc.websm.sfp.ManageServiceableEventsTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.SFPResourceBundle",
               "MANAGE_SERVICEABLE_EVENTS");

         addTask(allTasks,
                 "com.ibm.hsc.iw.WizardFrameTask", // task name
                 "com.ibm.hsc.iw.WizardFrameTasklet", // tasklet name
                 "com.ibm.hsc.common.bundles.GuidedSetupWizardText",
                 "WIZARD_NAME");

         addTask(allTasks,
               "com.ibm.hsc.command.HMCCommandsTask", // task name
               "com.ibm.hsc.command.HMCCommandsTasklet", // tasklet name
               null, "");

         addTask(
               allTasks,
               "com.ibm.hwmca.fw.schedops.ScheduledOperationsTask", // task name
               "com.ibm.hwmca.fw.schedops.ScheduledOperationsTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.PlatformBundle",
               "SCHEDOPS_OVERVIEW_KEY");

         addTask(allTasks,
               "com.ibm.hwmca.base.custinfo.CustomerInfoTask", // task name
               "com.ibm.hwmca.base.custinfo.CustomerInfoTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.RemoteSupportBundle",
               "REMOTE_CUST_INFO");

         addTask(allTasks,
               "com.ibm.hwmca.fw.rcs.outconn.OutboundConnectivityTask", // task name
               "com.ibm.hwmca.fw.rcs.outconn.OutboundConnectivityTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.RemoteSupportBundle",
               "REMOTE_OUTBOUND");

         addTask(allTasks,
               "com.ibm.hsc.remotesupport.inconn.InboundConnectivityTask", // task name
               "com.ibm.hsc.remotesupport.inconn.InboundConnectivityTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.RemoteSupportBundle",
               "REMOTE_INBOUND");
         
         addTask(allTasks,
               "com.ibm.hwmca.fw.rsf.managereqs.RsfRequestsTask", // task name
               "com.ibm.hwmca.fw.rsf.managereqs.RsfRequestsTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.RemoteSupportBundle",
               "REMOTE_REQ_TASK");

         addTask(allTasks,
               "com.ibm.hwmca.fw.rcs.manageconns.RcsConnectionsTask", // task name
               "com.ibm.hwmca.fw.rcs.manageconns.RcsConnectionsTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.RemoteSupportBundle",
               "REMOTE_CONN_TASK");

         addTask(allTasks,
               "com.ibm.hsc.remotesupport.service.RsfServiceSettingsTask", // task name
               "com.ibm.hsc.remotesupport.service.RsfServiceSettingsTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.RemoteSupportBundle",
               "RSF_SERVICE_SETTINGS");
  
         addTask(allTasks,
               "com.ibm.hwmca.base.userprof.UserProfApp", // task name
               "com.ibm.hwmca.base.userprof.UserProfTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.UserBundle",
               "MANAGE_USERS");
  
         addTask(allTasks,
               "com.ibm.hwmca.base.userrole.UserRoleApp", // task name
               "com.ibm.hwmca.base.userrole.UserRoleTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.UserBundle",
               "MANAGE_USER_ROLES");

         addTask(allTasks,
               "com.ibm.hwmca.base.password.PasswordApp", // task name
               "com.ibm.hwmca.base.password.PasswordTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.UserBundle",
               "MANAGE_USER_PASSWORDS");

         addTask(allTasks,
                 "com.ibm.hsc.websm.launch.hscmgt.HMCBackupTask", // task name
                 "com.ibm.hsc.websm.launch.hscmgt.HMCBackupTasklet", // tasklet name
                 "com.ibm.hsc.common.bundles.PlatformBundle",
                 "HMC_BACKUP_OVERVIEW_KEY");

         addTask(allTasks,
                 "com.ibm.hsc.websm.launch.hscmgt.HMCRestoreTask", // task name
                 "com.ibm.hsc.websm.launch.hscmgt.HMCRestoreTasklet", // tasklet name
                 "com.ibm.hsc.common.bundles.PlatformBundle",
                 "REMOTE_RESTORE_OVERVIEW_KEY");

         addTask(allTasks,
               "com.ibm.hwmca.p.sa.AuthorizeTask", // task name
               "com.ibm.hwmca.p.sa.AuthorizeTasklet", // tasklet name
               "com.ibm.sa.websm.bundles.SVAgentBundle",
               "SA_ESERVICE_REGISTER_MNEM");

         addTask(allTasks,
               "com.ibm.hwmca.p.sa.CustomerNotifyTask", // task name
               "com.ibm.hwmca.p.sa.CustomerNotifyTasklet", // tasklet name
               "com.ibm.sa.websm.bundles.SVAgentBundle",
               "SA_CUSTOMER_NOTIFICATION_MNEM");

         addTask(allTasks,
               "com.ibm.hwmca.p.sa.sacm.SACMTask", // task name
               "com.ibm.hwmca.p.sa.sacm.SACMTasklet", // tasklet name
               "com.ibm.sa.websm.bundles.SVAgentBundle",
               "SA_SACM_MNEM");

         addTask(allTasks,
               "com.ibm.hwmca.p.sa.XmitServiceInfoTask", // task name
               "com.ibm.hwmca.p.sa.XmitServiceInfoTasklet", // tasklet name
               "com.ibm.sa.websm.bundles.SVAgentBundle",
               "SA_TRANSMIT_SERVICE_INFO_MNEM");

         // This task shares the LIC_CHANGE_INTERNAL key with ChangeInternalCodeApp below, so both
         // show the same title. Unlike that task, it requires no target.
         addTask(allTasks,
               "com.ibm.hsc.websm.launch.ucode.UcodeMMTask", // task name
               "com.ibm.hsc.common.util.GetTargetTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.UcodeBundle",
               "LIC_CHANGE_INTERNAL");

         addTask(allTasks,
                 "com.ibm.hsc.auiml.databeans.ibnm.EnableIBNMTask", // task name
                 "com.ibm.hsc.auiml.databeans.ibnm.EnableIBNMTasklet", // tasklet name
                 null, "");  // does not use a bundle, non-translatable

         addTask(allTasks,
                 "com.ibm.hsc.auiml.databeans.ibnm.DisableIBNMTask",// task name
                 "com.ibm.hsc.auiml.databeans.ibnm.DisableIBNMTasklet", // tasklet name
                 null, "");     // does not use a bundle, name is non-translatable

         addTask(allTasks,
                 "com.ibm.hsc.auiml.databeans.ibnm.EndPointViewTask", // task name
                 "com.ibm.hsc.auiml.databeans.ibnm.EndPointViewTasklet", // tasklet name
                 null, ""); // does not use a bundle, name is non-translatable

         addTask(allTasks,
                 "com.ibm.hsc.auiml.databeans.ibnm.SwitchViewTask", // task name
                 "com.ibm.hsc.auiml.databeans.ibnm.SwitchViewTasklet", // tasklet name
                 null, ""); // does not use a bundle, name is non-translatable

         addTask(allTasks,
                 "com.ibm.hsc.auiml.databeans.ibnm.LogicalViewTask", // task name
                 "com.ibm.hsc.auiml.databeans.ibnm.LogicalViewTasklet", // tasklet name
                 null, "");

         addTask(allTasks,
                 "com.ibm.hsc.auiml.databeans.ibnm.PropertiesTask", // task name
                 "com.ibm.hsc.auiml.databeans.ibnm.PropertiesTasklet", // tasklet name
                 null, "");

         addTask(allTasks,
                 "com.ibm.hsc.auiml.databeans.ibnm.ViewTraceTask", // task name
                 "com.ibm.hsc.auiml.databeans.ibnm.ViewTraceTasklet", // tasklet name
                 null, "");

         addTask(allTasks,
                 "com.ibm.hsc.auiml.databeans.ibnm.UpdateSwitchTask", // task name
                 "com.ibm.hsc.auiml.databeans.ibnm.UpdateSwitchTasklet", // tasklet name
                 null, "");

         // This one set instance is shared by every firmware task that follows. A change made to
         // it after construction would reach all of them, as far as the superclass keeps the
         // collection it is given.
         HashSet eknSet = new HashSet();
         eknSet.add("com.ibm.hsc.ccfw.mom.PICec");
         eknSet.add("com.ibm.hsc.ccfw.mom.PIFederationSwitches");

         // Firmware tasks from here on require a target, restricted to the classes in eknSet.
         addTask(
               allTasks,
               "com.ibm.hsc.websm.updates.NonDisruptiveFirmwareUpdateApp", // task name
               "com.ibm.hsc.websm.updates.NonDisruptiveFirmwareUpdateTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.UcodeBundle",
               "LIC_INTERNAL_APPLY", eknSet);

         addTask(
               allTasks,
               "com.ibm.hsc.websm.updates.ChangeInternalCodeApp", // task name
               "com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.UcodeBundle",
               "LIC_CHANGE_INTERNAL", eknSet);

         addTask(allTasks,
               "com.ibm.hsc.websm.updates.MesUpgradeApp", // task name
               "com.ibm.hsc.websm.updates.MesUpgradeTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.UcodeBundle",
               "LIC_MES_UPGRADE", eknSet);

         addTask(allTasks,
               "com.ibm.hsc.websm.updates.FlashApp", // task name
               "com.ibm.hsc.websm.updates.FlashTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.UcodeBundle",
               "LIC_FLASH_SIDE", eknSet);

         addTask(allTasks,
               "com.ibm.hsc.websm.updates.ReadinessCheckApp", // task name
               "com.ibm.hsc.websm.updates.ReadinessCheckTasklet", // tasklet name
               "com.ibm.hsc.common.bundles.UcodeBundle",
               "LIC_READINESS_CHECK", eknSet);
      }
      return allTasks;
   }

   /* Convenience methods for adding tasks to the map */
   private static void addTask(HashMap ta, String tn, String pn, String bundle, String uiStringKey){
      // Keyed by the task name, which is also the name given to the PTask. If a name is added
      // twice, HashMap.put keeps only the later task. Passing null object classes makes the task
      // one that needs no target.
      ta.put(tn, new PTask(tn, pn, bundle, uiStringKey, null));
   }
   private static void addTask(HashMap ta, String tn, String pn, String bundle, String uiStringKey, Collection objectClasses){
      // Same as the four-argument form, but the object classes make the task prompt for targets
      // and limit them to those classes.
      ta.put(tn, new PTask(tn, pn, bundle, uiStringKey, objectClasses));
   }

   /**
    * Returns a pSeries task for a given name
    * @param name the name of the task to get
    * @return the pSeries Task
    **/
   static PTask get(String name){
      // This local is never read.
      Object NLS = null;
      // Goes through getAllPTasks() so the registry is built on first use. Returns null when no
      // task was registered under the name. A mismatch between the name and the stored type cannot
      // happen here, because every value put in the map is a PTask.
      return (PTask) getAllPTasks().get(name);
   }
} //end PTask
