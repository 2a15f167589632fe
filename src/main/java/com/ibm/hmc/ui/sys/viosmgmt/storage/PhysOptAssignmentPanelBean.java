package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Bean to support Modify physical optical assignment panel.
 * Relies on its parent for most of the work.
 */
public class PhysOptAssignmentPanelBean extends PhysVolmnAssignmentPanelBean{

 /**
  * Constructor
  */
 public PhysOptAssignmentPanelBean(VIOS2DHashMap ovrl_map,
                                    VIOS2DHashMap vd_info)
 	{
    // The first pop() goes to the parent constructor and the second fills pv_data. The order of
    // pops decides which entry each one receives.
    super( ovrl_map, vd_info.pop(), false);
    pv_data = vd_info.pop();
    this.svsa_map = ovrl_map;

    m_vdPartitions = VIOSCommon.buildPartitionsList(ovrl_map);
    // Starts with index 0 selected in the partitions list.
    m_iPartitions = 0;

    TRM = "WAKA PhysOptAssignmentPanelBean - ";
    //substitute appropriate field names. we rely on our parent for much of the heavy lifting
    FNAMES = new String[] {VIOSlscmdFields.FIELD_LSDEV.NAME.toString(),
                               VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(),
                               VIOSlscmdFields.FIELD_LSMAP.CLIENT_STATE.toString()};

    panel_title_auiml_tag = "ModifyPhysicalOpticalAssignment";
    panelTitle = new LocalizableText(
                                   "com.ibm.hsc.common.bundles.CECBundle",
                                   "VIOS_PO_ASSIGN_PANEL_NAME",
                                   new String[] {pv_name});
	}


  /**
   * Handle panel actions.
   *
   * @param taskActionEvent A panelAction event
   */
  public void panelAction(TaskActionEvent taskActionEvent) throws IllegalUserDataException {
      final String methodTag = "panelAction";
      log("-> " + methodTag);

      String actionCommand = taskActionEvent.getActionCommand();

      PanelTaskletRequest ptRequest = new PanelTaskletRequest();

      ptRequest.setData("SourcePanel", "PhysOptAssignmentPanelBean");

      if (actionCommand.endsWith("CANCEL") || actionCommand.endsWith("CancelBtn")) {
          log(methodTag + " cancel event detected, requesting bean disposal.");
          ptRequest.setData("ACTION", "CancelBtn");
          postTaskletRequest(ptRequest);
      } else if (actionCommand.endsWith("OKBtn")) {
          log(methodTag + " ok event detected,  packaging data");
          // save ui data
          userTaskManager.storeAllElements();
          ptRequest.setData("VIOS_targets", getSelectedSVSA());
          ptRequest.setData("ACTION", "OKBtn");
          //name of the device to trace the transaction and help presentation.
          ptRequest.setData("VIOS_name", pv_data.get(VIOSlscmdFields.FIELD_LSDEV.NAME.toString()));
          postTaskletRequest(ptRequest);
          log(methodTag + " request posted.");
      }

     log("<- " + methodTag);
  }

}//class
