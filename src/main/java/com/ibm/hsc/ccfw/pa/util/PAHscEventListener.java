package com.ibm.hsc.ccfw.pa.util;

import com.ibm.hsc.indication.client.HSCEvent;

/**
 * Interface which is implemented by classes which want to get notified by Hsc event.
 *
 */
public interface PAHscEventListener {

	/**
	 * Called once for each event taken from the handler's queue.
	 */
	public void hscEventOccured(HSCEvent event);
}
