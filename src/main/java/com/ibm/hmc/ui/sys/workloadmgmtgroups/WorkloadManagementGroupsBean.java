package com.ibm.hmc.ui.sys.workloadmgmtgroups;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.TreeTable;
import com.ibm.hmc.ui.common.TreeTableDisplay;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TreeTableNodeDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * 
 * Bean class for the workload management groups gui
 * 
 */
public class WorkloadManagementGroupsBean
    extends PanelBean {
   /*******************************************************************************
    * Constants and attributes
    ******************************************************************************/
   Locale loc = UserContext.getCurrentUserContext().getLocale();

   /* Trace mask used for this tasklet */
   private static final String TRACE_MASKD = "WORKLOAD";

   // panel names
   private static final String PANEL = "WlmGrpPanel";

   private static final String STATE = "STATE";

   private static final String MEMORY = "MEMORY";

   private static final String CPU = "CPU";

   private static final String UNKNOWN = "UNKNOWN";

   /**
    * Group ID the groups map uses for partitions that belong to no group; shown as the localized
    * "none" name.
    */
   private static final int NO_GROUP_MASK = 0xffff; // 65535;

   /**
    * Resolved once per bean with the user's locale, which is captured when the bean is created.
    */
   private String NO_GROUPS =
      HSCResourceBundleUtil.getMessage(loc, "PIHSCCommonBundle", "NONE");

   private static final String CANCEL_BUTTON = "CancelButton";

   private String MEM_COL = HSCResourceBundleUtil.getMessage("LPARBundle", "CONFIG_MEM");

   private String PROC_COL = HSCResourceBundleUtil.getMessage("LPARBundle", "CONFIG_PROC");

   private String STATE_COL = HSCResourceBundleUtil.getMessage("LPARBundle", "STATE");

   private TreeTable m_treeTable = null;

   private String m_cecName;

   private String m_title;

   private TreeTableNodeDescriptor[] m_ttndGroupsSelection =
      new TreeTableNodeDescriptor[0];

   private ColumnDescriptor[] m_cdGroups = new ColumnDescriptor[0];

   /**
    * A null map leaves m_treeTable unset, so getGroupsChildren would then fail.
    */
   public WorkloadManagementGroupsBean(Map map, String clusterName, String title) {
      m_cecName = clusterName;

      // For example title "Groups" and system "sys1" give "Groups: sys1".
      m_title = title + ": " + m_cecName;

      if (map != null) {
         setTree(map);
      }
   }

   @Override
   public void prepare() {
      log("-> WorkloadManagementGroupsBean::prepare()");

      // set the title
      getUserTaskManager().setCaptionText(PANEL, m_title);
   }

   /**
    * Every action, including cancel, is posted back to the tasklet with the event and this bean
    * attached; cancel only marks the request disposed.
    */
   public void panelAction(TaskActionEvent tae) {
      log(" panelAction() eltName is " + tae.getElementName() + " and cmd is "
         + tae.getActionCommand());
      PanelTaskletRequest request = new PanelTaskletRequest();

      if (tae.getElementName().equals(CANCEL_BUTTON)) {
         log("-> panelAction() CANCEL Button.");

         // Set the tasklet request to dispose the current panel
         request.setDisposed();
      }

      request.setData("HMCTaskletData_Event", tae);
      request.setData("HMCTaskletData_Bean", this);

      postTaskletRequest(request);
   }

   /**
    * Returns the description of the columns in the groups table:
    * processors, memory and state.
    */
   public ColumnDescriptor[] getGroupsRowStructure() {
      ColumnDescriptor[] columns = new ColumnDescriptor[3];

      // columns
      columns[0] = new ColumnDescriptor(PROC_COL, PROC_COL, true);
      // The memory header adds a "(MB)" unit suffix; the other headers are used as they are.
      columns[1] = new ColumnDescriptor(MEM_COL, MEM_COL + "(MB)", true);
      columns[2] = new ColumnDescriptor(STATE_COL, STATE_COL, true);
      m_cdGroups = columns;
      return m_cdGroups;

   }

   public void setGroupsSelection(TreeTableNodeDescriptor[] tt) {
      m_ttndGroupsSelection = tt;
   }

   public TreeTableNodeDescriptor[] getGroupsSelection() {
      return m_ttndGroupsSelection;
   }

   /**
    * Intentionally empty; the tree is fixed when the bean is constructed.
    */
   public void setGroups(TreeTableNodeDescriptor clusters) {
   }

   public TreeTableNodeDescriptor[] getGroupsChildren(TreeTableNodeDescriptor clusters) {
      return m_treeTable.getChildren(clusters);
   }

   private void initIOTable(TreeTableDisplay clusters, List columns) {
      log("-> initIOTable()");
      m_treeTable = new TreeTable(clusters, columns);
      log("<- initIOTable()");
   }

   /************************************************************************
    * Sets up the groups tree table.
    * <br>
    * Each group becomes a node below the system node, holding one child
    * node per partition. Each node carries CPU, MEMORY and STATE row data;
    * the group nodes show the totals of their partitions.
    */
   private void setTree(Map tree) {
      log("-> setTree()");

      TreeTableDisplay clusters = new TreeTableDisplay("System", m_cecName);

      // Get the beans that contain the information for the rows of the table.
      // the tree map holds integer keys and bean array values
      String main_name = null;

      // Each bean corresponds to a row.
      //
      Set keys = tree.keySet();
      log("setTree() keyset: " + keys);
      // A TreeSet needs all keys to be mutually comparable Integers; a null key would make it
      // throw.
      Set lpar_keys = new TreeSet(keys);
      log("setTree() sorted keyset: " + lpar_keys);
      log("setTree() keyset size: " + lpar_keys.size());
      TreeTableDisplay ttDCluster = null;

      List list = null;
      PILPARDataBean[] beans = null;
      PILPARDataBean bean = null;
      Integer cluster_id = null;
      log("setTree() the clusterMap: " + tree);

      // iterate through the clusters
      // creating a node named "NONE" for the partitions that don't belong to a group
      for (Iterator it = lpar_keys.iterator(); it.hasNext();) {
         cluster_id = (Integer) it.next();
         if (cluster_id != null) {

            log("setTree() next key clusterId: " + cluster_id);
            if (cluster_id.intValue() == NO_GROUP_MASK) {
               main_name = NO_GROUPS;
            }
            else
               main_name = cluster_id.toString();

            // Groups whose bean array is null are left out of the tree entirely.
            beans = (PILPARDataBean[]) tree.get(cluster_id);
            log("setTree() the lparBeans: " + beans);
            if (beans != null) {
               Map map = new HashMap();
               for (int i = 0; i < beans.length; i++) {
                  map.put(beans[i].getUserDefinedName(), beans[i]);
                  log("setTree() put in map: name: " + beans[i].getUserDefinedName()
                     + "  bean: " + beans[i]);
               }

               // get the keys from the table
               // they are the userdefined names
               lpar_keys = map.keySet();

               // sort them
               Set sorted_keys = new TreeSet(lpar_keys);

               log("setTree() the lpar keys: " + sorted_keys);
               // Group totals: CPU may be fractional because shared units are added as decimals,
               // while memory stays in MB.
               float gpCpu = 0;
               int gpMem = 0;
               String stateValue;

               // use the no-group name when the group name matches the lpar keys
               if (main_name.equals(sorted_keys)) {
                  main_name = NO_GROUPS;
               }
               log("setTree() " + main_name + " equals " + sorted_keys + "? "
                  + main_name.equals(sorted_keys));
               // add the group as top node
               ttDCluster = new TreeTableDisplay(main_name, main_name);

               // the value of the lpar shown in the right column
               Number lparInfo = null;
               // add the lpars within the group

               log("setTree() lparKeys size: " + sorted_keys.size());
               for (Iterator it2 = sorted_keys.iterator(); it2.hasNext();) {
                  bean = (PILPARDataBean) map.get(it2.next());
                  log("setTree() next lparBean: " + bean);
                  String user_defined_name = bean.getUserDefinedName();
                  String lpar_id = bean.getLparID().toString();
                  // For example name "web" with ID 3 gives the label "web(3)"; the node key
                  // appends the ID again, giving "web(3)3".
                  String node_name = user_defined_name + "(" + lpar_id + ")";

                  // compute the total memory and cpu info for the lpar and
                  // group it belongs to
                  // get the state of the Lpar
                  stateValue =
                     bean.getStateString(UserContext.getCurrentUserContext().getLocale());

                  UnsignedInt8 currProc = bean.getCurProcType();
                  log("setTree() CurrProcType == " + currProc);

                  if (currProc != null) {
                     // 255 marks dedicated processors
                     if (currProc.shortValue() == 255) {
                        UnsignedInt16 dedicatedProc = bean.getCurAllocProcs();
                        log("setTree() Proc Type DEDICATED : " + dedicatedProc);
                        if (dedicatedProc != null) {
                           gpCpu += dedicatedProc.intValue();
                           lparInfo = new Integer(dedicatedProc.intValue());
                        }
                        else
                           lparInfo = new Integer(0);
                     }
                     else {
                        UnsignedInt32 sharedProc = bean.getCurAllocProcUnits();
                        log("setTree() Curr Proc Type shared :" + sharedProc);

                        if (sharedProc != null) {
                           // If the processing units are not available,
                           // no cpu is added into the total.
                           lparInfo = new Float(sharedProc.intValue() / 100.0);
                           gpCpu += lparInfo.floatValue();
                           log("PWANG: cpuTotal:" + gpCpu);
                        }
                        else
                           lparInfo = new Integer(0);

                     }
                  }
                  else
                     lparInfo = new Integer(0);

                  log("setTree() lparCpu: " + lparInfo);

                  UnsignedInt32 allocMem = bean.getCurAllocMem();
                  Integer lparMemO;
                  if (allocMem != null) {
                     // int sum of MB values; very large totals would overflow.
                     gpMem += allocMem.intValue();
                     lparMemO = new Integer(allocMem.intValue());
                  }
                  else
                     lparMemO = new Integer(0);
                  Map lpar_rowData = new HashMap();
                  lpar_rowData.put(MEMORY, lparMemO);
                  lpar_rowData.put(STATE, stateValue);
                  lpar_rowData.put(CPU, lparInfo);

                  // create the node for the lpar and add it to the group
                  TreeTableDisplay ttDLpar = new TreeTableDisplay(node_name + lpar_id, node_name);
                  ttDLpar.setRowData(lpar_rowData);
                  ttDCluster.addChild(ttDLpar);
                  log("setTree() ttDCluster addChild: " + ttDLpar);
               } // end each bean

               // create the node for the group and add it to the system group
               Map ttDC_rowData = new HashMap();
               // Group rows show no state, only the summed CPU and memory.
               ttDC_rowData.put(STATE, "");
               ttDC_rowData.put(CPU, new Float(gpCpu));
               ttDC_rowData.put(MEMORY, new Integer(gpMem));
               ttDCluster.setRowData(ttDC_rowData);
               clusters.addChild(ttDCluster);
               log("setTree() systemNode addChild: " + ttDCluster);
            } // end of map tree is not empty
         } // end of each clusterId key
      } // done with clusterIds/groups

      // row data keys of the columns
      list = new ArrayList(3);
      list.add(CPU);
      list.add(MEMORY);
      list.add(STATE);
      log("setTree() systemNode: " + clusters);
      initIOTable(clusters, list);
      log("<- setTree()");
   }

   // logging call 
   private void log(String message) {
      HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
      Trace.trace(TRACE_MASKD, message);
   }

}
