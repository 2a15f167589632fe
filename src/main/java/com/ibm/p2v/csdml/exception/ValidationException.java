package com.ibm.p2v.csdml.exception;

import com.ibm.p2v.csdml.data.SystemObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells that system-plan data breaks a rule of the CSDML model. It is thrown at once for a single
 * fault (a value a setter refuses, an id in use), or it collects one message per broken rule while
 * the elements of a plan are validated, each message naming its element.
 */
public class ValidationException extends Exception
{
	private final List _messages = new ArrayList();

	public ValidationException()
	{
		super();
	}

	public ValidationException( String message )
	{
		super( message );
	}

	/** Records that the element so breaks the rule the message tells of. */
	public void addExceptionMessage( SystemObject so, String message )
	{
		_messages.add( so + ": " + message );
	}

	/** @return the messages recorded by addExceptionMessage, in the order they were added. */
	public List getExceptionMessages()
	{
		return new ArrayList( _messages );
	}

	/** @return true when a message was recorded by addExceptionMessage. */
	public boolean hasExceptionMessages()
	{
		return !_messages.isEmpty();
	}

	public String getMessage()
	{
		String message = super.getMessage();
		StringBuffer sb = new StringBuffer( message == null ? "" : message );
		for( int i = 0; i < _messages.size(); i++ )
		{
			if( sb.length() > 0 ) sb.append( '\n' );
			sb.append( _messages.get( i ) );
		}
		return sb.toString();
	}
}
