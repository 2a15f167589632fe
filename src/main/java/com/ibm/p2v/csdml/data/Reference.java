package com.ibm.p2v.csdml.data;

/**
 * One end of a reference between two SystemObjects: the object at the other end (and its id), and
 * the role ("refType") the reference plays, e.g. "connection", "OS", "defaultProfile". A
 * SystemObject keeps the references it makes (pointing at their targets) and the references made
 * to it (pointing back at their sources).
 */
public class Reference
{
	private SystemObject _systemObject;
	private String _refType;
	private String _refId;

	public Reference() {}

	public Reference( SystemObject systemObject, String refType )
	{
		_systemObject = systemObject;
		_refType = refType;
		if( systemObject != null ) _refId = systemObject.getID();
	}

	public SystemObject get_systemObject()
	{
		return _systemObject;
	}

	public void set_systemObject( SystemObject systemObject )
	{
		_systemObject = systemObject;
	}

	public String get_refType()
	{
		return _refType;
	}

	public void set_refType( String refType )
	{
		_refType = refType;
	}

	/** @return the id of the object at the other end; once that object is known, its current id. */
	public String get_refId()
	{
		if( _systemObject != null ) return _systemObject.getID();
		return _refId;
	}

	public void set_refId( String refId )
	{
		_refId = refId;
	}

	public String toString()
	{
		return "Reference[" + _refType + " -> " + _refId + "]";
	}
}
