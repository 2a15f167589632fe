/*
 * SAX handler for a PCI card layout template. Each Card element becomes a (backplane, slot) row in
 * a HardwareRowOrder, in document order, and the Cards element names the image. Callers read
 * getRowOrder and getImageName once parsing has finished; nothing resets state, so one instance
 * serves one parse.
 */
package com.ibm.p2v.viewer.table.hardware;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.util.converter.UtilsConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PCITemplateHandler extends DefaultHandler implements HardwareTemplateHandlerI {

	public final static String COPYRIGHT = "(C)Copyright IBM Corp. 2007";
				
	private String				_imageName = null;
	/**
	 * Collects rows in the order the template lists them; that order later drives the
	 * TableRowComparator.
	 */
	private HardwareRowOrder	_rowOrder  = new HardwareRowOrder();


	//--- Constructors --------------------------------------------------------
	public PCITemplateHandler() {
		// Two header names, matching the two values of every row built in startElement.
		_rowOrder.addColumnHeaderName("backp");
		_rowOrder.addColumnHeaderName("slot");
	}
		
	//-------------------------------------------------------------------------
	// characters()  (override)
	//-------------------------------------------------------------------------
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Element text carries no data here; only attributes are read.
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

		// Compared against the qualified name, not localName.
		if (name.equals("Card")) {
			String backplane = attrs.getValue("backplane");
			String slot      = attrs.getValue("slot");
			String eads      = attrs.getValue("eads");
			
			// The backplane stays as the attribute text, possibly null; the slot is converted with
			// UtilsConverter.SortableSlot.
			Object [] rowData = { backplane, UtilsConverter.SortableSlot(slot) };
			// Only the exact value "true" marks the card as the blue line; the row is added either
			// way.
			if (eads != null && eads.equals("true")) _rowOrder.setBlueLine(rowData);
			_rowOrder.addData(rowData);
		}
		else if (name.equals("Cards")) {
			// Taken from the img attribute of Cards; stays null if that attribute is absent or if
			// no Cards element appears.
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
