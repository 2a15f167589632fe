package com.ibm.p2v.viewer.session;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Chooses, once, where plans come from: the standalone viewer shows the plan uploaded into the
 * HTTP session; inside an application the plan comes through its plan mediator (XMLContainer).
 */
public class DataStoreContainerFactory
{
	/** The session attribute that holds the uploaded plan. */
	public static final String REPORT_DATASTORE = "com.ibm.p2v.spt.viewer.ReportDataStore";

	private static DataStoreContainerI _container = null;

	static {
		if (SystemPlanViewerProps.getInstance().getCallingApplication().equals("standalone"))
			_container = new UploadedPlanContainer();
		else
			_container = new XMLContainer();
	}

	public static DataStoreContainerI getDataStoreContainer()
	{
		if (Logging.isLoggable(2))
			Logging.exit(DataStoreContainerFactory.class, "getDataStoreContainer", _container, 2);
		return _container;
	}

	/**
	 * The plan uploaded into the request's session, or null when none was.
	 */
	static class UploadedPlanContainer implements DataStoreContainerI
	{
		public DataStore getDataStore(HttpServletRequest request)
		{
			return (DataStore) request.getSession().getAttribute(REPORT_DATASTORE);
		}

		public String getSessionParmString(ServletRequest request)
		{
			return "";
		}
	}
}
