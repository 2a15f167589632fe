/*
 * Runs a tabbed storage-management window for the servers of the first target system. Each panel
 * event becomes either a modal dialog built from freshly queried data or a storage change sent
 * through m_idpVIOS, followed by a reload of the tabs. service is the entry point: the first
 * request builds the frame and tab beans in processInitialRequest. Later requests are dispatched
 * on the ACTION and SourcePanel values once the selected server passes an RMC check. The fields
 * keep the selected server id, both clients and the last fetched tables, which changeVIOSServer
 * refills and pushes into the tab beans.
 */
package com.ibm.hmc.ui.sys.viosmgmt;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.vios.IdpVIOSTasks;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.viosmgmt.storage.AddVolumeToPoolPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.CreateStoragePoolPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.CreateVirtualDiskPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.ExtendStoragePoolPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.ExtendVirtualDiskPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.FibreChannelAssignmentPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.FibreChannelPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.PhysOptAssignmentPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.PhysVolmnAssignmentPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.PhysVolmnPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.PhysVolmnPropsPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.ReduceStoragePoolPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.RemovePhysVolmnPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.StoragePoolPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.StoragePoolPropsPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.VirtualDiskAssignmentPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.VirtualDiskPropsPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.VirtualDisksPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.VirtualMediaAddMedia;
import com.ibm.hmc.ui.sys.viosmgmt.storage.VirtualMediaCreateExtendPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.VirtualMediaModifyPartitionPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.VirtualMediaPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.storage.VirtualStorageManagementPanelBean;
import com.ibm.hsc.cim.provider.pi.vios.PIVIOSMethProvider;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;

public class VirtualStorageMgmtTasklet extends LoggingEnabledTasklet
{

   /**
    * Prefix handed to HMCLogger.info by log, so every message from this tasklet carries the same
    * tag.
    */
   private String TRM = "WAKA VirtualStorageMgmtTasklet - ";

   /**
    * Trace component used only by logException; all other diagnostics go through log instead of
    * Trace.
    */
   private static final String TRACE_MASKT = "VIOSTSKT";

   /**
    * Element name that service compares against the event; a match terminates the whole task
    * rather than dispatching an action.
    */
   private final static String PANEL_CLOSE_BUTTON = "CloseBtn";

   /**
    * Frame bean built from the full server table in processInitialRequest; its VIOSList selection
    * comes back as the event that calls changeVIOSServer.
    */
   private VirtualStorageManagementPanelBean m_panelBean;

   /**
    * The five tab beans below are created once in processInitialRequest and refilled in place by
    * refreshPanelData, so any reload before that first request would find them null.
    */
   private VirtualDisksPanelBean m_vdPanelBean;

   private StoragePoolPanelBean m_spPanelBean;

   private PhysVolmnPanelBean m_pvPanelBean;

   private FibreChannelPanelBean m_fcPanelBean;

   private VirtualMediaPanelBean m_vmpb;

   /**
    * Display descriptors created in processInitialRequest; setupMasterPane hands the five tab
    * descriptors to the framework to replace m_masterFrame.
    */
   private DisplayAreaDescriptorData m_vdTab, m_pvTab, m_spTab, m_vmTab, m_fcTab, m_masterFrame;

   /**
    * Client for the first target object; used to resolve partition names for busy-dialog text and
    * as the backing client of m_idpVIOS.
    */
   private PIHSCCECClient m_cecClient;

   private IdpVIOSTasks m_idpVIOS;

   /**
    * Selected server id kept as a string and parsed as an integer partition id for name lookups;
    * "None" is treated as a server without active RMC. It stays null until the first VIOSList
    * change, and every m_idpVIOS call passes it.
    */
   private String m_viosServer;

   // data references for panels
   private HashMap repo_info; // basic repo info
   /**
    * Tables filled by changeVIOSServer and handed to the tab beans in refreshPanelData. sp_info is
    * also overwritten by several dialog builders, and createExtendStoragePoolPanelBean reads
    * whatever value it last received.
    */
   private VIOS2DHashMap repo_contents;
   private VIOS2DHashMap sp_info;
   private VIOS2DHashMap pv_info;
   private VIOS2DHashMap vd_info;
   private VIOS2DHashMap po_info;
   private VIOS2DHashMap fc_info;
   /**
    * True only when the selected server's NPIV_CAPABLE attribute is the exact string "true"; when
    * false, fc_info is an empty table and the fibre channel bean is told so.
    */
   private boolean fc_ready;

   /**
    * First holds only the active servers, used solely to require at least one; it is then replaced
    * by the full server table, from which changeVIOSServer reads the NPIV_CAPABLE column keyed by
    * server id.
    */
   private VIOS2DHashMap vios_info;

   /**
    * Chooses one of four paths per request: terminate on dispose, cancel or close button; build
    * the window on the initial request; dispatch an action; or do nothing. The finally block
    * closes any busy dialog left open by a branch and sets noAction when no branch set a response,
    * so every request returns one.
    */
   public void service(PanelTaskletRequest request, PanelTaskletResponse response)
         throws TaskletException
   {
      log("-> service");
      try
      {

         // if no event, must be create or reload. if event and close
         // button, terminate. otherwise dispatch on source panel and action.

         TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
         // Despite their names, source holds the ACTION value (the button or element) and data
         // holds the SourcePanel name (the bean or dialog name); dispatch below needs both to be
         // non-null.
         String source = (String) request.getData("ACTION");
         String data = (String) request.getData("SourcePanel");

         log("serviceCreated event key.");

         // Checked before the initial-request test so a disposed or cancelled task is never
         // rebuilt or dispatched.
         if (request.isDisposed() || request.isCanceled())
         {
            // just drop this entire object bag right now.
            log("service Terminating response as request is disposed or canceled.");
            response.terminate();
         } else if (request.isInitialRequest())
         {
            // build master window and set up the tab order, select initial
            log("About to hit processInitialRequest: ");
            processInitialRequest(request, response);
         } else if (event != null && event.getElementName().equals(PANEL_CLOSE_BUTTON))
         {
            // halt the panel
            log("service Terminating response as close button event detected.");
            response.terminate();
         } else if(source!=null && data!=null){

            // check the RMC connection of the selected VIOS server first
            String serverName = "";
            // The name only feeds the busy-dialog text. A null or "None" id makes parseInt throw
            // NumberFormatException, which leaves the name blank instead of failing the request.
            try
            {
               serverName = m_cecClient.getLparName(new UnsignedInt16(
                     Integer.parseInt(m_viosServer)));
            }
            catch (NumberFormatException | PIHscClientException e)
            {
               // leave server name blank
            }
            showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                  "VIOS_PROCESSING"), new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_RMCTEST",
                  new String[]
                  { serverName }));

            // Null and "None" short-circuit the test, so hasRMCConnection is only asked about a
            // real id. Example: before any server is chosen, m_viosServer is null and actions are
            // dispatched without a connection query.
            if (m_viosServer == null || "None".equals(m_viosServer)
                  || m_idpVIOS.hasRMCConnection(m_viosServer))
            {

               // Closed before dispatch because the branches either open a modal child or show
               // their own busy dialogs for the long-running calls.
               destroyBusyDialog();

               // Each branch pairs a panel name with a button name. Tab panel plus button opens a
               // modal dialog built by a create...PanelBean method; dialog name plus OKBtn
               // performs the change and then calls reloadData(response), which disposes the
               // dialog and refreshes every tab. The first matching branch wins.
               if (data.equals("VirtualDisksPanelBean")
                     && source.equals("CreateDisk"))
               {
                  // create vdisk dialog
                  log("serviceMatched on vd create bean request.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "CreateVirtualDisk", createVirtualDiskPanelBean(m_viosServer));

               } else if (data.equals("StoragePoolPanelBean")
                     && source.equals("CreateStoragePoolBtn"))
               {
                  // create storage pool dialog
                  log("serviceMatched on sp create bean request.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "CreateStoragePool", createCreateStoragePoolPanelBean());
               } else if (data.equals("CreateStoragePoolPanelBean")
                     && source.equals("OKBtn"))
               {
                  log("serviceMatched on sp create.");
                  // The dialog is disposed and all tables are refetched even when the user
                  // cancelled the force prompt inside storagePoolCreate, so the tabs always
                  // reflect the server's current state.
                  storagePoolCreate(request);
                  reloadData(response);
               } else if (data.equals("StoragePoolPanelBean")
                     && source.equals("Reduce"))
               {
                  // reduce storage pool dialog
                  log("serviceMatched on sp reduce bean request.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "ReduceStoragePool", createReduceStoragePoolPanelBean(request));

               } else if (data.equals("ReduceStoragePoolPanelBean")
                     && source.equals("OKBtn"))
               {
                  log("serviceMatched on sp reduce.");
                  storagePoolReduce(request);
                  reloadData(response);
               } else if (data.equals("StoragePoolPanelBean")
                     && source.equals("Extend"))
               {
                  // extend storage pool dialog
                  log("serviceMatched on sp extend bean request.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "ExtendStoragePool", createExtendStoragePoolPanelBean(request));
               } else if (data.equals("StoragePoolPanelBean")
                     && source.equals("Properties"))
               {
                  // sp props dialog
                  log("serviceMatched on sp general props bean request.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "StoragePoolProps", createStoragePoolPropsPanelBean(request));
               } else if (data.equals("ExtendStoragePoolPanelBean")
                     && source.equals("OKBtn"))
               {
                  log("serviceMatched on sp extend.");
                  storagePoolExtend(request);
                  reloadData(response);

               } else if (data.equals("VirtualDisksPanelBean")
                     && source.equals("ModifyAssignBtn"))
               {
                  // vd assignment dialog
                  log("serviceMatched on vd mod assign bean request.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "ModifyVirtualDiskAssignment", createVirtualDiskAssignmentPanelBean(request));
               } else if (data.equals("VirtualDisksPanelBean")
                     && source.equals("Properties"))
               {
                  // vd props dialog
                  log("serviceMatched on vd props bean request.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "VirtualDiskProperties", createVirtualDiskPropsPanelBean(request));
               }

               else if (data.equals("VirtualDisksPanelBean")
                     && source.equals("Extend"))
               {
                  log("serviceMatched on vd extend.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "ExtendVirtualDisk", createExtendVirtualDiskPanelBean(request));
               }

               else if (data.equals("ExtendVirtualDiskPanelBean")
                     && source.equals("OKBtn"))
               {
                  log("serviceMatched on extend action.");
                  virtualDiskExtend(request);
                  reloadData(response);

               } else if (data.equals("VirtualDisksPanelBean")
                     && source.equals("Delete"))
               {
                  log("serviceMatched on vdisk delete.");
                  // Deletion starts from the tab itself with no modal child open, so the variant
                  // of reloadData without a response is used and nothing is disposed.
                  virtualDiskDelete(request);
                  reloadData();
               } else if (data.equals("CreateVirtualDiskPanelBean")
                     && source.equals("OKBtn"))
               {
                  // request to create vdisk action
                  log("serviceMatched request to create vdisk...");
                  virtualDiskCreate(request);
                  reloadData(response);
               }

               else if (data.equals("VirtualDiskAssignmentPanelBean")
                     && source.equals("OKBtn"))
               {
                  // reassign vd
                  log("serviceMatched reassign vd request.");
                  virtualDiskReassign(request);
                  reloadData(response);
               }

               else if (data.equals("PhysVolmnPanelBean")
                     && source.equals("Properties"))
               {
                  // show pv properties dialog
                  log("serviceMatched on pv properties request.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "PhysVolmnProperties", createPhysVolmnPropsPanelBean(request));
               }

               else if (data.equals("PhysVolmnPanelBean")
                     && source.equals("ModifyAssignment"))
               {
                  // show pv reassign dialog
                  log("serviceMatched on pv reassign dialog show.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "ModifyPhysicalVolumeAssignment",
                        createPhysVolmnAssignmentPanelBean(request));
               }

               else if (data.equals("VirtualMediaPanelBean")
                     && source.equals("ModifyOpAssignment"))
               {
                  // show po reassign dialog
                  log("serviceMatched on po reassign dialog show.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "ModifyPhysicalOpticalAssignment",
                        createPhysOptAssignmentPanelBean(request));
               }

               else if ((data.equals("PhysVolmnAssignmentPanelBean") || data
                     .equals("PhysOptAssignmentPanelBean")) && source.equals("OKBtn"))
               {
                  // reassign pv
                  log("serviceMatched on pv/po reassign.");
                  // The physical volume and physical optical dialogs share one handler because
                  // both supply the device in VIOS_name and the target adapter in VIOS_targets.
                  reassignPhysicalMedia(request);
                  reloadData(response);
               }

               else if (data.equals("PhysVolmnPanelBean")
                     && source.equals("AddToPool"))
               {
                  // show add to pool dialog
                  log("serviceMatched on pv add to pool dialog show.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "AddPhyVolumeToStoragePool",
                        createAddVolumeToPoolPanelBean(request));
               }

               else if (data.equals("AddPhyVolumeToStoragePool")
                     && source.equals("OKBtn"))
               {
                  // add volume to pool
                  log("serviceMatched on pv add to pool.");
                  // Adding a volume to a pool reuses storagePoolExtend, so this dialog must supply
                  // VIOS_type as an SP_TYPES value along with VIOS_name and VIOS_targets, as
                  // extend expects.
                  storagePoolExtend(request);
                  reloadData(response);
               } else if (data.equals("PhysVolmnPanelBean")
                     && source.equals("RemoveFromPool"))
               {
                  // show remove from pool dialog
                  log("serviceMatched on pv remove dialog request");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "RemovePhysVolumeFromStoragePool",
                        createRemovePhysVolmnPanelBean(request));
               } else if (data.equals("RemovePhysVolumeFromStoragePool")
                     && source.equals("OKBtn"))
               {
                  // remove pv from pool
                  removePhysVolmn(request);
                  // Reached only after removePhysVolmn returns; a failure in the forced retry
                  // skips this reload and goes to the catch blocks, leaving the dialog open.
                  reloadData(response);
               }

               else if (data.equals("VirtualMediaPanelBean")
                     && source.equals("CreateExtendRepositoryButton"))
               {
                  // create and/or extend virt repo
                  log("serviceMatched on virt repo create show panel.");

                  // This action takes no request data; the dialog's own OK sends ACTION_CREATE or
                  // ACTION_EXTEND, which the branch further down handles.
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "VirtualMediaCreateExtendRepositoryPanel",
                        createVirtualMediaCreateExtendPanelBean());
               } else if (data.equals("VirtualMediaPanelBean")
                     && source.equals("DeleteRepositoryButton"))
               {
                  // delete virt repo
                  log("serviceMatched on virtual repo media add panel request.");
                  // The repository is deleted without a confirmation prompt, and reloadData() is
                  // used because no modal child is open.
                  deleteVirtMediaRepo();
                  reloadData();
               }

               else if (data.equals("VirtualMediaPanelBean")
                     && source.equals("AddMedia"))
               {
                  // add virtual media
                  log("serviceMatched on virtual repo media add panel request.");
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "VirtualMediaAddMedia", createVirtualMediaAddMedia());
               }

               else if (data.equals("VirtualMediaPanelBean")
                     && source.endsWith("ModifyPartition"))
               {
                  // reassign virt media
                  log("serviceMatched on virtual repo media reassign request.");
                  // The test uses endsWith, so any action whose name ends in ModifyPartition opens
                  // this dialog; the DeleteMedia branch below matches the same way.
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "VirtualMediaModifyPartitionAssignmentPanel",
                        createVirtualMediaModifyPartitionPanelBean(request));
               }

               else if (data.equals("VirtualMediaModifyPartitionAssignmentPanel")
                     && source.equals("OKBtn"))
               {
                  log("serviceMatched on virtual repo reassign action.");
                  reassignVirtualMedia(request);
                  reloadData(response);

               }

               else if (data.equals("VirtualMediaPanelBean")
                     && source.endsWith("DeleteMedia"))
               {
                  // delete virt media
                  log("servicematched on virtual repo media delete.");
                  // deleteVirtMedia already reloads after a confirmed deletion, so a confirmed
                  // deletion refetches the tables twice; a cancelled one refetches once here.
                  deleteVirtMedia(request);
                  reloadData();
               }

               else if (data.equals("VirtualMediaAddMedia") && source.equals("OKBtn"))
               {
                  // add virt media
                  log("serviceMatched on virtual repo media add");
                  addVirtMedia(request);
                  reloadData(response);
               }

               else if (data.equals("VirtualMediaCreateExtendRepositoryPanel")
                     && (source.equals("ACTION_CREATE") || source.equals("ACTION_EXTEND")))
               {
                  // create/extend virt repo
                  createExtendVirtMediaRepo((String) request.getData("VIOS_sp"),
                        (String) request.getData("VIOS_size"), source);
                  // The ACTION value itself is passed through, and createExtendVirtMediaRepo
                  // treats anything other than ACTION_CREATE as an extend.
                  reloadData(response);
               }

               else if (data.equals("FibreChannel") && source.equals("ModAssignBtn"))
               {
                  // reassign fc port, show dialog
                  log("serviceMatched on fc show modassign request");
                  // Panel name "FibreChannel" matches the bean name set in processInitialRequest
                  // rather than a ...PanelBean class name.
                  response.openModalChild(
                        "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
                        "ModifyFibreChannelAssignment",
                        createFibreChannelAssignmentPanelBean(request));

               } else if (data.equals("ModifyFibreChannelAssignment")
                     && source.equals("OKBtn"))
               {
                  // modassign fc
                  log("serviceMatched on fc modassign request.");

                  // Each selected port is reassigned in turn inside reassignFibreChannel; an
                  // exception there skips the reload and goes to the catch blocks below.
                  reassignFibreChannel(request);
                  reloadData(response);

               } else if (source.equals("CancelBtn"))
               {
                  log("serviceMatched on cancel action from child bean, putting back tabbed panel.");
                  // Matched for any panel once no earlier branch applied, so a dialog's Cancel
                  // closes only that child and leaves the tabs as they were.
                  response.dispose();
               }

               else if (data.equals("VirtualStorageManagementPanelBean")
                     && source.equals("VIOSList"))
               {
                  log("serviceMatched on VIOS server change.");
                  // The tabs are refreshed in place through their beans, so no dispose is needed;
                  // a "None" choice is ignored inside changeVIOSServer.
                  changeVIOSServer((String) request.getData("VIOSList"));
               }
            }
            else
            {
               // A selected server that fails the RMC check ends the whole task rather than just
               // the action; the finally block still runs after the return and sees the response
               // already set.
               log("service VIOS server " + m_viosServer
                     + " had unexpected RMC problems. bailing.");
               destroyBusyDialog();
               // The localized text is turned into a plain exception message, so the generic
               // showErrorBox overload inserts it into its VIOS_ERROR_GENERIC message.
               LocalizableText msgText =new  LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_RMC_PROBLEM");
               showErrorBox(new TaskletException(msgText.toString()));
               response.terminate();
               return;
            }
         } else
         {
            // should not get here
            log("serviceUnknown action encountered: " + event);
         }
      }

      catch (PIHscClientException e)
      {
         // Client exceptions go to the overload that builds the message from their bundle, message
         // id and arguments; every other exception falls to the generic overload below.
         showErrorBox(e);
      }

      catch (Exception e)
      {
         showErrorBox(e);
      }

      finally
      {
         // Runs on every path, including exceptions, so a busy dialog opened by a branch that
         // never closed it is removed here; a failure to close is ignored.
         try
         {
            destroyBusyDialog();
         }
         catch (TaskletException e)
         { // okay to swallow this exception as we're exiting...
         }
         // Paths such as the unknown-action case or an error box shown without terminating set no
         // response, and noAction fills that gap.
         if (response.isResponseSet() == false)
         {
            response.noAction();
         }
      }

      log("<- service");
   }

   /**
    * Sends one reassignFcPort call per selected source port in iteration order. An exception from
    * any call stops the loop, leaving the remaining entries unsent, and propagates to service.
    */
   private void reassignFibreChannel(PanelTaskletRequest request) throws Exception
   {
      log("-> reassignFibreChannel");
      // Each entry's key is a source port name and its value is a row map whose own VIOS_targets
      // entry holds the chosen target for that port.
      VIOS2DHashMap targets = (VIOS2DHashMap) request.getData("VIOS_targets"); // map of
                                                                         // source
                                                                         // to targets

      String target = ""; // target value for each source

      for (Iterator itr = targets.iterator(); itr.hasNext();)
      {
         Map.Entry me = (Map.Entry) itr.next();
         target = (String) ((HashMap) me.getValue()).get("VIOS_targets");
         log("reassignFibreChannel need to assign " + (String) me.getKey() + " to "
               + target);
         m_idpVIOS.reassignFcPort(m_viosServer, (String) me.getKey(), target);
      }

      log("<- reassignFibreChannel");
   }

   /**
    * Pairs the server's current fibre channel mapping, fetched fresh, with the row map the user
    * selected.
    */
   private FibreChannelAssignmentPanelBean createFibreChannelAssignmentPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      log("-> FibreChannelAssignmentPanelBean");
      HashMap targets = (HashMap) request.getData("VIOS_targets");
      VIOS2DHashMap mapping_data = m_idpVIOS.getFcMappingData(m_viosServer);
      log("<- FibreChannelAssignmentPanelBean");
      return new FibreChannelAssignmentPanelBean(mapping_data, targets);
   }

   /**
    * Refreshes sp_info so the dialog lists the pools as they are now, alongside the repository
    * backing info.
    */
   private VirtualMediaCreateExtendPanelBean createVirtualMediaCreateExtendPanelBean()
         throws Exception
   {
      sp_info = m_idpVIOS.getStoragePools(m_viosServer);
      HashMap backing = m_idpVIOS.getVirtMediaRepoBackingInfo(m_viosServer);
      return new VirtualMediaCreateExtendPanelBean(sp_info, backing);
   }

   /**
    * Reads the pool name from the selected row's POOL column and makes two queries, one for pool
    * details and one for its physical backing, before naming the bean.
    */
   private StoragePoolPropsPanelBean createStoragePoolPropsPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      HashMap vd = (HashMap) request.getData("VIOS_targets");
      String sp_name = (String) vd.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
      HashMap general = m_idpVIOS.getStoragePoolDetails(m_viosServer, sp_name);
      VIOS2DHashMap details = m_idpVIOS.getStoragePoolPhysicalBacks(m_viosServer,
            sp_name);
      StoragePoolPropsPanelBean answer = new StoragePoolPropsPanelBean(general, details);
      answer.setBeanName("StoragePoolPropsPanelBean");

      return answer;
   }

   /**
    * Refetches all tables for the current server without closing anything; used after actions
    * taken directly on a tab.
    */
   private void reloadData() throws Exception
   {
      changeVIOSServer(m_viosServer);
   }

   /**
    * Disposes the open modal child first, then refetches, so the user returns to refreshed tabs.
    */
   private void reloadData(PanelTaskletResponse response) throws Exception
   {

      response.dispose();
      changeVIOSServer(m_viosServer);
   }

   /**
    * Only the row returned by pop on the selected-targets table is used; its NAME column selects
    * the logical volumes to list.
    */
   private PhysVolmnPropsPanelBean createPhysVolmnPropsPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      HashMap data = ((VIOS2DHashMap) request.getData("VIOS_targets")).pop();
      String pvname = (String) data.get(VIOSlscmdFields.FIELD_LSPV.NAME.toString());

      VIOS2DHashMap backing_data = m_idpVIOS.getPhysicalVolumeLVs(m_viosServer, pvname);

      return new PhysVolmnPropsPanelBean(data, backing_data);
   }

   /**
    * The backed flag is true when the volume's pool still backs at least one device. A volume with
    * a null or "None" group skips the query and keeps an empty table, so the flag is false.
    */
   private RemovePhysVolmnPanelBean createRemovePhysVolmnPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      HashMap data = ((VIOS2DHashMap) request.getData("VIOS_targets")).pop();

      String vgname = (String) data.get(VIOSlscmdFields.FIELD_LSPV.VGNAME.toString());
      String name = (String) data.get(VIOSlscmdFields.FIELD_LSPV.NAME.toString());
      log("createRemovePhysVolmnPanelBean  working with pv " + name + " on sp "
            + vgname);
      // find out whether the pool still backs any devices
      VIOS2DHashMap sp_backers = new VIOS2DHashMap();
      if (vgname != null && !"None".equals(vgname))
      {
         sp_backers = m_idpVIOS.getStoragePoolBackingDevices(m_viosServer, vgname);
      }

      boolean backed = sp_backers.getLength() > 0;
      return new RemovePhysVolmnPanelBean(data, backed);
   }

   /**
    * Tries a plain removal first. A client exception is captured as its message; any other
    * exception is rethrown with the busy dialog left for service's finally. On a captured error
    * the user may retry with force; Cancel returns quietly and an error in the forced retry
    * propagates.
    */
   private void removePhysVolmn(PanelTaskletRequest request) throws Exception
   {
      log("->removePhysVolmn");
      HashMap targets = (HashMap) request.getData("VIOS_targets");
      String name = (String) targets.get(VIOSlscmdFields.FIELD_LSPV.NAME.toString());
      String volume_group = (String) targets.get(VIOSlscmdFields.FIELD_LSPV.VGNAME.toString());
      // An empty string marks success; any captured message, even a short one, triggers the force
      // prompt.
      String error = "";
      try
      {
         showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
               "VIOS_PROCESSING"), new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_REDUCE"));
         m_idpVIOS.removeDiskFromVolumeGroup(m_viosServer, volume_group, name, false);
      }
      catch (PIHscClientException e)
      {
         error = e.getLocalizedMessage();
      }
      catch (Exception e)
      {
         throw e;
      }
      destroyBusyDialog();
      // The prompt shows the server's own error text and offers force or cancel; only the force
      // button leads to a second call.
      if (!"".equals(error))
      {
         log("removePhysVolmn vios reported error " + error);
         LocalizableText force = new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_TRY_TO_FORCE");
         LocalizableText cancel = new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CANCEL");

         LocalizableText answer = showMessageBox(true, new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_TITLE"),
               new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                     "VIOS_ERROR_ASK_FOR_FORCE", new String[]
                     { error }), MsgType.QUESTION_MESSAGE, new LocalizableText[]
                     { force, cancel });
         if (force.equals(answer))
         { // remove device
            log("removePhysVolmn user wants to retry command with force. ");
            log("removePhysVolmn would make call here.");
            showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                  "VIOS_PROCESSING"), new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_REDUCE"));
            // Same arguments as the first attempt with the force flag set to true; there is no
            // further prompt if this call fails.
            m_idpVIOS.removeDiskFromVolumeGroup(m_viosServer, volume_group, name, true);
            destroyBusyDialog();
         }
         // user aborted, for now this is okay
      }

   }

   /**
    * Refreshes sp_info so the dialog offers current pools, and pairs it with the one row popped
    * from the selected volumes.
    */
   private AddVolumeToPoolPanelBean createAddVolumeToPoolPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      log("-> createAddVolumeToPoolPanelBean");
      sp_info = m_idpVIOS.getStoragePools(m_viosServer);
      HashMap source = ((VIOS2DHashMap) request.getData("VIOS_targets")).pop();
      log("<- createAddVolumeToPoolPanelBean");
      return new AddVolumeToPoolPanelBean(sp_info, source);
   }

   /**
    * Moves a physical device to the chosen server adapter, passed as a plain string in
    * VIOS_targets. It follows the same try, prompt, force-retry pattern as removePhysVolmn, and
    * Cancel returns right after the prompt.
    */
   private void reassignPhysicalMedia(PanelTaskletRequest request) throws Exception
   {
      log("-> reassignPhysicalMedia");

      String source_name = (String) request.getData("VIOS_name");
      String target_svsa = (String) request.getData("VIOS_targets");
      String error = "";
      log("reassignPhysicalMedia making IDP call to reassign pv " + source_name
            + " to svsa " + target_svsa);
      try
      {
         showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
               "VIOS_PROCESSING"), new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_PHYS_ASSIGNMENT",
               new String[]
               { source_name }));
         // A client exception here is stored as text for the force prompt instead of reaching
         // service's error box.
         m_idpVIOS.reassignPhysicalDisk(m_viosServer, source_name, target_svsa, false);
      }
      catch (PIHscClientException e)
      {
         error = e.getLocalizedMessage();
      }
      catch (Exception e)
      {
         throw e;
      }
      destroyBusyDialog();
      if (!"".equals(error))
      {
         log("reassignPhysicalMedia vios reported error " + error);
         LocalizableText force = new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_TRY_TO_FORCE");
         LocalizableText cancel = new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CANCEL");

         LocalizableText answer = showMessageBox(true, new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_TITLE"),
               new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                     "VIOS_ERROR_ASK_FOR_FORCE", new String[]
                     { error }), MsgType.QUESTION_MESSAGE, new LocalizableText[]
                     { force, cancel });
         if (force.equals(answer))
         { // retry with force
            log("reassignPhysicalMedia user wants to retry command with force. ");
            log("reassignPhysicalMedia would make call here.");
            showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                  "VIOS_PROCESSING"), new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_PHYS_ASSIGNMENT",
                  new String[]
                  { source_name }));
            m_idpVIOS.reassignPhysicalDisk(m_viosServer, source_name, target_svsa, true);
            destroyBusyDialog();
         } else
         {
            return;
         }
      }
      // Closes the busy dialog on the first-try success path; after a forced retry it has already
      // been closed once.
      destroyBusyDialog();
      log("<- reassignPhysicalMedia");
   }

   /**
    * Builds the volume reassignment dialog from the server's current adapter mappings, the
    * selected row and whether that row's client partition is running.
    */
   private PhysVolmnAssignmentPanelBean createPhysVolmnAssignmentPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      log("-> createPhysVolmnAssignmentPanelBean");
      VIOS2DHashMap specials = m_idpVIOS.getVSCSIMappings(m_viosServer);
      HashMap source = ((VIOS2DHashMap) request.getData("VIOS_targets")).pop();

      // The client partition bean, if any, is stored in the row under the CLIENT_BEAN column.
      PILPARDataBean client = (PILPARDataBean) source.get(VIOSlscmdFields.FIELD_LSMAP.CLIENT_BEAN.toString());
      boolean online;
      // A row without a partition bean is treated as powered off, so online is false.
      if (client == null)
      {
         log("createPhysVolmnAssignmentPanelBean lpar bean was null. Assuming lpar is off.");
         online = false;
      } else
      {
         online = !client.isStatePowerOff();
         if (online)
         {
            log("createPhysVolmnAssignmentPanelBean lpar bean says partition is on.");
         } else
         {
            log("createPhysVolmnAssignmentPanelBean lpar bean says partition is off.");
         }
      }

      log("<- createPhysVolmnAssignmentPanelBean");
      return new PhysVolmnAssignmentPanelBean(specials, source, online);
   }

   /**
    * Unlike the volume dialog, the whole selected table is passed on rather than a single popped
    * row, and no power state is checked.
    */
   private PhysOptAssignmentPanelBean createPhysOptAssignmentPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      log("-> createPhysOptAssignmentPanelBean");
      VIOS2DHashMap specials = m_idpVIOS.getVSCSIMappings(m_viosServer);
      VIOS2DHashMap source = (VIOS2DHashMap) request.getData("VIOS_targets");
      log("<- createPhysOptAssignmentPanelBean");
      return new PhysOptAssignmentPanelBean(specials, source);

   }

   /**
    * VIOS_type carries a Boolean read-only flag here, unlike the string or enum it carries in
    * other handlers; the flag must be present for booleanValue to succeed. VIOS_targets holds the
    * adapters to assign.
    */
   private void reassignVirtualMedia(PanelTaskletRequest request) throws Exception
   {
      log("-> reassignVirtualMedia");
      String source_name = (String) request.getData("VIOS_name");
      Boolean ro = (Boolean) request.getData("VIOS_type"); // read-only flag
      boolean ro_value = ro.booleanValue();
      VIOS2DHashMap targets = (VIOS2DHashMap) request.getData("VIOS_targets");
      showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_PROCESSING"), new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_VM_ASSIGNMENT",
            new String[]
            { source_name }));

      log("reassignVirtualMedia making call to assign " + source_name
            + " in mode ro=" + ro_value + " to svsas at " + targets.toString());

      // The boxed flag is passed on as is; the busy dialog is closed only if this call returns.
      m_idpVIOS.reassignVirtMedia(m_viosServer, source_name, ro, targets);
      log("<- reassignVirtualMedia");

      destroyBusyDialog();
   }

   /**
    * The selected repository entry's NAME column drives a query for its current adapter
    * assignments.
    */
   private VirtualMediaModifyPartitionPanelBean createVirtualMediaModifyPartitionPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      log("-> createVirtualMediaModifyPartitionPanelBean");
      HashMap source = (HashMap) request.getData("VIOS_targets");
      String repo_name = (String) source.get(VIOSlscmdFields.FIELD_LSREP.NAME.toString());
      VIOS2DHashMap assignments = m_idpVIOS
            .getSVSAVirtMediaAssignments(m_viosServer, repo_name);

      VirtualMediaModifyPartitionPanelBean answer = new VirtualMediaModifyPartitionPanelBean(
            assignments, source);
      log("<- createVirtualMediaModifyPartitionPanelBean");
      return answer;
   }

   /**
    * Pairs the server's physical optical devices with the repository backing info, so the dialog
    * can offer both copy sources and space details.
    */
   private VirtualMediaAddMedia createVirtualMediaAddMedia() throws Exception
   {
      log("-> createVirtualMediaAddMedia");
      VIOS2DHashMap optical = m_idpVIOS.getPhysicalOpticalDevices(m_viosServer);
      HashMap virt = m_idpVIOS.getVirtMediaRepoBackingInfo(m_viosServer);
      VirtualMediaAddMedia answer = new VirtualMediaAddMedia(optical, virt);
      log("<- createVirtualMediaAddMedia");
      return answer;
   }

   /**
    * VIOS_type names the option group the user picked, and VIOS_targets means something different
    * for each: a file path for SystemFilenameGroup, a device for OpticalRipGroup, a size for
    * DVDRGroup. Any other group name makes no call.
    */
   private void addVirtMedia(PanelTaskletRequest request) throws Exception
   {
      log("-> addVirtMedia ");
      String name = (String) request.getData("VIOS_name");
      String type = (String) request.getData("VIOS_type");
      String source = (String) request.getData("VIOS_targets");

      showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_PROCESSING"), new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_VM_ADD",
            new String[]
            { name }));

      if ("SystemFilenameGroup".equals(type))
      {
         log("addVirtMedia  trying to create ISO virtual CD " + name
               + " with target file " + source);
         m_idpVIOS.addMediaToVirtRepo(m_viosServer, name, source,
               PIVIOSMethProvider.MKVOPT_TYPES.ISO);
      } else if ("OpticalRipGroup".equals(type))
      {
         log("addVirtMedia  trying to rip virtual CD " + name
               + " with device " + source);
         m_idpVIOS.addMediaToVirtRepo(m_viosServer, name, source,
               PIVIOSMethProvider.MKVOPT_TYPES.RIP);
      } else if ("DVDRGroup".equals(type))
      {

         log("addVirtMedia  trying to create empty rw virt cd " + name
               + " with size " + source);
         m_idpVIOS.addMediaToVirtRepo(m_viosServer, name, source,
               PIVIOSMethProvider.MKVOPT_TYPES.BLANK);
      }
      // Closed before the refetch, which opens its own busy dialog for the query.
      destroyBusyDialog();
      // service also calls reloadData(response) after this returns, so the tables are fetched
      // twice for one add.
      changeVIOSServer(m_viosServer);
      log("<- addVirtMedia ");
   }

   /**
    * Swaps the frame area for the five tab descriptors in one replace call; the array order is the
    * order handed to the framework.
    */
   private void setupMasterPane(PanelTaskletResponse response) throws Exception
   {
      log("-> setupMasterPane");
      DisplayAreaDescriptor[] toReplace = new DisplayAreaDescriptor[]
      { m_vdTab, m_spTab, m_pvTab, m_vmTab, m_fcTab };

      log("setupMasterPane all tabs in array.");
      response.replace(m_masterFrame, toReplace);
      log("<- setupMasterPane");
   }

   /**
    * Deletes one repository medium named by the selected row's NAME column, after a confirmation
    * prompt, and then refetches all tables.
    */
   private void deleteVirtMedia(PanelTaskletRequest request) throws Exception
   {
      log("-> deleteVirtMedia ");
      HashMap targets = (HashMap) request.getData("VIOS_targets");
      String name = (String) targets.get(VIOSlscmdFields.FIELD_LSREP.NAME.toString());
      log("deleteVirtMedia  will try to delete " + name);

      LocalizableText continueelt = new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CONTINUE");
      LocalizableText cancel = new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CANCEL");

      LocalizableText answer = showMessageBox(true, new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_VIRTMEDIA_DELETE_TITLE"),
            new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                  "VIOS_VIRTMEDIA_DELETE_WARN", new String[]
                  { name }), MsgType.WARNING_MESSAGE, new LocalizableText[]
                  { continueelt, cancel });
      // The answer is compared by reference, so only the exact continue object passed to
      // showMessageBox proceeds; any other return, including null, aborts.
      if (answer != continueelt)
      {
         log("<- deleteVirtMedia  user cancelled, aborting.");
         return;
      }
      showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_PROCESSING"), new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_VM_DEL",
            new String[]
            { name }));
      m_idpVIOS.removeMediaFromVirtRepo(m_viosServer, name);
      destroyBusyDialog();
      changeVIOSServer(m_viosServer);
      log("<- deleteVirtMedia ");
   }

   /**
    * Removes the whole repository on the selected server; the caller refreshes the tabs
    * afterwards.
    */
   private void deleteVirtMediaRepo() throws Exception
   {
      log("-> deleteVirtMediaRepo");
      showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_PROCESSING"), new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_VM_REPO_DEL"));
      m_idpVIOS.deleteVirtMediaRepo(m_viosServer);
      destroyBusyDialog();
      log("<- deleteVirtMediaRepo");
   }

   /**
    * ACTION_CREATE builds a repository in pool sp with the given size; every other action is
    * treated as an extend, which passes only size, so sp is used just for logging there.
    */
   private void createExtendVirtMediaRepo(String sp, String size, String action)
         throws Exception
   {
      log("-> createExtendVirtualMediaRepo");
      if ("ACTION_CREATE".equals(action))
      {
         log("createExtendVirtualMediaRepotrying to create repo on " + m_viosServer
               + " using sp " + sp + " with size " + size + " mb.");
         showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
               "VIOS_PROCESSING"), new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_VM_REPO_CREATE",
               new String[]
               { size, sp }));
         m_idpVIOS.createVirtMediaRepo(m_viosServer, sp, size);
         destroyBusyDialog();
      } else
      { // else clause assumes extend
         log("createExtendVirtualMediaRepotrying to extend repo on " + m_viosServer
               + " using sp " + sp + " by " + size + " mb.");
         showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
               "VIOS_PROCESSING"), new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_VM_REPO_EXTEND",
               new String[]
               { size }));
         // This branch leaves the busy dialog open; service's finally closes it.
         m_idpVIOS.resizeVirtMediaRepo(m_viosServer, size);
      }
      log("<- createExtendVirtualMediaRepo");
   }

   /**
    * Combines the selected pool row, the pool's physical backing and a flag that is true when the
    * pool backs at least one device; the backing-device query is skipped for a null or "None" pool
    * name.
    */
   private ReduceStoragePoolPanelBean createReduceStoragePoolPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      HashMap source = (HashMap) request.getData("VIOS_targets");

      String volume_name = (String) source.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
      VIOS2DHashMap data = m_idpVIOS
            .getStoragePoolPhysicalBacks(m_viosServer, volume_name);
      VIOS2DHashMap backed_devices = new VIOS2DHashMap();
      if (volume_name != null && !"None".equals(volume_name))
      {
         backed_devices = m_idpVIOS.getStoragePoolBackingDevices(m_viosServer,
               volume_name);
      }
      boolean volume_backed = backed_devices.getLength() > 0;
      return new ReduceStoragePoolPanelBean(source, data,
            volume_backed);
   }

   /**
    * VIOS_type is a string here, compared with the toString of LVPOOL. A match reduces a
    * volume-based pool by the selected device table; any other value is handled as a file-backed
    * pool reduced by name alone. Both paths use the same force-retry prompt.
    */
   private void storagePoolReduce(PanelTaskletRequest request) throws Exception
   {
      log("-> storagePoolReduce ");
      String name = (String) request.getData("VIOS_name");
      String type = (String) request.getData("VIOS_type"); // assume sp_types type
      String error = "";
      // Any type string that does not match LVPOOL, including an unexpected one, takes the
      // file-backed path.
      if (type.equals(VIOSlscmdFields.SP_TYPES.LVPOOL.toString()))
      { // just use a string compare
        // devices are lvpool/lv based
         VIOS2DHashMap targets = (VIOS2DHashMap) request.getData("VIOS_targets");
         log("storagePoolReduce  Reducing pv sp " + name);
         try
         {
            showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                  "VIOS_PROCESSING"), new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_REDUCE"));
            m_idpVIOS.reducePVStoragePool(m_viosServer, name, targets, false);
         }
         catch (PIHscClientException e)
         {
            error = e.getLocalizedMessage();
         }
         catch (Exception e)
         {
            throw e;
         }
         destroyBusyDialog();
         if (!"".equals(error))
         {
            log("storagePoolReduce  vios reported error " + error);
            LocalizableText force = new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_TRY_TO_FORCE");
            LocalizableText cancel = new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CANCEL");

            LocalizableText answer = showMessageBox(true, new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_TITLE"),
                  new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                        "VIOS_ERROR_ASK_FOR_FORCE", new String[]
                        { error }), MsgType.QUESTION_MESSAGE, new LocalizableText[]
                        { force, cancel });
            if (force.equals(answer))
            { // retry with force
               log("storagePoolReduce  user wants to retry command with force. ");
               log("storagePoolReduce  would make call here.");
               showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                     "VIOS_PROCESSING"), new LocalizableText(
                     "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_REDUCE"));
               m_idpVIOS.reducePVStoragePool(m_viosServer, name, targets, true);
               destroyBusyDialog();
            } else
            {
               return;
            }
         }

      } else
      {
         // devices are fb based
         log("storagePoolReduce  making call to reduce fb pool " + name);
         showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
               "VIOS_PROCESSING"), new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_REDUCE"));

         try
         {
            // The busy dialog for this branch is opened outside the try, so it is still showing if
            // this call throws; the destroyBusyDialog call after the catch blocks closes it on the
            // client-exception path.
            m_idpVIOS.reduceFBStoragePool(m_viosServer, name, false);
         }
         catch (PIHscClientException e)
         {
            error = e.getLocalizedMessage();
         }
         catch (Exception e)
         {
            throw e;
         }
         destroyBusyDialog();

         if (!"".equals(error))
         {
            log("storagePoolReduce  vios reported error " + error);
            LocalizableText force = new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_TRY_TO_FORCE");
            LocalizableText cancel = new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CANCEL");

            LocalizableText answer = showMessageBox(true, new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_TITLE"),
                  new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                        "VIOS_ERROR_ASK_FOR_FORCE", new String[]
                        { error }), MsgType.QUESTION_MESSAGE, new LocalizableText[]
                        { force, cancel });
            if (force.equals(answer))
            { // retry with force
               log("storagePoolReduce  user wants to retry command with force. ");
               showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                     "VIOS_PROCESSING"), new LocalizableText(
                     "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_REDUCE"));

               log("storagePoolReduce  would make call here.");
               m_idpVIOS.reduceFBStoragePool(m_viosServer, name, true);
               destroyBusyDialog();
            } else
            {
               return;
            }
         }
      }
      log("<- storagePoolReduce ");
   }

   /**
    * Lists the pool's details, the free physical volumes and the sp_info table as last loaded;
    * sp_info is not refetched here.
    */
   private ExtendStoragePoolPanelBean createExtendStoragePoolPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      HashMap vd = (HashMap) request.getData("VIOS_targets");
      HashMap general = m_idpVIOS.getStoragePoolDetails(m_viosServer,
            (String) vd.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString()));
      VIOS2DHashMap extenders = m_idpVIOS.getFreePhysicalVolumes(m_viosServer);

      return new ExtendStoragePoolPanelBean(general,
            extenders, sp_info);
   }

   /**
    * VIOS_type is the SP_TYPES enum itself here, unlike storagePoolCreate and storagePoolReduce,
    * which read a string. A file-backed pool is extended by a size string with a single call and
    * no force prompt, while a volume pool adds the selected devices using the force-retry pattern.
    */
   private void storagePoolExtend(PanelTaskletRequest request) throws Exception
   {
      log("-> storagePoolExtend ");
      VIOSlscmdFields.SP_TYPES type = (VIOSlscmdFields.SP_TYPES) request.getData("VIOS_type");
      // A null or unrecognised type is only logged, and the method returns without contacting the
      // server.
      if (type == null)
      {
         log("storagePoolExtend  null type detected. this should NEVER happen.");
      } else if (type.equals(VIOSlscmdFields.SP_TYPES.FBPOOL))
      {
         log("storagePoolExtend  found a fb pool");
         String name = (String) request.getData("VIOS_name");
         String space = (String) request.getData("VIOS_targets");
         log("storagePoolExtend  making call to extend " + name
               + " by " + space);
         m_idpVIOS.extendFBStoragePool(m_viosServer, name, space);
      } else if (type.equals(VIOSlscmdFields.SP_TYPES.LVPOOL))
      {
         log("storagePoolExtend  found a lv pool");
         String name = (String) request.getData("VIOS_name");
         VIOS2DHashMap devices = (VIOS2DHashMap) request.getData("VIOS_targets");
         String error = "";
         try
         {
            showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                  "VIOS_PROCESSING"), new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_EXTEND"));
            m_idpVIOS.extendPVStoragePool(m_viosServer, name, devices, false);
         }
         catch (PIHscClientException e)
         {
            error = e.getLocalizedMessage();
         }
         catch (Exception e)
         {
            throw e;
         }
         destroyBusyDialog();

         if (!"".equals(error))
         {
            log("storagePoolExtend  vios reported error " + error);
            LocalizableText force = new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_TRY_TO_FORCE");
            LocalizableText cancel = new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CANCEL");

            LocalizableText answer = showMessageBox(true, new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_TITLE"),
                  new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                        "VIOS_ERROR_ASK_FOR_FORCE", new String[]
                        { error }), MsgType.QUESTION_MESSAGE, new LocalizableText[]
                        { force, cancel });
            if (force.equals(answer))
            { // retry with force
               log("storagePoolExtend  user wants to retry command with force. ");
               log("storagePoolExtend  would make call here.");
               showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                     "VIOS_PROCESSING"), new LocalizableText(
                     "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_EXTEND"));

               m_idpVIOS.extendPVStoragePool(m_viosServer, name, devices, true);
               destroyBusyDialog();
            } else
            {
               return;
            }
         }
      } else
      {
         log("storagePoolExtend  unknown type " + type
               + " detected. this should NEVER happen.");
      }
      log("<- storagePoolExtend ");
   }

   /**
    * For a volume pool, collects the NAME column of each selected device into an array and creates
    * the group with the force-retry pattern. For a file-backed pool, it creates the pool from a
    * parent pool and a size. Any other type string makes no call.
    */
   private void storagePoolCreate(PanelTaskletRequest request) throws Exception
   {
      log("-> storagePoolCreate ");
      String error = "";
      String type = (String) request.getData("VIOS_type"); // assume sp type
      String name = (String) request.getData("VIOS_name");
      if (VIOSlscmdFields.SP_TYPES.LVPOOL.toString().equals(type))
      {
         log("storagePoolCreate  Matched Type as Device.");

         VIOS2DHashMap devices = (VIOS2DHashMap) request.getData("VIOS_targets");

         Iterator itr = devices.iterator();
         // The array is sized from getLength and filled from the iterator, so both must agree; for
         // example, two selected rows give a two-element name array.
         String physical_volumes[] = new String[devices.getLength()];
         Map.Entry me;

         // collect the pv name of each selected device
         for (int i = 0; i < devices.getLength(); i++)
         {

            me = (Map.Entry) itr.next();
            physical_volumes[i] = (String)((HashMap) me.getValue()).get(VIOSlscmdFields.FIELD_LSPV.NAME.toString());
            log("storagePoolCreate  created entry for pv " + physical_volumes[i]);
         }
         try
         {
            // try basic create.
            log("storagePoolCreate making idp call for new sp " + name);
            showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                  "VIOS_PROCESSING"), new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_CREATE"));
            m_idpVIOS.makeVolumeGroup(m_viosServer, name, physical_volumes, false);
         }
         catch (PIHscClientException e)
         {
            error = e.getLocalizedMessage();
         }
         catch (Exception e)
         {
            throw e;
         }
         destroyBusyDialog();
         if (!"".equals(error))
         {
            log("storagePoolCreate  vios reported error " + error);
            LocalizableText force = new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_TRY_TO_FORCE");
            LocalizableText cancel = new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CANCEL");

            LocalizableText answer = showMessageBox(true, new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_TITLE"),
                  new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                        "VIOS_ERROR_ASK_FOR_FORCE", new String[]
                        { error }), MsgType.QUESTION_MESSAGE, new LocalizableText[]
                        { force, cancel });
            if (force.equals(answer))
            { // retry with force
               log("storagePoolCreate  user wants to retry command with force. ");
               log("storagePoolCreate  would make call here.");
               showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                     "VIOS_PROCESSING"), new LocalizableText(
                     "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_SP_CREATE"));
               m_idpVIOS.makeVolumeGroup(m_viosServer, name, physical_volumes, true);
               destroyBusyDialog();
            } else
            {
               return; // user aborted, bail
            }
         }
      } else if (VIOSlscmdFields.SP_TYPES.FBPOOL.toString().equals(type))
      {
         log("storagePoolCreate  matched type as file backed.");
         // For file-backed pools, VIOS_targets holds the parent pool name rather than a device
         // table.
         String parent = (String) request.getData("VIOS_targets");
         String size = (String) request.getData("VIOS_size");
         log("storagePoolCreate  making call for file backed pool " + name
               + " with size " + size + " parent " + parent);
         m_idpVIOS.makeStorgePool(m_viosServer, name, size, parent);
      }
      // Covers both branches; the file-backed branch never opened a busy dialog of its own.
      destroyBusyDialog();
      log("<- storagePoolCreate ");
   }

   /**
    * Offers the free physical volumes and refreshes sp_info so the dialog sees the current pools.
    */
   private CreateStoragePoolPanelBean createCreateStoragePoolPanelBean() throws Exception
   {
      log("-> createCreateStoragePoolPanelBean ");

      VIOS2DHashMap disks = m_idpVIOS.getFreePhysicalVolumes(m_viosServer);
      sp_info = m_idpVIOS.getStoragePools(m_viosServer);
      CreateStoragePoolPanelBean b = new CreateStoragePoolPanelBean(disks, sp_info);
      b.setBeanName("CreateStoragePoolPanelBean");

      log("<- createCreateStoragePoolPanelBean ");
      return b;
   }

   /**
    * All three values come from the one selected row map: the NAME and POOL columns, plus the
    * requested size stored in the map under the key VIOS_targets.
    */
   private void virtualDiskExtend(PanelTaskletRequest request) throws Exception
   {
      log("-> virtualDiskExtend ");
      HashMap source = (HashMap) request.getData("VIOS_targets");
      String vdisk = (String) source.get(VIOSlscmdFields.FIELD_LSSP.NAME.toString());
      String pool = (String) source.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
      String size = (String) source.get("VIOS_targets".toString());

      log("virtualDiskExtend  sending call to extend " + vdisk + " in pool "
            + pool + " by size " + size);
      showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_PROCESSING"), new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_VD_EXTEND"));
      m_idpVIOS.extendVirtualDisk(m_viosServer, vdisk, pool, size);

      destroyBusyDialog();
      log("<- virtualDiskExtend ");
   }

   /**
    * Like virtualDiskExtend, reads name, pool and target adapter from a single row map, the target
    * being stored inside it under VIOS_targets; it shows no busy dialog.
    */
   private void virtualDiskReassign(PanelTaskletRequest request) throws Exception
   {
      log("-> virtualDiskReassign");
      HashMap source = (HashMap) request.getData("VIOS_targets");
      String vd = (String) source.get(VIOSlscmdFields.FIELD_LSSP.NAME.toString());
      String pool = (String) source.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
      // target svsa is stored under the targets key
      String target = (String) source.get("VIOS_targets".toString());

      log("virtualDiskReassign would reassign " + vd + " in pool " + pool
            + " to svsa " + target);
      m_idpVIOS.reassignVirtualDisk(m_viosServer, vd, pool, target);
      log("<- virtualDiskReassign");
   }

   /**
    * Refetches pools into sp_info so the extend dialog shows current free space alongside the
    * selected disk row.
    */
   private ExtendVirtualDiskPanelBean createExtendVirtualDiskPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      log("-> createExtendVirtualDiskPanelBean");

      HashMap source = (HashMap) request.getData("VIOS_targets");
      sp_info = getSpInfo(m_viosServer);

      log("<- createExtendVirtualDiskPanelBean");
      return new ExtendVirtualDiskPanelBean(source, sp_info);
   }

   /**
    * The selected row's NAME column drives a detail query; the bean name set here is what the
    * dialog reports back to service.
    */
   private VirtualDiskPropsPanelBean createVirtualDiskPropsPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      HashMap source = (HashMap) request.getData("VIOS_targets");
      log("-> createVirtualDiskPropsPanelBean data is size " + source.size());
      String name = (String) source.get(VIOSlscmdFields.FIELD_LSSP.NAME.toString());
      log("createVirtualDiskPropsPanelBean requesting details on virtual disk " + name);
      VIOS2DHashMap d = m_idpVIOS.getVirtualDiskDetails(m_viosServer, name);
      VirtualDiskPropsPanelBean b = new VirtualDiskPropsPanelBean(source, d);
      b.setBeanName("VirtualDiskProperties");
      return b;
   }

   /**
    * Creates a disk of the entered size in pool sp and attaches it to the adapter at
    * VIOS_svsa_physloc; the busy dialog is left for service's finally to close.
    */
   private void virtualDiskCreate(PanelTaskletRequest request) throws Exception
   {
      log("-> virtualDiskCreate");
      String sp = (String) request.getData("VIOS_sp");
      String size = (String) request.getData("VIOS_size");
      String name = (String) request.getData("VIOS_name");
      String physloc = (String) request.getData("VIOS_svsa_physloc");
      showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_PROCESSING"), new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_VD_CREATE"));

      m_idpVIOS.makeVirtualDisk(m_viosServer, name, size, sp, physloc);
      log("<- virtualDiskCreate");
   }

   /**
    * Asks for confirmation once per selected disk, so cancelling skips only that disk. Each disk's
    * row supplies VIOS_name and VIOS_sp. An exception from a removal stops the loop and leaves the
    * remaining disks untouched.
    */
   private void virtualDiskDelete(PanelTaskletRequest request) throws Exception
   {
      log("-> virtualDiskDelete");
      VIOS2DHashMap targets = (VIOS2DHashMap) request.getData("VIOS_targets");
      // each target is confirmed and deleted separately
      Map.Entry me;
      HashMap data;
      String name;
      String sp;

      for (Iterator itr = targets.iterator(); itr.hasNext();)
      {
         me = (Map.Entry) itr.next();

         data = (HashMap) me.getValue();
         name = (String) data.get("VIOS_name");
         sp = (String) data.get("VIOS_sp");

         // double check, pop up okay/cancel box listing names
         LocalizableText continueelt = new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CONTINUE");
         LocalizableText cancel = new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_CANCEL");

         LocalizableText answer = showMessageBox(true, new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_VIRTDISK_DELETE_TITLE"),
               new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                     "VIOS_VIRTDISK_DELETE_WARN", new String[]
                     { name }), MsgType.WARNING_MESSAGE, new LocalizableText[]
                     { continueelt, cancel });
         // Compared by reference to the continue object passed in, as in deleteVirtMedia.
         if (answer == continueelt)
         {
            showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                  "VIOS_PROCESSING"), new LocalizableText(
                  "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_VD_DEL"));
            log("virtualDiskDelete preparing to remove vdisk " + name + " from pool "
                  + sp);
            m_idpVIOS.removeVirtualDisk(m_viosServer, name, sp);
            destroyBusyDialog();
         } else
         {
            log("virtualDiskDelete user skipped deletion.");
         }

      }
      log("<- virtualDiskDelete");
   }

   /**
    * Uses the server passed in rather than m_viosServer, and refreshes sp_info before pairing it
    * with the adapter mappings.
    */
   private CreateVirtualDiskPanelBean createVirtualDiskPanelBean(String server)
         throws Exception
   {
      log("-> createVirtualDiskPanelBean");
      sp_info = getSpInfo(server);
      VIOS2DHashMap specials = m_idpVIOS.getVSCSIMappings(server);
      CreateVirtualDiskPanelBean b = new CreateVirtualDiskPanelBean(sp_info, specials);
      b.setBeanName("CreateVirtualDisk");

      log("<- createVirtualDiskPanelBean");
      return b;
   }

   /**
    * Pairs the server's adapter mappings with the selected disk row for the reassignment dialog.
    */
   private VirtualDiskAssignmentPanelBean createVirtualDiskAssignmentPanelBean(
         PanelTaskletRequest request) throws Exception
   {
      log("-> createVirtualDiskAssignmentPanelBean");
      HashMap disk = (HashMap) request.getData("VIOS_targets");
      VIOS2DHashMap specials = m_idpVIOS.getVSCSIMappings(m_viosServer);

      VirtualDiskAssignmentPanelBean b = new VirtualDiskAssignmentPanelBean(specials,
            disk);
      b.setBeanName("ModifyVirtualDiskAssignment");
      log("<- createVirtualDiskAssignmentPanelBean");
      return b;
   }

   /**
    * A thin wrapper around getStoragePools for the given server; callers store the result in
    * sp_info.
    */
   private VIOS2DHashMap getSpInfo(String server) throws Exception
   {
      log("-> getSpInfo");
      VIOS2DHashMap a = m_idpVIOS.getStoragePools(server);
      log("<- getSpInfo");
      return a;
   }

   /**
    * Switches to a server and reloads every table. "None" returns at once and leaves m_viosServer
    * and all tables unchanged. Otherwise the id is stored first, then six queries run, the fibre
    * channel data is loaded only for a capable server, and refreshPanelData pushes everything into
    * the tabs.
    */
   private void changeVIOSServer(String viosServer) throws Exception
   {

      String TRMM = "changeVIOSServer";
      log("-> " + TRMM);
      String serverName = "";
      if ("None".equals(viosServer))
      {
         log(TRMM + " user tried to switch to server with inactive RMC. "
               + "Taking no action...");
         log("<- " + TRMM);
         return;
      }
      try
      {

         // The name is used only in the busy text; a non-numeric id or a lookup failure leaves it
         // blank.
         serverName = m_cecClient.getLparName(new UnsignedInt16(
               Integer.parseInt(viosServer)));

      }
      catch (NumberFormatException | PIHscClientException e)
      {
         // leave servername blank if we have exception issues
      }
      showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_PROCESSING"), new LocalizableText(
            "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PROCESSING_QUERY", new String[]
            { serverName }));
      // Stored before the queries run, so if one of them throws, m_viosServer already names the
      // new server while some tables still hold the previous server's data.
      m_viosServer = viosServer;
      sp_info = m_idpVIOS.getStoragePools(m_viosServer);
      pv_info = m_idpVIOS.getPhysicalVolumeMappings(m_viosServer);
      vd_info = m_idpVIOS.getVirtualDisks(m_viosServer);
      repo_contents = m_idpVIOS.getVirtMediaRepoContents(m_viosServer);
      repo_info = m_idpVIOS.getVirtMediaRepoBackingInfo(m_viosServer);
      po_info = m_idpVIOS.getPhysicalOpticalDeviceMappings(m_viosServer);

      // npiv capability of the selected server decides whether fc data is loaded
      String vios_name = (String) vios_info.get(m_viosServer,
            VIOSlscmdFields.VIOS_ATTRIBS.NPIV_CAPABLE.toString());
      // Despite its name, vios_name holds the NPIV_CAPABLE value looked up by server id and
      // attribute.
      log(TRMM + " for server " + m_viosServer + " found npiv to be " + vios_name);
      // Only the exact lower-case "true" enables fibre channel; null or any other value disables
      // it.
      fc_ready = "true".equals(vios_name);
      if (fc_ready)
      {
         fc_info = m_idpVIOS.getFcAdapterData(m_viosServer);
      } else
      {
         // An empty table keeps the fibre channel bean from showing the previous server's ports.
         fc_info = new VIOS2DHashMap();
      }

      refreshPanelData();

      destroyBusyDialog();
      log("<- " + TRMM);
   }

   /**
    * Requires all five tab beans from processInitialRequest; the media bean gets three tables and
    * the fibre channel bean also gets the fc_ready flag.
    */
   private void refreshPanelData() throws Exception
   {
      log("<-> refreshPanelData");
      m_vmpb.refreshInternalTable(repo_contents, repo_info, po_info);
      m_spPanelBean.refreshInternalTable(sp_info);
      m_pvPanelBean.refreshInternalTable(pv_info);
      m_vdPanelBean.refreshInternalTable(vd_info);
      m_fcPanelBean.refreshInternalTable(fc_ready, fc_info);

   }

   /**
    * Writes only entry and exit trace lines under TRACE_MASKT.
    */
   @Override
   public void logException(Throwable e)
   {
      Trace.trace(TRACE_MASKT, "-> logException()");
      Trace.trace(TRACE_MASKT, "<- logException()");
   }

   private boolean processChanges(PanelTaskletRequest request,
         PanelTaskletResponse response) throws TaskletException
   {
      return true;
   }

   /**
    * Builds the client objects and window on the first request. Fewer than one active server
    * raises VIOS_RMC_REQUIRED, which is caught here and shown, so no frame is built and service's
    * finally supplies noAction. Each bean name set below must equal the panel name that service
    * compares against.
    */
   private void processInitialRequest(PanelTaskletRequest request,
         PanelTaskletResponse response) throws TaskletException
   {
      log("-> processInitialRequest");
      ObjectId[] ids = getPresentationTaskParms().getTargetIds();

      log("grabbed managedObjectIds");
      try
      {
         // Only the first target id is used, even if more targets were passed.
         m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(ids[0]);
         log("Grabbed CEC client.");
         m_idpVIOS = new IdpVIOSTasks(m_cecClient);
         log("Grabbed IDP VIOS Client");
         vios_info = m_idpVIOS.getActiveViosServers();
         log("processInitialRequest found " + vios_info.getLength()
               + " active servers.");
         if (vios_info.getLength() < 1)
         {
            log("processInitialRequest no active VIOS servers found, throwing...");
            throw new PIHscClientException("VIOS_RMC_REQUIRED", "CECBundle",
                  "VIOS_RMC_REQUIRED");
         }
         // Replaced with the full server table, so the frame's server list can include servers
         // that are not active; changeVIOSServer rejects a "None" choice.
         vios_info = m_idpVIOS.getViosServers();
         m_panelBean = new VirtualStorageManagementPanelBean(vios_info);

         m_panelBean.setDisplayableBeanName(new LocalizableText(
               "com.ibm.hsc.common.bundles.CECBundle", "VIOS_VSPANEL_NAME"));
         m_panelBean.setBeanName("VirtualStorageManagementPanelBean");

         log("Created master mgmt panel bean.");
         m_vdPanelBean = new VirtualDisksPanelBean();
         m_vdPanelBean.setBeanName("VirtualDisksPanelBean");
         log("Added virtual disk panel bean.");
         m_spPanelBean = new StoragePoolPanelBean();
         m_spPanelBean.setBeanName("StoragePoolPanelBean");
         log("Added storage panel bean.");
         m_pvPanelBean = new PhysVolmnPanelBean();
         m_pvPanelBean.setBeanName("PhysVolmnPanelBean");
         log("Added physvolmnpanelbean.");
         m_vmpb = new VirtualMediaPanelBean();
         m_vmpb.setBeanName("VirtualMediaPanelBean");
         log("processInitialRequestadded virtual media bean.");
         m_fcPanelBean = new FibreChannelPanelBean();
         // Set to "FibreChannel" rather than a ...PanelBean name, which is the panel name service
         // checks for this tab.
         m_fcPanelBean.setBeanName("FibreChannel");
         log("processInitialRequestadded fibre channel bean.");
         // The frame takes the frame bean and no title, and all five tabs below go into the same
         // StorageTabbedPane area.
         m_masterFrame = new DisplayAreaDescriptorData(
               "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
               "VirtualStorageManagement", m_panelBean, null,
               "VirtualStorageManagementPanelBean");
         m_vdTab = new DisplayAreaDescriptorData(
               "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
               "VirtualDisks", m_vdPanelBean, new LocalizableText(
                     "com.ibm.hsc.common.bundles.CECBundle", "VIOS_VDPANEL_NAME"), null,
               "StorageTabbedPane");
         m_spTab = new DisplayAreaDescriptorData(
               "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
               "StoragePools", m_spPanelBean, new LocalizableText(
                     "com.ibm.hsc.common.bundles.CECBundle", "VIOS_SPPANEL_NAME"), null,
               "StorageTabbedPane");
         m_pvTab = new DisplayAreaDescriptorData(
               "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
               "PhysicalVolumes", m_pvPanelBean, new LocalizableText(
                     "com.ibm.hsc.common.bundles.CECBundle", "VIOS_PVPANEL_NAME"), null,
               "StorageTabbedPane");

         m_vmTab = new DisplayAreaDescriptorData(
               "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
               "VirtualMediaPanel", m_vmpb, new LocalizableText(
                     "com.ibm.hsc.common.bundles.CECBundle", "VIOS_VMPANEL_NAME"), null,
               "StorageTabbedPane");

         m_fcTab = new DisplayAreaDescriptorData(
               "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualStorageManagement",
               "FibreChannel", m_fcPanelBean, new LocalizableText(
                     "com.ibm.hsc.common.bundles.CECBundle", "VIOS_FCPANEL_NAME"), null,
               "StorageTabbedPane");

         // Runs last so that every descriptor it puts into the array has already been created.
         setupMasterPane(response);
         log("<- processInitialRequest");

      }
      catch (PIHscClientException e)
      {
         showErrorBox(e);
      }
      catch (Exception e)
      {
         showErrorBox(e);
      }
   }

   /**
    * Builds the message from the exception's own bundle, message id and arguments through
    * CecTaskAssistant, then shows it under the shared error title with no custom buttons.
    */
   private void showErrorBox(PIHscClientException e) throws TaskletException
   {
      log("errorbox with PIHscClientException " + e.getLocalizedMessage());
      log("errorbox with PIHscClientException bundle " + e.getBundleName());
      log("errorbox with PIHscClientException msgid " + e.getMsgId());
      log("errorbox with PIHscClientException args " + e.getArgs());

      MessageText mt = CecTaskAssistant.createErrorMessageText(e.getBundleName(),
            e.getMsgId(), e.getArgs());
      log("errorbox with PIHscClientException mt " + mt.getMsgText());

      showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_ERROR_TITLE"), mt, MsgType.ERROR_MESSAGE, null);
   }

   /**
    * A null exception message is replaced by an empty string before being inserted into the
    * VIOS_ERROR_GENERIC text.
    */
   private void showErrorBox(Exception e) throws TaskletException
   {
      String message = e.getLocalizedMessage();
      log("errorbox " + message);
      if (message == null)
      {
         message = "";
      }
      MessageText mt = new MessageText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_ERROR_GENERIC", new String[]
            { message });
      showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_ERROR_TITLE"), mt, MsgType.ERROR_MESSAGE, null);
   }

   /**
    * Every message from this tasklet goes to the GUI_SERVER category at info level, tagged with
    * TRM.
    */
   protected void log(String msg)
   {
      HMCLogger.info("GUI_SERVER", TRM, msg);
   }

}
