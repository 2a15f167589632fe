/*
 * Backs the panel that forces a service processor failover for one selected system. prepare()
 * (first display) and update() (later refreshes) each scan a list of per-connection maps, keep
 * only entries whose type_model_serial_num, with '*' turned into '/', equals the selected system,
 * and record the primary and secondary addresses and whether each side is "Connected". Both then
 * hand the redundant-FSP status map to updateFields(), which sets the ready/not-ready text, the
 * reason text, the force message and whether OkButton is enabled. panelAction() turns Cancel into
 * a dispose request and OK into a request carrying this bean under "DataBean", the same key
 * update() reads back.
 */
package com.ibm.hmc.ui.sys.failover.force;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FailoverForceBean extends PanelBean
{
	  private static final String TRACE_MASKD = "JFSPFOTD";
	  private static final String TRACE_MASKF = "JFSPFOTF";
	  private static final String TRACE_MASKT = "JFSPFOTT";

	  private String m_sSelectedSystem;
	  private String m_sPrimaryFSP;
	  private String m_sSecondaryFSP;
	  private String m_sFailoverState;
	  private String m_sFailoverReason;
	  /**
	   * Each element is read as a map keyed "type_model_serial_num", "sp" (side), "state" and
	   * "ipaddr"; null or empty means no address or connection flag is set.
	   */
	  private ArrayList m_alCECConnections = null;
	  private String m_sUserDefinedName = null;
	  /**
	   * updateFields() reads Integer entries "status", "state", "enablement", "reason" and
	   * "readiness" and a Boolean "failoverCapable", so all six keys must be present before
	   * prepare() or update() runs.
	   */
	  private HashMap m_hRedundantFspInfo;
	  /**
	   * update() resets these flags to false before its scan; prepare() does not. During prepare(),
	   * a side with no matching entry keeps its flag's previous value, starting as false.
	   */
	  private boolean m_bIsPrimaryMtmsConnected;
	  /**
	   * Together with the primary flag this gates OkButton in updateFields(): if either is false
	   * the button stays disabled whatever the status map says.
	   */
	  private boolean m_bIsSecondaryMtmsConnected;
	  public static final String CANCEL = "CANCEL";
	  public static final String CANCEL_BUTTON = "CancelButton";
	  public static final String OK_BUTTON = "OkButton";
	  public static final String FORCE_MSG = "ForceMsg";
	  static final String KEY_COMMAND = "Command";
	  static final String KEY_BEAN = "DataBean";
	  private static final String PANEL_PROPERTIES_FILE = "com.ibm.hmc.ui.sys.failover.force.res.FspForceFailover";
	  /**
	   * Stays US until prepare() replaces it with the user task manager's locale; update() does
	   * not refresh it, so it relies on prepare() having run first.
	   */
	  private Locale clientLocale = Locale.US;

	  public void setSelectedSystem(String selectedSystem) throws IllegalUserDataException
	  {
	    this.m_sSelectedSystem = selectedSystem;
	  }

	  public String getSelectedSystem() {
		    return this.m_sSelectedSystem;
	  }

	  public void setPrimaryFSP(String primaryFSP) throws IllegalUserDataException {
	    this.m_sPrimaryFSP = primaryFSP;
	  }

	  public String getPrimaryFSP() {
		    return this.m_sPrimaryFSP;
	  }

	  public void setSecondaryFSP(String secondaryFSP) throws IllegalUserDataException {
	    this.m_sSecondaryFSP = secondaryFSP;
	  }

	  public String getSecondaryFSP() {
		    return this.m_sSecondaryFSP;
	  }

	  public void setFailoverState(String failoverState) throws IllegalUserDataException {
	    this.m_sFailoverState = failoverState;
	  }

	  public String getFailoverState() {
		    return this.m_sFailoverState;
	  }

	  public void setFailoverReason(String failoverReason) throws IllegalUserDataException {
	    this.m_sFailoverReason = failoverReason;
	  }

	  public String getFailoverReason() {
		    return this.m_sFailoverReason;
	  }

	  public void setUserDefinedName(String userDefinedName) throws IllegalUserDataException {
	    this.m_sUserDefinedName = userDefinedName;
	  }

	  public String getUserDefinedName() {
		    return this.m_sUserDefinedName;
	  }

	  public void setCECConnections(ArrayList cecConnections) {
	    this.m_alCECConnections = cecConnections;
	  }

	  public ArrayList getCECConnections() {
		    return this.m_alCECConnections;
	  }

	  public void setRedundantFspInfo(HashMap redundantFspInfo) {
	    this.m_hRedundantFspInfo = redundantFspInfo;
	  }

	  public HashMap getRedundantFspInfo() {
		    return this.m_hRedundantFspInfo;
	  }

	  public Capabilities getCapabilities()
	  {
	    return null;
	  }

	  @Override
	  public void verifyChanges() throws IllegalUserDataException {
	  }

	  @Override
	  public void load() {
	  }

	  @Override
	  public void save() {
	  }

	  @Override
	  public void prepare() {
	    if (Trace.LEVEL >= 1)
	      Trace.trace("JFSPFOTT", "-> FailoverForceBean.prepare()");
	    UserTaskManager userTaskManager = getUserTaskManager();
	    // The locale is taken before any message lookup so the caption, NOT_AVAILABLE text and all
	    // status and reason texts share one language.
	    this.clientLocale = userTaskManager.getLocale();

	    String caption = "";
	    try {
	      ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.failover.force.res.FspForceFailover", this.clientLocale);
	      // If the bundle or key is missing, caption stays empty and the title becomes " - "
	      // followed by the user-defined name, e.g. " - Sys1".
	      caption = bundle.getString("force_service_processor_failover.TEXT");
	    }
	    catch (MissingResourceException e) {
	      if (Trace.LEVEL >= 2)
	        Trace.trace("JFSPFOTF", "Error fetching caption value from properties file: " + e);
	    }
	    if (Trace.LEVEL >= 2)
	      Trace.trace("JFSPFOTF", "-- caption is : " + caption);
	    userTaskManager.setCaptionText("force_service_processor_failover", caption + " - " + getUserDefinedName());
	    ArrayList<HashMap<String, String>> cecConnections = getCECConnections();
	    HashMap<String, String> connection = null;

	    // Secondary defaults to the NOT_AVAILABLE text and is overwritten only when a matching
	    // "secondary" entry is found; the primary address has no such default and keeps any
	    // earlier value.
	    setSecondaryFSP(HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "NOT_AVAILABLE"));

	    if ((cecConnections != null) && (!cecConnections.isEmpty())) {
	      int count = cecConnections.size();
	      if (Trace.LEVEL >= 2)
	        Trace.trace("JFSPFOTF", "-- number of CEC connections is " + count);
	      for (int index = 0; index < count; index++) {
	        connection = cecConnections.get(index);
	        String mtms = connection.get("type_model_serial_num");
	        if (Trace.LEVEL >= 2)
	          Trace.trace("JFSPFOTF", "-- mtms from CEC[" + index + "] is " + mtms);
	        // Entries without a serial key are skipped instead of failing on replace().
	        if (mtms == null)
	          continue;
	        // connection MTMS uses '*' as separator, the selected system uses '/'
	        String mtmsWithSlash = mtms.replace('*', '/');
	        String selSystem = getSelectedSystem();
	        if (Trace.LEVEL >= 2)
	          Trace.trace("JFSPFOTF", "-- mtmsWithSlash:selSystem are: " + mtmsWithSlash + ":" + selSystem);
	        // Only connections of the selected system are used; for example "AAAA-BBB*123" becomes
	        // "AAAA-BBB/123" and matches a selected system of "AAAA-BBB/123". If several matching
	        // entries share a side, the last one in the list wins.
	        if (!mtmsWithSlash.equals(selSystem))
	          continue;
	        String fspSide = connection.get("sp");
	        String fspState = connection.get("state");
	        String fspAddress = connection.get("ipaddr");

	        if (Trace.LEVEL >= 2)
	          Trace.trace("JFSPFOTF", "-- mtms/fspSide[" + index + "] read from map are " + mtms + "/" + fspSide + "/" + fspState + "/" + fspAddress);
	        // "sp" must be non-null for a matching entry; values other than "primary" and
	        // "secondary" change nothing. The state must equal "Connected" exactly, case included,
	        // to set a flag true.
	        if (fspSide.equals("primary"))
	        {
	          setPrimaryFSP(fspAddress);
	          if (fspState.equals("Connected"))
	            this.m_bIsPrimaryMtmsConnected = true;
	          else {
	            this.m_bIsPrimaryMtmsConnected = false;
	          }
	        }
	        if (fspSide.equals("secondary"))
	        {
	          setSecondaryFSP(fspAddress);
	          if (fspState.equals("Connected"))
	            this.m_bIsSecondaryMtmsConnected = true;
	          else {
	            this.m_bIsSecondaryMtmsConnected = false;
	          }
	        }
	      }
	    }
	    // The status map must already be set, since updateFields() unboxes its entries directly.
	    updateFields(getRedundantFspInfo());
	    if (Trace.LEVEL >= 1)
	      Trace.trace("JFSPFOTT", "<- FailoverForceBean.prepare()");
	  }

	  @Override
	  public void update(Object data) {
	    if (Trace.LEVEL >= 1)
	      Trace.trace("JFSPFOTT", "-> FailoverForceBean.update()");

	    // data must be a HashMap holding another FailoverForceBean under "DataBean"; its
	    // connections and status map are used, while the selected system, locale and flags are
	    // this bean's own.
	    FailoverForceBean bean = (FailoverForceBean)((HashMap<String, Object>)data).get("DataBean");
	    ArrayList<HashMap<String, String>> cecConnections = bean.getCECConnections();
	    HashMap<String, String> connection = null;
	    // Resetting both flags means a side with no matching entry in the new list counts as not
	    // connected, unlike in prepare().
	    this.m_bIsPrimaryMtmsConnected = false;
	    this.m_bIsSecondaryMtmsConnected = false;

	    setSecondaryFSP(HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "NOT_AVAILABLE"));

	    if ((cecConnections != null) && (!cecConnections.isEmpty())) {
	      int count = cecConnections.size();
	      if (Trace.LEVEL >= 2)
	        Trace.trace("JFSPFOTF", "-- number of CEC connections is " + count);
	      for (int index = 0; index < count; index++) {
	        connection = cecConnections.get(index);
	        String mtms = connection.get("type_model_serial_num");
	        if (Trace.LEVEL >= 2)
	          Trace.trace("JFSPFOTF", "-- mtms from CEC[" + index + "] is " + mtms);
	        if (mtms == null)
	          continue;
	        String mtmsWithSlash = mtms.replace('*', '/');
	        String selSystem = getSelectedSystem();
	        if (Trace.LEVEL >= 2)
	          Trace.trace("JFSPFOTF", "-- mtmsWithSlash:selSystem are: " + mtmsWithSlash + ":" + selSystem);
	        if (!mtmsWithSlash.equals(selSystem))
	          continue;
	        String fspSide = connection.get("sp");
	        String fspState = connection.get("state");
	        String fspAddress = connection.get("ipaddr");
	        if (Trace.LEVEL >= 2)
	          Trace.trace("JFSPFOTF", "-- mtms/fspSide[" + index + "] read from map are " + mtms + "/" + fspSide + "/" + fspState + "/" + fspAddress);
	        if (fspSide.equals("primary"))
	        {
	          setPrimaryFSP(fspAddress);
	          if (fspState.equals("Connected"))
	            this.m_bIsPrimaryMtmsConnected = true;
	          else {
	            this.m_bIsPrimaryMtmsConnected = false;
	          }
	        }
	        if (fspSide.equals("secondary"))
	        {
	          setSecondaryFSP(fspAddress);
	          if (fspState.equals("Connected"))
	            this.m_bIsSecondaryMtmsConnected = true;
	          else {
	            this.m_bIsSecondaryMtmsConnected = false;
	          }
	        }
	      }
	    }
	    HashMap<String, Object> redundantFspInfo = bean.getRedundantFspInfo();
	    // The new status map is stored so later getRedundantFspInfo() calls see the refreshed
	    // values.
	    setRedundantFspInfo(redundantFspInfo);
	    updateFields(redundantFspInfo);

	    UserTaskManager userTaskManager = getUserTaskManager();
	    // Called last, after every field, message and button state has been changed.
	    userTaskManager.refreshAllElements();
	    if (Trace.LEVEL >= 1)
	      Trace.trace("JFSPFOTT", "<- FailoverForceBean.update()");
	  }

	  /**
	   * Two checks run in order: the status map decides ready versus not ready and the reason,
	   * then the connection flags may override to not ready. Because the second check never
	   * changes the reason, a fully operational map with one side disconnected shows "not ready"
	   * next to the operational reason text.
	   */
	  private void updateFields(HashMap<String, Object> info) {
	    if (Trace.LEVEL >= 1)
	      Trace.trace("JFSPFOTT", "-> FailoverForceBean.updateFields()");
	    UserTaskManager userTaskManager = getUserTaskManager();

	    String ready = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "READY");
	    String notReady = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "NOT_READY");

	    Integer status = (Integer)info.get("status");
	    Integer state = (Integer)info.get("state");
	    Integer enablement = (Integer)info.get("enablement");
	    Integer reason = (Integer)info.get("reason");
	    // reason, readiness and failoverCapable are unboxed here, so a missing key throws before
	    // any field is changed.
	    int reasonCode = reason.intValue();

	    Integer readiness = (Integer)info.get("readiness");
	    int readinessValue = readiness.intValue();
	    boolean failoverCapable = ((Boolean)info.get("failoverCapable")).booleanValue();
	    if (Trace.LEVEL >= 2) {
	      Trace.trace("JFSPFOTF", "-- enablement is : " + enablement);
	      Trace.trace("JFSPFOTF", "-- secondary FSP adapter status is : " + status);
	      Trace.trace("JFSPFOTF", "-- secondary FSP adapter state is : " + state);
	      Trace.trace("JFSPFOTF", "-- current failover reason code : " + reason);
	      Trace.trace("JFSPFOTF", "-- readiness is : " + readiness);
	      Trace.trace("JFSPFOTF", "-- failover capable is : " + failoverCapable);
	    }
	    // Ready requires all five integers to equal 1 and failoverCapable to be true; for example
	    // status 1, state 1, enablement 1, readiness 0 gives not ready with the text chosen from
	    // reasonCode.
	    if ((status.intValue() != 1) || (state.intValue() != 1) || (enablement.intValue() != 1) || (readinessValue != 1) || (!failoverCapable))
	    {
	      setFailoverState(notReady);
	      String reasonText = null;
	      // Codes 0, 2 through 18 and 21 each have their own message; 1, 19, 20 and any other
	      // value fall back to the FSP_FAILOVER_REASON_10 text.
	      switch (reasonCode)
	      {
	      case 0:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_0");
	        break;
	      case 2:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_2");
	        break;
	      case 3:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_3");
	        break;
	      case 4:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_4");
	        break;
	      case 5:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_5");
	        break;
	      case 6:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_6");
	        break;
	      case 7:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_7");
	        break;
	      case 8:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_8");
	        break;
	      case 9:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_9");
	        break;
	      case 10:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_10");
	        break;
	      case 11:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_11");
	        break;
	      case 12:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_12");
	        break;
	      case 13:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_13");
	        break;
	      case 14:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_14");
	        break;
	      case 15:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_15");
	        break;
	      case 16:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_16");
	        break;
	      case 17:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_17");
	        break;
	      case 18:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_18");
	        break;
	      case 21:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_21");
	        break;
	      default:
	        reasonText = HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "FSP_FAILOVER_REASON_10");
	      }
	      setFailoverReason(reasonText);

	      userTaskManager.setEnabled("OkButton", false);
	      // Clears any earlier force message so only the reason explains why OK is disabled.
	      userTaskManager.setValue("ForceMsg", "");
	    }
	    else {
	      setFailoverState(ready);
	      // Unlike the reason texts, this message comes from CECBundle; ForceMsg is left as it
	      // was.
	      setFailoverReason(HSCResourceBundleUtil.getMessage(this.clientLocale, "CECBundle", "FAILOVER_INSTALLED_OPERATIONAL"));
	      userTaskManager.setEnabled("OkButton", true);
	    }
	    // Runs after either branch, so a disconnected primary or secondary disables OK and shows
	    // SINGLE_CONN_MSG even when the status map reports ready.
	    if ((!this.m_bIsPrimaryMtmsConnected) || (!this.m_bIsSecondaryMtmsConnected)) {
	      userTaskManager.setEnabled("OkButton", false);
	      userTaskManager.setValue("ForceMsg", HSCResourceBundleUtil.getMessage(this.clientLocale, "SFPResourceBundle", "SINGLE_CONN_MSG"));

	      setFailoverState(notReady);
	    }
	    if (Trace.LEVEL >= 1)
	      Trace.trace("JFSPFOTT", "<- FailoverForceBean.updateFields()");
	  }

	  public void panelAction(TaskActionEvent event) {
	    if (Trace.LEVEL >= 1)
	      Trace.trace("JFSPFOTT", "-> FailoverForceBean.panelAction() for " + getBeanName());

	    if (Trace.LEVEL >= 2)
	      Trace.trace("JFSPFOTF", " panelAction() elementName is " + event.getElementName() + " and cmd is " + event.getActionCommand());

	    PanelTaskletRequest request = new PanelTaskletRequest();
	    try {
	      // Cancel is matched by an element name ending in CancelButton or by the CANCEL action
	      // command, so any element with such a suffix also disposes the panel.
	      if ((event.getElementName().endsWith("CancelButton")) || (event.getActionCommand().equals("CANCEL")))
	      {
	        if (Trace.LEVEL >= 1)
	          Trace.trace("JFSPFOTT", "-- about to post Cancel command, disposing " + this);
	        // Marks the request as a disposal; no data is attached.
	        request.setDisposed();
	        postTaskletRequest(request);
	      }
	      else if (event.getElementName().equals("OkButton"))
	      {
	        if (Trace.LEVEL >= 2)
	          Trace.trace("JFSPFOTF", "-- about to post 'OK' button selection...");

	        // The keys match KEY_COMMAND and KEY_BEAN; the receiver gets the command "OkButton"
	        // and this bean, whose fields hold the addresses and state shown on the panel. Events
	        // other than Cancel and OK post nothing.
	        request.setData("Command", event.getElementName());

	        request.setData("DataBean", this);
	        postTaskletRequest(request);
	      }
	    }
	    catch (IllegalUserDataException e)
	    {
	      // An IllegalUserDataException is traced and dropped, and the panel stays open.
	      if (Trace.LEVEL >= 2)
	        Trace.trace("JFSPFOTF", "-- IllegalUserDataException detected, bypassing...");
	    }
	    catch (Exception e) {
	      if (Trace.LEVEL >= 2)
	        Trace.trace("JFSPFOTF", "-- unexpected exception occurred, e is: " + e);
	      // Any other failure while posting disposes the bean rather than leaving the panel in an
	      // unknown state.
	      dispose();
	    }
	    if (Trace.LEVEL >= 1)
	      Trace.trace("JFSPFOTT", "<- FailoverForceBean.panelAction()");
	  }
	}
