package com.ibm.hmc.idp.cec;

import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.common.IdpPelEvents;

import java.util.HashMap;

/**
 * PEL events for a CEC, one instance per CEC internal name.
 */
public class IdpCecPel extends IdpPelEvents {
	
	/**
	 * One instance per CEC internal name, kept for the life of the class; entries are never
	 * removed.
	 */
	private static HashMap s_cecHash = new HashMap();
	
	/**
	 * @param cec the CEC client
	 */
	protected IdpCecPel(IdpCecClient cec) {
		m_client = cec;
	}
	
	/**
	 * Returns the cached instance for the CEC's internal name, creating it if needed
	 * and updating its client otherwise.
	 *
	 * @param cec the CEC client
	 * @return the instance for this CEC
	 */
	public synchronized static IdpCecPel getInstance(IdpCecClient cec) {
		// Synchronized on the class so that two callers cannot create separate instances for the
		// same name.
		IdpCecPel pel = (IdpCecPel)s_cecHash.get(cec.getIntName());
		if (null == pel) {
			pel = new IdpCecPel(cec);
			s_cecHash.put(cec.getIntName(), pel);
		}
		else {
			// A cached instance is rebound to the newest client object for that CEC.
			pel.m_client = cec;
		}
		return pel;
	}
	
}
