package com.ibm.hsc.rep.client;

import java.util.Vector;

/**
 * A signal to deliver to the server.
 */
public class RSignal
	extends RRequest
{
	static final long serialVersionUID = 110L;

	protected int mSignalId;
	protected Vector mArguments;


	/**
	 * Type 100 marks the request as a signal. The arguments vector is stored by reference, so
	 * later changes by the caller show up in the signal.
	 */
	public static RSignal createSignal( int signalId, String nameSpace, String className, Vector arguments )
	{
		RSignal signal = new RSignal();

		signal.mSignalId = signalId;
		signal.mNameSpace = nameSpace;
		signal.mClassName = className;
		signal.mArguments = arguments;

		signal.mType = 100;
		return signal;
	}

	/**
	 * Returns the signal number.
	 */
	public int getSignalId()
	{
		return mSignalId;
	}

	/**
	 * Returns the vector of arguments for the signal.
	 */
	public Vector getArguments()
	{
		return mArguments;
	}

	public String toString()
	{
		return ( "RSignal: seq=" + mSeq +
			" type=" + mType +
			" nameSpace=" + mNameSpace +
			" className=" + mClassName +
			" signal=" + mSignalId +
			" args=" + mArguments );
	}

	/**
	 * Signals the remote server.
	 * <P>Usage: RSignal sig_num [arg1] [arg2] ... [argN]</P>
	 * <P>The host is assumed to be "localhost" and the port is assumed to be 6060.</P>
	 * <P>The namespace is assumed to be "root/ibmhscS1_0". The remote class name is null.</P>
	 */
	public static void main( String args[] )
		throws Exception
	{
		if ( args.length < 1 )
		{
			System.err.println( "Usage: RSignal sig_num [argument]..." );
			return;
		}

		RConnection conn = new RConnection( "localhost", 6060 );
		conn.open();

		// A non-numeric first argument throws here, after the connection is already open, and
		// nothing is sent.
		int signalId = new Integer( args[ 0] ).intValue();
		Vector arguments = new Vector();
		// Arguments after the signal number are sent as Strings, never parsed.
		for ( int ii = 1; ii < args.length; ii++ )
			arguments.add( args[ ii ] );

		RSignal signal = RSignal.createSignal( signalId, "root/ibmhscS1_0", null, arguments );

		conn.send( signal );

		// Not reached if send throws.
		conn.close();
	}
}
