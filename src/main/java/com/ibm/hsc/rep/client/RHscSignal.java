package com.ibm.hsc.rep.client;

import java.io.Serializable;
import java.util.Vector;

/**
 * Signal request sent to server. Use createSignal() to build one.
 */
public class RHscSignal implements Serializable {

    static final long serialVersionUID = 110L;

    protected int mSignalId;

    protected Vector mArguments;

    // Request types
    public static final int REQUEST_TYPE_MATCHED_IDS       = 0; // Get matched object IDs
    public static final int REQUEST_TYPE_MATCHED_OBJS      = 1; // Get matched objects
    public static final int REQUEST_TYPE_ENUM_IDS          = 2; // Get all object IDs
    public static final int REQUEST_TYPE_ENUM_OBJS         = 3; // Get all objects
    public static final int REQUEST_TYPE_GET_OBJ           = 4; // Get a object by ID
    public static final int REQUEST_TYPE_GET_PROP          = 5; // Get property value
    public static final int REQUEST_TYPE_ASSOCIATOR_NAMES  = 6; // Get ASSOCIATOR_NAMES
    public static final int REQUEST_TYPE_ASSOCIATORS       = 7; // Get ASSOCIATORS
    public static final int REQUEST_TYPE_REFERENCE_NAMES   = 8; // Get REFERENCE_NAMES
    public static final int REQUEST_TYPE_REFERENCES		   = 9; // Get REFERENCES
    
    public static final int REQUEST_TYPE_PEGASUS_API       = 90;// Generic Pegasus API
    public static final int REQUEST_TYPE_SIGNAL            = 100;// Send a signal
    

    /**
     * This is a public static mutable counter shared by every instance. No code here updates it or
     * mSeq, so mSeq stays 0 unless set elsewhere.
     */
    public static int ReqSeqNum = 0;

    protected int mType;

    protected int mSeq;

    protected String mNameSpace;

    protected String mClassName;


    /*-----------------------------------------------------------------------
     * Function : createSignal()
     * Description: Build a signal request
     * Arguments:
     *   signalId - signal number
     *   nameSpace - name space
     *   className - class name
     *   args - signal arguments
     *
     * Return value:
     *   REQUEST_TYPE_SIGNAL request
     *-----------------------------------------------------------------------*/ 
    public static RHscSignal createSignal(int signalId, String nameSpace, String className, Vector args) {
         RHscSignal req = new RHscSignal();
         req.mSignalId = signalId;
         req.mNameSpace = nameSpace;
         req.mClassName = className;
         // The argument Vector is stored as given, so later changes by the caller change the
         // request.
         req.mArguments = args;
         req.mType = REQUEST_TYPE_SIGNAL;

         return req;         
    }

    public String getNameSpace() { return mNameSpace;}
    public String getClassName() { return mClassName;}
    public int getSeqNum() { return mSeq;}
    public int getRequestType() { return mType;}
    public int getSignalId() { return mSignalId; } 
    public Vector getArguments() { return mArguments; }
	public String toString() {
		return "RHscSignal: seq="+mSeq + " type="+mType + " nameSpace="+mNameSpace  + " className="+mClassName +
           " signal="+mSignalId + " args=" + mArguments;
	}
    
	public static void main(String args[]) throws Exception {
		if (args.length < 1) {
			System.err.println("Usage: RHscSignal sig_num [argument]...");
			return;
		}
		
		RConnection conn;
		int sig;
		
		conn = new RConnection("localhost", 6060);
		conn.open();
		// A non-numeric first argument throws NumberFormatException after the connection is
		// already open, and the connection is then never closed.
		sig = new Integer(args[0]).intValue();
		Vector v = new Vector();
		for (int i = 1; i < args.length; i++)
		    v.add(args[i]);
		// Any remaining command-line words are sent as String arguments. The class name is null.
		RHscSignal req = createSignal(sig, RClientUtils.NSID_IBMHSC_NAME_SPACE_V5_0, null, v);
		// The send result is ignored.
		conn.send(req);
		conn.close();
	}
}
