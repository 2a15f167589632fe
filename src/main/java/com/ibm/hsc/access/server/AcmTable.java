/*
 * Keeps two process-wide static tables: one maps a resource type string to its array of task
 * names, the other lists resource types without instances. Callers fill them entry by entry or
 * swap in whole collections, then query them by type.
 */
package com.ibm.hsc.access.server;

import java.util.Hashtable;
import java.util.Vector;

public class AcmTable {

	/* Storing mapping of Resource and it's specific tasks. */
	private static Hashtable s_taskMaps = new Hashtable();
	/* Vector contains the resources which does not have instance(s). */
	private static Vector s_noInstanceTypes = new Vector();

	
	public static Hashtable getTaskMaps() {
		return s_taskMaps;
	}

	/**
	 * Replaces the shared map with the caller's object, so later lookups and puts act on it.
	 */
	public static void setTaskMaps(Hashtable s_taskMaps) {
		AcmTable.s_taskMaps = s_taskMaps;
	}

	public static boolean taskMapsContainsKey(String resourceType){
		return s_taskMaps.containsKey(resourceType);
	}
	
	public static boolean setResourceTaskMap(String resourceType, String[] tasks){
		// Overwrites any earlier task array for the same type; the result is always true.
		s_taskMaps.put(resourceType, tasks);
		return true;
	}

	public static void setNoInstanceTypesVector(Vector s_noInstanceTypes) {
		AcmTable.s_noInstanceTypes = s_noInstanceTypes;
	}
	
	public static Vector getNoInstanceTypesVector() {
		return s_noInstanceTypes;
	}
	
	public static boolean setNoInstanceType(String sNoInstType) {
		// The check keeps each type listed once, and an existing entry still reports true.
		if (s_noInstanceTypes.contains(sNoInstType)) {
			return true;
		} else {
			return s_noInstanceTypes.add(sNoInstType);
		}
	}
	
	/* True if the resource type has no instances */
	public static boolean supportNoInstanceType(String sNoInstanceTypes) {
		if (s_noInstanceTypes.contains(sNoInstanceTypes)) {
			return true;
		} else {
			return false;
		}
	}
}
