package com.ibm.hmc.ui.lpar.console;

import com.ibm.hwmca.fw.task.PresentationTaskParms;

/**
 * Initiates the launch of the shared 5250 Console
 */
public final class Shared5250ConsoleTask extends SharedDedicated5250ConsoleTask
{
  /**
   * Constructor
   * @param parms The task parameters identifying the target LPAR.
   */
  public Shared5250ConsoleTask(PresentationTaskParms parms)
  {
    // The true flag makes the base class request a shared console when it builds the fastpath
    // parameters.
    super(parms, true);
	log("Enter Constructor in Shared5250ConsoleTask");
  }

}
