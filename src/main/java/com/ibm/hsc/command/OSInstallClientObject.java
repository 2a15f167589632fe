/*
 * Holds one client record for an XML description: one attribute, ten string elements, a nested
 * PartitionInfo, and references to an OS resource object and a control host object. Callers fill
 * an instance through its setters and read it back through the matching getters. No method checks,
 * parses or copies a value, so null and empty strings are stored and returned exactly as given.
 * When PISystemPlanUtils.isTracing() is true, every accessor pushes and then pops a trace entry
 * before it touches its field, so tracing never changes what is stored or returned. The protected
 * constants hold XML tag names, but no method here reads them.
 */
package com.ibm.hsc.command;

/**
 * OSInstallClientObject : provide the data structure for xml of client objects.
 *
 */
public class OSInstallClientObject {
	
	//Attributes:
	private String attrib_Name;
	
	//Elements:
	private String element_Name;
	/**
	 * No constructor is declared, so every element field starts as null. A getter returns null for
	 * any element whose setter was never called.
	 */
	private String element_IpAddress;
	private String element_MacAddress;
	private String element_Gateway;
	private String element_SubnetMask;
	private String element_AdapterSpeed;
	private String element_AdapterDuplex;
	private String element_DiskLocation;
	private String element_BootParams;
	private String element_TempAutoinstallFile;
	/**
	 * Kept by reference. Because PartitionInfo is a non-static inner class, the stored object also
	 * carries a hidden link to the OSInstallClientObject that created it, and that need not be
	 * this instance.
	 */
	private PartitionInfo element_PartitionInfo;
	
	//References:
	private OSInstallOSResourceObject ref_OSResource;
	/**
	 * Both reference fields keep the very object passed to their setter, so later changes made to
	 * that object through another reference are visible here.
	 */
	private OSInstallControlHostObject ref_ControlHost;
	
	//xml names of the client object and its elements
	protected static final String CLIENT_NAME = "client";
	/**
	 * These tag names are visible to this package and to subclasses. No accessor in this class
	 * reads them, so changing a value here alters only the code that refers to the constant.
	 */
	protected static final String IPADDRESS_NAME = "ip_addr";
	protected static final String HOSTNAME_NAME = "hostname";
	protected static final String MACADDRESS_NAME = "mac_addr";
	protected static final String GATEWAY_NAME = "gateway";
	protected static final String SUBNETMASK_NAME = "subnet_mask";
	protected static final String ADAPTERSPEED_NAME = "adapter_speed";
	protected static final String ADAPTERDUPLEX_NAME = "adapter_duplex";
	protected static final String BOOT_PARAMS_NAME = "boot_params";
	protected static final String PARTITIONINFO_NAME = "partition_info";
	protected static final String DISKLOCATION_NAME = "disk_location";
	protected static final String REFOSRESOURCE_NAME = "ref_os_resource";
	protected static final String OSRESOURCE_NAME = "os_resource_name";
	protected static final String REFCONTROLHOST_NAME = "ref_ctrl_host";
	protected static final String CONTROLHOSTNAME_NAME = "ctrl_host_name";
	protected static final String NAME_NAME = "name";
	protected static final String AUTOINSTALL_NAME = "control_file";
	
	//The inner class PartitionInfo
	public class PartitionInfo {
		//Attributes:
		private String attrib_LparName;
		/**
		 * Like the outer fields, all three partition attributes default to null and change only
		 * through the setters below.
		 */
		private String attrib_ProfileName;
		private String attrib_ManagedSystem;
		
		//names for the attributes of PartitionInfo
		public static final String LPAR_NAME = "lpar";
		public static final String PROFILE_NAME = "profile";
		public static final String MANAGED_SYSTEM_NAME = "managed_system";
		
		/**
		 * The push text is the label joined to the field value with no separator. For a value of
		 * lpar1 it ends in getAttrib_LparNamelpar1, and a null field appends the text null. The
		 * pop uses the bare label.
		 */
		public String getAttrib_LparName() {
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPushTrace("OSInstallClientObject::PartitionInfo:getAttrib_LparName" + attrib_LparName); 
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPopTrace("OSInstallClientObject::PartitionInfo:getAttrib_LparName");
			
			return attrib_LparName;
		}
		/**
		 * The parameter shadows the field, so the trace shows the incoming value. The assignment
		 * follows both trace calls, which means the previous value is never traced.
		 */
		public void setAttrib_LparName(String attrib_LparName) {
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPushTrace("OSInstallClientObject::PartitionInfo:setAttrib_LparName" + attrib_LparName); 
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPopTrace("OSInstallClientObject::PartitionInfo:setAttrib_LparName");
			
			this.attrib_LparName = attrib_LparName;
		}
		/**
		 * Same push-pop-return pattern as getAttrib_LparName. The label uses a double colon before
		 * PartitionInfo and a single colon before the method name.
		 */
		public String getAttrib_ManagedSystem() {
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPushTrace("OSInstallClientObject::PartitionInfo:getAttrib_ManagedSystem" + attrib_ManagedSystem); 
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPopTrace("OSInstallClientObject::PartitionInfo:getAttrib_ManagedSystem");
			
			return attrib_ManagedSystem;
		}
		/**
		 * The value is stored as given. Null or an empty string is accepted without any check.
		 */
		public void setAttrib_ManagedSystem(String attrib_ManagedSystem) {
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPushTrace("OSInstallClientObject::PartitionInfo:setAttrib_ManagedSystem" + attrib_ManagedSystem); 
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPopTrace("OSInstallClientObject::PartitionInfo:setAttrib_ManagedSystem");
			
			this.attrib_ManagedSystem = attrib_ManagedSystem;
		}
		/**
		 * The push appends the current profile value directly to the label, with no separator.
		 */
		public String getAttrib_ProfileName() {
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPushTrace("OSInstallClientObject::PartitionInfo:getAttrib_ProfileName" + attrib_ProfileName); 
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPopTrace("OSInstallClientObject::PartitionInfo:getAttrib_ProfileName");
			
			return attrib_ProfileName;
		}
		/**
		 * The trace shows the new profile value before it replaces the old one.
		 */
		public void setAttrib_ProfileName(String attrib_ProfileName) {
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPushTrace("OSInstallClientObject::PartitionInfo:setAttrib_ProfileName" + attrib_ProfileName); 
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPopTrace("OSInstallClientObject::PartitionInfo:setAttrib_ProfileName");
			
			this.attrib_ProfileName = attrib_ProfileName;
		}
		
	}
	
	/**
	 * Outer accessors use a single colon in their labels. isTracing() is called separately for the
	 * push and for the pop, and the field is read only after both.
	 */
	public String getAttrib_Name() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getAttrib_Name" + attrib_Name); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getAttrib_Name"); 
		
		return attrib_Name;
	}
	/**
	 * A null name is stored without complaint, and the trace then ends in the text null.
	 */
	public void setAttrib_Name(String attrib_Name) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setAttrib_Name" + attrib_Name); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setAttrib_Name"); 
		
		this.attrib_Name = attrib_Name;
	}
	
	/**
	 * The push text is the label followed directly by the stored duplex string, for example the
	 * label plus full.
	 */
	public String getElement_AdapterDuplex() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_AdapterDuplex" + element_AdapterDuplex); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_AdapterDuplex"); 
		
		return element_AdapterDuplex;
	}
	/**
	 * The argument is stored as is; no check limits it to particular duplex values.
	 */
	public void setElement_AdapterDuplex(String element_AdapterDuplex) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_AdapterDuplex" +element_AdapterDuplex); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_AdapterDuplex"); 
	  
		this.element_AdapterDuplex = element_AdapterDuplex;
	}
	/**
	 * The speed is held as a string, so no numeric range or unit is enforced here.
	 */
	public String getElement_AdapterSpeed() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_AdapterSpeed" + element_AdapterSpeed); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_AdapterSpeed"); 
	  
		return element_AdapterSpeed;
	}
	/**
	 * Any string, including empty, replaces the previous speed.
	 */
	public void setElement_AdapterSpeed(String element_AdapterSpeed) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_AdapterSpeed" + element_AdapterSpeed); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_AdapterSpeed"); 
	  
		this.element_AdapterSpeed = element_AdapterSpeed;
	}
	/**
	 * Returns the stored string unchanged, or null if it was never set.
	 */
	public String getElement_DiskLocation() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_DiskLocation" + element_DiskLocation); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_DiskLocation"); 
	  
		return element_DiskLocation;
	}
	/**
	 * The trace records the incoming disk location before the assignment.
	 */
	public void setElement_DiskLocation(String element_DiskLocation) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_DiskLocation" + element_DiskLocation); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_DiskLocation"); 

		this.element_DiskLocation = element_DiskLocation;
	}
	/**
	 * The gateway is plain text, so its format is not checked here.
	 */
	public String getElement_Gateway() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_Gateway" + element_Gateway); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_Gateway"); 
	  
		return element_Gateway;
	}
	/**
	 * The gateway is stored without checking it against the IP address or subnet mask.
	 */
	public void setElement_Gateway(String element_Gateway) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_Gateway" + element_Gateway); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_Gateway"); 
	  
		this.element_Gateway = element_Gateway;
	}
	/**
	 * The address is returned as stored, with no parsing into an address type.
	 */
	public String getElement_IpAddress() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_IpAddress" + element_IpAddress); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_IpAddress"); 
	  
		return element_IpAddress;
	}
	/**
	 * No format check is done, so a malformed address is kept as given.
	 */
	public void setElement_IpAddress(String element_IpAddress) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_IpAddress" + element_IpAddress); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_IpAddress"); 
	  
		this.element_IpAddress = element_IpAddress;
	}
	/**
	 * Returns the MAC address text unchanged.
	 */
	public String getElement_MacAddress() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_MacAddress" + element_MacAddress); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_MacAddress"); 
	  
		return element_MacAddress;
	}
	/**
	 * The case and separators of the MAC string are kept exactly as passed.
	 */
	public void setElement_MacAddress(String element_MacAddress) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_MacAddress" + element_MacAddress); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_MacAddress"); 
	  
		this.element_MacAddress = element_MacAddress;
	}
	/**
	 * This element name is separate from attrib_Name; the two fields are set and read
	 * independently.
	 */
	public String getElement_Name() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_Name" + element_Name); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_Name"); 
	  
		return element_Name;
	}
	/**
	 * Setting this field leaves attrib_Name untouched.
	 */
	public void setElement_Name(String element_Name) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_Name" + element_Name); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_Name"); 
	  
		this.element_Name = element_Name;
	}
	/**
	 * Joining the PartitionInfo into the trace text calls its toString(). PartitionInfo does not
	 * override it, so the trace shows Object's class-name-and-hash form rather than the partition
	 * attributes.
	 */
	public PartitionInfo getElement_PartitionInfo() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_PartitionInfo" + element_PartitionInfo); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_PartitionInfo"); 
	  
		return element_PartitionInfo;
	}
	/**
	 * Accepts a PartitionInfo created by any outer instance, or null, which clears the partition
	 * record.
	 */
	public void setElement_PartitionInfo(PartitionInfo element_PartitionInfo) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_PartitionInfo" + element_PartitionInfo); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_PartitionInfo"); 
	  
		this.element_PartitionInfo = element_PartitionInfo;
	}
	/**
	 * Returns the stored mask text, or null if none was set.
	 */
	public String getElement_SubnetMask() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_SubnetMask" + element_SubnetMask); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_SubnetMask"); 
	  
		return element_SubnetMask;
	}
	/**
	 * The mask is kept as text and is not checked against the IP address.
	 */
	public void setElement_SubnetMask(String element_SubnetMask) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_SubnetMask" + element_SubnetMask); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_SubnetMask"); 
	  
		this.element_SubnetMask = element_SubnetMask;
	}
	/**
	 * The trace text comes from the referenced object's own toString(), or the text null when no
	 * control host is set.
	 */
	public OSInstallControlHostObject getRef_ControlHost() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getRef_ControlHost" + ref_ControlHost); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getRef_ControlHost"); 
	  
		return ref_ControlHost;
	}
	/**
	 * Stores the caller's object itself, so later changes to that object show through this
	 * reference.
	 */
	public void setRef_ControlHost(OSInstallControlHostObject ref_ControlHost) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setRef_ControlHost" + ref_ControlHost); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setRef_ControlHost"); 
	  
		this.ref_ControlHost = ref_ControlHost;
	}
	/**
	 * Works like getRef_ControlHost, with the trace built from the OS resource object's
	 * toString().
	 */
	public OSInstallOSResourceObject getRef_OSResource() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getRef_OSResource" + ref_OSResource); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getRef_OSResource"); 
	  
		return ref_OSResource;
	}
	/**
	 * Replacing the reference does not touch the object it previously pointed to.
	 */
	public void setRef_OSResource(OSInstallOSResourceObject ref_OSResource) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setRef_OSResource" + ref_OSResource); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setRef_OSResource"); 
	  
		this.ref_OSResource = ref_OSResource;
	}

	/**
	 * The trace labels spell the name bootParams with a lower-case b, so a search of trace output
	 * for getElement_BootParams will not match.
	 */
	public String getElement_BootParams() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getElement_bootParams" + element_BootParams); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getElement_bootParams"); 
	  
		return element_BootParams;
	}

	/**
	 * Boot parameters are stored as a single string and are not split or checked here.
	 */
	public void setElement_BootParams(String element_BootParams) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setElement_bootParams" + element_BootParams); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setElement_bootParams"); 
	  
		this.element_BootParams = element_BootParams;
	}

	/**
	 * This getter differs from the other accessors: the push carries only the label, and the pop
	 * carries the label, a space and the value. For a value of tmp.cfg, the pop text ends in
	 * getTempAutoinstall_Name tmp.cfg.
	 */
	public String getTempAutoinstall_Name() {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:getTempAutoinstall_Name" );
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:getTempAutoinstall_Name " + element_TempAutoinstallFile);
	    return element_TempAutoinstallFile;
	  }

	  /**
	   * The setter returns to the common pattern: the value is in the push text and the assignment
	   * comes after both trace calls.
	   */
	  public void setTempAutoinstall_Name(String element_TempAutoinstallFile) {
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace( "OSInstallClientObject:setTempAutoinstall_Name" + element_TempAutoinstallFile); 
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace( "OSInstallClientObject:setTempAutoinstall_Name"); 
	    this.element_TempAutoinstallFile = element_TempAutoinstallFile;
	  }
    
}
