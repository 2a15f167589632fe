package com.ibm.hsc.access.api;

import com.ibm.hsc.client.PIDataBean;

import java.util.Hashtable;

public class AcaRoleBean extends PIDataBean {
	
	/**
	* A list of elements returned for each Role
	* 
	*/
	private final static String	ROLE_NAME = "_NAME";
	private final static String	ROLE_TYPE = "_RTYPE";
	private final static String	ROLE_DESC = "_DESCRIPTION";
	private final static String	ROLE_PARENT = "_PARENT";
	private final static String	TSTAMP = "_TSTAMP";
	private final static String 	RSRCTBL = "_RSRCTBL";
	private final static String 	TASKTBL = "_TASKTBL";
	private final static String	RC = "_RC";
	private final static String	MSG = "_MSG";
	/**
	 * The names "cec", "lpar" and "frame" have no leading underscore. They match the resource
	 * names produced by AcaWUIMapping.getWUIResource and are filled through setResources.
	 */
	public final static String[] ROLE_PROPERTY = {ROLE_NAME, ROLE_TYPE, ROLE_DESC, ROLE_PARENT, "cec", "lpar", "frame", TSTAMP, RSRCTBL, TASKTBL, RC, MSG };
	
	/**
	 * Every property gets a starting value, so the getters return "" or 0 rather than nothing for
	 * a new bean. The "cec", "lpar" and "frame" slots get no default here.
	 */
	public AcaRoleBean() {
		super(ROLE_PROPERTY);
		setProperty(ROLE_NAME,"");
		setProperty(ROLE_TYPE,"");
		setProperty(ROLE_DESC,"");
		setProperty(ROLE_PARENT,"");
		setProperty(TSTAMP,"");
		// The resource and task tables start empty and have no typed accessor in this class.
		setProperty(RSRCTBL, new Hashtable());
		setProperty(TASKTBL, new Hashtable());
		setProperty(MSG,"");
		setProperty(RC,new Integer(0));
	}
	
	/**
	* Sets the value of NAME
	* 
	* @param val The value to set
	*/
	public void setName(String val) {
		setProperty(ROLE_NAME, val);
	}
	
	/**
	 * @return String
	 */
	public String getName() {
		return (String) getProperty(ROLE_NAME);
	}


	/**
	 * @param val java.lang.String
	 */
	public void setType(String val) {
		setProperty(ROLE_TYPE, val);
	}
	
	/**
	 * @return String
	 */
	public String getType() {
		return (String) getProperty(ROLE_TYPE);
	}


	/**
	 * @param val java.lang.String
	 */
	public void setDescription(String val) {
		setProperty(ROLE_DESC, val);
	}
	
	/**
	 * @return String
	 */
	public String getDescription() {
		return (String) getProperty(ROLE_DESC);
	}
	
	/**
	 * Sets the value of the property with the given key.
	 * 
	 * @param key The property key to set
	 * @param value The value to set for the key
	 */
	public void setResources(String key, String value) {
		setProperty(key,value);
	}

	/**
	 * Returns the value of the property with the given key.
	 * 
	 * @param key The property key
	 * @return The property value as a String
	 */
	public String getResources(String key) {
		// The cast fails if the key holds a non-String value, such as the _RC, _RSRCTBL or
		// _TASKTBL entries.
		return (String)getProperty(key);
	}

	/**
	 * @param val int
	 */
	public void setRc(int val) {
		setProperty(RC, new Integer(val));
	}
	
	/**
	 * @param val Integer
	 */
	public void setRc(Integer val) {
		setProperty(RC, val);
	}
	
	/**
	 * @return Integer
	 */
	public Integer getRc() {
		return (Integer) getProperty(RC);
	}

	/**
	 * @param val String
	 */
	public void setMessages(String val) {
		setProperty(MSG, val);
	}
	
	/**
	 * @return String
	 */
	public String getMessages() {
		return (String) getProperty(MSG);
	}
	
	/**
	 * @param val java.lang.String
	 */
	public void setParent(String val) {
		setProperty(ROLE_PARENT,val);
		return;
	}
	
	/**
	 * @return java.lang.String
	 */
	public String getParent() {
		return (String) getProperty(ROLE_PARENT);
		
	}

	/**
	 * @param val java.lang.String
	 */
	public void setTimestamp(String val) {
		setProperty(TSTAMP,val);
		return;
	}
	
	/**
	 * @return java.lang.String
	 */
	public String getTimestamp() {
		return (String) getProperty(TSTAMP);
		
	}

	/**
	 * Always returns an empty string.
	 */
	public String toString(String[] keys, boolean including_defaults, String prepend) {
		return "";
	}
}
