package com.ibm.hsc.cim.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import org.snia.wbem.cim.CIMException;

/**
 * Wraps a CIMOM exception. When the first param carries the delimiter-encoded payload, the id,
 * message and remote stack trace are taken from it. Otherwise the wrapped exception's id and text
 * are used as they are.
 */
public class HSCCIMCltException extends CIMException 
{
	private String mStackTrace = null;

	/* ------------------------------------------------------------ */
    /*																*/
    /*                   Constructors				        		*/
    /*																*/
    /* ------------------------------------------------------------ */    

    /**
	 * Constructs an <CODE>HSCCIMCltException</CODE> from a CIMOM exception
	 * and stores the Exception Stack trace.
	 * 
	 * @param  cie the CIMOM exception to wrap.
	 */
	public HSCCIMCltException(CIMException cie)
	{
		super();

		// store all original stack traces into Exception
		this.mStackTrace = getStackTrace(this);
		
		Object[] params = cie.getParams();

		// Check if the CIMOMException user data contains delimiter String 
		// to create instance of HSCCIMCltException.
		// 
		// This might not be the case since CIMOM itself throws similar type 
		// of exception without user data.
		if ( params != null && params.length >= 1 && 
			((String)params[0]).startsWith(_DELIMITER_STRING))
		{
			// Store params into class's data members		
			procParams((String)params[0]);
		}
		else
		{
			this.mLocalId = cie.getID();
			this.mMessage = cie.toString();
		}
	}
	
	/**
	 * Parses the CIMOM Exception params received from provider.
	 * 
	 * @param  params UserData which contains CIMOM Exception.
	 */
	protected void procParams(String params)
	{
		// The tokens are positional: id, remote stack, logged flag, bundle name, message id,
		// argument count, then that many arguments. idx has to step through them in exactly that
		// order.
		int idx = 0;
		
		this.mLocalId = getToken(params, idx++);
		this.mStackTrace += "\n\n" +getToken(params, idx++);
		
		String isLogged = getToken(params, idx++);
		
		String bname = getToken(params, idx++);
		String msgId = getToken(params, idx++);

		//setNumberOfParams and the params
		int i = Integer.parseInt(getToken(params, idx++));

		if (i > 0)
		{
			 String[] ms = new String[i];
             for (int j = 0; j < i; j++)
			 {
			 	 // idx is not advanced inside the loop, so argument j is read at token position 6
			 	 // + j.
			 	 ms[j] = getToken(params, idx+j);
			     ms[j] = HSCResourceBundleUtil.decodeNLSMsgs(ms[j]);
			 }  
			 // The current mMessage, which is the default-id text, is passed along and presumably
			 // used when the bundle lookup has nothing.
			 this.mMessage = HSCResourceBundleUtil.getMessage(bname, msgId, this.mMessage, ms);
		}
		else
		{
			 this.mMessage = HSCResourceBundleUtil.getMessage(bname, msgId, this.mMessage);
		}

		// Finally set the params
		Object[] myParams = new Object[1];
		// The params are rebuilt in a fixed key=value layout, and the message carries a closing
		// marker so readers can find where it ends. There is no separator between the fields.
		myParams[0] = "HSCCIMExceptionID="+this.mLocalId+
			 	"HSCCIMExceptionIsLogged="+isLogged+
		        "HSCCIMExceptionMessage="+this.mMessage+"=HSCCIMExceptionMessage";

		this.setParams(myParams);
	}

	/**
	 * Retrive the substring from the string; based on number of occurrences
	 * of the delimiter string.  
	 * 
	 * @param params String that contains HSCCIM Exception parameters.
	 * @param i Index of the substring to find.
	 * 
	 * @return a substring of the params.
	 */
	protected String getToken(String params, int i)
	{
		int beginIdx = 0;
		int endIdx = 0;
		int flen = _DELIMITER_STRING.length();
		
		for (int j=0; j < (i+1); j++)
		{
			beginIdx = params.indexOf(_DELIMITER_STRING, beginIdx) + flen;
			endIdx = params.indexOf(_DELIMITER_STRING, beginIdx); 
		}
	
		return params.substring(beginIdx, endIdx);
	}
	
	public String toString()
    {
        return "HSCL" + mLocalId + ", " + mMessage;
    }
	
    /**
     * Gets the exception ID.
     *
     * @return the HSC CIM Client exception ID
     */
    public String getID()
    {
        return mLocalId;
    }
    
    /**
     * Gets a message describing the exceptional condition.
     *
     * @return the HSC CIM Client exception message
     */
    public String getMessage()
    {
        return mMessage;
    }
    
	/**
	 * Outputs this <CODE>HSCCIMCltException</CODE> and its backtrace to <code>System.err</code>, 
	 * the standard error stream, using <code>System.err.print()</code>. If the stack trace is 
	 * not initialized, it falls back to <code>super.printStackTrace</code>().
	 * @see java.lang.Throwable#printStackTrace()	
	 */
	public void printStackTrace()
	{
	    if(mStackTrace != null)
	        System.err.print(mStackTrace);
	    else
	        super.printStackTrace();
	}
	
	/**
	 * Outputs this <CODE>HSCCIMCltException</CODE> and its backtrace to 
	 * the given PrintStream. If the stack trace is not initialized,
	 * it falls back to <code>super.printStackTrace(PrintStream)</code>().
	 * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
	 * 
	 * @param s PrintStream
	 */
	public void printStackTrace(java.io.PrintStream s)
	{
	    if(mStackTrace != null)
	        s.print(mStackTrace);
	    else
	        super.printStackTrace(s);
	}
	
	/**
	 * Outputs this <CODE>HSCCIMCltException</CODE> and its backtrace to 
	 * the given PrintWriter. If the stack trace is not initialized,
	 * it falls back to <code>super.printStackTrace(PrintWriter)</code>().
	 * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
	 * 
	 * @param pw PrintWriter
	 */
	public void printStackTrace(java.io.PrintWriter pw)
	{
	    if(mStackTrace != null)
	        pw.print(mStackTrace);
	    else
	        super.printStackTrace(pw);
	}


	 /**
	  * Renders a throwable's trace to a String. On failure it returns what was captured so far,
	  * possibly "".
	  */
	 private String getStackTrace(Throwable e)
	 {
		String stack = "";

		try
		{
			java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream (); 
			java.io.PrintStream bea = new java.io.PrintStream(baos, true);

			e.printStackTrace(bea);

			stack = baos.toString();
			bea.close();
			baos.close();
		}
		catch (java.lang.Throwable t)
		{
			t.printStackTrace();
		}
		
		return stack;
	}
	
	
	/**
	 * HSCCIMCltException is mainly used to get the exception ID and 
	 * the formatted message to be displayed from the CIMOM Exception.
	 */
	private String mLocalId = _DEFAULT_LOCALID;
	private final static String _DEFAULT_LOCALID = "1585";
	private String mMessage = HSCResourceBundleUtil.getMessage(_BUNDLE, _DEFAULT_LOCALID);
	private final static String _BUNDLE = "HSCCIMExceptionBundle";

    /**
     * Delimiter separating the tokens of the exception params.
     */
    private static final String _DELIMITER_STRING = "HSCCIMExceptionDelimiter=";
}
