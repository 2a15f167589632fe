package com.ibm.hmc.ui.sys.addconnection;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/** 
 * This class represents the (local) task which the framework creates on the
 * application server to handle the Add Connection 
 * button push, including invoking the tasklet to perform the actions.
 */
public class AddConnectionTask extends PanelTask {
	
	/**
	 * Class name the framework loads to run this task's tasklet; it must match
	 * AddConnectionTasklet's package and name.
	 */
	private static final String TASKLET = "com.ibm.hmc.ui.sys.addconnection" +
			".AddConnectionTasklet";
	private static final short TASK_ERRID = 0x0102;

	/** 
	 * Constructs a new AddConnectionTask instance
	 * 
	 * @param parms The presentation task parameters passed in from the framework
	 * @exception TaskletException can not find the tasklet class
	 */
	public AddConnectionTask(PresentationTaskParms parms) throws TaskletException {
		super(parms, TASKLET);
	}
	
	/** 
	 * Logs throwables thrown by methods invoked by the Panel Task.
	 * 
	 * @param t Throwable that has occurred and was thrown by 
	 * a method invoked by the Panel Task.  
	 */   
	@Override
	public void logException(final Throwable t)
	{
	    HException hException = new HException(t);
	    AusMicrocodeLog ausLog  = new AusMicrocodeLog(
            HSCLogUtils._CECClassLogInfo, 
            TASK_ERRID, 
            hException);
	    ausLog.log();
	    
	    t.printStackTrace(System.out);
	}
	
}
