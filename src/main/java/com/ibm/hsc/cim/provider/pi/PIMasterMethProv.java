/*
 * Implements a CIM method provider that runs commands against one CEC, chosen by the "Name" key of
 * the object path. invokeMethodImpl looks up the OmCecMgr and its FspCmdHelper, then picks a
 * branch by method name. Each branch reads positional input parameters from inParams, checks CEC
 * readiness where needed, and runs the command. It then fills outParams either with bare CIMValues
 * or with named CIMProperty objects, depending on GlobalConfig.callMethodsWithValues. The static
 * helpers getCurrentSRC, getPlatformSRCList and checkFSPTarget wrap the SRC queries with readiness
 * and secondary-FSP checks. They turn an empty SRC list into an exception. The uint8 return value
 * uses 0 for success, and many failures are thrown as PIHscServerException instead.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCecTime;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspISeriesPerfRanges;
import com.ibm.hsc.fsp.cmdhelpers.SrcEntry;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * 
 * MasterMethProv Method Provider
 * 
 */

public class PIMasterMethProv extends PIHscMProviderBase
{
	private static final String CLASS_NAME = "PIMasterMethProv";

	/**
	 * Method names that invokeMethodImpl compares against the requested name, ignoring case.
	 */
	public static String METHOD_GETPROCPOOLS           		= "GetProcPools";
	public static String METHOD_GETCURRENTCECSRC       		= "GetCurrentCECSrc";
	public static String METHOD_GETPLATFORMSRC         		= "GetPlatformSRCs";
	public static String METHOD_GETCURRENTCECLOCATIONSRC    = "GetCurrentCECLocationSrc";
	public static String METHOD_GETPLATFORMLOCATIONSRC		= "GetPlatformLocationSRCs";
	public static String METHOD_FASTPOWEROFF               = "FastPowerOff";
	public static String METHOD_FORCEDREIPL					= "ForcedReIPL";
	public static String METHOD_REIPLCEC                    = "ReIPL";    
	public static String METHOD_POWEROFFCEC                 = "PowerOff";
	public static String METHOD_POWERONCEC                  = "PowerOn";
	public static String METHOD_CPULPARTASK                 = "CPULPARTask";
	public static String METHOD_MEMLPARTASK                 = "MemLPARTask";
	public static String METHOD_IOLPARTASK                  = "IOLPARTask";
	public static String METHOD_INITIALIZEFRAME             = "InitializeFrame";
	public static String METHOD_POWEROFFCSP                 = "PowerOffCSP";
	public static String METHOD_RESETCSP                    = "ResetCSP";
	public static String METHOD_POWEROFFIODRAWER            = "PowerOffIODrawer";
	public static String METHOD_GETFRAMEINFO                = "GetFrameInfo";
	public static String METHOD_REFRESHFRAME                = "RefreshFrame";
	public static String METHOD_DUMPLPARCONFIG              = "DumpLPARConfiguration";
	public static String METHOD_CLEARLPARCONFIG             = "ClearLPARConfiguration";
	public static String METHOD_SWITCHCSMODE                = "SwitchCompSysMode";
	public static String METHOD_BROADCAST_MESSAGE_TO_ONE_HMC = "BroadcastMessageToOneHMC";
	public static String METHOD_BROADCAST_MESSAGE_TO_ALL_OTHER_HMCS = "BroadcastMsgToAllOtherHMCs";
	public static String METHOD_BROADCAST_MESSAGE     		= "BroadcastMessage";
	public static String METHOD_QUERYMINMEMFORMAX		= "QueryRequiredMinMemoryForMax";
	public static String METHOD_QUERYINTERACTIVERANGE = "QueryOptimalInteractivePerformanceRange";

	public static String METHOD_SET_HMC_CONNECTION_STATUS = "SetHmcConnectionStatus";

	/**
	 * Out-parameter names for GetCECTimeOfDay results when they are returned as named properties
	 * rather than bare values.
	 */
	public static final String S_featureCode = "featureCode";
	public static final String S_Year = "Year";
	public static final String S_Month = "Month";
	public static final String S_Day = "Day";
	public static final String S_Hour = "Hour";
	public static final String S_Minute = "Minute";
	public static final String S_Second = "Second";
	public static final String S_MicroSecond = "MicroSecond";


	/**
	 * 
	 * Return the current SRC from the primary FSP
	 */
	protected static String[] getCurrentSRC(OmCecMgr cecMgr, boolean asynchFag) throws PIHscServerException{
		// Delegates with the "PRIMARY" target, so the secondary-FSP existence check in the
		// three-argument overload is skipped.
		return getCurrentSRC(cecMgr, asynchFag, "PRIMARY");
	}
	
	/**
	 * 
	 * Return the current SRC and its optional data from the given FSP target
	 */
	protected static String[] getCurrentSRC(OmCecMgr cecMgr, boolean asynchFag, String fspTarget) throws PIHscServerException{

		FspCmdHelper helper = cecMgr.getCmdHelper();
		String marker = "EMPTY";
		String caller = "EMPTY";
		String srcInfo = marker;
		String optionalData = caller;

		// A readiness result of -1 rejects the call with error id "022C" before any FSP command is
		// sent.
		if (cecMgr.isReadyForFSPCmd(1) == -1)
		{
			PIHscServerException ex = new PIHscServerException("022C");
			throw ex;
		}
		
		try {			
			
			// Only the exact string "SECONDARY" triggers the existence check; any other target
			// goes straight to the FSP query. A null target throws a NullPointerException here.
			if(fspTarget.equals("SECONDARY")){
				checkFSPTarget(cecMgr, fspTarget);
			}
	
			// Only the first entry of the returned SRC list is used; any further entries are
			// ignored.
			List al = helper.getCurrentCecSrc(asynchFag, fspTarget).getMSrcList();
			// An empty SRC list is treated as a failure, using error id "1585" with the method
			// name as the message insert.
			if (al.size() < 1) {
				String[]    msg_inserts = new String[] {METHOD_GETCURRENTCECSRC};
				String      hscExceptionId = "1585";
				Exception   ex = null;

				PIHscServerException hscE = 
					new PIHscServerException(hscExceptionId, msg_inserts, ex);
				throw hscE;
			}
	
			SrcEntry se = (SrcEntry) al.get(0);
	
			srcInfo = se.toString();
			optionalData = se.optionalDataToString();
		} catch (PIHscServerException e) {
			// Prints the stack trace for every error except id "2527"; an exception with a null id
			// is also printed.
			if ((e.getHscExId()==null) || (!e.getHscExId().equals("2527"))) e.printStackTrace();
			// Logs the exception only once, even if it passes through several handlers, and then
			// rethrows it unchanged. Exceptions other than PIHscServerException are not caught
			// here and propagate without logging.
			if (!e.alreadyLogged())
				HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			throw e;
		}

		// Index 0 holds the SRC text and index 1 holds its optional data, both taken from the same
		// first entry.
		return new String[] {srcInfo, optionalData};
	}
	
	/**
	 * 
	 * Throws if the system has no secondary FSP
	 */
	protected static void checkFSPTarget(OmCecMgr cecMgr, String fspTarget) throws PIHscServerException{
		// Throws error id "3397" if the CEC object reports no secondary FSP, and also if that
		// property cannot be read. Returns normally only when the property is true.
		boolean trueFalse;
		
		try {
			// The property is cast straight to Boolean, so the CEC object must store it in that
			// type.
			trueFalse = ((Boolean)cecMgr.getObject().getProperty(R50ComputerSystem.Index_SlaveFSPExists)).booleanValue();
		} catch (RException e) {
			// The RException is kept as the root cause, so a read failure and a missing FSP share
			// the same error id but can be told apart by their cause.
			PIHscServerException ex = new PIHscServerException("3397", e);
			throw ex;
		}

		if(!trueFalse){
			PIHscServerException ex = new PIHscServerException("3397", null);
			throw ex;
		}
	}
	
	/**
	 * 
	 * Return the list of platform SRCs
	 */
	protected static List getPlatformSRCList(OmCecMgr cecMgr, UnsignedInt16 start, UnsignedInt16 ffc, UnsignedInt8 min_subclass, boolean persistent, String fspTarget) throws PIHscServerException{

		// Works like getCurrentSRC, but returns the whole SRC list instead of only its first
		// entry. The start, count, subclass and persistence arguments are passed to the FSP
		// command unchanged.
		FspCmdHelper helper = cecMgr.getCmdHelper();
		List al;
		String marker = "EMPTY";
		String caller = "EMPTY";

		// Same readiness gate as getCurrentSRC: a result of -1 fails with "022C" before anything
		// is sent.
		if (cecMgr.isReadyForFSPCmd(1) == -1)
		{
			PIHscServerException ex = new PIHscServerException("022C");
			throw ex;
		}
		
		try {			
			if(fspTarget.equals("SECONDARY")){
				checkFSPTarget(cecMgr, fspTarget);
			}

			al = helper.getPlatformSRCsCmd(start, ffc, min_subclass, persistent, fspTarget).getMSrcList();
	
			// An empty result is an error here too, so a caller that gets a list back always gets
			// at least one entry.
			if (al.size() < 1) {
				String[]    msg_inserts = new String[] {METHOD_GETPLATFORMSRC};
				String      hscExceptionId = "1585";
				Exception   ex = null;

				PIHscServerException hscE = 
					new PIHscServerException(hscExceptionId, msg_inserts, ex);
				throw hscE;
			}
	
		} catch (PIHscServerException e) {
			// Same error handling as getCurrentSRC: print the stack trace unless the id is "2527",
			// log once, then rethrow.
			if ((e.getHscExId()==null) || (!e.getHscExId().equals("2527"))) e.printStackTrace();
			if (!e.alreadyLogged())
				HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			throw e;
		}

		return al;
	}
	
	
	/**
	 * 
	 * Run a method
	 */
	@Override
	public CIMValue invokeMethodImpl(CIMObjectPath cimObjectPath, String methodName, Vector inParams, Vector outParams) 
	throws PIHscServerException, CIMException
	{
		// Traces entry at level 3 or higher; the matching exit trace is written only when no
		// exception is thrown.
		if (3<=Trace.LEVEL) Trace.trace("apcshscT", "-> PIMasterMethProv.invokeMethod "+methodName);
		
		// Starts at 1; each branch that succeeds overwrites it with 0, and branches that do not
		// assign it return this value.
		CIMValue cimValue = new CIMValue(new UnsignedInt8((short)1));  // generic failure
		
		// The CEC name comes from the "Name" key of the object path; the same lookup gives the
		// locking ID, so the lock and the target CEC match.
		String cecName = this._getObjectName(cimObjectPath);
		OmCecMgr cecMgr = null;
		
		
		cecMgr = OmCecMgr.getCecMgr(cecName);
		FspCmdHelper helper = cecMgr.getCmdHelper();
		
		if (3<=Trace.LEVEL) Trace.trace("apcshscD", "CEC name: "+cecName);
	
		// Both method names share one branch; the location variant also reads a second parameter
		// that names the FSP target.
		if (METHOD_GETCURRENTCECSRC.equalsIgnoreCase(methodName)||METHOD_GETCURRENTCECLOCATIONSRC.equalsIgnoreCase(methodName))
		{
			// Parameter 0 must be a CIMProperty holding a Boolean asynchronous flag; any other
			// type throws a ClassCastException.
			CIMProperty param1 = (CIMProperty) inParams.elementAt(0);
			CIMValue pVal = param1.getValue();
			Boolean asynchFlag = (Boolean) pVal.getValue();
			
			String[] rc;
			if (METHOD_GETCURRENTCECLOCATIONSRC.equalsIgnoreCase(methodName)){
				CIMProperty param2 = (CIMProperty) inParams.elementAt(1);
				CIMValue pVal2 = param2.getValue();
				String fspTarget = (String) pVal2.getValue();
				
				rc = getCurrentSRC(cecMgr, asynchFlag.booleanValue(), fspTarget);
			}else{
				rc = getCurrentSRC(cecMgr, asynchFlag.booleanValue());
			}

			// In value mode the two strings are appended in order (SRC, then optional data); in
			// property mode they are named "srcInfo" and "optionalData".
			if (GlobalConfig.callMethodsWithValues)  {//return the values directly
				outParams.add(new CIMValue(rc[0], new CIMDataType(CIMDataType.STRING)));
				outParams.add(new CIMValue(rc[1], new CIMDataType(CIMDataType.STRING)));
			} else {
				outParams.add(new CIMProperty("srcInfo", new CIMValue(rc[0], new CIMDataType(CIMDataType.STRING))));
				outParams.add(new CIMProperty("optionalData", new CIMValue(rc[1], new CIMDataType(CIMDataType.STRING))));
			}
			cimValue = new CIMValue(new UnsignedInt8((short) 0)); //return success
			
		} else if (METHOD_GETPLATFORMSRC.equalsIgnoreCase(methodName)||METHOD_GETPLATFORMLOCATIONSRC.equalsIgnoreCase(methodName)) {
			
			// Positional inputs: 0 is the first SRC index, 1 is the count, 2 is the subclass, 3 is
			// the asynchronous flag, and 4 (location variant only) is the FSP target.
			CIMProperty param = (CIMProperty) inParams.elementAt(0);
			CIMValue pVal = param.getValue();
			UnsignedInt16 first = (UnsignedInt16) pVal.getValue();
		
			param = (CIMProperty) inParams.elementAt(1);
			pVal = param.getValue();
			UnsignedInt16 size = (UnsignedInt16) pVal.getValue();
			
			param = (CIMProperty) inParams.elementAt(2);
			pVal = param.getValue();
			UnsignedInt8 subclass = (UnsignedInt8) pVal.getValue();
			// Subclass 1 is rewritten to 4 before the range check, so the helper is never sent 1.
			// For example, 1 becomes 4 and passes, 3 passes unchanged, and 0 or 5 fails with
			// "1585" and a root cause that names the value.
			if(subclass.intValue()==1) subclass = new UnsignedInt8((short)4);
			if(subclass.intValue()<1||subclass.intValue()>4){
				Exception rootCause = new Exception("GetPlatformSRCs()->invalid SRC Type:" + subclass.intValue());
				PIHscServerException ex = new PIHscServerException("1585", rootCause);
				throw ex;
			}
	
			param = (CIMProperty) inParams.elementAt(3);
			pVal = param.getValue();
			Boolean asynchFlag = (Boolean) pVal.getValue();

			// The plain variant always queries the "PRIMARY" FSP. The asynchronous flag is passed
			// in the helper's persistence position.
			List al = null;
			if (METHOD_GETPLATFORMLOCATIONSRC.equalsIgnoreCase(methodName)){
				CIMProperty param2 = (CIMProperty) inParams.elementAt(4);
				CIMValue pVal2 = param2.getValue();
				String fspTarget = (String) pVal2.getValue();
				
				al = getPlatformSRCList(cecMgr, first, size, subclass, asynchFlag.booleanValue(), fspTarget);
			}else{
				al = getPlatformSRCList(cecMgr, first, size, subclass, asynchFlag.booleanValue(), "PRIMARY");
			}
			
			String bigstring = "";
			String bigstring2 = "";
			
			// Two parallel vectors are built, so the SRC text and the optional data of the same
			// entry share an index.
			Vector srcs = new Vector();
			Vector optionalData = new Vector();
			
			SrcEntry se;
			ListIterator li = al.listIterator();
			while (li.hasNext()) {
				se = (SrcEntry) li.next();
				srcs.add(se.toString());
				optionalData.add(se.optionalDataToString());
			}			

			// Same output layout as the current-SRC branch, but each value is a string array
			// holding every entry of the list.
			if (GlobalConfig.callMethodsWithValues)  {//return the values directly
				outParams.add(new CIMValue(srcs, new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.add(new CIMValue(optionalData, new CIMDataType(CIMDataType.STRING_ARRAY)));
			} else {
				outParams.add(new CIMProperty("srcInfo", new CIMValue(srcs, new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.add(new CIMProperty("optionalData", new CIMValue(optionalData, new CIMDataType(CIMDataType.STRING_ARRAY))));
			}
			cimValue = new CIMValue(new UnsignedInt8((short) 0)); //return success
		} else if (METHOD_FASTPOWEROFF.equalsIgnoreCase(methodName)) {
			try {
				// This branch uses readiness argument 3 and then only records the requested state
				// on the manager; it sends no helper command itself.
				if (cecMgr.isReadyForFSPCmd(3) == -1)
				{				
					PIHscServerException ex = new PIHscServerException("022C");
		
					throw ex; //("CEC is not in correct state to perform this operation",cecState);
				}
		
				cecMgr.setState(PIHscProviderConstants.CEC_FAST_POWER_OFF);
				cimValue = new CIMValue(new UnsignedInt8((short) 0)); //return success
			} catch (PIHscServerException hscE) {
				if (!hscE.alreadyLogged())
					HSCLogUtils.serverLog(hscE, HSCLogUtils._CECClassLogInfo);
				throw hscE;
			}
			
		} else if (METHOD_REIPLCEC.equalsIgnoreCase(methodName)) {
			try {
				// ReIPL checks readiness with argument 2 and then sends the command through the
				// helper directly instead of changing the state.
				if (cecMgr.isReadyForFSPCmd(2) == -1)
				{	
					PIHscServerException ex = new PIHscServerException("022C");
					throw ex; //("CEC is not in correct state to perform this operation",cecState);
				}
	
				helper.reIplCec();
				cimValue = new CIMValue(new UnsignedInt8((short) 0)); //return success
			} catch (PIHscServerException hscE) {
				// Unlike the power-off branches, this one also prints the stack trace before it
				// logs and rethrows.
				hscE.printStackTrace();
				if (!hscE.alreadyLogged())
					HSCLogUtils.serverLog(hscE, HSCLogUtils._CECClassLogInfo);
				throw hscE;
			}
	
		} else if (METHOD_POWEROFFCEC.equalsIgnoreCase(methodName)) {
			try {
				// Same readiness level and flow as FastPowerOff, but it records the normal
				// power-off state.
				if (cecMgr.isReadyForFSPCmd(3) == -1)
				{				
		
					PIHscServerException ex = new PIHscServerException("022C");
		
					throw ex; //("CEC is not in correct state to perform this operation",cecState);
				}
		
				cecMgr.setState(PIHscProviderConstants.CEC_POWER_OFF);
				cimValue = new CIMValue(new UnsignedInt8((short) 0)); //return success
			} catch (PIHscServerException hscE) {
				if (!hscE.alreadyLogged())
					HSCLogUtils.serverLog(hscE, HSCLogUtils._CECClassLogInfo);
				throw hscE;
			}
			
		} else if (METHOD_POWERONCEC.equalsIgnoreCase(methodName)) {
			try {
				// Power-on goes ahead only when the readiness result counts as a powered-off state
				// for CecState; any other result fails with "022C".
				if (!CecState.isPowerOff(cecMgr.isReadyForFSPCmd(2)))
				{
					PIHscServerException ex = new PIHscServerException("022C");
					throw ex; //("CEC is not in correct state to perform this operation",cecState);
				}
		
				cecMgr.setState(PIHscProviderConstants.CEC_POWER_ON);
				cimValue = new CIMValue(new UnsignedInt8((short) 0)); //return success
			} catch (PIHscServerException hscE) {
				if (!hscE.alreadyLogged())
					HSCLogUtils.serverLog(hscE, HSCLogUtils._CECClassLogInfo);
				throw hscE;
			}
			
		} else if (METHOD_CLEARLPARCONFIG.equalsIgnoreCase(methodName)) {
			
			
	    	// A new configuration-image object is created for the CEC on each call, so no state is
	    	// carried between calls.
	    	PILPARConfigurationImage lparConfig = new PILPARConfigurationImage(cecName);
			lparConfig.clearLPARConfiguration();
			
			cimValue = new CIMValue(new UnsignedInt8((short) 0)); //return success
			
		} else if (METHOD_DUMPLPARCONFIG.equalsIgnoreCase(methodName)) {
			
			String retFileName = "";
			
	    	// The dump returns a file name. It is always placed at slot 0 as a property named
	    	// "ImageFilename", whatever the value of callMethodsWithValues.
	    	PILPARConfigurationImage lparConfig = new PILPARConfigurationImage(cecName);
	    	retFileName = lparConfig.dumpConfigImage();
	    	
			//getting access to the file name
			outParams.setSize(1);
			CIMValue fileName = new CIMValue(retFileName,new CIMDataType(CIMDataType.STRING));
			outParams.setElementAt(new CIMProperty("ImageFilename", fileName), 0);
            
			cimValue = new CIMValue(new UnsignedInt8((short) 0)); //only do this on success
		
		} else if (METHOD_BROADCAST_MESSAGE_TO_ONE_HMC.equalsIgnoreCase(methodName)) { 
	
			// The broadcast helpers read their own positional parameters and call the CEC manager.
			sendBroadcastMsgToOneHmc(cecMgr, inParams);
			
		} else if (METHOD_BROADCAST_MESSAGE_TO_ALL_OTHER_HMCS.equalsIgnoreCase(methodName)) { 
	
			sendBroadcastMsgToAllOtherHmcs(cecMgr,inParams);
		} else if (METHOD_QUERYMINMEMFORMAX.equalsIgnoreCase(methodName)){
			// Input 0 is a uint8 index and input 1 is a uint32 of profile codes.
			UnsignedInt8 defaultIndex = (UnsignedInt8)((CIMProperty) inParams.elementAt(0)).getValue().getValue();
			UnsignedInt32 profileCodes = (UnsignedInt32)((CIMProperty) inParams.elementAt(1)).getValue().getValue(); 

    		// The helper answers in memory regions, using the manager's recommended HPT ratio and
    		// a final argument of 0.
    		UnsignedInt32 reqminmem = 
    			helper.getRequiredMinimumMemoryForMaximum(
    					defaultIndex, 
    					cecMgr.getRecommandedHptRatio(),
    					profileCodes,
    					0).getReqMinMemRegionsAssignedToLpar();
    		// The region count is scaled by the CEC's LMB size. For example, 12 regions with an
    		// LMB size of 256 give 3072. If either value is null, the result stays 0.
    		int rmm = 0;
    		if(reqminmem!=null){
    			RObject cec = cecMgr.getObject();
                UnsignedInt16 lmbsize = null;
                try {
                    lmbsize = (UnsignedInt16)cec.getProperty(R50ComputerSystem.Index_LMBSize);
                } catch (RException hscE) {
                    // A failed read of LMB size is reported as "2523", with the property name as
                    // the insert and the RException as the cause.
                    throw new PIHscServerException("2523",
                                                 new String[] {"R50ComputerSystem.LMBSize"},
                                                  hscE); 
                }
	    		if(lmbsize!=null){
	    			rmm = reqminmem.intValue()*(lmbsize.intValue());
	    		}
    		}
    		
    		// The result is always one named "MinMemory" uint32 property in slot 0, in both output
    		// modes.
    		outParams.setSize(1);
    		CIMProperty CIM_minMemory = new CIMProperty("MinMemory", new CIMValue(new UnsignedInt32(rmm), new CIMDataType(CIMDataType.UINT32)));
    		outParams.setElementAt(CIM_minMemory, 0);
            
		} else if (METHOD_QUERYINTERACTIVERANGE.equalsIgnoreCase(methodName)){
		
			// Input 0 is a uint32 default index. The helper returns the valid
			// interactive-performance range, which is appended as two named UINT16 properties.
			UnsignedInt32 userInputDefaultIndex = (UnsignedInt32)((CIMProperty) inParams.elementAt(0)).getValue().getValue();	
			
			FspISeriesPerfRanges iperfrange = helper.getLparValidPerformanceRanges(userInputDefaultIndex);

			outParams.add(new CIMProperty("MinInteractive", new CIMValue(iperfrange.getMinIntPerf(), new CIMDataType(CIMDataType.UINT16))));
			outParams.add(new CIMProperty("MaxInteractive", new CIMValue(iperfrange.getMaxIntPerf(), new CIMDataType(CIMDataType.UINT16))));
		
		} else if (METHOD_SET_HMC_CONNECTION_STATUS.equalsIgnoreCase(methodName)) {
			// Forwards the requested polling frequency to the helper.
			setHmcConnectionStatus(helper, inParams);
		} else if("ProfileDataOps".equalsIgnoreCase(methodName))  {
			// Profile data and credential calls are passed on to helper classes, together with the
			// object path, manager, CIMOM handle, namespace and both parameter vectors.
			ProfileDataMethUtils.profileDataOps(cimObjectPath, cecMgr, m_CimomHandle, cimObjectPath.getNameSpace(), inParams, outParams);

		} else if ("GetSystemCredential".equalsIgnoreCase(methodName)) {
			SysCredentialInfo.getSysCredential(cimObjectPath, cecMgr, m_CimomHandle, cimObjectPath.getNameSpace(), inParams, outParams);

		} else if ("SaveSystemCredential".equalsIgnoreCase(methodName)) {
			SysCredentialInfo.saveSysCredential(cimObjectPath, cecMgr, m_CimomHandle, cimObjectPath.getNameSpace(), inParams, outParams);
		} else if("GetProcessorFeatureCode".equalsIgnoreCase(methodName)){
			// The processor feature code is read fresh from the FSP helper on each call and logged
			// before it is returned.
			String featureCode = cecMgr.getCmdHelper().getProcessorFeatureCode();
			HMCLogger.log("--->featureCode = "+featureCode);
			if(outParams==null) outParams = new Vector();
			// Forces exactly one slot, so the value always lands at index 0 whatever the caller
			// passed in.
			if(outParams.size()!=1) outParams.setSize(1);
			
			if (GlobalConfig.callMethodsWithValues) {
				CIMValue retvalue = new CIMValue(featureCode);
				outParams.setElementAt(retvalue, 0);
			} else {
				CIMProperty featureCodeProp = new CIMProperty("featureCode",new CIMValue(featureCode));
				outParams.setElementAt(featureCodeProp, 0);
			}
		} else if (methodName.equals("SetCECTimeOfDay")) {
        	//call .setCecTimeOfDay
        	try{
            	// The time is set only when getCecState returns 3; any other state fails with
            	// "022C" before the inputs are read.
            	if(cecMgr.getCecState()!=3){
            		PIHscServerException ex = new PIHscServerException("022C");
					throw ex; //("CEC is not in correct state to perform this operation",cecState);
            	}
	           	 cimValue = new CIMValue(new UnsignedInt8((short)0));
	           	 //get access to the data
	           	 if((inParams==null)||(inParams.size()==0)){
	           		PIHscServerException ex = new PIHscServerException("01FC");
	           		throw ex;
	           	 }
	           	 CIMProperty param = (CIMProperty) inParams.elementAt(0);
		   	     CIMValue pval = param.getValue();
		   	     // Input 0 must be a uint64; it is widened to a Long and passed, together with the
		   	     // CEC name, to the helper.
		   	     Long major = new Long(((UnsignedInt64)pval.getValue()).longValue());
		   	     jdebug(".setCecTime -> FspCmdHelper.setCecTimeOfDay " + (major));
		   	     cecMgr.getCmdHelper().setCecTimeOfDay(cecMgr.getCecName(), major);
	        }catch(PIHscServerException e){
	        	HMCLogger.log("setCecTimeOfDay failed");
	        	e.printStackTrace();
	     	    throw e;
	        }
	   } else if (methodName.equals("GetCECTimeOfDay")) {
		   // Reads the CEC time of day from the FSP through the helper, using the CEC name.
		   FspCecTime fspCecTime = cecMgr.getCmdHelper().getCecTimeOfDay(cecMgr.getCecName());
		   
		   if(cimValue!=null){
			  //need to add this information to the outParams
				  int year = fspCecTime.getYear();
				  int month = fspCecTime.getMonth();
				  int day = fspCecTime.getDay();
				  int hour = fspCecTime.getHour();
				  int minute = fspCecTime.getMinute();
				  int second = fspCecTime.getSecond();
				  int microSecond = fspCecTime.getMicroSec();
				   
				  // The vector is resized to exactly seven slots so setElementAt can fill each
				  // index without an out-of-range error.
				  if(outParams.size()!=7) outParams.setSize(7);
				  if (GlobalConfig.callMethodsWithValues) {
					  outParams.setElementAt(new CIMValue(Integer.toString(year)), 0);
					  outParams.setElementAt(new CIMValue(Integer.toString(month)), 1);
					  outParams.setElementAt(new CIMValue(Integer.toString(day)), 2);
					  outParams.setElementAt(new CIMValue(Integer.toString(hour)), 3);
					  outParams.setElementAt(new CIMValue(Integer.toString(minute)), 4);
					  outParams.setElementAt(new CIMValue(Integer.toString(second)), 5);
					  outParams.setElementAt(new CIMValue(Integer.toString(microSecond)), 6);
				  } else {
					  outParams.setElementAt(new CIMProperty(S_Year, new CIMValue(Integer.toString(year))), 0);
					  outParams.setElementAt(new CIMProperty(S_Month, new CIMValue(Integer.toString(month))), 1);
					  outParams.setElementAt(new CIMProperty(S_Day, new CIMValue(Integer.toString(day))), 2);
					  outParams.setElementAt(new CIMProperty(S_Hour, new CIMValue(Integer.toString(hour))), 3);
					  outParams.setElementAt(new CIMProperty(S_Minute, new CIMValue(Integer.toString(minute))), 4);
					  outParams.setElementAt(new CIMProperty(S_Second, new CIMValue(Integer.toString(second))), 5);
					  outParams.setElementAt(new CIMProperty(S_MicroSecond, new CIMValue(Integer.toString(microSecond))), 6);
					  
				  }
		  }
		  else {
			  if(outParams.size()!=7) outParams.setSize(1);
			  if (GlobalConfig.callMethodsWithValues) {
				  outParams.setElementAt(new CIMValue(Integer.toString(0)), 0);
				  outParams.setElementAt(new CIMValue(Integer.toString(0)), 1);
				  outParams.setElementAt(new CIMValue(Integer.toString(0)), 2);
				  outParams.setElementAt(new CIMValue(Integer.toString(0)), 3);
				  outParams.setElementAt(new CIMValue(Integer.toString(0)), 4);
				  outParams.setElementAt(new CIMValue(Integer.toString(0)), 5);
				  outParams.setElementAt(new CIMValue(Integer.toString(0)), 6);
			  } else {
				  outParams.setElementAt(new CIMProperty("Year", new CIMValue(Integer.toString(0))), 0);
				  outParams.setElementAt(new CIMProperty("Month", new CIMValue(Integer.toString(0))), 1);
				  outParams.setElementAt(new CIMProperty("Day", new CIMValue(Integer.toString(0))), 2);
				  outParams.setElementAt(new CIMProperty("Hour", new CIMValue(Integer.toString(0))), 3);
				  outParams.setElementAt(new CIMProperty("Minute", new CIMValue(Integer.toString(0))), 4);
				  outParams.setElementAt(new CIMProperty("Second", new CIMValue(Integer.toString(0))), 5);
				  outParams.setElementAt(new CIMProperty("MicroSecond", new CIMValue(Integer.toString(0))), 6);
				  
			  }
		  }
	   } else {//bad method name
			// Any name not matched above fails with "1581", with the requested name as the message
			// insert.
			String[] msg_inserts = new String[] {methodName};
			String hscExceptionId = "1581";
			Exception rootCause = null;

			PIHscServerException hscE = 
				new PIHscServerException(hscExceptionId, msg_inserts, rootCause);

			throw hscE;
		}
		
		// Exit trace at level 3 or higher, reached only when the branch did not throw.
		if (3<=Trace.LEVEL) Trace.trace("apcshscT", "<- MasterMethProf.invokeMethod"+methodName);

		return cimValue;
		
	}

	/**
	 * 
	 * Returns the CEC name of the object path as the locking ID
	 */
	public String getLockingID(CIMObjectPath cimObjectPath, String methodName, Vector inParams) {
		// Uses the same "Name" key lookup as invokeMethodImpl, so every method on one CEC gets the
		// same ID. The method name and parameters are ignored.
		return _getObjectName(cimObjectPath);
		
	}
	
	/**
	 * Scans the object path keys for the first property named exactly "Name" and returns its
	 * value. Returns null if no key has that name. Each key must be a CIMProperty, and the matched
	 * value must be a String.
	 */
	private String _getObjectName(CIMObjectPath cop)
	{
	      Object key = null;
	      String objectName = null;
	      Vector keys = cop.getKeys();
	      int iMax = keys.size();
	      for (int i = 0; i < iMax; i++)
	      {
	         key = keys.elementAt(i);
	         CIMProperty cp = (CIMProperty)key;
	         
	         String propertyName = cp.getName();

	         if (propertyName.equals("Name"))
	         {
	            objectName = (String) cp.getValue().getValue();

	            break;  // exit early
	         }
	      }
	      return objectName;
	}

	/**
	 * Positional inputs: 0 is the target HMC number, 1 is the title, 2 is the message type, 3 is
	 * the text, 4 is the priority, 5 is the link timeout, and 6 is a vector of uint8 extension
	 * data. They are passed in that order to the CEC manager's broadcast call.
	 */
	private void sendBroadcastMsgToOneHmc(OmCecMgr cecMgr, Vector inParams) throws PIHscServerException {
		// Input Parameters
		CIMProperty spec_param1 = 
		(CIMProperty) inParams.elementAt(0);
		CIMValue spec_pVal1 = spec_param1.getValue();
		UnsignedInt32 target_hmc_no = 
			(UnsignedInt32)spec_pVal1.getValue();

		CIMProperty spec_param2 = 
		(CIMProperty) inParams.elementAt(1);
		CIMValue spec_pVal2 = spec_param2.getValue();
		String message_title = 
			(String)spec_pVal2.getValue();

		CIMProperty spec_param3 = 
		(CIMProperty) inParams.elementAt(2);
		CIMValue spec_pVal3 = spec_param3.getValue();
		UnsignedInt16 message_type = 
			(UnsignedInt16)spec_pVal3.getValue();

		CIMProperty spec_param4 = 
		(CIMProperty) inParams.elementAt(3);
		CIMValue spec_pVal4 = spec_param4.getValue();
		String message_text = 
			(String)spec_pVal4.getValue();

		CIMProperty spec_param5 = 
		(CIMProperty) inParams.elementAt(4);
		CIMValue spec_pVal5 = spec_param5.getValue();
		UnsignedInt16 priority_tag = 
			(UnsignedInt16)spec_pVal5.getValue();

		CIMProperty spec_param6 = 
			(CIMProperty) inParams.elementAt(5);
		CIMValue spec_pVal6 = spec_param6.getValue();
		UnsignedInt32 message_link_timeout = 
			(UnsignedInt32)spec_pVal6.getValue();

		CIMProperty spec_param7 = 
		(CIMProperty) inParams.elementAt(6);
		CIMValue spec_pVal7 = spec_param7.getValue();
		Vector ext_data_vector = 
			(Vector)spec_pVal7.getValue();
		// Each uint8 element is narrowed to a Java byte, so the array has one byte for each
		// element of the input vector.
		byte[] ext_data = new byte[ext_data_vector.size()];
		for(int i=0; i<ext_data_vector.size(); i++) {
			ext_data[i] = ((UnsignedInt8)ext_data_vector.elementAt(i)).byteValue();
		}

		// Send Broadcast Message to One HMC	
		cecMgr.sendBroadcastMsg(target_hmc_no, 
						    message_title,
						    message_type,
						    message_text,
						    priority_tag,
						    message_link_timeout,
						    ext_data);		
	}

	/**
	 * Reads inputs 1 to 5 (type, title, priority, timeout, extension data); input 0 is not read.
	 * It then calls the same broadcast method with a null target, which sends to all other HMCs.
	 */
	private void sendBroadcastMsgToAllOtherHmcs(OmCecMgr cecMgr, Vector inParams) throws PIHscServerException {
		// Input Parameters
		CIMProperty spec_param1 = 
		(CIMProperty) inParams.elementAt(1);
		CIMValue spec_pVal1 = spec_param1.getValue();
		UnsignedInt16 message_type = 
			(UnsignedInt16)spec_pVal1.getValue();

		CIMProperty spec_param2 = 
		(CIMProperty) inParams.elementAt(2);
		CIMValue spec_pVal2 = spec_param2.getValue();
		String message_title = 
			(String)spec_pVal2.getValue();

		CIMProperty spec_param3 = 
		(CIMProperty) inParams.elementAt(3);
		CIMValue spec_pVal3 = spec_param3.getValue();
		UnsignedInt16 priority_tag = 
			(UnsignedInt16)spec_pVal3.getValue();

		CIMProperty spec_param4 = 
			(CIMProperty) inParams.elementAt(4);
		CIMValue spec_pVal4 = spec_param4.getValue();
		UnsignedInt32 message_link_timeout = 
			(UnsignedInt32)spec_pVal4.getValue();

		CIMProperty spec_param5 = 
		(CIMProperty) inParams.elementAt(5);
		CIMValue spec_pVal5 = spec_param5.getValue();
		Vector ext_data_vector = 
			(Vector)spec_pVal5.getValue();
		// Same uint8-to-byte conversion as the single-HMC sender; an empty vector gives an empty
		// array.
		byte[] ext_data = new byte[ext_data_vector.size()];
		for(int i=0; i<ext_data_vector.size(); i++) {
			ext_data[i] = ((UnsignedInt8)ext_data_vector.elementAt(i)).byteValue();
		}
		
		// Send Broadcast Message to All other HMCs
		cecMgr.sendBroadcastMsg( null, //put this to null to send to all other HMCs
						      null, //put this to null since no one HMC is targeted
						      message_type,
						      message_title,
						      priority_tag,
						      message_link_timeout,
						      ext_data);	

	}
	
    /**
     * Input 0 must be a uint8 polling frequency. It is the only value passed to the helper; the
     * other two arguments are null.
     */
    private void setHmcConnectionStatus(FspCmdHelper helper, Vector inParams) throws PIHscServerException {
        UnsignedInt8 pollingFrequency =
                (UnsignedInt8)((CIMProperty)inParams.elementAt(0)).getValue().getValue();

        helper.setHmcPollingFrequency(null, null, pollingFrequency);
    }

    /**
     * Prefixes the message with the class name, with no separator, before writing it to the HMC
     * log.
     */
    private void jdebug(String m) {
    	HMCLogger.log("PIMasterMethProv"+m);
    }
}
