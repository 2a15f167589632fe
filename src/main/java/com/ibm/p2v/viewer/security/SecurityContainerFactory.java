package com.ibm.p2v.viewer.security;

import com.ibm.p2v.viewer.log.Logging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Gives the access check of the viewer. The viewer has no users of its own: whoever may reach the
 * web application may see the plan of their session, unless the session was marked denied
 * (attribute "access_" set to "false" by the application that hosts the viewer).
 */
public class SecurityContainerFactory
{
	private static LoginBasedContainerI _container = new LoginBasedContainerI() {
		public boolean getAccess(HttpServletRequest request, HttpServletResponse response)
		{
			Object flag = request.getSession().getAttribute("access_");
			return !"false".equals(flag);
		}
	};

	public static LoginBasedContainerI getDataStoreContainer()
	{
		if (Logging.isLoggable(2))
			Logging.exit(SecurityContainerFactory.class, "getDataStoreContainer", _container, 2);
		return _container;
	}
}
