package com.ibm.inventory;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * The <code>ResourceException</code> exception class
 */


public class ResourceException extends Exception
	implements Serializable {



   /** decl required for serializing this class */
	static final long serialVersionUID = 4098728427319647235L;


	private static String getCopyright(){

		return "(C) Copyright Example Corp. 2002,2004";

	}

	/**
	 * Constructor for ResourceException.
	 * @param message
	 */	
	public ResourceException(String message) {
		super(message);
	}
	

	/**
	 * Constructor for ResourceException.
	 * @param cause
	 */
	public ResourceException(Throwable cause) {
		// Takes the cause's message as its own; a null cause throws NullPointerException here.
		super(cause.getMessage(), cause);
	}

	/**
	 * Constructor for ResourceException.
	 * @param message
	 * @param cause
	 */
	public ResourceException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Determines if the given substring value is contained within 
	 * this exception's message or within the
	 * message of an exception associated with this exception's cause.
	 *
	 * @param substring The message substring to search for
	 * @return <code>true</code> If this exception's message
	 * or the message of its cause contains the given substring;
	 * <code>false</code> otherwise
	 */
	
	public boolean containsMessageText(String substring) {

		if(substring == null)
			return false;

		if(getMessage() != null
			&& getMessage().indexOf(substring) >= 0)
		{
			return true;
		} else if(getCause() != null
			&& getCause() instanceof ResourceException)
		{
			// Recurses through chains of ResourceException, so a match anywhere along such a chain
			// is found; the first non-ResourceException cause is checked one level only.
			return ((ResourceException) getCause()).
				containsMessageText(substring);
		} else if(getCause() != null
			&& getCause().getMessage() != null
			&& getCause().getMessage().indexOf(substring) >= 0) {

			return true;
		} else
		{
			return false;
		}
	}


	/**
	 * Determines if this exception or its cause is of the given type
	 *
	 * @param className The class name of an exception
	 * @return <code>true</code> if this exception or its cause is of the
	 * given type; <code>false</code> otherwise
	 */
	
	public boolean containsExceptionType(String className)
	{
	
		if(className == null)
			return false;

		// Compares fully qualified class names ignoring case; a simple name like
		// "ResourceException" does not match.
		if(getClass().getName().equalsIgnoreCase(className))
		{
			return true;
		} else if(getCause() != null
			&& getCause() instanceof ResourceException)
		{
			return ((ResourceException) getCause()).
				containsExceptionType(className);
		} else if(getCause() != null
			&& getCause().getClass().getName().equalsIgnoreCase(className)) {

			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Writes the stack trace for this exception to the standard error stream.
	 */

	public void printStackTrace() {
	
		// When a cause exists only the cause's trace is printed, so this exception's own frames
		// and message are not shown.
		if(getCause() == null)
			super.printStackTrace();
		else
			getCause().printStackTrace();
	}

	/**
	 * Writes the stack trace for this exception to the specified print stream.
	 *
	 * @param printStream The print stream for writing the exception
	 */

	public void printStackTrace(PrintStream printStream) {
	
		if(getCause() == null)
			super.printStackTrace(printStream);
		else
			getCause().printStackTrace(printStream);
	}

	/**
	 * Writes the stack trace for this exception to the specified print writer.
	 *
	 * @param printWriter The print writer for writing the exception
	 */

	public void printStackTrace(PrintWriter printWriter) {
	
		if(getCause() == null)
			super.printStackTrace(printWriter);
		else
			getCause().printStackTrace(printWriter);
	}

	/**
	* Expand the specified parameter into a class name:
	*  <br>
	*  if <code>param</code> is <code>null</code> then
	*  return the string "null";</br>
	*  otherwise return
	*  <code>param</code>.getClass().getName().
	*  </br>
	*
	*  @param param The parameter to expand into a class name
	*  @return Object class name.
   */
   public static String parmStr(Object param) {
         // Gives the runtime class name, not the value, so it shows a parameter's type without
         // calling its toString.
         return (param == null ? "null" : param.getClass().getName());

	}
	

}
