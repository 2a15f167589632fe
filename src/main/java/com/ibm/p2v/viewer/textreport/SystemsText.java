/*
 * Writes the plain-text report for the system named by "id", or for every System in the data store
 * when "id" is absent; in that case HistoryText output and a "Systems" header come first. The
 * systems are sorted with SystemComparator. For each system the report gives its properties and
 * shared processor pool table, an energy disclaimer when running in SPT with an estimate
 * available, and one table per system profile. It then includes the PartitionsText, HardwareText
 * and, conditionally, SummaryText servlets into the same response. Cached tables come from the
 * session's TableStore, and the included servlets get the cleaned query with this system's id
 * appended.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.mediator.PlanMediator;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.SystemComparator;
import com.ibm.p2v.viewer.util.SystemObjectIDComparator;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.Util;
import com.ibm.p2v.viewer.util.converter.SystemConverter;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A servlet which creates a text view of a specified system or all systems found within a report, and includes 
 * the system's properties, shared processor pool and system profiles.
 * 
 *
 */
public class SystemsText extends HttpServlet
{
	public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007"; //$NON-NLS-1$
	/**
	 * The plain-text disclaimer, written after the shared processor pool table when the SPT
	 * estimate conditions below hold.
	 */
	public final static String disclaimer = "The calculated energy estimate is to be used for planning the heating/cooling requirements of the system. It should not be used in the planning of the electrical supply capacity."; //$NON-NLS-1$
	/**
	 * The same wording as disclaimer, with HTML bold markup around "not".
	 */
	public static final String Hdisclaimer = "The calculated energy estimate is to be used for planning the heating/cooling requirements of the system. It should <B>not</B> be used in the planning of the electrical supply capacity."; //$NON-NLS-1$
	

	/**
	 * Process the HTTP Get request
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		if (Logging.isLoggable(2))
			Logging.entry(this, "doGet", new Object[] {request, response}, 2); //$NON-NLS-1$

		try
		{
			HttpSession hSession    = request.getSession();
			PrintWriter out  = response.getWriter();
			DataStore dataStore   = null;

			dataStore = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
			TableStore tableStore = TableStore.getInstance(hSession);

			// Process the request
			String reportID = request.getParameter("id");
			com.ibm.p2v.viewer.csdmlbeans.system.System sys = null;
			List systems = new ArrayList();

			// Without an id, every System object is collected and sorted by id, and is then sorted
			// again below with SystemComparator when there are two or more.
			if (reportID == null)
			{
				systems = dataStore.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
				Collections.sort(systems, new SystemObjectIDComparator());
			}
			else
			{
				// An id that resolves to null leaves the list empty, so only the blank line below
				// is written.
				sys = (com.ibm.p2v.viewer.csdmlbeans.system.System)dataStore.getSystemObject(reportID);
				systems = new ArrayList();
				if (sys!=null)
					systems.add(sys);
			}

			
			if (reportID == null)
			{
				
				// Create title and header section
				String url = "/HistoryText?";
				ServletContext context = getServletContext();
				context.getRequestDispatcher(url);
				RequestDispatcher dispatcher = context.getRequestDispatcher(url);
				dispatcher.include(request, response);        
				out.println(TextTableUtil.createSectionHeader(MRI.s("Systems"))); //$NON-NLS-1$
			}


			// Sort the Systems
			if (systems != null && systems.size() > 1)
				Collections.sort(systems, new SystemComparator());

			// One blank line follows the optional header, before the first system.
			out.println();

			// Build System View table for each system
			for (int sysCnt = 0; sysCnt < systems.size(); sysCnt++)
			{
				sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) systems.get(sysCnt);
				String sysName = sys.getPropValue_name();
				String id = sys.getID();
				// The property list is built with the request and exposed as a request attribute
				// before it is printed.
				List systemProperties = SystemConverter.convertSystemProperties(sys, request);


				request.setAttribute("system_properties", systemProperties);

				// Print out the system name and property table
				if (reportID != null)
					out.println(TextTableUtil.createHeader(MRI.s("System") + ": "+sysName));
				else
					out.println(TextTableUtil.createHeader(MRI.s("System") + ": "+sysName));

				// Create the shared processor table
				Table sharedPoolTable = null;
				// The shared pool table id is built from the system and "sharedProcPool", and
				// conversion happens only on a store miss.
				String id10 = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, sys, "sharedProcPool"); //$NON-NLS-1$
				sharedPoolTable = tableStore.getTable(id10);
				if (sharedPoolTable == null)
				{
					sharedPoolTable = SystemConverter.convertSharedProcPool(sys);
					tableStore.addTable(id10, sharedPoolTable);
				}
				
				// write out the table contents
				PropertyTag.createTextProperty(request, response, systemProperties, 3);
				TableTag.createTextTable(request, response, id10);

				// When running in SPT, put the energy estimate disclaimer here
				if (com.ibm.p2v.viewer.util.converter.UtilsConverter.inSPT())
				{
					// The disclaimer needs both a non-null mediator and an available estimate for
					// this system.
					PlanMediator mediator = SystemConverter.getMediator(request);
					if (mediator !=null && sys !=null && SystemConverter.isEstimateAvailable(mediator, sys))
					{
						TableTag.writeDisclaimer(disclaimer, response);
					}
				}

				// Extract the system profile objects
				List sysProfs = sys.getChildren_SystemProfile();
				// Create the system profile table
				for (int profCount = 0; sysProfs != null && profCount < sysProfs.size(); profCount++)
				{
					SystemProfile sysProf = (SystemProfile)sysProfs.get(profCount); 
					String sysProfName = sysProf.getPropValue_name();
					
					Table sysProfTable = null;
					// Each system profile has its own table id, so a table is converted once and
					// later found in the store.
					String sysProfTableID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, sysProf, "sysProf"); //$NON-NLS-1$
					sysProfTable = tableStore.getTable(sysProfTableID);
					if (sysProfTable == null)
					{
						sysProfTable = SystemConverter.convertSystemProfile(sysProf);
						tableStore.addTable(sysProfTableID, sysProfTable);
					}
					TableTag.createTextTable(request, response, sysProfTableID);
				}

				// The query is built once per system and shared by all three includes. For system
				// id S2 it ends with "&id=S2".
				String query = Util.CleanQueryString(request.getQueryString(), "id")+"&id="+id;

				// Create the PARTITION view
				String url = "/PartitionsText?" + query;
				ServletContext context = getServletContext();
				RequestDispatcher dispatcher = context.getRequestDispatcher(url);
				// Partitions are written first, then hardware, then the optional summary, each
				// followed by a blank line.
				dispatcher.include(request, response);        
				out.println();

				// Create the HARDWARE view
				url = "/HardwareText?" + query;
				dispatcher = context.getRequestDispatcher(url);
				dispatcher.include(request, response);        
				out.println();

				// Create the SUMMARY view
				if (sys.getChildren_Product() != null || sys.getChildren_Partition() != null)
				{
					// The summary is included when either the product list or the partition list
					// is non-null, even if that list is empty.
					url = "/SummaryText?" + query;
					dispatcher = context.getRequestDispatcher(url);
					dispatcher.include(request, response);        
					out.println();
				}
			}
		}
		catch (Throwable th)
		{
			if (Logging.isLoggable(0))
				Logging.exception(0, th);
			// Every failure is logged at level 0 and then rethrown inside a ServletException.
			throw new ServletException(th);
		}

		if (Logging.isLoggable(2))
			Logging.exit(this, "doGet", null, 2); //$NON-NLS-1$
	}
	
	/**
	 * Process the HTTP Post request
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// POST is delegated unchanged to doGet.
		if (Logging.isLoggable(2))
			Logging.entry(this, "doPost", new Object[] {request, response}, 2); //$NON-NLS-1$

		doGet(request, response);
	}
}
