package com.ibm.hsc.api;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.rep.client.RCommandHelper;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * This class represents a single service event log detected by HMC.  
 * This class provides interface to retrieve service event information from HMC
 * and extract details from a Hashtable that is initialized as a service event.
 * The service event tuple is represented in Hashtable in key/value format
 * <table border="1" >
 * <tr><td>HMC Attribute</td><td>Type</td><td>Key String</td><td>Description</td></tr>
 * <tr><td>lpar_id</td><td>String</td><td>LparID</td><td>LPAR id for the first report</td></tr>
 * <tr><td>failing_mtms</td><td>String</td><td>FailingMTMS</td><td>failing MTMS string</td></tr>
 * <tr><td>first_time</td><td>String</td><td>EventTime</td><td>first reported time</td></tr>
 * <tr><td>status</td><td>String</td><td>Severity/EventSeverity</td><td>contains status of the event, Open or Close</td></tr>
 * <tr><td>refcode</td><td>String</td><td>RefCode</td><td>reference code</td></tr>
 * <tr><td>fru</td><td>Vector</td><td>FRU</td><td>name as a field replaceable unit</td></tr>
 * <tr><td>loccode</td><td>Vector</td><td>LocCode</td><td>location code to identify a piece of hardware</td></tr>
 * <tr><td>refcode</td><td>String</td><td>EventID</td><td>ID of the event, include Refcode and system name</td></tr>
 * <tr><td>fru_list</td><td>List</td><td>FruParts</td><td>FRU list for call home</td></tr>
 * <tr><td>reporting_mtms</td><td>String</td><td></td><td>reporting machine type, model, and serial number</td></tr>
 * <tr><td>corr_id</td><td>String</td><td></td><td>correlate id</td></tr>
 * <tr><td>sys_name</td><td>String</td><td></td><td>managed system name for the HMC</td></tr>
 * <tr><td>created_time</td><td>String</td><td></td><td>time created first</td></tr>
 * <tr><td>last_time</td><td>String</td><td></td><td>time last modified</td></tr>
 * <tr><td>text</td><td>String</td><td></td><td>text description</td></tr>
 * <tr><td>problem_num</td><td>String</td><td></td><td>physical problem number</td></tr>
 * <tr><td>pmh_num</td><td>String</td><td></td><td>problem management handbook number</td></tr>
 * <tr><td>dup_desc_found</td><td>String</td><td></td><td>duplicate description, flag indicating a possible duplicate</td></tr>
 * <tr><td>analyzing_hmc</td><td>String</td><td></td><td>managed system name analyzing this event</td></tr>
 * </table>
 * 
 */
public class HmcServiceEvent {

    //// instance member variables

    /** a single service event log */
    protected Hashtable mEvent = null;

    //// ////
    // Class member variables
    /** HSC log */
    private static final String TRC_LOG = "vsm_inst";
    /** HSC log tag */
    private static final String TRC_ID  = "API_EV" ;

    /** SE event type id value of LPARs */
    public static final Integer EVTYPE_LPAR   = new Integer(1);
    /** SE event type id value of managed system */
    public static final Integer EVTYPE_CEC    = new Integer(2);
    /** SE event type id value of others than managed system */
    public static final Integer EVTYPE_OTHERS = new Integer(10);
    /** A failure needs to be serviced event status.*/
    public static final String SE_OPEN = "Open";
    /** A resolved failure event status */
    public static final String SE_CLOSE = "Close";
    /** A created/modified service event status */
    public static final String SE_MODIFIED = "Modified";
    /** indication type of the event */
    public static final String INDTYPE = "IndicationType";
    /** SE event type=1 LPAR, =2 CEC/hardware and =10 other */
    public static final String EVENTTYPE = "EventType";
    /** failure severity level */
    public static final String SEVERITY = "PerceivedSeverity";
    /** The CEC/hardware name */
    public static final String SYSTEMNAME = "SystemName";
    /** failure description*/
    public static final String DESCRIPTION = "Description";
    /** failure event ID*/
    public static final String EVENTID = "EventID";
    /** LPAR id if related */
    public static final String LPARID = "LparID";
    /** machine type portion of failing_mtms */
    public static final String MTYPE = "MachineType";
    /** machine model portion of failing_mtms*/
    public static final String MMODEL = "MachineModel";
    /** machine serial portion of failing_mtms*/
    public static final String MSERIAL = "MachineSerial";
    /** refcode of the failure, for PI only*/
    public static final String REFCODE = "RefCode";
    /** list of FRUs with failures*/
    public static final String FRU = "FRU";
    /** corresponding location codes of FRUs*/
    public static final String LOCCODE = "LocCode";
    /** the CEC/hardware name which report the error*/
    public static final String ANALYZEHMC = "AnalyzeHmc";
    /** reporting machine type, model, and serial number*/
    public static final String REPORTINGMTMS = "ReportingMTMS";
    /** time of creation*/
    public static final String EVENTTIME = "EventTime";
    /** problem management handbook number, for PI only*/
    public static final String PMHNUM = "PMHNum";
    /** failing machine type, model, and serial number*/
    public static final String FAILINGMTMS = "FailingMTMS";

    /** subsystem id of the event */
    public static final String SUBSYSTEM_ID = "SubsystemID";
    /** event severity level for new architecture of HMC*/
    public static final String EV_SEVERITY = "EventSeverity";
    /** event refcode extension*/
    public static final String REFCODE_EXT = "RefcodeExtension";
    /** fru parts list for new architecture of HMC */
    public static final String FRU_PARTS = "FruParts";
    /** notification type, 1 means Call Home */
    public static final String NOTF_TYPE = "NotificationType";
    /** call home status */
    public static final String NOTF_STATUS = "NotificationStatus";
    /**
     * The attribute names above are the keys read from the Hashtable set by setExtractEvent. The
     * private "xxx=" constants below are field prefixes in raw event rows.
     */
    public static final String PLATFORM_LOG_ID = "PlatformLogID";
    
    ////////////////////////////////////////////////
    // HSC code
    /** Mapped value is 0 */
    public static final Integer CHOME_NONE     = 0;
    /** Mapped value is 1 */
    public static final Integer CHOME_PARTIAL  = 1;
    /** Mapped value is 2 */
    public static final Integer CHOME_COMPLETE = 2;

    /**
     * HSC SE attributes from SE Receiver class
     */
    private static final String SE_LPAR_ID   = "lpar_id=";
    private static final String SE_PROBLEM_NUM   = "problem_num=";
    private static final String SE_STATUS    = "status=";
    private static final String SE_REFCODE   = "refcode=";
    private static final String SE_LOCCODE   = "loccode";
    private static final String SE_FRU       = "fru";
    private static final String SE_PMH_NUM   = "pmh_num=";
    private static final String SE_SYS_NAME  = "sys_name=";

    private static final String SE_CREATED_TIME  = "created_time=";  
    private static final String SE_LAST_TIME   = "last_time=";
    private static final String SE_EVENT_TIME   = "event_time=";
    private static final String SE_FIRST_TIME   = "first_time=";
    private static final String SE_TEXT   = "text=";
    private static final String SE_FAILING_MTMS   = "failing_mtms=";
    private static final String SE_REPORT_MTMS   = "reporting_mtms=";
    private static final String SE_ANALYZING_HMC   = "analyzing_hmc=";
    // 
    private static final Integer SE_NUM_OTHERS     = new Integer(1);
    /**
     * These numbers feed mapSeverity: Open gives 6, Close gives 2, anything else gives 1.
     */
    private static final Integer SE_NUM_MAJOR      = new Integer(6);
    private static final Integer SE_NUM_RESOLUTION = new Integer(2);
    
    /* ----------------------------- Methods ----------------------------- */

    /////////////// Methods to retrieve Failure information from HMC /////////////////
   
    /**
     * (SWIGY) Returns all service event logs that failure needed to serviced
     * by calling the REP module
     * 
     * @return all SE described in Hashtable, an empty Vector if none
     */
    public Vector getAllOpen () {
        // The mode numbers 1, 2 and 3 are passed straight to getServiceEvents for open, closed and
        // all events.
        return getAll(1);
    }

    /**
     * (SWIGY) Returns all resolved service event history 
     *
     * @return all SE described in "hashtable", an empty Vector if none
     */
    public Vector getAllClose () {
       return getAll(2);
    }

    /**
     * (SWIGY) Returns all service event information
     * 
     * @return vector of Hashtables with serviec event tuples,
     *         an empty Vector if none
     */
    public Vector getAll () {
        return getAll(3);
    }

    /**
     * map the status string "Open" or "Close" to numerical constant
     * return SE_NUM_OTHERS = 1 
     *        SE_NUM_MAJOR = 6 for an Open event
     *        SE_NUM_RESOLUTION = 2 for a Close event 
     */
    public static Integer mapSeverity(String status) {
        // Matching is exact and case-sensitive. A null or unknown status, including "Modified",
        // maps to 1.
        if (status != null && status.equals(SE_OPEN)) {
            return SE_NUM_MAJOR;
        } else if (status != null && status.equals(SE_CLOSE)) {
            return SE_NUM_RESOLUTION;
        } else {
            return SE_NUM_OTHERS;
        }
    }

    /**
     * Compute EventID which is a composition of refcode and 
     * system name param which defines the CEC which contains 
     * the LPAR*/
    public static String mapEventID(String refcode, String lpar_name) {
        // Example: refcode "B1234567" and name "sysA" give "B1234567*sysA". Null parts appear as
        // "null".
        return (refcode + "*" + lpar_name);
    }

    /** set the numerical EVENTTYPE value
     * param: lparIDStr - LPAR ID
     *        rMTMS - reporting MTMS
     *        fMTMS - failing MTMS
     * return integer value of EVENTTYPE
     */
    public static Integer  mapEvType (String lparIDStr, String rMTMS
                 , String fMTMS)
    {
        // An LPAR id other than null or "0" always wins, whatever the MTMS values.
        if (lparIDStr != null && !lparIDStr.equals("0") ) {
            return EVTYPE_LPAR;
        }
        // Reached only when there is no LPAR id. rMTMS must then be non-null, or this throws
        // NullPointerException. Differing reporting and failing MTMS mean a CEC event.
        if (! rMTMS.equals(fMTMS)) {
            return EVTYPE_CEC;
        }
        return EVTYPE_OTHERS;
    }

    /** set the SYSTEMNAME value
     * param: lparIDStr - LPAR ID
     *        systemName - failure system name
     * return string of the SYSTEMNAME
     */
    public static String mapSystemName (String lparIDStr
            , String systemName)   
    {
        // Null or empty names give "" even when an LPAR id is set.
        if (systemName == null || systemName.length() == 0) {
            return "";
        }
        
        // Every '/' in the name becomes '*'. Example: LPAR "3" with name "sys/a" gives "3*sys*a".
        // LPAR "0" gives "sys*a".
        String mName = systemName.replace('/','*');
        // if LPAR is configured then name changes as 
        // LPAR1*SystenName
        if (lparIDStr != null && !lparIDStr.equals("0") ) {
            return (lparIDStr + "*" + mName);
        } else {
            // set SYSTEMNAME as existing system name
            return mName;
        }
    }

    // /////////////////////// private methods //////////////////////

    /**
     * (PRIVATE) Returns vector of logs on system
     * 
     * @param mode service event to be read 1 OPEN, 2 CLOSE and 3 ALL 
     * @return vector of Hashtables with serviec event tuples,
     *     an empty Vector if the call fails
     */
    private Vector getAll(int mode) {
        // Any Throwable, including a failed cast, leaves the empty Vector. If getRetVal returns
        // null, null is returned instead, which main checks for.
        IN_("getAll");
        Vector sevWrap = new Vector();
        try {
        	RCommandHelper comHelper = new RCommandHelper();
        	sevWrap = (Vector)comHelper.getServiceEvents(mode).getRetVal();
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
        return sevWrap;
    }

    /**
     * return mtms values
     * format of mtms: "type-model/serial"
     * @param String mtms - failing or reporting mtms
     * @param String flag - constant MTMS string for machine type, model, and serial
     * @return String id - machine type or model or serial
     */
    public static String parseMTMS (String mtms, String flag) 
    {
        String mMType = "";   // machine type
        String mMMod  = "";   // machine model
        String mMSer  = "";   // machine serial

        try {
            // Input of 3 characters or fewer, or null, leaves all three parts "".
            if (mtms != null && mtms.length() > 3) {
                mMType = "";
                mMMod  = "";
                mMSer  = "";
                // get type and model, text before '/'
                String ms = mtms.substring(0, mtms.indexOf('/'));
                // text before '-'
                mMType = ms.substring(0, ms.indexOf('-'));
                // text after '-'
                mMMod = ms.substring(ms.indexOf('-') + 1);
    
                //Get serial number
                mMSer = mtms.substring(mtms.indexOf('/') + 1);
            }
        }
        catch (Throwable e) {        
        }
        // return machine type 
        if (flag.equals(MTYPE)) {
            return mMType;
        }
        // return machine model 
        if (flag.equals(MMODEL)) {
            return mMMod;
        } 
        // return machine serial
        if (flag.equals(MSERIAL)) {
            return mMSer;
        }
        
        // failed
        return "";
    }

    /**
     * Initialize internal Hashtable based on the given extract event.
     * The event Hashtable could be obtained from component interface of 
     * service focal point and event registration.
     *
     * Usage example: To extract one service event 
     *    HmcServiceEvent mysev = new HmcServiceEvent();
     *    mysev.setExtractEvent(sevent);
     *
     *    and following example to call through HmcServiceEvent's method
     *    String emtms = s.getFailingMTMS();
     *
     */  
    public void setExtractEvent(Hashtable sevent) {
        // Keeps the caller's Hashtable itself, so later changes by either side are seen by both.
        // Must be called before any getter below, which throw NullPointerException while mEvent is
        // null.
        mEvent = sevent;
    }
    
    /**
     * Get the type of indication.  A service focal point application can 
     * register for service events by specifying a type of indication.
     * This method retrieves the value of the INDTYPE field
	 * of the original service event. This value is specifies the 
	 * type of indication. 
     *
     * @return The String representation of the indication type.
     */
    public String getIndicationType() {
        // Each getter casts to a fixed type. A value stored under the key with another type throws
        // ClassCastException, and an absent key gives null.
        return (String)mEvent.get(INDTYPE);
    }

    /**
     * Returns  the severity of the service event.
     * The severity of an event indicates its importance. A MAJOR severity  
     * indicates the event represents a situation that needs immediate 
     * attention from the user/administrator. 
     * param event for extracting service event.  
     * @return Level of the severity of the service event:
     *        <ul><li> 1 - INDETERMINATE
     *        <li> 6 - MAJOR 
     *        <li> 7 - MINOR 
     *        <li> 3 - WARNING 
     *        <li> 2 - CLEARED 
     *        <li> 4 - CRITICAL 
     */
    public Integer getSeverity() {
        // Stored as Integer, unlike EventSeverity, which getEventSeverity reads as a String.
        return (Integer)mEvent.get(SEVERITY);
    }

    /**
     * (OK) Returns the name of the system that generated the service event.
     * Each service event is generated by a single managed system.
     * param event for extracting service event.
     * @return String representing the name of the managed system that 
     *         generated the service event.
     */
    public String getSystemName() {
        return (String)mEvent.get(SYSTEMNAME);
    }
    
    /**
     * Returns the service event description.
     * The event_data field contains a summary of text and failing FRUs. 
     * param event for extracting service event.
     * @return A string representation of the service event description; 
     *     null if the description is not found.
     */
    public String getDescription() {
        return (String)mEvent.get(DESCRIPTION);
    }

    /**
     * Returns the EventID that used to identify the service event .
     * HM/RMC formats the system report ID and the reference code to 
     * create a unique ID for the service event.
     * @return string representing ID of the service event.
     */
    public String getEventID(){
        return (String)mEvent.get(EVENTID);
    }

    /**
     * Returns the ID of the logical partition that generated this service event.
     * Although each service event is assigned an ID for the LPAR,
     * only events that were generated by the partition itself will 
     * have a value for this field.
     * 
     * @return A String representing the ID of the logical partition 
     *         that generated the service event.
     */
    public String getLparID() {
        return (String)mEvent.get(LPARID);
    }

    /**
     * (OK) Returns the machine type that generated the service event.
     * each service event is generated by a single machine. 
     * @return A String representing the machine type of the managed system 
     *         that generated the service event.
     */
    public String getMachineType() {
        return (String)mEvent.get(MTYPE);
    }

    /**
     * (OK) Returns the model of the machine that generated the service event.
     * Each service event is generated by a single machine. 
     * param event extract service event. 
     *
     * @return A String representing model of the machine that generated 
     *         the service event.
     */
    public String getMachineModel() {
        return (String)mEvent.get(MMODEL);
    }

    /**  
     * (OK) Returns the machine serial number for
     * the service event.
     * Each service event is generated by a single machine 
     * param event extract service event. 
     * @return String representing the machine serial
     */
    public String getMachineSerial() {
        return (String)mEvent.get(MSERIAL);
    }

    /**  
     * Returns the reference code of the system service event.
     * RS/6000 and pSeries(TM) firmware supports a small subset of the 
     * complete set of reference codes that AIX(TM) supports,
     * as the set of failures that the firmware detects is much smaller.
     *
     * @return String representing the error reference code.
     */	
    public String getRefCode() {
        return (String)mEvent.get(REFCODE);
    }

    /**
     * Used to define which reported event is being invalidated.
     * This field contains serial number of the Hardware Management Console 
     * being used to analyze the service event.
     * @return String representation of the HMC Serial Number being used 
     *         to analyze the service event.
     **/
    public String getAnalyzeHmc() {
        return (String)mEvent.get(ANALYZEHMC);
    }

    /**  
      * Returns reporting machine type, model, and serial number
      */
    public String getReportingMTMS() {
        return (String)mEvent.get(REPORTINGMTMS);
    }
    /**
     * Returns the time of the service event.
     * This is the time the service event was posted to the error log in UCT 
     * when received by the analysis machine.
     *
     * @return string representation of the time of the service event generation;
     *         null if the time is not found
     */
    public String getEventTime() {
        return (String)mEvent.get(EVENTTIME);
    }

    /**  
     * Gets the problem management handbook number for the service event.
     *
     * @return String representation of the problem management handbook number;
     *         null if the number is not found
     */
    public String getPMHNumber() {
        return (String)mEvent.get(PMHNUM);
    }

    /**  
     * The SubsystemID is an optional parameter passed as an element of the 
     * ServiceInfo structure in the SRC register call
     * @return subsystem id
     */
    public String getSubsystemID(){
        return (String)mEvent.get(SUBSYSTEM_ID);
    }

    /**  
     * event refcode extension
     * @return refcode extension
     */
    public String getRefcodeExtension(){
        return (String)mEvent.get(REFCODE_EXT);
    }

    /**  
      * event severity
      * @return event severity
      */
    public String getEventSeverity(){
        return (String)mEvent.get(EV_SEVERITY);
    }

    /**  fru parts list
      * @return list of fru list
      */
    public List getFruList(){
        return (List)mEvent.get(FRU_PARTS);
    }
    
    /**
      * callhome needed
      * @return notification type
      */	
     public String getNotificationType(){
        return (String)mEvent.get(NOTF_TYPE);
    }
     
     /**  
       * event call home status
       * @return notification status.
       */
     public Integer getNotificationStatus(){
        // Stored as Integer, compared with CHOME_NONE, CHOME_PARTIAL and CHOME_COMPLETE (0, 1, 2).
        return (Integer)mEvent.get(NOTF_STATUS);
    }

     /**  
      * PlatfomLogID
      * @return platform log id.
      */
    public String getPlatformLogID(){
       return (String)mEvent.get(PLATFORM_LOG_ID);
    }

    /**  
     * Returns the vector of FRUs associated with this service event.
     *
     * @return Vector of Failing FRUs for this service event
     */
    public Vector getFru() {
        return (Vector)mEvent.get(FRU);
    }

    /**
      * Returns the vector of location codes associated with this service event.
      * @return Vector of location codes for this service event
      */
    public Vector getLocCode() {
        return (Vector)mEvent.get(LOCCODE);
    }

    /////////////////// Trace and debug utilities //////////////
    private static void IN_(String s) {HMCLogger.info(TRC_LOG, TRC_ID , "->> HmcServiceEvent." + s);}
    private static void OUT_(String s) {HMCLogger.info(TRC_LOG, TRC_ID , "<<- HmcServiceEvent." + s);}
    private static void WARN(String s) {HMCLogger.info(TRC_LOG, TRC_ID , "WARN: " + s);}
    private static void TRC(String s) {HMCLogger.info(TRC_LOG, TRC_ID , "TRC: " + s);}

    ////////////////////////////////////////////////
    /**
     * Test driver 
     */
    public static void main(String args[]) {
        System.out.println("Test HmcServiceEvent class");
        
        if (args==null || args.length < 1) {
            System.out.println("ERROR: Need [0]=api name");
            return;
        }

        // Any other name leaves sevents null and ends at the null check below.
        String apiName = args[0];   // options=getAll, getAllOpen or getAllClose
        System.out.println("apiName ="+apiName);
        try {
           HmcServiceEvent hse = new HmcServiceEvent();
           
           Vector sevents = null;
           if (apiName.equals("getAll")) {
               sevents = hse.getAll();
           } else if (apiName.equals("getAllOpen")) {
               sevents = hse.getAllOpen();
           } else if (apiName.equals("getAllClose")) {
               sevents = hse.getAllClose();
           }

           if (sevents==null) {
               System.out.println("Null ServiceEvents returned!");
               return;
           }
        
           TRC("SE Count=" + sevents.size());
           for (int i=0; i<sevents.size(); i++) {
               Hashtable se = (Hashtable)sevents.get(i);    
               TRC("SEvent #" + i + " ==================\n" + se);
               // The getters run only to show that each key casts cleanly. Their results are
               // discarded.
               hse.setExtractEvent(se);
               hse.getIndicationType();
               hse.getSystemName();
               hse.getDescription();
               hse.getEventID();
               hse.getLparID();
               hse.getMachineType();
               hse.getMachineModel();
               hse.getMachineSerial();
               hse.getRefCode();
               hse.getAnalyzeHmc();
               hse.getReportingMTMS();
               hse.getEventTime();
               hse.getEventTime();
               hse.getPMHNumber();
               hse.getSubsystemID();
               hse.getRefcodeExtension();
               hse.getEventSeverity();
               hse.getNotificationType();           
               hse.getSeverity();
               hse.getNotificationStatus();
               hse.getLocCode();
               hse.getFru();
               hse.getFruList();
            }       
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
    }
}
