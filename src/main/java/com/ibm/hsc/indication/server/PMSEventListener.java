package com.ibm.hsc.indication.server;

import com.ibm.hsc.api.HmcServiceEvent;
import com.ibm.hsc.cim.provider.pi.PIServiceEvents;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.p.pa.problem.PIProblem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Time;
import java.util.Hashtable;

/**
 * Thread subclass whose run() only forces getInstance(), so listener registration with the
 * ProblemManager can happen off the caller's thread.
 */
public class PMSEventListener extends Thread implements PropertyChangeListener{
	/**
	 * Stays null until getInstance() runs; reset to null if init() fails, so the next
	 * getInstance() call creates a new instance and retries registration.
	 */
	static private PMSEventListener mInstance = null; //singleton instance	
	static private boolean mInitDone = false;
	static private Hashtable mTestSE = null;
	static private Integer mEvType = HmcServiceEvent.EVTYPE_OTHERS;
	static private String mLparID = "0";
	static private String mSystemName ="";
	
	
	 /**
	  * Public, so callers can create extra instances; only the one built in getInstance() has its
	  * listeners registered.
	  */
	 public PMSEventListener(){
		 super();
		 IN("PMSEventListener");
	 }
	
	/**
	 * @return whether the listeners were registered
	 */
	public static boolean isInitDone(){
		return (mInitDone);
	}
	
	//call by getInstance
	private void init(){
			try{
				// Set before registration starts, so it already reads true while listeners are
				// being added, and it is cleared again in the catch block below.
				this.mInitDone = true;
				//get the ProblemManager singleton
				IN("PMSEventListener.init(). Getting ProblemManager");
				ProblemManager pm = ProblemManager.getProblemManager();
				TRC("After getting ProblemManager pm="+pm.toString());
				
				//register to listen for new/open se's
				TRC("listen for new/open se");
				// This is registered under three property names, and propertyChange() dispatches
				// on the same three strings, so a name added here needs a branch there as well.
				pm.addPropertyChangeListener("ProblemOpenProperty", this);
				//register to listen for close se's
				TRC("listen for closes");
				pm.addPropertyChangeListener("ProblemCloseProperty", this);
				//register to listen for changes
				TRC("listen for changes");
				pm.addPropertyChangeListener("ProblemChangedProperty", this);
				
			}catch(Throwable t){
				//catch all
				TRC("ERROR: Get Exception. No listeners registered");
				t.printStackTrace();
				//disable
				this.mInitDone = false;
				// Dropping the singleton lets a later getInstance() retry init(); getInstance()
				// still returns this unregistered instance to the current caller.
				this.mInstance = null;
			}
			
			
			OUT("PMSEventListener.init() mInitDone="+mInitDone);
	}
	
	//make singleton - called by run
	public static synchronized PMSEventListener getInstance(){
		IN("PMSEventListener.getInstance "+mInstance);
		
		// Synchronized, so concurrent callers create and init at most one registered instance at a
		// time.
		if(mInstance == null){ 
			//this is first time run. create a new instance and init it.
			mInstance = new PMSEventListener();
			mInstance.init();
		}
		
				
		return mInstance;
	}
	
	
	 ///////////// event stuff /////////////
	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 * Handle a property change event. This method takes a PropertyChangeEvent
	 * which is a notification of a change to a Property in the PMS. 
	 * From this, it maps the problem to indication data and sends it
	 * as an event.
	 */
	public void propertyChange(PropertyChangeEvent evt){
		IN("PMSEventListener.propertyChange()");
		try{
			String propName = evt.getPropertyName();
			TRC("Receiving: "+propName);
			
			//make sure it is a PI problem
			if(evt.getOldValue() instanceof PIProblem) {
				
				TRC(" evt.getNewValue ->"+evt.getNewValue());
				TRC(" evt.getOldValue ->"+evt.getOldValue());
				TRC(" evt.toString    ->"+evt.toString());
				TRC(" source for evt is ["+evt.getSource()+"]");
				
				if ("ProblemOpenProperty".equals(propName)) {
					//new/open
					sendEvent(mapSeToIndication("Open", (PIProblem)evt.getNewValue()));
				} else if ("ProblemCloseProperty".equals(propName)) {
					//fix/close
					sendEvent(mapSeToIndication("Close", (PIProblem)evt.getOldValue()));
				} else if ("ProblemChangedProperty".equals(propName)) {
					//changed
					sendEvent(mapSeToIndication("Modified", (PIProblem)evt.getOldValue()));
				} else {
					//should never get here
					WARN("Unrecognized event type!");
				}
			} else {
				//unrecognized problem type
				WARN("SHOULD NEVER GET HERE! Not PIProblem.");
			}
			
		}catch (Exception e){
			// Exceptions are logged and swallowed so that the ProblemManager's event delivery is
			// not interrupted.
			TRC("got an exception.");
			e.printStackTrace();
		}
		OUT("PMSEventListener.propertyChange()");
	}
	
	
	//generic
	/**
	 * generateOpenSEEvent
	 * Used for testing ONLY! sends pre-defined data
	 */
	public void generateTestOpenSE(){
		System.out.println("generateOpenSEEvent");
		// Holds the last mapped real event if there was one; the put calls below write into that
		// same shared table.
		Hashtable htData = generateTestSE();
		// Advances the OTHERS -> CEC -> LPAR cycle before the values are written, so the first
		// test event goes out as CEC.
		this.resetTestData();
		htData.put("IndicationType", "Open");
		htData.put("EventType", mEvType);
		htData.put("LparID", mLparID);
		htData.put("SystemName", mSystemName);
		sendEvent(htData);
	}
	
	//generic
	/**
	 * generateModifiedSEEvent
	 * Used for testing ONLY! sends pre-defined data
	 */
	public void generateTestModifiedSE(){
		System.out.println("generateOpenSEEvent");
		Hashtable htData = generateTestSE();
		this.resetTestData();
		// Despite the method name, this sends the indication type "Close".
		htData.put("IndicationType", "Close");
		htData.put("EventType", mEvType);
		htData.put("LparID", mLparID);
		htData.put("SystemName", mSystemName);
		sendEvent(htData);
	}
	
	
	/**
	 * Only makes sure the singleton exists; repeated starts do nothing once registration has
	 * succeeded.
	 */
	public void run(){
		IN("PMSEventListener.run");
		Time startTime = new Time(System.currentTimeMillis());
		System.out.println("Str time="+startTime.toString());
		
		//just try to get instance
		PMSEventListener.getInstance();
		
		Time endTime = new Time(System.currentTimeMillis());
		OUT("PMSEventListener.run time="+endTime.toString());
	}
	
	//=====PRIVATE HELPER METHODS=====
	/**
	 * mapSeToIndication
	 * Transform PMS Data to generic Hashtable format
	 */
	private Hashtable mapSeToIndication(String indicationType,
			PIProblem pmsProb){
		IN("mapSeToIndication indType="+indicationType);
		
		Hashtable htData = PIServiceEvents.mapPIProblemToSEvent(
				indicationType, pmsProb);
		// A null mapping leaves the previous test template in place, and sendEvent() then skips
		// the null.
		if (htData != null){
			this.mTestSE = htData;
		}
		return htData;
	}
	
	/**
	 * sendEvent
	 * call objMgr to create Indication
	 * 
	 */
	private void sendEvent(Hashtable oldObj){
		IN("sendEvent oldObj="+oldObj);
		// Null is what mapSeToIndication() returns when the problem could not be mapped, so
		// nothing is sent.
		if (oldObj == null){
			//Skip sending Indication if data empty
			OUT("sendEvent - Skip Empty data");
			return;
		}
		
		try{
			// get reference to Indication Manager to create indications
			HSCEventIndicationMgr eventIndMgr = HSCEventIndicationMgr.getInstance();
			
			//call object Mgr to create the Indication
			eventIndMgr.handleEvent(
					660,
					"IBMHSC_Console",
					oldObj,								//the result of mapSeToIndication
					OmConsoleMgr.getConsoleMgr().getObject(),
					System.currentTimeMillis()
				);
			
		}catch(Throwable t){
			// Failures are only logged, so a lost indication does not stop the listener.
			ERROR("Get Exception!");
			t.printStackTrace();
		}
	}
	
	/**
	 * resetTestData
	 * cycle through others, CEC, lpar
	 */
	private void resetTestData(){
		// Compares Integer references with ==, so this only matches when mEvType holds the same
		// object as one of the constants; any other value leaves the cycle unchanged.
		if (this.mEvType == HmcServiceEvent.EVTYPE_OTHERS){
			mEvType = HmcServiceEvent.EVTYPE_CEC;
			mLparID = "0";
		}else if(this.mEvType == HmcServiceEvent.EVTYPE_CEC){
			mEvType = HmcServiceEvent.EVTYPE_LPAR;
			mLparID = "1";
		}else if (mEvType == HmcServiceEvent.EVTYPE_LPAR){
			mEvType = HmcServiceEvent.EVTYPE_OTHERS;
			mLparID = "0";
		}
		if (mTestSE != null){
			String reportingMTMS = ((String)mTestSE.get("FailingMTMS"));
			// Slashes in the MTMS become '*' so it fits the name format. For example, with LparID
			// "1" and "9131/52C" the result is "1*9131*52C".
			reportingMTMS = reportingMTMS.replace('/','*');
			if(!mLparID.equals("0")){
				mSystemName = mLparID +"*"+reportingMTMS;
			}else{
				mSystemName = reportingMTMS;
			}
		}
	}
	
	/**
	 * generateTestSE
	 * @return the last mapped service event, or pre-defined test data
	 */
	private Hashtable generateTestSE(){
		System.out.println("generateTestSE");
		// Returns the live shared table rather than a copy.
		if (mTestSE != null){
			return mTestSE;
		}else{
			Hashtable result = new Hashtable();
			result.put("EventType", "event_type");
			result.put("PerceivedSeverity", "1");
			result.put("SystemName", "truc.test.system");
			result.put("Description", "Test ServiceEvent");
			result.put("EventID", "99");
			result.put("LparID","0");
			result.put("MachineType", "MTYPE");
			result.put("MachineModel", "MMODEL");
			result.put("MachineSerial", "MSERIAL");
			
			result.put("RefCode", "SE_REFCODE");
			result.put("FRU", "SE_FRU");
			result.put("EventTime", "CurrentTime");
			result.put("LocCode", "SE_LOCCODE");
			result.put("AnalyzeHmc", "testhmc.example");
			result.put("ReportingMTMS", "9131-52C*1123ABCD");
			result.put("PMHNum", "SE_PMH_NUM");
			
			result.put("FailingMTMS", "FAILING MTMS");
			
			return result;
		}
	}
	
	
	// TRC level tracing util methods
	private static void TRC(String msg){
		System.out.println("PM_EVENT: "+msg);
	}
	private static void IN(String msg){
		System.out.println("PM_EVENT: ->> "+msg);
	}
	private static void OUT(String msg){
		System.out.println("PM_EVENT: <<- "+msg);
	}
	private static void ERROR(String msg){
		System.out.println("PM_EVENT ERROR: "+msg);
	}
	private static void WARN(String msg){
		System.out.println("PM_EVENT WARN: "+msg);
	}
}
