/*
 * Starts the service settings task: the constructor hands the task parameters and the fully
 * qualified class name of RsfServiceSettingsTasklet to PanelTask, and logException writes any
 * error to the system log from the tasklet client side.
 */
package com.ibm.hsc.remotesupport.service;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class RsfServiceSettingsTask  
  extends PanelTask 
  implements RsfServiceSettingsConstants
{
  /* Diagnostic constants */
  private static final String TRACE_MASKT = "JRSFSSTT";
  private static final String TRACE_MASKF = "JRSFSSFF";
  private static final String TRACE_MASKD = "JRSFSSFD";
  private static final ClassLogInfo
	classLogInfo = new ClassLogInfo(
		(byte) -88,
		(byte) -123,
		"RSF-SrvSTask");
	
  /**
   * Constructor for RsfServiceSettingsTask.
   * @param parms A PresentationTaskParms object.
   * @exception TaskletException
   */
  public RsfServiceSettingsTask(PresentationTaskParms parms) throws TaskletException
  {
    // The class name must match RsfServiceSettingsTasklet's package and name exactly, since it is
    // passed as a string.
    super(parms, "com.ibm.hsc.remotesupport.service.RsfServiceSettingsTasklet");
  }

  /**
   * Write an Exception to the system error log.
   * @param e
   */
  public void logException(Throwable e)
  {
	Trace.trace(TRACE_MASKT, "-> logException(" + e + ")");
    new AusMicrocodeLog(classLogInfo, (short) 3, e)
      .writeEntryFromTaskletClient();
    Trace.trace(TRACE_MASKT, "<- logException()");
  }
}
