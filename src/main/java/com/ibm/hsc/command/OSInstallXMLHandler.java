/*
 * Converts between OS install configuration XML files and an in-memory OSInstallConfigRootObject
 * that holds a client, a control host, an OS resource and a resource server. Writing takes the
 * first object from each of the root object's lists and builds an osinstall_config DOM, using one
 * element-building helper per object kind. It then serialises that DOM with an identity
 * Transformer. Reading parses the file with external entity and DTD loading switched off, walks
 * the root element's children, and records ref_* names so that objects are linked only after every
 * child has been read. Caught failures are rethrown as PIHscClientException with code 8016 and a
 * message key from CMD_LINE_BUNDLE.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * OSInstallXMLHandler class
 * -------------------------
 * 
 * Utility class to read and write OS Install Configuration XML files. These files 
 * have an equivalent Java representation mapped to the OSInstallConfigRootObject class.
 * 
 */
public class OSInstallXMLHandler {
	/**
	 * DOM builder factory and builder used to create documents
	 */
	private DocumentBuilderFactory domFactory = null;
    /**
     * Built once by the constructor and reused by writeOSInstallXMLFile for every new Document;
     * parseOSInstallXMLFile does not use it and builds its own differently configured builder.
     */
    private DocumentBuilder domBuilder = null;

    /**
     * CMD Line bundle name
     */
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";     /**
     * OSInstallxmlHandler constructor 
     * @throws PIHscClientException
     */
    public OSInstallXMLHandler() throws PIHscClientException {
      // On normal exit this trace push is matched by the pop at the end of the constructor, which
      // keeps the trace nesting balanced.
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPushTrace( "OSInstallXMLHandler::constructor");
      try{
        domFactory = DocumentBuilderFactory.newInstance();
        // A builder from a default factory is enough here because it only creates empty documents
        // for writing and never parses input.
        domBuilder = domFactory.newDocumentBuilder();     
      }
      catch ( FactoryConfigurationError fce){
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::constructor() Exception is:" + fce.getMessage());
        throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"PARSER_CONFIGURATION_EXCEPTION",null);
      }
      catch ( ParserConfigurationException pce){
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::constructor() Exception is:" + pce.getMessage());
        throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"PARSER_CONFIGURATION_EXCEPTION",null);
      }
      catch (Exception e){
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::constructor() Exception is:" + e.getMessage());
        throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"PARSER_GENERIC_EXCEPTION",null);
      }
 
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPopTrace( "OSInstallXMLHandler::constructor");

    }

    /**
     * Write OSInstallXMLDocument 
     * @param rootObject Root object holding the OS Install configuration
     * @param fileName Name of the XML file to be written
     */
    public void writeOSInstallXMLFile( OSInstallConfigRootObject rootObject, String fileName ) throws PIHscClientException{
      // The caller must supply a root object whose client, control host and OS resource lists each
      // hold at least one entry. Only the first entry of each list is written.
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPushTrace( "OSInstallXMLHandler::writeOSInstallXMLFile"); 
      if( fileName == null ){
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::writeOSInstallXMLFile fileName is null."); 
        // The file name is null, so the message argument is an empty string instead of the name.
        String[] args = { "" };
        throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"OSINSTALL_XML_FILE_NOTFOUND",args);
      }
      
      // Retreive elements in root object
      OSInstallClientObject clientObject = null;
      OSInstallOSResourceObject resourceObject = null;
      OSInstallResourceServerObject resourceServerObject = null;
      OSInstallControlHostObject controlHostObject = null;
      try {
        // If any of these lists is null or empty, the get(0) call throws. The catch below turns
        // that into UNABLE_TO_WRITE_OSINSTALLXMLFILE before any file is touched.
        clientObject = (OSInstallClientObject)rootObject.getOs_Client().get(0);
        controlHostObject = (OSInstallControlHostObject)rootObject.getOs_ControlHost().get(0);
        resourceObject = (OSInstallOSResourceObject)rootObject.getOs_Resource().get(0);
        // The resource server is optional: when the getter returns null, resourceServerObject
        // stays null and no resource_server element is written.
        if( rootObject.getOs_ResourceServer() != null && rootObject.getOs_ResourceServer().get( 0 ) != null )
          resourceServerObject = (OSInstallResourceServerObject)rootObject.getOs_ResourceServer().get(0);
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::writeOSInstallXMLFile Preparing to create OS Install XML Document " + fileName); 
      }
      catch ( Exception e){
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::writeOSInstallXMLFile Exception is:" + e.getMessage());
        // This covers failures while reading the root object's lists, before any DOM or file work
        // has begun.
        String[] args = { fileName };
        throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"UNABLE_TO_WRITE_OSINSTALLXMLFILE",args); 
      }    
      
      // Write XML Document
      try{
        // Each call starts from a fresh Document, so elements from an earlier write never leak
        // into this one.
        Document doc = domBuilder.newDocument();
        
        // Root Element
        Element rootElement = doc.createElement("osinstall_config");
        // A root object read from a file without a niml_version attribute still produces a valid
        // root attribute, because the value defaults to 1.0.
        if(rootObject.getAttrib_Niml_Version() == null)
          rootElement.setAttribute("niml_version","1.0");
        else
          rootElement.setAttribute("niml_version", rootObject.getAttrib_Niml_Version());
        // xmlns is set as an ordinary attribute on the root element. The builder here is not
        // namespace-aware, and parseNodes compares plain element names.
        rootElement.setAttribute("xmlns","http://www.ibm.com/niml");
        doc.appendChild(rootElement);
        
        // Child Elements
        rootElement.appendChild( getClientElement( doc, clientObject ) );
        // The os_resource element is written only when the resource has both an image source and
        // an image location. A resource missing either is dropped from the file, along with its
        // config_file and reference children.
        if( resourceObject != null && resourceObject.getElement_ImageSource() != null && resourceObject.getElement_ImageLocation() != null  )
          rootElement.appendChild( getOSResourceElement(  doc, resourceObject ) );
        if( resourceServerObject != null )
          rootElement.appendChild(getResourceServerElement( doc, resourceServerObject) );
        // Child order in the file is client, then os_resource, then resource_server, then
        // ctrl_host. parseNodes matches elements by name, so it accepts any order.
        rootElement.appendChild(  getControlHostElement( doc, controlHostObject ) );
        
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::writeOSInstallXMLFile All Ready to write OS Install XML Document " + "rootElement" + rootElement); 

        // TRANSFORM DOM TO DOCUMENT
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        // A Transformer created without a stylesheet is an identity transform, so the DOM is
        // copied to the output unchanged.
        Transformer transformer = transformerFactory.newTransformer();
        DOMSource source = new DOMSource(doc);
        // Writing to a File result creates the file or replaces its contents.
        StreamResult result = new StreamResult(new File(fileName));
        transformer.transform(source, result);
        
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::writeOSInstallXMLFile File written" + fileName); 
      }
      // exception handling
      catch ( TransformerConfigurationException tce ){
        // TransformerConfigurationException is a subclass of TransformerException, so it has to be
        // caught first. Both map to the same UNABLE_TO_TRANSFORM_DOM_TOXMLFILE key.
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::writeOSInstallXMLFile Exception is:" + tce.getMessage());
        String[] args = { fileName };
        throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"UNABLE_TO_TRANSFORM_DOM_TOXMLFILE",args);
      }
      catch ( TransformerException te){
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::writeOSInstallXMLFile Exception is:" + te.getMessage());
        String[] args = { fileName };
        throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"UNABLE_TO_TRANSFORM_DOM_TOXMLFILE",args);
      }
      catch ( Exception e){
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::writeOSInstallXMLFile Exception is:" + e.getMessage());
        String[] args = { fileName };
        throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"UNABLE_TO_WRITE_OSINSTALLXMLFILE",args);
      }
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPopTrace( "OSInstallXMLHandler::writeOSInstallXMLFile");
    }
    
    /**
     * Creates Element for OSInstall Client object
     * @param doc XML document
     * @param clientObject OSInstallClient object
     * @return Element
     */
    private Element getClientElement( Document doc, OSInstallClientObject clientObject ){
      // Builds the client element. Its name attribute and each child element appear only when the
      // matching value is non-null, and the children always come in the order written below.
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPushTrace( "OSInstallXMLHandler::getClientElement"); 

      // Element to wrap client xml tags 
      Element e = doc.createElement("client");
      // Client attributes
      if( clientObject.getAttrib_Name() != null )
        e.setAttribute("name", clientObject.getAttrib_Name());

      // Client elements
      Element subElement;
      // Each value becomes a child element with a single text node. parseNodes reads it back
      // through that node, as getFirstChild().getNodeValue().
      if( clientObject.getElement_IpAddress() != null ){
        subElement = doc.createElement( "ip_addr" );
        subElement.appendChild( doc.createTextNode( clientObject.getElement_IpAddress() ) );          
        e.appendChild( subElement );
      }
      if( clientObject.getElement_MacAddress() != null ){
        subElement = doc.createElement( "mac_addr" );
        subElement.appendChild( doc.createTextNode( clientObject.getElement_MacAddress() ) );          
        e.appendChild( subElement );
      }
      if( clientObject.getElement_Gateway() != null ){
        subElement = doc.createElement( "gateway" );
        subElement.appendChild( doc.createTextNode( clientObject.getElement_Gateway() ) );
        e.appendChild( subElement );
      }
      if( clientObject.getElement_SubnetMask() != null ){
        subElement = doc.createElement( "subnet_mask" );
        subElement.appendChild( doc.createTextNode( clientObject.getElement_SubnetMask() ) );          
        e.appendChild( subElement ); 
      }
      if( clientObject.getElement_AdapterSpeed() != null ){
        subElement = doc.createElement( "adapter_speed" );
        subElement.appendChild( doc.createTextNode( clientObject.getElement_AdapterSpeed() ) );          
        e.appendChild( subElement ); 
      }
      if( clientObject.getElement_AdapterDuplex() != null ){
        subElement = doc.createElement( "adapter_duplex" );
        subElement.appendChild( doc.createTextNode( clientObject.getElement_AdapterDuplex() ) );          
        e.appendChild( subElement ); 
      }

      // build partition_info subelement
      if( clientObject.getElement_PartitionInfo() != null ){
        subElement = doc.createElement( "partition_info" );
        if( clientObject.getElement_PartitionInfo().getAttrib_LparName() != null )
          subElement.setAttribute( "lpar", clientObject.getElement_PartitionInfo().getAttrib_LparName() );
        if( clientObject.getElement_PartitionInfo().getAttrib_ProfileName() != null )
          subElement.setAttribute( "profile", clientObject.getElement_PartitionInfo().getAttrib_ProfileName() );
        if( clientObject.getElement_PartitionInfo().getAttrib_ManagedSystem() != null )
          subElement.setAttribute( "managed_system", clientObject.getElement_PartitionInfo().getAttrib_ManagedSystem() );
        e.appendChild( subElement );
      }

      // Dsk location
      if( clientObject.getElement_DiskLocation() != null ){
        subElement = doc.createElement( "disk_location" );
        subElement.appendChild( doc.createTextNode( clientObject.getElement_DiskLocation() ) );
        e.appendChild( subElement ); 
      }

      // refs
      if( clientObject.getRef_ControlHost() != null ){
        subElement = doc.createElement( "ref_ctrl_host" );
        if( clientObject.getRef_ControlHost().getAttrib_Name() != null )
          subElement.setAttribute( "ctrl_host_name", clientObject.getRef_ControlHost().getAttrib_Name() );
        e.appendChild( subElement );
      }
      if( clientObject.getRef_OSResource() != null ){
        subElement = doc.createElement( "ref_os_resource" );
        if( clientObject.getRef_OSResource().getAttrib_Name() != null )
          subElement.setAttribute( "os_resource_name", clientObject.getRef_OSResource().getAttrib_Name() );
        e.appendChild( subElement );
      }

      // boot params
      if( clientObject.getElement_BootParams() != null ){
        subElement = doc.createElement( "boot_params" );
        subElement.appendChild( doc.createTextNode( clientObject.getElement_BootParams() ) );
        e.appendChild( subElement ); 
      }
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPopTrace( "OSInstallXMLHandler::getClientElement"); 
      return e;
    }
    
    /**
     * Creates Element for OSInstall Resource object
     * @param doc XML document
     * @param resourceObject OSInstall Resource object
     * @return Element
     */
    private Element getOSResourceElement( Document doc, OSInstallOSResourceObject resourceObject ){
      // Builds the os_resource element. It follows the same null-skipping rule as the client,
      // except that ready is always present.
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPushTrace( "OSInstallXMLHandler::getOSResourceElement"); 

      // Element to wrap resource xml tags 
      Element e = doc.createElement("os_resource");
      
      // resource attributes
      if( resourceObject.getAttrib_Name() != null )
        e.setAttribute("name", resourceObject.getAttrib_Name());
      // ready is never left out. A null value is written as "0", so reading the file back yields
      // "0" rather than null.
      if( resourceObject.getAttrib_Ready() != null )
        e.setAttribute("ready", resourceObject.getAttrib_Ready());
      else
        e.setAttribute("ready", "0");
      
      // resource elements
      Element subElement;
      if( resourceObject.getElement_OS() != null ){
        subElement = doc.createElement( "os" );
        if( resourceObject.getElement_OS().getAttrib_OSType() != null )
          subElement.setAttribute( "type", resourceObject.getElement_OS().getAttrib_OSType() );
        if( resourceObject.getElement_OS().getAttrib_Version() != null )
          subElement.setAttribute( "version", resourceObject.getElement_OS().getAttrib_Version() );
        e.appendChild( subElement );
      }
      if( resourceObject.getElement_ImageSource() != null ){
        subElement = doc.createElement( "image_source" );
        subElement.appendChild( doc.createTextNode( resourceObject.getElement_ImageSource() ) );
        e.appendChild( subElement ); 
      }
      if( resourceObject.getElement_ImageLocation() != null ){
        subElement = doc.createElement( "image_location" );
        subElement.appendChild( doc.createTextNode( resourceObject.getElement_ImageLocation() ) );
        e.appendChild( subElement ); 
      }
      // Each config file path becomes its own config_file element, in array order. A null or empty
      // array writes none, and parseNodes then reads back an empty array.
      String[] configFile = resourceObject.getElement_ConfigFile();
      int length;
      if( configFile != null && configFile.length > 0 ){
        length = configFile.length;
        for( int i = 0; i < length; i++ ){
          subElement = doc.createElement( "config_file" );
          subElement.appendChild( doc.createTextNode( configFile[i] ) );
          e.appendChild( subElement );           
        }
      }
      
      // resource references
      if( resourceObject.getRef_osInstallClient() != null ){
        subElement = doc.createElement( "ref_client" );
        if( resourceObject.getRef_osInstallClient().getAttrib_Name() != null )
          subElement.setAttribute( "client_name", resourceObject.getRef_osInstallClient().getAttrib_Name() );
        e.appendChild( subElement );        
      }
      // When written, this element has only the resource_server_name attribute. That keeps it at
      // index 0, where parseNodes looks for it.
      if( resourceObject.getRef_osInstallResourceServer() != null ){
        subElement = doc.createElement( "ref_resource_server" );
        if( resourceObject.getRef_osInstallResourceServer().getAttrib_Name() != null )
          subElement.setAttribute( "resource_server_name", resourceObject.getRef_osInstallResourceServer().getAttrib_Name() );
        e.appendChild( subElement );         
      }

      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPopTrace( "OSInstallXMLHandler::getOSResourceElement");
      return e;
    }

    /**
     * Creates Element for OSInstall ResourceServer object
     * @param doc XML document
     * @param resourceServer OSInstall ResourceServer object
     * @return Element
     */
    private Element getResourceServerElement( Document doc, OSInstallResourceServerObject resourceServer ){
      // Builds the resource_server element with an optional name, optional text children and an
      // optional back-reference to the OS resource.
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPushTrace( "OSInstallXMLHandler::getResourceServerElement"); 

      // Element to wrap resource server xml tags 
      Element e = doc.createElement("resource_server");
      
      // resource server attributes
      if( resourceServer.getAttrib_Name() != null )
        e.setAttribute("name", resourceServer.getAttrib_Name());
      
      // resource server sub elements
      Element subElement;
      if( resourceServer.getElement_CommoMethod() != null ){
        subElement = doc.createElement( "commo_method" );
        subElement.appendChild( doc.createTextNode( resourceServer.getElement_CommoMethod() ) );
        e.appendChild( subElement );   
      }
      if( resourceServer.getElement_HostName() != null ){
        subElement = doc.createElement( "hostname" );
        subElement.appendChild( doc.createTextNode( resourceServer.getElement_HostName() ) );
        e.appendChild( subElement ); 
      }
      if( resourceServer.getElement_ServerType() != null ){
        subElement = doc.createElement( "server_type" );
        subElement.appendChild( doc.createTextNode( resourceServer.getElement_ServerType() ) );
        e.appendChild( subElement );         
      }
      
      // resource server references
      if( resourceServer.getRef_OSResource() != null ){
        subElement = doc.createElement( "ref_os_resource" );
        if( resourceServer.getRef_OSResource().getAttrib_Name() != null )
          subElement.setAttribute( "resource_server", resourceServer.getRef_OSResource().getAttrib_Name() );
        e.appendChild( subElement );        
      }

      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPopTrace( "OSInstallXMLHandler::getResourceServerElement");

      return e;
    }

    /**
     * Creates Element for OSInstall ControlHost object
     * @param doc XML document
     * @param controlHost OSInstall ControlHost object
     * @return Element
     */
    private Element getControlHostElement( Document doc, OSInstallControlHostObject controlHost ){
      // Builds the ctrl_host element with an optional name, hostname, type, commo_method and a
      // ref_client reference.
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPushTrace( "OSInstallXMLHandler::getControlHostElement"); 
      
      // Element to wrap control host xml tags 
      Element e = doc.createElement("ctrl_host");

      // Control host attributes
      if( controlHost.getAttrib_Name() != null )
        e.setAttribute("name", controlHost.getAttrib_Name());
      
      // Control host elements
      Element subElement;
      if( controlHost.getElement_HostName() != null ){
        subElement = doc.createElement( "hostname" );
        subElement.appendChild( doc.createTextNode( controlHost.getElement_HostName() ) );
        e.appendChild( subElement );         
      }
      if( controlHost.getElement_Type() != null ){
        subElement = doc.createElement( "type" );
        subElement.appendChild( doc.createTextNode( controlHost.getElement_Type() ) );
        e.appendChild( subElement ); 
      }
      if( controlHost.getElement_CommoMethod() != null ){
        subElement = doc.createElement( "commo_method" );
        subElement.appendChild( doc.createTextNode( controlHost.getElement_CommoMethod() ) );
        e.appendChild( subElement );         
      }
      
      // Control host references
      if( controlHost.getRef_OSInstallClient() != null ){
        subElement = doc.createElement( "ref_client" );
        // The client name is the only attribute on ref_client. parseNodes reads attribute index 0
        // of this element and expects client_name there.
        if( controlHost.getRef_OSInstallClient().getAttrib_Name() != null )
          subElement.setAttribute( "client_name", controlHost.getRef_OSInstallClient().getAttrib_Name() );
        e.appendChild( subElement );        
      }

      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPopTrace( "OSInstallXMLHandler::getControlHostElement");
      return e;
    }

    /**
     * Reads From OSInstallXMLFile 
     * @param fileName Name of OSInstall XML file to be read
     * @return OSInstallConfigRootObject Root Object
     */
    public OSInstallConfigRootObject parseOSInstallXMLFile( String fileName ) throws PIHscClientException{
      if ( PISystemPlanUtils.isTracing() )
        PISystemPlanUtils.cliPushTrace( "OSInstallXMLHandler::parseOSInstallXMLFile"); 
      // The existence check gives a clear OSINSTALL_XML_FILE_NOTFOUND error instead of a parser
      // I/O failure.
      File fileobj = new File( fileName );
      // Read XML DOCCUMENT
      if( !fileobj.exists() ){
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::parseOSInstallXMLFile File Does not exist " + fileName); 
        String[] args = { fileName };
        throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"OSINSTALL_XML_FILE_NOTFOUND",args);
      }

      // A new factory is configured for every parse, separate from the constructor's, so these
      // feature settings do not affect the builder used for writing.
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Without namespace awareness, element names are compared as written, prefix included,
      // against the literal names in parseNodes.
      factory.setNamespaceAware(false);
      factory.setValidating(false);
      DocumentBuilder builder;

      try {
          // Do not resolve external entities or external DTDs
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          builder = factory.newDocumentBuilder();

          // parse(String) treats the argument as a URI. The earlier File check only confirms that
          // a file of that name exists.
          Document document = builder.parse(fileName);
          if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::parseOSInstallXMLFile XML File Parsed"); 
          // The trace frame is popped before parseNodes runs, so parseNodes pushes and pops its
          // own frame as a sibling, not a child.
          if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPopTrace( "OSInstallXMLHandler::parseOSInstallXMLFile");
          // parseNodes runs inside this try, so any runtime exception it throws on malformed
          // content is caught below.
          return parseNodes( document );
      } 
      catch (ParserConfigurationException e) {
        if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::parseOSInstallXMLFile ParserConfigurationException" + e.getMessage()); 
          throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"PARSER_CONFIGURATION_EXCEPTION",null);          
      }
      catch (Exception e) {
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::parseOSInstallXMLFile Exception" + e.getMessage());                  
          throw new PIHscClientException("8016",CMD_LINE_BUNDLE,"PARSER_GENERIC_EXCEPTION",null);          
      }
    }
    
    /**
     * Parses nodes of the document to build XML document objects
     * @param node The Node object to be parsed
     * @return OSInstallConfigRootObject Root Object
     */
  private OSInstallConfigRootObject parseNodes( Node node ){
    if ( PISystemPlanUtils.isTracing() )
      PISystemPlanUtils.cliPushTrace( "OSInstallXMLHandler::parseNodes"); 

    // node is the parsed Document. Its child list is replaced below by the child list of the root
    // element.
    NodeList list = node.getChildNodes();
    OSInstallConfigRootObject rootObject = new OSInstallConfigRootObject();

    // Exactly one object of each kind is filled in. If the file holds several elements of the same
    // kind, each later element overwrites the fields set by earlier ones.
    OSInstallClientObject clientObject = new OSInstallClientObject();
    OSInstallControlHostObject controlHostObject = new OSInstallControlHostObject();
    OSInstallOSResourceObject resourceObject = new OSInstallOSResourceObject();
    OSInstallResourceServerObject resourceServerObject = new OSInstallResourceServerObject();
    
    // Each map records the names found in one kind of ref element, keyed by attribute name. Links
    // are made only after the loop, so a reference can point to an element that appears later in
    // the file.
    Map clientRefs = new HashMap();
    Map controlHostRefs = new HashMap();
    Map resourceRefs = new HashMap();
    Map resourceServerRefs = new HashMap();
    
    Node currentNode = null;
    if ( list != null ){
        Node firstNode = node;
        NamedNodeMap firstNodeAttr = firstNode.getAttributes();
        if (firstNodeAttr != null){
          for ( int i = 0; i < firstNodeAttr.getLength(); i++ ){
            Node att = firstNodeAttr.item(i);
            if( att.getNodeName().equals("niml_version")){
              rootObject.setAttrib_Niml_Version(att.getNodeValue());
            }
          }
        }
        // Switches to the children of the Document's first child node, which is the
        // osinstall_config element when nothing precedes it in the file.
        list = list.item( 0 ).getChildNodes();
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::parseNodes Number of nodes" + list.getLength());

        // Whitespace between elements is returned as text nodes named #text. Those match none of
        // the branches and are skipped.
        for( int i = 0; i < list.getLength(); i++ ){
          currentNode = list.item( i );
          String nodeName = currentNode.getNodeName();
          if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::parseNodes current Node" + nodeName);
          if( nodeName == "client" ){
            // populate client first
            Node attribute = currentNode.getAttributes().item(0);
            if( attribute != null && attribute.getNodeName() == "name"){
              clientObject.setAttrib_Name(attribute.getNodeValue());
            }
            NodeList currentClientList = currentNode.getChildNodes();
            for (int k = 0; k < currentClientList.getLength(); k++){
              Node currentClientSubNode = currentClientList.item( k );
              
              if( currentClientSubNode.getNodeName() == "ip_addr" ){
                // Takes the value of the element's first child, its text. An empty element has no
                // child, so this throws, and parseOSInstallXMLFile reports the error as
                // PARSER_GENERIC_EXCEPTION.
                clientObject.setElement_IpAddress( currentClientSubNode.getFirstChild().getNodeValue() );
              }
              if( currentClientSubNode.getNodeName() == "gateway" ){
                clientObject.setElement_Gateway( currentClientSubNode.getFirstChild().getNodeValue() );
              }
              if( currentClientSubNode.getNodeName() == "subnet_mask" ){
                clientObject.setElement_SubnetMask( currentClientSubNode.getFirstChild().getNodeValue() );
              }
              if( currentClientSubNode.getNodeName() == "mac_addr" ){
                clientObject.setElement_MacAddress( currentClientSubNode.getFirstChild().getNodeValue() );
              }
              if( currentClientSubNode.getNodeName() == "adapter_duplex" ){
                clientObject.setElement_AdapterDuplex( currentClientSubNode.getFirstChild().getNodeValue() );
              }
              if( currentClientSubNode.getNodeName() == "adapter_speed" ){
                clientObject.setElement_AdapterSpeed( currentClientSubNode.getFirstChild().getNodeValue() );
              }
              if( currentClientSubNode.getNodeName() == "disk_location" ){
                clientObject.setElement_DiskLocation( currentClientSubNode.getFirstChild().getNodeValue() );
              }
              if( currentClientSubNode.getNodeName() == "boot_params" ){
                clientObject.setElement_BootParams( currentClientSubNode.getFirstChild().getNodeValue() );
              }

              // set partition info
              if( currentClientSubNode.getNodeName() == "partition_info" ){
                OSInstallClientObject.PartitionInfo partitionInfo = clientObject.new PartitionInfo();
                NamedNodeMap partInfoAttr = currentClientSubNode.getAttributes();
                for ( int j = 0; j < partInfoAttr.getLength(); j++ ){
                  Node att = partInfoAttr.item(j);
                  if( att.getNodeName() == "lpar"){
                    partitionInfo.setAttrib_LparName(att.getNodeValue());
                  }
                  if( att.getNodeName() == "managed_system"){
                    partitionInfo.setAttrib_ManagedSystem(att.getNodeValue());
                  }
                  if( att.getNodeName() == "profile"){
                    partitionInfo.setAttrib_ProfileName(att.getNodeValue());
                  }
                }
                clientObject.setElement_PartitionInfo(partitionInfo);
              }                

              // parse resource references of client
              if( currentClientSubNode.getNodeName() == "ref_os_resource" ){
                Node attribute1 = currentClientSubNode.getAttributes().item(0);
                if( attribute1 != null && attribute1.getNodeName() == "os_resource_name"){
                  clientRefs.put("os_resource_name", attribute1.getNodeValue());
                }
              }
              if( currentClientSubNode.getNodeName() == "ref_ctrl_host" ){
                Node attribute2 = currentClientSubNode.getAttributes().item(0);
                if( attribute2 != null && attribute2.getNodeName() == "ctrl_host_name"){
                  clientRefs.put("ctrl_host_name", attribute2.getNodeValue());
                }
              }
            }
          }
          // Here, unlike the client branch, every attribute is scanned, so name and ready are both
          // found whatever order they appear in.
          if( nodeName == "os_resource" ){
            NamedNodeMap resourceAttr = currentNode.getAttributes();
            for(int rAtt = 0; rAtt < resourceAttr.getLength(); rAtt++){
              Node att = resourceAttr.item(rAtt);
              if( att.getNodeName() == "name"){
                resourceObject.setAttrib_Name(att.getNodeValue());
              }
              if( att.getNodeName() == "ready"){
                resourceObject.setAttrib_Ready(att.getNodeValue());
              }
            }
            NodeList currentResourceList = currentNode.getChildNodes();
            // config_file values are collected in document order and turned into the String array
            // once all children of this element have been read.
            Vector configFileList = new Vector();
            for (int k = 0; k < currentResourceList.getLength(); k++){
              Node currentResourceSubNode = currentResourceList.item( k );
              if( currentResourceSubNode.getNodeName() == "image_location" ){
                resourceObject.setElement_ImageLocation( currentResourceSubNode.getFirstChild().getNodeValue() );
              }
              if( currentResourceSubNode.getNodeName() == "image_source" ){
                resourceObject.setElement_ImageSource( currentResourceSubNode.getFirstChild().getNodeValue() );
              }
              if( currentResourceSubNode.getNodeName() == "config_file" ){
                configFileList.add( currentResourceSubNode.getFirstChild().getNodeValue() );
              }
              if( currentResourceSubNode.getNodeName() == "os" ){
                // A new OS object replaces any earlier one, so only the last os child of this
                // element survives.
                OSInstallOSResourceObject.OS os = resourceObject.new OS();
                NamedNodeMap osAttr = currentResourceSubNode.getAttributes();
                for ( int m = 0; m < osAttr.getLength(); m++ ){
                  Node att = osAttr.item(m);
                  if( att.getNodeName() == "type"){
                    os.setAttrib_OSType(att.getNodeValue());
                  }
                  if( att.getNodeName() == "version"){
                    os.setAttrib_Version(att.getNodeValue());
                  }
                }
                resourceObject.setElement_OS(os);
              }

              // parse references within resource
              // References to other components of the OS Install Schema
              if( currentResourceSubNode.getNodeName() == "ref_client" ){
                Node attribute1 = currentResourceSubNode.getAttributes().item(0);
                if( attribute1 != null && attribute1.getNodeName() == "client_name"){
                  resourceRefs.put("client_name", attribute1.getNodeValue());
                }
              }
              if( currentResourceSubNode.getNodeName() == "ref_resource_server" ){
                Node attribute2 = currentResourceSubNode.getAttributes().item(0);
                if( attribute2 != null && attribute2.getNodeName() == "resource_server_name"){
                  resourceRefs.put("resource_server_name", attribute2.getNodeValue());
                }
              }

            }
            // An os_resource with no config_file children gets an empty array, not null.
            String[] configFileArry = new String[configFileList.size()];
            for (int ar = 0; ar < configFileList.size(); ar++)
              configFileArry[ar] = (String)configFileList.get(ar);
            resourceObject.setElement_ConfigFile(configFileArry);
          }
          if( nodeName == "ctrl_host" ){
            // As for the client, only attribute index 0 is checked for name.
            Node attribute = currentNode.getAttributes().item(0);
            if( attribute != null && attribute.getNodeName() == "name"){
              controlHostObject.setAttrib_Name(attribute.getNodeValue());
            }
            NodeList currentCtrlList = currentNode.getChildNodes();
            for (int k = 0; k < currentCtrlList.getLength(); k++){
              Node currentCtrlSubNode = currentCtrlList.item( k );
              if( currentCtrlSubNode.getNodeName() == "commo_method" ){
                controlHostObject.setElement_CommoMethod( currentCtrlSubNode.getFirstChild().getNodeValue() );
              }
              if( currentCtrlSubNode.getNodeName() == "hostname" ){
                controlHostObject.setElement_HostName( currentCtrlSubNode.getFirstChild().getNodeValue() );
              }
              if( currentCtrlSubNode.getNodeName() == "type" ){
                controlHostObject.setElement_Type( currentCtrlSubNode.getFirstChild().getNodeValue() );
              }
              // refs to control host
              if( currentCtrlSubNode.getNodeName() == "ref_client" ){
                Node attribute1 = currentCtrlSubNode.getAttributes().item(0);
                if( attribute1 != null && attribute1.getNodeName() == "client_name"){
                  controlHostRefs.put("client_name", attribute1.getNodeValue());
                }
              }
           }
          }
          // The resource server is added to the root only if this branch sets its name (see the
          // check near the end of this method).
          if( nodeName == "resource_server" ){
            Node attribute = currentNode.getAttributes().item(0);
            if( attribute != null && attribute.getNodeName() == "name"){
              resourceServerObject.setAttrib_Name(attribute.getNodeValue());
            }
            NodeList currentServerList = currentNode.getChildNodes();
            for (int k = 0; k < currentServerList.getLength(); k++){
              Node currentServerSubNode = currentServerList.item( k );
              if( currentServerSubNode.getNodeName() == "commo_method" ){
                resourceServerObject.setElement_CommoMethod( currentServerSubNode.getFirstChild().getNodeValue() );
              }
              if( currentServerSubNode.getNodeName() == "hostname" ){
                resourceServerObject.setElement_HostName( currentServerSubNode.getFirstChild().getNodeValue() );
              }
              if( currentServerSubNode.getNodeName() == "server_type" ){
                resourceServerObject.setElement_ServerType( currentServerSubNode.getFirstChild().getNodeValue() );
              }
              // refs to resource server
              if( currentServerSubNode.getNodeName() == "ref_os_resource" ){
                Node attribute1 = currentServerSubNode.getAttributes().item(0);
                // The attribute name resource_server matches what getResourceServerElement writes
                // on ref_os_resource.
                if( attribute1 != null && attribute1.getNodeName() == "resource_server"){
                  resourceServerRefs.put("resource_server", attribute1.getNodeValue());
                }
              }

           }
          }
        }
        // All children have been read. From here on, the saved names are matched against object
        // names to set the cross-links.
        if ( PISystemPlanUtils.isTracing() )
          PISystemPlanUtils.cliAddTrace( "OSInstallXMLHandler::parseNodes Now parsing references"); 

        // Process Client potential References 
        String resourceRef = (String)clientRefs.get("os_resource_name");       
        if( resourceRef != null && resourceRef.equals( resourceObject.getAttrib_Name() ) )
          clientObject.setRef_OSResource( resourceObject );
        // In the absence of resource object
        if(resourceRef != null){
          resourceObject.setAttrib_Name(resourceRef);
          clientObject.setRef_OSResource( resourceObject );
        }
        String ctrlhostRef = (String)clientRefs.get("ctrl_host_name"); 
        // The control host is linked only when its name equals the client's ref_ctrl_host name.
        if( ctrlhostRef != null && controlHostObject.getAttrib_Name().equals(ctrlhostRef) )
          clientObject.setRef_ControlHost(controlHostObject);
        
        // Process OS Resource potential References
        String resourceClientRef = (String)resourceRefs.get("client_name");
        if( resourceClientRef != null && clientObject.getAttrib_Name().equals(resourceClientRef) )
          resourceObject.setRef_osInstallClient(clientObject);
        String rsServerRef = (String)resourceRefs.get("resource_server_name");
        // The resource-server link requires both a saved reference name and a server name, and the
        // two must be equal.
        if( resourceServerObject != null ){
          if( resourceServerObject.getAttrib_Name() != null ){
            if( rsServerRef != null && resourceServerObject.getAttrib_Name().equals(rsServerRef) )
              resourceObject.setRef_osInstallResourceServer(resourceServerObject);
          }
        }
        
        // Process Control Host potential References
        String ctrlHostClientRef = "";
        // The control host's ref_client name must equal the client's name for the back-link to be
        // set.
        ctrlHostClientRef = (String)controlHostRefs.get("client_name");
        if( ctrlHostClientRef != null && clientObject.getAttrib_Name().equals(ctrlHostClientRef) )
          controlHostObject.setRef_OSInstallClient(clientObject);                

        // Process Resource Server potential References
        String resourceServerRef = "";
        resourceServerRef = (String)resourceServerRefs.get("resource_server");
        // Links the resource server to the OS resource when its ref_os_resource name equals the
        // resource's current name, which may already have been replaced by the client reference
        // above.
        if( resourceObject != null && resourceObject.getAttrib_Name() != null ){
          if( resourceServerRef != null && resourceServerRef.equals(resourceObject.getAttrib_Name()) )
            resourceServerObject.setRef_OSResource(resourceObject);
        }
    }
  
    // <--Add Objects to Root Object
    rootObject.addOSClient( clientObject );
    // The resource is added only if it has a name, whether from its own element or from a client
    // reference. The resource server likewise needs a name of its own.
    if( resourceObject.getAttrib_Name() != null )
      rootObject.addOSResource(resourceObject);
    rootObject.addControlHost(controlHostObject);
    if( resourceServerObject.getAttrib_Name() != null ) 
      rootObject.addOSResourceServer(resourceServerObject);
    if ( PISystemPlanUtils.isTracing() )
      PISystemPlanUtils.cliPopTrace( "OSInstallXMLHandler::parseNodes");     
    // The root object holds at most one object of each kind, with the links resolved above.
    return rootObject;
  }

}

//end class
