/*
 * Supplies the single provider instance for LPAR profile objects. It declares CvLparProfile as its
 * only supported class and reports that class id, a fixed class name and the same localized
 * caption the profile uses.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class CvLparProfileProvider extends CvObjectProvider implements
        CvCommonInterface {

    private static ClassId sProfileClassId = new ClassId(CvLparProfile.class);

    private static String sLparProfileProvider = "CvLparProfileProvider";

    private static ClassId[] sSupportedClasses = { sProfileClassId };

    private static CvLparProfileProvider sProvider;

    private CvLparProfileProvider() {
        super(sSupportedClasses);

        Trace.trace("CVMOMROT",
                "<> CvLparProfileProvider.CvLparProfileProvider()");
    }

    public static synchronized CvLparProfileProvider getCvLparProfileProvider() {
        // Lazily creates the instance on first call; the synchronized method keeps concurrent
        // first callers from building two providers.
        if (sProvider == null) {
            sProvider = new CvLparProfileProvider();
        }
        Trace.trace("CVMOMROT",
                "<> CvLparProfileProvider.getCvLparProfileProvider()");
        return sProvider;
    }

    protected LocalizableText getCaption() {
        return new LocalizableText("CvMomBundle", "LparProfileCaption");
    }

    protected ClassId getMyClassId() {
        return sProfileClassId;
    }

    protected String getMyClassName() {
        return sLparProfileProvider;
    }
}
