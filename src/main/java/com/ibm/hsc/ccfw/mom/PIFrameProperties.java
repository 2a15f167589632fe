package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

/** 
 Defines property names for PI frame objects.
*/
public interface PIFrameProperties extends ManagedObjectProperties, MTMSProperties
{
	/** The CECs of the frame. */
	String CECS_PROPERTY = "Cecs";
	/** The I/O Drawers of the frame. */
	String IO_DRAWERS_PROPERTY = "IODrawers";	
	/** Whether a slave FSP exists. */
	String SLAVE_FSP_EXISTS_PROPERTY = "SlaveFSPExists";
	/** The currently active FSP side. */
	String ACTIVE_SIDE_PROPERTY = "ActiveSide";
	/** The user defined name for the frame. */
	String USER_DEFINED_NAME_PROPERTY = "UserDefinedName";
}
