/*
 * Wraps a console client and offers a frame data lookup that yields no entries.
 */
package com.ibm.hmc.idp.frame;

import com.ibm.hmc.idp.console.IdpConsoleClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.AbstractList;
import java.util.Vector;

public class IdpConsoleFrameData {
	private IdpConsoleClient m_client = null;
	
	// Constructor(s)
	public IdpConsoleFrameData(IdpConsoleClient frameClient)
	{
		m_client = frameClient;		
	}
	
    // Always returns an empty list
    public Vector getFrameDataBeanList(AbstractList frameNames, String[] keyNames) throws PIHscClientException
    {
    	// The arguments are never read, and each call builds a fresh Vector, so callers never
    	// share the result.
    	return new Vector();
    }
}
