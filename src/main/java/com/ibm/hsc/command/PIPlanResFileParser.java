package com.ibm.hsc.command;

import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PIPlanResFileParser {
public static final String RES_NODE = "Resource";
public static final String RES_ATTR_TYPE = "type";
public static final String NAME_NODE = "Name";
public static final String DESC_NODE = "Description";
public static final String VAL_NODE = "Value";
private static String _rtype = null;
/**
 * True only between the start and end of a Resource whose type matched.
 */
private static boolean _readRes = false;
private static String _curTextElement = null;

private static String _NameElement = null;
private static String _DescriptionElement = null;
private static String _ValueElement = null;

/**
 * Shared static state: the map and the fields above are reused on every call, so parses must not
 * overlap, and a returned map is emptied and refilled by the next call.
 */
public static HashMap res_hash = new HashMap();

	 
	public static HashMap parseResFile(String fileName,String resType,PrintStream errStream) {
		if ( PISystemPlanUtils.isTracing() )
			PISystemPlanUtils.cliPushTrace("PIPlanResFileParser:parseResFile: file: " + fileName + " resource: " + resType);

		// Now start parsing	
		_rtype=resType;
		// Clearing here empties the very map a previous caller was handed.
		res_hash.clear();

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or external DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External entities and external DTDs are switched off so parsing reads only the given
			// file.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	
			MyHandler myHandler = new MyHandler();
			
			if ( PISystemPlanUtils.isTracing() )
 				PISystemPlanUtils.cliAddTrace("PIPlanResFileParser:parseResFile IN PARSER: file=" +fileName+ " looking for resource type " + resType+ ".");

			SAXParser parser = factory.newSAXParser();
			File sourcefile = new File(fileName);

			parser.parse(sourcefile, myHandler);
		} catch ( Exception e ) {
			// Parse errors are only printed; the method still returns whatever entries were
			// collected before the failure.
			e.printStackTrace(errStream);
		}

		if ( PISystemPlanUtils.isTracing() )		
			PISystemPlanUtils.cliPopTrace("PIPlanResFileParser:parseResFile: " + res_hash.size() + " item");

		return res_hash;
	}

	public static class MyHandler extends DefaultHandler {

 		public void startElement(String nspc, String localName, String qName, Attributes attrs) {
			if ( PISystemPlanUtils.isTracing() )
				PISystemPlanUtils.cliPushTrace("PIPlanResFileParser:startElement: nspc: " + nspc + " localName: " + localName + " qName: " + qName + " attrs: " + attrs.getValue(qName));
			_curTextElement = null;
			
  			if  ( qName.equals(RES_NODE) ) {
  			  // Matches on the first attribute by position, not by the "type" name, so the
  			  // resource type must be the first attribute listed; a Resource with no attributes
  			  // makes getValue(0) return null and the equals call throws.
  			  if (attrs.getValue(0).equals(_rtype)) {
				  if ( PISystemPlanUtils.isTracing() )
					  PISystemPlanUtils.cliAddTrace("PIPlanResFileParser:startElement: found resource: " + _rtype);
				
  					_readRes=true;
  					_NameElement=null;
  					_DescriptionElement=null;
  					_ValueElement=null;

				  if ( PISystemPlanUtils.isTracing() )
					  PISystemPlanUtils.cliAddTrace("PIPlanResFileParser:startElement: found element - read resource");				
  				
  			  } else {
  			  	_readRes=false;
  			    if ( PISystemPlanUtils.isTracing() )				
  			   	  PISystemPlanUtils.cliAddTrace("PIPlanResFileParser:startElement: did NOT find element - skip this ");  				  
  			  }
  		    }
  		    
  		    if ( PISystemPlanUtils.isTracing() )
  		    	PISystemPlanUtils.cliPopTrace("PIPlanResFileParser:startElement");
  		
  		}

		
		public void characters(char[] data, int start, int length) throws SAXException {
			// Appends each chunk of text the parser reports to the current element's text, and
			// whitespace between tags also lands here, so a Name, Value or Description closed
			// after a child element can hold the wrong text.
			if ( _readRes ) {							// True value is between Resources and /Resources
				_curTextElement = (_curTextElement == null ? "" : _curTextElement) + new String(data, start, length);
			
				if ( PISystemPlanUtils.isTracing() )
					PISystemPlanUtils.cliAddTrace("PIPlanResFileParser:characters: found text: " + _curTextElement);
				}			
		}
 		
 		
 		// 
 		// endElement() - Receive notification of the end of an element.
 		//				as we read the string in, we should 
 		//				look for "name" and "value" tags 
 		
 		public void endElement(String nspc, String localName, String qName) throws SAXException {

 			if ( PISystemPlanUtils.isTracing() )					
 				PISystemPlanUtils.cliPushTrace("PIPlanResFileParser:endElement: nspc: " + nspc + " localName: " + localName + " qName: " + qName);	
 			
 			if ( qName.equals(RES_NODE) ) {
			 	if ( _readRes ) {
                    _readRes=false;
                    
            //put an item into the hash
            String[] contents = new String[3];
            // The array order is name, value, description, which differs from the order of the
            // fields above; callers index into it by position.
            contents[0]=_NameElement;
            contents[1]=_ValueElement;
            contents[2]=_DescriptionElement;
            // A later resource with the same Name replaces the earlier entry; a resource with no
            // Name is stored under a null key.
            res_hash.put(_NameElement,contents);
                    
                    if ( PISystemPlanUtils.isTracing() ) {
						PISystemPlanUtils.cliAddTrace("PIPlanResFileParser:endElement: found element:  name: " + _NameElement + " value: " + _ValueElement + " description: " + _DescriptionElement);
 					}
                    // Once we end the endElement, reset the element 
                    // Name, Description and Value back to NULL
                    _NameElement=null;
                    _DescriptionElement=null;
                    _ValueElement=null;
                    
                }
            } else if ( qName.equals(NAME_NODE) ) {
                if ( PISystemPlanUtils.isTracing() ) {
					PISystemPlanUtils.cliAddTrace("PIPlanResFileParser:endElement: found name node :  name: " + _curTextElement);
				}
                // Name, Description and Value are captured even outside a matching resource, and
                // they are cleared when a matching resource starts.
                _NameElement = _curTextElement;

            } else if ( qName.equals(DESC_NODE) ) {
                if ( PISystemPlanUtils.isTracing() ) {
					PISystemPlanUtils.cliAddTrace("PIPlanResFileParser:endElement: found desc node :  description: " + _curTextElement);
				}
                _DescriptionElement = _curTextElement;

 			} else if ( qName.equals(VAL_NODE) ) {
 		    if ( PISystemPlanUtils.isTracing() )					
 		    PISystemPlanUtils.cliAddTrace("PIPlanResFileParser:endElement: found value node :  value: " + _curTextElement);			
                _ValueElement = _curTextElement;
            }
                
            if ( PISystemPlanUtils.isTracing() )		
                PISystemPlanUtils.cliPopTrace("PIPlanResFileParser:endElement");
  		} // end endElement
	}  // end MyHandler
}
