/*
 * Drives a managed system's power state, partitions, IPL parameters and service-network checks for
 * service procedures, and works out which BPA frame holds a given CEC. The three-argument
 * constructor finds the system in the managed-object inventory and builds cecClient_, which most
 * CEC-side methods then use. The power methods create a CecStateChangeAsyncListener before sending
 * a command and then block in its waitForCompletion until an event reports a target state.
 * shutdownPartitions follows the same pattern for each partition with
 * LparStateChangeAsyncListener. The power, IPL-parameter and partition-shutdown methods are
 * bypassed while the NoPowerCheck marker file exists. The frame-side methods resolve a frame name,
 * create frameClient_ for it, and validateServiceNetwork leaves its failure details in a static
 * array that getValidatePsnResults reads.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.sys.updates.PIUpdateDefines;
import com.ibm.hmc.ui.sys.updates.PIUpdateErrorIds;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIPSNDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CommandExecutionResult;
import com.ibm.hsc.common.util.PIFspConnectionMonitor;
import com.ibm.hsc.common.util.PIFspConnectionMonitorInstantiationException;
import com.ibm.hsc.common.util.RedundantFspUtil;
import com.ibm.hsc.fsp.cmdhelpers.BpcValidateNDSRecord;
import com.ibm.hsc.fsp.cmdhelpers.BpcValidatePDSRecord;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureConfigEntry;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.managedsystem.hw.CoolantType;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.ServiceInterfaceTrace;
import com.ibm.hwmca.xfw.service.TraceFormat;
import com.ibm.hwmca.xfw.service.TraceReturnVoid;
import com.ibm.hwmca.xfw.service.utils.PartitionData;
import com.ibm.hwmca.xfw.service.utils.RVCommonUtilities;
import com.ibm.hwmca.xfw.service.utils.RVCommonUtilityExecutionResult;
import com.ibm.hwmca.xfw.service.utils.RVCommonValidatePsnPortResults;
import com.ibm.hwmca.xfw.service.utils.RVCommonValidatePsnResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * <p>
 * The com.ibm.hsc.ccfw.service.managedsystem.PIRVCommonUtilities class contains various common 
 * methods used by the common activation procedures.
 * </p>
 *  
 */

public class PIRVCommonUtilities implements PIUpdateErrorIds, PIUpdateDefines, RVCommonUtilities {

    /** Trace string for method entry and exit. */
    private static final String TRACE_MASKT = "XRVPHSLT";    
    /** Trace string for flow. */
    private static final String TRACE_MASKF = "XRVPHSLF";    
    /** Trace string for data. */
    private static final String TRACE_MASKD = "XRVPHSLD";    

    /** BPC location codes eg. -Uxxxx.xxx.xxxxxxx-P1-C1-SIDE_A */
    private static final String[] BPCLocCodes         = { "SIDE_A", "SIDE_B" };
    
    /** FSP location codes eg. -Uxxxx.xxx.xxxxxxx-P1-C6-PRIMARY */
    private static final String[] RedundantFSPLocCodes = { "PRIMARY", "SECONDARY" };
    private static final String[] NonRedundantFSPLocCodes = { "PRIMARY" };
    
    /** Power states managed system */
    private static final int NOT_N_MODE_POWER = 0;
    private static final int N_MODE_POWER = 1;
    private static final int ACDL_PENDING = 2;
   
    /** error states */
    private static final int STATE_EXCEPTION = -1;

    /** max time to wait for power change startup - 60 minutes */
    private static final int MAX_POWER_WAIT_SECONDS = 60 * 60;

    /** Max time to wait for FSP failover - 30 minutes */
    private static final long FSP_WAIT_TIME = 30 * 60 * 1000; //milliseconds

    /** phyp states */
    private static final int PHYP_STANDBY = 1;

    /** Target states of standby event */
	private static final short aStandbyState[] = {0x11,};

	/**
	 * Target array for powering off: CecStateChangeAsyncListener completes once a reported CEC
	 * state equals 0x03, the same value powerOffManagedSystem treats as already off. aStandbyState
	 * above holds the single standby target 0x11 that powerOnManagedSystem uses by default.
	 */
	private static final short aPowerOffState[] = {0x03};

	/**
	 * Run targets: powerOnManagedSystem uses this pair when the next hypervisor IPL state is not
	 * PHYP_STANDBY, so either 0x0001 or 0x0008 ends the wait. These are also the two values
	 * powerOnManagedSystem treats as already on.
	 */
	private static final short aRunState[] = {0x0001,0x0008};
	
    /**
     * Name of the managed system in type-model*serial form, for example ABCD-E1F*0123456. Only the
     * three-argument constructor sets it, and only when a matching inventory entry is found.
     * updateCecClient uses it when cecMtms is null, and synchronizeCodeLevels also reads it.
     */
    private String cecOrFrameName;
    private String version;
    /**
     * msType, msModel and msSerial start as the constructor arguments. When the system is a BPA
     * type they are replaced by the parsed cage MTMS. fspConnected and
     * checkeClipzEnclosureProperty read these fields rather than the original arguments.
     */
    private String msType;
    private String msModel;
    private String msSerial;

    /**
     * Receives a message when the constructor's inventory scan fails with a client exception.
     */
    private StringBuffer statusData = new StringBuffer();

    /**
     * CEC client shared by most methods. getCecStateData, updateServiceActionStatus and the
     * constructor rebuild it through updateCecClient. The IPL-parameter, partition, coolant and
     * name methods use whatever instance is current, so for objects built with the no-argument
     * constructor it is null.
     */
    private PIHSCCECClient cecClient_;
    /**
     * Frame client created by validateServiceNetwork and suspendNetworkValidation for the frame
     * each one resolves; every call replaces it.
     */
    private PIHSCFrameClient frameClient_;
    /**
     * Holds the inventory object most recently visited by the constructor's loop.
     */
    private CvComputerSystem cecTarget = null;
    /**
     * Three-state cache for iseClipz. It is null until the first call, then holds the answer from
     * the client or, if the client fails, from the enclosure configuration. Once set it is never
     * recomputed.
     */
    private Boolean bIseClipz = null;
    /**
     * MTMS of a CEC cage found by getHEmtms when the managed system is a BPA type. When it is
     * non-null, updateCecClient targets it instead of cecOrFrameName.
     */
    private String cecMtms = null;

    /** return code of failed with diagnostic error */
    private static final int ERR_FAILED_WITH_DIAGNOSTIC_DATA = 1057;

    /**
     * Static, so every instance shares it. validateServiceNetwork resets it to null at the start
     * of each run and fills it only when bad switches or ports are found. getValidatePsnResults
     * returns whatever the latest run on any instance left.
     */
    private static RVCommonValidatePsnResults validatePsnResults[] = null;
    
    // Node ID for each VLAN port; VLAN port number n maps to entry n-1
    private static final String portNodeMapping[] = { "HMC",
                                                      "ServiceLaptop",
                                                      "PoweredIoRack2",
                                                      "PoweredIoRack1",
                                                      "FSP0",
                                                      "FSP1",
                                                      "BPCA",
                                                      "BPCB",
                                                      "P4",
                                                      "P4",
                                                      "P3",
                                                      "P3",
                                                      "P8",
                                                      "P8",
                                                      "P7",
                                                      "P7",
                                                      "P2",
                                                      "P2",
                                                      "P6",
                                                      "P6",
                                                      "P5",
                                                      "P5",
                                                      "P9",
                                                      "P9" };
    
    /** File name for unit to BPA cache */
    protected String cacheFileName = "/opt/ccfw/data/service/UnitToBpa.properties";
    
    /** File header for unit to BPA cache */
    protected String cacheFileHeader = "Unit->BPA cache. This is for internal R&V use. Do NOT modify or deleted.";

    /**
     * Constructor
     * @param machineType the machine type of the managed system
     * @param model the model of the managed system
     * @param serial the serial number of the managed system
     * @exception com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException
     */

    public PIRVCommonUtilities(String machineType, String model, String serial) throws ServiceableElementMaintenanceException {
        
        // cecOrFrameName and cecClient_ are built only when the inventory holds a computer system
        // whose type, model and serial equal the arguments exactly. Otherwise both stay null and
        // the CEC-side methods have no client to work with.
        Trace.trace(TRACE_MASKT, "->  PIRVCommonUtilities.<ctor> " + model + " ," + machineType + ", " + serial);

        msType = machineType;
        msModel = model;
        msSerial = serial;
		// For the machine types managedSystemIsBPA accepts, the target is a frame. The CEC
		// identity therefore comes from the first functional CEC cage getHEmtms finds, and msType,
		// msModel and msSerial are replaced with it. If parsing that MTMS throws, the argument
		// values are kept.
		if (managedSystemIsBPA(machineType, model)){
	        cecMtms = getHEmtms(machineType, model, serial); 
	        Trace.trace(TRACE_MASKT, "PIRVCommonUtilities cecMtms=" + cecMtms);
	        try {
				// Mtms.parse splits a type-model*serial string, for example ABCD-E1F*0123456 into
				// ABCD, E1F and 0123456.
				Mtms mtms = Mtms.parse(cecMtms);
   			    msType = mtms.getMachineType();
			    msModel = mtms.getModel();
			    msSerial = mtms.getSerialNumber();
		        Trace.trace(TRACE_MASKT, "PIRVCommonUtilities cecMtms type " + msType + ", model=" + msModel + ", serial=" + msSerial);
	        } catch (Exception e){
	        	// we'll just continue with machineType, model and serial
	        }	        		
		}
        
        // The inventory comparison below uses the original arguments, not the values that may have
        // been replaced from the cage MTMS above.
        Set dataSet = ManagedObjectManager.getManagedObjectManager().getInventory(new ClassId(CvComputerSystem.class));
        try {
            Trace.trace(TRACE_MASKT, "PICommonUtilities.<ctor> inventory = " + dataSet);
        
            // The loop does not stop at a match, so if several entries matched, the last one would
            // set cecOrFrameName and cecClient_. A client exception ends the scan and is recorded
            // in statusData.
            for (Iterator i = dataSet.iterator(); i.hasNext();) {
                cecTarget = (CvComputerSystem) i.next();
                if ( cecTarget.getMachineType().equals(machineType) && cecTarget.getModel().equals(model) && cecTarget.getSerialNumber().equals(serial) ) {
                    cecOrFrameName = cecTarget.getMachineType() + "-" + cecTarget.getModel() + "*" + cecTarget.getSerialNumber();
                    cecClient_ = updateCecClient();
                    getFirmwareVersionString(cecOrFrameName);
                }
            }
        } catch (PIHscClientException ex) {
            statusData.append("Status data unavailable because of client exception " + ex);
        }

        Trace.trace(TRACE_MASKT, "<- PIRVCommonUtilities.<ctor>");
    }

    /**
     * Constructor - used to create an instance that uses only locally available data
     */
    public PIRVCommonUtilities() throws ServiceableElementMaintenanceException {
        // Leaves every field unset, so an instance built this way is only useful for methods that
        // do not depend on cecClient_ or cecOrFrameName, such as logState, managedSystemIsBPA and
        // the network-validation methods.
        Trace.trace(TRACE_MASKT, "-> PIRVCommonUtilities.<ctor>");
        Trace.trace(TRACE_MASKT, "<- PIRVCommonUtilities.<ctor>");
    }

    /**
     * Returns the same fixed string whatever the state of the system.
     */
    public String getSystemStatusData() {
        return "Not activated";
    }

    /**
     * Synchronized, and rebuilds cecClient_ on every call before reading only the state property.
     * A client exception produces a value built from STATE_EXCEPTION instead of a hardware state,
     * so callers compare the result against the known state codes and treat anything else as no
     * match.
     */
    public synchronized int getCecStateData() {
        Trace.trace(TRACE_MASKT, "-> getCecStateData()");
        UnsignedInt8 u8Data = new UnsignedInt8((short)0);
        try {
            cecClient_ = updateCecClient();
            PICECDataBean cecDataBean = cecClient_.getCECDataBean( new String[] {"state"} );
            u8Data = cecDataBean.getCecState();
        } catch (PIHscClientException ex) {
            Trace.trace(TRACE_MASKF, "getCECDataBean failed" + ex);
            u8Data = new UnsignedInt8((short)STATE_EXCEPTION);
        }
                
        Trace.trace(TRACE_MASKT, "<- getCecStateData(" + u8Data + ")");
        return u8Data.intValue();
    }
        
    public int powerOffManagedSystem( Map userData ){
        // Starts as NOT_N_MODE_POWER and is returned unchanged when the current state matches none
        // of the handled codes or a wait ends without reaching the power-off target.
        int powerOffRC = NOT_N_MODE_POWER;

        PETrace.traceMethod( userData, 1, TRACE_MASKT, "--> ", TraceFormat.SINGLE_LINE, "PIRVCommonUtilities",
    			"powerOffManagedSystem", TraceReturnVoid.INSTANCE);

        // When the NoPowerCheck marker file exists, no hardware call is made and 0x0003, the
        // powered-off code, is reported. Unlike powerOnManagedSystem, this path leaves the marker
        // file in place, so a later power-on still sees it.
        if (skipPowerCheck()){
        	// report the power off state
        	powerOffRC = 0x0003;
        } else {
	        try {
	            // The listener subscribes to computer-system modify events before any command is
	            // sent, so a state change raised during the command is already queued when
	            // waitForCompletion starts. Its constructor also blocks for 10 seconds.
	            CecStateChangeAsyncListener stateChangeListener = new CecStateChangeAsyncListener();
	
	            int cecState = getCecStateData();
	
	            // States 0x0001, 0x0008 and 0x0011 (the run and standby targets used by power-on)
	            // are powered off and then waited on until 0x03 is reported. The returned value is
	            // a fresh state read, not the value carried by the event.
	            if ((cecState == 0x0001) ||
	                (cecState == 0x0008) ||
	                (cecState == 0x0011)){
	                cecClient_.powerOff();
	                stateChangeListener.setTargetStates(aPowerOffState);
	                if (stateChangeListener.waitForCompletion()) {
	                    powerOffRC = getCecStateData();
	                }
	            } else if (cecState == 0x0003 ){
	                // Already off: the current state is returned and no command is sent.
	                PETrace.trace( userData, 2, TRACE_MASKF, "-- ", null, TraceFormat.SINGLE_LINE, 
	                               "CEC already in power off state" );
	                powerOffRC = cecState;
	            } else if (cecState == 0x0020) {
	                // For 0x0020 no command is sent; the method only waits for the system to reach
	                // the power-off state by itself.
	                stateChangeListener.setTargetStates(aPowerOffState);
	                if (stateChangeListener.waitForCompletion()) {
	                    powerOffRC = getCecStateData();
	                }
	            } 
	        } catch( Exception e ){
	            // Any exception, from the client or from the listener, makes the result
	            // STATE_EXCEPTION.
	            PETrace.trace( 2, TRACE_MASKF, "<!- ", e, Exception.class, userData );
	            powerOffRC = STATE_EXCEPTION;
	        }
        }

        PETrace.traceMethod( userData, 1, TRACE_MASKT, "<-- ", TraceFormat.SINGLE_LINE, "PIRVCommonUtilities",
        		"powerOffManagedSystem", new Integer(powerOffRC));

        return powerOffRC;
    }

   /**
    * This checks for the FSP having mated and being ready to accept subsequent FSP methods like set/query plat ipl parms
    * It returns false if the FSP fails to mate over a period of FSP_WAIT_TIME
    * @return true if the FSP has mated, false otherwise
    */
    public boolean fspConnected() {
    	// Builds the MTMS from msType, msModel and msSerial, so for a BPA type it checks the FSP
    	// of the cage found by the constructor. When the primary FSP is not yet connected, the
    	// call can block for up to FSP_WAIT_TIME, 30 minutes.
    	Trace.trace(TRACE_MASKT, "->fspConnected()");

    	boolean result = false;
    	PIFspConnectionMonitor fspMonitor = null;
        try {
        	Mtms mtms = new Mtms( msType, msModel, msSerial);
            String formattedMtms = mtms.format();
            fspMonitor = PIFspConnectionMonitor.getInstance(ServiceInterfaceTrace.FSP.createInstance(
                                                         ServiceInterfaceTrace.FSP_CONNECTION_MONITOR,mtms), formattedMtms);

            if (!fspMonitor.isPrimaryFspConnected()) {
            	result = fspMonitor.waitForPrimaryFspToConnect(FSP_WAIT_TIME);
            } else {
            	result = true;
            }
        }
        catch (PIFspConnectionMonitorInstantiationException e) {
        	// A monitor that cannot be created leaves the result false without waiting.
        	Trace.trace(TRACE_MASKT, "->fspConnected caught PIFspMonitorInstantiationException");
        }
        
    	Trace.trace(TRACE_MASKT, "<- fspConnected(result="+result+")");
    	return result;
    }
    
    /**
     * This sets the next ipl speed to the value specified.
     * @param speed the ipl speed (0x0000 fast; 0x0010 Slow; 0x00FF no change)
     * @return true if setting next ipl speed applied, false otherwise 
     * @exception com.ibm.hsc.common.exceptions.PIHscClientException
     */
    public boolean setNextIplSpeed( short speed ) throws PIHscClientException {
 	   	// Accepts only 0x0000, 0x0010 and 0x00FF; any other value returns false without contacting
 	   	// the system. With the NoPowerCheck marker file present it returns true and sends nothing.
 	   	Trace.trace(TRACE_MASKT, "->setNextIplSpeed("+speed+")");
 	   	boolean result = false;
 	   	
 	  if (skipPowerCheck()){ 
 	        result = true;

 	   	} else if (speed == (short)0x0000 ||speed == (short)0x0010 || speed == (short)0x00FF) {
 	   		
 	        PICECDataBean cecDataBean = null;
 	        // Reads the PRIMARY side's platform IPL parameters, changes only the next-IPL speed
 	        // override, and writes the whole bean back. The write happens even when the value
 	        // already matches, so true means the parameters were sent. A null bean or a null speed
 	        // value returns false.
 	        cecDataBean = cecClient_.getPlatformIplParameters("PRIMARY");
            if (cecDataBean != null) {
            	UnsignedInt8 u8Data = cecDataBean.getPlatformNextIplSpeedOverride();
            	if (u8Data != null) {
            		// The UnsignedInt8 is compared as an int with the short, so a request of
            		// 0x00FF matches a stored 255 and leaves the bean unchanged.
            		if (u8Data.intValue() != speed) {
            			cecDataBean.setPlatformNextIplSpeedOverride((new UnsignedInt8(speed)));
            		}
            		cecClient_.setPlatformIplParameters(cecDataBean);
            		result = true;
            	}
            }
    	}
    	Trace.trace(TRACE_MASKT, "<-setNextIplSpeed("+result+")");
    	return result;
    }

    /**
     * This sets the next key lock position to the value specified.
     * @param keyLocPos the next key lock position (0x0002 or 0x0004)
     * @return true if setting key lock position applied, false otherwise 
     * @exception com.ibm.hsc.common.exceptions.PIHscClientException
     */
    public boolean setNextKeyLocPos( short keyLocPos ) throws PIHscClientException {
 	   	// Accepts only 0x0002 and 0x0004; with the NoPowerCheck marker file present it returns
 	   	// true without any client call.
 	   	Trace.trace(TRACE_MASKT, "-> setNextKeyLocPos("+keyLocPos+")");
 	   	boolean result = false;
 	   	
 	   	if (skipPowerCheck()){
 	   		result = true;
        }
    	else if (keyLocPos == (short)0x0002 || keyLocPos == (short)0x0004) {

 	        PICECDataBean cecDataBean = cecClient_.getPlatformIplParameters("PRIMARY");
            if (cecDataBean != null) {
            	UnsignedInt8 u8Data = cecDataBean.getPlatformNextKeylockPos();
            	if (u8Data != null) {
            		// Unlike setNextIplSpeed, the parameters are written only when the position
            		// differs. For example, asking for 0x0002 when 0x0002 is already stored sends
            		// nothing and returns false.
            		if (u8Data.intValue() != keyLocPos) {
            			cecDataBean.setPlatformNextKeylockPos( (new UnsignedInt8(keyLocPos)) );
            			cecClient_.setPlatformIplParameters(cecDataBean);
            			result = true;
            		}
                }
            }
    	}
    	Trace.trace(TRACE_MASKT, "<- setNextKeyLocPos("+result+")");
    	return result;
    }

    public int powerOnManagedSystem( Map userData ){

        PETrace.traceMethod( userData, 1, TRACE_MASKT, "--> ", 
                TraceFormat.SINGLE_LINE, "PIRVCommonUtilities",
                "powerOnManagedSystem", TraceReturnVoid.INSTANCE);

        int powerOnRC = 0;

        // skipPowerCheckAndRemove consumes the NoPowerCheck marker file, so the next power-on
        // performs the real check. N_MODE_POWER is returned here in place of a state read.
        if (skipPowerCheckAndRemove()){
        	powerOnRC = N_MODE_POWER;
        }
        else {
	        try {
	            // Created before the state read and the power command so that no state-change
	            // event is missed. powerOnRC first holds the current state, which decides the
	            // branch below.
	            CecStateChangeAsyncListener stateChangeListener = new CecStateChangeAsyncListener();
	            powerOnRC = getCecStateData();
	            // The hypervisor start mode set for the next IPL decides what counts as done.
	            // PHYP_STANDBY waits for standby 0x11, any other value waits for either run state,
	            // and a null value falls back to standby. If reading the parameters throws, the
	            // result is STATE_EXCEPTION.
	            UnsignedInt8 platformStartMode = cecClient_.getPlatformIplParameters("PRIMARY").getPlatformNextHypervisorIplState();
	            
	            if( platformStartMode != null ){
	            	if ( platformStartMode.intValue() == PHYP_STANDBY )
	            		stateChangeListener.setTargetStates(aStandbyState);
	            	else 
	            		stateChangeListener.setTargetStates(aRunState);
	            } else { 
	            	// Default to standby state
	            	stateChangeListener.setTargetStates(aStandbyState);
	            }      		            	
	            
	            // powerOn is sent only from the powered-off state; after a successful wait the
	            // result is a fresh state read.
	            if ( powerOnRC == 0x0003) {
	                cecClient_.powerOn();
	                if (stateChangeListener.waitForCompletion()) {
	                    powerOnRC = getCecStateData();
	                }
	            } else if ( powerOnRC == 0x0001 ||
	            		    powerOnRC == 0x0008 ){
	                // Already running: the current state is returned unchanged.
	                PETrace.trace( userData, 2, TRACE_MASKF, "-- ", null, 
	                                            TraceFormat.SINGLE_LINE, "current state already at power on" );
	            } else if ((powerOnRC == 0x0005) || (powerOnRC == 0x0006) || (powerOnRC == 0x0009)) {
	                // For 0x0005, 0x0006 and 0x0009 no command is sent. The method waits for the
	                // chosen target state and re-reads the state, and returns the earlier value if
	                // the wait fails.
	                if (stateChangeListener.waitForCompletion()) {
	                    powerOnRC = getCecStateData();
	                }
	            }
	        } catch( Exception e ){
	            PETrace.trace( 2, TRACE_MASKF, 
	                           "<!- ", e, Exception.class, userData );
	            powerOnRC = STATE_EXCEPTION;
	        }
        }
        
        PETrace.traceMethod( userData, 1, TRACE_MASKT, "<-- ", 
                TraceFormat.SINGLE_LINE, "PIRVCommonUtilities",
                "powerOnManagedSystem", new Integer( powerOnRC ) );

        return powerOnRC;
    }

    private PIHSCCECClient updateCecClient() throws PIHscClientException {
        // Creates a new client on every call. It targets cecMtms for BPA-type systems and
        // cecOrFrameName otherwise, both in type-model*serial form.
        PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
        
        if ( cecMtms == null) {
            return factory.createCECClient(cecOrFrameName, true);        	
        } else {
            return factory.createCECClient( cecMtms, true);
        }
    }

    // Returns the FSP firmware version of the given CEC, or UNKNOWN if it cannot be read.
    public String getFirmwareVersionString(String mtms) {
        // Looks up the CEC manager for the given type-model*serial name and returns its FSP
        // version. Any exception, including a failed lookup, returns UNKNOWN.
        Trace.trace(TRACE_MASKT, "-> getFirmwareVersionString()");
        String response = "UNKNOWN";

        try {
            OmCecMgr inventoryCecObj = null;
            inventoryCecObj = OmCecMgr.getCecMgr(mtms);
            response = inventoryCecObj.getFspVersion();
        } catch(Exception ex) {
            Trace.trace(TRACE_MASKT, "getFirmwareVersionString caught exception " + ex);
        }

        Trace.trace(TRACE_MASKT, "<- getFirmwareVersionString(version=" + response + ")");
        return response;
    }

    public boolean iseClipz() {
        // After the first call, answers come from the bIseClipz cache. The first call asks the CEC
        // client for the is_eclipz_system property; on any exception it falls back to the
        // enclosure configuration's MACHINE_FAMILY entry. Whichever answer is obtained is cached,
        // so a failing client on the first call fixes the result for the object's lifetime.
        Trace.trace(TRACE_MASKT, "-> iseClipz()");
        boolean result = false;

        if (bIseClipz != null){
            result = bIseClipz.booleanValue();
        } else {
            try {
                PICECDataBean cecDataBean = cecClient_.getCECDataBean( new String[] {"is_eclipz_system"} );
                result = cecDataBean.isEclipzSystem();
            } catch (Exception ex) {
                Trace.trace(TRACE_MASKT, "iseClipz() caught exception " + ex);
                result = checkeClipzEnclosureProperty();
            }
            bIseClipz = new Boolean(result);
        } 

        Trace.trace(TRACE_MASKT, "<- iseClipz(result=" + result + ")");
        return result;
    }

    public void shutdownPartitions() {
        // Emergency-powers-off each running or power-on-firmware partition one at a time, waiting
        // up to about ten minutes per partition for its state to drop to 0. Nothing happens when
        // the NoPowerCheck marker file exists.
        Trace.trace(TRACE_MASKT, "-> PIRVCommonUtilities.shutdownPartitions()");

        if (!skipPowerCheck()){
	        PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
	        PIHSCLPARClient lparClient = null;
	
	        Vector lparVec = activePartitions();
	        Trace.trace(TRACE_MASKT, "lpars vector= " + lparVec);
	
	        if ((lparVec != null) && (!lparVec.isEmpty())) {
	            Enumeration enumer = lparVec.elements();
	            PILPARDataBean dataBean = null;
	            ArrayList<LparStateChangeAsyncListener> stateChangeListeners = new ArrayList<LparStateChangeAsyncListener>();
	
	            while (enumer.hasMoreElements()) {
	                try {
	                    dataBean = (PILPARDataBean) enumer.nextElement();
	                    lparClient = null;
	                    String lparId = null;
	                    boolean isInternal = false;
	                    // The user-defined name is preferred. A partition without one is addressed
	                    // by its internal name, and isInternal tells the listener which event
	                    // property to compare.
	                    String lparName = dataBean.getUserDefinedName();
	                    if ( (lparName != null) && (lparName.length() > 0) ) {
	                        lparClient = factory.createLPARClient(cecClient_, lparName, false);
	                    }
	                    else {
	                        lparName = dataBean.getInternalName();
	                        if ( (lparName != null) && (lparName.length() > 0) ) {
	                            lparClient = factory.createLPARClient(cecClient_, lparName, true);
	                            isInternal = true;
	                        }
	                    }
	                    // The listener subscribes before the power-off command so the resulting
	                    // event is not missed. A partition with neither name gets no command and
	                    // no wait, but its listener is still created.
	                    LparStateChangeAsyncListener stateChangeListener = new LparStateChangeAsyncListener(lparName, isInternal);
	                    if (lparClient != null) {
	                        lparClient.emergencyPowerOff();
	                        stateChangeListener.waitForCompletion();
	                    }
	                } catch (PIHscClientException e) {
	                    // A client exception skips only the current partition; the loop continues
	                    // with the next one.
	                    Trace.trace(TRACE_MASKT, "PIRVCommonUtilities.shutdownPartitions caught exception " + e);
	                }
	            }
	        }
        }

        Trace.trace(TRACE_MASKT, "<- PIRVCommonUtilities.shutdownPartitions()");
    }

    /**
     * This queries the service network for all ACTIVE partitions.
     * 
     * @return an array of PartitionData, one for each active partition; empty if there is no
     *         active partition
     */
    public PartitionData[] getActivePartitionData() {
        // Converts each active partition bean into a PartitionDataImpl, replacing a null TCP/IP
        // value with N/A. An exception part way through returns the partitions converted before
        // it. The array can therefore be shorter than the active set, but it is never null.
        Trace.trace(TRACE_MASKT, "-> getPartitionInfo");
        Vector activePartitionsVector = new Vector();
        
        try {
            Vector lparVec = activePartitions();
            Trace.trace(TRACE_MASKT, "lpars vector= " + lparVec);

            if ((lparVec != null) && (!lparVec.isEmpty())) {
                for (Object elem : lparVec) {
                    PILPARDataBean dataBean = (PILPARDataBean) elem;
                    String id = dataBean.getLparID().toString();
                    String ip = (dataBean.getTcpIpInfo() == null) ? "N/A" : dataBean.getTcpIpInfo();
                    String type = PILPARDataBean.getLparTypeString(dataBean.getOsType());
                    String level = dataBean.getOSVersion();
                    String hostname = dataBean.getUserDefinedName();
                    String state = dataBean.getStateString();

                    activePartitionsVector.add(new PartitionDataImpl(id, ip, state, hostname, type, level));
                }
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "<- getPartitionInfo caught exception " + e);
        }
        Trace.trace(TRACE_MASKT, "<- getPartitionInfo(activePartitionsVector=" + activePartitionsVector + ")");
        return (PartitionData[]) activePartitionsVector.toArray(new PartitionData[activePartitionsVector.size()]);
    }

    /**
     * Logs the given exception.
     * @param t the exception to log
     */
    public void logException( Throwable t ) {
        // Logs under message 0x161 with class info 56 and XRV, the same class info logState uses,
        // but with log attributes built from true rather than false.
        Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");
        
        short msgID = (short)0x161;
        FrameworkLogAttributes logAttrs = new FrameworkLogAttributes( true );
        FrameworkClassLogInfo classInfo = new FrameworkClassLogInfo( (byte)56, 
                                                                     "XRV" );
        FrameworkLog flog = new FrameworkLog( classInfo, msgID, t );
        flog.log(logAttrs);
        
        Trace.trace(TRACE_MASKT, "<- logException()");
    }
    
    /**
     * Log states that are valuable to know for debugging.
     * @param stateName
     * @param assertState
     */
    public void logState( String stateName, boolean assertState ) {
        // Each known state name maps to a pair of message IDs, the first when assertState is true
        // and the second when false. For example, SET_LOCK with true logs 0x21 and with false logs
        // 0x22. stateName must not be null, because equals is called on it.
        Trace.trace(TRACE_MASKT, "-> logState(" + stateName + ", " + assertState + ")");
        
        FrameworkClassLogInfo classInfo = new FrameworkClassLogInfo( (byte)56, 
                "XRV" );

        FrameworkLogAttributes logAttrs = new FrameworkLogAttributes( false );
        short msgID = (short)0x162;

        if( stateName.equals("DISPLAY_SERVICE_EFFECT")) {
            msgID = assertState ? (short)0x11 : (short)0x12; 
        }
        else
        if( stateName.equals("SET_LOCK" )) {
            msgID = assertState ? (short)0x21 : (short)0x22; 
        }
        else
        if( stateName.equals("APPLICATION_LEVEL_DEACTIVATE" )) {
            msgID = assertState ? (short)0x41 : (short)0x42; 
        }
        else
        if( stateName.equals("SYSTEM_LEVEL_DEACTIVATE" )) {
            msgID = assertState ? (short)0x51 : (short)0x52; 
        }
        else
        if( stateName.equals("FRU_LEVEL_DEACTIVATE" )) {
            msgID = assertState ? (short)0x61 : (short)0x62; 
        }
        else
        if( stateName.equals("SET_IDENTIFY" )) {
            msgID = assertState ? (short)0x31 : (short)0x32; 
        }
        else
        if( stateName.equals("EXCHANGE" )) {
            msgID = assertState ? (short)0x71 : (short)0x72; 
        }
        else
        if( stateName.equals("FRU_LEVEL_ACTIVATE" )) {
            msgID = assertState ? (short)0x81 : (short)0x82; 
        }
        else
        if( stateName.equals("SYSTEM_LEVEL_ACTIVATE" )) {
            msgID = assertState ? (short)0x91 : (short)0x92; 
        }
        else
        if( stateName.equals("APPLICATION_LEVEL_ACTIVATE" )) {
            msgID = assertState ? (short)0x101 : (short)0x102; 
        }
        else
        if( stateName.equals("RESET_IDENTIFY" )) {
            msgID = assertState ? (short)0x121 : (short)0x122; 
        }
        else
        if( stateName.equals("RESET_LOCK" )) {
            msgID = assertState ? (short)0x111 : (short)0x112; 
        }
        else
        if( stateName.equals("FRU_LEVEL_VERIFY" )) {
            msgID = assertState ? (short)0x131 : (short)0x132; 
        }
        else
        if( stateName.equals("SYSTEM_LEVEL_VERIFY" )) {
            msgID = assertState ? (short)0x141 : (short)0x142; 
        }
        else
        if( stateName.equals("APPLICATION_LEVEL_VERIFY" )) {
            msgID = assertState ? (short)0x151 : (short)0x152; 
        }
        else {
            msgID = (short)0x162;
        }
        
        // 0x162 marks an unknown state name, so nothing is logged for it, and no known name may be
        // mapped to that value.
        if ( msgID == (short)0x162 ) {
            // unknown state, nothing to log
        }
        else 
        {
            // log the state
            Trace.trace(TRACE_MASKT, "logState -- Logging message" );
            FrameworkLog flog = new FrameworkLog( classInfo, msgID );
            flog.log( logAttrs );
        }
        
        Trace.trace(TRACE_MASKT, "<- logState()");
    }
    
    // Start private methods ///////

    private Vector activePartitions(){
        // Fetches all partition beans with an empty property list and keeps those that are running
        // or in the power-on-firmware state. Returns an empty vector, not null, when there are
        // none or the client call throws PIHscClientException.
        Trace.trace(TRACE_MASKT, "-> PIRVCommonUtilities.activePartitions()");
        Vector activeLparVec = new Vector();
        Vector lparVec;
        
        try {
            lparVec = cecClient_.getLPARDataBeans(new String[0],false);
            Trace.trace(TRACE_MASKT, "lpars vector= " + lparVec);

            if ((lparVec != null) && (!lparVec.isEmpty())) {
                Enumeration enumer = lparVec.elements();
                PILPARDataBean dataBean = null;
                ArrayList<LparStateChangeAsyncListener> stateChangeListeners = new ArrayList<LparStateChangeAsyncListener>();

                while (enumer.hasMoreElements()) {
                    dataBean = (PILPARDataBean) enumer.nextElement();
                    if( dataBean.isRunning() ||       //RUNNING state
                        dataBean.isStatePowerOnFirmware() )                               //POWER_ON_FW           
                                activeLparVec.addElement(dataBean);
                }
            }
        } catch (PIHscClientException e) {
            Trace.trace(TRACE_MASKT, "activePartitions caught exception " + e);
        }
        
        Trace.trace(TRACE_MASKT, "<- PIRVCommonUtilities.activePartitions(" + activeLparVec + ")");
        return activeLparVec;
    }

    /**
     * Private class CecStateChangeAsyncListener implents PAHscEventListener methods
     */
    private class CecStateChangeAsyncListener implements PAHscEventListener {
        /**
         * hscEventOccured inserts each event at index 0 and waitForCompletion takes lastElement,
         * so events are handled oldest first.
         */
        private Vector eventsReceived = new Vector();

        /**
         * Target states; empty until setTargetStates is called, and with an empty array inState
         * never reports completion.
         */
        private short cecStates[] = new short[0];
        
        /**
         * Subscription handle, reset to 0 after removal so that finalize does not remove it again.
         */
        private int eventId  = 0;

        private PAHscEventHandler heHandler = null;

        /**
         * Constructor 
         * 
         * Subscribes to modify events of computer system objects.
         */
        public CecStateChangeAsyncListener(){
            // Subscribes to event type 4 on IBMHSC_ComputerSystem, the only type hscEventOccured
            // queues, and then sleeps 10 seconds. An interrupt only shortens the sleep.
            Trace.trace(TRACE_MASKT, "-> ctor CecStateChangeAsyncListener");

            heHandler = PAHscEventHandler.buildHandler( this, new Hashtable() );
            eventId = heHandler.addSubscription(4,"IBMHSC_ComputerSystem");
                
            try { Thread.sleep(10000); }
            catch (InterruptedException e){}

            Trace.trace(TRACE_MASKT, "<- ctor CecStateChangeAsyncListener");
        }

        public void setTargetStates(short cecStates[]) {
        	// Stores the caller's array reference; the shared static target arrays are passed in
        	// directly.
        	this.cecStates = cecStates;
        }
        
        /**
         * Waits for completion
         * 
         * @return boolean - true if completion occurred
         */
        public synchronized boolean waitForCompletion(){
            // Holds the listener's monitor, and wait releases it so hscEventOccured can queue
            // events and notify. Each outer pass waits up to 60 periods of 30 seconds, about 30
            // minutes, for an event, and gives up with false if none arrives. Otherwise it
            // consumes the oldest event and completes when its new State is a target. The
            // subscription is removed in finally, so each listener supports one wait.
            Trace.trace(TRACE_MASKT, "-> CecStateChangeAsyncListener.waitForCompletion");

            long nWaitTime = 0;
            boolean bCompletionOccurred = false;
            
            try {
                while(!bCompletionOccurred) {
                    int nTimeoutSeconds = 30;
                    int nMaxTimeouts = 60;
                    int nAttempts = 0;

                    // Each wait counts as one attempt, whether it ended by timeout or by notify.
                    while ( (nAttempts < nMaxTimeouts) && (eventsReceived.size() == 0) ){
                        try {
                            Trace.trace(TRACE_MASKF, "-- CecStateChangeAsyncListener.waitForCompletion waiting 30 seconds for async event.");
                            wait((long)nTimeoutSeconds*1000);
                        }catch (InterruptedException ie){ 
                        	Trace.trace(TRACE_MASKF, "-- CecStateChangeAsyncListener.waitForCompletion caught InterruptedException "+ie);
                            nWaitTime += (long)nTimeoutSeconds*1000;
                        }
                        nAttempts += 1;
                    }
                    
                    if(eventsReceived.size() == 0){
                    	StringBuffer sbBuffer = new StringBuffer(
                                "CecStateChangeAsyncListener.waitForCompletion").append(
                                " timed out waiting for asyncs.");
                        Trace.trace(TRACE_MASKF, "-- CecStateChangeAsyncListener.waitForCompletion timed out waiting for asyncs.");
                        break;
                    }
                    
                    HSCEvent hscEvent = (HSCEvent) eventsReceived.lastElement();
                    Trace.trace(TRACE_MASKF, "-- received eventType " + hscEvent.getEventType() + " (EventSubscription.EVENT_MODIFY_OBJECT)");

                    eventsReceived.removeElement(hscEvent);

                    RClientObject oldRObject = (RClientObject)hscEvent.getOldRObject();
                    RClientObject newRObject = (RClientObject)hscEvent.getNewRObject();

                    // An event whose old or new object lacks a State value is consumed without
                    // changing the outcome, and the loop waits for the next one.
                    Object oldStateObj = oldRObject.getProperty("State");
                    Object newStateObj = newRObject.getProperty("State");	
                    if (null != oldStateObj  &&
                    	null	!= newStateObj) {
                    	
                    	short sOldCecStateValue = ((UnsignedInt8) oldStateObj).shortValue();
                    	short sNewCecStateValue = ((UnsignedInt8)newStateObj).shortValue();

                    	StringBuffer name1 = new StringBuffer( "sOldCecStateValue=" );
                    	name1.append(sOldCecStateValue);
                    	name1.append( ",  sNewCecStateValue=" );
                    	name1.append(sNewCecStateValue);	
                    	
                    	Trace.trace(TRACE_MASKF, "-- " + name1.toString()); 
                    	 
                    	// Completion depends only on the new state, so the old value is used just
                    	// for tracing.
                    	bCompletionOccurred = inState(sNewCecStateValue);

                    	Trace.trace(TRACE_MASKF, "-- bCecStateChange " + new Boolean(bCompletionOccurred)); 

                    	// Give up once the maximum wait time has passed
                    	if(!bCompletionOccurred) 
                    	{
                    	    if (nWaitTime >= MAX_POWER_WAIT_SECONDS) {
                    	        Trace.trace(TRACE_MASKF, "-- Exceeded MAX_POWER_WAIT_SECONDS=" + MAX_POWER_WAIT_SECONDS);
                    	        break;
                    	    }
                    	}
                    }
                } 
            } finally {
                Trace.trace(TRACE_MASKT, "CecStateChangeAsyncListener removeSubscription eventId=" + eventId );
                if (eventId != 0) {        	
                    heHandler.removeSubscription( eventId );
                    eventId = 0;
                }
            }
            Trace.trace(TRACE_MASKT, "<- CecStateChangeAsyncListener.waitForCompletion");
            
            return bCompletionOccurred;
        }
            
        /**
         * Processes incomming event
         * 
         * @param event HSCEvent - incomming event data
         */
        public synchronized void hscEventOccured(HSCEvent event){
            // Runs on the event thread. Only type 4 events are queued, and notify wakes a
            // waitForCompletion blocked on this listener's monitor.
            Trace.trace(TRACE_MASKT, "<> CecStateChangeAsyncListener.hscEventOccured event:" + event);
            if(event.getEventType() == 4){
                eventsReceived.insertElementAt(event,0);
                super.notify();
            }
        }

        /**
         * Linear search of the target array. For example, 0x0008 against the run targets {0x0001,
         * 0x0008} stops at index 1 and returns true, while an empty array returns false at once.
         */
        private boolean inState(short cecState) {
            Trace.trace(TRACE_MASKT, "CecStateChangeAsyncListener.inState(" + cecState + ")");
            int i = 0;
            while ((i<cecStates.length) && (cecState != cecStates[i]) ) {
            	i++;
            }
            Trace.trace(TRACE_MASKT, "CecStateChangeAsyncListener.inState(" + (i<cecStates.length) + ")");
           	return  i < cecStates.length;
        }
        
        
        protected void finalize() {
            // Removes a subscription that waitForCompletion never removed, as with a listener that
            // was created but never waited on.
            if (eventId != 0) 
            	heHandler.removeSubscription( eventId );
        }
    }
    
    
    /**
     * Private class LparStateChangeAsyncListener implements PAHscEventListener methods
     */
    private class LparStateChangeAsyncListener implements PAHscEventListener {
        /**
         * Same queue order as the CEC listener: newest at index 0, oldest consumed first.
         */
        private Vector eventsReceived = new Vector();

        private boolean bIsPowerOff = false;
        /**
         * Selects which property of the event's old object identifies the partition: Name when
         * true, UserDefinedName otherwise.
         */
        boolean isInternal = false;
        String lparName = null;
        int eventId = 0 ;
        PAHscEventHandler heHandler = null;

        /**
         * Constructor 
         * 
         * Subscribes to modify events of partition objects.
         */
        public LparStateChangeAsyncListener(String lparName, boolean isInternalName ){
            // Subscribes to event type 4 on IBMHSC_Partition and then sleeps 10 seconds; an
            // interrupt only shortens the sleep.
            Trace.trace(TRACE_MASKT, "-> ctor LparStateChangeAsyncListener");

            this.isInternal = isInternalName;
            this.lparName = lparName;
            
            // register for LPAR indications
            heHandler = PAHscEventHandler.buildHandler( this, new Hashtable() );
            eventId = heHandler.addSubscription(4,"IBMHSC_Partition");
                
            try { Thread.sleep(10000); }
            catch (InterruptedException e){}

            Trace.trace(TRACE_MASKT, "<- ctor LparStateChangeAsyncListener");
        }

        /**
         * Waits for completion
         * 
         * @return boolean - true if completion occurred
         */
    
        public synchronized boolean waitForCompletion(){
            // Waits at most 20 periods of 30 seconds, about ten minutes, for each next event.
            // Events for other partitions are consumed and ignored. Completion is a new
            // PartitionState of 0 for the partition whose name matches lparName, ignoring case.
            Trace.trace(TRACE_MASKT, "-> LparStateChangeAsyncListener.waitForCompletion");

            long nWaitTime = 0;
            boolean bLparStateChange = false;

            try {
                while(!bLparStateChange) 
                {
                    int nTimeoutSeconds = 30;
                    int nMaxTimeouts = 20;
                    
                    // Wait for another event
                    int nAttempts = 0;

                    while ( (nAttempts < nMaxTimeouts) &&
                            (eventsReceived.size() == 0) ){
                        try {
                            Trace.trace(TRACE_MASKF, "-- LparStateChangeAsyncListener.waitForCompletion waiting 30 seconds for async event.");
                            wait((long)nTimeoutSeconds*1000);
                        }catch (InterruptedException ie){ 
                            Trace.trace(TRACE_MASKF, "-- LparStateChangeAsyncListener.waitForCompletion caught InterruptedException "+ie);
                            nWaitTime += (long)nTimeoutSeconds*1000;
                        }
                        nAttempts += 1;
                    }
                    
                    if(eventsReceived.size() == 0){
                        StringBuffer sbBuffer = new StringBuffer(
                                "LparStateChangeAsyncListener.waitForCompletion").append(
                                " timed out waiting for asyncs.");
                        Trace.trace(TRACE_MASKF, "-- LparStateChangeAsyncListener.waitForCompletion timed out waiting for asyncs.");
                        break;
                    }
                    
                    HSCEvent modObj = (HSCEvent) eventsReceived.lastElement();
                    Trace.trace(TRACE_MASKF, "-- received eventType " + modObj.getEventType() + " (EventSubscription.EVENT_MODIFY_OBJECT)");

                    eventsReceived.removeElement(modObj);

                    RClientObject oldRObject = (RClientObject)modObj.getOldRObject();
                    RClientObject newRObject = (RClientObject)modObj.getNewRObject();

            		String propertyToCheck = "UNKNOWN";
            		if (isInternal){
            			// The identifying name is read from the old object of the event, not the
            			// new one.
            			propertyToCheck = (String)oldRObject.getProperty("Name");
            		} else {
            			propertyToCheck = (String)oldRObject.getProperty("UserDefinedName");
            		}

            		if (propertyToCheck.equalsIgnoreCase(lparName)){
            			Object oldStateObj = oldRObject.getProperty("PartitionState");
            			Object newStateObj = newRObject.getProperty("PartitionState");
            			if (null != oldStateObj  &&
            					null	!= newStateObj) {
            				short sOldLparStateValue = ((UnsignedInt8) oldStateObj).shortValue();
            				short sNewLparStateValue = ((UnsignedInt8)newStateObj).shortValue();
            				
            				StringBuffer name1 = new StringBuffer( "sOldLparStateValue=" );
            				name1.append(sOldLparStateValue);
            				name1.append( ",  sNewLparStateValue=" );
            				name1.append(sNewLparStateValue);	
            				
            				Trace.trace(TRACE_MASKF, "-- " + name1.toString()); 

            				// if the new state is power down - we've completed the power-off 
            				bLparStateChange = sNewLparStateValue == (short)0x0000;
			               	
            				Trace.trace(TRACE_MASKF, "-- bLparStateChange " + new Boolean(bLparStateChange)); 
            			}

                        // Give up once the maximum wait time has passed
                        if(!bLparStateChange) 
                        {
                            if (nWaitTime >= MAX_POWER_WAIT_SECONDS) {
                                Trace.trace(TRACE_MASKF, "-- Exceeded MAX_POWER_WAIT_SECONDS=" + MAX_POWER_WAIT_SECONDS);
                                break;
                            }
                        }
            		}
                } 
            } finally {
                Trace.trace(TRACE_MASKT, "LparStateChangeAsyncListener removeSubscription eventId=" + eventId );
                if (eventId != 0) {        	
                    heHandler.removeSubscription( eventId );
                    eventId = 0;
                }
            }
            Trace.trace(TRACE_MASKT, "<- LparStateChangeAsyncListener.waitForCompletion");
            
            return bLparStateChange;
        }
            
        /**
         * Processes incomming event
         * 
         * @param event HSCEvent - incomming event data
         */
        public synchronized void hscEventOccured(HSCEvent event){
            Trace.trace(TRACE_MASKT, "<> LparStateChangeAsyncListener.hscEventOccured event:" + event);
            if(event.getEventType() == 4){
                eventsReceived.insertElementAt(event,0);
                super.notify();
            }
        }
        
        protected void finalize() {
            // Removes a subscription that waitForCompletion never removed, for example when the
            // partition had no usable name.
            if (eventId != 0) 
            	heHandler.removeSubscription( eventId );
        }
    }
    
    private boolean skipPowerCheckAndRemove(){
    	// Deletes the NoPowerCheck marker file only when it existed, so one skipped power-on uses
    	// it up and later calls check power again.
    	boolean result = skipPowerCheck();
    	if (result){
    		File file = new File("/opt/ccfw/data/service/NoPowerCheck");
            file.delete();    		
    	}
    	return result;
    }
    
    private boolean skipPowerCheck(){
    	// The skip decision rests only on the existence of the NoPowerCheck marker file; the
    	// power, IPL-parameter and partition-shutdown methods all consult it.
    	boolean result = false;
    	File file = new File("/opt/ccfw/data/service/NoPowerCheck");
        if (file.exists()){
        	result = true;
        }
    	return result;
    }

    /**
     * This queries the enclosure object for the machine_family property to determine if the enclosure is of type eclipz
     * @return true if machine family is 'eclipz', false otherwise
     */
    private boolean checkeClipzEnclosureProperty(){
        // Looks up the enclosure entry by upper-cased type and model joined with a bar (for
        // example, abcd and e1f give ABCD|E1F). It then compares that entry's MACHINE_FAMILY with
        // eclipz, ignoring case. A missing map, entry, class data or property, or any exception,
        // yields false.
        Trace.trace(TRACE_MASKT, "-> checkeClipzEnclosureProperty()");
        boolean response = false;
        
        try {
        	// Get enlosure for MTMS
        	Map fruMap = FruConfig.getFruMap( msType, msModel );
        	if( fruMap != null ){
        		EnclosureConfigEntry enclosure = (EnclosureConfigEntry)fruMap.get(msType.toUpperCase()+"|"+msModel.toUpperCase()); //type|model
        		
        		if( enclosure != null ){
        			ClassData classData = enclosure.getClassData();
        			if( classData != null ){
        				Map class_data = classData.getConfigData();
        				if( class_data != null ){
        					String family_property = (String)class_data.get("MACHINE_FAMILY");
        					Trace.trace(TRACE_MASKT, "checkeClipzEnclosureProperty MACHINE_FAMILY= "+family_property);
        					if( family_property != null ){
        						if( family_property.equalsIgnoreCase("eclipz"))
        							response = true;
        					}
        				}
        			}
        		}
        	}
        } catch (Exception ex) {
            Trace.trace(TRACE_MASKT, "checkeClipzEnclosureProperty caught exception " + ex);
        }

        Trace.trace(TRACE_MASKT, "<- checkeClipzEnclosureProperty(" + response + ")");
        return response;
    }

    /**
     * This method synchronizes codelevels between FSPs.
     * @return A RVCommonUtilityExecutionResult in which the success flag has been set to 
     *         <code>true</code> if synchronization succeeded; <code>false</code> otherwise.
     */
    public RVCommonUtilityExecutionResult synchronizeCodeLevels(boolean serviceCsmAsWell){
        // Delegates to RedundantFspUtil for cecOrFrameName. A client exception becomes a failed
        // CommandExecutionResult carrying the exception text, so that failure reaches the caller
        // through the result rather than as a throw.
        RVCommonUtilityExecutionResult result = null;
        RedundantFspUtil redundantFspUtil = null;
        try {
            redundantFspUtil = new RedundantFspUtil(cecOrFrameName, true);
            result = redundantFspUtil.synchronizeCodeLevels(serviceCsmAsWell);
        }
        catch (PIHscClientException e) {
            result = new CommandExecutionResult(false, e.toString());
        }
        return result;
    }
    
    /**
     * @return  The user-defined name of the managed system.  
     *          
     */
    public String getUserDefinedName() throws Exception {
    	// Needs cecClient_, which only the three-argument constructor sets.
    	return cecClient_.getUserDefinedName();
    }
    
    
	// Implement PartitionData
	private class PartitionDataImpl implements PartitionData {
        
	    /**
	     * Values are fixed at construction; getActivePartitionData supplies them all as strings.
	     */
	    private String lparID = null;
        private String ipAddress = null;
        private String status = null;
        private String hostName = null;
        private String osType = null;
        private String osLevel = null;

        
        /**
         * Argument order is id, IP, status, host name, OS type, OS level, and the call in
         * getActivePartitionData follows it.
         */
        public PartitionDataImpl(String lparID, String ipAddress, String status, String hostName, String osType, String osLevel) {
            super();
            
            this.lparID = lparID;
            this.ipAddress = ipAddress;
            this.status = status;
            this.hostName = hostName;
            this.osType = osType;
            this.osLevel = osLevel;
        }

        
        /**
         * @see com.ibm.hwmca.xfw.service.utils.PartitionData#getHostName()
         */
        public String getHostName() {
            return hostName;
        }

        /**
         * @see com.ibm.hwmca.xfw.service.utils.PartitionData#getIpAddress()
         */
        public String getIpAddress() {
            return ipAddress;
        }

        /**
         * @see com.ibm.hwmca.xfw.service.utils.PartitionData#getLparID()
         */
        public String getLparID() {
            return lparID;
        }

        /**
         * @see com.ibm.hwmca.xfw.service.utils.PartitionData#getOsLevel()
         */
        public String getOsLevel() {
            return osLevel;
        }

        /**
         * @see com.ibm.hwmca.xfw.service.utils.PartitionData#getOsType()
         */
        public String getOsType() {
            return osType;
        }

        /**
         * @see com.ibm.hwmca.xfw.service.utils.PartitionData#getStatus()
         */
        public String getStatus() {
            return status;
        }
        
        
    }// class PartitionDataImpl

	/**
	 * @see com.ibm.hwmca.xfw.service.utils.RVCommonUtilities#getBPAForSpecifiedCEC
	 * 
	 * Determine the name of the BPA frame for the specified CEC.
	 * 
	 */

	public String getBPAForSpecifiedCEC(Map userData, String replaceLoc, String type, String model, String serial) { 

		// Tries three sources in order: a live cage scan through resolveTargetMTMS, the Unit->BPA
		// properties cache keyed by the location code's unit part, and a frame name parsed from
		// the location code itself. Only a live result is written to the cache. Every exception is
		// traced and swallowed, so the result may be null.
		PETrace.petrace(userData, TRACE_MASKT, "->PIRVCommonUtilities.getBPAForSpecifiedCEC");
		
		String bpa = null;
		boolean bpaResolved = false;
		
		try {
			bpa = resolveTargetMTMS(userData, replaceLoc, type, model, serial);
			bpaResolved = (bpa == null) ? false : true;
			
            // The unit part is everything before the first dash (for example,
            // UABCD.E1F.0123456-P1-C1 gives UABCD.E1F.0123456). A null location code gives the
            // empty key.
            String replaceLocUnit = "";
            if (replaceLoc != null) {
                int dashIndx = replaceLoc.indexOf('-');
                if (dashIndx == -1) {
                    replaceLocUnit = replaceLoc;
                }
                else {
                    replaceLocUnit = replaceLoc.substring(0, dashIndx);
                }
            }
            
            // if we're unable to resolve a BPA, lets see if we can retrieve old the Unit->BPA info from cache
            // also, if we're able to resolve, lets store this info in cache
            Properties unitBpaProps = new Properties();
            File unitBpaPropsFile = null;
            
            try {
                // A missing or unreadable cache file leaves the properties empty, so the cache
                // lookup below finds nothing rather than failing the method.
                unitBpaPropsFile = new File(cacheFileName);
                if (unitBpaPropsFile.isFile()) {
                    unitBpaProps.load(new FileInputStream(cacheFileName));                    
                }
            }
            catch (Exception e) {
                PETrace.petrace(userData, 
                                             TRACE_MASKF, 
                                             "unable to read Unit->BPA cache file");
                PETrace.petrace(userData, e);
            }

            if (!bpaResolved) {
                try {
                    // A cached value is used as is and is not written back, because the cache is
                    // updated only from a live resolution.
                    String cachedBpa = unitBpaProps.getProperty(replaceLocUnit);
                    if (cachedBpa != null) {
                        bpa = cachedBpa;
                        bpaResolved = true;
                    }
                    else {
                        PETrace.petrace(userData, 
                                                     TRACE_MASKF, 
                                                     "unable to resolve BPA for unit: " + replaceLocUnit);
                    }
                }
                catch (Exception e) {
                    PETrace.petrace(userData, 
                                                 TRACE_MASKF, 
                                                 "exception caught trying to read Unit->BPA cache file: " + cacheFileName + " - ignorning");
                    PETrace.petrace(userData, e);
                }
            }
            else {
                // need to update our cache
                try {
                    // The whole property set, including entries loaded above, is written back with
                    // the new or replaced mapping for this unit.
                    FileOutputStream fo = new FileOutputStream(unitBpaPropsFile);
                    unitBpaProps.setProperty(replaceLocUnit, bpa);
                    unitBpaProps.store(fo, cacheFileHeader);
                }
                catch (Exception e) {
                    PETrace.petrace(userData, 
                                                 TRACE_MASKF, 
                                                 "exception caught trying to save Unit->BPA to cache file: " + cacheFileName + " - ignorning");
                    PETrace.petrace(userData, e);
                }
                
            }
                        
			// Last resort, used only when neither the scan nor the cache gave an answer.
			// UABCD.E1F.0123456-P1 gives ABCD-E1F*0123456: the first character is dropped, the
			// text up to the first dot is the type, the text between the first and last dot is the
			// model, and the text after the last dot up to the first dash is the serial.
			if ((!bpaResolved) && (replaceLoc != null)) {
				// take the frame MTMS from a location code of the form
			    // eg: -UTMM.00XXXX1.05XXXXX-*
                int firstDotIndex = replaceLoc.indexOf('.');
                if (firstDotIndex != -1) {
                    int secondDotIndex = replaceLoc.lastIndexOf('.');
                    if (secondDotIndex != -1) {
                        int dashIndex = replaceLoc.indexOf('-');
                        bpa = replaceLoc.substring(1, firstDotIndex) + "-" + 
                                   replaceLoc.substring(firstDotIndex + 1, secondDotIndex) +
                                   '*' + ((dashIndex == -1) ? replaceLoc.substring(secondDotIndex + 1)
                                                            : replaceLoc.substring(secondDotIndex + 1, dashIndex));
                        PETrace.petrace(userData, 
                                                     TRACE_MASKF, 
                                                     "PIRVCommonUtilities: assuming location code contains BPA frame to target: " + bpa);
                    }
                }
			}
			
		} catch (Exception ex) {
			PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: exception caught: "+ex);
			PETrace.petrace(userData, ex);
		}

		PETrace.petrace( userData,TRACE_MASKT,"<-PIRVCommonUtilities.getBPAForSpecifiedCEC resolved BPA name: " + bpa);
		
		return bpa;
	}
	
	/**
	 * Resolve the target MTMS from the FRU location code passed in
	 * @param userData - trace map
	 * @param fruLocCode - the locaiton code to use to resolve the target
	 * @return - the name of the frame holding the matching CEC cage, or null
	 */
	protected String resolveTargetMTMS(Map userData, String fruLocCode, String machineType, String model, String serial) { 
		
		// Walks every frame and each frame's cages. It stops at the first cage that has a CEC type
		// (0x10, 0x11 or 0x12), matches the request and has a Name containing '*'. It returns the
		// part of that Name after the first '*', or null when nothing matches or an exception
		// occurs.
		boolean found = false;
		String frameName = null;
		
		// Resolve the location code to a target
		PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: fruLocCode = " + fruLocCode);
		
		try {
			Enumeration frameEnum = OmSysMgr.getFrameMgrHash().elements();
			
			if (frameEnum == null)
				PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: frameEnum == null");
			else
				PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: frameEnum.hasMoreElements() = "+frameEnum.hasMoreElements());

			if (frameEnum != null) {
				while (frameEnum.hasMoreElements() && !found) {
					OmFrameMgr frame = (OmFrameMgr)frameEnum.nextElement();
					
					PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: frame = " + frame);
					
                    ArrayList allCagePaths = new ArrayList();

                    frame.getCageObjectList(allCagePaths);

                    Iterator cageEnum = allCagePaths.iterator();
                    
                    if (cageEnum == null)
                        PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: cageIterator == null");
                    else
                        PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: cageIterator.hasMoreElements() = "+cageEnum.hasNext());
                    

                    if (cageEnum != null) {
						while (cageEnum.hasNext() && !found) {
							RObject cage = (RObject)cageEnum.next();
							
                            if (cage != null) {

                            	PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: cage = " + cage);
                            	
                                if (cage != null) {
                                    // A cage without a CageType keeps 255, which fails the CEC
                                    // type test.
                                    int cageType = 255;  
                                    
                                    if ((UnsignedInt8)cage.getProperty("CageType") != null) 
                                        cageType = ((UnsignedInt8)cage.getProperty("CageType")).intValue();
                                    
                                    PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: cageType = "+cageType);
                                    
                                    //TODO - transform CageType into an enum
                                    if (cageType == 0x10 || cageType == 0x11 || cageType == 0x12) {
                                    
                                        PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: The cage type indicates a CEC.");
                                        
                                        String cageMtms = (String)cage.getProperty("CageMtms");
                                        String cageLocCode = (String)cage.getProperty("LocationCode");

                                        PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: cageMtms = "+cageMtms+", cageLocCode = "+cageLocCode);
                                        
                                        // The cage location code is cut at its first dash (for
                                        // example, UABCD.E1F.0123456-01 becomes
                                        // UABCD.E1F.0123456), so it can equal a location code
                                        // given without a suffix.
                                        if (cageLocCode  != null) {
                                            
                                            // strip the location code for -01 etc, so can compare to xxxx.xxx.xxxxxxx.
                                            int dashIndx = cageLocCode.indexOf('-');
                                            if (dashIndx >= 0) {
                                                cageLocCode = cageLocCode.substring(0, dashIndx);
                                                PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: cageLocCode = "+cageLocCode);
                                            }
                                        }
                                        else
                                            cageLocCode = "";

                                        String mt = "";
                                        String mod = "";
                                        String ser = "";
                                        
                                        // ABCD-E1F*0123456 gives mt ABCD, mod E1F and ser 0123456;
                                        // without a dash or a star, the matching parts stay empty.
                                        // A cage is selected when any one of three tests holds:
                                        // the FRU location starts with U plus type.model.serial,
                                        // it equals the trimmed cage location, or the parsed parts
                                        // equal the arguments.
                                        if (cageMtms != null) {
                                            
                                            int dashIndex = cageMtms.indexOf('-');
                                            if (dashIndex >= 0) {
                                                mt = cageMtms.substring(0, dashIndex);
                                                PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: machineType = "+mt);
                                                cageMtms = cageMtms.substring(dashIndex + 1);
                                            }
                                            
                                            int starIndex = cageMtms.lastIndexOf('*');
                                            if (starIndex >= 0) {
                                                mod = cageMtms.substring(0, starIndex);
                                                PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: model = "+mod);
                                                ser = cageMtms.substring(starIndex + 1);
                                                PETrace.petrace(userData, TRACE_MASKF, "PIRVComonUtilities: serial = "+ser);
                                            }

                                            // Check location code of cage against location code passed in
                                            if (fruLocCode.startsWith("U"+mt+"."+mod+"."+ser) ||
                                                fruLocCode.equals(cageLocCode) ||
                                                (mt.equals(machineType) && mod.equals(model) && ser.equals(serial))) {	
                                                
                                                PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: Found a Cage with the same MTMS as the CEC.");
                                                
                                                // A matching cage whose Name has no '*' is not
                                                // accepted and the search continues. A Name of the
                                                // form prefix*rest yields rest, and break together
                                                // with found ends both loops.
                                                String fname = (String)cage.getProperty("Name");
                                                PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: Frame name for matching CEC: "+fname);
                                                if (fname !=  null) {
                                                    // strip the frame ID prefix from the name
                                                    int divPosition = fname.indexOf('*');
                                                    if (divPosition != -1) {
                                                        frameName = fname.substring(divPosition + 1); 
                                                        PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: Using new frame name: "+frameName);                        
                                                        found = true;
                                                        break;
                                                    }
                                                } else {
                                                    PETrace.petrace(userData, TRACE_MASKF, "PIRVCommnUtilities: frameName == null");
                                                }
                                            }
                                        }
									}
								}
                                else
                                    PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: cage == null");
                            }
                            else
                                PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilitiies: cagePath == null");
						}
				
					}
					else {PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: cageEnum == null");}
					
				}
			} 
			else {PETrace.petrace(userData, TRACE_MASKF, "frameEnum == null");}
			
		} catch (Exception ex) {
			PETrace.petrace(userData, TRACE_MASKF, "PIRVCommonUtilities: exception caught: "+ex);
			PETrace.petrace(userData, ex);
		}
		
		PETrace.petrace(userData, TRACE_MASKF, "<-resolveTargetMTMS: "+frameName);

		return frameName;
	}
	
	/**
	 * @see com.ibm.hwmca.xfw.service.utils.RVCommonUtilities#managedSystemIsBPA
	 * 
	 * Determine if the managed system (the target) is a BPA.
	 * 
	 */
	public boolean managedSystemIsBPA(Map userData, String machineType, String model){
    	// Decides on the machine type alone, against three fixed values. The model is not
    	// consulted, and a null machineType throws.
    	boolean isBPA = false;
    	if (machineType.equals("9458") || machineType.equals("9A00") || machineType.equals("9A01")) {  
    		isBPA = true;
    	}
	
    	PETrace.petrace( userData, 
    		TRACE_MASKT, 
    		"PIRVCommonUtilities.managedSystemIsBPA returns:" + isBPA );
	
    	return isBPA;
	}
	
    /**
     * @see com.ibm.hwmca.xfw.service.utils.RVCommonUtilities#isWaterCooled
     * 
     * Determine if the managed system is water cooled or air cooled. 
     * Returns true if the system being serviced is water cooled
     */
    public boolean isWaterCooled(Map userData){
    	
        PETrace.petrace( userData, TRACE_MASKT, "--> PIRVCommonUtilities.isWaterCooled" );
        boolean response = false;
    	
    	try {
			// Uses only the first coolant entry. Any exception, including one from an empty
			// coolant list or a missing client, leaves the answer false.
			byte coolant = cecClient_.querySystemProperties().getCoolantList()[0].byteValue();
			CoolantType ct = CoolantType.evaluate(coolant);
            
	        if ( ct.equals(CoolantType.WATER_COOLED) ) {
	        	response = true;
	        }
		} catch(Exception e) {}

        PETrace.petrace( userData, TRACE_MASKT, "<-- PIRVCommonUtilities.isWaterCooled returns:" + response);
    	
    	return response;
    }

    /**
     * Uses HSC code to service port 0 of the BPA's to determine whether all devices are connected properly
     * @param userDataMap - trace map holding the managed system type, model and serial
     * @param locationCode - the location code of the system being serviced
     * @param validateOption - 0 to validate the entire network, 1 to exclude the ports of the node under repair
     * @return true if the BPA's are functioning, else false
     * @throws ServiceableElementMaintenanceException
     */

    public boolean validateServiceNetwork (
    	Map userDataMap, String locationCode, int validateOption ) throws ServiceableElementMaintenanceException {
	
    	// Asks the frame to validate the service network and walks its per-switch and per-port
    	// records. It returns true unless some switch has both a non-zero status and a non-zero
    	// PLID, or some port outside the excluded node has status 1. In that case it stores the
    	// details, pauses 20 seconds and returns false. Any failure inside the try reaches the
    	// caller wrapped in a new ServiceableElementMaintenanceException.
    	PETrace.petrace(userDataMap, TRACE_MASKT, "--> PIRVCommonUtilities.validateServiceNetwork" );
    	boolean galReturnCode = false;

    	// set when a switch reports a non-zero PLID
    	boolean badSwitch = false;

    	// set when a bad port outside the node under repair is found
    	boolean badPort = false;
    	
    	String nodeID = null;
    	
    	ArrayList badSwitchTable = new ArrayList();
    	ArrayList badPortTable = new ArrayList();
    	
    	// validateOption determines if port0 or auto validation is being executed
    	// from entire boot or just the failing node.
        PETrace.petrace(userDataMap, TRACE_MASKF, "  locationCode: " + locationCode);
        PETrace.petrace(userDataMap, TRACE_MASKF, "validateOption: " + validateOption);

    	try {
    		validatePsnResults = null;

            // With option 1, the node under repair is the text between the first and second dash.
            // For example, UABCD.E1F.0123456-P4-C1 gives P4, which ports 9 and 10 map to, so
            // failures on those ports are not counted. If there is only one dash, the node is the
            // rest of the string.
            if( validateOption == 1) {
        		PETrace.petrace(userDataMap, TRACE_MASKF, "validateOption: VALIDATE_EXCLUDE_NODE_PORTS");

            	try {
            		if( locationCode != null) {
            			
            			int firstDashCheck = locationCode.indexOf("-");
            			if (firstDashCheck == -1) {
            				PETrace.petrace(userDataMap, TRACE_MASKF, "invalid locationCode format: " + locationCode);
            				// The enclosing catch catches this and rethrows it as the generic
            				// parse-error exception, so callers see that message instead.
            				throw new ServiceableElementMaintenanceException("invalid locationCode format: " + locationCode);
            			}
            			int startIndex = firstDashCheck + 1;
            			firstDashCheck = locationCode.indexOf("-", startIndex);

            			if( firstDashCheck == -1) {
            				firstDashCheck = locationCode.length();
            			}

            			nodeID = locationCode.substring( startIndex, firstDashCheck );
            			PETrace.petrace(userDataMap, TRACE_MASKF, "nodeID: [" + nodeID + "]");
            			PETrace.petrace(userDataMap, TRACE_MASKF, "exclude ports associated with nodeID");

            		} else {
            			// A single space matches no portNodeMapping entry, so no port is excluded.
            			PETrace.petrace(userDataMap, TRACE_MASKF, "locationCode was null, perform normal network validation");
            			// Set to non null since null will run a full network validation
            			nodeID = " ";
            		}
            	} catch (Exception ex) {
            		PETrace.petrace(userDataMap, TRACE_MASKF, "error parsing out nodeID from locationCode: " + locationCode);
                	throw new ServiceableElementMaintenanceException( "error parsing out nodeID from locationCode: " + locationCode );
            	}
            
        	} else if( validateOption == 0) {
        		PETrace.petrace(userDataMap, TRACE_MASKF, "validateOption: VALIDATE_ENTIRE_NETWORK");
        	} else {
        		PETrace.petrace(userDataMap, TRACE_MASKF, "invalid validateOption: " + validateOption);
            	throw new ServiceableElementMaintenanceException( "invalid validateOption: " + validateOption );
        	}
    		
    		// Determine the managed system passed in via the call back function call
    		String managedMachineType = (String)userDataMap.get("MANAGED_SYSTEM_TYPE");
    		// The identity of the managed system comes from the MANAGED_SYSTEM_TYPE,
    		// MANAGED_SYSTEM_MODEL and MANAGED_SYSTEM_SERIAL map entries, and each is required.
    		if (managedMachineType == null) {
    			PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystemType not set in userData Map");
    	    	throw new ServiceableElementMaintenanceException( "managedSystemType not set in userData Map" );
    		}

    		String managedModel = (String)userDataMap.get("MANAGED_SYSTEM_MODEL");
    		if (managedModel == null) {
    			PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystemModel not set in userData Map");
    	    	throw new ServiceableElementMaintenanceException( "managedSystemModel not set in userData Map" );
    		}

    		String managedSerial = (String)userDataMap.get("MANAGED_SYSTEM_SERIAL");
    		if (managedSerial == null) {
    			PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystemSerial not set in userData Map");
    	    	throw new ServiceableElementMaintenanceException( "managedSystemSerial not set in userData Map" );
    		}
 
    		// A BPA-type system is its own frame and is addressed as type-model*serial; a CEC is
    		// mapped to its frame through getBPAForSpecifiedCEC.
    		String targetFrameName = null;
    		// if system being serviced is a BPA, target it directly, otherwise find the BPA of the CEC
    		if ( managedSystemIsBPA(userDataMap,managedMachineType,managedModel) ) {
                PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystem is BPA");
            	targetFrameName = managedMachineType + "-" + managedModel + "*" + managedSerial;
    		}
    		else {
                PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystem is CEC, get the BPA");
    			targetFrameName = getBPAForSpecifiedCEC(userDataMap,locationCode,managedMachineType,managedModel,managedSerial);
    		}

        	if (targetFrameName != null) {
        		
        		//create frameClient to communicate with frame
        		try {
            	    PETrace.petrace(userDataMap, "creating BPA hardware interface to frame name: "+targetFrameName);
            		PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
            		frameClient_ = factory.createFrameClient(targetFrameName, true);
        		} catch (Exception ex) {
        			PETrace.petrace(userDataMap, "exception caught creating BPA hardware interface: "+ex);
        	    	throw new ServiceableElementMaintenanceException( ex );
        		}
        		
        		if (frameClient_ == null) {
        			PETrace.petrace(userDataMap, TRACE_MASKF, "frameClient_ was null");
            		
        	    	throw new ServiceableElementMaintenanceException( "frameClient_ was null" );
        		}
        		
        		PIPSNDataBean piPsnDataBean = null;
        		
        		try 
        		{
        			piPsnDataBean = frameClient_.validatePSNData(1);
        		} catch (Exception ex) {
        			PETrace.petrace(userDataMap, TRACE_MASKF, "exception calling frameClient_.validatePSNData: "+ex);
        	    	throw new ServiceableElementMaintenanceException( ex );
        		}
        		
    			if (piPsnDataBean == null) {
    				PETrace.petrace(userDataMap, TRACE_MASKF, "piPsnDataBean was null");
            		
        	    	throw new ServiceableElementMaintenanceException( "piPsnDataBean was null" );
        		}

    			UnsignedInt16 tempInt16 = piPsnDataBean.getStatus();
                PETrace.petrace(userDataMap, TRACE_MASKF, "piPsnDataBean.getStatus(): " + tempInt16.intValue());
                
                // Status 0 and ERR_FAILED_WITH_DIAGNOSTIC_DATA both mean the records can be read;
                // any other status aborts validation.
                if (tempInt16.intValue() != 0 && tempInt16.intValue() != ERR_FAILED_WITH_DIAGNOSTIC_DATA) {
    				PETrace.petrace(userDataMap, TRACE_MASKF, "Error executing validatePSNData: "+tempInt16.intValue());
            		
        	    	throw new ServiceableElementMaintenanceException( "Error executing validatePSNData: "+tempInt16.intValue() );
                } else {
    				PETrace.petrace(userDataMap, TRACE_MASKF, "validatePSNData returned data: "+tempInt16.intValue());
                }

                // Each NDS record describes one switch, and a null record aborts the whole
                // validation.
                int numOfValidateNDS = piPsnDataBean.getNumOfValidateNDS();
                PETrace.petrace(userDataMap, TRACE_MASKF, "getNumOfValidateNDS: " + numOfValidateNDS);
                
                for (int vNDX = 0; vNDX < numOfValidateNDS; vNDX++) {
	        		
	        		BpcValidateNDSRecord bpcValNds = piPsnDataBean.getValidateNDSForSwitch(vNDX);

                	if (bpcValNds == null) {
	    				PETrace.petrace(userDataMap, TRACE_MASKF, "bpcValNds record was null");
	            		
	        	    	throw new ServiceableElementMaintenanceException( "bpcValNds record was null" );
                	}

        			String switchLoc = null;
        			UnsignedInt32 switchStatus = null;
        			UnsignedInt32 switchValPLID = null;	        			
        			
                	switchLoc = bpcValNds.getVLANSwitchLocLength();
                	switchStatus = bpcValNds.getVLANSwitchStatus();
                	switchValPLID = bpcValNds.getVLANSwitchValPLID();
	                
        			PETrace.petrace(userDataMap, TRACE_MASKF, "bpcValNds.getVLANSwitchLocLength: " + switchLoc);
	        		PETrace.petrace(userDataMap, TRACE_MASKF, "   bpcValNds.getVLANSwitchStatus: " + switchStatus.intValue());
	    			PETrace.petrace(userDataMap, TRACE_MASKF, "  bpcValNds.getVLANSwitchValPLID: " + Long.valueOf(switchValPLID.intValue() & 0xffffffffL));
	        		
                	// Only switches with a non-zero status are examined further and reported. A
                	// non-zero PLID also marks the switch bad; a non-zero status alone does not.
                	if (switchStatus.intValue() != 0x0) {
	        			PETrace.petrace(userDataMap, TRACE_MASKF, "  VLANSwitchStatus is non-zero: " + switchLoc );

	        			if( switchValPLID.intValue() != 0 ) {
		                	// bad switch discovered
		                	PETrace.petrace(userDataMap, TRACE_MASKF, "  VLANSwitchValPLID is non-zero, we have a bad switch: VLANSwitchLoc="+switchLoc+" VLANSwitchValPLID="+(switchValPLID.intValue()));
		                	badSwitch = true;
                		}

	                	Vector pdsList = bpcValNds.getPDISLists();
	                	// A reporting switch must carry at least one port record, otherwise
	                	// validation aborts.
	                	if (pdsList == null || pdsList.size() <= 0) {
		    				PETrace.petrace(userDataMap, TRACE_MASKF, "bpcValNds.getPDISLists(): returned null");
		        	    	throw new ServiceableElementMaintenanceException( "bpcValNds.getPDISLists(): returned null" );
	                	}
	    				PETrace.petrace(userDataMap, TRACE_MASKF, "pdsList.size(): " + pdsList.size());
	                	
	        			BpcValidatePDSRecord[] pdsRecArray = (BpcValidatePDSRecord[])pdsList.toArray(new BpcValidatePDSRecord[pdsList.size()]);
	        			
	                	if (pdsRecArray == null) {
		    				PETrace.petrace(userDataMap, TRACE_MASKF, "pdsRecArray was null");
		        	    	throw new ServiceableElementMaintenanceException( "pdsRecArray was null" );
	                	}

	                	
	                	
	        			PETrace.petrace(userDataMap, TRACE_MASKF, "Processing BpcValidatePDSRecord's");
	                	
	        			UnsignedInt32 portNum = null;
                		UnsignedInt32 portStatus = null;
                		String ipAddr = null;
                		UnsignedInt32 portValPLID = null;
	                	
                		for( int pdsNDX = 0; pdsNDX < pdsRecArray.length; pdsNDX++ ) {
	        		
                			BpcValidatePDSRecord bpcPdsRecord = pdsRecArray[pdsNDX];
	        				
                        	portNum = bpcPdsRecord.getVLANPortNum();
                        	portStatus = bpcPdsRecord.getPortStatus();
                        	ipAddr = bpcPdsRecord.getIPAddr();
                        	portValPLID = bpcPdsRecord.getPortValPLID();
	        		
                        	PETrace.petrace(userDataMap, TRACE_MASKF, "VLANPortNum: " + portNum.intValue());
                        	PETrace.petrace(userDataMap, TRACE_MASKF, " PortStatus: " + portStatus.intValue());
                        	PETrace.petrace(userDataMap, TRACE_MASKF, "     IPAddr: " + ipAddr);
                        	PETrace.petrace(userDataMap, TRACE_MASKF, "PortValPLID: " + Long.valueOf(portValPLID.intValue() & 0xffffffffL));
                        	PETrace.petrace(userDataMap, TRACE_MASKF, "                       ");
	        		
                        	// Only a port status of exactly 1 counts as a failure.
                        	if( portStatus.intValue() == 0x1 ) {
	        			
	        				PETrace.petrace(userDataMap, TRACE_MASKF, "PortStatus non-zero: " + portStatus.intValue());

	        				// Port numbers run from 1 to 24 and index portNodeMapping at n-1 (for
	        				// example, port 5 gives FSP0). Any number outside that range aborts
	        				// validation.
	        				if( portNum.intValue() > 0 && portNum.intValue() <= portNodeMapping.length) {
	        				String nodeForPort = portNodeMapping[portNum.intValue()-1];		

		        			PETrace.petrace(userDataMap, "VLANPortNum maps to NodeID: " + nodeForPort );
		        			
		        			// A failing port that belongs to the node under repair is expected
		        			// during the repair, so under option 1 it is only traced.
		        			if( validateOption == 1 &&
		        				nodeForPort.equals( nodeID ) ) {

		    	        		PETrace.petrace(userDataMap, "bad VLANPortNum maps to node under repair: " + portNum.intValue() + "-" + nodeForPort );
		        			
		        			} else {
		        				
		        				// One or more bad ports discovered
		        				badPort = true;

		    	        		PETrace.petrace(userDataMap, "bad VLANPortNum discovered in serviceNetwork: " + portNum.intValue() + "-" + nodeForPort );
		                	
		        				RVCommonValidatePsnPortResults psnResults = new RVCommonValidatePsnPortResults(
		        					portNum.intValue(), portStatus.intValue(), ipAddr, portValPLID.intValue());
	        				
                				PETrace.petrace(userDataMap, TRACE_MASKF, "adding psnResults to psnBadPortInfo array: " + portNum.intValue() + "-" + nodeForPort);
                				badPortTable.add( psnResults );
                			}
	        				} else {
	        					PETrace.petrace(userDataMap, "VLANPortNum out of range with portNodeMapping");
		        				throw new ServiceableElementMaintenanceException( "VLANPortNum out of range with portNodeMapping" );
	        				}
	                	}
                	}

                	RVCommonValidatePsnPortResults[] psnBadPortInfo = null;
	                
            		if( badPortTable != null && badPortTable.size() > 0 ) {
                		PETrace.petrace(userDataMap, TRACE_MASKF, "building RVCommonValidatePsnPortResults array, number of elements in psnBadPortInfo: " + badPortTable.size() );

                    	psnBadPortInfo = (RVCommonValidatePsnPortResults[])badPortTable.toArray(new RVCommonValidatePsnPortResults[badPortTable.size()]);
	
	            		PETrace.petrace(userDataMap, TRACE_MASKF, "validatePsnPortResults.length = " + psnBadPortInfo.length);

    	        	} else {
                		PETrace.petrace(userDataMap, TRACE_MASKF, "psnBadPortInfo was null or zero length" );
    	        	}

                	// A result record is added for each switch with a non-zero status, even when
                	// it had no PLID and no bad port; psnBadPortInfo is null when badPortTable is
                	// empty.
                	RVCommonValidatePsnResults psnSwitchResults = new RVCommonValidatePsnResults(
    	        		switchLoc, switchStatus.intValue(), switchValPLID.intValue(), psnBadPortInfo);
            		
            		PETrace.petrace(userDataMap, TRACE_MASKF, "adding psnSwitchResults to psnBadSwitchInfo array: " + switchLoc);
	            	badSwitchTable.add( psnSwitchResults );
            	
                	} else {
                		PETrace.petrace(userDataMap, TRACE_MASKF, "  good Switch: " + switchLoc );
                	}
                }
                
        		}
    	} catch (Exception ex) {
    		PETrace.petrace(userDataMap, TRACE_MASKF, "validatePSNData exception: " + ex);
    		throw new ServiceableElementMaintenanceException( ex );
    	}

    	// Both flags clear means the network passed and validatePsnResults stays null.
    	if( badSwitch == false && badPort == false ) {
    		galReturnCode = true;

    	} else {
    		galReturnCode = false;
    		
    		if( badSwitchTable != null && badSwitchTable.size() > 0 ) {
        		PETrace.petrace(userDataMap, TRACE_MASKF, "building validatePsnResults array, number of elements in psnBadSwitchInfo: " + badSwitchTable.size() );

            	validatePsnResults = (RVCommonValidatePsnResults[])badSwitchTable.toArray(new RVCommonValidatePsnResults[badSwitchTable.size()]);
	
        		PETrace.petrace(userDataMap, TRACE_MASKF, "validatePsnResults.length = " + validatePsnResults.length);

        		PETrace.petrace(userDataMap, TRACE_MASKF, "give PLID time to flow to HMC");
                // A 20-second pause comes before the false result; an interrupt only shortens it.
                try {Thread.sleep(20000);} catch (InterruptedException e) {}

        	} else {
        		PETrace.petrace(userDataMap, TRACE_MASKF, "badSwitch or badPort set but psnBadSwitchInfo was null or zero length" );
        		throw new ServiceableElementMaintenanceException( "badSwitch or badPort set but psnBadSwitchInfo was null or zero length" );
        	}
    	}
    	
		PETrace.petrace(userDataMap, TRACE_MASKT, "<-- PIRVCommonUtilities.validateServiceNetwork returns: " + galReturnCode);    	
		return galReturnCode;
    }

    /**
     * @see com.ibm.hwmca.xfw.service.utils.RVCommonUtilities#getValidatePsnResults
     */
    public RVCommonValidatePsnResults[] getValidatePsnResults(){
    	// Returns the static array from the most recent validation by any instance; it is null
    	// before any run and after a passing one.
    	return validatePsnResults;
    }
    
    /**
     * @see com.ibm.hwmca.xfw.service.utils.RVCommonUtilities#suspendNetworkValidation
     */
    public short suspendNetworkValidation(Map userDataMap, String locationCode){
        // Resolves the frame the same way validateServiceNetwork does and asks it to suspend
        // automatic validation, returning the frame's code as a short. Missing map entries, an
        // unresolved frame and any other exception are traced and give -1. A null code from the
        // frame also leaves -1.
        PETrace.petrace( userDataMap, TRACE_MASKT, "--> PIRVCommonUtilities.suspendNetworkValidation" );
    	short galReturnCode = -1;
    	
    	PETrace.petrace(userDataMap, TRACE_MASKF, "  locationCode: " + locationCode);

    	try {
    		// Determine the managed system passed in via the call back function call
    		String managedMachineType = (String)userDataMap.get("MANAGED_SYSTEM_TYPE");
    		if (managedMachineType == null) {
    			PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystemType not set in userData Map");
    	    	throw new ServiceableElementMaintenanceException( "managedSystemType not set in userData Map" );
    		}

    		String managedModel = (String)userDataMap.get("MANAGED_SYSTEM_MODEL");
    		if (managedModel == null) {
    			PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystemModel not set in userData Map");
    	    	throw new ServiceableElementMaintenanceException( "managedSystemModel not set in userData Map" );
    		}

    		String managedSerial = (String)userDataMap.get("MANAGED_SYSTEM_SERIAL");
    		if (managedSerial == null) {
    			PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystemSerial not set in userData Map");
    	    	throw new ServiceableElementMaintenanceException( "managedSystemSerial not set in userData Map" );
    		}
 
    		String targetFrameName = null;
    		// if system being serviced is a BPA, target it directly, otherwise find the BPA of the CEC
    		if ( managedSystemIsBPA(userDataMap,managedMachineType,managedModel) ) {
                PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystem is BPA");
            	targetFrameName = managedMachineType + "-" + managedModel + "*" + managedSerial;
    		}
    		else {
                PETrace.petrace(userDataMap, TRACE_MASKF, "managedSystem is CEC, get the BPA");
    			targetFrameName = getBPAForSpecifiedCEC(userDataMap,locationCode,managedMachineType,managedModel,managedSerial);
    		}

        	if (targetFrameName == null) {
				PETrace.petrace(userDataMap, TRACE_MASKF, "frameClient_ was null");
	    	    throw new ServiceableElementMaintenanceException( "frameClient_ was null" );
        	}
        	
    		//create frameClient to communicate with frame
    		try {
        	    PETrace.petrace(userDataMap, "creating BPA hardware interface to frame name: "+targetFrameName);
        		PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
        		frameClient_ = factory.createFrameClient(targetFrameName, true);
    		} catch (Exception ex) {
    			PETrace.petrace(userDataMap, "exception caught creating BPA hardware interface: "+ex);
    	    	throw new ServiceableElementMaintenanceException( ex );
    		}

            if (frameClient_ != null) {
                // do the suspend
                UnsignedInt16 tempInt16 = frameClient_.suspendAutoValidation();
                if ( tempInt16 != null )
                    galReturnCode = tempInt16.shortValue();
            }
        } catch (Exception ex) {
    		PETrace.petrace(userDataMap, TRACE_MASKF, "suspendNetworkValidation exception: " + ex);
        }

		PETrace.petrace(userDataMap, TRACE_MASKT, "<-- PIRVCommonUtilities.suspendNetworkValidation rc=" + galReturnCode);    	
		return galReturnCode;
    }
    
	public void updateServiceActionStatus(Map userDataMap, int id, byte rc, byte errorDataLength, String errorData, byte lev){
	
		// Rebuilds cecClient_ and forwards the arguments unchanged. Failures are only traced, so
		// the caller cannot tell whether the status reached the system.
		PETrace.petrace( userDataMap, TRACE_MASKF, "<> PIRVCommonUtilities.updateServiceActionStatus");
		
		try {
	        cecClient_ = updateCecClient();
	        cecClient_.updateServiceActionStatus(id, rc, errorDataLength, errorData, lev);
		} catch (Exception ex) {
			PETrace.petrace( userDataMap, TRACE_MASKF, "PIRVCommonUtilities.updateServiceActionStatus exception caught: "+ex);
			PETrace.petrace( userDataMap, TRACE_MASKF, ex);
		}
	}
	
	/**
	 * Scans every frame's cages and returns the CageMtms of the first CEC-type cage whose
	 * CageStatus is exactly 0x200, or null. Its arguments take no part in the search, and any
	 * exception also gives null.
	 */
	protected String getHEmtms(String machineType, String model, String serial) { 
		
		boolean found = false;
		String frameName = null;
		String cecMtms = null;
		
		try {
			Enumeration frameEnum = OmSysMgr.getFrameMgrHash().elements();

			if (frameEnum != null) {
				while (frameEnum.hasMoreElements() && !found) {
					OmFrameMgr frame = (OmFrameMgr)frameEnum.nextElement();
					
                    ArrayList allCagePaths = new ArrayList();

                    frame.getCageObjectList(allCagePaths);

                    Iterator cageEnum = allCagePaths.iterator();

                    if (cageEnum != null) {
						while (cageEnum.hasNext() && !found) {
							RObject cage = (RObject)cageEnum.next();
							
                            if (cage != null) {
                                if (cage != null) {
                                    int cageType = 255;  
                                    
                                    if ((UnsignedInt8)cage.getProperty("CageType") != null) 
                                        cageType = ((UnsignedInt8)cage.getProperty("CageType")).intValue();
                                    if (cageType == 0x10 || cageType == 0x11 || cageType == 0x12) {	
                                        	// make sure it is functional
                                           UnsignedInt16 tempInt16  = (UnsignedInt16) cage.getProperty("CageStatus");
                                           if ( tempInt16 !=null &&  tempInt16.intValue() == 0x200 ){
                                             	   cecMtms = (String)cage.getProperty("CageMtms");
                                             	   found = true;
                                        }
									}
								}
                            }
						}
				
					}
				}
			} 
		} catch (Exception ex) {}
		
		return cecMtms;
	}
	
	/**
	 * Same rule as the three-argument form, without tracing; the constructor uses this overload.
	 */
	public boolean managedSystemIsBPA(String machineType, String model){
		
		boolean isBPA = false;
		
    	if (machineType.equals("9458") || machineType.equals("9A00") || machineType.equals("9A01")) {  
    		isBPA = true;
    	}
	
		
		return isBPA;
	}
}
