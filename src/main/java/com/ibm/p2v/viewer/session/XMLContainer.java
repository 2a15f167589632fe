/*
 * Turns the plan XML behind an HTTP request into a DataStore. A PlanMediator is cached in the HTTP
 * session under MEDIATORKEY and is created from the request's "session" parameter only when that
 * attribute is absent. Its XML is parsed by Driver on every call, and the resulting DataStore is
 * stored under DATASTOREKEY, replacing any earlier one.
 */
package com.ibm.p2v.viewer.session;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.parser.Driver;
import com.ibm.p2v.mediator.PlanMediator;
import com.ibm.p2v.viewer.log.Logging;

import java.io.ByteArrayInputStream;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class XMLContainer implements DataStoreContainerI {
	
	public final static String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
	
	public final static String MEDIATORKEY = "com.ibm.p2v.vsm.viewer.Mediator";
	public final static String DATASTOREKEY = "com.ibm.p2v.vsm.viewer.DataStore";

	public XMLContainer() {}

	public DataStore getDataStore(HttpServletRequest request) throws Exception {
		if (Logging.isLoggable(2))
			Logging.entry(this, "getDataStore", request, 2);

		PlanMediator datasetMediator = null;
		HttpSession session = request.getSession();
		
		datasetMediator = (PlanMediator) session.getAttribute(MEDIATORKEY);
		
		String request_session_id = request.getParameter("session");
		
		// Only the first call in an HTTP session builds the mediator and records its plan name;
		// later calls reuse it even if the "session" parameter changes.
		if(datasetMediator == null) {
			datasetMediator = PlanMediator.getInstance(request_session_id);
			//store the mediator back in the session
			session.setAttribute(MEDIATORKEY, datasetMediator);

			String planName = datasetMediator.getPlanName();
			request.getSession().setAttribute("plan", planName);
		}
		
		String xml = datasetMediator.getXML();
		
		Driver driver = new Driver();

		// The XML string is encoded as UTF-8 bytes so Driver can read it as a stream.
		driver.parseCSDMLFile(new ByteArrayInputStream(xml.getBytes("UTF-8")), "com.ibm.p2v.viewer.csdmlbeans");

		DataStore dataStore = driver.getDataStore();
		
		session.setAttribute(DATASTOREKEY, dataStore);
		if (Logging.isLoggable(2))
			Logging.exit(this, "getDataStore", dataStore, 2);
		return dataStore;
	}

	public String getSessionParmString(ServletRequest request) {
		if (Logging.isLoggable(2))
			Logging.entry(this, "getSessionParmString", request, 2);
		String str = "session="+request.getParameter("session");
		if (Logging.isLoggable(2))
			Logging.exit(this, "getSessionParmString", str, 2);
		return str;
	}
}
