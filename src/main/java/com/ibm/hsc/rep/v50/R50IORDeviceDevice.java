/*
 * Describes the association class IBMHSC_IORDeviceDevice (class id 117), whose only two
 * properties, GroupComponent and PartComponent, are both keys. getR50IORDeviceDevice() builds the
 * single instance, and init() fills the lowercase name hash, propName, propType and keyPos the
 * same way R50IORDevice does. Its property indices also form the suffixes of the link names
 * "117_0" and "117_1" that R50IORDevice registers for links 612 and 613, so reordering these
 * fields changes those names.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50IORDeviceDevice extends R50Class {
  /**
   * True marks this class as an association, which main reports by printing " Association".
   */
  private boolean mIsAssociation = true;

  public boolean isAssociation() {
    return mIsAssociation;
  }

  public static R50IORDeviceDevice sClass = null;

  // Properties keys
  private static int keyCount = 0;
  private static final int PropIndexBase = 0;
  private static int index = 0;
  /**
   * Both properties are keys and are declared in the same order, so the Key_ and Index_ values
   * match: GroupComponent is 0 and PartComponent is 1.
   */
  public static final int Key_GroupComponent = keyCount++;
  public static final int Index_GroupComponent = index++;
  public static final String GroupComponent = "GroupComponent";
  public static final int Key_PartComponent = keyCount++;
  public static final int Index_PartComponent = index++;
  public static final String PartComponent = "PartComponent";

  /**
   * Must match the two Index_ fields, because propName and propType are sized from it.
   */
  public static final int PropNum = 2;
  public static final int KeyNum = 2;

  /**
   * Builds and initializes the instance on the first call and returns the same object afterwards.
   */
  public static R50IORDeviceDevice getR50IORDeviceDevice() {
    if (sClass == null) {
      sClass = new R50IORDeviceDevice();
      sClass.init();
    }
    return sClass;
  }

  private void init() {
    className = "IBMHSC_IORDeviceDevice";
    classId = 117;
    superClassId = -1;
    keyPos = new int[KeyNum];
    propType = new int[PropNum];
    propName = new String[PropNum];

    int keyNum = 0;

    keyPos[keyNum++] = Index_GroupComponent;
    setPropIndexIBMHSC_IORDeviceDevice(GroupComponent, Index_GroupComponent);
    // Both references share type code 1040, which R50Define.getDataTypeString turns into a name
    // when main prints the properties.
    propType[Index_GroupComponent] = 1040;

    keyPos[keyNum++] = Index_PartComponent;
    setPropIndexIBMHSC_IORDeviceDevice(PartComponent, Index_PartComponent);
    propType[Index_PartComponent] = 1040;

  }

  public int getPropIndexBase() { return PropIndexBase; }

  /**
   * Case-insensitive lookup over the two names; with superClassId set to -1, any other name prints
   * a message and throws RException.
   */
  public int getPropIndex(String propName) throws RException {
    Integer propId = (Integer)indexHash.get(propName.toLowerCase());
    if (propId == null) {
      if (superClassId >= 0) {
        return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
      }
      else {
        System.out.println("getPropIndex: propName="+propName+" not found");
        throw new RException("R_ERR_NOT_FOUND");
      }
    }
    return propId.intValue();
  }
  /**
   * Hash keys are lowercased for lookup, while propName keeps the spelling given here.
   */
  private void setPropIndexIBMHSC_IORDeviceDevice(String name, int propIndex) {
    indexHash.put(name.toLowerCase(), new Integer(propIndex));
    propName[propIndex-PropIndexBase] = name;
  }

  /**
   * Only 0 and 1 are answered locally; any other index goes to the class registered under
   * superClassId.
   */
  public String getPropName(int propIndex) throws RException {
    if ( propIndex < PropIndexBase || propIndex >= PropIndexBase+PropNum) {
      return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
    }
    return propName[propIndex-PropIndexBase];
  }
  /**
   * No range check or base subtraction, so an index other than 0 or 1 raises
   * ArrayIndexOutOfBoundsException.
   */
  public int getPropType(int propIndex) throws RException {
    return propType[propIndex];
  }

  public int getNumOfKeys() { return KeyNum; }
  public int getNumOfProps() { return PropNum; }
  /**
   * This class is reached through links but declares none of its own, so its link range is empty.
   */
  public int getLinkBase() { return 0; }
  public int getNumOfLinks() { return 0; }
  public String toString() { return className+" "+classId; }

  /**
   * Prints the class description for inspection and catches every Throwable, so a failed lookup
   * ends in a stack trace rather than an exception out of main.
   */
  public static void main(String[] args) {
    try {
        System.out.println("=================");
        R50Define rdefine = R50Define.getInstance();

        R50IORDeviceDevice r50IORDeviceDeviceClass = R50IORDeviceDevice.getR50IORDeviceDevice();
        System.out.print("Class: "+r50IORDeviceDeviceClass.getClassName()+"("+r50IORDeviceDeviceClass.getClassId()+")");
        if (r50IORDeviceDeviceClass.isAssociation()) {
            System.out.print(" Association");
        }
        System.out.println();

        int superClassId = r50IORDeviceDeviceClass.getSuperClassId();
        System.out.print("Super class: ");
        if (superClassId >= 0) {
          RClass r50SuperClass = rdefine.getRClass(superClassId);
          System.out.print(r50SuperClass.getClassName()+"("+superClassId+")");
        }
        System.out.println();

        System.out.print("Subclasses: ");
        int[] subClassIds = r50IORDeviceDeviceClass.getSubClassIds();
        if (subClassIds != null) {
            for (int i = 0; i < subClassIds.length; i++) {
                RClass r50SubClass = rdefine.getRClass(subClassIds[i]);
                System.out.print(r50SubClass.getClassName()+"("+subClassIds[i]+") ");
            }
        }
        System.out.println();

        for (int i = 0; i < PropNum; i++) {
            String tname = rdefine.getDataTypeString(r50IORDeviceDeviceClass.getPropType(i));
            System.out.println("prop["+i+"]:"+r50IORDeviceDeviceClass.getPropName(i)+" "+tname);
        }
        System.out.println();
        for (int i = 0; i < KeyNum; i++) {
            int pos = r50IORDeviceDeviceClass.getKeyPos(i);
            System.out.println("key["+i+"]="+r50IORDeviceDeviceClass.getPropName(pos));
        }
    } catch(Throwable t) {
      t.printStackTrace();
    }
  }
}
