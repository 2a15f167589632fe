/*
 * Launches the panel tasklet for managing OS install resources by passing its class name to the
 * PanelTask constructor; logException discards whatever it receives.
 */
package com.ibm.hmc.ui.irm;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

  public class ManagePanelListTask extends PanelTask {
    
	private static final String TASKLET_NAME = "com.ibm.hmc.ui.irm.ManagePanelListTasklet";

    public ManagePanelListTask(PresentationTaskParms parms)throws TaskletException {
        super(parms,TASKLET_NAME);
    }
    
    public void logException(Throwable e) {
    }
  }
