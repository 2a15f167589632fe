package com.ibm.hmc.cv.mom;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * CvObjectProvider for Consoles.
 *
 * Extends CvObjectProvider.
 *
 * Implements CvCommonInterface. 
 *
 * @see CvCommonInterface
 *
 */  
public class CvConsoleProvider extends CvObjectProvider 
                               implements CvCommonInterface {

    private static ClassId sConsoleClassId = new ClassId(CvConsole.class);
    private static String sConsoleProvider = "CvConsoleProvider";
    private static ClassId[] sSupportedClasses = new ClassId[] {sConsoleClassId};
    /**
     * Created lazily by the synchronized getter, so all callers share exactly one provider.
     */
    private static CvConsoleProvider sProvider = null;


  /**
   * Gets class id of this provider. Derived class should implement it.
   * @return Class id of this provider.
   */
  protected ClassId getMyClassId() {
    return sConsoleClassId;
  }

  /**
   * Gets class name of this provider. Derived class should implement it.
   * @return Class name of this provider.
   */
  protected String getMyClassName() {
    return sConsoleProvider;
  }

  /**
   * Returns the caption of this console provider
   * @return LocalizableText object containing the localized caption of this object
   */
  protected LocalizableText getCaption() {
    return new LocalizableText("CvMomBundle", "ConsoleCaption");
  }

  /**
   * Creates the provider for the supported console class.
   */
  private CvConsoleProvider() {
    super(sSupportedClasses);
    Trace.trace("CVMOMROT", "<> CvConsoleProvider.CvConsoleProvider()");
  }

  /**
   * Synchronized so that concurrent first calls cannot create two providers.
   */
  synchronized static public CvConsoleProvider getCvConsoleProvider() {
    if ( sProvider == null ) {
        sProvider = new CvConsoleProvider();
    }

    Trace.trace("CVMOMROT", "<> CvConsoleProvider.getCvConsoleProvider()");
    return sProvider;
  }

  /**
   * Gets cached CvProvidedObject implementation for the Console object with the ObjectId.
   * If it is not cached yet, it is fetched through the method router and cached.
   * @param oid ObjectId of the console object.
   */
  protected CvProvidedObject getCachedObject(ObjectId oid) {
    String methodName="getCachedObject";
    Trace.trace("CVMOMROT", "-> CvConsoleProvider.getCachedObject: " + oid);
    logInfo("CVMOMROT", methodName, "-> oid: " + oid);

    // The cache is keyed by ObjectId, so lookups depend on ObjectId equality.
    CvProvidedObject cvObj = (CvProvidedObject) sObjectHash.get(oid);

    logInfo("CVMOMROT", methodName, "cached: " + cvObj);

    if ( null == cvObj ) {
      try {
        // On a cache miss the object is fetched through the method router and cached only when it
        // is not null; a null result is fetched again on the next call.
        cvObj = CvMethodRouter.getMethodRouter().getInstance(oid, 0);
        if ( null != cvObj ) sObjectHash.put(oid, cvObj);
        logInfo("CVMOMROT", methodName, "newObj: " + cvObj);

      } catch ( PIHscClientException e ) {
        //log it
        logInfo("CVMOMROT", methodName, "Failed to get a CvProvidedObject with the Id: " + oid, e);
      }
    }
    else {
			logInfo("CVMOMROT", methodName, "retrieving from the cached table for the cec: " + oid);
		}
    logInfo("CVMOMROT", methodName, "<- (cvObj=" + cvObj + ")");
    Trace.trace("CVMOMROT", "-> CvConsoleProvider.getCachedObject: " + oid);
    return cvObj;
  }

}
