package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;
import com.ibm.p2v.viewer.util.converter.VirtualConverterSummary;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet which creates a text view of the summary of a system's partitions: their processors,
 * memory and operating systems.
 */
public class SummaryText extends HttpServlet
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
			com.ibm.p2v.viewer.csdmlbeans.system.System sys =
				(com.ibm.p2v.viewer.csdmlbeans.system.System) dataStore.getSystemObject(request.getParameter("id"));

			out.println(TextTableUtil.createSectionHeader(MRI.s("Summary")));
			out.println();
			String[] kinds = { "sumProcessors", "sumMemory", "sumOS" };
			for (int i = 0; i < kinds.length; i++)
			{
				String tableID = UtilsConverter.TableID(dataStore, sys, kinds[i]);
				Table table = tableStore.getTable(tableID);
				if (table == null)
				{
					if (i == 0)
						table = VirtualConverterSummary.convertProcessors(sys);
					else if (i == 1)
						table = VirtualConverterSummary.convertMemory(sys);
					else
						table = VirtualConverterSummary.convertOS(sys);
					tableStore.addTable(tableID, table);
				}
				TableTag.createTextTable(request, response, tableID);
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
