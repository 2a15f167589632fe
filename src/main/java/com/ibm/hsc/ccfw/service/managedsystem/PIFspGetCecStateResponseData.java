/*
 * Models the CEC states reported by a get-CEC-state command as shared instances keyed by an int
 * id, with trace support through TraceAware. valueOf walks an else-if chain over the constants.
 * For an id that no constant has, it builds a new instance, so it never returns null. readResolve
 * routes a read object through valueOf to swap it for the shared constant. Because equals is
 * identity, code that compares states depends on that swap and on obtaining states through valueOf
 * or the constants.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hwmca.xfw.service.TraceAware;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 * Instances of this class represent the CEC state returned as a response
 * to a get CEC state command.
 * </pre>
 */

public class PIFspGetCecStateResponseData implements TraceAware
{

	/**
	 * Ids are neither declared in numeric order nor contiguous: they cover 1 through 8, 12 through
	 * 15, 17, 32, 33, 240 through 243, 250, 251, 253 and 254. Gaps such as 9 or 16 fall through to
	 * the unknown-id path of valueOf.
	 */
	public static final PIFspGetCecStateResponseData READY = new PIFspGetCecStateResponseData(1);
	public static final PIFspGetCecStateResponseData STANDBY = new PIFspGetCecStateResponseData(17);
	/**
	 * HYPERVISOR_READY and DISABLED share the same id; valueOf resolves it to HYPERVISOR_READY.
	 */
	public static final PIFspGetCecStateResponseData HYPERVISOR_READY = new PIFspGetCecStateResponseData(2);
	/**
	 * Since valueOf(2) returns HYPERVISOR_READY, DISABLED is reachable only by naming the
	 * constant. compareTo treats the two as equal (returns 0), while equals does not.
	 */
	public static final PIFspGetCecStateResponseData DISABLED = new PIFspGetCecStateResponseData(2);
	public static final PIFspGetCecStateResponseData UNDEFINED = new PIFspGetCecStateResponseData(4);
	public static final PIFspGetCecStateResponseData BOOTING = new PIFspGetCecStateResponseData(5);
	public static final PIFspGetCecStateResponseData RUNNING = new PIFspGetCecStateResponseData(8);
	public static final PIFspGetCecStateResponseData STOPPED = new PIFspGetCecStateResponseData(7);
	public static final PIFspGetCecStateResponseData NO_POWER = new PIFspGetCecStateResponseData(3);
	public static final PIFspGetCecStateResponseData INITIALIZING = new PIFspGetCecStateResponseData(6);
	public static final PIFspGetCecStateResponseData ERROR = new PIFspGetCecStateResponseData(12);
	public static final PIFspGetCecStateResponseData ERROR_DUMP_IN_PROCESS = new PIFspGetCecStateResponseData(13);
	public static final PIFspGetCecStateResponseData ERROR_TERMINATED = new PIFspGetCecStateResponseData(14);
	public static final PIFspGetCecStateResponseData CUOD_CTA = new PIFspGetCecStateResponseData(15);
	public static final PIFspGetCecStateResponseData POWER_OFF_IN_PROCESS = new PIFspGetCecStateResponseData(32);
	public static final PIFspGetCecStateResponseData FSP_STATIC_FALLOVER_ERROR = new PIFspGetCecStateResponseData(33);
	public static final PIFspGetCecStateResponseData INCOMPLETE = new PIFspGetCecStateResponseData(253);
	public static final PIFspGetCecStateResponseData CONNECTIONLESS = new PIFspGetCecStateResponseData(254);
	public static final PIFspGetCecStateResponseData RECOVERY = new PIFspGetCecStateResponseData(251);
	public static final PIFspGetCecStateResponseData INCOMPATIBLE = new PIFspGetCecStateResponseData(250);
	public static final PIFspGetCecStateResponseData AUTH_DISCONNECTED = new PIFspGetCecStateResponseData(240);
	public static final PIFspGetCecStateResponseData AUTH_FAILED = new PIFspGetCecStateResponseData(241);
	public static final PIFspGetCecStateResponseData PW_UPDATES_REQD = new PIFspGetCecStateResponseData(242);
	public static final PIFspGetCecStateResponseData AUTH_CONNECTED = new PIFspGetCecStateResponseData(243);

	/** The iPIFspGetCecStateResponseData for this PIFspGetCecStateResponseData
	 */
	private int iPIFspGetCecStateResponseData;

//////////////////////////////////////////////////////////////////////////////////
	private PIFspGetCecStateResponseData(int i)
	{
		iPIFspGetCecStateResponseData = i;
	}

	public int getPIFspGetCecStateResponseDataId()
	{
		return iPIFspGetCecStateResponseData;
	}
//////////////////////////////////////////////////////////////////////////////////
	
		/**
	 * Return the PIFspGetCecStateResponseData instance from the given id. If
	 * the id does not exist, a new instance holding that id is returned.
	 */
	public static final PIFspGetCecStateResponseData valueOf(int i)
	{
		// Starts null, but every path through the chain assigns it, so the value returned is never
		// null.
		PIFspGetCecStateResponseData pIFspGetCecStateResponseData = null;

		// Checks run top to bottom and stop at the first match, so for a shared id the earlier
		// constant wins. For example, valueOf(7) passes READY, STANDBY, HYPERVISOR_READY,
		// DISABLED, UNDEFINED and BOOTING before matching STOPPED.
		if (i == READY.getPIFspGetCecStateResponseDataId())
			pIFspGetCecStateResponseData = READY;
		else 
			if (i == STANDBY.getPIFspGetCecStateResponseDataId())
				pIFspGetCecStateResponseData = STANDBY;
			else
				if (i == HYPERVISOR_READY.getPIFspGetCecStateResponseDataId())
					pIFspGetCecStateResponseData = HYPERVISOR_READY;
				else
					if (i == DISABLED.getPIFspGetCecStateResponseDataId())
						pIFspGetCecStateResponseData = DISABLED;
					else
						if (i == UNDEFINED.getPIFspGetCecStateResponseDataId())
							pIFspGetCecStateResponseData = UNDEFINED;
						else
							if (i == BOOTING.getPIFspGetCecStateResponseDataId())
								pIFspGetCecStateResponseData = BOOTING;
							else
								if (i == STOPPED.getPIFspGetCecStateResponseDataId())
									pIFspGetCecStateResponseData = STOPPED;
								else
									if (i == RUNNING.getPIFspGetCecStateResponseDataId())
										pIFspGetCecStateResponseData = RUNNING;
									else
										if (i == NO_POWER.getPIFspGetCecStateResponseDataId())
											pIFspGetCecStateResponseData = NO_POWER;	
										else
											if (i == INITIALIZING.getPIFspGetCecStateResponseDataId())
												pIFspGetCecStateResponseData = INITIALIZING;	
											else
												if (i == ERROR.getPIFspGetCecStateResponseDataId())
													pIFspGetCecStateResponseData = ERROR;
												else
													if (i == ERROR_DUMP_IN_PROCESS.getPIFspGetCecStateResponseDataId())
														pIFspGetCecStateResponseData = ERROR_DUMP_IN_PROCESS;
													else
														if (i == ERROR_TERMINATED.getPIFspGetCecStateResponseDataId())
															pIFspGetCecStateResponseData = ERROR_TERMINATED;
														else
															if (i == CUOD_CTA.getPIFspGetCecStateResponseDataId())
																pIFspGetCecStateResponseData = CUOD_CTA;
															else
																if (i == POWER_OFF_IN_PROCESS.getPIFspGetCecStateResponseDataId())
																	pIFspGetCecStateResponseData = POWER_OFF_IN_PROCESS;
																else
																	if (i == FSP_STATIC_FALLOVER_ERROR.getPIFspGetCecStateResponseDataId())
																		pIFspGetCecStateResponseData = FSP_STATIC_FALLOVER_ERROR;
																	else
																		if (i == INCOMPLETE.getPIFspGetCecStateResponseDataId())
																			pIFspGetCecStateResponseData = INCOMPLETE;
																		else
																			if (i == CONNECTIONLESS.getPIFspGetCecStateResponseDataId())
																				pIFspGetCecStateResponseData = CONNECTIONLESS;
																			else
																				if (i == RECOVERY.getPIFspGetCecStateResponseDataId())
																					pIFspGetCecStateResponseData = RECOVERY;
																				else
																					if (i == INCOMPATIBLE.getPIFspGetCecStateResponseDataId())
																						pIFspGetCecStateResponseData = INCOMPATIBLE;
																					else
																						if (i == AUTH_DISCONNECTED.getPIFspGetCecStateResponseDataId())
																							pIFspGetCecStateResponseData = AUTH_DISCONNECTED;
																						else
																							if (i == AUTH_FAILED.getPIFspGetCecStateResponseDataId())
																								pIFspGetCecStateResponseData = AUTH_FAILED;
																							else
																								if (i == PW_UPDATES_REQD.getPIFspGetCecStateResponseDataId())
																									pIFspGetCecStateResponseData = PW_UPDATES_REQD;
																								else
																									if (i == AUTH_CONNECTED.getPIFspGetCecStateResponseDataId())
																										pIFspGetCecStateResponseData = AUTH_CONNECTED;
																									else
																									   // An unknown state gets its own instance
																									   pIFspGetCecStateResponseData = new PIFspGetCecStateResponseData(i);
						// For an unknown id such as 99, each call makes a new object. Two
						// valueOf(99) results are therefore different objects and are not equal
						// under the identity equals, though they share hash code 99 and compareTo
						// returns 0 for them.
						return pIFspGetCecStateResponseData;
	}

	/**
	 * Checks for equality.
	 */
	public boolean equals(Object object)
	{
		// For the constants, == succeeds only against the same shared object, so a state obtained
		// through valueOf matches its constant.
		return (object == this);
	}

	public int compareTo (Object object)
	{
		PIFspGetCecStateResponseData otherPIFspGetCecStateResponseData = (PIFspGetCecStateResponseData) object;
		// Orders by numeric id, so RUNNING (8) sorts after STOPPED (7). A non-state argument
		// throws ClassCastException, and null throws NullPointerException.
		return new Integer(iPIFspGetCecStateResponseData).compareTo(new Integer(otherPIFspGetCecStateResponseData.getPIFspGetCecStateResponseDataId()));
	}

	/**
	 * Returns a hash code for this instance.
	 */
	public int hashCode()
	{
		// The id itself is the hash, so HYPERVISOR_READY and DISABLED collide at 2 while remaining
		// unequal.
		return iPIFspGetCecStateResponseData;
	}

	/**
	 * Returns the String of this instance.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("PIFspGetCecStateResponseData.");
		// For RUNNING this produces "PIFspGetCecStateResponseData.8".
		sb.append(iPIFspGetCecStateResponseData);
		
		return sb.toString();
	}

	/**
	 * Called after the instances are deserialized and returns the exact singleton
	 * instances, that ensures a particular id will always
	 * resolve to a single value (i.e. that the singleton pattern is retained).
	 */
	public Object readResolve() throws ObjectStreamException{
		// Replaces the read object with the shared constant for its id, so a DISABLED copy comes
		// back as HYPERVISOR_READY. An id with no constant gets a fresh instance.
		PIFspGetCecStateResponseData getCecStateResponseData = 
		PIFspGetCecStateResponseData.valueOf(iPIFspGetCecStateResponseData);
		if (getCecStateResponseData == null) {
			throw new InvalidClassException("The PIFspGetCecStateResponseData instance with id=\"" + iPIFspGetCecStateResponseData + " does not exist.");
		}
		return getCecStateResponseData;
	}

	/**
	 * Supplies the TraceAware view: a single entry holding the raw id, not the constant's name.
	 */
	public Map traceObjectAttributes()
	{
		Map map = new LinkedHashMap();
		// The id is boxed into an Integer because the map holds objects; the key is the field
		// name.
		map.put("iPIFspGetCecStateResponseData", new Integer(iPIFspGetCecStateResponseData));
		return map;
	}

}
