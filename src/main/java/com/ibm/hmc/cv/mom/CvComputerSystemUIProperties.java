/*
 * Turns a computer system's raw managed-object properties, held in a map, into UI property values
 * and localized column labels. A static set of UI names decides which requests this subclass
 * answers, and any other name is passed to ManagedObjectUIProperties. getRequiredMOMPropertyNames
 * and getDependentUIPropertyNames describe the same raw-to-UI links in opposite directions, so a
 * change to one needs the matching change in the other. getUIPropertyValueImpl builds each value:
 * it divides unit counts by 100, joins available and configured counts into summaries, tests
 * capability bit masks and decodes CoD state codes through private helpers.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.common.cec.CecModes;
import com.ibm.hmc.cv.ui.NumberFormatUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.managed.ManagedObjectUIProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds no instance state: every instance shares the same static name set and labels, and each
 * call depends only on its arguments and the superclass.
 */
public class CvComputerSystemUIProperties extends ManagedObjectUIProperties
{
    // These properties and their labels are unique to HSC CV MOM objects.
    public static final String ATTENTION_LED = "AttentionLED";
    /**
     * Most names here are both the UI property name and the key read from the raw property map.
     * PROC_SUMMARY, MEM_SUMMARY, COD_PROCS_CAP, COD_MEM_CAP and OBJ_TYPE are UI names only, and
     * their values are computed from other raw properties.
     */
    public static final LocalizableText ATTENTION_LED_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "common.ui.columns.attentionled"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Raw processor unit counts are divided by 100 for display; see getAvailProcUnits and
     * getConfigProcUnits.
     */
    public static final String AVAIL_PROC_UNITS = "CurAvailProcUnits";
    public static final LocalizableText AVAIL_PROC_UNITS_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.availprocunits"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String AVAIL_MEM = "CurAvailMem";
    public static final LocalizableText AVAIL_MEM_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.availmem"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String REF_CODE = "OpPanelValue";
    public static final LocalizableText REF_CODE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "common.ui.columns.refcode"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String CONFIGURED_PROC_UNITS = "ConfigurableProcUnits";
    public static final LocalizableText CONFIGURED_PROC_UNITS_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.configuredprocunits"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /**
     * Summary names have no raw property of their own; the value joins the available and the
     * configured count.
     */
    public static final String PROC_SUMMARY = "ProcessorSummary";
    public static final LocalizableText PROC_SUMMARY_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.procsummary"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String CONFIGURED_MEM = "ConfigurableMem";
    public static final LocalizableText CONFIGURED_MEM_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.configuredmem"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String MEM_SUMMARY = "MemorySummary";
    public static final LocalizableText MEM_SUMMARY_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.memsummary"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String TYPE_MODEL = "PlatformType";
    public static final LocalizableText TYPE_MODEL_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.typemodel"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String SERIAL_NUM = "PlatformSerial";
    public static final LocalizableText SERIAL_NUM_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.serialnum"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String PERM_PROCS = "PermLicensedProcs";
    public static final LocalizableText PERM_PROCS_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.permprocs"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /**
     * Both CoD capability flags are derived from the single raw CodCapabilities bit mask, not read
     * under their own names.
     */
    public static final String COD_PROCS_CAP = "CoDProcsCap";
    public static final LocalizableText COD_PROCS_CAP_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.codprocscap"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /**
     * The state names below are read as UnsignedInt8 codes and turned into localized text by the
     * state helpers at the end of the class.
     */
    public static final String ONOFF_PROCS_STATE = "OnoffCodProcState";
    public static final LocalizableText ONOFF_PROCS_STATE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.onoffprocsstate"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String METERED_PROCS_STATE = "MeteredCodProcState";
    public static final LocalizableText METERED_PROCS_STATE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.meteredprocsstate"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String TRIAL_PROCS_STATE = "TrialCodProcState";
    public static final LocalizableText TRIAL_PROCS_STATE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.trialprocsstate"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String UTIL_PROCS_STATE = "UtilityCodProcState";
    public static final LocalizableText UTIL_PROCS_STATE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.utilprocsstate"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String PERM_MEM = "PermLicensedMem";
    public static final LocalizableText PERM_MEM_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.permmem"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String COD_MEM_CAP = "CoDMemCap";
    public static final LocalizableText COD_MEM_CAP_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.codmemcap"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String ONOFF_MEM_STATE = "OnoffCodMemState";
    public static final LocalizableText ONOFF_MEM_STATE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.onoffmemstate"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String TRIAL_MEM_STATE = "TrialCodMemState";
    public static final LocalizableText TRIAL_MEM_STATE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.trialmemstate"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /**
     * Both power saving names are read as UnsignedInt8 values and converted to display strings by
     * CecModes.
     */
    public static final String CURR_POWER_SAVER_MODE = "CurPowerSavingMode";
    public static final LocalizableText CURR_POWER_SAVER_MODE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.currpowersavermode"); //$NON-NLS-1$ //$NON-NLS-2$
    
    public static final String DESIRED_POWER_SAVER_MODE = "RequestedPowerSavingMode";
    public static final LocalizableText DESIRED_POWER_SAVER_MODE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.desiredpowersavermode"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /**
     * Computed from the raw UIInfo property, not read under its own name.
     */
    public static final String OBJ_TYPE = "ObjType";
    public static final LocalizableText OBJ_TYPE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "common.ui.columns.type"); //$NON-NLS-1$ //$NON-NLS-2$
    
    /**
     * These two names have no label constant, so getPropertyNameLabel passes them to the
     * superclass. Both are derived from the raw InterfaceFamily property, but each applies a
     * different value rule.
     */
    public static final String REFCODE_DESCRIPTION_SUPPORTED = "RefCodeTaskSupport";
    public static final String REFCODE_DESCRIPTION_SUPPORTED_P5 = "RefCodeTaskSupportP5";
    
    // trace string to get traces of property value if present
    private static final String TRACE_MASKT = "CVOBJPVT";
 	
    private static final String TRACE_MASKF = "CVOBJPVF";
 	
    // trace string to get debugging traces 
    private static final String TRACE_MASKD = "CVOBJPVD";
	
    /**
     * Membership in this set decides whether each method answers a name itself or defers to the
     * superclass. The set is written only in the static block below and is read everywhere else.
     */
    private static final Set ALL_PROPERTY_NAMES = new HashSet(34);
    
    /**
     * Any new UI name must be added here, or every method will hand it to the superclass even if
     * it has its own branch further down.
     */
    static
    {
    	ALL_PROPERTY_NAMES.add(ATTENTION_LED);
        ALL_PROPERTY_NAMES.add(AVAIL_PROC_UNITS);
        ALL_PROPERTY_NAMES.add(AVAIL_MEM);
        ALL_PROPERTY_NAMES.add(REF_CODE);
        ALL_PROPERTY_NAMES.add(CONFIGURED_PROC_UNITS);
        ALL_PROPERTY_NAMES.add(PROC_SUMMARY);
        ALL_PROPERTY_NAMES.add(CONFIGURED_MEM);
        ALL_PROPERTY_NAMES.add(MEM_SUMMARY);
        ALL_PROPERTY_NAMES.add(TYPE_MODEL);
        ALL_PROPERTY_NAMES.add(SERIAL_NUM);
        // These four level names have no constants in this class. getPropertyNameLabel borrows
        // their labels from CvUpdateableObjectUIProperties. Their values come from the generic
        // branch, except DeferredLevel, which has its own default.
        ALL_PROPERTY_NAMES.add("PlatformIPLLevel"); //$NON-NLS-1$
        ALL_PROPERTY_NAMES.add("ActivatedLevel"); //$NON-NLS-1$
        ALL_PROPERTY_NAMES.add("ECNumber"); //$NON-NLS-1$
        ALL_PROPERTY_NAMES.add("DeferredLevel"); //$NON-NLS-1$
        ALL_PROPERTY_NAMES.add(PERM_PROCS);
        ALL_PROPERTY_NAMES.add(COD_PROCS_CAP);
        ALL_PROPERTY_NAMES.add(ONOFF_PROCS_STATE);
        ALL_PROPERTY_NAMES.add(METERED_PROCS_STATE);
        ALL_PROPERTY_NAMES.add(TRIAL_PROCS_STATE);
        ALL_PROPERTY_NAMES.add(UTIL_PROCS_STATE);
        ALL_PROPERTY_NAMES.add(PERM_MEM);
        ALL_PROPERTY_NAMES.add(COD_MEM_CAP);
        ALL_PROPERTY_NAMES.add(ONOFF_MEM_STATE);
        ALL_PROPERTY_NAMES.add(TRIAL_MEM_STATE);
        // Both reference code support names are listed so that they pass the membership checks,
        // even though their raw source is InterfaceFamily.
        ALL_PROPERTY_NAMES.add(REFCODE_DESCRIPTION_SUPPORTED);
        ALL_PROPERTY_NAMES.add(REFCODE_DESCRIPTION_SUPPORTED_P5);
        ALL_PROPERTY_NAMES.add(CURR_POWER_SAVER_MODE);
        ALL_PROPERTY_NAMES.add(DESIRED_POWER_SAVER_MODE);
        ALL_PROPERTY_NAMES.add(OBJ_TYPE);
    }
    
    /**
     * Extends the superclass list with every name in ALL_PROPERTY_NAMES and returns the set the
     * superclass handed back.
     */
    public Set getPropertyNames()
    {
        Set propertyNames = super.getPropertyNames();
        // addAll ignores names that are already present, so a name listed by both classes appears
        // once.
        propertyNames.addAll(ALL_PROPERTY_NAMES);
        return propertyNames;
    }
               
    /**
     * Starts from the superclass answer and adds the UI names whose values are built from the
     * changed raw property. The result is the inverse of getRequiredMOMPropertyNames.
     */
    public Set getDependentUIPropertyNames(String momPropertyName)
    {
        Set uiPropertiesToRefresh = super.getDependentUIPropertyNames(momPropertyName);
        
        // Raw properties that are not UI names themselves map only to the UI names computed from
        // them.
        if (momPropertyName.equals("CodCapabilities")) 
        {
            uiPropertiesToRefresh.add(COD_PROCS_CAP);
            uiPropertiesToRefresh.add(COD_MEM_CAP);
        } 
        else if (momPropertyName.equals("InterfaceFamily")) 
        {
            uiPropertiesToRefresh.add(REFCODE_DESCRIPTION_SUPPORTED);
            uiPropertiesToRefresh.add(REFCODE_DESCRIPTION_SUPPORTED_P5);
        } 
        else if (momPropertyName.equals(AVAIL_MEM) || momPropertyName.equals(CONFIGURED_MEM))
        {
            uiPropertiesToRefresh.add(momPropertyName);
            uiPropertiesToRefresh.add(MEM_SUMMARY);
        } 
        else if (momPropertyName.equals(AVAIL_PROC_UNITS) || momPropertyName.equals(CONFIGURED_PROC_UNITS))
        {
            uiPropertiesToRefresh.add(momPropertyName);
            uiPropertiesToRefresh.add(PROC_SUMMARY);
        } 
        else if (momPropertyName.equals("UIInfo")) 
        {
            uiPropertiesToRefresh.add(OBJ_TYPE);
        } 
        else if (momPropertyName.equals("UtilityCodProcReportReq")) 
        {
            uiPropertiesToRefresh.add(UTIL_PROCS_STATE);
        }
        else if (ALL_PROPERTY_NAMES.contains(momPropertyName)) 
        {
            uiPropertiesToRefresh.add(momPropertyName);
        }
        
        return uiPropertiesToRefresh;
    }
    
    /**
     * For a listed UI name, returns the raw properties its value is read from. Each pairing here
     * must match a branch in getDependentUIPropertyNames, or the UI value stops refreshing.
     * Collections.singleton results cannot be modified, while the summary and utility cases return
     * new HashSets, so callers cannot count on changing the result.
     */
    public Set getRequiredMOMPropertyNames(String uiPropertyName)
    {
        if (ALL_PROPERTY_NAMES.contains(uiPropertyName))
        {
            if (uiPropertyName.equals(COD_PROCS_CAP) || uiPropertyName.equals(COD_MEM_CAP))
            {
                return Collections.singleton("CodCapabilities");
            }
            if (uiPropertyName.equals(REFCODE_DESCRIPTION_SUPPORTED))
            {
                return Collections.singleton("InterfaceFamily");
            }
            if (uiPropertyName.equals(REFCODE_DESCRIPTION_SUPPORTED_P5))
            {
                return Collections.singleton("InterfaceFamily");
            }
            // Both counts are needed because the summary shows available over configured.
            if (uiPropertyName.equals(MEM_SUMMARY))
            {
                Set momPropertyNames = new HashSet(3);
                momPropertyNames.add(AVAIL_MEM);
                momPropertyNames.add(CONFIGURED_MEM);
                return momPropertyNames;
            }
            if (uiPropertyName.equals(PROC_SUMMARY))
            {
                Set momPropertyNames = new HashSet(3);
                momPropertyNames.add(AVAIL_PROC_UNITS);
                momPropertyNames.add(CONFIGURED_PROC_UNITS);
                return momPropertyNames;
            }
            // The state code alone is not enough: the reporting flag selects the _RR text variants
            // in getUtilCoDState.
            if (uiPropertyName.equals(UTIL_PROCS_STATE)) 
            {
                Set momPropertyNames = new HashSet(2);
                momPropertyNames.add(UTIL_PROCS_STATE);
                momPropertyNames.add("UtilityCodProcReportReq");
                return momPropertyNames;
            }
            // This if/else ends the chain, so every listed name not matched above needs only the
            // raw property of the same name. That covers the counts, the other states and the
            // level names.
            if (uiPropertyName.equals(OBJ_TYPE)) 
            {
                return Collections.singleton("UIInfo");
            }
            else
            {
                return Collections.singleton(uiPropertyName);
            }
        }
        
        // Names outside the set are left to the superclass.
        return super.getRequiredMOMPropertyNames(uiPropertyName);
    }
    
    /**
     * Reports every listed name as mutable. Other names get the superclass answer.
     */
    public boolean isMutable(String uiPropertyName) throws IllegalArgumentException
    {
        if (ALL_PROPERTY_NAMES.contains(uiPropertyName))
        {
            return true;
        }
        return super.isMutable(uiPropertyName); 
    }
    
    /**
     * A chain of equals tests on a name that must not be null. The first match wins. Unmatched
     * names, including both reference code support names, go to the superclass.
     */
    public LocalizableText getPropertyNameLabel(String propertyName)
    {
        if (propertyName.equals(ATTENTION_LED))
        {
            return ATTENTION_LED_LABEL;
        }
        if (propertyName.equals(AVAIL_PROC_UNITS))
        {
            return AVAIL_PROC_UNITS_LABEL;
        }
        if (propertyName.equals(AVAIL_MEM))
        {
            return AVAIL_MEM_LABEL;
        }
        if (propertyName.equals(REF_CODE))
        {
            return REF_CODE_LABEL;
        }
        if (propertyName.equals(CONFIGURED_PROC_UNITS))
        {
            return CONFIGURED_PROC_UNITS_LABEL;
        }
        if (propertyName.equals(PROC_SUMMARY))
        {
            return PROC_SUMMARY_LABEL;
        }
        if (propertyName.equals(CONFIGURED_MEM))
        {
            return CONFIGURED_MEM_LABEL;
        }
        if (propertyName.equals(MEM_SUMMARY))
        {
            return MEM_SUMMARY_LABEL;
        }
        if (propertyName.equals(TYPE_MODEL))
        {
            return TYPE_MODEL_LABEL;
        }
        if (propertyName.equals(SERIAL_NUM))
        {
            return SERIAL_NUM_LABEL;
        }
        // The four level labels are defined in CvUpdateableObjectUIProperties, so a change there
        // also changes what this class shows.
        if (propertyName.equals("PlatformIPLLevel"))
        {
            return CvUpdateableObjectUIProperties.PLATFORM_IPL_LEVEL_LABEL;
        }
        if (propertyName.equals("ActivatedLevel"))
        {
            return CvUpdateableObjectUIProperties.ACTIVATED_LEVEL_LABEL;
        }
        if (propertyName.equals("ECNumber"))
        {
            return CvUpdateableObjectUIProperties.EC_NUMBER_LABEL;
        }
        if (propertyName.equals("DeferredLevel"))
        {
            return CvUpdateableObjectUIProperties.DEFERRED_LEVEL_LABEL;
        }
        if (propertyName.equals(PERM_PROCS))
        {
            return PERM_PROCS_LABEL;
        }
        if (propertyName.equals(COD_PROCS_CAP))
        {
            return COD_PROCS_CAP_LABEL;
        }
        if (propertyName.equals(ONOFF_PROCS_STATE))
        {
            return ONOFF_PROCS_STATE_LABEL;
        }
        if (propertyName.equals(METERED_PROCS_STATE))
        {
            return METERED_PROCS_STATE_LABEL;
        }
        if (propertyName.equals(TRIAL_PROCS_STATE))
        {
            return TRIAL_PROCS_STATE_LABEL;
        }
        if (propertyName.equals(UTIL_PROCS_STATE))
        {
            return UTIL_PROCS_STATE_LABEL;
        }
        if (propertyName.equals(PERM_MEM))
        {
            return PERM_MEM_LABEL;
        }
        if (propertyName.equals(COD_MEM_CAP))
        {
            return COD_MEM_CAP_LABEL;
        }
        if (propertyName.equals(ONOFF_MEM_STATE))
        {
            return ONOFF_MEM_STATE_LABEL;
        }
        if (propertyName.equals(TRIAL_MEM_STATE))
        {
            return TRIAL_MEM_STATE_LABEL;
        }
        if (propertyName.equals(CURR_POWER_SAVER_MODE))
        {
            return CURR_POWER_SAVER_MODE_LABEL;
        }
        if (propertyName.equals(DESIRED_POWER_SAVER_MODE))
        {
            return DESIRED_POWER_SAVER_MODE_LABEL;
        }
        if (propertyName.equals(OBJ_TYPE)) 
        {
            return OBJ_TYPE_LABEL;
        }
        
        return super.getPropertyNameLabel(propertyName);
    }
    
    /**
     * Builds the display value for a listed UI name only from momProperties. The map must hold
     * each raw value in the type its branch casts to, or the cast throws ClassCastException.
     * Missing raw values get a per-branch default instead of null, except for the reference code
     * support name, which can return null.
     */
    protected Object getUIPropertyValueImpl(String uiPropertyName, ObjectId instanceId, Map momProperties)
    {
        if (ALL_PROPERTY_NAMES.contains(uiPropertyName))
        {
            Object value = null;
            // These counts never display blank: a missing value becomes an UnsignedInt32 zero, the
            // same type the raw value is read as elsewhere.
            if (uiPropertyName.equals(CONFIGURED_MEM) || 
                uiPropertyName.equals(AVAIL_MEM) ||
                uiPropertyName.equals(PERM_MEM) ||
                uiPropertyName.equals(PERM_PROCS) ) 
            {
                value = momProperties.get(uiPropertyName);
                if (value == null)
                {
                    value = new UnsignedInt32(0L);
                }
            } 
            else if (uiPropertyName.equals(MEM_SUMMARY))
            {
                // Each side falls back to "0" when absent. Example: available 2048 with configured
                // missing gives "2048 / 0".
                Object availMemValue = momProperties.get(AVAIL_MEM);
                Object configMemValue = momProperties.get(CONFIGURED_MEM);
                if (availMemValue == null)
                {
                    availMemValue = "0";
                }
                else
                {
                    availMemValue = availMemValue.toString();
                }
                if (configMemValue == null)
                {
                    configMemValue = "0";
                }
                else
                {
                    configMemValue = configMemValue.toString();
                }                
                value = availMemValue + " / " + configMemValue;  //$NON-NLS-1$
            }
            else if (uiPropertyName.equals(AVAIL_PROC_UNITS))
            {
                // Both unit branches and the summary use the same helpers, so each shows the raw
                // count divided by 100.
                value = getAvailProcUnits(momProperties);
            }
            else if (uiPropertyName.equals(CONFIGURED_PROC_UNITS))
            {
                value = getConfigProcUnits(momProperties);
            }
            else if (uiPropertyName.equals(PROC_SUMMARY))
            {
                // The two Doubles are joined with their default toString. For example, raw 150
                // available and 400 configured give 1.5 and 4.0, shown as "1.5 / 4.0" if
                // formatting keeps those values.
                value = getAvailProcUnits(momProperties) + " / " + getConfigProcUnits(momProperties); //$NON-NLS-1$
            }
            else if (uiPropertyName.equals("DeferredLevel"))
            {
            	// A missing deferred level shows the NONE_TEXT entry instead of the empty string
            	// the generic branch would give.
            	value = momProperties.get(uiPropertyName);
            	if (value == null)
            	{
            		value = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "NONE_TEXT");
            	}
            }
            else if (uiPropertyName.equals(ATTENTION_LED))
            {
            	// Null or zero yields FALSE, and any positive value yields TRUE.
            	UnsignedInt8 ledValue = (UnsignedInt8)momProperties.get(uiPropertyName);
            	if ((ledValue != null) && (ledValue.intValue() > 0))
            	{
            		value = Boolean.TRUE;
            	}
            	else
            	{
            		value = Boolean.FALSE;
            	}
            }
            else if (uiPropertyName.equals(COD_PROCS_CAP))
            {
            	// Starts at FALSE so that a missing mask reads as not capable. Example: a mask of
            	// 0x22 sets none of the five processor bits, so this gives FALSE, while the memory
            	// test below finds 0x2 and gives TRUE.
            	UnsignedInt32 state = (UnsignedInt32)momProperties.get("CodCapabilities");
            	value = Boolean.FALSE;
            	// bit 0 (0x1) processor activations - MOP, bit2 (0x4) processor activations - POD
            	// bit4 (0x10) processor activations - trial, bit6 (0x40) processor activations - UOD
            	// bit3 (0x8) processor activations - metered
            	if (state != null)
            	{
                    int stateValue = state.intValue();
            		if (((stateValue & 0x1) > 0) ||
            			((stateValue & 0x4) > 0) ||
            			((stateValue & 0x10) > 0) ||
            			((stateValue & 0x40) > 0) ||
                        ((stateValue & 0x8) > 0))
            		{
                        value = Boolean.TRUE;
            		}
            	}
            }
            else if (uiPropertyName.equals(COD_MEM_CAP))
            {
            	// Same pattern with the three memory bits. A mask of 0x1 alone gives FALSE here
            	// but TRUE for processors.
            	UnsignedInt32 state = (UnsignedInt32)momProperties.get("CodCapabilities");
            	value = Boolean.FALSE;
            	// bit 1 (0x2) Memory activations - MOP, bit5 (0x20) Memory activations - trial, bit7 (0x80) Memory activations - UOD
            	if (state != null)
            	{
                    int stateValue = state.intValue();
            		if (((stateValue & 0x2) > 0) ||
            			((stateValue & 0x20) > 0) ||
            			((stateValue & 0x80) > 0))
            		{
                        value = Boolean.TRUE;
            		}
            	}
            }
            else if (uiPropertyName.equals(ONOFF_PROCS_STATE) ||
                     uiPropertyName.equals(METERED_PROCS_STATE) ||
                     uiPropertyName.equals(TRIAL_PROCS_STATE) ||
                     uiPropertyName.equals(ONOFF_MEM_STATE) ||
                     uiPropertyName.equals(TRIAL_MEM_STATE))
            {
            	// The UI name also selects which code table getCoDState applies, so the same code
            	// can read differently for metered and for on/off states.
            	value = getCoDState((UnsignedInt8)momProperties.get(uiPropertyName), uiPropertyName);
            }
            else if (uiPropertyName.equals(UTIL_PROCS_STATE)) 
            {
                // A missing or zero UtilityCodProcReportReq means reporting is not required.
                UnsignedInt8 state = (UnsignedInt8)momProperties.get(uiPropertyName);
                UnsignedInt8 isReportingReq = (UnsignedInt8)momProperties.get("UtilityCodProcReportReq");
                Boolean reportingRequired = Boolean.FALSE;
                if (isReportingReq != null && isReportingReq.intValue() != 0)
                {
                    reportingRequired = Boolean.TRUE; 
                }

                value = getUtilCoDState(state, reportingRequired);
            }
            else if (uiPropertyName.equals(REF_CODE))
            {
                // By default the value is the raw code as plain text, or empty text when the code
                // is absent.
                String refCode = (String)momProperties.get(uiPropertyName);
                if (refCode == null)
	                value = new LocalizableText("");
                else
                	value = new LocalizableText(refCode); 
                // indexOf finds the first hyphen, so only codes whose first hyphen sits at
                // position 4 qualify. For "ABCD-1234", the prefix "ABCD" becomes a bundle key with
                // the full code as its argument.
                if ((refCode != null) && (refCode.indexOf("-") == 4))
                {
                	// refcode contains a hyphen, it may be type-model
                	String macValue = refCode.substring(0, 4);
                	LocalizableText macText = new LocalizableText("com.ibm.hsc.common.bundles.CecNoConnSrcBundle",
                			macValue,
                			new Object[] { refCode });
                	// The looked-up text replaces the raw code only when it renders as something
                	// other than the bare prefix. Otherwise the plain code set above stays.
                	String wantMacText = macText.toString();
                	if (!macValue.equals(wantMacText))
                	{
                		// the bundle has an entry for this prefix
                		value = macText;
                	}
                }
            }
            else if (uiPropertyName.equals(REFCODE_DESCRIPTION_SUPPORTED))
            {
                // Three outcomes: null or 0 gives null, 78 or 86 gives FALSE, and any other value
                // gives TRUE. Example: 70 gives TRUE here and also TRUE for the P5 name below.
                UnsignedInt16 interfaceFamily = (UnsignedInt16)momProperties.get("InterfaceFamily");
                
                Boolean haveDescsupport = Boolean.TRUE;   //HAVE DESCSUPPORT
                if (interfaceFamily != null && interfaceFamily.intValue() != 0)
                {	
	                switch (interfaceFamily.intValue())
	                {
	                    //NO DESCSUPPORT
	                    case 78:
	                    case 86:
	                        haveDescsupport = Boolean.FALSE;
	                        break;
	                    default:
	                    	haveDescsupport = Boolean.TRUE;
	                        break;
	                }
                }
                else
                {
                    // we have a null value. We will return null and the ui 
                    // needs to check this and set the value to blank.
                    haveDescsupport = null;
                }   
                
	            value = haveDescsupport;
            }
            else if (uiPropertyName.equals(REFCODE_DESCRIPTION_SUPPORTED_P5))
            {
                // The value is unboxed directly, so the map must hold an UnsignedInt16 under
                // InterfaceFamily. Only 70 gives TRUE; every other value, including 0, 78 and 86,
                // gives FALSE.
                int interfaceID = ((UnsignedInt16)momProperties.get("InterfaceFamily")).intValue();
                
                Boolean haveDescsupport = Boolean.TRUE;   //HAVE DESCSUPPORT
                switch (interfaceID)
                {
                    case 70:
                        haveDescsupport = Boolean.TRUE;
                        break;
                    default:
                        haveDescsupport = Boolean.FALSE;
                        break;
                }                                	
	            value = haveDescsupport;
            }
            else if (uiPropertyName.equals(CURR_POWER_SAVER_MODE) ||
                     uiPropertyName.equals(DESIRED_POWER_SAVER_MODE))
            {
                // The raw mode, which may be null when absent, is passed to CecModes, which
                // decides the displayed string.
                UnsignedInt8 confirmedPowerSavingMode = (UnsignedInt8) momProperties.get(uiPropertyName);
            	value = CecModes.getPowerSavingModeStringFromUint8(confirmedPowerSavingMode);
            }
            else if (uiPropertyName.equals(OBJ_TYPE)) 
            {
                // The caption is taken unlocalized. A missing UIInfo gives empty text.
                UIInfo uiInfo = (UIInfo) momProperties.get("UIInfo");
                if (uiInfo == null) 
                {
                    value = new LocalizableText("");
                }
                else 
                {
                    value = uiInfo.getUnlocalizedCaption();
                }
            }
            else 
            {
                // Generic branch: the raw object is returned as is. A missing value becomes an
                // empty String, not the empty LocalizableText that other branches use, so the
                // result type varies by name.
                value = momProperties.get(uiPropertyName);
         		if (value == null) value = ""; //$NON-NLS-1$            	
            }
            
            // Every value for a listed name is traced under TRACE_MASKT before it is returned.
            // Names handed to the superclass are not traced here.
            Trace.trace(TRACE_MASKT,"<> CvComputerSystemUIProperties.getUIPropertyValueImpl(" + uiPropertyName + ") value: " + value);
            return value;
        }
        
        return super.getUIPropertyValueImpl(uiPropertyName, instanceId, momProperties);
    }
    
    /**
     * Reads CONFIGURED_PROC_UNITS as an UnsignedInt32 and uses 0 when it is absent. It divides by
     * 100 in floating point and passes the result through NumberFormatUtils.setFormat. Example:
     * 275 becomes 2.75 before formatting.
     */
    private Double getConfigProcUnits(Map momProperties) 
    {
        long configProcUnits = 0;
        UnsignedInt32 configProcUnitsValue = (UnsignedInt32)momProperties.get(CONFIGURED_PROC_UNITS);
        if (configProcUnitsValue != null)
        {
        	configProcUnits = configProcUnitsValue.longValue();
        }
        return new Double(NumberFormatUtils.setFormat(((double)configProcUnits)/100));
    }
    
    /**
     * Same steps as getConfigProcUnits for CurAvailProcUnits. Keep the two in step, because
     * PROC_SUMMARY prints both side by side.
     */
    private Double getAvailProcUnits(Map momProperties) 
    {
        long availProcUnits = 0;
        UnsignedInt32 availProcUnitsValue = (UnsignedInt32)momProperties.get(AVAIL_PROC_UNITS);
        if (availProcUnitsValue != null)
        {
        	availProcUnits = availProcUnitsValue.longValue();
        }
        return new Double(NumberFormatUtils.setFormat(((double)availProcUnits)/100));
    }
    
    /**
     * Routes a raw code to the table for its state name: on/off processor and memory names share
     * one table, trial processor and memory names share another, and metered has its own.
     */
    private LocalizableText getCoDState(UnsignedInt8 state, String CoDType)
    {
    	LocalizableText codTypeValue = null;
    	if ((CoDType.equals(ONOFF_PROCS_STATE)) ||
    		(CoDType.equals(ONOFF_MEM_STATE)))
    	{
    		codTypeValue = getOnOffCoDState(state);
    	}
    	else if (CoDType.equals(METERED_PROCS_STATE))
    	{
    		codTypeValue = getMeteredCoDState(state);
    	}
    	else if ((CoDType.equals(TRIAL_PROCS_STATE)) ||
    			 (CoDType.equals(TRIAL_MEM_STATE)))
    	{
    		codTypeValue = getTrialCoDState(state);
    	}
    	else
    	{
    		// Reached only for a name other than the five that getUIPropertyValueImpl routes here.
    		codTypeValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
			                			               "COD_STATE_NOT_AVAILABLE");
    	}    		
    	return codTypeValue;
    }
    
    /**
     * On/off codes: 0 available, 1 not available, 2 running, 3 unreturned, 4 not enabled, 255 not
     * capable. A null state gives empty text.
     */
    private LocalizableText getOnOffCoDState(UnsignedInt8 state) 
    {
        LocalizableText codStateValue = new LocalizableText(""); 
        if (state != null)
        {
        	int stateValue = state.intValue();
        	switch (stateValue) 
        	{
        	   case 0:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "COD_STATE_AVAILABLE");
        		   break;
        	   case 1:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                   "COD_STATE_NOT_AVAILABLE");
        		   break;
        	   case 2:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "COD_STATE_RUNNING");
        		   break;
        	   case 3:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "COD_STATE_UNRETURNED");
        		   break;
        	   case 4:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "COD_STATE_NOT_ENABLED");
        		   break;
        	   case 255:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "NOT_CAPABLE");
        		   break;        		   
        	   default:
        		   // Unmapped codes show their decimal number, so an unexpected code still
        		   // appears, though untranslated.
        		   codStateValue = new LocalizableText(String.valueOf(stateValue));
        		   break;
        	}        	
        }
        return codStateValue;
    }
    
    /**
     * Same shape as getOnOffCoDState with a different table. Here 3 means not enabled, while
     * on/off uses 3 for unreturned and 4 for not enabled. A metered 4 falls to the numeric
     * default.
     */
    private LocalizableText getMeteredCoDState(UnsignedInt8 state) 
    {
        LocalizableText codStateValue = new LocalizableText(""); 
        if (state != null)
        {
        	int stateValue = state.intValue();
        	switch (stateValue) 
        	{
        	   case 0:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "COD_STATE_AVAILABLE");
        		   break;
        	   case 1:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                   "COD_STATE_NOT_AVAILABLE");
        		   break;
        	   case 2:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "COD_STATE_RUNNING");
        		   break;
        	   case 3:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "COD_STATE_NOT_ENABLED");
        		   break;
        	   case 255:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "NOT_CAPABLE");
        		   break;        		   
        	   default:
        		   codStateValue = new LocalizableText(String.valueOf(stateValue));
        		   break;
        	}        	
        }
        return codStateValue;
    }
    
    /**
     * Trial codes begin at running: 0 running, 1 not running, 2 unreturned, 255 not capable. A
     * null state gives empty text, and any other code shows its number.
     */
    private LocalizableText getTrialCoDState(UnsignedInt8 state) 
    {
        LocalizableText codStateValue = new LocalizableText(""); 
        if (state != null)
        {
        	int stateValue = state.intValue();
        	switch (stateValue) 
        	{
        	   case 0:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "COD_STATE_RUNNING");
        		   break;
        	   case 1:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                   "COD_STATE_NOT_RUNNING");
        		   break;
        	   case 2:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "COD_STATE_UNRETURNED");
        		   break;
        	   case 255:
        		   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                           	   "NOT_CAPABLE");
        		   break;        		   
        	   default:
        		   codStateValue = new LocalizableText(String.valueOf(stateValue));
        		   break;
        	}        	
        }
        return codStateValue;
    } 
    
    /**
     * Logs each call, then picks text from the state code. For codes 0, 1, 2, 4 and 5, a true
     * reporting flag picks the _RR key. Example: state 2 with reporting required gives
     * COD_STATE_RUNNING_RR. Codes 3 and 6 ignore the flag.
     */
    private LocalizableText getUtilCoDState(UnsignedInt8 state, Boolean isReportingReq)
    {
        HMCLogger.log("CvComputerSystemUIProperties getUtilCoDState -> state = " + state + " isReportingReq = " + isReportingReq); 
        LocalizableText codStateValue = new LocalizableText("");
        
        boolean isRR = false;
        // A null flag counts as false.
        if (isReportingReq != null && isReportingReq.booleanValue() == true)
        {
            isRR = true;
        }
        
        if (state != null)
        {
        	int stateValue = state.intValue();
        	switch (stateValue) 
        	{
        	   case 0:
        	       if (isRR) {
            	       codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                       	                                   "COD_STATE_AVAILABLE_RR");
        	       }
        	       else {
         		       codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                           "COD_STATE_AVAILABLE");
        	       }
        		   break;
        	   case 1:
        	       if (isRR) {
                	   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                           "COD_STATE_NOT_AVAILABLE_RR");
        	       }
        	       else {
                       codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                           "COD_STATE_NOT_AVAILABLE");
        	       }
                   break;
        	   case 2:
        	       if (isRR) {
                           codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                               "COD_STATE_RUNNING_RR");
        	       }
        	       else {
                           codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                               "COD_STATE_RUNNING");
        	       }
        		   break;
        	   case 3:
                   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                       "COD_STATE_NOT_ENABLED");
                   break;
        	   case 4:
        	       if (isRR) {
                           codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                               "COD_STATE_DISABLED_RR");
        	       }
                   else {
       		           codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                               "COD_STATE_DISABLED");
                   }
        		   break;
        	   case 5:
        	       if (isRR) {
                           codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                               "COD_STATE_SUSPENDED_RR");
        	       }
        	       else {
        	           codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                           "COD_STATE_SUSPENDED");
        	       }
                   break;
        	   case 6:
                   codStateValue = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                       "COD_STATE_RUNNING_UNLIMITED");
                   break;
        	   // Unlike the other state helpers, unknown codes, including 255, keep the empty text
        	   // instead of showing the number.
        	   default: break;
        	}        	
        }
        return codStateValue;
    }
}
