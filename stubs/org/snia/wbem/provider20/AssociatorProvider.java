// Stand-in for the CIM library's association provider interface: association traversals routed to a provider.
package org.snia.wbem.provider20;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.provider.CIMProvider;

public interface AssociatorProvider extends CIMProvider {
    Vector associators(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass, String role,
            String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
            throws CIMException;

    Vector associatorNames(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass, String role,
            String resultRole) throws CIMException;

    Vector references(CIMObjectPath assocName, CIMObjectPath objectName, String role, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList) throws CIMException;

    Vector referenceNames(CIMObjectPath assocName, CIMObjectPath objectName, String role) throws CIMException;
}
