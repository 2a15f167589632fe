package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

/** 
 Defines property names for PI CEC 
*/
public interface PICecProperties extends ManagedObjectProperties, MTMSProperties
{
	/** The containing frame for this CEC. */
	String FRAME_PROPERTY = "Frame";
	/** The frames associated with this CEC. */
	String FRAMES_PROPERTY = "Frames";
	/** Whether a slave FSP exists. */
	String SLAVE_FSP_EXISTS_PROPERTY = "SlaveFSPExists";
	/** A user defined name of the CEC. */
	String USER_DEFINED_NAME_PROPERTY = "UserDefinedName";
	/** The LPARs associated with this CEC. */
	String LPAR_IMAGES_PROPERTY = "LparImages";
	/** The I/O Drawers associated with this CEC. */
	String IO_DRAWERS_PROPERTY = "IODrawers";	
	/** The profiles associated with this CEC. */
	String PROFILES_PROPERTY = "Profiles";	
}
