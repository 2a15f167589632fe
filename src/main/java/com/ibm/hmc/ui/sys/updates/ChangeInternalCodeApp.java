package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class is the tasklet for ChangeInternalCode task which extends
 * the PanelTask class.
 */
public class ChangeInternalCodeApp extends PanelTask
  implements PIUpdateErrorIds
{
   /** trace identifier for method traces */
   private static final String TRACE_MASKT = "XUPDCIAT";

   /** trace identifier for flow traces */
   private static final String TRACE_MASKF = "XUPDCIAF";

   /** trace identifier for data traces */
   private static final String TRACE_MASKD = "XUPDCIAD";

   /** class log information for this class */
   private static FrameworkClassLogInfo classLogInfo =
     new FrameworkClassLogInfo((byte) 2,
                               "ChangeInternalCodeApp");

   /** tasklet associated with this panel */
   private static String tasklet =
     "com.ibm.hmc.ui.sys.updates.ChangeInternalCodeTasklet";

   /**
    * Constructor for ChangeInternalCodeApp
    * 
    * @param parms resource descriptor
    * @throws TaskletException if the tasklet cannot be set up
    */
   public ChangeInternalCodeApp(PresentationTaskParms parms)
     throws TaskletException
   {
      // base class constructor
      super(parms, tasklet);
   }

   /* (non-Javadoc)
    * @see com.ibm.hwmca.fw.tasklet.PanelTask#logException(java.lang.Throwable)
    */
   public void logException(Throwable exception) {
      // This overrides the PanelTask hook so that exceptions are written to the framework log as
      // well as traced.
      Trace.trace(TRACE_MASKT, "-> ChangeInternalCodeApp.logException()");

      // add exception data to log entry
      Trace.trace(TRACE_MASKT, "   processing exception: " + exception);
      // Each exception reported through this task is logged with the same fixed identifier, -1572,
      // so the log entry tells the source only through the exception itself.
      FrameworkLog log = new FrameworkLog(classLogInfo,
                                          (short) -1572,
                                          exception);

      // log it
      log.log();

      Trace.trace(TRACE_MASKT,
                  "<- ChangeInternalCodeApp.logException()");
   }
}
