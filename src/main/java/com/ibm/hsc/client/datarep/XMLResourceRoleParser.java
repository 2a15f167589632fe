/*
 * Parses resource-role XML text into a list of AcaMrGroup objects, one for each resourcerole
 * element, built from its name text and the text of each resource element. parseXMLFormat is the
 * static entry point: it clears the shared static result list, runs a SAX parser with this class
 * as the handler, and returns that same list. The handler callbacks share an instance text buffer
 * that startElement resets and characters fills, and endElement reads it to set the role name, add
 * a resource, or finish a group. Because the list is static, each call empties the list returned
 * by the previous call.
 */
package com.ibm.hsc.client.datarep;

import com.ibm.hsc.access.api.AcaMrGroup;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLResourceRoleParser extends DefaultHandler
{

  private final static String TRACE_MASKT = "XMLRRP";

  CharArrayWriter   text         = new CharArrayWriter();
  private String rolename  = new String();
  /**
   * One Vector instance serves every role; startElement clears it at each resourcerole start
   * before it is handed to the next AcaMrGroup.
   */
  private Vector      resources  = new Vector();
  private String elementName = null;
  //hold the parsed roles temporarily.
  static ArrayList acaResourceRolesList = null;


  private static final String RESOURCEROLE  = "resourcerole";
  private static final String NAME          = "name";
  private static final String RESOURCE      = "resource";


  static ArrayList parseXMLFormat(String xmlformatString)
  {
    Trace.trace(TRACE_MASKT, "-> XMLResourceRoleParser.parseXMLFormat:" +
		    xmlformatString);
    if (acaResourceRolesList == null)
    {
        acaResourceRolesList = new ArrayList();
    }
    else {acaResourceRolesList.clear(); }

    // The features turned off below stop the parser from loading external entities or external
    // DTDs; if the parser rejects a feature, its default is kept.
    XMLResourceRoleParser handler       = new XMLResourceRoleParser();
    SAXParserFactory      factory       = SAXParserFactory.newInstance();

    // do not resolve external entities or DTDs
    try
    {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }
    catch (Exception e)
    {
      // parser does not support these features; keep its defaults
    }

    try
    {
      SAXParser saxParser = factory.newSAXParser();
      // getBytes uses the platform default charset. On a parse error the exception is traced, and
      // groups finished before the error stay in the returned list.
      saxParser.parse(new ByteArrayInputStream(
            xmlformatString.getBytes()), handler);
    }
    catch (Exception e)
    {
      Trace.trace(TRACE_MASKT, "Exception in XMLResourceRoleParser.parseXMLFormat");
      e.printStackTrace(AcaTrace.getOutWriter());
    }
    Trace.trace(TRACE_MASKT, "<- XMLResourceRoleParser.parseXMLFormat");
    return acaResourceRolesList;
  }


  public void characters(char[] ch, int start, int length)
	  throws SAXException {

     // elementName keeps the last name or resource tag and is not cleared at end tags, so text
     // after it is also collected; the reset at the next startElement discards that text.
     if(elementName !=null && (elementName.equals(NAME) || elementName.equals(RESOURCE))) {
	 text.write(ch, start, length);
     }
  }


  public void endElement(String uri, String localName,
		  String qName) throws SAXException {


      if (qName.equals(NAME))
      {
	  // The role name stays set until the next name element, so a resourcerole with no name
	  // element takes the previous role's name.
	  rolename = getText();
      }
      else if(qName.equals(RESOURCE)) {
	  resources.add(getText());
      }
      else if(qName.equals(RESOURCEROLE)) {

	  AcaMrGroup group = new AcaMrGroup(rolename, resources);
	  acaResourceRolesList.add(group);
      }

  }


  public void startElement(String uri, String localName, String qName,
		  Attributes attributes) throws SAXException {
      text.reset();

      if (qName.equals(NAME) || qName.equals(RESOURCE)){
	    elementName = qName;
	}

      if (qName.equals(RESOURCEROLE)){
	  resources.clear();
      }
  }

    private String getText(){
	return text.toString().trim();

    }


}
