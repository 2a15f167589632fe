/*
 * Builds a three-column table of handle, location code and network id from a list of SNI devices,
 * and writes the DRC indexes of the rows the user selects into the new profile bean. The
 * constructor sorts the device list in place, then setupBean builds m_idAdapterList once.
 * setAdapterListSelection later maps selected row indexes back to the DRC index stored on each
 * row's first cell. prepare and save delegate to the superclass, adding trace logging.
 */
package com.ibm.hmc.ui.common.switchtable;

import com.ibm.hmc.ui.profile.createprofile.ProfAbstractPanelBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISNIDevice;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SwitchAdapterPanelBean extends ProfAbstractPanelBean
{
	private static final String TRACE_MASKD = "SNI_BEAN";
	private String TABLE_NAME = "SwithAdapterTbl";
	private static final int COLUMN_COUNT = 3;

	private static final String DEV = "DEV-";
	private static final String OWNER = "OWNER-";
	private static final String NETWORK = "NETWORK-";
	private static final String LOCATION = "LOC-";

	private int[] m_iAdapterListSelection;
	private ItemDescriptor[][] m_idAdapterList;
	private final List m_sniDeviceList;

	public SwitchAdapterPanelBean(List pSniDeviceList, PILPARProfileDataBean pClientProfile)
	{
		super(pClientProfile);

		if (pSniDeviceList == null)
		{
			m_sniDeviceList = new ArrayList();
		}
		else
		{
			m_sniDeviceList = pSniDeviceList;
		}
		try
		{
			// Sorting needs mutually comparable elements. A ClassCastException or
			// UnsupportedOperationException is only logged, so the table is then built in the
			// list's existing order.
			Collections.sort(m_sniDeviceList);
		}
		catch (java.lang.ClassCastException cce)
		{
			log("Constructor " + cce.getMessage());
		}
		catch (java.lang.UnsupportedOperationException uoe)
		{
			log("Constructor " + uoe.getMessage());
		}
		setBeanName("SwitchAdapterPanelBean");
		// Runs after the sort so that table row i holds device i of the sorted list.
		setupBean();

		log("<- (available SNI device count = " + m_sniDeviceList.size() + ")");
	}

	@Override
	protected void init()
	{
		// empty
	}

	public void prepare()
	{
		log("-> prepare");

		super.prepare();

		init();

		log("<- prepare");
	}

	public void save()
	{
		log("-> save");

		super.save();

		log("<- save");
	}

	public int[] getAdapterListSelection()
	{
		return m_iAdapterListSelection;
	}

	public void setAdapterListSelection(int[] pAdapterIndex) throws IllegalUserDataException
	{
		m_iAdapterListSelection = pAdapterIndex;

		// Set the SNI devices according to the selection in GUI

		String[] sniDevices = new String[pAdapterIndex.length];
		for (int i = 0; i < pAdapterIndex.length; i++)
		{
			// The first cell's user object is the device's DRC index, set in setupBean. For
			// example, selection {0, 2} yields the DRC indexes of the first and third devices. An
			// index past the row count throws ArrayIndexOutOfBoundsException.
			sniDevices[i] = (String)getAdapterListRowAt(pAdapterIndex[i])[0].getUserObject();
		}
		// Replaces the profile's whole SNI device id array, so an empty selection stores an empty
		// array.
		m_newProfileBean.setSniDeviceId(sniDevices);

	}

	public ItemDescriptor[] getAdapterListRowAt(int index)
	{
		return m_idAdapterList[index];
	}

	public void setAdapterListRowAt(int index, ItemDescriptor[] value)
	{
		m_idAdapterList[index] = value;
	}

	public int getAdapterListRowCount()
	{
		// Reports 0 rows when the table has not been built yet.
		if (m_idAdapterList != null)
		{
			return m_idAdapterList.length;
		}
		else
		{
			return 0;
		}
	}

	public int getAdapterListRowStatus()
	{
		return 3;
	}

	// private methods
	private void setupBean()
	{
		log("-> setupBean");

		// Sized from the list count, so the loop fills exactly one row per device, in iteration
		// order.
		m_idAdapterList = new ItemDescriptor[m_sniDeviceList.size()][COLUMN_COUNT];

		Iterator itNode = m_sniDeviceList.iterator();
		int i = 0;
		while (itNode.hasNext())
		{
			PISNIDevice node = (PISNIDevice)itNode.next();

			ItemDescriptor[] idRow = new ItemDescriptor[COLUMN_COUNT];

			String temp = node.getHandle();
			if (temp == null)
			{
				// A null field becomes an empty string, so every cell gets non-null display text.
				temp = "";
			}
			log("GUI-CHY :: PPP : drcIndex = " + node.getDrcIndex());
			idRow[0] = new ItemDescriptor(DEV + itNode, temp);
			idRow[0].setUserObject(node.getDrcIndex());

			log("   setupBean GUI-CHY :: iter = " + itNode + ", idRow[0] = " + idRow[0]);
			
			temp = node.getLocCode();
			if (temp == null)
			{
				temp = "";
			}
			idRow[1] = new ItemDescriptor(LOCATION + itNode, temp);

			log("   setupBean GUI-CHY :: iter = " + itNode + ", idRow[1] = " + idRow[1]);
			
			temp = node.getNetworkId();
			if (temp == null)
			{
				temp = "";
			}
			idRow[2] = new ItemDescriptor(NETWORK + itNode, temp);

			log("   setupBean GUI-CHY :: iter = " + itNode + ", idRow[2] = " + idRow[2]);
			
			m_idAdapterList[i++] = idRow;
		}

		log("<- setupBean");
	}
}
