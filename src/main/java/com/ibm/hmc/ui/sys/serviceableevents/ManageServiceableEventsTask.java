package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The entry point for the Manage Serviceable Events task.
 */
public class ManageServiceableEventsTask extends PanelTask {

  /**
   * The single constructor for the manage serviceable events task. Invokes the
   * superclass constructor with the ManageServiceableEventsTasklet class name.
   * 
   * @param taskParms
   *            Data used by the super class to construct the task.
   */
  public ManageServiceableEventsTask(PresentationTaskParms taskParms)
      throws TaskletException {
    // The tasklet is named by class name string; renaming the tasklet class needs this string
    // changed too.
    super(taskParms,
        "com.ibm.hmc.ui.sys.serviceableevents.ManageServiceableEventsTasklet");
  }

  /**
   * Overrides the logException method to do nothing.
   * 
   * @param e
   *            the throwable caught by the thread.
   */
  public void logException(Throwable e) {
    // Do nothing.
  }

}
