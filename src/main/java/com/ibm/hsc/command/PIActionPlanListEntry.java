package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * An entry in a list of plans.
 */
public class PIActionPlanListEntry implements Serializable
{
	// Instance data: information for each plan entry
	private int _planID = 0;								// Plan list id 
	/**
	 * All fields are set only by the constructor and have no setters, so an entry does not change
	 * after it is built.
	 */
	private String _planSystemName = "";					// Plan system to be built
	private String _planModel = "";							// Plan system's model
	private String _planType = "";							// Plan Type
	private String _planDesc = "";							// Plan description
	private String _planUID = "";							// Plan Unique ID
	private String _planFileName = "";						// Plan file name
	private String _planFileVersion = "";					// Plan file version
	private String _planFileApplication = "";				// The application which created the plan file
	/**
	 * The default true is always replaced by the constructor argument.
	 */
	private boolean _planIsDeployable = true;				// Flag indicating if the plan is deployable

	/**
	 * Constructs a file list entry using the given data.
	 * @param planID the plan identifier.
	 * @param planSystemName the system name specified in the plan.
	 * @param planModel the plan model type.
	 * @param planType the plan type.
	 * @param planDesc the plan description.
	 * @param planUID the plan unique identifier.
	 * @param planFileName the name of the plan file name.
	 * @param planFileVersion the version of the plan file.
	 * @param planFileApplication the application used to create the plan file.
	 * @param planIsDeployable identifies whether the plan is fit for deployment.
	 */
	public PIActionPlanListEntry(int planID, String planSystemName, 
			String planModel, String planType, String planDesc, 
			String planUID, String planFileName, String planFileVersion, 
			String planFileApplication, boolean planIsDeployable) {
		// Values are stored as given without validation. Null strings stay null, and the getters
		// return them unchanged.
		_planID = planID;
		_planSystemName = planSystemName;
		_planModel = planModel;
		_planType = planType;
		_planDesc = planDesc;
		_planUID = planUID;
		_planFileName = planFileName;
		_planFileVersion = planFileVersion;
		_planFileApplication = planFileApplication;
		_planIsDeployable = planIsDeployable;
	}

	/**
	 * Returns the corresponding plan identifier.
	 * @return the plan identifier.
	 */
	public int getPlanID(){
	  	// Partition Mobility documents carry 0 here.
	  	return _planID;
	}  
	
	/**
	 * Returns the plan system name.
	 * @return the system name specified in the plan.
	 */
	public String getPlanSystemName(){
	  	return _planSystemName;
	}  
	
	/**
	 * Returns the name of the plan model type.
	 * @return the plan model type.
	 */
	public String getPlanModel(){
	  	return _planModel;
	}  
	
	/**
	 * Returns the corresponding plan type.
	 * @return the plan type.
	 */
	public String getPlanType(){
	  	return _planType;
	}  

	/**
	 * Returns the corresponding plan description.
	 * @return the plan description.
	 */
	public String getPlanDesc(){
	  	return _planDesc;
	}  
	
	/**
	 * Returns the plan unique identifier.
	 * @return the plan unique identifier.
	 */
	public String getPlanUID(){
	  	return _planUID;
	}  
	
	/**
	 * Returns the plan file name.
	 * @return the name of the plan file name.
	 */
	public String getPlanFileName(){
	  	// Partition Mobility documents carry the system name here instead of a file name.
	  	return _planFileName;
	  	
	}  
	
	/**
	 * Returns the corresponding plan file version.
	 * @return the version of the plan file.
	 */
	public String getPlanFileVersion(){
	  	return _planFileVersion;
	  	
	}  
	
	/**
	 * Returns the application which created the file.
	 * @return the application used to create the plan file.
	 */
	public String getPlanFileApplication(){
	  	return _planFileApplication;
	  	
	}  
	
	/**
	 * Returns whether or not this plan can be deployed.
	 * @return true if the plan can be deployed.
	 */
	public boolean isDeployable(){
	  	return _planIsDeployable;
	  	
	}	
}
