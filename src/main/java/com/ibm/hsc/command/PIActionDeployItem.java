/*
 * Deploys one actionable item from a CSDML system plan onto a managed system, picking a
 * type-specific deployer for the item and returning its PIActionDeployResult. The four public
 * deployItem overloads differ only in where status text goes and who handles failures, and all of
 * them funnel into deployIt. deployIt first finds or creates a PISystemPlanDeployCacheData entry
 * for the handle's cache key, under a lock on the handle, and takes the plan-file DataStore from
 * it. It then dispatches on the item's runtime type. For OS-install items it polls until the
 * install command ends, copying messages from the OSInstallStatusMessageStore to the status stream
 * while writeToOutput is true.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * This class provides the primary public interface to the deployment of an Actionable Item.
 * An Actionable Item is an item that can be deployed using the P2V CSDML model.
 */
public class PIActionDeployItem {

	/**
	 * Resource bundle name passed to HSCResourceBundleUtil when the capturing overloads build the
	 * localized CSDML_FILE_DEPLOY_FAIL message for an unexpected exception.
	 */
	public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

  /**
   * This API is used to deploy an Actionable Item on a host machine.
   * An Actionable Item is an item that can be deployed using the P2V CSDML model.
   *  
   * @param handle 
   *          contains information on which CSDML system plan  and the planUID needs to be deployed 
   *  
   * @param item
   *          Actionable item to be deployed
   * @param ceC
   *          contains information on which actual hosting system the target system (or target plan) 
   *          needs to be deployed
   * @param statusout
   *          Output stream to be used to display deployment status upon deployment.
   * @param store
   *          Message store that receives the OS install status messages.
   *  
   * @return a PIActionDeployResult
   *  
   * @exception PIHscClientException
   * @exception Exception
   */
  public static PIActionDeployResult deployItem(PIActionHandle handle, PIActionableItem item,
                                                PIHSCCECClient ceC, PrintStream statusout,
                                                OSInstallStatusMessageStore store)
    throws PIHscClientException, Exception {
    // The trace push here and the pop before the return bracket this call in the trace; the pop is
    // skipped when deployIt throws.
    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPushTrace("PIActionDeployItem:deployItem with handle and message store: " + handle.toString());

    // Uses the caller's client, stream and store with writeToOutput true, so queued OS-install
    // messages are echoed to statusout and also consumed from the caller's store. Exceptions are
    // not caught here and reach the caller.
    PIActionDeployResult result = deployIt(handle, item, handle.getSysName(), ceC, statusout, store, true);

    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployItem with " + "result: " + result.toString() +
                                    " The result is for the deployed " + "ActionItem with UID " + item.getId());
    return result;
  }


  /**
   * This API is used to deploy an Actionable Item on a host machine.
   * An Actionable Item is an item that can be deployed using the P2V CSDML model.
   * This API redirects the output (instead of writing to an outputstream).
   * Rather, the output can be received by the API caller using the PIActionDeployResult object.
   *  
   * @param handle 
   *          contains information on which CSDML system plan  and the planUID needs to be deployed 
   *  
   * @param item
   *          Actionable item to be deployed
   *  
   * @return a PIActionDeployResult
   *  
   * @exception PIHscClientException
   * @exception Exception
   */
  public static PIActionDeployResult deployItem(PIActionHandle handle,
                                                PIActionableItem item) throws PIHscClientException,
                                                                              Exception {
    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPushTrace("PIActionDeployItem:deployItem with handle: " + handle.toString());

    PIActionDeployResult result = null;
    // The managed-system client is resolved from the handle's system name before the try block, so
    // a failure in getCeC propagates to the caller and is not turned into a result.
    String systemName = handle.getSysName();
    PIHSCCECClient ceC = PISystemPlanUtils.getCeC(systemName);

    // Deployment output goes into an in-memory buffer instead of a console; the text is attached
    // to the returned result after deployment finishes.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Autoflush is on, so each println reaches the buffer at once; the explicit close below still
    // guarantees everything is flushed before the buffer is read.
    PrintStream out = new PrintStream(baos, true);
    
    // A fresh store is created per call, so the caller cannot see OS-install messages afterwards;
    // with writeToOutput true they are drained into the captured buffer instead.
    OSInstallStatusMessageStore store = new OSInstallStatusMessageStore();

    try {
      result = deployIt(handle, item, systemName, ceC, out, store, true);
    } catch (PIHscClientException e) {
      // A deployment failure becomes a result with status 1 and the exception's message, so this
      // overload reports errors through the result rather than by throwing.
      result = new PIActionDeployResult(item.getId(), 1, e.getMessage());
    } catch (Exception e) {
      // Catch unexpected exceptions.
      String[] args = new String[] {
        handle.getFileName(),
        Integer.toString(handle.getplanNum()),
        handle.getSysName()};
      // Unexpected exceptions are printed and then turned into a localized message built from the
      // plan file name, plan number and system name, in that order, as the bundle arguments.
      e.printStackTrace();
      String message = HSCResourceBundleUtil.getMessage(
    		  CMD_LINE_BUNDLE,
        "CSDML_FILE_DEPLOY_FAIL",
        "",
        args);
      result = new PIActionDeployResult(item.getId(), 1, message);
    }
   
    
    // Closing before toString makes sure every byte written through the PrintStream is in the
    // buffer; baos.toString decodes with the platform default charset.
    out.close();
    String messages = new String( baos.toString());
    // The captured text is appended both on success and on failure, so a failed result carries the
    // error message plus whatever was written before the failure.
    result.addResultMessage(messages);

    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployItem with " + "result: " + result.toString() +
                                    " The result is for the deployed " + "ActionItem with UID " + item.getId());
    return result;
  }

  /**
   * This API is used to deploy an Actionable Item on a host machine.
   * An Actionable Item is an item that can be deployed using the P2V CSDML model.
   *  
   * @param handle 
   *          contains information on which CSDML system plan  and the planUID needs to be deployed 
   *  
   * @param item
   *          Actionable item to be deployed
   * @param ceC
   *          contains information on which actual hosting system the target system (or target plan) 
   *          needs to be deployed
   * @param statusout
   *          Output stream to be used to display deployment status upon deployment.
   *  
   * @return a PIActionDeployResult
   *  
   * @exception PIHscClientException
   * @exception Exception
   */
  public static PIActionDeployResult deployItem(PIActionHandle handle, PIActionableItem item,
                                                PIHSCCECClient ceC,
                                                PrintStream statusout) throws PIHscClientException,
                                                                              Exception {
    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPushTrace("PIActionDeployItem:deployItem with handle: " + handle.toString());

    // Like the overload with a store, except that a new empty store is supplied, so any OS-install
    // messages are visible only through statusout.
    PIActionDeployResult result = deployIt(handle, item, handle.getSysName(), ceC, statusout, new OSInstallStatusMessageStore(), true);

    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployItem with " + "result: " + result.toString() +
                                    " The result is for the deployed " + "ActionItem with UID " + item.getId());
    return result;
  }

  /**
   * This API is used to deploy an Actionable Item on a host machine.
   * Status messages are not written to the output; they are left in the given message store.
   * The captured output is returned in the PIActionDeployResult.
   *  
   * @param handle 
   *          contains information on which CSDML system plan  and the planUID needs to be deployed 
   *  
   * @param item
   *          Actionable item to be deployed
   * @param store
   *          Message store that receives the OS install status messages.
   *  
   * @return a PIActionDeployResult
   *  
   * @exception PIHscClientException
   * @exception Exception
   */
  public static PIActionDeployResult deployItem(PIActionHandle handle, PIActionableItem item,
                                                OSInstallStatusMessageStore store)
    throws PIHscClientException, Exception {
    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPushTrace("PIActionDeployItem:deployItem with handle and message store: " + handle.toString());

    PIActionDeployResult result = null;
    String systemName = handle.getSysName();
    // The client is looked up outside the try block, so a getCeC failure is thrown to the caller
    // here too.
    PIHSCCECClient ceC = PISystemPlanUtils.getCeC(systemName);

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(baos, true);

    try {
      // writeToOutput is false: deployIt never reads from the store, so every OS-install status
      // message stays queued for the caller. Only other deployer output lands in the captured
      // buffer.
      result = deployIt(handle, item, systemName, ceC, out, store, false);
    } catch (PIHscClientException e) {
      // Same conversion as the capturing overload without a store: status 1 plus the exception
      // text.
      result = new PIActionDeployResult(item.getId(), 1, e.getMessage());
    } catch (Exception e) {
      // Catch unexpected exceptions.
      String[] args = new String[] {
        handle.getFileName(),
        Integer.toString(handle.getplanNum()),
        handle.getSysName()};
      e.printStackTrace();
      String message = HSCResourceBundleUtil.getMessage(
    		  CMD_LINE_BUNDLE,
        "CSDML_FILE_DEPLOY_FAIL",
        "",
        args);
      result = new PIActionDeployResult(item.getId(), 1, message);
    }

    // Close before reading so the buffer is complete, then attach it to whichever result was
    // produced.
    out.close();
    String messages = new String( baos.toString());
    result.addResultMessage(messages);

    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployItem with " + "result: " + result.toString() +
                                    " The result is for the deployed " + "ActionItem with UID " + item.getId());
    return result;
  }


  /**
   * Shared worker for all overloads. It resolves cached plan data for the handle and runs the
   * deployer matching the item's type. For OS installs it blocks until the command reports it has
   * ended. When writeToOutput is false, store messages are left untouched; when true, they are
   * removed from the store as they are written to statusout.
   */
  public static PIActionDeployResult deployIt(PIActionHandle handle,
                                       PIActionableItem item, String systemName,
                                       PIHSCCECClient ceC,
                                       PrintStream statusout, OSInstallStatusMessageStore store, boolean writeToOutput)
    throws PIHscClientException, Exception {

    // Two trace frames are pushed on entry. Each branch pops one before returning; an exception
    // thrown inside a branch skips that pop.
    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPushTrace("PIActionDeployItem:deployIt (" + item.getId() + " : " + item.toString() + ":" + systemName + ")");

    if (PISystemPlanUtils.isTracing())
      PISystemPlanUtils.cliPushTrace("646090 PIActionDeployItem:deployIt " +
                                     "writeToOutput=" + writeToOutput);

    // Both are filled in below; the cache entry supplies the run-from-GUI flag and the DataStore
    // that most deployers need.
    PISystemPlanDeployCacheData sysCacheData = null;
    DataStore datastore = null;

    // synchronize sysCacheData reference, since we modify it below in the
    // plan list creation.
    synchronized (handle) {
      // Look in the cache and see if there is a specific handle to
      // this system plan and planUID pair.  If no handle is found, then
      // create a new entry for this. Else, use the existing value.
      sysCacheData = PISystemPlanDeployCache.retrieve(handle.getDataCacheHandleValue());

      // First deployment for this cache key. A new entry is built from the plan file name, plan
      // UID and system name and stored. It is then read back, so the code keeps working with the
      // object the cache returns for the key.
      if (sysCacheData == null) {
        sysCacheData = new PISystemPlanDeployCacheData(handle.getFileName(),
                                                       handle.getplanUID(),
                                                       handle.getSysName());
        PISystemPlanDeployCache.store(sysCacheData,
                                      handle.getDataCacheHandleValue());
        sysCacheData = PISystemPlanDeployCache.retrieve(handle.getDataCacheHandleValue());
        // The system plan list is built only when the entry is created. Later calls with the same
        // key reuse the existing entry, so this setup runs once per key while the lock on the
        // handle is held.
        sysCacheData.setSystemPlanList(handle.getFileName(),
                                            handle.getplanUID());
      }
    }

    // Retrieve the plan file DataStore from the cache data.
    datastore = sysCacheData.getPlanFileDataStore();

    // Set by whichever branch matches. An item of none of the listed types falls through to the
    // final return null.
    PIActionDeployResult info = null;
    // The partition case is a standalone if that returns directly. The profile test below starts
    // the else-if chain that covers every other supported type.
    if (item instanceof PIActionableItemPartition) {
      PIActionableItemPartition partitionItem =(PIActionableItemPartition)item;
      PISystemPlanDeployPartition pdeploy =
        new PISystemPlanDeployPartition(partitionItem, systemName,
                                        datastore, ceC, statusout, handle.isCommandOnly());
		// Each deployer is told whether the cached plan data was created from the GUI before its
		// deploy method runs.
		pdeploy.setRunFromGUI(sysCacheData.isCreatedFromGUI());     
        info = pdeploy.deployPartition();
        // After a partition or partition-profile deployment the handle is flagged as needing an
        // OS-install refresh; no other branch sets this flag.
        handle.setOSInstallRefreshNeed();
      
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemPartition");
      return info;
    }


    if (item instanceof PIActionableItemPartitionProfile) {
      // Partition profile deployment follows the same pattern as the partition branch: it builds
      // the deployer with the DataStore, copies the GUI flag, deploys and flags the refresh.
      PIActionableItemPartitionProfile profileItem =(PIActionableItemPartitionProfile)item;
      PISystemPlanDeployPartitionProfile pdeploy =
        new PISystemPlanDeployPartitionProfile(profileItem, systemName,
                                               datastore, ceC,
                                               statusout, handle.isCommandOnly());
	  pdeploy.setRunFromGUI(sysCacheData.isCreatedFromGUI());	                                        
      info = pdeploy.deployPartitionProfile();
      handle.setOSInstallRefreshNeed();
      
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemPartitionProfile");
      return info;

    } else if (item instanceof PIActionableItemProfileAdapters) {
      // Adapter deployment on a partition profile also uses the DataStore but leaves the
      // OS-install refresh flag alone.
      PIActionableItemProfileAdapters adaptersItem =(PIActionableItemProfileAdapters)item;
      PISystemPlanDeployAdapters adeploy =
        new PISystemPlanDeployAdapters(adaptersItem,
                                       systemName,
                                       datastore, ceC,
                                       statusout, handle.isCommandOnly());
      adeploy.setRunFromGUI(sysCacheData.isCreatedFromGUI());
      info = adeploy.deployPartitionProfileAdapters();
    
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemProfileAdapters");

      return info;

    } else if (item instanceof PIActionableItemSystemProfile) {
      PIActionableItemSystemProfile sysProfileItem =(PIActionableItemSystemProfile)item;
      // The system-profile deployer takes no DataStore, only the item, system name, client, stream
      // and command-only flag.
      PISystemPlanDeploySystemProfile sysPeploy =
        new PISystemPlanDeploySystemProfile(sysProfileItem,
                                            systemName, ceC,
                                            statusout, handle.isCommandOnly());
      sysPeploy.setRunFromGUI(sysCacheData.isCreatedFromGUI());
      info = sysPeploy.deploySystemProfile();
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemSystemProfile");

      return info;
    } else if (item instanceof PIActionableItemPartitionServicePartition) {

     
      PIActionableItemPartitionServicePartition servicePartitionItem
        = (PIActionableItemPartitionServicePartition)item;
      // The service-partition deployer, like the system-profile one, is built without the plan
      // DataStore.
      PISystemPlanDeployServicePartition spDeployProcessor
        = new PISystemPlanDeployServicePartition(servicePartitionItem,
                                                 systemName, ceC,
                                                 statusout, handle.isCommandOnly());
      spDeployProcessor.setRunFromGUI(sysCacheData.isCreatedFromGUI());
      info = spDeployProcessor.deployServicePartition();
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemPartitionServicePartition");

      return info;
    }else if (item instanceof PIActionableItemProfileVIOSInstall) {

      PIActionableItemProfileVIOSInstall osItem = (PIActionableItemProfileVIOSInstall)item;
      // The VIOS OS-install deployer receives the shared store and the handle, so its status
      // messages arrive in the store that is polled below.
      PISystemPlanDeployOSVIOSAIX osDeploy = new PISystemPlanDeployOSVIOSAIX(osItem, store, systemName, handle,
                                                                                datastore, ceC, statusout, handle.isCommandOnly());
      osDeploy.setRunFromGUI(sysCacheData.isCreatedFromGUI());

      // The handle checks the OS-profile managed-system data against the store, which may queue
      // messages in it before the install starts.
      handle.checkOSProfMngSysDataStore(store);
      
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliAddTrace("646090-1 PIActionDeployItem::deployIt() " +
                                      "checkOSProfMngSysDataStore: hasMoreMessages()="+store.hasMoreMessages());
      
      // At most one queued message is written before the install starts; any others stay in the
      // store until the polling loop drains them.
      if (writeToOutput && 
          store.hasMoreMessages()) {
        String message = store.getNextMessage();
        if (PISystemPlanUtils.isTracing())
          PISystemPlanUtils.cliAddTrace("646090 PIActionDeployItem::deployIt() " +
                                        "checkOSProfMngSysDataStore: " +
                                        message);
        PISystemPlanDeploy.writeMessage(statusout,  message);
      }
      
  	  // Starts the VIOS install; completion is then detected only by polling isCmdEnded.
  	  osDeploy.deployOSVIOS(); 
  	  // Poll until the install command has ended, relaying its status messages
  	  while(osDeploy.isCmdEnded() == false){ 		     
	  	  // Drains every queued message on each pass. Example: with three messages queued and
	  	  // writeToOutput true, all three are written in one pass before the one-second sleep.
	  	  // Messages queued after the last pass that sees the command running are not drained
	  	  // here.
	  	  while (writeToOutput && store.hasMoreMessages()) {
  			  String message = store.getNextMessage();
  			  if (PISystemPlanUtils.isTracing())
  			    PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
  			                                    "Got Message from OS_install Thread: " +
  			                                    message);
  			  PISystemPlanDeploy.writeMessage(statusout, message);
	  	  
	  	  }
	  	  try {
	  		  // A one-second pause between polls. An exception from sleep, such as an interrupt,
	  		  // is only traced and polling continues, so this thread keeps waiting until
	  		  // isCmdEnded returns true.
	  		  Thread.sleep(1000);
	      } catch (Exception e) {
	          if (PISystemPlanUtils.isTracing())
	            PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
	                                          "Exception " + e.getMessage());
  		  }
  	  }
  	  	  
  	  if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliAddTrace("PIActionDeployItem:deployIt " +
                                    " ActionableItem of instance PIActionableItemProfileVIOSInstall." +
                                    " Going to check isCmdEnded() isCmdEnded is " + osDeploy.isCmdEnded());
      // The command's end is checked again before the deployer's stored result is returned.
      if (osDeploy.isCmdEnded() == true) {   	  
        if (PISystemPlanUtils.isTracing())
          PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemProfileVIOSInstall");
        return osDeploy.getResult();
      }
    
    } else if (item instanceof PIActionableItemHEALogicalPortConfig) {
      PIActionableItemHEALogicalPortConfig provPortItem
        = (PIActionableItemHEALogicalPortConfig)item;
      // HEA logical port configuration uses the plan DataStore and returns the deployer's result
      // directly.
      PISystemPlanDeployHEALogicalPort provisionPortProcessor
        = new PISystemPlanDeployHEALogicalPort(provPortItem,
                                               systemName,
                                               datastore,
                                               ceC,
                                               statusout,
                                               handle.isCommandOnly());
      provisionPortProcessor.setRunFromGUI(sysCacheData.isCreatedFromGUI());
      info = provisionPortProcessor.deployLogPort();
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemHEALogicalPortConfig");
      return info;

    } else if (item instanceof PIActionableItemHEAPhysPortConfig) {
      PIActionableItemHEAPhysPortConfig physPortItem
        = (PIActionableItemHEAPhysPortConfig)item;
      // HEA physical port attributes are deployed the same way as logical ports, through a
      // DataStore-backed deployer.
      PISystemPlanDeployHEAPhysPortAttr physPortProcessor
        = new PISystemPlanDeployHEAPhysPortAttr(physPortItem,
                                                systemName,
                                                datastore,
                                                ceC,
                                                statusout,
                                                handle.isCommandOnly());
      physPortProcessor.setRunFromGUI(sysCacheData.isCreatedFromGUI());
      info = physPortProcessor.deployPhysPortAttr();
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemHEAPhysPortConfig");
      return info;
    } else if (item instanceof PIActionableItemVIOSEtherChannel) {
    	PIActionableItemVIOSEtherChannel itemEthernetChannel = (PIActionableItemVIOSEtherChannel) item;
    	// The VIOS EtherChannel deployer is also given the handle and the store, so provisioning
    	// status can be queued for the caller.
    	PISystemPlanVIOSDeployEtherChannel ethChannelProcessor = new PISystemPlanVIOSDeployEtherChannel(itemEthernetChannel, systemName, 
    			handle, datastore,ceC, statusout, handle.isCommandOnly(), store);
    	
        // Here the handle checks the provisioning-profile managed-system data, not the OS-profile
        // data. In this branch the GUI flag is set after this check; the SEA, SP and BD branches
        // set it before.
        handle.checkProvProfMngSysDataStore(store);
        
        // As in the OS-install branches, at most one queued message is written before deploying;
        // this branch does no polling, so any further messages stay in the store.
        if (writeToOutput && 
            store.hasMoreMessages()) {
          String message = store.getNextMessage();
          if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
                                          "checkProvProfMngSysDataStore");
          PISystemPlanDeploy.writeMessage(statusout,  message);
        }
               
      	  
      	ethChannelProcessor.setRunFromGUI(sysCacheData.isCreatedFromGUI());
      	info = ethChannelProcessor.deployEtherChannel();
        if (PISystemPlanUtils.isTracing())
          PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemVIOSEtherChannel");
      	return info;
    } else if (item instanceof PIActionableItemVIOSSEA) {
    	PIActionableItemVIOSSEA itemSEA = (PIActionableItemVIOSSEA) item;
    	// The shared Ethernet adapter branch repeats the EtherChannel steps: build the deployer
    	// with handle and store, check the provisioning data, write one message if allowed,
    	// deploy.
    	PISystemPlanVIOSDeploySEA seaProcessor = new PISystemPlanVIOSDeploySEA(itemSEA, systemName, 
    			handle, datastore,ceC, statusout, handle.isCommandOnly(), store);
      	seaProcessor.setRunFromGUI(sysCacheData.isCreatedFromGUI());
        handle.checkProvProfMngSysDataStore(store);
        
        if (writeToOutput && 
            store.hasMoreMessages()) {
          String message = store.getNextMessage();
          if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
                                          "checkProvProfMngSysDataStore");
          PISystemPlanDeploy.writeMessage(statusout,  message);
        }
        
	  	info = seaProcessor.deploySEA();
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemVIOSSEA");
      return info;
    } else if (item instanceof PIActionableItemVIOSSP) {
    	PIActionableItemVIOSSP itemSP = (PIActionableItemVIOSSP) item;
    	// The VIOS SP branch follows the same provisioning pattern as the SEA and EtherChannel
    	// branches.
    	PISystemPlanVIOSDeploySP spProcessor = new PISystemPlanVIOSDeploySP(itemSP, systemName, 
    			handle, datastore,ceC, statusout, handle.isCommandOnly(), store);
      	spProcessor.setRunFromGUI(sysCacheData.isCreatedFromGUI());
        handle.checkProvProfMngSysDataStore(store);
        
        if (writeToOutput && 
            store.hasMoreMessages()) {
          String message = store.getNextMessage();
          if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
                                          "checkProvProfMngSysDataStore");
          PISystemPlanDeploy.writeMessage(statusout,  message);
        }
	  	info = spProcessor.deploySP();
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemVIOSSP");
      return info;
    } else if (item instanceof PIActionableItemVIOSBD) {
    	PIActionableItemVIOSBD itemBD = (PIActionableItemVIOSBD) item;
    	// The VIOS BD branch follows the same provisioning pattern; its deployBD result is
    	// returned unchanged.
    	PISystemPlanVIOSDeployBD bdProcessor = new PISystemPlanVIOSDeployBD(itemBD, systemName, 
    			handle, datastore,ceC, statusout, handle.isCommandOnly(), store);
      	bdProcessor.setRunFromGUI(sysCacheData.isCreatedFromGUI());
        handle.checkProvProfMngSysDataStore(store);
        
        if (writeToOutput && 
            store.hasMoreMessages()) {
          String message = store.getNextMessage();
          if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
                                          "checkProvProfMngSysDataStore");
          PISystemPlanDeploy.writeMessage(statusout,  message);
        }
        
	  	info = bdProcessor.deployBD();
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemVIOSBD");
      return info;
	}
  	else if (item instanceof PIActionableItemProfileAIXInstall) {

  	      if (PISystemPlanUtils.isTracing())
   	        PISystemPlanUtils.cliAddTrace("PIActionDeployItem:deployIt " +
    	                                    "deploying an ActionableItem of instance PIActionableItemProfileAIXInstall");

  	      PIActionableItemProfileAIXInstall osItem = (PIActionableItemProfileAIXInstall)item;
  	      // The AIX install branch mirrors the VIOS install branch: it gets a store-aware
  	      // deployer, checks the OS-profile data, writes one message, starts the install, then
  	      // polls.
  	      PISystemPlanDeployOSAIX osDeploy = new PISystemPlanDeployOSAIX(osItem, store, systemName, handle,
                                                                             datastore, ceC, statusout,
                                                                             handle.isCommandOnly());
  	      osDeploy.setRunFromGUI(sysCacheData.isCreatedFromGUI());
          handle.checkOSProfMngSysDataStore(store);
          
          if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliAddTrace("646090-2 PIActionDeployItem::deployIt() " +
                                          "checkOSProfMngSysDataStore: hasMoreMessages()="+store.hasMoreMessages());
                    
          if (writeToOutput && 
              store.hasMoreMessages()) {
            String message = store.getNextMessage();
            if (PISystemPlanUtils.isTracing())
              PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
                                            "doing AIX OS install -  checkOSProfMngSysDataStore: " +
                                            message); 
            PISystemPlanDeploy.writeMessage(statusout,  message);
          }
    	  
    	  // Starts the AIX install; this call does not wait for completion, which is why the loop
    	  // below polls.
    	  osDeploy.deployOSAIX(); 
    	  // Poll until the install command has ended, relaying its status messages
    	  while(osDeploy.isCmdEnded() == false){
    		
    		  // Drains every queued message to statusout on each pass while the install runs; with
    		  // writeToOutput false nothing is removed from the store.
    		  while (writeToOutput && store.hasMoreMessages()) {
                  String message = store.getNextMessage();
                  if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
                                                  "doing AIX OS install - Got Message from OS_install Thread: " +
                                                  message);
                  PISystemPlanDeploy.writeMessage(statusout, message);
              }
    		
    		  try {
    			 // The same one-second polling interval as the VIOS branch; sleep exceptions are
    			 // traced and ignored.
    			 Thread.sleep(1000);
    		  } catch (Exception e) {
                if (PISystemPlanUtils.isTracing())
                  PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
                                                "doing AIX OS install -  Exception " + e.getMessage());
    		  }
    	  }
    	  if (PISystemPlanUtils.isTracing())
          PISystemPlanUtils.cliAddTrace("PIActionDeployItem:deployIt " +
                                      " ActionableItem of instance PIActionableItemProfileAIXInstall." +
                                      " Going to check isCmdEnded() isCmdEnded is " + osDeploy.isCmdEnded());
  	      // The result is taken from the deployer only after it reports that the command has
  	      // ended.
  	      if (osDeploy.isCmdEnded() == true) {
            if (PISystemPlanUtils.isTracing())
              PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                          "an ActionableItem of instance PIActionableItemProfileAIXInstall");
  	        return osDeploy.getResult();
  	      }
  	      
  	}else if (item instanceof PIActionableItemProfileLINUXInstall) {

      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliAddTrace("PIActionDeployItem:deployIt " +
                                      "deploying an ActionableItem of instance PIActionableItemProfileLINUXInstall");
      PIActionableItemProfileLINUXInstall osItem = (PIActionableItemProfileLINUXInstall)item;
      // The Linux install branch has the same sequence as the AIX and VIOS branches, using
      // PISystemPlanDeployOSLINUX.
      PISystemPlanDeployOSLINUX osDeploy = new PISystemPlanDeployOSLINUX(osItem, store, systemName, handle,
                                                                         datastore, ceC, statusout,
                                                                         handle.isCommandOnly());
      osDeploy.setRunFromGUI(sysCacheData.isCreatedFromGUI());
      handle.checkOSProfMngSysDataStore(store);
      
      if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliAddTrace("646090-3 PIActionDeployItem::deployIt() " +
                                      "checkOSProfMngSysDataStore: hasMoreMessages()="+store.hasMoreMessages());
                
      if (writeToOutput && 
          store.hasMoreMessages()) {
        String message = store.getNextMessage();
        if (PISystemPlanUtils.isTracing())
          PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
                                        "doing LINUX OS install - checkOSProfMngSysDataStore: " +
                                        message); 
        PISystemPlanDeploy.writeMessage(statusout,  message);
      }
      // Starts the Linux install; progress then comes only through the store and isCmdEnded.
      osDeploy.deployOSLINUX(); 
  	  // Poll until the install command has ended, relaying its status messages
  	  while(osDeploy.isCmdEnded() == false){ 		     
  	  	  // Copies all pending messages each second while the Linux install command is still
  	  	  // running.
  	  	  while (writeToOutput && store.hasMoreMessages()) {
   			  String message = store.getNextMessage();
   			  if (PISystemPlanUtils.isTracing())
   			    PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt()" +
   			                                    "doing LINUX OS install - Got Message from OS_install Thread: " +
   			                                    message);
   			  PISystemPlanDeploy.writeMessage(statusout, message);
  	  	  
  	  	  }
  	  	  try {
  	  		  // One-second wait between polls; interruptions do not stop the loop.
  	  		  Thread.sleep(1000);
  	      } catch (Exception e) {
  	          if (PISystemPlanUtils.isTracing())
  	            PISystemPlanUtils.cliAddTrace("PIActionDeployItem::deployIt() " +
  	                                          "doing LINUX OS install -  Exception " + e.getMessage());
  		}
  	  }
  	  if (PISystemPlanUtils.isTracing())
        PISystemPlanUtils.cliAddTrace("PIActionDeployItem:deployIt " +
                                    " ActionableItem of instance PIActionableItemProfileLINUXInstall." +
                                    " Going to check isCmdEnded() isCmdEnded is " + osDeploy.isCmdEnded());
      // Returns the Linux deployer's result after the ended check.
      if (osDeploy.isCmdEnded() == true) {
        if (PISystemPlanUtils.isTracing())
          PISystemPlanUtils.cliPopTrace("PIActionDeployItem:deployIt " +
                                      "an ActionableItem of instance PIActionableItemProfileLINUXInstall");
        return osDeploy.getResult();
      }
	  		
  }

    // Reached when the item is not one of the handled types, and by an OS-install branch whose
    // final isCmdEnded check is false. Callers receive null as the result.
    return null;
  }
}
