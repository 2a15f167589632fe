package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.util.SystemComparator;
import com.ibm.p2v.viewer.util.Util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet which creates the whole text report: the systems report (the plan's title and history,
 * then each system with its partitions, hardware and summary), followed by the products of each
 * system.
 */
public class ALLText extends HttpServlet
{
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		if (Logging.isLoggable(2))
			Logging.entry(this, "doGet", new Object[] {request, response}, 2);
		try
		{
			PrintWriter out = response.getWriter();
			DataStore dataStore = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
			ServletContext context = getServletContext();
			String reportID = request.getParameter("id");

			context.getRequestDispatcher("/SystemsText").include(request, response);

			// The products of the system of the id, or of every system.
			List systems = new ArrayList();
			List all = dataStore.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
			if (reportID == null && all != null)
				systems.addAll(all);
			else if (reportID != null && dataStore.getSystemObject(reportID) instanceof com.ibm.p2v.viewer.csdmlbeans.system.System)
				systems.add(dataStore.getSystemObject(reportID));
			if (systems.size() > 1)
				Collections.sort(systems, new SystemComparator());

			String query = Util.CleanQueryString(request.getQueryString(), "id");
			for (int i = 0; i < systems.size(); i++)
			{
				com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) systems.get(i);
				if (sys.getChildren_Product() == null)
					continue;
				context.getRequestDispatcher("/ProductsText?" + query + "&id=" + sys.getID()).include(request, response);
				out.println();
			}
		}
		catch (Throwable th)
		{
			if (Logging.isLoggable(0))
				Logging.exception(0, th);
			throw new ServletException(th);
		}
		if (Logging.isLoggable(2))
			Logging.exit(this, "doGet", null, 2);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		doGet(request, response);
	}
}
