/*
 * Builds a plan object for one shared Ethernet adapter. The given SystemObject's ID goes to the
 * PISystemPlanObj base along with the ignore and primaryIsVios flags. The primary and virtual
 * adapter lists are kept exactly as passed. The control channel adapter is supplied later through
 * its setter. Each getter, when PISystemPlanUtils.isTracing() is true, pushes and then pops a
 * trace entry named after the method before returning the stored value.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.csdml.data.SystemObject;

import java.util.Vector;

public class PISystemPlanObjSharedEthAdapter extends PISystemPlanObj {
	
	/**
	 * Starts as the empty string and is returned unchanged by getEthSlotDrc.
	 */
	private String _ethSlotDrc = "";
	private Vector m_primaryAdapters;
	private Vector m_virtualAdapters;
	/**
	 * Stays null until setControlChannelAdapter is called, so getControlChannelAdapter returns
	 * null before then.
	 */
	private String m_controlChannelAdapter;

	
	public PISystemPlanObjSharedEthAdapter(
			SystemObject vioEth,
			Vector primaryAdapters,
			Vector virtualAdapters,
			boolean ignore,
			boolean primaryIsVios) 
	{
		super(vioEth.getID(), ignore, primaryIsVios);

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjSharedEthAdapter");

		
		// The caller's Vector itself is stored, so later changes the caller makes to it are
		// visible through getPrimaryAdapters, and the same holds for the virtual list.
		m_primaryAdapters = primaryAdapters;
		
		m_virtualAdapters = virtualAdapters;
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjSharedEthAdapter");
		
		
	}
	
	/**
	 * @return ethernet's slotDrc
	 */
	public String getEthSlotDrc() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjSharedEthAdapter:getethSlotDrc");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjSharedEthAdapter:getethSlotDrc: " + _ethSlotDrc);
		}
		return _ethSlotDrc;		
	}
	/**
	 * 
	 * @return list of primary adapters for this vios
	 */
	public Vector getPrimaryAdapters() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjSharedEthAdapter:getPrimaryAdapters");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjSharedEthAdapter:getPrimaryAdapters");
		}
		return m_primaryAdapters;		
	}
	/**
	 * 
	 * @return list of virtual adapters for this vios
	 */
	public Vector getVirtualAdapters() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjSharedEthAdapter:getVirtualAdapters");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjSharedEthAdapter:getVirtualAdapters");
		}
		return m_virtualAdapters;		
	}
	/**
	 * Set the control channel adapter for the vios
	 * @param controlChannelAdapter
	 */
	public void setControlChannelAdapter(String controlChannelAdapter) {
		// Unlike the getters, this setter writes no trace entries.
		m_controlChannelAdapter = controlChannelAdapter;
	}
	public String getControlChannelAdapter() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanObjSharedEthAdapter:getControlChannelAdapter");
		}

		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanObjSharedEthAdapter:getControlChannelAdapter");
		}
		return m_controlChannelAdapter;		
	}
}
