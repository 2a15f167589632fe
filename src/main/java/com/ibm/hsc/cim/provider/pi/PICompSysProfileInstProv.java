package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider20.AssociatorProvider;

/**
 * This class provides instance provider for CompSysProfile PHYP class.
 * <p>
 * The CompSysProfile class provides related settings of a Computer System. 
 * 
 * 
 */
public class PICompSysProfileInstProv extends PIHscIProviderBase implements InstanceProvider, AssociatorProvider 
{
	/**
	 * Returning null gives this provider no locking ID for any request.
	 */
	protected String getLockingID(CIMObjectPath op, String reason, Vector params) throws PIHscServerException, CIMException {
	       return null;
	    }

	public CIMObjectPath createInstanceImpl(CIMObjectPath op, CIMInstance inst) throws PIHscServerException {
		// Creation is not supported; message "2520" is always thrown.
		throw new PIHscServerException("2520", null);
	}//-- createInstanceImpl

	/**
	 * Enumerate the instances of CompSysProfile PHYP class through the CIMOM.
	 * 
	 * @param reference
	 *            : The CIMObject path of the class to enumerate.
	 * @param deep
	 *            : When true, derived classes are included in the enumeration.
	 *            When false, derived classes are not included.
	 * @param cimClass
	 *            : The class of the instances.
	 * @return java.util.Vector returned by the CIMOM.
	 */
	public Vector enumInstancesPathImpl(CIMObjectPath reference, boolean deep, CIMClass cimClass)
			throws PIHscServerException, CIMException {
		// Level 1 traces entry and exit; level 2 also traces arguments and results.
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "-> PICompSysProfileInstProv: enumInstances");
		if (2 <= Trace.LEVEL) {
			Trace.trace("apishscF", "CIMObjectPath = " + reference + ", " + "deep = " + deep);
		}
		// Pure pass-through: the CIMOM result is returned as is, with no filtering by this
		// provider.
		Vector vector = CimomWrapper.enumInstances(m_CimomHandle, reference, deep, cimClass);
		if (2 <= Trace.LEVEL)
			Trace.trace("apishscF", "return Vector = " + vector);

		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "<- enumInstances");

		return vector;
	}

	/**
	 * Enumerate all instances of a class through the CIMOM.
	 * 
	 * @param path
	 *            : The CIMObject path of the class to enumerate.
	 * @param deep
	 *            : When true, derived classes are included in the enumeration.
	 *            When false, derived classes are not included.
	 * @param cimClass
	 *            : The class of the instances.
	 * @param localOnly
	 *            : When true, only properties local to the class definition are
	 *            returned.
	 * @return java.util.Vector containing the returned instances.
	 */

	public Vector enumInstancesImpl(CIMObjectPath path, boolean deep, CIMClass cimClass, boolean localOnly)
			throws PIHscServerException, CIMException {
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "-> enumInstances");
		if (2 <= Trace.LEVEL) {
			Trace.trace("apishscF", "CIMObjectPath = " + path + ", " + "deep  = " + deep + ", "
					+ "localOnly = " + localOnly);
		}
		// Same as enumInstancesPathImpl but returns full instances and honours localOnly.
		Vector vector = CimomWrapper.enumInstances(m_CimomHandle, path, deep, cimClass, localOnly);
		if (2 <= Trace.LEVEL)
			Trace.trace("apishscF", "return Vector = " + vector);

		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "<- enumInstances");

		return vector;
	}

	/**
	 * Retrieve the instance of the given path through the CIMOM.
	 * 
	 * @param path
	 *            : The object path of the instance.
	 * 
	 * @return : The instance returned by the CIMOM.
	 */
	public CIMInstance getInstanceImpl(CIMObjectPath path, CIMClass cimClass, boolean localOnly)
			throws PIHscServerException, CIMException {
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "-> getInstance");
		if (2 <= Trace.LEVEL) {
			Trace.trace("apishscF", "CIMObjectPath = " + path + ", " + "localOnly = "
					+ localOnly);
		}

		// No null check; whatever the CIMOM returns, including null, goes back to the caller.
		CIMInstance cimInstance = CimomWrapper.getInstance(m_CimomHandle, path, cimClass, localOnly);

		if (2 <= Trace.LEVEL)
			Trace.trace("apishscF", "return CIMInstance = " + cimInstance);
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "<- getInstance");

		return cimInstance;
	}

	/**
	 * Delete an instance of a class.
	 * 
	 * @param objectpath
	 *            : The object path of the instance.
	 * 
	 * @throws PIHscServerException
	 *            : Always, this method is not supported.
	 */
	public void deleteInstanceImpl(CIMObjectPath objectpath) throws PIHscServerException {

		throw new PIHscServerException("2520", null);
	}

	/**
	 * Modification is not supported; message "2520" is always thrown, as for create and delete.
	 */
	public void setInstanceImpl(CIMObjectPath op, CIMInstance inst) throws PIHscServerException {
		throw new PIHscServerException("2520", null);
	}

	/**
	 * Execute a query through the CIMOM.
	 * 
	 * @param name
	 *            : An object path of the CompSysProfile PHYP class.
	 * @param query
	 *            : The query text.
	 * @param querylanguage
	 *            : The query language.
	 * 
	 * @return java.util.Vector containing returned CIMObject instances.
	 */

	public Vector execQueryImpl(CIMObjectPath name, String query, int querylanguage, CIMClass aclass)
			throws PIHscServerException, CIMException {
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "-> execQuery");
		if (2 <= Trace.LEVEL) {
			Trace.trace("apishscF", "CIMObjectPath = " + name + ", " + "query = " + query
					+ ", " + "int ql = " + querylanguage);
		}

		// The query string and language code are passed to the CIMOM unchecked.
		Vector vector = CimomWrapper.execQuery(m_CimomHandle, name, query, querylanguage, aclass);

		if (2 <= Trace.LEVEL)
			Trace.trace("apishscF", "return vector = " + vector);
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "<- execQuery");

		return vector;
	}

	/**
	 * Retrieve a list of object paths associated with specified source.
	 * 
	 * @param assocName
	 *            : The association object path.
	 * @param name
	 *            : The source object path.
	 * @param assocClass
	 *            : The associated class.
	 * @param role
	 *            : The role of the source.
	 * @param resultRole
	 *            : The role of the result.
	 * 
	 * @return vector: containing the returned object paths.
	 */
	public Vector associatorNamesImpl(CIMObjectPath assocName, CIMObjectPath name, String assocClass, String role,
			String resultRole) throws PIHscServerException, CIMException {
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "-> associatorNames");
		if (2 <= Trace.LEVEL) {
			Trace.trace("apishscF", "association name = " + assocName + ", "
					+ "object name = " + name + ", " + "role = " + role + ", " + "result role = " + resultRole);
		}
		// Association calls delegate to the CIMOM through the provider's handle, with all role
		// filters passed unchanged.
		Vector vector = CimomWrapper.associatorNames(m_CimomHandle, assocName, name, assocClass, role, resultRole);

		if (2 <= Trace.LEVEL)
			Trace.trace("apishscF", "Return vector = " + vector);
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "<- associatorNames");

		return vector;
	}

	public Vector associatorsImpl(CIMObjectPath assocName, CIMObjectPath name, String assocClass, String role,
			String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
			throws PIHscServerException, CIMException {
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "-> associators");
		if (2 <= Trace.LEVEL) {
			Trace.trace("apishscF", "association = " + assocName + ", " + "object  = " + name
					+ ", " + "role = " + role + ", " + "result role = " + resultRole + ", " + "include qualifiers = "
					+ includeQualifiers + ", " + "include class origin = " + includeClassOrigin + ", "
					+ "property list = " + propertyList);
		}
		Vector vector = CimomWrapper.associators(m_CimomHandle, assocName, name, assocClass, role, resultRole,
				includeQualifiers, includeClassOrigin, propertyList);

		if (2 <= Trace.LEVEL)
			Trace.trace("apishscF", "Return vector = " + vector);
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "<- associators");

		return vector;
	}

	/**
	 * Retrieve a list of reference object paths of the specified source.
	 * 
	 * @param assocName
	 *            : The association object path.
	 * @param name
	 *            : The source object path.
	 * @param role
	 *            : The role of the source.
	 * 
	 * @return vector: containing the returned object paths.
	 */

	public Vector referenceNamesImpl(CIMObjectPath assocName, CIMObjectPath name, String role)
			throws PIHscServerException, CIMException {
		if (1 <= Trace.LEVEL) Trace.trace("apishscT", "-> referenceNames");
		if (2 <= Trace.LEVEL) {
			Trace.trace("apishscF", "association = " + assocName + ", " + "object = " + name
					+ ", " + "role = " + role);
		}

		Vector vector = CimomWrapper.referenceNames(m_CimomHandle, assocName, name, role);

		if (2 <= Trace.LEVEL)
			Trace.trace("apishscF", "Return Vector = " + vector);
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "<- referenceNames");

		return vector;
	}

	/**
	 * Retrieve a list of reference instances of the specified source.
	 * 
	 * @param assocName
	 *            : The association object path.
	 * @param name
	 *            : The source object path.
	 * @param role
	 *            : The role of the source.
	 * @param includeQualifiers
	 *            : When true, qualifiers are included.
	 * @param includeClassOrigin
	 *            : When true, class origin is included.
	 * @param propertyList
	 *            : The properties to return.
	 * 
	 * @return vector: containing returned instances of CIMObject
	 */
	public Vector referencesImpl(CIMObjectPath assocName, CIMObjectPath name, String role, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws PIHscServerException, CIMException {
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "-> references");
		if (2 <= Trace.LEVEL) {
			Trace.trace("apishscF", "association = " + assocName + ", " + "object = " + name
					+ ", " + "role = " + role + ", " + "include qualifiers = " + includeQualifiers + ", "
					+ "include class origin = " + includeClassOrigin + ", " + "property list = " + propertyList);

		}
		// The same pass-through pattern applies to reference instances, with qualifier and
		// property options forwarded.
		Vector vector = CimomWrapper.references(m_CimomHandle, assocName, name, role, includeQualifiers, includeClassOrigin, propertyList);

		if (2 <= Trace.LEVEL)
			Trace.trace("apishscF", "Return vector = " + vector);
		if (1 <= Trace.LEVEL)
			Trace.trace("apishscT", "<- references");

		return vector;
	}

}//-- class
