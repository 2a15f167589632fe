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
 * A servlet which creates a text view of the storage of a Virtual I/O Server: its disks, SAN volumes, storage pools, backing devices, virtual SCSI mappings and Fibre Channel adapters.
 */
public class StorageText extends HttpServlet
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

			out.println(TextTableUtil.createSubsectionHeader(MRI.s("VirtIOServer") + " " + MRI.s("Storage")));
			out.println();

			String pvDisksID = UtilsConverter.TableID(dataStore, vios, "pvDisks");
			Table pvDisks = tableStore.getTable(pvDisksID);
			if (pvDisks == null)
			{
				pvDisks = VIOSConverter.convertPhysicalVolumeDisks(vios);
				tableStore.addTable(pvDisksID, pvDisks);
			}
			TableTag.createTextTable(request, response, pvDisksID);

			String sanVolumeID = UtilsConverter.TableID(dataStore, vios, "sanVolume");
			Table sanVolume = tableStore.getTable(sanVolumeID);
			if (sanVolume == null)
			{
				sanVolume = VIOSConverter.convertSANVolume(vios);
				tableStore.addTable(sanVolumeID, sanVolume);
			}
			TableTag.createTextTable(request, response, sanVolumeID);

			String storagePoolID = UtilsConverter.TableID(dataStore, vios, "storagePool");
			Table storagePool = tableStore.getTable(storagePoolID);
			if (storagePool == null)
			{
				storagePool = VIOSConverter.convertStoragePool(vios);
				tableStore.addTable(storagePoolID, storagePool);
			}
			TableTag.createTextTable(request, response, storagePoolID);

			String backingDeviceID = UtilsConverter.TableID(dataStore, vios, "backingDevice");
			Table backingDevice = tableStore.getTable(backingDeviceID);
			if (backingDevice == null)
			{
				backingDevice = VIOSConverter.convertBackingDevice(vios);
				tableStore.addTable(backingDeviceID, backingDevice);
			}
			TableTag.createTextTable(request, response, backingDeviceID);

			String vscsiVolMapID = UtilsConverter.TableID(dataStore, vios, "vscsiVolMap");
			Table vscsiVolMap = tableStore.getTable(vscsiVolMapID);
			if (vscsiVolMap == null)
			{
				vscsiVolMap = VIOSConverter.convertVirtualSCSIVolMap(vios);
				tableStore.addTable(vscsiVolMapID, vscsiVolMap);
			}
			TableTag.createTextTable(request, response, vscsiVolMapID);

			String fibreChannelID = UtilsConverter.TableID(dataStore, vios, "fibreChannel");
			Table fibreChannel = tableStore.getTable(fibreChannelID);
			if (fibreChannel == null)
			{
				fibreChannel = VIOSConverter.convertFibreChannel(vios);
				tableStore.addTable(fibreChannelID, fibreChannel);
			}
			TableTag.createTextTable(request, response, fibreChannelID);

			String sanVolSettingsID = UtilsConverter.TableID(dataStore, vios, "sanVolSettings");
			Table sanVolSettings = tableStore.getTable(sanVolSettingsID);
			if (sanVolSettings == null)
			{
				sanVolSettings = VIOSConverter.convertSANVolumeSettings(vios);
				tableStore.addTable(sanVolSettingsID, sanVolSettings);
			}
			TableTag.createTextTable(request, response, sanVolSettingsID);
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
