package com.ibm.hmc.idp.client;

import com.ibm.hsc.client.UtilizationConfigBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

/**
 * Utilization collection and polling controls; every method reports failure through
 * PIHscClientException.
 */
public interface UtilizationInterface {

	/**
	 * Collect File System usage status
	 * 
	 * @param hours
	 *            , Hours of samples to collect
	 * @throws PIHscClientException
	 *             when the collect command failed.
	 */
	public void collectUtilData(short hours) throws PIHscClientException;

	/**
	 * Requests utilization events between start time and end time.
	 * 
	 * @param command
	 * @param startTime
	 * @param endTime
	 * @throws PIHscClientException
	 */
	public void hmcUtilizationEvent(short command, long startTime, long endTime)
			throws PIHscClientException;

	/**
	 * Change utilization polling intervals, enables or disables utilization
	 * polling by the lpar.
	 * 
	 * @param interval
	 * @param operation
	 *            , can be 'enable', 'disable' or 'set'
	 * @throws PIHscClientException
	 *             when change utilization command failed.
	 */
	public void changeUtilization(int interval, String operation)
			throws PIHscClientException;

	/**
	 * The operation string is passed through as given; no values are fixed for it here.
	 */
	public void removeUtilization(String operation)
			throws PIHscClientException;
	/**
	 * @param operation
	 *            , can be 'enable', 'disable' or 'set'
	 * @throws PIHscClientException
	 *             when purge utilization command failed.
	 */
	public void purgeUtilization(String operation) throws PIHscClientException;

	/**
	 * Returns configuration parameters and currently set polling rate
	 * 
	 * @param operation
	 *            , can be 'enable', 'disable' or 'set'
	 * @throws PIHscClientException
	 * @return UtilizationConfigBean
	 */

	public UtilizationConfigBean queryConfigUtilization(String operation)
			throws PIHscClientException;

}
