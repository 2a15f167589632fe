package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.util.MRI;

/**
 * Columns of the table of a unit's drive slots, laid out by the Drives of the unit's template.
 */
public class DriveMetaData extends HardwareMetaData
{
	public DriveMetaData(Unit unit, String groupName, String title)
	{
		super(unit, groupName, title);
	}

	protected void createColumnHeaders()
	{
		addColumnHeader("backp", MRI.s("Backplane"), true, 0, true, 9);
		addColumnHeader("slot", MRI.s("Slot"), true, 0, true, 5);
		addColumnHeader("bus", MRI.s("Bus"), 1, true, 3);
		addColumnHeader("devfet", MRI.s("DeviceFeature"), 0, true, 9);
		addColumnHeader("devdsc", MRI.s("DeviceDesc"), 0, true, 24);
		addColumnHeader("devser", MRI.s("SerialNumber"), 0, true, 10);
		addColumnHeader("orders", MRI.s("OrderStatus"), 0, true, 8);
		addColumnHeader("diskctlr", MRI.s("DiskController"), 0, true, 20);
		addColumnHeader("usedby", MRI.s("UsedByPartProf"), 0, true, 25);
	}

	protected HardwareTemplateHandlerI getTemplateHandler()
	{
		return new DriveTemplateHandler();
	}
}
