/*
 * Describes the CIM_ElementSetting association class, id 75, which has no superclass, as a
 * singleton that the first getter call creates and init fills. Its two key properties, Element and
 * Setting, get indexes 0 and 1 from static counters that advance in declaration order. For each of
 * them, init records the key position, the name and a type code. Name lookups go through indexHash
 * without regard to case and index lookups read the local arrays. A name miss is reported with
 * RException, because no superclass exists to delegate to.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_ElementSetting extends R50Class {  //CIM_ElementSetting
    private boolean mIsAssociation = true; //ASSOC
    /**
     * Fixed at true, for this class and for any subclass that inherits this method without
     * redeclaring the field.
     */
    public boolean isAssociation() { return mIsAssociation; }
    
    public static R50CIM_ElementSetting sClass = null;
    /**
     * Creates the single instance on the first call; later calls return it without running init
     * again.
     */
    public static R50CIM_ElementSetting getR50CIM_ElementSetting() {
        if (sClass == null) {
            sClass = new R50CIM_ElementSetting();
            sClass.init();
        }
        return sClass;
    }
    private void init() {
        className = "CIM_ElementSetting";
        classId = 75;
        // -1 means there is no parent, so getPropIndex takes its throwing branch for unknown
        // names.
        superClassId = -1;
        
        // These ids are only stored here; main resolves them to class objects through R50Define
        // when it prints.
        subClassIdArray = new int[4];
        subClassIdArray[0] = 72;
        subClassIdArray[1] = 137;
        subClassIdArray[2] = 87;
        subClassIdArray[3] = 142;
        
        keyPos = new int[KeyNum];
        propType = new int[PropNum];
        propName = new String[PropNum];
        int i = 0;
        // Element becomes key 0 at property index 0, and Setting becomes key 1 at index 1, each
        // with its own type code.
        keyPos[i++] = Index_Element; setPropIndexCIM_ElementSetting(Element, Index_Element); propType[Index_Element] = 1009;
        keyPos[i++] = Index_Setting; setPropIndexCIM_ElementSetting(Setting, Index_Setting); propType[Index_Setting] = 1021;
    }

    // This class
    private static int keyCount = 0;
    /**
     * Both counters must stay above the constants below, because static initializers run top to
     * bottom and each constant post-increments them.
     */
    private static int index = 0;
    
    public static final int Key_Element = keyCount++;
    public static final int Index_Element = index++;
    public static final String Element = "Element";
    public static final int Key_Setting = keyCount++;
    public static final int Index_Setting = index++;
    public static final String Setting = "Setting";
    
    public static final int KeyNum = keyCount;
    public static final int PropNum = index;
    
    /**
     * Key_Element is 0, so the base is 0 and propName is indexed directly by property index.
     */
    private static final int PropIndexBase = Key_Element;
    
    public int getPropIndexBase() { return PropIndexBase; }
    /**
     * Matching is done on lower-cased names. An unknown name is logged and raises RException
     * R_ERR_NOT_FOUND.
     */
    public int getPropIndex(String name) throws RException {
        Integer val = (Integer)indexHash.get(name.toLowerCase());
        if (val == null) {
          if (superClassId >= 0) {
            return R50Define.getInstance().getRClass(superClassId).getPropIndex(name);
          }
          else {
            System.out.println("getPropIndex: propName=" + name + " not found");
            throw new RException("R_ERR_NOT_FOUND");
          }
        }
        return val.intValue();
    }
    /**
     * The lookup key is lower-cased, while propName keeps the declared spelling for getPropName.
     */
    private void setPropIndexCIM_ElementSetting(String name, int propIndex) { 
        indexHash.put(name.toLowerCase(), new Integer(propIndex));
        propName[propIndex - PropIndexBase] = name;
    }
    public String getPropName(int propIndex) throws RException {
        // This class's own range is [0, 2); any index outside it is sent to the superclass entry.
        if ( (propIndex < PropIndexBase) || (propIndex >= PropNum) ) {
          return R50Define.getInstance().getRClass(superClassId).getPropName(propIndex);
        }
        return propName[propIndex - PropIndexBase];
    }
    public int getPropType(int propIndex) throws RException{
        // The type is read directly at the given index; values outside 0..1 raise
        // ArrayIndexOutOfBoundsException.
        return propType[propIndex];
    }
    
    public int getNumOfKeys() { return KeyNum; }
    public int getNumOfProps() { return PropNum; }
    /**
     * This class defines no links.
     */
    public int getLinkBase() { return 0; }
    public int getNumOfLinks() { return 0; }
    public String toString() { return className + " " + classId; }
    
    /**
     * Prints the class, the superclass, the subclasses, each property with its type string, and
     * each key's property name. Any error is printed as a stack trace.
     */
    public static void main(String[] args) {
      try {
        System.out.println("=================");
        R50Define define = R50Define.getInstance();
        R50CIM_ElementSetting me = R50CIM_ElementSetting.getR50CIM_ElementSetting();
        System.out.print("Class: " + me.getClassName() + "(" + me.getClassId() + ")");
        if (me.isAssociation()) { System.out.print(" Association"); }
        System.out.println();
        int superClassId = me.getSuperClassId();
        System.out.print("Super class: ");
        if (superClassId >= 0) {
      	  RClass superClass = define.getRClass(superClassId);
          System.out.print(superClass.getClassName() + "(" + superClassId + ")");
        }
        System.out.println();
        System.out.print("Subclasses: ");
        int subClassIds[] = me.getSubClassIds();
        if (subClassIds != null) {
          for (int i=0; i<subClassIds.length; i++) {
            RClass subClass = define.getRClass(subClassIds[i]);
            System.out.print(subClass.getClassName() + "(" + subClassIds[i] + ") ");
          }
        }
        System.out.println();
        for (int i=0; i<PropNum; i++) {
          String type = define.getDataTypeString(me.getPropType(i));
          System.out.println("prop[" + i + "]:" + me.getPropName(i) + " " + type);
        }
        System.out.println();
        for (int i=0; i<KeyNum; i++) {
          int propIndex = me.getKeyPos(i);
          System.out.println("key[" + i + "]=" + me.getPropName(propIndex));
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
}
