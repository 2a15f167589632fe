/*
 * Describes CIM_Controller (class id 5, superclass 6) as a lazily built singleton whose property
 * table reuses the 22 properties of R50CIM_LogicalDevice and appends four of its own at indices 22
 * to 25, for 26 in total. It also numbers 16 association links, 275 to 290, and records each one
 * in two maps, so a link id and its association key can be turned into one another. init fills the
 * link maps first, then the key positions and types copied from the parent singleton, then the new
 * properties. Lookups the local tables cannot answer go to the superclass fetched from R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/***************************************************************
*     <p>Java class for CIM_Controller, a subclass of CIM_LogicalDevice.
*
*    <p>Uses singleton pattern(one and only one copy of this class)
*       Each property has a property index starting from prop_index_base
*
*   Properties:
*      0..3 keys (inherited)
*     22 TimeOfLastReset
*     23 ProtocolSupported
*     24 MaxNumberControlled
*     25 ProtocolDescription
*
**/
public class R50CIM_Controller extends R50CIM_LogicalDevice {
  public static R50CIM_Controller  sClass = null;
  private static int keyCount = 4;
  private static final int PropIndexBase = 22; // 4 keys + 18 non-key in parent

  private static int index = PropIndexBase;
  /**
   * Static initializers run in order, so the four Index_ constants take 22, 23, 24 and 25 and
   * leave the counter at 26, which equals PropNum. A new property here would need PropNum raised
   * by one.
   */
  public final static int Index_TimeOfLastReset     = index++;
  public final static String TimeOfLastReset = "TimeOfLastReset";

  public final static int Index_ProtocolSupported = index++;
  public final static String ProtocolSupported = "ProtocolSupported";

  public final static int Index_MaxNumberControlled = index++;
  public final static String MaxNumberControlled = "MaxNumberControlled";

  public final static int Index_ProtocolDescription = index++;
  public final static String ProtocolDescription = "ProtocolDescription";

  // number of key properties
  public final static int KeyNum = 4;
  // number of all properties (including inherited)
  public final static int PropNum = KeyNum+4+18;

  /*********************************** Links ******************************************/
  public final static int LinkBase = 275;
  /**
   * Link ids run consecutively from LinkBase, 275 + 0 through 275 + 15, which gives LinkCount 16.
   * getLinkBase and getNumOfLinks report this range, so a new link has to extend the run, raise
   * LinkCount and be registered in init.
   */
  public final static int Link_CIM_CollectedMSEs_Member = 275;
  public final static int Link_CIM_Component_GroupComponent = 276;
  public final static int Link_CIM_Component_PartComponent = 277;
  public final static int Link_CIM_DefaultSetting_Element = 278;
  public final static int Link_CIM_Dependency_Antecedent = 279;
  public final static int Link_CIM_Dependency_Dependent = 280;
  public final static int Link_CIM_DeviceConnection_Antecedent = 281;
  public final static int Link_CIM_DeviceConnection_Dependent = 282;
  public final static int Link_CIM_ElementSetting_Element = 283;
  public final static int Link_CIM_MemberOfCollection_Member = 284;
  public final static int Link_CIM_ProvidesServiceToElement_Dependent = 285;
  public final static int Link_CIM_SystemComponent_PartComponent = 286;
  public final static int Link_CIM_SystemDevice_PartComponent = 287;
  public final static int Link_IBMHSC_GroupInSystem_Antecedent = 288;
  public final static int Link_IBMHSC_GroupInSystem_Dependent = 289;
  public final static int Link_IBMHSC_ServiceManages_Managed = 290;

  // number of reference links in this class
  public final static int LinkCount = 16;


  /*********************************** end of Links ******************************************/

  /******************* to make the object as singleton ***********************************/
  public static R50CIM_Controller getR50CIM_Controller() {
    if (sClass == null) {
      sClass = new R50CIM_Controller();
      sClass.init();
    }
    return sClass;
  }
/******************************** End **************************************************/
  private void init() {
    className = "CIM_Controller";
    classId = 5;
    superClassId = 6; // CIM_LogicalDevice
    // Four subclass ids; main resolves each one through R50Define.getRClass to print its name.
    subClassIdArray =  new int[4];
    subClassIdArray[0] = 13;
    subClassIdArray[1] = 33;
    subClassIdArray[2] = 53;
    subClassIdArray[3] = 34;

    String key = null;
    Integer ix = null;
    //////////// initialize links /////////////////////
    // each link key is "<association class id>_<reference property index>"
    //  Link_CIM_CollectedMSEs_Member
    key = "66_"+R50CIM_CollectedMSEs.Index_Member;
    // assoHash maps the link id to its key and linkHash maps the key back to the id, so either
    // side of a link can be looked up from the other.
    ix = new Integer(R50CIM_Controller.Link_CIM_CollectedMSEs_Member);
    assoHash.put(ix, key);
    linkHash.put(key, ix);

    //  Link_CIM_Component_GroupComponent
    key = "67_"+R50CIM_Component.Index_GroupComponent;
    ix = new Integer(R50CIM_Controller.Link_CIM_Component_GroupComponent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_Component_PartComponent
    key = "67_"+R50CIM_Component.Index_PartComponent;
    ix = new Integer(R50CIM_Controller.Link_CIM_Component_PartComponent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_DefaultSetting_Element
    key = "72_"+R50CIM_DefaultSetting.Index_Element;
    // The key just built starts with 72, the class id that R50CIM_DefaultSetting sets in its init,
    // followed by that class's Element property index.
    ix = new Integer(R50CIM_Controller.Link_CIM_DefaultSetting_Element);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_Dependency_Antecedent
    key = "73_"+R50CIM_Dependency.Index_Antecedent;
    // Prefix 73 is the id the other classes here give CIM_Dependency as superClassId; both its
    // Antecedent and its Dependent reference get a link, 279 and 280.
    ix = new Integer(R50CIM_Controller.Link_CIM_Dependency_Antecedent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_Dependency_Dependent
    key = "73_"+R50CIM_Dependency.Index_Dependent;
    ix = new Integer(R50CIM_Controller.Link_CIM_Dependency_Dependent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_DeviceConnection_Antecedent
    key = "74_"+R50CIM_DeviceConnection.Index_Antecedent;
    ix = new Integer(R50CIM_Controller.Link_CIM_DeviceConnection_Antecedent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_DeviceConnection_Dependent
    key = "74_"+R50CIM_DeviceConnection.Index_Dependent;
    ix = new Integer(R50CIM_Controller.Link_CIM_DeviceConnection_Dependent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_ElementSetting_Element
    key = "75_"+R50CIM_ElementSetting.Index_Element;
    ix = new Integer(R50CIM_Controller.Link_CIM_ElementSetting_Element);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_MemberOfCollection_Member
    key = "78_"+R50CIM_MemberOfCollection.Index_Member;
    ix = new Integer(R50CIM_Controller.Link_CIM_MemberOfCollection_Member);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_ProvidesServiceToElement_Dependent
    key = "79_"+R50CIM_ProvidesServiceToElement.Index_Dependent;
    ix = new Integer(R50CIM_Controller.Link_CIM_ProvidesServiceToElement_Dependent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_SystemComponent_PartComponent
    key = "83_"+R50CIM_SystemComponent.Index_PartComponent;
    ix = new Integer(R50CIM_Controller.Link_CIM_SystemComponent_PartComponent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_CIM_SystemDevice_PartComponent
    key = "84_"+R50CIM_SystemDevice.Index_PartComponent;
    ix = new Integer(R50CIM_Controller.Link_CIM_SystemDevice_PartComponent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_IBMHSC_GroupInSystem_Antecedent
    key = "112_"+R50GroupInSystem.Index_Antecedent;
    // Prefix 112 pairs with R50GroupInSystem; both of its references, Antecedent and Dependent,
    // get links, 288 and 289.
    ix = new Integer(R50CIM_Controller.Link_IBMHSC_GroupInSystem_Antecedent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_IBMHSC_GroupInSystem_Dependent
    key = "112_"+R50GroupInSystem.Index_Dependent;
    ix = new Integer(R50CIM_Controller.Link_IBMHSC_GroupInSystem_Dependent);
    assoHash.put(ix, key);
    linkHash.put(key, ix);
    //  Link_IBMHSC_ServiceManages_Managed
    key = "138_"+R50ServiceManages.Index_Managed;
    ix = new Integer(R50CIM_Controller.Link_IBMHSC_ServiceManages_Managed);
    assoHash.put(ix, key);
    linkHash.put(key, ix);

    keyPos = new int[keyCount];

    // initialize property array
    R50CIM_LogicalDevice obj = R50CIM_LogicalDevice.getR50CIM_LogicalDevice();
    // The parent getter above builds the R50CIM_LogicalDevice singleton if needed, so its keyPos
    // and propType are filled before they are copied. The four key positions are taken unchanged.
    for (int i = 0; i < keyCount; i++) {
      keyPos[i] = obj.keyPos[i];
    }
    propType = new int[PropNum];
    // Only the four own names are stored: 26 - 22 = 4 slots, with slot 0 standing for index 22.
    propName = new String[PropNum-PropIndexBase];
    // Unlike the key-position loop, this copies all 22 inherited types, keys and non-keys alike,
    // so indices 0 to 21 keep the parent's type codes.
    for (int i = 0; i < PropIndexBase; i++) {
      propType[i] = obj.propType[i];
    }

    // Each call maps the lowercased name to its index in indexHash and fills propName[index - 22];
    // the type code for the same index is set right after.
    setPropIndexCIM_Controller(TimeOfLastReset, Index_TimeOfLastReset);
    propType[Index_TimeOfLastReset] = 13;

    setPropIndexCIM_Controller(ProtocolSupported, Index_ProtocolSupported);
    propType[Index_ProtocolSupported] = 3;

    setPropIndexCIM_Controller(MaxNumberControlled, Index_MaxNumberControlled);
    propType[Index_MaxNumberControlled] = 5;

    setPropIndexCIM_Controller(ProtocolDescription, Index_ProtocolDescription);
    propType[Index_ProtocolDescription] = 9;
  }

  public int getPropIndexBase() {
    return PropIndexBase;
  }

  // get property index by property name, ignore case
  // return property index if found, else throw exception
  public int getPropIndex(String propName) throws RException {
    // The lookup ignores case, so "protocolsupported" finds 23; a null name throws
    // NullPointerException at toLowerCase. A miss is passed to class 6 by superClassId, and only a
    // negative superClassId prints the message and throws R_ERR_NOT_FOUND.
    Integer n = (Integer) indexHash.get(propName.toLowerCase());
    if (n == null) {
      if (superClassId >= 0) {
        RClass sc = R50Define.getInstance().getRClass(superClassId);
        return sc.getPropIndex(propName);
      }
      else {
        System.out.println("getPropIndex: propName="+propName+" not found");
        throw new RException("R_ERR_NOT_FOUND");
      }
    }
    return n.intValue();
  }

  // update both hashtable and array of class
  private void setPropIndexCIM_Controller(String name, int index) {
    indexHash.put(name.toLowerCase(), new Integer(index));
    propName[index-PropIndexBase] = name;
  }

  // get property name by property index
  public String getPropName(int propIndex) throws RException {
    // Indices 22 to 25 are answered locally; for example, 24 gives propName[2],
    // MaxNumberControlled. Indices 0 to 21 and anything from 26 up are forwarded to class 6.
    if (propIndex >= PropIndexBase && propIndex < PropNum) {
      return propName[propIndex-PropIndexBase];
    }
    RClass sc = R50Define.getInstance().getRClass(superClassId);
    return sc.getPropName(propIndex);
  }

  public int getPropType(int propIndex) throws RException {
    // No range check: valid indices are 0 to 25, and any other throws
    // ArrayIndexOutOfBoundsException.
    return propType[propIndex];
  }

  public int getNumOfKeys() {
    return KeyNum;
  }
  public int getNumOfProps() {
    return PropNum;
  }
  /**
   * Together with getNumOfLinks, this gives the link id range 275 to 275 + 16 - 1 = 290.
   */
  public int getLinkBase() {
    return LinkBase;
  }

  public int getNumOfLinks() {
    return LinkCount;
  }
  public String toString() {
    return className + " "+classId;
  }


  /**
   * Prints the class header, the superclass and subclass names, all 26 properties with their type
   * text, and the four key names found through getKeyPos. Any Throwable is only printed.
   */
  public static void main(String[] args) {
    try {
      System.out.println("=================");
      R50Define def = R50Define.getInstance();

      R50CIM_Controller c = R50CIM_Controller.getR50CIM_Controller();
      System.out.print("Class: "+c.getClassName() + "("+c.getClassId() + ")");
      if (c.isAssociation()) {
        System.out.print(" Association");
      }
      System.out.println();

      int sc = c.getSuperClassId();
      System.out.print("Super class: ");
      if (sc >= 0) {
        RClass rc = def.getRClass(sc);
        System.out.print(rc.getClassName() + "("+sc+")");
      }
      System.out.println();
      System.out.print("Subclasses: ");
      int[] subClasses = c.getSubClassIds();
      if (subClasses != null) {
        for (int i = 0; i < subClasses.length; i++) {
          RClass rc = def.getRClass(subClasses[i]);
          System.out.print(rc.getClassName() + "("+subClasses[i]+") ");
        }
      }
      System.out.println();

      for (int i = 0; i < PropNum; i++) {
        String typeDesc = def.getDataTypeString(c.getPropType(i));
        System.out.println("prop["+i+"]:"+c.getPropName(i)+" " + typeDesc);
      }
      System.out.println();
      for (int i = 0; i < KeyNum; i++) {
        int idx = c.getKeyPos(i);
        System.out.println("key["+i+"]=" + c.getPropName(idx));
      }

    }
    catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
