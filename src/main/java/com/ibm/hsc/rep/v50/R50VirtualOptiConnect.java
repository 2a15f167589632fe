/*
 * Describes the repository class IBMHSC_VirtualOptiConnect as a lazily built singleton whose init
 * fills the inherited tables: class id 60, association role links, three key positions, and the
 * type code and name of each property. It places SystemName and SystemCreationClassName at its own
 * indices 3 and 4 and adds the inherited CollectionID as the third key. Indices 0 to 2 are
 * R50CIM_CollectionOfMSEs properties whose types are copied in. Names or indices not held here are
 * resolved through the superclass fetched from R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/**************************************************************
 * Class: IBMHSC_VirtualOptiConnect
 **************************************************************/
public class R50VirtualOptiConnect extends R50CIM_CollectionOfMSEs
{
  /**
   * Shared instance, null until getR50VirtualOptiConnect first builds and initializes it.
   */
  public static R50VirtualOptiConnect sClass = null;

  /* Properties of this class */
  private static int keyCount = 0;
  /**
   * keyCount starts at 0, so the Key_ values are 0, 1 and 2; these are the slots init fills in
   * keyPos, in the same order: SystemName, SystemCreationClassName, CollectionID.
   */
  public static final int Key_SystemName = keyCount++;
  /**
   * Own properties start at 3, so SystemName gets index 3 and SystemCreationClassName 4; PropNum 5
   * is one past the last, and propName therefore holds two names.
   */
  private static final int PropIndexBase = 3;
  private static int index = PropIndexBase;
  public static final int Index_SystemName = index++;
    public static final String SystemName  = "SystemName";  // String (KEY) 

  public static final int Key_SystemCreationClassName = keyCount++;
  public static final int Index_SystemCreationClassName = index++;
    public static final String SystemCreationClassName  = "SystemCreationClassName";  // String (KEY) 

  public static final int Key_CollectionID = keyCount++;
  /**
   * KeyNum sizes keyPos and must equal the three assignments made in init, or a key write would
   * fall outside the array.
   */
  public static final int KeyNum = 3;
  public static final int PropNum = 5;

  /**
   * Link ids 16 through 26 are contiguous from LinkBase, the 11 counted by LinkCount.
   */
  public static final int LinkBase = 16;
  public static final int Link_CIM_CollectedMSEs_Collection = 16;
  public static final int Link_CIM_Dependency_Antecedent = 17;
  public static final int Link_CIM_Dependency_Dependent = 18;
  public static final int Link_CIM_MemberOfCollection_Collection = 19;
  public static final int Link_CIM_MemberOfCollection_Member = 20;
  public static final int Link_CIM_ProvidesServiceToElement_Dependent = 21;
  public static final int Link_IBMHSC_CompSysVirtOpti_Dependent = 22;
  public static final int Link_IBMHSC_GroupInSystem_Antecedent = 23;
  public static final int Link_IBMHSC_GroupInSystem_Dependent = 24;
  public static final int Link_IBMHSC_LparInVirtOpti_Collection = 25;
  public static final int Link_IBMHSC_ServiceManages_Managed = 26;

  public static final int LinkCount = 11;

  /**
   * Creates the instance once and runs init before returning it; later calls return the same
   * object.
   */
  public static R50VirtualOptiConnect getR50VirtualOptiConnect()
  {
    if (sClass == null) {
      sClass = new R50VirtualOptiConnect();
      sClass.init();
    }
    return sClass;
  }

  private void init() 
  {
    className = "IBMHSC_VirtualOptiConnect";
    classId = 60;
    superClassId = 3;  // CIM_CollectionOfMSEs

    /* Associations */
    String assoKey;
    Integer linkId;
    // Each role key is a fixed numeric prefix, an underscore and the role's property index in the
    // association class. It is stored under the link id in assoHash and mapped back to the id in
    // linkHash, so either can be found from the other.
    assoKey = "66" + "_" + R50CIM_CollectedMSEs.Index_Collection;
    linkId = new Integer(Link_CIM_CollectedMSEs_Collection);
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
    assoKey = "78" + "_" + R50CIM_MemberOfCollection.Index_Collection;
    linkId = new Integer(Link_CIM_MemberOfCollection_Collection);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "78" + "_" + R50CIM_MemberOfCollection.Index_Member;
    linkId = new Integer(Link_CIM_MemberOfCollection_Member);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "79" + "_" + R50CIM_ProvidesServiceToElement.Index_Dependent;
    linkId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "105" + "_" + R50CompSysVirtOpti.Index_Dependent;
    linkId = new Integer(Link_IBMHSC_CompSysVirtOpti_Dependent);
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
    assoKey = "128" + "_" + R50LparInVirtOpti.Index_Collection;
    linkId = new Integer(Link_IBMHSC_LparInVirtOpti_Collection);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 
    assoKey = "138" + "_" + R50ServiceManages.Index_Managed;
    linkId = new Integer(Link_IBMHSC_ServiceManages_Managed);
    assoHash.put(linkId, assoKey); 
    linkHash.put(assoKey, linkId); 

    keyPos = new int[KeyNum];

    /* Set key properties from super class */
    R50CIM_CollectionOfMSEs superClass = R50CIM_CollectionOfMSEs.getR50CIM_CollectionOfMSEs();
    // The bound is zero, so no superclass keys are copied here; all three slots are assigned
    // explicitly below.
    for (int i = 0; i < 0; i++) {
      keyPos[i] = superClass.keyPos[i];
    }

    propType = new int[PropNum];
    propName = new String[PropNum - PropIndexBase];

    /* Set properties and keys from super class: CIM_CollectionOfMSEs */
    for (int i = 0; i < PropIndexBase; i++) { 
      // Copies the types for indices 0 to 2 so getPropType answers inherited indices; the
      // assignments that follow override some of them and must stay after this loop.
      propType[i] = superClass.propType[i];
    }

    /* Set properties and keys for IBMHSC_VirtualOptiConnect  */
    int kid = 0;
    // kid walks 0, 1, 2 in step with the Key_ constants, so keyPos becomes SystemName (3),
    // SystemCreationClassName (4) and the inherited CollectionID index.
    keyPos[kid++] = Index_SystemName;
    setPropIndexIBMHSC_VirtualOptiConnect("SystemName", Index_SystemName);
    propType[Index_SystemName] = 9;  /* String */
    keyPos[kid++] = Index_SystemCreationClassName;
    setPropIndexIBMHSC_VirtualOptiConnect("SystemCreationClassName", Index_SystemCreationClassName);
    propType[Index_SystemCreationClassName] = 9;  /* String */
    keyPos[kid++] = Index_CollectionID;

    // CollectionID, Caption and Description are superclass indices below 3; their types are set
    // here after the copy, and their names stay with the superclass.
    propType[Index_CollectionID] = 9;   /* String */

    propType[Index_Caption] = 9;   /* String */

    propType[Index_Description] = 9;   /* String */
  }

  public int getPropIndexBase()
  {
    return PropIndexBase;
  }

  /**
   * Searches this class's two names case-insensitively. A miss such as "CollectionID" goes to the
   * superclass from R50Define, since superClassId is 3. The not-found branch throws only for a
   * class with a negative superClassId.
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
   * Keeps the lowercase name for getPropIndex and the original spelling at index - 3, so
   * SystemName goes to slot 0 and SystemCreationClassName to slot 1.
   */
  private void setPropIndexIBMHSC_VirtualOptiConnect(String propName, int index)
  {
    indexHash.put(propName.toLowerCase(), new Integer(index));
    this.propName[index - PropIndexBase] = propName; 
  }

  /**
   * Only indices 3 and 4 are answered here; every other index, such as 0 for an inherited
   * property, goes to the superclass from R50Define.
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
   * A direct array read that covers all five indices, inherited ones included; an index outside 0
   * to 4 throws ArrayIndexOutOfBoundsException.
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
   * Prints the class, superclass, subclasses, all five properties with type descriptions and the
   * property behind each key; key[2] is named through the superclass because CollectionID is
   * inherited, and any Throwable is printed rather than thrown.
   */
  public static void main(String[] args)
  {
    try {
      System.out.println("=================");
      R50Define repository = R50Define.getInstance();
      R50VirtualOptiConnect rc = R50VirtualOptiConnect.getR50VirtualOptiConnect();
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
      for (int i = 0; i < PropNum; i++) {
        int type = rc.getPropType(i);
        String tdesc = repository.getDataTypeString(type);
        System.out.println("prop[" + i + "]:" + rc.getPropName(i) + " " + tdesc);
      }
      System.out.println();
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
