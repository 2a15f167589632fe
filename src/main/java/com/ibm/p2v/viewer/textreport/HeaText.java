package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterCapabilities;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.PartitionUtils;
import com.ibm.p2v.viewer.util.SystemComparator;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;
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
 * A servlet which creates a text view of the Host Ethernet Adapter logical ports: for each
 * partition profile that has Host Ethernet Adapter capabilities, in the system of the id or in
 * every system, its table of logical ports.
 */
public class HeaText extends HttpServlet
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
			String reportID = request.getParameter("id");

			List systems = new ArrayList();
			List all = dataStore.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
			if (reportID == null && all != null)
				systems.addAll(all);
			else if (reportID != null && dataStore.getSystemObject(reportID) instanceof com.ibm.p2v.viewer.csdmlbeans.system.System)
				systems.add(dataStore.getSystemObject(reportID));
			if (systems.size() > 1)
				Collections.sort(systems, new SystemComparator());

			out.println(TextTableUtil.createSectionHeader(MRI.s("HEALPRTTbl")));
			for (int s = 0; s < systems.size(); s++)
			{
				String systemID = ((com.ibm.p2v.viewer.csdmlbeans.system.System) systems.get(s)).getID();
				List partitions = PartitionUtils.getPartitionList(dataStore, systemID);
				for (int p = 0; partitions != null && p < partitions.size(); p++)
				{
					Partition partition = (Partition) partitions.get(p);
					List profs = partition.getChildren(PartitionProfile.CATEGORY, "PartitionProfile");
					for (int q = 0; profs != null && q < profs.size(); q++)
					{
						PartitionProfile prof = (PartitionProfile) profs.get(q);
						if (prof.getReverseRefs(HostEthernetAdapterCapabilities.CATEGORY, "HostEthernetAdapterCapabilities") == null)
							continue;
						String tableID = UtilsConverter.TableID(dataStore, prof, "virtualHEALPRT");
						Table table = tableStore.getTable(tableID);
						if (table == null)
						{
							table = VirtualConverter.convertVirtualHEALPRT(prof);
							tableStore.addTable(tableID, table);
						}
						out.println(TextTableUtil.createSubsectionHeader(partition.getPropValue_name() + " / " + prof.getPropValue_name()));
						TableTag.createTextTable(request, response, tableID);
					}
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
