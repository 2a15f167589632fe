// Stand-in for the CIM library's instance provider interface: the instance operations the CIM
// object manager routes to a provider.
package org.snia.wbem.provider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

public interface InstanceProvider extends CIMProvider {
    CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException;

    void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException;

    void deleteInstance(CIMObjectPath path) throws CIMException;

    CIMInstance getInstance(CIMObjectPath path, CIMClass cimClass, boolean localOnly) throws CIMException;

    /** The object paths of the instances. */
    Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass) throws CIMException;

    /** The instances themselves. */
    Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass, boolean localOnly)
            throws CIMException;

    Vector execQuery(CIMObjectPath path, String query, int queryLanguage, CIMClass cimClass)
            throws CIMException;
}
