/*
 * Builds a panel task from the given task parameters and a fixed tasklet class name, and logs any
 * exception passed to it under one log code.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class FlashApp extends PanelTask implements PIUpdateErrorIds
{

  private static final String m_debugTraceMaskT = "XUPDFSAT";

  private static final String m_debugTraceMaskF = "XUPDFSAF";

  private static final String m_debugTraceMaskD = "XUPDFSAD";

  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
      (byte) 2, "FlashApp");

  /**
   * Passed with the task parameters to the PanelTask constructor, naming the tasklet class by its
   * fully qualified name.
   */
  private static String tasklet = "com.ibm.hmc.ui.sys.updates.FlashTasklet";

  // 
  // ---------------------------------------------------------- Constructors
  //

  public FlashApp(PresentationTaskParms parameters) throws TaskletException
  {
    super(parameters, tasklet);
  }

  //
  // --------------------------------------------------- public methods
  //  

  /**
   * Log exception for the Flash App
   */
  public void logException(Throwable t)
  {
    Trace.trace(m_debugTraceMaskT, "-> FlashApp.logException()");

    Trace.trace(m_debugTraceMaskT, "   processing exception: " + t);

    // Every exception, whatever its type, is logged under the same code -1571 with this class's
    // log info; the method records it and returns without rethrowing.
    FrameworkLog log = new FrameworkLog(classLogInfo,
        (short) -1571, t);
    log.log();
    
    Trace.trace(m_debugTraceMaskT, "<- FlashApp.logException()");
  }

} // End of FlashApp class
