package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.exceptions.PISystemException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
* HMC Surveillance Polling
*/
public class FspHmcSurveillancePolling {
	

	// Utility methods for getting and setting HMC surveillance polling frequency
   private static FspHmcSurveillancePolling  mInst = null;
   
   // Commands relating to the value/usage of the hmcPollingFrequency.
   private static final String GET_HMC_POLLING_FREQUENCY = "GET_HMC_POLLING_FREQUENCY" ;
   private static final String SET_HMC_POLLING_FREQUENCY = "SET_HMC_POLLING_FREQUENCY";
   // parameters to the HMC commands
   private static final String ERROR_TYPE  = "ERROR_TYPE" ;
   private static final String POLLING_FREQUENCY = "POLLING_FREQUENCY" ;
   private static final String CONNECTION_STATUS = "CONNECTION_STATUS" ; 
   private UnsignedInt16 mHmcPollingFrequency;
   private  UnsignedInt8   mHmcConnectionStatus;

 
   /**
    * Package-private so callers outside the package go through getInstance or the command helpers.
    */
   FspHmcSurveillancePolling (){};

   /**
    * Get method to return an instance of the class.
    */

    static FspHmcSurveillancePolling getInstance() {
    	
    	// The instance is created lazily on first call and reused afterwards; the check has no
    	// synchronization, so concurrent first calls may each build an instance.
    	if (mInst == null) {
    		mInst = new FspHmcSurveillancePolling();
    	}
    	return mInst;
    }
    
   /**
    * Sets the HMC Polling frequency.
    */

    public void setHmcPollingFrequencyCmd(FSPCmdMgr cmdMgr, 
    		UnsignedInt16 pollFreq,
    		UnsignedInt8 hrs,
    		UnsignedInt8 mins) throws PIHscServerException, PIHscCmdMgrException {
    	
    	Hashtable hResult = null;
		// The three arguments are sent in this order as strings: frequency, hours, minutes.
		hResult = cmdMgr.doFSPCommand(SET_HMC_POLLING_FREQUENCY,
				new String[] { pollFreq.toString(), hrs.toString(), mins.toString() });
		
		// ERROR_TYPE is read before anything else; a missing key or non-Integer value fails here
		// with a NullPointerException or ClassCastException rather than a PISystemException.
		int errorType = ((Integer) hResult.get(ERROR_TYPE)).intValue();
		
		// Any non-zero error type aborts the command; zero is the only success value.
		if (errorType != 0) {
            throw new PISystemException(SET_HMC_POLLING_FREQUENCY, errorType);
        }
		
    }
    /**
     * Gets the current HMC Polling frequency.
     * 
     * @param   cmdMgr FSPCmdMgr object
     * @param   target - target IP address or target id
     * @return  this object, filled with the polling frequency and connection status
     * @throws  PIHscServerException
     * @throws  PIHscCmdMgrException
     */

     public FspHmcSurveillancePolling getHmcPollingFrequencyCmd(FSPCmdMgr cmdMgr, 
    		 String target) throws PIHscServerException, PIHscCmdMgrException {
    	
    	Hashtable hResult = null;
    	// No argument array is passed; the command is addressed by target alone.
    	hResult = cmdMgr.doFSPCommand(GET_HMC_POLLING_FREQUENCY, null, target);
  		int errorType = ((Integer) hResult.get(ERROR_TYPE)).intValue();
  		if (errorType != 0) {
  			throw new PISystemException(GET_HMC_POLLING_FREQUENCY, errorType);
  		}
  		// Fields are only updated after the error check passes, so a failed call leaves the
  		// previous values in place.
  		setPollingFrequency( (UnsignedInt16 )  hResult.get(POLLING_FREQUENCY));
  		setConnectionStatus( (UnsignedInt8 ) hResult.get(CONNECTION_STATUS ));
  		// Returns this same object, so the caller sees the fields just stored.
  		return this;
    }

   
     /**
      * Set the polling frequency when this HMC needs to be polled.
      * 
      * @param   pollFrequency polling frequency
      * @return  None
      */
      public  void  setPollingFrequency ( UnsignedInt16 pollFrequency) {
    	  mHmcPollingFrequency = pollFrequency;
      }
      
     /**
      * Returns the polling frequency.
      * 
      * @param   None
      * @return  the polling frequency
      */
     public UnsignedInt16 getPollingFrequency () {
   	  return   mHmcPollingFrequency ; 
     }

     
     
     /**
      * Sets the HMC Client Connection Status of this HMC to the Service Processor.
      * 
      * @param   connectionStatus status of connection as specified by HmcConnectionStatusEnum
      * @return  None
      */
      public  void  setConnectionStatus ( UnsignedInt8 connectionStatus) {
    	  mHmcConnectionStatus = connectionStatus;
      }
      
     /**
      * Returns the HMC Client Connection Status of this HMC to the Service Processor.
      * 
      * @param   None
      * @return  status of this HMC, which is specified in HmcConnectionStatusEnum
      */
     public UnsignedInt8 getConnectionStatus () {
        return   mHmcConnectionStatus;
     }
}
