/*
 * Abstract serializable base for requests sent over the connection, carrying a type code, sequence
 * number, CIM namespace and class name. Its fields are protected with no setters here, so
 * subclasses fill them.
 */
package com.ibm.hsc.rep.client;

import java.io.Serializable;

public abstract class RRequest implements Serializable {
	/**
	 * Client and server must share this value or deserialization fails with InvalidClassException.
	 */
	static final long serialVersionUID = 110L;

	/**
	 * Type codes kept in mType; they run 0 to 9, then jump to 90 and 100.
	 */
	public static final int REQUEST_TYPE_MATCHED_IDS = 0;
	public static final int REQUEST_TYPE_MATCHED_OBJS = 1;
	public static final int REQUEST_TYPE_ENUM_IDS = 2;
	public static final int REQUEST_TYPE_ENUM_OBJS = 3;
	public static final int REQUEST_TYPE_GET_OBJ = 4;
	public static final int REQUEST_TYPE_GET_PROP = 5;
	public static final int REQUEST_TYPE_ASSOCIATOR_NAMES = 6;
	public static final int REQUEST_TYPE_ASSOCIATORS = 7;
	public static final int REQUEST_TYPE_REFERENCE_NAMES = 8;
	public static final int REQUEST_TYPE_REFERENCES = 9;
	public static final int REQUEST_TYPE_PEGASUS_API = 90;
	public static final int REQUEST_TYPE_SIGNAL = 100;

	/**
	 * Static, so it belongs to the class and is not written out with a serialized request.
	 */
	public static int ReqSeqNum = 0;

	/** The type of this request * */
	protected int mType;

	/** The id of this request * */
	protected int mSeq;

	/** The CIM nameSpace of this query * */
	protected String mNameSpace;

	/** The CIM class Name of this query * */
	protected String mClassName;

	public String getNameSpace() {
		return mNameSpace;
	}

	public String getClassName() {
		return mClassName;
	}

	/**
	 * Returns this request's own mSeq, not the static counter.
	 */
	public int getSeqNum() {
		return mSeq;
	}

	public int getRequestType() {
		return mType;
	}

}
