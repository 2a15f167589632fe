/*
 * Turns profile tasks for one LPAR into adapter calls sent through the method router, each
 * addressed by the client's object id. Each method builds a fresh input map of named parameters,
 * names an adapter method, and passes no output map, so results come back only as a thrown
 * PIHscClientException. The stored client is the only shared state, and calls need no set order.
 */
package com.ibm.hmc.idp.profile;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpLparClient;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;

public class IdpProfileTasks {
  //==== Member variables ====//
  private IdpLparClient m_client;

  //==== Constructors ====//

  public IdpProfileTasks(IdpLparClient client) {
    // Every task reads the object id from this client, and the bean-based create also reads its
    // internal name.
    this.m_client = client;
  }

  //==== public methods ====//

  public void changeDefaultProfile(String profileName) throws PIHscClientException {
    HashMap inParms = new HashMap();
    inParms.put("defaultProfID", profileName);
    inParms.put("isId", Boolean.TRUE);
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "ChangeDefaultProfile", inParms, null);
  }

  public void createProfile(PILPARProfileDataBean profileBean) throws PIHscClientException {
    HashMap inParms = new HashMap();
    final String LPARName = m_client.getIntName();
    // This overwrites any LPAR name the caller put in the bean, and it changes the caller's own
    // bean object, so the profile is always created for this client's LPAR.
    profileBean.setLparName(LPARName);
    // The bean goes over in encoded form, so changes made to the bean after this line are not
    // sent.
    inParms.put("profileBean", profileBean.encode());
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "CreateProfileFromDataBean", inParms,
            null);
  }

  public void createProfile(String profileName) throws PIHscClientException {
    HashMap inParms = new HashMap();
    inParms.put("profileName", profileName);
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "createProfile", inParms, null);
  }

  public void copyProfile(String oldProfName, String newProfName) throws PIHscClientException {
    HashMap inParams = new HashMap();
    inParams.put("SourceProfileName", oldProfName);
    inParams.put("NewProfileName", newProfName);
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "CopyProfile", inParams, null);
  }

  public void deleteProfile(String profileName) throws PIHscClientException {
    HashMap inParms = new HashMap();
    inParms.put("profileName", profileName);
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "DeleteProfile", inParms, null);
  }

  public void setLPARProfileDataBean(PILPARProfileDataBean profBean) throws PIHscClientException {
    HashMap inParams = new HashMap();
    // Unlike the bean-based create, this does not stamp the LPAR name, so the bean is encoded
    // exactly as the caller filled it.
    inParams.put("profileBean", profBean.encode());
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "UpdateProfileFromDataBean", inParams,
            null);
  }
}
