package com.ibm.p2v.csdml.reader;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * A Reader of the CSDML document of a DataStore, as its XMLFormatter writes it. The document is
 * made when the reader is built, so later changes to the store do not show in it.
 */
public class CSDMLReader extends Reader
{
	private final StringReader _in;

	/**
	 * @param validate whether every object of the store is validated first
	 * @throws ValidationException when validate is set and an object breaks a rule; it holds a
	 * message per broken rule
	 */
	public CSDMLReader( XMLFormatter formatter, DataStore ds, boolean validate ) throws ValidationException
	{
		if( validate ) ds.validate();
		_in = new StringReader( formatter.format( ds ) );
	}

	public int read( char[] buf, int off, int len ) throws IOException
	{
		return _in.read( buf, off, len );
	}

	public void close()
	{
		_in.close();
	}
}
