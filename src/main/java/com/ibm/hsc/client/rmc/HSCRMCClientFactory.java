package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.HashMap;

/**
 * Factory class that dispatches HSCRMCClient object. It ensures that one instance of
 * HSCRMCClientFactory is maintained for a specific system.
 *
 */
public class HSCRMCClientFactory {
	/**
	 * One factory per CEC name, shared by every caller through the static map below.
	 */
	protected String mCECName;
	/**
	 * Static and unbounded: an entry is added for each distinct CEC name and never removed.
	 */
	protected static final HashMap mRMCObjects = new HashMap();

	protected HSCRMCClientFactory(String cecName){
		mCECName = cecName;
	}
	/**
	 * Get an instance of HSCRMCClientFactory for the given system.
	 *
	 * @param cecName
	 * @return an instance of HSCRMCClientFactory
	 */
	public static synchronized HSCRMCClientFactory getInstance(String cecName) {
		// A null name is a valid HashMap key, so null also gets a single shared factory.
		HSCRMCClientFactory rmc = (HSCRMCClientFactory) mRMCObjects.get(cecName);
		if (rmc != null) {
			return rmc;
		}
		rmc = new HSCRMCClientFactory(cecName);
		mRMCObjects.put(cecName, rmc);
		return rmc;
	}

	/**
	 * Create an instance of HSCRMCClient for a given LPAR.
	 *
	 * @param lparName
	 * @return an instance of HSCRMCClient
	 * @throws HSCException
	 */
	public HSCRMCClient createRMCClient(String lparName) throws HSCException {
		// A new client is built on every call; nothing is cached per LPAR.
		return HSCRMCClientImpl.createInstance(mCECName, lparName);
	}
}
