package com.ibm.hmc.idp.vio;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;

public class IdpVioCommon
{
  private IdpClient m_idpClient;

  public IdpVioCommon( IdpClient parent )
  {
    m_idpClient = parent;
  }

  /**
   * 
   * Run a command inside the virtual IO server partition
   * 
   * @param command
   *          The command you want to run
   * @return The output of the command
   * @throws PIHscClientException
   */
  public String runVirtualServerCommand( String command )
      throws PIHscClientException
  {
    //Input Arguments */
    HashMap inArgs = new HashMap();
    //Output Arguments */
    HashMap outArgs = new HashMap();

    // The "ioscli " prefix is always added, so the caller passes only the command and its
    // arguments.
    inArgs.put( "IOServerCmd", "ioscli " + command );
    CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                        "SendIOServerCMD",
                                                        inArgs,
                                                        outArgs );
    // Returns null if the adapter sent no "CmdRetMsg" entry.
    return (String)outArgs.get( "CmdRetMsg" );
  }

}
