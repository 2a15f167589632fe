/*
 * Starts a panel task by passing the superclass the fully qualified name of a tasklet class, and
 * logs any throwable it receives by wrapping it in an HException and writing it to the microcode
 * log.
 */
package com.ibm.hmc.ui.profile.manageProfiles;

import com.ibm.hmc.ui.profile.constants.ProfileTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class LparProfilesListTask extends PanelTask implements ProfileTaskConstants
{

    public LparProfilesListTask(PresentationTaskParms parms) throws TaskletException {

        super(parms, "com.ibm.hmc.ui.profile.manageProfiles.LparProfilesListTasklet");
    }

    public void logException(Throwable theThrowable) {
        HException hException = new HException(theThrowable);
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._LPARClassLogInfo, (short) 770, hException);
        // Building the entry writes nothing by itself; the call below records it.
        log.log();
    }

}
