package com.ibm.p2v.csdml.exception;

/**
 * Tells that a reference in a system plan names an id that no element of the plan carries.
 */
public class ObjectReferenceNotFound extends Exception
{
	private final String _refId;

	public ObjectReferenceNotFound( String refId, String message )
	{
		super( message );
		_refId = refId;
	}

	/** @return the id the reference names. */
	public String getRefId()
	{
		return _refId;
	}
}
