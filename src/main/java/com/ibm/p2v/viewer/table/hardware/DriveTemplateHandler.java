/*
 * SAX handler that reads a drive layout template. Each Drive element adds a (backplane, slot) row
 * to a HardwareRowOrder, and a Drives element supplies the image name. After parsing, the caller
 * reads getRowOrder and getImageName; these stay empty or null until the matching elements are
 * seen.
 */
package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DriveTemplateHandler extends DefaultHandler implements HardwareTemplateHandlerI {
	public final static String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

	private String				_imageName = null;
	/**
	 * Each row has two values matching the two header names the constructor registers, backplane
	 * first, then slot.
	 */
	private HardwareRowOrder	_rowOrder  = new HardwareRowOrder();
		
	//--- Constructors --------------------------------------------------------
	public DriveTemplateHandler() {
		_rowOrder.addColumnHeaderName("backp");
		_rowOrder.addColumnHeaderName("slot");
	}
		
	//-------------------------------------------------------------------------
	// characters()  (override)
	//-------------------------------------------------------------------------
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text content is ignored apart from trace logging; all data comes from attributes.
		if (Logging.isLoggable(2)) Logging.entry(this,"characters",new Object[]{ch, new Integer(start), new Integer(length)},2);
	}

	//-------------------------------------------------------------------------
	// endElement()  (override)
	//-------------------------------------------------------------------------
	public void endElement(String uri, String localName, String name) throws SAXException {
		if (Logging.isLoggable(2)) Logging.entry(this,"endElement",new Object[]{uri, localName, name},2);
	}
		
	//-------------------------------------------------------------------------
	// startElement()  (override)
	//-------------------------------------------------------------------------
	public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
		if (Logging.isLoggable(2)) Logging.entry(this,"startElement",new Object[]{uri, localName, name, attrs},2);

		// Matches on the qualified name, so a namespace prefix on the element would not match.
		if (name.equals("Drive")) {
			String backplane = attrs.getValue("backplane");
			String slot      = attrs.getValue("slot");
			String eads      = attrs.getValue("eads");

			// The slot is stored in its UtilsConverter.SortableSlot form, not as the raw attribute
			// text.
			Object [] rowData = { backplane, UtilsConverter.SortableSlot(slot) };
			// A drive marked eads="true" is also recorded as the blue line; it is still added as
			// an ordinary row.
			if (eads != null && eads.equals("true")) _rowOrder.setBlueLine(rowData);
			_rowOrder.addData(rowData);
		}
		else if (name.equals("Drives")) {
			// A missing img attribute leaves the image name null.
			_imageName = attrs.getValue("img");
		}

		if (Logging.isLoggable(2)) Logging.exit(this,"startElement",null,2);
	}

	//--------------------------------------------------------------------------
	// getRowOrder()
	//--------------------------------------------------------------------------
	public HardwareRowOrder getRowOrder() {
		if (Logging.isLoggable(2)) Logging.exit(this,"getRowOrder",_rowOrder,2);
		return _rowOrder;
	}
		
	//--------------------------------------------------------------------------
	public String getImageName() {
		if (Logging.isLoggable(2)) Logging.exit(this,"getImageName",_imageName,2);
		return _imageName;
	}

}
