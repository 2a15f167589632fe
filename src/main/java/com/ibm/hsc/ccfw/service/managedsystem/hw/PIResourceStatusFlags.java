/*
 * Holds three status flags for a hardware resource: presence, concurrency and indicator presence.
 * The constructor sets them once and the getters return them. equals and hashCode make instances
 * comparable by these three values.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.IndicatorPresenceFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourceConcurrencyFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourcePresenceFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourceStatusFlags;

import java.util.HashMap;
import java.util.Map;

public class PIResourceStatusFlags implements ResourceStatusFlags
{
	private ResourcePresenceFlag resourcePresenceFlag = null;
	/**
	 * Backs getResourceConcurrencyFlag; its trace key is resourceCmFlag, not the getter's name.
	 */
	private ResourceConcurrencyFlag resourceCmFlag = null;
	private IndicatorPresenceFlag indicatorPresenceFlag = null;

	public PIResourceStatusFlags( ResourcePresenceFlag ResourcePresenceFlag_a, ResourceConcurrencyFlag resourceCmFlag_a, IndicatorPresenceFlag indicatorPresenceFlag_a )
	{
		this.resourcePresenceFlag = ResourcePresenceFlag_a;
		this.resourceCmFlag = resourceCmFlag_a;
		this.indicatorPresenceFlag = indicatorPresenceFlag_a;
	}
	
	public ResourcePresenceFlag getResourcePresenceFlag()
	{
		return resourcePresenceFlag;
	}

	public ResourceConcurrencyFlag getResourceConcurrencyFlag()
	{
		return this.resourceCmFlag;
	}
	public IndicatorPresenceFlag getIndicatorPresenceFlag()
	{
		return this.indicatorPresenceFlag;
	}

	public Map traceObjectAttributes()
	{
		HashMap map = new HashMap();
		map.put( "indicatorPresenceFlag", this.indicatorPresenceFlag );
		map.put("resourceCmFlag", this.resourceCmFlag);
		map.put( "resourcePresenceFlag", this.resourcePresenceFlag );

		return map;
	}

	public boolean equals( Object obj )
	{
		// Accepts any ResourceStatusFlags implementation, not just this class, and compares
		// through the other object's getters; a null argument fails instanceof and gives false.
		boolean status = (obj instanceof ResourceStatusFlags);

		if( status )
		{
			ResourceStatusFlags resourceStatusFlags = (ResourceStatusFlags)obj;

			// All three fields of this object must be non-null, since equals is called on each of
			// them.
			status &= this.indicatorPresenceFlag.equals( resourceStatusFlags.getIndicatorPresenceFlag() ) 
			       && this.resourceCmFlag.equals( resourceStatusFlags.getResourceConcurrencyFlag() ) 
			       && this.resourcePresenceFlag.equals( resourceStatusFlags.getResourcePresenceFlag() );
		}

		return status;
	}

	public int hashCode()
	{
		// Sums the hash codes of the same three flags that equals compares, so instances of this
		// class with equal flags hash alike.
		return this.indicatorPresenceFlag.hashCode() + this.resourceCmFlag.hashCode() + this.resourcePresenceFlag.hashCode();
	}
}
