package com.ibm.p2v.viewer.security;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Decides whether a request may see the plan; when not, the viewer shows its login page.
 */
public interface LoginBasedContainerI
{
	public boolean getAccess(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
