package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.propertybean.cec.PIFirmwareUpdatePropertyBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.BigNumberComparator;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;
import com.ibm.hwmca.xfw.updates.UpdaterListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
* 
* This is an extension of UpdateableComponent. There will be two
* updateable Components for each monitored frame. One for
* the master (primary) FSP and one for the slave (secondary) FSP.
* 
*/
public class PIUpdateableComponent extends UpdateableComponent
                                  implements PIUpdateErrorIds, 
                                             PIUpdateDefines,
                                             FirmwareUpdateConstants,
                                             Comparable               {
  private static final String TRACE_MASKT = "XUPDCOMT";
  private static final String TRACE_MASKF = "XUPDCOMF";
  private static final String TRACE_MASKD = "XUPDCOMD";
  public static final int EMERGENCY_FIXPACK_NUMBER = 900;

  private int applyInProgressLevel;
  private Date applyInProgressDate;
  // FSP's current level (the level of the active flash side)
  private int appliedLevel;
  private Date appliedDate;
  //Level that is the earliest backout level for committed activations
  private int committedLevel;
  private Date committedDate;
  //Level that is the earliest backout level for deferred activations
  private int currentDeferredLevel;
  //Is there any deferred activations
  private boolean hasDeferredFixes;
 
  private LocalizableText Description;
  protected String ecNumber;
  //The target for all the operations
  private TargettedFsp fsp;
  private String  mtms;
  protected String  name;
  private String packageIdentifier;
  
  //Identifies highest level to which the Updateable Component can be
  //staged, disruptively, unless disruption accepted by user.
  //It is set to the highest level, over all the fixpacks in the repository
  //that are higher than the appliedLevel.
  private int stagableLevel;
  private int nonDisruptiveStagableLevel;
  //Indicates level to which you could accept apply non-disruptively.
  private int nonDisruptivePartialApplyLevel;
  //Identifies highest level to which the Updateable Component can be
  //applied, disruptively, unless disruption accepted by user.
  private int nonDisruptiveApplyLevel;
  //Identifies the level to which firmware can be rejected concurrently
  private int nonDisruptiveRejectLevel;
  private boolean somethingStagable; // indicates whether any of the repository's
                                     // fixpacks are higher than the applied level.
 
  private static Integer stagableLock = new Integer(0);
  private String stagableCoverLetter;
  private String stagedCoverLetter;
  private LocalizableText updatingDisabledReason;
  
  private List updateCollections;                 // Update Collections list
  private TreeSet newGALevels;                 // new releases of the same genus found in the repository
  private UpdateLevel updateLevel;
  private TreeSet newGenusLevels;             // levels of other releases found in the repository
  /////////////////////////////////////////////////////////////////////////
  // Data related to the Inactive Flash side
  /////////////////////////////////////////////////////////////////////////
  private String inactiveSideECNumber;
  private int inactiveSideLevel;
  private int platformIPLLevel;
  
  private UpdateLevel newUpdateLevel=null;
  
  // These contain info discovered by the firmware on the FSP, prior
  // to performing the update
  private Vector savedLIDNumbers = new Vector();
  private Vector savedLIDNames = new Vector();
  // These contain info describing the new LIDs on the FSP, which
  // need to be saved on the FSP after the update is complete
  private Vector newLIDNames = new Vector();
  private Vector newLIDNumbers = new Vector();
  // Flag used to indicate whether or not the component must be commited
  // prior to updating
  private boolean mustCommitFlag = false;

  // The role field indicates which FSP is currently operating as
  // the master ("master") or the slave ("slave") of the pair
  private String role;
  
  // Property that defines if this frame is the Platform_IPL FSP or not.
  // Only the master FSP of a frame that is not a BPA is the platform IPL FSP.
  private boolean platformIPLFSP;
  
  // property that defines if this frame is Master or not.
  private boolean masterFSP;
  
  //used in case of failover to keep track of the "new" peer
  private PIUpdateableComponent peerUpdateableComponent;
  
  //an attachment that the server might need to store for this updatable component
  private Object attachment;
  
  /////////////////////////////////////////////////////////////////////////
  // the following is needed to support listeners for this updateable component
  private Object listenerLock = new Object();
  private ArrayList updateListeners = new ArrayList(1);
  
  //These provide a place for the driver to put messages
  private MessageText lastMessage;
  private MessageText lastDetailsMessage;
  
  // indicate whether or not this FSP started in no power state.
  private boolean startedInNoPowerState;

  // indicate whether or not this FSP is acceptable to transition to phyp standby power state.
  private boolean transitionToPhypStandbyAcceptable;
  
  // backing field for initial state
  private int initialState;
  
  // indicate whether or not the active side flash information is valid
  private boolean activeSideValid = true;
  // indicate whether or not the inactive side flash information is valid
  private boolean inactiveSideValid = true;
  //Indicate whether the IPL side is TSide or not
  boolean tSideActive=true;
  
  //Will we need to commit prior to update?
  private boolean earlyCommit = false;
  
  //Suppress progress messages from being sent
  private boolean suppressProgressUpdates = false;  
  
  //FINAL setting for nextIPLSide - value is retrieved before side-swap and applied after
  //side swap is complete
  private boolean finalTSideNextSetting = true; 
  
  //For use in keeping track of success/failure of options performed earlier
  private int flags;
  
  //Keep active and inactive marker LID information and have one of the two updateable
  //components in a failover pair to have a way to access the peer's LID information.
  private CommonMarkerLID activeMarkerLID;
  private CommonMarkerLID inactiveMarkerLID;
  
  private boolean beingUpdated = false;
  
  private boolean updateByOtherUpdater = false;
  
  private boolean disruptivePower = false;
  private boolean powerCycleOnly = false;
  
  /////////////////////////////////////////////////////////////////////////
  ///  Methods
  /////////////////////////////////////////////////////////////////////////
  public String getECNumber() {
   Trace.trace(TRACE_MASKT,"<>getECNumber()");
   return ecNumber;
  }
  
  ////////////////////////////////////////////////
   public LocalizableText getDescription() {
           Trace.trace(TRACE_MASKT,"<>getDescription()");
           return Description;
   }
  ////////////////////////////////////////////////
  public void setDescription(LocalizableText description) {
          Trace.trace(TRACE_MASKT,"<>setDescription()");
          Description = description; 
  }
  
  ////////////////////////////////////////////////
 public TargettedFsp getFsp(){
  Trace.trace(TRACE_MASKT,"<>getFsp()");
	 return fsp;
 }

  //////////////////////////////////////
   public String getMTMS() {
           Trace.trace(TRACE_MASKT,"<>getMTMS()");
   	return mtms;
   }
       
  //////////////////////////////////////
   public void setMTMS(String mtmsValue) {
           Trace.trace(TRACE_MASKT,"<>setMTMS()");
   	mtms = mtmsValue;
   }
       
	//////////////////////////////////////
   public String getName() {
          Trace.trace(TRACE_MASKT,"<>getName()");
   	return name;
   }

       
   //////////////////////////////////////
   public UpdateLevel getNewGAEcStream(boolean ignoreMaintenance) {
	   Trace.trace(TRACE_MASKT, "->getNewGAEcStream()");
	   UpdateLevel newEC = null;
	   // Take the highest new GA level; unless maintenance is ignored, drop it
	   // when the current EC number sorts above it
	   if (newGALevels != null && !newGALevels.isEmpty()) {
		   newEC = (UpdateLevel)newGALevels.last();
           // A plain string compare of EC numbers. If the current EC sorts above the newest GA EC,
           // nothing newer is offered.
           if (!ignoreMaintenance && getECNumber().compareTo(newEC.getUpdateableComponentECNumber()) > 0) {
        	   newEC = null;
           }
       }

	   Trace.trace(TRACE_MASKT, "<-getNewGAEcStream() newEC = " + newEC);
	   return newEC;
   }
	 
  //////////////////////////////////////
   public int getCommittedLevel() {
           Trace.trace(TRACE_MASKT,"<>getCommittedLevel()");
   	return committedLevel;
   }

  /////////////////////////////////////
   public int getCurrentDeferredLevel() {
           Trace.trace(TRACE_MASKT,"<>getCurrentDeferredLevel()");
   	return currentDeferredLevel;
   }

  /////////////////////////////////////
   public boolean hasDeferredFixes() {
           Trace.trace(TRACE_MASKT,"<>hasDeferredFixes() "+hasDeferredFixes);
   	return hasDeferredFixes;
   }
   
  //////////////////////////////////////
   public String getDeferredInfo() {
       Trace.trace(TRACE_MASKT,"->getDeferredInfo()");
    String deferredInfo = "";
    List coverLetterList;
    try {
        coverLetterList = getDeferredCoverLetterInfo();
    	for (int i=0; i<coverLetterList.size(); i++) {
            CoverLetterInformation tempCoverLetterInformation = (CoverLetterInformation)(coverLetterList.get(i));
            int letterLevel = tempCoverLetterInformation.getLevel();
            // Only levels above the platform IPL level and up to the applied level contribute. The
            // list runs in ascending order, so the loop stops at the applied level.
            if ((platformIPLLevel < letterLevel) && (letterLevel <= appliedLevel)) {
                deferredInfo += tempCoverLetterInformation.getDeferredInformation().toString();
            }
            if (letterLevel >= appliedLevel) break;
        }
    } catch (Exception e) {}

    Trace.trace(TRACE_MASKT,"<-getDeferredInfo()");
    return deferredInfo;
   }
   
  //////////////////////////////////////
   public Date getCommittedDate() {
           Trace.trace(TRACE_MASKT,"<>getCommittedDate()");
   	return committedDate;
   }
   
  //////////////////////////////////////
   public void setCommittedInfo(int newCommittedLevel, Date activationDate) {
           Trace.trace(TRACE_MASKT,"<>setCommittedInfo()");
   	committedLevel = newCommittedLevel;
   	committedDate = activationDate;
   }
  /////////////////////////////////////
   public void setCurrentDeferredLevel(int newDeferredLevel) {
           Trace.trace(TRACE_MASKT,"<>setCurrentDeferredLevel()");
   	currentDeferredLevel = newDeferredLevel;
   }
   
   //////////////////////////////////////
   public int getApplyInProgressLevel() {
           Trace.trace(TRACE_MASKT,"<>getApplyInProgressLevel()");
   	return applyInProgressLevel;
   }

  //////////////////////////////////////
   public Date getApplyInProgressDate() {
           Trace.trace(TRACE_MASKT,"<>getApplyInProgressDate()");
   	return applyInProgressDate;
   }
      
  //////////////////////////////////////
   public void setApplyInProgressInfo(int newApplyInProgressLevel, 
   								   							Date applyDate) {
           Trace.trace(TRACE_MASKT,"<>setApplyInProgressInfo()");
   	applyInProgressLevel = newApplyInProgressLevel;
   	applyInProgressDate = applyDate;

   }
    
  //////////////////////////////////////
   public int getAppliedLevel() {
           Trace.trace(TRACE_MASKT,"<>getAppliedLevel()");
   	return appliedLevel;
   }
   
  //////////////////////////////////////
   public Date getAppliedDate() {
           Trace.trace(TRACE_MASKT,"<>getAppliedDate()");
   	return appliedDate;
   }
    
  //////////////////////////////////////
   public void setAppliedInfo(int newAppliedLevel, Date installedDate) {
           Trace.trace(TRACE_MASKT,"<>setAppliedInfo()");
   	appliedLevel = newAppliedLevel;
   	appliedDate = installedDate;
   }
 	
  //////////////////////////////////////
   public int getStagableLevel() {
           Trace.trace(TRACE_MASKT,"<>getStagableLevel()");
   	return stagableLevel;
   }
       
  //////////////////////////////////////
   public void setStagableInfo(int newStagableLevel) {

           Trace.trace(TRACE_MASKT,"<>setStagableInfo()");
    stagableLevel = newStagableLevel;
   }
 
  //////////////////////////////////////
   public int getNonDisruptiveStagableLevel() {

       Trace.trace(TRACE_MASKT,"->getNonDisruptiveStagableLevel()");
    int level = nonDisruptiveStagableLevel;
	   if(!isConcurrentUpdatingEnabled())
	   {
		   level = -1;
		   Trace.trace(TRACE_MASKF,"Concurrent patching disabled. level = "+level);
	   }
       Trace.trace(TRACE_MASKT,"<-getNonDisruptiveStagableLevel()");
    return level;
   }
   
  //////////////////////////////////////
   public void setNonDisruptiveStagableInfo(int newLevel) {

       Trace.trace(TRACE_MASKT,"<>setNonDisruptiveStagableInfo()");
    nonDisruptiveStagableLevel = newLevel;
   }
   
  //////////////////////////////////////
   public int getNonDisruptivePartialApplyLevel() {

       Trace.trace(TRACE_MASKT,"->getNonDisruptivePartialApplyLevel()");
    int level = nonDisruptivePartialApplyLevel;
	   if(!isConcurrentUpdatingEnabled())
	   {
		  level = -1;
		  Trace.trace(TRACE_MASKF,"Concurrent patching disabled. level = "+level);
	   }
	   
       Trace.trace(TRACE_MASKT,"<-getNonDisruptivePartialApplyLevel()");
    return level;
   }
   
  //////////////////////////////////////
   public void setNonDisruptivePartialApplyInfo(int newLevel) {

       Trace.trace(TRACE_MASKT,"<>setNonDisruptivePartialApplyInfo()");
    nonDisruptivePartialApplyLevel = newLevel;
   }
   
  //////////////////////////////////////
   public int getNonDisruptiveApplyLevel() {

       Trace.trace(TRACE_MASKT,"->getNonDisruptiveApplyLevel()");
    int level = nonDisruptiveApplyLevel;
	   if(!isConcurrentUpdatingEnabled())
	   {
		   level = -1;
		   Trace.trace(TRACE_MASKF,"Concurrent patching disabled. level = "+level);
	   }
	   
       Trace.trace(TRACE_MASKT,"<-getNonDisruptiveApplyLevel()");
    return level;
   }
   
  //////////////////////////////////////
   public void setNonDisruptiveApplyInfo(int newLevel) {

       Trace.trace(TRACE_MASKT,"<>setNonDisruptiveApplyInfo()");
    nonDisruptiveApplyLevel = newLevel;
   }
   
  //////////////////////////////////////
   public int getNonDisruptiveRejectLevel() {
    
	    Trace.trace(TRACE_MASKT,"->getNonDisruptiveRejectLevel()");
    int level = nonDisruptiveRejectLevel;
	   if(!isConcurrentUpdatingEnabled())
	   {
		   level = -1;;
		   Trace.trace(TRACE_MASKF,"Concurrent patching disabled. level = "+level);
	   }
	   
       Trace.trace(TRACE_MASKT,"<-getNonDisruptiveRejectLevel()");
    return level;
   }
	   
  //////////////////////////////////////
   public void setNonDisruptiveRejectInfo(int newLevel) {

       Trace.trace(TRACE_MASKT,"<>setNonDisruptiveRejectInfo()");
    nonDisruptiveRejectLevel = newLevel;
   }
   
  //////////////////////////////////////
   public String getStagableCoverLetter() {
           Trace.trace(TRACE_MASKT,"<>getStagableCoverLetter()");
   	return stagableCoverLetter;
  }

  //////////////////////////////////////
  public List getStagableCoverLetterInfo() throws HException  {
    Trace.trace(TRACE_MASKT,"->getStagableCoverLetterInfo()");

    List coverLetterInformationList = getStagableCoverLetterInfo(stagableLevel);

    Trace.trace(TRACE_MASKT,"<-getStagableCoverLetterInfo()");

    return coverLetterInformationList;
  }


  //////////////////////////////////////
  public List getDeferredCoverLetterInfo() throws HException  {

    Trace.trace(TRACE_MASKT,"->getDeferredCoverLetterInfo()");

    // levels from just above the platform IPL level up to the applied level
    List coverLetterInformationList = getStagableCoverLetterInfo(appliedLevel, true);

    Trace.trace(TRACE_MASKT,"<-getDeferredCoverLetterInfo()");

    return coverLetterInformationList;
  }


  ///////////////////////////////////////////////////////////
  // returns the cover letter information for the levels between
  // the applied level and the passed level.
  //////////////////////////////////////////////////////////
  public List getStagableCoverLetterInfo(int highestLevelToDescribe) throws HException  {

    Trace.trace(TRACE_MASKT,"<-->getStagableCoverLetterInfo("+highestLevelToDescribe+")");
	boolean deferred = false;
	return getStagableCoverLetterInfo(highestLevelToDescribe, deferred);
  }

  public List getStagableCoverLetterInfo(int highestLevelToDescribe, boolean deferred) throws HException  {

    Trace.trace(TRACE_MASKT,"->getStagableCoverLetterInfo("+highestLevelToDescribe+")");
    List coverLetterInformationList = new ArrayList();
    PIUpdatesOwner updatesOwner = (PIUpdatesOwner)(super.getOwner());
    String dataArea = updatesOwner.getDataArea();

    int highestLevel = highestLevelToDescribe;
    int lowestLevel = appliedLevel;
    // For deferred info the range starts just above the platform IPL level. When platformIPLLevel
    // is -1 it starts at 0.
    if (deferred) {
       lowestLevel = platformIPLLevel+1;
    }

    // If the requested level is at or below the lower bound, the bounds are swapped so the loop
    // still runs upward. For example, applied 120 and requested 115 describe 115 through 120.
    if (highestLevelToDescribe <= lowestLevel) {
      // describe the range between the passed level and the current level.
      highestLevel = lowestLevel;
      lowestLevel = highestLevelToDescribe;
    }

    // With no stagable cover letter, which is the case whenever setStagableLevel() found no
    // fixpack for this EC number, the result is empty.
    if (stagableCoverLetter != null) {

       // try first the "highest" commit cover letter
       String filePath = dataArea + stagableCoverLetter;
       File coverLetterFile = new File(filePath);

       if (!coverLetterFile.exists()) {
         Trace.trace(TRACE_MASKF,"Stageable Cover letter ["+filePath+"] does not exist");
	 if (stagedCoverLetter != null) {
           if (stagableCoverLetter.equals(stagedCoverLetter)) {
             String filePath2 = dataArea+stagedCoverLetter;
             coverLetterFile = new File(filePath2);
             Trace.trace(TRACE_MASKF,"Staged cover letter matches ["+filePath2+"]");
           }
         }
       }
       
       if (!coverLetterFile.exists()) {
         if (deferred) {  
           String[] coverLetters = 
             (new File(dataArea)).list(new PICoverLetterFilter(ecNumber,highestLevelToDescribe)); 
           if ( coverLetters != null && coverLetters.length > 0 ) {
             Trace.trace(TRACE_MASKF,"Could not find stagableCoverLetter=["+ stagableCoverLetter+"] using coverFiles[0]=["+coverLetters[0]+"]");
             String filePath2 = dataArea+coverLetters[0];
             coverLetterFile = new File(filePath2);
           }
         }
       }

       // The import does not re-check coverLetterFile, so an imported letter shows up only on a
       // later call.
       if (!coverLetterFile.exists()) {
         // Looks like there is no stagable cover letter in the repo.
         // import one
         updatesOwner.importStagableCoverLetters();
       }

       if (coverLetterFile.exists()) {
         for (int level = lowestLevel; level <= highestLevel; level++) { 
           coverLetterInformationList.add(new CoverLetterInformation(coverLetterFile, level, appliedLevel ));
         }
       }
     }

    Trace.trace(TRACE_MASKT,"<-getStagableCoverLetterInfo()");
     return coverLetterInformationList;

  }

	  //////////////////////////////////////
   public boolean isUpdatingEnabled() {
       Trace.trace(TRACE_MASKT,"->isUpdatingEnabled()");
    boolean updatingEnabled = false;
    File updatingEnabledFile = new File("/opt/ccfw/data/overrides/HmcOwner");
    try {
	    // an override file in /opt/ccfw/data/overrides can name the update owner;
	    // otherwise the FSP is asked for its code update status
	    if (updatingEnabledFile.exists()) {
	     String value = PIUpdatesOwner.readFileIntoString(updatingEnabledFile);
	     if (value.equals("H")) {
	       updatingEnabled = true;
	     }
       // 'Y' is accepted as well
	     if (value.equals("Y")) {
	       updatingEnabled = true;
	     }
        } else {
	     Vector result = fsp.getCodeUpdateStatus("master");
	     UnsignedInt8 updateOwner;
	     // the firmware can return the owner in several forms
	     if (result.elementAt(0) instanceof CIMValue) {
	    	 // extract UnsignedInt8 
	    	 updateOwner = (UnsignedInt8)
	    	   ((CIMValue)result.elementAt(0)).getValue();
	     } else if (result.elementAt(0) instanceof UnsignedInt8) {
	    	 updateOwner = (UnsignedInt8)result.elementAt(0);
	     } else {
	    	 updateOwner = (UnsignedInt8)
	    	   ((CIMProperty)result.elementAt(0)).getValue().getValue();
	     }
	     // An owner value of 1 means this console owns code update. setUpdatingEnabled() writes 1
	     // for enabled and 2 for disabled.
	     if (updateOwner.equals(new UnsignedInt8((short) 1))) {
	       updatingEnabled = true;
	     }
	   }
       if (!updatingEnabled) {
           String bundleHsc = new String("com.ibm.hsc.common.bundles.UpdatesBundleMessages");
          String id = new String("UPD0122");
          setUpdatingDisabledReason(new MessageText(bundleHsc, id));
       }
     } catch (Exception e) {
           Trace.trace(TRACE_MASKF,"Caught exception ",e);
	   	   PIUpdateException.logInformational((short)-1883);
       updatingEnabled = false;
       	String bundleHsc = new String("com.ibm.hsc.common.bundles.UpdatesBundleMessages");
       	String id = new String("UPD0123");
       	setUpdatingDisabledReason(new MessageText(bundleHsc, id));
     }
     Trace.trace(TRACE_MASKT,"<- isUpdatingEnabled() returns "+
                        (updatingEnabled?"true":"false"));
    return updatingEnabled;
   }

       //////////////////////////////////////
   public boolean isConcurrentUpdatingEnabled() {
    Trace.trace(TRACE_MASKT,"<> isConcurrentUpdatingEnabled()");
    boolean concurrentEnabled = true;
    String id = null;
	    
    // Only the platform IPL FSP of a non-BPA frame can have concurrent updating disabled. BPA FSPs
    // and secondary FSPs always return true.
    if (fsp.isForBpa())
    {
       Trace.trace(TRACE_MASKF,"Concurrent enabled for BPC...just return");
    } 
    else
    {
      // perform check to see if platform was IPLed on p side
      if (platformIPLFSP)
      {
        try 
        {
	        // first check to see if we are in no-power state..concurrent is allowed
	        PIUpdatesOwner updatesOwner = (PIUpdatesOwner)(super.getOwner());
	        if (updatesOwner.isNoPowerState()) 
	        {
	      	  Trace.trace(TRACE_MASKF,"Machine is at no power state. Concurrent is allowed.");
	        }
	        else 
	        {
	          // 255: the FSP cannot report the original platform IPL side, so the
	          // FSP's own active side decides; 0: the platform was IPLed on the P side
	          int platformIPLside = 0;
	          platformIPLside = fsp.getOriginalPlatformIplSide();
	          if (platformIPLside == 255)
	          {
	            Trace.trace(TRACE_MASKF,"FSP does not support getOriginalPlatformIplSide() - check FSP side");
	            concurrentEnabled = tSideActive;
	          }
	          else if (platformIPLside == 0)
	          {
	            Trace.trace(TRACE_MASKF,"Platform IPLed on P side - concurrent not allowed");
	            concurrentEnabled = false;
	          }
	          else
	          {
	            Trace.trace(TRACE_MASKF,"Platform IPLed on T side- concurrent allowed");
	            concurrentEnabled = true;
	          }
	        }

          if (!concurrentEnabled) 
          {
          	id = new String("UPD0012");
          }
        } catch (HException e) 
        {
          // if false...return disabled
          concurrentEnabled = false;
          id = new String("UPD0124");
           Trace.trace(TRACE_MASKF,"Unable to get information about FSP "+e);
        }
      }
      else 
      {
       Trace.trace(TRACE_MASKF,"Platform not IPLed on this FSP...just return");
      }
    }

	 // The disabled reason is overwritten on every call that returns false, so it reflects the
	 // most recent failed check.
	 if (!concurrentEnabled) 
	 {
      String bundleHsc = new String("com.ibm.hsc.common.bundles.UpdatesBundleMessages");
      setUpdatingDisabledReason(new MessageText(bundleHsc, id));
      Trace.trace(TRACE_MASKF,"updatingDisabledReason=["+updatingDisabledReason+"]");
  	 }
	 Trace.trace(TRACE_MASKT,"<- isConcurrentUpdatingEnabled() returns "+
			 (concurrentEnabled?"true":"false"));
	 return concurrentEnabled;
  }

   //////////////////////////////////////
   public LocalizableText getUpdatingDisabledReason() {
           Trace.trace(TRACE_MASKT,"<>getUpdatingDisabledReason()");
   	return updatingDisabledReason;
   }
   
  //////////////////////////////////////
   public void setUpdatingDisabledReason(LocalizableText reason) {
           Trace.trace(TRACE_MASKT,"<>setUpdatingDisabledReason()");
   	updatingDisabledReason = reason;
   }
   
  //////////////////////////////////////
   public boolean isRemoteSupportSystemAvailable() {
           Trace.trace(TRACE_MASKT,"<>isRemoteSupportSystemAvailable()");

    return true;
   }
   
  //////////////////////////////////////
   public boolean isSomethingStagable() {

    // stagableLock is a shared static, so every component serializes on it.
    synchronized (stagableLock) {
	     //
	     // acquiring lock to protect against a concurrent setStagableLevel()
	     //
       Trace.trace(TRACE_MASKT,"<- isSomethingStagable() returns "+
                 (somethingStagable?"true":"false"));
         		
       return somethingStagable;
    }
   }
	   
   //////////////////////////////////////
   public List getCommittedUpdates() {
           Trace.trace(TRACE_MASKT,"<> getCommittedUpdates()");

    return new ArrayList();
   }
	   
   //////////////////////////////////////
   public List getUncollectedUpdates() {
           Trace.trace(TRACE_MASKT,"<> getUncollectedUpdates()");

    return new ArrayList();
   }
   
   //////////////////////////////////////
   public List getUpdateCollections() {
	   Trace.trace(TRACE_MASKT, "-> getUpdateCollections");
	   ArrayList temp = new ArrayList(updateCollections);
	   Trace.trace(TRACE_MASKT, "<- getUpdateCollections returns " + updateCollections.size()+" collections.");
	   return temp;
   }

   ///////////////////////////////////////////////////////
   public TreeSet getNewGALevels() {
	   Trace.trace(TRACE_MASKT, "-> getNewGALevels");
	   TreeSet temp = new TreeSet(newGALevels);
	   Trace.trace(TRACE_MASKT, "<- getNewGALevels returns: "+temp);
	   return temp;
   }
   
   ///////////////////////////////////////////////////////
   public TreeSet getNewGenusLevels() {
	   Trace.trace(TRACE_MASKT, "-> getNewGenusLevels");
	   TreeSet temp = new TreeSet(newGenusLevels);
	   Trace.trace(TRACE_MASKT, "<- getNewGenusLevels returns: "+temp);
	   return temp;
   }
   
   ///////////////////////////////////////////////////////
   public void setStagableLevel(RepositoryItem ri) {
    Trace.trace(TRACE_MASKT,"-> setStagableLevel()");
    // The collections and level sets are replaced before the lock is taken, so a reader outside
    // stagableLock can see them empty while they are being refilled.
    updateCollections = new ArrayList();
    newGALevels = new TreeSet();
    newGenusLevels = new TreeSet();

     // do it all under a lock
    synchronized (stagableLock) {
      int maxLevel = -1;
      int maxLevelUsable = -1;
      stagableCoverLetter = null;
      int maxCoverLetterLevel = -1;
      somethingStagable = false;
      String updatableComponentLeadString = ecNumber + "_";
	     
      for (Iterator it = ri.getFixpackList().iterator(); it.hasNext(); ) {
       String fixpackString = (String)it.next();
       if (fixpackString.startsWith(updatableComponentLeadString)) {
	       // Characters 8-10 of a fixpack name hold its level and characters 12-14 its base level.
	       // This assumes the name starts with an 8-character prefix, the EC number plus "_". For
	       // example, a prefix followed by "150_140" gives level 150 and base 140.
	       int thisFixpackLevel = Integer.parseInt(fixpackString.substring(8,11));
	       int fixpackBaseLevel = Integer.parseInt(fixpackString.substring(12,15));

       	  // The stagable level is the highest level above the applied level. The concurrent
       	  // stagable level also requires the fixpack's base level to be at or below the applied
       	  // level.
       	  if (thisFixpackLevel > appliedLevel) {
       	   somethingStagable = true;
              if (thisFixpackLevel > maxLevel) {
       	    maxLevel = thisFixpackLevel;
              }
       	    //The base level of a concurrently stagable fixpack must not
       	    //be above the applied level.
              if ((thisFixpackLevel > maxLevelUsable) && fixpackBaseLevel <= appliedLevel) maxLevelUsable = thisFixpackLevel;
       	  }
   	       // The cover letter is taken from the highest fixpack level of this EC number, even when
   	       // that level is not above the applied level.
   	       if ((thisFixpackLevel > maxCoverLetterLevel)) {
            stagableCoverLetter = fixpackString+"xml";
            maxCoverLetterLevel = thisFixpackLevel;
          }
            addUpdateCollectionLevel(thisFixpackLevel);
       }
       // Every fixpack is classified here, including fixpacks of other EC numbers.
       newReleaseOrGenus(fixpackString);
      }
      // a concurrent level equal to the applied level is nothing to stage
      if (maxLevelUsable == appliedLevel) {
	     maxLevelUsable = -1;
      }
      
      Trace.trace(TRACE_MASKD,"Setting stagable level to "+maxLevel+" stagable concurrent to "+maxLevelUsable);
      setStagableInfo(maxLevel);
      setNonDisruptiveStagableInfo(maxLevelUsable);
    }
    Trace.trace(TRACE_MASKT,"<- setStagableLevel()");
   }

	// called by setStagableLevel()
	// adds a fixpack level to updateCollections, keeping it in descending order without duplicates
	///////////////////////////////////////////////////////////////////////////////////////////
	private void addUpdateCollectionLevel(int thisFixpackLevel) {
		   Trace.trace(TRACE_MASKT, "->addUpdateCollectionLevel()");
		   // The list holds Integer levels only and is ordered from highest to lowest. An equal
		   // level is left in place, so duplicates are never added.
		   Integer newUC = new Integer(thisFixpackLevel);
		   int i = 0;
		   int s = updateCollections.size();
		   for (; i < s; i++) {
			   Integer temp = (Integer) updateCollections.get(i);
			   if (newUC.equals(temp)) {
				   // already in the list
				   break;
			   } else if (newUC.compareTo(temp) > 0) {
				   // If the new Fixpack Number is greater than this
				   // collection, then add the new collection prior to
				   // it and stop looping. By doing this we keep the list
				   // ordered by fixpack number, highest first
				   updateCollections.add(i, newUC);
				   break;
			   }
		   }
		   if (i == s) {
			   // if the for loop has gone through all of the items in the
			   // list and still needs to add the new Fixpack Number, then
			   // add the new collection to the end of the list
			   updateCollections.add(newUC);
		   }
		   Trace.trace(TRACE_MASKT, "<-addUpdateCollectionLevel()");
	}
	
	   ///////////////////////////////////////////////////////
	private void newReleaseOrGenus(String fixpackString) {

		   Trace.trace(TRACE_MASKT, "-> newReleaseOrGenus()");
		   Trace.trace(TRACE_MASKF, "fixpack = "+fixpackString+".  This ecNumber = "+ecNumber);
		   // Check for "same" Genus by looking at the first two charecters of the ECC
		   if ((ecNumber.substring(0, 2)).equals(fixpackString.substring(0, 2))){
			   // Obtain and compare the "releases" of the current component and the component found in the repository
			   // -------------------------------------------------------------------------------------------------
			   String CRel = ecNumber.substring(2,4);
			   String FRel = fixpackString.substring(2,4);
			   String fix = fixpackString.substring(8,11);
			   int fixpackLevel = Integer.parseInt(fix);
			   UpdateLevel newGenusLevel = new UpdateLevel(fixpackString.substring(0,7),fixpackLevel);
			   if (CRel.equals(FRel)) {
				   // substring(4) takes the rest of the EC number. It is parsed as an int and
				   // compared with the three digits of the fixpack, so both must be numeric.
				   int current = Integer.parseInt(ecNumber.substring(4));
				   int found = Integer.parseInt(fixpackString.substring(4,7));
				   if (found != current) {
					   // add this new release to the TreeSet -----------------------------------------------------------
					   Trace.trace(TRACE_MASKF, "Adding new release "+newGenusLevel);
					   newGALevels.add(newGenusLevel);
				   }
				// different Release...adding to the new Genus TreeSet -------------------------------------------------
			   } else {
				   Trace.trace(TRACE_MASKF, "Adding new genus "+newGenusLevel);
				   newGenusLevels.add(newGenusLevel);
			   }
		   }
		   Trace.trace(TRACE_MASKT, "<- newReleaseOrGenus()");
	}
	
    ///////////////////////////////////////////////////////
	/* 
	 * Determines whether a commit must be done before updating a Squadrons
	 * POWER component ("02BP" EC numbers), based on the listed levels or,
	 * without a list, on the active or inactive flash side level.
	 * The firmware level to check for is hard-coded in checkForOldPower().
	 */
	public boolean mustCommitNewLevel(boolean checkingRemove, boolean nextIPLSide, List levelList) throws HException {
		Trace.trace(TRACE_MASKT, "-> mustCommitNewLevel()");
		
		boolean mustCommit = false; // Start by assuming that commit will be optional		

		// If the current/active level is not from a Squadrons POWER FSP, then we will 
		//never have a mandatory commit, and can skip the matrix of POWER FSP level checks.

		boolean checkIt = true;
		// With a level list, the side levels are checked only if at least one listed level is a
		// Squadrons power level. Without a list, the side levels are always checked for a
		// Squadrons power component.
		if(isSquadronsPower(ecNumber)) {
			if (!mustCommit && levelList != null) {
			    //with a list, the side levels are only checked when the
			    //list holds a Squadrons power level.
			    checkIt = false;
			    ListIterator li = levelList.listIterator();
			    Trace.trace(TRACE_MASKF, "Checking the specified list of levels");
			    while (!mustCommit && li.hasNext()) {
					UpdateLevel tempLevel = (UpdateLevel)li.next();
					String tempECNum = tempLevel.getUpdateableComponentECNumber();
					if(isSquadronsPower(tempECNum)) {
						checkIt = true;
					    mustCommit = checkForOldPower(tempECNum, tempLevel.getLevel());
					}
			    }
            }
		}
		else {
			checkIt = false;
			Trace.trace(TRACE_MASKF, "Returning - Not a Squadrons power component.");
		}
		
		if (!mustCommit && checkIt) {
			// When the next IPL side differs from the active side, the inactive side becomes
			// active, so its level is the one checked. A remove always checks the active level.
			if (!checkingRemove && 
				!((tSideActive && nextIPLSide) || (!tSideActive && !nextIPLSide))) {
		        // if not removing and the next IPL side differs from the active side,
		        // then we need to check the inactive level, because it will become active.		
				Trace.trace(TRACE_MASKF, "Checking the inactive level");
	        	mustCommit = checkForOldPower(inactiveSideECNumber, inactiveSideLevel);
			}
			else {
				// otherwise...we can check the currently-active level
				Trace.trace(TRACE_MASKF, "Checking the currently-active level");
				mustCommit = checkForOldPower(this.ecNumber, appliedLevel);
			}
		}
		Trace.trace(TRACE_MASKT, "<- mustCommitNewLevel() returning " + (mustCommit ? "true" : "false"));
		return mustCommit;
	}

	// method to determine whether or not the passed-in power frame level
	// is a Squadrons power level.
	private static boolean isSquadronsPower(String ecNum) {
		Trace.trace(TRACE_MASKT, "-> isSquadronsPower(), ecNum = " + ecNum);
		boolean result = false;
		// All Squadrons power FSP firmware will start with "02BP"
		if(ecNum.startsWith("02BP")) {
			result = true;
		}
		Trace.trace(TRACE_MASKT, "<- isSquadronsPower() returns " + result);
		return result;
	}

	// method to implement "old-level" check for whether or not mandatory commit
	// is required.
	private static boolean checkForOldPower(String ecNum, int level) {
		Trace.trace(TRACE_MASKT, "-> checkForOldPower()");
		Trace.trace(TRACE_MASKF, "ecNum = " + ecNum + ", level = " + level);
		boolean result = false;		
		// levels below release 240, or below level 161 of release 240,
		// require a mandatory commit.
		if(isSquadronsPower(ecNum)) {
			// substring(4) expects a numeric release. For example, "02BP240" with level 150 needs
			// a commit, and "02BP240" with level 161 does not.
			int ecLevel = Integer.parseInt(ecNum.substring(4));
			if(ecLevel < 240 || (ecLevel == 240 && (level < 161))) {
				result = true;
			}
		}
		else {
			Trace.trace(TRACE_MASKF, "Returning - Not a Squadrons power firmware level.");
		}
		Trace.trace(TRACE_MASKT, "<- checkForOldPower() returning " + result);
		return result;
	}

	//////////////////////////////////////////////////////////
	// Method used to set the default UpdateLevel of this UpdateableComponent
	//////////////////////////////////////////////////////////
	public void setNewUpdateLevel(String updateableComponentECNumber,
	                              int level){
	 	Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setNewUpdateLevel() "+updateableComponentECNumber+", "+level);
	 	UpdateLevel ul = new UpdateLevel(updateableComponentECNumber,level);
	 	newUpdateLevel = ul;
	}
	
	//////////////////////////////////////////////////////////
	// Method used to set the default UpdateLevel of this UpdateableComponent
	//////////////////////////////////////////////////////////
	public void setNewUpdateLevel(UpdateLevel updateLevel){
	 	Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setNewUpdateLevel() "
	 			+updateLevel);
	 	newUpdateLevel = updateLevel;
	}
	
	
	//////////////////////////////////////////////////////////
	// Method used to get the default UpdateLevel of this UpdateableComponent
	//////////////////////////////////////////////////////////
	public UpdateLevel getNewUpdateLevel(){
	 	Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getNewUpdateLevel() "
	 			+newUpdateLevel);
	 	return newUpdateLevel;
	}
	
	//////////////////////////////////////////////////////////
	// Method used to determine the role of this FSP
	// ("master" or "slave")
	//////////////////////////////////////////////////////////
	public String getRole() {
    	Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getRole() "+
                           role);
		return role;
	}
	
	//////////////////////////////////////////////////////////
	// Method used to determine if this FSP is the platform
	// ipl FSP
	//////////////////////////////////////////////////////////
	public boolean isPlatformIPLFSP(){
    	Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.isPlatformIPLFSP() "+
                           platformIPLFSP);
		return platformIPLFSP;
	}
	
	//////////////////////////////////////////////////////////
	// Method used to determine if this FSP is the Master
	// 
	//////////////////////////////////////////////////////////
	public boolean isMasterFSP(){
    	 Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.isMasterFSP() "+
                            masterFSP);
		 return masterFSP;
	}
	
    public void setSavedLIDNumbers(Vector savedLIDNumbers) {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setSavedLIDNumbers() size = "+savedLIDNumbers.size());
   	this.savedLIDNumbers = savedLIDNumbers;
    }
    
    public Vector getSavedLIDNumbers() {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getSavedLIDNumbers() size = "+savedLIDNumbers.size());
   	return savedLIDNumbers;
    }
    
    public void setSavedLIDNames(Vector savedLIDNames) {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setSavedLIDNames() size = "+savedLIDNames.size());
   	this.savedLIDNames = savedLIDNames;
    }
    
    public Vector getSavedLIDNames() {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getSavedLIDNames() size = "+savedLIDNames.size());
   	return savedLIDNames;
    }
    
    public void setNewLIDNames(Vector newLIDNames) {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setNewLIDNames() size = "+newLIDNames.size());
   	this.newLIDNames = newLIDNames;
    }
    
    public Vector getNewLIDNames() {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getNewLIDNames() size = "+newLIDNames.size());
   	return newLIDNames;
    }
    
    public void setNewLIDNumbers(Vector newLIDNumbers) {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setNewLIDNumbers() size = "+newLIDNumbers.size());
   	this.newLIDNumbers = newLIDNumbers;
    }
    
    public Vector getNewLIDNumbers() {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getNewLIDNumbers() size = "+newLIDNumbers.size());
   	return newLIDNumbers;
    }
    
	public void setMustCommitFlag(boolean mustCommitFlag) {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setMustCommitFlag()");
    	this.mustCommitFlag = mustCommitFlag;
    }
    
	public boolean getMustCommitFlag() {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getMustCommitFlag()");
    	return mustCommitFlag;
    }
	
	public void setPeerUpdateableComponent(PIUpdateableComponent updateableComponent) {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setPeerUpdateableComponent()");
    	this.peerUpdateableComponent = updateableComponent;
    }
    
	public PIUpdateableComponent getPeerUpdateableComponent() {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getPeerUpdateableComponent()");
    	return peerUpdateableComponent;
    }
	
	public void setStartedInNoPowerState(boolean startedInNoPowerState) {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setStartedInNoPowerState()");
    	this.startedInNoPowerState = startedInNoPowerState;
    }
    
	public boolean getStartedInNoPowerState() {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getStartedInNoPowerState()");
    	return startedInNoPowerState;
    }
	
	public void setTransitionToPhypStandbyAcceptable(boolean transitionToPhypStandbyAcceptable) {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setTransitionToPhypStandbyAcceptable()");
    	this.transitionToPhypStandbyAcceptable = transitionToPhypStandbyAcceptable;
    }
    
	public boolean getTransitionToPhypStandbyAcceptable() {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getTransitionToPhypStandbyAcceptable()");
    	return transitionToPhypStandbyAcceptable;
    }
	
	public void setInitialState(int state) {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setInitialState()");
    	this.initialState = state;
    }
    
	public int getInitialState() {
        Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getInitialState()");
    	return initialState;
    }
	
	//////////////////////////////////////////////////////////
	// Method used to determine if the new UpdateLevel of this
	// UpdateableComponent will require a commit when running the
    // CommitPrereqOp
	//////////////////////////////////////////////////////////
	public boolean mustCommitNewLevel(boolean checkingRemove, boolean nextIPLSide) throws HException {
		Trace.trace(TRACE_MASKT, "-> mustCommitNewLevel()");
		boolean mustCommit = false; // Start by assuming that commit will be optional

		if (newUpdateLevel != null) {
			// If the new UpdateLevel is null, then there is NO update to
			// be done on this Updatable Component...it will go to the 
			// mustCommit=false return at the bottom.
			String updaterECNumber = newUpdateLevel.getUpdateableComponentECNumber();
			int updaterLevel = newUpdateLevel.getLevel();
			
			// a level of -1 means no applicable levels, so no update will be done
			if ( updaterLevel != -1)
			{
				// earlyCommit is only updated for Squadrons power components and keeps its old
				// value otherwise.
				if (!mustCommit) {
					if (isSquadronsPower(ecNumber)) {
						Trace.trace(TRACE_MASKF, "Checking the new firmware level");
						mustCommit = checkForOldPower(updaterECNumber, updaterLevel);
						if (!mustCommit) {
							if (!checkingRemove && 
								!((tSideActive && nextIPLSide) || (!tSideActive && !nextIPLSide))) {
								Trace.trace(TRACE_MASKF, "Checking the inactive level");
								mustCommit = checkForOldPower(inactiveSideECNumber, inactiveSideLevel);
							}
							else {
								Trace.trace(TRACE_MASKF, "Checking the currently-active level");
								mustCommit = checkForOldPower(this.ecNumber, appliedLevel);
							}
						}
						Trace.trace(TRACE_MASKF, "Setting earlyCommit = " + mustCommit);
						earlyCommit = mustCommit;
					}
					else {
						Trace.trace(TRACE_MASKF, "Not a Squadrons power component. Skipping level check.");
					}
				}
                // Outside a remove, any change of EC number, or a level below the applied level in
                // the same release, also requires a commit.
                if (!mustCommit && !checkingRemove) {
					// Moving from one release to another by itself warrants
					// requiring a commit prior to doing the install...
					
					Trace.trace(TRACE_MASKF, "Checking for release upgrade/downgrade");
					if (!mustCommit && !ecNumber.equals(updaterECNumber)) {				
						Trace.trace(TRACE_MASKF, "Release upgrade/downgrade - must commit");
						mustCommit = true;
					}
					
					// ...then for existing releases, make sure we don't have a "downlevel" update.
					
					Trace.trace(TRACE_MASKF, "Checking for same-release downlevel");
					if (!mustCommit && (updaterLevel < appliedLevel)) {
						Trace.trace(TRACE_MASKF, "Same-release downlevel - must commit");
						mustCommit = true;						
					}
                }
			}
			else {
				Trace.trace(TRACE_MASKF, "New level is NO_APPLICABLE_LEVELS - no update will be done");
			}
		}
		else {
			Trace.trace(TRACE_MASKF, "New level is null - no update will be done.");
		}		
		Trace.trace(TRACE_MASKT, "<- mustCommitNewLevel() returning " + (mustCommit ? "true" : "false"));
		return mustCommit;
	}

	@Override
	public int hashCode() {
		// hashCode uses mtms and packageIdentifier only. equals also compares role, so master and
		// slave of one frame hash alike but are not equal.
		return mtms.hashCode() ^ packageIdentifier.hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		try {
		    if (obj instanceof PIUpdateableComponent) {
		        PIUpdateableComponent pota = (PIUpdateableComponent)obj;
		        result = false;
		        result = mtms.equals(pota.mtms);
		        if (result) {
		            result = false;
		            result = packageIdentifier.equals(pota.packageIdentifier);
		            if (result) {
		                result = false;
		                result = role.equals(pota.role);
		            }
		        }
		    }
		}
		catch (Exception e){
		   // components with unset fields are not equal
		}
	        
		return result;
	}
	@Override
	public int compareTo(Object arg0) {
	    // Anything that is not a PIUpdateableComponent sorts before this one. Null fields throw
	    // here, whereas equals() returns false in that case.
	    int result = -1;
	    if (arg0 instanceof PIUpdateableComponent) {
	        PIUpdateableComponent pota = (PIUpdateableComponent)arg0;
	        result = mtms.compareTo(pota.mtms);
	        if (result == 0) {
	            result = packageIdentifier.compareTo(pota.packageIdentifier);
	            if (result == 0) {
	                result = role.compareTo(pota.role);
	            }
	        }
	    }
		return result;
	}
	
	//Setter and getter for an object that the driver might need to keep during a collection time
	public void setAttachment(Object object) {
		this.attachment = object;
	}
	public Object getAttachment() {
		return attachment;
	}
	
	//Helper methods to allow the driver to register and remove listeners, and its
	//own methods for managing listeners
	public void addUpdaterListener(UpdaterListener l) {
        synchronized (listenerLock) {
            updateListeners.add(l);
        }
    }

	public void removeUpdaterListener(UpdaterListener l) {
        synchronized (listenerLock) {
            updateListeners.remove(l);
        }
    }
	public void fireOperationProgressing(PIUpdaterEvent uge) {
		LocalizableText message = uge.getMessage();
		if (suppressProgressUpdates) {
	          Trace.trace(TRACE_MASKF,"Suppressing message ["+message+"]");
	    } else {
	          Trace.trace(TRACE_MASKF,"firing message ["+message+"]");
	          synchronized (listenerLock) {
	                // Listeners are called from a copy of the list while the lock is held, so a
	                // listener may add or remove listeners. Every listener must be a
	                // PIUpdaterListener or the cast fails.
	                for (Iterator it = ((List)updateListeners.clone()).iterator(); it.hasNext();) {
	                    PIUpdaterListener l = (PIUpdaterListener) it.next();
	                    l.operationProgressing(uge);
	                }
	          }
	    }
    }

	public void fireOperationCompleted(PIUpdaterEvent uge) {
        synchronized (listenerLock) {
        	for (Iterator it = ((List)updateListeners.clone()).iterator(); it.hasNext();) {
                PIUpdaterListener l = (PIUpdaterListener) it.next();
                l.operationCompleted(uge);
            }
        }
    }

	//These provide a place for the driver to put messages
    public synchronized MessageText getLastMessage() {
    	// Reading a message clears it, so each message is delivered only once.
    	MessageText temp = lastMessage;
    	lastMessage = null;
     	return temp;
    }
    public synchronized void setLastMessage(MessageText m) {
    	lastMessage = m;
    }
    public synchronized MessageText getLastDetailsMessage() {
    	MessageText temp = lastDetailsMessage;
    	lastDetailsMessage = null;
     	return temp;
    }
    public synchronized void setLastDetailsMessage(MessageText m) {
    	lastDetailsMessage = m;
    }
    
	///////////////////////////////////////////////////////////////////
	// assign the role and type of this as well as the name
	///////////////////////////////////////////////////////////////////
	private void setTypeAndRole(boolean master) {
   	   Trace.trace(TRACE_MASKT,"-> setTypeAndRole()");
   	   platformIPLFSP = false;
   	   masterFSP = master;
	   if( fsp.isForBpa() )
	   {

		   packageIdentifier = "02";
		   if( master )
		   {
			      // A BPA gets package "02" and is never the platform IPL FSP. On a non-BPA only
			      // the master is.
			      name = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "POWER_SUBSYSTEM_A").toString();

		   }
		   else
		   {
			   name = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "POWER_SUBSYSTEM_B").toString();
		   }
	   }
	   else
	   {
		   packageIdentifier = "01";
		   if( master )
		   {
			   platformIPLFSP = true;
			   name = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PRIMARY_MANAGED_SYSTEM").toString();
		   }else
		   {
			   name = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "SECONDARY_MANAGED_SYSTEM").toString();
		   }
	   }
	   if( master )
	   {
		   role = "master";
		   //set this into the fsp so that the driver can find it up after collection
		   fsp.setMasterPIUpdateableComponent(this);
	   }
	   else
	   {
		   role = "slave";
		   //set this into the fsp so that the driver can find it up after collection
		   fsp.setSlavePIUpdateableComponent(this);
	   }
	   Trace.trace(TRACE_MASKF,"role = "+role);		  
	   Trace.trace(TRACE_MASKF,"platformIPLFSP = "+platformIPLFSP);		  
	   Trace.trace(TRACE_MASKF,"name = "+name);		  
	   Trace.trace(TRACE_MASKF,"packageIdentifier = "+packageIdentifier);		  
   	   Trace.trace(TRACE_MASKT,"<- setTypeAndRole()");
   	}

    public PIUpdateableComponent(PIUpdatesOwner updatesOwner,
    		TargettedFsp targetFsp, boolean master)
    throws HException {
    	super(updatesOwner);
    	Trace.trace(TRACE_MASKT,"->PIUpdateableComponent()");

    	//do this stuff first
    	platformIPLFSP = false;

    	//initialize things
    	masterFSP = master;
    	fsp = targetFsp;
    	name = name;
    	// The GA and genus sets stay null until setStagableLevel() runs. Until then
    	// getNewGALevels() and getNewGenusLevels() throw, while getNewGAEcStream() returns null.
    	newGALevels=null;
    	newGenusLevels=null;

      	appliedLevel=0;
      	applyInProgressLevel=0;
      	committedLevel = -1;
      	nonDisruptiveApplyLevel=-1;
       	nonDisruptivePartialApplyLevel=-1;
       	nonDisruptiveRejectLevel=-1;
       	nonDisruptiveStagableLevel=-1;
       	stagableLevel=-1;
      	currentDeferredLevel=-1;
      	platformIPLLevel = -1;
      	updatingDisabledReason=null;
      	somethingStagable=false;
      	hasDeferredFixes=false;
      	peerUpdateableComponent = null;

        updateCollections = new ArrayList();
    	setTypeAndRole(master);

    	setHMCandCECLevels();

    	Trace.trace(TRACE_MASKT,"<-PIUpdateableComponent()");
   }

   public void setHMCandCECLevels()
   throws HException{
           Trace.trace(TRACE_MASKT,"->setHMCandCECLevels()");

   		PIUpdatesOwner updatesOwner = (PIUpdatesOwner)(super.getOwner());
   		tSideActive = updatesOwner.isTSideActive(fsp,role);
   		boolean tSideNext = updatesOwner.isTSideNext(fsp, role);
   		hasDeferredFixes= false;
   		
   		int currentLevel=0,
			inactiveLevel=0,
			platformIPLLevel=-1;
   		String inactiveSideECreleaseNumber;

		// The disruptive-level defaults of 999 sit above any committed level, so an override file
		// that leaves out those tokens makes every concurrent remove check fail and forces a
		// disruptive remove.
		int lastPHypDisruptive = 999;
		int lastFSPDisruptive = 999;
		int lastPFWDisruptive = 999;
		int lastDisruptive = 999;

   		File override;
   		if( fsp.isForBpa() )
   			override = new File("/opt/ccfw/data/overrides/ECAndLevelsBPC");
   		else
   			override = new File("/opt/ccfw/data/overrides/ECAndLevelsFSP");
   		if( override.exists())
   		{
   			activeMarkerLID=null;
   			inactiveMarkerLID=null;
   			String ecAndLevels = PIUpdatesOwner.readFileIntoString(override);
   			// The override holds space-separated tokens in this order: EC number, active level,
   			// inactive level, last disruptive, last FSP disruptive, last PHYP disruptive, last PFW
   			// disruptive. Missing tokens keep their defaults, and an empty file makes nextToken()
   			// throw.
   			StringTokenizer st = new StringTokenizer(ecAndLevels," ");
   			ecNumber = st.nextToken();
   			if( st.hasMoreTokens() )
   			{
   				String levelAsString=st.nextToken();
   				Trace.trace(TRACE_MASKF,"levelAsString=["+levelAsString+"]");
   				currentLevel=Integer.parseInt(levelAsString);
   			}
   			if( st.hasMoreTokens() )
   			{
   				String levelAsString=st.nextToken();
   				Trace.trace(TRACE_MASKF,"levelAsString=["+levelAsString+"]");
   				inactiveLevel=Integer.parseInt(levelAsString);
   			}
   			inactiveSideECreleaseNumber = ecNumber;
   			if( st.hasMoreTokens() )
   				lastDisruptive = Integer.parseInt(st.nextToken());
   			if( st.hasMoreTokens() )
   				lastFSPDisruptive = Integer.parseInt(st.nextToken());
   			if( st.hasMoreTokens() )
   				lastPHypDisruptive = Integer.parseInt(st.nextToken());
   			if( st.hasMoreTokens() )
   				lastPFWDisruptive = Integer.parseInt(st.nextToken());
   		}
   		else
   		{
   			// Marker LIDs are read while holding the owner's monitor, so marker reads for the
   			// components sharing that owner never overlap.
   			synchronized (super.getOwner()) {
   				Trace.trace(TRACE_MASKF,"Entering synchronized block.");

   				// Read M1M2 (Active side) to get current ec#
   				Trace.trace(TRACE_MASKF,"Reading active side common marker LID.");
   				CommonMarkerLID tempCommonMarkerLID = new CommonMarkerLID(fsp,role,tSideActive);
   				activeMarkerLID = tempCommonMarkerLID;
   				currentDeferredLevel = activeMarkerLID.getLastDeferredActivation();
   				Trace.trace(TRACE_MASKF,"active side last level with deferred fixes="+currentDeferredLevel);
   				currentLevel = activeMarkerLID.getLevel();
   				// The EC number is packageIdentifier ("01" or "02") followed by the platform ID
   				// and the service pack ID, which is why setTypeAndRole() must run before this
   				// method.
   				ecNumber = packageIdentifier + activeMarkerLID.getPlatformID() + activeMarkerLID.getServicePackID();
   				activeSideValid = activeMarkerLID.isSideValid();
   				
   				lastDisruptive = activeMarkerLID.getLastDisruptiveLevel();
   				lastFSPDisruptive = activeMarkerLID.getLastDisruptiveFSPLevel();
   				lastPHypDisruptive = activeMarkerLID.getLastDisruptivePHYPLevel();
   				lastPFWDisruptive = activeMarkerLID.getLastDisruptivePFWLevel();
   				
   				// Read M2M1 (Inactive side) to get its ec# and level
   				Trace.trace(TRACE_MASKF,"Reading inactive side common marker LID.");
   				tempCommonMarkerLID = new CommonMarkerLID(fsp,role,!tSideActive);
   				inactiveMarkerLID = tempCommonMarkerLID;
   				inactiveLevel = inactiveMarkerLID.getLevel();
   				inactiveSideECreleaseNumber = packageIdentifier + inactiveMarkerLID.getPlatformID() + inactiveMarkerLID.getServicePackID();
				inactiveSideValid = inactiveMarkerLID.isSideValid();

   				// Read P1 Memory for platform IPL level
   				if (platformIPLFSP) {
   					try {
   						// Find out the current state of CEC, if the CEC is IPLED already
   						// then check for old EC/Level.
   						int cecState = fsp.getState().intValue();
   						Trace.trace(TRACE_MASKF,"Current CEC state is: "+cecState);   						
   						// The P1 memory level is read only while the CEC is operating. Otherwise
   						// platformIPLLevel stays -1, and any deferred level of 0 or more then
   						// counts as deferred fixes.
   						if( CecState.isOperating(cecState))
   						{
   							if(fsp.isP1MarkerCapable())
							{
								Trace.trace(TRACE_MASKF,"Reading P1 Memory common marker LID.");
								tempCommonMarkerLID = new CommonMarkerLID(
										fsp, 
										role, 
										CommonMarkerLID.P1_MEMORY);
								platformIPLLevel = tempCommonMarkerLID.getLevel();
								Trace.trace(TRACE_MASKF,"P1 Memory "+ 
										"common marker LID level (platform IPL Level) = " 
										+ platformIPLLevel);
							}
   							// Deferred fixes exist when the last level with deferred activation is above the platform IPL level
   							if ( currentDeferredLevel > platformIPLLevel ) {
   								Trace.trace(TRACE_MASKF,"last level with deferred fixes ["+currentDeferredLevel+"] > platformIPL ["+platformIPLLevel+"] setting hasDeferredFixes to true");
   								hasDeferredFixes = true;    							
   							}
   						}
   					} catch (Exception e) {
   						Trace.trace(TRACE_MASKF,"Exception "+e+" caught attempting to read P1 Memory common marker LID");
   					}
   				}
   				Trace.trace(TRACE_MASKF,"Leaving synchronized block.");
   			}
   		}
   		
   		Trace.trace(TRACE_MASKF,"ecNumber is ["+ecNumber+"]");
   		Trace.trace(TRACE_MASKF,"currentLevel = "+currentLevel+
   				" inactiveLevel = "+inactiveLevel);
   		
   		Date d = new Date();
   		// When the next IPL side differs from the active side, the inactive level is what the next
   		// IPL will run, so it is recorded as the apply-in-progress level while the applied level
   		// stays at the active one.
   		if (tSideActive == tSideNext) {
   			Trace.trace(TRACE_MASKF,"Active IPLed side matches next IPL side.");
   			setApplyInProgressInfo(currentLevel,d);
   			setAppliedInfo(currentLevel,d);
   		}
   		else {
   			Trace.trace(TRACE_MASKF,"Active IPLed side does NOT match next IPL side.");
   			setApplyInProgressInfo(inactiveLevel,d);
   			setAppliedInfo(currentLevel,d);
   		}
   		int committedl;
		// The committed level is the lower of the two flash sides. For example, active 120 and
		// inactive 115 give 115.
		if( inactiveLevel > currentLevel )
	 		committedl = currentLevel;
		else
	 		committedl = inactiveLevel;
   		
		// Make sure the committedDate gets set
   		setCommittedInfo(committedl,d);
   		inactiveSideECNumber = inactiveSideECreleaseNumber;
   		inactiveSideLevel = inactiveLevel;
   		this.platformIPLLevel = platformIPLLevel;
   		
   		// Determine whether a remove can be done concurrently
		nonDisruptiveRejectLevel = -1;
		boolean canDoRemove = true;

		// A concurrent remove needs something above the committed level. If appliedLevel equals
		// committedLevel there is nothing to remove.
		if( appliedLevel <= committedLevel )
			canDoRemove = false;
   		
		if( canDoRemove )
			canDoRemove = isConcurrentUpdatingEnabled();
		if( canDoRemove )
		{
  			Trace.trace(TRACE_MASKF, 
    				  "Last Disruptive="+lastDisruptive+
    				  "\n last PHYP Disruptive="+lastPHypDisruptive+
    				  "\n last PPW Disruptive="+lastPFWDisruptive+
    				  "\n last FSP Disruptive="+lastFSPDisruptive+
    				  "\n committedLevel="+committedl);

   			if( fsp.isForBpa() )
   			{
   				Trace.trace(TRACE_MASKF,"BPC - check disruptive remove");
   		  		if( lastDisruptive > committedl )
	   			{
	  				Trace.trace(TRACE_MASKF,"failed last disruptive check - remove must be disruptive");
	  				canDoRemove = false;
  				}
   			}
   			else if (platformIPLFSP && !updatesOwner.isNoPowerState())
   			{
				Trace.trace(TRACE_MASKF, "primary FSP and powered on - check disruptive remove");
				// A platformIPLLevel of -1 means the IPL level is unknown, and then this check
				// does not block the remove.
				if (platformIPLLevel != -1 && committedLevel < platformIPLLevel)
				{
	  				Trace.trace(TRACE_MASKF,"Remove to level before IPL level must be done disruptively");
	  				canDoRemove = false;
				}
				else
				{
	  				Trace.trace(TRACE_MASKF,"Remove to a level at or above IPL level can be done concurrently");
				}
   			
				if( canDoRemove )
				{
					// Any component whose last disruptive level lies above the committed level
					// would be crossed by the remove, which makes the remove disruptive. For
					// example, committed 115 with a last PHYP disruptive level of 118 fails this
					// check.
					if( ( lastPHypDisruptive > committedl ) ||
							( lastPFWDisruptive > committedl ) ||
							( lastFSPDisruptive > committedl ) ||
							( lastDisruptive > committedl ) )
					{
	  				Trace.trace(TRACE_MASKF,"failed last disruptive check - remove must be disruptive");
	  				canDoRemove = false;
   					}
				}

				if( canDoRemove )
				{
					boolean foundDiffFile=false;
					override = new File("/opt/ccfw/data/overrides/DiffFileFound");
					if( override.exists())
					{
						Trace.trace(TRACE_MASKF,"Using override for diff file");
						String value=PIUpdatesOwner.readFileIntoString(override);
						if( value.equals("Y") )
							foundDiffFile=true;
					}
					else
					{
						// At most two tries are made. On the first try, if the diff LID reads as
						// zero, the PHYP file is opened and the status is asked for again. A
						// second zero leaves foundDiffFile false.
						for( int tries=0;tries<2 && !foundDiffFile;tries++){
							try {
								Trace.trace(TRACE_MASKF,"Calling getFirmwareUpdateStatus tries="+tries);
								PIFirmwareUpdatePropertyBean updateStatus = fsp.getFirmwareUpdateStatus();
								//get the ReturnCode
								UnsignedInt16 retcode = 
									(UnsignedInt16)updateStatus.getProperty("ReturnCode");
								//VRM_DIFF_LID
								UnsignedInt64 vrm_diff_lid = 
									(UnsignedInt64)updateStatus.getProperty("VRMDiffLid");
								//FAILURE_ERROR_CODE
								UnsignedInt8 failureErrorCode = 
									(UnsignedInt8)updateStatus.getProperty("FailureErrorCode");
								Trace.trace(TRACE_MASKF,"getFirmwareUpdateStatus retcode = "+retcode);
								UnsignedInt16 successCode = new UnsignedInt16(0);
								if( retcode.equals( successCode ) )
								{
									Trace.trace(TRACE_MASKF,"getFirmwareUpdateStatus vrm = "+vrm_diff_lid);
									// A VRMDiffLid value of zero means the PHYP diff file is not
									// in memory.
									if( 0 == (new BigNumberComparator()).compare( vrm_diff_lid, successCode ) )
									{
										Trace.trace(TRACE_MASKF,"The PHYP DIFF file is not in memory.");
										if( tries == 0 )
										{
											Vector fileSpec = new Vector();
											Vector fileType = new Vector();
											Vector openMode = new Vector();
											Vector openFlags = new Vector();
											Vector fileOffset = new Vector();
											Vector fileLength = new Vector();
											fileSpec.add(new UnsignedInt16(1));
											fileType.add(new UnsignedInt32(1L));
											long file_offset = 0L;
											fileOffset.add(new UnsignedInt32(file_offset));
											// The open uses mode 3 with offset 0 and length 0.
											int openTypeToUse = 3;
			         										
											openMode.add((new UnsignedInt8((short)openTypeToUse)));
											openFlags.add((new UnsignedInt8((short)0)));
											fileLength.add(new UnsignedInt32(file_offset));
											try{
												Trace.trace(TRACE_MASKF,"Calling openPhypFile openType="+openTypeToUse);
												Trace.trace(TRACE_MASKF,"Opening to write "+
														fileLength.firstElement() + " bytes to offset " +
														fileOffset.firstElement() + " in flash.");
												Vector returnVals = (Vector)fsp.openPhypFile(fileSpec,
																					fileType, 
																					openMode, 
																					openFlags, 
																					fileOffset, 
																					fileLength).get("ReturnCode");
												if(returnVals == null)
												{
													Trace.trace(TRACE_MASKF,"Could not pull ReturnCode of openPhypFile");
													throw new PIUpdateException((short)-1938, "unable to get return code from openPhypFile()");
												}
												UnsignedInt16 returnCode=(UnsignedInt16)returnVals.firstElement();
												Trace.trace(TRACE_MASKF,"openPhypFile returnCode="+returnCode);
												if(!returnCode.equals(successCode))
												{
													throw new PIUpdateException((short)-1938, "openPhypFile retcode="+returnCode);
												}
											}catch(Exception e)
											{
												throw new PIUpdateException((short)-1951,e);
											}
										}
									}
									else
									{
										Trace.trace(TRACE_MASKF,"The PHYP DIFF file is in memory.");
										foundDiffFile=true;
									}
								}else
								{
									throw new PIUpdateException((short) -1885,
										"getFirmwareUpdateStatus retcode="+retcode+
										" Error="+failureErrorCode);
								}
							}catch(Throwable t)
							{
								Trace.trace(TRACE_MASKF,"Caught throwable ",t);
								// Any throw, including the PIUpdateException raised above, ends
								// the retry loop with no diff file found. The error reaches
								// callers only as a disruptive remove.
								if (!(t instanceof HException))
									new PIUpdateException((short) -1884, t);
								foundDiffFile=false;
								break;
							}
						}
					}
					if( !foundDiffFile )
					{
						Trace.trace(TRACE_MASKF,"No diff file.  Remove must be disruptive.");
						canDoRemove = false;
					}
				}
   			}
   			else
   			{
				Trace.trace(TRACE_MASKF, "Secondary FSP or powered off... concurrent remove OK");
   			}
		} // committedl < appliedLevel
   			
		Trace.trace(TRACE_MASKF, "concurrent remove allowed = "+canDoRemove);
		if( canDoRemove )
				nonDisruptiveRejectLevel = committedl;

   	Trace.trace(TRACE_MASKT,"<-setHMCandCECLevels()");
   }
   
   public void setUpdatingEnabled(boolean enabled)
   throws HException {
           Trace.trace(TRACE_MASKT,"->setUpdatingEnabled()");

   	try {
       	int option = 1;
   		if(!enabled) {
       		option = 2;
   		}
           fsp.setCodeUpdateOwner(role, (short) option);
       }
   	catch( PIHscClientException e) {
            throw new PIUpdateException((short) -1882, e);
       }
   	
   	Trace.trace(TRACE_MASKT,"<-setUpdatingEnabled()");
   }
  
  public String getInactiveSideECNumber(){
    Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getInactiveSideECNumber()");
    return inactiveSideECNumber;
  }

  public int getInactiveSideLevel(){
    Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getInactiveSideLevel()");
    return inactiveSideLevel;
  }

  public int getPlatformIPLLevel(){
    Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getPlatformIPLLevel()");
    return platformIPLLevel;
  }
  ///////////////////////////////////////////////////////////////////////////////////////////
  // This method checks the currently applied levels and returns true if the levels indicate
  // a redundant firmware error.
  ///////////////////////////////////////////////////////////////////////////////////////////
   public boolean firmwareRedundantErrorDHCP() {
           Trace.trace(TRACE_MASKT,"-> firmwareRedundantErrorDHCP()");
	   Trace.trace(TRACE_MASKF, "ecNumber = "+ecNumber+", appliedLevel = "+appliedLevel);
	   
	   // Firmware EC 01SF240 below level 258 is reported as a redundant-error level.
	   boolean redundantErrorDetected = ecNumber.startsWith("01SF240") && appliedLevel < 258;
	  Trace.trace(TRACE_MASKT,"<- firmwareRedundantErrorDHCP() returning "+
                            redundantErrorDetected);
	   return redundantErrorDetected;
   }

   public boolean isInactiveFlashSideValid(){
	   Trace.trace(TRACE_MASKT,"<> isInactiveFlashSideValid() returning " +
                            inactiveSideValid);

	   return inactiveSideValid;
   }

   public boolean isActiveFlashSideValid(){
	   Trace.trace(TRACE_MASKT,"<> isActiveFlashSideValid() returning " +
                            activeSideValid);
	   return activeSideValid;
   }
   public boolean isTSideActive(){
	   Trace.trace(TRACE_MASKT,"<> isTSideActive() returning " +
                           tSideActive);
	   return tSideActive;
   }
   
   	/** The system and component name, as shown to the user. */
   	public String getDisplayableId() {
   		return toString();
   	}

   	@Override
   	public String toString() {
   		return mtms+" "+name;
  }
   	
   	public List getPowerFruCodeLevels(String targetRole) throws PIUpdateException {
       Trace.trace(TRACE_MASKT,"<> getPowerFruCodeLevels("+targetRole+")");
   	    return fsp.getPowerFruCodeLevels(targetRole);   
   	}
   	
    public boolean getEarlyCommit() {
       Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getEarlyCommit()");
    	 return earlyCommit;
    }

    public boolean getSuppressProgressUpdates() {
       Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getSuppressProgressUpdates()");
    	 return suppressProgressUpdates;
    }
    
    public void setSuppressProgressUpdates(boolean suppressProgressUpdates) {
       Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setSuppressProgressUpdates()");
    	 this.suppressProgressUpdates= suppressProgressUpdates;
    }
    
   public boolean getFinalTSideNextSetting() {
       Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getFinalTSideNextSetting()");
    	 return finalTSideNextSetting;
    }
    
	 public void setFinalTSideNextSetting(boolean finalTSideNextSetting) {
         Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setFinalTSideNextSetting()");
    	 this.finalTSideNextSetting = finalTSideNextSetting;
    }
	 
	 /**
	  * Swapping master and slave re-registers both components with the FSP and updates their
	  * names. The attachment and the post-update LID data follow the new master.
	  */
	 public void failoverSwap() throws HException {
		 Trace.trace(TRACE_MASKT, "->PIUpdateableComponent.failoverSwap()");
		 PIUpdateableComponent peerUC = this.peerUpdateableComponent;
       	 if(peerUC == null)
       	 {
       		 Trace.trace(TRACE_MASKF,"Peer updateable component is null");
       		 throw new PIUpdateException((short)-1688,"Updateable component is null");
       	 }
       	 
//         swap the attachments of the peers.
     	 Object peerAtt = this.attachment;
     	 this.attachment = peerUC.attachment;
     	 peerUC.attachment = peerAtt;
     	 
//         make the peer master
     	 peerUC.setTypeAndRole(true);
     	 
//         make this slave as the peer is now master
     	 this.setTypeAndRole(false);

//       now move the new LID names to the peer so that the next driver from this driver can access it.
     	 peerUC.newLIDNames = this.newLIDNames;
     	 peerUC.newLIDNumbers = this.newLIDNumbers;
     	 peerUC.initialState = this.initialState;
     	 peerUC.startedInNoPowerState = this.startedInNoPowerState;
     	 peerUC.transitionToPhypStandbyAcceptable = this.transitionToPhypStandbyAcceptable;

         Trace.trace(TRACE_MASKT, "<-PIUpdateableComponent.failoverSwap()");
	 }
	 
	 public void setFlags(int newFlags)
	 {
		 // setFlags and clearFlags change only the given bits. initFlags replaces every bit.
		 flags |= newFlags;
		 Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.setFlags() "+Integer.toHexString(newFlags)+
				 " flags = "+Integer.toHexString(flags));
	 }
	 
	 public void clearFlags(int newFlags)
	 {
		 flags &= ~newFlags;
		 Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.clearFlags() "+Integer.toHexString(newFlags)+
				 " flags = "+Integer.toHexString(flags));
	 }
	 
	 public void initFlags(int newFlags)
	 {
		 flags = newFlags;
		 Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.initFlags() flags = "+Integer.toHexString(flags));
	 }
		 
	 public int getFlags()
	 {
		 Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getFlags() flags = "+Integer.toHexString(flags));
		 return flags;
	 }

	 public boolean isFlagSet( int flag )
	 {
		 boolean isSet = ((flags & flag) != 0);
		 Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.isFlagSet() "+Integer.toHexString(flag)+
				 " returns "+isSet);
		 return isSet;
	 }
	 
	 public int getCompType()
	 {
		 int compType = fsp.getCompType();
		 Trace.trace(TRACE_MASKT,"<>PIUpdateableComponent.getCompType() = "+compType);
		 return compType;
	 }
	 
	 public boolean checkSideRenameRepair(int repairType)
	 {
		 Trace.trace(TRACE_MASKT, "->PIUpdateableComponent.checkSideRenameRepair() "+repairType);
		 // Repair types 1 and 4 expect the peer on the T side and this component on the other
		 // side. Types 1 and 2 compare active levels, and the other types compare inactive levels.
		 boolean doRename = false;
		 boolean wantsT=false;
		 // repair types 1 and 4 want the peer on the T side
		 if( repairType == 1 ||
			 repairType == 4)
			 wantsT = true;
		 
		 PIUpdateableComponent peerUC = this.peerUpdateableComponent;
       	 // Only the slave with a known peer can be renamed.
       	 if(masterFSP || peerUC == null)
       	 {
      		 Trace.trace(TRACE_MASKF,"Is a master FSP or has no peer component. Will not rename.");
       	 }
       	 else if( peerUC.isTSideActive() != wantsT ||
       			  this.isTSideActive() != !wantsT )
       	 {
      		 Trace.trace(TRACE_MASKF,"Primary not on correct side, or sides not mismatched. Will not rename.");
       	 }
       	 else if( repairType == 1 ||
       			  repairType == 2)
       	 {
           	 // repair types 1 and 2 compare the active levels
           	 if( this.getAppliedLevel() != peerUC.getAppliedLevel() ||
           		 !this.getECNumber().equals( peerUC.getECNumber() ))
             {
          		Trace.trace(TRACE_MASKF,"Active levels do not match. Will not rename.");
             }
           	 else
           		 doRename = true;
       	 }
       	 else 
       	 if( this.getInactiveSideLevel() != peerUC.getInactiveSideLevel() ||
           	 !this.getInactiveSideECNumber().equals( peerUC.getInactiveSideECNumber() ))
         {
      		Trace.trace(TRACE_MASKF,"Inactive levels do not match. Will not rename.");
         }
       	 else 
       		 doRename = true;

		 Trace.trace(TRACE_MASKT, "<-PIUpdateableComponent.checkSideRenameRepair() returns "+doRename);
		 return doRename;
	 }
	 
		 /////////////////////////////////////////////////////////////////////////
		// Methods unsupported in Power
		/////////////////////////////////////////////////////////////////////////
		
		//////////////////////////////////////
    public Date getStagedDate() {
            Trace.trace(TRACE_MASKT,"<> getStagedDate() - NOT SUPPORTED!");

		   return new Date();
		}
        
		//////////////////////////////////////
	    public void setStagedInfo(int newStagedLevel, Date stagedDate) {
	            Trace.trace(TRACE_MASKT,"<> setStagedInfo() - NOT SUPPORTED!");
	    }

		//////////////////////////////////////
	    public int getStagedLevel() {
	            Trace.trace(TRACE_MASKT,"<> getStagedLevel() - NOT SUPPORTED!");

	    	return -1;
	    }

	    public CommonMarkerLID getActiveMarkerLID() {
	        Trace.trace(TRACE_MASKT,"<> getActiveMarkerLID()");
	    	return activeMarkerLID;
	    }
	    
	    public CommonMarkerLID getInactiveMarkerLID() {
	        Trace.trace(TRACE_MASKT,"<> getInactiveMarkerLID()");
	    	return inactiveMarkerLID;
	    }
        
        public void setBeingUpdated(boolean isBeingUpdated){
	         this.beingUpdated = isBeingUpdated;
	         Trace.trace(TRACE_MASKT,"<> setBeingUpdated() "+isBeingUpdated);
        }
	    
	    public boolean isBeingUpdated(){
	    	boolean result = beingUpdated;
	    	Trace.trace(TRACE_MASKT,"<- isBeingUpdated() "+result);
	    	return result;
	    }
	    
	    public boolean sharedFrameLock() {
	    	Trace.trace(TRACE_MASKT,"-> sharedFrameLock()");
	    	boolean result = true;
	    	
	    	// A non-BPA reports the lock as held without acquiring anything. On a BPA the lock
	    	// counts as held only when neither this component nor its peer is being updated.
	    	if( !fsp.isForBpa() )
	    	{
		    	// if this is not a bpa system, then this method is outside the scope of its designed use.
		    	// we will return here as if we have the frame lock...do NOT actually acquire the lock!
	    	}
	    	else	
	    	{
	    		// this is a bpa system, so we need to be sure neither this updatable component nor its 
	    		// peer are being updated.
	    		result = (!isBeingUpdated() &&
	    				 (peerUpdateableComponent == null || 
	    				  !peerUpdateableComponent.isBeingUpdated()));	    		
		    }
	    	
		    Trace.trace(TRACE_MASKT,"<- sharedFrameLock() "+result);
	    	return result;
	    }

	    public boolean getFrameLock() throws PIUpdateException {
	    	Trace.trace(TRACE_MASKT,"-> getFrameLock()");
	    	boolean result = true;
	    	result = fsp.handleBPALock(true);
	    	Trace.trace(TRACE_MASKT,"<- getFrameLock() "+result);
	    	return result;
	    }

	    public boolean releaseFrameLock() throws PIUpdateException {
	    	Trace.trace(TRACE_MASKT,"-> releaseFrameLock()");
	    	boolean result = true;
	    	result = fsp.handleBPALock(false);
	    	Trace.trace(TRACE_MASKT,"<- releaseFrameLock() "+result);
	    	return result;
	    }
	    
		public void setUpdateByOtherUpdater(boolean updateByOtherUpdater)
		{
			Trace.trace(TRACE_MASKT,"-> setUpdateByOtherUpdater() "+updateByOtherUpdater);
			this.updateByOtherUpdater = updateByOtherUpdater;
			// also set this on peer to support failover
			if( peerUpdateableComponent != null )
			{
				peerUpdateableComponent.updateByOtherUpdater = updateByOtherUpdater;
			}
			Trace.trace(TRACE_MASKT,"<- setUpdateByOtherUpdater()");
		}
		
		public boolean isUpdateByOtherUpdater()
		{
			Trace.trace(TRACE_MASKT,"<> isUpdateByOtherUpdater() "+updateByOtherUpdater);
			return updateByOtherUpdater;
		}
		
		public List getAssociatedCECs(boolean bothFsp) throws HException {
		    Trace.trace(TRACE_MASKT, "<> getAssociatedCECs()");
		    return fsp.getAssociatedCECs(bothFsp);
		    
		}
		
		
	    
	    // asks the FSP whether the power update must be done disruptively
	    public void determineDisruptivePower()
	    {
	    	Trace.trace(TRACE_MASKT, "-> determineDisruptivePower()");
	    	disruptivePower = fsp.isDisruptivePowerCandidate();
	    	Trace.trace(TRACE_MASKF, "power disruptive set to "+disruptivePower);
	    	Trace.trace(TRACE_MASKT, "<- determineDisruptivePower()");
	    }
	     
	    // this checks if the state of the system forces a disruptive 
	    // power cycle regardless of what was chosen in the collect
	    public boolean stateForcesDisruptive()
	    {
	    	Trace.trace(TRACE_MASKT, "-> stateForcesDisruptive()");
	    	boolean forcesDisruptive = false;
	    	// Disruptive power is forced when the FSP is a disruptive-power candidate and ACDL has
	    	// not completed.
	    	if (fsp.isDisruptivePowerCandidate() &&
	    			!fsp.isACDLComplete())
	    		forcesDisruptive = true;
	    	
	    	Trace.trace(TRACE_MASKT, "<- stateForcesDisruptive() "+forcesDisruptive);
	    	return forcesDisruptive;
	    }
	    
	    public boolean isDisruptivePower()
	    {
	    	Trace.trace(TRACE_MASKT, "<> isDisruptivePower() "+disruptivePower);
	    	return disruptivePower;
	    }
	    
	    public void powerCycleSubscribe()
	    {
	    	Trace.trace(TRACE_MASKT, "-> powerCycleSubscribe()");
	    	fsp.powerCycleSubscribe();
	    	Trace.trace(TRACE_MASKT, "<- powerCycleSubscribe()");
	    }
	    
	    public void powerCycleUnsubscribe()
	    {
	    	Trace.trace(TRACE_MASKT, "-> powerCycleUnsubscribe()");
	    	fsp.powerCycleUnsubscribe();
	    	Trace.trace(TRACE_MASKT, "<- powerCycleUnsubscribe()");
	    }
	    
	    public void disableAutoFailover() throws HException
	    {
	    	Trace.trace(TRACE_MASKT, "-> disableAutoFailover()");
	    	fsp.disableAutoFailOver();
	    	Trace.trace(TRACE_MASKT, "<- disableAutoFailover()");
	    }
	    
	    public void enableAutoFailover() throws HException
	    {
	    	Trace.trace(TRACE_MASKT, "-> enableAutoFailover()");
	    	fsp.enableAutoFailOver();
	    	Trace.trace(TRACE_MASKT, "<- enableAutoFailover()");
	    }
	    
	    public boolean isPowerCycleOnly()
	    {
	    	Trace.trace(TRACE_MASKT, "<> isPowerCycleOnly() "+powerCycleOnly);
	    	return powerCycleOnly;
	    }

	    public void setPowerCycleOnly(boolean cycleOnly)
	    {
	    	Trace.trace(TRACE_MASKT, "<> setPowerCycleOnly() "+cycleOnly);
	    	powerCycleOnly = cycleOnly;
	    }


	    
}
