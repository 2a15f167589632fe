package com.ibm.p2v.viewer.table.hardware;

import org.xml.sax.ContentHandler;

/**
 * Reads a hardware layout template (<machine type>_<model>.xml): the order of the rows in the
 * layout and the picture of the unit.
 */
public interface HardwareTemplateHandlerI extends ContentHandler
{
	public HardwareRowOrder getRowOrder();

	public String getImageName();
}
