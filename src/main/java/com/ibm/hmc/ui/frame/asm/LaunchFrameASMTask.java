package com.ibm.hmc.ui.frame.asm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public final class LaunchFrameASMTask extends PanelTask
{
	private static final short ERRID_0030 = 0x30;

	private static final String TASKLET_LAUNCH_ASM ="com.ibm.hmc.ui.frame.asm.LaunchFrameASMTasklet";
	
	private static final String	TRACE_MASKT    	= "JASMTSKT";
	private static ClassLogInfo _logInfo = new ClassLogInfo((byte)0xA8,
				   (byte)0x80,
			      "SFPUtilASM");



	/**
	 * Constructs a LaunchFrameASMTask
	 * @param pParameters holds the data that is passed in to us from the 
   *          TaskLauncher.  
   * @throws TaskletException
   *           if TaskletAdapter linking problems occur
	 */
	public LaunchFrameASMTask(PresentationTaskParms pParameters) 
    throws TaskletException
	{
		// Binds this task to the tasklet by its class name, so renaming that class requires
		// changing this string.
		super(pParameters,TASKLET_LAUNCH_ASM);
	}

 /**
  * Use this method to log exceptions from the
  * message class of PanelTasklet. This message class of 
  * this Task and the Tasklet must be the same.
  * In case an unhandled exception occurs during the
  * execution of the tasklet this method will be called.
  * @param t Throwable that occured
  * 
  */
 public void logException(Throwable t)
 {
 	// Unhandled tasklet exceptions are written to the microcode log with error id 0x30 as well as
 	// the trace.
 	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> logException("+t+")");
 	//log an entry
 	new AusMicrocodeLog(_logInfo, ERRID_0030, t).writeEntryFromTaskletClient();
 	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<- logException()");
 }
 
}
