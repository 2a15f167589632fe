package com.ibm.hmc.ui.sys.workloadmgmtgroups;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.PIWlmClusterPropertyBean;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Tasklet for the workload management groups panel of one system; it reads group membership and
 * partition data and hands them to the panel bean.
 */
public class WorkloadManagementGroupsTasklet
    extends LoggingEnabledTasklet {

   // Trace mask used for this tasklet 
   private static final String TRACE_MASKD = "WORKLOAD";

   // panel names

   private static final String PANELNAME = "WlmGrpPanel";

   // Resource bundle

   private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.workloadmgmtgroups.res.PIWlmGroups";

   // Auiml default title
   private static final String DEFAULT_TITLE = "Partition Workload Groups";

   // consts for event data
   private static final String EVENT_KEY = "HMCTaskletData_Event";

   // error data
   private static final short TASKLET_ERRID = (short) 257;

   private PIHSCCECClient m_cecClient;

   // LPAR attributes read for each partition
   private static final String[] KEYS =
      { "lpar_id", "lpar_name", "state",
         "curr_procs", "curr_mem", "curr_proc_mode",
         "curr_proc_units" };

   /******************************************************************************* 
    * Methods 
    ******************************************************************************/

   /** 
    * This method is called by both the initial request and by subsequent 
    * requests. This is where the main processing of the tasklet occurs. 
    * @param request a TaskletRequest object containing details about the request 
    */
   public void service(PanelTaskletRequest request, PanelTaskletResponse response)
      throws TaskletException {

      log("-> service()");

      try {
         // Get the event data, if any
         TaskActionEvent tae = (TaskActionEvent) request.getData(EVENT_KEY);
         if (tae != null) {

            log("  service() element passed:" + tae.getElementName());
         }

         // check if we like to cancel or continue working
         if (request.isDisposed() || request.isCanceled()) {
            log("  disposing");
            response.dispose();

         }
         else if (request.isInitialRequest()) {
            processInitialRequest(response);
         }

      }

      catch (PIHscClientException e) {
         showErrorBox(e);
         logException(e);
      }
      finally {
         // make sure a response is returned
         if (!response.isResponseSet()) {
            response.noAction();
         }

         // destroy any open busy dialog
         destroyBusyDialog();
      }
      log("<- service()");
   }

   @Override
   public void logException(Throwable t) {
      log("-> logException()");
      HException hEx = new HException(t);
      AusMicrocodeLog log =
         new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hEx);
      log.log();
      log("<- logException()");
   }

   private void processInitialRequest(PanelTaskletResponse response)
      throws PIHscClientException {
      log("-> processInitialRequest()");
      // Only the first target is used; with no targets oIds[0] throws.
      ObjectId[] oIds = getPresentationTaskParms().getTargetIds();

      // create a cec client to retrieve LPAR bean
      m_cecClient =
         PIHSCClientObjectFactory.getInstance().createCECClient(oIds[0]);

      // set the panel; data retrieved in panel bean
      response.replace(AUIML_FILE, PANELNAME, new WorkloadManagementGroupsBean(
         getCECClusterInfo(), m_cecClient.getUserDefinedName(), getPanelTitle()));
      log("<- processInitialRequest()");
   }

   // get the map containing the groups info from CECclient
   private Map getCECClusterInfo() throws PIHscClientException {
      log("<- getCECClusterInfo()");
      // Returns an empty map when there is no client or no cluster data; the bean then builds a
      // system node with no groups.
      Map clusterMapReturn = new HashMap();
      PILPARDataBean[] beans = null;
      if (m_cecClient != null) {
         // get cluster info from CEC client
         PIWlmClusterPropertyBean clusterBean = m_cecClient.getLparsInClusters(null);
         log("   getCECClusterInfo() ClusterBean: " + clusterBean);
         if (clusterBean != null) {
            clusterMapReturn = new HashMap(10);
            Set clusterSet = clusterBean.getClusterIdList();
            log("   getCECClusterInfo() Cluster ID Set: " + clusterSet);
            List lpars = null;
            List lparBeans = null;
            // iterate through the clusters
            for (Iterator clusterIter = clusterSet.iterator(); clusterIter.hasNext();) {
               Integer clusterId = (Integer) clusterIter.next();
               lpars = clusterBean.getClusterData(clusterId);
               log("   getCECClusterInfo() Cluster List: " + lpars);
               // Clusters with null partition lists get no map entry and so no group node.
               if (lpars != null) {
                  lparBeans = new ArrayList(lpars.size());
                  // iterate through the lpars in this cluster

                  for (Iterator iter = lpars.iterator(); iter.hasNext();) {
                     Map lpar = (Map) iter.next();
                     String name = (String) lpar.get("Name");

                     // One client call per partition; the names come from each entry's "Name" key.
                     PILPARDataBean bean =
                        PIHSCClientObjectFactory.getInstance().createLPARClient(
                           m_cecClient.getIntName(), name, true).getLPARDataBean(KEYS);

                     log("   getCECClusterInfo() get an LPAR Bean: " + bean);
                     lparBeans.add(bean);
                  } // end of lpars in a cluster
                  // creates an array of bean
                  beans =
                     (PILPARDataBean[]) lparBeans
                        .toArray(new PILPARDataBean[lparBeans.size()]);

                  // Values are PILPARDataBean arrays keyed by Integer cluster ID, the layout the
                  // bean's setTree expects.
                  clusterMapReturn.put(clusterId, beans);
               }
            }
         }
      }
      log("   getCECClusterInfo() Cluster Beans Map: " + clusterMapReturn);
      log("->getCECClusterInfo()");
      return clusterMapReturn;
   }

   private void showErrorBox(PIHscClientException e) throws TaskletException {

      log("<- showErrorBox()" + e.getMessage());
      MessageText text =
         CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e
            .getArgs());
      // The title key is empty; only the bundle is named.
      LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "");

      log("showErrorBox() error message: " + text.getMsgText());

      showMessageBox(true, title, text, null, null);

   }

   /**
    * Logging for this tasklet  
    * @param s the message
    */
   private void log(String s) {
      HMCLogger.info("GUI_SERVER", TRACE_MASKD, s);
      Trace.trace(TRACE_MASKD, s);

   }

   /**
    * Get Title for PIWlmGroup Panel
    *
    */
   private String getPanelTitle() {

      ResourceBundle rb = null;
      String title = null;
      String key = "WlmGrpPanel.TEXT";

      Locale loc = UserContext.getCurrentUserContext().getLocale();

      // Any lookup failure, including a missing bundle or key, falls back to the English default
      // title.
      try {
         rb = ResourceBundle.getBundle(AUIML_FILE, loc);
         title = rb.getString(key);

      }
      catch (Exception e) {
         return DEFAULT_TITLE;
      }

      if (title == null) {
         return DEFAULT_TITLE;
      }
      return title;
   }
}
