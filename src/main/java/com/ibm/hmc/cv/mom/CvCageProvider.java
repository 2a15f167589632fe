package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <p>Title: CvCageProvider class</p>
 * <p>Description: CageProvider </p>
 */
public class CvCageProvider extends CvObjectProvider implements CvCommonInterface
{
    // Fields
    // The classId of CvCage object
    private static ClassId sCageClassId = new ClassId(CvCage.class);

    /**
     * Returned by getMyClassName as the provider name.
     */
    private static String sCageProvider = "CvCageProvider";

    // the supported ClassIds
    private static ClassId[] sSupportedClasses = { sCageClassId };

    //	 The singleton instance of this class
    private static CvCageProvider sProvider = null;

    /**
     * Constructor
     */
    private CvCageProvider()
    {
        super(sSupportedClasses);
        Trace.trace("CVMOMROT", "<> CvCageProvider.CvCageProvider()");
    }

    /**
    * Get the singleton instance of this class 
     * @return the singleton instance of this class
     */
    public static synchronized CvCageProvider getCvCageProvider()
    {
        // Lazy creation; the method is synchronized so concurrent callers get one instance.
        if (sProvider == null)
        {
            sProvider = new CvCageProvider();
            
        }

        Trace.trace("CVMOMROT",
            "<> CvCageProvider.getCvCageProvider()");
        return sProvider;
    }

    /** 
     * Return the caption of the object. 
     * @return the caption of the object. 
     */    
    protected LocalizableText getCaption()
    {
        // Uses the ComputerSystem caption key, not the cage key.
        return new LocalizableText("CvMomBundle", "ComputerSystemCaption");
    }

    /**
     * Get the class id of the managed objects from this provider 
     * @return a ClassId
     */
    protected ClassId getMyClassId()
    {
        return sCageClassId;
    }

    /**
     * Get the name of the provider 
     * @return the name of the provider
     */
    protected String getMyClassName()
    {
        return sCageProvider;
    }
}
