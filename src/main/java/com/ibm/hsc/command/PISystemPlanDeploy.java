package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PISystemPlanDeploy extends InteractiveCmdImpl {

  public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
  
  public static final String VALLOG = "/var/hsc/log/deploy_validation.log";
  
  private static final int NUM_VALID_PARMS = 7;
  public static final String DEFAULTED = "DEFAULTED";
  
  private String m_managedSystem;
  private String m_filename;
  private String m_option;
  private String m_force;
  private String m_plan;
  private String m_verbose;
  private String m_commands;
  private String m_inputItems;
  private String[] m_inputItemsList = null;
  private String m_confirm;
  private HashMap m_validParms = new HashMap(15, (float).5);
  private String m_intSysName = null;
  private PIHSCCECClient m_CECClient = null;

  private boolean deploy = false;
  private boolean commands = false;
  private boolean validate = false;
  private boolean produce_steps_list = false;
  private boolean verbose = false;
  private boolean force = false;
  private boolean commandOnly = false;
  private boolean confirm = true;
  private String planUID;
  private String planName;
  private PrintStream m_out;
  private boolean m_writeStatus;

  // Command name and parameters for this command
  private String m_commandName = null;
  private HashMap m_inputParameters;
  
  private PISystemPlanDeploy(final PIHSCCECClient cecClient, PrintStream out, boolean writeStatus) {
    m_CECClient = cecClient;
    m_out = out;
    m_writeStatus = writeStatus;
    m_intSysName = m_CECClient.getIntName();
    // Put valid parms into hashmap.
    m_validParms.put("-f", null);
    m_validParms.put("-o", null);
    m_validParms.put("-m", null);
    m_validParms.put("--force", null);
    m_validParms.put("--plan", null);
    m_validParms.put("-v", null);
    m_validParms.put("-c", null);
    m_validParms.put("-i", null);
    m_validParms.put("--confirm", null);
  }

  private void performCommand() throws PIHscClientException, Exception {
    Vector plans = null;
    PIActionHandle handle = null;
    PICECDataBean cecData = null;
    PIActionPlanListEntry planEntry = null;
    int partitionCount = 0;
    
    // Check that the user is permitted to run this command.
    if (!this.ciCheckPermit(getCurrentUser(),
                            CommandImpl.WUISUBSYS,
                            m_commandName,
                            m_inputParameters)) {
      throw new PIHscClientException("350B",
                                  "AcaMessages",
                                  "350B");
    }
    // Now check all the parameters for content and interactions
    checkParameters();
	
    //remove log for prior failed deploy if exists
	try {
		String VALLOG = "/var/hsc/log/deploy_validation.log";
		
		File log_validation = new File(VALLOG);
		
		if (log_validation.exists()) {
			if (log_validation.delete()) {
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("667399 PISystemPlanDeploy:performCommand " + VALLOG + " deleted successfully.");
			}
		
		}
		
		if (log_validation.createNewFile()) {
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("667399 PISystemPlanDeploy:performCommand " + VALLOG + " created successfully.");
		}
		else {
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("667399 PISystemPlanDeploy:performCommand Failed to create " + VALLOG);
			
		}
			
		
	} catch(FileNotFoundException e) {
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("667399 PISystemPlanDeploy:performCommand " + e.getMessage());
	}
	

	
    // Get the fully qualified plan file name.
    
    File csdmlFile = new File("/opt/hsc/data/sysplan" + File.separator + m_filename);
    if (!csdmlFile.exists()) {
      String[] parms = {m_filename};
      throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_CSDML_NOT_FOUND", parms, null);
    }

    // Now go get the plan list.
    plans = PIActionGetPlanList.getList(m_filename, m_out);

    // Use planName to get plan in plans
    if (!planName.equals(DEFAULTED)) {
      boolean planNameFound = false;
      StringBuffer planList = new StringBuffer();
      int plansLen = plans.size();
      for (int i = 0; i < plansLen; i++) {
        PIActionPlanListEntry plan = (PIActionPlanListEntry) plans.get(i);
        if (planName.equals(plan.getPlanSystemName())) {
          planNameFound = true;
          planEntry = plan;
          planUID = planEntry.getPlanUID();
          if (m_managedSystem.equals(DEFAULTED)) {
            m_managedSystem = planEntry.getPlanSystemName();
            m_CECClient = PISystemPlanUtils.getCeC(m_managedSystem);
          }
          break;
        }
        if (i != 0) planList.append(",");
		      planList.append(plan.getPlanSystemName());
      }
      if (!planNameFound) {
        String[] parms = {planName, m_filename, planList.toString().trim()};
        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_PLAN_NUMBER_NOTINPLAN", parms, null);
      }
    }
    else {
      // If more than one plan without name for the file fail.
      int size = plans.size();
      if (size > 1) {
        StringBuffer planList = new StringBuffer();
        for (int i = 0; i < size; i++) {
          PIActionPlanListEntry plan = (PIActionPlanListEntry) plans.get(i);
          if (i != 0) planList.append(",");
					    planList.append(plan.getPlanSystemName());
        }
        String[] parms = {m_filename, planList.toString().trim()};
        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_PLAN_NUMBER_DFTNOTALW", parms, null);
      }
      planEntry = (PIActionPlanListEntry) plans.get(0);
      planUID = planEntry.getPlanUID();
      planName = planEntry.getPlanSystemName();
      if (m_managedSystem.equals(DEFAULTED)) {
        m_managedSystem = planName;
        m_CECClient = PISystemPlanUtils.getCeC(m_managedSystem);
      }
    }

    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand checked plan name" + m_filename + "," + planName + "," + planUID);
	
    if (m_managedSystem.equals("") || m_managedSystem.equals(DEFAULTED)) {
      if (planName.equals(DEFAULTED)) {
        String[] parms = {m_filename};
        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_NONAME", parms, null);
      }
      else {
        String[] parms = {planName, m_filename};
        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_NONAMEUID", parms, null);
      }
	    }

    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand determine system state" + m_filename + "," + planName + "," + planUID);
	
    cecData = m_CECClient.getCECDataBean(new String[] {"state"});
    int cecState = cecData.getCecState().intValue();
	  if (!((cecState == 17) || CecState.isRunning(cecState))) {
      throw new PIHscClientException("8000",
                                     "HSCCIMExceptionBundle",
                                     "9010",
                                     (String[])null,
                                     null);
    }
    if (!CecState.isConnected(cecState) || CecState.isAuthorizationRequired(cecState)) {
      String[] parms = {cecData.getCECStateString()};
      throw new PIHscClientException("8000",
                                     "HSCCIMExceptionBundle",
                                     "0237",
                                     parms,
                                     null);
    }
    if (CecState.isRecovery(cecState) || CecState.isIncomplete(cecState)) {
      String[] parms = {cecData.getCECStateString()};
      throw new PIHscClientException("8000",
                                     "HSCCIMExceptionBundle",
                                     "0239",
                                     parms,
                                     null);
    }

    // When deploying, the managed system must have no active partitions
    // unless the --force option was given.
    if (deploy && !force) {
      if (PISystemPlanUtils.isActivePartitions(m_managedSystem)) {
        String[] parms = {m_managedSystem};
        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_ACTIVEPART", parms, null);
      }
    }

    if (!deploy && commands) {
      commandOnly = true;
    }

    // At this point know partition list is valid and system is valid
    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand get action handle" + m_filename + "," + planName + "," + planUID);
    if (verbose) {
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand set (CmdLineRouter.GOOD_STATUS) when verbose");
      String statusString = new Character('\0').toString();
      writeMessage(m_out, statusString);
    }
    if (verbose) {
      String[] parms = {m_managedSystem};
      writeMessage(m_out, "\n" + HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOY_VALIDATE_INV", "", parms));
    }
    handle = PIActionHandleInterface.getHandle(planEntry, m_managedSystem, force, m_CECClient, m_out, commandOnly, force);
    try {
      // Get plan cached data so we can check the validation versions
      PISystemPlanDeployCacheData planDataCached =
        PISystemPlanDeployCache.retrieve(handle.getDataCacheHandleValue());
      String returnedValue = PISystemPlanUtils.checkFileAppAndVers(m_filename,
                                                                   planDataCached.getSVDName(),
                                                                   planDataCached.getSVDVers(),
                                                                   planDataCached.getAppName(),
                                                                   planDataCached.getAppVers());
      if (!returnedValue.equals("")) {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand the file level is greater than this implementation: " + returnedValue);
        if (verbose) {
          // print the message and then continue....
          writeMessage(m_out, returnedValue);
        }
			
      }
	  

      Object planObj = planDataCached.getPlanFileDataStore().getSystemObject(handle.getplanUID());
      com.ibm.p2v.viewer.csdmlbeans.system.System hostSystem = 
        (com.ibm.p2v.viewer.csdmlbeans.system.System) planObj;
      // Now validate the hardware on the system then we can proceed with the deployment
      PIActionValidateResult valResult = null;

      try {
        valResult = PIActionValidatePlan.validateHardware(handle, m_managedSystem, m_CECClient, m_out);
        if (valResult.isValid()) {
          if (verbose) {
            Vector valMessages = valResult.getValidationMessages();
            for (int i = 0; i < valMessages.size(); i++) {
              writeMessage(m_out, "\n" + valMessages.get(i));
            }
            writeMessage(m_out, "\n");
          }
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand completed hardware validation." + m_filename + "," + planName + "," + planUID);
        }
        else {
          PIActionValidatePlan.writeMessagesToValidationLog(valResult);
          String[] logParms = {VALLOG};
          writeMessage(m_out, HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_WRITING_VALIDATION_LOG", "", logParms));
          String[] parms = {m_filename, m_managedSystem};
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand throwing because if invalid hardware validation." + m_filename + "," + planName + "," + planUID);
          throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_VALIDATE_ERROR", parms, null);
		}

        // Next step in validation is to validate the partitions on the server vs the plan.
        if (validate) {
          if (verbose && deploy) {
            String[] parms = {planEntry.getPlanFileName(), planName, planEntry.getPlanModel(), planEntry.getPlanType(), m_managedSystem};
            writeMessage(m_out, "\n" + HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_VALIDATING", "", parms) + "\n");
          }

          // Now validate the partitions on the system then we can proceed with the deployment
          valResult = PIActionValidatePlan.validatePartitions(handle, m_managedSystem, m_CECClient, m_out);
          if (valResult.isValid()) {
            if (verbose) {
              Vector valMessages = valResult.getValidationMessages();
              for (int i = 0; i < valMessages.size(); i++) {
                writeMessage(m_out, "\n" + valMessages.get(i));
              }
              writeMessage(m_out, "\n");
            }
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand completed virtual validation." + m_filename + "," + planName + "," + planUID);
          }
          else {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand throwing because if invalid partition validation." + m_filename + "," + planName + "," + planUID);
            String[] parms = {m_filename, m_managedSystem};
            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_VALIDATE_ERROR", parms, null);
          }
        }
      }
      catch (PIHscClientException e) {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand: catching PIHscClientException from validation.");
        if (valResult != null) {
          Vector valMessages = valResult.getValidationMessages();
          for (int i = 0; i < valMessages.size(); i++) {
            writeMessage(m_out, "\n");
            writeMessage(m_out, (String) valMessages.get(i));
          }
        }
        writeMessage(m_out, "\n");
        throw e;
      }

      com.ibm.p2v.viewer.csdmlbeans.system.System sys = 
        (com.ibm.p2v.viewer.csdmlbeans.system.System) planDataCached.getMngSysDataStore().getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, 
          com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).get(0);

      if (sys.getChildren_Partition() != null) {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand  there are " + sys.getChildren_Partition().size() + " partitions on the managed system.  Need to look to see if any provisioning items on any of these of the existing partitions. ");

        // The provisioning check on existing partitions always passes.
        PIActionValidateResult provResult = new PIActionValidateResult();
        provResult.setValid(true);
		  
        if (provResult.isValid() == false) {
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand throwing because if invalid provsioning partition validation - there" +
                                                                                                                            "are some provisioning items found on the managed system." + m_filename + "," + planName + "," + planUID);
          if (provResult != null) {
            Vector valMessages = provResult.getValidationMessages();
            for (int i = 0; i < valMessages.size(); i++) {
              writeMessage(m_out, "\n");
              writeMessage(m_out, (String) valMessages.get(i));
            }
          }
          writeMessage(m_out, "\n");
          String[] parms = {m_filename};
          throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_VALIDATE_ERROR", parms, null);
        }
        else if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand completed virtual validation looking for provisioning." + m_filename + "," + planName + "," + planUID);
      }
      // Get the specifics on what needs to be deployed based on plan provided.
      planDataCached.setSystemPlanList(m_filename, planUID);
      PISystemPlanObjList objList = planDataCached.getSystemPlanObjectList();
      if (PISystemPlanUtils.isTracing()) trcObjList(objList, planUID);
      if (objList.isAllItemsImplemented()) {
        if (verbose) {
          String[] parms = {planEntry.getPlanFileName(), planName, planEntry.getPlanModel(), planEntry.getPlanType(), m_managedSystem};
          writeMessage(m_out, "\n" + HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ALLITEMSDEPLOYED", "", parms) + "\n");
        }
      }
      else {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand items to implement in plan." + m_filename + "," + planName + "," + planUID);
        StringBuffer outList = null; // UID list for data bean.
        if (verbose && !deploy && !commands) {
          // Only need to put out the list if displaying it verbosely and not
          // deploying anything.
          outList = new StringBuffer();
          outList.append(objList.toUIDOutList());
          if (outList.length() != 0) {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand item list" + m_filename + "," + planName + "," + planUID + "," + outList.toString().trim());
          }
        }

        Hashtable partitions = new Hashtable();

        if (deploy || commandOnly) {
          if (verbose) {
            if (!commandOnly) {
              String[] parms = {planEntry.getPlanFileName(),
                                planName,
                                planEntry.getPlanModel(),
                                planEntry.getPlanType(),
                                m_managedSystem};
              writeMessage(m_out, "" + "\n" + HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                                                                 "CSDML_FILE_DEPLOYING", "", parms) + "\n");
            }
            else {
              String[] parms = {planEntry.getPlanFileName(), planName, m_managedSystem};
              writeMessage(m_out, "" + "\n" + HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                                                                 "CSDML_FILE_DEPLOY_COMMANDS", "", parms) + "\n");
            }
          }

          Vector actionItems = PIActionGetItemList.getList(handle);
          if (PISystemPlanUtils.isTracing()) trcActionItems(actionItems, 1);

          if (m_inputItemsList != null) {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand In specified deploy list for: " + m_filename + ":" + m_managedSystem + ":" + planUID);

            DataStore aPlanDS = planDataCached.getPlanFileDataStore();

            StringBuffer invalidLPARSStr = new StringBuffer();
            for (int i = 0; i < m_inputItemsList.length; i++) {
              if (aPlanDS.getSystemObject(m_inputItemsList[i]) == null) {
                if (i != 0) invalidLPARSStr.append(",");
						  invalidLPARSStr.append(m_inputItemsList[i]);
						}
					}
				 
            if (invalidLPARSStr.toString().length() == 0) {
              String[] parms = {planName, m_filename, invalidLPARSStr.toString()};
              throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_BADUIDS", parms, null);
            }
			    
			    

            Hashtable userRequestedUIDList = new Hashtable();
            for (int i = 0; i < m_inputItemsList.length; i++) {
              userRequestedUIDList.put(m_inputItemsList[i], null);


            }
            
				
            if (!userRequestedUIDList.isEmpty()) {
              StringBuffer unImplementedLPARs = new
                StringBuffer();
              Iterator itr = userRequestedUIDList.keySet().iterator();
              String lparName = "";
              while (itr.hasNext()) {
                itr.next();
                final String uid = (String) itr.next();
                unImplementedLPARs.append(" " + uid);
				  }
              String[] parms = {planName, m_filename, unImplementedLPARs.toString()};
              throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_BADUIDLIST", parms, null);
			  }
		}


          // Backup the system information.
          if (!commandOnly) {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand call to back up system " + m_managedSystem + " as part of deploy for " + m_filename + ", " + planName + ", " + planUID);
            String backupFile = PISystemPlanUtils.backupPartitionConfig(handle);
            if (verbose) writeMessage(m_out, "\n" + backupFile + "\n");
          }
          Hashtable deployedItems = new Hashtable();
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand " + partitions.size() + " items in parttition table.");
          deploy(handle, actionItems, deployedItems, partitions);
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand " + partitions.size() + " items in parttition table after deploy.");
          partitionCount = deployedItems.size(); //this is confusing since it means both partition and other resources
        }
		
        if (deploy && !commandOnly) {
          if (handle.hasOSInstall()) {
            // First get the list of OS install items that need to be deployed.
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand there are OS install related items to implement in plan." + m_filename + "," + planName + "," + planUID);
            Vector osItemList = PIActionGetItemOSList.getList(handle, partitions);
		    if (verbose) {
              String[] parms = {planEntry.getPlanFileName(), planName, planEntry.getPlanModel(), planEntry.getPlanType(), m_managedSystem};
              writeMessage(m_out, "\n" + HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOYING_OS_ITEMS", "", parms) + "\n");
              }
            Vector deferredItemsList = new Vector();
            Hashtable OSResultList = new Hashtable();
            // try to deploy the found OS install items to the system
            Vector newDeferredItems = deployOS(handle, osItemList, OSResultList, "", "", m_out);
            if (PISystemPlanUtils.isTracing()) {
              PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: 660412 finished OS item about deploy OS children -  have found " + deferredItemsList.size() + " child OS items " + " adding " + newDeferredItems.size() + " child OSes found and not deployed to the list of planned OS children ");
            }
            deferredItemsList.addAll(newDeferredItems);
            if (PISystemPlanUtils.isTracing()) {
              PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: 660412 finished OS item about deploy OS children -  have found " + deferredItemsList.size() + " child OS items " + " there are now " + deferredItemsList.size() + " child OSes found and not deployed to the list of planned OS children ");
            }
            partitionCount = partitionCount + OSResultList.size(); //this is confusing since it means both partition and other resources.
            //the check so we don't go to into osInstall when no child items are found
            if (deferredItemsList.size() > 0) {
              // deploy the child OS items that were deferred until their parents were deployed
              if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: 660412 finished OS item about deploy OS children -  have found " + deferredItemsList.size() + " child OS items " + " that are ready deploy later for all the parent OSes deployed ");
              // the deferred OS Install items are deployed without asking the user a second time
              // for permission (no confirmation is prompted)
              deployOS(handle, deferredItemsList, OSResultList, "", "", m_out);
            }
          }
          if (verbose && deploy) {
            String[] parms = {planEntry.getPlanFileName(),
                              planName,
                              planEntry.getPlanModel(),
                              planEntry.getPlanType(),
                              m_managedSystem,
                              Integer.toString(partitionCount)};
            if (partitionCount > 0) {
              writeMessage(m_out, HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOYED", "", parms));
            }
            else {
              writeMessage(m_out, HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_NOITEMSDEPLOYED", "", parms));
            }
          }
        }
      }
    }
    finally {
      PIActionHandleInterface.closeHandle(handle);
    }

    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:performCommand this is END of deploy for plan file " + m_filename + ", " + planName + ", " + planUID);
	  
    if (m_writeStatus) {
      m_writeStatus = false;
      String EOTString = new Character('\0').toString();
      writeMessage(m_out, EOTString);
    }

  }

  // The method to deploy the items.
  private void deploy(final PIActionHandle handle,
                      final Vector items,
                      Hashtable deployedItems,
                      Hashtable partitions) throws PIHscClientException, Exception {
    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeploy:deploy");
    PIActionDeployResult deployResult = null;
    Vector childList = new Vector();
    for (int i = 0; i < items.size(); i++) {
      PIActionableItem itemToDeploy = (PIActionableItem) items.get(i);
      if (!itemToDeploy.isImplemented() && !deployedItems.containsKey(itemToDeploy.getId())) {
        //debug
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deploying item " + itemToDeploy.getId());
        deployResult = PIActionDeployItem.deployItem(handle, itemToDeploy, m_CECClient, m_out);
        deployedItems.put(itemToDeploy.getId(), itemToDeploy);
        if (itemToDeploy instanceof PIActionableItemPartition) {
          //the following hashtable is used by reboot and open termial
          partitions.put(itemToDeploy.getId(), itemToDeploy);
		  }
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployed item " + itemToDeploy.getId()); //debug
        if (verbose) {
          Vector resultMessages = deployResult.getResultMessages();
          int destroyIndex = 0;
          writeMessage(m_out, "\n");
          if (!commands) {
            if (resultMessages.size() > 1) {
                        destroyIndex = 1;
		                }
          }
          
          for (int j = destroyIndex; j < resultMessages.size(); j++) {
            writeMessage(m_out, (String) resultMessages.get(j));
            writeMessage(m_out, "\n");
          }
        }
      }
	  
      if (itemToDeploy.hasChildren()) {
        Vector localChildList = itemToDeploy.getChildren();
        Vector children = new Vector();
        for (int j = 0; j < localChildList.size(); j++) {
          final PIActionableItem child = (PIActionableItem) localChildList.get(j);	
          if (!deployedItems.containsKey(child.getId()))
          {
            if (child instanceof PIActionableItemPartition) {
                // child partitions are collected and deployed after the other items
                childList.add(child);
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:found child partition item "  + child.getId() + " of item " + itemToDeploy.getId()); //debug
            }
            else if (child.isDeployable()) {
                children.add(child);
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:found child item " + child.getId() + " of item " + itemToDeploy.getId()); //debug
            }
          }
        }
        if (children.size() > 0) {
          deploy(handle, children, deployedItems, partitions);
          	}
			}
		}
	  
    
    //now process any children we found that are partitions
    if (childList.size() > 0) {
        deploy(handle,  childList, deployedItems, partitions);
    }
    
    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeploy:deploy");
  }


  // Deploys the OS install items and returns the child OS items still to be deployed.
  private Vector deployOS(PIActionHandle handle,
                                           Vector items,
                                           Hashtable deployedItems,
                                           String hmcName,
                                           String imagePath,
                       PrintStream out) throws PIHscClientException, Exception {

    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeploy:deployOS");

    PIActionDeployResult deployResult = null;
    PIActionableItem deployed = null;
    Vector deferredItemsList = new Vector(); // child OS items that are deployed later by the caller

    PIActionableItemProfileOS itemToDeployOS = null; //debug
    boolean osIncomplete = false;  //set this flag to try to notify when the os item in question was not scoped correctly.


    for (int i = 0; i < items.size(); i++) {

      deployed = (PIActionableItem) items.get(i);
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: found OS install item " + deployed.getId() + " " + deployed.getLabel()) ;

      // Remember the last OS item seen; its partition and profile names are used in messages.
      if (deployed instanceof PIActionableItemProfileOS) {
          itemToDeployOS = (PIActionableItemProfileOS) deployed;
      }
      
      if (deployed.isImplemented() || deployed.isDeployable()) {
          
          if (!deployed.isImplemented() && deployed instanceof PIActionableItemProfileOS) {
              itemToDeployOS = (PIActionableItemProfileOS) deployed;

              if (itemToDeployOS.isDefinitionComplete() == false) {
                  if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:found OS install item " + deployed.getId() + " " + deployed.getLabel() +
                                                                                  " that referenced an osinstall resource was not in completes state. Item is skipped.") ;
                  if (itemToDeployOS.isDefinitionComplete() == false) {
                      osIncomplete = true; 
                      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: #### found OS install item " + deployed.getId() + " " + deployed.getLabel() +
                                                                                  " that referenced an osinstall resource IS STILL not in completes state. After HARDCODING Item is skipped.") ;
                      String[] parms = {itemToDeployOS.getLabel(), planName, m_managedSystem, itemToDeployOS.get_partitionName(), itemToDeployOS.get_profileName()};
                      if (verbose) {
                          writeMessage(m_out, HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_OS_NOT_COMPLETE", "", parms));
                          }                      
                      break;
                  }
                  else {
                      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: #### found OS install item " + deployed.getId() + " " + deployed.getLabel() +
                              " PATCH WORKED osinstall resource IS  in complete state.") ;
                  }
              }
          }
          else {
              if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:found OS install item " + deployed.getId() + " " + deployed.getLabel() +
                                                                                " OR was type " + deployed.getClass() + " OR item was detected as IMPLEMENTED " + deployed.isImplemented() +
                                                                                  ". NON-OS item is skipped.") ;
          }

          // deploy the item if it is not implemented and has not been deployed yet
          if (!deployed.isImplemented() && !deployedItems.containsKey(deployed.getId())) {
              if (confirm && handle.requiresConfirmation()) {
                  if (confirmDeploy() == false) {
                      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:deploying install or provisioning items was NOT confirmed."); //debug
                      return deferredItemsList; //return the list of osinstall items that do not have children processed
                  }
                  else {
                      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:deploying install or provisioning items was CONFIRMED."); //debug
                      confirm = false;
                  }
              }

              if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:deploying OS item " + deployed.getId() + " type " + deployed.getClass()); //debug

              OSInstallStatusMessageStore statusMessageStore = new OSInstallStatusMessageStore();

              deployResult = PIActionDeployItem.deployItem(handle, deployed, m_CECClient, m_out,  statusMessageStore);
              deployedItems.put(deployed.getId(), deployed);

              if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:deployed OS item " + deployed.getId() + " type " + deployed.getClass()); //debug

              if (verbose) {
                  Vector resultMessages = deployResult.getResultMessages();
                  int destroyIndex = 0;

                  writeMessage(m_out, "\n");
                  if (!commands) {
                      if (resultMessages.size() > 1) {
                          destroyIndex = 1;
                      }
                  }
                  for (int j = destroyIndex; j < resultMessages.size(); j++) {
                      writeMessage(m_out, (String) resultMessages.get(j));
                      writeMessage(m_out, "\n");
                  }
              }
          } //end of if (!deployed.isImplemented() && !deployedItems.containsKey(deployed.getId())) {
      } //end of if (deployed.isImplemented() || deployed.isDeployable()) {
      else {
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:found OS item " + deployed.getId() + " " + deployed.getLabel() +
                                                                            " that was NOT deployable. Item is skipped.") ;
          String[] parms = {deployed.getLabel(), planName, m_managedSystem,
                            itemToDeployOS == null ? "" : itemToDeployOS.get_partitionName(),
                            itemToDeployOS == null ? "" : itemToDeployOS.get_profileName()};
          writeMessage(m_out, HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_CANNOT_DEPLOY", "", parms));
          break;
      } //end of else

  } //end of for loop



      if (osIncomplete) {
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: Found Children for OS items but at keast one OS item did not have complete information so the children are skipped") ;          String[] parms = {planName, m_managedSystem};

          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeploy:deployOS: THROWING since there was at least one OS that did not have complete info.");
          throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_OS_NOT_COMPLETE_ERROR", parms, null);
      }

      //After processing all of the list? At least confirm before proceeding with children install.
      if (confirm && handle.requiresConfirmation()) {
          if (confirmDeploy() == false) {
              if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:deploying install or provisioning items was NOT confirmed."); //debug
              return deferredItemsList; //return the list of osinstall items that do not have children processed
          }
          else {
              if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:deploying install or provisioning items was CONFIRMED."); //debug
              confirm = false;
          }
      }

      // After the OSes have been deployed we can go check for later children and then deploy them if we find them.
      // Child OS items are only collected here and returned to the caller.
      for (int i = 0; i < items.size(); i++) {
        PIActionableItem parent = (PIActionableItem) items.get(i);
        if (parent.hasChildren()) {
          Vector childList = parent.getChildren();
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: Found Children for Item " + parent.getId() + " childList is " + childList);
          Vector children = new Vector();
          for (int j = 0; j < childList.size(); j++) {
            PIActionableItem child = (PIActionableItem) childList.get(j);	
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: 660412  Child ActionItem UID" + child.getId() + " type " + child.getClass() + " isImplemented " + child.isImplemented() + " isDeployable " + child.isDeployable());
            if (!deployedItems.containsKey(child.getId())) {
              if (!child.isImplemented() && child.isDeployable()) {
                  //We really don't want to deploy any OS install items yet. They have to be done later
                  if (child instanceof PIActionableItemProfileOS) {
                      deferredItemsList.add(child); // can not deploy the OS items
                      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: 660412 found child item " + child.getId() + " of item " + parent.getId() + " that WAS OS item - adding to list of " + deferredItemsList.size() + "");
                  }
                  else {
                    children.add(child);
                    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: 660412 found child item " + child.getId() + " of item " + parent.getId()+ " that was NOT OS item ");
                  }
                  	
               }
               if (!child.isImplemented() && !child.isDeployable()) {
                   if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS:child item " + child.getId() + " of item " + parent.getId()+ " NOT DEPLOYABLE"); //debug
                   if (verbose) {
                        // print the message and then continue....
                       String tempString = child.getActionText() + " item for partition " + child.getLabel() + " " + " is not deployable. It's deployment is skipped.";
                       writeMessage(m_out, "\n" + tempString + "\n");
                   }
               }
            }
            else
              {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: 660412  Child ActionItem UID" + child.getId() + " type " + child.getClass() + " was found in deployedList so not added to child item's list for " + parent.getId());
              }
          }
          if (deferredItemsList.size() > 0) {
                    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: 660412 OS children for deployed OS item " + parent.getId() + " so far have found " + deferredItemsList.size() + " child OS items " + " added to list to be deploy later when all the parent non-OS items deployed ");
            }
          if (children.size() > 0) {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:deployOS: 660412 Deploying NON OS child item's list for parent item " + parent.getId() + "  There are " + children.size() + " non-OS child items. ");
              deferredItemsList.addAll(deployOS(handle, children, deployedItems, new String(), new String(), out));
          }
        }
      }

      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeploy:deployOS: 660412 : there are " + deferredItemsList.size() + " child  OS items that have to be deployed still."); //debug
      return deferredItemsList;

  }

  // method called to confirm the deployment of OS install items
  private boolean confirmDeploy()
    throws PIHscClientException {
    boolean confirmed = false;

    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeploy:confirmDeploy");
    confirmed = doConfirmation(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "VIOS_DEPLOY_OS_CONFIRMATION"), getInputStream(), m_out);
    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeploy:confirmDeploy: " + confirmed);

    return confirmed;
  }
  protected static void writeMessage(PrintStream out, String messageText)
    throws PIHscClientException {
    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanDeploy:writeMessage" + messageText);
    writeMessage(3, out, messageText);
    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanDeploy:writeMessage");
  }

  // This method checks the input parameters.
  private void checkParameters() throws PIHscClientException {
    // This is the CSDML file to use for this command.
    if (m_filename == null || m_filename.length() == 0) {
      String[] parms = {"-f"};
      throw new PIHscClientException("8000",
                                     CMD_LINE_BUNDLE,
                                     "REQUIRED_PARMS_ERROR",
                                     parms,
                                     null);
    }
    m_filename = m_filename.trim();

    if (m_option == null ||
        m_option.length() == 0) {
      String[] parms = {"-o"};
      throw new PIHscClientException("8000",
                                     CMD_LINE_BUNDLE,
                                     "REQUIRED_PARMS_ERROR",
                                     parms,
                                     null);
    }

    m_option = m_option.trim();
    if (m_option.equals("dv")) {
      deploy = true;
      validate = true;
    }
    else if (m_option.equals("v")) {
      validate = true;
    }
    else if (m_option.equals("d")) {
      deploy = true;
    }
    else {
      String[] parms = {m_option};
      throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_DEPLOY_OPTION_INVALID", parms, null);
    }

    // if managed system is null or not provided default the name to that of the plan.
    if (m_managedSystem == null) m_managedSystem = DEFAULTED;

    // Check plan if none provided it is defaulted later.
    if (m_plan != null) planName = m_plan.trim(); else planName = DEFAULTED;
    // Check the verbose option
    if (m_verbose != null) verbose = true; else verbose = false;
    // Check the commands option
    if (m_commands != null) commands = true; else commands = false;
    // Check the forceOption
    if (m_force != null) {
      force = true;
      if (!deploy) {
        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_FORCE_OPTION_INVALID", (String[])null, null);
      }
    }
    // Check the confirmOption
    if (m_confirm != null) confirm = false; else confirm = true;

    // Input items are not supported
    if (m_inputItems != null) {
      if (m_option.equals("v")) {
        String[] parms = {"-i"};
        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_INPUT_NOT_VALID_ERROR", parms, null);
      }
      else {
        String[] parms = {"-i"};
        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_FUNCTION_NOT_SUPPORTED", parms, null);
      }
    }

    // Validate the file name for illegal characters
    PISystemPlanUtils.checkFileName(m_filename);

  }

  // This method maps the parameters to the corresponding variables.
  private void mapParameters(final HashMap inputParms) throws PIHscClientException {

    m_inputParameters = inputParms;

    // First get all of the parameters and put into strings.
    m_filename = (String) inputParms.get("-f");
    m_option = (String) inputParms.get("-o");
    m_managedSystem = (String) inputParms.get("-m");
    m_force = (String) inputParms.get("--force");
    m_plan = (String) inputParms.get("--plan");
    m_verbose = (String) inputParms.get("-v");
    m_commands = (String) inputParms.get("-c");
    m_inputItems = (String) inputParms.get("-i");
    m_confirm = (String) inputParms.get("--confirm");
  }

  // This method prints out the help information.
  public static void printHelp(PrintStream out, boolean writeStatus) {

    if (writeStatus) {
      String EOTString = new Character('\0').toString();
      out.print(EOTString);
    }
    out.println(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "DEPLOYSYSPLAN_HELP"));
  }



  // This method is for calling the deploy command from the router.
  public static int callCommandFromRouter(PIHSCCECClient cecClient,
                                          String[] args,
                                          InputStream in,
                                          PrintStream out,
                                          boolean writeStatus,
                                          String sttyId) {
    PISystemPlanDeploy deploy = null;
    int rc = 0;

    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:callCommandFromRouter: initalizing rc to " + rc + " starting up.");
    // Put parms into a List and pass to parse.
    List parmsList = new ArrayList(args.length);

    // Set up defaults and number of valid parameters.
    deploy = new PISystemPlanDeploy(cecClient, out, writeStatus);
    deploy.setInputStream(in);
    deploy.setSttyId(sttyId);

    // Put in the command name for this command
    deploy.m_commandName = args[0];

    // Parse the parameters and get back a hashmap with the parms.
    try {
      // The command arguments are all parms but the first so put all the other parms in

      //the list.
      for (int i = 1; i < args.length; i++) {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:callCommandFromRouter:parm " + i + " is " + args[i]);
        parmsList.add(args[i]);
      }

      HashMap inputParms = PIHMCCommandUtils.parseParameters(parmsList, deploy.m_validParms);
      deploy.mapParameters(inputParms);
      deploy.performCommand();
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy::callCommandFromRouter arg: before end.print(CmdLineRouter.GOOD_STATUS)"); //debug
      out.print('\0');
      rc = 0; //success
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:callCommandFromRouter: set finishing rc to " + rc + " after perform command. Only gets here when command works.");
    }
    catch (PIHscClientException e) {
      if (writeStatus) {
        out.print('\u0001');
      }
      e.printStackTrace(System.out);
      String badUsrPermitExId = "350B";
      if ("8000".equals(e.getHscExId())) {
        // this message is destined for the error io stream, not the trace file
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:callCommandFromRouter: command syntax error.");
        out.println(e.getMessage());
      }
      else if (badUsrPermitExId.equals(e.getHscExId())) {
        out.println(e.getMessage());
      }
      else {
        String exMessage = "";
        exMessage = e.getMessage();
        if (exMessage == null || exMessage.length() == 0) {
          exMessage = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
        }
        out.println(exMessage);
      }
      out.print('\u0001');
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:callCommandFromRouter: setting rc to " + rc + " after command failed with client exception.");
      rc = 1;	
    }
    catch (Exception exp) {
      if (writeStatus) {
        out.print('\u0001');
      }
	    
      exp.printStackTrace(out);
      out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));

      out.print('\u0001');
      rc = 1;
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:callCommandFromRouter: setting rc to " + rc + " after command failed with unknown exception.");
    }
    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:callCommandFromRouter: returning with rc set to  " + rc);
    return rc;
  }



   private static void trcObjList(PISystemPlanObjList pisp_obj_list, String planUid) {
        PISystemPlanUtils.cliPushTrace("PISystemPlanDeploy:trcObjList");

        PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:trcObjList:  Object list plan " + planUid);

        //----- iterate through objList and print out all elements inside	   
        Vector v = pisp_obj_list.getList();   // get list in PISystemPlanObjList

        for (int i = 0; i < v.size(); i++) {

            PISystemPlanObjPart part = (PISystemPlanObjPart) v.get(i);
            PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:trcObjList: Object list partition" + part.getUID() + part.isImplemented() + part.isHost() + part.getPartitionId());

            Vector v_prof = part.getProfiles();     // get profiles in part

            for (int o = 0; o < v_prof.size(); o++) {      // iterate and print profs

                PISystemPlanObjPartProf prof_obj = (PISystemPlanObjPartProf) v_prof.get(o);

                PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:trcObjList: Object list profile" + prof_obj.getUID() + prof_obj.isImplemented() + prof_obj.getProfileName());
            }

            if (part.isHost()) {

                Vector v_hparts = part.getHostedPartitions();

                for (int p = 0; p < v_hparts.size(); p++) {

                    PISystemPlanObjPart h_part = (PISystemPlanObjPart) v_hparts.get(p);

                    PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:trcObjList: Hosted partition" + h_part.getUID() + h_part.isImplemented() + h_part.getPartitionId());

                    Vector v_hprofs = h_part.getProfiles();     // get profiles in part

                    for (int o = 0; o < v_hprofs.size(); o++) {      // iterate and print profs

                        PISystemPlanObjPartProf prof_obj = (PISystemPlanObjPartProf) v_hprofs.get(o);

                        PISystemPlanUtils.cliAddTrace("PISystemPlanDeploy:trcObjList: Hosted partition's profile" + prof_obj.getUID() + prof_obj.isImplemented() + prof_obj.getProfileName());
                    }
                }
            }
        }
        PISystemPlanUtils.cliPopTrace("PISystemPlanDeploy:trcObjList");
    } // end of method trcObjList


    private static void trcActionItems(Vector actionItems, int li) {
        PISystemPlanUtils.cliPushTrace("PISystemPlanDeploy:trcActionItems");

        PISystemPlanUtils.cliAddTrace("trcActionItems: At level " + li + "  " + actionItems.size() + " actionable items ");

        for (int i = 0; i < actionItems.size(); i++) {

            PIActionableItem aItem = (PIActionableItem) actionItems.get(i);


            if (aItem instanceof PIActionableItemPartition) {
              PISystemPlanUtils.cliAddTrace("trcActionItems: Partition " + aItem.getId() + " " + aItem.isImplemented() + " " + aItem.getLabel() + " " + aItem.getActionText() + " " + aItem.isRequired());
            } else if (aItem instanceof PIActionableItemPartitionProfile) {
              PISystemPlanUtils.cliAddTrace("trcActionItems: Partition Profile " + aItem.getId() + " " + aItem.isImplemented() + " " + aItem.getLabel() + " " + aItem.getActionText() + " " + aItem.isRequired());
            } else if (aItem instanceof PIActionableItemProfileAdapters) {
              PISystemPlanUtils.cliAddTrace("trcActionItems: Adapter " + aItem.getId() + " " + aItem.isImplemented() + " " + aItem.getLabel() + " " + aItem.getActionText() + " " + aItem.isRequired());
            } else if (aItem instanceof PIActionableItemProfileVirtualEntity) {
              PISystemPlanUtils.cliAddTrace("trcActionItems: VirtualEntity " + aItem.getId() + " " + aItem.isImplemented() + " " + aItem.getLabel() + " " + aItem.getActionText() + " " + aItem.isRequired());
            } else {
              PISystemPlanUtils.cliAddTrace("trcActionItems: OTHER ActionableItem " + aItem.getId() + " " + aItem.isImplemented() + " " + aItem.getLabel() + " " + aItem.getActionText() + " " + aItem.isRequired());
            }

		  
            if (aItem.hasChildren()) { // don't bother unless has some children
                trcActionItems(aItem.getChildren(), li + 1);
            }
        }


        PISystemPlanUtils.cliPopTrace("PISystemPlanDeploy:trcActionItems");
    } // end of trcActionItems(Vector actionItems, int li)




}
