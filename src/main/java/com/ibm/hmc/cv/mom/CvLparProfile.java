/*
 * Represents a logical-partition profile as a provided object whose identity fields are parsed
 * from its ObjectId key properties. A class-wide regular expression splits the "PartitionName" key
 * into a leading number and three alphanumeric fields. Each of those fields is returned by its own
 * getter, while "SettingID" supplies the name. Class loading compiles the pattern, fixes the
 * supported status set to OPERATING and reads a properties map. Every constructor then runs init,
 * which applies that status, registers each map entry as a class interface implementation and
 * finally marks initialization complete.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hsc.ccfw.mom.MTMS;
import com.ibm.hsc.ccfw.mom.MTMSProperties;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class CvLparProfile extends CvProvidedObject implements
		CvCommonInterface, MTMS, MTMSProperties {

	/**
	 * Keys are cast to Class and values are passed on as the implementing object in init, which
	 * skips registration entirely when this map is null.
	 */
	static Map sPropertiesMap;

	private static final CvObjectProvider sProvider = CvLparProfileProvider
			.getCvLparProfileProvider();

	static Set sSUPPORTED_STATUS = new HashSet();

	private static Pattern sPattern;

	private static Matcher sMatcher;

	private static final String sUTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";

	/**
	 * Needs a whole-name match of four groups separated by single non-alphanumeric characters:
	 * digits, then three alphanumeric runs. For "3-AB-CD-EF", groups 1 to 4 are "3", "AB", "CD"
	 * and "EF". A name such as "3-AB-CD" does not match, so the parsing getters return null.
	 */
	private static final String sREG_EXP = "([0-9]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";

	static {
		try {
			sPattern = Pattern.compile(sREG_EXP);
		} catch (PatternSyntaxException pse) {
			Trace.trace("CVMOMROF", pse);
		}
		sSUPPORTED_STATUS.add(Status.OPERATING);
		String tPropertyPath = sUTILITY_CLASS_PROPERTIES;
		try {
			// When the framework lookup throws, the bare file name is kept, so the properties read
			// is still attempted.
			tPropertyPath = BaseFileControl.getFilePath(
					sUTILITY_CLASS_PROPERTIES)
					+ sUTILITY_CLASS_PROPERTIES;
		} catch (HException he) {
			Trace.trace("CVMOMROF", he);
			tPropertyPath = sUTILITY_CLASS_PROPERTIES;
		}

		sPropertiesMap = PropertiesTool.readCustomProperties(tPropertyPath);
	}

	protected CvLparProfile() {
		super(sProvider);

		init();
		Trace.trace("CVMOMROT",
				"<> CvLparProfile.CvLparProfile()");
	}

	protected CvLparProfile(ObjectId pObjectId) {
		// Delegates to the private constructor with the shared singleton provider.
		this(sProvider, pObjectId);

	}

	private CvLparProfile(CvObjectProvider pProvider, ObjectId pObjectId) {

		super(pProvider, pObjectId);

		init();
		Trace.trace("CVMOMROT",
				"<> CvLparProfile.CvLparProfile()");
	}

	public String getMachineType() {
		String tMachineType = null;
		String tPartitionName = (String) getObjectId().getKeyProperty(
				"PartitionName");
		if (tPartitionName == null) {
			return tMachineType;
		}
		Matcher tMatcher = sPattern.matcher(tPartitionName);
		// matches() requires the whole name to fit the pattern; a partial fit leaves the result
		// null.
		if (tMatcher.matches()) {
			tMachineType = tMatcher.group(2);
		}
		return tMachineType;
	}

	public String getModel() {
		String tModel = null;
		String tPartitionName = (String) getObjectId().getKeyProperty(
				"PartitionName");
		if (tPartitionName == null) {
			return tModel;
		}
		Matcher tMatcher = sPattern.matcher(tPartitionName);
		if (tMatcher.matches()) {
			tModel = tMatcher.group(3);
		}
		return tModel;
	}

	public String getName() {

		// Reads the same key as getSettingId, so both methods return the same value.
		return (String) getObjectId().getKeyProperty(
				"SettingID");

	}

	public String getPartitionNumber() {
		String tPartitionNumber = null;
		String tPartitionName = (String) getObjectId().getKeyProperty(
				"PartitionName");
		if (tPartitionName == null) {
			return tPartitionNumber;
		}
		Matcher tMatcher = sPattern.matcher(tPartitionName);
		if (tMatcher.matches()) {
			// Group 1 may be empty because [0-9]* allows zero digits, so "-AB-CD-EF" yields ""
			// rather than null.
			tPartitionNumber = tMatcher.group(1);
		}
		return tPartitionNumber;
	}

	public String getSettingId() {
		return (String) getObjectId().getKeyProperty(
				"SettingID");
	}

	public String getSerialNumber() {
		String tSerialNum = null;
		String tPartitionName = (String) getObjectId().getKeyProperty(
				"PartitionName");
		if (tPartitionName == null) {
			return tSerialNum;
		}
		Matcher tMatcher = sPattern.matcher(tPartitionName);
		if (tMatcher.matches()) {
			tSerialNum = tMatcher.group(4);
		}
		return tSerialNum;
	}

	public String getUserDefinedName() {
		return (String) mObj.getProperty("UserDefinedName");
	}

	protected LocalizableText getCaption() {
		return new LocalizableText("CvMomBundle", "LparProfileCaption");
	}

	private void init() {
		// Set own class properties, then set up property change listening
		// for all cvImplemented class instance list properties.

		// First, set all CV Provided objects' status supported, acceptable, and
		// valid
		setSupportedStatus(sSUPPORTED_STATUS);
		// Supported and acceptable status share one static set holding only OPERATING, and the
		// status starts there.
		setAcceptableStatus(sSUPPORTED_STATUS);
		setStatus(Status.OPERATING);

		setAutoPersist(false);
		setGroupable(false);
		if (sPropertiesMap != null) {
			// propertiesMap contains a list of
			// cvInterface:utilityClassImplementor
			// pairs. Walk through these, adding as appropriate, associated
			// utility as list property contributor.
			//
			for (Iterator iter = sPropertiesMap.keySet().iterator(); iter
					.hasNext();) {
				Class cvInterface = (Class) iter.next();
				Object objImplementingClass = sPropertiesMap.get(cvInterface);
				super.addClassInterfaceImpl(getClass(), cvInterface,
						objImplementingClass);
			} // end of propertiesMap entries

		} // end of test for propertiesMap not null

		// Set only after every map entry has been registered as a contributor.
		setInitCompleted(true);

	} // end of init()
}
