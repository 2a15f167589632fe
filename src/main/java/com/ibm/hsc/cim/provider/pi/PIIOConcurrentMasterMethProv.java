/*
 * Dispatches CIM method calls on a computer-system object to the concurrent I/O maintenance
 * operations, either by delegating to IOConcurrentUtils or by running multi-step workflows defined
 * here. invokeMethodImpl checks the object class, looks up the OmCecMgr for the named system and,
 * for most methods, requires the hypervisor to be running. It then picks a branch by method name.
 * The workflow methods read their inputs from inParams, combine results from RPA commands,
 * partition pipe requests and platform vary-on/off calls into a PIIOConcMaintDataBean, and append
 * its encoded string to outParams. GlobalConfig.callMethodsWithValues decides whether parameters
 * arrive and leave as bare CIMValue objects or as named CIMProperty objects.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIPowerFaultStatusRequestBean;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.client.PIVIOClientLparList;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PICmConstants;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmIoResAct;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50SharedProcPool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Provider class; the base class PIHscMProviderBase supplies m_CimomHandle and goodResponse, which
 * the methods below use.
 */
public class PIIOConcurrentMasterMethProv extends PIHscMProviderBase
{
    /**
     * Shared string data type for every encoded bean placed into outParams.
     */
    private static final CIMDataType        CIM_DATA_TYPE_STRING                    = new CIMDataType(CIMDataType.STRING);
    
    /**
     * Method names matched against the incoming methodName; several other branches in
     * invokeMethodImpl compare against string literals instead.
     */
    private static final String             METHOD_CANVARYOFFPOWERDOMAINPLATFORM   = "CanVaryOffPowerDomainPlatform";
    private static final String             METHOD_VARYOFFPOWERDOMAINPLATFORM      = "VaryOffPowerDomainPlatform";
    private static final String             METHOD_VARYONPOWERDOMAINPLATFORM       = "VaryOnPowerDomainPlatform";

    /**
     * Partition-level counterparts of the platform power-domain methods above.
     */
    private static final String             METHOD_CANVARYOFFPOWERDOMAINPARTITION  = "CanVaryOffPowerDomainPartition";
    private static final String             METHOD_VARYOFFPOWERDOMAINPARTITION     = "VaryOffPowerDomainPartition";
    private static final String             METHOD_VARYONPOWERDOMAINPARTITION      = "VaryOnPowerDomainPartition";
    private static final String             METHOD_GETCECCONFIGID                  = "GetCecConfigId";
    private static final String             METHOD_GETCECCONFIGID_CR               = "GetCecConfigIdCR";    
    private static final String             METHOD_SETCECCONFIGID                  = "SetCecConfigId";
    private static final String             METHOD_SETCECCONFIGID_WITHOUT_RESET    = "SetCecConfigIdWithoutReset";
    private static final String             METHOD_GETIODRAWERCONFIGIDANDMTMS      = "GetIoDrawerConfigIdAndMtms";
    private static final String             METHOD_SETIODRAWERMTMS                 = "SetIoDrawerMtms";
    private static final String             METHOD_SETIODRAWERCONFIGID             = "SetIoDrawerConfigId";
    /**
     * Unlike the other constants, these two names start with a lowercase letter, and matching is
     * case-sensitive String.equals.
     */
    private static final String             METHOD_REMOVEPLANAR                            = "removePlanar";
    // Method to clear the inactive lpars 
    private static final String             METHOD_CLEARINACTIVE			               = "clearInactive";
    /**
     * clearIoTable is exempt from the hypervisor check and instead requires the system to be
     * powered off.
     */
    private static final String             METHOD_CLEARIOTABLE			 			       = "clearIoTable";
    
    
    private static final String 			METHOD_CLEARSTALEIOSLOT		="ClearStaleIOSlot";

    /**
     * Uses the object name from the path as the locking ID, so every method invoked against the
     * same system yields the same ID.
     */
    protected String getLockingID(CIMObjectPath cop, String methodName,
	    Vector inParms) throws PIHscServerException, CIMException
    {
	return getObjectName(cop);
    }

    /**
     * The return value defaults to goodResponse(). Branches that only fill outParams, such as the
     * system-level and display workflows, leave it unchanged. Most delegating branches log any
     * Throwable, rethrow a PIHscServerException unchanged, and wrap anything else in a
     * PIHscServerException that carries a branch-specific code.
     */
    @Override
    public CIMValue invokeMethodImpl(CIMObjectPath cop, String methodName, Vector inParams, Vector outParams)
    		throws PIHscServerException 
    {
    	CIMValue retVal = null;
	HMCLogger.log("-> PIIOConcurrentMasterMethProv.invokeMethod." + methodName);
    	Trace.trace("apcmhscT", "PIIOConcurrentMasterMethProv.invokeMethod ->");
    	if(Trace.LEVEL >= 2)
    	{
    	Trace.trace("apcmhscF", "op = " + cop);
    	Trace.trace("apcmhscF", "methodName = " + methodName);
    	Trace.trace("apcmhscF", "inParams = " + inParams);
    	}
    	HMCLogger.log("cop = " + cop);
    	HMCLogger.log("methodName = " + methodName);
    	HMCLogger.log("inParams = " + inParams);
    	// Set before dispatch so that branches which do not assign retVal still return a good
    	// response.
    	retVal = goodResponse();
    	try
    	{
    		// Resolved before the class check so it can be traced; the same name is later used to
    		// find the system manager.
    		String cecName = getObjectName(cop);
    		if(Trace.LEVEL >= 3)
    			Trace.trace("apcmhscD", "CEC name: " + cecName);
    		// Only IBMHSC_ComputerSystem paths are accepted; any other class fails with code 1582
    		// before any system lookup.
    		if (!cop.getObjectName().equals("IBMHSC_ComputerSystem"))
    		{
    		    throw new PIHscServerException("1582", new String[] { 
    			    cop.toString() }, null);
    		}
    		OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
    		// Five methods skip the hypervisor-running check: the two CEC config ID getters, both
    		// CEC config ID setters, and clearIoTable. Every other method name, including unknown
    		// ones, first passes through checkPhypState.
    		if(!(methodName.equals(METHOD_GETCECCONFIGID_CR) || 
    		     methodName.equals(METHOD_GETCECCONFIGID) || 
    		     methodName.equals(METHOD_SETCECCONFIGID) || 
    		     methodName.equals(METHOD_CLEARIOTABLE) || 
    		     methodName.equals(METHOD_SETCECCONFIGID_WITHOUT_RESET))) checkPhypState(cecMgr);

    		// One command helper is fetched here and shared by all delegating branches; the
    		// workflow methods fetch their own through cecMgr.
    		FspCmdHelper helper = cecMgr.getCmdHelper();
    		// These six branches are not wrapped in try/catch, so any exception from
    		// IOConcurrentUtils propagates unchanged.
    		if (methodName.equals("GetPowerDomainPowerState")) {
    			retVal = IOConcurrentUtils.getPowerDomainPowerState(inParams, outParams, helper);
    		}
    		else if (methodName.equals("StartConcMaintSession")) {
    			retVal = IOConcurrentUtils.startConcMaint(inParams, outParams, cop, m_CimomHandle, cecName, helper);                
    		}
    		else if (methodName.equals("SetServiceLock")) {
    			retVal = IOConcurrentUtils.setServiceLock(inParams, outParams, helper);
    		}
    		else if (methodName.equals("ResetServiceLock")) {
    			retVal = IOConcurrentUtils.resetServiceLock(inParams, outParams, helper);
    		}
    		else if (methodName.equals("FruLevelActivate")) {
    			retVal = IOConcurrentUtils.fruLevelActivate(inParams, outParams, helper);
    		}
    		else if (methodName.equals("FruLevelDeactivate")) {
    			retVal = IOConcurrentUtils.fruLevelDeactivate(inParams, outParams, helper);
    		}
    		else if(methodName.equals(METHOD_REMOVEPLANAR))
    		{
    			try
    			{
    				retVal = IOConcurrentUtils.removePlanar(inParams, outParams, helper);
    			}
    			catch (Throwable t)
    			{
    				// The same log, print, rethrow-or-wrap pattern repeats in the branches below;
    				// only the wrapping code differs.
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3080", t);
    			}
    		}
    		else if (methodName.equals(METHOD_CLEARINACTIVE))
            {
                try
                {
                    // calling the clearInactive lpars method
                    retVal = IOConcurrentUtils.clearInactive(helper);
                }
                catch (Throwable t)
                {
                    HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
                    t.printStackTrace();
                    if(t instanceof PIHscServerException) throw (PIHscServerException) t;
                    throw new PIHscServerException("3424", t); 
                }
            }
    		else if (methodName.equals(METHOD_CANVARYOFFPOWERDOMAINPLATFORM)) {
    			try
    			{
    				retVal = IOConcurrentUtils.canVaryOffPlatform(inParams, outParams, helper);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3407", t);
    			}
    		}

    		else if(methodName.equals("ClearStaleIOSlot"))
    		{
				// Matches the literal name rather than the METHOD_CLEARSTALEIOSLOT constant, and
				// is the only delegating call that also receives cecMgr.
				try{
					HMCLogger.log("Entering PIIOConcurrentMasterMethProv.clearStaleIOSlot() --> :");
					retVal = IOConcurrentUtils.clearStaleIOSlot(inParams, outParams, helper, cecMgr);
					}
				catch(Throwable t){
					HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
					t.printStackTrace();
					if(t instanceof PIHscServerException) throw (PIHscServerException) t;
					throw new PIHscServerException("3428", t);
				}
    		}
    		else if (methodName.equals(METHOD_VARYOFFPOWERDOMAINPLATFORM)) {
    			try
    			{
    				retVal = IOConcurrentUtils.varyOffPlatform(inParams, outParams, helper);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3408", t);
    			}
    		}
    		else if (methodName.equals(METHOD_VARYONPOWERDOMAINPLATFORM)) {
    			// After a successful platform vary-on, the model is told which I/O drawer changed;
    			// failures in that follow-up are only printed and do not fail the call.
    			try
    			{
    				retVal = IOConcurrentUtils.varyOnPlatform(inParams, outParams, helper);
    				
    			    // Nested try keeps a failure in drawer-change bookkeeping from reaching the
    			    // outer catch, which would turn a completed vary-on into a 3409 error.
    			    try 
                    {                         
                        // get the location code
                        String locCode = "";
                        // The first input parameter is assumed to hold the location code in both
                        // parameter styles.
                        if (GlobalConfig.callMethodsWithValues)
                        {
                            locCode = (String) ((CIMValue) inParams
                                    .elementAt(0)).getValue();
                        }
                        else
                        {
                            locCode = (String) ((CIMProperty) inParams
                                    .elementAt(0)).getValue().getValue();
                        }                          
                        
                        if (Trace.LEVEL >= 2)
                        {
                            Trace.trace("apcmhscF", "The location code  is :" + locCode);
                        }
                        HMCLogger.log("The location code  is :" + locCode);
                        // the unit location code is the part before the first dash
                        int dashIndex = locCode.indexOf('-');
                        // Without a dash the whole code is used; for example "ABC-P1-C5" gives
                        // "ABC" and "ABC" stays "ABC".
                        String unitLocationCode = locCode;
                        if(dashIndex != -1)
                        {
                        unitLocationCode = locCode.substring(0,dashIndex);
                        }
                        HMCLogger.log("unitLocCode = " + unitLocationCode);     
                        // Notifies the model of the changed drawer using only the unit portion of
                        // the location code.
                        OmIoResAct ioResAct = new OmIoResAct(cecMgr);
                        ioResAct.ioDrawerChanged(unitLocationCode);   
                    }
                    catch (Throwable t)
                    {
                        // Errors here are printed only, so a stale model does not surface to the
                        // caller.
                        t.printStackTrace();
                    }
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3409", t);
    			}
    		}
    		else if (methodName.equals(METHOD_CANVARYOFFPOWERDOMAINPARTITION)) {
    			try
    			{
    				retVal = IOConcurrentUtils.canVaryOffPartition(inParams, outParams, cop, m_CimomHandle, cecName, helper);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3410", t);
    			}
    		}
    		else if (methodName.equals(METHOD_VARYOFFPOWERDOMAINPARTITION)) {
    			try
    			{
    				retVal = IOConcurrentUtils.VaryOffPartition(inParams, outParams, cop, m_CimomHandle, cecName, helper);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3411", t);
    			}
    		}
    		else if (methodName.equals(METHOD_VARYONPOWERDOMAINPARTITION)) {
    			// Fills outParams only; retVal stays goodResponse().
    			varyOnPowerDomainPartition(cop, cecMgr, inParams, outParams);
    		}
    		else if (methodName.equals(METHOD_GETCECCONFIGID)) {
    			try
    			{
    				retVal = IOConcurrentUtils.getCecConfigId(outParams, helper);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3416", t);
    			}
    		}
    		else if (methodName.equals(METHOD_GETCECCONFIGID_CR)) {
    			try
    			{
    				retVal = IOConcurrentUtils.getCecConfigIdCR(outParams, helper);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3416", t);
    			}
    		}    		
    		else if (methodName.equals(METHOD_SETCECCONFIGID)) {
    			try
    			{
    				retVal = IOConcurrentUtils.setCecConfigId(inParams, helper);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3417", t);
    			}
    		}
    		else if (methodName.equals(METHOD_SETCECCONFIGID_WITHOUT_RESET)) {
                try
                {
                    retVal = IOConcurrentUtils.setCecConfigIdWithoutReset(inParams, helper);
                }
                catch (Throwable t)
                {
                    HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
                    t.printStackTrace();
                    if(t instanceof PIHscServerException) throw (PIHscServerException) t;
                    throw new PIHscServerException("3417", t);
                }
            }
    		else if (methodName.equals(METHOD_GETIODRAWERCONFIGIDANDMTMS)) {
    			// Not wrapped, so exceptions from the drawer config ID read reach the caller as
    			// thrown.
    			retVal = IOConcurrentUtils.getIODrawerConfigId(outParams, helper);
    		}
    		else if (methodName.equals(METHOD_SETIODRAWERMTMS)) {

    			try
    			{
    				retVal = IOConcurrentUtils.setIODrawerMtms(inParams, helper);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3419", t);
    			}
    		}
    		else if (methodName.equals(METHOD_SETIODRAWERCONFIGID)) {
    			try
    			{
    				retVal = IOConcurrentUtils.setIODrawerConfigId(inParams, helper);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3420", t);
    			}
    		}
    		else if (methodName.equals(METHOD_CLEARIOTABLE)) {
			
    			// This check stands in for checkPhypState, which this method skips, and fails with
    			// the same code 3421 when the system is not powered off.
    			if(!cecMgr.isCecPoweredOff())
    			    throw new PIHscServerException("3421", null);
    			try
    			{
    				retVal = IOConcurrentUtils.clearIoTable(helper, outParams);
    			}
    			catch (Throwable t)
    			{
    				HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
    				t.printStackTrace();
    				if(t instanceof PIHscServerException) throw (PIHscServerException) t;
    				throw new PIHscServerException("3424", t); 
    			}			
    		}
    		else if (methodName.equals("SystemLevelActivate")) {
    			systemLevelActivate(cop, cecMgr, inParams, outParams);
    		}
    		else if (methodName.equals("SystemLevelDeactivate")) {
    			systemLevelDeactivate(cop, cecMgr, inParams, outParams);
    		}
    		else if (methodName.equals("DeactivateHotFRU")) {
    			deactivateHotFRU(cop, cecMgr, inParams, outParams);
    		}
    		else if (methodName.equals("DisplayServiceEffect")) {
    			displayServiceEffect(cop, cecMgr, inParams, outParams);
    		}
    		else if (methodName.equals("DisplayHOTFRUServiceEffect")) {
    			displayHOTFRUServiceEffect(cop, cecMgr, inParams, outParams);
    		}
    		else if (methodName.equals("GetPowerFaultStatusRequest")) {
    			getPowerFaultStatusRequest(cecMgr, inParams, outParams);
    		}	
    		else {
    			// Any name not matched above fails with code 1581, which carries the method name.
    			if(Trace.LEVEL >= 3)
    				Trace.trace("apcmhscD", "Wrong method call!!");
    			throw new PIHscServerException("1581", new String[] { methodName }, null);
    		}
    	} finally {
    		// Runs on both return and exception, so entry and exit trace lines always pair up.
    		Trace.trace("apcmhscT", "<- PIIOConcurrentMasterMethProv.invokeMethod");
		HMCLogger.log("<- PIIOConcurrentMasterMethProv." + methodName);
    	}
    	
    	return retVal;
    }
    
	/**
	 * Uses the system name and command helper from cecMgr and applies the same rethrow-or-wrap
	 * handling as the inline branches, with code 3412.
	 */
	private void varyOnPowerDomainPartition(CIMObjectPath cop, OmCecMgr cecMgr, Vector inParams, Vector outParams) 
    throws PIHscServerException
 {
		try {
			IOConcurrentUtils.VaryOnPartition(inParams, outParams, cop, m_CimomHandle, cecMgr.getSysName(), cecMgr.getCmdHelper());
		} catch (Throwable t) {
			HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
			t.printStackTrace();
			if(t instanceof PIHscServerException) throw (PIHscServerException) t;
			throw new PIHscServerException("3412", t);
		}
 }
        
    /**
     * Activation order: the platform vary-on comes first, then the partitions, then the RPA
     * commands issued with letter "a". Input 0 is the slot name and input 1 is an unsigned 8-bit
     * driver option.
     */
    private void systemLevelActivate(CIMObjectPath cop, OmCecMgr cecMgr, Vector inParams, Vector outParams) 
        throws PIHscServerException
    {
    	// Reads the same two inputs in either parameter style; a missing parameter or a wrong type
    	// throws before any command is sent.
    	String slotName = null;
    	int driverOption = 0;
    	if (GlobalConfig.callMethodsWithValues) {
    		slotName = (String) ((CIMValue)inParams.elementAt(0)).getValue();
    		driverOption = ((UnsignedInt8) ((CIMValue)inParams.elementAt(1)).getValue()).intValue();
    	} else {
    		slotName = (String) ((CIMProperty)inParams.elementAt(0)).getValue().getValue();
    		driverOption = ((UnsignedInt8) ((CIMProperty)inParams.elementAt(1)).getValue().getValue()).intValue();
    	}
    	
    	// The platform result is held and appended after the partition results, so it is the last
    	// entry in the OS/400 return-code array.
    	PIIOOS400RetCodes platformRetCodes = IOConcurrentUtils.varyOnPlatform(cecMgr, slotName);
    	
    	// the VIO Servers with adapters assigned need to be varied on
    	ArrayList<PIIOOS400RetCodes> vioRetCodes = IOConcurrentUtils.varyOnPartition(cop, m_CimomHandle, cecMgr, slotName, driverOption);
    	// Adds to the list returned by varyOnPartition, which therefore ends up holding both
    	// partition and platform codes.
    	vioRetCodes.add(platformRetCodes);
    	
    	// The raw List is cast element by element to PIIORpaRetCodes in toArray; an element of
    	// another type would fail with ArrayStoreException.
    	List rpaRetCodes = (new CmRpaCommand(cecMgr, "a")).sendRpaCommands(slotName, driverOption);
			
    	PIIOConcMaintDataBean bean = new PIIOConcMaintDataBean(
    			(PIIORpaRetCodes[])rpaRetCodes.toArray(new PIIORpaRetCodes[rpaRetCodes.size()]),
    			vioRetCodes.toArray(new PIIOOS400RetCodes[vioRetCodes.size()]));
    	HMCLogger.log(bean);
        // The result is a single encoded string rather than structured CIM properties.
        String encodedBeanString = bean.encode();
        // The output is named encodedPIIOConcMaintDataBean when properties are used, matching
        // systemLevelDeactivate and deactivateHotFRU.
        if (GlobalConfig.callMethodsWithValues)
        	outParams.add(new CIMValue(encodedBeanString, CIM_DATA_TYPE_STRING));
        else 
        	outParams.add(new CIMProperty("encodedPIIOConcMaintDataBean", new CIMValue(encodedBeanString, CIM_DATA_TYPE_STRING)));  
    }
    
    /**
     * Runs the reverse of systemLevelActivate: RPA commands with letter "r" first, then the
     * partition vary-off, then the platform vary-off last. Any exception propagates, leaving later
     * steps unexecuted.
     */
    private void systemLevelDeactivate(CIMObjectPath cop, OmCecMgr cecMgr, Vector inParams, Vector outParams)
        throws PIHscServerException
    {
    	if(Trace.LEVEL >= 3)
    		Trace.trace("accmhscD", "Sending down RMC drmgr command... ");
    	// Input 0 is the slot ID and input 1 is an unsigned 8-bit driver option, read the same way
    	// as in systemLevelActivate.
    	String ioSlotId = null;
    	int driverOption = 0;
    	if (GlobalConfig.callMethodsWithValues) {
    		ioSlotId = (String) ((CIMValue)inParams.elementAt(0)).getValue();
    		driverOption = ((UnsignedInt8) ((CIMValue)inParams.elementAt(1)).getValue()).intValue();
    	} else {
    		ioSlotId = (String) ((CIMProperty)inParams.elementAt(0)).getValue().getValue();
    		driverOption = ((UnsignedInt8) ((CIMProperty)inParams.elementAt(1)).getValue().getValue()).intValue();
    	}
    	// Sent before any partition or platform call, so an exception here stops the deactivation
    	// before the partition and platform steps run.
    	List rpaCodes = (new CmRpaCommand(cecMgr, "r")).sendRpaCommands(ioSlotId, driverOption);
    	ArrayList<PIIOOS400RetCodes> vioCodes = IOConcurrentUtils.varyOffPartition(cop, m_CimomHandle, cecMgr, ioSlotId, driverOption);
    	// The platform vary-off is appended last, after all partition codes.
    	vioCodes.add(IOConcurrentUtils.varyOffPlatform(cecMgr, ioSlotId));
    	PIIOConcMaintDataBean bean = new PIIOConcMaintDataBean(
    			(PIIORpaRetCodes [])rpaCodes.toArray(new PIIORpaRetCodes [rpaCodes.size()]), 
    			vioCodes.toArray(new PIIOOS400RetCodes [vioCodes.size()]));    	
    	HMCLogger.log(bean);
    	String beanString = bean.encode();
    	// Same output naming as systemLevelActivate.
    	if(GlobalConfig.callMethodsWithValues)
    		outParams.add(new CIMValue(beanString, CIM_DATA_TYPE_STRING));
    	else
    		outParams.add(new CIMProperty("encodedPIIOConcMaintDataBean", new CIMValue(beanString, CIM_DATA_TYPE_STRING)));
		Trace.trace("accmhscT", "<- PIOConcurrentMasterMethProv.systemLevelDeactivate");
    }
        
   /**
    * Validates the FRU type, asks the platform whether the unit can be varied off, and aborts with
    * 3443 if any return code is 0x300 or higher. Otherwise it varies off the I/O processors the
    * platform names and, when active OS/400 partitions exist, sends pipe requests. It finishes
    * with the platform vary-off and returns all codes in one bean.
    */
   private void deactivateHotFRU(CIMObjectPath cop,OmCecMgr cecMgr, Vector inParams, Vector outParams)
   		throws PIHscServerException
   {
	   // TRC_ messages go to HMCLogger with a "CCM: " prefix regardless of Trace.LEVEL.
	   TRC_("---> deactivateHotFRU");
	   if(Trace.LEVEL >= 3)
		   Trace.trace("accmhscD", "Sending down RMC drmgr command... ");
	   // Input 0 is the location code and input 1 an unsigned 32-bit function type; the type is
	   // validated by PICmConstants before anything is sent.
	   String locationCode = null;
	   UnsignedInt32 functionType;
	   if (GlobalConfig.callMethodsWithValues) {
		   locationCode = (String) ((CIMValue)inParams.elementAt(0)).getValue();
		   functionType = ((UnsignedInt32) ((CIMValue)inParams.elementAt(1)).getValue());
	   } else {
		   locationCode = (String) ((CIMProperty)inParams.elementAt(0)).getValue().getValue();
		   functionType = ((UnsignedInt32) ((CIMProperty)inParams.elementAt(1)).getValue().getValue());
	   }
	   TRC_("Location code is = "+locationCode+" fru type is = "+functionType.intValue());
	   // validating the fru type
	   PICmConstants.validateFruTypeServer(functionType.intValue());
	   // note : these lists are kept separately since they will be updated into the bean separately
	   ArrayList<PIIOOS400RetCodes> lparOpCodeList = new ArrayList<PIIOOS400RetCodes>();;	
	   // RPA-style results for I/O processor and HEA operations, kept apart from the OS/400-style
	   // list because the bean takes them as separate arrays.
	   ArrayList<PIIORpaRetCodes> heaCodeList = new ArrayList<PIIORpaRetCodes>();
	   
	   // first ask the platform whether the unit can be varied off
	   PIIOOS400RetCodes platformAdvice = IOConcurrentUtils.canVaryOffPlatform(cecMgr, locationCode);
	   // The return codes and response data vectors below are read as parallel lists indexed
	   // together.
	   TRC_("canVaryOffPlatform response in deactivateHotFRU(): "+platformAdvice.toString());
	   // sanity check to check for hard failures from PHYP
	   // lists of extended return codes from PHYP
	   List returnCodesVec = platformAdvice.getReturnCodesVec();
	   List responseDataVec = platformAdvice.getResponseDataVec();
	   // The first pass only scans; it acts on nothing, so a hard failure anywhere stops the
	   // operation before any vary-off command is sent.
	   boolean hardFailures = false;
	   // For example codes [0x201, 0x321] set the flag because 0x321 >= 0x300, while [0x201] alone
	   // does not.
	   for(int ii =0; ii < returnCodesVec.size(); ii++)
	   {
		   int rc = ((Integer)returnCodesVec.get(ii)).intValue();
		   // return codes from 0x300 upwards are hard failures
		   if(rc >= 0x300)
		   {
			   hardFailures = true;
		   }
		   
	   }
	   // if there are hard failures, just log a message and throw the exception
	   if(hardFailures == true)
	   {
		   TRC_("There is hard failure code received from the PHYP, cannot continue with the node evacuation");
		   // Thrown with no cause; the hard-failure codes themselves are not included in the
		   // exception.
		   throw new PIHscServerException("3443",null);
	   }
	   // if there are no hard failures process properly all return codes received
	   int rc = -1;
	   // Declared outside the loop, so when responseDataVec is empty the value stays null and a
	   // 0x201 code ends in 3441.
	   byte[] responseData = null;
	   for(int ii = 0; ii < returnCodesVec.size(); ii++)
	   {
		   rc = ((Integer)returnCodesVec.get(ii)).intValue();
		   // An empty response data vector is tolerated; otherwise the vector is indexed in step
		   // with the return codes.
		   if(!responseDataVec.isEmpty())
		   {
			   responseData = (byte[]) responseDataVec.get(ii);
		   }
		   // unit must be varied off
		   if(rc == 0x201)
		   {
			   // sanity check : there is always a response data, return exception if there isnt
			   if(responseData == null)
			   { // msg : response data is required but is NULL, cannot go further with the operation
	                // Thrown after earlier 0x201 entries may already have sent vary-off commands.
	                throw new PIHscServerException("3441", null);
			   }
			   
			   // gets the IO processor location code from the response Data
			   String locCode = null;
			   // The location code is everything after the first two bytes; for example a 12-byte
			   // response yields a 10-byte ASCII code.
			   byte[] payloadArray = new byte [responseData.length - 2];
			   System.arraycopy(responseData,2,payloadArray,0,responseData.length-2);
			   // Convert IO Processor location code to String
			   try {
				// On an encoding exception locCode stays null and is still passed on to the RPA
				// command below.
				locCode = new String(payloadArray,"US-ASCII");
			   } catch (UnsupportedEncodingException e) {
				   HMCLogger.log("Unsupported encoding ");
				   e.printStackTrace();
			   }
			   TRC_("Return code is unitMustBeVariedOff with location code = " + locCode);
			   // A new "r" command is built for each 0x201 code, always with driver option 1.
			   List IOPvarryOffCodes = (new CmRpaCommand(cecMgr, "r")).sendRpaCommands(locCode, 1);
			   // The I/O processor results go in first, then HEA adapters at the same location are
			   // appended by updateRpaListForHeaOp.
			   heaCodeList.addAll(IOPvarryOffCodes);
			   // update the heaCodeList for the HEA adapters
			   IOConcurrentUtils.updateRpaListForHeaOp(heaCodeList,locCode,cecMgr,"r");
		   }
	   }
	   
	   // Pipe requests are sent only when the system has active OS/400 partitions.
	   boolean lparsWithNoNodeEvacCap = IOConcurrentUtils.cecContainsActiveOS400Lpars(cecMgr);
	   // Capabilities are exchanged first; that response is discarded, and only the vary-off
	   // response is converted and kept.
	   if(lparsWithNoNodeEvacCap  == true)
	   {
		   // send the pipe hyper request to exchange capabilities
		   IOConcurrentUtils.sendPipeHyperRequest(cop, 
				   m_CimomHandle, cecMgr.getCecName(), IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID, null, 1, cecMgr.getCmdHelper());
		   // send the vary off request, convert the returned codes into our format and add them all to the global list
		   lparOpCodeList.addAll(IOConcurrentUtils.convertPipeResponse(IOConcurrentUtils.sendPipeHyperRequest(cop, 
				   m_CimomHandle, cecMgr.getCecName(), IOConcurrentUtils.VARY_OFF_EVENT_ID, locationCode, 1, cecMgr.getCmdHelper())));
	   }
	   // The platform vary-off runs only after all I/O processor and partition vary-offs, and its
	   // codes go last in the OS/400 list.
	   lparOpCodeList.add(IOConcurrentUtils.varyOffPlatform(cecMgr, locationCode));
	   // The bean takes RPA and OS/400 codes as separate arrays, which is why two lists were kept.
	   PIIORpaRetCodes[] rpaList = heaCodeList.toArray(new PIIORpaRetCodes[heaCodeList.size()]);
	   PIIOOS400RetCodes[] os400List = lparOpCodeList.toArray(new PIIOOS400RetCodes[lparOpCodeList.size()]);
	   PIIOConcMaintDataBean bean = new PIIOConcMaintDataBean(rpaList,os400List);
	   HMCLogger.log(bean);
	   // Same output property name as the other deactivation workflows.
	   String beanString = bean.encode();
	   // notice encoded is a bean contained into a string
	   if(GlobalConfig.callMethodsWithValues)
		   outParams.add(new CIMValue(beanString, CIM_DATA_TYPE_STRING));
	   else
		   outParams.add(new CIMProperty("encodedPIIOConcMaintDataBean", new CIMValue(beanString, CIM_DATA_TYPE_STRING)));
       Trace.trace("accmhscT", "<- PIOConcurrentMasterMethProv.systemLevelDeactivate");
       TRC_("<--- deactivateHotFRU");       
   }
   
   /**
    * Reports what a slot deactivation would affect. It mirrors systemLevelDeactivate but uses RPA
    * command letter "Q", the can-vary-off partition check and the can-vary-off platform check. The
    * inputs are again a slot name and an unsigned 8-bit driver option.
    */
   protected void displayServiceEffect(CIMObjectPath objectPath, OmCecMgr cecMgr, Vector inParams, Vector outParams) 
   throws PIHscServerException
{

	// The location code and driver option are read from inputs 0 and 1.
	TRC_("---> displayServiceEffect");
	   String slotName = null;
	   int driverOption = 0;
	   if (GlobalConfig.callMethodsWithValues) {
		   slotName = (String) ((CIMValue)inParams.elementAt(0)).getValue();
		   driverOption = ((UnsignedInt8) ((CIMValue)inParams.elementAt(1)).getValue()).intValue();
	   } else {
		   slotName = (String) ((CIMProperty)inParams.elementAt(0)).getValue().getValue();
		   driverOption = ((UnsignedInt8) ((CIMProperty)inParams.elementAt(1)).getValue().getValue()).intValue();
	   }
	   
	   // for virtual adapters used and i/o adapters
	   List rpaCodes = (new CmRpaCommand(cecMgr, "Q")).sendRpaCommands(slotName, driverOption);
	   
	   
	   // The result list is reused as the OS/400 list, so the platform check appended next ends up
	   // last.
	   ArrayList<PIIOOS400RetCodes> vioCodes = IOConcurrentUtils.canVaryOffPartition(
	    objectPath, m_CimomHandle, cecMgr, slotName, driverOption);
	   
	   // for power
	   vioCodes.add(IOConcurrentUtils.canVaryOffPlatform(cecMgr, slotName));
	   
	   // The unchecked List from sendRpaCommands is cast element by element here.
	   PIIORpaRetCodes[] rpaRetCodes = (PIIORpaRetCodes[])rpaCodes.toArray(new PIIORpaRetCodes[rpaCodes.size()]);
	   PIIOOS400RetCodes[] ose400RetCodes = vioCodes.toArray(new PIIOOS400RetCodes[vioCodes.size()]);
	   
	   // Uses the two-array constructor, with no VIO client list, unlike
	   // displayHOTFRUServiceEffect.
	   PIIOConcMaintDataBean bean = new PIIOConcMaintDataBean(rpaRetCodes, ose400RetCodes);
		
	   // The output property is named ConcMaintBean here, not encodedPIIOConcMaintDataBean as in
	   // the action workflows.
	   String beanString = bean.encode();
	   if(GlobalConfig.callMethodsWithValues)
	       outParams.add(new CIMValue(beanString, CIM_DATA_TYPE_STRING));
       else
           outParams.add(new CIMProperty("ConcMaintBean", new CIMValue(beanString, CIM_DATA_TYPE_STRING)));
	   TRC_("<--- displayServiceEffect with resulting bean "+bean);

      
}
   
   /**
    * Builds a full impact report for a hot FRU. It asks the platform, classifies every LPAR, then
    * handles each platform return code: 0x201 for I/O processor vary-off queries, 0x321 for a
    * powered-on IOP, 0x322 for memory and 0x323 for processors. It also collects VIO clients
    * affected through OS/400 pipe responses. An RException anywhere in that analysis is only
    * printed, and the partial results are still encoded.
    */
   protected void displayHOTFRUServiceEffect(CIMObjectPath cop, OmCecMgr cecMgr, Vector inParams, Vector outParams) 
   throws PIHscServerException
{
	// Input 0 is the location code and input 1 an unsigned 32-bit function type; unlike
	// deactivateHotFRU, the type is not validated here.
	TRC_("-->displayHOTFRUServiceEffect()");    
	   String locationCode = null;
	   UnsignedInt32 functionType ;
	   if (GlobalConfig.callMethodsWithValues) {
		   locationCode = (String) ((CIMValue)inParams.elementAt(0)).getValue();
		   functionType = ((UnsignedInt32) ((CIMValue)inParams.elementAt(1)).getValue());
	   } else {
		   locationCode = (String) ((CIMProperty)inParams.elementAt(0)).getValue().getValue();
		   functionType = ((UnsignedInt32) ((CIMProperty)inParams.elementAt(1)).getValue().getValue());
	   }
	   TRC_("Location Code : "+locationCode);
	   TRC_("fruType : "+functionType.intValue());
		   // Every list starts empty rather than null, so the bean receives empty arrays when
		   // nothing applies.
		   ArrayList<PIIOOS400RetCodes> lparOpCodeList = new ArrayList<PIIOOS400RetCodes>();;	
		   ArrayList<PIIORpaRetCodes> heaCodeList = new ArrayList<PIIORpaRetCodes>();
		   ArrayList<PIVIOClientLparList> vioClientList = new ArrayList<PIVIOClientLparList>();
		   // Stays null unless active OS/400 partitions exist; it is passed to
		   // getLparListWithNoNodeEvaccap either way.
		   ArrayList pipeCapList = null;
		   // List for LPARs with no node evacuation capability 
		   ArrayList lparListWithNoNodeEvaccap = null;
		   // Powered-on LPARs without DLPAR capability, reported as shutdown candidates.
		   ArrayList<PILPARDataBean> noDlparLpars = new ArrayList<PILPARDataBean>();
		   ArrayList<PILPARDataBean> dlparProcLpars = new ArrayList<PILPARDataBean>();
		   ArrayList<PILPARDataBean> dlparMemLpars = new ArrayList<PILPARDataBean>();
		   // LPARs whose state is 1, 3 or 4 through 8, reported separately and excluded from the
		   // DLPAR lists.
		   ArrayList<PILPARDataBean> intermediateStateLpars = new ArrayList<PILPARDataBean>(); 
		   // Raw Vector holding powered-on DLPAR-capable LPARs; it feeds the memory and processor
		   // candidate filters.
		   Vector dlparCapableLpars = new Vector();
		   // Both stay null unless a 0x323 or 0x322 code (with a shared memory pool) fills them,
		   // and are set on the bean as null otherwise.
		   PISharedProcessorPoolDataBean sharedProcessorPoolBean =null;
		   Vector sharedMemInfo = null;
		   // first ask the platform whether the unit can be varied off
		   PIIOOS400RetCodes platformAdvice = IOConcurrentUtils.canVaryOffPlatform(cecMgr, locationCode);
		   TRC_("canVaryOffPlatform response in displayHOTFRUServiceEffect(): "+platformAdvice.toString());
		   // The platform answer is the first OS/400 entry, so it comes before any pipe or IOP
		   // results.
		   lparOpCodeList.add(platformAdvice);
		   // The capability exchange also updates the model through updateConcMaintCapability
		   // before its codes are added to the report.
		   boolean lparsWithNoNodeEvacCap = IOConcurrentUtils.cecContainsActiveOS400Lpars(cecMgr);
		   if(lparsWithNoNodeEvacCap  == true)
		   {
			   // send the pipe hyper requests to return exchange capabilities and convert those responses into our format
			   pipeCapList = IOConcurrentUtils.convertPipeResponse(IOConcurrentUtils.sendPipeHyperRequest(cop, m_CimomHandle, cecMgr.getCecName(), IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID, null, 1, cecMgr.getCmdHelper()));
			   // then store those responses into the complete list of results
			   lparOpCodeList.addAll(pipeCapList);
			   // update the model
			   IOConcurrentUtils.updateConcMaintCapability(cecMgr, pipeCapList);
		   }
			// get the list of LPARs with no Node Evacuation capability
			lparListWithNoNodeEvaccap = IOConcurrentUtils.getLparListWithNoNodeEvaccap(pipeCapList);
		   // Unlike deactivateHotFRU, response data is read at the same index without an emptiness
		   // check, so this code assumes one data entry per return code.
		   List returnCodesVec = platformAdvice.getReturnCodesVec();
		   List responseDataVec = platformAdvice.getResponseDataVec();
		   // One query-mode command object is reused for every 0x201 code.
		   CmRpaCommand cmRpaCommand = new CmRpaCommand(cecMgr, "Q");
		   // Only RException is caught; other exceptions propagate and no bean is produced.
		   try {
			
		   // Each associated object is converted to a client object and an LPAR data bean.
		   Vector vioses = cecMgr.getObject().associators(99);
		   if(vioses != null && !vioses.isEmpty())		   
		   {	
			   for(int i=0 ; i<vioses.size(); i++)
			   {
				   RClientObject cLpar = ((RObject)vioses.elementAt(i)).toRClientObject();
				   PILPARDataBean lparBean = new PILPARDataBean(cLpar);
				   // Classification order matters: intermediate states are checked before power
				   // state, so an intermediate LPAR never reaches the DLPAR checks.
				   int lparState = lparBean.getState().intValue();
					  
				   // LPAR states treated as intermediate
				   if((lparState == 1) || (lparState == 3) ||
				       (lparState == 4) || (lparState == 5) ||
				       (lparState == 6) || (lparState == 7) ||
				       (lparState == 8))
				   {
				      TRC_("Lpar "+lparBean.getInternalName()+ " is in intermediate state");
					  intermediateStateLpars.add(lparBean);
				   }
				   else if(!lparBean.isStatePowerOn())
			       {
					  // Powered-off LPARs that are not in an intermediate state are traced and
					  // placed in no list.
					  TRC_("Lpar "+lparBean.getInternalName()+ " is in not active state");	  
				   }
				   else
				   {
					   // Only powered-on LPARs reach here and each goes into exactly one of the
					   // two lists.
					   if(!lparBean.isDlparCapable())
					   {
				       TRC_("Lpar "+lparBean.getInternalName()+ " does not have dlpar capability");
					       noDlparLpars.add(lparBean);
					   }
					   else
					   {
						   TRC_("Lpar "+lparBean.getInternalName()+ " has dlpar capability");
						   dlparCapableLpars.add(lparBean);
					   }					   
				   }
			   }			   
		   }
				   
			   
		   // Each return code is handled on its own, and the branches can add to the same lists.
		   for (int i = 0; i< returnCodesVec.size(); i++)
		   {
			   int rc = ((Integer)returnCodesVec.get(i)).intValue();
			   byte[] responseData = (byte[]) responseDataVec.get(i);
			   // Same two-byte header skip as in deactivateHotFRU; here an empty array also ends
			   // in 3441.
			   if(rc == 0x201)
			   {
				   // gets the IO processor location code from the response Data
				   if(responseData == null || responseData.length == 0)
				   { // msg : response data is required but is NULL, cannot go further with the operation
			            throw new PIHscServerException("3441", null);
				   }
				   String locCode = null;
				   byte[] payloadArray = new byte [responseData.length - 2];
				   System.arraycopy(responseData,2,payloadArray,0,responseData.length-2);
				   // Convert IO Processor location code to String
				   try {
					locCode = new String(payloadArray,"US-ASCII");
				   } catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				   }				   
				   TRC_("Return code is UNIT_MUST_BE_VARIED_OFF with location code "+locCode);
				   // Query only, with driver option 1; the results also drive the VIO client list
				   // update.
				   List IOPvarryOffCodes = cmRpaCommand.sendRpaCommands(locCode, 1);
				   heaCodeList.addAll(IOPvarryOffCodes);
				   // Clients affected through the queried I/O processor are added before the HEA
				   // query results are appended.
				   IOConcurrentUtils.updateVioClientList(vioClientList,IOPvarryOffCodes,cecMgr);				   
				   
				   // Now update the heaCodeList with HEA's that also require deactivation
				   IOConcurrentUtils.updateRpaListForHeaQuery(heaCodeList,locCode,cecMgr);
			   }
			   else if(rc == 0x321) 		   
			   {
				   // The response data holds an int DRC index followed by a short partition ID at
				   // offset 4.
				   int drc_index = ByteUtilities.byteArrayToInt(responseData);
				   // Wrapping in UnsignedInt16 keeps the short as an unsigned partition ID when
				   // converted back to int.
				   UnsignedInt16 lparID = new UnsignedInt16(ByteUtilities.byteArrayToShort(responseData, 4));
				   
				   // A null location code means the index could not be resolved, and this code is
				   // then skipped silently.
				   String locCode = IOConcurrentUtils.getLocationCode(drc_index, lparID.intValue(), cecMgr);
				   TRC_("Return code is IOPMustBePoweredOff, Lpar ID = "+lparID.intValue()+ " drc index = "+drc_index+" and corresponding location code = "+locCode);
				   PIIOOS400RetCodes iopCodes = null;
				   // OS/400 partitions get an OS/400-style entry, with the location code bytes as
				   // payload. Other partitions get an RPA-style entry with a fixed user message,
				   // and iopCodes stays null for them.
				   if(locCode != null)
				   {
					   // Single-element parallel lists in the format PIIOOS400RetCodes expects.
					   List retCodes = new LinkedList();
					   List payloads = new LinkedList();
					   retCodes.add(new Integer(rc));
					   payloads.add(locCode.getBytes());
					  if((cecMgr.getLparMgr(lparID.intValue()).isThisOs400Lpar()))
					   iopCodes = new PIIOOS400RetCodes(lparID.intValue(),retCodes,payloads);
					  else
					  {
						  // The message text embeds the resolved location code; the lpar name
						  // comes from the partition manager for the decoded ID.
						  heaCodeList.add(new PIIORpaRetCodes(locCode, cecMgr.getLparMgr(lparID.intValue()).getLparName(), new Integer(1), null, 
                                                              new Integer(rc), "", "", 
                                                              "The service procedure that is currently in progress cannot proceed because\n" +
                                                              "there is an I/O processor (IOP) with location code "+locCode+"\n"+
                                                              "is assigned to a partition and powered on. Power off the IOP, or DLPAR remove\n" +
                                                              "the IOP, or power off the partition that owns the IOP.\n" +
                                                              "Then restart or resume the procedure",null));						  
					  }
					   // Also called when iopCodes is null for a partition that is not OS/400.
					   IOConcurrentUtils.updateOs400List(lparOpCodeList,iopCodes);
				   }
			   }
			   else if(rc == 0x322) 
			   {
				   // A memory shortfall: selects DLPAR-capable LPARs with dedicated memory whose
				   // allocation is above their minimum, and computes shared pool figures when
				   // supported.
				   TRC_("Return code is InsufficientAvailableMemory with data = " + ByteUtilities.byteArrayToInt(responseData));

				   if(!dlparCapableLpars.isEmpty())
				   for (int lparIndex = 0; lparIndex < dlparCapableLpars.size(); lparIndex++)
				   {	   
					   PILPARDataBean pLpar = (PILPARDataBean) dlparCapableLpars.get(lparIndex);
					   if(pLpar.isMemModeShared())
					       TRC_("Lpar with ID = "+pLpar.getLparID().intValue()+" has Shared Memory");
					   else
					   {	
						   TRC_("Lpar with ID = "+pLpar.getLparID().intValue()+" has CurAllocMem = "+pLpar.getCurAllocMem().intValue()+" and has CurMinMem = "+pLpar.getCurMinMem().intValue());
						   // For example, an LPAR with 4096 allocated and 2048 minimum can give
						   // back memory and is listed, while one at 2048/2048 is not.
						   if (pLpar.getCurAllocMem().intValue() != pLpar.getCurMinMem().intValue())
						   {
						       dlparMemLpars.add(pLpar);
					   		}
					   }
				   }
	               // Shared pool figures are computed only on systems that support shared memory
	               // pools.
	               if(cecMgr.isSharedMemPoolsSupported())
                   {
                       Vector sharedMemPools = cecMgr.getObject().associators(102);
                       // Without a pool, continue moves to the next return code and sharedMemInfo
                       // keeps its previous value, possibly null.
                       if(sharedMemPools == null || sharedMemPools.size() == 0)
                           continue;
                       // sharedMemInfo holds two entries: index 0 is the raw current pool size and
                       // index 1 is the computed free memory.
                       sharedMemInfo=new Vector();
                       // Only the first associated pool is examined.
                       RObject memPool = (RObject)sharedMemPools.elementAt(0);
                       UnsignedInt32 currHypMem = (UnsignedInt32)memPool.getProperty(R50MemPool.Index_CurrPoolSize);
                       sharedMemInfo.add(0, currHypMem);
                       UnsignedInt32 SysFwHypMem = (UnsignedInt32)memPool.getProperty(R50MemPool.Index_SysFwPoolMemory);
                              
                       // A missing property counts as zero in the free-memory arithmetic.
                       int totalMemHyp = 0;
                       int SysFwHypMemory = 0;
                       int freeMemHyp = 0;
                       
                       if(currHypMem != null)
                           totalMemHyp = currHypMem.intValue();
                       if(SysFwHypMem != null)
                           SysFwHypMemory = SysFwHypMem.intValue();
                       
                       // For example a pool of 8192 with 512 held by firmware and partitions at
                       // 2048 and 1024 gives 8192-512-2048-1024 = 4608 free.
                       freeMemHyp = totalMemHyp - SysFwHypMemory;
                       Vector lparVec = memPool.associators(126);
                       if(lparVec != null && lparVec.size()>0)
                       {
                           for(int j=0; j<lparVec.size(); j++)
                           {
                               RObject partition = (RObject)lparVec.elementAt(j);
                               // The pending entitlement is read but only the current entitlement
                               // is subtracted.
                               UnsignedInt32 lparCurMemory = (UnsignedInt32)partition.getProperty(R50Partition.Index_CurrEntMem);
                               UnsignedInt32 lparPendMemory = (UnsignedInt32)partition.getProperty(R50Partition.Index_PendEntMem);
                              
                            
                               if(lparCurMemory != null)
                                   freeMemHyp = freeMemHyp - lparCurMemory.intValue();
                           } 
                       }
   
                       // Stored as an UnsignedInt32, but the int arithmetic above can go negative
                       // if entitlements exceed the pool.
                       sharedMemInfo.add(1,new UnsignedInt32(freeMemHyp));
                   }
               }
			   else if(rc == 0x323) 
			   {
				   // A processor shortfall: selects LPARs that can give up processors and collects
				   // shared processor pools.
				   TRC_("Return code is InsufficientAvailableProcs with data = " + ByteUtilities.byteArrayToInt(responseData));
				   if(!dlparCapableLpars.isEmpty())
				   for (int lparIndex = 0; lparIndex < dlparCapableLpars.size(); lparIndex++)
				   {	   
					   PILPARDataBean pLpar = (PILPARDataBean) dlparCapableLpars.get(lparIndex);
					   TRC_("Lpar with ID = "+pLpar.getLparID().intValue()+" and proc type is = "+pLpar.getCurProcType().intValue()+ " CurAllocProcs = "+pLpar.getCurAllocProcs()+" CurMinProcs = "+pLpar.getCurMinProcs()+" CurAllocProcUnits = "+pLpar.getCurAllocProcUnits()+" CurMinProcUnits = "+pLpar.getCurMinProcUnits());
					   // Dedicated LPARs compare whole processors; shared LPARs compare processing
					   // units, and any difference from the minimum makes them candidates.
					   if(pLpar.isProcModeDedicated())
					   {
					       if (pLpar.getCurAllocProcs().intValue() != pLpar.getCurMinProcs().intValue())
					       {
						       dlparProcLpars.add(pLpar);
						   }
					   }
					   else
					   {
						   if (pLpar.getCurAllocProcUnits().intValue() != pLpar.getCurMinProcUnits().intValue())
						   {
						       dlparProcLpars.add(pLpar);
						   }
					   }
				   }
				// A new pool bean is created for each 0x323 code, so only the last one reaches the
				// output.
				sharedProcessorPoolBean = new PISharedProcessorPoolDataBean();
				Vector SharedPool = cecMgr.getObject().associators(103);
				if (SharedPool != null)
				{
					for (int j = 0; j < SharedPool.size(); j++)
					{
						RObject proPool = (RObject) SharedPool.elementAt(j);
						UnsignedInt32 capacity = (UnsignedInt32)proPool.getProperty(R50SharedProcPool.Index_CurrReservedPoolCapacity);
						TRC_("Pool Object:"+proPool);
						// Only pools with a nonzero reserved capacity are added, together with the
						// processors associated with them.
						if (capacity.longValue() != 0)
						{							        
						    Vector pooledProcs = proPool.associators(127);
						    sharedProcessorPoolBean.add(proPool, pooledProcs);
					    }
					}
				}	
			   }
		   }
		   
		   // now process the PIPE return codes from the LPARs that are capable
		   ArrayList<PIIOOS400RetCodes> lparListDisplayService = null;
		   // The can-vary-off pipe query runs only when active OS/400 partitions exist; otherwise
		   // no VIO client entries come from this path.
		   if(IOConcurrentUtils.cecContainsActiveOS400Lpars(cecMgr))
		   {
			   // send the pipe hyper requests for the can vary off query and convert those responses into our format
			   lparListDisplayService = IOConcurrentUtils.convertPipeResponse(IOConcurrentUtils.sendPipeHyperRequest(cop, m_CimomHandle, cecMgr.getCecName(), IOConcurrentUtils.CAN_VARY_OFF_EVENT_ID, locationCode, 1, cecMgr.getCmdHelper()));
		   }
			   if(lparListDisplayService != null)
			   {
				   // remove the partitions that do not support node evacuation
				   for(int jj = 0; jj < lparListDisplayService.size(); jj++)
				   {
					   PIIOOS400RetCodes pLpar = lparListDisplayService.get(jj);
					   // Partitions without node evacuation capability are dropped, so their
					   // answers do not appear in the report.
					   if(lparListWithNoNodeEvaccap.contains(pLpar.getPartitionID()))
					   {
						   // Decrementing jj after removal keeps the next element, which shifts
						   // into index jj, from being skipped.
						   lparListDisplayService.remove(jj);
						   jj--; // we have removed one element
					   }
				   }
				   for(int iii = 0; iii < lparListDisplayService.size() ; iii++)
				   {
					   PIIOOS400RetCodes jParts = lparListDisplayService.get(iii);
					   List retCodes = jParts.getReturnCodesVec();
					   List rawData = jParts.getResponseDataVec();
					   for(int jjj = 0; jjj < retCodes.size(); jjj++)
					   {				   
						   // Only 0x204 codes are examined; the code comment marks it as a virtual
						   // I/O adapter impact.
						   int RC = ((Integer)retCodes.get(jjj)).intValue();
						   if(RC  == 0x204) // VIRTUAL_IO_ADAPTER_IMPACTED
						   {	
							   // The response data for this code begins with the int DRC index of
							   // the affected server adapter.
							   int drcIndex = ByteUtilities.byteArrayToInt((byte[])rawData.get(jjj));
							   // location code of the impacted server adapter
							   String client_lc = IOConcurrentUtils.getLocationCode(drcIndex,jParts.getPartitionID(),cecMgr);
							   TRC_("VIO server Adapter impacted, Lpar ID = "+jParts.getPartitionID()+", DRC Index of the server adapter = "+drcIndex+
									   ", corresponding location code = "+client_lc);
							   Vector clients = IOConcurrentUtils.listVSCSIClients(jParts.getPartitionID(),new UnsignedInt32(drcIndex),cecMgr);
							   // An empty or null client list adds nothing; otherwise an entry of
							   // type 2 records the adapter location, the serving LPAR's name and
							   // its clients.
							   if(clients == null || clients.isEmpty())
							   {
								   TRC_("No client LPARs are impacted ");
							   }
							   else
							   {						   
								   // add the information to the list of impacted lpar clients
								   // remember to input here the name of the server, not the lpar
								   OmLparMgr serverLparMgr = cecMgr.getLparMgr(jParts.getPartitionID());
								   vioClientList.add(new PIVIOClientLparList(2,client_lc,serverLparMgr.getLparName(),clients));						   						   
								   TRC_("Effected client lpars : "+clients);						   
							   }
						   }
					   }
				   }			   
			   }
		   
		   // The filtered pipe responses are merged into the OS/400 list after the platform,
		   // capability and IOP entries.
		   if(lparListDisplayService != null && !lparListDisplayService.isEmpty())
			   IOConcurrentUtils.updateOs400List(lparOpCodeList,lparListDisplayService);
	   }
		   catch(RException re)
		   {
			   // Swallowed: the bean below is still built from whatever was collected before the
			   // exception.
			   re.printStackTrace();
		   }
		   PIIORpaRetCodes[] rpaRetCodes = heaCodeList.toArray(new PIIORpaRetCodes[heaCodeList.size()]);
		   PIIOOS400RetCodes[] os400RetCodes = lparOpCodeList.toArray(new PIIOOS400RetCodes[lparOpCodeList.size()]); 
		   PIVIOClientLparList[] vioLpar = vioClientList.toArray(new PIVIOClientLparList[vioClientList.size()]);
		   // Three-array constructor, adding the VIO client list; the candidate lists and pool
		   // data are attached through setters.
		   PIIOConcMaintDataBean bean = new PIIOConcMaintDataBean(rpaRetCodes,os400RetCodes,vioLpar);  
		   bean.setCandidateLparsForShutDown(noDlparLpars);
		   bean.setCandidateLparsForDlparMem(dlparMemLpars);
		   bean.setCandidateLparsForDlparProc(dlparProcLpars);
		   bean.setLparInIntermediateState(intermediateStateLpars);
		   bean.setSharedProcPools(sharedProcessorPoolBean);
		   bean.setSharedMemoryInfo(sharedMemInfo);
		   // Same ConcMaintBean output naming as displayServiceEffect.
		   String beanString = bean.encode();
		   if(GlobalConfig.callMethodsWithValues)
		       outParams.add(new CIMValue(beanString, CIM_DATA_TYPE_STRING));
	       else
	           outParams.add(new CIMProperty("ConcMaintBean", new CIMValue(beanString, CIM_DATA_TYPE_STRING)));
		   TRC_("<-- displayHOTFRUServiceEffect()");   		   
}
   
   /**
    * Reads one adapter ID string from input 0 and returns the encoded power fault status bean
    * under PowerFaultStatusBean.
    */
   protected void getPowerFaultStatusRequest(OmCecMgr cecMgr, Vector inParms, Vector outParms) throws PIHscServerException {
      String oadapterId = null;


      if (GlobalConfig.callMethodsWithValues) {
          oadapterId = (String)((CIMValue)(inParms.elementAt(0))).getValue();
    } else {
        CIMProperty prop = (CIMProperty)inParms.elementAt(0);
          oadapterId = (String)prop.getValue().getValue();
    }
      // Unlike the static calls elsewhere, this operation uses an IOConcurrentUtils instance bound
      // to the system manager.
      IOConcurrentUtils ioUtils = new IOConcurrentUtils(cecMgr);
      PIPowerFaultStatusRequestBean psFruBean = ioUtils.getPowerFaultStatusRequest(oadapterId);
      String beanString = psFruBean.encode();
      if (GlobalConfig.callMethodsWithValues)
           outParms.add(new CIMValue(beanString, CIM_DATA_TYPE_STRING));
      else 
          outParms.add(new CIMProperty("PowerFaultStatusBean", new CIMValue(beanString, CIM_DATA_TYPE_STRING)));

   }

   /**
    * Guard run by invokeMethodImpl before most methods. It fails with 3421, the same code
    * clearIoTable uses when the system is not powered off.
    */
   private void checkPhypState(OmCecMgr cecMgr) throws PIHscServerException
   {
    if (!cecMgr.isHypervisorRunning()) {
        throw new PIHscServerException("3421", null);
    }
   }

   /**
    * Debug helper used by the hot-FRU workflows; it logs unconditionally, unlike the
    * Trace.LEVEL-gated calls.
    */
   private void TRC_(String s)
   {
    HMCLogger.log("CCM: " + s);
   }
}
