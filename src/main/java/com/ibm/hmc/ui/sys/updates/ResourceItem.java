package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Holds the attributes of an updatable resource (current, available and previous
 * levels, partition, device, impact flags and so on).
 *  
 * There are no requirements imposed on this class with respect to the values in the data members.
 * All values are kept as simple strings.  It is up to the user of this class to decide if the
 * contents are valid, formatted correctly, or set.
 *  
 */
public class ResourceItem implements Serializable
{
	private static final String TRACE_MASKD = "JUCODECD";
	private static final String TRACE_MASKF = "JUCODECF";
	private static final String TRACE_MASKT = "JUCODECT";

	// impact types
    public String impactNone = HSCResourceBundleUtil.getMessage(
            "UcodeBundle", "IMPACT_NONE", "None");
	
    public String impactReboot = HSCResourceBundleUtil.getMessage(
    		"UcodeBundle", "IMPACT_REBOOT", "Reboot");
    
    public String impactOffline = HSCResourceBundleUtil.getMessage(
    		"UcodeBundle", "IMPACT_OFFLINE", "Take Offline");
    
    // impact index
    public final static int impactNoneInt = 0;
	public final static int impactOfflineInt = 1;
	public final static int impactRebootInt = 2;
	/**
	 * Indexed by the impact ints: index 0 is impactNone, 1 is impactOffline and 2 is impactReboot,
	 * so the array order must match impactNoneInt, impactOfflineInt and impactRebootInt.
	 */
	private String impactString[] = { impactNone, impactOffline, impactReboot};
 

	//	Public suggestion strings
	public String CANNOT_MANAGE = HSCResourceBundleUtil.getMessage(
			"UcodeBundle", "CANNOT_MANAGE", "Cannot Manage");
	
	public String CANNOT_DETERMINE = HSCResourceBundleUtil.getMessage(
    		"UcodeBundle", "CANNOT_DETERMINE", "Cannot Determine");

	public String resource_cec = HSCResourceBundleUtil.getMessage(
			"UcodeBundle", "RESOURCE_MACHINE", "Machine");

	public String resource_bpa = HSCResourceBundleUtil.getMessage(
			"UcodeBundle", "RESOURCE_BPA", "Power Assembly");

	public String resource_switch_network = HSCResourceBundleUtil.getMessage(
			"UcodeBundle", "RESOURCE_SWITCH", "Switch Network");

	public String resource_frame = HSCResourceBundleUtil.getMessage(
			"UcodeBundle", "RESOURCE_FRAME", "Frame");


    // Public suggestions
	public final static int SUGGEST_UPGRADE = 1;
	public final static int SUGGEST_NOTHING = 0;
	public final static int SUGGEST_BACKLEVEL = -1;
	public final static int SUGGEST_CANNOT_MANAGE = 99;
	public final static int SUGGEST_CANNOT_DETERMINE = 199;
	public final static int SUGGEST_NOT_SERVICE_PARTITION = 299;
	/**
	 * Gives "0000-000_0000000", in the same type-model_serial shape as a real MTMS.
	 */
	public final static String frameMTMS = "0000-000" + "_" + "0000000";  // just for the frame placeholder
    public String suggest_UPDATE = HSCResourceBundleUtil.getMessage(
    		"UcodeBundle", "SUGGEST_UPDATE", "Update");
    
    public String suggest_BACKLEVEL = HSCResourceBundleUtil.getMessage(
    		"UcodeBundle", "SUGGEST_BACKLEVEL", "Backlevel");
    
    public String suggest_NONE = HSCResourceBundleUtil.getMessage(
    		"UcodeBundle", "SUGGEST_NONE", "Current");
    
    public String suggest_INVALID = HSCResourceBundleUtil.getMessage(
    		"UcodeBundle", "SUGGEST_INVALID", "Unknown");
    
    public String suggest_NOT_SERVICE_PARTITION = HSCResourceBundleUtil.getMessage(
    		"UcodeBundle", "NOT_SERVICE_PARTITION", "Not Service Partition");


	//  Public constants for resource type, passed in constructor.
	public final static int RESOURCE_OS = 1;
	public final static int RESOURCE_DEVICE = 2;
	public final static int RESOURCE_SYSTEM = 3;
	public final static int RESOURCE_CEC = 4;
	public final static int RESOURCE_SWITCHNETWORK = 5;
	public final static int RESOURCE_FRAME = 6;
   
    private String machineName;
    private String machineModelType;  // MTMS
    private String resourceName;
    private String currentLevel;
    private String availableLevel;
    private String availableLevelThisRelease;
    private String previousLevel;
    private int resourceType;  // one of the RESOURCE_ constants above
    private String RPMFILE;
    private String PARID;
    private String DEVNM;
    private String IMGFILE;
    private String IMGFILE_1;
    private String SRVPAR;
    private String ISMAN;
    private String VFORM;
    private String CONC;
    private String REBOOT;
  
    private String CDDIR;
    private String WEBDIR;
    private String FTPDIR;

    private int returnCode;
    private String returnMessage;
    private int tableRow;  //row in the table
    private boolean checked = false;
    private int suggestSetting;  // the integer suggestion stored by setSuggest()

 /**
	* Constructor  
	* Creates an item with only its name, type, MTMS and machine name set.
    */
	public ResourceItem(String name,int type, String mtms, String mn)
	{	
		// Every string argument is trimmed, so a null name, type string or machine name throws
		// NullPointerException.
		mn = mn.trim();
		mtms = mtms.trim();
		name = name.trim();
		
		resourceType = type;
		machineName = mn;
		machineModelType = mtms;
		resourceName = name;
		
		// The level fields stay null here, so suggest() on an item built this way reports
		// CANNOT_DETERMINE.
		currentLevel = null;
		availableLevel = null;  
		previousLevel = null;
		RPMFILE = null;
		PARID  = null;
		DEVNM = null;
		SRVPAR = null;
		CDDIR = null;
		WEBDIR =null;
		FTPDIR=null;
		IMGFILE = null;
		// ISMAN, CONC and REBOOT default to "N", so getImpactInt() returns impactOfflineInt and
		// suggest() returns CANNOT_MANAGE until they are changed.
		ISMAN = "N";
		VFORM = null;
		CONC = "N";
		REBOOT = "N";
		returnCode = 0;
		returnMessage = " ";
		tableRow = -1;
			
	}	
	
	/**
	 * Constructor	 
	 * Creates a fully populated item and computes its suggestion.
	 * Blank isMan, concurrent and reboot values default to "N".
	 */
		public ResourceItem(String name,int type,  String mtms,  String mn,  String current,  String available, String previous,
			String reboot,  
			String rpmName, String partitionID, String deviceName, 
			String service,String isMan,String verForm,
			String imgName,String imgName_1,  
			String concurrent, String cdDir, String webDir, String ftpDir)
		{
			mn = mn.trim();
			mtms = mtms.trim();
			name = name.trim();
			resourceType = type;
			machineName = mn;
			machineModelType = mtms;
			resourceName = name;
			
			// All of these arguments must be non-null, since each is trimmed before any check;
			// only blank values are defaulted below.
			current = current.trim();
			available = available.trim();
			previous = previous.trim();
			rpmName = rpmName.trim();
			partitionID = partitionID.trim();
			deviceName = deviceName.trim();
			service = service.trim();
			verForm = verForm.trim();
			isMan = isMan.trim();
			concurrent = concurrent.trim();

			currentLevel = current;
			availableLevel = available;
			availableLevelThisRelease = available;  
			previousLevel = previous;
			RPMFILE = rpmName;
			PARID  = partitionID;
			DEVNM = deviceName;
			SRVPAR = service;
			CDDIR = cdDir.trim();
			WEBDIR =webDir.trim();
			FTPDIR=ftpDir.trim();
			IMGFILE = imgName.trim();
			IMGFILE_1 = imgName_1.trim();
				
			// A blank managed, concurrent or reboot flag becomes "N", so the equals("Y") checks
			// below never meet an empty value.
			if (isMan.trim().equals(""))
				ISMAN = "N"; 
			else
				ISMAN=isMan.trim();	
			VFORM = verForm;  
			if (concurrent.trim().equals(""))
				CONC = "N";		
			else
				CONC = concurrent.trim();
			if (reboot.trim().equals(""))
				REBOOT = "N";
			else
				REBOOT = reboot.trim();
			returnCode = 0;
			returnMessage = " ";
			tableRow = -1;
			
			// do a suggestion
			suggest(true);
			// Only a managed item whose suggestion is an upgrade with no impact (CONC "Y" and
			// REBOOT not "Y") starts out checked.
			if (getISMAN().equals("Y")){
				if ((getSuggest()==SUGGEST_UPGRADE) && (getImpactInt()==impactNoneInt)){
					this.setChecked(true);
				}
			}
		}	
		
		/**
		*  Get the machine MTMS.  This pretty much acts as the machine's unique id.
		*
		*  @return machine MTMS string
		*/	
		public String getMTMS()
		{
			return machineModelType;
		}
		
   /**
	* Get the machine name 
	*
	* @returns machine name string
	*/	
	public String getMachine()
	{
		return machineName;
	}
	
  /**
   * Get the resources name.
   *
   * @returns resource name string
   */
	public String getName()
	{
		return resourceName;
	}

	/**
	 * Returns whether this resource is marked as selected
	 */
public boolean getChecked() {
	return checked;
}
 
  /**
   * Get the current level
   *
   * @returns level string
   */
	public String getCurrentLevel()
	{
		return currentLevel;
	}

  /**
   * Get the available level
   *
   * @returns level string
   */
	public String getAvailableLevel()
	{
		return availableLevel;
	}
	
	  /**
	   * Get the available level stored for this release
	   * @returns level string
	   */
	public String getAvailableLevelAtThisRelease()
	{
		return availableLevelThisRelease;
	}

  /**
   * Get the previous level
   *
   * @returns level string
   */
	public String getPreviousLevel()
	{
		return previousLevel;
	}

  /**
   * Get the resoure type
   *
   * @returns one of the constants above
   */
	public int getResourceType()
	{
		return resourceType;
	}

    
  //Alphabetic order
  /**
   * Get the RPMFILE.
   *
   * @returns RPM name
   */
	public String getRPMFILE()
	{
		if (Trace.LEVEL>=1) 
			Trace.trace(TRACE_MASKD, "Returning RPMFILE=" + RPMFILE);

		return RPMFILE;
	}
	

  /**
   * Get the PARID.
   *
   * @returns partition ID
   */
	public String getPARID()
	{
		return PARID;
	}

  /**
   * Get the DEVNM.
   *
   * @returns devicename
   */
	public String getDEVNM()
	{
		return DEVNM;
	}

  /**
   * Get the CDDIR.
   *
   * @returns the CDDIR
   */
	public String getCDDIR()
	{
		return CDDIR;
	}

  /**
   * Get the WEBDIR.
   *
   * @returns the WEBDIR
   */
	public String getWEBDIR()
	{
		return WEBDIR;
	}

  /**
   * Get the FTPDIR.
   *
   * @returns the FTPDIR
   */
	public String getFTPDIR()
	{
		return FTPDIR;
	}
	
  /**
   * Get the IMGFILE.
   *
   * @returns IMG name
   */
	public String getIMGFILE()
	{
		return IMGFILE;
	}
	
	/**
	 * Get the IMGFILE_1.
	 *
	 * @returns IMG name
	 */
		public String getIMGFILE_1()
		{
			return IMGFILE_1;
		}
	
  /**
   * Get the SRVPAR.
   *
   * @returns Service
   */
	public String getSRVPAR()
	{
		return SRVPAR;
	}

	public String getISMAN()
	{
		return ISMAN;
	}

  /**
   * Get the VFORM
   *
   * @returns VFORM
   */
	public String getVFORM()
	{
		return VFORM;
	}
     
	/**
	 * Get the CONC flag ("Y" gives no impact when REBOOT is not "Y").
	 */
	public String getCONC()
	{
		return CONC;		
	}
  
	public String getREBOOT()
	{
		return REBOOT;
	}
  
	public int getReturnCode()
	{
		return returnCode;
	}
  
	public String getReturnMessage()
	{
		return returnMessage;
	}
  
	public int getTableRow()
	{
		return tableRow;
	}
  
	
	public int getSuggest()
	{
		// Stays 0 (SUGGEST_NOTHING) until setSuggest() is called; the full constructor always sets
		// it by calling suggest().
		return suggestSetting;  // the integer suggestion stored by setSuggest()
	}
	/**
	* getSuggestString generated the suggestion string for the GUI to display though the table.
	*    It returns a string that is language-translated into the local language.
	*/
	public String getSuggestString()
	{	
		int alternate = getSuggest();
	
		// Any suggestion value not listed here shows suggest_INVALID.
		if (alternate ==SUGGEST_UPGRADE) return suggest_UPDATE;
		else if (alternate ==SUGGEST_NOT_SERVICE_PARTITION) return suggest_NOT_SERVICE_PARTITION;
		else if (alternate ==SUGGEST_NOTHING) return suggest_NONE;
		else if (alternate ==SUGGEST_BACKLEVEL) return suggest_BACKLEVEL;
		else if (alternate ==SUGGEST_CANNOT_MANAGE) return CANNOT_MANAGE;
		else if (alternate ==SUGGEST_CANNOT_DETERMINE) return CANNOT_DETERMINE;
		else 
			return  suggest_INVALID;
	}

	/**
	* getFullName generated the resource + machine name + MTMS
	*    It returns a string that identifies this resource.
	*/	
	public String getFullName()
	{	
		return (resourceName + "/" + machineName + "/" + machineModelType);
	}
  
	/**
   * Mark the resource as selected or not
   */
	public void setChecked(boolean c)
	{
		checked = c;
	}
   
	public void setReturnCode(int rc)
	{
		returnCode = rc;
	}
  
	public void setReturnMessage(String message)
	{
		returnMessage = message;
	}
  
	public void setTableRow(int i)
	{
		tableRow = i;
	}
  
	
	/**
	* Set Suggest 
	*    Stores the suggestion returned by the next call of getSuggest().
	*
	* @param s is one of 
	* 				SUGGEST_UPGRADE = 1;
	*   				SUGGEST_NOTHING = 0;
	*   				SUGGEST_BACKLEVEL = -1;
	*   				SUGGEST_CANNOT_MANAGE = 99;
	*   				SUGGEST_CANNOT_DETERMINE = 199;
	*   				SUGGEST_NOT_SERVICE_PARTITION = 299;
	*/
	public void setSuggest(int s)
	{
		suggestSetting = s;  
	}
	
	/**
	*  Set currentLevel = availableLevel
	*/
public void setCurrentLeveltoAvailable() {
	// Only the fully populated constructor sets availableLevel; on an item built with the short
	// constructor this copies null.
	currentLevel = availableLevel;
}

/**
     *  get the resource impact attribute
     *
     *  @return the impact attribute for this resource
     */
public String getImpact() {
	// getImpactInt() only returns 0, 1 or 2, so the index always stays inside impactString.
	return impactString[getImpactInt()];
}

/**
     *  get the resource int (one of the above) impact attribute.
     *  	This maps the raw REBOOT and CONC attributes to the consequence for the user.
     *  @return the int impact attribute for this resource
     */
public int getImpactInt() {
	// REBOOT is checked first, so an item with REBOOT "Y" and CONC "Y" counts as a reboot, not as
	// no impact.
	if (getREBOOT().equals("Y"))
		return impactRebootInt;
	else if (getCONC().equals("Y"))
		return impactNoneInt;
	else 
		return impactOfflineInt;	
} 


  /**
   * Get the suggestion (to update or not)
   *  This is suggested on the original construction; setSuggest() may be used
   *    afterwards to override the stored suggestion.
   *
   * @param unUsedFull 
   * 	  not used; the decision relies on the managed flag and the current and available levels of this object.
   *     
   * @returns string => is one of 
   * 					suggest_UPDATE
   * 					suggest_BACKLEVEL
   * 					suggest_NONE
   * 					suggest_NOT_SERVICE_PARTITION
   * 					CANNOT_MANAGE
   * 					CANNOT_DETERMINE
   * Also calls setSuggest which saves this returned value so that getSuggest() can return the integer version.
   */
public String suggest(boolean unUsedFull) {
	// alternate is reused later only as scratch for the stripped date strings; the returned string
	// is always one of the localized fields.
	String alternate = "";
	// This local hides the field of the same name; both hold the same value.
	String currentLevel = getCurrentLevel();
	String avail = getAvailableLevelAtThisRelease();
	String verForm = getVFORM();

	// No current level or available level, so return invalid
	if ((currentLevel == null) || (avail == null)) {
		setSuggest(SUGGEST_CANNOT_DETERMINE);
		return CANNOT_DETERMINE;
	} else {
		if (getISMAN().equals("Y")) {
			if ((currentLevel.trim().length() < 1) || (avail.trim().length() < 1)) {
				setSuggest(SUGGEST_CANNOT_DETERMINE);
				return CANNOT_DETERMINE;
			} else {
				// Plain String.compareTo is lexicographic, so "9" sorts after "10" and is treated
				// as higher; this form only suits levels of equal width.
				if ((verForm.equals("ASCII")) || (verForm.equals("A"))) {
					int result = 0;
					result = currentLevel.compareTo(avail);
					if (result > 0) {
						setSuggest(SUGGEST_BACKLEVEL);
						return suggest_BACKLEVEL;
					} else if (result < 0) {
						setSuggest(SUGGEST_UPGRADE);
						return suggest_UPDATE;
					} else {
						setSuggest(SUGGEST_NOTHING);
						return suggest_NONE;
					}
				} else if (verForm.equals("N")) {
					// Compares x:y:z numeric versions token by token; the result gives the suggestion
					StringTokenizer curTokens = new StringTokenizer(currentLevel, ":");
					StringTokenizer avTokens = new StringTokenizer(avail, ":");

					int result = 0; // Assume currentLevel and avail are the same unless we find otherwise
					boolean stillSearching = true;

					// While we aren't done searching
					while ((curTokens.hasMoreElements()) && (stillSearching)) {

						// If the avail doesn't have another item available
						if (!avTokens.hasMoreElements()) {
							result = 1; // currentLevel is more specific, and higher than the available (If 1.2 and 1, 1.2 is more
							// specific)
							stillSearching = false;
						} else {
							String firstTok = (String) curTokens.nextElement();
							String avTok = (String) avTokens.nextElement();
							// Compare next set of tokens
							if (Integer.parseInt(firstTok) < Integer.parseInt(avTok)) {
								result = -1; // currentLevel is less than available
								stillSearching = false;
							} else if (Integer.parseInt(firstTok) > Integer.parseInt(avTok)) {
								result = 1; // currentLevel is more than available
								stillSearching = false;
							} else {
								// Continue if current and avail tokens are still the same
							}
						}
					}

					// When every compared token matched, the side with tokens left over is the
					// longer level. For example, current 1:2 against available 1:2:3 gives -1.
					if ((result == 0) && (curTokens.countTokens() < avTokens.countTokens())) {
						result = -1; // Since available is more specific (1.2, and currentLevel is 1, 1.2 is more specific), currentLevel is less
						// than available
					}

					if (Trace.LEVEL >= 1)
					{
						Trace.trace(TRACE_MASKD, "VFORM=N, current=" + currentLevel +
								" available=" + avail + " result is=" + result);

					}

					if (result > 0) {
						setSuggest(SUGGEST_BACKLEVEL);
						return suggest_BACKLEVEL;
					} else if (result < 0) {
						setSuggest(SUGGEST_UPGRADE);
						return suggest_UPDATE;
					} else {
						setSuggest(SUGGEST_NOTHING);
						return suggest_NONE;
					}
				} else if ((verForm.equals("a.Y")) || (verForm.equals("REG")) || (verForm.equals("REGH"))) {
					int result = 0;
					int curPos;
					// Only the last six characters (YYDDDD) are used, so any header at the start is ignored
					int startPosition = currentLevel.length() - 6;
					String curStripped = currentLevel.substring(startPosition);

					startPosition = 0;  // the stripped value has no header left
					alternate = curStripped.substring(startPosition);
					curPos = alternate.length();

					// The last four characters are the day part and the two before them are the
					// year, so "020123" gives year "02" and day "0123".
					String currentDay = alternate.substring(curPos - 4);
					String currentYear = alternate.substring(curPos - 6, curPos - 4);

					int curYearInt = Integer.parseInt(currentYear);
					// Two-digit years below 80 count as 20xx and the rest as 19xx, so "02" becomes
					// 2002 and "95" becomes 1995.
					if (curYearInt < 80)
						currentYear = "20" + currentYear;
					else
						currentYear = "19" + currentYear;

					int startPositionAv = avail.length() - 6;
					String adminStripped = avail.substring(startPositionAv);

					int availablePos = 0;
					startPositionAv = 0;
					availablePos = startPositionAv;
					alternate = adminStripped.substring(availablePos);
					availablePos = alternate.length();

					String availableDay = alternate.substring(availablePos - 4);
					String availableYear = alternate.substring(availablePos - 6, availablePos - 4);

					int avYearInt = Integer.parseInt(availableYear);

					if (avYearInt < 80)
						availableYear = "20" + availableYear;
					else
						availableYear = "19" + availableYear;

					if (Trace.LEVEL >= 1) {
						Trace.trace(TRACE_MASKD, "currentYear="
								+ currentYear + " availableYear=" + availableYear);
					}

					curYearInt = Integer.parseInt(currentYear);
					avYearInt = Integer.parseInt(availableYear);

					// If currentYear is before the available, we need to upgrade since current code
					// is more out of date
					if (curYearInt < avYearInt) {
						// A system resource that is not the service partition does not get an upgrade suggestion
						if ((getSRVPAR().equals("N")) && (getResourceType() == RESOURCE_SYSTEM)) {
							setSuggest(SUGGEST_NOT_SERVICE_PARTITION);
							return suggest_NOT_SERVICE_PARTITION;
						} else {
							// If currentYear is before the available, we need to upgrade
							setSuggest(SUGGEST_UPGRADE);
							return suggest_UPDATE;
						}
					} else if (curYearInt > avYearInt) {
						// If currentYear is more recent, we consider it backlevel
						setSuggest(SUGGEST_BACKLEVEL);
						return suggest_BACKLEVEL;
					} else {
						// The Years are equal - now check Days
						// Convert currentDay to an integer
						int curDayInt = Integer.parseInt(currentDay);
						int avDayInt = Integer.parseInt(availableDay);

						// If currentDay is before the available, we need to upgrade since
						// current code is more out of date
						if (curDayInt < avDayInt) {

							// A system resource that is not the service partition does not get an upgrade suggestion
							if ((getSRVPAR().equals("N")) && (getResourceType() == RESOURCE_SYSTEM)) {

								setSuggest(SUGGEST_NOT_SERVICE_PARTITION);
								return suggest_NOT_SERVICE_PARTITION;
							} else {

								setSuggest(SUGGEST_UPGRADE);
								return suggest_UPDATE;
							}
						} else if (curDayInt > avDayInt) {

							// If currentDay is more recent, we consider it backlevel
							setSuggest(SUGGEST_BACKLEVEL);
							return suggest_BACKLEVEL;
						} else {
							setSuggest(SUGGEST_NOTHING);
							return suggest_NONE;
						}
					}
				} else if (verForm.equals("R")) {
					// The "R" form and any unknown form both end as CANNOT_DETERMINE.
					setSuggest(SUGGEST_CANNOT_DETERMINE);
					return CANNOT_DETERMINE;
				} else {
					setSuggest(SUGGEST_CANNOT_DETERMINE);
					return CANNOT_DETERMINE;
				}
			}
		} else {
			// CAN'T manage this item, so set suggest to that
			setSuggest(SUGGEST_CANNOT_MANAGE);
			return CANNOT_MANAGE;
		}
	}

}

}
