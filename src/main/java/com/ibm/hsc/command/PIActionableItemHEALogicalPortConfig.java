package com.ibm.hsc.command;

import java.io.Serializable;

// class for LHEA items that need to be changed
public class PIActionableItemHEALogicalPortConfig extends
		com.ibm.hsc.command.PIActionableItemHEAPhysPortConfig implements
		Serializable
{
	/**
	 * Public constant shared with other classes; this class never reads it.
	 */
	public static final String NoCap = "FFFFFFFF";
	
	// The logical port ID
	private String _logicalPortNumber = "";
	// the partition ID of the partition that owns the logical port
	private int _owningPartitionID = 0;
	// the name of the partition that contains the logical port
	private String _owningProfileName = "";
	// the Shared Processor Pool ID of the port
	private int _sppID = 0;
	// the name of the Shared Processor Pool of the port
	private String _sppName = "";
	// the UID of the physical port
	private String _capabilitiesUID = "";
	// the UID of the HEA adapter
	private String _adapterID = "";
	// if true this resource is a console. It is used when reporting error messages to users
	boolean _isConsole = false;
	/**
	 * Package-private like _isConsole, so other classes in this package can read it without the
	 * getter.
	 */
	String _LHEAdrcIndex = "";

	/**
	 * Constructor for Logical Port Config
	 * @param uid Unique ID of system plan or physical complex if manually built
	 * @param physicalPortNumber label of the HEA port OR LACI adapter ID
	 * @param physicalPortGroup HEA group of this resource
	 * @param logicalPortNumber UID of this resource
	 * @param adapterID UID of the HEA adapter of this resource
	 * @param capabilitiesUID UID of the physical port of this resource
	 * @param owningPartitionID HMC profile ID of the partition that owns the port
	 * @param owningProfileName Name of the partition that owns the port
	 * @param sharedProcPoolName Name of the shared processor pool of the port
	 * @param sharedProcPoolID ID of the shared processor pool of the port
	 * @param implemented If true, there's nothing the user needs to do
	 * @param actionText Verbage that describes, in a string, what the user needs to
	 * do to solve the mismatch. Displayed in the web list view
	 * @param required if true, the deploy item is required to get the system plan deployed
	 * @param isConsole is true for console
	 * @param LHEAdrcIndex DRC index of the LHEA
	 */
	public PIActionableItemHEALogicalPortConfig(String uid,
			String physicalPortNumber, 
			String physicalPortGroup,
			String logicalPortNumber, 
			String adapterID, 
			String capabilitiesUID,
			int owningPartitionID, 
			String owningProfileName, 
			String sharedProcPoolName,
			int sharedProcPoolID, 
			boolean implemented, 
			String actionText, 
			boolean required,
			boolean isConsole, 
			String LHEAdrcIndex)
	{
		// The parent gets physicalPortNumber as both the label and the physical port number. The
		// logical port number is stored only here, so getId still returns the plan or complex uid.
		super(uid, physicalPortNumber, physicalPortGroup, implemented,
				actionText, required);

		// This trace builds its text from the arguments, so null values print as "null" and do not
		// throw.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig: for logical port: "+logicalPortNumber+" physical port "+
					physicalPortNumber+" adapter ID "+adapterID+" capabilities UID "+capabilitiesUID+" "+actionText+" is console "+isConsole);

		// The two shared-pool arguments arrive name first, then ID; they are stored in matching
		// fields, so swapping the call order would silently exchange nothing but a type mismatch
		// would not compile.
		_logicalPortNumber = logicalPortNumber;
		_owningPartitionID = owningPartitionID;
		_owningProfileName = owningProfileName;
		_sppName = sharedProcPoolName;
		_sppID = sharedProcPoolID;
		_adapterID = adapterID;
		_capabilitiesUID = capabilitiesUID;
		_isConsole =  isConsole;
		_LHEAdrcIndex = LHEAdrcIndex;

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig");
	}

	/**
	 * Get the logical port ID of the LHEA
	 * @return String port ID of LHEA
	 */
	public String getLogicalPortNumber()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig:getLogicalPortNumber");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig:getLogicalPortNumber"+": for port"+_logicalPortNumber);

		return _logicalPortNumber;
	}
	
	/**
	 * Get the LHEA partition owner
	 * @return String partition name
	 */
	public String getOwningProfileName()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig:getOwningProfileName");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig:getOwningProfileName"+": profile name is "+_owningProfileName+" for port "+_logicalPortNumber);

		return _owningProfileName;
	}
	
	/**
	 * Get the LHEA partition ID of the owning partition 
	 * @return int partition ID
	 */
	public int getOwningPartitionID()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig:getOwningPartitionID");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig:getOwningPartitionID"+": partition ID is "+_owningPartitionID+" for port "+_logicalPortNumber);

		return _owningPartitionID;
	}

	/**
	 * Get the LHEA Shared Processor Pool Name
	 * @return String
	 */
	public String getSharedProcPoolName()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig:getSharedProcPoolName");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig:getSharedProcPoolName"+": "+_sppName);

		return _sppName;
	}

	/**
	 * Get the LHEA Shared Processor Pool ID
	 * @return int Pool ID
	 */
	public int getSharedProcPoolID()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig:getSharedProcPoolID");
					
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig:getSharedProcPoolID"+": "+_sppID);

		return _sppID;
	}

	/**
	 * Get the LHEA Adapter ID of the HEA adapter that owns this LHEA 
	 * @return String ID, hex string
	 */
	public String getAdapterID()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig:getAdapterID");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig:getAdapterID"+": adapterID is "+_adapterID+" for port "+_logicalPortNumber);

		return _adapterID;
	}
	/**
	 * Get the LHEA CapabilitiesUID ID of the physical port that owns this LHEA 
	 * @return String ID, hex string
	 */
	public String getCapabilitiesUID()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig:getCapabilitiesUID");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig:getCapabilitiesUID"+": adapterID is "+_capabilitiesUID+" for port "+_logicalPortNumber);

		return _capabilitiesUID;
	}
	
	/**
	 * Get the indication if this LHEA belongs to a console, which is used to configure error messages and searches 
	 * @return boolean true if the resource belongs to a console.
	 */
	public boolean isConsole()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig:isConsole");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig:isConsole "+_isConsole);
		return _isConsole;
	}
	
	/**
	 * Get the DRC index of the LHEA
	 * @return String DRC index
	 */
	public String getLHEAdrcIndex()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEALogicalPortConfig:getLHEAdrcIndex");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEALogicalPortConfig:getLHEAdrcIndex "+_LHEAdrcIndex);
		return _LHEAdrcIndex;
	}	
}
