/*
 * Wraps Java object serialization, whole-file byte I/O, DOM and SAX parsing, and XSLT
 * transformation behind static methods that report every failure as a ResourceException. The three
 * XML factories are built once when the class loads and are shared by all callers; each XML method
 * first checks that its factory exists and then creates a fresh builder, parser or transformer for
 * the call. Checks for null arguments, invalid methods and wrapped failures all go through the
 * three throw helpers near the end. The deepCopy overloads reuse Serialize and Deserialize as a
 * byte round trip for objects that offer no copy of their own.
 */
package com.ibm.inventory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Serialization, file and XML utility functions
 */
public  class Utilities {

    private static String getCopyright() {
        return "(C) Copyright Example Corp. 2002,2004";
    }
    
    private static DocumentBuilderFactory documentFactory = null;
    private static TransformerFactory transformFactory = null;
    private static SAXParserFactory  saxFactory = null;
    
    // class instantiation
    static {
    	// If any factory creation or feature setting throws, the fields not yet assigned stay
    	// null.
    	try {
    		documentFactory = DocumentBuilderFactory.newInstance( );
    		transformFactory = TransformerFactory.newInstance( );
    		saxFactory = SAXParserFactory.newInstance( );
    		// Namespace awareness must be set on the factory before builders are made, because
    		// builders take the factory settings current when newDocumentBuilder is called.
    		documentFactory.setNamespaceAware( true );
    		// no external entities are resolved while parsing
    		documentFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
    		documentFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    		saxFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
    		saxFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    	}
    	catch ( Throwable t ) {} // do nothing; methods check for missing factories
    }

    /**
     * serialize a Java class
	 */
    public static byte[] Serialize( Serializable s )
        throws ResourceException
    {
        byte[] answer = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream( );
            BufferedOutputStream bs = new BufferedOutputStream(bos);
            ObjectOutputStream os = new ObjectOutputStream(bs);
            os.writeObject( s );
            // Closing the object stream flushes the BufferedOutputStream into bos; without it
            // toByteArray could return a truncated or empty array.
            os.close( );
            answer = bos.toByteArray( );
        }
        catch ( Throwable t ) {
        	// Any failure, including a NotSerializableException for a nested field, is wrapped
        	// with the method name "Serialize" and the original cause.
        	throwMethodInvokeException( Utilities.class.getName( ), "Serialize", t );
        }
        return answer;
    }

    /**
     * de-serialize a Java class
     */
    public static Serializable Deserialize( byte[] data )
        throws ResourceException
    {
        Object answer = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream( data );
            BufferedInputStream bs = new BufferedInputStream(bis);
            ObjectInputStream is = new ObjectInputStream(bs);
            // Reads exactly one object, the first one written to the byte array; any bytes after
            // it are ignored.
            answer = is.readObject( );
            is.close( );
        }
        catch ( Throwable t ) {
        	throwMethodInvokeException( Utilities.class.getName( ), "Deserialize", t );
        }
        return (Serializable)answer;
    }
    
    /**
     * return the bytes from an I/O file
     * @param fileName filename to be read
     * @return bytes
     */
    public static byte[] readFromFile( String fileName ) 
    	throws ResourceException
    {
    	verifyNotNull( fileName, "1", Utilities.class.getName( ), "readFromFile" );
    	try {
    		FileInputStream fis = new FileInputStream( fileName );
    		// The buffer is sized from available() when the file is opened, and the loop reads
    		// into it until it is full or a read returns zero or less.
    		byte[] file = new byte[fis.available( )];
    		int fileOffset = 0;
    		do {
    			int ch = fis.read( file, fileOffset, file.length-fileOffset );
    			fileOffset += ch;
    			if ( ch <= 0 ) break;
    		} while ( fileOffset < file.length);
    		fis.close( );
    		return file;
    	}
    	catch ( Throwable t ) {
    		throwMethodInvokeException( Utilities.class.getName( ), "readFromFile", t );
    		// throwMethodInvokeException always throws, so this return is never reached; it only
    		// satisfies the compiler.
    		return null;
    	}    
    }
    
    /**
     * write data to the I/O file system
     * @param fileName file to write
     * @param data bytes to write
     */
    public static void writeToFile( String fileName, byte[] data ) 
		throws ResourceException
    {
    	verifyNotNull( fileName, "1", Utilities.class.getName( ), "writeToFile" );
    	verifyNotNull( data, "2", Utilities.class.getName( ), "writeToFile" );
    	try {
    		// FileOutputStream replaces any existing file of that name with the new bytes.
    		FileOutputStream fos = new FileOutputStream( fileName );
    		fos.write( data );
    		fos.close( );
    	}
    	catch ( Throwable t ) {
    		throwMethodInvokeException( Utilities.class.getName( ), "writeToFile", t );
    	}    	
    }
    
    /**
     * create a DOM document
     * @param tag root tag
     * @return DOM document
     */
    public static Document createDocument( String tag ) 
    	throws ResourceException
    {
    	verifyNotNull( tag, "1", Utilities.class.getName( ), "createDocument" );
    	if ( documentFactory == null ) throwInvalidMethodException( Utilities.class.getName( ), "createDocument" );
    	try {
    		// The document holds exactly one element, the root named by tag, so callers add
    		// children to doc.getDocumentElement().
    		Document		doc = documentFactory.newDocumentBuilder( ).newDocument();
    		Element			elem = doc.createElement( tag );
    		doc.appendChild( elem );
    		return doc;
    	}
    	catch ( Throwable t ) {
    		throwMethodInvokeException( Utilities.class.getName( ), "createDocument", t );
            return null;
    	}
    }
    
    /**
     * parse an XML document returning the root DOM Document
     * @param fileName xml document file name
     * @return root DOM Document
     */
    public static Document parse( String fileName ) 
    	throws ResourceException
    {
    	verifyNotNull( fileName, "1", Utilities.class.getName( ), "parse" );
    	if ( documentFactory == null ) throwInvalidMethodException( Utilities.class.getName( ), "parse" );
    	try {
    		// Each call builds its own DocumentBuilder, because builders are not shared between
    		// calls while the factory is.
    		return documentFactory.newDocumentBuilder( ).parse( new File( fileName ) );
    	}
    	catch ( Throwable t ) {
    		throwMethodInvokeException( Utilities.class.getName( ), "parse", t );
            return null;
    	}    		
    }
    public static Document parse( byte[] data ) 
    	throws ResourceException
    {
    	verifyNotNull( data, "1", Utilities.class.getName( ), "parse" );
    	if ( documentFactory == null ) throwInvalidMethodException( Utilities.class.getName( ), "parse" );
    	try {
    		// Parses the XML from an in-memory byte array; the parser detects the encoding from
    		// the bytes themselves, since no character reader is supplied.
    		InputSource source = new InputSource( new ByteArrayInputStream( data ) );
    		return documentFactory.newDocumentBuilder( ).parse( source );
    	}
    	catch ( Throwable t ) {
    		throwMethodInvokeException( Utilities.class.getName( ), "parse", t );
            return null;
    	}    		
    }
    
    /**
     * parse XML data passing it to the handler
     * @param fileName
     * @param dh
     */
    public static void parse( String fileName, DefaultHandler dh) 
	throws ResourceException
    {
    	verifyNotNull( fileName, "1", Utilities.class.getName( ), "parse" );
    	verifyNotNull( dh, "2", Utilities.class.getName( ), "parse" );
    	if ( saxFactory == null ) throwInvalidMethodException( Utilities.class.getName( ), "parse" );
    	try {
    		// The SAX forms return nothing; all results reach the caller through the callbacks of
    		// the given handler as the parser walks the file.
    		saxFactory.newSAXParser( ).parse( new File( fileName ), dh );
    	}
    	catch ( Throwable t ) {
    		throwMethodInvokeException( Utilities.class.getName( ), "parse", t );
    	}    		
    }    
    public static void parse( byte[] data, DefaultHandler dh ) 
	throws ResourceException
    {
    	verifyNotNull( data, "1", Utilities.class.getName( ), "parse" );
    	verifyNotNull( dh, "2", Utilities.class.getName( ), "parse" );
    	if ( saxFactory == null ) throwInvalidMethodException( Utilities.class.getName( ), "parse" );
    	try {
    		InputSource source = new InputSource( new ByteArrayInputStream( data ) );
    		saxFactory.newSAXParser( ).parse( source, dh );
    	}
    	catch ( Throwable t ) {
    		throwMethodInvokeException( Utilities.class.getName( ), "parse", t );
    	}    		
    }

    /**
     * transform a DOM Document to a byte stream
     * @param doc document
     * @returns byte stream representation of document
     */
    public static byte[] serializeDocument( Document doc ) 
		throws ResourceException
    {
    	verifyNotNull( doc, "1", Utilities.class.getName( ), "serializeDocument" );
    	if ( transformFactory == null ) throwInvalidMethodException( Utilities.class.getName( ), "serializeDocument" );
    	try {
    		ByteArrayOutputStream bos = new ByteArrayOutputStream( );
    		StreamResult sr = new StreamResult( bos );
    		DOMSource ds = new DOMSource( doc );
    		// newTransformer() with no stylesheet gives the identity transform, so the DOM tree is
    		// written unchanged as XML bytes.
    		transformFactory.newTransformer( ).transform( ds, sr );
    		return bos.toByteArray( );
    	}
    	catch ( Throwable t ) {
    		throwMethodInvokeException( Utilities.class.getName( ), "serializeDocument", t );
            return null;
    	}    	
    }
    
    /**
     * transform an XML source, but applying a style sheet
     * @param source XML
     * @param styleSheet XSLT
     * @return XML formatted source to match style
     */
    public static byte[] transformXMLData( byte[] source, byte[] styleSheet ) 
	throws ResourceException
    {
    	verifyNotNull( source, "1", Utilities.class.getName( ), "transformXMLData" );
    	verifyNotNull( styleSheet, "2", Utilities.class.getName( ), "transformXMLData" );
    	if ( transformFactory == null ) throwInvalidMethodException( Utilities.class.getName( ), "transformXMLData" );
    	try {
    		ByteArrayOutputStream bos = new ByteArrayOutputStream( );
    		StreamResult sr = new StreamResult( bos );
    		StreamSource ss = new StreamSource( new ByteArrayInputStream( styleSheet ) );
    		// The stylesheet is compiled first, so a malformed stylesheet fails here before the
    		// source is read; both errors are wrapped the same way.
    		Transformer t = transformFactory.newTransformer( ss );
    		t.transform( new StreamSource( new ByteArrayInputStream( source ) ), sr );
    		return bos.toByteArray( );    		
    	}
    	catch ( Throwable t ) {
    		throwMethodInvokeException( Utilities.class.getName( ), "transformXMLData", t );
            return null;
    	}
    }
    
    /**
     * verify that a class of object is not null; if not throw an exception
     * @param o object
     * @param pName parameter name
     * @param clazz object class
     * @param method method name
     */
    public static void verifyNotNull( Object o, String pName, String clazz, String method )
    	throws ResourceException
    {
    	if ( o == null ) {
    		// For example, a null first argument to parse gives "Parameter 1 null to method parse
    		// on class com.ibm.inventory.Utilities"; pName is the argument position the callers
    		// pass, not a real parameter name.
    		throw new ResourceException( "Parameter "+pName+" null to method "+method+" on class "+clazz );
    	}
    }

    /**
     * throw an exception for an invalid method
     * @param clazz object class
     * @param method method name
     */
    public static void throwInvalidMethodException( String clazz, String method )
    	throws ResourceException
    {
    	throw new ResourceException( "Method "+method+" not valid on class "+clazz );    	
    }

    /**
     * throw an exception for a method in which some other method failed
     * @param clazz object class
     * @param method method name
     * @param exception exception
     */
    public static void throwMethodInvokeException( String clazz, String method, Throwable s )
	throws ResourceException
	{
    	// The cause is kept in the new exception so the original stack trace is not lost.
    	throw new ResourceException( "Method "+method+" failed on class "+clazz, s );    	    	
	}

    public static Object deepCopy ( Object input ) 
        throws ResourceException
    {
        if ( input == null ) return null;
        // Copyable is checked first, so a class that implements both Copyable and Serializable
        // uses its own deepCopy rather than the serialization round trip.
        if ( input instanceof Copyable ) { return ((Copyable)input).deepCopy( ); }
        // Strings are immutable, so the same instance is returned instead of a copy.
        if ( input instanceof String || input.getClass( ).isPrimitive( ) ) return input;
        if ( input instanceof Serializable ) { 
            // For example, an Integer or a Hashtable is copied by serializing it to bytes and
            // reading it back, which copies every reachable serializable field.
            return Utilities.Deserialize( Utilities.Serialize( (Serializable)input ));
        }        
        // Reached only for a non-null object that is neither Copyable, a String, nor Serializable.
        throw new ResourceException("Serializable Class Cast Failed");
    }
    
    /**
     * Chosen only when the argument's static type is Vector; a Vector passed as Object goes
     * through the Serializable round trip instead.
     */
    public static Vector deepCopy ( Vector input )
        throws ResourceException
    {
        if ( input == null ) return null;
        Vector answer = new Vector( );
        for ( int y=0; y<input.size(); y++ ) {
            // Elements come back from elementAt as Object, so each one goes through the Object
            // overload; a null element stays null, and a nested Vector is copied by serialization.
            answer.addElement( deepCopy( input.elementAt(y) ) );           
        }
        return answer;
    }
    
    /**
     * if the string is too short, add more blanks to it...
     */
    public static String correctSize( String s, int size )
    {
    	// Null, or a string already at or beyond size, is returned unchanged; longer strings are
    	// never truncated.
    	if ((s==null)||(s.length()>=size)) return s;
    	String answer = s;
    	for (int x=s.length(); x<size; x++ ) {
    		// For example, correctSize("ab", 5) runs the loop for x = 2, 3, 4 and returns "ab"
    		// followed by three blanks.
    		answer += " ";
    	}
    	return answer;
    }
    
    
}
