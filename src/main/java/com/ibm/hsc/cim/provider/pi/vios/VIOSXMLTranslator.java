package com.ibm.hsc.cim.provider.pi.vios;

import java.util.HashMap;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns the XML a viosmgr query answers with into a VIOS2DHashMap. Each element named by the
 * header (e.g. npivport) is one row; the text of its child elements named by the fields becomes
 * the row's fields, and the row is kept under the text of the key field.
 */
public class VIOSXMLTranslator extends DefaultHandler {

    private String header;
    private String keyField;
    private String[] fields;

    private VIOS2DHashMap result;
    private HashMap<String, String> row;
    private StringBuffer text;

    public VIOSXMLTranslator(String header, String keyField, String[] fields) {
        this.header = header;
        this.keyField = keyField;
        this.fields = fields;
    }

    /**
     * The rows of the XML; empty when the text is null, empty or not well formed.
     */
    public VIOS2DHashMap parse(String xmlData) {
        result = new VIOS2DHashMap();
        row = null;
        if (xmlData == null || xmlData.trim().equals("")) {
            return result;
        }
        VIOSXMLCapabilitesParser.parse(xmlData, this);
        return result;
    }

    @Override
    public void startElement(String uri, String localName, String elementName, Attributes attributes) throws SAXException {
        text = new StringBuffer();
        if (elementName.equalsIgnoreCase(header)) {
            row = new HashMap<String, String>();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String elementName) throws SAXException {
        if (row == null) {
            return;
        }
        if (elementName.equalsIgnoreCase(header)) {
            String key = row.get(keyField);
            if (key != null) {
                for (int i = 0; i < fields.length; i++) {
                    result.put(key, fields[i], row.containsKey(fields[i]) ? row.get(fields[i]) : "");
                }
            }
            row = null;
        } else {
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].equalsIgnoreCase(elementName)) {
                    row.put(fields[i], text == null ? "" : text.toString().trim());
                }
            }
        }
        text = null;
    }
}
