package com.ibm.hmc.ui.lpar.console;

import com.ibm.hwmca.fw.task.PresentationTaskParms;

/**
 * Initiates the launch of the dedicated 5250 Console
 */
public final class Dedicated5250ConsoleTask extends SharedDedicated5250ConsoleTask
{
  /**
   * Constructor
   * @param parms The task parameters identifying the target LPAR.
   */
  public Dedicated5250ConsoleTask(PresentationTaskParms parms)
  {
    // The false flag makes the base class request a dedicated (non-shared) console when it builds
    // the fastpath parameters.
    super(parms, false);
	log("Exit Constructor in Dedicated5250ConsoleTask");
  }

}
