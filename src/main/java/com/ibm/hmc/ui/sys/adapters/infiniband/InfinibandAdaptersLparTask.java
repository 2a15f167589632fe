/*
 * Builds the LPAR InfiniBand adapters task by handing a fixed tasklet class name to the shared
 * base constructor.
 */
package com.ibm.hmc.ui.sys.adapters.infiniband;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class InfinibandAdaptersLparTask extends InfinibandAdaptersAbstractTask
{
	/**
	 * Passed as a plain string, so renaming or moving that tasklet class means this value must
	 * change too.
	 */
	private static final String TASKLET = "com.ibm.hmc.ui.sys.adapters.infiniband.InfinibandAdaptersLparTasklet";
	
	public InfinibandAdaptersLparTask(PresentationTaskParms parms)
      throws TaskletException
  {
	super(parms, TASKLET);
  }


}
