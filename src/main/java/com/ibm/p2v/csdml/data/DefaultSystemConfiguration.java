package com.ibm.p2v.csdml.data;

/**
 * The system configuration a DataStore carries: the base that a bean package extends with its
 * own (it records the plan's audit log and description in the store).
 */
public class DefaultSystemConfiguration
{
	public DefaultSystemConfiguration() {}
}
