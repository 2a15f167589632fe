/*
 * Describes the IBMHSC_Console class as one shared metadata object that extends
 * R50CIM_UnitaryComputerSystem, setting it up with class id 31 and superclass id 25. getR50Console
 * builds the instance once: init fills the link tables, key positions and property types, and then
 * initMethod registers the method signatures under the class name that init has just set.
 * Properties 20 to 22 are held here, and lookups for any other index or name go to the superclass
 * through the R50Define registry. Link ids 719 to 746 are stored in both directions, from link id
 * to association key and back.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;
import com.ibm.hsc.rep.RParameter;

public class R50Console extends R50CIM_UnitaryComputerSystem {
  /**
   * Cached single instance; it stays null until the first getR50Console call and is then returned
   * by every later call.
   */
  public static R50Console sClass = null;
  
  private static int keyCount = 2;
  /**
   * Index of the first property this class adds; lower indices belong to the superclass, and the
   * local propName array is addressed by offsetting from this value.
   */
  private static final int PropIndexBase = 20;
  /**
   * Counter that hands out property indices; static fields start up in the order they appear, so
   * it must stay declared above the Index_ fields that read it.
   */
  private static int index = PropIndexBase;
  
  /**
   * Each index++ takes the current counter and then advances it, so VPD gets 20, HMCVersion 21 and
   * IOConcurrentCap 22.
   */
  public static final int Index_VPD = index++;
  public static final String VPD = "VPD";
  public static final int Index_HMCVersion = index++;
  public static final String HMCVersion = "HMCVersion";
  public static final int Index_IOConcurrentCap = index++;
  public static final String IOConcurrentCap = "IOConcurrentCap";
  
  /**
   * Number of key properties, all inherited; init copies this many key positions from the
   * superclass.
   */
  public static final int KeyNum = 2;
  /**
   * Total property count including inherited ones; 23 = PropIndexBase 20 plus the three properties
   * added here, and it must grow with each new Index_ field.
   */
  public static final int PropNum = 23;
  
  /* link ids. */
  public static final int LinkBase = 719;
  /**
   * Link ids form one run from LinkBase 719 to 746 with no gaps; init pairs each id with a key in
   * assoHash and linkHash.
   */
  public static final int Link_CIM_CollectedMSEs_Member = 719;
  public static final int Link_CIM_Component_GroupComponent = 720;
  public static final int Link_CIM_Component_PartComponent = 721;
  public static final int Link_CIM_ComponentCS_GroupComponent = 722;
  public static final int Link_CIM_ComponentCS_PartComponent = 723;
  public static final int Link_CIM_ComputerSystemMemory_GroupComponent = 724;
  public static final int Link_CIM_ComputerSystemPackage_Dependent = 725;
  public static final int Link_CIM_ConfigurationForSystem_Antecedent = 726;
  public static final int Link_CIM_DefaultSetting_Element = 727;
  public static final int Link_CIM_Dependency_Antecedent = 728;
  public static final int Link_CIM_Dependency_Dependent = 729;
  public static final int Link_CIM_ElementSetting_Element = 730;
  public static final int Link_CIM_HostedAccessPoint_Antecedent = 731;
  public static final int Link_CIM_HostedService_Antecedent = 732;
  public static final int Link_CIM_MemberOfCollection_Member = 733;
  public static final int Link_CIM_ProvidesServiceToElement_Dependent = 734;
  public static final int Link_CIM_RunningOS_Dependent = 735;
  public static final int Link_CIM_SystemComponent_GroupComponent = 736;
  public static final int Link_CIM_SystemComponent_PartComponent = 737;
  public static final int Link_CIM_SystemDevice_GroupComponent = 738;
  public static final int Link_CIM_SystemPartition_GroupComponent = 739;
  public static final int Link_CIM_SystemPartition_PartComponent = 740;
  public static final int Link_IBMHSC_CompSysMemory_GroupComponent = 741;
  public static final int Link_IBMHSC_ConsoleHostedService_Antecedent = 742;
  public static final int Link_IBMHSC_GroupInSystem_Antecedent = 743;
  public static final int Link_IBMHSC_GroupInSystem_Dependent = 744;
  public static final int Link_IBMHSC_ServiceManages_Managed = 745;
  public static final int Link_IBMHSC_SystemNetworkSetting_Element = 746;
  /**
   * Matches the 28 ids from 719 through 746, so 719 + 28 is the first id past this class.
   */
  public static final int LinkCount = 28;
  
  /**
   * Method name constants; initMethod registers a descriptor under each of these names.
   */
  public static final String getAuthenticationKey = "getAuthenticationKey";
  public static final String GetCECs = "GetCECs";
  public static final String GetCECsTimeout = "GetCECsTimeout";
  public static final String GetCECsNonBlocking = "GetCECsNonBlocking";
  public static final String getAuthenticationKey71 = "getAuthenticationKey71";
  public static final String getAuthenticationKey41 = "getAuthenticationKey41";
  public static final String sendSignal = "sendSignal";
  public static final String genesisIPL = "genesisIPL";
  public static final String setIpTable = "setIpTable";
  public static final String getManagedResIDs = "getManagedResIDs";
  public static final String getDigestOfClassProps = "getDigestOfClassProps";
  public static final String rebuildConsole = "rebuildConsole";
  public static final String getHmcMode = "getHmcMode";
  public static final String DeleteCEC = "DeleteCEC";
  public static final String resyncPassword = "resyncPassword";
  public static final String SupportLparMigration = "SupportLparMigration";
  public static final String SupportBsr = "SupportBsr";
  public static final String CollectUtilData = "CollectUtilData";
  public static final String UtilizationHmcEvent = "UtilizationHmcEvent";
  public static final String UtilizationQueryConfig = "UtilizationQueryConfig";
  public static final String UtilizationChange = "UtilizationChange";
  public static final String UtilizationRemove = "UtilizationRemove";
  public static final String UtilizationPurge = "UtilizationPurge";
  public static final String lparShutdown = "lparShutdown";
  public static final String GetCecListData = "GetCecListData";
  public static final String AddManagedSystem = "AddManagedSystem";
  public static final String GetConnectionData = "GetConnectionData";
  public static final String TempraryDisconnAllConnections = "TempraryDisconnAllConnections";
  public static final String GetServiceEvents = "GetServiceEvents";
  public static final String SetPowerSavingMode = "SetPowerSavingMode";
  
  /**
   * Lazily builds the shared instance; init must run before initMethod, because initMethod reads
   * className, which init sets to "IBMHSC_Console".
   */
  public static R50Console getR50Console() {
    if (sClass == null) {
      sClass = new R50Console();
      sClass.init();
      sClass.initMethod();
    }
    return sClass;
  }
  
  /**
   * Registers one RMethod per method name, passing className, the name and a numeric code, and the
   * parameters are added in the order they are listed, which fixes their order in the signature.
   */
  private void initMethod() {
    RMethod m;
    RParameter p;
    
    // Each block reuses the locals m and p and finishes with addMethod, so a block that left out
    // addMethod would not register its method.
    m = new RMethod(className, R50Console.getAuthenticationKey, 9);
    p = new RParameter("hostName", 9, 1);
    m.addParameter(p);
    p = new RParameter("creationTime", 7, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.GetCECs, 1);
    p = new RParameter("cecNames", 29, 1);
    m.addParameter(p);
    p = new RParameter("isInternalName", 10, 1);
    m.addParameter(p);
    p = new RParameter("cecRObjects", 29, 2);
    m.addParameter(p);
    this.addMethod(m);

    // Takes the same parameters as GetCECs, with a timeout inserted before the cecRObjects
    // parameter.
    m = new RMethod(className, R50Console.GetCECsTimeout, 1);
    p = new RParameter("cecNames", 29, 1);
    m.addParameter(p);
    p = new RParameter("isInternalName", 10, 1);
    m.addParameter(p);
    p = new RParameter("timeout", 10, 1);
    m.addParameter(p);
    p = new RParameter("cecRObjects", 29, 2);
    m.addParameter(p);
    this.addMethod(m);
    
    m = new RMethod(className, R50Console.GetCECsNonBlocking, 1);
    p = new RParameter("cecNames", 29, 1);
    m.addParameter(p);
    p = new RParameter("isInternalName", 10, 1);
    m.addParameter(p);
    p = new RParameter("cecRObjects", 29, 2);
    m.addParameter(p);
    this.addMethod(m);

    // Variant of getAuthenticationKey that extends the hostName and creationTime parameters with
    // clientInfo and userName; getAuthenticationKey41 below stops after clientInfo.
    m = new RMethod(className, R50Console.getAuthenticationKey71, 9);
    p = new RParameter("hostName", 9, 1);
    m.addParameter(p);
    p = new RParameter("creationTime", 7, 1);
    m.addParameter(p);
    p = new RParameter("clientInfo", 9, 1);
    m.addParameter(p);
    p = new RParameter("userName", 9, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.getAuthenticationKey41, 9);
    p = new RParameter("hostName", 9, 1);
    m.addParameter(p);
    p = new RParameter("creationTime", 7, 1);
    m.addParameter(p);
    p = new RParameter("clientInfo", 9, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.sendSignal, 1);
    p = new RParameter("type", 1, 1);
    m.addParameter(p);
    p = new RParameter("parameters", 29, 1);
    m.addParameter(p);
    p = new RParameter("sigoutparms", 29, 2);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.genesisIPL, 1);
    p = new RParameter("mode", 1, 1);
    m.addParameter(p);
    p = new RParameter("systemList", 29, 1);
    m.addParameter(p);
    p = new RParameter("failureList", 29, 2);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.setIpTable, 1);
    p = new RParameter("systemList", 29, 1);
    m.addParameter(p);
    p = new RParameter("failureList", 29, 2);
    m.addParameter(p);
    this.addMethod(m);
  
    m = new RMethod(className, R50Console.getManagedResIDs, 1);
    p = new RParameter("className", 9, 1);
    m.addParameter(p);
    p = new RParameter("option", 1, 1);
    m.addParameter(p);
    p = new RParameter("resourceIDs", 29, 2);
    m.addParameter(p);
    this.addMethod(m);
  
    // Methods registered without addParameter calls, such as this one, rebuildConsole and
    // getHmcMode, carry no parameters.
    m = new RMethod(className, R50Console.getDigestOfClassProps, 9);
    this.addMethod(m);
  
    m = new RMethod(className, R50Console.rebuildConsole, 1);
    this.addMethod(m);

    m = new RMethod(className, R50Console.getHmcMode, 5);
    this.addMethod(m);

    m = new RMethod(className, R50Console.DeleteCEC, 1);
    p = new RParameter("sysName", 9, 1);
    m.addParameter(p);
    p = new RParameter("ipAddr", 9, 1);
    m.addParameter(p);
    p = new RParameter("removeFlag", 1, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.resyncPassword, 1);
    p = new RParameter("sysName", 9, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.SupportLparMigration, 1);
    this.addMethod(m);

    m = new RMethod(className, R50Console.SupportBsr, 1);
    this.addMethod(m);

    m = new RMethod(className, R50Console.CollectUtilData, 1);
    p = new RParameter("frequency", 1, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.UtilizationHmcEvent, 1);
    p = new RParameter("eventType", 1, 1);
    m.addParameter(p);
    p = new RParameter("newHmcTime", 7, 1);
    m.addParameter(p);
    p = new RParameter("oldHmcTime", 7, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.UtilizationQueryConfig, 1);
    p = new RParameter("cecName", 9, 1);
    m.addParameter(p);
    p = new RParameter("configBeanString", 9, 2);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.UtilizationChange, 1);
    p = new RParameter("seconds", 5, 1);
    m.addParameter(p);
    p = new RParameter("cecName", 9, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.UtilizationRemove, 1);
    p = new RParameter("cecName", 9, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.UtilizationPurge, 1);
    p = new RParameter("cecName", 9, 1);
    m.addParameter(p);
    this.addMethod(m);
  
    // Takes three input parameters and then three list parameters named success, failures and
    // errors, in that order.
    m = new RMethod(className, R50Console.lparShutdown, 1);
    p = new RParameter("shutdownOp", 9, 1);
    m.addParameter(p);
    p = new RParameter("restart", 10, 1);
    m.addParameter(p);
    p = new RParameter("lparNames", 29, 1);
    m.addParameter(p);
    p = new RParameter("success", 29, 2);
    m.addParameter(p);
    p = new RParameter("failures", 29, 2);
    m.addParameter(p);
    p = new RParameter("errors", 29, 2);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.GetCecListData, 1);
    p = new RParameter("cecList", 29, 1);
    m.addParameter(p);
    p = new RParameter("mask", 5, 1);
    m.addParameter(p);
    p = new RParameter("propBeans", 29, 2);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.AddManagedSystem, 1);
    p = new RParameter("IpAddress", 9, 1);
    m.addParameter(p);
    p = new RParameter("SystemType", 1, 1);
    m.addParameter(p);
    p = new RParameter("Password", 9, 1);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.GetConnectionData, 1);
    p = new RParameter("connectionData", 29, 2);
    m.addParameter(p);
    this.addMethod(m);
  
    m = new RMethod(className, R50Console.TempraryDisconnAllConnections, 1);
    this.addMethod(m);
  
    m = new RMethod(className, R50Console.GetServiceEvents, 1);
    p = new RParameter("type", 1, 1);
    m.addParameter(p);
    p = new RParameter("failingMTMS", 9, 1);
    m.addParameter(p);
    p = new RParameter("param", 9, 1);
    m.addParameter(p);
    p = new RParameter("respEncodedStr", 9, 2);
    m.addParameter(p);
    this.addMethod(m);

    m = new RMethod(className, R50Console.SetPowerSavingMode, 1);
    p = new RParameter("systemList", 29, 1);
    m.addParameter(p);
    p = new RParameter("mode", 1, 1);
    m.addParameter(p);
    this.addMethod(m);
  }
  
  /**
   * Fills the class identity, the two-way link maps, the key positions and the property types and
   * names; propName and indexHash are used by the lookup methods below, so this must run before
   * any of them.
   */
  private void init() {
    
    className = "IBMHSC_Console";
    classId = 31;
    superClassId = 25;
    Integer link;
    String key;
    
    // Each block builds a key from a numeric prefix, an underscore and the role property's index
    // in the association class, then stores link→key in assoHash and key→link in linkHash so
    // either side can be looked up.
    link = new Integer(Link_CIM_CollectedMSEs_Member);
    key = "66_" + R50CIM_CollectedMSEs.Index_Member;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_Component_GroupComponent);
    key = "67_" + R50CIM_Component.Index_GroupComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    // This block shares the prefix "67_" with the one above, so only the role index keeps the two
    // keys apart; if two roles under one prefix had equal indices, the later linkHash entry would
    // replace the earlier one.
    link = new Integer(Link_CIM_Component_PartComponent);
    key = "67_" + R50CIM_Component.Index_PartComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_ComponentCS_GroupComponent);
    key = "68_" + R50CIM_ComponentCS.Index_GroupComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_ComponentCS_PartComponent);
    key = "68_" + R50CIM_ComponentCS.Index_PartComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_ComputerSystemMemory_GroupComponent);
    key = "69_" + R50CIM_ComputerSystemMemory.Index_GroupComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_ComputerSystemPackage_Dependent);
    key = "70_" + R50CIM_ComputerSystemPackage.Index_Dependent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_ConfigurationForSystem_Antecedent);
    key = "71_" + R50CIM_ConfigurationForSystem.Index_Antecedent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_DefaultSetting_Element);
    key = "72_" + R50CIM_DefaultSetting.Index_Element;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_Dependency_Antecedent);
    key = "73_" + R50CIM_Dependency.Index_Antecedent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_Dependency_Dependent);
    key = "73_" + R50CIM_Dependency.Index_Dependent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_ElementSetting_Element);
    key = "75_" + R50CIM_ElementSetting.Index_Element;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_HostedAccessPoint_Antecedent);
    key = "76_" + R50CIM_HostedAccessPoint.Index_Antecedent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_HostedService_Antecedent);
    key = "77_" + R50CIM_HostedService.Index_Antecedent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_MemberOfCollection_Member);
    key = "78_" + R50CIM_MemberOfCollection.Index_Member;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
    key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_RunningOS_Dependent);
    key = "80_" + R50CIM_RunningOS.Index_Dependent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_SystemComponent_GroupComponent);
    key = "83_" + R50CIM_SystemComponent.Index_GroupComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_SystemComponent_PartComponent);
    key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_SystemDevice_GroupComponent);
    key = "84_" + R50CIM_SystemDevice.Index_GroupComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_SystemPartition_GroupComponent);
    key = "85_" + R50CIM_SystemPartition.Index_GroupComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_CIM_SystemPartition_PartComponent);
    key = "85_" + R50CIM_SystemPartition.Index_PartComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_IBMHSC_CompSysMemory_GroupComponent);
    key = "98_" + R50CompSysMemory.Index_GroupComponent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_IBMHSC_ConsoleHostedService_Antecedent);
    key = "107_" + R50ConsoleHostedService.Index_Antecedent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
    key = "112_" + R50GroupInSystem.Index_Antecedent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
    key = "112_" + R50GroupInSystem.Index_Dependent;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_IBMHSC_ServiceManages_Managed);
    key = "138_" + R50ServiceManages.Index_Managed;
    assoHash.put(link, key);
    linkHash.put(key, link);

    link = new Integer(Link_IBMHSC_SystemNetworkSetting_Element);
    key = "142_" + R50SystemNetworkSetting.Index_Element;
    assoHash.put(link, key);
    linkHash.put(key, link);

    // All key positions are inherited: the first KeyNum entries of the superclass's keyPos are
    // copied in order.
    keyPos = new int[KeyNum];
    // Using the superclass's own getter makes sure its keyPos and propType arrays are filled
    // before they are read here.
    R50CIM_UnitaryComputerSystem superClass = R50CIM_UnitaryComputerSystem.getR50CIM_UnitaryComputerSystem();
    for (int i=0; i<KeyNum; i++) {
      keyPos[i] = superClass.keyPos[i];
    }

    // propType covers all 23 properties, but propName holds only the 3 local ones, indexed from 0
    // by subtracting PropIndexBase.
    propType = new int[PropNum];
    propName = new String[PropNum - PropIndexBase];
    // Copies the inherited property types for indices 0 to 19; indices 20 to 22 are set below.
    for (int i=0; i<PropIndexBase; i++) {
      propType[i] = superClass.propType[i];
    }
    // Sets the type of the inherited Name property for this class; it comes after the copy loop so
    // the copied value cannot overwrite it.
    propType[Index_Name] = 9;
    // Each property is registered by name before its type is set; the registration fills indexHash
    // and the local propName slot.
    setPropIndexIBMHSC_Console(VPD, Index_VPD);
    propType[Index_VPD] = 9;
    setPropIndexIBMHSC_Console(HMCVersion, Index_HMCVersion);
    propType[Index_HMCVersion] = 9;
    setPropIndexIBMHSC_Console(IOConcurrentCap, Index_IOConcurrentCap);
    propType[Index_IOConcurrentCap] = 7;
  }
  
  /**
   * Lets callers that hold only an RClass reference find where this class's own properties begin.
   */
  public int getPropIndexBase() {
    return PropIndexBase;
  }

  /**
   * Case-insensitive lookup: both "HMCVersion" and "hmcversion" return 21; a name not in indexHash
   * is passed to the superclass's getPropIndex, which may itself throw.
   */
  public int getPropIndex(String propName) throws RException {
    Integer i = (Integer)indexHash.get(propName.toLowerCase());
    if (i == null) {
      // superClassId is set to 25 in init, so this branch always runs here; the print and
      // R_ERR_NOT_FOUND below are reached only when a class has a negative superclass id.
      if (superClassId >= 0) {
        return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
      }
      System.out.println("getPropIndex: propName=" + propName + " not found");
      throw new RException("R_ERR_NOT_FOUND");
    }
    return i.intValue();
  }
  
  /**
   * Stores the name in lower case as the lookup key and in its given case as the display name;
   * index must be at least PropIndexBase, since a lower value gives a negative array slot, and for
   * example VPD at 20 lands in slot 0.
   */
  private void setPropIndexIBMHSC_Console(String propName, int index) {
    indexHash.put(propName.toLowerCase(), new Integer(index));
    this.propName[index - PropIndexBase] = propName;
  }
  
  /**
   * Returns local names for indices 20 to 22 and hands any other index to the superclass; for
   * example 22 gives propName[2], "IOConcurrentCap", and 5 goes to class 25.
   */
  public String getPropName(int index) throws RException {
    // The upper bound PropNum keeps the offset inside the three-slot propName array.
    if (index >= PropIndexBase && index < PropNum) {
      return propName[index - PropIndexBase];
    }
    else {
      return R50Define.getInstance().getRClass(superClassId).getPropName(index);
    }
  }
 
  /**
   * Direct lookup into the full 23-entry array with no range check; an index below 0 or above 22
   * throws ArrayIndexOutOfBoundsException rather than RException.
   */
  public int getPropType(int index) throws RException {
    return propType[index];
  }
  
  public int getNumOfKeys() {
    return KeyNum;
  }

  /**
   * Counts inherited properties too, so it is the range of valid indices for getPropType and
   * getPropName.
   */
  public int getNumOfProps() {
    return PropNum;
  }

  public int getLinkBase() {
    return LinkBase;
  }

  /**
   * Together with getLinkBase this gives the id range 719 up to but not including 747.
   */
  public int getNumOfLinks() {
    return LinkCount;
  }
  
  /**
   * Gives "IBMHSC_Console 31" once init has run.
   */
  public String toString() {
    return className + " " + classId;
  }

  /**
   * Prints the class metadata: name and id, whether it is an association, its superclass and
   * subclasses, every property with its type string, and the name of each key property.
   */
  public static void main(String[] args) {

    try {

      System.out.println("=================");
      R50Define define = R50Define.getInstance();
      // Getting the instance through the getter runs init and initMethod, so the tables printed
      // below are filled.
      R50Console sample = R50Console.getR50Console();
      System.out.print("Class: " + sample.getClassName() + "(" + sample.getClassId() + ")");
      if (sample.isAssociation()) {
        System.out.print(" Association");
      }
      System.out.println();
      int superClassId = sample.getSuperClassId();
      System.out.print("Super class: ");
      if (superClassId >= 0) {
        RClass superClass = define.getRClass(superClassId);
        System.out.print(superClass.getClassName() + "(" + superClassId + ")");
      }
      System.out.println();
      System.out.print("Subclasses: ");
      int subClassIds[] = sample.getSubClassIds();
      // getSubClassIds may return null, and then the subclass line is left empty.
      if (subClassIds != null) {
        for (int i=0; i<subClassIds.length; i++) {
          RClass subClass = define.getRClass(subClassIds[i]);
          System.out.print(subClass.getClassName() + "(" + subClassIds[i] + ") ");
        }
      }
      System.out.println();
      // Loops over all 23 indices, so names for 0 to 19 come from the superclass through
      // getPropName and names for 20 to 22 come from here.
      for (int i=0; i<sample.getNumOfProps(); i++) {
        String dataTypeStr = define.getDataTypeString(sample.getPropType(i));
        System.out.println("prop[" + i + "]:" + sample.getPropName(i) + " " + dataTypeStr);
      }
      System.out.println();
      // getKeyPos gives a property index, which is then turned into a name through getPropName.
      for (int i=0; i<sample.getNumOfKeys(); i++) {
        int keyId = sample.getKeyPos(i);
        System.out.println("key[" + i + "]=" + sample.getPropName(keyId));
      }

    } catch (Throwable t) {
      // Any failure, including RException from a lookup, ends the dump with a stack trace rather
      // than a thrown exception.
      t.printStackTrace();
    }

  }
  
}
