package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIVSwitchDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * IDP implementation of the VNetwork interface for virtual networks.
 */
public class IdpVNetwork implements VNetwork {
  /**
   * One instance is kept per CEC client for the life of the class, keyed by the client object;
   * entries are never removed.
   */
  private static HashMap m_instances = new HashMap();
  private PIHSCCECClient m_cecClient;


  /**
   * Create the VSwitch on the system specified.
   *
   * @param virtualSwitch Name to give to the VSwitch
   * @throws PIHscClientException - if the create fails
   */
  public void createVSwitch(String virtualSwitch) throws PIHscClientException {
    HashMap args = new HashMap();
    // The result map is null, so any output from the adapter for this call is discarded.
    HashMap result = null;
    args.put("vSwitchName", virtualSwitch);
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "createVSwitch", args, result);
  }

  /**
   * Delete the specified VSwitch. The references HashMap is returned if the adapter reports
   * references to the VSwitch.
   *
   * @param virtualSwitch Name of the VSwitch being deleted
   * @param options Option flags passed to the adapter
   * @return An HashMap containing the adapter references to the VSwitch, or null if none
   * @throws PIHscClientException - if the deletion fails.
   */
  public HashMap deleteVSwitch(String virtualSwitch, byte options) throws PIHscClientException {
    HashMap args = new HashMap();
    HashMap result = new HashMap();
    HashMap referenceMap = null;

    args.put("vSwitchName", virtualSwitch);
    args.put("options", new UnsignedInt8((short) options));

    CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "deleteVSwitch", args, result);

    // Decode and return the references map
    String refsString = (String) result.get("references");
    // A missing "references" entry means the adapter reported none, and null is returned rather
    // than an empty map.
    if (null != refsString) {
      referenceMap = (HashMap) PIHscUtil.decode(refsString);
    }

    return referenceMap;
  }

  /**
   * Returns the VSwitch singleton instance associated with this client.
   * <p>
   * @param client A IDP CEC client to be associated with the VSwitch instance
   * @return The VSwitch singleton instance associated with this client.
   */
  public synchronized static VNetwork getInstance(PIHSCCECClient client)
  {
    // The class lock is held across the lookup and the insert, so two threads asking for the same
    // client get the same instance.
    VNetwork vswitchInstance = (VNetwork)m_instances.get(client);
    if (null == vswitchInstance) {
      vswitchInstance = new IdpVNetwork(client);
      m_instances.put(client, vswitchInstance);
    }
    return vswitchInstance;

  }

  /**
   * Constructor
   *
   * @param client CEC Client associated with the Virtual Network being modelled
   **/
  private IdpVNetwork(PIHSCCECClient client) {
    m_cecClient = client;
  }

  /**
   * Delete the specified VLAN from the VSwitch specified. The references HashMap is
   * returned if the adapter reports references to the VLAN.
   *
   * @param virtualSwitch Name of the VSwitch
   * @param vlanId ID of the VLAN to be deleted
   * @param options Option flags passed to the adapter
   * @return An HashMap containing the adapter references to the VLAN, or null if none
   * @throws PIHscClientException - if the deletion fails.
   */
  public HashMap deleteVLan(String virtualSwitch, UnsignedInt16 vlanId, byte options)
      throws PIHscClientException {
    HashMap args = new HashMap();
    HashMap result = new HashMap();
    HashMap referenceMap = null;

    args.put("vSwitchName", virtualSwitch);
    args.put("vLanID", vlanId);
    args.put("options", new UnsignedInt8((short) options));

    CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "deleteVLan", args, result);

    // Decode and return the references map
    String refsString = (String) result.get("references");
    // A missing "references" entry gives a null return, as in deleteVSwitch.
    if (null != refsString) {
      referenceMap = (HashMap) PIHscUtil.decode(refsString);
    }

    return referenceMap;
  }

  /**
   * For the set of VSwitches specified, return the details of the VLANs currently modeled.
   * Null arrays are sent to the adapter as empty arrays.
   *
   * @param virtualSwitchNames Names of the VSwitches to retrieve VLAN info from
   * @param vlanIds IDs of the VLANs for which info is required
   * @param options Flag to control the contents of the data that is returned
   * @return HashMap decoded from the returned table, or null if none was returned.
   * @throws PIHscClientException - if an error occurs.
   */
  public HashMap getVLanViewModel(String[] virtualSwitchNames, UnsignedInt16[] vlanIds,
      byte options) throws PIHscClientException {

    HMCLogger.log("alex: getVLanViewModel(): enter");

    HashMap args = new HashMap();
    HashMap result = new HashMap();
    HashMap resultatData = null;

    // Null inputs become zero-length arrays so the adapter always receives an array value for both
    // keys.
    if (null == virtualSwitchNames)
      virtualSwitchNames = new String[0];
    if (null == vlanIds)
      vlanIds = new UnsignedInt16[0];

    // Marshall the arguments
    args.put("vSwitchName", virtualSwitchNames);
    args.put("vLanID", vlanIds);
    args.put("options", new UnsignedInt8((short) options));

    CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "getVLanViewModel", args, result);

    // Decode and return resultant data HashMap
    String dataString = (String) result.get("table");
    // A missing "table" entry gives a null return, not an empty map.
    if (null != dataString) {
      resultatData = (HashMap) PIHscUtil.decode(dataString);
    }
    return resultatData;
  }


  /**
   * Sends the same getVLanViewModel request as getVLanViewModel, then flattens the nested result
   * into one PIVSwitchDataBean per switch name. The result is always a Vector, empty when any
   * level of the nesting is missing or empty.
   */
  public Vector getVSwitchList(String[] virtualSwitchNames, UnsignedInt16[] vlanIds,
                                    byte options) throws PIHscClientException {

    HMCLogger.log("alex: getVLanViewModel(): enter");

    HashMap args = new HashMap();
    HashMap result = new HashMap();
    HashMap resultatData = null;

    // Null inputs become zero-length arrays, as in getVLanViewModel.
    if (null == virtualSwitchNames)
      virtualSwitchNames = new String[0];
    if (null == vlanIds)
      vlanIds = new UnsignedInt16[0];

    // Marshall the arguments
    args.put("vSwitchName", virtualSwitchNames);
    args.put("vLanID", vlanIds);
    args.put("options", new UnsignedInt8((short) options));

    CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "getVLanViewModel", args, result);

    // Decode resultant data HashMap
    String dataString = (String) result.get("table");
    if (null != dataString) {
      resultatData = (HashMap) PIHscUtil.decode(dataString);
    }

    Vector vSwitchVector = new Vector();

    // The decoded table is read through two levels of UnsignedInt8 keys, 8 and then 16; the inner
    // map is keyed by switch name with a Vector of VLANs as each value.
    if (resultatData != null && resultatData.containsKey(new UnsignedInt8((short)8) ) ) {

      HashMap vSwitchData = (HashMap)resultatData.get(new UnsignedInt8((short)8));
      if (vSwitchData != null && vSwitchData.keySet().size() > 0) {
        vSwitchData = (HashMap)vSwitchData.get(new UnsignedInt8((short)16));
        System.out.println("vSwitchData "+ vSwitchData);
        if (vSwitchData != null && vSwitchData.keySet().size() > 0) {
          Iterator vSwitchKeyIt = vSwitchData.keySet().iterator();
          while(vSwitchKeyIt.hasNext()) {
            PIVSwitchDataBean vSwitchBean = new PIVSwitchDataBean();
            Object keyName = vSwitchKeyIt.next();
            // Keys at this level are assumed to be Strings; any other type throws
            // ClassCastException.
            String vSwitchKey = (String)keyName;
            vSwitchBean.setVSwitchName(vSwitchKey);
            System.out.println("vSwitchKey" + vSwitchKey);

            Vector vLANs = (Vector) vSwitchData.get(keyName);
            // An empty VLAN Vector is stored as null on the bean, so callers see null for both a
            // missing list and an empty one.
            if(vLANs != null && vLANs.size() > 0) {
              vSwitchBean.setVLans(vLANs);
            } else {
                vSwitchBean.setVLans(null);
            }
            vSwitchVector.add(vSwitchBean);
          }
        }

      }

    }
    return vSwitchVector;
  }

  public HashMap getVLans(String virtualSwitchName) throws PIHscClientException {

    HashMap args = new HashMap();
    args.put("vSwitchName", virtualSwitchName);
    HashMap result = new HashMap();
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "getVLans", args, result);
    HashMap vlanMap = null;

    // Decode and return the VLAN map
    String vlansString = (String) result.get("table");
    // A missing "table" entry gives a null return.
    if (null != vlansString) {
      vlanMap = (HashMap) PIHscUtil.decode(vlansString);
    }
    return vlanMap;
  }

  /**
   * Renames a virtual switch
   * @param oldVSwitchName current name of the virtual switch
   * @param newVSwitchName new name of the virtual switch
   * @throws PIHscClientException - if some error occurs
   */
  public void setVSwitchName(String oldVSwitchName, String newVSwitchName) throws PIHscClientException
  {
    HashMap args = new HashMap();
    args.put("vSwitchName", oldVSwitchName);
    args.put("newVSwitchName", newVSwitchName);

    HashMap result = new HashMap();
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "setVSwitchName",
         args, result);
  }

  /**
   * Returns the Virtual System Switch info
   * @return HashMap containing the virtual switch info
   * @throws PIHscClientException - if some error occurs
   */
  public HashMap getVirtualSwitchInfo()
    throws PIHscClientException
  {
      // The adapter method takes no arguments, so a null argument map is passed.
      HashMap args = null;
      HashMap result = new HashMap();
      String adapterMethod = "GetSystemVirtualEthernetInfo";
      String adpaterArgKey = null;
      String adapterArgName = null;
      String key = null;
      HashMap virtualSwitch = new HashMap();
      CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(),
           adapterMethod, args, result);

      // The "propBean" entry is assumed present; its absence is not checked before decode.
      PropertyBean cecBean = PropertyBean.decode((String)result.get("propBean"));
      PropertyBean[] vlanBeans = (PropertyBean[])cecBean.getProperty("VLANS");
      // With no VLAN beans the empty map created above is returned, never null.
      if(vlanBeans != null && vlanBeans.length > 0) {
          virtualSwitch = PIVirtualEthernetDataBean.buildVSwitchEthernetBeans(vlanBeans);
        }
      return virtualSwitch;
    }
}
