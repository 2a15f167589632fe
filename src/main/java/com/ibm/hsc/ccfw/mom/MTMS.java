package com.ibm.hsc.ccfw.mom;

/**
 Implemented by the managed objects that have a machine type, model and serial number
 (frames, cages, partitions, partition profiles).
*/
public interface MTMS
{
	/** @return the machine type */
	String getMachineType();

	/** @return the model */
	String getModel();

	/** @return the serial number */
	String getSerialNumber();
}
