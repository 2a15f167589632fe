/*
 * Tracks connect and disconnect reports from monitored partitions and turns each into a timed
 * SurveillanceEvent held by a SurveillanceEventList, using the CIM-backed
 * SurveillancePartitionStateList for user names. initMS wires the two lists together, subscribes
 * them to CIM indications, registers with the connection monitor, loads the timers from the SFP
 * settings, and publishes this object as the single active instance after terminating the previous
 * one. Timer changes arrive through timersChanged and are pushed into the queued events. A local
 * console disconnect logs one serviceable event per connected period through the problem analysis
 * domain. Closing the native bridge or a new initMS leads to terminate, and cleanup undoes the
 * listener registrations and empties the event list.
 */
package com.ibm.hsc.sfp.surveillance;

import com.ibm.hmc.ui.sys.serviceableevents.CECStateInformation;
import com.ibm.hmc.ui.sys.serviceableevents.ConnectionMonitorListener;
import com.ibm.hmc.ui.sys.serviceableevents.ConnectionMonitorManager;
import com.ibm.hmc.ui.sys.serviceableevents.SFPException;
import com.ibm.hmc.ui.sys.serviceableevents.SFPSettingsData;
import com.ibm.hsc.ccfw.pa.event.SurveillanceNotificationDataEvent;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.CIMUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeListener;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.snia.wbem.cim.CIMException;

/**
 * Listens both to its native bridge, for connection closure, and to the connection monitor
 * manager, for timer changes.
 */
public class Surveillance implements NativeBridgeListener, ConnectionMonitorListener
{
   public static final String CEC_MTM_MS_SEPARATOR = "_";
   public static final SimpleDateFormat TS_FORMATTER = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
   
   /**
    * Log identities for microcode log entries; all four use the same two byte codes and differ
    * only in their name text.
    */
   static final ClassLogInfo SURVEILLANCE_LOG_INFO                   = new ClassLogInfo((byte) 0xA8, (byte) 0x77, "SFPSurveilla");
   static final ClassLogInfo SURVEILLANCE_TIMER_THREAD_LOG_INFO      = new ClassLogInfo((byte) 0xA8, (byte) 0x77, "SFPSurvTimeT");
   static final ClassLogInfo SURVEILLANCE_EVENT_LIST_LOG_INFO        = new ClassLogInfo((byte) 0xA8, (byte) 0x77, "SFPSurvEvtLS");
   static final ClassLogInfo SURVEILLANCE_PARTITION_STATE_LIST_LOG_INFO = new ClassLogInfo((byte) 0xA8, (byte) 0x77, "SFPSurvPartL");
   
   /**
    * Error ids passed to AusMicrocodeLog; within this class only ERRID_CALLING_SA is used, in
    * localDisconnected.
    */
   static final short ERRID_PROCESS_SE_ERR                   = 0;
   static final short ERRID_GETTING_ENABLEMENT_FROM_CIM      = 1;
   static final short ERRID_GETTING_CEC_MODE_FROM_CIM        = 2;
   static final short ERRID_CALLING_SA                       = 3;
   static final short ERRID_GET_HMC_MTM                      = 4;
   static final short ERRID_GET_HMC_MS                       = 5;
   static final short ERRID_SUBSCRIBING_TO_CIM               = 6;
   static final short ERRID_UNSUBSCRIBING_FROM_CIM           = 7;
   static final short ERRID_TIMER_THREAD_ERR                 = 8;
   
   static final boolean USE_FAKE_CIM_DATA = false;
      
   /**
    * Added on top of the connect timer to give the NOT_YET_CONNECTED delay, e.g. 1800000 + 120000
    * = 1920000 ms with the default two-minute connect timer.
    */
   static final long REQUIRE_CONNECT_TIMER_IN_MS = 1800000L; // 30 minutes
      
   private static final String TRACE_MASKD = "JSURVEID";
   private static final String TRACE_MASKF = "JSURVEIF";
   private static final String TRACE_MASKT = "JSURVEIT";


   // Only one Surveillance object is active at a time; initMS() terminates the previous one.
   private static Surveillance surveillanceObject = null;
   /**
    * Class-wide lock for replacing the active instance in initMS and for cleanup, so setup and
    * teardown of different instances never interleave.
    */
   private static Object surveillanceObjectSynchronizer = new Object();
   /**
    * Fixed English US locale so the "Disabled" label compared in isCECDisabled is looked up
    * independently of the console's default locale.
    */
   private static final Locale ENGLISH_US = new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry());

   private SurveillanceEventList eventList = null;
   private SurveillancePartitionStateList partitionStates = null;
   /**
    * Defaults in milliseconds (120000, 900000 and 1200000), replaced by setTimers, which receives
    * minutes.
    */
   private long connectTimer = 2 * 60 * 1000;
   private long outageTimer = 15 * 60 * 1000;
   private long newSETimer  = 20 * 60 * 1000;
   /**
    * Set by localConnected and cleared by the first following localDisconnected, so repeated
    * disconnects are reported once until the next localConnected.
    */
   private boolean localConnectionUp = false;
   private NativeBridge bridge = null;
   /**
    * Lock and flag that together make terminate start its thread at most once per instance.
    */
   private Object surveillanceObjectTerminator = new Object();
   private boolean terminated = false;
   
   public Surveillance()
   {
      this(null);
   }
   
   /**
    * The listener is registered only for a non-null bridge; the no-argument constructor leaves
    * bridge null, so that instance receives no connectionClosed callbacks from a bridge.
    */
   public Surveillance(NativeBridge bridge)
   {
      if (bridge != null)
      {
         bridge.addNativeBridgeListener(this);
         this.bridge = bridge;
      }
      PIHscUtil.initHscUtil(5);
   }
      
   /****
    * BEGIN TEST-ONLY METHODS
    ****/
   public static void main (String[] args)
   {
      // Test driver: each call logs a serviceable event if the analysis domain is available, and
      // the first SFPException skips the remaining calls.
      Surveillance surveillance = new Surveillance();
      try
      {
         surveillance.callLocalDisconnected("001", "7923-1U", "23WW193");
         surveillance.callLocalDisconnected("002", "6792-31U", "23WW193");
         surveillance.callLocalDisconnected("003", "792-31U", "23WW193");
      }
      catch(SFPException e)
      {
         e.printStackTrace();
      }
   }

   /****
    * END TEST-ONLY METHODS
    ****/
   
   public void init()
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> init()"); }
      
      initMS();
      
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- init(...)"); }
   }
   
   /**
    * Order matters here: the event list needs the partition state list, and setTimers must come
    * after both exist because the timer setters call eventList.change.
    */
   public void initMS()
   {
      SFPSettingsData sfpSettings = null;
      
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> initMS()"); }
      
      // initialize the surveillance info from CIM
      synchronized(surveillanceObjectSynchronizer)
      {
         // Only one instance stays active; the previous one is terminated before the new lists are
         // built.
         if (surveillanceObject != null)
         {
            surveillanceObject.terminate();
         }
         partitionStates = new SurveillancePartitionStateList(this);
         eventList       = new SurveillanceEventList(this, partitionStates);
         
         partitionStates.subscribeForCIMEvents(eventList);
         partitionStates.updateCIMInfo(eventList);
         
         ConnectionMonitorManager.getConnectionMonitorManager().addConnectionMonitorListener(this);
         
         try
         {
            // If the settings cannot be read, the exception is only traced and the default timers
            // stay in effect.
            sfpSettings = new SFPSettingsData().getConnectionData();
         }
         catch (Exception e)
         {
            if (Trace.LEVEL >= 2)
               Trace.trace(TRACE_MASKF, "In initMS(...), we got the following exception while getting the timers: " + e.toString());
         }
         
         if (sfpSettings != null)
         {
            setTimers(sfpSettings.settings.getConnectedTimer(), sfpSettings.settings.getDisconnectedTimer(), sfpSettings.settings.getIntervalTimer());
         }
         // Published as the active instance only after setup is complete and while the lock is
         // still held.
         surveillanceObject = this;
      }
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- initMS(...)"); }
   }
   
   /**
    * Connect report without a partition UUID; the event is queued with the connect timer.
    */
   public void connected(String uri, String source, String machineModel, String machineSerial)
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> connected(" + uri + ", " + source + ", " + machineModel + ", " + machineSerial + ")"); }
      
      addConnect(uri, source, machineModel, machineSerial, null); 

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- connected(...)"); }
   }

   public void connected(String uri, String source, String machineModel, String machineSerial, String partitionUUID)
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> connected(" + uri + ", " + source + ", " + machineModel + ", " + machineSerial + ", " + partitionUUID + ")"); }
      
      // A blank UUID becomes null and any other is trimmed, e.g. "  abc " gives "abc" and "   "
      // gives null, so addConnect's empty-string check is never triggered from here.
      if (partitionUUID != null)
      {
         if (partitionUUID.trim().length() == 0)
         {
            partitionUUID = null;
         }
         else
         {
            partitionUUID = partitionUUID.trim();
         }
      }
      
      addConnect(uri, source, machineModel, machineSerial, partitionUUID); 

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- connected(...)"); }
   }
   
   public void disconnected(String uri, String source, String machineModel, String machineSerial, String ftEncoder, String ftIdentifier, String stackSnapshotTimestamp)
   {
      if (Trace.LEVEL >= 1) 
      { 
         Trace.trace(TRACE_MASKT, "-> disconnected(" + uri + ", " + source + ", " + machineModel + ", " + machineSerial + ", " + ftEncoder + ", " + ftIdentifier + ", " + stackSnapshotTimestamp + ")"); 
      }

      // Identifiers longer than four characters and without a hyphen get one after the fourth
      // character, e.g. "ABCD1234" becomes "ABCD-1234"; shorter or already hyphenated values pass
      // unchanged.
      if (ftIdentifier != null && ftIdentifier.indexOf('-') == -1 && ftIdentifier.length() > 4)
      {
         // reformat FID to conform to old SFP format
         ftIdentifier = ftIdentifier.substring(0, 4) + "-" + ftIdentifier.substring(4);
      }
      
      addDisconnect(uri, source, machineModel, machineSerial, ftEncoder, ftIdentifier, stackSnapshotTimestamp, null); 

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- disconnected(...)"); }
   }
      
   public void disconnected(String uri, String source, String machineModel, String machineSerial, String ftEncoder, String ftIdentifier, String stackSnapshotTimestamp, String partitionUUID)
   {
      if (Trace.LEVEL >= 1) 
      { 
         Trace.trace(TRACE_MASKT, "-> disconnected(" + uri + ", " + source + ", " + machineModel + ", " + machineSerial + ", " + ftEncoder + ", " + ftIdentifier + ", " + stackSnapshotTimestamp + ", " + partitionUUID + ")"); 
      }

      // Same identifier reformatting as the seven-argument overload, followed by the same
      // blank-to-null UUID handling as connected.
      if (ftIdentifier != null && ftIdentifier.indexOf('-') == -1 && ftIdentifier.length() > 4)
      {
         // reformat FID to conform to old SFP format
         ftIdentifier = ftIdentifier.substring(0, 4) + "-" + ftIdentifier.substring(4);
      }
      
      if (partitionUUID != null)
      {
         if (partitionUUID.trim().length() == 0)
         {
            partitionUUID = null;
         }
         else
         {
            partitionUUID = partitionUUID.trim();
         }
      }
      addDisconnect(uri, source, machineModel, machineSerial, ftEncoder, ftIdentifier, stackSnapshotTimestamp, partitionUUID); 

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- disconnected(...)"); }
   }

   /**
    * Synchronized on the instance together with localDisconnected, so the flag is read and cleared
    * consistently.
    */
   public synchronized void localConnected()
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> localConnected()"); }

      localConnectionUp = true;

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- localConnected()"); }
   }
   
   
   public synchronized void localDisconnected(String src, String machineModel, String machineSerial)
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> localDisconnected(" + src + ", " + machineModel + ", " + machineSerial + ")"); }

      if (localConnectionUp) // only proceed for first Disconnected event
      {
         // Same hyphen insertion as for fault identifiers, e.g. model "ABCD123" becomes
         // "ABCD-123".
         if (machineModel != null && machineModel.indexOf('-') == -1 && machineModel.length() > 4)
         {
            // reformat machine model to conform to logging format
            machineModel = machineModel.substring(0, 4) + "-" + machineModel.substring(4);
         }
         try
         {
            callLocalDisconnected(src, machineModel, machineSerial);
         }
         catch (SFPException se)
         {
            // A failed report is written to the microcode log under ERRID_CALLING_SA instead of
            // being rethrown.
            AusMicrocodeLog qpsl = new AusMicrocodeLog(SURVEILLANCE_LOG_INFO, ERRID_CALLING_SA, se);
            qpsl.writeEntry(null /*LocalizableText*/); // null - we did not have a LocalizableText
         }
         // Cleared even when reporting failed, so a failed report is not retried on the next
         // disconnect.
         localConnectionUp = false;
      }
      else
      {
         if (Trace.LEVEL >= 3) { Trace.trace(TRACE_MASKD, "Ignoring duplicate localDisconnected(...) call"); }
      }

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- localDisconnected(...)"); }
   }

   /**
    * All three arguments are in minutes; each setter converts them to milliseconds.
    */
   private void setTimers(int connect, int outage, int interval)
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> setTimers(" + connect + ", " + outage + ", " + interval + ")"); }

      setConnectTimer(connect);
      setOutageTimer(outage);
      setNewSETimer(interval);

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- setTimers(...)"); }
   }

   /**
    * Safe to call repeatedly: only the first call starts the teardown thread, later calls return
    * without doing anything.
    */
   public void terminate()
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> terminate()"); }

      // Termination runs in its own thread, and only once.
      synchronized (surveillanceObjectTerminator)
      {
         if (!terminated)
         {
            // The thread receives the current bridge before the field is nulled, so it can still
            // detach this listener from that bridge.
            new Thread(new SurveillanceTerminateThread(this, bridge), "SurveillanceTerminateThread").start();
            terminated = true;
            bridge = null;
         }
      }

     
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- terminate(...)"); }
   }

   /**
    * Only a changed value reschedules anything: it updates CONNECT events and NOT_YET_CONNECTED
    * events, which run 30 minutes later, e.g. 5 minutes gives 300000 and 2100000 ms. The
    * multiplication is done in int, so inputs above 35791 minutes wrap before being widened.
    */
   private void setConnectTimer(int connectTimer)
   {
      if (this.connectTimer != connectTimer * 60000)
      {
         this.connectTimer = connectTimer * 60000;
         eventList.change(SurveillanceEventType.CONNECT, this.connectTimer);
         // NOT_YET_CONNECTED timer is REQUIRE_CONNECT_TIMER_IN_MS after CONNECT timer
         eventList.change(SurveillanceEventType.NOT_YET_CONNECTED, Surveillance.REQUIRE_CONNECT_TIMER_IN_MS + this.connectTimer);
      }
   }


   long getConnectTimerInMS()
   {
      return connectTimer;
   }

   
   /**
    * Converts minutes to milliseconds and, only if the value changed, updates the delay of queued
    * DISCONNECT events.
    */
   private void setOutageTimer(int outageTimer)
   {
      if (this.outageTimer != outageTimer * 60000)
      {
         this.outageTimer = outageTimer * 60000;
         eventList.change(SurveillanceEventType.DISCONNECT, this.outageTimer);
      }
   }

   /**
    * Stored unconditionally and not pushed into the event list; other classes read it through
    * getNewSETimer.
    */
   private void setNewSETimer(int newSETimer)
   {
      this.newSETimer = newSETimer * 60000;
   }

   /**
    * An empty UUID is rejected, while null means no partition. The user name comes from the
    * partition state matching model, serial and URI; a missing state or a CIMException gives "".
    * The event carries no encoder, an empty FID and an empty snapshot timestamp, and is queued
    * with the connect timer.
    */
   private void addConnect(String uri, String source, String machineModel, String machineSerial, String partitionUUID) throws IllegalArgumentException
   {
      if (partitionUUID != null && partitionUUID.length() == 0)
      {
         throw new IllegalArgumentException();
      }
      else
      {
         Date currentTimeStamp = new Date();
         String userName = null;
         
         try
         {
            SurveillancePartitionState partitionState = partitionStates.get(machineModel, machineSerial, uri);
            if(partitionState != null)
            {
               userName = partitionState.getUserName();
            }
         }
         catch (CIMException e)
         {  
            // trace and continue without a user name
            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "In addConnect(...), we got the following exception while getting the user name: " + e.toString()); }
         }
         
         if (userName == null) userName = "";
         
         SurveillanceEvent event = new SurveillanceEvent(uri, userName, source, currentTimeStamp, SurveillanceEventType.CONNECT, 
                 machineModel, machineSerial, null, "", "", partitionUUID);
         eventList.add(event, connectTimer);
      }
   }

   /**
    * Same validation and user name lookup as addConnect, but the event carries the fault details
    * and is queued with the outage timer.
    */
   private void addDisconnect(String uri, String source, String machineModel, String machineSerial, String ftEncoder, String ftIdentifier, String stackSnapshotTimestamp, String partitionUUID) throws IllegalArgumentException
   {
      if (partitionUUID != null && partitionUUID.length() == 0)
      {
         throw new IllegalArgumentException();
      }
      else
      {
         Date currentTimeStamp = new Date();
         String userName = null;
         
         try
         {
            SurveillancePartitionState partitionState = partitionStates.get(machineModel, machineSerial, uri);
            if (partitionState != null)
            {
               userName = partitionState.getUserName();
            }
         }
         catch (CIMException e)
         {  
            // trace and continue without a user name
            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "In addDisconnect(...), we got the following exception while getting the user name: " + e.toString()); }
         }
         
         if (userName == null) userName = "";
         
         SurveillanceEvent event = new SurveillanceEvent(uri, userName, source, currentTimeStamp, SurveillanceEventType.DISCONNECT, 
                  machineModel, machineSerial, ftEncoder, ftIdentifier, stackSnapshotTimestamp, partitionUUID);
         eventList.add(event, outageTimer);
      }
   }
   
   /**
    * Returns true if surveillance is enabled for the CEC and, in CIM, for the partition.
    */
   boolean doSurveillancePerConfig(String uri, String machineModel, String machineSerial)
   {
      boolean result = false;

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> doSurveillance(" + uri + ", " + machineModel + ", " + machineSerial + ")"); }

      // The CIM query for the partition is made only when the CEC itself is not disabled.
      if (doSurveillanceForCEC(machineModel, machineSerial)) {
         result = doSurveillancePerProfile(uri, machineModel, machineSerial);
      }
      
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- doSurveillance(...) returning " + result); }

      return result;
   }


   /**
    * Checks in CIM whether surveillance is enabled for this partition.
    */
   private boolean doSurveillancePerProfile(String uri, String machineModel, String machineSerial)
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> doSurveillancePerProfile(" + uri + ", " + machineModel + ", " + machineSerial + ")"); }

      boolean result = CIMUtils.isSurveillanceEnabled(uri, machineModel, machineSerial);

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- doSurveillancePerCIM(...) returning " + result); }

      return result;
   }
   
   
   /**
    * Inverse of isCECDisabled, so a CEC missing from the settings counts as enabled.
    */
   private boolean doSurveillanceForCEC(String machineModel, String machineSerial)
   {
      boolean result = true;
      
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> doSurveillanceForCEC(" + machineModel + ", " + machineSerial + ")"); }

      if (isCECDisabled(machineModel, machineSerial))
      {
         result = false;
      }
      
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- doSurveillanceForCEC(...) returning " + result); }
      
      return result;
   }

   /**
    * Milliseconds, as set by setNewSETimer.
    */
   long getNewSETimer()
   {
      return newSETimer;
   }

   /**
    * Builds a notification with failure reason 4, the console system as endpoint, the SRC and
    * message 0122 filled with serial and SRC, then logs it. The machine model is only traced.
    * Throws SFPException when the domain manager or the console analysis domain is unavailable.
    */
   private void callLocalDisconnected(String src, String machineModel, String machineSerial) throws SFPException
   {
      ConsoleAnalysisDomain analysisDomain = null;
      ConsoleSystem consoleSystem = null;
      DomainManager domainManager = null;
      SurveillanceNotificationDataEvent dataEvent = null;
      
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "->callLocalDisconnected(" + src + ", " + machineModel + ", " + machineSerial + ")"); }
      
      domainManager = DomainManager.getDomainManager();
      
      if (domainManager != null)
      {
         analysisDomain = (ConsoleAnalysisDomain) domainManager.get(ConsoleAnalysisDomain.CAD_DOMAINID);
      
         if (analysisDomain != null)
         {
            consoleSystem = analysisDomain.getConsoleSystem();

            dataEvent = new SurveillanceNotificationDataEvent(this);
            dataEvent.setFailureReason(4);
            dataEvent.setEndPointA(consoleSystem);
            dataEvent.setSRC(src);
            dataEvent.setSvcEventText(new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0122", new Object[] {machineSerial, src}));
        
            dataEvent.log();
            if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<-callLocalDisconnected(...)"); }
         }
         else
         {
            throw new SFPException("Cannot get HMC console domain.");
         }
      }
      else
      {
         throw new SFPException("Cannot get Problem Analysis Domain Manager.");
      }
   }

   /**
    * Returns a "MM/dd/yyyy HH:mm:ss" timestamp for trace purposes
    * @return "MM/dd/yyyy HH:mm:ss" timestamp
    */
   static String getTimeStamp()
   {
      Date now = new Date();
      return TS_FORMATTER.format(now);
   }

   public void connectionEstablished(NativeBridge nativeBridge)
   {
      // Nothing to do here.
   }

   /**
    * Losing the bridge ends this instance's surveillance.
    */
   public void connectionClosed(NativeBridge nativeBridge, IOException e)
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "->connectionClosed(" + nativeBridge + ", " + e); }
      terminate();
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<-connectionClosed(...)"); }
   }
   
   
   /**
    * Reads the settings on every call and uses the first CEC entry matching both model and serial.
    * The CEC is disabled only when its state equals the English "Disabled" label. No match or
    * unreadable settings returns false. A match returns early, before the exit trace.
    */
   private boolean isCECDisabled(String machineModel, String machineSerial)
   {
      boolean result = false;
      SFPSettingsData sfpSettings = null;
      CECStateInformation cecStateInformation = null;
      CECStateInformation[] cecSI = null;
      String disabled = null;
      
      try
      {
         sfpSettings = new SFPSettingsData().getConnectionData();
      }
      catch (Exception e)
      {
         if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "In isCECDisabled(...), we got the following exception while getting enablement state: " + e.toString());
      }
      
      if (sfpSettings != null)
      {
         cecSI = sfpSettings.settings.getCecStateInformation();
         
         int icecsi;
         for (icecsi = 0; icecsi < cecSI.length; icecsi++)
         {
            cecStateInformation = cecSI[icecsi];
            if (cecStateInformation.machineModelType.equals(machineModel) && cecStateInformation.machineSerial.equals(machineSerial))
            {
               // The lookup falls back to "Disabled" when the bundle provides no entry.
               disabled = HSCResourceBundleUtil.getMessage(ENGLISH_US, "SFPResourceBundle", "DISABLED_LBL", "Disabled", false);

               if (cecStateInformation.surveillanceState.equals(disabled))
               {
                  result = true;
               }
               return result;
            }
         }
      }
      
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->isCECDisabled(" + machineModel + ", " + machineSerial + ") returned " + result); }
      
      return result;
   }

   // implement com.ibm.hmc.ui.sys.serviceableevents.ConnectionMonitorListener
   @Override
   public void timersChanged(int connect, int outage, int interval)
   {
      setTimers(connect, outage, interval);
   }


   /**
    * Runs under the class-wide lock so it cannot overlap initMS. It empties the event list, drops
    * the CIM subscription and removes this object from the given bridge and from the connection
    * monitor. It leaves surveillanceObject unchanged.
    */
   void cleanup(NativeBridge nb)
   {
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "->cleanup(" + nb + ")"); }

      synchronized(surveillanceObjectSynchronizer)
      {
         if (eventList != null)
         {
            eventList.deleteAll();
         }
         
         if(partitionStates != null)
         {
            partitionStates.unsubscribeForCIMEvents();
         }
         
         if (nb != null)
         {
            if (Trace.LEVEL >= 3) { Trace.trace(TRACE_MASKD, "removing ourselves as listener for bridge " + nb); }
            nb.removeNativeBridgeListener(this);
            if (Trace.LEVEL >= 3) { Trace.trace(TRACE_MASKD, "removed ourselves as listener."); }
         }

         ConnectionMonitorManager cmm = ConnectionMonitorManager.getConnectionMonitorManager();
         if (cmm != null)
         {
            cmm.removeConnectionMonitorListener(this);
         }
      }

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<-cleanup(...)"); }
   }
   
   public int isReportRedundantOutage(String uri, String machineModel, String machineSerial)
   {
      // Check whether Redundant Path Outage Analysis is Configured
      // Return Codes:
      // 0 do not report
      // 1 report 
      int result = 0;

      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "-> isReportRedundantOutage(" + uri + ", " + machineModel + ", " + machineSerial + ")"); }
      
      if (CIMUtils.isRedundantPathEnabled(uri, machineModel, machineSerial))
      {
         result = 1;
      }
      
      if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<- isReportRedundantOutage(...) returning " + result); }
      
      return result;
   }
}
