package com.ibm.hsc.security;

import java.util.Hashtable;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.PermissionModule;

/**
 * Dispatches permission checks by CIM namespace to a per-namespace access module held in the
 * static table.
 */
public class HscAccessPlugins implements PermissionModule
{
	/** plugin instances hashtable */
	protected static Hashtable plugins = new Hashtable();

	/** plugin init (static) block */
	static
	{
		// load System (HSC AccessAgent) access module
		plugins.put("root/ibmhscS1_0", new PIAccessImpl());
	}

	/** retrieve Perm plugin instance */
	static HscAccessPlugins getAccessModule(String key)
	{
		if (key == null)
			return null;
		
		// The cast requires every value in the table to be an HscAccessPlugins subclass, or this
		// throws ClassCastException.
		return (HscAccessPlugins)plugins.get(key);
	}

	/** reference to CIM server instance */
	protected CIMServer m_cimSvr;

	/**
	 * Creates new HscAccessPlugins object.
	 */
	public HscAccessPlugins()
	{
		m_cimSvr = null;
	}

	/**
	 * implements PermissionModule interface method:
	 * Returns CIM Server reference
	 */ 
	public CIMServer getCimServer()
	{
		return m_cimSvr;
	}

	/**
	 * implements PermissionModule interface method:
	 * Initialize the CIMServer instance per plugins table
	 */
	public void init(CIMServer cimSvr)
	{
		m_cimSvr = cimSvr;
	}

	/**
	 * implements PermissionModule interface method:
	 * Checks for a specified permission by delegating to the access module
	 * registered for the namespace of the object path.
	 */
	public int checkPermit(String operation, CIMObjectPath objectPath, String permissionName, String target, String action)
	{
		HscAccessPlugins accInst = null;

    	// Only reached if the namespace lookup is skipped; every path that returns passes through
    	// the module or returns 0.
    	int ret = 1;

    	if (objectPath != null)
    	{
    		String strNS = objectPath.getNameSpace();
    		if (strNS != null)
    		{
    			accInst = HscAccessPlugins.getAccessModule(strNS);
    			
				// no access module registered for this namespace
    			if (accInst == null)
    				return 0;
    			
    			// Delegates to the subclass's permit; this base class's own permit always returns
    			// 0.
    			ret = accInst.permit(operation, objectPath, permissionName, target, action);
    			
				// result is decided by the namespace's access module
    			return ret;
    		}
    	}
    	
		// no object path or namespace given
		return 0;
	}

	/**
	 * implements PermissionModule interface method:
	 * Flag for bypassing CIMOM's Instance.validate checks. 
	 */
	public int bypassCimomPermission()
	{
		// Returns 0, so the CIMOM's Instance.validate checks are not bypassed.
		return 0;
	}

	/**
	 * Checks for a specified permission.
	 */
	public int permit(String operation, CIMObjectPath objectPath, String permissionName, String target, String action)
	{
		// dummy function
		System.err.println(" HscAccessPlugins check permit.");
		
		return 0;
	}
}
