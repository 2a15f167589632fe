package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.ui.sys.service.CageInfo;
import com.ibm.hmc.ui.sys.service.CecInfo;
import com.ibm.hmc.ui.sys.service.FrameInfo;
import com.ibm.hmc.ui.sys.service.ServicePanelBeanUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Panel tasklet for the add enclosure task. It opens the "AddInstallEnclosure" panel for a CEC or
 * frame target, moves between the enclosure type, frame and location panels on "cmd" requests, and
 * finally opens the service action driver as a modal child to run the install.
 */
public class AddEnclosureTasklet extends HSCPanelTasklet implements AddInstallHardwareConstants
{
   // Trace MASKS
   private static final String TRACE_MASKD            = "JADENTND";
   private static final String TRACE_MASKF            = "JADENTNF";
   private static final String TRACE_MASKT            = "JADENTNT";

   /**
    * This utility takes the masks in the order T, F, D. The tasklet utility below takes T, D, F,
    * so keep each order when editing either call.
    */
   private static final AddInstallRemoveBeanUtil     ADD_INSTALL_REMOVE_BEAN_UTIL     = new AddInstallRemoveBeanUtil(
         TRACE_MASKT,
         TRACE_MASKF,
         TRACE_MASKD);

   private static final AddInstallRemoveTaskletUtil  ADD_INSTALL_REMOVE_TASKLET_UTIL = new AddInstallRemoveTaskletUtil(
         TRACE_MASKT,
         TRACE_MASKD,
         TRACE_MASKF);

   private static final TraceUtil       TRACE_UTIL                 = TraceUtil.getTraceUtil();

   // the fully qualified class name of the service action driver subtasklet
   private static final String          RV_TASKLET                 = ServiceActionDriverTasklet.class.getName();

   // Busy Dialog title text
   private static final LocalizableText BUSY_TITLE           = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
                                                                   "BUSY_ENCLOSURE_TITLE");
   // Busy Dialog content text
   private static final LocalizableText BUSY_CONTENT         = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
                                                                   "BUSY_ENCLOSURE_TEXT");

   /* ----------------------------------
    * Error ids for the microcode log
    * ---------------------------------- */
   private static final short ERRID_0000 = 0;
   private static final short ERRID_0001 = 1;

   // AUSMicrocodeLog data
   private static ClassLogInfo _logInfo  = new ClassLogInfo((byte) -88,
                                               (byte) -127,
                                               "SFPAddHW");

   public AddEnclosureTasklet()
   {
      Trace.trace(TRACE_MASKT, "<> AddEnclosureTasklet c-tor");
   }

   ///////////////////////////////////////////////////////
   // HSCPanelTasklet superclass methods
   ///////////////////////////////////////////////////////

   /**
    * service() method defined in  PanelTasklet  interface 
    * 
    * An initial request opens the "AddInstallEnclosure" panel for the selected
    * CEC or frame.  A cancel or dispose request disposes the panel bean.  Every
    * other request is the result of a GUI interaction and is dispatched on its
    * "cmd" data.
    */
   public void service(PanelTaskletRequest  request,
                         PanelTaskletResponse response)
       throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "-> AddEnclosureTasklet.service()");
      // An initial request builds the first panel. A dispose or cancel ends the panel. Everything
      // else is a GUI action.
      if(request.isInitialRequest())
      {
         // determine the initial panel from the target object and populate it
         Trace.trace(TRACE_MASKF, "-- tasklet request is initial request, calling code to service initial request.");
         serviceInitialRequest(response);
      }
      else if(request.isDisposed() || request.isCanceled())
      {
         // This case is for termination of box due to Dispose or Cancel.
         Trace.trace(TRACE_MASKF, "-- tasklet request is cancel or dispose request, calling taskletResponse.dispose().");
         // The name must match the bean name set in serviceInitialRequest().
         response.dispose("AddInstallEnclosureBean");
      }
      else
      {
         // Check "cmd".  This is string parameter for each request.  Use cmd to 
         // decide which operation to perform
         Trace.trace(TRACE_MASKF, "-- taskletRequest must be the result of a GUI interaction, calling code to service GUI action request.");
         serviceCommand(request, response);
      }
      Trace.trace(TRACE_MASKT, "<- AddEnclosureTasklet.service()");

   } // end of service() method


   ////////////////////////////////////////////////////////////
   //                    Private Methods                     //
   ////////////////////////////////////////////////////////////
   
   /*****
    * Services taskletRequests which are not the result of initial taskletRequests.  The cmd
    * should be one of the following:
    * 
    * InstallEnclosureCommand                - start installation of user selected enclosure in a cec
    * ReselectEnclosureTypeCommand           - reselect the Enclosure at the top of the panel
    * SelectFrameCommand                     - select the frame for the user selected enclosure
    * SelectCecLocationCommand               - select the location for the user selected CEC enclosure in the target frame
    * SelectIODrawerLocationCommand          - select the location for the user selected enclosure in the user selected frame
    * InstallEnclosureInFrameCommand         - start installation of user selected enclosure in a frame
    * ReselectFrameCommand                   - reselect the frame to install the enclosure into
    * 
    * Any other cmd results in no action.
    */

   private void serviceCommand(PanelTaskletRequest  request,
                                     PanelTaskletResponse response)
   throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "-> AddEnclosureTasklet.serviceCommand(PanelTaskletRequest, PanelTaskletResponse)");
      // Every non-initial, non-cancel request is expected to carry a "cmd" string. Its value picks
      // the handler below.
      String data = (String) request.getData("cmd");
      StringBuffer sb = new StringBuffer();
      sb.append("-- taskletRequest is the result of '");
      sb.append(data).append("' action.");
      Trace.trace(TRACE_MASKF, sb.toString());
      if(data.equals("InstallEnclosureCommand"))
      {
         // invoked when the user wants to install the enclosure at this time
         serviceInstallEnclosureCmd(request, response);
      }
      else if(data.equals("InstallEnclosureInFrameCommand"))
      {
         // invoked when the user wants to install the enclosure in the frame at this time
         serviceInstallEnclosureInFrameCmd(request, response);
      }
      else if(data.equals("SelectFrameCommand"))
      {
         // invoked if the user selects a Enclosure type & clicks the Next button
         // and the target system is a CEC
         serviceSelectIODrawerFrameCmd(request, response);
      }
      else if(data.equals("ReselectFrameCommand"))
      {
         // invoked if the user selects the "Select Frame" button from the 
         // AddInstallEnclosureSelectLocationBean panel
         serviceReselectFrameCmd(request, response);
      }
      else if(data.equals("SelectCecLocationCommand"))
      {
         // invoked if the user selects a Enclosure type & clicks the Next button
         // and the target system is a Frame
         serviceSelectCecLocationCmd(request, response);
      }
      else if(data.equals("SelectIODrawerLocationCommand"))
      {
         // invoked if the user selects a frame & clicks the Next button from the
         // AddInstallEnclosureSelectFrameBean panel
         serviceSelectIODrawerLocationCmd(request, response);
      }
      else if(data.equals("ReselectEnclosureTypeCommand"))
      {
         // invoked when the user selects the "Enclosure type" button from the
         // AddInstallEnclosureSelectFrameBean panel
         serviceReselectEnclosureTypeCmd(request, response);
      }
      else
      {
         // Unsupported commands are ignored instead of throwing an exception.
         sb = new StringBuffer();
         sb.append("-- taskletRequest is the result of '");
         sb.append(data).append("' command, ");
         sb.append("which is currently not supported by this tasklet.");
         sb.append("  No action will be taken.");
         Trace.trace(TRACE_MASKF, sb.toString());
         // An unknown command is ignored, and the current panel stays as it is.
         response.noAction();
      }
      Trace.trace(TRACE_MASKT, "<- AddEnclosureTasklet.serviceCommand(PanelTaskletRequest, PanelTaskletResponse)");
 
   } // end of serviceCommand(PanelTaskletRequest, PanelTaskletResponse)

   /**
    * Starts the install for a CEC target. The location codes and system MTMS come straight from
    * the request data, and both are required.
    */
   private void serviceInstallEnclosureCmd(PanelTaskletRequest  request,
         PanelTaskletResponse response) throws TaskletException
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT,
            "-> ", TraceUtilFormat.SINGLE_LINE, "AddEnclosureTasklet",
            "serviceInstallEnclosureCmd", TraceUtilVoid.INSTANCE);

      String astrEnclosureLocCode[] = 
         (String[]) request.getData("pendingLocCodes");
      // An empty array is rejected the same way as a missing one, so the driver always gets at
      // least one location.
      if(astrEnclosureLocCode == null || astrEnclosureLocCode.length == 0)
      {
         StringBuffer sb = new StringBuffer()
            .append("The request data does not contain any enclosure location codes.");
         TRACE_UTIL.trace(2, TRACE_MASKF, "--", null,
               TraceUtilFormat.SINGLE_LINE, sb);
         throw new TaskletException(sb.toString());
      }
      else
      {
         TRACE_UTIL.trace(2, TRACE_MASKF,
               "-- AddEnclosureTasklet.serviceInstallEnclosureCmd ",
               "astrEnclosureLocCode", TraceUtilFormat.SINGLE_LINE,
               astrEnclosureLocCode);
      }



      String strTargetSystemName = (String) request.getData("mgSystemMtms");
      if(strTargetSystemName == null)
      {
         StringBuffer sb = new StringBuffer()
            .append("The request data does not contain a system name.");
         TRACE_UTIL.trace(2, TRACE_MASKF, "--", null,
               TraceUtilFormat.SINGLE_LINE, sb);
         throw new TaskletException(sb.toString());
      }
      else
      {
         TRACE_UTIL.trace(2, TRACE_MASKF,
               "-- AddEnclosureTasklet.serviceInstallEnclosureCmd ",
               "strTargetSystemName", TraceUtilFormat.SINGLE_LINE,
               strTargetSystemName);
      }

      // "rvType", "SYSTEM_MTMS" and "LOCATIONS" are the keys the service action driver reads from
      // its initialization data.
      HashMap initData = new HashMap();
      initData.put("rvType", "MES_INSTALL_ENCLOSURE");
      initData.put("SYSTEM_MTMS", strTargetSystemName);
      initData.put("LOCATIONS", astrEnclosureLocCode);

      TRACE_UTIL.trace(2, TRACE_MASKF,
            "-- AddEnclosureTasklet.serviceInstallEnclosureCmd ", null,
            TraceUtilFormat.SINGLE_LINE, "Launching subtasklet "
                  + RV_TASKLET);

      try
      {
         DisplayAreaDescriptorDelegate das = new DisplayAreaDescriptorDelegate(
               RV_TASKLET, initData);
         // The driver runs as a modal child, so this panel stays open underneath it.
         response.openModalChild(das);
      }
      catch(Exception e)
      {
         Trace.trace(TRACE_MASKF,
               "-- unexpected exception while launching redirect dialog, e is "
               + e);
      }

      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
            TraceUtilFormat.SINGLE_LINE, "AddEnclosureTasklet",
            "serviceInstallEnclosureCmd", TraceUtilVoid.INSTANCE);
   }


   /**
    * Starts the install of an enclosure into the frame location chosen on the select location
    * panel.
    */
   private void serviceInstallEnclosureInFrameCmd(PanelTaskletRequest  request,
         PanelTaskletResponse response) throws TaskletException
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT,
            "-> ", TraceUtilFormat.SINGLE_LINE, "AddEnclosureTasklet",
            "serviceInstallEnclosureInFrameCmd", TraceUtilVoid.INSTANCE);

      AddInstallEnclosureSelectLocationBean selectLocationBean = 
         (AddInstallEnclosureSelectLocationBean) request.getData("bean");

      String inputMtms    = selectLocationBean.getSelectedSystem();
      Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + inputMtms);

      EnclosureGuiInfo enclosureGuiInfo = selectLocationBean.getEnclosureGuiInfo();

      CageInfo selectedFrameCageInfoPendingAction = selectLocationBean.getSelectedFrameCageInfoPendingAction();
      // The pending cage info is where the frame location code comes from, so the install cannot
      // proceed without it.
      if(selectedFrameCageInfoPendingAction == null)
      {
         StringBuffer sb = new StringBuffer()
                .append("The AddInstallEnclosureBean does not have any enclosures pending action.");
         TRACE_UTIL.trace(2, TRACE_MASKF, "--", 
               "throwing TaskletException", TraceUtilFormat.SINGLE_LINE, sb.toString());
         throw new TaskletException(sb.toString());
      }

      // The driver takes location lists as arrays, so this single frame and single enclosure are
      // each wrapped in a one-element array.
      String frameLocCodes[] = new String[1];
      String enclosureLocCodes[] = new String[1];

      AddInstallRemoveBeanUtil aabu = new AddInstallRemoveBeanUtil(TRACE_MASKT, TRACE_MASKF, TRACE_MASKD);
      String enclosureLocCode = aabu.getDisplayLocationCode(enclosureGuiInfo);

      // location codes of these enclosure types get a temporary FRU suffix
      if(enclosureLocCode.startsWith("U5803") || enclosureLocCode.startsWith("U5873"))
      {
         Trace.trace(TRACE_MASKF, "-- adding fru suffix to location code");
         enclosureLocCode = enclosureLocCode + ".__TMP__-INSTALL_UNIT";
      }

      // The frame location code is read from the cage info's "frame_loc_code" property.
      String frameLocCode = (String)selectedFrameCageInfoPendingAction.getCageInfo().getProperty("frame_loc_code");
      frameLocCodes[0]    = frameLocCode;
      enclosureLocCodes[0] = enclosureLocCode;

      Trace.trace(TRACE_MASKF, "-- input data for R/V call is : frameLocCode=" + frameLocCode + "  enclosureLocCode=" + enclosureLocCode);

      HashMap initData = new HashMap();
      initData.put("rvType", "MES_INSTALL_ENCLOSURE");
      initData.put("SYSTEM_MTMS", inputMtms);
      initData.put("LOCATIONS", enclosureLocCodes);
      // This adds "FRAME_LOCATIONS" on top of the keys used for a CEC install, so the driver knows
      // which frame gets the enclosure.
      initData.put("FRAME_LOCATIONS", frameLocCodes);


      Trace.trace(TRACE_MASKF, "AddEnclosureTasklet.launchRepair() launching subtasklet " + 
            RV_TASKLET);

      try
      {
         DisplayAreaDescriptorDelegate das = new DisplayAreaDescriptorDelegate(
               RV_TASKLET, initData);
         response.openModalChild(das);
      }
      catch(Exception e)
      {
         StringBuffer sb = new StringBuffer("-- unexpected exception while launching redirect dialog, e is ");
         sb.append(e);
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         // Unlike the CEC install path, a launch failure here is turned into a TaskletException.
         throw new TaskletException(sb.toString());
      }

      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
            TraceUtilFormat.SINGLE_LINE, "AddEnclosureTasklet",
            "serviceInstallEnclosureInFrameCmd", TraceUtilVoid.INSTANCE);
   }



   /**
    * Invoked from the AddInstallEnclosureBean, this method should handle the case
    * in which a CEC has associated frames and needs to select which frame.
    * The user MUST have selected a Enclosure type.
    */
   private void serviceSelectIODrawerFrameCmd(PanelTaskletRequest  request, PanelTaskletResponse response)
   throws TaskletException
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "serviceSelectIODrawerFrameCmd", TraceUtilVoid.INSTANCE);

      final AddInstallEnclosureBean selectEnclosureTypeBean;
      // A wrong bean type and a missing bean are both reported as a TaskletException rather than
      // surfacing as a raw cast or null error.
      try
      {
         selectEnclosureTypeBean = (AddInstallEnclosureBean)request.getData("bean");
      }
      catch(ClassCastException cce)
      {
         StringBuffer sb = new StringBuffer()
            .append("Caught ClassCastException (").append(cce.getMessage())
            .append(")");
         sb.append(" retrieving AddInstallEnclosureBean instance from request data with key ");
         sb.append("bean").append(".");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }
      if(selectEnclosureTypeBean == null)
      {
         StringBuffer sb = new StringBuffer()
            .append("Missing required request data (instance of ")
            .append(AddInstallEnclosureBean.class.getName()).append(").");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }

      EnclosureGuiInfo enclosureGuiInfo = 
         selectEnclosureTypeBean.getSelectedPendingEnclosureGuiInfo();
      // The Next button is only meaningful once an enclosure type has been picked.
      if(enclosureGuiInfo == null)  // no enclosure was selected
      {
         StringBuffer sb = new StringBuffer();
         sb.append("the ").append(selectEnclosureTypeBean.getBeanName()).append(".");
         sb.append("getSelectedPendingEnclosureGuiInfo() returned null.");
         sb.append("  An enclosure must be selected.");
         TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, sb);
         throw new TaskletException(sb.toString());
      }

      String enclosureTypeName = ADD_INSTALL_REMOVE_BEAN_UTIL.getEnclosureTypeName(enclosureGuiInfo);

      Object bui = selectEnclosureTypeBean.getTargetSystem();
      // Frame selection applies only to a 24" I/O drawer added to a CEC target. Any other
      // combination reaching this command is rejected below.
      if(ADD_INSTALL_REMOVE_BEAN_UTIL.isTwentyFourInchIODrawer(enclosureGuiInfo) && bui instanceof CecInfo)
      {
         StringBuffer sb = new StringBuffer("-- adding ");
         sb.append(enclosureTypeName).append(" enclosure to ");
         sb.append(selectEnclosureTypeBean.getSelectedSystem());
         Trace.trace(TRACE_MASKF, sb.toString());
         // The frames associated with the CEC become the choices on the select frame panel. In
         // createEnclosureBean(CvComputerSystem), a 24" drawer is only listed when this set is
         // non-empty.
         Set frameInfo = ((CecInfo) bui).getFrameInfo();
         AddInstallEnclosureSelectFrameBean selectFrameBean =
            AddInstallEnclosureSelectFrameBean.newInstance(selectEnclosureTypeBean);
         selectFrameBean.setFrameInfo(frameInfo);

         TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "selectFrameBean", 
               TraceUtilFormat.MULTI_LINE, selectFrameBean);
         sb = new StringBuffer().append("-- launching ").
         append("AddInstallEnclosureSelectFrame").append(" panel.");
         Trace.trace(TRACE_MASKF, sb.toString());

         response.replace("com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", "AddInstallEnclosureSelectFrame", selectFrameBean);
      }
      else
      {
         StringBuffer sb = new StringBuffer();
         sb.append("This tasklet does not support the request:  ");
         sb.append("cmd").append('=');
         sb.append("NextButton").append(", ");
         sb.append("data").append('=').append(enclosureTypeName).append(", ");
         sb.append("objTargetSystem=").append(bui.getClass());
         TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, sb);
         throw new TaskletException(sb.toString());
      }
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "serviceSelectIODrawerFrameCmd", TraceUtilVoid.INSTANCE);
   }



   /** 
    * Invoked when the user presses the "Select Frame" button in an  AddInstallEnclosure panel
    */
   private void serviceReselectFrameCmd(final PanelTaskletRequest request, final PanelTaskletResponse response)
   throws TaskletException
   {
      // Shared by both flows that reach the select location panel. The bean that panel was built
      // from tells which earlier panel to return to.
      AddInstallEnclosureSelectLocationBean selectLocationBean;
      try
      {
         selectLocationBean = (AddInstallEnclosureSelectLocationBean)request.getData("bean");
      }
      catch(ClassCastException cce)
      {
         StringBuffer sb = new StringBuffer()
            .append("Caught ClassCastException (").append(cce.getMessage())
            .append(")");
         sb.append(" retrieving AddInstallEnclosureSelectLocationBean instance from request data with key ");
         sb.append("bean").append(".");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }
      if(selectLocationBean == null)
      {
         StringBuffer sb = new StringBuffer()
            .append("Missing required request data (instance of ")
            .append(AddInstallEnclosureSelectLocationBean.class.getName()).append(").");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }

      PanelBean panelBean = selectLocationBean.getPanelBean();

      // The location bean was built from a select frame bean, which means a 24" drawer on a CEC
      // with frames.
      if(panelBean instanceof AddInstallEnclosureSelectFrameBean)  // CEC and multiple frames
      {
         serviceReselectIODrawerFrameCmd((AddInstallEnclosureSelectFrameBean)panelBean, response);
      }
      else if(panelBean instanceof AddInstallEnclosureBean)          // CEC only or Frame target
      {
         serviceReselectEnclosureTypeCmd((AddInstallEnclosureBean) panelBean, response);
      }
      else
      {
         StringBuffer sb = new StringBuffer()
            .append("the selectLocationBean.getPanelBean() returned and instance of ")
            .append(panelBean.getClass().getName()).append(" which is not an instance of ");
         sb.append(AddInstallEnclosureSelectFrameBean.class.getName()).append(" or ");
         sb.append(AddInstallEnclosureBean.class.getName()).append(".");
         TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", 
               "throwing TaskletException", TraceUtilFormat.SINGLE_LINE, sb.toString());
         throw new TaskletException(sb.toString());
      }
   }   

   /** 
    * Invoked when the user presses the "Enclosure type" button in the
    * AddInstallEnclosureSelectFrame panel
    */

   private void serviceReselectEnclosureTypeCmd(final PanelTaskletRequest request, final PanelTaskletResponse response) 
   throws TaskletException
   {
      final AddInstallEnclosureSelectFrameBean selectFrameBean;
      try
      {
         selectFrameBean = (AddInstallEnclosureSelectFrameBean) request.getData("bean");
      }
      catch(ClassCastException cce)
      {
         StringBuffer sb = new StringBuffer()
            .append("Caught ClassCastException (").append(cce.getMessage())
            .append(")");
         sb.append(" retrieving AddInstallEnclosureSelectFrameBean instance from request data with key ");
         sb.append("bean").append(".");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }
      if(selectFrameBean == null)
      {
         StringBuffer sb = new StringBuffer()
            .append("Missing required request data (instance of ")
            .append(AddInstallEnclosureSelectFrameBean.class.getName()).append(").");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }

      serviceReselectEnclosureTypeCmd(selectFrameBean.getEnclosureBean(), response);
   }





   /**
    * Invoked when the user selects the "Select Frame" button on the AddInstallEnclosureSelectLocationBean
    * panel and the frame was chosen on an AddInstallEnclosureSelectFrameBean panel.
    */
   private void serviceReselectIODrawerFrameCmd(AddInstallEnclosureSelectFrameBean selectFrameBean, PanelTaskletResponse response) 
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "serviceReselectIODrawerFrameCmd", TraceUtilVoid.INSTANCE);
      response.replace("com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", "AddInstallEnclosureSelectFrame", selectFrameBean);
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "serviceSelectIODrawerFrameCmd", TraceUtilVoid.INSTANCE);
   }



   /**
    * Invoked from the AddInstallEnclosureBean, this method should handle the case
    * in which a frame is the target and a CEC enclosure was selected.
    */
   private void serviceSelectCecLocationCmd(PanelTaskletRequest  request, PanelTaskletResponse response) 
   throws TaskletException
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "serviceSelectCecLocationCmd", TraceUtilVoid.INSTANCE);
      StringBuffer sb = null;


      AddInstallEnclosureBean selectEnclosureTypeBean;
      try
      {
         selectEnclosureTypeBean = (AddInstallEnclosureBean)request.getData("bean");
      }
      catch(ClassCastException cce)
      {
         sb = new StringBuffer()
            .append("Caught ClassCastException (").append(cce.getMessage())
            .append(")");
         sb.append(" retrieving AddInstallEnclosureBean instance from request data with key ");
         sb.append("bean").append(".");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }
      if(selectEnclosureTypeBean == null)
      {
         sb = new StringBuffer()
            .append("Missing required request data (instance of ")
            .append(AddInstallEnclosureBean.class.getName()).append(").");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }
      EnclosureGuiInfo selectedEnclosure = selectEnclosureTypeBean.getSelectedPendingEnclosureGuiInfo();

      if(selectedEnclosure == null)  // no enclosure was selected
      {
         String msg = "An enclosure has not been selected - i.e. AddInstallEnclosureBean.getSelectedPendingEnclosureGuiInfo() == null.";
         TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "throwing TaskletException", TraceUtilFormat.SINGLE_LINE, msg);
         throw new TaskletException(msg);
      }
      Object bui = selectEnclosureTypeBean.getTargetSystem();

      // Only a CEC enclosure with a FrameInfo target is accepted. This matches
      // createEnclosureBean(CvFrame), which offers only CEC enclosures for a frame.
      if(ADD_INSTALL_REMOVE_BEAN_UTIL.isCec(selectedEnclosure) && bui instanceof FrameInfo)
      {
         sb = new StringBuffer().append("-- adding ").append(selectedEnclosure.getType());
         sb.append(" enclosure to ").append(((FrameInfo) bui).getName());
         Trace.trace(TRACE_MASKF, sb.toString());

         AddInstallEnclosureSelectLocationBean selectLocationBean =
            AddInstallEnclosureSelectLocationBean.newInstance(selectEnclosureTypeBean);
         FrameInfo frameInfo = (FrameInfo) bui;
         selectLocationBean.setFrameInfo(frameInfo);
         selectLocationBean.setEnclosureGuiInfo(selectedEnclosure);

         // the cage info of the selected frame is looked up for the selected enclosure type
         LinkedHashSet frameCageInfo = 
            ADD_INSTALL_REMOVE_TASKLET_UTIL.getFrameCageInfoForEnclosure(
                  selectedEnclosure.getType(),
                  frameInfo.getName(), 
                  frameInfo.getMachineType(), 
                  frameInfo.getModel(), 
                  frameInfo.getSerialNumber());
         selectLocationBean.setFrameCageInfo(frameCageInfo);

         sb = new StringBuffer().append("-- launching subtasklet ").
         append(AddEnclosureSelectLocationTasklet.class.getName()).append(".");
         Trace.trace(TRACE_MASKF, sb.toString());

         response.replace("com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", "AddInstallEnclosureSelectLocation", selectLocationBean);
      }
      else
      {
         sb = new StringBuffer();
         sb.append("This tasklet does not support the request:  ");
         sb.append("cmd").append('=');
         sb.append("NextButton").append(", ");
         sb.append("data").append('=').append(selectedEnclosure.getClass().getName());
         sb.append(" { model=\"").append(selectedEnclosure.getModel()).append("\", ");
         sb.append("type=\"").append(selectedEnclosure.getType()).append("\", ");
         sb.append("description=\"").append(selectedEnclosure.getDesc()).append("\" }");
         sb.append("objTargetSystem=").append(bui.getClass());
         TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "throwing TaskletException", 
               TraceUtilFormat.SINGLE_LINE, sb);
         throw new TaskletException(sb.toString());
      }
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "serviceSelectCecLocationCmd", TraceUtilVoid.INSTANCE);
   }


   /** 
    * Invoked when the user presses the "Enclosure type" button in an  AddInstallEnclosure panel
    */
   private void serviceReselectEnclosureTypeCmd(AddInstallEnclosureBean selectEnclosureTypeBean, PanelTaskletResponse response) 
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "serviceReselectEnclosureTypeCmd", TraceUtilVoid.INSTANCE);
      response.replace("com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", "AddInstallEnclosure", selectEnclosureTypeBean);
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "serviceReselectEnclosureTypeCmd", TraceUtilVoid.INSTANCE);
   }


   /** 
    * Invoked when the user has selected the frame on the AddInstallEnclosureSelectFrame panel;
    * launches the select location panel.
    */
   private void serviceSelectIODrawerLocationCmd(PanelTaskletRequest  request, PanelTaskletResponse response) 
   throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "-> AddEnclosureSelectFrameTasklet.serviceSelectIODrawerLocationCmd(PanelTaskletRequest, PanelTaskletResponse)");
      StringBuffer sb = null;
      AddInstallEnclosureSelectFrameBean selectFrameBean;
      try
      {
         // Check "bean".  This is the input panel/bean for current panel. It 
         // should have all of the panel information/data so may extract to
         // to continue processing
         selectFrameBean = (AddInstallEnclosureSelectFrameBean) request.getData("bean");
      }
      catch(ClassCastException cce)
      {
         sb = new StringBuffer()
            .append("Caught ClassCastException (").append(cce.getMessage())
            .append(")");
         sb.append(" retrieving AddInstallEnclosureSelectFrameBean instance from request data with key ");
         sb.append("bean").append(".");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }
      if(selectFrameBean == null)
      {
         sb = new StringBuffer()
            .append("Missing required PanelTaskletRequest data (instance of ")
            .append(AddInstallEnclosureSelectFrameBean.class.getName()).append(") at key ");
         sb.append("bean");
         sb.append(".");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException.");
         throw new TaskletException(sb.toString());
      }

      // create the select location bean from the select frame bean and add the
      // cage info of the selected frame
      AddInstallEnclosureSelectLocationBean selectLocationBean = 
         AddInstallEnclosureSelectLocationBean.newInstance(selectFrameBean);

      // Throws if no frame was selected on the frame bean.
      populateFrameCageInfo(selectLocationBean);

      sb = new StringBuffer().append("-- launching ").
      append("AddInstallEnclosureSelectLocation").append(" panel.");
      Trace.trace(TRACE_MASKF, sb.toString());

      response.replace("com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", "AddInstallEnclosureSelectLocation", selectLocationBean);
      Trace.trace(TRACE_MASKT, "<- AddEnclosureSelectFrameTasklet.serviceSelectIODrawerLocationCmd(PanelTaskletRequest, PanelTaskletResponse)");
   }




   /***
    * Services the initial request.  This creates the panel bean based upon the target system and passes it to
    * the presentation framework via response.replace.
    * 
    * @param response the response to use to launch the panel.
    * @exception TaskletException in case there is a fatal error servicing the initial request.
    */
   private void serviceInitialRequest(PanelTaskletResponse  response)
   throws TaskletException
   {
      StringBuffer sb = null;
      Trace.trace(TRACE_MASKF, "-> AddEnclosureTasklet.serviceInitialRequest(PanelTaskletResponse)");
      AddInstallEnclosureBean bean = null;
      // Any additional target ids beyond the first are ignored.
      ObjectId[] targetIds = getPresentationTaskParms().getTargetIds();
      if(targetIds == null || targetIds.length  == 0)
      {
         sb = new StringBuffer();
         sb.append("This method must not be called unless a target system or frame has been selected.");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString());
         throw new TaskletException(sb.toString());
      }
      ObjectId targetId = targetIds[0];
      HwmcaObject object = CvManagedObjectManager.getManagedObjectManager().get(targetId);
      if(object == null)
      {
         sb = new StringBuffer();
         sb.append("CvManagedObjectManager.getManagedObjectManager().get(");
         sb.append('\"').append(targetId);
         sb.append("\") returned null.");
         sb.append("  This method must not be called unless a target system or frame has been selected.");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString());
         throw new TaskletException(sb.toString());
      }
      else if(!(object instanceof CvComputerSystem || object instanceof CvFrame))
      {
         // Targets that are neither a computer system nor a frame are not handled, and no panel is
         // opened.
         response.noAction();
      }
      else
      {
         String targetObjectName;
         if(object instanceof CvComputerSystem)
         {
            targetObjectName = ((CvComputerSystem)object).getUserDefinedName();
         }
         else
         {
            targetObjectName = ((CvFrame)object).getName();
         }
         Trace.trace(TRACE_MASKF, "-- target object name is: " + targetObjectName);
         try
         {
            // display the busy dialog
            super.showBusyDialog(BUSY_TITLE, BUSY_CONTENT);

            if(object instanceof CvComputerSystem)
            {
               bean = createEnclosureBean((CvComputerSystem)object);
               bean.setBeanName("AddInstallEnclosureBean");
            }
            else if(object instanceof CvFrame)
            {
               bean = createEnclosureBean((CvFrame) object);
               bean.setBeanName("AddInstallEnclosureBean");
            }
            else
            {
               sb = new StringBuffer();
               sb.append("The target object is an instance of ").append(object.getClass());
               sb.append(".  This method supports only objects of type ").append(CvComputerSystem.class);
               sb.append(" and ").append(CvFrame.class).append(".");
               Trace.trace(TRACE_MASKF, sb.toString());
               throw new TaskletException(sb.toString());
            }

            sb = new StringBuffer().append("-- launching ").
            append("AddInstallEnclosure").append(" panel.");
            Trace.trace(TRACE_MASKF, sb.toString());

            // The panel is replaced before the busy dialog is removed, so no gap is visible
            // between the two.
            response.replace("com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", "AddInstallEnclosure", bean);

            // clear the busy dialog AFTER replacing the panel
            super.destroyBusyDialog();
         }
         catch(final Exception e)
         {
            Trace.trace(TRACE_MASKF, "unexpected exception in initial service request, e is " + e);


            // clear the busy dialog BEFORE showing error message
            destroyBusyDialog();

            String errid;
            // choose the error id shown to the user
            if("FruConfigEx".equals(e.getMessage()))
            {
               errid = "0239";
            }
            else
            {
               errid = "0245";
            }

            ServicePanelBeanUtil.showSFPErrorMessageBox(errid, this);
            try
            {
               // The panel is still opened with whatever bean was assigned before the failure. If
               // that replace also fails, the whole task is terminated.
               response.replace("com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", "AddInstallEnclosure", bean);
            }
            catch(final Exception ee)
            {
               Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + ee);
               response.terminate();
            }
         }
      }
      Trace.trace(TRACE_MASKF, "<- AddEnclosureTasklet.serviceInitialRequest(PanelTaskletResponse)");
   } // end serviceInitialRequest(PanelTaskletResponse)


   /** populates the frame cage info of the bean for its selected frame and enclosure. */
   private void populateFrameCageInfo(AddInstallEnclosureSelectLocationBean bean)
   throws TaskletException
   {
      FrameInfo  frameInfo       = bean.getFrameInfo();
      EnclosureGuiInfo enclosureGuiInfo = bean.getEnclosureGuiInfo();

      if(frameInfo == null)
      {
         StringBuffer sb = new StringBuffer();
         sb.append("A frame must be selected in the ");
         sb.append(AddInstallEnclosureSelectLocationBean.class.getName());
         sb.append(" passed as initialization data to this tasklet.");
         Trace.trace(TRACE_MASKF, "-- " + sb.toString() + "  Throwing TaskletException");
         throw new TaskletException(sb.toString());
      }

      LinkedHashSet frameCageInfo = 
         ADD_INSTALL_REMOVE_TASKLET_UTIL.getFrameCageInfoForEnclosure(
               enclosureGuiInfo.getType(),
               frameInfo.getName(), 
               frameInfo.getMachineType(), 
               frameInfo.getModel(), 
               frameInfo.getSerialNumber());
      bean.setFrameCageInfo(frameCageInfo);
   }

   /*****
    * Creates an instance of the AddInstallEnclosureBean for the selected frame. If the FRU configuration
    * does not allow any enclosures, the bean has an empty list of enclosures.
    *
    * @param piFrameTarget the frame target (must not be null)
    */
   private AddInstallEnclosureBean createEnclosureBean(CvFrame piFrameTarget)
   throws TaskletException
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "createEnclosureBean", new String[] {"piFrameTarget"}, new Object[] {piFrameTarget.getName()}, TraceUtilVoid.INSTANCE);

      AddInstallEnclosureBean retval = null;

      // Query FRU configuration data for the enclosures allowed for this machine type and model
      String frameModelName    = piFrameTarget.getMachineType();
      String frameModelNumber  = piFrameTarget.getModel();
      FruConfig fruConfig        = null;
      Collection guiInfoFromFruConfig = null;
      try
      {
         // A failure to build or query FruConfig is logged once to the microcode log. It is then
         // rethrown with the message "FruConfigEx", which serviceInitialRequest maps to its own
         // error id.
         fruConfig = new FruConfig(frameModelName, frameModelNumber);
         guiInfoFromFruConfig = fruConfig.queryAllowableEnclosures();
      }
      catch(final Exception e)
      {
         Trace.trace(TRACE_MASKF, "exception creating/invoking FruConfig class, e is " + e);

         AusMicrocodeLog ausLog = new AusMicrocodeLog(_logInfo, ERRID_0001, e);
         ausLog.writeEntry(null);

         throw new TaskletException("FruConfigEx");
      }

      // only CEC enclosures are offered for a frame
      ArrayList<EnclosureGuiInfo> list = new ArrayList<EnclosureGuiInfo>();
      Iterator iFruConfigEnclosures = guiInfoFromFruConfig.iterator();
      EnclosureGuiInfo egui = null;
      StringBuffer sb = null;
      while(iFruConfigEnclosures.hasNext())
      {
         egui  = (EnclosureGuiInfo) iFruConfigEnclosures.next();
         boolean eguiIsCec        = ADD_INSTALL_REMOVE_BEAN_UTIL.isCec(egui);

         sb = new StringBuffer().append("-- ");
         sb.append(ADD_INSTALL_REMOVE_BEAN_UTIL.getDisplayMTM(egui));
         sb.append(eguiIsCec ? " is a CEC.  Appending to the list of enclosures." : " is NOT a CEC.  Not appending to the list of enclosures.");
         Trace.trace(TRACE_MASKF, sb.toString());

         if(eguiIsCec)
         {
            list.add(egui);
         }
      }
      retval = new AddInstallEnclosureBean();
      retval.setTargetSystem(piFrameTarget);
      retval.setEnclosureInfo(list);

      Trace.trace(TRACE_MASKT, "<- AddEnclosureTasklet.createEnclosureBean(CvFrame, String)");
      return retval;
   }


   /*****
    * Creates an instance of the AddInstallEnclosureBean for the selected CEC.
    * If the FRU configuration does not allow any enclosures, then the bean has an empty list of enclosures.
    * 
    * @param piCecTarget the CvComputerSystem target for this tasklet
    */
   private AddInstallEnclosureBean createEnclosureBean(CvComputerSystem piCecTarget)
   throws Exception
   {
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "createEnclosureBean", new String[] {"piCecTarget"}, new Object[] {piCecTarget.getUserDefinedName()}, TraceUtilVoid.INSTANCE);

      AddInstallEnclosureBean retval = null;

      // Query FRU configuration data for the enclosures allowed for this machine type and model
      String cecModelName     = piCecTarget.getMachineType();
      String cecModelNumber   = piCecTarget.getModel();

      FruConfig fruConfig        = null;
      Collection guiInfoFromFruConfig = null;
      try
      {
         fruConfig = new FruConfig(cecModelName, cecModelNumber);
         guiInfoFromFruConfig = fruConfig.queryAllowableEnclosures();
      }
      catch(final Exception e)
      {
         Trace.trace(TRACE_MASKF, "exception creating/invoking FruConfig class, e is " + e);

         AusMicrocodeLog ausLog = new AusMicrocodeLog(_logInfo, ERRID_0001, e);
         ausLog.writeEntry(null);
         // Same message as the frame variant, so serviceInitialRequest treats both failures alike.
         throw new Exception("FruConfigEx");
      }



      // A null frame set is treated the same as an empty one.
      Set frameInfoSet = piCecTarget.getFrames();

      StringBuffer sb = new StringBuffer();
      sb.append("-- the target CEC has ");
      sb.append(frameInfoSet != null ? String.valueOf(frameInfoSet.size()) : "0");
      sb.append(" associated frames.");
      Trace.trace(TRACE_MASKF, sb.toString());

      boolean cecHasAssociatedFrames = (frameInfoSet != null && frameInfoSet.size() > 0);

      ArrayList<EnclosureGuiInfo> list = new ArrayList<EnclosureGuiInfo>();
      Iterator iFruConfigEnclosures = guiInfoFromFruConfig.iterator();
      EnclosureGuiInfo egui = null;
      while(iFruConfigEnclosures.hasNext())  // egui for each enclosure allowed by the FRU configuration
      {
         egui  = (EnclosureGuiInfo) iFruConfigEnclosures.next();
         boolean eguiIsIODrawer24Inch  = ADD_INSTALL_REMOVE_BEAN_UTIL.isTwentyFourInchIODrawer(egui);
         boolean eguiIsCec             = ADD_INSTALL_REMOVE_BEAN_UTIL.isCec(egui);

         sb = new StringBuffer().append("-- ");
         sb.append(ADD_INSTALL_REMOVE_BEAN_UTIL.getDisplayMTM(egui));
         sb.append(" is").append(eguiIsIODrawer24Inch  ? " "   : " not ");
         sb.append("a 24\" I/O drawer.  ");
         sb.append(eguiIsIODrawer24Inch && cecHasAssociatedFrames == false ? "Not appending " : "Adding ");
         sb.append("to the list of enclosures.");
         Trace.trace(TRACE_MASKF, sb.toString());

         // CEC enclosures are never offered for a CEC target; 24" I/O drawers
         // are offered only if frames are associated with the CEC.
         if(!eguiIsCec && (!eguiIsIODrawer24Inch || cecHasAssociatedFrames))
         {
            list.add(egui);
         }
      }

      retval = new AddInstallEnclosureBean();
      retval.setTargetSystem(piCecTarget);
      retval.setEnclosureInfo(list);
      TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, 
            "AddEnclosureTasklet", "createEnclosureBean", TraceUtilVoid.INSTANCE);
      return retval;
   }

   /**
    * overridden from HSCPanelTasklet.logException()
    * 
    * Logs the given throwable to the AusMicrocodeLog.
    *  
    *  @param piThrowable the Throwable to log.
    */ 
   @Override
   public void logException(Throwable piThrowable)
   {
      Trace.trace(TRACE_MASKT, "-> AddEnclosureTasklet.logException()");
      Trace.trace(TRACE_MASKT, "processing exception: " + piThrowable);
      // The throwable is wrapped in an HException so it is written under ERRID_0000, which keeps
      // it apart from the FruConfig entries written under ERRID_0001.
      new AusMicrocodeLog(_logInfo, ERRID_0000, new HException(piThrowable)).writeEntry(null);
      Trace.trace(TRACE_MASKT, "<- AddEnclosureTasklet.logException()");
   }
}   // end of class definition
