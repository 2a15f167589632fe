package com.ibm.p2v.csdml.data;

import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the SystemObjects of one system plan by id, in the order they were added, with the plan's
 * audit logs, its description and its system configuration. Its IdGen gives new objects ids that
 * are free in the store.
 */
public class DataStore
{
	private final Map _objects = new LinkedHashMap();
	private final IdGen _idGen = new IdGen( this );
	private final List _auditLogs = new ArrayList();
	private String _csdmlDescription;
	private DefaultSystemConfiguration _systemConfiguration;

	public DataStore() {}

	public IdGen getIdGen()
	{
		return _idGen;
	}

	/**
	 * Adds the object under its id.
	 * @throws ValidationException when the object has no id, or another object holds its id.
	 */
	public void addSystemObject( SystemObject so ) throws ValidationException
	{
		String id = so.getID();
		if( id == null ) throw new ValidationException( "The element " + so + " has no id." );
		Object held = _objects.get( id );
		if( held != null && held != so ) throw new ValidationException( "The id " + id + " of " + so + " is already used by " + held + "." );
		_objects.put( id, so );
	}

	/** @return the object with the id, or null. */
	public SystemObject getSystemObject( String id )
	{
		return (SystemObject) _objects.get( id );
	}

	/**
	 * Removes the object with the id from the store, from its parent and from both ends of its
	 * references. Its children stay in the store.
	 */
	public void removeSystemObject( String id )
	{
		SystemObject so = (SystemObject) _objects.remove( id );
		if( so == null ) return;
		if( so.getParent() != null ) so.getParent().removeChild( id );
		so.removeAllRefs();
	}

	/** @return every object of the store, in the order they were added. */
	public List getSystemObjects()
	{
		return new ArrayList( _objects.values() );
	}

	/**
	 * @return the objects of the category whose type is type or lies below it (every object of the
	 * category for a null type), in the order they were added; null when there are none.
	 */
	public List getSystemObjects( int category, String type )
	{
		List list = new ArrayList();
		for( Iterator it = _objects.values().iterator(); it.hasNext(); )
		{
			SystemObject so = (SystemObject) it.next();
			if( SystemObject.matches( so, category, type ) ) list.add( so );
		}
		return list.isEmpty() ? null : list;
	}

	/**
	 * @return the objects of the category and type that have no parent (the tops of the plan's
	 * trees), in the order they were added; null when there are none.
	 */
	public List getParentSystemObjects( int category, String type )
	{
		List list = getSystemObjects( category, type );
		for( int i = (list == null) ? -1 : list.size() - 1; i >= 0; i-- )
		{
			if( ((SystemObject) list.get( i )).getParent() != null ) list.remove( i );
		}
		return (list == null || list.isEmpty()) ? null : list;
	}

	/**
	 * Gives each object of this store whose id is also used in the other store a new id that is
	 * free in both, so that the objects of the two stores can be put in one store.
	 */
	public void synchronizeIDs( DataStore other )
	{
		List clashes = new ArrayList();
		for( Iterator it = _objects.values().iterator(); it.hasNext(); )
		{
			SystemObject so = (SystemObject) it.next();
			if( other.getSystemObject( so.getID() ) != null ) clashes.add( so );
		}
		for( Iterator it = clashes.iterator(); it.hasNext(); )
		{
			SystemObject so = (SystemObject) it.next();
			_objects.remove( so.getID() );
			so.setID( _idGen.getNextId( other ) );
			_objects.put( so.getID(), so );
		}
	}

	/**
	 * Checks the rules of every element of the store.
	 * @throws ValidationException holding a message per broken rule, when a rule is broken
	 */
	public void validate() throws ValidationException
	{
		ValidationException ve = new ValidationException( "The system plan breaks rules of its elements." );
		for( Iterator it = _objects.values().iterator(); it.hasNext(); )
		{
			((SystemObject) it.next()).validate( new HashSet(), ve );
		}
		if( ve.hasExceptionMessages() ) throw ve;
	}

	public void addAuditLog( AuditLog log )
	{
		_auditLogs.add( log );
	}

	/** @return the audit logs, oldest first. */
	public AuditLog[] getAuditLogArray()
	{
		return (AuditLog[]) _auditLogs.toArray( new AuditLog[_auditLogs.size()] );
	}

	public String getCSDMLDescription()
	{
		return _csdmlDescription;
	}

	public void setCSDMLDescription( String description )
	{
		_csdmlDescription = description;
	}

	public void setSystemConfiguration( DefaultSystemConfiguration configuration )
	{
		_systemConfiguration = configuration;
	}

	public DefaultSystemConfiguration getSystemConfiguration()
	{
		return _systemConfiguration;
	}
}
