/*
 * Builds the CIM_Chassis class description as a lazily created singleton whose init runs once, on
 * the first call to getR50CIM_Chassis. init registers fourteen association links with ids 598 to
 * 611 and copies the key positions and all 32 inherited property types from the
 * R50CIM_PhysicalFrame singleton. It then adds five properties at indices 32 to 36. Lookups by
 * name or index answer those five locally and hand everything else to the superclass that
 * R50Define returns for superClassId 16.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_Chassis extends R50CIM_PhysicalFrame {

  public static R50CIM_Chassis sClass = null;

  private static int keyCount = 2;

  //PropertyIndex--------------------------------------------------------------------
  private static final int PropIndexBase = 32;
  private static int index = PropIndexBase;
  /**
   * Numbered in source order: NumberOfPowerCords 32, CurrentRequiredOrProduced 33, HeatGeneration
   * 34, ChassisTypes 35, TypeDescriptions 36. Moving a line renumbers them.
   */
  public static final int Index_NumberOfPowerCords = index++;
  public final static String NumberOfPowerCords = "NumberOfPowerCords";
  public static final int Index_CurrentRequiredOrProduced = index++;
  public final static String CurrentRequiredOrProduced = "CurrentRequiredOrProduced";
  public static final int Index_HeatGeneration = index++;
  public final static String HeatGeneration = "HeatGeneration";
  public static final int Index_ChassisTypes = index++;
  public final static String ChassisTypes = "ChassisTypes";
  public static final int Index_TypeDescriptions = index++;
  public final static String TypeDescriptions = "TypeDescriptions";

  //Key number-----------------------------------------------------------------------
  public static final int KeyNum = 2;
  /**
   * 32 + 5 = 37; this must grow with each Index_ constant added above, because it sizes both
   * arrays.
   */
  public static final int PropNum = PropIndexBase + 5;

  //Association-----------------------------------------------------------------------
  public final static int LinkBase = 598;

  public final static int Link_CIM_CollectedMSEs_Member = LinkBase;
  public final static int Link_CIM_Component_GroupComponent = LinkBase + 1;
  public final static int Link_CIM_Component_PartComponent = LinkBase + 2;
  public final static int Link_CIM_ComputerSystemPackage_Antecedent = LinkBase + 3;
  public final static int Link_CIM_DefaultSetting_Element = LinkBase + 4;
  public final static int Link_CIM_Dependency_Antecedent = LinkBase + 5;
  public final static int Link_CIM_Dependency_Dependent = LinkBase + 6;
  public final static int Link_CIM_ElementSetting_Element = LinkBase + 7;
  public final static int Link_CIM_MemberOfCollection_Member = LinkBase + 8;
  public final static int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 9;
  public final static int Link_CIM_SystemComponent_PartComponent = LinkBase + 10;
  public final static int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 11;
  public final static int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 12;
  public final static int Link_IBMHSC_ServiceManages_Managed = LinkBase + 13;
  public final static int LinkCount = 14;

  public static R50CIM_Chassis getR50CIM_Chassis() {

    if (sClass == null) {
      sClass = new R50CIM_Chassis();
      // Unlike CIM_Card, no initMethod step follows init here.
      sClass.init();
    }
    return sClass;
  }

  private void init() {
    className = "CIM_Chassis";
    classId = 1;
    superClassId = 16;

    //Initialize link number----------------------------------------------------------
    Integer id;
    String key;

    // Each link id is LinkBase plus its position, and its key is the association number, an
    // underscore and the role's Index_ constant. Both maps need matching entries so a link can be
    // found from its id or from its key. For example, Link_CIM_SystemComponent_PartComponent is
    // 598 + 10 = 608.
    key = "66_" + R50CIM_CollectedMSEs.Index_Member;
    id = new Integer(LinkBase);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "67_" + R50CIM_Component.Index_GroupComponent;
    id = new Integer(LinkBase + 1);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "67_" + R50CIM_Component.Index_PartComponent;
    id = new Integer(LinkBase + 2);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "70_" + R50CIM_ComputerSystemPackage.Index_Antecedent;
    id = new Integer(LinkBase + 3);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "72_" + R50CIM_DefaultSetting.Index_Element;
    id = new Integer(LinkBase + 4);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "73_" + R50CIM_Dependency.Index_Antecedent;
    id = new Integer(LinkBase + 5);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "73_" + R50CIM_Dependency.Index_Dependent;
    id = new Integer(LinkBase + 6);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "75_" + R50CIM_ElementSetting.Index_Element;
    id = new Integer(LinkBase + 7);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "78_" + R50CIM_MemberOfCollection.Index_Member;
    id = new Integer(LinkBase + 8);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "79_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
    id = new Integer(LinkBase + 9);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "83_" + R50CIM_SystemComponent.Index_PartComponent;
    id = new Integer(LinkBase + 10);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "112_" + R50GroupInSystem.Index_Antecedent;
    id = new Integer(LinkBase + 11);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "112_" + R50GroupInSystem.Index_Dependent;
    id = new Integer(LinkBase + 12);
    assoHash.put(id, key);
    linkHash.put(key, id);

    key = "138_" + R50ServiceManages.Index_Managed;
    id = new Integer(LinkBase + 13);
    assoHash.put(id, key);
    linkHash.put(key, id);

    //Initialize key position-------------------------------------------------------
    keyPos = new int[KeyNum];
    // The getter builds R50CIM_PhysicalFrame first if needed, so its arrays are filled before they
    // are read; Chassis reuses its two key positions.
    R50CIM_PhysicalFrame superClass = R50CIM_PhysicalFrame.getR50CIM_PhysicalFrame();
    for (int i = 0; i < KeyNum; i++) {
      keyPos[i] = superClass.keyPos[i];
    }

    //Initialize property type and name---------------------------------------------
    propType = new int[PropNum];
    // Five slots, indexed as propName[index - 32].
    propName = new String[PropNum - PropIndexBase]; //Name of new property
    // Copies all 32 inherited types, so getPropType can answer for any index from 0 to 36.
    for (int i = 0; i < PropIndexBase; i++) {
      propType[i] = superClass.propType[i];
    }
    int i = KeyNum;

    //Non key property name and type
    setPropIndexCIM_Chassis(NumberOfPowerCords, Index_NumberOfPowerCords);
    propType[Index_NumberOfPowerCords] = 3;

    setPropIndexCIM_Chassis(CurrentRequiredOrProduced, Index_CurrentRequiredOrProduced);
    propType[Index_CurrentRequiredOrProduced] = 4;

    setPropIndexCIM_Chassis(HeatGeneration, Index_HeatGeneration);
    propType[Index_HeatGeneration] = 3;

    setPropIndexCIM_Chassis(ChassisTypes, Index_ChassisTypes);
    propType[Index_ChassisTypes] = 23;

    setPropIndexCIM_Chassis(TypeDescriptions, Index_TypeDescriptions);
    propType[Index_TypeDescriptions] = 29;

    
  }

  public int getPropIndexBase() {
    return PropIndexBase;
  }

  public int getPropIndex(String propName) throws RException {

    // setPropIndexCIM_Chassis lowercased the stored names, so "ChassisTypes" and "chassistypes"
    // both find 35; other names go to superclass 16 through R50Define.
    Integer index = (Integer) indexHash.get(propName.toLowerCase());

    if (index == null) {
      if (superClassId >= 0) {
        R50Define rep = R50Define.getInstance();
        RClass superClass = rep.getRClass(superClassId);
        return superClass.getPropIndex(propName);
      }
      else {
        // Not reached by this class, since its superClassId is 16.
        System.out.println("getPropIndex: propName=" + propName + " not found");
        throw new RException("R_ERR_NOT_FOUND");
      }
    }
    return index.intValue();
  }

  

  private void setPropIndexCIM_Chassis(String name, int index) {

    indexHash.put(name.toLowerCase(), new Integer(index));
    // Example: TypeDescriptions, index 36, lands in propName[4].
    propName[index - PropIndexBase] = name;

  }


  public String getPropName(int index) throws RException {

    // Index 34 returns propName[2], "HeatGeneration", while index 10 or 40 is passed to the
    // superclass.
    if (index >= PropIndexBase && index < PropNum) {
      return propName[index - PropIndexBase];
    }
    else {
      R50Define rep = R50Define.getInstance();
      RClass superClass = rep.getRClass(superClassId);
      return superClass.getPropName(index);
    }
  }

  public int getPropType(int index) throws RException {
    // No bounds check: an index of 37 or more throws ArrayIndexOutOfBoundsException.
    return propType[index];
  }

  public int getNumOfKeys() {
    return KeyNum;
  }

  public int getNumOfProps() {
    return PropNum;
  }

  public int getLinkBase() {
    return LinkBase;
  }

  public int getNumOfLinks() {
    // With LinkBase 598, the link ids therefore span 598 to 611.
    return LinkCount;
  }

  public String toString() {
    return className + " " + classId;
  }

  public static void main(String[] args) {

    try {
      System.out.println("=================");

      R50Define rep = R50Define.getInstance();
      R50CIM_Chassis iClass =  R50CIM_Chassis.getR50CIM_Chassis();

      System.out.print("Class: " + iClass.getClassName() + "(" + iClass.getClassId() + ")");
      if (iClass.isAssociation()) {
        System.out.print(" Association");
      }
      System.out.println();

      int superClassId = iClass.getSuperClassId();
      System.out.print("Super class: ");
      if (superClassId >= 0) {
        RClass superClass = rep.getRClass(superClassId);
        System.out.print(superClass.getClassName() + "(" + superClassId + ")");
      }
      System.out.println();

      System.out.print("Subclasses: ");
      int[] subClassIds = iClass.getSubClassIds();
      if (subClassIds != null) {
        for (int i = 0; i < subClassIds.length; i++) {
          RClass subClass = rep.getRClass(subClassIds[i]);
          System.out.print(subClass.getClassName() + "(" + subClassIds[i] + ") ");
        }
      }
      System.out.println();

      // Prints all 37 properties; names for indices below 32 are resolved through the superclass.
      for (int i = 0; i < PropNum; i++) {
        String typeStr = rep.getDataTypeString(iClass.getPropType(i));
        System.out.println("prop[" + i + "]:" + iClass.getPropName(i) + " " + typeStr);
      }
      System.out.println();

      for (int i = 0; i < KeyNum; i++) {
        int keyPos = iClass.getKeyPos(i);
        System.out.println("key[" + i + "]=" + iClass.getPropName(keyPos));
      }
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
