package com.ibm.hsc.rep.client;

import java.io.Serializable;

/**
 * Result of one request; the sequence number ties it back to the request that produced it.
 */
public class RResult
	implements Serializable
{
	/**
	 * Changing this value stops streams written with the old value from deserializing.
	 */
	static final long serialVersionUID = 110L;

	private int mSeq;
	private int mType;
	private Object mRetVal;

	/**
	 * Type 0 and a null value stand until setRetVal is called; the sequence number stays 0 until
	 * setSeqNum.
	 */
	public RResult()
	{
		mType = 0;
		mRetVal = null;
	}

	/**
	 * Sets the request identifier for this result's associated request.
	 */
	public void setSeqNum( int seqNum )
	{
		mSeq = seqNum;
	}

	/**
	 * Sets the type indicator and return value for the result of this request.
	 */
	public void setRetVal( int type, Object retVal )
	{
		mRetVal = retVal;
		mType = type;
	}

	/**
	 * Returns the result value, as possibly required for the associated request.
	 */
	public Object getRetVal()
	{
		return mRetVal;
	}

	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append( "RResult: seq=" );
		strBuf.append( mSeq );
		strBuf.append( " type=" );
		strBuf.append( mType );
		strBuf.append( " retVal=" );
		strBuf.append( mRetVal );
		return strBuf.toString();
	}
}
