package com.ibm.hsc.indication.server;

import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCSubscription;

/**
 * Helper interface to convert client-specific subscription objects to
 * HSCSubscription, and HSCEvent objects back to a client-specific form.
 */
public interface HSCSubscriptionConvertor 

{
	/*
	 * Converts a client subscription object to an HSCSubscription object
	 */
	public HSCSubscription convertSub(Object obj);
		
	/*
	 * Converts an HSCEvent to a client-specific event object
	 */
		
	public Object convertEvt(HSCEvent evt);
}
