package com.ibm.hmc.cv.mom;

import com.ibm.hmc.cv.ui.NumberFormatUtils;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.rep.client.RClientObject;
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
 * UI properties of a partition managed object.
 */
public class CvPartitionUIProperties extends ManagedObjectUIProperties
{
	// Important MOM constants

	/**
	 * Default Profile State Mask
	 */
	private static final int DEF_STATE_MASK = 0x01;

	/**
	 * Lpar Resource bundle
	 */
	private static final String LPAR_BUNDLE = "LPARBundle";

	/**
	 * The logical name of the "Attention LED" column.
	 */
	public static final String ATTENTION_LED = "VirtualServiceAttLed";
	/**
	 * The column label object for the "Attention LED" column.
	 */
	public static final LocalizableText ATTENTION_LED_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"common.ui.columns.attentionled");
	/**
	 * The logical name of the "CurAllocProcUnits" column.
	 */
	public static final String CUR_PROC_UNITS = "CurAllocProcUnits";

	/**
	 * The column label object for the "CurAllocProcUnits" column.
	 */
	public static final LocalizableText CUR_PROC_UNITS_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.curprocunits");

	/**
	 * The logical name of the "CurAllocMem" column.
	 */
	public static final String CUR_MEM = "CurAllocMem";

	/**
	 * The column label object for the "CurAllocMem" column.
	 */
	public static final LocalizableText CUR_MEM_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.curmem");

	/**
	 * The logical name of the "LparID" column.
	 */
	public static final String LPAR_ID = "LparID";

	/**
	 * The column label object for the "LparID" column.
	 */
	public static final LocalizableText LPAR_ID_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.id");

	/**
	 * The logical name of the "OperatingSystem" column.
	 */
	public static final String OS_VERSION = "MetaOsVersion";

	/**
	 * The column label object for the "OperatingSystem" column.
	 */
	public static final LocalizableText OS_VERSION_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.osversion");

	// property names for RPA RClient Objects
	/**
	 * The property name for the RPA OS version
	 */
	public static final String OSV_RPAOSVERSION = "RPAOsVersion";

	/**
	 * The property name for the RPA OS release
	 */
	public static final String OSV_RPAOSRELEASE = "RPAOsRelease";

	/**
	 * The property name for the RPA OS product
	 */
	public static final String OSV_RPAOSPRODUCT = "RPAOsProduct";

	/**
	 * The property name for the definition state of a partition
	 */
	public static final String OSV_DEFINITIONSTATE = "DefinitionState";

	/* Property Names for runtime OS Information */
	/**
	 * The property name for the OS version level
	 */
	public static final String OSV_OSVERSION = "OsVersion";

	/**
	 * The property name for the OS product name
	 */
	public static final String OSV_OSPRODUCT = "OsProduct";

	/**
	 * The property name for the OS release level
	 */
	public static final String OSV_OSRELEASE = "OsRelease";

	/**
	 * The property name for the OS driver level
	 */
	public static final String OSV_OSDRIVER = "OsDriver";

	/**
	 * The property name for the OS fix pack level
	 */
	public static final String OSV_OSFIXLEVEL = "OsFixLevel";

	/**
	 * The property name for the OS mod level
	 */
	public static final String OSV_OSDMODLEVEL = "OsModLevel";

	/**
	 * The logical name of the "IPLSource" column.
	 */
	public static final String IPL_SOURCE = "IPLSource";

	/**
	 * The column label object for the "IPLSource" column.
	 */
	public static final LocalizableText IPL_SOURCE_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.iplsource");
	
	// Property names for IPL source information
	/**
	 * The property name for the IPL source
	 */
	public static final String IPLS_IPLSOURCE = "IPLSource";
	
	/**
	 * The property name for the definition state
	 */
	public static final String IPLS_DEFINITIONSTATE = "DefinitionState";

	/**
	 * The logical name of the "ActiveProf" column.
	 */
	public static final String ACTIVE_PROF = "ActiveProf";

	/**
	 * The column label object for the "ActiveProf" column.
	 */
	public static final LocalizableText ACTIVE_PROF_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.activeprof");

	/**
	 * The logical name of the "LparType" column.
	 */
	public static final String LPAR_TYPE = "LparType";

	/**
	 * The column label object for the "LparType" column.
	 */
	public static final LocalizableText LPAR_TYPE_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.lparenv");

	/**
	 * The logical name of the "OpPanelValue" column.
	 */
	public static final String REF_CODE = "OpPanelValue";

	/**
	 * The column label object for the "OpPanelValue" column.
	 */
	public static final LocalizableText REF_CODE_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"common.ui.columns.refcode");

	/**
	 * The logical name of the "CecName" column.
	 */
	public static final String CEC_NAME = "CecName";

	/**
	 * The column label object for the "CecName" column.
	 */
	public static final LocalizableText CEC_NAME_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.cecname");

	/**
	 * The logical name of the "CurAllocProcs" column.
	 */
	public static final String CUR_PROC = "CurAllocProcs";

	/**
	 * The column label object for the "CurAllocProcs" column.
	 */
	public static final LocalizableText CUR_PROC_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.curproc");

	/**
	 * The logical name of the "Configured" column.
	 */
	public static final String CONFIGURED = "Configured";

	/**
	 * The column label object for the "Configured" column.
	 */
	public static final LocalizableText CONFIGURED_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.configured");

	/**
	 * The logical name of the "ServiceAuthority" column.
	 */
	public static final String SERV_LPAR = "ServiceAuthority";

	/**
	 * The column label object for the "ServiceAuthority" column.
	 */
	public static final LocalizableText SERV_LPAR_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.servlpar");

	/**
	 * The logical name of the "DefaultProf" column.
	 */
	public static final String DEFAULT_PROF = "DefaultProf";

	/**
	 * The column label object for the "DefaultProf" column.
	 */
	public static final LocalizableText DEFAULT_PROF_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"lpar.ui.columns.defaultprof");

	/**
	 * The logical name of the "ObjType" column.
	 */
	public static final String OBJ_TYPE = "ObjType";

	/**
	 * The column label object for the "ObjType" column.
	 */
	public static final LocalizableText OBJ_TYPE_LABEL = new LocalizableText(
			"com.ibm.hmc.common.bundles.CvUIBundle",
			"common.ui.columns.type");

	/**
	 * The property name for RefCode Task Enablement
	 */
	public static final String REFCODE_DESCRIPTION_SUPPORTED = "RefCodeTaskSupport";
	
	/**
	 * The property name for P5 RefCode Task Enablement
	 */
	public static final String REFCODE_DESCRIPTION_SUPPORTED_P5 = "RefCodeTaskSupportP5";

	/**
	 * Tracing Constants
	 */
	private static final String TRACE_MASKT = "CVOBJPVT";
	
	/**
	 * These follow the T, F and D naming of the trace masks. Only TRACE_MASKT is used, in
	 * getUIPropertyValueImpl.
	 */
	private static final String TRACE_MASKF = "CVOBJPVF";

	private static final String TRACE_MASKD = "CVOBJPVD";

    /**
     * A set of all the UI property names this class provides.
     */
    private static final Set ALL_PROPERTY_NAMES = new HashSet(18);

    /*
     * Statically initialize the set of all the UI property names this class
     * provides.
     */
    static
    {
        // Every UI property this class computes must be added here. A name left out falls through
        // to the superclass in every lookup, is not reported as mutable and is not listed by
        // getPropertyNames. The set holds 17 names with an initial capacity of 18.
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.ATTENTION_LED);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.CUR_PROC_UNITS);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.LPAR_TYPE);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.CUR_MEM);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.REF_CODE);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.CUR_PROC);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.CONFIGURED);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.OS_VERSION);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.IPL_SOURCE);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.ACTIVE_PROF);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.SERV_LPAR);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.LPAR_ID);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.DEFAULT_PROF);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.CEC_NAME);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED_P5);
        ALL_PROPERTY_NAMES.add(CvPartitionUIProperties.OBJ_TYPE);
    }
    
    /**
     * Overrides
     * 
     * @{link ManagedObjectUIProperties#getDependentUIPropertyNames}.
     */
    public Set getDependentUIPropertyNames(String momPropertyName)
    {
        // Starts from the superclass result and adds to it, so the superclass must return a set
        // that can be changed.
        Set dependentUIPropertyNames = super
                .getDependentUIPropertyNames(momPropertyName);

        /*
         * here we assume that the UI property name same as MOM property name
         * i.e. FEO doesn't do logical to physical name mapping, but managed
         * objects do name mapping
         */
        if (momPropertyName.equals("CurAllocProcs"))
        {
            // Processor count and processing units both depend on CurAllocProcs, because
            // CUR_PROC_UNITS is computed from the count when the processor mode is 255.
            dependentUIPropertyNames.add(CvPartitionUIProperties.CUR_PROC);
            dependentUIPropertyNames
                    .add(CvPartitionUIProperties.CUR_PROC_UNITS);
        }
        else if (momPropertyName.equals("CurProcMode"))
        {
            // The processor mode decides which source CUR_PROC_UNITS reads, so a change of mode
            // must refresh it.
            dependentUIPropertyNames
                    .add(CvPartitionUIProperties.CUR_PROC_UNITS);
        }
        else if (momPropertyName.equals("DefinitionState"))
        {
            // A DefinitionState change stops in this branch. The later branch for the OS
            // properties also lists DefinitionState but is never reached for it, so OS_VERSION is
            // not marked dependent on DefinitionState here.
            dependentUIPropertyNames.add(CvPartitionUIProperties.LPAR_TYPE);
            dependentUIPropertyNames.add(CvPartitionUIProperties.CONFIGURED);
        }
        else if (momPropertyName.equals("Name"))
        {
            // The ID is parsed out of Name, so a renamed partition needs its ID recomputed.
            dependentUIPropertyNames.add(CvPartitionUIProperties.LPAR_ID);
        }
        else if (momPropertyName.equals("OsProduct")
                || momPropertyName.equals("OsVersion")
                || momPropertyName.equals("OsRelease")
                || momPropertyName.equals("OsModLevel")
                || momPropertyName.equals("OsDriver")
                || momPropertyName.equals("OsFixLevel")
                || momPropertyName.equals("RPAOsProduct")
                || momPropertyName.equals("RPAOsVersion")
                || momPropertyName.equals("DefinitionState")
                || momPropertyName.equals("RPAOsRelease"))
            
        {
        	// OS Version
        	dependentUIPropertyNames.add(CvPartitionUIProperties.OS_VERSION);
        }
        else if (momPropertyName.equals("IPLSource"))
        {
            // IPLSource is a MOM property and a UI property at the same time. The same name is
            // returned here so the display refreshes.
            dependentUIPropertyNames.add(CvPartitionUIProperties.IPL_SOURCE);
        }
        else if (momPropertyName
                .equals("Cec"))
        {
            // The system name and both RefCode support flags are read from the Cec object. Any
            // change to Cec refreshes all three.
            dependentUIPropertyNames.add(CvPartitionUIProperties.CEC_NAME);
            dependentUIPropertyNames
                    .add(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED);
            dependentUIPropertyNames
            .add(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED_P5);
            
        }
        else if (momPropertyName.equals("UIInfo"))
        {
            // The displayed type comes from the UIInfo caption.
            dependentUIPropertyNames.add(CvPartitionUIProperties.OBJ_TYPE);

        }

        else if (ALL_PROPERTY_NAMES.contains(momPropertyName))
        {
            // Any other name in ALL_PROPERTY_NAMES maps one to one to a MOM property of the same
            // name. Names outside the set add nothing here.
            dependentUIPropertyNames.add(momPropertyName);
        }
        /*
         * else ignore the MOM property
         */
        return dependentUIPropertyNames;
    }

    /**
     * Overrides
     * 
     * @link ManagedObjectUIProperties#getRequiredMOMPropertyNames.
     */
    public Set getRequiredMOMPropertyNames(String uiPropertyName)
    {
        // Only names in ALL_PROPERTY_NAMES are handled here. This rests on MOM and UI property
        // names never overlapping.
        if (ALL_PROPERTY_NAMES.contains(uiPropertyName))
        {
            if (uiPropertyName.equals(CvPartitionUIProperties.CUR_PROC_UNITS))
            {
                // here we assume that the UI property name same as MOM property
                // name
                // i.e. FEO doesn't do logical to physical name mapping, but
                // managed
                // objects do name mapping

                Set requiredMOMPropertyNames = new HashSet(4);
                // All three inputs are needed, because the processor mode chooses between the unit
                // count and the processor count.
                requiredMOMPropertyNames.add("CurAllocProcs");
                requiredMOMPropertyNames
                        .add("CurAllocProcUnits");
                requiredMOMPropertyNames
                        .add("CurProcMode");
                return requiredMOMPropertyNames;
            }
            else if (uiPropertyName.equals(CvPartitionUIProperties.LPAR_TYPE)
                    || uiPropertyName.equals(CvPartitionUIProperties.CONFIGURED))
            {
                // The partition type and the configured flag are both decoded from DefinitionState
                // alone.
                return Collections.singleton("DefinitionState");
            }
            else if (uiPropertyName.equals(CvPartitionUIProperties.LPAR_ID))
            {
                return Collections.singleton("Name");
            }

            else if (uiPropertyName.equals(CvPartitionUIProperties.OS_VERSION))
            {
                // here we assume that the UI property name same as MOM property
                // name
                // i.e. FEO doesn't do logical to physical name mapping, but
                // managed
                // objects do name mapping

            	Set<String> requiredMOMPropertyNames = new HashSet<String>(12);

            	// MetaOsVersion is the OS_VERSION name itself, but it is not read in
            	// getUIPropertyValueImpl.
            	requiredMOMPropertyNames.add("MetaOsVersion");
                requiredMOMPropertyNames.add("OsProduct");
                requiredMOMPropertyNames.add("OsVersion");
                requiredMOMPropertyNames.add("OsRelease");
                requiredMOMPropertyNames.add("OsModLevel");
                requiredMOMPropertyNames.add("OsDriver");
                requiredMOMPropertyNames.add("OsFixLevel");
                requiredMOMPropertyNames.add("DefinitionState");
                requiredMOMPropertyNames.add("RPAOsProduct");
                requiredMOMPropertyNames.add("RPAOsVersion");
                requiredMOMPropertyNames.add("RPAOsRelease");

                return requiredMOMPropertyNames;
            }
            else if (uiPropertyName.equals(CvPartitionUIProperties.IPL_SOURCE))
            {
                // The repeated add has no effect, so the set ends up with two names: IPLSource and
                // DefinitionState.
                Set set = new HashSet(3);
                set.add(CvPartitionUIProperties.IPLS_IPLSOURCE);
                set.add(CvPartitionUIProperties.IPLS_IPLSOURCE);
                set.add(CvPartitionUIProperties.IPLS_DEFINITIONSTATE);
                return set;
            }
            else if (uiPropertyName.equals(CvPartitionUIProperties.CEC_NAME)
                    || uiPropertyName
                            .equals(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED)
                    || uiPropertyName
                    .equals(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED_P5))
            {
                // The system name and both support flags are read from the Cec object, not from
                // the partition.
                return Collections.singleton("Cec");
            }
            else if (uiPropertyName
                    .equals(CvPartitionUIProperties.OBJ_TYPE))
            {
                return Collections.singleton("UIInfo");
            }
            // Any remaining name is its own MOM property, matching the fallback in
            // getDependentUIPropertyNames.
            return Collections.singleton(uiPropertyName);
        }
        else
        {
            // we assume that the MOM property + UI property names are mutually
            // exclusive
            return super.getRequiredMOMPropertyNames(uiPropertyName);
        }
    }

    /**
     * Overrides the {@link ManagedObjectUIProperties#isMutable} method.
     */
    public boolean isMutable(String propertyName)
            throws IllegalArgumentException
    {
        // Every UI property this class adds counts as mutable. Any other name is decided by the
        // superclass.
        return ALL_PROPERTY_NAMES.contains(propertyName)
                || super.isMutable(propertyName);
    }

    /**
     * Returns a localizable string for the specified managed object property
     * name.
     * 
     * @param propertyName
     *            The name of the managed object property for which to get the
     *            localized string.
     * @return The managed object property label.
     */
    public LocalizableText getPropertyNameLabel(String propertyName)
    {
        // ATTENTION_LED is matched first. The two RefCode support flags have no labels here and
        // fall to the superclass.
        if (propertyName.equals(CvPartitionUIProperties.ATTENTION_LED))
        {
            return CvPartitionUIProperties.ATTENTION_LED_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.CUR_PROC_UNITS))
        {
            return CvPartitionUIProperties.CUR_PROC_UNITS_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.CUR_MEM))
        {
            return CvPartitionUIProperties.CUR_MEM_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.REF_CODE))
        {
            return CvPartitionUIProperties.REF_CODE_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.CUR_PROC))
        {
            return CvPartitionUIProperties.CUR_PROC_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.CONFIGURED))
        {
            return CvPartitionUIProperties.CONFIGURED_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.LPAR_TYPE))
        {
            return CvPartitionUIProperties.LPAR_TYPE_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.OS_VERSION))
        {
            return CvPartitionUIProperties.OS_VERSION_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.IPL_SOURCE))
        {
            return CvPartitionUIProperties.IPL_SOURCE_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.ACTIVE_PROF))
        {
            return CvPartitionUIProperties.ACTIVE_PROF_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.SERV_LPAR))
        {
            return CvPartitionUIProperties.SERV_LPAR_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.LPAR_ID))
        {
            return CvPartitionUIProperties.LPAR_ID_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.DEFAULT_PROF))
        {
            return CvPartitionUIProperties.DEFAULT_PROF_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.CEC_NAME))
        {
            return CvPartitionUIProperties.CEC_NAME_LABEL;
        }
        else if (propertyName.equals(CvPartitionUIProperties.OBJ_TYPE))
        {
            return CvPartitionUIProperties.OBJ_TYPE_LABEL;
        }
        else
        {
            // MOM properties and the RefCode support flags get their labels from the superclass.
            return super.getPropertyNameLabel(propertyName);
        }

    }

    /**
     * Returns the value of the specified UI property.
     */
    protected Object getUIPropertyValueImpl(String propertyName,
            ObjectId objectId, Map values)
    {
        // can't throw IllegalArgumentException since this method is protected
        if (ALL_PROPERTY_NAMES.contains(propertyName))
        {
            // Stays null unless a branch sets it. LPAR_ID, for example, stays null when Name is
            // null or has no '*'.
            Object propertyValue = null;

            if (propertyName.equals(CvPartitionUIProperties.CUR_MEM))
            {
                propertyValue = values.get(propertyName);

                // A null memory value is shown as 0 rather than left empty.
                if (null == propertyValue)
                {
                    // Mom value is null then default the value to 0.
                    propertyValue = new UnsignedInt32(0L);
                }
            }
            else if (propertyName.equals(CvPartitionUIProperties.CUR_PROC))
            {
                propertyValue = values.get(propertyName);

                if (null == propertyValue)
                {
                    // Mom value is null then default the value to 0.
                    propertyValue = new UnsignedInt16(0);
                }
            }
            else if (propertyName.equals(CvPartitionUIProperties.OS_VERSION))
            {
            	// Gathers the raw OS fields into an RClientObject so PILPARDataBean can build the
            	// version text from them.
            	RClientObject rClientObject = new RClientObject();
            	rClientObject.setProperty("OsProduct", values.get("OsProduct"));
            	rClientObject.setProperty("OsVersion", values.get("OsVersion"));
            	rClientObject.setProperty("OsRelease", values.get("OsRelease"));
            	rClientObject.setProperty("OsModLevel", values.get("OsModLevel"));
            	rClientObject.setProperty("OsDriver", values.get("OsDriver"));
            	rClientObject.setProperty("OsFixLevel", values.get("OsFixLevel"));
            	rClientObject.setProperty("RPAOsProduct", values.get("RPAOsProduct"));
            	rClientObject.setProperty("DefinitionState", values.get("DefinitionState"));
            	rClientObject.setProperty("RPAOsVersion", values.get("RPAOsVersion"));
            	rClientObject.setProperty("RPAOsRelease", values.get("RPAOsRelease"));
            	PILPARDataBean bean = new PILPARDataBean(rClientObject);
                propertyValue = bean.getOSVersion();

            }
            else if (propertyName.equals(CvPartitionUIProperties.IPL_SOURCE))
            {
                // Only the IPL source and DefinitionState are copied, which is enough for the bean
                // to answer isOS400.
                RClientObject rClientObject = new RClientObject();
                rClientObject.setProperty("IPLSource", values
                        .get(CvPartitionUIProperties.IPLS_IPLSOURCE));
                rClientObject
                        .setProperty("DefinitionState", values
                                .get(CvPartitionUIProperties.IPLS_DEFINITIONSTATE));
                PILPARDataBean bean = new PILPARDataBean(rClientObject);
                // Reads the raw IPL source again from the values map. The value stored in
                // rClientObject is used only by the bean.
                propertyValue = PILPARDataBean
                        .getIplSourceString((UnsignedInt8) values
                                .get(CvPartitionUIProperties.IPLS_IPLSOURCE),
                                bean.isOS400());
            }
            else if (propertyName
                    .equals(CvPartitionUIProperties.CUR_PROC_UNITS))
            {
                // A null mode is treated the same as 255, so units come from the processor count.
                UnsignedInt8 procMode = (UnsignedInt8) values
                        .get("CurProcMode");

                long procUnits = 0;
                // A processor mode other than 255 reports its processing units
                if (procMode != null
                        && procMode.shortValue() != 255)
                {
                    UnsignedInt32 shared_units = (UnsignedInt32) values
                            .get("CurAllocProcUnits");

                    if (shared_units != null)
                    {
                        procUnits = shared_units.longValue();
                    }
                }
                // Otherwise return number of procs * 100 as proc units.
                else
                {
                    UnsignedInt16 dedicated_units = (UnsignedInt16) values
                            .get("CurAllocProcs");

                    if (dedicated_units != null)
                    {
                        // Example: 2 processors give 200 units, which is shown as 2.0.
                        procUnits = 100 * dedicated_units.intValue();
                    }
                }

                // Units are stored in hundredths of a processor. Example: 150 units are shown as
                // 1.5.
                double propertyValueDouble = (procUnits / 100.0);
                propertyValueDouble = NumberFormatUtils.setFormat(propertyValueDouble);
                propertyValue = new Double(propertyValueDouble);
            }
            else if (propertyName.equals(CvPartitionUIProperties.LPAR_TYPE))
            {
                UnsignedInt8 value = (UnsignedInt8) values.get("DefinitionState");
                propertyValue = PILPARDataBean.getLparTypeLocalizableText(value);
            }

            else if (propertyName.equals(CvPartitionUIProperties.CONFIGURED))
            {
                UnsignedInt8 value = (UnsignedInt8) values
                        .get("DefinitionState");

                // A null DefinitionState, or one with bit 0x01 set, shows NOT_CONFIGURED. Example:
                // 0x02 shows CONFIGURED and 0x03 shows NOT_CONFIGURED.
                if (value != null && ((value.intValue() & DEF_STATE_MASK) != DEF_STATE_MASK))
                {
                    propertyValue = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle",
                            "CONFIGURED");
                }
                else
                {
                    propertyValue = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle",
                            "NOT_CONFIGURED");
                }
            }
            else if (propertyName.equals(CvPartitionUIProperties.LPAR_ID))
            {
                // the id is the part of the name before the '*'
                String prop_val = (String) values.get("Name");
                if (prop_val != null)
                {
                    // A name without '*' gives no ID. A prefix that is not numeric makes the
                    // UnsignedInt16 constructor fail.
                    int shared_pos = prop_val.indexOf('*');
                    if (shared_pos != -1)
                    {
                        propertyValue = new UnsignedInt16(prop_val.substring(
                                0, shared_pos));
                    }
                }
            }
            // Cec Name is UDN stored as a property of Cec MO
            else if (propertyName.equals(CvPartitionUIProperties.CEC_NAME))
            {
                CvComputerSystem cec = (CvComputerSystem) values
                        .get("Cec");
                // With no Cec the name is an empty string rather than null.
                propertyValue = "";
                if (cec != null)
                {
                    propertyValue = cec.getUserDefinedName();
                }
            }
            else if (propertyName.equals(CvPartitionUIProperties.ATTENTION_LED ))
            {
                UnsignedInt8 value = (UnsignedInt8) values
                        .get(CvPartitionUIProperties.ATTENTION_LED);

                // Any value above 0 counts as the LED being on. A null value counts as off.
                if ((value != null) && (value.intValue() > 0))
                {
                    propertyValue = Boolean.TRUE;
                }
                else
                {
                    propertyValue = Boolean.FALSE;
                }
            }
            // The value is read from the UI properties of the Cec
            else if (propertyName
                    .equals(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED))
            {
                CvComputerSystem cec = (CvComputerSystem) values
                        .get("Cec");
                propertyValue = null;
                if (cec != null)
                {
                    // Asks the Cec's own UI properties for the flag under the same property name.
                    // The result map is keyed by the Cec's object ID.
                    Set objIds = Collections.singleton(cec.getObjectId());
                    Set uiProperties = Collections.singleton(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED);		
                    Map cecProperties = 
                    	cec.getUIProperties().getProperties(objIds, uiProperties);
                    Map propertiesMap = (Map) cecProperties.get(cec.getObjectId());
                    // Relies on the Cec returning an entry for its own ID. A missing entry throws
                    // NullPointerException here.
                    propertyValue = (Boolean) propertiesMap.get(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED);
                }
            }

            else if (propertyName
                    .equals(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED_P5))
            {
                CvComputerSystem cec = (CvComputerSystem) values
                        .get("Cec");
                propertyValue = null;
                if (cec != null)
                {
                    // Same lookup as for the non-P5 flag, but under the P5 property name.
                    Set objIds = Collections.singleton(cec.getObjectId());
                    Set uiProperties = Collections.singleton(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED_P5);		
                    Map cecProperties = 
                        cec.getUIProperties().getProperties(objIds, uiProperties);
                    Map propertiesMap = (Map) cecProperties.get(cec.getObjectId());
                    propertyValue = (Boolean) propertiesMap.get(CvPartitionUIProperties.REFCODE_DESCRIPTION_SUPPORTED_P5);
                }
            }

            else if (propertyName
                    .equals(CvPartitionUIProperties.OBJ_TYPE))
            {
                UIInfo uiInfo = (UIInfo) values.get("UIInfo");

                // With no UIInfo an empty text is returned, so the type column is never null.
                propertyValue = (uiInfo == null) 
                    ? new LocalizableText("") : uiInfo.getUnlocalizedCaption();
            }
            else
            // property values have a 1-1 correspondence between their model
            // source property and ui property
            {
                // A missing value becomes an empty string so the column shows blank rather than
                // null.
                propertyValue = values.get(propertyName);
                if (propertyValue == null)
                {
                    propertyValue = "";
                }
            }
            
            // Traces every computed value under the T mask before it is returned.
            Trace.trace(TRACE_MASKT,"<> CvPartitionUIProperties.getUIPropertyValueImpl("
            		+ propertyName
                    + ") value: " + propertyValue);   
            
            return propertyValue;
        }
        else
        {
            // we assume that the momProperties and uiProperties are mutually
            // exclusive
            return super
                    .getUIPropertyValueImpl(propertyName, objectId, values);
        }
    }

    /**
     * Gets the property names.
     */
    public Set getPropertyNames()
    {

        // Return a set that is the union of the property names
        // from the parent class and this class.
        Set propertyNames = super.getPropertyNames();
        // Relies on the superclass returning a set that can be changed. The result is the union of
        // both sets of names.
        propertyNames.addAll(CvPartitionUIProperties.ALL_PROPERTY_NAMES);
        return propertyNames;
    }

}
