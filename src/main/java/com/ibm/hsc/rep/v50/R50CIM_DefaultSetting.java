/*
 * Describes CIM_DefaultSetting (class id 72, superclass 75, one subclass 108) as a lazily built
 * singleton that adds no properties of its own; its table is just the two keys inherited from
 * R50CIM_ElementSetting. init copies their positions and types from the parent singleton and
 * retypes only Setting. Because the local name array is empty, every index-to-name lookup is
 * answered by class 75.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/***************************************************************
*     <p>Java class for CIM_DefaultSetting, a subclass of CIM_ElementSetting.
*
*    <p>Uses singleton pattern(one and only one copy of this class)
*       Each property has a property index starting from prop_index_base
*
*   Properties:
*      Element (key, inherited)
*      Setting (key, inherited)
*     {non-key property:
*      n/a
*     }
*
**/
public class R50CIM_DefaultSetting extends R50CIM_ElementSetting {
  public static R50CIM_DefaultSetting sClass = null;
  private static int keyCount = 2;
  /**
   * Own properties would start after the two keys, but PropNum is also 2. The own range therefore
   * runs from 2 to 1 and is empty, and propName gets length 0.
   */
  private static final int PropIndexBase = 2;
  private static int index = PropIndexBase;

  // number of key properties
  public final static int KeyNum = 2;
  // number of all properties
  public final static int PropNum = 2;

  /******************* to make the object as singleton ***********************************/
  public static R50CIM_DefaultSetting getR50CIM_DefaultSetting() {
    if (sClass == null) {
      sClass = new R50CIM_DefaultSetting();
      sClass.init();
    }
    return sClass;
  }
/******************************** End **************************************************/

  private void init() {
    className = "CIM_DefaultSetting";
    classId =   72;
    superClassId = 75; // CIM_ElementSetting
    subClassIdArray =  new int[1];
    subClassIdArray[0] = 108;
    keyPos = new int[keyCount];

    // initialize property array
    R50CIM_ElementSetting obj = R50CIM_ElementSetting.getR50CIM_ElementSetting();
    // The parent getter above builds the R50CIM_ElementSetting singleton first if needed, so the
    // key positions and the two type codes copied here are already set.
    for (int i = 0; i < keyCount; i++) {
      keyPos[i] = obj.keyPos[i];
    }
    propType = new int[PropNum];
    propName = new String[PropNum-PropIndexBase];

    for (int i = 0; i < keyCount; i++) {
      propType[i] = obj.propType[i];
    }

    // Only Setting gets a class-specific type code; Element keeps the type copied from the parent.
    propType[Index_Setting] = 1021;
  }

  public int getPropIndexBase() {
    return PropIndexBase;
  }

  // get property index by property name, ignore case
  // return property index if found, else throw exception
  public int getPropIndex(String propName) throws RException {
    // The lookup in indexHash ignores case, and init registers no names of its own. A miss goes to
    // class 75's getPropIndex, and only a negative superClassId leads to the printed message and
    // R_ERR_NOT_FOUND.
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
  private void setPropIndexCIM_DefaultSetting(String name, int index) {
    indexHash.put(name.toLowerCase(), new Integer(index));
    propName[index-PropIndexBase] = name;
  }

  // get property name by property index
  public String getPropName(int propIndex) throws RException {
    // The test 2 <= propIndex < 2 can never hold, so every call, whether for key 0, key 1 or any
    // other index, is answered by class 75's getPropName.
    if (propIndex >= PropIndexBase && propIndex < PropNum) {
      return propName[propIndex-PropIndexBase];
    }
    RClass sc = R50Define.getInstance().getRClass(superClassId);
    return sc.getPropName(propIndex);
  }

  public int getPropType(int propIndex) throws RException {
    // No range check: only 0 and 1 are valid, and any other index throws
    // ArrayIndexOutOfBoundsException.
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
   * Prints the class header, superclass and subclass names, both properties with their type text,
   * and the two key names. Any Throwable is only printed.
   */
  public static void main(String[] args) {
    try {
      System.out.println("=================");
      R50Define def = R50Define.getInstance();

      R50CIM_DefaultSetting c = R50CIM_DefaultSetting.getR50CIM_DefaultSetting();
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
