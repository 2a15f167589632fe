package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.common.util.TaskLockManager;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.serviceaction.ServiceMode;
import com.ibm.hwmca.xfw.service.PETrace;

import java.util.Map;

/**
 * Service Mode Plugin PServiceMode
 * 
 * This plug-in determines service mode status
 *      
 */
public class PServiceMode implements ServiceMode {
    protected PIHSCCECClient cecClient_ = null;

    /**
     * The user data of this instance, set in the constructor.
     */
    private Map userData = null;
    /**
     * Assigned in setCecClient; decides the lock path for this instance's managed system.
     */
    private boolean isBpa = false;

    /**
     * Constructor
     *
     * Constructor for the PServiceMode class.  Saves the
     * user data and sets up the CEC hardware interface.
     */
    public PServiceMode(Map userData) throws ServiceableElementMaintenanceException {

        // save off the user data
        this.userData = userData;
        
        try {
            // Runs inside the constructor, so a missing type, model or serial key fails
            // construction instead of a later lock call.
            setCecClient();
        }
        catch (Exception ex) {
            PETrace.petrace(userData, "exception in setCecClient: " + ex);
            throw new ServiceableElementMaintenanceException(ex);
        }
    }


    /**
     * Set the service mode.
     *
     * This will set to setServiceMode.
     *
     * @return boolean results
     */
    public boolean setServiceMode() throws ServiceableElementMaintenanceException {

        // On the BPA path, reports success without taking any lock here, leaving locking to frame
        // locks outside this class.
        PETrace.petrace(userData, "--> setServiceMode");
        
        boolean results = false;
        
        // ensure that taskLockManager lock succeeds
        if (isBpa == true) {
            PETrace.petrace(userData, "isBpa was true, use frame locks");
            results = true;
        }
        else {
            try {
                PETrace.petrace(userData, "call TaskLockManager.isLlocked");
                String owner = TaskLockManager.isLocked(cecClient_);
                PETrace.petrace(userData, "TaskLockManager.isLocked: " + owner);
                // A lock is requested only when no owner is reported; if any owner exists, even
                // this same client, the method returns false without calling lock.
                if (owner == null) {
                    String returnvalue = TaskLockManager.lock(cecClient_);
                    PETrace.petrace(userData, "TaskLockManager.lock returned: " + returnvalue);
                    // A null return from lock means success; any other value counts as failure and
                    // is only traced.
                    if (returnvalue == null) {
                        PETrace.petrace(userData, "obtain lock was successful");
                        results = true;
                    }
                    else {
                        PETrace.petrace(userData, "obtain lock was unsuccessful");
                    }
                }
            }
            catch (Exception e) {
                PETrace.petrace(userData, "exception in TaskLockmanager: " + e);
                throw new ServiceableElementMaintenanceException(e);
            }
        }

        PETrace.petrace(userData, "<-- setServiceMode results: " + results);
        return results;
    }


    /**
     * Reset the service mode.
     *
     * This will provide the implementation to resetServiceMode.
     *
     * @return boolean results
     */
    public boolean resetServiceMode() throws ServiceableElementMaintenanceException {

        PETrace.petrace(userData, "--> resetServiceMode");

        boolean results = false;
        // Release the CEC lock
        if (isBpa == true) {
            PETrace.petrace(userData, "isBpa was true, use frame locks");
            results = true;
        }
        else {
            try {
                // On the CEC path the lock is released with no check that this instance holds it.
                TaskLockManager.unlock(cecClient_);
                results = true;
            }
            catch (Exception e) {
                PETrace.petrace(userData, "exception in TaskLockmanager: " + e);
                throw new ServiceableElementMaintenanceException(e);
            }
        }

        PETrace.petrace(userData, "<-- resetServiceMode results: " + results);
        return results;
    }


    /**
     * Get the service mode owner.
     *
     * This will provide the implementation to getServicemodeOwner.
     *
     * @return String owner
     */
    public String getServiceModeOwner() throws ServiceableElementMaintenanceException {

        PETrace.petrace(userData, "--> getServiceModeOwner");

        String owner = null;
        try {
            // Queries the owner even on the BPA path, where cecClient_ was never created and is
            // still null.
            owner = TaskLockManager.isLocked(cecClient_);
        }
        catch (Exception e) {
            PETrace.petrace(userData, "exception in TaskLockmanager: " + e);
            throw new ServiceableElementMaintenanceException(e);
        }

        PETrace.petrace(userData, "<-- getServiceModeOwner results: " + owner);
        return owner;
    }


    /**
     * Creates the CEC client once per instance and checks the three required userData keys in
     * order: type, model, serial. The first missing key raises the exception.
     */
    private void setCecClient() throws ServiceableElementMaintenanceException {

        PETrace.petrace(userData, "--> setCecClient");

        // create the CEC hardware interface only once
        if(cecClient_ == null) {
            PETrace.petrace(userData, "Create cecClient");

            // retrieve managed system type (machine type)
            String managedSystemType = (String)userData.get("MANAGED_SYSTEM_TYPE");
            if (managedSystemType == null) {
                PETrace.petrace(userData, "managedSystemType not set in userData Map");
                throw new ServiceableElementMaintenanceException("managedSystemType not set in userData Map");
            }
            
            // retrieve managed system model (model type)
            String managedSystemModel = (String)userData.get("MANAGED_SYSTEM_MODEL");        
            if (managedSystemModel == null) {
                PETrace.petrace(userData, "managedSystemModel not set in userData Map");
                throw new ServiceableElementMaintenanceException("managedSystemModel not set in userData Map");
                
            }

            // retrieve managed system serial number
            String managedSystemSerial = (String)userData.get("MANAGED_SYSTEM_SERIAL");          
            if (managedSystemSerial == null) {
                PETrace.petrace(userData, "managedSystemSerial not set in userData Map");
                throw new ServiceableElementMaintenanceException("managedSystemSerial not set in userData Map");
            }

            String cecName = null;
            PIRVCommonUtilities commonUtils = null;
            try {
                commonUtils = new PIRVCommonUtilities(managedSystemType, managedSystemModel, managedSystemSerial);
                // The result is stored in this instance's flag.
                isBpa = commonUtils.managedSystemIsBPA(userData, managedSystemType, managedSystemModel);
                if (isBpa == true) {
                    PETrace.petrace(userData, "managedSystem is a BPA, frame locks will be used");
                }
                else {
                    PETrace.petrace(userData, "managedSystem is the CEC");

                    // build cec name
                    cecName = managedSystemType + "-" + 
                              managedSystemModel + "*" +
                              managedSystemSerial;
                    // open access to the cec
                    try {
                        PETrace.petrace(userData, "creating CEC hardware interface to cec name: " + cecName);
                        cecClient_ = PIHSCClientObjectFactory.getInstance().createCECClient (cecName, true);        
                    }
                    catch(Exception e) {
                        PETrace.petrace(userData, "exception caught creating CEC hardware interface: " + e);
                        throw new ServiceableElementMaintenanceException(e);
                    }
                }
            }
            catch(Exception ex) {
                PETrace.petrace(userData, "exception caught creating PIRVCommonUtilities interface: " + ex);
                throw new ServiceableElementMaintenanceException(ex);
            }
        }
        else {
            PETrace.petrace(userData, "cecClient_ already created");
        }

        PETrace.petrace(userData, "<-- setCecClient");    
    }
}
