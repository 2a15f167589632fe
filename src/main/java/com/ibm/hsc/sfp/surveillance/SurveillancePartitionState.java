/*
 * Tracks the surveillance state of one partition: the last event type, the stable connection
 * state, a latched has-been-connected flag and a not-yet-connected-processed flag. Each of these
 * can be kept partition-wide or per adapter name. A null adapter name always selects the
 * partition-wide field, and a non-null name selects that adapter's entry in the matching HashMap.
 * Running status and user name come from CIM data and are valid only after the four-argument
 * constructor or setCIMInfo. Before that, getUserName throws. Most accessors synchronize on the
 * instance.
 */
package com.ibm.hsc.sfp.surveillance;

import com.ibm.hsc.common.util.PartitionInfo;

import java.util.HashMap;
import java.util.Iterator;

import org.snia.wbem.cim.CIMException;

public class SurveillancePartitionState {

	// adapter name to event type last received from that adapter
	private HashMap adapterLastEventTypes = new HashMap();

	// adapter name to stable connection state of that adapter
	private HashMap adapterStableStates = new HashMap();

	// adapter name to whether the named adapter has ever been seen connected
	private HashMap adapterHasBeenConnecteds = new HashMap();

	// adapter name to whether a NOT_YET_CONNECTED event from the named adapter
	// has been processed
	private HashMap adapterHasProcessedNYCs = new HashMap();

	/**
	 * Partition-wide stable state, used when the adapter name is null. It stays null if the
	 * instance was built for a named adapter and never set afterwards.
	 */
	private SurveillancePartitionConnectionState stableConnectionState;

	/**
	 * Latches true once the partition-wide state is seen as CONNECTED, and nothing in this class
	 * resets it to false.
	 */
	private boolean hasBeenConnected;

	private SurveillanceEventType lastEventType;

	// info obtained from CIM server
	private boolean cimInfoValid;
	/**
	 * Meaningful only while cimInfoValid is true.
	 */
	private String userName;
	private boolean isRunning; // whether the partition is running
	/**
	 * Partition-wide counterpart of the per-adapter flags in adapterHasProcessedNYCs.
	 */
	private boolean notYetConnectedEventHasBeenProcessed;


	/**
	 * Seeds either the partition-wide fields or one adapter's map entries, never both. For
	 * example, adapter "A" with CONNECTED gives A->CONNECTED and A->TRUE in the maps, while the
	 * partition-wide state stays null and hasBeenConnected stays false.
	 */
	SurveillancePartitionState(SurveillancePartitionConnectionState stableConnectionState,
	                           SurveillanceEventType lastEventType,
	                           String adapterName) {

		if (adapterName == null) {
			this.lastEventType = lastEventType;
			this.stableConnectionState = stableConnectionState;
			// Any other state, including null, starts the flag false.
			if (stableConnectionState != null && stableConnectionState.equals(SurveillancePartitionConnectionState.CONNECTED)) {
				this.hasBeenConnected = true;
			}
			else {
				this.hasBeenConnected = false;
			}
		}
		else {
			// adapterHasProcessedNYCs is not seeded here, so hasProcessedNYC reports false for
			// this adapter until setHasProcessedNYC is called.
			this.adapterLastEventTypes.put(adapterName, lastEventType);
			this.adapterStableStates.put(adapterName, stableConnectionState);
			if (stableConnectionState != null && stableConnectionState.equals(SurveillancePartitionConnectionState.CONNECTED)) {
				this.adapterHasBeenConnecteds.put(adapterName, Boolean.TRUE);
			}
			else {
				this.adapterHasBeenConnecteds.put(adapterName, Boolean.FALSE);
			}
		}

		// No CIM data is held yet, so getUserName throws until setCIMInfo marks the data valid.
		this.cimInfoValid = false;
		this.notYetConnectedEventHasBeenProcessed = false;
	}


	/**
	 * Builds partition-wide state from CIM data. The adapter maps start empty, so per-adapter
	 * getters return null or false until the setters add entries.
	 */
	SurveillancePartitionState(boolean isRunning,
	                           SurveillancePartitionConnectionState stableConnectionState,
	                           SurveillanceEventType lastEventType,
	                           String userName) {
		this.isRunning = isRunning;
		this.stableConnectionState = stableConnectionState;
		this.lastEventType = lastEventType;
		this.userName = userName;
		this.cimInfoValid = true;
		this.notYetConnectedEventHasBeenProcessed = false;

		if (stableConnectionState != null && stableConnectionState.equals(SurveillancePartitionConnectionState.CONNECTED)) {
			this.hasBeenConnected = true;
		}
		else {
			this.hasBeenConnected = false;
		}
	}

	public static void main(String args[]) {

	}

	/**
	 * Output looks like "(lastEventType = X, adapterLastEventTypes = ((A,X), (B,Y)), ...)". Each
	 * map is printed as (name,value) pairs in HashMap iteration order, and the list ends with ", "
	 * before the closing parenthesis.
	 */
	public String toString() {

		StringBuffer msg = new StringBuffer();
		String adapterName = null;
		boolean nonFirst = false;

		msg.append("(");

		msg.append("lastEventType = ");
		if (lastEventType != null) {
			msg.append(lastEventType.toString());
		}
		else {
			msg.append("null");
		}
		msg.append(", ");

		msg.append("adapterLastEventTypes = (");
		nonFirst = false;
		for (Iterator iterator = adapterLastEventTypes.keySet().iterator();
				 iterator.hasNext(); ) {
			// nonFirst puts a separator only between pairs, so an empty map prints as "()" and a
			// single pair prints without a comma.
			if (nonFirst) {
				msg.append(", ");
			}
			else {
				nonFirst = true;
			}
			adapterName = (String) iterator.next();
			msg.append('(');
			msg.append(adapterName);
			msg.append(',');
			msg.append(adapterLastEventTypes.get(adapterName));
			msg.append(')');
		}
		msg.append("), ");

		msg.append("adapterStableStates = (");
		nonFirst = false;
		for (Iterator iterator = adapterStableStates.keySet().iterator();
				 iterator.hasNext(); ) {
			if (nonFirst) {
				msg.append(", ");
			}
			else {
				nonFirst = true;
			}
			adapterName = (String) iterator.next();
			msg.append('(');
			msg.append(adapterName);
			msg.append(',');
			msg.append(adapterStableStates.get(adapterName));
			msg.append(')');
		}
		msg.append("), ");

		msg.append("adapterHasBeenConnecteds = (");
		nonFirst = false;
		for (Iterator iterator = adapterHasBeenConnecteds.keySet().iterator();
				 iterator.hasNext(); ) {
			if (nonFirst) {
				msg.append(", ");
			}
			else {
				nonFirst = true;
			}
			adapterName = (String) iterator.next();
			msg.append('(');
			msg.append(adapterName);
			msg.append(',');
			msg.append(adapterHasBeenConnecteds.get(adapterName));
			msg.append(')');
		}
		msg.append("), ");

		msg.append("adapterHasProcessedNYCs = (");
		nonFirst = false;
		for (Iterator iterator = adapterHasProcessedNYCs.keySet().iterator();
				 iterator.hasNext(); ) {
			if (nonFirst) {
				msg.append(", ");
			}
			else {
				nonFirst = true;
			}
			adapterName = (String) iterator.next();
			msg.append('(');
			msg.append(adapterName);
			msg.append(',');
			msg.append(adapterHasProcessedNYCs.get(adapterName));
			msg.append(')');
		}
		msg.append("), ");

		msg.append("stableConnectionState = ");
		if (stableConnectionState != null) {
			msg.append(stableConnectionState.toString());
		}
		else {
			msg.append("null");
		}
		msg.append(", ");

		msg.append("hasBeenConnected = ");
		msg.append(String.valueOf(hasBeenConnected));
		msg.append(", ");

		msg.append("cimInfoValid = ");
		msg.append(String.valueOf(cimInfoValid));
		msg.append(", ");

		msg.append("userName = ");
		if (userName != null) {
			msg.append(userName);
		}
		else {
			msg.append("null");
		}
		msg.append(", ");

		msg.append("isRunning = ");
		msg.append(isRunning);
		msg.append(", ");

		msg.append(")");

		return msg.toString();
	}

	// A null adapter name selects the partition-wide state
	synchronized SurveillancePartitionConnectionState getStableConnectionState(String adapterName) {

		SurveillancePartitionConnectionState stableConnectionState = null;

		if (adapterName == null) {
			stableConnectionState = this.stableConnectionState;
		}
		else {
			// Returns null for an adapter that was never recorded, the same result a recorded null
			// state gives.
			stableConnectionState = (SurveillancePartitionConnectionState) this.adapterStableStates.
			                        get(adapterName);
		}

		return stableConnectionState;
	}

	boolean hasProcessedNYC(String adapterName) {

		boolean hasProcessedNYC = false;
		Boolean cachedStableState = null;

		if (adapterName == null) {
			hasProcessedNYC = this.notYetConnectedEventHasBeenProcessed;
		}
		else {
			// A missing entry leaves the result false.
			cachedStableState = (Boolean) this.adapterHasProcessedNYCs.get(adapterName);
			if (cachedStableState != null) {
				hasProcessedNYC = cachedStableState.booleanValue();
			}
		}

		return hasProcessedNYC;
	}

	void setHasProcessedNYC(boolean hasProcessedNYC, String adapterName) {

		if (adapterName == null) {
			this.notYetConnectedEventHasBeenProcessed = hasProcessedNYC;
		}
		else {
			// The primitive is autoboxed to a Boolean, matching the cast in hasProcessedNYC.
			this.adapterHasProcessedNYCs.put(adapterName, hasProcessedNYC);
		}
	}


	synchronized SurveillanceEventType getLastEventType(String adapterName) {

		SurveillanceEventType lastEventType = null;

		if (adapterName == null) {
			lastEventType = this.lastEventType;
		}
		else {
			lastEventType = (SurveillanceEventType) this.adapterLastEventTypes.get(adapterName);
		}

		return lastEventType;
	}

	synchronized String getUserName() throws CIMException {

		// The user name is returned only when CIM data has been loaded. Otherwise a CIMException
		// signals that it is unavailable.
		if (this.cimInfoValid) {
			return this.userName;
		}
		else {
			throw new CIMException("");
		}
	}

	synchronized boolean isRunning() {
		return this.isRunning;
	}

	synchronized boolean hasBeenConnected(String adapterName) {

		boolean hasBeenConnected = false;
		Boolean cachedResult = null;

		if (adapterName == null) {
			hasBeenConnected = this.hasBeenConnected;
		}
		else {
			// An adapter with no entry counts as never connected.
			cachedResult = (Boolean) this.adapterHasBeenConnecteds.get(adapterName);
			if (cachedResult != null) {
				hasBeenConnected = cachedResult.booleanValue();
			}
		}

		return hasBeenConnected;
	}

	/**
	 * Overwrites the previous value, whether it belongs to the partition or to the named adapter.
	 */
	synchronized void setLastEventType(SurveillanceEventType eventType, String adapterName) {

		if (adapterName == null) {
			this.lastEventType = eventType;
		}
		else {
			this.adapterLastEventTypes.put(adapterName, eventType);
		}
	}

	// Once connected, the has-been-connected flag is never cleared
	synchronized void setStableConnectionState(SurveillancePartitionConnectionState partitionStableConnectionState,
	                                           String adapterName) {

		if (adapterName == null) {
			this.stableConnectionState = partitionStableConnectionState;
			// Once the flag is true it stays true, so a later non-CONNECTED state only replaces
			// stableConnectionState.
			if (!this.hasBeenConnected) {
				if (partitionStableConnectionState != null &&
						partitionStableConnectionState.equals(SurveillancePartitionConnectionState.CONNECTED)) {
					this.hasBeenConnected = true;
				}
			}
		}
		else {
			this.adapterStableStates.put(adapterName, partitionStableConnectionState);
			// Only TRUE is ever written here, so an adapter's FALSE entry from the constructor
			// flips on its first CONNECTED and then latches.
			if (partitionStableConnectionState != null &&
					partitionStableConnectionState.equals(SurveillancePartitionConnectionState.CONNECTED)) {
				this.adapterHasBeenConnecteds.put(adapterName, Boolean.TRUE);
			}
		}
	}


	/**
	 * partInfo is dereferenced at once, so it must not be null. The running flag and user name are
	 * refreshed together before marking the data valid, so getUserName returns the new name.
	 */
	synchronized void setCIMInfo(PartitionInfo partInfo) {

		this.isRunning = partInfo.getIsRunning();
		this.userName = partInfo.getUserName();
		this.cimInfoValid = true;
	}


}
