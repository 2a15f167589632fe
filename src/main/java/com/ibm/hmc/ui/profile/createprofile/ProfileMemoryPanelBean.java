/*
 * Backs the memory page of a partition profile wizard, holding the minimum, desired and maximum
 * memory as separate gigabyte and megabyte parts, plus huge page and BSR settings. init (run by
 * prepare) reads system limits from the CEC bean and the current values from the profile bean,
 * splits each profile value into GB and MB, and sets the attributes of the MB and GB fields. The
 * UI setters then update the parts, and verifyGroupConstrains stores the elements and checks the
 * combined megabyte totals against configurable memory, against each other and against a minimum
 * queried from the CEC client. save writes the combined totals and optional settings back to the
 * profile bean.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class ProfileMemoryPanelBean extends WizardPanelBean {
    private static final String TRACE_MASKT = "AGLPPMBT";
    private static final String TRACE_MASKF = "AGLPPMBF";
    private static final String TRACE_MASKD = "AGLPPMBD";
    /**
     * Localized error texts, resolved once in the constructor and appended to the combined message
     * built by verifyGroupConstrains.
     */
    protected String m_NOT_ENOUGH_CONFIGURABLE_MEMORY;
    protected String m_DESIRED_MEMORY_NOT_IN_RANGE;
    protected String m_MIN_MEMORY_TOO_SMALL_FOR_MAX;
    protected String m_ZERO_MEMORY_ERROR;
    protected static final String SHOW_DETAIL_BUTTON = "ProfileP02Memory.ShowDetailsRB";
    protected static final String HIDE_DETAIL_BUTTON = "ProfileP02Memory.HideDetailsRB";
    protected PIHSCCECClient m_cecClient;
    protected PICECDataBean m_cecBean;
    protected PILPARProfileDataBean m_profileBean;
    protected String m_sPartitionType;
    /**
     * Memory region size in MB, read from the CEC bean in init; updateRequiredMinForMax divides
     * the maximum memory by it.
     */
    protected int m_memoryRegionSize;
    protected long m_totalMemoryMB;
    /**
     * Smallest minimum memory the CEC client reports for the current maximum, refreshed by
     * updateRequiredMinForMax and reset to 0 by init.
     */
    protected long m_minForMaxMemoryMB;
    protected String m_sAvailableMem;
    /**
     * Each memory value is kept as a GB part and an MB part; the MB total is GB * 1024 + MB, as
     * computed by getMinMemory, getMemory and getMaxMemory.
     */
    protected long m_minMemoryGB;
    protected int m_minMemoryMB;
    protected long m_desiredMemoryGB;
    protected int m_desiredMemoryMB;
    protected long m_maxMemoryGB;
    protected int m_maxMemoryMB;
    protected String[] m_sHugePageGroup;
    /**
     * Configurable memory of the CEC in MB; verifyGroupConstrains reports an error if the desired
     * or minimum total exceeds it.
     */
    protected long m_configMemoryMB;
    protected boolean m_isHugePageCapable;
    /**
     * Huge page values are held as doubles from the UI and rounded to whole numbers only when save
     * writes them.
     */
    protected double m_minHugePageMem;
    protected double m_maxHugePageMem;
    protected double m_desHugePageMem;
    protected boolean m_isBsrCapable;
    private int m_desBsrArrays;
    protected MemoryPoolContainer m_memoryPoolContainer;
    protected boolean m_isSharedMemoryMode;
    
    /**
     * The memory page of the create wizards: linked to the memory type page, which tells it the
     * memory mode chosen.
     */
    public ProfileMemoryPanelBean(final PIHSCCECClient cecClient, final PICECDataBean cec, final PILPARProfileDataBean profile, final ProfileMemoryBasicPanelBean basicBean) {
        // Builds the panel with a fresh state map, no parent state machine and no partition type,
        // then registers itself with the basic memory panel so that panel can reach it.
        this(new HashMap(), "ProfileMemoryPanelBean", "ProfileP02Memory", null, null, cecClient, cec, profile);
        basicBean.setMemoryPanel(this);
    }
    
    public ProfileMemoryPanelBean(final HashMap wstatesMap, final String name, final String columnID, final StateMachine parentStateMachine, final String partitionType, final PIHSCCECClient cecClient, final PICECDataBean cec, final PILPARProfileDataBean profile) {
        this(wstatesMap, name, columnID, parentStateMachine, false, partitionType, cecClient, cec, profile);
    }
    
    /**
     * Resolves the error texts, sets the CEC client, CEC bean and profile bean, and clears the
     * configurable memory and capability flags; init later fills these from the CEC bean.
     */
    public ProfileMemoryPanelBean(final HashMap wstatesMap, final String name, final String columnID, final StateMachine parentStateMachine, final boolean isTopPanel, final String partitionType, final PIHSCCECClient cecClient, final PICECDataBean cec, final PILPARProfileDataBean profile) {
        super(wstatesMap, name, columnID, parentStateMachine, isTopPanel);
        this.m_NOT_ENOUGH_CONFIGURABLE_MEMORY = HSCResourceBundleUtil.getMessage("ProfileBundle", "NOT_ENOUGH_CONFIGURABLE_MEMORY");
        this.m_DESIRED_MEMORY_NOT_IN_RANGE = HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED_MEMORY_NOT_IN_RANGE");
        this.m_MIN_MEMORY_TOO_SMALL_FOR_MAX = HSCResourceBundleUtil.getMessage("ProfileBundle", "MIN_MEMORY_TOO_SMALL_FOR_MAX");
        this.m_ZERO_MEMORY_ERROR = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_NO_MEM_SEL");
        this.m_configMemoryMB = 0L;
        this.m_isHugePageCapable = false;
        this.m_isBsrCapable = false;
        this.setPartitionType(partitionType);
        this.m_cecClient = cecClient;
        this.m_profileBean = profile;
        this.m_cecBean = cec;
        this.setBeanName("ProfileMemoryPanelBean");
    }
    
    public void panelAction(final TaskActionEvent event) {
    }
    
    public void setMemoryPoolContainer(final MemoryPoolContainer container) {
        this.m_memoryPoolContainer = container;
    }
    
    public void setSharedMemoryMode(final boolean isShared) {
        this.m_isSharedMemoryMode = isShared;
    }
    
    /**
     * Reloads values from the CEC and profile beans without the superclass preparation that
     * prepare performs.
     */
    protected void init() {
        this.init(this.m_cecBean);
    }
    
    public void hugePageMemConfiged() {
        final String methodName = "hugePageMemConfiged";
        logInfo("AGLPPMBT", methodName, "->");
        logInfo("AGLPPMBT", methodName, "<-");
    }
    
    /**
     * Runs init after the superclass preparation, so every memory field is reset from the profile
     * bean; values typed since the last save are replaced by what the profile holds.
     */
    public void prepare() {
        final String methodName = "prepare";
        logInfo("AGLPPMBT", methodName, "->");
        super.prepare();
        this.init(this.m_cecBean);
        logInfo("AGLPPMBT", methodName, "<-");
    }
    
    /**
     * Writes the combined MB totals to the profile as UnsignedInt32 values. Huge page and BSR
     * values are written only when init found the matching capability, so a profile on a system
     * without them is left untouched for those settings.
     */
    public void save() {
        final String methodName = "save";
        logInfo("AGLPPMBT", methodName, "->");
        final long minMemory = this.getMinMemory();
        final long memory = this.getMemory();
        final long maxMemory = this.getMaxMemory();
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> min = ").append(minMemory).append(", desired = ").append(memory).append(", max = ").append(maxMemory).toString());
        this.m_profileBean.setMinMem(new UnsignedInt32(minMemory));
        this.m_profileBean.setDesiredMem(new UnsignedInt32(memory));
        this.m_profileBean.setMaxMem(new UnsignedInt32(maxMemory));
        if (this.m_isHugePageCapable) {
            // Math.rint rounds halves to the even neighbour, so 2.5 becomes 2 and 3.5 becomes 4
            // before the UnsignedInt16 conversion.
            final int minHugePageMem = (int)Math.rint(this.m_minHugePageMem);
            final int maxHugePageMem = (int)Math.rint(this.m_maxHugePageMem);
            final int desHugePageMem = (int)Math.rint(this.m_desHugePageMem);
            logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> minHugePageMem = ").append(minHugePageMem).append(", desHugePageMem = ").append(desHugePageMem).append(", maxHugePageMem = ").append(maxHugePageMem).toString());
            this.m_profileBean.setMinHugePageMem(new UnsignedInt16(minHugePageMem));
            this.m_profileBean.setMaxHugePageMem(new UnsignedInt16(maxHugePageMem));
            this.m_profileBean.setDesiredHugePageMem(new UnsignedInt16(desHugePageMem));
        }
        if (this.m_isBsrCapable) {
            final int desBsrArrays = this.getBSRArrays();
            this.m_profileBean.setBSRArrays(new UnsignedInt32(desBsrArrays));
        }
        logInfo("AGLPPMBT", methodName, "<-");
    }
    
    /**
     * Returns null when the values pass, when no general panel is registered under "ProfGen.", or
     * when that panel reports a profile type. Otherwise it runs every check, appending each
     * failing message to one text while msgText keeps only the last failure, and returns an
     * ErrorInfo for the memory page.
     */
    public ErrorInfo verifyGroupConstrains() {
        final String methodName = "verifyGroupConstrains";
        logInfo("AGLPPMBT", methodName, "->");
        // Captures the current GB and MB field values before the totals are computed from them.
        this.storeElements();
        ErrorInfo errInfo = null;
        String errorMsg = null;
        MessageText msgText = null;
        boolean isError = false;
        boolean isProfile = false;
        final ProfAbstractPanelBean panelBean = (ProfAbstractPanelBean) this.m_panelBeans.get("ProfGen.");
        if (panelBean == null) {
            return errInfo;
        }
        final ProfGenPanelBean parentBean = (ProfGenPanelBean)panelBean;
        isProfile = parentBean.isProfileType();
        if (!isProfile) {
            final long minMemory = this.getMinMemory();
            final long memory = this.getMemory();
            final long maxMemory = this.getMaxMemory();
            final StringBuffer errBuf = new StringBuffer("");
            // Both desired and minimum totals must fit in configurable memory; with 16384 MB
            // configurable, a desired total of 20480 MB fails here.
            if (this.getMemory() > this.m_configMemoryMB || this.getMinMemory() > this.m_configMemoryMB) {
                isError = true;
                errBuf.append(this.m_NOT_ENOUGH_CONFIGURABLE_MEMORY).append("\n");
                msgText = this.createErrorMessageText("ProfileBundle", "NOT_ENOUGH_CONFIGURABLE_MEMORY", new Object[0]);
            }
            logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> min = ").append(minMemory).append(", desired = ").append(memory).append(", max = ").append(maxMemory).toString());
            // Requires min <= desired <= max; for example 1024, 2048, 1536 fails because desired
            // exceeds the maximum.
            if (minMemory > memory || memory > maxMemory) {
                isError = true;
                errBuf.append(this.m_DESIRED_MEMORY_NOT_IN_RANGE).append("\n");
                msgText = this.createErrorMessageText("ProfileBundle", "DESIRED_MEMORY_NOT_IN_RANGE", new Object[0]);
            }
            // A zero total in any of the three values is reported separately, even if the range
            // check also failed.
            if (memory == 0L || minMemory == 0L || maxMemory == 0L) {
                isError = true;
                errBuf.append(this.m_ZERO_MEMORY_ERROR).append("\n");
                msgText = this.createErrorMessageText("PIDLPARBundle", "ERR_NO_MEM_SEL", new Object[0]);
            }
            // Any exception from the query or from the division inside updateRequiredMinForMax is
            // only printed, leaving m_minForMaxMemoryMB at its previous value for the check that
            // follows.
            try {
                this.updateRequiredMinForMax();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> minForMaxMemoryMB = ").append(this.m_minForMaxMemoryMB).append(", min = ").append(minMemory).toString());
            // The minimum must reach the CEC-reported floor for the chosen maximum; the floor is
            // also substituted into the message text.
            if (this.m_minForMaxMemoryMB > minMemory) {
                isError = true;
                errBuf.append(this.m_MIN_MEMORY_TOO_SMALL_FOR_MAX).append("  ");
                errBuf.append(HSCResourceBundleUtil.getMessage("ProfileBundle", "REQUIRED_MIN_MEMORY_FOR_MAX", "NLS_MESSAGE_NOT_FOUND", new String[] { new StringBuffer().append("").append(this.m_minForMaxMemoryMB).toString() }));
                msgText = this.createErrorMessageText("ProfileBundle", "REQUIRED_MIN_MEMORY_FOR_MAX", new String[] { new StringBuffer().append("").append(this.m_minForMaxMemoryMB).toString() });
            }
            errorMsg = errBuf.toString();
        }
        if (isError) {
            errInfo = new ErrorInfo(null, "ProfileP02Memory", errorMsg, msgText);
        }
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<- (errInfo = ").append(errInfo).append(")").toString());
        return errInfo;
    }
    
    public void setPartitionType(final String type) {
        this.m_sPartitionType = type;
    }
    
    public String getTotalMemoryMB() {
        return String.valueOf(this.m_totalMemoryMB);
    }
    
    /**
     * Long.parseLong throws NumberFormatException on non-numeric or null input.
     */
    public void setTotalMemoryMB(final String sVal) throws IllegalUserDataException {
        this.m_totalMemoryMB = Long.parseLong(sVal);
    }
    
    public String getMinForMaxMemoryMB() {
        return String.valueOf(this.m_minForMaxMemoryMB);
    }
    
    public void setMinForMaxMemoryMB(final String sVal) throws IllegalUserDataException {
        this.m_minForMaxMemoryMB = Long.parseLong(sVal);
    }
    
    public String getAvailableMem() {
        return this.m_sAvailableMem;
    }
    
    public void setAvailableMem(final String sVal) {
        this.m_sAvailableMem = sVal;
    }
    
    public double getMinMemoryGB() {
        return this.m_minMemoryGB;
    }
    
    public void setMinMemoryGB(final double sVal) throws IllegalUserDataException {
        // Uses Math.rint while the desired and maximum GB setters use Math.round, so 2.5 GB gives
        // a minimum of 2 GB but a desired or maximum of 3 GB.
        this.m_minMemoryGB = (long)Math.rint(sVal);
    }
    
    public double getMinMemoryMB() {
        return this.m_minMemoryMB;
    }
    
    public void setMinMemoryMB(final double sVal) throws IllegalUserDataException {
        this.m_minMemoryMB = (int)Math.rint(sVal);
    }
    
    public double getDesiredMemoryGB() {
        return this.m_desiredMemoryGB;
    }
    
    public void setDesiredMemoryGB(final double sVal) throws IllegalUserDataException {
        this.m_desiredMemoryGB = Math.round(sVal);
    }
    
    public double getDesiredMemoryMB() {
        return this.m_desiredMemoryMB;
    }
    
    public void setDesiredMemoryMB(final double sVal) throws IllegalUserDataException {
        this.m_desiredMemoryMB = (int)Math.rint(sVal);
    }
    
    public double getMaxMemoryGB() {
        return this.m_maxMemoryGB;
    }
    
    public void setMaxMemoryGB(final double sVal) throws IllegalUserDataException {
        this.m_maxMemoryGB = Math.round(sVal);
    }
    
    public double getMaxMemoryMB() {
        return this.m_maxMemoryMB;
    }
    
    public void setMaxMemoryMB(final double sVal) throws IllegalUserDataException {
        this.m_maxMemoryMB = (int)Math.rint(sVal);
    }
    
    public String[] getHugePageGroupSelection() {
        return this.m_sHugePageGroup;
    }
    
    /**
     * Ignores a null or empty selection and a null first id, keeping the previous selection. An id
     * ending in ShowDetailsRB triggers the show action, any other id the hide action, and the
     * array is stored afterwards.
     */
    public void setHugePageGroupSelection(final String[] sGroups) {
        if (sGroups == null || sGroups.length <= 0) {
            return;
        }
        final String id = sGroups[0];
        if (id == null) {
            return;
        }
        this.getMountPrefix();
        if (id.endsWith("ShowDetailsRB")) {
            this.performShowDetailsBtnAction();
        }
        else {
            this.performHideDetailsBtnAction();
        }
        this.m_sHugePageGroup = sGroups;
    }
    
    public double getMinHugePageMemory() {
        return this.m_minHugePageMem;
    }
    
    public void setMinHugePageMemory(final double sVal) throws IllegalUserDataException {
        this.m_minHugePageMem = sVal;
    }
    
    public double getMaxHugePageMemory() {
        return this.m_maxHugePageMem;
    }
    
    public void setMaxHugePageMemory(final double sVal) throws IllegalUserDataException {
        this.m_maxHugePageMem = sVal;
    }
    
    public double getDesHugePageMemory() {
        return this.m_desHugePageMem;
    }
    
    public void setDesHugePageMemory(final double sVal) throws IllegalUserDataException {
        this.m_desHugePageMem = sVal;
    }
    
    public void setBSRArrays(final int sVal) throws IllegalUserDataException {
        this.m_desBsrArrays = sVal;
    }
    
    public int getBSRArrays() {
        return this.m_desBsrArrays;
    }
    
    /**
     * Combines the maximum parts into MB; 4 GB and 512 MB give 4 * 1024 + 512 = 4608.
     */
    protected long getMaxMemory() {
        return this.m_maxMemoryGB * 1024L + this.m_maxMemoryMB;
    }
    
    /**
     * Returns "0" when the CEC bean has no value, so callers always get a numeric string.
     */
    protected String getConfigurableHugePageRegions() {
        String retStr = "0";
        final UnsignedInt16 configHugePageRegions = this.m_cecBean.getConfigurableHugePageRegions();
        if (configHugePageRegions != null) {
            retStr = configHugePageRegions.toString();
        }
        return retStr;
    }
    
    protected String getHugePageSize() {
        String retStr = "0";
        final UnsignedInt16 hugePageSize = this.m_cecBean.getHugePageSize();
        if (hugePageSize != null) {
            retStr = hugePageSize.toString();
        }
        return retStr;
    }
    
    protected String getMaxNumberHugePages() {
        String retStr = "0";
        final UnsignedInt16 maxNum = this.m_cecBean.getMaxNumberHugePages();
        if (maxNum != null) {
            retStr = maxNum.toString();
        }
        return retStr;
    }
    
    /**
     * Asks the CEC client for the required minimum, passing the profile's OS type and the caller's
     * value; a null answer is treated as no requirement and returns 0.
     */
    protected long getMinForMax(final long maxMem) throws Exception {
        final String methodName = "getMinForMax";
        logInfo("AGLPPMBT", methodName, "->");
        final UnsignedInt8 osType = this.m_profileBean.getOsType();
        final UnsignedInt32 min = this.m_cecClient.queryRequiredMinMemoryForMax(osType, new UnsignedInt32(maxMem));
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<- (min = ").append(min).append(")").toString());
        if (min == null) {
            return 0L;
        }
        return min.longValue();
    }
    
    protected long getMinMemory() {
        return this.m_minMemoryGB * 1024L + this.m_minMemoryMB;
    }
    
    protected long getMemory() {
        return this.m_desiredMemoryGB * 1024L + this.m_desiredMemoryMB;
    }
    
    /**
     * Reads region size, installed memory and configurable memory, then resets every GB and MB
     * part to 0 before loading the profile values, so a null profile value leaves that part at 0.
     * getMemoryRegionSize, getInstalledMemory and getConfigurableMemory are dereferenced here
     * without null checks.
     */
    protected void init(final PICECDataBean cecBean) {
        final String methodName = "init";
        logInfo("AGLPPMBT", methodName, "->");
        this.m_memoryRegionSize = cecBean.getMemoryRegionSize().intValue();
        this.m_totalMemoryMB = cecBean.getInstalledMemory().longValue();
        this.m_configMemoryMB = cecBean.getConfigurableMemory().longValue();
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> memoryRegionSize = ").append(this.m_memoryRegionSize).append(", totalMemoryMB = ").append(this.m_totalMemoryMB).append(", configMemoryMB = ").append(this.m_configMemoryMB).toString());
        final UnsignedInt32 avMem = cecBean.getHypervisorMemory();
        // Huge pages are enabled only when the profile is an RPA profile and the CEC reports huge
        // page capability.
        this.m_isHugePageCapable = (this.m_profileBean.isRPAProf() && cecBean.isHugePageCapable());
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> avMem = ").append(avMem).append(", isHugePageCapable = ").append(this.m_isHugePageCapable).toString());
        // Available memory is configurable memory minus hypervisor memory, e.g. 16384 - 512 gives
        // "15872"; without a hypervisor value the previous string is kept.
        if (avMem != null) {
            this.m_sAvailableMem = Long.toString(this.m_configMemoryMB - avMem.longValue());
            logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> Available memory is  ").append(this.m_sAvailableMem).toString());
        }
        this.m_isBsrCapable = cecBean.isBSRSupported();
        this.m_minForMaxMemoryMB = 0L;
        this.m_minMemoryGB = 0L;
        this.m_minMemoryMB = 0;
        this.m_desiredMemoryGB = 0L;
        this.m_desiredMemoryMB = 0;
        this.m_maxMemoryGB = 0L;
        this.m_maxMemoryMB = 0;
        final UnsignedInt32 minMemory = this.m_profileBean.getMinMem();
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> minMemory = ").append(minMemory).toString());
        if (minMemory != null) {
            // Splits the MB total into parts: 2560 MB becomes 2 GB and 512 MB.
            long min = minMemory.longValue();
            this.m_minMemoryGB = min / 1024L;
            this.m_minMemoryMB = (int)min % 1024;
        }
        this.m_sHugePageGroup = new String[0];
        final UnsignedInt32 desMemory = this.m_profileBean.getDesiredMem();
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> desiredMemory = ").append(desMemory).toString());
        if (desMemory != null) {
            long desired = desMemory.longValue();
            this.m_desiredMemoryGB = desired / 1024L;
            this.m_desiredMemoryMB = (int)desired % 1024;
        }
        final UnsignedInt32 maxMemory = this.m_profileBean.getMaxMem();
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> maxMemory = ").append(maxMemory).toString());
        if (maxMemory != null) {
            long max = maxMemory.longValue();
            this.m_maxMemoryGB = max / 1024L;
            this.m_maxMemoryMB = (int)(max % 1024L);
        }
        final UnsignedInt16 regionSize = cecBean.getMemoryRegionSize();
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> regionSize = ").append(regionSize).toString());
        // Each MB field gets the region size under attribute key 30 and 1024 minus the region size
        // under key 29; a 256 MB region yields 256 and 768.
        if (regionSize != null) {
            final String regSize = regionSize.toString();
            this.setAttribute("MinMemoryMB", 30, regSize);
            this.setAttribute("DesiredMemoryMB", 30, regSize);
            this.setAttribute("MaxMemoryMB", 30, regSize);
            final String regSizeMinus = new StringBuffer().append("").append(1024 - regionSize.intValue()).toString();
            this.setAttribute("MinMemoryMB", 29, regSizeMinus);
            this.setAttribute("DesiredMemoryMB", 29, regSizeMinus);
            this.setAttribute("MaxMemoryMB", 29, regSizeMinus);
        }
        int temp = 0;
        int temp2 = 0;
        String minMem = "";
        final UnsignedInt32 configMem = cecBean.getConfigurableMemory();
        // The minimum and desired GB fields get configurable memory in whole GB under key 29, e.g.
        // 16384 MB gives "16".
        if (configMem != null) {
            final String config = Integer.toString(configMem.intValue() / 1024);
            this.setAttribute("MinMemoryGB", 29, config);
            this.setAttribute("DesiredMemoryGB", 29, config);
        }
        // The maximum GB field gets a fixed value under key 29 instead of one derived from
        // configurable memory.
        final long upperLimitGig = 4194303L;
        this.setAttribute("MaxMemoryGB", 29, Long.toString(upperLimitGig));
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("upperLimitGig = ").append(upperLimitGig).toString());
        if (this.m_isBsrCapable) {
            this.setBSRInfo();
        }
        // Replaces the empty selection set earlier with the hide-details choice as the default.
        this.m_sHugePageGroup = new String[] { "PartProfWiz.ProfileP02Memory.HideDetailsRB" };
        logInfo("AGLPPMBT", methodName, "<-");
    }
    
    protected void performHideDetailsBtnAction() {
        final String methodName = "performHideDetailsBtnAction";
        logInfo("AGLPPMBT", methodName, "->");
        logInfo("AGLPPMBT", methodName, "<-");
    }
    
    /**
     * Posts a tasklet request carrying this bean under "Panel_Bean", so the handler can read the
     * panel's current values.
     */
    protected void performShowDetailsBtnAction() {
        final String methodName = "performShowDetailsBtnAction";
        logInfo("AGLPPMBT", methodName, "->");
        final PanelTaskletRequest tReq = new PanelTaskletRequest();
        tReq.setData("Panel_Bean", this);
        this.postTaskletRequest(tReq);
        logInfo("AGLPPMBT", methodName, "<-");
    }
    
    /**
     * The ids list only the six memory fields, so huge page and BSR fields are not stored by this
     * call.
     */
    protected void storeElements() {
        final String[] ids = { "MinMemoryGB", "MinMemoryMB", "DesiredMemoryGB", "DesiredMemoryMB", "MaxMemoryGB", "MaxMemoryMB" };
        this.storeElements(ids);
    }
    
    /**
     * Passes the maximum expressed in regions, not MB: 8192 MB with 256 MB regions gives 32. A
     * region size of 0 makes the division throw ArithmeticException.
     */
    protected void updateRequiredMinForMax() throws Exception {
        final String methodName = "updateRequiredMinForMax";
        this.m_minForMaxMemoryMB = this.getMinForMax(this.getMaxMemory() / this.m_memoryRegionSize);
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<> maxMemory = ").append(this.getMaxMemory()).append(", memoryRegionSize = ").append(this.m_memoryRegionSize).toString());
        logInfo("AGLPPMBT", methodName, new StringBuffer().append("<- m_minForMaxMemoryMB = ").append(this.m_minForMaxMemoryMB).toString());
    }
    
    protected void setBSRInfo() {
    }
}
