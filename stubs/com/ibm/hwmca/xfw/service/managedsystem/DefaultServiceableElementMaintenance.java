/*
 * Stand-in for the service framework's base of the maintenance of a serviceable element: it holds
 * the element and the service action's data (userData: the map of the running action that every
 * step reads and adds to, e.g. the display handle, trace control, MTMS and results), which the
 * factory sets after creating it. A step a subclass does not give is none: verify does nothing.
 */
package com.ibm.hwmca.xfw.service.managedsystem;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;

import java.util.HashMap;
import java.util.Map;

public abstract class DefaultServiceableElementMaintenance implements ServiceableElementMaintenance
{
    protected Map userData = new HashMap();
    protected ServiceableElement serviceableElement;

    protected DefaultServiceableElementMaintenance()
    {
    }

    public Map getUserData() { return userData; }
    public void setUserData(Map userData) { this.userData = userData; }

    public ServiceableElement getServiceableElement() { return serviceableElement; }
    public void setServiceableElement(ServiceableElement element) { serviceableElement = element; }

    public void systemLevelVerify(String powerDomainLocation) throws ServiceableElementMaintenanceException
    {
    }
}
