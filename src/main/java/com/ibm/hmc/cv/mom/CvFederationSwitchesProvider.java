package com.ibm.hmc.cv.mom;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * CvObjectProvider for the FederationSwitches group.
 *
 * Extends CvObjectProvider.
 *
 * Implements CvCommonInterface. 
 *
 */  
public class CvFederationSwitchesProvider extends CvObjectProvider
                                          implements CvCommonInterface {

  private static ClassId sFederationSwitchesClassId = new ClassId(CvFederationSwitches.class);
  private static String sFederationSwitchesProvider = "CvFederationSwitchesProvider";
  private static ClassId[] sSupportedClasses = new ClassId[] {sFederationSwitchesClassId};
  private static CvFederationSwitchesProvider sProvider = null;

  /**
   * This is the cage type value that marks a cage holding federation switches.
   */
  private static final short FEDERATION_SWITCHES_CAGE_TYPE = (short) 0x30;  /* 48 */

  /**
   * Gets class id of this provider. Derived class should implement it.
   * @return Class id of this provider.
   */
  protected ClassId getMyClassId() {
    return sFederationSwitchesClassId;
  }

  /**
   * Gets class name of this provider. Derived class should implement it.
   * @return Class name of this provider.
   */
  protected String getMyClassName() {
    return sFederationSwitchesProvider;
  }

  /**
   * Returns the caption of this FederationSwitches provider
   * @return LocalizableText object containing the localized caption of this object
   */
  protected LocalizableText getCaption() {
    return new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvFederationSwitches.caption");
  }

  /**
   * Creates the provider for the supported FederationSwitches class.
   */
  private CvFederationSwitchesProvider() {
    super(sSupportedClasses);
    Trace.trace("CVMOMROT", "<> CvFederationSwitchesProvider.CvFederationSwitchesProvider()");
  }

  /**
   * Synchronized so that only one provider is ever created.
   */
  synchronized static public CvFederationSwitchesProvider getCvFederationSwitchesProvider() {
    if ( sProvider == null ) {
        sProvider = new CvFederationSwitchesProvider();
    }

    Trace.trace("CVMOMROT", "<> CvFederationSwitchesProvider.getCvFederationSwitchesProvider()");
    return sProvider;
  }


  /**
   * Returns a singleton instance of FederationSwitches object.
   */
  protected Iterator getMOMObjects(ClassId aClassId) throws PIHscClientException {

      Trace.trace("CVMOMROT", "<> CvFederationSwitchesProvider.getMOMObjects(" + aClassId + ")");

      // get the singleton instance
      CvFederationSwitches obj = CvFederationSwitches.getInstance();

      // create a vector to store the object reference
      Vector alist = new Vector();

      // put the object reference into the vector
      alist.add(obj);

      // return an iterator
      return alist.iterator();

  } // end getMOMObjects()

  /**
   * Returns an iterator of FederationSwitch ObjectId's.
   */
  protected Iterator getMOMObjectIds(ClassId aClassId)
      throws PIHscClientException {

      Trace.trace("CVMOMROT", "<> CvFederationSwitchesProvider.getMOMObjectIds(" + aClassId + ")");

      // get the singleton instance
      CvFederationSwitches obj = CvFederationSwitches.getInstance();

      // get the object id
      ObjectId oid = obj.getObjectId();

      // create a vector to store the object id
      Vector alist = new Vector();

      // put the object id into the vector
      alist.add(oid);

      // return an iterator
      return alist.iterator();

  } // end getMOMObjectIds()

  /**
   * this method returns a singleton FederationSwitches object.
   */
  public HwmcaObject get(ObjectId oid) {
      logInfo("CVMOMROT", "get", "-> id = " + oid);

      HwmcaObject fs = null;

      // A null id, or any id other than the singleton's id, returns null.
      if (oid == null) {
          return fs;
      }

      CvFederationSwitches instance = CvFederationSwitches.getInstance();
      if (!oid.equals(instance.getObjectId())) {
          return fs;
      }
      fs = instance;

      Trace.trace("CVMOMROT", "<> CvFederationSwitchesProvider.get(returns " + fs + ")");
      return (fs);

  } // end get()

  /**
   * Returns the frames that have at least one cage of the federation switch type; the result is
   * empty when frames cannot be listed.
   */
  public Set getAllFederationSwitchFrames() {

      String methodName = "getAllFederationSwitchFrames";

      Set fedeSet = new HashSet();

      CvMethodRouter methodRouter = CvMethodRouter.getMethodRouter();
      ClassId classId = new ClassId(CvFrame.class);
      Enumeration frameList = null;

      try {
          frameList = methodRouter.enumInstances(classId, 0);
      }
      catch (PIHscClientException pihexc) {
          logInfo("CVMOMROT", methodName, "Failed to get the frame instances.", pihexc);
          pihexc.printStackTrace();
      }

      if (frameList == null) {
          return fedeSet;
      }

      Enumeration cageList = null;
      ObjectId frameId = null;
      Set fedeFrames = null;
      ClassId cageClassId = null;
      String tgtClass = "IBMHSC_FrameCage";
      String spClass = "IBMHSC_Cage";
      String tgtRole = null;
      String spRole = null;
      boolean includeQualifyiers = true;
      boolean includeClassOrigin = true;
      String arrayOfProps[] = null;
      short cageType = FEDERATION_SWITCHES_CAGE_TYPE;

      // for each CVFrame in the enum, we task to associate the frame's
      // ManagedObject instances with cages and enumerate the CvCage objects
      // returned.
      // From each CvCage object, get its _type, compare it with 0x30 and
      // add the frame to the set if the _type is 0x30.
      while (frameList.hasMoreElements()) {
          CvFrame aFrame = (CvFrame)frameList.nextElement();

          ObjectId aFramesOID = aFrame.getObjectId();

          try {
              // Finds the cages linked to this frame through the IBMHSC_FrameCage association.
              cageList = methodRouter.associators(aFramesOID, tgtClass, spClass, tgtRole, spRole, includeQualifyiers, includeClassOrigin, arrayOfProps);
          }
          catch (PIHscClientException associatorsE) {
              logInfo("CVMOMROT", methodName, "Failed to get the cage children for the frame: " + aFramesOID, associatorsE);
              associatorsE.printStackTrace();
          }

          if (cageList != null) {
              while (cageList.hasMoreElements()) {

                CvCage aCage = (CvCage) cageList.nextElement();

                short aCageType = aCage.getType();

                logInfo("CVMOMROT", methodName, "MOM-TEST cage = " + aCage + " cageType = " + aCageType);

                if (cageType == aCageType) {
                    logInfo("CVMOMROT", methodName, "MOM-TEST Found a frame containing federation switches, framdId = " + aFramesOID);
                    // The set stops duplicates when a frame holds several switch cages.
                    fedeSet.add(aFrame);
                }
              } // end while hasMoreElements for cageList...
          }

      } // end while for this frame

      return fedeSet;

  } // end getAllFederationSwitchFrames()

  /**
   * This method returns a Set of InventoryObjectId's in the form of ObjectId.
   * The ObjectId of the FederationSwitches group is returned only if there is
   * at least one frame which contains the federation switches.
   * @param aClassId the array of the ClassIds.
   */
  public Set getInventoryObjectIds(ClassId[] aClassId) {

      String methodName = "getInventoryObjectIds";
      logInfo("CVMOMROT", methodName, "->");

      HashSet mSet = new HashSet();

      // first get the Set of CvFederationSwitches instances
      Set instanceSet = getInventory(aClassId);
      CvFederationSwitches aFederationSwitches = null;
      // getInventory returns either nothing or only the singleton, so this set holds at most one
      // id.
      Iterator i = instanceSet.iterator();
      while (i.hasNext()) {
          aFederationSwitches = (CvFederationSwitches) i.next();

          mSet.add(aFederationSwitches.getObjectId());
      }

      logInfo("CVMOMROT", methodName, "<- (id count = " + mSet.size()+ ")");

      return mSet;
  } // end getInventoryObjectIds()

  /**
   * Returns a Set of CvFederationSwitches objects.
   */
  public Set getInventory(ClassId[] aClassId) {

      String methodName = "getInventory";
      logInfo("CVMOMROT", methodName, "->");

      HashSet mSet = new HashSet();

      boolean forceInstance = false;
      // let's extract the class names from each of the ClassId elements
      // in the aClassId array of ClassId and compare it with the CvFederationSwitches
      for (int i = 0; i < aClassId.length; i++) {
          boolean isInstance = false;
          try {
              // If the type check throws, the class id is treated as not matching.
              isInstance = sFederationSwitchesClassId.isInstanceOf(aClassId[i].getFullClassName());
          } catch (HException hex) {
            //ignore
          }
          if (isInstance) {
              // look into the cages of the frames to see if any of them
              // is of the federation switches type
              forceInstance = false;
              CvMethodRouter methodRouter = CvMethodRouter.getMethodRouter();
              ClassId classId = new ClassId(CvFrame.class);
              Enumeration frameList = null;

              try {
                  frameList = methodRouter.enumInstances(classId, 0);
              }
              catch (PIHscClientException pihexc) {
                  logInfo("CVMOMROT", methodName, "Failed to get the frame instances.", pihexc);
                  pihexc.printStackTrace();
              }

              // With no frames, the method returns an empty set at once, without checking the
              // remaining class ids.
              if (frameList == null || !frameList.hasMoreElements()) {
                  return mSet;
              }

              // for each CVFrame in the enum, we task to associate the frame's
              // ManagedObject instances with cages and enumerate the CvCage objects
              // returned.
              // From each CvCage object, get its _type, compare it with 0x30 and
              // stop searching as soon as a cage with _type 0x30 is found.
              Enumeration cageList = null;
              ObjectId frameId = null;
              Set cvFrames = null;
              ClassId cageClassId = null;
              String tgtClass = "IBMHSC_FrameCage";
              String spClass = "IBMHSC_Cage";
              String tgtRole = null;
              String spRole = null;
              boolean includeQualifyiers = true;
              boolean includeClassOrigin = true;
              String arrayOfProps[] = null;
              short cageType = FEDERATION_SWITCHES_CAGE_TYPE;
              // The scan stops at the first cage of the switch type; one such cage is enough for
              // the group to exist.
              while (frameList.hasMoreElements() && (forceInstance != true)) {
                  CvFrame aFrame = (CvFrame)frameList.nextElement();

                  ObjectId aFramesOID = aFrame.getObjectId();

                  try {
                      cageList = methodRouter.associators(aFramesOID, tgtClass, spClass, tgtRole, spRole, includeQualifyiers, includeClassOrigin, arrayOfProps);
                  }
                  catch (PIHscClientException associatorsE) {
                      logInfo("CVMOMROT", methodName, "Failed to get the cage children for the frame: " + aFramesOID, associatorsE);
                      associatorsE.printStackTrace();
                  }

                  if (cageList != null) {
                      while (cageList.hasMoreElements() && (forceInstance != true)) {

                        CvCage aCage = (CvCage) cageList.nextElement();

                        short aCageType = aCage.getType();

                        logInfo("CVMOMROT", methodName, "MOM-TEST cage = " + aCage + " cageType = " + aCageType);

                        if (cageType == aCageType) {
                            logInfo("CVMOMROT", methodName, "MOM-TEST Found a frame containing federation switches, framdId = " + aFramesOID);
                            forceInstance = true;
                        }
                      } // end while hasMoreElements for cageList...
                  }

              } // end while for this frame
          } // end if this class is instance of
      } // end for each classid

      // The group is added only when some frame holds a federation switch cage.
      if (forceInstance == true) {
          mSet.add(CvFederationSwitches.getInstance());
      }

      logInfo("CVMOMROT", methodName, "<- (switch count = " + mSet.size()+ ")");

      return mSet;
  } // end getInventory()
}
