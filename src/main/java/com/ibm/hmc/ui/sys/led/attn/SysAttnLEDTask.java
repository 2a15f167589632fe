/*
 * Starts the LED panel by handing the presentation parameters and the tasklet class name to
 * PanelTask. It also writes any exception passed to logException as a microcode log entry, using
 * class log info shared by every instance. Entry and exit of logging are traced at level 1 under
 * TRACE_MASKT.
 */
package com.ibm.hmc.ui.sys.led.attn;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Task for SysAttnLED.
 */
public class SysAttnLEDTask extends PanelTask implements ServiceUtilErrorIds
{
    private static final String TRACE_MASKT = "JSYSLEDT";
    private static final String TRACE_MASKF = "JSYSLEDF";
    private static final String TRACE_MASKD = "JSYSLEDD";

  /**
   * The fully qualified class name is passed to the PanelTask constructor, which takes the tasklet
   * as a string.
   */
  private static String tasklet = "com.ibm.hmc.ui.sys.led.attn.SysAttnLEDTasklet";

	public SysAttnLEDTask(PresentationTaskParms parms)
    throws TaskletException
	{
		super(parms, tasklet);
	}

	/**
	 * Static, so it is built once and shared by every task instance for each log entry.
	 */
	private static ClassLogInfo _logInfo = new ClassLogInfo(
		(byte)-88,
		(byte)-128,"SFPUtilSALED");

	public void logException(Throwable t)
	{
      if (Trace.LEVEL >= 1)
      {
	      Trace.trace(TRACE_MASKT, "->logException("+t+")");
      }

		// A new log object is created for each exception and written straight away.
		AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short)23, t);
        log.writeEntry(null);

        if (Trace.LEVEL >= 1)
        {
	      Trace.trace(TRACE_MASKT, "<-logException");
        }
	}
}
