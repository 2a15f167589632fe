/*
 * Holds one control host entry: a name attribute, three text elements and a link to one
 * OSInstallClientObject. Each is set and read through trace-wrapped accessors that store and
 * return values unchanged. The protected constants hold fixed text names, visible to this package
 * and to subclasses.
 */
package com.ibm.hsc.command;

public class OSInstallControlHostObject {
	// attributes
	private String attrib_Name;
	// elements
	private String element_HostName;
	private String element_Type;
	private String element_CommoMethod;
	
	protected static final String CONTROLHOST_NAME = "ctrl_host";
	protected static final String HOSTNAME_NAME = "hostname";
	protected static final String TYPE_NAME = "type";
	protected static final String COMMOMETHOD_NAME = "commo_method"; 
	protected static final String REFCLIENT_NAME = "ref_client";
	protected static final String CLIENTNAME_NAME = "client_name";
	protected static final String NAME_NAME = "name";
	
	/**
	 * A direct object reference rather than a name: the linked client is shared, so changes made
	 * to that client are seen through this field. It stays null until setRef_OSInstallClient is
	 * called.
	 */
	private OSInstallClientObject ref_OSInstallClient;

	/**
	 * Every accessor here follows one pattern. When PISystemPlanUtils.isTracing() is true it
	 * pushes a trace entry, made of the method label plus the value, then pops it at once, before
	 * returning or assigning. With tracing off, only the two isTracing() checks run.
	 */
	public String getAttrib_Name() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:getAttrib_Name" + attrib_Name);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:getAttrib_Name");
		return attrib_Name;
	}

	/**
	 * No check on the value: null or empty text is stored as given.
	 */
	public void setAttrib_Name(String attrib_Name) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:setAttrib_Name" + attrib_Name);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:setAttrib_Name");
		this.attrib_Name = attrib_Name;
	}
	
	public String getElement_CommoMethod() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:getElement_CommoMethod" + element_CommoMethod);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:getElement_CommoMethod");
		return element_CommoMethod;
	}

	public void setElement_CommoMethod(String element_CommoMethod) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:setElement_CommoMethod" + element_CommoMethod);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:setElement_CommoMethod");
		this.element_CommoMethod = element_CommoMethod;
	}
	
	/**
	 * Returns the host name exactly as last set, or null if it was never set.
	 */
	public String getElement_HostName() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:getElement_HostName" + element_HostName);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:getElement_HostName");
		return element_HostName;
	}

	public void setElement_HostName(String element_HostName) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:setElement_HostName" + element_HostName);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:setElement_HostName");
		this.element_HostName = element_HostName;
	}

	public String getElement_Type() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:getElement_Type" + element_Type);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:getElement_Type");
		return element_Type;
	}

	public void setElement_Type(String element_Type) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:setElement_Type" + element_Type);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:setElement_Type");
		this.element_Type = element_Type;
	}
	
	/**
	 * Building the trace text concatenates the client object, so with tracing on this calls its
	 * toString(); when no client is linked the label is followed by "null".
	 */
	public OSInstallClientObject getRef_OSInstallClient() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:getRef_OSInstallClient" + ref_OSInstallClient);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:getRef_OSInstallClient");
		return ref_OSInstallClient;
	}

	/**
	 * Replaces the link, so only one client is held at a time; passing null removes it.
	 */
	public void setRef_OSInstallClient(OSInstallClientObject ref_OSInstallClient) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallControlHostObject:setRef_OSInstallClient" + ref_OSInstallClient);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallControlHostObject:setRef_OSInstallClient");
		this.ref_OSInstallClient = ref_OSInstallClient;
	}

}
