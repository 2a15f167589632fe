/*
 * Performs maintenance on a managed system, but only the identify LED does real work: the
 * activate, deactivate, service-effect and service-lock methods just trace. The constructor opens
 * either a frame client or a CEC client through the client factory and fails if it gets neither.
 * identify walks a location code from its full form toward shorter parent codes and calls
 * doIdentify for each one, stopping when a call succeeds or the shortest code has been tried.
 * doIdentify sends the LED request through whichever client was opened.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;

import java.util.LinkedList;
import java.util.Map;

public class PIFruNonConcurrentMaintenance 	
	extends DefaultServiceableElementMaintenance 
{
    
    /**
     * By their use below, T marks entry and exit traces, F marks caught exceptions and D marks
     * per-location detail in identify.
     */
    private static final String TRACE_MASKT  = "XRVIOCMT";
    private static final String TRACE_MASKF  = "XRVIOCMF";
    private static final String TRACE_MASKD  = "XRVIOCMD";

    private static final int
    PHYP_RC_SUCCESS = 0,
    PHYP_RC_QUAL_SUCCESS = 0x0100,
    PHYP_RC_INFORMATIONAL = 0x0200,
    PHYP_RC_FAILURE = 0x0300,

    PHYP_RC_BUSY = 0x0301,
    PHYP_RC_INVALID_LOC = 0x0302,
    PHYP_RC_NOT_SUPP = 0x0303,
    PHYP_RC_LOCK_REQD = 0x0304,
    PHYP_RC_WRG_PWR_STATE = 0x0305,
    PHYP_RC_WRG_PWR_CNTRL = 0x0306,
    PHYP_RC_PIPE_TARG_DEAD = 0x0307,
    PHYP_RC_INVLD_PART_ID = 0x0308,
    PHYP_RC_INVLD_RQST_ID = 0x0309,
    PHYP_RC_DRC_ENT_IN_USE = 0x030A,
    PHYP_RC_DMN_LOCKED = 0x030B,
    PHYP_RC_NOT_AUTH = 0x030C,
    PHYP_RC_DMA_BFR_SMALL = 0x030D,
    PHYP_RC_INDIC_ROLL_ACTV = 0x030E,
    PHYP_RC_BROKEN_LOOP = 0x030F,
    PHYP_RC_REDUN_REQD = 0x0310,
    PHYP_RC_INVLD_DRC_IDX = 0x0311,
    PHYP_RC_INVLD_RIO_BUS_NUM = 0x0312;
    
    /**
     * The three-argument constructor sets exactly one of these two fields, chosen by isBPA;
     * doIdentify checks cecClient_ first.
     */
    protected PIHSCCECClient cecClient_ = null;
    protected PIHSCFrameClient frameClient_ = null;
    
    /**
     * Of these three, only PLANAR is used in the shown code, as the third array argument of each
     * LED call in doIdentify.
     */
    public final static short SLOT = 3;
    public final static short PLANAR = 2;
    public final static short UNIT = 1; 
    private static String BUNDLE_NAME = "com.ibm.hsc.ccfw.service.io.PIFruNonCMMessage";
	/**
	 * These strings are resolved once, from the bundle named above, when the class is initialised.
	 */
	private static String SEPARATOR = RVUtility.getStrTableString("separator", BUNDLE_NAME, null);
	
	// Column headers from the message file
	private static String MESSAGE_HEADER     = RVUtility.getStrTableString("message.msg", BUNDLE_NAME, null);
	private static String RECOVERY_HEADER    = RVUtility.getStrTableString("recovery.msg", BUNDLE_NAME, null);
	private static String ADDITIONAL_DATA_HEADER    = RVUtility.getStrTableString("additionaldata.msg", BUNDLE_NAME, null);
	
	private static String NEW_LINE           = "\n";

    private boolean doingDisplayServiceEffect = false;
    private boolean doingException = false;
    
	private static LinkedList serviceLockHolders = new LinkedList();

    
    
    /**
     * Delegates with no serviceable element, no user data and isBPA false, so a CEC client is
     * opened.
     */
    public PIFruNonConcurrentMaintenance(
            String hostName,
            String cecName,
            boolean isMtmsName,
            String version) 
            throws ServiceableElementMaintenanceException    
	{
	    this(hostName, cecName, isMtmsName, version,
	         null,
	         null,
	         false);
	}
    

    /**
     * Delegates with isBPA false, so a CEC client is opened.
     */
    public PIFruNonConcurrentMaintenance(
            String hostName,
            String cecName,
            boolean isMtmsName,
            String version,
			ServiceableElement pse,
			Map userData) 
            throws ServiceableElementMaintenanceException
	{
	    this(hostName, cecName, isMtmsName, version,
	            pse,
	            userData,
	            false);
	}
    
    public PIFruNonConcurrentMaintenance(
            String hostName,
            String cecName,
            boolean isMtmsName,
            String version,
			ServiceableElement pse,
			Map userData,
			boolean isBPA)
	        throws ServiceableElementMaintenanceException
	{
		Trace.trace(TRACE_MASKT, "-> PIFruNonConcurrentMaintenance ctor, hostName[" + hostName +
        		 "],cecName[" + cecName + "],isMtmsName[" + isMtmsName +
        		 "],version[" + version + "],isBPA[" + isBPA + "]");
		
		// The user data and serviceable element are stored before the connection is tried, so they
		// are set even if the connection then throws.
		this.setUserData(userData);
        this.setServiceableElement(pse);
				    
		try
		{
			showBusy(new LocalizableText("Setting up connection to the Managed System: " + cecName));
			
			if (isBPA){
				frameClient_ = PIHSCClientObjectFactory.getInstance().createFrameClient(cecName, isMtmsName);
			}
			else{
			
				// Both the frame client and the CEC client are looked up by the same cecName and
				// isMtmsName.
				cecClient_ = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, isMtmsName);
			}
			destroyBusy();
		}
		catch (Exception ex)
		{
			Trace.trace(TRACE_MASKF,"<-! PIFruNonConcurrentMaintenance ctor, exception caught: " + ex);
			Trace.trace(TRACE_MASKF,ex);
			// Any failure while connecting, checked or unchecked, is rethrown wrapped in the
			// maintenance exception.
			throw new ServiceableElementMaintenanceException(ex);
		} 
		finally
		{
			destroyBusy();
		} 
		
		// Catches the case where the factory returns null instead of throwing, which the catch
		// block above cannot see.
		if (cecClient_ == null && frameClient_ == null)
		{
			throw new ServiceableElementMaintenanceException(
				"null cecClient or frameClient handle returned from createInstance");			
		}
		
		if(cecClient_ != null)
		    Trace.trace(TRACE_MASKT, "<- PIFruNonConcurrentMaintenance ctor, cecClient handle created: " + cecClient_);		
	}

	/*
	 * getServiceEffect
	 * - no-op, always returns an empty string
	 * 
	 * @param locationCode
	 */
	public String getServiceEffect(String locationCode) 
		throws ServiceableElementMaintenanceException 
	{
	    // Returns an empty string, so callers always get a non-null value.
	    Trace.trace(TRACE_MASKT, "<-> PIFruNonConcurrentMaintenance.getServiceEffect NO-OP");
	    return "";
	}
	
    public void systemLevelDeactivate(String location) throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "-> PIFruNonConcurrentMaintenance.systemLevelDeactivate NO-OP");
    }
    
    public void systemLevelActivate(String location) throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "-> PIFruNonConcurrentMaintenance.systemLevelActivate NO-OP");
    }
    
    public void elementLevelDeactivate(String location) throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "-> PIFruNonConcurrentMaintenance.elementLevelDeactivate NO-OP");
    }

    public void elementLevelActivate(String location) throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "-> PIFruNonConcurrentMaintenance.elementLevelActivate NO-OP ");
    }

    /**
     * Sets the identify LED state for the location code. If the call fails,
     * it is retried for the parent locations, cutting the code back at each
     * hyphen; logical ("L") locations are skipped. The last attempt throws.
     */
    public void identify(String locationCode, int indicatorState) throws ServiceableElementMaintenanceException
    {
        Trace.trace(TRACE_MASKT, "-> PIFruNonConcurrentMaintenance.identify()", 
                new Object [] {locationCode, new Integer(indicatorState)});

        try
        {
            // Only a state of 1 is described as turning the LED on; any other value is described
            // as off, but the value is passed to the client unchanged.
            if (indicatorState == 1)
            {
                showBusy(new LocalizableText("Turning on LED at location: " + locationCode));
            }
            else
            {
                showBusy(new LocalizableText("Turning off LED at location: " + locationCode));
            }

            boolean done = false;
            boolean show = false;
            int count = 0;
            int k;
            int end = locationCode.length();
            // The location code must be at least 17 characters long; a shorter one gives a
            // negative array size and throws NegativeArraySizeException, and a null code throws at
            // length().
            int []offsets = new int[end-17]; // hyphens are searched from position 17 on
           
            // Records, in increasing order, each hyphen at index 17 or later; count ends as the
            // number found, so offsets[count-1] is the last hyphen.
            for (k=17; k < end; k++) {
               if (locationCode.charAt(k) == '-') {
                  offsets[count] = k;
                  count++;
               }
            }
            
            // Example: length 30 with hyphens at 20 and 25 gives offsets {20,25} and count 2; the
            // loop tries the prefixes of length 30, then 25, then 20, and the last of these is
            // flagged as the final attempt.
            for (k=count; k >= 0; k--) {
               // When k reaches 0 the shortest prefix is being tried; done is set first so that
               // doIdentify rethrows on failure and the loop stops afterwards.
               if (k == 0) done = true;
               
               // A "logical" location gets no call of its own
               
               if (!done && locationCode.charAt(offsets[k-1]+1) == 'L') {
                  show = true;
                  Trace.trace(TRACE_MASKD, "Skipping call for loc " + locationCode.substring(0, end));
               }
               
               if (show == false) {
                  Trace.trace(TRACE_MASKD, "Making call for loc " + locationCode.substring(0, end));
                  done = doIdentify(locationCode.substring(0, end), indicatorState, done);
               }
               
               // Reset so that the skip applies only to the prefix just checked.
               show = false;
               // done is true after a successful call, or after the last attempt, which could only
               // get here by succeeding.
               if (done) 
                  break;
               // Cuts the next attempt back to just before the hyphen that starts the current last
               // segment.
               end = offsets[k-1];
            }
			  
        }
        catch (PIHscClientException ex)
		{
			Trace.trace(TRACE_MASKF,"! PIFruNonConcurrentMaintenance.identify, exception caught: " + ex);
			Trace.trace(TRACE_MASKF,ex);
			// Only client exceptions are wrapped; runtime exceptions, such as an index error from
			// a malformed code, pass through unwrapped.
			throw new ServiceableElementMaintenanceException(ex);
		} 
		finally
		{
			// Runs on every exit path, so the busy indicator opened above is always removed.
			destroyBusy();
			
			Trace.trace(TRACE_MASKT, "<- PIFruNonConcurrentMaintenance.identify");
		} 
	}
    
    /**
     * Sets the identify LED for a single location code.
     * 
     * @return true if the call succeeded
     * @throws PIHscClientException if the call fails and this is the last attempt
     */
    private boolean doIdentify(String locCode, int indState, boolean last) throws PIHscClientException {
       
    	try {
    		// cecClient_ is null when a frame client is used
    		if ( cecClient_ != null ){
       
    			// Each call carries exactly one location, state and PLANAR value, in
    			// single-element arrays.
    			cecClient_.setIdentifyLEDStates(new String[]{locCode}, new Integer[]{new Integer(indState)}, new Integer[]{new Integer(PLANAR)});
    		}
    		else if ( frameClient_ != null ){
    		    
            	frameClient_.setIdentifyLEDs(new String[]{locCode}, new Integer[]{new Integer(indState)}, new Integer[]{new Integer(PLANAR)});
    		}

    		// If neither client is set, no request is sent and true is still returned; the
    		// constructor prevents this state.
    		return true;
    		
    	} catch (PIHscClientException exc) {
    		Trace.trace(TRACE_MASKD, "cecClient.setIdentifyLEDStates, exception caught: " + exc);
    		
    		// A failure on an earlier attempt is only traced and turned into false, which tells
    		// identify to try the parent location.
    		if (last) {
    			throw exc;
    		}
    	}
    	
    	return false;
    }//doidentify

    public void setServiceLock(String location) 
        throws ServiceableElementMaintenanceException
    {
    	// Does nothing beyond tracing; no lock is taken, and serviceLockHolders is not touched.
    	Trace.trace(TRACE_MASKT, "-> PIFruNonConcurrentMaintenance.setServiceLock NO-OP");
    }

    public void resetServiceLock(String location) 
        throws ServiceableElementMaintenanceException
    {
    	Trace.trace(TRACE_MASKT, "-> PIFruNonConcurrentMaintenance.resetServiceLock NO-OP");
    }
    
} // class
