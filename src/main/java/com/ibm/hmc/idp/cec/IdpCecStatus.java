package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.common.IdpStatus;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;

public class IdpCecStatus extends IdpStatus
{
  public IdpCecStatus(IdpCecClient cClient)
  {
    // m_client is inherited from IdpStatus; any IdpStatus code that calls through it relies on
    // this assignment.
    m_client = cClient;
  }
  
  
  
  /* -----   Action Methods   ----- */
  
  
  /**
   * Disconnects the HMC with the given ID ("TargetHMCId") from this CEC.
   * The reason for a failure is given in the exception id of the thrown exception.
   * 
   * @throws com.ibm.hsc.common.exceptions.PIHscClientException
   * @see com.ibm.hsc.common.validate.CvExceptionId
   */
  public void disconnectHMC(String hmcId) throws PIHscClientException
  {
    HashMap inMap = new HashMap();

    CvMethodRouter methods = CvMethodRouter.getMethodRouter();
    inMap.put("TargetHMCId", hmcId);
            
    // A null output map is passed because this action returns nothing. A failure surfaces only as
    // the thrown exception and its id.
    methods.callAdapterMethod(
      m_client.getObjectId(),
      "DisconnectHMC",
      inMap,
      null);
  }
}
