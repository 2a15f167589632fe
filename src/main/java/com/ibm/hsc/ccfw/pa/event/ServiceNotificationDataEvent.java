/*
 * Models a service notification event (reporting system, failing system, SRC/refcode, failure
 * reason, message list and timestamp) that can be written to the error log and rebuilt from it.
 * log() serializes the whole event with XMLHelper and adds the reporting system's XML as a
 * separate item. When the event data is a Log of type 6, parseData() rebuilds a copy of the event
 * from the inherited logData and copies its fields onto this instance. It then resolves a domain
 * through determineDomain() and swaps each system for the RemoteSystemManager's known instance.
 * Finally it sets the event's system and data id, so the superclass sees fully resolved values.
 */
package com.ibm.hsc.ccfw.pa.event;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLEncodeableArrayList;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import org.w3c.dom.Node;

public class ServiceNotificationDataEvent extends DistributedDataEvent
      implements XMLEncodeable {

   /**
    * TRACE_MASKT traces constructors and accessors; TRACE_MASKF traces the parse, domain and
    * logging flow.
    */
   private final static String TRACE_MASKT = "PPASNDET"; // Event processing
                                                         // trace

   private final static String TRACE_MASKF = "PPASNDEF"; // FLow tracing

   private final static String TRACE_MASKD = "PPASNDED"; // Flow tracing

   /**
    * Replaced by reference in setMessageList, so after parseData this list is the same object held
    * by the rebuilt event.
    */
   private XMLEncodeableArrayList messageList = new XMLEncodeableArrayList();

   /**
    * Set to the creation time by every constructor; parseData overwrites it with the rebuilt
    * event's timestamp.
    */
   private long timeStamp = 0L;

   /**
    * Both systems may be replaced in parseData by the RemoteSystemManager's known instance when
    * they are RemoteSystem objects.
    */
   protected PASystem reportingSystem = null;
   protected PASystem failingSystem = null;

   /**
    * Backs both the setSRC/getSRC and the setSrc/getSrc pairs; the two pairs read and write this
    * same field.
    */
   protected String src = null;

   /**
    * Zero means no reason determined yet; parseData sets PARSER_ERROR when the rebuild fails and 5
    * if the value is still zero afterwards.
    */
   protected int failureReason = 0;
   protected XMLEncodeableArrayList fruList = new XMLEncodeableArrayList("fruList");
   // Failure Reason - the logged event data could not be parsed
   public static final int PARSER_ERROR = 0xFFFF;

   /**
    * Passes a fixed string to the superclass as the event data, since no data object is supplied,
    * and stamps the current time.
    */
   public ServiceNotificationDataEvent() {
      super("null Constructor fake");
      Trace
            .trace(TRACE_MASKT,
                  "-> ServiceNotificationDataEvent.ServiceNotificationDataEvent()");

      timeStamp = System.currentTimeMillis();
      Trace
            .trace(TRACE_MASKT,
                  "<- ServiceNotificationDataEvent.ServiceNotificationDataEvent()");

   }

   public ServiceNotificationDataEvent(Object data) {

      super(data);
      Trace.trace(TRACE_MASKT,
            "-> ServiceNotificationDataEvent.ServiceNotificationDataEvent("
                  + data + ")");

      timeStamp = System.currentTimeMillis();

      Trace.trace(TRACE_MASKT,
            "<- ServiceNotificationDataEvent.ServiceNotificationDataEvent()");

   }

   public ServiceNotificationDataEvent(Object data, String erl) {

      super(data, erl);
      Trace.trace(TRACE_MASKT,
            "-> ServiceNotificationDataEvent.ServiceNotificationDataEvent("
                  + data + ", " + erl + ")");

      timeStamp = System.currentTimeMillis();

      Trace.trace(TRACE_MASKT,
            "<- ServiceNotificationDataEvent.ServiceNotificationDataEvent()");

   }

   /**
    * Only the type 6 branch rebuilds fields and sets a domain; the system resolution, failure
    * reason default, system and data id steps run for every Log.
    */
   protected void parseData() {

      Trace
            .trace(TRACE_MASKF,
                  "-> ServiceNotificationDataEvent.parseData() 02/19/2008");

      //Parse ServiceNotificationDataEvent Log message
      if ((((Log) getData()).getLogType() == 6)) {
         // Copies the inherited logData into a String, because XMLHelper.rebuildObject takes the
         // XML as text.
         String logData2Rebuild = new String(logData);
         // rebuild the data element
         try {
            // The rebuilt object is cast to this class; a parse error or a document of another
            // class throws, and the catch below handles either.
            ServiceNotificationDataEvent sndet = (ServiceNotificationDataEvent) XMLHelper
                  .rebuildObject(logData2Rebuild, "*");
           
            this.setReportingSystem(sndet.reportingSystem);
            this.setFailingSystem(sndet.failingSystem);
            this.setFailureReason(sndet.failureReason);
            // Copies the service event text from the rebuilt event to this one.
            this.setSvcEventText(sndet.getSvcEventText());
            // keep the timestamp of the rebuilt event
            this.setTimeStamp(sndet.getTimeStamp());
            // The rebuilt timestamp also becomes the first reported time, so the event keeps the
            // time of the original report rather than the time this object was built.
            this.setFirstReportedTime(sndet.getTimeStamp());
            
            Trace.trace(TRACE_MASKF,"svcEventText from rebuild = " + sndet.getSvcEventText() + "from what we send off to pa = " + this.getSvcEventText());

            //set src to either src or refcode
            if (sndet.getSrc() != null) {
            	Trace.trace(TRACE_MASKF,"src was not null  = " + sndet.getSrc());
            	// src takes precedence over refcode, and both fields receive the same value. If
            	// the rebuilt event has neither, both stay unchanged here.
            	setRefcode(sndet.getSrc());
            	setSRC(sndet.getSrc());
            } else if (sndet.getRefcode() != null) {
            	Trace.trace(TRACE_MASKF,"src was null but not refcode  = " + sndet.getRefcode());
            	setRefcode(sndet.getRefcode());
            	setSRC(sndet.getRefcode());
            }
                                 
            Trace.trace(TRACE_MASKF,"src from rebuild = " + sndet.getSrc() + "from what we send off to pa as Refcode = " + this.getRefcode());

            // Shares the rebuilt event's list rather than copying its elements.
            this.setMessageList(sndet.getMessageList());
         } catch (Exception e) {
            // Fields copied before the exception keep their values; PARSER_ERROR is set so the
            // zero check below does not replace it with 5.
            Trace.trace(TRACE_MASKF, "got a parse exception");
            Trace.trace(TRACE_MASKF, e);

            // set failure reasons
            setFailureReason(PARSER_ERROR);

         } //end ServiceNotificationDataEvent Log parsing

         Trace.trace(TRACE_MASKF, "go setDomainID");

         // Runs even when the rebuild failed. determineDomain throws when no domain can be found;
         // the failure is only traced and the domain id is left unset.
         try {
            setDomainId(determineDomain());
         } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "could not establish a domain" + e);
            Trace.trace(TRACE_MASKF, e);
         }

      }//ServiceNotificationDataEvent  Log Message

      // Now try to resolve this to a PASystem instance.
      RemoteSystemManager rsm = RemoteSystemManager
            .getRemoteSystemManager();

      // If a failure reason has not yet been determined, then set it such that
      // a PASystem could not be found matching the given service event
      if (getFailureReason() == 0) {
         // Applied whenever no earlier step chose a reason. For example, a rebuilt event carrying
         // 0 ends up with 5, while a parse failure keeps 0xFFFF.
         setFailureReason(5);
      }

      // Without a RemoteSystemManager the systems stay exactly as rebuilt.
      if (rsm != null) { 
         // Use the RemoteSystemManager to see if we have a known remote system

         if ((reportingSystem != null)
               && (reportingSystem instanceof RemoteSystem)) {
            // A null result means the manager does not know this system, and the rebuilt instance
            // is kept.
            RemoteSystem reportingKnownSystem = rsm
                  .getKnownSystem((RemoteSystem) reportingSystem);

            // Overwrite the instance of endPointA with the one known by the RemoteSystemManager.
            if (reportingKnownSystem != null) {
               Trace
                     .trace(
                           TRACE_MASKF,
                           "Associating reportingSystem with RemoteSystemManager reference ["
                                 + reportingKnownSystem.getUniqueKey() + "]");
               Trace.trace(TRACE_MASKF, "endPointA class = "
                     + reportingSystem.getClass().getName());
               this.reportingSystem = reportingKnownSystem;
            }
         }

         if ((failingSystem != null)
               && (failingSystem instanceof RemoteSystem)) {
            // Same lookup as for the reporting system; only a non-null known system replaces the
            // rebuilt one.
            RemoteSystem knownStandardSystem = rsm
                  .getKnownSystem((RemoteSystem) failingSystem);

            // Overwrite the instance of standardSystem with the one
            // known by the RemoteSystemManager.
            if ((knownStandardSystem != null)) {
               Trace
                     .trace(
                           TRACE_MASKF,
                           "Associating failingSystem with RemoteSystemManager reference ["
                                 + knownStandardSystem.getUniqueKey() + "]");
               Trace.trace(TRACE_MASKF, "endPointB class = "
                     + failingSystem.getClass().getName());
               this.failingSystem = knownStandardSystem;
            }
         }

      }
      // Must follow the lookups above, so the superclass is given the manager's instance of the
      // reporting system rather than the rebuilt copy.
      setSystem(getReportingSystem());
      /*
       * Set up the DataEvent with the id of the log entry holding the data.
       */
      setDataId((((Log) getData()).getLogEntryId()).toIdString());

      Trace
            .trace(TRACE_MASKF,
                  "<- ServiceNotificationDataEvent.parseData()");
   }

   public void setReportingSystem(PASystem reportingSystem) {
   
      Trace.trace(TRACE_MASKT,
            "-> ServiceNotificationDataEvent.setReportingSystem("
                  + reportingSystem + ")");

      this.reportingSystem = reportingSystem;

      Trace.trace(TRACE_MASKT,
            "<- ServiceNotificationDataEvent.setReportingSystem()");

   }

   @Override
   public PASystem getReportingSystem() {
  
      Trace.trace(TRACE_MASKT,
            "<> ServiceNotificationDataEvent.getReportingSystem()");

      return reportingSystem;

   }

   public void setFailureReason(int reason) {
   
      Trace.trace(TRACE_MASKT,
            "-> ServiceNotificationDataEvent.setFailureReason(" + reason + ")");

      failureReason = reason;

      Trace.trace(TRACE_MASKT,
            "<- ServiceNotificationDataEvent.setFailureReason()");

   }

   public int getFailureReason() {

      Trace.trace(TRACE_MASKT,
            "<> ServiceNotificationDataEvent.getFailureReason()");

      return failureReason;

   }

   public void setSRC(String src) {

      Trace.trace(TRACE_MASKT, "-> ServiceNotificationDataEvent.setSRC("
            + src + ")");

      this.src = src;

      Trace
            .trace(TRACE_MASKT, "<- ServiceNotificationDataEvent.setSRC()");

   }

   public String getSRC() {

      Trace.trace(TRACE_MASKT, "<> ServiceNotificationDataEvent.getSRC()");

      return src;

   }

   /**
    * @return boolean: True.
    */
   public boolean isError() {
   
      Trace.trace(TRACE_MASKT,
            "<> ServiceNotificationDataEvent.isError(): always returns true");

      return true;
   }

   /**
    * @return boolean: False.
    */
   public boolean isInfo() {
	   
      Trace.trace(TRACE_MASKT,
            "<> ServiceNotificationDataEvent.isInfo(): always returns false");

      return false;
   }

   /**
    * @return boolean: False.
    */
   @Override
   public boolean isSurveillanceError() {
   
      Trace
            .trace(TRACE_MASKT,
                  "<> ServiceNotificationDataEvent.isSurveillanceError(): always returns false");

      return false;
   }

   /**
    * Every instance reports the same fixed priority of 50.
    */
   public float getPriority() {

      Trace.trace(TRACE_MASKT,
            "<> ServiceNotificationDataEvent.getPriority()");

      return (float) 50.0;
   }

   /**
    * ServiceNotificationDataEvents do not have an extension, so this
    * method always returns the string "00000000".
    * 
    */
   public String getExtension() {

      Trace.trace(TRACE_MASKT,
            "<> ServiceNotificationDataEvent.getExtension(): always returns 00000000");

      return "00000000";
   }

   public void log() {

      Trace.trace(TRACE_MASKT, "-> ServiceNotificationDataEvent.log()");

      // The log text joins SRC and the failing system with a space; by Java string concatenation a
      // null in either shows as "null", giving "null null" when both are unset.
      Log serviceEventLog = new Log((byte) 96,
            (byte) 6,
            (short) 0, "PA Input",
            null,
            null,
            null, getSRC() + " "
                  + getFailingSystem());

      StringBuffer logStringBuffer = new StringBuffer();

      // Item 3 holds this whole event as XML, which is the text parseData later rebuilds the event
      // from.
      this.toXML(logStringBuffer);

      serviceEventLog.add((byte) 3, logStringBuffer.toString());

      StringBuffer pasysxmlb = new StringBuffer();

      // The reporting system is serialized under its runtime class so a subclass's own fields are
      // written.
      if (getReportingSystem() != null) {
         Trace.trace(TRACE_MASKF, "reportingSystem is not null = "
               + getReportingSystem().toString());

         XMLHelper.outToXML(getReportingSystem(), pasysxmlb,
               getReportingSystem().getClass());
      }
      // Item 4 is added only when the reporting system produced some XML, so a null reporting
      // system adds no item.
      if (pasysxmlb.length() > 0) {
         serviceEventLog.add((byte) 4, pasysxmlb.toString());
      }

      // Writes the entry to the error log.
      serviceEventLog.log(LogAttributes.ERROR_LOG);

      Trace.trace(TRACE_MASKT, "<- ServiceNotificationDataEvent.log()");
   }

   public void toXML(StringBuffer sb) {

      Trace.trace(TRACE_MASKT,
            "-> ServiceNotificationDataEvent.toXML(StringBuffer)");

      // Builds the output in a separate buffer and appends it in one step, so sb is untouched if
      // outToXML throws.
      StringBuffer tempsb = new StringBuffer();
      XMLHelper.outToXML(this, tempsb, this.getClass());
      sb.append(tempsb.toString());

      Trace.trace(TRACE_MASKT, "<- ServiceNotificationDataEvent.toXML()");

   }

   public void fromXML(Node xml) {

      Trace.trace(TRACE_MASKT,
            "-> ServiceNotificationDataEvent.fromXML(Node)");

      // Fills this existing instance in place from the node rather than creating a new object.
      XMLHelper.rebuildObject(this, xml);

      Trace.trace(TRACE_MASKT, "<- ServiceNotificationDataEvent.fromXML()");

   }

   public PASystem getFailingSystem() {
 
      Trace.trace(TRACE_MASKT,
            "<> ServiceNotificationDataEvent.getFailingSystem()");

      return failingSystem;
   }

   public XMLEncodeableArrayList getMessageList() {
    
      Trace.trace(TRACE_MASKT,
            "<> ServiceNotificationDataEvent.getMessageList()");

      return messageList;
   }

   /**
    * Reads the same field as getSRC.
    */
   public String getSrc() {
   
      Trace.trace(TRACE_MASKT, "<> ServiceNotificationDataEvent.getSrc()");

      return src;
   }

   public long getTimeStamp() {
   
      Trace.trace(TRACE_MASKT,
            "<> ServiceNotificationDataEvent.getTimeStamp()");
      return timeStamp;
   }

   public void setFailingSystem(PASystem failingSystem) {
 
      Trace.trace(TRACE_MASKT,
            "-> ServiceNotificationDataEvent.setFailingSystem(" + failingSystem + ")");

      this.failingSystem = failingSystem;
      
      Trace.trace(TRACE_MASKT,
            "<- ServiceNotificationDataEvent.setFailingSystem()");
      
   }

   public void setMessageList(XMLEncodeableArrayList messageList) {

      Trace.trace(TRACE_MASKT,
            "-> ServiceNotificationDataEvent.setMessageList(XMLEncodeableArrayList)");
    
      // Stores the given reference; later changes to that list are visible through this event.
      this.messageList = messageList;

      Trace.trace(TRACE_MASKT,
            "<- ServiceNotificationDataEvent.setMessageList()");

   }

   public void setSrc(String src) {

      Trace.trace(TRACE_MASKT, "-> ServiceNotificationDataEvent.setSrc("
            + src + ")");

      // Writes the same field as setSRC.
      this.src = src;

      Trace.trace(TRACE_MASKT, "-> ServiceNotificationDataEvent.setSrc()");

   }

   public void setTimeStamp(long timeStamp) {
    
      Trace.trace(TRACE_MASKT,
            "-> ServiceNotificationDataEvent.setTimeStamp(" + timeStamp + ")");
      
      this.timeStamp = timeStamp;

      Trace.trace(TRACE_MASKT,
            "<- ServiceNotificationDataEvent.setTimeStamp()");

   }

   /**
    * Tries the power analysis domain for the failing enclosure system first and falls back to the
    * console analysis domain. It throws HException when neither yields a domain id.
    */
   protected DomainIdentifier determineDomain() throws HException {

      DistributedAnalysisDomain pd = null;
      ConsoleAnalysisDomain cad = null;
      DomainIdentifier rc = null;
      Trace.trace(TRACE_MASKF, "-> ServiceNotificationDataEvent.determineDomain()");

      Trace
            .trace(TRACE_MASKF,
                  "determinDomain regular power domain failingEnclosureSystem() = "
                        + getFailingEnclosureSystem() + " reportingSystem = "
                        + getReportingSystem());
    
      try {
         // Loaded by name through reflection; any failure to load, instantiate or cast is rethrown
         // as HException.
         pd = (DistributedAnalysisDomain) Class.forName(
               "com.ibm.hsc.ccfw.pa.domain.PowerAnalysisDomain")
               .newInstance();
      } catch (Exception e) {
         Trace.trace(TRACE_MASKF,
               "Exception building power domain instance");
         Trace.trace(TRACE_MASKF, e);
         throw new HException(
               "Exception building power domain instance");
      }

      // The domain is looked up by the MTMS of the failing enclosure system; a null result means
      // the power domain does not handle it.
      Object domain = pd.getDomain(getFailingEnclosureSystem().getMTMS()); 
     
      if (domain == null) { // Use CAD
         // Falls back to the console analysis domain registered with the DomainManager under
         // CAD_DOMAINID.
         cad = (ConsoleAnalysisDomain) DomainManager.getDomainManager()
               .get(ConsoleAnalysisDomain.CAD_DOMAINID);
       
         domain = cad; // Use ConsoleAnalysisDomain
      }

      if (domain == null) {
         rc = null;
      } else {
        
         rc = ((Domain) domain).getDomainId();
      }

      // A null id from either path ends the lookup with HException, which parseData catches and
      // traces.
      if (rc == null) {
         Trace.trace(TRACE_MASKF, "Could not determine domain for event");
         throw new HException("Could not determine domain for event");
      } else {
         Trace.trace(TRACE_MASKF, "determineDomain: " + rc.getDID());
      }

      Trace.trace(TRACE_MASKF,
            "<- ServiceNotificationDataEvent.determineDomain()");

      return rc;
   }

}
