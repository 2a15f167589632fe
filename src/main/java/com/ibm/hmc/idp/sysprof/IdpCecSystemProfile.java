/*
 * Sends system-profile requests for one CEC client through the method router, addressed by the
 * client's object id. Creation sends the profile name plus the partition names, partition IDs and
 * profile names taken from a data bean. The name lookup passes no inputs and reads its result from
 * the output map that the router call fills.
 */
package com.ibm.hmc.idp.sysprof;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

public class IdpCecSystemProfile {
  //==== Member variables ====//
  private IdpCecClient m_client;

  //==== Constructors ====//

  public IdpCecSystemProfile(IdpCecClient client) {
    super();
    this.m_client = client;
  }

  //==== Public methods ====//
  public void createSystemProfile(PISysProfDataBean sysProfileBean) throws PIHscClientException {
    String[] emptyStringArray = new String[]{};
    HashMap inParms = new HashMap();
    String sysProfName = sysProfileBean.getName();
    String[] LPARNames = sysProfileBean.getPartNames();
    // A null array is replaced by a zero-length array, so the adapter gets an empty list rather
    // than null; ProfileNames gets no such replacement.
    if (null == LPARNames) LPARNames = emptyStringArray;
    String[] LPARIDs = sysProfileBean.getPartIDs();
    if (null == LPARIDs) LPARIDs = emptyStringArray;
    String[] ProfileNames = sysProfileBean.getProfNames();
    inParms.put("SysProfileName", sysProfName);
    inParms.put("LparNames", LPARNames);
    inParms.put("LparIDs", LPARIDs);
    inParms.put("ProfileNames", ProfileNames);
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "CreateSysProfile", inParms, null);
  } /* end createSystemProfile() */

  public Vector getSysProfNames() throws PIHscClientException {
    HashMap outArgs = new HashMap();
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "GetSystemProfileNames", null, outArgs);
    // HashMap.get returns null when the call left no sysProfNames entry.
    return (Vector) outArgs.get("sysProfNames");
  }
}
