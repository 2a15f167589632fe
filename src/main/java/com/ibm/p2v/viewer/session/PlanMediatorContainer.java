package com.ibm.p2v.viewer.session;

import javax.servlet.http.HttpServletRequest;

/**
 * Where a request's plan mediator is kept in the HTTP session.
 */
public class PlanMediatorContainer
{
	public static String getMediatorKey(HttpServletRequest request)
	{
		return XMLContainer.MEDIATORKEY;
	}
}
