/*
 * Backs the Processors tab of a partition profile's properties by loading processor settings from
 * a profile data bean into fields, exposing them to the panel through getter and setter pairs,
 * checking them, and writing them back. prepare() must run first: it calls setupBean() to reset
 * defaults and read the managed system's limits and shared pool list, then init() to lay the
 * profile's stored values over those defaults, and only then creates the two-decimal number
 * formatter that the string getters use. The panel selects dedicated or shared mode, and
 * verifyChanges() and save() act on whichever mode is current; in dedicated mode save() also
 * clears the shared values. Processing units and interactive percentages are held as hundredths in
 * integer fields and converted to doubles at the getter and setter boundary.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.SharedProcPool;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.ValueDescriptor;

import java.text.NumberFormat;
import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bean for the Processors tabbed panel in the Profile Properties task.
 */
public class PIProfileProcessorPanelBean extends PIProfAbstractPanelBean
{

	private static final String TRACE_MASKT = "AGPRPROT";
	private static final String TRACE_MASKF = "AGPRPROF";
	private static final String TRACE_MASKD = "AGPRPROD";
	
	private com.ibm.hwmca.fw.util.LocalizableText titleText;
	/**
	 * Set by verifyChanges; errMsg holds the message of the last failed check, and titleText is
	 * rebuilt by displayError each time a dialog is shown.
	 */
	private com.ibm.hwmca.fw.util.MessageText errMsg;
	
	// Main fields
	protected short m_procMode;

	/**
	 * Total and capacity values count processing units in hundredths of a processor, so 150 means
	 * 1.50; setPanelLayout copies m_totalProcUnits into m_totalProcs.
	 */
	protected long m_totalProcs;
	private long m_totalProcUnits;
	/**
	 * Whole processor counts for dedicated mode; save() writes them to the profile's Cpu fields,
	 * which hold virtual processor counts in shared mode instead.
	 */
	private int m_minProcs;
	private int m_desiredProcs;
	private int m_maxProcs;

	/**
	 * Shared-mode processing units in hundredths; setupBean seeds all three with the system's
	 * minimum units per virtual processor before init() overwrites any value the profile holds.
	 */
	private long m_minProcUnits;
	private long m_desiredProcUnits;
	private long m_maxProcUnits;

	/**
	 * Selected pool as the display string "name (id)"; save() turns it back into an id through
	 * m_sppMap.
	 */
	protected String m_sSharedProcPool;
	protected ValueDescriptor[] m_vdSharedProcPool;

	/**
	 * Stays true until a virtual processor setter receives a rounded value different from the
	 * stored one.
	 */
	private boolean m_defaultVirtProcs = true;
	/**
	 * Dedicated-mode flags: inactive mirrors a profile sharing mode of 0 and active mirrors a
	 * donor mode of 1.
	 */
	private boolean m_bSharingPolicyInactive = false;
	private boolean m_bSharingPolicyActive = false;

	/**
	 * In shared mode the profile's processor type value is kept here as the pool and written back
	 * unchanged.
	 */
	private short m_procPool;
	/**
	 * 1 means uncapped and 0 capped; the uncapped weight is only read from and written to the
	 * profile as given when this is 1.
	 */
	private short m_sharingMode;
	private boolean m_uncapped;
	private short m_uncappedWeight;

	private long m_capacityProcUnits;
	private long m_maxOS400ProcUnits;
	private int m_maxOS400Procs;
	/**
	 * Minimum processing units per virtual processor, in hundredths, and the whole-number ratio
	 * setupBean derives from it.
	 */
	private int m_minProcUnitsPerVProc;
	private int m_vprocRatio;
	private int m_virtualProcs;
	/**
	 * Read from the system in setupBean; stays 0 when the system reports no value.
	 */
	private int m_maxVprocPerLpar = 0;
	private int m_minVirtualProcs;
	private int m_maxVirtualProcs;

	/**
	 * Interactive values are percentages held in hundredths, so 25.5 is stored as 2550.
	 */
	private int m_minOptimalInteractive;
	private int m_maxOptimalInteractive;
	private int m_desiredInteractive;
	private int m_minInteractive;
	private int m_maxInteractive;
	
	private boolean m_interactivePerfCap = false;
	private boolean m_os400ProcCapacityLimited = false;
	private final PICECDataBean m_cecBean;
	private final PIHSCCECClient m_cecClient;

	/**
	 * Always false from this constructor, so save() takes the branch that derives sharing and
	 * donor modes from the policy flags.
	 */
	private final boolean m_isCreateWizard;	

	protected long m_capacityProcs;							// capacity of the managed CEC, in processing units

	protected boolean m_readOnly = false;

	/**
	 * Set by the min and max setters; verifyChanges() runs a check only after the user has set the
	 * matching value.
	 */
	protected boolean m_setMinProcs = false;
	protected boolean m_setMinProcUnits = false;
	protected boolean m_setMaxProcs = false;
	protected boolean m_setMaxProcUnits = false;


	// constants
	protected static final short DEDICATED = 0;
	/**
	 * Values of m_procMode; the profile itself marks a dedicated profile with processor type 255,
	 * not with these constants.
	 */
	protected static final short SHARED = 1;
	
	// Widget IDs
	protected static final String DEDICATEDBUTTON_S = "DedicatedProcsButton"; //$NON-NLS-1$
	/**
	 * Radio button IDs; the panel reports them with the mount prefix, so setProcModeGroupSelection
	 * matches them by suffix.
	 */
	protected static final String SHAREDBUTTON_S = "SharedProcsButton"; //$NON-NLS-1$

	private static final String BUNDLE_FILE = "ProfileBundle";
	protected static final String TITLE_MSG = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PROFILE_MODIFICATION_ERROR");

	// Messages

	final private String m_DESIRED_PROCS_NOT_IN_RANGE;
	final private String m_DESIRED_VPROCS_NOT_IN_RANGE;
	final private String m_DESIRED_PROC_UNITS_NOT_IN_RANGE;  
	final private String m_DESIRED_PROCS_TOO_SMALL;
	final private String m_DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS;
	final private String m_MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS;
	final private String m_MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS;

	/**
	 * Maps each pool's display string "name (id)" to its UnsignedInt8 id; built in setupBean only
	 * when pools are supported.
	 */
	protected HashMap m_sppMap;
	
	/**
	 * Locale formatter with exactly two fraction digits, created in prepare() after init();
	 * procUnitsToString and interactiveToString depend on it.
	 */
	private NumberFormat m_nf;
	
	private boolean m_isDedicatedSharedModeSupported;
	/**
	 * Boolean flag which indicates if Shared Processor Pool is supported
	 */
	private boolean m_isSharedProcPoolSupported;
	
	protected String m_dedicatedProcsString;
	protected String m_sharedProcUnitsString;



	/* Processor Compatibility Mode */
	private ValueDescriptor[] m_vdDesiredProcCompatMode;
	private String m_sDesiredProcCompatMode;


	/**
	 * False when the profile uses shared memory; setDedicatedModeAllowed can change it later.
	 */
	private boolean m_dedicatedModeAllowed;
	/**
	 * Memory panel that is told whether shared memory may be chosen each time the processor mode
	 * changes; it must be set through setMemPanelBean before setProcModeGroupSelection runs.
	 */
	private PIProfileMemoryPanelBean m_memBean;


	/**
	 * Stores the read-only flag, the system client and data bean, and loads the validation message
	 * texts up front; field values are not loaded until prepare().
	 */
	public PIProfileProcessorPanelBean(boolean readOnly, PIHSCCECClient cecClient, PICECDataBean cecBean, PILPARProfileDataBean profileBean)
	{
		super(profileBean);
		setBeanName("PIProfileProcessorPanelBean");
		m_readOnly = readOnly;
		m_cecClient = cecClient;
		m_isCreateWizard = false;
		m_cecBean = cecBean;
		
		/* Error Messages */
		m_DESIRED_PROCS_NOT_IN_RANGE = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,"DESIRED_PROCS_NOT_IN_RANGE");
		m_DESIRED_VPROCS_NOT_IN_RANGE = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,"DESIRED_VPROCS_NOT_IN_RANGE");
		m_DESIRED_PROC_UNITS_NOT_IN_RANGE = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,"DESIRED_PROC_UNITS_NOT_IN_RANGE");
		m_DESIRED_PROCS_TOO_SMALL = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,"DESIRED_PROCS_TOO_SMALL");
		m_DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,"DESIRED_PROC_UNITS_TOO_BIG_FOR_VPROCS");
		m_MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,"MIN_PROC_UNITS_TOO_BIG_FOR_MIN_VPROCS");
		m_MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS = HSCResourceBundleUtil.getMessage(BUNDLE_FILE,"MAX_PROC_UNITS_TOO_BIG_FOR_MAX_VPROCS");
		
		// Shared memory rules out dedicated processors, so dedicated mode starts disallowed for
		// such profiles.
		if(profileBean.isMemModeShared())
		{
			m_dedicatedModeAllowed = false;
		}
		else
		{
			m_dedicatedModeAllowed = true;
		}
		
	}

	/**
	 * Copies the profile's stored processor settings over the defaults setupBean left, choosing
	 * dedicated or shared fields by the processor type; a null processor type keeps the defaults
	 * and selects shared mode. Each stored value is taken only when it is non-null, so missing
	 * values keep their defaults.
	 */
	protected void init()
	{
		log("starts");

		UnsignedInt8 tmpUint8;
		UnsignedInt8 sharingMode = m_newProfileBean.getSharingMode();
		UnsignedInt8 procType = m_newProfileBean.getProcType();
		
		if (procType != null)
		{
			short procTypeS = procType.shortValue();
			
			// Processor type 255 marks a dedicated profile; when dedicated mode is not allowed,
			// such a profile falls into the shared branch and 255 is kept as m_procPool.
			if (procTypeS == 255 && m_dedicatedModeAllowed)
			{
				// it is a dedicated profile
				m_procMode = DEDICATED;

				UnsignedInt16 desiredCpu = m_newProfileBean.getDesiredCpu();
				if (desiredCpu != null)
				{
					m_desiredProcs = desiredCpu.intValue();
				}

				UnsignedInt16 minCpu = m_newProfileBean.getMinCpu();
				if (minCpu != null)
				{
					m_minProcs = minCpu.intValue();
				}

				UnsignedInt16 maxCpu = m_newProfileBean.getMaxCpu();
				if (maxCpu != null)
				{
					m_maxProcs = maxCpu.intValue();
				}	
				
				UnsignedInt8 uint8Sharing = m_newProfileBean.getSharingMode();
				UnsignedInt8 uint8Donor = m_newProfileBean.getDonorMode();
				
				// Only these exact values set the flags; a null or other value leaves each flag as
				// it was.
				if ((uint8Sharing != null) && (uint8Sharing.intValue() == 0))
				{
					setSharingPolicyInactive(true);
				}

				if ((uint8Donor != null) && (uint8Donor.intValue() == 1))
				{
					setSharingPolicyActive(true);
				}
			}
			else
			{
				//shared processor profile
				m_procMode = SHARED;
				m_procPool = procTypeS;

				if (sharingMode != null)
				{
					m_sharingMode = sharingMode.shortValue();
				}

				// The stored weight is taken only when the sharing mode is uncapped (1); otherwise
				// the default of 128 from setupBean stays.
				if ((tmpUint8 = m_newProfileBean.getUncappedWeight()) != null)
				{
					// 1 = uncapped
					if (m_sharingMode == 1)
					{
						m_uncappedWeight = tmpUint8.shortValue();
					}
				}

				// in units
				UnsignedInt32 desiredProcUnit = m_newProfileBean.getDesiredProcUnit();
				if (desiredProcUnit != null)
				{
					m_desiredProcUnits = desiredProcUnit.longValue();
				}

				UnsignedInt32 minProcUnit = m_newProfileBean.getMinProcUnit();
				if (minProcUnit != null)
				{
					m_minProcUnits = minProcUnit.longValue();
				}

				UnsignedInt32 maxProcUnit = m_newProfileBean.getMaxProcUnit();
				if (maxProcUnit != null)
				{
					m_maxProcUnits = maxProcUnit.longValue();
				}


				// SPP Table				
				UnsignedInt8 sppId = m_newProfileBean.getSharedProcPoolId();
				// The pool is rebuilt as "name (id)" so that it matches a key of m_sppMap and a
				// value in the pool list.
				if (sppId != null)
				{
					String sppName = m_newProfileBean.getSharedProcPoolName();
					setSharedProcPool(sppName + " (" + sppId.toString() + ")");
				}
				
				// In shared mode the profile's Cpu fields hold virtual processor counts.
				UnsignedInt16 desiredCpu = m_newProfileBean.getDesiredCpu();
				if (desiredCpu != null)
				{
					m_virtualProcs = desiredCpu.intValue();
				}

				UnsignedInt16 minCpu = m_newProfileBean.getMinCpu();
				if (minCpu != null)
				{
					m_minVirtualProcs = minCpu.intValue();
				}

				UnsignedInt16 maxCpu = m_newProfileBean.getMaxCpu();
				if (maxCpu != null)
				{
					m_maxVirtualProcs = maxCpu.intValue();
				}
			}
		}
		else
		{
			// nothing set, fall back and set to the default
			m_procMode = SHARED;
		}

		// Processors / i5 OS Specific
		if (m_newProfileBean.isOS400Prof())
		{
			// Interactive values are read only for i5/OS profiles; other profiles keep the zeros
			// set in setupBean.
			UnsignedInt16 desiredInt = m_newProfileBean.getDesiredInteractive();
			if (desiredInt != null)			
			{
				m_desiredInteractive = desiredInt.intValue();
			}

			UnsignedInt16 minInt = m_newProfileBean.getMinInteractive();
			if (minInt != null)			
			{
				m_minInteractive = minInt.intValue();
			}

			UnsignedInt16 maxInt = m_newProfileBean.getMaxInteractive();
			if (maxInt != null)			
			{
				m_maxInteractive = maxInt.intValue();
			}
		}

		// setPanelLayout also copies total and capacity units into m_totalProcs and
		// m_capacityProcs, which the capacity checks in verifyChanges read.
		setPanelLayout();

		log("ends");
	}

	/**
	 * Shows the group for the current mode, enables the dedicated button as allowed, shows or
	 * hides the pool list and the active sharing option by system support, and refreshes the total
	 * and capacity copies.
	 */
	private void setPanelLayout()
	{
		boolean isDedicated = (m_procMode == DEDICATED) ? true : false;
		
		// enable the dedicated mode radio only when dedicated mode is allowed
		try
		{
			// When the profile is already dedicated the dedicated button stays enabled even if
			// dedicated mode is not allowed, so the current choice remains selectable.
			if (!isDedicated) 
			{
				userTaskManager.setEnabled(getMountPrefix() + DEDICATEDBUTTON_S, m_dedicatedModeAllowed);
			}
			else
			{
				userTaskManager.setEnabled(getMountPrefix() + DEDICATEDBUTTON_S, true);	
			}
			
			userTaskManager.setShown(getMountPrefix() + "DedicatedGroup", isDedicated);
			userTaskManager.setShown(getMountPrefix() + "SharedGroup", !isDedicated);
			userTaskManager.setShown(getMountPrefix() + "SharedProcPoolList", m_isSharedProcPoolSupported);
		}
		catch (TaskDefinitionException e) {
			log("   init Exception: " + e.getMessage());
		}
		m_totalProcs = m_totalProcUnits;
		m_capacityProcs = m_capacityProcUnits;

		// The active sharing option is hidden when the system does not support dedicated
		// processors being shared.
		if (!m_isDedicatedSharedModeSupported)
		{
			userTaskManager.setShown(getMountPrefix() + "SharingModeActive", false);
		}	
		
	}

	/**
	 * Framework entry point that fills the panel: it loads defaults and profile values, builds or
	 * hides the compat mode list, and in read-only mode disables or locks every input.
	 */
	public void prepare()
	{	
		log("starts");

		super.prepare();

		// Order matters: setupBean resets every field to defaults, and init then lays the
		// profile's values over them; the reverse order would lose the profile values.
		setupBean( m_cecBean );
		init();
		
		// Created after init(), so nothing before this point may call the string formatting
		// helpers.
		m_nf = NumberFormat.getInstance(userTaskManager.getLocale());
		m_nf.setMinimumFractionDigits(2);
		m_nf.setMaximumFractionDigits(2);
		
		//set LPARProcCompatMode list
    	if(m_cecBean.isLparProcCompatModeSupported() == true){
    		buildProcCompatModeList();
    	} else {
    		userTaskManager.setShown(getMountPrefix() + "ProcCompMode", false);
    	}
		
		if (m_readOnly)
		{
			userTaskManager.setEnabled(getMountPrefix() + DEDICATEDBUTTON_S, false);
			userTaskManager.setEnabled(getMountPrefix() + SHAREDBUTTON_S, false);
			
			userTaskManager.setReadOnly(getMountPrefix() + "DedicatedProcsMin", true);
			userTaskManager.setReadOnly(getMountPrefix() + "DedicatedProcs", true);
			userTaskManager.setReadOnly(getMountPrefix() + "DedicatedProcsMax", true);
			
			userTaskManager.setReadOnly(getMountPrefix() + "SharedProcUnitsMin", true);
			userTaskManager.setReadOnly(getMountPrefix() + "SharedProcUnits", true);
			userTaskManager.setReadOnly(getMountPrefix() + "SharedProcUnitsMax", true);
			
			userTaskManager.setReadOnly(getMountPrefix() + "VirtualProcsMin", true);
			userTaskManager.setReadOnly(getMountPrefix() + "VirtualProcs", true);
			userTaskManager.setReadOnly(getMountPrefix() + "VirtualProcsMax", true);
			userTaskManager.setEnabled(getMountPrefix() + "IsUncapped", false);
			userTaskManager.setReadOnly(getMountPrefix() + "UncappedWeight", true);
			// In read-only mode the pool list is hidden rather than locked.
			userTaskManager.setShown(getMountPrefix() + "SharedProcPoolList", false);
			
			userTaskManager.setEnabled(getMountPrefix() + "SharingModeInactive", false);
			userTaskManager.setEnabled(getMountPrefix() + "SharingModeActive", false);
			userTaskManager.setEnabled(getMountPrefix() + "ProcCompMode", false);
		}
		log("ends");
	}

	/**
	 * Writes the current mode's fields back into the profile data bean after the base class save,
	 * then the interactive values and the compat mode.
	 */
	public void save()
	{
		log("starts");
		super.save();
		
		if (m_procMode == DEDICATED)
		{
			// Processor type 255 is what init() reads back as dedicated.
			m_newProfileBean.setProcType(new UnsignedInt8((short)255)); //dedicated
			
			log("   save  minProcs = "+m_minProcs +", desiredProcs = "+m_desiredProcs +", maxProcs = "+m_maxProcs);
			m_newProfileBean.setDesiredCpu(new UnsignedInt16(m_desiredProcs));
			m_newProfileBean.setMinCpu(new UnsignedInt16(m_minProcs));
			m_newProfileBean.setMaxCpu(new UnsignedInt16(m_maxProcs));

			if (m_isCreateWizard)
			{
				m_newProfileBean.setSharingMode(new UnsignedInt8((short) 0));
			}
			else
			{
				// Sharing mode starts at 1 and becomes 0 when the inactive policy is set, and
				// donor mode starts at 0 and becomes 1 when the active policy is set, so with both
				// flags set the result is sharing 0 and donor 1.
				int donorModeValue = 0;
				int sharingModeValue = 1;

				if (isSharingPolicyActive() == true)
				{
					// donor mode 
					donorModeValue = 1;
				}

				if (isSharingPolicyInactive() == true)
				{
					// sharing mode
					sharingModeValue = 0;
				}

				m_newProfileBean.setSharingMode(new UnsignedInt8((short)sharingModeValue));

				if (m_isDedicatedSharedModeSupported)
				{
					// only set donor mode if supported
					m_newProfileBean.setDonorMode(new UnsignedInt8((short)donorModeValue)); 		
				}
			}
			
			// clear the old values from the shared parameters
			log("   save  clear shared values ...");
			// Shared-only values are nulled so a profile switched to dedicated keeps no stale unit
			// or weight values.
			m_newProfileBean.setDesiredProcUnit(null);
			m_newProfileBean.setMinProcUnit(null);
			m_newProfileBean.setMaxProcUnit(null);
			m_newProfileBean.setUncappedWeight(null);
		}
		else 	// SHARED mode
		{
			log("   save  set shared values ...");
			// m_procPool holds the processor type read in init, or the 0 from setupBean when
			// shared mode was chosen for a profile that had none.
			m_newProfileBean.setProcType(new UnsignedInt8(m_procPool));
			m_newProfileBean.setSharingMode(new UnsignedInt8(m_sharingMode));
			
			log("   save  MODE_UNCAPPED: 1, MODE_CAPPED: 0, selected: "+m_sharingMode);
			// Capped partitions are saved with a weight of 0; the weight the user set is written
			// only when uncapped (1).
			if (m_sharingMode == 1)
			{
				m_newProfileBean.setUncappedWeight(new UnsignedInt8(m_uncappedWeight));
			}
			else
			{
				m_newProfileBean.setUncappedWeight(new UnsignedInt8((short)0));
			}
			
			log("   save  UncappedWeight: "+m_newProfileBean.getUncappedWeight());
			
			log("   save  minVirProcs = "+m_minVirtualProcs +", desVirProcs = "+m_virtualProcs +", maxVirProcs = "+m_maxVirtualProcs);
			log("   save  minProcUnits = "+m_minProcUnits +", desProcUnits = "+m_desiredProcUnits +", maxProcUnits = "+m_maxProcUnits);
			// Virtual processor counts go into the same Cpu fields that dedicated mode uses for
			// whole processor counts.
			m_newProfileBean.setDesiredCpu(new UnsignedInt16(m_virtualProcs));
			m_newProfileBean.setMinCpu(new UnsignedInt16(m_minVirtualProcs));
			m_newProfileBean.setMaxCpu(new UnsignedInt16(m_maxVirtualProcs));

			m_newProfileBean.setDesiredProcUnit(new UnsignedInt32(m_desiredProcUnits));
			m_newProfileBean.setMinProcUnit(new UnsignedInt32(m_minProcUnits));
			m_newProfileBean.setMaxProcUnit(new UnsignedInt32(m_maxProcUnits));
			
			if (m_isSharedProcPoolSupported)
			{
				String sppName = getSharedProcPool();
				
				// The display string is looked up in m_sppMap; a string that is not a key yields a
				// null id.
				UnsignedInt8 sppId = (UnsignedInt8) m_sppMap.get(sppName);
				m_newProfileBean.setSharedProcPoolId(sppId);
			}
		}

		// Processors / i5 OS Specific
		if (m_newProfileBean.isOS400Prof())
		{
			// Only i5/OS profiles keep interactive values; other profiles have them cleared below.
			log("   save  TYPE_OS400, minInteraction: "+m_minInteractive
					+", desInteractive: "+m_desiredInteractive 
					+", maxInteraction: "+m_maxInteractive);

			m_newProfileBean.setDesiredInteractive(new UnsignedInt16(m_desiredInteractive));
			m_newProfileBean.setMinInteractive(new UnsignedInt16(m_minInteractive));
			m_newProfileBean.setMaxInteractive(new UnsignedInt16(m_maxInteractive));
		}
		else
		{
			// clear the old values
			m_newProfileBean.setDesiredInteractive(null);
			m_newProfileBean.setMinInteractive(null);
			m_newProfileBean.setMaxInteractive(null);
		}
		
		// LPAR compatibility mode
    	String sCompat = getDesiredProcCompatMode();
    	log("getDesiredProcCompatMode:"+sCompat);    	
    	// The compat mode string is converted to its numeric code; a null result leaves the
    	// profile's current mode unchanged.
    	UnsignedInt8 lparProcCompatMode = PILPARDataBean.getLparProcCompatMode(sCompat);
    	if(lparProcCompatMode != null)
    	{
    		m_newProfileBean.setLparProcCompatMode(lparProcCompatMode);
    	}

		log("<- save");
	}

	/**
	 * Checks only values the user has set: the minimum must not exceed the desired value and the
	 * maximum must not exceed capacity, in the current mode's units. On failure it shows a dialog
	 * and throws.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		log("called");

		boolean failure = false;
		String errorMsg = null;

		if (m_procMode == DEDICATED)
		{
			// dedicated mode
			if (m_setMinProcs && (getMinProcs() > getDesiredProcs()))
			{
				log("GUI-BTT: minProcs fail?");
				errorMsg = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "MIN_PROC_ERR");
				errMsg = new MessageText(BUNDLE_FILE, errorMsg,null, MsgType.ERROR_MESSAGE, "      ");
				failure = true;
			}
			// Whole processors are compared with capacity in processors; capacity 350 units is
			// 3.5, so a maximum of 4 fails and 3 passes.
			if (m_setMaxProcs && (getMaxProcs() > getCapacityProcs()))
			{
				log("GUI-BTT: maxProcs fail?");
				errorMsg = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "NOT_ENOUGH_CAPACITY_PROCS");

				// The capacity appears in the message as whole processors with the fraction
				// dropped, so 350 units shows as 3.
				errMsg = new MessageText(BUNDLE_FILE, errorMsg, new Object[] { procUnitsToProcsString(m_capacityProcUnits) }, MsgType.ERROR_MESSAGE, "     ");
				failure = true;
			}
		}
		else
		{
			// shared mode
			if (m_setMinProcUnits && (getMinProcUnits() > getDesiredProcUnits()))
			{
				log("GUI-BTT: minProcUnits fail?");
				errorMsg = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "MIN_PROC_ERR");
				errMsg = new MessageText(BUNDLE_FILE, errorMsg,null, MsgType.ERROR_MESSAGE, "      ");
				failure = true;
			}
			// Both sides are in processors: a maximum of 1.75 is compared with 3.5 for a capacity
			// of 350 units.
			if (m_setMaxProcUnits && (getMaxProcUnits() > getCapacityProcs()))
			{
				log("GUI-BTT: maxProcUnits fail?");
				errorMsg = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "NOT_ENOUGH_CAPACITY_PROCS");

				errMsg = new MessageText(BUNDLE_FILE, errorMsg, new Object[] { procUnitsToProcsString(m_capacityProcUnits) }, MsgType.ERROR_MESSAGE, "      ");
				failure = true;
			}
		}

		// When both checks fail, errMsg and errorMsg hold the later one, so only that message is
		// shown and thrown.
		if (failure)
		{
			// The dialog is shown before the exception, which carries the same message text to the
			// caller.
			displayError(TITLE_MSG, errMsg);
			throw new IllegalUserDataException(errorMsg);
		}

		log("ends");
	}

	// Getters / Setters

	public boolean isDedicatedProc()
	{
		return m_procMode == DEDICATED;
	}

	/**
	 * Returns the bare button ID of the current mode as the radio group's single selection.
	 */
	public String[] getProcModeGroupSelection()
	{
		if (m_procMode == DEDICATED)
		{
			return new String[] { DEDICATEDBUTTON_S };
		}
		else
		{
			return new String[] { SHAREDBUTTON_S };
		}
	}

	/**
	 * Switches mode from the radio group's selection and shows the matching group. A null array or
	 * one without exactly one entry changes nothing, and a single unmatched ID only refreshes the
	 * groups.
	 */
	public void setProcModeGroupSelection(String[] sa) throws IllegalUserDataException
	{

		if (sa != null && sa.length == 1)
		{
			if (sa[0].endsWith(DEDICATEDBUTTON_S))
			{
				m_procMode = DEDICATED;
				userTaskManager.setShown(getMountPrefix() + "DedicatedGroup", true);
 				userTaskManager.setShown(getMountPrefix() + "SharedGroup", false);
				// Dedicated processors rule out shared memory, so the memory panel disallows it
				// here; the shared branch allows it again.
				m_memBean.setSharedModeAllowed(false);
			}
			else if (sa[0].endsWith(SHAREDBUTTON_S))
			{
				m_procMode = SHARED;
				userTaskManager.setShown(getMountPrefix() + "DedicatedGroup", false);
				userTaskManager.setShown(getMountPrefix() + "SharedGroup", true);
				userTaskManager.setShown(getMountPrefix() + "SharedProcPoolList", m_isSharedProcPoolSupported);
				m_memBean.setSharedModeAllowed(true);
			}

			userTaskManager.refreshElement(getMountPrefix() + "DedicatedGroup");
			userTaskManager.refreshElement(getMountPrefix() + "SharedGroup");

		}

	}

	public boolean isUncapped()
	{
		boolean ret = (m_sharingMode == 1) ? true
				: false;

		log("returns >" + ret + "<");
		return ret;
	}

	public void setUncapped(boolean uncapped) throws IllegalUserDataException
	{
		log("(" + uncapped + ")");

		if (uncapped)
		{
			m_sharingMode = (short)1;
		}
		else
		{
			m_sharingMode = (short)0;
		}
	}

	public double getUncappedWeight()
	{
		return m_uncappedWeight;
	}

	public void setUncappedWeight(double uncappedWeight)
		throws IllegalUserDataException
	{

		// Math.rint rounds halves to even, so 128.5 becomes 128 and 129.5 becomes 130.
		m_uncappedWeight = (short) Math.rint(uncappedWeight);
	}

	/**
	 * Shows the minimum units per virtual processor with two decimals, so 10 shows as 0.10 in a
	 * locale that uses a point.
	 */
	public String getVProcRatio()
	{
		return procUnitsToString(m_minProcUnitsPerVProc);
	}

	public void setVProcRatio(String VProcRatio)
	{
		// read-only
	}

	public synchronized double getVirtualProcs()
	{
		return m_virtualProcs;
	}

	/**
	 * The value is rounded first, and the default flag clears only when the rounded value differs;
	 * 2.4 against a stored 2 leaves it set.
	 */
	public synchronized void setVirtualProcs(double virtualProcs)
		throws IllegalUserDataException
	{
		int oldVirtualProcs = (int)Math.rint(virtualProcs);
		if (oldVirtualProcs != m_virtualProcs)
			m_defaultVirtProcs = false;
		m_virtualProcs = oldVirtualProcs;
	}

	public double getMinVirtualProcs()
	{
		return m_minVirtualProcs;
	}

	public void setMinVirtualProcs(double minVirtualProcs)
		throws IllegalUserDataException
	{
		int oldMinVProcs = (int)Math.rint(minVirtualProcs);
		if (oldMinVProcs != m_minVirtualProcs)
			m_defaultVirtProcs = false;
		m_minVirtualProcs = oldMinVProcs;
	}

	public double getMaxVirtualProcs()
	{
		return m_maxVirtualProcs;
	}

	public void setMaxVirtualProcs(double maxVirtualProcs)
		throws IllegalUserDataException
	{
		int oldMaxVProcs = (int)Math.rint(maxVirtualProcs);
		if (oldMaxVProcs != m_maxVirtualProcs)
			m_defaultVirtProcs = false;
		m_maxVirtualProcs = oldMaxVProcs;
	}

	/**
	 * The interactive getters and setters convert hundredths: a stored 2550 reads as 25.5, and
	 * 25.5 is stored as 2550.
	 */
	public double getDesiredInteractive()
	{
		return interactiveIntToDouble(m_desiredInteractive);
	}

	public void setDesiredInteractive(double interactive) throws IllegalUserDataException
	{
		m_desiredInteractive = interactiveDoubleToInt(interactive);
	}

	public double getMinInteractive()
	{
		return interactiveIntToDouble(m_minInteractive);
	}

	public void setMinInteractive(double interactive) throws IllegalUserDataException
	{
		m_minInteractive = interactiveDoubleToInt(interactive);
	}

	public double getMaxInteractive()
	{
		return interactiveIntToDouble(m_maxInteractive);
	}

	public void setMaxInteractive(double interactive) throws IllegalUserDataException
	{
		m_maxInteractive = interactiveDoubleToInt(interactive);
	}

	public boolean isInteractivePerfCap()
	{
		return m_interactivePerfCap;
	}

	public void setDefaultVirtProcs(boolean m_defaultVirtProcs)
	{
		this.m_defaultVirtProcs = m_defaultVirtProcs;
	}

	/*
	 * NOTE: The desired processing field in the Interactive Performance
	 * field display the value from the desired (i.e. assigned) processing
	 * field on the Processor's tabbed panel. That should be whether
	 * processing is allocated as dedicated or shared. For dedicated
	 * processing, the value displays as an integer. For shared processing,
	 * the value displays in decimal.
	 */
	public String getInteractiveDesiredProcessing()
	{
		if(m_procMode == DEDICATED)
		{
			return m_desiredProcs+"";
		}
		else
		{
			// Shared units are shown with two decimals, so 150 units shows as 1.50.
			return procUnitsToString(m_desiredProcUnits);
		}	
	}

	public void setInteractiveDesiredProcessing(String desiredProcs)
		throws IllegalUserDataException
	{
		// shouldn't get called (read-only)
	}

	public String getOptimalInteractiveRange()
	{
		// Fills the bundle's range message with both bounds formatted to two decimals; setupBean
		// sets both bounds to 0.
		return HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "OPTIMAL_INTERACTIVE_RANGE", "NLS_MESSAGE_NOT_FOUND", new String[] {
				interactiveToString(m_minOptimalInteractive),
				interactiveToString(m_maxOptimalInteractive)});
	}

	public void setOptimalInteractiveRange(String optIntRange)
		throws IllegalUserDataException
	{
		// should be read-only, never called
	}

	/**
	 * Returns the bound as a percentage, so 2550 gives 25.5.
	 */
	private double getMinOptimalInteractiveRange()
	{
		return (double) m_minOptimalInteractive / 100.0d;
	}

	private double getMaxOptimalInteractiveRange()
	{
		return (double) m_maxOptimalInteractive / 100.0d;
	}

	public String getTotalProcs()
	{
		log(" returns >" + procUnitsToString(m_totalProcs) + "<");

		return procUnitsToString(m_totalProcs);
	}

	protected double getRawTotalProcs()
	{
		log(" returns >" + procUnitsLongToDouble(m_totalProcs) + "<");

		return procUnitsLongToDouble(m_totalProcs);
	}

	/**
	 * Reads m_capacityProcs, which only setPanelLayout fills, so it is 0 until init() has run.
	 */
	protected double getCapacityProcs()
	{
		log(" returns >" + procUnitsLongToDouble(m_capacityProcs) + "<");
		return procUnitsLongToDouble(m_capacityProcs);
	}

	public double getMinProcs()
	{
		log(" returns >" + m_minProcs + "<");
		return m_minProcs;
	}

	public void setMinProcs(double minProcs)
		throws IllegalUserDataException
	{
		log("(" + minProcs + ")");
		// Rounds to the nearest whole processor and marks the minimum as user-set so that
		// verifyChanges checks it.
		m_minProcs = (int) Math.rint(minProcs);
		m_setMinProcs = true;
	}

	public double getDesiredProcs()
	{
		log(" returns >" + m_desiredProcs + "<");
		return m_desiredProcs;
	}

	public void setDesiredProcs(double desiredProcs)
		throws IllegalUserDataException
	{
		log("(" + desiredProcs + ")");
		// Setting the desired value marks nothing; it is checked only as the bound the minimum is
		// compared with.
		m_desiredProcs = (int) Math.rint(desiredProcs);
	}

	public double getMaxProcs()
	{
		log(" returns >" + m_maxProcs + "<");
		return m_maxProcs;
	}

	public void setMaxProcs(double maxProcs)
		throws IllegalUserDataException
	{
		log("(" + maxProcs + ")");
		m_maxProcs = (int) Math.rint(maxProcs);
		m_setMaxProcs = true;
	}

	public double getMinProcUnits()
	{
		return procUnitsLongToDouble(m_minProcUnits);
	}

	public void setMinProcUnits(double minProcUnits)
		throws IllegalUserDataException
	{
		log("(" + minProcUnits + ")");
		// A value of 1.75 is stored as 175, and the flag turns on the minimum check in shared
		// mode.
		m_minProcUnits = procUnitsDoubleToLong(minProcUnits);
		m_setMinProcUnits = true;
		
	}

	public double getDesiredProcUnits()
	{
		return procUnitsLongToDouble(m_desiredProcUnits);
	}

	public void setDesiredProcUnits(double desiredProcUnits)
		throws IllegalUserDataException
	{
		log("(" + desiredProcUnits + ")");

		m_desiredProcUnits = procUnitsDoubleToLong(desiredProcUnits);
	}

	public double getMaxProcUnits()
	{
		return procUnitsLongToDouble(m_maxProcUnits);
	}

	public void setMaxProcUnits(double maxProcUnits)
		throws IllegalUserDataException
	{
		// Stored in hundredths; the flag turns on the capacity check in shared mode.
		m_maxProcUnits = procUnitsDoubleToLong(maxProcUnits);
		m_setMaxProcUnits = true;
	}

	public double getProcPool()
	{
		return m_procPool;
	}

	public void setProcPool(double procPool)
		throws IllegalUserDataException
	{
		// The pool number is rounded to a whole short value.
		m_procPool = (short) Math.rint(procPool);
	}

	public String getSharedProcPool()
	{
		return m_sSharedProcPool;
	}

	public void setSharedProcPool(String sSharedProcPool)
		throws IllegalUserDataException
	{
		m_sSharedProcPool = sSharedProcPool;
	}

	public ValueDescriptor[] getSharedProcPoolList()
	{
		// Null until setupBean builds it, which happens only when pools are supported and the pool
		// query succeeds.
		return m_vdSharedProcPool;
	}

	public String getTotalProcUnits()
	{
		return procUnitsToString(m_totalProcUnits);

	}

	public void setTotalProcUnits(String totalProcUnits)
		throws IllegalUserDataException
	{
		// will never be called (GUI read-only)
	}

	protected double getRawTotalProcUnits()
	{
		log(" returns >" + procUnitsLongToDouble(m_totalProcUnits) + "<");
		return procUnitsLongToDouble(m_totalProcUnits);

	}
	
	public void setSharingPolicyInactive(boolean bSharingPolicyInactive)
	throws IllegalUserDataException
	{
		m_bSharingPolicyInactive = bSharingPolicyInactive;
	}

	public boolean isSharingPolicyInactive()
	{
		return m_bSharingPolicyInactive;
	}
	
	public void setSharingPolicyActive(boolean bSharingPolicyActive)
	throws IllegalUserDataException
	{
		m_bSharingPolicyActive = bSharingPolicyActive;

	}

	public boolean isSharingPolicyActive()
	{
		return m_bSharingPolicyActive;
	}
	
	/**
	 * Builds the compat mode choices, with a single "default" entry for i5/OS profiles and the
	 * system's modes for others, and preselects the profile's stored mode.
	 */
	private void buildProcCompatModeList() {
		
		log("buildProcCompatModeList");
		
		if (m_newProfileBean.isOS400Prof()){
			//for i5/os profile
			ValueDescriptor vds[] = new ValueDescriptor[1];
			vds[0] = new ValueDescriptor("default", "default");
			setDesiredProcCompatModeList(vds);
		} else {  
		    // The system lists its modes as one comma-separated string; each piece becomes both
		    // the value and the label, without trimming.
		    String compatModes[] = m_cecBean.getLparProcCompatModesString().split(",");
		    ValueDescriptor vds[] = new ValueDescriptor[compatModes.length];
		    for(int i=0; i<compatModes.length; i++){
		    	String modeName = compatModes[i];
		        vds[i] = new ValueDescriptor(modeName, modeName);
		    }
		    setDesiredProcCompatModeList(vds);
		}
		//update the Drop down list to ProfileBean LparProcCompatMode value...
		UnsignedInt8 m_DesiredProcCompatUint = m_newProfileBean.getLparProcCompatMode();
		// The profile's numeric mode is turned into its string form so that it matches a list
		// entry.
		setDesiredProcCompatMode(m_newProfileBean.getLparProcCompatModeString(m_DesiredProcCompatUint));
	}
	
	public void setDesiredProcCompatModeList(ValueDescriptor vds[]) throws IllegalUserDataException {
		m_vdDesiredProcCompatMode = vds;
	}
	
	public ValueDescriptor[] getDesiredProcCompatModeList() {
		return m_vdDesiredProcCompatMode;
	}

	public void setDesiredProcCompatMode(String compatModeList) throws IllegalUserDataException {
		m_sDesiredProcCompatMode = compatModeList;
	}

	public String getDesiredProcCompatMode() {
		return m_sDesiredProcCompatMode;
	}
	
	// Utility methods

	private int interactiveDoubleToInt(double dblValue)
	{
		return (int) Math.rint(dblValue * 100.0d);
	}

	private double interactiveIntToDouble(int intValue)
	{
		return (double) intValue / 100.0d;
	}

	private String interactiveToString(int i)
	{
		return m_nf.format(this.interactiveIntToDouble(i));
	}
	
	private double procUnitsLongToDouble(long l)
	{
		return (double) l / 100.0d;
	}
	
	private long procUnitsDoubleToLong(double d)
	{
		// Rounds to the nearest hundredth, so 0.333 becomes 33.
		return (long) Math.rint(d * 100.0d);
	}
	
	private String procUnitsToString(long l)
	{
		return m_nf.format(procUnitsLongToDouble(l));
	}
	
	private String procUnitsToProcsString(long l)
	{
		// Integer division drops the fraction, so 250 gives "2".
		return l / 100 + "";
	}
	
	/**
	 * Resets fields to defaults and reads the system's processor totals, limits, pool list and
	 * feature flags from the CEC bean; prepare() calls it before init().
	 */
	private void setupBean(PICECDataBean cecBean)
	{
		log("-> setupBean");
		
		UnsignedInt16 tmpUint16 = null;
		
		m_procPool = 0;
		m_sharingMode = 0;
		// Starting values: pool 0, capped, and an uncapped weight of 128.
		m_uncappedWeight = 128;
		
		// Processor stuff
		m_totalProcUnits = cecBean.getConfigurableProcUnits().longValue();
		m_capacityProcUnits = cecBean.getCapacityProcUnits().longValue();
		
		m_maxOS400ProcUnits = cecBean.getMaxI5OSProcUnits().longValue();
		m_maxOS400Procs = cecBean.getMaxI5OSProcUnits().intValue();
		
		log("   setupBean totalProcUnits = "+m_totalProcUnits 
				+" capacityProcUnits = "+m_capacityProcUnits 
				+" maxOS400ProcUnits = "+m_maxOS400ProcUnits
				+" maxOS400Procs = "+m_maxOS400Procs);
		
		m_desiredProcUnits = m_minProcUnits = m_maxProcUnits = m_minProcUnitsPerVProc = 0;
		m_vprocRatio = 0;

		// MaxVprocPerLpar
		tmpUint16 = cecBean.getMaxVProcPerLpar();
		if (tmpUint16 != null)
		{
			m_maxVprocPerLpar = tmpUint16.intValue();
		}

		log("   setupBean vproc = "+tmpUint16+" maxVprocPerLpar = "+m_maxVprocPerLpar);
		
		// MinProcUnitsPerVirtualProc on the CEC
		UnsignedInt16 minUnitsPerVProc = cecBean.getMinProcUnitsPerVirtualProc();
		log("   setupBean min vproc = "+ minUnitsPerVProc);
		
		
		if (minUnitsPerVProc != null)
		{
			m_minProcUnitsPerVProc = minUnitsPerVProc.intValue();
			// Number of virtual processors per processor: 10 units is 0.10, and rint(1 / 0.10)
			// gives 10.
			m_vprocRatio = (int) Math.rint(1 / procUnitsLongToDouble(m_minProcUnitsPerVProc));
			// Min, max and desired units all default to one virtual processor's minimum share.
			m_minProcUnits = m_maxProcUnits = m_desiredProcUnits = m_minProcUnitsPerVProc;
		}

		
		
		// SPP, read from the CEC
		m_isSharedProcPoolSupported = cecBean.isSharedProcPoolSupported();
		if(!m_isSharedProcPoolSupported)
		{
			userTaskManager.setShown(getMountPrefix() + "SharedProcPoolList", false);
		}
		else
		{
			SharedProcPool sppConnection = this.m_cecClient.getSharedProcPool();
			PISharedProcessorPoolDataBean sharedProcPoolConfig = new PISharedProcessorPoolDataBean();							

			m_sppMap = new HashMap();
			try 
			{
				// On failure the stack trace is printed and the method returns here, so m_sppMap
				// stays empty, the pool list stays unset, and every step below is skipped, leaving
				// those fields with the values they already had.
				sharedProcPoolConfig = sppConnection.getSharedProcPoolConfig(null, null, false);
			} 
			catch (PIHscClientException e1) 
			{
				e1.printStackTrace();
				return;
			}
			
			m_vdSharedProcPool = new ValueDescriptor[sharedProcPoolConfig.size()];
			for(int i=0; i < sharedProcPoolConfig.size(); i++)
			{
				UnsignedInt8 sppId = sharedProcPoolConfig.getSharedProcPoolId(i);
				String sppName = sharedProcPoolConfig.getSharedProcPoolName(i);
				String sValue = sppName + " (" + sppId.toString() + ")";
				 
				m_sppMap.put(sValue, sppId);
				// The descriptor value, the label and the map key all carry the name plus id.
				m_vdSharedProcPool[i] = new ValueDescriptor(sValue, sValue);
			}
	    }


		// init fields
		m_virtualProcs = m_minVirtualProcs = m_maxVirtualProcs = 1;
		m_procMode = DEDICATED;
		m_minOptimalInteractive = m_maxOptimalInteractive = m_desiredInteractive = m_minInteractive = m_maxInteractive = 0;
		m_desiredProcs = m_minProcs = m_maxProcs = 1;
		
		if(cecBean.isInteractiveHMCManaged())
		{
			m_interactivePerfCap = true;
		}
		else
		{
			m_interactivePerfCap = false;
		}
		
		if(cecBean.isOS400ProcCapacityLimited())
		{
			m_os400ProcCapacityLimited = true;
		}
		else
		{
			m_os400ProcCapacityLimited = false;
		}	

		// Controls whether save() writes donor mode and whether setPanelLayout shows the active
		// sharing option.
		m_isDedicatedSharedModeSupported = cecBean.isSharedDedicatedModeSupported();
		
		log("<- setupBean");
	}

	/**
	 * Any Throwable from the message box is printed and swallowed, so the exception in
	 * verifyChanges still follows.
	 */
	private void displayError(String msgTitle, MessageText errMsg)
	{

		titleText = new LocalizableText(BUNDLE_FILE,msgTitle);
		try 
		{
			CommonMsgApp.showMessageBox(userTaskManager, titleText, errMsg);
		} 
		catch (Throwable t) 
		{
			t.printStackTrace();
		}

	}
	
	/**
	 * Re-runs setPanelLayout so the dedicated button's enabled state follows the new value; this
	 * also recopies total and capacity.
	 */
	public void setDedicatedModeAllowed(boolean dedicatedModeAllowed) 
	{
		this.m_dedicatedModeAllowed = dedicatedModeAllowed;
		setPanelLayout();
	}
	
	public void setMemPanelBean(PIProfileMemoryPanelBean memBean)
	{
		m_memBean = memBean;
	}
	
	public boolean isProcessorModeSharedSelected()
	{
		if (m_procMode == SHARED)
		{
			return true;
		}
		return false;
	}	
}
