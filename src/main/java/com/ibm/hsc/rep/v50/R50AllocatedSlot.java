/*
 * Describes the IBMHSC_AllocatedSlot class to the rep registry as a lazily built singleton.
 * getR50AllocatedSlot creates the instance and runs init. init copies the key positions and the
 * first two property types from the R50CIM_SystemComponent singleton, then overrides the two role
 * types. PropIndexBase equals PropNum (both 2), so the class adds no properties of its own, and
 * name lookups fall through to the superclass that R50Define returns for superClassId 83.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50AllocatedSlot extends R50CIM_SystemComponent {

  public static R50AllocatedSlot sClass = null;

  private static int keyCount = 2;

  //PropertyIndex--------------------------------------------------------------------
  private static final int PropIndexBase = 2;
  private static int index = PropIndexBase;
 
  //Key number-----------------------------------------------------------------------
  public static final int KeyNum = 2;
  /**
   * Equal to PropIndexBase, so the class declares zero properties of its own and propName below
   * gets length 0.
   */
  public static final int PropNum = KeyNum ;

  public static R50AllocatedSlot getR50AllocatedSlot() {

    if (sClass == null) {
      sClass = new R50AllocatedSlot();
      sClass.init();
    }
    return sClass;
  }

  private void init() {

    className = "IBMHSC_AllocatedSlot";
    classId = 90;
    superClassId = 83;


    //Initialize key position-------------------------------------------------------
    keyPos = new int[KeyNum];
    // The getter builds the superclass singleton first if needed, so its keyPos and propType are
    // already filled when they are copied.
    R50CIM_SystemComponent superClass = R50CIM_SystemComponent.getR50CIM_SystemComponent();
    for (int i = 0; i < KeyNum; i++) {
      keyPos[i] = superClass.keyPos[i];
    }

    //Initialize property type and name---------------------------------------------
    propType = new int[PropNum];
    propName = new String[PropNum - PropIndexBase]; //Name of new property

    // Copying only the two key slots still fills the whole array, since PropNum is also 2.
    for (int i = 0; i < KeyNum; i++) {
      propType[i] = superClass.propType[i];
    }
    int i = KeyNum;

    // Index_GroupComponent and Index_PartComponent are inherited constants; they must stay below 2
    // or these stores throw ArrayIndexOutOfBoundsException. They replace the types just copied
    // from the superclass for those slots.
    propType[Index_GroupComponent] = 1051;
    propType[Index_PartComponent] = 1050;

    

  }

  public int getPropIndexBase() {
    return PropIndexBase;
  }

  public int getPropIndex(String propName) throws RException {

    // Lowercasing matches how names are stored, so the match ignores case; a miss is handed to the
    // superclass, which runs the same search on its own table.
    Integer index = (Integer) indexHash.get(propName.toLowerCase());

    if (index == null) {
      if (superClassId >= 0) {
        R50Define rep = R50Define.getInstance();
        RClass superClass = rep.getRClass(superClassId);
        return superClass.getPropIndex(propName);
      }
      else {
        System.out.println("getPropIndex: propName=" + propName + " not found");
        throw new RException("R_ERR_NOT_FOUND");
      }
    }
    return index.intValue();
  }

  

  private void setPropIndexIBMHSC_AllocatedSlot(String name, int index) {

    indexHash.put(name.toLowerCase(), new Integer(index));
    propName[index - PropIndexBase] = name;

  }


 

  public String getPropName(int index) throws RException {

    // Both bounds are 2, so this range is empty and every index, such as 0 or 1, is answered by
    // the superclass.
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
    // No bounds check: any index outside 0..1 throws ArrayIndexOutOfBoundsException rather than
    // RException.
    return propType[index];
  }

  public int getNumOfKeys() {
    return KeyNum;
  }

  public int getNumOfProps() {
    return PropNum;
  }

  

  public String toString() {
    return className + " " + classId;
  }

  public static void main(String[] args) {

    try {
      System.out.println("=================");

      R50Define rep = R50Define.getInstance();
      R50AllocatedSlot iClass =  R50AllocatedSlot.getR50AllocatedSlot();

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

      for (int i = 0; i < PropNum; i++) {
        String typeStr = rep.getDataTypeString(iClass.getPropType(i));
        System.out.println("prop[" + i + "]:" + iClass.getPropName(i) + " " + typeStr);
      }
      System.out.println();

      for (int i = 0; i < KeyNum; i++) {
        // getKeyPos gives a property index, which getPropName then turns into a name.
        int keyPos = iClass.getKeyPos(i);
        System.out.println("key[" + i + "]=" + iClass.getPropName(keyPos));
      }
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
