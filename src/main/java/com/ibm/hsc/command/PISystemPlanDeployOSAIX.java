package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;

import java.io.PrintStream;

/**
 *   This class is used for the deployment of an AIX operating system.
 */
public class PISystemPlanDeployOSAIX extends PISystemPlanDeployOSAIXLINUX
{

   /** Constructor.
    *
    * @param OperatingSystem operating system to be deployed
    * @param osiParams operating system install messages from the CSDML
    * @param uniqueName csdml unique name for this operating system.
    * @param handle var containing system name to be used for the deployment.
    * @param ds datastore containing the csdml.
    * @param cecClient CEC Client Object
    * @param ps stream messages are passed on to
    * @param buildCommandOnly flag to only build the commands rather than run them
    */
   PISystemPlanDeployOSAIX(PIActionableItemProfileAIXInstall OperatingSystem,
                               OSInstallStatusMessageStore osiParams,
                               String uniqueName,
                               PIActionHandle handle,
                               DataStore ds,
                               PIHSCCECClient cecClient,
                               PrintStream ps,
                               boolean buildCommandOnly
                              )
   {
      // call super
      super(OperatingSystem,osiParams,uniqueName,handle,ds,cecClient,ps,buildCommandOnly);
      // Tracing starts only after super returns, because the superclass constructor call has to
      // come first.
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSAIX");
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIX");
   }

   /** Call super class deploy method
    *
    * @exception com.ibm.hsc.common.exceptions.PIHscClientException
    */
   public void deployOSAIX() throws PIHscClientException
   {
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSAIX::deployOSAIX()");
      // call the super class generic method to deploy the OS
      deployOS();
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIX::deployOSAIX()");
   }

}
