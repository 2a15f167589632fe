/*
 * Wraps each call on the download object reached through the shared IOSurveyResultsData, adding
 * entry, exit and outcome tracing and one error policy. Every method fetches the download object
 * from getResultsData() at call time and hands its arguments on. A UcodeSurveyException from that
 * layer is rethrown as it stands. Any other Throwable becomes a new UcodeSurveyException built by
 * TokenizeArgs from "0042" and the throwable's message. initProperties and saveProperties share
 * the props held on the results data, so a save writes whatever the last load or another setter
 * left there.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;

/*
**    Traced wrappers around the IO download calls for microcode surveys,
**    RPM package handling and microcode properties.
*/

public class IOSurveyResultsExt {

	/**
	 * Trace masks: TRACE_MASKT marks method entry and exit, TRACE_MASKF marks request outcomes,
	 * and TRACE_MASKD marks the call notice in the two property methods.
	 */
	private static final String TRACE_MASKD = "JUCODECD";
    private static final String TRACE_MASKF = "JUCODECF";
    private static final String TRACE_MASKT = "JUCODECT";
 
    private String _remoteSite = null;
    private String _userid = null;
    private String _password = null;
    private String _excKey = null;
    private Object _excArgs[] = null;
    private static final String cdvar = "CDROM";
	private static final String webvar = "HTTP";


	/**
	 * Holds all the state the methods use; the download object and the props are both read through
	 * it on each call, never cached here.
	 */
	IOSurveyResultsData resultsData;
	
	
	/**
	 * Takes the results holder with no null check. With null, each wrapped call fails inside its
	 * try and surfaces as the "0042" exception. initProperties differs: its first setProps call
	 * sits outside the try, so it throws the raw NullPointerException.
	 */
	public IOSurveyResultsExt(IOSurveyResultsData results) {
		resultsData = results;
	}// public IOSurveyResultsExt(...)

	public IOSurveyResultsData getResultsData() {
		return resultsData;
	}
	

	// doEfixSurvey
	public SurveyFileResult doEfixSurvey(String remoteSite, String downloadPath) throws UcodeSurveyException {
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IOSurveyResultsExt.doEfixSurvey()");
		int i = 0;
		SurveyFileResult fixsurvey;
		try {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "doEfixSurvey request started for " + remoteSite);
			// The survey result comes back from the download layer unchanged; this wrapper adds no
			// checks on it.
			fixsurvey = getResultsData().getIODownload().doUcodeSurvey(remoteSite, downloadPath);
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "doEfixSurvey request was successfull for " + remoteSite);
		} catch (UcodeSurveyException UEE) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "UcodeSurveyException doEfixSurvey request failed for " + remoteSite);
			throw UEE;
		} catch (Throwable t) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "doEfixSurvey request failed.");
			// The wrapped exception carries one argument, the original message, which is null when
			// the throwable had none; the original stack trace is not attached.
			Object boxedArgs[] = new Object[1];
			boxedArgs[0] = t.getMessage();
			throw new com.ibm.hmc.ui.sys.updates.UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0042", boxedArgs));
		}
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IOSurveyResultsExt.doEfixSurvey()");
		return fixsurvey;
	} // doEfixSurvey
	
	
	// doRPMPackageInstall
	public void doRPMPackageInstall(String remoteSite, String rpmPackageName, String rpmVersion, String mediaPathPrefix, String rpmDirName, String remoteUserName, String remotePassword, String remoteAUTHFlag) throws UcodeSurveyException {
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IOSurveyResultsExt.doRPMPackageInstall()");
		try {
			// The trace joins mediaPathPrefix and rpmPackageName, but the install call below
			// receives them as separate arguments.
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- rpm package install params are: " + remoteSite + ", " + mediaPathPrefix + rpmPackageName + ", and " + rpmVersion );
			// Argument order differs from this method's own: credentials and auth flag come before
			// mediaPathPrefix and rpmDirName, so a change to either signature must keep these
			// positions matched.
			getResultsData().getIODownload().RPMPackageInstall(remoteSite, rpmPackageName, rpmVersion, remoteUserName, remotePassword, remoteAUTHFlag, mediaPathPrefix,rpmDirName);
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "doRPMPackageInstall request was successfull for " + remoteSite + ":" + rpmPackageName);
		} catch (UcodeSurveyException UEE) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "UcodeSurveyException doRPMPackageInstall request failed for " + remoteSite + ":" + rpmPackageName);
			throw UEE;
		} catch (Throwable t) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "doRPMPackageInstall request failed.");
			Object boxedArgs[] = new Object[1];
			boxedArgs[0] = t.getMessage();
			throw new com.ibm.hmc.ui.sys.updates.UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0042", boxedArgs));
		}
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IOSurveyResultstExt.doRPMPackageInstall()");
	} // doRPMPackageInstall
	
	// doRPMPackageErase
	public void doRPMPackageErase(String remoteSite, String rpmPackageName, String rpmVersion, String mediaPathPrefix) throws UcodeSurveyException {
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IOSurveyResultstExt.doRPMPackageErase()");
		try {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- rpm package erase params are: " + remoteSite + ", " + mediaPathPrefix + rpmPackageName + ", and " + rpmVersion );
			// Prefix and package name are joined with no separator, e.g. "/media/" and "pkg" give
			// "/media/pkg", so any separator must already end mediaPathPrefix. Erase takes no
			// credentials, unlike install and query.
			getResultsData().getIODownload().RPMPackageErase(remoteSite, mediaPathPrefix + rpmPackageName, rpmVersion);
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "doRPMPackageErase request was successfull for " + mediaPathPrefix + rpmPackageName);
		} catch (UcodeSurveyException UEE) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "UcodeSurveyException doRPMPackageErase request failed for " + mediaPathPrefix + rpmPackageName);
			throw UEE;
		} catch (Throwable t) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "doRPMPackageErase request failed.");
			Object boxedArgs[] = new Object[1];
			boxedArgs[0] = t.getMessage();
			throw new com.ibm.hmc.ui.sys.updates.UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0042", boxedArgs));
		}
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IOSurveyResultstExt.doRPMPackageErase()");
	} // doRPMPackageErase

	//doUcodeInstall
	public void doUcodeInstall(String remoteSite, String remoteDirName, String ucodeFileName, String machtypeModel, String mediaPathPrefix) throws UcodeSurveyException {
		// At level 1 the entry trace already lists every argument, including the joined file path.
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IOSurveyResultstExt.doUcodeInstall()  " + remoteSite + " " + remoteDirName + " " + mediaPathPrefix+ucodeFileName + " " + machtypeModel );
		try {
			// The file name is prefixed the same way as in erase, while remoteDirName and
			// machtypeModel pass through untouched.
			getResultsData().getIODownload().ucodeInstall(remoteSite, remoteDirName, mediaPathPrefix + ucodeFileName, machtypeModel);
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "doUcodeInstall request was successfull for " + mediaPathPrefix + ucodeFileName);
		} catch (UcodeSurveyException UEE) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "UcodeSurveyException doUcodeInstall request failed for " + mediaPathPrefix + ucodeFileName);
			
			throw UEE;
		} catch (Throwable t) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "doUcodeInstall request failed.");
			Object boxedArgs[] = new Object[1];
			boxedArgs[0] = t.getMessage();
			throw new com.ibm.hmc.ui.sys.updates.UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0042", boxedArgs));
		}
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IOSurveyResultstExt.doUcodeInstall()");
	} // doUcodeInstall

	
	// getRPMInfo
	public String getRPMInfo(String remoteSite, String rpmPackageName, String remoteUserName, String remotePassword, String remoteAUTHFlag) throws UcodeSurveyException {
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IOSurveyResultstExt.getRPMInfo() ");
		// The empty default is never returned. The query either assigns rpminfo or throws, and
		// both catch blocks rethrow.
		String rpminfo = "";
		try {
			
			// Returns the query result as given; this wrapper neither parses nor checks it.
			rpminfo = getResultsData().getIODownload().RPMPackageQuery(remoteSite, rpmPackageName, remoteUserName, remotePassword, remoteAUTHFlag);
		} catch (UcodeSurveyException UEE) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "UcodeSurveyException getRPMinfoW request failed for " + rpmPackageName);
			throw UEE;
		} catch (Throwable t) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "getRPMinfoW request failed for " + rpmPackageName);
			Object boxedArgs[] = new Object[1];
			boxedArgs[0] = t.getMessage();
			throw new com.ibm.hmc.ui.sys.updates.UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0042", boxedArgs));
		}
		// The success trace sits after the try, so it runs only when the query returned normally.
		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "getRPMinfoW request was successfull for " + rpmPackageName);
		// The exit trace here needs level 2, unlike the level-1 exit traces in the other methods.
		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKT, "<- IOSurveyResultstExt.getRPMinfo()");
		return rpminfo;
	} // getRPMInfo
	

	// initProperties
	public void initProperties() throws UcodeSurveyException {
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IOSurveyResultsExt.initProperties()");

		// Props are cleared before the load, so a failed load leaves them null rather than keeping
		// the earlier values. Callers must not count on old props surviving an error.
		getResultsData().setProps(null);
		try {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKD, "initUcodeProperties call.");
			// Props are replaced only when initUcodeProperties returns; its result is stored as
			// is.
			getResultsData().setProps(getResultsData().getIODownload().initUcodeProperties());
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "initUcodeProperties request was successful.");
		} catch (UcodeSurveyException UEE) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "UcodeSurveyException initUcodeProperties request failed");
			throw UEE;
		} catch (Throwable t) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "initUcodeProperties request failed:" + t);
			Object boxedArgs[] = new Object[1];
			boxedArgs[0] = t.getMessage();
			throw new com.ibm.hmc.ui.sys.updates.UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0042", boxedArgs));
		}
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IOSurveyResultsExt.initUcodeProperties()");
		return;
	} // initProperties
	
	// saveProperties
	public void saveProperties() throws UcodeSurveyException {
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IOSurveyResultsExt.saveProperties()");

		try {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKD, "saveProperties   call.");
			// Saves whatever props the results data holds now. After a failed initProperties that
			// is null, and what saveUcodeProperties does with null depends on the download layer.
			getResultsData().getIODownload().saveUcodeProperties(getResultsData().getProps());
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "saveProperties request was successful.");
		} catch (UcodeSurveyException UEE) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "UcodeSurveyException saveProperties request failed");
			throw UEE;
		} catch (Throwable t) {
			// Unlike most wrappers, this failure trace appends the throwable itself, as does the
			// one in initProperties, so its type shows in the log.
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "saveProperties request failed: " + t);
			Object boxedArgs[] = new Object[1];
			boxedArgs[0] = t.getMessage();
			throw new com.ibm.hmc.ui.sys.updates.UcodeSurveyException(UcodeSurveyException.TokenizeArgs("0042", boxedArgs));
		}
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IOSurveyResultsExt.saveProperties()");
		return;
	} // saveProperties()

} //public class IOSurveyResultsExt
