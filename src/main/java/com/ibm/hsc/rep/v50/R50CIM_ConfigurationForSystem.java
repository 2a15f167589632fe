package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/***************************************************************
*     <p>Java class for CIM_ConfigurationForSystem, a subclass of CIM_Dependency.
*
*    <p>Uses singleton pattern(one and only one copy of this class)
*       Each property has a property index starting from prop_index_base
*
*   Properties:
*      Antecedent (key, inherited)
*      Dependent (key, inherited)
*
**/
public class R50CIM_ConfigurationForSystem extends R50CIM_Dependency {
  /**
   * Created lazily on first call and shared by all callers afterwards; the check is not
   * synchronized.
   */
  public static R50CIM_ConfigurationForSystem sClass = null;
  private static int keyCount = 2;
  /**
   * PropIndexBase equals PropNum (both 2), so this class adds no property of its own and every
   * index belongs to the inherited keys.
   */
  private static final int PropIndexBase = 2;
  // no non-key
  private static int index = PropIndexBase;

  // number of key properties
  public final static int KeyNum = 2;
  // number of all properties
  public final static int PropNum = 2;

  /******************* to make the object as singleton ***********************************/
  public static R50CIM_ConfigurationForSystem getR50CIM_ConfigurationForSystem() {
    if (sClass == null) {
      sClass = new R50CIM_ConfigurationForSystem();
      sClass.init();
    }
    return sClass;
  }
/******************************** End **************************************************/

  private void init() {
    className = "CIM_ConfigurationForSystem";
    classId =   71;
    superClassId = 73; // CIM_Dependency
    // Lists one subclass id; getSubClassIds reports it and main resolves it through R50Define.
    subClassIdArray =  new int[1];
    subClassIdArray[0] = 100;

    // Key positions are copied from the CIM_Dependency singleton so the inherited key layout stays
    // the same.
    keyPos = new int[keyCount];

    // initialize property array
    R50CIM_Dependency obj = R50CIM_Dependency.getR50CIM_Dependency();
    for (int i = 0; i < keyCount; i++) {
      keyPos[i] = obj.keyPos[i];
    }
    propType = new int[PropNum];
    // PropNum minus PropIndexBase is 0, so this is an empty array and no setPropIndex call could
    // store into it without going out of bounds.
    propName = new String[PropNum-PropIndexBase];

    for (int i = 0; i < keyCount; i++) {
      propType[i] = obj.propType[i];
    }
    // Must follow the copy loop, since it replaces the type codes taken from the parent for the
    // two reference keys.
    propType[Index_Antecedent] = 1023;
    propType[Index_Dependent] = 1024;
  }

  public int getPropIndexBase() {
    return PropIndexBase;
  }

  // get property index by property name, ignore case
  // return property index if found, else throw exception
  public int getPropIndex(String propName) throws RException {
    // Keys are stored lower-cased; because nothing is registered here, every lookup falls through
    // to the superclass.
    Integer n = (Integer) indexHash.get(propName.toLowerCase());
    if (n == null) {
      // Lookup climbs the class chain; only a class with a negative superClassId prints the name
      // and throws R_ERR_NOT_FOUND.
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
  // unused: no non-key property is defined
  private void setPropIndexCIM_ConfigurationForSystem(String name, int index) {
    indexHash.put(name.toLowerCase(), new Integer(index));
    propName[index-PropIndexBase] = name;
  }

  // get property name by property index
  public String getPropName(int propIndex) throws RException {
    // The range is empty because base and count are both 2, so every name is obtained from the
    // superclass.
    if (propIndex >= PropIndexBase && propIndex < PropNum) {
      return propName[propIndex-PropIndexBase];
    }
    RClass sc = R50Define.getInstance().getRClass(superClassId);
    return sc.getPropName(propIndex);
  }

  public int getPropType(int propIndex) throws RException {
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

  public static void main(String[] args) {
    try {
      System.out.println("=================");
      R50Define def = R50Define.getInstance();

      R50CIM_ConfigurationForSystem c = R50CIM_ConfigurationForSystem.getR50CIM_ConfigurationForSystem();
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
