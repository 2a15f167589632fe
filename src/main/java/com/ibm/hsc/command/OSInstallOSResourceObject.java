/*
 * Models one OS resource: a name and a ready flag, an image source and location, an array of
 * config file names, an OS description in the inner OS class, and links to one client and one
 * resource server. Every accessor stores or returns its value unchanged. While
 * PISystemPlanUtils.isTracing() is true, each accessor first pushes and then pops a trace entry
 * naming itself. OS is an inner, non-static class, so an OS value can only be created against an
 * existing resource object, and it is attached with setElement_OS.
 */
package com.ibm.hsc.command;

public class OSInstallOSResourceObject {
	
	/**
	 * Being non-static, an OS is built with resourceObject.new OS() and holds a hidden reference
	 * to that enclosing object. It can still be given to a different resource through
	 * setElement_OS, since nothing checks which object created it.
	 */
	public class OS{
		/**
		 * These are compile-time String constants, which is what lets an inner class declare them
		 * static; package code reaches them as OSInstallOSResourceObject.OS.TYPE_NAME.
		 */
		protected static final String TYPE_NAME = "type";
		protected static final String VERSION_NAME = "version";
		
		/**
		 * Both attributes start null and are free text; nothing ties the type to the version.
		 */
		private String attrib_OSType;
		private String attrib_Version;
		
		public String getAttrib_OSType() {
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject:OS::getAttrib_OSType" + attrib_OSType);
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject:OS::getAttrib_OSType");
			return attrib_OSType;
		}
		
		public void setAttrib_OSType(String attrib_OSType) {
			// traces the value being replaced
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject:OS::setAttrib_OSType" + this.attrib_OSType);
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject:OS::setAttrib_OSType");
			// The assignment runs after the trace, so on a first call the trace reads
			// "...setAttrib_OSTypenull" and the new argument never appears in it.
			this.attrib_OSType = attrib_OSType;
		}
		
		public String getAttrib_Version() {
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject:OS::getAttrib_Version" + attrib_Version);
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject:OS::getAttrib_Version");
			return attrib_Version;
		}
		
		public void setAttrib_Version(String attrib_Version) {
			// traces the value being replaced
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject:OS::setAttrib_Version" + this.attrib_Version);
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject:OS::setAttrib_Version");
			// As with setAttrib_OSType, the old version is traced and then overwritten; a first
			// call traces "null".
			this.attrib_Version = attrib_Version;
		}
	}
	
	// attributes
	private String attrib_Name;
	/**
	 * attrib_Ready starts null, not DEFAULT_ATTRIBUTE_READY; the "0" default exists only as a
	 * constant, and no accessor here fills it in.
	 */
	private String attrib_Ready;
	// elements
	private String element_ImageSource;
	private String element_ImageLocation;
	/**
	 * The array is kept by reference: setElement_ConfigFile stores the caller's array and
	 * getElement_ConfigFile hands the same one back. Writing an element through either side
	 * changes the stored list. Null means no files were set, while an empty array stays an empty
	 * array.
	 */
	private String[] element_ConfigFile;
	/**
	 * Null until setElement_OS is called.
	 */
	private OS element_OS;
	
	/**
	 * Text constants visible to the package and subclasses. REFCLIENT_NAME, CLIENTNAME_NAME and
	 * NAME_NAME carry the same text as the matching constants in OSInstallControlHostObject, but
	 * are separate fields.
	 */
	protected static final String OSRESOURCE_NAME = "os_resource";
	protected static final String OS_NAME = "os";
	protected static final String IMAGESOURCE_NAME = "image_source";
	protected static final String IMAGELOCATION_NAME = "image_location";
	protected static final String CONFIGFILE_NAME = "config_file";
	protected static final String REFCLIENT_NAME = "ref_client";
	protected static final String CLIENTNAME_NAME = "client_name";
	protected static final String REFRESOURCESERVER_NAME = "ref_resource_server";
	protected static final String RESOURCESERVER_NAME = "resource_server_name";
	protected static final String NAME_NAME = "name";
	protected static final String READY_NAME = "ready";
	/**
	 * Public, unlike the other name constants, so code outside the package can read it.
	 */
	public static final String DEFAULT_ATTRIBUTE_READY = "0";
	
	/**
	 * Direct object links rather than names. Each stays null until its setter runs, and it is
	 * shared with any other holder of the same client or server object.
	 */
	private OSInstallClientObject ref_osInstallClient;
	private OSInstallResourceServerObject ref_osInstallResourceServer;
	
	public String getAttrib_Name() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::getAttrib_Name" + attrib_Name);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::getAttrib_Name");
		return attrib_Name;
	}
	public void setAttrib_Name(String attrib_Name) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::setAttrib_Name" + attrib_Name);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::setAttrib_Name");
		this.attrib_Name = attrib_Name;
	}
	/**
	 * Concatenating a String[] into the trace prints the array's type and identity hash, not the
	 * file names, so the trace never shows the contents.
	 */
	public String[] getElement_ConfigFile() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::getElement_ConfigFile" + element_ConfigFile);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::getElement_ConfigFile");
		return element_ConfigFile;
	}
	/**
	 * Stores the caller's array without copying; null clears it.
	 */
	public void setElement_ConfigFile(String[] element_ConfigFile) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::setElement_ConfigFile" + element_ConfigFile);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::setElement_ConfigFile");
		this.element_ConfigFile = element_ConfigFile;
	}
	public String getElement_ImageLocation() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::getElement_ImageLocation" + element_ImageLocation);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::getElement_ImageLocation");
		return element_ImageLocation;
	}
	public void setElement_ImageLocation(String element_ImageLocation) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::setElement_ImageLocation" + element_ImageLocation);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::setElement_ImageLocation");
		this.element_ImageLocation = element_ImageLocation;
	}
	public String getElement_ImageSource() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::getElement_ImageSource" + element_ImageSource);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::getElement_ImageSource");
		return element_ImageSource;
	}
	public void setElement_ImageSource(String element_ImageSource) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::setElement_ImageSource" + element_ImageSource);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::setElement_ImageSource");
		this.element_ImageSource = element_ImageSource;
	}
	public OSInstallClientObject getRef_osInstallClient() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::getRef_osInstallClient" + ref_osInstallClient);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::getRef_osInstallClient");
		return ref_osInstallClient;
	}
	/**
	 * Replaces the client link; null removes it, and only one client is held.
	 */
	public void setRef_osInstallClient(OSInstallClientObject ref_osInstallClient) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::setRef_osInstallClient" + ref_osInstallClient);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::setRef_osInstallClient");
		this.ref_osInstallClient = ref_osInstallClient;
	}
	
	public OSInstallResourceServerObject getRef_osInstallResourceServer() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::getRef_osInstallResourceServer" + ref_osInstallResourceServer);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::getRef_osInstallResourceServer");
		return ref_osInstallResourceServer;
	}
	/**
	 * Replaces the resource server link; null removes it.
	 */
	public void setRef_osInstallResourceServer(OSInstallResourceServerObject ref_osInstallResourceServer) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::setRef_osInstallResourceServer" + ref_osInstallResourceServer);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::setRef_osInstallResourceServer");
		this.ref_osInstallResourceServer = ref_osInstallResourceServer;
	}
	/**
	 * Returns the live OS object, so calling its setters changes this resource's OS without going
	 * through setElement_OS.
	 */
	public OS getElement_OS() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::getElement_OS" + element_OS);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::getElement_OS");
		return element_OS;
	}
	public void setElement_OS(OS element_OS) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::setElement_OS" + element_OS);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::setElement_OS");
		this.element_OS = element_OS;
	}
	/**
	 * Returns null until setAttrib_Ready runs.
	 */
	public String getAttrib_Ready() {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::getAttrib_Ready" + attrib_Ready);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::getAttrib_Ready");
		return attrib_Ready;
	}
	/**
	 * No check on the value: any text, or null, is stored as given.
	 */
	public void setAttrib_Ready(String attrib_Ready) {
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("OSInstallOSResourceObject::setAttrib_Ready" + attrib_Ready);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("OSInstallOSResourceObject::setAttrib_Ready");
		this.attrib_Ready = attrib_Ready;
	}

}
