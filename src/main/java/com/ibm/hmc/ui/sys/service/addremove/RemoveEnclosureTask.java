/*
 * Panel task for removing an enclosure; it passes its presentation parameters and the
 * RemoveEnclosureTasklet class name, the tasklet to run, to PanelTask. The three trace-mask
 * constants are not read by any code in this class.
 */
package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class RemoveEnclosureTask extends PanelTask
{
    private static final String TRACE_MASKD = "JADDHDWD" ; 
    private static final String TRACE_MASKF = "JADDHDWF" ;
    private static final String TRACE_MASKT = "JADDHDWT" ;
    private static final String TASKLET_NAME = RemoveEnclosureTasklet.class.getName() ;

    public RemoveEnclosureTask( PresentationTaskParms presentationTaskParms)
            throws TaskletException {
        super( presentationTaskParms, TASKLET_NAME );
    }


    public void logException(Throwable paramThrowable) {
    }

}
