/*
 * Chooses one image-path container at class load from the calling application name in the viewer
 * properties. getDataStoreContainer returns that same instance on every call, so every caller
 * shares one container for the life of the class.
 */
package com.ibm.p2v.viewer.image;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.properties.SystemPlanViewerProps;

public class ImageContainerFactory {
    public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
    
    private static PathBasedContainerI _imgPathContainer = null;
    
    static {   
        String application = SystemPlanViewerProps.getInstance().getCallingApplication();
        // "LDW" and "IVM" get their own containers. "SPT", "standalone" and any unrecognised name
        // all get SPTBasedContainer.
        if(application.equals("LDW")) {
            _imgPathContainer = new LDWBasedContainer();
        } else if(application.equals("SPT")) {
            _imgPathContainer = new SPTBasedContainer();
        } else if(application.equals("IVM")) {
            _imgPathContainer = new IVMBasedContainer();
        }  else if(application.equals("standalone")) {
            _imgPathContainer = new SPTBasedContainer();
        } else {
            _imgPathContainer = new SPTBasedContainer();
        }
    }

    public static PathBasedContainerI getDataStoreContainer() {
        if(Logging.isLoggable(2)) Logging.exit( ImageContainerFactory.class, "getDataStoreContainer", _imgPathContainer, 2 );
        return _imgPathContainer;
    }

}
