/*
 * Holds the shared constants for the customer contact task: resource bundle names, keys for three
 * panels and their input fields, short error identifiers, and log descriptors. Other classes use
 * these strings as lookup keys, so each value must match the key where it is read.
 */
package com.ibm.hsc.iw.tasks.custinfo;

import com.ibm.hwmca.fw.log.ClassLogInfo;

public interface CustomerContactConstants
{
	public final static String TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.CustomerContactText";
	public final static String MSG_BUNDLE_NAME = "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";
	public final static String MSG_ID = "W";

	public final static String CUSTINFOPANEL1 = "customer_contact1";
	public final static String CUSTINFOPANEL2 = "customer_contact2";
	public final static String CUSTINFOPANEL3 = "customer_contact3";
	public final static String CUSTINFOPANELDUMMY = "";

	public final static String EDITBOX_STREET_ADDRESS = "StreetAddress";
	public final static String EDITBOX_STREET_ADDRESS2 = "StreetAddress2";
	public final static String EDITBOX_CITY_LOCALITY = "CityLocality1";
	public final static String EDITBOX_POSTAL_CODE = "PostalCode";

	public final static String COMBOBOX_COUNTRY_REGION = "CountryRegion";
	public final static String COMBOBOX_STATE_PROVINCE = "StateProvince";

	/**
	 * These address keys are kept apart from the plain field keys above, and their strings differ
	 * from them. Code must use the set that matches where the value is looked up.
	 */
	public final static String EDITBOX_STREET_ADDRESS_ADBEAN = "SreetAddress";
	public final static String EDITBOX_CITY_LOCALITY_ADBEAN = "CityLocality";
	public final static String EDITBOX_POSTAL_CODE_ADBEAN = "PostalCode1";

	public final static String EDITBOX_COMPANY_NAME = "CompanyName";
	public final static String EDITBOX_ADMIN_NAME = "AdminName";
	public final static String EDITBOX_ADMIN_PHONE_NUMBER = "PhoneNumber";

	/**
	 * Error identifiers run from 1 to 4 and are all distinct, so a new one needs the next unused
	 * value.
	 */
	public final static short ERRID_0001 = 1;
	public final static short ERRID_0002 = 2;
	public final static short ERRID_0003 = 3;
	public final static short ERRID_0004 = 4;

	//------------------------------------------------------------------------------------
	// ClassLogInfo objects for each file that lists the class name
	//------------------------------------------------------------------------------------
	public final static ClassLogInfo LOG_INFO1 = new ClassLogInfo((byte) 0xA8, (byte) 0x7E, "AdministratorBean1");
	/**
	 * Each descriptor uses the same two byte values and differs only in the class name string
	 * passed last.
	 */
	public final static ClassLogInfo LOG_INFO2 = new ClassLogInfo((byte) 0xA8, (byte) 0x7E, "AdministratorBean2");
	public final static ClassLogInfo LOG_INFO3 = new ClassLogInfo((byte) 0xA8, (byte) 0x7E, "SystemBean");

	public final static ClassLogInfo LOG_INFO_TASK = new ClassLogInfo((byte) 0xA8, (byte) 0x7E, "CustomerContactTask");
} // end of interface CustomerContactConstants
