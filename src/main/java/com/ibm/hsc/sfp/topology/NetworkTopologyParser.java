package com.ibm.hsc.sfp.topology;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * This class handles parsing of the network topology into a
 * NetworkTopologyNode tree structure.<p>
 */
public class NetworkTopologyParser extends CommonXMLParser
  implements NetworkTopologyConstants
{
  /**
   * Trace masks for the entry/exit and other trace levels of this parser.
   */
  private static final String TRACE_MASKT = "JSNTOPOT";
  private static final String TRACE_MASKF = "JSNTOPOF";
  private static final String TRACE_MASKD = "JSNTOPOD";

  /**
   * Private so parsing goes only through the static parseXML.
   */
  private NetworkTopologyParser()
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    Trace.trace( TRACE_MASKT, "<>NetworkTopologyParser.c-tor" );
  }

  /**
   * Reads, parses and saves the entire network topology tree from
   * the specified file. This method throws a MalformedXMLException if the XML
   * is imperfect.
   */
  static void parseXML( File xmlFile, NetworkTopology topology )
    throws MalformedXMLException
  {
    Trace.trace( TRACE_MASKT, "-> NetworkTopologyParser.parseXML(" + xmlFile + ")" );
    try
    {
      NetworkTopologyParser parser = new NetworkTopologyParser();
      // The whole file is parsed into a DOM before any topology node is built.
      parser.parse( new InputSource( new FileInputStream( xmlFile ) ) );

      NodeList lhmc = parser.getDocument().getElementsByTagName( ELEMENT_LOCAL_HMC );
      // Zero or several local_hmc elements are rejected, since the single local_hmc becomes the
      // tree root.
      if( lhmc.getLength() != 1 )
      {
        throw new MalformedXMLException( "A single <local_hmc> is expected." );
      }

      NetworkTopologyNode localHMC = new NetworkTopologyNode( ELEMENT_LOCAL_HMC );
      // The root is attached before its subtree is filled in, so the topology holds a partial tree
      // if parsing below fails.
      topology.setRoot( localHMC );
      NetworkTopologyParser.parseNetworkTopology( lhmc.item( 0 ), localHMC );
    }
    catch( IOException ioe )
    {
      // All IO and SAX failures surface as MalformedXMLException; for IO errors the original
      // exception text is not kept.
      throw new MalformedXMLException( "IOException reading file" );
    }
    catch( SAXParseException se )
    {
      // SAXParseException is caught before its superclass SAXException so the location from
      // where() is reported.
      throw new MalformedXMLException( "SaxParseException!: " + where(se) );
    }
    catch( SAXException se )
    {
      throw new MalformedXMLException( "SaxException!: " + se );
    }
    Trace.trace( TRACE_MASKT, "<- NetworkTopologyParser.parseXML(" + xmlFile + ")" );
  }


  /**
   * Parses all the children of the specified node into the
   * specified NetworkTopologyNode.  This method is static
   * because it is called by static parseXML().
   * It is called recursively to parse all the children.
   */
  private static void parseNetworkTopology( Node parent, NetworkTopologyNode childOfParent )
  {
    // Set all of this node's attributes from the Element
    NamedNodeMap attrs = parent.getAttributes();
    // Copies every DOM attribute as a string; a repeated parse of the same element would overwrite
    // values.
    if( attrs != null )
    {
      int lenAttr = attrs.getLength();
      for( int i = 0; i < lenAttr; i++ )
      {
        Node attr = attrs.item(i);
        if( attr != null )
        {
          childOfParent.setAttribute( attr.getNodeName(), attr.getNodeValue() );
        }
      }
    }
    NodeList children = parent.getChildNodes();
    int len = children.getLength();
    for( int i = 0; i < len; i++ )
    {
      Node item = children.item(i);
      // Only element children become nodes; text, comments and whitespace between tags are
      // ignored.
      if( item.getNodeType() == Node.ELEMENT_NODE )
      {
        String elementName = item.getNodeName();
        NetworkTopologyNode nextChild = new NetworkTopologyNode( elementName );
        childOfParent.addChild( nextChild );
        // Recursion depth equals the XML nesting depth.
        parseNetworkTopology( item, nextChild );
      }
    }
  }
}
