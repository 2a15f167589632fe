package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.UtilizationInterface;
import com.ibm.hmc.idp.console.IdpConsoleClient;
import com.ibm.hsc.client.UtilizationConfigBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Client methods to access the IDP-supplied Performance/Capacity Planning (PCP) utilization code.
 */
public class IdpUtilization implements UtilizationInterface {
  /**
   * All adapter requests in this class are addressed to this client's object id, so it must be
   * non-null before any method is called.
   */
  private IdpConsoleClient m_client;

  /**
   * Constructor.
   *
   * @param client the IdpConsoleClient object.
   */
  public IdpUtilization(IdpConsoleClient client) {
    m_client = client;
  }

  /**
   * IdpUtilization - collectUtilData().
   *
   * This method requests utilization data collection through the console adapter.
   *
   * @param frequency The interval frequency upon which utilization data is collected.
   * @exception com.ibm.hsc.common.exceptions.PIHscClientException - when any request fails.
   */
  public void collectUtilData(short frequency) throws PIHscClientException {
    HashMap args = new HashMap();

    // The short is wrapped as an unsigned 8-bit CIM value; a value outside 0 to 255 is not checked
    // here.
    args.put("frequency", new UnsignedInt8(frequency));
    // No results map is passed, so nothing comes back from the adapter apart from a thrown
    // PIHscClientException on failure.
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "CollectUtilData", args, null);
  }


  /**
   * IdpUtilization - hmcUtilizationEvent().
   *
   * Reports an HMC utilization event through the console adapter.
   *
   * @param eventType Defines the action taken
   * @param newHmcTime New HMC time
   * @param oldHmcTime Old HMC time
   * @exception com.ibm.hsc.common.exceptions.PIHscClientException - when any request fails
   */
  public void hmcUtilizationEvent(short eventType, long newHmcTime, long oldHmcTime) throws PIHscClientException {
    HashMap args = new HashMap();

    args.put("eventType", new UnsignedInt8(eventType));
    // Times are passed through their decimal string form because UnsignedInt64 is built from a
    // string; a negative long gives a string with a leading minus sign.
    args.put("newHmcTime", new UnsignedInt64(String.valueOf(newHmcTime)));
    args.put("oldHmcTime", new UnsignedInt64(String.valueOf(oldHmcTime)));

    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "UtilizationHmcEvent", args, null);
  }

  /**
   * IdpUtilization - changeUtilization().
   *
   * This method issues the UtilizationChange adapter request.
   *
   * @param frequencyRate - frequency - seconds
   * @param cecList The comma-separated list of cecNames
   * @exception com.ibm.hsc.common.exceptions.PIHscClientException - when any request fails.
   */
  public void changeUtilization(int frequencyRate, String cecList) throws PIHscClientException {

    // A null or blank CEC list is never sent as is; the adapter always receives this marker string
    // instead, so callers cannot tell the two cases apart.
    String nullStringReplacement = "~NULL+^VALUE~";
    String cecNames;
    if (cecList == null) {
      cecNames = nullStringReplacement;
    } else {
      // Surrounding whitespace is dropped first, so a list of only spaces counts as empty and also
      // becomes the marker.
      cecNames = cecList.trim();
      if(cecNames.equals("")) {
        cecNames = nullStringReplacement;
      }
    }

    HashMap args = new HashMap();

    // The int goes through its decimal string into an unsigned 32-bit CIM value; for example, 300
    // is sent as "300".
    args.put("seconds", new UnsignedInt32((String.valueOf(frequencyRate))));
    args.put("cecName", cecNames);

    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "UtilizationChange", args, null);
  }


  /**
   * IdpUtilization - removeUtilization().
   *
   * This method issues the UtilizationRemove adapter request.
   *
   * @param cecList The comma-separated list of cecNames
   * @exception com.ibm.hsc.common.exceptions.PIHscClientException - when any request fails.
   */
  public void removeUtilization(String cecList) throws PIHscClientException {
    // Same null and blank handling as in changeUtilization; the marker text must match in every
    // method of this class.
    String nullStringReplacement = "~NULL+^VALUE~";
    String cecNames;
    if (cecList == null) {
      cecNames = nullStringReplacement;
    } else {
      cecNames = cecList.trim();
      if(cecNames.equals("")) {
        cecNames = nullStringReplacement;
      }
    }

    HashMap args = new HashMap();
    args.put("cecName", cecNames);
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "UtilizationRemove", args, null);
  }

  /**
   * IdpUtilization - purgeUtilization().
   *
   * This method issues the UtilizationPurge adapter request.
   *
   * @param cecList The comma-separated list of cecNames
   * @exception com.ibm.hsc.common.exceptions.PIHscClientException - when any request fails.
   */

  public void purgeUtilization(String cecList) throws PIHscClientException {
    // Same null and blank handling as the other CEC-list methods.
    String nullStringReplacement = "~NULL+^VALUE~";
    String cecNames;
    if (cecList == null) {
      cecNames = nullStringReplacement;
    } else {
      cecNames = cecList.trim();
      if(cecNames.equals("")) {
        cecNames = nullStringReplacement;
      }
    }

    HashMap args = new HashMap();
    args.put("cecName", cecNames);
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "UtilizationPurge", args, null);
  }

  /**
   * IdpUtilization - queryConfigUtilization().
   *
   * This method issues the UtilizationQueryConfig adapter request.
   *
   * @param cecList The comma-separated list of cecName
   * @exception com.ibm.hsc.common.exceptions.PIHscClientException - when any request fails.
   */
  public UtilizationConfigBean queryConfigUtilization(String cecList) throws PIHscClientException {
    // Same null and blank handling as the other CEC-list methods.
    String nullStringReplacement = "~NULL+^VALUE~";
    String cecNames;
    if (cecList == null) {
      cecNames = nullStringReplacement;
    } else {
      cecNames = cecList.trim();
      if(cecNames.equals("")) {
        cecNames = nullStringReplacement;
      }
    }

    HashMap args = new HashMap();
    HashMap results = new HashMap();

    args.put("cecName", cecNames);

    // Unlike the other requests here, a results map is passed so the adapter can fill in the
    // encoded configuration.
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "UtilizationQueryConfig", args, results);

    String configBeanString = (String)results.get("configBeanString");
    // If the adapter returns no "configBeanString", a null string is handed to decode.
    return (UtilizationConfigBean) UtilizationConfigBean.decode(configBeanString);
  }
}
