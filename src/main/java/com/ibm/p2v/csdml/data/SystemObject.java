package com.ibm.p2v.csdml.data;

import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An element of the CSDML object model: its category (an index of ElementTypes), its type (a
 * colon-separated path such as "Device:Card:PCICard:PCILAN", null for the category itself), its
 * id, its named properties (each a list of values), its children and its references.
 *
 * A lookup by category and type matches the objects of that category whose type is the one given
 * or lies below it ("Device:Card" matches "Device:Card:PCICard"); a null type matches the whole
 * category. Lookups answer null, not an empty list, when nothing matches.
 *
 * A reference is kept at both ends: addRef records a Reference to the target here and a Reference
 * back to this object at the target (its reverse references).
 */
public class SystemObject
{
	private final int _category;
	private String _type;
	private String _id;
	private SystemObject _parent;

	private final Map _properties = new LinkedHashMap();
	private final List _children = new ArrayList();
	private final List _refs = new ArrayList();
	private final List _reverseRefs = new ArrayList();

	public SystemObject( int category, String id )
	{
		_category = category;
		_id = id;
	}

	public SystemObject( int category, IdGen idGen )
	{
		this( category, idGen.getNextId() );
	}

	public int getCategory()
	{
		return _category;
	}

	public String getType()
	{
		return _type;
	}

	public void setType( String type )
	{
		_type = type;
	}

	public String getID()
	{
		return _id;
	}

	void setID( String id )
	{
		_id = id;
	}

	public SystemObject getParent()
	{
		return _parent;
	}

	public String getParentId()
	{
		return (_parent == null) ? null : _parent.getID();
	}

	/**
	 * @return true when the beans check enumerated values as they are set; the parser sets values
	 * without the bean setters, so a plan is checked by validate instead.
	 */
	public boolean validateInSetters()
	{
		return true;
	}

	/**
	 * Whether an object of category/type matches a lookup for category/wanted.
	 */
	static boolean matches( SystemObject so, int category, String wanted )
	{
		if( so == null || so.getCategory() != category ) return false;
		if( wanted == null ) return true;
		String type = so.getType();
		if( type == null ) return false;
		return type.equals( wanted ) || type.startsWith( wanted + ":" );
	}

	private static List orNull( List list )
	{
		return list.isEmpty() ? null : list;
	}

	// ---------------------------------------------------------------- properties

	/**
	 * Adds a value to the named property, after the values it already holds. A null value leaves
	 * the property as it was.
	 */
	public void addPropertyValue( String name, Object value ) throws ValidationException
	{
		if( value == null ) return;
		List values = (List) _properties.get( name );
		if( values == null )
		{
			values = new ArrayList();
			_properties.put( name, values );
		}
		values.add( value );
	}

	/**
	 * Records the property with no values (a plan may hold a property element without values;
	 * validate reports it).
	 */
	public void addProperty( String name )
	{
		if( !_properties.containsKey( name ) ) _properties.put( name, new ArrayList() );
	}

	/**
	 * @return the values of the property, in the order they were added; null when the property is
	 * absent, an empty list when it is present without values.
	 */
	public List getPropertyValues( String name )
	{
		List values = (List) _properties.get( name );
		return (values == null) ? null : new ArrayList( values );
	}

	public boolean containsProperty( String name )
	{
		return _properties.containsKey( name );
	}

	public void removeProperty( String name )
	{
		_properties.remove( name );
	}

	/** @return the names of the properties, in the order they were first set. */
	public Iterator getProperties()
	{
		return new ArrayList( _properties.keySet() ).iterator();
	}

	// ---------------------------------------------------------------- children

	/**
	 * Makes child a child of this object, taking it from any parent it had.
	 */
	public void addChild( SystemObject child )
	{
		if( child == null ) return;
		if( child._parent != null ) child._parent._children.remove( child );
		child._parent = this;
		_children.add( child );
	}

	/** @return all children, in the order they were added; null when there are none. */
	public List getChildren()
	{
		return orNull( new ArrayList( _children ) );
	}

	/** @return the children of the category whose type is type or lies below it; null when none. */
	public List getChildren( int category, String type )
	{
		List list = new ArrayList();
		for( Iterator it = _children.iterator(); it.hasNext(); )
		{
			SystemObject so = (SystemObject) it.next();
			if( matches( so, category, type ) ) list.add( so );
		}
		return orNull( list );
	}

	/** Removes the child with the id from the children of this object. */
	public void removeChild( String id )
	{
		for( Iterator it = _children.iterator(); it.hasNext(); )
		{
			SystemObject so = (SystemObject) it.next();
			if( so.getID().equals( id ) )
			{
				it.remove();
				so._parent = null;
			}
		}
	}

	public void removeAllChildren( int category, String type )
	{
		for( Iterator it = _children.iterator(); it.hasNext(); )
		{
			SystemObject so = (SystemObject) it.next();
			if( matches( so, category, type ) )
			{
				it.remove();
				so._parent = null;
			}
		}
	}

	// ---------------------------------------------------------------- references

	/**
	 * Adds a reference with the role refType from this object to target, and the reverse
	 * reference at target. A null refType is kept as "".
	 */
	public void addRef( SystemObject target, String refType )
	{
		if( target == null ) return;
		if( refType == null ) refType = "";
		_refs.add( new Reference( target, refType ) );
		target._reverseRefs.add( new Reference( this, refType ) );
	}

	/** @return every reference this object makes; null when none. */
	public List getRefs()
	{
		return orNull( new ArrayList( _refs ) );
	}

	/** @return the references this object makes to objects of the category and type; null when none. */
	public List getRefs( int category, String type )
	{
		return select( _refs, category, type, null );
	}

	/** @return every reference made to this object, each naming its source; null when none. */
	public List getReverseRefs()
	{
		return orNull( new ArrayList( _reverseRefs ) );
	}

	/** @return the references made to this object by objects of the category and type; null when none. */
	public List getReverseRefs( int category, String type )
	{
		return select( _reverseRefs, category, type, null );
	}

	public void removeAllReferences( int category, String type )
	{
		removeRefs( category, type, null );
	}

	/** Removes the references to objects of the category and type that have the role refType. */
	public void removeAllReferencesByType( int category, String type, String refType )
	{
		removeRefs( category, type, refType == null ? "" : refType );
	}

	/** Removes every reference this object makes and every reference made to it. */
	void removeAllRefs()
	{
		removeRefs( -1, null, null );
		for( Iterator it = new ArrayList( _reverseRefs ).iterator(); it.hasNext(); )
		{
			Reference back = (Reference) it.next();
			SystemObject source = back.get_systemObject();
			for( Iterator i2 = source._refs.iterator(); i2.hasNext(); )
			{
				Reference r = (Reference) i2.next();
				if( r.get_systemObject() == this ) i2.remove();
			}
		}
		_reverseRefs.clear();
	}

	private static List select( List refs, int category, String type, String refType )
	{
		List list = new ArrayList();
		for( Iterator it = refs.iterator(); it.hasNext(); )
		{
			Reference r = (Reference) it.next();
			if( matches( r.get_systemObject(), category, type )
				&& (refType == null || refType.equals( r.get_refType() )) ) list.add( r );
		}
		return orNull( list );
	}

	/** category -1 stands for every category. */
	private void removeRefs( int category, String type, String refType )
	{
		for( Iterator it = _refs.iterator(); it.hasNext(); )
		{
			Reference r = (Reference) it.next();
			SystemObject target = r.get_systemObject();
			if( (category == -1 || matches( target, category, type ))
				&& (refType == null || refType.equals( r.get_refType() )) )
			{
				it.remove();
				for( Iterator i2 = target._reverseRefs.iterator(); i2.hasNext(); )
				{
					Reference back = (Reference) i2.next();
					if( back.get_systemObject() == this && back.get_refType().equals( r.get_refType() ) )
					{
						i2.remove();
						break;
					}
				}
			}
		}
	}

	// ---------------------------------------------------------------- validation

	/**
	 * Adds to ve a message for each rule of this element that is broken. The beans check their
	 * own children, references and properties and end with super.validate; validated holds the
	 * keys of the rules already checked ("c-" child, "r-" reference, "p-" property).
	 */
	public void validate( Set validated, ValidationException ve )
	{
		if( _id == null || _id.length() == 0 ) ve.addExceptionMessage( this, "The element has no id." );
	}

	/**
	 * Checks the rules of this element.
	 * @throws ValidationException holding a message per broken rule, when a rule is broken
	 */
	public void validate() throws ValidationException
	{
		ValidationException ve = new ValidationException( "The element " + this + " breaks rules of the model." );
		validate( new HashSet(), ve );
		if( ve.hasExceptionMessages() ) throw ve;
	}

	public String toString()
	{
		String category = ElementTypes.getInstance().getName( _category );
		return category + (_type == null ? "" : ":" + _type) + "[" + _id + "]";
	}
}
