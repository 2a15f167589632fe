/*
 * Classifies a numeric CEC state code through static predicates. Most predicates compare against
 * one constant. isAvailable and canCommunicate are built on isConnected, so changing which codes
 * isConnected rejects changes both of them as well. The codes shared with CecStateText carry the
 * same numbers there.
 */
package com.ibm.hmc.common.cec;

/**
 * CEC state fields.
 * 
 */
public final class CecState {
	
	public static final int CEC_STATE_READY = 1;
	public static final int CEC_STATE_NO_POWER = 3;
	public static final int CEC_STATE_INITIALIZING = 6;
	public static final int CEC_STATE_ERROR = 12;
	public static final int CEC_STATE_DUMP_IN_PROGRESS = 13;
	public static final int CEC_STATE_COD_RECOVERY = 16;
	public static final int CEC_STATE_HYPERVISOR_STANDBY = 17;
	public static final int CEC_STATE_POWER_OFF_IN_PROGRESS = 32;
    public static final int CEC_STATE_FSP_STATIC_FAILOVER_ERROR = 33;

	/**
	 * The 240-254 block holds connection and authentication states rather than machine states. Of
	 * these, 240 is tested by no predicate in this class; only 241 and 242 feed the authorization
	 * checks.
	 */
	public static final int CEC_STATE_AUTH_DISCONNECTED = 240;
	public static final int CEC_STATE_AUTH_FAILED = 241;
	public static final int CEC_STATE_PW_UPDATES_REQD = 242;
	
	public static final int CEC_STATE_INCOMPATIBLE = 250;
	public static final int CEC_STATE_RECOVERY = 251;
	public static final int CEC_STATE_INCOMPLETE = 253;
	public static final int CEC_STATE_NO_CONNECTION = 254;	
	
	/*************************************************************************************************
	 * CEC has a usable connection.
	 ************************************************************************************************/
	public static boolean isConnected(final int cecState) {
		// Works by exclusion: only 254, 250 and 33 count as disconnected. Every other code,
		// including unknown values and auth codes such as 241, counts as connected.
		return cecState != CEC_STATE_NO_CONNECTION 
		    && cecState != CEC_STATE_INCOMPATIBLE    
		    && cecState != CEC_STATE_FSP_STATIC_FAILOVER_ERROR;	
	}
	/*************************************************************************************************
	 * Power off.
	 ************************************************************************************************/
	public static boolean isPowerOff(final int cecState) {
		return cecState == CEC_STATE_NO_POWER;
	}
	/*************************************************************************************************
	 * Hypervisor is in Standby
	 ************************************************************************************************/
	public static boolean isStandbyMode(final int cecState) {
		return cecState == CEC_STATE_HYPERVISOR_STANDBY;
	}
	
	public static boolean isAuthorizationRequired(final int cecState) {
		// Code 240 (auth disconnected) is not included here, so isAuthorizationRequired(240) is
		// false.
		return cecState == CEC_STATE_PW_UPDATES_REQD
		    || cecState == CEC_STATE_AUTH_FAILED;
	}

	public static boolean isAvailable(final int cecState) {
		// Rejects more codes than isConnected. For example, 17 is connected and passes
		// isOperating, but it fails here; 251 and 253 fail as well, while 1 passes.
		return isConnected(cecState) 
		    && cecState != CEC_STATE_RECOVERY 
		    && cecState != CEC_STATE_INCOMPLETE
		    && cecState != CEC_STATE_HYPERVISOR_STANDBY;
	}

	public static boolean isRunning(final int cecState) {
		return cecState == CEC_STATE_READY;
	}
	
	public static boolean isOperating(final int cecState) {
		// Unlike isRunning, hypervisor standby (17) also counts, so isOperating(17) is true while
		// isRunning(17) is false.
		return cecState == CEC_STATE_READY
		    ||(cecState == CEC_STATE_HYPERVISOR_STANDBY); 
	}
	
	public static boolean isDumpInProgress(final int cecState) {
		return cecState == CEC_STATE_DUMP_IN_PROGRESS;
	}
	
	public static boolean passwordUpdatesRequired(final int cecState) {
		return cecState == CEC_STATE_PW_UPDATES_REQD;
	}
	
	public static boolean authorizationFailed(final int cecState) {
		return cecState == CEC_STATE_AUTH_FAILED;
	} 

	public static boolean canCommunicate(final int cecState) {
		// Code 241 is connected but fails here because it requires authorization, and 254 fails on
		// the connection check. A code such as 12 (error) still passes, because neither test
		// rejects it.
		return isConnected(cecState) && !isAuthorizationRequired(cecState);
	}
	
	public static boolean isError(final int cecState) {
		return cecState == CEC_STATE_ERROR;
	}
	
	public static boolean isRecovery(final int cecState) {
		return cecState == CEC_STATE_RECOVERY;
	}
	
	public static boolean isIncomplete(final int cecState) {
		return cecState == CEC_STATE_INCOMPLETE;
	}

	public static boolean isPowerOffInProgress(final int cecState) {
		return cecState == CEC_STATE_POWER_OFF_IN_PROGRESS;
	}

	public static boolean isNoConnection(final int cecState) {
		return cecState == CEC_STATE_NO_CONNECTION;
	}

}
