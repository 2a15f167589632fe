/*
 * Adds six platform firmware and identity properties to the managed-object UI properties, each
 * with a localized column label from the CvUIBundle. One static set of their names drives every
 * override: names in it are answered here, and any other name is passed to the superclass. Values
 * come straight from the property map handed to getUIPropertyValueImpl under the same name, so
 * each UI property maps one-to-one onto the MOM property it needs.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectUIProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class defines the UIProperties associated with CvUpdateableObjects.
 */
public class CvUpdateableObjectUIProperties extends ManagedObjectUIProperties {

	public static final String PLATFORM_IPL_LEVEL = "PlatformIPLLevel";
	public static final LocalizableText PLATFORM_IPL_LEVEL_LABEL =
		new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle","common.ui.columns.platformipllevel");
	
	public static final String ACTIVATED_LEVEL = "ActivatedLevel";
	public static final LocalizableText ACTIVATED_LEVEL_LABEL =
		new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle","common.ui.columns.activatedlevel");
         
	public static final String EC_NUMBER = "ECNumber";
	public static final LocalizableText EC_NUMBER_LABEL =
		new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle","common.ui.columns.ecnumber");
   
	public static final String DEFERRED_LEVEL = "DeferredLevel";
	public static final LocalizableText DEFERRED_LEVEL_LABEL =
		new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle","common.ui.columns.deferredlevel");
	
	public static final String TYPE_MODEL = "PlatformType";
	public static final LocalizableText TYPE_MODEL_LABEL =
		new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle","cec.ui.columns.typemodel");
	
	public static final String SERIAL_NUM = "PlatformSerial";
	public static final LocalizableText SERIAL_NUM_LABEL =
		new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle","cec.ui.columns.serialnum");
	
	private static final String TRACE_MASKT = "CVOBJPVT"; // Trace masks
	private static final String TRACE_MASKF = "CVOBJPVF"; // Trace masks
	private static final String TRACE_MASKD = "CVOBJPVD"; // Trace masks
	
	/**
	 * Initial capacity 8 covers the six names added in the static block; the set is only read
	 * after class initialization.
	 */
	private static final Set ALL_PROPERTY_NAMES = new HashSet(8);
	static {
		ALL_PROPERTY_NAMES.add(PLATFORM_IPL_LEVEL);
		ALL_PROPERTY_NAMES.add(ACTIVATED_LEVEL);
		ALL_PROPERTY_NAMES.add(EC_NUMBER);
		ALL_PROPERTY_NAMES.add(DEFERRED_LEVEL);
		ALL_PROPERTY_NAMES.add(TYPE_MODEL);
		ALL_PROPERTY_NAMES.add(SERIAL_NUM);
	}
	
	/*
	 * Overridden methods from ManagedObjectUIProperties
	 */
	
	// public for obvious reasons (must have no arg constructor)
	public CvUpdateableObjectUIProperties() {
	}
	
	/**
	 * The six names are added to the set returned by the superclass, so that set is modified and
	 * returned rather than copied; a name already present is not duplicated.
	 */
	public Set getPropertyNames() {
		Set retval = super.getPropertyNames();
		retval.addAll(ALL_PROPERTY_NAMES);
		return retval;
	}

	/**
	 * Each of the six properties depends only on itself, so its own name joins whatever the
	 * superclass reports; other names get the superclass answer unchanged.
	 */
	public Set getDependentUIPropertyNames(String propName) {
		Set set = super.getDependentUIPropertyNames(propName);
		if (ALL_PROPERTY_NAMES.contains(propName)) {
			set.add(propName);
		}
		
		return set;
	}

	/**
	 * A listed property needs exactly the MOM property with the same name, given as an immutable
	 * one-element set; for example PlatformSerial requires only PlatformSerial.
	 */
	public Set getRequiredMOMPropertyNames(String propName) {
		if (ALL_PROPERTY_NAMES.contains(propName)) {
			return Collections.singleton(propName);
		}
		return super.getRequiredMOMPropertyNames(propName);
	}

	/**
	 * All six are reported as mutable without asking the superclass.
	 */
	public boolean isMutable(String propName) throws IllegalArgumentException {
		if (ALL_PROPERTY_NAMES.contains(propName)) {
			return true;
		}
		return super.isMutable(propName);
	}

	/**
	 * propName must not be null, since equals is called on it before any fallback.
	 */
	public LocalizableText getPropertyNameLabel(String propName) {
		if (propName.equals(PLATFORM_IPL_LEVEL))
			return PLATFORM_IPL_LEVEL_LABEL;
		if (propName.equals(ACTIVATED_LEVEL))
			return ACTIVATED_LEVEL_LABEL;
		if (propName.equals(EC_NUMBER))
			return EC_NUMBER_LABEL;
		if (propName.equals(DEFERRED_LEVEL))
			return DEFERRED_LEVEL_LABEL;
		if (propName.equals(TYPE_MODEL))
			return TYPE_MODEL_LABEL;
		if (propName.equals(SERIAL_NUM))
			return SERIAL_NUM_LABEL;
		
		return super.getPropertyNameLabel(propName);
	}

	protected Object getUIPropertyValueImpl(String uiPropertyName, ObjectId mogiObjId, Map pgiProps) {
		if (ALL_PROPERTY_NAMES.contains(uiPropertyName)) {
			Object value = pgiProps.get(uiPropertyName);
			
			Trace.trace(TRACE_MASKT, "<> CvUpdateableObjectUIProperties.getUIPropertyValueImpl(" +
					uiPropertyName + ") value: " + value);
	
			// A missing or null value is shown as an empty string, so a listed property never
			// yields null to the caller.
			return value == null ? "" : value;
		}
		
		return super.getUIPropertyValueImpl(uiPropertyName, mogiObjId, pgiProps);
	}

}
