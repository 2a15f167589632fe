package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 *  CVSystemProfileProvider provides objects that represent user-defined CEC profiles.
 */
public class CvSystemProfileProvider extends CvObjectProvider implements
		CvCommonInterface {

	/**
	 * The single supported class; the provider base class receives it through sSupportedClasses
	 * and getMyClassId returns the same instance.
	 */
	private static ClassId sProfileClassId = new ClassId(CvSystemProfile.class);
	
	private static String sSystemProfileProvider = "CvSystemProfileProvider";

	private static ClassId [] sSupportedClasses = {sProfileClassId};

	// this is for singleton design
	private static CvSystemProfileProvider sProvider;

	/**
	 * Private no args constructor
	 */
	private CvSystemProfileProvider () {

		// The base class is given the supported-class array before anything else runs, so the
		// provider answers only for CvSystemProfile objects.
		super(sSupportedClasses);

		Trace.trace("CVMOMROT", "<> CvSystemProfileProvider.CvSystemProfileProvider()");

	}

	/** 
	 * static method that returns an instance of this class 
	 * @return CvSystemProfileProvider instance
	 */
	public static synchronized CvSystemProfileProvider getCvSystemProfileProvider() {
		// Synchronized lazy creation: concurrent first callers all get the same instance, and the
		// constructor runs at most once.
		if (sProvider == null)
			sProvider = new CvSystemProfileProvider();
		
		Trace.trace("CVMOMROT", "<> CvSystemProfileProvider.getCvSystemProfileProvider()");
		
		return sProvider ;
		
	}
	
	protected LocalizableText getCaption() {
		return new LocalizableText("CvMomBundle", "SystemProfileCaption");
	}
	
	protected ClassId getMyClassId() {
		return sProfileClassId;
	}
	
	protected String getMyClassName() {
		return sSystemProfileProvider;
	}
	
}
