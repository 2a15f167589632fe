package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This abstract class serves as a base class that other firmware sub tasklet's inherit from. Most of the
 * methods within this class are helper methods.
 */
public abstract class SysInfoSubTasklet extends UpdatePanelUtilities implements FirmwareUpdateConstants {
    
    /**
     * Trace mask.
     */
    private static final String TRACE_MASKT = "XUPDSIST";

    /**
     * Trace mask.
     */
    private static final String TRACE_MASKF = "XUPDSISF";

    /**
     * Trace mask.
     */
    private static final String TRACE_MASKD = "XUPDSISD";
    
    /**
     * This method is used to retrieve the displayable name of the object which is currently
     * being processed
     * 
     * @param target The object being processed
     * @return Name of the processed object
     */
    public LocalizableText getTargetDisplayableName(ManagedObject target) {
        Trace.trace(TRACE_MASKT, "<--> SysInfoSubTasklet.getTargetDisplayableName()");
        // The target must not be null, and neither may its UI info, or this throws
        // NullPointerException.
        String name = target.getUIInfo().getName();
        
        return new LocalizableText(name);
    } // end getTargetDisplayableName()
    
    /**
     * This method retrieves the ManagedObject that has associated firmware.
     *
     * @param request    The request holding the ObjectId of the ManagedObject.
     * @return Return the ManagedObject for the ObjectId in the request
     */
    public ManagedObject getSysInfoTarget(PanelTaskletRequest request) {
    	Trace.trace(TRACE_MASKT, "<--> SysInfoSubTasklet.getSysInfoTarget()");
        
        // The request must carry an ObjectId under "sysInfoObjId"; any other type makes this cast
        // throw ClassCastException.
        ObjectId objectId = (ObjectId) request.getData("sysInfoObjId");
        
        return (ManagedObject) getObjectForId(objectId);
    } // end getSysInfoTarget

} // end SysInfoSubTasklet
