package com.ibm.hsc.common.exceptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Superclass for all Hardware Server Client (HSC) exceptions.
 * Used to wrap exceptions that are not exposed as part of HSC
 * API, as well as server to client error messages. Captures
 * nested Exception stack trace information as String objects
 * which can be retrieved from getMessage method.
 */
public class HSCException extends Exception {

	/**
	 * Default value of HSC exception.
	 */
	public static final int HSC_ERROR_UNKNOWN = 0;
	
	/**
	 * HSCException constructor.
	 * @param msg String describing the exception.
	 * @param e Throwable nested exception object.
	 */
	public HSCException(String msg, Throwable e) {
		super(msg);
		processNestedException(e);
	}
	
	/**
	 * HSCException constructor.
	 * @param type Integer HSC error type.
	 * @param msg String describing the exception.
	 * @param e Throwable nested exception object.
	 */
	public HSCException(int type, String msg, Throwable e) {
		super(msg);
		mErrorType = type;
		processNestedException(e);
	}
	
	/**
	 * HSCException constructor.
	 * @param type Integer HSC error type.
	 * @param msg String describing the exception.
	 */
	public HSCException(int type, String msg) {
		super(msg);
		mErrorType = type;
	}
	
	/**
	 * HSCException constructor.
	 * @param msg String describing the exception.
	 */
	public HSCException(String msg){
		super(msg);
	}
	
	/**
	 * HSCException constructor.
	 * @param e Throwable nested exception object.
	 */
	public HSCException(Throwable e) {
		// The cast picks the Throwable overload, so the superclass gets neither a cause nor a
		// message and getMessage falls back to the nested text.
		super((Throwable)null);
		processNestedException(e);
	}

	/**
	 * @return String message from the exception or null.
	 */
	public String getMessage() {
		String msg = super.getMessage();
		
		// Both parts present: the outer message comes first and the nested text is appended after
		// a separator line.
		if (msg != null && mNestedExceptionMsg != null) {
			String nestMsg = msg + "\nThe nested exception message is:\n";
			return nestMsg + mNestedExceptionMsg;
		}
		
		// Covers the Throwable-only constructor, which passes a null message to the superclass.
		if (msg == null && mNestedExceptionMsg != null) {
			return mNestedExceptionMsg;
		}
		
		return msg;
	}
	
	/**
	 * Write the exception and nested exception to the standard
	 * error output stream.
	 */
	public void printStackTrace() {
		printStackTrace(System.err);
	}
	
	/**
	 * Write the exception and nested exception to the specified
	 * print stream.
	 * @param ps PrintStream where the stack trace should be written.
	 */
	public void printStackTrace(PrintStream ps) {
		super.printStackTrace(ps);
		
		// The nested trace is printed as captured text because the nested exception itself is not
		// kept as the cause.
		if (mNestedExceptionStack != null) {
			ps.println("The stack trace for nested exception is:");
			ps.println(mNestedExceptionStack);
		}
	}
	
	/**
	 * Process nested exception object into Strings containing
	 * exception message and stack trace.
	 * 
	 * @param e Throwable nested exception object.
	 */
	private void processNestedException(Throwable e) {
		try {
			// A null e throws NullPointerException here, which the IOException catch does not
			// handle.
			mNestedExceptionMsg = e.getMessage();
			// An empty or null message is replaced by toString, so the nested text always at least
			// names the exception class.
			if (mNestedExceptionMsg == null || mNestedExceptionMsg.equals("")) {
				mNestedExceptionMsg = e.toString();
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			PrintStream ps = new PrintStream(bos, true);
			e.printStackTrace(ps);
			mNestedExceptionStack = bos.toString();
			ps.close();
			bos.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	protected String mNestedExceptionMsg = null;
	protected String mNestedExceptionStack = null;
	protected int mErrorType = HSC_ERROR_UNKNOWN;
}
