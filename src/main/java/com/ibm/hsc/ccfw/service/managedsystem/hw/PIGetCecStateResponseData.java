/*
 * Carries the three state values of a Get CEC State response: a summary, a power state and a run
 * state. The public constructor stores the three values as given. The package-private constructor
 * decodes a one-byte state code instead, setting either a power and run state pair or only an
 * FSP_ERROR summary, and leaving everything else null. The getters and the trace map simply expose
 * the stored fields.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.CecStateSummary;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecPowerState;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecRunState;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponseData;

import java.util.HashMap;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt8;

public class PIGetCecStateResponseData 
    implements GetCecStateResponseData
{
	/**
	 * Set by the byte constructor only for the error codes, and always to FSP_ERROR; it stays null
	 * for every other code.
	 */
	private CecStateSummary cecStateSummary = null;

	private CurrentCecPowerState currentCecPowerState = null;

	private CurrentCecRunState currentCecRunState = null;

	/**
	 * Raw state code, kept only by the byte constructor; the three-argument constructor leaves it
	 * at 0.
	 */
	int cecState;
	/**
	 * Stores the arguments without null checks, so any of the three getters may return null.
	 */
	public PIGetCecStateResponseData( CecStateSummary cecStateSummary, CurrentCecPowerState currentCecPowerState, CurrentCecRunState currentCecRunState)
    {
    	this.cecStateSummary = cecStateSummary;
    	this.currentCecPowerState = currentCecPowerState;
    	this.currentCecRunState = currentCecRunState;
    }
    
    PIGetCecStateResponseData (UnsignedInt8 cecStateUI8)
    {
		// A null argument throws NullPointerException here, before any field is set.
		cecState = cecStateUI8.intValue();
		
		// The checks for 1 and 3 are standalone ifs; neither value matches anything in the else-if
		// chain below, so the pair each one sets is kept.
		if (cecState == 1)
		{
			currentCecPowerState = CurrentCecPowerState.CEC_POWERED_ON;
			currentCecRunState = CurrentCecRunState.PHYP_FUNCTIONAL;
		}
		if (cecState == 3)
		{
			currentCecPowerState = CurrentCecPowerState.CEC_POWERED_OFF;
			currentCecRunState = CurrentCecRunState.CEC_NOT_RUNNING;
		}
		// From here on a single else-if chain runs. Each error code sets only the summary, so code
		// 250 gives summary FSP_ERROR with null power and run states. A code that no branch
		// matches, such as 2, leaves all three fields null.
		if (cecState == 241)
		{
			cecStateSummary = CecStateSummary.FSP_ERROR;
		}
		else if (cecState == 16)
		{
			currentCecPowerState = CurrentCecPowerState.CEC_POWER_IN_TRANSITION;
			currentCecRunState = CurrentCecRunState.TRANSITION_TO_IPL;
		}
		else if (cecState == 13)
		{
			currentCecPowerState = CurrentCecPowerState.CEC_POWERED_ON;
			currentCecRunState = CurrentCecRunState.DUMP_IN_PROCESS;
		}
		else if (cecState == 12)
		{
			cecStateSummary = CecStateSummary.FSP_ERROR;
		}
		else if (cecState == 33)
		{
			cecStateSummary = CecStateSummary.FSP_ERROR;
		}
		else if (cecState == 17)
		{
			currentCecPowerState = CurrentCecPowerState.CEC_POWERED_ON;
			currentCecRunState = CurrentCecRunState.PHYP_FUNCTIONAL;
		}
		else if (cecState == 250)
		{
			cecStateSummary = CecStateSummary.FSP_ERROR;
		}
		else if (cecState == 253)
		{
			cecStateSummary = CecStateSummary.FSP_ERROR;
		}
		else if (cecState == 6)
		{
			currentCecPowerState = CurrentCecPowerState.CEC_POWER_IN_TRANSITION;
			currentCecRunState = CurrentCecRunState.POWER_ON_TRANSITION;
		}
		else if (cecState == 254)
		{
			cecStateSummary = CecStateSummary.FSP_ERROR;
		}
		else if (cecState == 32)
		{
			currentCecPowerState = CurrentCecPowerState.CEC_POWERED_ON;
			currentCecRunState = CurrentCecRunState.POWER_OFF_IN_PROCESS;
		}
		else if (cecState == 242)
		{
			cecStateSummary = CecStateSummary.FSP_ERROR;
		}
		else if (cecState == 251)
		{
			// Gives the same power and run pair as code 16.
			currentCecPowerState = CurrentCecPowerState.CEC_POWER_IN_TRANSITION;
			currentCecRunState = CurrentCecRunState.TRANSITION_TO_IPL;
		}
		
    	
    }
    
	@Override
	public CecStateSummary getCecStateSummary() {
		return this.cecStateSummary;
	}

	@Override
	public CurrentCecPowerState getCurrentCecPowerState() {
		return this.currentCecPowerState;
	}

	@Override
	public CurrentCecRunState getCurrentCecRunState() {
		return this.currentCecRunState;
	}



    /**
     * Returns the command name for this HMC to FSP command and response object.
     * <p>
     * @return A <code>FspCommandName</code> class instance that
     *         specifies the command name for this HMC to FSP command and response object.
     * <p>
     */
    public FspCommandName getCommandName() 
    {
        return GetCecStateResponseData.COMMAND_NAME;
    }

    public Map traceObjectAttributes() {
		// Uses a HashMap, unlike the LinkedHashMap in the sibling response types, so the entry
		// order in a trace need not follow the put order.
		Map traceMap = new HashMap();
		traceMap.put("cecStateSummary", this.cecStateSummary);
		traceMap.put("currentCecPowerState", this.currentCecPowerState);		
		traceMap.put("currentCecRunState", this.currentCecRunState);
		return traceMap;
	}
    
}
