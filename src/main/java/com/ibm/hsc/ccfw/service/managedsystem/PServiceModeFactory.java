package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.serviceaction.ServiceMode;
import com.ibm.hwmca.fw.service.serviceaction.ServiceModeFactory;

import java.util.Map;

/**
 * Creates a new PServiceMode for each call, so each call redoes the userData checks and client
 * creation.
 */
public class PServiceModeFactory implements ServiceModeFactory {

    /**
     * Create an PServiceMode object to associate with userData.
     * This will use the constructor to build the object.
     * 
     * @param userData
     * @return ServiceMode - requested object
     */
    public ServiceMode create(Map userData) throws ServiceableElementMaintenanceException {
        ServiceMode sm = null;
        try {
            sm = new PServiceMode (userData);
        }
        catch (Exception e)  {
            // Constructor exceptions are wrapped again here, so callers see one more layer of
            // cause than the constructor threw.
            throw new ServiceableElementMaintenanceException(e);
        }
        return sm;
    }
}
