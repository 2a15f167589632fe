/*
 * Stores rule objects in a Hashtable keyed by a type string, such as the constants below, so
 * callers can check, add and fetch rules per key. Adding under an existing key replaces the
 * earlier rules.
 */
package com.ibm.hsc.command;

import java.util.Hashtable;

public class PISystemPlanCompRules 
{
	/**
	 * Hashtable rejects null keys and values, so addRulesFor with either one null throws
	 * NullPointerException.
	 */
	Hashtable _rulesTable;

    // keys for the rules table
	public static final String PartObj = "Partition";
	public static final String ProfObj = "Profile";
	public static final String VLANObj = "VLAN";
    public static final String VSCSIObj = "VSCSI";
	public static final String VSERObj = "VSERIAL";
	public static final String SysProfObj = "SystemProfile";
	public static final String PropObj = "Properties";


    public PISystemPlanCompRules()
	{
		_rulesTable = new Hashtable();
	}

	public boolean hasRulesFor(String t)
	{
		return _rulesTable.containsKey(t) ;
	}

	public void addRulesFor(String t, Object rules)
	{
		_rulesTable.put(t,rules) ;
	}

	public Object getRulesFor(String t)
	{
		return _rulesTable.get(t) ;
	}
}
