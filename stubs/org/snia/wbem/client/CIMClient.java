// Stand-in for the CIM library's client: a CIMOMHandle on a CIM object manager. Plain: it speaks
// no network protocol, so it reaches only the CIM server running in this process (see
// org.snia.wbemcmd.cimom.CIMServer), on the namespace it was made with.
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
import org.snia.wbemcmd.cimom.CIMServer;

public class CIMClient implements CIMOMHandle {
    private final CIMNameSpace nameSpace;
    private final String user;
    private final CIMOMHandle handle;

    public CIMClient(CIMNameSpace nameSpace, String user, String password) throws CIMException {
        this.nameSpace = nameSpace;
        this.user = user;
        this.handle = CIMServer.getCIMOMHandle(new CIMObjectPath("", nameSpace.getNameSpace()));
    }

    public CIMNameSpace getNameSpace() {
        return nameSpace;
    }

    public void close() {
    }

    public void addCIMListener(CIMListener listener) throws CIMException {
        handle.addCIMListener(listener);
    }

    public void removeCIMListener(CIMListener listener) throws CIMException {
        handle.removeCIMListener(listener);
    }

    public void createNameSpace(CIMNameSpace nameSpace) throws CIMException {
        handle.createNameSpace(nameSpace);
    }

    public void deleteNameSpace(CIMNameSpace nameSpace) throws CIMException {
        handle.deleteNameSpace(nameSpace);
    }

    public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException {
        return handle.enumNameSpace(path, deep);
    }

    public void createClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
        handle.createClass(path, cimClass);
    }

    public void setClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
        handle.setClass(path, cimClass);
    }

    public void deleteClass(CIMObjectPath path) throws CIMException {
        handle.deleteClass(path);
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
        return handle.getClass(path, localOnly);
    }

    public Enumeration enumClass(CIMObjectPath path, boolean deep) throws CIMException {
        return handle.enumClass(path, deep);
    }

    public Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
        return handle.enumClass(path, deep, localOnly);
    }

    public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
        handle.createQualifierType(path, qualifierType);
    }

    public void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
        handle.setQualifierType(path, qualifierType);
    }

    public void deleteQualifierType(CIMObjectPath path) throws CIMException {
        handle.deleteQualifierType(path);
    }

    public CIMQualifierType getQualifierType(CIMObjectPath path) throws CIMException {
        return handle.getQualifierType(path);
    }

    public Enumeration enumQualifierTypes(CIMObjectPath path) throws CIMException {
        return handle.enumQualifierTypes(path);
    }

    public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        return handle.createInstance(path, instance);
    }

    public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        handle.setInstance(path, instance);
    }

    public void deleteInstance(CIMObjectPath path) throws CIMException {
        handle.deleteInstance(path);
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
        return handle.getInstance(path, localOnly);
    }

    public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException {
        return handle.enumInstances(path, deep);
    }

    public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
        return handle.enumInstances(path, deep, localOnly);
    }

    public Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws CIMException {
        return handle.execQuery(path, query, queryLanguage);
    }

    public CIMValue getProperty(CIMObjectPath path, String propertyName) throws CIMException {
        return handle.getProperty(path, propertyName);
    }

    public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException {
        handle.setProperty(path, propertyName, value);
    }

    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams) throws CIMException {
        return handle.invokeMethod(path, methodName, inParams, outParams);
    }

    public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
        return handle.associators(path, assocClass, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propertyList);
    }

    public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole) throws CIMException {
        return handle.associatorNames(path, assocClass, resultClass, role, resultRole);
    }

    public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
        return handle.references(path, resultClass, role, includeQualifiers, includeClassOrigin, propertyList);
    }

    public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException {
        return handle.referenceNames(path, resultClass, role);
    }
}
