/*
 * Names the resource bundles, screen element identifiers, helper bean class names, list limits,
 * error ids and logging descriptors that the connectivity task code shares, as an interface
 * holding only constant fields. Every field is implicitly public, static and final. The String and
 * int values are compile-time constants, so Java copies them into each class that reads them, and
 * a changed value only takes effect once those classes are recompiled.
 */
package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hwmca.fw.log.ClassLogInfo;

/*
** Description: Connectivity constants interface
**
*/

public interface ConnectivityConstants {

	// -----------------------------------------------------------
	// ---- Paths (with package names) to constants files.		
	// -----------------------------------------------------------
	String TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.ConnectivityText";
	/**
	 * The message bundle lives under a different base name from the text bundle above it, so a key
	 * has to be looked up in the bundle that actually defines it.
	 */
	String MSG_BUNDLE_NAME = "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";
	String FW_RES_MSGS = "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs";

	// -----------------------------------------------------------
	// ---- General Constants	
	// -----------------------------------------------------------
	String MSG_ID = "W";
	/**
	 * Six matches the six CONN_ panel names below, from the main panel through the dummy entry.
	 */
	int NUM_STACK_CONNECTIVITY_PANELS = 6;
	/**
	 * Four matches the four CONN_SELECTION_ group names: dial-up, SSL, VPN and pass-through.
	 */
	int NUM_CONNECTIVITY_SELECTION = 4;

	String AUIML_FILE = "com.ibm.hsc.iw.tasks.connectivity.res.Connectivity";
	String LICENSE_AGREEMENT_FILE = "com.ibm.hsc.remotesupport.service.res.LicenseAgreement";
	/**
	 * The key under which the license agreement text is read from the bundle named on the line
	 * above.
	 */
	String LICENSE_AGREEMENT_KEY = "TEXT";
	String AUIML_LICENSE_FILE = "com.ibm.hsc.iw.tasks.connectivity.res.ServiceAgreement";

	// -----------------------------------------------------------
	// ---- Main view Element names/attribute constants
	// -----------------------------------------------------------
	String SERVICE_AGREEMENT_PANEL					= "ServiceAgreementPanel";
	String ACCEPT_BUTTON								= "AcceptButton";
	String DECLINE_BUTTON							= "DeclineButton";

	String CONN_MAIN_PANEL							= "ConnectivityMainPanel";
	String CONN_CONF_DIALUP_PANEL					= "ConfigureDialUpPanel";
	String CONN_CONF_SSL_PANEL						= "ConfigureSSLPanel";
	String CONN_USE_VPN_PANEL						= "UseVPNPanel";
	String CONN_CONF_PASSTHRU_PANEL					= "ConfigurePassThruPanel";
	String CONN_DUMMY_PANEL							= "";

	/**
	 * These are fully qualified class names held as plain strings, so the compiler does not catch
	 * a rename or move of these classes, and each string must be edited by hand.
	 */
	String ADD_PASSTHRU_BEAN_CLASS_NAME				= "com.ibm.hsc.iw.tasks.connectivity.AddPassThruSystemBean";
	String EDIT_PASSTHRU_BEAN_CLASS_NAME			= "com.ibm.hsc.iw.tasks.connectivity.EditPassThruSystemBean";
	String ADD_PHONE_NUMBER_BEAN_CLASS_NAME			= "com.ibm.hsc.iw.tasks.connectivity.AddPhoneNumberBean";
	String EDIT_PHONE_NUMBER_BEAN_CLASS_NAME		= "com.ibm.hsc.iw.tasks.connectivity.EditPhoneNumberBean";
	String MODEM_CONFIG_BEAN_CLASS_NAME				= "com.ibm.hsc.iw.tasks.connectivity.ModemConfigBean";
	String SERVICE_AGREEMENT_BEAN_CLASS_NAME		= "com.ibm.hsc.iw.tasks.connectivity.ServiceAgreementBean";

	String CONN_SELECTION_DIALUP					= "DialupGroup";
	String CONN_SELECTION_SSL						= "SSLGroup";
	String CONN_SELECTION_VPN						= "VPNGroup";
	String CONN_SELECTION_PASSTHRU					= "PassThruGroup";

	String ADD_BUTTON								= "AddButton";
	String OK_BUTTON								= "OkButton";
	String CANCEL_BUTTON							= "CancelButton";

	String GROUP_PASSTHRU_SYSTEMS					= "PassThruSystemsGroup";
	String TABLE_PASSTHRU_SYSTEMS					= "PassThruSystemsTable";
	String ADD_PASSTHRU_GROUP_ELEMENT				= "AddPassThruSystemPanel";
	String EDIT_PASSTHRU_GROUP_ELEMENT				= "EditPassThruSystemPanel";
	/**
	 * Several constants share a value: this one, ADD_BUTTON and ADD_DIALUP_ADD_BUTTON are all
	 * "AddButton". The same holds for the edit, OK and cancel names, so a match on the string
	 * alone cannot tell which group an event came from.
	 */
	String ADD_PASSTHRU_ADDRESS_BUTTON				= "AddButton";
	String EDIT_PASSTHRU_ADDRESS_BUTTON				= "EditButton";
	String REMOVE_PASSTHRU_ADDRESS_BUTTON			= "RemoveButton";
	String UP_PASSTHRU_ADDRESS_BUTTON				= "UpButton";
	String DOWN_PASSTHRU_ADDRESS_BUTTON				= "DownButton";

	String GROUP_PHONE_NUMBERS						= "PhoneNumbersGroup";
	String TABLE_PHONE_NUMBERS						= "PhoneNumbersTable";
	String ADD_PHONE_NUMBER_GROUP_ELEMENT			= "AddPhoneNumberPanel";
	String EDIT_PHONE_NUMBER_GROUP_ELEMENT			= "EditPhoneNumberPanel";
	String CONF_MODEM_GROUP_ELEMENT					= "ModemConfigPanel";
	/**
	 * The phone number buttons carry a trailing 1, so their names differ from the pass-through
	 * table's AddButton, EditButton, RemoveButton, UpButton and DownButton.
	 */
	String ADD_PHONE_NUMBER_BUTTON					= "AddButton1";
	String EDIT_PHONE_NUMBER_BUTTON					= "EditButton1";
	String REMOVE_PHONE_NUMBER_BUTTON				= "RemoveButton1";
	String UP_PHONE_NUMBER_BUTTON					= "UpButton1";
	String DOWN_PHONE_NUMBER_BUTTON					= "DownButton1";
	String MODEM_CONFIG_BUTTON						= "ModemConfigButton";
	
	String MODEM_DIAL_PREFIX = "DialPrefix";

	String MODEM_GROUP								= "ModemGroup";
	String COMBOBOX_STATE_PROVINCE					= "StateProvince";
	String TABLE_PREDEFINED_NUMBERS					= "PredefinedNumbersTable";
	String EDITBOX_PHONE_NUMBER						= "PhoneNumber";
	String EDITBOX_COMMENT							= "Comment";
	/**
	 * These dial-up entries reuse the generic button strings, for example ADD_DIALUP_ADD_BUTTON
	 * equals ADD_BUTTON.
	 */
	String ADD_DIALUP_ADD_BUTTON					= "AddButton";
	String ADD_DIALUP_CANCEL_BUTTON					= "CancelButton";
	String EDIT_DIALUP_OK_BUTTON					= "OkButton";
	String EDIT_DIALUP_CANCEL_BUTTON				= "CancelButton";

	/**
	 * Pulse and tone are two separate radio button names for the modem dialing mode.
	 */
	String RADIO_BUTTON_PULSE						= "PulseRadioButton";
	String RADIO_BUTTON_TONE						= "ToneRadioButton";

	String GROUP_PROXY								= "ProxyGroup";
	String CHECKBOX_USE_SSL_PROXY					= "UseSSLProxyCheckbox";
	String EDITBOX_SSL_PROXY_ADDRESS				= "SSLProxyAddress";
	String EDITBOX_SSL_PROXY_PORT					= "SSLProxyPortNumber";
	String CHECKBOX_AUTH_SSL_PROXY					= "AuthenticateSSLProxyCheckbox";
	String EDITBOX_SSL_PROXY_USER					= "SSLProxyUser";
	/**
	 * The password and its confirmation are separate fields, so a comparison of their two values
	 * is possible.
	 */
	String EDITBOX_SSL_PROXY_PW						= "SSLProxyPassword";
	String EDITBOX_SSL_PROXY_CONFIRM_PW				= "SSLProxyConfirmPassword";


	// -----------------------------------------------------------
	// ---- Class specific constants	
	// -----------------------------------------------------------
	int MAX_PHONE_NUMBERS							= 5;
	/**
	 * Both lists are capped at five entries.
	 */
	int MAX_PASSTHRU_SYSTEMS						= 5;


	// -----------------------------------------------------------
	// ---- AusMicrocode constants
	// -----------------------------------------------------------
	short ERRID_0001								= 0x0001;
	/**
	 * Error identifiers are declared as short, and each hex literal fits in that range without a
	 * cast.
	 */
	short ERRID_0002                                = 0x0002;

	/**
	 * Unlike the constants above, these objects are built once, when the interface is first
	 * initialized. Every entry passes the same two byte values and differs only in the class name
	 * string it records.
	 */
	ClassLogInfo LOG_INFO_TASK 						= new ClassLogInfo((byte) -88, (byte) 126, "ConnectivityTask");
	ClassLogInfo LOG_INFO_MAIN 						= new ClassLogInfo((byte) -88, (byte) 126, "ConnectivityMainBean");
	ClassLogInfo LOG_INFO_DIALUP  					= new ClassLogInfo((byte) -88, (byte) 126, "ConfigureDialUpBean");
	ClassLogInfo LOG_INFO_PHONE_NUMBER_ADD			= new ClassLogInfo((byte) -88, (byte) 126, "AddPhoneNumberBean");
	ClassLogInfo LOG_INFO_PHONE_NUMBER_EDIT			= new ClassLogInfo((byte) -88, (byte) 126, "EditPhoneNumberBean");
	ClassLogInfo LOG_INFO_VPN 						= new ClassLogInfo((byte) -88, (byte) 126, "ConfigureVPNBean");
	ClassLogInfo LOG_INFO_PASSTHRU 					= new ClassLogInfo((byte) -88, (byte) 126, "ConfigurePassThruBean");
	ClassLogInfo LOG_INFO_PASSTHRU_ADD				= new ClassLogInfo((byte) -88, (byte) 126, "AddPassThruSystemBean");
	ClassLogInfo LOG_INFO_PASSTHRU_EDIT				= new ClassLogInfo((byte) -88, (byte) 126, "EditPassThruSystemBean");
	ClassLogInfo LOG_INFO_MODEM_CONFIG				= new ClassLogInfo((byte) -88, (byte) 126, "ModemConfigBean");
	ClassLogInfo LOG_INFO_SERVICE_AGREEMENT			= new ClassLogInfo((byte) -88, (byte) 126, "ServiceAgreementBean");

}
