/*
 * Powers a frame's DCA locations down and back up, one location at a time, through a BPA frame
 * client opened in the constructor. elementLevelDeactivate derives the CEC location code and calls
 * determineInstalledDCAs to list the installed DCA locations from the frame's cage info. When more
 * than one book is found it also builds a separate power-on order, then sends deactivate requests
 * in list order. elementLevelActivate reuses the lists and flag stored by that call, so it relies
 * on a prior deactivate on the same instance. A request answered with return code zero is followed
 * by a one-second pause, while a nonzero return code or an exception aborts the sequence as
 * ServiceableElementMaintenanceException.
 */
package com.ibm.hsc.ccfw.service.bpa;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.service.PETrace;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class PIHOnlyConcurrentMaintenance extends PIBpaConcurrentMaintenance {
	
	private static final String TRACE_MASKT = "XRVHOCMT"; // trace at level 1
	private static final String TRACE_MASKF = "XRVHOCMF";
	private static final String TRACE_MASKD = "XRVHOCMD";

	// information on which DCAs are installed and can be controlled
	private ArrayList installedDCALocationAL = null;
	/**
	 * Power-on order used when multiBookConfiguration is set: A1 to A6 first, then the P1
	 * locations of books 0 and 1 interleaved, then those of books 2 and 3. elementLevelDeactivate
	 * builds it from the installed count.
	 */
	private ArrayList multiBookActivateDCASequenceAL = null;
	/**
	 * Set true by determineInstalledDCAs when a book 1 cage with a contents value other than 255
	 * is found. elementLevelActivate uses it to choose which list to power on.
	 */
	private boolean multiBookConfiguration = false;
	/**
	 * Prefix taken from the overridden FRU location. It must be set before determineInstalledDCAs
	 * runs, because every location that method builds starts with it.
	 */
	private String cecLocationCode_ = null;

	// CIM client used to communicate with BPA service
	protected PIHSCFrameClient frameClient_ = null;
	

	// (pseudo) busy messages for DCA deactivate and activate
	private static final String BUSY_DCA_DEACTIVATE = "Deactivating System Power...";
	private static final String BUSY_DCA_ACTIVATE   = "Activating System Power...";
	

public PIHOnlyConcurrentMaintenance(String hostName, String frameName, boolean isIntName,
			String nameSpace, ServiceableElement serviceableElement, Map userDataMap)
			throws ServiceableElementMaintenanceException
	{
		super(hostName, frameName, isIntName, nameSpace, serviceableElement, userDataMap);
		
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT,"-> PIHOnlyConcurrentMaintenance ctor, hostName[" + hostName + "]," + "frameName["+ frameName +"],"	+ "isIntName["+isIntName+"],"+"nameSpace["+nameSpace+"]");
		// Stores the user data and element after the super call. The PETrace calls below log to
		// userData.
		setUserData(userDataMap);
		setServiceableElement(serviceableElement);
		
		// The busy indicator is shown only while the client is created. The finally block removes
		// it whether creation succeeds or throws.
		try { 
            PETrace.petrace(userData, "creating BPA hardware interface to frame name: " + frameName);
	        showBusy(new LocalizableText("Setting up connection to " + frameName));
			
			frameClient_ = com.ibm.hmc.idp.client.PIHSCClientObjectFactory.getInstance().createFrameClient(frameName, true);
		} catch (Exception e) {
            PETrace.petrace(userData, "exception caught creating BPA hardware interface: " + e);
            PETrace.petrace(userData, e);
            if (Trace.LEVEL >= 1) {
            	Trace.trace(TRACE_MASKF, "<-! PIHOnlyConcurrentMaintenance ctor, exception caught: " + e);
            	Trace.trace(TRACE_MASKF, e);
            }	
			throw new ServiceableElementMaintenanceException(e);
		} finally {
    		destroyBusy();
		}
		

		// A factory that returns null instead of throwing is turned into the same exception type,
		// so construction never completes without a frame client.
		if (frameClient_ == null) {
            PETrace.petrace(userData, "unable to establish BPA connection - null handle returned");
            if (Trace.LEVEL >= 1)
            	Trace.trace(TRACE_MASKT, "<-! PIHOnlyConcurrentMaintenance ctor, PIHSCFrameCIMClient.createInstance returned null");
			throw new ServiceableElementMaintenanceException("PIHSCFrameCIMClient.createInstance returned null");
		}
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,"<- PIHOnlyConcurrentMaintenance ctor, cimClient handle created: " + frameClient_);	
	}
	
	
	@Override
	public void elementLevelDeactivate(String fruLocationCode) throws ServiceableElementMaintenanceException {
		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "-> PIHOnlyConcurrentMaintenance.elementLevelDeactivate(" + fruLocationCode + ")");
		
		String loc = overrideLocation(fruLocationCode);
		PETrace.petrace(userData,"-- overrideLocation() returning: "+loc);
		
		try {
			// extract CEC cage location
			int indx = loc.indexOf('-');
        	// The CEC prefix is everything before the first '-' of the overridden location. For
        	// example, "ABC-P1-E3" gives "ABC", and a location without '-' is used whole.
        	if (indx != -1) {
            	cecLocationCode_ = loc.substring(0,indx);
        	} else {
            	cecLocationCode_ = loc;
        	}
        	if (Trace.LEVEL >= 2)
        		Trace.trace("XRVHOCMF", "-- CEC location code is: " + cecLocationCode_ );
			
			// determine installed DCAs
			installedDCALocationAL = determineInstalledDCAs();
			
			// determineInstalledDCAs sets multiBookConfiguration as a side effect, so this check
			// must come after that call. Books 0 and 1 give a count of 12 and only the 12 fixed
			// entries. A count above 12, such as 15 with book 2, appends E6 to E4, and a count
			// above 15, such as 18 with book 3, also appends E3 to E1.
			if (installedDCALocationAL != null) {
				int count = installedDCALocationAL.size();
				multiBookActivateDCASequenceAL = new ArrayList();
				if (multiBookConfiguration) {
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "A1");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "A2");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "A3");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "A4");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "A5");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "A6");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E9");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E12");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E8");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E11");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E7");
					multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E10");
					if (count > 12) {
						multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E6");
						multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E5");
						multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E4");
					}
					if (count > 15) {
						multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E3");
						multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E2");
						multiBookActivateDCASequenceAL.add(cecLocationCode_ + "-" + "P1-E1");
					}
					
				}
			}
			
			// go busy
			showBusy(new LocalizableText(BUSY_DCA_DEACTIVATE));
			
			// Deactivation follows the order in which cages were listed, not the power-on order
			// built above. Any exception goes to the catch below, which removes the busy
			// indicator.
			deactivateLocations(installedDCALocationAL);  
			destroyBusy();
			
		} catch (Exception e) {
			// destroyBusy is called on both paths because there is no finally block. A
			// ServiceableElementMaintenanceException passes through unchanged; anything else is
			// wrapped.
			destroyBusy();
			if (Trace.LEVEL >= 1) {
				Trace.trace("XRVHOCMT", "<-! PIHOnlyConcurrentMaintenance.elementLevelDeactivate Exception caught: " + e);
				Trace.trace("XRVHOCMT", e);   // dump exception stack
			}
			// insure throw declared exception
			if (e instanceof ServiceableElementMaintenanceException)
				throw (ServiceableElementMaintenanceException)e;
			else
				throw new ServiceableElementMaintenanceException(e);
		}
		
		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "<- PIHOnlyConcurrentMaintenance.elementLevelDeactivate()");
	}

	@Override
	public void elementLevelActivate(String loc) throws ServiceableElementMaintenanceException {
		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "-> PIHOnlyConcurrentMaintenance.elementLevelActivate(" + loc + ")");
		
		// not used here but invoked as in other maintenance classes
		String overloc = overrideLocation(loc);
		PETrace.petrace(userData,"-- overrideLocation() returning: "+overloc);
		
		try {		
			showBusy(new LocalizableText(BUSY_DCA_ACTIVATE));
			
			// Both lists are fields filled by elementLevelDeactivate. If it has not run on this
			// instance, the list is null, locations.size() throws, and the error is wrapped below.
			if (multiBookConfiguration) {
				activateLocations(multiBookActivateDCASequenceAL);
			} else {
				activateLocations(installedDCALocationAL);
			}
			destroyBusy();
			
		} catch (Exception e) {
			destroyBusy();
			if (Trace.LEVEL >= 1) {
				Trace.trace("XRVHOCMT", "<-! PIHOnlyConcurrentMaintenance.elementLevelActivate Exception caught: " + e);
				Trace.trace("XRVHOCMT", e);
			}
			// insure throw declared exception
			if (e instanceof ServiceableElementMaintenanceException)
				throw (ServiceableElementMaintenanceException)e;
			else
				throw new ServiceableElementMaintenanceException(e);
		} 
        
        // Reached only when every location was sent without an exception or a nonzero return code.
        PETrace.petrace(userData,"CEC re-activated successfully");
		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "<- PIHOnlyConcurrentMaintenance.elementLevelActivate()");
	}


	/**
	 * @param locations -  DCA locations to be deactivated, in order
	 * 
	 * @throws Exception if too few locations are given or a deactivate fails
	 */
	public void deactivateLocations(ArrayList locations) throws Exception {
		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "-> PIHOnlyConcurrentMaintenance.deactivateLocations()");	
		
	    boolean isValidCount = true;
	    boolean proceed = true;
	    Hashtable result_hash = null;
        int index = 0;
	    // callers in this class pass the list from determineInstalledDCAs, which is never null.
	    int octCount = locations.size();
	    
	    if (Trace.LEVEL >= 2)
	    	Trace.trace(TRACE_MASKF, "-- detected " + octCount + " DCA locations to deactivate"); 
	    
		// Seven is the number of entries a book 0 cage adds. A count below 7 means book 0 was not
		// found or discovery failed and cleared the list. The check also stops get(0) below from
		// running on an empty list.
		if (octCount < 7) {  // at least the book 0 DCAs are required
			if (Trace.LEVEL >= 2)
        		Trace.trace(TRACE_MASKF, "-- minimum number of DCA locations not met for deactivation, number detected: " + octCount); 
			throw new ServiceableElementMaintenanceException("elementLevelDeactivate: DCA count invalid. An EPO will be required for successful device deactivation.");  
		}


        // Locations are sent strictly in list order. proceed is only ever set true, so the loop
        // ends after the last index or when an exception is rethrown, which leaves the later
        // locations untouched.
        do {
        	proceed = true;
            String location = (String)locations.get(index);
            try {
                // turn off 
                result_hash = frameClient_.bpaFruLevelDeactivate(location);
                // A null result or a missing ReturnCode is traced and the next location is sent,
                // as in the base class.
                if (result_hash != null) {
					// ErrorData is only traced; ReturnCode alone decides success.
					Integer returnCode = (Integer)result_hash.get("ReturnCode");
					Integer errorData = (Integer)result_hash.get("ErrorData");
                     
                    if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "PIHOnlyConcurrentMaintenance.elementLevelDeactivate returnCode="+returnCode+", errorData="+errorData+", location="+location);
                    if (returnCode != null) {
	                    int rc = returnCode.intValue();
	                    // The enclosing catch catches this exception, traces it a second time and
	                    // rethrows it, so one failure ends the whole sequence.
	                    if (rc != 0) {
	                        PETrace.petrace(userData,"BPA elementLevelDeactivate failed with rc="+rc+" , location "+location);
	                        throw new ServiceableElementMaintenanceException("BPA elementLevelDeactivate failed with rc="+rc);
                        }
	                    // delay for a second before the next location
	                    try
	                    {
	                    	// The pause follows only a zero return code. An interrupt ends it
	                    	// early and the loop continues.
	                    	Thread.sleep(1000);
	                    }
	                    catch (InterruptedException ee)
	                    {
	                    }
                    } else {
	                    PETrace.petrace(userData,"BPA elementLevelDeactivate did not return any rc???  Continuing...");
                    }
                } else {
                    PETrace.petrace(userData,"BPA elementLevelDeactivate returned no result???  Continuing...");
                }
                // Only a nonzero return code or an exception stops the loop.
                index++;
            } catch (Exception e) {
                // process the exception and exit loop
                PETrace.petrace(userData,"Exception caught from BPA elementLevelDeactivate: " + e);
                PETrace.petrace(userData,e);
                throw e;
		    }
		    
		    if ((proceed == false)|| (index >= octCount)) break;
		}
		 while(true);


		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "<- PIHOnlyConcurrentMaintenance.elementLevelDeactivate()");
	}
	
	
	/**
	 * @param locations -  DCA locations to be activated, in order
	 * 
	 * @throws Exception if an activate fails
	 */
	public void activateLocations(ArrayList locations) throws Exception {
		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "-> PIHOnlyConcurrentMaintenance.activateLocations()");
	
		boolean proceed = true;
		Hashtable result_hash = null;
		int index = 0;
		// No minimum count is checked here. An empty list makes locations.get(0) throw before any
		// request, because the do body runs before the exit test.
		int octCount = locations.size();
		
		do {
        	proceed = true;
            String location = (String)locations.get(index);
            try {
                // turn on 
                result_hash = frameClient_.bpaFruLevelActivate(location);
                if (result_hash != null) {
					// ErrorData is only traced; only a nonzero ReturnCode stops the loop.
					Integer returnCode = (Integer)result_hash.get("ReturnCode");
					Integer errorData = (Integer)result_hash.get("ErrorData");
                     
                    if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "PIHOnlyConcurrentMaintenance.elementLevelActivate returnCode="+returnCode+", errorData="+errorData+", location="+location);
                    // As in deactivate, a null result or missing return code moves on to the
                    // next location.
                    if (returnCode != null) {
	                    int rc = returnCode.intValue();
	                    if (rc != 0) {
	                        PETrace.petrace(userData,"BPA elementLevelActivate failed with rc="+rc+" , location "+location);
	                        throw new ServiceableElementMaintenanceException("BPA elementLevelActivate failed with rc="+rc);
                        }
	                    // delay for a second before the next location
	                    try
	                    {
	                    	Thread.sleep(1000);
	                    }
	                    catch (InterruptedException ee)
	                    {
	                    }
                    } else {
	                    PETrace.petrace(userData,"BPA elementLevelActivate did not return any rc???  Continuing...");
                    }
                } else {
                    PETrace.petrace(userData,"BPA elementLevelActivate returned no result???  Continuing...");
                }
                // Only a nonzero return code or an exception stops the loop.
                index++;
            } catch (Exception e) {
                // process the exception and exit loop
                PETrace.petrace(userData,"Exception caught from BPA elementLevelActivate: " + e);
                PETrace.petrace(userData,e);
                throw e;
		    }
		    
		    // Once the loop exits through this test, frameClient_.rebuild() runs. An exception
		    // from any location skips it.
		    if ((proceed == false)|| (index >= octCount)) break;
		}
		 while(true);
		 
		 // rebuild the frame client's view of the frame after power-on
		 frameClient_.rebuild();
	
		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "<- PIHOnlyConcurrentMaintenance.activateLocations()");
	}

	/**
	 * @return ArrayList of strings - each string represents the FRU
	 * 				location code of a DCA which is installed in the CEC.
	 */
	protected ArrayList determineInstalledDCAs() {		
		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "-> PIHOnlyConcurrentMaintenance.determineInstalledDCAs()");	
		
		// The returned list is never null, and its order follows the cage order from
		// getFrameCageInfo. Each qualifying book adds its fixed group of locations.
		ArrayList dcaAL = new ArrayList();
		try {
			// A second client is created for bpaFrameName rather than reusing frameClient_; it
			// only reads cage info here.
			PIHSCFrameClient frameClient = com.ibm.hmc.idp.client.PIHSCClientObjectFactory.getInstance().createFrameClient(bpaFrameName,true);
			PICageInfoDataBean[] cageInfoDataBeanArray =  frameClient.getFrameCageInfo();  // get info for all cage FRUs in frame
			
			if (cageInfoDataBeanArray == null || cageInfoDataBeanArray.length == 0) {  
				if (Trace.LEVEL >= 2)
		    		Trace.trace(TRACE_MASKF,"PIHOnlyConcurrentMaintenance.determineInstalledDCAs(): cageInfoDataBeanArray == null or has no elements");
			} else {
				
             	// check each cage (with frame) for each power book in CEC
             	for (int indx = 0; indx < cageInfoDataBeanArray.length; indx++) {
             		if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "PIHOnlyConcurrentMaintenance.determineInstalledDCAs():  processing cageInfoDataBeanArray["+indx+"]");
             		
                   	String cageName = (String)cageInfoDataBeanArray[indx].getProperty("internal_name");  
                   	// This assumes "contents" is always present as an Integer. Otherwise the cast
                   	// or unboxing throws, and the scan ends with an empty list.
                   	int cageType = ((Integer)cageInfoDataBeanArray[indx].getProperty("contents")).intValue();
                   	String cageID = "";
                   	if (Trace.LEVEL >= 2)
                   		Trace.trace(TRACE_MASKF, "PIHOnlyConcurrentMaintenance:  cageName/cageType resolved: " + cageName + "/" + cageType);
                   	// The cage ID is the text before the first '*' of internal_name, so a name
                   	// such as 10*X gives "10", which maps to book 1. IDs 9 to 12 map to books 0 to
                   	// 3, and any other ID adds nothing.
                   	int index = cageName.indexOf("*");
                   	if (index != -1) {
                   		cageID = cageName.substring(0,index);
                   		if (Trace.LEVEL >= 2)
                   			Trace.trace(TRACE_MASKF, "PIHOnlyConcurrentMaintenance: cageID is <" + cageID+">");
                   		if (cageID.equals("9")) {
                   			// we have a book 0 DCA
                   			if (cageType != 255) {
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E12");
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E11");
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E10");
                   				dcaAL.add(cecLocationCode_ + "-" + "A1");
                   				dcaAL.add(cecLocationCode_ + "-" + "A2");
                   				dcaAL.add(cecLocationCode_ + "-" + "A3");
                   				dcaAL.add(cecLocationCode_ + "-" + "A4");
                   				PETrace.petrace(userData,"Added DCAs for book 0 power control...");
                   			}
                   		} else if (cageID.equals("10")) {
                   			// we have a book 1 DCA
                   			if (cageType != 255) {
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E9");
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E8");
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E7");
                   				dcaAL.add(cecLocationCode_ + "-" + "A5");
                   				dcaAL.add(cecLocationCode_ + "-" + "A6");
                   				// Only book 1 sets the multi-book flag. Books 2 and 3 add
                   				// locations but rely on book 1 having been found for their entries
                   				// to reach the power-on order.
                   				multiBookConfiguration = true;
                   				PETrace.petrace(userData,"Added DCAs for book 1 power control...");
                   			}
                   		} else if (cageID.equals("11")) {
                   			// we have a book 2 DCA
                   			if (cageType != 255) {
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E6");
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E5");
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E4");
                   				PETrace.petrace(userData,"Added DCAs for book 2 power control...");
                   			}
                   		} else if (cageID.equals("12")) {
                   			// we have a book 3 DCA
                   			if (cageType != 255) {
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E3");
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E2");
                   				dcaAL.add(cecLocationCode_ + "-" + "P1-E1");
                   				PETrace.petrace(userData,"Added DCAs for book 3 power control...");
                   			}
                   		}
                   	} else if (Trace.LEVEL >= 2) {
                   		Trace.trace(TRACE_MASKF, "PIHOnlyConcurrentMaintenance: cageID delimiter not found in cageName ???");
                   	}
             	}	
			}
		} catch (Exception e) {
			// a partial list is not returned; the empty list fails the minimum DCA count
			dcaAL.clear();
			// traced at level 2 only
			if (Trace.LEVEL >= 2) {
        		Trace.trace(TRACE_MASKF,"PIHOnlyConcurrentMaintenance.determineInstalledDCAs():  Exception caught: " + e);
        		Trace.trace(TRACE_MASKF,e);
			}	
		}
		
		if (Trace.LEVEL >= 1)
			Trace.trace("XRVHOCMT", "<- PIHOnlyConcurrentMaintenance.determineInstalledDCAs()");	
		return dcaAL;
	}
}
