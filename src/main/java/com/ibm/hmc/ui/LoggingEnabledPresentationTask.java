/*
 * Base for presentation tasks whose constructor, once the superclass constructor has run, creates
 * a logging context named GUI_SERVER and attaches it to the constructing thread.
 */
package com.ibm.hmc.ui;

import com.ibm.hmc.logger.LoggingContext;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

public abstract class LoggingEnabledPresentationTask extends PresentationTask {
  
  public LoggingEnabledPresentationTask(PresentationTaskParms parms) {
    super(parms);
    createLoggingContext();
  }
  
  private void createLoggingContext() {   
    new LoggingContext("GUI_SERVER").attachToThread();     
  }

}
