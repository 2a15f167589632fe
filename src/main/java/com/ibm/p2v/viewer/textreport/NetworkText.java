package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;
import com.ibm.p2v.viewer.util.converter.VIOSConverter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet which creates a text view of the network devices of a Virtual I/O Server: its shared Ethernet adapters, EtherChannels and physical Ethernet adapters.
 */
public class NetworkText extends HttpServlet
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
			VIOServer vios = (VIOServer) dataStore.getSystemObject(request.getParameter("id"));

			out.println(TextTableUtil.createSubsectionHeader(MRI.s("VirtIOServer") + " " + MRI.s("Networking")));
			out.println();

			String sharedEtherID = UtilsConverter.TableID(dataStore, vios, "sharedEther");
			Table sharedEther = tableStore.getTable(sharedEtherID);
			if (sharedEther == null)
			{
				sharedEther = VIOSConverter.convertSharedEthernet(vios);
				tableStore.addTable(sharedEtherID, sharedEther);
			}
			TableTag.createTextTable(request, response, sharedEtherID);

			String etherChannelID = UtilsConverter.TableID(dataStore, vios, "etherChannel");
			Table etherChannel = tableStore.getTable(etherChannelID);
			if (etherChannel == null)
			{
				etherChannel = VIOSConverter.convertEtherChannel(vios);
				tableStore.addTable(etherChannelID, etherChannel);
			}
			TableTag.createTextTable(request, response, etherChannelID);

			String physEtherID = UtilsConverter.TableID(dataStore, vios, "physEther");
			Table physEther = tableStore.getTable(physEtherID);
			if (physEther == null)
			{
				physEther = VIOSConverter.convertPhysicalEthernet(vios);
				tableStore.addTable(physEtherID, physEther);
			}
			TableTag.createTextTable(request, response, physEtherID);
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
