/*
 * Backs a panel that adds or removes processor resources of one logical partition while it runs.
 * The constructor reads the partition's minimum, current and maximum values from the LPAR, CEC and
 * DLPAR clients, and saves a copy of each starting value. prepare then shows either the
 * shared-mode controls (processing units, virtual processors, uncapped weight) or the
 * dedicated-mode controls (whole processors), and puts bounds on the editable fields. The
 * framework moves field values through the getters and setters. panelAction routes button presses,
 * and verifyChanges compares current values with the saved starting values to catch a submission
 * that changes nothing.
 */
package com.ibm.hmc.ui.lpar.dlpar.AddRemoveProc;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class AddRemoveProcBean
  extends PanelBean
{
  /**
   * Compared with the action's element name in panelAction. It is declared as Object but holds a
   * String, so String.equals still matches the "Recalculate" element.
   */
  private static final Object RECALCULATE_BUTTON = "Recalculate";
  private final String TRACE_MASKT = "DLARCPUT";
  private final String TRACE_MASKF = "DLARCPUF";
  /**
   * Message of the IllegalUserDataException that verifyChanges throws when the user answers
   * anything but OK to the no-change box.
   */
  private String INVALID_ADD_ARGUMENT = "Invalid add argument";
  /**
   * Title and body of the no-change message box in verifyChanges, looked up once for each bean
   * instance from PIDLPARBundle.
   */
  private final String DLPAR_CPU_ADDREMOVE_INVALID_INPUT_TITLE = 
    HSCResourceBundleUtil.getMessage(
    "PIDLPARBundle", "DLPAR_CPU_ADDREMOVE_INVALID_INPUT_TITLE");
  
  private final String DLPAR_PROC_NO_CHANGE_ERROR = 
    HSCResourceBundleUtil.getMessage("PIDLPARBundle", 
    "DLPAR_PROC_NO_CHANGE_ERROR");
  private final String TRACE_MASKD = "DLARCPUF";
  private final String DLPAR_BUNDL_NAME = "PIDLPARBundle";
  private final String PROPERTIES_FILE = "com.ibm.hmc.ui.lpar.dlpar.io.res.DlparIO";
  private final String TEXT_MSG = "AddIOTablePanel.RMCStatus.VALUE";
  /**
   * Stays empty unless the constructor loads the RMC status text, which it does only for
   * partitions whose osType is not 129. It is copied into m_sourceMessage when the partition is
   * RPA and has no RMC connection.
   */
  private String RMC_MESSAGE = "";
  private int m_timeoutValue = 5;
  /**
   * Starts at 1, which matches the first entry of the detail-level combobox.
   */
  private short m_detailLevelValue = 1;
  private boolean m_RMCconnected;
  private String m_lparName;
  private String m_sourceMessage;
  private boolean m_isSourceRPA;
  private boolean m_SourceRMCconnected;
  /**
   * Processing-unit fields hold whole units. The constructor divides the client values by 100, so
   * 150 becomes 1.5.
   */
  private double m_minProcessingUnits;
  private double m_currentProcessingUnits;
  /**
   * The initial* fields are snapshots of the current values taken in the constructor.
   * verifyChanges compares the edited current values against them.
   */
  private double m_initialProcessingUnits;
  private double m_maxProcessingUnits;
  /**
   * The 5250 values are the client values divided by 100 in integer arithmetic, so 250 becomes 2.
   */
  private int m_min5250;
  private int m_current5250;
  private int m_initial5250;
  private int m_max5250;
  private int m_minVirtualProcs;
  private int m_currentVirtualProcs;
  private int m_initialVirtualProcs;
  private int m_maxVirtualProcs;
  private int m_minProcessors;
  private int m_currentProcessors;
  private int m_initialProcessors;
  private int m_maxProcessors;
  private int m_currentWeight;
  private int m_initialWeight;
  private double m_availableSystemProcUnits;
  private int m_availableSystemProcessors;
  private boolean m_uncappedCheckbox;
  private boolean m_initialUncapped;
  private String m_sOptimalIntRange;
  private PIHSCLPARClient m_lparClient = null;
  private PIHSCCECClient m_cecClient = null;
  private PIHSCDlparClient m_dlparClient = null;
  private PICECDataBean m_cecDataBean = null;
  private PILPARDataBean m_lparDataBean = null;
  private UserTaskManager m_utm = null;
  /**
   * Filled with the four choices "1" to "4" at the end of the constructor's try block.
   */
  private ValueDescriptor[] m_detailLevelListBox = new ValueDescriptor[4];
  
  /**
   * Loads every value the panel shows. Client failures, and any NullPointerException from missing
   * data, are logged and reported through showErrorBox instead of being thrown, so the bean can be
   * left only partly filled.
   */
  public AddRemoveProcBean(PIHSCCECClient cecClient, PIHSCLPARClient lparClient, PIHSCDlparClient dlparClient)
  {
    this.m_cecClient = cecClient;
    this.m_lparClient = lparClient;
    this.m_dlparClient = dlparClient;
    Object totalkeys = null;
    try
    {
      this.m_cecDataBean = this.m_cecClient.getCECDataBean();
      this.m_lparDataBean = this.m_lparClient.getLPARDataBean();
      this.m_lparName = this.m_lparDataBean.getUserDefinedName();
      
      int osType = this.m_lparDataBean.getOsType();
      
      // The "CurAvailProcUnits" entry of this map is read in both modes, with a different scale in
      // each.
      Hashtable procData = this.m_dlparClient.getProcessorData();
      this.m_sOptimalIntRange = "";
      if (this.m_lparDataBean.isProcModeShared())
      {
        // Shared mode: available units are scaled like the partition's own units, so 350 becomes
        // 3.5.
        this.m_availableSystemProcUnits = ((Long)procData.get("CurAvailProcUnits")).doubleValue() / 100.0D;
         
        this.m_minProcessingUnits = (this.m_lparDataBean.getCurMinProcUnits().doubleValue() / 100.0D);
        this.m_currentProcessingUnits = (this.m_lparDataBean.getCurAllocProcUnits().doubleValue() / 100.0D);
        this.m_maxProcessingUnits = (this.m_lparDataBean.getCurMaxProcUnits().doubleValue() / 100.0D);
        this.m_initialProcessingUnits = this.m_currentProcessingUnits;
           
        this.m_minVirtualProcs = this.m_lparDataBean.getCurMinProcs().intValue();
        this.m_currentVirtualProcs = this.m_lparDataBean.getCurAllocProcs().intValue();
        this.m_maxVirtualProcs = this.m_lparDataBean.getCurMaxProcs().intValue();
        this.m_initialVirtualProcs = this.m_currentVirtualProcs;
        
        this.m_currentWeight = this.m_lparDataBean.getCurUncappedWeight().intValue();
        
        System.out.println("DBG: AddRemoveProcBean()::m_currentWeight:" + this.m_currentWeight);
        this.m_initialWeight = this.m_currentWeight;
        // A weight of 0 means the box is unchecked, and any other weight means it is checked. The
        // starting state is kept in m_initialUncapped for verifyChanges.
        if (0 == this.m_currentWeight) {
          this.m_uncappedCheckbox = false;
        } else {
          this.m_uncappedCheckbox = true;
        }
        this.m_initialUncapped = this.m_uncappedCheckbox;
      }
      else
      {
        // Dedicated mode: the same map entry is taken as a whole processor count, with no
        // division.
        this.m_availableSystemProcessors = 
          ((Long)procData.get("CurAvailProcUnits")).intValue();
        this.m_minProcessors = this.m_lparDataBean.getCurMinProcs().intValue();
        // In the manufacturing default configuration, current comes from the runtime count and
        // available is configurable units / 100 minus current. For example, 800 and 3 give 5,
        // while 200 and 3 give -1, which is clamped to 0.
        if (this.m_cecDataBean.isMfgDefaultConfig())
        {
          this.m_currentProcessors = this.m_lparDataBean.getRuntimeProcs().intValue();
          this.m_availableSystemProcessors = 
            (this.m_cecDataBean.getConfigurableProcUnits().intValue() / 100 - this.m_currentProcessors);
          if (this.m_availableSystemProcessors < 0) {
            this.m_availableSystemProcessors = 0;
          }
        }
        else
        {
          this.m_currentProcessors = this.m_lparDataBean.getCurAllocProcs().intValue();
        }
        this.m_maxProcessors = this.m_lparDataBean.getCurMaxProcs().intValue();
        this.m_initialProcessors = this.m_currentProcessors;
      }
      // The optimal-range query reads the current processing units or processors. Those are filled
      // earlier in this constructor, so this block must stay after them.
      if (129 == osType)
      {
        this.m_min5250 = (this.m_lparDataBean.getCurMinIntPerf().intValue() / 100);
        this.m_current5250 = (this.m_lparDataBean.getCurAllocIntPerf().intValue() / 100);
        this.m_max5250 = (this.m_lparDataBean.getCurMaxIntPerf().intValue() / 100);
        this.m_initial5250 = this.m_current5250;
        
        setOptimalIntRange(getOptimalIntRangeString());
      }
      else
      {
        // For other OS types, the RMC status caption comes from the locale-specific DlparIO
        // bundle. If the key is missing, the error is only traced and RMC_MESSAGE stays empty.
        String s3 = "";
        try
        {
          s3 = 
            ResourceBundle.getBundle(
            "com.ibm.hmc.ui.lpar.dlpar.io.res.DlparIO", 
            UserContext.getCurrentUserContext().getLocale()).getString(
            "AddIOTablePanel.RMCStatus.VALUE");
          if (s3 != null) {
            this.RMC_MESSAGE = s3;
          } else {
            this.RMC_MESSAGE = 
              HSCResourceBundleUtil.getMessage("PIDLPARBundle", 
              "NO_RMC_TITLE");
          }
        }
        catch (MissingResourceException mre)
        {
          Trace.trace("DLARCPUF", 
            "Error fetching caption value from properties file: " + 
            mre);
        }
      }
      this.m_isSourceRPA = false;
      // The source counts as RPA if the partition is either RPA or an RPA I/O server.
      if ((this.m_lparDataBean.isRPA()) || (this.m_lparDataBean.isRPAIOServer())) {
        this.m_isSourceRPA = true;
      }
      this.m_SourceRMCconnected = this.m_dlparClient.isRMCConnectionExist();
      // The RMC warning appears only for an RPA partition with no RMC connection. Otherwise the
      // message is empty.
      if ((this.m_isSourceRPA) && (!this.m_SourceRMCconnected)) {
        this.m_sourceMessage = this.RMC_MESSAGE;
      } else {
        this.m_sourceMessage = "";
      }
      this.m_detailLevelListBox[0] = new ValueDescriptor("1", "1");
      this.m_detailLevelListBox[1] = new ValueDescriptor("2", "2");
      this.m_detailLevelListBox[2] = new ValueDescriptor("3", "3");
      this.m_detailLevelListBox[3] = new ValueDescriptor("4", "4");
    }
    catch (PIHscClientException e)
    {
      e.printStackTrace();
      HMCLogger.info("GUI_SERVER", "DLARCPUT", 
        "Exception in constructor", e);
      
      showErrorBox(e);
    }
    catch (NullPointerException e)
    {
      PIHscClientException ne = 
        new PIHscClientException("2931", 
        "PIDLPARBundle", 
        "DLPAR_COMMAND_FAILED", 
        null, 
        e);
      e.printStackTrace();
      HMCLogger.info("GUI_SERVER", "DLARCPUT", 
        "Exception in constructor", e);
      
      showErrorBox(ne);
    }
    // Logged whether or not construction succeeded.
    HMCLogger.info("GUI_SERVER", "DLARCPUT", "AddRemoveProcBean Created");
  }
  
  /**
   * Cancel (matched by element name or the CANCEL command) marks the request disposed. OK pushes
   * every panel field into the setters, and Recalculate refreshes the optimal range. Every event,
   * including unmatched ones, is then posted with the event and this bean attached.
   */
  public void panelAction(TaskActionEvent actionEvent)
  {
    PanelTaskletRequest request = new PanelTaskletRequest();
    String taskId = actionEvent.getElementName();
    if ((taskId.equals("CancelButton")) || 
      (actionEvent.getActionCommand().equals("CANCEL")))
    {
      Trace.trace("DLARCPUT", "-> panelAction() CANCEL Button.");
      request.setDisposed();
    }
    else if (taskId.equals("OKButton"))
    {
      Trace.trace("DLARCPUT", "-> panelAction() OK Button.");
      getUserTaskManager().storeAllElements();
    }
    else if (taskId.equals(RECALCULATE_BUTTON))
    {
      recalculate();
    }
    request.setData("HMCTaskletData_Event", actionEvent);
    request.setData("HMCTaskletData_Bean", this);
    postTaskletRequest(request);
    Trace.trace("DLARCPUT", 
      "<- panelAction() for " + getBeanName());
  }
  
  /**
   * Caches the task manager in m_utm, which showErrorBox also uses, then sets the caption and
   * chooses which controls are visible and what their bounds are.
   */
  public void prepare()
  {
    this.m_utm = getUserTaskManager();
    if (this.m_lparDataBean.isOS400())
    {
      getUserTaskManager().setEnabled("DetailLevelCombobox", false);
      getUserTaskManager().setEnabled("DetailLevelText", false);
    }
    if (this.m_utm != null) {
      try
      {
        String lparName = this.m_lparDataBean.getUserDefinedName();
        String defaultCaption = 
          HSCResourceBundleUtil.getMessage("PIDLPARBundle", 
          "ADD_REMOVE_PROC_RESOURCES");
        this.m_utm.setCaptionText("AddRemoveProcPanel", 
          defaultCaption + ": " + lparName);
        // The 5250 fields, Recalculate and the optimal range are shown only for osType 129. For
        // other types, the Messages area appears only when RMC is not enabled.
        if (129 == this.m_lparDataBean.getOsType())
        {
          this.m_utm.setShown("5250CPWText", true);
          this.m_utm.setShown("Min5250", true);
          this.m_utm.setShown("Current5250", true);
          this.m_utm.setShown("Max5250", true);
          this.m_utm.setShown("Messages", false);
           
          this.m_utm.setShown("Recalculate", true);
          this.m_utm.setShown("OptimalIntRange", true);
          
          // Attribute 29 receives the maximum and attribute 28 the minimum, the same pairing used
          // for every bounded field below.
          this.m_utm.setAttribute("Current5250", 29, 
            Integer.toString(this.m_max5250));
          this.m_utm.setAttribute("Current5250", 28, 
            Integer.toString(this.m_min5250));
        }
        else
        {
          this.m_utm.setShown("5250CPWText", false);
          this.m_utm.setShown("Min5250", false);
          this.m_utm.setShown("Current5250", false);
          this.m_utm.setShown("Max5250", false);
          if (!this.m_lparDataBean.isRMCEnabled()) {
            this.m_utm.setShown("Messages", true);
          } else {
            this.m_utm.setShown("Messages", false);
          }
          this.m_utm.setShown("Recalculate", false);
          this.m_utm.setShown("OptimalIntRange", false);
        }
        // Shared mode shows the processing-unit, virtual-processor and weight controls and hides
        // the dedicated-processor ones. The else branch does the reverse.
        if (this.m_lparDataBean.isProcModeShared())
        {
          // The upper attribute gets the maximum plus 0.001, so a maximum of 2.0 is set as
          // "2.001".
          this.m_utm.setAttribute("CurrentProcessingUnits", 29, 
            Double.toString(this.m_maxProcessingUnits + 0.001D));
          this.m_utm.setAttribute("CurrentProcessingUnits", 28, 
            Double.toString(this.m_minProcessingUnits));
          this.m_utm.setAttribute("CurrentVirtualProcs", 29, 
            Integer.toString(this.m_maxVirtualProcs));
          this.m_utm.setAttribute("CurrentVirtualProcs", 28, 
            Integer.toString(this.m_minVirtualProcs));
          // Weight gets 255 on attribute 29, 0 on attribute 28 and 1 on attribute 30.
          this.m_utm.setAttribute("Weight", 29, 
            Integer.toString(255));
          this.m_utm.setAttribute("Weight", 28, 
            Integer.toString(0));
          this.m_utm.setAttribute("Weight", 30, 
            Integer.toString(1));
          
          this.m_utm.setShown("SystemProcsText", false);
          this.m_utm.setShown("AvailableSystemProcessors", false);
          this.m_utm.setShown("ProcessorsText", false);
          this.m_utm.setShown("MinProcessors", false);
          this.m_utm.setShown("CurrentProcessors", false);
          this.m_utm.setShown("MaxProcessors", false);
          
          this.m_utm.setShown("SystemProcUnitsText", true);
          this.m_utm.setShown("AvailableSystemProcUnits", true);
          this.m_utm.setShown("ProcessingUnitsText", true);
          this.m_utm.setShown("MinProcessingUnits", true);
          this.m_utm.setShown("CurrentProcessingUnits", true);
          this.m_utm.setShown("MaxProcessingUnits", true);
          this.m_utm.setShown("VirtualProcessorsText", true);
          this.m_utm.setShown("MinVirtualProcs", true);
          this.m_utm.setShown("CurrentVirtualProcs", true);
          this.m_utm.setShown("MaxVirtualProcs", true);
          this.m_utm.setShown("UncappedCheckbox", true);
          this.m_utm.setShown("Weight", true);
        }
        else
        {
          // Dedicated mode bounds only the current processor count, from the minimum and maximum
          // read in the constructor.
          this.m_utm.setAttribute("CurrentProcessors", 29, 
            Integer.toString(this.m_maxProcessors));
          this.m_utm.setAttribute("CurrentProcessors", 28, 
            Integer.toString(this.m_minProcessors));
          
          this.m_utm.setShown("SystemProcsText", true);
          this.m_utm.setShown("AvailableSystemProcessors", true);
          this.m_utm.setShown("ProcessorsText", true);
          this.m_utm.setShown("MinProcessors", true);
          this.m_utm.setShown("CurrentProcessors", true);
          this.m_utm.setShown("MaxProcessors", true);
          
          this.m_utm.setShown("SystemProcUnitsText", false);
          this.m_utm.setShown("AvailableSystemProcUnits", false);
          this.m_utm.setShown("ProcessingUnitsText", false);
          this.m_utm.setShown("MinProcessingUnits", false);
          this.m_utm.setShown("CurrentProcessingUnits", false);
          this.m_utm.setShown("MaxProcessingUnits", false);
          this.m_utm.setShown("VirtualProcessorsText", false);
          this.m_utm.setShown("MinVirtualProcs", false);
          this.m_utm.setShown("CurrentVirtualProcs", false);
          this.m_utm.setShown("MaxVirtualProcs", false);
          this.m_utm.setShown("UncappedCheckbox", false);
          this.m_utm.setShown("Weight", false);
        }
      }
      catch (TaskDefinitionException tde)
      {
        HMCLogger.info("GUI_SERVER", "DLARCPUT", 
          "Exception in prepare", tde);
      }
    } else {
      HMCLogger.info("GUI_SERVER", "DLARCPUT", 
        "prepare(): UserTaskManager is null");
    }
  }
  
  /**
   * Empty, because values move through the property setters when storeAllElements runs.
   */
  public void load() {}
  
  public void save() {}
  
  /**
   * Builds the message text from the exception's bundle, message id and arguments, under the
   * ERR_HMC_EXCEPTION title. If the box itself fails, the failure is only logged.
   */
  private void showErrorBox(PIHscClientException hme)
  {
    Trace.trace("DLARCPUT", 
      "<- showErrorBox()" + hme.getMessage());
    try
    {
      MessageText messageText = 
        CecTaskAssistant.createErrorMessageText(hme.getBundleName(), 
        hme.getMsgId(), hme.getArgs());
       
      LocalizableText message = 
        new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", 
        "ERR_HMC_EXCEPTION");
      
      CommonMsgApp.showMessageBox(this.m_utm, message, messageText, 
        null, null);
    }
    catch (HException e)
    {
      HMCLogger.info("GUI_SERVER", "DLARCPUT", 
        "showErrorBox failed", e);
    }
  }
  
  public int getTimeoutValue()
  {
    return this.m_timeoutValue;
  }
  
  public void setTimeoutValue(int timeoutValue)
  {
    this.m_timeoutValue = timeoutValue;
  }
  
  public short getDetailLevelValue()
  {
    return this.m_detailLevelValue;
  }
  
  /**
   * Parses the combobox value as a short, so a non-numeric string throws NumberFormatException.
   */
  public void setDetailLevelCombobox(String detailLevel)
  {
    this.m_detailLevelValue = Short.parseShort(detailLevel);
  }
  
  public ValueDescriptor[] getDetailLevelComboboxList()
  {
    return this.m_detailLevelListBox;
  }
  
  public String getDetailLevelCombobox()
  {
    return Short.toString(this.m_detailLevelValue);
  }
  
  public int getMinProcessors()
  {
    return this.m_minProcessors;
  }
  
  /**
   * Setters for the minimum, maximum and available values do nothing, so storing the panel fields
   * never changes the limits read in the constructor.
   */
  public void setMinProcessors(int minProcessors) {}
  
  public int getCurrentProcessors()
  {
    return this.m_currentProcessors;
  }
  
  public void setCurrentProcessors(int m_currentProcessors)
  {
    this.m_currentProcessors = m_currentProcessors;
  }
  
  public int getMaxProcessors()
  {
    return this.m_maxProcessors;
  }
  
  public void setMaxProcessors(int maxProcessors) {}
  
  public double getMinProcessingUnits()
  {
    return this.m_minProcessingUnits;
  }
  
  public void setMinProcessingUnits(double minProcessingUnits) {}
  
  /**
   * Also read by getOptimalIntRangeString, so after Recalculate it returns the value the user just
   * entered.
   */
  public double getCurrentProcessingUnits()
  {
    System.out.println("DBG:getCurrentProcessingUnits:" + 
      this.m_currentProcessingUnits);
    return this.m_currentProcessingUnits;
  }
  
  public void setCurrentProcessingUnits(double m_currentProcessingUnits)
  {
    this.m_currentProcessingUnits = m_currentProcessingUnits;
    System.out.println("DBG:setCurrentProcessingUnits:" + this.m_currentProcessingUnits);
  }
  
  public double getMaxProcessingUnits()
  {
    return this.m_maxProcessingUnits;
  }
  
  public void setMaxProcessingUnits(double maxProcessingUnits) {}
  
  public int getMin5250()
  {
    return this.m_min5250;
  }
  
  public void setMin5250(int min5250) {}
  
  public int getCurrent5250()
  {
    return this.m_current5250;
  }
  
  /**
   * Stored edit is compared with m_initial5250 in verifyChanges.
   */
  public void setCurrent5250(int m_current5250)
  {
    this.m_current5250 = m_current5250;
  }
  
  public int getMax5250()
  {
    return this.m_max5250;
  }
  
  public void setMax5250(int max5250) {}
  
  public int getMinVirtualProcs()
  {
    return this.m_minVirtualProcs;
  }
  
  public void setMinVirtualProcs(int minVirtualProcs) {}
  
  public int getCurrentVirtualProcs()
  {
    return this.m_currentVirtualProcs;
  }
  
  public void setCurrentVirtualProcs(int m_currentVirtualProcs)
  {
    this.m_currentVirtualProcs = m_currentVirtualProcs;
  }
  
  public int getMaxVirtualProcs()
  {
    return this.m_maxVirtualProcs;
  }
  
  public void setMaxVirtualProcs(int maxVirtualProcs) {}
  
  public int getWeight()
  {
    return this.m_currentWeight;
  }
  
  /**
   * Stored weight is compared with m_initialWeight in verifyChanges, separately from the checkbox
   * state.
   */
  public void setWeight(int m_currentWeight)
  {
    this.m_currentWeight = m_currentWeight;
  }
  
  public void setOptimalIntRange(String sOptimalIntRange)
  {
    this.m_sOptimalIntRange = sOptimalIntRange;
  }
  
  public String getOptimalIntRange()
  {
    return this.m_sOptimalIntRange;
  }
  
  public double getAvailableSystemProcUnits()
  {
    return this.m_availableSystemProcUnits;
  }
  
  public void setAvailableSystemProcUnits(double availableSystemProcUnits) {}
  
  public void setAvailableSystemProcessors(int m_availableSystemProcessors)
  {
    this.m_availableSystemProcessors = m_availableSystemProcessors;
  }
  
  public int getAvailableSystemProcessors()
  {
    return this.m_availableSystemProcessors;
  }
  
  public String getLparName()
  {
    return this.m_lparName;
  }
  
  public String getMessage()
  {
    return this.m_sourceMessage;
  }
  
  public void setMessage(String message) {}
  
  public boolean getIsSourceRPA()
  {
    return this.m_isSourceRPA;
  }
  
  public boolean getSourceRMCconnected()
  {
    return this.m_SourceRMCconnected;
  }
  
  /**
   * These getters return the constructor's snapshots, which no setter changes.
   */
  public double getInitialProcessingUnits()
  {
    return this.m_initialProcessingUnits;
  }
  
  public int getInitialVirtualProcs()
  {
    return this.m_initialVirtualProcs;
  }
  
  public int getInitial5250()
  {
    return this.m_initial5250;
  }
  
  public int getInitialProcessors()
  {
    return this.m_initialProcessors;
  }
  
  public boolean getUncappedCheckbox()
  {
    return this.m_uncappedCheckbox;
  }
  
  public void setUncappedCheckbox(boolean m_uncappedCheckbox)
  {
    this.m_uncappedCheckbox = m_uncappedCheckbox;
  }
  
  public int getInitialWeight()
  {
    return this.m_initialWeight;
  }
  
  /**
   * Converts the current units to hundredths, asks the CEC client for the optimal range, and
   * formats it into the OPT_INT_RANGE message. A client exception, a null array or a null end all
   * give an empty string. Each end is divided by 100 in integer arithmetic before formatting, so
   * 1250 becomes "12.0". With the default pattern, 1.5 units and ends 1250 and 2500 give "Optimal
   * 5250 CPW Range for 1.5 processing units is 12.0 - 25.0".
   */
  private String getOptimalIntRangeString()
  {
    UnsignedInt16[] optimalRangeArray = (UnsignedInt16[])null;
    String optimalIntRange = "";
    
    String sUnits = "";
    double intPerfUnit;
    if (this.m_lparDataBean.isProcModeShared())
    {
      // The query takes hundredths, so 1.5 units becomes 150. Any fraction below one hundredth
      // is rounded.
      double prounits = getCurrentProcessingUnits();
      sUnits = Double.toString(prounits);
      intPerfUnit = prounits * 100.0D;
      System.out.println("DBG:prounits:" + prounits);
    }
    else
    {
      // Dedicated mode sends whole processors in the same scale, so 2 processors becomes 200.
      int procunits = getCurrentProcessors();
      sUnits = Integer.toString(procunits);
      intPerfUnit = procunits * 100;
    }
    try
    {
      optimalRangeArray = 
        this.m_cecClient.queryOptimalInteractiveRange(new UnsignedInt32(Math.round(intPerfUnit)));
    }
    catch (PIHscClientException e) {}
    // Both ends must be present, or the range is left empty.
    if ((optimalRangeArray != null) && (optimalRangeArray[0] != null) && (optimalRangeArray[1] != null))
    {
      String sRange = Double.toString(optimalRangeArray[0].intValue() / 100) + " - " + Double.toString(optimalRangeArray[1].intValue() / 100);
      
      optimalIntRange = HSCResourceBundleUtil.getMessage("PIDLPARBundle", 
        "OPT_INT_RANGE", 
        "Optimal 5250 CPW Range for {0} processing units is {1}", new String[] { 
        sUnits, sRange });
      System.out.println("DBG:str:" + optimalIntRange);
    }
    return optimalIntRange;
  }
  
  /**
   * Stores all fields first so the value just typed reaches the setters. Without that step the
   * range would be computed from the old value. It uses the inherited userTaskManager field rather
   * than m_utm.
   */
  void recalculate()
  {
    this.userTaskManager.storeAllElements();
    setOptimalIntRange(getOptimalIntRangeString());
  }
  
  /**
   * Only the values that belong to the partition's mode are compared, and the 5250 value only for
   * osType 129. If nothing changed, an error box with OK and Cancel is shown: any answer but OK
   * throws IllegalUserDataException, and OK posts a disposed request. If anything changed, the
   * method returns without acting.
   */
  public void verifyChanges()
    throws IllegalUserDataException
  {
    boolean weightChanged = false;
    boolean uncappedChanged = false;
    boolean procsChanged = false;
    boolean procUnitsChanged = false;
    boolean virtualProcsChanged = false;
    boolean cpwChanged = false;
    if (this.m_lparDataBean.isProcModeShared())
    {
      uncappedChanged = 
        (this.m_uncappedCheckbox != this.m_initialUncapped ? true : false);
      
      weightChanged = 
        (this.m_currentWeight != this.m_initialWeight ? true : false);
      
      // Exact double comparison, so units count as changed only if they differ from the
      // constructor's value at all.
      procUnitsChanged = 
        (this.m_currentProcessingUnits != this.m_initialProcessingUnits ? true : false);
      
      virtualProcsChanged = 
        (this.m_currentVirtualProcs != this.m_initialVirtualProcs ? true : false);
    }
    else
    {
      procsChanged = 
        (this.m_currentProcessors != this.m_initialProcessors ? true : false);
    }
    if (this.m_lparDataBean.getOsType() == 129) {
      cpwChanged = 
        (this.m_current5250 != this.m_initial5250 ? true : false);
    }
    if ((!uncappedChanged) && (!weightChanged) && (!procsChanged) && (!procUnitsChanged) && (!virtualProcsChanged) && (!cpwChanged))
    {
      LocalizableText ret = null;
      try
      {
        ret = CommonMsgApp.showMessageBox(this.userTaskManager, 
          new LocalizableText(this.DLPAR_CPU_ADDREMOVE_INVALID_INPUT_TITLE), 
          new MessageText(
          "         " + this.DLPAR_PROC_NO_CHANGE_ERROR, 
          "          " + this.DLPAR_PROC_NO_CHANGE_ERROR), 
          MsgType.ERROR_MESSAGE, new LocalizableText[] { CommonMsgApp.OK_BUTTON, 
          CommonMsgApp.CANCEL_BUTTON });
      }
      catch (HException hex)
      {
        hex.printStackTrace();
        System.out.println(
          "Got an exception for messageBox: " + hex.getMessage());
      }
      // The answer is compared with the framework's OK button constant to decide between throwing
      // and disposing.
      LocalizableText sOKButtonName = CommonMsgApp.OK_BUTTON;
      if (!ret.equals(sOKButtonName))
      {
        throw new IllegalUserDataException(this.INVALID_ADD_ARGUMENT);
      }
      PanelTaskletRequest request = new PanelTaskletRequest();
      request.setDisposed();
      postTaskletRequest(request);
    }
  }
}
