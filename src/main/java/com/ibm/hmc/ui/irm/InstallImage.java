package com.ibm.hmc.ui.irm;

import com.ibm.hwmca.fw.util.Trace;

import java.util.TreeMap;

  /**
   * The class InstallImage contains all information related to one install image, like what kind of system the Install image can be used for 
   * (AIX/VIOS/Linux), One instance of InstallImage class is similar to one row for each NIM image in the Table at Add Resources panel
   * 
   */
  public class InstallImage {
    
      private String TYPE;       // type of the image: "AIX", "VIOS"
      private String DISTRO;     // distributor for the image: "AIX", "VIOS", "RED HAT", "SLES"
      private String RELEASE;    // Release version for the image: "4.5", "5.3", "1.4.1"
      private String SERVICE_LEVEL; // service level for this image: "5106-00A", "GA", "latest", "081-5106"
    private boolean isSLES9SP = false;
    
    /**
     * Keys are distro and release joined with no separator, e.g. "SLES" + "9" gives "SLES9". The
     * last two entries map short names back to dotted AIX levels.
     */
    public static final TreeMap RES_NAME 
    = new TreeMap();
    static{
    	  RES_NAME.put("RedHatEL-AS4", "RHEL4");
    	  RES_NAME.put("RedHatEL-AS4.5", "RHEL45");
    	  RES_NAME.put("RedHatEL-AS4.6", "RHEL46");
    	  RES_NAME.put("RedHatEL-Server5", "RHEL5");
    	  RES_NAME.put("RedHatEL-Server5.1", "RHEL51");
    	  RES_NAME.put("SLES9", "SLES9");
    	  RES_NAME.put("SLES10", "SLES10");
    	  RES_NAME.put("AIX5.3", "AIX53");
    	  RES_NAME.put("AIX6.1", "AIX61");
    	  // Three VIOS releases share the resource name "VIOS".
    	  RES_NAME.put("VIOS1.4.1.0", "VIOS");
    	  RES_NAME.put("VIOS1.5", "VIOS");
    	  RES_NAME.put("VIOS1.5.2", "VIOS");
    	  RES_NAME.put("AIX53", "AIX5.3");
    	  RES_NAME.put("AIX61", "AIX6.1");
    	  
    }
    
    /**
     * Create Install Image instance with the Install Image basic features:
     * 
     * @param type Type of the Image, like AIX/VIOS/Linux
     * @param distro Distributor of the Image, like RedHatEL, SLES, AIX, VIOS
     * @param release Release info of the Image, like 9, 10, 5.3, 6.1, etc
     * @param serviceLevel  Service level info of the Image, like AIX - 6100-00A, SLES - SP1, RedHatEL - latest
     */
    public InstallImage(String type, String distro, String release, String serviceLevel) {
    // Sets the flag last, so it sees all four fields.
    Trace.trace("LDWGUI T","<> InstallImage.InstallImage()");
	  TYPE = type;
      DISTRO = distro;
      RELEASE = release;
      SERVICE_LEVEL = serviceLevel;
      setSLES9SPFlag();
    }
    
    /**
     * All fields stay null here; TYPE must be set before getVersionForCmd or getVersionForUI is
     * called.
     */
    public InstallImage(){
    }

    /**
     * Returns null for any type other than Linux, matched in any case; a null type throws.
     */
    public static String getImageLoc(String type, String info) {
    	Trace.trace("LDWGUI T","-> InstallImage.getImageLoc()");
    	if (!type.toUpperCase().equals("LINUX")) {
    		return null;
    	}
    	
    	// info needs at least three whitespace-separated tokens, in the "distro release level"
    	// order that getVersionForCmd produces.
    	String[] temp = info.split("\\s+");
    	String distro = temp[0];
    	String release = temp[1];
    	String serviceLevel = temp[2];
    	
    	String imageLoc;
    	String imageLocAfter;
    	String osLevel;
    	
    	imageLocAfter = "/Linux";
    	
    	if (distro.equals("SLES")) {
    		// "SLES 9 SP1" gives "/Linux/SLES/9/ppc64/SP1".
    		imageLoc = imageLocAfter+"/"+distro+"/"+release+"/"+"ppc64/"+serviceLevel;
    	}
    	else {
    		osLevel = distro+release;
    		osLevel = "/"+osLevel;
    		// "RedHatEL 4.5 GA" gives "/Linux/RedHatEL/4.5/ppc64/RedHatEL4.5-ppc64"; "RedHatEL 4.5
    		// 053-5743" gives ".../ppc64/RedHatEL4.5-053-5743".
    		if (serviceLevel.toUpperCase().equals("GA")){
    			osLevel = osLevel + "-ppc64";
    		}
    		else {
    			osLevel = osLevel + "-" + serviceLevel;
    		}
    		imageLoc = imageLocAfter+"/"+distro+"/"+release+"/"+"ppc64"+osLevel;
    	}
    	Trace.trace("LDWGUI T","<- InstallImage.getImageLoc()");
    	return imageLoc;
    }
    
    public void setType(String type){
    Trace.trace("LDWGUI T","<> InstallImage.setType()");
	  TYPE = type;
    }
    
    public String getType(){
    Trace.trace("LDWGUI T","<> InstallImage.getType()");
	  return TYPE;
    }
    
    public void setDistro(String distro){
    Trace.trace("LDWGUI T","<> InstallImage.setDistro()");
	  DISTRO = distro;
    }
    
    public String getDistro(){
    Trace.trace("LDWGUI T","<> InstallImage.getDistro()");
	  return DISTRO;
    }
    
    public void setRelease(String release){
    Trace.trace("LDWGUI T","<> InstallImage.setRelease()");
	  RELEASE = release;
    }
    
    public String getRelease(){
    Trace.trace("LDWGUI T","<> InstallImage.getRelease()");
	  return RELEASE;
    }
    
    public void setServiceLevel(String serviceLevel){
    Trace.trace("LDWGUI T","<> InstallImage.setServiceLevel()");
	  SERVICE_LEVEL = serviceLevel;
	  // Only the service level setter recomputes the flag; setDistro and setRelease do not.
	  setSLES9SPFlag();
    }
    
    public String getServiceLevel(){
    Trace.trace("LDWGUI T","<> InstallImage.getServiceLevel()");
	  return SERVICE_LEVEL;   		
    }
    
    /**
     * Print the version of this image for command with all the info about this image joined by " ", for Linux images only.
     * eg. if RELEASE is 9, DISTRO is SLES, SERVICE_LEVEL is SP1, return "SLES 9 SP1"
     * eg. if RELEASE is 4.5, DISTRO is RedHatEL, SERVICE_LEVEL is 053-5743, return "RedHatEL 4.5 053-5743"
     * For other images, return the release.
     * 
     * @return the version of this ImageFile in the format to be used by the command.
     */
    public String getVersionForCmd() {
    Trace.trace("LDWGUI T","<> InstallImage.getVersionForCmd()");
		if (TYPE.toUpperCase().equals("LINUX")) {
			return DISTRO+" "+RELEASE+" "+SERVICE_LEVEL;
		}
		else {
			return RELEASE;
		}
	}
    
    public String getVersionForCmdBaseSLES9() {
    Trace.trace("LDWGUI T","<> InstallImage.getVersionForCmdBaseSLES9()");
    	// Gives the base GA release text only for a SLES 9 service pack image, otherwise null.
    	if (isSLES9SP)
    		return "SLES 9 GA";
    	else
    		return null;
    }
    
    /**
     * Print the version of this image to be displayed in UI, for Linux image, if the SERVICE_LEVEL is GA, return releas, 
     * 		otherwise, return release + SERVICELEVEL
     * For AIX and VIOS image, return the release
     * 
     * @return the version of this ImageFile in the format to be used by UI.
     */
    public String getVersionForUI() {
    Trace.trace("LDWGUI T","<> InstallImage.getVersionForUI()");
    	if (TYPE.toUpperCase().equals("LINUX")) {
    		// Unlike getImageLoc, this match is case-sensitive.
    		if (SERVICE_LEVEL.equals("GA")) {
    			return RELEASE;
    		}
    		else {
    			return RELEASE + " " + SERVICE_LEVEL;
    		}
    	}
		else {
			return RELEASE;
		}
    }

    
    /**
     * 
     * return the resource name for this image
     * 
     */
   public String getResourceName()
    {
	  Trace.trace("LDWGUI T","<> InstallImage.getResourceName()");
    	// A missing key gives null; a null distro or release becomes the text "null" in the key
    	// and finds nothing.
    	if (RES_NAME.get(DISTRO+RELEASE)!=null)
    		return (String)RES_NAME.get(DISTRO+RELEASE);
    	return null;
    }
    
    /**
     * 
     * return the resource name for the Install distro and release info
     * 
     */
   public static String getResourceName(String distro, String release)
    {
	  Trace.trace("LDWGUI T","<> InstallImage.getResourceName(String distro, String release)");	
    	if (RES_NAME.get(distro+release)!=null)
    		return (String)RES_NAME.get(distro+release);
    	return null;
    }
    
    public void setSLES9SPFlag() {
    Trace.trace("LDWGUI T","-> InstallImage.setSLES9SPTrue()");	
    	// Cleared first so a change away from SLES 9 service pack drops the flag; any null field
    	// leaves it false.
    	isSLES9SP = false;
    	if (DISTRO != null && RELEASE != null && SERVICE_LEVEL != null) {
	    	if (DISTRO.equals("SLES") && RELEASE.equals("9") && !SERVICE_LEVEL.equals("GA")) {
	    		isSLES9SP = true;
	    	}
    	}
    Trace.trace("LDWGUI T","<- InstallImage.setSLES9SPTrue()");	
    }
    
    public boolean isSLES9SP() {
    Trace.trace("LDWGUI T","<> InstallImage.isSLES9SP()");	
    	return isSLES9SP;
    }
    
}
