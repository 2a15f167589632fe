package com.ibm.hmc.cv.mom;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Enumeration;

/**
 * class that instantiates managed object for an C/V IODrawer system
 */
public class CvIODrawerProvider extends CvObjectProvider implements CvCommonInterface {

    // the class id for IODrawer
    private static ClassId sIODrawerClassId = new ClassId(CvIODrawer.class);
    // name of this provider 
    private static String sIODrawerProvider = "CvIODrawerProvider";
    // array of supported managed objects
    private static ClassId[] sSupportedClasses = { sIODrawerClassId };
    
    /* singleton instance used by getCvIODrawerProvider() */
    private static CvIODrawerProvider sProvider;

    /**
     * Constructor private no-arg constructor which constructs a 
     * <code>CvIODrawerProvider</code> object.
     */
    private CvIODrawerProvider() {
        // Only CvIODrawer is declared as supported, so this provider instantiates nothing else.
        super(sSupportedClasses);
        
        Trace.trace("CVMOMROT", "<> CvIODrawerProvider.CvIODrawerProvider()");
    }

    /**
     * Returns the singleton <code>CvIODrawerProvider</code>.
     * @return A <code>CvIODrawerProvider</code> instance.
     */
    public static synchronized CvIODrawerProvider getCvIODrawerProvider() {
        // The synchronized method ensures that only one provider instance is ever created.
        if (sProvider == null) {
            sProvider = new CvIODrawerProvider();
        }
        
        Trace.trace("CVMOMROT", "<> CvIODrawerProvider.getCvIODrawerProvider()");
        
        // return the singleton instance
        return sProvider;
    }
    
    /**
     * This function takes an object id for an IODrawer and returns the associated frame.
     * @param aObjectId Object id for the IODrawer object to find the associated frame.
     * @return Frame object if one was found based on the object id; null otherwise
     */
    public CvFrame getFrame(ObjectId aObjectId) {
        String methodName = "getFrame";
        logInfo("CVMOMROT", methodName, "-> objectId = " + aObjectId);

        // declare and initialize return value
        CvFrame retFrame = null;

        // get method router MOM
        CvMethodRouter methodRouter = CvMethodRouter.getMethodRouter();
        
        // Get frame for this IODrawer based on objectId.
        String assocClassName = "IBMHSC_FrameIODrawer";
        // The search uses CIM associators: from the drawer through IBMHSC_FrameIODrawer to
        // IBMHSC_Frame. Null role filters match any role, and a null property list returns all
        // properties.
        String resultClassName = "IBMHSC_Frame";
        String role = null;
        String resultRole = null;
        boolean includeQualifiers = true;
        boolean includeClassOrigin = true;
        String[] propertyList = null;
        Enumeration retObjects = null;
        
        try {
            retObjects = methodRouter.associators(
                            aObjectId,
                            assocClassName,
                            resultClassName,
                            role,
                            resultRole,
                            includeQualifiers,
                            includeClassOrigin,
                            propertyList);
        
        } catch (PIHscClientException e) {
            // A client failure is logged and not rethrown, so the caller sees null just as if no
            // frame were associated.
            logInfo("CVMOMROT",
                    methodName,
                    "failed to get the associated frame for the IODrawer: " + aObjectId 
                        + ", e: " + e, e);
        }
        
        // Only the first associated frame is used; any further results are ignored. The cast
        // assumes that the router returns CvFrame objects.
        if (retObjects != null && retObjects.hasMoreElements()) {
            // get the first frame object
            retFrame = (CvFrame)retObjects.nextElement();
            
        }else{
            logInfo("CVMOMROT",
                    methodName,
                    "<> MOM-TEST No associated frame was found for the IODrawer: " 
                    + aObjectId);
        }

        logInfo("CVMOMROT",
                methodName,
                "<- MOM-TEST (retFrame = " + retFrame + ")");

        // return the frame found
        return retFrame;
    }
      
    /**
     * Method from <code>ProvidedObject</code> to get the caption.  This method
     * returns a caption (if necessary) that can NOT be achieved through a property on the 
     * object.
     * @return a <code>LocalizableText</code> object that contains the caption for this object.
     */
    protected LocalizableText getCaption() {
        return new LocalizableText("CvMomBundle", "IODrawerCaption" );
    }

    /**
     * Returns the class id of the IODrawer.
     */
    protected ClassId getMyClassId() {
        return sIODrawerClassId;
    }

    /**
     * Returns the name of this provider.
     */
    protected String getMyClassName() {
        return sIODrawerProvider;
    }
}
