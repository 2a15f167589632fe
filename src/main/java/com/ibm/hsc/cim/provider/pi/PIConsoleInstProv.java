/*
 * Implements the CIM instance provider for the IBMHSC_Console class. createInstance writes the
 * console into root/ibmhscS1_0 together with a chassis, a card, memory, an operating system, a
 * network setting and an LparManagement service, plus one association from each to the console. It
 * then writes the console a second time with the VPD text collected by the helper chain, starts
 * the servers and finally starts the hardware server listener. deleteInstance finds those
 * associations from the console path and removes each one with the instance it refers to, then
 * removes the console. Get, enum and set go through CimomWrapper with the handle saved by
 * initialize, and execQuery goes to the internal provider, so initialize must run before any other
 * call.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HSCVPD;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.HWSvrSocket;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.rep.server.RxServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Every public method follows the same frame: it traces on entry, logs any Throwable to the server
 * log, rethrows it as HSCCIMException and traces on exit in a finally block. So callers only ever
 * see HSCCIMException from this provider, whatever went wrong underneath.
 */
public class PIConsoleInstProv implements InstanceProvider
{
	/**
	 * Set only by initialize. Every repository read, write, class lookup and reference search in
	 * this class passes through this handle, so no other method works before initialize has stored
	 * it.
	 */
	private ProviderCIMOMHandle _provCimomHandle = null;
	/**
	 * Taken from the handle during initialize. Only cleanup and execQuery forward to it; every
	 * other operation uses CimomWrapper with _provCimomHandle instead.
	 */
	private InstanceProvider _internalProv = null;
    /**
     * Assigned inside createInstance just before the helper chain runs. The chassis, motherboard
     * and memory helpers read it to decide between VPD data and other sources, so they depend on
     * createInstance having set it first.
     */
    private HSCVPD _vpd = null;

/**
 * Initialize this provider with the given CIMOM handle.
 */
    public void initialize(CIMOMHandle ch) throws CIMException {
    	// The trace and debug-log lines in this block only write output. The two assignments are
    	// the only state that changes, and both must succeed for the provider to be usable.
    	try {
	            if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> initialized");
	            if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "ch = "+ch);
	            if (GlobalConfig.debugLevel(13) > 0)
	                    {
	                    	  HMCLogger.log("##################################");
	                          HMCLogger.log("In PIConsoleInstProv initialized");

	                    }

			    // The cast requires the CIMOM to pass a ProviderCIMOMHandle. Any other handle type
			    // throws ClassCastException, which the catch below logs and wraps, so
			    // initialization fails and neither field is set.
			    _provCimomHandle = (ProviderCIMOMHandle)ch;
			    // This provider is what cleanup and execQuery forward to. If this call throws,
			    // _provCimomHandle is already set but _internalProv stays null.
			    _internalProv = _provCimomHandle.getInternalProvider();
                            if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "_internalProv = "+_internalProv);
	                if (GlobalConfig.debugLevel(13) > 0)
	                    {
	                        HMCLogger.log("End of PIConsoleInstProv initialized");
	                        HMCLogger.log("###################################");
	                    }

			}catch(Throwable e){
				HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
				throw new HSCCIMException(e);
			}finally{
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- initialized");
			}
    }

/**
 *    Cleanup this provider.
 */
    public void cleanup() throws CIMException {
		    // cleanup does nothing except forward to the internal provider. If initialize never
		    // stored one, the call throws and that failure comes back as HSCCIMException like
		    // every other error here.
		    try{
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> cleanup");
					_internalProv.cleanup();
							}catch(Throwable e){
				HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
				throw new HSCCIMException(e);
			}finally{
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- cleanup");
			}
    }

/**
 *    Create an instance of a CIMInstance for this provider.
 *    Returns the object path of the newly installed instance.
 */
   public CIMObjectPath createInstance(CIMObjectPath op, CIMInstance ci) throws CIMException
   {
            // retPath is replaced by the CIMOM's result once the console is created, and that
            // result is what a normal return gives back. The early returns below hand back op
            // itself instead.
            CIMObjectPath retPath = op;
	    try{
       
				if (GlobalConfig.debugLevel(13) > 0)
			                        {
			                                HMCLogger.log("##################################");
			                                HMCLogger.log("In PIConsoleInstProv createInstance");
			                                HMCLogger.log("old op = "+op);
			                                HMCLogger.log("old op's namespace = "+op.getNameSpace());

			                        }

				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> createInstance");
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "op = "+op);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "ci = "+ci);
 				CIMInstance inst = null;
 				// The class object is built from the class name alone, not fetched from the
 				// repository, and is passed to the existence check that follows.
 				CIMClass cl = new CIMClass("IBMHSC_Console"); 	      
 				try{
 					   // If a console instance already exists at op, nothing else is done and op
 					   // is returned; a CIMException from the lookup is treated as "not found" and
 					   // creation goes on.
 					   inst = CimomWrapper.getInstance(_provCimomHandle,op,cl,true);
 				      }catch(CIMException ce){ 
 				                              } 
				if(inst != null)
				       return op; 	       

                                HMCLogger.log("create com.ibm.hsc.fsp.HWSvrSocket");
                                // Only one hardware server socket exists per process; if it is
                                // already there, the console and its related instances are not
                                // created again.
                                if(HWSvrSocket.getInstance() != null)   //existing an instance already...
			        {
				        HMCLogger.log("Hardware server socket already exist, return");
			        	return op;
			        }         
                        //create server socket and start to lisenting hardware server
                        HWSvrSocket s=HWSvrSocket.createInstance(OmConsoleMgr.getConsoleMgr().getFspListener());
                        // A new HSCVPD is made for each create that gets this far. The chassis,
                        // motherboard and memory helpers all read from this same object.
                        _vpd = new HSCVPD();
            
                        // The socket's id becomes the console's Name. The memory, OS, network
                        // setting and LparManagement helpers receive the same string as their
                        // system name, so their own properties name this console.
                        String consoleName = s.getHmcId();
			            HMCLogger.log("consoleName: "+consoleName);  
                        // If the local address cannot be resolved, getLocalHost throws before any
                        // instance is written, and the outer catch reports it under this method's
                        // fixed message code. The same InetAddress is later used for both the
                        // network setting and the VPD address record.
                        InetAddress addr = InetAddress.getLocalHost();
                        String hostAddr = addr.getHostAddress();
                        if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "hostAddr = "+hostAddr);

				        Vector keynames = new Vector();
			    
				// These setProperty calls overwrite whatever the caller put in Name,
				// CreationClassName and HMCVersion. The console is stored with provider-chosen
				// values no matter what the request contained.
				ci.setProperty("Name", new CIMValue(consoleName));

				ci.setProperty("CreationClassName", new CIMValue("IBMHSC_Console"));

				 HMCLogger.log("before set HmcVersion");
				// HMCVersion is a constant taken from _getHmcVersion, not a value read from the
				// running system.
				ci.setProperty("HMCVersion", new CIMValue(_getHmcVersion()));

   		        HMCLogger.log("ci = "+ci); 
   		   		HMCLogger.log("_getHmcVersion = "+_getHmcVersion());
   		   				   				
			    

				// All of the instances made here live in this namespace; the delete helpers build
				// their paths in the same one, so the two must stay in step.
				op.setNameSpace("root/ibmhscS1_0");

			    // Both calls change the caller's op object in place. After this line it carries
			    // the provider namespace and the keys of ci as just filled in, so the
			    // stale-instance delete and the create target the console about to be written, not
			    // the keys originally requested.
			    op.setKeys(ci.getKeyValuePairs());
 
                // Any stale console at the same keys is removed first so the create below does not
                // collide; failures here are only logged.
                try {
			 		   _provCimomHandle.deleteInstance(op);      
                   } catch(Throwable exc) {
                        HSCLogUtils.serverLog(exc, HSCLogUtils._ConsoleClassLogInfo);
					 }

				  if (GlobalConfig.debugLevel(13) > 0)
			  				  {
			  				    HMCLogger.log("getKeyValuePairs() = "+ci.getKeyValuePairs());	
			  						HMCLogger.log("op = "+op);
			  						HMCLogger.log("new op's namespace = "+op.getNameSpace());
			  				  }

			  				  
			    // The path returned by the CIMOM is the console reference that every helper below
			    // puts into its association. The delete helpers later search for associations by
			    // that same path.
			    retPath = CimomWrapper.createInstance(_provCimomHandle, op, ci);
			    if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "retPath = "+retPath);
			    
			     if (GlobalConfig.debugLevel(13) > 0)
			    				 {
			    						HMCLogger.log("retPath = "+retPath);

			    				 }
			    


				// IOConcurrentCap is set only after the console is created, so it reaches the
				// repository through the setInstance call below together with VPD.
				UnsignedInt64 maxIOConcurrentOperations = OmConsoleMgr.getConsoleMgr().HmcConcMaintCaps;
					
				// The value is read from the console manager's HmcConcMaintCaps field at this
				// moment. setInstance reads the same field again on every later update.
				ci.setProperty("IOConcurrentCap", new CIMValue(maxIOConcurrentOperations));

				 // The VPD string is built up through this chain in a fixed order: chassis,
				 // motherboard, memory, OS and network. Each helper appends "*XX value\n" records
				 // to the string it is given and returns the longer string, so reordering these
				 // calls changes the VPD text stored on the console.
				 String tempStr = _createChassisInst(retPath, "".concat("*FC ????????\n*DS Hardware Management Console\n"));
				 // Each helper throws HSCCIMException when it fails, which stops the chain and
				 // ends in the outer catch. Instances created by earlier helpers, and the console
				 // itself, are not removed on that path.
				 tempStr = _createMotherBoardInst(retPath, tempStr);
                                 tempStr = _createMemInst(consoleName, retPath, tempStr);
				 tempStr = _createOSInst(consoleName, retPath, tempStr);
				 // Example for model "1234ABC", serial "X1" and memory "8000": after the two
				 // header records the text holds *TM 1234-ABC, *SE X1, the *MN record, the *PN
				 // record, *SZ 8000, the *OS record and finally *NA with the host address, each on
				 // its own line.
				 tempStr = _createNetworkSettingInst(consoleName, retPath, addr, tempStr);
				 if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "vpdStr = "+tempStr);

			    // The LparManagement service adds no VPD text, so its result is not chained.
			    _createLparManagementInst(consoleName, retPath);                            
 			    if (GlobalConfig.debugLevel(13) > 0)
                           {
                            HMCLogger.log(">>>>>>>>>>>>>>>>>>>>>>>> VPD = "+tempStr);
                          }
				 // VPD is set only after all five helpers have returned, so it holds every record
				 // they appended, in chain order.
				 ci.setProperty("VPD", new CIMValue(tempStr));
				
			    // This second write stores VPD and IOConcurrentCap on the console that was already
			    // created.
			    CimomWrapper.setInstance(_provCimomHandle, retPath, ci);

			    //start the RX Server
			    RxServer.start(6060, 5);
			    HMCLogger.log("TX== console created 1"); 

			    {
				    HMCLogger.log("Starting indication manager server");
					// The returned object is not kept. The call is made only for whatever setup
					// getInstance performs on first use.
					HSCEventIndicationMgr.getInstance();	
			    }

			    HMCLogger.log("Start the hardware server listener");
			    // The listener is started last, after every repository instance and the servers
			    // above exist.
			    s.initialize();
		      	
				// The caller's op has been changed in place by now (new namespace and keys), while
				// the value returned here is the path the CIMOM gave for the created console.
				return retPath;
	    }catch(Throwable e){
                // The stack trace is printed to standard error in addition to the server log entry
                // written on the next line.
                e.printStackTrace(); 
				HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
				// Failures that are not already HSCCIMException are reported under a fixed message
				// code; HSCCIMException failures are wrapped again instead.
				if(! (e instanceof HSCCIMException))
					throw new HSCCIMException("1778");
				else
					throw new HSCCIMException(e);
			}finally{
			    // The finally block also runs on both early returns and on failure, so this log
			    // line does not by itself show that a console was created.
			    HMCLogger.log("TX== console created 2");  
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- createInstance");
			}
   }

/**
 *    Delete an instance of a CIMInstance for this provider.
 */
    public void deleteInstance(CIMObjectPath op) throws CIMException

    {
   	    // The helpers look up associations by op exactly as it is passed in. Nothing is found
   	    // unless op matches the console path that createInstance stored in those associations.
   	    try{
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> deleteInstance");
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "op = "+op);
	
	                                if (GlobalConfig.debugLevel(13) > 0)
	                        {
	                                HMCLogger.log("##################################");
	                                HMCLogger.log("In PIConsoleInstProv deleteInstance");
	                        }

			    // Each related instance is removed in its own try block so that one failure does
			    // not keep the rest, or the console itself, from being deleted.
			    try
			    {
                                // The motherboard and chassis helpers both search
                                // CIM_ComputerSystemPackage by its Dependent end. Each one keeps
                                // only entries whose other end is of its own class, so running
                                // them one after another does not remove the other's instances.
                                _deleteMotherBoardInst(op);
			    }catch(Throwable e)
			    {
				HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
			    }
			    try
			    {
                                _deleteChassisInst(op);
			    }catch(Throwable e)
			    {
				HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
			    }

			    try
			    {
                                _deleteNetworkSettingInst(op);
			    }catch(Throwable e)
			    {
				HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
			    }

			    try
			    {
				_deleteLparManagementInst(op);
			    }catch(Throwable e)
			    {
				HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
			    }

			    try
			    {
				_deleteOSInst(op);
			    }catch(Throwable e)
			    {
				HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
			    }

			    try
			    {
				_deleteMemoryInst(op);
			    }catch(Throwable e)
			    {
				HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
			    }
				// The console is deleted last, after its associations, because the helpers above
				// look them up by the console path.
				CimomWrapper.deleteInstance(_provCimomHandle, op);
							}catch(Throwable e){
		// Helper failures are all caught above. So this catch sees failures of the console delete
		// itself or of the surrounding calls, and reports anything that is not already an
		// HSCCIMException under a fixed message code.
		HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
		if(! (e instanceof HSCCIMException))
		throw new HSCCIMException("1780");
		else
		throw new HSCCIMException(e);
		}finally{
		if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- deleteInstance");
		}
}

    /**
     * Forwards to CimomWrapper with the provider handle, passing op, deep and the class unchanged.
     * The Vector it gets back is returned as it is, and the caller's arguments are not modified.
     */
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc) throws CIMException
    {
   	    try{
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> enumInstances");
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "op = "+op);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "deep = "+deep);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "cc = "+cc);
	                                if (GlobalConfig.debugLevel(13) > 0)
	                        {
	                                HMCLogger.log("##################################");
	                                HMCLogger.log("In PIConsoleInstProv enumInstance");
	                        }



            	return CimomWrapper.enumInstances(_provCimomHandle, op, deep, cc);
			}catch(Throwable e){
		HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
		throw new HSCCIMException(e);
		}finally{
		if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- enumInstances");
		}
}

    /**
     * Same as the three-argument form, except that localOnly is also passed on to CimomWrapper.
     */
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc, boolean localOnly) throws CIMException
    {
   	    try{
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> enumInstances");
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "op = "+op);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "deep = "+deep);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "cc = "+cc);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "localOnly = "+localOnly);
	                                if (GlobalConfig.debugLevel(13) > 0)
	                        {
	                                HMCLogger.log("##################################");
	                                HMCLogger.log("In PIConsoleInstProv enumInstance");
	                        }



	            	return CimomWrapper.enumInstances(_provCimomHandle, op, deep, cc, localOnly);
			}catch(Throwable e){
		HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
		throw new HSCCIMException(e);
		}finally{
		if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- enumInstances");
		}
 }

/**
 *    Query instances matching the given query
 */

    public Vector execQuery(CIMObjectPath op, String query, int q1, CIMClass cc) throws CIMException
    {
	// Unlike get, enum and set, queries go to the internal provider from initialize rather than
	// through CimomWrapper. q1 and the query string are passed through without being checked.
	try{
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> execQuery");
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "op = "+op);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "query = "+query);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "q1 = "+q1);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "cc = "+cc);
						   if (GlobalConfig.debugLevel(13) > 0)
	                        {
	                                HMCLogger.log("##################################");
	                                HMCLogger.log("In PIConsoleInstProv execQuery");
	                        }


					// If initialize never stored an internal provider, this call throws, and the
					// failure is reported as HSCCIMException like any other.
					return _internalProv.execQuery(op, query, q1, cc);
    	 }catch(Throwable e){
		 HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
		 throw new HSCCIMException(e);
		 }finally{
	 	if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- execQuery");
	 	}
    }

/**
 *    Get an instance of a CIM Instance.
 *    Return the instance represented by the object path
 */
    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean s1) throws CIMException
    {
	    try{
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> getInstance");
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "op = "+op);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "cc = "+cc);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "localOnly = "+s1);

				if (GlobalConfig.debugLevel(13) > 0)
                        {
                                HMCLogger.log("##################################");
                                HMCLogger.log("In PIConsoleInstProv getInstance");
                        }

                                // s1 is forwarded as the last argument to CimomWrapper; the trace
                                // above labels it localOnly. The instance comes back without any
                                // change or added properties.
                                return CimomWrapper.getInstance(_provCimomHandle, op, cc, s1);
		}catch(Throwable e){
		HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
		throw new HSCCIMException(e);
		}finally{
		if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- getInstance");
		}
    }  

    /**
     * This is the only public pass-through method that modifies the caller's instance before
     * storing it. The console manager's current capability value overwrites IOConcurrentCap, and
     * then ci is written at op.
     */
    public void setInstance(CIMObjectPath op, CIMInstance ci)  throws CIMException
    {
	    try{
				if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> setInstance");
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "op = "+op);
				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "ci = "+ci);

	                                if (GlobalConfig.debugLevel(13) > 0)
	                        {
	                                HMCLogger.log("##################################");
	                                HMCLogger.log("In PIConsoleInstProv setInstance");
	                        }



	            // IOConcurrentCap is always replaced with the console manager's current value,
	            // whatever the caller sent.
	            UnsignedInt64 caps = OmConsoleMgr.getConsoleMgr().HmcConcMaintCaps;
				ci.setProperty("IOConcurrentCap", new CIMValue(caps));
				// Only IOConcurrentCap is changed. Every other property the caller sent, including
				// VPD, is written as given, without any check.
				CimomWrapper.setInstance(_provCimomHandle, op, ci);
		}catch(Throwable e){
		HSCLogUtils.serverLog(e, HSCLogUtils._ConsoleClassLogInfo);
		throw new HSCCIMException(e);
		}finally{
		if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- setInstance");
		}
 
    }

    /**
     * Creates a CIM_Card from the VPD motherboard string and links it to the console through
     * CIM_ComputerSystemPackage. It returns vpdData with one *PN record appended, and the path of
     * the association it creates is not returned.
     */
    private String _createMotherBoardInst(CIMObjectPath consolePath, String vpdData)  throws CIMException {
        try{
                if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _createMotherBoardInst");
                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "vpdData = "+vpdData);

            CIMObjectPath cop = new CIMObjectPath("CIM_Card", "root/ibmhscS1_0");
            CIMClass motherBoardClass = _provCimomHandle.getClass(cop, false);
            if(Trace.LEVEL >=3) Trace.trace("aphchscD", "cardClass = "+motherBoardClass);

		    CIMInstance motherBoard = motherBoardClass.newInstance();
			// fru starts as the incoming text and only grows. Because String.concat returns a new
			// string, the caller's vpdData is left unchanged and the longer string is returned.
			String fru = vpdData;
            String motherboardData = null;

			// Motherboard data comes only from VPD; without VPD this throws, which makes console
			// creation fail.
			if(_vpd.isVPDPresent())
			{
				motherboardData = _vpd.getHSCMotherboard();
				// If the motherboard data is "ABC", the record appended is "*PN ABC" followed by a
				// newline. A null value from the VPD makes concat throw NullPointerException,
				// which the catch reports under this helper's own code.
				fru = fru.concat("*PN ").concat(motherboardData).concat("\n");
                if (GlobalConfig.debugLevel(13) > 0)
                           {
                            HMCLogger.log("motherboardData = "+motherboardData);
                          }

				if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "motherboard data = "+motherboardData);

		    }else{
			throw new HSCCIMException("1781");
		    }

    	    // The property name is spelled "CreationClassname" here, unlike the other helpers; CIM
    	    // names are case-insensitive.
    	    motherBoard.setProperty("CreationClassname", new CIMValue("CIM_Card")); 

    	    // The same motherboard string is stored as both Tag and SerialNumber on the card.
    	    motherBoard.setProperty("Tag", new CIMValue(motherboardData)); 

    	    motherBoard.setProperty("SerialNumber", new CIMValue(motherboardData)); 

		    if (GlobalConfig.debugLevel(13) > 0)
		   		  {
					HMCLogger.log("motherBoard = "+motherBoard);
					HMCLogger.log("keys = "+motherBoard.getKeyValuePairs());	
		    		  }

            // The path keys are taken from the instance so the create goes to the same path the
            // CIMOM would compute.
            CIMObjectPath motherBoardPath = new CIMObjectPath("CIM_Card", "root/ibmhscS1_0");
            motherBoardPath.setKeys(motherBoard.getKeyValuePairs());
            // retPath is the path the CIMOM assigned to the card. That path, not motherBoardPath,
            // becomes the Antecedent of the association below, and _deleteMotherBoardInst later
            // tests its class name.
            CIMObjectPath retPath = CimomWrapper.createInstance(_provCimomHandle, motherBoardPath, motherBoard);
            if(Trace.LEVEL >=3) Trace.trace("aphchscD", "retPath = "+retPath);

            if (GlobalConfig.debugLevel(13) > 0)
            {
               	HMCLogger.log("retPath = "+retPath);
            }

            // The association links the console (Dependent) to the card (Antecedent);
            // _deleteMotherBoardInst follows it in that direction.
            cop = new CIMObjectPath("CIM_ComputerSystemPackage", "root/ibmhscS1_0");
            CIMClass compSysPkgClass = _provCimomHandle.getClass(cop, false);
    	    CIMInstance compSysPkg = compSysPkgClass.newInstance();	

    	    compSysPkg.setProperty("Dependent", new CIMValue(consolePath)); 

    	    compSysPkg.setProperty("Antecedent", new CIMValue(retPath)); 
    	    
            if (GlobalConfig.debugLevel(13) > 0)
            {
               	HMCLogger.log("assoc key = "+compSysPkg.getKeyValuePairs());
            }

            CIMObjectPath compSysPkgPath = new CIMObjectPath("CIM_ComputerSystemPackage", "root/ibmhscS1_0");
            compSysPkgPath.setKeys(compSysPkg.getKeyValuePairs());
            // retPathA is only traced and logged. The method returns the VPD text, not a path.
            CIMObjectPath retPathA = CimomWrapper.createInstance(_provCimomHandle, compSysPkgPath, compSysPkg);

            if(Trace.LEVEL >=3) Trace.trace("aphchscD", "retAssocPath = "+retPathA);

     	    if (GlobalConfig.debugLevel(13) > 0)
    	    {
    		    HMCLogger.log("retAssocPath = "+retPathA);
    	    }
            return fru;

    	}catch(Throwable t){
        	// Failures that are not already HSCCIMException are reported under a code that belongs
        	// only to this helper, so the log shows which step of console creation failed. The
        	// missing-VPD HSCCIMException thrown above is wrapped once more.
        	HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
		    if(! (t instanceof HSCCIMException))
		        throw new HSCCIMException("1779");
		    else
                throw new HSCCIMException(t);
    	}finally{
    		if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _createMotherBoardInst");
        }
    }

    /**
     * Creates the CIM_Chassis from the VPD model and serial number and links it to the console
     * through CIM_ComputerSystemPackage. It appends the *TM, *SE and *MN records after the header
     * records given by the caller, which makes it the first helper in the chain.
     */
    private String _createChassisInst(CIMObjectPath consolePath, String vpdData)  throws CIMException {
	try{
 		if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _createChassisInst");
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "vpdData = "+vpdData);

	    CIMObjectPath chassisPath = new CIMObjectPath("CIM_Chassis", "root/ibmhscS1_0");
	    CIMClass chassisClass = _provCimomHandle.getClass(chassisPath, false);
	    CIMInstance chassis = chassisClass.newInstance();	 

			String fru = vpdData;

		// This property is set before the VPD check, but when no VPD is present the method throws
		// before anything is written to the repository.
		chassis.setProperty("CreationClassName", new CIMValue("CIM_Chassis")); 

			String modelData = null;
			String serialNumData = null;
			String productInfo = null;

			String tag = null;
	    // Chassis data comes only from VPD; without VPD this throws, which makes console creation
	    // fail.
	    if(_vpd.isVPDPresent())
		{
						// productInfo only appears in the debug log and trace lines below. It is
						// not stored on the chassis and not added to the VPD text.
						modelData = _vpd.getHSCModel();
			serialNumData = _vpd.getHSCSerialNumber();
			productInfo = _vpd.getHSCProductName();    
						// The machine type/model is written as "TTTT-MMM" in the VPD
						String modData = modelData;
						// A model that already holds '-' or is shorter than four characters is
						// left as is; otherwise a '-' goes after the first four characters, so
						// "1234ABC" becomes "1234-ABC".
						if(modelData.indexOf('-') != -1)
						{
							//nothing to do here
						}else if(modelData.length() < 4)
						{
							//nothing to do here
						}else
						{
							modData = modelData.substring(0,4)+"-"+modelData.substring(4);
						}
			// Only the *TM record uses the dashed model form. A null model throws earlier at
			// indexOf and a null serial throws at the next concat; both end in the catch with this
			// helper's code.
			fru = fru.concat("*TM ").concat(modData).concat("\n");
			fru = fru.concat("*SE ").concat(serialNumData).concat("\n");
			fru = fru.concat("*MN ").concat("IBM").concat("\n");  
	                if (GlobalConfig.debugLevel(13) > 0)
	                   		{
	                            HMCLogger.log("********************>>> ");
	                            HMCLogger.log("modelData = "+modelData);
	                            HMCLogger.log("serialNumData = "+serialNumData);
	                            HMCLogger.log("productInfo = "+productInfo);
	                            HMCLogger.log("<<<******************** ");
	                        }
	                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "Hsc Model = "+modelData);
	                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "Hsc serial number = "+serialNumData);
	                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "Hsc product info = "+productInfo);
						// The Tag keeps the raw model, without the dash, joined to the serial
						// number with '*', so "1234ABC" and "X1" give "1234ABC*X1".
						tag = modelData.concat("*").concat(serialNumData);
	    }else{
			throw new HSCCIMException("1781");
		}
                
                // tag is never null here, because the branch without VPD throws before reaching
                // this point. Tag and Model keep the undashed model string.
                chassis.setProperty("Tag", new CIMValue(tag)); 

    	    chassis.setProperty("Manufacturer", new CIMValue("IBM")); 

    	    chassis.setProperty("Model", new CIMValue(modelData)); 

    	    chassis.setProperty("SerialNumber", new CIMValue(serialNumData)); 

	    CIMObjectPath chassisPathCreate = new CIMObjectPath("CIM_Chassis", "root/ibmhscS1_0");
	    // The keys are read from the chassis only after every property is set, so the create path
	    // reflects whichever of these properties the class declares as keys.
	    chassisPathCreate.setKeys(chassis.getKeyValuePairs());
	    CIMObjectPath retPath = CimomWrapper.createInstance(_provCimomHandle, chassisPathCreate, chassis);
	    if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "retPath = "+retPath);

            if (GlobalConfig.debugLevel(13) > 0)
	    				{
	    						HMCLogger.log("retPath = "+retPath);

	    				}        
	    

	    CIMObjectPath cop = new CIMObjectPath("CIM_ComputerSystemPackage", "root/ibmhscS1_0");
	    CIMClass compSysPkgClass = _provCimomHandle.getClass(cop, false);
	    CIMInstance compSysPkg = compSysPkgClass.newInstance();    		

    	    compSysPkg.setProperty("Dependent", new CIMValue(consolePath)); 

    	    // The chassis path returned by the create becomes the Antecedent. _deleteChassisInst
    	    // selects this association by checking that the end's class name is CIM_Chassis.
    	    compSysPkg.setProperty("Antecedent", new CIMValue(retPath)); 

    	    CIMObjectPath compSysPkgPath = new CIMObjectPath("CIM_ComputerSystemPackage", "root/ibmhscS1_0");
    	    compSysPkgPath.setKeys(compSysPkg.getKeyValuePairs());
    	    CIMObjectPath retPathA = CimomWrapper.createInstance(_provCimomHandle, compSysPkgPath, compSysPkg);

            if(Trace.LEVEL >=3) Trace.trace("aphchscD", "retAssocPath = "+retPathA);

            if (GlobalConfig.debugLevel(13) > 0)
    				{
    						HMCLogger.log("retAssocPath = "+retPathA);
    				}

				return fru;
	}catch(Throwable t){
    		// As in createInstance, the stack trace also goes to standard error before the server
    		// log entry is written.
    		t.printStackTrace();
			HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
			if(! (t instanceof HSCCIMException))
				throw new HSCCIMException("177A");
			else
				throw new HSCCIMException(t);
		}finally{
				    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _createChassisInst");
		}
    }

    /**
     * Creates an IBMHSC_NetworkSetting for the local host and links it to the console through
     * IBMHSC_SystemNetworkSetting. It returns vpdData with the *NA address record appended; it is
     * the last helper in the chain.
     */
    private String _createNetworkSettingInst(String systemName, CIMObjectPath consolePath, InetAddress ia, String vpdData) throws CIMException{
		try{
			if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _createNetworkSettingInst");
			if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "compSysName = "+systemName);
			if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
			if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "host = "+ia);
			if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "vpdData = "+vpdData);

				CIMObjectPath cop = new CIMObjectPath("IBMHSC_NetworkSetting", "root/ibmhscS1_0");
	    CIMClass networkSettingClass = _provCimomHandle.getClass(cop, false);
	    if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "networkSettingClass = "+networkSettingClass);
	    CIMInstance networkSetting = networkSettingClass.newInstance();
			String fru = vpdData;
			// The VPD address record and the IPAddress property both come from the same
			// InetAddress, so they always match.
			fru = fru.concat("*NA ").concat(ia.getHostAddress()).concat("\n");

    	    networkSetting.setProperty("ComputerSystemCreationClassName", new CIMValue("IBMHSC_Console")); 

    	    // ComputerSystemCreationClassName and ComputerSystemName name the console this setting
    	    // belongs to, alongside the association created below. The name is the same socket id
    	    // that createInstance used for the console's Name.
    	    networkSetting.setProperty("ComputerSystemName", new CIMValue(systemName)); 

    	    networkSetting.setProperty("SettingID", new CIMValue("ClientNetwork")); 

    	    // getHostName may resolve the address to a name. The host name is stored only on this
    	    // instance and is not added to the VPD text.
    	    networkSetting.setProperty("Hostname", new CIMValue(ia.getHostName())); 

    	    networkSetting.setProperty("IPAddress", new CIMValue(ia.getHostAddress())); 

		networkSetting.setProperty("CreationClassName", new CIMValue("IBMHSC_NetworkSetting")); 

	    CIMObjectPath retPath = new CIMObjectPath("IBMHSC_NetworkSetting", "root/ibmhscS1_0");
	    retPath.setKeys(networkSetting.getKeyValuePairs());
	    // retPath is reassigned to the CIMOM's result, so the association's Setting end points at
	    // the instance as stored.
	    retPath = CimomWrapper.createInstance(_provCimomHandle, retPath, networkSetting);
	    if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "retPath = "+retPath);

     	    if (GlobalConfig.debugLevel(13) > 0)
    	    {
    		    HMCLogger.log("retPath = "+retPath);
    	    }
	    
	    cop = new CIMObjectPath("IBMHSC_SystemNetworkSetting", "root/ibmhscS1_0");
	    CIMClass sysNetSettingClass = _provCimomHandle.getClass(cop, false);
    	    CIMInstance assoc = sysNetSettingClass.newInstance();

    	    // The console is the Element end of the association, which _deleteNetworkSettingInst
    	    // searches by.
    	    assoc.setProperty("Element", new CIMValue(consolePath)); 

    	    assoc.setProperty("Setting", new CIMValue(retPath)); 

    	    CIMObjectPath assocPath = new CIMObjectPath("IBMHSC_SystemNetworkSetting", "root/ibmhscS1_0");
    	    assocPath.setKeys(assoc.getKeyValuePairs());
            CIMObjectPath retAssocPath = CimomWrapper.createInstance(_provCimomHandle, assocPath, assoc);

     	    if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "retAssocPath = "+retAssocPath);

			 return fru;
		
		}catch(Throwable t){
			HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
			if(! (t instanceof HSCCIMException))
				throw new HSCCIMException("177B");
			else
				throw new HSCCIMException(t);
		}finally{
				    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _createNetworkSettingInst");
		}
    }
	    

    /**
     * Creates the IBMHSC_LparManagement service for the console and the
     * IBMHSC_ConsoleHostedService association to it. It returns nothing, because it adds no VPD
     * record.
     */
    private void _createLparManagementInst(String systemName, CIMObjectPath consolePath) throws CIMException
    {
	    try
	    {
		if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _createLparManagement");
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "systemName = "+systemName);
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);

		CIMObjectPath lmPath = new CIMObjectPath("IBMHSC_LparManagement", "root/ibmhscS1_0");
		CIMClass lparMgmtClass = _provCimomHandle.getClass(lmPath, false);
                if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "lparManagementClass = "+lparMgmtClass);

		CIMInstance lparMgmt = lparMgmtClass.newInstance();

		lparMgmt.setProperty("CreationClassName", new CIMValue("IBMHSC_LparManagement")); 

		lparMgmt.setProperty("SystemCreationClassName", new CIMValue("IBMHSC_Console")); 

		lparMgmt.setProperty("SystemName", new CIMValue(systemName)); 
		
	        // Name is always the fixed string LparManagement. SystemCreationClassName and
	        // SystemName point the service back to the console by class and name.
	        lparMgmt.setProperty("Name", new CIMValue("LparManagement")); 

                CIMObjectPath retPath = new CIMObjectPath("IBMHSC_LparManagement", "root/ibmhscS1_0");
		retPath.setKeys(lparMgmt.getKeyValuePairs());
		// The path as stored by the CIMOM is needed as the Dependent of the hosting association,
		// which _deleteLparManagementInst later reads.
		retPath = CimomWrapper.createInstance(_provCimomHandle, retPath, lparMgmt);
   	        if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "retPath = "+retPath);

                if (GlobalConfig.debugLevel(13) > 0)
	   				{
	   						HMCLogger.log("retPath = "+retPath);

	   				}
	    
		// The console is the Antecedent and the service the Dependent; _deleteLparManagementInst
		// depends on this direction.
		lmPath = new CIMObjectPath("IBMHSC_ConsoleHostedService", "root/ibmhscS1_0");
		CIMClass consoleHostedServiceClass = _provCimomHandle.getClass(lmPath, false);
    	    	CIMInstance consoleHostSrvc = consoleHostedServiceClass.newInstance();

		consoleHostSrvc.setProperty("Antecedent", new CIMValue(consolePath)); 

		consoleHostSrvc.setProperty("Dependent", new CIMValue(retPath)); 
    	    
		CIMObjectPath consoleHostSrvcPath = new CIMObjectPath("IBMHSC_ConsoleHostedService", "root/ibmhscS1_0");
		consoleHostSrvcPath.setKeys(consoleHostSrvc.getKeyValuePairs());
		CIMObjectPath retPathA = CimomWrapper.createInstance(_provCimomHandle, consoleHostSrvcPath, consoleHostSrvc);

       		if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "retAssocPath = "+retPathA);

     	    	if (GlobalConfig.debugLevel(13) > 0)
    	    	{
    		    	HMCLogger.log("retAssocPath = "+retPathA);
    	    	}
	    }catch(Throwable t){
	    		// Failures from either create, or from the class lookups, are logged and reported
	    		// with this helper's own code unless they are already HSCCIMException.
	    		HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
	    		if(! (t instanceof HSCCIMException))
				throw new HSCCIMException("177C");
			else
				throw new HSCCIMException(t);
	    } finally {
		    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _createLparManagement");
		}	
     
    }

    /**
     * Creates a CIM_OperatingSystem for the console, sets OSType from the class's Values
     * qualifier, links it through CIM_RunningOS and appends the *OS record. It does not consult
     * _vpd.
     */
    private String _createOSInst(String systemName, CIMObjectPath consolePath, String vpdData) throws CIMException
    {
	try{
	        if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _createOSInst");
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "systemName = "+systemName);
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "vpdData = "+vpdData);

		CIMObjectPath osPath = new CIMObjectPath("CIM_OperatingSystem", "root/ibmhscS1_0");
		CIMClass osClass = _provCimomHandle.getClass(osPath, false);
		CIMInstance os = osClass.newInstance();
		int index = -1;
		String fru = vpdData;
		// The *OS record is fixed text. It does not depend on the qualifier lookup or on the
		// system the code runs on.
		fru = fru.concat("*OS ").concat("Embedded Operating Systems").concat("\n");

		// Look up the position of "Embedded Operating Systems" in the "Values" qualifier of "OSType"
		CIMQualifier qualifer = osClass.getProperty("OSType").getQualifier("Values");

		// index stays -1 when the qualifier or its value is missing or lacks this entry, and that
		// -1 is then handed to UnsignedInt16.
		if (qualifer != null) {
			// If the class has no OSType property, the getProperty call above returns nothing to
			// call getQualifier on and throws, so the helper fails with its own code before this
			// point.
			CIMValue value = qualifer.getValue();

			if (value != null) {
				Vector values = (Vector)value.getValue();
				// indexOf compares with equals against a new CIMValue, so a match needs equal
				// CIMValue entries in the list. For Values "Unknown", "Other", "Embedded Operating
				// Systems", index becomes 2.
				index = values.indexOf(new CIMValue("Embedded Operating Systems"));
			}
		}

		os.setProperty("CSCreationClassName", new CIMValue("IBMHSC_Console")); 

		os.setProperty("CreationClassName", new CIMValue("CIM_OperatingSystem")); 

		os.setProperty("CSName", new CIMValue(systemName)); 

		os.setProperty("Name", new CIMValue("OS0")); 

		// The OS version comes from the running JVM's os.version property.
		os.setProperty("Version", new CIMValue(System.getProperty("os.version"))); 

		// OSType stores the zero-based position found above, for example 2 for the list in the
		// earlier example.
		os.setProperty("OSType", new CIMValue(new UnsignedInt16(index))); 
                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "os = "+os);
                CIMObjectPath retPath = new CIMObjectPath("CIM_OperatingSystem", "root/ibmhscS1_0");
		retPath.setKeys(os.getKeyValuePairs());
		retPath = CimomWrapper.createInstance(_provCimomHandle, retPath, os);
   	        if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "retPath = "+retPath);

     	    	if (GlobalConfig.debugLevel(13) > 0)
    	    	{
    		    		HMCLogger.log("retPath = "+retPath);
    	    	}

		CIMObjectPath assocPath = new CIMObjectPath("CIM_RunningOS", "root/ibmhscS1_0");
		CIMClass runningOSClass = _provCimomHandle.getClass(assocPath, false);
		CIMInstance assoc = runningOSClass.newInstance();

		assoc.setProperty("Dependent", new CIMValue(consolePath)); 

		// The OS is the Antecedent and the console the Dependent. _deleteOSInst searches by the
		// Dependent end and reads the Antecedent back.
		assoc.setProperty("Antecedent", new CIMValue(retPath)); 

		CIMObjectPath assocPath1 = new CIMObjectPath("CIM_RunningOS", "root/ibmhscS1_0");
		assocPath1.setKeys(assoc.getKeyValuePairs());
		CIMObjectPath retAssocPath = CimomWrapper.createInstance(_provCimomHandle, assocPath1, assoc);

		if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "retAssocPath = "+retAssocPath);

     	    	if (GlobalConfig.debugLevel(13) > 0)
    	    	{
    		    	HMCLogger.log("reAssocPath = "+retAssocPath);
    	    	}

		return fru;
	}catch(Throwable t){

			HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
			if(! (t instanceof HSCCIMException))
				throw new HSCCIMException("177D");
			else
				throw new HSCCIMException(t);
		}finally{
				    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _createOSInst");
		}    
    }

    /**
     * Creates an IBMHSC_Memory sized from VPD, or from the OS when VPD is absent or blank, and
     * links it as part of the console through IBMHSC_CompSysMemory. It appends one *SZ record.
     */
    private String _createMemInst(String systemName, CIMObjectPath consolePath, String vpdData) throws CIMException
    {
	try
	{
		if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _createMemInst");
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "systemName = "+systemName);
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
		if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "vpdData = "+vpdData);

		CIMObjectPath memPath = new CIMObjectPath("IBMHSC_Memory", "root/ibmhscS1_0");
		CIMClass memClass = _provCimomHandle.getClass(memPath, false);
		CIMInstance mem = memClass.newInstance();    
		String fru = vpdData;
		String totalMem = null;
	    if(_vpd.isVPDPresent())
	    {
    		// Both branches append "*SZ " and then the value. The record has the same shape
    		// whichever source supplied the number.
    		fru = fru.concat("*SZ ");
			
			// The VPD value is used twice, as text in the record and parsed into TotalMemory
			// below. It must therefore be a plain decimal string for the create to succeed.
			totalMem = _vpd.getHSCTotalMemory();

			// An empty or blank VPD memory value falls back to querying the OS.
			if((totalMem == null) || (totalMem.trim().length() == 0))
			    totalMem = _getTotalMem();

	            if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "totalMem = "+totalMem);

    			fru = fru.concat(totalMem).concat("\n");
	    }else{
               fru = fru.concat("*SZ ");
               // Without VPD, the OS command is the only source. When _getTotalMem finds nothing
               // it gives "0", which produces the record "*SZ 0" and a TotalMemory of zero.
               totalMem = _getTotalMem();

               if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "totalMem = "+totalMem);

               fru = fru.concat(totalMem).concat("\n");
	    }
			
	    mem.setProperty("SystemCreationClassName", new CIMValue("IBMHSC_Console")); 

	    mem.setProperty("SystemName", new CIMValue(systemName)); 

	    mem.setProperty("CreationClassName", new CIMValue("IBMHSC_Memory")); 

	    // DeviceID is always the fixed string MEM0, next to the console's class and name.
	    mem.setProperty("DeviceID", new CIMValue("MEM0")); 

	    // totalMem is never null at this point, because both branches assign it and _getTotalMem
	    // returns "0" on failure; a non-numeric string still makes the UnsignedInt64 constructor
	    // throw. The byte count of a host with 4 GB or more needs the 64-bit property.
	    if(totalMem != null)
	    {
		mem.setProperty("TotalMemory", new CIMValue(new UnsignedInt64(totalMem))); 
	    }

            CIMObjectPath retPath = new CIMObjectPath("IBMHSC_Memory", "root/ibmhscS1_0");
            retPath.setKeys(mem.getKeyValuePairs());
	    retPath = CimomWrapper.createInstance(_provCimomHandle, retPath, mem);
	    if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "retPath = "+retPath);

            if (GlobalConfig.debugLevel(13) > 0)
    	    	    {
    		    	        HMCLogger.log("retPath = "+retPath);
    	    	    }

	    
		CIMObjectPath assocPath = new CIMObjectPath("IBMHSC_CompSysMemory", "root/ibmhscS1_0");
		CIMClass runningOSClass = _provCimomHandle.getClass(assocPath, false);
		CIMInstance assoc = runningOSClass.newInstance();

		assoc.setProperty("GroupComponent", new CIMValue(consolePath)); 

		// PartComponent holds the memory path from the create. _deleteMemoryInst reads this end
		// back and checks its class before deleting.
		assoc.setProperty("PartComponent", new CIMValue(retPath)); 

        CIMObjectPath assocPath1 = new CIMObjectPath("IBMHSC_CompSysMemory", "root/ibmhscS1_0");
		assocPath1.setKeys(assoc.getKeyValuePairs());
		CIMObjectPath retAssocPath = CimomWrapper.createInstance(_provCimomHandle, assocPath1, assoc);

		if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "retAssocPath = "+retAssocPath);

		return fru;
	}catch(Throwable t){
			HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
			if(! (t instanceof HSCCIMException))
				throw new HSCCIMException("177E");
			else
				throw new HSCCIMException(t);
		}finally{
				    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _createMemInst");
		}    
    }

    /**
     * Removes the card and its association for the given console. It does nothing when the
     * reference search returns null or an empty Vector.
     */
    private void _deleteMotherBoardInst(CIMObjectPath consolePath) throws CIMException
    {
		try{
  		if (GlobalConfig.debugLevel(13) > 0)
	    {
			HMCLogger.log("deleteMotherBoard");
	    }
			    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _deleteMeotherBoardInst");
			    if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);

			    CIMObjectPath op = new CIMObjectPath("CIM_ComputerSystemPackage", "root/ibmhscS1_0");

			    // Finds every ComputerSystemPackage that points at the console; the chassis delete
			    // uses the same search, and each one keeps only the associations whose Antecedent
			    // is of its own class.
			    Vector assocVec = CimomWrapper.referenceNames(_provCimomHandle, 
					  op, consolePath, "Dependent");

            if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocVec = "+assocVec);
		
            if (GlobalConfig.debugLevel(13) > 0)
     		{
        	   HMCLogger.log("assocVec = "+assocVec);
     		}

			    if(assocVec != null)
			    {
					    for(int i = 0; i < assocVec.size(); i++)
					    {
							CIMObjectPath cpath = ((CIMObjectPath)assocVec.elementAt(i));
							// referenceNames yields only paths, so each association is read in
							// full, together with its class, to reach its Antecedent.
							CIMInstance assocInst = CimomWrapper.getInstance(_provCimomHandle, cpath, _provCimomHandle.getClass(cpath, false), false);
                            if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocInst = "+assocInst);

							// If an association has no Antecedent property, this line throws. The
							// catch reports the failure under this helper's code, and the
							// remaining entries in the Vector are not processed.
							CIMObjectPath rop = (CIMObjectPath) assocInst.getProperty("Antecedent").getValue().getValue();

							// getObjectName gives the class name of the referenced instance.
							// Associations found by the same search that point at a chassis are
							// left for _deleteChassisInst.
							if(rop.getObjectName().equals("CIM_Card"))
							{
								    // The association is removed before the component it refers
								    // to.
								    CimomWrapper.deleteInstance(_provCimomHandle,cpath);
									CimomWrapper.deleteInstance(_provCimomHandle,rop);
							}
					    }
			    }
			}catch(Throwable t){
    
		    HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
		    if(! (t instanceof HSCCIMException))
					throw new HSCCIMException("1782");
		    else
					throw new HSCCIMException(t);
			}finally{
			    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _deleteMotherBoardInst");
			}
    }

    /**
     * Works the same way as the motherboard delete, but keeps only associations whose Antecedent
     * is a CIM_Chassis.
     */
    private void _deleteChassisInst(CIMObjectPath consolePath) throws CIMException
    {
		try{
		    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _deleteChassisInst");
		    if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
		if (GlobalConfig.debugLevel(13) > 0)
			{
				HMCLogger.log("deleteChassis");
			}

			    CIMObjectPath op = new CIMObjectPath("CIM_ComputerSystemPackage", "root/ibmhscS1_0");

			    Vector assocVec = CimomWrapper.referenceNames(_provCimomHandle, op, consolePath, "Dependent");


                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocVec = "+assocVec);

			    if(assocVec != null)
			    {
                                    for(int i = 0; i < assocVec.size(); i++)
					    {
							CIMObjectPath cpath = (CIMObjectPath)assocVec.elementAt(i);
							CIMInstance assocInst = CimomWrapper.getInstance(_provCimomHandle, cpath, _provCimomHandle.getClass(cpath, false), false);

                            if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocInst = "+assocInst);

							CIMObjectPath rop = (CIMObjectPath) assocInst.getProperty("Antecedent").getValue().getValue();

							// The class name test is an exact, case-sensitive equals on the name
							// held in the reference.
							if(rop.getObjectName().equals("CIM_Chassis"))
							{
								CimomWrapper.deleteInstance(_provCimomHandle,cpath);
								CimomWrapper.deleteInstance(_provCimomHandle,rop);

							}
					    }
			    }
	    }catch(Throwable t){
		    HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
		    if(! (t instanceof HSCCIMException))
				   throw new HSCCIMException("1783");
		    else
					throw new HSCCIMException(t);
			}finally{
			    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _deleteChassisInst");
			}
    }

    /**
     * Finds IBMHSC_SystemNetworkSetting associations by their Element end and reads their Setting
     * end. When that end is an IBMHSC_NetworkSetting, the association and then the setting are
     * deleted.
     */
    private void _deleteNetworkSettingInst(CIMObjectPath consolePath) throws CIMException
    {
		try{
		    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _deleteNetworkSettingInst");
		    if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
		if (GlobalConfig.debugLevel(13) > 0)
				{
						HMCLogger.log("deleteNetworkSetting");
				}

			    CIMObjectPath op = new CIMObjectPath("IBMHSC_SystemNetworkSetting", "root/ibmhscS1_0");

			    Vector assocVec = CimomWrapper.referenceNames(_provCimomHandle, op, consolePath, "Element");


                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocVec = "+assocVec);

			    if(assocVec != null)
			    {
					    for(int i = 0; i < assocVec.size(); i++)
					    {
							CIMObjectPath cpath = (CIMObjectPath)assocVec.elementAt(i);
							CIMInstance assocInst = CimomWrapper.getInstance(_provCimomHandle, cpath, _provCimomHandle.getClass(cpath, false), false);

                            if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocInst = "+assocInst);

							CIMObjectPath rop = (CIMObjectPath) assocInst.getProperty("Setting").getValue().getValue();

							if(rop.getObjectName().equals("IBMHSC_NetworkSetting"))
							{
								    CimomWrapper.deleteInstance(_provCimomHandle,cpath);
									CimomWrapper.deleteInstance(_provCimomHandle,rop);
							}
					    }
			    }
			}catch(Throwable t){

		    HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
		    if(! (t instanceof HSCCIMException))
					throw new HSCCIMException("1784");
		    else
					throw new HSCCIMException(t);
			}finally{
			    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _deleteNetworkSettingInst");
			}
    }
			

    /**
     * Finds the IBMHSC_ConsoleHostedService associations of the console. For each one whose
     * Dependent is an IBMHSC_LparManagement, it deletes that association, the ServiceManages
     * associations of the service, and finally the service.
     */
    private void _deleteLparManagementInst(CIMObjectPath consolePath) throws CIMException
    {
		try{
		    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _deleteLparManagementInst");
		    if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
		if (GlobalConfig.debugLevel(13) > 0)
				{
					HMCLogger.log("deleteLparManagement");
				}

			    CIMObjectPath op = new CIMObjectPath("IBMHSC_ConsoleHostedService", "root/ibmhscS1_0");

			    // These four log lines, and the one after the reference search, are written
			    // whatever the debug level, unlike the debug-gated logging elsewhere in this
			    // class.
			    HMCLogger.log("TX: consolePath="+consolePath);
			    HMCLogger.log("TX: consolePath nameSpace="+consolePath.getNameSpace());
			    HMCLogger.log("TX: assocPath="+op);
			    HMCLogger.log("TX: assocPath nameSpace="+	op.getNameSpace());


			    // Here the console is the Antecedent, matching how _createLparManagementInst set
			    // up the association.
			    Vector assocVec = CimomWrapper.referenceNames(_provCimomHandle, op, consolePath, "Antecedent");
			    HMCLogger.log("TX: assocVec="+	assocVec);

                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocVec = "+assocVec);

			    if(assocVec != null)
			    {  
					    for(int i = 0; i < assocVec.size(); i++)
					    {
							CIMObjectPath cpath = (CIMObjectPath)assocVec.elementAt(i);
							CIMInstance assocInst = CimomWrapper.getInstance(_provCimomHandle, cpath, _provCimomHandle.getClass(cpath, false), false);

                            if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocInst = "+assocInst);

							// Dependent holds the service path that _createLparManagementInst
							// stored when it built the association.
							CIMObjectPath rop = (CIMObjectPath) assocInst.getProperty("Dependent").getValue().getValue();

							if(rop.getObjectName().equals("IBMHSC_LparManagement"))
							{
								// The hosting association is removed first. The service's
								// ServiceManages references are then found through its Service end
								// and removed before the service itself.
								CimomWrapper.deleteInstance(_provCimomHandle,cpath);
								CIMObjectPath sop = new CIMObjectPath("IBMHSC_ServiceManages", "root/ibmhscS1_0");
					
								// ServiceManages associations that refer to the service are
								// removed before the service itself.
								Vector serviceVec = CimomWrapper.referenceNames(_provCimomHandle, sop, rop, "Service");
                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "servManagesVec = "+serviceVec);
								if(serviceVec != null)
								{
								    for(int j = 0; j < serviceVec.size(); j++)
								    {
									CIMObjectPath pathAssoc = (CIMObjectPath)serviceVec.elementAt(j);
									// Each ServiceManages association is deleted by its path
									// without being read, so every association that references the
									// service through its Service end is removed, whatever its
									// other end is.
									CimomWrapper.deleteInstance(_provCimomHandle,pathAssoc);		
								    }	
						       }
							CimomWrapper.deleteInstance(_provCimomHandle,rop);
							        

							}
					    }
			    }
			}catch(Throwable t){
		    HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
		    if(! (t instanceof HSCCIMException))
					throw new HSCCIMException("1785");
		    else
					throw new HSCCIMException(t);
		}finally{
			    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _deleteLparManagementInst");
		}
    }

    /**
     * Finds CIM_RunningOS associations by their Dependent end, the console. It deletes each
     * association and its Antecedent when that end is a CIM_OperatingSystem.
     */
    private void _deleteOSInst(CIMObjectPath consolePath) throws CIMException
    {
		try{
		    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _deleteOSInst");
		    if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
		if (GlobalConfig.debugLevel(13) > 0)
				{
					HMCLogger.log("deleteOSInst");
				}

			    CIMObjectPath op = new CIMObjectPath("CIM_RunningOS", "root/ibmhscS1_0");

			    Vector assocVec = CimomWrapper.referenceNames(_provCimomHandle, op, consolePath, "Dependent");

                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocVec = "+assocVec);

			    if(assocVec != null)
			    {
					    for(int i = 0; i < assocVec.size(); i++)
					    {
							CIMObjectPath cpath = (CIMObjectPath)assocVec.elementAt(i);
							CIMInstance assocInst = CimomWrapper.getInstance(_provCimomHandle, cpath, _provCimomHandle.getClass(cpath, false), false);

                            if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocInst = "+assocInst);

							CIMObjectPath rop = (CIMObjectPath) assocInst.getProperty("Antecedent").getValue().getValue();

							// Only the class name is compared, so any operating system instance
							// linked to this console by CIM_RunningOS is removed, not just the one
							// named OS0.
							if(rop.getObjectName().equals("CIM_OperatingSystem"))
							{
									    	CimomWrapper.deleteInstance(_provCimomHandle,cpath);
										CimomWrapper.deleteInstance(_provCimomHandle,rop);
							}
					    }
			    }
			}catch(Throwable t){

                    HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
		    if(! (t instanceof HSCCIMException))
					throw new HSCCIMException("1786");
		    else
					throw new HSCCIMException(t);
			}finally{
			    // The exit trace reuses the "->" marker, so in trace output it looks like an
			    // entry.
			    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _deleteOSInst");
			}
    }

    /**
     * Searches IBMHSC_CompSysMemory by GroupComponent, the console end that _createMemInst set. It
     * removes each association and its PartComponent when that part is an IBMHSC_Memory.
     */
    private void _deleteMemoryInst(CIMObjectPath consolePath) throws CIMException
    {
		try{
		    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _deleteMemory");
		    if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "consolePath = "+consolePath);
		if (GlobalConfig.debugLevel(13) > 0)
				{
						HMCLogger.log("deleteMemory");
				}

			    CIMObjectPath op = new CIMObjectPath("IBMHSC_CompSysMemory", "root/ibmhscS1_0");

			    Vector assocVec = CimomWrapper.referenceNames(_provCimomHandle, op, consolePath, "GroupComponent");

                if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocVec = "+assocVec);

			    if(assocVec != null)
			    {
					    for(int i = 0; i < assocVec.size(); i++)
					    {
							CIMObjectPath cpath = (CIMObjectPath)assocVec.elementAt(i);
							CIMInstance assocInst = CimomWrapper.getInstance(_provCimomHandle, cpath, _provCimomHandle.getClass(cpath, false), false);

                            if(Trace.LEVEL >= 2) Trace.trace("aphchscF", "assocInst = "+assocInst);

							CIMObjectPath rop = (CIMObjectPath) assocInst.getProperty("PartComponent").getValue().getValue();

							// Memory instances are deleted only after their association is gone,
							// the same order the other delete helpers use.
							if(rop.getObjectName().equals("IBMHSC_Memory"))
							{
								        CimomWrapper.deleteInstance(_provCimomHandle,cpath);
									CimomWrapper.deleteInstance(_provCimomHandle,rop);
							}
					    }
			    }
			}catch(Throwable t){

	            HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
		    if(! (t instanceof HSCCIMException))
				throw new HSCCIMException("1787");
		    else
					throw new HSCCIMException(t);
			}finally{
			    if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "<- _deleteMemory");
			} 
    }

    /**
     * Returns total memory as a decimal string: bytes from "free -bto" on non-AIX hosts, or the
     * "Memory Size" line of prtconf -m converted from MB to bytes on AIX. Any failure is logged
     * and "0" is returned, so callers never get null from here.
     */
    private static String _getTotalMem() {

	    InputStreamReader ir = null;
	    BufferedReader br = null;
	    Process process = null;

            try{
                   if(Trace.LEVEL >= 1) Trace.trace("aphchscT", "-> _getTotalMem");

                   boolean aix = false;

                   // os.name is compared exactly. Any other value, including a missing property,
                   // takes the free branch.
                   if("AIX".equals(System.getProperty("os.name")))
                   {
                        aix = true;
                   }

                    Runtime r = Runtime.getRuntime();
		            if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "r = "+r);
                    if(aix == false)
                    {
                        // Runtime.exec splits this string on whitespace, so -bto reaches free as a
                        // single argument.
                        process = r.exec("free -bto");
                    }else{
                        process = r.exec("/usr/sbin/prtconf -m");
                    }     

			       String s;
                   // The process is waited on before its output is read, so a command that fills
                   // its output pipe could block here; the output of both commands is short.
                   process.waitFor(); //wait for the process to terminate and perform the command
			       // Only the process's standard output is read and parsed; nothing from its error
			       // output is used.
			       ir = new InputStreamReader(process.getInputStream());   
			       br = new BufferedReader(ir);
	
			       ArrayList cmdLines = new ArrayList();
			
			       // All output lines are collected first. Each line then gets its own tokenizer
			       // that splits on spaces, tabs and newlines.
			       while ((s = br.readLine()) != null )
				   {
				        cmdLines.add(s);
				   }     
		
			      String [] lines = (String [])cmdLines.toArray(new String[cmdLines.size()]);
			      // If the command prints nothing, the arrays are empty. The free branch then
			      // fails on st[0], the catch logs the failure, and the method returns "0".
			      StringTokenizer [] st = new StringTokenizer[lines.length];
			
			      for (int i=0; i < lines.length; i++) {
				      st[i] = new StringTokenizer(lines[i], " \t\n");
			      }
			      if(aix == true)
			      {
					      // prtconf -m prints "Memory Size: <n> MB"
					      for (int i=0; i < st.length; i++) {
							// Each prtconf line must have at least three tokens; a shorter line
							// throws NoSuchElementException, which the outer catch turns into the
							// "0" result.
							String label = st[i].nextToken();
							String unit = st[i].nextToken();
							String t = st[i].nextToken();
							// The value is taken as MB and scaled by 1024*1024, so "Memory Size:
							// 2048 MB" yields 2147483648.
							if(("Memory".equalsIgnoreCase(label)) && ("Size:".equalsIgnoreCase(unit)) && (t != null))
								return Long.toString(Long.parseLong(t)*1024*1024); 

					      } 
			      }else{
					       // find the column of "total" in the header line of free
					       int cnt = 0;

					      // cnt counts the header columns before "total"; the header has no row
					      // label, so the data column is cnt+1 on a "Mem:" row. With the header
					      // "total used free", cnt is 0 and the second token of "Mem: 8000 ..." is
					      // returned.
					      while(st[0].hasMoreTokens()) {
						      String t = st[0].nextToken();
                              if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "t = "+t);
						      if(t.equalsIgnoreCase("total"))
							 break;
						      // If no header token equals total, cnt ends as the header's token
						      // count, and the row scan below reads one column further than that.
						      cnt++;
					     }

					// Scanning starts at the second line because the first is the header. The
					// first Mem: row that has enough tokens gives the result.
					for (int i=1; i < st.length; i++) {
							// Rows whose first token is not "Mem:" are skipped; a "Mem:" row with
							// too few tokens throws into the outer catch.
							for(int j=0; j<=cnt+1; j++) {
								String t = st[i].nextToken();
         		                                if(Trace.LEVEL >= 3) Trace.trace("aphchscD", "cnt = "+t);
							if((j == 0) && (!t.equalsIgnoreCase("Mem:")))
								break;
							if(j == cnt+1)
							{
								return t;
							}

						    }
					   }
	
		           }
		     }catch(Throwable t){
                 HSCLogUtils.serverLog(t, HSCLogUtils._ConsoleClassLogInfo);
			 }finally{

				      // Close failures are ignored, so cleanup neither replaces the value being
				      // returned nor hides an error already logged.
				      if(null != br)
						  try { br.close(); } catch(IOException e){/* ignore */}
				      if(null != ir)
						  try { ir.close(); } catch(IOException e){/* ignore */}
				      if(null != process)
						  process.destroy();

				      // This exit trace runs unconditionally, unlike the other traces guarded by
				      // Trace.LEVEL.
				      Trace.trace("aphchscT", "-> _getTotalMem");
					  }
						    // Reached when no matching line was found or an exception was caught;
						    // "0" keeps the UnsignedInt64 in _createMemInst from failing.
						    return "0";
    }

    /**
     * Static and constant, so both calls made in createInstance, the property and the log line,
     * give the same text.
     */
    private static String _getHmcVersion() 
    {
	// This constant is stored as the console's HMCVersion property.
	return "V7R3.4.0.3";
    }
}
