/*
 * Implements NodeConfigStructure as a class with no instance fields. Every per-node accessor
 * throws UnsupportedOperationException naming the called method: the node ID, the location code
 * and its type, the status bitmask, the hot-upgrade FRU bitmask and the availability modifiers.
 * Because nothing is stored, the outcome is the same on every call and for every instance. An
 * array of these returned through GetNodeConfigResponseData would give no readable node values.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.fw.util.LocationCode;
import com.ibm.hwmca.p.service.managedsystem.hw.HotNodeUpgradeSupportedFruBitmask;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeType;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeAddAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeColdRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeConcurrentRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeHotRepairAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeHotUpgradeAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeID;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeStatusBitmask;

import java.util.Map;

/** 
 * This class contains information for a <code>NodeConfigStructure</code> element returned
 * in response to a <code>GetNodeConfig</code> command. It provides configuration information
 * for individual nodes
 * */

public class PIGetNodeConfigStructure implements NodeConfigStructure {

	/**
	 * Fixed stream version identifier that Java serialization compares when this class is
	 * serialized; changing it makes previously written instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3826109703078368649L;

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getAddAvailabilityModifier()
	 */
	public NodeAddAvailabilityModifier getAddAvailabilityModifier() {
		// This add modifier and the cold, hot, concurrent repair and hot upgrade modifiers below
		// all throw the same way, so no availability decision can be read from an instance.
		throw new UnsupportedOperationException("The 'getAddAvailabilityModifier' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getColdRepairAvailabilityModifier()
	 */
	public NodeColdRepairAvailabilityModifier getColdRepairAvailabilityModifier() {
		throw new UnsupportedOperationException("The 'getColdRepairAvailabilityModifier' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getHotNodeUpgradeSupportedFruBitmask()
	 */
	public HotNodeUpgradeSupportedFruBitmask getHotNodeUpgradeSupportedFruBitmask() {
		// Throws rather than returning an empty bitmask, so callers cannot read the result as
		// meaning that no FRUs are supported.
		throw new UnsupportedOperationException("The 'getHotNodeUpgradeSupportedFruBitmask' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getHotRepairAvailabilityModifier()
	 */
	public NodeHotRepairAvailabilityModifier getHotRepairAvailabilityModifier() {
		throw new UnsupportedOperationException("The 'getHotRepairAvailabilityModifier' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getHotUpgradeAvailabilityModifier()
	 */
	public NodeHotUpgradeAvailabilityModifier getHotUpgradeAvailabilityModifier() {
		throw new UnsupportedOperationException("The 'getHotUpgradeAvailabilityModifier' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getNodeID()
	 */
	public NodeID getNodeID() {
		// With no node ID available, code that keys or matches nodes by ID cannot use these
		// instances.
		throw new UnsupportedOperationException("The 'getNodeID' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getNodeLocationCode()
	 */
	@Override
	public LocationCode getNodeLocationCode() {
		// The location code and its type both throw, so neither can be paired with the other.
		throw new UnsupportedOperationException("The 'getNodeLocationCode' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getNodeLocationCodeType()
	 */
	public LocationCodeType getNodeLocationCodeType() {
		throw new UnsupportedOperationException("The 'getNodeLocationCodeType' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getNodeStatusBitmask()
	 */
	@Override
	public NodeStatusBitmask getNodeStatusBitmask() {
		// Status bitmask access throws as well, so no status bits are ever reported.
		throw new UnsupportedOperationException("The 'getNodeStatusBitmask' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure#getRepairAvailabilityModifier()
	 */
	public NodeConcurrentRepairAvailabilityModifier getRepairAvailabilityModifier() {
		throw new UnsupportedOperationException("The 'getRepairAvailabilityModifier' method is not yet supported.");
	}

	/**
	 * Uses the raw Map type like the other trace methods here, but unlike
	 * PIGetPlatformIplParametersResponse it builds no attribute map, and the exception reaches the
	 * tracer.
	 */
	public Map traceObjectAttributes() {
		throw new UnsupportedOperationException("The 'traceObjectAttributes' method is not yet supported.");
	}

}
