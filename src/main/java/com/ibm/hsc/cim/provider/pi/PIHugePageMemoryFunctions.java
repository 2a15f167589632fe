package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.util.Vector;

import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Huge page operations on a CEC. Each request first checks capability and CEC state, then runs
 * under the FSP locks.
 */
public class PIHugePageMemoryFunctions
{
	/**
	 * setHugePages
	 * 
	 * - Requests the huge page amount given as the first input parameter for the CEC.
	 *  
	 * @param  omCecMgr The manager of the CEC
	 * @param  inParams	An (Vector of CIMProperty) array of input parameters
	 * @param  outParams An (Vector of CIMProperty) array of output parameters
	 *  
	 * @return	 UnsignedInt8 0 on success
	 * 
	 * @throws PIHscServerException
	 * 
	 */
	public static CIMValue setHugePages( OmCecMgr omCecMgr, Vector inParams, Vector outParams ) 
		throws PIHscServerException
	{
		// get the huge page capability of the system
		UnsignedInt8 hugePageSupportFlag = null;
	    try{
			// Failures while reading the capability are printed and ignored, apart from the IPL
			// error below. A null flag also skips the check and lets the request go ahead.
			hugePageSupportFlag = (UnsignedInt8)(omCecMgr.getObject().getProperty(R50ComputerSystem.Index_HugePageSupportFlag));
			if(hugePageSupportFlag != null){
			    short capability = hugePageSupportFlag.shortValue();
			    HMCLogger.log("setHugePages.HugePageCapability=" + capability);
				// capable, but the system has to be IPLed before huge pages can be set
				if(capability == 1){
					HMCLogger.log("HP capable but system must IPL atleast once");
					// A capability value of 1 means the system must be IPLed before huge pages can
					// be set, so the request is refused here.
					throw new PIHscServerException("023B", null);
				}
			}
	    } catch (Throwable t)
	    {
	    	t.printStackTrace();
	    	if(t instanceof PIHscServerException)
				throw (PIHscServerException)t;
	    }
	    
	    // Runs before any lock is taken, so a CEC in the wrong state is refused without touching
	    // the FSP.
	    checkCecState(omCecMgr);
	    
		//gets the huge page amt passed from the client
	    UnsignedInt16 hugePageAmtUInt16 = (UnsignedInt16)((CIMProperty)inParams.elementAt(0)).getValue().getValue();

	    FspLockHelper lockHelper = null;
	    try
	    {
        	//a lock on fsp is obtained for every fsp command
        	lockHelper = new FspLockHelper(omCecMgr.getFspLockMgr(), 64);
        	//add huge page lock to the lock helper
        	lockHelper.addHugePageLock(omCecMgr.getObjectId());

        	//acquire the fsp locks
        	lockHelper.lock();

        	HMCLogger.log("HP.Calling requestHugPages");
        	// Only a PIHscServerException from locking or from this request reaches the caller.
        	// Any other Throwable is printed and rethrown as 1585, so the method does not return 0.
        	omCecMgr.getCmdHelper().requestHugePages(hugePageAmtUInt16);
        	HMCLogger.log("HP.request Huge Pages over");

	    }
	    catch ( Throwable e )
	    {
	    	e.printStackTrace();
	    	if(e instanceof PIHscServerException)
	    		throw (PIHscServerException)e;
	    	throw new PIHscServerException("1585",e);
	    }
	    finally
	    {
	        // Unlock errors are logged and dropped so they cannot hide the outcome of the request.
	        try
	        {
	        	//release the fsp lock
	        	if(lockHelper != null)
	        	{
	        		HMCLogger.log("HP.Releasing the FSP LOCK");
	        		lockHelper.unlock();
	        	}
        		Trace.trace("aplphscT","<- PIHugePageMemoryFunctions.setHugePages");
	        }
	        catch (Throwable e)
	        {
	     	   	HMCLogger.log("HP.caught exception when release the FSP lock");
	     	   	e.printStackTrace();
	        }
	    }
	    
	    return new CIMValue(new UnsignedInt8((short)0));
	}
	    
    /**
     * Throws 1585 when the state cannot be read, including when the property is null, and 3421
     * unless the raw state is 3. In mapStateStr, 3 corresponds to CEC_NO_POWER.
     */
    static void checkCecState(OmCecMgr omCecMgr) throws PIHscServerException
    {
		int cecState = 0;
    	try
		{
        	UnsignedInt8 state = (UnsignedInt8)(omCecMgr.getObject().getProperty(R50ComputerSystem.Index_State));
        	cecState = state.intValue();
        	HMCLogger.log("The state of the cec is :" + cecState);
		}
		catch (Throwable t)
		{
			if(t instanceof PIHscServerException)
				throw (PIHscServerException)t;
			HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
			throw new PIHscServerException("1585",t);
		}

		if(3 != cecState)
		{
			throw new PIHscServerException( "3421", null );
		}
    }
}
