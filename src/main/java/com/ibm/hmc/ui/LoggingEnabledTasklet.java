/*
 * Base for panel tasklets whose constructor, after the superclass one, attaches a new GUI_SERVER
 * logging context to the current thread.
 */
package com.ibm.hmc.ui;

import com.ibm.hmc.logger.LoggingContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;

public abstract class LoggingEnabledTasklet extends PanelTasklet {
  
  public LoggingEnabledTasklet() {
    super();
    createLoggingContext();
  }
  
  private void createLoggingContext() {   
    new LoggingContext("GUI_SERVER").attachToThread();     
  }

}
