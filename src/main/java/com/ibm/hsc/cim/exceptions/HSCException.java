/*
 * Carries an exception ID and a message taken from a resource bundle, and shows them as "HSCL<ID>,
 * <message>". The field initializers first set a default ID and its message from the CIM exception
 * bundle. When a non-null ID is given, each constructor replaces both with the ID and its lookup
 * in the exception bundle, optionally filled with arguments. The printStackTrace overrides raise a
 * flag only while the inherited printing runs.
 */
package com.ibm.hsc.cim.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.text.MessageFormat;

public class HSCException extends Exception
{

    //**************************************************************************
    //*                   Constructors
	//**************************************************************************

    public HSCException(String localID)
    {
        // A null ID leaves the default ID and default message from the field initializers in
        // place.
        if (localID != null)
        {
            this._localID = localID;
            _message = HSCResourceBundleUtil.getMessage(_EXCEPTION_BUNDLE, localID, _message);
        }
    }

    public HSCException(String localID, String[] args)
    {
        if (localID != null)
        {
            this._localID = localID;
            // The looked-up text is a MessageFormat pattern: for example "System {0} is busy" with
            // args {"cec1"} gives "System cec1 is busy". The cast to Object[] passes the array as
            // the argument list rather than as one argument.
            this._message = MessageFormat.format(HSCResourceBundleUtil.getMessage(_EXCEPTION_BUNDLE, localID, _message), (Object[]) args);
        }
    }

    //**************************************************************************
    //*                   Accessors
	//**************************************************************************

    public String getID(){return _localID;}
    public String getMessage(){return _message;}
    public boolean isLogged(){return _isLogged;}

    public void setLogged(boolean logged)
    {
        _isLogged = logged;
    }

    //**************************************************************************
    //*                   Public Overrides
	//**************************************************************************

    public String toString()
    {
        // For example, the default ID gives "HSCL251D, " followed by the message.
        return "HSCL" + _localID + ", " + _message;
    }

    public void printStackTrace()
    {
        // The flag is true only for the duration of the inherited printing and is reset right
        // after it.
        this._printStackTrace = true;
        super.printStackTrace();
        this._printStackTrace = false;
    }

    public void printStackTrace(java.io.PrintStream s)
    {
        this._printStackTrace = true;
        super.printStackTrace(s);
        this._printStackTrace = false;
    }

    public void printStackTrace(java.io.PrintWriter pw)
    {
        this._printStackTrace = true;
        super.printStackTrace(pw);
        this._printStackTrace = false;
    }

    //**************************************************************************
    //*                   Private members
	//**************************************************************************
    private boolean _isLogged = false;
    private String _localID = _DEFAULT_LOCALID;
    private final static String _DEFAULT_LOCALID = "251D";
    /**
     * Field initializers run before the constructor bodies, so this default message, from _BUNDLE
     * rather than _EXCEPTION_BUNDLE, is already set when a constructor looks up a replacement.
     */
    private String _message = HSCResourceBundleUtil.getMessage(_BUNDLE, _DEFAULT_LOCALID);
    private boolean _printStackTrace = false;
    private final static String _BUNDLE = "HSCCIMExceptionBundle";
    private final static String _EXCEPTION_BUNDLE = "HSCExceptionBundle";
    
}
