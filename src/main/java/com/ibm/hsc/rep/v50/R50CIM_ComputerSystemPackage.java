/*
 * Describes CIM_ComputerSystemPackage (class id 70) as a lazily built singleton whose property
 * table holds the two inherited keys plus one property of its own, PlatformGUID, at index 2. init
 * copies key positions and key types from the R50CIM_Dependency singleton, retypes both keys and
 * registers the new name. Name and index lookups answer from the local tables when they can, and
 * otherwise pass to class 73, which is fetched from R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/***************************************************************
*     <p>Java class for CIM_ComputerSystemPackage,
*          a subclass of CIM_Dependency.
*
*    <p>Uses singleton pattern(one and only one copy of this class)
*       Each property has a property index starting from prop_index_base
*
*   Properties:
*      Antecedent (key, inherited)
*      Dependent (key, inherited)
*      2 PlatformGUID
*
**/
public class R50CIM_ComputerSystemPackage extends R50CIM_Dependency {
  public static R50CIM_ComputerSystemPackage sClass = null;
  private static int keyCount = 2;
  private static final int PropIndexBase = 2;

  private static int index = PropIndexBase;
  /**
   * Static initializers run in order, so this constant takes 2 and leaves the counter at 3. A
   * further property declared below would get 3, and PropNum would have to grow with it.
   */
  public final static int Index_PlatformGUID = index++;
  public final static String PlatformGUID="PlatformGUID";

  // number of key properties
  public final static int KeyNum = 2;
  // number of all properties (including inherited)
  public final static int PropNum = 3;

  /******************* to make the object as singleton ***********************************/
  public static R50CIM_ComputerSystemPackage getR50CIM_ComputerSystemPackage() {
    if (sClass == null) {
      sClass = new R50CIM_ComputerSystemPackage();
      sClass.init();
    }
    return sClass;
  }
/******************************** End **************************************************/

  private void init() {
    className = "CIM_ComputerSystemPackage";
    classId = 70;
    superClassId = 73; // CIM_Dependency

    keyPos = new int[keyCount];

    // initialize property array
    R50CIM_Dependency obj = R50CIM_Dependency.getR50CIM_Dependency();
    for (int i = 0; i < keyCount; i++) {
      keyPos[i] = obj.keyPos[i];
    }
    propType = new int[PropNum];
    // Holds only this class's own names: 3 - 2 = 1 slot, where slot 0 stands for index 2.
    propName = new String[PropNum-PropIndexBase];
    for (int i = 0; i < keyCount; i++) {
      // Copies the parent's types for indices 0 and 1 only; index 2 is filled in below.
      propType[i] = obj.propType[i];
    }
    propType[Index_Antecedent] = 1017;
    propType[Index_Dependent] = 1025;

    // Maps "platformguid" to 2 in indexHash and puts "PlatformGUID" in propName[0], which
    // getPropIndex and getPropName read back.
    setPropIndexCIM_ComputerSystemPackage(PlatformGUID, Index_PlatformGUID);
    propType[Index_PlatformGUID] = 9;
  }

  public int getPropIndexBase() {
    return PropIndexBase;
  }

  // get property index by property name, ignore case
  // return property index if found, else throw exception
  public int getPropIndex(String propName) throws RException {
    // Lowercasing lets both "PLATFORMGUID" and "PlatformGUID" find 2; a null name throws
    // NullPointerException here. The parameter hides the propName array field.
    Integer n = (Integer) indexHash.get(propName.toLowerCase());
    if (n == null) {
      // A miss is handed to the superclass's own getPropIndex, so the search climbs the hierarchy.
      // Only a class with a negative superClassId prints the message and throws R_ERR_NOT_FOUND.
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
  private void setPropIndexCIM_ComputerSystemPackage(String name, int index) {
    indexHash.put(name.toLowerCase(), new Integer(index));
    propName[index-PropIndexBase] = name;
  }

  // get property name by property index
  public String getPropName(int propIndex) throws RException {
    // Only index 2 is answered here, as propName[2 - 2]; 0, 1 and anything from 3 up go to class
    // 73.
    if (propIndex >= PropIndexBase && propIndex < PropNum) {
      return propName[propIndex-PropIndexBase];
    }
    RClass sc = R50Define.getInstance().getRClass(superClassId);
    return sc.getPropName(propIndex);
  }

  public int getPropType(int propIndex) throws RException {
    // No range check: indices outside 0..2 throw ArrayIndexOutOfBoundsException.
    return propType[propIndex];
  }

  public int getNumOfKeys() {
    return KeyNum;
  }
  public int getNumOfProps() {
    return PropNum;
  }

  public String toString() {
    return className + " "+classId;
  }

  /**
   * Prints a dump of the class: header, superclass, subclasses, every property with its type text,
   * then the key names. Any failure is only printed.
   */
  public static void main(String[] args) {
    try {
      System.out.println("=================");
      R50Define def = R50Define.getInstance();

      R50CIM_ComputerSystemPackage c = R50CIM_ComputerSystemPackage.getR50CIM_ComputerSystemPackage();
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
