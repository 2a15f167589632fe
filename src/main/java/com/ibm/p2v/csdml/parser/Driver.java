package com.ibm.p2v.csdml.parser;

import com.ibm.p2v.csdml.data.AuditLog;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ObjectReferenceNotFound;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.types.DefaultType;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a system plan in CSDML into a DataStore.
 *
 * The plan's form (the one XMLFormatter writes):
 * <pre>
 * &lt;CSDML description="..."&gt;
 *   &lt;AuditLog applicationName=".." applicationVersion=".." applicationLevel=".."
 *             applicationDescription=".." applicationDate="millis" structureValidationName=".."
 *             structureValidationVersion=".." structureValidationSourceVersion=".."
 *             structureValidationURL=".."/&gt;                      (any number, oldest first)
 *   &lt;System id="1"&gt;                                             (an element per object,
 *     &lt;Property name="name" datatype="string"&gt;&lt;Value&gt;..&lt;/Value&gt;&lt;/Property&gt;    named by its category)
 *     &lt;Reference refType="service" refId="2"/&gt;
 *     &lt;VirtualEntity id="2" type="Partition:AIXLinuxPartition"&gt; ... &lt;/VirtualEntity&gt;   (a child)
 *   &lt;/System&gt;
 * &lt;/CSDML&gt;
 * </pre>
 * An object element is named by its category (System, Hardware, VirtualEntity, LogicalEntity,
 * Software, Product, Part, Annotation) and carries its id and, below the category, its type path;
 * the elements nested in it are its children. A Property holds a Value per value (none for a
 * property without values); its datatype is one of the names of the types package (string, int,
 * boolean, float, hexBinary, long, short, byte, double, decimal, date), string when absent. A
 * Reference names the id of its target and the role it plays; references may point forward.
 *
 * With a bean package, each object is made by the bean class
 * &lt;package&gt;.&lt;category with a small first letter&gt;.&lt;last part of its type&gt; (the category name
 * when it has no type), through its (DataStore, String id) constructor; a type below the known
 * beans takes the bean of the nearest type above it and keeps its own type. Without one, the
 * objects are plain SystemObjects.
 */
public class Driver
{
	private DataStore _dataStore = new DataStore();

	public Driver() {}

	/** @return the store of the plan read last (an empty store before any). */
	public DataStore getDataStore()
	{
		return _dataStore;
	}

	/**
	 * Reads the plan in the file into plain SystemObjects.
	 */
	public void parseCSDMLFile( String fileName ) throws SAXException, IOException, ParserConfigurationException, ObjectReferenceNotFound
	{
		InputStream in = new FileInputStream( fileName );
		try
		{
			parseCSDMLFile( in, null );
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Reads the plan into a new store, building the beans of beanPackage (plain SystemObjects for
	 * a null package), and resolves the references between them.
	 * @throws SAXException when the plan is no well-formed CSDML, or an element has no bean, a bad
	 * value or an id that is used twice.
	 * @throws ObjectReferenceNotFound when a reference names an id no element carries.
	 */
	public void parseCSDMLFile( InputStream in, String beanPackage ) throws SAXException, IOException, ParserConfigurationException, ObjectReferenceNotFound
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
		DocumentBuilder builder = factory.newDocumentBuilder();
		Element root = builder.parse( in ).getDocumentElement();
		if( !"CSDML".equals( root.getTagName() ) ) throw new SAXException( "The document is no CSDML plan: its root element is " + root.getTagName() + "." );

		DataStore ds = new DataStore();
		List pending = new ArrayList();
		if( root.hasAttribute( "description" ) ) ds.setCSDMLDescription( root.getAttribute( "description" ) );
		for( Iterator it = elements( root ).iterator(); it.hasNext(); )
		{
			Element e = (Element) it.next();
			if( e.getTagName().equals( "AuditLog" ) ) ds.addAuditLog( readAuditLog( e ) );
			else readObject( e, null, ds, beanPackage, pending );
		}

		for( Iterator it = pending.iterator(); it.hasNext(); )
		{
			Object[] ref = (Object[]) it.next();
			SystemObject source = (SystemObject) ref[0];
			String refType = (String) ref[1];
			String refId = (String) ref[2];
			SystemObject target = ds.getSystemObject( refId );
			if( target == null ) throw new ObjectReferenceNotFound( refId, "The reference " + refType + " of " + source + " names the id " + refId + ", which no element of the plan carries." );
			source.addRef( target, refType );
		}
		_dataStore = ds;
	}

	private static List elements( Element parent )
	{
		List list = new ArrayList();
		NodeList nodes = parent.getChildNodes();
		for( int i = 0; i < nodes.getLength(); i++ )
		{
			if( nodes.item( i ).getNodeType() == Node.ELEMENT_NODE ) list.add( nodes.item( i ) );
		}
		return list;
	}

	private static String attribute( Element e, String name )
	{
		return e.hasAttribute( name ) ? e.getAttribute( name ) : null;
	}

	private static AuditLog readAuditLog( Element e )
	{
		AuditLog log = new AuditLog();
		log.setApplicationName( attribute( e, "applicationName" ) );
		log.setApplicationVersion( attribute( e, "applicationVersion" ) );
		log.setApplicationLevel( attribute( e, "applicationLevel" ) );
		log.setApplicationDescription( attribute( e, "applicationDescription" ) );
		log.setApplicationDate( attribute( e, "applicationDate" ) );
		log.setStructureValidationName( attribute( e, "structureValidationName" ) );
		log.setStructureValidationVersion( attribute( e, "structureValidationVersion" ) );
		log.setStructureValidationSourceVersion( attribute( e, "structureValidationSourceVersion" ) );
		log.setStructureValidationURL( attribute( e, "structureValidationURL" ) );
		return log;
	}

	private void readObject( Element e, SystemObject parent, DataStore ds, String beanPackage, List pending ) throws SAXException
	{
		String category = e.getTagName();
		int index = ElementTypes.getInstance().getIndexOf( category );
		if( index < 0 ) throw new SAXException( "The element " + category + " is no CSDML element." );
		String id = attribute( e, "id" );
		if( id == null ) throw new SAXException( "A " + category + " element has no id." );
		String type = attribute( e, "type" );

		SystemObject so = create( ds, beanPackage, index, category, type, id );
		if( parent != null ) parent.addChild( so );

		for( Iterator it = elements( e ).iterator(); it.hasNext(); )
		{
			Element c = (Element) it.next();
			String tag = c.getTagName();
			if( tag.equals( "Property" ) ) readProperty( c, so );
			else if( tag.equals( "Reference" ) )
			{
				String refId = attribute( c, "refId" );
				if( refId == null ) throw new SAXException( "A reference of " + so + " names no refId." );
				pending.add( new Object[] { so, c.getAttribute( "refType" ), refId } );
			}
			else readObject( c, so, ds, beanPackage, pending );
		}
	}

	private static void readProperty( Element p, SystemObject so ) throws SAXException
	{
		String name = attribute( p, "name" );
		if( name == null ) throw new SAXException( "A property of " + so + " has no name." );
		String datatype = p.hasAttribute( "datatype" ) ? p.getAttribute( "datatype" ) : "string";
		DefaultType type = DefaultType.forName( datatype );
		if( type == null ) throw new SAXException( "The property " + name + " of " + so + " has the unknown datatype " + datatype + "." );
		so.addProperty( name );
		for( Iterator it = elements( p ).iterator(); it.hasNext(); )
		{
			Element v = (Element) it.next();
			if( !v.getTagName().equals( "Value" ) ) throw new SAXException( "The property " + name + " of " + so + " holds a " + v.getTagName() + " element." );
			try
			{
				type.setValue( v.getTextContent() );
				so.addPropertyValue( name, type.getJavaObject() );
			}
			catch( IllegalArgumentException ex )
			{
				throw new SAXException( "The property " + name + " of " + so + " holds \"" + v.getTextContent() + "\", which is no " + datatype + " value." );
			}
			catch( ValidationException ex )
			{
				throw new SAXException( ex.getMessage() );
			}
		}
	}

	private static SystemObject create( DataStore ds, String beanPackage, int index, String category, String type, String id ) throws SAXException
	{
		try
		{
			if( beanPackage == null )
			{
				SystemObject so = new SystemObject( index, id );
				so.setType( type );
				ds.addSystemObject( so );
				return so;
			}
			String pkg = beanPackage + "." + Character.toLowerCase( category.charAt( 0 ) ) + category.substring( 1 ) + ".";
			String[] path = (type == null) ? new String[] { category } : type.split( ":" );
			for( int i = path.length - 1; i >= 0; i-- )
			{
				Class c;
				try
				{
					c = Class.forName( pkg + path[i] );
				}
				catch( ClassNotFoundException e )
				{
					continue;
				}
				if( Modifier.isAbstract( c.getModifiers() ) || !SystemObject.class.isAssignableFrom( c ) ) continue;
				Constructor k = c.getConstructor( new Class[] { DataStore.class, String.class } );
				SystemObject so = (SystemObject) k.newInstance( new Object[] { ds, id } );
				if( type != null && !type.equals( so.getType() ) ) so.setType( type );
				return so;
			}
			throw new SAXException( "The element " + category + (type == null ? "" : " of type " + type) + " (id " + id + ") has no bean in " + beanPackage + "." );
		}
		catch( InvocationTargetException e )
		{
			Throwable t = e.getTargetException();
			throw new SAXException( t.getMessage() == null ? t.toString() : t.getMessage() );
		}
		catch( ValidationException e )
		{
			throw new SAXException( e.getMessage() );
		}
		catch( ReflectiveOperationException e )
		{
			throw new SAXException( "The bean of " + category + (type == null ? "" : " of type " + type) + " cannot be made: " + e );
		}
	}
}
