package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * <p>
 * Represents an Actionable Item for a Shared Processor Pool
 * </p>
 *
 */
public class PIActionableItemSharedProcessorPool extends PIActionableItem implements Serializable{

	private Integer pool_id;
	private String name;
	private Float reserved_cap;
	private Float maximum_cap;

	/**
	 * Construct a
	 * PIActionableItemSharedProcessorPool
	 * @param name
	 * @param label
	 * @param selectable
	 * @param description
	 * @param required
	 */
	public PIActionableItemSharedProcessorPool(String name, String label, boolean selectable, String description, boolean required) {
		// Pool id, name and both capacities start null, because this constructor sets none of
		// them; callers must use the setters before reading.
		super(name, label, selectable, description, required);
	}

	/**
	 * <p>
	 * Set the pool id of this shared processor pool actionable item
	 * </p>
	 *
	 * @param pool_id  {@link Integer} pool id for this object.
	 */
	public void setPoolId(Integer pool_id) {
		// The push and pop calls come in one guarded block, so the trace entry is always balanced
		// for this call.
		if(PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliPushTrace("PIActionableItemSharedProcessorPool:setPoolId");
			PISystemPlanUtils.cliPopTrace("PIActionableItemSharedProcessorPool:setPoolId: "+pool_id);
		}
		// Null is accepted, and getPoolId then returns null; unboxing it into an int throws
		// NullPointerException.
		this.pool_id = pool_id;
	}

	/**
	 * <p>
	 * Get the pool id of this shared processor pool actionable item
	 * </p>
	 *
	 * @return {@link Integer} pool id for this object.
	 *
	 */
	public Integer getPoolId() {
		if(PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliPushTrace("PIActionableItemSharedProcessorPool:getPoolId");
			PISystemPlanUtils.cliPopTrace("PIActionableItemSharedProcessorPool:getPoolId: "+pool_id);
		}
		return pool_id;
	}

	/**
	 * <p>
	 * Set the name of this shared processor pool actionable item
	 * </p>
	 *
	 * @param name  {@link String} name for this object.
	 *
	 */
	public void setName(String name) {
		if(PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliPushTrace("PIActionableItemSharedProcessorPool:setName");
			PISystemPlanUtils.cliPopTrace("PIActionableItemSharedProcessorPool:setName: "+name);
		}
		this.name = name;
	}

	/**
	 * <p>
	 * Get the name of this shared processor pool actionable item
	 * </p>
	 *
	 * @return {@link String} name for this object.
	 *
	 */
	public String getName() {
		if(PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliPushTrace("PIActionableItemSharedProcessorPool:getName");
			PISystemPlanUtils.cliPopTrace("PIActionableItemSharedProcessorPool:getName: "+name);
		}
		return name;
	}

	/**
	 * <p>
	 * Set the reserved capacity of this shared processor pool actionable item
	 * </p>
	 *
	 * @param reserved_cap  {@link Float} reserved capacity for this object.
	 *
	 */
	public void setReservedCapacity(Float reserved_cap) {
		// Neither capacity setter checks the value against the other, so a reserved capacity above
		// the maximum is stored as given.
		if(PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliPushTrace("PIActionableItemSharedProcessorPool:setReservedCapacity");
			PISystemPlanUtils.cliPopTrace("PIActionableItemSharedProcessorPool:setReservedCapacity: "+reserved_cap);
		}
		this.reserved_cap = reserved_cap;
	}

	/**
	 * <p>
	 * Get the reserved capacity of this shared processor pool actionable item
	 * </p>
	 *
	 * @return {@link Float} reserved capacity for this object.
	 *
	 */
	public Float getReservedCapacity() {
		if(PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliPushTrace("PIActionableItemSharedProcessorPool:getReservedCapacity");
			PISystemPlanUtils.cliPopTrace("PIActionableItemSharedProcessorPool:getReservedCapacity: "+reserved_cap);
		}
		return reserved_cap;
	}

	/**
	 * <p> 
	 * Set the maximum capacity of this shared processor pool actionable item
	 * </p>
	 *
	 * @param maximum_cap  {@link Float} maximum capacity for this object.
	 *
	 */
	public void setMaximumCapacity(Float maximum_cap) {
		if(PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliPushTrace("PIActionableItemSharedProcessorPool:setMaximumCapacity");
			PISystemPlanUtils.cliPopTrace("PIActionableItemSharedProcessorPool:setMaximumCapacity: "+maximum_cap);
		}
		this.maximum_cap = maximum_cap;
	}

	/**
	 * <p>
	 * Get the maximum capacity of this shared processor pool actionable item
	 * </p>
	 *
	 * @return {@link Float} maximum capacity for this object.
	 *
	 */
	public Float getMaximumCapacity() {
		if(PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliPushTrace("PIActionableItemSharedProcessorPool:getMaximumCapacity");
			PISystemPlanUtils.cliPopTrace("PIActionableItemSharedProcessorPool:getMaximumCapacity: "+maximum_cap);
		}
		return maximum_cap;
	}
	

}
