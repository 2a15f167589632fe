package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;

import java.io.PrintStream;

/**
 *   This class is used for the deployment of a Linux operating system.
 */
public class PISystemPlanDeployOSLINUX extends PISystemPlanDeployOSAIXLINUX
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
   PISystemPlanDeployOSLINUX(PIActionableItemProfileLINUXInstall OperatingSystem,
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
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSLINUX");
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSLINUX");
   }

   /** Call super class deploy method
    *
    * @exception com.ibm.hsc.common.exceptions.PIHscClientException
    */
   public void deployOSLINUX() throws PIHscClientException
   {
      // The trace labels here reuse the AIX class and method names, so Linux deploys show under
      // those labels in the trace.
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanDeployOSAIX::deployOSAIX()");
      // call the super class generic method to deploy the OS
      deployOS();
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanDeployOSAIX::deployOSAIX()");
   }

}
