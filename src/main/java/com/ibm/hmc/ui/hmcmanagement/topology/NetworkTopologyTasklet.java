package com.ibm.hmc.ui.hmcmanagement.topology;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.sfp.topology.NetworkTopology;
import com.ibm.hsc.sfp.topology.NetworkTopologyConstants;
import com.ibm.hsc.sfp.topology.NetworkTopologyEvent;
import com.ibm.hsc.sfp.topology.NetworkTopologyListener;
import com.ibm.hsc.sfp.topology.NetworkTopologyNode;
import com.ibm.hsc.sfp.topology.PingNotSupportedException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

/**
 * Panel tasklet for the network topology task. It keeps the discovered topology and the saved one
 * across requests, and it listens to the topology build so it can report progress.
 */
public class NetworkTopologyTasklet extends TargetedTasklet implements NetworkTopologyConstants, NetworkTopologyListener {
  private static final String TRACE_MASKT = "JNETTOPT";
  private static final String TRACE_MASKF = "JNETTOPF";
  private static final String TRACE_MASKD = "JNETTOPD";
  private static final String PROGRESS_ID = "NetworkTopologyProgress";

  // the topology structure for the current state of things as well as that saved
  // in a file
  private NetworkTopology currentTopology;
  /**
   * Re-read after every discovery and every save, so the panel always compares the current
   * topology against what is actually stored.
   */
  private NetworkTopology savedTopology;

  // Message concatenation for the progress panel. As messages are received,
  // they are cumulatively concatenated and shown.
  private LocalizableText cumulativeMsg;

  /**
   * Both topologies stay null until the first request runs a discovery. Every later button request
   * depends on that first request having filled them.
   */
  public NetworkTopologyTasklet () {
    super();
    currentTopology = null;
    savedTopology = null;
    cumulativeMsg = null;
    Trace.trace(TRACE_MASKT, "<->NetworkTopologyTasklet - ctor");
  }

  /**
   * service() method from the superclass.
   *
   * request.data has all the information needed to service this request.
   *
   */
  public void service (PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException {

    // Every path below, including the disposed or canceled path, ends in the finally block. That
    // block removes the busy dialog and makes sure the response is set.
    Trace.trace(TRACE_MASKT, "->NetworkTopologyTasklet.service()");
    try {
      // Show a busy indicator, for any activity... busy discovering the
      // topology, or busy saving the topology to a file.
      showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SERVICE_FOCAL_POINT"),
                     new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "GENERIC_BUSY"));

      // Null on the initial request. That is harmless, because the button name is only compared
      // after the initial request branch, and equals() with a literal on the left returns false
      // for null.
      String topoButtonName = (String) request.getData("TopoButtonName");

      // A disposed or canceled request is checked first, so no discovery or save runs for a panel
      // that is going away.
      if (request.isDisposed() || request.isCanceled()) {
        response.dispose();
      }
      else if (request.isInitialRequest()) {
        // Discovery has to finish before the bean is built, because the bean takes currentTopology
        // as this call leaves it.
        discoverTopology();
        savedTopology = NetworkTopology.getSavedTopology();
        response.replace("com.ibm.hmc.ui.hmcmanagement.topology.res.NetworkTopology",
                         "NetworkTopologyPanel",
                         new NetworkTopologyBean(currentTopology, savedTopology));
      }
      else {
        // user requested one of these tasks
        if ("SaveButton".equals(topoButtonName)) {
          // Save the current topology
          try {
            // The saved copy is read back from storage instead of reusing currentTopology, so the
            // panel shows what was really written. If the write throws, savedTopology keeps its
            // previous value.
            NetworkTopology.saveTopology(currentTopology);
            savedTopology = NetworkTopology.getSavedTopology();
            response.replace("com.ibm.hmc.ui.hmcmanagement.topology.res.NetworkTopology",
                              "NetworkTopologyPanel",
                              new NetworkTopologyBean(currentTopology, savedTopology));
          }
          catch (IOException ioException) {
            // The panel is not replaced on a failed save. The finally block then answers with
            // noAction, so the old panel stays as it was.
            MessageText[] msgTexts = new MessageText[1];
            msgTexts[0] = new MessageText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0002", null, MsgType.ERROR_MESSAGE, "HSCS0002");
            showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_ERROR_TITLE"), msgTexts, null, null, null);
          }
        }

        else if ("RefreshButton".equals(topoButtonName)) {
          // repeat the discovery
          discoverTopology();
          // The saved topology is read again on refresh as well, so both trees in the new panel
          // come from the same moment.
          savedTopology = NetworkTopology.getSavedTopology();
          response.replace("com.ibm.hmc.ui.hmcmanagement.topology.res.NetworkTopology",
                           "NetworkTopologyPanel",
                           new NetworkTopologyBean(currentTopology, savedTopology));
        }

        else if ("Button1".equals(topoButtonName)
                 || "Button2".equals(topoButtonName)) {
          // User selected a topology tree node, then clicked one of the two ping buttons.
          NetworkTopologyNode topoNode = (NetworkTopologyNode) request.getData("TopoNode");
          // Nodes that cannot be pinged are silently ignored. No response is set, and the finally
          // block answers with noAction.
          if (topoNode.supportsPing()) {
            StringBuffer pingResult = new StringBuffer();
            try {
              // Ping the selected node and show the output in the matching topology tree.
              topoNode.ping(10, 5, pingResult);
              // The update pair is the ping output followed by the name of the field that shows
              // it. Button1 writes into the current topology field, and any other button writes
              // into the saved one.
              String[] updates = new String[2];
              updates[0] = pingResult.toString();
              updates[1] = "Button1".equals(topoButtonName)
                       ? "CurrentTopologyString"
                       : "SavedTopologyString";
              response.update(updates);
            }
            catch (PingNotSupportedException pingNotSupportedException) {
              // do not expect any exception, the supportsPing flag is checked before
            }
          }
        }
      }
    }

    finally {
      // Removing the busy dialog must never hide the original exception or skip the response check
      // below, so its own failure is swallowed.
      try {
        destroyBusyDialog();
      }
      catch (TaskletException taskletException) {}

      // The framework expects every request to get exactly one response. noAction covers every
      // branch that did not replace or update the panel.
      if (!response.isResponseSet())
        response.noAction();
    }
    Trace.trace(TRACE_MASKT, "<-NetworkTopologyTasklet.service()");
  }

  /**
   * log exceptions.
   */
  @Override
  public void logException (Throwable t) {
    // Wraps any throwable in an HException and writes it to the microcode log with code 257.
    // Progress-panel failures in this class are reported only through this method.
    Trace.trace(TRACE_MASKT, "-> NetworkTopologyTasklet.logException()");
    HException hmcException = new HException(t);
    AusMicrocodeLog log = new AusMicrocodeLog(
                              NetworkTopologyTask._logInfo, (short) 257, hmcException);
    log.log();
    Trace.trace(TRACE_MASKT, "<- NetworkTopologyTasklet.logException()");
  }

  /**
   * Discover the network topology, use a progress panel while this process happens.
   */
  private void discoverTopology () {
    // Discovery runs even if the progress panel could not be started. The flag only decides
    // whether there is a panel to end afterwards.
    boolean isProgressStarted = false;
    try {
      // show a progress panel, which gets updated as each section of the topology is discovered
      cumulativeMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_STARTED");
      startProgress(new ProgressStartEvent (new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","TOPOLOGY_HEADING"),
        new ProgressData[] { new ProgressData((ObjectId) null) }, 0L, cumulativeMsg, PROGRESS_ID));
      // Set only after startProgress returns, so endProgress is never called for a panel that was
      // never shown.
      isProgressStarted = true;
    }
    catch (TaskletException taskletException) {
      logException(taskletException);
    }

    // Expect the network topology to be initialized at this point, and to notify 'this'
    // as it creates each section of the topology, which in turn updates the progress panel.
    currentTopology = NetworkTopology.getCurrentTopology(this);

    if (isProgressStarted) {
      // End the progress panel and let it dismiss itself.
      try {
        ProgressEndEvent progressEndEvent = new ProgressEndEvent(PROGRESS_ID);
        // The end event is set to dismiss the panel itself, so the user does not have to close it
        // by hand after discovery.
        progressEndEvent.setAutoDismissal(3);
        endProgress(progressEndEvent);
      }
      catch (TaskletException taskletException) {
        logException(taskletException);
      }
    }
  }

  /**
   * As each area of the topology is created this method gets called from the NetworkTopology
   * component of things. Messages accrue (are concatenated) in the progress panel so the user
   * sees what the flow of things is.
   */
  @Override
  public void topologyChanged (NetworkTopologyEvent topologyEvent) {
    // Event ids that have no case here leave progressMsg null. They are ignored and do not change
    // the panel.
    int eventId = topologyEvent.getEventId();
    LocalizableText progressMsg = null;
    switch (eventId) {
      case 1 :
        progressMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_CREATED_LOCAL_HMC");
        break;
      case 2 :
        progressMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_CREATED_ETHERNET_PORTS");
        break;
      case 3 :
        progressMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_CREATED_FACILITIES");
        break;
      case 4 :
        progressMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_CREATED_MANAGED_SYSTEMS");
        break;
      case 5 :
        progressMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_CREATED_LPARS");
        break;
      case 6 :
        progressMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_CREATED_REMOTE_HMCS");
        break;
      case 10 :
        progressMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_TREE_STRUCTURE_COMPLETE");
        break;
      case 20 :
        // 20 is the last case, so it needs no break.
        progressMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_COMPLETE");
    }
    if (progressMsg != null) {
      // Each message is joined to everything shown so far. After the events 1 and 2, the panel
      // shows the start text joined with both, in the order the events arrived.
      if (cumulativeMsg == null) {
        cumulativeMsg = progressMsg;
      }
      else {
        // Nests the previous joined text as the first argument. The text grows by one level for
        // each event, and earlier lines are never replaced.
        cumulativeMsg = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "TOPOLOGY_JOIN_TWO_MESSAGES", new Object[]{cumulativeMsg, progressMsg});
      }
      try {
        // A failed update is logged and then dropped. Discovery continues, and the next event
        // sends the full joined text again.
        updateProgress(new ProgressUpdateEvent(new ProgressData(cumulativeMsg), PROGRESS_ID));
      }
      catch (TaskletException taskletException) {
        logException(taskletException);
      }
    }
  }
}
