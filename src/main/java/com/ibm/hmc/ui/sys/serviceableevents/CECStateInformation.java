/*
 * Serializable holder for one machine's name, model type, serial, surveillance state and call-home
 * state, with an id built from model type and serial and a readable summary.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import java.io.Serializable;

/**
 * Holds state information about a CEC object.
 * 
 */
public class CECStateInformation implements Serializable {
	

   
	/**
	 * class serial version id number 
	 */
	private static final long serialVersionUID = 1L;
	public String callHomeState;
	public CECStateInformation() { }


	public String machineSerial;
	public String machineModelType;
    public String machineName;
    public String surveillanceState;
	/**
	 * Joins model type and serial with a slash, so model M and serial S give M/S; a null field
	 * shows as the text null.
	 */
	public String getMachineId() {
		return machineModelType + "/" + machineSerial;
	}
	public String toString() {
		return "Machine " + machineName + "(" + machineModelType + "/" + machineSerial + ") surveillance (" + surveillanceState + ")";
	}

}
