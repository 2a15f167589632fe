package com.ibm.hmc.ui.sys.serviceableevents;

import java.io.Serializable;

/**
 * Holds what identifies one selected table row so later steps can act on that entry.
 */
public class ServiceObject implements Serializable {
	
	//parameters to store info on selected items
	public int index; //index of the selected item in the table
	public String subsystemID; //subsystem ID that uniquely identifies an entry
	public String partitionID; //partition ID that uniquely identifies an entry
	public String reportingSubsystemMTMS; //mtms of the subsystem
	public String cecName; //name of the cec
	public String enclosureMTMS;
}
