/*
 * Writes a plain-text report of the partitions under the object named by the "id" parameter, and
 * for each partition its properties and then, for each of its profiles, property lists and
 * virtual-device tables. Each table is first looked up in the session's TableStore under an id
 * built from the data store, the profile and a fixed suffix, and is converted and stored only when
 * that lookup returns null. TableTag then renders a table by that id, so a table must be stored
 * before it is rendered. For VIOS profiles, the NetworkText and StorageText servlets are included
 * into the same response after the tables.
 */
package com.ibm.p2v.viewer.textreport;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterCapabilities;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.session.DataStoreContainerFactory;
import com.ibm.p2v.viewer.table.Table;
import com.ibm.p2v.viewer.tag.PropertyTag;
import com.ibm.p2v.viewer.tag.TableTag;
import com.ibm.p2v.viewer.util.MRI;
import com.ibm.p2v.viewer.util.PartitionUtils;
import com.ibm.p2v.viewer.util.Preferences;
import com.ibm.p2v.viewer.util.TableStore;
import com.ibm.p2v.viewer.util.TextTableUtil;
import com.ibm.p2v.viewer.util.Util;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;
import com.ibm.p2v.viewer.util.converter.VIOSConverter;
import com.ibm.p2v.viewer.util.converter.VirtualConverter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A servlet which creates a text view of the Partitions of a system, containing property tables 
 *
 */
public class PartitionsText extends HttpServlet
{
	public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007"; //$NON-NLS-1$


	/**
	 * Process the HTTP Get request
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// Entry and exit tracing run only at log level 2, and the exit trace is skipped when the
		// catch below rethrows.
		if (Logging.isLoggable(2))
			Logging.entry(this, "doGet", new Object[] {request, response}, 2); //$NON-NLS-1$

		// Any Throwable raised while building the report, such as a NullPointerException from an
		// unknown id, is logged at level 0 and rethrown wrapped in a ServletException.
		try
		{
			@SuppressWarnings("unused")
			String sessionID  = request.getParameter("session"); //$NON-NLS-1$ 
			PrintWriter out  = response.getWriter();

			HttpSession hSession    = request.getSession();
			DataStore dataStore   = null;
			
			// The data store comes from the request, so every id and table id below refers to
			// objects in that store.
			dataStore = DataStoreContainerFactory.getDataStoreContainer().getDataStore(request);
	
			String showComments = Preferences.GetPreferencesForRequest(request).showComments() ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			String systemID = request.getParameter("id");

			// The table store is obtained from the session, and each table below is looked up here
			// before it is converted.
			TableStore tableStore = TableStore.getInstance(hSession);

			// Determine if this is a System or Product Report
			SystemObject sysObj = dataStore.getSystemObject(systemID);
			boolean isSystem = true;
			if (sysObj.getCategory() == com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY)
				isSystem = true;
			else
				isSystem = false;

			// When this list is null, the loop runs no iterations and only the section header, for
			// a system, is written.
			List partitions = PartitionUtils.getPartitionList(dataStore, systemID);

			if (isSystem)
				out.println(TextTableUtil.createSectionHeader(MRI.s("Partitions")));

			for (int partIdx = 0; partitions != null && partIdx < partitions.size(); partIdx++)
			{
				// A blank line separates consecutive partitions, with none before the first.
				if (partIdx > 0)
					out.println();
				Partition partition = (Partition)partitions.get(partIdx); 
				
				// Pick out information to be displayed about this partition
				List partData = VirtualConverter.convertPartitionProperties(partition);
				List partProfs = partition.getChildren(PartitionProfile.CATEGORY, "PartitionProfile"); //$NON-NLS-1$

				// The property list is set as a request attribute and also passed directly to
				// createTextProperty below.
				request.setAttribute("partition_properties", partData);
				
				// For a system, each partition is a subsection under the "Partitions" header
				// printed above. For any other object, no such header exists, so each partition
				// gets a top-level section header.
				if (isSystem)
					out.println(TextTableUtil.createSubsectionHeader(MRI.s("Partition") + ": " + partition.getPropValue_name()));
				else
					out.println(TextTableUtil.createSectionHeader(MRI.s("Partition") + ": " + partition.getPropValue_name()));

				PropertyTag.createTextProperty(request, response, partData, 3);

				// A null profile list gives no iterations, so the partition shows only its own
				// properties.
				for (int profIdx = 0; partProfs != null && profIdx < partProfs.size(); profIdx++)
				{
					PartitionProfile partProf = (PartitionProfile)partProfs.get(profIdx);

					// Pick out information to be displayed about this profile
					List ppData = VirtualConverter.convertPartitionProfileProps(partProf);

					request.setAttribute("profile_properties", ppData);
					
					// If this is a vios, create info data
					List viosData = null;
					// viosData stays null for non-VIOS profiles and for VIOS profiles with no
					// referenced OS, and that null later skips the VIOS property output.
					if (partProf instanceof VIOServerPartitionProfile)
					{
						VIOServer vios = ((VIOServerPartitionProfile)partProf).getReference_VIOServer_OS();
						if (vios != null)
						{
							viosData = VIOSConverter.convertProperties(vios);
							request.setAttribute("vios_properties", viosData);
						}
					}
							
					// Create the virtual Ethernet table
					Table virtualEthernetTable = null;
					// The id combines the data store, the profile and a suffix, so each of the
					// profile's tables has its own entry in the store. The same
					// lookup-then-convert pattern repeats for every table below.
					String virtualEthernetTableID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, partProf, "virtualEther"); //$NON-NLS-1$
					virtualEthernetTable = tableStore.getTable(virtualEthernetTableID);
					if (virtualEthernetTable == null)
					{
						virtualEthernetTable = VirtualConverter.convertVirtualEthernet(partProf);
						tableStore.addTable(virtualEthernetTableID, virtualEthernetTable);
					}

					// Create the virtual SCSI table
					Table virtualSCSITable = null;
					String virtualSCSITableID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, partProf, "virtualSCSI"); //$NON-NLS-1$
					virtualSCSITable = tableStore.getTable(virtualSCSITableID);
					if (virtualSCSITable == null)
					{
						virtualSCSITable = VirtualConverter.convertVirtualSCSI(partProf);
						tableStore.addTable(virtualSCSITableID, virtualSCSITable);
					}
					
					// Create the virtual Serial table
					Table virtualSerialTable = null;
					String virtualSerialTableID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, partProf, "virtualSerial"); //$NON-NLS-1$
					virtualSerialTable = tableStore.getTable(virtualSerialTableID);
					if (virtualSerialTable == null)
					{
						virtualSerialTable = VirtualConverter.convertVirtualSerial(partProf);
						tableStore.addTable(virtualSerialTableID, virtualSerialTable);
					}

					
					// Create the virtual SCSI storage table
					Table virtualSCSIStorTable = null;
					// Only the storage table is printed conditionally on its contents: it is
					// skipped when it has zero rows, while the other tables are printed even when
					// empty.
					boolean haveStor = false;
					String virtualSCSIStorTableID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, partProf, "virtualSCSIStor"); //$NON-NLS-1$
					virtualSCSIStorTable = tableStore.getTable(virtualSCSIStorTableID);
					if (virtualSCSIStorTable == null)
					{
						virtualSCSIStorTable = VirtualConverter.convertVirtualSCSIStorage(partProf);
						tableStore.addTable(virtualSCSIStorTableID, virtualSCSIStorTable);
					}
					// The row count is read after the lookup or conversion, so a table already in
					// the store is checked the same way as a new one.
					if (virtualSCSIStorTable.getRowCount() > 0)
						haveStor = true;
							
					// Create the virtual HARDWARE table
					Table virtualHdwTable = null;
					String virtualHdwTableID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, partProf, "virtualHdw"); //$NON-NLS-1$
					virtualHdwTable = tableStore.getTable(virtualHdwTableID);
					if (virtualHdwTable == null)
					{
						virtualHdwTable = VirtualConverter.convertHardware(partProf);
						tableStore.addTable(virtualHdwTableID, virtualHdwTable);
					}

					// Create the virtual HEALPRT table
					Table virtualHEALPRTTable = null;
					String virtualHEALPRTTableID = null;
					boolean haveHealports = false;

					// haveHealports depends only on the list being non-null, not on its size, so
					// an empty list still builds and prints this table.
					List haec = partProf.getReverseRefs(HostEthernetAdapterCapabilities.CATEGORY, "HostEthernetAdapterCapabilities"); //$NON-NLS-1$
					if (haec !=null)
					{
						haveHealports = true;
						virtualHEALPRTTableID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, partProf, "virtualHEALPRT"); //$NON-NLS-1$
						virtualHEALPRTTable = tableStore.getTable(virtualHEALPRTTableID);
						if (virtualHEALPRTTable == null)
						{
							virtualHEALPRTTable = VirtualConverter.convertVirtualHEALPRT(partProf);
							tableStore.addTable(virtualHEALPRTTableID, virtualHEALPRTTable);
						}
					}
					
					TextTableUtil.createSectionHeader(MRI.s("PartitionProf") + ": " + partProf.getPropValue_name());
					// VIOS properties, when present, are written before the profile's own
					// properties.
					if (viosData != null)
						PropertyTag.createTextProperty(request, response, viosData, 3);
					PropertyTag.createTextProperty(request, response, ppData, 3);

					// Output order is fixed: Ethernet, SCSI and serial tables, then the optional
					// storage and HEA port tables, then hardware, then the type-specific output.
					TableTag.createTextTable(request, response, virtualEthernetTableID);
					TableTag.createTextTable(request, response, virtualSCSITableID);
					TableTag.createTextTable(request, response, virtualSerialTableID);
					if (haveStor)
						TableTag.createTextTable(request, response, virtualSCSIStorTableID);
					if (haveHealports)
						TableTag.createTextTable(request, response, virtualHEALPRTTableID);
					TableTag.createTextTable(request, response, virtualHdwTableID);
					
					// The exact type string selects the extra output: a tagged I/O table for OS400
					// profiles, or the included VIOS device views for VIOS profiles.
					if (partProf.getType().equals("PartitionProfile:OS400PartitionProfile"))
					{
						Table taggedIOTable = null;
						String taggedIOTableID = com.ibm.p2v.viewer.util.converter.UtilsConverter.TableID(dataStore, partProf, "taggedIO"); //$NON-NLS-1$
						taggedIOTable = tableStore.getTable(taggedIOTableID);
						if (taggedIOTable == null)
						{
							taggedIOTable = VirtualConverter.convertTaggedIOTable(partProf);
							tableStore.addTable(taggedIOTableID, taggedIOTable);
						}
						TableTag.createTextTable(request, response, taggedIOTableID);
					}
					else if (partProf.getType().equals("PartitionProfile:VIOServerPartitionProfile"))
					{
						VIOServer vios = ((VIOServerPartitionProfile)partProf).getReference_VIOServer_OS();
						if (vios != null)
						{
							String viosID = vios.getID();
							// The id parameter is passed through CleanQueryString with the rest of
							// the query, and the VIOS id is then appended as id, so the included
							// servlets receive the VIOS id.
							String query = Util.CleanQueryString(request.getQueryString(), "id");
							// Write out the VIOS network devices
							String url = "/NetworkText?" + query+"&id="+viosID; //$NON-NLS-1$
							ServletContext context = getServletContext();
							RequestDispatcher dispatcher = context.getRequestDispatcher(url);
							// include writes into this response, so the network devices appear
							// before the storage devices and before the next profile's output.
							dispatcher.include(request, response);        

							// Write out the VIOS storage devices
							url = "/StorageText?" + query+"&id="+viosID; //$NON-NLS-1$
							dispatcher = context.getRequestDispatcher(url);
							dispatcher.include(request, response);        
						}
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
			Logging.exit(this, "doGet", null, 2); //$NON-NLS-1$
	}
	
	/**
	 * Process the HTTP Post request
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// POST is handled exactly like GET.
		if (Logging.isLoggable(2))
			Logging.entry(this, "doPost", new Object[] {request, response}, 2); //$NON-NLS-1$

		doGet(request, response);
	}
}
