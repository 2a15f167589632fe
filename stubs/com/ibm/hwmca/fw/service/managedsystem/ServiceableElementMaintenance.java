/*
 * Stand-in for the service framework's maintenance of a serviceable element: the hardware steps
 * of a service action on the power domain (or location) given, in the order a repair runs them:
 * service lock, system-level deactivate, element-level deactivate, (the repair), element-level
 * activate, system-level activate and verify, reset of the service lock; identify sets the
 * element's indicator; the service effect tells what servicing it affects.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public interface ServiceableElementMaintenance
{
    void setServiceLock(String powerDomainLocation) throws ServiceableElementMaintenanceException;

    void resetServiceLock(String powerDomainLocation) throws ServiceableElementMaintenanceException;

    void systemLevelDeactivate(String powerDomainLocation) throws ServiceableElementMaintenanceException;

    void systemLevelActivate(String powerDomainLocation) throws ServiceableElementMaintenanceException;

    void systemLevelVerify(String powerDomainLocation) throws ServiceableElementMaintenanceException;

    void elementLevelDeactivate(String powerDomainLocation) throws ServiceableElementMaintenanceException;

    void elementLevelActivate(String powerDomainLocation) throws ServiceableElementMaintenanceException;

    void identify(String location, int indicatorState) throws ServiceableElementMaintenanceException;

    String getServiceEffect(String powerDomainLocation) throws ServiceableElementMaintenanceException;
}
