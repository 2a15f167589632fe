package com.ibm.hmc.ui.sys.systemprofile;

import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;

import java.util.Map;

/**
 * Modify System Profile
 * 
 */
public final class ModifySysProfsBean extends CreateModifySystemProfileAbstractBean {

   /**
    * The original name of the system profile we are modifying (the name might change later)
    */
   private String m_originalSysProfName;

   /**
    * Instantiates a new modify system profiles bean. The caller is responsible to populate the 
    * default system profile with the existing values i.e. they are "pre-selected".
    * @param cecName the managed system name
    * @param sortedPartitions the partitions of the managed system
    * @param sysProf the profile we are modifying (default copy of data)
    * @param originalSysProfName the original name of the system profile ( might change later but we need
    * the initial value to pass over the GUI unchanged.
    */
   public ModifySysProfsBean(String cecName, Map sortedPartitions, PISysProfDataBean sysProf, String originalSysProfName)
   {
	   super(cecName, sortedPartitions, sysProf);
	   
	   // The original name is kept apart from the editable name so the modify command can identify
	   // the profile even after a rename.
	   m_originalSysProfName = originalSysProfName;
	   setSysProfName(originalSysProfName);
   }

   /**
    * @param aRequest
    */
   protected void handlePost(PanelTaskletRequest aRequest)
   {
      log("   panelAction() OK Button.");
      // The base class is expected to post the request after this hook; this only tags it as a
      // modify.
      aRequest.setData("SpecialCommand", "ModifySystemProfile");
      log("Sending command: ModifySystemProfile");
   }
   
   /**
    * Get the original name of the system profile we are editing.
    * @return the system profile original name
    */
   public String getOriginalSystemProfileName()
   {
	   return m_originalSysProfName;	   
   }

}
