/*
 * Lazily creates and hands out the single provider for shared processor pool objects. It registers
 * CvSharedProcPool's class id as its only supported class and supplies its caption, class id and
 * class name.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class CvSharedProcPoolProvider extends CvObjectProvider implements CvCommonInterface
{
	
    private static ClassId sSharedProcPoolClassId = new ClassId(CvSharedProcPool.class);

    private static String sSharedProcPoolProvider = "CvSharedProcPoolProvider";

    private static ClassId[] sSupportedClasses = {
        sSharedProcPoolClassId
    };

    private static CvSharedProcPoolProvider sProvider;

    private CvSharedProcPoolProvider()
    {
        super(sSupportedClasses);
        Trace.trace("CVMOMROT", "<> CvSharedProcPoolProvider.CvSharedProcPoolProvider()");
    }

    /**
     * The method is synchronized, so concurrent first calls create only one instance, and later
     * calls return that instance.
     */
    public static synchronized CvSharedProcPoolProvider getCvSharedProcPoolProvider()
    {
        if(sProvider == null)
        {
            sProvider = new CvSharedProcPoolProvider();
        }
        Trace.trace("CVMOMROT", "<> CvSharedProcPoolProvider.getCvSharedProcPoolProvider()");
        return sProvider;
    }

	protected LocalizableText getCaption()
	{
		return new LocalizableText("CvMomBundle", "SharedProcPoolCaption");
	}

	protected ClassId getMyClassId()
	{
		// Returns the same ClassId instance that is listed in sSupportedClasses.
		return sSharedProcPoolClassId;
	}

	protected String getMyClassName()
	{
		return sSharedProcPoolProvider;
	}

}
