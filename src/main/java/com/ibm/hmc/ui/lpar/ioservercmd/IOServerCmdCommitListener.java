/*
 * Callback contract that tells a listener a command action was committed, passing the command text
 * to issue and the panel response.
 */
package com.ibm.hmc.ui.lpar.ioservercmd;

import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

public interface IOServerCmdCommitListener
{

    public void cmdActCommitted( String cmdToIssue,
                                 PanelTaskletResponse response );
}
