/*
 * Holds the in-memory tree for one OS install configuration: four Vectors, of client, control
 * host, OS resource and resource server objects, plus a single version string. Callers fill the
 * lists one object at a time through the add methods, or replace a whole list through a setter.
 * Getters hand back the stored Vector itself. Every method wraps its work in a push/pop pair of
 * PISystemPlanUtils trace calls, made only while isTracing() returns true. No method checks its
 * argument, so null or repeated values are stored as given.
 */
package com.ibm.hsc.command;

import java.util.Vector;

public class OSInstallConfigRootObject {
	
	public static final String ROOT_ELEMENT_NAME = "osinstall_config";
	
	public static final String ATTRIBUTE_NIML_VERSION = "niml_version";
	
	public static final String ATTRIBUTE_XML_NAMESPACE = "xmlns";
	
	/**
	 * DEFAULT_NIML_VERSION is never assigned to attrib_Niml_Version in this class, so a null from
	 * getAttrib_Niml_Version means no version was set here.
	 */
	public static final String DEFAULT_NIML_VERSION = "1.0";
	
	public static final String OS_INSTALL_XML_NAMESPACE = "http://namespace.example/niml";
	
	// attributes
	private String attrib_Niml_Version = null;
	
	// elements
	private Vector os_Client = null;
	private Vector os_ControlHost = null;
	private Vector os_Resource = null;
	private Vector os_ResourceServer = null;
	
	
	public void addOSClient(OSInstallClientObject object){
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:addOSClient");
		
		// Creating the Vector on the first add is what lets the field start as null. Later adds
		// reuse the same Vector, and if setOs_Client stored a caller's Vector earlier, the object
		// is appended to that caller-owned Vector.
		if (os_Client == null)
			os_Client = new Vector();
		
		// Vector keeps insertion order and allows duplicates, so adding the same client twice
		// stores it twice, and a null argument becomes a null element.
		os_Client.add(object);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:addOSClient");
	}
	
	/**
	 * Same create-on-first-use, then append, pattern as addOSClient, applied to the control host
	 * list.
	 */
	public void addControlHost(OSInstallControlHostObject object){
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:addControlHost");
		
		if (os_ControlHost == null)
			os_ControlHost = new Vector();
		
		os_ControlHost.add(object);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:addControlHost");
	}
	
	/**
	 * Same lazy create and append as addOSClient, on the OS resource list.
	 */
	public void addOSResource(OSInstallOSResourceObject object){
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:addOSResource");
		
		if (os_Resource == null)
			os_Resource = new Vector();
		
		os_Resource.add(object);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:addOSResource");
	}
	
	/**
	 * Same lazy create and append as addOSClient, on the resource server list.
	 */
	public void addOSResourceServer(OSInstallResourceServerObject object){
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:addOSResourceServer");
		
		if (os_ResourceServer == null)
			os_ResourceServer = new Vector();
		
		os_ResourceServer.add(object);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:addOSResourceServer");
	}

	/**
	 * Returns the stored Vector itself, not a copy, so changes a caller makes to it show up in
	 * this object; it is null if nothing was added or set. The trace text joins label and value
	 * with no separator, so an empty list traces as "...getOs_Client[]" and an unset one as
	 * "...getOs_Clientnull".
	 */
	public Vector getOs_Client() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:getOs_Client" + os_Client); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:getOs_Client"); 
		return os_Client;
	}

	/**
	 * Replaces the whole list by reference, dropping anything added before. Passing null resets
	 * it, so the next addOSClient starts a fresh Vector. The raw Vector type means the setter
	 * accepts elements of any type, unlike the typed add method.
	 */
	public void setOs_Client(Vector os_Client) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:setOs_Client" + os_Client); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:setOs_Client"); 
		this.os_Client = os_Client;
	}


	/**
	 * Same live-reference return as getOs_Client: null until a control host is added or a list is
	 * set.
	 */
	public Vector getOs_ControlHost() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:getOs_ControlHost" + os_ControlHost); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:getOs_ControlHost"); 
		return os_ControlHost;
	}

	/**
	 * Replaces the control host list by reference; null makes the next addControlHost build a new
	 * Vector.
	 */
	public void setOs_ControlHost(Vector os_ControlHost) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:setOs_ControlHost" + os_ControlHost); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:setOs_ControlHost"); 
		this.os_ControlHost = os_ControlHost;
	}


	/**
	 * Returns the live OS resource Vector, or null when none was added or set.
	 */
	public Vector getOs_Resource() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:getOs_Resource" + os_Resource); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:getOs_Resource"); 
		return os_Resource;
	}

	/**
	 * Replaces the OS resource list by reference; a later addOSResource appends into the Vector
	 * passed here.
	 */
	public void setOs_Resource(Vector os_Resource) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:setOs_Resource" + os_Resource); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:setOs_Resource"); 
		this.os_Resource = os_Resource;
	}


	/**
	 * Returns the live resource server Vector, or null when empty of calls so far.
	 */
	public Vector getOs_ResourceServer() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:getOs_ResourceServer" + os_ResourceServer); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:getOs_ResourceServer"); 
		return os_ResourceServer;
	}

	/**
	 * Replaces the resource server list by reference; null resets it for lazy re-creation.
	 */
	public void setOs_ResourceServer(Vector os_ResourceServer) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:setOs_ResourceServer" + os_ResourceServer); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:setOs_ResourceServer"); 
		this.os_ResourceServer = os_ResourceServer;
	}


	public String getAttrib_Niml_Version() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:getAttrib_Niml_Version" + attrib_Niml_Version); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:getAttrib_Niml_Version"); 
		return attrib_Niml_Version;
	}

	/**
	 * Stores any string, including null or a value other than DEFAULT_NIML_VERSION, without
	 * checking.
	 */
	public void setAttrib_Niml_Version(String attrib_Niml_Version) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallConfigRootObject:setAttrib_Niml_Version" + attrib_Niml_Version); 
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallConfigRootObject:setAttrib_Niml_Version"); 
		this.attrib_Niml_Version = attrib_Niml_Version;
	}
	
}
