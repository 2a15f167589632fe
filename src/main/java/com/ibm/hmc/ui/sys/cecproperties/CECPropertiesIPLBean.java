/*
 * Turns a CEC data bean's current and pending IPL settings into localized labels and combo-box
 * choice lists for an IPL properties panel, and turns the user's picks back into numeric codes
 * when saving. The constructor loads the localized words first, then runs the format and create
 * methods, which fill paired current/next fields and ValueDescriptor lists from the data bean. The
 * panel reads and writes the next values through the getters and setters. prepare() enables the
 * combo boxes unless the bean is read-only. save() runs each reformat method, which matches the
 * chosen text against the same localized strings, and writes the resulting codes onto
 * getNewCecBean(). Because labels and codes are matched by text equality, the strings used for
 * display must be the same ones compared on save.
 */
package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.propertybean.PIIplPropertyBean;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Panel bean for the IPL tab. log, userTaskManager, getNewCecBean and formatUnsignedInt are not
 * defined here and come from CECPropertiesAbstractBean.
 */
public class CECPropertiesIPLBean extends CECPropertiesAbstractBean {
	  private String m_currKeylockLabel;
	  /**
	   * Holds the pending keylock label as a one-element array so the selection binding and the
	   * single-value accessors share one slot.
	   */
	  private String m_nextKeyLock[];
	  private ValueDescriptor m_IPLSystemOperatingModeList[];
	  private String m_powerOnType;
	  private String m_powerOnOption;
	  private String m_currOsIplSource;
	  private String m_nextOsIplSource;
	  private ValueDescriptor m_osIplSourceList[];
	  private ValueDescriptor m_aixLinuxBootModeList[];
	  private String m_currAIXLinuxBootMode;
	  private String m_nextAIXLinuxBootMode;
	  private String m_iplAttributes;
	  private String m_fspBootMajorType;
	  private String m_fspBootMinorType;
	  private String m_currIPLSide;
	  private String m_nextIPLSide;
	  private ValueDescriptor m_sideList[];
	  private String m_currIplSpeed;
	  private ValueDescriptor m_iplSpeedList[];
	  private String m_nextIplSpeed;
	  private String m_currIplSpeedOverride;
	  private String m_nextIplSpeedOverride;
	  private ValueDescriptor m_IPLSpeedOverrideList[];
	  private String m_powerOnMethod;
	  private String m_powerOnAttributes;
	  private static final String PANEL_PATH = "CECPropertiesMainPanel.IPLPanel.";
	  private static final String OSIPLSOURCE_COMBOBOX = "CECPropertiesMainPanel.IPLPanel.OS400IPLSourceComboBox";
	  private static final String OVERRIDE = "IPLSpeedOverride";
	  private static final String KEYLOCK_POSITION_NEXT_COMBOBOX = "CECPropertiesMainPanel.IPLPanel.KeylockPositionNextComboBox";
	  private static final String AIXLINUXBOOT_COMBOBOX = "CECPropertiesMainPanel.IPLPanel.AIXLinuxBootComboBox";
	  private static final String POWERONSIDE_COMBOBOX = "CECPropertiesMainPanel.IPLPanel.PowerOnSideComboBox";
	  private static final String POWERONSPEED_COMBOBOX = "CECPropertiesMainPanel.IPLPanel.PowerOnSpeedComboBox";
	  private static final String POWERONSPEED_OVERRIDE_COMBOBOX = "CECPropertiesMainPanel.IPLPanel.PowerOnSpeedOverrideComboBox";
	  private static final String A = "A";
	  private static final String B = "B";
	  private static final String C = "C";
	  private static final String D = "D";
	  private final String slow;
	  private final String fast;
	  /**
	   * Maps boot mode codes 1 to 5 to their localized text. It is used both to label the current
	   * and next modes and to convert the chosen text back to a code.
	   */
	  private final Map m_bootModeMap;
	  /**
	   * The localized words permanent, temporary, slow, fast, manual and normal are both the
	   * displayed values and the exact strings the reformat methods compare against, so display
	   * and save stay consistent.
	   */
	  private final String permanent;
	  private final String temporary;
	  private final String manual;
	  private final String normal;
	  private final boolean m_isReadOnly;
	  private final boolean m_os400Capable;

	  /**
	   * cecBean goes to the superclass, while every displayed value is read from dataBean. The
	   * localized strings are assigned before any format call because those calls build labels and
	   * lists from them.
	   */
	  public CECPropertiesIPLBean(PICECDataBean cecBean, PICECDataBean dataBean, boolean baseFlag, boolean isReadOnly) {
	    super(cecBean, baseFlag);

	    this.m_isReadOnly = isReadOnly;
	    this.m_os400Capable = dataBean.isOS400Capable();
	    this.slow = HSCResourceBundleUtil.getMessage("CECBundle", "SLOW");
	    this.fast = HSCResourceBundleUtil.getMessage("CECBundle", "FAST");
	    this.permanent = HSCResourceBundleUtil.getMessage("CECBundle", "PERMANENT");
	    this.temporary = HSCResourceBundleUtil.getMessage("CECBundle", "TEMPORARY");
	    this.manual = HSCResourceBundleUtil.getMessage("LPARBundle", "MANUAL_BOOT");
	    this.normal = HSCResourceBundleUtil.getMessage("LPARBundle", "NORMAL_BOOT");
	    // The map must exist before createAIXLinuxBootModeList runs, because that method sizes the
	    // list from the map and looks up both boot modes in it.
	    this.m_bootModeMap = createBootModeMap();
	    formatIPLSystemOperatingMode(dataBean);
	    formatPowerOnMethod(dataBean);
	    formatPowerOnAttributes(dataBean);
	    formatPowerOnType(dataBean);
	    formatPowerOnOption(dataBean);
	    createOsIplSourceList();
	    createAIXLinuxBootModeList(dataBean);
	    formatIPLAttributes(dataBean);
	    formatFspBootMajorType(dataBean);
	    formatFspBootMinorType(dataBean);
	    formatIPLSide(dataBean);
	    formatIPLSpeed(dataBean);
	    formatIPLSpeedOverride(dataBean);
	    // When the system is not OS/400 capable, the current and next OS IPL source fields stay
	    // null. save() skips the matching write in that case.
	    if (this.m_os400Capable) {
	      formatOsIplSource(dataBean);
	    }
	  }

	  @Override
	  public void prepare()
	  {
	    log("CECPropertiesIPLBean : prepare()");
	    this.userTaskManager.setEnabled("CECPropertiesMainPanel.IPLPanel.OS400IPLSourceComboBox", !this.m_isReadOnly);
	    this.userTaskManager.setEnabled("CECPropertiesMainPanel.IPLPanel.KeylockPositionNextComboBox", !this.m_isReadOnly);
	    this.userTaskManager.setEnabled("CECPropertiesMainPanel.IPLPanel.AIXLinuxBootComboBox", !this.m_isReadOnly);
	    this.userTaskManager.setEnabled("CECPropertiesMainPanel.IPLPanel.PowerOnSideComboBox", !this.m_isReadOnly);
	    this.userTaskManager.setEnabled("CECPropertiesMainPanel.IPLPanel.PowerOnSpeedComboBox", !this.m_isReadOnly);
	    this.userTaskManager.setEnabled("CECPropertiesMainPanel.IPLPanel.PowerOnSpeedOverrideComboBox", !this.m_isReadOnly);
	  }

	  @Override
	  public void save()
	  {
	    log("-> save()");
	    PICECDataBean newCecBean = getNewCecBean();

	    log("save next keylock: " + reformatKeylockPosition());
	    newCecBean.setPlatformNextKeylockPos(new UnsignedInt8(reformatKeylockPosition()));

	    // The OS IPL mode is written only for OS/400 capable systems, matching the constructor,
	    // which only formats the source in that case.
	    if (this.m_os400Capable) {
	      log("  save() setting ipl mode");

	      newCecBean.setPlatformNextFspmOsIplMode(new UnsignedInt8(reformatOS400IPLSource()));
	    }

	    newCecBean.setPlatformNextFspmLparBootMode(new UnsignedInt8(reformatAIXLinuxBootModeValue()));
	    newCecBean.setPlatformNextIplSide(new UnsignedInt8(reformatIplSide()));
	    newCecBean.setPlatformNextIplSpeed(new UnsignedInt8(reformatIplSpeed()));
	    newCecBean.setPlatformNextIplSpeedOverride(new UnsignedInt8(reformatIplSpeedOverride()));
	  }

	  public String getKeylockPositionCurrentLabel() {
	    return this.m_currKeylockLabel;
	  }

	  public ValueDescriptor[] getIPLSystemOperatingModeList() {
	    return this.m_IPLSystemOperatingModeList;
	  }

	  public String getIPLSystemOperatingMode() {
	    // Returns element 0 of the shared pending-keylock array.
	    log("getIPLSystemOperatingMode " + this.m_nextKeyLock[0]);
	    return this.m_nextKeyLock[0];
	  }

	  public String[] getIPLSystemOperatingModeSelection() {
	    log("getIPLSystemOperatingModeSelection " + this.m_nextKeyLock[0]);
	    return this.m_nextKeyLock;
	  }

	  public void setIPLSystemOperatingModeSelection(String[] selection) {
	    // The selection must have at least one element, because element 0 is read for the log. The
	    // caller's array itself becomes the stored array, so later calls to
	    // setIPLSystemOperatingMode write into it.
	    log("setIPLSystemOperatingModeSelection " + selection[0]);
	    this.m_nextKeyLock = selection;
	  }

	  public void setIPLSystemOperatingMode(String mode) {
	    log("setIPLSystemOperatingMode " + mode);
	    // Writes into element 0 of whichever array is current, including one supplied through
	    // setIPLSystemOperatingModeSelection.
	    this.m_nextKeyLock[0] = mode;
	  }

	  public String getPowerOnType() {
	    return this.m_powerOnType;
	  }

	  public String getPowerOnOption() {
	    return this.m_powerOnOption;
	  }

	  public String getCurrOSIPLSource() {
	    return this.m_currOsIplSource;
	  }

	  public ValueDescriptor[] getOSIPLSourceList() {
	    return this.m_osIplSourceList;
	  }

	  public String getOSIPLSource() {
	    log("getOSIPLSource() next: " + this.m_nextOsIplSource);

	    return this.m_nextOsIplSource;
	  }

	  public void setOSIPLSource(String source) {
	    log("setOSIPLSource() next: " + source);
	    this.m_nextOsIplSource = source;
	  }

	  public void setOSIPLSourceSelection(String[] selection) {
	    log("setOSIPLSourceSelection() next: " + selection[0]);
	    this.m_nextOsIplSource = selection[0];
	  }

	  public String[] getOSIPLSourceSelection() {
	    log("getOSIPLSourceSelection() next: " + this.m_nextOsIplSource);

	    // Returns a fresh one-element array on each call, so changes to it do not reach the bean.
	    // Only the setters change the pending source.
	    return new String[] { this.m_nextOsIplSource };
	  }

	  public String getAIXLinuxBootModeLabel() {
	    return this.m_currAIXLinuxBootMode;
	  }

	  public ValueDescriptor[] getAIXLinuxBootModeList() {
	    return this.m_aixLinuxBootModeList;
	  }

	  public String getAIXLinuxBootMode() {
	    log("getAIXLinuxBootMode() next mode: " + this.m_nextAIXLinuxBootMode);

	    return this.m_nextAIXLinuxBootMode;
	  }

	  public void setAIXLinuxBootModeSelection(String[] selection) {
	    log("setAIXLinuxBootModeSelection() next: " + selection[0]);
	    this.m_nextAIXLinuxBootMode = selection[0];
	  }

	  public String[] getAIXLinuxBootModeSelection() {
	    log("getAIXLinuxBootModeSelection() next: " + this.m_nextAIXLinuxBootMode);

	    return new String[] { this.m_nextAIXLinuxBootMode };
	  }

	  public void setAIXLinuxBootModeLabel(String label) {
	    // Overwrites the displayed current boot mode only. The pending mode that save() writes is
	    // unaffected.
	    this.m_currAIXLinuxBootMode = label;
	  }

	  public void setAIXLinuxBootMode(String mode) {
	    log("setAIXLinuxBootMode() mode: " + mode);
	    this.m_nextAIXLinuxBootMode = mode;
	  }

	  public String getIPLAttributes() {
	    return this.m_iplAttributes;
	  }

	  public String getFSPBootMajorType() {
	    return this.m_fspBootMajorType;
	  }

	  public String getFSPBootMinorType() {
	    return this.m_fspBootMinorType;
	  }

	  public String getPowerOnMethod() {
	    return this.m_powerOnMethod;
	  }

	  public String getPowerOnAttributes() {
	    return this.m_powerOnAttributes;
	  }

	  public String getIPLSideLabel() {
	    return this.m_currIPLSide;
	  }

	  public ValueDescriptor[] getIPLSideList() {
	    return this.m_sideList;
	  }

	  public String getIPLSide() {
	    return this.m_nextIPLSide;
	  }

	  public void setIPLSide(String side) {
	    this.m_nextIPLSide = side;
	  }

	  public String getIPLSpeedLabel() {
	    return this.m_currIplSpeed;
	  }

	  public ValueDescriptor[] getIPLSpeedList() {
	    return this.m_iplSpeedList;
	  }

	  public String getIPLSpeed() {
	    return this.m_nextIplSpeed;
	  }

	  public void setIPLSpeed(String speed) {
	    this.m_nextIplSpeed = speed;
	  }

	  public String getIPLSpeedOverrideLabel() {
	    return this.m_currIplSpeedOverride;
	  }

	  public ValueDescriptor[] getIPLSpeedOverrideList() {
	    return this.m_IPLSpeedOverrideList;
	  }

	  public String getIPLSpeedOverride() {
	    return this.m_nextIplSpeedOverride;
	  }

	  public void setIPLSpeedOverride(String speedOverride) {
	    this.m_nextIplSpeedOverride = speedOverride;
	  }

	  // Keylock position values: 2 = manual, 4 = normal
	  private short reformatKeylockPosition()
	  {
	    String keylock = getIPLSystemOperatingMode();
	    log("reformatKeylockPosition: keylock: " + keylock);
	    log("reformatKeylockPosition: manual string: " + this.manual + "  does it equal this ->" + keylock);
	    int position;
	    // Only an exact match with the localized manual text gives 2. Any other value, including
	    // an empty label or null, is saved as normal (4).
	    if (this.manual.equals(keylock)) {
	      position = 2;
	      log("reformatKeylockPosition: set to manual");
	    }
	    else {
	      position = 4;
	      log("reformatKeylockPosition: set to normal");
	    }
	    return (short)position;
	  }

	  // OS IPL sources A..D map to mode values 8..11
	  private short reformatOS400IPLSource() {
	    String source = getOSIPLSource();
	    log("reformatOS400IPLSource() selected OSIPL: " + source);
	    int mode = 0;
	    if ("A".equals(source))
	      mode = 8;
	    else if ("B".equals(source))
	      mode = 9;
	    else if ("C".equals(source))
	      mode = 10;
	    else {
	      // Any value other than A, B or C, including null, is saved as 11, the same code as D.
	      mode = 11;
	    }
	    log("reformatOS400IPLSource() newOSIPL: " + mode);
	    return (short)mode;
	  }

	  private short reformatAIXLinuxBootModeValue() {
	    String bootMode = getAIXLinuxBootMode();
	    int value = 0;
	    log("reformatAIXLinuxBootModeValue() current boot mode: " + bootMode);
	    // Compares the chosen text with the map's text for codes 1, 3, 5 and 2, in that order. A
	    // text that matches none of them is saved as 4. For example, choosing the text stored for
	    // code 5 saves 5.
	    if (this.m_bootModeMap.get(new Integer(1)).equals(bootMode))
	      value = 1;
	    else if (this.m_bootModeMap.get(new Integer(3)).equals(bootMode))
	      value = 3;
	    else if (this.m_bootModeMap.get(new Integer(5)).equals(bootMode))
	      value = 5;
	    else if (this.m_bootModeMap.get(new Integer(2)).equals(bootMode))
	      value = 2;
	    else {
	      value = 4;
	    }
	    log("reformatAIXLinuxBootModeValue() new boot mode:" + value);
	    return (short)value;
	  }

	  private short reformatIplSide() {
	    String side = getIPLSide();
	    int value = 0;
	    // Only the localized permanent text gives 0. Temporary, null or anything else gives 1.
	    if (this.permanent.equals(side)) {
	      value = 0;
	    }
	    else {
	      value = 1;
	    }
	    return (short)value;
	  }

	  // IPL speed values: 16 = slow, 255 = fast
	  private short reformatIplSpeed() {
	    String speed = getIPLSpeed();
	    int value = 0;
	    // Only the slow text gives 16, so a null or unset speed is saved as fast (255).
	    if (this.slow.equals(speed)) {
	      value = 16;
	    }
	    else {
	      value = 255;
	    }
	    return (short)value;
	  }

	  // Anything other than slow or fast means no override (0)
	  private short reformatIplSpeedOverride() {
	    String speedOverride = getIPLSpeedOverride();
	    int value = 0;
	    if (this.slow.equals(speedOverride))
	      value = 16;
	    else if (this.fast.equals(speedOverride)) {
	      value = 255;
	    }
	    return (short)value;
	  }

	  private void formatIPLSystemOperatingMode(PICECDataBean bean) {
	    // Each descriptor pairs a key built from the fixed prefix plus the localized word with
	    // that word as its value.
	    this.m_IPLSystemOperatingModeList = new ValueDescriptor[2];
	    this.m_IPLSystemOperatingModeList[0] = new ValueDescriptor("Keylock" + this.manual, this.manual);

	    this.m_IPLSystemOperatingModeList[1] = new ValueDescriptor("Keylock" + this.normal, this.normal);

	    this.m_currKeylockLabel = "";
	    UnsignedInt8 keylockPos = bean.getPlatformCurrKeylockPos();
	    // A missing current position defaults to 4 and so shows normal. A position other than 2 or
	    // 4 leaves the label empty.
	    int currPos = 4;
	    if (keylockPos == null) {
	      log(" Invalid value for cur Keylock ");
	    } else {
	      currPos = keylockPos.intValue();
	    }
	    log(" cur Keylock " + keylockPos);
	    if (currPos == 2)
	      this.m_currKeylockLabel = this.manual;
	    else if (currPos == 4) {
	      this.m_currKeylockLabel = this.normal;
	    }

	    keylockPos = bean.getPlatformNextKeylockPos();
	    log(" pend Keylock " + keylockPos);
	    int nextPos = 4;
	    if (keylockPos == null) {
	      log(" Invalid value for next Keylock ");
	      // A missing next position copies the current one. For example, current 2 and next null
	      // gives a pending label of manual.
	      nextPos = currPos;
	    } else {
	      nextPos = keylockPos.intValue();
	    }
	    String nextLabel = "";
	    if (nextPos == 2)
	      nextLabel = this.manual;
	    else if (nextPos == 4) {
	      nextLabel = this.normal;
	    }

	    // A new single-slot array is created, which the selection accessors then share.
	    this.m_nextKeyLock = new String[1];
	    this.m_nextKeyLock[0] = nextLabel;
	  }

	  private void formatPowerOnMethod(PICECDataBean bean) {
	    UnsignedInt8 minorType = bean.getPlatformCurrCecIplMinorType();
	    // With no minor type, the method shows an empty string.
	    if (minorType == null) {
	      this.m_powerOnMethod = "";
	      return;
	    }
	    this.m_powerOnMethod = formatUnsignedInt(minorType);
	  }

	  private void formatPowerOnAttributes(PICECDataBean bean) {
	    UnsignedInt16 attributes = bean.getPlatformCurrCecIplAttributes();
	    // A missing attributes value shows "0" rather than an empty string.
	    if (attributes == null) {
	      this.m_powerOnAttributes = "0";
	      return;
	    }
	    this.m_powerOnAttributes = formatUnsignedInt(attributes);
	  }

	  private void formatPowerOnType(PICECDataBean bean) {
	    UnsignedInt8 majorType = bean.getPlatformCurrCecIplMajorType();
	    if (majorType == null) {
	      this.m_powerOnType = "";
	      return;
	    }
	    int majorValue = majorType.intValue();
	    String powerOnText = HSCResourceBundleUtil.getMessage("CECBundle", "POWERON");

	    String restartText = HSCResourceBundleUtil.getMessage("CECBundle", "RESTART");

	    // Major type 1 shows the restart text. Every other value shows the power-on text.
	    this.m_powerOnType = (majorValue == 1 ? restartText : powerOnText);
	  }

	  private void formatPowerOnOption(PICECDataBean bean) {
	    UnsignedInt8 iplState = bean.getPlatformCurrHypervisorIplState();
	    if (iplState == null) {
	      this.m_powerOnOption = "";
	      return;
	    }
	    int stateValue = iplState.intValue();

	    String standbyText = HSCResourceBundleUtil.getMessage("CECBundle", "CEC_STANDBY");

	    String autostartText = HSCResourceBundleUtil.getMessage("CECBundle", "AUTOSTART");

	    // Hypervisor IPL state 1 shows the standby text. Any other value shows the autostart text.
	    this.m_powerOnOption = (stateValue == 1 ? standbyText : autostartText);
	  }

	  private void formatOsIplSource(PICECDataBean bean) {
	    UnsignedInt8 osIplMode = bean.getPlatformCurrFspmOsIplMode();
	    log("formatOsIplSource osIPL: " + osIplMode);
	    // A null current mode, or one outside 8 to 11, leaves the current source null.
	    if (osIplMode != null) {
	      short modeValue = osIplMode.shortValue();
	      if (modeValue == 8)
	        this.m_currOsIplSource = "A";
	      else if (modeValue == 9)
	        this.m_currOsIplSource = "B";
	      else if (modeValue == 10)
	        this.m_currOsIplSource = "C";
	      else if (modeValue == 11) {
	        this.m_currOsIplSource = "D";
	      }
	    }
	    log("formatOsIplSource osIPL val: " + this.m_currOsIplSource);

	    osIplMode = bean.getPlatformNextFspmOsIplMode();
	    log("formatOsIplSource nextOsIPL: " + osIplMode);
	    if (osIplMode != null) {
	      short modeValue = osIplMode.shortValue();
	      if (modeValue == 8)
	        this.m_nextOsIplSource = "A";
	      else if (modeValue == 9)
	        this.m_nextOsIplSource = "B";
	      else if (modeValue == 10)
	        this.m_nextOsIplSource = "C";
	      else if (modeValue == 11) {
	        this.m_nextOsIplSource = "D";
	      }
	    }
	    else
	    {
	      // A missing next mode defaults to B. A present value outside 8 to 11 leaves the next
	      // source null, which save() would then write as 11.
	      this.m_nextOsIplSource = "B";
	    }
	    log("formatOsIplSource nextOsIPL val: " + this.m_nextOsIplSource);
	  }

	  private void createOsIplSourceList() {
	    // The values A to D are exactly the strings reformatOS400IPLSource tests. The list is
	    // built even when the system is not OS/400 capable.
	    this.m_osIplSourceList = new ValueDescriptor[4];
	    this.m_osIplSourceList[0] = new ValueDescriptor("OS400A", "A");

	    this.m_osIplSourceList[1] = new ValueDescriptor("OS400B", "B");

	    this.m_osIplSourceList[2] = new ValueDescriptor("OS400C", "C");

	    this.m_osIplSourceList[3] = new ValueDescriptor("OS400D", "D");
	  }

	  private void formatIPLAttributes(PICECDataBean bean) {
	    this.m_iplAttributes = "";
	    UnsignedInt16 bootAttributes = bean.getPlatformCurrFspBootAttributes();
	    int attributesValue = -1;
	    if (bootAttributes != null) {
	      attributesValue = bootAttributes.intValue();
	    }
	    // Formats the value as lowercase hex without a prefix, for example 418 gives "1a2". A null
	    // value becomes -1, which is shown as "-1".
	    this.m_iplAttributes = Integer.toString(attributesValue, 16);
	  }

	  private void formatFspBootMajorType(PICECDataBean bean) {
	    this.m_fspBootMajorType = "";
	    UnsignedInt8 majorType = bean.getPlatformCurrFspBootMajorType();
	    // Shown as lowercase hex, for example 255 gives "ff". A null value leaves the field empty.
	    if (majorType != null)
	      this.m_fspBootMajorType = Integer.toHexString(majorType.intValue());
	  }

	  private void formatFspBootMinorType(PICECDataBean bean)
	  {
	    // Unlike its neighbours, this passes the possibly null value straight to
	    // formatUnsignedInt, so null handling depends on that method.
	    this.m_fspBootMinorType = formatUnsignedInt(bean.getPlatformCurrFspBootMinorType());
	  }

	  private void formatIPLSide(PICECDataBean bean) {
	    UnsignedInt8 iplSide = bean.getPlatformCurrIplSide();
	    // A null current side returns early and leaves the current side, the next side and the
	    // side list all null.
	    if (iplSide == null) {
	      return;
	    }
	    // 0 means permanent, and any other value means temporary.
	    this.m_currIPLSide = (iplSide.intValue() == 0 ? this.permanent : this.temporary);

	    int i = 2;
	    ValueDescriptor[] descriptors = new ValueDescriptor[i];
	    iplSide = bean.getPlatformNextIplSide();
	    // A null next side returns before the list is assigned, so m_sideList stays null even
	    // though the array was allocated.
	    if (iplSide == null) {
	      return;
	    }
	    this.m_nextIPLSide = (iplSide.intValue() == 0 ? this.permanent : this.temporary);

	    descriptors[0] = new ValueDescriptor("IPLSide" + this.permanent, this.permanent);

	    descriptors[1] = new ValueDescriptor("IPLSide" + this.temporary, this.temporary);

	    this.m_sideList = descriptors;
	  }

	  private void formatIPLSpeed(PICECDataBean bean)
	  {
	    UnsignedInt8 iplSpeed = bean.getPlatformCurrIplSpeed();
	    if (iplSpeed == null) {
	      return;
	    }
	    // Only 16 counts as slow. Every other value, for example 0 or 255, shows as fast.
	    this.m_currIplSpeed = (iplSpeed.intValue() == 16 ? this.slow : this.fast);

	    iplSpeed = bean.getPlatformNextIplSpeed();
	    // If either speed is missing, the method returns before building the list, so
	    // m_iplSpeedList stays null.
	    if (iplSpeed == null) {
	      return;
	    }
	    this.m_nextIplSpeed = (iplSpeed.intValue() == 16 ? this.slow : this.fast);

	    int i = 2;
	    ValueDescriptor[] descriptors = new ValueDescriptor[i];
	    descriptors[0] = new ValueDescriptor("IPLSpeed" + this.slow, this.slow);

	    descriptors[1] = new ValueDescriptor("IPLSpeed" + this.fast, this.fast);

	    this.m_iplSpeedList = descriptors;
	  }

	  private void formatIPLSpeedOverride(PICECDataBean bean) {
	    UnsignedInt8 speedOverride = bean.getPlatformCurrIplSpeedOverride();
	    if (speedOverride == null) {
	      return;
	    }
	    int overrideValue = speedOverride.intValue();

	    // The no-override text is only looked up here, after the null check, and is not kept in a
	    // field. reformatIplSpeedOverride saves it as 0 through its fallback.
	    String noOverride = HSCResourceBundleUtil.getMessage("CECBundle", "NO_OVERRIDE");

	    // 0 shows the no-override text, 16 shows slow, and any other value shows fast.
	    this.m_currIplSpeedOverride = (overrideValue == 0 ? noOverride : overrideValue == 16 ? this.slow : this.fast);

	    speedOverride = bean.getPlatformNextIplSpeedOverride();
	    if (speedOverride == null) {
	      return;
	    }
	    overrideValue = speedOverride.intValue();
	    this.m_nextIplSpeedOverride = (overrideValue == 0 ? noOverride : overrideValue == 16 ? this.slow : this.fast);

	    // The list has three choices: slow, fast and no override. It is only built when both
	    // current and next values are present.
	    this.m_IPLSpeedOverrideList = new ValueDescriptor[3];
	    this.m_IPLSpeedOverrideList[0] = new ValueDescriptor("IPLSpeedOverride" + this.slow, this.slow);

	    this.m_IPLSpeedOverrideList[1] = new ValueDescriptor("IPLSpeedOverride" + this.fast, this.fast);

	    this.m_IPLSpeedOverrideList[2] = new ValueDescriptor("IPLSpeedOverride" + noOverride, noOverride);
	  }

	  private void createAIXLinuxBootModeList(PICECDataBean bean)
	  {
	    // The list order follows HashMap iteration, which is not guaranteed to match insertion
	    // order. Key and value are both the localized text, so the selection holds the text that
	    // reformatAIXLinuxBootModeValue matches.
	    this.m_aixLinuxBootModeList = new ValueDescriptor[this.m_bootModeMap.size()];
	    int i = 0;
	    for (Iterator iterator = this.m_bootModeMap.values().iterator(); iterator.hasNext(); ) {
	      Object obj = iterator.next();
	      this.m_aixLinuxBootModeList[i] = new ValueDescriptor((String)obj, (String)obj);
	      i++;
	    }
	    UnsignedInt8 bootMode = bean.getPlatformCurrFspmLparBootMode();
	    this.m_currAIXLinuxBootMode = "";
	    if (bootMode != null) {
	      // A code that is not in the map makes get return null, which replaces the empty default
	      // label.
	      this.m_currAIXLinuxBootMode = ((String)this.m_bootModeMap.get(new Integer(bootMode.intValue())));
	    }

	    bootMode = bean.getPlatformNextFspmLparBootMode();
	    this.m_nextAIXLinuxBootMode = "";
	    log("createAIXLinuxBootModeList next boot mode: " + bootMode);

	    if (bootMode != null)
	      this.m_nextAIXLinuxBootMode = ((String)this.m_bootModeMap.get(new Integer(bootMode.intValue())));
	  }

	  private Map createBootModeMap()
	  {
	    // Holds the five boot mode codes 1 to 5. Insertion order does not affect HashMap
	    // iteration, but it matches the order reformatAIXLinuxBootModeValue checks codes, with 4
	    // as its fallback.
	    Map localMap = new HashMap(5);

	    localMap.put(new Integer(1), PIIplPropertyBean.getBootModeNLSString(1));

	    localMap.put(new Integer(3), PIIplPropertyBean.getBootModeNLSString(3));

	    localMap.put(new Integer(5), PIIplPropertyBean.getBootModeNLSString(5));

	    localMap.put(new Integer(2), PIIplPropertyBean.getBootModeNLSString(2));

	    localMap.put(new Integer(4), PIIplPropertyBean.getBootModeNLSString(4));

	    return localMap;
	  }
}
