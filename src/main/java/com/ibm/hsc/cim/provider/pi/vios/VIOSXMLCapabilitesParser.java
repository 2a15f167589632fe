package com.ibm.hsc.cim.provider.pi.vios;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the capabilities a VIOS reports (viosmgr -t exch -f capabilities): the text of each
 * element named by one of the fields (mask, migration, VRM, NPIV, IOSCLI), by field name. A
 * capability the answer does not name is left out of the map.
 */
public class VIOSXMLCapabilitesParser extends DefaultHandler {

    private String[] fields;
    private HashMap<String, String> result;
    private StringBuffer text;

    public VIOSXMLCapabilitesParser(String[] fields) {
        this.fields = fields;
    }

    /**
     * The capabilities by name; empty when the text is null, empty or not well formed.
     */
    public HashMap<String, String> parse(String xmlData) {
        result = new HashMap<String, String>();
        if (xmlData == null || xmlData.trim().equals("")) {
            return result;
        }
        parse(xmlData, this);
        return result;
    }

    /**
     * Runs a SAX handler over the text, resolving no external entities or DTDs; parse errors are
     * printed and swallowed, so what the handler gathered before the error stays.
     */
    static void parse(String xmlData, DefaultHandler handler) {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // do not resolve external entities or DTDs
        try {
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException | SAXException fe) {
            fe.printStackTrace();
        }
        try {
            SAXParser sp = spf.newSAXParser();
            sp.parse(new InputSource(new StringReader(xmlData)), handler);
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    @Override
    public void startElement(String uri, String localName, String elementName, Attributes attributes) throws SAXException {
        text = new StringBuffer();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String elementName) throws SAXException {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].equalsIgnoreCase(elementName) && text != null) {
                result.put(fields[i], text.toString().trim());
            }
        }
        text = null;
    }
}
