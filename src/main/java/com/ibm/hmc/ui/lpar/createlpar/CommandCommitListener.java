/*
 * Callback interface whose one method receives a command string, a method name and a panel tasklet
 * response.
 */
package com.ibm.hmc.ui.lpar.createlpar;

import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

public interface CommandCommitListener 
{
    public void commandCommitted(String command, String methodName, PanelTaskletResponse response);
}
