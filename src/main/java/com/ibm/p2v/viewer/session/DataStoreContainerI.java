package com.ibm.p2v.viewer.session;

import com.ibm.p2v.csdml.data.DataStore;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Supplies the plan that a request shows.
 */
public interface DataStoreContainerI
{
	public DataStore getDataStore(HttpServletRequest request) throws Exception;

	/**
	 * The query parameter that carries the plan's session to the next request.
	 */
	public String getSessionParmString(ServletRequest request);
}
