/*
 * Shows a partition's processor settings, read from the partition data bean and the managed-system
 * data bean, and writes back only the sharing-policy and shared-pool-utilization choices.
 * prepare() builds locale-specific number formats and then calls setProcInfo(), which reads
 * current values, scales hundredths to whole units, hides panel elements that do not apply, and
 * records the original checkbox states. The checkbox setters compare each new value with its
 * original to set a matching "modified" flag. save() reads those flags to decide which pending
 * values to push onto the partition bean.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hmc.ui.profile.createprofile.ProfAbstractPanelBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * userTaskManager, getMountPrefix(), log() and prepare() used below are inherited, not declared
 * here.
 */
public class ProcessorPropsPanelBean extends ProfAbstractPanelBean implements LparTaskConstants
{
    // processor type of a dedicated partition and the normal (non-sharing) dedicated sharing mode
    protected static final int DEDICATED = 255;
    protected static final int DED_NORMAL = 0;
    
    /**
     * Each element id below is appended to getMountPrefix() to address a panel element in
     * userTaskManager.setShown or setEnabled calls.
     */
    protected static final String SHARING_POLICY_LABEL = "SharingPolicy";
    protected static final String SHARING_POLICY_GROUP = "SharingPolicyGrp";
    
    /**
     * Compared with the current sharing mode of a shared partition; any other value is shown as
     * uncapped.
     */
    protected static final int SHAR_CAPPED = 0;
    /**
     * Localized labels resolved per instance and stored as the display value of the sharing mode.
     */
    protected final String CAPPED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CAPPED");
    protected final String UNCAPPED = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "UNCAPPED");
    
    protected static final String INTERACTIVE_PERF_LABEL = "IntPerfLabel";
    protected static final String INTERACTIVE_PERF_GROUP =  "5250CPWGrp";
    protected static final String SHARING_PROC_MODE =  "SharProcMode";
    protected static final String WEIGHT =  "SharProcWght";
    protected static final String VIRTUAL_LABEL =  "SharProcVirtLabel";
    protected static final String VIRTUAL_GROUP =  "VirtualProcessorGrp";
    protected static final String COMPATIBILITY_LABEL = "CompatibilityModeLabel";
    protected static final String COMPMODE_CAPTION = "ProcCompModeLabel";
    protected static final String SHARED_PROC_POOL_LABEL = "SharedProcPoolLabel";
    
    /**
     * Checkbox states for the sharing policy; availability comes from the seven-argument
     * constructor or setIsSharingPolicyAvailable, and while it is false setProcInfo never sets the
     * two states to true.
     */
    private boolean m_bSharingPolicyInactive = false;
    private boolean m_bSharingPolicyActive = false;
    private boolean m_bIsSharingPolicyAvailable = false;
    
    /**
     * Hold whole processors for a dedicated partition or processing units for a shared one; the
     * getters pick the format from m_isDedicated.
     */
    private double m_dSharProcMin;
    private double m_dSharProcMax;
    private double m_dSharProcCurrent;
    /**
     * Virtual processor counts, set only for shared partitions.
     */
    private double m_dSharVirtMin;
    private double m_dSharVirtMax;
    private double m_dSharVirtCurrent;  
    private String m_sSharProcMode;
    private String m_sSharedProcPool;
    private String m_sSharProcWght;
    /**
     * Interactive performance values after dividing the raw value by 100, e.g. 2550 becomes 25.5.
     */
    private double m_dIntPerfMin;
    private double m_dIntPerfMax;
    private double m_dIntPerfCurr;
    /**
     * Current and originally loaded utilization setting; their difference drives
     * m_bSharedPoolModified.
     */
    protected boolean m_bSharedPoolUtil = false;
    protected boolean m_bOriginalSharedPoolUtil = false;
	private String m_sCompatibilityMode;
    protected boolean m_bSharedPoolModified = false;
    protected PICECDataBean m_cecDataBean = null;
    protected PILPARDataBean m_lparDataBean = null;
    /**
     * The two modified flags are recomputed on every checkbox set against the two originals below,
     * which setProcInfo fills.
     */
    private boolean m_bSharingPolicyActiveModified = false;
    private boolean m_bSharingPolicyInActiveModified = false;
    private boolean m_bOriginalSharingPolicyInActive = false;
    private boolean m_bOriginalSharingPolicyActive = false;
    
    /**
     * Created in prepare(); the processor getters format with them, so they need prepare() to have
     * run first.
     */
    private DecimalFormat m_df2;
    private DecimalFormat m_df1;
    private DecimalFormat m_df0;
    /**
     * Set to true only in the dedicated branch of setProcInfo and never reset.
     */
    private boolean m_isDedicated = false;
    
    /**
     * Keeps only the two data beans; the other arguments are not stored, and the superclass
     * receives null.
     */
    public ProcessorPropsPanelBean(HashMap hmRenderContext, String sDisplayName, String sMountPrefix, boolean bReadOnly, PICECDataBean cecDataBean, PILPARDataBean lparDataBean)
    {
        super(null);
        log("called");
        m_cecDataBean = cecDataBean;
        m_lparDataBean = lparDataBean;
    }
    
/**
 * Same as the six-argument form, plus whether the sharing-policy options are offered.
 */
public ProcessorPropsPanelBean(HashMap hmRenderContext, String sDisplayName, String sMountPrefix, boolean bReadOnly, PICECDataBean cecDataBean, PILPARDataBean lparDataBean, boolean b7CapableHmc)
{
  this(hmRenderContext, sDisplayName, sMountPrefix, bReadOnly, cecDataBean, lparDataBean);
  m_bIsSharingPolicyAvailable = b7CapableHmc;
    
}
    
/**
 * Loads nothing; values are read from the data beans in prepare().
 */
public void load()
{
  log("called");
}

/**
 * Copies current processor values into the display fields and shows or hides elements by partition
 * type and feature support. For dedicated partitions it seeds the sharing-policy checkboxes; for
 * shared ones it fills virtual processors, sharing mode and pool name.
 */
protected void setProcInfo()
{
  boolean bIsOS400 = m_lparDataBean.isOS400();
  
  // Read up front; all but the current sharing mode are null-checked before use.
  UnsignedInt16 curAllocIntPerf = m_lparDataBean.getCurAllocIntPerf();
  UnsignedInt8 procType = m_lparDataBean.getCurProcType();
  UnsignedInt8 curSharingMode = m_lparDataBean.getCurSharingMode();
  UnsignedInt8 pendSharingMode = m_lparDataBean.getPendSharingMode();
  UnsignedInt8 pendDonorMode = m_lparDataBean.getPendDonorMode();
  UnsignedInt8 sharedPoolUtilAuth = m_lparDataBean.getSharedPoolUtilizationAuthority();
     
  // Interactive performance info
   if(!bIsOS400 || m_cecDataBean == null || !m_cecDataBean.isInteractiveHMCManaged() || curAllocIntPerf==null)
   {
     // The interactive section stays visible only for an OS/400 partition on an
     // interactive-managed system with a current value present.
     userTaskManager.setShown(getMountPrefix() + INTERACTIVE_PERF_LABEL, false);
     userTaskManager.setShown(getMountPrefix() + INTERACTIVE_PERF_GROUP, false);
   }
   else
   {
     
     // Missing minimum or maximum values fall back to 0.0.
     setIntPerfCurr((double)curAllocIntPerf.intValue()/(double)100);
     UnsignedInt16 curMaxIntPerf = m_lparDataBean.getCurMaxIntPerf();
     if(curMaxIntPerf!=null)
       setIntPerfMax((double)curMaxIntPerf.intValue()/(double)100);
     else
       setIntPerfMax(0.0);

     UnsignedInt16 curMinIntPerf = m_lparDataBean.getCurMinIntPerf();
     if(curMinIntPerf!=null)
       setIntPerfMin((double)curMinIntPerf.intValue()/(double)100);
     else
       setIntPerfMin(0.0);
   }
            
  //  processor breakdown
  if(procType!=null)
  {
    double minProcs;
    double maxProcs;
    double currProcs;
    
    // A processor type of 255 marks a dedicated partition; any other value takes the shared
    // branch.
    if (procType.intValue() == DEDICATED) {
    	// dedicated processors
        m_isDedicated  = true;
        minProcs = m_lparDataBean.getCurMinProcs().doubleValue();
        maxProcs = m_lparDataBean.getCurMaxProcs().doubleValue();
        currProcs = m_lparDataBean.getCurAllocProcs().doubleValue();
        // Virtual processors, sharing mode and weight apply only to shared partitions.
        userTaskManager.setShown(getMountPrefix()+VIRTUAL_LABEL, false);
        userTaskManager.setShown(getMountPrefix()+VIRTUAL_GROUP, false);
        userTaskManager.setShown(getMountPrefix()+SHARING_PROC_MODE, false);
        userTaskManager.setShown(getMountPrefix()+WEIGHT, false);
        
        // The original is set before the setter, so the setter sees the value equal to its
        // original and leaves the modified flag false.
        if (pendSharingMode != null && pendSharingMode.intValue() == DED_NORMAL && isSharingPolicyAvailable()) {
        	m_bOriginalSharingPolicyInActive = true;
            setSharingPolicyInactive(true);
        }
        // donor mode 1: processors are shared while the partition is active
        if (pendDonorMode != null && pendDonorMode.intValue() == 1 && isSharingPolicyAvailable()) {
        	m_bOriginalSharingPolicyActive = true;
            setSharingPolicyActive(true);
        }
    } 
    else {
    	// shared processors
        
        minProcs = m_lparDataBean.getCurMinProcUnits().doubleValue()/(double)100;
        // Processing units are held in hundredths, e.g. 150 becomes 1.5.
        maxProcs = m_lparDataBean.getCurMaxProcUnits().doubleValue()/(double)100;
        currProcs = m_lparDataBean.getCurAllocProcUnits().doubleValue()/(double)100;

        // virtual processor breakdown
        double minVirt = m_lparDataBean.getCurMinProcs().doubleValue();
        double maxVirt = m_lparDataBean.getCurMaxProcs().doubleValue();
        double currVirt = m_lparDataBean.getCurAllocProcs().doubleValue();
        // Shared pool name
        if (m_cecDataBean.isSharedProcPoolSupported()) {
            // The label joins the pending pool name and pending processor type as "name (type)".
            String sharedProcPoolName = m_lparDataBean.getPendSharedPoolName();
            UnsignedInt8 procType2 = m_lparDataBean.getPendProcType();
            setSharedProcPool(sharedProcPoolName+" ("+procType2.toString()+")");
            userTaskManager.setShown(getMountPrefix()+SHARED_PROC_POOL_LABEL, true);
        }
        
        // In the shared branch the same processor-count getters that give whole processors for
        // dedicated partitions supply the virtual processor counts.
        setSharVirtMin(minVirt);
        setSharVirtMax(maxVirt);
        setSharVirtCurrent(currVirt);
    
        // shared processor info
        if(curSharingMode.intValue()==SHAR_CAPPED)
        {
          // Capped partitions hide the weight; uncapped ones show the current uncapped weight as
          // text.
          setSharProcMode(CAPPED);
          userTaskManager.setShown(getMountPrefix()+WEIGHT, false);
        }
        else
        {
          setSharProcMode(UNCAPPED);
          setSharProcWght(m_lparDataBean.getCurUncappedWeight().toString());
        }
        // The sharing policy applies only to dedicated partitions.
        userTaskManager.setShown(getMountPrefix()+SHARING_POLICY_LABEL, false);
        userTaskManager.setShown(getMountPrefix()+SHARING_POLICY_GROUP, false);

    }
    
          
    // Both branches store into the same fields; only the output format differs.
    setSharProcMin(minProcs);
    setSharProcMax(maxProcs);
    setSharProcCurrent(currProcs);
    
  }
	
  // Any authority above 0 counts as enabled; the original is set first so the setter reports no
  // change, and the modified flag is then cleared explicitly.
  if (sharedPoolUtilAuth != null && sharedPoolUtilAuth.intValue() > 0) {
	    m_bOriginalSharedPoolUtil = true;
	    setSharedPoolUtil(true);
	    setSharedPoolModified(false);
	}
  
  //setting LPAR Compatibility Mode info
  boolean lpar_CompatMode_Supported = m_cecDataBean.isLparProcCompatModeSupported();
  // Compatibility mode is shown only when the managed system supports it.
  log ("Setting LPAR CompatibilityMode info " + lpar_CompatMode_Supported);
    
  if (lpar_CompatMode_Supported) {

		    UnsignedInt8 curLparProcCompatMode = m_lparDataBean.getCurLparProcCompatMode();
		
		    String lparProcCompatModeString = "";
		    // A missing current mode leaves the text empty.
		    if(curLparProcCompatMode!=null)
		    	lparProcCompatModeString = PILPARDataBean.getLparProcCompatModeStringNLS(curLparProcCompatMode);   
		    setCompatibilityMode(lparProcCompatModeString);	
		    
  } else {
	  
	  	// Hides both the caption and the value when the mode is unsupported.
	  	userTaskManager.setShown(getMountPrefix()+COMPMODE_CAPTION, false);
	  	userTaskManager.setShown(getMountPrefix()+COMPATIBILITY_LABEL, false);	
  }
  
  // This runs after the type-specific branches and hides the policy elements for any partition
  // type when the feature is unavailable.
  if (!m_bIsSharingPolicyAvailable) {
	  userTaskManager.setShown(getMountPrefix()+SHARING_POLICY_LABEL, false);
	  userTaskManager.setShown(getMountPrefix()+"SharingPolicyInactive", false);
	  userTaskManager.setShown(getMountPrefix()+"SharingPolicyActive", false);
  }
}

/**
 * Order matters: the formats must exist before the getters are used, and the active-policy
 * checkbox is disabled when shared dedicated mode is unsupported before setProcInfo fills values.
 */
public void prepare()
{
  log("called");
  super.prepare();
  
  Locale lc = userTaskManager.getLocale();
  
  // With a US locale, m_df2 shows 1.5 as "1.50", m_df1 shows 3 as "3.0", and m_df0 shows 2 as "2".
  m_df2 = (DecimalFormat)NumberFormat.getInstance(lc);
  m_df2.setMinimumFractionDigits(2);
  m_df2.setMaximumFractionDigits(2);
  
  m_df1 = (DecimalFormat)NumberFormat.getInstance(lc);
  m_df1.setMinimumFractionDigits(1);
  m_df1.setMaximumFractionDigits(1);
  
  m_df0 = (DecimalFormat)NumberFormat.getInstance(lc);
  m_df0.setMinimumFractionDigits(0);
  m_df0.setMaximumFractionDigits(0);
  
  if (!m_cecDataBean.isSharedDedicatedModeSupported())
	  userTaskManager.setEnabled(getMountPrefix()+"SharingPolicyActive", false);
  
  setProcInfo();
}

public void setSharProcMin(double pLparShareProcMin) throws IllegalUserDataException
{
  m_dSharProcMin = pLparShareProcMin;
}
/**
 * Dedicated counts are shown with no decimals and shared units with two, e.g. 0.5 becomes "0.50".
 */
public String getSharProcMin()
{
  if (m_isDedicated)
    return m_df0.format(m_dSharProcMin);
  else
    return m_df2.format(m_dSharProcMin);
}

public String getSharedProcPool()
{
 return m_sSharedProcPool;
}
public void setSharedProcPool(String m_sSharedProcPool2) throws IllegalUserDataException {
    m_sSharedProcPool = m_sSharedProcPool2;
}

public void setSharProcMax(double pLparShareProcMax) throws IllegalUserDataException
{
  m_dSharProcMax = pLparShareProcMax;
}
public String getSharProcMax()
{
  if (m_isDedicated)
    return m_df0.format(m_dSharProcMax);
  else
    return m_df2.format(m_dSharProcMax);
}

public void setSharProcCurrent(double pLparShareProcCurrent) throws IllegalUserDataException
{
  m_dSharProcCurrent = pLparShareProcCurrent;
}

public String getSharProcCurrent()
{
  if (m_isDedicated)
    return m_df0.format(m_dSharProcCurrent);
  else
    return m_df2.format(m_dSharProcCurrent);
}

public void setSharVirtMin(double pLparShareVirtMin) throws IllegalUserDataException
{
  m_dSharVirtMin = pLparShareVirtMin;
}
/**
 * Virtual processors always use one decimal place.
 */
public String getSharVirtMin()
{
  return m_df1.format(m_dSharVirtMin);
}

public void setSharVirtMax(double pLparShareVirtMax) throws IllegalUserDataException
{
  m_dSharVirtMax = pLparShareVirtMax;
}
public String getSharVirtMax()
{
  return m_df1.format(m_dSharVirtMax);
}

public void setSharVirtCurrent(double pLparShareVirtCurrent) throws IllegalUserDataException
{
  m_dSharVirtCurrent = pLparShareVirtCurrent;
}

public String getSharVirtCurrent()
{
  return m_df1.format(m_dSharVirtCurrent);
}

public void setSharProcMode(String pSharProcMode) throws IllegalUserDataException
{
  m_sSharProcMode = pSharProcMode;
}
public String getSharProcMode()
{
  return m_sSharProcMode;
}

public void setSharProcWght(String pSharProcWght) throws IllegalUserDataException
{
  m_sSharProcWght = pSharProcWght;
}
public String getSharProcWght()
{
  return m_sSharProcWght;
}

public void setIntPerfMin(double pIntPerfMin) throws IllegalUserDataException
{
  m_dIntPerfMin = pIntPerfMin;
}
/**
 * Interactive values are returned as raw doubles, not formatted.
 */
public double getIntPerfMin()
{
  return m_dIntPerfMin;
}

public void setIntPerfMax(double pIntPerfMax) throws IllegalUserDataException
{
  m_dIntPerfMax = pIntPerfMax;
}
public double getIntPerfMax()
{
  return m_dIntPerfMax;
}

public void setIntPerfCurr(double pIntPerfCurr) throws IllegalUserDataException
{
  m_dIntPerfCurr = pIntPerfCurr;
}
public double getIntPerfCurr()
{
  return m_dIntPerfCurr;
}

public void setCompatibilityMode(String pCompatibilityMode) throws IllegalUserDataException {
	m_sCompatibilityMode = pCompatibilityMode;
}

public String getCompatibilityMode() {
	return m_sCompatibilityMode;		
}

/**
 * The argument is the new checkbox value; the flag records whether it differs from the loaded one,
 * e.g. original true, set false gives modified true, and set true again gives false.
 */
public void setSharedPoolUtil(boolean modified) throws IllegalUserDataException {
	log("(" + modified + ")");
  setSharedPoolModified(modified != m_bOriginalSharedPoolUtil);
  m_bSharedPoolUtil = modified;
}

/**
 * getSharedPoolUtil and isSharedPoolUtil return the same field.
 */
public boolean getSharedPoolUtil() {
	log("returns " + m_bSharedPoolUtil);
	return m_bSharedPoolUtil;
}

public boolean isSharedPoolUtil() {
	log("returns " + m_bSharedPoolUtil);
	return m_bSharedPoolUtil;
}

public boolean isSharedPoolModified() {
	return m_bSharedPoolModified;
}

public void setSharedPoolModified(boolean modified) {
  m_bSharedPoolModified = modified;
}

/**
 * Same pattern as setSharedPoolUtil, against the original inactive-policy state.
 */
public void setSharingPolicyInactive(boolean value) throws IllegalUserDataException {
	log("(" + value + ")");
	setSharingPolicyInActiveModified(value != m_bOriginalSharingPolicyInActive);
	m_bSharingPolicyInactive = value;
}

public boolean getSharingPolicyInactive() {
	log("returns " + m_bSharingPolicyInactive);
	return m_bSharingPolicyInactive;
}

public boolean isSharingPolicyInactive() {
	log("returns " + m_bSharingPolicyInactive);
	return m_bSharingPolicyInactive;
}

/**
 * Same pattern against the original active-policy state.
 */
public void setSharingPolicyActive(boolean value) throws IllegalUserDataException {
	log("(" + value + ")");
	setSharingPolicyActiveModified(value != m_bOriginalSharingPolicyActive);
	m_bSharingPolicyActive = value;
}

public boolean getSharingPolicyActive() {
	log("returns " + m_bSharingPolicyActive);
	return m_bSharingPolicyActive;
}

public boolean isSharingPolicyActive() {
	log("returns " + m_bSharingPolicyActive);
	return m_bSharingPolicyActive;
}

/**
 * Affects only later calls to setProcInfo and isSharingPolicyAvailable.
 */
public void setIsSharingPolicyAvailable(boolean value) {
	log("(" + value + ")");
	m_bIsSharingPolicyAvailable = value;
}

public boolean isSharingPolicyAvailable() {
	log("returns " + m_bIsSharingPolicyAvailable);
	return m_bIsSharingPolicyAvailable;
}

/**
 * These flags are also written by the checkbox setters, and save() reads them.
 */
public void setSharingPolicyActiveModified(boolean bActive) {
	this.m_bSharingPolicyActiveModified = bActive;
}

public void setSharingPolicyInActiveModified(boolean bInActive) {
	this.m_bSharingPolicyInActiveModified = bInActive;	
}

public boolean isSharingPolicyActiveModified() {
	return this.m_bSharingPolicyActiveModified;
}

public boolean isSharingPolicyInActiveModified() {
	return this.m_bSharingPolicyInActiveModified;
}

/**
 * Writes pending values only for settings whose flags are set. If either policy checkbox changed,
 * both modes are rebuilt from both checkboxes, starting from sharing mode 1 and donor mode 0.
 * Example: active checked and inactive unchecked give sharing mode 1 and donor mode 1; inactive
 * checked gives sharing mode 0.
 */
public void save()
{
  log("called");
  // defaults: sharing while inactive, no donation while active
  int pendingSharingMode = 1;
  int pendingDonorMode = 0;
  
  if (isSharingPolicyActiveModified() || isSharingPolicyInActiveModified()) {
	  
	  if (getSharingPolicyActive()) pendingDonorMode = 1;
	  if (getSharingPolicyInactive()) pendingSharingMode = DED_NORMAL;
	  
	  m_lparDataBean.setPendSharingMode(new UnsignedInt8((short)pendingSharingMode));
	  // The donor mode is written only when the managed system supports shared dedicated mode; the
	  // sharing mode is written either way.
	  if (m_cecDataBean.isSharedDedicatedModeSupported())
		  m_lparDataBean.setPendDonorMode(new UnsignedInt8((short)pendingDonorMode));
	  
	  setChangesMade(true);
  }

  
  if(isSharedPoolModified()) {
	  log ("The shared pool setting was modified!");
	  int sharUtil;
	  // The boolean is stored as authority 1 or 0.
	  if (isSharedPoolUtil()) sharUtil = 1;
	  else sharUtil = 0;
	  log ("Setting the new value to " + sharUtil);
      m_lparDataBean.setSharedPoolUtilizationAuthority(new UnsignedInt8((short)sharUtil));
      log ("after setting the new value 8-)");
      setChangesMade(true);
  }
  log ("ends");
  
}

/**
 * Panel actions are only logged.
 */
public void panelAction(TaskActionEvent tae)
{
  log("called??");
}

protected void init() {
	
}

private void setChangesMade(boolean mades) {
	
}

 }
