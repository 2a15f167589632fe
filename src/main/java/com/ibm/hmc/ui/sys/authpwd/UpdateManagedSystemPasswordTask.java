package com.ibm.hmc.ui.sys.authpwd;

import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * 
 * Description: PHYP Authentication Password Management task.
 *
 */

public class UpdateManagedSystemPasswordTask extends PanelTask implements CecTaskConstants{

  /**
   * Trace masks for this task, kept separate from the bean's JUPDPWB* masks.
   */
  private static final String TRACE_MASKT ="JUPDPWLT";
  private static final String TRACE_MASKF = "JUPDPWLF";
  private static final String TRACE_MASKD = "JUPDPWLD";
  private static final String TASKLET_NAME = 
     "com.ibm.hmc.ui.sys.authpwd.UpdateManagedSystemPasswordTasklet"; 
  
  //////////////////////////////////////////////////
  // Methods
  
  /**
   * ************************************************
   * Constructor. Fairly standard, it will name a
   * tasklet class to interact with (and let Task
   * do all the work of creating and destroying it).
   * ************************************************
   */
  public UpdateManagedSystemPasswordTask(PresentationTaskParms pTaskParms)
      throws TaskletException {
    // The base class creates and destroys the named Tasklet. The name must match that class's
    // fully qualified name exactly.
    super(pTaskParms,TASKLET_NAME);
  }

  public void logException(Throwable t) {
    Trace.trace(TRACE_MASKT,"-> logException()");
    AusMicrocodeLog asl;

    // Every exception is logged under the CEC class log info with the fixed code 258.
    asl = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                              (short) 258,
                              t);
    asl.log();
    Trace.trace(TRACE_MASKT,"<- logException()");
  }
}
