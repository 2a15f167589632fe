package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @(#) PartitionFeatureCountTable.java
 * This class keeps track of the feature code
 * counts in each partition.
 */
class PartitionFeatureCountTable {
	
	//fc-code, counter
	private HashMap _fcCount = new HashMap();
	
	
	/**
	 * Increment the count for this feature code
	 */
	public void incremetCount(String feature_code){
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "incremetCount", feature_code, 2);
		}
		// First sight of a feature code creates its counter, so every code in the map has been
		// counted at least once.
		Counter counter = (Counter) _fcCount.get(feature_code);
		if (counter == null){
			counter = new Counter();
			_fcCount.put(feature_code, counter);
		}
		counter.incrementCount();
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "incremetCount", null, 2);
		}
	}
	
	
	/**
	 * Get a list of feature codes managed by this object
	 * @return the feature codes
	 */
	public List getFeatureCodes(){
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "getFeatureCodes", 2);
		}
		ArrayList list = new ArrayList();
		// The list is a fresh copy of the key set, so callers may change it without touching the
		// counts; its order follows HashMap iteration and is not sorted.
		Object fcArray[] = _fcCount.keySet().toArray();
		for (int i = 0; i < fcArray.length; i++){
			list.add(fcArray[i]);
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "getFeatureCodes", list, 2);
		}
		return list;
	}
	
	
	/**
	 * Get the count of this feature code
	 * @param feature_code
	 * @return the count, or 0 if the feature code is unknown
	 */
	
	public int getFeatureCodeCount(String feature_code){
		if (Logging.isLoggable(2)) {
			Logging.entry(this, "getFeatureCodeCount", feature_code, 2);
		}
		// Unknown codes report 0 rather than null, so callers need not check getFeatureCodes
		// first.
		Counter counter =(Counter) _fcCount.get(feature_code);
		if (counter == null){
			if (Logging.isLoggable(2)) {
				Logging.exit(this, "getFeatureCodeCount", new Integer(0), 2);
			}
			return 0;
		}
		if (Logging.isLoggable(2)) {
			Logging.exit(this, "getFeatureCodeCount", new Integer(counter.getCount()), 2);
		}
		return counter.getCount();
	}
	
}
