package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.PartitionUtils;
import com.ibm.p2v.viewer.util.SystemComparator;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.converter.VirtualConverter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet which creates a text overview of the partitions: for the system of the id, or for
 * every system, each partition's name and properties, without its profiles.
 */
public class PartitionsSummaryText extends HttpServlet
{
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		if (Logging.isLoggable(2))
			Logging.entry(this, "doGet", new Object[] {request, response}, 2);
		try
		{
			PrintWriter out = response.getWriter();
			DataStore dataStore = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
			String reportID = request.getParameter("id");

			List systems = new ArrayList();
			List all = dataStore.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
			if (reportID == null && all != null)
				systems.addAll(all);
			else if (reportID != null && dataStore.getSystemObject(reportID) instanceof com.ibm.p2v.viewer.csdmlbeans.system.System)
				systems.add(dataStore.getSystemObject(reportID));
			if (systems.size() > 1)
				Collections.sort(systems, new SystemComparator());

			for (int s = 0; s < systems.size(); s++)
			{
				com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) systems.get(s);
				out.println(TextTableUtil.createSectionHeader(MRI.s("Partitions") + ": " + sys.getPropValue_name()));
				List partitions = PartitionUtils.getPartitionList(dataStore, sys.getID());
				for (int p = 0; partitions != null && p < partitions.size(); p++)
				{
					Partition partition = (Partition) partitions.get(p);
					out.println(TextTableUtil.createSubsectionHeader(partition.getPropValue_name()));
					PropertyTag.createTextProperty(request, response, VirtualConverter.convertPartitionProperties(partition), 3);
				}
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
