package com.ibm.hmc.ui.lpar.mobility.common;

import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Static helpers shared by the mobility tasks; the private constructor keeps it from being
 * instantiated.
 */
public class MobilityTaskAssistant implements MobilityTaskConstants {

  private static final String TRACE_MASKT = "JCECCTAT";
  private static final String TRACE_MASKF = "JCECCTAF";
  private static final String TRACE_MASKD = "JCECCTAD";

  private MobilityTaskAssistant() {

  }

  /**
   * Returns the CEC Client
   * 
   * @param parms
   * @return
   * @throws PIHscClientException
   */
  public static PIHSCCECClient obtainCECClient(PresentationTaskParms parms) throws PIHscClientException {
    Trace.trace(TRACE_MASKT, "-> myMigrationTasklet obtainCECClient()");

    ObjectId[] targets = null;

    targets = parms.getTargetIds();
    // Only the first target is used, taken as the managed system; an empty or null target array
    // throws here rather than being reported.
    ObjectId cecMOMId = targets[0];
    Trace.trace(TRACE_MASKT, "-> myMigrationTasklet obtainCECClient() managedObjectId : " + cecMOMId.toString());
    Trace.trace(TRACE_MASKF, "  mom id is " + cecMOMId.toString());

    PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecMOMId);
    Trace.trace(TRACE_MASKT, "<- obtainCECClient()");
    return cecClient;

  }

  /**
   * Return the LPAR Client
   * 
   * @param parms
   * @param cecClient
   * @return
   * @throws PIHscClientException
   */
  public static PIHSCLPARClient obtainLPARClient(PresentationTaskParms parms, PIHSCCECClient cecClient)
      throws PIHscClientException {
    Trace.trace(TRACE_MASKT, "-> obtainCECClient()");

    ObjectId[] targets = null;
    PIHSCLPARClient lparClient = null;

    targets = parms.getTargetIds();
    // Like obtainCECClient, only the first target is used, and the same id is passed as the LPAR
    // id below.
    ObjectId cecMOMId = targets[0];
    Trace.trace(TRACE_MASKF, "  mom id is " + cecMOMId.toString());

    // The LPAR client is built on the given CEC client, so callers must obtain that first.
    lparClient = PIHSCClientObjectFactory.getInstance().createLPARClient(targets[0], cecClient);

    Trace.trace(TRACE_MASKT, "<- obtainCECClient()");
    return lparClient;

  }

  /**
   * Create a MessageText to show a localized error message
   * 
   * @param bundleName
   *     Name of resource-bundle
   * @param keyText
   *     Message key; also used to build the error id
   * @param args
   *     Substitution arguments for the message
   * @return
   */
  public static MessageText createErrorMessageText(String bundleName, String keyText, Object[] args) {
    // Error id is "HSC" plus the key, left-padded with zeros to five characters: key "123" gives
    // "HSC00123", while a key of five or more characters is appended unchanged.
    StringBuffer bufEid = new StringBuffer("HSC");

    // Pad with zeros so the part after "HSC" is at least five characters long
    for (int i = keyText.length(); i < 5; i++) {
      bufEid.append('0');
    }
    bufEid.append(keyText);

    return new MessageText(normalizeBundleName(bundleName), keyText, args, MsgType.ERROR_MESSAGE, bufEid.toString());

  }

  /**
   * Create a MessageText to show a localized error message
   * 
   * @param bundleName
   *     Name of resource-bundle
   * @param keyText
   *     Message key; also used to build the error id
   * @return
   */
  public static MessageText createErrorMessageText(String bundleName, String keyText) {
    return createErrorMessageText(bundleName, keyText, null);
  }

  /**
   * A name with no '.' or '/' is taken as a simple bundle name under the default bundles package;
   * a null name is returned as null.
   */
  private static String normalizeBundleName(String name) {
    String ret = name;

    // If string isn't qualified with package name (no occurrence of '.' or '/')
    // then prepend name with the default package.
    if (name != null) {
      if (name.indexOf('.') == -1 && name.indexOf('/') == -1) {
        ret = "com.ibm.hsc.common.bundles." + name;
      }
    }

    return ret;
  }

  /**
   * Returns the Console Client, or null if it cannot be created
   * 
   * @return
   */
  public static PIHSCConsoleClient obtainConsoleClient() {
    // On failure this prints the stack trace and returns null, so callers must check for null.
    Trace.trace(TRACE_MASKT, "-> obtainCECClient()");
    PIHSCConsoleClient consoleClient = null;

    try {
      consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
    } catch (PIHscClientException e) {
      e.printStackTrace();
    }

    return consoleClient;
  }

  /**
   * Return true if Mobility is Supported otherwise false
   * 
   * @return
   */
  public static boolean isMigrationSupported() {
    PIHSCConsoleClient consoleClient;
    // Starts true so only an explicit "not supported" answer or a client failure turns the tasks
    // off.
    boolean tasksEnabled = true;

    try {
      consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();

      if (consoleClient.supportLparMigration() == false) {
        tasksEnabled = false;
      }

    } catch (PIHscClientException e) {
      tasksEnabled = false;
    }

    return tasksEnabled;
  }

  /**
   * Returns null when any client call fails; the failure is only traced.
   */
  public static String getIntNameFromName(String cecName) {

    String cecIntName = null;
    ObjectId cecObjectId = null;

    try {
      cecObjectId = CvObjectAdapter.getInstance().getCECObjectId(cecName);
      PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecObjectId);
      cecIntName = cecClient.getIntName();

      Trace.trace(TRACE_MASKT, "MKS: Returning CEC Internal name " + cecIntName + " for user defined name " + cecName);

    } catch (PIHscClientException e) {
      Trace.trace(TRACE_MASKT, "ERROR: gettting cecIntName " + e.getMessage());
    }
    return cecIntName;
  }

  /**
   * This API returns the list of CEC on which mobility operations can happen
   * 
   * @return
   * @throws PIHscClientException
   */
  @SuppressWarnings("unchecked")
  public static Vector getCECs() throws PIHscClientException {

    PIHSCConsoleClient consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
    Trace.trace(TRACE_MASKT, "-> getCECS ");
    UnsignedInt8 val = null;

    // Attributes requested from the data beans; the state and both mobility capabilities are read
    // in the filter below.
    String requiredAttList[] = {"state", "cecName", "name", "KEY_PHYP_CAPABILITY", "active_lpar_mobility_capable",
        "inactive_lpar_mobility_capable",
    };
    Vector beanList = consoleClient.getCECs();

    Vector tmpList = consoleClient.getCecDataBeans(beanList, requiredAttList);

    // The same Vector is cleared and refilled with only the matching beans, so its original
    // contents are replaced.
    beanList.clear();

    for (int i = 0; i < tmpList.size(); i++) {
      PICECDataBean data = (PICECDataBean) tmpList.elementAt(i);
      val = data.getCecState();
      // Only keep CECs whose state is 1
      if ((val != null) && (val.intValue() == 0x01)) {
        // ...and that support active or inactive partition migration
        if (data.isActiveLparMigrSupported() || data.isInactiveLparMigrSupported()) {
          beanList.add(data);
        }

      }
    }
    return beanList;
  }

  public static String getRBMessage(String resourcefile, String key) {

    // Uses the current user's locale; a missing bundle or key throws at runtime.
    ResourceBundle rb = ResourceBundle.getBundle(resourcefile, UserContext.getCurrentUserContext().getLocale());
    return rb.getString(key);

  }
}
