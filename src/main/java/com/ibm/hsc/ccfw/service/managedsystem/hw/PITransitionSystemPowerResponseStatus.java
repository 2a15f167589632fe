/*
 * Records the outcome of a transition-system-power command, namely which power transition was
 * requested and the return code. The command name and return code go to the shared response-status
 * base class.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.PowerTransitionType;
import com.ibm.hwmca.p.service.managedsystem.hw.TransitionSystemPowerResponseStatus;

public class PITransitionSystemPowerResponseStatus extends 
	PIFspCommandResponseStatus implements TransitionSystemPowerResponseStatus
{

	private PowerTransitionType powerTransitionType = null;
	/**
	 * Handed to the superclass in the constructor, so every instance reports this command name.
	 */
	public static final FspCommandName COMMAND_NAME = FspCommandName.TRANSITION_SYSTEM_POWER;
	
	/**
	 * The return code is boxed and passed to the base class unchanged. Only the transition type is
	 * kept here.
	 */
	public PITransitionSystemPowerResponseStatus(PowerTransitionType powerTransitionType, Short returnCode)
	{
		super(COMMAND_NAME, returnCode);
		this.powerTransitionType = powerTransitionType;
	}
	
	public PowerTransitionType getPowerTransitionType()
	{
		return this.powerTransitionType;
	}
}
