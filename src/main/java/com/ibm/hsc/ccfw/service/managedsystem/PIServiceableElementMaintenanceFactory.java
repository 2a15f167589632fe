/*
 * Chooses and builds the maintenance object that drives a service action on one serviceable
 * hardware element. The choice rests on the element's runtime type, the action type in userData
 * and the power state of the managed system. Both create methods end in the three-argument form,
 * which reads the required managed-system keys from userData, builds a default target name of the
 * form type-model*serial and then walks an ordered chain of instanceof tests in which the first
 * match decides the class. For some elements the target becomes a frame or BPA name:
 * resolveTargetMTMS finds it by scanning frame and cage data, and getBPAForSpecifiedCEC adds a
 * unit-to-BPA properties-file cache and a fallback that parses the location code.
 * checkOverrideConcurrency turns a requested concurrent action into a non-concurrent one when the
 * CEC reports no power or a power-off in progress, and the instance fields are overwritten on each
 * create call, so the lookup helpers act on the element of the most recent call.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvIODrawer;
import com.ibm.hsc.ccfw.service.bpa.PIBpaConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.bpa.PIHOnlyConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.cec.PIClockCardConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.cec.PIFruNonConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.cec.PIGXPlusConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.cec.PIHFspMaintenance;
import com.ibm.hsc.ccfw.service.cec.PIHNodeConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.cec.PIHNodeNonConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.cec.PIHSpecialFruConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.cec.PIMLFspMaintenance;
import com.ibm.hsc.ccfw.service.cec.PIOpPanelConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.io.PIIODrawer24InstallEnclosure;
import com.ibm.hsc.ccfw.service.io.PIIODrawer24RemoveEnclosure;
import com.ibm.hsc.ccfw.service.io.PIIoConcurrentMaintenance;
import com.ibm.hsc.ccfw.service.io.PITresIoConcurrentMaintenance;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceFactory;
import com.ibm.hwmca.fw.service.managedsystem.fru.types.ClockCard;
import com.ibm.hwmca.fw.service.managedsystem.fru.types.GXPlusAdapter;
import com.ibm.hwmca.fw.service.managedsystem.fru.types.HCecNode;
import com.ibm.hwmca.fw.service.managedsystem.fru.types.MLCecNode;
import com.ibm.hwmca.fw.service.managedsystem.fru.types.OpPanel;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.p.service.bpa.fru.PIDefaultBpaFru;
import com.ibm.hwmca.p.service.bpa.fru.PIIODrawerResidentBpaControlled;
import com.ibm.hwmca.p.service.bpa.fru.PIIODrawerResidentIOBackPlane;
import com.ibm.hwmca.p.service.cec.fru.RedundantFsp;
import com.ibm.hwmca.p.service.cec.hv4.fru.HV4RackCacheBatteryPack;
import com.ibm.hwmca.p.service.cec.hv4.fru.HV4RackSlimlineMedia;
import com.ibm.hwmca.p.service.cec.hv8.fru.HV8RackCacheBatteryPack;
import com.ibm.hwmca.p.service.cec.hv8.fru.HV8RackSlimlineMedia;
import com.ibm.hwmca.p.service.cec.ml.eclipz.fru.eclipzMLRackMediaDeviceEnclosure;
import com.ibm.hwmca.p.service.cec.ml.eclipz.fru.eclipzMLRackRemovableMedia;
import com.ibm.hwmca.p.service.cec.ml.eclipz.fru.eclipzMLRackVoltageRegulatorAssembly;
import com.ibm.hwmca.p.service.cec.sqh.fru.SqHCecVpdCard;
import com.ibm.hwmca.p.service.cec.sqh.fru.SqHFsp;
import com.ibm.hwmca.p.service.cec.sqh.fru.SqHPuBook;
import com.ibm.hwmca.p.service.eclipz.bpa.fru.ePIDefaultBpaFru;
import com.ibm.hwmca.p.service.eclipz.he.cec.fru.eclipzHECecFspCard;
import com.ibm.hwmca.p.service.eclipz.io.PIDefaultIODrawer19;
import com.ibm.hwmca.p.service.eclipz.io.PIDefaultIODrawer24;
import com.ibm.hwmca.p.service.eclipz.io.PIIoDrawer24ResolveCec;
import com.ibm.hwmca.p.service.eclipz.io.tres24.fru.Tres24EnclosureUnit;
import com.ibm.hwmca.p.service.io.bandc.fru.BandCEnclosureUnit;
import com.ibm.hwmca.p.service.io.fedswitch.fru.FedSwitchPlanar;
import com.ibm.hwmca.p.service.io.fedswitch.fru.FedSwitchSPCCard;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;
import com.ibm.hwmca.xfw.service.managedsystem.fru.BpaResidentFru;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultCecFru;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultSemiConcurrentCecFru;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Implements the framework factory; per-call values are kept in instance fields, so values from
 * one create call stay in place until the next call overwrites them.
 */
public class PIServiceableElementMaintenanceFactory implements ServiceableElementMaintenanceFactory
{
  /**
   * Trace masks passed to PETrace: the T mask marks method entry, exit and error points, and the F
   * mask marks branch choices and intermediate values.
   */
  private static final String TRACE_MASKT = "XRVPSMFT";
  private static final String TRACE_MASKF = "XRVPSMFF";
  private static final String TRACE_MASKD = "XRVPSMFD";

  /**
   * Set by create on each call and passed to every maintenance constructor: the local host name,
   * the target name, whether that name is an MTMS name, and the version string.
   */
  private String hostName;
  private String cecOrFrameName;
  private boolean isMtmsName;
  /**
   * Starts false on each create call; it is set true for FedSwitch elements and is passed to a
   * constructor only on the FedSwitchSPCCard path.
   */
  private boolean isBPA;
  private String version;
  /**
   * Element of the latest create call; resolveTargetMTMS reads its LOCATION and FRAME_TARGET
   * properties and tests its type through this field rather than through a parameter.
   */
  private ServiceableElement serviceableElement;

  /**
   * CEC state values compared with PIRVCommonUtilities.getCecStateData in
   * checkOverrideConcurrency; a match on either value forces the non-concurrent result.
   */
  protected static final int STATE_NO_POWER = 3;
  protected static final int STATE_POWEROFF_IN_PROCESS = 32;

  /**
   * Properties file that maps a unit location prefix to the BPA name last resolved for it; the
   * fields are protected, so subclasses can assign another path or header.
   */
  protected String cacheFileName = "/opt/ccfw/data/service/UnitToBpa.properties";
  protected String cacheFileHeader = "Unit->BPA cache. This is for internal R&V use. Do NOT modify or deleted.";

  /**
   * Framework entry point that asks for concurrent maintenance by delegating with isConcurrent
   * true; checkOverrideConcurrency can still drop that request on paths that consult it.
   */
  @Override
  public ServiceableElementMaintenance create(ServiceableElement serviceableElement, Map userData)
    throws ServiceableElementMaintenanceException
  {
    PETrace.petrace(userData, TRACE_MASKT, "-> PIServiceableElementMaintenanceFactory.create for serviceableElement: " +
      serviceableElement);
    this.serviceableElement = serviceableElement;

    return create(serviceableElement, userData, true);
  }

  // extended version of create that contains isConcurrent boolean
  public ServiceableElementMaintenance create(ServiceableElement serviceableElement, Map userData, boolean isConcurrent)
    throws ServiceableElementMaintenanceException
  {
    PETrace.petrace(userData, TRACE_MASKT, "-> PIServiceableElementMaintenanceFactory.create for serviceableElement: " +
      serviceableElement);

    // Must be stored before resolveTargetMTMS runs, because that method reads this field; setting
    // it here also covers callers that use this three-argument form directly.
    this.serviceableElement = serviceableElement;

    // set up hostname property for service action
    try
    {
      // The host name goes to every maintenance constructor, so failing to get it stops the whole
      // create call with a wrapped exception.
      hostName = InetAddress.getLocalHost().getHostName();
    }
    catch (Exception e)
    {
      PETrace.petrace(userData, TRACE_MASKT, "<-! PIServiceableElementMaintenanceFactory.create exception caught on getHostName()");
      PETrace.petrace(userData, e);
      throw new ServiceableElementMaintenanceException(e);
    }

    // set up common problem property for service action
    if ((CommonProblem) userData.get("SERVICEABLE_EVENT") == null)
    {
      PETrace.petrace(userData, TRACE_MASKT, "<-! PIServiceableElementMaintenanceFactory.create CommonProblem not set in userData Map");
      throw new ServiceableElementMaintenanceException("CommonProblem not set in userData Map");
    }

    // set up managedSystem properties to default to use if needed.  these values could get changed later.
    String managedSystemType;
    String managedSystemModel;
    String managedSystemSerial;

    // All three managed-system keys are required, and each missing key fails fast with its own
    // message before any element-specific work starts.
    managedSystemType = (String) userData.get("MANAGED_SYSTEM_TYPE");
    if (managedSystemType == null)
    {
      PETrace.petrace(userData, TRACE_MASKT, "<-! PIServiceableElementMaintenanceFactory.create managedSystemType not set in userData Map");
      throw new ServiceableElementMaintenanceException("managedSystemType not set in userData Map");
    }

    managedSystemModel = (String) userData.get("MANAGED_SYSTEM_MODEL");
    if (managedSystemModel == null)
    {					
      PETrace.petrace(userData, TRACE_MASKT, "<-! PIServiceableElementMaintenanceFactory.create managedSystemModel not set in userData Map");
      throw new ServiceableElementMaintenanceException("managedSystemModel not set in userData Map");
    }

    managedSystemSerial = (String) userData.get("MANAGED_SYSTEM_SERIAL");
    if (managedSystemSerial == null)
    {					
      PETrace.petrace(userData, TRACE_MASKT, "<-! PIServiceableElementMaintenanceFactory.create managedSystemSerial not set in userData Map");
      throw new ServiceableElementMaintenanceException("managedSystemSerial not set in userData Map");
    }

    // initialize values to default to if needed.  These values could get changed later.
    cecOrFrameName = managedSystemType + "-" + managedSystemModel + "*" + managedSystemSerial;
    // Defaults are reset on every call because the fields keep values from earlier calls; for
    // example type 1234, model ABC and serial 7654321 give the default name 1234-ABC*7654321 set
    // just above.
    isMtmsName = true;
    isBPA = false;  // default to not bpa. could get changed later
    // This version string is passed unchanged to each maintenance constructor below.
    version = "root/ibmhscS1_0";

    // sem stays null until one branch of the instanceof chain assigns it; branches are tested in
    // order, so an element that fits several types takes the first branch listed.
    DefaultServiceableElementMaintenance sem = null;
    try
    {
      // it's possible that this hardware has no location code with it as may be the case with hardcoded objects.
      // This is proper behavior and is handled by the logic below.
      String locationCode = (String) serviceableElement.getProperty("LOCATION");

      // sort CEC types out using instanceof and make FRU maintenance objects as appropriate
      if (serviceableElement instanceof PIDefaultBpaFru ||
        serviceableElement instanceof ePIDefaultBpaFru)
      {
        // A null rvType makes the whole condition below false, including the managedSystemIsBPA
        // part, so such elements always take the CIM lookup even when the reporting system is a
        // BPA.
        String eventSymptom = (String) userData.get("rvType");

        // Enclosure actions and BPA reporting systems use the reporting system's BPA;
        //  otherwise the BPA is obtained from CIM.
        if (eventSymptom != null &&
          (eventSymptom.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue()) ||
          eventSymptom.equals(ServiceActionType.REPLACE_ENCLOSURE.getValue()) ||
          eventSymptom.equals(ServiceActionType.MES_REMOVE_ENCLOSURE.getValue()) ||
          managedSystemIsBPA(userData, managedSystemType, managedSystemModel)))
        {
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: serviceableElement is instance of PIDefaultBpaFru and reporting system MTMS is BPA");
        }
        else
        {
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: serviceableElement is instance of PIDefaultBpaFru" +
            "and reporting system MTMS is NOT BPA, mining BPA information from CIM");
          // This can set cecOrFrameName to null when neither CIM, the cache nor the location code
          // yields a name; the constructors below then receive null as their target.
          cecOrFrameName = getBPAForSpecifiedCEC(userData, locationCode, managedSystemType, managedSystemModel, managedSystemSerial);
        }

        // A semi-concurrent CEC FRU is tested before HCecNode, so an element of both types gets
        // PIHOnlyConcurrentMaintenance.
        if(serviceableElement instanceof DefaultSemiConcurrentCecFru)
        {
          sem = new PIHOnlyConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create instantiating PIHOnlyConcurrentMaintenance");
        }
        else if(serviceableElement instanceof HCecNode)
        {
          // The node maintenance object targets the BPA name, while the identify LED helper built
          // below targets the managed system MTMS.
          sem = new PIHNodeConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create instantiating PIHNodeConcurrentMaintenance");

          // Setup Identify LED on HPE Node
          try
          {
            // Rebuilt from the three keys because cecOrFrameName may now hold a BPA name instead
            // of the managed system name.
            String cecName = managedSystemType + "-" + managedSystemModel + "*" + managedSystemSerial;
            PIFruNonConcurrentMaintenance fnc = new PIFruNonConcurrentMaintenance(hostName, cecName, isMtmsName, version, serviceableElement, userData);
            ((PIBpaConcurrentMaintenance)sem).setIdentifyInterface(fnc);
          }
          catch(Exception e)
          {
            // no action required other than to log the error, allow to proceed without it
            PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create error instantiating HCecNode led interface - ignoring and going on without it");
            PETrace.petrace(userData, e);
          }
        }
        else
        {
          // Default for BPA FRUs that are neither semi-concurrent CEC FRUs nor HCecNode elements.
          sem = new PIBpaConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create instantiating PIBpaConcurrentMaintenance");
        }

        // Setup Identify LED interface for FRUs that are not BPA resident
        if(!(serviceableElement instanceof BpaResidentFru))
        {
          // An HCecNode that is not a BpaResidentFru reaches setIdentifyInterface twice, first in
          // the block above and again here.
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create instantiating PIFruNonConcurrentMaintenance for LED control of non-bpa resident FRU");
          try
          {
            // Need to target the actual managed system, the caller passed in from Managed Resources.
            String cecName = managedSystemType + "-" + managedSystemModel + "*" + managedSystemSerial;

            // The FedSwitchPlanar case only sets the isBPA field; the helper below is built with
            // the six-argument constructor, which does not take it.
            if (serviceableElement instanceof FedSwitchPlanar)
            {
              isBPA = true;
            }

            // A failure in building the helper or in the cast to PIBpaConcurrentMaintenance is
            // caught below, so the BPA maintenance object is still returned, without LED control.
            PIFruNonConcurrentMaintenance fnc = new PIFruNonConcurrentMaintenance(hostName, cecName, isMtmsName, version, serviceableElement, userData);
            ((PIBpaConcurrentMaintenance)sem).setIdentifyInterface(fnc);
          }
          catch(Exception e)
          {
            // No action required other than to log the error, except to proceed without it
            PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create error instantiating PIFruNonConcurrentMaintenance for LED control of non-bpa resident FRU - ignoring and going on without it");
            PETrace.petrace(userData, e);
          }
        }
      }
      else if ((serviceableElement instanceof PIIoDrawer24ResolveCec))
      {
        // Only a BPA reporting system has its target redirected to a CEC found from cage data; any
        // other system keeps the default MTMS name, which is never null at this point.
        if (managedSystemIsBPA(userData, managedSystemType, managedSystemModel))
        {
          cecOrFrameName = resolveTargetMTMS(userData, locationCode, managedSystemType, managedSystemModel, managedSystemSerial);
        }

        // This test can therefore only fail after resolveTargetMTMS returned null, for example
        // when no cage matched the drawer.
        if (cecOrFrameName == null)
        {
          PETrace.petrace(userData, TRACE_MASKT, "<-! PIServiceableElementMaintenanceFactory - resolveTargetMTMS routine failed");
          throw new ServiceableElementMaintenanceException("PIServiceableElementMaintenanceFactory - resolveTargetMTMS routine failed");
        }
        else
        {
          sem = new PIIoConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
        }
      }
      // If the serviceable element is a BandC enclosure instantiate an install enclosure wizard
      else if (serviceableElement instanceof BandCEnclosureUnit ||
        serviceableElement instanceof Tres24EnclosureUnit)
      {
        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create instantiating PIIODrawer24InstallEnclosure...");

        // cecName always names the managed system, while frameName names the frame that holds the
        // drawer; the enclosure wizards take both separately.
        String cecName = managedSystemType + "-" + managedSystemModel + "*" + managedSystemSerial;
        String frameName = null;

        // Use the frame location passed in if present, otherwise look up the frame owning the drawer
        if(userData.containsKey("FRAME_LOCATIONS") && ((Object[])(userData.get("FRAME_LOCATIONS")))[0] != null)
        {
          // Only the first frame location is used, and the substrings assume fixed positions:
          // U1234.ABC.7654321 gives 1234, ABC and 7654321 and so the name 1234-ABC*7654321; a
          // string shorter than 17 characters throws, and the outer catch wraps that exception.
          Object[] frameLocations = (Object[]) userData.get("FRAME_LOCATIONS");
          String[] frameLocationStrings = (String[]) frameLocations;
          String owningFramemtmStr = frameLocationStrings[0].substring(1, 5);
          String owningFramemt = frameLocationStrings[0].substring(6,9);
          String owningFramems = frameLocationStrings[0].substring(10, 17);
          frameName = owningFramemtmStr + "-" + owningFramemt + "*" + owningFramems;
        }
        else
          frameName = determineFrameOwningIODrawer(userData);

        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create, cecName is " + cecName);
        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create, frameName is " + frameName);

        // Determine what wizard is required based on rvType. We currently support "install" and "remove".
        String rvType = (String)userData.get("rvType");
        PETrace.petrace(userData, TRACE_MASKF, "rvType action is <" + rvType + ">");
        // Power, service lock and system-level activate or deactivate requests act on the frame,
        // so they get a BPA maintenance object aimed at frameName and no LED helper.
        if (rvType.equals("POWER_ON") ||
          rvType.equals("POWER_OFF") ||
          rvType.equals("RESET_SERVICE_LOCK") ||
          rvType.equals("SET_SERVICE_LOCK") ||
          rvType.equals("SYSTEM_LEVEL_ACTIVATE") ||
          rvType.equals("SYSTEM_LEVEL_DEACTIVATE"))
        {
          sem = new PIBpaConcurrentMaintenance(hostName, frameName,
            isMtmsName, version, serviceableElement, userData);
        }
        else
        {
          // Any rvType other than the listed ones and MES_REMOVE_ENCLOSURE falls through to the
          // install wizard.
          if (rvType.equals("MES_REMOVE_ENCLOSURE"))
          {
            PETrace.petrace(userData, TRACE_MASKF, "create PIIODrawer24RemoveEnclosure");
            sem = new PIIODrawer24RemoveEnclosure(hostName, cecName, frameName,
              isMtmsName, version, serviceableElement, userData);
          }
          else
          {
            PETrace.petrace(userData, TRACE_MASKF, "create PIIODrawer24InstallEnclosure");
            sem = new PIIODrawer24InstallEnclosure(hostName, cecName, frameName,
              isMtmsName, version, serviceableElement, userData);
          }

          // initialize identify LED interface
          try
          {
            // The LED helper targets cecName, the managed system, not the frame passed to the
            // wizard.
            PIFruNonConcurrentMaintenance fnc = new PIFruNonConcurrentMaintenance(hostName, cecName, isMtmsName, version, serviceableElement, userData);
            ((PIBpaConcurrentMaintenance)sem).setIdentifyInterface(fnc);
          }
          catch(Exception e)
          {
            // no action required other than to log the error, allow to proceed without it
            PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create error instantiating PIFruNonConcurrentMaintenance led interface - ignoring and going on without it");
            PETrace.petrace(userData, e);
          }
        }
      }
      else if (serviceableElement instanceof PIDefaultIODrawer24)
      {
        // The 24-inch and 19-inch drawer types share PITresIoConcurrentMaintenance on the default
        // name; PIIoDrawer24ResolveCec is tested earlier in the chain, so an element of that type
        // takes its own branch and never reaches here.
        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create unit is Tres 24. Creating PITresIoConcurrentMaintenance");
        sem = new PITresIoConcurrentMaintenance(hostName, cecOrFrameName,
          isMtmsName, version, serviceableElement, userData);
      }
      else if (serviceableElement instanceof PIDefaultIODrawer19)
      {
        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create unit is Tres 19. Creating PITresIoConcurrentMaintenance");
        sem = new PITresIoConcurrentMaintenance(hostName, cecOrFrameName,
          isMtmsName, version, serviceableElement, userData);
      }
      else if (serviceableElement instanceof DefaultCecFru)
      {
        // Computed once for every CEC FRU, even for the types below that ignore it; it equals the
        // caller's isConcurrent unless the CEC has no power or is powering off.
        boolean overrideConcurrency = checkOverrideConcurrency(userData, isConcurrent, managedSystemType, managedSystemModel, managedSystemSerial);

        // The voltage regulator, media enclosure, removable media, slimline media and cache
        // battery types below always get non-concurrent maintenance, whatever overrideConcurrency
        // says.
        if(serviceableElement instanceof eclipzMLRackVoltageRegulatorAssembly)
        {
          // For voltage regulators, we do not currently support concurrency.
          sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);

          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create PIFruNonConcurrentMaintenance instantiated successfully for VoltageRegulator");
        }
        else if(serviceableElement instanceof eclipzMLRackMediaDeviceEnclosure)
        {
          // do not currently support concurrency for the Media Drive Backplane
          sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create PIFruNonConcurrentMaintenance instantiated successfully for MediaDeviceEnclosure");
        }
        else if(serviceableElement instanceof eclipzMLRackRemovableMedia)
        {
          // do not currently support concurrency for the Removable Media
          sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create PIFruNonConcurrentMaintenance instantiated successfully for RemovableMedia");
        }
        else if(serviceableElement instanceof HV8RackSlimlineMedia)
        {
          sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create PIFruNonConcurrentMaintenance instantiated successfully for HV8 Slimline Media");
        }
        else if(serviceableElement instanceof HV4RackSlimlineMedia)
        {
          sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create PIFruNonConcurrentMaintenance instantiated successfully for HV4 Slimline Media");
        }
        else if(serviceableElement instanceof HV8RackCacheBatteryPack)
        {
          // Do not currently support concurrency for the HV8 Rack Cache Battery Pack
          sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create PIFruNonConcurrentMaintenance instantiated successfully for HV8 Cache Battery Pack");
        }
        else if(serviceableElement instanceof HV4RackCacheBatteryPack)
        {
          // Do not currently support concurrency for the HV4 Rack Cache Battery Pack
          sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create PIFruNonConcurrentMaintenance instantiated successfully for HV4 Cache Battery Pack");
        }
        // For Op Panel, instantiate special Op panel Concurrent Maintenance
        else if(serviceableElement instanceof OpPanel)
        {
          // The op panel gets its own class whatever the concurrency result is.
          sem = new PIOpPanelConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
        }
        else if (serviceableElement instanceof ClockCard)
        {
          // Concurrent clock card work targets the CEC only; otherwise the special FRU class gets
          // both the BPA name from getBPAForSpecifiedCEC and the CEC name.
          if (overrideConcurrency)
          {
            sem = new PIClockCardConcurrentMaintenance(hostName, cecOrFrameName,
              isMtmsName, version, serviceableElement, userData);
          }
          else
          {
            // getBPAForSpecifiedCEC runs only on this non-concurrent path, so a concurrent clock
            // card action never reads or writes the unit cache.
            sem = new PIHSpecialFruConcurrentMaintenance(hostName,
              getBPAForSpecifiedCEC(userData, locationCode, managedSystemType, managedSystemModel, managedSystemSerial),
              cecOrFrameName,
              isMtmsName,
              version,
              serviceableElement,
              userData);
          }
        }
        else if(serviceableElement instanceof GXPlusAdapter)
        {
          if (overrideConcurrency)
          {
            // override to send GX++ through Slot Action work flow on CEC
            sem = new PIGXPlusConcurrentMaintenance(hostName, cecOrFrameName,
              isMtmsName, version, serviceableElement, userData);
          }
          else
          {
            // instantiate a non Concurrent Maintenance class for FRUs that are not concurrent but inside the CEC
            sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
              isMtmsName, version, serviceableElement, userData);
          }
        }
        else if(serviceableElement instanceof SqHCecVpdCard)
        {
          // Unlike the other types, a concurrent request for this card is refused with an
          // exception instead of being downgraded; the outer catch rethrows it unchanged.
          if (overrideConcurrency)
          {
            throw new ServiceableElementMaintenanceException("Service actions against H VPD cards are NOT concurrent");
          }
          else
          {
            // As for the clock card, the special FRU class receives the BPA name first and the CEC
            // name second.
            sem = new PIHSpecialFruConcurrentMaintenance(hostName,
              getBPAForSpecifiedCEC(userData, locationCode, managedSystemType, managedSystemModel, managedSystemSerial),
              cecOrFrameName,
              isMtmsName,
              version,
              serviceableElement,
              userData);
          }
        }
        else if (serviceableElement instanceof RedundantFsp)
        {
          // eclipzHECecFspCard is tested before SqHFsp, so it wins when an element is both; every
          // other RedundantFsp that is not an SqHFsp uses the ML class.
          if (serviceableElement instanceof eclipzHECecFspCard)
          {
            sem = new PIHNodeNonConcurrentMaintenance(hostName, cecOrFrameName,
              isMtmsName, version, serviceableElement, userData);
          }
          else
          {
            // instantiate a Maintenance class for the Fsp
            if (serviceableElement instanceof SqHFsp)
            {
              sem = new PIHFspMaintenance(hostName, cecOrFrameName, isMtmsName, version, serviceableElement, userData);
            }
            else
            {
              sem = new PIMLFspMaintenance(hostName, cecOrFrameName, isMtmsName, version, serviceableElement, userData);
            }
          }
        }
        else if (serviceableElement instanceof MLCecNode)
        {
          // instantiate a non Concurrent Maintenance class for FRUs that are not concurrent but inside the CEC
          sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);

          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create PIFruNonConcurrentMaintenance instantiated successfully for MLCecNode");
        }
        else if (serviceableElement instanceof SqHPuBook)
        {
          // The processor book picks concurrent or non-concurrent node maintenance from the
          // override result alone.
          if (overrideConcurrency)
          {
            sem = new PIHNodeConcurrentMaintenance(hostName, cecOrFrameName,
              isMtmsName, version, serviceableElement, userData);
          }
          else
          {
            sem = new PIHNodeNonConcurrentMaintenance(hostName, cecOrFrameName,
              isMtmsName, version, serviceableElement, userData);
          }
        }
        else if (overrideConcurrency)
        {
          // An unlisted CEC FRU type cannot be served concurrently, so create fails; a
          // non-concurrent request falls to the default below.
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create not instantiating any factory for class " + serviceableElement.getClass().getName() + "!");
          throw new ServiceableElementMaintenanceException("No ConcurrentMaintenance class defined for " + serviceableElement.getClass().getName() +" class");
        }
        else
        {
          // instantiate a FruNonConcurrentMaintenance object as the default for any other CEC fru
          sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
            isMtmsName, version, serviceableElement, userData);
        }
      }
      else if (serviceableElement instanceof FedSwitchSPCCard)
      {
        // this is fru that lives in the BPA though under normal circumstances, treat as a CEC Fru
        isBPA = true;
        // This is the only path that passes isBPA to the seven-argument constructor, with the
        // default MTMS name as target.
        sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName,
          isMtmsName, version, serviceableElement, userData, isBPA);
      }
      else
      {
        // Elements of none of the listed types; here the concurrency check alone chooses between
        // I/O concurrent and FRU non-concurrent maintenance.
        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create DEFAULT path");

        // instantiate a default FruNonConcurrentMaintenance object
        if (sem == null)
        {
          if (checkOverrideConcurrency(userData, isConcurrent, managedSystemType, managedSystemModel, managedSystemSerial))
          {
            PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create DEFAULT concurrent path");

            sem = new PIIoConcurrentMaintenance(hostName, cecOrFrameName, isMtmsName,
              version, serviceableElement, userData);
          }
          else
          {
            PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create DEFAULT nonconcurrent path");
            sem = new PIFruNonConcurrentMaintenance(hostName, cecOrFrameName, isMtmsName,
              version, serviceableElement, userData);
          }
        }
        else
        {
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create sem already set???");
        }
      }

      // end of picking PIM class path

      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory.create instantiated " + sem.getClass().getName());

      // set user data and object passed in on the actual versionsioned service action object
      sem.setUserData(userData);
      // Both values are set again after construction, so the returned object holds the user data
      // and element of this call.
      sem.setServiceableElement(serviceableElement);
    }
    catch (Exception e)
    {
      // Any exception from the chain ends here, including those thrown on purpose above;
      // ServiceableElementMaintenanceException passes through as is and others are wrapped, so
      // callers see one exception type.
      PETrace.petrace(userData, TRACE_MASKT, "<-! PIServiceableElementMaintenanceFactory.create Exception instantiating hardware interface");

      PETrace.petrace(userData, e);
      if (e instanceof ServiceableElementMaintenanceException)
        throw (ServiceableElementMaintenanceException) e;
      else
        throw new ServiceableElementMaintenanceException(e);
    }

    // Not null on normal return, since every branch above either assigns sem or throws.
    return sem;
  }

  // Determine the ownership of this IO drawer. In this case, use the location code.
  private String determineFrameOwningIODrawer(Map sysParams)
  {
    // Scans every CvFrame in the managed object inventory and each of its I/O drawers, builds a
    // U-type.model.serial code per drawer, and returns the name of the first frame whose drawer
    // code occurs in the first entry of LOCATIONS.
    PETrace.petrace(sysParams, TRACE_MASKT, "-> PIServiceableElementMaintenanceFactory.determineFrameOwningBandC");
    String frameMtms = null;

    // Only element 0 of LOCATIONS is consulted; a missing key leaves this null, the first indexOf
    // call then throws into the catch below, and null is returned.
    String[] unitLocationCodes = (String[]) sysParams.get("LOCATIONS");

    boolean found = false;

    try
    {
      CvFrame thisFrame = null;
      ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
      Iterator it = mom.getInventory(new ClassId(CvFrame.class)).iterator();
      // found stops the frame loop once the inner loop breaks on a match, leaving frameMtms at
      // that frame's name.
      while(it.hasNext() && !found)
      {
        thisFrame = (CvFrame) it.next();
        frameMtms = thisFrame.getName();
        // Frames with no name are skipped together with their drawers.
        if(frameMtms != null)
        {
          PETrace.petrace(sysParams, TRACE_MASKF, "-- Frame found, frame.getName() returns <" + frameMtms + ">");
          // Now get the IO drawers owned by this frame.
          Set drawerSet = thisFrame.getIODrawers();
          CvIODrawer thisDrawer = null;
          Iterator drawerIterator = drawerSet.iterator();
          while(drawerIterator.hasNext())
          {
            thisDrawer = (CvIODrawer)drawerIterator.next();
            if (thisDrawer != null)
            {
              // For example machine type 1234, model ABC and serial 7654321 give
              // U1234.ABC.7654321.
              String eseLocCode =
                ("U")                                    +
                (thisDrawer.getMachineType())            +
                (".")                                    +
                (thisDrawer.getModel())                  +
                (".")                                    +
                (thisDrawer.getSerialNumber());

              PETrace.petrace(sysParams, TRACE_MASKF, "-- drawer locCode constructed is <" + eseLocCode + ">");
              // indexOf is used rather than startsWith, so the drawer code may appear anywhere in
              // the location string.
              int locIndex = unitLocationCodes[0].indexOf(eseLocCode);
              if (locIndex != -1)
              {
                found = true;
                break;
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // Errors are only logged, and the caller receives null unless a drawer had already matched.
      PETrace.petrace(sysParams, TRACE_MASKF, "--! Exception caught, e is <" + e + ">");
    }
    // frameMtms still holds the last frame scanned when nothing matched, so it has to be cleared
    // here.
    if (!found)
      frameMtms = null;
    if (frameMtms == null)
    {
      PETrace.petrace(sysParams, TRACE_MASKF, "-- Frame name still null prior to exit...");
    }

    PETrace.petrace(sysParams, TRACE_MASKT, "<- PIServiceableElementMaintenanceFactory.determineFrameOwningBandC");
    // If no drawer matched, this returns null.
    return frameMtms;
  }

  /**
   * Returns true only for the three listed machine type strings; the decision rests on the type
   * alone, and userData serves only for tracing.
   */
  protected boolean managedSystemIsBPA(Map userData, String managedSystemType, String managedSystemModel)
  {
    boolean isBPA = false;
    // return field to indicate if the managed System is a bpa or not.
    if (managedSystemType.equals("9458") ||
        managedSystemType.equals("9A00") ||
        managedSystemType.equals("9A01"))
    {
      // Calling system is a bpa.
      isBPA = true;
    }

    PETrace.petrace(userData, TRACE_MASKT, "PIServiceableElementMaintenanceFactory.managedSystemIsBPA returns:" + isBPA );
    return isBPA;
  }

  // Determines the appropriate BPA in CIM to target the service action against, for the specified a CEC,
  // by minding location code data.
  protected String getBPAForSpecifiedCEC(Map userData, String locationCode, String managedSystemType, String managedSystemModel,
    String managedSystemSerial)
  {
    // Tries resolveTargetMTMS first, then the unit cache file, then the MTMS embedded in the
    // location code; a CIM result is also written to the cache so later calls can use it when CIM
    // has no answer.
    PETrace.petrace(userData, TRACE_MASKT, "->PIServiceableElementMaintenanceFactory.getBPAForSpecifiedCEC");
    String bpaName = null;
    boolean resolved = false;


    try
    {
      // A null result from resolveTargetMTMS means no match, so resolved stays false.
      bpaName = resolveTargetMTMS(userData, locationCode, managedSystemType, managedSystemModel, managedSystemSerial);
      if (bpaName != null)
      {
        resolved = true;
      }

      // initialize value of unit to use in cache file if needed
      String unit = "";
      // The cache key is the location code up to its first '-', so U1234.ABC.7654321-P1-C2 gives
      // U1234.ABC.7654321; with no '-' the whole code is the key.
      if (locationCode != null)
      {
        // Determine if this is the unit ID we want to use.
        int index = locationCode.indexOf('-');
        if (index == -1)
        {
          unit = locationCode;
        }
        else
        {
          unit = locationCode.substring(0, index);
        }
      }

      // The file is loaded whether or not CIM resolved, so the later store rewrites every earlier
      // entry along with the new one instead of leaving a file with a single entry.
      Properties prop = new Properties();
      File cacheFile = null;
      try
      {
        cacheFile = new File(cacheFileName);
        // A missing file leaves prop empty, so the cache lookup below returns null for any unit.
        if (cacheFile.isFile())
        {
          // Load local cache properties file.
          prop.load(new FileInputStream(cacheFileName));
        }
      }
      catch (Exception e)
      {
        PETrace.petrace(userData, PIServiceableElementMaintenanceFactory.TRACE_MASKF, "unable to read Unit->BPA cache file");
        PETrace.petrace(userData, e);
      }

      if (resolved == false)
      {
        // failure to resolve indicates CIM has no BPA data or is otherwise not reliable.  Use the cache file if it exists.
        try
        {
          String cachedbpaName = prop.getProperty(unit);
          if (cachedbpaName == null)
          {
            PETrace.petrace(userData, TRACE_MASKF, "unable to resolve BPA for unit: " + unit);
            resolved = false;
          }
          else
          {
            bpaName = cachedbpaName;
            resolved = true;
          }
        }
        catch(Exception e)
        {
          PETrace.petrace(userData, TRACE_MASKF, "exception caught trying to read Unit->BPA cache file: " + cacheFileName + " - ignorning");
          PETrace.petrace(userData, e);
          resolved = false;
        }
      }
      else  // can resolve from CIM, write out to cache file to persist
      {
        // cache the bpa to be used for this unit ID.
        try
        {
          // Rewrites the file with all loaded entries plus this unit's new BPA name; a write
          // failure is logged and does not change the returned name.
          FileOutputStream fos = new FileOutputStream(cacheFile);
          prop.setProperty(unit, bpaName);
          prop.store(fos, cacheFileHeader);
        }
        catch (Exception e1)
        {
          // Not fatal to the process. If we can't cache we can't cache.
          PETrace.petrace(userData, TRACE_MASKF, "exception caught trying to save Unit->BPA to cache file: " + cacheFileName + " - ignorning");
          PETrace.petrace(userData, e1);
        }
      }

      // Look at the location code to see if it has a BPA frame to target specifically
      if ((resolved == false) && (locationCode != null))
      {
        // Determine if the location code contains a BPA to be specifically targeted.
        // If it does, specify that.
        int index1 = locationCode.indexOf('.');
        // Last resort when CIM and the cache both fail: U1234.ABC.7654321-P1 gives type 1234 after
        // the leading character, model ABC between the first and last '.', and serial 7654321 up
        // to the first '-', so bpaName becomes 1234-ABC*7654321.
        if (index1 != -1)
        {
          int index2 = locationCode.lastIndexOf('.');
          // With only one '.', index2 equals index1 and the model substring throws; the catch
          // below logs it and null is returned.
          if (index2 != -1)
          {
            int index5 = locationCode.indexOf('-');
            String theMachineType    = locationCode.substring(1,index1);
            String theModel          = locationCode.substring(index1+1,index2);
            String theSerialNumber;
            if (index5 == -1)
            {
              theSerialNumber        = locationCode.substring(index2+1);
            }
            else
            {
              theSerialNumber        = locationCode.substring(index2+1,index5);
            }
            bpaName = theMachineType + "-" + theModel + "*" + theSerialNumber;
            PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: assuming location code contains BPA frame to target: " + bpaName);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Exceptions are only logged; bpaName keeps whatever was set before the failure, possibly
      // null.
      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: exception caught: " + e);
      PETrace.petrace(userData, e);
    }

    PETrace.petrace(userData, TRACE_MASKT, "<-PIServiceableElementMaintenanceFactory.getBPAForSpecifiedCEC resolved BPA name: " + bpaName);
    // Only names found through CIM are cached; names taken from the cache or parsed from the
    // location code are returned without being stored.
    return bpaName;
  }

  // Determines the MTMS of the frame to target for the given FRU location code.
  protected String resolveTargetMTMS(Map userData, String fruLocationCode, String managedSystemType, String managedSystemModel,
    String managedSystemSerial)
  {
    // Returns a frame name or null; null is the only failure signal, because exceptions are caught
    // and logged.
    String mtmsString = null;
    boolean foundOne = false;

    PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: fruLocationCode = " + fruLocationCode);

    try
    {
      // Read from the stored field, so the result depends on the element that the latest create
      // call stored.
      String frameTarget = (String) serviceableElement.getProperty("FRAME_TARGET");
      if (frameTarget == null)
      {
        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory no FRAME_TARGET");
      }
      else
      {
        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory got FRAME_TARGET: " + frameTarget);
      }

      // A BPARESIDENTFRU target skips the frame scan and parses the MTMS straight from the
      // location code as getBPAForSpecifiedCEC does, so U1234.ABC.7654321-P1 gives
      // 1234-ABC*7654321; a null location code returns null.
      if ((frameTarget != null) && frameTarget.equalsIgnoreCase("BPARESIDENTFRU"))
      {
        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: " + frameTarget);

        if (fruLocationCode != null)
        {
          // Determine if the location code contains a BPA to be specifically targeted.
          // If it does, specify that.
          int i_Port = fruLocationCode.indexOf('.');
          if (i_Port != -1)
          {
            int i_SoftOrHardPort = fruLocationCode.lastIndexOf('.');
            if (i_SoftOrHardPort != -1)
            {
              int index2 = fruLocationCode.indexOf('-');

              String theMachineType    = fruLocationCode.substring(1,i_Port);
              String theModel          = fruLocationCode.substring(i_Port+1,i_SoftOrHardPort);
              String theSerialNumber;
              if(index2 == -1)
                theSerialNumber        = fruLocationCode.substring(i_SoftOrHardPort+1);
              else
                theSerialNumber        = fruLocationCode.substring(i_SoftOrHardPort+1,index2);
              mtmsString = theMachineType + "-" + theModel + "*" + theSerialNumber;
              PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: Using frame name: " + mtmsString);
            }
          }
        }
      }
      else
      {
        // Otherwise every frame manager from OmSysMgr is walked, with every cage of each frame,
        // until foundOne is set.
        Enumeration frameEnum = OmSysMgr.getFrameMgrHash().elements();
        if (frameEnum == null)
        {
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: frameEnum == null");
        }
        else
        {
          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: frameEnum.hasMoreElements() = " + frameEnum.hasMoreElements());
        }
        if (frameEnum != null)
        {
          while (frameEnum.hasMoreElements() && !foundOne)
          {
            OmFrameMgr frame = (OmFrameMgr)frameEnum.nextElement();
            PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: frame = " + frame);
            // getCageObjectList fills the supplied list rather than returning one.
            ArrayList unitMgrList = new ArrayList();
            frame.getCageObjectList(unitMgrList);
            Iterator cageIterator = unitMgrList.iterator();
            if (cageIterator == null)
            {
              PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: cageIterator == null");
            }
            else
            {
              PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: cageIterator.hasMoreElements() = " + cageIterator.hasNext());
            }

            if (cageIterator != null)
            {
              // go through each cage component in a unit
              while (cageIterator.hasNext() && !foundOne)
              {
                RObject cageObj = (RObject) cageIterator.next();
                if (cageObj == null)
                {
                  PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: cagePath == null");
                }
                else
                {
                  PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: cage = " + cageObj);
                }
                if (cageObj != null)
                {
                  // CageType is read as an UnsignedInt8; a cage without it throws on intValue, and
                  // the outer catch then ends the whole search.
                  UnsignedInt8 cageType = (UnsignedInt8)cageObj.getProperty("CageType");
                  int actualCageType = cageType.intValue();
                  // The cage type and the element's type together pick one of the two match rules
                  // below; a cage that fits neither rule is skipped.
                  PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: cageType = " + actualCageType);

                  // for cage types 16, 17, 18 include this as part of the calculation only if
                  // we are not dealing with a FRU in the iodrawers in the BPA.
                  if (!(serviceableElement instanceof PIIODrawerResidentBpaControlled) &&
                    !(serviceableElement instanceof PIIODrawerResidentIOBackPlane) &&
                    ((actualCageType ==  16) ||
                    (actualCageType ==  17) ||
                    (actualCageType ==  18)))
                  {
                    PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: The cage type indicates a CEC.");
                    String cageMtms = (String)cageObj.getProperty("CageMtms");
                    PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: cageMtms = " + cageMtms);
                    String type = "";
                    String model = "";
                    String serial = "";

                    // cageMtms has the form type-model*serial
                    if (cageMtms != null)
                    {
                      // Get the stuff before the dash
                      int index = cageMtms.indexOf('-');
                      // Type is the text before the first '-', and model and serial are split at
                      // the last '*', so 1234-ABC*7654321 gives 1234, ABC and 7654321; a missing
                      // separator leaves that part empty.
                      if (index >= 0)
                      {
                        type = cageMtms.substring(0, index);
                        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: machineType = " + type);
                        cageMtms = cageMtms.substring(index + 1);
                      }

                      // The "rest" is model plus serial. They are separated by a '*'
                      index = cageMtms.lastIndexOf('*');
                      if (index >= 0)
                      {
                        model = cageMtms.substring(0, index);
                        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: model = " + model);
                        serial = cageMtms.substring(index + 1);
                        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: serial = " + serial);
                      }

                      // A cage matches when the FRU location code starts with this code, as
                      // U1234.ABC.7654321-P1 does with U1234.ABC.7654321, or when its parts equal
                      // the managed system type, model and serial, which lets a null location code
                      // still match.
                      String locCode =
                        "U" + type +
                        "." + model +
                        "." + serial;
                      // match either by location code prefix or by the managed system MTMS
                      if ((fruLocationCode != null && fruLocationCode.startsWith(locCode)) ||
                        (type.equals(managedSystemType) && model.equals(managedSystemModel) && serial.equals(managedSystemSerial)))
                      {
                        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: Found a Cage with the same MTMS as the CEC.");
                        String name = (String)cageObj.getProperty("Name");
                        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: Frame name for matching CEC: " + name);
                        if (name != null)
                        {
                          // The target is the text after the first '*' of Name; a Name without '*'
                          // is skipped and the search goes on to the next cage.
                          index = name.indexOf('*');
                          if (index != -1)
                          {
                            mtmsString = name.substring(index+1);
                            PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: Using new frame name: " + mtmsString);
                            foundOne = true;
                          }
                        }
                        else
                        {
                          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: frameName == null");
                        }
                      }
                    }
                  }
                  else if ((serviceableElement instanceof com.ibm.hwmca.p.service.bpa.fru.PIIODrawerResidentBpaControlled) ||
                    (serviceableElement instanceof PIIODrawerResidentIOBackPlane))
                  {
                    // Both codes stay null unless the cage type is one of the drawer types tested
                    // below.
                    String bandCLocationCode = null;
                    String fruLocationCode2 = null;

                    PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: The cage type is [" + actualCageType + "]");
                    // Cage types 32 to 35 and 48 and type 36 are read in the same way; any other
                    // cage type leaves both codes null and is traced as a mismatch.
                    if (actualCageType ==  32 ||
                      actualCageType ==  33 ||
                      actualCageType ==  34 ||
                      actualCageType ==  35 ||
                      actualCageType ==  48)
                    {
                      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: The cage type indicates IO drawer, type=" + actualCageType);
                      bandCLocationCode = (String)cageObj.getProperty("LocationCode");
                      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: bandCLocationCode: " + bandCLocationCode);
                      fruLocationCode2 = (String) serviceableElement.getProperty("LOCATION");
                      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: fruLocationCode: " + fruLocationCode2);
                    }
                    else if (actualCageType ==  36) // 24 inch IO drawer
                    {
                      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: The cage type indicates IO drawer, type=" + actualCageType);
                      bandCLocationCode = (String)cageObj.getProperty("LocationCode");
                      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: Tres24LocationCode: " + bandCLocationCode);
                      fruLocationCode2 = (String) serviceableElement.getProperty("LOCATION");
                      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: fruLocationCode: " + fruLocationCode2);
                    }
                    if ((bandCLocationCode == null) || (fruLocationCode2 == null))
                    {
                      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: MISMATCH fruLocationCode.startsWith(drawerLocationCode) == false");
                    }
                    else
                    {
                      // Compare the location codes up to the first '-', if any.
                      int fruLocCodeOffset = 0;
                      // Each code is cut at its own first '-', or kept whole when it has none.
                      int bandCLocCodeOffset = 0;
                      int index = fruLocationCode2.indexOf("-");
                      if(index != -1)
                        fruLocCodeOffset = index;
                      else
                        fruLocCodeOffset = fruLocationCode2.length();
                      index = bandCLocationCode.indexOf("-");
                      if(index != -1)
                        bandCLocCodeOffset = index;
                      else
                        bandCLocCodeOffset = bandCLocationCode.length();
                      // A BPA-controlled element must share the drawer prefix, each code cut at
                      // its own '-'; a backplane element is cut at the drawer prefix length
                      // instead, so U5678.DEF.1111111-P1-C3 matches a drawer at U5678.DEF.1111111
                      // under both rules.
                      if (((serviceableElement instanceof PIIODrawerResidentBpaControlled) && fruLocationCode2.substring(0, fruLocCodeOffset).equals(bandCLocationCode.substring(0, bandCLocCodeOffset))) ||
                        ((serviceableElement instanceof PIIODrawerResidentIOBackPlane) && fruLocationCode2.substring(0, bandCLocCodeOffset).equals(bandCLocationCode.substring(0, bandCLocCodeOffset))))
                      {
                        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: MATCH!!!! fruLocationCode passed match rules with drawerLocationCode");

                        // For IO Drawers residing in the BPA, we need to capture the MTMS of the
                        // CEC that owns it.
                        if (serviceableElement instanceof PIIODrawerResidentIOBackPlane)
                        {
                          // For a backplane the cage's OwnerMtms is used as is, with no '*'
                          // stripping; foundOne stays false, so scanning goes on and a later
                          // matching cage replaces this value.
                          String serial = (String)cageObj.getProperty("OwnerMtms");
                          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: for IO Drawer owning CEC, CEC name: " + serial);
                          // This is the actual MTMS of the parent CEC frame.
                          mtmsString = serial;
                        }
                        else
                        {
                          String name = (String)cageObj.getProperty("Name");
                          PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: for IO Drawer BPA, frame name: " + name);
                          if (name != null)
                          {
                            index = name.indexOf('*');
                            if (index != -1)
                            {
                              // Same rule as for CEC cages: the text after the first '*' of Name
                              // becomes the target and ends the search.
                              mtmsString = name.substring(index+1);
                              PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: for IO Drawer BPA, using frame name: " + mtmsString);
                              foundOne = true;
                            }
                          }
                          else
                          {
                            PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: frameName == null");
                          }
                        }
                      }
                      else
                      {
                        PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: MISMATCH fruLocationCode did not pass match rules with drawerLocationCode");
                      }
                    }
                  }
                }
              }
            }
          }
        }
        else
          PETrace.petrace(userData, TRACE_MASKF, "frameEnum == null");
      }
    }
    catch (Exception e)
    {
      // Any exception ends the scan; mtmsString keeps a value set before the failure, or null.
      PETrace.petrace(userData, TRACE_MASKF, "PIServiceableElementMaintenanceFactory: exception caught: " + e);
      PETrace.petrace(userData, e);
    }

    PETrace.petrace(userData,TRACE_MASKF,"<-resolveTargetMTMS: " + mtmsString);
    return mtmsString;
  }

  /*
   * This action allows replace to occur concurrently within the CEC on certain ML FRUs if CEC is on and functional.
   */
  protected boolean checkOverrideConcurrency(Map userData, boolean isConcurrent, String managedSystemType, String managedSystemModel,
    String managedSystemSerial)
  {
      // Starts from the caller's isConcurrent and can only turn it to false, never to true.
      PETrace.petrace(userData, TRACE_MASKF, "-> checkOverrideConcurrency: " + isConcurrent + "   " + managedSystemType + "-" + managedSystemModel + "*" + managedSystemSerial);
      boolean overrideConcurrency = isConcurrent;

      try
      {
        // check to see if power situation allows for this fru to be replaced concurrently
        PIRVCommonUtilities pirvCommon = new PIRVCommonUtilities(managedSystemType, managedSystemModel, managedSystemSerial);
        if (pirvCommon != null)
        {
          // getCecStateData is called once per compared state; states other than STATE_NO_POWER
          // (3) and STATE_POWEROFF_IN_PROCESS (32) keep the caller's value.
          if (pirvCommon.getCecStateData() == STATE_NO_POWER ||
            pirvCommon.getCecStateData() == STATE_POWEROFF_IN_PROCESS)
          {
            // if the cec is not active then we can't do anything concurrently
            overrideConcurrency = false;
            PETrace.petrace(userData, TRACE_MASKT, "checkOverrideConcurrency overriding isConcurrent setting to false because of CecState: " + overrideConcurrency);
          }
          else
          {
            PETrace.petrace(userData, TRACE_MASKT, "checkOverrideConcurrency use isConcurrent setting passed in: " + overrideConcurrency);
          }
        }
        else
        {
          PETrace.petrace(userData, TRACE_MASKT, "<-! checkOverrideConcurrency PIRVCommonUtilities was null");
        }
      }
      catch (Exception e)
      {
        // When the state cannot be read, the caller's isConcurrent is returned unchanged.
        PETrace.petrace(userData, TRACE_MASKT, "<-! checkOverrideConcurrency PIRVCommonUtilities exception: " + e);
      }

      PETrace.petrace(userData, TRACE_MASKF, "<-checkOverrideConcurrency: " + overrideConcurrency);

      // True only when the caller asked for concurrency and the CEC state check did not turn it
      // off.
      return overrideConcurrency;
  }
}
