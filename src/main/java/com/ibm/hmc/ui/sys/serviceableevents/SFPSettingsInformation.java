/*
 * Serializable holder for the surveillance timer values and the per-CEC states; the settings panel
 * edits it, and it is persisted so later runs start from the saved values.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import java.io.Serializable;

/**
 * This class defines all the timer information for partition surveillance.
 */
public class SFPSettingsInformation implements Serializable{
	private final static long serialVersionUID = 1L;
	
	/**
	 * A new instance starts with these timer values until they are overwritten from persisted
	 * settings.
	 */
	private static final int  defaultConnected     = 2;
	private static final int  defaultDisconnected  = 15;
	private static final int  defaultInterval      = 20;
	
	public int interval		  = defaultInterval;
	public int disconnected   = defaultDisconnected;
	public int connected      = defaultConnected;
	public String panelName;
	public boolean pendingChanges;
	
	public CECStateInformation[] stateInformation;
	
	/**
	 * The CEC array starts null, so getCecStateInformation returns null until a caller assigns
	 * one.
	 */
	public SFPSettingsInformation(){
		stateInformation=null;
	}
	public int getConnectedTimer() {
		return connected;
	}

	public int getDisconnectedTimer() {
		return disconnected;
	}

	public int getIntervalTimer() {
		return interval;
	}

	public CECStateInformation[] getCecStateInformation(){
		return stateInformation;
	}
	
	/**
	 * Prints only the three timers; a new instance shows connected 2, disconnected 15 and interval
	 * 20.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("Timers connected(");
		sb.append(connected);
		sb.append(") disconnected (");
		sb.append(disconnected);
		sb.append(") interval (");
		sb.append(interval);
		return sb.toString();
	}
}
