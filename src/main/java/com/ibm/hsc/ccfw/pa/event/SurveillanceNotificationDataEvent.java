/*
 * Turns a surveillance log entry into a problem-analysis event that describes a failed link
 * between two endpoints. parseData picks a decoding by the entry's log type: type 0x03 holds XML
 * of this class, which is rebuilt and copied field by field; type 0x04 holds a fixed-layout binary
 * record with an IP address, a type-model-serial string and a failure reason. Both paths then map
 * each endpoint to the remote system manager's known instance and set the system, domain id and
 * data id. log() goes the other way, writing an error-log entry that holds this event's XML and,
 * when endpoint A exists, endpoint A's XML.
 */
package com.ibm.hsc.ccfw.pa.event;

import com.ibm.hsc.ccfw.pa.system.PICecFsp;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.MicrocodeLogAttributes;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.ByteArray;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLEncodeableArrayList;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import org.w3c.dom.Node;

/**
 * Reports itself as a surveillance error. Endpoint A supplies the system and the machine type,
 * model and serial, and endpoint B is the other end of the link.
 */
public class SurveillanceNotificationDataEvent extends DistributedDataEvent
		implements XMLEncodeable {

	/**
	 * The T mask traces constructors and accessors, and the F mask traces parsing and logging.
	 */
	private static final String TRACE_MASKT = "PPASNDET";
	private static final String TRACE_MASKF = "PPASNDEF";
	private static final String TRACE_MASKD = "PPASNDED";

	/**
	 * Starts empty, and the XML path of parseData replaces it with the rebuilt event's list.
	 */
	private XMLEncodeableArrayList _messageList = new XMLEncodeableArrayList();

	/**
	 * Every constructor sets this to the creation time, and the XML path overwrites it with the
	 * rebuilt event's timestamp.
	 */
	private long _timeStamp = 0;

	/**
	 * parseData dispatches on these codes: 0x03 means the log data is XML of this class and 0x04
	 * means a binary record. log() also uses them as tags for its two parts.
	 */
	public static final byte SURV_JAVA_LOG_TYPE = (byte) 0x03;
	public static final byte SURV_C_LOG_TYPE    = (byte) 0x04;

	/**
	 * In the binary path endpoint A is the console system and endpoint B is the CEC built from the
	 * record.
	 */
	protected PASystem _endPointA = null;
	protected PASystem _endPointB = null;

	protected String _src = null;

	/**
	 * Byte widths of the binary record's fields, laid back to back. IPv4 starts at 0, IPv6 at 16,
	 * MTMS at 62 and the machine name at 84, so the failure reason starts at 124.
	 */
	private static final int IPV4ADDR_LENGTH  = 16;
	private static final int IPV6ADDR_LENGTH  = 46;
	
	private static final int MACHINE_MTMS_LENGTH = 22;

	private static final int MACHINE_NAME_LENGTH = 40;

	/**
	 * Zero means no reason is known yet, and parseData replaces a remaining zero with 5.
	 */
	protected int    _failureReason  = 0;
	protected String _hmcFailingAdapter ="";

	/**
	 * Set when the XML record cannot be rebuilt. 0xFFFF is 65535, which is not a case in the
	 * reason table.
	 */
	public static final int PARSER_ERROR = 0xFFFF;

	/**
	 * Null Constructor.
	 */
	public SurveillanceNotificationDataEvent() {

		// Passes a fixed string as the event data, and the creation time below is the only state
		// it sets.
		super("null Constructor fake");
		Trace.trace(TRACE_MASKT, 
		"-> SurveillanceNotificationDataEvent.SurveillanceNotificationDataEvent()");

		_timeStamp = System.currentTimeMillis();

		Trace.trace(TRACE_MASKT, 
		"<- SurveillanceNotificationDataEvent.SurveillanceNotificationDataEvent()");
	}

	/**
	 * Constructor
	 */
	public SurveillanceNotificationDataEvent(Object data) {

		super(data);
		Trace.trace(TRACE_MASKT, 
		"-> SurveillanceNotificationDataEvent.SurveillanceNotificationDataEvent(" +
		data +
		")");

		_timeStamp = System.currentTimeMillis();

		Trace.trace(TRACE_MASKT, 
		"<- SurveillanceNotificationDataEvent.SurveillanceNotificationDataEvent()");
	}

	/**
	 * Constructor
	 */
	public SurveillanceNotificationDataEvent(Object data, String contid) {

		super(data, contid);
		Trace.trace(TRACE_MASKT, 
		"-> SurveillanceNotificationDataEvent.SurveillanceNotificationDataEvent(" +
		data +
		", " +
		contid +
		")");

		_timeStamp = System.currentTimeMillis();

		Trace.trace(TRACE_MASKT, 
		"<- SurveillanceNotificationDataEvent.SurveillanceNotificationDataEvent()");
	}

	/**
	 * Parses the log data of the underlying log entry into this event.
	 */
	protected void parseData() {

		Trace.trace(TRACE_MASKF, "-> SurveillanceNotificationDataEvent.parseData(): 01/17/2008");

		// A log type other than 0x03 or 0x04 skips both branches, so only the shared steps after
		// them run.
		byte logType = ((Log)getData()).getLogType();

		if (logType == SURV_JAVA_LOG_TYPE) {

			// Decodes the bytes with the platform default charset.
			String xml = new String(logData);
			try
			{
				// Builds a separate event from the XML. Any failure, including a failed cast, goes
				// to the catch.
				SurveillanceNotificationDataEvent surv =
					(SurveillanceNotificationDataEvent) XMLHelper.rebuildObject(
							xml,
							"*");

				setEndPointA(surv._endPointA);
				setEndPointB(surv._endPointB);
				setFailureReason(surv._failureReason);
			    setSvcEventText(surv.getSvcEventText());				
				setTimeStamp(surv.getTimeStamp());
				// The first-reported time comes from the rebuilt event's timestamp, not from the
				// current clock.
				setFirstReportedTime(surv.getTimeStamp());
			    setHmcFailingAdapter(surv.getHmcFailingAdapter());
				
			    Trace.trace(TRACE_MASKF, 
						"svcEventText from rebuild = " +
						surv.getSvcEventText() + 
						"from what we send off to pa = " +
						getSvcEventText()); 

				

			    // The rebuilt SRC wins, then its refcode, then a value derived from the failure
			    // reason. In each case refcode and SRC end up equal.
			    if (surv.getSRC() != null) {
				
					Trace.trace(TRACE_MASKF, 
								"src was not null  = " +
								surv.getSRC()); 
					setRefcode(surv.getSRC());
					setSRC(surv.getSRC());
				}
				else if (surv.getRefcode() != null) {
				
					Trace.trace(TRACE_MASKF, 
								"src was null but not refcode  = " +
									surv.getRefcode()); 
					setRefcode(surv.getRefcode());
					setSRC(surv.getRefcode());
				}
				else {
				    Trace.trace(TRACE_MASKF, 
							 	"setting based off of failure reason   = " +
							 	surv.getSRC()); 
				    // For a reason in the table this also overwrites svcEventText, so the rebuilt
				    // text is restored below when present. For any other reason refcode stays as
				    // it was and may be null.
				    setRefcodeAndSvcEventText();
					setSRC(getRefcode());

					if (surv.getSvcEventText() != null) {
			       		setSvcEventText(surv.getSvcEventText());
					}
				}

				
				Trace.trace(TRACE_MASKF, 
				 "src from rebuild = " +
				 surv.getSRC() + 
				 "from what we send off to pa as Refcode = " +
				 getRefcode()); 
				 
				// Shares the rebuilt event's list object instead of copying its elements.
				setMessageList(surv.getMessageList());
			}
			catch (Exception e)
			{
				// Couldn't rebuild the SurveillanceNotification -
				// send off a 'PARSE ERROR'
				Trace.trace(TRACE_MASKF, "got a parse exception");
				Trace.trace(TRACE_MASKF, e);
				// Fields copied before the exception keep their values.
				setFailureReason(PARSER_ERROR);
			}
		}

		else if (logType == SURV_C_LOG_TYPE) {

			PICecFsp cecEnd = new PICecFsp();

			// Advances by the fixed field widths, not by string lengths, so each field is read
			// from its own slot.
			int parsePointer = 0;

			String ipv4Address = ByteArray.extractNullString(logData,parsePointer);

			parsePointer += IPV4ADDR_LENGTH ;

			String ipv6Address = ByteArray.extractNullString(logData,parsePointer);

			parsePointer += IPV6ADDR_LENGTH ;
			
			String ipAddress;
			
			// IPv4 is used when it is present and non-empty. Otherwise IPv6 is used, even if it is
			// empty.
			if (ipv4Address != null && ipv4Address.length() > 0) {
				ipAddress = ipv4Address;
		    }
		    else {
		       ipAddress = ipv6Address;
		    }

			cecEnd.addIPAddr(ipAddress);

			Trace.trace(TRACE_MASKF, "cecEnd IP  = " + cecEnd);

			// Read from offset 62, after both address slots.
			String mtms =
				ByteArray.extractNullString(
						logData,
						parsePointer);
					
			parsePointer += MACHINE_MTMS_LENGTH ;

			// the machine name field is skipped
		    parsePointer += MACHINE_NAME_LENGTH;


			Trace.trace(TRACE_MASKF, "mtms  = " + mtms);


			// mtms has the form <type>-<model>*<serial>
			if (mtms != null && (mtms.indexOf("-") != -1 && mtms.indexOf("*") != -1)) {

				// Uses the first '-' and the first '*'. For "ABCD-E10*12345  " they sit at 4 and
				// 8, giving type "ABCD", model "E10" and serial "12345" after the trim. Without
				// both marks, type, model and serial stay unset.
				int dashtAt = mtms.indexOf("-");
				int astAt = mtms.indexOf("*");

				cecEnd.setMachineType(mtms.substring(0,dashtAt));
				cecEnd.setMachineModel(mtms.substring(dashtAt +1,astAt));
				cecEnd.setMachineSerial(mtms.substring(astAt + 1,mtms.length()).trim());

				Trace.trace(TRACE_MASKF, 
						"dashtAt  = " + 
						dashtAt + 
						" astAt " + 
						astAt +
						" type = " +
						cecEnd.getMachineType() +
						" Model = " +
						cecEnd.getMachineModel() +
						" serial Num=" +
						cecEnd.getMachineSerial() +
						" cecEnd.getMTMS() = " +
						cecEnd.getMTMS());
			}

			// The traces below only read the first address in each endpoint's list.
			setEndPointB(cecEnd);
			
			if (getEndPointB().getIPAddrList() != null && getEndPointB().getIPAddrList().size() > 0) {
				Trace.trace(TRACE_MASKF, 
					"endPointB  = " +
					getEndPointB().getMTMS() + 
					" ipAddress " +
					getEndPointB().getIPAddrList().get(0));
			}
			else {
				Trace.trace(TRACE_MASKF,
						"endPointB  = " +
						getEndPointB().getMTMS() +
						" ipAddress NONE");
			}

			ConsoleAnalysisDomain cad =
			(ConsoleAnalysisDomain) DomainManager.getDomainManager().get(
					ConsoleAnalysisDomain.CAD_DOMAINID);

			setEndPointA(cad.getConsoleSystem());

			if (getEndPointA().getIPAddrList() != null && getEndPointA().getIPAddrList().size() > 0) {
				Trace.trace(TRACE_MASKF, 
						"endPointA  = " +
						getEndPointA().getMTMS() + 
						" ipAddress " +
						getEndPointA().getIPAddrList().get(0));
			}
			else {
				Trace.trace(TRACE_MASKF, 
					"endPointA  = " +
					getEndPointA().getMTMS() +
					" ipAddress NONE");
			}

			Trace.trace(TRACE_MASKF, 
					"parsePointer for failureReason = " +
					parsePointer);

			// Reads four bytes at offset 124. The int cast keeps the low 32 bits, so values above
			// 0x7FFFFFFF become negative and match no table case.
			setFailureReason((int) ByteArray.extractU32(logData,parsePointer , true));
			
			Trace.trace(TRACE_MASKF, 
			"failureReason  = " +
			getFailureReason());

			// Must come after setFailureReason, because the table lookup reads _failureReason.
			setRefcodeAndSvcEventText();

			Trace.trace(TRACE_MASKF, 
			"refCode  = " +
			getRefcode());
		  
			Trace.trace(TRACE_MASKF, 
			"svcEventText  = " +
			getSvcEventText());

			// An existing first-reported time is kept, and only zero is replaced with the current
			// time.
			if (getFirstReportedTime() == 0) {

				Trace.trace(TRACE_MASKF, "C code surveillanceEvent set firstReported to current time  ");

				setFirstReportedTime(System.currentTimeMillis());
				Trace.trace(TRACE_MASKF, 
						"C code surveillanceEvent set firstReported to current time  " +
						getFirstReportedTime());
			}
		}

		RemoteSystemManager remoteSystemManager = RemoteSystemManager
		.getRemoteSystemManager();
		
		// A zero failure reason, whether never set or read as zero from the record, is replaced by
		// 5 so the event always carries a reason. This runs after setRefcodeAndSvcEventText, which
		// already maps reason 0 to the same refcode and text as reason 5.
		if (getFailureReason() == 0) {

            // catch-all failure reason
            setFailureReason(5);
            
		}
		
		// Swaps each endpoint that is a RemoteSystem for the manager's known instance of that
		// system, so the event points at the shared object. Unknown systems and non-remote
		// endpoints are left as they are.
		if (remoteSystemManager != null) {

			if (_endPointA != null && _endPointA instanceof RemoteSystem) {

				RemoteSystem remoteSystemRef = remoteSystemManager
						.getKnownSystem((RemoteSystem) _endPointA);
				if (remoteSystemRef != null) {
					Trace.trace(TRACE_MASKF,
							"Associating _endPointA with RemoteSystemManager reference ["
									+ remoteSystemRef.getUniqueKey() + "]");
					
					Trace.trace(TRACE_MASKF, "endPointA class = " + _endPointA.getClass().getName());
					
					_endPointA = remoteSystemRef;
				}

			}
			if (_endPointB != null && _endPointB instanceof RemoteSystem) {
				RemoteSystem remoteSystemRef = remoteSystemManager
						.getKnownSystem((RemoteSystem) _endPointB);
				if (remoteSystemRef != null) {
					Trace.trace(TRACE_MASKF,
							"Associating _endPointB with RemoteSystemManager reference ["
									+ remoteSystemRef.getUniqueKey() + "]");
					
					Trace.trace(TRACE_MASKF, "endPointB class = " + _endPointB.getClass().getName());
					
					_endPointB = remoteSystemRef;
				}

			}
		}

		// The event's system is endpoint A, which is still null if neither branch set it.
		setSystem(getEndPointA());

		// The domain id is built from the BIOS machine data of this HMC
		HMC myHmc = HMC.getHMC();
		// Appends model, then type, then serial after "LSAD". For example, model "E10", type
		// "ABCD" and serial "12345" give "LSADE10ABCD12345".
		setDomainId("LSAD" + myHmc.getBiosMachineModel() + myHmc.getBiosMachineType()
				+ myHmc.getBiosMachineSerial());

		setDataId(((Log)getData()).getLogEntryId().toIdString());
		
		Trace.trace(TRACE_MASKF, "<- SurveillanceNotificationDataEvent.parseData()");
	}

	/**
	 * Sets <i>endPointA</i> to <i>system</i>.
	 * 
	 * @param system
	 */
	public void setEndPointA(PASystem system) {

		Trace.trace(TRACE_MASKT, 
		"-> SurveillanceNotificationDataEvent.setEndPointA(" +
		system +
		")");

		_endPointA = system;

		Trace.trace(TRACE_MASKT, 
		"<- SurveillanceNotificationDataEvent.setEndPointA()");
	}

	/**
	 * Returns <i>endPointA</i>.
	 * 
	 * @return _endPointA
	 */
	public PASystem getEndPointA() {

		Trace.trace(TRACE_MASKT, 
		"<> SurveillanceNotificationDataEvent.getEndPointA()");

		return _endPointA;
	}

	/**
	 * Sets <i>endPointB</i> to <i>system</i>.
	 * 
	 * @param system
	 */
	public void setEndPointB(PASystem system) {

		Trace.trace(TRACE_MASKT, 
		"-> SurveillanceNotificationDataEvent.setEndPointB(" +
		system +
		")");

		_endPointB = system;

		Trace.trace(TRACE_MASKT, 
		"<- SurveillanceNotificationDataEvent.setEndPointB()");
	}

	/**
	 * Returns <i>endPointB</i>.
	 * 
	 * @return _endPointB
	 */
	public PASystem getEndPointB() {

		Trace.trace(TRACE_MASKT, 
		"<> SurveillanceNotificationDataEvent.getEndPointB()");

		return _endPointB;
	}

	public long getTimeStamp() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getTimeStamp(): returns "
						+ _timeStamp);

		return (_timeStamp);
	}

	public void setTimeStamp(long timeStamp) {
		Trace.trace(TRACE_MASKT,
				"-> SurveillanceNotificationDataEvent.setTimeStamp("
						+ timeStamp + ")");

		_timeStamp = timeStamp;

		Trace.trace(TRACE_MASKT,
				"<- SurveillanceNotificationDataEvent.setTimeStamp()");
	}

	/**
	 * Only stores the value. parseData calls setRefcodeAndSvcEventText afterwards to derive
	 * refcode and text.
	 */
	public void setFailureReason(int reason) {
		Trace.trace(TRACE_MASKT,
				"-> SurveillanceNotificationDataEvent.setFailureReason("
						+ reason + ")");

		_failureReason = reason;

		Trace
				.trace(TRACE_MASKT,
						"<- SurveillanceNotificationDataEvent.setFailureReason()");
	}

	public int getFailureReason() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getFailureReason()");

		return (_failureReason);
	}

	/**
	 * Sets only SRC. The inherited refcode is set separately through setRefcode.
	 */
	public void setSRC(String src) {
		Trace.trace(TRACE_MASKT,
				"-> SurveillanceNotificationDataEvent.setSRC(" + src + ")");

		_src = src;

		Trace.trace(TRACE_MASKT,
				"<- SurveillanceNotificationDataEvent.setSRC()");
	}

	public String getSRC() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getSRC()");

		return (_src);

	}

	/**
	 * These answers are fixed: always an error, never info, always a surveillance error, and a
	 * priority of 50.
	 */
	public boolean isError() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.isError(): always returns true");

		return (true);
	}

	public boolean isInfo() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.isInfo(): always returns false");

		return (false);
	}

	@Override
	public boolean isSurveillanceError() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.isSurveillanceError(): always returns true");

		return (true);
	}

	public float getPriority() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getPriority(): always returns 50.0");

		return (50.0f);
	}

	/**
	 * Machine data always comes from endpoint A, so endpoint A must be set before these getters
	 * are called.
	 */
	public String getMachineModel() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getMachineModel(): returns "
						+ _endPointA.getMachineModel());

		return (_endPointA.getMachineModel());
	}

	public String getMachineType() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getMachineType(): returns "
						+ _endPointA.getMachineType());

		return (_endPointA.getMachineType());
	}

	public String getMachineSerial() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getMachineSerial(): returns "
						+ _endPointA.getMachineSerial());

		return (_endPointA.getMachineSerial());
	}

	/**
	 * Formats type-model/serial, for example "ABCD-E10/12345". The separator differs from the '*'
	 * used in the binary record.
	 */
	public String getMTMS() {
		Trace
				.trace(
						TRACE_MASKT,
						"<> SurveillanceNotificationDataEvent.getMTMS(): returns "
								+ _endPointA.getMachineType() + "-"
								+ _endPointA.getMachineModel() + "/"
								+ _endPointA.getMachineSerial());

		return (_endPointA.getMachineType() + "-" + _endPointA.getMachineModel() + "/" + _endPointA
				.getMachineSerial());
	}

	public String getExtension() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getExtension(): always returns 00000000");

		return ("00000000");
	}

	public XMLEncodeableArrayList getMessageList() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getMessageList(): returns _messageList");

		return _messageList;
	}

	/**
	 * Sets the messageList.
	 * 
	 * @param messageList
	 *            _messageList
	 */
	public void setMessageList(XMLEncodeableArrayList messageList) {
		Trace
				.trace(TRACE_MASKT,
						"-> SurveillanceNotificationDataEvent.setMessageList(XMLEncodeableArrayList)");

		_messageList = messageList;

		Trace
				.trace(TRACE_MASKT,
						"<- SurveillanceNotificationDataEvent.setMessageList()");
	}

	/**
	 * The entry's summary text is the SRC, a space and endpoint B's string form.
	 */
	public void log() {
		Trace.trace(TRACE_MASKT, "-> SurveillanceNotificationDataEvent.log()");

		// Set up initial LogEntry
		Log l = new Log((byte) 96, (byte) 3,
				(short) 0, "PA Input", null, null, null, getSRC() + " "
						+ getEndPointB());

		// Add in the encoded event
		StringBuffer sb = new StringBuffer();
		toXML(sb);
		// The whole event is encoded as XML under the 0x03 tag.
		l.add(SURV_JAVA_LOG_TYPE, sb.toString());

		sb = new StringBuffer();
		// A fresh buffer keeps endpoint A's XML as a separate part. When endpoint A is null the
		// buffer stays empty and no 0x04 part is added.
		if (getEndPointA() != null) {
			Trace.trace(TRACE_MASKF, "endPointA is not null = " + getEndPointA().toString());
			XMLHelper.outToXML(getEndPointA(), sb, getEndPointA().getClass());
		}
		if (sb.length() > 0) {
			l.add(SURV_C_LOG_TYPE, sb.toString());
		}

		l.log(MicrocodeLogAttributes.ERROR_LOG);

		Trace.trace(TRACE_MASKT, "<- SurveillanceNotificationDataEvent.log()");
	}

	/**
	 * @see com.ibm.hwmca.fw.XMLEncodeable#toXML(java.lang.StringBuffer)
	 */
	public void toXML(StringBuffer sb) {
		Trace.trace(TRACE_MASKT,
				"-> SurveillanceNotificationDataEvent.toXML(StringBuffer)");

		// Encodes into its own buffer and then appends, so any earlier content of sb is kept and
		// the XML follows it.
		StringBuffer stringBuffer = new StringBuffer();
		XMLHelper.outToXML(this, stringBuffer, this.getClass());

		sb.append(stringBuffer.toString());

		Trace.trace(TRACE_MASKT, "<- SurveillanceNotificationDataEvent.toXML()");
	}

	/**
	 * @see com.ibm.hwmca.fw.XMLEncodeable#fromXML(org.w3c.dom.Node)
	 */
	public void fromXML(Node n) {
		Trace.trace(TRACE_MASKT,
				"-> SurveillanceNotificationDataEvent.fromXML(Node)");

		// Fills this instance in place rather than creating a new event.
		XMLHelper.rebuildObject(this, n);

		Trace.trace(TRACE_MASKT,
				"<- SurveillanceNotificationDataEvent.fromXML()");
	}

	/**
	 * Sets the inherited refcode and svcEventText from _failureReason, and any value without a
	 * case leaves both unchanged. For example, reason 3 gives refcode "B3030011" and message id
	 * "XPA7802".
	 */
	private void setRefcodeAndSvcEventText() {
		Trace.trace(TRACE_MASKT,"-> SurveillanceNotificationDataEvent.setRefcodeAndSvcEventText()");
		
		Trace.trace(TRACE_MASKF, 
				"_failureReason = " +
				_failureReason);
		
		// Maps the failure reason code to a refcode and service event text
		switch (_failureReason) {
		case 1:
			refcode = "B3030001";
			svcEventText = new BaseMessageText("XPA7681");
			break;
		case 2:
			refcode = "B3030012";
			svcEventText = new BaseMessageText("XPA7802");
			break;
		case 3:
			refcode = "B3030011";
			svcEventText = new BaseMessageText("XPA7802");
			break;
		case 4:
			refcode = "B3030002";
			svcEventText = new BaseMessageText("XPA7682");
			break;
		// Reasons 0 and 5 get the same refcode and message id as reason 1.
		case 0:
		case 5:
			refcode = "B3030001";
			svcEventText = new BaseMessageText("XPA7681");
			break;
		case 6:
			refcode = "B3030008";
			svcEventText = new BaseMessageText("XPA7680");
			break;
		case 7:
			refcode = "B3030010";
			svcEventText = new BaseMessageText("XPA7680");
			break;
		case 8:
			refcode = "B303000F";
			svcEventText = new BaseMessageText("XPA7683");
			break;

		// Reasons 4096 to 4098 share reason 1's refcode, but each has its own message id.
		case 4096:
			refcode = "B3030001";
			svcEventText = new BaseMessageText("XPA7805");
			break;

		case 4097:
			refcode = "B3030001";
			svcEventText = new BaseMessageText("XPA7803");
			break;

		case 4098:
			refcode = "B3030001";
			svcEventText = new BaseMessageText("XPA7804");
			break;	
		}
		
		Trace.trace(TRACE_MASKT,"<- SurveillanceNotificationDataEvent.setRefcodeAndSvcEventText()");
		
	}
		/**
	 *  Returns the HMC failing adapter.
	 */
	
	public String getHmcFailingAdapter() {
		Trace.trace(TRACE_MASKT,
				"<> SurveillanceNotificationDataEvent.getHmcFailingAdapter(): returns "
						+ _hmcFailingAdapter);

		// Defaults to an empty string, and the XML path copies it from the rebuilt event.
		return _hmcFailingAdapter;
	}

		/**
		 * Sets the HMC failing adapter.
		 * 
		 * @param hmcFailingAdapter
		 *            _hmcFailingAdapter
		 */

	public void setHmcFailingAdapter(String hmcFailingAdapter) {
			Trace.trace(TRACE_MASKT,
					"-> SurveillanceNotificationDataEvent.setHmcFailingAdapter("
							+ hmcFailingAdapter + ")");

			_hmcFailingAdapter = hmcFailingAdapter;

			Trace.trace(TRACE_MASKT,
					"<- SurveillanceNotificationDataEvent.setHmcFailingAdapter()");
	}
	    
}
