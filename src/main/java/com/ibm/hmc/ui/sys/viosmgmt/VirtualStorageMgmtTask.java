/*
 * Panel task that starts the tasklet named by a class-name string and prints its creation and any
 * exception message and stack trace to standard output.
 */
package com.ibm.hmc.ui.sys.viosmgmt;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class VirtualStorageMgmtTask extends PanelTask {

    public VirtualStorageMgmtTask(PresentationTaskParms ppt) throws TaskletException {
        // The tasklet is passed as a fully qualified class-name string, so this literal must match
        // that class after any rename or move.
        super(ppt, "com.ibm.hmc.ui.sys.viosmgmt.VirtualStorageMgmtTasklet");
        System.out.println("<---- Created VirtualStorageMgmtTask ---->");
    }

    public void logException(Throwable throwable) {
        System.out.println("VirtualStorageMgmtTask - " + throwable.getMessage());
        throwable.printStackTrace(System.out);

    }
}
