package com.ibm.hmc.cv.mom;

import com.ibm.hsc.ccfw.mom.MTMSProperties;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

/**
 * Interface for the properties that are set on the frame object.
 *
 */

public interface CvFrameProperties extends ManagedObjectProperties, MTMSProperties
{

    /**
     * Keys for frame MOM properties; they must match the names the provider stores.
     */
    public static final String CECS_PROPERTY = "Cecs";
    public static final String IO_DRAWERS_PROPERTY = "IODrawers";

    /**
     * Read as a Boolean by CvFrame.isSlaveFSPExists.
     */
    public static final String SLAVE_FSP_EXISTS_PROPERTY = "SlaveFSPExists";

    /**
    * Property key to get information pertaining to which side is active
    */
    public static final String ACTIVE_SIDE_PROPERTY = "ActiveSide";

    // define the cluster specific user defined name property
    public static final String USER_DEFINED_NAME_PROPERTY = "UserDefinedName";
}
