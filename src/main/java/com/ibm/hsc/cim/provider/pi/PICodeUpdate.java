/*
 * Holds a process-wide table that maps a caller name to a maximum WBS value, so that one call can
 * record the value and later calls can read or discard it. setMaxWBS stores only nonzero values
 * and returns early when the same value is already present. getMaxWBS fails with 3369 and
 * deleteMaxWBS with 3368 when the name has no entry.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;

import java.util.Hashtable;

public abstract class PICodeUpdate
{
	/**
	 * Static, so every caller shares it; keys are caller names and values are Long.
	 */
	private static Hashtable updateHash = new Hashtable();

	static
	{
		HMCLogger.log("PICodeUpdate - static block being executed");
		
		if( Trace.LEVEL >= 3 )
			Trace.trace("apcshscD", " PICodeUpdate - static block being executed");
	}
	
    public static void setMaxWBS( String dummyServerName, long mWBS )
		throws PIHscServerException
    {
		String me = "PICodeUpdate - setMaxWBS";

		Trace.trace("apcshscT", " ->  " + me);

			// nothing to do if the caller already has this value
			if(updateHash.containsKey(dummyServerName))
				if(((Long)updateHash.get(dummyServerName)).longValue() == mWBS) {
					Trace.trace("apcshscT", " <-  " + me);
					return;
				}

		// Zero is never stored and never replaces an existing entry, so an earlier nonzero value
		// stays in place.
		if(mWBS != 0)
		{
			// add an association in the hashtable against the caller
			if(dummyServerName != null) {
			    updateHash.put(dummyServerName, new Long(mWBS));
			}
		}

        return;

    } // setMaxWBS

    public static long getMaxWBS( String dummyServerName)
		throws PIHscServerException
    {
		String me = "PICodeUpdate - getMaxWBS";
		Trace.trace("apcshscT", " -> " + me);

		long mWBS = 0;

		if(!updateHash.containsKey(dummyServerName)) {
			Trace.trace("apcshscT", " <- " + me);
			throw new PIHscServerException("3369",null);
		}

		synchronized( updateHash) 
		{	    	
	    	// The containsKey test above runs outside this block, so a concurrent deleteMaxWBS can
	    	// remove the entry between the test and this read.
	    	mWBS = ((Long)updateHash.get(dummyServerName)).longValue();
	    	HMCLogger.log("The MaxWBS in PICodeUpdate is:" + mWBS);
		}//synchronized

		Trace.trace("apulhscT", " -> " + me);
		
		return(mWBS);
    } // getMaxWBS

    public static void  deleteMaxWBS( String dummyServerName )
		throws PIHscServerException
    {
		String me = "PICodeUpdate-deleteMaxWBS";

		Trace.trace("apcshscT", " ->  " + me);

		if(!updateHash.containsKey(dummyServerName)) {

			Trace.trace("apcshscT", " <-  " + me);
			throw new PIHscServerException("3368",null);

		}
		
		synchronized( updateHash) 
		{
		  updateHash.remove(dummyServerName);
		}

		Trace.trace("apcshscT", " <-  " + me);

        return;
    } // deleteMaxWBS

}
