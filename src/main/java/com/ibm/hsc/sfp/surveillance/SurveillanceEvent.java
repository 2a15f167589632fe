package com.ibm.hsc.sfp.surveillance;

import java.util.Date;

/**
 * This class represents a serviceframe connection event. Partition specific information is represented, as well as the time of the event.
 * 
 */

public class SurveillanceEvent {

    private String     partitionName;
    private String     partitionId;
    private String     hostName;
    /**
     * Time the event occurred; the list queues it at this time plus a shift, and this field is
     * never changed afterwards.
     */
    private Date       timeOfEvent;
    private SurveillanceEventType type;
    private String     cecMTM;
    private String     cecMS;
    private String     errorCode;
    private String     hmcMTM;
    private String     hmcMS;
    private boolean    isRunning;
    private boolean    becameNotRunning;
    private String     adapter;

    /**
     * Both running flags start false; SurveillanceEventList.add sets isRunning from the partition
     * state list just before the event is queued.
     */
    SurveillanceEvent( String partitionId,
                       String partitionName,
                       String hostName,
                       Date timeOfEvent,
                       SurveillanceEventType type,
                       String cecMTM,
                       String cecMS,
                       String errorCode,
                       String hmcMTM,
                       String hmcMS,
                       String adapter ) { 
	this.partitionId       = partitionId;
	this.partitionName     = partitionName;
	this.hostName          = hostName;
	this.timeOfEvent       = timeOfEvent;
	this.type              = type;
	this.cecMTM            = cecMTM;
	this.cecMS             = cecMS;
	this.errorCode         = errorCode;
	this.hmcMTM            = hmcMTM;
	this.hmcMS             = hmcMS;
	this.isRunning         = false;
	this.becameNotRunning  = false;
	this.adapter           = adapter;
    }

    /**
     * Fetches the time of the event.  
     *
     * @return a <code>Date</code> instance representing the time of the event.
     */

    Date getTimeOfEvent() {
	return timeOfEvent;
    }

    /**
     * Fetches the type of this event.
     *
     * @return a <code>SurveillanceEventType</code> instance indicating the type of this event.
     * @see SurveillanceEventType
     */

    SurveillanceEventType getType() {
	return type;
    }

    /**
     * Fetches the user-defined name associated with the partition the event occurred on.
     *
     * @return The name of the partition represented in this event.
     */

    String getPartitionName() {
	return partitionName;
    }

    /**
     * Fetches the partition id associated with the partition the event occurred on.
     *
     * @return The partition id of the partition represented in this event.
     */

    String getPartitionId() {
	return partitionId;
    }

    /**
     * Fetches the hostName associated with the partition the event occurred on.
     *
     * @return a <code>String</code> containing the host domain name of the partition in this event.
     */

    String getHostName() {
	return hostName;
    }

    /**
     * Fetches the MTM (machine type/model) of the system the partition belongs to.
     *
     * @return a <code>String</code> containing the system MTM 
     */

    String getCECMTM() {
        return cecMTM;
    }

    /**
     * Fetches the MS (machine serial) of the system the partition belongs to.
     *
     * @return a <code>String</code> containing the system MS 
     */

    String getCECMS() {
        return cecMS;
    }

    /**
     * Fetches the error code
     *
     * @return a <code>String</code> containing the error code 
     */

    String getErrorCode() {
        return errorCode;
    }

    /**
     * Fetches the event HMCMTM
     *
     * @return a <code>String</code> containing the HMCMTM
     */

    String getHMCMTM() {
        return hmcMTM;
    }

    /**
     * Fetches the event HMCMS
     *
     * @return a <code>String</code> containing the HMCMS
     */

    String getHMCMS() {
        return hmcMS;
    }

    public static void main(String args[]) {
    }

    /**
     * Provides a string representation of the event.
     *
     * @return a <code>String</code> containing a view of the event.
     */

    public String toString() {
	StringBuilder sb = new StringBuilder();
        sb.append("(partitionId = ").append(partitionId).append(", ");
	sb.append("partitionName = ").append(partitionName).append(", ");
	sb.append("hostName = ").append(hostName).append(", ");
	sb.append("timeOfEvent = ").append(Surveillance.TS_FORMATTER.format(timeOfEvent)).append(", ");
	sb.append("type = ").append(type).append(", ");
        sb.append("cecMTM = ").append(cecMTM).append(", ");
        sb.append("cecMS = ").append(cecMS).append(", ");
        sb.append("errorCode = ").append(errorCode).append(", ");
        sb.append("hmcMTM = ").append(hmcMTM).append(", ");
        sb.append("hmcMS = ").append(hmcMS).append(", ");
        sb.append("isRunning = ").append(isRunning).append(", ");
        sb.append("becameNotRunning = ").append(becameNotRunning).append(", ");
        sb.append("adapter = ").append(adapter).append(")");
        return sb.toString();
    }

    /**
     * Called by SurveillanceEventList.add with the partition's running state at the moment the
     * event is queued, not when it fires.
     */
    void setPartitionIsRunning(boolean b) {
	isRunning = b;
    }

    boolean getPartitionIsRunning() {
	return isRunning;
    }

    /**
     * One-way flag: nothing here clears it once set. SurveillanceEventList.updateNotRunning sets
     * it on a pending DISCONNECT whose partition was running when it was queued.
     */
    void setBecameNotRunning() {
	becameNotRunning = true;
    }

    boolean getBecameNotRunning() {
	return becameNotRunning;
    }

    /**
     * Fetches the adapter
     *
     * @return a <code>String</code> containing the adapter 
     */


    String getAdapter() {
	return adapter;
    }
}
