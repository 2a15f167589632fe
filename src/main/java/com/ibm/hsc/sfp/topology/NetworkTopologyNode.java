package com.ibm.hsc.sfp.topology;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class is used to represent a single node of the network topology
 * tree. It consists of an Element name and a map of attributes/values as well
 * as a list of child NetworkTopologyNodes.<p>
 */

public class NetworkTopologyNode implements Serializable, 
    NetworkTopologyConstants, Cloneable
{
  /**
   * Attribute names map to String values; toXML and getAttributesString assume every value is a
   * non-null String.
   */
  private HashMap nodeAttributes = new HashMap();
  /**
   * Stays null until the first child is added, which is why getChildren can return null.
   */
  private ArrayList children = null;
  // Store the element name of this node
  private String elementName = null;
  
  // userData is transient so that it is not serialized with the node
  private transient HashMap userData = null;

  // The getGIFNamesMap, getTextMap and getIdentifierMap methods all relate to
  // displaying a NetworkTopology. They provide translations that are
  // appropriate for the tree node labels.
  
  // GIF_NAMES_MAP provides association from element name to GIF image name
  private static HashMap GIF_NAMES_MAP = null;
  // TEXT_MAP provides a simple translation from the element names or values to
  // text strings which are derived from resource bundles
  private static HashMap TEXT_MAP = null;
  // IDENTIFIER_MAP identifies the attribute name to use to label the node
  private static HashMap IDENTIFIER_MAP = null;

  // Partial paths to GIF images to be associated with each type of node.
  private static final String MACHINE_GIF = "images/hsc_managed_sys.t.gif";
  private static final String DEV_GIF = "images/D_device.t.gif";
  private static final String ADAPTER_GIF = "images/D_adapter.t.gif";
  private static final String PARTITION_GIF = "images/D_console.t.gif";
  private static final String CONSOLE_GIF = "images/D_console.t.gif";
  
  // Lazily initializes, then returns the map of GIF names
  private synchronized static HashMap getGIFNamesMap()
  {
    // The synchronized static accessor makes this check-then-create happen once even with
    // concurrent callers.
    if( GIF_NAMES_MAP == null )
    {
      GIF_NAMES_MAP = new HashMap();

      GIF_NAMES_MAP.put( ELEMENT_BPA, MACHINE_GIF );
      GIF_NAMES_MAP.put( ELEMENT_BPC, DEV_GIF );
      GIF_NAMES_MAP.put( ELEMENT_ETHERNET_PORT, ADAPTER_GIF );
      // Mapped to null on purpose so facility nodes get no image, the same result as an unmapped
      // element.
      GIF_NAMES_MAP.put( ELEMENT_FACILITY, null );
      GIF_NAMES_MAP.put( ELEMENT_FSP, DEV_GIF );
      GIF_NAMES_MAP.put( ELEMENT_IB_SWITCH, DEV_GIF );
      GIF_NAMES_MAP.put( ELEMENT_LOCAL_HMC, CONSOLE_GIF );
      GIF_NAMES_MAP.put( ELEMENT_LPAR, PARTITION_GIF );
      GIF_NAMES_MAP.put( ELEMENT_MANAGED_SYSTEM, MACHINE_GIF );
      GIF_NAMES_MAP.put( ELEMENT_REMOTE_HMC, CONSOLE_GIF );
    }
    return GIF_NAMES_MAP;
  }

  // Lazily initializes, then returns the map of text strings
  private synchronized static HashMap getTextMap()
  {
    // Values not present here are shown as their raw string by getBundleText.
    if( TEXT_MAP == null )
    {
      TEXT_MAP = new HashMap();

      // Mapping for attribute values
      TEXT_MAP.put( VALUE_ACTIVE, "TOPOLOGY_CONNECTIVITY_ACTIVE" );
      TEXT_MAP.put( VALUE_ALL_NODES_FAILED, "TOPOLOGY_ALL_NODES_FAILED" );
      TEXT_MAP.put( VALUE_ALL_NODES_OK, "TOPOLOGY_ALL_NODES_OK" );
      TEXT_MAP.put( VALUE_FULL_DUPLEX_LINK, "TOPOLOGY_FULL_DUPLEX" );
      TEXT_MAP.put( VALUE_HALF_DUPLEX_LINK, "TOPOLOGY_HALF_DUPLEX" );
      TEXT_MAP.put( VALUE_NO_LINK, "TOPOLOGY_NO_LINK" );
      TEXT_MAP.put( VALUE_OFF, "TOPOLOGY_CONNECTIVITY_OFF" );
      TEXT_MAP.put( VALUE_OFFLINE, "TOPOLOGY_CONNECTIVITY_OFFLINE" );
      TEXT_MAP.put( VALUE_ON, "TOPOLOGY_CONNECTIVITY_ON" );
      TEXT_MAP.put( VALUE_ONLINE, "TOPOLOGY_CONNECTIVITY_ONLINE" );
      TEXT_MAP.put( VALUE_SOME_NODES_FAILED, "TOPOLOGY_SOME_NODES_FAILED" );
      TEXT_MAP.put( VALUE_UNKNOWN, "TOPOLOGY_UNKNOWN" );
      TEXT_MAP.put( VALUE_PRIMARY, "TOPOLOGY_PRIMARY" );
      TEXT_MAP.put( VALUE_SECONDARY, "TOPOLOGY_SECONDARY" );
      TEXT_MAP.put( VALUE_SIDE_A, "TOPOLOGY_SIDE_A" );
      TEXT_MAP.put( VALUE_SIDE_B, "TOPOLOGY_SIDE_B" );
      
      // Simple mapping to text for all attributes
      TEXT_MAP.put( ATTRIBUTE_CONNECTIVITY_STATUS, "TOPOLOGY_CONNECTIVITY_STATUS" );
      TEXT_MAP.put( ATTRIBUTE_HOSTNAME, "TOPOLOGY_HOSTNAME" );
      TEXT_MAP.put( ATTRIBUTE_INTERFACE, "TOPOLOGY_INTERFACE" );
      TEXT_MAP.put( ATTRIBUTE_IP_ADDRESS, "TOPOLOGY_IP_ADDRESS" );
      TEXT_MAP.put( ATTRIBUTE_LINK_DETAILS, "TOPOLOGY_LINK_DETAILS" );
      TEXT_MAP.put( ATTRIBUTE_LINK_SPEED, "TOPOLOGY_LINK_SPEED" );
      TEXT_MAP.put( ATTRIBUTE_LOCATION_CODE, "TOPOLOGY_LOCATION_CODE" );
      TEXT_MAP.put( ATTRIBUTE_LPAR_ID, "TOPOLOGY_LPAR_ID" );
      TEXT_MAP.put( ATTRIBUTE_LPAR_NAME, "TOPOLOGY_LPAR_NAME" );
      TEXT_MAP.put( ATTRIBUTE_MTMS, "TOPOLOGY_MTMS" );
      TEXT_MAP.put( ATTRIBUTE_STATUS, "TOPOLOGY_STATUS" );
      TEXT_MAP.put( ATTRIBUTE_TYPE, "TOPOLOGY_TYPE" );
      TEXT_MAP.put( ATTRIBUTE_NAME, "TOPOLOGY_NAME" );

      // Mapping for elements
      TEXT_MAP.put( ELEMENT_LOCAL_HMC, "TOPOLOGY_LOCAL_HMC" );
      TEXT_MAP.put( ELEMENT_ETHERNET_PORT, "TOPOLOGY_PORT" );
      TEXT_MAP.put( ELEMENT_FSP, "TOPOLOGY_FSP" );
      TEXT_MAP.put( ELEMENT_LPAR, "TOPOLOGY_LPAR" );
      TEXT_MAP.put( ELEMENT_MANAGED_SYSTEM, "TOPOLOGY_MS" );
      TEXT_MAP.put( ELEMENT_REMOTE_HMC, "TOPOLOGY_REMOTE_HMC" );
      TEXT_MAP.put( ELEMENT_FACILITY, "TOPOLOGY_FACILITY" );
      TEXT_MAP.put( ELEMENT_BPA, "TOPOLOGY_BPA" );
      TEXT_MAP.put( ELEMENT_BPC, "TOPOLOGY_BPC" );
      TEXT_MAP.put( ELEMENT_IB_SWITCH, "TOPOLOGY_IB_SWITCH" );
    }
    return TEXT_MAP;
  }

  // Lazily initializes, then returns the map of identifiers
  private synchronized static HashMap getIdentifierMap()
  {
    // Elements absent from this map are labeled with an empty identifier.
    if( IDENTIFIER_MAP == null )
    {
      // The IDENTIFIER_MAP determines the attribute used to label the node;
      // if no element in the map is found, an empty string is used.
      IDENTIFIER_MAP = new HashMap();

      IDENTIFIER_MAP.put( ELEMENT_LOCAL_HMC, ATTRIBUTE_HOSTNAME );
      IDENTIFIER_MAP.put( ELEMENT_ETHERNET_PORT, ATTRIBUTE_INTERFACE );
      IDENTIFIER_MAP.put( ELEMENT_FSP, ATTRIBUTE_IP_ADDRESS );
      IDENTIFIER_MAP.put( ELEMENT_LPAR, ATTRIBUTE_LPAR_NAME );
      // Managed systems and BPAs are labeled by name, not by MTMS, which labels facilities.
      IDENTIFIER_MAP.put( ELEMENT_MANAGED_SYSTEM, ATTRIBUTE_NAME );
      IDENTIFIER_MAP.put( ELEMENT_REMOTE_HMC, ATTRIBUTE_HOSTNAME );
      IDENTIFIER_MAP.put( ELEMENT_FACILITY, ATTRIBUTE_MTMS );
      IDENTIFIER_MAP.put( ELEMENT_BPA, ATTRIBUTE_NAME );
      IDENTIFIER_MAP.put( ELEMENT_BPC, ATTRIBUTE_IP_ADDRESS );
      IDENTIFIER_MAP.put( ELEMENT_IB_SWITCH, ATTRIBUTE_IP_ADDRESS );
    }
    return IDENTIFIER_MAP;
  }
  
  /**
   * Constructor is package-private; nodes are generated internally to be ready
   * to be added to a topology.
   */
  NetworkTopologyNode( String elementName )
  {
    this.elementName = elementName;
  }
  
  /**
   * Returns the element name of this node (i.e. the XML element name
   * used to define it).
   */
  public String getElementName()
  {
    return elementName;
  }
  
  /**
   * Adds a child node to this node. This is done by the
   * NetworkTopologyParser when building the tree structure.
   */
  void addChild( NetworkTopologyNode childNode )
  {
    // The list is created lazily so leaf nodes carry no empty list.
    if( children == null )
    {
      children = new ArrayList();
    }

    // Duplicates are skipped; contains uses equals, which is identity here, so only the same node
    // object is rejected.
    if( ! children.contains( childNode ) )
    {
      children.add( childNode );
    }
  }

  /**
   * Returns an array of NetworkTopologyNodes which are the children of this node.
   * If there are no children, this method returns null.
   */
  public NetworkTopologyNode[] getChildren()
  {
    // Returns a fresh array, so callers may reorder it without changing the tree, but the nodes
    // are shared.
    return children == null ? null : (NetworkTopologyNode[])children.toArray( new NetworkTopologyNode[children.size()] );
  }

  /**
   * Returns true if this node has no children.
   */
  public boolean isTerminal() {
    // Builds the child array twice; callers needing the children should call getChildren once
    // themselves.
    return getChildren() == null || getChildren().length == 0;
  }

  /**
   * Returns the map of key/value pairs that represent the attributes of
   * this NetworkTopologyNode. Each key is a String representing the
   * name of the attribute; the value is a String reprenting the value of
   * the attribute.  <b>Do not modify the map returned by this method!</b>
   */
  public HashMap getAttributes() {
    // The live map is returned, so any change by a caller changes this node and its XML output.
    return nodeAttributes;
  }
  
  /**
   * Returns the value of the specified attribute for this
   * NetworkTopologyNode. If the attribute does not exist for
   * this element, this method returns null.
   */
  public String getAttribute( String attributeName )
  {
    return (String)nodeAttributes.get( attributeName );
  }
  
  /**
   * Set an attribute for this NetworkTopologyNode. This is done by the
   * NetworkTopologyParser when building the tree structure.
   */
  void setAttribute( String attributeName, String attributeValue )
  {
    // A repeated name replaces the earlier value.
    nodeAttributes.put( attributeName, attributeValue );
  }
  
  /**
   * Returns this node and all children of this node in XML format.
   */
  public String toString()
  {
    return toXML();
  }

  public String toXML()
  {
    StringBuffer nodeBuffer = new StringBuffer();
    nodeBuffer.append( '<' );
    nodeBuffer.append( getElementName() );
    
    String attributeName;
    String attributeValue;
    
    // Attribute order follows HashMap iteration, so output order is not stable between runs.
    for( Iterator keys = getAttributes().keySet().iterator(); keys.hasNext(); )
    {
      nodeBuffer.append( ' ' );
      attributeName = (String)keys.next();
      nodeBuffer.append( attributeName );
      nodeBuffer.append( "=\"" );
      attributeValue = getAttribute( attributeName );
      // Convert newlines or tabs to XML because the XML parsers will automatically convert
      // them to whitespace.  This prevents link_details and status strings from becoming
      // one line.  Markup characters are escaped so the value stays inside the attribute.
      if( attributeValue.indexOf('\n') > -1 ||
          attributeValue.indexOf('\t') > -1 ||
          attributeValue.indexOf('&') > -1 ||
          attributeValue.indexOf('<') > -1 ||
          attributeValue.indexOf('"') > -1 )
      {
        // Only values holding a special character go through the tokenizer. Example: a\tb becomes
        // a&#x09;b.
        attributeValue = convertSpecialCharsForXML( attributeValue );
      }
      nodeBuffer.append( attributeValue );
      nodeBuffer.append( "\"" );
    }

    NetworkTopologyNode[] myChildren = getChildren();
    
    // No children, so there is no need for end tag
    if( myChildren == null || myChildren.length == 0 )
    {
      nodeBuffer.append( "/>" );
      nodeBuffer.append( '\n' );
    }
    // There are children, so output them before end node
    else
    {
      nodeBuffer.append( '>' );
      nodeBuffer.append( '\n' );
      for( int i = 0; i < myChildren.length; i++ )
      {
        nodeBuffer.append( myChildren[i].toXML() );
      }
      nodeBuffer.append( "</" );
      nodeBuffer.append( getElementName() );
      nodeBuffer.append( '>' );
      nodeBuffer.append( '\n' );
    }
    
    return nodeBuffer.toString();
  }

  /**
   * Converts newline (\n), tab (\t) and markup characters to their
   * XML character entities.
   */
  private static String convertSpecialCharsForXML( String s )
  {
    // Returning delimiters as tokens lets each special character be replaced while other text
    // passes through unchanged. Example: x<"y" becomes x&lt;&quot;y&quot;.
    StringTokenizer st = new StringTokenizer( s, "\n\t&<\"", true );
    StringBuffer sb = new StringBuffer();
    
    while( st.hasMoreTokens() )
    {
      String token = st.nextToken();
      if( token.equals( "\n" ) )
      {
        sb.append( "&#x0A;" );
      }
      else if( token.equals( "\t" ) )
      {
        sb.append( "&#x09;" );
      }
      else if( token.equals( "&" ) )
      {
        sb.append( "&amp;" );
      }
      else if( token.equals( "<" ) )
      {
        sb.append( "&lt;" );
      }
      else if( token.equals( "\"" ) )
      {
        sb.append( "&quot;" );
      }
      else
      {
        sb.append( token );
      }
    }
    return sb.toString();
  }
  
  /**
   * Returns a string which is the image file associated with
   * this NetworkTopologyNode for the specified element name. If no image
   * is associated with the specified element name, this method
   * returns null.
   */
  public String getImageName()
  {
    // Also returns null for an element name not in the map.
    String elementName = getElementName(); 
    return (String)getGIFNamesMap().get( elementName );
  }
  
  /**
   * Assigns user-defined data to a map whose key object is the specified key.
   */
  void setUserData( Object key, Object obj )
  {
    // The map is created lazily; being transient it is null again after deserialization.
    if( userData == null )
    {
      userData = new HashMap();
    }
    userData.put( key, obj );
  }
  /**
   * Returns the user-defined data objects associated with the
   * specified key. If the object was not assigned, this method
   * returns null.
   */
  Object getUserData( Object key )
  {
    return ( userData == null ) ? null : userData.get( key );
  }
  
  /**
   * Returns STATUS_OK, STATUS_FAIL or STATUS_UNKNOWN for this element.
   * Facilities, BPAs and managed systems are always STATUS_OK. LPARs are
   * evaluated from their connectivity_status attribute (STATUS_OK if it is
   * absent); all other elements are evaluated from their status attribute.
   * Unrecognized or missing values give STATUS_UNKNOWN.
   */
  public int getEvaluatedStatus()
  {
    // Status starts out as unknown unless some criteria are met below
    int status = STATUS_UNKNOWN;

    String elementName = getElementName();
    
    // A null element name cannot match any rule, so the node is reported as unknown.
    if( elementName == null )
    {
      return status;
    }

    Object placeholder = null;

    // For most elements, the 'status' is determined by the 'status' attribute.
    // Exceptions are below.
    if( elementName.equals( ELEMENT_FACILITY ) )
    {
      status = STATUS_OK;
    }
    else if( elementName.equals( ELEMENT_BPA ) )
    {
      status = STATUS_OK;
    }
    else if( elementName.equals( ELEMENT_MANAGED_SYSTEM ) )
    {
        status = STATUS_OK;
    }
    // For LPARs, the status depends on the connectivity_status attribute.
    // However an LPAR may not have this attribute and in that case it is
    // considered to be OK.
    else if( elementName.equals( ELEMENT_LPAR ) )
    {
      // Only a missing attribute yields OK here; a present but unrecognized value stays
      // STATUS_UNKNOWN.
      if( getAttribute( ATTRIBUTE_CONNECTIVITY_STATUS ) != null )
      {
        String connectivity = getAttribute( ATTRIBUTE_CONNECTIVITY_STATUS );
        if( connectivity != null )
        {
          if( connectivity.equals( VALUE_OFFLINE ) )
          {
            status = STATUS_FAIL;
          }
          else if( connectivity.equals( VALUE_ONLINE ) )
          {
              status = STATUS_OK;
          }
          else if( connectivity.equals( VALUE_ACTIVE ) )
          {
            status = STATUS_OK;
          }
          else if( connectivity.equals( VALUE_ON ) )
          {
            // For LPARs, both on and off count as failure; only online and active count as OK.
            status = STATUS_FAIL;
          }
          else if( connectivity.equals( VALUE_OFF ) )
          {
            status = STATUS_FAIL;
          }
        }
      }
      else
      {
        status = STATUS_OK;
      }
    }
    // For other nodes the 'status' attribute determines their status value.
    else
    {
      // A missing status attribute leaves the result STATUS_UNKNOWN.
      String deviceStatus = getAttribute( ATTRIBUTE_STATUS );
      if( deviceStatus != null )
      {
        if( deviceStatus.equals( VALUE_NO_LINK ) )
        {
          status = STATUS_FAIL;
        }
        else if( deviceStatus.equals( VALUE_HALF_DUPLEX_LINK ) )
        {
            status = STATUS_OK;
        }
        else if( deviceStatus.equals( VALUE_FULL_DUPLEX_LINK ) )
        {
            status = STATUS_OK;
        }
        else if( deviceStatus.equals( VALUE_OFFLINE ) )
        {
          status = STATUS_FAIL;
        }
        else if( deviceStatus.equals( VALUE_ACTIVE ) )
        {
          status = STATUS_OK;
        }
        else if( deviceStatus.equals( VALUE_ON ) )
        {
          status = STATUS_FAIL;
        }
        else if( deviceStatus.equals( VALUE_OFF ) )
        {
          status = STATUS_FAIL;
        }
        else if( deviceStatus.equals( VALUE_ONLINE ) )
        {
            status = STATUS_OK;
        }
        else if( deviceStatus.equals( VALUE_ALL_NODES_FAILED ) )
        {
          status = STATUS_FAIL;
        }
        else if( deviceStatus.equals( VALUE_SOME_NODES_FAILED ) )
        {
          // A partial failure is reported the same as a total failure.
          status = STATUS_FAIL;
        }
        else if( deviceStatus.equals( VALUE_ALL_NODES_OK ) )
        {
         status = STATUS_OK;
        }
      }
    }

    return status;
  }

  /**
   * Retrieves the status string to be displayed in the label
   * for this node.
   */
  public String getStatusString()
  {
    String status = null;
    
    HashMap attributes = getAttributes();

    // If the status_key and status_bundle keys are set, use them
    // to retrieve a localized status string
    if( attributes.containsKey( ATTRIBUTE_STATUS_KEY ) &&
        attributes.containsKey( ATTRIBUTE_STATUS_BUNDLE ) )
    {
      String key = getAttribute( ATTRIBUTE_STATUS_KEY );
      String bundle = getAttribute( ATTRIBUTE_STATUS_BUNDLE );
      status = (new LocalizableText( bundle, key )).toString();
    }
    // If the status_key is not set, but status is set, translate
    // the status value to the appropriate text from the map
    else if( attributes.containsKey( ATTRIBUTE_STATUS ) )
    {
      // Returns null when neither status_key/status_bundle nor status is set, which callers use to
      // detect no status.
      status = getBundleText( getAttribute( ATTRIBUTE_STATUS ) );
    }
    return status;
  }

  private static String getBundleText( String key )
  {
    // A null key gives an empty string, so this method never returns null.
    if( key == null )
    {
      return "";
    }
    
    String bundleText = (String)getTextMap().get( key );
    // If the string is not found in the map, display the key itself
    return ( bundleText == null ) ? key :
      (new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle", bundleText )).toString();
  }
  
  /**
   * Retrieves the label to be displayed for this node. The label is formed
   * from the element type text (plus the type attribute, if any), the value
   * of the identifying attribute for the element (for example
   * local_hmc/hostname="hmc1.example" or fsp/ip_address="203.0.113.4")
   * and the status string.
   */
  public String getNodeLabel()
  {
    String nodeText = null;

    String elementName = getElementName();

    String identifierAttribute = "";
    
    // If the identifier is present, get the appropriate attribute
    // and it's value to include in the label
    String identifierKey = (String)getIdentifierMap().get( elementName );
    if( identifierKey != null &&
        getAttribute( identifierKey ) != null )
    {
      identifierAttribute = getAttribute( identifierKey );
    }

    // Nodes are always labeled with their element text, optionally followed by their type
    String typeValue = "";

    // getBundleText never returns null, so this branch always runs; an unmapped element shows its
    // raw name.
    if( getBundleText( elementName ) != null )
    {
      typeValue = getBundleText( elementName );
    
      if( getAttribute( ATTRIBUTE_TYPE ) != null )
      {
        String type = getAttribute( ATTRIBUTE_TYPE );
        if( type != null )
        {
          typeValue = typeValue + " " + getBundleText( type );
        }
      }
    }
    
    // Get the status string as appropriate for this node
    String statusString = getStatusString();
    // Falls back to connectivity_status, which LPARs use instead of status, then to an empty
    // string so the label format always gets three arguments.
    if( statusString == null )
    {
      if( getAttributes().containsKey( ATTRIBUTE_CONNECTIVITY_STATUS ) )
      {
        statusString = getBundleText( getAttribute( ATTRIBUTE_CONNECTIVITY_STATUS ) );
      }
      else if( statusString == null )
      {
        statusString = "";
      }
    }
      
    String labelFormat = "TOPOLOGY_NODE_LABEL_TYPE_NAME_STATUS";

    // The three arguments fill the format in the order type text, identifier, status.
    LocalizableText labelString =
      new LocalizableText( "com.ibm.hsc.common.bundles.SFPResourceBundle",
                           labelFormat,
                           new String[] { typeValue, identifierAttribute, statusString } );
                                          
    nodeText = labelString.toString();
    
    return nodeText;
  }
  
  /**
   * Returns attribute data for this node as a String suitable
   * to be used as tooltip text.
   */
  public String getAttributesString()
  {
    StringBuffer buffer = new StringBuffer();
    
    String status = getStatusString();
    
    if( status != null )
    {
      // The status line is always written first, before the attribute lines.
      buffer.append( getBundleText( ATTRIBUTE_STATUS ) );
      buffer.append( "\t   " );
      buffer.append( status );
      buffer.append( '\n' );
    }
    
    Set keys = getAttributes().keySet();
    if( keys != null )
    {
      Iterator iKey = keys.iterator();
      while( iKey.hasNext() )
      {
        String key = (String)iKey.next();
        // Do not output the status_key, status_bundle and status values
        // as they are already covered by the status string itself
        if( key.equals( ATTRIBUTE_STATUS_KEY ) ||
            key.equals( ATTRIBUTE_STATUS_BUNDLE ) ||
            key.equals( ATTRIBUTE_STATUS ) )
        {
          continue;
        }
        String value = getAttribute( key );
        // Connectivity status, type and unknown values are translated
        // to human-readable text
        if( key.equals( ATTRIBUTE_CONNECTIVITY_STATUS ) ||
            key.equals( ATTRIBUTE_TYPE ) ||
            value.equals( VALUE_UNKNOWN ) )
        {
          value = getBundleText( value );
        }
        buffer.append( getBundleText( key ) );
        buffer.append( "\t   " );
        buffer.append( value );
        buffer.append( '\n' );
      }
    }
    
    return buffer.toString();
  }

  /**
   * Returns true if this node can currently be ping-tested.
   */
  public boolean supportsPing()
  {
    String ipAddress = getAttribute( ATTRIBUTE_IP_ADDRESS );
    // An IP address is preferred; a hostname is the fallback, and the value unknown counts as
    // absent.
    if( ipAddress != null && !ipAddress.equals( VALUE_UNKNOWN ) )
    {
      return true;
    }
    String hostname = getAttribute( ATTRIBUTE_HOSTNAME );
    if( hostname != null && !hostname.equals( VALUE_UNKNOWN ) )
    {
      return true;
    }
    return false;
  }

  /**
   * Ping using the IP address attribute unless it is unknown;
   * else try to ping using the hostname attribute.
   * This method will throw a PingNotSupportedException if there
   * is no way for the element to be pinged.<p>
   * This method provides detailed output in the buffer.
   */
  public boolean ping( int timeout, int numPackets, StringBuffer buffer )
    throws PingNotSupportedException
  {
    // throw PingNotSupportedException if there is no way to ping this element
    if( !supportsPing() )
    {
      throw new PingNotSupportedException();
    }
    
    boolean pingOK = false;
    
    String ipAddress = getAttribute( ATTRIBUTE_IP_ADDRESS );
    // supportsPing has already ensured that at least one usable address exists here.
    if( ipAddress == null || ipAddress.equals( VALUE_UNKNOWN ) )
    {
      ipAddress = getAttribute( ATTRIBUTE_HOSTNAME );
    }
    pingOK = NetworkTopology.ping( ipAddress, timeout, numPackets, null, buffer );

    return pingOK;
  }


  /**
   * Returns a clone of this object. It copies all the data (children, attributes,
   * userData and elementName) from this object to the clone.
   */
  public Object clone()
  {
    NetworkTopologyNode nodeClone = null;
    
    try
    {
      nodeClone = (NetworkTopologyNode)super.clone();
      // The shallow copy shares the attribute map and child list; give the clone its own
      nodeClone.nodeAttributes = new HashMap();
      nodeClone.children = null;
      
      // Copy all the data from the original to the new clone
      // The elementName is immutable and thus is simply shared with the clone
      nodeClone.elementName = this.elementName;
      // The attributes are stored in a HashMap; use the built-in method to copy its contents
      nodeClone.nodeAttributes.putAll( this.nodeAttributes );
      // Assemble the userData, if it was used
      if( this.userData != null )
      {
        nodeClone.userData = new HashMap();
        // userData entries are copied by reference, so the values themselves are shared.
        nodeClone.userData.putAll( this.userData );
      }
      // Recursively clone the entire subtree starting at this point
      if( !this.isTerminal() )
      {
        NetworkTopologyNode[] children = this.getChildren();
        for( int i=0; i < children.length; i++ )
        {
          // Each child is cloned recursively, so the copied subtree shares no nodes with the
          // original.
          nodeClone.addChild( (NetworkTopologyNode)(children[i].clone()) );
        }
      }
    }
    catch( CloneNotSupportedException cnse )
    {
      // Since this class implements Cloneable, this exception should never occur
      cnse.printStackTrace();
    }

    // Stays null only if super.clone fails, which Cloneable prevents.
    return nodeClone;
  }

}
