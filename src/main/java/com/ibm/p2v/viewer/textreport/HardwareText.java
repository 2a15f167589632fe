package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.HardwareUtils;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.UnitComparator;
import com.ibm.p2v.viewer.util.converter.HardwareConverter;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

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
 * A servlet which creates a text view of the hardware of a system: for each of its units (system
 * units, then expansion units, in display order) the unit's properties and its card, drive,
 * Ethernet port and Fibre Channel port tables.
 */
public class HardwareText extends HttpServlet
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

			List units = new ArrayList();
			if (sys.getChildren_SystemUnit() != null)
				units.addAll(sys.getChildren_SystemUnit());
			if (sys.getChildren_ExpansionUnit() != null)
				units.addAll(sys.getChildren_ExpansionUnit());
			UnitComparator.systemID = sys.getID();
			Collections.sort(units, UnitComparator.getInstance());

			out.println(TextTableUtil.createSectionHeader(MRI.s("Hardware")));
			for (int i = 0; i < units.size(); i++)
			{
				Unit unit = (Unit) units.get(i);
				out.println(TextTableUtil.createSubsectionHeader(MRI.s("Unit") + ": " + HardwareUtils.getUnitPreferedName(unit)));
				out.println();
				List props = new ArrayList();
				props.add(HardwareConverter.convertUnitProp(unit, null));
				PropertyTag.createTextProperty(request, response, props, 3);

				String[] kinds = { "hdwPCI", "hdwDrive", "etherPort", "FCPort" };
				for (int k = 0; k < kinds.length; k++)
				{
					String tableID = UtilsConverter.TableID(dataStore, unit, kinds[k]);
					Table table = tableStore.getTable(tableID);
					if (table == null)
					{
						if (k == 0)
							table = HardwareConverter.convertPCI(unit);
						else if (k == 1)
							table = HardwareConverter.convertDrive(unit);
						else if (k == 2)
							table = HardwareConverter.convertEtherPort(dataStore, unit);
						else
							table = HardwareConverter.convertFCPort(dataStore, unit);
						tableStore.addTable(tableID, table);
					}
					// Empty tables of ports are left out; every unit shows its slots.
					if (k < 2 || table.getRowCount() > 0)
						TableTag.createTextTable(request, response, tableID);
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
