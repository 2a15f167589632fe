package com.ibm.p2v.mediator;

import java.util.HashMap;

/**
 * Hands a plan from the application that hosts the viewer to the viewer: one mediator per
 * application session, holding the plan's name, its CSDML XML and the energy estimates the
 * application computed for its systems.
 */
public class PlanMediator
{
	private static HashMap _instances = new HashMap();

	private String _planName = null;
	private String _xml = null;
	private HashMap _watts = new HashMap();

	private PlanMediator()
	{
	}

	/**
	 * The mediator of the given application session, made empty on first use.
	 */
	public static synchronized PlanMediator getInstance(String sessionId)
	{
		PlanMediator mediator = (PlanMediator) _instances.get(sessionId);
		if (mediator == null) {
			mediator = new PlanMediator();
			_instances.put(sessionId, mediator);
		}
		return mediator;
	}

	public String getPlanName()
	{
		return _planName;
	}

	public String getXML()
	{
		return _xml;
	}

	/**
	 * The estimated power use of the named system in watts, or 0 when none was computed.
	 */
	public double getEnergyEstimateInWatts(String systemName)
	{
		Double watts = (Double) _watts.get(systemName);
		return (watts != null) ? watts.doubleValue() : 0;
	}

	/**
	 * The same estimate as heat output in BTU per hour (1 watt is 3.412 BTU/hr).
	 */
	public double getEnergyEstimateInBTUs(String systemName)
	{
		return getEnergyEstimateInWatts(systemName) * 3.412;
	}
}
