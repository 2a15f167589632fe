/*
 * Gives CIM instance and association providers one pattern for every request. Each public entry
 * point first sets the namespace from the request's object path through the parent class. It then
 * checks hasPermission and hands off to an abstract ...Impl method that a subclass supplies.
 * Create, delete, get, set and query calls also take a lock from obtainLock before the Impl call
 * and pass it to releaseLock in a finally block, while both enumInstances overloads and all four
 * association calls run without a lock. A PIHscServerException from an Impl becomes a CIMException
 * whose ID comes from PIHscExceptionUtils.mapID, so the public methods declare only CIMException.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIHscLockUtils;
import com.ibm.hsc.lock.Lockable;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider20.AssociatorProvider;

/**
 * Base class for cim instance providers
 * Filtering/Access security  will be done from this level.
 */
public abstract class PIHscIProviderBase extends PIHscProviderBase
        implements InstanceProvider, AssociatorProvider
{
	//---- Instance provider parameter flags
	public static final String IPB_CREATE_INSTANCE          = "createInstance";
	/**
	 * These flags, with the create flag above, are the message text of the access-denied
	 * CIMException and, for the locked operations, the method name given to obtainLock.
	 */
	public static final String IPB_DELETE_INSTANCE          = "deleteInstance";
	public static final String IPB_ENUM_INSTANCEPATHS       = "enumInstancePaths";
	/**
	 * The paths flag is what the three-argument enumInstances reports on denial, and that overload
	 * returns whatever enumInstancesPathImpl gives; the instances flag belongs to the localOnly
	 * overload.
	 */
	public static final String IPB_ENUM_INSTANCES           = "enumInstances";
	public static final String IPB_GET_INSTANCE             = "getInstance";
	public static final String IPB_SET_INSTANCE             = "setInstance";
	public static final String IPB_EXEC_QUERY               = "execQuery";

	//---- Association provider parameter flags
	public static final String IPB_ASSOCIATORS              = "associators";
	/**
	 * No association call takes a lock, so these flags only serve as the message of access-denied
	 * errors.
	 */
	public static final String IPB_ASSOCIATOR_NAMES         = "associatorNames";
	public static final String IPB_REFERENCES               = "references";
	public static final String IPB_REFERENCE_NAMES          = "referenceNames";

	/**
	 * Returns Lockable that wants a lock on method call.
	 * The CEC lock is found from the CIMObjectPath.
	 */
	protected Lockable getLockable(String methodName, CIMObjectPath op, Vector keyPropertyNames) throws PIHscServerException, CIMException 
	{
		// The lock is chosen from op alone and methodName and keyPropertyNames are ignored here,
		// so a subclass that needs a lock per method or per key must override this method.
		return PIHscLockUtils.getCecLockInstance(op);
	}

	//-------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	//---- InstanceProvider APIs

	//---- CreateInstance
	public abstract CIMObjectPath createInstanceImpl(CIMObjectPath op, CIMInstance ci)
			throws PIHscServerException, CIMException;
	
	/**
	 * The namespace is set before the permission check and the lock, so the Impl runs against the
	 * namespace of op; a refused call throws before any lock is taken and leaves nothing to
	 * release.
	 */
	public CIMObjectPath createInstance(CIMObjectPath op, CIMInstance ci)
			throws CIMException
	{
	    // super selects the parent's setNameSpace. The override at the end of this class throws
	    // CIM_ERR_METHOD_NOT_AVAILABLE, so an unqualified call here would fail every request.
	    super.setNameSpace(op);

	    // hasPermission in this class always returns true, so this refusal branch can run only
	    // when a subclass overrides it.
	    if (!hasPermission())
	    {
	        throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_CREATE_INSTANCE);
	    }

        //---- obtains a proper lock
        Lockable lockable = null;
		try
		{
			// lockable is assigned only after obtainLock returns; if obtainLock throws, the
			// finally block still runs releaseLock with lockable still null.
			lockable = obtainLock(IPB_CREATE_INSTANCE, op, null);
			return createInstanceImpl(op, ci);
		}
		catch(PIHscServerException e)
		{
			// Only PIHscServerException is translated; a CIMException from the Impl passes through
			// unchanged, and in both cases the finally block still releases the lock.
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
		finally
		{
			releaseLock(lockable);	
		}
	}
	


	//---- DeleteInstance
	public abstract void deleteInstanceImpl(CIMObjectPath op)
			throws PIHscServerException,
			       CIMException;

	/**
	 * Follows the same sequence as createInstance, and the delete flag is the method name given to
	 * obtainLock.
	 */
	public void deleteInstance(CIMObjectPath op)
			throws CIMException
	{
        super.setNameSpace(op);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_DELETE_INSTANCE);
        }

        //---- obtains a proper lock        
        Lockable lockable = null;
		try
		{
			lockable = obtainLock(IPB_DELETE_INSTANCE, op, null);
			deleteInstanceImpl(op);
		}
		catch(PIHscServerException e)
		{
			// Unlike the other entry points, delete prints the server exception's stack trace
			// before translating it.
			e.printStackTrace();
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
		finally
		{
			releaseLock(lockable);
		}
	}
	

	//---- EnumInstances
	public abstract Vector enumInstancesPathImpl(CIMObjectPath op, boolean deep, CIMClass cimClass)
		throws PIHscServerException, CIMException;

	/**
	 * Serves the three-argument enumInstances by delegating to enumInstancesPathImpl, returns its
	 * result as is, null included, and holds no lock while doing so.
	 */
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cimClass)
			throws CIMException
	{
        super.setNameSpace(op);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_ENUM_INSTANCEPATHS);
        }

		//---- we do not need to obtain lock here
		try
		{
			return enumInstancesPathImpl(op, deep, cimClass);
		}
		catch(PIHscServerException e)
		{
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
	}

	//---- EnumInstances
	public abstract Vector enumInstancesImpl(CIMObjectPath op, boolean deep, 
			                             CIMClass cimClass, boolean localOnly)
			throws PIHscServerException,
			       CIMException;

	/**
	 * The localOnly overload differs only in the Impl it calls and in the flag it reports on
	 * denial; it also runs without a lock.
	 */
	public Vector enumInstances(CIMObjectPath op, boolean deep, 
		                          CIMClass cimClass, boolean localOnly)
			throws CIMException
	{
        super.setNameSpace(op);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_ENUM_INSTANCES);
        }


		//---- we do not need to obtain lock here
		try
		{
			return enumInstancesImpl(op, deep, cimClass, localOnly);
		}
		catch(PIHscServerException e)
		{
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
	}


	//---- ExecQuery
	public abstract Vector execQueryImpl(CIMObjectPath op, String query,
                                       int queryLanguage_unused, CIMClass cimClass)
               throws PIHscServerException,
                      CIMException;

	/**
	 * Unlike the enumerations, a query holds the lock for its whole run; queryLanguage_unused is
	 * forwarded untouched to execQueryImpl.
	 */
	public Vector execQuery(CIMObjectPath op, String query,
	                                 int queryLanguage_unused, CIMClass cimClass)
	        throws CIMException
	{
        super.setNameSpace(op);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_EXEC_QUERY);
        }

        Lockable lockable = null;
		try
		{

			lockable = obtainLock(IPB_EXEC_QUERY, op, null);


			return execQueryImpl(op, query, queryLanguage_unused, cimClass);
		}
		catch(PIHscServerException e)
		{
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
		finally
		{
			releaseLock(lockable);	
		}
	}
	

	//---- GetInstance
	public abstract CIMInstance getInstanceImpl(CIMObjectPath op, 
			CIMClass cimClass, boolean localOnly)
			throws PIHscServerException,
			       CIMException;

	/**
	 * The Impl's result is computed before the finally block releases the lock, so the returned
	 * instance was read while the lock was held.
	 */
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cimClass, 
			                           boolean localOnly)
			throws CIMException
	{
        super.setNameSpace(op);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_GET_INSTANCE);
        }


        Lockable lockable = null;
		try
		{
			lockable = obtainLock(IPB_GET_INSTANCE, op, null);
			return getInstanceImpl(op, cimClass, localOnly);
		}
		catch(PIHscServerException e)
		{
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
		finally
		{
			releaseLock(lockable);	
		}
	}
	

	//---- SetInstance
	public abstract void setInstanceImpl(CIMObjectPath op, CIMInstance ci)
			throws PIHscServerException,
			       CIMException;

	/**
	 * Mirrors createInstance but returns nothing; the set flag is the method name given to
	 * obtainLock.
	 */
	public void setInstance(CIMObjectPath op, CIMInstance ci)
			throws CIMException
	{
        super.setNameSpace(op);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_SET_INSTANCE);
        }


        Lockable lockable = null;
		try
		{
			lockable = obtainLock(IPB_SET_INSTANCE, op, null);
			 setInstanceImpl(op, ci);
		}
		catch(PIHscServerException e)
		{
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
		finally
		{
			releaseLock(lockable);	
		}
	}

	//-------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	//---- AssociationProvider APIs

	//---- Associators
	public abstract Vector associatorsImpl(CIMObjectPath op,
			CIMObjectPath assocOP, String resultClassName, String role,
			String resultRole, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList)
			throws PIHscServerException,
			       CIMException;

	/**
	 * Association calls set the namespace from assocOP rather than op and take no lock;
	 * resultClassOP is passed on as associatorsImpl's resultClassName argument.
	 */
	public Vector associators(CIMObjectPath op,
			CIMObjectPath assocOP, String resultClassOP, String role,
			String resultRole, boolean includeQualifiers,
			boolean includeClassOrigin,
			String[] propertyList)
			throws CIMException 
	{
        super.setNameSpace(assocOP);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_ASSOCIATORS);
        }

		//---- we do not need to obtain lock here
		try
		{
			return associatorsImpl(op, assocOP, resultClassOP, role, resultRole,
			                       includeQualifiers, includeClassOrigin,
			                       propertyList);
		}
		catch(PIHscServerException e)
		{
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
	}
	

	//---- AssociatorNames
	public abstract Vector associatorNamesImpl(CIMObjectPath op,
			CIMObjectPath assocOP, String resultClassName, String role,
			String resultRole)
			throws PIHscServerException,
			       CIMException;

	/**
	 * Same steps as associators: namespace from assocOP, permission check, no lock, and
	 * translation of PIHscServerException.
	 */
	public Vector associatorNames(CIMObjectPath op, CIMObjectPath assocOP,
			                            String resultClassName, String role, String resultRole)
			throws CIMException 
	{
        super.setNameSpace(assocOP);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_ASSOCIATOR_NAMES);
        }

		//---- we do not need to obtain lock here
		try
		{
			return associatorNamesImpl(op, assocOP, resultClassName, role, resultRole);
		}
		catch(PIHscServerException e)
		{
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
	}


	//---- References
	public abstract Vector referencesImpl(CIMObjectPath op,
			CIMObjectPath assocOP, String resultClass, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList)
			throws PIHscServerException,
			       CIMException;

	/**
	 * references follows the association pattern too; includeQualifiers, includeClassOrigin and
	 * propertyList reach referencesImpl unchanged.
	 */
	public Vector references(CIMObjectPath op, CIMObjectPath assocOP,
			                       String resultClass,
			                       boolean includeQualifiers,
			                       boolean includeClassOrigin,
			                       String[] propertyList)
			throws CIMException 
	{
        super.setNameSpace(assocOP);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_REFERENCES);
        }

		//---- we do not need to obtain lock here
		try
		{
			return referencesImpl(op, assocOP, resultClass,
			                      includeQualifiers, includeClassOrigin,
			                      propertyList);
		}
		catch(PIHscServerException e)
		{
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
	}


	//---- ReferenceNames
	public abstract Vector referenceNamesImpl(CIMObjectPath op,
			CIMObjectPath assocOP, String resultClassName)
			throws PIHscServerException,
			       CIMException;

	/**
	 * The last association entry point also sets the namespace from assocOP before the permission
	 * check.
	 */
	public Vector referenceNames(CIMObjectPath op, CIMObjectPath assocOP, 
		                            String resultClassName) 
			throws CIMException
	{
		super.setNameSpace(assocOP);

        if (!hasPermission())
        {
            throw new CIMException("CIM_ERR_ACCESS_DENIED", IPB_REFERENCE_NAMES);
        }

		//---- we do not need to obtain lock here
		try
		{
			return referenceNamesImpl(op, assocOP, resultClassName);
		}
		catch(PIHscServerException e)
		{
			throw new CIMException(PIHscExceptionUtils.mapID(e.getHscExId()), e.toString());
		}
	}

	/**
	 * Allows every caller by default; a subclass overrides this to turn on the
	 * CIM_ERR_ACCESS_DENIED branch in each entry point.
	 */
	protected boolean hasPermission()
	{
		return true;
	}

	//-----------------------------------------------------------------------------------
	protected void setNameSpace(CIMObjectPath op)
	    throws CIMException
	{
	    // The public entry points call super.setNameSpace and so bypass this override; only an
	    // unqualified call, made here or from a subclass that does not override it, reaches this
	    // method and fails with CIM_ERR_METHOD_NOT_AVAILABLE.
	    throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE",
	            "HscIProviderBase.setNameSpace()");
	}

}
