package com.ibm.websm.etc;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
	EExecResult is returned after a EExec.exec call.
<pre>
	Sample Usage:

	String command = "ls -al";
	EExec cmd = new EExec(command);
	EExecResult out = cmd.exec();

	// You should always check the return code of command.
	// If the return is 0 it means the command ran successfuly.
	int rc = out.getRc();
	if (rc == 0)
	{
	    // Success!
	    String stdout = out.stdout;
	}
	else
	{
	    // Error in running command
	    String stderr = out.stderr;
	}

</pre>
*/

public class EExecResult  implements Serializable
{
    
    /* Constant for SCCS version stuff */
    static String sccs_id = "sccs %Z%%M%        %I%  %W% %G% %U%";

    static final long serialVersionUID = 1L;

    public String stdout = "";
    public String stderr = "";
    public int rc = 0;
    
    /**
     * A null stdout or stderr is stored as an empty string, so the getters never return null.
     */
    public EExecResult(String _stdout, String _stderr, int _rc)
    {
	if (( _stdout != null )) stdout = _stdout;
	if (( _stderr != null )) stderr = _stderr;
	
	rc  = _rc;
    }

    /**
     * Returns the attribute lists parsed from stdout.
     * @return Vector of Hashtables containing the attribute lists.
     * @see #getAttributeList
     */
    public Vector getAttributeLists()
    {
        // Empty output returns an empty Vector instead of being passed to the parser.
        if (stdout == null || stdout.length() == 0) return new Vector();

        return WsmoutputParser.parseOutput(stdout);
    }

    /**
     * Returns the first attribute list parsed from stdout.
     * @return Hashtable containing the first instance, or an empty one
     * @see #getAttributeLists
     */
    public Hashtable getAttributeList()
    {
        Vector v = getAttributeLists();
        // An empty Hashtable is returned instead of null when no lists are parsed.
        if (v == null || v.size() == 0) return new Hashtable();

        return (Hashtable)v.elementAt(0);
    }
    
    public int getRc() {
	return rc;
    }

    public String getStdout() {
	return stdout;
    }

    public String getStderr() {
	return stderr;
    }

    @Override
    public String toString()
    {
	return "rc="+rc+"\n"+"stopped="+processWasStopped()+"\n--- Stdout ---\n"+stdout+"\n--- Stderr ---\n"+stderr;
    }

    public boolean processWasStopped()
    {
	// STOPPED_BIT and TIMEOUT_BIT are above any normal exit code in the low 16 bits, so they can
	// be combined with rc using OR without losing it.
	if ( (rc & STOPPED_BIT)==STOPPED_BIT)
	{
	    return true;
	}
	return false;
    }

    public void setProcessStopped()
    {
	rc |= STOPPED_BIT;
    }

    public boolean processWasTimedOut()
    {
	if ( (rc & TIMEOUT_BIT)==TIMEOUT_BIT)
	{
	    return true;
	}
	return false;
    }

    public void setProcessTimedOut()
    {
	rc |= TIMEOUT_BIT;
    }
    
    protected Hashtable _serializableObjPropertyTable = null;

    /**
     * The table is created on first use; lookups before any put return null.
     */
    public void putSerializableObjProperty(String key, Object serializableObj)
    {
	if (_serializableObjPropertyTable == null) {
	    _serializableObjPropertyTable = new Hashtable();
	}

	_serializableObjPropertyTable.put(key, serializableObj);
    }

    public Object getSerializableObjProperty(String key)
    {
	if (_serializableObjPropertyTable == null) {
	    return null;
	}

	return _serializableObjPropertyTable.get(key);
    }
    
    public static final int STOPPED_BIT = 65536;
    public static final int TIMEOUT_BIT = 131072;
}
