/*
 * Describes the repository class IBMHSC_VirtualFC as a lazily built singleton. getR50VirtualFC
 * creates one instance and runs init. init fills the inherited lookup tables with the class id,
 * the association role links, the key positions copied from R50CIM_Service, and the type code and
 * name of each property. Indices below PropIndexBase belong to the superclass and their types are
 * copied in; indices PropIndexBase to PropNum - 1 are this class's own. getPropIndex and
 * getPropName answer from these tables and pass any name or index they do not hold to the
 * superclass fetched from R50Define by superClassId.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**************************************************************
 * Class: IBMHSC_VirtualFC
 **************************************************************/
public class R50VirtualFC extends R50CIM_Service
{
  /**
   * The single shared instance; it stays null until getR50VirtualFC first runs, so callers go
   * through that method to get an instance whose tables init has filled.
   */
  public static R50VirtualFC sClass = null;

  /* Properties of this class */
  private static int keyCount = 4;
  /**
   * The first index owned by this class; indices 0 to 9 are the ones copied from CIM_Service in
   * init, and propName is sized PropNum - PropIndexBase so that slot 0 holds index 10.
   */
  private static final int PropIndexBase = 10;
  /**
   * Each Index_ initializer below consumes this counter in textual order, so DeviceAttribute gets
   * 10, RuntimeState 11 and so on up to WWPN2 at 22. Inserting or reordering a property shifts
   * every later index, and PropNum must stay equal to the last index plus one.
   */
  private static int index = PropIndexBase;
  public static final int Index_DeviceAttribute = index++;
    public static final String DeviceAttribute  = "DeviceAttribute";  // String (Integer) 

  public static final int Index_RuntimeState = index++;
    public static final String RuntimeState  = "RuntimeState";  // String (Integer) 

  public static final int Index_Required = index++;
    public static final String Required  = "Required";  // Boolean 

  public static final int Index_DrcIndex = index++;
    public static final String DrcIndex  = "DrcIndex";  // UINT32 

  public static final int Index_DrcName = index++;
    public static final String DrcName  = "DrcName";  // String (UTF-8) 

  public static final int Index_CurLockOwnerClass = index++;
    public static final String CurLockOwnerClass  = "CurLockOwnerClass";  // String (Integer) 

  public static final int Index_CurLockOwnerId = index++;
    public static final String CurLockOwnerId  = "CurLockOwnerId";  // SINT32 

  public static final int Index_PendLockOwnerClass = index++;
    public static final String PendLockOwnerClass  = "PendLockOwnerClass";  // String (Integer) 

  public static final int Index_PendLockOwnerId = index++;
    public static final String PendLockOwnerId  = "PendLockOwnerId";  // SINT32 

  public static final int Index_RemoteLparID = index++;
    public static final String RemoteLparID  = "RemoteLparID";  // SINT32 

  public static final int Index_RemoteSlotID = index++;
    public static final String RemoteSlotID  = "RemoteSlotID";  // SINT32 

  public static final int Index_WWPN1 = index++;
    public static final String WWPN1  = "WWPN1";  // String (UINT64) 

  public static final int Index_WWPN2 = index++;
    public static final String WWPN2  = "WWPN2";  // String (UINT64) 

  /**
   * Both counts size arrays in init: KeyNum entries are copied from the superclass keyPos, and
   * PropNum 23 is one past Index_WWPN2 (22).
   */
  public static final int KeyNum = 4;
  public static final int PropNum = 23;

  /**
   * Link ids run contiguously from LinkBase; 189 through 210 gives the 22 counted by LinkCount,
   * and init pairs each one with a role key.
   */
  public static final int LinkBase = 189;
  public static final int Link_CIM_CollectedMSEs_Member = 189;
  public static final int Link_CIM_Component_GroupComponent = 190;
  public static final int Link_CIM_Component_PartComponent = 191;
  public static final int Link_CIM_DefaultSetting_Element = 192;
  public static final int Link_CIM_Dependency_Antecedent = 193;
  public static final int Link_CIM_Dependency_Dependent = 194;
  public static final int Link_CIM_ElementSetting_Element = 195;
  public static final int Link_CIM_HostedService_Dependent = 196;
  public static final int Link_CIM_MemberOfCollection_Member = 197;
  public static final int Link_CIM_ProvidesServiceToElement_Antecedent = 198;
  public static final int Link_CIM_ProvidesServiceToElement_Dependent = 199;
  public static final int Link_CIM_ServiceSAPDependency_Dependent = 200;
  public static final int Link_CIM_ServiceServiceDependency_Antecedent = 201;
  public static final int Link_CIM_ServiceServiceDependency_Dependent = 202;
  public static final int Link_CIM_SystemComponent_PartComponent = 203;
  public static final int Link_IBMHSC_GroupInSystem_Antecedent = 204;
  public static final int Link_IBMHSC_GroupInSystem_Dependent = 205;
  public static final int Link_IBMHSC_LparVirtualFC_Dependent = 206;
  public static final int Link_IBMHSC_ServiceManages_Service = 207;
  public static final int Link_IBMHSC_ServiceManages_Managed = 208;
  public static final int Link_IBMHSC_VirFCVirFCDependency_Antecedent = 209;
  public static final int Link_IBMHSC_VirFCVirFCDependency_Dependent = 210;

  public static final int LinkCount = 22;

  /**
   * Creates the instance on the first call and runs init before returning it; every later call
   * returns the same object.
   */
  public static R50VirtualFC getR50VirtualFC()
  {
    if (sClass == null) {
      sClass = new R50VirtualFC();
      sClass.init();
    }
    return sClass;
  }

  private void init() 
  {
    className = "IBMHSC_VirtualFC";
    classId = 59;
    superClassId = 19;

    /* Associations */
    String assoKey;
    Integer linkId;
    // Each association role is recorded in both directions. assoHash maps the link id to a key
    // made of a fixed numeric prefix, an underscore and the role's property index in the
    // association class, and linkHash maps that key back to the id, so a lookup works from either
    // side.
    assoKey = "66" + "_" + R50CIM_CollectedMSEs.Index_Member;
    linkId = new Integer(Link_CIM_CollectedMSEs_Member);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "67" + "_" + R50CIM_Component.Index_GroupComponent;
    linkId = new Integer(Link_CIM_Component_GroupComponent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "67" + "_" + R50CIM_Component.Index_PartComponent;
    linkId = new Integer(Link_CIM_Component_PartComponent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "72" + "_" + R50CIM_DefaultSetting.Index_Element;
    linkId = new Integer(Link_CIM_DefaultSetting_Element);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "73" + "_" + R50CIM_Dependency.Index_Antecedent;
    linkId = new Integer(Link_CIM_Dependency_Antecedent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "73" + "_" + R50CIM_Dependency.Index_Dependent;
    linkId = new Integer(Link_CIM_Dependency_Dependent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "75" + "_" + R50CIM_ElementSetting.Index_Element;
    linkId = new Integer(Link_CIM_ElementSetting_Element);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "77" + "_" + R50CIM_HostedService.Index_Dependent;
    linkId = new Integer(Link_CIM_HostedService_Dependent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "78" + "_" + R50CIM_MemberOfCollection.Index_Member;
    linkId = new Integer(Link_CIM_MemberOfCollection_Member);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "79" + "_" + R50CIM_ProvidesServiceToElement.Index_Antecedent;
    linkId = new Integer(Link_CIM_ProvidesServiceToElement_Antecedent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "79" + "_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
    linkId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "81" + "_" + R50CIM_ServiceSAPDependency.Index_Dependent;
    linkId = new Integer(Link_CIM_ServiceSAPDependency_Dependent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "82" + "_" + R50CIM_ServiceServiceDependency.Index_Antecedent;
    linkId = new Integer(Link_CIM_ServiceServiceDependency_Antecedent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "82" + "_" + R50CIM_ServiceServiceDependency.Index_Dependent;
    linkId = new Integer(Link_CIM_ServiceServiceDependency_Dependent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "83" + "_" + R50CIM_SystemComponent.Index_PartComponent;
    linkId = new Integer(Link_CIM_SystemComponent_PartComponent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "112" + "_" + R50GroupInSystem.Index_Antecedent;
    linkId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "112" + "_" + R50GroupInSystem.Index_Dependent;
    linkId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "131" + "_" + R50LparVirtualFC.Index_Dependent;
    linkId = new Integer(Link_IBMHSC_LparVirtualFC_Dependent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "138" + "_" + R50ServiceManages.Index_Service;
    linkId = new Integer(Link_IBMHSC_ServiceManages_Service);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "138" + "_" + R50ServiceManages.Index_Managed;
    linkId = new Integer(Link_IBMHSC_ServiceManages_Managed);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "146" + "_" + R50VirFCVirFCDependency.Index_Antecedent;
    linkId = new Integer(Link_IBMHSC_VirFCVirFCDependency_Antecedent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "146" + "_" + R50VirFCVirFCDependency.Index_Dependent;
    linkId = new Integer(Link_IBMHSC_VirFCVirFCDependency_Dependent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 

    // keyPos lists, in key order, the property index holding each key; this class adds no keys, so
    // all four come from the superclass, whose keyPos must have at least KeyNum entries.
    keyPos = new int[KeyNum];

    /* Set key properties from super class */
    R50CIM_Service superClass = R50CIM_Service.getR50CIM_Service();
    for (int i = 0; i < KeyNum; i++) {
      keyPos[i] = superClass.keyPos[i];
    }

    // propType spans all 23 indices, inherited ones included, so getPropType can read any index
    // directly; propName holds only the 13 names owned here, because names below PropIndexBase are
    // fetched from the superclass.
    propType = new int[PropNum];
    propName = new String[PropNum - PropIndexBase];

    /* Set properties and keys from super class: CIM_Service */
    for (int i = 0; i < PropIndexBase; i++) { 
      propType[i] = superClass.propType[i];
    }

    /* Set properties for IBMHSC_VirtualFC; all keys are inherited */
    int kid = 4;

    // These key properties are inherited, yet their type codes are assigned again after the copy
    // loop; moving the loop after these lines would replace them with the superclass values.
    propType[Index_CreationClassName] = 9;  /* String */
    propType[Index_Name] = 9;   /* String */
    propType[Index_SystemCreationClassName] = 9;   /* String */
    propType[Index_SystemName] = 9;   /* String */

    // Each pair registers the name for lookup and then sets its type code; propName must already
    // be allocated, since registering writes into it.
    setPropIndexIBMHSC_VirtualFC("DeviceAttribute", Index_DeviceAttribute);
    propType[Index_DeviceAttribute] = 1;  /* String(Integer) */
    setPropIndexIBMHSC_VirtualFC("RuntimeState", Index_RuntimeState);
    propType[Index_RuntimeState] = 1;  /* String(Integer) */
    setPropIndexIBMHSC_VirtualFC("Required", Index_Required);
    propType[Index_Required] = 10;  /* Boolean */
    setPropIndexIBMHSC_VirtualFC("DrcIndex", Index_DrcIndex);
    propType[Index_DrcIndex] = 5;  /* UINT32 */
    setPropIndexIBMHSC_VirtualFC("DrcName", Index_DrcName);
    propType[Index_DrcName] = 9;  /* String(UTF-8) */
    setPropIndexIBMHSC_VirtualFC("CurLockOwnerClass", Index_CurLockOwnerClass);
    propType[Index_CurLockOwnerClass] = 1;  /* String(Integer) */
    setPropIndexIBMHSC_VirtualFC("CurLockOwnerId", Index_CurLockOwnerId);
    propType[Index_CurLockOwnerId] = 3;  /* SINT32 */
    setPropIndexIBMHSC_VirtualFC("PendLockOwnerClass", Index_PendLockOwnerClass);
    propType[Index_PendLockOwnerClass] = 1;  /* String(Integer) */
    setPropIndexIBMHSC_VirtualFC("PendLockOwnerId", Index_PendLockOwnerId);
    propType[Index_PendLockOwnerId] = 3;  /* SINT32 */
    setPropIndexIBMHSC_VirtualFC("RemoteLparID", Index_RemoteLparID);
    propType[Index_RemoteLparID] = 3;  /* SINT32 */
    setPropIndexIBMHSC_VirtualFC("RemoteSlotID", Index_RemoteSlotID);
    propType[Index_RemoteSlotID] = 3;  /* SINT32 */
    setPropIndexIBMHSC_VirtualFC("WWPN1", Index_WWPN1);
    propType[Index_WWPN1] = 7;  /* String(UINT64) */
    setPropIndexIBMHSC_VirtualFC("WWPN2", Index_WWPN2);
    propType[Index_WWPN2] = 7;  /* String(UINT64) */
  }

  public int getPropIndexBase()
  {
    return PropIndexBase;
  }

  /**
   * Looks the name up case-insensitively, because setPropIndex stores lowercased keys. A miss goes
   * to the superclass held in R50Define when superClassId is non-negative, and only a class
   * without a superclass prints the name and throws R_ERR_NOT_FOUND. For example, "wwpn1" returns
   * 21, while a name defined only in CIM_Service resolves through class 19.
   */
  public int getPropIndex(String propName) throws RException
  {
    Integer index = (Integer)indexHash.get(propName.toLowerCase());
    int pid = 0;
    if (index == null) {
      if (superClassId >= 0) {
        R50Define repository = R50Define.getInstance();
        RClass superClass = repository.getRClass(superClassId);
        pid = superClass.getPropIndex(propName);
      }  
      else {
        System.out.println("getPropIndex: propName=" + propName + " not found");
        throw new RException("R_ERR_NOT_FOUND");
      }
    } else {
      pid = index.intValue();
    }
    return pid;
  }
  
  /**
   * Stores the lowercase name against its index for getPropIndex and keeps the original spelling
   * at index - PropIndexBase for getPropName; DeviceAttribute at 10 lands in slot 0 and WWPN2 at
   * 22 in slot 12, the last of the 13 slots.
   */
  private void setPropIndexIBMHSC_VirtualFC(String propName, int index)
  {
    indexHash.put(propName.toLowerCase(), new Integer(index));
    this.propName[index - PropIndexBase] = propName; 
  }

  /**
   * Names for 10 through 22 come from this class's array; for example, index 13 gives "DrcIndex"
   * from slot 3. Any other index, including a negative one or one past PropNum, goes to the
   * superclass from R50Define.
   */
  public String getPropName(int index) throws RException
  {
    String propName = null;

    if (index >= PropIndexBase && (index < PropNum)) {
      propName = this.propName[index - PropIndexBase];
    } else {
      R50Define repository = R50Define.getInstance();
      RClass superClass = repository.getRClass(superClassId);
      propName = superClass.getPropName(index);
    }

    return propName;
  }

  /**
   * Reads the array directly, which also works for inherited indices because init copied them; an
   * index outside 0 to 22 throws ArrayIndexOutOfBoundsException rather than RException.
   */
  public int getPropType(int index) throws RException
  {
    return propType[index]; // OK for Key
  }

  public int getNumOfKeys()
  {
    return KeyNum;
  }

  public int getNumOfProps()
  {
    return PropNum;
  }

  /**
   * LinkBase and LinkCount together give the id range 189 to 210 registered in init.
   */
  public int getLinkBase()
  {
    return LinkBase;
  }

  public int getNumOfLinks()
  {
    return LinkCount;
  }

  public String toString()
  {
    return className + " " + classId;
  }

  /**
   * Prints the class, its superclass, any subclasses, every property with its type description,
   * and the property named by each key position; any Throwable is printed as a stack trace instead
   * of propagating.
   */
  public static void main(String[] args)
  {
    try {
      System.out.println("=================");
      R50Define repository = R50Define.getInstance();
      R50VirtualFC rc = R50VirtualFC.getR50VirtualFC();
      System.out.print("Class: " + rc.getClassName() + "(" + rc.getClassId() + ")");
      if (rc.isAssociation()) {
        System.out.print(" Association");
      }
      System.out.println();
      int superClassId = rc.getSuperClassId();
      System.out.print("Super class: ");
      if (superClassId >= 0) {
        RClass scls = repository.getRClass(superClassId);
        System.out.print(scls.getClassName() + "(" + superClassId + ")");
      }
      System.out.println();
      System.out.print("Subclasses: ");
      int[] subClassIds = rc.getSubClassIds();
      if (subClassIds != null ) {
        for (int i = 0; i < subClassIds.length; i++) {
          RClass sc = repository.getRClass(subClassIds[i]);
          System.out.print(sc.getClassName() + "(" + subClassIds[i] + ") ");
        }
      }
      System.out.println();
      // Names below 10 are resolved through the superclass, so this loop also exercises the
      // delegation in getPropName.
      for (int i = 0; i < PropNum; i++) {
        int type = rc.getPropType(i);
        String tdesc = repository.getDataTypeString(type);
        System.out.println("prop[" + i + "]:" + rc.getPropName(i) + " " + tdesc);
      }
      System.out.println();
      // Each key position is a property index, so its name comes from getPropName like that of any
      // other property.
      for (int i = 0; i < KeyNum; i++) {
        int kid = rc.getKeyPos(i);
        System.out.println("key[" + i + "]=" + rc.getPropName(kid));
      }
    }
    catch (Throwable t) {
      t.printStackTrace();
    } 
  }
}
