package com.ibm.hmc.idp.sysprof;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpSysProfClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.rep.client.RClientObject;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * System profile operations that interface with a physical system.
 */
@SuppressWarnings( "unchecked" )
public class IdpSystemProfile
{
  /**
   * Keeps the message from the most recent activate or validate call for getValidationMsg.
   */
  private String m_infoMsg;
  private IdpSysProfClient m_client;

  public IdpSystemProfile( IdpSysProfClient scc )
  {
    m_client = scc;
  }

  /**
   * Method used to activate the system profile remotely
   * 
   * @param stopOnError
   * @param validate
   *          - True if we want to validate the system profile
   * @return true if no error was reported
   */
  public boolean activateSysProf( boolean stopOnError,
                                  boolean validate )
      throws PIHscClientException

  {
    //Input Arguments */
    HashMap inArgs = new HashMap();
    //Output Arguments */
    HashMap outArgs = new HashMap();

    // The profile is identified by its user-defined name, not by its object id.
    inArgs.put( "SystemProfileName", m_client.getUserDefinedName() );
    inArgs.put( "StopOnError", stopOnError );
    inArgs.put( "ValidateSysProfile", validate );
    
    // Unlike the other operations, this call is routed to the parent object's id rather than the
    // profile's own id.
    CvMethodRouter.getMethodRouter().callAdapterMethod( m_client.getParentObject().getObjectId(),
                                                        "ActivateSystemProfile",
                                                        inArgs,
                                                        outArgs );
    // A missing "IsError" entry causes a NullPointerException when it is unboxed.
    boolean isError = ((Boolean)( outArgs.get( "IsError" ) ) ).booleanValue();
    m_infoMsg = (String)outArgs.get( "InfoMsg" );
    // Returns true when the adapter reported no error. The message is stored whatever the result.
    return !isError;
  }

  /**
   * Method used to change the system profile remotely. The data bean holding the changes is
   * encoded to a String that we send to the CV Adapter. At the other side it is decoded and the
   * changes are made.
   * 
   * @param dataBean
   */
  public void changeSysProf( PISysProfDataBean dataBean )
      throws PIHscClientException
  {
    //Input Arguments */
    HashMap inArgs = new HashMap();
    //Output Arguments */
    HashMap outArgs = new HashMap();

    // The bean is sent as its encoded string and decoded again on the adapter side.
    inArgs.put( "PISYSProfDataBean", dataBean.encode() );
    CvMethodRouter.getMethodRouter().callAdapterMethod( m_client.getObjectId(),
                                                        "UpdateSystemProfile",
                                                        inArgs,
                                                        outArgs );

  }

  public void deleteSysProf()
      throws PIHscClientException
  {
    //Input Arguments */
    HashMap inArgs = new HashMap();
    //Output Arguments */
    HashMap outArgs = new HashMap();

    CvMethodRouter.getMethodRouter().callAdapterMethod( m_client.getObjectId(),
                                                        "DeleteSysProfile",
                                                        inArgs,
                                                        outArgs );
  }

  public String getValidationMsg()
  {
    return m_infoMsg;
  }

  /**
   * Method used to get the PI System Profile Data Bean for the system that this profile is
   * associated with
   * 
   * @param keys
   * @return PI System Profile Data Bean
   */
  public PISysProfDataBean getSysProfDataBean( String[] keys )
      throws PIHscClientException
  {
    // An empty selection of keys gives a mask of 0, which needs no adapter call.
    int mask = PISysProfDataBean.setKeyMask( keys );

    String encodedBean = null;
    PISysProfDataBean profileDataBean = null;
    RClientObject proxyId = m_client.getRClientObject();
    if ( mask == 0 )
    {
      // With no keys requested, an empty bean bound to the proxy is returned without contacting
      // the system.
      profileDataBean = new PISysProfDataBean( proxyId );
    }
    else
    {
      //Input Arguments */
      HashMap inArgs = new HashMap();
      //Output Arguments */
      HashMap outArgs = new HashMap();

      String profName = m_client.getUserDefinedName();
      // The mask is wrapped as a CIM unsigned 32-bit value for the adapter call.
      inArgs.put( "mask", new UnsignedInt32( mask ) );
      inArgs.put( "SysProfName", profName );
      CvMethodRouter.getMethodRouter().callAdapterMethod( m_client.getObjectId(),
                                                          "GetSystemProfileDataBean",
                                                          inArgs,
                                                          outArgs );
      encodedBean = (String)outArgs.get( "sysProfBean" );
      profileDataBean = (PISysProfDataBean)PISysProfDataBean.decode( encodedBean );
    }
    return profileDataBean;
  }

  /**
   * Validate the profile
   * 
   * @return true if no error was reported
   */
  public boolean validateSysProf()
      throws PIHscClientException
  {
    //Input Arguments */
    HashMap inArgs = new HashMap();
    //Output Arguments */
    HashMap outArgs = new HashMap();

    CvMethodRouter.getMethodRouter().callAdapterMethod( m_client.getObjectId(),
                                                        "ValidateSysProfile",
                                                        inArgs,
                                                        outArgs );
    boolean isError = ((Boolean)( outArgs.get( "IsError" ) ) ).booleanValue();
    String msg = (String)outArgs.get( "InfoMsg" );
    // These log lines are written after the call returns, so a call that throws logs nothing.
    HMCLogger.log( "validateSysProf() inParms: " + inArgs );
    HMCLogger.log( "validateSysProf() outParms: " + outArgs );
    HMCLogger.log( "validateSysProf() message returned: " + msg );
    // Saved so that getValidationMsg can return it later.
    m_infoMsg = msg;
    return !isError;
  }
}
