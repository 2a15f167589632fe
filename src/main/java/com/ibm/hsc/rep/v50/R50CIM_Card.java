/*
 * Builds the CIM_Card class description as a lazily created singleton, first through init and then
 * through initMethod, which registers the ConnectorPower method with two parameters. init
 * registers fourteen association links, copies the key positions and all 23 inherited property
 * types from the R50CIM_PhysicalPackage singleton, and adds six properties at indices 23 to 28.
 * getPropIndex and getPropName answer those six locally and pass anything else to the superclass
 * that R50Define returns for superClassId 17.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;
import com.ibm.hsc.rep.RParameter;

public class R50CIM_Card extends R50CIM_PhysicalPackage {

  public static R50CIM_Card sClass = null;

  private static int keyCount = 2;

  //PropertyIndex--------------------------------------------------------------------
  private static final int PropIndexBase = 23;
  private static int index = PropIndexBase;
  /**
   * Static initializers run in source order, so each index++ takes the next number: HostingBoard
   * 23, SlotLayout 24, and so on up to OperatingVoltages 28. Reordering these lines renumbers the
   * properties.
   */
  public static final int Index_HostingBoard = index++;
  public final static String HostingBoard = "HostingBoard";
  public static final int Index_SlotLayout = index++;
  public final static String SlotLayout = "SlotLayout";
  public static final int Index_RequiresDaughterBoard = index++;
  public final static String RequiresDaughterBoard = "RequiresDaughterBoard";
  public static final int Index_SpecialRequirements = index++;
  public final static String SpecialRequirements = "SpecialRequirements";
  public static final int Index_RequirementsDescription = index++;
  public final static String RequirementsDescription = "RequirementsDescription";
  public static final int Index_OperatingVoltages = index++;
  public final static String OperatingVoltages = "OperatingVoltages";

  //Key number-----------------------------------------------------------------------
  public static final int KeyNum = 2;
  /**
   * Must equal PropIndexBase plus the number of Index_ constants above (23 + 6 = 29), since it
   * sizes propType and propName.
   */
  public static final int PropNum = PropIndexBase + 6;

  //Association-----------------------------------------------------------------------  
  public final static int LinkBase = 239;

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
  /**
   * Must equal both the number of Link_ constants and the number of links registered in init.
   */
  public final static int LinkCount = 14;

  public static R50CIM_Card getR50CIM_Card() {

    if (sClass == null) {
      sClass = new R50CIM_Card();
      sClass.init();
      // initMethod runs on the same instance right after init and before it is returned.
      sClass.initMethod();
    }
    return sClass;
  }

  public static final String ConnectorPower = "ConnectorPower";

  private void initMethod() {

    RMethod method;

    //ConnectorPower(Connector, PoweredOn)
    method = new RMethod("CIM_Card", ConnectorPower, 5);
    method.addParameter(new RParameter("Connector", 41, 1));  //index 0
    method.addParameter(new RParameter("PoweredOn", 10, 1)); //index 1
    addMethod(method);

  }

  private void init() {
    className = "CIM_Card";
    classId = 0;
    superClassId = 17;

    //Initialize link number----------------------------------------------------------
    Integer id;
    String key;

    // Each key is an association number, an underscore and that association's Index_ constant for
    // the role. assoHash maps link id to key and linkHash maps key back to id, so the two puts
    // must stay paired. For example, Link_CIM_Dependency_Antecedent, 239 + 5 = 244, pairs with
    // "73_" plus R50CIM_Dependency.Index_Antecedent.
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

    // 83 is also the superClassId that R50AllocatedSlot uses for R50CIM_SystemComponent, the class
    // named here.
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
    // The getter builds R50CIM_PhysicalPackage first if needed, so its arrays are filled before
    // they are read; Card keeps the superclass's key positions unchanged.
    R50CIM_PhysicalPackage superClass = R50CIM_PhysicalPackage.getR50CIM_PhysicalPackage();
    for (int i = 0; i < KeyNum; i++) {
      keyPos[i] = superClass.keyPos[i];
    }

    //Initialize property type and name---------------------------------------------
    propType = new int[PropNum];
    // Holds only the six new names, at slot = property index - 23.
    propName = new String[PropNum - PropIndexBase]; //Name of new property
    // Copies every inherited type (indices 0 to 22), leaving 23 to 28 for the assignments below.
    for (int i = 0; i < PropIndexBase; i++) {
      propType[i] = superClass.propType[i];
    }
    int i = KeyNum;

    //Non key property name and type

    setPropIndexCIM_Card(HostingBoard, Index_HostingBoard);
    propType[Index_HostingBoard] = 10;

    setPropIndexCIM_Card(SlotLayout, Index_SlotLayout);
    propType[Index_SlotLayout] = 9;

    setPropIndexCIM_Card(RequiresDaughterBoard, Index_RequiresDaughterBoard);
    propType[Index_RequiresDaughterBoard] = 10;

    setPropIndexCIM_Card(SpecialRequirements, Index_SpecialRequirements);
    propType[Index_SpecialRequirements] = 10;

    setPropIndexCIM_Card(RequirementsDescription, Index_RequirementsDescription);
    propType[Index_RequirementsDescription] = 9;

    setPropIndexCIM_Card(OperatingVoltages, Index_OperatingVoltages);
    propType[Index_OperatingVoltages] = 24;

   
  }

  public int getPropIndexBase() {
    return PropIndexBase;
  }

  public int getPropIndex(String propName) throws RException {

    // setPropIndexCIM_Card stores names lowercased, so "HostingBoard" and "hostingboard" both give
    // 23. A miss goes to the superclass, which searches its own table the same way.
    Integer index = (Integer) indexHash.get(propName.toLowerCase());

    if (index == null) {
      if (superClassId >= 0) {
        R50Define rep = R50Define.getInstance();
        RClass superClass = rep.getRClass(superClassId);
        return superClass.getPropIndex(propName);
      }
      else {
        // Only a class with a negative superClassId gets here; CIM_Card has 17, so it delegates
        // every miss.
        System.out.println("getPropIndex: propName=" + propName + " not found");
        throw new RException("R_ERR_NOT_FOUND");
      }
    }
    return index.intValue();
  }

 

  private void setPropIndexCIM_Card(String name, int index) {

    indexHash.put(name.toLowerCase(), new Integer(index));
    // Example: OperatingVoltages has index 28 and goes to propName[5]; an index below 23 would
    // give a negative slot and throw.
    propName[index - PropIndexBase] = name;

  }


  public String getPropName(int index) throws RException {

    // The local range is 23 to 28: index 25 returns propName[2], "RequiresDaughterBoard", while
    // index 5 is passed up to the superclass.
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
    // Inherited indices work here too because init copied their types; an index outside 0..28
    // throws ArrayIndexOutOfBoundsException.
    return propType[index];
  }

  public int getNumOfKeys() {
    return KeyNum;
  }

  public int getNumOfProps() {
    return PropNum;
  }

  public int getLinkBase() {
    // Together with getNumOfLinks, this gives the id range 239 to 252 that init registers.
    return LinkBase;
  }

  public int getNumOfLinks() {
    return LinkCount;
  }

  public String toString() {
    return className + " " + classId;
  }

  public static void main(String[] args) {

    try {
      System.out.println("=================");

      R50Define rep = R50Define.getInstance();
      R50CIM_Card iClass =  R50CIM_Card.getR50CIM_Card();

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

      // Names for indices below 23 come from the superclass through getPropName's fallback.
      for (int i = 0; i < PropNum; i++) {
        String typeStr = rep.getDataTypeString(iClass.getPropType(i));
        System.out.println("prop[" + i + "]:" + iClass.getPropName(i) + " " + typeStr);
      }
      System.out.println();

      for (int i = 0; i < KeyNum; i++) {
        // getKeyPos gives a property index, which getPropName resolves locally or through the
        // superclass.
        int keyPos = iClass.getKeyPos(i);
        System.out.println("key[" + i + "]=" + iClass.getPropName(keyPos));
      }
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
