/*
 * Holds one resource server's data: a name attribute, a commo method, a host name, a server type
 * and a linked OSInstallOSResourceObject. When PISystemPlanUtils.isTracing() is true, each getter
 * and setter pushes a trace entry of its qualified method name plus a value, then pops it, before
 * it reads or assigns the field. Nothing validates values, and every field starts as null.
 */
package com.ibm.hsc.command;

/**
 * The Data stored in the resource_server table
 */
public class OSInstallResourceServerObject {

	/**
	 * String names for the resource_server data and its columns; protected, so only subclasses and
	 * classes in this package can use them.
	 */
	protected static final String RESOURCESERVER_NAME = "resource_server";

	protected static final String HOSTNAME_NAME = "hostname";

	protected static final String SERVERTYPE_NAME = "server_type";

	protected static final String COMMOMETHOD_NAME = "commo_method";

	protected static final String REFOSRESOURCE_NAME = "ref_os_resource";

	protected static final String OSRESOURCE_NAME = "os_resource_name";

	protected static final String NAME_NAME = "name";

	private String attrib_Name = null;

	private String element_CommoMethod = null;

	private String element_HostName = null;

	private String element_ServerType = null;

	/**
	 * Holds the linked object itself, not its name; it stays null until setRef_OSResource is
	 * called.
	 */
	private OSInstallOSResourceObject ref_OSResource = null;

	public String getAttrib_Name() {
		// The current value is appended straight after the method name with no separator, so a
		// null field shows up as the text "null".
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallResourceServerObject::getAttrib_Name"
					+ attrib_Name);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::getAttrib_Name");
		return attrib_Name;
	}

	public void setAttrib_Name(String attrib_Name) {
		// The parameter shadows the field, so the trace shows the incoming value, not the old one.
		// The assignment comes after the pop, so tracing never sees the changed field.
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallResourceServerObject::setAttrib_Name"
					+ attrib_Name);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::setAttrib_Name");
		this.attrib_Name = attrib_Name;
	}

	public String getElement_CommoMethod() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("OSInstallResourceServerObject::getElement_CommoMethod"
							+ element_CommoMethod);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::getElement_CommoMethod");
		return element_CommoMethod;
	}

	public void setElement_CommoMethod(String element_CommoMethod) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("OSInstallResourceServerObject::setElement_CommoMethod"
							+ element_CommoMethod);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::setElement_CommoMethod");
		this.element_CommoMethod = element_CommoMethod;
	}

	public String getElement_HostName() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallResourceServerObject::getElement_HostName"
					+ element_HostName);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::getElement_HostName");
		return element_HostName;
	}

	public void setElement_HostName(String element_HostName) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("OSInstallResourceServerObject::setElement_HostName"
							+ element_HostName);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::setElement_HostName");
		this.element_HostName = element_HostName;
	}

	public String getElement_ServerType() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("OSInstallResourceServerObject::getElement_ServerType"
							+ element_ServerType);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::getElement_ServerType");
		return element_ServerType;
	}

	public void setElement_ServerType(String element_ServerType) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("OSInstallResourceServerObject::setElement_ServerType"
							+ element_ServerType);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::setElement_ServerType");
		this.element_ServerType = element_ServerType;
	}

	public OSInstallOSResourceObject getRef_OSResource() {
		// String concatenation uses the referenced object's toString(), or the text "null" when no
		// object is set.
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("OSInstallResourceServerObject::getRef_OSResource"
							+ ref_OSResource);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::getRef_OSResource");
		return ref_OSResource;
	}

	/**
	 * Accepts null, which clears the link, and stores the reference as given without copying.
	 */
	public void setRef_OSResource(OSInstallOSResourceObject ref_OSResource) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils
					.cliPushTrace("OSInstallResourceServerObject::setRef_OSResource"
							+ ref_OSResource);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallResourceServerObject::setRef_OSResource");
		this.ref_OSResource = ref_OSResource;
	}
}
