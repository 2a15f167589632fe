/*
 * Serves CIM instance and association read requests by handing each one, unchanged, to the
 * matching CimomWrapper call with the handle in m_CimomHandle, and returning whatever that call
 * gives back. Create, delete and set requests are refused with PIHscServerException code "2520"
 * and never reach the CIMOM, so instances are read-only through this class. Every read method has
 * the same shape: an entry trace at level 1, an argument trace at level 2, one wrapper call, a
 * result trace at level 2 and an exit trace at level 1. The class declares no fields of its own,
 * so calls share only the inherited handle.
 */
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

//*****************************************************************************
// <p>
// Instance and associator provider. Read requests are passed on to the
// CIMOM; create, delete and set are not supported.
// </p>
//*****************************************************************************

public class PIInSysProfileInstProv extends PIHscIProviderBase implements
        InstanceProvider, AssociatorProvider

{

    //-----------------------------------------------------------------------
    //  Methods
    //-----------------------------------------------------------------------

	protected String getLockingID(CIMObjectPath cop, String method,
			Vector inParms) throws PIHscServerException, CIMException {
		// Returns null whatever the object path, method name or input parameters are, so this
		// provider supplies no locking ID for any request.
		return null;
	}


    //-----------------------------------------------------------------------
    // Name: void createInstanceImpl (CIMObjectPath cop, CIMInstance ci)
    //
    // Description: Not supported.
    //-----------------------------------------------------------------------
    @Override
    public CIMObjectPath createInstanceImpl(CIMObjectPath cop, CIMInstance ci)
          throws PIHscServerException
    {
        
        // Refuses creation before any CIMOM call; cop and ci are never read and no trace is
        // written.
        throw new PIHscServerException("2520", null);
    }

    //-----------------------------------------------------------------------
    //  enumInstancesPath
    //  Arguments: CIMObjectPath cop
    //             boolean deep
    //             CIMClass intendedClass
    //-----------------------------------------------------------------------
    @Override
    public java.util.Vector enumInstancesPathImpl(CIMObjectPath cop, boolean deep,
            CIMClass intendedClass) throws PIHscServerException, CIMException
    {
        // Level 1 gates the entry and exit traces and level 2 gates argument and result dumps, so
        // the string concatenation is only paid for when tracing is that high.
        if (Trace.LEVEL >= 1)
            Trace.trace("apishscT", "-> enumInstances");
        if (Trace.LEVEL >= 2)
            Trace.trace("apishscF", "CIMObjectPath = "+cop+", "+
                    "deep = "+deep);
        java.util.Vector retVal;
        // Uses the wrapper overload without localOnly. Both enumeration methods trace the same
        // "enumInstances" label, so trace output alone does not show which of the two ran.
        retVal = CimomWrapper.enumInstances( m_CimomHandle, cop, deep, intendedClass );
        if (Trace.LEVEL >= 2)
            Trace.trace("apishscF", "return Vector = "+retVal);
        if (Trace.LEVEL >= 1)
            Trace.trace("apishscT", "<- enumInstances");
        return retVal;
    }

    //-----------------------------------------------------------------------
    //  enumInstances
    //-----------------------------------------------------------------------
    @Override
    public java.util.Vector enumInstancesImpl (CIMObjectPath cop, boolean deep,
            CIMClass intendedClass, boolean localOnly)
        throws PIHscServerException, CIMException
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("apishscT", "-> enumInstances");
        if (Trace.LEVEL >= 2)
            Trace.trace("apishscF", "CIMObjectPath = "+cop+", "+
                    "deep  = "+deep+", "+
                    "localOnly = "+localOnly);
        java.util.Vector retVal;
        // Passes localOnly through, so the CIMOM decides which properties the returned instances
        // carry.
        retVal = CimomWrapper.enumInstances( m_CimomHandle, cop, deep,
                                                intendedClass, localOnly );
        if (Trace.LEVEL >= 2)
            Trace.trace("apishscF", "return Vector = "+retVal);
        if (Trace.LEVEL >= 1)
            Trace.trace("apishscT", "<- enumInstances");
        return retVal;
    }

    //-----------------------------------------------------------------------
    //  getInstance
    //-----------------------------------------------------------------------
    @Override
    public CIMInstance getInstanceImpl(CIMObjectPath cop,
            CIMClass intendedClass,
            boolean localOnly)
            throws PIHscServerException, CIMException
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("apishscT", "-> getInstance");
        if (Trace.LEVEL >= 2)
            Trace.trace("apishscF", "CIMObjectPath = "+cop+", "+
                    "localOnly = "+localOnly);
        CIMInstance  retVal;

        // The wrapper result is returned without any check, so a null from the wrapper reaches the
        // caller as null.
        retVal =  CimomWrapper.getInstance(m_CimomHandle, cop, intendedClass,  localOnly);
        if (Trace.LEVEL >= 2)
            Trace.trace("apishscF", "return CIMInstance = "+retVal);
        if (Trace.LEVEL >= 1)
            Trace.trace("apishscT", "<- getInstance");

        return retVal;
    }

    //-----------------------------------------------------------------------
    // Name:        deleteInstance
    //-----------------------------------------------------------------------
    @Override
    public void deleteInstanceImpl(CIMObjectPath cop)
        throws PIHscServerException
    {
        // Deletion is refused with the same code as creation, without tracing and without touching
        // the CIMOM.
        throw new PIHscServerException("2520", null);
    }

    //-----------------------------------------------------------------------
    // Name void setInstanceImpl (CIMObjectPath cop, CIMInstance value)
    //-----------------------------------------------------------------------
    @Override
    public void setInstanceImpl(CIMObjectPath cop, CIMInstance value)
          throws PIHscServerException
    {
        // Modification is refused the same way, so value is never read.
        throw new PIHscServerException("2520", null);
    }

    //-----------------------------------------------------------------------
    // Name:        ExecQuery
    // Parameters:
    //      CIMObjectPath cop
    //      java.lang.String query
    //      int queryFlags
    //      CIMClass intendedClass
    //-----------------------------------------------------------------------
    @Override
    public java.util.Vector execQueryImpl(CIMObjectPath cop,
                                          String query, int queryFlags,
                                          CIMClass intendedClass )
           throws PIHscServerException, CIMException
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("apishscT", "-> execQuery");
        // Only the path and the query text are traced here; queryFlags and intendedClass are
        // forwarded but not logged.
        if (Trace.LEVEL >= 2)
            Trace.trace("apishscF", "CIMObjectPath = "+cop+", "+
                        "query = "+query);
        java.util.Vector retVal;


        // The query string and flags go to the CIMOM as given, so any query language checks happen
        // there, not in this class.
        retVal = CimomWrapper.execQuery( m_CimomHandle, cop, query, queryFlags, intendedClass );

        if (Trace.LEVEL >= 2)
            Trace.trace("apishscF", "return vector = "+retVal);
        if (Trace.LEVEL >= 1)
            Trace.trace("apishscT", "<- execQuery");
        return retVal;
    }

    //-----------------------------------------------------------------------
// Name:        associatorNames
// Parameters:
//      CIMObjectPath loc - the name of the association
//      CIMObjectPath refCIMOP - one end of the relationship
//      java.lang.String resultClass
//      java.lang.String role - one end of the relationship
//      java.lang.String resultRole
//---------------------------------------------------------------------*/
@Override
public Vector associatorNamesImpl(CIMObjectPath loc,
                                  CIMObjectPath refCIMOP,
                                  java.lang.String resultClass,
                                  java.lang.String role,
                                  java.lang.String resultRole)
        throws PIHscServerException, CIMException
{
    if (Trace.LEVEL >= 1)
        Trace.trace("apishscT", "-> associatorNames");
    // resultClass is forwarded to the wrapper below but left out of this trace line.
    if (Trace.LEVEL >= 2)
        Trace.trace("apishscF", "association name = "+loc+", "+
                    "object name = "+refCIMOP+", "+
                    "role = "+role+", "+
                    "result role = "+resultRole);
    Vector retVal;

    // Returns object paths only; associatorsImpl below is the variant that returns full instances
    // with the qualifier, class-origin and property-list options.
    retVal = CimomWrapper.associatorNames( m_CimomHandle, loc, refCIMOP, resultClass,
            role, resultRole );
    if (Trace.LEVEL >= 2)
        Trace.trace("apishscF", "Return vector = "+retVal);
    if (Trace.LEVEL >= 1)
        Trace.trace("apishscT", "<- associatorNames");
    return retVal;
}
/**
 * Forwards an associators request with every filter and option unchanged, tracing all of them
 * except resultClass.
 */
@Override
public Vector associatorsImpl(CIMObjectPath loc,
        CIMObjectPath refCIMOP,
        String resultClass,
        String role, String resultRole, boolean includeQualifiers,
        boolean includeClassOrigin, String[] propertyList)
        throws PIHscServerException, CIMException
{
    if (Trace.LEVEL >= 1)
        Trace.trace("apishscT", "-> associators");
    if (Trace.LEVEL >= 2)
        Trace.trace("apishscF", "association = "+loc+", "+
                    "object  = "+refCIMOP+", "+
                    "role = "+role+", "+
                    "result role = "+resultRole+", "+
                    "include qualifiers = "+includeQualifiers+", "+
                    "include class origin = "+includeClassOrigin+", "+
                    "property list = "+propertyList);
    Vector retVal;

    // The same handle and order of arguments as associatorNamesImpl are used, plus the three
    // instance-shaping options at the end.
    retVal = CimomWrapper.associators( m_CimomHandle, loc, refCIMOP, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propertyList );

    if (Trace.LEVEL >= 2)
        Trace.trace("apishscF", "Return vector = "+retVal);
    if (Trace.LEVEL >= 1)
        Trace.trace("apishscT", "<- associators");

    return retVal;
}

/**
 * Returns the names of association objects that refer to refCIMOP; unlike the associator methods,
 * role is the only filter accepted.
 */
@Override
public Vector referenceNamesImpl(CIMObjectPath assocCIMOP,
                                 CIMObjectPath refCIMOP,
                                 String role)
        throws PIHscServerException, CIMException
{
    if (Trace.LEVEL >= 1)
        Trace.trace("apishscT", "-> referenceNames");
    if (Trace.LEVEL >= 2)
        Trace.trace("apishscF", "association = "+assocCIMOP+", "+
                    "object = "+refCIMOP+", "+
                    "role = "+role);
    Vector retVal;

    // assocCIMOP, refCIMOP and role are passed in the order the wrapper expects, with no checking
    // here.
    retVal = CimomWrapper.referenceNames( m_CimomHandle, assocCIMOP, refCIMOP , role );

    if (Trace.LEVEL >= 2)
        Trace.trace("apishscF", "Return Vector = "+retVal);
    if (Trace.LEVEL >= 1)
        Trace.trace("apishscT", "<- referenceNames");
    return retVal;
}

/**
 * Returns full association instances rather than names, forwarding the qualifier, class-origin and
 * property-list options.
 */
@Override
public Vector referencesImpl(CIMObjectPath assocCIMOP,
        CIMObjectPath refCIMOP,
        String role, boolean includeQualifiers,
        boolean includeClassOrigin, String[] propertyList)
        throws PIHscServerException, CIMException
{
    if (Trace.LEVEL >= 1)
        Trace.trace("apishscT", "-> references");
    if (Trace.LEVEL >= 2)
        Trace.trace("apishscF", "association = "+assocCIMOP+", "+
                    "object = "+refCIMOP+", "+
                    "role = "+role+", "+
                    "include qualifiers = "+includeQualifiers+", "+
                    "include class origin = "+includeClassOrigin+", "+
                    "property list = "+propertyList);
    // The wrapper result is stored and traced before it is returned, the same as in the other read
    // methods.
    Vector retVal = CimomWrapper.references( m_CimomHandle, assocCIMOP, refCIMOP, role, includeQualifiers, includeClassOrigin, propertyList );
    if (Trace.LEVEL >= 2)
        Trace.trace("apishscF", "Return vector = "+retVal);

    if (Trace.LEVEL >= 1)
        Trace.trace("apishscT", "<- references");
    return retVal;
}

}
