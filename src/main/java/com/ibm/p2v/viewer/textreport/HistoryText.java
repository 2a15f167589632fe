package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.converter.SystemConverter;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet which creates the title of a text report: the plan's name and description and the
 * application that last saved it.
 */
public class HistoryText extends HttpServlet
{
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		if (Logging.isLoggable(2))
			Logging.entry(this, "doGet", new Object[] {request, response}, 2);
		try
		{
			PrintWriter out = response.getWriter();
			DataStore dataStore = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
			TableStore tableStore = TableStore.getInstance(request.getSession());

			out.println(TextTableUtil.createSectionHeader(MRI.s("SystemPlan") + ": " + request.getSession().getAttribute("plan")));
			out.println();
			List about = new ArrayList();
			about.add(SystemConverter.convertAbout(request, dataStore));
			PropertyTag.createTextProperty(request, response, about, 3);

			String historyID = UtilsConverter.TableID(dataStore, null, "history");
			Table history = tableStore.getTable(historyID);
			if (history == null)
			{
				history = SystemConverter.convertHistory(dataStore, request);
				tableStore.addTable(historyID, history);
			}
			TableTag.createTextTable(request, response, historyID);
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
