/*
 * Panel task that starts the force-failover tasklet, whose class name it passes to the PanelTask
 * constructor, and writes any exception handed to logException() to the microcode log under this
 * class's log info with error id 128.
 */
package com.ibm.hmc.ui.sys.failover.force;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class FailoverForceTask extends PanelTask
{
	  private static ClassLogInfo _logInfo = new ClassLogInfo((byte)-88, (byte)-128, "SFPFailOver");
	  private static final String TASKLET_FORCE_FAILOVER = "com.ibm.hmc.ui.sys.failover.force.FailoverForceTasklet";
	  private static final String TRACE_MASKD = "JFSPFOTD";
	  private static final String TRACE_MASKF = "JFSPFOTF";
	  private static final String TRACE_MASKT = "JFSPFOTT";
	  private static final short ERRID_0080 = 128;

	  public FailoverForceTask(PresentationTaskParms parms)
	    throws TaskletException
	  {
	    super(parms, "com.ibm.hmc.ui.sys.failover.force.FailoverForceTasklet");
	  }

	  public void logException(Throwable e)
	  {
	    Trace.trace("JFSPFOTT", "-> logException(" + e + ")");

	    // (short)128 is the value of ERRID_0080; the entry carries the throwable and is written
	    // through the tasklet-client path.
	    AusMicrocodeLog microcodeLog = new AusMicrocodeLog(_logInfo, (short)128, e);
	    microcodeLog.writeEntryFromTaskletClient();

	    Trace.trace("JFSPFOTT", "<- logException()");
	  }
	}
