/*
 * Pulls one OS install resource's name, type, version, image location and remote flag out of an
 * XML document as a SAX parser walks it. startElement reads attributes of os_resource, os and
 * remote_resource elements, while characters and endElement gather and store the text of
 * image_location, server and type elements. Callers read the results through the getters once
 * parsing has finished; any value the document never supplied stays an empty string.
 */
package com.ibm.hmc.ui.irm;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

  public class IRMHandler extends DefaultHandler{

    private final String   _osResourceEle  = "os_resource";
    private final String   _osEle          = "os";
    private final String   _imageLocEle    = "image_location";
    private final String   _osRemoteEle    = "remote_resource";
    private final String   _serverEle      = "server";              
    private final String   _typeEle        = "type";                
    /**
     * Set when a remote_resource element starts; nothing in this handler sets it back to false.
     */
    private boolean        _isRemote       = false;                 
    private final String   _nameString     = "name";
                                             
    private final String   _typeString     = "type";
    private final String   _versionString  = "version";
    private String         _nameValue; 
    private String         _typeValue;
    private String         _versionValue;
    private String         _imageLocValue;
    /**
     * Holds the text gathered since the last end tag, so at endElement it holds the content of an
     * element that has no child elements.
     */
    private StringBuffer   _curTextElement;
    
    

    public IRMHandler(){
	  super();
	  _curTextElement = new StringBuffer();
	  // Empty strings, not null, are what the getters return for values the document never
	  // supplied.
	  _nameValue = "";
	  _typeValue = "";
	  _versionValue = "";
	  _imageLocValue = "";
    }
    
    public void characters(char[] ch, int start, int length) throws SAXException {
      // SAX may split one element's text across several calls, so chunks are appended rather than
      // assigned.
      _curTextElement.append( ch, start, length );
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
      if (qName.equals(_imageLocEle)){
        _imageLocValue = _curTextElement.toString().trim();
      }
      else if (qName.equals(_serverEle)){
        // Server text goes into the same field as image_location, so for a remote resource
        // getImageLoc returns the server; whichever element closes last wins.
        _imageLocValue = _curTextElement.toString().trim();
      }
      else if (qName.equals(_typeEle)){
        // Element text replaces any type attribute taken earlier from an os element, and a later
        // os attribute replaces it in turn.
        _typeValue = _curTextElement.toString().trim();
      }
      // Clearing after every end tag, matched or not, keeps whitespace between elements out of the
      // next stored value.
      _curTextElement.setLength(0);
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
      
      // Attributes are matched by qualified name; the name comes from os_resource here or from
      // remote_resource below, whichever appears later.
      if (qName.equals(_osResourceEle)){
        for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
          String attrName = attributes.getQName(i);
          String value = attributes.getValue(i);
          
          if (attrName.equals(_nameString)){
            _nameValue = value;
          }
        }
      }
      
      else if (qName.equals(_osEle)){
        for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
          String attrName = attributes.getQName(i);
          String value = attributes.getValue(i);
          
          if (attrName.equals(_typeString)){
            _typeValue = value;
          }
          else if (attrName.equals(_versionString)){
            _versionValue = value;
          }
        }
      }
      else if (qName.equals(_osRemoteEle)){
        _isRemote = true;
        for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
          String attrName = attributes.getQName(i);
          String value = attributes.getValue(i);
          
          if (attrName.equals(_nameString)){
            _nameValue = value;
          }
        }
      }
    }
    
    public String getName(){
    	return _nameValue;
    }
    
    public String getType(){
    	return _typeValue;
    }
    
    public String getVersion(){
    	return _versionValue;
    }
    
    public String getImageLoc(){
    	return _imageLocValue;
    }
    public boolean isRemote(){
    	return _isRemote;
    }
  }
