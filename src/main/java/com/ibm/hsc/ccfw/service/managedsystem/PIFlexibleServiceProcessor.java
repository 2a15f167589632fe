/*
 * Sends service commands to the flexible service processors of one CEC and turns the replies into
 * typed response objects. The static factory caches one instance per HMC host and CEC MTMS pair,
 * and each instance owns its trace control map and its CEC client. Each command method first
 * checks the flow-test mode flag. In test mode it reads canned results from the PIRvFlowTestData
 * singleton, and some methods sleep to imitate latency. Otherwise it calls the CEC client and
 * traces and wraps or converts client exceptions. Power domain activation and administrative
 * failover return an initial response at once, then hand it to a background thread that completes
 * it later from subscribed HSC events or from FSP reconnection.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.ccfw.service.cec.FspResponseStatus;
import com.ibm.hsc.ccfw.service.tools.PIRvFlowTest;
import com.ibm.hsc.ccfw.service.tools.PIRvFlowTestData;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PETraceExt;
import com.ibm.hsc.common.util.PIFspConnectionMonitor;
import com.ibm.hsc.common.util.PIFspConnectionMonitorInstantiationException;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.TraceFormat;
import com.ibm.hwmca.xfw.service.TraceReturnVoid;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

 /**
  * PIFlexibleServiceProcessor sends service focal point commands to the CEC.
  */
public class PIFlexibleServiceProcessor {

	////////////////////// Trace Management Fields Start ///////////////////////////////
	private static final String TRACE_MASKT = "XRVPFSPT";
	/**
	 * Failure and diagnostic trace entries use TRACE_MASKF. TRACE_MASKD is used only for the
	 * repeated wait message in waitForCompletion.
	 */
	private static final String TRACE_MASKF = "XRVPFSPF";
	private static final String TRACE_MASKD = "XRVPFSPD";
	/**
	 * MessageFormat fills {0} with the CONSOLE_PATH system property and {1} with the CEC MTMS, so
	 * each CEC gets its own trace file under data/service.
	 */
	private static final String TRACE_FILE_NAME = "{0}data/service/FspTrace_{1}";
	/**
	 * Passed to PETrace.start together with MAX_NUM_TRACE_FILES as the size and count limits for
	 * this instance's trace files.
	 */
	private static final int MAX_TRACE_FILE_SIZE = 10000000;
	private static final int MAX_NUM_TRACE_FILES = 5;
	/**
	 * One budget shared by both reconnect waits in AFOConnectionMonitor: the secondary wait gets
	 * whatever the primary wait did not use.
	 */
	private static final int MAX_AFO_CONNECTION_WAIT = 3600000; // 60 mins in millis
	////////////////////// Trace Management Fields End /////////////////////////////////

	// HMC Name
	// CEC Name
	private String strHmcHostName = null;
	/**
	 * Kept so AFOConnectionMonitor can look up the FSP connection monitor for the same HMC and CEC
	 * pair. The MTMS also names the trace file and the client.
	 */
	private String strCecMtms = null;

	/**
	 * Stays null in test mode, and every non-test branch dereferences it. The live branches
	 * therefore assume the test-mode flag has not changed since this instance was built.
	 */
	private PIHSCCECClient cecClient = null;

	/**
	 * Per-instance trace control handed to every PETrace call, including those made by the inner
	 * listener and monitor classes.
	 */
	private HashMap hmTraceControl = new HashMap();
	
	/**
	 * Keyed by "host.mtms". In the shown code it is written only by getFlexibleServiceProcessor,
	 * and entries are never removed.
	 */
	public static HashMap INSTANCE_MAP = new HashMap();

	/**
	 * Static synchronized, so the lookup and the create-and-store step run atomically on the class
	 * monitor, and two callers with the same pair always get the same instance.
	 */
	public static final synchronized PIFlexibleServiceProcessor getFlexibleServiceProcessor( String hmcHostName, String cecMtms ) throws PIFspCommandException {
		// For example, host "hmc1" and MTMS "1234-ABC*99" give the key "hmc1.1234-ABC*99". A null
		// host name makes the StringBuffer constructor throw NullPointerException before the
		// constructor's own check runs. A null MTMS is appended as the text "null" and then
		// rejected by the constructor.
		String key = new StringBuffer( hmcHostName ).append( "." ).append( cecMtms ).toString();
		PIFlexibleServiceProcessor processor = ( PIFlexibleServiceProcessor )INSTANCE_MAP.get( key );
		if( processor == null ) {
			processor = new PIFlexibleServiceProcessor(hmcHostName, cecMtms);
			// Stored only after the constructor returns, so a construction failure caches nothing
			// and the next call tries again.
			INSTANCE_MAP.put(key, processor);
		}
		return processor;
	}

	/**
	 * PIFlexibleServiceProcessor constructor where we maintain the concurrent maintenance
	 * information for the CEC let.
	 * @param strHmcHostName the name of the HMC
	 * @param strCecMtms the Machine Type Model Serial number 
	 */
	private PIFlexibleServiceProcessor(String strHmcHostName,

			String strCecMtms	
	) throws PIFspCommandException {

		// argument validation
		if ( strHmcHostName == null ) {
			// Both arguments are checked before any state is set or tracing starts, so a rejected
			// call leaves no trace file behind.
			throw new PIFspCommandException( "The 'strHmcHostName' input parameter must be a non-null value." );
		}
		if ( strCecMtms == null ) {
			throw new PIFspCommandException( "The 'strCecName' input parameter must be a non-null value." );
		}

		this.strCecMtms = strCecMtms;
		this.strHmcHostName = strHmcHostName;

		// Start trace control
		String traceFileName = MessageFormat.format(TRACE_FILE_NAME, new String []{System.getProperty("CONSOLE_PATH"), strCecMtms});
		// Tracing starts before the client is created, so it is already running even if client
		// creation fails below.
		PETrace.start(this.hmTraceControl, traceFileName,  MAX_TRACE_FILE_SIZE, MAX_NUM_TRACE_FILES);

		// need to create the HSC cec client in order to talk with the cec
		if (!PIRvFlowTest.isInTestMode()) {

			// A client exception is wrapped as PIFspCommandException and propagates out of the
			// factory method, so nothing is cached for this key.
			try {
				this.cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(this.strCecMtms, true);

			}
			catch ( PIHscClientException e ) {
				throw new PIFspCommandException(e);
			}

			// A factory that returns null is treated as a failure too, so a constructed live
			// instance always holds a non-null client.
			if ( this.cecClient == null ) {
				throw new PIFspCommandException (
						"PICECConcurrentMaintenance ctor, unable to create PIHSCCECCIMClient (null returned)"
				);
			}
		}

	}

	/**
	 * Synchronized on the instance, like most command methods here, so commands to the same CEC
	 * run one at a time. The test branch feeds canned display-service-effect text into the same
	 * parser that the live branch uses.
	 */
	public synchronized PIFspGetFspConfigResponse getFspConfig(PIFspGetFspConfigPurpose getFspConfigPurpose) throws PIFspCommandException {
		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"-> ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"getFspConfig",
				new String [] {"getFspConfigPurpose" },
				new Object [] { getFspConfigPurpose },
				TraceReturnVoid.INSTANCE );

		// response from the get fsp config command
		PIFspGetFspConfigResponse response = null;

		if (PIRvFlowTest.isInTestMode()) {

			PIRvFlowTestData testData = PIRvFlowTestData.getInstance();

			response = PIFspGetFspConfigResponse.parse(testData.getDisplayServiceEffectResult());

			// A fixed five-second pause imitates command latency in test mode. An interrupt merely
			// cuts it short.
			try { Thread.sleep(5000); } catch (InterruptedException e) {};

		}
		else {

			// execute the command and parse the response
			try {
				// The purpose id and the FSP FRU type id are narrowed to short before they are
				// sent to displayServiceEffect.
				response = PIFspGetFspConfigResponse.parse(
						this.cecClient.displayServiceEffect (
								// get fsp config purpose segment
								(short)getFspConfigPurpose.getGetFspConfigPurposeId(),
								// fru type segment all fsps
								(short)PIFspFruType.FSP.getFruTypeId(),
								// location is null
								null
						)
				);
			} catch (PIHscClientException e) {
				// Client failures are traced under the failure mask and then rethrown wrapped, so
				// callers see only PIFspCommandException.
				PETrace.trace(
						2,
						TRACE_MASKF,
						"<!- PIFlexibleServiceProcessor.getFspConfig ",
						e,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class,
						this.hmTraceControl
				);
				throw new PIFspCommandException(e);
			}

		}

		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"<- ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"getFspConfig",
				response
		);
		return response;
	}

	/**
	 * The listener starts only when the first response reports success.
	 */
	public synchronized PIFspActivatePowerDomainResponse activatePowerDomain(PIFspFruType fruType, PIFspActivationType activationType, String strPowerDomainLocation) throws PIFspCommandException {

		// Only the FRU type id and the location reach the CEC. activationType is traced but not
		// sent, and the parsed response is built from the location alone.
		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"-> ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"activatePowerDomain",
				new String [] {"fruType", "activationType", "strPowerDomainLocation" },
				new Object [] { fruType, activationType, strPowerDomainLocation },
				TraceReturnVoid.INSTANCE );

		PIFspActivatePowerDomainResponse response = null;

		if (PIRvFlowTest.isInTestMode()) {

			PIRvFlowTestData testData = PIRvFlowTestData.getInstance();

			// get the initial async response
			response = PIFspActivatePowerDomainResponse.parse(strPowerDomainLocation, testData.getActivatePowerDomainStart());

			if (response.getCommandResponseStatus().commandCompletedSuccessfully()) {
				// create the fsp command listener
				PIFlexibleServiceProcessor.ActivatePowerDomainAsyncListener afoListener = new PIFlexibleServiceProcessor.ActivatePowerDomainAsyncListener(response);
				// Only the test branch names the thread. The method returns while the thread goes
				// on to drive progress and completion.
				Thread afoThread = new Thread(afoListener, "FruLevelActivateAsyncListener");
				afoThread.start();
			}

		}
		else {

			try {
				// fruLevelActivate returns the immediate reply. The final outcome arrives later as
				// a 307 event handled by the listener.
				response = PIFspActivatePowerDomainResponse.parse(strPowerDomainLocation,
						this.cecClient.fruLevelActivate (
								(short)fruType.getFruTypeId(), strPowerDomainLocation
						)
				);

				// When the first reply fails, no listener or thread is created and the caller gets
				// only the failed response.
				if (response.getCommandResponseStatus().commandCompletedSuccessfully()) {
					PIFlexibleServiceProcessor.ActivatePowerDomainAsyncListener afoListener = new PIFlexibleServiceProcessor.ActivatePowerDomainAsyncListener(response);
					Thread afoThread = new Thread(afoListener);
					afoThread.start();
				}

			} catch (PIHscClientException e) {
				PETrace.trace(
						2,
						TRACE_MASKF,
						"<!- PIFlexibleServiceProcessor.activatePowerDomain ",
						e,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class,
						this.hmTraceControl
				);
				throw new PIFspCommandException(e);
			}
		}

		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"<- ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"activatePowerDomain",
				response );
		return response;
	}

	/**
	 * Overload that also carries an activation reason. In test mode the reason is given to parse,
	 * and runSimulation later reads it back to choose the simulated completion status. In the live
	 * branch the reason id is sent to the CEC, but parse is given only the location.
	 */
	public synchronized PIFspActivatePowerDomainResponse activatePowerDomain(PIFspFruType fruType, PIFspActivationType activationType, PIFspActivationReason activationReason, String strPowerDomainLocation) throws PIFspCommandException {

		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"-> ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"activatePowerDomain",
				new String [] {"fruType", "activationType", "activationReason", "strPowerDomainLocation" },
				new Object [] { fruType, activationType, activationReason, strPowerDomainLocation },
				TraceReturnVoid.INSTANCE );

		PIFspActivatePowerDomainResponse response = null;

		if (PIRvFlowTest.isInTestMode()) {

			PIRvFlowTestData testData = PIRvFlowTestData.getInstance();

			// get the initial async response
			response = PIFspActivatePowerDomainResponse.parse(activationReason, strPowerDomainLocation, testData.getActivatePowerDomainStart());

			if (response.getCommandResponseStatus().commandCompletedSuccessfully()) {
				// create the fsp command listener
				PIFlexibleServiceProcessor.ActivatePowerDomainAsyncListener afoListener = new PIFlexibleServiceProcessor.ActivatePowerDomainAsyncListener(response);
				Thread afoThread = new Thread(afoListener, "FruLevelActivateAsyncListener");
				afoThread.start();
			}

		}
		else {

			// the activation reason is passed along with the FRU level activate command
			try {
				// fruLevelActivateV2 receives the reason id narrowed to short alongside the FRU
				// type and location.
				response = PIFspActivatePowerDomainResponse.parse(strPowerDomainLocation,
						this.cecClient.fruLevelActivateV2 (
								(short)fruType.getFruTypeId(), strPowerDomainLocation, (short)activationReason.getActivationReasonId()
						)
				);

				// The same success gate as the older overload: a background listener runs only
				// after an accepted first reply.
				if (response.getCommandResponseStatus().commandCompletedSuccessfully()) {
					PIFlexibleServiceProcessor.ActivatePowerDomainAsyncListener afoListener = new PIFlexibleServiceProcessor.ActivatePowerDomainAsyncListener(response);
					Thread afoThread = new Thread(afoListener);
					afoThread.start();
				}

			} catch (PIHscClientException e) {
				PETrace.trace(
						2,
						TRACE_MASKF,
						"<!- PIFlexibleServiceProcessor.activatePowerDomainV2 ",
						e,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class,
						this.hmTraceControl
				);
				throw new PIFspCommandException(e);
			}
		}

		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"<- ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"activatePowerDomain",
				response );
		return response;
	}


	/**
	 * Only the method name is traced on entry; neither argument is.
	 */
	public synchronized PIFspDeactivatePowerDomainResponse deactivatePowerDomain(PIFspFruType fruType, String strPowerDomainLocation) throws PIFspCommandException {

		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"-> ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"deactivatePowerDomain",
				TraceReturnVoid.INSTANCE );

		// response from the deactivate command
		PIFspDeactivatePowerDomainResponse response = null;

		if (PIRvFlowTest.isInTestMode()) {

			PIRvFlowTestData testData = PIRvFlowTestData.getInstance();

			// Canned element-level deactivate text goes through the same parser as the live reply.
			response = PIFspDeactivatePowerDomainResponse.parse(testData.getElementLevelDeactivateResult());

			try { Thread.sleep(5000); } catch (InterruptedException e) {};

		}
		else {

			// execute the command and parse the response
			try {
				// The FRU type id is narrowed to short and sent with the location to
				// fruLevelDeactivate.
				response = PIFspDeactivatePowerDomainResponse.parse(
						this.cecClient.fruLevelDeactivate (
								// fru type segment
								(short)fruType.getFruTypeId(),
								// location
								strPowerDomainLocation
						)
				);
			} catch (PIHscClientException e) {
				PETrace.trace(
						2,
						TRACE_MASKF,
						"<!- PIFlexibleServiceProcessor.deactivatePowerDomain ",
						e,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class,
						this.hmTraceControl
				);
				throw new PIFspCommandException(e);
			}

		}

		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"<- ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"deactivatePowerDomain",
				response );

		return response;
	}


	/**
	 * Lock acquisition goes through setServiceLock. Client failures are traced and rethrown
	 * wrapped, as in the other command methods.
	 */
	public synchronized PIFspAcquireFspLockResponse acquireFSPCMServiceLock( String strPowerDomainLocation ) throws PIFspCommandException {
		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"-> ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"acquireFSPCMServiceLock",
				new String [] { "strPowerDomainLocation" },
				new Object [] { strPowerDomainLocation },
				TraceReturnVoid.INSTANCE );

		PIFspAcquireFspLockResponse response = null;

		if (PIRvFlowTest.isInTestMode()) {
			PIRvFlowTestData testData = PIRvFlowTestData.getInstance();
			response = PIFspAcquireFspLockResponse.parse(testData.getAcquireServiceLockResult());
			try { Thread.sleep(5000); } catch (InterruptedException e) {};
		}
		else {
			try {
				// The first argument is the fixed value 0x3, the same value
				// releaseFSPCMServiceLock passes to resetServiceLock, so acquire and release work
				// on the same lock selector.
				response = PIFspAcquireFspLockResponse.parse(cecClient.setServiceLock(0x3, strPowerDomainLocation));
			}
			catch (PIHscClientException e) {
				PETrace.trace(
						2,
						TRACE_MASKF,
						"<!- PIFlexibleServiceProcessor.acquireFSPCMServiceLock ",
						e,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class,
						this.hmTraceControl
				);
				throw new PIFspCommandException(e);
			};
		}

		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"<- ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"acquireFSPCMServiceLock",
				response );

		return response;
	}

	/**
	 * Query the FSP (SP) Service Lock Status
	 */
	public synchronized PIFspQueryFspLockResponse queryFSPCMServiceLock( String strPowerDomainLocation ) throws PIFspCommandException {
		// queryServiceLock takes no location, so strPowerDomainLocation is used only for tracing.
		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"-> ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"queryFSPCMServiceLock",
				new String [] { "strPowerDomainLocation" },
				new Object [] { strPowerDomainLocation },
				TraceReturnVoid.INSTANCE );

		PIFspQueryFspLockResponse response = null;

		if (PIRvFlowTest.isInTestMode()) {
			PIRvFlowTestData testData = PIRvFlowTestData.getInstance();
			// In test mode the canned lock status comes from testData.queryServiceLock.
			response = PIFspQueryFspLockResponse.parse(testData.queryServiceLock());
			try { Thread.sleep(5000); } catch (InterruptedException e) {};
		}
		else {
			try {
				response = PIFspQueryFspLockResponse.parse(cecClient.queryServiceLock());
			}
			catch (PIHscClientException e) {
				PETrace.trace(
						2,
						TRACE_MASKF,
						"<!- PIFlexibleServiceProcessor.queryFSPCMServiceLock ",
						e,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class,
						this.hmTraceControl
				);
				throw new PIFspCommandException(e);
			};
		}

		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"<- ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"queryFSPCMServiceLock",
				response );

		return response;
	}	


	public synchronized PIFspReleaseFspLockResponse releaseFSPCMServiceLock(String strPowerDomainLocation) throws PIFspCommandException {
		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"-> ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"releaseFSPCMServiceLock",
				new String [] { "strPowerDomainLocation" },
				new Object [] { strPowerDomainLocation },
				TraceReturnVoid.INSTANCE );

		PIFspReleaseFspLockResponse response = null;

		if (PIRvFlowTest.isInTestMode()) {
			PIRvFlowTestData testData = PIRvFlowTestData.getInstance();
			response = PIFspReleaseFspLockResponse.parse(testData.getReleaseServiceLockResult());
			try { Thread.sleep(5000); } catch (InterruptedException e) {};
		}
		else {
			try {
				// Releases with the same 0x3 selector used by acquire and a third argument of
				// Boolean false.
				response = PIFspReleaseFspLockResponse.parse(cecClient.resetServiceLock(0x3, strPowerDomainLocation, new Boolean(false)));
			}
			catch (PIHscClientException e) {
				PETrace.trace(
						2,
						TRACE_MASKF,
						"<!- PIFlexibleServiceProcessor.releaseFSPCMServiceLock ",
						e,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class,
						this.hmTraceControl
				);
				throw new PIFspCommandException(e);
			};
		}

		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"<- ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"releaseFSPCMServiceLock",
				response
		);

		return response;
	}



	/**
	 * Builds its own response instead of parsing a reply. With no client exception the status is 0
	 * and the data flag is true. A client exception is not rethrown: the method returns status 12
	 * with the data flag false.
	 */
	public synchronized PIFspSetFruIdentifyResponse setFruIdentify(String fruLocation, int identifyState) throws PIFspCommandException {
		
		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"-> ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"setFruIdentify",
				TraceReturnVoid.INSTANCE );		
		
		PIFspSetFruIdentifyResponse response = null;
		
		// command status
		PIFspCommandResponseStatus commandStatus = null;
		
		// response data
		PIFspSetFruIdentifyResponseData responseData = null;

		try {
			
			if (PIRvFlowTest.isInTestMode()) {
				
				PIRvFlowTestData testData = PIRvFlowTestData.getInstance();
				
				// Only the value 1 selects the canned "on" response. Any other value, such as 0 or
				// 2, selects "off".
				if (identifyState == 1) {
					
					testData.setFruIdentifyOnResponse();
					
				}
				else {
					
					testData.setFruIdentifyOffResponse();
					
				}
				
				
				try {Thread.sleep(5000);} catch (InterruptedException e) {}

			}
			else {
				
				// Each argument is a one-element array, so exactly one LED is changed per call.
				// The third array carries the fixed value 2.
				cecClient.setIdentifyLEDStates(new String [] {fruLocation}, new Integer [] {new Integer(identifyState)}, new Integer[] {new Integer(2)});
				
			}
			
			responseData = new PIFspSetFruIdentifyResponseData(fruLocation, identifyState, true);
			
			commandStatus = new PIFspCommandResponseStatus("Set Fru Identify", new Short((short)0));
			
			response = new PIFspSetFruIdentifyResponse(commandStatus, responseData, null);

				
		} catch (PIHscClientException e) {
			
			PETrace.trace( 
					2, 
					TRACE_MASKF, 
					"<!- PIFlexibleServiceProcessor.setFruIdentify ", 
					e, 
					com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class, 
					this.hmTraceControl );	
			
			// Same status text as the success path, differing only in the status value and the
			// false flag, so callers must check the status to tell the two apart.
			commandStatus = new PIFspCommandResponseStatus("Set Fru Identify", new Short((short)12));
			responseData = new PIFspSetFruIdentifyResponseData(fruLocation, identifyState, false);
			response = new PIFspSetFruIdentifyResponse(commandStatus, responseData, null);
			
		}
		
		PETrace.traceMethod( hmTraceControl, 
				1, 
				TRACE_MASKT, 
				"<- ", 
				TraceFormat.SINGLE_LINE, 
				"PIFlexibleServiceProcessor", 
				"setFruIdentify",
				response
		);
		
		return response;
	}
	

	/**
	 * getInterfaceCapabilities
	 */
	public synchronized PIFspGetInterfaceCapabilitiesResponse getInterfaceCapabilities() throws PIFspCommandException {
		// Entry and exit trace entries use the name exchangeInterfaceCapabilities, so look for
		// that name in the traces.
		PETrace.traceMethod(
				hmTraceControl,
				1,
				TRACE_MASKT,
				"-> ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"exchangeInterfaceCapabilities",
				TraceReturnVoid.INSTANCE );

		PIFspGetInterfaceCapabilitiesResponse response = null;

		if (PIRvFlowTest.isInTestMode()) {

			// The test branch builds a status-0 response directly from the canned CEC capabilities
			// without parsing.
			PIFspExchangeInterfaceCapabilities cecIfaceCapabilities = PIRvFlowTestData.getInstance().getCecCapabilities();
			PIFspCommandResponseStatus commandStatus = new PIFspCommandResponseStatus("Get Interface Exchange Capabilities", new Short((short)0));

			response = new PIFspGetInterfaceCapabilitiesResponse(commandStatus, cecIfaceCapabilities);

		}
		else {

			try {
				// The live capabilities are parsed from the CEC data bean returned by the client.
				response = PIFspGetInterfaceCapabilitiesResponse.parse(cecClient.getCECDataBean());
			}

			catch (PIHscClientException e) {
				PETrace.trace(
						this.hmTraceControl,
						2,
						TRACE_MASKF,
						"-- PIServiceableElementMaintenanceUtil.getCapabilities",
						e,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class );

				String detailedText =
					"Caught exception on call to the CIM provider "
					+ "PICECDataBean.getCecCapability():  " + e.getClass().getName()
					+ "  msgId=" + e.getMsgId() 
					+ "   message=\"" + e.getMessage() + "\".";

				// The client error is turned into a response through parse(e) instead of being
				// rethrown, so callers read failure from the response status.
				response = PIFspGetInterfaceCapabilitiesResponse.parse(e);
			}
		}

		PETrace.traceMethod( hmTraceControl,
				1,
				TRACE_MASKT,
				"<- ",
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"exchangeInterfaceCapabilities",
				response
		);

		return response;
	}


	/**
	 * getCecState
	 */
	public synchronized PIFspGetCecStateResponse getCecState() throws PIFspCommandException {
		// The live path maps the CEC data bean's integer state through
		// PIFspGetCecStateResponseData.valueOf and pairs it with a status of 0. The test branch
		// returns a complete canned response.
		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"-> ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"getCecState",
				TraceReturnVoid.INSTANCE );

		// object for the get cec state data
		PIFspGetCecStateResponseData responseData = null;

		// intermediate object for the command status
		PIFspCommandResponseStatus commandResponseStatus = null;

		// put all the pieces together into the response
		PIFspGetCecStateResponse response = null;

		if (PIRvFlowTest.isInTestMode()) {

			PIRvFlowTestData testData = PIRvFlowTestData.getInstance();

			response = testData.getCecStateResponse();

		}
		else {
			// query the cec state
			try {

				// The Integer from getCecState is unboxed here, and the resulting int selects the
				// state value.
				responseData = PIFspGetCecStateResponseData.valueOf(cecClient.getCECDataBean().getCecState().intValue());
				commandResponseStatus = new PIFspCommandResponseStatus("Get CEC State", new Short((short)0));
				response = new PIFspGetCecStateResponse(commandResponseStatus, responseData);

			}
			catch (PIHscClientException e) {
				PETrace.trace(
						2,
						TRACE_MASKF,
						"<!- PIFlexibleServiceProcessor.getCecState ",
						e,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class,
						this.hmTraceControl
				);			
				// On failure the status is parsed from the exception and the data is left null, so
				// callers must check the status before reading the data.
				commandResponseStatus = PIFspCommandResponseStatus.parse("Get CEC State", e);
				response = new PIFspGetCecStateResponse(commandResponseStatus, null);
			}

		}

		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"<- ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"getCecState",
				response );

		return response;
	}


	/**
	 * 
	 * @return PIFspGetRedundantFspInfoResponse containing PIFspRedundantFspInfoData
	 */
	public PIFspGetRedundantFspInfoResponse getRedundantFspInformation() {

		// Unlike the command methods above, this method is not synchronized. Test and live data
		// both pass through a single parse call on the redundant FSP info bean.
		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"-> ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"getRedundantFspInformation",
				TraceReturnVoid.INSTANCE );

		PIFspGetRedundantFspInfoResponse response = null;

		try {

			PIRedundantFspInfoBean redundantFspInformationBean = null;

			if (PIRvFlowTest.isInTestMode()) {

				PIRvFlowTestData testData = PIRvFlowTestData.getInstance(); 

				redundantFspInformationBean = testData.getRedundantFpsInfoExt();

			}
			else {

				redundantFspInformationBean = cecClient.getRedundantFspInfoExt();

			}

			// parse information out into PIFspRedundantFspInfoData
			response = PIFspGetRedundantFspInfoResponse.parse(redundantFspInformationBean);

		} catch (PIHscClientException e) {

			// The exception is folded into the message text and a null Throwable is passed, so the
			// trace holds e.toString() but no stack trace.
			PETrace.trace( 
					hmTraceControl,	
					2,
					TRACE_MASKF,
					"-- PIFlexibleServiceProcessor.getRedundantFspInformation",
					(Throwable)null,
					TraceFormat.SINGLE_LINE,
					new StringBuffer()
					.append("Caught exception executing cecClient.getRedundantFspInfoExt():  ")
					.append(e.toString()).toString() );

			// The error is converted into a response instead of being thrown, which is why this
			// method declares no checked exception.
			response = PIFspGetRedundantFspInfoResponse.parse(e);

		}

		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"<- ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"getRedundantFspInformation",
				response );

		return response;
	}

	
	/**
	 * Initiate an administrative failover of the FSPs
	 */
	public PIFspInitiateAFOResponse initiateAdministrativeFailover() {
		
		// Not synchronized. It triggers the failover, then starts a monitor thread that completes
		// the same response object once both FSPs reconnect or the wait budget runs out.
		PETrace.traceMethod(hmTraceControl,
				1, 
				TRACE_MASKT,
				"-> ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"initiateAdministrativeFailover",
				TraceReturnVoid.INSTANCE);
		
		PIFspInitiateAFOResponse response = null;

		try {
			if (PIRvFlowTest.isInTestMode()) {
				
				PIRvFlowTestData testData = PIRvFlowTestData.getInstance();
				testData.administrativeFailover();
				
			}
			else {
				
				cecClient.administrativeFailover();
				
			}
			
			// The status is built from the command name alone. Its success check below decides
			// whether the reconnect monitor starts.
			PIFspCommandResponseStatus commandStatus = new PIFspCommandResponseStatus("Initiate Administrative Failover");
			
			response = new PIFspInitiateAFOResponse(commandStatus);

			if( response.getCommandResponseStatus().commandCompletedSuccessfully()) {
				
				// create the AFO listener
				String afoThreadName = new StringBuffer()
					.append(AFOConnectionMonitor.class).append(String.valueOf((new Date()).toString()))
				.toString();
				// The monitor keeps the response and later reports the final outcome through
				// afoCompleted, so the caller's object changes after this method returns.
				AFOConnectionMonitor afoconnectionMonitor = new AFOConnectionMonitor(response);
				Thread afoThread = new Thread(afoconnectionMonitor, afoThreadName);
				afoThread.start();
				
			}

		} catch (PIHscClientException e) {
			
			// Client failure is traced and converted into a failed response, and no monitor thread
			// is started.
			PETrace.trace( 
					this.hmTraceControl,
					2,
					TRACE_MASKF,
					"-- PIFlexibleServiceProcessor.getRedundantFspInformation",
					(Throwable)null,
					TraceFormat.SINGLE_LINE,
					new StringBuffer()
					.append("Caught exception executing cecClient.getRedundantFspInfoExt():  ")
					.append(e.toString()).toString() );
			
			response = PIFspInitiateAFOResponse.parse(e);

		}
		
		PETrace.traceMethod( hmTraceControl,
				1, 
				TRACE_MASKT,
				"<- ", 
				TraceFormat.SINGLE_LINE,
				"PIFlexibleServiceProcessor",
				"initiateAdministrativeFailover",
				response );
		
		return response;
		
	}

	/**
	 * Waits for the asynchronous outcome of a power domain activation. The constructor subscribes
	 * to HSC events, hscEventOccured queues each event and wakes the waiter, and waitForCompletion
	 * drains the queue to forward progress SRCs and read the completion status. run drives this on
	 * its own thread, or replays a simulated sequence in test mode. Both hscEventOccured and
	 * waitForCompletion synchronize on the listener, which is the monitor used by wait and notify.
	 */
	private class ActivatePowerDomainAsyncListener implements Runnable, PAHscEventListener {

		// the initate activate process response that has an async response
		private PIFspActivatePowerDomainResponse activatePowerDomainResponse = null;

		// where to put the async events
		private Collection colEventsReceived = Collections.synchronizedCollection(new Vector());

		/**
		 * Holds the NEW_LOCATION_CODE value taken from the completion event.
		 */
		private String strNewLocationCode = null;

		public ActivatePowerDomainAsyncListener(PIFspActivatePowerDomainResponse activatePowerDomainResponse) {

			PETrace.traceMethod( hmTraceControl,
					1,
					TRACE_MASKT,
					"-> ",
					TraceFormat.SINGLE_LINE,
					"ActivatePowerDomainAsyncListener",
					"ctor",
					new String [] {"activatePowerDomainResponse" },
					new Object [] { activatePowerDomainResponse },
					TraceReturnVoid.INSTANCE );

			// subscribe to the async events while the listener is being built,
			// before the thread that waits for them is started

			this.activatePowerDomainResponse = activatePowerDomainResponse;

			// The listener itself is registered as the event target, with an empty property map.
			PAHscEventHandler hscEventHandler = PAHscEventHandler.buildHandler (
					this,
					new HashMap()
			);

			// Subscribes to the progress SRC events (306) and the completion event (307) for
			// IBMHSC_ComputerSystem, the only two types waitForCompletion acts on.
			hscEventHandler.addSubscription (
					306,
					"IBMHSC_ComputerSystem"
			);
			hscEventHandler.addSubscription (
					307,
					"IBMHSC_ComputerSystem"
			);

			PETrace.traceMethod( hmTraceControl,
					1,
					TRACE_MASKT,
					"<- ",
					TraceFormat.SINGLE_LINE,
					"ActivatePowerDomainAsyncListener",
					"ctor",
					TraceReturnVoid.INSTANCE );			
		}

		/**
		 * Each round waits for the queue to become non-empty, then processes every queued event.
		 * The loop ends when a 307 event arrives or when a whole round passes with no event. A
		 * round lasts at most 60 waits of 30 seconds, which is 30 minutes, and a timeout yields
		 * FSP_RESPONSE_STATUS_0x0007.
		 */
		public synchronized FspResponseStatus waitForCompletion() throws PIFspCommandException {

			PETrace.traceMethod( hmTraceControl,
					1,
					TRACE_MASKT,
					"-> ", 
					TraceFormat.SINGLE_LINE,
					"ActivatePowerDomainAsyncListener",
					"waitForCompletion",
					TraceReturnVoid.INSTANCE 
			);

			// carries back the final status
			FspResponseStatus fspResponseStatus = null;

			// local variable to set when commmand has completed
			boolean waitingForCompletion = false; 

			// setup the number of total progress codes we should expect to receive
			int numProgressCodesExpected = this.activatePowerDomainResponse.getResponseData().getExpectedNumberOfMajorProgressCodes();
			// Counts only major progress codes, so it rises by one per SRC_TYPE 1 event and is
			// passed to processSRC next to the expected total.
			int numProgressCodesReceived = 0;

			// last major and minor progress SRCs received
			String majorProgressSrc = "";
			// Both SRC strings persist across events, so a minor update is reported with the last
			// major SRC and a major update with the last minor SRC.
			String minorProgressSrc = "";
			
			try {

				while (!waitingForCompletion) {

					// block until an async event is received
					for (int x = 0; (x < 60) && (colEventsReceived.size() == 0); x++) {
						try {
							PETrace.petrace(hmTraceControl,	TRACE_MASKD, "-- ActivatePowerDomainAsyncListener.waitForCompletion waiting 30 seconds for async event.");
							// wait releases the listener monitor, which lets hscEventOccured enter
							// and call notify. A notify ends the 30000 ms wait early, and an
							// interrupt uses up one of the 60 tries.
							this.wait(30*1000);
						}
						catch (InterruptedException e) {
							PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ActivatePowerDomainAsyncListener.waitForCompletion caught InterruptedException " + e);
							PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ActivatePowerDomainAsyncListener.waitForCompletion - this.colEventsReceived " + colEventsReceived);
						}
					}

					// Iterating a synchronized collection requires holding its lock, and the same
					// lock guards the add in hscEventOccured.
					synchronized (colEventsReceived) {
						if (colEventsReceived.size() == 0) {
							// timed out, still no event received!
							PETrace.petrace(hmTraceControl, TRACE_MASKF, "ActivatePowerDomainAsyncListener.waitForCompletion "
									+ "Timed out waiting for asyncs. "
									+ "numProgressCodesExpected=" + numProgressCodesExpected
									+ ",numProgressCodesReceived=" + numProgressCodesReceived );
							// A round with no events ends the wait with status 0x0007. The finally
							// block still reports it through endProgress.
							fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0007;
							waitingForCompletion = true;
						}
						else {
							// process all the events that have accumulated by this time.

							// iterate over the collection of events
							Iterator it = colEventsReceived.iterator();
							while(it.hasNext()) {


								HSCEvent evt = (HSCEvent)it.next();
								int eventType = evt.getEventType();
								PETrace.petrace(hmTraceControl,	TRACE_MASKF, "-- ActivatePowerDomainAsyncListener.waitForCompletion evt " + evt);

								// for APD activation there are these notifications:
								// 306 = SRC progress event
								// 307 = EVENT_FSP_CCM_APD_COMP_EVENT

								if (306 == eventType) {

									// get the payload
									Map oldObject = (Map)evt.getOldObject();

									// get the src type
									int srcType = ((Integer)oldObject.get("SRC_TYPE")).intValue();

									PETrace.petrace(hmTraceControl, TRACE_MASKF, "ActivatePowerDomainAsyncListener.waitForCompletion "
											+ "SRC_TYPE=" + srcType);

									if (srcType == 1) {
										numProgressCodesReceived++;
										// Takes the 31 characters at indexes 40 through 70.
										// SRC_DATA shorter than 71 characters throws
										// StringIndexOutOfBoundsException, which the outer catch
										// wraps as PIFspCommandException.
										majorProgressSrc = ((String)oldObject.get("SRC_DATA")).substring(40, 71);
										PETrace.petrace(hmTraceControl, TRACE_MASKF, "ActivatePowerDomainAsyncListener.waitForCompletion "
												+ "major progress SRC=" + majorProgressSrc);

									}
									else {
										// Any SRC_TYPE other than 1 counts as minor and leaves the
										// major counter unchanged.
										minorProgressSrc = ((String)oldObject.get("SRC_DATA")).substring(40, 71);
										PETrace.petrace(hmTraceControl, TRACE_MASKF, "ActivatePowerDomainAsyncListener.waitForCompletion "
												+ "minor progress SRC=" + minorProgressSrc);
									}


									// instruct the event object to potentially emit an event
									this.activatePowerDomainResponse.processSRC(numProgressCodesExpected, numProgressCodesReceived, majorProgressSrc, minorProgressSrc);
	
								}
								else if (307 == eventType) {
									// The completion payload carries STATUS as an UnsignedInt16
									// and may carry NEW_LOCATION_CODE.
									Map oldObject = (Map)evt.getOldObject();

									PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ActivatePowerDomainAsyncListener.waitForCompletion EVENT_FSP_CCM_APD_COMP_EVENT oldObject " + oldObject);
									
									// and get the status code
									UnsignedInt16 uintStatusCode = (UnsignedInt16)oldObject.get("STATUS");

									PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ActivatePowerDomainAsyncListener.waitForCompletion uintStatusCode " + uintStatusCode);

									// convert to the value
									fspResponseStatus = FspResponseStatus.valueOf(uintStatusCode.intValue());
									// in case of an unknown status value
									if (null == fspResponseStatus) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0006;

									strNewLocationCode = (String)oldObject.get("NEW_LOCATION_CODE");

									// Setting the flag does not break the inner iteration: any
									// events after the 307 in the same batch are still processed
									// before the loop exits.
									waitingForCompletion = true;
								}
								else {

									PETrace.petrace(hmTraceControl, TRACE_MASKF, "ActivatePowerDomainAsyncListener.waitForCompletion "
											+ "UNMAPPED event type received???");

								}
							}
							// The queue is cleared only after the whole batch, while its lock is
							// still held, so each event is processed exactly once.
							colEventsReceived.clear();
						}
					}
				}
				
			}
			catch (Throwable t) {

				// trace
				PETrace.trace(
						2,
						TRACE_MASKF,
						"<!- ActivatePowerDomainAsyncListener.waitForCompletion ",
						t,
						com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandException.class,
						hmTraceControl
				);

				// throw the exception
				throw new PIFspCommandException(t);
				
			}
			finally {
			

				// no matter what, end the progress on the console
				try {
					// Runs on every exit path, including timeout and exception. A missing status
					// becomes 0x0006, and endProgress errors are swallowed so they cannot mask the
					// original outcome.
					if (fspResponseStatus == null) fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0006;
					// The status id is narrowed to short because endProgress takes a Short.
					Short fspResponseStatusId = new Short((short)fspResponseStatus.getFspResponseStatusId());
					this.activatePowerDomainResponse.endProgress(fspResponseStatusId);
					PETrace.petrace(hmTraceControl, TRACE_MASKF, "ActivatePowerDomainAsyncListener.waitForCompletion "
							+ "end progress complete");
				}
				catch (Throwable t) {
					// ignore it, we can't do anything else and probably another problem if this fails
				}
	
			}

			PETrace.petrace(hmTraceControl, TRACE_MASKT, "<- ActivatePowerDomainAsyncListener.waitForCompletion " + fspResponseStatus);

			return fspResponseStatus;

		}

		/**
		 * Simple wrapper which starts up a function which waits for the
		 * second async response
		 */
		public void run() {

			// This thread has no caller to report to, so live-path exceptions are traced and
			// swallowed here. In test mode runSimulation is called without a catch.
			PETrace.traceMethod( hmTraceControl,
					1,
					TRACE_MASKT,
					"-> ",
					TraceFormat.SINGLE_LINE,
					"ActivatePowerDomainAsyncListener",
					"run",
					TraceReturnVoid.INSTANCE );

			if (PIRvFlowTest.isInTestMode()) {

				runSimulation();

			}
			else {

				// A fixed ten-second pause before waiting. Events that arrive during it are
				// already queued by the constructor's subscription, and waitForCompletion checks
				// the queue before it waits.
				try { Thread.sleep(10000); } catch ( InterruptedException e ) { /* do nothing */ }

				try {
					// Blocks for up to 30 minutes per round of silence, then reports the final
					// status to the response.
					FspResponseStatus fspResponseStatus = waitForCompletion();
					Short fspResponseStatusId = new Short((short)fspResponseStatus.getFspResponseStatusId());
					this.activatePowerDomainResponse.endProgress(fspResponseStatusId);
				}
				catch (Throwable t) {
					PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- Exception in ActivatePowerDomainAsyncListener.run: " + t);
				}

			}

			PETrace.traceMethod( hmTraceControl,
					1,
					TRACE_MASKT,
					"<- ",
					TraceFormat.SINGLE_LINE,
					"ActivatePowerDomainAsyncListener",
					"run",
					TraceReturnVoid.INSTANCE );

		}

		/**
		 * Replays a fake progress sequence. Each expected major code is preceded by two minor
		 * codes, with a two-second pause after each. For an expected count of 2 it sends minors
		 * "C111111" and "C222222" with count 0, major "C1111111" with count 1, the same minors
		 * again, then major "C2222222" with count 2: six processSRC calls over about 12 seconds.
		 */
		private void runSimulation( ) throws RuntimeException {


			PIRvFlowTestData testData = PIRvFlowTestData.getInstance();

			// set up variables for the simulated progress codes
			int numProgressCodesExpected = activatePowerDomainResponse.getResponseData().getExpectedNumberOfMajorProgressCodes();
			String majorProgressSrc = "";
			String minorProgressSrc = "";

			// for both cases send minor progress events as well
			for (int x = 1; x <= numProgressCodesExpected; x++) {

				// send minor progress events
				for (int y = 1; y < 3; y++) {

					// create the minor progress src
					minorProgressSrc = "C" + String.valueOf(y) + String.valueOf(y) + String.valueOf(y) + String.valueOf(y) + String.valueOf(y) + String.valueOf(y);

					// create a stub of an event
					new SrcEventObject(this, numProgressCodesExpected, x-1, majorProgressSrc, minorProgressSrc);

					// and process the minor progress
					activatePowerDomainResponse.processSRC(numProgressCodesExpected, x-1, majorProgressSrc, minorProgressSrc);

					// simulate the delay between progress codes
					try { Thread.sleep(2000); } catch ( InterruptedException e ) { /* do nothing */ }
				}

				// create the major progress src
				majorProgressSrc = "C" + String.valueOf(x) + String.valueOf(x) + String.valueOf(x) + String.valueOf(x) + String.valueOf(x) + String.valueOf(x) + String.valueOf(x);

				// process the major
				activatePowerDomainResponse.processSRC(numProgressCodesExpected, x, majorProgressSrc, minorProgressSrc);

				// simulate the delay between progress codes
				try { Thread.sleep(2000); } catch ( InterruptedException e ) { /* do nothing */ }

			} 
			
			// the activation reason selects which simulated completion status is reported
			PIFspActivationReason apdActivationReason = activatePowerDomainResponse.getResponseData().getActivationReason();

			// Compares by reference against the two known reasons to pick which canned completion
			// status is sent to endProgress.
			if (apdActivationReason == PIFspActivationReason.START_ACTIVATION) {

				// and announce completion
				int fspResponseStatusId = testData.getActivatePowerDomainStartAsyncResponseStatus().getFspResponseStatusId();
				Short fspResponseStatus = new Short((short)fspResponseStatusId);
				activatePowerDomainResponse.endProgress(fspResponseStatus);
			}
			else if (apdActivationReason == PIFspActivationReason.RESUME_ACTIVATION) {
				int fspResponseStatusId = testData.getActivatePowerDomainResumeAsyncResponseStatus().getFspResponseStatusId();
				Short fspResponseStatus = new Short((short)fspResponseStatusId);
				activatePowerDomainResponse.endProgress(fspResponseStatus);
			}
			else {
				// Thrown for null or for any other reason. run does not catch it in test mode, so
				// the listener thread ends without calling endProgress.
				throw new RuntimeException("PIFspActivationReason is null.");
			}

		}

		/**
		 * Implementation of hscEventOccured method. Queues the received event and
		 * wakes up waitForCompletion.
		 */
		public synchronized void hscEventOccured( HSCEvent evt ) {

			// Synchronized on the listener, so it can enter only while waitForCompletion is in
			// wait or not running. Its notify then wakes that wait early. Trace entries use the
			// name ActivateBackupFspAsyncListener.
			PETraceExt.traceMethod( 
					hmTraceControl,
					1, 
					TRACE_MASKT,
					"-> ", 
					TraceFormat.SINGLE_LINE,
					"ActivateBackupFspAsyncListener",
					"hscEventOccured",
					new String [] {"evt" },
					new Object [] {new Integer(evt.getEventType()) },
					TraceReturnVoid.INSTANCE );

			// add this to the events received collection so it can be processed by waitForCompletion
			synchronized(colEventsReceived) {
				// add it to the event
				colEventsReceived.add(evt);

				// The whole queue is traced after each add, so the trace shows every event still
				// pending at this point.
				PETraceExt.trace(
						hmTraceControl,
						2,
						TRACE_MASKF,
						"-- ActivateBackupFspAsyncListener.hscEventOccured",
						"this.colEventsReceived",
						TraceFormat.SINGLE_LINE,
						this.colEventsReceived);

			}

			// notify the waitForCompletion
			this.notify();

			PETraceExt.traceMethod( 
					hmTraceControl,
					1, 
					TRACE_MASKT,
					"<- ", 
					TraceFormat.SINGLE_LINE,
					"ActivateBackupFspAsyncListener",
					"hscEventOccured",
					TraceReturnVoid.INSTANCE );

			return;

		}

	}


	/**
	 * Runs once per administrative failover. It waits for the primary FSP and then the secondary
	 * FSP to reconnect within one shared MAX_AFO_CONNECTION_WAIT budget, and reports the result
	 * through afoCompleted on the response it was given.
	 */
	private class AFOConnectionMonitor implements Runnable {

		// the initiate AFO response to complete once the FSPs reconnect
		PIFspInitiateAFOResponse initiateAFOResponse = null;
		
		public AFOConnectionMonitor(PIFspInitiateAFOResponse initiateAFOResponse) {
			this.initiateAFOResponse = initiateAFOResponse;
		}
		
		public void run() {
			
			// status to set after we wait
			PIFspCommandResponseStatus commandStatus = null;
			
			// Only PIFspConnectionMonitorInstantiationException is caught. Any other exception
			// ends run before afoCompleted is called.
			try {
				
				FspConnectionMonitor fspConnectionMonitor = null;
				
				if (PIRvFlowTest.isInTestMode()) {
					
					fspConnectionMonitor = PIRvFlowTestData.getInstance().administrativeFailoverConnectionMonitor();
					
				}
				else {
				
					// The live monitor is looked up by the outer instance's HMC host name and CEC
					// MTMS.
					fspConnectionMonitor = PIFspConnectionMonitor.getInstance(
							PIFlexibleServiceProcessor.this.strHmcHostName,
							PIFlexibleServiceProcessor.this.strCecMtms
					);
					
				}
				
				boolean primaryReconnected = false;
				
				// Taken just before the primary wait so the time it uses can be deducted from the
				// secondary wait's budget.
				long timeBeforePollingPrimary = (new Date()).getTime();

				// wait for the primary to give you connection info
				primaryReconnected = fspConnectionMonitor.waitForPrimaryFspToConnect(
						PIFlexibleServiceProcessor.MAX_AFO_CONNECTION_WAIT
				);

				// The secondary wait happens only after the primary reconnects.
				if (primaryReconnected) {

					// subtract primary response time from max wait period
					long primaryWaitTime = (new Date()).getTime() - timeBeforePollingPrimary;
					// For example, a primary that reconnects after 1,000,000 ms leaves the
					// secondary 3,600,000 − 1,000,000 = 2,600,000 ms.
					long secondaryWaitTime = PIFlexibleServiceProcessor.MAX_AFO_CONNECTION_WAIT - primaryWaitTime;

					primaryReconnected =  fspConnectionMonitor.waitForSecondaryFspToConnect(
							secondaryWaitTime
					);

				}
				// The flag now holds the secondary result when the primary succeeded, so status 0
				// needs both FSPs to reconnect in time.
				if (primaryReconnected) {
					commandStatus = new PIFspCommandResponseStatus("Initiate Administrative Failover", new Short((short)0));
				}
				else {

					// A failed wait on either FSP ends here with status 32767 and a timeout
					// message built from MAX_AFO_CONNECTION_WAIT.
					commandStatus = new PIFspCommandResponseStatus(
							"Initiate Administrative Failover"
							,"The command timed out after waiting " 
							+ MAX_AFO_CONNECTION_WAIT + " minutes for the redundant service processors to reconnect "  
							,new Short((short)32767)
					);

				}

			}
			catch (PIFspConnectionMonitorInstantiationException e) {
				
				// A failure to get the connection monitor is turned into a status built from the
				// exception, and that status still reaches afoCompleted.
				commandStatus = new PIFspCommandResponseStatus("Initiate Administrative Failover", e);
				
			}
			
			// notify the AFO Response and get out of here..
			this.initiateAFOResponse.afoCompleted(commandStatus);
			
		}
		
	}
}
