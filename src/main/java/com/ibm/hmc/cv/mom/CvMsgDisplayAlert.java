package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

@SuppressWarnings("unused" )
public class CvMsgDisplayAlert extends CvProvidedObject implements CvCommonInterface {

	private static final CvObjectProvider sProvider = CvMsgDisplayAlertProvider.getInstance();

	private static final String TRACE_MASKT = "CVMDISPT";

	private static final String TRACE_MASKF = "CVMDISPF";

	private static final String TRACE_MASKD = "CVMDISPD";

	protected CvMsgDisplayAlert() {

		// Uses the shared provider instance, not a new one.
		super(sProvider);

		init();

		Trace.trace(TRACE_MASKT, "<> CvMsgDisplayAlert.CvMsgDisplayAlert()");
	}

	public CvMsgDisplayAlert(CvObjectProvider provider, ObjectId id) {
		super(provider, id);

		init();

		Trace.trace(TRACE_MASKT, "<> CvMsgDisplayAlert.CvMsgDisplayAlert()");
	}

	// This is a special 'leaf' object. It does not have a name...
	public String getName() {
		// Always throws; callers must not expect a name from this object.
		throw Util.getUnsupportedGetOperationException("UserDefinedName");
	}

	/**
	 * Property access is not supported by this object.
	 * 
	 * @param aPropertyName the name of the desired property
	 * @throws UnsupportedOperationException always
	 */
	public Object getProperty(String aPropertyName) {

		throw Util.getUnsupportedGetOperationException(aPropertyName);
	}

	/**
	 * Property access is not supported by this object.
	 * 
	 * @param aPropertyNames the names of the desired properties
	 * @throws UnsupportedOperationException always
	 */
	public Map getProperties(String[] aPropertyNames) {

		throw Util.getUnsupportedGetOperationException(aPropertyNames);
	}

	// This is a special 'leaf' object. It does not have a name...
	public String getUserDefinedName() {
		throw Util.getUnsupportedGetOperationException("UserDefinedName");
	}

	protected LocalizableText getCaption() {
		return new LocalizableText("CvMomBundle", "MsgDisplayAlertCaption");
	}

	private void init() {

		// Marks the object as fully set up, since it has no properties to load.
		this.setInitCompleted(true);
	}
}
