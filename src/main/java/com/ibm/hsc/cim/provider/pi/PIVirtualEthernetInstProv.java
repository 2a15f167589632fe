package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

/**
 * Provider instance for a Virtual Ethernet
 * 
 */
public class PIVirtualEthernetInstProv extends PIHscIProviderBase
{
	/**
	 * Creating a VirtualEthernet is not supported by this provider.
	 * @param objectPath the CIMObjectPath of the virtual ethernet
	 * @param cimInstance the instance to create
	 * @throws PIHscServerException always
	 * @throws CIMException
	 */
	public org.snia.wbem.cim.CIMObjectPath createInstanceImpl(
		org.snia.wbem.cim.CIMObjectPath objectPath,
		CIMInstance cimInstance)
		throws PIHscServerException, CIMException
	{
		// Create is refused with message "2520", the same code every unsupported operation in this
		// provider throws, so callers can treat them alike.
		throw new PIHscServerException( "2520", null );
	}

	/**
	 * Always returns null; no call into this provider asks for a lock ID, whatever the path,
	 * method or arguments.
	 */
	protected String getLockingID(
		CIMObjectPath objectName, 
		String methodName, 
		Vector methodArgs)
		throws PIHscServerException, CIMException
	{
		// The entry and exit traces bracket an empty body, so a trace pair here only shows the
		// method was reached.
		Trace.trace( "apcshscT", "PIVirtualEthernetInstProv.getLockingID ->" );
		
		String lockingID = null;
		
		Trace.trace( "apcshscT", "<- PIVirtualEthernetInstProv.getLockingID" );
		
		return lockingID;
	}	
	
	/**
	 * Returns the value of the SystemName key of the given path, or null if there is none.
	 */
	protected String getLparNameFromKeys(CIMObjectPath objectName) throws CIMException
	{
		// Only the first key named exactly "SystemName" is used (case-sensitive); later keys are
		// not looked at, and a path without that key yields null.
		CIMProperty cKey=null;
		String sVal=null;
		
		Vector cimKeys = objectName.getKeys() ; 
		int cimKeysSize = cimKeys.size();
		for (int i = 0; i < cimKeysSize; i++)
		{
			CIMProperty cimkey = (CIMProperty) cimKeys.elementAt(i);
			String cimkeyName=cimkey.getName();
			
			if ( cimkeyName.equals("SystemName") ) 
			{
				// The key value must hold a String; any other type makes this cast throw
				// ClassCastException.
				sVal= (String) cimkey.getValue().getValue();
				break;
			}
		}
		
		return sVal;
	}

	/**
	 * Deleting a VirtualEthernet is not supported by this provider.
	 * @param objectPath the fully qualified CIMObjectPath of the VirtualEthernet
	 * @throws PIHscServerException always
	 * @throws CIMException
	 */
	public void deleteInstanceImpl(org.snia.wbem.cim.CIMObjectPath objectPath)
		throws PIHscServerException, CIMException
	{
		// Delete is refused with the same "2520" code as create and set.
		throw new PIHscServerException( "2520", null );
	}

	/**
	 * Executes the given query on the class through the CIMOM.
	 * @param classPath must be a valid class path
	 * @param query the query
	 * @param queryLang the query language
	 * @return a vector of the matching instances.
	 * @throws CIMException
	 */
	public java.util.Vector execQueryImpl(
		CIMObjectPath classPath,
		String query,
		int queryLang,
		CIMClass cimClass)
		throws PIHscServerException, CIMException
	{
		Trace.trace("apcshscT", "PIVirtualEthernetInstProv.execQuery ->");

		// Queries are passed through to the CIMOM using the handle from the base class; this
		// provider adds no filtering of its own.
		Vector cimInstances = CimomWrapper.execQuery(m_CimomHandle, classPath, query, queryLang, cimClass);

		Trace.trace("apcshscT", "<- PIVirtualEthernetInstProv.execQuery");

		return cimInstances;
	}

	/**
	 * Enumerates the instance paths of the given class through the CIMOM. 
	 * @param classPath must be a valid class path
	 * @return a vector of the enumerated instances.
	 * @throws CIMException
	 */
	public java.util.Vector enumInstancesPathImpl(
		CIMObjectPath classPath,
		boolean eagerEnum,
		CIMClass cimClass)
		throws PIHscServerException, CIMException
	{
		Trace.trace("apcshscT", "PIVirtualEthernetInstProv.enumInstancesPath ->");

		// This calls the same four-argument enumInstances wrapper used for paths, while
		// enumInstancesImpl calls the five-argument form with includeQualifiers.
		Vector cimObjectPath = CimomWrapper.enumInstances(m_CimomHandle, classPath, eagerEnum, cimClass);


		Trace.trace("apcshscT", "<- PIVirtualEthernetInstProv.enumInstancesPath");

		return cimObjectPath;
	}

	/**
	 * Enumerates the instances of the given class through the CIMOM. 
	 * @param classPath must be a valid class path
	 * @return a vector of the CIMInstance of the enumerated classes.
	 * @throws CIMException
	 */
	public java.util.Vector enumInstancesImpl(
		CIMObjectPath classPath,
		boolean eagerEnum,
		CIMClass cimClass,
		boolean includeQualifiers)
		throws PIHscServerException, CIMException
	{
		Trace.trace("apcshscT", "PIVirtualEthernetInstProv.enumInstances ->");

		// Instances come straight from the CIMOM, so whatever the repository holds is returned
		// unchanged.
		Vector cimInstances = CimomWrapper.enumInstances(m_CimomHandle, classPath, eagerEnum, cimClass, includeQualifiers);

		Trace.trace("apcshscT", "<- PIVirtualEthernetInstProv.enumInstances");

		return cimInstances;
	}

	/**
	 * Get the instance referred to by this object path through the CIMOM.
	 * @param objectPath the path of the instance we want to get.
	 * @param cimClass the CIM Class
	 * @return the CIMInstance.
	 * @throws CIMException
	 */
	public org.snia.wbem.cim.CIMInstance getInstanceImpl(
	org.snia.wbem.cim.CIMObjectPath objectPath,
		CIMClass cimClass,
		boolean includeQualifiers)
		throws PIHscServerException, CIMException
	{
		Trace.trace("apcshscT", "PIVirtualEthernetInstProv.getInstance ->");
	
		// Reads are delegated to the CIMOM; only create, delete, set and the association calls are
		// refused here.
		CIMInstance cimInstance = CimomWrapper.getInstance(m_CimomHandle, objectPath, cimClass, includeQualifiers);

		Trace.trace("apcshscT", "<- PIVirtualEthernetInstProv.getInstance");

		return cimInstance;
	}
	
	/**
	 * Setting an instance is not supported by this provider.
	 * @throws PIHscServerException always
	 * @throws CIMException
	 */
	public void setInstanceImpl(
		org.snia.wbem.cim.CIMObjectPath objectPath,
		org.snia.wbem.cim.CIMInstance cimInstance
	) throws PIHscServerException, CIMException
	{
		// Modification is refused; the prefix is changed through PIVirtualEthernetMACAddressUtils
		// instead.
		throw new PIHscServerException( "2520", null );
	}

	//**************************************************************************************
	//*** Reference section
	//**************************************************************************************

	/**
	 * Not supported by this provider; always throws.
	 */
	public java.util.Vector associatorsImpl(
		org.snia.wbem.cim.CIMObjectPath objectPath,
		org.snia.wbem.cim.CIMObjectPath assocClassObjPath,
		String propertyList,
		String associatedResultClass,
		String role,
		boolean keysOnly,
		boolean dynamic,
		String[] sa)
		throws PIHscServerException, CIMException
	{
		// All four association and reference calls throw "2520", so this class takes part in no
		// associations.
		throw new PIHscServerException( "2520", null );
	}

	/**
	 * Not supported by this provider; always throws.
	 */
	public java.util.Vector associatorNamesImpl(
		org.snia.wbem.cim.CIMObjectPath objectPath,
		org.snia.wbem.cim.CIMObjectPath assocClassObjPath,
		String propertyList,
		String associatedResultClass,
		String role)
		throws PIHscServerException, CIMException
	{
		throw new PIHscServerException( "2520", null );
	}

	/**
	 * Not supported by this provider; always throws.
	 */
	public java.util.Vector referenceNamesImpl(
		org.snia.wbem.cim.CIMObjectPath objectPath,
		org.snia.wbem.cim.CIMObjectPath assocClassObjPath,
		String propertyList)
		throws PIHscServerException, CIMException
	{
		throw new PIHscServerException( "2520", null );
	}

	/**
	 * Not supported by this provider; always throws.
	 */
	public java.util.Vector referencesImpl(
		org.snia.wbem.cim.CIMObjectPath objectPath,
		org.snia.wbem.cim.CIMObjectPath resultClassPath,
		String role,
		boolean includeQualifiers,
		boolean includeClassOrigin,
		String[] propertyList)
		throws PIHscServerException, CIMException
	{
		throw new PIHscServerException( "2520", null );
	}

}
