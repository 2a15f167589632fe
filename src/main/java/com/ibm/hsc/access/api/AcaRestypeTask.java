/*
 * Bundles a resource type, a task name and an option map given at construction, each read back
 * through a getter.
 */
package com.ibm.hsc.access.api;

import java.util.HashMap;

public class AcaRestypeTask {
	String resourceType = null; 
	String taskName = null; 
	
	// options map, key = option name. value = option value
	HashMap optionMap = null;   

	public AcaRestypeTask(String resourceType, String taskName, HashMap optionMap) {
		this.resourceType = resourceType;
		this.taskName = taskName;
		this.optionMap = optionMap;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getTaskName() {
		return taskName;
	}

	/**
	 * Returns the same map the constructor received, not a copy.
	 */
	public HashMap getOptionMap() {
		return optionMap;
	}
	
	

}
