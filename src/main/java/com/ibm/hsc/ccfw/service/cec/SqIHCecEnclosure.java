/*
 * Drives the install, remove and activate steps of a service action on an enclosure through one
 * shared text panel bean. The constructor sets the bean up as a Next-only panel;
 * getNextInstallBean shows it once and the other step methods show nothing. displayServiceEffect
 * marks an MES enclosure install as redundant and hands every other case to the superclass.
 * elementLevelActivate resolves the hardware interface from the context and either adds a drawer
 * at the first frame location, activates the element's own LOCATION, or reuses the bean to show an
 * error and set the overall status to EXIT; any exception leaves as ActivateException.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.ccfw.service.bpa.PIBpaConcurrentMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ActivateException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.bpa.fru.PIDefaultBpaFru;

import java.util.Map;

/**
 * This class implements the Concurrent BPA Install/Remove
 * FRU handling for the Cec Enclosure type Frame Maintenance use cases
 *
 * Service Actions: managedsystem.MES_INSTALL_ENCLOSURE
 *                  managedsystem.REPLACE_ENCLOSURE
 */
public class SqIHCecEnclosure extends  PIDefaultBpaFru
{
  private static final String  TRACE_MASKT = "XRVIHCCT";
  private static final String  TRACE_MASKF = "XRVIHCCF";
  private static final String  TRACE_MASKD = "XRVIHCCD";

  /**
   * One bean serves both the install prompt and every error panel, so whichever text was set last
   * is what the panel shows.
   */
  private TextOnlyDataBean bean = new TextOnlyDataBean();

  //------------------------------------------
  // Constructors
  //------------------------------------------
  public SqIHCecEnclosure()
  {
      // These settings apply to each panel shown from this bean, leaving Next as the way forward,
      // which is what the error texts tell the user to press.
      bean.disablePreviousButton();
      bean.hideCancelButton();
      bean.hideHelpButton();
  }

  //------------------------------------------
  // ServiceableElement or ActivationDelegate
  // methods
  //------------------------------------------

  /**
   * Panel beans for the service steps; only install shows a panel
   */
  public CommonDataBean getNextSetServicePositionBean(CommonDataBean lastBean) {
    return null;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean lastBean) {
    // A null lastBean marks the first call and returns the prompt; the next call passes that bean
    // back and gets null, so the install step shows one panel.
    if (lastBean == null) {
      bean.setText("Click NEXT after the CEC Node has been installed.");
      return bean;
    }
    else {
      return null;
    }
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean lastBean) {
    return null;
  }

  public CommonDataBean getNextResetServicePositionBean(CommonDataBean lastBean) {
    return null;
  }

  //------------------------------------------
  // BpaFru methods
  //------------------------------------------

  /**
   * Display the service effect information determined by redundancy
   * @throws ServiceableElementException
   */
  @Override
  public void displayServiceEffect(Map context) throws ServiceableElementException
  {
    // an MES enclosure install is treated as redundant
    String rvType = (String) context.get("rvType");
    // The null check comes first, so a context without rvType takes the superclass path.
    if ((rvType != null) && rvType.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue()))
    {
      // The superclass display is skipped entirely in this case.
      setRedundancyStatus("REDUNDANT");
    }
    else
    {
      super.displayServiceEffect(context);
    }
  }

  /**
   * Activate the frame element
   */
 public void elementLevelActivate(java.util.Map context)
               throws ActivateException
 {
  Trace.trace( TRACE_MASKT, "-> SqIHCecEnclosure.elementLevelActivate");

    try
    {
      // Both values are cast without a check; gui and stsContext are used only on the error paths
      // below.
      Context stsContext = (Context)context.get("STS_CONTEXT");
      GenericGui gui    = (GenericGui)context.get("DISPLAY_HANDLE");
      ServiceableElementMaintenance bpaHardwarePI = this.getHardwareInterface(context);

      if (bpaHardwarePI == null)
      {
        Trace.trace( TRACE_MASKF,
                     "SqIHCecEnclosure.elementLevelActivate unable to obtain BPA hardware interface - EXITing");
        bean.setText("ERROR - Unable to obtain BPA hardware interface.  Click Next to end service action");
        gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", bean.getTemplateName(),
                    bean, context);
        // The status is set after the panel is replaced, and the method then returns normally
        // rather than throwing.
        stsContext.getVariable( "OVERALL_STATUS_VARIABLE" ).setValue( "EXIT" );
      }
      else if (bpaHardwarePI instanceof PIBpaConcurrentMaintenance)
      {
        // MES install and replace enclosure add the drawer at the given
        // frame location; other actions activate the element location
        String rvTypeString = (String) context.get("rvType");
        // rvType is used without a null check here, so a missing value raises
        // NullPointerException, which the catch below turns into ActivateException.
        if ( rvTypeString.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.toString()) ||
             rvTypeString.equals(ServiceActionType.REPLACE_ENCLOSURE.toString()) )
        {
          // A missing array or a null first entry takes the error branch; an empty array throws
          // ArrayIndexOutOfBoundsException instead and ends as ActivateException.
          String[] frameLocations = ((String [])context.get("FRAME_LOCATIONS"));
          // only the first frame location is used
          if (frameLocations != null && frameLocations[0] != null)
          {
            ((PIBpaConcurrentMaintenance)bpaHardwarePI).addDrawer(frameLocations[0]);
          }
          else
          {
            Trace.trace( TRACE_MASKF,
                         "SqIHCecEnclosure.elementLevelActivate Frame location not provided - EXITing");
            bean.setText("ERROR - Unable to obtain frame location to activate.  Click Next to end service action");
            gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", bean.getTemplateName(),
                        bean, context);
            stsContext.getVariable( "OVERALL_STATUS_VARIABLE" ).setValue( "EXIT" );
          }
        }
        else
        {
          // Other service actions activate the location stored in this element's own properties
          // rather than a frame location from the context.
          bpaHardwarePI.elementLevelActivate((String)getProperties().get("LOCATION"));
        }
      }
      else
      {
        Trace.trace( TRACE_MASKF,
                     "SqIHCecEnclosure.elementLevelActivate hardware interface not PIBpaConcurrentMaintenance - EXITing");
        bean.setText("Internal ERROR detected - incorrect hardware interface type resolved for this operation. Click Next to end service action");
        gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", bean.getTemplateName(),
                    bean, context);
        stsContext.getVariable( "OVERALL_STATUS_VARIABLE" ).setValue( "EXIT" );
      }
    }
    catch (Exception ex)
    {
      Trace.trace( TRACE_MASKT,
                   "<-! SqIHCecEnclosure.elementLevelActivate exception caught: " + ex);
      Trace.trace( TRACE_MASKT, ex);
      // The caught exception is kept as the cause; the exit trace after the block is skipped on
      // this path.
      throw new ActivateException(ex);
    }

  Trace.trace( TRACE_MASKT, "<- SqIHCecEnclosure.elementLevelActivate");
  }
}
