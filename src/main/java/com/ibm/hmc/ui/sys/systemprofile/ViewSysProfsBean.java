package com.ibm.hmc.ui.sys.systemprofile;

import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;

import java.util.Map;

/**
 * View System Profile
 * 
 */
public final class ViewSysProfsBean extends CreateModifySystemProfileAbstractBean {

   
   /**
    * Instantiates a new view system profiles bean. The caller is responsible to populate the 
    * default system profile with the existing values i.e. they are "pre-selected".
    * @param cecName the managed system name
    * @param sortedPartitions the partitions of the managed system
    * @param sysProf the profile we are viewing (default copy of data)
    * @param originalSysProfName the name of the system profile
    */
   public ViewSysProfsBean(String cecName, Map sortedPartitions, PISysProfDataBean sysProf, String originalSysProfName)
   {
	   super(cecName, sortedPartitions, sysProf);
	   
	   setSysProfName(originalSysProfName);
   }

   /**
    * @param aRequest
    */
   protected void handlePost(PanelTaskletRequest aRequest) {
   }

   
   
   /**
    * Enables/disables the Add button
    * @param enable iff true the button is enabled, else it is disabled
    */
   protected void enableAddButton(boolean enable)
   {
	   // buttons are customized to not allow changes...
   }
   
   /**
    * Enables/disables the Remove button
    * @param enable iff true the button is enabled, else it is disabled
    */
   protected void enableRemoveButton(boolean enable)
   {
	   // buttons are customized to not allow changes...
   }


   /**
    * Returns true if the current selection is to be treated as a System Profile i.e. it was set in the right place
    * @return true if the current selection is a sys prof.
    */
   protected boolean isSelectionAProfile()
   {
      // Returning false means no selection is treated as a profile, so nothing can be added from
      // the partition tree.
      return false;
   }
   
   public void prepare()
   {
      // Base preparation runs first so the disabling below overrides whatever state it set.
      super.prepare();
      
      userTaskManager.setEnabled("AddButton", false);
      userTaskManager.setEnabled("AddAllButton", false);
      userTaskManager.setEnabled("RemoveButton", false);
      userTaskManager.setEnabled("RemoveAllButton", false);
      // OK is disabled as well, so this panel never submits a change; handlePost is empty to
      // match.
      userTaskManager.setEnabled("OKButton", false);

      userTaskManager.setEnabled("SysProfName", false);
      
      // the profile table is read only here
      userTaskManager.setAttribute("SysProfTable", 16, "NONE");
      // Turning off selection notifications keeps tree clicks from driving add and remove logic in
      // the view-only panel.
      userTaskManager.setNotifySelection("LparTree", false);
      
      // dynamically compute the panel title
      userTaskManager.setCaptionText("SystemProfile", HSCResourceBundleUtil.getMessage("ProfileBundle", "SYSTEM_PROFILE_PROPERTIES", "", 
                                        new String[] {m_cecName} ));
      userTaskManager.setValue("SysProfLeadIn", HSCResourceBundleUtil.getMessage("ProfileBundle", "EDIT_SYS_PROFILE"));

   }

}
