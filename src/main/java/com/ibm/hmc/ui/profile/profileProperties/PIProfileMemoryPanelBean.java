/*
 * Backs the memory page of a partition profile editor. It splits the profile's MB totals into GB
 * and MB fields, decides which memory-mode groups and limits the panel shows, checks the entries,
 * and writes them back to the profile bean. The constructor reads capacity figures from the CEC
 * bean through setupBean. prepare then calls init, which fills the amount fields and, when a
 * shared pool is usable, loads pool and PSP data; prepare then picks the memory mode and calls
 * setPanelLayout. The mode lives in a one-element selection array read by isMemoryModeShared,
 * setPanelLayout, setMemoryModeGroupSelection and save. setPanelLayout also switches
 * dedicated-only features of the sibling processor, I/O, LHEA and InfiniBand beans on or off.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Memory panel bean
 */
public class PIProfileMemoryPanelBean extends PIProfAbstractPanelBean {

	private static final String PRIMARY_PSP = "PrimaryPSP";
	private static final String SECONDARY_PSP = "SecondaryPSP";
	private static final String MEMORY_BUTTON = "SharedMemoryButton";

	private static final String ENTITLED_MEMORY_CHECKBOX = "EntitledMemoryCheckbox";
	private static final String BSRARRAYS = "BSRArrays";
	private static final String MAX_MEM_SPIN_BOX = "MaxMemSpinBox";
	private static final String DES_MEM_SPIN_BOX = "DesMemSpinBox";
	private static final String MIN_MEM_SPIN_BOX = "MinMemSpinBox";
	private static final String MAX_MEMORY_MB = "MaxMemoryMB";
	private static final String MAX_MEMORY_GB = "MaxMemoryGB";
	private static final String DESIRED_MEMORY_MB = "DesiredMemoryMB";
	private static final String DESIRED_MEMORY_GB = "DesiredMemoryGB";
	private static final String MIN_MEMORY_MB = "MinMemoryMB";
	private static final String MIN_MEMORY_GB = "MinMemoryGB";
	private static final String TRACE_MASKD = "AGPRPMBD";
	private static final String BSRGRP = "BSRGrp";
	private static final String HUGE_PAGE_MEMORY_GROUP = "HugePageMemoryGroup";

	private static final String MEMORY_MODE_GROUP_LAYOUT = "MemoryModeGroupLayout";
	private static final String ENTITLED_MEMORY_AMOUNT = "EntitledMemoryAmount";
	private static final String DEDICATED_MEMORY_GROUP = "DedicatedMemoryGroup";
	private static final String SHARED_MEMORY_GROUP = "SharedMemoryGroup";
	private static final String SHARED_MEMORY_BUTTON = "ProfilePropertySheet.ProfileP02Memory.SharedMemoryButton";
	private static final String DEDICATED_MEMORY_BUTTON = "ProfilePropertySheet.ProfileP02Memory.DedicatedMemoryButton";
	private static final String PHYSICAL_MEMORY = "Physical Memory";
	private static final String LOGICAL_MEMORY  = "Logical Memory";
	private static final String DEDICATED_MEMORY_SUMMARY_GROUP = "MemoryDedicatedSummary";

	/**
	 * Localized strings loaded at the end of the constructor and used as sentinel PSP names. NONE
	 * means no secondary PSP and is filtered out of the pool's PSP list. MISSING marks a PSP name
	 * the profile lacks, and setPrimaryPSP and setSecondaryPSP refuse it.
	 */
	private String NONE;
	private String MISSING;

	private static final String TRACE_MASKT = "AGPRPMBT";

	protected String m_sPartitionType;
///////////START: Memory related variables/////////////////
	private int m_memoryRegionSize;
	/**
	 * Installed memory in MB from the CEC bean, exposed as text through getTotalMemoryMB and
	 * setTotalMemoryMB.
	 */
	private long m_totalMemoryMB;
	/**
	 * Lower bound that verifyChanges enforces on the minimum memory total. setupBean starts it at
	 * 0, so that check passes until a caller sets a value.
	 */
	private long m_minForMaxMemoryMB;
	/**
	 * Configurable memory minus hypervisor memory, as text. It stays null when the CEC reports no
	 * hypervisor figure.
	 */
	private String m_sAvailableMem;
	/**
	 * Each GB and MB pair holds one amount split at 1024. getMinMemory, getMemory and getMaxMemory
	 * rejoin each pair as GB * 1024 + MB.
	 */
	private int m_minMemoryGB;
	private int m_minMemoryMB;
	private int m_desiredMemoryGB;
	private int m_desiredMemoryMB;
	private int m_maxMemoryGB;
	private int m_maxMemoryMB;
	/**
	 * Configurable memory in MB. verifyChanges rejects a desired or minimum total above it.
	 */
	private long m_configMemoryMB = 0;
	/**
	 * True only for RPA profiles on a huge page capable CEC. It decides whether the huge page
	 * group is shown and whether save writes huge page values.
	 */
	private boolean m_isHugePageCapable = false;
	private double m_minHugePageMem;
	private double m_maxHugePageMem;
	private double m_desHugePageMem;
	/**
	 * When false, setPanelLayout hides the BSR group and save skips the BSR arrays value.
	 */
	private boolean m_isBsrCapable = false;
	private int m_desBsrArrays;
	/**
	 * When true, setPanelLayout disables every memory amount field, each spin box and the BSR
	 * field.
	 */
	protected boolean m_readOnly = false;
	/**
	 * Raw CEC region size and configurable memory. init uses them to bound the MB and GB fields
	 * and skips each bound whose value is null.
	 */
	private UnsignedInt16 m_regionSize;
	private UnsignedInt32 m_totalMem;
	/**
	 * m_cecClient is used only by getSelectedPoolId to look up the pool id. m_cecBean supplies the
	 * capacity, huge page and BSR figures.
	 */
	private final PIHSCCECClient m_cecClient;
	private final PICECDataBean m_cecBean;
///////////END: Memory related variables/////////////////

	private PIProfileIOPanelBean m_ioBean;
	private PIProfileProcessorPanelBean m_procBean;
	private PILHEACreateProfPanelBean m_lheaBean;
	private PIInfiniBandCreateProfPanelBean m_infiniBean;

	private LocalizableText titleText;
	private MessageText msgText;

	// Resource bundles
	private static final String BUNDLE_FILE = "ProfileBundle";

	/**
	 * Localized texts, fetched each time an instance is built. The warning pair feeds the question
	 * shown when switching to shared mode while physical I/O is defined.
	 */
	protected final String MEMORY_TYPE_SWITCH_WARNING  = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MEMORY_TYPE_SWITCH_WARNING");
	protected final String MEMORY_TYPE_SWITCH_WARNING_TITLE  = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MEMORY_TYPE_SWITCH_WARNING_TITLE");

	protected final String MEMORY_TYPE_SHARED  = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MEMORY_TYPE_SHARED");
	protected final String MEMORY_TYPE_DEDICATED  = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MEMORY_TYPE_DEDICATED");

	protected final String TITLE_MSG  = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PROFILE_MODIFICATION_ERROR");
	protected final String NOT_ENOUGH_CONFIG_MEM = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "NOT_ENOUGH_CONFIGURABLE_MEMORY");
	protected final String MEM_NOT_IN_RANGE = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "DESIRED_MEMORY_NOT_IN_RANGE");
	protected final String NO_MEM_SEL = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_NO_MEM_SEL");

	/**
	 * One-element array holding DEDICATED_MEMORY_BUTTON or SHARED_MEMORY_BUTTON.
	 * isMemoryModeShared throws IllegalUserDataException when it is null, empty or holds anything
	 * else.
	 */
	private String [] m_sMemoryModeGroupSelection;
	private UnsignedInt32 m_iEntitledMemoryAmount;
	private int m_iMemoryCapacityWeight;
	private String m_sPrimaryPSP;
	/**
	 * The current pool's selectable PSPs, as name-to-name descriptors whose user object is the PSP
	 * id. save reads that id back by name through getPSPIdFromList.
	 */
	private ArrayList<ValueDescriptor> m_vdPrimaryPSP;
	private String m_sSecondaryPSP;
	/**
	 * True when the profile's entitled mode is 1. It enables the entitled amount field and lets
	 * save write the custom amount.
	 */
	private boolean m_bCustomEntitledMemoryMode;
	private String m_sMemoryType;
	/**
	 * Whether the shared memory button may be enabled while in dedicated mode. It is seeded from
	 * the profile's processor mode and refreshed from the processor bean in prepare.
	 */
	private boolean m_sharedModeAllowed;
	private UnsignedInt8 m_mempoolid;
	private MemPoolClient m_mempoolclient;
	private MemoryPoolContainer m_mempoolcontainer;
	private UnsignedInt32 m_availablePoolMemory;

	public PIProfileMemoryPanelBean(boolean readOnly, final PIHSCCECClient cecClient, final PICECDataBean cecBean, PILPARProfileDataBean profileBean) {
		super(profileBean);
		this.setBeanName("PIProfileMemoryPanelBean");

		m_readOnly = readOnly;
		m_cecClient = cecClient;
		m_cecBean = cecBean;
		m_ioBean = null;

		// setupBean reads installed, configurable and hypervisor memory, plus huge page and BSR
		// support, from the CEC bean and zeroes the amount fields. init later refills those fields
		// from the profile.
		setupBean(cecBean);
		this.setPartitionType(profileBean.getOsType().toString());

		// Only a starting value; prepare overwrites it from the processor bean whenever one has
		// been set.
		if (profileBean.isProcModeShared())
		{
		    m_sharedModeAllowed = true;
		}
		else
		{
		    m_sharedModeAllowed = false;
		}

        // NONE and MISSING stay null until these two lines run, so nothing earlier in the
        // constructor compares against them.
        NONE = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "NONE");
        MISSING = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "MISSING");
	}

	/**
	 * Set the I/O panel bean
	 * @param ioBean
	 * 		the I/O panel bean
	 */
	public void setIOPanelBean(PIProfileIOPanelBean ioBean) {
		this.m_ioBean = ioBean;
	}

	/**
	 * Set the Processor panel bean
	 * @param procBean
	 * 		the Processor panel bean
	 */
	public void setProcPanelBean(PIProfileProcessorPanelBean procBean) {
		this.m_procBean = procBean;
	}

	/**
	 * Set the partition type
	 * @param partitionType
	 * 		the partition type
	 */
	public void setPartitionType(String partitionType) {
		System.err.println("GUI-BTT: PIProfileMemoryPanelBean setPartitionType() -> (needed?)");
		this.m_sPartitionType = partitionType;
	}

	//=== Mem related functions

	public String getTotalMemoryMB() {
		return String.valueOf(m_totalMemoryMB);
	}

	public void setTotalMemoryMB(String value) throws IllegalUserDataException  {
		// Long.parseLong throws NumberFormatException on non-numeric text.
		m_totalMemoryMB = Long.parseLong(value);
	}

	public String getMinForMaxMemoryMB() {
		return String.valueOf(m_minForMaxMemoryMB);
	}

	public void setMinForMaxMemoryMB(String value) throws IllegalUserDataException  {
		m_minForMaxMemoryMB = Long.parseLong(value);
	}

	public String getAvailableMem() {
		return m_sAvailableMem;
	}

	public void setAvailableMem(String sMem) {
		m_sAvailableMem = sMem;
	}

	public int getMinMemoryGB() {
		return m_minMemoryGB;
	}

	public void setMinMemoryGB(int Min) throws IllegalUserDataException  {
		m_minMemoryGB = (int)Math.rint(Min);
	}

	public double getMinMemoryMB() {
		return m_minMemoryMB;
	}

	/**
	 * Math.rint rounds half to even before the narrowing cast, so 510.5 becomes 510 and 511.5
	 * becomes 512; the other MB setters behave the same.
	 */
	public void setMinMemoryMB(double Min) throws IllegalUserDataException  {
		m_minMemoryMB = (int)Math.rint(Min);
	}

	public int getDesiredMemoryGB() {
		return m_desiredMemoryGB;
	}

	public void setDesiredMemoryGB(int Des) throws IllegalUserDataException  {
		m_desiredMemoryGB = Math.round(Des);
	}

	public double getDesiredMemoryMB() {
		return m_desiredMemoryMB;
	}

	public void setDesiredMemoryMB(double Des) throws IllegalUserDataException  {
		m_desiredMemoryMB = (int)Math.rint(Des);
	}

	public int getMaxMemoryGB() {
		return m_maxMemoryGB;
	}

	public void setMaxMemoryGB(int Max) throws IllegalUserDataException  {
		m_maxMemoryGB = Math.round(Max);
	}

	public double getMaxMemoryMB() {
		return m_maxMemoryMB;
	}

	public void setMaxMemoryMB(double Max) throws IllegalUserDataException  {
		m_maxMemoryMB = (int)Math.rint(Max);
	}

	/**
	 * Huge page amounts are kept as doubles and are rounded only when save writes them as
	 * UnsignedInt16.
	 */
	public double getMinHugePageMemory() {
		return m_minHugePageMem;
	}

	public void setMinHugePageMemory(double Min) throws IllegalUserDataException  {
		m_minHugePageMem = Min;
	}

	public double getMaxHugePageMemory() {
		return m_maxHugePageMem;
	}

	public void setMaxHugePageMemory(double Max) throws IllegalUserDataException  {
		m_maxHugePageMem = Max;
	}

	public double getDesHugePageMemory() {
		return m_desHugePageMem;
	}

	public void setDesHugePageMemory(double Des) throws IllegalUserDataException  {
		m_desHugePageMem = Des;
	}

	public void setBSRArrays(int value) throws IllegalUserDataException  {
		m_desBsrArrays = value;
	}

	public int getBSRArrays() {
		return m_desBsrArrays;
	}

    /**
     * Prepares the panel before it is shown.
     */
    @Override
    public void prepare()
    {
        // super.prepare and init run first so that the amount fields, pool data and custom
        // entitled flag are set before the layout is chosen.
        super.prepare();
        init();

        // With no processor bean set, the value from the constructor or from setSharedModeAllowed
        // is kept.
        if (m_procBean != null)
        {
            if (m_procBean.isProcessorModeSharedSelected())
            {
                m_sharedModeAllowed = true;
            }
            else {
                m_sharedModeAllowed = false;
            }
        }

        // Dedicated is the default. Shared is chosen only when shared memory is usable, the
        // profile has a memory mode, that mode is not dedicated and shared mode is allowed; a null
        // memory mode stays dedicated.
        m_sMemoryModeGroupSelection = new String[1];
        m_sMemoryModeGroupSelection[0] = DEDICATED_MEMORY_BUTTON;

        if (isSharedMemoryCapable())
		{
	        UnsignedInt8 memMode = m_newProfileBean.getMemMode();
	        UnsignedInt8 memPoolId = m_newProfileBean.getMemPoolId();
	        if (memMode != null)
	        {
	        	if ( ( LparMem.isMemModeDedicated(memMode.intValue())) || ( m_sharedModeAllowed == false ))
	        	{
	                m_sMemoryModeGroupSelection[0] = DEDICATED_MEMORY_BUTTON;
	        	}
	        	else
	        	{
	        		m_sMemoryModeGroupSelection[0] = SHARED_MEMORY_BUTTON;
	        	}
	        }
		}
        else {
			// shared memory is not supported, hide the memory mode selection
        	userTaskManager.setShown(getMountPrefix() + MEMORY_MODE_GROUP_LAYOUT, false);
        }
        // This layout pass needs the selection array filled above. After load and before prepare
        // the array is empty, and setPanelLayout would throw.
        setPanelLayout();
    }

	private void initializeMemoryPoolData() {

	        // Without a memory pool container nothing is loaded here, so the PSP names stay null
	        // and m_vdPrimaryPSP keeps the empty list from setupBean.
	        if ( m_mempoolcontainer != null )
	        {
	        	m_sPrimaryPSP = m_newProfileBean.getPrimaryPSPName();

	            // A profile with no primary PSP name shows MISSING, which getPrimaryPSPList adds
	            // to the choices and setPrimaryPSP will not accept back.
	            if (m_sPrimaryPSP == null) {
	                m_sPrimaryPSP = MISSING;
	            }

	            m_sSecondaryPSP = m_newProfileBean.getSecondaryPSPName();

	            // A missing secondary name shows as MISSING only when the stored PSP usage is 2 or
	            // more, which calculatePSPUsage produces when a redundant secondary is chosen.
	            // Otherwise, or with no stored usage, it shows as NONE.
	            if (m_sSecondaryPSP == null) {
	                UnsignedInt8 pspUsage = m_newProfileBean.getPSPUsage();
	                if ( pspUsage != null ) {
	                    if ( pspUsage.intValue() >= 2 ) {
		                    m_sSecondaryPSP = MISSING;
	                    }
	                    else {
		                    m_sSecondaryPSP = NONE;
	                    }
	                }
	                else {
	                    m_sSecondaryPSP = NONE;
	                }
	            }

	            m_bCustomEntitledMemoryMode = checkCustomEntitledMode(m_newProfileBean.getEntitledMode());

	            m_iEntitledMemoryAmount = m_newProfileBean.getDesiredEntitledMem();

	            // Pool id and available pool memory come from the container's current pool;
	            // getAvailablePoolMemory later displays the latter.
	            MemoryPoolContainer.Pool currentMemoryPool = m_mempoolcontainer.getCurrentMemoryPool();
	            m_mempoolid = currentMemoryPool.getPoolID();
	            m_availablePoolMemory = currentMemoryPool.getAvailPoolMem();

	            m_vdPrimaryPSP = new ArrayList<ValueDescriptor>();
	            // PSPs named NONE are skipped so that getSecondaryPSPList can add its own single
	            // NONE entry.
	            for ( MemoryPoolContainer.PSP psp : currentMemoryPool.getPSPs() )
	            {
	                String name = psp.getName();
	                if (NONE.equals(name))
	                {
	                    continue;
	                }
	                UnsignedInt16 id = psp.getId();
	                ValueDescriptor vd = new ValueDescriptor(name, name);
	                vd.setUserObject(id);
	                m_vdPrimaryPSP.add(vd);
	            }

	        }
	}

	  /**
	   * Returns true only for entitled mode 1; null and every other value give false.
	   */
	  private boolean checkCustomEntitledMode( UnsignedInt8 entitledMode )
	    {
	    	boolean customMode = false;

	        if ( entitledMode != null )
	        {
	            if (entitledMode.intValue() == 1)
	            {
	            	customMode = true;
	            }
	            else
	            {
	            	customMode = false;
	            }
	        }
	        else
	        {
	        	customMode = false;
	        }

	        return customMode;
	    }

		/**
		 * Returns the memory pool container
		 *
		 * @return memory pool container object
		 */
		public MemoryPoolContainer getMemoryPoolContainer() {

			return m_mempoolcontainer;
		}

		public void setMemoryPoolContainer(MemoryPoolContainer lpelements) {
			this.m_mempoolcontainer = lpelements;
		}


	private void clearMemPoolData()
	{
		// Resets only the pool id; the PSP names and list are left as they are.
		m_mempoolid = null;
	}

	/**
	 * Shows the group for the current mode and tells the sibling beans which features are allowed.
	 * The huge page group follows m_isHugePageCapable, and each pass reloads the huge page values
	 * from the profile. The BSR group is hidden when unsupported and is not reshown here. Each
	 * pass ends with setBSRInfo, which reloads the BSR arrays value from the profile bean.
	 */
	private void setPanelLayout() {
		if (isMemoryModeShared()) {
			userTaskManager.setEnabled(this.getMountPrefix()+MEMORY_BUTTON, true);
			userTaskManager.setShown(this.getMountPrefix() + SHARED_MEMORY_GROUP, true);
			userTaskManager.setShown(this.getMountPrefix() + DEDICATED_MEMORY_GROUP, false);
			userTaskManager.setShown(this.getMountPrefix() + DEDICATED_MEMORY_SUMMARY_GROUP, false);

			// The PSP drop-downs appear only when the pool container reports redundancy support.
			// The entitled amount field is enabled only in custom entitled mode.
			boolean bRedundantCapable = isMemoryModeSharedRedundantCapable();
			userTaskManager.setShown(this.getMountPrefix()+PRIMARY_PSP, bRedundantCapable);
			userTaskManager.setShown(this.getMountPrefix()+SECONDARY_PSP, bRedundantCapable);
			userTaskManager.setEnabled(this.getMountPrefix() + ENTITLED_MEMORY_AMOUNT, m_bCustomEntitledMemoryMode);
			userTaskManager.setShown(this.getMountPrefix() + ENTITLED_MEMORY_AMOUNT, true);
			userTaskManager.setShown(this.getMountPrefix() + ENTITLED_MEMORY_CHECKBOX, true);

			if (m_procBean != null) {
				m_procBean.setDedicatedModeAllowed(false);
			}
			if (m_ioBean != null) {
				m_ioBean.setPhysicalIOAllowed(false);
			}
			if (m_lheaBean != null)	{
				m_lheaBean.setLheaAllowed(false);
			}
			if (m_infiniBean != null) {
				m_infiniBean.setInfiniBandAllowed(false);
			}

		}
		else {

			// In dedicated mode the shared button is enabled only when shared mode is allowed, so
			// a profile with dedicated processors cannot pick shared memory here.
			userTaskManager.setEnabled(this.getMountPrefix()+MEMORY_BUTTON, m_sharedModeAllowed);
			userTaskManager.setShown(this.getMountPrefix() + DEDICATED_MEMORY_GROUP, true);
			userTaskManager.setShown(this.getMountPrefix() + DEDICATED_MEMORY_SUMMARY_GROUP, true);
			userTaskManager.setShown(this.getMountPrefix() + SHARED_MEMORY_GROUP, false);
			if (m_procBean != null) {
				m_procBean.setDedicatedModeAllowed(true);
			}
			if (m_ioBean != null) {
				m_ioBean.setPhysicalIOAllowed(true);
			}
			if (m_lheaBean != null)	{
				m_lheaBean.setLheaAllowed(true);
			}
			if (m_infiniBean != null) {
				m_infiniBean.setInfiniBandAllowed(true);
			}
		}

		if(m_isHugePageCapable) {
			initHugePageMemory();
			userTaskManager.setShown(this.getMountPrefix() + HUGE_PAGE_MEMORY_GROUP, true);
		}
		else{
			userTaskManager.setShown(this.getMountPrefix() + HUGE_PAGE_MEMORY_GROUP, false);
		}

		if(!m_isBsrCapable){
			userTaskManager.setShown(this.getMountPrefix() + BSRGRP, false);
		}

		if(m_readOnly) {
			userTaskManager.setEnabled(this.getMountPrefix() + MIN_MEMORY_GB, false);
			userTaskManager.setEnabled(this.getMountPrefix() + MIN_MEMORY_MB, false);
			userTaskManager.setEnabled(this.getMountPrefix() + DESIRED_MEMORY_GB, false);
			userTaskManager.setEnabled(this.getMountPrefix() + DESIRED_MEMORY_MB, false);
			userTaskManager.setEnabled(this.getMountPrefix() + MAX_MEMORY_GB, false);
			userTaskManager.setEnabled(this.getMountPrefix() + MAX_MEMORY_MB, false);
			userTaskManager.setEnabled(this.getMountPrefix() + MIN_MEM_SPIN_BOX, false);
			userTaskManager.setEnabled(this.getMountPrefix() + DES_MEM_SPIN_BOX, false);
			userTaskManager.setEnabled(this.getMountPrefix() + MAX_MEM_SPIN_BOX, false);
			userTaskManager.setEnabled(this.getMountPrefix() + BSRARRAYS, false);
		}
		setBSRInfo();
	}

    /**
     * Reads only the container's redundancy flag, so a memory pool container must be set before
     * shared mode is laid out.
     */
    private boolean isMemoryModeSharedRedundantCapable()
    {
        boolean sharedModeRedundantCapable = false;

        if ( m_mempoolcontainer.isRedundancySupported() )
        {
            sharedModeRedundantCapable = true;
        }

        return sharedModeRedundantCapable;
    }

	/**
	 * Shared memory needs all three: a profile that is not an I/O server profile, a pool-capable
	 * CEC, and a container holding at least one pool.
	 */
	private boolean isSharedMemoryCapable() {

	    boolean sharedModeCapable = false;

    	// Shared pool is not supported for an I/O server partition.
	    if ( !m_newProfileBean.isIOServerProf() && m_cecBean.isMemPoolCapable() && m_mempoolcontainer != null && m_mempoolcontainer.size() >= 1)
	    {
	        sharedModeCapable = true;
	    }

	    return sharedModeCapable;

	}

	/**
	 * Maps the first selection entry to a boolean. Any state other than exactly one of the two
	 * button ids throws instead of defaulting, so getMemoryType, save and setPanelLayout fail on
	 * an empty selection.
	 */
	public boolean isMemoryModeShared() {

	    boolean sharedModeEnabled = false;

	    if (m_sMemoryModeGroupSelection != null) {
	    	if ( m_sMemoryModeGroupSelection.length > 0) {
		    	if ( DEDICATED_MEMORY_BUTTON.equals(m_sMemoryModeGroupSelection[0]) ) {
					sharedModeEnabled = false;
				}
		    	else if ( SHARED_MEMORY_BUTTON.equals(m_sMemoryModeGroupSelection[0]) ) {
		    		sharedModeEnabled = true;
		    	}
		    	else {
		    		throw new IllegalUserDataException();
		    	}
	    	}
	    	else {
	    		throw new IllegalUserDataException();
	    	}
	    }
	    else {
	    	throw new IllegalUserDataException();
	    }
	    return sharedModeEnabled;
    }

    /**
     * Each huge page spin box gets attribute 30 set to "1", attribute 29 set to the CEC's maximum
     * number of huge pages, and its value from the profile. Any failure, such as a null profile
     * value, is logged and the remaining steps are skipped.
     */
    private void initHugePageMemory() {
		// support Huge Page Memory for max, min and desired
		String maxSize =  getMaxNumberHugePages();
		String pageRegions = getConfigurableHugePageRegions();
		String pageSize = getHugePageSize();

		log("pageRegions = " + pageRegions + ", pageSize = " + pageSize +
			" maxSize = " + maxSize );

		// The two labels show the raw CEC counts as text, falling back to "0" when the CEC reports
		// none.
		userTaskManager.setValue(this.getMountPrefix() + "PageSizeLabel", pageSize);
		userTaskManager.setValue (this.getMountPrefix() + "InstallMemoryLabel", pageRegions);
		try {
			setMinHugePageMemory(m_newProfileBean.getMinHugePageMem().doubleValue());
			setAttribute(MIN_MEM_SPIN_BOX, 30, "1");
			setAttribute(MIN_MEM_SPIN_BOX, 29, maxSize);

			setMaxHugePageMemory(m_newProfileBean.getMaxHugePageMem().doubleValue());
			setAttribute(MAX_MEM_SPIN_BOX, 30, "1");
			setAttribute(MAX_MEM_SPIN_BOX, 29, maxSize);

			setDesHugePageMemory(m_newProfileBean.getDesiredHugePageMem().doubleValue());
			setAttribute(DES_MEM_SPIN_BOX, 30, "1");
			setAttribute(DES_MEM_SPIN_BOX, 29, maxSize);
		}
		catch(Throwable t) {
			log("t: " + t);
			t.printStackTrace();
		}
    }

    public Capabilities getCapabilities() {
    	//TODO: return profile specific capabilities
    	return null;
    }

	/**
	 * Rebuilds the three totals from the GB and MB fields and runs four checks in order. Each
	 * failing check overwrites msg, so the last one to fail decides the text shown. For min,
	 * desired and max all 0, the range check passes (0 > 0 is false) and the zero check sets
	 * NO_MEM_SEL. On failure the error box is shown first, then the exception is thrown.
	 */
	@Override
	public void verifyChanges() throws IllegalUserDataException {
		System.err.println("GUI-BTT : PIProfileMemoryPanelBean verifyChanges()");
		long min = getMinMemory();
		long des = getMemory();
		long max = getMaxMemory();
		boolean failed = false;
		String msg = null;
    	// The configurable memory limit applies only to the desired and minimum totals; the
    	// maximum may exceed it.
    	if (getMemory() > m_configMemoryMB || getMinMemory() > m_configMemoryMB) {
    		msg = NOT_ENOUGH_CONFIG_MEM;
    		failed = true;
    		System.err.println("GUI-BTT : PIProfileMemoryPanelBean failed config : "+failed);
    	}
     	System.out.println("GUI-BTT :: min = " + min + ", desired = " + des + ", max = " + max);
     	if (min > des || des > max) {
    		msg = MEM_NOT_IN_RANGE;
    		failed = true;
    		System.err.println("GUI-BTT : PIProfileMemoryPanelBean failed range : "+failed);
    	}
     	if (des == 0 || min == 0 || max == 0) {
     		msg = NO_MEM_SEL;
    		failed = true;
    		System.err.println("GUI-BTT : PIProfileMemoryPanelBean failed zero : "+failed);
     	}
     	// The message is filled with m_minForMaxMemoryMB as its single argument, so the user sees
     	// the required minimum.
     	if (m_minForMaxMemoryMB > min) {
    		msg = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "REQUIRED_MIN_MEMORY_FOR_MAX", "NLS_MESSAGE_NOT_FOUND", new String[]{""+m_minForMaxMemoryMB});
    		failed = true;
    		System.err.println("GUI-BTT : PIProfileMemoryPanelBean fail minForMaxMemory : "+failed);
     	}
     	if (failed) {
    		System.err.println("GUI-BTT : PIProfileMemoryPanelBean throwing exception?");
    		displayError(TITLE_MSG, msg);
    		throw new IllegalUserDataException(msg);
    	}

	}

	/*
	 * Set Memory Type.
    * @param String -memory Type
    */
    public void setMemoryType(String memoryType) throws IllegalUserDataException {
        m_sMemoryType = memoryType;
	}

    /**
     * Wraps the localized mode name in bold tags for display. The mode comes from the selection
     * array, not from m_sMemoryType as set by setMemoryType.
     */
    public String getMemoryType() {
    	String type = "<b>";
    	if (isMemoryModeShared()) {
    		type += MEMORY_TYPE_SHARED;
    	}
    	else {
    		type += MEMORY_TYPE_DEDICATED;
    	}
    	type += "</b>";
       return type;
    }

    public void setEntitledMemoryAmount(int memoryAmount) throws IllegalUserDataException {
        m_iEntitledMemoryAmount = new UnsignedInt32(memoryAmount);
	}
    public int getEntitledMemoryAmount() {
    	// A null amount, as when the profile has no desired entitled memory, reads as 0.
    	if (m_iEntitledMemoryAmount != null) {
    		return m_iEntitledMemoryAmount.intValue();
    	}
    	else {
	    	return 0;
    	}
    }
    public void setMemoryCapacityWeight(int capacityWeight) throws IllegalUserDataException {
        m_iMemoryCapacityWeight = capacityWeight;
	}
    public int getMemoryCapacityWeight() {
        return m_iMemoryCapacityWeight;
    }

    public ValueDescriptor[] getPrimaryPSPList() {
        // Works on a copy so the display-only MISSING entry never enters m_vdPrimaryPSP, which
        // save searches for PSP ids.
        List<ValueDescriptor> temp = new ArrayList<ValueDescriptor>(m_vdPrimaryPSP);
        if (MISSING.equals(m_sPrimaryPSP)) {
            temp.add(new ValueDescriptor(MISSING, MISSING));
        }
        return temp.toArray(new ValueDescriptor[temp.size()]);
    }
    public void setPrimaryPSP(String primaryPSP) throws IllegalUserDataException {

    	// MISSING cannot be chosen; the exception carries PRIMARY_PSP as its failing element.
    	if (!MISSING.equals(primaryPSP)) {
    		m_sPrimaryPSP = primaryPSP;
    	}
    	else {
    		String msg = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "MISSING_ERROR");
    		IllegalUserDataException iude = new IllegalUserDataException(msg);
    		iude.setFailingElement(PRIMARY_PSP);
    		throw iude;
    	}
    }
    public String getPrimaryPSP() {
        return m_sPrimaryPSP;
    }


    /**
     * Example: pool PSPs A and B with primary A give B and NONE, plus MISSING when the secondary
     * is MISSING. The filter removes names equal to the primary case-sensitively, while save's id
     * lookup matches case-insensitively.
     */
    public ValueDescriptor[] getSecondaryPSPList() {
        List<ValueDescriptor> temp = new ArrayList<ValueDescriptor>(m_vdPrimaryPSP.size());
        temp.addAll(m_vdPrimaryPSP);
        if (MISSING.equals(m_sSecondaryPSP)) {
            temp.add(new ValueDescriptor(MISSING, MISSING));
        }
        // add NONE
        temp.add(new ValueDescriptor(NONE, NONE));
        // filter out values same as ones selected in the first drop down
        if (m_sPrimaryPSP != null) {
            for (Iterator<ValueDescriptor> iter = temp.iterator(); iter.hasNext();) {
                String name = iter.next().getName();
                if (m_sPrimaryPSP.equals(name)) {
                    iter.remove();
                }
            }
        }
        return temp.toArray(new ValueDescriptor[temp.size()]);
    }

    public void setSecondaryPSP(String secondaryPSP) throws IllegalUserDataException {

    	// As with the primary, choosing MISSING is refused and the exception names SECONDARY_PSP
    	// as its failing element.
    	if (!MISSING.equals(secondaryPSP)) {
    		m_sSecondaryPSP = secondaryPSP;
    	}
    	else {
    		String msg = HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "MISSING_ERROR");
    		IllegalUserDataException iude = new IllegalUserDataException(msg);
    		iude.setFailingElement(SECONDARY_PSP);
    		throw iude;
    	}
    }

    public String getSecondaryPSP() {
        return m_sSecondaryPSP;
    }

	public void setCustomEntitledMemoryMode(boolean bCustomEntitledMode) throws IllegalUserDataException {
		m_bCustomEntitledMemoryMode = bCustomEntitledMode;
		// Enables or disables the amount field at once, without a full layout pass.
		userTaskManager.setEnabled(this.getMountPrefix()+ENTITLED_MEMORY_AMOUNT, m_bCustomEntitledMemoryMode);
	}

	public boolean isCustomEntitledMemoryMode() {
		return m_bCustomEntitledMemoryMode;
	}

	@Override
	public void load()
	{
	    // Resets to an empty selection. prepare must run before anything calls isMemoryModeShared,
	    // which throws on an empty array.
	    m_sMemoryModeGroupSelection = new String[0];
	}

	@Override
	public void save()
	{
		// Writes the rejoined MB totals in both modes. It then writes either the shared pool
		// settings or the dedicated memory mode with huge page and BSR values; in shared mode no
		// huge page or BSR values are written.
		super.save();
		log("-> save");
	    // save min, desired, max
	    long minMemory = getMinMemory();
	    long desiredMemory = getMemory();
	    long maxMemory = getMaxMemory();
	    log("   save min = " + minMemory + ", desired = " + desiredMemory + ", max = " + maxMemory);
	    m_newProfileBean.setMinMem(new UnsignedInt32(minMemory));
	    m_newProfileBean.setDesiredMem(new UnsignedInt32(desiredMemory));
	    m_newProfileBean.setMaxMem(new UnsignedInt32(maxMemory));

        if ( isMemoryModeShared() )
        {
	        // The same id from getSelectedPoolId is written as both the memory mode and the pool
	        // id; the dedicated branch writes 255 as the memory mode instead.
	        UnsignedInt8 curMemoryMode = getSelectedPoolId();
	        m_newProfileBean.setMemMode(curMemoryMode);
	        m_newProfileBean.setMemPoolId(curMemoryMode);
	        // The weight is narrowed to short for UnsignedInt8; init defaults it to 128 when the
	        // profile has none.
	        m_newProfileBean.setMemWeight(new UnsignedInt8((short)m_iMemoryCapacityWeight));

	        UnsignedInt8 pspUsage = calculatePSPUsage();
	        m_newProfileBean.setPSPUsage(pspUsage);

	        if (m_sPrimaryPSP != null) {
	            m_newProfileBean.setPrimaryPSPName(m_sPrimaryPSP);
	            // getPSPIdFromList returns null when the name is not among the pool's PSPs, for
	            // example for MISSING.
	            m_newProfileBean.setPrimaryPSPId(getPSPIdFromList(m_sPrimaryPSP));
	        }
	        if (m_sSecondaryPSP != null && !NONE.equalsIgnoreCase(m_sSecondaryPSP)) {
	            m_newProfileBean.setSecondaryPSPName(m_sSecondaryPSP);
	            m_newProfileBean.setSecondaryPSPId(getPSPIdFromList(m_sSecondaryPSP));
	        }
	        else {
	        	// no secondary PSP
	        	m_newProfileBean.setSecondaryPSPId( new UnsignedInt16(65535) );
	        }

	        // Custom entitled memory is written only with a non-null, non-zero amount. Otherwise
	        // the entitled mode is set to null and the profile's stored amount is left as it was.
	        if ( isCustomEntitledMemoryMode() && m_iEntitledMemoryAmount != null && m_iEntitledMemoryAmount.intValue() != 0 )
	        {
	            m_newProfileBean.setEntitledMode(new UnsignedInt8((short)1));
                m_newProfileBean.setDesiredEntitledMem(m_iEntitledMemoryAmount);
	        }
	        else
	        {
		        m_newProfileBean.setEntitledMode(null);
	        }
        }
        else
        {
        	// dedicated memory mode = 255
	        m_newProfileBean.setMemMode(new UnsignedInt8((short)255));

	        // Math.rint rounds half to even before narrowing, so a huge page value of 10.5 is
	        // saved as 10 and 11.5 as 12.
	        if (m_isHugePageCapable) {
				// save minHugePageMem, desiredHugePageMem, maxHugePageMem
				int minHugePageMem = (int)Math.rint(m_minHugePageMem);
				int maxHugePageMem = (int)Math.rint(m_maxHugePageMem);
				int desHugePageMem = (int)Math.rint(m_desHugePageMem);
				log("   save minHugePageMem = " + minHugePageMem + ", desHugePageMem = " + desHugePageMem + ", maxHugePageMem = " + maxHugePageMem);
				m_newProfileBean.setMinHugePageMem(new UnsignedInt16(minHugePageMem));
				m_newProfileBean.setMaxHugePageMem(new UnsignedInt16(maxHugePageMem));
				m_newProfileBean.setDesiredHugePageMem(new UnsignedInt16(desHugePageMem));
	        }

	        if (m_isBsrCapable) {
	    		// save Bsr arrays
	    		int iBsrArrays = getBSRArrays();
	    		m_newProfileBean.setBSRArrays(new UnsignedInt32(iBsrArrays));
	    	}
        }

		log("<- save");
	}

    /**
     * Linear, case-insensitive search of the pool's PSPs. The first match wins, and null comes
     * back when none matches.
     */
    private UnsignedInt16 getPSPIdFromList(String PSPName) {

    	UnsignedInt16 pspID = null;

        for (ValueDescriptor val : m_vdPrimaryPSP) {

            if (PSPName.equalsIgnoreCase(val.getName())) {
                pspID = (UnsignedInt16)val.getUserObject();
                break;
            }
        }

        return pspID;
    }

	private UnsignedInt8 calculatePSPUsage() {
        // Example: the pool has primary P1 and secondary P2, and the user picks P2 as primary and
        // P1 as secondary with redundancy supported, giving 0b01 + 0b10 = 3. Picking P1 with NONE
        // gives 0. A primary matching neither pool PSP leaves bit 0 clear.
        short pspUsage = 0b00;

        // bit 0: primary and secondary PSP swapped
        // bit 1: a redundant secondary PSP is selected
        if (m_sPrimaryPSP != null) {
            MemoryPoolContainer.Pool curPool = m_mempoolcontainer.getCurrentMemoryPool();
            MemoryPoolContainer.PSP primary = curPool.getPrimaryPSP();
            MemoryPoolContainer.PSP secondary = curPool.getSecondaryPSP();
            if (primary != null) {
                String primaryName = primary.getName();
                if (m_sPrimaryPSP.equals(primaryName)) {
                    // 0 for primary and none for secondary
                    pspUsage = 0b00;
                }
                else if (secondary != null) {
                    String secondaryName = secondary.getName();
                    if (m_sPrimaryPSP.equals(secondaryName)) {
                        // primary and secondary switched
                        pspUsage = 0b01;
                    }
                }
            }
        }

        // The container is read here whether or not a primary PSP is set, so save in shared mode
        // needs a memory pool container.
        if (m_mempoolcontainer.isRedundancySupported() && m_sSecondaryPSP != null && !NONE.equals(m_sSecondaryPSP)) {
            pspUsage += 0b10;
        }

        return new UnsignedInt8(pspUsage);
    }

    /**
     * @return The memory pool id
     */
    public UnsignedInt8 getSelectedPoolId()
    {
    	// The default of 1 is returned in each of these cases: no CEC client or pool client, null
    	// pool info, pool info with other than exactly one entry, or a PIHscClientException during
    	// the lookup.
    	UnsignedInt8 memPoolID = new UnsignedInt8( (short) 1);

        MemPoolDataBean memPoolDataBean = null;

        try
        {
            if (m_cecClient != null)
            {
                MemPoolClient memPoolClient = m_cecClient.getMemPoolClient();
                if (memPoolClient != null)
                {
                    memPoolDataBean = memPoolClient.getMemPoolInfo();
                    if ((memPoolDataBean != null) && memPoolDataBean.size() == 1)
                    {
                    	// supports one entry
                		memPoolID = memPoolDataBean.getMemPoolID();
                    }
                }
            }
        }
        catch (PIHscClientException pice) {
            pice.printStackTrace();
        }

        return memPoolID;
    }

    private long getMaxMemory() {
    	// Example: 4 GB and 904 MB give 4 * 1024 + 904 = 5000 MB. The product is computed in int
    	// before widening to long.
    	return m_maxMemoryGB * 1024 + m_maxMemoryMB;
    }

    private long getMinMemory() {
    	return m_minMemoryGB * 1024 + m_minMemoryMB;
     }

    private long getMemory() {
    	return m_desiredMemoryGB * 1024 + m_desiredMemoryMB;
     }


	private void setupBean(PICECDataBean cecBean) {

		m_memoryRegionSize = cecBean.getMemoryRegionSize().intValue();
		m_totalMemoryMB = cecBean.getInstalledMemory().longValue();
		m_configMemoryMB = cecBean.getConfigurableMemory().longValue();
		log("   init memoryRegionSize = " + m_memoryRegionSize + ", totalMemoryMB = " + m_totalMemoryMB + ", configMemoryMB = " + m_configMemoryMB );

		UnsignedInt32 avMem = cecBean.getHypervisorMemory();
		// Huge page support needs both an RPA profile and a capable CEC.
		m_isHugePageCapable = m_newProfileBean.isRPAProf() && cecBean.isHugePageCapable();
		log("   init avMem = " + avMem + ", isHugePageCapable = " + m_isHugePageCapable );
		// With no hypervisor figure, m_sAvailableMem is left null. For 65536 MB configurable and
		// 2048 MB hypervisor memory it becomes "63488".
		if (avMem != null) {
			//Available mem calculated by -> CEC config Memory - Hyp Memory
			m_sAvailableMem = Long.toString(m_configMemoryMB - avMem.longValue());
			log("   init Available memory is  " + m_sAvailableMem);
		}

		m_isBsrCapable = cecBean.isBSRSupported();

		//Init Memory Related Variables
		m_minForMaxMemoryMB = 0;
		m_minMemoryGB = 0;
		m_minMemoryMB = 0;
		m_desiredMemoryGB = 0;
		m_desiredMemoryMB = 0;
		m_maxMemoryGB = 0;
		m_maxMemoryMB = 0;
		m_regionSize = cecBean.getMemoryRegionSize();
		// Holds configurable memory, not installed memory; init uses it to cap the min and desired
		// GB fields.
		m_totalMem = cecBean.getConfigurableMemory();

		// Starts with an empty PSP list so the list getters and save work even when no pool data
		// is loaded.
		m_vdPrimaryPSP = new ArrayList<ValueDescriptor>();
	}

    private void displayError(String title, String message){
    	titleText = new LocalizableText(BUNDLE_FILE, title);
    	msgText = new MessageText(BUNDLE_FILE, message, null, MsgType.ERROR_MESSAGE, "      ");
    	// Any failure to show the box is printed and swallowed, so verifyChanges still goes on to
    	// throw its exception.
    	try {
    		CommonMsgApp.showMessageBox(userTaskManager, titleText, msgText);
    	}
    	catch(Throwable t) {
    		System.out.println("GUI-BTT : Failed to call CommonMsgApp.showMessageBox() method, t: "+t);
    		t.printStackTrace();
    	}
    }

	/**
	 * This getter and the next two return the CEC value as text, or "0" when the CEC reports null.
	 */
	protected String getConfigurableHugePageRegions() {
		String pageRegions = "0";
		final UnsignedInt16 cpr = m_cecBean.getConfigurableHugePageRegions();
		if(cpr != null) {
			pageRegions = cpr.toString();
		}
		return pageRegions;
	}

	protected String getHugePageSize() {
		String pageSize = "0";
		final UnsignedInt16 cps = m_cecBean.getHugePageSize();
		if(cps != null) {
			pageSize = cps.toString();
		}
		return pageSize;
	}
	protected String getMaxNumberHugePages() {
		String maxSize = "0";
		final UnsignedInt16 cmhp = m_cecBean.getMaxNumberHugePages();
		if(cmhp != null) {
			maxSize = cmhp.toString();
		}
		return maxSize;
	}

	@Override
	protected void init() {

		// Splits each stored total into GB and MB fields, bounds the spin fields, and loads shared
		// pool data when shared memory is usable. Example: 5000 MB gives 5000 / 1024 = 4 GB and
		// 5000 % 1024 = 904 MB. A null total leaves its pair unchanged, which after setupBean
		// means 0 and 0.
		log("-> init");
		UnsignedInt32 minMemory = m_newProfileBean.getMinMem();
		log("   init minMemory = " + minMemory);
		if(minMemory != null) {
			long lMin = minMemory.longValue();
			m_minMemoryGB = (int)lMin/1024;
			m_minMemoryMB = (int)lMin%1024;
		}
		UnsignedInt32 desiredMemory = m_newProfileBean.getDesiredMem();
		log("   init desiredMemory = " + desiredMemory);
		if(desiredMemory != null) {
			long lDes = desiredMemory.longValue();
			m_desiredMemoryGB = (int)lDes/1024;
			m_desiredMemoryMB = (int)lDes%1024;
		}
		UnsignedInt32 maxMemory = m_newProfileBean.getMaxMem();
		log("   init maxMemory = " + maxMemory);
		if(maxMemory != null) {
			long lMax = maxMemory.longValue();
			m_maxMemoryGB = (int)lMax/1024;
			m_maxMemoryMB = (int)(lMax%1024);
		}

		log("   init regionSize = " + m_regionSize);
		if(m_regionSize != null) {
			String step = m_regionSize.toString();
			// Each MB field gets attribute 30 set to the region size and attribute 29 set to 1024
			// minus it; a region size of 256 gives "256" and "768".
			setAttribute(MIN_MEMORY_MB, 30, step);
			setAttribute(DESIRED_MEMORY_MB, 30, step);
			setAttribute(MAX_MEMORY_MB, 30, step);
			String max = String.valueOf(1024 - m_regionSize.intValue());
			setAttribute(MIN_MEMORY_MB, 29, max);
			setAttribute(DESIRED_MEMORY_MB, 29, max);
			setAttribute(MAX_MEMORY_MB, 29, max);
		}

		int availMem = 0;
		int pid = 0;
		String memPoolId = "";

		// limit min and desired GB to the configurable memory
		if (m_totalMem != null)
		{
			// The min and desired GB fields are capped at whole GB of configurable memory. 65536
			// MB gives "64", and 65535 MB gives "63" because the division truncates.
			long installedMem =  m_totalMem.intValue();
			String sInstalledMem = Integer.toString((int)(installedMem / 1024));

			setAttribute(MIN_MEMORY_GB, 29, sInstalledMem);
			setAttribute(DESIRED_MEMORY_GB, 29, sInstalledMem);
		}

		// upper limit of the max GB field
		long maxInstalledMem = 4194303L;
		// The max GB field gets a fixed bound rather than a CEC figure, so only verifyChanges
		// relates max to the other totals.
		String sMaxInstalledMem = Long.toString( maxInstalledMem );
		setAttribute(MAX_MEMORY_GB, 29, sMaxInstalledMem);

        if (isSharedMemoryCapable())
        {
            // Pool data loads here, before prepare picks the mode, so the custom entitled flag and
            // PSP list are current when setPanelLayout runs.
            initializeMemoryPoolData();
            UnsignedInt8 memWeight = m_newProfileBean.getMemWeight();
            if (memWeight != null) {
            	m_iMemoryCapacityWeight = memWeight.intValue();
            }
            else {
                // default value - middle of 0-255 range
            	m_iMemoryCapacityWeight = 128;
            }
        }

        log("<- init");
	}

	protected void setBSRInfo() {
		// A null from any CEC or profile getter throws inside the outer try, which logs it and
		// skips the rest. The inner try keeps a failure while bounding the field from stopping the
		// current value from loading.
		log("-> setBSRInfo");
		try {
			// Setup the available BSR Arrays
			String availBSR = m_cecBean.getCurAvailableBSRArrays().toString();
			log("<> availBSR = " + availBSR);
			userTaskManager.setValue(this.getMountPrefix() + "AvailableBSRArrays", availBSR);
			try{
			// set Bsr Arrays element default values and filter
				String totalBSR = m_cecBean.getTotalBSRArrays().toString();
				log("<> totalBSR = " + totalBSR);
				// The BSR field gets attribute 30 set to "1", attribute 28 set to "0" and
				// attribute 29 set to the total array count.
				setAttribute(BSRARRAYS, 30, "1");
				setAttribute(BSRARRAYS, 28, "0");
				setAttribute(BSRARRAYS, 29, totalBSR);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			UnsignedInt32 bsrArrays = m_newProfileBean.getBSRArrays();
			log("<> BSRArrays = " + bsrArrays);
			setBSRArrays(bsrArrays.intValue());
		} catch (Exception e) {
			log("Unable to set BSR Info " + e.getMessage());
			e.printStackTrace();
		}
		log("<- setBSRInfo");
	}

	private void setAttribute(String mountName, int attr, String value) {
		try{
			// Adds the mount prefix and logs TaskDefinitionException instead of throwing, so one
			// failed attribute does not stop the caller's later steps.
			userTaskManager.setAttribute(this.getMountPrefix() + mountName, attr, value);
		}
		catch (TaskDefinitionException tde) {
			log("setAttribute " + tde.getMessage());
		}
	}

	public void setMemoryModeGroupSelection(String selected[]) throws IllegalUserDataException {

		// memoryModeChanged is true only when both arrays are non-null and non-empty and their
		// first entries differ. The first selection after load therefore never counts as a change.
		boolean memoryModeChanged = selected != null &&
				this.m_sMemoryModeGroupSelection != null &&
				this.m_sMemoryModeGroupSelection.length > 0 &&
				selected.length > 0 &&
				!this.m_sMemoryModeGroupSelection[0].equals(selected[0]);

		// This log line reads selected[0] and m_sMemoryModeGroupSelection[0] only through the
		// same guards used just above, so a null or empty array on either side logs as null.
		log("memoryModeChanged: selected != null " + (selected != null) +
				"\nm_sMemoryModeGroupSelection != null " + (this.m_sMemoryModeGroupSelection != null) +
				"\nm_sMemoryModeGroupSelection.length > 0 " + (this.m_sMemoryModeGroupSelection != null && this.m_sMemoryModeGroupSelection.length > 0) +
				"\nselected.length > 0 " + (selected != null && selected.length > 0) +
				"\n!m_sMemoryModeGroupSelection[0].equals(selected[0])" + memoryModeChanged +
				"\nsMemory " + firstEntry(this.m_sMemoryModeGroupSelection) + "\nselected " + firstEntry(selected) + "\nmemoryModeChanged " + memoryModeChanged);

	    // The previous array is kept so a declined warning can restore it without another layout
	    // pass.
	    String oldSelection[] = m_sMemoryModeGroupSelection;// in case reverting back
	    this.m_sMemoryModeGroupSelection = selected;
		if (isMemoryModeShared()) {


		    // user is switching from dedicated to shared mode so there maybe a physical I/O adapter
		    // and the warning message is shown
			 LocalizableText answer = null;
			 // The warning appears only on a real switch into shared mode while the I/O bean
			 // reports physical I/O. A null answer, whether no dialog was shown or it failed,
			 // counts as consent and the layout is applied.
			 if (memoryModeChanged && m_ioBean.isPhysicalIODefined()) {
				 try {
					 answer = CommonMsgApp.showMessageBox(null, new LocalizableText(MEMORY_TYPE_SWITCH_WARNING_TITLE), new MessageText(null, MEMORY_TYPE_SWITCH_WARNING, null, MsgType.QUESTION_MESSAGE, " "), MsgType.QUESTION_MESSAGE, null);
				 }
				 catch (HException ex) {
					 Logger.getLogger(PIProfileMemoryPanelBean.class.getName()).log(Level.SEVERE, null, ex);
				 }
			}
		    // Any answer other than the common yes button text, including closing the box,
		    // restores the old selection.
		    if (answer != null && !answer.equals(new LocalizableText("com/ibm/hwmca/fw/res/common", "button.yes"))) {
				// respond to "no" or the close button click
		    	this.m_sMemoryModeGroupSelection = oldSelection;
		    } else {
		    	setPanelLayout();
		    }
		}
		else {
			setPanelLayout();
		}
	}

	public String[] getMemoryModeGroupSelection() {
		return m_sMemoryModeGroupSelection;
	}

	private static String firstEntry(String[] values) {
		// Gives the first element or null, so the log line above never indexes a null or empty
		// array.
		return (values != null && values.length > 0) ? values[0] : null;
	}

	/**
	 * Generate a tasklet request to process the current panel actions.
	 *
	 * @param event
	 *            contains the panel action which triggered processing
	 */
	@Override
	public void panelAction(TaskActionEvent event)
	{
		log("-> panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand());

		// The whole event is passed to the tasklet under the "HMCTaskletData_Event" key; this
		// method does no other processing.
		PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
		taskletRequest.setData("HMCTaskletData_Event", event);
		postTaskletRequest(taskletRequest);
	}

	public PILHEACreateProfPanelBean getLheaBean() {
		return m_lheaBean;
	}

	public void setLheaBean(PILHEACreateProfPanelBean m_lheaBean) {
		this.m_lheaBean = m_lheaBean;
	}

	public PIInfiniBandCreateProfPanelBean getInfiniBean() {
		return m_infiniBean;
	}

	public void setInfiniBean(PIInfiniBandCreateProfPanelBean m_infiniBean) {
		this.m_infiniBean = m_infiniBean;
	}

	public void setSharedModeAllowed(boolean sharedModeAllowed) {
	    this.m_sharedModeAllowed = sharedModeAllowed;
	    // Re-runs the layout at once, so it needs a valid mode selection; after load and before
	    // prepare it throws IllegalUserDataException.
	    setPanelLayout();
	}

	public String getAvailablePoolMemory() {
	    // Appends the unit to the pool memory loaded from the current pool in
	    // initializeMemoryPoolData or set through the setter below.
	    return m_availablePoolMemory + " MB";
	}
	public void setAvailablePoolMemory(UnsignedInt32 availablePoolMB) {
	    m_availablePoolMemory = availablePoolMB;
	}
}
