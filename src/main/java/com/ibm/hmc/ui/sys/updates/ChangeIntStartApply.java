package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;

/**
 * Class ChangeIntStartApply provides asynchronous support for the updating
 * of CEC code.
 */
public class ChangeIntStartApply
  implements FirmwareUpdateConstants, PIUpdateErrorIds, PIUpdateDefines
{
   /** trace identifier for method traces */
   private static final String TRACE_MASKT = "XUPDLAPT";

   /** trace identifier for flow traces */
   private static final String TRACE_MASKF = "XUPDLAPF";

   /** trace identifier for data traces */
   private static final String TRACE_MASKD = "XUPDLAPD";

   /** reference to object getting LIC updates */
   private PIUpdater piUpdater;

   /** activate type indicator */
   private int activateType;

   /** indicator whether or not to auto-commit update */
   private boolean autoCommit;

   /** update level to use for operation */
   private List updateLevels;

   /** list of components updated */
   private List updateComponents;

   /** progress report listener for task */
   private ProgressReportListenerImpl reportListener = null;

   /** class log information for this class */
   private static FrameworkClassLogInfo classLogInfo =
     new FrameworkClassLogInfo((byte) 2,
                               "ChangeIntStartApply");

   /**
    * Constructor for ChangeIntStartApply
    * 
    * @param piUpdater object used to retrieve update information
    * @param activateType activation type indicator
    * @param autoCommit indicator whether or not to auto-commit after apply
    * @param updateLevels update level to be used for operation
    * @param reportListener listener for progress reporting
    * @param updateComponents list of components updated
    */
   public ChangeIntStartApply(PIUpdater piUpdater, int activateType,
                              boolean autoCommit, List updateLevels,
                              ProgressReportListenerImpl reportListener,
                              List updateComponents)
   {
      Trace.trace(TRACE_MASKT, "-> ChangeIntStartApply.constructor");

      // The fields are only kept for the background thread; nothing in this class reads them again
      // after the apply starts, and the caller keeps its own references to the lists.
      this.piUpdater = piUpdater;
      this.activateType = activateType;
      this.autoCommit = autoCommit;
      this.updateLevels = updateLevels;
      this.reportListener = reportListener;
      this.updateComponents = updateComponents;

      // create anonymous runnable that runs the apply operation
      Runnable runApply = new Runnable() {

         public void run() {
            Trace.trace(TRACE_MASKT, "-> ChangeIntStartApply.runApply.run()");

            // Any exception thrown by the apply ends this thread and is not caught or reported
            // here.
            doApply();

            Trace.trace(TRACE_MASKT, "<- ChangeIntStartApply.runApply().run()");
         }
      };

      // create thread to run runnable and then start thread
      Thread applyThread = new Thread(runApply, "ChangeIntStartApply");
      // As a daemon, this thread does not keep the JVM alive, so an apply still running at
      // shutdown is cut off rather than waited for.
      applyThread.setDaemon(true);
      // The constructor returns right after the thread starts, before the apply is done;
      // constructing the object is what starts the update, and a second construction starts a
      // second apply.
      applyThread.start();

      Trace.trace(TRACE_MASKT, "<- ChangeIntStartApply.constructor");
   }

   /**
    * Method to perform the operation
    */
   private void doApply() {

      Trace.trace(TRACE_MASKT, "-> ChangeIntStartApply.doApply()");

      // try to apply LIC changes
      piUpdater.applyStaged(activateType, // activate
                                         // indicator
                            autoCommit, // indicator to auto-commit
                            0, // status
                            updateLevels, // update level
                            (PIUpdateableComponentList) updateComponents);

      Trace.trace(TRACE_MASKT, "<- ChangeIntStartApply.doApply()");
   }
}
