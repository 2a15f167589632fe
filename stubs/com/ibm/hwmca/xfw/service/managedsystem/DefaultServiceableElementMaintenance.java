/*
 * Stand-in for the service framework's base of the maintenance of a serviceable element: it holds
 * the element and the service action's data (userData: the map of the running action that every
 * step reads and adds to, e.g. the display handle, trace control, MTMS and results), which the
 * factory sets after creating it. A step a subclass does not give is none: verify does nothing.
 * The busy dialog of a step goes to the action's display (its "DISPLAY_HANDLE"), when it has one.
 */
package com.ibm.hwmca.xfw.service.managedsystem;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.HashMap;
import java.util.Map;

public abstract class DefaultServiceableElementMaintenance implements ServiceableElementMaintenance
{
    protected Map userData = new HashMap();
    /** The framework's direct access setting for the action; the framework here never sets it. */
    protected boolean directAccessSetting;
    protected ServiceableElement serviceableElement;

    protected DefaultServiceableElementMaintenance()
    {
    }

    public Map getUserData() { return userData; }
    public void setUserData(Map userData) { this.userData = userData; }

    protected ServiceableElement getServiceableElement() { return serviceableElement; }
    public void setServiceableElement(ServiceableElement element) { serviceableElement = element; }

    public void systemLevelVerify(String powerDomainLocation) throws ServiceableElementMaintenanceException
    {
    }

    protected void showBusy(LocalizableText text)
    {
        GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");
        if (gui != null)
            gui.showBusyDialog(null, text, userData);
    }

    protected void destroyBusy()
    {
        GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");
        if (gui != null)
            gui.destroyBusyDialog(userData);
    }
}
