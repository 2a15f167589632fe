package com.ibm.hsc.iw.tasks.changepw;

import com.ibm.hwmca.fw.log.ClassLogInfo;

/**
 * Class ChangePasswordConstants.
 * <p>
 * This class contains strings with read-only values that is static values
 * used by the classes managing the Guided Setup Wizard sessions.
 * 
 */
public interface ChangePasswordConstants
{
	/** Fully qualified name of the TextBundle containing the constants for the ChangePassword task */
	static final String TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.ChangePasswordText";

	/** Fully qualified name of the TextBundle containing the messages for the Guided Setup Wizard */
	static final String MSG_BUNDLE_NAME = "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";

	/** PI Message ID */
	final String MSG_ID = "W";

	/** Fully qualified name of the Hscroot AUIML file */
	static final String HSCROOT_AUIML_FILE = "com.ibm.hsc.iw.tasks.changepw.res.Hscroot";

	/** Fully qualified name of the Root AUIML file */
	static final String ROOT_AUIML_FILE = "com.ibm.hsc.iw.tasks.changepw.res.Root";

	/** The name of the hscroot group element in the AUIML definition files */
	static final String HSCROOT_GROUP_ELEMENT = "hscroot";

	/** The name of the root group element in the AUIML definition files */
	static final String ROOT_GROUP_ELEMENT = "root";

	/** The name of the userid group element in the AUIML definition files */
	static final String USERID_GROUP_ELEMENT = "Group1";

	/** The name of the implementation class for the Guided Setup Wizard's ChangePassword task */
	static final String BEAN_CLASS_NAME = "com.ibm.hsc.iw.tasks.changepw.ChangePasswordBean";

	/** Error id 1 */
	static final short ERRID_0001 = 1;

	/** Error id 2 */
	static final short ERRID_0002 = 2;

	/** Error id 3 */
	static final short ERRID_0003 = 3;

	/** Log info to be used when writing log entries for this class */
	static final ClassLogInfo LOG_INFO = new ClassLogInfo((byte) -88, (byte) 126, "ChangePWBean");
}
