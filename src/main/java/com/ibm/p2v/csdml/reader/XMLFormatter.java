package com.ibm.p2v.csdml.reader;

import com.ibm.p2v.csdml.data.AuditLog;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.types.DefaultType;
import com.ibm.p2v.csdml.types.StringType;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the content of a DataStore as a CSDML document, in the form parser.Driver reads. Each
 * object of the store is written once: nested in its parent when the parent is in the store,
 * otherwise at the top. References to objects outside the store are left out. Objects of one level
 * keep the store's order, or the order of the comparator given.
 */
public class XMLFormatter
{
	private final Comparator _comparator;

	public XMLFormatter()
	{
		this( null );
	}

	public XMLFormatter( Comparator comparator )
	{
		_comparator = comparator;
	}

	/** @return the CSDML document of the store. */
	public String format( DataStore ds )
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement( "CSDML" );
			doc.appendChild( root );
			if( ds.getCSDMLDescription() != null ) root.setAttribute( "description", ds.getCSDMLDescription() );
			AuditLog[] logs = ds.getAuditLogArray();
			for( int i = 0; i < logs.length; i++ ) root.appendChild( auditLog( doc, logs[i] ) );

			List top = new ArrayList();
			for( Iterator it = ds.getSystemObjects().iterator(); it.hasNext(); )
			{
				SystemObject so = (SystemObject) it.next();
				if( so.getParent() == null || ds.getSystemObject( so.getParentId() ) != so.getParent() ) top.add( so );
			}
			for( Iterator it = order( top ).iterator(); it.hasNext(); )
			{
				root.appendChild( object( doc, ds, (SystemObject) it.next() ) );
			}

			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
			t.setOutputProperty( OutputKeys.INDENT, "yes" );
			t.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "2" );
			StringWriter w = new StringWriter();
			t.transform( new DOMSource( doc ), new StreamResult( w ) );
			return w.toString();
		}
		catch( ParserConfigurationException e )
		{
			throw new IllegalStateException( e.toString() );
		}
		catch( TransformerException e )
		{
			throw new IllegalStateException( e.toString() );
		}
	}

	private List order( List objects )
	{
		if( _comparator != null ) Collections.sort( objects, _comparator );
		return objects;
	}

	private static void set( Element e, String name, String value )
	{
		if( value != null ) e.setAttribute( name, value );
	}

	private static Element auditLog( Document doc, AuditLog log )
	{
		Element e = doc.createElement( "AuditLog" );
		set( e, "applicationName", log.getApplicationName() );
		set( e, "applicationVersion", log.getApplicationVersion() );
		set( e, "applicationLevel", log.getApplicationLevel() );
		set( e, "applicationDescription", log.getApplicationDescription() );
		set( e, "applicationDate", log.getApplicationDate() );
		set( e, "structureValidationName", log.getStructureValidationName() );
		set( e, "structureValidationVersion", log.getStructureValidationVersion() );
		set( e, "structureValidationSourceVersion", log.getStructureValidationSourceVersion() );
		set( e, "structureValidationURL", log.getStructureValidationURL() );
		return e;
	}

	private Element object( Document doc, DataStore ds, SystemObject so )
	{
		Element e = doc.createElement( ElementTypes.getInstance().getName( so.getCategory() ) );
		e.setAttribute( "id", so.getID() );
		set( e, "type", so.getType() );

		for( Iterator it = so.getProperties(); it.hasNext(); )
		{
			String name = (String) it.next();
			List values = so.getPropertyValues( name );
			Element p = doc.createElement( "Property" );
			p.setAttribute( "name", name );
			DefaultType type = values.isEmpty() ? null : DefaultType.forValue( values.get( 0 ) );
			if( type == null ) type = new StringType();
			p.setAttribute( "datatype", type.getName() );
			for( Iterator v = values.iterator(); v.hasNext(); )
			{
				Element ve = doc.createElement( "Value" );
				ve.setTextContent( type.format( v.next() ) );
				p.appendChild( ve );
			}
			e.appendChild( p );
		}

		List refs = so.getRefs();
		for( int i = 0; refs != null && i < refs.size(); i++ )
		{
			Reference ref = (Reference) refs.get( i );
			if( ds.getSystemObject( ref.get_refId() ) != ref.get_systemObject() ) continue;
			Element r = doc.createElement( "Reference" );
			r.setAttribute( "refType", ref.get_refType() );
			r.setAttribute( "refId", ref.get_refId() );
			e.appendChild( r );
		}

		List children = so.getChildren();
		if( children != null )
		{
			List inStore = new ArrayList();
			for( Iterator it = children.iterator(); it.hasNext(); )
			{
				SystemObject child = (SystemObject) it.next();
				if( ds.getSystemObject( child.getID() ) == child ) inStore.add( child );
			}
			for( Iterator it = order( inStore ).iterator(); it.hasNext(); )
			{
				e.appendChild( object( doc, ds, (SystemObject) it.next() ) );
			}
		}
		return e;
	}
}
