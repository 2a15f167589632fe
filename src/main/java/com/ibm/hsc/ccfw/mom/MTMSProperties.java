package com.ibm.hsc.ccfw.mom;

/** 
 Defines property names for model, type and serial number objects.
*/
public interface MTMSProperties
{
	/** Machine type property name */
	String MACHINE_TYPE_PROPERTY = "MachineType";
	/** Model property name */
	String MODEL_PROPERTY = "Model";
	/** Serial number property name */
	String SERIAL_NUMBER_PROPERTY = "SerialNumber";
}
