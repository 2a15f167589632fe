/*
 * Callback for listeners told when a profile change has been committed.
 */
package com.ibm.hmc.ui.lpar.chdefaultprof;

import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

public interface ChangeCommitListener 
{
  public void changeActCommitted(String profName, PanelTaskletResponse response); 
}
