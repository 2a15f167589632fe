// Stand-in for the CIM library's handle to a CIM object manager: the class, instance,
// association and method operations that clients and providers call on it.
package org.snia.wbem.client;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMQualifierType;
import org.snia.wbem.cim.CIMValue;

public interface CIMOMHandle {
    void close() throws CIMException;

    void addCIMListener(CIMListener listener) throws CIMException;

    void removeCIMListener(CIMListener listener) throws CIMException;

    void createNameSpace(CIMNameSpace nameSpace) throws CIMException;

    void deleteNameSpace(CIMNameSpace nameSpace) throws CIMException;

    Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException;

    void createClass(CIMObjectPath path, CIMClass cimClass) throws CIMException;

    void setClass(CIMObjectPath path, CIMClass cimClass) throws CIMException;

    void deleteClass(CIMObjectPath path) throws CIMException;

    CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException;

    Enumeration enumClass(CIMObjectPath path, boolean deep) throws CIMException;

    Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException;

    void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException;

    void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException;

    void deleteQualifierType(CIMObjectPath path) throws CIMException;

    CIMQualifierType getQualifierType(CIMObjectPath path) throws CIMException;

    Enumeration enumQualifierTypes(CIMObjectPath path) throws CIMException;

    CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException;

    void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException;

    void deleteInstance(CIMObjectPath path) throws CIMException;

    CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException;

    Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException;

    Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException;

    Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws CIMException;

    CIMValue getProperty(CIMObjectPath path, String propertyName) throws CIMException;

    void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException;

    CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams)
            throws CIMException;

    Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role,
            String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
            throws CIMException;

    Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role,
            String resultRole) throws CIMException;

    Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList) throws CIMException;

    Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException;
}
