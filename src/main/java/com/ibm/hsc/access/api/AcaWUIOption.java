/*
 * Holds one option name with its distinct values kept in sorted order. generateValueArray copies
 * them into an array whose positions serve as value indexes, and compareTo orders options by name
 * alone.
 */
package com.ibm.hsc.access.api;

import java.util.TreeSet;

public class AcaWUIOption implements Comparable {

	String optionName = null ;
	TreeSet valueSet = new TreeSet() ;
	
	String[] valueArray = null ;
	
	public AcaWUIOption(String name, String value) {
		this.optionName = name ;
		this.valueSet.add(value) ;
	}
	
	public AcaWUIOption(String name) {
		this.optionName = name ;
	}
	
	public void addValue(String value) {
		this.valueSet.add(value) ;
	}
	
	public String getName() {
		return this.optionName ;
	}
	
	/**
	 * Call this after the last addValue: until then getValueArray returns null, and later
	 * additions are not reflected.
	 */
	public void generateValueArray() {
		valueArray = (String[]) this.valueSet.toArray(new String[0]) ;
	}
	
	public String[] getValueArray() {
		return this.valueArray ;
	}
	
	public int compareTo(Object input) {
		AcaWUIOption option = (AcaWUIOption)input ;
		return this.optionName.compareTo(option.optionName) ;
	}
}
